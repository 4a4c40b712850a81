/*
 * Holds the settings for a point marker: its kind (vector shape, image, TrueType glyph or SVG
 * symbol), size, colors, label font and offset, rotation, anchor and image source. toXMLString
 * serializes them to an SVG-like XML document. Setters and getters share these fields directly.
 * The size, label offset and label font size each live in a SizeDefinition object: the
 * whole-object setters swap in a new one, while the per-dimension setters edit the current one in
 * place. toXMLString chooses one of three templates by marker type and returns null for any other
 * value, including the initial 0.
 */
package oracle.mapviewer.share.style;

import java.awt.Color;
import java.awt.Font;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;

public class MarkerStyleModel extends AbstractStyleModel {

	static final long   serialVersionUID         = 6465985930521778440L;

	// marker types
	public static final int MARKER_POLYGON = 1;
	public static 		 final int MARKER_POLYLINE = 2;
	public static 		 final int MARKER_CIRCLE = 3;
	public static 		 final int MARKER_RECT = 4;
	public static 		 final int MARKER_IMAGE = 5;
	public static 		 final int MARKER_TTF = 6;
	public static 		 final int MARKER_SVG = 7;
	/**
	 * Initial value of rotation, in radians like the angle setOrientation computes.
	 */
	public static 		 final double NO_ROTATION = 0.0;
	
	public static final int OTHER = -1;
	public static final int GIF = 0;
	public static final int JPG = 1;
	public static final int PNG = 2;
	
	public static 		 final int DEFAULT_WIDTH = 16;
	public static 		 final int DEFAULT_HEIGHT = 16;

	// attributes
	int markerType = 0;
	/**
	 * Raw image bytes; clone gives the copy its own array, and toXMLString never reads this field.
	 */
	byte[] markerImageBinary = null;
	int markerImageType = 0;
	Font labelFont = null;
	/**
	 * Defaults to 12 with a null unit, which toXMLString writes with no unit suffix.
	 */
	SizeDefinition labelFontSize = new SizeDefinition(12.0, null);
	Color labelFontColor = Color.white;
	SizeDefinition2D labelOffset = new SizeDefinition2D();
	/**
	 * Flat list of coordinates read as x,y pairs; polygon and polyline need an even count and rect
	 * exactly four values.
	 */
	double[] vector = null;
	Color vectorFillColor = Color.gray;
	Color vectorStrokeColor = Color.black;
	/**
	 * toXMLString leaves out stroke-width while this stays at 1.0.
	 */
	float vectorStrokeWidth = 1;
	
	/**
	 * Created on demand by setTruetypeFontName or setTruetypeFont(Font); its name is written for
	 * TTF markers and reported by getStyleDependency.
	 */
	TruetypeFont ttf;
	int glyphCharCode = 0;
	
	SizeDefinition2D markerSize = new SizeDefinition2D();
	
	// orientation & rotation angle
    double ox=1, oy=0, oz=0;
    /**
     * Kept in step with ox and oy by setOrientation and resetOrientation; toXMLString does not
     * write it.
     */
    double rotation = NO_ROTATION;
    
    // url
    String url = null; // url to the image
    /**
     * Written as the markerType attribute of the image element; a null value falls back to "gif".
     */
    String urlFormat = "gif"; // gif
    /**
     * Used for the image reference only while url is unset.
     */
    String urlColumn = null; // url column

	// anchor point: expressed in the fraction of the marker
	// they need to be in [0, 1.0]
	double[] anchorPoint = new double[]{0.5, 0.5};
	
	/**
	 * Stored as its own two-element array by setSVGNaturalSize; toXMLString does not read it.
	 */
	double[] svgNaturalSize = null;
	/**
	 * Kept trimmed and embedded unchanged inside a CDATA section for SVG markers.
	 */
	String rawSVGString  = null; 
	
	public MarkerStyleModel() {
		// The type field comes from AbstractStyleModel and marks this model as a marker style.
		type = STYLE_MARKER;
	}

