/*
 * Collects what parsing one page or global.asa yields (up to two script engines, HTML blocks,
 * directive settings and static object declarations) and writes it out as one Java class.
 * getConverter creates each engine role once, and later calls return that engine. WriteJavaFile
 * loads every engine's scripts, gives each engine the other's exported variables when there are
 * two, and converts them. writeClass then prints the imports, the class header, the static-object
 * and HTML arrays, a service method that wraps the engines' init and body code, emptyVar, and each
 * engine's methods and inner classes. The jsp field reaches the main engine only if it is set
 * before that engine is created.
 */
package convert.iasp.host;

import convert.iasp.ijs.IjsEngine;
import convert.iasp.vbs.VbsEngine;
import convert.jsp.statusStream;
import convert.pub.ScriptEngine;
import convert.pub.Source;
import convert.pub.objHash;
import convert.servlet.IspServlet;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

/**
 * Holds what one page (or global.asa) gives while HostLoad parses it: its script engines, its HTML
 * blocks, its directives and static objects; WriteJavaFile then writes the page class.
 */
public class ScriptHost
{
	/**
	 * Grows by one entry per addHtmlBlock, so a block's index is its position in the generated
	 * _Htmls array.
	 */
	public StringBuffer[] htmlBlocks = new StringBuffer[0];
	/**
	 * Each entry is "id progId", joined by one space; the vector stays null until a page object is
	 * declared.
	 */
	public Vector StaticVector = null;
	/**
	 * Holds only ids for getGlobalHashes; the id and progId pairs go to sessionStatics for the
	 * generated _SessionStatic array.
	 */
	public Vector sessionStaticVector = null;
	public Vector appStaticVector = null;
	public Hashtable asaTypeLib = null;
	public Hashtable aspTypeLib = null;
	/** The page's JSP status stream, recorded by its main engine; null unless HostLoad.setJsp was called. */
	public statusStream jsp = null;

	private String className;
	private String packageName = null;
	private HttpServletResponse response = null;
	private boolean isGlobal = false;
	/**
	 * -1 means no LCID was set, and then no Session.setProp line is generated.
	 */
	private int lcid = -1;
	private boolean sessionState = true;
	/**
	 * -1 means no transaction; the ObjectContext code is then left out and appendAspClassHeader is
	 * passed false.
	 */
	private int transType = -1;
	private ScriptEngine mainEngine = null;
	private ScriptEngine secondEngine = null;
	private Vector sessionStatics = new Vector();
	private Vector appStatics = new Vector();

	public ScriptHost(String className)
	{
		this.className = className;
	}

	/**
	 * Creates the engine of a language ("vbscript" or "jscript"), as the main engine of the page or
	 * as the second one; an engine already made for that role is returned again.
	 */
	public ScriptEngine getConverter(String lang, boolean isMain) throws Exception
	{
		// The role is checked before the language, so a later call with another language still
		// returns the engine already made.
		if (isMain && mainEngine != null)
			return mainEngine;
		if (!isMain && secondEngine != null)
			return secondEngine;
		ScriptEngine engine;
		if (lang.equalsIgnoreCase("vbscript"))
			engine = new VbsEngine(response, isGlobal);
		else if (lang.equalsIgnoreCase("jscript") || lang.equalsIgnoreCase("javascript"))
			engine = new IjsEngine(response, className, isGlobal);
		else
			throw new Exception("Unknown scripting language: " + lang);
		if (isMain) {
			mainEngine = engine;
			// jsp is copied only here, so later changes to the field never reach this engine.
			if (engine instanceof VbsEngine)
				((VbsEngine) engine).jsp = jsp;
			else
				((IjsEngine) engine).jsp = jsp;
		} else
			secondEngine = engine;
		return engine;
	}

	public ScriptEngine getMainConvert()
	{
		return mainEngine;
	}

	public ScriptEngine getSecondConvert()
	{
		return secondEngine;
	}

	/**
	 * Block n is the one the page writes with Response.WriteBlock(n).
	 */
	public void addHtmlBlock(StringBuffer html)
	{
		// The array is copied on every add, which keeps its length equal to the number of blocks.
		StringBuffer[] blocks = new StringBuffer[htmlBlocks.length + 1];
		System.arraycopy(htmlBlocks, 0, blocks, 0, htmlBlocks.length);
		blocks[htmlBlocks.length] = html;
		htmlBlocks = blocks;
	}

