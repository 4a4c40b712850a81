/*
 * A one-dimensional size: a value with the unit it was given in. SizeDefinition2D is its
 * two-dimensional twin and builds on parse; isPixelUnit tells whether the unit is a pixel unit.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class defines a size: a value followed by a unit.
 */
public class SizeDefinition implements Serializable
{
  // a leading decimal number, then the unit
  private static final Pattern SIZE = Pattern.compile("([+-]?(?:\\d+(?:\\.\\d*)?|\\.\\d+))(.*)");

  private double value = 0;
  private String unit = null;

  /**
   * construct a size.
   */
  public SizeDefinition( double value, String unit )
  {
    this.value = value;
    this.unit = unit;
  }

  public double getValue()
  {
    return value;
  }

  public void setValue(double value)
  {
    this.value = value;
  }

  /**
   * This method return the unit; null means pixels.
   */
  public String getUnit()
  {
    return unit;
  }

  /**
   * This method sets the unit.
   */
  public void setUnit(String unit)
  {
    this.unit = unit;
  }

  /**
   * This method parses a size definition such as "12px", "12" or "1.5 km". It returns null if
   * the definition does not start with a number.
   */
  public static SizeDefinition parse( String sizeDef )
  {
    if( sizeDef == null )
      return null;
    Matcher m = SIZE.matcher(sizeDef.trim());
    if( !m.matches() )
      return null;
    String unit = m.group(2).trim();
    return new SizeDefinition(Double.parseDouble(m.group(1)), unit.length() == 0 ? null : unit);
  }

  /**
   * This method returns true if the unit is pixel (px or pt) or null.
   */
  public boolean isPixelUnit()
  {
    return unit == null || unit.equalsIgnoreCase("pt") || unit.equalsIgnoreCase("px");
  }
}
