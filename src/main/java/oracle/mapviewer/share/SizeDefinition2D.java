/*
 * A Dimension2D that also records a unit string, so a width and a height travel together with the
 * unit they were given in. Sizes are built directly or through parse, which turns two text
 * definitions into one value; isPixelUnit then tells whether that unit is a pixel unit.
 */
package oracle.mapviewer.share;

import java.awt.geom.Dimension2D;
import java.io.Serializable;

/**
 * This class defines a size of width followed by height.
 */
public class SizeDefinition2D extends Dimension2D implements Serializable
{
  private double width = 0;
  private double height = 0;
  private String unit = null;

  /**
   * the default constructor
   */
  public SizeDefinition2D()
  {
  }
  
  /**
   * construct a size.
   */
  public SizeDefinition2D( double width, double height, String unit )
  {
    this.width = width;
    this.height = height;
    this.unit = unit;
  }

  @Override
  public double getHeight()
  {
    return height;
  }

  public void setHeight(double height)
  {
    this.height = height;
  }

  @Override
  public double getWidth()
  {
    return width;
  }

  public void setWidth(double width)
  {
    this.width = width;
  }

  @Override
  public void setSize(Dimension2D d)
  {
    // A null argument leaves the current width and height unchanged instead of throwing.
    if( d == null )
      return;
    
    width = d.getWidth();
    height = d.getHeight();    
  }

  @Override
  public void setSize(double width, double height)
  {
    this.width = width;
    this.height = height;
  }
  
  /**
   * This method return the unit.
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
   * This method parses width and height definition(s) and creates an instance of SizeDefinition2D 
   * if both are valid. It returns null if either is invalid. The unit of the width is used.
   */
  public static SizeDefinition2D parse( String widthDef, String heightDef )
  {
    // A null or unparsable side makes the whole result null. The height's own unit is discarded,
    // so a width in one unit and a height in another end up sharing the width's unit.
    if( widthDef == null || heightDef == null )
      return null;
    
    SizeDefinition wSize = SizeDefinition.parse(widthDef);
    if( wSize == null )
      return null;
    
    SizeDefinition hSize = SizeDefinition.parse(heightDef);
    if( hSize == null )
      return null;
    
    return new SizeDefinition2D(wSize.getValue(), hSize.getValue(), wSize.getUnit());
  }

  /**
   * This method returns true if the unit is pixel (px or pt) or null.
   */
  public boolean isPixelUnit()
  {
    // The comparison ignores case, so PX and Pt both match. A unit that was never set also counts
    // as pixels.
    if( unit == null || unit.equalsIgnoreCase("pt") || unit.equalsIgnoreCase("px") )
      return true;
    return false;
  }
}
