/*
 * Keeps theme names in order, upper-casing each on add and lookup so letter case never affects
 * indexOf.
 */
package oracle.lbs.mapclient;

import java.io.Serializable;
import java.util.ArrayList;

class ThemeOrder implements Serializable {
  ArrayList order = null;

  ThemeOrder(int size) {
    order = new ArrayList(size);
  }

  void clear() {
    order.clear();
  }
  int size() {
    return(order.size());
  }
  int indexOf(String s) {
    if (s!=null) s = s.toUpperCase();
    return(order.indexOf(s));
  }
  void add(int index, String s) {
    // Must match the upper-casing in indexOf, or later lookups of mixed-case names would return
    // -1.
    if (s!=null) s = s.toUpperCase();
    order.add(index, s);
  }
  Object remove(int index) {
    return(order.remove(index));
  }
  Object[] toArray(String[] a) {
    return(order.toArray(a));
  }
  Object get(int index) {
    return(order.get(index));
  }

}
