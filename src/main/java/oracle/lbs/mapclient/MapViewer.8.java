package oracle.lbs.mapclient;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import oracle.lbs.mapcommon.MapResponse;
import oracle.lbs.mapcommon.NsDpInfo;
import oracle.mapviewer.share.NorthArrow;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.StyleModel;

/**
 * MapViewer java 클라이언트 API 클래스.
 * MapRequest 를 구성하고 MapViewer 에 요청을 보내며, 그 결과인 MapResponse 를 제공합니다.
 */

public class MapViewer implements Serializable {
	
	// 객체변수들
	
	// MapRequest 객체의 상태를 유지할 MapRequest 타입
	MapRequest mRequest = null;
	
	// MapDefinition 객체의 상태를 유지할 MapDefinition 타입
	MapDefinition mMapDef = null;
	
	// MapResponse 객체의 상태를 유지할 MapResponse 타입
	MapResponse mResponse = null;
	
	// map client 의 SVG stream 을 유지하는 객체
	SVGFragment svgStream = null;
	
	// workspace 이름
	String wspName = null;
	
	// workspace savepoint
	String wspSavedPoint = null;
	
	// versioning date
	String wspDate = null;
	
	// versioning date format
	String wspDateFormat = "mmddyyyyhh24miss";
	
	// versioning date nls parameter
	String wspDateNlsparam = null;
	
	// versioning date type. TRUE if TIMESTAMP formatted date.
	boolean wspTimestamp = false;
	
	// cookie value to pass to map viewer.
	String cookies = null;
	
	private static final String AMP_ASCII;
	private static final String PERCENT_ASCII;
	private static final String PLUS_ASCII;
	
	/**
	 * string 타입의 attribute 표현식(name="value" ...)을 parsing 하여 객체 배열형태로 반환하는 private 메서드
	 * @param s : attribute 표현식 문자열
	 * @return {name, value} string 배열의 객체 배열.
	 */
	private static String[][] parseNamedAttrs(String s)
    {
        if(s != null && s.length() > 0)
        {
            s = s.trim();
            ArrayList arraylist = new ArrayList();
            for(int i = s.indexOf('='); i > 0; i = s.indexOf('='))
            {
                String s1 = s.substring(0, i);
                int j = s.indexOf('"', i + 2);
                String s4 = s.substring(i + 2, j);
                String as1[] = new String[2];
                as1[0] = s1;
                as1[1] = s4;
                arraylist.add(as1);
                s = s.substring(j + 1, s.length()).trim();
            }
            String as[][] = new String[arraylist.size()][];
            for(int k = 0; k < arraylist.size();k++)
                as[k] = (String[])arraylist.get(k);
            return as;
        }
        return new String[0][];
    }
	
