/*
 * Holds the settings of one map request and serializes them into a single map_request XML string.
 * Setters only store values; toXMLString() reads them all at once. It writes the root attributes,
 * then the extent, legend, themes, theme modifiers, data providers, styles, scale bar, north arrow
 * and ad-hoc features, in that order, and finally percent-encodes the text. The map-area setters
 * are linked: box, center with size or scale, and bounding themes replace one another.
 * appendExtent emits only one of them, chosen by a fixed precedence. Theme XML is built per
 * ThemeDescriptor type by appendQuery and appendThemeChildren, using the shared attr, flag and el
 * helpers, which skip null values.
 */
package oracle.lbs.mapclient;

import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

import oracle.lbs.mapcommon.NsDpInfo;
import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.NorthArrow;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.XMLUtil;

/**
 * The client-side state of one map request: the map definition (themes,
 * base map, data source), the map area, the output settings, dynamic
 * styles, legend, scale bar, north arrow and ad-hoc features.
 * {@link #toXMLString()} renders it as the map_request document that
 * MapViewer.run() posts.
 */
public class MapRequest implements Serializable
{
  static final long serialVersionUID = 1L;

  /**
   * Prepended verbatim by toXMLString before the map_request element.
   */
  private static final String XML_HEADER = "<?xml version=\"1.0\" standalone=\"yes\" ?>";

  /**
   * Source of the data source, base map, title, wrap-around flag and themes; while it is null, no
   * themes or inline styles are written.
   */
  private MapDefinition mapDef = null;

  // map area: box, or center with size or scale, or bounding themes
  private double[] box = null;
  /**
   * True only after the six-argument setBox; otherwise preserve_aspect_ratio is left off the box
   * element. Every other box setter resets it through setBox(double[]).
   */
  private boolean boxAspectSet = false;
  /**
   * Meaningful only when boxAspectSet is true.
   */
  private boolean boxAspect = true;
  /**
   * Only its point, or the bounding-box center of its line or polygon, and its srid are used for
   * the request; centerFeature supplies the decoration.
   */
  private GeoFeature center = null;
  /**
   * Negative means unset; setScale resets it to -1.0, so only one of size and scale can be
   * positive.
   */
  private double size = -1.0;
  /**
   * Zero means unset; setSize with a positive size resets it to 0.
   */
  private long scale = 0;
  /**
   * SRID of the box or center coordinates; when not positive, appendExtent falls back to the map
   * srid.
   */
  private int extentSrid = 0;
  private String[] boundingThemes = null;
  /**
   * Written as border_margin only together with bounding themes.
   */
  private float borderMargin = 0.05f;
  private boolean boundingAspect = true;
  /**
   * Written as size_hint only when positive.
   */
  private double boundingSizeHint = 0;

  /**
   * The map SRID; emitted as the srid root attribute only when positive, and it is also the
   * fallback for extent coordinates.
   */
  private int srid = 0;
  private double rotation = 0;
  private boolean keepThemesOrder = false;
  private String title = null;
  private String titleStyleName = null;
  private String footnote = null;
  private String footnoteStyleName = null;
  private String mapFileName = null;
  /**
   * Read by toXMLString as the width and height root attributes, so it must not be null.
   */
  private Dimension deviceSize = new Dimension(500, 375);
  private Color bgColor = null;
  private String bgImageURL = null;
  private boolean bgTransparent = false;
  private boolean tileRequest = false;
  private boolean antiAliasing = false;
  private boolean imageScaling = true;
  /**
   * Code mapped to a format name by formatName; 3 gives GIF_URL, and an unknown code drops the
   * format attribute.
   */
  private int imageFormat = 3;
  private boolean useCachedBaseMap = false;
  private boolean snapToCachedZoomLevel = false;
  /**
   * Written as map_pieces_rendered only when true.
   */
  private boolean mapPiecesRendered = false;

  // decoration of the map center
  private String dcLabel = null;
  /**
   * This and the following center fields decorate the point that centerFeature builds, not the
   * GeoFeature passed to setCenter.
   */
  private String dcLabelStyle = null;
  private String dcRenderStyle = null;
  private double[] dcRadii = null;

  /**
   * Each non-null element is appended after all other sections; null elements are skipped.
   */
  private GeoFeature[] geoFeatures = null;
  /**
   * Raw legend element text, inserted unchanged right after the extent.
   */
  private String legend = null;
  private ScaleBarDef scaleBar = null;
  private NorthArrow northArrow = null;

  // SVG options; unset values are left out of the request
  private Boolean svgShowInfo = null;
  private Boolean svgNavBar = null;
  private Boolean rasterBaseMapInSVG = null;
  private double svgZoomRatio = 0;
  private int svgZoomLevels = 0;
  private double svgZoomFactor = 0;
  private String svgOnClick = null;
  private String svgOnMouseMove = null;
  private String svgOnRectSelect = null;
  private String svgOnPolySelect = null;
  private String svgInfoFont = null;
  /**
   * -1 means no fragment type; any value of 0 or more is written as svg_fragment_type.
   */
  private int svgFragmentType = -1;
  private boolean svgFragmentInDeviceCoord = false;

  /** style name -> complete style element, in insertion order */
  private LinkedHashMap dynamicStyles = new LinkedHashMap();
  /** client-side properties; not part of the request XML */
  private Hashtable customProperties = new Hashtable();
  /**
   * NsDpInfo entries, each written as an ns_data_provider element in insertion order.
   */
  private Vector nsDps = new Vector();
  /** theme name -> (parameter name -> value) */
  private Hashtable themeModifiers = new Hashtable();

  public MapRequest()
  {
  }

  /** Keeps a reference to the map definition (themes, base map, data source). */
  public void setMapDefinition(MapDefinition md) { mapDef = md; }

  //----------------------------------------------------------------- map area

  public void setBox(double minX, double minY, double maxX, double maxY)
  {
    // Goes through setBox(double[]), which also clears the center and bounding themes.
    setBox(new double[] {minX, minY, maxX, maxY});
  }

  public void setBoxWithSrid(double minX, double minY, double maxX, double maxY, int srid)
  {
    // setBox runs first, then the SRID is stored; extentSrid is not touched by setBox itself.
    setBox(minX, minY, maxX, maxY);
    extentSrid = srid;
  }

  public void setBox(double minX, double minY, double maxX, double maxY, int srid, boolean respectAspectRatio)
  {
    setBoxWithSrid(minX, minY, maxX, maxY, srid);
    boxAspectSet = true;
    boxAspect = respectAspectRatio;
  }

  /**
   * Sets the box as {minX, minY, maxX, maxY}; null clears it. A box
   * replaces the center and the bounding themes.
   */
  public void setBox(double[] b)
  {
    // The array is kept by reference, so later changes to it show up in the request.
    box = b;
    // Any call, including with null, drops an explicit aspect-ratio setting; only the six-argument
    // overload sets it again.
    boxAspectSet = false;
    if (b != null)
    {
      center = null;
      boundingThemes = null;
    }
  }

  /**
   * Returns the stored array itself, or null when the extent is a center or bounding themes.
   */
  public double[] getBox() { return box; }

  public void setCenterAndSize(double x, double y, double size)
  {
    // An SRID of 0 makes appendExtent use the map SRID.
    setCenterAndSizeWithSrid(x, y, size, 0);
  }

  public void setCenterAndSizeWithSrid(double x, double y, double size, int srid)
  {
    // Clearing with null leaves the center and bounding themes alone inside setBox, so the
    // bounding themes are cleared on the next line.
    setBox(null);
    boundingThemes = null;
    // setCenter creates a new point feature, and setSize then clears any scale if the size is
    // positive.
    setCenter(x, y);
    setSize(size);
    // Set last, replacing any SRID a prior box call left.
    extentSrid = srid;
  }

  public void setCenterAndScale(double x, double y, long scale)
  {
    // An SRID of 0 makes appendExtent use the map SRID.
    setCenterAndScaleWithSrid(x, y, scale, 0);
  }

  public void setCenterAndScaleWithSrid(double x, double y, long scale, int srid)
  {
    // Same order as setCenterAndSizeWithSrid; setScale with a positive value sets size to -1.0.
    setBox(null);
    boundingThemes = null;
    setCenter(x, y);
    setScale(scale);
    extentSrid = srid;
  }

  /** Replaces the center point only; size and scale are kept. */
  public void setCenter(double x, double y)
  {
    // A new point feature, so any earlier center's label or styles are dropped; its SRID starts at
    // 0.
    center = new GeoFeature(x, y);
    // Bounding themes are kept, but appendExtent prefers a center that has a size or scale.
    box = null;
  }

