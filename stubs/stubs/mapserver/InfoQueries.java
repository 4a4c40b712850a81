/*
 * Part of the stand-in for the map server (see MapServerStub): stands in for the server's spatial
 * database behind info_request and info_select_request - an embedded in-memory H2 database named
 * MDSYS holding the catalogue's feature tables, with the spatial functions of Spatial registered
 * under their MDSYS names - and answers the typed feature queries and query_transform_srid.
 */
package stubs.mapserver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Runs the info requests on the embedded database; replies are ROW tables.
 */
public class InfoQueries {
  Connection db;
  Catalogue cat;

  /**
   * Opens the database, registers the spatial functions and loads the catalogue's features.
   */
  public InfoQueries(Catalogue cat) throws Exception {
    this.cat = cat;
    db = DriverManager.getConnection("jdbc:h2:mem:MDSYS;MODE=Oracle");
    Statement st = db.createStatement();
    st.execute("CREATE SCHEMA IF NOT EXISTS MDSYS");
    st.execute("CREATE SCHEMA IF NOT EXISTS SDO_CS");
    String[][] fns = {{"MDSYS.SDO_GEOMETRY", "geometry"}, {"MDSYS.SDO_POINT_TYPE", "pointType"},
      {"MDSYS.SDO_ELEM_INFO_ARRAY", "elemInfoArray"}, {"MDSYS.SDO_ORDINATE_ARRAY", "ordinateArray"},
      {"SDO_CS.VIEWPORT_TRANSFORM", "viewportTransform"}, {"MDSYS.SDO_FILTER", "filter"},
      {"MDSYS.SDO_RELATE", "relate"}, {"MDSYS.SDO_NN", "nn"}, {"MDSYS.SDO_WITHIN_DISTANCE", "withinDistance"}};
    for (String[] f : fns)
      st.execute("CREATE ALIAS IF NOT EXISTS " + f[0] + " FOR 'stubs.mapserver.Spatial." + f[1] + "'");
    for (Catalogue.Source s : cat.sources.values())
      for (Catalogue.Theme t : s.themes.values())
        load(st, t);
  }

  /** Creates the theme's table (numeric columns where every value is a number) and fills it. */
  void load(Statement st, Catalogue.Theme t) throws Exception {
    StringBuffer cols = new StringBuffer(), marks = new StringBuffer();
    for (int c = 0; c < t.columns.length; c++) {
      boolean num = true;
      for (String[] v : t.values)
        num &= v[c].matches("-?\\d+(\\.\\d+)?");
      cols.append(t.columns[c]).append(num ? " DECIMAL, " : " VARCHAR, ");
      marks.append("?, ");
    }
    st.execute("DROP TABLE IF EXISTS " + t.table);
    // Here the geometry column is a plain VARCHAR, filled from the MDSYS.SDO_GEOMETRY alias and
    // read back with getString, unlike Oracle Spatial, where a geometry column has the
    // SDO_GEOMETRY object type.
    st.execute("CREATE TABLE " + t.table + " (" + cols + t.geometry + " VARCHAR)");
    PreparedStatement ps = db.prepareStatement("INSERT INTO " + t.table + " VALUES (" + marks
      + "MDSYS.SDO_GEOMETRY(2001, ?, MDSYS.SDO_POINT_TYPE(?, ?, NULL), NULL, NULL))");
    for (int i = 0; i < t.values.size(); i++) {
      int c = 0;
      for (; c < t.columns.length; c++)
        ps.setString(c + 1, t.values.get(i)[c]);
      ps.setInt(c + 1, t.srid);
      ps.setDouble(c + 2, t.points.get(i)[0]);
      ps.setDouble(c + 3, t.points.get(i)[1]);
      ps.executeUpdate();
    }
    Vector<String> g = new Vector<String>();
    ResultSet rs = st.executeQuery("SELECT " + t.geometry + " FROM " + t.table);
    while (rs.next())
      g.add(rs.getString(1));
    Spatial.TABLES.put(t.table, g.toArray(new String[g.size()]));
  }

