package oracle.lbs.mapclient;

import java.awt.geom.Point2D;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;
import oracle.mapviewer.share.ThemeStyleInfo;
import oracle.sdovis.Proj;
import oracle.sdovis.ProjAzEd;

public class MapViewer implements Serializable
{
  transient HttpURLConnection mHttp = null;

  MapRequest  mRequest = null;

  MapResponse mResponse = null;

  double[]    mbr = null;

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
      "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
      { return (String[])(String[])names.toArray (new String[names.size ()]); }
  }

  public static String STYLE_COLOR;
  public static String STYLE_MARKER;
  public static String STYLE_AREA;
  public static String STYLE_LINE;
  public static String STYLE_TEXT;
  public static String STYLE_ADVANCED;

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
      "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
      { return (String[])(String[])names.toArray (new String[names.size ()]); }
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
      "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
      { return (String[])(String[])names.toArray (new String[names.size ()]); }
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
      "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
      { return (ThemeStyleInfo[])(ThemeStyleInfo[])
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
      "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
      "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
      "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
          "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
          "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
      outStream.write ("xml_request=".getBytes ());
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
      filter.append (new StringBuilder ()
        .append ("MDSYS.SDO_FILTER(").append(geom_col).append(", ")
        .append ("MDSYS.SDO_GEOMETRY(2003, ")
        .toString ());
      if (base == 0)
        filter.append ("NULL");
      else
        filter.append (base);

      filter
        .append (new StringBuilder ()
        .append (", NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), ")
        .append ("MDSYS.SDO_ORDINATE_ARRAY(").append (minx).append (",")
        .append (miny).append (",").append (maxx).append (",").append (maxy)
        .append ("))").toString ())
        .append (", 'querytype=WINDOW') = 'TRUE'").toString ();
    }
    else { // no clipping and a base SRID: use MDSYS.SDO_CS.VIEWPORT_TRANSFORM
      filter.append ("MDSYS.SDO_FILTER(" + geom_col + ", ");
      filter.append ("MDSYS.SDO_CS.VIEWPORT_TRANSFORM(");
      filter.append (new StringBuilder ()
        .append ("MDSYS.SDO_GEOMETRY( 2003, 0, NULL, MDSYS.SDO_ELEM_INFO_ARRAY")
        .append ("(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(").append (minx)
        .append (",").append (miny).append (",").append (maxx).append (",")
        .append (maxy).append ("))")
        .append (", ").append (base).append (" )")
        .append (", 'querytype=WINDOW') = 'TRUE'").toString ());
    }
  
    return filter.toString ();
  }

}
