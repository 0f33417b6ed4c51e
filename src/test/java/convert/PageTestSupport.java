/*
 * Drives a page test from source to response: write puts ASP source under root, page converts it
 * into out, compiles it there and loads the class, keyed by "/" plus its name, and get starts
 * Jetty on first use and fetches a path over HTTP. PageServlet answers by creating a new instance
 * of the class registered for the servlet path. Application is one object for all requests, so
 * state one page sets is seen by later ones. stop ends the server.
 */
package convert;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.tools.ToolProvider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import runtime.halccom.AspPageServlet;
import runtime.objects.buildin.application;
import runtime.objects.buildin.request;
import runtime.objects.buildin.response;
import runtime.objects.buildin.server;
import runtime.objects.buildin.session;
import util.IspSessionContext;

/**
 * Converts ASP pages with synetix.convertasp, compiles them with the JDK's compiler and serves them
 * in Jetty. The licence stand-in refuses Server.setBuiltInObj, so the servlet sets the built-in
 * objects up as a generated servlet does after that check and runs the page class.
 */
public class PageTestSupport {
	public final File root;
	public final File out;
	private final Map<String, Class<?>> pages = new HashMap<String, Class<?>>();
	private Server jetty;
	private int port;
	/** The application the pages run in. */
	public final application Application = new application();

	public PageTestSupport() throws Exception {
		// Set before anything else runs, so runtime code that reads iasp.home finds the home
		// folder in the working directory.
		System.setProperty("iasp.home", new File("home").getAbsolutePath());
		root = Files.createTempDirectory("aspsrc").toFile().getCanonicalFile();
		out = Files.createTempDirectory("aspout").toFile().getCanonicalFile();
	}

	public File write(String name, String text) throws Exception {
		File f = new File(root, name);
		// Creates the folders in a name such as sub/a.asp before the file is written.
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** Converts a page as the desktop converter does; returns the Java file written. */
	public File convert(String name) throws Exception {
		synetix.convertasp c = new synetix.convertasp();
		c.set("outfilepath", out.getPath());
		c.set("srcfilename", new File(root, name).getPath());
		c.set("javafilename", name);
		c.set("package", null);
		c.runConvert();
		// For sub/Page.asp the base is Page, so the file returned is out/_Page.java.
		String base = name.substring(name.lastIndexOf('/') + 1, name.lastIndexOf('.'));
		return new File(out, "_" + base + ".java");
	}

	/** The compiler's messages, or null when the file compiled. */
	public String compile(File java) {
		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		// Writes classes into out, where page's class loader looks, and uses the test's own class
		// path so generated code sees the runtime classes; errors and other output both go to msg.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, msg, msg, "-nowarn", "-encoding", "UTF-8", "-d",
				out.getPath(), "-classpath", System.getProperty("java.class.path"), java.getPath());
		return rc == 0 ? null : msg.toString();
	}

	/** Converts, compiles and serves the page at /name. */
	public void page(String name) throws Exception {
		File java = convert(name);
		String err = compile(java);
		if (err != null)
			throw new AssertionError(err);
		URLClassLoader loader = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader());
		// _Page.java minus its five-character extension gives _Page, the class name with no
		// package, since the package was set to null.
		String cls = java.getName().substring(0, java.getName().length() - 5);
		pages.put("/" + name, loader.loadClass(cls));
	}

	public String get(String path) throws Exception {
		if (jetty == null) {
			// Port 0 lets the system choose a free port, which is read back from the connector
			// after start.
			jetty = new Server(0);
			ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
			ctx.setContextPath("/");
			ctx.setResourceBase(root.getPath());
			// Only paths ending in .asp reach PageServlet, and they must equal a key made by page.
			ctx.addServlet(new ServletHolder(new PageServlet()), "*.asp");
			jetty.setHandler(ctx);
			jetty.start();
			port = ((ServerConnector)jetty.getConnectors()[0]).getLocalPort();
		}
		HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + port + path).openConnection();
		// Statuses of 400 and above are read from the error stream, so a failing page's body is
		// still returned; if there is no stream, the result is "".
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toString("UTF-8");
	}

	public void stop() throws Exception {
		if (jetty != null)
			jetty.stop();
	}

	/** The generated servlet's service, from the point after the licence check. */
	class PageServlet extends HttpServlet {
		IspSessionContext objectcontext;

		public void init(ServletConfig config) throws ServletException {
			Dispatcher.DispatcherServlet.storeconfig = config;
			objectcontext = new IspSessionContext();
		}

		public void service(HttpServletRequest req, HttpServletResponse res) {
			try {
				res.setContentType("text/html");
				// Server, request and response objects are new for every request, while the
				// session comes from objectcontext, which lives as long as this servlet.
				server Server = new server(req);
				Application.setServer(Server);
				HttpSession hsess = req.getSession(true);
				session Session = objectcontext.getSession(hsess, req);
				request Request = new request(req, res);
				response Response = new response(req, res);
				Server.setRequest(Request);
				// A path no page registered gives null here, and the resulting exception is
				// rethrown wrapped.
				AspPageServlet pageobj = (AspPageServlet)pages.get(req.getServletPath()).newInstance();
				pageobj.setApplication(Application);
				pageobj.setServer(Server);
				pageobj.setSession(Session);
				pageobj.setRequest(Request);
				pageobj.setResponse(Response);
				pageobj.service(req, res);
			} catch (Exception e) {
				// Checked exceptions are wrapped because this service declares none.
				throw new RuntimeException(e);
			}
		}
	}
}
