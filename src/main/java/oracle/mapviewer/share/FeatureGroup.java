/*
 * Collects the features of one theme in a list and keeps group-level data up to date as features
 * are added. It grows a bounding box by each feature's geometry MBR and takes the SRID from the
 * first feature when none was set. All features share one FeatureDescriptor set through setType.
 * Callers build the group with a theme name, optionally set the descriptor, SRID and geodetic
 * flag, then call addFeature for each feature.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FeatureGroup represents a group of feature elements that can be of any geometry type. But they
 * are all the same (table) type.
 */
public class FeatureGroup implements Serializable
{
	FeatureDescriptor type; // shared descriptor

	List<SimpleFeatureI> features = null;

	String name; // name of the geometry table

	/**
	 * -1 means unset; any negative value lets addFeature adopt the next feature's geometry SRID.
	 */
	int srid = -1;

	boolean geodeticSrid = false;

	/** MBR of features */
	double mbr[];

	/**
	 * Returns SRID of features in this group.
	 * 
	 * @return SRID of features in this group.
	 */
	public int getSrid()
	{
		return srid;
	}

	/**
	 * Sets SRID of features in this group. While no SRID is set, the first added feature's SRID is
	 * taken.
	 * 
	 * @param srid the new SRID.
	 */
	public void setSrid(int srid)
	{
		this.srid = srid;
	}

	/**
	 * Determines if SRID is geodetic.
	 * 
	 * @return Returns true if this is geodetic SRID.
	 */
	public boolean isGeodeticSrid()
	{
		return geodeticSrid;
	}

	/**
	 * Sets flag if SRID is geodetic.
	 * 
	 * @param isGeodetic true if this SRID is geodetic. false if this SRID cartesian.
	 */
	public void setIsGeodeticSrid(boolean isGeodetic)
	{
		this.geodeticSrid = isGeodetic;
	}

	/**
	 * Get mbr of this feature group. The array is null until a feature is added or the mbr is set.
	 * 
	 * @return array of the mbr for features in the group.
	 */
	public double[] getMbr()
	{
		return mbr;
	}

	/**
	 * Set mbr of this feature group. This value should be the MBR of all features in this group.
	 * 
	 * @param m array of the mbr for features in the group.
	 */
	public void setMbr(double[] m)
	{
		// A box set here is widened by later addFeature calls rather than recomputed.
		mbr = m;
	}

	/**
	 * Create a new feature group for a theme.
	 * 
	 * @param theme Map theme name.
	 */
	public FeatureGroup(String theme)
	{
		name = theme;
		features = new ArrayList();
	}

	/**
	 * Create a new feature group for a theme with an initial estimate for the number of features in this
	 * group.
	 * 
	 * @param initialCapacity estimate for the number of features in this group.
	 * @param theme Map theme name.
	 */
	public FeatureGroup(int initialCapacity, String theme)
	{
		name = theme;
		features = new ArrayList(initialCapacity);
	}

	/**
	 * Set feature descriptor for features in this group.
	 * 
	 * @param type feature descriptor of features in this group.
	 */
	public void setType(FeatureDescriptor type)
	{
		this.type = type;
	}

	/**
	 * Get feature descriptor for features in this group.
	 * 
	 * @return feature descriptor of features in this group.
	 */
	public FeatureDescriptor getType()
	{
		return type;
	}

	/**
	 * Get list of features in this group.
	 * 
	 * @return list of simple features in this group.
	 */
	public List<SimpleFeatureI> getFeatures()
	{
		// Returns the live list, so features added through it skip the MBR and SRID updates that
		// addFeature performs.
		return features;
	}

	/**
	 * Add a new feature to this group.
	 * 
	 * @param f new geometry feature.
	 */
	public void addFeature(SimpleFeatureI f)
	{
		features.add(f);
		updateMBR(f);
		// Example: with srid still -1, adding a feature whose geometry SRID is 4326 sets srid to
		// 4326; later features never change it unless setSrid sets it below 0 again.
		if (srid < 0 && f.getGeometry() != null)
		{
			srid = f.getGeometry().srid;
		}
	}

	/**
	 * Get name of feature group.
	 * 
	 * @return name of feature group.
	 */
	public String getName()
	{
		return name;
	}

	private void updateMBR(SimpleFeatureI f)
	{
		// Infinities act as identities for min and max, so the first real box replaces them
		// entirely. A group whose features have no geometry MBR keeps the infinities.
		if (mbr == null)
		{
			mbr = new double[4];
			mbr[0] = Double.POSITIVE_INFINITY;
			mbr[1] = Double.POSITIVE_INFINITY;
			mbr[2] = Double.NEGATIVE_INFINITY;
			mbr[3] = Double.NEGATIVE_INFINITY;
		}
		if (f == null || f.getGeometry() == null)
			return;
		double[] featureMbr = f.getGeometry().getMbr();
		if (featureMbr == null)
			return;
		// Indices 0 and 1 hold the minimum x and y, and indices 2 and 3 hold the maximum x and y;
		// for example, boxes [0,0,2,3] and [1,-1,4,2] give [0,-1,4,3].
		if (mbr[0] > featureMbr[0])
			mbr[0] = featureMbr[0];
		if (mbr[1] > featureMbr[1])
			mbr[1] = featureMbr[1];
		if (featureMbr.length == 4)
		{
			if (mbr[2] < featureMbr[2])
				mbr[2] = featureMbr[2];
			if (mbr[3] < featureMbr[3])
				mbr[3] = featureMbr[3];
		}
		else
		{
			// three-dimensional mbr: maximum x and y follow the minimum z
			if (mbr[2] < featureMbr[3])
				mbr[2] = featureMbr[3];
			if (mbr[3] < featureMbr[4])
				mbr[3] = featureMbr[4];
		}
	}
}
