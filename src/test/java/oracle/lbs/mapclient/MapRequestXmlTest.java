/*
 * Checks the map_request XML that MapViewer composes from its setters, without running a map:
 * getMapRequestString() is compared whole or by fragment, parsed after URL-decoding, and compared
 * again after Java serialization, and an invalid image format is checked for rejection. viewer()
 * gives each test a fresh client on data source mvdemo, so the tests share no state. The expected
 * strings also pin down element order (center, legend, themes, styles, then features) and the
 * number formats the composer writes.
 */
package oracle.lbs.mapclient;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.RenderingRule;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** The map_request document that MapViewer composes and run() posts. */
class MapRequestXmlTest
{
  /** No server is contacted: the URL only has to parse. */
  static MapViewer viewer()
  {
    MapViewer mv = new MapViewer("http://localhost:9/mapviewer/omserver");
    mv.setDataSourceName("mvdemo");
    return mv;
  }

  @Test
  void composedMapGivesTheExpectedRequest() throws Exception
  {
    MapViewer mv = viewer();
    mv.setBaseMapName("demo_map");
    // The title shows that XML escaping runs before percent-encoding: & first becomes &amp; and
    // then %26amp;, while + and % become %2B and %25.
    mv.setMapTitle("Sales & Profit +5%");
    mv.setDeviceSize(new Dimension(600, 450));
    mv.setImageFormat(MapViewer.FORMAT_PNG_URL);
    mv.setAntiAliasing(true);
    // The colour is written as lower-case hex, so 0xa6, 0xca, 0xf0 gives bgcolor="#a6caf0".
    mv.setBackgroundColor(new Color(0xa6, 0xca, 0xf0));
    // The centre and size become a center element with size="1.5" that wraps a mapcenter point
    // feature.
    mv.setCenterAndSize(-122.4, 37.8, 1.5);
    mv.addPredefinedTheme("THEME_DEMO_CITIES");
    // The flag is set on the named theme only, so it appears as label_always_on="true" on
    // THEME_DEMO_CITIES' theme element.
    mv.setLabelAlwaysOn(true, "THEME_DEMO_CITIES");
    // The fourth and fifth arguments end up as stroke-opacity:255 and fill-opacity:128 in the
    // generated SVG style.
    mv.addColorStyle("C.SHOP", "#ff0000", "#ff0000", 255, 128);
    // The > in the query goes through the same two steps as the title and is sent as %26gt;.
    mv.addJDBCTheme("mvdemo", "SHOPS", "SELECT geom, name FROM shops WHERE sales > 1000", "GEOM", "8307",
                    "C.SHOP", "NAME", "T.CITY NAME", false);
    // The radii array is joined as "1000.0,3000.0". The id "office" becomes the feature's id
    // attribute, and the feature is written after the styles.
    mv.addPointFeature(-122.41, 37.79, 0, "M.STAR", "Head office", "T.STREET NAME",
                       new double[] {1000, 3000}, null, 0, 0, 0, true, null, false, "office", null);
    // The title is written as the first entry, with is_title and text_size 12. The nested array is
    // read as columns, then entries, then {style, text} pairs. The null font-related arguments add
    // no attributes.
    mv.setMapLegend("Legend", "SansSerif", "12", null, null, null,
                    new String[][][] {{{"M.STAR", "Head office"}, {"C.SHOP", "Shops"}}});

    // &, + and % are percent-encoded for the form post; the server decodes them
    assertEquals("""
      <?xml version="1.0" standalone="yes" ?>
      <map_request datasource="mvdemo" basemap="demo_map" width="600" height="450" antialiase="true" \
      imagescaling="true" format="PNG_URL" transparent="false" title="Sales %26amp; Profit %2B5%25" bgcolor="#a6caf0">
      <center size="1.5">
      <geoFeature typeName="mapcenter">
        <geometricProperty typeName="center">
          <Point><coordinates>-122.4,37.8</coordinates></Point>
        </geometricProperty>
      </geoFeature>
      </center>
      <legend font="SansSerif">
        <column>
          <entry is_title="true" text="Legend" text_size="12"/>
          <entry style="M.STAR" text="Head office"/>
          <entry style="C.SHOP" text="Shops"/>
        </column>
      </legend>
      <themes>
        <theme name="THEME_DEMO_CITIES" label_always_on="true"/>
        <theme name="SHOPS">
          <jdbc_query spatial_column="GEOM" label_column="NAME" label_style="T.CITY NAME" render_style="C.SHOP" \
      datasource="mvdemo" jdbc_srid="8307">SELECT geom, name FROM shops WHERE sales %26gt; 1000</jdbc_query>
        </theme>
      </themes>
      <styles>
          <style name="C.SHOP">
            <svg width="1in" height="1in" >
              <g class="color" style="stroke:#ff0000;stroke-opacity:255;fill:#ff0000;fill-opacity:128" >
                <rect width="50" height="50"/>
              </g>
            </svg>
          </style>
      </styles>
      <geoFeature id="office" render_style="M.STAR" text_style="T.STREET NAME" label="Head office" \
      label_always_on="true" radius="1000.0,3000.0">
        <geometricProperty>
          <Point><coordinates>-122.41,37.79</coordinates></Point>
        </geometricProperty>
      </geoFeature>
      </map_request>""", mv.getMapRequestString());
  }

