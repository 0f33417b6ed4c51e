/*
 * Converts a Global.asa file and individual ASP pages into Java source through ScriptHost and
 * HostLoad, and then executes requests through one lazily created ApplicationServlet. processAsa
 * stores the application, session and type-library tables it builds in fields, and processAsp adds
 * those same objects to each page's engines. processAsa must therefore run first, or pages get
 * none of them. processAsp also records each page's include-file list under its request URI, which
 * getIncludeVector reads back. The globalExist flag set by processAsa is handed to the servlet on
 * every runServlet call.
 */
package convert.iasp.pub;

import convert.iasp.host.HostLoad;
import convert.iasp.host.LoadScriptExcep;
import convert.iasp.host.ScriptHost;
import convert.pub.ScriptEngine;
import convert.pub.objHash;
import convert.servlet.IspServlet;
import convert.util.Misc;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import util.ApplicationServlet;

public class AspPageProcessor{
    /**
     * Set to true only when processAsa finds a current global class or writes one; it is never
     * reset to false here.
     */
    public boolean globalExist = false;
    /**
     * Maps a request URI to a copy of the include-file Vector from that page's most recent
     * processAsp parse.
     */
    private Hashtable HostList = null;
    /**
     * Created on the first runServlet call and reused for every later request.
     */
    private ApplicationServlet servlet = null;

	/**
	 * Filled by processAsa and reused by every processAsp call; each stays null if processAsa
	 * never ran or found no matching statics.
	 */
	private objHash appHash;
	private objHash sessionHash;
	private objHash asaTypeLib;

    public AspPageProcessor(){
        HostList = new Hashtable();
    }
    public Vector getIncludeVector(HttpServletRequest req)
    {
    	Vector retVec = null;
    	// Returns null for a URI that was never converted, or for any URI when
    	// IspServlet.StaticUpdate suppressed the caching.
    	String key = req.getRequestURI();
    	retVec = (Vector)HostList.get(key);
    	return retVec;
    }
    /**
     * 转换Global.asa
     */
    public String processAsa(HttpServletRequest req,HttpServletResponse rsp,
    					String filePath,String packageName, boolean changeAsp){
        //写入Global静态变量和application变量
		ScriptHost scriptHost = new ScriptHost("global");
		scriptHost.setpackageName(packageName);
		scriptHost.setResponse(rsp);
		scriptHost.setIsGlobal(true);
		HostLoad load = new HostLoad("/Global.asa");
		load.setScriptHost(scriptHost);
		load.setGlobalAsa(true);
		load.setHttpServlet(req, rsp);
		try{
			// On a parse failure the method returns null before touching the shared tables, so
			// those from an earlier call stay in place.
			load.parse(filePath);
		} catch (LoadScriptExcep ee){
			return null;
		}

        // The tables are built and stored before the freshness checks below, so pages receive them
        // even when the method later returns "asaClassExist" without writing anything.
        ScriptEngine mainEngine = scriptHost.getMainConvert();
		ScriptEngine secondEngine = scriptHost.getSecondConvert();
		if (scriptHost.appStaticVector != null)
		{
			appHash = new objHash(scriptHost.appStaticVector, 0);
			if (mainEngine != null)
				mainEngine.addExtendVariables(appHash);
			if (secondEngine != null)
				secondEngine.addExtendVariables(appHash);
		}

		if (scriptHost.sessionStaticVector != null)
		{
			sessionHash = new objHash(scriptHost.sessionStaticVector, 1);
			if (mainEngine != null)
				mainEngine.addExtendVariables(sessionHash);
			if (secondEngine != null)
				secondEngine.addExtendVariables(sessionHash);
		}

		if (scriptHost.asaTypeLib != null)
		{
			asaTypeLib = new objHash(scriptHost.asaTypeLib, 4);
			if (mainEngine != null)
				mainEngine.addExtendVariables(asaTypeLib);
			if (secondEngine != null)
				secondEngine.addExtendVariables(asaTypeLib);
		}

        //classpath从IspServlet的IspHome搜索
       String classpath = IspServlet.IspHome;

		// Both casings of the class file are checked under IspHome; gbtime stays 0 when neither
		// exists.
		File gbFile = new File(classpath + packageName + "/Global.class");
		File gbFile2 = new File(classpath + packageName + "/global.class");
		long gbtime = 0;
		if(gbFile.exists()){
			gbtime = gbFile.lastModified();
		}
		else{
			if(gbFile2.exists())
				gbtime = gbFile2.lastModified();
		}
		long gaTime = (new File(filePath)).lastModified();
		try
		{
			// With no class file on disk, a loadable packageName + ".global" class still counts as
			// existing; if loading fails, the exception is swallowed and conversion continues.
			if (gbtime == 0)
			{
				Class.forName(packageName+".global");
				globalExist = true;
				return "asaClassExist";
			}
		}catch(Exception ee){
		}

	    // Raises gaTime to the newest modification time among Global.asa and its include files; an
	    // exception stops the scan and keeps the newest time found so far.
	    try
		{
			Vector inclvec = load.includeFileVec;
			for (int j = 0; j < inclvec.size(); ++j)
			{
				long stime = new File((String)inclvec.elementAt(j)).
					lastModified();
				if (stime > gaTime)
				{
					gaTime = stime;
				}

			}
		}
		catch (Exception ex)
		{
		}
		// Example: a class stamped 2000 against newest source 1500 skips regeneration; equal times
		// fall through and rewrite the Java file.
		if (gbtime > gaTime)
		{
			globalExist = true;
			return "asaClassExist";
		}
		// A failed write returns null and leaves globalExist unchanged.
		if(scriptHost.WriteJavaFile()){
			globalExist = true;
			return "ok";
		}
        else return null;
    }

