package oracle.mapviewer.share.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers shared by the style models.
 */
public final class SharedUtils
{
  private SharedUtils()
  {
  }

  /**
   * Splits the text at every occurrence of the delimiter (taken literally) and returns the
   * trimmed, non-empty pieces in order; null gives an empty list.
   */
  public static List splitBy(String s, String delim)
  {
    ArrayList res = new ArrayList();
    int from = 0;
    while (s != null)
    {
      int p = s.indexOf(delim, from);
      String piece = ((p < 0) ? s.substring(from) : s.substring(from, p)).trim();
      if (piece.length() > 0)
        res.add(piece);
      if (p < 0)
        break;
      from = p + delim.length();
    }
    return res;
  }
}
