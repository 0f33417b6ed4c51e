/*
 * Converts ASP pages to Java source through HostLoad and ScriptHost, and writes the servlet source
 * that runs a converted page. A caller sets properties with set, then calls convertGlobal for a
 * global.asa or runConvert for a page, and reads the results back through get. convertGlobal keeps
 * the global's object tables in the static globalHashes by folder. runConvert hands the nearest
 * such tables to the page's script engines before writing the Java file. generateServlet builds
 * the servlet text from the names runConvert left in javaFileName and ApplicationName.
 */
package synetix;

import admin.ApplicationContent;
import admin.ApplicationInterface;

import convert.iasp.host.HostLoad;
import convert.iasp.host.LoadScriptExcep;
import convert.iasp.host.ScriptHost;
import convert.pub.ScriptEngine;
import convert.pub.objHash;
import convert.servlet.IspServlet;

import converter.ConvInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

public class convertasp implements ConvInterface
{

	//变量
	String srcFileName;
	/**
	 * Holds the path given as "javafilename" until runConvert replaces it with the derived page
	 * name, which generateServlet uses for the page and servlet class names.
	 */
	String javaFileName;
	String packageName;
	/**
	 * When true, generateServlet writes the variant that also drives the application's global
	 * class.
	 */
	boolean globalExist;
	/**
	 * Set by runConvert from the application content, or to "documentProject"; generateServlet
	 * writes it as appName and as the package of the global class.
	 */
	String ApplicationName;
	String rootPath;
	/**
	 * Ends in "/" once set through "outfilepath" or "IspHome"; runConvert copies it to the static
	 * IspServlet.IspHome before parsing.
	 */
	String outFilePath = ".";
	/**
	 * HTML blocks from the loader of the last convertGlobal or runConvert, returned for
	 * "htmlblock".
	 */
	StringBuffer[] sbfs=null;

	boolean isjsp=false;;
	/**
	 * JSP output of the last runConvert made with isjsp set, returned for "stream".
	 */
	Object stream=null;
	String includepath=null;
	// The error the last runConvert met, null when it converted the page.
	String errormessage=null;
	// The tables of each converted global.asa's application and session objects and type library,
	// by its folder, for the pages under it; the desktop converts each file with a new convertasp.
	static Hashtable globalHashes = new Hashtable();

	public void InvokeMethod(String MethodName, Object prm) 
	{
	}

	public void InvokeMethod(String MethodName, boolean prm) 
	{
	}

	//转换工具类的函数
	public void convertGlobal(String srcFileName,String packageName,String ispHome)
	{
		// The outer catches take both Exception and Error, so a failing global.asa leaves only a
		// stack trace and the caller can go on with its pages.
		try{
			HostLoad hostLoad =new HostLoad(srcFileName);
			ScriptHost Host=new ScriptHost("global");
			hostLoad.setScriptHost(Host);
			hostLoad.setGlobalAsa(true);
			// IspHome is static and shared with runConvert, which sets it again from outFilePath.
			IspServlet.IspHome = ispHome+"/";
			// A parse failure is only printed, so the Java file is still written and the tables
			// are still registered from whatever was parsed.
			try{
				Host.setpackageName(packageName);
				Host.setIsGlobal(true);
				hostLoad.parse(srcFileName);
			}catch(Exception exp){
				exp.printStackTrace();
			}
			Host.WriteJavaFile();
			sbfs = hostLoad.getHtmlBlocks();	
			// The key is the absolute folder of the global.asa, the same form runConvert builds in
			// its search; for example, /site/app/global.asa is stored under /site/app. A later
			// global in the same folder replaces the entry.
			globalHashes.put(new File(srcFileName).getAbsoluteFile().getParent(), Host.getGlobalHashes());
			
		}catch(Exception exp)
		{
			exp.printStackTrace();
		}
		catch(Error err)
		{
			err.printStackTrace();
		}
	}

	//End 转换工具类的函数

