package oracle.sdovis.util;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

/**
 * Shape helpers for hit testing of live features.
 */
public class ShapeUtil
{
  /**
   * Tests whether the stroked outline of a shape (not its filled area)
   * touches a rectangle: true when a segment of the flattened path
   * crosses or lies in the rectangle, or an isolated vertex lies in it.
   */
  public static boolean intersects(Shape s, Rectangle2D r)
  {
    if (s == null || r == null)
      return false;
    double[] c = new double[6];
    double sx = 0, sy = 0, px = 0, py = 0;
    boolean moved = false;
    for (PathIterator it = s.getPathIterator(null, 0.5); !it.isDone(); it.next())
    {
      switch (it.currentSegment(c))
      {
        case PathIterator.SEG_MOVETO:
          if (moved && r.contains(px, py))   // previous subpath was a lone vertex
            return true;
          sx = px = c[0]; sy = py = c[1];
          moved = true;
          break;
        case PathIterator.SEG_LINETO:
          if (r.intersectsLine(px, py, c[0], c[1]))
            return true;
          px = c[0]; py = c[1];
          moved = false;
          break;
        case PathIterator.SEG_CLOSE:
          if (r.intersectsLine(px, py, sx, sy))
            return true;
          px = sx; py = sy;
          moved = false;
          break;
      }
    }
    return moved && r.contains(px, py);
  }
}
