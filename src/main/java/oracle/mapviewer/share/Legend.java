/*
 * The legend part of a MapModel, passed through as it is.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * The legend of a map model.
 */
public class Legend implements Serializable {

	static final long serialVersionUID = 1L;
}