	public String generateServlet()
	{
		// With javaFileName "my_page" after runConvert, the servlet class is my_pageservlet and
		// the page class it creates is my_page, qualified by packageName when that is set.
		String servletName = javaFileName+"servlet";
		String jspName = javaFileName;
		String appName = ApplicationName;
		StringBuffer sbf = new StringBuffer("");
		//添加package包
		if (packageName!=null)
			sbf.append("package "+packageName+";\n");
		sbf.append(getEnterAndSpace(1,0)+"import javax.servlet.*;");
		sbf.append(getEnterAndSpace(1,0)+"import javax.servlet.http.*;");
		//添加import包
		sbf.append(getEnterAndSpace(1,0)+"import runtime.datatype.*;");
		sbf.append(getEnterAndSpace(1,0)+"import runtime.objects.buildin.*;");
		sbf.append(getEnterAndSpace(1,0)+"import runtime.halccom.*;");
		sbf.append(getEnterAndSpace(1,0)+"import runtime.util.*;");
		//添加这个类
		sbf.append(getEnterAndSpace(2,0)+"public class "+ servletName +" extends HttpServlet{");
		// The variant used with a global class. Its init shares one application object and one
		// global instance through the servlet context, under appName and appName+"_global", and
		// runs Application_OnStart only when it creates the global.
		StringBuffer sbf1 = new StringBuffer("");
		//添加类名信息
		sbf1.append(getEnterAndSpace(1,7)+"application       Application;");
		sbf1.append(getEnterAndSpace(1,7)+"String         appName = \"" + appName + "\";");
		sbf1.append(getEnterAndSpace(1,7)+"ServletConfig  config;");
		sbf1.append(getEnterAndSpace(1,7)+"AspPageServlet global;");		
		//添加init 函数
		sbf1.append(getEnterAndSpace(2,7)+"public void init(ServletConfig config)throws ServletException{");
		sbf1.append(getEnterAndSpace(1,11)+"this.config = config;");
		sbf1.append(getEnterAndSpace(1,11)+"Application  = (application)config.getServletContext().getAttribute(appName);");
		sbf1.append(getEnterAndSpace(1,11)+"if(Application==null){");
		sbf1.append(getEnterAndSpace(1,13)+"Application = new application();");
		sbf1.append(getEnterAndSpace(1,13)+"config.getServletContext().setAttribute(appName,Application);");
		sbf1.append(getEnterAndSpace(1,11)+"}");
		sbf1.append(getEnterAndSpace(1,11)+"global = (AspPageServlet)config.getServletContext().getAttribute(appName+\"_global\");");
		sbf1.append(getEnterAndSpace(1,11)+"if(global==null){");
		sbf1.append(getEnterAndSpace(1,15)+"try{");
		// The global class is created as appName.global, so the application name serves as its
		// package.
		sbf1.append(getEnterAndSpace(1,17)+"global = (AspPageServlet)("+"new "+appName+".global());");
		sbf1.append(getEnterAndSpace(1,17)+"global.setServer(new server());");
		sbf1.append(getEnterAndSpace(1,17)+"global.setApplication(Application);");
		sbf1.append(getEnterAndSpace(1,17)+"((AppEventListener)global).Application_OnStart();");
		sbf1.append(getEnterAndSpace(1,17)+"config.getServletContext().setAttribute(appName+\"_global\",global);");
		sbf1.append(getEnterAndSpace(1,15)+"}catch(Exception exp){;}");
		sbf1.append(getEnterAndSpace(1,11)+"}");
		sbf1.append(getEnterAndSpace(1,7)+"}");

		//添加service函数
		sbf1.append(getEnterAndSpace(2,7)+"public void service(HttpServletRequest req, HttpServletResponse res){");
		sbf1.append(getEnterAndSpace(1,11)+"server Server=new server(req);");
		sbf1.append(getEnterAndSpace(1,11)+"Application.setServer(Server);");
		sbf1.append(getEnterAndSpace(1,11)+"HttpSession httpsession = req.getSession(true);");
		// Sessions are kept in the servlet context under appName plus the HTTP session id, giving
		// one session object per browser session.
		sbf1.append(getEnterAndSpace(1,11)+"session Session = (session)config.getServletContext().getAttribute(appName+httpsession.getId());");
		sbf1.append(getEnterAndSpace(1,11)+"request Request = new request(req,res);");
		if(isjsp)
		{
			sbf1.append(getEnterAndSpace(1,11)+"response Response = new convert.jsp.jspResponse(req,res);");
			sbf1.append(getEnterAndSpace(1,11)+"req.setAttribute(\"JSP_RESPONSE\",Response);");
		}else{
			sbf1.append(getEnterAndSpace(1,11)+"response Response = new response(req,res);");
		}
		// On the first request of a session, the global gets that request's objects and becomes
		// the session's event listener. It then runs Session_OnStart and serves the request before
		// the page does.
		sbf1.append(getEnterAndSpace(1,11)+"if(Session == null){");
		sbf1.append(getEnterAndSpace(1,13)+"synchronized(this){");
		sbf1.append(getEnterAndSpace(1,16)+"global.setServer(Server);");
		sbf1.append(getEnterAndSpace(1,16)+"global.setResponse(Response);");
		sbf1.append(getEnterAndSpace(1,16)+"global.setRequest(Request);");
		sbf1.append(getEnterAndSpace(1,16)+"Session = new session(httpsession,req);");
		sbf1.append(getEnterAndSpace(1,16)+"config.getServletContext().setAttribute(appName+httpsession.getId(),Session);");
		sbf1.append(getEnterAndSpace(1,16)+"Session.addEventListener((AppEventListener)global);");
		sbf1.append(getEnterAndSpace(1,16)+"global.setSession(Session);");
		sbf1.append(getEnterAndSpace(1,16)+"Session.setServer(Server);");	
		sbf1.append(getEnterAndSpace(1,16)+"try{");
		sbf1.append(getEnterAndSpace(1,19)+"((AppEventListener)global).Session_OnStart();");
		sbf1.append(getEnterAndSpace(1,16)+"}catch(Exception exp){exp.printStackTrace();}");
		sbf1.append(getEnterAndSpace(1,16)+"global.service(req,res);");
		sbf1.append(getEnterAndSpace(1,13)+"}");
		sbf1.append(getEnterAndSpace(1,11)+"}");
		//"page" object current page!
		sbf1.append(getEnterAndSpace(1,11)+(this.packageName!=null?("AspPageServlet pageobj = (AspPageServlet)(new "+packageName+"."+jspName+"());"):("AspPageServlet pageobj = (AspPageServlet)(new "+jspName+"());")));
		sbf1.append(getEnterAndSpace(1,11)+"pageobj.setApplication(Application);");
		sbf1.append(getEnterAndSpace(1,11)+"pageobj.setServer(Server);");
		sbf1.append(getEnterAndSpace(1,11)+"pageobj.setSession(Session);");
		sbf1.append(getEnterAndSpace(1,11)+"pageobj.setRequest(Request);");
		sbf1.append(getEnterAndSpace(1,11)+"pageobj.setResponse(Response);");
		sbf1.append(getEnterAndSpace(1,11)+"pageobj.service(req,res);");	
		sbf1.append(getEnterAndSpace(1,11)+"}");

		//添加destory函数
		sbf1.append(getEnterAndSpace(2,7)+"public void destroy(){");
		sbf1.append(getEnterAndSpace(1,11)+"try{");
		sbf1.append(getEnterAndSpace(1,14)+"((AppEventListener)global).Application_OnEnd();");
		sbf1.append(getEnterAndSpace(1,11)+"}catch(Exception exp){exp.printStackTrace();}");
		sbf1.append(getEnterAndSpace(1,7)+"}");
	
		//添加类的结尾
		sbf1.append(getEnterAndSpace(1,0)+"}");

		// The variant without a global: it does the same application and session lookup, but
		// raises no start or end events.
		StringBuffer sbf2 = new StringBuffer("");
		sbf2.append(getEnterAndSpace(1,7)+"application       Application;");
		sbf2.append(getEnterAndSpace(1,7)+"String         appName =  \"" + appName + "\";");
		sbf2.append(getEnterAndSpace(1,7)+"ServletConfig  config  ;");

		//添加init 函数
		sbf2.append(getEnterAndSpace(2,7)+"public void init(ServletConfig config)throws ServletException{");
		sbf2.append(getEnterAndSpace(1,11)+"this.config = config;");
		sbf2.append(getEnterAndSpace(1,11)+"Application  = (application)config.getServletContext().getAttribute(appName);");
		sbf2.append(getEnterAndSpace(1,11)+"if(Application==null){");
		sbf2.append(getEnterAndSpace(1,13)+"Application = new application();");
		sbf2.append(getEnterAndSpace(1,13)+"config.getServletContext().setAttribute(appName,(Object)Application);");
		sbf2.append(getEnterAndSpace(1,11)+"}");
		sbf2.append(getEnterAndSpace(1,7)+"}");

		//添加service函数
		sbf2.append(getEnterAndSpace(2,7)+"public void service(HttpServletRequest req, HttpServletResponse res){");
		sbf2.append(getEnterAndSpace(1,11)+"server Server=new server(req);");
		sbf2.append(getEnterAndSpace(1,11)+"Application.setServer(Server);");
		sbf2.append(getEnterAndSpace(1,11)+"HttpSession httpsession = req.getSession(true);");
		sbf2.append(getEnterAndSpace(1,11)+"session Session = (session)config.getServletContext().getAttribute(appName+httpsession.getId());");
		sbf2.append(getEnterAndSpace(1,11)+"request Request  = new request(req,res);");
		if(!isjsp)
		{
			sbf2.append(getEnterAndSpace(1,11)+"response Response = new response(req,res);");
		}
		else
		{
			sbf2.append(getEnterAndSpace(1,11)+"response Response = new convert.jsp.jspResponse(req,res);");
			sbf2.append(getEnterAndSpace(1,11)+"req.setAttribute(\"JSP_RESPONSE\",Response);");
		}
		sbf2.append(getEnterAndSpace(1,11)+"if(Session == null){");
		sbf2.append(getEnterAndSpace(1,13)+"synchronized(this){");
		sbf2.append(getEnterAndSpace(1,18)+"Session = new session(httpsession,req);");
		sbf2.append(getEnterAndSpace(1,18)+"config.getServletContext().setAttribute(appName+httpsession.getId(),Session);");
		sbf2.append(getEnterAndSpace(1,13)+"}");
		sbf2.append(getEnterAndSpace(1,11)+"}");
		//"page" object current page!
		sbf2.append(getEnterAndSpace(1,11)+(this.packageName!=null?("AspPageServlet pageobj = (AspPageServlet)(new "+packageName+"."+jspName+"());"):("AspPageServlet pageobj = (AspPageServlet)(new "+jspName+"());")));
		sbf2.append(getEnterAndSpace(1,11)+"pageobj.setApplication(Application);");
		sbf2.append(getEnterAndSpace(1,11)+"pageobj.setServer(Server);");
		sbf2.append(getEnterAndSpace(1,11)+"pageobj.setSession(Session);");
		sbf2.append(getEnterAndSpace(1,11)+"pageobj.setRequest(Request);");
		sbf2.append(getEnterAndSpace(1,11)+"pageobj.setResponse(Response);");
		sbf2.append(getEnterAndSpace(1,11)+"pageobj.service(req,res);");	
		sbf2.append(getEnterAndSpace(1,7)+"}");

		//添加类得结尾
		sbf2.append(getEnterAndSpace(1,0)+"}");


		//判断是否要添加global 类
		if(globalExist)
			sbf.append(sbf1);
		else
			sbf.append(sbf2);

		return sbf.toString();
	}