	/**
	 * CDATA section 의 일부분이지만 일반 문자와 같이 처리되어야 하는 문자열을 처리하기 위한 메서드
	 * @param s 일반문자열
	 * @return xml 문서 형식으로 변환된 문자열
	 */
	public static String doXMLEscape(String s)
    {
		// '&' 문자 처리
        int i;
        for(i = s.indexOf('&'); i >= 0; i = s.indexOf('&', i + 4))
        {
        	//  '&amp;' string 이 출현했을때
            int j = s.indexOf("&amp;", i);
            if(i == j)
                continue;
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(s.substring(0, i));
            stringbuffer.append("&amp;");
            stringbuffer.append(s.substring(i + 1, s.length()));
            s = stringbuffer.toString();
        }

		// '<' 문자 처리
        for(i = s.indexOf('<'); i >= 0; i = s.indexOf('<'))
        {
            StringBuffer stringbuffer1 = new StringBuffer();
            stringbuffer1.append(s.substring(0, i));
            stringbuffer1.append("&lt;");
            stringbuffer1.append(s.substring(i + 1, s.length()));
            s = stringbuffer1.toString();
        }

		// '>' 문자 처리
        for(i = s.indexOf('>'); i >= 0; i = s.indexOf('>'))
        {
            StringBuffer stringbuffer2 = new StringBuffer();
            stringbuffer2.append(s.substring(0, i));
            stringbuffer2.append("&gt;");
            stringbuffer2.append(s.substring(i + 1, s.length()));
            s = stringbuffer2.toString();
        }

		// '"' 문자 처리
        for(i = s.indexOf('"'); i >= 0; i = s.indexOf('"'))
        {
            StringBuffer stringbuffer3 = new StringBuffer();
            stringbuffer3.append(s.substring(0, i));
            stringbuffer3.append("&quot;");
            stringbuffer3.append(s.substring(i + 1, s.length()));
            s = stringbuffer3.toString();
        }

		// '%' 문자 처리
        for(i = s.indexOf('%'); i >= 0; i = s.indexOf('%', i + 2))
        {
            StringBuffer stringbuffer4 = new StringBuffer();
            stringbuffer4.append(s.substring(0, i));
            stringbuffer4.append("%");
            stringbuffer4.append(PERCENT_ASCII);
            stringbuffer4.append(s.substring(i + 1, s.length()));
            s = stringbuffer4.toString();
        }

		// '+' 문자 처리
        for(i = s.indexOf('+'); i >= 0; i = s.indexOf('+'))
        {
            StringBuffer stringbuffer5 = new StringBuffer();
            stringbuffer5.append(s.substring(0, i));
            stringbuffer5.append("%");
            stringbuffer5.append(PLUS_ASCII);
            stringbuffer5.append(s.substring(i + 1, s.length()));
            s = stringbuffer5.toString();
        }

		// '&' 문자 처리 (위에서 만든 entity 의 '&' 포함)
        for(i = s.indexOf('&'); i >= 0; i = s.indexOf('&'))
        {
            StringBuffer stringbuffer6 = new StringBuffer();
            stringbuffer6.append(s.substring(0, i));
            stringbuffer6.append("%");
            stringbuffer6.append(AMP_ASCII);
            stringbuffer6.append(s.substring(i + 1, s.length()));
            s = stringbuffer6.toString();
        }

        return s;
    }
	
	/**
	 * 이 메서드는 SVG request 에 설정되는 zoom ratio 를 set 합니다.
	 * @param d : SVG zoom ratio
	 */
	public void setSVGZoomRatio(double d)
    {
        mRequest.setSVGZoomRatio(d);
    }

	/**
	 * Sets whether a SVG navigation bar is added to the map image.
	 * @param flag set to true to enable the SVG navigation bar
	 */
	public void setShowSVGNavBar(boolean flag)
    {
        mRequest.setShowSVGNavBar(flag);
    }
	/**
	* Sets the number of zoom levels in the SVG map view.
	* @param i the number of zoom levels
	*/
	public void setSVGZoomLevels(int i)
    {
        mRequest.setSVGZoomLevels(i);
    }
	/**
	* Sets the zoom factor in the SVG map view.
	* @param d:the zoom factor
	*/
    public void setSVGZoomFactor(double d)
    {
        mRequest.setSVGZoomFactor(d);
    }
    
    /**
	* Sets JavaScript code to handle onclick events of SVG map features.
    *
	* @param s : a JavaScript code to be embedded in the onclick event
    *
	*/
	public void setSVGOnClick(String s)
	{
	    mRequest.setSVGOnClick(s);
	}
    
	/**
	* Sets JavaScript code to handle onmousemove events on the SVG map features.
	*
	* @param s : a JavaScript code to be embedded in the onmousemove event
	*
	*/
	public void setSVGOnMouseMove(String s)
	{
		mRequest.setSVGOnMouseMove(s);
	}

