package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.style.StyleUtils;

public class PieChartStyleModel extends AbstractStyleModel
{
  final static long serialVersionUID = 4490848579357926061L;
  
  SizeDefinition pieRadiusSize = new SizeDefinition(0,null);
  int            numSlices     = 0;
  PieSliceInfo[] pieSlices     = null;
     
  /*  
  // desired advanced style format:

    <?xml version = "1.0"?>
    <AdvancedStyle>
      <PieChartStyle pieradius="30">
        <PieSlice name="1st slice" color="#FF0000"/>
        <PieSlice name="2nd slice" color="#0000FF"/>
        <PieSlice name="3rd slice" color="#00FF00"/>
      </PieChartStyle>
    </AdvancedStyle>
  */

  public PieChartStyleModel()
  {
    super();
    type = STYLE_ADVANCED;
    pieSlices = new PieSliceInfo[0];
  }

  public PieChartStyleModel(int pieradius, PieSliceInfo[] pieSlices)
  {
    super();
    type = STYLE_ADVANCED;
    if (pieradius < 1 || pieSlices == null || pieSlices.length == 0)
      throw new IllegalArgumentException("invalid argument(s).");

    this.pieRadiusSize.setValue(pieradius);
    this.pieSlices = pieSlices;
    this.numSlices = pieSlices.length;
  }
  
  public Object clone ()
  {
    PieChartStyleModel newModel = (PieChartStyleModel)super.clone ();
    if (this.pieSlices != null)
    {
      newModel.pieSlices = new PieSliceInfo[this.pieSlices.length];
      for (int i = 0 ; i < this.pieSlices.length ; i ++)
      {
        newModel.pieSlices[i] = new PieSliceInfo (this.pieSlices[i].name,
                                                  this.pieSlices[i].color);
      }
    }
    
    newModel.setPieRadiusSize(this.pieRadiusSize);
    return newModel;
  }
  
  /**
   * Returns the size of pie radius.
   * @return pie radius.
   */
  public SizeDefinition getPieRadiusSize() {
          return pieRadiusSize;
  }
  
  /**
   * Sets the pie radius.
   * @param pieRadiusSize the new pie radius.
   */
  public void setPieRadiusSize(SizeDefinition pieRadiusSize) {
          this.pieRadiusSize = new SizeDefinition(0,null);
          if(pieRadiusSize == null) {
                  return;
          }
          this.pieRadiusSize.setValue(pieRadiusSize.getValue());
          this.pieRadiusSize.setUnit(pieRadiusSize.getUnit());
  }
  
  /**
   * Returns the style type name.
   * @return <code>ADVANCED</code> for pie chart style.
   */
  public String getTypeName() {
          return "ADVANCED";
  }
  
  /**
   * Returns the XML String representation of the pie chart style.
   */
  public String toXMLString()
  {
    String unit = "";
    if (pieRadiusSize.getUnit() != null &&
        !pieRadiusSize.getUnit().equalsIgnoreCase("px"))
    {
      unit = pieRadiusSize.getUnit();
    }
    String radius = StyleUtils.cleanDecimalZeros(StyleUtils.getUSLocaleFormat(pieRadiusSize.getValue()),1);
    if(pieRadiusSize.isPixelUnit())
    {
      radius = String.valueOf((int)pieRadiusSize.getValue());
    }
    String s = "<?xml version=\"1.0\" ?>\n<AdvancedStyle>\n   <PieChartStyle";
    s += " pieradius=\""+radius+unit+"\"";
    s += ">\n";
    if (pieSlices != null)
    {
      for (int i = 0 ; i < pieSlices.length ; i ++)
      {
        PieSliceInfo psi = pieSlices[i];
        s+="       <PieSlice name=\""+XMLUtil.replaceXMLEntities(psi.name)+
      "\"";
        if (psi.color != null)
          s += " color=\""+StyleUtils.getHexidecimalString (psi.color)+"\"";
        s += " />\n";
      }
    }
    s+="   </PieChartStyle>\n</AdvancedStyle>\n";
    return s;
  }
  
  public void setPieRadius(int pieRadius)
  {
          pieRadiusSize.setValue(pieRadius);
  }

  public void setPieRadius(double pieRadius)
  {
          pieRadiusSize.setValue(pieRadius);
  }
  
  public int getPieRadius()
  {
    return (int)pieRadiusSize.getValue();
  }
  
  public double getDoublePieRadius() {
    return pieRadiusSize.getValue();
  }
  
  /**
   * Returns the pie radius unit of measurement.
   * @return the pie radius unit.
   */
  public String getPieRadiusUnit()
  {
    return pieRadiusSize.getUnit();
  }

  /**
   * Sets the unit of pie radius.
   * @param u new unit.
   */
  public void setPieRadiusUnit(String u)
  {
    pieRadiusSize.setUnit(u);
  }

  public void setNumSlices (int numSlices)
  {
    this.numSlices = numSlices;
  }

  public int getNumSlices ()
  {
    return numSlices;
  }

  public void setPieSlices (PieSliceInfo[] pieSlices)
  {
    this.pieSlices = pieSlices;
    this.numSlices = (pieSlices == null) ? 0 : pieSlices.length;
  }

  public PieSliceInfo[] getPieSlices ()
  {
    return this.pieSlices;
  }

  public PieSliceInfo getPieSlice (int sliceNum)
  {
    return (pieSlices != null)? pieSlices[sliceNum]: null;
  }

  /**
   * @see oracle.mapviewer.share.style.AbstractStyleModel#getStyleDependency()
   */
  public String [] getStyleDependency ()
  {
    // Pie chart style does not have dependency.
    return null;
  }
}
