/*
 * Checks rules the style models depend on. Ranged buckets include their upper bound only while
 * last in their series, and size strings parse into a value and a unit. Numbers format with a dot
 * under any default locale, and colours convert to and from hex. Each clone gets its own copy of
 * what is changed, and a marker's image URL survives as an XML attribute.
 */
package oracle.mapviewer.share.stylex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import oracle.mapviewer.share.Field;
import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.style.MarkerStyleModel;
import oracle.mapviewer.share.style.StyleUtils;

/** The rules the style models rest on. */
class StyleRulesTest
{
  @Test
  void upperBoundCountsOnlyForTheLastBucket()
  {
    RangedBucket low = new RangedBucket("low", new Field(0.0), new Field(10.0));
    RangedBucket mid = new RangedBucket("mid", new Field(10.0), new Field(20.0));
    BucketSeries series = new BucketSeries();
    series.addBucket(low);
    series.addBucket(mid);
    // Lower bounds are inclusive: 10 falls in mid, not low. Mid also holds its upper bound 20
    // while it is the series' last bucket.
    assertFalse(low.contains(new Field(10.0)));
    assertTrue(mid.contains(new Field(10.0)));
    assertTrue(mid.contains(new Field(20.0)));
    assertTrue(mid.contains(new Field("20")), "a value of another type is converted to the bounds' type");
    series.addBucket(new RangedBucket("high", new Field(20.0), new Field(30.0)));
    // With high added, 20 goes to high instead. Removing index 2 makes mid last again.
    assertFalse(mid.contains(new Field(20.0)));
    series.removeBucket(2);
    assertTrue(mid.contains(new Field(20.0)));
  }

  @Test
  void sizeDefinitionParse()
  {
    // A leading space is skipped and the unit follows the number. -3PT counts as a pixel unit, and
    // a bare 12 has no unit but is still pixels.
    SizeDefinition s = SizeDefinition.parse(" 1.5 km");
    assertEquals(1.5, s.getValue());
    assertEquals("km", s.getUnit());
    assertFalse(s.isPixelUnit());
    s = SizeDefinition.parse("-3PT");
    assertEquals(-3, s.getValue());
    assertTrue(s.isPixelUnit());
    s = SizeDefinition.parse("12");
    assertEquals(12, s.getValue());
    assertNull(s.getUnit());
    assertTrue(s.isPixelUnit());
    assertNull(SizeDefinition.parse("px"));
    assertNull(SizeDefinition.parse(""));
    assertNull(SizeDefinition.parse(null));
    // The pair takes the first value's unit, mm, over px. It gives null when the second text has
    // no number.
    SizeDefinition2D d = SizeDefinition2D.parse("10mm", "5px");
    assertEquals(10, d.getWidth());
    assertEquals(5, d.getHeight());
    assertEquals("mm", d.getUnit());
    assertNull(SizeDefinition2D.parse("10", "wide"));
  }

  @Test
  void numberAndColourFormats()
  {
    Locale def = Locale.getDefault();
    // The default locale is set to one that writes a decimal comma. The result still uses a dot
    // and six decimals, and finally restores the old default for later tests.
    Locale.setDefault(Locale.GERMANY);
    try
    {
      assertEquals("1234.500000", StyleUtils.getUSLocaleFormat(1234.5));
      assertEquals("-0.250000", StyleUtils.getUSLocaleFormat(-0.25));
    }
    finally
    {
      Locale.setDefault(def);
    }
    // Trailing zeros are cut down to the given minimum decimals: 6.000000 with 1 keeps 6.0, and
    // 5.000 with 0 also drops the dot.
    assertEquals("6.0", StyleUtils.cleanDecimalZeros("6.000000", 1));
    assertEquals("2.25", StyleUtils.cleanDecimalZeros("2.250000", 1));
    assertEquals("12", StyleUtils.cleanDecimalZeros("12", 1));
    assertEquals("5", StyleUtils.cleanDecimalZeros("5.000", 0));
    // The alpha of 128 is not written, so parsing gives an opaque colour, and non-hex text gives
    // null.
    assertEquals("#FF0A10", StyleUtils.getHexidecimalString(new Color(255, 10, 16, 128)));
    assertEquals(new Color(255, 10, 16), StyleUtils.getColor("#FF0A10"));
    assertNull(StyleUtils.getColor("#XYZ"));
  }

  @Test
  void cloneDoesNotShareWhatTheModelCopies()
  {
    // Each model is cloned, the copy is changed and the original is checked unchanged.
    CollectionBucket b = new CollectionBucket("b", new java.util.ArrayList(Arrays.asList(new Field("a"))));
    CollectionBucket copy = (CollectionBucket)b.clone();
    copy.getMembers().add(new Field("x"));
    assertEquals(1, b.getMembers().size());

    MarkerStyleModel m = new MarkerStyleModel();
    m.setAnchorPoint(0.2, 0.3);
    MarkerStyleModel mc = (MarkerStyleModel)m.clone();
    mc.setAnchorX(0.9);
    mc.setMarkerWidth(30);
    assertEquals(0.2, m.getAnchorX());
    assertEquals(0, m.getMarkerWidth());

    PieChartStyleModel p = new PieChartStyleModel(10, new PieSliceInfo[] {new PieSliceInfo("a", Color.red)});
    PieChartStyleModel pc = (PieChartStyleModel)p.clone();
    pc.getPieSlice(0).color = Color.blue;
    pc.setPieRadius(20);
    assertEquals(Color.red, p.getPieSlice(0).color);
    assertEquals(10, p.getPieRadius());

    VariablePieChartStyleModel v = new VariablePieChartStyleModel();
    v.setPieSlices(new PieSliceInfo[] {new PieSliceInfo("a", Color.red)});
    ((VariablePieChartStyleModel)v.clone()).getPieSlice(0).color = Color.blue;
    assertEquals(Color.red, v.getPieSlice(0).color);

    HeatMapStyleModel h = new HeatMapStyleModel();
    h.setGlobalMaxCellValue(7, 3);
    HeatMapStyleModel hc = (HeatMapStyleModel)h.clone();
    hc.setSpotLightRadius(20);
    hc.setGlobalMaxCellValue(9, 4);
    assertEquals(5, h.getSpotLightRadius());
    // The maximum for 4 was set only on the clone, so the original reports -1 there.
    assertEquals(-1, h.getGlobalMaxCellValue(4));
  }

  @Test
  void imageMarkerUrlIsAnAttributeValue() throws Exception
  {
    MarkerStyleModel m = new MarkerStyleModel();
    m.setMarkerType(MarkerStyleModel.MARKER_IMAGE);
    // The ampersand must be escaped in the written XML for the parser to accept it and hand back
    // this URL from href.
    m.setUrl("http://img.example/pin?size=16&color=red");
    Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(m.toXMLString())));
    assertEquals("http://img.example/pin?size=16&color=red",
                 ((Element)d.getElementsByTagName("image").item(0)).getAttribute("href"));
  }
}