	public Object clone() {
		// After the superclass copy, the arrays and the three size objects are replaced so that
		// later edits to the copy, such as setMarkerWidth or setAnchorPoint, leave the original
		// unchanged.
		MarkerStyleModel ret = (MarkerStyleModel) super.clone();
		if (vector != null)
			ret.vector = vector.clone();
		if (markerImageBinary != null)
			ret.markerImageBinary = markerImageBinary.clone();
		ret.setLabelFontSize(labelFontSize);
		ret.setLabelOffsetSize(labelOffset);
		ret.setMarkerSize(markerSize);
		ret.anchorPoint = anchorPoint.clone();
		return ret;
	}

	public String getTypeName() {
		return "MARKER";
	}
    
	
	/**
	 * Convert the marker to SVG
	 */
	public String toXMLString() {
		
		// label style
		String labelStyle = "";
		// Label properties are produced only when a font is set, so an offset or label color alone
		// adds nothing to the output.
		if (labelFont != null) {
			String fontName = labelFont.getFamily();
			float fontValue = (float)labelFontSize.getValue();
			String fontValueStr = String.valueOf(fontValue);
			// A pixel-unit size is truncated to an integer, e.g. 12.7 becomes "12"; other units
			// keep the float text, e.g. "12.7".
			if( labelFontSize.isPixelUnit() )
				fontValueStr = String.valueOf((int)fontValue);

			String fontUnit = "";
			// A null or "px" unit adds no suffix, so pixels are the implied unit in the output.
			if( labelFontSize.getUnit() != null && !labelFontSize.getUnit().equalsIgnoreCase("px") )
				fontUnit = labelFontSize.getUnit();

			int fontStyle = labelFont.getStyle();
			// parse out bold and italic options
			boolean bold = (fontStyle & Font.BOLD ) > 0;
			boolean italic = (fontStyle & Font.ITALIC) > 0;

			String boldStr = (bold ? ";font-weight:bold" : "");
			String italicStr = (italic ? ";font-style:italic" : "");
			// A null color falls back to white, the same as the field's default.
			String colorStr = (labelFontColor == null ? ";font-fill:#ffffff" : ";font-fill:" + StyleUtils.getHexidecimalString(labelFontColor) );

			// Each property starts with a semicolon so that this string can be appended straight
			// after the width/height or stroke properties.
			labelStyle += ";font-family:" +  fontName +
				";font-size:" + fontValueStr + fontUnit  + boldStr + italicStr + colorStr;
			
			double offsetX = 		labelOffset.getWidth();
			double offsetY = 		labelOffset.getHeight();

			String labelUnit = "";
			if( labelOffset.getUnit() != null && !labelOffset.getUnit().equalsIgnoreCase("px") )
				labelUnit = labelOffset.getUnit();

			// Zero offsets are omitted. Pixel offsets are truncated, e.g. 3.9 becomes 3; other
			// units go through the StyleUtils formatting helpers.
			if( labelOffset.isPixelUnit() )
			{
				if( offsetX != 0 )
					labelStyle += ";text-offset-x:" + String.valueOf((int)offsetX) + labelUnit;
				if( offsetY != 0 )
					labelStyle += ";text-offset-y:" + String.valueOf((int)offsetY) + labelUnit;
			}
			else
			{
				if( offsetX != 0 )
				{
					String strVal = StyleUtils.getUSLocaleFormat(offsetX);
					strVal = StyleUtils.cleanDecimalZeros(strVal, 1);
					labelStyle += ";text-offset-x:" + strVal + labelUnit;
				}
				if( offsetY != 0 )
				{
					String strVal = StyleUtils.getUSLocaleFormat(offsetY);
					strVal = StyleUtils.cleanDecimalZeros(strVal, 1);
					labelStyle += ";text-offset-y:" + strVal + labelUnit;
				}
			}
		}
		
		String markerUnit = "";
		if( markerSize.getUnit() != null && !markerSize.getUnit().equalsIgnoreCase("px") )
			markerUnit = markerSize.getUnit();
		String markerStrX = String.valueOf(markerSize.getWidth());
		String markerStrY = String.valueOf(markerSize.getHeight());
		// Non-pixel sizes keep the double text, e.g. "16.0", while pixel sizes are truncated to
		// "16".
		if( markerSize.isPixelUnit() )
		{
			markerStrX = String.valueOf((int)markerSize.getWidth());
			markerStrY = String.valueOf((int)markerSize.getHeight());
		}
		String anchorStr = "";
		// The anchor element is written only when the anchor differs from the centre (0.5, 0.5)
		// default.
		if (anchorPoint[0]!=0.5 || anchorPoint[1] != 0.5) {
			anchorStr = "      <anchor x=\"" + anchorPoint[0] + "\" y=\"" + anchorPoint[1] + "\" />\n";
		}
		String extraStyle = "";
		
		if (markerType == MARKER_IMAGE) {
			String xRef = "dummy.gif";
			if (url != null) 
				xRef = url;
			String fmt = "gif";
			if (urlFormat != null) 
				fmt = urlFormat;
			String markerStyle = "";
			// A column reference is emitted only when a column is set and xRef still equals the
			// placeholder, so a real url takes precedence over the column.
			if( urlColumn != null && xRef.equals("dummy.gif") ) {
				markerStyle = 
					"<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
					"<svg width=\"1in\" height=\"1in\">\n" +
					"  <desc></desc>\n" +
					"  <g class=\"marker\" style=\"" +
					"width:" + markerStrX + markerUnit +
					";height:" + markerStrY + markerUnit + labelStyle + "\">\n" +
					"    <image x=\"0\" y=\"0\" width=\"1\" height=\"1\" markerType=\"" + fmt +
					"\" hrefColumn=\"" + urlColumn + "\"/>\n" +
					anchorStr +
					"  </g>\n" +
					"</svg>";
			}
			else {
				// The href value passes through replaceXMLEntities because it is placed inside an
				// XML attribute.
				markerStyle = 
					"<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
					"<svg width=\"1in\" height=\"1in\">\n" +
					"  <desc></desc>\n" +
					"  <g class=\"marker\" style=\"" +
					"width:" + markerStrX + markerUnit +
					";height:" + markerStrY + markerUnit + labelStyle + "\">\n" +
					"    <image x=\"0\" y=\"0\" width=\"1\" height=\"1\" markerType=\"" + fmt +
					"\" href=\"" + XMLUtil.replaceXMLEntities(xRef) + "\"/>\n" +
					anchorStr +
					"  </g>\n" +
					"</svg>";	
			}
			return markerStyle;
		}
		else if (markerType == MARKER_SVG) {
			String href = "dummy.svg";
			String markerStyle = "";
			// The SVG branch writes width and height whatever their values, and places the stored
			// SVG text in a CDATA section under a placeholder href.
			markerStyle = 
				"<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
				"<svg width=\"1in\" height=\"1in\">\n" +
				"  <desc></desc>\n" +
				"  <g class=\"marker\" style=\"" +
				"width:" + markerStrX + markerUnit +
				";height:" + markerStrY + markerUnit + labelStyle + extraStyle + "\">\n" +
				"    <svgSymbol href=\"" + href + "\">\n" +
				"      <![CDATA[" + rawSVGString + "]]>\n" +
				"    </svgSymbol>\n" +
				 anchorStr +
				"  </g>\n" +
				"</svg>";
			return markerStyle;
		}
		
		if (markerType == MARKER_POLYGON || 
			markerType == MARKER_POLYLINE ||
			markerType == MARKER_RECT ||
			markerType == MARKER_CIRCLE ||
			markerType == MARKER_TTF)
		{
			// Shared template for the vector and glyph kinds; the style attribute stays open until
			// the properties below are appended.
			String svgStr = 
				"<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
				"<svg width=\"1in\" height=\"1in\">\n" +
				"  <desc></desc>\n" +
				"  <g class=\"marker\"" +
				" style=\"";
			
			String strokeColor = "";
			int opacity = 255;
			// With a stroke color, the fill is appended after the stroke properties; without one,
			// only the fill is written. Opacity is the raw 0-255 alpha, e.g. a gray fill with
			// alpha 128 adds ";fill-opacity:128", while an opaque color adds no opacity property.
			if( vectorStrokeColor != null ) {
				strokeColor = "stroke:" + StyleUtils.getHexidecimalString(vectorStrokeColor);
				opacity = vectorStrokeColor.getAlpha();
				if( opacity < 255 )
					strokeColor += ";stroke-opacity:"+opacity;
				if (vectorStrokeWidth != 1.0f)
					strokeColor += ";stroke-width:"+vectorStrokeWidth;
				if( vectorFillColor != null )
				{
					strokeColor += ";fill:" + StyleUtils.getHexidecimalString(vectorFillColor);
					opacity = vectorFillColor.getAlpha();
					if( opacity < 255 )
						strokeColor += ";fill-opacity:"+opacity;
				}
			}
			else if( vectorFillColor != null )
			{
				strokeColor = "fill:" + StyleUtils.getHexidecimalString(vectorFillColor);
				opacity = vectorFillColor.getAlpha();
				if( opacity < 255 )
					strokeColor += ";fill-opacity:"+opacity;
			}
			
			// When both colors are null nothing is added here, and the style then begins with the
			// semicolon of the next property.
			if( strokeColor.length() > 1 )
				svgStr += strokeColor;
			// Unlike the image and SVG branches, width and height are written here only when both
			// are positive.
			if (markerSize.getWidth()>0 && markerSize.getHeight()>0) {
				svgStr += ";width:" + markerStrX + markerUnit +
					";height:" + markerStrY + markerUnit;
			}
			svgStr += labelStyle;
			svgStr += "\">\n";
			
			String pointsStr;
			int i;
	
			switch(markerType) {
			case MARKER_POLYGON: 
				// Pairs are joined with commas, e.g. {0,0,10,0,5,8} gives
				// "0.0,0.0,10.0,0.0,5.0,8.0". A zero-length array passes the even check, but
				// reading the first pair then throws ArrayIndexOutOfBoundsException.
				if( vector!=null && vector.length % 2 == 0) {
					pointsStr = "" + vector[0] + "," + vector[1];
					for( i=2; i<vector.length; i+=2 )
						pointsStr += "," + vector[i] + "," + vector[i+1];
					svgStr += "    <polygon points=\"" + pointsStr + "\" />\n";
				}
				break;
			case MARKER_POLYLINE:
				if( vector!=null && vector.length % 2 == 0) {
					pointsStr = "" + vector[0] + "," + vector[1];
					for( i=2; i<vector.length; i+=2 )
						pointsStr += "," + vector[i] + "," + vector[i+1];
					svgStr += "    <polyline points=\"" + pointsStr + "\" />\n";
				}
				break;
			case MARKER_RECT:
				// Exactly four values are required, written as two x,y pairs.
				if( vector!=null && vector.length == 4) {
					pointsStr = "" + vector[0] + "," + vector[1];
					for( i=2; i<vector.length; i+=2 )
						pointsStr += "," + vector[i] + "," + vector[i+1];
					svgStr += "    <rect points=\"" + pointsStr + "\" />\n";
				}
				break;
			case MARKER_CIRCLE:
				// Any non-null vector produces the same fixed circle element; the vector's values
				// are not read.
				if( vector!=null ) 
				{
					svgStr += "    <circle cx=\"0\" cy=\"0\" r=\"0\" />\n";
				}
				break;
			case MARKER_TTF:
				// Reads ttf's name, so a TrueType font with a name must be set before a TTF marker
				// is serialized; the name is upper-cased and escaped.
				svgStr += "    <ttfSymbol fontName=\""
					+ XMLUtil.replaceXMLEntities(ttf.getName().toUpperCase()) + "\" charCode=\""
					+ this.glyphCharCode + "\" />\n";
				break;
			}
			svgStr +=  anchorStr +
				"  </g>\n" +
				"</svg>";
			return svgStr;
		}
		
		// Reached for any marker type outside the seven constants.
		return null;
	}

	
	public void setMarkerType(int markerType) {
		this.markerType = markerType;
	}

