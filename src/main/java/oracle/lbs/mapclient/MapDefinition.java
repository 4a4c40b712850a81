/*
 * Holds one map's definition: named theme descriptors plus a title, base map name, data source
 * name and wrap-around flag. Each add method builds a fresh ThemeDescriptor with a numeric type
 * code, stores it in cache under its name and inserts the name into order at the given position;
 * overloads without an index pass cache.size() and so append. Setters find a descriptor by name
 * and change it in place, so they only act after the theme was added. getThemes, getThemeNames and
 * getActiveTheme walk order and fetch each descriptor from cache, so adds and deletes must touch
 * both containers together.
 */
package oracle.lbs.mapclient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.RenderingRule;

/**
 * Serializable, but writeObject and readObject at the end of the class replace default field
 * handling, so a stream carries exactly cache, order, title, baseMap, mapDataSource and wrapAround,
 * in that sequence, and nothing else.
 */
class MapDefinition implements Serializable {
  /**
   * Pinned so that streams written by writeObject keep matching this class; a different value
   * makes reading an earlier stream fail with InvalidClassException before any field is read.
   */
  static final long serialVersionUID = 451825724650160139L; 
  /**
   * The maximum number of themes per map.
   */
  public static final int MAX_THEMES = 256;
  /**
   * The thematic map
   */
  private ThemeCache cache = null;
  /**
   * Theme names by drawing position. Every name in it has a descriptor under the same key in
   * cache; the add, delete and clear methods change both, and the positions returned by the add
   * methods and by getThemePosition index into this order, counting from 0.
   */
  private ThemeOrder order = null;
  /**
   * Map-wide strings: clearAll resets them to null, deleteAllThemes leaves them alone, and
   * writeObject carries them across serialization.
   */
  private String title = null;
  private String baseMap = null;
  private String mapDataSource = null;
  /**
   * Flag to decide if an SVG map should be rendered to prevent 
   * line wrap around an extendible map. 
   */
  private boolean wrapAround = false;
  
