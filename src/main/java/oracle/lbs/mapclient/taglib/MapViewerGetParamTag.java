/*
 * Prints one setting of the session's map viewer handle into the page output, chosen by the name
 * attribute. Names are matched exactly and case-sensitively. An unknown or null name writes
 * nothing to the page and logs a message to standard error instead.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.CMBundle;
import oracle.lbs.mapclient.MapViewer;

public class MapViewerGetParamTag extends BodyTagSupport 
{
    String name = null;

    public void setName(String value) { name = value; }
    public String getName() {return name; }

    public int doStartTag() throws JspException {
      MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);

      try {
        JspWriter out = pageContext.getOut();

        if ("basemap".equals(name)) {
          out.print(mvHandle.getBaseMapName());
        } else if ("bgcolor".equals(name)) {
          out.print(mvHandle.getBackgroundColor());
        } else if ("bgimage".equals(name)) {
          out.print(mvHandle.getBackgroundImageURL());
        } else if ("width".equals(name)) {
          // Width and height are cast to int, so a device width of 600.0 prints as 600.
          out.print((int)mvHandle.getDeviceSize().getWidth());
        } else if ("height".equals(name)) {
          out.print((int)mvHandle.getDeviceSize().getHeight());
        } else if ("title".equals(name)) {
          out.print(mvHandle.getMapTitle());
        } else if ("antialiasing".equals(name)) {
          out.print(mvHandle.getAntiAliasing());
        } else if ("centerX".equals(name)) {
          out.print(mvHandle.getCenter().getX());
        } else if ("centerY".equals(name)) {
          out.print(mvHandle.getCenter().getY());
        } else if ("size".equals(name)) {
          out.print(mvHandle.getSize());
        } else if ("imagescaling".equals(name)) {
          out.print(mvHandle.getImageScaling());
        } else {
          // Goes to standard error rather than the page, so an unknown name leaves no visible
          // trace in the output.
          System.err.println(CMBundle.getMsg("MAPVIEWER-03104"));
        }
      } catch (Exception e) {
        // Any failure, including a write error, is printed and swallowed so the page continues
        // rendering.
        e.printStackTrace();
      }

      return SKIP_BODY;
    }
}
