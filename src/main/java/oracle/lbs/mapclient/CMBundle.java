package oracle.lbs.mapclient;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized messages of the map client, looked up by key in the resource
 * bundle <code>oracle.lbs.mapclient.CMMessages</code>.
 */
public class CMBundle
{
  private static ResourceBundle bundle = null;

  /**
   * Returns the message for a key as "KEY: text"; the key itself when the
   * bundle or the key is missing.
   *
   * @param key message key, e.g. MAPVIEWER-03005
   * @return the message text, never null
   */
  public static String getMsg(String key)
  {
    try
    {
      if (bundle == null)
        bundle = ResourceBundle.getBundle("oracle.lbs.mapclient.CMMessages");
      return key + ": " + bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
