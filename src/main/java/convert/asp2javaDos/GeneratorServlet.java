/*
 * Generates and writes the Java source of a dispatcher servlet that routes each request to a
 * compiled page class. generate picks a single- or multi-application layout from its vector and
 * appends the text returned by the private builders: fields, init, service, the path helpers, and
 * destroy when a global object is used. It saves the result as <servletName>.java in the
 * appservlet directory under IspServlet.IspHome. The emitted servlet turns the request path into a
 * class name, caches up to ten page instances, locks the session for the whole request and fires
 * Application and Session events through a per-application global object.
 */
package convert.asp2javaDos;

import convert.servlet.IspServlet;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Keeps no state of its own: every builder is static and returns a fresh StringBuffer, so generate
 * can be called once per servlet name in any order.
 */
public class GeneratorServlet
{

    public GeneratorServlet()
    {
    }

    /**
     * Returns the source of a helper used by the emitted getScriptName: it maps 21 punctuation
     * characters and the space to an underscore, while characters outside that list, such as
     * letters, digits, '.' and '/', pass through; for example "a b-c(1).asp" becomes
     * "a_b_c_1_.asp".
     */
    private static StringBuffer changeChar()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    private static String changeChar(String str){\n");
        stringbuffer.append("        str = str.replace('~','_');\n");
        stringbuffer.append("        str = str.replace('!','_');\n");
        stringbuffer.append("        str = str.replace('@','_');\n");
        stringbuffer.append("        str = str.replace('#','_');\n");
        stringbuffer.append("        str = str.replace('$','_');\n");
        stringbuffer.append("        str = str.replace('%','_');\n");
        stringbuffer.append("        str = str.replace('^','_');\n");
        stringbuffer.append("        str = str.replace('&','_');\n");
        stringbuffer.append("        str = str.replace('*','_');\n");
        stringbuffer.append("        str = str.replace('(','_');\n");
        stringbuffer.append("        str = str.replace(')','_');\n");
        stringbuffer.append("        str = str.replace('-','_');\n");
        stringbuffer.append("        str = str.replace('+','_');\n");
        stringbuffer.append("        str = str.replace('=','_');\n");
        stringbuffer.append("        str = str.replace('[','_');\n");
        stringbuffer.append("        str = str.replace(']','_');\n");
        stringbuffer.append("        str = str.replace('{','_');\n");
        stringbuffer.append("        str = str.replace('}','_');\n");
        stringbuffer.append("        str = str.replace(';','_');\n");
        // The doubled backslash makes the emitted line read replace('\'','_'), so the single quote
        // is replaced as well.
        stringbuffer.append("        str = str.replace('\\'','_');\n");
        stringbuffer.append("        str = str.replace(',','_');\n");
        stringbuffer.append("        str = str.replace(' ','_');\n");
        stringbuffer.append("        return str;\n");
        stringbuffer.append("    }\n\n");
        return stringbuffer;
    }

    /**
     * Emits changeNameSpace, which rebuilds the name piece by piece and turns each "%20" into a
     * space; no other escape is decoded. Example: "my%20old%20page.asp" gives "my " after the
     * first pass, "my old " after the second, and "my old page.asp" when the third pass finds no
     * "%20" and appends the rest.
     */
    private static StringBuffer changeNameSpace()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    private static String changeNameSpace(String srcName){\n");
        stringbuffer.append("        String str = \"\";\n");
        stringbuffer.append("        while(true){\n");
        stringbuffer.append("            int index = srcName.indexOf(\"%20\",0);\n");
        stringbuffer.append("            if(index == -1){\n");
        stringbuffer.append("                str += srcName;\n");
        stringbuffer.append("                break;\n");
        stringbuffer.append("            }\n");
        stringbuffer.append("            str += srcName.substring(0,index).concat(\" \");\n");
        stringbuffer.append("            srcName = srcName.substring(index+3);\n");
        stringbuffer.append("        }\n");
        stringbuffer.append("        return str;\n");
        stringbuffer.append("    }\n\n");
        return stringbuffer;
    }

