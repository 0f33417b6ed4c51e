/*
 * Most tests write an .asp source through the shared PageTestSupport, pass it to page and then
 * request its URL, checking the returned body for the values the script should compute. The
 * support object is built once before all tests and stopped after them, so the tests that use it
 * share it and each writes under its own file name. The remaining tests call HostLoad, IjsEngine
 * or convertGlobal directly to check error reports and the objects of global.asa.
 */
package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import convert.iasp.host.HostLoad;
import convert.iasp.host.LoadScriptExcep;
import convert.iasp.host.ScriptHost;
import convert.iasp.ijs.IjsEngine;
import runtime.halccom.AspPageServlet;

/**
 * A page of each language converted, compiled and run in Jetty behind the licence check; then the
 * loader's and compilers' rules and error paths.
 */
public class PageConversionTest {
	/**
	 * Created in start and stopped in stop, once for the whole class rather than per test.
	 */
	static PageTestSupport pages;

	@BeforeClass
	public static void start() throws Exception {
		pages = new PageTestSupport();
	}

	@AfterClass
	public static void stop() throws Exception {
		pages.stop();
	}

	@Test
	public void vbscriptPage() throws Exception {
		pages.write("inc.asp", "<% Function Twice(ByVal n)\n Twice = n * 2\nEnd Function %>");
		// The page covers arrays, a class with Property Get and Let, ByRef and ByVal arguments,
		// With, Select Case, Do While and On Error Resume Next; the bare second include directive
		// stays in a page that must still run.
		pages.write("vbs.asp", "<html><!--#include file=\"inc.asp\"--><!--#include -->\n"
				+ "<% Option Explicit\n"
				+ "Dim a(2), i, s, total, item\n"
				+ "Class Box\n Private v\n Public Property Get Size\n  Size = v\n End Property\n"
				+ " Public Property Let Size(x)\n  v = x\n End Property\nEnd Class\n"
				+ "Sub AddTo(ByRef t, ByVal n)\n t = t + n\n n = 0\nEnd Sub\n"
				+ "For i = 0 To 2\n a(i) = Twice(i + 1)\nNext\n"
				+ "total = 0\n"
				+ "For Each item In a\n AddTo total, item\nNext\n"
				+ "Dim b : Set b = New Box\n b.Size = 7\n"
				+ "With b\n .Size = .Size + 1\nEnd With\n"
				+ "Select Case total\n Case 12\n s = \"twelve\"\n Case Else\n s = \"other\"\nEnd Select\n"
				+ "i = 0\nDo While i < 3\n i = i + 1\nLoop\n"
				+ "On Error Resume Next\n"
				+ "i = 1 / 0\n"
				+ "If Err.Number <> 0 Then s = s & \"-err\" & Err.Number\n"
				+ "On Error Goto 0\n"
				+ "%>\n<b><%= s %></b><i><%= b.Size & \",\" & UCase(Mid(\"abcdef\", 2, 3)) & \",\" & Request.QueryString(\"q\") %></i></html>");
		pages.page("vbs.asp");
		String html = pages.get("/vbs.asp?q=hey");
		assertTrue(html, html.startsWith("<html>"));
		// The first loop fills a(0..2) with Twice(1..3), that is 2, 4 and 6, which AddTo adds into
		// total through ByRef, giving 12 and so "twelve"; 1 / 0 under Resume Next leaves
		// Err.Number at 11, which appends "-err11".
		assertTrue(html, html.contains("<b>twelve-err11</b>"));
		// Size is set to 7 and raised by one inside With, giving 8; Mid("abcdef", 2, 3) is "bcd",
		// upper-cased to "BCD"; "hey" comes from q in the request's query string.
		assertTrue(html, html.contains("<i>8,BCD,hey</i></html>"));
	}

	@Test
	public void jscriptPage() throws Exception {
		pages.write("js.asp", "<%@ LANGUAGE=\"JScript\" %><ul>\n"
				+ "<% var total = 0;\n"
				+ "function add(n) { total += n; return total; }\n"
				+ "var o = { name: \"x\", size: 2 };\n"
				+ "var a = [3, 1, 2];\n"
				+ "for (var i = 0; i < a.length; i++) add(a[i]);\n"
				+ "var keys = \"\";\n"
				+ "for (var k in o) keys += k;\n"
				+ "var w = \"\";\n"
				+ "while (w.length < 3) w += \"w\";\n"
				+ "switch (total) { case 6: w += \"six\"; break; default: w += \"?\"; }\n"
				+ "try { throw \"boom\"; } catch (e) { w += e; }\n"
				+ "var d = new Date(2000, 0, 31);\n"
				+ "var re = /b(o+)m/;\n"
				+ "%><li><%= total %></li><li><%= keys %></li><li><%= w %></li>"
				+ "<li><%= \"Hello\".substring(1, 3).toUpperCase() + Math.max(4, 7) + d.getMonth() + re.exec(\"xboom\") %></li>"
				+ "<li><%= Request.QueryString(\"q\") %></li></ul>");
		pages.page("js.asp");
		String html = pages.get("/js.asp?q=hey");
		// add sums 3, 1 and 2 to 6; for-in yields name then size; w is "www" after the while, gets
		// "six" from case 6 and "boom" from the catch; "Hello".substring(1, 3) is "el",
		// upper-cased "EL", then 7 from Math.max, 0 for January from getMonth, and the exec match
		// ["boom", "oo"] joined as "boom,oo".
		assertEquals(html, "<ul>\n<li>6</li><li>namesize</li><li>wwwsixboom</li><li>EL70boom,oo</li><li>hey</li></ul>", html.trim());
	}

