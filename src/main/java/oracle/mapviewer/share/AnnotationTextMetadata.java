/*
 * Metadata for a spatial table that holds annotation text. It adds a base map scale, a label text
 * expression and a text attribute string to SpatialTableMetadata, and it marks itself with
 * ANNOTATION_TYPE on construction.
 */
package oracle.mapviewer.share;

public class AnnotationTextMetadata extends SpatialTableMetadata
{
	/**
	 * Map scale at which these annontation text data corresponding to.
	 */
	private double mapBaseScale = Double.NaN;

	/**
	 * SQL expression evaluated for each label's text, or null until it is set.
	 */
	private String textExpression = null;

	/**
	 * Extra text information. TEXT = 'font_name=arial&font_size=10&font_color=black&font_style_bold&font_style_italic';
	 */
	private String textAttributes = null;

	public AnnotationTextMetadata()
	{
		// Setting the type here means every instance reports ANNOTATION_TYPE without callers
		// having to set it.
		setType(ANNOTATION_TYPE);
	}

	/**
	 * Return the map scale at which the text annotation data is defined for.
	 *
	 * @return "base" scale for the map
	 */
	public double getMapBaseScale()
	{
		// The value is NaN until setMapBaseScale is called, so callers must test it with
		// Double.isNaN, because NaN never equals itself with ==.
		return mapBaseScale;
	}

	public void setMapBaseScale(double scale)
	{
		mapBaseScale = scale;
	}

	/**
	 * Return SQL expression for text label
	 * 
	 * @return SQL expression for text label
	 */
	public String getTextExpression()
	{
		return textExpression;
	}

	/**
	 * Set SQL expression for text label
	 * 
	 * @param expression - SQL expression for text label
	 */
	public void setTextExpression(String expression)
	{
		textExpression = expression;
	}

	/**
	 * Return extra text information.
	 * 
	 * @return fromat is :
	 *         "font_name=arial&font_size=10&font_color=black&font_style_bold&font_style_italic"
	 */
	public String getTextAtttributes()
	{
		return textAttributes;
	}

	/**
	 * Sets extra text information.
	 * 
	 * @param attributes fromat is :
	 *            "font_name=arial&font_size=10&font_color=black&font_style_bold&font_style_italic"
	 */
	public void setTextAttributes(String attributes)
	{
		textAttributes = attributes;
	}
}