    /**
     * Emits changeSeparator, which deletes one slash of the first "//" on each pass until none is
     * left, so any run of slashes shrinks to one: "a///b" becomes "a//b" and then "a/b".
     */
    private static StringBuffer changeSeparator()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    private static String changeSeparator(String srcName){\n");
        stringbuffer.append("        while (true){\n");
        stringbuffer.append("            int index = srcName.indexOf(\"//\",0);\n");
        stringbuffer.append("            if(index == -1)\n");
        stringbuffer.append("                break;\n");
        stringbuffer.append("            srcName = srcName.substring(0,index) + srcName.substring(index+1);\n");
        stringbuffer.append("        }\n");
        stringbuffer.append("        return srcName;\n");
        stringbuffer.append("    }\n\n");
        return stringbuffer;
    }

    /**
     * Writes the servlet source for servletName. The vector holds (String appName, Boolean
     * isGlobal) pairs. With exactly two elements the servlet serves one application and element 1
     * decides whether it uses a global object. More than two elements select multi-application
     * mode, where isGlobal stays true here and each pair's flag is tested at request time. The
     * vector needs at least two elements, or elementAt(1) throws.
     */
    public static void generate(String servletName, Vector vector)
    {
        boolean isMultiApp = false;
        boolean isGlobal = true;
        // Example: ["shop", TRUE] gives a single-application servlet with a global object;
        // ["shop", TRUE, "shop.admin", FALSE] gives a multi-application servlet.
        if(vector.size() > 2)
            isMultiApp = true;
        else
            isGlobal = ((Boolean) vector.elementAt(1)).booleanValue();

        StringBuffer stringbuffer = new StringBuffer("");
        // The emitted class lives in package appservlet, matching the appservlet directory it is
        // written to below.
        stringbuffer.append("package  appservlet;\n\n");
        stringbuffer.append("import java.io.*;\n");
        stringbuffer.append("import java.util.*;\n");
        stringbuffer.append("import javax.servlet.*;\n");
        stringbuffer.append("import javax.servlet.http.*;\n");
        stringbuffer.append("import servlet.http.*;\n");
        stringbuffer.append("import util.*;\n");
        stringbuffer.append("import admin.*;\n");
        stringbuffer.append("import runtime.datatype.*;\n");
        stringbuffer.append("import runtime.objects.buildin.*;\n");
        stringbuffer.append("import runtime.halccom.*;\n");
        stringbuffer.append("import runtime.util.*;\n\n");
        // The emitted class name is servletName verbatim, and Java requires a public class to
        // match its file name, which below is servletName plus ".java".
        stringbuffer.append((new StringBuffer("public class ")).append(servletName).append(" extends HttpServlet implements ServletInterface{\n\n").toString());
        // Single mode sets this field once in init; in multi mode service declares a local
        // Application of the same name per request, and this field is left null.
        stringbuffer.append("    application    Application = null;\n");
        if(isGlobal)
        {
            // Holds the one global object in single mode; in multi mode service and destroy
            // declare their own local global, read from saveObj.
            stringbuffer.append("    AspPageServlet global = null;\n");
            // Only single-application servlets share one session list; multi-application servlets
            // keep one list per application in saveObj. The lists hold their sessions weakly, so a
            // session that has ended leaves them.
            if(!isMultiApp)
                stringbuffer.append("    Map saveSession = Collections.synchronizedMap(new WeakHashMap());\n");
        }
        // aspObjList, aspNameList and HashLength together form the page-instance cache of the
        // emitted service, which keeps ten entries and evicts the oldest name first.
        stringbuffer.append("    Hashtable aspObjList = new Hashtable();\n");
        stringbuffer.append("    Vector    aspNameList = new Vector();\n");
        stringbuffer.append("    int  HashLength  = 0 ;\n");
        // Set by init when the container hands over an HttpServletConfig; it decides whether
        // service casts the HTTP session directly or asks objectcontext for one.
        stringbuffer.append("    boolean ourServletIF = false;\n");
        if(isMultiApp)
        {
            stringbuffer.append("    boolean isGlobal = false;\n");
            // saveObj is keyed by strings built from the application name: appName maps to its
            // application, appName+".global" to its global object, appName+"Session" to the last
            // session seen, and appName+"Vector" to its weak session map.
            stringbuffer.append("    Hashtable saveObj = new Hashtable();\n");
            // Set by init once the load-balance table opens; service reads it whenever it lazily
            // creates an application, to attach the shared connection.
            stringbuffer.append("    boolean appConnected = false;\n");
            // Adds the appNameArray and globalArray fields that the emitted service and destroy
            // loop over.
            stringbuffer.append(initField(vector));
        }
        // Created in init only when ApplicationInterface.IsLoadBalace() is true; service uses it
        // only under the same IsLoadBalace() test.
        stringbuffer.append("    App appDatabase = null;\n");
        // Created by init only when ourServletIF stays false, which is also the only case in which
        // service uses it.
        stringbuffer.append("    IspSessionContext objectcontext;\n\n");
        // The emitted service calls getScriptName, getPackageJavaName, changeNameSpace,
        // changeSeparator and changeChar, all appended below as private static methods of the same
        // class.
        stringbuffer.append(getInit(isMultiApp, servletName));
        stringbuffer.append(getService(isGlobal, isMultiApp, vector));
        stringbuffer.append(getScriptName());
        stringbuffer.append(getPackageJavaName());
        stringbuffer.append(changeNameSpace());
        stringbuffer.append(changeSeparator());
        stringbuffer.append(changeChar());
        // destroy is emitted only when a global object can exist; other servlets keep the
        // inherited HttpServlet.destroy.
        if(isGlobal)
            stringbuffer.append(getDestory(isMultiApp));
        stringbuffer.append("}");
        String s = stringbuffer.toString();
        PrintWriter out = null;
        try
        {
            FileWriter fileWriter;
            String filename;
            // IspServlet.IspHome is concatenated as is, so the path lands inside it only if
            // IspHome ends with a separator.
            String dirName = (String)IspServlet.IspHome+ "appservlet" + File.separator;
            File dir = new File(dirName);
            // mkdirs also creates missing parent directories; if it cannot, the FileWriter below
            // throws and the catch handles it.
            if (!dir.exists()) dir.mkdirs();
            filename = dirName+servletName+".java";
            // The false argument means overwrite, so each run replaces any earlier source written
            // for this servlet name.
            fileWriter = new FileWriter(filename,false);
            out = new PrintWriter(fileWriter);
            out.println(s);
            out.close();
            // Clearing out after a successful close keeps the catch block from closing the writer
            // a second time.
            out = null;
            fileWriter = null;
        }
        catch(Exception e)
        {
            // The exception is swallowed: the writer is closed if it was opened, and generate
            // returns normally to its caller.
            if (out!=null)
                try{out.close();}catch(Exception e1){}
        }
    }

