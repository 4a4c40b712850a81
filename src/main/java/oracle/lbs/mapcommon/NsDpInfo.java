package oracle.lbs.mapcommon;

import java.io.Serializable;
import java.util.Properties;

/**
 * Describes the join of a non-spatial data provider onto a spatial theme
 * of a map request; MapRequest writes it as an ns_data_provider element.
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
  public String getDpId() { return dpId; }

  public void setTheme(String theme) { this.theme = theme; }
  public String getTheme() { return theme; }

  public void setJoinColumnSpatial(String col) { joinColumnSpatial = col; }
  public String getJoinColumnSpatial() { return joinColumnSpatial; }

  public void setCustomRenderStyle(String style) { customRenderStyle = style; }
  public String getCustomRenderStyle() { return customRenderStyle; }

  public void setDpParams(Properties params) { dpParams = params; }
  public Properties getDpParams() { return dpParams; }
}
