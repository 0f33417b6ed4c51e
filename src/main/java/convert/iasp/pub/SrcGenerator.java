/*
 * Generates Java source text for converted ASP pages: small helper methods appended to a
 * StringBuffer, class headers printed to a PrintWriter, and a whole HttpServlet wrapper written to
 * disk. Every appended line starts with a prefix from getEnterAndSpace, which holds the newlines
 * and indentation. generateServlet reads the package and class names through Misc and builds one
 * of two servlet bodies, depending on whether an application-wide global object is used. It then
 * checks the names, writes <javaName>servlet.java under IspServlet.IspHome and returns that path.
 * On every request the emitted servlet loads the page class by name and gives it the application,
 * server, session, request and response objects before calling its service method.
 */
package convert.iasp.pub;

import convert.servlet.IspServlet;
import convert.util.Misc;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/*
(1) appendPoolMethod

	生成asp page servlet实例池的两个方法：getAspObj, putAspObj
*/


public class SrcGenerator{
	/**
	 * Emits two methods into buf that share a field named aspObjList. Both methods build the same
	 * key, so a put and a later get with the same packageName and aspClass reach the same entry.
	 * getAspObj uses remove, so the object it returns is taken out of aspObjList until putAspObj
	 * stores it again.
	 */
	static void appendPoolMethod(StringBuffer buf) {
		buf.append(getEnterAndSpace(2, 4) + "AspPageServlet getAspObj(String packageName,String aspClass){");
		// The key is written as a Java expression, so the generated code joins it at run time:
		// packageName "a.b" and aspClass "Page" give the key "a.b.Page".
		buf.append(getEnterAndSpace(1, 7) + "return (AspPageServlet)aspObjList.remove(packageName+" + "\".\"+aspClass" + ");");
		buf.append(getEnterAndSpace(1, 4) + "}");

		buf.append(getEnterAndSpace(2, 4) + "void putAspObj(String packageName,String aspClass,Object temp){");
		buf.append(getEnterAndSpace(1, 7) + "aspObjList.put(packageName+" + "\".\"+aspClass" + ",temp);");
		buf.append(getEnterAndSpace(1, 4) + "}");
	}


	/**
	 * Builds ent newlines followed by sp spaces, so (2, 4) gives "\n\n    ". A count of zero or
	 * less adds nothing. Callers join the result with a String using +, which calls toString on
	 * the buffer.
	 */
	private static StringBuffer getEnterAndSpace(int ent,int sp) {
		StringBuffer enters = new StringBuffer("");
		for (int i = 0; i < ent; ++i)
			enters.append("\n");
		for (int i = 0; i < sp; ++i)
			enters.append(' ');
		return enters;
	}

	//generate the following java method

	/*********************************************************

	/  public void service(HttpServletRequest request, HttpServletResponse response){
	/   	HalcType server = null;
	/  	HalcType session = null;
	/   	HalcType requestObj = null;
	/   	HalcType responseObj = null;
	/
	/   	server = DataOpt.newHalcType(new server());
	/
	/   	if(request.getSession() !=null){
	/   	    session = DataOpt.newHalcType(new session());
	/   	    ((session)session.obj).setStaticObjects(sessionStaticObjects);
	/           }
	/         }
	******************************************************************/

	public static StringBuffer getAppDeclaredCode(byte spaceNum) {
		// Indentation is relative to spaceNum. Because spaceNum is a byte, the base indent can be
		// at most 127, and spaceNum + 4 is promoted to int before it reaches getEnterAndSpace.
		StringBuffer buf = new StringBuffer("");

		// The first line is built with zero newlines, so the caller decides what comes before the
		// method signature.
		buf.append(getEnterAndSpace(0, spaceNum) + "public void service" +
						   "(HttpServletRequest request, HttpServletResponse response){");

		buf.append(getEnterAndSpace(1, spaceNum + 4) + "HalcType server=null;");
		buf.append(getEnterAndSpace(1, spaceNum + 4) + "HalcType session = null;");
		buf.append(getEnterAndSpace(1, spaceNum + 4) + "HalcType requestObj=null;");
		buf.append(getEnterAndSpace(1, spaceNum + 4) + "HalcType responseObj=null;");

		buf.append(getEnterAndSpace(1, spaceNum + 4) + "server = DataOpt.newHalcType(new server());");
		// The emitted code creates the session wrapper and gives it sessionStaticObjects only
		// inside this check; otherwise session stays null.
		buf.append(getEnterAndSpace(1, spaceNum + 4) + "if(request.getSession() !=null){");
		buf.append(getEnterAndSpace(1, spaceNum + 8) + "session = DataOpt.newHalcType(new session());");
		buf.append(getEnterAndSpace(1, spaceNum + 8) + "((session)session.obj).setStaticObjects(sessionStaticObjects);");
		buf.append(getEnterAndSpace(1, spaceNum + 4) + "}");
		buf.append(getEnterAndSpace(1, spaceNum) + "}");

		return buf;
	}

