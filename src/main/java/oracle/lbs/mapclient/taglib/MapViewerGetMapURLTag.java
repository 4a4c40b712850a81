/*
 * Writes the URL of the generated map image from the session's map viewer handle into the page.
 * Write failures are printed and otherwise ignored, so the page keeps rendering.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.MapViewer;

public class MapViewerGetMapURLTag extends BodyTagSupport 
{
    public int doStartTag() throws JspException {
      MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);

      try {
        pageContext.getOut().print(mvHandle.getGeneratedMapImageURL());
      } catch (Exception e) {
        e.printStackTrace();
      }

      return SKIP_BODY;
    }
}