  /**
   * Both containers receive MAX_THEMES when constructed; no method in this class compares a theme
   * count with it.
   */
  public MapDefinition() {
    cache = new ThemeCache(MAX_THEMES);
    order = new ThemeOrder(MAX_THEMES);
  }
  /**
   * Clears the map
   */  
  public void clearAll() {
  	// Clears cache and order together so no name is left ordered without a descriptor. wrapAround
  	// is not reset here, so a cleared definition keeps its SVG wrap setting.
  	cache.clear();
  	order.clear();
   	title = null;
  	baseMap = null;
  	mapDataSource = null;
  }
  /**
   * Delete the themes of the map
   */
  public void deleteAllThemes() {
  	// Themes only: title, baseMap, mapDataSource and wrapAround all keep their values, unlike
  	// clearAll.
  	cache.clear();
  	order.clear();
  }
  /**
   * Run-Time method to retrieve a theme.
   * 
   * @param themeName Name of the requested theme
   * @return An object descriptor containing the requested theme
   */
  public ThemeDescriptor getThemeDescriptor(String themeName) {
    // Reads from cache alone, so the result doesn't depend on where the theme sits in the order;
    // the setters below treat a null lookup as an unknown name and return without any change.
    ThemeDescriptor themeDescriptor = (ThemeDescriptor) cache.get(themeName);
    return themeDescriptor;
  }
  /**
   * Run-Time method to retrieve a theme's position.
   * 
   * @param themeName Name of the requested theme
   * @return The theme's position in the defined ordering. 
   */
  public int getThemePosition(String themeName) {
    // Positions count from 0 in drawing order; deleteTheme treats a negative result as meaning the
    // name is not present and stops.
    return order.indexOf(themeName);
  }

  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeName Name of the predefined theme.
   * @return the index of the theme or negative number if the
   * theme was not added.
   */
  public int addPredefinedTheme(String themeName) {
    // Appends: cache.size() is the current theme count, so with 3 themes the name goes to position
    // 3, after the last. The call lands in the (int, String) overload, which passes null data
    // source and null template and returns -1 for a name already present.
    return addPredefinedTheme(cache.size(), themeName);
  }

  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param snapToTileScale True if the theme when cached should snap to a tile scale. 
   * @param tileResizingOption Type of scaling for snaping.
   * @param currentThreads Maximum number of threads for the theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(String dataSource, String themeName, boolean snapToTileScale, String tileResizingOption, int currentThreads) {
	    // Appends by passing cache.size() as the index to the seven-argument overload with
	    // templateTheme null; that overload and the two WMTS adders are the only ones that set
	    // tileResizingOption and currentThreads when the theme is created.
	    return addPredefinedTheme(cache.size(), dataSource, themeName, snapToTileScale, tileResizingOption, currentThreads);
  }

  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param snapToTileScale True if the theme when cached should snap to a tile scale. 
   * @return The theme's index.
   */
  public int addPredefinedTheme(String dataSource, String themeName, boolean snapToTileScale) {
   // Appends via the five-argument overload below, supplying null for templateTheme.
   return addPredefinedTheme(cache.size(), dataSource, themeName, snapToTileScale);
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param snapToTileScale True if the theme when cached should snap to a tile scale. 
   * @return The theme's index.
   */
  public int addPredefinedTheme(int themeIndex, String dataSource, String themeName, boolean snapToTileScale) {
    // Supplies null for templateTheme; the duplicate rule and the return value come from the next
    // overload.
    return addPredefinedTheme(themeIndex, dataSource, themeName, null, snapToTileScale);
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param templateTheme The name of the xml geometry theme.
   * @param snapToTileScale True if the theme when cached should snap to a tile scale. 
   * @return The theme's index.
   */
  public int addPredefinedTheme(int themeIndex, String dataSource, String themeName, String templateTheme, boolean snapToTileScale) {
    // if theme already exists, specifying additional parameter
    // may or may not matter; but it will be ignored
    if (cache.get(themeName) != null) {
      // A duplicate name is refused, not replaced: the existing descriptor keeps its settings and
      // position, the new arguments are dropped and -1 is returned. Most other add methods in this
      // class replace the descriptor instead, so callers must not assume one rule for all kinds.
      return -1;
    }
    // hard coding type
    ThemeDescriptor td = new ThemeDescriptor();
    // 1 is the type code this class gives predefined themes; the other adders use 2, 4, 5, 6, 7,
    // 8, 9, 10, 11, 12 and 14, and setAnnoTextThemeExpressionColumn tests for 12.
    td.type = 1;
    td.name = themeName;
    td.dataSource = dataSource;
    td.templateTheme = templateTheme;
    td.snapToTileScale = snapToTileScale;
    // Cache first, then order: getThemes and getActiveTheme walk the order and look each name up
    // in the cache, so every ordered name must already have a descriptor. themeIndex is returned
    // as passed in and is not checked against the order's size here.
    cache.put(themeName, td);
    order.add(themeIndex, themeName);
    return themeIndex;
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param snapToTileScale True if the theme when cached should snap to a tile scale. 
   * @param tileResizingOption Type of scaling for snaping.
   * @param currentThreads Maximum number of threads for the theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(int themeIndex, String dataSource, String themeName, boolean snapToTileScale, String tileResizingOption, int currentThreads) {
    // Same as the seven-argument form with templateTheme null; returns themeIndex, or -1 for a
    // name already known.
    return addPredefinedTheme(themeIndex, dataSource, themeName, null, snapToTileScale, tileResizingOption, currentThreads);
  }
  
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param templateTheme The name of the xml geometry theme.
   * @param snapToTileScale True if the theme when cached should snap to a tile scale. 
   * @param tileResizingOption Type of scaling for snaping.
   * @param currentThreads Maximum number of threads for the theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(int themeIndex, String dataSource, String themeName, String templateTheme, boolean snapToTileScale, String tileResizingOption, int currentThreads) {
	    // if theme already exists, specifying additional parameter
	    // may or may not matter; but it will be ignored
	    if (cache.get(themeName) != null) {
	      // Same refusal rule as the five-argument overload: an existing name returns -1 and none
	      // of the tile options reach it, so setTileResizingOption or setCurrentThreads must be
	      // used to change a theme already present.
	      return -1;
	    }
    // hard coding type
    ThemeDescriptor td = new ThemeDescriptor();
    // Same type code 1 as the shorter predefined overloads; the two extra tile fields are what set
    // this path apart.
    td.type = 1;
    td.name = themeName;
    td.dataSource = dataSource;
    td.templateTheme = templateTheme;
    td.snapToTileScale = snapToTileScale;
    // Both tile values are stored unvalidated; a currentThreads of 0 or below, or a null resizing
    // option, is kept exactly as given.
    td.tileResizingOption = tileResizingOption;
    td.currentThreads = currentThreads;
    // Descriptor before name, as in the other predefined overloads, so anything walking the order
    // always finds a cache entry for the new name.
    cache.put(themeName, td);
    order.add(themeIndex, themeName);
    return themeIndex;
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(String dataSource, String themeName) {
	  // Appends via the (int, String, String) overload, which in turn adds a null templateTheme.
	  return addPredefinedTheme(cache.size(), dataSource, themeName);
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param templateTheme The name of the xml geometry theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(String dataSource, String themeName, String templateTheme) {
	  // Appends through the (int, String, String, String) overload, which never touches
	  // snapToTileScale, so the new descriptor keeps ThemeDescriptor's own default for that flag.
	  return addPredefinedTheme(cache.size(), dataSource, themeName,templateTheme);
  }
  /**
   * Adds an image theme to the map definition.
   *
   * @param host The host for connecting 
   * @param sid The database SID for connecting
   * @param port The port for the connection
   * @param user The database user for connecting
   * @param passwd The database password for connecting
   * @param jdbcMode The JDBC driver mode
   * @param name The name of the image theme to be added
   * @param query The SQL for specifying the query
   * @param imageColumn The column holding the images
   * @param imageMBRColumn The column holding the image MBRs
   * @param imageFormat The format of the images
   * @param srid the Spatial Reference ID of the theme
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
  public int addImageTheme(String host, String sid, String port, String user, String passwd, String jdbcMode,
      String name, String query, String imageColumn, String imageMBRColumn, String imageFormat, String srid,
      boolean passThrough) {
    // Appends: cache.size() is passed as the index, so the result is the position the theme got,
    // or -1 when the name was already known and only its descriptor was replaced.
    return addImageTheme(cache.size(), host, sid, port, user, passwd, jdbcMode, name, query, imageColumn,
        imageMBRColumn, imageFormat, srid, passThrough);
  }
  /**
   * Adds an image theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param host The host for connecting 
   * @param sid The database SID for connecting
   * @param port The port for the connection
   * @param user The database user for connecting
   * @param passwd The database password for connecting
   * @param jdbcMode The JDBC driver mode
   * @param name The name of the image theme to be added
   * @param query The SQL for specifying the query
   * @param imageColumn The column holding the images
   * @param imageMBRColumn The column holding the image MBRs
   * @param imageFormat The format of the images
   * @param srid the Spatial Reference ID of the theme
   * @param passThrough Flag to define the rendering style.
   * @return The theme index, or -1 if an existing theme was replaced.	
   */
  public int addImageTheme(int themeIndex, String host, String sid, String port, String user, String passwd,
      String jdbcMode, String name, String query, String imageColumn, String imageMBRColumn, String imageFormat,
      String srid, boolean passThrough) {
    // Builds a new descriptor on every call, so replacing a theme discards everything earlier
    // setters stored on the old one, such as its scale range, enabled state or masks, while its
    // place in the order stays the same.
    ThemeDescriptor imageTheme = new ThemeDescriptor();
    // Hard coding theme type
    imageTheme.type = 4;
    imageTheme.name = name;
    imageTheme.host = host;
    imageTheme.sid = sid;
    imageTheme.port = port;
    imageTheme.mode = jdbcMode;
    imageTheme.user = user;
    imageTheme.passwd = passwd;
    imageTheme.query = query;
    imageTheme.imageColumn = imageColumn;
    imageTheme.imageMBRColumn = imageMBRColumn;
    imageTheme.imageFormat = imageFormat;
    imageTheme.passThrough = passThrough;
    try {
      // srid arrives as text and is parsed as a decimal int: "4326" becomes 4326, while null, ""
      // or "abc" throw inside parseInt and leave 0. Text outside int range, such as "99999999999",
      // also ends as 0, so 0 can mean either an explicit zero or unreadable input.
      imageTheme.SRID = Integer.parseInt(srid);
    } catch (Exception ex) {
      imageTheme.SRID = 0;
    } // try.
    // If theme by the name already exists, replace it. Else, add.
    if (cache.get(name) != null) {
      // Known name: only the cache entry is swapped. Skipping order.add keeps the name listed once
      // at its old position, and -1 tells the caller no new position was taken. The image and
      // GeoRaster adders are the only ones that report such a replacement on standard error.
      System.err.println("Replacing theme with name " + name + ".");
      cache.put(name, imageTheme);
      return -1;
    } else {
      // New name: the descriptor goes into the cache before the name goes into the order at
      // themeIndex, which is then returned.
      cache.put(name, imageTheme);
      order.add(themeIndex, name);
      return themeIndex;
    }
  }
  /**
   * Adds an image theme to the map definition.
   *
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   * @param name The name of the image theme to be added
   * @param query The SQL for specifying the query
   * @param imageColumn The column holding the images
   * @param imageMBRColumn The column holding the image MBRs
   * @param imageFormat The format of the images
   * @param srid the Spatial Reference ID of the theme
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
  public int addImageTheme(String dataSource, String name, String query, String imageColumn,
      String imageMBRColumn, String imageFormat, String srid, boolean passThrough) {
    // Appends at cache.size() through the data-source overload below.
    return addImageTheme(cache.size(), dataSource, name, query, imageColumn, imageMBRColumn, imageFormat, srid,
        passThrough);
  }
  /**
   * Adds an image theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   * @param name The name of the image theme to be added
   * @param query The SQL for specifying the query
   * @param imageColumn The column holding the images
   * @param imageMBRColumn The column holding the image MBRs
   * @param imageFormat The format of the images
   * @param srid the Spatial Reference ID of the theme
   * @param passThrough Flag to define the rendering style.
   * @return The theme index, or -1 if an existing theme was replaced.	
   */
  public int addImageTheme(int themeIndex, String dataSource, String name, String query, String imageColumn,
      String imageMBRColumn, String imageFormat, String srid, boolean passThrough) {
    // Data-source form of the connection overload above: host, sid, port, mode, user and passwd
    // are left at ThemeDescriptor's defaults and dataSource names the connection instead.
    ThemeDescriptor imageTheme = new ThemeDescriptor();
    // Hard coding theme type
    imageTheme.type = 4;
    imageTheme.name = name;
    imageTheme.dataSource = dataSource;
    imageTheme.query = query;
    imageTheme.imageColumn = imageColumn;
    imageTheme.imageMBRColumn = imageMBRColumn;
    imageTheme.imageFormat = imageFormat;
    imageTheme.passThrough = passThrough;
    try {
      // Same SRID rule as the connection form: missing or non-numeric text gives 0.
      imageTheme.SRID = Integer.parseInt(srid);
    } catch (Exception ex) {
      imageTheme.SRID = 0;
    } // try.
    // If theme by the name already exists, replace it. Else, add.
    if (cache.get(name) != null) {
      // Replacement keeps the old position and returns -1, exactly as in the connection form.
      System.err.println("Replacing theme with name " + name + ".");
      cache.put(name, imageTheme);
      return -1;
    } else {
      cache.put(name, imageTheme);
      order.add(themeIndex, name);
      return themeIndex;
    }
  }
  /**
   * Adds a GeoRaster theme to the map definition.
   *
   * @param host The host for connecting 
   * @param sid The database SID for connecting
   * @param port The port for the connection
   * @param user The database user for connecting
   * @param passwd The database password for connecting
   * @param jdbcMode The JDBC driver mode
   * @param name The name of the GeoRaster theme to be added
   * @param query The SQL for specifying the query
   * @param geoRasterTable The GeoRaster table
   * @param geoRasterColumn The GeoRaster column
   * @param rasterTable The raster data table
   * @param rasterID The raster ID
   * @param srid the Spatial Reference ID of the theme
   * @param pyramidLevel The pyramid level
   * @param bands The bands to be rendered
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
  public int addGeoRasterTheme(String host, String sid, String port, String user, String passwd, String jdbcMode,
      String name, String query, String geoRasterTable, String geoRasterColumn, String rasterTable,
      String rasterID, String srid, String pyramidLevel, String bands, boolean passThrough) {
    // Appends at cache.size() via the connection overload; returns that position, or -1 for a
    // replaced name.
    return addGeoRasterTheme(cache.size(), host, sid, port, user, passwd, jdbcMode, name, query, geoRasterTable,
        geoRasterColumn, rasterTable, rasterID, srid, pyramidLevel, bands, passThrough);
  }
  /**
   * Adds a GeoRaster theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param host The host for connecting 
   * @param sid The database SID for connecting
   * @param port The port for the connection
   * @param user The database user for connecting
   * @param passwd The database password for connecting
   * @param jdbcMode The JDBC driver mode
   * @param name The name of the GeoRaster theme to be added
   * @param query The SQL for specifying the query
   * @param geoRasterTable The GeoRaster table
   * @param geoRasterColumn The GeoRaster column
   * @param rasterTable The raster data table
   * @param rasterID The raster ID
   * @param srid the Spatial Reference ID of the theme
   * @param pyramidLevel The pyramid level
   * @param bands The bands to be rendered
   * @param passThrough Flag to define the rendering style.
   * @return The theme index, or -1 if an existing theme was replaced.	
   */
  public int addGeoRasterTheme(int themeIndex, String host, String sid, String port, String user, String passwd,
      String jdbcMode, String name, String query, String geoRasterTable, String geoRasterColumn,
      String rasterTable, String rasterID, String srid, String pyramidLevel, String bands, boolean passThrough) {
    // GeoRaster descriptors get type 5; besides the connection fields they carry the raster table
    // and column, raster table, raster ID, pyramid level and bands that identify which raster to
    // draw.
    ThemeDescriptor geoRasterTheme = new ThemeDescriptor();
    // Hard coding theme type
    geoRasterTheme.type = 5;
    geoRasterTheme.name = name;
    geoRasterTheme.host = host;
    geoRasterTheme.sid = sid;
    geoRasterTheme.port = port;
    geoRasterTheme.mode = jdbcMode;
    geoRasterTheme.user = user;
    geoRasterTheme.passwd = passwd;
    geoRasterTheme.query = query;
    geoRasterTheme.geoRasterTable = geoRasterTable;
    geoRasterTheme.geoRasterColumn = geoRasterColumn;
    geoRasterTheme.rasterTable = rasterTable;
    geoRasterTheme.rasterID = rasterID;
    // pyramidLevel and bands are kept as the caller's text; unlike srid, nothing here parses or
    // checks them, so "abc" is stored as readily as "2".
    geoRasterTheme.pyramidLevel = pyramidLevel;
    geoRasterTheme.bands = bands;
    geoRasterTheme.passThrough = passThrough;
    try {
      // "4326" becomes 4326; anything parseInt rejects, including null, becomes 0.
      geoRasterTheme.SRID = Integer.parseInt(srid);
    } catch (Exception ex) {
      geoRasterTheme.SRID = 0;
    } // try.
    // If theme by the name already exists, replace it. Else, add.
    if (cache.get(name) != null) {
      // Known name: descriptor swapped in place, a message on standard error, position unchanged
      // and -1 returned.
      System.err.println("Replacing theme with name " + name + ".");
      cache.put(name, geoRasterTheme);
      return -1;
    } else {
      // New name: cache then order, returning the requested index.
      cache.put(name, geoRasterTheme);
      order.add(themeIndex, name);
      return themeIndex;
    }
  }
  /**
   * Adds a GeoRaster theme to the map definition.
   *
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   * @param name The name of the GeoRaster theme to be added
   * @param query The SQL for specifying the query
   * @param geoRasterTable The GeoRaster table
   * @param geoRasterColumn The GeoRaster column
   * @param rasterTable The raster data table
   * @param rasterID The raster ID
   * @param srid the Spatial Reference ID of the theme
   * @param pyramidLevel The pyramid level
   * @param bands The bands to be rendered
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
  public int addGeoRasterTheme(String dataSource, String name, String query, String geoRasterTable,
      String geoRasterColumn, String rasterTable, String rasterID, String srid, String pyramidLevel, String bands,
      boolean passThrough) {
    // Appends via the data-source overload below with cache.size() as the index.
    return addGeoRasterTheme(cache.size(), dataSource, name, query, geoRasterTable, geoRasterColumn, rasterTable,
        rasterID, srid, pyramidLevel, bands, passThrough);
  }
  /**
   * Adds a GeoRaster theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   * @param name The name of the GeoRaster theme to be added
   * @param query The SQL for specifying the query
   * @param geoRasterTable The GeoRaster table
   * @param geoRasterColumn The GeoRaster column
   * @param rasterTable The raster data table
   * @param rasterID The raster ID
   * @param srid the Spatial Reference ID of the theme
   * @param pyramidLevel The pyramid level
   * @param bands The bands to be rendered
   * @param passThrough Flag to define the rendering style.
   * @return The theme index, or -1 if an existing theme was replaced.	
   */
  public int addGeoRasterTheme(int themeIndex, String dataSource, String name, String query, String geoRasterTable,
      String geoRasterColumn, String rasterTable, String rasterID, String srid, String pyramidLevel, String bands,
      boolean passThrough) {
    // Data-source variant: connection fields stay at their defaults. The GeoRaster setters further
    // down, such as the polygon mask, alpha band and operation methods, only find this descriptor
    // once it has been put in the cache.
    ThemeDescriptor geoRasterTheme = new ThemeDescriptor();
    // Hard coding theme type
    geoRasterTheme.type = 5;
    geoRasterTheme.name = name;
    geoRasterTheme.dataSource = dataSource;
    geoRasterTheme.query = query;
    geoRasterTheme.geoRasterTable = geoRasterTable;
    geoRasterTheme.geoRasterColumn = geoRasterColumn;
    geoRasterTheme.rasterTable = rasterTable;
    geoRasterTheme.rasterID = rasterID;
    geoRasterTheme.pyramidLevel = pyramidLevel;
    geoRasterTheme.bands = bands;
    geoRasterTheme.passThrough = passThrough;
    try {
      // Unparsable or missing srid leaves 0, as in every other adder.
      geoRasterTheme.SRID = Integer.parseInt(srid);
    } catch (Exception ex) {
      geoRasterTheme.SRID = 0;
    } // try.
    // If theme by the name already exists, replace it. Else, add.
    if (cache.get(name) != null) {
      // Replacing keeps the name's position; only the descriptor changes and -1 comes back.
      System.err.println("Replacing theme with name " + name + ".");
      cache.put(name, geoRasterTheme);
      return -1;
    } else {
      cache.put(name, geoRasterTheme);
      order.add(themeIndex, name);
      return themeIndex;
    }
  }
  /**
   * Adds a theme descriptor at the end of the map definition.
   *
   * @param td The theme descriptor to add.
   * @return The number of themes after adding, or -1 if an existing theme was replaced.
   */
  public int addTheme(ThemeDescriptor td) {
    // index is read before the put, so it is the position just past the last theme: with 3 themes
    // the name goes to position 3. The key is td.name, so the caller must set the name first; the
    // caller's own object is stored, so later changes to it also change the stored theme.
    int index = cache.size();
    // If theme by the name already exists, replace it. Else, add.
    if (cache.get(td.name) != null) {
      // Existing name: the descriptor is swapped but the name keeps its old position and -1 is
      // returned.
      cache.put(td.name, td);
      return -1;
    } else {
      cache.put(td.name, td);
      order.add(index, td.name);
      // Unlike the other adders, success returns the count after the put, not the position used:
      // in the example above that is 4 rather than 3.
      return cache.size();
    }
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param themeName Name of the predefined theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(int themeIndex, String themeName) {
    // Null data source and null template; goes to the four-argument overload, which refuses a
    // duplicate name with -1.
    return addPredefinedTheme(themeIndex, null, themeName, null);
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(int themeIndex, String dataSource, String themeName) {
    // Adds a null templateTheme and defers to the next overload.
    return addPredefinedTheme(themeIndex, dataSource, themeName, null);
  }
  /**
   * Adds a predefined (single tile) theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName Name of the predefined theme.
   * @param templateTheme The name of the xml geometry theme.
   * @return The theme's index.
   */
  public int addPredefinedTheme(int themeIndex, String dataSource, String themeName, String templateTheme) {
    // if theme already exists, it is not added again
    if (cache.get(themeName) != null) {
      // Duplicate names are refused with -1 and the existing descriptor is untouched; this
      // overload never sets snapToTileScale.
      return -1;
    }
    // hard coding type
    ThemeDescriptor td = new ThemeDescriptor();
    td.type = 1;
    td.name = themeName;
    td.dataSource = dataSource;
    td.templateTheme = templateTheme;
    cache.put(themeName, td);
    // Descriptor stored before its name is ordered, so anything walking the order always finds it.
    order.add(themeIndex, themeName);
    return themeIndex;
  }
  /**
   * Adds a JDBC theme to the map definition.
   *
   *@param host The host for connecting 
   *@param sid The database SID for connecting
   *@param port The port for the connection
   *@param user The database user for connecting
   *@param passwd The database password for connecting
   *@param jdbcMode The JDBC driver mode
   *@param name The name of the JDBC theme to be added
   *@param query The SQL for specifying the query
   *@param spatialColumn The geometry column in the database table
   *@param srid the Spatial Reference ID of the dynamicTableName
   *@param labelColumn The name of the column used for labeling the geometric features of a theme
   *@param passThrough Flag to define the rendering style.
   *@return The theme index.	
   */
  public int addJDBCTheme(String host, String sid, String port, String user, String passwd, String jdbcMode, 
      String name, String query, String spatialColumn, String srid, String renderStyleName, String labelColumn, String labelStyleName,
      boolean passThrough) {
    // Appends at cache.size() through the fifteen-argument connection overload; returns that
    // position, or -1 for a replaced name.
    return addJDBCTheme(cache.size(), host, sid, port, user, passwd, jdbcMode, name, query, spatialColumn, srid, renderStyleName, labelColumn, labelStyleName, passThrough);
  }
  /**
   * Adds a JDBC theme to the map definition.
   *
   *@param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   *@param name The name of the JDBC theme to be added
   *@param query The SQL for specifying the query
   *@param spatialColumn The geometry column in the database table
   *@param srid the Spatial Reference ID of the dynamicTableName
   *@param labelColumn The name of the column used for labeling the geometric features of a theme
   *@param passThrough Flag to define the rendering style.
   *@return The theme index.	
   */
  public int addJDBCTheme(String dataSource, String name, String query, String spatialColumn, String srid,
      String renderStyleName, String labelColumn, String labelStyleName, boolean passThrough) {
    // Appends at cache.size() through the data-source overload further down.
    return addJDBCTheme(cache.size(), dataSource, name, query, spatialColumn, srid, renderStyleName, labelColumn, labelStyleName,
        passThrough);
  }

  
  /**
   * Adds a JDBC theme to the map definition.
   *
   *@param themeIndex theme index.
   *@param host The host for connecting 
   *@param sid The database SID for connecting
   *@param port The port for the connection
   *@param user The database user for connecting
   *@param passwd The database password for connecting
   *@param jdbcMode The JDBC driver mode
   *@param name The name of the JDBC theme to be added
   *@param query The SQL for specifying the query
   *@param spatialColumn The geometry column in the database table
   *@param srid the Spatial Reference ID of the dynamicTableName
   *@param labelColumn The name of the column used for labeling the geometric features of a theme
   *@param passThrough Flag to define the rendering style.
   *@return The theme index.	
   */
  public int addJDBCTheme(int themeIndex, String host, String sid, String port, String user, String passwd, String jdbcMode, 
                          String name, String query, String spatialColumn, String srid, String renderStyleName, String labelColumn,
                          String labelStyleName, boolean passThrough) {
    // JDBC descriptors get type 2; query and spatialColumn say which rows and geometry to draw,
    // and renderStyleName, labelColumn and labelStyleName are copied after the SRID parse. Nothing
    // reads the descriptor before the put, so the assignment sequence doesn't matter.
    ThemeDescriptor jdbcTheme = new ThemeDescriptor();
    // Hard coding theme type
    jdbcTheme.type = 2;
    jdbcTheme.name = name;
    jdbcTheme.host = host;
    jdbcTheme.sid = sid;
    jdbcTheme.port = port;
    jdbcTheme.mode = jdbcMode;
    jdbcTheme.user = user;
    jdbcTheme.passwd = passwd;
    jdbcTheme.query = query;
    jdbcTheme.spatialColumn = spatialColumn;
    jdbcTheme.passThrough = passThrough;
    try {
      // srid text that parseInt rejects, or null, leaves 0.
      jdbcTheme.SRID = Integer.parseInt(srid);
    } catch (Exception ex) {
      jdbcTheme.SRID = 0;
    } // try.
    jdbcTheme.renderStyleName = renderStyleName;
    jdbcTheme.labelColumn = labelColumn;
    jdbcTheme.labelStyleName = labelStyleName;
        // If theme by the name already exists, replace it. Else, add.
    if (cache.get(name) != null) {
      // Known name: the descriptor is replaced without any message, unlike the image and GeoRaster
      // paths; the position stays and -1 is returned.
      cache.put(name, jdbcTheme);
      return -1;
    } else {
      cache.put(name, jdbcTheme);
      // New name: stored, ordered at themeIndex and that index returned.
      order.add(themeIndex, name);
      return themeIndex;
    }

  }
  /**
  * Adds a JDBC theme to the map definition.
  *
  * @param themeIndex Theme index.
  * @param dataSource Specifies a data source if the user
 * wishes to identify a specific map data source.
 * @param name The name of the JDBC theme to be added
 * @param query The SQL for specifying the query
 * @param spatialColumn The geometry column in the database table
 * @param srid the Spatial Reference ID of the dynamicTableName
 * @param labelColumn The name of the column used for labeling the geometric features of a theme
 * @param passThrough Flag to define the rendering style.
  * @return The theme index.	
  */
  public int addJDBCTheme(int themeIndex, String dataSource, String name, String query, String spatialColumn, String srid,
      String renderStyleName, String labelColumn, String labelStyleName, boolean passThrough) {

      // Same steps as the connection overload but with dataSource set, leaving host, sid, port,
      // mode, user and passwd at ThemeDescriptor's defaults.
      ThemeDescriptor jdbcTheme = new ThemeDescriptor();
      // Hard coding theme type
      jdbcTheme.type = 2;
      jdbcTheme.name = name;
      jdbcTheme.dataSource = dataSource;
      jdbcTheme.query = query;
      jdbcTheme.spatialColumn = spatialColumn;
      jdbcTheme.passThrough = passThrough;
      try {
        // Same SRID fallback to 0.
        jdbcTheme.SRID = Integer.parseInt(srid);
      } catch (Exception ex) {
        jdbcTheme.SRID = 0;
      } // try.
      jdbcTheme.renderStyleName = renderStyleName;
      jdbcTheme.labelColumn = labelColumn;
      jdbcTheme.labelStyleName = labelStyleName;
          // If theme by the name already exists, replace it. Else, add.
      if (cache.get(name) != null) {
        // Replacement keeps the order position; only a fresh name is inserted at themeIndex.
        cache.put(name, jdbcTheme);
        return -1;
      } else {
        cache.put(name, jdbcTheme);
        order.add(themeIndex, name);
        return themeIndex;
      }

  }
  /**
  * <!-- addTopologyTheme ----------------------------------------------------------------------------------->
  *
  * Adds a Topology theme to the map definition.
  *
  * @param themeIndex Theme index.
  * @param dataSource Specifies a data source if the user
 * wishes to identify a specific map data source.
 * @param name The name of the topology theme to be added
 * @param query The SQL for specifying the query
 * @param spatialColumn The geometry column in the database table
 * @param srid the Spatial Reference ID of the dynamicTableName
 * @param labelColumn The name of the column used for labeling the geometric features of a theme
 * @param passThrough Flag to define the rendering style.
  * @return The theme index.	
  */
  public int addTopologyTheme(int themeIndex, String dataSource, String name, String query, String topologyName, 
		  String featureTableName, String spatialColumn, String srid,
      String renderStyleName, String labelColumn, String labelStyleName, boolean passThrough) {

      // Type 7 is shared by addTopologyTheme, addTopologyThemeFromView and addTopologyDebugTheme;
      // the view form is told apart by topoView and topoViewColumn, the debug form by
      // isDebugTheme.
      ThemeDescriptor topoTheme = new ThemeDescriptor();
      // Hard coding theme type
      topoTheme.type = 7;
      topoTheme.name = name;
      topoTheme.dataSource = dataSource;
      topoTheme.query = query;
      topoTheme.topologyName = topologyName;
      topoTheme.featureTableName = featureTableName; 
      topoTheme.spatialColumn = spatialColumn;
      topoTheme.passThrough = passThrough;
      
      
      try {
        // Missing or non-numeric srid gives 0.
        topoTheme.SRID = Integer.parseInt(srid);
      } catch (Exception ex) {
        topoTheme.SRID = 0;
      } // try.
      
      topoTheme.renderStyleName = renderStyleName;
      topoTheme.labelColumn = labelColumn;
      topoTheme.labelStyleName = labelStyleName;
          // If theme by the name already exists, replace it. Else, add.
      if (cache.get(name) != null) {
        // Known name: descriptor swapped, old position kept, -1 returned.
        cache.put(name, topoTheme);
        return -1;
      } else {
        cache.put(name, topoTheme);
        order.add(themeIndex, name);
        return themeIndex;
      }

  }
  /**
   * <!-- addTopologyTheme ----------------------------------------------------------------------------------->
   *
   * Adds a Topology theme to the map definition.
   *
   * @return The theme index.	
   */
   public int addTopologyTheme(String dataSource, String name, String query, String topologyName, 
		   String featureTableName, String spatialColumn, String srid,
       String renderStyleName, String labelColumn, String labelStyleName, boolean passThrough) {
     // Appends at cache.size() through the indexed overload above.
     return addTopologyTheme(cache.size(), dataSource, name, query, topologyName, featureTableName, spatialColumn, srid, renderStyleName,
         labelColumn, labelStyleName, passThrough);
   }

   /**
    * <!-- addTopologyThemeFromView ----------------------------------------------------------------------------------->
    *
    * Adds a Topology theme to the map definition.
    *
    * @param themeIndex Theme index.
    * @param dataSource Specifies a data source if the user
 * wishes to identify a specific map data source.
 * @param name The name of the topology theme to be added
 * @param query The SQL for specifying the query
 * @param spatialColumn The geometry column in the database table
 * @param srid the Spatial Reference ID of the dynamicTableName
 * @param labelColumn The name of the column used for labeling the geometric features of a theme
 * @param passThrough Flag to define the rendering style.
    * @return The theme index.	
    */
    public int addTopologyThemeFromView(int themeIndex, String dataSource, String name, String query, String topologyName, 
        String featureTableName, String spatialColumn, String srid,
        String renderStyleName, String labelColumn, String labelStyleName, String topoView, String topoViewColumn, boolean passThrough) {

        // Same steps as addTopologyTheme, plus topoView and topoViewColumn copied onto the
        // descriptor.
        ThemeDescriptor topoTheme = new ThemeDescriptor();
        // Hard coding theme type
        topoTheme.type = 7;
        topoTheme.name = name;
        topoTheme.dataSource = dataSource;
        topoTheme.query = query;
        topoTheme.topologyName = topologyName;
        topoTheme.featureTableName = featureTableName; 
        topoTheme.spatialColumn = spatialColumn;
        topoTheme.passThrough = passThrough;
        // add the topology view name
        topoTheme.topoView = topoView;
        topoTheme.topoViewColumn = topoViewColumn;
        
        
        try {
          // Same SRID rule: text parseInt rejects ends as 0.
          topoTheme.SRID = Integer.parseInt(srid);
        } catch (Exception ex) {
          topoTheme.SRID = 0;
        } // try.
        
        topoTheme.renderStyleName = renderStyleName;
        topoTheme.labelColumn = labelColumn;
        topoTheme.labelStyleName = labelStyleName;
            // If theme by the name already exists, replace it. Else, add.
        if (cache.get(name) != null) {
          // Known name: replaced in place and -1 returned; new names go to themeIndex.
          cache.put(name, topoTheme);
          return -1;
        } else {
          cache.put(name, topoTheme);
          order.add(themeIndex, name);
          return themeIndex;
        }

    }
    /**
     * <!-- addTopologyThemeFromView ----------------------------------------------------------------------------------->
     *
     * Adds a Topology theme to the map definition.
     *
     * @return The theme index.	
     */
     public int addTopologyThemeFromView(String dataSource, String name, String query, String topologyName, 
    		 String featureTableName, String spatialColumn, String srid,
         String renderStyleName, String labelColumn, String labelStyleName, String topoView, String topoViewColumn, boolean passThrough) {
       // Appends at cache.size() through the indexed view overload above.
       return addTopologyThemeFromView(cache.size(), dataSource, name, query, topologyName, featureTableName, spatialColumn, srid, renderStyleName,
           labelColumn, labelStyleName, topoView, topoViewColumn, passThrough);
     }

   /**
   * <!-- addTopologyDebugTheme ----------------------------------------------------------------------------------->
   *
   * Adds a Topology debug theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   * @param name The name of the topology theme to be added
   * @param topologyName The name of the topology
   * @param srid the Spatial Reference ID of the theme
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
   public int addTopologyDebugTheme(int themeIndex, String dataSource, String name,  String topologyName,
       String srid, String linkStyleName, String directionStyleName, int directionMarkerSize, String edgeLabelStyleName,
       String nodeStyleName, String nodeLabelStyleName, String faceStyleName, String faceLabelStyleName,
       boolean passThrough) {

     // Debug topology themes take no query or feature table: both are set to null explicitly, and
     // the drawing comes from the link, node and face styles with their label styles.
     ThemeDescriptor topoTheme = new ThemeDescriptor();
    
     // theme type: specify as Topology theme
     topoTheme.type = 7;
     topoTheme.name = name;
     topoTheme.dataSource = dataSource;
     topoTheme.query = null;
     topoTheme.topologyName = topologyName;
     topoTheme.featureTableName = null; 
     topoTheme.passThrough = passThrough;
     // linkStyle, nodeStyle, directionStyle and directionMarkerSize are the same fields network
     // themes use; setNetworkThemeDirectionMarkerSize can later overwrite the int size given here
     // with a double and a unit.
     topoTheme.linkStyle = linkStyleName;
     topoTheme.nodeStyle = nodeStyleName;
     topoTheme.faceStyle= faceStyleName;
     
     topoTheme.edgeLabelStyle = edgeLabelStyleName;
     topoTheme.directionStyle = directionStyleName;
     topoTheme.directionMarkerSize = directionMarkerSize;
     topoTheme.nodeLabelStyle = nodeLabelStyleName;
     topoTheme.faceLabelStyle = faceLabelStyleName;
     
     // set the debug theme flag
     topoTheme.isDebugTheme = true;
     
     try {
       // srid text parseInt rejects becomes 0.
       topoTheme.SRID = Integer.parseInt(srid);
     } catch (Exception ex) {
       topoTheme.SRID = 0;
     } // try.
 
         // If theme by the name already exists, replace it. Else, add.
     if (cache.get(name) != null) {
       // Known name: the debug descriptor replaces whatever was there, keeping its position, and
       // -1 is returned.
       cache.put(name, topoTheme);
       return -1;
     } else {
       cache.put(name, topoTheme);
       order.add(themeIndex, name);
       return themeIndex;
     }

   }
   /**
    * <!-- addTopologyDebugTheme ----------------------------------------------------------------------------------->
    *
    * Adds a Topology debug theme to the map definition.
    *
    * @return The theme index.	
    */
    public int addTopologyDebugTheme(String dataSource, String name, String topologyName, String srid,
        String linkStyleName, String directionStyleName, int directionMarkerSize, String edgeLabelStyleName,
        String nodeStyleName, String nodeLabelStyleName, String faceStyleName, String faceLabelStyleName,
        boolean passThrough) {
      // Appends at cache.size() through the indexed debug overload above.
      return addTopologyDebugTheme(cache.size(), dataSource, name, topologyName, srid, linkStyleName, directionStyleName, 
          directionMarkerSize, edgeLabelStyleName, nodeStyleName, nodeLabelStyleName, faceStyleName, faceLabelStyleName, passThrough);
    }


  /**
   * <!-- addNetworkTheme ----------------------------------------------------------------------------------->
   *
   * Adds a Network theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source. 
   * @param name The name of the network theme to be added
   * @param networkName The name of the network to be added.
   * @param srid the Spatial Reference ID of the themeName
   * @param linkStyleName The style for rendering links
   * @param directionStyleName The style for the direction marker
   * @param directionPosition The relative position of the direction marker
   * @param directionMarkerSize The custom size of the direction marker
   * @param nodeStyleName The style for rendering nodes
   * @param nodeMarkerSize The custom size of the node marker.
   * @param pathIds The ids of the paths to be rendered.
   * @param pathStyles The styles for the paths to be rendered
   * @param networkLevel The level of the network to be added
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
   public int addNetworkTheme(int themeIndex, String dataSource, String name, String networkName, String srid,
       String linkStyleName, String directionStyleName, double directionPosition, int directionMarkerSize,
       String nodeStyleName, int nodeMarkerSize, String pathIds, String pathStyles, int networkLevel,
       boolean passThrough) {

     // Network descriptors get type 6; addShortestPath and addLinksWithinCost also build type 6
     // descriptors, differing only in which shortest-path fields they fill.
     ThemeDescriptor networkTheme = new ThemeDescriptor();
     // Hard coding theme type
     networkTheme.type = 6;
     networkTheme.name = name;
     networkTheme.networkName = networkName;
     networkTheme.dataSource = dataSource;
     networkTheme.passThrough = passThrough;
     try {
       // Missing or non-numeric srid becomes 0.
       networkTheme.SRID = Integer.parseInt(srid);
     } catch (Exception ex) {
       networkTheme.SRID = 0;
     } // try.
     networkTheme.linkStyle = linkStyleName;
     networkTheme.directionStyle = directionStyleName;
     networkTheme.directionPosition = directionPosition;
     networkTheme.directionMarkerSize = directionMarkerSize;
     networkTheme.nodeStyle = nodeStyleName;
     networkTheme.nodeMarkerSize = nodeMarkerSize;
     // pathIds and pathStyles stay as the caller's strings; this class does not split them or
     // match one against the other.
     networkTheme.pathIds = pathIds;
     networkTheme.pathStyles = pathStyles;
     // networkLevel is stored as given, with no range check.
     networkTheme.networkLevel = networkLevel;
         // If theme by the name already exists, replace it. Else, add.
     if (cache.get(name) != null) {
       // Known name: descriptor replaced, position kept, -1 returned.
       cache.put(name, networkTheme);
       return -1;
     } else {
       cache.put(name, networkTheme);
       order.add(themeIndex, name);
       return themeIndex;
    }
  }
  /**
   * <!-- addNetworkTheme ----------------------------------------------------------------------------------->
   *
   * Adds a Network theme to the map definition.
   *
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source. 
   * @param name The name of the network theme to be added
   * @param networkName The name of the network to be added.
   * @param srid the Spatial Reference ID of the themeName
   * @param linkStyleName The style for rendering links
   * @param directionStyleName The style for the direction marker
   * @param directionPosition The relative position of the direction marker
   * @param directionMarkerSize The custom size of the direction marker
   * @param nodeStyleName The style for rendering nodes
   * @param nodeMarkerSize The custom size of the node marker.
   * @param pathIds The ids of the paths to be rendered.
   * @param pathStyles The styles for the paths to be rendered
   * @param networkLevel The level of the network to be added
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
   public int addNetworkTheme(String dataSource, String name, String networkName, String srid,
       String linkStyleName, String directionStyleName, double directionPosition, int directionMarkerSize,
       String nodeStyleName, int nodeMarkerSize, String pathIds, String pathStyles, int networkLevel,
       boolean passThrough) {
     // Appends at cache.size() through the data-source network overload above.
     return addNetworkTheme(cache.size(), dataSource, name, networkName, srid,
         linkStyleName, directionStyleName, directionPosition, directionMarkerSize,
         nodeStyleName, nodeMarkerSize, pathIds, pathStyles, networkLevel, passThrough);
   }
  /**
   * <!-- addNetworkTheme ----------------------------------------------------------------------------------->
   *
   * Adds a Network theme to the map definition.
   *
   * @param host The host for connecting 
   * @param sid The database SID for connecting
   * @param port The port for the connection
   * @param user The database user for connecting
   * @param passwd The database password for connecting
   * @param jdbcMode The JDBC driver mode
   * @param name The name of the network theme to be added
   * @param networkName The name of the network to be added.
   * @param srid the Spatial Reference ID of the themeName
   * @param linkStyleName The style for rendering links
   * @param directionStyleName The style for the direction marker
   * @param directionPosition The relative position of the direction marker
   * @param directionMarkerSize The custom size of the direction marker
   * @param nodeStyleName The style for rendering nodes
   * @param nodeMarkerSize The custom size of the node marker.
   * @param pathIds The ids of the paths to be rendered.
   * @param pathStyles The styles for the paths to be rendered
   * @param networkLevel The level of the network to be added.
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
   public int addNetworkTheme(String host, String sid, String port, String user, String passwd,
       String jdbcMode, String name, String networkName, String srid, String linkStyleName,
       String directionStyleName, double directionPosition, int directionMarkerSize,
       String nodeStyleName, int nodeMarkerSize, String pathIds, String pathStyles,
       int networkLevel, boolean passThrough) {
     // Appends at cache.size() through the connection network overload below.
     return addNetworkTheme(cache.size(), host, sid, port, user, passwd, jdbcMode, name,
         networkName, srid, linkStyleName, directionStyleName, directionPosition, directionMarkerSize, 
         nodeStyleName, nodeMarkerSize, pathIds, pathStyles, networkLevel, passThrough);
   }
  /**
   * <!-- addNetworkTheme ----------------------------------------------------------------------------------->
   *
   * Adds a Network theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param host The host for connecting 
   * @param sid The database SID for connecting
   * @param port The port for the connection
   * @param user The database user for connecting
   * @param passwd The database password for connecting
   * @param jdbcMode The JDBC driver mode
   * @param name The name of the network theme to be added
   * @param networkName The name of the network to be added.
   * @param srid the Spatial Reference ID of the themeName
   * @param linkStyleName The style for rendering links
   * @param directionStyleName The style for the direction marker
   * @param directionPosition The relative position of the direction marker
   * @param directionMarkerSize The custom size of the direction marker
   * @param nodeStyleName The style for rendering nodes
   * @param nodeMarkerSize The custom size of the node marker.
   * @param pathIds The ids of the paths to be rendered.
   * @param pathStyles The styles for the paths to be rendered
   * @param networkLevel The level of the network to be added.
   * @param passThrough Not used by this variant.
   * @return The theme index.	
   */
   public int addNetworkTheme(int themeIndex, String host, String sid, String port, String user,
       String passwd, String jdbcMode, String name, String networkName, String srid,
       String linkStyleName, String directionStyleName, double directionPosition, int directionMarkerSize, 
       String nodeStyleName, int nodeMarkerSize, String pathIds, String pathStyles,
       int networkLevel, boolean passThrough) {
     // Connection form of the network adder: host, sid, port, mode, user and passwd are set
     // instead of dataSource.
     ThemeDescriptor networkTheme = new ThemeDescriptor();
     // Hard coding theme type
     networkTheme.type = 6;
     networkTheme.name = name;
     networkTheme.host = host;
     networkTheme.sid = sid;
     networkTheme.port = port;
     networkTheme.mode = jdbcMode;
     networkTheme.user = user;
     networkTheme.passwd = passwd;
     networkTheme.networkName = networkName;
     try {
       // Same SRID fallback to 0 for text parseInt rejects.
       networkTheme.SRID = Integer.parseInt(srid);
     } catch (Exception ex) {
       networkTheme.SRID = 0;
     } // try.
     networkTheme.linkStyle = linkStyleName;
     networkTheme.directionStyle = directionStyleName;
     networkTheme.directionPosition = directionPosition;
     networkTheme.directionMarkerSize = directionMarkerSize;
     networkTheme.nodeStyle = nodeStyleName;
     networkTheme.nodeMarkerSize = nodeMarkerSize;
     networkTheme.pathIds = pathIds;
     networkTheme.pathStyles = pathStyles;
     networkTheme.networkLevel = networkLevel;
     // If theme by the name already exists, replace it. Else, add.
     if (cache.get(name) != null) {
       // Known name: descriptor replaced, old position kept, -1 returned; otherwise the name is
       // ordered at themeIndex.
       cache.put(name, networkTheme);
       return -1;
     } else {
       cache.put(name, networkTheme);
       order.add(themeIndex, name);
       return themeIndex;
     }
   }
  /**
   * <!-- addAnnotationTextTheme ----------------------------------------------------------------------------------->
   *
   * Adds an Annotation Text theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
 * wishes to identify a specific map data source.
 * @param name The name of the annotation text theme to be added
 * @param query The SQL for specifying the query
 * @param spatialColumn The geometry column in the database table
 * @param srid the Spatial Reference ID of the dynamicTableName
 * @param passThrough Flag to define the rendering style.
  * @return The theme index.	
  */
  public int addAnnotationTextTheme(int themeIndex, String dataSource, String name, String query, String featureTableName, 
		  String spatialColumn, String srid,
      String renderStyleName, boolean passThrough) {
	  // Passes null for both highlight colors, so an annotation text theme added this way has
	  // none.
	  return addAnnotationTextTheme(themeIndex, dataSource, name, query, featureTableName, spatialColumn, srid, renderStyleName, null, null, passThrough);
  }
  
  /**
   * <!-- addAnnotationTextTheme ----------------------------------------------------------------------------------->
   *
   * Adds an Annotation Text theme to the map definition.
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   * @param name The name of the annotation text theme to be added.
   * @param query The SQL for specifying the query.
   * @param spatialColumn The geometry column in the database table.
   * @param srid the Spatial Reference ID of the dynamicTableName.
   * @param highlightTextColor The color used to highlight the text
   * @param highlightLeaderLineColor The color used to highlight the leader line
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
   public int addAnnotationTextTheme(int themeIndex, String dataSource, String name, String query, 
		   String featureTableName, String spatialColumn, String srid,
      String renderStyleName, String highlightTextColor, String highlightLeaderLineColor, boolean passThrough) {
     // Annotation text descriptors get type 12, the only type setAnnoTextThemeExpressionColumn
     // acts on; labelColumn is not set here.
     ThemeDescriptor annoTextTheme = new ThemeDescriptor();
     // Hard coding theme type
     annoTextTheme.type = 12;
     annoTextTheme.name = name;
     annoTextTheme.dataSource = dataSource;
     annoTextTheme.query = query;
     annoTextTheme.featureTableName = featureTableName;
     annoTextTheme.spatialColumn = spatialColumn;
     annoTextTheme.passThrough = passThrough;
     annoTextTheme.highlightTextColor = highlightTextColor;
     annoTextTheme.highlightLeaderLineColor = highlightLeaderLineColor;
     
     try {
       // srid text parseInt rejects leaves 0.
       annoTextTheme.SRID = Integer.parseInt(srid);
     } catch (Exception ex) {
       annoTextTheme.SRID = 0;
     } // try.
     annoTextTheme.renderStyleName = renderStyleName;
     
          // If theme by the name already exists, replace it. Else, add.
     if (cache.get(name) != null) {
       // Known name: descriptor replaced in place and -1 returned.
       cache.put(name, annoTextTheme);
       return -1;
     } else {
       cache.put(name, annoTextTheme);
       order.add(themeIndex, name);
       return themeIndex;
     }

   }
   /**
   * <!-- addAnnotationTextTheme ----------------------------------------------------------------------------------->
   *
   * Adds an Annotation Text theme to the map definition.
   *
   * @param dataSource Specifies a data source if the user
 * wishes to identify a specific map data source.
 * @param name The name of the annotation text theme to be added
 * @param query The SQL for specifying the query
 * @param spatialColumn The geometry column in the database table
 * @param srid the Spatial Reference ID of the dynamicTableName
 * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
   public int addAnnotationTextTheme(String dataSource, String name, String query, String featureTableName,  
		   String spatialColumn, String srid,
       String renderStyleName, boolean passThrough) {
     // Goes to the nine-argument indexed overload, which supplies null highlight colors.
     return addAnnotationTextTheme(cache.size(), dataSource, name, query, featureTableName,
         spatialColumn, srid, renderStyleName, passThrough);
   }
   /**
   * <!-- addAnnotationTextTheme ----------------------------------------------------------------------------------->
   *
   * Adds an Annotation Text theme to the map definition.
   *
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source.
   * @param name The name of the annotation text theme to be added.
   * @param query The SQL for specifying the query.
   * @param spatialColumn The geometry column in the database table.
   * @param srid the Spatial Reference ID of the dynamicTableName.
   * @param highlightTextColor The color used to highlight the text
   * @param highlightLeaderLineColor The color used to highlight the leader line
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.	
   */
   public int addAnnotationTextTheme(String dataSource, String name, String query, String featureTableName, 
		   String spatialColumn, String srid,
       String renderStyleName, String highlightTextColor, String highlightLeaderLineColor, boolean passThrough) {
     // Appends with highlight colors via the eleven-argument indexed overload.
     return addAnnotationTextTheme(cache.size(), dataSource, name, query, featureTableName, spatialColumn, srid, renderStyleName,
         highlightTextColor, highlightLeaderLineColor, passThrough);
   }
  /**
  * <!-- addCustomGeometryTheme ----------------------------------------------------------------------------------->
  *
  * Adds a Custom Geometry theme to the map definition.
  *
  * @param themeIndex Theme index.
  * @param dataSource Specifies a data source if the user
 * wishes to identify a specific map data source.
 * @param name The name of the Custom theme to be added
 * @param providerId The id of the custom theme provider
 * @param runtimeProperties Runtime properties for the provider
 * @param srid the Spatial Reference ID of the dynamicTableName
 * @param renderStyleName - The style for rendering
 * @param labelColumn - The field used for labeling the geometric features
 * @param labelStyleName - The style for rendering labels
 * @param attributeList - The attributes to be retrieved
 * @param keyColumn - The key column of the features
 * @param queryCondition - The filter condition for the query
 * @param passThrough Flag to define the rendering style.
  * @return The theme index.	
  */
  public int addCustomGeometryTheme(int themeIndex, String dataSource, String name, String providerId, Properties runtimeProperties,
      String srid, String renderStyleName, String labelColumn, String labelStyleName,
      String[] attributeList, String keyColumn,  String queryCondition, boolean passThrough) {

      // Custom geometry descriptors get type 11; providerId names the provider, and
      // runtimeProperties is stored as the caller's Properties object itself, which
      // setThemeRuntimeParameters can later replace.
      ThemeDescriptor customGeomTheme = new ThemeDescriptor();
      // Hard coding theme type
      customGeomTheme.type = 11;
      customGeomTheme.name = name;
      customGeomTheme.dataSource = dataSource;
      customGeomTheme.providerId = providerId; 
      customGeomTheme.providerRuntimeProperties = runtimeProperties;
      try {
        customGeomTheme.SRID = Integer.parseInt(srid);
      } catch (Exception ex) {
        customGeomTheme.SRID = 0;
      } // try.
      
      customGeomTheme.renderStyleName = renderStyleName;
      customGeomTheme.labelColumn = labelColumn;
      customGeomTheme.labelStyleName = labelStyleName;
      // WFS attributes
      customGeomTheme.WFS_attributeList = attributeList;
      // attributeList and queryCondition go into the same WFS_ fields that addWFSTheme fills, and
      // keyColumn is the field setJDBCThemeKeyColumn also writes.
      customGeomTheme.keyColumn = keyColumn;
      customGeomTheme.WFS_queryCondition = queryCondition;
      // store passThrough property
      customGeomTheme.passThrough = passThrough;
      // If theme by the name already exists, replace it. Else, add.
      if (cache.get(name) != null) {
        // Known name: descriptor replaced, position kept, -1 returned.
        cache.put(name, customGeomTheme);
        return -1;
      } else {
        cache.put(name, customGeomTheme);
        order.add(themeIndex, name);
        return themeIndex;
      }

  }
  /**
   * Appends at cache.size() through the indexed overload above; returns that position, or -1 when
   * a theme of the same name was replaced.
   */
  public int addCustomGeometryTheme(String dataSource, String name, String providerId, Properties runtimeProperties,
      String srid, String renderStyleName, String labelColumn, String labelStyleName,
      String[] attributeList, String keyColumn,  String queryCondition, boolean passThrough) {
    return addCustomGeometryTheme(cache.size(), dataSource, name, providerId, runtimeProperties, srid, renderStyleName,
        labelColumn, labelStyleName, attributeList, keyColumn, queryCondition, passThrough);
  }

  /**
   * <!-- addShortestPath ----------------------------------------------------------------------------------->
   *
   * Adds a shortest path to a network theme
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName The name of the theme to be added.
   * @param networkName The name of the nework to be added.
   * @param algorithm The algorithm for calculating the shortest path.
   * @param startNode The ID of the start node.
   * @param endNode The ID of the end node.
   * @param shortestPathStyle The style of the shortest path.
   * @param startMarkerStyle The style of the start marker.
   * @param endMarkerStyle The style of the end marker.
   * @param srid The spatial reference ID of the layer.
   * @param networkLevel The level of the network to be added
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.
   */
   public int addShortestPath(int themeIndex, String dataSource, String themeName, String networkName, String algorithm,
       int startNode, int endNode, String shortestPathStyle, String startMarkerStyle, String endMarkerStyle,
       String srid, int networkLevel, boolean passThrough) {
     // Builds a whole new type 6 descriptor rather than adding to an existing network theme: under
     // a name already present it replaces that descriptor, dropping the link, node and path styles
     // set there.
     ThemeDescriptor networkTheme = new ThemeDescriptor();
     // Specify Network Theme
     networkTheme.type = 6;
     networkTheme.name = themeName;
     networkTheme.networkName = networkName;
     networkTheme.dataSource = dataSource;
     networkTheme.passThrough = passThrough;
     try {
       networkTheme.SRID = Integer.parseInt(srid);
     } catch (Exception ex) {
       networkTheme.SRID = 0;
     } // try.
     // The shortest-path settings go into the sp fields; algorithm is stored as given, with no
     // check against known names, and start and end node IDs are not checked either.
     networkTheme.spStyle = shortestPathStyle;
     networkTheme.spAlgorithm = algorithm;
     networkTheme.spStartNode = startNode;
     networkTheme.spEndNode = endNode;
     networkTheme.spStartStyle = startMarkerStyle;
     networkTheme.spEndStyle = endMarkerStyle;
     networkTheme.networkLevel = networkLevel;
         // If theme by the name already exists, replace it. Else, add.
     if (cache.get(themeName) != null) {
       // Known name: the path descriptor replaces the old one at the same position and -1 is
       // returned.
       cache.put(themeName, networkTheme);
       return -1;
     } else {
       cache.put(themeName, networkTheme);
       order.add(themeIndex, themeName);
       return themeIndex;
    }
  }
  /**
   * <!-- addShortestPath ----------------------------------------------------------------------------------->
   *
   * Adds a shortest path to a network theme
   *
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName The name of the theme to be added.
   * @param networkName The name of the nework to be added.
   * @param algorithm The algorithm for calculating the shortest path.
   * @param startNode The ID of the start node.
   * @param endNode The ID of the end node.
   * @param shortestPathStyle The style of the shortest path.
   * @param startMarkerStyle The style of the start marker.
   * @param endMarkerStyle The style of the end marker.
   * @param srid The spatial reference ID of the layer.
   * @param networkLevel The level of the network to be added
   * @param passThrough Flag to define the rendering style.
   * @return The theme index.
   */
   public int addShortestPath(String dataSource, String themeName, String networkName, String algorithm,
       int startNode, int endNode, String shortestPathStyle, String startMarkerStyle, String endMarkerStyle,
       String srid, int networkLevel, boolean passThrough) {
     // Appends at cache.size() through the indexed overload above.
     return addShortestPath(cache.size(), dataSource, themeName, networkName, algorithm, startNode, endNode,
         shortestPathStyle, startMarkerStyle, endMarkerStyle, srid, networkLevel, passThrough);
   }

  /**
   * <!-- addLinksWithinCost ----------------------------------------------------------------------------------->
   *
   * Adds the links within a cost from a start node to a network theme
   *
   * @param themeIndex Theme index.
   * @param dataSource Specifies a data source if the user
   * wishes to identify a specific map data source. 
   * @param themeName The name of the theme to be added.
   * @param networkName The name of the network to be added.
   * @param startNode The ID of the start node.
   * @param startMarkerStyle The style of the start geometry.
   * @param shortestPathStyle The style of the links.
   * @param cost The cost limit.
   * @param srid The spatial reference ID of the layer.
   * @param networkLevel The level of the network to be added
   * @param passThrough Flag to define the rendering style.
   * @return The position of the added theme.
   */
   public int addLinksWithinCost(int themeIndex, String dataSource, String themeName, String networkName,
       int startNode, String startMarkerStyle, String shortestPathStyle, double cost, String srid,
       int networkLevel, boolean passThrough) {
     // Like addShortestPath but with a cost limit and no end node or end style; those fields keep
     // ThemeDescriptor's defaults.
     ThemeDescriptor networkTheme = new ThemeDescriptor();
     // Specify Network Theme
     networkTheme.type = 6;
     networkTheme.name = themeName;
     networkTheme.networkName = networkName;
     networkTheme.dataSource = dataSource;
     networkTheme.passThrough = passThrough;
     try {
       networkTheme.SRID = Integer.parseInt(srid);
     } catch (Exception ex) {
       networkTheme.SRID = 0;
     } // try.
     networkTheme.spStyle = shortestPathStyle;
     // The algorithm name is fixed here, so callers of this method can't choose another.
     networkTheme.spAlgorithm = "WITHINCOST";
     networkTheme.spStartNode = startNode;
     // cost is stored unchecked, so a limit of 0 or below passes through as given.
     networkTheme.spCost = cost;
     networkTheme.spStartStyle = startMarkerStyle;
     networkTheme.networkLevel = networkLevel;
         // If theme by the name already exists, replace it. Else, add.
     if (cache.get(themeName) != null) {
       // Known name: descriptor replaced, position kept, -1 returned.
       cache.put(themeName, networkTheme);
       return -1;
     } else {
       cache.put(themeName, networkTheme);
       order.add(themeIndex, themeName);
       return themeIndex;
    }
  }
 /**
  * <!-- addLinksWithinCost ----------------------------------------------------------------------------------->
  *
  * Adds the links within a cost from a start node to a network theme
  *
  * @param dataSource Specifies a data source if the user
  * wishes to identify a specific map data source. 
  * @param themeName The name of the theme to be added.
  * @param networkName The name of the network to be added.
  * @param startNode The ID of the start node.
  * @param startMarkerStyle The style of the start geometry.
  * @param shortestPathStyle The style of the links.
  * @param cost The cost limit.
  * @param srid The spatial reference ID of the layer.
  * @param networkLevel The level of the network to be added
  * @param passThrough Flag to define the rendering style.
  * @return The position of the added theme. 
  */
  public int addLinksWithinCost(String dataSource, String themeName, String networkName,
      int startNode, String startMarkerStyle, String shortestPathStyle, double cost, String srid,
      int networkLevel, boolean passThrough) {
    // Appends at cache.size() through the indexed overload above.
    return addLinksWithinCost(cache.size(), dataSource, themeName, networkName,
        startNode, startMarkerStyle, shortestPathStyle, cost, srid, networkLevel, passThrough);
  }

  /**
   * <!-- addWMSMapTheme -------------------------------------------------------------------------->
   *
   * This method is used to support WMS remote and local service.
   *
   * @param name The name of the theme
 * @param serviceUrlPrefix The URL of to the http service 
 * @param isBackgroundImage Flag to indicate if the WMS image is background
 * @param wms_version The version of the WMS protocol
 * @param wms_layers The names of the layers within this service
 * @param wms_styles The names of the styles within this service
 * @param wms_srs The Spatial Reference System, EPSG:4326 if not given
 * @param wms_format The format of the image, image/png if not given
 * @param wms_transparent Flag to indicate if the color is transparent or not
 * @param wms_bgcolor The background color in case of none transparency
 * @param wms_exceptions (application/vnd.ogc.se_inimage, application/vnd.ogc.se_blank)
 * @param varParameters Vendor specific parameters.
   * @return The theme index. 
   */
   public int addWMSMapTheme(String name, String serviceUrlPrefix, String isBackgroundImage,
       String wms_version, String[] wms_layers, String[] wms_styles, 
       String wms_srs, String wms_format, String wms_transparent, 
       String wms_bgcolor, String wms_exceptions, Object[] varParameters) {
     // Appends: index is the theme count before the put, so 2 existing themes give position 2.
     // Each WMS argument is normalized below, so odd input falls back to a default instead of
     // failing.
     int index = cache.size();
     // The background flag is true only for "true" in any case, so null or "yes" give false. The
     // version must be one of 1.0.0, 1.1.0, 1.1.1 or 1.3.0 in any case, else "1.1.1" is stored, so
     // "1.2" becomes "1.1.1".
     ThemeDescriptor wmsTheme = new ThemeDescriptor();
     // Specify WMS Theme
     wmsTheme.type = 8;
     // SRS and format fall back to "EPSG:4326" and "image/png" when null or empty. Transparency is
     // true unless the text is "false" in any case, so null or "no" both leave it true.
     wmsTheme.name = name;
     // bgcolor is kept only when it starts with "0x" and is exactly 8 characters, as in
     // "0xff8800"; "#ff8800" or "0xfff" become "0xffffff". exceptions is kept only with the
     // "application/vnd.ogc" prefix, else the se_inimage value. Layers, styles and vendor
     // parameters are stored as the caller's arrays without checks.
     wmsTheme.WMS_ServiceURLPrefix = serviceUrlPrefix;
     // Set if the WMS map image is background
     if ("true".equalsIgnoreCase(isBackgroundImage))
       wmsTheme.WMS_IsBackgroundImage = true;
     else
       wmsTheme.WMS_IsBackgroundImage = false;
     // Set the version and check if it is sound 
     if (("1.0.0".equalsIgnoreCase(wms_version)) ||
         ("1.1.0".equalsIgnoreCase(wms_version)) ||
         ("1.1.1".equalsIgnoreCase(wms_version)) ||
         ("1.3.0".equalsIgnoreCase(wms_version)))
       wmsTheme.WMS_Version = wms_version;
     else
       wmsTheme.WMS_Version = "1.1.1";
     // Set the layers
     wmsTheme.WMS_Layers = wms_layers;
     // Set the styles 
     wmsTheme.WMS_Styles = wms_styles;
     // Check the SRS parameter
     if ((null != wms_srs) && (wms_srs.length() >= 1))
       wmsTheme.WMS_SRS = wms_srs;
     else
       wmsTheme.WMS_SRS = "EPSG:4326";
     // Check the image format
     if ((null != wms_format) && (wms_format.length() >= 1))
       wmsTheme.WMS_Format = wms_format;
     else
       wmsTheme.WMS_Format = "image/png";
     // Check the transparency
     if ("false".equalsIgnoreCase(wms_transparent))
       wmsTheme.WMS_Transparent = false;
     else
       wmsTheme.WMS_Transparent = true;
     // Check the bgcolor parameter
     if ((null != wms_bgcolor) && 
         wms_bgcolor.startsWith("0x") &&
         (wms_bgcolor.length() == 8))
         wmsTheme.WMS_BgColor = wms_bgcolor;
     else
       wmsTheme.WMS_BgColor = "0xffffff";
     // Check the exceptions parameter
     if ((null != wms_exceptions) && 
         wms_exceptions.startsWith("application/vnd.ogc"))
       wmsTheme.WMS_Exceptions = wms_exceptions;
     else
       wmsTheme.WMS_Exceptions = "application/vnd.ogc.se_inimage";
     // put the vendor specific parameters as the control data structure
     wmsTheme.WMS_VendorSpecificParameters = varParameters;
     // check if the WMS theme already exists, if it exists, just update it
     if (cache.get(name) != null) {
       // Known name: descriptor replaced, old position kept, -1 returned.
       cache.put(name, wmsTheme);
       return -1;
     }
     else {
       // New name: cached, then ordered at the appended index that is returned.
       cache.put(name, wmsTheme);
       order.add(index, name);
       return index;
     }
   }

 /**
  * Adds a MapCache source theme to the map definition.
  *
  * @param themeName The name of the MapCache source theme to be added
  * @param datasource The data source.
  * @param mapcacheSource The MapCache source
  * @param snapToTileScale Bool to indicate to pick the corresponding tile scales
  * @param tileResizingOption The tile resizing mode
  * @return The theme index.
  */
   public int addMapCacheTheme(String themeName, String datasource, String mapcacheSource, boolean snapToTileScale, String tileResizingOption) {
     // MapCache descriptors get type 9. The snap flag goes into snapToCacheScale, not the
     // snapToTileScale field that predefined and WMTS themes use, so setSnapToTileScale writes the
     // other field and leaves this one as set here.
     int index = cache.size();
     ThemeDescriptor mapcacheSourceTheme = new ThemeDescriptor();
     // Hard coding theme type
     mapcacheSourceTheme.type = 9;
     mapcacheSourceTheme.name = themeName;
     // Set the data source
     mapcacheSourceTheme.dataSource = datasource;
     // store the map cache source
     mapcacheSourceTheme.cacheMapSource = mapcacheSource;
     // indicate the pick scales
     mapcacheSourceTheme.snapToCacheScale = snapToTileScale;
     
     // Stored as given; setTileResizingOption can change it later.
     mapcacheSourceTheme.tileResizingOption = tileResizingOption;
     
      // check if the theme already exists, if it exists, just update it
      if (cache.get(themeName) != null) {
        // Known name: descriptor replaced, position kept, -1 returned.
        cache.put(themeName, mapcacheSourceTheme);
        return -1;
      }
      else {
        cache.put(themeName, mapcacheSourceTheme);
        order.add(index, themeName);
        return index;
      }
    }
    
    /**
     * <!-- addWFSTheme -------------------------------------------------------------------------->
     *
     * This method is used to support WFS dataSource.
     *
     * @param ds The data source
     * @param name The name of the theme
     * @param url The URL of the service
     * @param srs The Spatial Reference System
     * @param featureTableName The schema and the name of the feature table/layer/coverage/feature type
     * @param spatialColumn The feature attribute column name that hold the geometry
     * @param renderStyleName The style of the geometry which is used to render the feature
     * @param labelColumn The column that is used to label the features
     * @param labelStyleName The label style name
     * @param attributeList The list of the attributes that should be retrieved as properties of this feature
     * @param renderStyleAttributes The list of the attribute names that affect the render style
     * @param queryCondition The query condition
     * @return the theme index.
     */
      public int addWFSTheme(String ds, String name, String url, String srs, String featureTableName,
                             String spatialColumn, String renderStyleName,
                             String labelColumn, String labelStyleName,
                             String[] attributeList, String[] renderStyleAttributes,
                             String queryCondition) {
        // get the theme position to return
        int index = cache.size();
        // WFS descriptors get type 10. srs goes into WMS_SRS, the field WMS themes use, but
        // without the "EPSG:4326" default that addWMSMapTheme applies, so a null srs stays null.
        ThemeDescriptor wfsTheme = new ThemeDescriptor();
        // Specify WFS Theme
        wfsTheme.type = 10;
        wfsTheme.name = name;
        wfsTheme.dataSource = ds;
        wfsTheme.WMS_SRS = srs;
        wfsTheme.WFS_url = url;
        wfsTheme.featureTableName = featureTableName;
        wfsTheme.spatialColumn = spatialColumn;
        wfsTheme.renderStyleName = renderStyleName;
        wfsTheme.labelColumn = labelColumn;
        wfsTheme.labelStyleName = labelStyleName;
        wfsTheme.WFS_attributeList = attributeList;
        wfsTheme.renderStyleAttributes = renderStyleAttributes;
        // This overload and its indexed twin take a String query condition; the other two take
        // String[] feature IDs in the same position, so a call passing a bare null there fails to
        // compile because it matches both.
        wfsTheme.WFS_queryCondition = queryCondition;
        
        // check if the WFS theme already exists, if it exists, just update it
        if (cache.get(name) != null) {
          // Known name: descriptor replaced, position kept, -1 returned; otherwise appended at the
          // index read first.
          cache.put(name, wfsTheme);
          return -1;
        }
        else {
          cache.put(name, wfsTheme);
          order.add(index, name);
          return index;
        }
      }
      /**
       * Adds a WFS theme with a query condition at the given index.
       *
       * @return the theme index.
       */
      public int addWFSTheme(int themeIndex, String ds, String name, String url, String srs, String featureTableName,
                             String spatialColumn, String renderStyleName,
                             String labelColumn, String labelStyleName,
                             String[] attributeList, String[] renderStyleAttributes,
                             String queryCondition) {
          // Indexed form: same fields as above, but the name is ordered at themeIndex instead of
          // at cache.size().
          ThemeDescriptor wfsTheme = new ThemeDescriptor();
          // Specify WFS Theme
          wfsTheme.type = 10;
          wfsTheme.name = name;
          wfsTheme.dataSource = ds;
          wfsTheme.WMS_SRS = srs;
          wfsTheme.WFS_url = url;
          wfsTheme.featureTableName = featureTableName;
          wfsTheme.spatialColumn = spatialColumn;
          wfsTheme.renderStyleName = renderStyleName;
          wfsTheme.labelColumn = labelColumn;
          wfsTheme.labelStyleName = labelStyleName;
          wfsTheme.WFS_attributeList = attributeList;
          wfsTheme.renderStyleAttributes = renderStyleAttributes;
          wfsTheme.WFS_queryCondition = queryCondition;
          
          // check if the WFS theme already exists, if it exists, just update it
          if (cache.get(name) != null) {
            cache.put(name, wfsTheme);
            return -1;
          }
          else {
            cache.put(name, wfsTheme);
            order.add(themeIndex, name);
            return themeIndex;
          }
          
      }
      /**
       * Adds a WFS theme restricted to the given feature ids.
       *
       * @return the theme index.
       */
      public int addWFSTheme(String ds, String name, String url, String srs, String featureTableName,
          String spatialColumn, String renderStyleName,
          String labelColumn, String labelStyleName,
          String[] attributeList, String[] renderStyleAttributes,
          String[] featureGIDs) {
        // get the theme position to return
        int index = cache.size();
        // Feature-ID variant: WFS_featureIds is set and WFS_queryCondition keeps ThemeDescriptor's
        // default.
        ThemeDescriptor wfsTheme = new ThemeDescriptor();
        // Specify WFS Theme
        wfsTheme.type = 10;
        wfsTheme.name = name;
        wfsTheme.dataSource = ds;
        wfsTheme.WMS_SRS = srs;
        wfsTheme.WFS_url = url;
        wfsTheme.featureTableName = featureTableName;
        wfsTheme.spatialColumn = spatialColumn;
        wfsTheme.renderStyleName = renderStyleName;
        wfsTheme.labelColumn = labelColumn;
        wfsTheme.labelStyleName = labelStyleName;
        wfsTheme.WFS_attributeList = attributeList;
        wfsTheme.renderStyleAttributes = renderStyleAttributes;
        wfsTheme.WFS_featureIds = featureGIDs;
        
        // check if the WFS theme already exists, if it exists, just update it
        if (cache.get(name) != null) {
          // Known name: descriptor replaced, position kept, -1 returned.
          cache.put(name, wfsTheme);
          return -1;
        }
        else {
          cache.put(name, wfsTheme);
          order.add(index, name);
          return index;
        }
      }
      /**
       * Adds a WFS theme restricted to the given feature ids at the given index.
       *
       * @return the theme index.
       */
      public int addWFSTheme(int themeIndex, String ds, String name, String url, String srs, String featureTableName,
                             String spatialColumn, String renderStyleName,
                             String labelColumn, String labelStyleName,
                             String[] attributeList, String[] renderStyleAttributes,
                             String[] featureGIDs) {
          // Indexed feature-ID form; the name is ordered at themeIndex when new.
          ThemeDescriptor wfsTheme = new ThemeDescriptor();
          // Specify WFS Theme
          wfsTheme.type = 10;
          wfsTheme.name = name;
          wfsTheme.dataSource = ds;
          wfsTheme.WMS_SRS = srs;
          wfsTheme.WFS_url = url;
          wfsTheme.featureTableName = featureTableName;
          wfsTheme.spatialColumn = spatialColumn;
          wfsTheme.renderStyleName = renderStyleName;
          wfsTheme.labelColumn = labelColumn;
          wfsTheme.labelStyleName = labelStyleName;
          wfsTheme.WFS_attributeList = attributeList;
          wfsTheme.renderStyleAttributes = renderStyleAttributes;
          wfsTheme.WFS_featureIds = featureGIDs;
          
          // check if the WFS theme already exists, if it exists, just update it
          if (cache.get(name) != null) {
            cache.put(name, wfsTheme);
            return -1;
          }
          else {
            cache.put(name, wfsTheme);
            order.add(themeIndex, name);
            return themeIndex;
          }
          
      }
      /**
       * Appends a type 14 WMTS theme at cache.size(). snapToTileScale, tileResizingOption and
       * currentThreads use the same fields as predefined themes, so setSnapToTileScale,
       * setTileResizingOption and setCurrentThreads also act on it. A known name is replaced in
       * place and -1 returned.
       */
      public int addWMTSTheme(String ds, String name, String url, String version, String style, 
              String layer, String format, String tileMatrixSet, 
              boolean snapToTileScale, String tileRes, int numThreads) {
        int index = cache.size();
        
        ThemeDescriptor wmtsTheme = new ThemeDescriptor();
        // Specify WMTS Theme
        wmtsTheme.type = 14;
        wmtsTheme.dataSource = ds;
        wmtsTheme.name = name;
        wmtsTheme.WMTS_ServiceURLPrefix = url;
        wmtsTheme.WMTS_Version = version;
        wmtsTheme.WMTS_Format = format;
        wmtsTheme.WMTS_Layer = layer;
        wmtsTheme.WMTS_MatrixSetID = tileMatrixSet;
        wmtsTheme.WMTS_Style = style;
        wmtsTheme.snapToTileScale = snapToTileScale;
        wmtsTheme.tileResizingOption = tileRes;
        wmtsTheme.currentThreads = numThreads;
        
        // check if the WMTS theme already exists, if it exists, just update it
        if (cache.get(name) != null) {
        cache.put(name, wmtsTheme);
        return -1;
        }
        else {
        cache.put(name, wmtsTheme);
        order.add(index, name);
        return index;
        } 
      }
      /**
       * Same as the eleven-argument WMTS adder, plus the top-left corner coordinates of the tile
       * matrix, stored as given.
       */
      public int addWMTSTheme(String ds, String name, String url, String version, String style, 
              String layer, String format, String tileMatrixSet, 
              boolean snapToTileScale, String tileRes, int numThreads, 
              double topLeftCornerX, double topLeftCornerY) {
            int index = cache.size();
            
            ThemeDescriptor wmtsTheme = new ThemeDescriptor();
            // Specify WMTS Theme
            wmtsTheme.type = 14;
            wmtsTheme.dataSource = ds;
            wmtsTheme.name = name;
            wmtsTheme.WMTS_ServiceURLPrefix = url;
            wmtsTheme.WMTS_Version = version;
            wmtsTheme.WMTS_Format = format;
            wmtsTheme.WMTS_Layer = layer;
            wmtsTheme.WMTS_MatrixSetID = tileMatrixSet;
            wmtsTheme.WMTS_Style = style;
            wmtsTheme.WMTS_TopLeftCornerX = topLeftCornerX;
            wmtsTheme.WMTS_TopLeftCornerY = topLeftCornerY;
            wmtsTheme.snapToTileScale = snapToTileScale;
            wmtsTheme.tileResizingOption = tileRes;
            wmtsTheme.currentThreads = numThreads;
            
            // check if the WMTS theme already exists, if it exists, just update it
            if (cache.get(name) != null) {
            cache.put(name, wmtsTheme);
            return -1;
            }
            else {
            cache.put(name, wmtsTheme);
            order.add(index, name);
            return index;
            } 
      }

  /**
 * <!-- deleteTheme ----------------------------------------------------------------------------------->
 *
 * Removes a theme from the map definition.
 * 
 * @param themeName The name of the theme to delete.
 */
  public void deleteTheme(String themeName) {
    // The position comes from the order before anything is removed; a name absent from the order
    // gives -1 and returns with both containers untouched.
    int index = getThemePosition(themeName);
    if (index < 0)
      return;

    // Removal is by name from the cache and by that position from the order, so both drop the same
    // theme. Positions handed out by earlier add calls may no longer match afterwards;
    // getThemePosition gives the current one.
    cache.remove(themeName);
    order.remove(index);
}
  /**
   * <!-- isEnabled  ----------------------------------------------------------------------------------->
   *
   * Checks the enabled state of the specified theme.
   * 
   * @param  themeName The name of the theme.
   * 
   * @return true if it is enabled
   */
  public boolean isEnabled(String themeName) {
	  // result stays false and is only returned through the catch: an unknown name makes td null,
	  // reading td.enabled throws NullPointerException, the trace is printed to standard error and
	  // false comes back.
	  boolean result = false;
	  try {
		  ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		  return td.enabled;
	  } catch (Exception ex) {
		  ex.printStackTrace(System.err);            
	  } // try
	  return result;
  } // isEnabled.
  /**
   * <!-- isVisibleInSVG  ----------------------------------------------------------------------------------->
   *
   * Checks the visibleInSVG state of the specified theme.
   * 
   * @param  themeName The name of the theme.
   * 
   * @return true if it is visible in SVG
   */
  public boolean isVisibleInSVG(String themeName) {
	  // Same pattern as isEnabled: an unknown name prints a trace and gives false.
	  boolean result = false;
	  try {
		  ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		  return td.visibleInSVG;
	  } catch (Exception ex) {
		  ex.printStackTrace(System.err);            
	  } // try
	  return result;
  } // isVisibleInSVG.

  /**
 * <!-- setEnabled  ----------------------------------------------------------------------------------->
 *
 * Enables/disables a theme.
 * 
 * @param  themeName The name of the theme to disable.
 * @param  b The flag for enabling or disabling.
 */
  public void setEnabled(boolean b, String themeName) {
    // An unknown name throws on the assignment, the trace goes to standard error and nothing
    // changes; the caller gets no other signal.
    try {
	    ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
	    td.enabled = b;
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
    } // try
  } // setEnabled.
  /**
 * <!-- setLabelAlwaysOn  ----------------------------------------------------------------------------------->
 *
 * Set the label always on property for a theme
 * 
 * @param  themeName The name of the theme.
 * @param  b The flag for enabling or disabling.
 */
  public void setLabelAlwaysOn(boolean b, String themeName) {
    // Same pattern as setEnabled: unknown names print a trace and change nothing.
    try {
	    ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
	    td.labelAlwaysOn = b;
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
    } // try
  } // setLabelAlwaysOn.
  /**
 * <!-- setClickable  ----------------------------------------------------------------------------------->
 *
 * Sets the clickable property of the theme.
 * 
 * @param  themeName The name of the theme.
 * @param  b The flag for setting clickable.
 */
  public void setClickable(boolean b, String themeName) {
    // Unknown names print a trace and change nothing; isClickable reads the same flag back.
    try {
	    ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
	    td.clickable = b;
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
    } // try
  } // setClickable.
  
  /**
 * <!-- isClickable  ----------------------------------------------------------------------------------->
 *
 * Checks the clickable state of the specified theme.
 * 
 * @param  themeName The name of the theme.
 * 
 * @return true if it is clickable.
 */
  public boolean isClickable(String themeName) {
	  // Unknown names print a trace and return false.
	  boolean result = false;
	  try {
		  ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		  return td.clickable;
	  } catch (Exception ex) {
		  ex.printStackTrace(System.err);            
	  } // try
	  return result;
  } // isClickable.
  
  /**
   * <!-- moveThemeUp ----------------------------------------------------------------------------------->
   *
   * Move a theme up so that it is rendered earlier (and appears to be 'below' other themes').
   * 
   * @param themeIndex The index of the theme in the thematic map.
   */
  public void moveThemeUp(int themeIndex) {
    // Up means earlier in the order, so drawn sooner. The name at themeIndex is inserted at
    // themeIndex-1, e.g. from position 2 to position 1, then removed from its old place; an index
    // the order rejects throws IndexOutOfBoundsException before anything moves, which is swallowed.
    try {
      // Add the theme one position up, then remove it from its old place
      Object o = order.get(themeIndex);
      // A null means there is nothing to move, so the method stops.
      if (o == null)
        return;
      order.add(themeIndex-1, (String) o);
      order.remove(themeIndex+1);
    } catch (IndexOutOfBoundsException ex) {
      // Do nothing.
    } // try
  } // moveThemeUp.
  /**
   * <!-- moveThemeDown -------------------------------------------------------------------------
   *
   * Move a theme down so that it is rendered later (and appears to be 'on top' of other themes).
   * 
   * @param themeIndex Theme index
   */
  public void moveThemeDown(int themeIndex) {
    // Moves the name from themeIndex to themeIndex+1, e.g. from position 1 to 2, so the theme is
    // drawn later; IndexOutOfBoundsException for indexes the order rejects comes before anything
    // moves and is swallowed.
    try {
      // Add the theme one position down, then remove it from its old place
      order.add(themeIndex+2, (String) order.get(themeIndex));
      order.remove(themeIndex);
    } catch (IndexOutOfBoundsException ex) {
      // Do nothing.
    } // try
  } // moveThemeDown.
  /**
   * <!-- getActiveTheme ----------------------------------------------------------------------------------->
   *
   * Return the theme that is currently active for the current scale, or <code>null</code>.
   * 
   * @param currentScale The current scale.
   */
  public String getActiveTheme(double currentScale)
  {
	  // Loop through themes till the first theme encountered
    // within whose scale ranges (inclusive of either end), current scale falls.
    for (int i = order.size() - 1; i >= 0 ; i--) {
      // Walks from the last position to the first, so where scale ranges overlap, the theme latest
      // in drawing order wins. maxScale is the lower bound and minScale the upper: maxScale 1000
      // and minScale 50000 match 1000, 20000 and 50000 but not 60000. No match, or no themes,
      // gives null.
      ThemeDescriptor theme = (ThemeDescriptor) cache.get((String) order.get(i));
      if ((currentScale >= theme.maxScale) && (currentScale <= theme.minScale))
        return theme.name;
    }
    return null;
  }
  /**
   * <!-- setThemeScale -------------------------------------------------------------------------->
   *
   * Set the scale range for a theme being rendered.
   * 
   * @param themeName Theme name.
   * @param minScale New minimum scale value.
   * @param maxScale New maximum scale value.
   */
  public void setThemeScale(String themeName, double minScale, double maxScale)
  {
    // Both values are stored without being compared; getActiveTheme reads them as maxScale <=
    // scale <= minScale, so minScale must be the larger number for the theme to match any scale.
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.maxScale = maxScale;
    theme.minScale = minScale;
  }
  /**
   * <!-- setThemeLabelScale -------------------------------------------------------------------------->
   *
   * Set the label scale range for a theme being rendered.
   * 
   * @param themeName Theme name.
   * @param minLabelScale New minimum label scale value.
   * @param maxLabelScale New maximum label scale value.
   */
  public void setThemeLabelScale(String themeName, double minLabelScale, double maxLabelScale)
  {
    // Stored as given with no ordering check; an unknown name is ignored.
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.maxLabelScale = maxLabelScale;
    theme.minLabelScale = minLabelScale;
  }
  /**
   * <!-- setThemeScaleMode -------------------------------------------------------------------------->
   *
   * Set the scale mode, map viewer native or ratio
   * 
   * @param themeName Theme name.
   * @param scaleMode The scale mode.
   */
  public void setThemeScaleMode(String themeName, String scaleMode)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Default first, then overwritten: null, "native" or any other text give MAPVIEWER_NATIVE, and
    // only "ratio" in any case gives RATIO.
    theme.scaleType="MAPVIEWER_NATIVE";
    if ((null != scaleMode) && (scaleMode.equalsIgnoreCase("RATIO"))) {
      theme.scaleType="RATIO";
    }
  }
  /**
   * <!-- setThemeFastUnpickle ------------------------------------------------------------------>
   *
   * Set fast unpickle to speed up the data loading for a theme
   * 
   * @param themeName Theme name.
   * @param fastUnpickle fast unpickle flag.
   */
  public void setThemeFastUnpickle(String themeName, boolean fastUnpickle)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    // A plain flag copy; unknown names return silently, as in every null-checked setter here.
    theme.fastUnpickle = fastUnpickle;
  }
  /**
   * <!-- setThemeReorientLines ------------------------------------------------------------------>
   *
   * Set reorientLines flag 
   * 
   * @param themeName Theme name.
   * @param reorientLines reorientLines flag.
   */
  public void setThemeReorientLines(String themeName, boolean reorientLines)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    // Flag stored as given; an unknown name changes nothing.
    theme.reorientLines = reorientLines;
  }
  /**
   * <!-- setThemeUpsideDownLabels ------------------------------------------------------------------>
   *
   * Set upsideDownLabels which allows to render labels in different directions 
   * 
   * @param themeName Theme name
   * @param upsideDownLabels allows labels to render in different direction flag.
   */
  public void setThemeUpsideDownLabels(String themeName, boolean upsideDownLabels)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    // Flag stored as given; an unknown name changes nothing.
    theme.upsideDownLabels = upsideDownLabels;
  }
  /**
   * <!-- setGeoRasterThemePolygonMask ------------------------------------------------------------------>
   *
   * Set the polygon mask of GeoRasterThemes to limit the stuff you are allowed to see from underlying rasters. 
   * 
   * @param polygonMask Array defining the polygon mask.
   */
  public void setGeoRasterThemePolygonMask(String themeName, double polygonMask[])
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The caller's array itself is stored, so changing its elements afterwards changes the mask
    // too; passing null sets the field to null.
    theme.polygonMask = polygonMask;
  }
  /**
   * <!-- setGeoRasterThemePolygonMaskSRID ------------------------------------------------------------>
   *
   * Set the polygon mask SRID with GeoRasterThemes to limit the stuff you are allowed to see from underlying rasters. 
   * 
   * @param polygonMaskSRID SRID of the polygon mask.
   */
  public void setGeoRasterThemePolygonMaskSRID(String themeName, int polygonMaskSRID)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The SRID is stored as an int directly, with none of the string parsing the adders do.
    theme.polygonMaskSRID = polygonMaskSRID;
  }
  /**
   * <!-- setGeoRasterThemeTransparentNODATA ----------------------------------------------------------------->
   *
   * This method sets if the NODATA parts of the image should be transparent or not.
   * 
   * @param themeName Name of the theme.
   * @param transparentNodata Flag to identify if the no-data parts of the images should be transparent or not.
   */
  public void setGeoRasterThemeTransparentNODATA(String themeName, boolean transparentNodata)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.transparentNodata = transparentNodata;
  }
  /**
   * <!-- setGeoRasterThemeAlphaBand ----------------------------------------------------------------->
   *
   * This method sets the alpha band of the GeoRaster theme to be rendered.
   * 
   * @param themeName Name of the theme.
   * @param band The band to be set as the active alpha channel.
   */
  public void setGeoRasterThemeAlphaBand(String themeName, int band)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Band number stored unchecked; this class doesn't compare it with the theme's bands text.
    theme.alphaBand = band;
  }
  /**
   * <!-- setGeoRasterThemeBitmapMasks ----------------------------------------------------------------->
   *
   * This method sets the bitmap masks of the GeoRaster theme to be rendered.
   * 
   * @param themeName Name of the theme.
   * @param bitmapMasks The bitmap masks to be set.
   */
  public void setGeoRasterThemeBitmapMasks(String themeName, GeoRasterBitmapMask[] bitmapMasks)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The caller's array is stored itself, not copied.
    theme.bitmapMasks = bitmapMasks;
  }
  /**
   * <!-- setGeoRasterThemeReprojectionMode ----------------------------------------------------------------->
   *
   * This method sets the reprojection mode of the GeoRaster theme to be rendered.
   * 
   * @param themeName Name of the theme.
   * @param reprojMode reprojection mode
   */
  public void setGeoRasterThemeReprojectionMode(String themeName, String reprojMode)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // null or "bilinear" give BILINEAR; "nn", "cubic", "average4" and "average16" in any case map
    // to their upper-case forms; anything else, such as "linear", also falls back to BILINEAR, so
    // the field always ends up holding one of five values.
    if ((null == reprojMode) || (reprojMode.equalsIgnoreCase("BILINEAR"))) {
      theme.reprojMode="BILINEAR";
    }
    else if (reprojMode.equalsIgnoreCase("NN")) {
      theme.reprojMode="NN";      
    }
    else if (reprojMode.equalsIgnoreCase("CUBIC")) {
      theme.reprojMode="CUBIC";      
    }
    else if (reprojMode.equalsIgnoreCase("AVERAGE4")) {
      theme.reprojMode="AVERAGE4";      
    }
    else if (reprojMode.equalsIgnoreCase("AVERAGE16")) {
      theme.reprojMode="AVERAGE16";      
    }
    else
      theme.reprojMode="BILINEAR";      
  }
  /**
   * <!-- setGeoRasterThemeRenderInterpolationHint ----------------------------------------------------------------->
   *
   * This method sets the interpolation hint used for rendering the GeoRaster theme.
   * 
   * @param themeName Name of the theme.
   * @param interpolationHint interpolation hint
   */
  public void setGeoRasterThemeRenderInterpolationHint(String themeName, String interpolationHint)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // null or unknown text such as "nearest" gives NEAREST_NEIGHBOR; "bilinear", "cubic" and
    // "cubic2" in any case give their upper-case names, so the field always holds one of four
    // values.
    if ((null == interpolationHint) || (interpolationHint.equalsIgnoreCase("NEAREST_NEIGHBOR"))) {
      theme.renderInterpolationHint="NEAREST_NEIGHBOR";
    }
    else if (interpolationHint.equalsIgnoreCase("BILINEAR")) {
      theme.renderInterpolationHint="BILINEAR";
    }
    else if (interpolationHint.equalsIgnoreCase("CUBIC")) {
      theme.renderInterpolationHint="CUBIC";      
    }
    else if (interpolationHint.equalsIgnoreCase("CUBIC2")) {
      theme.renderInterpolationHint="CUBIC2";      
    }
    else
      theme.renderInterpolationHint="NEAREST_NEIGHBOR";      
  }
  /**
   * <!-- setGeoRasterThemeFilterReprojectionResult ----------------------------------------------------------------->
   *
   * This method sets the filter reprojection result hint used for rendering the GeoRaster theme.
   * 
   * @param themeName Name of the theme.
   * @param filterReprojResult filter reprojection result flag
   */
  public void setGeoRasterThemeFilterReprojectionResult(String themeName, boolean filterReprojResult)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Flag stored as given; an unknown name changes nothing.
    theme.filterReprojResult = filterReprojResult;
  }
  /**
   * <!-- setAnnoTextThemeExpressionColumn ----------------------------------------------------------------->
   *
   * This method sets the expression column used for rendering the AnnoText theme.
   * 
   * @param themeName Name of the theme.
   * @param exprColumn expression column
   */
  public void setAnnoTextThemeExpressionColumn(String themeName, String exprColumn)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Check if it's AnnotationText theme
    if (theme.type != 12) {
    	// Any other type leaves the descriptor unchanged; addAnnotationTextTheme never sets
    	// labelColumn, so the expression column doesn't displace another value there.
    	return;
    }
    // Use labelColumn to store exprColumn
    theme.labelColumn = exprColumn;
  }
  /**
   * <!-- setThemeSimplifyShapes ----------------------------------------------------------------->
   *
   * This method sets the flag to draw the geometries in this theme with the simplified shapes.
   * 
   * @param themeName Name of the theme.
   * @param simplifiedShapes If the geometries for this theme should be simplified
   */
  public void setThemeSimplifyShapes(String themeName, boolean simplifiedShapes)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Flag stored as given; an unknown name changes nothing.
    theme.simplifiedShapes = simplifiedShapes;
  }
  /**
   * <!-- setThemeMinDistForSVG ----------------------------------------------------------------->
   *
   * This method sets the minimum distance in pixels between two geometries/labels/styles..
   * 
   * @param themeName Name of the theme.
   * @param minDistBetweenPoints The minimum distance.
   */
  public void setThemeMinDistForSVG(String themeName, double minDistBetweenPoints)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The distance is stored without checking its sign or size.
    theme.minDistBetweenPoints = minDistBetweenPoints;
  }
  /**
   * <!-- setThemeVisibleInSVG ----------------------------------------------------------------->
   *
   * This method sets wether the theme should be visible in SVG.
   * 
   * @param themeName Name of the theme.
   * @param visibleInSVG The visibility flag.
   */
  public void setThemeVisibleInSVG(String themeName, boolean visibleInSVG)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // isVisibleInSVG reads this same flag back.
    theme.visibleInSVG = visibleInSVG;
  }
  /**
   * <!-- setThemeFixedLabelInSVG ----------------------------------------------------------------->
   *
   * This method sets wether the theme's labels are fixed in SVG.
   * 
   * @param themeName Name of the theme.
   * @param fixedSVGLabel The fixed label flag. 
   */
  public void setThemeFixedLabelInSVG(String themeName, boolean fixedSVGLabel)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.fixedSVGLabel = fixedSVGLabel;
  }
  /**
   * <!-- setThemeSelectableInSVG ----------------------------------------------------------------->
   *
   * This method sets wether the theme's geometries should be selectable in SVG images.
   * 
   * @param themeName Name of the theme.
   * @param selectableInSVG The selectable flag.
   */
  public void setThemeSelectableInSVG(String themeName, boolean selectableInSVG)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.selectableInSVG = selectableInSVG;
  }
  /**
   * <!-- setThemePartOfBaseMapInSVG ----------------------------------------------------------------->
   *
   * This method sets wether the theme's geometries should be rendered as a part of the base map.
   * 
   * @param themeName Name of the theme.
   * @param partOfBaseMap The base map flag.
   */
  public void setThemePartOfBaseMapInSVG(String themeName, boolean partOfBaseMap)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.partOfBaseMap = partOfBaseMap;    
  }
  /**
   * <!-- setThemeOnClickInSVG ----------------------------------------------------------------->
   *
   * This method can be used for setting the reaction to a click on an SVG geometry.
   * 
   * @param themeName Name of the theme.
   * @param onClickInSVG The string containing the java script to be executed.
   */
  public void setThemeOnClickInSVG(String themeName, String onClickInSVG)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The script text is stored verbatim; this class neither checks nor escapes it, and the mouse
    // handlers below follow the same rule.
    theme.onClickInSVG = onClickInSVG;
  }
  /**
   * <!-- setThemeOnMouseMoveInSVG ----------------------------------------------------------------->
   *
   * This method can be used for setting the reaction to a mouse move on an SVG geometry.
   * 
   * @param themeName Name of the theme.
   * @param onMouseMoveInSVG The string containing the java script to be executed.
   */
  public void setThemeOnMouseMoveInSVG(String themeName, String onMouseMoveInSVG)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.onMouseMoveInSVG = onMouseMoveInSVG;
  }
  /**
   * <!-- setThemeOnMouseOverInSVG ----------------------------------------------------------------->
   *
   * This method can be used for setting the reaction to a mouse over on an SVG geometry.
   * 
   * @param themeName Name of the theme.
   * @param onMouseOverInSVG The string containing the java script to be executed.
   */
  public void setThemeOnMouseOverInSVG(String themeName, String onMouseOverInSVG)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.onMouseOverInSVG = onMouseOverInSVG;
  }
  /**
   * <!-- setThemeOnMouseOutInSVG ----------------------------------------------------------------->
   *
   * This method can be used for setting the reaction to a mouse out on an SVG geometry.
   * 
   * @param themeName Name of the theme.
   * @param onMouseOutInSVG The string containing the java script to be executed.
   */
  public void setThemeOnMouseOutInSVG(String themeName, String onMouseOutInSVG)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.onMouseOutInSVG = onMouseOutInSVG;
  }
  /**
   * <!-- setJDBCThemeKeyColumn -------------------------------------------------------------------------------
   *
   * Set the Key Column of a Dynamic JDBC theme.
   * 
   * @param themeName Theme name.
   * @param keyColumn Name of the Key column.
   */
  public void setJDBCThemeKeyColumn(String themeName, String keyColumn)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The same field addCustomGeometryTheme fills from its keyColumn argument.
    theme.keyColumn = keyColumn;
  }
  /**
   * <!-- setJDBCThemeHiddenInfoDef ---------------------------------------------------------------------------
   *
   * Set the hidden info definition of a Dynamic JDBC theme.
   * 
   * @param themeName Name of the theme.
   * @param hiddenInfoDef The hidden info definition. 
   */
  public void setJDBCThemeHiddenInfoDef(String themeName, String hiddenInfoDef)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.hiddenInfoDef = hiddenInfoDef;
  }
  /**
   * <!-- setThemeUnitAndResolution ------------------------------------------------------------------>
   *
   * Set the image resolution unit and resolution of a theme
   * 
   * @param themeName Theme name.
   * @param imageResUnit Image map unit.
   * @param imageResolution Image resolution.
   */
  public void setThemeUnitAndResolution(String themeName, String imageResUnit, double imageResolution)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.imageResUnit = imageResUnit;
    // Unit and resolution are set together, so passing one always overwrites the other too.
    theme.imageResolution = imageResolution;
  }
  /**
   * <!-- setThemeAlpha ------------------------------------------------------------------>
   *
   * Set the alpha value for images
   * 
   * @param themeName Theme name.
   * @param imageAlpha Image alpha value.
   */
  public void setThemeAlpha(String themeName, float imageAlpha)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    // imageAlpha and opacity are separate fields, set by this and the next setter; neither checks
    // the range of the float it stores.
    theme.imageAlpha = imageAlpha;
  }
  /**
   * <!-- setThemeTransparency ------------------------------------------------------------------>
   *
   * Set the opacity value for a theme
   * 
   * @param themeName Theme name.
   * @param opacity The opacity value.
   */
  public void setThemeTransparency(String themeName, float opacity)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    theme.opacity = opacity;
  }
  /**
   * <!-- setThemeRequestTimeout --------------------------------------------------------------------->
   *
   * Set the request timeout for themes; negative values become 0.
   * 
   * @param themeName Theme name.
   * @param requestTimeout The request timeout.
   */
  public void setThemeRequestTimeout(String themeName, long requestTimeout)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    // Zero stays 0 and positive values are kept: -5 stores 0, 3000 stores 3000.
    theme.requestTimeout = ((requestTimeout > 0) ? requestTimeout : 0);
  }
  /**
   * <!-- setThemeWorkspace ---------------------------------------------------------------------------------->
   *
   * Set the workspace of version enabled tables.
   * 
   * @param themeName Theme name.
   * @param workspaceName :the name of the workspace that will be used when fetching 
   * and rendering a version enabled table. 
   */
  public void setThemeWorkspace(String themeName, String workspaceName)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The workspace name and the saved point, date and date format set by the next setters are
    // separate fields, each stored as given.
    theme.workspaceName = workspaceName;
  }
  /**
   * <!-- setThemeWorkspaceSavedPoint ---------------------------------------------------------------------------------->
   *
   * Set the workspace saved point for a version enabled tables.
   * 
   * @param themeName Theme name.
   * @param workspaceSavedPoint :corresponding save point of the workspace.
   */
  public void setThemeWorkspaceSavedPoint(String themeName, String workspaceSavedPoint)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.workspaceSavedPoint = workspaceSavedPoint;
  }
  /**
   * <!-- setThemeWorkspaceDate ---------------------------------------------------------------------------------->
   *
   * Set the date for data to be retrieved after.
   * 
   * @param themeName Theme name.
   * @param workspaceDate :The workspace date value.
   */
  public void setThemeWorkspaceDate(String themeName, String workspaceDate)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.workspaceDate = workspaceDate;
  }
  /**
   * <!-- setThemeWorkspaceDateFormat ---------------------------------------------------------------------------------->
   *
   * Set the date format for workspace date.
   * 
   * @param themeName Theme name.
   * @param workspaceDateFormat :The date format for workspace date value provided. 
   * @param workspaceDateNlsParam :The NLS date settings for the workspace date. 
   * @param workspaceDateTsWtz: If set to TRUE, the workspace date value will be mapped to Timestamp with time zone. 
   * If set to FALSE, the workspace date value will be mapped to Timestamp.
   */
  public void setThemeWorkspaceDateFormat(String themeName, String workspaceDateFormat,
      String workspaceDateNlsParam, boolean workspaceDateTsWtz)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.workspaceDateFormat = workspaceDateFormat;
    theme.workspaceDateNlsParam = workspaceDateNlsParam;
    // Three related values set together; workspaceDateTsWtz is stored whether or not a workspace
    // date was set.
    theme.workspaceDateTsWtz = workspaceDateTsWtz;
  }
  /**
   * <!-- setThemePixelsForGeneralizedView -------------------------------------------------------------------------------
   *
   * Set the theme pixel size for drawing in generalized views.
   * 
   * @param themeName Theme name.
   * @param minimumFeatureSizePx The minimum feature size to be drawn in the generalized view. 
   */
  public void setThemePixelsForGeneralizedView(String themeName, int minimumFeatureSizePx)
  {
    ((ThemeDescriptor) cache.get(themeName)).minimumFeatureSizePx = minimumFeatureSizePx;
  }
  /**
   * <!-- setPredefinedThemeParameters -------------------------------------------------------------------------------
   *
   * Set parameters for predefined theme.
   * 
   * @param themeName Theme name.
   * @param parameters Runtime parameters for a predefined theme. 
   */
  public void setPredefinedThemeParameters(String themeName, Object[] parameters)
  {
    ((ThemeDescriptor) cache.get(themeName)).dynamicParameters = parameters;
  }
  /**
   * <!-- setThemeRuntimeParameters -------------------------------------------------------------------------------
   *
    * Set runtime parameters for predefined theme and custom geometry theme.
   * 
   * @param themeName Theme name.
   * @param parameters Runtime properties for a custom geometry theme. 
   */
  public void setThemeRuntimeParameters(String themeName, Properties parameters)
  {
    ((ThemeDescriptor) cache.get(themeName)).providerRuntimeProperties = parameters;
  }
  /**
   * <!-- setThemeRenderLabels -------------------------------------------------------------------------------
   *
   * Set the render labels flag of a theme.
   * 
   * @param themeName Theme name.
   * @param renderLabels Whether labels should be rendered.
   */
  public void setThemeRenderLabels(String themeName, boolean renderLabels)
  {
    ((ThemeDescriptor) cache.get(themeName)).renderLabels = renderLabels;
  }
  /**
   * <!-- setThemeFetchSize -------------------------------------------------------------------------------
   *
   * Set the fetch size of a theme.
   * 
   * @param themeName Theme name.
   * @param fetchSize Number of rows of result set to fetch from db in one roundtrip.
   */
  public void setThemeFetchSize(String themeName, int fetchSize)
  {
    ((ThemeDescriptor) cache.get(themeName)).fetchSize = fetchSize;
  }
  /**
   * <!-- setThemeRenderingRules ------------------------------------------------------------------------->
   *
   * Set theme rendering rules for enableing theme dependant styling.
   * 
   * @param themeName Theme name.
   * @param renderRules  Rules for rendering theme dependant.
   */
  public void setThemeRenderingRules(String themeName, RenderingRule[][] renderRules)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    // The caller's two-level array is stored itself, not copied.
    theme.renderRules = renderRules;
  }
  /**
   * <!-- setThemeAuthentication --------------------------------------------------------------------------->
   *
   * Set authentication data of a theme.
   * 
   * @param themeName Theme name.
   * @param authUser User name.
   * @param authPassword User password.
   */
  public void setThemeAuthentication(String themeName, String authUser, String authPassword)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // User and password are both overwritten together, even when one of them is null.
    theme.authUser = authUser;
    theme.authPassword = authPassword;
  }
  /**
   * <!-- setNoRepetitiveLabel  ----------------------------------------------------------------------------------->
   *
   * Set / Reset no repetitive label for point map/theme
   * 
   * @param themeName Theme name.
   * @param noRepetitiveLabel The flag value.
   */
  public void setNoRepetitiveLabel(String themeName, boolean noRepetitiveLabel)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.noRepetitiveLabel = noRepetitiveLabel;
  }
  /**
   * <!-- setAllowNakedPoints  ----------------------------------------------------------------------------------->
   *
   * Set / Reset allowNakedPoints
   * 
   * @param themeName Theme name.
   * @param allowNakedPoints The flag value.
   */
  public void setAllowNakedPoints(String themeName, boolean allowNakedPoints)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.allowNakedPoints = allowNakedPoints;
  }
  /**
   * <!-- addGeoRasterThemeOperation  ----------------------------------------------------------------------------------->
   *
   * Add Operation to GeoRaster Theme
   * 
   * @param themeName Theme name.
   * @param operation Operation name 
   */
  public void addGeoRasterThemeOperation(String themeName, String operation) {
    // A null theme or operation name returns early, before the cache is consulted.
    if ((null == themeName) || (null == operation)) 
      return;
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // check if we already have that operation in the array
    if (null == theme.operationNames) {
      // create a new array for operationNames and store the name in it as first element
      theme.operationNames = new String[1];
      // First operation for this theme: a one-element array.
      theme.operationNames[0] = operation;
    }
    else {
      int numExistingOperations = theme.operationNames.length;
      // Existing names are copied into a Vector so contains can test for the new one; equals is
      // used, so "Foo" and "foo" count as different operations.
      Vector vectOps = new Vector();
      for (int opIndex = 0; opIndex < numExistingOperations; opIndex++)
        vectOps.add(theme.operationNames[opIndex]);
      // Already listed: return without rebuilding, so each operation appears only once.
      if (vectOps.contains(operation))
        return;
      else {
        // The new name is appended after the existing ones and the array rebuilt: ["a","b"] plus
        // "c" gives ["a","b","c"].
        vectOps.add(operation);
        // copy the list back to its array
        theme.operationNames = (String[]) vectOps.toArray(new String[vectOps.size()]);
      }
    }
  }
  /**
   * <!-- addGeoRasterThemeOperation  ----------------------------------------------------------------------------------->
   *
   * Add Operation To GeoRaster Theme
   * 
   * @param themeName Theme name.
   * @param operation Operation name 
   * @param paramName  Parameter name
   * @param paramValue  Parameter's value
   */
  public void addGeoRasterThemeOperation(String themeName, String operation, String paramName, String paramValue) {
    // Any null argument returns early, so a parameter value can't be cleared by passing null.
    if ((null == themeName) || (null == operation) || (null == paramName) || (null == paramValue)) 
      return;
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    
    // check if we don't have a map at all
    if (null == theme.operationParameters) {
      // create a new hashtable to store the parameters per operation
      theme.operationParameters = new Hashtable<>();
    }
    // check if we already have that operation
    Hashtable tabParams = (Hashtable) theme.operationParameters.get(operation);
    // operationParameters maps each operation name to its own table of parameter name to value,
    // created on first use. After the value is stored, the two-argument overload is called so the
    // operation also appears in operationNames; its duplicate check keeps a second parameter for
    // the same operation from listing the name twice.
    if (null == tabParams) {
      // create a new map for the parameters
      tabParams = new Hashtable<>();
      // store the parameters in the operation's table
      theme.operationParameters.put(operation, tabParams);
    }
    // put/update the parameter for the operation
    tabParams.put(paramName, paramValue);
    // make sure the operation is added  
    addGeoRasterThemeOperation(themeName, operation);
  }
  /**
   * <!-- deleteAllGeoRasterThemeOperations  ----------------------------------------------------------------------------------->
   *
   * Delete all operations from GeoRaster Theme
   * 
   * @param themeName Theme name.
   */
  public void deleteAllGeoRasterThemeOperations(String themeName) {
    // Drops both the name list and the parameter tables, leaving the theme with no operations.
    if (null == themeName) 
      return;
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.operationNames = null;
    theme.operationParameters = null;
  }
  /**
   * <!-- removeGeoRasterThemeOperation  ----------------------------------------------------------------------------------->
   *
   * Remove Operation From GeoRaster Theme
   * 
   * @param themeName Theme name.
   * @param operation Operation name 
   */
  public void removeGeoRasterThemeOperation(String themeName, String operation) {
    if ((null == themeName) || (null == operation)) {
      return;
    }
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }

    // delete the entry in the parameters table, that contains the parameters for this operation
    if (null != theme.operationParameters) {
      // Parameters are removed first, before the name is checked: the table for the operation goes
      // even if operationNames doesn't list it, and the whole map becomes null once empty.
      theme.operationParameters.remove(operation);
      // check if we have to remove the hashtable at all
      if (0 == theme.operationParameters.size())
        theme.operationParameters = null;
    }
    // check if we have such an operation
    if (null != theme.operationNames) {
      // get the current number of operations
      int numExistingOperations = theme.operationNames.length;
      // copy the old names to a vector
      Vector vectOps = new Vector();
      // Names are copied into a Vector to find and drop the operation; if it was the last one the
      // array becomes null instead of empty, the same null addGeoRasterThemeOperation treats as no
      // operations yet.
      for (int opIndex = 0; opIndex < numExistingOperations; opIndex++)
        vectOps.add(theme.operationNames[opIndex]);
      if (!vectOps.contains(operation))
        return;
      else {
        vectOps.remove(operation);
        if (vectOps.size() > 0)
          theme.operationNames = (String[]) vectOps.toArray(new String[vectOps.size()]);
        else
          theme.operationNames = null;
      }
    }
  }
  
  /**
   * <!-- getGeoRasterThemeOperationNames  ----------------------------------------------------------------------------------->
   *
   * Gets the operation names from GeoRaster Theme
   * 
   * @param themeName Theme name.
   */
  public String[] getGeoRasterThemeOperationNames(String themeName) {
    if (null == themeName) 
      return null;
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return null;
    }
    // Returns the stored array itself, so changing its elements changes the theme's operations.
    return theme.operationNames;
  }
  /**
   * <!-- getGeoRasterThemeOperationParameters ----------------------------------------------------------------------------------->
   *
   * This method gets the parameters for a certain operation of a GeoRaster theme
   * 
   * @param themeName Theme name.
   * @param operation Operation name 
   */
  public Hashtable getGeoRasterThemeOperationParameters(String themeName, String operation) {
    if ((null == themeName) || (null == operation)) 
      return null;
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return null;
    }
    // Returns the inner table for one operation, or null when there are no parameters at all or
    // none for this operation.
    if (theme.operationParameters != null)
      return (Hashtable)theme.operationParameters.get(operation);
    return null;
  }
  /**
   * <!-- getThemeNames ---------------------------------------------------------------->
   *
   * This method returns the list of the themes names
   * 
   * @return a list of the themes names/null for zero.
   */
  public String[] getThemeNames() {
    // No themes gives null, not an empty array; otherwise the names come in drawing order.
    if (order.size() == 0)
      return null;
    return (String[]) order.toArray(new String[order.size()]);
  }
  /**
   * <!-- setNetworkThemeMultipleDirectionMarker ------------------------------------------------------------------>
   *
   * Set multiple direction marker
   * 
   * @param themeName Theme name.
   * @param multipleDirMarker The flag value.
   */
  public void setNetworkThemeMultipleDirectionMarker(String themeName, boolean multipleDirMarker)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    theme.multipleMarker = multipleDirMarker;
  }
  /**
   * <!-- setNetworkThemeBiDirectionMarker ------------------------------------------------------------------>
   *
   * Set bidirection direction marker
   * 
   * @param themeName Theme name.
   * @param biDirectionStyle The style for bidirectional links.
   */
  public void setNetworkThemeBiDirectionMarker(String themeName, String biDirectionStyle)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // The style name is stored as given; an unknown theme name changes nothing.
    theme.bidirectionStyle = biDirectionStyle;
  }
  /**
   * <!-- setNetworkThemeLabels ------------------------------------------------------------------>
   *
   * Set labels for Network Theme
   * 
   * @param themeName Theme name.
   * @param linksLabelStyle the link label style
   * @param linksLabelColumn the link label column
   * @param nodesLabelStyle the node label style
   * @param nodesLabelColumn the node label column
   * @param pathsLabelStyle the path label style
   * @param pathsLabelColumn the path label column
   */
  public void setNetworkThemeLabels(String themeName, String linksLabelStyle, String linksLabelColumn,
      String nodesLabelStyle, String nodesLabelColumn,
      String pathsLabelStyle, String pathsLabelColumn)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // All six label values are replaced together, so a null argument clears that one.
    theme.linksLabelStyle = linksLabelStyle;
    theme.linksLabelColumn = linksLabelColumn;
    theme.nodesLabelStyle = nodesLabelStyle;
    theme.nodesLabelColumn = nodesLabelColumn;
    theme.pathsLabelStyle = pathsLabelStyle;
    theme.pathsLabelColumn = pathsLabelColumn;
  }
  /**
   * <!-- setNetworkThemeDirectionMarkerSize ------------------------------------------------------------------>
   *
   * Set direction marker size with a specific unit
   * 
   * @param themeName Theme name.
   * @param directionMarkerSize the direction marker size
   * @param directionMarkerSizeUnit the direction marker size unit
   */
  public void setNetworkThemeDirectionMarkerSize(String themeName, double directionMarkerSize, String directionMarkerSizeUnit)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Writes the same field the network adders fill with an int size, now together with a unit.
    theme.directionMarkerSize = directionMarkerSize;
    theme.directionMarkerSizeUnit = directionMarkerSizeUnit;
  }
  /**
   * <!-- setNetworkThemeNodeMarkerSize ------------------------------------------------------------------>
   *
   * Set node marker size with a specific unit
   * 
   * @param themeName Theme name.
   * @param nodeMarkerSize the node marker size
   * @param nodeMarkerSizeUnit the node marker size unit
   */
  public void setNetworkThemeNodeMarkerSize(String themeName, double nodeMarkerSize, String nodeMarkerSizeUnit)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Writes the field the network adders fill with an int, now as a double with a unit.
    theme.nodeMarkerSize = nodeMarkerSize;
    theme.nodeMarkerSizeUnit = nodeMarkerSizeUnit;
  }
  /**
   * <!-- setJDBCThemePointColumns -------------------------------------------------------------------------------
   *
   * Set X- and Y- Columns for JDBCThemes of type Point.
   * 
   * @param xColumn Name of X column.
   * @param yColumn Name of Y column.
   */
  public void setJDBCThemePointColumns(String themeName, String xColumn, String yColumn)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Both columns set together; an unknown theme name changes nothing.
    theme.xColumn = xColumn;
    theme.yColumn = yColumn;
  }
  /**
   * <!-- setTitle ---------------------------------------------------------------------------------------------------------------->
   *
   * This method is used to set the title of the map for display in generated maps.
   * 
   * @param title The map title.
   */
  public void setTitle(String title) {
    this.title = title;
  }
  /**
   * <!-- getTitle ---------------------------------------------------------------------------------------------------------------->
   *
   * This method is used to get the title of the map for display in generated maps.
   * 
   * @return the map title.
   */
  public String getTitle() {
    return title;
  }
  /**
   * <!-- setWrapAround ---------------------------------------------------------------------------------------------------------->
   *
   * This method is used to set the wrap around or not flag of the map. 
   * 
   * @param wrapAround The flag if the SVG map should render wrap around or not.
   */
  public void setWrapAround(boolean wrapAround) {
    this.wrapAround = wrapAround;
  }
  /**
   * <!-- getWrapAround ---------------------------------------------------------------------------------------------------------->
   *
   * This method is used to get the wrap around or not flag of the map. 
   * 
   * @return the state of the wrap around flag.
   */
  public boolean getWrapAround() {
    return wrapAround;
  }
  /**
   * <!-- setBaseMap ---------------------------------------------------------------------------------------------------------------->
   *
   * This method is used to set the base map for display in generated maps.
   * 
   * @param baseMap The base map.
   */
  public void setBaseMap(String baseMap) {
    this.baseMap = baseMap;
  }
  /**
   * <!-- getBaseMap ---------------------------------------------------------------------------------------------------------------->
   *
   * This method is used to get the base map for display in generated maps.
   * 
   * @return the base map.
   */
  public String getBaseMap() {
    return baseMap;
  }
  /**
   * <!-- setMapDataSource ---------------------------------------------------------------------------------------------------------------->
   *
   * This method is used to set the map data source that ties the theme data sources to an
   * actual data source.
   * 
   * @param mapDataSource The name of the mapDataSource. 
   */
  public void setMapDataSource(String mapDataSource) {
    this.mapDataSource = mapDataSource;
  }
  /**
   * <!-- getMapDataSource ---------------------------------------------------------------------------------------------------------------->
   *
   * This method is used to get the map data source that ties the theme data sources to an
   * actual data source.
   * 
   * @return the name of the mapDataSource. 
   */
  public String getMapDataSource() {
    return mapDataSource;
  }
  
  /**
   * Returns true if the map definition holds any themes.
   *
   * @return True if there are themes, false otherwise
   */
  public boolean hasThemes()
  {
    // Counts the cache, not the order; the add methods keep both in step.
    if (cache.size() > 0)
      return true;
    else
      return false;
  } // hasThemes.
  
  /**
   * Returns a list of all themes part of the thematic map.
   * 
   * @return a list of all themes part of the thematic map, null for none.
   */
  public ThemeDescriptor[] getThemes()
  {
    if (hasThemes()) {

      // The array is sized from the cache but filled by walking the order, with j always equal to
      // i, so position i holds the descriptor for the i-th name: order [roads, rivers] gives
      // [roads' descriptor, rivers' descriptor]. No themes gives null, not an empty array.
      ThemeDescriptor[] themeArray = new ThemeDescriptor[cache.size()];
      int j = 0;
      // Retrieve the themes from the order vector.
      for (int i = 0; i < order.size(); i++, j++) {
        themeArray[j] = getThemeDescriptor((String) order.get(i));
      }

      return themeArray;
    }
    else
      return null;

  } // getThemes.
  
  private void writeObject(ObjectOutputStream o)
	  throws IOException 
  {
	  // The write sequence must match readObject exactly; no defaultWriteObject call is made, so
	  // these six values form the whole stream.
	  o.writeObject(cache);
	  o.writeObject(order);
	  o.writeObject(title);
	  o.writeObject(baseMap);
	  o.writeObject(mapDataSource);
	  o.writeBoolean(wrapAround);
  }
  private void readObject(ObjectInputStream o)
	  throws IOException, ClassNotFoundException 
  {
	  // Reads back in the write sequence with casts, so a stream laid out differently fails with
	  // ClassCastException.
	  cache = (ThemeCache)o.readObject();
	  order = (ThemeOrder)o.readObject();
	  title = (String)o.readObject();
	  baseMap = (String)o.readObject();
	  mapDataSource = (String)o.readObject();
	  wrapAround = o.readBoolean();
  }
  
  /**
   *  Sets the flag to indicate if the theme has to snap to a tile scale. 
   *  
   *  @param themeName The name of the theme to set the flag on.
   *  @param snapToTileScale Boolean to indicate if the theme
   *  has to snap to a tile scale.
   */
  public void setSnapToTileScale(String themeName, boolean snapToTileScale) {
    // Writes snapToTileScale, the field predefined and WMTS themes use; MapCache themes keep their
    // flag in snapToCacheScale, which this leaves alone.
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
      return;
    }
    theme.snapToTileScale = snapToTileScale;
  }
  /**
   * <!-- setTileResizingOption -------------------------------------------------------------------------------
   *
   * Set the tile resizing option for a map tile layer
   * 
   * @param themeName Theme name.
   * @param tileResizingOption the tile resizing mode
   */
  public void setTileResizingOption(String themeName, String tileResizingOption)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Stored as given; predefined and WMTS themes also set this field when added.
    theme.tileResizingOption = tileResizingOption;
  }
  /**
   * <!-- setCurrentThreads -------------------------------------------------------------------------------
   *
   * Set the number of threads for a map tile layer
   * 
   * @param themeName Theme name.
   * @param currentThreads the number of threads
   */
  public void setCurrentThreads(String themeName, int currentThreads)
  {
    ThemeDescriptor theme = (ThemeDescriptor) cache.get(themeName);
    if (theme == null) {
    	return;
    }
    // Stored without a range check, so 0 or a negative count is kept.
    theme.currentThreads = currentThreads;
  }
  @Override
  public String toString() {
    // Starts with room for 256 characters and grows as needed; null map-wide values print as
    // "null". Themes come from getThemes, so they are listed in drawing order, each through the
    // descriptor's own toString.
    StringBuffer toStr = new StringBuffer(256);
    toStr.append(" MapDefinition=");
    toStr.append("\n  baseMap="+ baseMap);
    toStr.append("\n  mapDataSource="+ mapDataSource);
    toStr.append("\n  title="+ title);
    if (hasThemes()) {
      ThemeDescriptor td[] = getThemes();
      for (int i=0; i < td.length; i++) 
        toStr.append("\n  theme ["+ i +"]="+ td[i]);
    }
    return toStr.toString();
  }
}
