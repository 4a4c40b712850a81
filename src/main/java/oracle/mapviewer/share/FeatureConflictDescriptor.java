/*
 * Describes one attribute conflict between a parent record and a child workspace record: the
 * record key, the attribute, both values, whether each side's record is deleted, and which
 * workspace resolves the conflict. The deleted flags are held as the strings "YES" or "NO" and are
 * exposed both as booleans and as those strings.
 */
package oracle.mapviewer.share;

public class FeatureConflictDescriptor
{
	String key = null;
	String attribute = null;
	Object parentValue = null;
	Object childValue = null;
	/**
	 * The flags default to "NO", and this class only ever sets them to "YES" or "NO".
	 */
	String parentDeleted = "NO";
	String childDeleted = "NO";
	String resolveWorkspace = null;

	public FeatureConflictDescriptor()
	{
	}

	public FeatureConflictDescriptor(String key, String attribute, Object parentValue, Object childValue,
			String parentDeleted, String childDeleted, String resolveWorkspace)
	{
		this.key = key;
		this.attribute = attribute;
		this.parentValue = parentValue;
		this.childValue = childValue;
		// Input is normalized: "yes" becomes "YES", while null or any other text, such as "Y",
		// becomes "NO".
		if (parentDeleted != null
				&& (parentDeleted.equalsIgnoreCase("NO") || parentDeleted.equalsIgnoreCase("YES")))
			this.parentDeleted = parentDeleted.toUpperCase();
		else
			this.parentDeleted = "NO";
		if (childDeleted != null
				&& (childDeleted.equalsIgnoreCase("NO") || childDeleted.equalsIgnoreCase("YES")))
			this.childDeleted = childDeleted.toUpperCase();
		else
			this.childDeleted = "NO";
		// Unlike setResolveWorkspace, the constructor stores any value, including null or text
		// other than PARENT and CHILD.
		this.resolveWorkspace = resolveWorkspace;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getAttribute()
	{
		return attribute;
	}

	public void setAttribute(String attribute)
	{
		this.attribute = attribute;
	}

	public Object getParentValue()
	{
		return parentValue;
	}

	public void setParentValue(Object parentValue)
	{
		this.parentValue = parentValue;
	}

	public Object getChildValue()
	{
		return childValue;
	}

	public void setChildValue(Object childValue)
	{
		this.childValue = childValue;
	}

	public boolean isParentRecordDeleted()
	{
		if (parentDeleted != null && parentDeleted.equalsIgnoreCase("YES"))
			return true;
		else
			return false;
	}

	/**
	 * Set a flag indicating whether the corresponding records in the parent workspace is deleted or not.
	 */
	public void setParentRecordDeleted(boolean value)
	{
		if (value)
			this.parentDeleted = "YES";
		else
			this.parentDeleted = "NO";
	}

	/**
	 * Returns "YES" if the corresponding record in the parent workspace is deleted.
	 */
	public String getParentDeletedString()
	{
		return parentDeleted;
	}

	/**
	 * Returns true if the corresponding record in the child workspace is deleted.
	 */
	public boolean isChildRecordDeleted()
	{
		if (childDeleted != null && childDeleted.equalsIgnoreCase("YES"))
			return true;
		else
			return false;
	}

	/**
	 * Set a flag indicating whether the corresponding records in the child workspace is deleted or not.
	 */
	public void setChildRecordDeleted(boolean value)
	{
		if (value)
			this.childDeleted = "YES";
		else
			this.childDeleted = "NO";
	}

	/**
	 * Returns "YES" if the corresponding record in the child workspace is deleted.
	 */
	public String getChildDeletedString()
	{
		return childDeleted;
	}

	/**
	 * Returns the value of <code>resolveWorkspace</code>.
	 */
	public String getResolveWorkspace()
	{
		return resolveWorkspace;
	}

	/**
	 * Sets the value of <code>resolveWorkspace</code>.
	 */
	public void setResolveWorkspace(String ws)
	{
		// Only PARENT or CHILD, in any case, is accepted, and it is kept with its given case.
		// Anything else, including null, leaves the current value, so "child" is stored as "child"
		// and "both" is ignored.
		if (ws != null && (ws.equalsIgnoreCase("PARENT") || ws.equalsIgnoreCase("CHILD")))
			resolveWorkspace = ws;
	}
}
