/*
 * Runs each client job of MapViewer over HTTP against the map server that StandInTestBase starts
 * once per run: data source administration, catalogue browsing, map runs in several formats,
 * zooming and panning, typed and SQL feature queries, identify, live features, SVG-to-HTML areas
 * and the client's error messages. Most tests start from bayMap(), a 600x450 map centred on
 * -122.3,37.7 and one degree high. pixel() then turns map coordinates into pixels of the last map,
 * using its MBR. The expected names, populations and colours are the data that server serves.
 */
package oracle.lbs.mapclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import oracle.mapviewer.share.ThemeStyleInfo;

/**
 * Every client job of MapViewer against the stand-in map server.
 */
class MapViewerJobsTest extends StandInTestBase {

  @Test
  void dataSourceAdministration() throws Exception {
    MapViewer mv = new MapViewer(url);
    assertTrue(Arrays.asList(mv.getDataSources()).contains("mvdemo"));
    assertTrue(mv.dataSourceExists("mvdemo"));
    assertFalse(mv.dataSourceExists("viewer_ds"));
    // The password contains &, so it has to survive the request encoding. The last argument, 3, is
    // what getNumberOfAvailableMappers reports back for the new source.
    mv.addDataSource("viewer_ds", "dbhost", 1521, "orcl", "scott", "p&w", "thin", 3);
    assertTrue(Arrays.asList(mv.getDataSources()).contains("viewer_ds"));
    assertTrue(mv.dataSourceExists("viewer_ds"));
    assertEquals(3, mv.getNumberOfAvailableMappers("viewer_ds"));
    assertEquals(4, mv.getNumberOfAvailableMappers("mvdemo"));
  }

  @Test
  void browseBaseMapsThemesStylesAndTileLayers() throws Exception {
    MapViewer mv = new MapViewer(url);
    mv.setDataSourceName("mvdemo");
    assertArrayEquals(new String[] {"DEMO_MAP"}, mv.getBaseMapNames("mvdemo"));
    // The two overloads return different orders: the base map's own theme order, and the data
    // source's full theme list.
    assertArrayEquals(new String[] {"THEME_PARKS", "THEME_CITIES"}, mv.getPredefinedThemes("mvdemo", "DEMO_MAP"));
    assertArrayEquals(new String[] {"THEME_CITIES", "THEME_PARKS"}, mv.getPredefinedThemes("mvdemo"));
    assertArrayEquals(new String[] {"M.CITY", "M.STAR"}, mv.getPermanentStyles("mvdemo", "marker"));
    ThemeStyleInfo[] ts = mv.getPredefinedThemeStyles("mvdemo", "THEME_CITIES");
    assertEquals(2, ts.length);
    assertEquals("M.CITY", ts[0].getName());
    assertEquals("MARKER", ts[0].getType());
    assertEquals("T.NAME", ts[1].getName());
    assertEquals("black label", ts[1].getDescription());
    assertArrayEquals(new String[] {"DEMO_TILES"}, mv.getMapTileLayerNames());
    // Importing a base map adds its themes to the client in the base map's order.
    mv.addThemesFromBaseMap("DEMO_MAP");
    assertArrayEquals(new String[] {"THEME_PARKS", "THEME_CITIES"}, mv.getThemeNames());
  }

  @Test
  void runMapInUrlFormat() throws Exception {
    MapViewer mv = bayMap(MapViewer.FORMAT_PNG_URL);
    assertArrayEquals(new String[] {"THEME_PARKS", "THEME_CITIES"}, mv.getMapResponseThemeNames());
    mv.addColorStyle("C.BIG", "#ff0000", "#ff0000", 255, 255);
    mv.addJDBCTheme("mvdemo", "BIG_CITIES", "SELECT NAME, LOCATION FROM CITIES WHERE POP > 500000", "LOCATION", "8307",
                    "C.BIG", "NAME", "T.NAME", false);
    mv.run();
    BufferedImage img = ImageIO.read(new URL(mv.getGeneratedMapImageURL()));
    assertEquals(600, img.getWidth());
    assertEquals(450, img.getHeight());
    // The map is one degree high over 450 px, so 600 px spans 600/450 = 4/3 degrees. The x range
    // is therefore -122.3 ± 2/3, and the y range is 37.7 ± 0.5.
    assertArrayEquals(new double[] {-122.3 - 2 / 3.0, 37.2, -122.3 + 2 / 3.0, 38.2}, mv.getMapMBR(), 1e-9);
    assertArrayEquals(new String[] {"THEME_PARKS", "THEME_CITIES", "BIG_CITIES"}, mv.getMapResponseThemeNames());
    // San Jose's population is over 500000, so it is drawn by BIG_CITIES in C.BIG red. Oakland is
    // not, so its pixel keeps the THEME_CITIES colour.
    int[] sj = pixel(mv, -121.886, 37.338), oak = pixel(mv, -122.271, 37.804);   // a row of BIG_CITIES; not one
    // Masking with 0xffffff drops the alpha byte, so only the RGB value is compared.
    assertEquals(0xff0000, img.getRGB(sj[0], sj[1]) & 0xffffff);
    assertEquals(0xcc2200, img.getRGB(oak[0], oak[1]) & 0xffffff);   // THEME_CITIES' M.CITY
  }

