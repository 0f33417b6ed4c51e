/*
 * Starts a GreenMail SMTP and POP3 server and a Jetty server whose one PageServlet takes every
 * *.asp path. Each test puts a Page subclass into PAGES under a servlet path, requests that path
 * over HTTP and compares the body the page wrote. For each request PageServlet builds the built-in
 * objects, looks the page up by servlet path, hands it those objects and runs it. Page.body holds
 * the converted script; it reaches components through create and call, and err turns a raised
 * HalcExcep into text. Some tests also check what was left on disk or in the mail server, and the
 * last two drive the attachment classes directly, without a server.
 */
package runtime.objects.installable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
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

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.AspPageServlet;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.application;
import runtime.objects.buildin.request;
import runtime.objects.buildin.response;
import runtime.objects.buildin.server;
import runtime.objects.buildin.session;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import util.IspSessionContext;

/**
 * The installable components, created with Server.CreateObject in pages served by Jetty and used
 * as converted VBScript uses them: one argument through invokeM(name, arg), several through
 * invokeM(name, args[]), none through PublicOpt.Invoke, For Each through PublicOpt.getArr. The
 * licence stand-in refuses Server.setBuiltInObj, so the servlet sets the built-in objects up as a
 * generated servlet does after that check.
 */
public class InstallableComponentsTest {

	private static Server jetty;
	/**
	 * The port Jetty really bound; the server is built with port 0, so this is read after start.
	 */
	private static int port;
	/**
	 * Canonical temporary folder used as the context's resource base. The data files written by
	 * start live here, MapPath(".") of a page points here, and the expected path in hitcnt.cnt is
	 * built from it.
	 */
	private static File root;
	/**
	 * Folder given as java.home while Counters and PageCounter load, so their count files,
	 * hitcnt.cnt among them, are kept here.
	 */
	private static File counterHome;
	private static GreenMail mail;

	/** A page class: body() is the converted script. */
	static abstract class Page implements AspPageServlet {
		/**
		 * Filled through the setters by PageServlet before service runs. Request, Response, Server
		 * and Session are new for each request; Application is the servlet's single object.
		 */
		session Session;
		application Application;
		server Server;
		request Request;
		response Response;
		/**
		 * Only backs the isUsing/setIsUsing pair of AspPageServlet.
		 */
		boolean using;

		abstract void body() throws Exception;

		/**
		 * Runs body, then Normal_End whether or not body threw. An exception from the script is
		 * written into the page as its message, so a failing test shows that message in the
		 * assertion's difference. Anything Normal_End throws is swallowed.
		 */
		public void service(HttpServletRequest request, HttpServletResponse response) {
			try {
				try {
					body();
				} catch (Exception e) {
					Response.Write(e.getMessage());
				}
				Response.Normal_End();
			} catch (Exception e) {
			}
		}

		/**
		 * Stores Server.CreateObject's result into a fresh variable with SET, as converted code
		 * does for Set x = Server.CreateObject(...). The variable's obj is what call later casts
		 * to HalcWrap.
		 */
		HalcType create(String progId) throws HalcExcep {
			HalcType v = DataOpt.newHalcType();
			DataOpt.SET(v, Server.CreateObject(str(progId)));
			return v;
		}

		void write(HalcType v) throws Exception {
			Response.Write(v);
		}

		/**
		 * Java text is made a string variable first, so both overloads reach Response.Write with a
		 * HalcType.
		 */
		void write(String s) throws Exception {
			Response.Write(str(s));
		}

		public boolean isUsing() { return using; }
		public void setIsUsing(boolean u) { using = u; }
		public void setApplication(application a) { Application = a; }
		public void setRequest(request r) { Request = r; }
		/**
		 * Passes the current Session on to the response, so setSession has to run before
		 * setResponse; otherwise the response gets null.
		 */
		public void setResponse(response r) { Response = r; Response.setSession(Session); }
		public void setServer(server s) { Server = s; }
		public void setSession(session s) { Session = s; }
	}

	/**
	 * A piece of page code that err can run and catch.
	 */
	interface Step {
		void run() throws Exception;
	}

	static HalcType str(String s) {
		return DataOpt.newHalcType(s);
	}

	static HalcType num(int n) {
		return DataOpt.newHalcType(n);
	}

