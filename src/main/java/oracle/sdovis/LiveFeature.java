package oracle.sdovis;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.io.Serializable;

/**
 * An interactive feature of a rendered map, in device (image pixel)
 * coordinates. The server sends live features inside a MapResponse.
 */
public class LiveFeature implements Serializable
{
  static final long serialVersionUID = 1L;

  /** geometry type, as the SimpleGeometry GTYPE codes (1 point, 2 line, 3 polygon, ...) */
  private int geomType;
  /** outline in pixels; null for point features */
  private Path2D.Double shape;
  private double centerX, centerY;
  /** attribute values in the theme's info column order */
  private String[] attrs;

  /**
   * @param geomType geometry type (GTYPE code)
   * @param shape outline in pixel coordinates, null for a point
   * @param centerX x of the point, or of the label/box center
   * @param centerY y of the point, or of the label/box center
   * @param attrs attribute values
   */
  public LiveFeature(int geomType, Shape shape, double centerX, double centerY, String[] attrs)
  {
    this.geomType = geomType;
    this.shape = (shape == null) ? null : new Path2D.Double(shape);
    this.centerX = centerX;
    this.centerY = centerY;
    this.attrs = attrs;
  }

  public Shape getShape() { return shape; }

  public double getCenterX() { return centerX; }

  public double getCenterY() { return centerY; }

  public String[] getAttrs() { return attrs; }

  public int getGeomType() { return geomType; }
}
