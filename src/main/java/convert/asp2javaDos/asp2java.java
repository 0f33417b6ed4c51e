package convert.asp2javaDos;

import convert.iasp.host.HostLoad;
import convert.iasp.host.LoadScriptExcep;
import convert.iasp.host.ScriptHost;
import convert.pub.ScriptEngine;
import convert.pub.objHash;
import convert.servlet.IspServlet;
import convert.util.Misc;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * The command-line converter: converts the global.asa of a source folder and every .asp page
 * under it into Java source under the output folder (IspServlet.IspHome), and writes the
 * application dispatcher appservlet._<package>_Servlet that util.ReleaseServlet routes to.
 *   java convert.asp2javaDos.asp2java <source folder> <output folder> <package> [-p name=path;...]
 * The package is the application's name, the first segment of its request paths: global.asa gives
 * <package>.global, and a page sub/My Page.asp gives <package>.sub._my_page, the class the
 * dispatcher derives from the path /<package>/sub/My Page.asp.
 * -p maps virtual directories for <!--#include virtual--> (ParseVirtual).
 */
public class asp2java
{
	/** The tables of global.asa's application and session objects and type library. */
	private static Vector globalHashes = new Vector();

	public static void main(String[] args)
	{
		// The only accepted forms are exactly three arguments, or five with "-p" fourth. The
		// source folder must already exist.
		if (!(args.length == 3 || (args.length == 5 && args[3].equals("-p"))) || !new File(args[0]).isDirectory())
		{
			System.out.println("usage: java convert.asp2javaDos.asp2java <source folder> <output folder> <package> [-p name=path;...]");
			return;
		}
		// The virtual directories must be known before anything is parsed, because includes in
		// global.asa resolve through them too.
		if (args.length == 5)
			ParseVirtual.parse(args[4]);
		globalHashes = new Vector();
		File src = new File(args[0]).getAbsoluteFile();
		ParseVirtual.setSourceDirectory(src.getPath());
		// This ends with a separator because ScriptHost.writeClass appends the package folders
		// directly.
		IspServlet.IspHome = new File(args[1]).getAbsolutePath() + File.separator;
		String appName = args[2];

		// Global.asa is tried first. The lower-case name matters only on case-sensitive file
		// systems.
		File global = new File(src, "Global.asa");
		if (!global.exists())
			global = new File(src, "global.asa");
		// global.asa is converted before any page, because each page takes globalHashes. If it
		// fails, the pages are still converted, without its objects, and the dispatcher is told
		// there is no global class.
		boolean hasGlobal = global.exists() && convert(global, "/" + global.getName(), "global", appName, true);
		convertFolder(src, "/", dispatcherName(appName));

		Vector app = new Vector();
		app.addElement(appName);
		app.addElement(Boolean.valueOf(hasGlobal));
		GeneratorServlet.generate("_" + appName + "_Servlet", app);
		System.out.println(IspServlet.IspHome + "appservlet" + File.separator + "_" + appName + "_Servlet.java");
	}

	/** Converts the .asp pages of a folder and of its subfolders, whose packages get the subfolder's name. */
	private static void convertFolder(File dir, String url, String packageName)
	{
		File[] files = dir.listFiles();
		// Sorting makes the conversion order, and therefore the output, the same on every run.
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++)
		{
			String name = files[i].getName();
			if (files[i].isDirectory())
				convertFolder(files[i], url + name + "/", packageName + "." + dispatcherName(name));
			else if (name.toLowerCase().endsWith(".asp"))
			{
				// The class is split off at the last dot. A dotted page name such as news.old.asp
				// therefore becomes class "old" in the sub-package "_news".
				String cls = packageName + "._" + dispatcherName(name.substring(0, name.length() - 4));
				convert(files[i], url + name, cls.substring(cls.lastIndexOf('.') + 1),
						cls.substring(0, cls.lastIndexOf('.')), false);
			}
		}
	}

	/**
	 * A name as the dispatcher derives it (GeneratorServlet's changeChar, then lower case): as
	 * Misc.changeChar, but '.' is kept, so news.old.asp is the class "old" of the package "_news".
	 */
	private static String dispatcherName(String name)
	{
		// Dots are swapped for '/' while changeChar runs and restored afterwards, so they come out
		// as package separators.
		return Misc.changeChar(name.replace('.', '/')).replace('/', '.').toLowerCase();
	}

	/**
	 * Converts a page, or global.asa, as AspPageProcessor does, and writes its class; a page
	 * gets the variables of global.asa's objects and type library. False when it failed.
	 */
	private static boolean convert(File file, String url, String className, String packageName, boolean isGlobal)
	{
		ScriptHost scriptHost = new ScriptHost(className);
		scriptHost.setpackageName(packageName);
		scriptHost.setIsGlobal(isGlobal);
		HostLoad load = new HostLoad(url);
		load.setScriptHost(scriptHost);
		load.setGlobalAsa(isGlobal);
		try
		{
			load.parse(file.getPath());
		}
		catch (LoadScriptExcep e)
		{
			System.out.println(e.getMessage());
			System.out.println(url + ": not converted");
			return false;
		}

		// Each page gets a copy, so its own objects and type library do not reach the pages
		// converted after it.
		Vector hashes = isGlobal ? scriptHost.getGlobalHashes() : new Vector(globalHashes);
		if (isGlobal)
			globalHashes = hashes;
		else
		{
			if (scriptHost.StaticVector != null)
				hashes.addElement(new objHash(scriptHost.StaticVector, objHash.ASPSTATICOBJ));
			if (scriptHost.aspTypeLib != null)
				hashes.addElement(new objHash(scriptHost.aspTypeLib, objHash.ASPTYPELIB));
		}
		ScriptEngine mainEngine = scriptHost.getMainConvert();
		ScriptEngine secondEngine = scriptHost.getSecondConvert();
		for (int i = 0; i < hashes.size(); i++)
		{
			if (mainEngine != null)
				mainEngine.addExtendVariables((objHash)hashes.elementAt(i));
			if (secondEngine != null)
				secondEngine.addExtendVariables((objHash)hashes.elementAt(i));
		}
		if (!scriptHost.WriteJavaFile())
		{
			System.out.println(url + ": not converted");
			return false;
		}
		System.out.println(url + " -> " + IspServlet.IspHome + packageName.replace('.', File.separatorChar)
				+ File.separator + className + ".java");
		return true;
	}
}
