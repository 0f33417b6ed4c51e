/*
 * Generates the Java source of an HttpServlet named after jsp_filename plus "Servlet" and writes
 * it under rootdir plus the package path, creating directories as needed. The generated servlet
 * creates one application object in init; on each request it locks the session, builds the page
 * class name from the request, takes a cached page instance or creates one, gives it the server,
 * application, session, request and response objects, runs its service method and unlocks the
 * session afterwards. With houseKeeping it also creates a global object of the nested class
 * jsp_filename.global once, fires application and session start events through it, and fires the
 * application end event in destroy.
 */
package converter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class _ServletGenerator{
    public static void CreateServlet(String package_name, String rootdir, String jspdir,String jsp_filename,boolean houseKeeping, boolean isJsp){
	StringBuffer code=new  StringBuffer();
	// An empty package name omits the package statement, and the output path then becomes rootdir
	// followed by a trailing separator.
	if(!package_name.equals("")){
	    code.append("package "+package_name+";\n");
	}
	code.append("\n");

	code.append("import util.*;\n");
	code.append("import java.util.*;\n");
        code.append("import java.io.File;\n");
	code.append("import javax.servlet.*;\n");
        code.append("import javax.servlet.http.*;\n");
	code.append("import servlet.http.*;\n");
	code.append("import runtime.datatype.*;\n");
	code.append("import runtime.objects.buildin.*;\n");
	code.append("import runtime.halccom.*;\n");
        code.append("import runtime.util.*;\n");

        code.append("\n");
	code.append("public class "+jsp_filename+"Servlet extends HttpServlet{\n");
	code.append("    application    Application;\n");
	code.append("	 Hashtable aspObjList = new Hashtable();\n");
	code.append("	 Vector    aspNameList = new Vector();\n");
	code.append("	 int  HashLength  = 0 ;	\n");
	code.append("	 boolean ourServletIF=false;\n");
        code.append("    IspSessionContext objectcontext ;\n");
	code.append("\n");
	if(houseKeeping)
            code.append("    AspPageServlet global; \n");
	code.append("\n");
	code.append("    public void init(ServletConfig config) throws ServletException{\n");
        code.append("        Application = new application();\n");
        jspdir.replace(File.separatorChar,'/');
        String jspRealPath;
        if(package_name==null){
            jspRealPath=rootdir;
        }else{
            // Package dots become directory levels, so package "app.pages" under "/web" gives
            // "/web/app/pages" when '/' is the separator.
            jspRealPath=rootdir+File.separator+package_name.replace('.',File.separatorChar);
        }
	// In the generated init, an HttpServletConfig sets ourServletIF so that service later casts
	// the HttpSession to session directly; any other config creates an IspSessionContext that
	// service uses to obtain the session object.
	code.append("        if(config instanceof HttpServletConfig){  //added for handling session\n");
	code.append("           ourServletIF=true;\n");
	code.append("        }else{\n");
        code.append("		   objectcontext=new IspSessionContext();\n");
        code.append("		}		      \n");
        code.append("    }\n");
		
	code.append("\n");
	code.append("    public void service(HttpServletRequest req , HttpServletResponse res){\n");
	code.append("        String packageName  = convert.util.Misc.getPackageName(req);\n");
	code.append("		String aspclassName = convert.util.Misc.getJavaName(req);\n");
	// Non-JSP pages prefix the request's package name at run time when it is not null; JSP pages
	// get this generator's package name as a literal, so package "app" and class "index" give
	// "app.index", and an empty package adds nothing.
	if(!isJsp) {
		code.append("		if(packageName != null)\n");
            	code.append("			aspclassName = packageName + \".\" + aspclassName;\n");
	}else if (!package_name.equals("")){
		code.append("		aspclassName = \""+package_name+".\" + aspclassName;\n");
        }
	code.append("		server Server=new server(req);\n");
        code.append("        Application.setServer(Server);\n");
	code.append("\n");
	// In the generated start-up block, under the servlet's lock the first request creates global,
	// runs its service method and fires Application_OnStart; on an exception global is reset to
	// null and the request ends, so a later request tries again.
	if(houseKeeping){
            code.append("       synchronized(this){\n");
            code.append("		  if(global==null){\n");
            code.append("            try{\n");
            code.append("		  	    global = (AspPageServlet)(new "+jsp_filename+".global());\n");
            code.append("               global.setServer(new server(req));\n");
            code.append("               global.setApplication(Application);\n");
            code.append("               global.service(req,res);\n");
            code.append("               ((AppEventListener)global).Application_OnStart();\n");
            code.append("            }catch(Exception exp){global=null; exp.printStackTrace(); return;}\n");
            code.append("         }\n");
            code.append("       }\n");
        }
	code.append("		\n");
	code.append("        session Session=null;\n");
	code.append("        HttpSession hsess =null;\n");
	code.append("        if(ourServletIF){\n");
	code.append("		    ((AspServletRequest)req).interp=false;\n");
	code.append("            hsess=req.getSession(true);\n");
	code.append("            Session = (session)hsess;\n");
	code.append("		}else{\n");
	code.append("		    hsess=req.getSession(true);\n");
	code.append("	        Session = objectcontext.getSession(hsess,req);\n");
	code.append("		}\n");
        // From here on, each generated early return and the final finally block call
        // Session.unlock, so the lock is released on those paths.
        code.append("		Session.lock();\n");
	code.append("		request Request = new request(req,res);\n");
	if(!isJsp)
            code.append("		response Response = new response(req,res);\n");
	else{
	    // JSP pages get a jspResponse, which is also stored as the JSP_RESPONSE request attribute.
	    code.append("		response Response = new convert.jsp.jspResponse(req,res);\n");
	    code.append("		req.setAttribute(\"JSP_RESPONSE\",Response);\n");
	}
	code.append("		try{\n");
	code.append("			Server.setBuiltInObj(Request,Response,null,null,res);\n");
	code.append("		}catch(Exception exp){\n");
        code.append("			Session.unlock();\n");
	code.append("			return;\n");
	code.append("		}\n");
	code.append("\n");
	if(houseKeeping){
            // For a new HTTP session, global is given this request's objects and registered as the
            // session's event listener before Session_OnStart fires; an exception from that
            // handler is printed and the request continues.
            code.append("		if(hsess.isNew()){\n");
            code.append("			synchronized(this){\n");
            code.append("				global.setServer(Server);\n");
            code.append("				global.setResponse(Response);\n");
            code.append("				global.setRequest(Request);\n");
            code.append("				Session.addEventListener((AppEventListener)global);\n");
            code.append("				global.setSession(Session);\n");
            code.append("				Session.setServer(Server);\n");
            code.append("				try{\n");
            code.append("				    ((AppEventListener)global).Session_OnStart();\n");
            code.append("				}catch(Exception exp){exp.printStackTrace();}\n");
            code.append("            }\n");
            code.append("        }\n");        
        }
	code.append("        \n");
	// In the generated page cache, instances are keyed by class name and HashLength is never
	// decreased, so once more than 10 classes have been added each new one evicts the oldest name
	// in aspNameList, keeping 10 in first-in, first-out order; a class that fails to load unlocks
	// the session and ends the request.
	code.append("		AspPageServlet pageobj = null ;\n");
	code.append("		synchronized(this){\n");
	code.append("			pageobj = (AspPageServlet)aspObjList.get(aspclassName);\n");
	code.append("			if(pageobj==null){\n");
	code.append("				try{\n");
	code.append("				  pageobj = (AspPageServlet)(Class.forName(aspclassName).newInstance());\n");
	code.append("				  aspObjList.put(aspclassName,pageobj);\n");
        code.append("                  aspNameList.addElement(aspclassName);\n");
	code.append("				  HashLength++ ;\n");
	code.append("				  if(HashLength>10){\n");
	code.append("				     String tempName = (String)aspNameList.elementAt(0);\n");
	code.append("					 aspNameList.removeElementAt(0);\n");
        code.append("                     aspObjList.remove(tempName);\n");
	code.append("				  }\n");
	code.append("				}catch(Exception exp){Session.unlock(); return;}\n");
	// A cached instance still marked busy is not shared: a fresh instance of the same class serves
	// this request without being cached, and the isUsing flag set under the lock is cleared in the
	// finally block.
	code.append("			}else if(pageobj.isUsing()){\n");
	code.append("				try{\n");
	code.append("					pageobj = (AspPageServlet)((pageobj.getClass()).newInstance());\n");
	code.append("				}catch(Exception exp){;}\n");
	code.append("			}\n");
	code.append("			pageobj.setIsUsing(true);\n");
	code.append("		}\n");
	code.append("\n");

	code.append("        pageobj.setApplication(Application);\n");
	code.append("        pageobj.setServer(Server);\n");
	code.append("        pageobj.setSession(Session);\n");
	code.append("        pageobj.setRequest(Request);\n");
	code.append("        pageobj.setResponse(Response);\n");
	code.append("        try{\n");
	code.append("            pageobj.service(req,res);		\n");
	code.append("        }finally{\n");
	code.append("            pageobj.setIsUsing(false);\n");
	code.append("            Session.unlock();\n");
	code.append("        }\n");
	code.append("    }\n");
	code.append("\n");
	if(houseKeeping){
            // The generated method overrides destroy, so the servlet container calls it when the
            // servlet is taken out of service.
            code.append("	public void destroy(){\n");
	    code.append("		try{\n");
	    code.append("			((AppEventListener)global).Application_OnEnd();\n");
	    code.append("		}catch(Exception e){}\n");
	    code.append("   }\n");
            code.append("\n");
        }
	code.append("}\n");

	// The file is overwritten since the append flag is false; an IOException is printed and not
	// rethrown, so the caller cannot tell it failed.
	try{
	    File jspdirfile = new File(jspRealPath);
            if(!jspdirfile.exists()){
                jspdirfile.mkdirs();
            }
	    FileWriter	fw=new FileWriter(jspRealPath+File.separator+jsp_filename+"Servlet.java",false);
	    PrintWriter	pw = new PrintWriter(fw);
	    pw.println(code.toString());
	    pw.close();
	} catch	( IOException ex){
            ex.printStackTrace();
	}
    }
}
