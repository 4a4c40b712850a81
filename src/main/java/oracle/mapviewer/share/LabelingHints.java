/*
 * Stores labeling hints as a Map from Key objects to hint values and delegates to a private
 * HashMap. Keys and most values are shared constants declared here, grouped by what they tune:
 * multiline text alignment, point label alignment and gap, and line label following, alignment and
 * gaps. Key equality is identity, so lookups work only with these same constant instances. Hints
 * from another LabelingHints or from any Map can be merged in, and two instances are equal when
 * their maps are.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LabelingHints implements Map, Serializable, Cloneable {
  static final long serialVersionUID = 1397711364848750369L;

  /**
   * Key overrides equals with identity and keeps Object's hashCode, so new Key(1001) never finds a
   * hint stored under KEY_OPOINT_HALIGN; the int is held but plays no part in matching.
   */
  public static class Key implements Serializable {
    static final long serialVersionUID = 4245154458707970121L;
    int privateKey;

    public Key(int key) {
        privateKey = key;
    }

    public final boolean equals(Object o) {
        return this == o;
    }
  }

  /**
   * Backing map for every Map method; keySet and values hand out its live views.
   */
  HashMap hintMap = new HashMap(7);

  public static final Key KEY_MULTILINE_TEXT_ALIGN
                                  = new Key(5020);
  /**
   * Values are Integers, so containsValue and equals match any Integer with the same value, unlike
   * keys.
   */
  public static final Object VALUE_MULTILINE_TEXT_ALIGN_LEFT
                                  = new Integer(5021);
  public static final Object VALUE_MULTILINE_TEXT_ALIGN_CENTER
                                  = new Integer(5022);
  public static final Object VALUE_MULTILINE_TEXT_ALIGN_RIGHT
                                  = new Integer(5023);


  public static final Key KEY_OPOINT_HALIGN = new Key(1001);
  public static final Object VALUE_OPOINT_HALIGN_START = new Integer(1002);
  public static final Object VALUE_OPOINT_HALIGN_CENTER = new Integer(1003);
  public static final Object VALUE_OPOINT_HALIGN_END = new Integer(1004);

  public static final Key KEY_OPOINT_VALIGN = new Key(1011);
  public static final Object VALUE_OPOINT_VALIGN_TOP = new Integer(1012);
  public static final Object VALUE_OPOINT_VALIGN_MIDDLE = new Integer(1013);
  public static final Object VALUE_OPOINT_VALIGN_BOTTOM = new Integer(1014);
  public static final Object VALUE_OPOINT_VALIGN_BASELINE = new Integer(1015);

  public static final Key KEY_POINT_TEXT_GAP = new Key(1021);


  public static final Key KEY_LINE_FOLLOW_LINE = new Key(2011);
  public static final Object VALUE_LINE_FOLLOW_LINE_ON = new Integer(2012);
  public static final Object VALUE_LINE_FOLLOW_LINE_OFF = new Integer(2013);

  public static final Key KEY_LINE_VALIGN = new Key(2021);
  public static final Object VALUE_LINE_VALIGN_TOP = new Integer(2022);
  public static final Object VALUE_LINE_VALIGN_MIDDLE = new Integer(2023);
  public static final Object VALUE_LINE_VALIGN_BOTTOM = new Integer(2024);
  public static final Object VALUE_LINE_VALIGN_BASELINE = new Integer(2025);

  public static final Key KEY_LINE_HALIGN = new Key(2031);
  public static final Object VALUE_LINE_HALIGN_START = new Integer(2032);
  public static final Object VALUE_LINE_HALIGN_CENTER = new Integer(2033);
  public static final Object VALUE_LINE_HALIGN_END = new Integer(2034);

  public static final Key KEY_LINE_VGAP = new Key(2041);
  public static final Key KEY_LINE_HGAP = new Key(2042);

  public static final int POLYGON_LABELING_HINT_HORIZONTAL_ONLY = 301;  

  public LabelingHints() {
  }

  public LabelingHints(Map map) {
    if (map!=null) {
      hintMap.putAll(map);
    }
  }

  public LabelingHints(Key key, Object hint) {
    hintMap.put(key, hint);
  }


  public int size() {
    return hintMap.size();
  }

  public boolean isEmpty() {
    return hintMap.isEmpty();
  }

  public boolean containsKey(Object key) {
    // The cast makes any non-null argument that is not a Key throw ClassCastException; get and put
    // cast the same way.
    return hintMap.containsKey((Key)key);
  }

  public boolean containsValue(Object value) {
    return hintMap.containsValue(value);
  }

  public Object get(Object key) {
    return hintMap.get((Key)key);
  }

  public Object put(Object key, Object value) {
    return hintMap.put((Key) key, value);
  }

  public Object remove(Object key) {
    return hintMap.remove(key);
  }

  /**
   * Copies another instance's hints in and replaces existing values for the same keys; a null
   * argument throws NullPointerException.
   */
  public void add(LabelingHints labelingHints) {
    hintMap.putAll(labelingHints.hintMap);
  }

  public void putAll(Map t) {
    // Another LabelingHints is merged map to map; any other Map goes entry by entry through put,
    // so each of its keys must be a Key.
    if (t instanceof LabelingHints) {
      hintMap.putAll(((LabelingHints)t).hintMap);
    } else {
      Iterator iter = t.entrySet().iterator();
      while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry) iter.next();
          put(entry.getKey(), entry.getValue());
      }
    }
  }

  public void clear() {
    hintMap.clear();
  }

  public Set keySet() {
    return hintMap.keySet();
  }

  public Collection values() {
    return hintMap.values();
  }

  public Set entrySet() {
    // Entries come from an unmodifiable view, so calling setValue on one throws, while keySet and
    // values remain modifiable views.
    return Collections.unmodifiableMap(hintMap).entrySet();
  }

  /**
   * Any Map with equal entries counts as equal, which agrees with hashCode, also taken from the
   * backing map.
   */
  public boolean equals(Object o) {
    if (o instanceof LabelingHints)
      return hintMap.equals(((LabelingHints)o).hintMap);
    else if (o instanceof java.util.Map)
      return hintMap.equals(o);
    else
      return false;
  }

  public int hashCode() {
    return hintMap.hashCode();
  }

  public Object clone(){
    try {
        LabelingHints copy = (LabelingHints) super.clone();
        if (hintMap != null) {
            copy.hintMap = (HashMap)hintMap.clone();
        }
        return copy;
    }
    catch (CloneNotSupportedException e)
      {
        throw new InternalError();
      }
  }

  public String toString() {
    if (hintMap == null)
      return getClass().getName() + "@" + Integer.toHexString(hashCode())
        + " (0 hints)";
    return hintMap.toString();
  }
}
