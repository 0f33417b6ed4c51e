package convert.util;

import convert.servlet.IspServlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Misc {
	/**
	 *	The file of the requested script, as the servlet container maps its path
	 */
	public static String getRealScriptName(HttpServletRequest request) {
		// getRealPath returns null when the container cannot map the path to a file on disk, for
		// example when the application runs from an unpacked archive.
		return request.getServletContext().getRealPath(request.getServletPath());
	}

	/**
	 *	The virtual name of the requested script, e.g. "/sub/page.asp"
	 */
	public static String getScriptName(HttpServletRequest request) {
		return request.getServletPath();
	}

	/**
	 *	The directory of the application that serves the request
	 */
	public static String getVirtualRoot(HttpServletRequest request) {
		return request.getServletContext().getRealPath("/");
	}

	/**
	 *	The page class name: "_" and the file name without its extension, e.g. "/a/My Page.asp"
	 *	gives "_my_page"
	 */
	public static String getJavaName(HttpServletRequest request) {
		String name = getScriptName(request);
		// With no '/' at all, lastIndexOf gives -1 and the +1 keeps the whole name.
		name = name.substring(name.lastIndexOf('/') + 1);
		// Only the last extension goes: "a.b.asp" gives "a.b", which changeChar then turns into
		// "a_b".
		if (name.lastIndexOf('.') != -1)
			name = name.substring(0, name.lastIndexOf('.'));
		return "_" + changeChar(name).toLowerCase();
	}

	/**
	 *	The package of the page classes: the folders of the script path, e.g. "/a/b/x.asp" gives
	 *	"a.b"; null for a page in the root
	 */
	public static String getPackageName(HttpServletRequest request) {
		String name = getScriptName(request);
		int end = name.lastIndexOf('/');
		// -1 means there is no '/' at all; 0 means a page in the root such as "/x.asp". Neither
		// has a folder.
		if (end <= 0)
			return null;
		// changeChar runs before the replace, so a '.' in a folder name becomes '_' and only '/'
		// marks a package level. For example, "/a/b/x.asp" gives end 4 and substring "a/b", which
		// becomes "a.b".
		return changeChar(name.substring(name.startsWith("/") ? 1 : 0, end)).toLowerCase().replace('/', '.');
	}

	/**
	 *	Replaces the characters a Java name cannot hold with '_'
	 */
	public static String changeChar(String str) {
		StringBuffer sb = new StringBuffer(str);
		// '/' is not in the list; getPackageName relies on that to keep the folder separators.
		for (int i = 0; i < sb.length(); i++)
			if ("~!@#$%^&*()-+=[]{};',. ".indexOf(sb.charAt(i)) != -1)
				sb.setCharAt(i, '_');
		return sb.toString();
	}

	/**
	 *	The folder under IspHome that holds the classes of a package
	 */
	private static String getClassDir(String packageName) {
		String dir = IspServlet.IspHome;
		// IspHome is joined with no separator, so it must end with one. The result always ends
		// with a separator, so file names can be appended directly.
		if (packageName != null)
			dir += packageName.replace('.', File.separatorChar) + File.separator;
		return dir;
	}

	/**
	 *	Compiles the Java files (names separated by commas) of the requested page's package, or of
	 *	the package appName for the application's global class, into IspHome; when it fails, the
	 *	compiler's messages go to out (on success nothing is written, so the response that out
	 *	belongs to stays uncommitted for the page)
	 */
	public static boolean compileJavaFile(String files, HttpServletRequest request, String appName, OutputStream out) {
		String dir = getClassDir(appName != null ? appName : getPackageName(request));
		Vector args = new Vector();
		args.addElement("-nowarn");
		args.addElement("-encoding");
		args.addElement("UTF-8");
		args.addElement("-classpath");
		// Page classes must see this runtime, the servlet API and the classes already compiled
		// into IspHome. A location that getClassPath cannot find adds an empty entry.
		args.addElement(getClassPath(Misc.class) + File.pathSeparator + getClassPath(HttpServletRequest.class)
				+ File.pathSeparator + System.getProperty("java.class.path") + File.pathSeparator + IspServlet.IspHome);
		args.addElement("-d");
		// javac writes each class under IspHome by its package, which is the same folder that
		// getClassDir computes.
		args.addElement(IspServlet.IspHome);
		// Each name is trimmed and resolved in the package folder, so "a.java, b.java" works.
		StringTokenizer st = new StringTokenizer(files, ",");
		while (st.hasMoreTokens())
			args.addElement(dir + st.nextToken().trim());
		String[] argv = new String[args.size()];
		args.copyInto(argv);
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		// Compiler output and errors both go to msg, so nothing reaches the response unless the
		// compile fails.
		if (javac.run(null, msg, msg, argv) == 0)
			return true;
		// A failure to write the messages is ignored; the method still reports false.
		try {
			msg.writeTo(out);
			out.flush();
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 *	The folder or jar a class was loaded from
	 */
	private static String getClassPath(Class cls) {
		try {
			// Going through toURI decodes escapes such as %20 in the location before it becomes a
			// file path.
			return new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 *	True when the page's class is newer than the page and each of its include files; includes
	 *	null (not known in this run) counts as changed for a page that is there to convert, unless
	 *	pages are updated statically (StaticUpdate, which keeps no include list)
	 */
	public static boolean hasCompileAsp(HttpServletRequest request, Vector includes) {
		File cls = new File(getClassDir(getPackageName(request)) + getJavaName(request) + ".class");
		File page = new File(getRealScriptName(request));
		// The class must be strictly newer than the page, so equal times count as stale. A missing
		// page has time 0 and does not force a recompile.
		if (!cls.exists() || cls.lastModified() <= page.lastModified()
				|| includes == null && page.exists() && !IspServlet.StaticUpdate)
			return false;
		// Each include file is checked the same way; any include at least as new as the class
		// forces a recompile.
		for (int i = 0; includes != null && i < includes.size(); i++)
			if (cls.lastModified() <= new File(includes.elementAt(i).toString()).lastModified())
				return false;
		return true;
	}

	/**
	 *	Whether the page's servlet was generated (compiled is false: its source exists) or compiled
	 *	(compiled is true: its class exists)
	 */
	public static boolean hasComGeneSevlet(HttpServletRequest request, boolean compiled) {
		// For example, "_my_page" gives "_my_pageservlet.java" or "_my_pageservlet.class".
		return new File(getClassDir(getPackageName(request)) + getJavaName(request) + "servlet"
				+ (compiled ? ".class" : ".java")).exists();
	}
}
