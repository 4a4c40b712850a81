/*
 * Contract for describing one type of map feature: its attribute fields, geometry type, default
 * rendering and labeling rules, source table, theme name, named style models and not-null
 * attribute names. It extends Serializable, so implementing classes are serializable.
 * BasicFeatureDescriptor implements it, and FeatureGroup holds one descriptor that all of its
 * features share. The contract has no setters for geometry type, data source or theme name, so the
 * implementing class fixes those.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

import oracle.mapviewer.share.style.StyleModel;

/**
 * Only lookup of style models is part of the contract; adding them is left to implementations such
 * as BasicFeatureDescriptor.addStyleModel.
 */
public interface FeatureDescriptor extends Serializable
{
	/**
	 * Get attribute types.
	 * 
	 * @return attribute type array.
	 */
	Field[] getAttributeTypes();

	/**
	 * Get type of geometry. Can restrict features of this descriptor to the type given by
	 * <code>geometryType</code>.
	 * 
	 * @return geometry type.
	 * @see oracle.mapviewer.share.Geometry
	 */
	int getGeoemtryType();

	/**
	 * Get default rendering rules for this feature.
	 * 
	 * @return default rendering rules.
	 */
	RenderingRule[] getRenderingRules();

	/**
	 * Set default rendering rules for this feature.
	 */
	void setRenderingRules(RenderingRule[] rules);

	/**
	 * Get default labeling rules for this feature.
	 * 
	 * @return default labeling rules.
	 * @see oracle.mapviewer.share.LabelingRule
	 */
	LabelingRule[] getLabelingRules();

	/**
	 * Set default labeling rules for this feature.
	 */
	void setLabelingRules(LabelingRule[] rules);

	/**
	 * Get data table where features belonging to this descriptor is be stored. The full name of the
	 * table is needed, i.e. including the schema name and dblink name, if any. For example:
	 * <code>hr.cities@maps_dblink</code>.
	 * 
	 * @return data source table.
	 */
	String getDataSource();

	/**
	 * Get theme name for this feature.
	 * 
	 * @return theme name.
	 */
	String getThemeName();

	/**
	 * Set attribute types.
	 * 
	 * @param types new attribute types.
	 */
	void setAttributeTypes(Field[] types);

	/**
	 * Return the style model with the given name.
	 * 
	 * @return style model.
	 */
	StyleModel getStyleModel(String name);

	/**
	 * Get a list with not-null attributes.
	 * 
	 * @return names of the not-null attributes.
	 */
	String[] getNotNullAttributes();

	/**
	 * Set the list of not-null attributes.
	 * 
	 * @param value names of the not-null attributes.
	 */
	void setNotNullAttributes(String[] value);
}
