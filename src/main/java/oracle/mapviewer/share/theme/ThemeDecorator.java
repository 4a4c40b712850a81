package oracle.mapviewer.share.theme;

import java.io.Serializable;

/**
 * This class holds the per-theme rendering decorations of a map request
 * theme: scale ranges, labeling, SVG behavior, transparency, workspace and
 * tile settings. The defaults are the values the server assumes when the
 * matching theme attribute is left out.
 */
public class ThemeDecorator implements Serializable
{
  static final long serialVersionUID = 1L;

  public boolean enabled = true;

  public boolean visibleInSVG = true;

  public boolean labelAlwaysOn = false;

  public boolean clickable = false;

  /** Theme is rendered when maxScale &lt;= scale &lt;= minScale. */
  public double minScale = Double.POSITIVE_INFINITY;

  public double maxScale = 0;

  public double minLabelScale = Double.POSITIVE_INFINITY;

  public double maxLabelScale = 0;

  /** "MAPVIEWER_NATIVE" or "RATIO"; null when not set. */
  public String scaleType = null;

  public boolean fastUnpickle = true;

  public boolean reorientLines = false;

  public boolean upsideDownLabels = false;

  public boolean simplifiedShapes = true;

  public double minDistBetweenPoints = 0.5;

  public boolean fixedSVGLabel = false;

  public boolean selectableInSVG = false;

  public boolean partOfBaseMap = false;

  public String onClickInSVG = null;

  public String onMouseMoveInSVG = null;

  public String onMouseOverInSVG = null;

  public String onMouseOutInSVG = null;

  public float opacity = 1f;

  public long requestTimeout = 0;

  public String workspaceName = null;

  public String workspaceSavedPoint = null;

  public String workspaceDate = null;

  public String workspaceDateFormat = "mmddyyyyhh24miss";

  public String workspaceDateNlsParam = null;

  public boolean workspaceDateTsWtz = false;

  public int minimumFeatureSizePx = 0;

  public boolean renderLabels = true;

  /** 0 means the server default. */
  public int fetchSize = 0;

  public boolean noRepetitiveLabel = false;

  public boolean allowNakedPoints = true;

  public boolean snapToTileScale = false;

  public String tileResizingOption = "unbiased";

  public int currentThreads = 8;

  public String renderStyleName = null;
}