  @Test
  void zoomInZoomOutAndPan() throws Exception {
    MapViewer mv = bayMap(MapViewer.FORMAT_PNG_URL);
    mv.zoomIn(2.0);
    double[] m = mv.getMapMBR();
    // Zooming in by 2 halves the height from 1.0 to 0.5 and keeps the centre at 37.7. Zooming out
    // by 4 then gives 2.0.
    assertEquals(0.5, m[3] - m[1], 1e-9);
    assertEquals(37.7, (m[1] + m[3]) / 2, 1e-9);
    mv.zoomOut(4.0);
    m = mv.getMapMBR();
    assertEquals(2.0, m[3] - m[1], 1e-9);
    mv.pan(450, 225); // a quarter of the width to the right
    m = mv.getMapMBR();
    // Moving the click from the centre pixel 300 to 450 shifts the map by a quarter of its width,
    // which is 2.0 × 600/450 degrees, so the centre x moves by 2.0 × 600/450/4.
    assertEquals(-122.3 + 2.0 * 600 / 450 / 4, (m[0] + m[2]) / 2, 1e-9);
    assertEquals(37.7, (m[1] + m[3]) / 2, 1e-9);
    mv.zoomIn(0, 0, 300, 225); // the upper left quarter
    m = mv.getMapMBR();
    assertEquals(1.0, m[3] - m[1], 1e-9);
    // The box is 225 of 450 px high, so the new height is 2.0/2 = 1.0. Its centre pixel y is
    // truncated from 112.5 to 112, giving a centre of 37.7 + 113 × 2/450 ≈ 38.2022. The top is
    // then about 38.7022, which is inside the 0.005 tolerance.
    assertEquals(38.7, m[3], 0.005); // the center pixel is truncated to (150,112)
  }

  @Test
  void typedFeatureQueriesInMapCoordinates() throws Exception {
    MapViewer mv = new MapViewer(url);
    String[] cols = {"NAME", "POP"};
    assertArrayEquals(new String[][] {cols, {"San Francisco", "808437"}, {"Oakland", "436504"}},
      mv.queryWithinRadius("mvdemo", "THEME_CITIES", cols, "POP > 200000", -122.4, 37.8, 0.2, false));
    assertArrayEquals(new String[][] {cols, {"Berkeley", "120463"}},
      mv.queryAtPoint("mvdemo", "THEME_CITIES", cols, -122.273, 37.872, null, false));
    // Subtracting one discounts the header row, so four cities fall in the rectangle.
    assertEquals(4, mv.queryWithinRectangle("mvdemo", "THEME_CITIES", cols, -122.6, 37.3, 0.5, 0.6, null, false).length - 1);
    String[][] r = mv.queryWithinArea("mvdemo", "THEME_PARKS", new String[] {"NAME"},
      new double[] {-122.6, 37.7, -122.2, 37.7, -122.6, 38.0}, null, false);
    assertArrayEquals(new String[][] {{"NAME"}, {"Golden Gate Park"}, {"Muir Woods"}}, r);
    assertArrayEquals(new String[][] {cols, {"San Francisco", "808437"}, {"Oakland", "436504"}},
      mv.queryNN("mvdemo", "THEME_CITIES", cols, 2, -122.4, 37.8, null, false, null));
  }

  @Test
  void typedFeatureQueriesInPixelCoordinates() throws Exception {
    MapViewer mv = bayMap(MapViewer.FORMAT_PNG_URL);
    int[] sf = pixel(mv, -122.419, 37.775);
    // With true, the x and y are pixels of the last map. The nearest neighbour is still found from
    // a point 6 px off San Francisco.
    assertArrayEquals(new String[][] {{"NAME"}, {"San Francisco"}},
      mv.queryNN("mvdemo", "THEME_CITIES", new String[] {"NAME"}, 1, sf[0] + 6, sf[1] + 6, null, true, null));
    assertArrayEquals(new String[][] {{"NAME"}, {"San Francisco"}},
      mv.queryWithinRectangle("mvdemo", "THEME_CITIES", new String[] {"NAME"}, sf[0] - 5, sf[1] - 5, 10, 10, null, true));

    mv.setMapRequestSRID(3857);   // a map in web mercator: pixels are turned back into lon/lat
    // The centre is given in 8307 while the map itself is requested in 3857.
    mv.setCenterAndSizeWithSRID(-122.3, 37.7, 120000, 8307);
    mv.run();
    // The centre pixel (300,225) of the 600x450 map converts back to the centre that was set.
    Point2D c = mv.getUserPoint(300, 225, "mvdemo", 8307);
    assertEquals(-122.3, c.getX(), 1e-6);
    assertEquals(37.7, c.getY(), 1e-6);
    sf = pixel(mv, -13627665, 4547675);   // San Francisco in web mercator
    assertArrayEquals(new String[][] {{"NAME"}, {"San Francisco"}},
      mv.queryWithinRectangle("mvdemo", "THEME_CITIES", new String[] {"NAME"}, sf[0] - 5, sf[1] - 5, 10, 10, null, true));
  }

