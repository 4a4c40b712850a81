package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class represents a scale of a map. 
 * 
 */
public class MapScale implements Serializable {
	static final long serialVersionUID = -4247221798280913249L;

	/**
	 * Value constant indicating the scale is in the format of 
	 * "1:denominator" and the denominator should be calculated based 
	 * on the geodetic-systems used in the MapViewer server.
	 */
	public static final String TYPE_MAPVIEWER = "MAPVIEWER_NATIVE";

	/**
	 * Value constant indicating the scale is in the format of 
	 * "1:denominator" and the denominator should be calculated based
	 * on WGS84 (srid=0).
	 */
	public static final String TYPE_RATIO = "RATIO";
	
	double nativeScale = Double.NEGATIVE_INFINITY;
	long   denominator = 0;
	
	
	public MapScale()
	{
	}

	public MapScale(String scaleString)
	{
		setScale(scaleString);
	}
	

	public void setScale(String scaleString)
	{
		if (scaleString != null && scaleString.indexOf(":") >= 0 ) {
			try {
				this.denominator = Long.parseLong(scaleString.substring(scaleString.indexOf(':') + 1));
				nativeScale = Double.NEGATIVE_INFINITY;
			}
			catch (Exception e) {
				denominator = 0;
				throw new IllegalArgumentException("invalid map scale.");
			}
		}
		else {
			throw new IllegalArgumentException("invalid map scale.");
		}
	}

	public void setNative(double nativeScale)
	{
		this.nativeScale = nativeScale;
	}

	public double getNative()
	{
		return nativeScale;
	}
	
	/**
	 * get the denominator of the ratio scale.
	 * For example, the denominator is 500 if the ratio scale is "1:500".
	 * @return the denominator of the scale.
	 */	
	public long getRatioDenominator()
	{
		return denominator;
	}
	
	
	/**
	 * get the ratio scale by using a string of "1:denominator".
	 * @return the ratio scale of the map 
	 */
	public String getScaleString()
	{
		return new String("1:" + denominator);
	}
}
