package oracle.lbs.mapclient;

import java.util.Hashtable;
import java.util.Vector;
import oracle.mapviewer.share.GeoRasterBitmapMask;

public class MapViewer implements java.io.Serializable
{
    MapRequest mRequest = null;
    MapDefinition mMapDef = null;

    // Map definition methods (delegate to mMapDef)
    public int addJDBCTheme (int position,
                             String name,
                             String dataSource,
                             String username, 
                             String password,
                             String table,
                             String geometryColumn, 
                             String keyColumn,
                             String labelColumn,
                             String idColumn,
                             String filter,
                             String fromScale,
                             String toScale,
                             String styleName,
                             boolean srsSpecified)
    {
        return mMapDef.addJDBCTheme(position, name, dataSource, username, 
                                    password, table, geometryColumn, keyColumn, labelColumn, idColumn, 
                                    filter, fromScale, toScale, styleName, srsSpecified);
    }
    public int addJDBCTheme (int position,
                                String name,
                                String dataSource,
                                String username, 
                                String password,
                                String table,
                                String geometryColumn, 
                                String keyColumn,
                                String labelColumn,
                                boolean srsSpecified)
    {
      return mMapDef.addJDBCTheme(position,name,dataSource,username,password,
                                  table,geometryColumn,keyColumn,
                                  labelColumn,
                                  srsSpecified);
    }
    public int addTopologyTheme (int position,
                               String name,
                               String dataSource,
                               String username, 
                               String password,
                               String table,
                               String keyColumn,
                               String labelColumn,
                               String idColumn,
                               String filter,
                               String styleName,
                               boolean srsSpecified)  
    {
      return mMapDef.addTopologyTheme(position, name, dataSource, 
                                      username, password, table, keyColumn,
                                      labelColumn, idColumn, filter, styleName, srsSpecified);
    }
    public int addTopologyTheme (String name,
                                 String dataSource,
                                 String username, 
                                 String password,
                                 String table,
                                 String keyColumn,
                                 String labelColumn,
                                 String idColumn,
                                 String filter,
                                 String styleName,
                                 boolean srsSpecified)
    {
      return mMapDef.addTopologyTheme(name, dataSource, 
                                      username, password, table, keyColumn,
                                      labelColumn, idColumn, filter, styleName, srsSpecified);
    }

      
    public int addTopologyThemeFromView (int position,
                                         String name,
                                         String dataSource,
                                         String username,
                                         String password,
                                         String viewName,
                                         String idColumn,
                                         String keyColumn,
                                         String labelColumn,
                                         String text,
                                         String filter,
                                         String fromScale,
                                         String toScale,
                                         boolean srsSpecified)
    {
      return mMapDef.addTopologyThemeFromView(position, name, dataSource, username, password,
                                              viewName, idColumn, keyColumn, labelColumn,
                                              text, filter, fromScale, toScale, srsSpecified);
    }

    public int addTopologyThemeFromView (String name,
                                   String dataSource,
                                   String username,
                                   String password,
                                   String viewName,
                                   String idColumn,
                                   String keyColumn,
                                   String labelColumn,
                                   String text,
                                   String filter,
                                   String fromScale,
                                   String toScale,
                                   boolean srsSpecified)
    {
      return mMapDef.addTopologyThemeFromView(name, dataSource, username, password,
                                              viewName, idColumn, keyColumn, labelColumn,
                                              text, filter, fromScale, toScale, srsSpecified);
    }

