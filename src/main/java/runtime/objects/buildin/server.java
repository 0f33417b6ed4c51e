/*
 * Provides the script-level Server object: it builds component instances from ProgID strings, runs
 * or streams other pages inside the current request, maps virtual paths to file-system paths, and
 * HTML- or URL-encodes text. Scripts reach these operations through the typed HalcType wrappers or
 * through invokeM and getProp/setProp, which match names ignoring case and call the String-based
 * methods. The servlet request and response must be supplied through a constructor, reinit or
 * setBuiltInObj before most calls work. setBuiltInObj also stores the script-level request and
 * response objects that CreateObject hands to new components and that Execute flushes. MapPath
 * serves CreateObject for relative .jar paths, Execute, and the streaming of non-script files.
 */
package runtime.objects.buildin;

import Dispatcher.DispatcherServlet;

import convert.util.Misc;

import halc.com.IASPContext;
import halc.com.RequestInterface;
import halc.com.ResponseInterface;
import halc.com.ServerInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.EJBinterface;
import runtime.halccom.HalcWrap;
import runtime.objects.util.BeanWrap;
import runtime.objects.util.ClassWrap;
import runtime.objects.util.MatchMethod;
import runtime.util.PublicOpt;

import util.HcString;

/**
 *  This class implements the ASP's Server-side built-in object.
 */

public class server implements HalcWrap, ServerInterface {
  /**
   * Script timeout reported by getProp and getScriptTimeout; both setters raise any value below 90
   * to 90, so it never drops under its starting value.
   */
  private int scripttimeout = 90;
  /**
   * Servlet request used for path mapping and URI resolution; set by the one-argument constructor
   * or reinit, and null after the no-argument constructor until reinit is called.
   */
  private HttpServletRequest req;
  private HttpServletResponse res;
  /**
   * ProgIDs mapped to local classes; an entry's index selects the class name at the same index of
   * mybeans or rjaxbeans, so all three arrays must keep the same order and length (24 entries
   * each). The first 11 entries are the ADODB ones that CreateObject treats specially.
   */
  private static String msbeans[] = {
    "ADODB.COMMAND",
    "ADODB.CONNECTION",
    "ADODB.ERROR",
    "ADODB.ERRORS",
    "ADODB.FIELD",
    "ADODB.FIELDS",
    "ADODB.PARAMETER",
    "ADODB.PARAMETERS",
    "ADODB.PROPERTIES",
    "ADODB.PROPERTY",
    "ADODB.RECORDSET",

    "ASPChart.Chart",
    "ASPExec.Execute",
    "ASPImage.Image",
    "AspNNTP.Conn",

    "CDONTS.NewMail",
    "CDONTS.Session",

    "MSWC.Counters",
    "MSWC.MyInfo",
    "MSWC.Status",

    "POP3svg.Mailer",
    "Scripting.Dictionary",
    "Scripting.FileSystemObject",
    "SMTPsvg.Mailer"
  };

  /**
   * Class names used for msbeans entries when IsRjaxADO is false.
   */
  private static String mybeans[] = {
    "runtime.ADODB.COMMAND",
    "runtime.ADODB.CONNECTION",
    "runtime.ADODB.ERROR",
    "runtime.ADODB.ERRORS",
    "runtime.ADODB.FIELD",
    "runtime.ADODB.FIELDS",
    "runtime.ADODB.PARAMETER",
    "runtime.ADODB.PARAMETERS",
    "runtime.ADODB.PROPERTIES",
    "runtime.ADODB.PROPERTY",
    "runtime.ADODB.RECORDSET",

    "HalcASPChart.Chart",
    "HalcASPExec.Execute",
    "HalcASPImage.Image",
    "HalcAspNNTP.Conn",

    "runtime.objects.installable.NewMail",
    "runtime.objects.installable.Session",

    "runtime.objects.installable.Counters",
    "runtime.objects.installable.myinfo",
    "runtime.objects.installable.Status",

    "HalcPOP3svg.Mailer",
    "runtime.objects.installable.JDictionary",
    "runtime.objects.installable.JFileSystemObject",
    "HalcSMTPsvg.Mailer"
  };

  /**
   * Class names used for msbeans entries when IsRjaxADO is true; only the first 11 differ from
   * mybeans.
   */
  private static String rjaxbeans[] = {
    /*********************************** All ADO Resources Start ***********************************/
    "rjaxADODB.Command",
    "rjaxADODB.Connection",
    "rjaxADODB.Error",
    "rjaxADODB.Errors",
    "rjaxADODB.Field",
    "rjaxADODB.Fields",
    "rjaxADODB.Parameter",
    "rjaxADODB.Parameters",
    "rjaxADODB.Properties",
    "rjaxADODB.Property",
    "rjaxADODB.Recordset",
    /************************************* All ADO Resources End ***********************************/

    "HalcASPChart.Chart",
    "HalcASPExec.Execute",
    "HalcASPImage.Image",
    "HalcAspNNTP.Conn",

    "runtime.objects.installable.NewMail",
    "runtime.objects.installable.Session",

    "runtime.objects.installable.Counters",
    "runtime.objects.installable.myinfo",
    "runtime.objects.installable.Status",

    "HalcPOP3svg.Mailer",
    "runtime.objects.installable.JDictionary",
    "runtime.objects.installable.JFileSystemObject",
    "HalcSMTPsvg.Mailer"
  };

