/*
 * Drives the convlist window through actionPerformed with the same events its controls send, and
 * checks the files written to a temporary output folder and the lines in convlist's static
 * javalist and outputlist. Each test gets fresh src and out folders and a new window, created
 * before it and disposed after it. convertFolder is the shared step: it starts the folder
 * conversion, answers the confirmation box from a second thread, and waits for the conversion
 * threads before the test reads any file. Later steps, such as the compile and the JSP checks,
 * work on the files that conversion left in out.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The desktop window's ASP jobs, driven as its controls drive them (needs a display; CI runs it
 * under Xvfb): Convert ASP on a folder through ASPtoJavaThread and synetix.convertasp, Compile Java
 * through the compiler stand-in, and ASP to JSP.
 */
public class ConvlistTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private convlist window;
	private File src;
	private File out;
	/**
	 * Written by the test thread once the click returns and read by the answering thread; volatile
	 * makes that write visible so the answering loop stops.
	 */
	private volatile boolean clicked;

	@Before
	public void openWindow() throws Exception {
		src = tmp.newFolder("src");
		out = tmp.newFolder("out");
		window = new convlist();
		window.dirlist.setPath(out.getPath());
		window.addProgramFile(window.dirlist, window.dirlist.getPath());
		window.srcdirlist.setPath(src.getPath());
		window.addProgramFile(window.srcdirlist, window.srcdirlist.getPath());
	}

	@After
	public void closeWindow() {
		window.dispose();
	}

	private void write(File f, String text) throws Exception {
		// Creates absent parent folders first, so paths such as sub/two.asp can be written.
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/**
	 * A click on Convert ASP with the source directory chosen, answering Yes to its question; then
	 * waits for the page threads it started.
	 */
	private void convertFolder() throws Exception {
		window.isallasp = true;
		// Reset before the answering thread starts, since a true left from an earlier call would
		// end its loop at once.
		clicked = false;
		Thread answer = new Thread() {
			public void run() {
				// Presses Yes on the question box each time it is seen, until the click has returned.
				while (!clicked) {
					for (Window w : Window.getWindows())
						if (w instanceof MsgBox && w.isShowing())
							((MsgBox) w).actionPerformed(new ActionEvent(new Button("Yes"), ActionEvent.ACTION_PERFORMED, ""));
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answer.start();
		// Blocks until the click's handler returns; the question box it shows is answered by the
		// other thread in the meantime.
		window.actionPerformed(new ActionEvent(window.ASPtoJava, ActionEvent.ACTION_PERFORMED, ""));
		// Only after the handler has returned may the answering thread stop; join then waits for
		// its last pass.
		clicked = true;
		answer.join();
		// The pages convert in ASPtoJavaThread instances, so each live one is joined, up to 60
		// seconds each, before any file is read.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof convlist.ASPtoJavaThread)
				t.join(60000);
	}

	private static List<String> items(java.awt.List list) {
		// Wraps the array from getItems so the tests can use contains and indexOf.
		return Arrays.asList(list.getItems());
	}

	@Test
	public void convertAspFolderWritesServletGlobalAndPagesAndListsFailures() throws Exception {
		// Besides the Application object, global.asa defines Application_OnStart; the pages cover
		// a nested folder, a conversion error and two names sharing the _x suffix.
		write(new File(src, "global.asa"), "<OBJECT RUNAT=\"Server\" SCOPE=\"Application\" ID=\"dict\" PROGID=\"Scripting.Dictionary\"></OBJECT>\n"
				+ "<SCRIPT LANGUAGE=\"VBScript\" RUNAT=\"Server\">\n"
				+ "Sub Application_OnStart\n  Application(\"n\") = 0\nEnd Sub\n</SCRIPT>\n");
		write(new File(src, "one.asp"), "<html><body><% Response.Write \"one\" %></body></html>\n");
		write(new File(src, "sub/two.asp"), "<p><%= 1 + 1 %></p>\n");
		// The If has no End If, so this page fails to convert and must leave no _bad.java behind.
		write(new File(src, "bad.asp"), "<% If x = 1 Then\n  Response.Write \"no end\"\n%>\n");
		write(new File(src, "a_x.asp"), "<p>a</p>\n");
		write(new File(src, "b_x.asp"), "<p>b</p>\n");
		// As Option's OK leaves it: the text of an empty field.
		window.optiondialog2.packagename = new String("");

		convertFolder();

		assertTrue(new File(out, "Application1Servlet.java").isFile());
		String global = new String(Files.readAllBytes(new File(out, "Application1/global.java").toPath()));
		// The dict object of global.asa appears as one {id, progid} pair in the generated global
		// class.
		assertTrue(global, global.contains("_ApplicationStatic = {{\"dict\",\"Scripting.Dictionary\"}};"));
		assertTrue(new File(out, "_one.java").isFile());
		String two = new String(Files.readAllBytes(new File(out, "sub/_two.java").toPath()));
		// A page in sub gets the folder name as its package while the package field is empty.
		assertTrue(two.startsWith("package sub;"));
		assertFalse(new File(out, "_bad.java").exists());
		// a_x and b_x each keep their own text in their own output file.
		assertTrue(read("_a_x.java").contains("<p>a</p>") && read("_b_x.java").contains("<p>b</p>"));

		List<String> files = items(convlist.javalist);
		assertTrue(files.toString(), files.containsAll(Arrays.asList("Application1Servlet.java", "_one.java", "_two.java")));
		assertFalse(files.contains("_bad.java"));
		List<String> output = items(convlist.outputlist);
		assertTrue(output.toString(), output.contains("Convert bad.asp failed"));
		int failed = output.indexOf("Convert bad.asp failed");
		// The line just before the failure names the file and line of the error.
		assertTrue(output.get(failed - 1), output.get(failed - 1).contains("bad.asp , line"));
		// One failed page makes the whole run end with the failure summary.
		assertEquals("Convert ASP-Files failed", output.get(output.size() - 1));
	}

	@Test
	public void fileSearchPassesOverADirectoryItCannotList() throws Exception {
		// A File whose list returns null, as File.list does for a folder that cannot be read;
		// find_file must then return null rather than throw.
		File unreadable = new File(src.getPath()) {
			public String[] list() {
				return null;
			}
		};
		assertEquals(null, runasp.find_file(unreadable, "IEXPLORE.EXE"));
	}

	@Test
	public void compileJavaCompilesTheConvertedFilesWithItsMessagesInTheOutput() throws Exception {
		write(new File(src, "one.asp"), "<html><body><%= Now %></body></html>\n");
		convertFolder();
		// A file the compiler rejects, to see its message reach the output list.
		write(new File(out, "Broken.java"), "class Broken { int x = ; }\n");

		// window.run is the Compile Java control; it compiles the converted files together with
		// Broken.java.
		window.actionPerformed(new ActionEvent(window.run, ActionEvent.ACTION_PERFORMED, ""));

		assertTrue(new File(out, "_one.class").isFile());
		assertTrue(new File(out, "Application1Servlet.class").isFile());
		List<String> output = items(convlist.outputlist);
		// Broken.java alone is enough for the run to end with the failure line.
		assertTrue(output.toString(), output.get(output.size() - 1).equals("Compile Java-Files failed"));
		// Set if any output line carries the compiler's file:line error prefix for Broken.java.
		boolean message = false;
		for (String line : output)
			message |= line.contains("Broken.java:1: error");
		assertTrue(output.toString(), message);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(out, name).toPath()));
	}

	private static void inOrder(String text, String... parts) {
		// Each part is searched from the end of the previous match, so parts must appear in the
		// given order without overlapping; for "abab" with "ab", "ab" the second search starts at
		// 2 and finds it at 2.
		int at = 0;
		for (String part : parts) {
			at = text.indexOf(part, at);
			assertTrue(part + " in order in\n" + text, at >= 0);
			at += part.length();
		}
	}

	@Test
	public void aspToJspWritesTheJspOfThePage() throws Exception {
		write(new File(src, "page.asp"), "<html><body>\n<% Sub Greet(who)\n  Response.Write \"hello \" & who\nEnd Sub\n"
				+ "Function Twice(x)\n  Response.Write \"t\"\n  Twice = x * 2\nEnd Function %>\n<p>Value: <%= n * 7 %></p>\n"
				+ "<p>sub: <% Greet \"ann\" %></p>\n<p>fn: <%= Twice(3) %></p>\n"
				+ "<% For i = 1 To 3 %><li><%= i %></li><% Next %>\n"
				+ "<% If n > 1 Then %><b>big</b><% Else %><i>small</i><% End If %>\n</body></html>\n");
		write(new File(src, "js.asp"), "<%@ LANGUAGE=\"JScript\" %><% function greet(who) { Response.Write(\"hi \" + who); } %>\n"
				+ "<p>fn: <% greet(\"bob\"); %></p>\n<% var n = 2; if (n > 1) { %><b>big</b><% } else { %><i>small</i><% }\n"
				+ "for (var i = 0; i < 3; i++) { %><li><%= i %></li><% } %>\n");
		write(new File(src, "row.asp"), "<html><body>\n<p>top</p>\n<% Sub Row(x) %>\n<tr><td>cell <%= x %></td></tr>\n<% End Sub %>\n"
				+ "<table>\n<% Row 1 %>\n<% Row 2 %>\n</table>\n<p>bottom <%= 2 + 5 %></p>\n</body></html>\n");
		write(new File(src, "jsrow.asp"), "<%@ LANGUAGE=\"JScript\" %><html><body>\n<p>top</p>\n<% function row(x) { %><tr><td>cell <%= x %></td></tr><% } %>\n"
				+ "<table>\n<% row(1); row(2); %>\n</table>\n<p>bottom <%= 2 + 5 %></p>\n</body></html>\n");
		// Turns on the JSP output before the folder conversion, so each page also gets a .jsp.
		window.isasp2jsp = true;

		convertFolder();
		// The page's own blocks in order; the procedure's block comes through its calls.
		for (String name : new String[] {"row.jsp", "jsrow.jsp"}) {
			String rows = read(name);
			inOrder(rows, "<p>top</p>", "<table>", "<%=rs.get(counter++)%>  <%=rs.get(counter++)%>", "</table>\n<p>bottom ",
					"<%=rs.get(counter++)%></p>\n</body></html>");
			// Sub Row and function row write the cell, yet the .jsp holds only one recorded value
			// per call, two in the table, and none of the cell text.
			assertFalse(rows, rows.contains("cell"));
		}

		String jsp = read("page.jsp");
		// The .jsp names Application1Servlet, the application class the conversion writes.
		assertTrue(jsp, jsp.contains("class=\"Application1Servlet\""));
		// A call of one of the page's procedures is one value, at its place.
		assertTrue(jsp, jsp.contains("<p>sub:   <%=rs.get(counter++)%></p>\n<p>fn:   <%=rs.get(counter++)%></p>"));
		// The For loop becomes a Java loop driven by rs.getLoopCount and the If/Else a branch on
		// rs.getCondition, each with the page's HTML inside.
		inOrder(jsp, "<html><body>", "<p>Value: ", "<%=rs.get(counter++)%>", "</p>", "rs.getLoopCount()", "<li>",
				"<%=rs.get(counter++)%>", "</li>", "<% } %>", "<% if(rs.getCondition()){ %><b>big</b>", "<% } else {%><i>small</i>",
				"<% } %>", "</body></html>");
		// In js.asp the if comes before the for, so the condition parts precede the loop parts.
		inOrder(read("js.jsp"), "<p>fn:   <%=rs.get(counter++)%></p>", "<% if(rs.getCondition()){ %><b>big</b>",
				"<% } else {%><i>small</i>", "<% } %>", "rs.getLoopCount()", "<li>", "<%=rs.get(counter++)%>", "</li>", "<% } %>");
		// The page's Java records what the .jsp replays.
		inOrder(read("_page.java"), "Response.setMethodBegin();", "Greet(", "Response.setMethodEnd();",
				"Response.setMethodBegin();", "Response.Write(Twice(", "Response.setMethodEnd();", "Response.setLoopStart();",
				"__vbloop0++;", "Response.setLoopCount(__vbloop0);", "if(Response.setCondition(");
		// The JScript page records the same marks as _page.java, with invokeSelf for the call and
		// __jsloop0 as its loop counter.
		inOrder(read("_js.java"), "Response.setMethodBegin();", "invokeSelf(", "Response.setMethodEnd();",
				"if(Response.setCondition(", "Response.setLoopStart();", "__jsloop0++;", "Response.setLoopCount(__jsloop0);");
		// Generated .jsp files are listed in javalist beside the Java files.
		assertTrue(items(convlist.javalist).containsAll(Arrays.asList("Application1Servlet.java", "page.jsp", "js.jsp")));
	}

	@Test
	public void virtualIncludeIsFoundInTheIncludeFileDirectory() throws Exception {
		File inc = tmp.newFolder("inc");
		// The included code builds "foot" & "er", so the literal "foot" in the page's Java shows
		// the include was read.
		write(new File(inc, "footer.inc"), "<% Response.Write \"foot\" & \"er\" %>");
		// The virtual path starts with /parts, a folder that inc does not hold; footer.inc sits
		// directly in inc.
		write(new File(src, "page.asp"), "<html><!--#include virtual=\"/parts/footer.inc\"--></html>\n");
		// As Option's OK leaves it: the text of the Include File Directory field.
		window.optiondialog2.includepath = inc.getPath();

		convertFolder();

		String page = new String(Files.readAllBytes(new File(out, "_page.java").toPath()));
		assertTrue(page, page.contains("\"foot\""));
		List<String> output = items(convlist.outputlist);
		// With the include found, every page converts and the run ends with the success line.
		assertEquals(output.toString(), "Convert all ASP-Files successfully", output.get(output.size() - 1));
	}
}