	@Test
	public void jscriptSwitchCaseWithSeveralLabels() throws Exception {
		// v is 3, which matches the last of three labels on one clause, so case 1 and case 2 must
		// fall through to the same body.
		pages.write("labels.asp", "<%@ LANGUAGE=\"JScript\" %><% var v = 3;\n"
				+ "switch (v) {\ncase 0: Response.Write(\"zero\"); break;\ncase 1: case 2: case 3: Response.Write(\"three\"); break;\n}\n%>");
		pages.page("labels.asp");
		assertEquals("three", pages.get("/labels.asp").trim());
	}

	/**
	 * The timeout turns a loop whose continue never reaches the next pass into a failure instead
	 * of a hung build.
	 */
	@Test(timeout = 60000)
	public void jscriptContinueInsideSwitchGoesOnWithTheLoop() throws Exception {
		pages.write("cont.asp", "<%@ LANGUAGE=\"JScript\" %><% var s = \"\";\n"
				+ "for (var i = 0; i < 4; i++) {\nswitch (i) {\ncase 1: continue;\ndefault: s += i;\n}\ns += \";\";\n}\n"
				+ "outer: for (var j = 0; j < 2; j++) {\nfor (var k = 0; k < 2; k++) {\nif (k == 1) continue outer;\ns += j;\n}\n}\n"
				+ "Response.Write(s);\n%>");
		pages.page("cont.asp");
		// i = 1 continues past the switch and skips its ";", giving "0;2;3;"; in the labelled
		// loops k = 1 jumps to the next j, so only k = 0 appends j, adding "01".
		assertEquals("0;2;3;01", pages.get("/cont.asp").trim());
	}

	@Test
	public void mixedPage() throws Exception {
		// A server-side JScript block declares functions that the VBScript block calls, once with
		// Call and once as an argument to Response.Write, so both languages share one page.
		pages.write("mixed.asp", "<script language=\"JScript\" runat=\"server\">\n"
				+ "function greet(who) { return \"hi \" + who; }\nfunction hello() { Response.Write(\"hello \"); }\n"
				+ "</script>\n<% Call hello()\nResponse.Write greet(\"vb\") %>");
		pages.page("mixed.asp");
		assertEquals("hello hi vb", pages.get("/mixed.asp").trim());
	}

	@Test
	public void serverScriptTagWithLineBreakAfterItsName() throws Exception {
		// The line break sits between script and its attributes; the "." after the closing tag is
		// page text and follows the script's output.
		pages.write("scriptnl.asp", "<script\nlanguage=\"JScript\" runat=\"server\">\nResponse.Write(\"run\");\n</script>.");
		pages.page("scriptnl.asp");
		assertEquals("run.", pages.get("/scriptnl.asp").trim());
	}

	@Test
	public void jscriptConditionalCompilation() throws Exception {
		// @set gives @v the value 2, so the @if clause runs and the @else clause is dropped.
		pages.write("cc.asp", "<%@ LANGUAGE=\"JScript\" %><%\n@set @v = 2\n@if (@v == 2)\nResponse.Write(\"two\");\n"
				+ "@else\nResponse.Write(\"other\");\n@end\n%>");
		pages.page("cc.asp");
		assertEquals("two", pages.get("/cc.asp").trim());
	}

	@Test
	public void jscriptConditionalCompilationNestedInSkippedClause() throws Exception {
		// The inner @if...@end sits in the skipped @else; if its @end closed the outer clause, "c"
		// would be written after "a".
		pages.write("ccnest.asp", "<%@ LANGUAGE=\"JScript\" %><%\n@set @v = 2\n@if (@v == 2)\nResponse.Write(\"a\");\n"
				+ "@else\n@if (@v == 2)\nResponse.Write(\"b\");\n@end\nResponse.Write(\"c\");\n@end\n%>");
		pages.page("ccnest.asp");
		assertEquals("a", pages.get("/ccnest.asp").trim());
	}

	@Test
	public void missingIncludeIsReportedWithItsNumberAndLine() throws Exception {
		File f = pages.write("noinc.asp", "a\n<!--#include file=\"nothere.inc\"-->b");
		// Loads the page without the server: HostLoad gets its own ScriptHost and parses the file
		// by path.
		HostLoad load = new HostLoad("/noinc.asp");
		load.setScriptHost(new ScriptHost("_noinc"));
		try {
			load.parse(f.getPath());
			// Reached only if parse returns instead of throwing LoadScriptExcep.
			fail("parsed");
		} catch (LoadScriptExcep e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ASP 0126"));
			assertTrue(e.getMessage(), e.getMessage().contains("/noinc.asp</font><font face=\"Arial\" size=2>, line 2"));
			assertTrue(e.getMessage(), e.getMessage().contains("'nothere.inc' was not found"));
		}
	}

