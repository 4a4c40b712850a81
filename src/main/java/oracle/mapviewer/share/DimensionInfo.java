/*
 * One entry of the dimension list of a SpatialTableMetadata.
 */
package oracle.mapviewer.share;

/**
 * The metadata of one dimension of a spatial table.
 */
public class DimensionInfo {
}
