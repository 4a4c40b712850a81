package oracle.mapviewer.share.style;

import java.io.Serializable;

import javax.swing.event.ChangeListener;

/**
 * An interface that defines the behavior of a Style Model. <code> StyleModel
 * </code> objects define the attributes that determine how geometries and
 * themes should be drawn. Known style models objects may also be serialized to
 * SVG (scalable vector graphics) strings.
 * 
 */
public interface StyleModel extends Cloneable, Serializable
{
    static final long serialVersionUID = -1951544414025388002L;
    
    public static final int STYLE_COLOR        		= 1;
    public static final int STYLE_MARKER       		= 2;
    public static final int STYLE_LINE         		= 3;
    public static final int STYLE_AREA         		= 4;
    public static final int STYLE_TEXT  	   		= 5;
    public static final int STYLE_FLASH_MARKER 		= 6;
    public static final int STYLE_ADVANCED     		= 9;
    public static final int STYLE_TTF				= 99;
    public static final int STYLE_CUSTOM    		= 100;

    /**
     * Get the type name of this <code>StyleModel</code>.
     * 
     * @return String
     */
    public String getTypeName();

    /**
     * An XML (really SVG) representation of this style model.
     * 
     * @return String
     */
    public String toXMLString();

    /**
     * Sets the type of this style model.
     * 
     * @param type
     *            The new type value (one of
     *            <code>STYLE_COLOR,STYLE_MARKER,STYLE_LINE,STYLE_AREA,STYLE_ADVANCED,
     *            STYLE_TEXT,STYLE_TTF</code>)
     */
    public void setType(int type);

    /**
     * Get the type of this style model (STYLE_COLOR, STYLE_MARKER, STYLE_LINE, STYLE_AREA, STYLE_ADVANCED or
     * STYLE_TTF)
     * 
     * @return int One of
     *         <code>STYLE_COLOR,STYLE_MARKER,STYLE_LINE,STYLE_AREA,STYLE_ADVANCED,
     *            STYLE_TEXT,STYLE_TTF</code>
     */
    public int getType();
    
    /**
     * Set the name of this style
     * 
     * @param name
     */
    public void setName(String name);
    
    /**
     * Get the name of this style
     * 
     * @return name
     */
    public String getName();

    /**
     * Set the description of this style
     * 
     * @param description
     */
    public void setDescription(String description);

    /**
     * Get the description of this style
     * 
     * @return description
     */
    public String getDescription();

    /**
     * Adds a listener to this style that will be notified when the style
     * changes.
     * 
     * @param listener
     */
    public void addChangeListener(ChangeListener listener);

    /**
     * Removes a listener to this style. The listener will no longer be notified
     * of changes in this style.
     * 
     * @param listener
     *            The listener to remove
     */
    public void removeChangeListener(ChangeListener listener);
    
    /**
     * Gets the names of the other styles this style depends on, for example the
     * TrueType font style used by a TTF marker.
     * @return the dependent style names, or null if there are none
     */
    public String[] getStyleDependency();

}
