package oracle.sdovis.style;

import java.io.Serializable;

/**
 * A style object on the rendering side, such as a colour style.
 */
public abstract class Style implements Serializable, Cloneable
{
}