	/**
	 * With g set the class extends runtime.js.object.Global, else Action.
	 */
	public static void appendAspClassHeader(PrintWriter out, String javaName, boolean g, boolean sessionAsObjectContext) {
    // Prints the class declaration, the built-in object fields and their setters, but never the
    // closing brace. The caller must print the rest of the class body and then close it.
    if (g) {
			out.print("public class "+javaName+" extends runtime.js.object.Global");
		} else {
			out.print("public class "+javaName+" extends Action");
		}

		out.print(" implements AspPageServlet{\n\n");
		out.print("    private session       Session       = null;\n");
		out.print("    private application   Application   = null;\n");
		out.print("    private server        Server        = null;\n");
		out.print("    private request       Request       = null;\n");
		out.print("    private response      Response      = null;\n");
		// Only the field is added when sessionAsObjectContext is true; no setter is printed for
		// it.
		if (sessionAsObjectContext)
	  	out.print("    private objectcontext ObjectContext = null;\n");
		out.print("    private boolean       IsUsing;\n\n");

		out.print("    public void setSession(session session1){\n");
		out.print("        Session = session1;\n");
		out.print("    }\n\n");

		out.print("    public void setApplication(application application1){\n");
		out.print("        Application = application1;\n");
		out.print("    }\n\n");

		out.print("    public void setRequest(request request1){\n");
		out.print("        Request = request1;\n");
		out.print("    }\n\n");

		out.print("    public void setResponse(response response1){\n");
		out.print("        Response = response1;\n");
		// The emitted setResponse hands the current Session field to the response, so setSession
		// has to run first for the response to get this request's session.
		out.print("        Response.setSession(Session);\n");
		out.print("    }\n\n");

		out.print("    public void setServer(server server1){\n");
		out.print("        Server = server1;\n");
		out.print("    }\n\n");

		out.print("    public void setIsUsing(boolean t){\n");
  	out.print("       IsUsing = t;\n");
    out.print("    }\n\n");

		out.print("    public boolean isUsing(){\n");
  	out.print("       return IsUsing;\n");
    out.print("    }\n\n");

	}

	/**
	 * Prints the header for the application's global class, which always implements
	 * AppEventListener as well as AspPageServlet. As in appendAspClassHeader, the class is left
	 * open for the caller to finish.
	 */
	public static void appendAsaClassHeader(PrintWriter out, String javaName, boolean g) {
		out.print("public class "+javaName);

		if (g) {
			out.print(" extends runtime.js.object.Global implements AspPageServlet,AppEventListener{\n\n");
		} else {
			out.print(" extends Action implements AspPageServlet,AppEventListener{\n\n");
		}

		out.print("    private session     Session     = null;\n");
		out.print("    private application Application = null;\n");
		out.print("    private server      Server      = null;\n");
		out.print("    private request     Request     = null;\n");
		out.print("    private response    Response    = null;\n\n");
		out.print("    private boolean       IsUsing;\n");

		out.print("    public void setSession(session session1){\n");
		out.print("        Session = session1;\n");
		// The emitted setters refer to _SessionStatic and _ApplicationStatic, which the rest of
		// the printed class has to declare for it to compile.
		out.print("        Session.setStaticObjects(_SessionStatic);\n");
		out.print("    }\n\n");

		out.print("    public void setApplication(application application1){\n");
		out.print("        Application = application1;\n");
		out.print("        Application.setStaticObjects(_ApplicationStatic);\n");
		out.print("    }\n\n");

		out.print("    public void setRequest(request request1){\n");
		out.print("        Request = request1;\n");
		out.print("    }\n");

		out.print("    public void setResponse(response response1){\n");
		out.print("        Response = response1;\n");
		out.print("        Response.setSession(Session);\n");
		out.print("    }\n\n");

		out.print("    public void setServer(server server1){\n");
		out.print("        Server = server1;\n");
		out.print("    }\n\n");

		out.print("    public void setIsUsing(boolean t){\n");
  	out.print("       IsUsing = t;\n");
    out.print("    }\n\n");

		out.print("    public boolean isUsing(){\n");
  	out.print("       return IsUsing;\n");
    out.print("    }\n\n");

	}

