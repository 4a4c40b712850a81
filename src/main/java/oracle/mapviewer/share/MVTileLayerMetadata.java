package oracle.mapviewer.share;

import java.util.Vector;

/**
 * Metadata for a tiled layer. A tiled layer can be: internal (created by
 * MapViewer and stored in its table) or external (use tiles defined and stored
 * in an external source)
 * 
 */
public class MVTileLayerMetadata {
	// define different types of layers
	public static int INTERNAL_TYPE = 0;
	public static int EXTERNAL_TYPE = 1;
	public static int GOOGLE_TYPE = 2;
	public static int BING_TYPE = 3;

	/**
	 * This class represents a Zoom Level
	 */
	private class ZoomLevel {
		public int level = 0;
		public String name = "";
		public String description = "";
		public double scale = Double.NaN;
		public double tile_width = Double.NaN;
		public double tile_height = Double.NaN;

		public ZoomLevel() {
		}
	}

	private String name = null; // name of tile layer
	private int type = INTERNAL_TYPE; // type of tile layer
	private int srid = 0; // SRID of the layer
	// bounding box of the tile layer
	private double xmin = Double.NaN;
	private double ymin = Double.NaN;
	private double xmax = Double.NaN;
	private double ymax = Double.NaN;
	// define number of zoom levels
	private int zoomLevels = 0;
	// vector of zoom levels
	Vector<ZoomLevel> zoomLevel = new Vector<ZoomLevel>();

	public MVTileLayerMetadata() {
	}

	public String getName() {
		return this.name;
	}

	public int getType() {
		return this.type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSRID() {
		return this.srid;
	}

	public void setSRID(int srid) {
		this.srid = srid;
	}

	public double getMinX() {
		return this.xmin;
	}

	public void setMinX(double xmin) {
		this.xmin = xmin;
	}

	public double getMinY() {
		return this.ymin;
	}

	public void setMinY(double ymin) {
		this.ymin = ymin;
	}

	public double getMaxX() {
		return this.xmax;
	}

	public void setMaxX(double xmax) {
		this.xmax = xmax;
	}

	public double getMaxY() {
		return this.ymax;
	}

	public void setMaxY(double ymax) {
		this.ymax = ymax;
	}

	public int getNumberOfZoomLevels() {
		return this.zoomLevels;
	}

	public void setNumberOfZoomLevels(int zoomLevels) {
		this.zoomLevels = zoomLevels;
	}
}