	public int getMarkerType() {
		return markerType;
	}

	public void setMarkerImageBinary(byte[] markerImageBinary) {
		this.markerImageBinary = markerImageBinary;
	}

	public byte[] getMarkerImageBinary() {
		return this.markerImageBinary;
	}
	
	public void setMarkerImageType(int markerImageType) {
		this.markerImageType = markerImageType;
	}

	public int getMarkerImageType() {
		return this.markerImageType;
	}
	
	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public void setLabelFontColor(Color labelFontColor) {
		this.labelFontColor = labelFontColor;
	}

	public Color getLabelFontColor() {
		return labelFontColor;
	}
	
	/**
	 * setMarkerSize size definition.
	 */
	public void setMarkerSize(SizeDefinition2D markerSize) {
		// A new object is always installed, so null resets the size to a default SizeDefinition2D,
		// and the caller's object is not kept as this model's size.
		this.markerSize = new SizeDefinition2D();
		if (markerSize == null) return;
		this.markerSize.setSize( markerSize );
		this.markerSize.setUnit( markerSize.getUnit() );
	}
	
	/**
	 * getMarkerSize size definition.
	 */
	public SizeDefinition2D getMarkerSize() {
		return this.markerSize;
	}
	
	/**
	 * getMarkerWidth marker width
	 */
	public double getMarkerWidth() {
		return this.markerSize.getWidth();
	}
	
