package oracle.lbs.mapclient;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;
import oracle.mapviewer.share.XMLUtil;
import oracle.sdovis.LiveFeature;
import oracle.sdovis.util.ShapeUtil;

public class MapViewer implements Serializable
{
    /** Image from MapResponse */
    transient Image mImage = null;

    /** Other data */
    transient String mImageURL =null;
    transient String xmlres=null;

    /** Request/Response */
    MapRequest      mRequest = null;
    MapResponse     mResponse = null;
    double[]        mbr = null;
    SVGFragment     svgStream = null;

    /**
     * Finds LIVE features from a position on the image
     *
     * @param x    coordinate on the image
     * @param y    coordinate on the image
     * @param sensitivity  detection width from the position
     * @return array of LiveFeatures found; <I>null</I> if the response holds no live features
     */
    public LiveFeature[] findLiveFeatures (int x, int y, int sensitivity)
    {
        LiveFeature[] liveFeatures = mResponse.getLiveFeatures();
        if (liveFeatures == null || liveFeatures.length == 0)
            return null;
        Vector vResult = new Vector();

        for (int i = 0; i < liveFeatures.length; i ++)
        {
            LiveFeature oneFeature = liveFeatures[i];
            Shape geom = oneFeature.getShape();
            if (geom != null)
            {
                if (oneFeature.getGeomType()==2 || oneFeature.getGeomType()==6)
                {
                    Rectangle2D mbr = geom.getBounds2D();
                    double w=mbr.getWidth(), h=mbr.getHeight();
                    Rectangle2D rect = new Rectangle2D.Double(x-sensitivity, y-sensitivity, 2*sensitivity, 2*sensitivity);
                    if ((w == 0) && (h == 0) && rect.contains(mbr.getCenterX(), mbr.getCenterY()))
                        vResult.add (oneFeature);
                    else if (rect.contains(mbr) ||
                             ShapeUtil.intersects(geom, rect))
                        vResult.add (oneFeature);
                }
                else if (geom.contains(x,y) ||
                    geom.intersects(x-sensitivity, y-sensitivity, 2*sensitivity, 2*sensitivity))
                    vResult.add (oneFeature);
            }
            else
            {
                Rectangle2D rect = new Rectangle2D.Double(x-sensitivity, y-sensitivity, 2*sensitivity, 2*sensitivity);
                if (rect.contains(oneFeature.getCenterX(), oneFeature.getCenterY()))
                    vResult.add (oneFeature);
            }
        }
        LiveFeature[] result = new LiveFeature[vResult.size()];
        result = (LiveFeature[]) vResult.toArray(result);
        return result;
    }

    /**
     * Parse Map Response
     *
     */
    private void processRawResponse(InputStream inStream) throws Exception
    {
        mbr = null;
        ObjectInputStream ois = new ObjectInputStream(inStream);
        mResponse = (MapResponse) ois.readObject();
        mbr = mResponse.getMBR();

        if (mImage != null)
        {
            MapResponse.removeImageFromTracker(mImage);
            mImage.flush();
        }
        mImage = mResponse.getImage();
    }

