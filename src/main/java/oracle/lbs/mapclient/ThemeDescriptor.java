package oracle.lbs.mapclient;

import java.util.Hashtable;
import java.util.Properties;

import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.theme.ThemeDecorator;

/**
This class is a derived class of ThemeDecorator, and
contains other theme information:
<ul>
<li>theme type </li>
<li>data source (host, port, user, table, spatial column)</li>
<li>renderring rule</li>
<li>label rule</li>
<li>advanced query</li>
<li>topology</li>
</ul>
*/
public class ThemeDescriptor extends ThemeDecorator {
	
  static final long serialVersionUID = -820820635528201761L;
    /**
      Indicate this object describes a pre-defined theme.
     */
    public static final int THEME_PREDEFINED = 1; /* pre-defined, even Annotation */

    /**
      Indicate this object describes a JDBC theme.
     */
    public static final int THEME_JDBC = 2;       /* JDBC data theme */

    /**
      Indicate this object describes a locally built theme.
     */
    public static final int THEME_LOCAL = 3;      /* locally built theme */

    /**
      Indicate this object describes a image theme.
     */
    public static final int THEME_IMAGE = 4;      /* image */

    /**
      Indicate this object describes a GeoRaster theme.
     */
    public static final int THEME_GEORASTER = 5;

    /**
      Indicate this object describes a network theme.
     */
    public static final int THEME_NETWORK = 6;

    /**
      Indicate this object describes a topology theme.
     */
    public static final int THEME_TOPOLOGY = 7;

    /**
      Indicate this object describes a WMS theme.
     */
    public static final int THEME_WMS = 8;

    /**
      Indicate this object describes a map cache theme.
     */
    public static final int THEME_MAP_CACHE = 9;

    /**
      Indicate this object describes a WFS theme.
     */
    public static final int THEME_WFS = 10;
    /**
      Indicate this object describes a sdo_geometry custom theme.
     */
    public static final int THEME_GEOM_CUSTOM = 11;
	
	/**
      Indicate this object describes an annotation theme.
     */
    public static final int THEME_ANNOTATION = 12;
    /**
     * Indicate this object describes a shaded relief theme.
     */
    public static final int THEME_SHADED_RELIEF = 13;
	
    /**
     * Indicate this object describes a WMTS theme.
     */
    public static final int THEME_WMTS = 14;	

    /**
      Indicate this is an unknown theme.
     */
    public static final int THEME_UNKNOWN = 0;

    /**
      Indicate theme type:
      <PRE>
        THEME_UNKNOWN   = 0   - reserved, not used
        THEME_PREDEFINED= 1   - pre-defined, even Annotation
        THEME_JDBC      = 2   - JDBC data theme
        THEME_LOCAL     = 3   - local built theme
        THEME_IMAGE     = 4   - Image
	THEME_GEORASTER = 5   - GeoRaster
        THEME_NETWORK   = 6   - Network
        THEME_TOPOLOGY   = 7   - Topology
        THEME_WMS        =8   - WMS
	THEME_MAP_CACHE  =9   - Map Cache
	THEME_GEOM_CUSTOM=11   - Custom SDO_GEOMETRY
        THEME_WMTS       =14   - WMTS
      </PRE>
     */
    public int type = THEME_UNKNOWN;

    /**
      Indicate theme name. It could be thematic theme name or basemap name.
     */
    public String name = null;

    /**
      Indicate the spatial reference ID.
     */
    public int SRID = 0;

    /**
      Data source and connection information of the theme.
     */
    public String dataSource, host, sid, port, user, passwd, mode;

    public String query, spatialColumn, labelColumn;

    // dynamic style
    public String renderStyleDef = null;
    public String labelStyleDef = null;
    public String labelStyleName;

    public boolean passThrough=false; /* default is false */

    // image theme
    public String imageColumn = null;
    public String imageMBRColumn = null;
    public String imageFormat = null;
    public String imageResUnit = null;
    public double imageResolution = -1;
    public float imageAlpha = 1f;

