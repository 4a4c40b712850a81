/*
 * Builds one style model of each family, adds it to a MapViewer under the name S, runs the map
 * request and checks the XML that the request carried for that style. render does the shared work.
 * It decodes the request string, picks out the style element named S with XPath and copies it into
 * its own document, so the XPath expressions each test passes to at see only that style. Most
 * assertions join several values with concat and '|' so that one string comparison checks many
 * attributes. count() of an attribute checks that it was left out.
 */
package oracle.lbs.mapclient;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import oracle.mapviewer.share.Field;
import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.style.MarkerStyleModel;
import oracle.mapviewer.share.style.StyleModel;
import oracle.mapviewer.share.stylex.*;
import oracle.sdovis.style.StyleColor;

/**
 * Each family of style models, built as a caller would and added with addStyle, is a style of the
 * map request that the stand-in server renders.
 */
class AddStyleTest extends StandInTestBase
{
  /**
   * Holds only the S style element of the latest render; each render replaces it.
   */
  private Document doc;

  /** Adds the model as style S, runs the map and keeps that style element of the request sent in doc. */
  private void render(StyleModel m) throws Exception
  {
    MapViewer mv = viewer();
    mv.setImageFormat(MapViewer.FORMAT_RAW_COMPRESSED);
    mv.addStyle("S", m);
    // run must report success and produce an image before the request text is inspected.
    assertTrue(mv.run());
    assertNotNull(mv.getGeneratedMapImage());
    // The request string is decoded from URL form as UTF-8 before it is parsed as XML.
    String req = URLDecoder.decode(mv.getMapRequestString(), "UTF-8");
    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    // Selects the style whose name attribute is S within the request's styles list.
    Node style = (Node)XPathFactory.newInstance().newXPath().evaluate("/map_request/styles/style[@name='S']",
        db.parse(new InputSource(new StringReader(req))), XPathConstants.NODE);
    doc = db.newDocument();
    // A deep import copies the element and its children into a fresh document, so later XPaths
    // start from that style alone.
    doc.appendChild(doc.importNode(style, true));
  }

  private String at(String path) throws Exception
  {
    // Evaluates to a string; trim drops surrounding whitespace such as that around collection
    // members.
    return XPathFactory.newInstance().newXPath().evaluate(path, doc).trim();
  }

  private static BucketSeries series(Bucket... buckets)
  {
    // Buckets are added in argument order, so the first argument becomes seq 0 and the last is
    // flagged last.
    BucketSeries bs = new BucketSeries();
    for (Bucket b : buckets)
      bs.addBucket(b);
    return bs;
  }

  @Test
  void marker() throws Exception
  {
    MarkerStyleModel m = new MarkerStyleModel();
    m.setMarkerType(MarkerStyleModel.MARKER_TTF);
    m.setTruetypeFont(new Font("Dialog", Font.PLAIN, 12));
    m.setGlyphCharCode(65);
    m.setMarkerWidth(12.5);
    m.setMarkerHeight(12.5);
    m.setVectorFillColor(new Color(255, 0, 0, 128));
    m.setLabelFont(new Font("Serif", Font.BOLD, 10));
    m.setLabelFontSize(10, "pt");
    m.setLabelOffsetUnit("mm");
    m.setLabelOffsetSizeX(2.5);
    render(m);
    // The 12.5 width and height are expected as 12, and the fill alpha of 128 as fill-opacity:128;
    // the black stroke and white label fill appear although the test never sets them.
    assertEquals("stroke:#000000;fill:#FF0000;fill-opacity:128;width:12;height:12;font-family:Serif;font-size:10pt"
                 + ";font-weight:bold;font-fill:#FFFFFF;text-offset-x:2.5mm", at("//g[@class='marker']/@style"));
    // The font name is expected in upper case, DIALOG, from the Dialog font given to the model.
    assertEquals("DIALOG", at("//g/ttfSymbol/@fontName"));
    assertEquals("65", at("//g/ttfSymbol/@charCode"));
  }

  @Test
  void bucketSeriesWithRangedAndCollectionBuckets() throws Exception
  {
    RangedBucket small = new RangedBucket("small", null, new Field(10));
    small.setRenderStyleName("C.RED");
    RangedBucket big = new RangedBucket(null, new Field(10), new Field(20.5));
    big.setRenderStyleName("C.BLUE");
    big.setLabelStyleName("T.BIG");
    CollectionBucket names = new CollectionBucket("A & B", Arrays.asList(new Field("A"), new Field("B<")));
    names.setRenderStyleName("C.GREEN");
    BucketSeries bs = series(small, big, names);
    bs.setDefaultRenderStyleName("C.GRAY");
    render(new BucketStyleModel(bs));
    assertEquals("C.GRAY", at("//BucketStyle/Buckets/@default_style"));
    // small was built with a null low bound, so it has no low attribute and the count is 0.
    assertEquals("0|10|C.RED", at("concat(count(//RangedBucket[1]/@low),'|',//RangedBucket[1]/@high,'|',//RangedBucket[1]/@style)"));
    // big has no label of its own, so getLabel falls back to the bucket's content description,
    // expected as 10 - 20.5.
    assertEquals("10 - 20.5|10|20.5|T.BIG", at("concat(//RangedBucket[2]/@label,'|',//RangedBucket[2]/@low,'|',"
                                              + "//RangedBucket[2]/@high,'|',//RangedBucket[2]/@label_style)"));
    // The collection is the third bucket, so seq is 2; the & in the label and the < in a member
    // survive parsing only if both were escaped in the request XML.
    assertEquals("2|A & B|C.GREEN|A,B<", at("concat(//CollectionBucket/@seq,'|',//CollectionBucket/@label,'|',"
                                           + "//CollectionBucket/@style,'|',//CollectionBucket)"));
  }