	/**
	* Sets JavaScript code to handle onselect events of SVG rectangle
	* selection of features.
	*
	* @param s : a list of javascript functions to be called in the onselect
	* event
	*
	*/
	public void setSVGOnRectangleSelect(String s)
	{
	    mRequest.setSVGOnRectangleSelect(s);
	}

    /**
	* Sets JavaScript code to handle onselect events of SVG polygon selection
	* of features.
	*
	* @param s : a list of Javascript function calls to be made in the onselect
	* event
	*
	*/
	public void setSVGOnPolygonSelect(String s)
	{
	    mRequest.setSVGOnPolygonSelect(s);
	}
	
	/**
	* A boolean variable indicating if the base map image should be rendered
	* in the svg fragment.
	* @param   flag    - true: render base maps, false: no render
	*/
	public void setRenderRasterBaseMapInSVG(boolean flag)
	{
		mRequest.setRenderRasterBaseMapInSVG(flag);
	}
	 
	 /** Before submitting a SVG fragment request, this function sets the type
     * of the return svg fragments.
	 *
	 * @param out_type : the SVG fragment type
	 */
	public void setSVGFragmentType(int out_type)
    {
        mRequest.setSVGFragmentType(out_type);
    }

   // set a boolean value to indicate whether the returned SVG fragment in
   // device coordinates or not.
	public void setSVGFragmentInDeviceCoord(boolean deviceCoord)
	{
	 mRequest.setSVGFragmentInDeviceCoord(deviceCoord);
	}

	/**
     * Returns the SVG stream as a string.
	 * @return the SVG stream string
     */
	public String getSVGStreamAsString()
    {
		  return svgStream.getStringValue();
	 
    }
	 /**
	  * Gets the HTML areas of the given theme from the SVG stream.
	  *
	  * @param cluster_spatial_theme the theme name.
	  *
	  * @param encode_url true to encode the onclick script in URL, else
	  * false.
	  *
	  */
	  public String getThemeAsHTMLAreas(String cluster_spatial_theme,
	                                    boolean encode_url)
	  {
		return  svgStream.getThemeAsHTMLAreas(cluster_spatial_theme, encode_url);
	  }
	
	 /**
     * Sets the workspace name used in info requests.
	 *
	 * @param _name workspace name
	 */
	public void setWorkspaceNameForInfoRequest(String _name)
	{
		// 멤버변수 wspName 에 workspace name 을 set
		wspName = _name;
	}

	/**
	 *  Sets the workspace saved point
	 */
	public void setWorkspaceSavedPointForInfoRequest(String _point)
	{
		// 멤버변수 wspSavedPoint에 workspace saved point 를 set
		wspSavedPoint = _point;
	}

	/**
	 * Sets the workspace date
	 */
	public void setWorkspaceDateForInfoRequest(String _date)
	{
		// 멤버변수 wspDate에 workspace date 를 set
		wspDate = _date;
	}

	/**
	 * Sets the workspace date format, nls parameter and timestamp flag.
	 */
	public void setWorkspaceDateFormatForInfoRequest(String _format, 
	                    String _nls_param, boolean _tswtz)
	{
		wspDateFormat = _format;
		wspDateNlsparam = _nls_param;
		wspTimestamp = _tswtz;
	}

