package oracle.mapviewer.share;

public class XMLUtil {
  // Create strings for some common ASCII characters
  private static final String PERCENT_ASCII = Integer.toHexString(0x25) + "";
  private static final String PLUS_ASCII = Integer.toHexString(0x2b) + "";
  private static final String AMP_ASCII = Integer.toHexString(0x26) + "";


  /**
   * Convert some reserved XML characters into entities and escape
   * '%', '+' and the remaining '&' characters.
   *
   * Use with care if you use it for other purposes.
   */
  public static String doXMLescape(String s) {
    // Parse thru the string converting characters to the appropriate
    // entity and escape it.

    // OK, first of all we have special problem with "&" character. It is
    // found in URL / CGI parameters, so in order to avoid double-conversion
    // of "&amp;" string we have to first handle this character.
    int pos = s.indexOf('&');
    while (pos >= 0) {
      if (pos != s.indexOf("&amp;", pos))
        s = s.substring(0, pos) + "&amp;" + s.substring(pos + 1, s.length());
      pos = s.indexOf('&', pos + 4); // +4 == "&amp;".length()
    }

    // replace '<' with '&lt;'
    pos = s.indexOf('<');
    while (pos >= 0) {
      s = s.substring(0, pos) + "&lt;" + s.substring(pos + 1, s.length());
      pos = s.indexOf('<');
    }

    // replace '>' with '&gt;'
    pos = s.indexOf('>');
    while (pos >= 0) {
      s = s.substring(0, pos) + "&gt;" + s.substring(pos + 1, s.length());
      pos = s.indexOf('>');
    }

    // replace '"' with '&quot;'

    pos = s.indexOf('"');
    while (pos >= 0) {
      s = s.substring(0, pos) + "&quot;" + s.substring(pos + 1, s.length());
      pos = s.indexOf('"');
    }

    // replace all '%' left with '%25' (now only technically-used
    //    entities are allowed, e.g. &gt;)
    pos = s.indexOf('%');
    while (pos >= 0) {
      s = s.substring(0, pos) + "%" + PERCENT_ASCII + s.substring(pos + 1,
                                                                  s.length());
      pos = s.indexOf('%', pos + 2);
    }


    // Replace '+' with %2B
    pos = s.indexOf('+');
    while (pos >= 0) {
      s = s.substring(0, pos) + "%" +
        PLUS_ASCII + s.substring(pos + 1, s.length());
      pos = s.indexOf('+');
    }

    // Replace & with %26  the remaining & is technically used
    // so we have to escape it
    pos = s.indexOf('&');
    while (pos >= 0) {
      s = s.substring(0, pos) + "%" +
        AMP_ASCII + s.substring(pos + 1, s.length());
      pos = s.indexOf('&');
    }

    return s;
  }

  /*
   * Convert some reserved XML characters into XML entities for use within 
   * XML attributes
   * 
   * Only specific characters have been checked so if this method is needed
   * for other purposes please make sure that all HTML and XML reserved
   * characters have been tested.
   */
  public static String replaceXMLEntities(String s) {
    if (s == null)
      return null;
    // Parse through the string converting characters to the appropriate
    // entity and escape it.

    // OK, first of all we have special problem with "&" character. It is
    // found in URL / CGI parameters, so in order to avoid double-conversion
    // of "&amp;" string we have to first handle this character.
    int pos = 0;
    pos = s.indexOf('&');
    while (pos >= 0) {
      if (pos != s.indexOf("&lt;", pos))
        if (pos != s.indexOf("&gt;", pos))
          if (pos != s.indexOf("&quot;", pos))
            if (pos != s.indexOf("&amp;", pos))
              s =
                  s.substring(0, pos) + "&amp;" + s.substring(pos + 1, s.length());
      pos = s.indexOf('&', pos + 4); // +4 == "&amp;".length()
    }
    StringBuffer sb = new StringBuffer(s);

    int index = 0;
    String sn = sb.toString();
    while ((index = sn.indexOf("<")) > -1) {
      sb.replace(index, index + 1, "&lt;");
      sn = sb.toString();
    }
    while ((index = sn.indexOf(">")) > -1) {
      sb.replace(index, index + 1, "&gt;");
      sn = sb.toString();
    }
    while ((index = sn.indexOf("\"")) > -1) {
      sb.replace(index, index + 1, "&quot;");
      sn = sb.toString();
    }
    return sb.toString();
  }

}
