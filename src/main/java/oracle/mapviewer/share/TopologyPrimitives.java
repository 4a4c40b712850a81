package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
  * The class that contains topology primitive (node/edge/face) arrays.
*/
public class TopologyPrimitives {

  private Vector<TopologyNode> nodes = null;
  private Vector<TopologyEdge> edges = null;
  private Vector<TopologyFace> faces = null;
  
  public TopologyPrimitives() {
    nodes = new Vector<TopologyNode>();
    edges = new Vector<TopologyEdge>();
    faces = new Vector<TopologyFace>();
  }

  public void clear() {
    nodes.clear();
    edges.clear();
    faces.clear();
  }
  
  ///////////////////////////////////////////////////////////
  // functions to handle nodes
  ///////////////////////////////////////////////////////////  
  /**
   * Add a topology node
   * @param node TopologyNode object
   */
  public void addNode(TopologyNode node) {
    if (node == null)
      return;
    nodes.add(node);
  }
  /**
   * Remove a topology node
   * @param node TopologyNode object
   */
  public boolean removeNode(TopologyNode node) {
    if (node == null)
      return false;
    return nodes.remove(node);
  }
  /**
   * Get topology nodes
   * @return an array of TopologyNode objects
   */  
  public TopologyNode[] getNodes() {
    if (nodes.size() == 0)
      return null;
    return nodes.toArray(new TopologyNode[nodes.size()]);
  }  


  ///////////////////////////////////////////////////////////
  // functions to handle edges
  ///////////////////////////////////////////////////////////
  /**
   * Add a topology edge
   * @param edge TopologyEdge object
   */
  public void addEdge(TopologyEdge edge) {
    if (edge == null)
      return;
    edges.add(edge);
  }  
  /**
   * Remove a topology edge
   * @param edge TopologyEdge object
   */
  public boolean removeEdge(TopologyEdge edge) {
    if (edge == null)
      return false;
    return edges.remove(edge);
  }
  /**
   * Get topology edges
   * @return an array of TopologyEdge objects
   */
  public TopologyEdge[] getEdges() {
    if (edges.size() == 0)
      return null;
    return edges.toArray(new TopologyEdge[edges.size()]);
  }  
  

  ///////////////////////////////////////////////////////////
  // functions to handle faces
  ///////////////////////////////////////////////////////////
  /**
   * Add a topology face
   * @param face TopologyFace object
   */
  public void addFace(TopologyFace face) {
    if (face == null)
      return;
    faces.add(face);
  }  
  /**
   * Remove a topology face
   * @param face TopologyFace object
   */
  public boolean removeFace(TopologyFace face) {
    if (face == null)
      return false;
    return faces.remove(face);
  }
  /**
   * Get topology faces
   * @return an array of TopologyFace objects
   */
  public TopologyFace[] getFaces() {
    if (faces.size() == 0)
      return null;
    return faces.toArray(new TopologyFace[faces.size()]);
  }  

  ///////////////////////////////////////////////////////////
  // functions to access topology objects
  ///////////////////////////////////////////////////////////  
  /**
   * Get number of topology nodes
   * @return node count
   */
  public int getNumberOfNodes() {
    return nodes.size();
  }
  /**
   * Get number of topology edges
   * @return edge count
   */
  public int getNumberOfEdges() {
    return edges.size();
  }  
  /**
   * Get number of topology faces
   * @return face count
   */
  public int getNumberOfFaces() {
    return faces.size();
  }
  public int getNumberOfPrimitives() {
    return getNumberOfNodes() + 
           getNumberOfEdges() + 
           getNumberOfFaces();
  }
  /**
  * Get a topology face by index
  * @param index position of the topology face
  * @return TopologyFace object
  */
  public TopologyFace getFace(int index) {
    if (index >= 0 && index < faces.size())
      return faces.get(index);
    return null;
  }
  /**
    * Get a topology edge by index
    * @param index position of the topology edge
    * @return TopologyEdge object
  */
  public TopologyEdge getEdge(int index) {
    if (index >= 0 && index < edges.size())
      return edges.get(index);
    return null;
  }  

  /**
   * Get a topology node by index
   * @param index position of the topology node
   * @return TopologyNode object
   */
  public TopologyNode getNode(int index) {
    if (index >= 0 && index < nodes.size())
      return nodes.get(index);
    return null; 
  }
  
  public Rectangle2D getMBR() {
    Rectangle2D rect = null;
    for (int i = 0; i < faces.size(); i++) {
      Rectangle2D fmbr = faces.get(i).getMBR();
      if (fmbr != null) {
        if (rect == null)
          rect = (Rectangle2D)fmbr.clone();
        rect.add(fmbr);
      }
    }
    for (int i = 0; i < edges.size(); i++) {
      Rectangle2D embr = edges.get(i).getMBR();
      if (embr != null) {
        if (rect == null)
          rect = (Rectangle2D)embr.clone();
        rect.add(embr);
      }
    }
    
    for (int i = 0; i < nodes.size(); i++) {
      Rectangle2D nmbr = nodes.get(i).getMBR();
      if (nmbr != null) {
        if (rect == null)
          rect = (Rectangle2D)nmbr.clone();
        rect.add(nmbr);
      }
    }
    return rect;
  }
  public int getSrid() {
    if (getNumberOfPrimitives() == 0)
      return 0;
    if (nodes.size() > 0 && 
        nodes.get(0).getGeometry() != null)
      return nodes.get(0).getGeometry().getSRID();
    if (edges.size() > 0 && 
        edges.get(0).getGeometry() != null)
      return edges.get(0).getGeometry().getSRID();
    return 0;
  }
}
