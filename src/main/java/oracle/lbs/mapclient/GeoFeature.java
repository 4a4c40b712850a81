package oracle.lbs.mapclient;

import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * An ad-hoc feature of a map request: a point, a line string or a polygon
 * with its render style, label and interaction settings. A point feature
 * also serves as the center of a map request.
 */
public class GeoFeature implements Serializable
{
  static final long serialVersionUID = 1L;

  /** geometry type: 0 none, 1 point, 2 line, 3 polygon */
  private int geomType = 0;
  private double x, y;
  private double[] lineString = null;
  private double[][] polygon = null;
  private int srid = 0;
  private String id = null;
  private String renderStyleName = null;
  private String label = null;
  private String labelStyleName = null;
  private double[] radius = null;
  private Object[] attrs = null;
  private boolean labelAlwaysOn = false;
  private double[] orientation = {0, 0, 0};
  private String hiddenInfo = null;
  private boolean selectableInSVG = false;
  private String onClick = null;

  public GeoFeature()
  {
  }

  /**
   * Creates a point feature.
   */
  public GeoFeature(double x, double y)
  {
    this.x = x;
    this.y = y;
    geomType = 1;
  }

  public int getGeomType() { return geomType; }

  public double getX() { return x; }
  public double getY() { return y; }

  /**
   * Sets a line string, given as x1,y1,x2,y2,...
   */
  public void setLineString(double[] xy)
  {
    lineString = xy;
    geomType = 2;
  }

  /**
   * Sets a polygon: rings[0] is the outer ring, further rings are holes,
   * each given as x1,y1,x2,y2,...
   */
  public void setPolygon(double[][] rings)
  {
    polygon = rings;
    geomType = 3;
  }

  /**
   * Returns the point, or the center of the bounding box of a line or
   * polygon; null when there is no geometry.
   */
  public Point2D getCenterAsPoint2D()
  {
    if (geomType == 1)
      return new Point2D.Double(x, y);
    double[] xy = (geomType == 2) ? lineString : (geomType == 3 && polygon != null && polygon.length > 0) ? polygon[0] : null;
    if (xy == null || xy.length < 2)
      return null;
    double minX = xy[0], maxX = xy[0], minY = xy[1], maxY = xy[1];
    for (int i = 2; i + 1 < xy.length; i += 2)
    {
      minX = Math.min(minX, xy[i]); maxX = Math.max(maxX, xy[i]);
      minY = Math.min(minY, xy[i + 1]); maxY = Math.max(maxY, xy[i + 1]);
    }
    return new Point2D.Double((minX + maxX) / 2, (minY + maxY) / 2);
  }

  public String getID() { return id; }
  public void setID(String id) { this.id = id; }

  /** 0 means the SRID of the map request. */
  public int getSrid() { return srid; }
  public void setSrid(int srid) { this.srid = srid; }

  public String getRenderStyleName() { return renderStyleName; }
  public void setRenderStyleName(String s) { renderStyleName = s; }

  public String getLabel() { return label; }
  public void setLabel(String s) { label = s; }

  public String getLabelStyleName() { return labelStyleName; }
  public void setLabelStyleName(String s) { labelStyleName = s; }

  /** Radii of the circles drawn around a point. */
  public void setRadius(double[] r) { radius = r; }

  /** Attribute values for an advanced render style. */
  public Object[] getAttrs() { return attrs; }
  public void setAttrs(Object[] a) { attrs = a; }

  public void setLabelAlwaysOn(boolean b) { labelAlwaysOn = b; }

  /** Orientation of an oriented point marker; (0,0,0) means not oriented. */
  public void setMarkerOrientation(double ox, double oy, double oz)
  {
    orientation = new double[] {ox, oy, oz};
  }

  public void setHiddenInfo(String s) { hiddenInfo = s; }

  public void setSelectableInSVG(boolean b) { selectableInSVG = b; }

  public void setOnClick(String s) { onClick = s; }

  /**
   * Returns the geoFeature element of the map request.
   */
  public String toXMLString()
  {
    return toXMLString(null, null);
  }

  /**
   * Returns the geoFeature element with the given typeName attributes on
   * the geoFeature and geometricProperty elements (null leaves them out).
   */
  String toXMLString(String typeName, String geomTypeName)
  {
    StringBuffer sb = new StringBuffer(256);
    sb.append("<geoFeature");
    MapRequest.attr(sb, "typeName", typeName);
    MapRequest.attr(sb, "id", id);
    MapRequest.attr(sb, "render_style", renderStyleName);
    MapRequest.attr(sb, "text_style", labelStyleName);
    MapRequest.attr(sb, "label", label);
    if (labelAlwaysOn)
      sb.append(" label_always_on=\"true\"");
    if (radius != null)
      MapRequest.attr(sb, "radius", join(radius));
    if (attrs != null)
    {
      StringBuffer a = new StringBuffer();
      for (int i = 0; i < attrs.length; i++)
        a.append(i > 0 ? "," : "").append(attrs[i]);
      MapRequest.attr(sb, "attribute_values", a.toString());
    }
    if (orientation[0] != 0 || orientation[1] != 0 || orientation[2] != 0)
      sb.append(" orient_x=\"" + orientation[0] + "\" orient_y=\"" + orientation[1] +
                "\" orient_z=\"" + orientation[2] + "\"");
    if (selectableInSVG)
      sb.append(" selectable_in_svg=\"true\"");
    MapRequest.attr(sb, "onclick", onClick);
    MapRequest.attr(sb, "hidden_info", hiddenInfo);
    sb.append(">\n  <geometricProperty");
    MapRequest.attr(sb, "typeName", geomTypeName);
    sb.append(">\n    ");
    String srs = (srid > 0) ? " srsName=\"SDO:" + srid + "\"" : "";
    if (geomType == 1)
      sb.append("<Point" + srs + "><coordinates>" + x + "," + y + "</coordinates></Point>");
    else if (geomType == 2 && lineString != null)
      sb.append("<LineString" + srs + "><coordinates>" + coords(lineString) + "</coordinates></LineString>");
    else if (geomType == 3 && polygon != null)
    {
      sb.append("<Polygon" + srs + ">");
      for (int i = 0; i < polygon.length; i++)
        sb.append(i == 0 ? "<outerBoundaryIs>" : "<innerBoundaryIs>")
          .append("<LinearRing><coordinates>").append(ring(polygon[i])).append("</coordinates></LinearRing>")
          .append(i == 0 ? "</outerBoundaryIs>" : "</innerBoundaryIs>");
      sb.append("</Polygon>");
    }
    sb.append("\n  </geometricProperty>\n</geoFeature>\n");
    return sb.toString();
  }

  /** x1,y1 x2,y2 ... */
  private static String coords(double[] xy)
  {
    StringBuffer sb = new StringBuffer(xy.length * 12);
    for (int i = 0; i + 1 < xy.length; i += 2)
      sb.append(i > 0 ? " " : "").append(xy[i]).append(',').append(xy[i + 1]);
    return sb.toString();
  }

  /** a ring's coordinates, closed by repeating its first point if needed */
  private static String ring(double[] xy)
  {
    int n = xy.length;
    if (n >= 4 && (xy[0] != xy[n - 2] || xy[1] != xy[n - 1]))
      return coords(xy) + " " + xy[0] + "," + xy[1];
    return coords(xy);
  }

  /** v1,v2,... */
  static String join(double[] v)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.length; i++)
      sb.append(i > 0 ? "," : "").append(v[i]);
    return sb.toString();
  }
}