  /** Sets or (with null) clears the center. */
  public void setCenter(GeoFeature c) { center = c; }

  /**
   * Returns the live feature; changes to it affect the next toXMLString call.
   */
  public GeoFeature getCenter() { return center; }

  /** Height of the map in map units; a value &lt;= 0 means unset. */
  public void setSize(double size)
  {
    // A size of 0 or less is stored but leaves scale as it was; appendExtent then treats the size
    // as unset.
    this.size = size;
    if (size > 0)
      scale = 0;
  }

  public double getSize() { return size; }

  /** Scale denominator (1:scale). */
  public void setScale(long scale)
  {
    // For example, setSize(2.5) followed by setScale(50000) leaves size at -1.0, so the center
    // element gets scale="50000".
    this.scale = scale;
    if (scale > 0)
      size = -1.0;
  }

  /**
   * Only the names are cleared; border margin, aspect flag and size hint stay for a later
   * setBoundingThemes.
   */
  public void clearBoundingThemes() { boundingThemes = null; }

  public void setBoundingThemes(String[] themes, float borderMargin, boolean keepAspectRatio)
  {
    // The array is kept by reference; an existing box or center takes precedence in appendExtent.
    boundingThemes = themes;
    this.borderMargin = borderMargin;
    boundingAspect = keepAspectRatio;
  }

  public void setBoundingThemesSizeHint(double sizeHint) { boundingSizeHint = sizeHint; }

  /**
   * Returns the stored array, or null after a box or center setter cleared it.
   */
  public String[] getBoundingThemes() { return boundingThemes; }

  public float getBorderMarginForBoundingThemes() { return borderMargin; }

  public boolean boundingThemesRespectAspectRatio() { return boundingAspect; }

  /**
   * Stored as given; only a positive value reaches the request.
   */
  public void setSRID(int srid) { this.srid = srid; }
  public int getSRID() { return srid; }

  /** Map rotation in degrees. */
  public void setRotation(double rotation) { this.rotation = rotation; }
  /**
   * Written as the rotation attribute only when not 0.
   */
  public double getRotation() { return rotation; }

  public void setKeepThemesOrder(boolean b) { keepThemesOrder = b; }

  //----------------------------------------------------------------- output

  public String getTitle() { return title; }
  /**
   * A null title lets toXMLString fall back to the map definition's title.
   */
  public void setTitle(String s) { title = s; }

  public String getTitleStyleName() { return titleStyleName; }
  public void setTitleStyleName(String s) { titleStyleName = s; }

  public String getFootnote() { return footnote; }
  public void setFootnote(String s) { footnote = s; }

  public String getFootnoteStyleName() { return footnoteStyleName; }
  public void setFootnoteStyleName(String s) { footnoteStyleName = s; }

  public String getMapFileName() { return mapFileName; }
  public void setMapFileName(String s) { mapFileName = s; }

  /** Output size in pixels; 500x375 by default. */
  public Dimension getDeviceSize() { return deviceSize; }
  /**
   * Replaces the 500x375 default; the object is kept by reference.
   */
  public void setDeviceSize(Dimension d) { deviceSize = d; }

  public Color getBackgroundColor() { return bgColor; }
  /**
   * Null leaves out bgcolor; alpha is dropped when written, see hex.
   */
  public void setBackgroundColor(Color c) { bgColor = c; }

  public String getBackgroundImageURL() { return bgImageURL; }
  public void setBackgroundImageURL(String s) { bgImageURL = s; }

  public boolean isBgTransparent() { return bgTransparent; }
  public void setBgTransparent(boolean b) { bgTransparent = b; }

  /**
   * Written as tile_request only when true.
   */
  public void setIsTileRequest(boolean b) { tileRequest = b; }

  public boolean getAntiAliasing() { return antiAliasing; }
  /**
   * Always written, as the antialiase attribute.
   */
  public void setAntiAliasing(boolean b) { antiAliasing = b; }

  public boolean getImageScaling() { return imageScaling; }
  /**
   * Always written, as the imagescaling attribute.
   */
  public void setImageScaling(boolean b) { imageScaling = b; }

  /** Image format code, see the MapViewer FORMAT_ constants; 3 (GIF_URL) by default. */
  public int getImageFormat() { return imageFormat; }
  /**
   * A later setSVGFragmentType call overwrites this with 16.
   */
  public void setImageFormat(int f) { imageFormat = f; }

  public void setUseCachedBaseMap(boolean b) { useCachedBaseMap = b; }

  public void setSnapToCachedZoomLevel(boolean b) { snapToCachedZoomLevel = b; }

  public boolean isMapPiecesRendered() { return mapPiecesRendered; }
  /**
   * Written as map_pieces_rendered only when true.
   */
  public void setMapPiecesRendered(boolean b) { mapPiecesRendered = b; }

  public String getDefaultCenterLabel() { return dcLabel; }
  /**
   * The dc fields take effect only when the extent is a center with size or scale.
   */
  public void setDefaultCenterLabel(String s) { dcLabel = s; }

  public String getDefaultCenterLabelStyleName() { return dcLabelStyle; }
  public void setDefaultCenterLabelStyleName(String s) { dcLabelStyle = s; }

  public String getDefaultCenterRenderStyleName() { return dcRenderStyle; }
  public void setDefaultCenterRenderStyleName(String s) { dcRenderStyle = s; }

  public double[] getDefaultCenterRadii() { return dcRadii; }
  /**
   * Written as the radius attribute of the center point, values joined by commas.
   */
  public void setDefaultCenterRadii(double[] r) { dcRadii = r; }

  /** The array of ad-hoc features, kept as given; null for none. */
  public void setGeoFeatures(GeoFeature[] gf) { geoFeatures = gf; }

  /**
   * The ScaleBarDef is read only when toXMLString runs, so later changes to it still apply.
   */
  public ScaleBarDef getScaleBar() { return scaleBar; }
  public void setScaleBar(ScaleBarDef sb) { scaleBar = sb; }

  public NorthArrow getNorthArrow() { return northArrow; }
  /**
   * Its own toXMLString output is appended unchanged after the scale bar.
   */
  public void setNorthArrow(NorthArrow na) { northArrow = na; }

  //----------------------------------------------------------------- SVG

  public void setSVGShowInfo(boolean b) { svgShowInfo = Boolean.valueOf(b); }
  /**
   * The Boolean wrappers stay null until set, so navbar, infoon and rasterbasemap appear only
   * after an explicit call.
   */
  public void setShowSVGNavBar(boolean b) { svgNavBar = Boolean.valueOf(b); }
  public void setRenderRasterBaseMapInSVG(boolean b) { rasterBaseMapInSVG = Boolean.valueOf(b); }
  /**
   * Zoom ratio, levels and factor are written only when positive.
   */
  public void setSVGZoomRatio(double d) { svgZoomRatio = d; }
  public void setSVGZoomLevels(int i) { svgZoomLevels = i; }
  public void setSVGZoomFactor(double d) { svgZoomFactor = d; }
  /**
   * SVG handler strings are written as attributes only when not null.
   */
  public void setSVGOnClick(String s) { svgOnClick = s; }
  public void setSVGOnMouseMove(String s) { svgOnMouseMove = s; }
  public void setSVGOnRectangleSelect(String s) { svgOnRectSelect = s; }
  public void setSVGOnPolygonSelect(String s) { svgOnPolySelect = s; }
  public void setSVGInfoFont(String s) { svgInfoFont = s; }

  /**
   * Sets the SVG fragment type (MapViewer.SVG_LAYERS .. SVG_STYLED_LAYERS_WITH_LABELS);
   * the map is then requested as an SVG stream (format code 16).
   */
  public void setSVGFragmentType(int type)
  {
    // The type is kept even if setImageFormat later changes the format.
    svgFragmentType = type;
    // A later setImageFormat call replaces this value.
    imageFormat = 16;
  }

  /**
   * Written as svg_fragment_device_coord only when true.
   */
  public void setSVGFragmentInDeviceCoord(boolean b) { svgFragmentInDeviceCoord = b; }

  //----------------------------------------------------------------- legend

  /** Sets the legend as a raw legend element; null removes it. */
  public void setMapLegend(String legendXml) { legend = legendXml; }

  /**
   * Returns the stored or built legend text, or null.
   */
  public String getMapLegend() { return legend; }

  /**
   * Same effect as setMapLegend(null).
   */
  public void deleteMapLegend() { legend = null; }

