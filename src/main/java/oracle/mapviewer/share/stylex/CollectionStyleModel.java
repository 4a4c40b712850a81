package oracle.mapviewer.share.stylex;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.util.LogFactory;
import oracle.sdovis.style.Style;
import oracle.sdovis.style.StyleColor;

/**
 * This class implements the StyleModel for advanced stylings that
 * is based on collection of styles. For example, this kind of advanced style
 * can be used to display geometry object with each type of geometry being displayed with different
 * style defined in this model. The styles in this model are the styles in user's map style registry.
 *
 */
public class CollectionStyleModel extends AbstractStyleModel {
    static final long serialVersionUID = -2055664308810750671L;
    private static Logger log    = LogFactory.getLogger(LogFactory.LoggerEnum.SHARE);

    /**
     * Styles contained by this CollectionStyleModel.
     */
    private Vector styleParameters = null;

    /**
     * Default style for this CollectionStyleModel.
    */
    private StyleColor defaultStyle = new StyleColor(Color.red);
    
    
    // Constants for styling points, lines, and polygons
    public static String POINT_SHAPE="POINT", LINE_SHAPE="LINE", POLYGON_SHAPE="POLYGON";

    /**
     * Constructs a StyleModel.
     */
    public CollectionStyleModel() {
        this.type = STYLE_ADVANCED;
        styleParameters = new Vector();
    }

    /**
     * Copy this StyleModel, and return the object (shallow copy).
     * @return Object - a shallow copy of this StyleModel.
     * @see java.lang.Cloneable
     */
    public Object clone() {
        return (CollectionStyleModel) super.clone();
    }

    public String getTypeName() {
        return "ADVANCED";
    }

    /**
     * Return num styles in this model.
     * @return int.
     */
    public int getNumberOfStyles() {
        return styleParameters.size();
    }


    /**
     * Add a style called name to this style model.
     * @param name java.lang.String.
     * @param s oracle.sdovis.style.Style.
     * @param shape - POINT, LINE or POLYGON; the style shape that this object should be rendered as.
     * @return true if style added successfully.
     */
    public boolean addStyle(String name, Style s, String shape) {
        if (name == null) return false;
        if (containsStyle(name)) return false;
        StyleParameters p = new StyleParameters();
        p.name = name;
        if (s == null) {
            p.style = defaultStyle;
        } else {
            p.style = s;
        }

        p.shape = shape;

        styleParameters.add(p);
        return true;
    }

    /**
     * Remove a style called name from this collection style model.
     * @param name java.lang.String.
     */
    public void removeStyle(String name) {
        if (name == null)
          return;
        int i=-1;
        for (int j = 0; j < styleParameters.size(); j++) {
            if (((StyleParameters)styleParameters.get(j)).name.equalsIgnoreCase(name)) {
                i=j;
                break;
            }
        }
        if(i!=-1)
          styleParameters.remove(i);
    }

