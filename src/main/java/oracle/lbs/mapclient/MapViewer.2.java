package oracle.lbs.mapclient;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;

/**
 * 
 * The MapViewer class is the main class in the
 * client-side MapViewer API.
 * It provides an encapsulation of the parameters used in
 * a MapViewer map request.
 *
 */
public class MapViewer implements Serializable
{
    private static int mDPI = 96;

    MapRequest mRequest = null;
    MapDefinition mMapDef = null;
    MapResponse mResponse = null;
    GeoFeature[] mGeoFeatures = null;
    double[] mbr = null;

    public void setBox(double minX, double minY, double maxX, double maxY)
    {
        mRequest.setBox(minX,minY,maxX,maxY);
    }

    public double[] getBox()
    {
        return mRequest.getBox();
    }

    public void setBoxWithSRID(double minX, double minY, 
                               double maxX, double maxY,
                               int srid)
    {
        mRequest.setBoxWithSrid(minX,minY,maxX,maxY,srid);
    }

    public void setBox(double minX, double minY, double maxX, double maxY, 
                       int srid, boolean respectAspectRatio)
    {
        mRequest.setBox(minX, minY, maxX, maxY, srid, respectAspectRatio);
    }

    public double[] getRequestBox()
    {
        return mRequest.getBox();
    }

    public void setCenterAndSize(double centerX, double centerY, double size)
    {
        mRequest.setCenterAndSize(centerX,centerY,size);
    }

    public void setCenterAndSizeWithSRID(double centerX, double centerY, double size, int srid) 
    {
        mRequest.setCenterAndSizeWithSrid(centerX,centerY,size,srid);
    }

    public void setCenterAndScale(double centerX, double centerY, long scale) 
    {
        mRequest.setCenterAndScale(centerX,centerY,scale);
    }

    public void setCenterAndScaleWithSRID(double centerX, double centerY, long scale, int srid) 
    {
        mRequest.setCenterAndScaleWithSrid(centerX,centerY,scale,srid);
    }

    public void setCenter(double centerX, double centerY)
    {
        mRequest.setCenter(centerX,centerY);
    }

    public void setSize(double size)
    {
        mRequest.setSize(size);
    }

    public void setScale(long scale)
    {
        mRequest.setScale(scale);
    }

    public void setKeepThemesOrder(boolean keepThemesOrder)
    {
        mRequest.setKeepThemesOrder(keepThemesOrder);
    }