    /**
     * 이 메서드는 request xml 에 들어갈
     * workspace 관련 attribute string을 생성하는 메서드
     */
	private String getWorkspaceAttributesForInfoRequest()
	{
		String str = "";

		// workspace name이 존재 할 경우
		str += (wspName != null ?
		         (" workspace_name=\"" + wspName + "\" ") : "" );
		
		// workspace name과 savepoint 가 존재 할 경우
		str += ( wspName != null && wspSavedPoint != null ?
		         (" workspace_savepoint=\"" + wspSavedPoint + "\" ") : "" );
		
		// workspace name과 date가 존재 할 경우
		str += ( wspName != null && wspDate != null) ?
		        (" workspace_date=\"" + wspDate + "\" ") : "" ;
		
		// workspace name과 date 가 존재하고 wspDateFormat 문자열이 mmddyyyyhh24miss 이 아닐 경우
		str += ( wspName != null && wspDate != null &&
		        !wspDateFormat.equals("mmddyyyyhh24miss")) ?
                    (" workspace_date_format=\"" + wspDateFormat + "\" ") : "";
		
		// workspace name과 date 와 wspDateNlsparam 문자열이 존재할 경우
		str += ( wspName != null && wspDate != null &&
		         wspDateNlsparam != null) ?
		         (" workspace_date_nlsparam=\"" + wspDateNlsparam + "\" ") : "";
		
		// workspace name과 date 가 존재하고 wspTimestamp 가 true 일 경우
		str += ( wspName != null && wspDate != null &&
		          wspTimestamp) ?
		          (" workspace_date_tswtz=\"" + wspTimestamp + "\" ") : "";

		return str;
	}

	/**
	 * 모든 workspace 속성들을 default 상태로 reset 함.
	 */
	public void resetWorkspaceAttributesForInfoRequest()
	{
		wspName = null;
		wspSavedPoint = null;
		wspDate = null;
		wspDateFormat = "mmddyyyyhh24miss";
		wspDateNlsparam = null;
		wspTimestamp = false;
	}
	
	/**
	 * 아래 4개의 메서드는 MapRequest 객체의 custom property 들을 관리하기 위함.
	 */
	 // name 과 data 로 custom property 를 추가하는 메서드.
	public Object putCustomProperty(Object _name, Object _data) {
	    return mRequest.putCustomProperty(_name, _data);
	}
	public Object getCustomProperty(Object _name) { 
	    return mRequest.getCustomProperty(_name); }

	public Object removeCustomProperty(Object _name) {
	    return mRequest.removeCustomProperty(_name);
	}
	
	public void clearCustomProperties() {
	    mRequest.clearCustomProperties();
	}
	
	/**
	 * NsDpInfo 객체를 생성하여 MapRequest 객체에 add 하는 메서드.
	 * nsdp_fetch_size 는 사용되지 않음.
	 * @param dp_id : data provider id
	 * @param spatial_theme : 테마 이름
	 */
	public void addNSDataProvider(String dp_id, String spatial_theme, 
	              String join_column_spatial, String custom_render_style, 
	               Properties dp_params, long nsdp_fetch_size) {
	    NsDpInfo nsdp = new NsDpInfo();
	    nsdp.setDpId(dp_id);
	    nsdp.setTheme(spatial_theme);
	    nsdp.setJoinColumnSpatial(join_column_spatial);
	    nsdp.setCustomRenderStyle(custom_render_style);
	    nsdp.setDpParams(dp_params);
	    mRequest.addNsDp(nsdp);
	}
	
	/**
	 * 모든 new style data providers 제거하는 메서드.
	 */
	public void removeAllNSDataProviders() {
	    mRequest.removeAllNsDps(); }
	
	public Hashtable getThemeModifiers()
    {
		   return 	 mRequest.getThemeModifiers();
    }

	/**
	 * This function is used to assign a value to a parameter
	 * for the theme theme_name.
	 * @param  theme_name indicates this theme_modifier is for theme, theme_name
	 * @param  name - the name of the parameter
	 * @param  value - the value to assign to the parameter
	 */
	public void  addThemeModifier(String theme_name, String name, String value)
    {
		 // mRequest에 theme_modifier 정보를 세팅.
		 mRequest.addThemeModifier(theme_name, name, value);
    }

	/**
	 * This function is used to remove a parameter from the theme modifiers
	 * of a theme.
	 * @param theme : the theme name
	 * @param parameterName : the parameter name
	 */

	public void removeThemeModifier(String theme, String parameterName)
    {
		mRequest.removeThemeModifier(theme, parameterName);
		return;
    }

