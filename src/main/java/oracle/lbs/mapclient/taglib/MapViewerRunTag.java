/*
 * Runs a map request on the session's map viewer handle at the start tag. With no action, or the
 * literal string "null", it renders the current settings. Otherwise it applies zoomin, zoomout,
 * pan or recenter, using pixel coordinates and a zoom factor taken from the attributes. A false
 * status from the handle becomes a JspException; after success the background image URL is cleared
 * on the handle.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.CMBundle;
import oracle.lbs.mapclient.MapViewer;

public class MapViewerRunTag extends BodyTagSupport 
{
    String action = null;
    String factor = null;
    String x = null;
    String y = null;
    String x2 = null;
    String y2 = null;

    public void setAction(String value) { action = value; }
    public void setFactor(String value) { factor = value; }
    public void setX(String value) { x = value; }
    public void setY(String value) { y = value; }
    public void setX2(String value) { x2 = value; }
    public void setY2(String value) { y2 = value; }

    public int doStartTag() throws JspException 
    {
      MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);
      boolean status = true;

      try {
        if (action != null && (!"null".equals(action))) {
          double fx = Double.NaN;
          double fy = Double.NaN;
          double fx2 = Double.NaN;
          double fy2 = Double.NaN;
          // The zoom factor defaults to 2.0 when factor is missing, the string "null", or not a
          // number.
          double fa = 2.0;

          // Only x is checked against the string "null"; a y of "null" fails to parse and stays
          // NaN, which the branches below treat as no point.
          if (x != null && y != null && (!"null".equals(x))) {
            try { fx = Double.parseDouble(x); } catch (Exception e) {}
            try { fy = Double.parseDouble(y); } catch (Exception e) {}
          }

          if (x2 != null && y2 != null && (!"null".equals(x2))) {
            try { fx2 = Double.parseDouble(x2); } catch (Exception e) {}
            try { fy2 = Double.parseDouble(y2); } catch (Exception e) {}
          }

          if (factor != null && (!"null".equals(factor))) {
            try {
              fa = Double.parseDouble(factor);
            } catch (Exception e) {}
          }

          if ("zoomin".equalsIgnoreCase(action)) {
            // With a full rectangle it zooms to that box; with one point it zooms in by the factor
            // around that point; with neither it zooms by the factor alone.
            if (!Double.isNaN(fx) && !Double.isNaN(fy) && !Double.isNaN(fx2) && !Double.isNaN(fy2)) { 
              // The (int) casts truncate, so an x of 120.7 becomes pixel 120.
              status = mvHandle.zoomIn((int)fx, (int)fy, (int)fx2, (int)fy2);
            } else {
              if (!Double.isNaN(fx) && !Double.isNaN(fy)) {
                status = mvHandle.zoomIn((int)fx, (int)fy, fa);
              } else {
                status = mvHandle.zoomIn(fa);
              }
            }
          } else if ("zoomout".equalsIgnoreCase(action)) {
            if (!Double.isNaN(fx) && !Double.isNaN(fy)) {
              status = mvHandle.zoomOut((int)fx, (int)fy, fa);
            } else {
              status = mvHandle.zoomOut(fa);
            }
          } else if ("pan".equalsIgnoreCase(action) || "recenter".equalsIgnoreCase(action)) {
            if (Double.isNaN(fx) || Double.isNaN(fy)) {
              throw new JspException("no x,y specified for pan action");
            }
            status = mvHandle.pan((int)fx, (int)fy);
          }
        } else {
          status = mvHandle.run();
        }

        if (!status) {
          throw new JspException(CMBundle.getMsg("MAPVIEWER-03106"));
        }
      } catch (JspException e) {
        throw e;
      } catch (Exception e) {
        e.printStackTrace();  
        throw new JspException(e);
      }

      // Reached only when the request succeeded, because every failure above throws.
      mvHandle.setBackgroundImageURL(null);
      return SKIP_BODY;
    }

    public int doAfterBody() throws JspException {
      try {
        getPreviousOut();
        getBodyContent();

        return EVAL_BODY_AGAIN;
      } catch (Exception e) {
        throw new JspTagException(e.getMessage());
      }
    }

    public int doEndTag(){
      return EVAL_PAGE;
    }
}
