/*
 * Drives each MapViewer JSP tag the way a container would, on a MockPageContext against the map
 * server from StandInTestBase. tag() calls setPageContext, doStartTag, doInitBody and doAfterBody
 * when the tag buffers a body, and then doEndTag. printed() captures a tag's output by comparing
 * the response content before and after the call. The init tag stores the client in the session
 * under its id and records that id under MapViewerTagUtil.MV_SESSION_ID, and the later tags find
 * the client there. A final test parses the tag library descriptor and checks it against the tag
 * classes.
 */
package oracle.lbs.mapclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.lbs.mapclient.taglib.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The JSP tags driven as a container drives them, on a mock page against the stand-in map server,
 * and the tag library descriptor the container finds them by.
 */
class TagLibraryTest extends StandInTestBase {
  /**
   * JUnit makes a new instance for each test, so every test gets a fresh response, page context
   * and session.
   */
  MockHttpServletResponse resp = new MockHttpServletResponse();
  MockPageContext pc = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), resp);

  /** Page context, doStartTag, the body if the tag asks for one (doInitBody, doAfterBody), doEndTag. */
  int tag(BodyTagSupport t, String body) throws JspException {
    t.setPageContext(pc);
    // A body is supplied only when the tag asks for a buffered one and the caller gives one. With
    // a null body, a tag sees no body content.
    if (t.doStartTag() == BodyTag.EVAL_BODY_BUFFERED && body != null) {
      t.setBodyContent(new MockBodyContent(body, new MockHttpServletResponse()));
      t.doInitBody();
      t.doAfterBody();
    }
    return t.doEndTag();
  }

  /** What the tag writes to the page. */
  String printed(BodyTagSupport t) throws Exception {
    // Only the text after this length is returned, so earlier output on the same response is
    // skipped.
    int n = resp.getContentAsString().length();
    tag(t, null);
    // The page writer buffers its output, so it must be flushed before the response content shows
    // what the tag wrote.
    pc.getOut().flush();
    return resp.getContentAsString().substring(n);
  }

  MapViewer init() throws Exception {
    MapViewerInitTag t = new MapViewerInitTag();
    t.setId("mv");
    t.setUrl(url);
    t.setDatasource("mvdemo");
    tag(t, null);
    // The init tag stores the client in session scope under the id "mv".
    return (MapViewer) pc.getAttribute("mv", PageContext.SESSION_SCOPE);
  }

  /** init, importBaseMap DEMO_MAP, a 600x450 map of the bay area one degree high, run. */
  MapViewer bayPage() throws Exception {
    MapViewer mv = init();
    MapViewerImportBaseMapTag b = new MapViewerImportBaseMapTag();
    b.setName("DEMO_MAP");
    tag(b, null);
    MapViewerSetParamTag p = new MapViewerSetParamTag();
    p.setWidth("600");
    p.setHeight("450");
    p.setCenterX("-122.3");
    p.setCenterY("37.7");
    p.setSize("1.0");
    tag(p, null);
    tag(new MapViewerRunTag(), null);
    return mv;
  }

  MapViewerRunTag run(String action, String factor, String... xy) {
    MapViewerRunTag t = new MapViewerRunTag();
    t.setAction(action);
    t.setFactor(factor);
    // The coordinates come in pairs: two strings set x and y, and four also set x2 and y2.
    if (xy.length > 0) { t.setX(xy[0]); t.setY(xy[1]); }
    if (xy.length > 2) { t.setX2(xy[2]); t.setY2(xy[3]); }
    return t;
  }

  MapViewerIdentifyTag identify(int... xy) {
    MapViewerIdentifyTag t = new MapViewerIdentifyTag();
    t.setId("rows");
    t.setTable("CITIES");
    t.setSpatial_column("LOCATION");
    t.setSrid("8307");
    // Tag attributes are strings, so the pixel ints are converted.
    if (xy.length > 0) { t.setX("" + xy[0]); t.setY("" + xy[1]); }
    if (xy.length > 2) { t.setX2("" + xy[2]); t.setY2("" + xy[3]); }
    return t;
  }

  MapViewerAddJDBCThemeTag jdbcTheme(String name) {
    MapViewerAddJDBCThemeTag t = new MapViewerAddJDBCThemeTag();
    t.setName(name);
    t.setSpatial_column("LOCATION");
    t.setRender_style("M.STAR");
    return t;
  }

  @Test
  void initPutsOneClientInTheSession() throws Exception {
    MapViewer mv = init();
    assertEquals("mv", pc.getSession().getAttribute(MapViewerTagUtil.MV_SESSION_ID));
    assertEquals("mvdemo", mv.getDataSourceName());
    assertEquals(MapViewer.FORMAT_GIF_URL, mv.getImageFormat());
    // A second init finds the client already in the session and returns that same object.
    assertSame(mv, init());
  }

  @Test
  void setParamSetsTheClientsMap() throws Exception {
    MapViewer mv = init();
    MapViewerSetParamTag t = new MapViewerSetParamTag();
    t.setBasemap("DEMO_MAP");
    t.setBgcolor("#ff0000");
    t.setWidth("640");
    t.setHeight("480");
    t.setTitle("Bay");
    t.setAntialiasing("true");
    t.setCenterX("-122.3");
    t.setCenterY("37.7");
    t.setSize("2.5");
    tag(t, null);
    assertEquals("DEMO_MAP", mv.getBaseMapName());
    // The "#ff0000" attribute is parsed into Color.red.
    assertEquals(Color.red, mv.getBackgroundColor());
    assertEquals(new Dimension(640, 480), mv.getDeviceSize());
    assertEquals("Bay", mv.getMapTitle());
    assertTrue(mv.getAntiAliasing());
    assertEquals(new Point2D.Double(-122.3, 37.7), mv.getCenter());
    assertEquals(2.5, mv.getSize());
  }

  @Test
  void getParamPrintsTheClientsMap() throws Exception {
    MapViewer mv = init();
    mv.setBaseMapName("DEMO_MAP");
    mv.setDeviceSize(new Dimension(640, 480));
    mv.setCenter(-122.3, 37.7);
    mv.setSize(2.5);
    String[] names = {"basemap", "width", "height", "centerX", "centerY", "size", "nosuch"};
    // An unknown parameter name prints an empty string.
    String[] values = {"DEMO_MAP", "640", "480", "-122.3", "37.7", "2.5", ""};
    for (int i = 0; i < names.length; i++) {
      MapViewerGetParamTag t = new MapViewerGetParamTag();
      t.setName(names[i]);
      assertEquals(values[i], printed(t));
    }
  }

  @Test
  void addPredefinedThemeAddsItWithItsScale() throws Exception {
    MapViewer mv = init();
    MapViewerAddPThemeTag t = new MapViewerAddPThemeTag();
    t.setName("THEME_CITIES");
    t.setMin_scale("1.0E8");
    t.setMax_scale("5000");
    tag(t, null);
    t = new MapViewerAddPThemeTag();
    t.setName("THEME_PARKS");
    t.setDatasource("other_ds");
    tag(t, null);
    assertArrayEquals(new String[] {"THEME_CITIES", "THEME_PARKS"}, mv.getThemeNames());
    String xml = mv.getMapRequestString();
    // The scale strings are parsed as doubles, so "5000" is written as 5000.0 and "1.0E8" stays
    // 1.0E8.
    assertTrue(xml.contains("name=\"THEME_CITIES\" min_scale=\"1.0E8\" max_scale=\"5000.0\""), xml);
    assertTrue(xml.contains("name=\"THEME_PARKS\" datasource=\"other_ds\""), xml);
  }

  @Test
  void addJDBCThemeTakesTheQueryFromItsBody() throws Exception {
    MapViewer mv = init();
    MapViewerAddJDBCThemeTag t = jdbcTheme("BIG_CITIES");
    t.setDatasource("mvdemo");
    // The newlines around the body are trimmed before the query is written into jdbc_query.
    tag(t, "\n  SELECT LOCATION FROM CITIES WHERE NAME = 'Oakland'\n");
    t = jdbcTheme("HOST_CITIES");
    t.setJdbc_host("dbhost");
    t.setJdbc_port("1521");
    t.setJdbc_sid("orcl");
    t.setJdbc_user("scott");
    t.setJdbc_password("tiger");
    // This theme has no datasource and uses its own JDBC connection attributes instead.
    tag(t, "SELECT LOCATION FROM CITIES");
    assertArrayEquals(new String[] {"BIG_CITIES", "HOST_CITIES"}, mv.getThemeNames());
    String xml = mv.getMapRequestString();
    assertTrue(xml.contains("render_style=\"M.STAR\" datasource=\"mvdemo\">SELECT LOCATION FROM CITIES WHERE NAME = 'Oakland'</jdbc_query>"), xml);
    assertTrue(xml.contains("jdbc_host=\"dbhost\" jdbc_port=\"1521\" jdbc_sid=\"orcl\" jdbc_user=\"scott\""), xml);
  }

  @Test
  void importBaseMapAddsTheBaseMapsThemes() throws Exception {
    MapViewer mv = init();
    MapViewerImportBaseMapTag t = new MapViewerImportBaseMapTag();
    t.setName("DEMO_MAP");
    tag(t, null);
    assertArrayEquals(new String[] {"THEME_PARKS", "THEME_CITIES"}, mv.getThemeNames());
  }

  @Test
  void runMakesZoomsAndPansTheMap() throws Exception {
    MapViewer mv = bayPage();
    String first = mv.getGeneratedMapImageURL();
    assertEquals(600, ImageIO.read(new URL(first)).getWidth());
    tag(run("zoomin", "4"), null);
    // Zooming in with factor 4 turns size 1.0 into 0.25.
    assertEquals(0.25, mv.getSize(), 1e-9);
    tag(run("zoomout", null), null);
    // With no factor, zoomout doubles the size from 0.25 to 0.5.
    assertEquals(0.5, mv.getSize(), 1e-9);
    tag(run("zoomin", null, "150", "112", "450", "337"), null);
    // The box spans 225 of 450 px in height, so the size halves from 0.5 to 0.25.
    assertEquals(0.25, mv.getSize(), 1e-9);
    Point2D c = mv.getCenter();
    tag(run("pan", null, "450", "225"), null);
    // Panning to x = 450 moves the centre a quarter of the width, which is 0.25 × 600/450 degrees.
    assertEquals(c.getX() + 0.25 * 600 / 450 / 4, mv.getCenter().getX(), 1e-9);
    tag(run("recenter", null, "300", "0"), null);
    // Recentring on the top edge at y = 0 moves the centre up by half the map height, 0.25/2. The
    // earlier pan left y unchanged.
    assertEquals(c.getY() + 0.25 / 2, mv.getCenter().getY(), 1e-9);
    assertNotEquals(first, mv.getGeneratedMapImageURL());
  }

  @Test
  void runDrawsOverTheBackgroundImageSetByTheSetParamTag() throws Exception {
    String[] seen = new String[1];
    pc.getSession().setAttribute(MapViewerTagUtil.MV_SESSION_ID, "mv");
    // Setting these two session attributes by hand does what init does. The overridden run()
    // records the background image URL without contacting any server.
    pc.getSession().setAttribute("mv", new MapViewer(url) {
      public boolean run() { seen[0] = getBackgroundImageURL(); return true; }
    });
    MapViewerSetParamTag p = new MapViewerSetParamTag();
    p.setBgimage("http://localhost/bg.png");
    tag(p, null);
    tag(new MapViewerRunTag(), null);
    assertEquals("http://localhost/bg.png", seen[0]);
  }

  @Test
  void getMapURLPrintsTheMapImagesURL() throws Exception {
    MapViewer mv = bayPage();
    String u = printed(new MapViewerGetMapURLTag());
    assertEquals(mv.getGeneratedMapImageURL(), u);
    assertEquals(450, ImageIO.read(new URL(u)).getHeight());
  }

  @Test
  void identifySetsTheRowsAtAPointOrInABox() throws Exception {
    MapViewer mv = bayPage();
    int[] b = pixel(mv, -122.273, 37.872);
    // The body gives the column list, and the rows are stored in the page attribute named by the
    // tag's id.
    tag(identify(b[0] + 3, b[1] - 3), "NAME, POP");
    assertArrayEquals(new String[][] {{"NAME", "POP"}, {"Berkeley", "120463"}}, (String[][]) pc.getAttribute("rows"));
    // with a style the clicked spot is drawn over the last map, with the same themes after
    String before = mv.getGeneratedMapImageURL();
    int[] o = pixel(mv, -122.271, 37.804);
    MapViewerIdentifyTag t = identify(o[0] - 5, o[1] - 5, o[0] + 5, o[1] + 5);
    t.setStyle("M.STAR");
    t.setPre9i("true");
    tag(t, "NAME");
    assertArrayEquals(new String[][] {{"NAME"}, {"Oakland"}}, (String[][]) pc.getAttribute("rows"));
    // After identify redraws the map, the background URL is cleared, so the next map is not drawn
    // over it.
    assertEquals(null, mv.getBackgroundImageURL());   // the next map is not drawn over this one
    assertNotEquals(before, mv.getGeneratedMapImageURL());
    assertArrayEquals(new String[] {"THEME_PARKS", "THEME_CITIES"}, mv.getEnabledThemes());
  }

  @Test
  void showLegendPutsTheLegendImagesURLInTheSession() throws Exception {
    init();
    MapViewerShowLegendTag t = new MapViewerShowLegendTag();
    t.setId("legend");
    t.setFormat("PNG_URL");
    // The body is the legend_request XML, and the resulting image URL is stored in the session
    // under the tag's id.
    tag(t, "<legend_request title=\"Bay\"><theme_to_show name=\"THEME_CITIES\"/></legend_request>\n");
    String u = (String) pc.getAttribute("legend", PageContext.SESSION_SCOPE);
    assertTrue(u.startsWith("http://127.0.0.1:") && u.endsWith(".png"), u);
    assertEquals(48, ImageIO.read(new URL(u)).getHeight());
  }

  @Test
  void tagsWithoutAClientInTheSession() {
    for (BodyTagSupport t : new BodyTagSupport[] {new MapViewerRunTag(), new MapViewerGetMapURLTag(), new MapViewerImportBaseMapTag()})
      assertEquals(CMBundle.getMsg("MAPVIEWER-03101"), assertThrows(JspException.class, () -> tag(t, null)).getMessage());
  }

  @Test
  void tagsMissingWhatTheyNeed() throws Exception {
    bayPage();
    // Identify without any coordinates is refused.
    assertEquals(CMBundle.getMsg("MAPVIEWER-03105"), assertThrows(JspException.class, () -> tag(identify(), "NAME")).getMessage());
    MapViewerAddJDBCThemeTag t = jdbcTheme("NO_QUERY");
    t.setDatasource("mvdemo");
    // A missing body and a whitespace-only body both count as no query.
    assertEquals(CMBundle.getMsg("MAPVIEWER-03102"), assertThrows(JspException.class, () -> tag(t, null)).getMessage());
    MapViewerAddJDBCThemeTag blank = jdbcTheme("BLANK_QUERY");
    blank.setDatasource("mvdemo");
    assertEquals(CMBundle.getMsg("MAPVIEWER-03102"), assertThrows(JspException.class, () -> tag(blank, " \n ")).getMessage());
    MapViewerAddJDBCThemeTag noSource = jdbcTheme("NO_SOURCE");
    noSource.setJdbc_host("dbhost");
    // A JDBC host with no datasource gives a different error.
    assertEquals(CMBundle.getMsg("MAPVIEWER-03103"), assertThrows(JspException.class, () -> tag(noSource, "SELECT 1")).getMessage());
    // Pan without a pixel is refused.
    assertThrows(JspException.class, () -> tag(run("pan", null), null));
  }

  /** Every tag, tei and attribute the descriptor names is there, as a container looks them up. */
  @Test
  void descriptorNamesClassesAndSetters() throws Exception {
    Element lib = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(getClass().getResourceAsStream("/META-INF/mapviewer.tld")).getDocumentElement();
    NodeList tags = lib.getElementsByTagName("tag");
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < tags.getLength(); i++) {
      Element tag = (Element) tags.item(i);
      names.add(text(tag, "name"));
      Class<?> c = Class.forName(text(tag, "tag-class"));
      // Every tag class must implement BodyTag, since tag() and a container drive it through those
      // calls.
      assertTrue(BodyTag.class.isAssignableFrom(c));
      if (text(tag, "tei-class") != null)
        assertTrue(TagExtraInfo.class.isAssignableFrom(Class.forName(text(tag, "tei-class"))));
      List<String> props = new ArrayList<String>();
      // Only writable String properties are collected, because each declared attribute must have a
      // setter that takes a String.
      for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors())
        if (pd.getWriteMethod() != null && pd.getPropertyType() == String.class)
          props.add(pd.getName());
      NodeList attrs = tag.getElementsByTagName("attribute");
      for (int j = 0; j < attrs.getLength(); j++)
        assertTrue(props.contains(text((Element) attrs.item(j), "name")), c + " " + text((Element) attrs.item(j), "name"));
    }
    // This fixes both the set of tag names and their order in the descriptor.
    assertEquals(List.of("init", "setParam", "getParam", "addPredefinedTheme", "addJDBCTheme", "importBaseMap", "run",
      "getMapURL", "identify", "showLegend"), names);
  }

  static String text(Element e, String child) {
    NodeList l = e.getElementsByTagName(child);
    // getElementsByTagName searches all descendants and the first match is returned trimmed, so a
    // tag's own name must come before its attribute names. A missing child gives null.
    return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
  }
}
