/*
 * Describes one topology feature: where it is stored (topology, feature table, topo column), its
 * layer id, feature id and topological type, and three lists of primitives, child features and
 * attribute Fields. Each list is created once with the object and changed in place through add,
 * remove and clear. The get methods return null for an empty list, while the getNumberOf methods
 * return 0. toXML reads the scalar fields and the primitive and child lists and writes them as one
 * text block; attributes are not written.
 */
package oracle.mapviewer.share;

import java.util.Vector;

/**
 * This class represents a topology feature. It contains descriptors for feature id, layer id,
 * and topology geometry as well as arrays of descriptors of primitives, child features, 
 * and attributes.
 */
public class TopoFeatureDescriptor
{
  /**
   * Topology name, feature table and topo column are optional; toXML leaves out the element for
   * any that is null.
   */
  private String topology     = null;
  private String featureTable = null;
  private String topoColumn   = null;
  private int    layerId      = 0;
  private int    featureId    = 0;
  private int    topoType     = 0;
  private Vector<TopoChildFeatureDescriptor> childFeatures = new Vector<TopoChildFeatureDescriptor>();
  private Vector<TopoPrimitiveDescriptor> primitives       = new Vector<TopoPrimitiveDescriptor>();
  private Vector<Field>                   attributes       = new Vector<Field>();

  /**
   * This method gets the topology name.
   */
  public String getTopology()
  {
    return topology;
  }
  
  /**
   * This method sets the topology name.
   */
  public void setTopology(String topology) 
  {
    this.topology = topology;
  }
  
  /**
   * This method gets the name of the feature table.
   */
  public String getFeatureTable()
  {
    return featureTable;
  }
  
  /**
   * This method sets the name of the feature table.
   */
  public void setFeatureTable(String tableName) 
  {
    this.featureTable = tableName;
  }
  
  /**
   * This method gets the name of the topocolumn in the feature table.
   */
  public String getTopoColumn()
  {
    return topoColumn;
  }
  
  /**
   * This method sets the name of the topocolumn in the feature table.
   */
  public void setTopoColumn(String columnName) 
  {
    this.topoColumn = columnName;
  }
  
  /**
   * This method gets layer ID of the feature.
   */
  public int getLayerId()
  {
    return layerId;
  }
  
  /**
   * This method sets the layer ID of the feature.
   */
  public void setLayerId(int layerId)
  {
    this.layerId = layerId;
  }
  
  /**
   * This method gets feature ID of the feature.
   */
  public int getFeatureId()
  {
    return featureId;
  }
  
  /**
   * This method sets the feature ID of the feature.
   */
  public void setFeatureId(int featureId)
  {
    this.featureId = featureId;
  }
  
  /**
   * This method gets the topological type of the feature. If the feature is a simple feature, 
   * topological type is 0, otherwise it is a value from 1 to 4.
   */
  public int getTopoFeatureType()
  {
    return topoType;
  }
  
  /**
   * This method sets the topological type of the feature if the specifed topoType is a valid type
   * (1 to 4), otherwise it sets 0.
   */
  public void setTopoFeatureType(int topoType)
  {
    // Out-of-range values collapse to 0 rather than being rejected: 5 or -1 store 0, while 3 is
    // stored as given.
    if( topoType < 1 || topoType > 4)
      this.topoType = 0;
    else
      this.topoType = topoType;
  }
  
  /**
   * This method adds a primitive of the topology geometry of this feature.
   */
  public void addPrimitive(TopoPrimitiveDescriptor primitive) 
  {
    // Null is ignored; the same primitive may be added more than once.
    if( primitive == null )
      return;
      
    primitives.add(primitive);
  }
  
  /**
   * This method removes a primitive of the topology geometry of this feature.
   */
  public boolean removePrimitive(TopoPrimitiveDescriptor primitive) 
  {
    if( primitive == null )
      return false;
      
    // TopoPrimitiveDescriptor does not override equals, so only the exact instance that was added
    // is removed, and only its first occurrence.
    return primitives.remove(primitive);
  }
  
