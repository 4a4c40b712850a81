package oracle.sdovis;

import java.io.Serializable;

/**
 * A map projection between geographic coordinates (degrees) and
 * projected map coordinates.
 */
public abstract class Proj implements Serializable
{
  static final long serialVersionUID = 1L;

  /** A point: x = longitude and y = latitude in degrees for geographic output. */
  public static class P2
  {
    public double x, y;

    public P2()
    {
    }
  }

  /**
   * Converts projected coordinates to longitude/latitude in degrees.
   */
  public abstract void inverse(double x, double y, P2 out);
}
