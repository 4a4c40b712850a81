package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;

/**
 * The class represents a Node in a topology geometry
 * class.
 */

public class TopologyNode {

  ///// Topology node class member variables ////////////////////////
  private int id;                                // unique node id       
  private int startEdge = 0;                     // id of one edge that connects the node     
  private int containFace = 0;                   // id of the face that owns the node
  private JGeometry geometry = null;             // the geometry of the node 

  ///// End of Node class member variables //////////////////////////

  public TopologyNode() {
  }  

  public TopologyNode(int id) {
    this.id = id;
  }  

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getStartEdge() {
    return startEdge;
  }

  public void setStartEdge(int startEdge) {
    this.startEdge = startEdge;
  }

  public int getContainFace() {
    return containFace;
  }

  public void setContainFace(int containface) {
    this.containFace = containface;
  }

  public JGeometry getGeometry() {
    return geometry;
  }

  public void setGeometry(JGeometry geometry) {
    this.geometry = geometry;    
  }  
 
  /**
   * Get the Minimum Bounding Rectangle (MBR)
   * @return MBR Rectangle2D object
   */
  public Rectangle2D getMBR() {
    if (geometry == null)
      return null;
    double[] jmbr = geometry.getMBR();
    if (jmbr == null)
      return null;
    int dim = geometry.getDimensions();
    Rectangle2D mbr = new Rectangle2D.Double(jmbr[0], jmbr[1],
                                             jmbr[dim] - jmbr[0],
                                             jmbr[dim+1] - jmbr[1]);
    return mbr;
  }
}