    public int addTopologyDebugTheme (int position,
                             String name,
                             String dataSource,
                             String username,
                             String password,
                             String table,
                             String keyColumn,
                             int sdoLevel,
                             String labelColumn,
                             String idColumn,
                             String filter,
                             String nodeStyle,
                             String edgeStyle,
                             boolean srsSpecified)
    {
          return mMapDef.addTopologyDebugTheme(position, name, dataSource, username, 
                                                              password, table,
                                                              keyColumn, sdoLevel, labelColumn, idColumn, filter, nodeStyle,
                                                              edgeStyle, srsSpecified);
    }
    public int addTopologyDebugTheme (String name,
                             String dataSource,
                             String username,
                             String password,
                             String table,
                             String keyColumn,
                             int sdoLevel,
                             String labelColumn,
                             String idColumn,
                             String filter,
                             String nodeStyle,
                             String edgeStyle,
                             boolean srsSpecified)
    {
          return mMapDef.addTopologyDebugTheme (name, dataSource, username, 
                                                              password, table,
                                                              keyColumn, sdoLevel, 
                                                              labelColumn,
                                                              idColumn, filter, 
                                                              nodeStyle,  edgeStyle, 
                                                              srsSpecified);
    }
    public int addNetworkTheme (int position,
                             String name,
                             String dataSource,
                             String username,
                             String password,
                             String linkTable,
                             String linkGeometryColumn,
                             double linkScaleThreshold,
                             int linkLevel,
                             String linkStyle,
                             int labelLevel,
                             String labelColumn,
                             String directionStyle,
                             int directionLevel,
                             boolean srsSpecified)
    {
      return mMapDef.addNetworkTheme (position, name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel,    labelColumn, directionStyle,
                                    directionLevel,
                                    srsSpecified);
    }
    public int addNetworkTheme (int position,
                                String name,
                                String dataSource,
                                String username,
                                String password,
                                String linkTable,
                                String linkGeometryColumn,
                                String linkGeometryLabelColumn,
                                String linkGeometryLinkLevelColumn,
                                String linkDirectionalityColumn,
                                String nodeTable,
                                String nodeTableNodeIDColumn,
                                double linkScaleThreshold,
                                int linkLevel,
                                String linkStyle,
                                int labelLevel,
                                String labelColumn,
                                String directionStyle,
                                int directionLevel,
                                boolean srsSpecified)
    {
     return mMapDef.addNetworkTheme (position, name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkGeometryLabelColumn, 
                                    linkGeometryLinkLevelColumn,
                                    linkDirectionalityColumn, 
                                    nodeTable, nodeTableNodeIDColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel,    labelColumn, directionStyle,
                                    directionLevel,
                                    srsSpecified);
    }
    public int addNetworkTheme (String name,
                             String dataSource,
                             String username,
                             String password,
                             String linkTable,
                             String linkGeometryColumn,
                             double linkScaleThreshold,
                             int linkLevel,
                             String linkStyle,
                             int labelLevel,
                             String labelColumn,
                             String directionStyle,
                             int directionLevel,
                             boolean srsSpecified)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel,    labelColumn, directionStyle,
                                    directionLevel,
                                    srsSpecified);
    }
    public int addNetworkTheme (String name,
                                String dataSource,
                                String username,
                                String password,
                                String linkTable,
                                String linkGeometryColumn,
                                String linkGeometryLabelColumn,
                                String linkGeometryLinkLevelColumn,
                                String linkDirectionalityColumn,
                                String nodeTable,
                                String nodeTableNodeIDColumn,
                                double linkScaleThreshold,
                                int linkLevel,
                                String linkStyle,
                                int labelLevel,
                                String directionStyle,
                                String pathStyle,
                                int directionLevel,
                                boolean srsSpecified)
    {
     return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn,
                                    linkGeometryLabelColumn, 
                                    linkGeometryLinkLevelColumn,
                                    linkDirectionalityColumn, 
                                    nodeTable, nodeTableNodeIDColumn,
                                    linkScaleThreshold, linkLevel, linkStyle, labelLevel, directionStyle,pathStyle,
                                    directionLevel,
                                    srsSpecified);
    }

    public int addShortestPath (int position,
                             String name,
                             String dataSource,
                             String username,
                             String password,
                             int fromNode,
                             int toNode,
                             String pathTable,
                             String geometryColumn,
                             String labelColumn,
                             String idColumn,
                             int level,
                             boolean eastToWest)
    {
          return mMapDef.addShortestPath (position, name, dataSource,
                         username, password, fromNode, toNode, pathTable,
                         geometryColumn, labelColumn, idColumn, level,
                         eastToWest);
    }
    public int addShortestPath (String name,
                             String dataSource,
                             String username,
                             String password,
                             int fromNode,
                             int toNode,
                             String pathTable,
                             String geometryColumn,
                             String labelColumn,
                             String idColumn,
                             int level,
                             boolean eastToWest)
    {
          return mMapDef.addShortestPath (name, dataSource,
                         username, password, fromNode, toNode, pathTable,
                         geometryColumn, labelColumn, idColumn, level,
                         eastToWest);
    }

    public int addNetworkLinks (String name,
                             String dataSource,
                             String username,
                             String password,
                             String linkTable,
                             String linkGeometryColumn,
                             double scaleThreshold,
                             int linkLevel,
                             int position,
                             boolean eastToWest)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    linkTable, linkGeometryColumn, scaleThreshold,
                                    linkLevel, null, 3, 
                                    null, null,
                                    position,
                                    eastToWest);
    }

    public int addNetworkNodes(String name,
                               String dataSource,
                               String username,
                               String password,
                               String markerStyle,
                               int labelLevel,
                               int position,
                               boolean eastToWest)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    null, null, 0.75,
                                    3, markerStyle, labelLevel,
                                    null, null,
                                    position,
                                    eastToWest);

    }
    public int addNetworkPaths(String name,
                               String dataSource,
                               String username,
                               String password,
                               String pathArrowStyle,
                               String pathTable,
                               int position,
                               boolean eastToWest)
    {
      return mMapDef.addNetworkTheme (name, dataSource,
                                    username, password,
                                    null, null, 0.75,
                                    3, null, 3,
                                    pathArrowStyle, pathTable,
                                    position,
                                    eastToWest);

    }
    public int addLinksWithinCost( String name,
                                String dataSource,
                                String username,
                                int type,
                                String sourceNode,
                                String costUnit,
                                double cost,
                                String rendererStyleName,
                                int resultBufferSize,
                                boolean eastToWest) 
    {
      return mMapDef.addLinksWithinCost(name, dataSource,
                                        username, type, sourceNode, 
                                        costUnit, cost, rendererStyleName,
                                        resultBufferSize, eastToWest);
    }
    public int addWMSMapTheme( String name,
                            String server,
                            String[] layerName,
                            String[] layerStyle,
                            Object[] timeDimension)
    {
      return mMapDef.addWMSMapTheme(name, server, "false", "1.1.1", layerName,
                                    layerStyle, "EPSG:4326", "image/png",
                                    "true", "0xffffff",
                                    "application/vnd.ogc.se_inimage",
                                    timeDimension);
    }
    public int addWMSMapTheme( String name,
                            String server,
                            String[] layerName,
                            String[] layerStyle, 
                            String CRS,
                            String defaultImageFormat,
                            String defaultTransparentColor,
                            Object[] timeDimension)
    {
      return mMapDef.addWMSMapTheme(name, server, "false", "1.1.1", layerName,
                                    layerStyle, CRS, defaultImageFormat,
                                    "true", defaultTransparentColor,
                                    "application/vnd.ogc.se_inimage",
                                    timeDimension);
    }
    public int addWMSMapTheme( String name,
                            String server,
                            String useReflector,
                            String WMSversion,
                            String[] layerName,
                            String[] layerStyle, 
                            String CRS,
                            String defaultImageFormat,
                            String defaultOpaque,
                            String defaultTransparentColor,
                            String defaultExceptionFormat,
                            Object[] timeDimension)
    {return mMapDef.addWMSMapTheme(name, server, useReflector, WMSversion,
                                    layerName, layerStyle, CRS,
                                    defaultImageFormat, defaultOpaque,
                                    defaultTransparentColor, defaultExceptionFormat, timeDimension);
    }
    public int addMapCacheTheme(String name,
                               String server,
                               String tileCacheName,
                               boolean hybridMode)
    {
        return mMapDef.addMapCacheTheme(name, server, tileCacheName, hybridMode, "unbiased");
    }
    public int addMapTileTheme (String name, String server, String tileCacheName, boolean hybridMode)
    {
        return mMapDef.addMapCacheTheme(name, server, tileCacheName, hybridMode, "unbiased");
    }
    public int addMapTileTheme (String name, String server, String tileCacheName, boolean hybridMode, String biasMode)
    {
        return mMapDef.addMapCacheTheme(name, server, tileCacheName, hybridMode, biasMode);
    }
    public int addWFSTheme( String name, 
                            String server, 
                            String featureType, 
                            String namespaces,
                            String filter, 
                            String version, 
                            String useReflector, 
                            String geometryName,
                            String attributeType, 
                            String[] attributeArray, 
                            String[] paramNameArray, 
                            String paramValueArray) 
   {
      return mMapDef.addWFSTheme(name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
   public int addWFSTheme(int position,
                          String name,
                          String server,
                          String featureType,
                          String namespaces,
                          String filter,
                          String version,
                          String useReflector,
                          String geometryName,
                          String attributeType,
                          String[] attributeArray,
                          String[] paramNameArray,
                          String paramValueArray)
   {
      return mMapDef.addWFSTheme(position, name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
   public int addWFSTheme( String name, 
                           String server, 
                           String featureType, 
                           String namespaces,
                           String filter, 
                           String version, 
                           String useReflector, 
                           String geometryName,
                           String attributeType, 
                           String[] attributeArray, 
                           String[] paramNameArray, 
                           String paramValueArray[]) 
   {
      return mMapDef.addWFSTheme(name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
   public int addWFSTheme(int position,
                          String name,
                          String server,
                          String featureType,
                          String namespaces,
                          String filter,
                          String version,
                          String useReflector,
                          String geometryName,
                          String attributeType,
                          String[] attributeArray,
                          String[] paramNameArray,
                          String paramValueArray[])
   {
      return mMapDef.addWFSTheme(position, name, server, featureType, namespaces,
                                 filter, version, useReflector,
                                 geometryName, attributeType,
                                 attributeArray, paramNameArray,
                                 paramValueArray);
   }
    public int addAnnotationTextTheme(int position,
                               String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (position, name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               eastToWest);
    }

    public int addAnnotationTextTheme(int position,
                               String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               String filter,
                               String fromLevel,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (position, name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               filter, fromLevel, eastToWest);
    }

    public int addAnnotationTextTheme(String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               eastToWest);
    }

    public int addAnnotationTextTheme(String name,
                               String dataSource,
                               String username,
                               String password,
                               String annotationTable,
                               String textColumn,
                               String styleColumn,
                               String filter,
                               String fromLevel,
                               boolean eastToWest)
    {
      return mMapDef.addAnnotationTextTheme (name, dataSource,
                               username, password, annotationTable,
                               textColumn, styleColumn,
                               filter, fromLevel, eastToWest);
    }

    public void setAnnoTextThemeExpressionColumn(String name, String expressionCol){
      mMapDef.setAnnoTextThemeExpressionColumn(name,expressionCol) ;
    }

    public int addCustomGeometryTheme(int position,
                                            String name,
                                            String dataSource,
                                            String driverClassName, // The driver classname for the custom theme
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox)
   {
      return mMapDef.addCustomGeometryTheme(position, name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                null,false);
   }

    /**
     * Add the custom geometry theme.
     * @param position theme position
     * @param name theme name
     * @param dataSource data source name
     * @param driverClassName driver class name
     * @param properties the paramater value pairs
     * @param namespaces XML namespace
     * @param filter filter expression
     * @param geometryName the column used to define geometry data
     * @param embedGeometryData embed geometry data flag
     * @param queryAttributes the query attributes
     * @param useBoundingBox use bounding box flag
     * @param identifierName the attribute used to uniquely identify a geometry
     * @param useCacheFlag cache flag
     */
    public int addCustomGeometryTheme(int position,
                                            String name,
                                            String dataSource,
                                            String driverClassName, // The driver classname for the custom theme
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox,
                                            String identifierName,
                                            boolean useCacheFlag)
   {
      return mMapDef.addCustomGeometryTheme(position, name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                identifierName,useCacheFlag);
   }

    public int addCustomGeometryTheme(String name,
                                            String dataSource,
                                            String driverClassName, // The driver classname for the custom theme
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox)
   {
      return mMapDef.addCustomGeometryTheme(name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                null,false);
   }

    /**
     * Add the custom geometry theme.
     * @param name theme name
     * @param dataSource data source name
     * @param driverClassName driver class name
     * @param properties the paramater value pairs
     * @param namespaces XML namespace
     * @param filter filter expression
     * @param geometryName the column used to define geometry data
     * @param embedGeometryData embed geometry data flag
     * @param queryAttributes the query attributes
     * @param useBoundingBox use bounding box flag
     * @param identifierName the attribute used to uniquely identify a geometry
     * @param useCacheFlag cache flag
     */
    public int addCustomGeometryTheme(String name,
                                            String dataSource, 
                                            String driverClassName, // The driver classname for the custom theme                                            
                                            java.util.Properties properties,
                                            String namespaces,
                                            String filter, 
                                            String geometryName,
                                            String embedGeometryData, 
                                            String[] queryAttributes,           
                                            String useBoundingBox,
                                            String identifierName,
                                            boolean useCacheFlag)
   {
      return mMapDef.addCustomGeometryTheme(name, dataSource, 
                driverClassName, properties, namespaces, filter, 
                geometryName, embedGeometryData, queryAttributes, useBoundingBox,
                identifierName,useCacheFlag);
   }

    // more theme manipulation

    public void deleteTheme(String name)
    {
                mMapDef.deleteTheme(name);
    }

    public void deleteAllThemes()
    {
                mMapDef.deleteAllThemes();
    }

    public void setThemeEnabled (boolean enabled, String themeName)
    {
        mMapDef.setEnabled(enabled, themeName);
    }

    public void setLabelAlwaysOn (boolean flag, String themeName)
    {
                   mMapDef.setLabelAlwaysOn(flag, themeName);
    }

    public void setClickable (boolean flag, String themeName)
    {
                   mMapDef.setClickable(flag, themeName);
    }

    public boolean isClickable (String themeName)
    {
                   return mMapDef.isClickable(themeName);
    }

    public void moveThemeUp(int position)
    {
                mMapDef.moveThemeUp(position);
    }

    public void moveThemeDown(int position)
    {
                mMapDef.moveThemeDown(position);
    }

    public String getActiveTheme(double scale)
    {
                return mMapDef.getActiveTheme(scale);
    }

    public void setThemeScale(String themeName, double from, double to)
    {
                mMapDef.setThemeScale(themeName, from, to);
    }
    public void setThemeLabelScale(String themeName, double from, double to)
    {
                mMapDef.setThemeLabelScale(themeName, from, to);
    }
    public void setThemeScaleMode(String themeName, String mode)
    {
          mMapDef.setThemeScaleMode(themeName, mode);
    }
    public void setThemeRequestTimeout(String themeName, long timeout){
      mMapDef.setThemeRequestTimeout(themeName,timeout);
    }
    public void setThemeVisibleInSVG(String themeName, boolean visible)
    {
                mMapDef.setThemeVisibleInSVG(themeName, visible);
    }
    public void setThemePartOfBaseMapInSVG(String themeName, boolean isBaseMap)
    {
                mMapDef.setThemePartOfBaseMapInSVG(themeName, isBaseMap);
    }
    public void setThemeSelectableInSVG(String themeName, boolean selectable)
    {
                mMapDef.setThemeSelectableInSVG(themeName, selectable);
    }
    public void setThemeFixedLabelInSVG(String themeName, boolean fixed)
     {
                mMapDef.setThemeFixedLabelInSVG(themeName, fixed);
    }
    public void setThemeSimplifyShapes (String themeName, boolean enabled)
    {
          mMapDef.setThemeSimplifyShapes(themeName, enabled);
    }
    public void setThemeOnClickInSVG(String themeName, String onclick)
    {
                mMapDef.setThemeOnClickInSVG(themeName, onclick);
    }

    public void setThemeOnMouseMoveInSVG(String themeName, String onmousemove)
    {
                mMapDef.setThemeOnMouseMoveInSVG(themeName, onmousemove);
    }
    public void setThemeOnMouseOverInSVG(String themeName, String onmouseover)
    {
                mMapDef.setThemeOnMouseOverInSVG(themeName, onmouseover);
    }
    public void setThemeOnMouseOutInSVG(
                       String themeName, String onmouseout)
    {
                mMapDef.setThemeOnMouseOutInSVG(themeName, onmouseout);
    }
    
    public void setThemeMinDistForSVG(
                       String themeName, int min)
    {
                mMapDef.setThemeMinDistForSVG(themeName, min);
    }

    public void setJDBCThemeKeyColumn(String themeName, String keyColumn)
    {
                mMapDef.setJDBCThemeKeyColumn(themeName, keyColumn);
    }

    public void setJDBCThemeHiddenInfoDef(String themeName, String hiddenInfoDef)
    {
          mMapDef.setJDBCThemeHiddenInfoDef(themeName, hiddenInfoDef);
    }

    public void setSVGShowInfo(boolean flag)
    {
                mRequest.setSVGShowInfo(flag);
    }

    public void setThemeFastUnpickle(String themeName, boolean fastUnpickle)
    {
          mMapDef.setThemeFastUnpickle(themeName, fastUnpickle);
    }

    public void setThemeReorientLines(String themeName, boolean reorient)
    {
          mMapDef.setThemeReorientLines(themeName, reorient);
    }
    public void setThemeUpsideDownLabels(String theme, boolean upsideDown){
          mMapDef.setThemeUpsideDownLabels(theme, upsideDown);
    }
    public void setGeoRasterThemePolygonMask(String themeName, double clipPolygon[]) {
      mMapDef.setGeoRasterThemePolygonMask(themeName, clipPolygon);
    }
    public void setGeoRasterThemePolygonMaskSRID(String themeName, int srid){
      mMapDef.setGeoRasterThemePolygonMaskSRID(themeName,srid);
    }
    public void setGeoRasterThemeTransparentNODATA(String themeName, boolean flag){
      mMapDef.setGeoRasterThemeTransparentNODATA(themeName,flag);
    }
    public void setGeoRasterThemeAlphaBand(String themeName, int alphaBand){
      mMapDef.setGeoRasterThemeAlphaBand(themeName, alphaBand);
    }
    public void setGeoRasterThemeBitmapMasks(String theme, GeoRasterBitmapMask[] masks){
      mMapDef.setGeoRasterThemeBitmapMasks(theme, masks);
    }
    public void setGeoRasterThemeReprojectionMode(String theme, String mode){
      mMapDef.setGeoRasterThemeReprojectionMode(theme, mode);
    }
    public void setGeoRasterThemeFilterReprojectionResult(String theme, boolean filter){
      mMapDef.setGeoRasterThemeFilterReprojectionResult(theme, filter);
    }
    public void setGeoRasterThemeRenderInterpolationHint(String theme, String hint){
      mMapDef.setGeoRasterThemeRenderInterpolationHint(theme,hint);
    }
    public void setNetworkThemeMultipleDirectionMarker(String themeName, boolean multiple){
        mMapDef.setNetworkThemeMultipleDirectionMarker(themeName ,multiple);
    }
    public void setNetworkThemeBiDirectionMarker(String themeName, String directionSep){
        mMapDef.setNetworkThemeBiDirectionMarker(themeName,directionSep);
    }
    public void setNetworkThemeLabels(String themeName, String linkLabelFormat, String nodeLabelFormat, String costLabelFormat,
            String elapseTimeLabelFormat, String distanceLabelFormat, String detourLabelFormat){
      mMapDef.setNetworkThemeLabels(themeName,linkLabelFormat,nodeLabelFormat,costLabelFormat,
                                    elapseTimeLabelFormat,distanceLabelFormat,detourLabelFormat);
    }
    public void setNetworkThemeDirectionMarkerSize(String themeName, double size, String unit){
      mMapDef.setNetworkThemeDirectionMarkerSize(themeName,size,unit);
    }
    public void setNetworkThemeNodeMarkerSize(String themeName, double size, String unit){
      mMapDef.setNetworkThemeNodeMarkerSize(themeName,size,unit);
    }
    public void setJDBCThemePointColumns(String theme, String x, String y){
    mMapDef.setJDBCThemePointColumns(theme, x, y);
    }

    public void setThemeUnitAndResolution(String themeName, String distanceUnit, double metersPerPixel){
    mMapDef.setThemeUnitAndResolution(themeName, distanceUnit, metersPerPixel);
    }
    public void setThemeAlpha(String theme, float alpha){
    mMapDef.setThemeAlpha(theme, alpha);
    }
    public void setThemeTransparency(String theme, float transparency){
    mMapDef.setThemeTransparency(theme, transparency);
    }

   public void setThemeWorkspace(String theme, String workspace){
     mMapDef.setThemeWorkspace(theme, workspace);
   }
   public void setThemeWorkspaceSavedPoint(String theme, String savedPoint){
     mMapDef.setThemeWorkspaceSavedPoint(theme, savedPoint);
   }
   public void setThemeWorkspaceDate(String theme, String date){
     mMapDef.setThemeWorkspaceDate(theme, date);
   }
   public void setThemeWorkspaceDateFormat(String theme, String dateFormat, String region, boolean useServerLocale){
     mMapDef.setThemeWorkspaceDateFormat(theme, dateFormat, region, useServerLocale);
   }

   public void setThemePixelsForGeneralizedView(String theme, int pixelError){
     mMapDef.setThemePixelsForGeneralizedView(theme, pixelError);
   }
    public void setThemeAuthentication(String theme, String usrName, String pwd){
     mMapDef.setThemeAuthentication(theme, usrName, pwd);
   }

    public void setNoRepetitiveLabel(String theme, boolean noRepetitiveLabel){
     mMapDef.setNoRepetitiveLabel(theme, noRepetitiveLabel);
}

    public void setAllowNakedPoints(String theme, boolean allowNakedPoints){
     mMapDef.setAllowNakedPoints(theme, allowNakedPoints);
    }
    public void setPredefinedThemeParameters(String theme, Object[] paramArray){
     mMapDef.setPredefinedThemeParameters(theme, paramArray);
    }

    public void addGeoRasterThemeOperation(String theme, String opName){
      mMapDef.addGeoRasterThemeOperation(theme,opName);
    }

    public void addGeoRasterThemeOperation(String theme, String opName, String paramNames, String paramValues){
      mMapDef.addGeoRasterThemeOperation(theme,opName, paramNames, paramValues);
    }
    public void deleteAllGeoRasterThemeOperations(String theme){
      mMapDef.deleteAllGeoRasterThemeOperations(theme);
    }
    public String[] getGeoRasterThemeOperationNames(String theme){
      return mMapDef.getGeoRasterThemeOperationNames(theme);
    }
    public void removeGeoRasterThemeOperation(String theme, String opName){
      mMapDef.removeGeoRasterThemeOperation(theme,opName);
    }
    public Hashtable getGeoRasterThemeOperationParameters(String theme, String opName){
     return getGeoRasterThemeOperationParameters(theme, opName);
    }
    public String[] getThemeNames()
    {
      return mMapDef.getThemeNames();
    }

    public String[] getPredefinedThemes(String mapDefName) throws Exception
    {
      String xml = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
                 "<non_map_request>" +
                 "    <list_predefined_themes"+" "+"data_source=\""+mapDefName+
                 "\"/>" +
                 "</non_map_request>";
      sendXMLRequest(xml);
      String response = getXMLResponse();
      if(response.indexOf("succeed=\"true\"") < 0)
        throw new Exception("cannot get predefined theme names for "+mapDefName);
      int i = response.indexOf("name=\"");
      Vector result = new Vector(13);
      while(i>0)
      {
        int j = response.indexOf('\"', i+6);
        if(j>0)
        {
          String name = response.substring(i+6, j);
          result.add(name);
        }
        i = response.indexOf("name=\"", j);
      }
      if(result.size()==0)
        return null;
      else
      {
        String[] s = new String[result.size()];
        s = (String[])result.toArray(s);
        return s;
      }
    }
}
