package oracle.lbs.mapcommon;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

import oracle.mapviewer.share.XMLUtil;

/**
 * Describes the join of a non-spatial data provider onto a spatial theme
 * of a map request.
 */
public class NsDpInfo implements Serializable
{
  static final long serialVersionUID = 1L;

  private String dpId = null;
  private String theme = null;
  private String joinColumnSpatial = null;
  private String customRenderStyle = null;
  private Properties dpParams = null;

  public NsDpInfo()
  {
  }

  public void setDpId(String dpId) { this.dpId = dpId; }

  public void setTheme(String theme) { this.theme = theme; }

  public void setJoinColumnSpatial(String col) { joinColumnSpatial = col; }

  public void setCustomRenderStyle(String style) { customRenderStyle = style; }

  public void setDpParams(Properties params) { dpParams = params; }

  /**
   * Returns the ns_data_provider element of the map request.
   */
  public String toXMLString()
  {
    StringBuffer sb = new StringBuffer(256);
    sb.append("<ns_data_provider");
    attr(sb, "id", dpId);
    attr(sb, "for_theme", theme);
    attr(sb, "joincol", joinColumnSpatial);
    attr(sb, "custom_rendering_style", customRenderStyle);
    sb.append(">");
    if (dpParams != null && dpParams.size() > 0)
    {
      sb.append("<parameters>");
      for (Enumeration e = dpParams.propertyNames(); e.hasMoreElements(); )
      {
        String k = (String) e.nextElement();
        sb.append("<parameter");
        attr(sb, "name", k);
        attr(sb, "value", dpParams.getProperty(k));
        sb.append("/>");
      }
      sb.append("</parameters>");
    }
    sb.append("</ns_data_provider>");
    return sb.toString();
  }

  private static void attr(StringBuffer sb, String name, String value)
  {
    if (value != null)
      sb.append(' ').append(name).append("=\"").append(XMLUtil.replaceXMLEntities(value)).append('"');
  }
}
