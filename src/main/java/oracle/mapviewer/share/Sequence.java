/*
 * Holds the settings of a number sequence: a name, a minimum, a maximum and a step. Each numeric
 * setter ignores values outside its range and keeps the old value, so the defaults of 1,
 * Double.MAX_VALUE and 1 survive bad input.
 */
package oracle.mapviewer.share;

/**
 * This class defines information for a sequence.
 */
public class Sequence
{
  private String name = null;
  private double  minValue = 1;
  private double  maxValue = Double.MAX_VALUE;
  private int  incrementBy = 1;  

  public Sequence()
  {
  }
  
  public String getName()
  {
    return name;
  }
  public void setName(String name)
  {
    this.name = name;
  }
  
  public double getMinValue()
  {
    return minValue;
  }
  public void setMinValue(double minValue)
  {
    // Non-positive input is dropped without notice, so setMinValue(0) leaves 1 in place. Positive
    // infinity is rejected too, since it exceeds Double.MAX_VALUE.
    if( minValue <= 0 || minValue > Double.MAX_VALUE )
      return;
    
    this.minValue = minValue;
  }
  public double getMaxValue()
  {
    return maxValue;
  }
  public void setMaxValue(double maxValue)
  {
    if( maxValue <= 0 || maxValue > Double.MAX_VALUE )
      return;
    
    this.maxValue = maxValue;
  }
  public int getIncrementBy()
  {
    return incrementBy;
  }
  public void setIncrementBy(int incrementBy)
  {
    if( incrementBy <= 0 )
      return;
    
    this.incrementBy = incrementBy;
  }

}