  /**
   * Builds the legend from a caption and definitions: definitions[column][entry]
   * holds {style, text, tab, is_title, is_separator, text_size, width, height};
   * an empty entry is a separator. geomTheme, if given, adds its styles.
   */
  public void setMapLegend(String text, String font, String fontSize, String fontStyle,
                           String color, String geomTheme, String[][][] defs)
  {
    // fontSize becomes the title entry's text_size; width and legend font size are passed as 0, so
    // both attributes are left out.
    legend = buildLegend(text, font, fontSize, fontStyle, color, 0, 0, null, defs,
                         geomTheme == null ? null : new String[] {geomTheme});
  }

  public void setMapLegend(String text, String font, String fontSize, String fontStyle,
                           String color, int legendSize, int legendFontSize,
                           String fontSizeUnit, String[][][] defs)
  {
    // No themes element is produced by this overload.
    legend = buildLegend(text, font, fontSize, fontStyle, color, legendSize, legendFontSize,
                         fontSizeUnit, defs, null);
  }

  public void setMapLegend(String text, String font, String fontStyle, String color,
                           int legendSize, int legendFontSize, String fontSizeUnit,
                           String[][][] defs)
  {
    // No fontSize is given, so the title entry carries no text_size attribute.
    legend = buildLegend(text, font, null, fontStyle, color, legendSize, legendFontSize,
                         fontSizeUnit, defs, null);
  }

  /** Builds a legend that shows the styles of the named themes. */
  public void setMapLegendFromThemes(String text, String font, String fontSize, String fontStyle,
                                     String color, int width, int legendFontSize,
                                     String fontSizeUnit, String[] themes)
  {
    // defs is null, so one column is written that holds only the title entry, followed by a themes
    // element.
    legend = buildLegend(text, font, fontSize, fontStyle, color, width, legendFontSize,
                         fontSizeUnit, null, themes);
  }

  public void setMapLegendFromThemes(String text, String font, String fontStyle, String color,
                                     int width, int legendFontSize, String fontSizeUnit,
                                     String[] themes)
  {
    // Same as the overload above, but without a text_size on the title.
    legend = buildLegend(text, font, null, fontStyle, color, width, legendFontSize,
                         fontSizeUnit, null, themes);
  }

  /**
   * Positional names of an entry's values: en[0] becomes style, en[1] text, and so on; values past
   * index 7 are ignored.
   */
  private static final String[] ENTRY_ATTRS =
    {"style", "text", "tab", "is_title", "is_separator", "text_size", "width", "height"};

  /**
   * Builds the legend element as text; the result is stored in the legend field and emitted
   * verbatim.
   */
  private static String buildLegend(String text, String font, String fontSize, String fontStyle,
                                    String color, int width, int legendFontSize, String unit,
                                    String[][][] defs, String[] themes)
  {
    StringBuffer sb = new StringBuffer(512);
    sb.append("<legend");
    attr(sb, "font", font);
    attr(sb, "font_style", fontStyle);
    attr(sb, "text_color", color);
    // Width and font size are written only when positive; font_size_unit is written only together
    // with font_size.
    if (width > 0)
      sb.append(" width=\"" + width + "\"");
    if (legendFontSize > 0)
    {
      sb.append(" font_size=\"" + legendFontSize + "\"");
      attr(sb, "font_size_unit", unit);
    }
    sb.append(">\n");
    // At least one column is written, so a legend with no definitions still holds its title. For
    // example, three definition arrays give three columns.
    for (int c = 0; c < Math.max(1, defs == null ? 0 : defs.length); c++)
    {
      sb.append("  <column>\n");
      // The title entry goes only into the first column, before that column's entries.
      if (c == 0 && text != null)
      {
        sb.append("    <entry is_title=\"true\"");
        attr(sb, "text", text);
        attr(sb, "text_size", fontSize);
        sb.append("/>\n");
      }
      // A null column array produces an empty column element.
      for (int e = 0; defs != null && defs[c] != null && e < defs[c].length; e++)
      {
        String[] en = defs[c][e];
        sb.append("    <entry");
        // A null or empty entry becomes a separator; for example, {"S1", "Roads"} gives style="S1"
        // text="Roads".
        if (en == null || en.length == 0)
          sb.append(" is_separator=\"true\"");
        // attr skips null values, so a null slot leaves out only that attribute.
        for (int i = 0; en != null && i < en.length && i < ENTRY_ATTRS.length; i++)
          attr(sb, ENTRY_ATTRS[i], en[i]);
        sb.append("/>\n");
      }
      sb.append("  </column>\n");
    }
    // Each theme name becomes a theme element under themes, after all columns.
    if (themes != null && themes.length > 0)
    {
      sb.append("  <themes>");
      for (int i = 0; i < themes.length; i++)
      {
        sb.append("<theme");
        attr(sb, "name", themes[i]);
        sb.append("/>");
      }
      sb.append("</themes>\n");
    }
    sb.append("</legend>\n");
    return sb.toString();
  }

  //----------------------------------------------------------------- dynamic styles

  /** Stores a complete style element under its name, replacing an earlier one. */
  public void addDynamicStyle(String name, String styleXml) { dynamicStyles.put(name, styleXml); }

  /**
   * Returns the stored element text, or null for an unknown name.
   */
  public String getDynamicStyle(String name) { return (String) dynamicStyles.get(name); }

  public String[] listAllDynamicStyles()
  {
    // Names come back in insertion order; replacing an existing name keeps its original position.
    return (String[]) dynamicStyles.keySet().toArray(new String[dynamicStyles.size()]);
  }

  /**
   * Inline styles of JDBC themes are not stored here and are not affected.
   */
  public void removeAllDynamicStyles() { dynamicStyles.clear(); }

  /**
   * An unknown name is ignored.
   */
  public void removeDynamicStyle(String name) { dynamicStyles.remove(name); }

  //----------------------------------------------------------------- custom properties

  public Object putCustomProperty(Object name, Object data) { return customProperties.put(name, data); }

  /**
   * Custom properties never appear in the request XML.
   */
  public Object getCustomProperty(Object name) { return customProperties.get(name); }

  /**
   * Returns the removed value, or null when the name was not present.
   */
  public Object removeCustomProperty(Object name) { return customProperties.remove(name); }

  /**
   * Custom properties never appear in the request XML, so clearing them does not change it.
   */
  public void clearCustomProperties() { customProperties.clear(); }

  //----------------------------------------------------------------- data providers, modifiers

  public void addNsDp(NsDpInfo dp) { nsDps.add(dp); }

  /**
   * Removes every data provider, so no ns_data_provider elements are written.
   */
  public void removeAllNsDps() { nsDps.clear(); }

  /**
   * Returns the live table, so changes made through it go straight into the next request.
   */
  public Hashtable getThemeModifiers() { return themeModifiers; }

  public void addThemeModifier(String theme, String name, String value)
  {
    // The inner table for a theme is created on first use.
    Hashtable params = (Hashtable) themeModifiers.get(theme);
    if (params == null)
      themeModifiers.put(theme, params = new Hashtable());
    // A second value for the same theme and name replaces the first.
    params.put(name, value);
  }

  public void removeThemeModifier(String theme, String name)
  {
    Hashtable params = (Hashtable) themeModifiers.get(theme);
    // Nothing to remove for a theme that has no modifiers.
    if (params == null)
      return;
    params.remove(name);
    // An emptied inner table is removed, so toXMLString never writes an empty theme_decorations
    // element for it.
    if (params.isEmpty())
      themeModifiers.remove(theme);
  }

  /**
   * Drops all parameters of one theme at once.
   */
  public void removeThemeModifiers(String theme) { themeModifiers.remove(theme); }

  /**
   * With an empty table, the theme_modifiers element is left out.
   */
  public void removeAllThemeModifiers() { themeModifiers.clear(); }

  //----------------------------------------------------------------- XML

