/*
 * Applies the map settings given as tag attributes to the session's map viewer handle at the start
 * tag. Each attribute is applied only when present, so unset attributes leave the handle's current
 * value alone. Numeric attributes that fail to parse are printed and skipped, but a malformed
 * color makes Color.decode throw out of the tag. Width and height, like centerX and centerY, take
 * effect only as pairs.
 */
package oracle.lbs.mapclient.taglib;

import java.awt.Color;
import java.awt.Dimension;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.MapViewer;

public class MapViewerSetParamTag extends BodyTagSupport 
{
    String basemap = null;
    String bgcolor = null;
    String bgimage = null;
    String width = null;
    String height = null;
    String title = null;

    String antialiasing = null;
    String centerX = null;
    String centerY = null;
    String size = null;
    String imagescaling = null;

    public void setBasemap(String value) { basemap = value; }
    public void setBgcolor(String value) { bgcolor = value; }
    public String getBgcolor() {return bgcolor; }
    public void setBgimage(String value) { bgimage = value; }
    public String getBgimage() { return bgimage; }
    public void setWidth(String value) { width = value; }
    public String getWidth() {return width; }
    public void setHeight(String value) { height = value; }
    public String getHeight() {return height; }
    public void setTitle(String value) { title = value; }
    public String getTitle() {return title; }

    public void setAntialiasing(String s) {antialiasing = s;}
    public String getAntialiasing() {return antialiasing;}
    public void setImagescaling(String s) {imagescaling = s;}
    public String getImagescaling() {return imagescaling; }
    public void setCenterX(String s) {centerX = s;}
    public String getCenterX() {return centerX;}
    public void setCenterY(String s) {centerY = s;}
    public String getCenterY() {return centerY;}
    public void setSize(String s) {size = s;}
    public String getSize() {return size;}

    public int doStartTag() throws JspException {
      MapViewer mvHandle = MapViewerTagUtil.getAHandle(pageContext);
    
      if (basemap != null) mvHandle.setBaseMapName(basemap);

      if (bgcolor != null) {
        // Color.decode accepts decimal, hex with 0x or #, and octal with a leading 0, so "#FF0000"
        // gives red; bad input throws NumberFormatException, which is not caught here.
        Color color = Color.decode(bgcolor);
        if (color != null) mvHandle.setBackgroundColor(color);
      }

      if (bgimage != null) {
        mvHandle.setBackgroundImageURL(bgimage);
      }

      if (width != null && height != null) {
        int iwidth = -1;
        int iheight = -1;
        try { iwidth = Integer.parseInt(width); } catch (Exception e) { e.printStackTrace(); }
        try { iheight = Integer.parseInt(height); } catch (Exception e) { e.printStackTrace(); }

        // Both values must be positive, so width 800 with height 0 leaves the device size
        // unchanged.
        if (iwidth > 0 && iheight > 0) {
          mvHandle.setDeviceSize(new Dimension(iwidth, iheight));
        }
      }

      if (antialiasing != null) {
        // Boolean.valueOf gives true only for "true" in any letter case; any other text turns the
        // setting off.
        mvHandle.setAntiAliasing(Boolean.valueOf(antialiasing).booleanValue());
      }

      if (imagescaling != null) {
        mvHandle.setImageScaling(Boolean.valueOf(imagescaling).booleanValue());
      }

      if (title != null) mvHandle.setMapTitle(title); 

      // Both coordinates must parse; a single bad value leaves the center unchanged.
      if (centerX != null && centerY != null) {
        double x = Double.NaN;
        double y = Double.NaN;

        try { x = Double.parseDouble(centerX); } catch (Exception e) { e.printStackTrace(); }
        try { y = Double.parseDouble(centerY); } catch (Exception e) { e.printStackTrace(); }

        if (!Double.isNaN(x) && !Double.isNaN(y)) {
            mvHandle.setCenter(x, y);
        }
      }

      if (size != null) {
        double s = Double.NaN;

        try { s = Double.parseDouble(size); } catch (Exception e) { e.printStackTrace(); }

        // A size that fails to parse stays NaN and is skipped.
        if (!Double.isNaN(s)) {
          mvHandle.setSize(s);
        }
      }

      return SKIP_BODY;
    }
}
