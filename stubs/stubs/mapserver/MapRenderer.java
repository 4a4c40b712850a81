/*
 * Part of the stand-in for the map server (see MapServerStub): stands in for the server's map
 * renderer behind map_request - works out the extent (box, center with size or scale, bounding
 * themes or the features' full extent) fitted to the device size, draws a plain image (background,
 * the themes' features and the request's geo features as simple marks) served under a URL of its
 * own, and replies by format: map_response for the URL formats, a serialized MapResponse for the
 * raw formats, svg_response for the SVG stream, and legend images for legend requests. Of the
 * request's own themes only JDBC themes are drawn: their SQL runs as given on the database of the
 * info requests, a mark per row at its point. Styles are the request's own, then the catalogue's.
 */
package stubs.mapserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.lbs.mapcommon.MapResponse;
import oracle.sdovis.LiveFeature;

/**
 * Renders map requests.
 */
public class MapRenderer {
  MapServerStub srv;

  public MapRenderer(MapServerStub srv) {
    this.srv = srv;
  }

  /** One map being drawn: extent, device size, rotation and the pixel transform. */
  static class View {
    double[] box;
    int w, h, srid;
    double rot;

    /** Map point to pixel (the map turned by the rotation around its center). */
    double[] px(double x, double y) {
      double cx = (box[0] + box[2]) / 2, cy = (box[1] + box[3]) / 2, a = Math.toRadians(rot);
      double rx = (x - cx) * Math.cos(a) - (y - cy) * Math.sin(a) + cx, ry = (x - cx) * Math.sin(a) + (y - cy) * Math.cos(a) + cy;
      return new double[] {(rx - box[0]) * w / (box[2] - box[0]), (box[3] - ry) * h / (box[3] - box[1])};
    }

    boolean inView(double[] p) {
      return p[0] >= 0 && p[0] <= w && p[1] >= 0 && p[1] <= h;
    }
  }