  /**
   * ProgIDs whose classes are built through a constructor taking this server; index-aligned with
   * specialclasses, six entries each.
   */
  private static String specialnames[] = {
    "MSWC.AdRotator",
    "MSWC.BrowserType",
    "MSWC.ContentRotator",
    "MSWC.NextLink",
    "MSWC.PageCounter",
    "MSWC.Tools"
  };

  /**
   * Each class here must declare a public constructor with a single server parameter, since
   * CreateObject looks it up with getConstructor.
   */
  private static String specialclasses[] = {
    "runtime.objects.installable.AdRotator",
    "runtime.objects.installable.browsertype",
    "runtime.objects.installable.ConRotator",
    "runtime.objects.installable.ListLink",
    "runtime.objects.installable.PageCounter",
    "runtime.objects.installable.Tools"
  };

  /**
   * Shared constructor matcher: CreateObject loads it with setConstructors and then immediately
   * calls findConstructor, so the two calls must stay together for each object created.
   */
  private MatchMethod mm = new MatchMethod();
  /**
   * Object context passed to executed pages as a request attribute and read by getObjectContext;
   * null until setObjectContext.
   */
  private objectcontext objcontext = null;
  /**
   * Script-level request and response objects from setBuiltInObj; CreateObject casts them to
   * RequestInterface and ResponseInterface for new components, and Execute casts objRes to
   * response.
   */
  private Object objReq = null;
  private Object objRes = null;
  private Object appcon = null;
  private Object hpservlet = null;

  private static final String preCompiler  = "iASP_PreCompiler 1.000";


