/*
 * Holds process-wide database server settings in static fields and loads them from two files under
 * the product home's properties directory. loadProps first calls LoadODBC, which rebuilds
 * HConnection.ODBCINI from ODBC.INI. It then reads dbserver.properties into the shared props
 * object and overrides the pooling, delay, rjaxado and connector settings only for keys that are
 * present. The field defaults stay in effect when the file or a key is missing, and DelayTime is
 * forced back to two minutes if it ends below 1. The private helpers locate a class's directory
 * from its resource URL and map the operating system name to a numeric type.
 */
package runtime.ADODB;

import HADO.HConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import servlet.http.util.SysInfo;

/**
 * DBServer接口类
 */
public class ServerInterface {
	
	/** 用户定义的参数集 */
  protected static Properties props = new Properties();

  /**
   * 是否连接池
   */
  public static boolean IsPooling = true;

  /**
   * 连接池的大小
   */
  public static int PoolingSize = 1000;//连接池的最大连接数

  /**
   * 连接的延时(2分,单位:豪秒)
   */
  public static int DelayTime = 60000*2;

  /**
   * Maps a connector number as a string, "1" to "8", to its connector name, holding only the
   * connectors whose key is "true". It is created only when dbserver.properties exists, so it
   * stays null until such a load.
   */
  public static Hashtable connInfo = null;

  /**
   * Set from the rjaxado key; any value other than true, in any letter case, makes it false.
   */
  public static boolean IsRjaxADO = false;

  public static void LoadODBC()
  {
    // The table is replaced before the file is read, so a missing or unreadable ODBC.INI leaves it
    // empty rather than keeping older entries.
    HConnection.ODBCINI = new Hashtable();
    StringBuffer odbc = null;
    File f = null;
    try {
      String path = get_product_home() + File.separator +
      "properties" + File.separator + "ODBC.INI";
      f = new File( path);
      if (!f.exists()) {
        return;
      }
      FileInputStream fi = new FileInputStream( f);
      // The whole file is read into one buffer sized by available() and decoded with the platform
      // default charset.
      byte[] buf = new byte[fi.available()];
      fi.read( buf);
      odbc = new StringBuffer( new String(buf));
    }catch( Exception e){
      return;
    }
    // Splitting on '[' makes each token one section: the text before ']' is the data source name
    // and the rest holds its key=value lines; tokens without ']' are skipped.
    StringTokenizer st = new StringTokenizer(odbc.toString(),"[");
    StringBuffer info = null;
    while( st.hasMoreElements()) {
      String tstr = ((String)st.nextElement()).trim();
      if( tstr.length() == 0)
        continue;
      int tKeyLen = tstr.indexOf( 93);// ']'
      if( tKeyLen < 0)
        continue;
      String key = tstr.substring( 0, tKeyLen);
      String val = tstr.substring(tKeyLen + 1);
      String[] strs = getDataInfo( val);
      info = new StringBuffer( "Driver=").append(strs[0]).append(";");
      info.append( "URL=").append( strs[1]).append(";");
      info.append( "UID=").append( strs[2]).append(";");
      info.append( "PWD=").append( strs[3]).append(";");
      // Keys are lower-cased: a section "[Sales]" with the lines DRIVER=d, URL=u, UID=a and PWD=
      // is stored under "sales" as "Driver=d;URL=u;UID=a;PWD=;". A missing key leaves a null slot,
      // which StringBuffer.append writes as "null".
      HConnection.ODBCINI.put(key.toLowerCase(),info.toString());
    }
    odbc = null;
    return;
  }

