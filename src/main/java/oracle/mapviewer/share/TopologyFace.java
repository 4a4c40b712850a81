/*
 * Holds one face of a topology: its id, one boundary edge id, arrays of island edge and island
 * node ids, and a JGeometry for its bounding box. The arrays are stored and returned by reference
 * and may be null. getMBR turns that geometry's bounding box into a two-dimensional java.awt
 * rectangle the same way TopologyEdge does.
 */
package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;

/**
 * This class represents a topological face.
 */
public class TopologyFace
{
  private int   id           = 0;
  private int   boundaryEdge = 0;
  private int[] islandEdges  = null;
  private int[] islandNodes  = null;
  private JGeometry mbrGeometry = null;


  /**
   * the default constructor
   */
  public TopologyFace()
  {
  }
  
  /**
   * construct a TopologyFace.
   */
  public TopologyFace(int id)
  {
    this.id = id;
  }
  
  /**
   * This method gets face ID.
   */
  public int getId()
  {
    return id;
  }
  
  /**
   * This method sets face ID.
   */
  public void setId(int id)
  {
    this.id = id;
  }
  
  /**
   * This method gets a boundary edge ID.
   */
  public int getBoundaryEdge()
  {
    return boundaryEdge;
  }
  
  /**
   * This method sets a boundary edge ID.
   */
  public void setBoundaryEdge(int boundaryEdge)
  {
    this.boundaryEdge = boundaryEdge;
  }
  
  /**
   * This method gets all island edge IDs.
   */
  public int[] getIslandEdges()
  {
    return islandEdges;
  }
  
  /**
   * This method sets all island edge IDs.
   */
  public void setIslandEdges(int[] islandEdges)
  {
    this.islandEdges = islandEdges;
  }
  
  /**
   * This method gets all island node IDs.
   */
  public int[] getIslandNodes()
  {
    return islandNodes;
  }
  
  /**
   * This method sets all island node IDs.
   */
  public void setIslandNodes(int[] islandNodes)
  {
    this.islandNodes = islandNodes;
  }
  
  /**
   * This method gets MBR of this face.
   */
  public JGeometry getMBRgeometry()
  {
    return mbrGeometry;
  }
  
  /**
   * This method sets MBR geometry of this face.
   */
  public void setMBRGeometry(JGeometry mbrGeometry)
  {
    this.mbrGeometry = mbrGeometry;
  }
  
  /**
   * This method returns MBR of the Face.
   */
  public Rectangle2D getMBR()
  {
    // Returns null when no MBR geometry has been set or when it gives no bounding box.
    if( mbrGeometry == null )
      return null;
      
    double[] mbr = mbrGeometry.getMBR();
    if( mbr == null )
      return null;
    
    int ndim = mbrGeometry.getDimensions();
    
    // The maxima start at index ndim, so for a 3D box {0, 0, 0, 10, 4, 2} with ndim 3 the result
    // is a 10 by 4 rectangle at 0, 0, and z is ignored.
    return new Rectangle2D.Double( mbr[0], mbr[1], mbr[ndim]-mbr[0], mbr[ndim+1]-mbr[1] );
  }
}
