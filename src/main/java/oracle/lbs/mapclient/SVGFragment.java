package oracle.lbs.mapclient;

import java.io.Serializable;

/** SVGFragment class
 *  Data value object to maintain cached
 *  SVG rendering String fragment for each
 *  theme rendered by an SVG type render.
 *  Parses the information from the theme in the
 *  rendered SVG String value, and returns as
 *  HTML Map Areas info to use for interactions
 *  such as tooltips or invoking the get feature info.
 */
class SVGFragment implements Serializable
{
  String svgStr = null;
  static final String onclick = "areaClicked";

  /**
   * Creates a fragment for the given SVG string.
   */
  public SVGFragment(String svgStr)
  {
    super();
    this.svgStr = svgStr;
  }

  public String getThemeAsHTMLAreas(String theme, boolean circular)
  {
    if (svgStr == null || theme == null)
      return "";
    theme = theme.toUpperCase();
    StringBuffer retVal = new StringBuffer(svgStr.length());
    // locate the SVG group for the theme
    int triggerIndex = svgStr.indexOf("id=\"theme_" + theme + "\" ");
    if (triggerIndex < 0)
      return "";
    // the group ends at the next theme group, the label group or the end of the SVG
    int nextThemeIndex = svgStr.indexOf("<g id=\"theme_", triggerIndex + 5);
    if (nextThemeIndex < 0)
      nextThemeIndex = svgStr.indexOf("<g id=\"label_", triggerIndex + 5);
    if (nextThemeIndex < 0)
      nextThemeIndex = svgStr.length();
    // check if the range and bounds for the SVG group for theme contains data
    // for a point or a polygon
    int startIndex = svgStr.indexOf("<path d=\"", triggerIndex);
    // make sure we didn't accidentally parse over group limits
    // to the next group
    if (startIndex > nextThemeIndex)
      startIndex = -1;
    else if (startIndex > 0)
      startIndex += "<path d=\"".length();
    int startPtAtTrn = svgStr.indexOf(" transform=\"translate(", triggerIndex);
    // make sure we didn't accidentally parse over group limits
    // to the next group
    if (startPtAtTrn > nextThemeIndex)
      startPtAtTrn = -1;

    int startPt = svgStr.indexOf(" x=\"", triggerIndex);
    // make sure we didn't accidentally parse over group limits
    // to the next group
    if (startPt > nextThemeIndex)
      startPt = -1;
    else if (startPt > 0)
      startPt += " x=\"".length();

    if (startIndex > 0)
    {
      triggerIndex = svgStr.indexOf(" fill=\"", triggerIndex);
      // make sure we didn't accidentally parse over group limits
      // to the next group
      if (triggerIndex > nextThemeIndex)
        triggerIndex = -1;
      else if (triggerIndex > 0)
        triggerIndex += " fill=\"".length();
      if (triggerIndex < 0)
        return ""; // something is wrong with parsing
      // check the fill value, we will ignore if this theme is an invisible node on screen
      if ("none".equals(svgStr.substring(triggerIndex, svgStr.indexOf("\"", triggerIndex))))
      {
        return "";
      }
      int index = startIndex;
      // append all polygon areas
      while (index < nextThemeIndex)
      {
        // retrieve the next "path" in the group
        int endIndex = svgStr.indexOf("<path d=\"", index);
        // check if we didn't accidentally bleed into next group range
        if (endIndex < 0 || endIndex > nextThemeIndex)
          endIndex = nextThemeIndex;
        processPath(retVal, svgStr.substring(index, endIndex));
        index = endIndex + "<path d=\"".length();
      }
    }
    else
    {
      if (startPt > 0)
      {
        startIndex = startPt;
        // append all point areas
        while (startIndex < nextThemeIndex)
        {
          // check if more than one point is associated with this group
          int endIndex = svgStr.indexOf(" x=\"", startIndex);
          // check if we didn't accidentally bleed into next group range
          if (endIndex < 0 || endIndex > nextThemeIndex)
            endIndex = nextThemeIndex;
          processPoint(retVal, svgStr.substring(startIndex, endIndex), circular);
          startIndex = endIndex + " x=\"".length();
        }
      }
      if (startPtAtTrn > 0)
      {
        // append all point transform areas
        while (startPtAtTrn < nextThemeIndex)
        {
          // check if more than one point is associated with this group
          int endIndex = svgStr.indexOf(" transform=\"translate(", startPtAtTrn + 1);
          // check if we didn't accidentally bleed into next group range
          if (endIndex < 0 || endIndex > nextThemeIndex)
            endIndex = nextThemeIndex;
          processPoint(retVal, svgStr.substring(startPtAtTrn, endIndex), circular);
          startPtAtTrn = endIndex;
        }
      }
    }
    return retVal.toString();
  }

