package oracle.lbs.mapclient;
import java.io.Serializable;
import oracle.mapviewer.share.XMLUtil;

/**
 * This class represents a MapViewer server.
 * It provides methods to retrieve map information from and generate maps on the server.
 */

public class MapViewer implements Serializable
{
  /*
    Internal object that represents a typical request to mapviewer (either
    plain map request, theme based map request, or spatial query).
  */
  MapRequest mRequest = null;

  /**
   * Creates a simple line or polygon style in SVG format.
   * <p>A simple line/polygon style is used to render the line/polygon feature using solid color.
   * This method creates a simple line or polygon style using SVG with the given properties.
   * The argument FillColor will be ignored if the line or polygon style is used for rendering lines.
   * <p><b>Representation in XML Format:</b></p>
   * <Pre>
   * <style name=styleName>
   * <svg width="1in" height="1in" >
   * <g class="color" style="stroke:strokeColor;stroke-opacity:strokeOpacity;fill:fillColor;fill-opacity:fillOpacity" >
   * <rect width="50" height="50"/>
   *  </g>
   * </svg>
   * </style>
   * </Pre>
   *<p><b>PRE-CONDITION</b></p>
   *<ul>
   * <li> styleName is not null and not zero-length
   * <li> strokeColor and fillColor are in a # followed by 6 digit hex format
   * <li> at least one of strokeColor and fillColor must have a value
   * </ul>
   *<p><b>POST-CONDITION</b></p>
   *<ul>
   * <li> the style is registered as a dynamic style under styleName.
   *</ul>
   *
   * @param  styleName      Name for the style.
   * @param  strokeColor    Line color.
   * @param  fillColor      Fill color for the polygon feature.
   * @param  strokeOpacity  Line opacity. A value outside 0 to 255 means leaving the value unset.
   * @param  fillOpacity    Fill opacity for the polygon feature.
   * A value outside 0 to 255 means leaving the value unset.
   *
   */
  public void addColorStyle(
                String styleName, String strokeColor, String fillColor,
                int strokeOpacity, int fillOpacity) throws Exception {

    String strokeOpacityStr, fillOpacityStr, strokeStr, fillStr;

    if (strokeOpacity >=0 && strokeOpacity <=255)
      strokeOpacityStr = "stroke-opacity:" + strokeOpacity + ";" ;
    else
      strokeOpacityStr = "";
    if (fillOpacity >=0 && fillOpacity <=255)
      fillOpacityStr = "fill-opacity:" + fillOpacity ;
    else
      fillOpacityStr = "";
    if (strokeColor == null || strokeColor.length() <=0)
      strokeStr = "";
    else
      strokeStr = "stroke:" + strokeColor +";" ;
    if (fillColor == null || fillColor.length() <=0)
      fillStr = "";
    else
      fillStr = "fill:" + fillColor + ";" ;

    String style_str =
    "    <style name=\"" +
    XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
    "    " + "  <svg width=\"1in\" height=\"1in\" >\n" +
    "    " + "    <g class=\"color\" style=\"" +
    XMLUtil.replaceXMLEntities(strokeStr) + strokeOpacityStr +
    XMLUtil.replaceXMLEntities(fillStr) + fillOpacityStr + "\" >\n" +
    "    " + "      <rect width=\"50\" height=\"50\"/>\n" +
    "    " + "    </g>\n" +
    "    " + "  </svg>\n" +
    "    " + "</style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

/**
   * Creates a simple line or polygon style in SVG format.
   * <p>A simple line/polygon style is used to render the line/polygon feature using solid color.
   * This method creates a simple line or polygon style using SVG with the given properties.
   * The argument FillColor will be ignored if the line or polygon style is used for rendering lines.
   * <p><b>Representation in XML Format:</b></p>
   * <Pre>
   * <style name=styleName>
   * <svg width="1in" height="1in" >
   * <g class="color" style="stroke:strokeColor;stroke-width:strokeWidth;stroke-opacity:strokeOpacity;fill:fillColor;fill-opacity:fillOpacity" >
   * <rect width="50" height="50"/>
   *  </g>
   * </svg>
   * </style>
   * </Pre>
   *<p><b>PRE-CONDITION</b></p>
   *<ul>
   * <li> styleName is not null and not zero-length
   * <li> strokeColor and fillColor are in a # followed by 6 digit hex format
   * <li> strokeWidth is the width of line (polylinestyle), or the stroke line (polygonstyle),
                          Units are number of pixels.
   * <li> at least one of strokeColor and fillColor must have a value
   * </ul>
   *<p><b>POST-CONDITION</b></p>
   *<ul>
   * <li> the style is registered as a dynamic style under styleName.
   *</ul>
   *
   * @param  styleName      Name for the style.
   * @param  strokeColor    Line color.
   * @param  fillColor      Fill color for the polygon feature.
   * @param  strokeOpacity  Line opacity. A value outside 0 to 255 means leaving the value unset.
   * @param  fillOpacity    Fill opacity for the polygon feature.
   * A value outside 0 to 255 means leaving the value unset.
   * @param  strokeWidth    Line width; null means leaving the value unset.
   */
  public void addColorStyle(
                String styleName, String strokeColor, String fillColor,
                int strokeOpacity, int fillOpacity, String strokeWidth) throws Exception {

    String strokeOpacityStr, fillOpacityStr, strokeStr, fillStr;

    if (strokeOpacity >=0 && strokeOpacity <=255)
      strokeOpacityStr = "stroke-opacity:" + strokeOpacity + ";" ;
    else
      strokeOpacityStr = "";
    if (fillOpacity >=0 && fillOpacity <=255)
      fillOpacityStr = "fill-opacity:" + fillOpacity ;
    else
      fillOpacityStr = "";
    if (strokeColor == null || strokeColor.length() <=0)
      strokeStr = "";
    else
      strokeStr = "stroke:" + strokeColor +";" ;
    if (strokeWidth != null)
      strokeStr += "stroke-width:" + strokeWidth +";" ;
    if (fillColor == null || fillColor.length() <=0)
      fillStr = "";
    else
      fillStr = "fill:" + fillColor + ";" ;

    String style_str =
    "    <style name=\"" +
    XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
    "    " + "  <svg width=\"1in\" height=\"1in\" >\n" +
    "    " + "    <g class=\"color\" style=\"" +
    XMLUtil.replaceXMLEntities(strokeStr) + strokeOpacityStr +
    XMLUtil.replaceXMLEntities(fillStr) + fillOpacityStr + "\" >\n" +
    "    " + "      <rect width=\"50\" height=\"50\"/>\n" +
    "    " + "    </g>\n" +
    "    " + "  </svg>\n" +
    "    " + "</style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

  /**
   * Creates a marker style in SVG format.
   * <p>The size of a marker can be preset by either specifying <I>width</I> and 
   * <I>height</I> or specifying <I>radius</I> according to the marker type.
   *
   * <b>Representation in XML Format:</b>
   * <Pre>
   * <style name=styleName>
   * <svg>
   * <g class="marker" style="stroke:strokeColor;fill:fillColor;width=width;height=height">
   * <polygon points="marker geometry shape here..." />
   * </g>
   * </svg>
   * </style>
   * </Pre>
   *<p><b>PRE-CONDITION</b></p>
   *<ul>
   * <li> styleName is not null and not zero-length
   * <li> markerType is 1 (polygon), 2 (polyline), 3 (circle) or 4 (rectangle)
   * <li> strokeColor and fillColor are in a # followed by 6 digit hex format
   * <li> width and height are pixel number
   * <li> for a circle, radius is pixel number to represent circle radius
   * <li> for a rectangle, points presents the coordinates
   *      of lower left and upper right corners of a rectangle.
   * <li> for a polygon or polyline, points presents SVG marker geometry.
   * </ul>
   * <p><b>POST-CONDITION</b></p>
   *<ul>
   * <li> the style is registered as a dynamic style under styleName.
   *</ul>
   *
   * @param  styleName      Name for the style.
   * @param  markerType     Marker type: 1 polygon, 2 polyline, 3 circle, 4 rectangle.
   * Any other value produces an empty marker element.
   * @param  strokeColor    Stroke color.
   * @param  fillColor      Fill color.
   * @param  width          Maximum width of a marker.
   * @param  height         Maximum height of a marker.
   * @param  points         The geometry shape of a marker.
   * @param  radius         The radius of a circle marker.
   *
   * @exception Exception   General exception.
   */
  public void addMarkerStyle(
                 String styleName, int markerType, String strokeColor,String fillColor,
                 String width, String height, String points, String radius)
    throws Exception {
    String strs = "";

    switch(markerType)
    {
      case(1) : strs="polygon points=\"" + points + "\""; break;
      case(2) : strs="polyline points=\"" + points + "\""; break;
      case(3) : strs="circle r=\"" + radius + "\""; break;
      case(4) : strs="rect points=\"" + points+ "\""; break;
    }
    String size="";
    if (width!=null && width.length()>0)
      size = "width=" + XMLUtil.replaceXMLEntities(width) + ";";
    if (height!=null && height.length()>0)
      size+= "height=" + XMLUtil.replaceXMLEntities(height);

    String strokeColorStr, fillColorStr;
    if (strokeColor == null || strokeColor.length() == 0)
      strokeColorStr = "";
    else
      strokeColorStr = "stroke:" + XMLUtil.replaceXMLEntities(strokeColor) + ";" ;

    if (fillColor == null || fillColor.length() == 0)
      fillColorStr = "";
    else
      fillColorStr = "fill:" + XMLUtil.replaceXMLEntities(fillColor) + ";" ;

   if (strokeColorStr == null && fillColorStr == null)
       throw new Exception("Both stroke and fill colors cannot be null.");
    String style_str =
    "    <style name=\"" +
    XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
    "    " + "  <svg>\n" +
    "    " + "    <g class=\"marker\" style=\"" +
    strokeColorStr + fillColorStr + size +
    "\">\n" +
    "    " + "      <" + strs + " />\n" +
    "    " + "      </g>\n" +
    "    " + "    </svg>\n" +
    "    " + "</style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

  /**
   * Creates a collection-bucket based advanced style in XML format.
   *
   * <b>Representation in XML Format:</b>
<Pre>
<style name=<BR>
    <AdvancedStyle> <BR>
     <BucketStyle> <BR>
      <Buckets> <BR>
       <CollectionBucket seq=0 label=bucket_label_1 style=style_for_bucket_1>value_1,value_2,...&lt;/CollectionBucket&gt; <BR>
      </Buckets> <BR>
     </BucketStyle> <BR>
    </AdvancedStyle> <BR>
</style> <BR>
</Pre>
   *<p><b>PRE-CONDITION</b></p>
   *<ul>
   * <li> styleName is not null and not zero-length
   * <li> labels.length, styles.length and values.length are same,
   *      and all the styles must be pre-defined before making this call, either
   *      through cache based styles or custom styles.
   * </ul>
   * <p><b>POST-CONDITION</b></p>
   *<ul>
   * <li> the style is registered as a dynamic style under styleName.
   * </ul>
   *
   * @param styleName the name of the dynamic style to create.
   * @param labels string labels for buckets
   * @param styles styles for buckets
   * @param values bucket values, bucket_values[bucket_idx][value_idx] is a value
   */
      public void addCollectionBucketStyle(
                    String styleName, String[] labels, String[] styles, String[][] values)
        throws Exception {
        String style_str =
        "    <style name=\"" +
          XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
          "    " + "    <AdvancedStyle>\n" +
          "    " + "       <BucketStyle>\n" +
          "    " + "         <Buckets>\n";
        for (int i=0; i<labels.length; i++) {
          style_str += "             <CollectionBucket seq=\"" + i + "\"" +
                                       " label=\"" +  XMLUtil.replaceXMLEntities(labels[i]) +
                                       "\" style=\"" +  XMLUtil.replaceXMLEntities(styles[i]) + "\">\n";
          for (int j=0; j<values[i].length; j++) {
            if (j>0)
              style_str += ",";
            style_str += XMLUtil.replaceXMLEntities(values[i][j]);
          }
          style_str += "</CollectionBucket>\n";
        }
        style_str += "              </Buckets>\n" +
                     "           </BucketStyle>\n" +
                     "        </AdvancedStyle>\n" +
                     "    </style>\n";

        mRequest.addDynamicStyle(styleName, style_str);
      }

  /**
   * This method is an alias to calling {@link #addRangedBucketStyle(String, String[], String[],
   * String[], String[], String)} with a null default style.
   */
   public void addRangedBucketStyle(
     String styleName, String[] labels, String[] mins, String[] maxs, String[] styles)
     throws Exception {
     addRangedBucketStyle(styleName, labels, mins, maxs, styles, null);
   }

   /**
   * Creates a ranged-bucket based advanced style in XML format.
   *
   * <b>Representation in XML Format:</b>
<Pre>
<style name=
    <AdvancedStyle> <BR>
     <BucketStyle> <BR>
      <Buckets default_style=style_for_values_null_or_out_of_range> <BR>
       <RangedBucket seq=0 label=bucket_1 low=min_of_range_1 high=max_of_range_1 style=style_for_bucket_1 /> <BR>
       <RangedBucket seq=1 label=bucket_2 low=min_of_range_2 high=max_of_range_2 style=style_for_bucket_2 /> <BR>
      </Buckets> <BR>
     </BucketStyle> <BR>
    </AdvancedStyle>
</style>
</Pre>
   *<p><b>PRE-CONDITION</b></p>
   *<ul>
   * <li>styleName is not null and not zero-length
   * <li>labels.length, mins.length, maxs.length and styles.length should
   *     be all the same
   * <li> an element of mins or maxs that is not defined must be specified as null;
   *      the corresponding attribute is then left out.
   * <li> all the styles must be pre-defined before making this call, either
   *      through cache based styles or custom styles.
   *</ul>
   *<p><b>POST-CONDITION</b></p>
   *<ul>
   * <li> the style is registered as a dynamic style under styleName.
   *</ul>
   *
   * @param styleName the name of the dynamic style to create.
   * @param labels string labels for buckets
   * @param mins minimum value for the bucket
   *        (null value means the bucket has no minimum value, infinitely small)
   * @param maxs maximum value for the bucket
   *        (null value means the bucket has no maximum value, infinitely large)
   * @param styles styles for buckets
   * @param defaultStyle style for NULL values or values out of range
   *        (null value means no default style is written)
   */
  public void addRangedBucketStyle(
               String styleName, String[] labels, String[] mins, String[] maxs, String[] styles,
               String defaultStyle)
    throws Exception {
    String defaultstyle_str = "";

    if (defaultStyle != null) {
      defaultstyle_str = " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" ";
    }

    String style_str =
    "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
    "    " + "    <AdvancedStyle>\n" +
    "    " + "       <BucketStyle>\n" +
    "    " + "         <Buckets" + defaultstyle_str + ">\n";
    for (int i=0; i<mins.length; i++) {
                 style_str += "             <RangedBucket seq=\"" + i + "\"" +
                          " label=\"" + XMLUtil.replaceXMLEntities(labels[i]) + "\"";

                 // specify minimum value
                 if (mins[i] != null)
                       style_str += " low=\"" + XMLUtil.replaceXMLEntities(mins[i]) + "\"";

                 // specify maximum value
                 if (maxs[i] != null)
                       style_str += " high=\"" + XMLUtil.replaceXMLEntities(maxs[i]) + "\"";

                 // specify bucket style value
                 style_str += " style=\"" + XMLUtil.replaceXMLEntities(styles[i]) +  "\" />\n";
                 }

                 style_str += "              </Buckets>\n" +
                 "           </BucketStyle>\n" +
                 "        </AdvancedStyle>\n" +
                 "    </style>\n";

                 mRequest.addDynamicStyle(styleName, style_str);
                 };

  /**
   * This method is an alias to calling {@link #addBucketStyle(String, String, String, int, String[], String)}
   * with a null default style.
   */
   public void addBucketStyle(
                 String styleName, String minValue, String maxValue,
                 int bucketCount, String[] styles)
     throws Exception {
     addBucketStyle(styleName, minValue, maxValue, bucketCount, styles, null);
   }

   /**
    * Adds a bucket style definition in XML format with equal-width buckets.
    *
    * <b>Representation in XML Format:</b>
    * <Pre>
     <style name=
     <AdvancedStyle> <BR>
      <BucketStyle> <BR>
       <Buckets default_style=style_for_values_null_or_out_of_range
              low=min_value high=max_value nbuckets=bucket_count
              styles=style_for_bucket_1,...,style_for_bucket_x
       /> <BR>
      </BucketStyle> <BR>
     </AdvancedStyle>
     </style>
   </Pre>
    *
    * <p><b>PRE-CONDITION</b></p>
    * <ul>
    * <li> styles, when given, holds at least bucketCount entries
    * <li> all the styles in the styles array must be pre-defined before making this call, either
    *      through cache based styles or custom styles.
    * </ul>
    * <p><b>POST-CONDITION</b></p>
    * <ul>
    * <li> the style is registered as a dynamic style under styleName.
    * </ul>
    *
    * @param styleName Name of the style.
    * @param minValue  The minimum value for the bucket.
    * @param maxValue  The maximum value for the bucket.
    * @param bucketCount The number of buckets.
    * @param styles  The styles for the buckets.
    * @param defaultStyle style for NULL values or values out of range.
    *
    * @exception Exception General exception.
    */
  public void addBucketStyle(
                String styleName, String minValue, String maxValue,
                int bucketCount, String[] styles, String defaultStyle)
    throws Exception {
    String defaultstyle_str = "";

    if (defaultStyle != null) {
      defaultstyle_str = " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" ";
    }

    String style_str =
    "    <style name=\"" +
    XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
    "    " + "    <AdvancedStyle>\n" +
    "    " + "       <BucketStyle>\n" +
    "    " + "         <Buckets " + defaultstyle_str;

    style_str += "low=\"" + XMLUtil.replaceXMLEntities(minValue) + "\" high=\"" +
      XMLUtil.replaceXMLEntities(maxValue) + "\" nbuckets=\"" + bucketCount + "\"";

    if (styles != null)
    {
      style_str += " styles=\"";
      for(int i=0; i<bucketCount; i++)
      {
        if (i>0) style_str += ",";
        style_str += XMLUtil.replaceXMLEntities(styles[i]);
      }
      style_str += "\"/>\n";
    }
    style_str += "           </BucketStyle>\n" +
      "        </AdvancedStyle>\n" +
      "    </style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

  /**
   * This method is an alias to calling {@link #addColorSchemeStyle(String, String, String, String[],
   * String[], String[], String)} with a null default style.
   */
  public void addColorSchemeStyle(String styleName, String baseColor, String strokeColor,
                                  String[] labels, String[] minValues, String[] maxValues)
         throws Exception {
      addColorSchemeStyle(styleName, baseColor, strokeColor, labels, minValues, maxValues, null);
    }

  /**
   * Adds a ranged-bucket based color scheme in XML format.
   *
   * <b>Representation in XML Format:</b>
<Pre>
<style name=<BR>
    <AdvancedStyle> <BR>
       <ColorSchemeStyle basecolor=#XXXXXX strokecolor=#XXXX ><BR>
         <Buckets default_style=style_for_values_null_or_out_of_range> <BR>
           <RangedBucket label=label_1 low=value_1-1 high=value_1-2 /> <BR>
           <RangedBucket label=label_2 low=value_2-1 high=value_2-2 /> <BR>
         &lt;/Buckets&gt; <BR>
       &lt;/ColorSchemeStyle &gt; <BR>
    &lt;/AdvancedStyle &gt; <BR>
&lt;/style &gt; <BR>
</pre>
   *
   * <p><b>PRE-CONDITION</b></p>
   * <ul>
   * <li>base_color is in the format #HHHHHH where H is a hex value
   * <li>strokecolor is the color used for curves, which is typically the darkest color
   * <li>the labels, maxValues and minValues arrays' length need to be the same
   * </ul>
   * <p><b>POST-CONDITION</b></p>
   * <ul>
   * <li> the style is registered as a dynamic style under styleName.
   * </ul>
   *
   * @param styleName Name of the style.
   * @param baseColor         The base color to be used to generate the color scheme. Must be the format #HHHHHH
   * @param strokeColor       The color to be used for curves and stroking. Must be of the form #HHHHHH.
   * @param labels An array of label.
   * @param minValues  An array of minimum value for the corresponding buckets.
   * A null minimum value for any bucket means the bucket has no minimum value, infinitely small.
   * @param maxValues  An array of maximum value for the corresponding buckets.
   * A null maximum value for any bucket means the bucket has no maximum value, infinitely large.
   * @param defaultStyle style for NULL values or values out of range.
   *
   * @exception Exception General exception.
   */
  public void addColorSchemeStyle(String styleName, String baseColor, String strokeColor,
                                  String[] labels, String[] minValues, String[] maxValues,
                                  String defaultStyle)
      throws Exception {
      String defaultstyle_str = "";

      if (defaultStyle != null) {
        defaultstyle_str = " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" ";
      }

      String style_str =
      "    <style name=\"" +
        XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
        "    " + "    <AdvancedStyle>\n" +
        "    " + "      <ColorSchemeStyle basecolor=\"" + XMLUtil.replaceXMLEntities(baseColor) + "\" strokecolor=\"" +
        XMLUtil.replaceXMLEntities(strokeColor) + "\">\n" +
        "    " + "         <Buckets" + defaultstyle_str + ">\n";

      for (int i=0; i<labels.length; i++) {
        style_str += "             <RangedBucket label=\"" +
          XMLUtil.replaceXMLEntities(labels[i]) + "\"";
        if (minValues[i] != null)
          style_str += " low=\"" + XMLUtil.replaceXMLEntities(minValues[i]) + "\"";
        if (maxValues[i] != null)
          style_str += " high=\"" + XMLUtil.replaceXMLEntities(maxValues[i]) + "\"";
        style_str += "/>\n";
      }

      style_str += "              </Buckets>\n" +
        "           </ColorSchemeStyle>\n" +
        "        </AdvancedStyle>\n" +
        "    </style>\n";

      mRequest.addDynamicStyle(styleName, style_str);
    }

  /**
   * This method is an alias to calling {@link #addColorSchemeStyle(String, String, String, String,
   * String, int, String)} with a null default style.
   */
     public void addColorSchemeStyle(String styleName, String baseColor, String strokeColor,
                                  String minValue, String maxValue, int bucketCount)
     throws Exception {
     addColorSchemeStyle(styleName, baseColor, strokeColor, minValue, maxValue, bucketCount, null);
   }

   /**
    * Adds a bucket style definition in XML format to generate styles based on
    * a color scheme.
    *
    * <b>Representation in XML Format:</b>
    * <Pre>
     <style name=
     <AdvancedStyle> <BR>
        <ColorSchemeStyle basecolor=#XXXXXX strokecolor=#XXXX > <BR>
          <Buckets low=min_value high=max_value nbuckets=bucket_count <BR>
               default_style=style_for_values_null_or_out_of_range/> <BR>
        </ColorSchemeStyle> <BR>
     </AdvancedStyle> <BR>
   </Pre>
   * <p><b>PRE-CONDITION</b></p>
   * <ul>
   * <li>base_color is in the format #HHHHHH where H is a hex value
   * <li>strokecolor is the color used for curves, which is typically the darkest color
   * </ul>
   * <p><b>POST-CONDITION</b></p>
   * <ul>
   * <li> the style is registered as a dynamic style under styleName.
   * </ul>
   *
   * @param styleName Name of the style.
   * @param baseColor         The base color to be used to generate the color scheme. Must be the format #HHHHHH
   * @param strokeColor       The color to be used for curves and stroking. Must be of the form #HHHHHH.
   * @param minValue          The minimum value.
   * @param maxValue          The maximum value.
   * @param bucketCount       The number of buckets.
   * @param defaultStyle      style for NULL values or values out of range.
   *
   * @exception Exception General exception.
   */
  public void addColorSchemeStyle(String styleName, String baseColor, String strokeColor,
                                  String minValue, String maxValue, int bucketCount, String defaultStyle)
    throws Exception {
    String defaultstyle_str = "";

    if (defaultStyle != null) {
      defaultstyle_str = " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" ";
    }
    String style_str =
    "    <style name=\"" +
    XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
    "    " + "    <AdvancedStyle>\n" +
    "    " + "       <ColorSchemeStyle basecolor=\"" + XMLUtil.replaceXMLEntities(baseColor) +
    "\" strokecolor=\"" + XMLUtil.replaceXMLEntities(strokeColor) + "\">\n" +
    "    " + "         <Buckets low=\"" + XMLUtil.replaceXMLEntities(minValue) + "\" high=\"" +
      XMLUtil.replaceXMLEntities(maxValue) + "\" nbuckets=\"" + bucketCount + "\" " + defaultstyle_str +
      "/>\n";
    style_str +=
    "           </ColorSchemeStyle>\n" +
    "        </AdvancedStyle>\n" +
    "    </style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

  /**
   * This method is an alias to calling {@link #addVariableMarkerStyle(String, String[], String, int,
   * int, String[], String[], String)} with a null default style.
   */
  public void addVariableMarkerStyle(String aName, String[] labels, String baseMarker,
                                     int startsize, int increment, String[] minValues,
                                     String[] maxValues)
    throws Exception
  {
    addVariableMarkerStyle(aName, labels, baseMarker, startsize, increment, minValues, maxValues, null);
  }

  /**
   * generates a style xml in the following format:
<Pre>
<style name=user_style01>
    <AdvancedStyle>
       <VariableMarkerStyle basemarker="circle" startsize="2" increment="2">
         <Buckets default_style="user_style02"> <BR>
           <RangedBucket label="label_1" low="value_1-1" high="value_1-2" />
           <RangedBucket label="label_2" low="value_2-1" />
         </Buckets>
       </VariableMarkerStyle>
    </AdvancedStyle>
</style>
</Pre>
  */
  public void addVariableMarkerStyle(String aName, String[] labels, String baseMarker,
                                     int startsize, int increment, String[] minValues,
                                     String[] maxValues, String defaultStyle)
    throws Exception {

    String defaultstyle_str = "";

    if (defaultStyle != null) {
      defaultstyle_str = " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" ";
    }

    String style_str =
      "    <style name=\"" + XMLUtil.replaceXMLEntities(aName) + "\">\n" +
      "    " + "    <AdvancedStyle>\n" +
      "    " + "       <VariableMarkerStyle basemarker=\"" +
      XMLUtil.replaceXMLEntities(baseMarker) + "\" startsize=\"" + startsize +
      "\"" + " increment=\"" + increment + "\">\n" +
      "    " + "         <Buckets" + defaultstyle_str + ">\n";
    for (int i=0; i<labels.length; i++) {
      style_str +=
        "             <RangedBucket label=\"" + XMLUtil.replaceXMLEntities(labels[i]) + "\"";
      if (minValues[i] != null)
        style_str += " low=\"" + XMLUtil.replaceXMLEntities(minValues[i]) + "\"";
      if (maxValues[i] != null)
        style_str += " high=\"" + XMLUtil.replaceXMLEntities(maxValues[i]) + "\"";
      style_str +=
        " />\n";
    }

    style_str +=
      "              </Buckets>\n" +
      "           </VariableMarkerStyle>\n" +
      "        </AdvancedStyle>\n" +
      "    </style>\n";

    mRequest.addDynamicStyle(aName, style_str);
  }

  /**
   * Generates a pie chart style xml in the following format:
<Pre>
<style name="sales_all">
    &lt;AdvancedStyle &gt;<BR>
       &lt;PieChartStyle pieradius="50"&gt; <BR>
           &lt;PieSlice name="Long Sleeve"  color="#F02020"/&gt;<BR>
           &lt;PieSlice  name="Short Sleeve"  color="#20F020"/&gt; <BR>
       &lt;/PieChartStyle&gt;<BR>
    &lt;/AdvancedStyle&gt;<BR>
&lt;/style&gt;
</Pre>
   */
  public void addPieChartStyle(
                String aName, String pieradius, String[] names, String[] colors)
    throws Exception {

    String style_str =
      "    <style name=\"" + XMLUtil.replaceXMLEntities(aName) + "\">\n" +
      "    " + "    <AdvancedStyle>\n" +
      "    " + "       <PieChartStyle pieradius=\"" + XMLUtil.replaceXMLEntities(pieradius) + "\">\n";
    for (int i=0; i<names.length; i++) {
      style_str +=
        "          <PieSlice name=\"" + XMLUtil.replaceXMLEntities(names[i]) + "\"";
      style_str +=
        " color=\"" + XMLUtil.replaceXMLEntities(colors[i]) + "\" />\n";
    }
    style_str +=
      "           </PieChartStyle>\n" +
      "        </AdvancedStyle>\n" +
      "    </style>\n";

    mRequest.addDynamicStyle(aName, style_str);
  }

  /**
   * Creates a text style in SVG format.
   *<b>Representation in XML Format:</b>
   * <Pre>
   * <style name=styleName>
   * <svg width="1in" height="1in" >
   * <g class="text" style="font-style:fontStyle; font-family:fontFamily; font-size:fontSize; font-weight:fontWeight; fill:fill">
   *  </g>
   * </svg>
   * </style>
   * </Pre>
   * <p><b>PRE-CONDITION</b></p>
   *<ul>
   * <li> styleName is not null and not zero-length
   * <li> fontFamily is serif, sans-serif, cursive, fantasy, monospace, or another
   *      family name; there is no validation on this.
   * <li> fill is color in #RRGGBB format ( R, G, and B are in hex decimal)
   * </ul>
   *
   *<p><b>POST-CONDITION</b></p>
   *<ul>
   * <li> the style is registered as a dynamic style under styleName.
   *</ul>
   *
   * @param styleName   The name of the style to add.
   * @param fontStyle   The font style.
   * @param fontFamily  The font family.
   * @param fontSize    The font size - a positive number, followed by a suffix representing
   * units of size, such as px, em or in.
   * @param fontWeight  The font weight.
   * @param fill        The text fill color.
   *
   */
  public void addTextStyle(
                             String styleName, String fontStyle, String fontFamily,
                             String fontSize, String fontWeight, String fill)
  throws Exception {
    String fontStyleStr =
      "font-style:" + XMLUtil.replaceXMLEntities(fontStyle) +
      "; font-family:" + XMLUtil.replaceXMLEntities(fontFamily) +
      "; font-size:" + XMLUtil.replaceXMLEntities(fontSize) +
      "; font-weight:" + XMLUtil.replaceXMLEntities(fontWeight) +
      "; fill:" + XMLUtil.replaceXMLEntities(fill) + "\">\n";

    String style_str =
      "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
      "    " + "    <svg width=\"1in\" height=\"1in\" >\n" +
      "    " + "      <g class=\"text\" style=\"" + fontStyleStr +
      "    " + "      </g>\n" +
      "    " + "    </svg>\n" +
      "    " + "</style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

  /**
   * Creates a text style in SVG format with halo effect.
   * Similar to calling {@link #addTextStyle(String, String, String, String, String, String)},
   * except that the float-width attribute flags the style to use a "halo" around the text.
   *
   * @param float_width width of the halo
   */
  public void addTextStyleWithHalo(
                             String styleName, String fontStyle, String fontFamily,
                             String fontSize, String fontWeight, String fill,
                             double float_width)
  {
    String fontStyleStr =
      "font-style:" + XMLUtil.replaceXMLEntities(fontStyle) +
      "; font-family:" + XMLUtil.replaceXMLEntities(fontFamily) +
      "; font-size:" + XMLUtil.replaceXMLEntities(fontSize) +
      "; font-weight:" + XMLUtil.replaceXMLEntities(fontWeight) +
      "; fill:" + XMLUtil.replaceXMLEntities(fill) + "\">\n";

    String style_str =
      "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
      "    " + "    <svg width=\"1in\" height=\"1in\" >\n" +
      "    " + "      <g class=\"text\" float-width=\"" + float_width + "\" style=\"" + fontStyleStr +
      "    " + "      </g>\n" +
      "    " + "    </svg>\n" +
      "    " + "</style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

  /**
   * This method is an alias to calling {@link #addLineStyle(String, String, String, boolean,
   * String, String, String, boolean, String, String, boolean, String, String, String, double, int)}
   * with marker name, marker position and marker size set to null, 0.0 and 8 respectively.
   */
  public void addLineStyle(
       String styleName, String baseLineColor, String baseLineStrokeWidth,
       boolean hasBase, String baseLineDashColor, String baseLineDashStrokeWidth,
       String baseLineDash, boolean hasParallel, String parallelColor,
       String parallelStrokeWidth, boolean hasHashMark, String hashMarkColor,
       String hashMarkDash) throws Exception {
    addLineStyle(styleName, baseLineColor, baseLineStrokeWidth, hasBase,
                 baseLineDashColor, baseLineDashStrokeWidth, baseLineDash,
                 hasParallel, parallelColor, parallelStrokeWidth, hasHashMark,
                 hashMarkColor, hashMarkDash, null, 0.0, 8);
  }

  /**
   * Creates a line style in SVG format, with an optional marker on each
   * line segment.
   *
   * <b>Representation in XML Format:</b>
   * <Pre>
   * <style name=styleName>
   * <svg width="1in" height="1in" >
   * <g class="line" style="fill:linecolor;stroke-width:linethickness;marker-name:markername;marker-position:markerposition;marker-size:8">
   * <line class="base" style="fill:fillcolor;stroke-width:linethickness" dash="line_dash_pattern" />
   * <line class="parallel" style="fill:fillcolor;stroke-width:linethickness" />
   * <line class="hashmark" style="fill:fillcolor" dash="dash:line_dash_pattern" />
   * </g>
   * </svg>
   * </style>
   * </Pre>
   * Not all the three lines (base, parallel and hashmark) will exist, depending the
   * parameters to this call.
   *
   *<p><b>PRE-CONDITION</b></p>
   *<ul>
   * <li> styleName is not null and not zero-length
   * <li> baseLineColor, parallelColor, hashMarkColor are color in #RRGGBB format ( R, G, and B are in hex decimal)
   * <li> baseLineDash/hashMarkDash is line dash pattern, a series of even number of non-negative numbers. The first number
         indicates the length of the first dash, the second number indicates length of space after the dash, and so on, e.g. 10 5 5 5.
   * <li> markerName is the name of the svg marker.
   * <li> markerPosition is a number between 0 (start of the segment) and 1 (end of segment); the
         marker is only written for positions in this range.
   * <li> markerSize is size of marker in pixels; a value not greater than zero means 8.
   * </ul>
   *
   *<p><b>POST-CONDITION</b></p>
   *<ul>
   * <li> if hasBase is true, the style has a base line. If hasParallel is true, the style has a parallel line.
   * <li> if hasHashMark is true, the style has a hash mark.
   * </ul>
   *
   * @param styleName The name of the line style to create.
   * @param baseLineColor The color of the center line.
   * @param baseLineStrokeWidth The stroke width (measured in screen pixels) of the center line.
   * @param hasBase A flag that indicates whether to plot the base line.
   * @param baseLineDashColor The color of the base line.
   * @param baseLineDashStrokeWidth The stroke width of the base line.
   * @param baseLineDash The dash pattern of the base line; null means no dash attribute.
   * @param hasParallel         Whether to plot the parallel line.
   * @param parallelColor       The color of the parallel line.
   * @param parallelStrokeWidth The stroke width (measured in screen pixels) of the parallel line.
   * @param hasHashMark A flag representing whether to plot hash marks.
   * @param hashMarkColor       The line color of the hash mark.
   * @param hashMarkDash        The dash pattern of the hash mark.
   * @param markerName        The name of the SVG marker.
   * @param markerPosition    Position of the marker along each of the line segment.
   * @param markerSize        Size of the marker.
   *
   * @exception Exception General exception.
   */
  public void addLineStyle(
                String styleName, String baseLineColor, String baseLineStrokeWidth,
                boolean hasBase, String baseLineDashColor, String baseLineDashStrokeWidth,
                String baseLineDash, boolean hasParallel, String parallelColor,
                String parallelStrokeWidth, boolean hasHashMark, String hashMarkColor,
                String hashMarkDash, String markerName, double markerPosition, int markerSize)
    throws Exception {

    String lineColor = "fill:" + XMLUtil.replaceXMLEntities(baseLineColor) +
        ";stroke-width:" + XMLUtil.replaceXMLEntities(baseLineStrokeWidth);
    if (markerSize <=0)
        markerSize = 8;
    if (markerName != null && markerPosition >= 0 && markerPosition <= 1) {
        lineColor += ";marker-name:" + XMLUtil.replaceXMLEntities(markerName) +
            ";marker-position:" + (markerPosition) +
            ";marker-size:" + markerSize;
    }
    String baseLine = "fill:" + XMLUtil.replaceXMLEntities(baseLineDashColor) +
        ";stroke-width:" + XMLUtil.replaceXMLEntities(baseLineDashStrokeWidth);
    if (baseLineDash != null)
        baseLine += "\" dash=\"" + XMLUtil.replaceXMLEntities(baseLineDash);

    String parallel = null;
    if (hasParallel)
        parallel =
      "fill:" + XMLUtil.replaceXMLEntities(parallelColor) + ";stroke-width:" + XMLUtil.replaceXMLEntities(parallelStrokeWidth);

    String hashMark = null;
    String hashMarkDashStr = null;
    if (hasHashMark) {
      hashMark = "fill:" + XMLUtil.replaceXMLEntities(hashMarkColor) + "\"";
      hashMarkDashStr = "dash:" + XMLUtil.replaceXMLEntities(hashMarkDash);
    }

    String style_str =
      "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) +
      "\">\n" +
      "    " + "    <svg width=\"1in\" height=\"1in\" >\n" +
      "    " + "      <g class=\"line\" style=\"" + lineColor +
      "\">\n";
    if (hasBase)
      style_str += "    <line class=\"base\" style=\"" + baseLine + "\" />\n";

    if (hasParallel)
      style_str +=
        "    <line class=\"parallel\" style=\"" + parallel + "\" />\n";

    if (hasHashMark)
      style_str +=
        "    <line class=\"hashmark\" style=\"" + hashMark + " dash=\"" + hashMarkDashStr +
        "\" />\n";

    style_str +=
        "          </g>\n" +
        "        </svg>\n" +
        "    </style>\n";

    mRequest.addDynamicStyle(styleName, style_str);
  }

  /**
   * Sets the legend used on the map.
   *
   * @param legendText The caption text used on the map legend.
   * @param legendTextFont The font of the caption text.
   * @param legendTextFontSize The font size of the caption text.
   * @param legendTextFontStyle The font style of the caption text.
   * @param legendTextColor A color value string that represents a RGB value.
   * For example: "#FF0000" for red.
   * @param definitions An array of legend definitions.
   *
   * @see #deleteMapLegend()
   */
  public void setMapLegend(
                String legendText, String legendTextFont,
                String legendTextFontSize, String legendTextFontStyle,
                String legendTextColor, String[][][] definitions)
  {
    mRequest.setMapLegend(
      legendText, legendTextFont, legendTextFontSize,
      legendTextFontStyle, legendTextColor,
      null, definitions);
  }

  /**
   * Sets the map legend with an additional string setting passed on to the map request.
   */
  public void setMapLegend(
                String legendText, String legendTextFont,
                String legendTextFontSize, String legendTextFontStyle,
                String legendTextColor, String geomTheme,
                String[][][] definitions)
  {
    mRequest.setMapLegend(
      legendText, legendTextFont, legendTextFontSize,
      legendTextFontStyle, legendTextColor,
      geomTheme, definitions);
  }

  /**
   * Sets the map legend with a legend size, a font size and its unit.
   *
   * @param legendSize Size of the map legend.
   * @param legendFontSize Font size of the legend.
   * @param fontSizeUnit Unit of the font size.
   */
  public void setMapLegend(
                String legendText, String legendTextFont,
                String legendTextFontSize, String legendTextFontStyle,
                String legendTextColor, int legendSize, int legendFontSize,
                String fontSizeUnit, String[][][] definitions)
  {
    mRequest.setMapLegend(
      legendText, legendTextFont, legendTextFontSize,
      legendTextFontStyle, legendTextColor, legendSize, legendFontSize,
      fontSizeUnit, definitions);
  }

  /**
   * Sets the map legend with a legend size, a font size and its unit.
   */
  public void setMapLegend(
                String legendText, String legendTextFont,
                String legendTextFontStyle, String legendTextColor,
                int legendSize, int legendFontSize, String fontSizeUnit,
                String[][][] definitions)
  {
    mRequest.setMapLegend(
      legendText, legendTextFont, legendTextFontStyle, legendTextColor,
      legendSize, legendFontSize, fontSizeUnit, definitions);
  }

  /**
   * Sets the legend used on the map from a list of themes.
   *
   * @param legendText The caption text used on the map legend.
   * @param legendTextFont The font of the caption text.
   * @param legendTextFontSize The font size of the caption text.
   * @param legendTextFontStyle The font style of the caption text.
   * @param legendTextColor A color value string that represents a RGB value.
   * For example: "#FF0000" for red.
   * @param legendWidth The legend width.
   * @param legendFontSize The caption font size.
   * @param fontSizeUnit The unit that the font size represents.
   * @param themeNames An array of theme names for the legend.
   *
   * @see #deleteMapLegend()
   */
  public void setMapLegendFromThemes(
                String legendText, String legendTextFont,
                String legendTextFontSize, String legendTextFontStyle,
                String legendTextColor, int legendWidth, int legendFontSize,
                String fontSizeUnit, String[] themeNames) {
    mRequest.setMapLegendFromThemes(
      legendText, legendTextFont, legendTextFontSize, legendTextFontStyle,
      legendTextColor, legendWidth, legendFontSize, fontSizeUnit, themeNames);
  }

  /**
   * A simpler method for setting legend from themes, without a caption font size.
   *
   */
  public void setMapLegendFromThemes(
                String legendText, String legendTextFont,
                String legendTextFontStyle, String legendTextColor,
                int legendWidth, int legendFontSize,
                String fontSizeUnit, String[] themeNames) {
    mRequest.setMapLegendFromThemes(
      legendText, legendTextFont, legendTextFontStyle,
      legendTextColor, legendWidth, legendFontSize, fontSizeUnit, themeNames);
  }

  /**
   * Deletes the current map legend from the map request.
   */
  public void deleteMapLegend() {
    mRequest.deleteMapLegend();
  }

  /**
   * Sets the SRID of the map request.
   */
  public void setMapRequestSRID(int mapRequestSRID)
  {
    mRequest.setSRID(mapRequestSRID);
  }

  /**
   * Gets the SRID of the map request.
   */
  public int getMapRequestSRID()
  {
    return mRequest.getSRID();
  }

  /**
   * Sets the scale bar definition of the map request.
   *
   * @param scalebar The scale bar definition.
   */
  public void setScaleBar (ScaleBarDef scalebar) {
    mRequest.setScaleBar(scalebar);
  }

  public ScaleBarDef getScaleBar () {
    return mRequest.getScaleBar();
  }
}
