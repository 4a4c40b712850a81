package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class represents the properties of a base map. 
 * 
 */
public class MapProperties implements Serializable {
	static final long serialVersionUID = 3545143020302481034L;

	/*************************************************************************
	 * constructors
	 *************************************************************************/
	
	/**
	 * constructor of creating a <code>MapProperties</code> object.
	 */
	public MapProperties()
	{
	}

}