  /**
   * Loads the ADO connection properties only while connInfo is still null; an IOException is
   * ignored and construction continues.
   */
  public server(){
    if(runtime.ADODB.ServerInterface.connInfo == null){
      try{
        runtime.ADODB.ServerInterface.loadProps();
      }
      catch(IOException e){}
    }
  }
  /**
   * Same property loading as the no-argument constructor, plus storing the servlet request that
   * MapPath and Execute read.
   */
  public server(HttpServletRequest req){
    if(runtime.ADODB.ServerInterface.connInfo == null){
      try{
        runtime.ADODB.ServerInterface.loadProps();
      }
      catch(IOException e){}
    }
    this.req = req;
  }


/**
 * Class object for this type, filled on first use by the special-component branch of CreateObject
 * and reused afterwards.
 */
static Class serverClass;
  /**
   * Resolves a ProgID or .jar path to an object in a fixed order: .jar file, msbeans table,
   * specialnames table, any class name on the classpath, and finally a CORBA object. Most failures
   * are reported as HalcExcep 65531; halctypes holds constructor arguments, or for a .jar the
   * class name followed by its arguments.
   */
  public Object CreateObject(String string, HalcType[] halctypes) throws HalcExcep {
    Object obj = null;
    Class specialobj = null;
    Object object1 = null;
    Class class1 = null;
    int i = 0;
    // i is the argument count; it stays 0 for a null array.
    if (halctypes != null)
      i = halctypes.length;
    // The extension test ignores case, so Lib.JAR also takes this branch.
    if (string.toLowerCase().endsWith(".jar")) {
      try {               //load jar for java component here
        // A path without ':' is treated as virtual and mapped to the file system; a
        // drive-qualified path such as C:/lib/a.jar is used as is.
        if (string.indexOf(":") == -1)
          string = MapPath(string);
        JarInfo jarinfo = JarLoader.loadJar(string);
        // With arguments, the first names the class inside the jar and the rest go to its
        // constructor; for example ("pkg.Tool", 5) yields a one-element params array holding 5.
        // With a null array the jar itself is wrapped in a ClassWrap.
        if (halctypes != null) {
          if (i > 1) {
            HalcType[] params = new HalcType[i - 1];
            System.arraycopy(halctypes, 1, params, 0, i - 1);
            obj = new BeanWrap(jarinfo.getInstance(PublicOpt.toString(halctypes[0]), params));
          }
          else {
            obj = new BeanWrap(jarinfo.getInstance(PublicOpt.toString(halctypes[0])));
          }
        }
        else
          obj = new ClassWrap(jarinfo);
      }
      catch (Exception _ex) {
        throw new HalcExcep(65531, "Server Object", "runtime.resource.ObjRuntmErrRes");
      }
    }
    else {
      // findstring gives the table index, which the code compares with -1 to detect a ProgID that
      // is not listed.
      int index = HcString.findstring(msbeans, string);
      if (index != -1) {
      // map the ProgID to the Rjax ADO classes or to the built-in classes
      if((runtime.ADODB.ServerInterface.IsRjaxADO))
        string = rjaxbeans[index];
      else
        string = mybeans[index];
        try
        {
          // A listed ProgID whose class cannot be loaded is an error here, unlike the special
          // table below.
          class1 = Class.forName(string);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
          class1 = null;
          throw new HalcExcep(65531, "Server Object", "runtime.resource.ObjRuntmErrRes");
        }
      }
      else {
        // Reached only when the ProgID is not in msbeans, so index is reused for the specialnames
        // position.
        index = HcString.findstring(specialnames, string);
        if (index != -1) {
          String string1 = specialclasses[index];
          try
          {
              specialobj = Class.forName(string1);
          }
          catch(Throwable _ex)
          {
              // A special class that fails to load leaves specialobj null, so the ProgID falls
              // through to the generic classpath lookup below under its original name.
              specialobj=null;
          }
        }
      }
      // Table classes are built with their no-argument constructor; any halctypes arguments are
      // not used on this path.
      if (class1 != null) {
        try {
          obj = class1.newInstance();
          // Special process for Rjax ADO
          if((runtime.ADODB.ServerInterface.IsRjaxADO) && index < 11){
            try{
              Class.forName(string + "BeanInfo");
              // A BeanInfo class means the object is wrapped in a BeanWrap.
              ((IASPContext)obj).setBuiltInObj((RequestInterface)objReq,
                                               (ResponseInterface)objRes, this);
              obj = new BeanWrap(obj);
            }
            catch(Exception e){
              // No BeanInfo class: keep the plain instance.
            }
          }
        }
        catch (Exception exception) {
          obj = null;
          throw new HalcExcep(65531, "Server Object", "runtime.resource.ObjRuntmErrRes");
        }
      }
      else if (specialobj != null) {
        try{
        // Looks up the constructor taking a server and passes this, so the component shares this
        // request's Server object.
        Class aclass[] = {
          serverClass != null ? serverClass : (serverClass = classForName("runtime.objects.buildin.server"))
        };
        Object destObject[] = {
          this
        };
        Constructor constructor = specialobj.getConstructor(aclass);
        obj = constructor.newInstance(destObject);
        }
        catch(Exception e){
          obj = null;
          throw new HalcExcep(65531, "Server Object", "runtime.resource.ObjRuntmErrRes");
        }
      }
      else {
        // Generic path: the ProgID is taken as a Java class name, after two ProgIDs are renamed to
        // local class names.
        try {
          Class clz = null;
          Object o = null;
          try {
        // Test if ProgID is for Persits ASPUpload.  If so, load the correct ProgID classname.
        if (string.equalsIgnoreCase("Persits.Upload.1")) {
          string = "Persits.Upload";
        }
            if (string.equalsIgnoreCase("Microsoft.XMLDOM")) {
                string = "Halcyon.DOMDocument";
            }
        clz = Class.forName(string);
          }
          catch(Exception _ex){
            // not a local class: try to create it as a CORBA object
            try{
              // The CORBA result is returned directly, skipping setBuiltInObj and the HalcWrap,
              // BeanWrap or ClassWrap wrapping below.
              return ((EJBinterface)Class.forName("com.iasp.ejb.EJBObject").newInstance()).CreateCorbaObject(string);
            }
            catch(Throwable e){
            throw new HalcExcep(65531, "Server Object", "runtime.resource.ObjRuntmErrRes");
        }
          }

          // objects is sized to the argument count and then passed to newInstance, so
          // findConstructor must fill it with the values for the constructor it picks.
          if (halctypes != null) {
            Object objects[] = new Object[i];
            mm.setConstructors(clz.getConstructors());
            Constructor constructor1 = mm.findConstructor(halctypes, objects);
            o = constructor1.newInstance(objects);
          }
          else {
            o = clz.newInstance();
          }
          // Components implementing IASPContext receive the script request, response and this
          // server; for other classes the cast fails and the error is ignored.
          try{
            ((IASPContext)o).setBuiltInObj((RequestInterface)objReq,
                                           (ResponseInterface)objRes, this);
          }
          catch (Exception e2) {}

          // Wrapping order: an object that already implements HalcWrap is used as is; otherwise a
          // class with a matching BeanInfo class is wrapped in BeanWrap, and anything else in
          // ClassWrap.
          try{
            obj = (HalcWrap)o;
          }
          catch(ClassCastException e3) {
            try{
              Class.forName(string + "BeanInfo");
              obj = new BeanWrap(o);
            }
            catch(Exception e4){
              obj = new ClassWrap(o);
            }
          }
        }
        catch (Exception exception2) {
          obj = null;
          throw new HalcExcep(65531, "Server Object", "runtime.resource.ObjRuntmErrRes");
        }
      }
    }
    return obj;
  }

  /**
   * Single-argument script form: the value's string form is the ProgID, no constructor arguments
   * are passed, and the object is returned under type 32.
   */
  public HalcType CreateObject(HalcType halctype) throws HalcExcep {
    HalcType halctype1 = new HalcType();
    String s = PublicOpt.toString(halctype);
    halctype1.type = 32;
    halctype1.obj = CreateObject(s, null);
    return halctype1;
  }

