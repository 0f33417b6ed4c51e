/*
 * Writes two small ASP sites to temporary folders and runs asp2java.main on each, so its Java
 * lands in the test class folder. It then compiles that output once with the system Java compiler
 * and keeps any compiler messages in compileErrors. The tests read this shared state: they check
 * that the expected classes exist, load a generated dispatcher by reflection, and start Jetty with
 * ReleaseServlet to send HTTP requests. The @BeforeClass conversion runs before every test, and
 * @AfterClass stops Jetty, clears ParseVirtual's source directory and puts iasp.home back.
 */
package convert.asp2javaDos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import runtime.halccom.AspPageServlet;
import util.ReleaseServlet;

/**
 * The command-line converter run on two folders (applications dosapp and application1), its
 * output compiled into the test class folder, and util.ReleaseServlet in Jetty routing requests
 * to the generated dispatchers, which the licence check then refuses.
 */
public class asp2javaTest {
	/**
	 * The folder the test classes load from; the converter writes into it and the compiler outputs
	 * there, so generated classes load by name with Class.forName.
	 */
	static File classes;
	/**
	 * iasp.home as it was before the tests, or null when it was unset, so stop can restore or
	 * clear it.
	 */
	static String oldHome;
	/**
	 * Null when compilation returned 0, otherwise the compiler's combined output and error text,
	 * so the first test's assertEquals shows the messages.
	 */
	static String compileErrors;
	/**
	 * Only set by releaseServletRoutesToTheDispatcher, which is why stop checks for null.
	 */
	static Server jetty;
	static int port;

