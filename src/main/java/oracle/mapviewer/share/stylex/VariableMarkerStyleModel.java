package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.StyleUtils;

public class VariableMarkerStyleModel extends AbstractBucketStyleModel
{

    static final long serialVersionUID = 4360058853925091486L;
    
    // size definition of this variable marker style.
    SizeDefinition2D markerSize = new SizeDefinition2D(0,0,null);
    
    // name of the base marker style this style depends on.
    String baseMarkerName = null;
    
    /*
    // desired advanced style format:
    
       <?xml version = "1.0"?>
       <AdvancedStyle>
       <VariableMarkerStyle basemarker="basemarker name" startsize="10" increment="2">
          <bucket> ... </bucket>
          ...
       </VariableMarkerStyle>
    </AdvancedStyle>
    */
    
    /**
     * Default constructor. 
     */
    public VariableMarkerStyleModel()
    {
        super();
        type = STYLE_ADVANCED;
        bucketSeries = new BucketSeries();
    }
    
    public VariableMarkerStyleModel(BucketSeries bucketSeries)
    {
        super();
        type = STYLE_ADVANCED;
        this.bucketSeries = bucketSeries;
    }
    
    public Object clone()
    {
        VariableMarkerStyleModel newModel = (VariableMarkerStyleModel)super.clone();
        newModel.setSizes(this.markerSize);
        return newModel;
    }
    
    /**
     * Sets the new sizes by copying the given definition.
     * @param newSize the new sizes.
     */
    public void setSizes(SizeDefinition2D newSize)
    {
        markerSize = new SizeDefinition2D(0,0,null);
        if(newSize == null) {
            return;
        }
        markerSize.setSize(newSize.getWidth(),newSize.getHeight());
        markerSize.setUnit(newSize.getUnit());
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
     * Generates and returns the XML string representation.
     */
	public String toXMLString()
	{
        String s = "<?xml version=\"1.0\" ?>\n";
        s += "<AdvancedStyle>\n  <VariableMarkerStyle";
        
        String unit = "";
        if (markerSize.getUnit() != null &&
            !markerSize.getUnit().equalsIgnoreCase("px"))
        {
          unit = markerSize.getUnit();
        }
        String width = StyleUtils.cleanDecimalZeros(StyleUtils.getUSLocaleFormat(markerSize.getWidth()),1);
        String height = StyleUtils.cleanDecimalZeros(StyleUtils.getUSLocaleFormat(markerSize.getHeight()),1);
        if (markerSize.isPixelUnit())
        {
          width = String.valueOf((int)markerSize.getWidth());
          height = String.valueOf((int)markerSize.getHeight());
        }
        s += " basemarker=\"" + XMLUtil.replaceXMLEntities(baseMarkerName) + "\"";
        s += " startsize=\"" + width+unit + "\"";
        s += " increment=\""+height+unit +"\">\n";
        
        s += bucketSeries.toXMLString();
        s += "\n   </VariableMarkerStyle>\n</AdvancedStyle>\n";
        return s;
	}
    
    public void setStartSize(int startSize)
    {
      markerSize.setWidth(startSize);
    }
    
    public void setStartSize(double startSize)
    {
      markerSize.setWidth(startSize);
    }
    
    public int getStartSize()
    {
      return (int)markerSize.getWidth();
    }
    
    public double getDoubleStartSize()
    {
      return  markerSize.getWidth();
    }
    
    public void setIncrement(int increment)
    {
      markerSize.setHeight(increment);
    }
    
    public void setIncrement(double increment)
    {
        markerSize.setHeight(increment);
    }
    
    public int getIncrement()
    {
        return (int)markerSize.getHeight();
    }
    
    public double getDoubleIncrement()
    {
      return markerSize.getHeight();
    }

    /**
     * Returns the size unit of measurement.
     * @return the size unit.
     */
    public String getSizesUnit()
    {
      return markerSize.getUnit();
    }

    /**
     * Sets the unit of size.
     * @param u new unit.
     */
    public void setSizesUnit(String u)
    {
      markerSize.setUnit(u);
    }
    
    public void setBaseMarkerName(String baseMarkerName)
    {
        this.baseMarkerName = baseMarkerName;
    }
    
    public String getBaseMarkerName()
    {
        return this.baseMarkerName;
    }

  /**
   * @see oracle.mapviewer.share.style.AbstractStyleModel#getStyleDependency()
   */
  public String[] getStyleDependency ()
  {
    String[] res = null;
    if (this.baseMarkerName != null)
    {
      res = new String[1];
      res[0] = this.baseMarkerName;
    }
    return res;
  }
}
