package oracle.mapviewer.share;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

public class ScaleBar implements Serializable {
	static final long serialVersionUID = 3230604429528980407L;

	protected boolean rendered = true;
	public static final String US_MODE = "US_MODE";
	public static final String METRIC_MODE = "METRIC_MODE";
	public static final String DUAL_MODES = "DUAL_MODES";
	public static final Color DEFAULT_COLOR1 = new Color(0x44, 0x44, 0x44, 210);
	public static final Color DEFAULT_COLOR2 = new Color(0xee, 0xee, 0xee, 210);
	public static final Font DEFAULT_FONT = new Font("Serif", Font.PLAIN, 12);

	private Color color1 = DEFAULT_COLOR1;
	private Color color2 = DEFAULT_COLOR2;
	private int lengthHint = 0;
	private Color labelColor = Color.black;
	private Font labelFont = DEFAULT_FONT;
	private float labelHaloSize = 0f;
	private String mode = METRIC_MODE; //  'US_MODE', 'METRIC_MODE' or 'DUAL_MODES'. Default is METRIC_MODE
	private String position = "NORTH_EAST"; // possible values: 'SOUTH_EAST', 'NORTH_EAST', 'SOUTH_WEST', 'NORTH_WEST', 'SOUTH', and 'NORTH'.  
	private String labelPosition = "TOP"; // possible values: TOP or BOTTOM. Default is TOP
	private int offsetX = 0;
	private int offsetY = 0;
	private boolean transformToWGS84 = false;

	
	public Object clone() {
		ScaleBar scalebar = new ScaleBar();
		scalebar.color1 = this.color1;
		scalebar.color2 = this.color2;
		scalebar.lengthHint = this.lengthHint;
		scalebar.labelColor = this.labelColor;
		scalebar.labelFont = this.labelFont;
		scalebar.labelHaloSize = this.labelHaloSize;
		scalebar.mode = this.mode;
		scalebar.position = this.position;
		scalebar.labelPosition = this.labelPosition;
		scalebar.offsetX = this.offsetX;
		scalebar.offsetY = this.offsetY;
		scalebar.rendered = this.rendered;
		scalebar.transformToWGS84 = this.transformToWGS84;
		
		return scalebar;
	}
	
	/**
	 * Set the unit of measurement of this scale bar.
	 * @param mode ScaleBar unit of the scale bar. This string can be "US_MODE" 
	 * for US Units, "METRIC_MODE" for metric units.
	 */
	public void setMode(String mode) {
		if (mode!=null) {
			this.mode = mode.toUpperCase();
		}
	}
	
	/**
	 * Get the unit of measurement for this scale bar.
	 * @return the unit of measurement for this scale bar. This string can be "US_MODE" 
	 * for US Units, "METRIC_MODE" for metric units.
	 */
	public String getMode() {
		return this.mode;
	}
	
	/**
	 * Set the first main color used to render the scale bar.
	 * @param color1 the first main color used to render the scale bar.
	 */
	public void setColor1(Color color1) {
		this.color1 = color1;
	}
	
	/**
	 * Get the first main color used to render the scale bar.
	 * @return the first main color used to render the scale bar.
	 */
	public Color getColor1() {
		return this.color1;
	}
	
	/**
	 * Set the second main color used to render the scale bar.
	 * @param color2 the second main color used to render the scale bar.
	 */
	public void setColor2(Color color2) {
		this.color2 = color2;
	}
	
	/**
	 * Get the second main color used to render the scale bar.
	 * @return the second main color used to render the scale bar.
	 */
	public Color getColor2() {
		return this.color2;
	}
	
	/**
	 * Set the length hint of the Scale Bar
	 * @param lengthHint length hint
	 */
	public void setLengthHint(int lengthHint) {
		this.lengthHint = lengthHint;
	}
	
	/**
	 * Get the length hint of the Scale Bar
	 * @return the length hint of the Scale Bar in pixels
	 */
	public int getLengthHint() {
		return this.lengthHint;
	}
	