	@Test
	public void jscriptSyntaxErrorIsReported() throws Exception {
		// Collects whatever the engine writes to the response, which is where the error report is
		// expected.
		final ByteArrayOutputStream errors = new ByteArrayOutputStream();
		final ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) { errors.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) {}
		};
		// A proxy response whose getOutputStream hands back the stream above; every other method
		// returns null, which for a method with a primitive return type would raise
		// NullPointerException in the caller.
		HttpServletResponse response = (HttpServletResponse)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						return m.getName().equals("getOutputStream") ? out : null;
					}
				});
		IjsEngine engine = new IjsEngine(response, "_bad", false);
		engine.addScriptCommand(new StringBuffer("var a = 1;\nvar b = (2;\n"), 1, "bad.asp");
		// LoadScripts returns false when the script fails to compile, and by then the report must
		// already be in the output stream.
		assertFalse(engine.LoadScripts());
		assertTrue(errors.toString(), errors.toString().contains("'800a03ee'"));
		assertTrue(errors.toString(), errors.toString().contains("Expected ')'"));
		assertTrue(errors.toString(), errors.toString().contains("bad.asp,line 2"));
	}

	@Test
	public void pageUsesTheObjectsOfGlobalAsa() throws Exception {
		// Declares an application-scope Scripting.Dictionary with the id catalog, which the page
		// then uses without declaring it.
		File global = pages.write("app/global.asa", "<OBJECT RUNAT=Server SCOPE=Application ID=catalog PROGID=\"Scripting.Dictionary\"></OBJECT>\n");
		// As the desktop converts a folder: global.asa first, then each page with a new convertasp.
		new synetix.convertasp().convertGlobal(global.getPath(), "app", pages.out.getPath());
		// The test expects compile to return null for the generated global class before the page
		// is built.
		assertNull(pages.compile(new File(pages.out, "app/global.java")));
		pages.write("app/cat.asp", "<% catalog.Add \"apple\", 3 %><%= catalog(\"apple\") %>");
		pages.page("app/cat.asp");
		// The application servlet hands its Application to global.asa's class before the licence check.
		URLClassLoader loader = new URLClassLoader(new URL[] { pages.out.toURI().toURL() }, getClass().getClassLoader());
		((AspPageServlet) loader.loadClass("app.global").newInstance()).setApplication(pages.Application);
		// The page adds apple with 3 to catalog and writes catalog("apple"), so "3" shows that the
		// page reached the Application's dictionary.
		assertEquals("3", pages.get("/app/cat.asp").trim());
	}

	@Test
	public void vbscriptDynamicArrayAndConstantConditions() throws Exception {
		// ReDim turns the empty dynamic array into one with bounds 0 to 2.
		pages.write("dynarr.asp", "<% Dim b()\nReDim b(2)\nb(1) = \"x\"\n"
				+ "If True Then\n Response.Write b(1) & UBound(b)\nEnd If\nDo While False\nLoop %>");
		pages.page("dynarr.asp");
		// b(1) is "x" and UBound(b) is 2; If True always runs its body and Do While False never
		// does.
		assertEquals("x2", pages.get("/dynarr.asp").trim());
	}

	@Test
	public void jscriptCallsVbscriptFunction() throws Exception {
		pages.write("jsvbs.asp", "<%@ LANGUAGE=\"JScript\" %><script runat=server language=vbscript>\n"
				+ "Function Twice(n)\n Twice = n * 2\nEnd Function\n</script>\n"
				+ "<% function show() { Response.Write(Twice(4)); }\nshow(); %>");
		pages.page("jsvbs.asp");
		// The VBScript block defines Twice and a JScript function calls it, so 4 doubled gives 8.
		assertEquals("8", pages.get("/jsvbs.asp").trim());
	}

	@Test
	public void jscriptSortWithCompareFunction() throws Exception {
		// byNumber orders numerically; the default sort compares as strings and would give
		// "1,10,25,9".
		pages.write("sortcmp.asp", "<%@ LANGUAGE=\"JScript\" %><% function byNumber(x, y) { return x - y; }\n"
				+ "var a = [10, 9, 25, 1];\na.sort(byNumber);\nResponse.Write(a.join(\",\")); %>");
		pages.page("sortcmp.asp");
		assertEquals("1,9,10,25", pages.get("/sortcmp.asp").trim());
	}

	@Test
	public void jscriptNestedObjectLiteral() throws Exception {
		pages.write("nested.asp", "<%@ LANGUAGE=\"JScript\" %><% var o = {a:1, inner:{v:\"deep\"}, b:2};\n"
				+ "Response.Write(o.a + \",\" + o.inner.v + \",\" + o.b + \",\" + o.inner.a); %>");
		pages.page("nested.asp");
		// The inner literal closes before b:2, so b stays on the outer object, and o.inner has no
		// a, which JScript shows as "undefined".
		assertEquals("1,deep,2,undefined", pages.get("/nested.asp").trim());
	}
}