	/** obj.name args, called as converted code calls it. */
	static HalcType call(HalcType obj, String name, HalcType... args) throws HalcExcep {
		// No arguments goes through PublicOpt.Invoke, which also serves property reads such as
		// AtEndOfStream, Count, Name and Hits.
		if (args.length == 0)
			return PublicOpt.Invoke(obj, name);
		// One argument uses the single-value invokeM, and two or more the array form, as in
		// CopyFile(a, b, True). Both cast obj.obj to HalcWrap, so obj must hold a component.
		if (args.length == 1)
			return ((HalcWrap)obj.obj).invokeM(name, args[0]);
		return ((HalcWrap)obj.obj).invokeM(name, args);
	}

	/** The error number a step raises, as Err.Number shows it after On Error Resume Next. */
	static String err(Step step) throws Exception {
		// Only HalcExcep becomes text: a step raising 53 gives "err 53" and a step that returns
		// gives "none". Any other exception goes on to Page.service.
		try {
			step.run();
			return "none";
		} catch (HalcExcep e) {
			return "err " + e.getNumber();
		}
	}

	/**
	 * Servlet path to page object, static and shared by every test. A test registers its page
	 * before requesting the path. One page object serves all requests to that path, so its
	 * built-in fields are replaced on each request.
	 */
	static final Map<String, Page> PAGES = new HashMap<String, Page>();

	/** The generated servlet's service, from the point after the licence check. */
	public static class PageServlet extends HttpServlet {
		/**
		 * One application object for the servlet's life. Each request sets its own server object
		 * on it.
		 */
		application Application;
		/**
		 * Maps an HTTP session to the runtime's session object. destroy marks it invalid.
		 */
		IspSessionContext objectcontext;

		public void init(ServletConfig config) throws ServletException {
			Dispatcher.DispatcherServlet.storeconfig = config;
			Application = new application();
			objectcontext = new IspSessionContext();
		}

		public void destroy() {
			objectcontext.setisValid(false);
		}