  /**
   * Returns the map_request document. Its characters %, + and &amp; are
   * percent-encoded, since the document is posted as a form value.
   */
  public String toXMLString()
  {
    // The XML is built unencoded first; the percent-encoding pass copies it into a second buffer
    // at the end.
    StringBuffer sb = new StringBuffer(4096);
    sb.append(XML_HEADER).append("\n<map_request");
    // Without a map definition, datasource and basemap are left out, because attr skips null
    // values.
    attr(sb, "datasource", mapDef == null ? null : mapDef.getMapDataSource());
    attr(sb, "basemap", mapDef == null ? null : mapDef.getBaseMap());
    if (srid > 0)
      sb.append(" srid=\"" + srid + "\"");
    // Width, height, antialiase, imagescaling and transparent are always written; most other
    // attributes appear only when set.
    sb.append(" width=\"" + deviceSize.width + "\" height=\"" + deviceSize.height + "\"");
    sb.append(" antialiase=\"" + antiAliasing + "\" imagescaling=\"" + imageScaling + "\"");
    // An unknown format code gives null, so the format attribute is left out.
    attr(sb, "format", formatName(imageFormat));
    sb.append(" transparent=\"" + bgTransparent + "\"");
    // The request's own title wins; the map definition's title is used only when it is null.
    attr(sb, "title", (title == null && mapDef != null) ? mapDef.getTitle() : title);
    attr(sb, "title_style", titleStyleName);
    attr(sb, "footnote", footnote);
    attr(sb, "footnote_style", footnoteStyleName);
    // Written as #rrggbb, so alpha is not sent.
    if (bgColor != null)
      attr(sb, "bgcolor", hex(bgColor));
    attr(sb, "bgimage", bgImageURL);
    if (rotation != 0)
      sb.append(" rotation=\"" + rotation + "\"");
    if (keepThemesOrder)
      sb.append(" keep_themes_order=\"true\"");
    if (useCachedBaseMap)
      sb.append(" use_cached_basemap=\"true\"");
    if (snapToCachedZoomLevel)
      sb.append(" snap_to_cached_zoomlevel=\"true\"");
    if (tileRequest)
      sb.append(" tile_request=\"true\"");
    if (mapPiecesRendered)
      sb.append(" map_pieces_rendered=\"true\"");
    attr(sb, "map_file_name", mapFileName);
    // wrap_around needs a map definition that reports it; there is no request-level setter.
    if (mapDef != null && mapDef.getWrapAround())
      sb.append(" wrap_around=\"true\"");
    if (svgZoomLevels > 0)
      sb.append(" zoomlevels=\"" + svgZoomLevels + "\"");
    if (svgZoomFactor > 0)
      sb.append(" zoomfactor=\"" + svgZoomFactor + "\"");
    if (svgZoomRatio > 0)
      sb.append(" zoomratio=\"" + svgZoomRatio + "\"");
    if (svgNavBar != null)
      sb.append(" navbar=\"" + svgNavBar + "\"");
    if (svgShowInfo != null)
      sb.append(" infoon=\"" + svgShowInfo + "\"");
    attr(sb, "infofont", svgInfoFont);
    attr(sb, "onclick", svgOnClick);
    attr(sb, "onmousemove", svgOnMouseMove);
    attr(sb, "onrectselect", svgOnRectSelect);
    attr(sb, "onpolyselect", svgOnPolySelect);
    if (rasterBaseMapInSVG != null)
      sb.append(" rasterbasemap=\"" + rasterBaseMapInSVG + "\"");
    if (svgFragmentType >= 0)
      sb.append(" svg_fragment_type=\"" + svgFragmentType + "\"");
    if (svgFragmentInDeviceCoord)
      sb.append(" svg_fragment_device_coord=\"true\"");
    sb.append(">\n");

    // The sections follow a fixed order: extent, legend, themes, modifiers, data providers,
    // styles, scale bar, north arrow, features.
    appendExtent(sb);
    if (legend != null)
      sb.append(legend);
    appendThemes(sb);
    // Hashtable enumeration order is unspecified, so the order of theme_decorations elements, and
    // of their attributes, may differ between runs.
    if (!themeModifiers.isEmpty())
    {
      sb.append("<theme_modifiers>\n");
      for (Enumeration e = themeModifiers.keys(); e.hasMoreElements(); )
      {
        String theme = (String) e.nextElement();
        sb.append("  <theme_decorations");
        attr(sb, "name", theme);
        Hashtable params = (Hashtable) themeModifiers.get(theme);
        for (Enumeration p = params.keys(); p.hasMoreElements(); )
        {
          String n = (String) p.nextElement();
          // Each parameter name is written as an attribute name without escaping; only the value
          // is escaped by attr.
          attr(sb, n, (String) params.get(n));
        }
        sb.append("/>\n");
      }
      sb.append("</theme_modifiers>\n");
    }
    for (int i = 0; i < nsDps.size(); i++)
    {
      NsDpInfo dp = (NsDpInfo) nsDps.get(i);
      sb.append("<ns_data_provider");
      attr(sb, "id", dp.getDpId());
      attr(sb, "for_theme", dp.getTheme());
      attr(sb, "joincol", dp.getJoinColumnSpatial());
      attr(sb, "custom_rendering_style", dp.getCustomRenderStyle());
      sb.append(">");
      // appendParameters writes nothing when the provider has no parameters.
      appendParameters(sb, dp.getDpParams());
      sb.append("</ns_data_provider>\n");
    }
    // Styles come after themes and providers in the document, though themes may refer to them by
    // name.
    appendStyles(sb);
    if (scaleBar != null)
      appendScaleBar(sb, scaleBar);
    if (northArrow != null)
      sb.append(northArrow.toXMLString()).append("\n");
    // Features are written in array order; null elements are skipped.
    for (int i = 0; geoFeatures != null && i < geoFeatures.length; i++)
      if (geoFeatures[i] != null)
        sb.append(geoFeatures[i].toXMLString());
    sb.append("</map_request>");

    // transport encoding of the form value
    StringBuffer out = new StringBuffer(sb.length() + 64);
    // Each character is handled once, so the %25 written for '%' is never encoded again. For
    // example, a+b&c%d becomes a%2Bb%26c%25d.
    for (int i = 0; i < sb.length(); i++)
    {
      char ch = sb.charAt(i);
      if (ch == '%') out.append("%25");
      else if (ch == '+') out.append("%2B");
      else if (ch == '&') out.append("%26");
      else out.append(ch);
    }
    return out.toString();
  }

  /** The request format name of an image format code, or null for an unknown code. */
  static String formatName(int code)
  {
    // Maps a code to the format name of the request; codes 0 and 1 both give JAVA_IMAGE, and 16 is
    // what setSVGFragmentType sets.
    switch (code)
    {
      case 0: case 1: return "JAVA_IMAGE";
      case 3: return "GIF_URL";
      case 9: return "RAW_COMPRESSED";
      case 13: return "PNG_URL";
      case 15: return "SVG_URL";
      case 16: return "SVG_STREAM";
      case 17: return "SVGTINY_URL";
      case 21: return "JPEG_URL";
      case 25: return "PNG8_URL";
      case 27: return "SVGZ_URL";
      case 51: return "PDF_URL";
      default: return null;
    }
  }

  private void appendExtent(StringBuffer sb)
  {
    // The extent SRID wins, then the map SRID. For example, extentSrid 0 and srid 8307 give
    // srsName="SDO:8307", and both 0 give "default".
    int s = (extentSrid > 0) ? extentSrid : srid;
    // Precedence: a box first, then a center with a positive size or scale, then non-empty
    // bounding themes; with none of them, no extent element is written.
    if (box != null)
    {
      sb.append("<box srsName=\"" + (s > 0 ? "SDO:" + s : "default") + "\"");
      if (boxAspectSet)
        sb.append(" preserve_aspect_ratio=\"" + boxAspect + "\"");
      // The four box values are written as two corner points: minX,minY and maxX,maxY.
      sb.append(">\n  <coordinates>" + box[0] + "," + box[1] + " " + box[2] + "," + box[3] +
                "</coordinates>\n</box>\n");
    }
    else if (center != null && (size > 0 || scale > 0))
    {
      // The setters keep at most one of size and scale positive, so this picks whichever was set.
      sb.append(size > 0 ? "<center size=\"" + size + "\">\n" : "<center scale=\"" + scale + "\">\n");
      // The feature is written with typeName mapcenter, and its geometricProperty carries typeName
      // center.
      sb.append(centerFeature(s).toXMLString("mapcenter", "center"));
      sb.append("</center>\n");
    }
    else if (boundingThemes != null && boundingThemes.length > 0)
    {
      // border_margin and preserve_aspect_ratio are always written here; size_hint only when
      // positive.
      sb.append("<bounding_themes border_margin=\"" + borderMargin + "\" preserve_aspect_ratio=\"" +
                boundingAspect + "\"");
      if (boundingSizeHint > 0)
        sb.append(" size_hint=\"" + boundingSizeHint + "\"");
      sb.append(">");
      // Theme names are joined by commas inside the element text, each one escaped.
      for (int i = 0; i < boundingThemes.length; i++)
        sb.append(i > 0 ? "," : "").append(XMLUtil.replaceXMLEntities(boundingThemes[i]));
      sb.append("</bounding_themes>\n");
    }
  }

