/*
 * Serializable class that has no members beyond its fixed serialVersionUID.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

public class DynamicFeatureList implements Serializable
{
	static final long serialVersionUID = -2703903741217077548L;

}