	//返回一定数目回车和空格
	StringBuffer getEnterAndSpace(int enter,int space)
	{
		// Line breaks are carriage returns only; for example, (2,7) gives two '\r' then seven
		// spaces, that is, a blank line followed by a line indented by seven.
		StringBuffer ps=new StringBuffer("");
		for(int i=0;i<enter;i++)
			ps.append('\r');
		for(int i=0;i<space;i++)
			ps.append(' ');
		return ps;
	}

	public Object get(String PropertyName) 
	{
		if(PropertyName.equals("htmlblock"))
		{
			return sbfs;
		}else if(PropertyName.equals("stream"))
		{
			return stream;
		}else if(PropertyName.equals("errormessage"))
		{
			return errormessage;
		}
		return null;
	}

	public String getJavaName(String n)
	{
		// Backslashes become slashes so both path forms split at the last separator; for example,
		// "C:\site\my_page.asp" gives "_my_page".
		String s = n.replace('\\', '/');
		int i = s.lastIndexOf('/');
		// The last four characters are dropped as the extension, so at least four must follow the
		// last separator; with no separator, i is -1 and the whole string is used.
		s = "_" + s.substring(i + 1, s.length() - 4);
		return s;
	}

	public void runConvert() 
	{
		//转换asp文件到java文件
		javaFileName = getJavaName(javaFileName);
		int index = javaFileName.indexOf("_");
		// Drops the "_" that getJavaName put first, so "_my_page" becomes "my_page", and the host
		// name below is "_my_page".
		javaFileName = javaFileName.substring(index+1);

		HostLoad hostLoad =new HostLoad(srcFileName);
		ScriptHost Host=new ScriptHost("_"+javaFileName);
		hostLoad.setScriptHost(Host);
		// The loader and the script engines write their error messages to the response; here it
		// keeps them as the answer to "errormessage".
		errormessage = null;
		// A new buffer for each run, so messages from an earlier page are not carried into this
		// one.
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		HttpServletResponse errorResponse = errorResponse(errors);
		hostLoad.setHttpServlet(null, errorResponse);
		Host.setResponse(errorResponse);
		hostLoad.setIncludePath(includepath);
		if (isjsp) 
		{
			hostLoad.setJsp();
		}
		IspServlet.IspHome = outFilePath;
		boolean parsed = false;
		String failure = null;
		try{			
			Host.setpackageName(packageName);
			hostLoad.parse(srcFileName);
			parsed = true;
		}catch(LoadScriptExcep exp){
			// Its message was written to errorResponse; one made for an unreadable file has none.
		}catch(Exception exp){
			exp.printStackTrace();
			// The text of any other exception is kept as the fallback message for when nothing was
			// written to the buffer.
			failure = exp.toString();
		}
		if (isjsp)
		{
			// Only for JSP output; otherwise stream stays as it was from an earlier run, or null.
			stream=hostLoad.getJsp();
		}

		//获得应用程序的相关信息
		String realpath = ".";
		ApplicationContent app = null;
		try
		{
			// A SecurityException leaves app null, which falls through to the default names below.
			app = ApplicationInterface.getApplicationContent(realpath,false);
		}
		catch(SecurityException x)
		{
		}
		if (app==null || app.RealPath==null)
		{
			ApplicationName = "documentProject";
			rootPath = ".";
		}
		else
		{
			ApplicationName = app.ApplicationName;
			rootPath = app.RealPath;
		}

		// The page's own objects and type library go to its engines, as AspPageProcessor hands them,
		// after those of the nearest global.asa converted in its folder or above.
		Vector global = null;
		// Walks from the page's folder up to the root and stops at the first folder with an entry;
		// for /site/a/b/p.asp it checks /site/a/b, then /site/a, where /site/a/global.asa was
		// registered.
		for (File dir = new File(srcFileName).getAbsoluteFile().getParentFile(); global == null && dir != null; dir = dir.getParentFile())
			global = (Vector) globalHashes.get(dir.getPath());
		// Either engine may be null; each one gets the global's tables first, then the page's
		// static objects, then its type library.
		ScriptEngine[] engines = { Host.getMainConvert(), Host.getSecondConvert() };
		for (int i = 0; i < engines.length; i++) {
			for (int j = 0; engines[i] != null && global != null && j < global.size(); j++)
				engines[i].addExtendVariables((objHash) global.elementAt(j));
			if (engines[i] != null && Host.StaticVector != null)
				engines[i].addExtendVariables(new objHash(Host.StaticVector, objHash.ASPSTATICOBJ));
			if (engines[i] != null && Host.aspTypeLib != null)
				engines[i].addExtendVariables(new objHash(Host.aspTypeLib, objHash.ASPTYPELIB));
		}
		// The file is written even after a failed parse, and a false result from WriteJavaFile
		// also counts as a failure.
		boolean written = Host.WriteJavaFile();
		sbfs = hostLoad.getHtmlBlocks();
		if (!parsed || !written)
		{
			String text = errors.toString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
			if (text.length() == 0)
				text = failure != null ? failure : (parsed ? "Cannot convert " : "Cannot read ") + srcFileName;
			errormessage = text;
		}
	}

