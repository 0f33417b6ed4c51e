/*
 * Runs the ASP built-in objects inside an embedded Jetty server. start() makes a temporary
 * document root, starts Jetty on a free port with PageServlet on *.asp, and registers an anonymous
 * Page per servlet path in PAGES. For each request the servlet builds new Server, Request and
 * Response objects, takes the client's Session from a shared IspSessionContext and locks it, hands
 * them all to the Page and runs it. Client acts as a browser over HttpURLConnection, carrying its
 * cookies from call to call; every Client call reads the static port, which fetchOn swaps briefly
 * to reach a second server.
 */
package runtime.objects.buildin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

import admin.App;
import convert.PageTestSupport;
import admin.ApplicationInterface;
import runtime.datatype.HalcType;
import runtime.halccom.AspPageServlet;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import util.IspSessionContext;

/**
 * The ASP built-in objects in Jetty. The licence stand-in refuses Server.setBuiltInObj, so the
 * test servlet sets the objects up as a generated servlet does after that check, and runs page
 * classes written as the converter writes them (their service ends with Response.Normal_End).
 */
public class BuiltInObjectsJettyTest {

	/**
	 * Started once in start() and stopped in stop(); port holds its bound port for Client.fetch.
	 */
	private static Server jetty;
	private static int port;
	/**
	 * Canonical, so MapPath results can be compared with its path as plain strings.
	 */
	private static File root;

	/** A page class: body() is the converted script. */
	static abstract class Page implements AspPageServlet {
		session Session;
		application Application;
		server Server;
		request Request;
		response Response;
		boolean using;

		abstract void body() throws Exception;

		/**
		 * An Error whose message is "Response End" ends the page quietly and any other Error is
		 * rethrown; an Exception thrown while writing the message or in Normal_End is dropped.
		 */
		public void service(HttpServletRequest request, HttpServletResponse response) {
			try {
				try {
					body();
				} catch (Exception e) {
					// A script failure becomes text in the page's body.
					Response.Write(e.getMessage());
				}
				Response.Normal_End();
			} catch (Exception e) {
			} catch (Error e) {
				if (!"Response End".equals(e.getMessage()))
					throw e;
			}
		}

		public boolean isUsing() { return using; }
		public void setIsUsing(boolean u) { using = u; }
		public void setApplication(application a) { Application = a; }
		public void setRequest(request r) { Request = r; }
		/**
		 * Response takes Session here, so setSession must run before setResponse, as
		 * PageServlet.service does.
		 */
		public void setResponse(response r) { Response = r; Response.setSession(Session); }
		public void setServer(server s) { Server = s; }
		public void setSession(session s) { Session = s; }
	}

	static HalcType str(String s) {
		return DataOpt.newHalcType(s);
	}

	/**
	 * Keyed by servlet path without the context path, so the /one and /two contexts run the same
	 * pages; filled in start() and read by every request.
	 */
	static final Map<String, Page> PAGES = new HashMap<String, Page>();

	/** The dispatcher servlet as GeneratorServlet writes it, from the point after the licence check. */
	public static class PageServlet extends HttpServlet {
		application Application;
		App appDatabase;
		IspSessionContext objectcontext;