    /**
     * Emits destroy(), which fires Application_OnEnd on the global object. In multi-application
     * mode it fires on each application's cached global object.
     */
    private static StringBuffer getDestory(boolean isMultiApp)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    public void destroy(){\n");
        String space = "";
        // The extra indentation only keeps the emitted code aligned inside the added loop and if.
        if(isMultiApp)
        {
            space = "        ";
            // Applications whose global object was never created by service have no saveObj entry,
            // and the null check skips them.
            stringbuffer.append("        for (int i=0;i<appNameArray.length;i++){\n");
            stringbuffer.append("            AspPageServlet global = (AspPageServlet)saveObj.get(appNameArray[i]+\".global\");\n");
            stringbuffer.append("            if (global != null){\n");
        }
        // In single mode these lines refer to the global field; in multi mode they refer to the
        // loop's local global.
        stringbuffer.append((new StringBuffer(String.valueOf(space))).append("        try{\n").toString());
        stringbuffer.append((new StringBuffer(String.valueOf(space))).append("            ((AppEventListener)global).Application_OnEnd();\n").toString());
        stringbuffer.append((new StringBuffer(String.valueOf(space))).append("        }catch(Exception exp){\n").toString());
        stringbuffer.append((new StringBuffer(String.valueOf(space))).append("            exp.printStackTrace();\n").toString());
        stringbuffer.append((new StringBuffer(String.valueOf(space))).append("        }\n").toString());
        if(isMultiApp)
        {
            stringbuffer.append("            }\n");
            stringbuffer.append("        }\n");
        }
        stringbuffer.append("    }\n");
        return stringbuffer;
    }

