/*
 * Declares to the JSP container a page variable named by the tag's id attribute, typed String[][],
 * newly declared and visible only after the closing tag.
 */
package oracle.lbs.mapclient.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class IdentifyExtraInfo extends TagExtraInfo {
  
  public VariableInfo[] getVariableInfo(TagData td) {
    String id = (String) td.getAttribute("id");
    return new VariableInfo[] {
             new VariableInfo(id,"String[][]", true, VariableInfo.AT_END)        
           };
  }
}
