/*
 * Holds one edge of a topology as ids: its origin and end nodes, the faces on its left and right,
 * and the next and previous edges along each of those faces, plus the edge's JGeometry. All ids
 * default to 0 and are set one by one, with no check that they refer to anything. getMBR derives a
 * java.awt rectangle from the geometry's bounding box, covering only the first two dimensions.
 */
package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;

/**
 * This class represents a topological edge.
 */
public class TopologyEdge
{
  private int id           = 0;
  private int originNode   = 0;
  private int endNode      = 0;
  private int boundedFaceL = 0;
  private int boundedFaceR = 0;
  private int nextEdgeL    = 0;
  private int prevEdgeL    = 0;
  private int nextEdgeR    = 0;
  private int prevEdgeR    = 0;
  private JGeometry geometry  = null;

  /**
   * the default constructor
   */
  public TopologyEdge()
  {
  }
  
  /**
   * construct a TopologyEdge.
   */
  public TopologyEdge(int id)
  {
    this.id = id;
  }
  
  /**
   * This method returns the edge ID.
   */
  public int getId()
  {
    return id;
  }
  
  /**
   * This method sets the edge ID.
   */
  public void setId(int id)
  {
    this.id = id;
  }
  
  /**
   * This method gets the origin node of the edge.
   */
  public int getOriginNode()
  {
    return originNode;
  }
  
  /**
   * This method sets the origin node of the edge.
   */
  public void setOriginNode(int originNode)
  {
    this.originNode = originNode;
  }
  
  /**
   * This method gets the end node of the edge.
   */
  public int getEndNode()
  {
    return endNode;
  }
  
  /**
   * This method sets the end node of the edge.
   */
  public void setEndNode(int endNode)
  {
    this.endNode = endNode;
  }
  
  /**
   * This method returns the next edge of the left face of the edge.
   */
  public int getNextEdgeL()
  {
    return nextEdgeL;
  }
  
  /**
   * This method sets the next edge of the left face of the edge.
   */
  public void setNextEdgeL(int nextEdgeL)
  {
    this.nextEdgeL = nextEdgeL;
  }
  
  /**
   * This method gets the previous edge of the left face of the edge.
   */
  public int getPrevEdgeL()
  {
    return prevEdgeL;
  }
  
  /**
   * This method sets the previous edge of the left face of the edge.
   */
  public void setPrevEdgeL(int prevEdgeL)
  {
    this.prevEdgeL = prevEdgeL;
  }
  
  /**
   * This method returns the next edge of the right face of the edge.
   */
  public int getNextEdgeR()
  {
    return nextEdgeR;
  }
  
  /**
   * This method sets the next edge of the right face of the edge.
   */
  public void setNextEdgeR(int nextEdgeR)
  {
    this.nextEdgeR = nextEdgeR;
  }
  
  /**
   * This method returns the previous edge of the right face of the edge.
   */
  public int getPrevEdgeR()
  {
    return prevEdgeR;
  }
  
  /**
   * This method sets the previous edge of the right face of the edge.
   */
  public void setPrevEdgeR(int prevEdgeR)
  {
    this.prevEdgeR = prevEdgeR;
  }
  
  /**
   * This method gets face ID of the left face of the edge.
   */
  public int getBoundedFaceL()
  {
    return boundedFaceL;
  }
  
  /**
   * This method sets face ID of the left face of the edge.
   */
  public void setBoundedFaceL(int boundedFaceL)
  {
    this.boundedFaceL = boundedFaceL;
  }
  
  /**
   * This method returns face ID of the right face of the edge.
   */
  public int getBoundedFaceR()
  {
    return boundedFaceR;
  }
  
  /**
   * This method sets face ID of the right face of the edge.
   */
  public void setBoundedFaceR(int boundedFaceR)
  {
    this.boundedFaceR = boundedFaceR;
  }
  
  /**
   * This method gets the geometry of the edge.
   */
  public JGeometry getGeometry()
  {
    return geometry;
  }
  
  /**
   * This method sets the geometry of the edge.
   */
  public void setGeometry(JGeometry geom)
  {
    this.geometry = geom;
  }
  
  /**
   * This method returns MBR of the edge.
   */
  public Rectangle2D getMBR()
  {
    // Null is returned when there is no geometry or it yields no bounding box, so callers must
    // handle a missing rectangle.
    if( geometry == null )
      return null;
      
    // The code reads this array as all minimum ordinates followed by all maximum ordinates, so the
    // maxima start at index ndim.
    double[] mbr = geometry.getMBR();
    if( mbr == null )
      return null;
    
    int ndim = geometry.getDimensions();
    
    // Example: in 2D, mbr {1, 2, 5, 8} with ndim 2 gives x 1, y 2, width 5-1=4 and height 8-2=6.
    // In 3D, {1, 2, 0, 5, 8, 3} with ndim 3 reads the maxima from indexes 3 and 4, giving the same
    // rectangle and dropping z.
    return new Rectangle2D.Double( mbr[0], mbr[1], mbr[ndim]-mbr[0], mbr[ndim+1]-mbr[1] );
  }
}
