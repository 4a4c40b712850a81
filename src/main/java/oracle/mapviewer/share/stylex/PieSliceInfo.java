package oracle.mapviewer.share.stylex;

import java.awt.Color;
import java.io.Serializable;

/**
 * A slice of a pie chart style: its name and colour (null for none).
 */
public class PieSliceInfo implements Serializable
{
  public String name;
  public Color color;

  public PieSliceInfo(String name, Color color)
  {
    this.name = name;
    this.color = color;
  }
}