  @Test
  void sqlQueriesAndIdentify() throws Exception {
    MapViewer mv = bayMap(MapViewer.FORMAT_PNG_URL);
    assertArrayEquals(new String[][] {{"NAME"}, {"San Francisco"}, {"San Jose"}},
      mv.doQuery("mvdemo", "SELECT NAME FROM CITIES WHERE POP > 500000 ORDER BY NAME"));
    mv.zoomIn(2.0);
    // After zooming in by 2 the window spans 37.45 to 37.95, so San Jose at 37.338 drops out of
    // the in-window query.
    assertArrayEquals(new String[][] {{"NAME"}, {"San Francisco"}, {"Oakland"}, {"Berkeley"}},
      mv.doQueryInMapWindow("mvdemo", "SELECT NAME FROM CITIES", "LOCATION", 8307, false));
    int[] b = pixel(mv, -122.273, 37.872);
    assertArrayEquals(new String[][] {{"NAME", "POP"}, {"Berkeley", "120463"}},
      mv.identify("mvdemo", "CITIES", new String[] {"NAME", "POP"}, "LOCATION", 8307, b[0] + 8, b[1] - 8));
    int[] o = pixel(mv, -122.271, 37.804);
    assertArrayEquals(new String[][] {{"NAME"}, {"Oakland"}},
      mv.identify("mvdemo", "CITIES", new String[] {"NAME"}, "LOCATION", 8307, o[0] - 5, o[1] - 5, o[0] + 5, o[1] + 5, true));
  }

  @Test
  void rawFormatWithLiveFeatures() throws Exception {
    MapViewer mv = bayMap(1);
    assertEquals(600, mv.getGeneratedMapImage().getWidth(null));
    // This run returns nine live features with the image.
    assertEquals(9, mv.getNumLiveFeatures());
    int[] sf = pixel(mv, -122.419, 37.775);
    // A point 2 px from San Francisco's pixel hits one feature with the third argument set to 3.
    // The point 15 px away, checked below, hits none.
    assertEquals(1, mv.findLiveFeatures(sf[0] + 2, sf[1], 3).length);
    assertArrayEquals(new String[][] {{"San Francisco", "808437", "San Francisco"}}, mv.getLiveFeatureAttrs(sf[0] + 2, sf[1], 3));
    assertEquals(0, mv.getLiveFeatureAttrs(sf[0] + 15, sf[1], 3).length);
  }

  @Test
  void svgStreamAsHtmlAreas() throws Exception {
    MapViewer mv = bayMap(16);
    // The theme name is given in lower case and still matches THEME_CITIES.
    String areas = mv.getThemeAsHTMLAreas("theme_cities", false);
    // Splitting on "<AREA " gives one more piece than there are tags, so this counts six areas.
    assertEquals(6, areas.split("<AREA ").length - 1);
    int[] sf = pixel(mv, -122.419, 37.775);
    // This takes the first COORDS value up to the first comma, and it lies within a pixel of 5 px
    // left of San Francisco.
    String first = areas.substring(areas.indexOf("COORDS=\"") + 8, areas.indexOf(','));
    assertEquals(sf[0] - 5, Double.parseDouble(first), 1.0);
    assertTrue(areas.contains("showInfo('San Francisco')"), areas);
    // The whole string must consist only of AREA tags whose attributes are each a quoted value,
    // with whitespace between tags.
    assertTrue(areas.matches("(<AREA( \\w+=\"[^\"]*\")+>\\s*)+"), areas);   // every attribute quoted once
  }

  @Test
  void mistakesGetTheClientsOwnAnswer() throws Exception {
    MapViewer mv = new MapViewer(url);
    mv.setDataSourceName("mvdemo");
    assertTrue(mv.styleExists("M.CITY"));
    assertFalse(mv.styleExists("M.NONE"));
    assertFalse(mv.dataSourceExists("NO_SUCH_DS"));
    // Both messages come from the client itself, not from the server.
    assertEquals("invalid style type specified.",
      assertThrows(Exception.class, () -> mv.getPermanentStyles("mvdemo", "PATTERN")).getMessage());
    assertEquals("cannot get basemap names for NO_SUCH_DS",
      assertThrows(Exception.class, () -> mv.getBaseMapNames("NO_SUCH_DS")).getMessage());
  }
}