	/**
	 * Removes all theme modifiers associated with a specific theme.
	 *
	 * @param theme : the theme name
	 */
	public void removeThemeModifiers(String theme)
    {
		 mRequest.removeThemeModifiers(theme);
    }
	/**
	 * Removes ALL theme modifier objects.
	 */

	public void removeAllThemeModifiers()
    {
		 mRequest.removeAllThemeModifiers();
    }

	/**
	 * This function is used to set use_cached_basemap boolean variable.
	 * This boolean indicates whether or not an existing
	 * base map image should be used for the request
	 *
	 * @param flag - true, use_cached_basemap
	 */

	public void setUseCachedBaseMap(boolean flag)
    {
		 mRequest.setUseCachedBaseMap(flag);
		 return;
    }

	/**
	* This function is needed to set snap_to_cached_zoomlevel boolean variable
	* for mapviewer request.
	*
	* @param flag : set to true to have requested scale snapped to a cached 
	*   basemap zoom level
	*/

	public void setSnapToCachedZoomLevel(boolean flag)
	{
		mRequest.setSnapToCachedZoomLevel(flag);
		return;
	}
	
	/**  Converts the APIs for dotdensity to XML
	 *
	 * @param styleName：  name of the dotdensity style
	 * @param dotWidth ：   the width of dot, 6 if not positive
	 * @param dotHeight ：  the height of the dot, 6 if not positive
	 * @param markerStyle ：the name of a marker style
	 */
	public void addDotDensityStyle(String styleName, int dotWidth, 
	                     int dotHeight, String markerStyle)
			throws Exception
	{
		String markerStr;

		if((markerStyle == null) || (markerStyle.length() <= 0))
			markerStr="";
		else markerStr=" MarkerStyle=\""+
			XMLUtil.replaceXMLEntities(markerStyle)+"\" ";

		if (dotWidth <= 0) dotWidth=6;
		if (dotHeight <= 0) dotHeight=6;
		String styleXML="    <style name=\""+
			XMLUtil.replaceXMLEntities(styleName)+"\">\n"+
			"    "+"  <AdvancedStyle>\n"+
			"    "+"     <DotDensityStyle "+
			"  DotWidth=\""+dotWidth+"\" "+
			"DotHeight=\""+dotHeight+"\""+
			markerStr+">\n"+
			"    "+"     </DotDensityStyle>\n"+
			"    "+"  </AdvancedStyle>\n"+
			"    "+"</style>\n";
		mRequest.addDynamicStyle(styleName, styleXML);
	}

				
	 /**
     * Converts the APIs for collection style as XML
     *
     * @param styleName：   name of the collection style
     * @param childStyles ：  names of the child styles of the collection style
     * @param childShapes ： names of the shapes of these child styles
     */
	 public void addCollectionStyle(String styleName,
	                                String childStyles[],
	                                String childShapes[])
		 throws Exception
	{
		 if (childStyles==null) return;

		 String styleXML="    <style name=\""+
				XMLUtil.replaceXMLEntities(styleName)+"\">\n"+
				"    "+"  <AdvancedStyle>\n"+
				"    "+"     <CollectionStyle>\n";

		 for(int i=0; i<childStyles.length; i++)
			 if(childStyles[i] != null) {
				 styleXML +=
                 "          <style name=\""+XMLUtil.replaceXMLEntities(childStyles[i])+"\"";
				 if((childShapes!=null)&&(childShapes[i]!=null))
					 styleXML +=" shape=\""+XMLUtil.replaceXMLEntities(childShapes[i])+"\"";
				 styleXML +="/>\n";
			 }

		 styleXML +=
				"         </CollectionStyle>\n"+
				"      </AdvancedStyle>\n"+
				"    </style>\n";
		
		 mRequest.addDynamicStyle(styleName, styleXML);
	}

	// SVG info 에 사용할 font 이름을 set 함
	public void setSVGInfoFont(String fontName)
	{
	 mRequest.setSVGInfoFont(fontName);
	}

