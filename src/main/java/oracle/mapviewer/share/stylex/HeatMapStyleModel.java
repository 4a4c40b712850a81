/*
 * Holds heat map style settings (color stops, gradient step count, alpha, spotlight radius with
 * unit, grid sample factor, container theme name, interpolation method) and writes them as
 * AdvancedStyle XML. createGradientColors turns stops, numSteps and alpha into a palette through
 * StyleUtils. stringToColorStops parses a comma-separated color list back into stops. A
 * per-zoom-level map caches global maximum cell values, and only the first value stored for each
 * level is kept. clone gives the copy its own color array, radius object and zoom map.
 */
package oracle.mapviewer.share.stylex;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.style.StyleUtils;
import oracle.mapviewer.share.util.SharedUtils;

public class HeatMapStyleModel extends AbstractStyleModel
{
  private static final long serialVersionUID = 5536355586759208793L;
  // Kernel Estimate method. This is the default method.
  public static final int METHOD_KERNEL_ESTIMATE		= 1;
  
  // Inverse Distance Weighting method.
  public static final int METHOD_IDW					= 2;
  
  // Fast Alpha mapping method.
  public static final int METHOD_FAST_ALPHAMAP			= 3;
  private Color[]       colorStops;
  private int           numSteps         = 256;
  private int           alpha            = 255;
  /**
   * Defaults to 5 with a null unit, and setSpotLightRadiusSize resets to this same default before
   * copying, so the field is never left null.
   */
  private SizeDefinition  spotLightRadius  = new SizeDefinition(5, null);
  private String        containerThemeName = null;
  private double        gridSampleFactor = 2.5;
  /**
   * setMethod accepts only the three METHOD constants. toXMLString writes a method element only
   * for IDW and fast alphamap, so kernel estimate is implied when the element is absent.
   */
  private int method = METHOD_KERNEL_ESTIMATE; // default
  
  // flag indicating whether the global cell value range is enforced.
  private boolean globalCellValueRangeEnforced = false;
  
  // the maximum points in any single spotlight.
  private double maxPointsInSpotlight  = 0;
  /**
   * Maps Double zoom levels to Double maxima. It stays null until the first setGlobalMaxCellValue
   * call, and getGlobalMaxCellValue answers -1 while it is null.
   */
  private Map zoomLevelMaxCellValueMap = null;

  /*  
  // desired advanced style format:

    <?xml version = "1.0"?>
    <AdvancedStyle>
      <HeatMapStyle>
        <color_stops num_steps="n" alpha="m">
          color1,color2,...,colorN
        </color_stops>
        <spot_light_radius>20</spot_light_radius>
        <grid_sample_factor>2.0</grid_sample_factor>
        <container_theme>grid_theme_name</container_theme>
      </HeatMapStyle>
    </AdvancedStyle>
  */

  public Object clone ()
  {
    // The array, radius and map fields get fresh objects below, so later changes made through one
    // model's setters do not reach the other.
    HeatMapStyleModel newModel = (HeatMapStyleModel)super.clone ();

    if (colorStops != null)
    {
      newModel.colorStops = new Color[colorStops.length];
      for (int i = 0; i < colorStops.length; i ++)
      {
        try 
        {
          newModel.colorStops[i] = colorStops[i];
        } 
        catch (Exception e)
        {
        }
      }
    }
    // Builds a new SizeDefinition holding this radius's value and unit rather than sharing the
    // instance.
    newModel.setSpotLightRadiusSize(spotLightRadius);
    if (zoomLevelMaxCellValueMap != null)
      newModel.zoomLevelMaxCellValueMap = new HashMap(zoomLevelMaxCellValueMap);
    
    return newModel;
  }

  /**
   * @see oracle.mapviewer.share.style.AbstractStyleModel#getTypeName()
   */
  public String getTypeName ()
  {
    return "ADVANCED";
  }

  public void setColorStops (Color[] colorStops)
  {
    this.colorStops = colorStops;
  }

  public Color[] getColorStops ()
  {
    return colorStops;
  }

  public void setNumSteps (int numSteps)
  {
    this.numSteps = numSteps; 
  }

  public int getNumSteps ()
  {
    return numSteps;
  }
  
  public void setAlpha( int a )
  {
      this.alpha = a;
  }
  
  public int getAlpha ()
  {
      return alpha;
  }

