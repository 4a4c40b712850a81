package oracle.mapviewer.share;

/**
 * This interface defines the basic elements of a feature.
 */
public interface SimpleFeatureI
{
	/**
	 * This method returns the key of this feature.
	 */
    public String getKey();
	/**
	 * This method sets the key of this feature.
	 */
    public void setKey(String key);
	/**
	 * This method returns the geometry of this feature.
	 */
    public SimpleGeometry getGeometry();
	/**
	 * This method sets the geometry of this feature.
	 */
    public void setGeometry(SimpleGeometry geometry);
	/**
	 * This method returns the attributes of this feature.
	 */
    public Field[] getAttributes();
	/**
	 * This method sets the attributes of this feature.
	 */
    public void setAttributes(Field[] attributes);
	/**
	 * This method returns the feature type descriptor of this feature.
	 */
    public FeatureDescriptor getFeatureType();
	/**
	 * This method sets feature type descriptor of this feature.
	 */
    public void setFeatureType(FeatureDescriptor featureType);
}
