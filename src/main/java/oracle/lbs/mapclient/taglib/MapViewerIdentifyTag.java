/*
 * Tag handler that queries feature attributes at a device-pixel point or rectangle on the current
 * map and stores the rows as a page attribute named by id. The body holds a comma-separated list
 * of columns to select, which doAfterBody parses. doEndTag parses the pixel coordinates and, when
 * a style is given, redraws the map with a marker point at the chosen location before calling
 * identify on the session's handle. For that redraw it turns off themes and the base map and
 * restores them afterwards, using the last generated image as background.
 */
package oracle.lbs.mapclient.taglib;

import java.awt.geom.Point2D;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.CMBundle;
import oracle.lbs.mapclient.MapViewer;

public class MapViewerIdentifyTag extends BodyTagSupport 
{
    String datasource = null;
    String table = null;
    String spatial_column = null;
    String x = null;
    String y = null;
    String x2 = null;
    String y2 = null;
    String id = null;
    String style = null;
    String srid = null;
    /**
     * Compared with TRUE after upper-casing, and passed only to the rectangle form of identify.
     */
    String pre9i = "false";
    String[] select = null;
    String[][] info = null;

    public void setStyle(String value) {
         style = value;
    }
    public void setDatasource(String value) {
        datasource = value;
    }
    public void setTable(String value) { table = value; }
    public void setSpatial_column(String value) { spatial_column = value; }
    public void setX(String value) { x = value; }
    public void setY(String value) { y = value; }
    public void setX2(String value) { x2 = value; }
    public void setY2(String value) { y2 = value; }
    public void setId(String value) { id = value; }
    public void setSrid(String value) { srid = value; }
    public void setPre9i(String value) { pre9i = value; }
    public String getId() {return id;}

    public int doStartTag() throws JspException {
        return EVAL_BODY_BUFFERED;
    }

    public int doAfterBody() throws JspException {
        try {
            getPreviousOut();
            BodyContent b = getBodyContent();
            
            // A body of "NAME, POP ,AREA" yields the array NAME, POP, AREA.
            select = convertToArray(b.getString());

            b.clearBody();
    
            return SKIP_BODY;
        } catch (Exception e) {
            e.printStackTrace();
            throw new JspException(e);
        }
    }

    public int doEndTag() throws JspException 
    {
        MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);
	// Falls back to the handle's own data source name when the tag gives none.
	if (datasource == null) {
          datasource = mvHandle.getDataSourceName();
	}

        // -1 marks a coordinate that is absent or not an integer. The first pair is required; the
        // second pair is optional.
        int minx = -1;
        int miny = -1;
        int maxx = -1;
        int maxy = -1;
        int tsrid = 0;
        boolean bPre9i = "TRUE".equals(pre9i.toUpperCase());

        try {
          minx = Integer.parseInt(x);
        } catch (Exception e) {}
        try {
          miny = Integer.parseInt(y);
        } catch (Exception e) {}
        try {
          maxx = Integer.parseInt(x2);
        } catch (Exception e) {}
        try {
          maxy = Integer.parseInt(y2);
        } catch (Exception e) {}

        // Only non-negative pixel coordinates for the first point are accepted; otherwise the tag
        // fails with a message.
        if (minx >= 0 && miny >= 0) {

          try {
            tsrid = Integer.parseInt(srid);
          } catch (Exception e) {}

          try {

	    // The literal string "null" is treated the same as no style, so no marker is drawn.
	    if (style != null && (!"null".equals(style))) {
 		Point2D pt = null;
	        // When a rectangle is given, the marker goes at its center: corners (10,20) and
	        // (30,60) place it at pixel (20,40).
	        if (maxx >= 0 && maxy >= 0) {
                   pt = mvHandle.getUserPoint((int)((minx+maxx)/2.0),
							(int)((miny+maxy)/2.0));
		} else { 
	           pt = mvHandle.getUserPoint(minx, miny);
	        }

	        //draw feature on base map
                mvHandle.addPointFeature(pt.getX(), pt.getY(), tsrid, style, null, null, null);
                String bgimage = mvHandle.getBackgroundImageURL();
                if (bgimage == null) {
                    // Using the last generated image as background keeps the existing map visible
                    // under the marker while themes and base map are off.
                    mvHandle.setBackgroundImageURL(mvHandle.getGeneratedMapImageURL());
                }
                // disable themes
                String[] ts = mvHandle.getEnabledThemes();
                mvHandle.setAllThemesEnabled(false);
                //disable basemap
                String basemap = mvHandle.getBaseMapName();
                mvHandle.setBaseMapName(null);
                // The finally block restores the enabled themes, base map, point features and
                // background even if run throws.
                try {
                  //invoke run() without themes
                  mvHandle.run();
                } finally {
                  //reset all the settings
                  mvHandle.enableThemes(ts);
                  mvHandle.setBaseMapName(basemap);
                  mvHandle.removeAllPointFeatures();
                  mvHandle.setBackgroundImageURL(bgimage);
                }
	    }

	    // When both corners are present the rectangle query is used, and only it receives the
	    // pre-9i flag; otherwise a single-point query is made.
	    if (maxx >= 0 && maxy >= 0) 
            info = mvHandle.identify(datasource, table, select, 
				spatial_column, tsrid, 
				minx, miny, maxx, maxy, bPre9i);
	    else
            info = mvHandle.identify(datasource, table, select, 
				spatial_column, tsrid, 
				minx, miny);

            // Stored in page scope under the id, matching the String[][] variable that
            // IdentifyExtraInfo declares as available after the tag.
            pageContext.setAttribute(getId(), info);
        
            return EVAL_PAGE;
          } catch (Exception e) {
            e.printStackTrace(System.err);  
            throw new JspException(e);
          }
        } else {
          throw new JspException(CMBundle.getMsg("MAPVIEWER-03105"));
        }
    }

    private String[] convertToArray(String content) {
      // StringTokenizer skips empty fields between consecutive commas, so ",,A" gives one element;
      // a field of only spaces still becomes an empty string after trimming.
      StringTokenizer st = new StringTokenizer(content, ",");
      String[] array = new String[st.countTokens()];
      int count = 0;

      while (st.hasMoreTokens()) {
        array[count++] = st.nextToken().trim();
      }

      return array;
    }
}
