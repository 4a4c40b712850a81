/*
 * Adds a predefined theme to the session's map viewer handle when the start tag is reached, by
 * name and optionally from a named data source. It then sets the theme's scale range if both scale
 * attributes parse as numbers. The tag never evaluates its body.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.MapViewer;

public class MapViewerAddPThemeTag extends BodyTagSupport 
{
    String name = null;
    String min_scale = null;  //the thematic scaling
    String max_scale = null;  //the thematic scaling
    String datasource = null;

    public void setName(String value) { name = value; }
    public void setMin_scale(String value) { min_scale = value; }
    public void setMax_scale(String value) { max_scale = value; }
    public void setDatasource(String value) { datasource = value; }

    public int doStartTag() throws JspException {
      try {
        // Without a name the tag does nothing, not even fetching the handle.
        if (name == null) {
          return SKIP_BODY;
        }
  
        MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);
        if (datasource == null) {
          mvHandle.addPredefinedTheme(name);
        } else {
          mvHandle.addPredefinedTheme(datasource, name);
        }

        // Both scale attributes must be present and both must parse; otherwise the theme is added
        // with no scale range.
        if (min_scale != null && max_scale != null) {
          double scalemin = Double.NaN;
          double scalemax = Double.NaN;
  
          try {
            scalemin = Double.parseDouble(min_scale);
          } catch (Exception e) {}
  
          try {
            scalemax = Double.parseDouble(max_scale);
          } catch (Exception e) {}
  
          if (!Double.isNaN(scalemin) && !Double.isNaN(scalemax)) {
            mvHandle.setThemeScale(name, scalemin, scalemax);
          }
        }
      } catch (JspException e) {
        throw e;
      } catch (Exception e) {
        e.printStackTrace();
        throw new JspException(e);
      }

      return SKIP_BODY;
    }
}