  public void setSpotLightRadius (double spotLightRadius)
  {
    this.spotLightRadius.setValue(spotLightRadius);
  }

  public double getSpotLightRadius ()
  {
    return spotLightRadius.getValue ();
  }
  
  /**
   * Returns the size of spotlight radius.
   * @return spotlight radius.
   */
  public SizeDefinition getSpotLightRadiusSize()
  {
    return spotLightRadius;
  }
  
  /**
   * Sets the spotlight radius.
   * @param spotLightRadiusSize new  spotlight radius.
   */
  public void setSpotLightRadiusSize(SizeDefinition spotLightRadiusSize)
  {
    // Resets to the default before copying, so passing null leaves a radius of 5 with no unit; the
    // getters and toXMLString dereference this field without a null check.
    spotLightRadius = new SizeDefinition(5, null);
    if (spotLightRadiusSize == null)
    {
      return;
    }
    spotLightRadius.setValue(spotLightRadiusSize.getValue());
    spotLightRadius.setUnit(spotLightRadiusSize.getUnit());
  }
  
  /**
   * Returns the unit for spotlight size.
   * @return the spotlight unit as string. 
   */
  public String getSpotLightRadiusUnit()
  {
    return spotLightRadius.getUnit();
  }

  /**
   * Sets the unit of spotlight size.
   * @param u new unit.
   */
  public void setSpotLightRadiusUnit(String u)
  {
    spotLightRadius.setUnit(u);
  } 
  
  public void setContainerThemeName (String containerThemeName)
  {
    this.containerThemeName = containerThemeName;
  }

  public String getContainerThemeName ()
  {
    return containerThemeName;
  }

  public void setGridSampleFactor (double gridSampleFactor)
  {
    this.gridSampleFactor = gridSampleFactor;
  }

  public double getGridSampleFactor ()
  {
    return gridSampleFactor;
  }

  public Color[] createGradientColors ()
  {
  	// Nothing is cached, so the result always reflects the current colorStops, numSteps and alpha.
  	return StyleUtils.createMultiStopGradient(colorStops, numSteps, alpha);
  }

  /**
   * Shared pattern that prints maxPointsInSpotlight with at most two decimals and no trailing
   * zeros, e.g. 3.0 prints as "3" and 2.5 as "2.5".
   */
  static NumberFormat NF = new DecimalFormat("#.##");
  /**
   * @see oracle.mapviewer.share.style.AbstractStyleModel#toXMLString()
   */
  public String toXMLString ()
  {
    // The unit suffix is left off when it is null or "px" in any case, so pixel radii appear as
    // bare numbers.
    String unit = "";
    if (spotLightRadius.getUnit() != null &&
        !spotLightRadius.getUnit().equalsIgnoreCase("px"))
    {
      unit = spotLightRadius.getUnit();
    }
    String radius = StyleUtils.cleanDecimalZeros(
                     StyleUtils.getUSLocaleFormat(spotLightRadius.getValue()),1);
    // Pixel radii are truncated to whole numbers, e.g. 12.7 px is written as "12".
    if (spotLightRadius.isPixelUnit())
    {
      radius = String.valueOf((int)spotLightRadius.getValue());
    }
    String s = "<?xml version=\"1.0\" ?>\n<AdvancedStyle>\n   <HeatMapStyle>\n";
    s += "      <color_stops num_steps=\""+numSteps+"\" alpha=\""+alpha+"\">\n";
    String colorStopsStr = "";         
    if (colorStops != null)
    {
      // Loops over all but the last stop so that commas fall only between entries. Each hex string
      // drops its first character, and stringToColorStops puts a "#" in front of entries that lack
      // one.
      for (int i = 0; i < colorStops.length - 1; i ++)
      {
        String hexColorNoAlpha = StyleUtils.getHexidecimalString(colorStops[i]).substring(1); 
        colorStopsStr += hexColorNoAlpha + ",";
      }
      String hexColorNoAlpha = StyleUtils.getHexidecimalString(colorStops[(colorStops.length - 1)]).substring(1);
      colorStopsStr += hexColorNoAlpha;
    }
    s += "           "+colorStopsStr+"\n";
    s += "      </color_stops>\n";
    s += "      <spot_light_radius>"+ radius+unit +"</spot_light_radius>\n";
    s += "      <grid_sample_factor>"+gridSampleFactor+"</grid_sample_factor>\n";
    
    s += "      <container_theme>"+containerThemeName+"</container_theme>\n";
    if (this.getMethod() == METHOD_IDW ||
        this.getMethod() == METHOD_FAST_ALPHAMAP)
    	s += "      <method>"+getMethodName(this.getMethod())+"</method>\n";
    
    // Both the enforce flag and the spotlight count are written only when global range enforcement
    // is on.
    if( this.globalCellValueRangeEnforced )
    {
        s += "      <enforce_global_range>true</enforce_global_range>\n";
        s += "      <max_records_in_raidus>"+NF.format(maxPointsInSpotlight)+"</max_records_in_raidus>\n";
    }
    
    s += "    </HeatMapStyle>\n";
    s += "</AdvancedStyle>\n";

    return s;
  }

