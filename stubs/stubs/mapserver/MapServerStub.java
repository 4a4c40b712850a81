/*
 * Stand-in for the map server that the client library (MapViewer, MapCustomClient) talks to - a
 * renderer backed by a spatial database, a host this machine lacks. A plain HTTP server on
 * 127.0.0.1 that answers every request the client posts (xml_request=...), computed from the
 * request and the catalogue file: non_map_request, map_request (MapRenderer), info_request and
 * info_select_request (InfoQueries), map_cache_admin_request; it also serves the map images it made.
 *
 * Start: mvn -q compile exec:java -Dexec.args=PORT   (port default 8080, or -Dmapserver.port=PORT;
 * catalogue file: -Dmapserver.catalogue=FILE, default stubs/stubs/mapserver/catalogue.xml).
 * Service URL for the client: http://127.0.0.1:PORT/mapviewer/omserver
 */
package stubs.mapserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;

/**
 * The stand-in server.
 */
public class MapServerStub {
  static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
  HttpServer server;
  Catalogue cat;
  InfoQueries info;
  MapRenderer renderer;
  /** Images made, by file name (the latest 200). */
  final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>() {
    protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) {
      return size() > 200;
    }
  };
  int imageCount = 0;

  /**
   * Starts the server on 127.0.0.1:port (0 = a free port) with the catalogue file.
   */
  public MapServerStub(int port, File catalogue) throws Exception {
    cat = new Catalogue(catalogue);
    info = new InfoQueries(cat);
    renderer = new MapRenderer(this);
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", ex -> handle(ex));
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("mapserver.port", "8080"));
    MapServerStub s = new MapServerStub(port, new File(System.getProperty("mapserver.catalogue",
      "stubs/stubs/mapserver/catalogue.xml")));
    System.out.println("Map server stand-in: http://127.0.0.1:" + s.getPort() + "/mapviewer/omserver");
  }

  void handle(HttpExchange ex) {
    byte[] out;
    String type = "text/xml; charset=UTF-8";
    try {
      String path = ex.getRequestURI().getPath();
      String file = path.substring(path.lastIndexOf('/') + 1);
      byte[] img;
      synchronized (images) {
        img = images.get(file);
      }
      if (img != null) {
        out = img;
        type = MapRenderer.mimeType(file);
      } else {
        Element req = parse(decode(ex.getRequestBody().readAllBytes()));
        String root = req.getTagName();
        Object r;
        if (root.equals("non_map_request"))
          r = nonMap(firstChild(req));
        else if (root.equals("map_cache_admin_request"))
          r = cacheStatus();
        else if (root.startsWith("info_"))
          r = info.answer(req);
        else if (root.equals("map_request"))
          r = renderer.answer(req, "http://" + ex.getRequestHeaders().getFirst("Host"));
        else
          throw new Exception("unknown request " + root);
        if (r instanceof byte[]) {
          out = (byte[]) r;
          type = "application/octet-stream";
        } else
          out = ((String) r).getBytes("UTF-8");
      }
    } catch (Exception e) {
      out = (HEAD + "<error succeed=\"false\" error_code=\"FAILURE\" message=\"" + esc(String.valueOf(e)) + "\" />\n").getBytes();
    }
    try {
      ex.getResponseHeaders().set("Content-Type", type);
      ex.sendResponseHeaders(200, out.length);
      OutputStream os = ex.getResponseBody();
      os.write(out);
      os.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static Element firstChild(Element e) {
    for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        return (Element) n;
    throw new IllegalArgumentException("empty " + e.getTagName());
  }

  /**
   * The form field xml_request as text: everything after the first "xml_request=", %HH decoded
   * (a % without two hex digits stays), + as a blank, then UTF-8.
   */
  static String decode(byte[] body) throws Exception {
    String ascii = new String(body, "ISO-8859-1");
    int i = ascii.indexOf("xml_request=");
    ByteArrayOutputStream b = new ByteArrayOutputStream(body.length);
    for (i = i < 0 ? 0 : i + 12; i < body.length; i++) {
      int c = body[i];
      if (c == '%' && i + 2 < body.length && Character.digit(body[i + 1], 16) >= 0 && Character.digit(body[i + 2], 16) >= 0) {
        c = Integer.parseInt(ascii.substring(i + 1, i + 3), 16);
        i += 2;
      } else if (c == '+')
        c = ' ';
      b.write(c);
    }
    return b.toString("UTF-8");
  }

  /**
   * Parses the request XML; a map_request that does not parse is parsed again without its
   * dynamic styles (the parts the client can write malformed); the map is then drawn in the
   * catalogue's colours.
   */
  static Element parse(String xml) throws Exception {
    try {
      javax.xml.parsers.DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      db.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()); // throws, prints nothing
      return db.parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8"))).getDocumentElement();
    } catch (org.xml.sax.SAXException e) {
      int i = xml.indexOf("<styles>"), j = xml.lastIndexOf("</styles>");
      if (i < 0 || j < i)
        throw e;
      return parse(xml.substring(0, i) + xml.substring(j + 9));
    }
  }

  /** Answers a non_map_request element from the catalogue. */
  String nonMap(Element r) throws Exception {
    String op = r.getTagName(), attrs = "", body = "";
    Catalogue.Source s = cat.source(r.getAttribute("data_source"));
    boolean ok = true;
    if (op.equals("list_data_sources")) {
      synchronized (cat) {
        for (Catalogue.Source d : cat.sources.values())
          body += "<data_source name=\"" + esc(d.name) + "\" />";
      }
    } else if (op.equals("data_source_exists"))
      attrs = " exists=\"" + (s != null) + "\"";
    else if (op.equals("add_data_source"))
      cat.addSource(r.getAttribute("name"), Integer.parseInt(r.getAttribute("number_of_mappers")));
    else if (op.equals("style_exists"))
      attrs = " exists=\"" + (cat.style(r.getAttribute("data_source"), r.getAttribute("style_name")) != null) + "\"";
    else if (op.equals("number_available_mappers"))
      attrs = " count=\"" + (s == null ? 0 : s.mappers) + "\"";
    else if (s == null)
      ok = false;
    else if (op.equals("list_maps"))
      for (String[] m : s.maps.values())
        body += "<map name=\"" + esc(m[0]) + "\" />";
    else if (op.equals("list_styles")) {
      for (String[] st : s.styles.values())
        if (!r.hasAttribute("style_type") || st[1].equalsIgnoreCase(r.getAttribute("style_type")))
          body += "<style name=\"" + esc(st[0]) + "\" />";
    } else if (op.equals("list_predefined_themes")) {
      String[] m = r.getAttribute("map").length() == 0 ? null : s.maps.get(r.getAttribute("map").toUpperCase());
      if (m == null && r.getAttribute("map").length() > 0)
        ok = false;
      for (String n : !ok ? new String[0] : m == null ? s.themes.keySet().toArray(new String[0]) : m[1].split(","))
        if (s.themes.containsKey(n.toUpperCase())) {
          Catalogue.Theme t = s.themes.get(n.toUpperCase());
          body += "<theme name=\"" + esc(t.name) + "\"";
          for (Map.Entry<String, String> a : t.attrs.entrySet())
            body += " " + a.getKey() + "=\"" + esc(a.getValue()) + "\"";
          body += " />";
        }
    } else if (op.equals("list_theme_styles")) {
      Catalogue.Theme t = cat.theme(s.name, r.getAttribute("theme"));
      ok = t != null;
      for (int i = 0; ok && i < 2; i++) {
        String[] st = cat.style(s.name, i == 0 ? t.renderStyle : t.labelStyle);
        if (st != null)
          body += "<style name=\"" + esc(st[0]) + "\" type=\"" + st[1] + "\" render=\"" + (i == 0) + "\" label=\"" + (i == 1)
            + "\" highlight=\"false\" description=\"" + esc(st[3]) + "\" />";
      }
    } else
      throw new Exception("unknown request " + op);
    return HEAD + "<non_map_response><" + op + " succeed=\"" + ok + "\"" + attrs + ">" + body + "</" + op
      + "></non_map_response>\n";
  }

  /** The cache instances of all data sources (get_cache_status). */
  String cacheStatus() {
    String body = "";
    synchronized (cat) {
      for (Catalogue.Source s : cat.sources.values())
        for (String c : s.caches)
          body += "<cache_instance name=\"" + esc(c) + "\" data_source=\"" + esc(s.name) + "\" />";
    }
    return HEAD + "<cache_status>" + body + "</cache_status>\n";
  }

  /** Stores an image under a new file name with the extension and returns the name. */
  String store(byte[] img, String ext) {
    synchronized (images) {
      String name = "map" + (++imageCount) + "." + ext;
      images.put(name, img);
      return name;
    }
  }

  /** XML escape of a value; the client does not decode entities in ROW values. */
  static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
