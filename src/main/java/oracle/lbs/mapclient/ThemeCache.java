package oracle.lbs.mapclient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

/** ThemeCache class
 *  Cache of per-theme values, keyed by the
 *  upper-cased theme name.
 */
class ThemeCache implements Serializable
{
  Hashtable cache = null;

  /**
   * Creates a cache with the given initial capacity.
   */
  ThemeCache(int iNumThemes)
  {
    super();
    cache = new Hashtable(iNumThemes);
  } // constructor(int)

  void clear()
  {
    cache.clear();
  } // clear

  int size()
  {
    return cache.size();
  } // size

  Object get(String theme)
  {
    if (theme != null)
      theme = theme.toUpperCase();
    return cache.get(theme);
  } // get(String)

  void put(String theme, Object oValue)
  {
    if (theme != null)
      theme = theme.toUpperCase();
    cache.put(theme, oValue);
  } // put(String)

  void remove(String theme)
  {
    if (theme != null)
      theme = theme.toUpperCase();
    cache.remove(theme);
  } // remove(String)

  private void readObject(ObjectInputStream objectInputStream)
       throws IOException, ClassNotFoundException
  {
    cache = (Hashtable)objectInputStream.readObject();
  } // readObject(ObjectInputStream)

  private void writeObject(ObjectOutputStream objectOutputStream)
      throws IOException {
    objectOutputStream.writeObject(cache);
  } // writeObject

}
