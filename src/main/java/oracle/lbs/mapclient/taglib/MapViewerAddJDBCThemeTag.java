/*
 * Tag handler that adds a theme built from a SQL query to the session's map viewer handle.
 * doAfterBody reads the query from the tag body and rejects an empty one. doEndTag then fetches
 * the shared handle, rejects a missing query, and registers the theme in one of two ways: through
 * a named data source, or through explicit JDBC connection attributes. If both scale bounds parse,
 * the theme's scale range is set after it is added, keyed by the theme name.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.CMBundle;
import oracle.lbs.mapclient.MapViewer;

public class MapViewerAddJDBCThemeTag extends BodyTagSupport 
{
    String name = null;
    String srid = "0";
    /**
     * Compared case-insensitively with TRUE, so any other text, including null, gives a
     * pass-through flag of false.
     */
    String asis = "false";  //default FALSE
    String min_scale = null;  //the thematic scaling
    String max_scale = null;  //the thematic scaling
    String spatial_column = null;  
    String label_column = null;  
    String render_style = null;
    String label_style = null;
    String datasource = null;
    String jdbc_host = null;  
    String jdbc_port = null;
    String jdbc_sid = null;
    String jdbc_user = null;
    String jdbc_password = null;
    /**
     * Passed unchanged to the explicit-connection overload, which is used only when no data source
     * is set.
     */
    String jdbc_mode = "thin";
    String query = null;

    public void setName(String value) { name = value; }
    public void setSrid(String value) { srid = value; }
    public void setAsis(String value) { asis = value; }
    public void setMin_scale(String value) { min_scale = value; }
    public void setMax_scale(String value) { max_scale = value; }
    public void setSpatial_column(String value) { spatial_column = value; }
    public void setLabel_column(String value) { label_column = value; }
    public void setRender_style(String value) { render_style = value; }
    public void setLabel_style(String value) { label_style = value; }

    public void setJdbc_host (String value) { jdbc_host = value; }
    public void setJdbc_port(String value) { jdbc_port = value; }
    public void setJdbc_sid(String value) { jdbc_sid = value; }
    public void setJdbc_user(String value) { jdbc_user = value; }
    public void setJdbc_password(String value) { jdbc_password = value; }
    public void setJdbc_mode(String value) { jdbc_mode = value; }
    public void setDatasource(String value) { datasource = value; }

    public int doAfterBody() throws JspException {
      try {
        // Trimming makes a body of only whitespace count as empty, so it fails the check below.
        query = getBodyContent().getString().trim();
      } catch (Exception e) {
        throw new JspTagException(e.getMessage());
      }

      if (query.length() == 0) {
        throw new JspException(CMBundle.getMsg("MAPVIEWER-03102"));
      }

      return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
      MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);
      // If the body was never evaluated, doAfterBody did not run and query is still null, which
      // gives the same error as an empty body.
      if (query == null) throw new JspException(CMBundle.getMsg("MAPVIEWER-03102"));
      addJDBCTheme(mvHandle);

      try {
        // Empties the buffered body holding the SQL text; any failure here is printed and wrapped
        // as a JspException.
        getBodyContent().clearBody();

        return EVAL_PAGE;
      } catch (Exception e) {
        e.printStackTrace();  
        throw new JspException(e);
      }
    }

    private void addJDBCTheme(MapViewer mvHandle) 
      throws JspException {
      // NaN marks an unset bound. Both stay NaN unless both attributes are given, and a bound that
      // fails to parse also stays NaN.
      double scalemin = Double.NaN;
      double scalemax = Double.NaN;

      if (min_scale != null && max_scale != null) {
        try {
          scalemin = Double.parseDouble(min_scale);
        } catch (Exception e) {}

        try {
          scalemax = Double.parseDouble(max_scale);
        } catch (Exception e) {}
      }

      boolean passThrough = false;

      try {
        passThrough = "TRUE".equalsIgnoreCase(asis);
      } catch (Exception e) {}

      // A data source name takes precedence. The host, port, sid, user and password attributes are
      // consulted only without one, and all five must be non-null; mode is not checked because it
      // defaults to thin.
      if (datasource != null) {
        mvHandle.addJDBCTheme(datasource, name, query, spatial_column, srid, render_style, label_column, label_style, passThrough);
      } else {
        if (jdbc_host != null && jdbc_port != null && jdbc_sid != null && jdbc_user != null && jdbc_password != null) {
          mvHandle.addJDBCTheme(jdbc_host, jdbc_sid, jdbc_port, jdbc_user, jdbc_password, jdbc_mode, 
                                name, query, spatial_column, srid, render_style, label_column, label_style, passThrough);
        } else {
          throw new JspException(CMBundle.getMsg("MAPVIEWER-03103"));
        }
      }

      // The scale range is applied only when both bounds parsed, for example min 1000 and max
      // 50000. A single bad value leaves the theme without a scale range.
      if (!Double.isNaN(scalemin) && !Double.isNaN(scalemax)) {
        mvHandle.setThemeScale(name, scalemin, scalemax);
      }
    }
}
