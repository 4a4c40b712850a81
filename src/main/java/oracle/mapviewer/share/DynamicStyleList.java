/*
 * Serializable registry of style models keyed by upper-cased name, so lookups ignore case. The
 * table is created on the first putStyle call.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.mapviewer.share.style.StyleModel;

public class DynamicStyleList implements Serializable
{
	static final long serialVersionUID = 7828040010781523444L;

	Hashtable list;

	/**
	 * Returns the number of active styles.
	 */
	public int getNumStyles()
	{
		return list == null ? 0 : list.size();
	}

	public StyleModel putStyle(String styleName, StyleModel style)
	{
		if (list == null)
			list = new Hashtable();
		// Returns the style previously stored under the same upper-cased name, or null; Hashtable
		// throws on a null style.
		return (StyleModel) list.put(styleName.toUpperCase(), style);
	}

	public StyleModel getStyle(String styleName)
	{
		return list == null ? null : (StyleModel) list.get(styleName.toUpperCase());
	}

	public void removeAll()
	{
		if (list != null)
			list.clear();
	}

	public Enumeration getNames()
	{
		// Returns null before the first putStyle, but an empty enumeration after removeAll.
		if (list == null)
			return null;
		else
			return list.keys();
	}
}
