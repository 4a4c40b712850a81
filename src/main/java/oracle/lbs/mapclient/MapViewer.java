package oracle.lbs.mapclient;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;

public class MapViewer implements Serializable {
  //**************************************************************************************************
  // output formats
  //**************************************************************************************************
  public static final int FORMAT_GIF_URL = 3; // gif/url output default
  public static final int FORMAT_RAW_COMPRESSED = 9; // raw/compressed output
  public static final int FORMAT_PNG_URL = 13; // png/url output
  public static final int FORMAT_JPEG_URL = 21; // jpeg/url output
  public static final int FORMAT_SVG_URL = 15; // SVG
  public static final int FORMAT_SVGZ_URL = 27; // SVGZ
  public static final int FORMAT_SVGTINY_URL = 17; // SVGTINY
  public static final int FORMAT_PNG8_URL = 25; //PNG8
  public static final int FORMAT_PDF_URL = 51;
  //*******************************************************************************************************
  // svg modes
  //*******************************************************************************************************
  public static final int SVG_LAYERS = 0; // vanilla SVG
  public static final int SVG_STYLED_LAYERS = 1; // SVG with styled themes
  public static final int SVG_LAYERS_WITH_LABELS = 2; // SVG with label layer
  public static final int SVG_STYLED_LAYERS_WITH_LABELS = 3; // SVG with styled themes and label layer

  //***************************************************************************************************
  // transient variables
  //***************************************************************************************************
  transient HttpURLConnection mHttp = null;
  transient Image mImage = null;
  transient String mImageURL = null;
  transient String xmlreq = null;
  transient String xmlres = null;

  //***************************************************************************************************
  // serializable memeber variables
  //***************************************************************************************************
  URL mURL = null;
  transient byte[] buf = new byte[4096];
  private static int mDPI = 96; // dots/pixels per inch. Default is 96.

  String mURLString = null; // mapviewer service URL, e.g. http://localhost:8080/omserver
  MapRequest mRequest = null;
  MapDefinition mMapDef = null;
  MapResponse mResponse = null;

  // geo features returned from query map request
  GeoFeature[] mGeoFeatures = null;

  // other addtional response from query map
  double[] mbr = null;

  // SVG stream
  SVGFragment svgStream = null;

  private static final String REQ_PARAM = "xml_request=";
  private static final String XML_HEADER = "<?xml version=\"1.0\" standalone=\"yes\" ?>";
  private static final String STY_APPEND = "    ";

  //workspace-related attributes
  String wspName = null;
  String wspSavedPoint = null;
  String wspDate = null;
  String wspDateFormat = "mmddyyyyhh24miss";
  String wspDateNlsparam = null;
  boolean wspTimestamp = false;

  String cookies = null;

  static {
     try {
       Toolkit.getDefaultToolkit().getScreenResolution();
     } catch (Exception e) {
      // display targer does not have resolution definition - default to 96
      System.err.println("Using 96 as default DPI.");
    }
  }

  public static String STYLE_COLOR = "COLOR";
  public static String STYLE_MARKER = "MARKER";
  public static String STYLE_AREA = "AREA";
  public static String STYLE_LINE = "LINE";
  public static String STYLE_TEXT = "TEXT";
  public static String STYLE_ADVANCED = "ADVANCED";

  private static final String AMP_ASCII;
  private static final String PERCENT_ASCII;
  private static final String PLUS_ASCII;

  static {
    AMP_ASCII = "" + Integer.toHexString((byte)'&');
    PERCENT_ASCII = "" + Integer.toHexString((byte)'%');
    PLUS_ASCII = "" + Integer.toHexString((byte)'+');
  }

  /**
   * MapViewer constructor
   */
  public MapViewer() {
  }

  /**
   * MapViewer constructor with mapviewer service URL, e.g. http://localhost:8080/omserver
   *
   * @param serviceURL
   */
  public MapViewer(String serviceURL) {
    setServiceURL(serviceURL);
  }