    // geor theme
    public String geoRasterTable = null;
    public String geoRasterColumn = null;
    public String rasterTable = null;
    public String rasterID = null;
    public String pyramidLevel = null;
    public String bands = null;
    // polygon mask
    public double[] polygonMask = null;
    public int polygonMaskSRID = 0;
    // bitmap mask
    public GeoRasterBitmapMask[] bitmapMasks=null;
    // polygon mask via pmask table
    public String pmaskTable = null;
    public String pmaskGeomColumn = null;
    public String pmaskQCondition = null;
    public String pmaskJoinColumn = null;
    public String pmaskJoinGeorColumn = null;
    // nodata transparent
    public boolean transparentNodata = false;
    // read the extra band as alpha defining band
    public int alphaBand = -1;
    // default reproject mode
    public String reprojMode = "bilinear";
    // default flag whether to filter the reprojected result
    public boolean filterReprojResult = false;
    // default render interpolation hint
    public String renderInterpolationHint = "nearest_neighbor";
    // shaded relief camera parameters
    public double camLocX = 0;
    public double camLocY = 0;
    public double camLocZ = 0;
    public double camAngle = 0;


    // NW required
    public String  networkName = null;
    public String  linkStyle = null;
    public String  directionStyle = null; // NW
    public String  bidirectionStyle = null;
    public double  directionPosition = 0.75;
    public double  directionMarkerSize = 3;
    public String  directionMarkerSizeUnit = null;
    public boolean multipleMarker = false;
    public String  nodeStyle = null;
    public double  nodeMarkerSize = 3;
    public String  nodeMarkerSizeUnit = null;

    // NW optional
    public String  pathIds = null;
    public String  pathStyles = null;
    public int     networkLevel = 1;
    public String  spAlgorithm = null;
    public String  spStyle = null;
    public int     spStartNode = 0;
    public int     spEndNode   = 0;
    public String  spStartStyle = null;
    public String  spEndStyle   = null;

    // NW returned shortest route diagnostic information
    public double  spCost = 0; // total cost of route

    // NW labels
    public String linksLabelStyle = null;
    public String linksLabelColumn = null;
    public String nodesLabelStyle = null;
    public String nodesLabelColumn = null;
    public String pathsLabelStyle = null;
    public String pathsLabelColumn = null;

    // TL required
    public String topologyName = null;  // TL

    // TL defaults
    public String featureTableName = null;
    public String edgeLabelStyle = null;
    public String nodeLabelStyle = null;
    public String faceLabelStyle = null;
    public String faceStyle = null;

    public boolean isDebugTheme = false;

    // alternate geometry/label column
    public String topoView = null;
    public String topoViewColumn = null;

    // alternate feature  column
    public String keyColumn = null;

    public String hiddenInfoDef = null;

    // WMS Section
    public String WMS_ServiceURLPrefix;
    public String WMS_Version;
    public String WMS_Request;
    public String WMS_Format;
    public boolean WMS_Transparent = true;
    public boolean WMS_IsBackgroundImage = false;
    public boolean WMS_UseURLEncoding = false;
    public String WMS_Exceptions;
    public String WMS_BgColor;
    public String WMS_SRS;
    public String[] WMS_Layers = null;
    public String[] WMS_Styles = null;
    public Object[] WMS_VendorSpecificParameters = null;
    public String authUser = null; //basic authorization
    public String authPassword = null; //basic authoziration

    //WMTS Section
    public String   WMTS_ServiceURLPrefix = null;
    public String   WMTS_Version = null;
    public String   WMTS_Request = null;
    public String   WMTS_Format = null;
    public boolean  WMTS_IsBackgroundImage = false;
    public boolean  WMTS_UseURLEncoding = false;
    public String   WMTS_Layer = null;
    public String   WMTS_MatrixSetID = null;
    public String   WMTS_Style = null;
   /**
     * Gets or sets the x-coordinate value of top left corner. 
     * A value of Double.NaN indicates that this value is not set.
     */
    public double   WMTS_TopLeftCornerX = Double.NaN;
    /**
     * Gets or sets the y-coordinate value of top left corner. 
     * A value of Double.NaN indicates that this value is not set.
     */
    public double   WMTS_TopLeftCornerY = Double.NaN;  
	
    // RDBMS Geometry Layer
    public String[] operationNames = null;
    public Hashtable operationParameters = null;
    public Object[] dynamicParameters = null;

    public String cacheMapSource = null;
    public boolean snapToCacheScale = true;

    public String externalMapViewerURL = null;

    // for external theme definitions
    public String templateTheme = null;

    // WFS Section
    public String WFS_version = "1.0.0";
    public String WFS_url = null;
    public String[] WFS_attributeList = null; // attribute list
    public String WFS_queryCondition = null;
    public String[] WFS_featureIds = null; // feature id list
    public String WFS_outputFormat = "GML2";
    public String[] renderStyleAttributes = null;
    public RenderingRule[][] renderRules = null;
    
    // registered theme provider support
    public String providerId = null;
    public Properties providerRuntimeProperties = null;
    public String xColumn;
    public String yColumn;   
    
