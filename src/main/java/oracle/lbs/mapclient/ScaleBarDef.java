package oracle.lbs.mapclient;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
  A ScaleBarDef object encompasses settings of the scale bar, which include
  scale bar color, font and position etc.<br>
  <br>
  The position of the scale bar is specified with "position" attribute
  and "offsetX" and "offsetY" attributes.
*/
public class ScaleBarDef implements Serializable, Cloneable
{
  /** Use U.S. unit only. */
  public static final String US_MODE     = "US_MODE";
  /** Use metric unit only. */
  public static final String METRIC_MODE = "METRIC_MODE";
  /** Use both modes. */
  public static final String DUAL_MODES  = "DUAL_MODES";
                         
  /** Default bar color on odd segments. */
  public static final Color DEFAULT_COLOR1 = new Color(0x44, 0x44, 0x44, 210);
  /** Default bar color on even segments. */
  public static final Color DEFAULT_COLOR2 = new Color(0xEE, 0xEE, 0xEE, 210);
  /** Default label font. */
  public static final Font  DEFAULT_FONT   = new Font("Serif", Font.PLAIN, 12);

  private Color color1      = DEFAULT_COLOR1;
  private Color color2      = DEFAULT_COLOR2;
  private int   lengthHint  = 0;
  private Color labelColor  = Color.black;
  private Font  labelFont   = DEFAULT_FONT;
  private float labelHaloSize = 0.0f;
  private String mode       = METRIC_MODE;
  private String position   = "NORTH_EAST";
  private String labelPosition = "TOP";
  private int    offsetX    = 0;
  private int    offsetY    = 0;

  public ScaleBarDef()
  {
  }

  /**
   * Creates a copy of this ScaleBarDef object.
   */
  @Override
  public Object clone()
  {
    ScaleBarDef o = new ScaleBarDef();
    o.color1     = color1;
    o.color2     = color2;
    o.lengthHint = lengthHint;
    o.labelColor = labelColor;
    o.labelFont  = labelFont;
    o.labelHaloSize = labelHaloSize;
    o.mode       = mode;
    o.position   = position;
    o.labelPosition  = labelPosition;
    o.offsetX    = offsetX;
    o.offsetY    = offsetY;
    return o;
  }

  /**
   * Sets the mode.  Use one of the constants: US_MODE, METRIC_MODE, DUAL_MODES.
   * Default is METRIC_MODE.
   */
  public void setMode(String m)
  {
    if (m != null)
    mode = m.toUpperCase();
  }

  /**
   * Gets the mode.
   */
  public String getMode()
  {
    return mode;
  }


  /**
   * Sets the bar color on odd segments.
   * Default is DEFAULT_COLOR1.
   */
  public void setColor1(Color c)
  {
    color1 = c;
  }

  /**
   * Gets the bar color on odd segments.
   */
  public Color getColor1()
  {
    return color1;
  }
 
 
  /**
   * Sets the bar color on even segments.
   * Default is DEFAULT_COLOR2.
   */
  public void setColor2(Color c)
  {
    color2 = c;
  }

  /**
   * Gets the bar color on even segments.
   */
  public Color getColor2()
  {
    return color2;
  }
 

  /**
   * Sets the scale-bar length hint.
   * Default is 0.
   */
  public void setLengthHint(int l)
  {
    lengthHint = l;
  }

  /**
   * Gets the scale-bar length hint.
   */
  public int getLengthHint()
  {
    return lengthHint;
  }


  /**
   * Sets the label color.
   * Default is Color.black.
   */
  public void setLabelColor(Color c)
  {
    labelColor = c;
  }

  /**
   * Gets the label color.
   */
  public Color getLabelColor()
  {
    return labelColor;
  }


  /**
   * Sets the label font.
   * Default is DEFAULT_FONT;
   */
  public void setLabelFont(Font f)
  {
    labelFont = f;
  }

  /**
   * Gets the label font.
   */
  public Font getLabelFont()
  {
    return labelFont;
  }


  /**
   * Sets the size of the label halo.  The halo is a color, a few pixels
   * thick, placed around each letter to be able to read labels without
   * the background context color interfering with readability.
   * Default is 0.0.
   */
  public void setLabelHaloSize(float size)
  {
    labelHaloSize = size;
  }

  /**
   * Gets the size of the label halo.
   */
  public float getLabelHaloSize()
  {
    return labelHaloSize;
  }


  /**
   * Sets the scale-bar position.
   * Default is NORTH_EAST.
   */
  public void setPosition(String pos)
  {
    String s = pos.toUpperCase();
    if ("SOUTH_EAST".equals(s) ||
      "NORTH_EAST".equals(s) ||
      "SOUTH_WEST".equals(s) ||
      "NORTH_WEST".equals(s) ||
      "NORTH".equals(s) ||
      "SOUTH".equals(s))
    {
      position = s;
    }
    else
        System.err.println("invalid position for scale bar specified.");
     
  }
  
  /**
   * Gets the scale-bar position.
   */
  public String getPosition()
  {
    return position;
  }


  /**
   * Gets the scale bar offset in the X direction.
   */
  public int getOffsetX()
  {
    return offsetX;
  }

  /**
   * Sets the scale bar offset in the X direction.
   * Default is 0.
   */
  public void setOffsetX(int offset)
  {
    if (offset <= 0 )
      offsetX = 0;
    else
      offsetX = offset;
  }

  /**
   * Gets the scale bar offset in the Y direction.
   */
  public int getOffsetY()
  {
    return offsetY;
  }

  /**
   * Sets the scale bar offset in the Y direction.
   * Default is 0.
   */
  public void setOffsetY(int offset)
  {
    if (offset <= 0 )
      offsetY = 0;
    else
      offsetY = offset;
  }  
  
  /**
   * Gets the scale bar Label Position.
   */
  public String getLabelPosition()
  {
    return labelPosition;
  }

  /**
   * Sets the scale bar Label Position.
   */
  public void setLabelPosition(String position)
  {
    if(position != null && (position.equalsIgnoreCase("TOP") ||
      position.equalsIgnoreCase("BOTTOM")))
  {
    labelPosition = position.toUpperCase();
  }
  }  
  
}
