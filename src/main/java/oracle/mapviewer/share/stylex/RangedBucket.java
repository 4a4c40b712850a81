package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.Field;

public class RangedBucket extends Bucket
{
  static final long serialVersionUID = -5125025974937295048L;

  Field low = null;
  Field high = null;
    
  /**
   * Creates a bucket with the given label and no range.
   * @param label label of the new bucket.
   */
  public RangedBucket (String label)
  {
    super (label);
  }

  public RangedBucket (String label, Field low, Field high)
  {
    super (label);
    setRange (low, high);
  }

  public Object clone ()
  {
    RangedBucket newBucket = (RangedBucket)super.clone ();
    return newBucket;
  }

  /**
   * Returns the lower bound of the range.
   * @return the lower bound value.
   */
  public Field getLowerBoundValue()
  {
    return low;
  }
    
  /**
   * Returns the higher bound of the range.
   * @return the higher bound value.
   */
  public Field getUpperBoundValue()
  {
    return high;
  }

  public void setRange (Field low, Field high)
  {
    this.low = low;
    this.high = high;
    bucketLabel = "" + low + " - " + high;
  }

  public boolean contains (Field value)
  {
    if (value == null || (low == null && high == null))
      return false;

    try
    {
      // If the input value and the bounds are of different types,
      // compareTo throws a ClassCastException. In that case the input
      // value is converted to the data type of the low value (or of the
      // high value if there is no low value) and compared again.
      if (low == null && high.compareTo (value) > 0)
        return true;
      else if (high == null && low.compareTo(value) <= 0)
        return true;
      else if (low != null && high != null &&
          low.compareTo(value) <= 0 && high.compareTo(value) > 0)
        return true;
      else if (low != null && high != null &&
          low.compareTo(value) <= 0 && high.compareTo(value) == 0 && isLastBucket())
        return true;
      else
        return false;
    }
    catch (ClassCastException cx)
    {
      Field newValue = null;
      if (low != null)
        newValue = Field.createField (value.getString(), low.getShortJavaTypeName());
      else
        newValue = Field.createField (value.getString(), high.getShortJavaTypeName());
      
      if (low == null && high.compareTo (newValue) > 0)
        return true;
      else if (high == null && low.compareTo(newValue) <= 0)
        return true;
      else if (low != null && high != null &&
          low.compareTo(newValue) <= 0 && high.compareTo(newValue) > 0)
        return true;
      else if (low != null && high != null &&
          low.compareTo(newValue) <= 0 && high.compareTo(newValue) == 0 && isLastBucket())
        return true;
      else
        return false;
    }
  }
}
