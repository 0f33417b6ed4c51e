/*
 * Serves ASP pages by turning them into Java servlet sources on demand, compiling them and running
 * the result. service picks the script path, refuses .asa files and hands .asp requests to
 * processorAsp. processorAsp loads the application settings, caches one AspPageProcessor per
 * application name after processing its Global.asa, regenerates and compiles sources when
 * Misc.hasCompileAsp returns false, then runs the servlet. Request attributes steer the flow:
 * executeflag overrides the script path, operate selects a mode, and completeFlag reports the
 * outcome back.
 */
package convert.servlet;

import Dispatcher.DispatcherServlet;

import admin.ApplicationContent;
import admin.ApplicationInterface;

import convert.iasp.pub.AspPageProcessor;
import convert.iasp.pub.SrcGenerator;
import convert.util.Misc;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import util.HcString;

/**
 *This class is the request entry: it parses the request,then pass them to the
 * specified JavaServlet.
 *Process: parse the informations in the request including the import tags,include files, asa files
 * etc..., then Compile and run the AspPageProcessor.
 */

public class IspServlet extends HttpServlet
{
	/**
	 * Static, so every instance and request shares it; rewritten from the application's compiler
	 * path on each request whose operate attribute is null.
	 */
	public static String IspHome = null;

	public  static int director=0;

	/**
	 * True when the application's CompilerUpdateMode is 1; reassigned on every processorAsp call
	 * regardless of operate.
	 */
	public static boolean  StaticUpdate = false;

	ServletConfig config;

	Hashtable hash = null;

	public static Hashtable saveApplication = new Hashtable();

	/**
	 * Per-instance cache of AspPageProcessor by application name; read and written only inside
	 * synchronized(this).
	 */
	Hashtable apps = new Hashtable();

   public void destroy() {}

   /**
    * Also publishes the config through the static DispatcherServlet.storeconfig, so the config of
    * the last initialised instance is the one left there.
    */
   public void init(ServletConfig config) throws ServletException
   {
   	this.config=config;
   	DispatcherServlet.storeconfig = this.config;
    }