	/**
	 * scope is null for a page object, else "session" or "application" (global.asa only).
	 */
	public void declareStaticObjects(String id, String progId, String scope)
	{
		// A null scope is a page object; any scope other than null or "session" is treated as
		// application.
		if (scope == null) {
			if (StaticVector == null)
				StaticVector = new Vector();
			StaticVector.addElement(id + " " + progId);
		} else if (scope.equalsIgnoreCase("session")) {
			if (sessionStaticVector == null)
				sessionStaticVector = new Vector();
			sessionStaticVector.addElement(id);
			sessionStatics.addElement(new String[] {id, progId});
		} else {
			if (appStaticVector == null)
				appStaticVector = new Vector();
			appStaticVector.addElement(id);
			appStatics.addElement(new String[] {id, progId});
		}
	}

	public void setIsGlobal(boolean isGlobal)
	{
		this.isGlobal = isGlobal;
	}

	public void setLcid(int lcid)
	{
		this.lcid = lcid;
	}

	public void setSessionState(boolean sessionState)
	{
		this.sessionState = sessionState;
	}

	/**
	 * 0 Required, 1 Requires_New, 2 Supported, 3 Not_Supported
	 */
	public void setTransType(int transType)
	{
		this.transType = transType;
	}

	public void setasaTypeLib(Hashtable typeLib)
	{
		asaTypeLib = typeLib;
	}

	public void setaspTypeLib(Hashtable typeLib)
	{
		aspTypeLib = typeLib;
	}

	/** The application and session objects and type library of a converted global.asa, for its pages. */
	public Vector getGlobalHashes()
	{
		Vector hashes = new Vector();
		if (appStaticVector != null)
			hashes.addElement(new objHash(appStaticVector, objHash.APPSTATICOBJ));
		if (sessionStaticVector != null)
			hashes.addElement(new objHash(sessionStaticVector, objHash.SESSIONSTATICOBJ));
		if (asaTypeLib != null)
			hashes.addElement(new objHash(asaTypeLib, objHash.ASATYPELIB));
		return hashes;
	}

	public void setpackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public void setResponse(HttpServletResponse response)
	{
		this.response = response;
	}

	/**
	 * Loads and converts the scripts of each engine, hands each engine the names the other exports,
	 * and writes <IspHome><package dirs>/<className>.java. False when a script failed.
	 */
	public boolean WriteJavaFile()
	{
		// For global.asa with no main engine requested, a VBScript engine is created so the class
		// is still written.
		if (isGlobal && mainEngine == null) {
			try {
				getConverter("vbscript", true);
			} catch (Exception e) {
				return false;
			}
		}
		// A page without a main engine is not written.
		if (mainEngine == null)
			return false;
		// Whatever the roles, a JScript engine is flagged whenever the other engine is VBScript.
		if (secondEngine instanceof IjsEngine && mainEngine instanceof VbsEngine)
			((IjsEngine)secondEngine).setExistVbs(true);
		if (mainEngine instanceof IjsEngine && secondEngine instanceof VbsEngine)
			((IjsEngine)mainEngine).setExistVbs(true);

		// The second engine comes first in every loop and in the generated code; VBScript main
		// with JScript second gives {IjsEngine, VbsEngine}.
		ScriptEngine[] engines = secondEngine == null ? new ScriptEngine[] {mainEngine}
				: new ScriptEngine[] {secondEngine, mainEngine};
		boolean ok = true;
		Source[] sources = new Source[engines.length];
		try {
			// A false return inside the try still runs the finally block, so EmptyVar is called on
			// every engine.
			for (int i = 0; i < engines.length; i++)
				if (!engines[i].LoadScripts())
					return false;
			// Exported names are exchanged after both engines are loaded and before either
			// converts, so each conversion sees the other language's names.
			if (engines.length == 2) {
				engines[0].addExtendVariables(new objHash(engines[1].getExportVariables(), objHash.EXTENDVAR));
				engines[1].addExtendVariables(new objHash(engines[0].getExportVariables(), objHash.EXTENDVAR));
			}
			for (int i = 0; i < engines.length; i++) {
				sources[i] = engines[i].convertScripts();
				if (sources[i] == null)
					return false;
			}
			writeClass(sources);
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		} finally {
			for (int i = 0; i < engines.length; i++) {
				try {
					engines[i].EmptyVar();
				} catch (Exception e) {
				}
			}
		}
		return ok;
	}

