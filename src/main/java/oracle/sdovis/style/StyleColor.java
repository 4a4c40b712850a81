/*
 * Wraps one java.awt.Color, possibly null, as a rendering-side Style.
 */
package oracle.sdovis.style;

import java.awt.Color;

/**
 * A plain colour style.
 */
public class StyleColor extends Style
{
  Color color;

  public StyleColor(Color color)
  {
    this.color = color;
  }

  public Color getColor()
  {
    return color;
  }
}
