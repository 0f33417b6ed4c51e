/*
 * Front servlet that picks a ServletInterface implementation from the first path segment of the
 * request and forwards the request to it. Instances are cached in saveServletObj by generated
 * name, and all receive the config given to init.
 */
package util;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReleaseServlet extends HttpServlet {
    private ServletConfig config = null;
    private ServletInterface service = null;
    private Hashtable saveServletObj = new Hashtable();

    public ReleaseServlet() {

    }
    
    /**
     * The first non-null source wins.
     */
    public String getScriptName(HttpServletRequest request) {
    	if (request == null) return null;
    	String ret = request.getHeader("SCRIPT_NAME");
    	if (ret == null) {
    	    ret = request.getPathInfo();
    	}
    	if (ret == null) {
    		ret = request.getRequestURI();
    	}
    	return ret;
    }

    public void init(ServletConfig config) throws ServletException {
        this.config = config;
    }

    public void service(HttpServletRequest req, HttpServletResponse res)
	throws ServletException, IOException {
    	
       	// The whole dispatch runs under the servlet's lock, so requests are served one at a time
       	// and the shared service field stays stable during each call.
       	synchronized (this) {
	    try {
	    	String scriptName = getScriptName(req);
	    	int index = -1;
	    	String appName = null;
	    	// Example: "/shop/list" finds "/" at 5, giving appName "shop" and class
	    	// appservlet._shop_Servlet; a path with no second slash uses application1.
	    	index = scriptName.indexOf("/",1);
	    	if (index != -1) {
	    		appName = scriptName.substring(1,index);
	    	} else {
	    		appName = "application1";
	    	}
	    	
				String appNameSave = "_" + appName + "_Servlet";
				String className = "appservlet." + appNameSave;

				service = (ServletInterface) saveServletObj.get(appNameSave);
				if (service == null) {
					try {
						// Instances are cached per application name once initialised, so each class
						// is created and initialised once; one whose init fails is tried again.
						service =(ServletInterface) Class.forName(className).newInstance();
				    	service.init(config);
						saveServletObj.put(appNameSave, service);
					} catch (Exception e) {
							// If the chosen class cannot be created or initialised, the
							// _application1_Servlet instance is used instead.
							appName = "_application" + 1 + "_Servlet";
							service = (ServletInterface) saveServletObj.get(appName);
							if (service == null) {
								service =(ServletInterface) Class.forName("appservlet."+appName).newInstance();
						    	service.init(config);
								saveServletObj.put(appName, service);
							}
					}
				}
				service.service(req, res);
	    } catch (Exception e) {
	    	// Errors, including a failing fallback, are only printed.
	    	e.printStackTrace();
	    }
        }
    }
}
