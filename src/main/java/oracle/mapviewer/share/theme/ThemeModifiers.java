package oracle.mapviewer.share.theme;

import java.io.Serializable;

/**
 * This class stores theme modifiers to alter the appearance or behavior of
 * themes.
 */
public class ThemeModifiers implements Serializable
{
  protected double minScale = Double.POSITIVE_INFINITY;
  
  protected double maxScale = 0;
  
  protected boolean labelAlwaysOn = false;
  
  protected boolean clickable = false;
  
  protected boolean fastUnpickle = true;
  
  protected float opacity = 1f;
  
}