  /**
   * This method return all primitives of the topology geometry.
   */
  public TopoPrimitiveDescriptor[] getPrimitives() 
  {
    if( primitives.size() == 0 )
      return null;
    
    // The returned array is new on each call, so changing it does not touch the stored list,
    // though its elements are the stored descriptors.
    return primitives.toArray(new TopoPrimitiveDescriptor[primitives.size()]);
  }
  
  /**
   * This method removes all primitives of the topology geometry.
   */
  public void clearPrimitives()
  {
    primitives.clear();
  }

  /**
   * This method returns number of primitives.
   */
  public int getNumberOfPrimitives()
  {
    return primitives.size();
  }
  
  /**
   * This method adds a child of this feature.
   */
  public void addChildFeature(TopoChildFeatureDescriptor tfd)
  {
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
      
    return childFeatures.remove(tfd);
  }
  
  /**
   * This method returns all children.
   */
  public TopoChildFeatureDescriptor[] getChildFeatures() 
  {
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
  
  /**
   * This method returns number of children.
   */
  public int getNumberOfChildFeatures()
  {
    return childFeatures.size();
  }
  
  /**
   * This method adds a attribute of this feature.
   */
  public void addAttribute(Field field) 
  {
    if( field == null )
      return;
      
    attributes.add(field);
  }
  
  /**
   * This method removes a attribute of this feature.
   */
  public boolean removeAttribute(Field field) 
  {
    if( field == null )
      return false;
      
    // Matching uses Field's equals through Vector.remove, and only the first match is removed.
    return attributes.remove(field);
  }
  
  /**
   * This method return attributes of this feature.
   */
  public Field[] getAttributes() 
  {
    if( attributes.size() == 0 )
      return null;
    
    return attributes.toArray(new Field[attributes.size()]);
  }
  
  /**
   * This method removes all attributes of this feature.
   */
  public void clearAttributes()
  {
    attributes.clear();
  }
  
  /**
   * This method returns number of attributes.
   */
  public int getNumberOfAttributes()
  {
    return attributes.size();
  }

  /**
   * This method returns the XML representation of the geometry.
   */
  public String toXML()
  {
    // Example: featureId 7, layerId 2, topoType 1 and no names or lists give <topo_geometry>, then
    // <tg_id>7</tg_id>, <tg_layer_id>2</tg_layer_id> and <tg_type>1</tg_type> on their own lines,
    // then </topo_geometry> with no trailing newline.
    String s = "<topo_geometry>\n";
    s += "  <tg_id>" + featureId + "</tg_id>\n";
    s += "  <tg_layer_id>" + layerId + "</tg_layer_id>\n";
    s += "  <tg_type>" + topoType + "</tg_type>\n";
    if( topology != null )
      s += "  <topology>" + topology + "</topology>\n";
    if( featureTable != null )
      s += "  <feature_table>" + featureTable + "</feature_table>\n";
    if( topoColumn != null )
      s += "  <topo_column>" + topoColumn + "</topo_column>\n";
    
    // getPrimitives returns null when the list is empty, so the null test is what skips this
    // section; the length test is a second guard.
    TopoPrimitiveDescriptor[] prims = this.getPrimitives();
    if( prims != null && prims.length > 0 )
    {
      // write topology primitives
      s += "   <topo_primitives>\n";
      for( int i=0; i<prims.length; i++ )
      {
        // Each primitive becomes one self-closing element that carries its id and type as
        // attributes.
        s += "      <topo_primitive topo_id=\""+prims[i].getTopoId()+"\" topo_type=\"" + prims[i].getTopoType() + "\" />\n";
      }
      s += "   </topo_primitives>\n";
    }
    
    // Only the direct children's layer and feature ids are written; the children that a
    // TopoChildFeatureDescriptor holds in turn are left out of the XML.
    TopoChildFeatureDescriptor[] children = this.getChildFeatures();
    if( children != null && children.length > 0 )
    {
      // write topology child_features
      s += "   <child_features>\n";
      for( int i=0; i<children.length; i++ )
      {
        s += "      <child_feature layer_id=\"" + children[i].getLayerId() + "\" feature_id=\"" + children[i].getFeatureId() + "\" />\n";
      }
      s += "   </child_features>\n";
    }
    
    s += "</topo_geometry>";
    
    return s;
  }
}