    public Point2D getCenter()
    {
        try 
        {
            return mRequest.getCenter().getCenterAsPoint2D();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public Point2D getRequestCenter()
    {
        try 
        {
            return mRequest.getCenter().getCenterAsPoint2D();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void setFullExtent()
    {
        mRequest.setCenter(null);
        mRequest.setSize(-1.0);
        mRequest.setBox(null);
        mRequest.clearBoundingThemes();
    }

    public double getSize()
    {
        return mRequest.getSize();
    }

    public double getRequestSize()
    {
        return mRequest.getSize();
    }

    public String getMapTitle()
    {
        return mRequest.getTitle();
    }

    public void setMapTitle(String title)
    {
        mRequest.setTitle(title);
    }

    public String getMapTitleStyleName()
    {
        return mRequest.getTitleStyleName();
    }

    public void setMapTitleStyleName(String titleStyleName)
    {
        mRequest.setTitleStyleName(titleStyleName);
    }

    public void setBoundingThemes(String[] theme, double borderMargin,
                                  boolean keepAspectRatio)
    {
        // Clear the current extent so that the bounding themes determine the map area.
        setFullExtent();
        
        mRequest.setBoundingThemes(theme, (float) borderMargin, keepAspectRatio);
    }


    public void setBoundingThemesSizeHint(double sizeHint)
    {
        mRequest.setBoundingThemesSizeHint(sizeHint);
    }

    public String[] getBoundingThemes()
    {
        return mRequest.getBoundingThemes();
    }

    public double getBorderMarginForBoundingThemes()
    {
        return mRequest.getBorderMarginForBoundingThemes();
    }

    public boolean boundingThemesRespectAspectRatio()
    {
        return mRequest.boundingThemesRespectAspectRatio();
    }




    public void setMapResultFileName(String mapResultFileName)
    {
        mRequest.setMapFileName(mapResultFileName);
    }

    public String getMapResultFileName()
    {
        return mRequest.getMapFileName();
    }

    public void setDeviceSize(Dimension deviceSize)
    {
        mRequest.setDeviceSize(deviceSize);
    }

    public Dimension getDeviceSize()
    {
        return mRequest.getDeviceSize();
    }

    public void setBackgroundColor(Color bgColor)
    {
        mRequest.setBackgroundColor(bgColor);
    }

    public Color getBackgroundColor()
    {
        return mRequest.getBackgroundColor();
    }

    public void setBackgroundImageURL(String bgImgURL)
    {
        mRequest.setBackgroundImageURL(bgImgURL);
    }

    public String getBackgroundImageURL()
    {
        return mRequest.getBackgroundImageURL();
    }

    public boolean isBackgroundTransparent()
    {
        return mRequest.isBgTransparent();
    }

    public void setBackgroundTransparent(boolean isBgTransparent)
    {
        mRequest.setBgTransparent(isBgTransparent);
    }

    public void setIsTileRequest(boolean isTileRequest)
    {
        mRequest.setIsTileRequest(isTileRequest);
    }

    public void setMapLegend(String mapLegend)
    {
        mRequest.setMapLegend(mapLegend);
    }

    public String getMapLegend()
    {
        return mRequest.getMapLegend();
    }


    /**
     * Get the actual map scale of the response.
     */
    public double getMapScale() 
    {
        if (mRequest == null || mResponse == null || mbr == null)
            return Double.NaN;
        double imgHeight = (double)getDeviceSize().getHeight()/(double)mDPI;

        return ((mbr[3] - mbr[1])/imgHeight);        
    }


    public void setAntiAliasing(boolean antiAliasing)
    {
        mRequest.setAntiAliasing(antiAliasing);
    }

    public boolean getAntiAliasing()
    {
        return mRequest.getAntiAliasing();
    }

    public void setImageScaling(boolean imageScaling)
    {
        mRequest.setImageScaling(imageScaling);
    }

    public boolean getImageScaling()
    {
        return mRequest.getImageScaling();
    }

    public String[] getEnabledThemes()
    {
        Vector enabledThemes = new Vector();
        ThemeDescriptor[] themes = mMapDef.getThemes();
        if (themes == null)
            return new String[0];

        for (int i=0; i < themes.length; i++)
        {
            if (themes[i].enabled)
                enabledThemes.add(themes[i].name);
        }
        String[] enabledThemeArray = new String[enabledThemes.size()];
        enabledThemeArray = (String[])enabledThemes.toArray(enabledThemeArray);

        return enabledThemeArray;
    }




    public void setImageFormat(int imageFormat)
    {
        // only the supported image format codes are accepted
        if (imageFormat != 9 &&
            imageFormat != 1 &&
            imageFormat != 13 &&
            imageFormat != 25 &&
            imageFormat != 3 &&
            imageFormat != 21 &&
            imageFormat != 15 &&
            imageFormat != 27 &&
            imageFormat != 17 &&
            imageFormat != 51)  
            throw new IllegalArgumentException(CMBundle.getMsg("MAPVIEWER-03005"));
        mRequest.setImageFormat(imageFormat);
    }

    public int getImageFormat()
    {
        return mRequest.getImageFormat();
    }

    public int getNumGeoFeatures()
    {
        return mGeoFeatures==null?0:mGeoFeatures.length;
    }

    public void setDefaultStyleForCenter(String renderStyleName,
                                         String labelStyleName,
                                         String labelStr,double[] radius)
    {
        mRequest.setDefaultCenterLabel(labelStr);
        mRequest.setDefaultCenterLabelStyleName(labelStyleName);
        mRequest.setDefaultCenterRenderStyleName(renderStyleName);
        mRequest.setDefaultCenterRadii(radius);
    }


    public String getDefaultCenterRenderStyleName()
    {
        return mRequest.getDefaultCenterRenderStyleName();
    }

    public String getDefaultCenterLabelStyleName()
    {
        return mRequest.getDefaultCenterLabelStyleName();
    }

    public String getDefaultCenterLabel()
    {
        return mRequest.getDefaultCenterLabel();
    }

    public double[] getDefaultCenterRadii()
    {
        return mRequest.getDefaultCenterRadii();
    }

    public void addPointFeature(double x,double y,String renderStyleName,String label,
                                String labelStyleName,double[] radius)
    {
        this.addPointFeature(x,y,0,renderStyleName,label, labelStyleName,radius);
    }

    public void addPointFeature(double x, double y,
                                int srid,
                                String renderStyleName,
                                String label,
                                String labelStyleName,
                                double[] radius) 
    {
        this.addPointFeature(x,y,srid, renderStyleName,label, labelStyleName,radius,false);
    }

    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,
                                String label,String labelStyleName,double[] radius,
                                boolean labelAlwaysOn)
    {
        this.addPointFeature(x,y,srid,renderStyleName,label, labelStyleName,radius,null, labelAlwaysOn);
    }


    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,String label,String labelStyleName,double[] radius,
                                Object[] attrs,
                                boolean labelAlwaysOn)
    {
        this.addPointFeature(x,y,srid,renderStyleName,label, labelStyleName,radius,attrs,0,0,0, labelAlwaysOn);
    }

    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,
                                String label,
                                String labelStyleName,
                                double[] radius,
                                Object[] attrs,
                                double orientationX,
                                double orientationY,
                                double orientationZ,
                                boolean labelAlwaysOn)
    {
        this.addPointFeature(x,y,srid,renderStyleName,label, labelStyleName,radius,attrs,orientationX,orientationY,orientationZ,labelAlwaysOn,null,false,null,null);
    }

    public void addPointFeature(double x,double y,
                                int srid,
                                String renderStyleName,
                                String label,String labelStyleName,
                                double[] radius,
                                Object[] attrs,
                                double orientationX,double orientationY,double orientationZ,
                                boolean labelAlwaysOn,
                                String hiddenInfo,
                                boolean selectableInSVG,
                                String id,
                                String onClickCallback)
    {

        GeoFeature gf = new GeoFeature(x,y);
        gf.setSrid(srid);

        if (renderStyleName!=null) gf.setRenderStyleName(renderStyleName);
        if (label!=null) gf.setLabel(label);
        if (labelStyleName!=null) gf.setLabelStyleName(labelStyleName);
        if (radius!=null && radius.length>0) gf.setRadius(radius);


        if (attrs != null && attrs.length > 0 )  
            gf.setAttrs(attrs);

        gf.setLabelAlwaysOn(labelAlwaysOn);


        gf.setMarkerOrientation(orientationX, orientationY, orientationZ);
        gf.setHiddenInfo(hiddenInfo);
        gf.setSelectableInSVG(selectableInSVG);
        gf.setID(id);
        gf.setOnClick(onClickCallback);

        int len = 0;
        if (mGeoFeatures==null) mGeoFeatures = new GeoFeature[1];
        else
        {
            len = mGeoFeatures.length;            
            GeoFeature[] newGF = new GeoFeature[len+1];
            System.arraycopy(mGeoFeatures,0,newGF,0,len);
            mGeoFeatures = newGF;
        }

        mGeoFeatures[len] = gf;

        mRequest.setGeoFeatures(mGeoFeatures);
    }

    public void addLinearFeature(String id, double[] lineString,
                                 int srid,
                                 String renderStyleName,
                                 String label,
                                 String labelStyleName,
                                 boolean labelAlwaysOn)
    {
        int len = 0;
        GeoFeature gf = new GeoFeature();
        if (renderStyleName!=null) gf.setRenderStyleName(renderStyleName);
        if (label!=null) gf.setLabel(label);
        if (labelStyleName!=null) gf.setLabelStyleName(labelStyleName);
        gf.setSrid(srid);
        gf.setID(id);
        gf.setLineString(lineString);
        gf.setLabelAlwaysOn(labelAlwaysOn);
        if (mGeoFeatures==null) mGeoFeatures = new GeoFeature[1];
        else
        {
            len = mGeoFeatures.length;
            GeoFeature[] newGF = new GeoFeature[len+1];
            System.arraycopy(mGeoFeatures,0,newGF,0,len);
            mGeoFeatures = newGF;
        }
        mGeoFeatures[len] = gf;

        mRequest.setGeoFeatures(mGeoFeatures);
    }

    public void addLinearFeature(double[] lineString,
                                 int srid,
                                 String renderStyleName,
                                 String label,String labelStyleName,boolean labelAlwaysOn)
    {
        addLinearFeature(null,lineString,srid,renderStyleName,label, labelStyleName,labelAlwaysOn);
    }

    public void addLinearFeature(double[] lineString,
                                 int srid,
                                 String renderStyleName,String label,String labelStyleName)
    {
        addLinearFeature(lineString,srid, renderStyleName,label,labelStyleName,false);
    }


    public void addLinearFeature(double[] lineString,String renderStyleName,
                                 String label,String labelStyleName)
    {
        addLinearFeature(lineString,0, renderStyleName,label,labelStyleName);
    }


    public void addPolygonFeature(double[][] polygon,int srid,
                                  String renderStyleName,String label,
                                  String labelStyleName,boolean labelAlwaysOn)
    {
        addPolygonFeature(null,polygon, srid, renderStyleName,label, labelStyleName,labelAlwaysOn); 
    }

    public void addPolygonFeature(String id, double[][] polygon,
                                  int srid,
                                  String renderStyleName,String label,String labelStyleName,
                                  boolean labelAlwaysOn)
    {
        int len = 0;
        GeoFeature gf = new GeoFeature();
        if (renderStyleName!=null) gf.setRenderStyleName(renderStyleName);
        if (label!=null) gf.setLabel(label);
        if (labelStyleName!=null) gf.setLabelStyleName(labelStyleName); 
        gf.setID(id);
        gf.setSrid(srid);
        gf.setPolygon(polygon);
        gf.setLabelAlwaysOn(labelAlwaysOn);
        if (mGeoFeatures==null) mGeoFeatures = new GeoFeature[1];
        else
        {
            len = mGeoFeatures.length;
            GeoFeature[] newGF = new GeoFeature[len+1];
            System.arraycopy(mGeoFeatures,0,newGF,0,len);
            mGeoFeatures = newGF;
        }
        mGeoFeatures[len] = gf;

        mRequest.setGeoFeatures(mGeoFeatures);
    }


    // geometry types: 1 point, 2 linear, 3 polygon
    public void removeAllPointFeatures()
    {
        removeAllGeoFeaturesWithType(1);
    }

    public void removeAllLinearFeatures()
    {
        removeAllGeoFeaturesWithType(2);
    }

    public void removeAllPolygonFeatures()
    {
        removeAllGeoFeaturesWithType(3);
    }


    /**
     * remove the first geo feature found with the given id.
     */
    public boolean removeGeoFeature(String id)
    {
        if( null == id || null == mGeoFeatures )
            return false; // nothing to do
        int nFound = 0;
        int nFeatures = mGeoFeatures.length;
        for(int fx=0;fx<nFeatures;fx++)
        {
            GeoFeature gf = mGeoFeatures[fx];
            String gfid = gf.getID();
            if( null != gfid && gfid.equals(id) )
            {
                mGeoFeatures[fx] = null;
                nFound++;
                break;
            }
        }
        if( 0 == nFound )
            return false;
        if( nFound == nFeatures )
        {
            mGeoFeatures = null;
        }
        else
        {
            GeoFeature[] newFeatures = new GeoFeature[nFeatures-nFound];
            int count = 0;
            for(int fx=0;fx<nFeatures;fx++)
            {
                if( mGeoFeatures[fx] != null )
                    newFeatures[count++] = mGeoFeatures[fx];
            }
            mGeoFeatures = newFeatures;
        }
        // hook in new feature list.
        mRequest.setGeoFeatures(mGeoFeatures);
        return true;
    }

    // Helper method
    public void removeAllGeoFeaturesWithType(int geoFeatureType)
    {
        if (mGeoFeatures==null)
            return;
        int type = 0;
        int nums = mGeoFeatures.length;
        int numsToRemoved = 0;
        for (int i=0;i<nums;i++)
        {
            type = mGeoFeatures[i].getGeomType();
            if (type==geoFeatureType)
            {
                mGeoFeatures[i] = null;
                numsToRemoved++;
            }
        }

        if (numsToRemoved==nums)
        {
            mGeoFeatures = null;
        }
        else
        {
            GeoFeature[] newGF = new GeoFeature[nums-numsToRemoved];
            int count = 0;
            for (int j=0;j<nums;j++)
            {
                if (mGeoFeatures[j]!=null) newGF[count++] = mGeoFeatures[j];
            }
            mGeoFeatures = newGF;
        }
        // hook in new feature list.
        mRequest.setGeoFeatures(mGeoFeatures);
    }

    /**
     * enable the given themes and disable all others.
     */
    public void enableThemes(String[] themes)
    {
        setAllThemesEnabled(false); // disable all
        if( themes != null )
        {
            for(int i=0;i<themes.length;i++)
            {
                setThemeEnabled(true,themes[i]);
            }
        }
    }

    /**
     * Sets the enabled state of ALL the themes.
     */
    public void setAllThemesEnabled( boolean enabled )
    {
        String[] themes = this.getThemeNames();
        if( null == themes )
            return;
        for(int i=0;i<themes.length;i++)
        {
            setThemeEnabled(enabled,themes[i]);
        }
    }

    public int getNumGeoFeatures(int geoFeatureType)
    {
        if (geoFeatureType <= 0 || geoFeatureType > 3 )
            throw new IllegalArgumentException();

        if (mGeoFeatures==null)
            return 0;
        int type = 0;
        int nums = mGeoFeatures.length;
        int numsExistedInType = 0;
        for (int i=0;i<nums;i++)
        {
            type = mGeoFeatures[i].getGeomType();
            if (type==geoFeatureType) numsExistedInType++;
        }
        return numsExistedInType;
    }

    public int numPointFeatures()
    {
        return getNumPointFeatures();
    }


    public int getNumPointFeatures()
    {
        return getNumGeoFeatures(1);
    }


    public int getNumLinearFeatures()
    {
        return getNumGeoFeatures(2);
    }


    public int getNumPolygonFeatures()
    {
        return getNumGeoFeatures(3);
    }

    public boolean hasThemes()
    {
        if (mMapDef!=null) return mMapDef.hasThemes();

        return false;
    }

    public int getThemePosition(String themeName)
    {
        return mMapDef.getThemePosition(themeName);
    }

    public boolean getThemeEnabled(String themeName)
    {
        return mMapDef.isEnabled(themeName);
    }

    public boolean getThemeVisibleInSVG(String themeName)
    {
        return mMapDef.isVisibleInSVG(themeName);
    }

    public double[] getMapMBR()
    {
        return this.mbr;
    }

    public String[] getMapResponseThemeNames()
    {
        if (mResponse==null) return null;

        return mResponse.getThemeNames();
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param predefinedThemeName Predefined theme name.
     */
    public int addPredefinedTheme(String predefinedThemeName)
    {
        return this.mMapDef.addPredefinedTheme(predefinedThemeName);
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param pos Insertion position.
     * @param predefinedThemeName Predefined theme name.
     */
    public int addPredefinedTheme(int pos, String predefinedThemeName)
    {
        return this.mMapDef.addPredefinedTheme(pos, predefinedThemeName);
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param predefinedThemeName Predefined theme name.
     * @param newThemeName New theme name.
     */
    public int addPredefinedTheme(String newThemeName, String predefinedThemeName)
    {
        return this.mMapDef.addPredefinedTheme(newThemeName,predefinedThemeName);
    }


    /**
     * Add a predefined theme to an existing map.
     *
     * @param newThemeName New theme name.
     * @param predefinedThemeName Predefined theme name.
     * @param props Supplementary properties for the theme definition:
     *              <code>snap_to_tile_scale</code> (default false),
     *              <code>tile_resizing_option</code> (default unbiased),
     *              <code>current_threads</code> (default 8).
     */
    public int addPredefinedTheme(String newThemeName, String predefinedThemeName, Properties props)  
    {
        boolean snaptoTileScale = false;
        String tileResizeOption = "unbiased";
        int currentThreads = 8;
        
        if (props != null) {
            snaptoTileScale = Boolean.parseBoolean(props.getProperty("snap_to_tile_scale", "false"));
            tileResizeOption = props.getProperty("tile_resizing_option", "unbiased");
            String tmp = props.getProperty("current_threads", Integer.toString(8));
            try
            {
                currentThreads = Integer.parseInt(tmp);
            } catch (Exception e) {}
        }

        return this.mMapDef.addPredefinedTheme(newThemeName,predefinedThemeName, snaptoTileScale, tileResizeOption, currentThreads);
    }


   /**
    * Add a predefined theme to an existing map.
    *
    * @param pos Insertion position.
    * @param newThemeName New theme name.
    * @param predefinedThemeName Predefined theme name.
    */
    public int addPredefinedTheme(int pos, String newThemeName, String predefinedThemeName)  
    {
        return this.mMapDef.addPredefinedTheme(pos,newThemeName,predefinedThemeName);
    }

  

    /**
     * Add a predefined theme to an existing map.
     *
     * @param newThemeName New theme name.
     * @param predefinedThemeName Predefined theme name.
     * @param baseThemeName The base theme name for the new theme.
     */
    public int addPredefinedTheme(String newThemeName, String predefinedThemeName, String baseThemeName) 
    {
        return this.mMapDef.addPredefinedTheme(newThemeName,predefinedThemeName,baseThemeName);
    }

   

    /**
     * Add a predefined theme to an existing map.
     *
     * @param pos Insertion position.
     * @param newThemeName New theme name.
     * @param predefinedThemeName Predefined theme name.
     * @param baseThemeName The base theme name for the new theme.
     */
    public int addPredefinedTheme(int pos, String newThemeName, String predefinedThemeName, String baseThemeName) 
    {
        return this.mMapDef.addPredefinedTheme(pos,newThemeName,predefinedThemeName,baseThemeName);
    }

    /**
     * Add an image theme to an existing map.
     *
     * @param themeName New theme name.
     * @param baseFileDir Base location of the image files.
     * @param baseFileWrlDir Base location of the world files.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param imagePattern Image file pattern.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param label Label column.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(String themeName, String baseFileDir, String baseFileWrlDir, 
                             String srid, String fullExtentMinX, String fullExtentMinY,
                             String fullExtentMaxX, String fullExtentMaxY, 
                             String imagePattern, String renderStyleName,
                             String labelStyleName, String label, 
                             boolean enabled)
    {
    
        return this.mMapDef.addImageTheme(themeName,baseFileDir,baseFileWrlDir,srid,fullExtentMinX,
                                          fullExtentMinY,fullExtentMaxX,fullExtentMaxY,imagePattern,
                                          renderStyleName,labelStyleName,label,enabled);
    }

  
    /**
     * Add an image theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param baseFileDir Base location of the image files.
     * @param baseFileWrlDir Base location of the world files.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param imagePattern Image file pattern.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param label Label column.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(int pos, String themeName, String baseFileDir, String baseFileWrlDir, 
                             String srid, String fullExtentMinX, String fullExtentMinY,
                             String fullExtentMaxX, String fullExtentMaxY, 
                             String imagePattern, String renderStyleName,
                             String labelStyleName, String label, boolean enabled)  
    {
        return this.mMapDef.addImageTheme(pos,themeName,baseFileDir,baseFileWrlDir,srid,fullExtentMinX,
                                          fullExtentMinY,fullExtentMaxX,fullExtentMaxY,imagePattern,
                                          renderStyleName,labelStyleName,label,enabled);
    }

    /**
     * Add an image theme to an existing map.
     *
     * @param themeName New theme name.
     * @param baseDir Base location of the image files.
     * @param srid Coordinate system.
     * @param minXMin Tile min X min.
     * @param minXMax Tile min X max.
     * @param maxXMin Tile max X min.
     * @param maxXMax Tile max X max.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(String themeName, String baseDir, String srid,
                             String minXMin, String minXMax, String maxXMin, String maxXMax, 
                             boolean enabled)  
    {
        return this.mMapDef.addImageTheme(themeName,baseDir,srid,minXMin,
                                          minXMax,maxXMin,maxXMax,enabled);
    }


    /**
     * Add an image theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param baseDir Base location of the image files.
     * @param srid Coordinate system.
     * @param minXMin Tile min X min.
     * @param minXMax Tile min X max.
     * @param maxXMin Tile max X min.
     * @param maxXMax Tile max X max.
     * @param enabled If the theme is enabled.
     */
    public int addImageTheme(int pos, String themeName, String baseDir, String srid,
                             String minXMin, String minXMax, String maxXMin, String maxXMax, 
                             boolean enabled)
    {
        return this.mMapDef.addImageTheme(pos,themeName,baseDir,srid,minXMin,
                                          minXMax,maxXMin,maxXMax,enabled);
    }


    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param SDO_filter SDO_Filter parameter.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(String themeName, String tableName, 
                                 String columnName, String srid, String fullExtentMinX, 
                                 String fullExtentMinY, String fullExtentMaxX, 
                                 String fullExtentMaxY,String SDO_filter, 
                                 String renderStyleName, String labelStyleName,
                                 String labelCol, 
                                 String keyCol, String queryTable, boolean enabled)
    {
        return this.mMapDef.addGeoRasterTheme(themeName,tableName,columnName,srid,fullExtentMinX,
                                              fullExtentMinY,fullExtentMaxX,null,fullExtentMaxY, SDO_filter,
                                              renderStyleName,labelStyleName,labelCol,keyCol,
                                              queryTable,enabled);
    }
   

    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param SDO_filter SDO_Filter parameter.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(int pos, String themeName, String tableName, 
                                 String columnName, String srid, String fullExtentMinX, 
                                 String fullExtentMinY, String fullExtentMaxX, 
                                 String fullExtentMaxY,String SDO_filter, 
                                 String renderStyleName, String labelStyleName,
                                 String labelCol, 
                                 String keyCol, String queryTable, boolean enabled)  
    {
        return this.mMapDef.addGeoRasterTheme(pos,themeName,tableName,columnName,srid,
                                     fullExtentMinX,fullExtentMinY,fullExtentMaxX,null,fullExtentMaxY,
                                     SDO_filter,renderStyleName,labelStyleName,
                                     labelCol,keyCol,queryTable,enabled);     

    }

                                    
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(String themeName, String tableName,  String columnName, 
                                 String srid, String fullExtentMinX, String fullExtentMinY, 
                                 String fullExtentMaxX, String fullExtentMaxY, 
                                 String queryTable, boolean enabled) 
    {
        return this.mMapDef.addGeoRasterTheme(themeName,tableName,null,columnName,
                                              srid,fullExtentMinX,fullExtentMinY,
                                              fullExtentMaxX,fullExtentMaxY,queryTable,enabled);
    }

    
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(int pos, String themeName, String tableName, String columnName,
                                 String srid, String fullExtentMinX, String fullExtentMinY, 
                                 String fullExtentMaxX, String fullExtentMaxY,
                                 String queryTable, boolean enabled) 
    {
        return this.mMapDef.addGeoRasterTheme(pos, themeName,tableName,null,columnName,
                                              srid,fullExtentMinX,fullExtentMinY,
                                              fullExtentMaxX,fullExtentMaxY,queryTable,enabled);
    }

 
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param SDO_filter SDO_Filter parameter.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(String themeName, String tableName,  String columnName, 
                                 String srid, String SDO_filter, String labelCol, String keyCol, 
                                 String queryTable, boolean enabled)      
    {
        return this.mMapDef.addGeoRasterTheme(themeName,tableName,columnName,srid,SDO_filter,
                                              null,null,labelCol,keyCol,queryTable,enabled);

    }

    
    /**
     * Add a GeoRaster theme to an existing map.
     *
     * @param pos Insertion position.
     * @param themeName New theme name.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param SDO_filter SDO_Filter parameter.
     * @param labelCol Label column.
     * @param keyCol Primary key column.
     * @param queryTable Query table.
     * @param enabled If the theme is enabled.
     */
    public int addGeoRasterTheme(int pos, String themeName, String tableName, String columnName,
                                 String srid, String SDO_filter, String labelCol, String keyCol, 
                                 String queryTable, boolean enabled)      
    {
        return this.mMapDef.addGeoRasterTheme(pos,themeName,tableName,columnName,srid,SDO_filter,
                                              null,null,labelCol,keyCol,queryTable, enabled);        

    }


    /**
     * Add a JDBC theme to an existing map.
     *
     * @param themeName New theme name.
     * @param JDBC_host The JDBC host.
     * @param JDBC_user The JDBC user.
     * @param JDBC_password The JDBC password.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param fullExtentMinX Full extent X min.
     * @param fullExtentMinY Full extent Y min.
     * @param fullExtentMaxX Full extent X max.
     * @param fullExtentMaxY Full extent Y max.
     * @param renderStyleName Render style name.
     * @param labelStyleName Label style name.
     * @param enabled If the theme is enabled.
     */
    public int addJDBCTheme(String themeName, String JDBC_host, 
                            String JDBC_user, String JDBC_password, String tableName, 
                            String columnName, String srid, String fullExtentMinX,
                            String fullExtentMinY, String fullExtentMaxX, 
                            String fullExtentMaxY, String renderStyleName,
                            String labelStyleName,boolean enabled)
    {
        return this.mMapDef.addJDBCTheme(themeName,JDBC_host,JDBC_user,JDBC_password,tableName,
                                         columnName,srid,fullExtentMinX,fullExtentMinY,fullExtentMaxX,
                                         fullExtentMaxY,renderStyleName,labelStyleName,enabled);
    }


    /**
     * Add a JDBC theme to an existing map.
     *
     * @param themeName New theme name.
     * @param JDBC_host The JDBC host.
     * @param JDBC_user The JDBC user.
     * @param JDBC_password The JDBC password.
     * @param tableName Table name.
     * @param columnName Column name.
     * @param srid Coordinate system.
     * @param label Label column.
     * @param enabled If the theme is enabled.
     */
    public int addJDBCTheme(String themeName, String JDBC_host, 
                            String JDBC_user, String JDBC_password, String tableName, 
                            String columnName, String srid, 
                            String label, boolean enabled)
    {
        return this.mMapDef.addJDBCTheme(themeName,JDBC_host,JDBC_user,JDBC_password,tableName,
                                         columnName,srid,label,enabled);
    }

}