	/**
	 * MapResponse 객체를 가져옴.
	 */
	public MapResponse getMapResponse()
	{
        return mResponse;
	}
	
	/**
	 * MapViewer 클라이언트 측의 MapRequest 객체를 반환함
	 */
	public MapRequest getMapRequest()
    {
        return mRequest;
    }
	
	/**
     * This function is used to set  a style to MapRequest. the style is represented by a
     * 'StyleModel' object.
     *
     * @param styleName the name of the style.
     * @param model the 'StyleModel' object.
     */
	public void  addStyle(String styleName, StyleModel model)
	{
		if(model == null )
			throw new IllegalArgumentException("invalid argument.");
		if(styleName == null )
			throw new IllegalArgumentException("invalid argument.");
		
		String xmlStyle = model.toXMLString();
		String header = "    <style name=\""+ XMLUtil.replaceXMLEntities(styleName) 
						+ "\">\n";

		int pos1 = xmlStyle.indexOf("<AdvancedStyle>");
		if (pos1 >= 0) {
			int pos2 =xmlStyle.indexOf("/AdvancedStyle>", pos1);
			xmlStyle = header+
					   xmlStyle.substring(pos1, pos2 + "</AdvancedStyle>".length())+
					   "\n"+"    "+"</style>\n";
			mRequest.addDynamicStyle(styleName, xmlStyle);
			return;
		}

		pos1 = xmlStyle.indexOf("<g ");
		if (pos1 >= 0) {
			int pos2 =xmlStyle.indexOf("</g>");
			xmlStyle = header+
						xmlStyle.substring(pos1, pos2+"</g>".length())+
						"\n"+"    "+"</style>\n";
			mRequest.addDynamicStyle(styleName, xmlStyle);
			return;
		}

		System.err.println("invalid xml style representation.");
	}
	 
	/**
	 * 테마 바인딩을 위해 테마에 파리미터들을 바인드 하기 위한 메서드.
	 * @param theme 테마이름
	 * @param binding_parameter : 테마 바인드 파라미터 배열
	 */
	public void setThemeBindingParameters(String theme, Object[] binding_parameter)
    {
        mMapDef.setPredefinedThemeParameters(theme, binding_parameter);
    }
	
	 /**
	* This function sets the run-time parameters of a theme.
    *@param  theme the name of the theme
    *@param  theme_params the mappings between parameter names and their
    *                     property names.
    */
	public void  setThemeRuntimeParameters(String theme,
	                                       Properties theme_params)
	{
		mMapDef.setThemeRuntimeParameters(theme, theme_params);
		return ;
	}

	 /**
	* This function sets the render_label flag of the theme.
	*
	*@param  theme_name the name of the theme
	*@param  flag the render_label flag
	*/
	public void setThemeRenderLabels(String theme_name, boolean flag)
	{
		mMapDef.setThemeRenderLabels ( theme_name , flag);
		return ;
	}

	 /**
	* 이 메서드는 테마의 fecth size 를 set 함
	*
	*@param  themeName the name of the theme
	*@param fetch_size : number of fetch rows
	*/
	public void setThemeFetchSize(String themeName, int fetch_size)
	{
		mMapDef.setThemeFetchSize(themeName, fetch_size);
		return ;
	}


	
	/**
	 * Sets the rendering rules of a theme.
	 *
	 * @param themeName - the name of the theme
	 * @param  renderingRules: array :  each element represents a rendering
	 *                 rule to apply to a style in the style list for the theme
	 */
	public void setThemeRenderingRules(String themeName,
	                                   RenderingRule[][] renderingRules)
	{
		mMapDef.setThemeRenderingRules(themeName, renderingRules);
	}
	