  @Test
  void themeSettingsReachTheXml()
  {
    MapViewer mv = viewer();
    mv.addPredefinedTheme("ROADS");
    mv.addPredefinedTheme("PARKS");
    mv.addPredefinedTheme("LAKES");
    // The scales are written as doubles in the order min, then max, so this gives
    // min_scale="50000.0" max_scale="1000.0".
    mv.setThemeScale("ROADS", 50000, 1000);
    mv.setThemeTransparency("ROADS", 0.5f);
    mv.setThemeWorkspace("ROADS", "W1");
    mv.setThemeWorkspaceSavedPoint("ROADS", "SP1");
    mv.setThemeWorkspaceDate("ROADS", "01012020000000");
    // A disabled theme is dropped from the request entirely, and the assertion below checks that
    // no trace of PARKS is left.
    mv.setThemeEnabled(false, "PARKS");
    mv.setThemeWorkspaceSavedPoint("LAKES", "SP2");  // no workspace: left out
    mv.addGeoRasterTheme("mvdemo", "DEM", null, "DEM_TABLE", "RASTER", "8307", null, null, false);   // in the data source form
    mv.addGeoRasterThemeOperation("DEM", "normalize", "gamma", "1.5");
    // The operation's parameters come back as a name-to-value map, printed here as {gamma=1.5}.
    assertEquals("{gamma=1.5}", String.valueOf(mv.getGeoRasterThemeOperationParameters("DEM", "normalize")));

    String xml = mv.getMapRequestString();
    assertTrue(xml.contains("<theme name=\"ROADS\" min_scale=\"50000.0\" max_scale=\"1000.0\" transparency=\"0.5\""
                            + " workspace_name=\"W1\" workspace_savepoint=\"SP1\" workspace_date=\"01012020000000\"/>"), xml);
    assertFalse(xml.contains("PARKS"), xml);
    assertTrue(xml.contains("<theme name=\"LAKES\"/>"), xml);
    // Themes keep the order in which they were added.
    assertTrue(xml.indexOf("ROADS") < xml.indexOf("LAKES"));
    assertTrue(xml.contains("<operation name=\"normalize\"><parameter name=\"gamma\" value=\"1.5\"/></operation>"), xml);
  }

  @Test
  void themesMoveWithinTheOrderAndStayAtItsEnds()
  {
    MapViewer mv = viewer();
    mv.addPredefinedTheme("PARKS");
    mv.addPredefinedTheme("CITIES");
    // Moving the first theme up and the last theme down are both no-ops, so the order is unchanged
    // after these two calls.
    mv.moveThemeUp(0);
    mv.moveThemeDown(1);
    assertArrayEquals(new String[] {"PARKS", "CITIES"}, mv.getThemeNames());
    // Moving index 0 down swaps it with its neighbour.
    mv.moveThemeDown(0);
    assertArrayEquals(new String[] {"CITIES", "PARKS"}, mv.getThemeNames());
    mv.moveThemeUp(1);
    // Both themes are enabled, so the enabled list matches the full order after the swap back.
    assertArrayEquals(new String[] {"PARKS", "CITIES"}, mv.getEnabledThemes());
  }

  @Test
  void bucketStyleWithoutStyleNamesIsWellFormed() throws Exception
  {
    MapViewer mv = viewer();
    mv.addBucketStyle("B.POP", "0", "1000000", 4, null, "C.GRAY");
    // The request is percent-encoded for the form post, so it must be decoded before an XML parser
    // will accept it.
    String xml = URLDecoder.decode(mv.getMapRequestString(), "UTF-8");
    Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    // Even with null style names, the bucket definition keeps its count of 4 and the document
    // still parses.
    assertEquals("4", XPathFactory.newInstance().newXPath().evaluate("//style[@name='B.POP']//Buckets/@nbuckets", d));
  }