	private void writeClass(Source[] sources) throws Exception
	{
		// With IspHome null the path is relative to the working folder; package "app.sub" gives
		// "<IspHome>app/sub/" where the separator is '/'.
		String dir = IspServlet.IspHome == null ? "" : IspServlet.IspHome;
		if (packageName != null && packageName.length() != 0)
			dir += packageName.replace('.', File.separatorChar) + File.separator;
		if (dir.length() != 0)
			new File(dir).mkdirs();
		PrintWriter out = new PrintWriter(new FileWriter(dir + className + ".java"));
		// True when either engine is JScript; both class headers take it.
		boolean g = mainEngine instanceof IjsEngine || secondEngine instanceof IjsEngine;

		if (packageName != null && packageName.length() != 0)
			out.print("package " + packageName + ";\n\n");
		out.print("import javax.servlet.http.*;\n");
		out.print("import runtime.datatype.*;\n");
		out.print("import runtime.exception.*;\n");
		out.print("import runtime.halccom.*;\n");
		out.print("import runtime.objects.buildin.*;\n");
		out.print("import runtime.objects.installable.*;\n");
		out.print("import runtime.util.*;\n");
		for (int i = 0; i < sources.length; i++)
			sources[i].appendImports(out);
		out.print("\n");

		if (isGlobal)
			convert.iasp.pub.SrcGenerator.appendAsaClassHeader(out, className, g);
		else
			convert.iasp.pub.SrcGenerator.appendAspClassHeader(out, className, g, transType != -1);

		if (isGlobal) {
			// Each array is printed as null when no object of that scope was declared.
			out.print("    private String[][] _SessionStatic = " + staticArray(sessionStatics) + ";\n");
			out.print("    private String[][] _ApplicationStatic = " + staticArray(appStatics) + ";\n");
		}
		out.print("    private static final String[] _Htmls = {");
		for (int i = 0; i < htmlBlocks.length; i++)
			out.print((i == 0 ? "\n        " : ",\n        ") + quote(htmlBlocks[i].toString()));
		out.print("};\n\n");
		for (int i = 0; i < sources.length; i++)
			sources[i].appendFields(out);

		out.print("\n    public void service(HttpServletRequest request, HttpServletResponse response){\n");
		out.print("        if(Response != null) Response.setHtmls(_Htmls);\n");
		// The new context is built around the "ObjectContext" request attribute.
		if (transType != -1)
			out.print("        ObjectContext = new objectcontext((objectcontext)request.getAttribute(\"ObjectContext\"));\n");
		out.print("        try{\n");
		// Without the COM bridge no transaction can be had: the page then runs as Not_Supported (3).
		if (transType != -1)
			out.print("            try{ ObjectContext.setTransaction(" + transType + "); }catch(Exception e){ ObjectContext.setTransaction(3); }\n"
					+ "            Server.setObjectContext(ObjectContext);\n");
		// The LCID is applied only when session state is on, and the generated code still checks
		// Session for null.
		if (lcid != -1 && sessionState)
			out.print("            if(Session != null) Session.setProp(\"LCID\", DataOpt.newHalcType(" + lcid + "));\n");
		out.print("            try{\n");
		// All init code is emitted before any body code.
		for (int i = 0; i < sources.length; i++)
			sources[i].appendInitFunc(out);
		for (int i = 0; i < sources.length; i++)
			sources[i].appendBody(out);
		out.print("\n            emptyVar();\n");
		out.print("            }catch(Exception e){\n");
		out.print("                Response.Write(e.getMessage());\n");
		out.print("            }\n");
		out.print("            Response.Normal_End();\n");
		// The generated outer catch drops every Exception; an Error is swallowed only when its
		// message is "Response End" and is rethrown otherwise.
		out.print("        }catch(Exception e){\n");
		out.print("        }catch(Error e){\n");
		out.print("            if(!\"Response End\".equals(e.getMessage())) throw e;\n");
		out.print("        }\n");
		// A context that joined the executing page's transaction leaves its end to that page.
		if (transType != -1)
			out.print("        if(!ObjectContext.isExtend) ObjectContext.fireEvent();\n");
		out.print("    }\n");

		out.print("\n    public void emptyVar() throws Exception{\n");
		for (int i = 0; i < sources.length; i++)
			sources[i].appendEmptyVar(out);
		out.print("    }\n");
		for (int i = 0; i < sources.length; i++) {
			sources[i].appendMethods(out);
			sources[i].WriteInnerClass(out);
		}
		out.print("}\n");
		out.close();
	}

	private static String staticArray(Vector objects)
	{
		// An empty vector gives "null"; one pair {"c", "X.Y"} gives {{"c","X.Y"}}.
		if (objects.isEmpty())
			return "null";
		StringBuffer sb = new StringBuffer("{");
		for (int i = 0; i < objects.size(); i++) {
			String[] o = (String[])objects.elementAt(i);
			sb.append(i == 0 ? "" : ",").append("{").append(quote(o[0])).append(",").append(quote(o[1])).append("}");
		}
		return sb.append("}").toString();
	}

	/**
	 * The text as a Java string literal.
	 */
	private static String quote(String s)
	{
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int)c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}
}
