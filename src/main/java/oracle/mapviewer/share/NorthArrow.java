package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * A north arrow drawn on the map: a marker style placed at a pixel
 * location with a pixel size. It follows the rotation of the map.
 */
public class NorthArrow implements Serializable
{
  static final long serialVersionUID = 1L;

  private String styleName = null;
  private int x = 25, y = 25;
  private int width = 16, height = 32;

  public NorthArrow()
  {
  }

  /**
   * @param styleName name of the marker style of the arrow
   */
  public NorthArrow(String styleName)
  {
    this.styleName = styleName;
  }

  public void setStyleName(String styleName) { this.styleName = styleName; }

  /** Sets the location of the arrow in pixels (default 25,25). */
  public void setLocation(int x, int y) { this.x = x; this.y = y; }

  /** Sets the size of the arrow in pixels (default 16,32). */
  public void setSize(int width, int height) { this.width = width; this.height = height; }

  /**
   * Returns the north_arrow element of the map request, or an empty
   * string when no style is set.
   */
  public String toXMLString()
  {
    if (styleName == null)
      return "";
    return "<north_arrow><style>" + XMLUtil.replaceXMLEntities(styleName) + "</style><location>" +
           x + "," + y + "</location><size>" + width + "," + height + "</size></north_arrow>";
  }
}
