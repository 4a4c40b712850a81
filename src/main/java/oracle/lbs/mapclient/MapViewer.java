package oracle.lbs.mapclient;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;
import oracle.lbs.mapcommon.NsDpInfo;
import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.NorthArrow;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.ThemeStyleInfo;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.StyleModel;
import oracle.sdovis.LiveFeature;
import oracle.sdovis.Proj;
import oracle.sdovis.ProjAzEd;
import oracle.sdovis.util.ShapeUtil;

/**
 * 
 * The MapViewer class is the main class in the
 * client-side MapViewer API.
 * It provides an encapsulation of the parameters used in
 * a MapViewer map request.
 * <p>
 * This class represents a MapViewer server.
 * It provides methods to retrieve map information from and generate maps on the server.
 * <p>
 * MapViewer java 클라이언트 API 클래스.
 * MapRequest 를 구성하고 MapViewer 에 요청을 보내며, 그 결과인 MapResponse 를 제공합니다.
 */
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
    /** Image from MapResponse */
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
  /*
    Internal object that represents a typical request to mapviewer (either
    plain map request, theme based map request, or spatial query).
  */
  MapRequest mRequest = null;
	
	// MapDefinition 객체의 상태를 유지할 MapDefinition 타입
	MapDefinition mMapDef = null;
	
	// MapResponse 객체의 상태를 유지할 MapResponse 타입
	MapResponse mResponse = null;

  // geo features returned from query map request
  GeoFeature[] mGeoFeatures = null;

  // other addtional response from query map
  double[] mbr = null;
	
	// map client 의 SVG stream 을 유지하는 객체
	SVGFragment svgStream = null;

  private static final String REQ_PARAM = "xml_request=";
  private static final String XML_HEADER = "<?xml version=\"1.0\" standalone=\"yes\" ?>";
  private static final String STY_APPEND = "    ";

  //workspace-related attributes
  String wspName = null;
	
	// workspace savepoint
	String wspSavedPoint = null;
	
	// versioning date
	String wspDate = null;
	
	// versioning date format
	String wspDateFormat = "mmddyyyyhh24miss";
	
	// versioning date nls parameter
	String wspDateNlsparam = null;
	
	// versioning date type. TRUE if TIMESTAMP formatted date.
	boolean wspTimestamp = false;
	
	// cookie value to pass to map viewer.
	String cookies = null;

  static {
     try {
       mDPI = Toolkit.getDefaultToolkit().getScreenResolution();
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
    // A service URL that did not parse leaves mURL null: no connection, as when opening one fails.
    if (mURL == null) {
      mHttp = null;
      return;
    }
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
    String reqXML = XML_HEADER +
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
    String reqXML = XML_HEADER +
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
    String reqXML = XML_HEADER +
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

    String reqXML = XML_HEADER +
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
    String reqXML = XML_HEADER +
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
        String minScaleText = null;
        String maxScaleText = null;
        boolean labelAlwaysOn = false;
        double dist = 0.5;
        boolean b_visibleInSVG = true;
        boolean b_selectableInSVG = false;
        boolean b_fixed_svglabel = false;
        boolean b_simplifyShapes = true;
        String onMouseMove = null;
        String onClick = null;
        String onMouseOver = null;
        String onMouseOut = null;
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
              minScaleText = args[idx][1];
              try {
                mins = Double.parseDouble(minScaleText);
              } catch (Exception ee) {
              }
            } else if ("max_scale".equalsIgnoreCase(args[idx][0])) {
              maxScaleText = args[idx][1];
              try {
                maxs = Double.parseDouble(maxScaleText);
              } catch (Exception ee) {
              }
            } else if ("label_min_scale".equalsIgnoreCase(args[idx][0])) {
              minScaleText = args[idx][1];
              try {
                lb_mins = Double.parseDouble(minScaleText);
              } catch (Exception ee) {
              }
            } else if ("label_max_scale".equalsIgnoreCase(args[idx][0])) {
              maxScaleText = args[idx][1];
              try {
                lb_maxs = Double.parseDouble(maxScaleText);
              } catch (Exception ee) {
              }
            }
            else if ("label_always_on".equalsIgnoreCase(args[idx][0])) {
              labelAlwaysOn = "TRUE".equalsIgnoreCase(args[idx][1]);
            }
            else if ("min_dist".equalsIgnoreCase(args[idx][0])) {
              try {
                dist = Double.parseDouble(args[idx][1]);
              } catch (Exception ee) {
              }
            } else if ("visible_in_svg".equalsIgnoreCase(args[idx][0])) {
              b_visibleInSVG = "TRUE".equalsIgnoreCase(args[idx][1]);
            }  else if ("selectable_in_svg".equalsIgnoreCase(args[idx][0])) {
              b_selectableInSVG = "TRUE".equalsIgnoreCase(args[idx][1]);
            } else if ("onclick".equalsIgnoreCase(args[idx][0])) {
              onClick = args[idx][1].trim();
            } else if ("onmouseover".equalsIgnoreCase(args[idx][0])) {
              onMouseOver = args[idx][1].trim();
            } else if ("onmousemove".equalsIgnoreCase(args[idx][0])) {
              onMouseMove = args[idx][1].trim();
            } else if ("onmouseout".equalsIgnoreCase(args[idx][0])) {
              onMouseOut = args[idx][1].trim();
            } else if ("fixed_svglabel".equalsIgnoreCase(args[idx][0])) {
              b_fixed_svglabel = "TRUE".equalsIgnoreCase(args[idx][1]);
            } else if ("fast_unpickle".equalsIgnoreCase(args[idx][0])) {
              b_fastUnpickle = "TRUE".equalsIgnoreCase(args[idx][1]);
            } else if ("simplify_shapes".equalsIgnoreCase(args[idx][0])) {
              b_simplifyShapes = "TRUE".equalsIgnoreCase(args[idx][1]);
            } else if ("transparency".equalsIgnoreCase(args[idx][0])) {
              try {
                transparency = Float.parseFloat(args[idx][1]);
                if (transparency < 0 || transparency > 1) {
                  transparency = 1;
                }
              } catch (Exception ee) {
                transparency = 1;
              }
            } else if ("minimum_pixels".equalsIgnoreCase(args[idx][0])) {
              try {
                pixelsForGeneralizedView = Integer.parseInt(args[idx][1]);
              } catch (Exception ee) {
                pixelsForGeneralizedView = 0;
              }
            } else if ("workspace_name".equalsIgnoreCase(args[idx][0])) {
              wspName = args[idx][1].trim();
            } else if ("workspace_savepoint".equalsIgnoreCase(args[idx][0]) ||
                "workspace_savedpoint".equalsIgnoreCase(args[idx][0])) {
              wspSavedPoint = args[idx][1].trim();
            } else if ("workspace_date".equalsIgnoreCase(args[idx][0])) {
              wspDate = args[idx][1].trim();
            } else if ("workspace_date_format".equalsIgnoreCase(args[idx][0])) {
              wspDateFormat = args[idx][1].trim();
            } else if ("workspace_date_nlsparam".equalsIgnoreCase(args[idx][0])) {
              wspDateNlsparam = args[idx][1].trim();
            }else if ("workspace_date_tswtz".equalsIgnoreCase(args[idx][0])) {
              wsDateTswtz = "TRUE".equalsIgnoreCase(args[idx][1]);
            } else if ("scale_mode".equalsIgnoreCase(args[idx][0])) {
              scaleMode = args[idx][1].trim();
            } else if ("fetch_size".equalsIgnoreCase(args[idx][0])) {
              try {
                fetchSize = Integer.parseInt(args[idx][1]);
              } catch (Exception ee) {
                fetchSize = 10;
              }
            } else if ("timeout".equalsIgnoreCase(args[idx][0])) {
              try {
                timeout = Long.parseLong(args[idx][1]);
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
        if (minScaleText != null || maxScaleText != null) {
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
        setLabelAlwaysOn(labelAlwaysOn, name);
        setNoRepetitiveLabel(name, noRepetitiveLabel);
        setAllowNakedPoints(name, allowNakedPoints);
        mMapDef.setThemeMinDistForSVG(name, dist);
        if (!b_visibleInSVG) {
          setThemeVisibleInSVG(name, false);
        }
        if (b_selectableInSVG) {
          setThemeSelectableInSVG(name, true);
        }
        if (onClick != null) {
          setThemeOnClickInSVG(name, onClick);
        }
        if (onMouseMove != null) {
          setThemeOnMouseMoveInSVG(name, onMouseMove);
        }
        if (onMouseOver != null) {
          setThemeOnMouseOverInSVG(name, onMouseOver);
        }
        if (onMouseOut != null) {
          setThemeOnMouseOutInSVG(name, onMouseOut);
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

    public void setBox(double minX, double minY, double maxX, double maxY)
    {
        mRequest.setBox(minX,minY,maxX,maxY);
    }

    public double[] getBox()
    {
        return mRequest.getBox();
    }

    public void setBoxWithSRID(double minX, double minY, 
                               double maxX, double maxY,
                               int srid)
    {
        mRequest.setBoxWithSrid(minX,minY,maxX,maxY,srid);
    }

    public void setBox(double minX, double minY, double maxX, double maxY, 
                       int srid, boolean respectAspectRatio)
    {
        mRequest.setBox(minX, minY, maxX, maxY, srid, respectAspectRatio);
    }

    public double[] getRequestBox()
    {
        return mRequest.getBox();
    }

    public void setCenterAndSize(double centerX, double centerY, double size)
    {
        mRequest.setCenterAndSize(centerX,centerY,size);
    }

    public void setCenterAndSizeWithSRID(double centerX, double centerY, double size, int srid) 
    {
        mRequest.setCenterAndSizeWithSrid(centerX,centerY,size,srid);
    }

    public void setCenterAndScale(double centerX, double centerY, long scale) 
    {
        mRequest.setCenterAndScale(centerX,centerY,scale);
    }

    public void setCenterAndScaleWithSRID(double centerX, double centerY, long scale, int srid) 
    {
        mRequest.setCenterAndScaleWithSrid(centerX,centerY,scale,srid);
    }

    public void setCenter(double centerX, double centerY)
    {
        mRequest.setCenter(centerX,centerY);
    }

    public void setSize(double size)
    {
        mRequest.setSize(size);
    }

    public void setScale(long scale)
    {
        mRequest.setScale(scale);
    }

    public void setKeepThemesOrder(boolean keepThemesOrder)
    {
        mRequest.setKeepThemesOrder(keepThemesOrder);
    }

    public Point2D getCenter()
    {
        try 
        {
            return mRequest.getCenter().getCenterAsPoint2D();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public Point2D getRequestCenter()
    {
        try 
        {
            return mRequest.getCenter().getCenterAsPoint2D();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void setFullExtent()
    {
        mRequest.setCenter(null);
        mRequest.setSize(-1.0);
        mRequest.setBox(null);
        mRequest.clearBoundingThemes();
    }

    public double getSize()
    {
        return mRequest.getSize();
    }

    public double getRequestSize()
    {
        return mRequest.getSize();
    }

    public String getMapTitle()
    {
        return mRequest.getTitle();
    }

    public void setMapTitle(String title)
    {
        mRequest.setTitle(title);
    }

    public String getMapTitleStyleName()
    {
        return mRequest.getTitleStyleName();
    }

    public void setMapTitleStyleName(String titleStyleName)
    {
        mRequest.setTitleStyleName(titleStyleName);
    }

    public void setBoundingThemes(String[] theme, double borderMargin,
                                  boolean keepAspectRatio)
    {
        // Clear the current extent so that the bounding themes determine the map area.
        setFullExtent();
        
        mRequest.setBoundingThemes(theme, (float) borderMargin, keepAspectRatio);
    }


    public void setBoundingThemesSizeHint(double sizeHint)
    {
        mRequest.setBoundingThemesSizeHint(sizeHint);
    }

    public String[] getBoundingThemes()
    {
        return mRequest.getBoundingThemes();
    }

    public double getBorderMarginForBoundingThemes()
    {
        return mRequest.getBorderMarginForBoundingThemes();
    }

    public boolean boundingThemesRespectAspectRatio()
    {
        return mRequest.boundingThemesRespectAspectRatio();
    }




    public void setMapResultFileName(String mapResultFileName)
    {
        mRequest.setMapFileName(mapResultFileName);
    }

    public String getMapResultFileName()
    {
        return mRequest.getMapFileName();
    }

    public void setDeviceSize(Dimension deviceSize)
    {
        mRequest.setDeviceSize(deviceSize);
    }

    public Dimension getDeviceSize()
    {
        return mRequest.getDeviceSize();
    }

    public void setBackgroundColor(Color bgColor)
    {
        mRequest.setBackgroundColor(bgColor);
    }

    public Color getBackgroundColor()
    {
        return mRequest.getBackgroundColor();
    }

    public void setBackgroundImageURL(String bgImgURL)
    {
        mRequest.setBackgroundImageURL(bgImgURL);
    }

    public String getBackgroundImageURL()
    {
        return mRequest.getBackgroundImageURL();
    }

    public boolean isBackgroundTransparent()
    {
        return mRequest.isBgTransparent();
    }

    public void setBackgroundTransparent(boolean isBgTransparent)
    {
        mRequest.setBgTransparent(isBgTransparent);
    }

    public void setIsTileRequest(boolean isTileRequest)
    {
        mRequest.setIsTileRequest(isTileRequest);
    }

    public void setMapLegend(String mapLegend)
    {
        mRequest.setMapLegend(mapLegend);
    }

    public String getMapLegend()
    {
        return mRequest.getMapLegend();
    }


    /**
     * Get the actual map scale of the response.
     */
    public double getMapScale() 
    {
        if (mRequest == null || mResponse == null || mbr == null)
            return Double.NaN;
        double imgHeight = getDeviceSize().getHeight()/(double)mDPI;

        return ((mbr[3] - mbr[1])/imgHeight);        
    }


    public void setAntiAliasing(boolean antiAliasing)
    {
        mRequest.setAntiAliasing(antiAliasing);
    }

    public boolean getAntiAliasing()
    {
        return mRequest.getAntiAliasing();
    }

    public void setImageScaling(boolean imageScaling)
    {
        mRequest.setImageScaling(imageScaling);
    }

    public boolean getImageScaling()
    {
        return mRequest.getImageScaling();
    }

    public String[] getEnabledThemes()
    {
        Vector enabledThemes = new Vector();
        ThemeDescriptor[] themes = mMapDef.getThemes();
        if (themes == null)
            return new String[0];

        for (int i=0; i < themes.length; i++)
        {
            if (themes[i].enabled)
                enabledThemes.add(themes[i].name);
        }
        String[] enabledThemeArray = new String[enabledThemes.size()];
        enabledThemeArray = (String[])enabledThemes.toArray(enabledThemeArray);

        return enabledThemeArray;
    }




    public void setImageFormat(int imageFormat)
    {
        // only the supported image format codes are accepted
        if (imageFormat != 9 &&
            imageFormat != 1 &&
            imageFormat != 13 &&
            imageFormat != 25 &&
            imageFormat != 3 &&
            imageFormat != 21 &&
            imageFormat != 15 &&
            imageFormat != 27 &&
            imageFormat != 17 &&
            imageFormat != 51)  
            throw new IllegalArgumentException(CMBundle.getMsg("MAPVIEWER-03005"));
        mRequest.setImageFormat(imageFormat);
    }

    public int getImageFormat()
    {
        return mRequest.getImageFormat();
    }

    public int getNumGeoFeatures()
    {
        return mGeoFeatures==null?0:mGeoFeatures.length;
    }

    public void setDefaultStyleForCenter(String renderStyleName,
                                         String labelStyleName,
                                         String labelStr,double[] radius)
    {
        mRequest.setDefaultCenterLabel(labelStr);
        mRequest.setDefaultCenterLabelStyleName(labelStyleName);
        mRequest.setDefaultCenterRenderStyleName(renderStyleName);
        mRequest.setDefaultCenterRadii(radius);
    }


    public String getDefaultCenterRenderStyleName()
    {
        return mRequest.getDefaultCenterRenderStyleName();
    }

    public String getDefaultCenterLabelStyleName()
    {
        return mRequest.getDefaultCenterLabelStyleName();
    }

    public String getDefaultCenterLabel()
    {
        return mRequest.getDefaultCenterLabel();
    }

    public double[] getDefaultCenterRadii()
    {
        return mRequest.getDefaultCenterRadii();
    }

    public void addPointFeature(double x,double y,String renderStyleName,String label,
                                String labelStyleName,double[] radius)
    {
        this.addPointFeature(x,y,0,renderStyleName,label, labelStyleName,radius);
    }

    public void addPointFeature(double x, double y,
                                int srid,
                                String renderStyleName,
                                String label,
                                String labelStyleName,
                                double[] radius) 
    {
        this.addPointFeature(x,y,srid, renderStyleName,label, labelStyleName,radius,false);
    }

    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,
                                String label,String labelStyleName,double[] radius,
                                boolean labelAlwaysOn)
    {
        this.addPointFeature(x,y,srid,renderStyleName,label, labelStyleName,radius,null, labelAlwaysOn);
    }


    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,String label,String labelStyleName,double[] radius,
                                Object[] attrs,
                                boolean labelAlwaysOn)
    {
        this.addPointFeature(x,y,srid,renderStyleName,label, labelStyleName,radius,attrs,0,0,0, labelAlwaysOn);
    }

    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,
                                String label,
                                String labelStyleName,
                                double[] radius,
                                Object[] attrs,
                                double orientationX,
                                double orientationY,
                                double orientationZ,
                                boolean labelAlwaysOn)
    {
        this.addPointFeature(x,y,srid,renderStyleName,label, labelStyleName,radius,attrs,orientationX,orientationY,orientationZ,labelAlwaysOn,null,false,null,null);
    }

    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,
                                String label,String labelStyleName,
                                double[] radius,
                                Object[] attrs,
                                double orientationX,double orientationY,double orientationZ,
                                boolean labelAlwaysOn,
                                String hiddenInfo,
                                boolean selectableInSVG,
                                String id,
                                String onClickCallback)
    {

        GeoFeature gf = new GeoFeature(x,y);
        gf.setSrid(srid);

        if (renderStyleName!=null) gf.setRenderStyleName(renderStyleName);
        if (label!=null) gf.setLabel(label);
        if (labelStyleName!=null) gf.setLabelStyleName(labelStyleName);
        if (radius!=null && radius.length>0) gf.setRadius(radius);


        if (attrs != null && attrs.length > 0 )  
            gf.setAttrs(attrs);

        gf.setLabelAlwaysOn(labelAlwaysOn);


        gf.setMarkerOrientation(orientationX, orientationY, orientationZ);
        gf.setHiddenInfo(hiddenInfo);
        gf.setSelectableInSVG(selectableInSVG);
        gf.setID(id);
        gf.setOnClick(onClickCallback);

        int len = 0;
        if (mGeoFeatures==null) mGeoFeatures = new GeoFeature[1];
        else
        {
            len = mGeoFeatures.length;            
            GeoFeature[] newGF = new GeoFeature[len+1];
            System.arraycopy(mGeoFeatures,0,newGF,0,len);
            mGeoFeatures = newGF;
        }

        mGeoFeatures[len] = gf;

        mRequest.setGeoFeatures(mGeoFeatures);
    }

    public void addLinearFeature(String id, double[] lineString,
                                 int srid,
                                 String renderStyleName,
                                 String label,
                                 String labelStyleName,
                                 boolean labelAlwaysOn)
    {
        int len = 0;
        GeoFeature gf = new GeoFeature();
        if (renderStyleName!=null) gf.setRenderStyleName(renderStyleName);
        if (label!=null) gf.setLabel(label);
        if (labelStyleName!=null) gf.setLabelStyleName(labelStyleName);
        gf.setSrid(srid);
        gf.setID(id);
        gf.setLineString(lineString);
        gf.setLabelAlwaysOn(labelAlwaysOn);
        if (mGeoFeatures==null) mGeoFeatures = new GeoFeature[1];
        else
        {
            len = mGeoFeatures.length;
            GeoFeature[] newGF = new GeoFeature[len+1];
            System.arraycopy(mGeoFeatures,0,newGF,0,len);
            mGeoFeatures = newGF;
        }
        mGeoFeatures[len] = gf;

        mRequest.setGeoFeatures(mGeoFeatures);
    }

    public void addLinearFeature(double[] lineString,
                                 int srid,
                                 String renderStyleName,
                                 String label,String labelStyleName,boolean labelAlwaysOn)
    {
        addLinearFeature(null,lineString,srid,renderStyleName,label, labelStyleName,labelAlwaysOn);
    }

    public void addLinearFeature(double[] lineString,
                                 int srid,
                                 String renderStyleName,String label,String labelStyleName)
    {
        addLinearFeature(lineString,srid, renderStyleName,label,labelStyleName,false);
    }


    public void addLinearFeature(double[] lineString,String renderStyleName,
                                 String label,String labelStyleName)
    {
        addLinearFeature(lineString,0, renderStyleName,label,labelStyleName);
    }


    public void addPolygonFeature(double[][] polygon,int srid,
                                  String renderStyleName,String label,
                                  String labelStyleName,boolean labelAlwaysOn)
    {
        addPolygonFeature(null,polygon, srid, renderStyleName,label, labelStyleName,labelAlwaysOn); 
    }

    public void addPolygonFeature(String id, double[][] polygon,
                                  int srid,
                                  String renderStyleName,String label,String labelStyleName,
                                  boolean labelAlwaysOn)
    {
        int len = 0;
        GeoFeature gf = new GeoFeature();
        if (renderStyleName!=null) gf.setRenderStyleName(renderStyleName);
        if (label!=null) gf.setLabel(label);
        if (labelStyleName!=null) gf.setLabelStyleName(labelStyleName); 
        gf.setID(id);
        gf.setSrid(srid);
        gf.setPolygon(polygon);
        gf.setLabelAlwaysOn(labelAlwaysOn);
        if (mGeoFeatures==null) mGeoFeatures = new GeoFeature[1];
        else
        {
            len = mGeoFeatures.length;
            GeoFeature[] newGF = new GeoFeature[len+1];
            System.arraycopy(mGeoFeatures,0,newGF,0,len);
            mGeoFeatures = newGF;
        }
        mGeoFeatures[len] = gf;

        mRequest.setGeoFeatures(mGeoFeatures);
    }


    // geometry types: 1 point, 2 linear, 3 polygon
    public void removeAllPointFeatures()
    {
        removeAllGeoFeaturesWithType(1);
    }

    public void removeAllLinearFeatures()
    {
        removeAllGeoFeaturesWithType(2);
    }

    public void removeAllPolygonFeatures()
    {
        removeAllGeoFeaturesWithType(3);
    }


    /**
     * remove the first geo feature found with the given id.
     */
    public boolean removeGeoFeature(String id)
    {
        if( null == id || null == mGeoFeatures )
            return false; // nothing to do
        int nFound = 0;
        int nFeatures = mGeoFeatures.length;
        for(int fx=0;fx<nFeatures;fx++)
        {
            GeoFeature gf = mGeoFeatures[fx];
            String gfid = gf.getID();
            if( null != gfid && gfid.equals(id) )
            {
                mGeoFeatures[fx] = null;
                nFound++;
                break;
            }
        }
        if( 0 == nFound )
            return false;
        if( nFound == nFeatures )
        {
            mGeoFeatures = null;
        }
        else
        {
            GeoFeature[] newFeatures = new GeoFeature[nFeatures-nFound];
            int count = 0;
            for(int fx=0;fx<nFeatures;fx++)
            {
                if( mGeoFeatures[fx] != null )
                    newFeatures[count++] = mGeoFeatures[fx];
            }
            mGeoFeatures = newFeatures;
        }
        // hook in new feature list.
        mRequest.setGeoFeatures(mGeoFeatures);
        return true;
    }

    // Helper method
    public void removeAllGeoFeaturesWithType(int geoFeatureType)
    {
        if (mGeoFeatures==null)
            return;
        int type = 0;
        int nums = mGeoFeatures.length;
        int numsToRemoved = 0;
        for (int i=0;i<nums;i++)
        {
            type = mGeoFeatures[i].getGeomType();
            if (type==geoFeatureType)
            {
                mGeoFeatures[i] = null;
                numsToRemoved++;
            }
        }

        if (numsToRemoved==nums)
        {
            mGeoFeatures = null;
        }
        else
        {
            GeoFeature[] newGF = new GeoFeature[nums-numsToRemoved];
            int count = 0;
            for (int j=0;j<nums;j++)
            {
                if (mGeoFeatures[j]!=null) newGF[count++] = mGeoFeatures[j];
            }
            mGeoFeatures = newGF;
        }
        // hook in new feature list.
        mRequest.setGeoFeatures(mGeoFeatures);
    }

    /**
     * enable the given themes and disable all others.
     */
    public void enableThemes(String[] themes)
    {
        setAllThemesEnabled(false); // disable all
        if( themes != null )
        {
            for(int i=0;i<themes.length;i++)
            {
                setThemeEnabled(true,themes[i]);
            }
        }
    }

    /**
     * Sets the enabled state of ALL the themes.
     */
    public void setAllThemesEnabled( boolean enabled )
    {
        String[] themes = this.getThemeNames();
        if( null == themes )
            return;
        for(int i=0;i<themes.length;i++)
        {
            setThemeEnabled(enabled,themes[i]);
        }
    }

    public int getNumGeoFeatures(int geoFeatureType)
    {
        if (geoFeatureType <= 0 || geoFeatureType > 3 )
            throw new IllegalArgumentException();

        if (mGeoFeatures==null)
            return 0;
        int type = 0;
        int nums = mGeoFeatures.length;
        int numsExistedInType = 0;
        for (int i=0;i<nums;i++)
        {
            type = mGeoFeatures[i].getGeomType();
            if (type==geoFeatureType) numsExistedInType++;
        }
        return numsExistedInType;
    }

    public int numPointFeatures()
    {
        return getNumPointFeatures();
    }


    public int getNumPointFeatures()
    {
        return getNumGeoFeatures(1);
    }


    public int getNumLinearFeatures()
    {
        return getNumGeoFeatures(2);
    }


    public int getNumPolygonFeatures()
    {
        return getNumGeoFeatures(3);
    }

    public boolean hasThemes()
    {
        if (mMapDef!=null) return mMapDef.hasThemes();

        return false;
    }

    public int getThemePosition(String themeName)
    {
        return mMapDef.getThemePosition(themeName);
    }

    public boolean getThemeEnabled(String themeName)
    {
        return mMapDef.isEnabled(themeName);
    }

    public boolean getThemeVisibleInSVG(String themeName)
    {
        return mMapDef.isVisibleInSVG(themeName);
    }

    public double[] getMapMBR()
    {
        return this.mbr;
    }

    public String[] getMapResponseThemeNames()
    {
        if (mResponse==null) return null;

        return mResponse.getThemeNames();
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param predefinedThemeName Predefined theme name.
     */
    public int addPredefinedTheme(String predefinedThemeName)
    {
        return this.mMapDef.addPredefinedTheme(predefinedThemeName);
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param pos Insertion position.
     * @param predefinedThemeName Predefined theme name.
     */
    public int addPredefinedTheme(int pos, String predefinedThemeName)
    {
        return this.mMapDef.addPredefinedTheme(pos, predefinedThemeName);
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param predefinedThemeName Predefined theme name.
     * @param newThemeName New theme name.
     */
    public int addPredefinedTheme(String newThemeName, String predefinedThemeName)
    {
        return this.mMapDef.addPredefinedTheme(newThemeName,predefinedThemeName);
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param newThemeName New theme name.
     * @param predefinedThemeName Predefined theme name.
     * @param props Supplementary properties for the theme definition:
     *              <code>snap_to_tile_scale</code> (default false),
     *              <code>tile_resizing_option</code> (default unbiased),
     *              <code>current_threads</code> (default 8).
     */
    public int addPredefinedTheme(String newThemeName, String predefinedThemeName, Properties props)  
    {
        boolean snaptoTileScale = false;
        String tileResizeOption = "unbiased";
        int currentThreads = 8;
        
        if (props != null) {
            snaptoTileScale = Boolean.parseBoolean(props.getProperty("snap_to_tile_scale", "false"));
            tileResizeOption = props.getProperty("tile_resizing_option", "unbiased");
            String tmp = props.getProperty("current_threads", Integer.toString(8));
            try
            {
                currentThreads = Integer.parseInt(tmp);
            } catch (Exception e) {}
        }

        return this.mMapDef.addPredefinedTheme(newThemeName,predefinedThemeName, snaptoTileScale, tileResizeOption, currentThreads);
    }


   /**
    * Add a predefined theme to an existing map.
    *
    * @param pos Insertion position.
    * @param newThemeName New theme name.
    * @param predefinedThemeName Predefined theme name.
    */
    public int addPredefinedTheme(int pos, String newThemeName, String predefinedThemeName)  
    {
        return this.mMapDef.addPredefinedTheme(pos,newThemeName,predefinedThemeName);
    }

  

    /**
     * Add a predefined theme to an existing map.
     *
     * @param newThemeName New theme name.
     * @param predefinedThemeName Predefined theme name.
     * @param baseThemeName The base theme name for the new theme.
     */
    public int addPredefinedTheme(String newThemeName, String predefinedThemeName, String baseThemeName) 
    {
        return this.mMapDef.addPredefinedTheme(newThemeName,predefinedThemeName,baseThemeName);
    }

   

    /**
     * Add a predefined theme to an existing map.
     *
     * @param pos Insertion position.
     * @param newThemeName New theme name.
     * @param predefinedThemeName Predefined theme name.
     * @param baseThemeName The base theme name for the new theme.
     */
    public int addPredefinedTheme(int pos, String newThemeName, String predefinedThemeName, String baseThemeName) 
    {
        return this.mMapDef.addPredefinedTheme(pos,newThemeName,predefinedThemeName,baseThemeName);
    }

    /**
     * Add an image theme to an existing map.
     *
     * @param themeName New theme name.
     * @param baseFileDir Base location of the image files.
     * @param baseFileWrlDir Base location of the world files.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param imagePattern Image file pattern.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param label Label column.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(String themeName, String baseFileDir, String baseFileWrlDir, 
                             String srid, String fullExtentMinX, String fullExtentMinY,
                             String fullExtentMaxX, String fullExtentMaxY, 
                             String imagePattern, String renderStyleName,
                             String labelStyleName, String label, 
                             boolean enabled)
    {
    
        return this.mMapDef.addImageTheme(themeName,baseFileDir,baseFileWrlDir,srid,fullExtentMinX,
                                          fullExtentMinY,fullExtentMaxX,fullExtentMaxY,imagePattern,
                                          renderStyleName,labelStyleName,label,enabled);
    }

  
    /**
     * Add an image theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param baseFileDir Base location of the image files.
     * @param baseFileWrlDir Base location of the world files.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param imagePattern Image file pattern.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param label Label column.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(int pos, String themeName, String baseFileDir, String baseFileWrlDir, 
                             String srid, String fullExtentMinX, String fullExtentMinY,
                             String fullExtentMaxX, String fullExtentMaxY, 
                             String imagePattern, String renderStyleName,
                             String labelStyleName, String label, boolean enabled)  
    {
        return this.mMapDef.addImageTheme(pos,themeName,baseFileDir,baseFileWrlDir,srid,fullExtentMinX,
                                          fullExtentMinY,fullExtentMaxX,fullExtentMaxY,imagePattern,
                                          renderStyleName,labelStyleName,label,enabled);
    }

    /**
     * Add an image theme to an existing map.
     *
     * @param themeName New theme name.
     * @param baseDir Base location of the image files.
     * @param srid Coordinate system.
     * @param minXMin Tile min X min.
     * @param minXMax Tile min X max.
     * @param maxXMin Tile max X min.
     * @param maxXMax Tile max X max.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(String themeName, String baseDir, String srid,
                             String minXMin, String minXMax, String maxXMin, String maxXMax, 
                             boolean enabled)  
    {
        return this.mMapDef.addImageTheme(themeName,baseDir,srid,minXMin,
                                          minXMax,maxXMin,maxXMax,enabled);
    }


    /**
     * Add an image theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param baseDir Base location of the image files.
     * @param srid Coordinate system.
     * @param minXMin Tile min X min.
     * @param minXMax Tile min X max.
     * @param maxXMin Tile max X min.
     * @param maxXMax Tile max X max.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(int pos, String themeName, String baseDir, String srid,
                             String minXMin, String minXMax, String maxXMin, String maxXMax, 
                             boolean enabled)
    {
        return this.mMapDef.addImageTheme(pos,themeName,baseDir,srid,minXMin,
                                          minXMax,maxXMin,maxXMax,enabled);
    }


    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param SDO_filter SDO_Filter parameter.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(String themeName, String tableName, 
                                 String columnName, String srid, String fullExtentMinX, 
                                 String fullExtentMinY, String fullExtentMaxX, 
                                 String fullExtentMaxY,String SDO_filter, 
                                 String renderStyleName, String labelStyleName,
                                 String labelCol, 
                                 String keyCol, String queryTable, boolean enabled)
    {
        return this.mMapDef.addGeoRasterTheme(themeName,tableName,columnName,srid,fullExtentMinX,
                                              fullExtentMinY,fullExtentMaxX,null,fullExtentMaxY, SDO_filter,
                                              renderStyleName,labelStyleName,labelCol,keyCol,
                                              queryTable,enabled);
    }
   

    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param SDO_filter SDO_Filter parameter.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(int pos, String themeName, String tableName, 
                                 String columnName, String srid, String fullExtentMinX, 
                                 String fullExtentMinY, String fullExtentMaxX, 
                                 String fullExtentMaxY,String SDO_filter, 
                                 String renderStyleName, String labelStyleName,
                                 String labelCol, 
                                 String keyCol, String queryTable, boolean enabled)  
    {
        return this.mMapDef.addGeoRasterTheme(pos,themeName,tableName,columnName,srid,
                                     fullExtentMinX,fullExtentMinY,fullExtentMaxX,null,fullExtentMaxY,
                                     SDO_filter,renderStyleName,labelStyleName,
                                     labelCol,keyCol,queryTable,enabled);     

    }

                                    
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(String themeName, String tableName,  String columnName, 
                                 String srid, String fullExtentMinX, String fullExtentMinY, 
                                 String fullExtentMaxX, String fullExtentMaxY, 
                                 String queryTable, boolean enabled) 
    {
        return this.mMapDef.addGeoRasterTheme(themeName,tableName,null,columnName,
                                              srid,fullExtentMinX,fullExtentMinY,
                                              fullExtentMaxX,fullExtentMaxY,queryTable,enabled);
    }

    
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(int pos, String themeName, String tableName, String columnName,
                                 String srid, String fullExtentMinX, String fullExtentMinY, 
                                 String fullExtentMaxX, String fullExtentMaxY,
                                 String queryTable, boolean enabled) 
    {
        return this.mMapDef.addGeoRasterTheme(pos, themeName,tableName,null,columnName,
                                              srid,fullExtentMinX,fullExtentMinY,
                                              fullExtentMaxX,fullExtentMaxY,queryTable,enabled);
    }

 
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param SDO_filter SDO_Filter parameter.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(String themeName, String tableName,  String columnName, 
                                 String srid, String SDO_filter, String labelCol, String keyCol, 
                                 String queryTable, boolean enabled)      
    {
        return this.mMapDef.addGeoRasterTheme(themeName,tableName,columnName,srid,SDO_filter,
                                              null,null,labelCol,keyCol,queryTable,enabled);

    }

    
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param SDO_filter SDO_Filter parameter.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(int pos, String themeName, String tableName, String columnName,
                                 String srid, String SDO_filter, String labelCol, String keyCol, 
                                 String queryTable, boolean enabled)      
    {
        return this.mMapDef.addGeoRasterTheme(pos,themeName,tableName,columnName,srid,SDO_filter,
                                              null,null,labelCol,keyCol,queryTable, enabled);        

    }


    /**
     * Add a JDBC theme to an existing map.
     *
     * @param themeName New theme name.
     * @param JDBC_host The JDBC host.
     * @param JDBC_user The JDBC user.
     * @param JDBC_password The JDBC password.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param enabled If the theme is enabled.
     */
    public int addJDBCTheme(String themeName, String JDBC_host, 
                            String JDBC_user, String JDBC_password, String tableName, 
                            String columnName, String srid, String fullExtentMinX,
                            String fullExtentMinY, String fullExtentMaxX, 
                            String fullExtentMaxY, String renderStyleName,
                            String labelStyleName,boolean enabled)
    {
        return this.mMapDef.addJDBCTheme(themeName,JDBC_host,JDBC_user,JDBC_password,tableName,
                                         columnName,srid,fullExtentMinX,fullExtentMinY,fullExtentMaxX,
                                         fullExtentMaxY,renderStyleName,labelStyleName,enabled);
    }


    /**
     * Add a JDBC theme to an existing map.
     *
     * @param themeName New theme name.
     * @param JDBC_host The JDBC host.
     * @param JDBC_user The JDBC user.
     * @param JDBC_password The JDBC password.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param label Label column.
     * @param enabled If the theme is enabled.
     */
    public int addJDBCTheme(String themeName, String JDBC_host, 
                            String JDBC_user, String JDBC_password, String tableName, 
                            String columnName, String srid, 
                            String label, boolean enabled)
    {
        return this.mMapDef.addJDBCTheme(themeName,JDBC_host,JDBC_user,JDBC_password,tableName,
                                         columnName,srid,label,enabled);
    }

    // Map definition methods (delegate to mMapDef)
    public int addJDBCTheme (int position,
                             String name,
                             String dataSource,
                             String username, 
                             String password,
                             String table,
                             String geometryColumn, 
                             String keyColumn,
                             String labelColumn,
                             String idColumn,
                             String filter,
                             String fromScale,
                             String toScale,
                             String styleName,
                             boolean srsSpecified)
    {
        return mMapDef.addJDBCTheme(position, name, dataSource, username, 
                                    password, table, geometryColumn, keyColumn, labelColumn, idColumn, 
                                    filter, fromScale, toScale, styleName, srsSpecified);
    }
    public int addJDBCTheme (int position,
                                String name,
                                String dataSource,
                                String username, 
                                String password,
                                String table,
                                String geometryColumn, 
                                String keyColumn,
                                String labelColumn,
                                boolean srsSpecified)
    {
      return mMapDef.addJDBCTheme(position,name,dataSource,username,password,
                                  table,geometryColumn,keyColumn,
                                  labelColumn,
                                  srsSpecified);
    }
    public int addTopologyTheme (int position,
                               String name,
                               String dataSource,
                               String username, 
                               String password,
                               String table,
                               String keyColumn,
                               String labelColumn,
                               String idColumn,
                               String filter,
                               String styleName,
                               boolean srsSpecified)  
    {
      return mMapDef.addTopologyTheme(position, name, dataSource, 
                                      username, password, table, keyColumn,
                                      labelColumn, idColumn, filter, styleName, srsSpecified);
    }
    public int addTopologyTheme (String name,
                                 String dataSource,
                                 String username, 
                                 String password,
                                 String table,
                                 String keyColumn,
                                 String labelColumn,
                                 String idColumn,
                                 String filter,
                                 String styleName,
                                 boolean srsSpecified)
    {
      return mMapDef.addTopologyTheme(name, dataSource, 
                                      username, password, table, keyColumn,
                                      labelColumn, idColumn, filter, styleName, srsSpecified);
    }

      
    public int addTopologyThemeFromView (int position,
                                         String name,
                                         String dataSource,
                                         String username,
                                         String password,
                                         String viewName,
                                         String idColumn,
                                         String keyColumn,
                                         String labelColumn,
                                         String text,
                                         String filter,
                                         String fromScale,
                                         String toScale,
                                         boolean srsSpecified)
    {
      return mMapDef.addTopologyThemeFromView(position, name, dataSource, username, password,
                                              viewName, idColumn, keyColumn, labelColumn,
                                              text, filter, fromScale, toScale, srsSpecified);
    }

    public int addTopologyThemeFromView (String name,
                                   String dataSource,
                                   String username,
                                   String password,
                                   String viewName,
                                   String idColumn,
                                   String keyColumn,
                                   String labelColumn,
                                   String text,
                                   String filter,
                                   String fromScale,
                                   String toScale,
                                   boolean srsSpecified)
    {
      return mMapDef.addTopologyThemeFromView(name, dataSource, username, password,
                                              viewName, idColumn, keyColumn, labelColumn,
                                              text, filter, fromScale, toScale, srsSpecified);
    }

    public int addTopologyDebugTheme (int position,
                             String name,
                             String dataSource,
                             String username,
                             String password,
                             String table,
                             String keyColumn,
                             int sdoLevel,
                             String labelColumn,
                             String idColumn,
                             String filter,
                             String nodeStyle,
                             String edgeStyle,
                             boolean srsSpecified)
    {
          return mMapDef.addTopologyDebugTheme(position, name, dataSource, username, 
                                                              password, table,
                                                              keyColumn, sdoLevel, labelColumn, idColumn, filter, nodeStyle,
                                                              edgeStyle, srsSpecified);
    }
    public int addTopologyDebugTheme (String name,
                             String dataSource,
                             String username,
                             String password,
                             String table,
                             String keyColumn,
                             int sdoLevel,
                             String labelColumn,
                             String idColumn,
                             String filter,
                             String nodeStyle,
                             String edgeStyle,
                             boolean srsSpecified)
    {
          return mMapDef.addTopologyDebugTheme (name, dataSource, username, 
                                                              password, table,
                                                              keyColumn, sdoLevel, 
                                                              labelColumn,
                                                              idColumn, filter, 
                                                              nodeStyle,  edgeStyle, 
                                                              srsSpecified);
    }
    public int addNetworkTheme (int position,
                             String name,
                             String dataSource,
                             String username,
                             String password,
                             String linkTable,
                             String linkGeometryColumn,
                             double linkScaleThreshold,
                             int linkLevel,
                             String linkStyle,
                             int labelLevel,
                             String labelColumn,
                             String directionStyle,
                             int directionLevel,
                             boolean srsSpecified)
    {
      return mMapDef.addNetworkTheme (position, name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel,    labelColumn, directionStyle,
                                    directionLevel,
                                    srsSpecified);
    }
    public int addNetworkTheme (int position,
                                String name,
                                String dataSource,
                                String username,
                                String password,
                                String linkTable,
                                String linkGeometryColumn,
                                String linkGeometryLabelColumn,
                                String linkGeometryLinkLevelColumn,
                                String linkDirectionalityColumn,
                                String nodeTable,
                                String nodeTableNodeIDColumn,
                                double linkScaleThreshold,
                                int linkLevel,
                                String linkStyle,
                                int labelLevel,
                                String labelColumn,
                                String directionStyle,
                                int directionLevel,
                                boolean srsSpecified)
    {
     return mMapDef.addNetworkTheme (position, name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkGeometryLabelColumn, 
                                    linkGeometryLinkLevelColumn,
                                    linkDirectionalityColumn, 
                                    nodeTable, nodeTableNodeIDColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel,    labelColumn, directionStyle,
                                    directionLevel,
                                    srsSpecified);
    }
    public int addNetworkTheme (String name,
                             String dataSource,
                             String username,
                             String password,
                             String linkTable,
                             String linkGeometryColumn,
                             double linkScaleThreshold,
                             int linkLevel,
                             String linkStyle,
                             int labelLevel,
                             String labelColumn,
                             String directionStyle,
                             int directionLevel,
                             boolean srsSpecified)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel,    labelColumn, directionStyle,
                                    directionLevel,
                                    srsSpecified);
    }
    public int addNetworkTheme (String name,
                                String dataSource,
                                String username,
                                String password,
                                String linkTable,
                                String linkGeometryColumn,
                                String linkGeometryLabelColumn,
                                String linkGeometryLinkLevelColumn,
                                String linkDirectionalityColumn,
                                String nodeTable,
                                String nodeTableNodeIDColumn,
                                double linkScaleThreshold,
                                int linkLevel,
                                String linkStyle,
                                int labelLevel,
                                String directionStyle,
                                String pathStyle,
                                int directionLevel,
                                boolean srsSpecified)
    {
     return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkGeometryLabelColumn, 
                                    linkGeometryLinkLevelColumn,
                                    linkDirectionalityColumn, 
                                    nodeTable, nodeTableNodeIDColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel, directionStyle,pathStyle,
                                    directionLevel,
                                    srsSpecified);
    }

    public int addShortestPath (int position,
                             String name,
                             String dataSource,
                             String username,
                             String password,
                             int fromNode,
                             int toNode,
                             String pathTable,
                             String geometryColumn,
                             String labelColumn,
                             String idColumn,
                             int level,
                             boolean eastToWest)
    {
          return mMapDef.addShortestPath (position, name, dataSource,
                         username, password, fromNode, toNode, pathTable,
                         geometryColumn, labelColumn, idColumn, level,
                         eastToWest);
    }
    public int addShortestPath (String name,
                             String dataSource,
                             String username,
                             String password,
                             int fromNode,
                             int toNode,
                             String pathTable,
                             String geometryColumn,
                             String labelColumn,
                             String idColumn,
                             int level,
                             boolean eastToWest)
    {
          return mMapDef.addShortestPath (name, dataSource,
                         username, password, fromNode, toNode, pathTable,
                         geometryColumn, labelColumn, idColumn, level,
                         eastToWest);
    }

    public int addNetworkLinks (String name,
                             String dataSource,
                             String username,
                             String password,
                             String linkTable,
                             String linkGeometryColumn,
                             double scaleThreshold,
                             int linkLevel,
                             int position,
                             boolean eastToWest)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn, scaleThreshold,
                                    linkLevel, null, 3, 
                                    null, null,
                                    position,
                                    eastToWest);
    }

    public int addNetworkNodes(String name,
                               String dataSource,
                               String username,
                               String password,
                               String markerStyle,
                               int labelLevel,
                               int position,
                               boolean eastToWest)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    null, null, 0.75,
                                    3, markerStyle, labelLevel,
                                    null, null,
                                    position,
                                    eastToWest);

    }
    public int addNetworkPaths(String name,
                               String dataSource,
                               String username,
                               String password,
                               String pathArrowStyle,
                               String pathTable,
                               int position,
                               boolean eastToWest)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    null, null, 0.75,
                                    3, null, 3,
                                    pathArrowStyle, pathTable,
                                    position,
                                    eastToWest);

    }
    public int addLinksWithinCost( String name,
                                String dataSource,
                                String username,
                                int type,
                                String sourceNode,
                                String costUnit,
                                double cost,
                                String rendererStyleName,
                                int resultBufferSize,
                                boolean eastToWest) 
    {
      return mMapDef.addLinksWithinCost(name, dataSource,
                                        username, type, sourceNode, 
                                        costUnit, cost, rendererStyleName,
                                        resultBufferSize, eastToWest);
    }
    public int addWMSMapTheme( String name,
                            String server,
                            String[] layerName,
                            String[] layerStyle,
                            Object[] timeDimension)
    {
      return mMapDef.addWMSMapTheme(name, server, "false", "1.1.1", layerName,
                                    layerStyle, "EPSG:4326", "image/png",
                                    "true", "0xffffff",
                                    "application/vnd.ogc.se_inimage",
                                    timeDimension);
    }
    public int addWMSMapTheme( String name,
                            String server,
                            String[] layerName,
                            String[] layerStyle, 
                            String CRS,
                            String defaultImageFormat,
                            String defaultTransparentColor,
                            Object[] timeDimension)
    {
      return mMapDef.addWMSMapTheme(name, server, "false", "1.1.1", layerName,
                                    layerStyle, CRS, defaultImageFormat,
                                    "true", defaultTransparentColor,
                                    "application/vnd.ogc.se_inimage",
                                    timeDimension);
    }
    public int addWMSMapTheme( String name,
                            String server,
                            String useReflector,
                            String WMSversion,
                            String[] layerName,
                            String[] layerStyle, 
                            String CRS,
                            String defaultImageFormat,
                            String defaultOpaque,
                            String defaultTransparentColor,
                            String defaultExceptionFormat,
                            Object[] timeDimension)
    {return mMapDef.addWMSMapTheme(name, server, useReflector, WMSversion,
                                    layerName, layerStyle, CRS,
                                    defaultImageFormat, defaultOpaque,
                                    defaultTransparentColor, defaultExceptionFormat, timeDimension);
    }
    public int addMapCacheTheme(String name,
                               String server,
                               String tileCacheName,
                               boolean hybridMode)
    {
        return mMapDef.addMapCacheTheme(name, server, tileCacheName, hybridMode, "unbiased");
    }
    public int addMapTileTheme (String name, String server, String tileCacheName, boolean hybridMode)
    {
        return mMapDef.addMapCacheTheme(name, server, tileCacheName, hybridMode, "unbiased");
    }
    public int addMapTileTheme (String name, String server, String tileCacheName, boolean hybridMode, String biasMode)
    {
        return mMapDef.addMapCacheTheme(name, server, tileCacheName, hybridMode, biasMode);
    }
    public int addWFSTheme( String name, 
                            String server, 
                            String featureType, 
                            String namespaces,
                            String filter, 
                            String version, 
                            String useReflector, 
                            String geometryName,
                            String attributeType, 
                            String[] attributeArray, 
                            String[] paramNameArray, 
                            String paramValueArray) 
   {
      return mMapDef.addWFSTheme(name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
   public int addWFSTheme(int position,
                          String name,
                          String server,
                          String featureType,
                          String namespaces,
                          String filter,
                          String version,
                          String useReflector,
                          String geometryName,
                          String attributeType,
                          String[] attributeArray,
                          String[] paramNameArray,
                          String paramValueArray)
   {
      return mMapDef.addWFSTheme(position, name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
   public int addWFSTheme( String name, 
                           String server, 
                           String featureType, 
                           String namespaces,
                           String filter, 
                           String version, 
                           String useReflector, 
                           String geometryName,
                           String attributeType, 
                           String[] attributeArray, 
                           String[] paramNameArray, 
                           String paramValueArray[]) 
   {
      return mMapDef.addWFSTheme(name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
   public int addWFSTheme(int position,
                          String name,
                          String server,
                          String featureType,
                          String namespaces,
                          String filter,
                          String version,
                          String useReflector,
                          String geometryName,
                          String attributeType,
                          String[] attributeArray,
                          String[] paramNameArray,
                          String paramValueArray[])
   {
      return mMapDef.addWFSTheme(position, name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
    public int addAnnotationTextTheme(int position,
                               String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (position, name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               eastToWest);
    }

    public int addAnnotationTextTheme(int position,
                               String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               String filter,
                               String fromLevel,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (position, name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               filter, fromLevel, eastToWest);
    }

    public int addAnnotationTextTheme(String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               eastToWest);
    }

    public int addAnnotationTextTheme(String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               String filter,
                               String fromLevel,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               filter, fromLevel, eastToWest);
    }

    public void setAnnoTextThemeExpressionColumn(String name, String expressionCol){
      mMapDef.setAnnoTextThemeExpressionColumn(name,expressionCol) ;
    }

    public int addCustomGeometryTheme(int position,
                                            String name,
                                            String dataSource,
                                            String driverClassName, // The driver classname for the custom theme
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox)
   {
      return mMapDef.addCustomGeometryTheme(position, name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                null,false);
   }

    /**
     * Add the custom geometry theme.
     * @param position theme position
     * @param name theme name
     * @param dataSource data source name
     * @param driverClassName driver class name
     * @param properties the paramater value pairs
     * @param namespaces XML namespace
     * @param filter filter expression
     * @param geometryName the column used to define geometry data
     * @param embedGeometryData embed geometry data flag
     * @param queryAttributes the query attributes
     * @param useBoundingBox use bounding box flag
     * @param identifierName the attribute used to uniquely identify a geometry
     * @param useCacheFlag cache flag
     */
    public int addCustomGeometryTheme(int position,
                                            String name,
                                            String dataSource,
                                            String driverClassName, // The driver classname for the custom theme
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox,
                                            String identifierName,
                                            boolean useCacheFlag)
   {
      return mMapDef.addCustomGeometryTheme(position, name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                identifierName,useCacheFlag);
   }

    public int addCustomGeometryTheme(String name,
                                            String dataSource,
                                            String driverClassName, // The driver classname for the custom theme
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox)
   {
      return mMapDef.addCustomGeometryTheme(name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                null,false);
   }

    /**
     * Add the custom geometry theme.
     * @param name theme name
     * @param dataSource data source name
     * @param driverClassName driver class name
     * @param properties the paramater value pairs
     * @param namespaces XML namespace
     * @param filter filter expression
     * @param geometryName the column used to define geometry data
     * @param embedGeometryData embed geometry data flag
     * @param queryAttributes the query attributes
     * @param useBoundingBox use bounding box flag
     * @param identifierName the attribute used to uniquely identify a geometry
     * @param useCacheFlag cache flag
     */
    public int addCustomGeometryTheme(String name,
                                            String dataSource, 
                                            String driverClassName, // The driver classname for the custom theme                                            
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox,
                                            String identifierName,
                                            boolean useCacheFlag)
   {
      return mMapDef.addCustomGeometryTheme(name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                identifierName,useCacheFlag);
   }

    // more theme manipulation

    public void deleteTheme(String name)
    {
                mMapDef.deleteTheme(name);
    }

    public void deleteAllThemes()
    {
                mMapDef.deleteAllThemes();
    }

    public void setThemeEnabled (boolean enabled, String themeName)
    {
        mMapDef.setEnabled(enabled, themeName);
    }

    public void setLabelAlwaysOn (boolean flag, String themeName)
    {
                   mMapDef.setLabelAlwaysOn(flag, themeName);
    }

    public void setClickable (boolean flag, String themeName)
    {
                   mMapDef.setClickable(flag, themeName);
    }

    public boolean isClickable (String themeName)
    {
                   return mMapDef.isClickable(themeName);
    }

    public void moveThemeUp(int position)
    {
                mMapDef.moveThemeUp(position);
    }

    public void moveThemeDown(int position)
    {
                mMapDef.moveThemeDown(position);
    }

    public String getActiveTheme(double scale)
    {
                return mMapDef.getActiveTheme(scale);
    }

    public void setThemeScale(String themeName, double from, double to)
    {
                mMapDef.setThemeScale(themeName, from, to);
    }
    public void setThemeLabelScale(String themeName, double from, double to)
    {
                mMapDef.setThemeLabelScale(themeName, from, to);
    }
    public void setThemeScaleMode(String themeName, String mode)
    {
          mMapDef.setThemeScaleMode(themeName, mode);
    }
    public void setThemeRequestTimeout(String themeName, long timeout){
      mMapDef.setThemeRequestTimeout(themeName,timeout);
    }
    public void setThemeVisibleInSVG(String themeName, boolean visible)
    {
                mMapDef.setThemeVisibleInSVG(themeName, visible);
    }
    public void setThemePartOfBaseMapInSVG(String themeName, boolean isBaseMap)
    {
                mMapDef.setThemePartOfBaseMapInSVG(themeName, isBaseMap);
    }
    public void setThemeSelectableInSVG(String themeName, boolean selectable)
    {
                mMapDef.setThemeSelectableInSVG(themeName, selectable);
    }
    public void setThemeFixedLabelInSVG(String themeName, boolean fixed)
     {
                mMapDef.setThemeFixedLabelInSVG(themeName, fixed);
    }
    public void setThemeSimplifyShapes (String themeName, boolean enabled)
    {
          mMapDef.setThemeSimplifyShapes(themeName, enabled);
    }
    public void setThemeOnClickInSVG(String themeName, String onclick)
    {
                mMapDef.setThemeOnClickInSVG(themeName, onclick);
    }

    public void setThemeOnMouseMoveInSVG(String themeName, String onmousemove)
    {
                mMapDef.setThemeOnMouseMoveInSVG(themeName, onmousemove);
    }
    public void setThemeOnMouseOverInSVG(String themeName, String onmouseover)
    {
                mMapDef.setThemeOnMouseOverInSVG(themeName, onmouseover);
    }
    public void setThemeOnMouseOutInSVG(
                       String themeName, String onmouseout)
    {
                mMapDef.setThemeOnMouseOutInSVG(themeName, onmouseout);
    }
    
    public void setThemeMinDistForSVG(
                       String themeName, int min)
    {
                mMapDef.setThemeMinDistForSVG(themeName, min);
    }

    public void setJDBCThemeKeyColumn(String themeName, String keyColumn)
    {
                mMapDef.setJDBCThemeKeyColumn(themeName, keyColumn);
    }

    public void setJDBCThemeHiddenInfoDef(String themeName, String hiddenInfoDef)
    {
          mMapDef.setJDBCThemeHiddenInfoDef(themeName, hiddenInfoDef);
    }

    public void setSVGShowInfo(boolean flag)
    {
                mRequest.setSVGShowInfo(flag);
    }

    public void setThemeFastUnpickle(String themeName, boolean fastUnpickle)
    {
          mMapDef.setThemeFastUnpickle(themeName, fastUnpickle);
    }

    public void setThemeReorientLines(String themeName, boolean reorient)
    {
          mMapDef.setThemeReorientLines(themeName, reorient);
    }
    public void setThemeUpsideDownLabels(String theme, boolean upsideDown){
          mMapDef.setThemeUpsideDownLabels(theme, upsideDown);
    }
    public void setGeoRasterThemePolygonMask(String themeName, double clipPolygon[]) {
      mMapDef.setGeoRasterThemePolygonMask(themeName, clipPolygon);
    }
    public void setGeoRasterThemePolygonMaskSRID(String themeName, int srid){
      mMapDef.setGeoRasterThemePolygonMaskSRID(themeName,srid);
    }
    public void setGeoRasterThemeTransparentNODATA(String themeName, boolean flag){
      mMapDef.setGeoRasterThemeTransparentNODATA(themeName,flag);
    }
    public void setGeoRasterThemeAlphaBand(String themeName, int alphaBand){
      mMapDef.setGeoRasterThemeAlphaBand(themeName, alphaBand);
    }
    public void setGeoRasterThemeBitmapMasks(String theme, GeoRasterBitmapMask[] masks){
      mMapDef.setGeoRasterThemeBitmapMasks(theme, masks);
    }
    public void setGeoRasterThemeReprojectionMode(String theme, String mode){
      mMapDef.setGeoRasterThemeReprojectionMode(theme, mode);
    }
    public void setGeoRasterThemeFilterReprojectionResult(String theme, boolean filter){
      mMapDef.setGeoRasterThemeFilterReprojectionResult(theme, filter);
    }
    public void setGeoRasterThemeRenderInterpolationHint(String theme, String hint){
      mMapDef.setGeoRasterThemeRenderInterpolationHint(theme,hint);
    }
    public void setNetworkThemeMultipleDirectionMarker(String themeName, boolean multiple){
        mMapDef.setNetworkThemeMultipleDirectionMarker(themeName ,multiple);
    }
    public void setNetworkThemeBiDirectionMarker(String themeName, String directionSep){
        mMapDef.setNetworkThemeBiDirectionMarker(themeName,directionSep);
    }
    public void setNetworkThemeLabels(String themeName, String linkLabelFormat, String nodeLabelFormat, String costLabelFormat,
            String elapseTimeLabelFormat, String distanceLabelFormat, String detourLabelFormat){
      mMapDef.setNetworkThemeLabels(themeName,linkLabelFormat,nodeLabelFormat,costLabelFormat,
                                    elapseTimeLabelFormat,distanceLabelFormat,detourLabelFormat);
    }
    public void setNetworkThemeDirectionMarkerSize(String themeName, double size, String unit){
      mMapDef.setNetworkThemeDirectionMarkerSize(themeName,size,unit);
    }
    public void setNetworkThemeNodeMarkerSize(String themeName, double size, String unit){
      mMapDef.setNetworkThemeNodeMarkerSize(themeName,size,unit);
    }
    public void setJDBCThemePointColumns(String theme, String x, String y){
    mMapDef.setJDBCThemePointColumns(theme, x, y);
    }

    public void setThemeUnitAndResolution(String themeName, String distanceUnit, double metersPerPixel){
    mMapDef.setThemeUnitAndResolution(themeName, distanceUnit, metersPerPixel);
    }
    public void setThemeAlpha(String theme, float alpha){
    mMapDef.setThemeAlpha(theme, alpha);
    }
    public void setThemeTransparency(String theme, float transparency){
    mMapDef.setThemeTransparency(theme, transparency);
    }

   public void setThemeWorkspace(String theme, String workspace){
     mMapDef.setThemeWorkspace(theme, workspace);
   }
   public void setThemeWorkspaceSavedPoint(String theme, String savedPoint){
     mMapDef.setThemeWorkspaceSavedPoint(theme, savedPoint);
   }
   public void setThemeWorkspaceDate(String theme, String date){
     mMapDef.setThemeWorkspaceDate(theme, date);
   }
   public void setThemeWorkspaceDateFormat(String theme, String dateFormat, String region, boolean useServerLocale){
     mMapDef.setThemeWorkspaceDateFormat(theme, dateFormat, region, useServerLocale);
   }

   public void setThemePixelsForGeneralizedView(String theme, int pixelError){
     mMapDef.setThemePixelsForGeneralizedView(theme, pixelError);
   }
    public void setThemeAuthentication(String theme, String usrName, String pwd){
     mMapDef.setThemeAuthentication(theme, usrName, pwd);
   }

    public void setNoRepetitiveLabel(String theme, boolean noRepetitiveLabel){
     mMapDef.setNoRepetitiveLabel(theme, noRepetitiveLabel);
}

    public void setAllowNakedPoints(String theme, boolean allowNakedPoints){
     mMapDef.setAllowNakedPoints(theme, allowNakedPoints);
    }
    public void setPredefinedThemeParameters(String theme, Object[] paramArray){
     mMapDef.setPredefinedThemeParameters(theme, paramArray);
    }

    public void addGeoRasterThemeOperation(String theme, String opName){
      mMapDef.addGeoRasterThemeOperation(theme,opName);
    }

    public void addGeoRasterThemeOperation(String theme, String opName, String paramNames, String paramValues){
      mMapDef.addGeoRasterThemeOperation(theme,opName, paramNames, paramValues);
    }
    public void deleteAllGeoRasterThemeOperations(String theme){
      mMapDef.deleteAllGeoRasterThemeOperations(theme);
    }
    public String[] getGeoRasterThemeOperationNames(String theme){
      return mMapDef.getGeoRasterThemeOperationNames(theme);
    }
    public void removeGeoRasterThemeOperation(String theme, String opName){
      mMapDef.removeGeoRasterThemeOperation(theme,opName);
    }
    public Hashtable getGeoRasterThemeOperationParameters(String theme, String opName){
     return mMapDef.getGeoRasterThemeOperationParameters(theme, opName);
    }
    public String[] getThemeNames()
    {
      return mMapDef.getThemeNames();
    }

    public String[] getPredefinedThemes(String mapDefName) throws Exception
    {
      String xml = XML_HEADER +
                 "<non_map_request>" +
                 "    <list_predefined_themes"+" "+"data_source=\""+mapDefName+
                 "\"/>" +
                 "</non_map_request>";
      sendXMLRequest(xml);
      String response = getXMLResponse();
      if(response.indexOf("succeed=\"true\"") < 0)
        throw new Exception("cannot get predefined theme names for "+mapDefName);
      int i = response.indexOf("name=\"");
      Vector result = new Vector(13);
      while(i>0)
      {
        int j = response.indexOf('\"', i+6);
        if(j>0)
        {
          String name = response.substring(i+6, j);
          result.add(name);
        }
        i = response.indexOf("name=\"", j);
      }
      if(result.size()==0)
        return null;
      else
      {
        String[] s = new String[result.size()];
        s = (String[])result.toArray(s);
        return s;
      }
    }

  /*
   * 
   * Get base map names in the given data source.
   * 
   * The XML request looks like: <?xml version="1.0" standalone="yes" ?>
   * <non_map_request>
   *   <list_maps data_source="...."/>
   * </non_map_request>
   */
  public String[] getBaseMapNames (String source) throws Exception
  {
    String request = 
      XML_HEADER +
      "<non_map_request>" + 
      "    <list_maps data_source=\"" + source + "\"/>" +
      "</non_map_request>";
    sendXMLRequest (request);

    String response = getXMLResponse ();

    if (response.indexOf ("succeed=\"true\"") < 0)
      throw new Exception ("cannot get basemap names for " + source);

    int start, end;
    Vector names = new Vector (13);
    for (start = response.indexOf ("name=\""); start > 0; 
         start = response.indexOf ("name=\"", end))
    {
      // get a pair of ""
      end = response.indexOf ('"', start + 6);
      if (end > 0)
        names.add (response.substring (start + 6, end));
    }

    if (names.size () == 0)
      return null;
    else
      { return (String[])names.toArray (new String[names.size ()]); }
  }

  /*
   * Get style names of the given type in the given data source.
   * 
   * The XML request looks like: <?xml version="1.0" standalone="yes" ?>
   * <non_map_request>
   *   <list_styles data_source="...." style_type="..."/>
   * </non_map_request>
   */
  public String[] getPermanentStyles (String source, String type)
    throws Exception { 

    if (type != null && !STYLE_COLOR.equalsIgnoreCase (type) &&
        !STYLE_MARKER.equalsIgnoreCase (type) && 
        !STYLE_LINE.equalsIgnoreCase (type) && 
        !STYLE_TEXT.equalsIgnoreCase (type) && 
        !STYLE_AREA.equalsIgnoreCase(type) &&
        !STYLE_ADVANCED.equalsIgnoreCase(type))
      throw new Exception ("invalid style type specified.");

    String filter = (type == null) ? "" : " style_type=\"" + type + "\"";

    String request = 
      XML_HEADER +
      "<non_map_request>" + 
      "    <list_styles data_source=\"" + source + "\"" + filter + " />" + 
      "</non_map_request>";

    sendXMLRequest (request);

    String response = getXMLResponse ();

    if (response.indexOf ("succeed=\"true\"") < 0)
      throw new Exception ("cannot get style names for type " + filter +
        " in " + source);

    int start, end;
    Vector names = new Vector (13);
    for (start = response.indexOf ("name=\""); start > 0; 
         start = response.indexOf ("name=\"", end))
    {
      // get a pair of ""
      end = response.indexOf ('"', start + 6);
      if (end > 0)
        names.add (response.substring (start + 6, end));
    }

    if (names.size () == 0)
      return null;
    else
      { return (String[])names.toArray (new String[names.size ()]); }
  }



  /*
   * Get predefined theme names in the given data source.
   * 
   * The XML request looks like: 
   * 
   * <?xml version="1.0" standalone="yes" ?>
   * <non_map_request>
   *   <list_predefined_themes data_source="...." map="....."/>
   * </non_map_request>
   */
  public String[] getPredefinedThemes (String source, String map) 
    throws Exception 
  {
    String request = 
      XML_HEADER +
      "<non_map_request>" + 
      "    <list_predefined_themes data_source=\"" + source + "\"" + 
      " map=\"" + map + "\" />" + 
      "</non_map_request>";

    sendXMLRequest (request);

    String response = getXMLResponse ();

    if (response.indexOf ("succeed=\"true\"") < 0)
      throw new Exception ("cannot get predefined theme names for " + 
        map + " in " + source);

    int start, end;
    Vector names = new Vector (13);
    for (start = response.indexOf ("name=\""); start > 0; 
         start = response.indexOf ("name=\"", end))
    {
      // get a pair of ""
      end = response.indexOf ('"', start + 6);
      if (end > 0)
        names.add (response.substring (start + 6, end));
    }

    if (names.size () == 0)
      return null;
    else
      { return (String[])names.toArray (new String[names.size ()]); }
  }

  /*
   * Get the styles of a predefined theme in the given data source.
   * 
   * The XML request looks like: 
   * <?xml version="1.0" standalone="yes" ?>
   * <non_map_request>
   *   <list_theme_styles data_source="...." theme="..."/>
   * </non_map_request>
   */
  public ThemeStyleInfo[] getPredefinedThemeStyles (String source, 
      String theme) throws Exception { 
    String request = 
      XML_HEADER +
      "<non_map_request>" + 
      "    <list_theme_styles data_source=\"" + source + "\"" + 
      " theme=\"" + theme + "\" />" + 
      "</non_map_request>";

    sendXMLRequest (request);

    String response = getXMLResponse ();

    if (response.indexOf ("succeed=\"true\"") < 0)
      throw new Exception ("cannot get predefined theme styles for " + 
        theme + " in " + source);

    int start, end, pos;
    Vector v = new Vector (13);
    for (start = response.indexOf ("name=\""); start > 0; 
         start = response.indexOf ("name=\"", end)) {
      ThemeStyleInfo sty = new ThemeStyleInfo ();

      // get a pair of ""
      end = response.indexOf ('"', start + 6);
      if (end <= 0)
        break;
      sty.setName (response.substring (start + 6, end));
      
      // process other properties
      pos = response.indexOf ("type=\"", end);
      if (pos > 0) {
        end = response.indexOf ('"', pos + 6);
        if (end > 0)
          sty.setType (response.substring (pos + 6, end));
      }
      pos = response.indexOf ("render=\"", end);
      if (pos > 0) {
        end = response.indexOf ('"', pos + 8);
        if (end > 0) {
          String val = response.substring (pos + 8, end);
          if (val != null && val.equalsIgnoreCase ("true"))
            sty.setRendering (true);
        }
      }
      pos = response.indexOf ("label=\"", end);
      if (pos > 0) {
        end = response.indexOf ('"', pos + 7);
        if (end > 0) { 
          String val = response.substring (pos + 7, end);
          if (val != null && val.equalsIgnoreCase ("true"))
            sty.setLabeling (true);
        }
      }
      pos = response.indexOf ("highlight=\"", end);
      if (pos > 0) {
        end = response.indexOf ('"', pos + 11);
        if (end > 0) { 
          String val = response.substring (pos + 11, end);
          if (val != null && val.equalsIgnoreCase ("true"))
            sty.setHighlighting (true);
        }
      }
      // look for description; but it can be null
      pos = response.indexOf ("description=\"", end);
      if (pos > 0) {
        end = response.indexOf ('"', pos + 13);
        if (end > 0) { 
          String val = response.substring (pos + 13, end);
          if (val != null && !(val.equalsIgnoreCase ("null")))
            sty.setDescription (val);
        }
      }
      
      v.add (sty);
    }

    if (v.size () == 0)
      return null;
    else
      { return (ThemeStyleInfo[])
          v.toArray (new ThemeStyleInfo[v.size ()]); }
  }

  // Zoom in with the zoom factor specified.
  public boolean zoomIn (double factor) throws Exception
  {
    if (mRequest.getCenter () != null && mbr == null)
      setSize (getSize () / factor);
    else
      setCenterAndSize ((mbr[0] + mbr[2]) / 2.0, (mbr[1] + mbr[3]) / 2, 
                        (mbr[3] - mbr[1]) / factor);
    return run ();
  }

  // Zoom out with the zoom factor specified.
  public boolean zoomOut (double factor) throws Exception
  {
    if (mRequest.getCenter () != null && mbr == null)
      setSize (getSize () * factor);
    else
      setCenterAndSize ((mbr[0] + mbr[2]) / 2.0, (mbr[1] + mbr[3]) / 2, 
                        (mbr[3] - mbr[1]) * factor);
    return run ();
  }

  /**
   * Zoom out giving center point in screen coordinates.
   * @param center_x the x coordinate of the center point on the screen
   * @param center_y the y coordinate of the center point on the screen
   * @param zoom_factor the factor applying to the view window
   * @return a boolean
   */
  public boolean zoomOut (int center_x, int center_y, double zoom_factor) 
    throws Exception
  {
    Point2D p = getUserPoint (center_x, center_y);
    setCenter (p.getX (), p.getY ());
    if (mbr != null) 
      setSize ((mbr[3] - mbr[1]) * zoom_factor);
    else 
      setSize (getSize () * zoom_factor);

    return run ();
  }

  // Zoom in to the area. The coordinates specified are in screen coordinates.
  // Note: x2 and y2 can be smaller than x1 and y1. 
  public boolean zoomIn (int x1, int y1, int x2, int y2) throws Exception
  {
    Point2D center = new Point2D.Double ((x1 + x2) / 2.0, (y1 + y2) / 2.0);
    Point2D ll = null;
    Point2D ur = null;

    ll = getUserPoint ((int)((x1 + x2) / 2.0), (int)((y1 + y2) / 2.0));
    setCenter (ll.getX (), ll.getY ());
    center.setLocation (x1,y1);
    mResponse.getAffineTransform().transform(center,ll);

    center.setLocation (x2, y2);
    ur = new Point2D.Double ();
    mResponse.getAffineTransform().transform(center,ur);

    setSize (Math.abs(ur.getY() - ll.getY()));

    return run ();
  }
  
  /**
   * Zoom in giving center point in screen coordinates and the factor applied to view window.
   * @return a boolean
   */
  public boolean zoomIn (int x, int y, double zoom_factor) throws Exception
  {
    double w = 0.0;
    Point2D center = getUserPoint (x, y);
    setCenter (center.getX (), center.getY ());
    if (mbr != null) 
      setSize ((mbr[3] - mbr[1]) / zoom_factor);
    else {
      w = Math.abs (getSize () / zoom_factor); 
      if (w == 0.0)
        System.err.println ("Map request size will be set to zero!");
      setSize (w);
    }

    return run ();
  }

  /**
   * Move the map so that the point at screen coordinates (x, y) becomes
   * its center.
   * @return a boolean
   */
  public boolean pan (int x,int y) throws Exception {
    Point2D p = getUserPoint (x, y);
    setCenter (p.getX (), p.getY ());
    // keep the original MBR, if any
    if (mbr != null)
      setSize (mbr[3] - mbr[1]);
    return run ();
  }

  /**
   * Returns a point in screen coordinates to its corresponding point
   * in user coordinates.
   *
   * @param x1 the x component of the point in screen coordinates
   * @param y1 the y component of the point in screen coordinates
   * @return the transformed point*/
  public Point2D getUserPoint (int x1, int y1)
  {
    Point2D point = new Point2D.Double (x1,y1);
    Point2D pt = new Point2D.Double ();
    mResponse.getAffineTransform().transform (point, pt); 
    if (mResponse.getRotation() != 0.) {
      double mbr[] = mResponse.getMBR ();
      point = rotatePoint (
        pt, new Point2D.Double ((mbr[0] + mbr[2]) / 2, (mbr[1] + mbr[3]) / 2), 
        mResponse.getRotation()*-1.);
      if (point != null) {
        pt = new Point2D.Double ();
        pt.setLocation (point);
      }
    }
    double[] pjParams = mResponse.getMapProjectionParams ();
    if (pjParams != null) {
      ProjAzEd pj = ProjAzEd.restore (pjParams);
      Proj.P2 p = new Proj.P2 ();
      pj.inverse (pt.getX (), pt.getY (), p);
      pt.setLocation (p.x, p.y);
    }
    return pt;
  }

  public Point2D getUserPoint (int x1, int y1, String dataSource, int base)
  {
    if (mResponse == null)
      return null;

    int from_srid = mResponse.getSRID ();
  
    Point2D p = getUserPoint (x1, y1);
    if (base <= 0 || from_srid <= 0 || from_srid == base)
      return p;

    String request  = 
      XML_HEADER +
      "<info_request datasource=\"" + dataSource + "\" format=\"strict\" " +
      "  type=\"query_transform_srid\" >\n" +
      "  <query_transform_srid in_srid=\"" + from_srid +"\"" 
      + " out_srid=\"" + base +
      "\">" + p.getX () +"," + p.getY () +
      "</query_transform_srid>\n" +
      "</info_request>\n";

    String[][] result = null;
    try {
      result = doQueryHelper (request);
    }
    catch (Exception ex) {
      System.out.println ("Error in getUserPoint: " + ex);
      return null;
    }

    if (result == null) {
      System.out.println ("Null result in getUserPoint.");
      return null;
    }
    return new Point2D.Double (Double.parseDouble (result[1][0]), 
                               Double.parseDouble (result[1][1]));
  }

  public Point2D getUserPoint (int x1, int y1, String oracleServer, 
                               String oraclePort, String oracleSid, 
                               String user, String password, 
                               String conn_mode, int base)
  {
    if (mResponse == null)
      return null;

    int from_srid =mResponse.getSRID () ;
  
    Point2D p = getUserPoint (x1, y1);
    if (base <= 0 || from_srid <= 0 || from_srid == base)
      return p;

    String request;

    request = 
      XML_HEADER +
      "<info_request host=\"" + oracleServer + "\" port=\"" + oraclePort +
      "\" " + "sid=\"" + oracleSid + "\" user=\"" + user +"\" password=\"" +
      password + "\" " +
      "mode=\"" + conn_mode + "\" format=\"strict\" " +
      "  type=\"query_transform_srid\" >\n" +
      "  <query_transform_srid in_srid=\"" + from_srid +"\"" 
      + " out_srid=\"" + base +
      "\">" + p.getX () +"," + p.getY () +
      "</query_transform_srid>\n" +
      "</info_request>\n";

    String[][] result = null;
    try {
      result = doQueryHelper (request);
    }
    catch (Exception ex) {
      System.out.println ("Error in getUserPoint: " + ex);
      return null;
    }

    if (result == null) {
      System.out.println ("Null result in getUserPoint.");
      return null;
    }
    return new Point2D.Double (Double.parseDouble (result[1][0]), 
                               Double.parseDouble (result[1][1]));
  }

  public Point2D getUserPoint (int x1, int y1, String dataSource, 
                               String themeName)
  {
    if (mResponse == null)
      return null;

    int from_srid =mResponse.getSRID () ;
  
    Point2D p = getUserPoint (x1, y1);

    String request  = 
      XML_HEADER +
      "<info_request datasource=\"" + dataSource + "\" format=\"strict\" " +
      "  type=\"query_transform_srid\" >\n" +
      "  <query_transform_srid in_srid=\"" + from_srid +"\"" +
      ">" + p.getX () +"," + p.getY () +
      "</query_transform_srid>\n" +
      "  <theme name=\"" + themeName + "\"/>\n" + 
      "</info_request>\n";

    String[][] result = null;
    try {          
      result = doQueryHelper (request);
    }
    catch (Exception ex) {
      return null;
    }

    if (result == null) {
      return null;
    }
    else
      return new Point2D.Double (Double.parseDouble (result[1][0]), 
                                 Double.parseDouble (result[1][1]));
  }

  /*
   * Perform a query request using the given Oracle connection parameters.
   *
   * The XML request looks like:
   *
   * <?xml version="1.0" standalone="yes" ?>
   * <info_request host="oraclehost" port="oracleport"
   *                 sid="oraclesid" user="user" password="password"
   *                 mode="mode" format="strict">
   *   SQL request
   * </info_request>
   */
  public String[][] doQuery (String host, String port, String sid,
                    String user, String passwd, String mode, String query)
                    throws Exception
  {
      String request =
          XML_HEADER +
          "<info_request host=\"" + host + "\" port=\"" + port +
          "\" " + "sid=\"" + sid + "\" user=\"" + user + "\" password=\"" +
          passwd + "\" " +
          "mode=\"" + mode + "\" format=\"strict\" " +
          getWorkspaceAttributesForInfoRequest () + ">\n" + doXMLEscape (query) +
          "\n" + "</info_request>\n";
      
      return doQueryHelper (request);
  }
  
  /*
   * Perform a query request for MapViewer based data source.
   */
  public String[][] doQuery (String dataSource, String query)
  	throws Exception
  {
      String request =
          XML_HEADER +
          "<info_request datasource=\"" + dataSource + "\" format=\"strict\" " +
          getWorkspaceAttributesForInfoRequest () + 
          ">\n" + doXMLEscape (query) + "\n" + "</info_request>\n";

      return  doQueryHelper (request);
  }
  
  private String[][] doQueryHelper (String request) throws Exception {
      connect ();
      if (mHttp == null)
        throw new Exception (CMBundle.getMsg ("MAPVIEWER-03006"));

      OutputStream outStream = mHttp.getOutputStream ();
      outStream.write (REQ_PARAM.getBytes ());
      outStream.write (request.getBytes ("UTF-8"));
      outStream.flush ();
      outStream.close ();

      InputStream inStream = mHttp.getInputStream ();
      String[][] result = null;

      try {
          result = processInfoResponse (inStream);
      }
      catch (Exception ex) {
          ex.printStackTrace (System.err);
          throw ex;
      }
      finally {
          inStream.close ();
      }

      return result;
  }

  /*
   * Perform a query request within current rectangle range using the given 
   * Oracle connection parameters.
   */
  public String[][] doQueryInMapWindow (String server, String port, 
                      String sid, String user, String passwd, String conn_mode, 
                      String query, String geom_col, int base, boolean clip) 
                      throws Exception
  {
    int index = query.toUpperCase ().indexOf ("WHERE");

    if (index < 0)
      query += " WHERE " + getSpatialFilter (geom_col, base, clip); 
    else // there is a WHERE clause already in the statement
      query += " AND " + getSpatialFilter (geom_col, base, clip); 

    return doQuery (server, port, sid, user, passwd, conn_mode, query);
  }

  /*
   * Perform a query request within current rectangle range for 
   * MapViewer based data source.
   */
  public String[][] doQueryInMapWindow (String dataSource, String query, 
                                        String geom_col, int base, 
                                        boolean clip) throws Exception {
    int index = query.toUpperCase ().indexOf ("WHERE");

    if (index < 0)
      query += " WHERE " + getSpatialFilter (geom_col, base, clip); 
    else // there is a WHERE clause already in the statement
      query += " AND " + getSpatialFilter (geom_col, base, clip); 

    return doQuery (dataSource, query);
  }

  /*
   * Format a SQL query filter for query using current rectangle range as 
   * window.
   */
  public String getSpatialFilter (String geom_col, int base, boolean clip) {
    return getSpatialFilter (geom_col, base, mbr[0], mbr[1], mbr[2], mbr[3], 
                             clip);
  }

  /*
   * Format a SQL query filter for query using given rectangle range as window.
   */
  public String getSpatialFilter (String geom_col, int base, double minx, 
                        double miny, double maxx, double maxy, boolean clip) {
    StringBuffer filter = new StringBuffer (256);  
  
    // clipping or no usable base SRID: plain window filter
    if (clip || base <= 0 || base > 32767) {
      filter.append ("MDSYS.SDO_FILTER(" + geom_col + ", " +
        "MDSYS.SDO_GEOMETRY(2003, ");
      if (base == 0)
        filter.append ("NULL");
      else
        filter.append (base);

      filter.append (", NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), " +
        "MDSYS.SDO_ORDINATE_ARRAY(" + minx + "," + miny + "," + maxx + "," + maxy +
        "))" + ", 'querytype=WINDOW') = 'TRUE'");
    }
    else { // no clipping and a base SRID: use MDSYS.SDO_CS.VIEWPORT_TRANSFORM
      filter.append ("MDSYS.SDO_FILTER(" + geom_col + ", ");
      filter.append ("MDSYS.SDO_CS.VIEWPORT_TRANSFORM(");
      filter.append ("MDSYS.SDO_GEOMETRY( 2003, 0, NULL, MDSYS.SDO_ELEM_INFO_ARRAY" +
        "(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(" + minx + "," + miny + "," + maxx + "," +
        maxy + "))" + ", " + base + " )" + ", 'querytype=WINDOW') = 'TRUE'");
    }
  
    return filter.toString ();
  }        

  //<= Support for spatial queries

  /**
   * query_within_radius() find all features in the theme that are within the specified distance from the 
   * given point.
   * @param rid  workspace context for executing the query.
   * @param theme name of the theme to be processed.
   * @param attr_cols the list of attribute columns to return for each feature, except the geometry column.
   * @param extra_condition  inline SQL predicate to be appended to the WHERE clause on the theme table after
   * the filter predicate. 
   * @param x the x-coordinate of the center point of the query circle.
   * @param y the y-coordinate of the center point of the query circle.
   * @param radius radius distance for filtering the features, match features that are on the center point 
   * and only up to the distance of the radius.
   * @param deviceCoord specify whether the point coordinates are in device coordinates 
   * (pixel coordinates in the image) or in the map coordinates
   * in the image being rendered.  Set it to true for device coordinates, and
   * false for map coordinates.
   *
   * @return the table rows in String format
   * @exception Exception
   */
  public String[][] queryWithinRadius( String rid, String theme, String attr_cols[], String extra_condition, double x, double y, double radius,  boolean deviceCoord)
    throws Exception
  {
    double realx = x, realy = y;

    //x and y may be in pixels, if so convert to real coordinates
    if(deviceCoord){
      Point2D pt2 = getUserPoint((int)x, (int)y, rid, theme); //Assumes same SRID as in query
      realx = pt2.getX();
      realy = pt2.getY();
    }

    //concatenate the list of attribute column names with ',' as a separator.
    String attr_cols_s = attr_cols[0];
    for(int i=1; i<attr_cols.length; i++){
      attr_cols_s += ("," + attr_cols[i]);
    }
    //add XML escape character in front of any xml special characters
    attr_cols_s = MapViewer.doXMLEscape(attr_cols_s);

    // add extra_condition string into the query
    String extra_c = "";
    if(extra_condition!=null && extra_condition.length()>0){
      extra_c = "extra_condition=\""+MapViewer.doXMLEscape(extra_condition)+"\"";
    }

    String xmlquery = XML_HEADER +
      "<info_request datasource=\""+rid+"\" format=\"strict\" " +
      "              type=\"query_within_radius\" " + getWorkspaceAttributesForInfoRequest() +
      ">\n" +
      "  <query_within_radius radius=\""+radius+"\">"+realx+","+realy+"</query_within_radius>\n" +
      "  <theme name=\""+theme+"\" attr_columns=\""+attr_cols_s+"\" "+extra_c+" />\n" +
      "</info_request>\n";

    return doQueryHelper(xmlquery);
  }

  /**
   * query_at_point() find all features in the theme that are exactly on the
   * specified point.
   * @param rid  workspace context for executing the query.
   * @param theme name of the theme to be processed.
   * @param attr_cols the list of attribute columns to return for each feature, except the geometry column.
   * @param extra_condition  inline SQL predicate to be appended to the WHERE clause on the theme table after
   * the filter predicate.
   * @param x the x-coordinate of the the query point.
   * @param y the y-coordinate of the the query point.
   * @param deviceCoord specify whether the point coordinates are in device coordinates 
   * (pixel coordinates in the image) or in the map coordinates
   * in the image being rendered.  Set it to true for device coordinates, and
   * false for map coordinates.
   *
   * @return the table rows in String format
   * @exception Exception
   */
  public String[][] queryAtPoint( String rid, String theme, String attr_cols[], double x, double y, String extra_condition,  boolean deviceCoord)
    throws Exception
  {
    double realx = x, realy = y;

    //x and y may be in pixels, if so convert to real coordinates
    if(deviceCoord){
      Point2D pt2 = getUserPoint((int)x, (int)y, rid, theme); //Assumes same SRID as in query
      realx = pt2.getX();
      realy = pt2.getY();
    }

    //concatenate the list of attribute column names with ',' as a separator.
    String attr_cols_s = attr_cols[0];
    for(int i=1; i<attr_cols.length; i++){
      attr_cols_s += ("," + attr_cols[i]);
    }
    //add XML escape character in front of any xml special characters
    attr_cols_s = MapViewer.doXMLEscape(attr_cols_s);

    // add extra_condition string into the query
    String extra_c = "";
    if(extra_condition!=null && extra_condition.length()>0){
      extra_c = "extra_condition=\""+MapViewer.doXMLEscape(extra_condition)+"\"";
    }

    String xmlquery = XML_HEADER +
      "<info_request datasource=\""+rid+"\" format=\"strict\" " +
      "              type=\"query_at_point\" " + getWorkspaceAttributesForInfoRequest() +
      ">\n" +
      "  <query_at_point>"+realx+","+realy+"</query_at_point>\n" +
      "  <theme name=\""+theme+"\" attr_columns=\""+attr_cols_s+"\" "+extra_c+" />\n" +
      "</info_request>\n";

    return doQueryHelper(xmlquery);
  }  


  /**
   * query_within_rectangle() find all features in the theme that are within or on the given rectangle.
   * @param rid  workspace context for executing the query.
   * @param theme name of the theme to be processed.
   * @param attr_cols the list of attribute columns to return for each feature, except the geometry column.
   * @param extra_condition  inline SQL predicate to be appended to the WHERE clause on the theme table after
   * the filter predicate. 
   * @param x the x-coordinate of the top left corner of the rectangle.
   * @param y the y-coordinate of the top left corner of the rectangle.
   * @param width the width of the rectangle.
   * @param height the height of the rectangle.
   * @param deviceCoord specify whether the coordinates are in device coordinates 
   * (pixel coordinates in the image) or in the map coordinates
   * in the image being rendered.  Set it to true for device coordinates, and
   * false for map coordinates.
   *
   * @return the table rows in String format
   * @exception Exception
   */
  public String[][] queryWithinRectangle( String rid, String theme, String attr_cols[], double x, double y,
                                          double width, double height, String extra_condition,  boolean deviceCoord)
    throws Exception
  {
    double realx0 = x, realy0 = y, realx1 = x + width, realy1 = y + height;

    //x and y may be in pixels, if so convert to real coordinates
    if(deviceCoord){
      Point2D pt2min = getUserPoint((int)realx0, (int)realy0, rid, theme); //Assumes same SRID as in query
      realx0 = pt2min.getX();
      realy0 = pt2min.getY();

      Point2D pt2max = getUserPoint((int)realx1, (int)realy1, rid, theme); //Assumes same SRID as in query
      realx1 = pt2max.getX();
      realy1 = pt2max.getY();
    }

    // <query_within_rectangle>1,2,3,4</query_within_rectangle>
    String corner_points = realx0+","+realy0+","+realx1+","+realy1;

    //concatenate the list of attribute column names with ',' as a separator.
    String attr_cols_s = attr_cols[0];
    for(int i=1; i<attr_cols.length; i++){
      attr_cols_s += ("," + attr_cols[i]);
    }
    //add XML escape character in front of any xml special characters
    attr_cols_s = MapViewer.doXMLEscape(attr_cols_s);

    // add extra_condition string into the query
    String extra_c = "";
    if(extra_condition!=null && extra_condition.length()>0){
      extra_c = "extra_condition=\""+MapViewer.doXMLEscape(extra_condition)+"\"";
    }

    String xmlquery = XML_HEADER +
      "<info_request datasource=\""+rid+"\" format=\"strict\" " +
      "              type=\"query_within_rectangle\" " + getWorkspaceAttributesForInfoRequest() +
      ">\n" +
      "  <query_within_rectangle>"+corner_points+"</query_within_rectangle>\n" +
      "  <theme name=\""+theme+"\" attr_columns=\""+attr_cols_s+"\" "+extra_c+" />\n" +
      "</info_request>\n";

    return doQueryHelper(xmlquery);
  }  


  /**
   * query_within_area() find all features in the theme that are within the given polygon.
   * @param rid  workspace context for executing the query.
   * @param theme name of the theme to be processed.
   * @param attr_cols the list of attribute columns to return for each feature, except the geometry column.
   * @param extra_condition  inline SQL predicate to be appended to the WHERE clause on the theme table after
   * the filter predicate. 
   * @param coord_arr the double array contain the coordinates of the polygon.
   * @param deviceCoord specify whether the coordinates are in device coordinates 
   * (pixel coordinates in the image) or in the map coordinates.
   *
   * @return the table rows in String format
   * @exception Exception
   */
  public String[][] queryWithinArea( String rid, String theme, String attr_cols[], double coord_arr[], String extra_condition,  boolean deviceCoord)
    throws Exception
  {
    double coord_arr_r[] = coord_arr;
    if(deviceCoord){
      //need to transform coordinates
      coord_arr_r = new double[coord_arr.length];

      for(int i=0; i<coord_arr.length/2; i++){
        Point2D pt2min = getUserPoint((int)coord_arr[i*2], (int)coord_arr[i*2+1], rid, theme); //Assumes same SRID as in query
        coord_arr_r[i*2] = pt2min.getX();
        coord_arr_r[i*2+1] = pt2min.getY();
      }
    }

    //create the coord-list string
    StringBuffer coord_s = new StringBuffer(""+coord_arr_r[0]+","+coord_arr_r[1]);
    for(int i=1; i<coord_arr_r.length/2; i++){ //even items are x coords, odd ones are y
      coord_s.append(","+coord_arr_r[i*2]+","+coord_arr_r[i*2+1]);
    }

    //concatenate the list of attribute column names with ',' as a separator.
    String attr_cols_s = attr_cols[0];
    for(int i=1; i<attr_cols.length; i++){
      attr_cols_s += ("," + attr_cols[i]);
    }
    //add XML escape character in front of any xml special characters
    attr_cols_s = MapViewer.doXMLEscape(attr_cols_s);

    // add extra_condition string into the query
    String extra_c = "";
    if(extra_condition!=null && extra_condition.length()>0){
      extra_c = "extra_condition=\""+MapViewer.doXMLEscape(extra_condition)+"\"";
    }

    String xmlquery = XML_HEADER +
      "<info_request datasource=\""+rid+"\" format=\"strict\" " +
      "              type=\"query_within_area\" " + getWorkspaceAttributesForInfoRequest() +
      ">\n" +
      "  <query_within_area>"+coord_s.toString()+"</query_within_area>\n" +
      "  <theme name=\""+theme+"\" attr_columns=\""+attr_cols_s+"\" "+extra_c+" />\n" +
      "</info_request>\n";

    return doQueryHelper(xmlquery);
  }  


  /**
   * query_nn() find the k nearest neighbor(s) of the query point in the theme.
   * @param rid  workspace context for executing the query.
   * @param theme name of the theme to be processed.
   * @param attr_cols the list of attribute columns to return for each feature, except the geometry column.
   * @param k_nearest_neighbor number of nearest-neighbor to be returned (k closest in the index).
   * @param x the x-coordinate of the query point.
   * @param y the y-coordinate of the query point.
   * @param extra_condition  inline SQL predicate to be appended to the WHERE clause on the theme table after
   * the filter predicate. 
   * @param deviceCoord specify whether the coordinates are in device coordinates 
   * (pixel coordinates in the image) or in the map coordinates
   * in the image being rendered.  Set it to true for device coordinates, and
   * false for map coordinates.
   * @param spatial_index specify the spatial index to use in the execution of the NN query, if multiple 
   * sdo_indexes are available for the same table.
   *
   * @return the table rows in String format
   * @exception Exception
   */
  public String[][] queryNN( String rid, String theme, String attr_cols[],
                             int k_nearest_neighbor, double x, double y,
                             String extra_condition,  boolean deviceCoord,
                             String spatial_index)
    throws Exception
  {
    double realx = x, realy = y;

    //x and y may be in pixels, if so convert to real coordinates
    if(deviceCoord){
      Point2D pt2 = getUserPoint((int)x, (int)y, rid, theme); //Assumes same SRID as in query
      realx = pt2.getX();
      realy = pt2.getY();
    }

    if(k_nearest_neighbor<=0) //no negative number nearest neighbor
      k_nearest_neighbor = 1;

    //concatenate the list of attribute column names with ',' as a separator.
    String attr_cols_s = attr_cols[0];
    for(int i=1; i<attr_cols.length; i++){
      attr_cols_s += ("," + attr_cols[i]);
    }
    //add XML escape character in front of any xml special characters
    attr_cols_s = MapViewer.doXMLEscape(attr_cols_s);

    // add extra_condition string into the query
    String extra_c = "";
    if(extra_condition!=null && extra_condition.length()>0){
      extra_c = "extra_condition=\""+MapViewer.doXMLEscape(extra_condition)+"\"";
    }

    // add spatial_index string into the query, this allow the query to specify the spatial index
    // if more than one index available for the same table
    String spatial_idx = "";
    if(spatial_index!=null && spatial_index.length()>0){
      spatial_idx = "spatial_index=\""+spatial_index+"\"";
    }

    String xmlquery = XML_HEADER +
      "<info_request datasource=\""+rid+"\" format=\"strict\" " +
      "              type=\"query_nn\" " + getWorkspaceAttributesForInfoRequest() +
      ">\n" +
      "  <query_nn k=\""+k_nearest_neighbor+"\" "+spatial_idx+">"+realx+","+realy+"</query_nn>\n" +
      "  <theme name=\""+theme+"\" attr_columns=\""+attr_cols_s+"\" "+extra_c+" />\n" +
      "</info_request>\n";

    return doQueryHelper(xmlquery);
  }


  /** 
    *  @param poiTable: (table_name cols[] geometry_column_name)
    *  @param x1: pixel-coord 1
    *  @param y1: pixel-coord 1
    *  @param x2: pixel-coord 2
    *  @param y2: pixel-coord 2
    *
    *  @return rows in array of Strings.
    */
  public String[][] identify(String datasource, String rid1, String rid2, String rid3, String rid4, String rid5, String poiTable, String[] cols, String poi_geomCol, int epsg_w, int x1, int y1, int x2, int y2, boolean deviceCoord)
    throws Exception
  {
    Point2D pt1 = getUserPoint(x1, y1, datasource, rid1, rid2, rid3, rid4, rid5, epsg_w);
    double x1m = pt1.getX();
    double y1m = pt1.getY();    

    Point2D pt2 = getUserPoint(x2, y2, datasource, rid1, rid2, rid3, rid4, rid5, epsg_w);
    double x2m = pt2.getX();
    double y2m = pt2.getY();    

    
    StringBuffer query = new StringBuffer(512);
    query.append("SELECT ");
    //copy in attributes
    for(int i=0; i<cols.length-1; i++)
      query.append(cols[i] + ", ");
    //copy the last column
    query.append(cols[cols.length-1]);
    
    query.append(" FROM " + poiTable + " WHERE ");
    query.append(getWhereClauseForAnyInteract(poi_geomCol, epsg_w, x1m, y1m, x2m, y2m, deviceCoord));
    
    return doQuery(datasource, rid1, rid2, rid3, rid4, rid5, query.toString());        
  }      

  /** 
    *  @param poiTable: (table_name cols[] geometry_column_name)
    *  @param x1: pixel-coord 1
    *  @param y1: pixel-coord 1
    *  @param x2: pixel-coord 2
    *  @param y2: pixel-coord 2
    *
    *  @return rows in array of Strings.
    */
  public String[][] identify(String rid, String poiTable, String[] cols, String poi_geomCol, int epsg_w, int x1, int y1, int x2, int y2, boolean deviceCoord)
    throws Exception
  {
    Point2D pt1 = getUserPoint(x1, y1, rid, epsg_w);
    double x1m = pt1.getX();
    double y1m = pt1.getY();    

    Point2D pt2 = getUserPoint(x2, y2, rid, epsg_w);
    double x2m = pt2.getX();
    double y2m = pt2.getY();    
    
    StringBuffer query = new StringBuffer(512);
    query.append("SELECT ");
    //copy in attributes
    for(int i=0; i<cols.length-1; i++)
      query.append(cols[i] + ", ");
    //copy the last column
    query.append(cols[cols.length-1]);
    
    query.append(" FROM " + poiTable + " WHERE ");
    query.append(getWhereClauseForAnyInteract(poi_geomCol, epsg_w, x1m, y1m, x2m, y2m, deviceCoord));
    
    return doQuery(rid, query.toString());        
  }      

  /** 
    *  @param poiTable: (table_name cols[] geometry_column_name)
    *  @param x: pixel-coord 1
    *  @param y: pixel-coord 1
    *
    *  @return column values of the identified point.
    */
  public String[][] identify(String datasource, String rid1, String rid2, String rid3, String rid4, String rid5, String poiTable, String[] cols, String poi_geomCol, int epsg_w, int x, int y)
    throws Exception
  {
    Point2D pt1 = getUserPoint(x, y, datasource, rid1, rid2, rid3, rid4, rid5, epsg_w);
    double x1m = pt1.getX();
    double y1m = pt1.getY();    

    
    StringBuffer query = new StringBuffer(512);
    query.append("SELECT ");
    //copy in attributes
    for(int i=0; i<cols.length-1; i++)
      query.append(cols[i] + ", ");
    //copy the last column
    query.append(cols[cols.length-1]);
    
    query.append(" FROM " + poiTable + " WHERE ");
    query.append(getWhereClauseForNN(poi_geomCol, epsg_w, x1m, y1m));
    
    return doQuery(datasource, rid1, rid2, rid3, rid4, rid5, query.toString());        
  }      

  /** 
    *  @param poiTable: (table_name cols[] geometry_column_name)
    *  @param x: pixel-coord 1
    *  @param y: pixel-coord 1
    *
    *  @return column values of the identified point.
    */
  public String[][] identify(String rid, String poiTable, String[] cols, String poi_geomCol, int epsg_w, int x, int y)
    throws Exception
  {
    Point2D pt1 = getUserPoint(x, y, rid, epsg_w);
    double x1m = pt1.getX();
    double y1m = pt1.getY();    

    
    StringBuffer query = new StringBuffer(512);
    query.append("SELECT ");
    //copy in attributes
    for(int i=0; i<cols.length-1; i++)
      query.append(cols[i] + ", ");
    //copy the last column
    query.append(cols[cols.length-1]);
    
    query.append(" FROM " + poiTable + " WHERE ");
    query.append(getWhereClauseForNN(poi_geomCol, epsg_w, x1m, y1m));
    
    return doQuery(rid, query.toString());        
  }      


  public String getWhereClauseForAnyInteract(String poi_geomCol, int epsg_w, double x1, double y1, double x2, double y2, boolean on_win){
    StringBuffer sbuf = new StringBuffer(256);

    if(on_win || (epsg_w<=0 || epsg_w>=32768)){
      sbuf.append("MDSYS.SDO_RELATE(" + poi_geomCol + ", ");
      sbuf.append("MDSYS.SDO_GEOMETRY(2003, ");
      if(epsg_w==0) sbuf.append("NULL");
      else sbuf.append(epsg_w);
      sbuf.append(", NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(" +
                  x1 + "," + y1 + "," + x2 + "," + y2 + ")), ");
      sbuf.append("'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
    }
    else {
      // the window is transformed into SRID epsg_w with SDO_CS.VIEWPORT_TRANSFORM
      sbuf.append("MDSYS.SDO_RELATE(" + poi_geomCol + ", ");
      sbuf.append("MDSYS.SDO_CS.VIEWPORT_TRANSFORM(");
      sbuf.append("MDSYS.SDO_GEOMETRY( 2003, 0, NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(" +
                  x1 + "," + y1 + "," + x2 + "," + y2 + "))" +
                  ", " + epsg_w + " ), ");
      sbuf.append("'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
    }
    return sbuf.toString();
  }

  public String getWhereClauseForAnyInteract(String poi_geomCol, int epsg_w, double x, double y){
    StringBuffer sbuf = new StringBuffer(256);
    sbuf.append("MDSYS.SDO_RELATE(" + poi_geomCol + ", ");
    sbuf.append("MDSYS.SDO_GEOMETRY(2001, ");
    if(epsg_w==0) sbuf.append("NULL");
    else sbuf.append(epsg_w);
    sbuf.append(", MDSYS.SDO_POINT_TYPE(" + x + "," + y + ",NULL), NULL, NULL), ");
    sbuf.append("'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
    return sbuf.toString();
  }

  public String getWhereClauseForNN(String poi_geomCol, int epsg_w, double x, double y){
    StringBuffer sbuf = new StringBuffer(256);
    sbuf.append("MDSYS.SDO_NN(" + poi_geomCol + ", ");
    sbuf.append("MDSYS.SDO_GEOMETRY(2001, ");
    if(epsg_w==0) sbuf.append("NULL");
    else sbuf.append(epsg_w);
    sbuf.append(", MDSYS.SDO_POINT_TYPE(" + x + "," + y + ",NULL), NULL, NULL), ");
    sbuf.append("'sdo_num_res=1') = 'TRUE'");
    return sbuf.toString();
  }

  public String getMapRequestString(){
    xmlreq = mRequest.toXMLString();
    return xmlreq;
  }
  
  public String getMapResponseString(){
    return xmlres;
  }
  
  /** 
    * run() execute the map request on the MapViewer server.
    *
    * @return a boolean indicating success of failure.  Once the request is
    * successful, an image or URL can be retrieved from MapResponse.
    */
  public boolean run() throws Exception
  {
    xmlres = null;

    sendXMLRequest(mRequest.toXMLString());
    
    mImage = null;
    
    InputStream is = mHttp.getInputStream();
    try {              
      switch (mRequest.getImageFormat()) {
        // raw image formats
        case 0:
        case 1:
        case FORMAT_RAW_COMPRESSED:
          processRawResponse(is);
          break;
        // image URL formats
        case FORMAT_GIF_URL:
        case FORMAT_PNG_URL:
        case FORMAT_SVG_URL:
        case FORMAT_SVGTINY_URL:
        case FORMAT_JPEG_URL:
        case FORMAT_PNG8_URL:
        case FORMAT_SVGZ_URL:
        case FORMAT_PDF_URL:
          processImgURL(is);
          break;
        // SVG stream
        case 16:
          processSVGStream(is);
          break;
        default:
          break;
      }
    }
    finally {
      is.close();
    }
      
    return true; //returns true by default    
  } 



  //send the xml string to MapViewer      
  public void sendXMLRequest(String xmlreq) throws Exception
  {
    connect();
    if( mHttp == null  )
      throw( new Exception(CMBundle.getMsg("MAPVIEWER-03006")) );
    
    OutputStream out = mHttp.getOutputStream();

    out.write(REQ_PARAM.getBytes());
    
    //send xml request, represented in byte-array     
    out.write(xmlreq.getBytes("UTF8"));
    
    out.flush(); 
    out.close();
  }



  //get xml response, after sending xml request
  public String getXMLResponse() throws Exception
  {
    InputStream is = mHttp.getInputStream();
    
    int res_chr = -1;      

    ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    
    while( (res_chr = is.read()) != -1) {
      baos.write(res_chr);
    }
    
    is.close();
    baos.close();
    
    return new String(baos.toByteArray(), "UTF-8");
  }


  /**
   * getNumLiveFeatures() returns the number of live feature elements found in this map image.
   */
  public int getNumLiveFeatures()
  {
    return ((mResponse == null) ? 0 : mResponse.getLiveFeatures().length);
  }
 
  /**
    * hasLiveFeatures returns true if the map image contained live features.
    */
  public boolean hasLiveFeatures() {
    return (mResponse != null && mResponse.getLiveFeatures().length>0);
  }

  /**
    * getLiveFeatures() returns an array of all live features in the image.
    *
    * @return the live feature array
    */
  public LiveFeature[] getLiveFeatures() {
    LiveFeature[] res = ((mResponse != null) ?  mResponse.getLiveFeatures() : null);
    if(res != null && res.length==0)
      res = null;
    return res;
  }

  /**
    * getLiveFeatureAttrs returns an array of all the atttributes of the live
    * features found at that x,y.
    *
    * @return the array of string array of attributes
    */
  public String[][] getLiveFeatureAttrs(int x, int y, int timeout) {
    LiveFeature[] lfarr = findLiveFeatures(x, y, timeout);
    if(lfarr==null)
      return new String[0][0];

    if (lfarr.length > 0){
      String[][] attrsarr = new String[lfarr.length][];
      for(int i=0; i<lfarr.length; i++)
        attrsarr[i] = lfarr[i].getAttrs();
      return attrsarr;
    }
    else
      return new String[0][0];
  }

  /**
    * drawLiveFeatures() draws all the live features in the map image
    * on a graphics object.
    *
    * @param g the graphics object to draw with
    * @param strokeColor color to stroke the shapes with
    * @param fillColor color to fill the shapes with
    * @param pointSize the size of the drawn point in pixels
    * @param lineWidth line width of the drawn lines and points in pixels
    */
  public void drawLiveFeatures(Graphics2D g,
                               Color     strokeColor,
                               Color     fillColor,
                               double    pointSize,
                               double    lineWidth)
  {
    LiveFeature[] liveFeatures = ((mResponse != null) ?  mResponse.getLiveFeatures() : new LiveFeature[0]);
    for (int i = 0; i < liveFeatures.length; i++)
      drawLiveFeature(liveFeatures[i], g, strokeColor, fillColor, pointSize, lineWidth);
  }

  public void highlightFeatures(int sx, int sy, int width, int height,
                                Graphics2D g,
                                Color     strokeColor,
                                Color     fillColor,
                                double    pointSize,
                                double    lineWidth)
  {
    LiveFeature[] liveFeatures = ((mResponse != null) ?  mResponse.getLiveFeatures() : new LiveFeature[0]);
    Rectangle2D.Double area = new Rectangle2D.Double(sx, sy, width, height);
    for (int i = 0; i < liveFeatures.length; i++)
      if (intersects(liveFeatures[i], area))
        drawLiveFeature(liveFeatures[i], g, strokeColor, fillColor, pointSize, lineWidth);
  }

  /**
    * drawLiveFeature() draws one live feature onto a graphics context.
    *
    * @param liveFeature the LiveFeature object to draw
    * @param g the graphics object to draw with
    * @param strokeColor color to stroke the shapes with
    * @param fillColor color to fill the shapes with
    * @param pointSize the size of the drawn point in pixels
    * @param lineWidth line width of the drawn lines and points in pixels
    */
  public void drawLiveFeature(LiveFeature liveFeature,
                              Graphics2D g,
                              Color     strokeColor,
                              Color     fillColor,
                              double    pointSize,
                              double    lineWidth)
  {
    Shape fs = liveFeature.getShape();
    if (fs == null) {       // point elem
      double cx = liveFeature.getCenterX();
      double cy = liveFeature.getCenterY();
      if (fillColor != null) {
        g.setPaint(fillColor);
        g.fillOval((int)(cx - pointSize), (int)(cy - pointSize), 
                   (int)(2.0 * pointSize), (int)(2.0 * pointSize));
      }
      if (strokeColor != null) {
        g.setStroke(new BasicStroke((float)lineWidth));
        g.setColor(strokeColor);
        g.drawOval((int)(cx - pointSize), (int)(cy - pointSize), 
                   (int)(2.0 * pointSize), (int)(2.0 * pointSize));
      }
    }
    else {
      if(fillColor != null) {
        g.setPaint(fillColor);
        g.fill(fs);
      }
      if(strokeColor != null) {
        g.setStroke(new BasicStroke((float)lineWidth));
        g.setColor(strokeColor);
        g.draw(fs);
      }
    }
  }

  /**
   * Returns true if the live feature is within the given bounds.
   * @param la live feature
   * @param r bounding box for the search
   */
  public boolean intersects(LiveFeature la, Rectangle2D r)
  {
    Shape sa = la.getShape();
    if (sa != null) {
      if (sa.intersects(r))
        return true;
    }
    else if (r.contains(la.getCenterX(), la.getCenterY()))
    {
      return true;
    }

    return false;
  }

  //=> End LiveFeature Accessors



    /**
     * Finds LIVE features from a position on the image
     *
     * @param x    coordinate on the image
     * @param y    coordinate on the image
     * @param sensitivity  detection width from the position
     * @return array of LiveFeatures found; <I>null</I> if the response holds no live features
     */
    public LiveFeature[] findLiveFeatures (int x, int y, int sensitivity)
    {
        LiveFeature[] liveFeatures = mResponse.getLiveFeatures();
        if (liveFeatures == null || liveFeatures.length == 0)
            return null;
        Vector vResult = new Vector();

        for (int i = 0; i < liveFeatures.length; i ++)
        {
            LiveFeature oneFeature = liveFeatures[i];
            Shape geom = oneFeature.getShape();
            if (geom != null)
            {
                if (oneFeature.getGeomType()==2 || oneFeature.getGeomType()==6)
                {
                    Rectangle2D mbr = geom.getBounds2D();
                    double w=mbr.getWidth(), h=mbr.getHeight();
                    Rectangle2D rect = new Rectangle2D.Double(x-sensitivity, y-sensitivity, 2*sensitivity, 2*sensitivity);
                    if ((w == 0) && (h == 0) && rect.contains(mbr.getCenterX(), mbr.getCenterY()))
                        vResult.add (oneFeature);
                    else if (rect.contains(mbr) ||
                             ShapeUtil.intersects(geom, rect))
                        vResult.add (oneFeature);
                }
                else if (geom.contains(x,y) ||
                    geom.intersects(x-sensitivity, y-sensitivity, 2*sensitivity, 2*sensitivity))
                    vResult.add (oneFeature);
            }
            else
            {
                Rectangle2D rect = new Rectangle2D.Double(x-sensitivity, y-sensitivity, 2*sensitivity, 2*sensitivity);
                if (rect.contains(oneFeature.getCenterX(), oneFeature.getCenterY()))
                    vResult.add (oneFeature);
            }
        }
        LiveFeature[] result = new LiveFeature[vResult.size()];
        result = (LiveFeature[]) vResult.toArray(result);
        return result;
    }

    /**
     * Parse Map Response
     *
     */
    private void processRawResponse(InputStream inStream) throws Exception
    {
        mbr = null;
        ObjectInputStream ois = new ObjectInputStream(inStream);
        ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
            "oracle.lbs.mapcommon.MapResponse;oracle.sdovis.LiveFeature;java.awt.geom.*;java.lang.String;!*"));
        mResponse = (MapResponse) ois.readObject();
        mbr = mResponse.getMBR();

        if (mImage != null)
        {
            MapResponse.removeImageFromTracker(mImage);
            mImage.flush();
        }
        mImage = mResponse.getImage();
    }

    /**
     * Parse Image URL Response
     *
     */
    private void processImgURL(InputStream inStream) throws Exception
    {
        boolean hasError = false;
        final String errorStr = "error_code=\"SUCCESS\"";
        final String urlStartStr = "url=\"";
        final String urlEndStr = "\" />";

        final String mbrStartStr = "<coordinates>";
        final String mbrEndStr = "</coordinates>";
        final String matrixStartStr = "matrix=\"";
        final String matrixEndStr = "\" />";
        final String themeStartStr = "<themes>";
        final String themeEndStr = "</themes>";
        final String themeStr = "<theme name=\"";
        final String themeStr2 = "\" />";
        final String rotStartStr = "<rotation angle=\"";
        final String rotStopStr = "\" />";

        ArrayList themelist = new ArrayList();
        int typeStartNdx, typeStopNdx;
        int mbrStartNdx, mbrStopNdx;
        int matrixStartNdx, matrixStopNdx;
        int themeStartNdx = -1, themeStopNdx = -1;
        int rotStartNdx = -1, rotStopNdx = -1;
        String imgURL = null;
        StringTokenizer matrixTokens = null;

        String resp;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

        int val;
        while ((val = inStream.read()) != -1)
            baos.write(val);
        inStream.close();
        baos.close();
        xmlres=new String(baos.toByteArray(), "UTF-8");
        resp = "xml_response=" + xmlres;

        mbr = null;
        while (true)
        {
            if(resp.indexOf(errorStr) == -1)
            {
                System.err.println("cannot find error code");
                System.err.println("Server response is:\n" + xmlres);
                hasError = true;
                break;
            }

            typeStartNdx = resp.indexOf(urlStartStr);
            if (typeStartNdx == -1)
            {
                System.err.println(CMBundle.getMsg("MAPVIEWER-03007"));
                hasError = true;
                break;
            }
            typeStartNdx += urlStartStr.length();
            typeStopNdx = resp.indexOf(urlEndStr, typeStartNdx);
            if (typeStopNdx != -1)
            {
                imgURL = resp.substring(typeStartNdx, typeStopNdx);

                mbrStartNdx = resp.indexOf(mbrStartStr);
                if (mbrStartNdx != -1) {
                    mbrStartNdx += mbrStartStr.length();
                    mbrStopNdx = resp.indexOf(mbrEndStr, mbrStartNdx);
                    if (mbrStopNdx != -1)
                    {
                        String mbrStr = resp.substring(mbrStartNdx, mbrStopNdx);
                        StringTokenizer mbrTokens = new StringTokenizer(mbrStr, ", \n\t\r\f");
                        try
                        {
                            double minx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            double miny = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            double maxx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            double maxy = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            if (mbr == null)
                                mbr = new double[4];
                            mbr[0] = minx; mbr[1] = miny;
                            mbr[2] = maxx; mbr[3] = maxy;
                        }
                        catch (Exception e) { hasError = true; }
                    }
                }
                else
                {
                    hasError = true;
                }
            }

            matrixStartNdx = resp.indexOf(matrixStartStr);
            if (matrixStartNdx == -1)
            {
                hasError = true;
                break;
            }
            matrixStartNdx += matrixStartStr.length();
            matrixStopNdx = resp.indexOf(matrixEndStr, matrixStartNdx);
            if (matrixStopNdx != -1)
            {
                matrixTokens = new StringTokenizer(resp.substring(matrixStartNdx, matrixStopNdx), ", \n\t\r\f");
                double[] geomMatrix = new double[6];
                try
                {
                    geomMatrix[0] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[1] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[2] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[3] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[4] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[5] = Double.parseDouble(matrixTokens.nextToken());

                    AffineTransform at = new AffineTransform(geomMatrix);
                    mResponse = new MapResponse();
                    mResponse.setMbr(mbr);
                    mResponse.setAffineTransform(at);
                    mResponse.setSRID(mRequest.getSRID());
                    if (matrixTokens.hasMoreTokens())
                    {
                        double[] mpp = new double[4];
                        try
                        {
                            mpp[0] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[1] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[2] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[3] = Double.parseDouble(matrixTokens.nextToken());
                            mResponse.setMapProjectionParams(mpp);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace(System.err);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace(System.err);
                    hasError = true;
                }

                themeStartNdx = resp.indexOf(themeStartStr);
                if (themeStartNdx > -1 && mResponse != null) {
                    themeStartNdx += themeStartStr.length();
                    themeStopNdx = resp.indexOf(themeEndStr, themeStartNdx);
                    if (themeStopNdx > -1) {
                        themeStartNdx = resp.indexOf(themeStr, themeStartNdx);
                        while (themeStartNdx != -1) {
                            themeStartNdx += themeStr.length();
                            themeStopNdx = resp.indexOf(themeStr2, themeStartNdx);
                            if (themeStopNdx > -1) {
                                themelist.add(resp.substring(themeStartNdx, themeStopNdx));
                                themeStartNdx = resp.indexOf(themeStr, themeStopNdx);
                            }
                            else
                                break;
                        }
                        if (themelist.size() > 0) {
                            String[] themeNames =
                                (String[])themelist.toArray(new String[themelist.size()]);
                            mResponse.setThemeNames(themeNames);
                        }
                    }
                }

                rotStartNdx = resp.indexOf(rotStartStr);
                if (rotStartNdx > -1 && mResponse != null) {
                    rotStartNdx += rotStartStr.length();
                    rotStopNdx = resp.indexOf(rotStopStr, rotStartNdx);
                    if (rotStopNdx > -1) {
                        String rotStr = resp.substring(rotStartNdx, rotStopNdx);
                        try {
                            mResponse.setRotation(Double.parseDouble(rotStr));
                        }
                        catch (Exception e) {
                            mResponse.setRotation(0.0);
                        }
                    }
                }
            }
            break;
        }

        if (hasError == false)
        {
            mImageURL = imgURL;
            return;
        }
        throw new Exception(CMBundle.getMsg("MAPVIEWER-03001"));
    }

    /**
     * Parse SVG stream Response
     *
     * svg stream does not return the image URL; only the MBR,
     * display transform and theme names are parsed.  These are needed
     * in client side for interaction purpose
     *
     */
    private void processSVGStream(InputStream inStream) throws Exception
    {
        boolean hasError = false;
        final String mbrStartStr = "<coordinates>";
        final String mbrEndStr = "</coordinates>";
        final String matrixStartStr = "matrix=\"";
        final String matrixEndStr = "\" />";
        final String themeStartStr = "<themes>";
        final String themeEndStr = "</themes>";
        final String themeStr = "<theme name=\"";
        final String themeStr2 = "\" />";
        ArrayList themelist = new ArrayList();
        int mbrStartNdx, mbrStopNdx;
        int matrixStartNdx, matrixStopNdx;
        int themeStartNdx = -1, themeStopNdx = -1;
        String resp;
        StringTokenizer matrixTokens = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

        int val;
        while ((val = inStream.read()) != -1)
            baos.write(val);

        inStream.close();
        baos.close();
        resp= new String(baos.toByteArray(),"UTF-8");
        String mbrStr;

        while (true)
        {
            mbrStartNdx = resp.indexOf(mbrStartStr);
            if (mbrStartNdx != -1)
            {
                mbrStartNdx += mbrStartStr.length();
                mbrStopNdx = resp.indexOf(mbrEndStr, mbrStartNdx);
                if (mbrStopNdx != -1)
                {
                    mbrStr = resp.substring(mbrStartNdx, mbrStopNdx);
                    StringTokenizer mbrTokens = new StringTokenizer(mbrStr, ", \n\t\r\f");
                    try
                    {
                        double minx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        double miny = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        double maxx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        double maxy = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        if (mbr == null)
                            mbr = new double[4];
                        mbr[0] = minx; mbr[1] = miny;
                        mbr[2] = maxx; mbr[3] = maxy;
                    }
                    catch (Exception e) { hasError = true; }
                }
                else
                {
                    hasError = true;
                }
            }
            else
            {
                hasError = true;
            }
            break;
        }

        while (true)
        {
            matrixStartNdx = resp.indexOf(matrixStartStr);
            if (matrixStartNdx == -1)
            {
                hasError = true;
                break;
            }
            matrixStartNdx += matrixStartStr.length();
            matrixStopNdx = resp.indexOf(matrixEndStr, matrixStartNdx);
            if (matrixStopNdx != -1)
            {
                matrixTokens = new StringTokenizer(resp.substring(matrixStartNdx, matrixStopNdx), ", \n\t\r\f");
                double[] geomMatrix = new double[6];
                try
                {
                    geomMatrix[0] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[1] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[2] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[3] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[4] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[5] = Double.parseDouble(matrixTokens.nextToken());

                    AffineTransform at = new AffineTransform(geomMatrix);
                    mResponse = new MapResponse();
                    mResponse.setMbr(mbr);
                    mResponse.setAffineTransform(at);
                    mResponse.setSRID(mRequest.getSRID());
                    if (matrixTokens.hasMoreTokens())
                    {
                        double[] mpp = new double[4];
                        try
                        {
                            mpp[0] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[1] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[2] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[3] = Double.parseDouble(matrixTokens.nextToken());
                            mResponse.setMapProjectionParams(mpp);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace(System.err);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace(System.err);
                    hasError = true;
                }

                themeStartNdx = resp.indexOf(themeStartStr);
                if (themeStartNdx > -1 && mResponse != null) {
                    themeStartNdx += themeStartStr.length();
                    themeStopNdx = resp.indexOf(themeEndStr, themeStartNdx);
                    if (themeStopNdx > -1) {
                        themeStartNdx = resp.indexOf(themeStr, themeStartNdx);
                        while (themeStartNdx != -1) {
                            themeStartNdx += themeStr.length();
                            themeStopNdx = resp.indexOf(themeStr2, themeStartNdx);
                            if (themeStopNdx > -1) {
                                themelist.add(resp.substring(themeStartNdx, themeStopNdx));
                                themeStartNdx = resp.indexOf(themeStr, themeStopNdx);
                            }
                            else
                                break;
                        }
                        if (themelist.size() > 0) {
                            String[] themeNames =
                                (String[])themelist.toArray(new String[themelist.size()]);
                            mResponse.setThemeNames(themeNames);
                        }
                    }
                }
            }
            break;
        }

        if (hasError)
            throw new Exception(CMBundle.getMsg("MAPVIEWER-03001"));
        if (resp.indexOf("<g ") >= 0)
            svgStream = new SVGFragment(resp.substring(resp.indexOf("<g ")));
        else
            svgStream = new SVGFragment(null);
    }
    String[][] processInfoResponse(InputStream inStream) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        int val;
        while ((val = inStream.read()) != -1)
            baos.write(val);

        inStream.close();
        baos.close();
        String resp= new String(baos.toByteArray(), "UTF-8");

        Vector results = new Vector();
        String[] columns = null;
        String row;

        int recStart = -1;
        while (true)
        {
            recStart = resp.indexOf("<ROW num=");
            if (recStart >= 0)
            {
                recStart = resp.indexOf(">", recStart+4) + 1;
                int recEnd = resp.indexOf("</ROW>", recStart);
                row = resp.substring(recStart, recEnd);
                if (results.size() == 0) // first row, extract columns
                {
                    columns = extractColumnNames(row);
                    results.add(columns);
                }
                String[] vals = new String[columns.length];
                String startStr, endStr;
                int startStrIdx, endStrIdx;
                for (int i=0; i< columns.length; i++)
                {
                    startStr = "<" + columns[i] + ">";
                    endStr = "</" + columns[i] + ">";
                    startStrIdx = row.indexOf(startStr);
                    endStrIdx = row.indexOf(endStr);
                    vals[i] = row.substring(startStrIdx+startStr.length(), endStrIdx);
                }
                results.add(vals);
                resp = resp.substring(recEnd+6, resp.length());
            }
            else // done
                break;
        }

        String[][] values = new String[results.size()][];
        for (int i=0; i<values.length; i++)
            values[i] = (String[])results.get(i);
        return values;
    }

    private String[] extractColumnNames(String row)
    {
        Vector vColumns = new Vector(10);
        int startIdx = row.indexOf("<");
        while (startIdx >= 0)
        {
            int endIdx = row.indexOf(">", startIdx+1);
            String columnName = row.substring(startIdx+1, endIdx);
            vColumns.add(columnName);
            String endColumnName = "</" + columnName + ">";
            endIdx = row.indexOf(endColumnName);
            startIdx = row.indexOf("<", endIdx + endColumnName.length());
        }
        String[] columns = new String[vColumns.size()];
        columns = (String[])vColumns.toArray(columns);
        return columns;
    }

    //-----------------------------------------
    // Style related methods
    //-----------------------------------------

    // List all dynamic style definitions on the client side
    public String [] listAllDynamicStyles()
    {
        return mRequest.listAllDynamicStyles();
    }

    // Remove all dynamic style definitions on the client side
    public void removeAllDynamicStyles() throws Exception
    {
        mRequest.removeAllDynamicStyles();
    }

    // Remove dynamic style definition on the client side
    public void deleteStyle(String styleName) throws Exception
    {
        mRequest.removeDynamicStyle(styleName);
    }

    // Add name/image pairs for dynamic image markers (url first, then style name)
    public void addImageMarkerFromURL(String url, String styleName)
       throws Exception
    {
        addImageMarkerStyleFromURL(styleName, url);
    }

    // Add name/image pairs for dynamic image markers
    public void addImageMarkerStyleFromURL(String styleName, String url)
       throws Exception
    {
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" + // name may contain &
            STY_APPEND + "  <svg>\n" +
            STY_APPEND + "    <image_marker url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" + // url may contain &
            STY_APPEND + "    <g class=\"marker\" />\n" +
            STY_APPEND + "  </svg>\n" +
            STY_APPEND + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Add name/image pairs for dynamic image markers with size, name and
    // positioning properties
    public void addImageMarkerStyleFromURL(
             String styleName, String url, int width, int height,
             String fontFamily, int fontSize, String fontStyle,
             String fontWeight, String color)
       throws Exception
    {
        if ( fontStyle == null )
            fontStyle = "PLAIN";
        if ( fontWeight == null )
            fontWeight = "PLAIN";
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
            STY_APPEND + "  <svg>\n" +
            STY_APPEND + "    <image_marker url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" +
            STY_APPEND + "    <g class=\"marker\"  " +
                         "style=\"" + "width:" + width +
                                ";height:" + height +
                                ";font-family:" + XMLUtil.replaceXMLEntities(fontFamily) +
                                ";font-size:" + fontSize + "pt" +
                                ";fill:" + XMLUtil.replaceXMLEntities(color) +
                                ";font-style:" + XMLUtil.replaceXMLEntities(fontStyle) +
                                ";font-weight:" + XMLUtil.replaceXMLEntities(fontWeight) + "\" />\n" +
            STY_APPEND + "  </svg>\n" +
            STY_APPEND + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Add name/image pairs for dynamic image areas (url first, then style name)
    public void addImageAreaFromURL(String url, String styleName) throws Exception
    {
        addImageAreaStyleFromURL(styleName, url);
    }

    // Tie together a style and an image area.
    public void addImageAreaStyleFromURL(String styleName, String url)
       throws Exception
    {
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" + // style name may contain &
            STY_APPEND + "  <svg>\n" +
            STY_APPEND + "    <g class=\"area\"/>\n" +
            STY_APPEND + "    <image_area url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" + // url may contain &
            STY_APPEND + "  </svg>\n" +
            STY_APPEND + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Tie together a style and an image area, with stroke color, width and opacity.
    public void addImageAreaStyleFromURL(String styleName, String url, String color,
        float strokeWidth, int transparency)
       throws Exception
    {
        if (color == null)
        {
             addImageAreaStyleFromURL(styleName, url);
             return;
        }
        if ( transparency<0 ) transparency=0;
        if ( transparency>255 ) transparency=255;
        // color may contain &: the whole style is escaped below
        String style = "stroke:" + color +
                       ";stroke-width:" + strokeWidth +
                       ";stroke-opacity:" + transparency ;

        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
            STY_APPEND + "  <svg>\n" +
            STY_APPEND + "    <g class=\"area\" style=\"" + XMLUtil.replaceXMLEntities(style) + "\" />\n" +
            STY_APPEND + "    <image_area url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" +
            STY_APPEND + "  </svg>\n" +
            STY_APPEND + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Add name/image pairs for dynamic image areas with line style definition
    public void addImageAreaStyleFromURL(String styleName, String url, String lineStyle)
       throws Exception
    {
        if (lineStyle == null)
        {
             addImageAreaStyleFromURL(styleName, url);
             return;
        }

        // lineStyle may contain &
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
            STY_APPEND + "  <svg>\n" +
            STY_APPEND + "    <g class=\"area\" style=\"line-style:" +
            XMLUtil.replaceXMLEntities(lineStyle) + "\" />\n" +
            STY_APPEND + "    <image_area url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" +
            STY_APPEND + "  </svg>\n" +
            STY_APPEND + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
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
    STY_APPEND + "  <svg width=\"1in\" height=\"1in\" >\n" +
    STY_APPEND + "    <g class=\"color\" style=\"" +
    XMLUtil.replaceXMLEntities(strokeStr) + strokeOpacityStr +
    XMLUtil.replaceXMLEntities(fillStr) + fillOpacityStr + "\" >\n" +
    STY_APPEND + "      <rect width=\"50\" height=\"50\"/>\n" +
    STY_APPEND + "    </g>\n" +
    STY_APPEND + "  </svg>\n" +
    STY_APPEND + "</style>\n";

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
    STY_APPEND + "  <svg width=\"1in\" height=\"1in\" >\n" +
    STY_APPEND + "    <g class=\"color\" style=\"" +
    XMLUtil.replaceXMLEntities(strokeStr) + strokeOpacityStr +
    XMLUtil.replaceXMLEntities(fillStr) + fillOpacityStr + "\" >\n" +
    STY_APPEND + "      <rect width=\"50\" height=\"50\"/>\n" +
    STY_APPEND + "    </g>\n" +
    STY_APPEND + "  </svg>\n" +
    STY_APPEND + "</style>\n";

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
    STY_APPEND + "  <svg>\n" +
    STY_APPEND + "    <g class=\"marker\" style=\"" +
    strokeColorStr + fillColorStr + size +
    "\">\n" +
    STY_APPEND + "      <" + strs + " />\n" +
    STY_APPEND + "      </g>\n" +
    STY_APPEND + "    </svg>\n" +
    STY_APPEND + "</style>\n";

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
          STY_APPEND + "    <AdvancedStyle>\n" +
          STY_APPEND + "       <BucketStyle>\n" +
          STY_APPEND + "         <Buckets>\n";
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
    STY_APPEND + "    <AdvancedStyle>\n" +
    STY_APPEND + "       <BucketStyle>\n" +
    STY_APPEND + "         <Buckets" + defaultstyle_str + ">\n";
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
    STY_APPEND + "    <AdvancedStyle>\n" +
    STY_APPEND + "       <BucketStyle>\n" +
    STY_APPEND + "         <Buckets " + defaultstyle_str;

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
      style_str += "\"";
    }
    style_str += "/>\n";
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
        STY_APPEND + "    <AdvancedStyle>\n" +
        STY_APPEND + "      <ColorSchemeStyle basecolor=\"" + XMLUtil.replaceXMLEntities(baseColor) + "\" strokecolor=\"" +
        XMLUtil.replaceXMLEntities(strokeColor) + "\">\n" +
        STY_APPEND + "         <Buckets" + defaultstyle_str + ">\n";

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
    STY_APPEND + "    <AdvancedStyle>\n" +
    STY_APPEND + "       <ColorSchemeStyle basecolor=\"" + XMLUtil.replaceXMLEntities(baseColor) +
    "\" strokecolor=\"" + XMLUtil.replaceXMLEntities(strokeColor) + "\">\n" +
    STY_APPEND + "         <Buckets low=\"" + XMLUtil.replaceXMLEntities(minValue) + "\" high=\"" +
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
      STY_APPEND + "    <AdvancedStyle>\n" +
      STY_APPEND + "       <VariableMarkerStyle basemarker=\"" +
      XMLUtil.replaceXMLEntities(baseMarker) + "\" startsize=\"" + startsize +
      "\"" + " increment=\"" + increment + "\">\n" +
      STY_APPEND + "         <Buckets" + defaultstyle_str + ">\n";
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
      STY_APPEND + "    <AdvancedStyle>\n" +
      STY_APPEND + "       <PieChartStyle pieradius=\"" + XMLUtil.replaceXMLEntities(pieradius) + "\">\n";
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
      STY_APPEND + "    <svg width=\"1in\" height=\"1in\" >\n" +
      STY_APPEND + "      <g class=\"text\" style=\"" + fontStyleStr +
      STY_APPEND + "      </g>\n" +
      STY_APPEND + "    </svg>\n" +
      STY_APPEND + "</style>\n";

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
      STY_APPEND + "    <svg width=\"1in\" height=\"1in\" >\n" +
      STY_APPEND + "      <g class=\"text\" float-width=\"" + float_width + "\" style=\"" + fontStyleStr +
      STY_APPEND + "      </g>\n" +
      STY_APPEND + "    </svg>\n" +
      STY_APPEND + "</style>\n";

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
      STY_APPEND + "    <svg width=\"1in\" height=\"1in\" >\n" +
      STY_APPEND + "      <g class=\"line\" style=\"" + lineColor +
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
	
	/**
	 * string 타입의 attribute 표현식(name="value" ...)을 parsing 하여 객체 배열형태로 반환하는 private 메서드
	 * @param s : attribute 표현식 문자열
	 * @return {name, value} string 배열의 객체 배열.
	 */
	private static String[][] parseNamedAttrs(String s)
    {
        if(s != null && s.length() > 0)
        {
            s = s.trim();
            ArrayList pairs = new ArrayList();
            for(int i = s.indexOf('='); i > 0; i = s.indexOf('='))
            {
                String name = s.substring(0, i);
                int j = s.indexOf('"', i + 2);
                String value = s.substring(i + 2, j);
                pairs.add(new String[] {name, value});
                s = s.substring(j + 1, s.length()).trim();
            }
            String result[][] = new String[pairs.size()][];
            for(int k = 0; k < pairs.size();k++)
                result[k] = (String[])pairs.get(k);
            return result;
        }
        return new String[0][];
    }
	
	/**
	 * CDATA section 의 일부분이지만 일반 문자와 같이 처리되어야 하는 문자열을 처리하기 위한 메서드
	 * @param s 일반문자열
	 * @return xml 문서 형식으로 변환된 문자열
	 */
	public static String doXMLEscape(String s)
    {
        return XMLUtil.doXMLescape(s);
    }
	
	/**
	 * 이 메서드는 SVG request 에 설정되는 zoom ratio 를 set 합니다.
	 * @param d : SVG zoom ratio
	 */
	public void setSVGZoomRatio(double d)
    {
        mRequest.setSVGZoomRatio(d);
    }

	/**
	 * Sets whether a SVG navigation bar is added to the map image.
	 * @param flag set to true to enable the SVG navigation bar
	 */
	public void setShowSVGNavBar(boolean flag)
    {
        mRequest.setShowSVGNavBar(flag);
    }
	/**
	* Sets the number of zoom levels in the SVG map view.
	* @param i the number of zoom levels
	*/
	public void setSVGZoomLevels(int i)
    {
        mRequest.setSVGZoomLevels(i);
    }
	/**
	* Sets the zoom factor in the SVG map view.
	* @param d:the zoom factor
	*/
    public void setSVGZoomFactor(double d)
    {
        mRequest.setSVGZoomFactor(d);
    }
    
    /**
	* Sets JavaScript code to handle onclick events of SVG map features.
    *
	* @param s : a JavaScript code to be embedded in the onclick event
    *
	*/
	public void setSVGOnClick(String s)
	{
	    mRequest.setSVGOnClick(s);
	}
    
	/**
	* Sets JavaScript code to handle onmousemove events on the SVG map features.
	*
	* @param s : a JavaScript code to be embedded in the onmousemove event
	*
	*/
	public void setSVGOnMouseMove(String s)
	{
		mRequest.setSVGOnMouseMove(s);
	}

	/**
	* Sets JavaScript code to handle onselect events of SVG rectangle
	* selection of features.
	*
	* @param s : a list of javascript functions to be called in the onselect
	* event
	*
	*/
	public void setSVGOnRectangleSelect(String s)
	{
	    mRequest.setSVGOnRectangleSelect(s);
	}

    /**
	* Sets JavaScript code to handle onselect events of SVG polygon selection
	* of features.
	*
	* @param s : a list of Javascript function calls to be made in the onselect
	* event
	*
	*/
	public void setSVGOnPolygonSelect(String s)
	{
	    mRequest.setSVGOnPolygonSelect(s);
	}
	
	/**
	* A boolean variable indicating if the base map image should be rendered
	* in the svg fragment.
	* @param   flag    - true: render base maps, false: no render
	*/
	public void setRenderRasterBaseMapInSVG(boolean flag)
	{
		mRequest.setRenderRasterBaseMapInSVG(flag);
	}
	 
	 /** Before submitting a SVG fragment request, this function sets the type
     * of the return svg fragments.
	 *
	 * @param out_type : the SVG fragment type
	 */
	public void setSVGFragmentType(int out_type)
    {
        mRequest.setSVGFragmentType(out_type);
    }

   // set a boolean value to indicate whether the returned SVG fragment in
   // device coordinates or not.
	public void setSVGFragmentInDeviceCoord(boolean deviceCoord)
	{
	 mRequest.setSVGFragmentInDeviceCoord(deviceCoord);
	}

	/**
     * Returns the SVG stream as a string.
	 * @return the SVG stream string
     */
	public String getSVGStreamAsString()
    {
		  return svgStream.getStringValue();
	 
    }
	 /**
	  * Gets the HTML areas of the given theme from the SVG stream.
	  *
	  * @param cluster_spatial_theme the theme name.
	  *
	  * @param encode_url true to encode the onclick script in URL, else
	  * false.
	  *
	  */
	  public String getThemeAsHTMLAreas(String cluster_spatial_theme,
	                                    boolean encode_url)
	  {
		return  svgStream.getThemeAsHTMLAreas(cluster_spatial_theme, encode_url);
	  }
	
	 /**
     * Sets the workspace name used in info requests.
	 *
	 * @param _name workspace name
	 */
	public void setWorkspaceNameForInfoRequest(String _name)
	{
		// 멤버변수 wspName 에 workspace name 을 set
		wspName = _name;
	}

	/**
	 *  Sets the workspace saved point
	 */
	public void setWorkspaceSavedPointForInfoRequest(String _point)
	{
		// 멤버변수 wspSavedPoint에 workspace saved point 를 set
		wspSavedPoint = _point;
	}

	/**
	 * Sets the workspace date
	 */
	public void setWorkspaceDateForInfoRequest(String _date)
	{
		// 멤버변수 wspDate에 workspace date 를 set
		wspDate = _date;
	}

	/**
	 * Sets the workspace date format, nls parameter and timestamp flag.
	 */
	public void setWorkspaceDateFormatForInfoRequest(String _format, 
	                    String _nls_param, boolean _tswtz)
	{
		wspDateFormat = _format;
		wspDateNlsparam = _nls_param;
		wspTimestamp = _tswtz;
	}

    /**
     * 이 메서드는 request xml 에 들어갈
     * workspace 관련 attribute string을 생성하는 메서드
     */
	private String getWorkspaceAttributesForInfoRequest()
	{
		String str = "";

		// workspace name이 존재 할 경우
		str += (wspName != null ?
		         (" workspace_name=\"" + wspName + "\" ") : "" );
		
		// workspace name과 savepoint 가 존재 할 경우
		str += ( wspName != null && wspSavedPoint != null ?
		         (" workspace_savepoint=\"" + wspSavedPoint + "\" ") : "" );
		
		// workspace name과 date가 존재 할 경우
		str += ( wspName != null && wspDate != null) ?
		        (" workspace_date=\"" + wspDate + "\" ") : "" ;
		
		// workspace name과 date 가 존재하고 wspDateFormat 문자열이 mmddyyyyhh24miss 이 아닐 경우
		str += ( wspName != null && wspDate != null &&
		        !wspDateFormat.equals("mmddyyyyhh24miss")) ?
                    (" workspace_date_format=\"" + wspDateFormat + "\" ") : "";
		
		// workspace name과 date 와 wspDateNlsparam 문자열이 존재할 경우
		str += ( wspName != null && wspDate != null &&
		         wspDateNlsparam != null) ?
		         (" workspace_date_nlsparam=\"" + wspDateNlsparam + "\" ") : "";
		
		// workspace name과 date 가 존재하고 wspTimestamp 가 true 일 경우
		str += ( wspName != null && wspDate != null &&
		          wspTimestamp) ?
		          (" workspace_date_tswtz=\"" + wspTimestamp + "\" ") : "";

		return str;
	}

	/**
	 * 모든 workspace 속성들을 default 상태로 reset 함.
	 */
	public void resetWorkspaceAttributesForInfoRequest()
	{
		wspName = null;
		wspSavedPoint = null;
		wspDate = null;
		wspDateFormat = "mmddyyyyhh24miss";
		wspDateNlsparam = null;
		wspTimestamp = false;
	}
	
	/**
	 * 아래 4개의 메서드는 MapRequest 객체의 custom property 들을 관리하기 위함.
	 */
	 // name 과 data 로 custom property 를 추가하는 메서드.
	public Object putCustomProperty(Object _name, Object _data) {
	    return mRequest.putCustomProperty(_name, _data);
	}
	public Object getCustomProperty(Object _name) { 
	    return mRequest.getCustomProperty(_name); }

	public Object removeCustomProperty(Object _name) {
	    return mRequest.removeCustomProperty(_name);
	}
	
	public void clearCustomProperties() {
	    mRequest.clearCustomProperties();
	}
	
	/**
	 * NsDpInfo 객체를 생성하여 MapRequest 객체에 add 하는 메서드.
	 * nsdp_fetch_size 는 사용되지 않음.
	 * @param dp_id : data provider id
	 * @param spatial_theme : 테마 이름
	 */
	public void addNSDataProvider(String dp_id, String spatial_theme, 
	              String join_column_spatial, String custom_render_style, 
	               Properties dp_params, long nsdp_fetch_size) {
	    NsDpInfo nsdp = new NsDpInfo();
	    nsdp.setDpId(dp_id);
	    nsdp.setTheme(spatial_theme);
	    nsdp.setJoinColumnSpatial(join_column_spatial);
	    nsdp.setCustomRenderStyle(custom_render_style);
	    nsdp.setDpParams(dp_params);
	    mRequest.addNsDp(nsdp);
	}
	
	/**
	 * 모든 new style data providers 제거하는 메서드.
	 */
	public void removeAllNSDataProviders() {
	    mRequest.removeAllNsDps(); }
	
	public Hashtable getThemeModifiers()
    {
		   return 	 mRequest.getThemeModifiers();
    }

	/**
	 * This function is used to assign a value to a parameter
	 * for the theme theme_name.
	 * @param  theme_name indicates this theme_modifier is for theme, theme_name
	 * @param  name - the name of the parameter
	 * @param  value - the value to assign to the parameter
	 */
	public void  addThemeModifier(String theme_name, String name, String value)
    {
		 // mRequest에 theme_modifier 정보를 세팅.
		 mRequest.addThemeModifier(theme_name, name, value);
    }

	/**
	 * This function is used to remove a parameter from the theme modifiers
	 * of a theme.
	 * @param theme : the theme name
	 * @param parameterName : the parameter name
	 */

	public void removeThemeModifier(String theme, String parameterName)
    {
		mRequest.removeThemeModifier(theme, parameterName);
		return;
    }

	/**
	 * Removes all theme modifiers associated with a specific theme.
	 *
	 * @param theme : the theme name
	 */
	public void removeThemeModifiers(String theme)
    {
		 mRequest.removeThemeModifiers(theme);
    }
	/**
	 * Removes ALL theme modifier objects.
	 */

	public void removeAllThemeModifiers()
    {
		 mRequest.removeAllThemeModifiers();
    }

	/**
	 * This function is used to set use_cached_basemap boolean variable.
	 * This boolean indicates whether or not an existing
	 * base map image should be used for the request
	 *
	 * @param flag - true, use_cached_basemap
	 */

	public void setUseCachedBaseMap(boolean flag)
    {
		 mRequest.setUseCachedBaseMap(flag);
		 return;
    }

	/**
	* This function is needed to set snap_to_cached_zoomlevel boolean variable
	* for mapviewer request.
	*
	* @param flag : set to true to have requested scale snapped to a cached 
	*   basemap zoom level
	*/

	public void setSnapToCachedZoomLevel(boolean flag)
	{
		mRequest.setSnapToCachedZoomLevel(flag);
		return;
	}
	
	/**  Converts the APIs for dotdensity to XML
	 *
	 * @param styleName：  name of the dotdensity style
	 * @param dotWidth ：   the width of dot, 6 if not positive
	 * @param dotHeight ：  the height of the dot, 6 if not positive
	 * @param markerStyle ：the name of a marker style
	 */
	public void addDotDensityStyle(String styleName, int dotWidth, 
	                     int dotHeight, String markerStyle)
			throws Exception
	{
		String markerStr;

		if((markerStyle == null) || (markerStyle.length() <= 0))
			markerStr="";
		else markerStr=" MarkerStyle=\""+
			XMLUtil.replaceXMLEntities(markerStyle)+"\" ";

		if (dotWidth <= 0) dotWidth=6;
		if (dotHeight <= 0) dotHeight=6;
		String styleXML="    <style name=\""+
			XMLUtil.replaceXMLEntities(styleName)+"\">\n"+
			STY_APPEND+"  <AdvancedStyle>\n"+
			STY_APPEND+"     <DotDensityStyle "+
			"  DotWidth=\""+dotWidth+"\" "+
			"DotHeight=\""+dotHeight+"\""+
			markerStr+">\n"+
			STY_APPEND+"     </DotDensityStyle>\n"+
			STY_APPEND+"  </AdvancedStyle>\n"+
			STY_APPEND+"</style>\n";
		mRequest.addDynamicStyle(styleName, styleXML);
	}

				
	 /**
     * Converts the APIs for collection style as XML
     *
     * @param styleName：   name of the collection style
     * @param childStyles ：  names of the child styles of the collection style
     * @param childShapes ： names of the shapes of these child styles
     */
	 public void addCollectionStyle(String styleName,
	                                String childStyles[],
	                                String childShapes[])
		 throws Exception
	{
		 if (childStyles==null) return;

		 String styleXML="    <style name=\""+
				XMLUtil.replaceXMLEntities(styleName)+"\">\n"+
				STY_APPEND+"  <AdvancedStyle>\n"+
				STY_APPEND+"     <CollectionStyle>\n";

		 for(int i=0; i<childStyles.length; i++)
			 if(childStyles[i] != null) {
				 styleXML +=
                 "          <style name=\""+XMLUtil.replaceXMLEntities(childStyles[i])+"\"";
				 if((childShapes!=null)&&(childShapes[i]!=null))
					 styleXML +=" shape=\""+XMLUtil.replaceXMLEntities(childShapes[i])+"\"";
				 styleXML +="/>\n";
			 }

		 styleXML +=
				"         </CollectionStyle>\n"+
				"      </AdvancedStyle>\n"+
				"    </style>\n";
		
		 mRequest.addDynamicStyle(styleName, styleXML);
	}

	// SVG info 에 사용할 font 이름을 set 함
	public void setSVGInfoFont(String fontName)
	{
	 mRequest.setSVGInfoFont(fontName);
	}

	/**
	 * MapResponse 객체를 가져옴.
	 */
	public MapResponse getMapResponse()
	{
        return mResponse;
	}
	
	/**
	 * MapViewer 클라이언트 측의 MapRequest 객체를 반환함
	 */
	public MapRequest getMapRequest()
    {
        return mRequest;
    }
	
	/**
     * This function is used to set  a style to MapRequest. the style is represented by a
     * 'StyleModel' object.
     *
     * @param styleName the name of the style.
     * @param model the 'StyleModel' object.
     */
	public void  addStyle(String styleName, StyleModel model)
	{
		if(model == null )
			throw new IllegalArgumentException("invalid argument.");
		if(styleName == null )
			throw new IllegalArgumentException("invalid argument.");
		
		String xmlStyle = model.toXMLString();
		String header = "    <style name=\""+ XMLUtil.replaceXMLEntities(styleName) 
						+ "\">\n";

		int pos1 = xmlStyle.indexOf("<AdvancedStyle>");
		if (pos1 >= 0) {
			int pos2 =xmlStyle.indexOf("</AdvancedStyle>", pos1);
			xmlStyle = header+
					   xmlStyle.substring(pos1, pos2 + "</AdvancedStyle>".length())+
					   "\n"+STY_APPEND+"</style>\n";
			mRequest.addDynamicStyle(styleName, xmlStyle);
			return;
		}

		pos1 = xmlStyle.indexOf("<g ");
		if (pos1 >= 0) {
			int pos2 =xmlStyle.indexOf("</g>");
			xmlStyle = header+
						xmlStyle.substring(pos1, pos2+"</g>".length())+
						"\n"+STY_APPEND+"</style>\n";
			mRequest.addDynamicStyle(styleName, xmlStyle);
			return;
		}

		System.err.println("invalid xml style representation.");
	}
	 
	/**
	 * 테마 바인딩을 위해 테마에 파리미터들을 바인드 하기 위한 메서드.
	 * @param theme 테마이름
	 * @param binding_parameter : 테마 바인드 파라미터 배열
	 */
	public void setThemeBindingParameters(String theme, Object[] binding_parameter)
    {
        mMapDef.setPredefinedThemeParameters(theme, binding_parameter);
    }
	
	 /**
	* This function sets the run-time parameters of a theme.
    *@param  theme the name of the theme
    *@param  theme_params the mappings between parameter names and their
    *                     property names.
    */
	public void  setThemeRuntimeParameters(String theme,
	                                       Properties theme_params)
	{
		mMapDef.setThemeRuntimeParameters(theme, theme_params);
		return ;
	}

	 /**
	* This function sets the render_label flag of the theme.
	*
	*@param  theme_name the name of the theme
	*@param  flag the render_label flag
	*/
	public void setThemeRenderLabels(String theme_name, boolean flag)
	{
		mMapDef.setThemeRenderLabels ( theme_name , flag);
		return ;
	}

	 /**
	* 이 메서드는 테마의 fecth size 를 set 함
	*
	*@param  themeName the name of the theme
	*@param fetch_size : number of fetch rows
	*/
	public void setThemeFetchSize(String themeName, int fetch_size)
	{
		mMapDef.setThemeFetchSize(themeName, fetch_size);
		return ;
	}


	
	/**
	 * Sets the rendering rules of a theme.
	 *
	 * @param themeName - the name of the theme
	 * @param  renderingRules: array :  each element represents a rendering
	 *                 rule to apply to a style in the style list for the theme
	 */
	public void setThemeRenderingRules(String themeName,
	                                   RenderingRule[][] renderingRules)
	{
		mMapDef.setThemeRenderingRules(themeName, renderingRules);
	}
	
	/**
	 * 이 메서드는 타일링된 레스터 베이스맵을 rendering 하기 위한 속성을 set 함.
	 * @param flag
	 */
	public void setMapPiecesRendered(boolean flag) {
	  mRequest.setMapPiecesRendered(flag);
	}
	
	/**
	 * 타일링된 레스터 베이스 맵이 pieces 로 render 되는지 여부를 반환함
	 * @return pieces 로 render 되면 true
	 */
	public boolean isMapPiecesRendered() {
	    return mRequest.isMapPiecesRendered();
	}
	
	/**
	 * request 에 footnote 텍스트를 세팅
	 */
	public void setMapFootnote(String footNote) {
	    mRequest.setFootnote(footNote);
	}
	
	/**
	 * MapRequest 내의 footnote 데이터를 반환
	 * @return 반환값
	 */
	public String getMapFootnote() {
	    return mRequest.getFootnote();
	}
        
	/**
	* footnote style name을 가져옴.
	* @return    the style name
	*/
	public String  getMapFootnoteStyleName()
	{
		return mRequest.getFootnoteStyleName();
	}

	/**
	* footnote style name을 세팅함. 
	*
	*@param  styleName - the style name
	*/
	public void  setMapFootnoteStyleName(String styleName)
	{
		mRequest.setFootnoteStyleName(styleName);
	}
	
    /**
     * Sends a non-map request to mapviewer to get the number of available mappers
     * 
     * @param data_source the name of the data source element to test
     * @return the number of available mappers for a data source, or zero if no
     *         count is returned
     * @exception Exception if sending the request or reading the response fails
     */
    public int getNumberOfAvailableMappers(String data_source) throws Exception
    {
	// do not continue, if data source is not set
    	if (data_source == null)
    		return 0;
	
	// create and send a non-map request	
        sendXMLRequest(XML_HEADER +
        		     "<non_map_request>" +
        		     "  <number_available_mappers data_source=\""+XMLUtil.replaceXMLEntities(data_source)+"\" />" +
        		     "</non_map_request>"
        		    );
        
        // get the response
        String response = getXMLResponse();

        // check if count was returned at all
        if (response.indexOf("count=") < 0)
            return 0;
	       	
       	// get the count
        int pos1 = response.indexOf("count=\"");
        int pos2 = response.indexOf("\"", pos1 + 7);
        
        // return 0, if the count was not found
        if (pos2 < 0)
        	return 0;
  
        // get the count        
        String count = response.substring(pos1 + 7, pos2);
        
        // return 0, if the response value is empty
        if (count == null || count.length() == 0)
        	return 0;
        
        // otherwise get the response value as an integer value
   	    return Integer.parseInt(count);
    }
    
    // MapRequest 객체에 rotation variable을 set 하는 메서드
    public void setMapRequestRotation(double mRequestAngle)
    {
        mRequest.setRotation(mRequestAngle);
    }
    
    // MapRequest 객체에 rotation variable을 가져오는 메서드
    public double getMapRequestRotation()
    {
        return mRequest.getRotation();
    }
    
    // MapResponse 객체에 rotation variable을 가져오는 메서드
    public double getMapResponseRotation()
    {
        if(mResponse == null)
            return 0.0D;
        else
            return mResponse.getRotation();
    }
    
    /** 임의의 한 점(point)을 주어진 각만큼 주어진 center 좌표를 중심으로 회전 치환하는 메서드**/
    public static Point2D rotatePoint(Point2D point, Point2D center, double angle)
    {
        if(point == null || center == null || angle < -360D || angle > 360D)
        {
            return null;
        } else
        {
            double angleXRadius = angle * Math.PI / 180D;
            double centerX = center.getX();
            double centerY = center.getY();
            double rotatedX = point.getX() - centerX;
            double rotatedY = point.getY() - centerY;         
            double tempX = rotatedX * Math.cos(angleXRadius) - rotatedY * Math.sin(angleXRadius) + centerX;
            double tempY = rotatedX * Math.sin(angleXRadius) + rotatedY * Math.cos(angleXRadius) + centerY;
          
            return new Point2D.Double(tempX, tempY);
        }
    }
    
    /**
     * This API is used to set North Arrow to MapRequest.
     * @param na NorthArrow object.
     */
    public void setNorthArrow(NorthArrow na)
    {
        mRequest.setNorthArrow(na);
    }
    
    /**
     * Returns the North Arrow of the MapRequest.
     * @return NorthArrow  North Arrow object.
     */
    public NorthArrow getNorthArrow()
    {
        return mRequest.getNorthArrow();
    }       
   
    // cookie 값을 가져오는 getter 메서드
    public String getCookies()
    {
        return cookies;
    }
    
    // cookie 값을 설정하는 setter 메서드
    public void setCookies(String cookies)
    {
        this.cookies = cookies;
    }
 
    /*
     * Add a WMTS theme to MapViewer MapRequest
     */
    public int addWMTSTheme(String theme, String custom_render_style,
    		String render_style, String transaction, String mosaic_definition,
    		String base_layer_name, String join_by, String dimension)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads);
    }

    public int addWMTSTheme(String theme, String custom_render_style,
    		                String render_style, String transaction,
    		                String mosaic_definition, String base_layer_name, 
    		                String join_by, String dimension, double opacity, 
    		                double qualityFactor)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads,opacity, qualityFactor);
    }
    
    public int addWMTSTheme(String theme, String custom_render_style,
    		String render_style, String transaction, String mosaic_definition,
    		String base_layer_name, String join_by, String dimension, 
    		Properties properties, double opacity, double qualityFactor)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	
    	if (properties != null) {
    		snapToScale = Boolean.parseBoolean(properties.getProperty("snap_to_tile_scale", "false"));			
    		tileResizingOption = properties.getProperty("tile_resizing_option", "unbiased");
    		String currentThreads = properties.getProperty("current_threads", Integer.toString(8));
    		try {
    			tileThreads = Integer.parseInt(currentThreads);
    		} catch (Exception ex){
    		}
    	}
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads,
                opacity, qualityFactor);
    }

    public int addWMTSTheme(String theme, String custom_render_style,
    		                String render_style, String transaction,
    		                String mosaic_definition, String base_layer_name,
    		                String join_by, String dimension, Properties properties)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	
    	if (properties != null) {
    		snapToScale = Boolean.parseBoolean(properties.getProperty("snap_to_tile_scale", "false"));			
    		tileResizingOption = properties.getProperty("tile_resizing_option", "unbiased");
    		String currentThreads = properties.getProperty("current_threads", Integer.toString(8));
    		try {
    			tileThreads = Integer.parseInt(currentThreads);
    		} catch (Exception ex){
    		}
    	}
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads);
    }
    	
    // set the snap-to-tile-scale flag for a WMTS theme
    public void setSnapToTileScale(String wmtsTheme, boolean snapToScaleFlag) {
	 mMapDef.setSnapToTileScale(wmtsTheme, snapToScaleFlag);
    }

    public void setTileResizingOption(String wmtsTheme, String tileResizingOption) {
	 mMapDef.setTileResizingOption(wmtsTheme, tileResizingOption);
    }

    public void setCurrentThreads(String wmtsTheme, int tileThreads) {
	 mMapDef.setCurrentThreads(wmtsTheme, tileThreads);
    }
}