  private void processPoint(StringBuffer retVal, String point, boolean circular)
  {
    // part of the split is the location area for the theme
    int x = 0;
    int trnIndex = point.indexOf(" transform=\"translate(");
    if (trnIndex >= 0)
      x = trnIndex + " transform=\"translate(".length();
    int y = trnIndex < 0 ? point.indexOf("\"") : point.indexOf(",", x);
    if (y < 0)
      return; // something wrong with parsing
    String xVal = point.substring(x, y);
    int yStart;
    if (trnIndex < 0)
    {
      yStart = point.indexOf(" y=\"");
      if (yStart > 0)
        yStart += " y=\"".length();
    }
    else
      yStart = y + 1;
    if (yStart < 0)
      return; // something is wrong with parsing
    int yEnd = trnIndex < 0 ? point.indexOf("\"", yStart) : point.indexOf(")", yStart);
    if (yEnd < 0)
      return; // something went wrong with our parse
    String yVal = point.substring(yStart, yEnd);
    // the area size defaults to 10 pixels unless a "size" attribute gives width and height
    double sizeY = 10.0;
    double sizeX = 10.0;
    x =  point.indexOf(" size=\"");
    if (x > 0)
    {
      x += " size=\"".length();
      y = point.indexOf("\"", x);
      String val = point.substring(x, y);
      try
      {
        sizeX = Double.parseDouble(val.substring(0, val.indexOf(",")));
      }
      catch (Exception e)
      {
        sizeX = 10.0;
      }
      try
      {
        sizeY = Double.parseDouble(val.substring(val.indexOf(",") + 1, val.length()));
      }
      catch (Exception e)
      {
        sizeY = 10.0;
      }
    }
    // if this point is associated with a label at the same time, get the label text
    String text = null;
    x =  point.indexOf(" label=\"");
    if (x > 0)
    {
      x += " label=\"".length();
      y = point.indexOf("\"", x);
      text = point.substring(x, y);
      text = UTFDecode(text);
    }
    // check if there is info as part of this point structure
    String info = null;
    x =  point.indexOf(" info=\"");
    if (x > 0)
    {
      x += " info=\"".length();
      y = point.indexOf("\"", x);
      info = point.substring(x, y);
      info = UTFDecode(info);
    }
    // output HTML area for this point value in the theme transformed to screen
    appendPointArea(retVal, xVal, yVal, info == null ? text : info, circular, sizeX, sizeY);

  }
  private void appendPointArea(StringBuffer retVal, String xVal, String yVal, String info, boolean circular, double sizeX, double sizeY)
  {
    // only points with a label or info get an area
    if (info != null)
    {
      if (!circular)
      {
        double x = 0.0, y = 0.0;
        try
        {
          x = Double.parseDouble(xVal);
        }
        catch (Exception e)
        {}
        try
        {
          y = Double.parseDouble(yVal);
        }
        catch (Exception e)
        {}
        retVal.append("<AREA SHAPE=\"RECT\" COORDS=\"");
        retVal.append(x - sizeX / 2 + "," + (y - sizeY / 2) + "," + (x + sizeX / 2) + "," + (y + sizeY / 2) + "\"");
      }
      else
      {
        retVal.append("<AREA SHAPE=\"CIRC\" COORDS=\"");
        retVal.append(xVal + "," + yVal + "," + sizeX / 2 + "\"");
      }
      retVal.append(" onmouseover=\"showInfo('" + info + "')\"");
      retVal.append(" onmouseout=\"hideInfo()\" onclick=\"");
      retVal.append(onclick + "(event, '" + info  + "')\">");
    }
  }

  // this is just basic processing to turn a polygon scan array structure into html map areas
  // that will be immediately appended to HTML stream and rendered to screen.
  private void processPath(StringBuffer retVal, String path)
  {
    int x = 0;
    int y =  path.indexOf("\""); // this value contains the polygon area
    if (y < 0)
      return; // something wrong with parsing
    String shape = path.substring(x, y);
    String text = null;
    x = path.indexOf(" label=\"");
    if (x > 0)
    {
      x += " label=\"".length();
      y = path.indexOf("\"", x);
      text = path.substring(x, y);
      text = UTFDecode(text);
    }
    // check if there is info as part of this path structure
    String info = null;
    x = path.indexOf(" info=\"");
    if (x > 0)
    {
      x += " info=\"".length();
      y = path.indexOf("\"", x);
      info = path.substring(x, y);
      info = UTFDecode(info);
    }
    // output our implicit opening HTML area codes to use this polygon as a clickable area
    appendPolygonArea(retVal, shape, info == null ? text : info);
  }