  /** The map center as a point feature with the default center decoration. */
  private GeoFeature centerFeature(int s)
  {
    // A line or polygon center is reduced to the middle of its first coordinate array's bounding
    // box; only a point is written.
    GeoFeature c = new GeoFeature(center.getCenterAsPoint2D().getX(), center.getCenterAsPoint2D().getY());
    // The center's own SRID wins; otherwise the extent or map SRID passed in as s is used.
    c.setSrid(center.getSrid() > 0 ? center.getSrid() : s);
    // The decoration comes from the request's dc fields; the label and styles of the center
    // feature are not used.
    c.setLabel(dcLabel);
    c.setLabelStyleName(dcLabelStyle);
    c.setRenderStyleName(dcRenderStyle);
    c.setRadius(dcRadii);
    return c;
  }

  private void appendStyles(StringBuffer sb)
  {
    // Inline definitions come only from enabled JDBC themes, in theme order.
    ThemeDescriptor[] themes = (mapDef == null) ? null : mapDef.getThemes();
    StringBuffer inline = new StringBuffer();
    for (int i = 0; themes != null && i < themes.length; i++)
      if (themes[i].enabled && themes[i].type == ThemeDescriptor.THEME_JDBC)
      {
        if (themes[i].renderStyleDef != null) inline.append(themes[i].renderStyleDef);
        if (themes[i].labelStyleDef != null) inline.append(themes[i].labelStyleDef);
      }
    // Without dynamic and inline styles, no styles element is written at all.
    if (dynamicStyles.isEmpty() && inline.length() == 0)
      return;
    sb.append("<styles>\n");
    // Dynamic styles come first, in insertion order, followed by the inline theme styles.
    for (Object style : dynamicStyles.values())
      sb.append((String) style);
    sb.append(inline).append("</styles>\n");
  }

  private static void appendScaleBar(StringBuffer sb, ScaleBarDef d)
  {
    // Numeric settings are written only when positive; strings only when not null.
    sb.append("<scale_bar");
    attr(sb, "mode", d.getMode());
    attr(sb, "position", d.getPosition());
    if (d.getOffsetX() > 0) sb.append(" offset_x=\"" + d.getOffsetX() + "\"");
    if (d.getOffsetY() > 0) sb.append(" offset_y=\"" + d.getOffsetY() + "\"");
    // color1 and color2 carry an opacity attribute; label_color does not.
    color(sb, "color1", d.getColor1(), true);
    color(sb, "color2", d.getColor2(), true);
    if (d.getLengthHint() > 0) sb.append(" length_hint=\"" + d.getLengthHint() + "\"");
    color(sb, "label_color", d.getLabelColor(), false);
    if (d.getLabelFont() != null)
    {
      // Only the font family and size are sent; the style of the font is not.
      attr(sb, "label_font_family", d.getLabelFont().getFamily());
      sb.append(" label_font_size=\"" + d.getLabelFont().getSize() + "\"");
    }
    if (d.getLabelHaloSize() > 0) sb.append(" label_halo_size=\"" + d.getLabelHaloSize() + "\"");
    attr(sb, "label_position", d.getLabelPosition());
    sb.append("/>\n");
  }

  /** #rrggbb, alpha left out */
  private static String hex(Color c)
  {
    // Setting bit 24 forces seven hex digits, so dropping the first keeps leading zeros. For
    // example, RGB 0,0,16 gives 1000010 and then #000010.
    return "#" + Integer.toHexString(0x1000000 | (c.getRGB() & 0xffffff)).substring(1);
  }

  private static void color(StringBuffer sb, String name, Color c, boolean opacity)
  {
    // A null color writes nothing, not even the opacity attribute.
    if (c == null)
      return;
    sb.append(" " + name + "=\"" + hex(c) + "\"");
    // Opacity is the alpha value from 0 to 255. For example, Color(0,0,255,128) gives
    // color1="#0000ff" color1_opacity="128".
    if (opacity)
      sb.append(" " + name + "_opacity=\"" + c.getAlpha() + "\"");
  }

  //----------------------------------------------------------------- themes

  private void appendThemes(StringBuffer sb)
  {
    // Themes are written only with a map definition, which is why appendConnection and appendQuery
    // can read mapDef without a null check.
    ThemeDescriptor[] themes = (mapDef == null) ? null : mapDef.getThemes();
    StringBuffer tb = new StringBuffer(1024);
    for (int i = 0; themes != null && i < themes.length; i++)
    {
      ThemeDescriptor td = themes[i];
      // Null, disabled, unknown and local themes are skipped.
      if (td == null || !td.enabled || td.type == ThemeDescriptor.THEME_UNKNOWN || td.type == ThemeDescriptor.THEME_LOCAL)
        continue;
      tb.append("  <theme");
      attr(tb, "name", td.name);
      // Only predefined and map cache themes carry datasource on the theme element; dynamic themes
      // put it on their query element.
      if (td.type == ThemeDescriptor.THEME_PREDEFINED || td.type == ThemeDescriptor.THEME_MAP_CACHE)
        attr(tb, "datasource", td.dataSource);
      appendDecorations(tb, td);
      // Children go into their own buffer first, so the theme can be closed with /> when it has
      // none.
      StringBuffer cb = new StringBuffer();
      appendQuery(cb, td);
      appendThemeChildren(cb, td);
      if (cb.length() == 0)
        tb.append("/>\n");
      else
        tb.append(">\n").append(cb).append("  </theme>\n");
    }
    // The themes element is written only when at least one theme was emitted.
    if (tb.length() > 0)
      sb.append("<themes>\n").append(tb).append("</themes>\n");
  }

  /** The theme attributes of the ThemeDecorator fields that differ from their defaults. */
  private static void appendDecorations(StringBuffer sb, ThemeDescriptor td)
  {
    // Attributes are written only when they differ from the value the code treats as the default.
    attr(sb, "template_theme", td.templateTheme);
    // For other types, the render style goes on the query element instead.
    if (td.type == ThemeDescriptor.THEME_PREDEFINED)
      attr(sb, "render_style", td.renderStyleName);
    // Infinite or NaN scale limits are left out; a maximum of 0 is left out as well. For example,
    // minScale Infinity and maxScale 0 write neither attribute.
    if (!Double.isInfinite(td.minScale) && !Double.isNaN(td.minScale))
      sb.append(" min_scale=\"" + td.minScale + "\"");
    if (!Double.isInfinite(td.maxScale) && !Double.isNaN(td.maxScale) && td.maxScale != 0)
      sb.append(" max_scale=\"" + td.maxScale + "\"");
    if (!Double.isInfinite(td.minLabelScale) && !Double.isNaN(td.minLabelScale))
      sb.append(" label_min_scale=\"" + td.minLabelScale + "\"");
    if (!Double.isInfinite(td.maxLabelScale) && !Double.isNaN(td.maxLabelScale) && td.maxLabelScale != 0)
      sb.append(" label_max_scale=\"" + td.maxLabelScale + "\"");
    // Only RATIO, in any letter case, is written; any other scale type is sent as nothing.
    if ("RATIO".equalsIgnoreCase(td.scaleType))
      sb.append(" scale_mode=\"RATIO\"");
    // flag writes the attribute only when the value equals the last argument. Here
    // label_always_on="true" appears only for true, and fast_unpickle="false" only for false.
    flag(sb, "label_always_on", td.labelAlwaysOn, true);
    flag(sb, "fast_unpickle", td.fastUnpickle, false);
    // Debug mode applies only to topology themes; appendQuery then adds the edge, node and face
    // styles.
    if (td.type == ThemeDescriptor.THEME_TOPOLOGY && td.isDebugTheme)
      sb.append(" mode=\"debug\"");
    // 0.5 and non-positive values write nothing.
    if (td.minDistBetweenPoints > 0 && td.minDistBetweenPoints != 0.5)
      sb.append(" min_dist=\"" + td.minDistBetweenPoints + "\"");
    flag(sb, "fixed_svglabel", td.fixedSVGLabel, true);
    flag(sb, "visible_in_svg", td.visibleInSVG, false);
    flag(sb, "selectable_in_svg", td.selectableInSVG, true);
    flag(sb, "part_of_basemap", td.partOfBaseMap, true);
    flag(sb, "simplify_shapes", td.simplifiedShapes, false);
    // For example, opacity 0.4 writes transparency="0.4", and 1 writes nothing.
    if (td.opacity != 1f)
      sb.append(" transparency=\"" + td.opacity + "\"");
    if (td.minimumFeatureSizePx > 0)
      sb.append(" minimum_pixels=\"" + td.minimumFeatureSizePx + "\"");
    attr(sb, "onclick", td.onClickInSVG);
    attr(sb, "onmousemove", td.onMouseMoveInSVG);
    attr(sb, "onmouseover", td.onMouseOverInSVG);
    attr(sb, "onmouseout", td.onMouseOutInSVG);
    // Workspace attributes are written only with a workspace name, and date details only with a
    // workspace date.
    if (td.workspaceName != null)
    {
      attr(sb, "workspace_name", td.workspaceName);
      attr(sb, "workspace_savepoint", td.workspaceSavedPoint);
      if (td.workspaceDate != null)
      {
        attr(sb, "workspace_date", td.workspaceDate);
        // The format mmddyyyyhh24miss is not written; any other non-null format is.
        if (td.workspaceDateFormat != null && !td.workspaceDateFormat.equals("mmddyyyyhh24miss"))
          attr(sb, "workspace_date_format", td.workspaceDateFormat);
        attr(sb, "workspace_date_nlsparam", td.workspaceDateNlsParam);
        flag(sb, "workspace_date_tswtz", td.workspaceDateTsWtz, true);
      }
    }
    // A fetch size of 10 or below 1 writes nothing; the timeout is written only when positive.
    if (td.fetchSize > 0 && td.fetchSize != 10)
      sb.append(" fetch_size=\"" + td.fetchSize + "\"");
    if (td.requestTimeout > 0)
      sb.append(" timeout=\"" + td.requestTimeout + "\"");
    flag(sb, "no_repetitive_label", td.noRepetitiveLabel, true);
    flag(sb, "allow_naked_points", td.allowNakedPoints, false);
    // Tile scaling and thread settings apply only to predefined and WMTS themes.
    if (td.type == ThemeDescriptor.THEME_PREDEFINED || td.type == ThemeDescriptor.THEME_WMTS)
    {
      flag(sb, "snap_to_tile_scale", td.snapToTileScale, true);
      if (td.tileResizingOption != null && !td.tileResizingOption.equalsIgnoreCase("unbiased"))
        attr(sb, "tile_resizing_option", td.tileResizingOption);
      // A value of 8 or below 1 writes nothing.
      if (td.currentThreads > 0 && td.currentThreads != 8)
        sb.append(" current_threads=\"" + td.currentThreads + "\"");
    }
    // The last four flags each write only their non-default value.
    flag(sb, "clickable", td.clickable, true);
    flag(sb, "reorient_lines", td.reorientLines, true);
    flag(sb, "upside_down_labels", td.upsideDownLabels, true);
    flag(sb, "render_labels", td.renderLabels, false);
  }

