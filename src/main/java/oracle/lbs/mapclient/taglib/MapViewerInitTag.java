/*
 * Creates or reuses the map viewer handle kept in the HTTP session. The start tag records the
 * chosen attribute key in the session under a fixed id, then looks up the handle under that key.
 * If none exists, it creates one from the url attribute, with the given data source and the
 * GIF-URL image format. If creation fails, an error message is written to the page instead.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.CMBundle;
import oracle.lbs.mapclient.MapViewer;

public class MapViewerInitTag extends BodyTagSupport {
    String datasource = null;
    String url = null;
    /**
     * The default key under which the handle is stored in the session, unless the tag sets another
     * id.
     */
    String id = "mvHandle";

    public void setId(String value) { id = value; }
    public void setDatasource(String value) { datasource = value; }
    public String getDatasource() { return datasource; }
    public void setUrl(String value) { url = value; }
    public String getUrl() { return url; }

    public int doStartTag() throws JspTagException {
      //place the identifier in session
      pageContext.getSession().setAttribute(MapViewerTagUtil.MV_SESSION_ID,id);

      MapViewer mvHandle = getMVHandle();
      if (mvHandle == null) {
        try {
          pageContext.getOut().print(CMBundle.getMsg("MAPVIEWER-03101"));
        } catch (Exception e) {
          e.printStackTrace(System.err);  
        }
      }

      return SKIP_BODY;
    }

    private MapViewer getMVHandle() {
      String key = (String)pageContext.getSession().getAttribute(MapViewerTagUtil.MV_SESSION_ID);
      MapViewer mvHandle = (MapViewer) pageContext.getSession().getAttribute(key);

      try {
        if (mvHandle == null) {
          mvHandle = new MapViewer(url);
          System.out.println("created a new MapViewer handle.");
          mvHandle.setDataSourceName(datasource);
          mvHandle.setImageFormat(MapViewer.FORMAT_GIF_URL);
          // Stored in session scope so later requests in the same session reuse this handle
          // instead of creating another.
          pageContext.setAttribute(key, mvHandle, PageContext.SESSION_SCOPE);
        }
       
        return mvHandle;
      } catch (Exception e) {
        e.printStackTrace();
        // Returning null makes doStartTag print the error message rather than throw.
        return null;
      }
    }
}
