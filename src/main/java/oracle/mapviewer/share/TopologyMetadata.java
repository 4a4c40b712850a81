package oracle.mapviewer.share;

/**
 * The topology metadata<br>
 */

public class TopologyMetadata {

  private String topoOwner = null;
  private String topologyName = null;
  private int topologyId = 0;
  private double tolerance = 0.00005;
  private long srid = 0l;
  private String tableOwner = null;
  private String featureTable = null;
  private String topoColumn = null;
  private int tgLayerId = 0;
  private String tgLayerType = null;
  private int tgLayerLevel = 0;
  private int childLayerId = 0;
  private String nodeSequence = null;
  private String edgeSequence = null;
  private String faceSequence = null;
  private String topogeomSequence = null;
  private int digitsRightDecimal = 16;

  public TopologyMetadata() {
  }
  
  /**
   * Get a topology owner
   * @return
   */
  public String getTopologyOwner() {
    return topoOwner;
  }
  /**
   * Set the topology owner
   * @param topoOwner
   */
  public void setTopologyOwner(String topoOwner) {
    this.topoOwner = topoOwner;
  }

  /**
   * Get the topology name
   * @return
   */
  public String getTopology() {
    return topologyName;
  }
  /**
   * Set the topology name
   * @param topoName
   */
  public void setTopology(String topoName) {
    this.topologyName = topoName;
  }

  /**
   * Get the topology id this geometry belongs to
   * @return Returns the topologyId.
   */
  public int getTopologyId() {
    return topologyId;
  }

  /**
   * Set the topology id this geometry belongs to
   * @param topologyId the topologyId to set
   */
  public void setTopologyId(int topologyId) {
    this.topologyId = topologyId;
  }

  /**
   * Get the tolerance of the topology
   * @return tolerance
   */
  public double getTolerance() {
    return tolerance;
  }

  /**
   * Set the tolerance for the topology
   * @param tolerance to set
   */
  public void setTolerance(double tolerance) {
    this.tolerance = tolerance;
  }

  /**
   * Get the SRID of the topology
   * @return SRID
   */
  public long getSrid() {
    return srid;
  }

  /**
   * Set the SRID for the topology
   * @param srid SRID to set
   */
  public void setSrid(long srid) {
    this.srid = srid;
  }

  /**
   * Get the feature table owner
   * @return
   */
  public String getFeatureTableOwner() {
    return tableOwner;
  }
  /**
   * Set the feature table owner
   * @param tableOwner
   */
  public void setFeatureTableOwner(String tableOwner) {
    this.tableOwner = tableOwner;
  }

  /**
   * Get the owning feature table name
   * @return Returns the tableName.
   */
  public String getFeatureTable() {
    return featureTable;
  }

  /**
   * Set the owning feature table name
   * @param tableName the tableName to set
   */
  public void setFeatureTable(String tableName) {
    this.featureTable = tableName;
  }

  /**
   * Get the owning topology geometry column name
   * @return Returns the columnName.
   */
  public String getTopoColumn() {
    return topoColumn;
  }

  /**
   * Set the owning topology geometry column name
   * @param columnName the columnName to set
   */
  public void setTopoColumn(String columnName) {
    this.topoColumn = columnName;
  }

  /**
   * Get the topology geometry layer id which this topology geometry belongs to
   * @return tgLayerId
   */
  public int getTopoLayerId() {
    return tgLayerId;
  }

  /**
   * Set the topology geometry layer id which this topology geometry belongs to
   * @param tgLayerId
   */
  public void setTopoLayerId(int tgLayerId) {
    this.tgLayerId = tgLayerId;
  }

  /**
   * Get the topology geometry type
   * @return tgLayerType
   */
  public String getTopoLayerType() {
    return tgLayerType;
  }

  /**
   * Set the topology geometry type
   * @param tgLayerType
   */
  public void setTopoLayerType(String tgLayerType) {
    this.tgLayerType = tgLayerType;
  }

  /**
   * Get the hierarcy level of the TG layer
   * @return tgLayerLevel
   */
  public int getTopoLayerLevel() {
    return tgLayerLevel;
  }

  /**
   * Set the layer level for this topolgy geometry
   * @param tgLayerLevel
   */
  public void setTopoLayerLevel(int tgLayerLevel) {
    this.tgLayerLevel = tgLayerLevel;
  }

  /**
   * Get the layer id immediately below the level in the hierarcy
   * @return childLayerId
   */
  public int getChildLayerId() {
    return childLayerId;
  }

  /**
   * Set the child layer id which is immediate below the current level to this topology geometry
   * @param childLayerId
   */
  public void setChildLayerId(int childLayerId) {
    this.childLayerId = childLayerId;
  }

  /**
   * Get the name of the nodeSequence defined for this topology
   * @return Returns the nodeSequence.
   */
  public String getNodeSequence() {
    return nodeSequence;
  }

  /**
   * Set the name of the nodeSequence defined for this topology
   * @param nodeSequence the nodeSequence to set
   */
  public void setNodeSequence(String nodeSequence) {
    this.nodeSequence = nodeSequence;
  }

  /**
   * Get the name of the edgeSequence defined for this topology
   * @return the edgeSequence.
   */
  public String getEdgeSequence() {
    return edgeSequence;
  }

  /**
   * Set the name of the edgeSequence defined for this topology
   * @param edgeSequence to set
   */
  public void setEdgeSequence(String edgeSequence) {
    this.edgeSequence = edgeSequence;
  }

  /**
   * Get the name of the faceSequence defined for this topology
   * @return Returns the faceSequence.
   */
  public String getFaceSequence() {
    return faceSequence;
  }

  /**
   * Set the name of the faceSequence defined for this topology
   * @param faceSequence to set
   */
  public void setFaceSequence(String faceSequence) {
    this.faceSequence = faceSequence;
  }

  /**
   * Get the name of the topogeomSequence defined for this topology
   * @return the topogeomSequence.
   */
  public String getTopoGeometrySequence() {
    return topogeomSequence;
  }

  /**
   * Set the name of the topogeomSequence defined for this topology
   * @param topogeomSequence the topogeomSequence to set
   */
  public void setTopoGeometrySequence(String topogeomSequence) {
    this.topogeomSequence = topogeomSequence;
  }

  /**
   * Get the number of digits to the right of a decimal place used to identify unique topology primitives.
   * @return digitsRightDecimal
   */
  public int getDigitsRightOfDecimal() {
    return digitsRightDecimal;
  }

  /**
   * Set the number of digits to the right of a decimal place.Default is 16.
   * @param digitsRightDecimal
   */
  public void setDigitsRightOfDecimal(int digitsRightDecimal) {
    this.digitsRightDecimal = digitsRightDecimal;
  }
}