  /** The connection attributes of a dynamic theme's query element. */
  private void appendConnection(StringBuffer sb, ThemeDescriptor td)
  {
    // Precedence: the theme's data source, then explicit JDBC connection details, then the map
    // definition's data source.
    if (td.dataSource != null)
      attr(sb, "datasource", td.dataSource);
    else if (td.host != null)
    {
      attr(sb, "jdbc_host", td.host);
      attr(sb, "jdbc_port", td.port);
      attr(sb, "jdbc_sid", td.sid);
      attr(sb, "jdbc_user", td.user);
      attr(sb, "jdbc_password", td.passwd);
      // The JDBC mode falls back to thin when none is set.
      attr(sb, "jdbc_mode", td.mode == null ? "thin" : td.mode);
    }
    else
      attr(sb, "datasource", mapDef.getMapDataSource());
    // jdbc_srid is written for every connection branch, only when positive.
    if (td.SRID > 0)
      sb.append(" jdbc_srid=\"" + td.SRID + "\"");
  }

  /** The query element of a theme by its type. */
  private void appendQuery(StringBuffer sb, ThemeDescriptor td)
  {
    // Each case writes one complete query element and returns; unlisted types write nothing, so
    // the theme has only the children from appendThemeChildren.
    switch (td.type)
    {
      case ThemeDescriptor.THEME_JDBC:
        sb.append("    <jdbc_query");
        flag(sb, "asis", td.passThrough, true);
        attr(sb, "spatial_column", td.spatialColumn);
        attr(sb, "key_column", td.keyColumn);
        attr(sb, "label_column", td.labelColumn);
        attr(sb, "label_style", td.labelStyleName);
        attr(sb, "render_style", td.renderStyleName);
        attr(sb, "x_column", td.xColumn);
        attr(sb, "y_column", td.yColumn);
        appendConnection(sb, td);
        // The query is escaped element text, and the hidden_info element follows it inside
        // jdbc_query.
        sb.append(">").append(text(td.query));
        appendHiddenInfo(sb, td.hiddenInfoDef);
        sb.append("</jdbc_query>\n");
        return;
      case ThemeDescriptor.THEME_IMAGE:
        sb.append("    <jdbc_image_query");
        flag(sb, "asis", td.passThrough, true);
        attr(sb, "image_format", td.imageFormat);
        attr(sb, "image_column", td.imageColumn);
        attr(sb, "image_mbr_column", td.imageMBRColumn);
        // Resolution is written only when positive, and alpha only when not 1.
        if (td.imageResolution > 0)
          sb.append(" image_resolution=\"" + td.imageResolution + "\"");
        attr(sb, "image_unit", td.imageResUnit);
        if (td.imageAlpha != 1f)
          sb.append(" image_alpha=\"" + td.imageAlpha + "\"");
        appendConnection(sb, td);
        sb.append(">").append(text(td.query)).append("</jdbc_image_query>\n");
        return;
      // Shaded relief shares the GeoRaster query element and adds camera attributes below.
      case ThemeDescriptor.THEME_GEORASTER:
      case ThemeDescriptor.THEME_SHADED_RELIEF:
        sb.append("    <jdbc_georaster_query");
        flag(sb, "asis", td.passThrough, true);
        attr(sb, "georaster_table", td.geoRasterTable);
        attr(sb, "georaster_column", td.geoRasterColumn);
        attr(sb, "raster_id", td.rasterID);
        attr(sb, "raster_table", td.rasterTable);
        attr(sb, "raster_pyramid", td.pyramidLevel);
        attr(sb, "raster_bands", td.bands);
        // The mask coordinates are joined by commas through GeoFeature.join.
        if (td.polygonMask != null)
          attr(sb, "polygon_mask", GeoFeature.join(td.polygonMask));
        if (td.polygonMaskSRID > 0)
          sb.append(" polygon_mask_srid=\"" + td.polygonMaskSRID + "\"");
        flag(sb, "transparent_nodata", td.transparentNodata, true);
        // A negative alpha band writes nothing, so 0 is a valid band.
        if (td.alphaBand >= 0)
          sb.append(" alpha_band=\"" + td.alphaBand + "\"");
        // bilinear and nearest_neighbor, in any letter case, are not written; any other non-null
        // value is.
        if (td.reprojMode != null && !td.reprojMode.equalsIgnoreCase("bilinear"))
          attr(sb, "reproj_mode", td.reprojMode);
        if (td.renderInterpolationHint != null && !td.renderInterpolationHint.equalsIgnoreCase("nearest_neighbor"))
          attr(sb, "interpolation", td.renderInterpolationHint);
        flag(sb, "filter_reproj_result", td.filterReprojResult, true);
        if (td.type == ThemeDescriptor.THEME_SHADED_RELIEF)
          sb.append(" shaded_relief=\"true\" camera_x=\"" + td.camLocX + "\" camera_y=\"" + td.camLocY +
                    "\" camera_z=\"" + td.camLocZ + "\" camera_angle=\"" + td.camAngle + "\"");
        appendConnection(sb, td);
        sb.append(">").append(text(td.query)).append("</jdbc_georaster_query>\n");
        return;
      case ThemeDescriptor.THEME_NETWORK:
        sb.append("    <jdbc_network_query");
        flag(sb, "asis", td.passThrough, true);
        attr(sb, "network_name", td.networkName);
        // network_level is always written, even when it is 0.
        sb.append(" network_level=\"" + td.networkLevel + "\"");
        // Direction attributes are written only when both a link style and a direction style are
        // set.
        if (td.linkStyle != null)
        {
          attr(sb, "link_style", td.linkStyle);
          if (td.directionStyle != null)
          {
            attr(sb, "direction_style", td.directionStyle);
            attr(sb, "bidirection_style", td.bidirectionStyle);
            sb.append(" direction_position=\"" + td.directionPosition + "\"");
            // The marker size is written with its unit string appended; with no unit, only the
            // size.
            attr(sb, "direction_markersize", td.directionMarkerSize +
                 (td.directionMarkerSizeUnit == null ? "" : td.directionMarkerSizeUnit));
            flag(sb, "direction_multimarker", td.multipleMarker, true);
          }
        }
        attr(sb, "link_labelstyle", td.linksLabelStyle);
        attr(sb, "link_labelcolumn", td.linksLabelColumn);
        if (td.nodeStyle != null)
        {
          attr(sb, "node_style", td.nodeStyle);
          attr(sb, "node_markersize", td.nodeMarkerSize + (td.nodeMarkerSizeUnit == null ? "" : td.nodeMarkerSizeUnit));
        }
        attr(sb, "node_labelstyle", td.nodesLabelStyle);
        attr(sb, "node_labelcolumn", td.nodesLabelColumn);
        attr(sb, "path_ids", td.pathIds);
        attr(sb, "path_styles", td.pathStyles);
        attr(sb, "path_labelstyle", td.pathsLabelStyle);
        attr(sb, "path_labelcolumn", td.pathsLabelColumn);
        // WITHINCOST, in any letter case, writes the withincost_ attributes; any other non-null
        // algorithm is treated as a shortest path with start and end nodes.
        if ("WITHINCOST".equalsIgnoreCase(td.spAlgorithm))
        {
          sb.append(" analysis_algorithm=\"WITHINCOST\" withincost_startnode=\"" + td.spStartNode + "\"");
          attr(sb, "withincost_style", td.spStyle);
          sb.append(" withincost_cost=\"" + td.spCost + "\"");
          attr(sb, "withincost_startstyle", td.spStartStyle);
        }
        else if (td.spAlgorithm != null)
        {
          attr(sb, "analysis_algorithm", td.spAlgorithm);
          attr(sb, "shortestpath_style", td.spStyle);
          sb.append(" shortestpath_startnode=\"" + td.spStartNode + "\" shortestpath_endnode=\"" + td.spEndNode + "\"");
          attr(sb, "shortestpath_startstyle", td.spStartStyle);
          attr(sb, "shortestpath_endstyle", td.spEndStyle);
        }
        appendConnection(sb, td);
        sb.append("/>\n");
        return;
      case ThemeDescriptor.THEME_TOPOLOGY:
        sb.append("    <jdbc_topology_query");
        flag(sb, "asis", td.passThrough, true);
        attr(sb, "topology_name", td.topologyName);
        attr(sb, "feature_table", td.featureTableName);
        attr(sb, "spatial_column", td.spatialColumn);
        attr(sb, "label_column", td.labelColumn);
        attr(sb, "label_style", td.labelStyleName);
        attr(sb, "render_style", td.renderStyleName);
        attr(sb, "topology_view", td.topoView);
        attr(sb, "topology_view_column", td.topoViewColumn);
        appendConnection(sb, td);
        // Debug topology themes reuse the network fields: linkStyle for edges and directionStyle
        // for edge markers.
        if (td.isDebugTheme)
        {
          attr(sb, "edge_style", td.linkStyle);
          attr(sb, "edge_marker_style", td.directionStyle);
          sb.append(" edge_marker_size=\"" + td.directionMarkerSize + "\"");
          attr(sb, "edge_label_style", td.edgeLabelStyle);
          attr(sb, "node_style", td.nodeStyle);
          attr(sb, "node_label_style", td.nodeLabelStyle);
          attr(sb, "face_style", td.faceStyle);
          attr(sb, "face_label_style", td.faceLabelStyle);
        }
        sb.append(">").append(text(td.query)).append("</jdbc_topology_query>\n");
        return;
      case ThemeDescriptor.THEME_WMS:
        // isBackgroundTheme is always written; useURLEncoding only when true.
        sb.append("    <wms_getmap_request isBackgroundTheme=\"" + td.WMS_IsBackgroundImage + "\"");
        flag(sb, "useURLEncoding", td.WMS_UseURLEncoding, true);
        sb.append(">\n");
        el(sb, "service_url", td.WMS_ServiceURLPrefix);
        el(sb, "version", td.WMS_Version);
        // Layers and styles are each joined into one comma-separated element; a null array leaves
        // the element out.
        el(sb, "layers", td.WMS_Layers == null ? null : join(td.WMS_Layers));
        el(sb, "styles", td.WMS_Styles == null ? null : join(td.WMS_Styles));
        el(sb, "srs", td.WMS_SRS);
        el(sb, "format", td.WMS_Format);
        // transparent is always written as true or false.
        el(sb, "transparent", String.valueOf(td.WMS_Transparent));
        el(sb, "bgcolor", td.WMS_BgColor);
        el(sb, "exceptions", td.WMS_Exceptions);
        if (td.WMS_VendorSpecificParameters != null)
        {
          sb.append("      <vendor_specific_parameters>");
          for (int i = 0; i < td.WMS_VendorSpecificParameters.length; i++)
          {
            Object o = td.WMS_VendorSpecificParameters[i];
            // A pair can be a String array or a name=value string split at its first '='. For
            // example, a=b=c gives name a and value b=c; a string starting with '=' or holding
            // none is skipped.
            String[] nv = (o instanceof String[]) ? (String[]) o
                        : (o instanceof String && ((String) o).indexOf('=') > 0) ? ((String) o).split("=", 2) : null;
            if (nv != null && nv.length >= 2)
              sb.append("<vendor_param><name>" + text(nv[0]) + "</name><value>" + text(nv[1]) + "</value></vendor_param>");
          }
          sb.append("</vendor_specific_parameters>\n");
        }
        // Credentials are written only when a user is set.
        if (td.authUser != null)
        {
          sb.append("      <authentication");
          attr(sb, "user", td.authUser);
          attr(sb, "password", td.authPassword);
          sb.append("/>\n");
        }
        sb.append("    </wms_getmap_request>\n");
        return;
      case ThemeDescriptor.THEME_MAP_CACHE:
        sb.append("    <map_tile_theme");
        attr(sb, "map_tile_layer", td.cacheMapSource);
        // snap_to_tile_scale is always written for a map cache theme.
        sb.append(" snap_to_tile_scale=\"" + td.snapToCacheScale + "\"");
        if (td.tileResizingOption != null && !td.tileResizingOption.equalsIgnoreCase("unbiased"))
          attr(sb, "tile_resizing_option", td.tileResizingOption);
        sb.append("/>\n");
        return;
      case ThemeDescriptor.THEME_WFS:
        sb.append("    <wfs_feature_request");
        attr(sb, "datasource", td.dataSource);
        sb.append(">\n");
        el(sb, "service_url", td.WFS_url);
        el(sb, "version", td.WFS_version);
        // The SRS comes from the WMS_SRS field, which this element shares with WMS themes.
        el(sb, "srs", td.WMS_SRS);
        el(sb, "feature_name", td.featureTableName);
        el(sb, "spatial_column", td.spatialColumn);
        el(sb, "render_style", td.renderStyleName);
        el(sb, "label_column", td.labelColumn);
        el(sb, "label_style", td.labelStyleName);
        el(sb, "key_column", td.keyColumn);
        el(sb, "output_format", td.WFS_outputFormat);
        el(sb, "attribute_list", td.WFS_attributeList == null ? null : join(td.WFS_attributeList));
        el(sb, "render_style_attributes", td.renderStyleAttributes == null ? null : join(td.renderStyleAttributes));
        el(sb, "query_condition", td.WFS_queryCondition);
        el(sb, "feature_ids", td.WFS_featureIds == null ? null : join(td.WFS_featureIds));
        sb.append("    </wfs_feature_request>\n");
        return;
      case ThemeDescriptor.THEME_GEOM_CUSTOM:
        sb.append("    <custom_geom_theme");
        attr(sb, "provider_id", td.providerId);
        if (td.SRID > 0)
          sb.append(" srid=\"" + td.SRID + "\"");
        attr(sb, "render_style", td.renderStyleName);
        attr(sb, "label_column", td.labelColumn);
        attr(sb, "label_style", td.labelStyleName);
        // Falls back to the map's data source; mapDef is not null here because appendThemes runs
        // only with a map definition.
        attr(sb, "datasource", td.dataSource == null ? mapDef.getMapDataSource() : td.dataSource);
        attr(sb, "key_column", td.keyColumn);
        // The query goes into the query_condition attribute, not into element text.
        attr(sb, "query_condition", td.query);
        attr(sb, "attributes", td.renderStyleAttributes == null ? null : join(td.renderStyleAttributes));
        flag(sb, "asis", td.passThrough, true);
        sb.append(">");
        // Provider runtime properties become the children of the element.
        appendParameters(sb, td.providerRuntimeProperties);
        sb.append("</custom_geom_theme>\n");
        return;
      case ThemeDescriptor.THEME_ANNOTATION:
        sb.append("    <jdbc_annotation_query");
        flag(sb, "asis", td.passThrough, true);
        attr(sb, "feature_table", td.featureTableName);
        attr(sb, "spatial_column", td.spatialColumn);
        attr(sb, "render_style", td.renderStyleName);
        // The label column is sent as the expression column.
        attr(sb, "expression_column", td.labelColumn);
        attr(sb, "highlight_text_color", td.highlightTextColor);
        attr(sb, "highlight_leader_line_color", td.highlightLeaderLineColor);
        appendConnection(sb, td);
        sb.append(">").append(text(td.query)).append("</jdbc_annotation_query>\n");
        return;
      case ThemeDescriptor.THEME_WMTS:
        sb.append("    <wmts_getmap_request isBackgroundTheme=\"" + td.WMTS_IsBackgroundImage + "\"");
        attr(sb, "datasource", td.dataSource);
        flag(sb, "useURLEncoding", td.WMTS_UseURLEncoding, true);
        sb.append(">\n");
        el(sb, "service_url", td.WMTS_ServiceURLPrefix);
        el(sb, "version", td.WMTS_Version);
        el(sb, "layer", td.WMTS_Layer);
        el(sb, "style", td.WMTS_Style);
        el(sb, "format", td.WMTS_Format);
        el(sb, "tile_matrix_set", td.WMTS_MatrixSetID);
        // The corner is written only when both coordinates are numbers; a NaN in either leaves it
        // out.
        if (!Double.isNaN(td.WMTS_TopLeftCornerX) && !Double.isNaN(td.WMTS_TopLeftCornerY))
          el(sb, "top_left_corner", td.WMTS_TopLeftCornerX + "," + td.WMTS_TopLeftCornerY);
        sb.append("    </wmts_getmap_request>\n");
        return;
      default:
        return;
    }
  }