    /**
     * Emits init. It records the config for Dispatcher.DispatcherServlet and creates the shared
     * Application in single mode. In load-balance mode it opens the App table. A single
     * application gets the connection at once, while multi mode only sets appConnected, because
     * its applications are created later in service.
     */
    private static StringBuffer getInit(boolean isMultiApp, String servletName)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    public void init(ServletConfig config) throws ServletException{\n");
        stringbuffer.append("        Dispatcher.DispatcherServlet.storeconfig = config;\n");
        if(!isMultiApp) {
          stringbuffer.append("        Application = new application();\n");
        }
        // An open_Table failure or exception leaves appDatabase created but unattached; the
        // exception is printed and init still completes.
        stringbuffer.append("        if(ApplicationInterface.IsLoadBalace()){\n");
        stringbuffer.append("            appDatabase=new App();\n");
        stringbuffer.append("            try{\n");
        stringbuffer.append("                if(appDatabase.open_Table(ApplicationInterface.GetLoadBalaceDatabaseInformation()))\n");
        if(!isMultiApp)
            stringbuffer.append("                    Application.setConn(appDatabase);\n");
        else
            stringbuffer.append("                    appConnected = true;\n");
        stringbuffer.append("            }catch(Exception e){\n");
        stringbuffer.append("                e.printStackTrace();\n");
        stringbuffer.append("            }\n");
        stringbuffer.append("        }\n");
        // The config type fixes the session source for the servlet's life: with an
        // HttpServletConfig, service casts each request to AspServletRequest and each HttpSession
        // to session; otherwise sessions come from objectcontext.
        stringbuffer.append("        if(config instanceof HttpServletConfig)\n");
        stringbuffer.append("            ourServletIF=true;\n");
        stringbuffer.append("        else\n");
        stringbuffer.append("            objectcontext=new IspSessionContext();\n");
        stringbuffer.append("    }\n\n");
        return stringbuffer;
    }

    /**
     * Emits getPackageJavaName, which splits a path at its last '/'. Element 0 is the dotted
     * package, or null when there is no slash or only a leading one. Element 1 is "_" plus the
     * file name without its last four characters. Example: "shop/admin/list.asp" gives
     * "shop.admin" and "_list"; "list.asp" gives null and "_list". The path needs at least four
     * characters after the last slash.
     */
    private static StringBuffer getPackageJavaName()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    private static Vector getPackageJavaName(String URI){\n");
        stringbuffer.append("        String packageName = null;\n");
        stringbuffer.append("        String JavaName = null;\n");
        stringbuffer.append("        Vector vector = new Vector();\n");
        stringbuffer.append("        int i = URI.lastIndexOf('/');\n");
        stringbuffer.append("        if((i != -1)&&(i!=0))\n");
        stringbuffer.append("            packageName = URI.substring(0,i).replace('/','.');\n");
        stringbuffer.append("        JavaName = \"_\"+URI.substring(i+1,URI.length()-4);//for deal with javakey and ISP some class ;\n");
        stringbuffer.append("        vector.addElement(packageName);\n");
        stringbuffer.append("        vector.addElement(JavaName);\n");
        stringbuffer.append("        return vector;\n");
        stringbuffer.append("    }\n\n");
        return stringbuffer;
    }

    /**
     * Emits getScriptName, which takes the path from the SCRIPT_NAME header, else the path info,
     * else the request URI. It then decodes %20, collapses repeated slashes, drops one leading
     * slash, replaces punctuation and spaces with '_' and lower-cases the result. Example:
     * "/My%20Shop//Item-1.asp" becomes "my_shop/item_1.asp". Decoding must come first, or
     * changeChar would already have turned '%' into '_'.
     */
    private static StringBuffer getScriptName()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    private static String getScriptName(HttpServletRequest req){\n");
        stringbuffer.append("        if(req == null)\n");
        stringbuffer.append("            return null;\n");
        stringbuffer.append("        String script = req.getHeader(\"SCRIPT_NAME\");\n");
        stringbuffer.append("        if(script == null)\n");
        stringbuffer.append("            script = req.getPathInfo();\n");
        stringbuffer.append("        if(script == null)\n");
        stringbuffer.append("            script = req.getRequestURI();\n");
        stringbuffer.append("        if(script != null){\n");
        stringbuffer.append("            script = changeNameSpace(script);\n");
        stringbuffer.append("            script = changeSeparator(script);\n");
        stringbuffer.append("            if (script.startsWith(\"/\"))\n");
        stringbuffer.append("                script = script.substring(1,script.length());\n");
        stringbuffer.append("            script = changeChar(script).toLowerCase();\n");
        stringbuffer.append("        }\n");
        stringbuffer.append("        return script;\n");
        stringbuffer.append("    }\n\n");
        return stringbuffer;
    }

