package oracle.sdovis;

/**
 * Spherical azimuthal equidistant projection: distances and directions
 * from the center point are true. Projected units are meters on a sphere
 * of radius 6378137.
 */
public class ProjAzEd extends Proj
{
  static final long serialVersionUID = 1L;

  /** radius of the sphere in projected units (meters) */
  public static final double RADIUS = 6378137.0;

  private double lon0, lat0;   // center, radians
  private double x0, y0;       // projected coordinates of the center

  /**
   * @param lon0 center longitude, degrees
   * @param lat0 center latitude, degrees
   * @param x0 projected x of the center (false easting)
   * @param y0 projected y of the center (false northing)
   */
  public ProjAzEd(double lon0, double lat0, double x0, double y0)
  {
    this.lon0 = Math.toRadians(lon0);
    this.lat0 = Math.toRadians(lat0);
    this.x0 = x0;
    this.y0 = y0;
  }

  /**
   * Rebuilds the projection from the 4 numbers that follow the 6 affine
   * coefficients of a map response's matrix:
   * {center longitude, center latitude, false easting, false northing}.
   */
  public static ProjAzEd restore(double[] p)
  {
    if (p == null || p.length < 4)
      throw new IllegalArgumentException("4 projection parameters expected");
    return new ProjAzEd(p[0], p[1], p[2], p[3]);
  }

  public void inverse(double x, double y, P2 out)
  {
    double xp = (x - x0) / RADIUS, yp = (y - y0) / RADIUS;
    double rho = Math.sqrt(xp * xp + yp * yp);
    if (rho == 0)
    {
      out.x = Math.toDegrees(lon0);
      out.y = Math.toDegrees(lat0);
      return;
    }
    double c = rho, sinc = Math.sin(c), cosc = Math.cos(c);
    double lat = Math.asin(cosc * Math.sin(lat0) + yp * sinc * Math.cos(lat0) / rho);
    double lon = lon0 + Math.atan2(xp * sinc, rho * Math.cos(lat0) * cosc - yp * Math.sin(lat0) * sinc);
    double deg = Math.toDegrees(lon);
    out.x = deg - 360.0 * Math.floor((deg + 180.0) / 360.0);
    out.y = Math.toDegrees(lat);
  }
}