  /** Children any theme may carry: binding parameters, operations, rendering rules, masks. */
  private static void appendThemeChildren(StringBuffer sb, ThemeDescriptor td)
  {
    // Each value is written with its simple class name as the type. For example, Integer 5 gives
    // value="5" type="Integer", and null gives an empty value with type String.
    if (td.dynamicParameters != null)
    {
      sb.append("    <binding_parameters>");
      for (int i = 0; i < td.dynamicParameters.length; i++)
      {
        Object v = td.dynamicParameters[i];
        sb.append("<parameter");
        attr(sb, "value", v == null ? "" : v.toString());
        attr(sb, "type", v == null ? "String" : v.getClass().getName().substring(v.getClass().getName().lastIndexOf('.') + 1));
        sb.append("/>");
      }
      sb.append("</binding_parameters>\n");
    }
    if (td.operationNames != null && td.operationNames.length > 0)
    {
      sb.append("    <operations>");
      for (int i = 0; i < td.operationNames.length; i++)
      {
        sb.append("<operation");
        attr(sb, "name", td.operationNames[i]);
        sb.append(">");
        // Parameters are looked up by operation name; an operation without an entry gets an empty
        // operation element.
        Hashtable p = (td.operationParameters == null) ? null : (Hashtable) td.operationParameters.get(td.operationNames[i]);
        for (Enumeration e = (p == null) ? null : p.keys(); e != null && e.hasMoreElements(); )
        {
          Object k = e.nextElement();
          sb.append("<parameter");
          attr(sb, "name", String.valueOf(k));
          attr(sb, "value", String.valueOf(p.get(k)));
          sb.append("/>");
        }
        sb.append("</operation>");
      }
      sb.append("</operations>\n");
    }
    // Each inner array becomes one rendering element; a null inner array gives an empty one.
    if (td.renderRules != null)
    {
      for (int i = 0; i < td.renderRules.length; i++)
      {
        sb.append("    <rendering>");
        for (int j = 0; td.renderRules[i] != null && j < td.renderRules[i].length; j++)
          appendRenderingRule(sb, td.renderRules[i][j]);
        sb.append("</rendering>\n");
      }
    }
    // Only predefined themes get parameters here; custom geometry themes write them inside their
    // query element.
    if (td.type == ThemeDescriptor.THEME_PREDEFINED && td.providerRuntimeProperties != null)
      appendParameters(sb, td.providerRuntimeProperties);
    if (td.bitmapMasks != null && td.bitmapMasks.length > 0)
    {
      sb.append("    <bitmap_masks>");
      for (int i = 0; i < td.bitmapMasks.length; i++)
      {
        GeoRasterBitmapMask m = td.bitmapMasks[i];
        // Layers are joined by commas; with a null array, the layers attribute is left out.
        int[] l = m.getLayers();
        StringBuffer lb = new StringBuffer();
        for (int j = 0; l != null && j < l.length; j++)
          lb.append(j > 0 ? "," : "").append(l[j]);
        sb.append("<mask raster_id=\"" + m.getRasterId() + "\"");
        attr(sb, "rdt", m.getRasterDataTableName());
        attr(sb, "layers", l == null ? null : lb.toString());
        sb.append(" zeromapping=\"" + m.getZeroMapping() + "\" onemapping=\"" + m.getOneMapping() + "\"/>");
      }
      sb.append("</bitmap_masks>\n");
    }
  }