	/**
	 * Returns false on every path; the real outcome goes to the response body and, when operate is
	 * set, to the completeFlag attribute. Other operate values than null, asp2java, run and Javac
	 * skip both compiling and running.
	 */
	public boolean processorAsp(HttpServletRequest request,
               HttpServletResponse response)
	{
		String operate = (String) request.getAttribute("operate");
		String RealPath;
		String executeScript = null;
		try
		{
			boolean handle =false;
			if(request.getAttribute("executeflag") != null)
			{
				executeScript=request.getAttribute("executeflag").toString();
				handle =true;
			}

			//define application object by virtualRoot which is the applicationName
			if(handle)
				RealPath = executeScript;
			else
				RealPath=Misc.getRealScriptName(request);

			ApplicationContent ac = null;
			try
			{
				ac = ApplicationInterface.getApplicationContent(RealPath,false);
				if(operate == null)
				{
					IspHome = ac.CompilerPath + "/";
					director = ac.CompilerDirection;
				}
				StaticUpdate = (ac.CompilerUpdateMode == 1) ? true : false;
			}
			catch(SecurityException se)
			{
				response.getOutputStream().print( "<html><body><h1>  "+se.getMessage() +" </h1></body></html>");
				return false;
			}

			// Without a configured path the request falls back to application name Application1
			// rooted at the virtual root, so all such requests share one cached processor.
			if( ac.RealPath == null )
			{
				ac.ApplicationName = "Application1";

				ac.RealPath = Misc.getVirtualRoot(request);
			}

			//according to the project name the unique AspPageProcessor perf provided.
			AspPageProcessor perfApp = null;
			File appFile = null;
			// Locking ensures only one processor is created and one Global.asa processed per
			// application name, even under concurrent first requests.
			synchronized(this)
			{
				perfApp = (AspPageProcessor)apps.get(ac.ApplicationName);

				if(perfApp==null)
				{
					perfApp = new AspPageProcessor();
					apps.put(ac.ApplicationName,perfApp);

					String globaldir = ac.RealPath;

					// Tries Global.asa first, then global.asa; if neither exists the processor is
					// cached without a global class.
					appFile = new File(globaldir+"/Global.asa");

					if(!appFile.exists())
					  appFile = new File(globaldir+"/global.asa");

					if(appFile.exists())
					{
						String globalClassName =
										perfApp.processAsa(request,
                                                     response,
                                                     appFile.getCanonicalPath(),
                                                     ac.ApplicationName,
										(director == 1)? true:false);

									// null: processing failed
									// "asaClassExist": no new global class to compile
									if( globalClassName == null)
									{
										// Dropping the half-initialised processor makes the next
										// request for this application retry Global.asa
										// processing.
										apps.remove(ac.ApplicationName);
										if (operate != null)
											request.setAttribute("completeFlag",
											   new Boolean(false));

										return false;
									}
									else if (!globalClassName.equalsIgnoreCase(
												"asaClassExist"))
									{
										// compile the generated global.java
										  Misc.compileJavaFile("global.java",request,
													  ac.ApplicationName,
													  response.getOutputStream());
									}
						}//appfile end
					}//perfApp=null end
			}//synchronized end

			//////////////////////////////////////////////////////////////////////////
			boolean compileJava = false;
			// This block regenerates and recompiles the page; it runs only when Misc.hasCompileAsp
			// returns false for the page and its include vector.
			if ( Misc.hasCompileAsp(request,perfApp.getIncludeVector(request)) == false )
			{
				String JavaName=Misc.getJavaName( request );
				// Directory of the generated sources under /java; a PATH_INFO of /dir/page.asp
				// becomes /java/dir/.
				String jpath = "/java" + request.getHeader("PATH_INFO");

				if( jpath.lastIndexOf("/") != -1 )
                    jpath = jpath.substring( 0, jpath.lastIndexOf("/") + 1 );

                //****generate servlet.java file
                if (operate!=null && operate.equalsIgnoreCase("asp2java"))
                {
			        response.getOutputStream().println("&nbsp;&nbsp;&nbsp;&nbsp;<li><font face=\"Arial\">Generating " +
						htmlEncode(jpath + JavaName + "servlet.java ") + " begins...</font><br>");
				}

				if( !Misc.hasComGeneSevlet(request,false) )
				{
					SrcGenerator.generateServlet( request, perfApp.globalExist,
                                                                        ac.ApplicationName );
				}

				//****generate servlet.java file
				if (operate!=null && operate.equalsIgnoreCase("asp2java")){
					response.getOutputStream().println("<font face=\"Arial\">Generate <a href=\"" +
					htmlEncode(request.getHeader("VIRTUAL_PATH") + "instantui/viewJava.asp?file="+jpath + JavaName + "servlet.java") +
					 "\">" + htmlEncode(jpath + JavaName + "servlet.java") + "</a>  successfully!</font>");

					//****generate java file
					response.getOutputStream().println("<li><font face=\"Arial\">Generating " +
										htmlEncode(jpath + Misc.getJavaName( request )+
										".java ") + " begins...</font><br>");
				}
						//****process asp ****
				if (perfApp.processAsp(request, response,JavaName)== null)
				{
					// A null result from processAsp means conversion failed, so the page is
					// neither compiled nor run.
					if (operate != null)
						request.setAttribute("completeFlag", new Boolean(false));
						return false;
				}
				else
					compileJava = true;


				//****generate java file
				if (operate!=null && operate.equalsIgnoreCase("asp2java"))
				{
			        response.getOutputStream().println("<font face=\"Arial\">Generate <a href=\"" +
					htmlEncode(request.getHeader("VIRTUAL_PATH") + "instantui/viewJava.asp?file="+
					jpath + JavaName +
					".java") + "\">" + htmlEncode(jpath + JavaName +
					".java") + "</a> successfully!</font>");
					// asp2java stops after generating sources: nothing is compiled or run, and
					// completeFlag is true.
					request.setAttribute("completeFlag", new Boolean(true));
					return false;
				}
				else if (operate == null ||operate.equalsIgnoreCase("run") || operate.equalsIgnoreCase("Javac"))
				{
					boolean Completeflag = true;
					// hasComGeneSevlet(request,true) chooses between compiling just the page class
					// and compiling page and servlet wrapper together as one comma-separated list.
					if( Misc.hasComGeneSevlet(request,true) )
					{
						Completeflag = Misc.compileJavaFile( JavaName+".java",
										request,null,  response.getOutputStream() );
					}
					else
					{
						 Completeflag = Misc.compileJavaFile( JavaName+".java" + "," +
										JavaName+"servlet.java" , request,null,
												response.getOutputStream() );
					}

					if (operate != null)
							request.setAttribute("completeFlag",
								new Boolean(Completeflag));
				}
			}
			if(operate==null || operate.equalsIgnoreCase("run"))
				perfApp.runServlet(request, response, compileJava,config,ac.ApplicationName);
		}
		catch (Exception e)
		{
			// Failures are only printed to standard error; the client gets whatever was written so
			// far.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Escapes the five HTML-special characters so paths can sit in markup and attribute values;
	 * for example a<b&c becomes a&lt;b&amp;c. s must not be null.
	 */
	private static String htmlEncode(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Serves .asp requests; direct requests for global.asa are refused.
	 */
	public void service( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
	{
		try
		{
			boolean handle = false;
			String executeScript = null;
			if(request.getAttribute("executeflag") != null)
			{
			   executeScript=request.getAttribute("executeflag").toString();
			   handle =true;
			}

			// Set before any output so every branch, the error messages included, is sent as HTML.
			response.setContentType("text/html");

			String operate = (String) request.getAttribute("operate");

			String fileName = null;
			if (handle)
			  fileName = executeScript;
			else
			  fileName = Misc.getRealScriptName(request);

			File f = new File(fileName);

			// A missing script file can still be served when Misc.hasCompileAsp(request, null)
			// returns true; otherwise a cannot-be-displayed message is printed.
			if(!f.exists())
			{
				try
				{
					if( Misc.hasCompileAsp(request, null) )
					{
						processorAsp(request, response);
					}
					else
					{
						response.getOutputStream().print("<b1><h3>The page cannot be displayed<h3><b1>");
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				// Suffix tests run on the HcString.tolowcase result; existing files with other
				// suffixes get an empty response.
				String StrFileName=HcString.tolowcase(fileName);
				if (StrFileName.endsWith(".asp"))
				{
					if(processorAsp(request, response) && (director == 1) )
					{
					}
				}
				else if (StrFileName.endsWith(".asa"))
				{
				   response.getOutputStream().print( "<html><body><h1> Requests for GLOBAL.ASA Not Allowed </h1></body></html>");
				   return;
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