  /**
   * Set the web proxy
   * @param proxyHost  the proxy host
   * @param proxyPort  the proxy port, e.g. 80
   */
  public void setWebProxy(String proxyHost, String proxyPort) {
    if (proxyHost == null || proxyPort == null) return;

    Properties props = new Properties(System.getProperties());
    props.put("proxySet", "true");
    props.put("proxyHost", proxyHost);
    props.put("proxyPort", proxyPort);
    System.setProperties(props);
  }

  public void init() {
    mRequest = new MapRequest();
    mMapDef = new MapDefinition();
    mRequest.setMapDefinition(mMapDef);
    connect();
  }

  public void connect() {
    disConnect();
    try {
      mHttp = (HttpURLConnection) mURL.openConnection();
      mHttp.setDoOutput(true);
      mHttp.setDoInput(true);
      mHttp.setUseCaches(false);
      mHttp.setRequestMethod("POST");
      // The following property-key must be as it is.
      mHttp.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      if (cookies != null) {
        mHttp.setRequestProperty("Cookie", cookies);
      }
    } catch (IOException e) {
      e.printStackTrace(System.err);
      mHttp = null;
    }
  }

  public void disConnect() {
    try {
      if (mHttp == null)
        return;
      mHttp.disconnect();
    } catch (Exception e) {
      e.printStackTrace(System.err);
    }
  }

  /**
   * Retrieve last generated map image.
   *
   * @return last generated map image
   */
  public Image getGeneratedMapImage() {
    return mImage;
  }

  /**
   * Retrieve last generated map image URL path.
   *
   * @return last generated map image URL
   */
  public String getGeneratedMapImageURL() {
    return mImageURL;
  }

  /**
   * Return mapviewer service URL.
   *
   * @return mapviewer service URL
   */
  public String getServiceURL() {
    return mURLString;
  }

  /**
   * Set mapviewer service URL.
   *
   * @param URLString mapviewer URL, e.g. http:://localhost:8080/omserver
   */
  public void setServiceURL(String URLString) {
    mURLString = URLString;
    try {
      mURL = new URL(mURLString);
    } catch (Exception e) {
      e.printStackTrace(System.err);
    }
    init();
  }

  /**
   * Retrieve current associated data source name.  Currently there is only one associated
   * with the current application context.
   *
   * @return current data source name
   */
  public String getDataSourceName() {
    return mMapDef.getMapDataSource();
  }

  /**
   * Set data source name.
   *
   * @param sourceName
   */
  public void setDataSourceName(String sourceName) {
    mMapDef.setMapDataSource(sourceName);
  }

  /**
   * Set the wrap around status for the map definition.
   * This should generally be set to true when in spherical projection mode (sdo_cs.transform_layer)
   * to center the map on 0/0 lat/lon.
   * Setting to false allows for a map centered on lat/lon.
   *
   * @param wrapAround
   */
  public void setWrapAround(boolean wrapAround) {
    mMapDef.setWrapAround(wrapAround);
  }

  /**
   * Retrieve the base map name associated the current map definition.
   *
   * @return base map name
   */
  public String getBaseMapName() {
    return mMapDef.getBaseMap();
  }

  /**
   * Non-map requests: check if data source 'dataSource' is defined or not.
   *
   * @param dataSource
   * @return true, if exist data source 'dataSource'; false, otherwise
   * @throws Exception
   */
  public boolean dataSourceExists(String dataSource) throws Exception {
    String reqXML = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
        "<non_map_request>" +
        "    <data_source_exists data_source=\"" + escapeXmlAttr(dataSource) + "\"/>" +
        "</non_map_request>";

    // send the xml request
    sendXMLRequest(reqXML);

    // get the xml response
    String resXML = getXMLResponse();

    // parseQuery exception in error element in response
    if (resXML.indexOf("succeed=\"true\"") < 0) {
      throw new Exception("cannot check existance for " + dataSource);
    }

    return (resXML.indexOf("exists=\"true\"") > 0);
  }