    /**
     * Tests whether this collections style model contains a style with
     * the same name as in the argument.
     * @param name String - the name of the style sought to match.
     * @return boolean - true if model contains a style with the given name;
     * false otherwise.
     */
    public boolean containsStyle(String name) {
        if (name == null) return false;
        for (int j = 0; j < styleParameters.size(); j++) {
            if (((StyleParameters)styleParameters.get(j)).
                name.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }


    /**
     * Return the String names of styles in this model.
     * @return java.lang.String[].
     */
    public String[] getStyleNames() {
        int len = styleParameters.size();
        if(len==0)
          return null;
        String[] res = new String[len];
        for (int i = 0; i < styleParameters.size(); i++) {
            res[i] = ((StyleParameters)styleParameters.get(i)).name;
        }
        return res;
    }

    /**
     * Return the style with the same name as name.
     * @param name java.lang.String. The name.
     * @return oracle.sdovis.style.Style. The style.
     */
    public Style getStyle(String name) {
        Style res = null;
        for (int i = 0; i < styleParameters.size(); i++) {
            StyleParameters p = (StyleParameters)styleParameters.get(i);
            if (p.name.equalsIgnoreCase(name)) {
                res = p.style;
                break;
            }
        }
        return res;
    }

    /**
     * Set the style with the same name as name.
     * @param name java.lang.String. The name.
     * @param s oracle.sdovis.style.Style. The style.
     * @return boolean.
     */
    public boolean setStyle(String name, Style s) {
                if (name == null || s == null) return false;
                for (int i = 0; i < styleParameters.size(); i++) {
            StyleParameters p = (StyleParameters)styleParameters.get(i);
            if(p.name.equalsIgnoreCase(name)) {
              p.style = s;
              return true;
            }
        }
        return false;
    }

    /**
     * Return the shape of the style with the same name as name.
     * @param name java.lang.String. The name.
     * @return String The shape.
     */
    public String getStyleShape(String name) {
            String res = null;
            for (int i = 0; i < styleParameters.size(); i++) {
                    StyleParameters p = (StyleParameters)styleParameters.get(i);
                    if (p.name.equalsIgnoreCase(name)) {
                            res = p.shape;
                            break;
                    }
            }
            return res;
    }

    /**
     * Set the shape of the style with the same name as name.
     * @param name java.lang.String. The name.
     * @param shape java.lang.String. The shape.
     * @return boolean.
     */
    public boolean setStyleShape(String name, String shape) {
        if (name == null || shape == null) return false;

        if (!shape.equalsIgnoreCase(POINT_SHAPE) &&
            !shape.equalsIgnoreCase(LINE_SHAPE) &&
            !shape.equalsIgnoreCase(POLYGON_SHAPE) )
          return false;

        for (int i = 0; i < styleParameters.size(); i++) {
            StyleParameters p = (StyleParameters)styleParameters.get(i);
            if(p.name.equalsIgnoreCase(name)) {
              p.shape = shape;
              return true;
            }
        }
        return false;
    }


    private static class StyleParameters implements Serializable {
    static final long serialVersionUID = 1467133582389982868L;
        public String name=null;
        public Style style=null;
        public String shape=null;

        public StyleParameters() {
            super();
        }
    }

    public String toXMLString() {
        String res = "<?xml version=\"1.0\" ?>\n" +
                "<AdvancedStyle>\n  <CollectionStyle>\n";
        for (int i = 0; i < styleParameters.size(); i++) {
            StyleParameters p = (StyleParameters)styleParameters.get(i);

            res += "  <style name=\"" +
                (XMLUtil.replaceXMLEntities(p.name)) + "\"";
            if(p.shape!=null)
              res += " shape=\"" +
                      (XMLUtil.replaceXMLEntities(p.shape)) + "\" />\n";
            else
              res += "/>\n";
        }
        res += "  </CollectionStyle>\n</AdvancedStyle>";
        return res;
    }

        public String getStyleName(int index) {
                if(index>= 0 && index < styleParameters.size())
                        return ((StyleParameters)styleParameters.get(index)).name;
                else
                        return null;
        }
        public Style getStyle(int index) {
                if(index>= 0 && index < styleParameters.size())
                        return ((StyleParameters)styleParameters.get(index)).style;
                else
                        return null;
        }

        public String getStyleShape(int index) {
                if(index>= 0 && index < styleParameters.size())
                        return ((StyleParameters)styleParameters.get(index)).shape;
                else
                        return null;
        }

	public String[] getStyleDependency() {
		ArrayList dependency = new ArrayList();
		if(defaultStyle != null) {
		}
		for(int i=0; i<styleParameters.size(); i++) {
			StyleParameters sp = (StyleParameters)styleParameters.get(i);
			if(sp.name != null && !dependency.contains(sp.name)) {
				dependency.add(sp.name);
			}
		}
		if(dependency.size()==0)
			return null;
		else
			return (String[])dependency.toArray(new String[dependency.size()]);
	}
}
