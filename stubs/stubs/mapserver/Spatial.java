/*
 * Part of the stand-in for the map server (see MapServerStub): stands in for the spatial functions
 * of the server's database (the MDSYS geometry constructors, SDO_FILTER, SDO_RELATE, SDO_NN,
 * SDO_WITHIN_DISTANCE, SDO_CS.VIEWPORT_TRANSFORM) as small Java functions that the embedded
 * database calls, and for its coordinate transforms between lon/lat (8307, 4326) and web
 * mercator (3857).
 */
package stubs.mapserver;

import java.awt.geom.Path2D;
import java.util.Hashtable;

/**
 * A geometry value is the text "gtype;srid;interpretation;x1,y1,x2,y2,..." (interpretation 3 =
 * rectangle given by two corners, 1 = points or polygon ring).
 */
public class Spatial {
  /** Geometry values of each feature table, for SDO_NN (which needs the whole table). */
  static final Hashtable<String, String[]> TABLES = new Hashtable<String, String[]>();
  static final double R = 6378137.0;

  public static String geometry(Integer gtype, Integer srid, String point, String elemInfo, String ordinates) {
    String interp = "1";
    if (point == null && elemInfo != null)
      interp = elemInfo.substring(elemInfo.lastIndexOf(',') + 1);
    return gtype + ";" + (srid == null ? 0 : srid) + ";" + interp + ";" + (point != null ? point : ordinates);
  }

  public static String pointType(Double x, Double y, Double z) {
    return x + "," + y;
  }

  public static String elemInfoArray(Integer... v) {
    return join(v);
  }

  public static String ordinateArray(Double... v) {
    return join(v);
  }

  /** The window (srid 0: lon/lat) in the given SRID. */
  public static String viewportTransform(String g, Integer srid) {
    String[] p = g.split(";");
    double[] o = transform(ords(g), 8307, srid);
    return p[0] + ";" + srid + ";" + p[2] + ";" + join(o);
  }

  /** 'TRUE' if the bounding boxes of g and the window interact. */
  public static String filter(String g, String w, String params) {
    double[] a = mbr(ords(g)), b = mbr(ords(inSrid(w, g)));
    return bool(a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3]);
  }

  /** 'TRUE' if a vertex of g lies in or on the window (point features), or the window in g. */
  public static String relate(String g, String w, String params) {
    w = inSrid(w, g);
    return bool(inside(g, w) || inside(w, g));
  }

  /** 'TRUE' if g is within the 'distance=D' of the window's first point. */
  public static String withinDistance(String g, String w, String params) {
    return bool(distance(g, inSrid(w, g)) <= Double.parseDouble(param(params, "distance", "0")));
  }

  /** 'TRUE' if g is one of the 'sdo_num_res=K' nearest geometries of its table to the point. */
  public static String nn(String g, String w, String params) {
    w = inSrid(w, g);
    int k = Integer.parseInt(param(params, "sdo_num_res", "1"));
    double d = distance(g, w);
    for (String[] t : TABLES.values()) {
      int nearer = 0;
      boolean in = false;
      for (String o : t) {
        in |= o.equals(g);
        if (distance(o, w) < d)
          nearer++;
      }
      if (in)
        return bool(nearer < k);
    }
    return "FALSE";
  }

  /**
   * Transforms x,y pairs from one SRID to another (lon/lat 8307 or 4326, web mercator 3857);
   * equal SRIDs or an SRID of 0 leave them as they are.
   */
  static double[] transform(double[] o, int from, int to) {
    from = from == 4326 ? 8307 : from;
    to = to == 4326 ? 8307 : to;
    if (from == to || from == 0 || to == 0)
      return o;
    if (!(from == 8307 && to == 3857 || from == 3857 && to == 8307))
      throw new IllegalArgumentException("no transform from SRID " + from + " to " + to);
    double[] r = new double[o.length];
    for (int i = 0; i + 1 < o.length; i += 2) {
      if (to == 3857) {
        r[i] = R * Math.toRadians(o[i]);
        r[i + 1] = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(o[i + 1]) / 2));
      } else {
        r[i] = Math.toDegrees(o[i] / R);
        r[i + 1] = Math.toDegrees(2 * Math.atan(Math.exp(o[i + 1] / R)) - Math.PI / 2);
      }
    }
    return r;
  }

  /** The window w in the SRID of g (when both carry one). */
  static String inSrid(String w, String g) {
    String[] a = w.split(";"), b = g.split(";");
    if (a[1].equals("0") || b[1].equals("0"))
      return w;
    return a[0] + ";" + b[1] + ";" + a[2] + ";" + join(transform(ords(w), Integer.parseInt(a[1]), Integer.parseInt(b[1])));
  }

  /** True if a vertex of a lies in or on the area (rectangle, polygon) or point b. */
  static boolean inside(String a, String b) {
    double[] p = ords(a), q = ords(b);
    String[] bs = b.split(";");
    Path2D.Double ring = new Path2D.Double();
    for (int i = 0; i + 1 < q.length; i += 2)
      if (i == 0) ring.moveTo(q[0], q[1]); else ring.lineTo(q[i], q[i + 1]);
    double[] m = mbr(q);
    for (int i = 0; i + 1 < p.length; i += 2) {
      boolean inBox = p[i] >= m[0] && p[i] <= m[2] && p[i + 1] >= m[1] && p[i + 1] <= m[3];
      if (inBox && (bs[2].equals("3") || !bs[0].endsWith("3") || ring.contains(p[i], p[i + 1])))
        return true;
    }
    return false;
  }

  /** Smallest distance between a vertex of g and the first point of w. */
  static double distance(String g, String w) {
    double[] p = ords(g), q = ords(w);
    double d = Double.MAX_VALUE;
    for (int i = 0; i + 1 < p.length; i += 2)
      d = Math.min(d, Math.hypot(p[i] - q[0], p[i + 1] - q[1]));
    return d;
  }

  static double[] ords(String g) {
    String[] s = g.substring(g.lastIndexOf(';') + 1).split(",");
    double[] o = new double[s.length];
    for (int i = 0; i < s.length; i++)
      o[i] = Double.parseDouble(s[i].trim());
    return o;
  }

  /** {minx, miny, maxx, maxy} of x,y pairs. */
  static double[] mbr(double[] o) {
    double[] m = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
    for (int i = 0; i + 1 < o.length; i += 2) {
      m[0] = Math.min(m[0], o[i]);
      m[1] = Math.min(m[1], o[i + 1]);
      m[2] = Math.max(m[2], o[i]);
      m[3] = Math.max(m[3], o[i + 1]);
    }
    return m;
  }

  static String param(String params, String key, String dflt) {
    for (String kv : params.trim().split("\\s+"))
      if (kv.toLowerCase().startsWith(key + "="))
        return kv.substring(key.length() + 1);
    return dflt;
  }

  static String bool(boolean b) {
    return b ? "TRUE" : "FALSE";
  }

  static String join(Object[] v) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.length; i++)
      sb.append(i > 0 ? "," : "").append(v[i]);
    return sb.toString();
  }

  static String join(double[] v) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.length; i++)
      sb.append(i > 0 ? "," : "").append(v[i]);
    return sb.toString();
  }
}