  /**
   * Non-map requests: get all data source defined names.
   *
   * @return  an array of data source names
   * @throws Exception
   */
  public String[] getDataSources() throws Exception {
    String reqXML = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
        "<non_map_request>" +
        "    <list_data_sources />" +
        "</non_map_request>";

    // send the xml request
    sendXMLRequest(reqXML);

    // get the xml response
    String resXML = getXMLResponse();

    // parseQuery exception in error element in response
    if (resXML.indexOf("succeed=\"true\"") < 0) {
      throw new Exception("Error listing data sources.");
    }

    Vector v = new Vector(5);

    // parse out data source names vector
    int i = -1;
    int j = 0;
    String str = resXML;

    while ((i = str.indexOf("name=\"")) >= 0) {
      j = str.indexOf("\"", i + 6);
      v.add(str.substring(i + 6, j));
      str = str.substring(j, str.length());
    }

    // return results as a String array
    return (String[]) v.toArray(new String[v.size()]);
  }

  public String[] getMapTileLayerNames() throws Exception {
    String reqXML = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
        "<map_cache_admin_request>\n" +
        "  <get_cache_status />\n" +
        "</map_cache_admin_request>";
    String murl = this.getServiceURL();
    if (murl == null) throw new Exception("No MapViewer server url specified.");
    murl = murl.replaceFirst("omserver", "mcserver");

    String resXML = postXMLRequest(new URL(murl), reqXML);

    // parseQuery exception in error element in response
    if (resXML == null) {
      throw new Exception("Error listing map cache instances.");
    }
    if (resXML.indexOf("<cache_instance ") < 0) {
      return new String[]{};
    }

    Vector v = new Vector(5);
    // parse out data source names vector
    int i = -1;
    int j = 0;
    String str = resXML;

    while ((i = str.indexOf("<cache_instance ")) >= 0) {
      j = str.indexOf("/>", i + 10);
      int nameIdx = str.indexOf("name=\"", i + 6);
      int endIdx = str.indexOf("\"", nameIdx + 6);
      v.add(str.substring(nameIdx + 6, endIdx));
      str = str.substring(j, str.length());
    }

    // return results as a String array
    return (String[]) v.toArray(new String[v.size()]);
  }

