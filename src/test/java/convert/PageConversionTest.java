package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A page of each language converted, compiled and run in Jetty behind the licence check.
 */
public class PageConversionTest {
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
		pages.write("vbs.asp", "<html><!--#include file=\"inc.asp\"-->\n"
				+ "<% Option Explicit\n"
				+ "Dim a(2), i, s, total, item\n"
				+ "Class Box\n Private v\n Public Property Get Size\n  Size = v\n End Property\n"
				+ " Public Property Let Size(x)\n  v = x\n End Property\nEnd Class\n"
				+ "Sub AddTo(ByRef t, ByVal n)\n t = t + n\n n = 0\nEnd Sub\n"
				+ "For i = 0 To 2\n a(i) = Twice(i + 1)\nNext\n"
				+ "total = 0\n"
				+ "For Each item In a\n AddTo total, item\nNext\n"
				+ "Dim b : Set b = New Box\n b.Size = 7\n"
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
		assertTrue(html, html.contains("<b>twelve-err11</b>"));
		assertTrue(html, html.contains("<i>7,BCD,hey</i></html>"));
	}
}
