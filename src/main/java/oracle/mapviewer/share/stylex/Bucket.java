package oracle.mapviewer.share.stylex;

import java.io.Serializable;

import oracle.mapviewer.share.Field;

/**
 * A bucket of an advanced style: the values it holds, the style their features are drawn
 * with and the style of their labels.
 */
public abstract class Bucket implements Cloneable, Serializable
{
  // the label given by the user
  String label = null;

  /**
   * Description of the bucket's contents, made by the subclass.
   */
  protected String bucketLabel = null;

  String renderStyleName = null;
  String labelStyleName = null;
  boolean lastBucket = false;
  boolean defaultBucket = false;

  public Bucket(String label)
  {
    this.label = label;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }

  /**
   * @return the label given, else the description of the contents
   */
  public String getLabel()
  {
    return (label != null) ? label : bucketLabel;
  }

  public String getRenderStyleName()
  {
    return renderStyleName;
  }

  public void setRenderStyleName(String name)
  {
    renderStyleName = name;
  }

  public String getLabelStyleName()
  {
    return labelStyleName;
  }

  public void setLabelStyleName(String name)
  {
    labelStyleName = name;
  }

  /**
   * @return true if this is the last bucket of its series
   */
  public boolean isLastBucket()
  {
    return lastBucket;
  }

  void setLastBucket(boolean b)
  {
    lastBucket = b;
  }

  /**
   * @return true if this bucket takes the values no other bucket holds
   */
  public boolean isDefaultBucket()
  {
    return defaultBucket;
  }

  public void setDefaultBucket(boolean b)
  {
    defaultBucket = b;
  }

  /**
   * @return true if the value falls in this bucket
   */
  public abstract boolean contains(Field value);
}
