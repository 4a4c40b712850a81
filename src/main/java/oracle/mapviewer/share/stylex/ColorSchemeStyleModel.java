package oracle.mapviewer.share.stylex;

import java.awt.Color;

import oracle.mapviewer.share.style.StyleUtils;

/**
 *  This class implements the StyleModel for advanced stylings that
 *  is based on bucketing columns into ranges. It contains a BucketSeries 
 *  that describes the ranges/buckets.
 */
public class ColorSchemeStyleModel extends AbstractBucketStyleModel {
     static final long serialVersionUID = -5145336353321496194L;

    /**
     * Base color for CBC value 1 with which to construct the other styles
     * used in the theme.
     */
    Color baseColor = null;

    /**
     * Color to use next to a theme color to differentiate it's border
     * from that of an adjacent polygon.
     */
    Color strokeColor = null;
    
    /**
     * Desired width in pixels to use with stroke color.  Default 1.
     */
    float strokeWidth = 1.0f;

    public ColorSchemeStyleModel() {
        this.type = STYLE_ADVANCED;
        this.bucketSeries = new BucketSeries();
        baseColor = Color.black;
        strokeColor = Color.blue;
    }
    
    public ColorSchemeStyleModel(BucketSeries bseries){
        this.type = STYLE_ADVANCED;
        this.bucketSeries = bseries;
        baseColor = Color.black;
        strokeColor = Color.blue;
    }
    /** 
     * Copy this StyleModel, and return the object (shallow copy).
     * @return Object - a shallow copy of this StyleModel.
     * @see java.lang.Cloneable
     */
    public Object clone(){
        return (ColorSchemeStyleModel) super.clone();
    }

    public String getTypeName(){
        return "ADVANCED";
    }

    public String toXMLString(){
        String ret = "<?xml version=\"1.0\" ?>\n" +
                "<AdvancedStyle>\n   <ColorSchemeStyle";
        if(baseColor != null) {
                ret += " basecolor=\"" + StyleUtils.getHexidecimalString(baseColor) 
                + "\"";
                if(baseColor.getAlpha()!=255)
                        ret += " basecolor_opacity=\""+ baseColor.getAlpha()+"\"";
        }
        if(strokeColor != null) {
                ret += " strokecolor=\"" + StyleUtils.getHexidecimalString(strokeColor) 
                + "\"";
                if(strokeColor.getAlpha()!=255)
                        ret += " strokecolor_opacity=\""+ strokeColor.getAlpha()+"\"";
            if(strokeWidth > 1.0f) {
                ret += " strokewidth=\"" 
                       + strokeWidth 
                       + "\"";
            }
        }

        ret +=  ">\n";
        
        ret += getBucketSeries().toXMLString(); 
        ret +=  "\n   </ColorSchemeStyle>\n</AdvancedStyle>\n";
        return ret;
    }
    /**
     * Set the base color used by CBC
     * @param c the base color
     */
    public void setBaseColor(Color c) {
            baseColor = c;
    }
    /**
     * @return the base color
     */
    public Color getBaseColor() {
            return baseColor;
    }
    /**
     * Set the border color.  Make sure you styled the features of the
     * ColorScheme Theme to have a fill opacity so you can see through it.
     */
    public void setStrokeColor(Color c) {
            strokeColor = c;
    }
    /**
     * Get the border color.
     */
    public Color getStrokeColor() {
            return strokeColor;
    }
    /**
     * Set the desired width of the border in pixels.  Default is 1.
     */
    public void setStrokeWidth(float width) {
            if (width < 1.0f)
               strokeWidth = 1.0f;
            else
               strokeWidth = width;
    }
    /**
     * Get the desired width in pixels of the border.
     */
    public float getStrokeWidth( ) {
            return strokeWidth;
    }

    public String[] getStyleDependency() {
        return null;
    }
}