    public String highlightTextColor = null;
    public String highlightLeaderLineColor = null;
    
    

    @Override
    public String toString() {
      StringBuffer sb = new StringBuffer(256);
      sb.append("\n ThemeDescriptor=");
      sb.append("\n  name="+name);
      sb.append("\n  type="+type);
      sb.append("\n  minScale="+minScale);
      sb.append("\n  maxScale="+maxScale);
      sb.append("\n  srid="+SRID);
      sb.append("\n  transparency="+opacity);
      if (type == THEME_JDBC) {
          sb.append("\n   dataSource="+dataSource);
          sb.append("\n   host="+host);
          sb.append("\n   sid="+sid);
          sb.append("\n   port="+port);
          sb.append("\n   user="+user);
          sb.append("\n   mode="+mode);

          sb.append("\n   query="+query);
          sb.append("\n    asis="+passThrough);

          sb.append("\n   spatialColumn="+spatialColumn);

          sb.append("\n   renderStyleName="+renderStyleName);

          sb.append("\n   labelColumn="+labelColumn);
          sb.append("\n   labelStyleName="+labelStyleName);

          sb.append("\n   renderStyleDef="+renderStyleDef);
          sb.append("\n   labelStyleDef="+labelStyleDef);


          sb.append("\n   enabled="+enabled);

      } else if (type == THEME_IMAGE) {
          sb.append("\n   host="+host);
          sb.append("\n   sid="+sid);
          sb.append("\n   port="+port);
          sb.append("\n   user="+user);
          sb.append("\n   mode="+mode);

          sb.append("\n   query="+query);
          sb.append("\n   asis="+passThrough);

          sb.append("\n   imageColumn="+imageColumn);
          sb.append("\n   imageMBRColumn="+imageMBRColumn);
          sb.append("\n   imageFormat="+imageFormat);
          sb.append("\n   imageUnit="+imageResUnit);
          sb.append("\n   imageResolution="+imageResolution);
          sb.append("\n   imageAlpha="+imageAlpha);

          sb.append("\n   enabled="+enabled);

      } else if (type == THEME_GEORASTER) {
          sb.append("\n   host="+host);
          sb.append("\n   sid="+sid);
          sb.append("\n   port="+port);
          sb.append("\n   user="+user);
          sb.append("\n   mode="+mode);

          sb.append("\n   query="+query);
          sb.append("\n   asis="+passThrough);

          sb.append("\n   geoRasterTable="+geoRasterTable);
          sb.append("\n   geoRasterColumn="+geoRasterColumn);
          sb.append("\n   rasterTable="+rasterTable);
          sb.append("\n   rasterID="+rasterID);
          sb.append("\n   pyramidLevel="+pyramidLevel);
          sb.append("\n   bands="+bands);

          sb.append("\n   enabled="+enabled);

      } else if (type == THEME_SHADED_RELIEF) {
          sb.append("\n   host="+host);
          sb.append("\n   sid="+sid);
          sb.append("\n   port="+port);
          sb.append("\n   user="+user);
          sb.append("\n   mode="+mode);

          sb.append("\n   query="+query);
          sb.append("\n   asis="+passThrough);

          sb.append("\n   geoRasterTable="+geoRasterTable);
          sb.append("\n   geoRasterColumn="+geoRasterColumn);
          sb.append("\n   rasterTable="+rasterTable);
          sb.append("\n   rasterID="+rasterID);
          sb.append("\n   pyramidLevel="+pyramidLevel);
          sb.append("\n   cameraX="+camLocX);
          sb.append("\n   cameraY="+camLocY);
          sb.append("\n   cameraZ="+camLocZ);
          sb.append("\n   cameraAngle="+camAngle);
          sb.append("\n   bands="+bands);

          sb.append("\n   enabled="+enabled);
          
      } else if (type == THEME_NETWORK) {
          sb.append("\n   host="+host);
          sb.append("\n   sid="+sid);
          sb.append("\n   port="+port);
          sb.append("\n   user="+user);
          sb.append("\n   mode="+mode);
      } else if (type == THEME_WMTS) {
        sb.append("\n   host="+host);
        sb.append("\n   sid="+sid);
        sb.append("\n   port="+port);
        sb.append("\n   user="+user);
        sb.append("\n   mode="+mode);
        sb.append("\n   snapToTileScale="+snapToTileScale);
        sb.append("\n   tileResizingOption="+tileResizingOption);
        sb.append("\n   currentThreads="+currentThreads);
      }
      return sb.toString();
    }
}