	public static String generateServlet(HttpServletRequest request,boolean usedGlobal,String appName){
		StringBuffer src = new StringBuffer("");
		// Package and class names come from the request through Misc. A null package name means
		// the servlet goes into the default package and no package statement is written.
		String packageName = Misc.getPackageName(request);
		String javaName = Misc.getJavaName(request);
		// The wrapper class name is the page class name with "servlet" added, so "index_asp"
		// becomes "index_aspservlet"; the same name is used for the file.
		String relateClassName = javaName+"servlet";


		if(packageName!=null)
			src.append("package "+packageName+";\n");

		src.append(getEnterAndSpace(1,0)+  "import javax.servlet.*;");
		src.append(getEnterAndSpace(1,0)+  "import javax.servlet.http.*;");
		src.append(getEnterAndSpace(1,0)+  "import runtime.datatype.*;");
		src.append(getEnterAndSpace(1,0)+  "import runtime.objects.buildin.*;");
		src.append(getEnterAndSpace(1,0)+  "import runtime.halccom.*;");
		src.append(getEnterAndSpace(1,0)+  "import runtime.util.*;");
		src.append(getEnterAndSpace(1,0)+  "import util.*;");
		src.append(getEnterAndSpace(1,0)+  "import convert.servlet.*;");
		src.append(getEnterAndSpace(1,0) + "import servlet.http.*;");
		src.append(getEnterAndSpace(2,0)+"public class "+relateClassName+" extends HttpServlet{");
		// The dispatcher variant is used when usedGlobal is true. On top of what body does, it
		// builds and caches the global object and fires the application and session events.
		StringBuffer dispatcher = new StringBuffer("");
		dispatcher.append(getEnterAndSpace(1,4)+"application    Application;");
		// appName is placed between quotes exactly as given. It is also used below as the package
		// of the global class, so "shop" produces new shop.global().
		dispatcher.append(getEnterAndSpace(1,4)+"String         appName = "+"\""+appName+"\";");
		dispatcher.append(getEnterAndSpace(1,4)+"ServletConfig  config;");
		dispatcher.append(getEnterAndSpace(1,4)+"AspPageServlet global;");
		dispatcher.append(getEnterAndSpace(1,4)+"boolean ourServletIF=false;");
	  dispatcher.append(getEnterAndSpace(1,4)+"IspSessionContext objectcontext;");

		dispatcher.append(getEnterAndSpace(2,4)+"public void init(ServletConfig config)throws ServletException{");
		dispatcher.append(getEnterAndSpace(1,8)+"Dispatcher.DispatcherServlet.storeconfig = config;");
		// The first servlet of an application creates its application object and stores it under
		// appName in IspServlet.saveApplication; later servlets reuse it.
		dispatcher.append(getEnterAndSpace(1,8)+"Application = (application)IspServlet.saveApplication.get(appName);");
		dispatcher.append(getEnterAndSpace(1,8)+"if(Application==null){");
		dispatcher.append(getEnterAndSpace(1,12)+"Application = new application();");
		dispatcher.append(getEnterAndSpace(1,12)+"IspServlet.saveApplication.put(appName,Application);");
		dispatcher.append(getEnterAndSpace(1,8)+"}");

	  // When the container supplies HttpServletConfig, sessions are cast straight from the
	  // request. Otherwise an IspSessionContext supplies session objects. The trailing // text is
	  // copied into the generated line as a comment.
	  dispatcher.append(getEnterAndSpace(1,8)+"if(config instanceof HttpServletConfig)  //8/18/99, added for halding session");
		dispatcher.append(getEnterAndSpace(1,12)+"ourServletIF=true;");
		dispatcher.append(getEnterAndSpace(1,8)+"else");
	  dispatcher.append(getEnterAndSpace(1,12)+"objectcontext=new IspSessionContext();");

		// This may still be null if no servlet of this application has built the global object
		// yet; service handles that case.
		dispatcher.append(getEnterAndSpace(1,8)+"global = (AspPageServlet)IspServlet.saveApplication.get(appName+\"_global\");");
		dispatcher.append(getEnterAndSpace(1,4)+"}");



		dispatcher.append(getEnterAndSpace(2,4)+"public void service(HttpServletRequest req, HttpServletResponse res){");
		dispatcher.append(getEnterAndSpace(1,8)+"server Server=new server(req);");
		dispatcher.append(getEnterAndSpace(1,8)+"Application.setServer(Server);");


		// The global object is built lazily on the first request when none was cached by init;
		// Application_OnStart runs once here and the object is cached under appName+"_global" so
		// later servlets of the same application reuse it. Any exception leaves global null and
		// fails the request, so a later request tries again.
		dispatcher.append(getEnterAndSpace(1,8)+"if(global==null){");
		dispatcher.append(getEnterAndSpace(1,12)+"synchronized(IspServlet.saveApplication){");
		// The cache is read again inside the lock, so when two threads both saw null, only the
		// first one builds the global object.
		dispatcher.append(getEnterAndSpace(1,16)+"global = (AspPageServlet)IspServlet.saveApplication.get(appName+\"_global\");");
		dispatcher.append(getEnterAndSpace(1,16)+"if(global==null){");
		dispatcher.append(getEnterAndSpace(1,20)+"try{");
		dispatcher.append(getEnterAndSpace(1,24)+"AspPageServlet newGlobal = (AspPageServlet)("+"new "+appName+".global());");
		dispatcher.append(getEnterAndSpace(1,24)+"newGlobal.setServer(new server(req));");
		dispatcher.append(getEnterAndSpace(1,24)+"newGlobal.setApplication(Application);");
		// The new global object runs its own service with the first request before
		// Application_OnStart is called. Only then is it cached and assigned.
		dispatcher.append(getEnterAndSpace(1,24)+"newGlobal.service(req,res);");
		dispatcher.append(getEnterAndSpace(1,24)+"((AppEventListener)newGlobal).Application_OnStart();");
		dispatcher.append(getEnterAndSpace(1,24)+"IspServlet.saveApplication.put(appName+\"_global\",newGlobal);");
		dispatcher.append(getEnterAndSpace(1,24)+"global = newGlobal;");
		dispatcher.append(getEnterAndSpace(1,20)+"}catch(Exception exp){");
		dispatcher.append(getEnterAndSpace(1,24)+"exp.printStackTrace();");
		dispatcher.append(getEnterAndSpace(1,24)+"throw new RuntimeException(exp.toString());");
		dispatcher.append(getEnterAndSpace(1,20)+"}");
		dispatcher.append(getEnterAndSpace(1,16)+"}");
		dispatcher.append(getEnterAndSpace(1,12)+"}");
		dispatcher.append(getEnterAndSpace(1,8)+"}");


		dispatcher.append(getEnterAndSpace(1,8)+"session Session=null;");
		dispatcher.append(getEnterAndSpace(1,8)+"HttpSession hsess =null;");

        dispatcher.append(getEnterAndSpace(2,8)+"if(ourServletIF){");
		// The cast requires req to be an AspServletRequest whenever ourServletIF is set.
		dispatcher.append(getEnterAndSpace(1,12)+"((AspServletRequest)req).interp=false;");
        dispatcher.append(getEnterAndSpace(1,12)+"hsess=req.getSession(true);");
		// When ourServletIF is set, the container's HttpSession is itself expected to be the
		// runtime session type.
		dispatcher.append(getEnterAndSpace(1,12)+"Session = (session)hsess;");
	  dispatcher.append(getEnterAndSpace(1,8)+"}else{");
	  dispatcher.append(getEnterAndSpace(1,12)+"hsess=req.getSession(true);");
		dispatcher.append(getEnterAndSpace(1,12)+"Session = objectcontext.getSession(hsess,req);");
    dispatcher.append(getEnterAndSpace(1,8)+"}");


		dispatcher.append(getEnterAndSpace(2,8)+"request Request = new request(req,res);");
		dispatcher.append(getEnterAndSpace(1,8)+"response Response = new response(req,res);");


		dispatcher.append(getEnterAndSpace(1,8)+"try{");
		// If setBuiltInObj throws, service returns at once and the page is not run.
		dispatcher.append(getEnterAndSpace(1,12)+"Server.setBuiltInObj(Request,Response,null,null,res);");
		dispatcher.append(getEnterAndSpace(1,8)+"}catch(Exception exp){");
		dispatcher.append(getEnterAndSpace(1,12)+"return;");
		dispatcher.append(getEnterAndSpace(1,8)+"}");


		// Session_OnStart fires only for a freshly created HTTP session; the block is synchronized
		// on the shared global object because it has its server, request, response and session
		// reassigned per call.
		dispatcher.append(getEnterAndSpace(2,8)+"if(hsess.isNew()){");
		dispatcher.append(getEnterAndSpace(1,12)+"synchronized(global){");
		dispatcher.append(getEnterAndSpace(1,16)+"global.setServer(Server);");
		dispatcher.append(getEnterAndSpace(1,16)+"global.setResponse(Response);");
		dispatcher.append(getEnterAndSpace(1,16)+"global.setRequest(Request);");
		// The global object is registered as an event listener on each new session before
		// Session_OnStart runs.
		dispatcher.append(getEnterAndSpace(1,16)+"Session.addEventListener((AppEventListener)global);");
		dispatcher.append(getEnterAndSpace(1,16)+"global.setSession(Session);");
		dispatcher.append(getEnterAndSpace(1,16)+"Session.setServer(Server);");
		dispatcher.append(getEnterAndSpace(1,16)+"try{");
		dispatcher.append(getEnterAndSpace(1,20)+"((AppEventListener)global).Session_OnStart();");
		// An exception from Session_OnStart is printed and swallowed, so the page still runs for
		// that request.
		dispatcher.append(getEnterAndSpace(1,16)+"}catch(Exception exp){exp.printStackTrace();}");
		dispatcher.append(getEnterAndSpace(1,12)+"}");
		dispatcher.append(getEnterAndSpace(1,8)+"}");

		dispatcher.append(getEnterAndSpace(2,8)+"AspPageServlet pageobj = null;");
		dispatcher.append(getEnterAndSpace(1,8)+"try{");
		// The class to load is named by a string literal in the generated code. Package "a.b" and
		// class "Page" give "a.b.Page", and each request gets a new instance.
		if (packageName != null)
			dispatcher.append(getEnterAndSpace(1, 12) + "pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\"" +
							  packageName + "." + javaName + "\").newInstance();");
		else
			dispatcher.append(getEnterAndSpace(1, 12) + "pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\"" +
							  javaName + "\").newInstance();");
		// A failure to load or create the class is discarded and pageobj stays null, so the
		// setApplication call that follows throws NullPointerException.
		dispatcher.append(getEnterAndSpace(1,8)+"}catch(Exception exp){}");

		// setSession is called before setResponse because the page header's setResponse passes
		// Session on to Response.
		dispatcher.append(getEnterAndSpace(2,8)+"pageobj.setApplication(Application);");
		dispatcher.append(getEnterAndSpace(1,8)+"pageobj.setServer(Server);");
		dispatcher.append(getEnterAndSpace(1,8)+"pageobj.setSession(Session);");
		dispatcher.append(getEnterAndSpace(1,8)+"pageobj.setRequest(Request);");
		dispatcher.append(getEnterAndSpace(1,8)+"pageobj.setResponse(Response);");
		dispatcher.append(getEnterAndSpace(1,8)+"pageobj.service(req,res);");
		dispatcher.append(getEnterAndSpace(1,4)+"}");




		dispatcher.append(getEnterAndSpace(2,4)+"public void destroy(){");
		dispatcher.append(getEnterAndSpace(1,8)+"try{");
		// If the global object was never built, global is null and this call throws
		// NullPointerException, which the catch prints.
		dispatcher.append(getEnterAndSpace(1,12)+"((AppEventListener)global).Application_OnEnd();");
		dispatcher.append(getEnterAndSpace(1,8)+"}catch(Exception exp){exp.printStackTrace();}");
		dispatcher.append(getEnterAndSpace(1,4)+"}");
		dispatcher.append(getEnterAndSpace(1,0)+"}");

		// The variant without a global object: it has no global field, builds no global object,
		// fires no session-start event and has no destroy method.
		StringBuffer body = new StringBuffer("");
		body.append(getEnterAndSpace(1,4)+"application    Application;");
		body.append(getEnterAndSpace(1,4)+"String         appName =  \""+appName+"\";");
		body.append(getEnterAndSpace(1,4)+"ServletConfig  config  ;");
	  body.append(getEnterAndSpace(1,4)+"boolean ourServletIF=false;");
	  body.append(getEnterAndSpace(1,4)+"IspSessionContext objectcontext;");
		body.append(getEnterAndSpace(2,4)+"public void init(ServletConfig config)throws ServletException{");
		body.append(getEnterAndSpace(1,8)+"Dispatcher.DispatcherServlet.storeconfig = config;");
		body.append(getEnterAndSpace(1,8)+"Application = (application)IspServlet.saveApplication.get(appName);");
		body.append(getEnterAndSpace(1,8)+"if(Application==null){");
		body.append(getEnterAndSpace(1,12)+"Application = new application();");
		body.append(getEnterAndSpace(1,12)+"IspServlet.saveApplication.put(appName,Application);");
		body.append(getEnterAndSpace(1,8)+"}");

	  body.append(getEnterAndSpace(1,8)+"if(config instanceof HttpServletConfig)  //8/18/99, added for halding session");
	  body.append(getEnterAndSpace(1,12)+"ourServletIF=true;");
	  body.append(getEnterAndSpace(1,8)+"else");
	  body.append(getEnterAndSpace(1,12)+"objectcontext=new IspSessionContext();");

	  body.append(getEnterAndSpace(1,4)+"}");

		body.append(getEnterAndSpace(2,4)+"public void service(HttpServletRequest req, HttpServletResponse res){");
		body.append(getEnterAndSpace(1,8)+"server Server=new server(req);");
		body.append(getEnterAndSpace(1,8)+"Application.setServer(Server);");



		body.append(getEnterAndSpace(1,8)+"session Session=null;");
		body.append(getEnterAndSpace(1,8)+"HttpSession hsess =null;");

        body.append(getEnterAndSpace(2,8)+"if(ourServletIF){");
		body.append(getEnterAndSpace(1,12)+"((AspServletRequest)req).interp=false;");
        body.append(getEnterAndSpace(1,12)+"hsess=req.getSession(true);");
		body.append(getEnterAndSpace(1,12)+"Session = (session)hsess;");
	  	body.append(getEnterAndSpace(1,8)+"}else{");
	  	body.append(getEnterAndSpace(1,12)+"hsess=req.getSession(true);");
		body.append(getEnterAndSpace(1,12)+"Session = objectcontext.getSession(hsess,req);");
	    body.append(getEnterAndSpace(1,8)+"}");

		body.append(getEnterAndSpace(2,8)+"request Request  = new request(req,res);");
		body.append(getEnterAndSpace(1,8)+"response Response = new response(req,res);");



		body.append(getEnterAndSpace(1,8)+"try{");
		body.append(getEnterAndSpace(1,12)+"Server.setBuiltInObj(Request,Response,null,null,res);");
		body.append(getEnterAndSpace(1,8)+"}catch(Exception exp){");
		body.append(getEnterAndSpace(1,12)+"return;");
		body.append(getEnterAndSpace(1,8)+"}");



	  body.append(getEnterAndSpace(2,8)+"AspPageServlet pageobj = null;");
		body.append(getEnterAndSpace(1,8)+"try{");

		if (packageName != null)
			body.append(getEnterAndSpace(1,12)+"pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\"" +
							  packageName + "." + javaName + "\").newInstance();");
		else
			body.append(getEnterAndSpace(1,12)+"pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\"" +
							  javaName + "\").newInstance();");

		// Unlike the dispatcher variant, the load failure is printed, but pageobj still stays null
		// for the calls below.
		body.append(getEnterAndSpace(1,8)+"}catch(Exception exp){");
		body.append(getEnterAndSpace(1,12)+"exp.printStackTrace();");
		body.append(getEnterAndSpace(1,8)+"}");

		body.append(getEnterAndSpace(2,8)+"pageobj.setApplication(Application);");
		body.append(getEnterAndSpace(1,8)+"pageobj.setServer(Server);");
		body.append(getEnterAndSpace(1,8)+"pageobj.setSession(Session);");
		body.append(getEnterAndSpace(1,8)+"pageobj.setRequest(Request);");
		body.append(getEnterAndSpace(1,8)+"pageobj.setResponse(Response);");
		body.append(getEnterAndSpace(1,8)+"pageobj.service(req,res);");
		body.append(getEnterAndSpace(1,4)+"}");
		body.append(getEnterAndSpace(1,0)+"}");
		// Only the chosen variant is added; both buffers are always built.
		if(usedGlobal)
			src.append(dispatcher);
		else
			src.append(body);









		//write file
		String retStr = src.toString();
		String fileName = relateClassName+".java";
		PrintWriter pw =null;
		try{
			FileWriter fp;
			// Both names are checked before anything is written. The IOException thrown here is
			// caught below and rethrown as a RuntimeException that carries the bad name.
			if(!isIdentifier(javaName) || (packageName !=null && !isPackageName(packageName)))
				throw new java.io.IOException("invalid class name: "+packageName+"."+javaName);
			// IspHome is used as it is, with no separator added. With IspHome "/isp/" and package
			// "a.b", the directory becomes "/isp/a/b/".
			String writeDir = IspServlet.IspHome;
			if(packageName !=null){
				writeDir+=packageName.replace('.',File.separatorChar)+File.separator;
				java.io.File dir = new java.io.File(writeDir);
				// If the directories cannot be created, the FileWriter below fails and the catch
				// reports the error.
				if(!dir.exists())
					dir.mkdirs();
			}
			fileName =writeDir+fileName;
			// false means an existing file is overwritten, not appended to.
			fp = new FileWriter(fileName,false);
			pw = new PrintWriter(fp);
			pw.println(retStr);
			pw.close();
			fp = null;
			writeDir = null;
			request = null;
			retStr = null;
			src = null;
			dispatcher = null;
			body = null;
		}catch(Exception exp){
			// The error message shows the full path if the failure came after fileName was joined
			// with the directory, and only the bare file name if the name check failed.
			if(pw !=null) try{pw.close();}catch(Exception exp1){}
			throw new RuntimeException("cannot write servlet source "+fileName+": "+exp.toString());
		}
		// Returns the full path of the written file, made from IspHome, the package directories
		// and relateClassName plus ".java".
		return fileName;
	}

	/**
	 * Checks only character classes: "index_asp" passes and "1page" fails, while Java keywords
	 * such as "class" pass. A null or empty name is rejected.
	 */
	private static boolean isIdentifier(String name) {
		if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
			return false;
		for (int i = 1; i < name.length(); ++i)
			if (!Character.isJavaIdentifierPart(name.charAt(i)))
				return false;
		return true;
	}

	private static boolean isPackageName(String name) {
		// The limit of -1 keeps trailing empty strings, so "a.b." and "a..b" each produce an empty
		// part that isIdentifier rejects. Without it, split would drop the trailing empty part.
		String[] parts = name.split("\\.", -1);
		for (int i = 0; i < parts.length; ++i)
			if (!isIdentifier(parts[i]))
				return false;
		return true;
	}


}//SrcGenerator
