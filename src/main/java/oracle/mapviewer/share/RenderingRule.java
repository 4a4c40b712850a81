package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class represents a rendering rule for a theme. A rendering rule specifies
 * the name of styles based on which different features will be rendered.
 * A rendering rule includes a name that represents the rule , a collection of styles 
 * with same geometry type.
 *
 * This class would typically be used to customize rendering for a specific theme when overriding 
 * the rendering for other themes in the default base map, for example. The content of this information 
 * is included in the map XML that specifies the dynamic content (the spatial data) grouped into themes.
 * 
 * Suppose a theme contains different features that stored in the columns value10, feature_style
 * respectively. Suppose feature_style is the substyle columns,  value10 is the change columns.  
 * When get the value of feature_style, 
 * <ThemeStyle styleName="PROVINCE_STYLE" changeColumns="province_id" subStyleColumns="PROVINCE_STYLE"/>
 * case 1: IF province_id<9 then  PROVINCE_ONTARIO_STYLE 
 * case 2: IF province_id>=9 then  PROVINCE_QUEBEC_STYLE 
 * <p/>
 * 
 */
public class RenderingRule implements Serializable {
        public static String FILL_COLOR_CHANGE = "FILL_COLOR";
        public static String MARKER_SIZE_SCALE_FACTOR_CHANGE = "MARKER_SIZE_SCALE_FACTOR";

	private String styleName = null;
	private String[] styleColumns = null;
	private String subStyleName = null;
	private String[] subStyleColumns = null;
	private String subStyleChangeProperty = RenderingRule.FILL_COLOR_CHANGE;


	public RenderingRule()
	{
	}

	public String getStyleName()
	{
		return this.styleName;
	}

	public void setStyleName(String styleName)
	{
		this.styleName = styleName;
	}

	public String[] getStyleColumns()
	{
		return this.styleColumns;
	}

	public void setStyleColumns(String[] styleColumns)
	{
		this.styleColumns = styleColumns;
	}

	
	public String getSubStyleName()
	{
		return this.subStyleName;
	}

	public void setSubStyleName(String subStyleName)
	{
		this.subStyleName = subStyleName;
	}

	public String[] getSubStyleColumns()
	{
		return this.subStyleColumns;
	}

	public void setSubStyleColumns(String[] subStyleColumns)
	{
		this.subStyleColumns = subStyleColumns;
	}

	public String getSubStyleChangeProperty()
	{
		return this.subStyleChangeProperty;
	}

	public void setSubStyleChangeProperty(String subStyleChangeProperty)
	{
		this.subStyleChangeProperty = subStyleChangeProperty;
	}

    /**
     * Get dynamic properties for adjusting style, allowed values are FILL_COLOR
     * and MARKER_SIZE_SCALE_FACTOR
     */
    public static String[] getChangePropertyNames() {
        return new String[] { FILL_COLOR_CHANGE,
                MARKER_SIZE_SCALE_FACTOR_CHANGE };
    }
}
