/*
 * Plain, settable implementation of FeatureDescriptor whose protected fields subclasses can fill
 * directly. Style models live in a table that is created on the first addStyleModel call and keyed
 * by upper-cased name, so addStyleModel and getStyleModel match names regardless of case.
 */
package oracle.mapviewer.share;

import java.util.Hashtable;

import oracle.mapviewer.share.style.StyleModel;

public class BasicFeatureDescriptor implements FeatureDescriptor
{

	protected Field[] attributeTypes;

	/**
	 * Stays 0 unless a subclass assigns it, because this class has no setter for it.
	 */
	protected int geometryType = 0;

	protected RenderingRule[] renderingRules;

	protected LabelingRule[] labelingRules;

	protected String dataSource;

	protected String themeName;

	protected Hashtable styleModels;

	protected String[] notNullAttributes = null;

	public Field[] getAttributeTypes()
	{
		return attributeTypes;
	}

	public String getDataSource()
	{
		return dataSource;
	}

	public int getGeoemtryType()
	{
		return geometryType;
	}

	public LabelingRule[] getLabelingRules()
	{
		return labelingRules;
	}

	public RenderingRule[] getRenderingRules()
	{
		return renderingRules;
	}

	public String getThemeName()
	{
		return themeName;
	}

	public void setAttributeTypes(Field[] types)
	{
		attributeTypes = types;
	}

	public StyleModel getStyleModel(String name)
	{
		// Upper-casing mirrors addStyleModel, so "roads" finds a model added as "Roads"; the
		// result is null before any model is added.
		return styleModels == null ? null : (StyleModel) styleModels.get(name.toUpperCase());
	}

	public void addStyleModel(StyleModel model, String name)
	{
		if (styleModels == null)
			styleModels = new Hashtable();
		styleModels.put(name.toUpperCase(), model);
	}

	public void setRenderingRules(RenderingRule[] value)
	{
		renderingRules = value;
	}

	public void setLabelingRules(LabelingRule[] value)
	{
		labelingRules = value;
	}

	public String[] getNotNullAttributes()
	{
		return notNullAttributes;
	}

	public void setNotNullAttributes(String[] value)
	{
		notNullAttributes = value;
	}
}
