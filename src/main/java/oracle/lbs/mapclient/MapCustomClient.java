/*
 * Client for a remote map service that sends XML requests as a form-encoded POST body (field
 * xml_request) and reads back XML replies, which it scans with plain string searches. Each request
 * opens a new HttpURLConnection through connect(), so sendXMLRequest must be called before
 * getXMLResponse on the same connection. The MapDefinition held by mRequest carries the data
 * source name and wrap-around flag. Select queries also get workspace attributes from the wsp
 * fields and come back as a table whose first row holds the column names.
 */
package oracle.lbs.mapclient;

import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import oracle.mapviewer.share.XMLUtil;

public class MapCustomClient
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Transient, so a deserialized client has no connection until connect() runs; it is replaced on
   * every request.
   */
  private transient HttpURLConnection mHttp = null;
  private URL mURL = null;

  /**
   * Replaced by the screen resolution in the static initializer when the toolkit can report one;
   * otherwise it stays at 96.
   */
  private static int mDPI = 96;
  private String mURLString = null;

  private MapRequest mRequest = null;
  private MapDefinition mMapDef = null;

  private String wspName = null;
  private String wspSavedPoint = null;
  private String wspDate = null;
  /**
   * Default format; getWorkspaceAttributesForInfoRequest sends workspace_date_format only when
   * this value differs from it.
   */
  private String wspDateFormat = "mmddyyyyhh24miss";
  private String wspDateNlsparam = null;
  private boolean wspTimestamp = false;

  /**
   * Sent as the Cookie header on each connection opened after it is set.
   */
  private String cookies = null;

  public MapCustomClient()
  {
  }

  /**
   * Parses the URL and calls init(), so a new client opens its first connection right away.
   */
  public MapCustomClient(String serviceUrl)
  {
    setServiceURL(serviceUrl);
  }

  /**
   * If either argument is null, nothing changes.
   */
  public void setWebProxy(String proxyHost, String proxyPort)
  {
    if ((proxyHost == null) || (proxyPort == null)) {
      return;
    }

    // The current system properties become the defaults, so existing keys stay readable after
    // setProperties replaces the JVM-wide set; the change reaches every part of the process.
    Properties properties = new Properties(System.getProperties());
    properties.put("proxySet", "true");
    properties.put("proxyHost", proxyHost);
    properties.put("proxyPort", proxyPort);
    System.setProperties(properties);
  }

  /**
   * Replaces any earlier request and definition, so a data source name set before this call is
   * lost.
   */
  public void init()
  {
    this.mRequest = new MapRequest();
    this.mMapDef = new MapDefinition();
    this.mRequest.setMapDefinition(this.mMapDef);
    connect();
  }

  public void connect()
  {
    // An HttpURLConnection serves one exchange, so the previous one is dropped before a new one is
    // opened.
    disConnect();
    // A service URL that did not parse leaves mURL null: no connection, as when opening one fails.
    if (this.mURL == null) {
      this.mHttp = null;
      return;
    }
    try
    {
      this.mHttp = ((HttpURLConnection)this.mURL.openConnection());
      this.mHttp.setDoOutput(true);
      this.mHttp.setDoInput(true);
      this.mHttp.setUseCaches(false);
      this.mHttp.setRequestMethod("POST");
      this.mHttp.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      if (this.cookies != null) {
        this.mHttp.setRequestProperty("Cookie", this.cookies);
      }
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace(System.err);
      // A null connection makes sendXMLRequest and doQueryHelper throw instead of writing.
      this.mHttp = null;
    }
  }

  public void disConnect()
  {
    try
    {
      if (this.mHttp != null)
        this.mHttp.disconnect();
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.err);
    }
  }

  public String getServiceURL()
  {
    return this.mURLString;
  }

  /**
   * A malformed URL is only printed; mURL keeps its old value and init() still runs with it.
   */
  public void setServiceURL(String urlString)
  {
    this.mURLString = urlString;
    try
    {
      this.mURL = new URL(this.mURLString);
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.err);
    }
    init();
  }

  public String getDataSourceName()
  {
    return this.mMapDef.getMapDataSource();
  }

  public void setDataSourceName(String dataSourceName)
  {
    this.mMapDef.setMapDataSource(dataSourceName);
  }

  public void setWrapAround(boolean wrapAround)
  {
    this.mMapDef.setWrapAround(wrapAround);
  }

  public boolean dataSourceExists(String dataSourceName)
    throws Exception
  {
    sendXMLRequest("<?xml version=\"1.0\" standalone=\"yes\" ?>" + "<non_map_request>" + "<data_source_exists data_source=\"" + escapeAttribute(dataSourceName) + "\"/>" + "</non_map_request>");

    String response = getXMLResponse();
    // A reply without succeed="true" becomes an exception, so false is returned only for a reply
    // the server reported as successful.
    if (response.indexOf("succeed=\"true\"") < 0)
      throw new Exception("cannot check existance for " + dataSourceName);
    return response.indexOf("exists=\"true\"") > 0;
  }

  public String[] getDataSources()
    throws Exception
  {
    sendXMLRequest("<?xml version=\"1.0\" standalone=\"yes\" ?><non_map_request><list_data_sources /></non_map_request>");

    String response = getXMLResponse();

    if (response.indexOf("succeed=\"true\"") < 0) {
      throw new Exception("Error listing data sources.");
    }
    Vector names = new Vector(5);
    int i = -1;
    // Collects the value of every name="..." attribute in the reply; for example, two elements
    // with name="a" and name="b" give {"a","b"}. Each pass cuts the text at the closing quote so
    // the next search moves forward.
    while ((i = response.indexOf("name=\"")) >= 0) {
      int j = response.indexOf("\"", i + 6);
      names.add(response.substring(i + 6, j));
      response = response.substring(j, response.length());
    }
    return (String[])names.toArray(new String[names.size()]);
  }

  public void addDataSource(String name, String jdbcHost, int jdbcPort, String jdbcSid, String jdbcUser, String jdbcPassword, String jdbcMode, int numberOfMappers)
    throws Exception
  {
    // Text values pass through escapeAttribute; the two int values are inserted as decimal digits.
    sendXMLRequest("<?xml version=\"1.0\" standalone=\"yes\" ?>" + "<non_map_request>" + "<add_data_source " + "         name=\"" + escapeAttribute(name) + "\" " + "         jdbc_host=\"" + escapeAttribute(jdbcHost) + "\"" + "         jdbc_port=\"" + jdbcPort + "\"" + "         jdbc_sid=\"" + escapeAttribute(jdbcSid) + "\"" + "         jdbc_user=\"" + escapeAttribute(jdbcUser) + "\"" + "         jdbc_password=\"" + escapeAttribute(jdbcPassword) + "\"" + "         jdbc_mode=\"" + escapeAttribute(jdbcMode) + "\"" + "         number_of_mappers=\"" + numberOfMappers + "\" />" + " </non_map_request>");

    if (getXMLResponse().indexOf("succeed=\"true\"") < 0)
      throw new Exception(CMBundle.getMsg("MAPVIEWER-03003") + name);
  }

  public String[][] doSelectQuery(String dataSource, String query, String subUserName)
    throws Exception
  {
    // The query text is escaped so that markup and form delimiters in the SQL survive both the
    // form encoding and the XML parsing.
    return doQueryHelper("<?xml version=\"1.0\" standalone=\"yes\" ?>" + "<info_select_request datasource=\"" + escapeAttribute(dataSource) + "\" " + "format=\"strict\" " + "subusername=\"" + escapeAttribute(subUserName) + "\" " + getWorkspaceAttributesForInfoRequest() + ">\n" + doXMLEscape(query) + "\n" + "</info_select_request>\n", "select");
  }

  /**
   * Failures while parsing the reply are printed and give null; failures while connecting or
   * writing still throw.
   */
  private String[][] doQueryHelper(String request, String requestType)
    throws Exception
  {
    connect();

    if (this.mHttp == null) {
      throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));
    }
    OutputStream outputStream = this.mHttp.getOutputStream();
    // The body is a single form field: the name in the platform charset, then the XML in UTF-8.
    outputStream.write("xml_request=".getBytes());
    outputStream.write(request.getBytes("UTF-8"));
    outputStream.flush();
    outputStream.close();
    InputStream inputStream = this.mHttp.getInputStream();
    String[][] result = null;
    try
    {
      result = processInfoResponse(inputStream, requestType);
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.err);
      result = null;
    }
    finally {
      inputStream.close();
    }
    return result;
  }

  /**
   * Only writes the request; the caller must call getXMLResponse next to read the reply on the
   * same connection.
   */
  public void sendXMLRequest(String request)
    throws Exception
  {
    connect();

    if (this.mHttp == null) {
      throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));
    }

    OutputStream outputStream = this.mHttp.getOutputStream();
    outputStream.write("xml_request=".getBytes());
    outputStream.write(request.getBytes("UTF8"));
    outputStream.flush();
    outputStream.close();
  }

  public String getXMLResponse()
    throws Exception
  {
    // Reads mHttp, so it needs a prior sendXMLRequest; the whole reply is buffered and decoded as
    // UTF-8.
    InputStream inputStream = this.mHttp.getInputStream();
    int i = 0;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
    while ((i = inputStream.read()) != -1)
      buffer.write(i);
    inputStream.close();
    buffer.close();
    return new String(buffer.toByteArray(), "UTF-8");
  }

  String[][] processInfoResponse(InputStream inputStream, String requestType)
    throws IOException
  {
    int i = 0;

    ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
    while ((i = inputStream.read()) != -1) {
      buffer.write(i);
    }
    inputStream.close();
    buffer.close();
    String response = new String(buffer.toByteArray(), "UTF-8");
    Vector rows = new Vector();

    String[] columnNames = null;
    // Any type other than "select" yields a one-column table: a RESULT header and the whole reply,
    // with line breaks removed, as its single row.
    if (!requestType.equalsIgnoreCase("select"))
    {
      columnNames = new String[] { "RESULT" };
      String[] resultRow = new String[1];
      if (response.contains("<oms_error>"))
      {
        int errorStart = response.indexOf("<oms_error>");
        int errorEnd = response.indexOf("]", errorStart);
        // With an error, only the text from "OMS: " up to the first ']' after <oms_error> is kept.
        response = response.substring(response.indexOf("OMS: "), errorEnd);
      }
      resultRow[0] = response.replaceAll("\\r\\n|\\r|\\n", "");
      rows.add(columnNames);
      rows.add(resultRow);
    }
    else {
      int rowStart = -1;
      // Walks each <ROW num=...> element; for example, <ROW num="1"><ID>7</ID><NAME>a</NAME></ROW>
      // yields the header {"ID","NAME"} and the row {"7","a"}.
      while ((rowStart = response.indexOf("<ROW num=")) >= 0) {
        int contentStart = response.indexOf(">", rowStart + 4) + 1;
        int rowEnd = response.indexOf("</ROW>", contentStart);
        String rowContent = response.substring(contentStart, rowEnd);

        // The first row defines the column names
        if (rows.size() == 0) {
          columnNames = extractColumnNames(rowContent);
          rows.add(columnNames);
        }
        // Later rows are read with the first row's column names; each value is the text between
        // that column's first open tag and close tag.
        String[] values = new String[columnNames.length];
        for (int n = 0; n < columnNames.length; n++) {
          String openTag = "<" + columnNames[n] + ">";
          String closeTag = "</" + columnNames[n] + ">";
          int openIndex = rowContent.indexOf(openTag);
          int closeIndex = rowContent.indexOf(closeTag);

          values[n] = rowContent.substring(openIndex + openTag.length(), closeIndex);
        }
        rows.add(values);

        // Skips past the six characters of "</ROW>" so the next search finds the following row.
        response = response.substring(rowEnd + 6, response.length());
      }
    }
    String[][] result = new String[rows.size()][];
    for (int k = 0; k < result.length; k++) {
      result[k] = ((String[])rows.get(k));
    }
    return result;
  }

  /**
   * Takes each top-level tag name in turn and resumes searching after its matching close tag, so
   * nested tags are skipped; "<A>1</A><B>x</B>" gives {"A","B"}.
   */
  private String[] extractColumnNames(String rowContent)
  {
    Vector names = new Vector(10);

    String closeTag;
    for (int i = rowContent.indexOf("<"); i >= 0; i = rowContent.indexOf("<", rowContent.indexOf(closeTag) + closeTag.length()))
    {
      String name = rowContent.substring(i + 1, rowContent.indexOf(">", i + 1));
      names.add(name);
      closeTag = "</" + name + ">";
    }
    return (String[])names.toArray(new String[names.size()]);
  }

  /**
   * XML-escapes the text and then percent-encodes it for the form body. Because the last loop
   * turns every '&' into %26, "a<b" becomes "a&lt;b" and then "a%26lt;b".
   */
  public static String doXMLEscape(String text)
  {
    return XMLUtil.doXMLescape(text);
  }

  private static String escapeAttribute(String value)
  {
    return value == null ? null : doXMLEscape(value);
  }

  private String getWorkspaceAttributesForInfoRequest()
  {
    String attributes = "";

    // Every attribute depends on wspName being set, and the date-related ones also on wspDate; for
    // example, with only a name W and savepoint S it yields  workspace_name="W"
    // workspace_savepoint="S" , and workspace_date_tswtz appears only when the flag is true.
    attributes = attributes + (this.wspName != null ? new StringBuilder().append(" workspace_name=\"").append(escapeAttribute(this.wspName)).append("\" ").toString() : "") + (this.wspName != null ? this.wspSavedPoint != null ? new StringBuilder().append(" workspace_savepoint=\"").append(escapeAttribute(this.wspSavedPoint)).append("\" ").toString() : "" : "") + (this.wspName != null ? this.wspDate != null ? new StringBuilder().append(" workspace_date=\"").append(escapeAttribute(this.wspDate)).append("\" ").toString() : "" : "") + (this.wspName != null ? this.wspDate != null ? !this.wspDateFormat.equals("mmddyyyyhh24miss") ? new StringBuilder().append(" workspace_date_format=\"").append(escapeAttribute(this.wspDateFormat)).append("\" ").toString() : "" : "" : "") + (this.wspName != null ? this.wspDate != null ? this.wspDateNlsparam != null ? new StringBuilder().append(" workspace_date_nlsparam=\"").append(escapeAttribute(this.wspDateNlsparam)).append("\" ").toString() : "" : "" : "") + (this.wspName != null ? this.wspDate != null ? this.wspTimestamp ? new StringBuilder().append(" workspace_date_tswtz=\"").append(this.wspTimestamp).append("\" ").toString() : "" : "" : "");

    return attributes;
  }

  public int getNumberOfAvailableMappers(String dataSourceName)
    throws Exception
  {
    // A null name gives 0 without contacting the server, as does a reply without a count or with
    // an empty count.
    if (dataSourceName == null) {
      return 0;
    }
    sendXMLRequest("<?xml version=\"1.0\" standalone=\"yes\" ?><non_map_request><number_available_mappers data_source=\"" + escapeAttribute(dataSourceName) + "\" />" + "</non_map_request>");

    String response = getXMLResponse();

    if (response.indexOf("count=") < 0)
      return 0;
    int i = response.indexOf("count=\"");
    int j = response.indexOf("\"", i + 7);
    if (j < 0) {
      return 0;
    }
    String count = response.substring(i + 7, j);
    if ((count == null) || (count.length() == 0))
    {
      return 0;
    }
    // A count="3" attribute gives 3; a non-numeric value throws NumberFormatException.
    return Integer.parseInt(count);
  }

  public String getCookies()
  {
    return this.cookies;
  }

  public void setCookies(String cookies)
  {
    this.cookies = cookies;
  }

  /**
   * Runs once when the class loads; a toolkit failure, for example in a headless setup, leaves
   * mDPI at 96.
   */
  static
  {
    try
    {
      mDPI = Toolkit.getDefaultToolkit().getScreenResolution();
    }
    catch (Exception exception) {
      System.err.println("Using 96 as default DPI.");
    }
  }
}
