package oracle.lbs.mapclient;

import java.io.Serializable;

/**
 * This class is to store all highlight related info
 * in proper format.
 */
class ThemeIdentify implements Serializable {

  static final long serialVersionUID = 3448076951688382157L;
    // it is theme style name
    public String  highlightFeatureStyleName = null;
    // it is (x,y), this is user's query location
    public int[]  userClick;
    // theme name
    public String  themeName = null;
    // select-list
    public String selectList[];

    ThemeIdentify() {
      this.userClick = new int[0];

      this.themeName = null;
      this.selectList = new String[0];
    }

    public String toXMLString() {
      StringBuffer sb = new StringBuffer(512);
      sb.append("<identify theme=\""+themeName+"\" \n");
      sb.append("          select_list=\"");
      for (int i=0; i<this.selectList.length-1; i++)
	  sb.append(this.selectList[i]+",");
      if (this.selectList.length > 0)
	  sb.append(this.selectList[this.selectList.length-1]);
      sb.append("\"\n");
      sb.append("          feature_style=\""+this.highlightFeatureStyleName+"\"\n");
      sb.append("          user_click_at=\"");
      for (int i=0; i<this.userClick.length-1; i++)
	  sb.append(this.userClick[i]+",");
      if (this.userClick.length > 0)
	  sb.append(this.userClick[this.userClick.length-1]);
      sb.append("\"\n");
      sb.append(" />\n");

      return sb.toString();
    }
}