    /**
     * Parse Image URL Response
     *
     */
    private void processImgURL(InputStream inStream) throws Exception
    {
        boolean hasError = false;
        final String errorStr = "error_code=\"SUCCESS\"";
        final String urlStartStr = "url=\"";
        final String urlEndStr = "\" />";

        final String mbrStartStr = "<coordinates>";
        final String mbrEndStr = "</coordinates>";
        final String matrixStartStr = "matrix=\"";
        final String matrixEndStr = "\" />";
        final String themeStartStr = "<themes>";
        final String themeEndStr = "</themes>";
        final String themeStr = "<theme name=\"";
        final String themeStr2 = "\" />";
        final String rotStartStr = "<rotation angle=\"";
        final String rotStopStr = "\" />";

        ArrayList themelist = new ArrayList();
        int typeStartNdx, typeStopNdx;
        int mbrStartNdx, mbrStopNdx;
        int matrixStartNdx, matrixStopNdx;
        int themeStartNdx = -1, themeStopNdx = -1;
        int rotStartNdx = -1, rotStopNdx = -1;
        String imgURL = null;
        StringTokenizer matrixTokens = null;

        String resp;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

        int val;
        while ((val = inStream.read()) != -1)
            baos.write(val);
        inStream.close();
        baos.close();
        xmlres=new String(baos.toByteArray(), "UTF-8");
        resp = "xml_response=" + xmlres;

        mbr = null;
        while (true)
        {
            if(resp.indexOf(errorStr) == -1)
            {
                System.err.println("cannot find error code");
                System.err.println("Server response is:\n" + xmlres);
                hasError = true;
                break;
            }

            typeStartNdx = resp.indexOf(urlStartStr);
            if (typeStartNdx == -1)
            {
                System.err.println(CMBundle.getMsg("MAPVIEWER-03007"));
                hasError = true;
                break;
            }
            typeStartNdx += urlStartStr.length();
            typeStopNdx = resp.indexOf(urlEndStr, typeStartNdx);
            if (typeStopNdx != -1)
            {
                imgURL = new String (resp.substring(typeStartNdx, typeStopNdx));

                mbrStartNdx = resp.indexOf(mbrStartStr);
                if (mbrStartNdx != -1) {
                    mbrStartNdx += mbrStartStr.length();
                    mbrStopNdx = resp.indexOf(mbrEndStr, mbrStartNdx);
                    if (mbrStopNdx != -1)
                    {
                        String mbrStr = resp.substring(mbrStartNdx, mbrStopNdx);
                        StringTokenizer mbrTokens = new StringTokenizer(mbrStr, ", \n\t\r\f");
                        try
                        {
                            double minx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            double miny = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            double maxx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            double maxy = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                            if (mbr == null)
                                mbr = new double[4];
                            mbr[0] = minx; mbr[1] = miny;
                            mbr[2] = maxx; mbr[3] = maxy;
                        }
                        catch (Exception e) { }
                    }
                }
                else
                {
                    hasError = true;
                }
            }

            matrixStartNdx = resp.indexOf(matrixStartStr);
            if (matrixStartNdx == -1)
            {
                hasError = true;
                break;
            }
            matrixStartNdx += matrixStartStr.length();
            matrixStopNdx = resp.indexOf(matrixEndStr, matrixStartNdx);
            if (matrixStopNdx != -1)
            {
                matrixTokens = new StringTokenizer(resp.substring(matrixStartNdx, matrixStopNdx), ", \n\t\r\f");
                double[] geomMatrix = new double[6];
                try
                {
                    geomMatrix[0] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[1] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[2] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[3] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[4] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[5] = Double.parseDouble(matrixTokens.nextToken());

                    AffineTransform at = new AffineTransform(geomMatrix);
                    mResponse = new MapResponse();
                    mResponse.setMbr(mbr);
                    mResponse.setAffineTransform(at);
                    if (matrixTokens.hasMoreTokens())
                    {
                        double[] mpp = new double[4];
                        try
                        {
                            mpp[0] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[1] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[2] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[3] = Double.parseDouble(matrixTokens.nextToken());
                            mResponse.setMapProjectionParams(mpp);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace(System.err);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace(System.err);
                }

                themeStartNdx = resp.indexOf(themeStartStr);
                if (themeStartNdx > -1 && mResponse != null) {
                    themeStartNdx += themeStartStr.length();
                    themeStopNdx = resp.indexOf(themeEndStr, themeStartNdx);
                    if (themeStopNdx > -1) {
                        themeStartNdx = resp.indexOf(themeStr, themeStartNdx);
                        while (themeStartNdx != -1) {
                            themeStartNdx += themeStr.length();
                            themeStopNdx = resp.indexOf(themeStr2, themeStartNdx);
                            if (themeStopNdx > -1) {
                                themelist.add(resp.substring(themeStartNdx, themeStopNdx));
                                themeStartNdx = resp.indexOf(themeStr, themeStopNdx);
                            }
                            else
                                break;
                        }
                        if (themelist.size() > 0) {
                            String[] themeNames =
                                (String[])themelist.toArray(new String[themelist.size()]);
                            mResponse.setThemeNames(themeNames);
                        }
                    }
                }

                rotStartNdx = resp.indexOf(rotStartStr);
                if (rotStartNdx > -1 && mResponse != null) {
                    rotStartNdx += rotStartStr.length();
                    rotStopNdx = resp.indexOf(rotStopStr, rotStartNdx);
                    if (rotStopNdx > -1) {
                        String rotStr = resp.substring(rotStartNdx, rotStopNdx);
                        try {
                            mResponse.setRotation(Double.parseDouble(rotStr));
                        }
                        catch (Exception e) {
                            mResponse.setRotation(0.0);
                        }
                    }
                }
            }
            break;
        }

        if (hasError == false)
        {
            mImageURL = imgURL;
            return;
        }
        throw new Exception(CMBundle.getMsg("MAPVIEWER-03001"));
    }

    /**
     * Parse SVG stream Response
     *
     * svg stream does not return the image URL; only the MBR,
     * display transform and theme names are parsed.  These are needed
     * in client side for interaction purpose
     *
     */
    private void processSVGStream(InputStream inStream) throws Exception
    {
        boolean hasError = false;
        final String mbrStartStr = "<coordinates>";
        final String mbrEndStr = "</coordinates>";
        final String matrixStartStr = "matrix=\"";
        final String matrixEndStr = "\" />";
        final String themeStartStr = "<themes>";
        final String themeEndStr = "</themes>";
        final String themeStr = "<theme name=\"";
        final String themeStr2 = "\" />";
        ArrayList themelist = new ArrayList();
        int mbrStartNdx, mbrStopNdx;
        int matrixStartNdx, matrixStopNdx;
        int themeStartNdx = -1, themeStopNdx = -1;
        String resp;
        StringTokenizer matrixTokens = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

        int val;
        while ((val = inStream.read()) != -1)
            baos.write(val);

        inStream.close();
        baos.close();
        resp= new String(baos.toByteArray(),"UTF-8");
        String mbrStr;

        while (true)
        {
            mbrStartNdx = resp.indexOf(mbrStartStr);
            if (mbrStartNdx != -1)
            {
                mbrStartNdx += mbrStartStr.length();
                mbrStopNdx = resp.indexOf(mbrEndStr, mbrStartNdx);
                if (mbrStopNdx != -1)
                {
                    mbrStr = resp.substring(mbrStartNdx, mbrStopNdx);
                    StringTokenizer mbrTokens = new StringTokenizer(mbrStr, ", \n\t\r\f");
                    try
                    {
                        double minx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        double miny = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        double maxx = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        double maxy = Double.valueOf(mbrTokens.nextToken()).doubleValue();
                        if (mbr == null)
                            mbr = new double[4];
                        mbr[0] = minx; mbr[1] = miny;
                        mbr[2] = maxx; mbr[3] = maxy;
                    }
                    catch (Exception e) { }
                }
                else
                {
                    hasError = true;
                }
            }
            else
            {
                hasError = true;
            }
            break;
        }

        while (true)
        {
            matrixStartNdx = resp.indexOf(matrixStartStr);
            if (matrixStartNdx == -1)
            {
                hasError = true;
                break;
            }
            matrixStartNdx += matrixStartStr.length();
            matrixStopNdx = resp.indexOf(matrixEndStr, matrixStartNdx);
            if (matrixStopNdx != -1)
            {
                matrixTokens = new StringTokenizer(resp.substring(matrixStartNdx, matrixStopNdx), ", \n\t\r\f");
                double[] geomMatrix = new double[6];
                try
                {
                    geomMatrix[0] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[1] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[2] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[3] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[4] = Double.parseDouble(matrixTokens.nextToken());
                    geomMatrix[5] = Double.parseDouble(matrixTokens.nextToken());

                    AffineTransform at = new AffineTransform(geomMatrix);
                    mResponse = new MapResponse();
                    mResponse.setMbr(mbr);
                    mResponse.setAffineTransform(at);
                    if (matrixTokens.hasMoreTokens())
                    {
                        double[] mpp = new double[4];
                        try
                        {
                            mpp[0] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[1] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[2] = Double.parseDouble(matrixTokens.nextToken());
                            mpp[3] = Double.parseDouble(matrixTokens.nextToken());
                            mResponse.setMapProjectionParams(mpp);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace(System.err);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace(System.err);
                }

                themeStartNdx = resp.indexOf(themeStartStr);
                if (themeStartNdx > -1 && mResponse != null) {
                    themeStartNdx += themeStartStr.length();
                    themeStopNdx = resp.indexOf(themeEndStr, themeStartNdx);
                    if (themeStopNdx > -1) {
                        themeStartNdx = resp.indexOf(themeStr, themeStartNdx);
                        while (themeStartNdx != -1) {
                            themeStartNdx += themeStr.length();
                            themeStopNdx = resp.indexOf(themeStr2, themeStartNdx);
                            if (themeStopNdx > -1) {
                                themelist.add(resp.substring(themeStartNdx, themeStopNdx));
                                themeStartNdx = resp.indexOf(themeStr, themeStopNdx);
                            }
                            else
                                break;
                        }
                        if (themelist.size() > 0) {
                            String[] themeNames =
                                (String[])themelist.toArray(new String[themelist.size()]);
                            mResponse.setThemeNames(themeNames);
                        }
                    }
                }
            }
            break;
        }

        if (resp.indexOf("<g ") >= 0)
            svgStream = new SVGFragment(resp.substring(resp.indexOf("<g ")));
        else
            svgStream = new SVGFragment(null);
    }
    String[][] processInfoResponse(InputStream inStream) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        int val;
        while ((val = inStream.read()) != -1)
            baos.write(val);

        inStream.close();
        baos.close();
        String resp= new String(baos.toByteArray(), "UTF-8");

        Vector results = new Vector();
        String[] columns = null;
        String row;

        int recStart = -1;
        while (true)
        {
            recStart = resp.indexOf("<ROW num=");
            if (recStart > 0)
            {
                recStart = resp.indexOf(">", recStart+4) + 1;
                int recEnd = resp.indexOf("</ROW>", recStart);
                row = resp.substring(recStart, recEnd);
                if (results.size() == 0) // first row, extract columns
                {
                    columns = extractColumnNames(row);
                    results.add(columns);
                }
                String[] vals = new String[columns.length];
                String startStr, endStr;
                int startStrIdx, endStrIdx;
                for (int i=0; i< columns.length; i++)
                {
                    startStr = "<" + columns[i] + ">";
                    endStr = "</" + columns[i] + ">";
                    startStrIdx = row.indexOf(startStr);
                    endStrIdx = row.indexOf(endStr);
                    vals[i] = row.substring(startStrIdx+startStr.length(), endStrIdx);
                }
                results.add(vals);
                resp = resp.substring(recEnd+6, resp.length());
            }
            else // done
                break;
        }

        String[][] values = new String[results.size()][];
        for (int i=0; i<values.length; i++)
            values[i] = (String[])results.get(i);
        return values;
    }

    private String[] extractColumnNames(String row)
    {
        Vector vColumns = new Vector(10);
        int startIdx = row.indexOf("<");
        while (startIdx >= 0)
        {
            int endIdx = row.indexOf(">", startIdx+1);
            String columnName = row.substring(startIdx+1, endIdx);
            vColumns.add(columnName);
            String endColumnName = "</" + columnName + ">";
            endIdx = row.indexOf(endColumnName);
            startIdx = row.indexOf("<", endIdx + endColumnName.length());
        }
        String[] columns = new String[vColumns.size()];
        columns = (String[])vColumns.toArray(columns);
        return columns;
    }

    //-----------------------------------------
    // Style related methods
    //-----------------------------------------

    // List all dynamic style definitions on the client side
    public String [] listAllDynamicStyles()
    {
        return mRequest.listAllDynamicStyles();
    }

    // Remove all dynamic style definitions on the client side
    public void removeAllDynamicStyles() throws Exception
    {
        mRequest.removeAllDynamicStyles();
    }

    // Remove dynamic style definition on the client side
    public void deleteStyle(String styleName) throws Exception
    {
        mRequest.removeDynamicStyle(styleName);
    }

    // Add name/image pairs for dynamic image markers (url first, then style name)
    public void addImageMarkerFromURL(String url, String styleName)
       throws Exception
    {
        addImageMarkerStyleFromURL(styleName, url);
    }

    // Add name/image pairs for dynamic image markers
    public void addImageMarkerStyleFromURL(String styleName, String url)
       throws Exception
    {
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" + // name may contain &
            "    " + "  <svg>\n" +
            "    " + "    <image_marker url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" + // url may contain &
            "    " + "    <g class=\"marker\" />\n" +
            "    " + "  </svg>\n" +
            "    " + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Add name/image pairs for dynamic image markers with size, name and
    // positioning properties
    public void addImageMarkerStyleFromURL(
             String styleName, String url, int width, int height,
             String fontFamily, int fontSize, String fontStyle,
             String fontWeight, String color)
       throws Exception
    {
        if ( fontStyle == null )
            fontStyle = "PLAIN";
        if ( fontWeight == null )
            fontWeight = "PLAIN";
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
            "    " + "  <svg>\n" +
            "    " + "    <image_marker url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" +
            "    " + "    <g class=\"marker\"  " +
                         "style=\"" + "width:" + width +
                                ";height:" + height +
                                ";font-family:" + XMLUtil.replaceXMLEntities(fontFamily) +
                                ";font-size:" + fontSize + "pt" +
                                ";fill:" + color +
                                ";font-style:" + XMLUtil.replaceXMLEntities(fontStyle) +
                                ";font-weight:" + XMLUtil.replaceXMLEntities(fontWeight) + "\" />\n" +
            "    " + "  </svg>\n" +
            "    " + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Add name/image pairs for dynamic image areas (url first, then style name)
    public void addImageAreaFromURL(String url, String styleName) throws Exception
    {
        addImageAreaStyleFromURL(styleName, url);
    }

    // Tie together a style and an image area.
    public void addImageAreaStyleFromURL(String styleName, String url)
       throws Exception
    {
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" + // style name may contain &
            "    " + "  <svg>\n" +
            "    " + "    <g class=\"area\"/>\n" +
            "    " + "    <image_area url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" + // url may contain &
            "    " + "  </svg>\n" +
            "    " + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Tie together a style and an image area, with stroke color, width and opacity.
    public void addImageAreaStyleFromURL(String styleName, String url, String color,
        float strokeWidth, int transparency)
       throws Exception
    {
        if (color == null)
        {
             addImageAreaStyleFromURL(styleName, url);
             return;
        }
        if ( transparency<0 ) transparency=0;
        if ( transparency>255 ) transparency=255;
        // color may contain &
        String style = "stroke:" + XMLUtil.replaceXMLEntities(color) +
                       ";stroke-width:" + strokeWidth +
                       ";stroke-opacity:" + transparency ;

        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
            "    " + "  <svg>\n" +
            "    " + "    <g class=\"area\" style=\"" + XMLUtil.replaceXMLEntities(style) + "\" />\n" +
            "    " + "    <image_area url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" +
            "    " + "  </svg>\n" +
            "    " + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

    // Add name/image pairs for dynamic image areas with line style definition
    public void addImageAreaStyleFromURL(String styleName, String url, String lineStyle)
       throws Exception
    {
        if (lineStyle == null)
        {
             addImageAreaStyleFromURL(styleName, url);
             return;
        }

        // lineStyle may contain &
        String styleXML =
            "    <style name=" + "\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
            "    " + "  <svg>\n" +
            "    " + "    <g class=\"area\" style=\"line-style:" +
            XMLUtil.replaceXMLEntities(lineStyle) + "\" />\n" +
            "    " + "    <image_area url=\"" + XMLUtil.replaceXMLEntities(url) + "\"/>\n" +
            "    " + "  </svg>\n" +
            "    " + "</style>\n";
        mRequest.addDynamicStyle(styleName, styleXML);
    }

}
