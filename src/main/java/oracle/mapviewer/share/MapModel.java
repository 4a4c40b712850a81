package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class represents the specification of a base map, which is a set of spatial themes
 * rendered in the specified order and perhaps some bottom-up overlay elements such as scale bar 
 * and legend. 
 * 
 */
public class MapModel implements Serializable{
	static final long serialVersionUID = 7472637208368410483L;
	
	protected MapProperties 	mapProperties;
	protected String        	basemapName  = null; 		//The base map name in mapviewer config file
	protected ThemeList  		themeList;
	protected DynamicStyleList	dynamicStyleList;
	protected DynamicFeatureList dynamicFeatureList;
	protected MapBounds		initialBounds;
	protected ScaleBar		scaleBar;
	protected Legend		legend;
	
	
	/*************************************************************************
	 * constructors
	 *************************************************************************/
	
        public MapModel() {
		this.mapProperties    	= new MapProperties();
		this.themeList        	= new ThemeList();
		this.dynamicStyleList 	= new DynamicStyleList();
		this.dynamicFeatureList = new DynamicFeatureList();
		this.initialBounds    	= new MapBounds();
		this.scaleBar         	= new ScaleBar();
		this.legend           	= new Legend();
        }

	
	/*************************************************************************
	 * methods
	 *************************************************************************/
	
	/**
	 * Sets the MapProperties of this map model.
	 *
	 * @param mapProperties the map properties.
	 */
	public void setMapProperties(MapProperties mapProperties) {
		this.mapProperties = mapProperties;
	}

	/**
	 * Gets the MapProperties of this map model.
	 *
	 * @return the map properties.
	 */
	public MapProperties getMapProperties() {
		return this.mapProperties;
	}
	
	
	/**
	 * Sets the ThemeList of this map model.
	 *
	 * @param themeList the theme list.
	 */
	public void setThemeList(ThemeList themeList) {
		this.themeList = themeList;
	}

	/**
	 * Gets the ThemeList of this map model.
	 *
	 * @return the theme list.
	 */
	public ThemeList getThemeList() {
		return this.themeList;
	}
	
	/**
	 * Sets the DynamicStyleList of this map model.
	 *
	 * @param dynamicStyleList the dynamic style list.
	 */
	public void setDynamicStyleList(DynamicStyleList dynamicStyleList) {
		this.dynamicStyleList = dynamicStyleList;
	}

	/**
	 * Gets the DynamicStyleList of this map model.
	 *
	 * @return the dynamic style list.
	 */
	public DynamicStyleList getDynamicStyleList() {
		return this.dynamicStyleList;
	}
	
	
	/**
	 * Sets the DynamicFeatureList of this map model.
	 *
	 * @param dynamicFeatureList the dynamic feature list.
	 */
	public void setDynamicFeatureList(DynamicFeatureList dynamicFeatureList) {
		this.dynamicFeatureList = dynamicFeatureList;
	}

	/**
	 * Gets the DynamicFeatureList of this map model.
	 *
	 * @return the dynamic feature list.
	 */
	public DynamicFeatureList getDynamicFeatureList() {
		return this.dynamicFeatureList;
	}
	
	
	/**
	 * Sets the initial bounds of this map model.
	 *
	 * @param initialBounds the initial bounds.
	 */
	public void setInitialBounds(MapBounds initialBounds) {
		this.initialBounds = initialBounds;
	}

	/**
	 * Gets the initial bounds of this map model.
	 *
	 * @return the initial bounds.
	 */
	public MapBounds getInitialBounds() {
		return this.initialBounds;
	}
	
	
	/**
	 * Sets the scale bar of this map model.
	 *
	 * @param scaleBar the scale bar.
	 */
	public void setScaleBar(ScaleBar scaleBar) {
		this.scaleBar = scaleBar;
	}

	/**
	 * Gets the scale bar of this map model.
	 *
	 * @return the scale bar.
	 */
	public ScaleBar getScaleBar() {
		return this.scaleBar;
	}
	
	
	/**
	 * Sets the legend of this map model.
	 *
	 * @param legend the legend.
	 */
	public void setLegend(Legend legend) {
		this.legend = legend;
	}

	/**
	 * Gets the legend of this map model.
	 *
	 * @return the legend.
	 */
	public Legend getLegend() {
		return this.legend;
	}

        public void setBasemapName(String aBaseMapName) {
                this.basemapName = aBaseMapName;
        }

	/**
	 * Gets the base map name set in this map model.
	 *
	 * @return the base map name.
	 */
        public String getBasemapName() {
                return this.basemapName;
        }
}
