package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * Describes one style used by a predefined theme, as listed by the
 * server's list_theme_styles request.
 */
public class ThemeStyleInfo implements Serializable
{
  static final long serialVersionUID = 1L;

  private String name = null;
  private String type = null;          // COLOR, MARKER, LINE, AREA, TEXT, ADVANCED
  private boolean rendering = false;
  private boolean labeling = false;
  private boolean highlighting = false;
  private String description = null;

  public ThemeStyleInfo()
  {
  }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }

  public String getType() { return type; }
  public void setType(String type) { this.type = type; }

  /** True if the theme renders its features with this style. */
  public boolean isRendering() { return rendering; }
  public void setRendering(boolean b) { rendering = b; }

  /** True if the theme labels its features with this style. */
  public boolean isLabeling() { return labeling; }
  public void setLabeling(boolean b) { labeling = b; }

  /** True if the theme highlights its features with this style. */
  public boolean isHighlighting() { return highlighting; }
  public void setHighlighting(boolean b) { highlighting = b; }

  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }

  public String toString()
  {
    return name + " (" + type + (rendering ? ", rendering" : "") +
           (labeling ? ", labeling" : "") + (highlighting ? ", highlighting" : "") + ")";
  }
}
