package oracle.mapviewer.share.style;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The base of the style models: it keeps the type, name and description of a style
 * and the listeners told of their changes. Each subclass writes its own XML.
 */
public abstract class AbstractStyleModel implements StyleModel
{
  protected int type;
  protected String name;
  protected String description;

  // change listeners are not serializable; created on first use
  private transient Vector listeners = null;

  /**
   * Copy this StyleModel (shallow copy); the copy has no listeners.
   */
  public Object clone()
  {
    try
    {
      AbstractStyleModel m = (AbstractStyleModel)super.clone();
      m.listeners = null;
      return m;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }

  public abstract String getTypeName();

  public abstract String toXMLString();

  public abstract String[] getStyleDependency();

  public void setType(int type)
  {
    this.type = type;
    fireStateChanged();
  }

  public int getType()
  {
    return type;
  }

  public void setName(String name)
  {
    this.name = name;
    fireStateChanged();
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
    fireStateChanged();
  }

  public String getDescription()
  {
    return description;
  }

  public void addChangeListener(ChangeListener listener)
  {
    if (listeners == null)
      listeners = new Vector();
    listeners.add(listener);
  }

  public void removeChangeListener(ChangeListener listener)
  {
    if (listeners != null)
      listeners.remove(listener);
  }

  /**
   * Tells every listener that this style has changed.
   */
  protected void fireStateChanged()
  {
    if (listeners == null)
      return;
    ChangeEvent e = new ChangeEvent(this);
    for (int i = 0; i < listeners.size(); i++)
      ((ChangeListener)listeners.get(i)).stateChanged(e);
  }
}