  @Test
  void identifyWithNoSelectListOrClickIsWritten()
  {
    // A default ThemeIdentify still writes select_list, with an empty value.
    assertTrue(new ThemeIdentify().toXMLString().contains("select_list=\"\""));
  }

  @Test
  void onlyOneMapAreaIsSent()
  {
    MapViewer mv = viewer();
    mv.setCenterAndScale(10, 20, 25000);
    // The scale is written without a decimal part, unlike the sizes and coordinates elsewhere.
    assertTrue(mv.getMapRequestString().contains("<center scale=\"25000\">"));

    mv.setBoxWithSRID(1, 2, 3, 4, 8307);   // a box replaces the center
    String xml = mv.getMapRequestString();
    // The box corners are written as doubles (1.0,2.0 3.0,4.0) and the SRID as srsName="SDO:8307".
    assertTrue(xml.contains("<box srsName=\"SDO:8307\">\n  <coordinates>1.0,2.0 3.0,4.0</coordinates>"), xml);
    assertFalse(xml.contains("<center"), xml);

    mv.setBoundingThemes(new String[] {"A", "B"}, 0.1, false);   // clears the box first
    xml = mv.getMapRequestString();
    assertTrue(xml.contains("<bounding_themes border_margin=\"0.1\" preserve_aspect_ratio=\"false\">A,B</bounding_themes>"), xml);
    assertFalse(xml.contains("<box"), xml);

    // Full extent removes all three kinds of map area, so the server chooses the extent.
    mv.setFullExtent();
    xml = mv.getMapRequestString();
    assertFalse(xml.contains("<bounding_themes") || xml.contains("<center") || xml.contains("<box"), xml);
  }

  @Test
  void viewerSurvivesSerializationWithThemesAndRequest() throws Exception
  {
    MapViewer mv = viewer();
    mv.addPredefinedTheme("ROADS");
    mv.setThemeTransparency("ROADS", 0.3f);
    mv.addColorStyle("C.RED", "#ff0000", null, 255, -1);
    mv.setCenterAndSize(1, 2, 3);
    // The shorter point-feature overload is enough to put a geoFeature into the request before
    // serialization.
    mv.addPointFeature(1, 2, "M.PIN", "here", null, null);
    mv.setWrapAround(true);
    RenderingRule rule = new RenderingRule();
    rule.setStyleName("C.RED");
    mv.setThemeRenderingRules("ROADS", new RenderingRule[][] {{rule}});
    mv.addGeoRasterTheme("mvdemo", "DEM", null, "DEM_TABLE", "RASTER", "8307", null, null, false);
    GeoRasterBitmapMask mask = new GeoRasterBitmapMask();
    mask.setRasterId(7);
    mv.setGeoRasterThemeBitmapMasks("DEM", new GeoRasterBitmapMask[] {mask});
    // The request is captured before the round trip so the copy can be compared with it string for
    // string.
    String before = mv.getMapRequestString();
    assertTrue(before.contains("wrap_around=\"true\"") && before.contains("<style name=\"C.RED\"")
               && before.contains("<mask raster_id=\"7\""), before);

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    new ObjectOutputStream(bos).writeObject(mv);
    // The client is written to a byte array and read back, with no file involved.
    MapViewer copy = (MapViewer) new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();

    assertArrayEquals(new String[] {"ROADS", "DEM"}, copy.getThemeNames());
    // Themes, styles, rendering rules, raster masks and wrap-around all survive serialization,
    // because the copy composes an identical request.
    assertEquals(before, copy.getMapRequestString());
    copy.addPredefinedTheme("LAKES");   // the request still sees the same map definition
    assertTrue(copy.getMapRequestString().contains("<theme name=\"LAKES\"/>"));
  }

  @Test
  void unknownImageFormatIsRejectedWithItsMessage()
  {
    MapViewer mv = viewer();
    // 16 is refused by setImageFormat, which is why the helper class sets that value on the
    // request directly.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> mv.setImageFormat(16));
    assertEquals("MAPVIEWER-03005: Invalid or unsupported image format.", e.getMessage());
    // The rejected value is not stored, and the format still reads FORMAT_GIF_URL afterwards.
    assertEquals(MapViewer.FORMAT_GIF_URL, mv.getImageFormat());
  }
}
