/*
 * Stand-in for the portal provider kit's NameValuePersonalizationObject (the kit can't be had):
 * the customization values of one portlet instance, kept as named values with a portlet title.
 */
package oracle.portal.provider.v2.personalize;

import java.util.Hashtable;

/**
 * A name/value store of a portlet's customization; subclasses put their defaults in init.
 */
public class NameValuePersonalizationObject {
  private Hashtable values = new Hashtable();
  private PortletReference reference;
  private String title;

  /**
   * Binds this object to the portlet instance named by ref.
   */
  public void init(PortletReference ref) {
    reference = ref;
  }

  public PortletReference getPortletReference() { return reference; }

  public void setPortletTitle(String title) { this.title = title; }
  public String getPortletTitle() { return title; }

  public void putString(String name, String value) { values.put(name, value); }
  public String getString(String name) { return (String)values.get(name); }

  public void putDouble(String name, Double value) { values.put(name, value); }
  public Double getDouble(String name) { return (Double)values.get(name); }

  public void putInteger(String name, Integer value) { values.put(name, value); }
  public Integer getInteger(String name) { return (Integer)values.get(name); }

  public void putBoolean(String name, Boolean value) { values.put(name, value); }
  public Boolean getBoolean(String name) { return (Boolean)values.get(name); }
}