  /**
   * With one element this delegates to the single-argument form, so the argument array passed on
   * is null rather than empty; for a .jar that null selects the ClassWrap result. Otherwise
   * element 0 is the ProgID and the rest are arguments, e.g. ("Some.Id", a, b) passes [a, b].
   */
  public HalcType CreateObject(HalcType[] halctypes) throws HalcExcep {
    if (halctypes.length == 1)
      return CreateObject(halctypes[0]);
    String s = PublicOpt.toString(halctypes[0]);
    HalcType[] halctypes1 = new HalcType[halctypes.length - 1];
    System.arraycopy(halctypes, 1, halctypes1, 0, halctypes.length - 1);
    HalcType halctype = new HalcType();
    halctype.type = 32;
    halctype.obj = CreateObject(s, halctypes1);
    return halctype;
  }

  /**
   * Wraps an existing object under type 32 without any lookup or construction.
   */
  public HalcType CreateVb5ClassObj(Object obj) {
    HalcType halctype = new HalcType();
    halctype.type = 32;
    halctype.obj = obj;
    return halctype;
  }

  /**
   * Flushes the script response first, then either includes an .asp or .oak page through the
   * servlet dispatcher or streams any other file as raw bytes. The extension check ignores case;
   * objRes must already be set through setBuiltInObj.
   */
  public void Execute(String string) throws HalcExcep {
    ((response)objRes).Flushed();
    if (string.toLowerCase().endsWith(".asp") || string.toLowerCase().endsWith(".oak")) {
      string = string.replace('\\','/');
      String uri = string;
      // A relative path is resolved against the directory of the current request URI: with request
      // URI /app/dir/page.asp, sub\x.asp becomes /app/dir/sub/x.asp.
      if(!(string.startsWith("/"))) {
        String request_uri = req.getRequestURI();
        if((request_uri != null) && (request_uri.lastIndexOf("/") != -1)) {
          String request_uri_dir = request_uri.substring(0, request_uri.lastIndexOf("/")+1);
          uri = request_uri_dir + uri;
        }
      }
      // Collapses /./ and /../ segments so the dispatcher gets a plain context path.
      uri = getAbsoluteURI(uri);
      // The included page receives the resolved URI and the mapped file path of the original
      // argument as request attributes, plus the object context when one is set.
      req.setAttribute("executestr",uri);
      req.setAttribute("executeflag",MapPath(string));
      if (objcontext != null)
        req.setAttribute("ObjectContext", objcontext);
      RequestDispatcher dispatcher =
        DispatcherServlet.storeconfig.getServletContext().getRequestDispatcher(uri);
      // Exceptions from the include are ignored, so the calling script continues after a failed
      // include.
      try {dispatcher.include(req, res);}catch(Exception e){}
    }
    else {
      // Non-script files go to doGet, which raises error 53 when the mapped file is missing or is
      // a directory.
      doGet(string);
    }
  }

  // Runs the given page within the current request
  public HalcType Execute(HalcType halctype) throws HalcExcep {
    // The result has type 0 and no object; the page's output goes to the response, not into the
    // return value.
    String file = PublicOpt.toString(halctype);
    HalcType halctype1 = new HalcType();
    halctype1.type = 0;
    Execute(file);
    return halctype1;
  }

  /**
   * Escapes <, >, double quote and & into entities and copies every other character; each input
   * character is examined once, so the & of an entity already written is never escaped again. For
   * example a<b&c becomes a&lt;b&amp;c.
   */
  public String HTMLEncode(String s) {
    StringBuffer stringbuffer = new StringBuffer();
    String s1 = s;
    if (s1 != null && s1.length() != 0) {
      int j = 0;
      // j always equals the buffer length, so each insert at j behaves as an append.
      for (int k = 0; k < s1.length(); k++)
        if (s1.charAt(k) == '<') {
          stringbuffer.insert(j, "&lt;");
          j += 4;
        }
        else if (s1.charAt(k) == '>') {
          stringbuffer.insert(j, "&gt;");
          j += 4;
        }
        else if (s1.charAt(k) == '"') {
          stringbuffer.insert(j, "&quot;");
          j += 6;
        }
        else if (s1.charAt(k) == '&') {
          stringbuffer.insert(j, "&amp;");
          j += 5;
        }
        else {
          stringbuffer.append(s1.charAt(k));
          j++;
        }
      return stringbuffer.toString();
    }
    // Both null and empty input give an empty string.
    return "";
  }

  public HalcType HTMLEncode(HalcType halctype) throws HalcExcep {
    String filepath = PublicOpt.toString(halctype);
    HalcType halctype1 = new HalcType();
    halctype1.type = 9;
    halctype1.obj = HTMLEncode(filepath);
    return halctype1;
  }

