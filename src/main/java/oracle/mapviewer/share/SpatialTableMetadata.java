/*
 * Describes one spatial table by name, owner, type, spatial column, SRID and a list of
 * DimensionInfo entries, each set field by field. The dimension list starts as null and is created
 * on the first addDimensionInfo call.
 */
package oracle.mapviewer.share;

import java.util.Vector;

/**
 * This class defines the basic metadata of a spatial table.
 */
public class SpatialTableMetadata {
	public static String GEOMETRY_TYPE = "geometry";
	public static String ANNOTATION_TYPE = "annotation";
	public static String TOPOFEATURE_TYPE = "topofeature";
	public static String GEORASTER_TYPE = "georaster";
	private String name = null;
	private String type = null;
	private String spatialColumn = null;
	private int srid = 0;
	private String owner = null;
	private Vector<DimensionInfo> dimInfo = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// A null name is ignored, so once a name is set it cannot be cleared back to null.
		if (name == null)
			return;
		this.name = name;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSpatialColumn() {
		return spatialColumn;
	}

	public void setSpatialColumn(String spatialColumn) {
		this.spatialColumn = spatialColumn;
	}

	public int getSRID() {
		return srid;
	}

	public void setSRID(int srid) {
		this.srid = srid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setDimensionInfo(Vector<DimensionInfo> dimInfo) {
		this.dimInfo = dimInfo;
	}

	public Vector<DimensionInfo> getDimensionInfo() {
		return dimInfo;
	}

	public void addDimensionInfo(DimensionInfo info) {
		// If setDimensionInfo supplied a Vector, entries are appended to that same Vector, which
		// the caller still holds.
		if (dimInfo == null)
			dimInfo = new Vector<DimensionInfo>();
		dimInfo.add(info);
	}
}
