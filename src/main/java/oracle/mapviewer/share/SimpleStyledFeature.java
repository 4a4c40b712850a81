/*
 * Extends SimpleFeature with the name of a style for drawing it and the name of a style for
 * labeling it, each paired with an array of column names. The accessors store and return the given
 * strings and arrays as they are, with no checks.
 */
package oracle.mapviewer.share;

/**
 * This class defines the basic elements of a styled feature.
 */

public class SimpleStyledFeature  extends SimpleFeature
{
	private static final long serialVersionUID = -2549295181586378649L;
  protected String renderingStyleName;
  /**
   * Kept by reference; setRenderingColumns does not copy the array.
   */
  protected String[] renderingColumns;
  protected String labelingStylename;
  protected String[] labeingColumns;

  public String getRenderingStyleName()
  {
    return renderingStyleName;
  }
  public void setRenderingStyleName(String renderingStyleName)
  {
    this.renderingStyleName = renderingStyleName;
  }
  public String[] getRenderingColumns()
  {
    return renderingColumns;
  }
  public void setRenderingColumns(String[] renderingColumns)
  {
    this.renderingColumns = renderingColumns;
  }
  public String getLabelingStylename()
  {
    return labelingStylename;
  }
  public void setLabelingStylename(String labelingStylename)
  {
    this.labelingStylename = labelingStylename;
  }
  public String[] getLabeingColumns()
  {
    return labeingColumns;
  }
  public void setLabeingColumns(String[] labeingColumns)
  {
    this.labeingColumns = labeingColumns;
  }
  
}
