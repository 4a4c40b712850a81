package oracle.mapviewer.share;

/**
 * This class represents a meta data for a spatial vector theme. A theme can be
 * based on a geometry, topology, network column/table.
 * 
 */
public class MVThemeMetadata {

	// type of the theme
	/**
	 * indicates that the type of this theme is spatial annotation.
	 */
	public static String ANNOTATION_TYPE = "annotation";

	/**
	 * indicates that the type of this theme is a custom geometry based theme.
	 */
	public static String CUSTOMGEOM_TYPE = "customgeom";

	/**
	 * indicates that the type of this theme is a geometry based theme.
	 */
	public static String GEOMETRY_TYPE = "geometry";

	/**
	 * indicates that the type of this theme is a GeoRaster based theme.
	 */
	public static String GEORASTER_TYPE = "georaster";

	/**
	 * indicates that the type of this theme is a image based theme.
	 */
	public static String IMAGE_TYPE = "image";

	/**
	 * indicates that the type of this theme is a network based theme.
	 */
	public static String NETWORK_TYPE = "network";

	/**
	 * indicates that the type of this theme is a topology based theme.
	 */
	public static String TOPOLOGY_TYPE = "topology";

	/**
	 * indicates that the type of this theme is a WFS theme.
	 */
	public static String WFS_TYPE = "wfs";

	/**
	 * indicates that the type of this theme is a WMS theme.
	 */
	public static String WMS_TYPE = "wms";

     	/**
	 * indicates that the type of this theme is a WMTS theme.
	 */
         public static String WMTS_TYPE = "wmts";

	/*************************************************************************
	 * member variables
	 *************************************************************************/

	// name of the theme
	private String name = null;

	// type of the theme
	private String type = GEOMETRY_TYPE;

	// base table of the theme
	private String baseTable = null;

	// name of the geometry column
	private String spatialColumn = null;

	// SRID of the geometry in the geometry column
	private int srid = 0;

	// the extend of the datasets
	private double xmin = Double.NEGATIVE_INFINITY;
	private double xmax = Double.POSITIVE_INFINITY;
	private double xtolerance = 0.000005D;
	private double ymin = Double.NEGATIVE_INFINITY;
	private double ymax = Double.POSITIVE_INFINITY;
	private double ytolerance = 0.00005D;

	/*************************************************************************
	 * methods
	 *************************************************************************/

	/**
	 * Get the name of this theme meta-data.
	 * 
	 * @return the name of this theme meta-data.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the name of this theme meta-data
	 * 
	 * @param aName
	 *            the name of this theme meta-data.
	 */
	public void setName(String aName) {
		if (aName == null) {
			return;
		}
		this.name = aName;
	}

	/**
	 * Get the type of this theme meta-data.
	 * 
	 * @return the type of this theme meta-data.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Set the type of this theme.
	 * 
	 * @param aType
	 *            the type of this theme.
	 */
	public void setType(String aType) {
		if (aType == null) {
			this.type = GEOMETRY_TYPE;
		} else if (aType.equalsIgnoreCase(ANNOTATION_TYPE)
				|| aType.equalsIgnoreCase(CUSTOMGEOM_TYPE)
				|| aType.equalsIgnoreCase(GEOMETRY_TYPE)
				|| aType.equalsIgnoreCase(GEORASTER_TYPE)
				|| aType.equalsIgnoreCase(IMAGE_TYPE)
				|| aType.equalsIgnoreCase(NETWORK_TYPE)
				|| aType.equalsIgnoreCase(TOPOLOGY_TYPE)
				|| aType.equalsIgnoreCase(WFS_TYPE)
				 || aType.equalsIgnoreCase(WMS_TYPE)
                                 || aType.equalsIgnoreCase(WMTS_TYPE)) {
			this.type = aType;
		} else {
			this.type = GEOMETRY_TYPE;
		}
	}

	/**
	 * Get the base table of this theme.
	 * 
	 * @return the base table of this theme.
	 */
	public String getBaseTable() {
		return this.baseTable;
	}