    /**
     * 转化ASP
     */
    public String processAsp(HttpServletRequest req,HttpServletResponse rsp,String classNm){
        // The package comes from the request, while the class name is supplied by the caller.
        String packageNm = Misc.getPackageName(req);

     	ScriptHost scriptHost = new ScriptHost(classNm);
		scriptHost.setpackageName(packageNm);
		scriptHost.setResponse(rsp);
		scriptHost.setIsGlobal(false);
		HostLoad load = new HostLoad(Misc.getScriptName(req));

	    load.setScriptHost(scriptHost);
		load.setHttpServlet(req, rsp);
		try{
			load.parse(Misc.getRealScriptName(req));
		} catch (LoadScriptExcep ee){
			return null;
		}
		String key = req.getRequestURI();
		// Vector.clone gives the cache its own list, so later changes to the loader's Vector do
		// not alter it.
		if(!IspServlet.StaticUpdate) HostList.put(key,load.includeFileVec.clone());

		ScriptEngine mainEngine = scriptHost.getMainConvert();
		ScriptEngine secondEngine = scriptHost.getSecondConvert();
		// These are the tables stored by the last processAsa call, shared across all pages.
		if (appHash != null)
		{
			if (mainEngine != null)
				mainEngine.addExtendVariables(appHash);
			if (secondEngine != null)
				secondEngine.addExtendVariables(appHash);
		}
		if (sessionHash != null)
		{
			if (mainEngine != null)
				mainEngine.addExtendVariables(sessionHash);
			if (secondEngine != null)
				secondEngine.addExtendVariables(sessionHash);
		}
		if (asaTypeLib != null)
		{
			if (mainEngine != null)
				mainEngine.addExtendVariables(asaTypeLib);
			if (secondEngine != null)
				secondEngine.addExtendVariables(asaTypeLib);
		}

		// Page-level statics and type libraries are wrapped in fresh objHash tables on every call
		// and are not kept.
		if (scriptHost.StaticVector != null)
		{
			objHash hash = new objHash(scriptHost.StaticVector,2);
			if (mainEngine != null)
				mainEngine.addExtendVariables(hash);
			if (secondEngine != null)
				secondEngine.addExtendVariables(hash);
		}

		if (scriptHost.aspTypeLib != null)
		{
			objHash hash = new objHash(scriptHost.aspTypeLib,5);
			if (mainEngine != null)
				mainEngine.addExtendVariables(hash);
			if (secondEngine != null)
				secondEngine.addExtendVariables(hash);
		}
		if(scriptHost.WriteJavaFile()){
			return "ok";
		}
        else return null;
    }

    /**
     * 执行ASP
     * @param changeAspJava true/false 是否重新转换Java源程序
     */

    public void runServlet( HttpServletRequest req, HttpServletResponse rsp,boolean changeAspJava,ServletConfig servletConfig,String appName){
        try
		{

			// Only the first call's appName and servletConfig are used; later calls with different
			// values still reach the same servlet.
			if (servlet == null)
			{
				servlet = new ApplicationServlet();
				servlet.appName = appName;
				servlet.init(servletConfig);
			}
			servlet.setGlobal(globalExist);
			servlet.setChangeAsp(changeAspJava);
			servlet.service(req, rsp);
		}
		catch (Exception ee)
		{
			// Failures are only printed, so the caller gets no signal that the request was not
			// served.
			ee.printStackTrace();
		}

    }



}