	/**
	 * 이 메서드는 타일링된 레스터 베이스맵을 rendering 하기 위한 속성을 set 함.
	 * @param flag
	 */
	public void setMapPiecesRendered(boolean flag) {
	  mRequest.setMapPiecesRendered(flag);
	}
	
	/**
	 * 타일링된 레스터 베이스 맵이 pieces 로 render 되는지 여부를 반환함
	 * @return pieces 로 render 되면 true
	 */
	public boolean isMapPiecesRendered() {
	    return mRequest.isMapPiecesRendered();
	}
	
	/**
	 * request 에 footnote 텍스트를 세팅
	 */
	public void setMapFootnote(String footNote) {
	    mRequest.setFootnote(footNote);
	}
	
	/**
	 * MapRequest 내의 footnote 데이터를 반환
	 * @return 반환값
	 */
	public String getMapFootnote() {
	    return mRequest.getFootnote();
	}
        
	/**
	* footnote style name을 가져옴.
	* @return    the style name
	*/
	public String  getMapFootnoteStyleName()
	{
		return mRequest.getFootnoteStyleName();
	}

	/**
	* footnote style name을 세팅함. 
	*
	*@param  styleName - the style name
	*/
	public void  setMapFootnoteStyleName(String styleName)
	{
		mRequest.setFootnoteStyleName(styleName);
	}
	
    /**
     * Sends a non-map request to mapviewer to get the number of available mappers
     * 
     * @param data_source the name of the data source element to test
     * @return the number of available mappers for a data source, or zero if no
     *         count is returned
     * @exception Exception if sending the request or reading the response fails
     */
    public int getNumberOfAvailableMappers(String data_source) throws Exception
    {
	// do not continue, if data source is not set
    	if (data_source == null)
    		return 0;
	
	// create and send a non-map request	
        sendXMLRequest("<?xml version=\"1.0\" standalone=\"yes\" ?>" +
        		     "<non_map_request>" +
        		     "  <number_available_mappers data_source=\""+XMLUtil.replaceXMLEntities(data_source)+"\" />" +
        		     "</non_map_request>"
        		    );
        
        // get the response
        String response = getXMLResponse();

        // check if count was returned at all
        if (response.indexOf("count=") < 0)
            return 0;
	       	
       	// get the count
        int pos1 = -1;
        pos1 = response.indexOf("count=\"");
        int pos2 = -1;
        pos2 = response.indexOf("\"", pos1 + 7);
        
        // return 0, if the count was not found
        if (pos2 < 0)
        	return 0;
  
        // get the count        
        String count = response.substring(pos1 + 7, pos2);
        
        // return 0, if the response value is empty
        if (count == null || count.length() == 0)
        	return 0;
        
        // otherwise get the response value as an integer value
   	    return Integer.parseInt(count);
    }
    
    // MapRequest 객체에 rotation variable을 set 하는 메서드
    public void setMapRequestRotation(double mRequestAngle)
    {
        mRequest.setRotation(mRequestAngle);
    }
    
    // MapRequest 객체에 rotation variable을 가져오는 메서드
    public double getMapRequestRotation()
    {
        return mRequest.getRotation();
    }
    
    // MapResponse 객체에 rotation variable을 가져오는 메서드
    public double getMapResponseRotation()
    {
        if(mResponse == null)
            return 0.0D;
        else
            return mResponse.getRotation();
    }
    
    /** 임의의 한 점(point)을 주어진 각만큼 주어진 center 좌표를 중심으로 회전 치환하는 메서드**/
    public static Point2D rotatePoint(Point2D point, Point2D center, double angle)
    {
        if(point == null || center == null || angle < -360D || angle > 360D)
        {
            return null;
        } else
        {
            double temp = 3.1415926535897931D;
            double temp1 = 180D;
            double angleXRadius = angle * temp / temp1;
            double centerX = center.getX();
            double centerY = center.getY();
            double rotatedX = point.getX() - centerX;
            double rotatedY = point.getY() - centerY;         
            double tempX = rotatedX * Math.cos(angleXRadius) - rotatedY * Math.sin(angleXRadius) + centerX;
            double tempY = rotatedX * Math.sin(angleXRadius) + rotatedY * Math.cos(angleXRadius) + centerY;
          
            return new Point2D.Double(tempX, tempY);
        }
    }
    