  // this is just basic processing to turn a polygon scan array structure into html map areas
  // that will be immediately appended to HTML stream and rendered to screen
  private void appendPolygonArea(StringBuffer retVal, String path, String info)
  {
    // only polygons with a label or info and a non-empty path get an area
    if (info != null && path != null && path.trim().length() != 0)
    {
      // save off the current size of the return buffer here
      // to be able to discard empty "<area>"'s
      int startLen = retVal.length();
      retVal.append("<AREA SHAPE=\"POLY\" COORDS=\"");
      // crude processing of each x,y pair in the selected scan to turn into map area coordinates
      for (int x = 0, y = 0; x < path.length() && y >= 0; x = y + 1)
      {
        if ((path.charAt(x) == 'M') && (retVal.length() > startLen + "<AREA SHAPE=\"POLY\" COORDS=\"".length()))
        {
          if (info != null)
          {
            retVal.append("\" onmouseover=\"showInfo('" + info + "')\"");
            retVal.append(" onmouseout=\"hideInfo()\" onclick=\"");
            retVal.append(onclick + "(event,'" + info + "')\">");
          }
          else // if no info applied to this theme, clear it out
            retVal.delete(startLen, retVal.length());
        startLen = retVal.length();
        retVal.append("<AREA SHAPE=\"POLY\" COORDS=\"");
        }
        // skip the path command or separator character
        x++;
        y = path.indexOf(",", x);
        if (y < 0)
          break;
        String xVal = path.substring(x, y);
        x = y + 1;
        y = path.indexOf(" ", x);
        if (y < 0)
          break;
        String yVal = path.substring(x, y);
        x = y;
        if (retVal.length() > startLen + "<AREA SHAPE=\"POLY\" COORDS=\"".length())
          retVal.append(",");
        // append the point to the HTML array list properly
        retVal.append(xVal + "," + yVal);
      }
      // close the area only if it received any coordinates
      if (retVal.length() > startLen + "<AREA SHAPE=\"POLY\" COORDS=\"".length())
      {
        if (info != null)
        {
          retVal.append("\" onmouseover=\"showInfo('" + info + "')\"");
          retVal.append(" onmouseout=\"hideInfo()\" onclick=\"");
          retVal.append(onclick + "(event,'" + info + "')\">");
        }
        else // if no info applied to this theme, clear it out
          retVal.delete(startLen, retVal.length());
      }
      else // concatenation of an empty area, so just clear it out
        retVal.delete(startLen, retVal.length());
    }
  }

  private String UTFDecode(String str)
  {
    if (str == null)
      return null;
    int pos = 0;
    StringBuffer out = new StringBuffer(str.length());
    for (pos = 0; pos < str.length(); pos++)
    {
      char ch = str.charAt(pos);
      if (ch == '&')
      {
        int index = str.indexOf(";", pos + 1);
        if (index > 0)
        {
          String ref = str.substring(pos + 1, index);
          try
          {
            if (ref.startsWith("#x") || ref.startsWith("#X"))
            {
              ch = (char)(Integer.parseInt(ref.substring(2), 16));
              pos = index;
            }
            else if (ref.startsWith("#"))
            {
              ch = (char)(Integer.parseInt(ref.substring(1)));
              pos = index;
            }
            else if ("amp".equals(ref))
            {
              ch = '&';
              pos = index;
            }
            else if ("lt".equals(ref))
            {
              ch = '<';
              pos = index;
            }
            else if ("gt".equals(ref))
            {
              ch = '>';
              pos = index;
            }
            else if ("quot".equals(ref))
            {
              ch = '\"';
              pos = index;
            }
            else if ("apos".equals(ref))
            {
              ch = '\'';
              pos = index;
            }
          }
          catch (Exception e)
          {}
        }
      }
      else if (ch == '\\' && pos + 1 < str.length() &&
               (str.charAt(pos + 1) == '\'' || str.charAt(pos + 1) == '\"'))
      {
        // an already escaped quote is taken as the quote itself
        pos++;
        ch = str.charAt(pos);
      }
      appendEscaped(out, ch);
    }
    return out.toString();
  }

  // appends a character for use inside a single quoted script string
  // that is itself placed in a double quoted HTML attribute
  private void appendEscaped(StringBuffer out, char ch)
  {
    if (ch == '\"')
      out.append("\\&quot;");
    else if (ch == '\'')
      out.append("\\'");
    else if (ch == '\\')
      out.append("\\\\");
    else if (ch == '&')
      out.append("&amp;");
    else if (ch == '<')
      out.append("&lt;");
    else if (ch == '>')
      out.append("&gt;");
    else if (ch < 0x20 || ch == '\u2028' || ch == '\u2029')
    {
      String hex = Integer.toHexString(ch);
      out.append("\\u");
      for (int i = hex.length(); i < 4; i++)
        out.append('0');
      out.append(hex);
    }
    else
      out.append(ch);
  }

  /**
   * Gets the internal SVG String.
   */
  public String getStringValue()
  {
    return svgStr;
  }
}
