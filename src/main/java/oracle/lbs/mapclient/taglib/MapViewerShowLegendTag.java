/*
 * Implements a JSP body tag that turns a legend request written in its body into a legend image
 * URL. The container calls doAfterBody first, which captures the body text into req. doEndTag then
 * wraps req in a map_request envelope that carries the data source and format, and sends it
 * through the session's MapViewer handle from MapViewerTagUtil.getAHandle. It pulls the URL out
 * with MapViewerTagUtil.extractURLFromXMLResponse and stores it as a session attribute named by
 * id, which ShowLegendExtraInfo declares as a String scripting variable.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.lbs.mapclient.CMBundle;
import oracle.lbs.mapclient.MapViewer;

/**
 * This class implements custom tag &lt;mapview:showLegend&gt;, which generates a legend image from the request given in the
 * tag body. It supports these kinds of image output:
 *
 * <ul>
 * <li>image url (<i>default</i>)</li>
 * <li>image as stream</li>
 * </ul>
 * <pre class="textcode">
 * &lt;mapviewer:showLegend id="<i>object_name</i>"&gt;
 *	&lt;legend_request
 *		bgcolor="<i>bgcolor_string</i>" font="<i>font_string</i>" title="<i>title_string</i>" labelstyle="<i>style_string</i>"&gt;
 *		&lt;theme_to_show/&gt;
 *	&lt;/legend_request&gt;
 * &lt;/mapviewer:showLegend&gt;
 * </pre>
 * <b>Example 1</b>
 * <pre class="stringcode">
 * &lt;mapviewer:showLegend id="it001"&gt;
 * &lt;legend_request bgcolor="white" font="arial.ttf" title="this is a test" labelstyle="ROAD"&gt;
 * &lt;theme_to_show/&gt;
 * &lt;/legend_request&gt;
 * &lt;/mapviewer:showLegend&gt;
 * </pre>
 * This custom tag creates a scripting variable that represents the legend image URL returned.
 * <h3>Attributes</h3>
 * <table border="1" cellspacing="0" cellpadding="3">
 * <tr bgcolor="#ccccff" class="TableHeadingColor">
 * <th align="left" width="22%">Name</th>
 * <th align="left" width="55%">Description</th>
 * <th align="center" width="11%">Required</th>
 * <th align="center" width="11%">Request-time</th>
 * <th align="center" width="14%">Default</th>
 * </tr>
 * <tr valign="top">
 * <td>id</td>
 * <td>scripting variable name</td>
 * <td>true</td>
 * <td>false</td>
 * <td>-</td>
 * </tr>
 * <tr valign="top">
 * <td>format</td>
 * <td>output image type. GIF_URL, GIF_STREAM, PNG_URL, or PNG_STREAM</td>
 * <td>false</td>
 * <td>false</td>
 * <td>GIF_URL</td>
 * </tr>
 * <tr valign="top">
 * <td>datasource</td>
 * <td>data source name</td>
 * <td>false</td>
 * <td>false</td>
 * <td>Default data source name specified</td>
 * </tr>
 * </table>
 *
 */
public class MapViewerShowLegendTag extends BodyTagSupport
{

	/**
	 * Body text captured by doAfterBody and pasted unchanged inside map_request, so it must
	 * already be the inner XML, such as a legend_request element.
	 */
	String req = null;

	String datasource = null;

	String id = null;

	String format = "GIF_URL";

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * Returns the image format to use.
	 * 
	 * @return the image format to use.
	 */
	public String getFormat()
	{
		return format;
	}

	/**
	 * Sets the image format to use.
	 * 
	 * @param format the image format to use.
	 */
	public void setFormat(String format)
	{
		// Only these four exact, case-sensitive names are accepted and anything else is ignored,
		// so setFormat("gif_url") leaves the current value, which is "GIF_URL" by default.
		if ("GIF_URL".equals(format) || "PNG_URL".equals(format) || "GIF_STREAM".equals(format) || "PNG_STREAM".equals(format))
			this.format = format;
	}

	/**
	 * Sets the map dataSource.
	 * 
	 * @param datasource the map dataSource.
	 */
	public void setDatasource(String datasource)
	{
		this.datasource = datasource;
	}

	public int doAfterBody() throws JspException
	{
		try
		{
			BodyContent bodyContent = getBodyContent();

			req = bodyContent.getString();

			// Clearing the buffer keeps the legend XML out of the page output.
			bodyContent.clearBody();

		}
		catch (Exception e)
		{
			throw new JspTagException(e.getMessage());
		}

		// SKIP_BODY stops a second evaluation, so req holds exactly one pass of the body.
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException
	{

		MapViewer mv = MapViewerTagUtil.getAHandle(pageContext);
		String dataSourceName = (datasource != null) ? datasource : mv.getDataSourceName();

		// Example: datasource "mvdemo" and the default format give a map_request element with
		// datasource="mvdemo", antialiase="true" and format="GIF_URL" wrapped around the body
		// text.
		String xmlreq = "<?xml version=\"1.0\" standalone=\"yes\"?>\n" + "<map_request datasource=\"" + dataSourceName + "\"\n"
				+ "             antialiase=\"true\"\n" + "             format=\"" + format + "\">\n" + req + "</map_request>";

		String result = null;

		try
		{
			mv.sendXMLRequest(xmlreq);

			result = mv.getXMLResponse();

			result = MapViewerTagUtil.extractURLFromXMLResponse(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure while sending, reading or parsing becomes one localized message, and the
			// cause only goes to the stack trace.
			throw new JspException(CMBundle.getMsg("MAPVIEWER-03107"));
		}

		// A null result, meaning no SUCCESS marker or no url attribute was found, sets nothing, so
		// an earlier value under this id stays in the session.
		if (result == null)
			System.out.println("no legend image url returned.");
		else
		{
			try
			{
				pageContext.setAttribute(getId(), result, PageContext.SESSION_SCOPE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return EVAL_PAGE;
	}
}