  /**
   * Answers a map_request: a String reply, or bytes for the raw and stream formats.
   */
  public Object answer(Element req, String base) throws Exception {
    String format = req.getAttribute("format");
    Element legend = Catalogue.child(req, "legend_request");
    if (legend != null)
      return legend(req, legend, format, base);
    Catalogue.Source s = srv.cat.source(req.getAttribute("datasource"));
    if (s == null)
      throw new Exception("unknown data source " + req.getAttribute("datasource"));
    View v = new View();
    v.w = num(req, "width", 500);
    v.h = num(req, "height", 375);
    v.srid = num(req, "srid", 0) > 0 ? num(req, "srid", 0) : s.srid;
    v.rot = req.hasAttribute("rotation") ? Double.parseDouble(req.getAttribute("rotation")) : 0;

    // themes: the base map's, then the request's (JDBC themes with their rows), each once
    Vector<Catalogue.Theme> themes = new Vector<Catalogue.Theme>();
    LinkedHashMap<String, Catalogue.Theme> jdbc = new LinkedHashMap<String, Catalogue.Theme>();
    String names = s.maps.containsKey(req.getAttribute("basemap").toUpperCase()) ? s.maps.get(req.getAttribute("basemap").toUpperCase())[1] : "";
    Element te = Catalogue.child(req, "themes");
    if (te != null)
      for (Element t : Catalogue.children(te, "theme")) {
        names += "," + t.getAttribute("name");
        if (Catalogue.child(t, "jdbc_query") != null)
          jdbc.put(t.getAttribute("name").toUpperCase(), jdbcTheme(t));
      }
    for (String n : names.split(",")) {
      Catalogue.Theme t = jdbc.getOrDefault(n.trim().toUpperCase(), s.themes.get(n.trim().toUpperCase()));
      if (t != null && !themes.contains(t))
        themes.add(t);
    }
    // geo features (with the map center when it has a style)
    Vector<Element> geo = Catalogue.children(req, "geoFeature");
    Element center = Catalogue.child(req, "center"), box = Catalogue.child(req, "box"), bound = Catalogue.child(req, "bounding_themes");
    if (center != null && Catalogue.child(center, "geoFeature").hasAttribute("render_style"))
      geo.add(Catalogue.child(center, "geoFeature"));

    // extent
    double aspect = (double) v.w / v.h;
    if (box != null) {
      v.box = Spatial.mbr(coords(box, v.srid));
      if ("false".equals(box.getAttribute("preserve_aspect_ratio")))
        aspect = 0;
    } else if (center != null) {
      double[] c = coords(Catalogue.child(center, "geoFeature"), v.srid);
      double size = center.hasAttribute("size") ? Double.parseDouble(center.getAttribute("size"))
        : Double.parseDouble(center.getAttribute("scale")) * v.h / 96;
      v.box = new double[] {c[0], c[1] - size / 2, c[0], c[1] + size / 2};
    } else {
      Vector<Double> o = new Vector<Double>();
      String only = bound == null ? null : "," + bound.getTextContent().trim().toUpperCase() + ",";
      for (Catalogue.Theme t : bound == null ? themes : s.themes.values())
        if (only == null || only.contains("," + t.name.toUpperCase() + ","))
          for (double[] p : t.points)
            for (double d : Spatial.transform(p, t.srid, v.srid))
              o.add(d);
      for (Element g : bound == null ? geo : new Vector<Element>())
        for (double d : coords(g, v.srid))
          o.add(d);
      double[] a = new double[o.size()];
      for (int i = 0; i < a.length; i++)
        a[i] = o.get(i);
      v.box = a.length == 0 ? new double[] {-180, -90, 180, 90} : Spatial.mbr(a);
      double m = bound != null && bound.hasAttribute("border_margin") ? Double.parseDouble(bound.getAttribute("border_margin")) : 0.05;
      double dx = Math.max(v.box[2] - v.box[0], 1e-3) * m, dy = Math.max(v.box[3] - v.box[1], 1e-3) * m;
      v.box = new double[] {v.box[0] - dx, v.box[1] - dy, v.box[2] + dx, v.box[3] + dy};
    }
    if (aspect > 0) { // fit to the device: widen the narrower side about the center
      double bw = v.box[2] - v.box[0], bh = v.box[3] - v.box[1], cx = (v.box[0] + v.box[2]) / 2, cy = (v.box[1] + v.box[3]) / 2;
      if (bw < bh * aspect)
        bw = bh * aspect;
      else
        bh = bw / aspect;
      v.box = new double[] {cx - bw / 2, cy - bh / 2, cx + bw / 2, cy + bh / 2};
    }

    // image
    boolean jpeg = format.startsWith("JPEG");
    BufferedImage img = new BufferedImage(v.w, v.h, jpeg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    if (!"true".equals(req.getAttribute("transparent"))) {
      g.setColor(color(req.getAttribute("bgcolor"), new Color(0xa6caf0)));
      g.fillRect(0, 0, v.w, v.h);
    }
    StringBuffer svg = new StringBuffer("<g id=\"geofeatures\" >\n");
    for (Element f : geo) {
      g.setColor(styleColor(req, s, f.getAttribute("render_style"), Color.blue));
      double[] o = coords(f, v.srid);
      Path2D.Double path = new Path2D.Double();
      String d = "";
      for (int i = 0; i + 1 < o.length; i += 2) {
        double[] p = v.px(o[i], o[i + 1]);
        if (i == 0) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
        d += (i == 0 ? "M" : "L") + (float) p[0] + "," + (float) p[1] + " ";
      }
      String info = MapServerStub.esc(f.getAttribute("label"));
      if (o.length == 2) {
        g.fillRect((int) path.getCurrentPoint().getX() - 4, (int) path.getCurrentPoint().getY() - 4, 9, 9);
        svg.append("<rect transform=\"translate(" + (float) path.getCurrentPoint().getX() + "," + (float) path.getCurrentPoint().getY()
          + ")\" x=\"-4\" y=\"-4\" width=\"9\" height=\"9\" fill=\"" + hex(g.getColor()) + "\" info=\"" + info + "\" />\n");
      } else if (f.getElementsByTagName("Polygon").getLength() > 0) {
        path.closePath();
        g.fill(path);
        svg.append("<path d=\"" + d + "Z\" fill=\"" + hex(g.getColor()) + "\" info=\"" + info + "\" />\n");
      } else {
        g.setStroke(new BasicStroke(2));
        g.draw(path);
        svg.append("<path d=\"" + d + "\" fill=\"none\" stroke=\"" + hex(g.getColor()) + "\" info=\"" + info + "\" />\n");
      }
    }
    svg.append("</g>\n");
    Vector<LiveFeature> live = new Vector<LiveFeature>();
    String themeList = "";
    for (Catalogue.Theme t : themes) {
      Color c = styleColor(req, s, t.renderStyle, Color.darkGray);
      svg.append("<g id=\"theme_" + MapServerStub.esc(t.name.toUpperCase()) + "\" fill=\"" + hex(c) + "\" >\n");
      for (int i = 0; i < t.points.size(); i++) {
        double[] m = Spatial.transform(t.points.get(i), t.srid, v.srid), p = v.px(m[0], m[1]);
        if (!v.inView(p))
          continue;
        g.setColor(c);
        g.fillOval((int) p[0] - 4, (int) p[1] - 4, 9, 9);
        g.setColor(Color.black);
        g.drawOval((int) p[0] - 4, (int) p[1] - 4, 9, 9);
        live.add(new LiveFeature(1, null, p[0], p[1], t.values.get(i)));
        svg.append("<circle transform=\"translate(" + (float) p[0] + "," + (float) p[1] + ")\" r=\"4\" info=\""
          + (t.label < 0 ? "" : MapServerStub.esc(t.values.get(i)[t.label])) + "\" />\n");
      }
      svg.append("</g>\n");
      themeList += "<theme name=\"" + MapServerStub.esc(t.name) + "\" />";
    }
    g.dispose();

    String ext = ext(format);
    String meta = "<coordinates>" + v.box[0] + "," + v.box[1] + " " + v.box[2] + "," + v.box[3] + "</coordinates>\n"
      + "<transform matrix=\"" + (v.box[2] - v.box[0]) / v.w + ",0.0,0.0," + -(v.box[3] - v.box[1]) / v.h + "," + v.box[0] + "," + v.box[3] + "\" />\n"
      + "<themes>" + themeList + "</themes>\n";
    String svgDoc = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + v.w + "\" height=\"" + v.h + "\">\n<rect width=\"" + v.w
      + "\" height=\"" + v.h + "\" fill=\"" + hex(color(req.getAttribute("bgcolor"), new Color(0xa6caf0))) + "\" />\n" + svg + "</svg>\n";
    if (format.equals("SVG_STREAM"))
      return MapServerStub.HEAD + "<svg_response>\n" + meta + svgDoc + "</svg_response>\n";
    if (format.equals("JAVA_IMAGE") || format.equals("RAW_COMPRESSED")) {
      MapResponse r = new MapResponse();
      r.setImage(img);
      r.setMbr(v.box);
      r.setAffineTransform(new AffineTransform((v.box[2] - v.box[0]) / v.w, 0, 0, -(v.box[3] - v.box[1]) / v.h, v.box[0], v.box[3]));
      r.setRotation(v.rot);
      r.setSRID(v.srid);
      String[] tn = new String[themes.size()];
      for (int i = 0; i < tn.length; i++)
        tn[i] = themes.get(i).name;
      r.setThemeNames(tn);
      r.setLiveFeatures(live.toArray(new LiveFeature[live.size()]));
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(b);
      oos.writeObject(r);
      oos.close();
      return b.toByteArray();
    }
    byte[] bytes = ext.startsWith("svg") ? (MapServerStub.HEAD + svgDoc).getBytes("UTF-8") : encode(img, ext);
    if (ext.equals("svgz"))
      bytes = gzip(bytes);
    if (format.endsWith("_STREAM"))
      return bytes;
    return MapServerStub.HEAD + "<map_response error_code=\"SUCCESS\">\n<image url=\"" + base + "/mapviewer/images/"
      + srv.store(bytes, ext) + "\" />\n" + meta + "<rotation angle=\"" + v.rot + "\" />\n</map_response>\n";
  }

  /**
   * A JDBC theme: its jdbc_query run as given on the info requests' database, a feature per row
   * at the point in the spatial column, with the other columns as its values.
   */
  Catalogue.Theme jdbcTheme(Element te) throws Exception {
    Element q = Catalogue.child(te, "jdbc_query");
    Catalogue.Theme t = new Catalogue.Theme();
    t.name = te.getAttribute("name");
    t.renderStyle = q.getAttribute("render_style");
    t.label = -1;
    synchronized (srv.info) {
      ResultSet rs = srv.info.db.prepareStatement(q.getTextContent().trim()).executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      while (rs.next()) {
        Vector<String> v = new Vector<String>();
        for (int c = 1; c <= md.getColumnCount(); c++)
          if (md.getColumnLabel(c).equalsIgnoreCase(q.getAttribute("spatial_column"))) {
            t.srid = Integer.parseInt(rs.getString(c).split(";")[1]);
            t.points.add(Spatial.ords(rs.getString(c)));
          } else {
            if (md.getColumnLabel(c).equalsIgnoreCase(q.getAttribute("label_column")))
              t.label = v.size();
            v.add(rs.getString(c));
          }
        t.values.add(v.toArray(new String[v.size()]));
      }
      rs.getStatement().close();
    }
    return t;
  }

  /**
   * The colour of a render style: among the request's styles, its first fill (else stroke)
   * colour; else the catalogue style's colour; else dflt.
   */
  Color styleColor(Element req, Catalogue.Source s, String name, Color dflt) {
    Element styles = Catalogue.child(req, "styles");
    for (Element st : styles == null ? new Vector<Element>() : Catalogue.children(styles, "style"))
      if (st.getAttribute("name").equalsIgnoreCase(name)) {
        String css = st.getAttribute("style");
        NodeList all = st.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++)
          css += ";" + ((Element) all.item(i)).getAttribute("style");
        for (String p : new String[] {"fill", "stroke"}) {
          Matcher m = Pattern.compile("(^|[;\\s])" + p + ":\\s*(#[0-9a-fA-F]{6})").matcher(css);
          if (m.find())
            return color(m.group(2), dflt);
        }
      }
    String[] st = srv.cat.style(s.name, name);
    return color(st == null ? null : st[2], dflt);
  }

