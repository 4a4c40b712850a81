/*
 * Tells the JSP container which scripting variable the showLegend tag defines: one String named by
 * the tag's id attribute, always returned as a one-element array.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This class provides extra information for custom tag &lt;mapview:showLegend&gt;.
 */
public class ShowLegendExtraInfo extends TagExtraInfo
{
	/**
	 * Return information about what scripting variables are to be defined from the attribute information in this tag
	 *
	 * @param data The TagData describing the attributes.
	 *
	 * @return An array of VariableInfo objects, or zero length if no scripting variables were defined
	 *         (because the scripting variable name was a request-time value)
	 */
	public VariableInfo[] getVariableInfo(TagData data)
	{
		String id = (String) data.getAttribute("id");

		// AT_END makes the variable usable only after the closing tag, which is when doEndTag has
		// stored the URL under the same id.
		VariableInfo v_info = new VariableInfo(id, // Name
				"String", // Java class name
				true, // Does it declare new var?
				VariableInfo.AT_END); // Scope of the variable

		// Describe new variables
		VariableInfo v_info_array[] = new VariableInfo[1];

		v_info_array[0] = v_info;

		return (v_info_array);
	}
}