	/**
	 * A response whose output stream collects what is written to it in the given buffer; its
	 * other methods do nothing.
	 */
	static HttpServletResponse errorResponse(final ByteArrayOutputStream buffer)
	{
		final ServletOutputStream out = new ServletOutputStream()
		{
			public void write(int b)
			{
				buffer.write(b);
			}

			public boolean isReady()
			{
				return true;
			}

			public void setWriteListener(WriteListener listener)
			{
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(convertasp.class.getClassLoader(),
				new Class[] { HttpServletResponse.class }, new InvocationHandler()
				{
					public Object invoke(Object proxy, Method method, Object[] args)
					{
						// Methods returning boolean or int answer false or 0, because a proxy that
						// returns null for a primitive result throws; all others, getWriter
						// included, return null.
						if (method.getName().equals("getOutputStream"))
							return out;
						if (method.getReturnType() == boolean.class)
							return Boolean.FALSE;
						if (method.getReturnType() == int.class)
							return Integer.valueOf(0);
						return null;
					}
				});
	}

	public void set(String PropertyName, Object val) 
	{
		if(PropertyName.equals("outfilepath") || PropertyName.equals("IspHome"))
		{
			// Backslashes become slashes and a "/" is appended; for example, "C:\out" becomes
			// "C:/out/".
			outFilePath = (((String)val).replace('\\','/'))+"/";
		}
		else if (PropertyName.equals("srcfilename"))
		{
			srcFileName = (String)val;
		}
		else if(PropertyName.equals("javafilename"))
		{
			javaFileName = (String)val;
		}
		else if(PropertyName.equals("package"))
		{
			packageName = (String)val;
		}
		else if(PropertyName.equals("isjsp"))
		{
			// isjsp must be given as a Boolean object; names not listed here are ignored.
			isjsp=((Boolean)val).booleanValue();
		}
		else if(PropertyName.equals("include"))
			includepath=(String)val;
	}

	/**
	 * Boolean properties are ignored here; isjsp is set through the Object form.
	 */
	public void set(String PropertyName, boolean val) 
	{}
	public void setPackageName(String s)
	{
		packageName = s;
	}
}