    /**
     * This API is used to set North Arrow to MapRequest.
     * @param na NorthArrow object.
     */
    public void setNorthArrow(NorthArrow na)
    {
        mRequest.setNorthArrow(na);
    }
    
    /**
     * Returns the North Arrow of the MapRequest.
     * @return NorthArrow  North Arrow object.
     */
    public NorthArrow getNorthArrow()
    {
        return mRequest.getNorthArrow();
    }       
   
    // cookie 값을 가져오는 getter 메서드
    public String getCookies()
    {
        return cookies;
    }
    
    // cookie 값을 설정하는 setter 메서드
    public void setCookies(String cookies)
    {
        this.cookies = cookies;
    }
 
    /*
     * Add a WMTS theme to MapViewer MapRequest
     */
    public int addWMTSTheme(String theme, String custom_render_style,
    		String render_style, String transaction, String mosaic_definition,
    		String base_layer_name, String join_by, String dimension)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads);
    }

    public int addWMTSTheme(String theme, String custom_render_style,
    		                String render_style, String transaction,
    		                String mosaic_definition, String base_layer_name, 
    		                String join_by, String dimension, double opacity, 
    		                double qualityFactor)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads,opacity, qualityFactor);
    }
    
    public int addWMTSTheme(String theme, String custom_render_style,
    		String render_style, String transaction, String mosaic_definition,
    		String base_layer_name, String join_by, String dimension, 
    		Properties properties, double opacity, double qualityFactor)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	
    	if (properties != null) {
    		snapToScale = Boolean.parseBoolean(properties.getProperty("snap_to_tile_scale", "false"));			
    		tileResizingOption = properties.getProperty("tile_resizing_option", "unbiased");
    		String currentThreads = properties.getProperty("current_threads", Integer.toString(8));
    		try {
    			tileThreads = Integer.parseInt(currentThreads);
    		} catch (Exception ex){
    		}
    	}
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads,
                opacity, qualityFactor);
    }

    public int addWMTSTheme(String theme, String custom_render_style,
    		                String render_style, String transaction,
    		                String mosaic_definition, String base_layer_name,
    		                String join_by, String dimension, Properties properties)
    {
    	boolean snapToScale=false;
    	String tileResizingOption="unbiased";
    	int tileThreads = 8;
    	
    	if (properties != null) {
    		snapToScale = Boolean.parseBoolean(properties.getProperty("snap_to_tile_scale", "false"));			
    		tileResizingOption = properties.getProperty("tile_resizing_option", "unbiased");
    		String currentThreads = properties.getProperty("current_threads", Integer.toString(8));
    		try {
    			tileThreads = Integer.parseInt(currentThreads);
    		} catch (Exception ex){
    		}
    	}
    	return mMapDef.addWMTSTheme(theme, custom_render_style, render_style,
    			transaction, mosaic_definition, base_layer_name, join_by,
    			dimension, snapToScale, tileResizingOption, tileThreads);
    }
    	
    // set the snap-to-tile-scale flag for a WMTS theme
    public void setSnapToTileScale(String wmtsTheme, boolean snapToScaleFlag) {
	 mMapDef.setSnapToTileScale(wmtsTheme, snapToScaleFlag);
    }

    public void setTileResizingOption(String wmtsTheme, String tileResizingOption) {
	 mMapDef.setTileResizingOption(wmtsTheme, tileResizingOption);
    }

    public void setCurrentThreads(String wmtsTheme, int tileThreads) {
	 mMapDef.setCurrentThreads(wmtsTheme, tileThreads);
    }
}
