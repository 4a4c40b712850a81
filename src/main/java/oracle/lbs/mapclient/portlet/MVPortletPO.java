/*
 * Holds the settings of a map portlet as name/value pairs under the string keys declared here.
 * init runs the parent's init first. It then writes a default portlet title and default values for
 * the data source, base map, initial center and size, map width and height, theme-control flag and
 * service URL.
 */
package oracle.lbs.mapclient.portlet;

import oracle.portal.provider.v2.personalize.NameValuePersonalizationObject;
import oracle.portal.provider.v2.personalize.PortletReference;

/**
 Personalization object of the MapViewer portlet.
 Holds the customization parameters and sets their default values
 (with putString(key,value) ...).
 */

public class MVPortletPO extends NameValuePersonalizationObject {
    // name of the customization parameters
    public static final String SERVICE_URL       = "service_url";
    /**
     * The value under each key has the type of the put call used for it in init: strings for the
     * data source, base map and service URL, doubles for the center and size, integers for the map
     * width and height, and a boolean for the theme-control flag.
     */
    public static final String DATA_SRC          = "data_src";
    public static final String BASE_MAP          = "base_map";
    public static final String INIT_CX           = "init_cx";
    public static final String INIT_CY           = "init_cy";
    public static final String INIT_SIZE         = "init_size";
    public static final String INIT_MAP_W        = "init_mapw";
    public static final String INIT_MAP_H        = "init_maph";
    public static final String SHOW_THEME_CTL    = "show_theme_control";
    
    /**
     * setting the default values.
     */
    @Override
   	public void init(PortletReference ref){
		// Runs before the defaults below, so the values written next come after the parent's own
		// initialization of this object.
		super.init(ref);
        setPortletTitle("MapViewer Portlet");
        
        // set default values
		putString(DATA_SRC,"mvdemo");
		putString(BASE_MAP,"demo_map");
        putDouble(INIT_CX,new Double(-122.36));
        putDouble(INIT_CY,new Double(37.40));
        putDouble(INIT_SIZE,new Double(1.5));
        // The default map frame is 400 by 300.
        putInteger(INIT_MAP_W,new Integer(400));
        putInteger(INIT_MAP_H,new Integer(300));
        putBoolean(SHOW_THEME_CTL,new Boolean(true));
		putString(SERVICE_URL, "http://www.mapserver.example:7777/mapviewer/omserver");
	}
}
