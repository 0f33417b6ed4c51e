/*
 * Writes one page that creates, fills, reads, updates and queries a table through ADO objects, has
 * PageTestSupport convert and compile it, and fetches it over HTTP. The expected text traces the
 * run: both rows in id order, then owl, the only name with id above 1 that is not dog, then two
 * True values from the failed statement under On Error Resume Next.
 */
package runtime.ADODB;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import convert.PageTestSupport;

/**
 * A VBScript page that uses ADO through the DSN of home/properties/ODBC.INI, with ADO's constants
 * from its type library, converted, compiled and run in Jetty behind the licence check.
 */
public class AdoPageTest
{
	@Test
	public void pageUsesConnectionRecordsetAndCommand() throws Exception
	{
		PageTestSupport pages = new PageTestSupport();
		// An empty file with this name is enough for the METADATA directive to make adOpenStatic
		// and adLockOptimistic known to the page.
		String typelib = pages.write("msado15.dll", "").getPath();
		pages.write("ado.asp", "<!--METADATA TYPE=\"typelib\" FILE=\"" + typelib + "\"-->\n<%\n"
			+ "Dim conn, rs, cmd\n"
			+ "Set conn = Server.CreateObject(\"ADODB.Connection\")\n"
			+ "conn.Open \"DSN=iasp\"\n"
			+ "conn.Execute \"CREATE TABLE pets (id INT PRIMARY KEY, name VARCHAR(20))\"\n"
			+ "conn.Execute \"INSERT INTO pets VALUES (1, 'cat')\"\n"
			+ "conn.Execute \"INSERT INTO pets VALUES (2, 'dog')\"\n"
			+ "Set rs = Server.CreateObject(\"ADODB.Recordset\")\n"
			+ "rs.Open \"SELECT * FROM pets ORDER BY id\", conn, adOpenStatic, adLockOptimistic\n"
			+ "Do While Not rs.EOF\n"
			+ "  Response.Write rs(\"id\") & \"=\" & rs(\"name\") & \";\"\n"
			+ "  rs.MoveNext\n"
			+ "Loop\n"
			+ "rs.AddNew\n"
			+ "rs(\"id\") = 3\n"
			+ "rs(\"name\") = \"owl\"\n"
			+ "rs.Update\n"
			+ "rs.Close\n"
			+ "Set cmd = Server.CreateObject(\"ADODB.Command\")\n"
			+ "Set cmd.ActiveConnection = conn\n"
			+ "cmd.CommandText = \"SELECT name FROM pets WHERE id > ? AND name <> ?\"\n"
			+ "Set rs = cmd.Execute(, Array(1, \"dog\"))\n"
			+ "Response.Write \"|\" & rs(\"name\")\n"
			+ "On Error Resume Next\n"
			+ "conn.Execute \"SELEC nonsense\"\n"
			+ "Response.Write \"|\" & (Err.Number <> 0) & \" \" & (Len(Err.Description) > 0)\n"
			+ "conn.Close\n"
			+ "%>");
		pages.page("ado.asp");
		// trim drops whitespace around the output, such as the newline between the METADATA line
		// and the script.
		assertEquals("1=cat;2=dog;|owl|True True", pages.get("/ado.asp").trim());
		pages.stop();
	}
}
