package oracle.mapviewer.share.style;

import java.awt.Font;
import java.io.Serializable;

/**
 * A named TrueType font style, on which TTF markers depend.
 */
public class TruetypeFont implements Serializable
{
  String name = null;
  Font font = null;

  public TruetypeFont()
  {
  }

  /**
   * @return the name of the font style, null until set
   */
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Font getFont()
  {
    return font;
  }

  public void setFont(Font font)
  {
    this.font = font;
  }
}