		public void init(ServletConfig config) throws ServletException {
			Dispatcher.DispatcherServlet.storeconfig = config;
			// Application belongs to one servlet instance, so each context has its own; with load
			// balancing on, it is backed by the App table when open_Table succeeds, which lets two
			// contexts see the same contents.
			Application = new application();
			if (ApplicationInterface.IsLoadBalace()) {
				appDatabase = new App();
				try {
					if (appDatabase.open_Table(ApplicationInterface.GetLoadBalaceDatabaseInformation()))
						Application.setConn(appDatabase);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			objectcontext = new IspSessionContext();
		}

		public void destroy() {
			objectcontext.setisValid(false);
		}

		public void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
			res.setContentType("text/html");
			server Server = new server(req);
			Application.setServer(Server);
			HttpSession hsess = req.getSession(true);
			// The session comes from objectcontext by the HTTP session, so one client's requests
			// share it; it is locked for the page's run and unlocked after, on the refused path
			// too.
			session Session = objectcontext.getSession(hsess, req);
			Session.lock();
			request Request = new request(req, res);
			response Response = new response(req, res);
			// Only licence.asp calls setBuiltInObj; when it throws, the servlet returns before the
			// page runs, leaving an empty 200 response.
			if (req.getServletPath().equals("/licence.asp")) {
				try {
					Server.setBuiltInObj(Request, Response, null, null, res);
				} catch (Exception exp) {
					Session.unlock();
					return;
				}
			}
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

	static ServletContextHandler context(String path) {
		// Sessions are enabled so each client gets an HTTP session, and every *.asp path goes to a
		// new PageServlet serving from root.
		ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ctx.setContextPath(path);
		ctx.setResourceBase(root.getPath());
		ctx.addServlet(new ServletHolder(new PageServlet()), "*.asp");
		return ctx;
	}

	@BeforeClass
	public static void start() throws Exception {
		// Absolute, since a later test swaps iasp.home and restores this value.
		System.setProperty("iasp.home", new File("home").getAbsolutePath());
		root = Files.createTempDirectory("aspobjects").toFile().getCanonicalFile();
		new File(root, "dir").mkdir();
		new FileWriter(new File(root, "dir/server.asp")).close();
		// Port 0 lets the system choose a free port, read back from the first connector.
		jetty = new Server(0);
		jetty.setHandler(context("/app"));
		jetty.start();
		port = ((ServerConnector)jetty.getConnectors()[0]).getLocalPort();

		PAGES.put("/licence.asp", new Page() {
			void body() throws Exception {
				Response.Write(str("page ran"));
			}
		});
		PAGES.put("/dir/values.asp", new Page() {
			void body() throws Exception {
				// Repeated keys are joined with ", " and lookup ignores case: a=1&a=2 gives "1,
				// 2", B finds b, and a missing key writes nothing.
				Response.Write(Request.getQueryString(str("a")));
				Response.Write(str("|"));
				Response.Write(Request.getQueryString(str("B")));
				Response.Write(str("|"));
				Response.Write(Request.getQueryString(str("missing")));
				Response.Write(str("|"));
				Response.Write(Request.getForm(str("c")));
				Response.Write(str("|"));
				Response.Write(Request.getForm(str("missing")));
			}
		});
		PAGES.put("/setcookie.asp", new Page() {
			void body() throws Exception {
				// Setting two sub-keys on the user cookie sends them as one Set-Cookie, which the
				// Client keeps.
				HalcCollection user = (HalcCollection)Response.getCookies(str("user")).obj;
				user.setItem(str("name"), str("ann"));
				user.setItem(str("lang"), str("en"));
				Response.Write(str("set"));
			}
		});
		PAGES.put("/expires.asp", new Page() {
			void body() throws Exception {
				HalcWrap c = (HalcWrap)Response.getCookies(str("c")).obj;
				// The day number of the midnight (UTC) two days on from today's.
				c.setProp("Expires", DataOpt.newHalcType((int)(System.currentTimeMillis() / 86400000L) + 25569 + 2));
			}
		});
		PAGES.put("/getcookie.asp", new Page() {
			void body() throws Exception {
				// LANG finds the lang sub-key, HasKeys prints True, and a cookie never sent writes
				// nothing.
				HalcCollection user = (HalcCollection)Request.getCookies(str("user")).obj;
				Response.Write(user.getItem(str("name")));
				Response.Write(str("|"));
				Response.Write(user.getItem(str("LANG")));
				Response.Write(str("|"));
				Response.Write(((HalcWrap)user).getProp("HasKeys"));
				Response.Write(str("|"));
				Response.Write(Request.getCookies(str("missing")));
			}
		});
		PAGES.put("/session.asp", new Page() {
			void body() throws Exception {
				// Only a non-empty set parameter stores a value, so a plain visit shows what the
				// same session stored earlier.
				String set = PublicOpt.toString(Request.getQueryString(str("set")));
				if (set != null && set.length() > 0)
					Session.setItem(str("who"), str(set));
				Response.Write(str("who=" + PublicOpt.toString(Session.getItem(str("WHO")))));
			}
		});
		PAGES.put("/counter.asp", new Page() {
			void body() throws Exception {
				Application.Lock();
				// An unset hits converts to 0, so the first visit writes 1; Lock and Unlock
				// surround the read and the write.
				int n = PublicOpt.toInt(Application.getItem(str("hits")));
				Application.setItem(str("hits"), DataOpt.newHalcType(n + 1));
				Application.Unlock();
				Response.Write(Application.getItem(str("HITS")));
			}
		});
		PAGES.put("/buffer.asp", new Page() {
			void body() throws Exception {
				Response.Write(str("a"));
				// Clear drops the buffered "a" and End stops the page, so "c" is never written and
				// the body is "btext/html".
				Response.Clear();
				Response.Write(str("b"));
				Response.Write(Response.getProp("ContentType"));
				Response.End();
				Response.Write(str("c"));
			}
		});
		PAGES.put("/redirect.asp", new Page() {
			void body() throws Exception {
				Response.Write(str("before"));
				// Redirect drops "before" and stops the page, leaving an empty body, status 302
				// and a Location ending in /app/target.asp.
				Response.Redirect(str("/app/target.asp"));
				Response.Write(str("after"));
			}
		});
		PAGES.put("/dir/server.asp", new Page() {
			void body() throws Exception {
				// HTMLEncode escapes < > " and &; URLEncode gives + for a space and %2E %2D %5F
				// for . - _; MapPath resolves a relative path against the page's directory and "/"
				// against the root.
				Response.Write(Server.HTMLEncode(str("<a href=\"x\">&</a>")));
				Response.Write(str("|"));
				Response.Write(Server.URLEncode(str("a b.c-d_e")));
				Response.Write(str("|"));
				Response.Write(Server.MapPath(str("img/x.gif")));
				Response.Write(str("|"));
				Response.Write(Server.MapPath(str("/")));
			}
		});
		PAGES.put("/dir/transfer.asp", new Page() {
			void body() throws Exception {
				// the response that setBuiltInObj gives the Server object behind the licence check
				java.lang.reflect.Field objRes = server.class.getDeclaredField("objRes");
				objRes.setAccessible(true);
				objRes.set(Server, Response);
				Server.Transfer(str("none.txt"));
				Response.Write(str("after"));
			}
		});
		PAGES.put("/dir/vars.asp", new Page() {
			void body() throws Exception {
				// NO_SUCH_VAR yields an empty string, so the body ends with ";;".
				String names[] = { "SCRIPT_NAME", "SERVER_ADDR", "REQUEST_METHOD", "QUERY_STRING", "NO_SUCH_VAR" };
				for (int i = 0; i < names.length; i++)
					Response.Write(str(PublicOpt.toString(Request.getServerVariables(str(names[i]))) + ";"));
			}
		});
		PAGES.put("/appset.asp", new Page() {
			void body() throws Exception {
				Application.Lock();
				Application.setItem(str("color"), str("red"));
				Application.Unlock();
				Response.Write(str("stored"));
			}
		});
		PAGES.put("/appget.asp", new Page() {
			void body() throws Exception {
				Response.Write(Application.getItem(str("Color")));
				Response.Write(str("|"));
				// Count is 1 because only color was stored in that new database.
				Response.Write(((HalcWrap)Application.getContents().obj).getProp("Count"));
			}
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		jetty.stop();
	}

	/** A browser: keeps the cookies it is sent. */
	static class Client {
		/**
		 * Each cookie name keeps its latest value, and every fetch sends them all in one Cookie
		 * header.
		 */
		Map<String, String> cookies = new HashMap<String, String>();
		int status;
		String location;

		String fetch(String host, String path, String form) throws IOException {
			HttpURLConnection c = (HttpURLConnection)new URL("http://" + host + ":" + port + path).openConnection();
			// Redirects are not followed, so the 302 and its Location stay visible.
			c.setInstanceFollowRedirects(false);
			StringBuilder cookie = new StringBuilder();
			for (Iterator<Map.Entry<String, String>> it = cookies.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> e = it.next();
				cookie.append(cookie.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(e.getValue());
			}
			if (cookie.length() > 0)
				c.setRequestProperty("Cookie", cookie.toString());
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = c.getOutputStream();
				out.write(form.getBytes("ISO-8859-1"));
				out.close();
			}
			status = c.getResponseCode();
			location = c.getHeaderField("Location");
			List<String> set = c.getHeaderFields().get("Set-Cookie");
			if (set != null)
				for (String s : set) {
					// Only the name=value part before the first ';' is kept; attributes such as
					// Max-Age are dropped.
					String pair = s.split(";")[0];
					int eq = pair.indexOf('=');
					cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
				}
			// At status 400 and above the body comes from the error stream, which may be null,
			// hence the null check in the loop.
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte buf[] = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			// ISO-8859-1 maps each byte to one char, so the body compares exactly as written.
			return body.toString("ISO-8859-1");
		}

		String get(String path) throws IOException {
			return fetch("127.0.0.1", path, null);
		}
	}

	@Test
	public void licenceRefusalEndsTheResponseBeforeThePage() throws Exception {
		Client c = new Client();
		// The refusal leaves an empty body yet status 200.
		assertEquals("", c.get("/app/licence.asp"));
		assertEquals(200, c.status);
	}

	@Test
	public void queryStringAndFormValues() throws Exception {
		// A non-null form sends a POST; b=x+y%21 decodes to "x y!".
		String body = new Client().fetch("127.0.0.1", "/app/dir/values.asp?a=1&a=2&b=x+y%21", "c=3&c=4");
		assertEquals("1, 2|x y!||3, 4|", body);
	}

	@Test
	public void cookieSubKeysSetOnOneRequestAreReadOnTheNext() throws Exception {
		Client c = new Client();
		assertEquals("set", c.get("/app/setcookie.asp"));
		assertEquals("ann|en|True|", c.get("/app/getcookie.asp"));
	}

	@Test
	public void cookieExpiresOnTheDayGiven() throws Exception {
		String set = new URL("http://127.0.0.1:" + port + "/app/expires.asp").openConnection().getHeaderField("Set-Cookie");
		// Expires is midnight two days ahead, so Max-Age lies between one and two days; at 18:00
		// UTC it would be 30 hours, 108000 seconds.
		long maxAge = Long.parseLong(set.replaceAll(".*Max-Age=(\\d+).*", "$1"));
		assertTrue(set, maxAge > 86400 && maxAge <= 2 * 86400);
	}

	@Test
	public void sessionContentsBelongToOneClient() throws Exception {
		Client ann = new Client();
		Client bob = new Client();
		// Ann's second request finds her value through her session cookie, while Bob's client has
		// no cookie and sees an empty value.
		assertEquals("who=ann", ann.get("/app/session.asp?set=ann"));
		assertEquals("who=ann", ann.get("/app/session.asp"));
		assertEquals("who=", bob.get("/app/session.asp"));
	}

	@Test
	public void applicationContentsAreSharedByAllClients() throws Exception {
		// Two clients with no shared cookies see the count rise, so the value lives in
		// Application, not Session.
		assertEquals("1", new Client().get("/app/counter.asp"));
		assertEquals("2", new Client().get("/app/counter.asp"));
	}

	@Test
	public void responseBufferClearEndAndRedirect() throws Exception {
		Client c = new Client();
		assertEquals("btext/html", c.get("/app/buffer.asp"));
		assertEquals("", c.get("/app/redirect.asp"));
		assertEquals(302, c.status);
		assertTrue(c.location, c.location.endsWith("/app/target.asp"));
	}

	@Test
	public void serverEncodingAndMapPath() throws Exception {
		String body = new Client().get("/app/dir/server.asp");
		String dir = new File(root, "dir").getPath();
		assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&lt;/a&gt;|a+b%2Ec%2Dd%5Fe|"
				+ dir + File.separator + "img" + File.separator + "x.gif|" + root.getPath(), body);
		assertEquals("Server Object", new Client().get("/app/dir/transfer.asp"));
	}

	@Test
	public void serverVariables() throws Exception {
		// Asked on 127.0.0.2, so the server's address differs from the client's (127.0.0.1).
		String body = new Client().fetch("127.0.0.2", "/app/dir/vars.asp?q=1", null);
		// SCRIPT_NAME includes the context path and QUERY_STRING has no "?".
		assertEquals("/app/dir/vars.asp;127.0.0.2;GET;q=1;;", body);
	}

	@Test
	public void transactionalPagesCallTheirObjectContext() throws Exception {
		PageTestSupport t = new PageTestSupport();
		// Each page's text is expected after its ObjectContext calls; the server PageTestSupport
		// starts is stopped in finally.
		t.write("req.asp", "<%@ TRANSACTION=Required %><% ObjectContext.SetAbort\nObjectContext.SetComplete %>req");
		t.write("not.asp", "<%@ TRANSACTION=Not_Supported %><% ObjectContext.SetAbort %>not");
		t.page("req.asp");
		t.page("not.asp");
		try {
			assertEquals("req|not", t.get("/req.asp") + "|" + t.get("/not.asp"));
		} finally {
			t.stop();
		}
	}

	@Test
	public void applicationContentsSharedThroughTheDatabaseTable() throws Exception {
		// A product home whose settings turn load balancing on, over an H2 database.
		File home = Files.createTempDirectory("asphome").toFile();
		new File(home, "properties").mkdir();
		FileWriter w = new FileWriter(new File(home, "properties/applications.properties"));
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections, so both
		// contexts reach the same ASP_APP table.
		w.write("loadbalance=true\nloadbalance.driver=org.h2.Driver\n"
				+ "loadbalance.url=jdbc:h2:mem:aspapp;DB_CLOSE_DELAY=-1\nloadbalance.table=ASP_APP\n");
		w.close();
		// Saved so finally restores it and later tests see the shipped home.
		String shipped = System.getProperty("iasp.home");
		System.setProperty("iasp.home", home.getPath());
		// Two servers of one application, each with its own Application object.
		Server two = new Server(0);
		// Two contexts in one server give two PageServlets and two Application objects; a value
		// stored via /one and read on /two shows sharing through the table.
		org.eclipse.jetty.server.handler.HandlerCollection handlers = new org.eclipse.jetty.server.handler.HandlerCollection();
		handlers.addHandler(context("/one"));
		handlers.addHandler(context("/two"));
		two.setHandler(handlers);
		two.start();
		try {
			int p = ((ServerConnector)two.getConnectors()[0]).getLocalPort();
			Client c = new Client();
			assertEquals("stored", fetchOn(c, p, "/one/appset.asp"));
			assertEquals("red|1", fetchOn(c, p, "/two/appget.asp"));
		} finally {
			two.stop();
			System.setProperty("iasp.home", shipped);
		}
	}

	/**
	 * Points the static port at the second server for one call and restores it in finally, so
	 * other calls still reach jetty.
	 */
	private static String fetchOn(Client c, int p, String path) throws IOException {
		int saved = port;
		port = p;
		try {
			return c.get(path);
		} finally {
			port = saved;
		}
	}
}