    /**
     * Emits service(). The session is locked before any page work and unlocked at the end. An
     * exception from global setup, from Session_OnStart or from the page also unlocks it.
     */
    private static StringBuffer getService(boolean isGlobal, boolean isMultiApp, Vector vector)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("    public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException,java.io.IOException{\n");
        stringbuffer.append("        try{\n");
        stringbuffer.append("            res.setContentType(\"text/html\");\n\n");
        // URI is the normalized, lower-cased path from getScriptName, for example
        // "shop/admin/list.asp", and every later lookup is keyed off it.
        stringbuffer.append("            String URI = getScriptName(req);\n");
        if(isMultiApp)
        {
            stringbuffer.append("            String appName = \"\";\n");
            stringbuffer.append("            boolean isGlobal = false;\n");
            stringbuffer.append("            AspPageServlet global = null;\n");
            // Names are tested in appNameArray order and the first prefix match wins. initField
            // places dotted names first, so "shop/admin/list.asp", tested as
            // "shop.admin.list.asp", matches "shop.admin" before "shop". The test is a plain
            // character prefix, so "shopping.x" would also match "shop". With no match, appName
            // stays "" and isGlobal false.
            stringbuffer.append("            for (int i=0;i<appNameArray.length;i++){\n");
            stringbuffer.append("                if (URI.replace('/','.').startsWith(appNameArray[i])){\n");
            stringbuffer.append("                    appName = appNameArray[i];\n");
            stringbuffer.append("                    isGlobal = globalArray[i];\n");
            stringbuffer.append("                    break;\n");
            stringbuffer.append("                }\n");
            stringbuffer.append("            }\n\n");
        } else
        {
            // In single mode the application name from vector element 0 is written into the source
            // as a string literal; it is also the package in which the global class is looked up.
            stringbuffer.append((new StringBuffer("            String appName = \"")).append((String)vector.elementAt(0)).append("\";\n").toString());
        }
        // Builds the fully qualified page class name: "shop/admin/list.asp" resolves to
        // "shop.admin._list", and a root page "list.asp" resolves to "_list".
        stringbuffer.append("            Vector vector = getPackageJavaName(URI);\n");
        stringbuffer.append("            String packageName  = (String)vector.elementAt(0);\n");
        stringbuffer.append("            String aspclassName = (String)vector.elementAt(1);\n\n");
        stringbuffer.append("            if(packageName != null)\n");
        stringbuffer.append("                aspclassName = packageName + \".\" + aspclassName;\n\n");
        if(isMultiApp)
        {
            // Each application's object is created on its first request and cached in saveObj; if
            // the load-balance table opened in init, the object gets that shared connection.
            stringbuffer.append("            application Application = (application)saveObj.get(appName);\n");
            stringbuffer.append("            if(Application==null){\n");
            stringbuffer.append("                Application = new application();\n");
            stringbuffer.append("                if(appConnected)\n");
            stringbuffer.append("                    Application.setConn(appDatabase);\n");
            stringbuffer.append("                saveObj.put(appName,Application);\n");
            stringbuffer.append("            }\n");
        }
        // A fresh server object is built for each request and set on the shared Application, which
        // therefore holds the server of whichever request set it last.
        stringbuffer.append("            server Server = new server(req);\n");
        stringbuffer.append("            Application.setServer(Server);\n\n");
        stringbuffer.append("            session Session = null;\n");
        stringbuffer.append("            HttpSession hsess =null;\n");
        // With the servlet's own container, the request's interp flag is cleared and the
        // HttpSession is itself the session object; otherwise objectcontext wraps the container
        // session. In both cases getSession(true) creates a session when none exists.
        stringbuffer.append("            if(ourServletIF){\n");
        stringbuffer.append("                ((AspServletRequest)req).interp = false;\n");
        stringbuffer.append("                hsess = req.getSession(true);\n");
        stringbuffer.append("                Session = (session)hsess;\n");
        stringbuffer.append("            }else{\n");
        stringbuffer.append("                hsess = req.getSession(true);\n");
        stringbuffer.append("                Session = objectcontext.getSession(hsess,req);\n");
        stringbuffer.append("            }\n");
        // Every request takes the lock that it releases at the end.
        stringbuffer.append("            Session.lock();\n\n");
        // The global block is emitted only when a global object can exist: always in multi mode,
        // where the per-application flag is tested at run time, and according to the vector flag
        // in single mode.
        if(isGlobal)
        {
            String space = "";
            if(isMultiApp)
            {
                space = "    ";
                // In multi mode Request and Response are built before the run-time isGlobal test,
                // because both the global branch and the page code after it use them.
                stringbuffer.append("            request Request = new request(req,res);\n");
                stringbuffer.append("            response Response = new response(req,res);\n");
                stringbuffer.append("            try{\n");
                stringbuffer.append("                Server.setBuiltInObj(Request,Response,null,null,res);\n");
                stringbuffer.append("            }catch(Exception exp){\n");
                stringbuffer.append("                Session.unlock();\n");
                stringbuffer.append("                return;\n");
                stringbuffer.append("            }\n\n");
                stringbuffer.append("            if (isGlobal){\n");
            }
            // Locking on the servlet makes only one request create an application's global object.
            // That request creates it, runs its service, fires Application_OnStart and, in multi
            // mode, stores it.
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("            synchronized(this){\n").toString());
            if(isMultiApp)
                stringbuffer.append("                    global = (AspPageServlet)saveObj.get(appName+\".global\");\n");
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                if(global==null){\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                    try{\n").toString());
            // The global class is looked up as appName+".global", for example "shop.global" for
            // the application "shop".
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        global = (AspPageServlet)(Class.forName(appName+\".global\").newInstance());\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        global.setServer(new server(req));\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        global.setApplication(Application);\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        global.setSession(Session);\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        global.service(req,res);\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        if(ApplicationInterface.IsLoadBalace()){\n").toString());
            // Under load balancing, the start is keyed by the first path segment: path info
            // "/shop/admin/list.asp" gives index 5 and "/shop", which is then given the fixed
            // prefix. Application_OnStart runs only when appDatabase.isNew reports that key, and
            // addVal then records it.
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            String virtualPath = req.getPathInfo();\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            if (virtualPath == null)\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                                virtualPath = \"\";\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            int index = virtualPath.indexOf(\"/\",1);\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            if (index != -1)\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                                virtualPath = virtualPath.substring(0,index);\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            virtualPath = \"@<!!!>\" + virtualPath;\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            if (appDatabase.isNew(virtualPath)){\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                                ((AppEventListener)global).Application_OnStart();\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                                appDatabase.addVal(virtualPath,\"\");\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            }\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        }else\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                            ((AppEventListener)global).Application_OnStart();\n").toString());
            if(isMultiApp)
                stringbuffer.append("                            saveObj.put(appName+\".global\",global);\n");
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                    }catch(Exception exp){\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        exp.printStackTrace();\n").toString());
            // A setup failure releases the session lock here before returning, because the finally
            // at the end of service is not reached from this point.
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        Session.unlock();\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                        return;\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                    }catch(Error err){\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                    }\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("                }\n").toString());
            stringbuffer.append((new StringBuffer(String.valueOf(space))).append("            }\n\n").toString());
            // In single mode Request and Response are built only after the global object is ready.
            if(!isMultiApp)
            {
                stringbuffer.append("            request Request = new request(req,res);\n");
                stringbuffer.append("            response Response = new response(req,res);\n");
                stringbuffer.append("            try{\n");
                stringbuffer.append("                Server.setBuiltInObj(Request,Response,null,null,res);\n");
                stringbuffer.append("            }catch(Exception exp){\n");
                stringbuffer.append("                Session.unlock();\n");
                stringbuffer.append("                return;\n");
                stringbuffer.append("            }\n\n");
            }
            if(isMultiApp)
            {
                // saveObj remembers the last session per application; only when the current
                // session differs is the weak map consulted, so repeated requests from one session
                // skip that lookup.
                stringbuffer.append("                session currentSession = (session)saveObj.get(appName+\"Session\");\n");
                stringbuffer.append("                if (currentSession != Session){\n");
                stringbuffer.append("                    saveObj.put(appName+\"Session\",Session);\n");
                // The weak map is created lazily and put back into saveObj only when a session is
                // added to it.
                stringbuffer.append("                    Map saveSession = (Map)saveObj.get(appName+\"Vector\");\n");
                stringbuffer.append("                    if (saveSession == null)\n");
                stringbuffer.append("                        saveSession = Collections.synchronizedMap(new WeakHashMap());\n");
                // A session not yet in the map is new to this application. The global object is
                // wired to this request's objects and registered as a listener on the session, and
                // Session_OnStart runs once for it.
                stringbuffer.append("                    if (!saveSession.containsKey(Session)){\n");
                stringbuffer.append("                        saveSession.put(Session, Boolean.TRUE);\n");
                stringbuffer.append("                        saveObj.put(appName+\"Vector\",saveSession);\n\n");
                stringbuffer.append("                        global.setServer(Server);\n");
                stringbuffer.append("                        global.setResponse(Response);\n");
                stringbuffer.append("                        global.setRequest(Request);\n");
                stringbuffer.append("                        Session.addEventListener((AppEventListener)global);\n");
                stringbuffer.append("                        global.setSession(Session);\n");
                stringbuffer.append("                        Session.setServer(Server);\n");
                stringbuffer.append("                        try{\n");
                stringbuffer.append("                            ((AppEventListener)global).Session_OnStart();\n");
                stringbuffer.append("                        }catch(Exception exp){\n");
                stringbuffer.append("                            exp.printStackTrace();\n");
                stringbuffer.append("                            Session.unlock();\n");
                stringbuffer.append("                            return;\n");
                stringbuffer.append("                        }catch(Error err){\n");
                stringbuffer.append("                        }\n");
                stringbuffer.append("                    }\n");
                stringbuffer.append("                }\n");
                stringbuffer.append("            }\n\n");
            } else
            {
                // The session is added to the map before Session_OnStart runs, so if that call
                // throws, the start is not repeated on the session's next request.
                stringbuffer.append("            if (!saveSession.containsKey(Session)){\n");
                stringbuffer.append("                saveSession.put(Session, Boolean.TRUE);\n");
                stringbuffer.append("                global.setServer(Server);\n");
                stringbuffer.append("                global.setResponse(Response);\n");
                stringbuffer.append("                global.setRequest(Request);\n");
                stringbuffer.append("                Session.addEventListener((AppEventListener)global);\n");
                stringbuffer.append("                global.setSession(Session);\n");
                stringbuffer.append("                Session.setServer(Server);\n");
                stringbuffer.append("                try{\n");
                stringbuffer.append("                    ((AppEventListener)global).Session_OnStart();\n");
                stringbuffer.append("                }catch(Exception exp){\n");
                stringbuffer.append("                    exp.printStackTrace();\n");
                stringbuffer.append("                    Session.unlock();\n");
                stringbuffer.append("                    return;\n");
                stringbuffer.append("                }catch(Error err){\n");
                stringbuffer.append("                }\n");
                stringbuffer.append("            }\n\n");
            }
        } else
        {
            // Without a global object, only the built-in Request, Response and Server are set up
            // before the page runs.
            stringbuffer.append("            request Request = new request(req,res);\n");
            stringbuffer.append("            response Response = new response(req,res);\n");
            stringbuffer.append("            try{\n");
            stringbuffer.append("                Server.setBuiltInObj(Request,Response,null,null,res);\n");
            stringbuffer.append("            }catch(Exception exp){\n");
            stringbuffer.append("                Session.unlock();\n");
            stringbuffer.append("                return;\n");
            stringbuffer.append("            }\n");
        }
        // Page instances are cached by class name under the servlet lock. A missing one is loaded
        // with Class.forName and cached. A busy one (isUsing) is replaced for this request by a
        // new instance that is not cached. The chosen instance is marked in use before the lock is
        // released.
        stringbuffer.append("            AspPageServlet pageobj = null;\n");
        stringbuffer.append("            synchronized(this){\n");
        stringbuffer.append("                pageobj = (AspPageServlet)aspObjList.get(aspclassName);\n");
        stringbuffer.append("                if(pageobj==null){\n");
        stringbuffer.append("                    try{\n");
        stringbuffer.append("                        pageobj = (AspPageServlet)Class.forName(aspclassName).newInstance();\n");
        stringbuffer.append("                        aspObjList.put(aspclassName,pageobj);\n");
        stringbuffer.append("                        aspNameList.addElement(aspclassName);\n");
        stringbuffer.append("                        HashLength++ ;\n");
        // HashLength only grows, so once it passes 10 every new entry evicts the oldest name: the
        // 11th page evicts the 1st and the 12th evicts the 2nd, keeping ten instances cached.
        stringbuffer.append("                        if(HashLength>10){\n");
        stringbuffer.append("                            String tempName = (String)aspNameList.elementAt(0);\n");
        stringbuffer.append("                            aspNameList.removeElementAt(0);\n");
        stringbuffer.append("                            aspObjList.remove(tempName);\n");
        stringbuffer.append("                        }\n");
        // A page class that cannot be loaded or instantiated releases the session lock and ends
        // the request.
        stringbuffer.append("                    }catch(Exception exp){\n");
        stringbuffer.append("                        exp.printStackTrace();\n");
        stringbuffer.append("                        Session.unlock();\n");
        stringbuffer.append("                        return;\n");
        stringbuffer.append("                    }\n");
        stringbuffer.append("                }else if(pageobj.isUsing()){\n");
        stringbuffer.append("                    try{\n");
        stringbuffer.append("                        pageobj = (AspPageServlet)((pageobj.getClass()).newInstance());\n");
        stringbuffer.append("                    }catch(Exception exp){\n");
        stringbuffer.append("                    }\n");
        stringbuffer.append("                }\n");
        // If creating a fresh instance for a busy page failed above, pageobj is null here and this
        // call throws into the outer catch.
        stringbuffer.append("                pageobj.setIsUsing(true);\n");
        stringbuffer.append("            }\n\n");
        // The built-in objects are set after the lock is released; because the instance is marked
        // in use, any other request meanwhile gets a new instance instead of this one.
        stringbuffer.append("            pageobj.setApplication(Application);\n");
        stringbuffer.append("            pageobj.setServer(Server);\n");
        stringbuffer.append("            pageobj.setSession(Session);\n");
        stringbuffer.append("            pageobj.setRequest(Request);\n");
        stringbuffer.append("            pageobj.setResponse(Response);\n");
        stringbuffer.append("            try{\n");
        stringbuffer.append("                pageobj.service(req,res);\n");
        // The finally frees the instance for reuse and releases the session lock whether the page
        // returns or throws.
        stringbuffer.append("            }finally{\n");
        stringbuffer.append("                pageobj.setIsUsing(false);\n");
        stringbuffer.append("                Session.unlock();\n");
        stringbuffer.append("            }\n");
        // Exceptions from anywhere in service are printed and swallowed, so the container sees a
        // normal return.
        stringbuffer.append("        }catch(Exception e){\n");
        stringbuffer.append("            e.printStackTrace();\n");
        stringbuffer.append("        }\n");
        stringbuffer.append("    }\n\n");
        return stringbuffer;
    }

    /**
     * Emits appNameArray and globalArray from the name/flag pairs, kept index-aligned. Names
     * containing '.' are inserted right after the opening brace, so they come before all plain
     * names, in reverse of their vector order. Example: ["shop",TRUE,"shop.admin",FALSE] gives
     * {"shop.admin","shop"} and {false,true}.
     */
    private static StringBuffer initField(Vector vector)
    {
        StringBuffer firstBuffer = new StringBuffer();
        StringBuffer secondBuffer = new StringBuffer();
        String first = "    String[]  appNameArray = {";
        String second = "    boolean[] globalArray  = {";
        int lenOfFirst = first.length();
        int lenOfSecond = second.length();
        firstBuffer.append(first);
        secondBuffer.append(second);
        for(int i = 0; i < vector.size(); i++)
        {
            String appName = (String)vector.elementAt(i);
            // The pre-increment reads the flag that follows each name and makes the loop advance
            // two elements per pass, so the vector must hold whole pairs.
            boolean isGlobal = ((Boolean)vector.elementAt(++i)).booleanValue();
            if(appName.indexOf('.') != -1)
            {
                firstBuffer.insert(lenOfFirst, (new StringBuffer("\"")).append(appName).append("\",").toString());
                secondBuffer.insert(lenOfSecond, (new StringBuffer(String.valueOf(isGlobal))).append(",").toString());
            } else
            {
                firstBuffer.append((new StringBuffer("\"")).append(appName).append("\",").toString());
                secondBuffer.append((new StringBuffer(String.valueOf(isGlobal))).append(",").toString());
            }
        }

        // Every entry ends with a comma, and the last comma becomes the closing brace, so
        // {"shop.admin","shop", turns into {"shop.admin","shop"}.
        firstBuffer.setCharAt(firstBuffer.length() - 1, '}');
        secondBuffer.setCharAt(secondBuffer.length() - 1, '}');
        firstBuffer.append(";\n");
        secondBuffer.append(";\n");
        firstBuffer.append(secondBuffer);
        return firstBuffer;
    }
}