	/**
	 * Set the color used to draw label strings as well as the main color
	 * used to render the scale bar.
	 * @param labelColor the color used to draw label strings of the scale bar.
	 */
	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}
	
	/**
	 * Get the color used to draw label strings of this scale bar, as well as the
	 * main color used to render the scale bar.
	 * @return the color used to draw label strings of this scale bar, as well as the
	 * main color used to render the scale bar.
	 */
	public Color getLabelColor() {
		return this.labelColor;
	}
	
	/**
	 * Set the font used to draw label of this scale bar. 
	 * @param labelFont the font used to draw label of this scale bar. 
	 */
	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}
	
	/**
	 * Get the font used to draw label of this scale bar. 
	 * @return the font used to draw labels of this scale bar. 
	 */
	public Font getLabelFont() {
		return this.labelFont;
	}
	
	/**
	 * Set the label halo size for this scale bar. If the label halo size is 0 or unset,
	 * then the label halo effect for this scale bar is not used.
	 * @param labelHaloSize the label halo width (in pixels) used for this scale bar. 
	 */
	public void setLabelHaloSize(float labelHaloSize) {
		this.labelHaloSize = labelHaloSize;
	}
	
	/**
	 * Get the label halo size used for this scale bar. 
	 * @return the label halo size used for this scale bar. 
	 */
	public float getLabelHaloSize() {
		return this.labelHaloSize;
	}
	
	/**
	 * Set the position of the scale bar.
	 * @param position the position of the scale bar. Valid values are: "SOUTH_EAST", "NORTH_EAST", "SOUTH_WEST",
	 * "NORTH_WEST", "NORTH", or "SOUTH"
	 */
	public void setPosition(String position) {
		String upperPosition = position.toUpperCase();
		
		if ("SOUTH_EAST".equals(upperPosition) || "NORTH_EAST".equals(upperPosition)
				|| "SOUTH_WEST".equals(upperPosition) || "NORTH_WEST".equals(upperPosition)
				|| "NORTH".equals(upperPosition) || "SOUTH".equals(upperPosition)){
			this.position = upperPosition;
		} else {
			System.err.println("invalid position for scale bar specified.");
		}
	}
	
	/**
	 * Get the position of this scale bar.
	 * @return the position of this scale bar.
	 */
	public String getPosition() {
		return this.position;
	}
	
	/**
	 * Set whether this scale bar is rendered or not.
	 * @param rendered whether this scale bar is rendered.
	 */
	public void setRendered(boolean rendered) {
		this.rendered = rendered;
	}
	
	/**
	 * Get whether this scale bar is rendered or not.
	 * @return whether this scale bar is rendered.
	 */
	public boolean isRendered() {
		return this.rendered;
	}

	/**
	 * Get the x-offset of the scale bar.
	 * @return the x-offset of this scale bar.
	 */
	public int getOffsetX() {
		return this.offsetX;
	}
	
	/**
	 * Set the x-offset of this scale bar.
	 * @param offsetX the x-offset of the scale bar.
	 */
	public void setOffsetX(int offsetX) {
		if (offsetX <= 0)
			this.offsetX = 0;
		else
			this.offsetX = offsetX;
	}

	/**
	 * Get the y-offset of the scale bar.
	 * @return the y-offset of this scale bar.
	 */
	public int getOffsetY() {
		return this.offsetY;
	}
	
	/**
	 * Set the y-offset of this scale bar.
	 * @param offsetY the y-offset of the scale bar.
	 */
	public void setOffsetY(int offsetY) {
		if (offsetY <= 0)
			this.offsetY = 0;
		else
			this.offsetY = offsetY;
	}
	
	/**
	 * Returns the label position set for this scaleBar.
	 * @return the scale bar label position.
	 */
	public String getLabelPosition() {
		return this.labelPosition;
	}
	
	/**
	 * Set the label position for this scaleBar.
	 * @param labelPosition the scale bar label position, "TOP" or "BOTTOM".
	 */
	public void setLabelPosition(String labelPosition) {
		if(labelPosition == null) {
			return;
		}
		else if(labelPosition.equalsIgnoreCase("TOP") || labelPosition.equalsIgnoreCase("BOTTOM")) {
			this.labelPosition = labelPosition.toUpperCase();
		}
		else {
			return;
		}
	}
	
	/**
	 * Set whether this scaleBar should be transformed to WGS84 SRID.
	 * @param transformToWGS84 boolean value whether scale bar needs to be transformed to WGS84.
	 */
	public void setTransformToWGS84(boolean transformToWGS84) {
          this.transformToWGS84 = transformToWGS84;
	}

	/**
	 * Return whether the scale bar should be transformed to WGS84 SRID.
	 * @return the scaleBar transform to WGS84 flag.
	 */
	public boolean getTransformToWGS84() {
          return this.transformToWGS84;
	}

}
