/*
 * Keeps one servlet instance for each generated class name and passes each request to it; every
 * instance it creates is initialised with the config given to init, so init must be called before
 * service.
 */
package util;

import convert.util.Misc;

import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs the compiled servlet of a requested page of one application: the class
 * <package>.<JavaName>servlet under the compiler path, loaded again once its page was converted anew
 */
public class ApplicationServlet {
    public String appName = null;
    private ServletConfig config = null;
    private boolean globalExist = false;
    private boolean changeAsp = false;
    private Hashtable servlets = new Hashtable();

    public void init(ServletConfig config) {
        this.config = config;
    }

    public void setGlobal(boolean globalExist) {
        this.globalExist = globalExist;
    }

    public void setChangeAsp(boolean changeAsp) {
        this.changeAsp = changeAsp;
    }

    public void service(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String packageName = Misc.getPackageName(req);
        // With package app and Java name Index this gives app.Indexservlet; a null package gives
        // Indexservlet alone.
        String className = (packageName == null ? "" : packageName + ".") + Misc.getJavaName(req) + "servlet";
        HttpServlet servlet = (HttpServlet) servlets.get(className);
        // While changeAsp is true, every request builds and initialises a fresh instance and
        // replaces the cached one.
        if (servlet == null || changeAsp) {
            servlet = (HttpServlet) LoadClass.getLoadClass(className).newInstance();
            servlet.init(config);
            servlets.put(className, servlet);
        }
        servlet.service(req, res);
    }
}