  public static Color[] stringToColorStops (String s)
  {
  	// Removes one trailing comma, so "FF0000,0000FF," is split into the same two entries as
  	// "FF0000,0000FF".
  	s = s.trim();
  	if( s.endsWith(",") )
  	    s = s.substring(0, s.length() - 1);
    List colorStrings = SharedUtils.splitBy(s, ",");
    Color[] colorStops = new Color[colorStrings.size()];
    for (int i = 0; i < colorStrings.size(); i ++)
    {
      String colstr = (String)colorStrings.get (i);
      // Accepts entries both with and without the leading "#", e.g. "FF0000" and "#FF0000" give
      // the same color.
      if (!colstr.startsWith ("#"))
        colstr = "#"+colstr;
      Color col = StyleUtils.getColor (colstr);
      colorStops[i] = col;
    }
    return colorStops;
  }

  /**
   * @see oracle.mapviewer.share.style.AbstractStyleModel#getStyleDependency()
   */
  public String[] getStyleDependency ()
  {
    // HeatMap style does not have dependency.
    return null;
  }

  public void setMethod( int m )
  {
    // Any other value throws IllegalArgumentException and leaves the current method unchanged.
    if (METHOD_IDW == m ||
    	METHOD_KERNEL_ESTIMATE == m ||
    	METHOD_FAST_ALPHAMAP == m)
      this.method = m;
    else
      throw new IllegalArgumentException( "Invalid method specified." );
  }

  public int getMethod(){ return this.method; }

  public static String getMethodName( int m )
  {
    switch (m)
    {
      case METHOD_KERNEL_ESTIMATE:return "kernel_estimate";
      case METHOD_IDW:return "idw";
      case METHOD_FAST_ALPHAMAP:return "fast_alphamap";
      // Unknown codes get the kernel estimate name, matching the default method.
      default:return "kernel_estimate";
    }
  }

  public boolean isGlobalCellValueRangeEnforced()
  {
      return this.globalCellValueRangeEnforced;
  }
  
  public void setGlobalCellValueRangeEnforced(boolean globalRange)
  {
      this.globalCellValueRangeEnforced = globalRange;
  }
  
  public double getMaxPointsInSpotlight()
  {
      return this.maxPointsInSpotlight;
  }
  
  public void setMaxPointsInSpotlight(double v){ this.maxPointsInSpotlight = v; }
  
  /**
   * Returns the global maximum cell value stored for a zoom level,
   * or -1 if none is stored.
   * @param zoomLevel
   * @return
   */
  public double getGlobalMaxCellValue( double zoomLevel )
  {
      if( this.zoomLevelMaxCellValueMap == null )
          return -1;
      // Keys are compared with Double.equals, so 3.0 and 3.0000001 are separate zoom levels.
      Double key = new Double(zoomLevel);
      Object v = this.zoomLevelMaxCellValueMap.get( key );
      if( v != null )
          return ((Double)v).doubleValue();
      else
          return -1;
      
  }
  
  /**
   * Stores the global maximum cell value for a zoom level, unless one
   * is already stored.
   * @param value
   * @param zoomLevel
   */
  public void setGlobalMaxCellValue( double value, double zoomLevel )
  {
      if( this.zoomLevelMaxCellValueMap == null )
          this.zoomLevelMaxCellValueMap = new HashMap();

      Double key = new Double(zoomLevel);
      
      // The first value stored for a zoom level wins: calling set(40, 3.0) and then set(55, 3.0)
      // keeps 40.
      if( this.zoomLevelMaxCellValueMap.get( key ) == null )
      {
          Double origVal = new Double(value);
          this.zoomLevelMaxCellValueMap.put( key, origVal );
      }    
  }
}
