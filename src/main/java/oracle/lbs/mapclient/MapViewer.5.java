package oracle.lbs.mapclient;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;

import oracle.lbs.mapcommon.MapResponse;
import oracle.sdovis.LiveFeature;

public class MapViewer implements Serializable { 
  transient HttpURLConnection mHttp = null;       
  transient Image mImage = null;

  transient String xmlreq = null;
  transient String xmlres = null;        

  MapRequest mRequest = null;
  MapResponse mResponse = null;        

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

    String xmlquery = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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

    String xmlquery = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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

    String xmlquery = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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

    String xmlquery = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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

    String xmlquery = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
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
    
    return doQuery(datasource, rid1, rid2, rid3, rid4, "mode", query.toString());        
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
        case 9:
          processRawResponse(is);
          break;
        // image URL formats
        case 3:  
        case 13:  
        case 15:  
        case 17:  
        case 21:  
        case 25:  
        case 27:  
        case 51:  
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

    out.write("xml_request=".getBytes());
    
    //send xml request, represented in byte-array     
    out.write(xmlreq.getBytes("UTF8"));
    
    out.flush(); 
    out.close();
    InputStream is = null;
  }



  //get xml response, after sending xml request
  public String getXMLResponse() throws Exception
  {
    InputStream is = mHttp.getInputStream();
    
    int res_chr = -1;      

    ByteArrayOutputStream caw = new ByteArrayOutputStream(1024*1);
    
    while( (res_chr = is.read()) != -1) {
      caw.write(res_chr);
    }
    
    is.close();
    caw.close();
    
    return new String(caw.toByteArray(), "UTF-8");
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
    LiveFeature[] mLiveFeatures = ((mResponse != null) ?  mResponse.getLiveFeatures() : new LiveFeature[0]);
    for (int i = 0; i < mLiveFeatures.length; i++)
      drawLiveFeature(mLiveFeatures[i], g, strokeColor, fillColor, pointSize, lineWidth);
  }

  public void highlightFeatures(int sx, int sy, int width, int height,
                                Graphics2D g,
                                Color     strokeColor,
                                Color     fillColor,
                                double    pointSize,
                                double    lineWidth)
  {
    LiveFeature[] mLiveFeatures = ((mResponse != null) ?  mResponse.getLiveFeatures() : new LiveFeature[0]);
    Rectangle2D.Double area = new Rectangle2D.Double(sx, sy, width, height);
    for (int i = 0; i < mLiveFeatures.length; i++)
      if (intersects(mLiveFeatures[i], area))
        drawLiveFeature(mLiveFeatures[i], g, strokeColor, fillColor, pointSize, lineWidth);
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

}