  @Test
  void colorScheme() throws Exception
  {
    ColorSchemeStyleModel m = new ColorSchemeStyleModel(series(new RangedBucket("all", new Field(0), null)));
    m.setBaseColor(new Color(0, 0, 255, 100));
    m.setStrokeColor(Color.red);
    m.setStrokeWidth(2);
    render(m);
    // The base colour's alpha of 100 goes out as a separate opacity attribute, the integer stroke
    // width 2 is written as 2.0, and the single bucket keeps its low of 0.
    assertEquals("#0000FF|100|#FF0000|2.0|0", at("concat(//ColorSchemeStyle/@basecolor,'|',//ColorSchemeStyle/@basecolor_opacity,'|',"
        + "//ColorSchemeStyle/@strokecolor,'|',//ColorSchemeStyle/@strokewidth,'|',//ColorSchemeStyle/Buckets/RangedBucket/@low)"));
  }

  @Test
  void variableMarker() throws Exception
  {
    VariableMarkerStyleModel m = new VariableMarkerStyleModel(series(new RangedBucket("all", new Field(0), null)));
    m.setBaseMarkerName("M.CIRCLE");
    m.setStartSize(2.5);
    m.setIncrement(1.25);
    m.setSizesUnit("mm");
    render(m);
    // Start size and increment each carry the shared unit mm.
    assertEquals("M.CIRCLE|2.5mm|1.25mm|all", at("concat(//VariableMarkerStyle/@basemarker,'|',//VariableMarkerStyle/@startsize,'|',"
        + "//VariableMarkerStyle/@increment,'|',//VariableMarkerStyle/Buckets/RangedBucket/@label)"));
  }

  @Test
  void pieCharts() throws Exception
  {
    PieSliceInfo[] slices = {new PieSliceInfo("men", Color.blue), new PieSliceInfo("women", null)};
    render(new PieChartStyleModel(20, slices));
    // The second slice has a null colour, so its color attribute is absent and counts as 0.
    assertEquals("20|men|#0000FF|women|0", at("concat(//PieChartStyle/@pieradius,'|',//PieSlice[1]/@name,'|',//PieSlice[1]/@color,'|',"
        + "//PieSlice[2]/@name,'|',count(//PieSlice[2]/@color))"));
    VariablePieChartStyleModel v = new VariablePieChartStyleModel(series(new RangedBucket("all", new Field(0), null)));
    v.setStartRadius(10);
    v.setIncrement(4);
    v.setPieSlices(slices);
    render(v);
    // Both slices are written inside the variable pie chart style, so PieSlice counts 2.
    assertEquals("10|4|2|all", at("concat(//VariablePieChartStyle/@startradius,'|',//VariablePieChartStyle/@increment,'|',"
        + "count(//VariablePieChartStyle/PieSlice),'|',//VariablePieChartStyle/Buckets/RangedBucket/@label)"));
  }

  @Test
  void dotDensity() throws Exception
  {
    DotDensityStyleModel m = new DotDensityStyleModel();
    m.setDotSize(1.5, 2);
    m.setDotUnit("mm");
    m.setMarkerStyleName("M.DOT");
    render(m);
    // Width 1.5 and the integer height 2 are written with the unit, as 1.5mm and 2.0mm.
    assertEquals("M.DOT|1.5mm|2.0mm", at("concat(//DotDensityStyle/@MarkerStyle,'|',//DotDensityStyle/@DotWidth,'|',"
        + "//DotDensityStyle/@DotHeight)"));
  }

  @Test
  void heatMap() throws Exception
  {
    HeatMapStyleModel m = new HeatMapStyleModel();
    // The input has leading blanks and a trailing comma, yet the assertion below expects exactly
    // the two stops FF0000,0000FF.
    m.setColorStops(HeatMapStyleModel.stringToColorStops(" FF0000, 0000FF,"));
    m.setSpotLightRadiusSize(SizeDefinition.parse("1.5km"));
    m.setContainerThemeName("T.GRID");
    m.setMethod(HeatMapStyleModel.METHOD_IDW);
    render(m);
    assertEquals("FF0000,0000FF|1.5km|T.GRID|idw", at("concat(normalize-space(//HeatMapStyle/color_stops),'|',"
        + "//spot_light_radius,'|',//container_theme,'|',//HeatMapStyle/method)"));
    m.setNumSteps(3);
    m.setAlpha(128);
    Color[] g = m.createGradientColors();
    // With red and blue stops over 3 steps, the expected middle colour is halfway in red and blue,
    // 127.5 rounded up to 128; every colour takes alpha 128.
    assertArrayEquals(new Color[] {new Color(255, 0, 0, 128), new Color(128, 0, 128, 128), new Color(0, 0, 255, 128)}, g);
  }

  @Test
  void collection() throws Exception
  {
    CollectionStyleModel m = new CollectionStyleModel();
    // A null Style is accepted for the first entry; entries keep their order as style[1] and
    // style[2].
    m.addStyle("M.CITY", null, CollectionStyleModel.POINT_SHAPE);
    m.addStyle("L.ROAD", new StyleColor(Color.blue), CollectionStyleModel.LINE_SHAPE);
    render(m);
    assertEquals("M.CITY|POINT|L.ROAD|LINE", at("concat(//CollectionStyle/style[1]/@name,'|',//CollectionStyle/style[1]/@shape,'|',"
        + "//CollectionStyle/style[2]/@name,'|',//CollectionStyle/style[2]/@shape)"));
  }
}
