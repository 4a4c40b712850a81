/*
 * At the start tag, adds the themes of the named base map to the session's map viewer handle.
 * Failures are printed and rethrown as JspException; on success the body is evaluated into a
 * buffer.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.MapViewer;

public class MapViewerImportBaseMapTag extends BodyTagSupport 
{
    String name = null;

    public void setName(String value) { name = value; }

    public int doStartTag() throws JspException {
      MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);

      try {
        mvHandle.addThemesFromBaseMap(name);
      } catch (Exception e) {
        e.printStackTrace();  
        throw new JspException(e);
      }

      return EVAL_BODY_BUFFERED;
    }
}
