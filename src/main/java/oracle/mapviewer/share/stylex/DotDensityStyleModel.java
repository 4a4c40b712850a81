package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.style.StyleUtils;

/**
 *  This class implements the StyleModel for advanced stylings that
 *  is for dot density theme. 
 */

public class DotDensityStyleModel extends AbstractStyleModel {
     
      static final long serialVersionUID = 8273185276122465955L;

    protected static int MAX_DOTS = 1500;

    SizeDefinition2D dotSize = new SizeDefinition2D(6.0,
                                                   6.0, null);

    String markerStyleName = null;
    
    public DotDensityStyleModel() {
        this.type = STYLE_ADVANCED;
    }

    public Object clone() {
        DotDensityStyleModel dds = (DotDensityStyleModel)super.clone();
        dds.setDotSize(dotSize);
        return dds;
    }

    public String getTypeName() {
        return "ADVANCED";
    }

    /**
     * Set the dot size to the new value, copied from the given value
     * @param sd the given SizeDefinition2D 
     */
    public void setDotSize(SizeDefinition2D sd) {

       dotSize = 
         new SizeDefinition2D(6.0, 6.0, null);

       if(sd==null)
         return;

       dotSize.setSize(sd.getWidth(), sd.getHeight());
       dotSize.setUnit(sd.getUnit());
    }

    /**
     * SizeDefinition2D of the dot size.
     * @return SizeDefinition2D of the dot size.
     */
    public SizeDefinition2D getDotSize() {
       return dotSize;
    }

    public String toXMLString() {
       String width, height;
       String unit = "";
       
       width =
         StyleUtils.getUSLocaleFormat(dotSize.getWidth());
         width =
           StyleUtils.cleanDecimalZeros(width, 1);
       height =
         StyleUtils.getUSLocaleFormat(dotSize.getHeight());
         height =
           StyleUtils.cleanDecimalZeros(height, 1);

       if ((dotSize.getUnit() != null) &&
           (!dotSize.getUnit().equalsIgnoreCase("px"))) {
          unit = dotSize.getUnit();
       }

       if (dotSize.isPixelUnit()) {
         width = String.valueOf((int)dotSize.getWidth());
         height = String.valueOf((int)dotSize.getHeight());
       }
       
       String ret="<?xml version=\"1.0\" ?>\n" +
              "<AdvancedStyle>\n" +
              "    <DotDensityStyle "+
               ((markerStyleName==null) ? "" :
               ("MarkerStyle=\""+XMLUtil.replaceXMLEntities(markerStyleName)+"\" ")) +
               "DotWidth=\"" + width +
	       unit +"\" DotHeight=\""+
                                              height + unit +"\" />\n"+
              "</AdvancedStyle>\n";


       return ret;
    }

    /**
     * Set the static maximum number of dots to be drawn for a record.
     * @param maxDots maximum number of dots to be drawn at any time.
     */
    public static void setMaxDots(int maxDots) {
       MAX_DOTS = maxDots;
    }
    
    /**
     * Get the static maximum number of dots to be drawn for a record.
     * @return maximum number of dots to be drawn at any time.
     */
    public static int getMaxDots() {
      return MAX_DOTS;
    }

    /**
     * Set the static width of the dot.  Default width is 6.
     * @param width the width of the dot.
     */
    public void setDotWidth(int width) {
      dotSize.setWidth(width);
    }
    
    public void setDotWidth(double width) {
      dotSize.setWidth(width);
    }
    
    /**
     * Return the width of the static width of the dot.
     * @return the width of the dot.
     */
    public int getDotWidth() {
       return (int)dotSize.getWidth();
    }
    
    public double getDoubleDotWidth() {
       return dotSize.getWidth();
    }
    
    /**
     * Set the static height of the dot.  Default height is 6.
     * @param height the height of the dot.
     */
    public void setDotHeight(int height) {
       dotSize.setHeight(height);
    }
    
    public void setDotHeight(double height) {
       dotSize.setHeight(height);
    }
    
    /**
     * Get the static height of the dot.
     * @return height of the dot.
     */
    public int getDotHeight() {
      return (int)dotSize.getHeight();
    }

    public double getDoubleDotHeight() {
      return dotSize.getHeight();
    }

    /**
     * Set the static width and height of the dot. 
     * @param width the width of the dot.
     * @param height the height of the dot.
     */
    public void setDotSize(int width, int height) {
       dotSize.setSize(width, height);
    }
    
    /**
     * Set the static width and height of the dot.
     * @param width the width of the dot.
     * @param height the height of the dot.
     */
    public void setDotSize(double width, double height) {
        dotSize.setSize(width, height);
    }

    /**
     * Return the dot size unit.
     * @return the dot size unit.
     */
    public String getDotUnit() {
       return dotSize.getUnit();
    }

    /**
     * Set the dot size unit. 
     * @param unit of the dot.
     */
    public void setDotUnit(String unit) {
       dotSize.setUnit(unit);
    }

    public void setMarkerStyleName(String name) {
       markerStyleName = name;
    }

    public String getMarkerStyleName() {
        return markerStyleName;
    }
	public String[] getStyleDependency() {
		String[] dependency = null;
		if(markerStyleName != null) {
			dependency = new String[1];
			dependency[0] = markerStyleName;
		}
		return dependency;
	}
}
