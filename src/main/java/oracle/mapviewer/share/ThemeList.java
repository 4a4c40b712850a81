/*
 * Serializable type with no fields or methods beyond its serialization version id.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

public class ThemeList implements Serializable {

	static final long serialVersionUID = 6303503365100604377L;
}
