package convert.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import runtime.halccom.AppEventListener;
import runtime.halccom.AspPageServlet;
import runtime.objects.buildin.application;
import runtime.objects.buildin.request;
import runtime.objects.buildin.response;
import runtime.objects.buildin.server;
import runtime.objects.buildin.session;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import util.IspSessionContext;
import util.LoadClass;

/**
 * IspServlet in Jetty (started as IspServer starts it) converts and compiles a requested page and
 * its application's global.asa into the compiler path, which is the test class folder so that the
 * generated classes load by name. The generated servlet is then refused by the licence check; the
 * compiled page class is run behind the check as that servlet runs it.
 */
public class IspServletTest {
	static Server jetty;
	static int port;
	static File site;
	static File classes;
	static String oldHome;

	@BeforeClass
	public static void start() throws Exception {
		// The compiler path below is this folder, so classes compiled on request load by name in
		// BehindCheck.
		classes = new File(IspServletTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Removes classes from an earlier run; otherwise they could stand in for this run's
		// compilation.
		delete(new File(classes, "isp"));
		delete(new File(classes, "ispapp"));
		// The path is made canonical, so the realpath stored in the registry has no symbolic links
		// or relative parts.
		site = Files.createTempDirectory("ispsite").toFile().getCanonicalFile();
		write("global.asa", "<SCRIPT LANGUAGE=\"VBScript\" RUNAT=\"Server\">\n"
				+ "Sub Application_OnStart\n Application(\"started\") = \"app-start\"\nEnd Sub\n"
				+ "Sub Session_OnStart\n Session(\"greeting\") = \"session-start\"\nEnd Sub\n</SCRIPT>\n");
		write("isp/twice.inc", "<% Function Twice(x)\n Twice = x * 2\nEnd Function %>");
		write("isp/default.asp", "<html><!--#include file=\"twice.inc\"-->\n"
				+ "<p><%= Application(\"started\") %>,<%= Session(\"greeting\") %>,<%= Twice(21) %></p></html>");
		write("isp/bad.asp", "<html><% If x = 1 Then\nResponse.Write \"no End If\" %></html>");

		// A product home with the shipped settings, whose registry has the site as application ispapp.
		File home = Files.createTempDirectory("isphome").toFile();
		File props = new File(home, "properties");
		props.mkdirs();
		// The settings are copied from the working directory's home/properties, so the test must
		// run from the project folder.
		File[] shipped = new File("home/properties").listFiles();
		for (int i = 0; i < shipped.length; i++)
			Files.copy(shipped[i].toPath(), new File(props, shipped[i].getName()).toPath());
		Properties apps = new Properties();
		apps.setProperty("application.1.name", "ispapp");
		apps.setProperty("application.1.realpath", site.getPath());
		// Compiled classes go into the test class folder, the same one BehindCheck loads page
		// classes from.
		apps.setProperty("application.1.compilerpath", classes.getPath());
		OutputStream out = new FileOutputStream(new File(props, "applications.properties"));
		apps.store(out, null);
		out.close();
		oldHome = System.getProperty("iasp.home");
		// Set before the server starts. stop() restores the earlier value.
		System.setProperty("iasp.home", home.getPath());

		// Port 0 lets the system choose, and the actual port is read from the connector.
		jetty = IspServer.start(site.getPath(), 0);
		ServletContextHandler ctx = (ServletContextHandler)jetty.getHandler();
		// Added to the same context after start, so /run requests reach the applications
		// IspServlet saved.
		ctx.addServlet(new ServletHolder(new BehindCheck()), "/run/*");
		port = ((ServerConnector)jetty.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		jetty.stop();
		if (oldHome == null)
			System.clearProperty("iasp.home");
		else
			System.setProperty("iasp.home", oldHome);
	}

	static void write(String name, String text) throws Exception {
		File f = new File(site, name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		// Written well before the compilation, whatever the file times' resolution.
		f.setLastModified(System.currentTimeMillis() - 10000);
	}

	static void delete(File f) {
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		f.delete();
	}

	static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + port + path).openConnection();
		// For a status of 400 and above getInputStream throws, so the error stream is read
		// instead. It can be null, which gives an empty result.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toString("UTF-8");
	}

	/** Makes the compiled class older than a later edit of source, as if source changed since. */
	static long edit(File cls, File source) {
		// Example: the class at time t is set back to t-4000 and the source to t-2000, so the
		// source is two seconds newer than the class. The class's new time is returned for the
		// later comparison.
		long t = cls.lastModified();
		cls.setLastModified(t - 4000);
		source.setLastModified(t - 2000);
		return cls.lastModified();
	}

	@Test
	public void compilesOnRequestAndAgainOnlyWhenPageOrIncludeChanges() throws Exception {
		File cls = new File(classes, "isp/_default.class");
		// The generated servlet is refused by the licence check: the page is empty.
		assertEquals("", get("/isp/default.asp"));
		assertTrue(new File(classes, "isp/_default.java").exists());
		assertTrue(new File(classes, "isp/_defaultservlet.class").exists());
		assertTrue(new File(classes, "ispapp/global.class").exists());
		assertTrue(cls.exists());
		// Application_OnStart ran before the check, in the application the generated servlet shares.
		application app = (application)IspServlet.saveApplication.get("ispapp");
		assertEquals("app-start", PublicOpt.toString(app.getItem(DataOpt.newHalcType("started"))));

		// A second request with nothing changed must leave the class untouched.
		long compiled = cls.lastModified();
		get("/isp/default.asp");
		assertEquals(compiled, cls.lastModified());

		// A changed include alone must bring a recompilation.
		long before = edit(cls, new File(site, "isp/twice.inc"));
		get("/isp/default.asp");
		assertTrue(cls.lastModified() > before);

		before = edit(cls, new File(site, "isp/default.asp"));
		get("/isp/default.asp");
		assertTrue(cls.lastModified() > before);

		// Behind the check, the compiled page and global.asa's session event give their HTML.
		assertEquals("<html>\n<p>app-start,session-start,42</p></html>", get("/run/isp._default"));
	}

	@Test
	public void restartedServerConvertsAgainWhenAnIncludeChangedWhileDown() throws Exception {
		write("isp/restart.inc", "<% x = 1 %>");
		write("isp/restart.asp", "<!--#include file=\"restart.inc\"--><%= x %>");
		get("/isp/restart.asp");
		File cls = new File(classes, "isp/_restart.class");
		// The include now looks changed since the first server compiled the page. The new server
		// must notice this from the files alone.
		long before = edit(cls, new File(site, "isp/restart.inc"));
		// A new server, with a new IspServlet, as after a restart.
		Server restarted = IspServer.start(site.getPath(), 0);
		// get() reads the static port, so it is switched to the new server and restored in finally
		// for the other tests.
		int saved = port;
		port = ((ServerConnector)restarted.getConnectors()[0]).getLocalPort();
		try {
			get("/isp/restart.asp");
		} finally {
			port = saved;
			restarted.stop();
		}
		assertTrue(cls.lastModified() > before);
	}

	@Test
	public void servesUpperCaseExtension() throws Exception {
		write("isp/UPPER.ASP", "<html>upper</html>");
		// An uppercase name still converts. The class name is lower-cased to _upper, and the body
		// is empty because the licence check refuses the page.
		assertEquals("", get("/isp/UPPER.ASP"));
		assertTrue(new File(classes, "isp/_upper.class").exists());
	}

	@Test
	public void refusesGlobalAsa() throws Exception {
		assertEquals("<html><body><h1> Requests for GLOBAL.ASA Not Allowed </h1></body></html>", get("/global.asa"));
	}

	@Test
	public void reportsScriptError() throws Exception {
		String html = get("/isp/bad.asp");
		assertTrue(html, html.contains("Syntax error"));
		assertTrue(html, html.contains("line 2"));
		// A script error leaves no class behind.
		assertFalse(new File(classes, "isp/_bad.class").exists());
	}

	/**
	 * The generated servlet's service from the point after the licence check: the session's
	 * Session_OnStart on the application's global object, then the page class named by the path.
	 */
	static class BehindCheck extends HttpServlet {
		IspSessionContext objectcontext = new IspSessionContext();

		public void service(HttpServletRequest req, HttpServletResponse res) {
			try {
				res.setContentType("text/html");
				application Application = (application)IspServlet.saveApplication.get("ispapp");
				AspPageServlet global = (AspPageServlet)IspServlet.saveApplication.get("ispapp_global");
				server Server = new server(req);
				Application.setServer(Server);
				// HttpURLConnection keeps no cookies without a CookieHandler, so each /run request
				// gets a new session and Session_OnStart runs each time.
				HttpSession hsess = req.getSession(true);
				session Session = objectcontext.getSession(hsess, req);
				request Request = new request(req, res);
				response Response = new response(req, res);
				// Only a new session runs Session_OnStart, and only after the server, response,
				// request, listener and session are set on the global object.
				if (hsess.isNew()) {
					global.setServer(Server);
					global.setResponse(Response);
					global.setRequest(Request);
					Session.addEventListener((AppEventListener)global);
					global.setSession(Session);
					Session.setServer(Server);
					((AppEventListener)global).Session_OnStart();
				}
				// The path info without its slash is the class name; for example,
				// /run/isp._default loads isp._default.
				AspPageServlet pageobj = (AspPageServlet)LoadClass.getLoadClass(req.getPathInfo().substring(1)).newInstance();
				pageobj.setApplication(Application);
				pageobj.setServer(Server);
				pageobj.setSession(Session);
				pageobj.setRequest(Request);
				pageobj.setResponse(Response);
				pageobj.service(req, res);
			} catch (Exception e) {
				// Checked exceptions are wrapped so they can leave service, and Jetty then answers
				// with an error status.
				throw new RuntimeException(e);
			}
		}
	}
}