  /**
   * Answers an info_request (SQL text, typed query or query_transform_srid) or an
   * info_select_request.
   */
  public synchronized String answer(Element req) throws Exception {
    String type = req.getAttribute("type");
    if (type.length() == 0)
      return rows(db.prepareStatement(req.getTextContent().trim()), new Vector<Object>());
    Element q = Catalogue.child(req, type), te = Catalogue.child(req, "theme");
    double[] o = Spatial.ords(q.getTextContent());
    if (type.equals("query_transform_srid")) {
      int to = q.hasAttribute("out_srid") ? Integer.parseInt(q.getAttribute("out_srid"))
        : cat.theme(req.getAttribute("datasource"), te.getAttribute("name")).srid;
      o = Spatial.transform(o, Integer.parseInt(q.getAttribute("in_srid")), to);
      PreparedStatement ps = db.prepareStatement("SELECT CAST(? AS DOUBLE) X, CAST(? AS DOUBLE) Y");
      Vector<Object> p = new Vector<Object>();
      p.add(o[0]);
      p.add(o[1]);
      return rows(ps, p);
    }
    Catalogue.Theme t = cat.theme(req.getAttribute("datasource"), te.getAttribute("name"));
    if (t == null)
      throw new Exception("unknown theme " + te.getAttribute("name"));
    Vector<Object> p = new Vector<Object>();
    String point = "MDSYS.SDO_GEOMETRY(2001, NULL, MDSYS.SDO_POINT_TYPE(?, ?, NULL), NULL, NULL)";
    String cond;
    if (type.equals("query_within_rectangle") || type.equals("query_within_area")) {
      String marks = "?";
      for (int i = 1; i < o.length; i++)
        marks += ", ?";
      cond = "MDSYS.SDO_RELATE(" + t.geometry + ", MDSYS.SDO_GEOMETRY(2003, NULL, NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, "
        + (type.equals("query_within_area") ? 1 : 3) + "), MDSYS.SDO_ORDINATE_ARRAY(" + marks + ")), 'mask=ANYINTERACT') = 'TRUE'";
    } else if (type.equals("query_within_radius"))
      cond = "MDSYS.SDO_WITHIN_DISTANCE(" + t.geometry + ", " + point + ", ?) = 'TRUE'";
    else if (type.equals("query_at_point"))
      cond = "MDSYS.SDO_RELATE(" + t.geometry + ", " + point + ", 'mask=ANYINTERACT') = 'TRUE'";
    else if (type.equals("query_nn"))
      cond = "MDSYS.SDO_NN(" + t.geometry + ", " + point + ", ?) = 'TRUE'";
    else
      throw new Exception("unknown query type " + type);
    for (double d : o)
      p.add(d);
    if (type.equals("query_within_radius"))
      p.add("distance=" + q.getAttribute("radius"));
    if (type.equals("query_nn"))
      p.add("sdo_num_res=" + q.getAttribute("k"));
    String extra = te.getAttribute("extra_condition");
    return rows(db.prepareStatement("SELECT " + te.getAttribute("attr_columns") + " FROM " + t.table + " WHERE " + cond
      + (extra.length() > 0 ? " AND (" + extra + ")" : "")), p);
  }

  /** Runs the statement with the parameters and writes the rows as a ROW table. */
  static String rows(PreparedStatement ps, Vector<Object> params) throws Exception {
    for (int i = 0; i < params.size(); i++)
      ps.setObject(i + 1, params.get(i));
    ResultSet rs = ps.executeQuery();
    ResultSetMetaData md = rs.getMetaData();
    StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ROWSET>\n");
    for (int n = 1; rs.next(); n++) {
      sb.append("<ROW num=\"").append(n).append("\">");
      for (int c = 1; c <= md.getColumnCount(); c++) {
        String v = rs.getString(c);
        sb.append('<').append(md.getColumnLabel(c)).append('>').append(v == null ? "" : MapServerStub.esc(v))
          .append("</").append(md.getColumnLabel(c)).append('>');
      }
      sb.append("</ROW>\n");
    }
    ps.close();
    return sb.append("</ROWSET>\n").toString();
  }
}
