/*
 * Checks that labeling hints act as a map from key constants to values, equal to and hashing like
 * a plain map with the same entries. Merging one set into another replaces values under shared
 * keys, and clone copies the entries. A feature group keeps its descriptor's labeling rules
 * through Java serialization.
 */
package oracle.mapviewer.share;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LabelingHintsTest {

  @Test
  void actsAsAMapKeyedByTheKeyConstants() {
    LabelingHints h = new LabelingHints(LabelingHints.KEY_LINE_FOLLOW_LINE, LabelingHints.VALUE_LINE_FOLLOW_LINE_ON);
    h.put(LabelingHints.KEY_POINT_TEXT_GAP, 5);
    assertEquals(LabelingHints.VALUE_LINE_FOLLOW_LINE_ON, h.get(LabelingHints.KEY_LINE_FOLLOW_LINE));
    // A key built from a number that was never put finds nothing.
    assertNull(h.get(new LabelingHints.Key(2011)));
    assertTrue(h.containsValue(2012));

    Map plain = new HashMap();
    plain.put(LabelingHints.KEY_LINE_FOLLOW_LINE, 2012);
    plain.put(LabelingHints.KEY_POINT_TEXT_GAP, 5);
    assertEquals(h, new LabelingHints(plain));
    assertEquals(h, plain);
    assertEquals(plain.hashCode(), h.hashCode());

    assertEquals(5, h.remove(LabelingHints.KEY_POINT_TEXT_GAP));
    assertEquals(1, h.size());
    // Entries read through entrySet can't be changed. putAll refuses a map keyed by plain strings
    // instead of Key objects, throwing ClassCastException.
    assertThrows(UnsupportedOperationException.class, () -> ((Map.Entry) h.entrySet().iterator().next()).setValue(1));
    assertThrows(ClassCastException.class, () -> h.putAll(Map.of("gap", 1)));
  }

  @Test
  void mergingReplacesValuesOfTheSameKey() {
    LabelingHints h = new LabelingHints(LabelingHints.KEY_LINE_HALIGN, LabelingHints.VALUE_LINE_HALIGN_START);
    LabelingHints other = new LabelingHints(LabelingHints.KEY_LINE_HALIGN, LabelingHints.VALUE_LINE_HALIGN_END);
    other.put(LabelingHints.KEY_LINE_VGAP, 3);
    // add merges other into h. The shared align key takes other's END value and the vertical gap
    // key is added, leaving two entries.
    h.add(other);
    assertEquals(LabelingHints.VALUE_LINE_HALIGN_END, h.get(LabelingHints.KEY_LINE_HALIGN));
    LabelingHints copy = (LabelingHints) h.clone();
    copy.clear();
    assertEquals(2, h.size());
  }

  @Test
  void featureGroupKeepsItsLabelingRulesThroughSerialization() throws Exception {
    LabelingRule rule = new LabelingRule();
    rule.setLabelingStyle("T.NAME");
    BasicFeatureDescriptor d = new BasicFeatureDescriptor();
    d.setLabelingRules(new LabelingRule[] {rule});
    FeatureGroup g = new FeatureGroup("CITIES");
    g.setType(d);
    g.addFeature(new SimpleFeature());   // no geometry yet: the SRID stays unset
    assertEquals(-1, g.getSrid());
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // The group is written to object streams and read back, and the labeling style is then checked
    // on the copy's descriptor.
    new ObjectOutputStream(bos).writeObject(g);
    FeatureGroup copy = (FeatureGroup) new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
    assertEquals("T.NAME", copy.getType().getLabelingRules()[0].getLabelingStyle());
  }
}