  private static void appendRenderingRule(StringBuffer sb, RenderingRule r)
  {
    // Null rules are skipped inside the rendering element.
    if (r == null)
      return;
    sb.append("<style");
    attr(sb, "name", r.getStyleName());
    attr(sb, "value_columns", r.getStyleColumns() == null ? null : join(r.getStyleColumns()));
    sb.append(">");
    // A substyle is written only when it has a name.
    if (r.getSubStyleName() != null)
    {
      sb.append("<substyle");
      attr(sb, "name", r.getSubStyleName());
      attr(sb, "column", r.getSubStyleColumns() == null ? null : join(r.getSubStyleColumns()));
      attr(sb, "changes", r.getSubStyleChangeProperty());
      sb.append("/>");
    }
    sb.append("</style>");
  }

  private static void appendParameters(StringBuffer sb, Properties p)
  {
    // Null or empty properties write nothing, not even an empty parameters element.
    if (p == null || p.isEmpty())
      return;
    sb.append("<parameters>");
    // propertyNames also returns keys found only in the defaults of the Properties object, and
    // getProperty resolves them.
    for (Enumeration e = p.propertyNames(); e.hasMoreElements(); )
    {
      String k = (String) e.nextElement();
      sb.append("<parameter");
      attr(sb, "name", k);
      attr(sb, "value", p.getProperty(k));
      sb.append("/>");
    }
    sb.append("</parameters>");
  }

  /** hidden_info of a JDBC query: raw XML, or "col[:name],..." items. */
  private static void appendHiddenInfo(StringBuffer sb, String def)
  {
    // Null or blank definitions write nothing.
    if (def == null || def.trim().length() == 0)
      return;
    // Text starting with '<' after trimming is inserted as raw XML, unescaped.
    if (def.trim().startsWith("<"))
    {
      sb.append(def);
      return;
    }
    sb.append("<hidden_info>");
    // For example, CITY:City name, POP gives fields with column CITY and name City name, and with
    // column POP and name POP.
    String[] items = def.split(",");
    for (int i = 0; i < items.length; i++)
    {
      String[] cn = items[i].trim().split(":", 2);
      sb.append("<field");
      attr(sb, "column", cn[0].trim());
      // Without a colon, the name repeats the column.
      attr(sb, "name", cn.length > 1 ? cn[1].trim() : cn[0].trim());
      sb.append("/>");
    }
    sb.append("</hidden_info>");
  }

  //----------------------------------------------------------------- helpers

  static void attr(StringBuffer sb, String name, String value)
  {
    // A null value leaves the attribute out; the value is escaped through
    // XMLUtil.replaceXMLEntities, but the name is not.
    if (value != null)
      sb.append(' ').append(name).append("=\"").append(XMLUtil.replaceXMLEntities(value)).append('"');
  }

  /** Appends name="value" when the flag differs from its default. */
  private static void flag(StringBuffer sb, String name, boolean value, boolean whenValue)
  {
    // The attribute is written only for the one value passed as whenValue. For example, flag(sb,
    // "clickable", false, true) writes nothing.
    if (value == whenValue)
      sb.append(' ').append(name).append("=\"").append(value).append('"');
  }

  private static void el(StringBuffer sb, String name, String value)
  {
    // A null value leaves the child element out; elements are indented six spaces to sit inside
    // the theme query.
    if (value != null)
      sb.append("      <" + name + ">" + text(value) + "</" + name + ">\n");
  }

  private static String text(String s)
  {
    // Null becomes an empty string, so element text is never the word null.
    return (s == null) ? "" : XMLUtil.replaceXMLEntities(s);
  }

  private static String join(String[] v)
  {
    StringBuffer sb = new StringBuffer();
    // Null entries become empty fields. For example, {"a", null, "b"} gives a,,b.
    for (int i = 0; i < v.length; i++)
      sb.append(i > 0 ? "," : "").append(v[i] == null ? "" : v[i]);
    return sb.toString();
  }
}