  /**
   * Converts a virtual or relative path into a file-system path. When the script's real path is
   * known, relative forms are resolved against the script's directory and absolute forms through
   * the servlet container; otherwise the web root is derived from the request. When bNetWare is
   * set from os.name results keep '/' separators, elsewhere File.separatorChar is used. Any
   * exception inside becomes HalcExcep 450.
   */
  public String MapPath(String filepath) throws HalcExcep {
    try {

    // Surrounding spaces and backslashes are normalised first, so .\a.txt and ./a.txt map the
    // same; a leading ./ is then dropped.
    filepath =filepath.trim();
    filepath = filepath.replace('\\','/');
    String os    = System.getProperty("os.name");
    boolean bNetWare = os.startsWith("NetWare");
    // sref is the script's file path as reported by Misc.getRealScriptName; null selects the
    // request-based branch below.
    String sref  = Misc.getRealScriptName(req);
    if (sref != null) sref = sref.replace('/', File.separatorChar);
    if (filepath.startsWith("./"))
      filepath = filepath.substring(2);
    if (sref == null) {
      String newFile = filepath;
      String localFile = newFile.replace('/', File.separatorChar);
      String servlet_name = req.getRequestURI().substring(req.getServletPath().length());
      String pathinfo_translated = req.getPathTranslated().replace(File.separatorChar, '/');
      int index1 = pathinfo_translated.lastIndexOf(servlet_name);
      String filepathtranslated = "";
      if (index1 != -1)
        filepathtranslated = pathinfo_translated.substring(0, index1);
      else
        filepathtranslated = pathinfo_translated;
      if (filepathtranslated.endsWith(File.separator))
        filepathtranslated = filepathtranslated.substring(0, filepathtranslated.length() - 1);
      // A bare / maps to the root itself; a leading / is appended to the root, so /img/a.gif gives
      // /var/www/img/a.gif.
      if (newFile.equals("/") || newFile.equals("\\")) {
        if(bNetWare)
          return filepathtranslated.replace('\\','/');
        else
          return filepathtranslated.replace('/', File.separatorChar);
      }
      else if (newFile.startsWith("/")) {
        if(bNetWare)
          return (filepathtranslated + localFile).replace('\\','/');
        else
          return (filepathtranslated + localFile).replace('/', File.separatorChar);
      }
      else if (!newFile.equals(".") && !newFile.equals("./")) {
        if (newFile.startsWith("./")) {
          if(bNetWare)
            return (filepathtranslated + servlet_name.substring(0, servlet_name.lastIndexOf("/") + 1) + localFile.substring(2)).replace('\\','/');
          else
            return (filepathtranslated + servlet_name.substring(0, servlet_name.lastIndexOf("/") + 1) + localFile.substring(2)).replace('/', File.separatorChar);
        }
        else if (newFile.equals("..") || newFile.equals("../")) {
          // With servlet_name /dir/page.asp, .. removes the file and one directory and returns the
          // root itself; with no second / there is no parent and the call fails with 450.
          int index3 = servlet_name.lastIndexOf("/");
          if (index3 != -1) {
            String servlet_dir = servlet_name.substring(0, index3);
            int index4 = servlet_dir.lastIndexOf("/");
            if (index4 != -1) {
              servlet_dir = servlet_dir.substring(0, index4);
              if(bNetWare)
                return (filepathtranslated + servlet_dir).replace('\\','/');
              else
                return (filepathtranslated + servlet_dir).replace('/', File.separatorChar);
            }
            throw new Exception();
          }
          throw new Exception();
        }
        else if (localFile.startsWith("../")) {
          // ../name keeps the text after .. and appends it to the parent of the script directory,
          // so ../c.txt gives /var/www/c.txt in the example above.
          int index2 = servlet_name.lastIndexOf("/");
          if (index2 != -1) {
            String servlet_dir = servlet_name.substring(0, index2);
            index2 = servlet_dir.lastIndexOf("/");
            if (index2 != -1) {
              servlet_dir = servlet_dir.substring(0, index2);
              if(bNetWare)
                return (filepathtranslated + servlet_dir + localFile.substring(2)).replace('\\','/');
              else
                return (filepathtranslated + servlet_dir + localFile.substring(2)).replace('/', File.separatorChar);
            }
            else
              throw new Exception();
          }
          else
            throw new Exception();
        }
        else {
          // A plain relative name is placed in the script directory: b.txt gives
          // /var/www/dir/b.txt.
          if(bNetWare)
            return (filepathtranslated + servlet_name.substring(0, servlet_name.lastIndexOf("/") + 1) + localFile).replace('\\','/');
          else
            return (filepathtranslated + servlet_name.substring(0, servlet_name.lastIndexOf("/") + 1) + localFile).replace('/', File.separatorChar);
        }
      }
      else {
        // The remaining case, ., returns the script directory without a trailing separator:
        // /var/www/dir.
        if(bNetWare)
          return (filepathtranslated + servlet_name.substring(0, servlet_name.lastIndexOf("/"))).replace('\\','/');
        else
          return (filepathtranslated + servlet_name.substring(0, servlet_name.lastIndexOf("/"))).replace('/', File.separatorChar);
      }
    }
    // A drive-letter path gets its letter upper-cased, e.g. c:\web becomes C:\web.
    if((sref.indexOf(":") == 1)){
      String drive = sref.substring(0,1).toUpperCase();
      sref = drive + sref.substring(1);
    }
    // Same directory: strips the file name from sref, e.g. /var/www/dir/page.asp gives
    // /var/www/dir.
    if (filepath.equals(".")) {
      sref = sref.replace('\\', '/');
      if (sref.lastIndexOf("/") != -1)
        sref = sref.substring(0, sref.lastIndexOf("/"));
      filepath = sref.replace('/', File.separatorChar);
      if(bNetWare)
        return filepath.replace('\\','/');
      else
        return filepath;
    }
    else if (filepath.equals("..")) {
      // Parent directory: strips the file name and one directory, giving /var/www for the same
      // script; a script path with too few / fails with 450.
      sref = sref.replace('\\', '/');
      if (sref.lastIndexOf("/") != -1)
        sref = sref.substring(0, sref.lastIndexOf("/"));
      if (sref.lastIndexOf("/") != -1) {
        sref = sref.substring(0, sref.lastIndexOf("/"));
        filepath = sref.replace('/', File.separatorChar);
        if(bNetWare)
          return filepath.replace('\\','/');
        else
          return filepath;
      }
      else
        throw new Exception();
    }
    else if (filepath.startsWith("/")) {
      // Absolute virtual paths go to the container's getRealPath first.
      String hpservletpath = ((ServletRequest)req).getRealPath(filepath);
      if (hpservletpath==null){
          // look for the first parent of the script directory that contains the requested directory
          String sref3 = sref.substring(0,sref.lastIndexOf("/") + 1);
          String filepath3 = filepath.substring(0,filepath.lastIndexOf("/"));
          int l = 0;
          int i1 = 0;
          File file4;
          // When getRealPath has no answer, each prefix of the script directory ending before a /
          // is tried in turn, and the first one under which the requested directory exists becomes
          // the base. If none matches, i1 is -1 after the loop and the substring below throws,
          // which ends as error 450.
          while((i1 = sref3.indexOf("/", l)) != -1){
              l = i1+1;
              file4 = new File(sref3.substring(0,i1) + filepath3);
              if(file4.exists()&&file4.isDirectory()){
                  break;
              }
          }
          String sspath = sref.substring(0,i1) + filepath;
         return sspath;
      }else if(filepath.equals("/")){
        // For / the trailing separator is dropped so the root is returned without one.
        if(hpservletpath.endsWith("/") || hpservletpath.endsWith("\\"))
            hpservletpath = hpservletpath.substring(0, hpservletpath.length() - 1);
        hpservletpath = hpservletpath.replace('/', File.separatorChar);
        hpservletpath = hpservletpath.replace('\\', File.separatorChar);
        if(bNetWare)
          hpservletpath = hpservletpath.replace('\\','/');
        return hpservletpath;
        }
      else if(filepath.startsWith("/")){
          hpservletpath = hpservletpath.replace('/', File.separatorChar);
          hpservletpath = hpservletpath.replace('\\', File.separatorChar);
          if(bNetWare)
              hpservletpath = hpservletpath.replace('\\','/');
          return hpservletpath;
        }
      return null;
      }
      else if (filepath.startsWith("../")) {
        sref = sref.replace('\\', '/');
        String yyref = sref;
        if (yyref.lastIndexOf("/") != -1)
          yyref = yyref.substring(0, yyref.lastIndexOf("/"));
        if (yyref.lastIndexOf("/") != -1) {
          String filepath2 = yyref.substring(0, yyref.lastIndexOf("/"));
          if(filepath.equals("../"))
            filepath = filepath2 + filepath.substring(3);
          else
            filepath = filepath2 + filepath.substring(2);
          filepath = filepath.replace('/', File.separatorChar);
          filepath = filepath.replace('\\', File.separatorChar);
          if(bNetWare)
            filepath = filepath.replace('\\', '/');
          return filepath;
        }
        else
          throw new Exception();
      }
      else {
        // Any other relative path is appended to the script directory.
        sref = sref.replace('\\', '/');
        filepath = sref.substring(0, sref.lastIndexOf("/") + 1) + filepath;
        filepath = filepath.replace('/', File.separatorChar);
        if(bNetWare)
          return filepath.replace('\\','/');
        else
          return filepath;
      }
    }
    catch (Throwable throwable) {
      // Every failure, including index errors from the string slicing above, is reported as the
      // same HalcExcep 450.
      HalcExcep halcexcep = new HalcExcep(450, "Server Object", "runtime.resource.ObjRuntmErrRes");
      throw halcexcep;
    }
  }