	/**
	 * Set the base table of this theme meta-data
	 * 
	 * @param aBaseTable
	 *            the base table of this theme meta-data.
	 */
	public void setBaseTable(String aBaseTable) {
		this.baseTable = aBaseTable;
	}

	/**
	 * Get the spatial column of this theme.
	 * 
	 * @return the spatial column of this theme.
	 */
	public String getSpatialColumn() {
		return this.spatialColumn;
	}

	/**
	 * Set the spatial column of this theme meta-data
	 * 
	 * @param aSpatialColumn
	 *            the spatial column of this theme meta-data.
	 */
	public void setSpatialColumn(String aSpatialColumn) {
		this.spatialColumn = aSpatialColumn;
	}

	/**
	 * Get the SRID for the spatial data of this theme.
	 * 
	 * @return the SRID for the spatial data of this theme.
	 */
	public int getSRID() {
		return this.srid;
	}

	/**
	 * Set the SRID for the spatial data.
	 * 
	 * @param aSRID
	 *            the SRID for the spatial data.
	 */
	public void setSRID(int aSRID) {
		this.srid = aSRID;
	}

	/**
	 * return the minimum x value in the metadata for the spatial data of this
	 * theme.
	 * 
	 * @return the minimum x value in the metadata for the spatial data of this
	 *         theme.
	 */
	public double getXMin() {
		return this.xmin;
	}

	/**
	 * Set the minimum x value in the metadata of the spatial data
	 * 
	 * @param aXMin
	 *            the minimum x value in the metadata of the spatial data
	 */
	public void setXMin(double aXMin) {
		this.xmin = aXMin;
	}

	/**
	 * return the maximum x value in the metadata for the spatial data of this
	 * theme.
	 * 
	 * @return the maximum x value in the metadata for the spatial data of this
	 *         theme.
	 */
	public double getXMax() {
		return this.xmax;
	}

	/**
	 * Set the maximum x value in the metadata of the spatial data
	 * 
	 * @param aXMax
	 *            the maximum x value in the metadata of the spatial data
	 */
	public void setXMax(double aXMax) {
		this.xmax = aXMax;
	}

	/**
	 * return the XTolerance the spatial data of this theme.
	 * 
	 * @return the XTolerance the spatial data of this theme.
	 */
	public double getXTolerance() {
		return this.xtolerance;
	}

	/**
	 * Set the XTolerance for the spatial data.
	 * 
	 * @param aXTolerance
	 *            the XTolerance for the spatial data.
	 */
	public void setXTolerance(double aXTolerance) {
		this.xtolerance = aXTolerance;
	}

	/**
	 * return the minimum y value in the metadata for the spatial data of this
	 * theme.
	 * 
	 * @return the minimum y value in the metadata for the spatial data of this
	 *         theme.
	 */
	public double getYMin() {
		return this.ymin;
	}

	/**
	 * Set the minimum y value in the metadata of the spatial data
	 * 
	 * @param aYMin
	 *            the minimum y value in the metadata of the spatial data
	 */
	public void setYMin(double aYMin) {
		this.ymin = aYMin;
	}

	/**
	 * return the maximum y value in the metadata for the spatial data of this
	 * theme.
	 * 
	 * @return the maximum y value in the metadata for the spatial data of this
	 *         theme.
	 */
	public double getYMax() {
		return this.ymax;
	}

	/**
	 * Set the maximum y value in the metadata of the spatial data
	 * 
	 * @param aYMax
	 *            the maximum y value in the metadata of the spatial data
	 */
	public void setYMax(double aYMax) {
		this.ymax = aYMax;
	}

	/**
	 * return the YTolerance the spatial data of this theme.
	 * 
	 * @return the YTolerance the spatial data of this theme.
	 */
	public double getYTolerance() {
		return this.ytolerance;
	}

	/**
	 * Set the YTolerance for the spatial data.
	 * 
	 * @param aYTolerance
	 *            the YTolerance for the spatial data.
	 */
	public void setYTolerance(double aYTolerance) {
		this.ytolerance = aYTolerance;
	}

}
