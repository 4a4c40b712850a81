/*
 * Pairs a feature's plain attribute fields with its spatial attribute. Both are stored and
 * returned as the same references passed in, and both are null until set.
 */
package oracle.mapviewer.share;

public class AttributeGroup
{
	private Field[] fields = null;

	/**
	 * Held as Object, so no geometry type is enforced.
	 */
	private Object spatial = null;

	public AttributeGroup()
	{
	}

	/**
	 * Returns SimpleFeature attributes.
	 * 
	 * @return attribute array.
	 */
	public Field[] getNonComplexAttributes()
	{
		return fields;
	}

	/**
	 * Sets SimpleFeature attributes.
	 * 
	 * @param fields SimpleFeature attribute array.
	 */
	public void setNonComplexAttributes(Field[] fields)
	{
		this.fields = fields;
	}

	/**
	 * Returns spatial attribute.
	 * 
	 * @return spatial attribute.
	 */
	public Object getSpatialAttribute()
	{
		return spatial;
	}

	/**
	 * Sets spatial attribute.
	 * 
	 * @param spatial spatial attribute to set.
	 */
	public void setSpatialAttribute(Object spatial)
	{
		this.spatial = spatial;
	}
}
