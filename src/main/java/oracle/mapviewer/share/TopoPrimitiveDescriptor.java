/*
 * Holds one topology primitive as an id and a type, both plain ints that default to 0 and are set
 * without checks. TopoFeatureDescriptor keeps these in its primitive list and writes both values
 * in toXML.
 */
package oracle.mapviewer.share;

/**
 * This class represents a topology primitive.
 */

public class TopoPrimitiveDescriptor
{
  private int topoId   = 0;
  private int topoType = 0;

  /**
   * the default constructor
   */
  public TopoPrimitiveDescriptor()
  {
  }
  
  /**
   * construct a TopoPrimitiveDescriptor.
   */
  public TopoPrimitiveDescriptor(int topoId, int topoType)
  {
    this.topoId = topoId;
    this.topoType = topoType;
  }

  /**
   * return topology ID of the primitive.
   */
  public int getTopoId()
  {
    return topoId;
  }
  
  /**
   * set topology ID of the primitive.
   */
  public void setTopoId(int topoId)
  {
    this.topoId = topoId;
  }
  
  /**
   * This method returns topology type of the primitive.
   */
  public int getTopoType()
  {
    return topoType;
  }
  
  /**
   * This method sets topology type of the primitive.
   */
  public void setTopoType(int topoType)
  {
    this.topoType = topoType;
  }
}