  public HalcType MapPath(HalcType halctype) throws HalcExcep {
    String filepath = PublicOpt.toString(halctype);
    HalcType halctype1 = new HalcType();
    halctype1.type = 9;
    halctype1.obj = MapPath(filepath);
    return halctype1;
  }

  /**
   * Transfer runs the page and then raises an Error, which travels up and stops the calling
   * script. An error of Execute, such as a missing file, reaches the calling script instead.
   */
  public void Transfer(String s) throws HalcExcep {
    Execute(s);
    throw new Error("Response End");
  }

  /**
   * Transfer(String) always ends by throwing, so this method never returns its result.
   */
  public HalcType Transfer(HalcType halctype) throws HalcExcep {
    String file = PublicOpt.toString(halctype);
    HalcType halctype1 = new HalcType();
    halctype1.type = 0;
    Transfer(file);
    return halctype1;
  }

  // Encodes like URLEncoder and additionally escapes '-', '_' and '.'
  public String URLEncode(String s) {
    // Starts from URLEncoder.encode, which turns spaces into + and leaves letters, digits, -, _, .
    // and * unchanged, then replaces each -, _ and . with its percent form. For example a b.c
    // becomes a+b.c and then a+b%2Ec.
    String oriString = URLEncoder.encode(s);
    String tempString = "";
    String []validString = {"-","_","."};
    String []returnString = {"%2D","%5F","%2E"};
    // One pass per character; the replacements contain none of the three characters, so a later
    // pass never rewrites an earlier one.
    for(int i=0;i<validString.length;i++){
        int n = 0;
        int found = oriString.indexOf(validString[i],n);
        while(found!=-1){
            tempString += oriString.substring(n,found)+returnString[i];
            n = found+1;
            found = oriString.indexOf(validString[i],n);
        }
        // Copies the tail after the last match, or the whole string when there was none.
        if(n <= oriString.length())
            tempString += oriString.substring(n,oriString.length());
        oriString = tempString;
        tempString = "";
  }
  return oriString;
  }