  /**
   * A legend image of the themes to show (or all themes of the data source): a mark in the render
   * style's colour and the theme name per row, under the title.
   */
  Object legend(Element req, Element lr, String format, String base) throws Exception {
    Catalogue.Source s = srv.cat.source(req.getAttribute("datasource"));
    Vector<Catalogue.Theme> themes = new Vector<Catalogue.Theme>();
    for (Element t : Catalogue.children(lr, "theme_to_show"))
      if (srv.cat.theme(req.getAttribute("datasource"), t.getAttribute("name")) != null)
        themes.add(srv.cat.theme(req.getAttribute("datasource"), t.getAttribute("name")));
    if (themes.isEmpty() && s != null)
      themes.addAll(s.themes.values());
    BufferedImage img = new BufferedImage(200, 24 * (themes.size() + 1), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(color(lr.getAttribute("bgcolor"), Color.white));
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    g.setColor(Color.black);
    g.drawString(lr.getAttribute("title"), 6, 16);
    for (int i = 0; i < themes.size(); i++) {
      String[] st = srv.cat.style(s.name, themes.get(i).renderStyle);
      g.setColor(color(st == null ? null : st[2], Color.darkGray));
      g.fillOval(8, 24 * (i + 1) + 6, 10, 10);
      g.setColor(Color.black);
      g.drawString(themes.get(i).name, 26, 24 * (i + 1) + 16);
    }
    g.dispose();
    byte[] bytes = encode(img, format.startsWith("GIF") ? "gif" : "png");
    if (format.endsWith("_STREAM"))
      return bytes;
    return MapServerStub.HEAD + "<legend_response error_code=\"SUCCESS\">\n<image url=\"" + base + "/mapviewer/images/"
      + srv.store(bytes, format.startsWith("GIF") ? "gif" : "png") + "\" />\n</legend_response>\n";
  }

  /**
   * The x,y pairs of the first coordinates element under e, in the map's SRID (from the srsName
   * "SDO:n" of the element that holds them, when it names one).
   */
  static double[] coords(Element e, int srid) {
    Element c = (Element) e.getElementsByTagName("coordinates").item(0);
    String[] t = c.getTextContent().trim().split("[,\\s]+");
    double[] o = new double[t.length];
    for (int i = 0; i < t.length; i++)
      o[i] = Double.parseDouble(t[i]);
    for (Element p = c; p != e.getParentNode(); p = (Element) p.getParentNode())
      if (p.getAttribute("srsName").startsWith("SDO:"))
        return Spatial.transform(o, Integer.parseInt(p.getAttribute("srsName").substring(4)), srid);
    return o;
  }

  static int num(Element e, String attr, int dflt) {
    return e.hasAttribute(attr) ? (int) Double.parseDouble(e.getAttribute(attr)) : dflt;
  }

  static Color color(String hex, Color dflt) {
    return hex != null && hex.matches("#[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(hex.substring(1), 16)) : dflt;
  }

  static String hex(Color c) {
    return String.format("#%06x", c.getRGB() & 0xffffff);
  }

  /** The image file type of a format name. */
  static String ext(String format) {
    return format.startsWith("GIF") ? "gif" : format.startsWith("JPEG") ? "jpg" : format.startsWith("SVGZ") ? "svgz"
      : format.startsWith("SVG") ? "svg" : "png";
  }

  static String mimeType(String file) {
    String e = file.substring(file.lastIndexOf('.') + 1);
    return e.equals("jpg") ? "image/jpeg" : e.equals("svg") ? "image/svg+xml" : e.equals("svgz") ? "image/svg+xml" : "image/" + e;
  }

  static byte[] encode(BufferedImage img, String ext) throws Exception {
    if (!ext.equals("png") && img.getType() != BufferedImage.TYPE_INT_RGB) {
      BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
      rgb.createGraphics().drawImage(img, 0, 0, null);
      img = rgb;
    }
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    ImageIO.write(img, ext.equals("jpg") ? "jpeg" : ext, b);
    return b.toByteArray();
  }

  static byte[] gzip(byte[] in) throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    GZIPOutputStream z = new GZIPOutputStream(b);
    z.write(in);
    z.close();
    return b.toByteArray();
  }
}
