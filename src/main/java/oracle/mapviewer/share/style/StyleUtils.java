package oracle.mapviewer.share.style;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number and colour formats shared by the style models' XML.
 */
public final class StyleUtils
{
  private StyleUtils()
  {
  }

  /**
   * Formats a number with six fraction digits, '.' as the decimal mark and no grouping,
   * whatever the default locale is.
   */
  public static String getUSLocaleFormat(double d)
  {
    return new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
  }

  /**
   * Drops trailing zeros of the fraction, keeping at least minDecimals fraction digits
   * ("6.000000" gives "6.0" with 1); with no digit left the decimal point goes too.
   */
  public static String cleanDecimalZeros(String s, int minDecimals)
  {
    int dot = (s == null) ? -1 : s.indexOf('.');
    if (dot < 0)
      return s;
    int end = s.length();
    while (end - dot - 1 > minDecimals && s.charAt(end - 1) == '0')
      end--;
    return s.substring(0, end == dot + 1 ? dot : end);
  }

  /**
   * Returns the colour as "#RRGGBB" (alpha left out), or null for null.
   */
  public static String getHexidecimalString(Color c)
  {
    if (c == null)
      return null;
    return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
  }

  /**
   * Returns the opaque colour written as "#RRGGBB", or null if the text is no colour.
   */
  public static Color getColor(String s)
  {
    try
    {
      return (s == null) ? null : Color.decode(s);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * Creates numSteps colours spaced evenly along the stops, each channel interpolated
   * linearly between two neighbouring stops; every colour gets the given alpha.
   */
  public static Color[] createMultiStopGradient(Color[] stops, int numSteps, int alpha)
  {
    if (stops == null || stops.length == 0 || numSteps <= 0)
      return new Color[0];
    Color[] res = new Color[numSteps];
    int last = stops.length - 1;
    for (int i = 0; i < numSteps; i++)
    {
      double t = (numSteps > 1) ? (double)i * last / (numSteps - 1) : 0;
      int k = Math.min((int)t, Math.max(last - 1, 0));
      double f = t - k;
      Color a = stops[k], b = stops[Math.min(k + 1, last)];
      res[i] = new Color(mix(a.getRed(), b.getRed(), f), mix(a.getGreen(), b.getGreen(), f),
                         mix(a.getBlue(), b.getBlue(), f), alpha);
    }
    return res;
  }

  private static int mix(int a, int b, double f)
  {
    return (int)Math.round(a + (b - a) * f);
  }
}
