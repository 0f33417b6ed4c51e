package convert.iasp.vbs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import convert.pub.Source;

/**
 * The VBScript first pass (VbsLoader) as ScriptHost drives it: the script goes to VbsEngine,
 * LoadScripts runs the loader, convertScripts runs VbsParser on what the loader registered.
 */
public class VbsLoaderTest
{
	/** The error text the engine writes to the page's response. */
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();

	/**
	 * A dynamic proxy answers getOutputStream with a stream into errors and null for every other
	 * method, so all the engine writes ends up in errors.
	 */
	private HttpServletResponse response()
	{
		// isReady always true and an empty setWriteListener make the stream behave as a plain
		// blocking stream.
		final ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) { errors.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) {}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { HttpServletResponse.class }, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					return m.getName().equals("getOutputStream") ? out : null;
				}
			});
	}

	private VbsEngine engine(String script)
	{
		VbsEngine engine = new VbsEngine(response(), false);
		engine.addScriptCommand(new StringBuffer(script), 1, "page.asp");
		return engine;
	}

	/** The Java text of a converted script: fields, body, methods and inner classes. */
	private static String java(Source s)
	{
		// Parts are appended in this order, so the page text comes before the inner classes; the
		// class test splits the text on that.
		StringWriter w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);
		s.appendFields(pw);
		s.appendBody(pw);
		s.appendMethods(pw);
		s.WriteInnerClass(pw);
		pw.flush();
		return w.toString();
	}

	@Test
	public void optionExplicitRefusesOnlyUndeclaredNames()
	{
		VbsEngine engine = engine("Option Explicit\nDim a\na = 1\nb = 2\n");
		// LoadScripts accepts the undeclared b; the Option Explicit error only appears in
		// convertScripts, which then returns null.
		assertTrue(engine.LoadScripts());
		assertNull(engine.convertScripts());
		String message = errors.toString();
		assertTrue(message, message.contains("Variable is undefined: 'b'"));
		assertTrue(message, message.contains("line 4"));
	}

	@Test
	public void classMembersGoToTheClassNotThePage()
	{
		VbsEngine engine = engine("Dim p\n"
			+ "Class Person\n"
			+ "  Private mName\n"
			+ "  Public Property Get Name\n    Name = mName\n  End Property\n"
			+ "  Public Property Let Name(v)\n    mName = v\n  End Property\n"
			+ "  Public Function Greet(ByVal other)\n    Greet = other & mName\n  End Function\n"
			+ "End Class\n"
			+ "Set p = New Person\np.Name = \"Bob\"\nResponse.Write p.Greet(\"Al\")\n");
		assertTrue(engine.LoadScripts());
		Source s = engine.convertScripts();
		assertNotNull(errors.toString(), s);
		String java = java(s);
		// Text before the Person inner class is the page, text from it on is the class; the double
		// space matches the generated declaration.
		String page = java.substring(0, java.indexOf("class  Person"));
		assertFalse(page, page.contains("mName"));
		assertTrue(page, page.contains("new Person()"));
		String inner = java.substring(java.indexOf("class  Person extends SimpleWrap{"));
		assertTrue(inner, inner.contains("public HalcType mName "));
		assertTrue(inner, inner.contains("return _getName();"));
		assertTrue(inner, inner.contains("_letName(arg);"));
		assertTrue(inner, inner.contains("return  Greet(arg);"));
	}

	@Test
	public void javaKeywordNameIsRenamed()
	{
		VbsEngine engine = engine("Dim char\nchar = 1\nResponse.Write char\n");
		assertTrue(engine.LoadScripts());
		String java = java(engine.convertScripts());
		// char is a Java keyword, so the converter prefixes it with an underscore in the
		// declaration and in every use.
		assertTrue(java, java.contains("public HalcType _char = "));
		assertTrue(java, java.contains("DataOpt.Assign(_char,1);"));
		assertFalse(java, java.contains(" char "));
	}

	@Test
	public void continuedLineHoldingOnlyTheUnderscoreKeepsTheStatements()
	{
		// The middle line holds only the continuation mark, and the statement must still join "a"
		// and "b".
		VbsEngine engine = engine("s = \"a\" & _\n    _\n    \"b\"\nResponse.Write s\n");
		assertTrue(engine.LoadScripts());
		String java = java(engine.convertScripts());
		assertTrue(java, java.contains("DataOpt.Assign(s,VbsConc.conc(\"a\",\"b\","));
		assertTrue(java, java.contains("Response.Write(s);"));
	}

	@Test
	public void syntaxErrorsStopTheConversion()
	{
		// A Do without Loop fails during loading itself, so LoadScripts returns false.
		VbsEngine engine = engine("Function f(a)\n  Do\n    a = a + 1\nEnd Function\n");
		assertFalse(engine.LoadScripts());
		assertTrue(errors.toString(), errors.toString().contains("Expected 'Loop'"));

		// errors is one buffer for the whole test, so it is cleared before the second engine
		// writes.
		errors.reset();
		// y = = 2 passes loading but fails conversion, and the message carries its line.
		engine = engine("x = 1\ny = = 2\nz = 3\n");
		assertTrue(engine.LoadScripts());
		assertNull(engine.convertScripts());
		assertTrue(errors.toString(), errors.toString().contains("Syntax error"));
		assertTrue(errors.toString(), errors.toString().contains("line 2"));
	}
}
