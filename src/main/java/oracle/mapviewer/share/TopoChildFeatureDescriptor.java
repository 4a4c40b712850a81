/*
 * Identifies a child feature of a topology feature by layer id and feature id, and can hold
 * further child descriptors, so nested children form a tree. The child list is created with the
 * object and never replaced; add, remove and clear change it in place, and getChildFeatures hands
 * out a fresh array.
 */
package oracle.mapviewer.share;

import java.util.Vector;

/**
 * This class represents a topology child feature. It contains feature id and layer id of the
 * child feature. In addition, it contains a list of descriptors of its children.
 */
public class TopoChildFeatureDescriptor
{
  private int   layerId      = 0;
  private int   featureId    = 0;
  private Vector<TopoChildFeatureDescriptor> childFeatures = new Vector<TopoChildFeatureDescriptor>();
  
  /**
   * the default constructor
   */
  public TopoChildFeatureDescriptor()
  {
  }
  
  /**
   * construct a TopoChildFeatureDescriptor.
   */
  public TopoChildFeatureDescriptor(int layerId, int featureId)
  {
    this.layerId = layerId;
    this.featureId = featureId;
  }

  /**
   * This method returns the layer ID of the child feature.
   */
  public int getLayerId()
  {
    return layerId;
  }
  
  /**
   * This method sets the layer ID of the child feature.
   */
  public void setLayerId(int layerId)
  {
    this.layerId = layerId;
  }
  
  /**
   * This method returns the feature ID of the child feature.
   */
  public int getFeatureId()
  {
    return featureId;
  }
  
  /**
   * This method sets the feature ID of the child feature.
   */
  public void setFeatureId(int featureId)
  {
    this.featureId = featureId;
  }
  
  /**
   * This method adds a child feature of this child feature.
   */
  public void addChildFeature(TopoChildFeatureDescriptor tfd)
  {
    // Null is ignored. Duplicates are kept, so the same descriptor may appear twice.
    if( tfd == null )
      return;
      
    childFeatures.add(tfd);
  }
  
  /**
   * This method removes a child feature.
   */
  public boolean removeChildFeature(TopoChildFeatureDescriptor tfd)
  {
    if( tfd == null )
      return false;
      
    // The class does not override equals, so Vector.remove matches by identity and takes out only
    // the first occurrence.
    return childFeatures.remove(tfd);
  }
  
  /**
   * This method returns all children.
   */
  public TopoChildFeatureDescriptor[] getChildFeatures() 
  {
    // Returns null rather than an empty array when there are no children, so callers must test for
    // null.
    if( childFeatures.size() == 0 )
      return null;
    
    return childFeatures.toArray(new TopoChildFeatureDescriptor[childFeatures.size()]);
  }
  
  /**
   * This method removes all children.
   */
  public void clearChildFeatures()
  {
    childFeatures.clear();
  }

}