	@BeforeClass
	public static void convert() throws Exception {
		oldHome = System.getProperty("iasp.home");
		// The converter and runtime read the product home from this property; the relative folder
		// home is resolved against the working directory.
		System.setProperty("iasp.home", new File("home").getAbsolutePath());
		classes = new File(asp2javaTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Output of an earlier run is removed, so the existence checks below prove this run
		// produced the files.
		delete(new File(classes, "dosapp"));
		delete(new File(classes, "application1"));
		delete(new File(classes, "appservlet"));

		File src = Files.createTempDirectory("dossrc").toFile();
		write(src, "global.asa", "<SCRIPT LANGUAGE=\"VBScript\" RUNAT=\"Server\">\n"
				+ "Sub Application_OnStart\n Application(\"started\") = 1\nEnd Sub\n</SCRIPT>\n");
		// The virtual include resolves /sub/twice.inc against the source folder, so page.asp can
		// call Twice defined in the include.
		write(src, "page.asp", "<html><!--#include virtual=\"/sub/twice.inc\"--><%= Twice(21) %></html>");
		write(src, "sub/twice.inc", "<% Function Twice(x)\n Twice = x * 2\nEnd Function %>");
		// A name with a space and capitals; the compile list below expects it as
		// dosapp/sub/_my_page.java.
		write(src, "sub/My Page.asp", "<html><%= UCase(\"sub\") %></html>");
		// The extra dot becomes a package: the compile list expects dosapp/_news/old.java for
		// news.old.asp.
		write(src, "news.old.asp", "<html>old news</html>");
		// The arguments are the source folder, the output folder and the application name; the
		// compile list shows each call also yields appservlet/_<name>_Servlet.java.
		asp2java.main(new String[] { src.getPath(), classes.getPath(), "dosapp" });
		File app1 = Files.createTempDirectory("app1src").toFile();
		write(app1, "index.asp", "<html>application1</html>");
		asp2java.main(new String[] { app1.getPath(), classes.getPath(), "application1" });

		// The generated sources are compiled against the test's own class path, since they refer
		// to the runtime classes.
		Vector args = new Vector();
		args.addElement("-nowarn");
		args.addElement("-d");
		args.addElement(classes.getPath());
		args.addElement("-classpath");
		args.addElement(System.getProperty("java.class.path"));
		String[] java = { "dosapp/global.java", "dosapp/_page.java", "dosapp/sub/_my_page.java", "dosapp/_news/old.java",
				"appservlet/_dosapp_Servlet.java", "application1/_index.java", "appservlet/_application1_Servlet.java" };
		for (int i = 0; i < java.length; i++)
			args.addElement(new File(classes, java[i]).getPath());
		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		// Output and error streams both go to msg, so every message is kept; a non-zero return
		// code marks failure.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, msg, msg, (String[])args.toArray(new String[0]));
		compileErrors = rc == 0 ? null : msg.toString();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (jetty != null)
			jetty.stop();
		// Clears the source directory set through ParseVirtual's static setter, so the
		// conversion's setting does not outlive this class.
		ParseVirtual.setSourceDirectory(null);
		if (oldHome == null)
			System.clearProperty("iasp.home");
		else
			System.setProperty("iasp.home", oldHome);
	}

	/**
	 * Parent folders are created first so names such as sub/twice.inc work.
	 */
	static void write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/**
	 * Recursive delete: listFiles gives null for a plain file or a missing path, so the loop ends
	 * at once and the final delete just returns false on a missing path.
	 */
	static void delete(File f) {
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		f.delete();
	}

	@Test
	public void convertsFolderIntoPageClassesAndDispatcherThatCompile() throws Exception {
		assertEquals(null, compileErrors);
		assertTrue(new File(classes, "dosapp/sub/_my_page.class").exists());
		assertTrue(new File(classes, "appservlet/_dosapp_Servlet.class").exists());
		// The dispatcher drives the global class, since the folder has a global.asa.
		String dispatcher = new String(Files.readAllBytes(new File(classes, "appservlet/_dosapp_Servlet.java").toPath()));
		assertTrue(dispatcher.contains("Class.forName(appName+\".global\")"));
	}

	@Test
	public void dispatcherForTwoApplicationsCompiles() throws Exception {
		// Names alternate with a Boolean: dosapp, which has a global.asa, goes with true, and
		// application1, which has none, with false.
		Vector apps = new Vector();
		apps.addElement("dosapp");
		apps.addElement(Boolean.TRUE);
		apps.addElement("application1");
		apps.addElement(Boolean.FALSE);
		// Writes appservlet/_apps_Servlet.java into the class folder, as the compile call's path
		// shows.
		GeneratorServlet.generate("_apps_Servlet", apps);
		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		int rc = ToolProvider.getSystemJavaCompiler().run(null, msg, msg, "-nowarn", "-d", classes.getPath(), "-classpath",
				System.getProperty("java.class.path"), new File(classes, "appservlet/_apps_Servlet.java").getPath());
		// Comparing null with the messages makes a failed compile print the compiler output.
		assertEquals(null, rc == 0 ? null : msg.toString());
	}

	@Test
	public void dottedPageIsTheClassTheDispatcherLoads() throws Exception {
		// The method is static, since it is invoked with a null receiver; setAccessible lets the
		// test call it whatever its access.
		Method derive = Class.forName("appservlet._dosapp_Servlet").getDeclaredMethod("getPackageJavaName", String.class);
		derive.setAccessible(true);
		// The URI the dispatcher's getScriptName gives for /dosapp/news.old.asp.
		Vector names = (Vector)derive.invoke(null, "dosapp/news.old.asp");
		// Element 0 is the package and element 1 the class name; joined with a dot they must name
		// a loadable AspPageServlet subclass.
		assertTrue(AspPageServlet.class.isAssignableFrom(Class.forName(names.get(0) + "." + names.get(1))));
	}

	@Test
	public void releaseServletRoutesToTheDispatcher() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the connector after
		// start.
		jetty = new Server(0);
		ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ctx.setContextPath("/");
		ctx.addServlet(new ServletHolder(new ReleaseServlet()), "/*");
		jetty.setHandler(ctx);
		jetty.start();
		port = ((ServerConnector)jetty.getConnectors()[0]).getLocalPort();

		// The dispatcher took the session and set the page type, then the licence check refused it.
		assertReachedAndRefused("/dosapp/page.asp");
		// An application with no dispatcher of its own goes to _application1_Servlet.
		assertReachedAndRefused("/nosuchapp/page.asp");
	}

	/**
	 * Each request must answer 200 with text/html, start a session and return an empty body, which
	 * is how the refusal shows.
	 */
	static void assertReachedAndRefused(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + port + path).openConnection();
		assertEquals(200, c.getResponseCode());
		assertEquals("text/html", c.getContentType());
		// String.valueOf turns a missing header into "null", so the assertion fails instead of
		// throwing.
		assertTrue(String.valueOf(c.getHeaderField("Set-Cookie")).startsWith("JSESSIONID="));
		InputStream in = c.getInputStream();
		// read giving -1 straight away means the body is empty.
		assertEquals(-1, in.read());
		in.close();
	}
}