  private static String escapeXmlAttr(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int k = 0; k < s.length(); k++) {
      char ch = s.charAt(k);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  private String postXMLRequest(URL url, String request) {
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) url.openConnection();
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setUseCaches(false);
      conn.setRequestMethod("POST");
      // The following property-key must be as it is.
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

      if (conn == null)
        throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));

      OutputStream out = conn.getOutputStream();
      byte[] head = REQ_PARAM.getBytes();
      out.write(head);
      out.write(request.getBytes("UTF8"));
      out.flush();
      out.close();

      InputStream is = conn.getInputStream();
      int c = 0;

      ByteArrayOutputStream bb = new ByteArrayOutputStream(1024);
      while ((c = is.read()) != -1) {
        bb.write(c);
      }
      is.close();
      bb.close();

      return new String(bb.toByteArray(), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace(System.err);
      return null;
    }
  }

  /**
   * Check if a predefim dynamic style 'styleName'
   * is defined on the current datasource context.
   *
   * @param styleName
   * @return true, if exist datasource/style 'styleName'; false, otherwise
   * @throws Exception
   */
  public boolean styleExists(String styleName) throws Exception {
    if (mRequest != null && mRequest.getDynamicStyle(styleName) != null) return true;
    String dsName = this.getDataSourceName();
    if (dsName == null) return false;

    String reqXML = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
        "<non_map_request>" +
        "    <style_exists style_name=\"" + escapeXmlAttr(styleName) + "\"" +
        " data_source=\"" + escapeXmlAttr(dsName) + "\"/>" +
        "</non_map_request>";

    // send the xml request
    sendXMLRequest(reqXML);

    // get the xml response
    String resXML = getXMLResponse();

    // parseQuery exception in error element in response
    if (resXML.indexOf("succeed=\"true\"") < 0) {
      throw new Exception(CMBundle.getMsg("MAPVIEWER-03002") + styleName);
    }
    return resXML.indexOf("exists=\"true\"") > 0;
  }

  /**
   * Non-map requests: add data source 'dataSource' to map server application context so that
   * themes, base maps defined on the datasource can be used for map rendering.
   *
   * @param name user-defined datasource name to be associated in the map application context
   * @param jdbcHost  jdbc host
   * @param jdbcPort jdbc listener port
   * @param jdbcSid jdbc SID or service_name
   * @param jdbcUser jdbc login user
   * @param jdbcPassword jdbc login password
   * @param jdbcMode one of "thin", "oci8", "oci9"
   * @param numberOfMappers expected map concurrency
   * @throws Exception
   */
  public void addDataSource(String name, String jdbcHost, int jdbcPort, String jdbcSid,
                            String jdbcUser, String jdbcPassword, String jdbcMode, int numberOfMappers) throws Exception {
    String reqXML = "<?xml version=\"1.0\" standalone=\"yes\" ?> " +
        "<non_map_request>" +
        "   <add_data_source " +
        "         name=\"" + escapeXmlAttr(name) + "\" " +
        "         jdbc_host=\"" + escapeXmlAttr(jdbcHost) + "\"" +
        "         jdbc_port=\"" + jdbcPort + "\"" +
        "         jdbc_sid=\"" + escapeXmlAttr(jdbcSid) + "\"" +
        "         jdbc_user=\"" + escapeXmlAttr(jdbcUser) + "\"" +
        "         jdbc_password=\"" + escapeXmlAttr(jdbcPassword) + "\"" +
        "         jdbc_mode=\"" + escapeXmlAttr(jdbcMode) + "\"" +
        "         number_of_mappers=\"" + numberOfMappers + "\" />" +
        " </non_map_request>";

    // send the xml request
    sendXMLRequest(reqXML);

    // get the xml response
    String resXML = getXMLResponse();

    // parseQuery exception in error element in response
    if (resXML.indexOf("succeed=\"true\"") < 0) {
      throw new Exception(CMBundle.getMsg("MAPVIEWER-03003") + name);
    }
  }

  /**
   * Set the base map name that will be used by the map definition.
   *
   * @param baseMapName - the name of the base map
   */
  public void setBaseMapName(String baseMapName) {
    mMapDef.setBaseMap(baseMapName);
  }

  /**
   * Add predefined themes from the base map metadata to the current map definition.
   *
   * @param mapName from which the themes to add
   * @throws Exception
   */
  public void addThemesFromBaseMap(String mapName) throws Exception {
    String reqXML = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
        "<non_map_request>" +
        "  <list_predefined_themes data_source=\"" + escapeXmlAttr(this.getDataSourceName()) + "\""
        + " map=\"" + escapeXmlAttr(mapName) + "\" />" +
        "</non_map_request>";

    // send the xml request
    sendXMLRequest(reqXML);

    // get the xml response
    String resXML = getXMLResponse();

    // parseQuery exception in error element in response
    if (resXML.indexOf("succeed=\"true\"") < 0) {
      throw new Exception(CMBundle.getMsg("MAPVIEWER-03004") + mapName);
    }

    int i = -1;
    int j = 0;

    while ((i = resXML.indexOf("name=\"")) > 0) {
      j = resXML.indexOf("/>", i);
      String name = null;
      String[][] args = parseNamedAttrs(resXML.substring(i, j));
      if (args.length > 0) {
        name = args[0][1];

        double mins = Double.POSITIVE_INFINITY;
        double maxs = Double.NEGATIVE_INFINITY;
        double lb_mins = Double.POSITIVE_INFINITY;
        double lb_maxs = Double.NEGATIVE_INFINITY;
        String tmpm = null;
        String tmpn = null;
        String l = null;
        boolean b = false;
        double dist = 0.5;
        boolean b_visibleInSVG = true;
        boolean b_selectableInSVG = false;
        boolean b_fixed_svglabel = false;
        boolean b_simplifyShapes = true;
        String m = null;
        String n = null;
        String t = null;
        String u = null;
        boolean b_fastUnpickle = true;
        int pixelsForGeneralizedView = 0;
        float transparency = 1;
        String wspName = null;
        String wspSavedPoint = null;
        String wspDate = null;
        String wspDateFormat = "mmddyyyyhh24miss";
        String wspDateNlsparam = null;
        boolean wsDateTswtz = false;
        String scaleMode = null;
        int fetchSize = 10;
        long timeout = 0L;
        boolean noRepetitiveLabel = false;
        boolean allowNakedPoints = true;
        boolean snapToScale = false;
        String tileResizingOption = "unbiased";
        int currentThreads = 8;

        if (args.length > 1) {
          for (int idx = 1; idx < args.length; idx++) {
            if ("min_scale".equalsIgnoreCase(args[idx][0])) {
              tmpm = args[idx][1];
              try {
                mins = Double.parseDouble(tmpm);
              } catch (Exception ee) {
              }
            } else if ("max_scale".equalsIgnoreCase(args[idx][0])) {
              tmpn = args[idx][1];
              try {
                maxs = Double.parseDouble(tmpn);
              } catch (Exception ee) {
              }
            } else if ("label_min_scale".equalsIgnoreCase(args[idx][0])) {
              tmpm = args[idx][1];
              try {
                lb_mins = Double.parseDouble(tmpm);
              } catch (Exception ee) {
              }
            } else if ("label_max_scale".equalsIgnoreCase(args[idx][0])) {
              tmpn = args[idx][1];
              try {
                lb_maxs = Double.parseDouble(tmpn);
              } catch (Exception ee) {
              }
            }
            else if ("label_always_on".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              b = "TRUE".equalsIgnoreCase(l);
            }
            else if ("min_dist".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              try {
                dist = Double.parseDouble(l);
              } catch (Exception ee) {
              }
            } else if ("visible_in_svg".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              b_visibleInSVG = "TRUE".equalsIgnoreCase(l);
            }  else if ("selectable_in_svg".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              b_selectableInSVG = "TRUE".equalsIgnoreCase(l);
            } else if ("onclick".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              n = l;
            } else if ("onmouseover".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              t = l;
            } else if ("onmousemove".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              m = l;
            } else if ("onmouseout".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              u = l;
            } else if ("fixed_svglabel".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              b_fixed_svglabel = "TRUE".equalsIgnoreCase(l);
            } else if ("fast_unpickle".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              b_fastUnpickle = "TRUE".equalsIgnoreCase(l);
            } else if ("simplify_shapes".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              b_simplifyShapes = "TRUE".equalsIgnoreCase(l);
            } else if ("transparency".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              try {
                transparency = Float.parseFloat(l);
                if (transparency < 0 || transparency > 1) {
                  transparency = 1;
                }
              } catch (Exception ee) {
                transparency = 1;
              }
            } else if ("minimum_pixels".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              try {
                pixelsForGeneralizedView = Integer.parseInt(l);
              } catch (Exception ee) {
                pixelsForGeneralizedView = 0;
              }
            } else if ("workspace_name".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              wspName = l;
            } else if ("workspace_savepoint".equalsIgnoreCase(args[idx][0]) ||
                "workspace_savedpoint".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              wspSavedPoint = l;
            } else if ("workspace_date".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              wspDate = l;
            } else if ("workspace_date_format".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              wspDateFormat = l;
            } else if ("workspace_date_nlsparam".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              wspDateNlsparam = l;
            }else if ("workspace_date_tswtz".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              wsDateTswtz = "TRUE".equalsIgnoreCase(l);
            } else if ("scale_mode".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1].trim();
              scaleMode = l;
            } else if ("fetch_size".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              try {
                fetchSize = Integer.parseInt(l);
              } catch (Exception ee) {
                fetchSize = 10;
              }
            } else if ("timeout".equalsIgnoreCase(args[idx][0])) {
              l = args[idx][1];
              try {
                timeout = Long.parseLong(l);
              } catch (Exception ee) {
                timeout = 0L;
              }
            } else if ("no_repetitive_label".equalsIgnoreCase(args[idx][0])) {
              noRepetitiveLabel = "TRUE".equalsIgnoreCase(args[idx][1]);
            } else if ("allow_naked_points".equalsIgnoreCase(args[idx][0])) {
              allowNakedPoints = "TRUE".equalsIgnoreCase(args[idx][1]);
            } else if ("snap_to_tile_scale".equalsIgnoreCase(args[idx][0])) {
              try {
                snapToScale = Boolean.parseBoolean(args[idx][1]);
              } catch (Exception ee) {

              }
            } else if ("tile_resizing_option".equalsIgnoreCase(args[idx][0])) {
              tileResizingOption = args[idx][1].trim();
            } else if ("current_threads".equalsIgnoreCase(args[idx][0])) {
              try {
                currentThreads = Integer.parseInt(args[idx][1]);
              } catch (Exception ee) {
              }
            }
          }
        }
        addPredefinedTheme(name);
        if (tmpm != null && tmpn != null) {
          this.setThemeScale(name, mins, maxs);
          this.setThemeLabelScale(name, lb_mins, lb_maxs);
          if (scaleMode != null && scaleMode.trim().length() > 0) {
            // explicitly specified
            if (scaleMode.trim().equalsIgnoreCase("RATIO")) {
              this.setThemeScaleMode(name, "RATIO");
            }
          } else {
            // not specified - default to native
            this.setThemeScaleMode(name, "MAPVIEWER_NATIVE");
          }
        }
        setLabelAlwaysOn(b, name);
        setNoRepetitiveLabel(name, noRepetitiveLabel);
        setAllowNakedPoints(name, allowNakedPoints);
        mMapDef.setThemeMinDistForSVG(name, dist);
        if (!b_visibleInSVG) {
          setThemeVisibleInSVG(name, false);
        }
        if (b_selectableInSVG) {
          setThemeSelectableInSVG(name, true);
        }
        if (n != null) {
          setThemeOnClickInSVG(name, n);
        }
        if (m != null) {
          setThemeOnMouseMoveInSVG(name, m);
        }
        if (t != null) {
          setThemeOnMouseOverInSVG(name, t);
        }
        if (u != null) {
          setThemeOnMouseOutInSVG(name, u);
        }
        if (b_fixed_svglabel) setThemeFixedLabelInSVG(name, true);
        if (!b_fastUnpickle) this.setThemeFastUnpickle(name, false);
        if (!b_simplifyShapes) this.setThemeSimplifyShapes(name, false);
        setThemeTransparency(name, transparency);
        if (pixelsForGeneralizedView > 0) setThemePixelsForGeneralizedView(name, pixelsForGeneralizedView);
        if (wspName != null) {
          setThemeWorkspace(name, wspName);
          setThemeWorkspaceSavedPoint(name, wspSavedPoint);
          setThemeWorkspaceDate(name, wspDate);
          setThemeWorkspaceDateFormat(name, wspDateFormat,
                                      wspDateNlsparam, wsDateTswtz);
        }
        if (fetchSize > 0) setThemeFetchSize(name, fetchSize);
        if (timeout > 0L) setThemeRequestTimeout(name, timeout);
        if (snapToScale) setSnapToTileScale(name, snapToScale);
        if (!tileResizingOption.equalsIgnoreCase("unbiased")) setTileResizingOption(name, tileResizingOption);
        if (currentThreads != 8) setCurrentThreads(name, Math.max(1, currentThreads));
      }
      // move past the current theme element
      resXML = resXML.substring(j, resXML.length());
    }
  }

}