		public void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
			res.setContentType("text/html");
			server Server = new server(req);
			Application.setServer(Server);
			// getSession(true) makes an HTTP session when the request brings none, and
			// objectcontext returns the runtime session tied to it.
			HttpSession hsess = req.getSession(true);
			session Session = objectcontext.getSession(hsess, req);
			// The session stays locked for the page's whole run and is unlocked only after
			// pageobj.service returns.
			Session.lock();
			request Request = new request(req, res);
			response Response = new response(req, res);
			// what setBuiltInObj keeps before it asks the licence counter
			Server.setRequest(Request);
			Page pageobj = PAGES.get(req.getServletPath());
			pageobj.setApplication(Application);
			pageobj.setServer(Server);
			pageobj.setSession(Session);
			pageobj.setRequest(Request);
			pageobj.setResponse(Response);
			pageobj.service(req, res);
			Session.unlock();
		}
	}

	/**
	 * Writes with the platform's default charset and replaces any earlier file of that name.
	 */
	static void file(String name, String text) throws IOException {
		FileWriter w = new FileWriter(new File(root, name));
		w.write(text);
		w.close();
	}

	@BeforeClass
	public static void start() throws Exception {
		// Set before Jetty starts, so the runtime's home folder is the one in the test's working
		// directory.
		System.setProperty("iasp.home", new File("home").getAbsolutePath());
		// Counters and PageCounter keep their files in java.home: give them a folder of their own.
		counterHome = Files.createTempDirectory("counters").toFile();
		String javaHome = System.getProperty("java.home");
		System.setProperty("java.home", counterHome.getPath());
		try {
			// Loading the classes while java.home names counterHome lets their class
			// initialisation take that folder. The finally block puts the real value back even if
			// loading fails.
			Class.forName("runtime.objects.installable.Counters");
			Class.forName("runtime.objects.installable.PageCounter");
		} finally {
			System.setProperty("java.home", javaHome);
		}
		// Canonical, so the file path PageCounter records matches the one the assertion builds
		// from root.
		root = Files.createTempDirectory("components").toFile().getCanonicalFile();
		// Header lines up to *, then one four-line entry per ad: image, link (- for none), alt
		// text and weight. The second ad weighs 0, so GetAdvertisement can only return the first.
		file("ads.txt", "REDIRECT /go.asp\nWIDTH 440\nHEIGHT 60\nBORDER 1\n*\n"
				+ "/img/one.gif\nhttp://one.example/\nAd one\n3\n"
				+ "/img/two.gif\n-\nAd two\n0\n");
		// Entries begin with %% and a #weight. The second weighs 0, so ChooseContent returns the
		// first tip, and GetAllContent lists only the first, followed by <hr>.
		file("tips.txt", "%% #2 // first\n<b>Tip one</b>\n%% #0\nnever\n");
		// A tab-separated URL and description on each line; the second line has an extra third
		// field. nl.asp is second, which the NextLink test relies on.
		file("list.txt", "intro.asp\tIntroduction\nnl.asp\tThe list\tcomment\nend.asp\tThe end\n");

		// The SMTP (and, for CDONTS.Session, POP3) server that cdonts.properties' host "localhost" reaches.
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "pop3") });
		// Port 0 gives each server a free port. The real ports are then published as
		// mail.smtp.port and mail.pop3.port for the mail components.
		mail.start();
		// The account CDONTS.Session logs on with in the mail test.
		mail.setUser("ann@localhost", "ann", "secret");
		System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		System.setProperty("mail.pop3.port", String.valueOf(mail.getPop3().getPort()));

		jetty = new Server(0);
		ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ctx.setContextPath("/");
		// The pages' MapPath and the components' relative file names resolve into root through
		// this base.
		ctx.setResourceBase(root.getPath());
		// Every *.asp request goes to this one servlet instance. The page it runs is picked from
		// PAGES by servlet path.
		ctx.addServlet(new ServletHolder(new PageServlet()), "*.asp");
		jetty.setHandler(ctx);
		jetty.start();
		port = ((ServerConnector)jetty.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		jetty.stop();
		mail.stop();
		System.clearProperty("mail.smtp.port");
		System.clearProperty("mail.pop3.port");
	}

	static String get(String path, String userAgent) throws IOException {
		HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + port + path).openConnection();
		if (userAgent != null)
			c.setRequestProperty("User-Agent", userAgent);
		// From status 400 up the error stream is read, so an error body is still returned. A null
		// stream gives an empty string.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte buf[] = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		// ISO-8859-1 maps each byte to one char, so non-Latin-1 text can't be compared here.
		return body.toString("ISO-8859-1");
	}

	static String get(String path) throws IOException {
		return get(path, null);
	}

	@Test
	public void fileSystemObjectWritesReadsListsCopiesAndDeletes() throws Exception {
		PAGES.put("/fso.asp", new Page() {
			void body() throws Exception {
				final HalcType fso = create("Scripting.FileSystemObject");
				// dir is root/work, built from the page folder's MapPath(".").
				final HalcType dir = call(fso, "BuildPath", Server.MapPath(str(".")), str("work"));
				final HalcType a = call(fso, "BuildPath", dir, str("a.txt"));
				call(fso, "CreateFolder", dir);
				// True lets CreateTextFile overwrite an existing a.txt.
				HalcType ts = call(fso, "CreateTextFile", a, DataOpt.newHalcType(true));
				call(ts, "WriteLine", str("one"));
				call(ts, "Write", str("two"));
				call(ts, "Close");
				// Mode 8 appends, so "+" joins the unterminated "two" line and the read loop
				// prints [one][two+]. Mode 1 below opens the file for reading.
				ts = call(fso, "OpenTextFile", a, num(8));
				call(ts, "Write", str("+"));
				call(ts, "Close");
				ts = call(fso, "OpenTextFile", a, num(1));
				while (!PublicOpt.toBoolean(call(ts, "AtEndOfStream")))
					write("[" + PublicOpt.toString(call(ts, "ReadLine")) + "]");
				call(ts, "Close");
				call(fso, "CreateFolder", call(fso, "BuildPath", dir, str("sub")));
				call(fso, "CopyFile", a, call(fso, "BuildPath", dir, str("b.txt")));
				// The wildcard copies a.txt and b.txt into sub. The trailing separator marks the
				// destination as a folder, giving sub a Count of 2.
				call(fso, "CopyFile", call(fso, "BuildPath", dir, str("*.txt")),
						str(PublicOpt.toString(call(fso, "BuildPath", dir, str("sub"))) + File.separator));
				// Enumerated with getNext as For Each does. The two names are sorted because the
				// test does not rely on the enumeration order.
				HalcArray files = PublicOpt.getArr(call(call(fso, "GetFolder", dir), "Files"));
				String names[] = new String[2];
				for (int i = 0; i < 2; i++)
					names[i] = PublicOpt.toString(call(files.getNext(), "Name"));
				Arrays.sort(names);
				write("|" + names[0] + "," + names[1] + "|");
				write(call(call(call(fso, "GetFolder", call(fso, "BuildPath", dir, str("sub"))), "Files"), "Count"));
				call(fso, "DeleteFile", call(fso, "BuildPath", dir, str("b.txt")));
				write("|");
				write(call(fso, "FileExists", call(fso, "BuildPath", dir, str("b.txt"))));
				write("|");
				write(call(fso, "FileExists", a));
				// 53 (file not found) for GetFile and OpenTextFile of a missing file. 58 (file
				// already exists) for CreateTextFile without overwrite and for CreateFolder on an
				// existing folder. 450 (wrong number of arguments) for BuildPath with one
				// argument.
				write("|" + err(new Step() { public void run() throws Exception {
					call(fso, "GetFile", call(fso, "BuildPath", dir, str("none.txt"))); } }));
				write("|" + err(new Step() { public void run() throws Exception {
					call(fso, "OpenTextFile", call(fso, "BuildPath", dir, str("none.txt"))); } }));
				write("|" + err(new Step() { public void run() throws Exception {
					call(fso, "CreateTextFile", a, DataOpt.newHalcType(false)); } }));
				write("|" + err(new Step() { public void run() throws Exception {
					call(fso, "CreateFolder", dir); } }));
				write("|" + err(new Step() { public void run() throws Exception {
					call(fso, "BuildPath", dir); } }));
				final HalcType gone = call(fso, "BuildPath", dir, str("sub/a.txt"));
				// The File object is taken while the file exists; once the file is deleted,
				// OpenAsTextStream on it must raise 424.
				final HalcType f = call(fso, "GetFile", gone);
				call(fso, "DeleteFile", gone);
				write("|" + err(new Step() { public void run() throws Exception {
					call(f, "OpenAsTextStream", num(1)); } }));
				// After ReadAll the stream is at its end, so Read(1) raises 62 (input past end of
				// file).
				final HalcType end = call(fso, "OpenTextFile", a, num(1));
				call(end, "ReadAll");
				write("|" + err(new Step() { public void run() throws Exception {
					call(end, "Read", num(1)); } }));
				call(end, "Close");
				// Removes work with everything still in it, so FolderExists then reads False.
				call(fso, "DeleteFolder", dir);
				write("|");
				write(call(fso, "FolderExists", dir));
			}
		});
		assertEquals("[one][two+]|a.txt,b.txt|2|False|True|err 53|err 53|err 58|err 58|err 450|err 424|err 62|False",
				get("/fso.asp"));
	}

	@Test
	public void fileCopiedOntoItselfKeepsItsContent() throws Exception {
		PAGES.put("/selfcopy.asp", new Page() {
			void body() throws Exception {
				HalcType fso = create("Scripting.FileSystemObject");
				HalcType a = call(fso, "BuildPath", Server.MapPath(str(".")), str("self.txt"));
				HalcType ts = call(fso, "CreateTextFile", a, DataOpt.newHalcType(true));
				call(ts, "Write", str("kept"));
				call(ts, "Close");
				// Source and destination are the same file with overwrite True. The assertion
				// checks the copy did not empty the file.
				call(fso, "CopyFile", a, a, DataOpt.newHalcType(true));
				ts = call(fso, "OpenTextFile", a, num(1));
				write(call(ts, "ReadAll"));
				call(ts, "Close");
				call(fso, "DeleteFile", a);
			}
		});
		assertEquals("kept", get("/selfcopy.asp"));
	}

	@Test
	public void unicodeTextFileWritesAndReadsUtf16LittleEndian() throws Exception {
		final String line = "h\u00e9llo \u2713";
		PAGES.put("/unicode.asp", new Page() {
			void body() throws Exception {
				HalcType fso = create("Scripting.FileSystemObject");
				HalcType a = call(fso, "BuildPath", Server.MapPath(str(".")), str("unicode.txt"));
				// The fourth argument True asks for a Unicode file. The raw bytes are checked
				// below: a byte order mark first, then each line ending in the platform separator.
				HalcType ts = call(fso, "CreateTextFile", a, DataOpt.newHalcType(true), DataOpt.newHalcType(true));
				call(ts, "WriteLine", str(line));
				call(ts, "WriteLine", str("two"));
				call(ts, "Close");
				// The format -1 opens the file for reading as Unicode, and False is the create
				// flag.
				ts = call(fso, "OpenTextFile", a, num(1), DataOpt.newHalcType(false), num(-1));
				// Compared in Java because the response, decoded as ISO-8859-1, cannot carry the
				// check mark.
				write(PublicOpt.toString(call(ts, "ReadLine")).equals(line) + "|");
				write(call(ts, "ReadLine"));
				write(call(ts, "AtEndOfStream"));
				call(ts, "Close");
			}
		});
		assertEquals("true|twoTrue", get("/unicode.asp"));
		String nl = System.lineSeparator();
		assertEquals("\ufeff" + line + nl + "two" + nl,
				new String(Files.readAllBytes(new File(root, "unicode.txt").toPath()), "UTF-16LE"));
	}

	@Test
	public void dictionaryAddsReadsAndRefusesADuplicateKey() throws Exception {
		PAGES.put("/dict.asp", new Page() {
			void body() throws Exception {
				final HalcType d = create("Scripting.Dictionary");
				call(d, "Add", str("apple"), str("red"));
				call(d, "Add", str("pear"), str("green"));
				// Read through HalcCollection.getItem rather than through call.
				write(((HalcCollection)d.obj).getItem(str("apple")));
				write("|");
				write(call(d, "Exists", str("pear")));
				write(call(d, "Exists", str("kiwi")));
				write("|");
				// The keys come back in insertion order, apple then pear, as the expected string
				// requires.
				HalcArray keys = PublicOpt.getArr(call(d, "Keys"));
				for (HalcType k = keys.getNext(); k != null; k = keys.getNext())
					write(PublicOpt.toString(k) + ";");
				// Element 1 of Items is the second value, green.
				write(PublicOpt.getArrayElement(1, call(d, "Items")));
				// Adding an existing key raises 457 and leaves the first value in place.
				write("|" + err(new Step() { public void run() throws Exception {
					call(d, "Add", str("apple"), str("again")); } }));
			}
		});
		assertEquals("red|TrueFalse|apple;pear;green|err 457", get("/dict.asp"));
	}

	@Test
	public void rotatorsReadTheirFilesAndReturnAnEntry() throws Exception {
		PAGES.put("/rotate.asp", new Page() {
			void body() throws Exception {
				HalcType ad = create("MSWC.AdRotator");
				// The link joins REDIRECT's /go.asp with url and image parameters, and the tag
				// takes WIDTH, HEIGHT and BORDER from the file's header.
				write(call(ad, "GetAdvertisement", str("ads.txt")));
				write("|");
				// A missing schedule file gives empty output rather than an error, unlike
				// ContentRotator below, which raises 450.
				write(call(ad, "GetAdvertisement", str("noads.txt")));
				final HalcType cr = create("MSWC.ContentRotator");
				write("|");
				write(call(cr, "ChooseContent", str("tips.txt")));
				write("|");
				write(call(cr, "GetAllContent", str("tips.txt")));
				write("|" + err(new Step() { public void run() throws Exception {
					call(cr, "ChooseContent", str("notips.txt")); } }));
			}
		});
		assertEquals("<A HREF=\"/go.asp?url=http://one.example/&image=/img/one.gif\" >"
				+ "<IMG SRC=\"/img/one.gif\" ALT=\"Ad one\" WIDTH=440 HEIGHT=60 BORDER=1 ></A>"
				+ "||<b>Tip one</b>\n|<b>Tip one</b>\n<hr>|err 450", get("/rotate.asp"));
	}

	@Test
	public void nextLinkWalksTheListFile() throws Exception {
		PAGES.put("/nl.asp", new Page() {
			void body() throws Exception {
				final HalcType nl = create("MSWC.NextLink");
				HalcType list = str("list.txt");
				write(call(nl, "GetListCount", list));
				write("|");
				write(call(nl, "GetListIndex", list));
				write("|");
				write(call(nl, "GetNextURL", list));
				write("|");
				write(call(nl, "GetPreviousDescription", list));
				write("|");
				write(call(nl, "GetNthURL", list, num(3)));
				// A missing list file raises 450.
				write("|" + err(new Step() { public void run() throws Exception {
					call(nl, "GetListCount", str("nolist.txt")); } }));
			}
		});
		assertEquals("3|2|end.asp|Introduction|end.asp|err 450", get("/nl.asp"));
	}

	@Test
	public void nextLinkFindsThePageByItsVirtualPath() throws Exception {
		file("vlist.txt", "/pages/p1.asp\tOne\n/pages/p2.asp\tTwo\n/pages/p3.asp\tThree\n");
		PAGES.put("/pages/p2.asp", new Page() {
			void body() throws Exception {
				HalcType nl = create("MSWC.NextLink");
				HalcType list = str("/vlist.txt");
				write(call(nl, "GetListIndex", list));
				write("|");
				write(call(nl, "GetNextURL", list));
			}
		});
		assertEquals("2|/pages/p3.asp", get("/pages/p2.asp"));
	}

	@Test
	public void browserTypeAnswersFromBrowscap() throws Exception {
		PAGES.put("/bt.asp", new Page() {
			void body() throws Exception {
				HalcType bt = create("MSWC.BrowserType");
				write(call(bt, "Browser"));
				write("|");
				write(call(bt, "Version"));
				write("|");
				write(call(bt, "VBScript"));
				write("|");
				// A property the matched entry lacks reads Unknown rather than raising.
				write(call(bt, "Whatever"));
			}
		});
		// The answers depend only on the User-Agent header. An agent that matches no entry gets
		// the default entry: Default, 0.0 and False.
		assertEquals("IE|6.0|True|Unknown", get("/bt.asp", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)"));
		assertEquals("Firefox|Unknown|False|Unknown",
				get("/bt.asp", "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0"));
		assertEquals("Default|0.0|False|Unknown", get("/bt.asp", "Lynx/2.8"));
	}

	@Test
	public void pageCounterAndCountersCountAcrossRequests() throws Exception {
		PAGES.put("/pc.asp", new Page() {
			void body() throws Exception {
				HalcType pc = create("MSWC.PageCounter");
				// PageHit counts this page under its file path, so Hits reads 1 on the first
				// request and 2 on the second.
				call(pc, "PageHit");
				HalcType c = create("MSWC.Counters");
				call(c, "Increment", str("visits"));
				write(call(pc, "Hits"));
				write("|");
				write(call(c, "Get", str("visits")));
				write("|");
				write(call(c, "Get", str("nothing")));
				// as the page's emptyVar releases them
				pc.close();
				c.close();
			}
		});
		// Both counts last across requests; a name never incremented reads 0.
		assertEquals("1|1|0", get("/pc.asp"));
		assertEquals("2|2|0", get("/pc.asp"));
		// After the second request, hitcnt.cnt in counterHome holds the page's file path, two
		// spaces and the count.
		String hits = new String(Files.readAllBytes(new File(counterHome, "hitcnt.cnt").toPath()), "ISO-8859-1");
		assertEquals(new File(root, "pc.asp").getPath() + "  2\n", hits);
	}

	@Test
	public void countersCountANameWithASpace() throws Exception {
		PAGES.put("/counters.asp", new Page() {
			void body() throws Exception {
				HalcType c = create("MSWC.Counters");
				// The space stays part of the name: two increments read back 2.
				call(c, "Increment", str("home page"));
				call(c, "Increment", str("home page"));
				write(call(c, "Get", str("home page")));
				c.close();
			}
		});
		assertEquals("2", get("/counters.asp"));
	}

	@Test
	public void toolsFileExists() throws Exception {
		PAGES.put("/tools.asp", new Page() {
			void body() throws Exception {
				final HalcType t = create("MSWC.Tools");
				// list.txt, written into root by start, is found; nothere.txt is not.
				write(call(t, "FileExists", str("list.txt")));
				write(call(t, "FileExists", str("nothere.txt")));
				write("|" + err(new Step() { public void run() throws Exception {
					// An unknown method raises 450.
					call(t, "NoSuchMethod", str("x")); } }));
			}
		});
		assertEquals("TrueFalse|err 450", get("/tools.asp"));
	}

	@Test
	public void mailIsDeliveredToTheSmtpServer() throws Exception {
		PAGES.put("/newmail.asp", new Page() {
			void body() throws Exception {
				final HalcType m = create("CDONTS.NewMail");
				((HalcWrap)m.obj).setProp("From", str("site@localhost"));
				((HalcWrap)m.obj).setProp("To", str("ann@localhost"));
				((HalcWrap)m.obj).setProp("Subject", str("Hello"));
				((HalcWrap)m.obj).setProp("Body", str("From a page"));
				call(m, "Send");
				write("sent|" + err(new Step() { public void run() throws Exception {
					// Send with arguments takes the sender and then the recipient. A recipient
					// that is not an address raises 101 after the first message has gone.
					call(m, "Send", str("site@localhost"), str("not an address")); } }));
			}
		});
		PAGES.put("/session.asp", new Page() {
			void body() throws Exception {
				HalcType s = create("CDONTS.Session");
				// The logon name becomes the sender's display name, as the second message's From
				// "Site <ann@localhost>" shows.
				call(s, "LogonSMTP", str("Site"), str("ann@localhost"), str("secret"));
				HalcType msg = call(call(call(s, "GetDefaultFolder", num(2)), "Messages"), "Add",
						str("Via session"), str("Session text"));
				call(call(msg, "Recipients"), "Add", str("Ann"), str("ann@localhost"));
				call(msg, "Send");
				call(s, "Logoff");
				write("sent");
			}
		});
		assertEquals("sent|err 101", get("/newmail.asp"));
		assertEquals("sent", get("/session.asp"));
		MimeMessage got[] = mail.getReceivedMessages();
		// Both messages reach the one GreenMail server, the NewMail one first.
		assertEquals(2, got.length);
		assertEquals("Hello", got[0].getSubject());
		assertEquals("site@localhost", got[0].getFrom()[0].toString());
		assertEquals("ann@localhost", got[0].getAllRecipients()[0].toString());
		assertTrue(String.valueOf(got[0].getContent()).startsWith("From a page"));
		assertEquals("Via session", got[1].getSubject());
		assertEquals("Site <ann@localhost>", got[1].getFrom()[0].toString());
		assertTrue(String.valueOf(got[1].getContent()).startsWith("Session text"));
	}

	@Test
	public void attachmentSourceOfAMultipartIsAMessageWithItsText() throws Exception {
		// Built without a mail session; the message exists only in memory.
		MimeMessage outer = new MimeMessage((javax.mail.Session)null);
		outer.setText("Outer text");
		Attachment a = new Attachments(null, new Message(null, null, outer)).Add("Inner");
		MimeBodyPart text = new MimeBodyPart();
		text.setText("Inner text");
		MimeMultipart body = new MimeMultipart();
		body.addBodyPart(text);
		// With a multipart as its source, Source returns a message object whose Text is the text
		// part. Subject and Size only need not to raise.
		a.setsource(body);
		HalcType inner = call(DataOpt.newHalcType(a), "Source");
		assertEquals("Inner text", PublicOpt.toString(call(inner, "Text")));
		call(inner, "Subject");
		call(inner, "Size");
	}

	@Test
	public void attachmentWriteToAMissingFolderAndReadOfAMissingFileRaiseErrors() throws Exception {
		MimeMessage outer = new MimeMessage((javax.mail.Session)null);
		outer.setText("Outer text");
		final HalcType a = DataOpt.newHalcType(new Attachments(null, new Message(null, null, outer)).Add("A"));
		final File missing = new File(root, "nofolder");
		// WriteToFile into a missing folder raises 76 (path not found); ReadFromFile of a file in
		// it raises 53.
		assertEquals("err 76|err 53", err(new Step() { public void run() throws Exception {
			call(a, "WriteToFile", str(new File(missing, "out.txt").getPath())); } })
				+ "|" + err(new Step() { public void run() throws Exception {
			call(a, "ReadFromFile", str(new File(missing, "in.txt").getPath())); } }));
	}
}
