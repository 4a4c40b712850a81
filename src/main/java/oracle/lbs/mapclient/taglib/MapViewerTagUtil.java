/*
 * Static helpers shared by the tags: finding the session's MapViewer client and pulling the image
 * URL out of a MapViewer XML response.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import oracle.lbs.mapclient.CMBundle;
import oracle.lbs.mapclient.MapViewer;

/**
 * A library of common methods used by all MapViewer tags.
 */
public class MapViewerTagUtil
{
	/**
	 * Session ID for the MapViewer client
	 */
	public static final String MV_SESSION_ID = "_orcl_sdo_mv_";

	/**
	 * Static method to get a <code>MapViewer</code> handle that was established at the start of the session.
	 *
	 * @param pc The page context
	 * @return a <code>MapViewer</code> object
	 * @exception javax.servlet.jsp.JspException Error return
	 */
	public static MapViewer getAHandle(PageContext pc) throws JspException
	{

		// Two-step lookup: the session attribute under MV_SESSION_ID holds the name of a second
		// attribute, and that second attribute holds the MapViewer client.
		String mv_id = (String) pc.getSession().getAttribute(MV_SESSION_ID);

		MapViewer mv = (mv_id == null) ? null : (MapViewer) pc.getSession().getAttribute(mv_id);

		if (mv == null)
			throw new JspException(CMBundle.getMsg("MAPVIEWER-03101"));

		return mv;
	}

	/**
	 * Extract result map gif URL from MapViewer's xml response.
	 * <p>
	 *
	 * @param xml_result The result XML string return by MapViewer servlet.
	 * @return URL string of the result map GIF. If returned null, something goes wrong. You may
	 *         print the xml_result to get more detail about the error.
	 */
	public static String extractURLFromXMLResponse(String xml_result)
	{
		String key_tag = "error_code=\"SUCCESS\"";
		String url_tag = "url=\"", end_tag = "\" />";
		int pos1, pos2;
		String result = null;

		// Only the presence of the SUCCESS marker is checked, and the url search below starts
		// again from the beginning of the response.
		if ((pos1 = xml_result.indexOf(key_tag)) == -1)
		{
			System.err.println("cannot find error code");

			return null;
		}

		if ((pos1 = xml_result.indexOf(url_tag)) != -1)
		{
			// 5 is the length of url=" so pos1 points at the URL's first character, and a response
			// containing url="abc.gif" /> yields abc.gif.
			pos1 += 5;

			if ((pos2 = xml_result.indexOf(end_tag, pos1)) != -1)
				result = new String(xml_result.substring(pos1, pos2));
		}
		else
		{
			System.err.println(CMBundle.getMsg("CLNT-016"));
		}

		return result;
	}
}
