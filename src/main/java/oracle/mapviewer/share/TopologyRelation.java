/*
 * Links one feature in a topology layer to one topology primitive, identified by its id and type;
 * the only constructor sets all four values and no method changes them afterwards.
 */
package oracle.mapviewer.share;

public class TopologyRelation {
  private int tgLayerId = -1;        // topology layer
  private int tgId = -1;             // topology geometry (feature) id
  private int topoId = -1;           // primitive id
  private int topoType = -1;         // primitive type

  /**
   * Values are stored unchecked, so the getters return whatever was passed in.
   */
  public TopologyRelation(int tgLayer, int tgid,
                          int topoid, int topotype) {
    tgLayerId = tgLayer;
    tgId = tgid;
    topoId = topoid;
    topoType = topotype;
  }

  public int getLayerId() {
    return tgLayerId;
  }

  public int getFeatureId() {
    return tgId;
  }

  public int getPrimitiveId() {
    return topoId;
  }

  public int getPrimitiveType() {
    return topoType;
  }
}