	/**
	 * setMarkerWidth marker width
	 */
	public void setMarkerWidth(double width) {
		// Edits the current size object in place, so the unit set earlier is kept.
		this.markerSize.setWidth(width);
	}
	
	/**
	 * getMarkerHeight marker height
	 */
	public double getMarkerHeight() {
		return this.markerSize.getHeight();
	}
	
	/**
	 * setMarkerHeight marker height
	 */
	public void setMarkerHeight(double height) {
		this.markerSize.setHeight(height);
	}
	
	public String getMarkerSizeUnit() {
		return this.markerSize.getUnit();
	}
	
	public void setMarkerSizeUnit(String unit) {
		this.markerSize.setUnit(unit);
	}

	/**
	 * Writes the same width as setMarkerWidth; the forced getters truncate that width, so 16.9
	 * reads back as 16.
	 */
	public void setForcedWidth(int value) {
		this.markerSize.setWidth(value);
	}
	
	public int getForcedWidth() {
		return (int)this.markerSize.getWidth();
	}
	
	public void setForcedHeight(int value) {
		this.markerSize.setHeight(value);
	}
	
	public int getForcedHeight() {
		return (int)this.markerSize.getHeight();
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public double getRotation() {
		return this.rotation;
	}
	
	public void setVector(double[] vector) {
		this.vector = vector;
	}

	public double[] getVector() {
		return this.vector;
	}
	
	public void setVectorFillColor(Color vectorFillColor) {
		this.vectorFillColor = vectorFillColor;
	}

	public Color getVectorFillColor() {
		return this.vectorFillColor;
	}
	
	public void setVectorStrokeColor(Color vectorStrokeColor) {
		this.vectorStrokeColor = vectorStrokeColor;
	}

	public Color getVectorStrokeColor() {
		return this.vectorStrokeColor;
	}
	
	public void setVectorStrokeWidth(float vectorStrokeWidth) {
		this.vectorStrokeWidth = vectorStrokeWidth;
	}

	public float getVectorStrokeWidth() {
		return this.vectorStrokeWidth;
	}
	
	/**
	 * Set the orientation and compute the rotation angle in radian
	 */
	 public double setOrientation(double x, double y, double z) {
	     // The z component is stored but takes no part in the angle.
	     this.ox = x;
	     this.oy = y;
	     this.oz = z;

	     // the y-axis points downward.
	     this.rotation =  Math.atan2(-oy, ox);
	     return this.rotation;
	 }
	 
	 /**
	  * Get orientation
	  */
	 public double[] getOrientation() {
	     // A new array on each call, so changing it does not alter the stored orientation.
	     return new double[]{ox, oy, oz};
	 }
	 
	 /**
	  * Reset the orientation to default (east-facing)
	  */
	 public void resetOrientation() {
		ox=1;
	    oy=0;
	    oz=0;
	    rotation=0;
	}
	 
	public void setGlyphCharCode(int glyphCharCode) {
		this.glyphCharCode = glyphCharCode;
	}

	public int getGlyphCharCode() {
		return this.glyphCharCode;
	}
	
	public void setTruetypeFontName(String name) {
		// Reuses an existing TrueType font and changes only its name.
		if (ttf==null) {
			ttf = new TruetypeFont();
		}
		ttf.setName(name);
	}
	
	public String getTruetypeFontName() {
		return (ttf==null? null: ttf.getName());
	}


	/**
	 * Set the TTF
	 * @param ttf
	 */
	public void setTruetypeFont(TruetypeFont ttf) {
		this.ttf = ttf;
	}
	
	/**
	 * Get the TTF
	 * @return the TTF
	 */
	public TruetypeFont getTruetypeFont() {
		return ttf;
	}
	
	/**
	 * Set the TTF
	 * @param font
	 */
	public void setTruetypeFont(Font font) {
		if (ttf==null) {
			ttf = new TruetypeFont();
		}
		// A name already set on the TrueType font is kept; the upper-cased font family is used
		// only when the name is null.
		ttf.setFont(font);
		if (ttf.getName()==null) {
			ttf.setName(font.getFamily().toUpperCase());
		}
	}


	/**
	 * setLabelOffsetSize size definition.
	 */
	public void setLabelOffsetSize(SizeDefinition2D labelOffset) {
		// Same replace-then-copy rule as setMarkerSize: null resets the label offset to a default
		// SizeDefinition2D.
		this.labelOffset = new SizeDefinition2D();
		if (labelOffset == null ) return;
		this.labelOffset.setSize(labelOffset);
		this.labelOffset.setUnit(labelOffset.getUnit());
	}

	/**
	 * getLabelOffsetSize size definition
	 */
	public SizeDefinition2D getLabelOffsetSize() {
		return this.labelOffset;
	}
	
	/**
	 * getLabelOffsetSizeX width
	 */
	public double getLabelOffsetSizeX() {
		return this.labelOffset.getWidth();
	}

	/**
	 * setLabelOffsetSizeX width
	 */
	public void setLabelOffsetSizeX(double width) {
		this.labelOffset.setWidth(width);
	}
	
	/**
	 * getLabelOffsetSizeY height
	 */
	public double getLabelOffsetSizeY() {
		return this.labelOffset.getHeight();
	}
	
	public void setLabelOffsetSizeY(double height) {
		this.labelOffset.setHeight(height);
	}
	
	public String getLabelOffsetUnit() {
		return this.labelOffset.getUnit();
	}
	
	public void setLabelOffsetUnit(String unit) {
		this.labelOffset.setUnit(unit);
	}

	public void setLabelOffsetX(int offsetX) {
		// Shares the width with setLabelOffsetSizeX; the int getters truncate that value.
		this.labelOffset.setWidth(offsetX);
	}

	public int getLabelOffsetX() {
		return (int)this.labelOffset.getWidth();
	}

	public void setLabelOffsetY(int offsetY) {
		this.labelOffset.setHeight(offsetY);
	}

	public int getLabelOffsetY() {
		return (int)this.labelOffset.getHeight();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}
	
	public void setUrlColumn(String urlColumn) {
		this.urlColumn = urlColumn;
	}

	public String getUrlColumn() {
		return this.urlColumn;
	}

	public String getUrlMarkerImageFormat() {
		return this.urlFormat;
	}

	public void setUrlMarkerImageFormat(String urlFormat) {
		this.urlFormat = urlFormat;
	}

	public String getLabelFontSizeUnit() {
		return labelFontSize.getUnit();
	}
	
	public void setLabelFontSizeUnit(String labelFontSizeUnit) {
		labelFontSize.setUnit(labelFontSizeUnit);
	}

	/**
	 * getLabelFontSizeValue size value of the label text.
	 */
	public float getLabelFontSizeValue() {
		return (float)labelFontSize.getValue();
	}

	public void setLabelFontSizeValue(float labelFontSize) {
		this.labelFontSize.setValue(labelFontSize);
	}
	
	/**
	 * setLabelFontSize size definition
	 */
	public void setLabelFontSize(SizeDefinition labelFontSize) {
		// Null resets the size to 12 with no unit; otherwise the value and unit are copied into a
		// new object, not shared with the caller.
		this.labelFontSize = new SizeDefinition(12.0, null);
		if (labelFontSize == null) return;
		this.labelFontSize.setValue(labelFontSize.getValue());
		this.labelFontSize.setUnit(labelFontSize.getUnit());
	}
    
    /**
     * setLabelFontSize size value and unit of the label text.
     */
    public void setLabelFontSize(float size, String unit) {
        // Unlike the SizeDefinition overload, this edits the existing object in place.
        this.labelFontSize.setValue(size);
        this.labelFontSize.setUnit(unit);
    }


	// ANCHOR POINT

	/**
	 * Set anchor point, relative to the marker
	 * @param x
	 * @param y
	 */
	public void setAnchorPoint(double x, double y) {
		// Both coordinates must lie in the closed range 0 to 1, so 0 and 1.0 are accepted.
		if (x<0 || x>1.0 || y<0 || y>1.0) {
			throw new IllegalArgumentException("Invalid anchor point x or y.");
		}
		anchorPoint[0] = x;
		anchorPoint[1] = y;
	}

	/**
	 * Return anchor point
	 * @return anchor point
	 */
	public double[] getAnchorPoint() {
		// Returns the model's own array, so writes to it change the anchor that clone and
		// toXMLString use.
		return anchorPoint;
	}

	/**
	 * Set anchor point x
	 * @param x
	 */
	public void setAnchorX(double x) {
		anchorPoint[0] = x;
	}

	/**
	 * Get anchor point x
	 * @return anchor point x
	 */
	public double getAnchorX() {
		return anchorPoint[0];
	}

	/**
	 * Set anchor point y
	 * @param y
	 */
	public void setAnchorY(double y) {
		anchorPoint[1] = y;
	}

	/**
	 * Get anchor point y
	 * @return anchor point y
	 */
	public double getAnchorY() {
		return anchorPoint[1];
	}

	
	public String[] getStyleDependency() {
		// Returns a one-element array holding the TrueType font name, or null rather than an empty
		// array when no font is set.
		String[] styles = null;
		if (this.ttf != null) {
			styles = new String[1];
			styles[0] = this.ttf.getName();
		} else {
			styles = null;
		}
		return styles;
	}

	public SizeDefinition getLabelFontSize() {
		return this.labelFontSize;
	}
	
	/**
	 * Get the natural size of the SVG marker
	 * @return the natural size
	 */
	public double[] getSVGNaturalSize() {
		return svgNaturalSize;
	}
	
	/**
	 * set the natural size of the SVG marker
	 * @param size width and height
	 */
	public void setSVGNaturalSize(double[] size) {
		// Null or shorter arrays are ignored and leave the previous size unchanged; only the first
		// two values are copied.
		if( size!=null && size.length>=2 )
			svgNaturalSize = new double[]{size[0], size[1]};
	}
	
	public void setRawSVGString(String str) {
		// A null argument is ignored, so the previously stored SVG text remains.
		if( str != null )
			rawSVGString = str.trim();
	}
	
	public String getRawSVGString() {
		return rawSVGString;
	}

}