  public HalcType URLEncode(HalcType halctype) throws HalcExcep {
    String filepath = PublicOpt.toString(halctype);
    HalcType halctype1 = new HalcType();
    halctype1.type = 9;
    halctype1.obj = URLEncode(filepath);
    return halctype1;
  }

  /**
   * Produces exactly the same output as URLEncode, so slashes are percent-encoded as well.
   */
  public HalcType URLPathEncode(HalcType halctype) throws HalcExcep {
    String filepath = PublicOpt.toString(halctype);
    HalcType halctype1 = new HalcType();
    halctype1.type = 9;
    halctype1.obj = URLEncode(filepath);
    return halctype1;
  }

  public void addRef(int i) { }

  /**
   * Turns a missing class into the unchecked NoClassDefFoundError so it can be called inside the
   * expression that initialises serverClass.
   */
  static Class classForName(String s) {
    Class myclass;
    try {
      myclass=Class.forName(s);
      return myclass;
    }
    catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  public void destroy() { }

    // Writes a non-script file directly to the response
    private void doGet(String filename)
        throws HalcExcep {
          // The mapped path must name an existing file that is not a directory; otherwise error 53
          // is raised before anything is written.
          File f = new File(MapPath(filename));
          if (!f.exists() || f.isDirectory ())
          {
           throw new HalcExcep(53,"Server Object", "runtime.resource.ObjRuntmErrRes");
          }
          try {
        FileInputStream input = new FileInputStream(f);
        OutputStream output  = ((ServletResponse)res).getOutputStream();
        int bytesRead = -1;
        byte[] buffer = new byte[2048];
        // Copies in 2048-byte chunks until read reports end of stream; the response output is then
        // flushed and closed. I/O errors during the copy are ignored.
        while ((bytesRead = input.read(buffer)) > 0)
          {
              output.write(buffer, 0, bytesRead);
          }
          output.flush();
          input.close();
          output.close();
      } catch (Exception e) {}
    }

    /**
     * Normalises a URI: every /./ is cut to /, then each /../ removes itself and the segment
     * before it. /a/b/../c/./d.asp becomes /a/c/d.asp; a leading /../ is just dropped, so /../x
     * becomes /x.
     */
    private String getAbsoluteURI(String uri){
        if(uri != null){
            int i;
            // remove "/./"
            while((i=uri.indexOf("/./")) != -1){
                uri = uri.substring(0,i)+uri.substring(i+2);
            }
            // remove "/../"
            while((i=uri.indexOf("/../")) != -1){
              if(i == 0) uri = uri.substring(3);
              else uri = uri.substring(0,uri.lastIndexOf('/',i-1)) + uri.substring(i+3);
            }
        }
        return uri;
    }

  public HalcType getDeftProp() throws HalcExcep
  {
    throw new HalcExcep(65535, "MyInfo object", "runtime.resource.ObjRuntmErrRes");
  }

  /**
   * invokeM(String, HalcType) also accepts Execute and Transfer, which are not in this list.
   */
  public String[] getMethodNames() {
    String astring[] = {
      "CreateObject", "HTMLEncode", "MapPath", "URLEncode"
    };
    return astring;
  }

  public Object getObject()
  {
    return this;
  }

  public Object getObjectContext()
    {
      // Requires setObjectContext first; with objcontext still null this throws
      // NullPointerException.
      return (Object)objcontext.getTransaction();
    }

  public HalcType getProp(String s) throws HalcExcep
  {
    HalcType halctype = new HalcType();
    // ScriptTimeout is the only property; the name is matched ignoring case and the value is
    // returned in l under type 3. Other names raise 438.
    if (s.equalsIgnoreCase("ScriptTimeout"))
    {
      halctype.type = 3;
      halctype.l = scripttimeout;
    } else
    {
      throw new HalcExcep(438, "Server Object", "runtime.resource.ObjRuntmErrRes");
    }
    return halctype;
  }

  public String[] getPropNames() {
    String as[] = {
      "ScriptTimeout"
    };
    return as;
  }

  public HttpServletRequest getRequest (){
    return req;
  }

  public HalcType getScriptTimeout()
  {
    HalcType halctype = new HalcType();
    halctype.type = 3;
    halctype.l = scripttimeout;
    return halctype;
  }

  public String getTypeName() {
    return "Server";
  }

  public Object getrequest() {
    return objReq;
  }

  public boolean hasDefProp()
  {
    return false;
  }

  public boolean hasRef()
  {
    return false;
  }

  /**
   * Single-argument dispatcher: the argument's string form is passed to the method named by s,
   * matched ignoring case. CreateObject gets no constructor arguments here; Execute and Transfer
   * return type 0, and Transfer ends by throwing. Unknown names raise 438.
   */
  public HalcType invokeM(String s, HalcType halctype) throws HalcExcep
  {
    String filepath = PublicOpt.toString(halctype);
    HalcType halctype1 = new HalcType();
    if (s.equalsIgnoreCase("CreateObject")) {
      halctype1.type = 32;
      halctype1.obj = CreateObject(filepath, null);
    } else
    if (s.equalsIgnoreCase("HTMLEncode")) {
      halctype1.type = 9;
      halctype1.obj = HTMLEncode(filepath);
    } else
    if (s.equalsIgnoreCase("MapPath")) {
      halctype1.type = 9;
      halctype1.obj = MapPath(filepath);
    } else
    if (s.equalsIgnoreCase("URLEncode")) {
      halctype1.type = 9;
      halctype1.obj = URLEncode(filepath);
    } else
    if (s.equalsIgnoreCase("Execute")) {
      halctype1.type = 0;
      Execute(filepath);
    } else
    if (s.equalsIgnoreCase("Transfer")) {
      halctype1.type = 0;
      Transfer(filepath);
    } else
    {
      throw new HalcExcep(438, "Server Object", "runtime.resource.ObjRuntmErrRes");
    }
    return halctype1;
  }

  /**
   * Multi-argument dispatcher, supporting only CreateObject: element 0 is the ProgID and the rest
   * are constructor arguments. A one-element array passes an empty, non-null argument array,
   * unlike CreateObject(HalcType[]).
   */
  public HalcType invokeM(String s, HalcType ahalctype[])
    throws HalcExcep
  {
    HalcType halctype = new HalcType();
    if (s.equalsIgnoreCase("CreateObject")) {
      int i = ahalctype.length;
      HalcType ahalctype1[] = new HalcType[i - 1];
      String s1 = PublicOpt.toString(ahalctype[0]);
      System.arraycopy(ahalctype, 1, ahalctype1, 0, i - 1);
      halctype.type = 32;
      halctype.obj = CreateObject(s1, ahalctype1);
    } else
    {
      throw new HalcExcep(438, "Server Object", "runtime.resource.ObjRuntmErrRes");
    }
    return halctype;
  }

  public HalcType invokeMeth(String s, HalcType halctype) throws HalcExcep
  {
    return null;
  }

  public HalcType invokeMeth(String s, HalcType ahalctype[]) throws HalcExcep
  {
    return null;
  }

  /**
   * Points this object at a new servlet request and response, leaving the script-level objects and
   * object context unchanged.
   */
  public void reinit(HttpServletRequest request, HttpServletResponse r) {
    this.req = request;
    res = r;
  }

  /**
   * Stores the servlet response and the script-level objects used by CreateObject and Execute,
   * then registers the response with response.cntMgr.
   */
  public void setBuiltInObj(Object objreq, Object objres, Object app, Object obj, HttpServletResponse r)
    throws HalcExcep
  {
    res = r;
    objReq = objreq;
    objRes = objres;
    appcon = app;
    hpservlet = obj;
    // When checkin returns false, the script response is ended through Normal_End and a HalcExcep
    // with no arguments is thrown; the objects stored above stay set.
    if(!(response.cntMgr.checkin((HttpServletResponse)res))){
      ((response)objRes).Normal_End();
      HalcExcep halcexcep = new HalcExcep();
      throw halcexcep;
    }
  }

 public void setDeftProp(HalcType halctype) throws HalcExcep
  {
    throw new HalcExcep(65535, "Server object", "runtime.resource.ObjRuntmErrRes");
  }
  public void setObjectContext(objectcontext objectcontext1)
  {
    objcontext = objectcontext1;
  }
  public void setProp(String s, HalcType halctype) throws HalcExcep
  {
    if (s.equalsIgnoreCase("ScriptTimeout")) {
      int i = PublicOpt.toInt(halctype);
      // Values below 90 are raised to 90: setting 30 stores 90, setting 120 stores 120.
      int j = i >= 90 ? i : 90;
      scripttimeout = j;
    } else
    {
      throw new HalcExcep(438, "Server Object", "runtime.resource.ObjRuntmErrRes");
    }
  }

  public void setProp(String s, HalcType ahalctype[]) throws HalcExcep
  {
    throw new HalcExcep(450, "Server Object", "runtime.resource.ObjRuntmErrRes");
  }

  public void setRequest(Object req) {
        this.objReq = req;
  }

  /**
   * Same rule as setProp for ScriptTimeout, without the name check.
   */
  public void setScriptTimeout(HalcType halctype) throws HalcExcep
  {
    int i = PublicOpt.toInt(halctype);
    int j = i >= 90 ? i : 90;
    scripttimeout = j;
  }


}
