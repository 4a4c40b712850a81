/*
 * Declares a page variable named by the tag's id attribute, typed as the MapViewer client class,
 * newly declared and visible after the closing tag.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class InitExtraInfo extends TagExtraInfo {
  
  public VariableInfo[] getVariableInfo(TagData td) {
    String id = (String) td.getAttribute("id");
    return new VariableInfo[] {
             new VariableInfo(id,"oracle.lbs.mapclient.MapViewer", true, VariableInfo.AT_END)        
           };
  }
}
