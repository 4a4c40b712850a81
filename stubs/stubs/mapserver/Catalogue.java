/*
 * Part of the stand-in for the map server (see MapServerStub): stands in for the server's metadata
 * in its spatial database - data sources, base maps, predefined themes and their point features,
 * styles and map cache instances - read from the small catalogue file (catalogue.xml).
 */
package stubs.mapserver;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The catalogue: data sources by upper-cased name, in file order.
 */
public class Catalogue {
  final LinkedHashMap<String, Source> sources = new LinkedHashMap<String, Source>();

  /** A data source with its base maps, styles, themes and cache instances. */
  static class Source {
    String name;
    int srid, mappers;
    LinkedHashMap<String, String[]> maps = new LinkedHashMap<String, String[]>();
    LinkedHashMap<String, String[]> styles = new LinkedHashMap<String, String[]>(); // name, type, color, description
    LinkedHashMap<String, Theme> themes = new LinkedHashMap<String, Theme>();
    Vector<String> caches = new Vector<String>();
  }

  /** A predefined theme over a table of point features (or, made by MapRenderer, a JDBC theme's rows). */
  static class Theme {
    String name, table, geometry, renderStyle, labelStyle;
    String[] columns;
    int srid;
    /** Which of a feature's values is its label (the SVG info); -1: none. */
    int label = 0;
    LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
    Vector<double[]> points = new Vector<double[]>();
    Vector<String[]> values = new Vector<String[]>();
  }

  /**
   * Reads the catalogue file.
   */
  public Catalogue(File file) throws Exception {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    for (Element d : children(root, "data_source")) {
      Source s = addSource(d.getAttribute("name"), Integer.parseInt(d.getAttribute("mappers")));
      s.srid = Integer.parseInt(d.getAttribute("srid"));
      for (Element m : children(d, "map"))
        s.maps.put(m.getAttribute("name").toUpperCase(), new String[] {m.getAttribute("name"), m.getAttribute("themes")});
      for (Element st : children(d, "style"))
        s.styles.put(st.getAttribute("name").toUpperCase(), new String[] {st.getAttribute("name"),
          st.getAttribute("type"), st.getAttribute("color"), st.getAttribute("description")});
      for (Element c : children(d, "cache_instance"))
        s.caches.add(c.getAttribute("name"));
      for (Element te : children(d, "theme")) {
        Theme t = new Theme();
        t.srid = s.srid;
        NamedNodeMap at = te.getAttributes();
        for (int i = 0; i < at.getLength(); i++)
          t.attrs.put(at.item(i).getNodeName(), at.item(i).getNodeValue());
        t.name = t.attrs.remove("name");
        t.table = t.attrs.remove("table");
        t.geometry = t.attrs.remove("geometry");
        t.columns = t.attrs.remove("columns").split(",");
        t.renderStyle = t.attrs.remove("render_style");
        t.labelStyle = t.attrs.remove("label_style");
        for (Element f : children(te, "f")) {
          t.points.add(new double[] {Double.parseDouble(f.getAttribute("x")), Double.parseDouble(f.getAttribute("y"))});
          String[] v = new String[t.columns.length];
          for (int i = 0; i < v.length; i++)
            v[i] = f.getAttribute(t.columns[i]);
          t.values.add(v);
        }
        s.themes.put(t.name.toUpperCase(), t);
      }
    }
  }

  /**
   * Adds an empty data source (add_data_source), or returns the one of that name.
   */
  synchronized Source addSource(String name, int mappers) {
    Source s = sources.get(name.toUpperCase());
    if (s == null) {
      s = new Source();
      s.name = name;
      s.mappers = mappers;
      sources.put(name.toUpperCase(), s);
    }
    return s;
  }

  /** The data source of that name, or null. */
  synchronized Source source(String name) {
    return name == null ? null : sources.get(name.toUpperCase());
  }

  /** The theme of that name in the data source, or null. */
  Theme theme(String source, String name) {
    Source s = source(source);
    return s == null || name == null ? null : s.themes.get(name.toUpperCase());
  }

  /** The style [name, type, color, description] of that name in the data source, or null. */
  String[] style(String source, String name) {
    Source s = source(source);
    return s == null || name == null ? null : s.styles.get(name.toUpperCase());
  }

  /** The child elements of e with that tag name. */
  static Vector<Element> children(Element e, String tag) {
    Vector<Element> v = new Vector<Element>();
    NodeList nl = e.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
      if (nl.item(i) instanceof Element && ((Element) nl.item(i)).getTagName().equals(tag))
        v.add((Element) nl.item(i));
    return v;
  }

  /** The first child element of e with that tag name, or null. */
  static Element child(Element e, String tag) {
    Vector<Element> v = children(e, tag);
    return v.isEmpty() ? null : v.get(0);
  }
}
