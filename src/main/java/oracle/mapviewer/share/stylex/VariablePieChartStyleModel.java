package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.StyleUtils;

/**
 * Variable pie chart style.
 *
 */
public class VariablePieChartStyleModel extends AbstractBucketStyleModel
{

  static final long serialVersionUID = 4360058909925091486L;

  // size definition of the pie circle
  SizeDefinition2D pieSize = new SizeDefinition2D(10,5,null);
  int            numSlices     = 0;
  PieSliceInfo[] pieSlices     = null;
  
  /*
  // desired advanced style format:
  
     <?xml version = "1.0"?>
     <AdvancedStyle>
     <VariablePieChartStyle startradius="10" increment="2">
        <PieSlice name="1st slice" color="#FF0000"/>
        <PieSlice name="2nd slice" color="#0000FF"/>
        <PieSlice name="3rd slice" color="#00FF00"/>
        <bucket> ... </bucket>
        <bucket> ... </bucket>
        ...
     </VariablePieChartStyle>
  </AdvancedStyle>
  */
  
  /**
   * Default constructor. 
   */
  public VariablePieChartStyleModel()
  {
      super();
      type = STYLE_ADVANCED;
      bucketSeries = new BucketSeries();
  }
  
  public VariablePieChartStyleModel(BucketSeries bucketSeries)
  {
      super();
      type = STYLE_ADVANCED;
      this.bucketSeries = bucketSeries;
  }
  
  public Object clone()
  {
      VariablePieChartStyleModel newModel = (VariablePieChartStyleModel)super.clone();
      newModel.setSizes(this.pieSize);
      if (pieSlices != null)
      {
        newModel.pieSlices = new PieSliceInfo[pieSlices.length];
        for (int i = 0 ; i < pieSlices.length ; i ++)
          newModel.pieSlices[i] = new PieSliceInfo(pieSlices[i].name, pieSlices[i].color);
      }
      return newModel;
  }
  
  /**
   * Sets the new sizes by copying the given definition.
   * @param newSize the new sizes.
   */
  public void setSizes(SizeDefinition2D newSize)
  {
      pieSize = new SizeDefinition2D(10,5,null);
      if(newSize == null) {
          return;
      }
      pieSize.setSize(newSize.getWidth(),newSize.getHeight());
      pieSize.setUnit(newSize.getUnit());
  }
  
  /**
   * Returns the type name of this model.
   * @see oracle.mapviewer.share.style.AbstractStyleModel#getTypeName()
   * @return <code>ADVANCED</code>.
   */
  public String getTypeName()
  {
      return "ADVANCED";
  }
  
  /**
   * Returns the XML String representation of this model.
   */
  public String toXMLString()
  {
    String s = "<?xml version=\"1.0\" ?>\n";
    s += "<AdvancedStyle>\n  <VariablePieChartStyle";
    
    String unit = "";
    if (pieSize.getUnit() != null &&
        !pieSize.getUnit().equalsIgnoreCase("px"))
    {
      unit = pieSize.getUnit();
    }
    String width = StyleUtils.cleanDecimalZeros(StyleUtils.getUSLocaleFormat(pieSize.getWidth()),1);
    String height = StyleUtils.cleanDecimalZeros(StyleUtils.getUSLocaleFormat(pieSize.getHeight()),1);
    if (pieSize.isPixelUnit())
    {
      width = String.valueOf((int)pieSize.getWidth());
      height = String.valueOf((int)pieSize.getHeight());
    }

    s += " startradius=\""+width+unit+"\"";
    s += " increment=\""   +height+unit +"\">\n";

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
    s += bucketSeries.toXMLString();
    s += "\n   </VariablePieChartStyle>\n</AdvancedStyle>\n";
    return s;
  }
  
  public void setStartRadius(int startRadius)
  {
    pieSize.setWidth(startRadius);
  }
  
  public void setStartRadius(double startRadius)
  {
    pieSize.setWidth(startRadius);
  }
  
  public int getStartRadius()
  {
    return (int)pieSize.getWidth();
  }
  
  public double getDoubleStartRadius()
  {
      return pieSize.getWidth();
    }
  
  public void setIncrement(int increment)
  {
    pieSize.setHeight(increment);
  }
  
  public void setIncrement(double increment)
  {
      pieSize.setHeight(increment);
    }
  
  public int getIncrement()
  {
    return (int)pieSize.getHeight();
  }
  
  public double getDoubleIncrement()
  {
      return pieSize.getHeight();
  }
  
  /**
   * Returns the  unit of measurement.
   * @return the  unit.
   */
  public String getRadiusUnit()
  {
    return pieSize.getUnit();
  }

  /**
   * Sets the unit of radius.
   * @param u new unit.
   */
  public void setRadiusUnit(String u)
  {
    pieSize.setUnit(u);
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
    if(pieSlices == null) {
      numSlices = 0;
    }
    else {
      numSlices = pieSlices.length;
    }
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
    // Variable pie chart style does not have dependency.
    return null;
  }
  
}
