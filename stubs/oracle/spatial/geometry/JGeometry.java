/*
 * Stand-in for the geometry library's JGeometry (the library can't be had): a geometry as its
 * SRID, coordinate dimension and flat ordinate array, with the members the Topology* classes call.
 */
package oracle.spatial.geometry;

/**
 * A spatial geometry.
 */
public class JGeometry {
  private int dim;
  private int srid;
  private double[] ordinates;

  /**
   * @param dim coordinate dimension (2, 3, ...)
   * @param srid the SRID, 0 for none
   * @param ordinates the ordinates of all points, dim values a point
   */
  public JGeometry(int dim, int srid, double[] ordinates) {
    this.dim = dim;
    this.srid = srid;
    this.ordinates = ordinates;
  }

  public int getDimensions() { return dim; }

  public int getSRID() { return srid; }

  /**
   * The bounding box: all minimum ordinates followed by all maximum ordinates
   * (length 2*dim), or null for an empty geometry.
   */
  public double[] getMBR() {
    if (ordinates == null || ordinates.length < dim)
      return null;
    double[] mbr = new double[2 * dim];
    for (int d = 0; d < dim; d++) {
      mbr[d] = mbr[dim + d] = ordinates[d];
      for (int i = dim + d; i < ordinates.length; i += dim) {
        mbr[d] = Math.min(mbr[d], ordinates[i]);
        mbr[dim + d] = Math.max(mbr[dim + d], ordinates[i]);
      }
    }
    return mbr;
  }
}