  static String[] getDataInfo( String str)
  {
    // Slots 0 to 3 hold DRIVER, URL, UID and PWD, the order in which LoadODBC reads them; keys
    // match case-insensitively, and a later duplicate line overwrites an earlier one.
    String[] _str = new String[4];
    StringTokenizer st = new StringTokenizer( str.trim(),"\n");
    while( st.hasMoreElements()) {
      String tstr = ((String)st.nextElement()).trim();
      if( tstr.length() == 0)
        continue;
      int tKeyLen = tstr.indexOf( 61);// '='
      String key = tstr.substring( 0, tKeyLen);
      String val = null;
      // A line ending in '=' gets an empty value.
      if( tKeyLen == tstr.length() - 1)
      {
        val = "";
      }else
      {
        val = tstr.substring( tKeyLen + 1);
      }
      if( key.equalsIgnoreCase( "DRIVER"))
      {
        _str[0] = val;
      }
      if( key.equalsIgnoreCase( "URL"))
      {
        _str[1] = val;
      }
      if( key.equalsIgnoreCase( "UID"))
      {
        _str[2] = val;
      }
      if( key.equalsIgnoreCase( "PWD"))
      {
        _str[3] = val;
      }
    }
    return _str;
  }

  /*
   * 法功能:根据类名取类所在目录
   *
   * 在参:String className:类名
   * 返参:无
   * 返值:String:类所在的目录
   */
  private static String getPathByClassName(String className) {
    // Finds the .class resource through the system class loader; null means the class is not
    // visible there.
    URL url = ClassLoader.getSystemResource(className.replace('.', '/') +
                                            ".class");
    if(url == null)
      return null;

    String file = url.getFile();
    String path = null;
    int firstIndex = 0;
    String protocol = url.getProtocol();
    if (protocol.equalsIgnoreCase("systemresource")) {
			if (file.indexOf("ZIP") != -1)
        firstIndex = file.indexOf("ZIP") + 3;
      else if (file.indexOf("FILE") != -1)
        firstIndex = file.indexOf("FILE") + 4;
      // Takes the text after the ZIP or FILE marker, stopping before the character that precedes
      // '+'. A bare name is first tried under user.dir and otherwise read as a class path index.
      path = file.substring(firstIndex, file.indexOf("+") - 1);
      if (path.indexOf(File.separator) == -1) {
        File f = new File(System.getProperty("user.dir"));
        String tmp = f.getAbsolutePath() + File.separator + path;
        File tmpFile = new File(tmp);
        if (tmpFile.exists())
          path = tmp;
        else {
          int value = -1;
          try{
            value = Integer.parseInt(path);
          } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
          }
          path = getPathFromCLASSPATH(value);
          if (path.indexOf(File.separator) == -1)
            path = System.getProperty("user.dir") + File.separator + path;
        }
      }
    } else if (protocol.equalsIgnoreCase("file")) {
      // For a file URL such as "/dir/a/B.class" with className "a.B", the end trim is 3+7 (a slash
      // plus ".class") and the leading slash is dropped, giving "dir".
      path = file.substring(1, file.length() - (className.length() + 7));
    } else if (protocol.equalsIgnoreCase("jar")) {
      // For a jar URL, the 6 characters of "file:/" are dropped and 8 ("!/" plus ".class") plus
      // the name length are cut from the end: "file:/lib/x.jar!/a/B.class" with "a.B" gives
      // "lib/x.jar".
      path = file.substring(6, file.length() - (className.length() + 8));
    }
    String realPath = path.replace('/', File.separatorChar);
    try {
      // Except for type 6 the path is made canonical, and non-Windows paths get back the leading
      // "/" that the substring steps removed; an IOException keeps the path as it was.
      if(osType != 6) {
        if(osType == 1)
          realPath = new File(realPath).getCanonicalPath();
        else
          realPath = new File("/" + realPath).getCanonicalPath();
      }
    } catch (IOException ex) {}
    return realPath;
  }

  /*
   * 法功能:取CLASSPATH中指定的路径
   *
   * 在参:int index:CLASSPATH中第index的路径
   * 返参:无
   * 返值:String:第index的路径
   */
  private static String getPathFromCLASSPATH(int index) {
    StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"),
                                             File.pathSeparator);
    // Index 0 is the first class path entry; an index past the end makes StringTokenizer throw
    // NoSuchElementException.
    for (int i=0;i<index;i++)
      st.nextToken();
    return st.nextToken();
  }

  private static int osType = -1;
  /*
   * 法功能:取操作系统类型
   *        1 ……Windows
   *        2 ……Linux
   *        3 ……Solaris
   *        4 ……AIX
   *        5 ……OS/2
   *        6 ……Netware
   *        7 ……OS/390
   *        8 ……UnixWare
   *        9 ……Solaris/intel
   *
   * 在参:无
   * 返参:无
   * 返值:int:操作系统类型
   */
  private static int getSysType() {
    String os = System.getProperty("os.name").toLowerCase();
    // Checks run in this order on the lower-cased os.name; Solaris is split by os.arch, with x86
    // giving 9, and anything unmatched gives -1.
    if(os.indexOf("windows") != -1)
      return 1;
    else if(os.indexOf("linux") != -1)
      return 2;
    else if(os.indexOf("solaris") != -1 || os.indexOf("sunos") != -1) {
    	String ts = System.getProperty("os.arch").toLowerCase();
    	if(ts.indexOf("x86")!=-1)
    		return 9;
    	else
    		return 3;
    }else if(os.indexOf("aix") != -1)
      return 4;
    else if(os.indexOf("os/2") != -1)
      return 5;
    else if(os.indexOf("netware") != -1)
      return 6;
    else if(os.indexOf("os/390") != -1)
      return 7;
    else if(os.indexOf("unixware") != -1)
      return 8;
    else
      return -1;
  }

  /**
   * 取FaceServer所在的目录
   *
   * @return String FaceServer所在的目录
   */
  public static String get_product_home(){
    return SysInfo.getHomePath();
  }

  /**
   * Load the properties
   */
  public static void loadProps() throws IOException {

    // ODBC data sources are reloaded on every call, whether or not dbserver.properties exists.
    LoadODBC();

    String fileName = get_product_home()+File.separator+
        "properties"+File.separator+"dbserver.properties";
    File f = new File(fileName);

    if(f.exists())
    {
      InputStream in = new BufferedInputStream(
          new FileInputStream(f));

      // Properties.load adds to the static props, so keys from an earlier load remain unless they
      // are overwritten.
      props.load(in);
      in.close();

			String isPooling = props.getProperty("IsPooling");
			if(isPooling!=null)
			{
				if(isPooling.equalsIgnoreCase("true"))
					IsPooling = true;
				else
					IsPooling = false;
			}

			// A non-numeric PoolingSize or DelayTime throws NumberFormatException out of
			// loadProps, after the earlier settings have already been applied.
			String poolingSize = props.getProperty("PoolingSize");
			if(poolingSize!=null)
				PoolingSize = Integer.parseInt(poolingSize);

			String delayTime = props.getProperty("DelayTime");
			if(delayTime!=null)
				DelayTime = Integer.parseInt(delayTime);

      String startAdmin = props.getProperty("rjaxado");
      if(startAdmin!=null)
      {
        if(startAdmin.equalsIgnoreCase("true"))
          IsRjaxADO = true;
        else
          IsRjaxADO = false;
      }

      // A new table is built on each load, so connectors removed from the file disappear from
      // connInfo.
      connInfo = new Hashtable();
      String tmp = null;
      tmp = props.getProperty("GenericConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("8","GenericConnector");

      tmp = props.getProperty("CloudscapeConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("6","CloudscapeConnector");

      tmp = props.getProperty("InformixConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("4","InformixConnector");

      tmp = props.getProperty("MSAccessConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("1","MSAccessConnector");

      tmp = props.getProperty("MySqlConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("7","MySqlConnector");

      tmp = props.getProperty("OracleConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("2","OracleConnector");

      tmp = props.getProperty("SQLServerConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("3","SQLServerConnector");

      tmp = props.getProperty("SybaseConnector");
      if(tmp!=null&&tmp.equalsIgnoreCase("true"))
        connInfo.put("5","SybaseConnector");
    }
    // Runs even when the file is missing; for example, DelayTime=0 becomes 120000 ms.
    if(DelayTime < 1)
			DelayTime = 60000*2;
  }
}
