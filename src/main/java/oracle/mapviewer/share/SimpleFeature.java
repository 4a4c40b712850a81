/*
 * Serializable carrier of one feature: a key, a SimpleGeometry, an array of Field attributes and a
 * FeatureDescriptor for its type, all reached through the SimpleFeatureI accessors. No setter
 * validates or copies, so callers share the arrays and objects they pass in.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class defines the basic elements of a feature.
 */
public class SimpleFeature implements Serializable,SimpleFeatureI
{
	private static final long serialVersionUID = 6437006405136158662L;
	protected String key;
    protected SimpleGeometry geometry ;
    protected Field[] attributes ;
    protected FeatureDescriptor featureType ;
   
   @Override
   public String getKey()
    {
	  return key;
    }

    @Override
    public void setKey(String key)
    {
	  this.key = key;
    }

    @Override
    public SimpleGeometry getGeometry()
    {
	  return geometry;
    }

    @Override
    public void setGeometry(SimpleGeometry geometry)
    {
	  this.geometry = geometry;
    }

    @Override
    public Field[] getAttributes()
    {
	  // Returns the same array that was set, so later changes to its elements show up in this
	  // feature.
	  return attributes;
    }


    @Override
    public void setAttributes(Field[] attributes)
    {
      this.attributes = attributes;
    }

    @Override
    public FeatureDescriptor getFeatureType()
    {
      return featureType;
    }

    @Override
    public void setFeatureType(FeatureDescriptor featureType)
    {
    	this.featureType = featureType;
    }
}
