/*
 * Holds the settings of one network theme, such as its owner, name, id, hierarchy and partition
 * counts, category, types, and the table and column names for LRS, node, link and path data. Each
 * field has a matching getter and setter pair. Each setter stores the value exactly as given, with
 * no checks, so null, empty or negative values pass through unchanged. No method reads another
 * field or calls another method, so the calls may come in any order.
 */
package oracle.mapviewer.share;

/**
 * This class represents a meta data for a network spatial vector theme.
 * 
 */
public class NetworkMetadata {
	// member variables
	private String networkOwner = null;
	private String networkName = null;
	/**
	 * The id is 0 until it is set. Nothing here treats 0 specially; it is only the default.
	 */
	private int networkId = 0;
	/**
	 * This starts at 1, while the other int fields start at 0, so an object whose setters were
	 * never called still reports one hierarchy level.
	 */
	private int hierarchyLevels = 1;
	private int numberOfPartitions = 0;
	/**
	 * All String fields stay null until their setter is called, so callers reading them must be
	 * ready for null.
	 */
	private String networkCategory = null;
	private String geometryType = null;
	private String networkType = null;
	private String lrsTableName = null;
	private String lrsGeomColumn = null;
	private String nodeTableName = null;
	private String nodeGeomColumn = null;
	private String nodeCostColumn = null;
	private String linkTableName = null;
	private String linkGeomColumn = null;
	private String linkDirection = null;
	private String linkCostColumn = null;
	private String pathTableName = null;
	private String pathGeomColumn = null;
	private String pathLinkTableName = null;
	
	/**
	 * The new object holds only the field defaults; every real value arrives later through the
	 * setters.
	 */
	public NetworkMetadata()
	{
		
	}
	
	public String getNetworkOwner()
	{
		return this.networkOwner;
	}
	
	public void setNetworkOwner(String networkOwner)
	{
		this.networkOwner = networkOwner;
	}
	
	public String getNetworkName()
	{
		return this.networkName;
	}
	
	public void setNetworkName(String networkName)
	{
		this.networkName = networkName;
	}
	
	public int getNetworkId()
	{
		return this.networkId;
	}
	
	public void setNetworkId(int networkId)
	{
		this.networkId = networkId;
	}
	public int getNumberOfHierarchyLevels()
	{
		return this.hierarchyLevels;
	}
	
	/**
	 * Any int is accepted, including 0 or negative counts; no range is enforced.
	 */
	public void setNumberOfHierarchyLevels(int hierarchyLevels)
	{
		this.hierarchyLevels = hierarchyLevels;
	}
	
	public int getNumberOfPartitions()
	{
		return this.numberOfPartitions;
	}
	
	/**
	 * The value is stored as given; 0 is the default and no lower bound is checked.
	 */
	public void setNumberOfPartitions(int numberOfPartitions)
	{
		this.numberOfPartitions = numberOfPartitions;
	}
	
	public String getNetworkCategory()
	{
		return this.networkCategory;
	}
	
	public void setNetworkCategory(String networkCategory)
	{
		this.networkCategory = networkCategory;
	}
	
	public String getGeometryType()
	{
		return this.geometryType;
	}
	
	public void setGeometryType(String geometryType)
	{
		this.geometryType = geometryType;
	}
	
	public String getNetworkType()
	{
		return this.networkType;
	}
	
	public void setNetworkType(String networkType)
	{
		this.networkType = networkType;
	}
	
	/**
	 * Accessor names differ from the field names: getLRSTable reads lrsTableName, and the Geometry
	 * column accessors read the Geom fields.
	 */
	public String getLRSTable()
	{
		return this.lrsTableName;
	}
	
	public void setLRSTable(String lrsTableName)
	{
		this.lrsTableName = lrsTableName;
	}
	
	public String getLRSGeometryColumn()
	{
		return this.lrsGeomColumn;
	}
	
	public void setLRSGeometryColumn(String lrsGeomColumn)
	{
		this.lrsGeomColumn = lrsGeomColumn;
	}
	
	public String getNodeTable()
	{
		return this.nodeTableName;
	}
	
	public void setNodeTable(String nodeTableName)
	{
		this.nodeTableName = nodeTableName;
	}
	
	public String getNodeGeometryColumn()
	{
		return this.nodeGeomColumn;
	}
	
	public void setNodeGeometryColumn(String nodeGeomColumn)
	{
		this.nodeGeomColumn = nodeGeomColumn;
	}
	
	public String getNodeCostColumn()
	{
		return this.nodeCostColumn;
	}
	
	public void setNodeCostColumn(String nodeCostColumn)
	{
		this.nodeCostColumn = nodeCostColumn;
	}
	
	public String getLinkTable()
	{
		return this.linkTableName;
	}
	
	public void setLinkTable(String linkTableName)
	{
		this.linkTableName = linkTableName;
	}
	
	public String getLinkGeometryColumn()
	{
		return this.linkGeomColumn;
	}
	
	public void setLinkGeometryColumn(String linkGeomColumn)
	{
		this.linkGeomColumn = linkGeomColumn;
	}
	
	public String getLinkDirection()
	{
		return this.linkDirection;
	}
	
	/**
	 * The direction is kept as free text; no set of allowed direction values is checked here.
	 */
	public void setLinkDirection(String linkDirection)
	{
		this.linkDirection = linkDirection;
	}
	
		
	public String getLinkCostColumn()
	{
		return this.linkCostColumn;
	}
	
	public void setLinkCostColumn(String linkCostColumn)
	{
		this.linkCostColumn = linkCostColumn;
	}
	
	public String getPathTable()
	{
		return this.pathTableName;
	}
	
	public void setPathTable(String pathTableName)
	{
		this.pathTableName = pathTableName;
	}
	
	public String getPathGeometryColumn()
	{
		return this.pathGeomColumn;
	}
	
	public void setPathGeometryColumn(String pathGeomColumn)
	{
		this.pathGeomColumn = pathGeomColumn;
	}
	
	
	public String getPathLinkTable()
	{
		return this.pathLinkTableName;
	}
	
	public void setPathLinkTable(String pathLinkTableName)
	{
		this.pathLinkTableName = pathLinkTableName;
	}
}
