package runtime.Vb5objs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.js.dataopt.JsNew;
import runtime.js.dataopt.jsData;
import runtime.js.object.JFunction;
import runtime.js.object.JGlobal;
import runtime.js.object.JNewObj;
import runtime.js.object.JObject;
import runtime.js.object.JRegExp;
import runtime.objects.buildin.server;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * The regular expression engine (lex, pattern, match) as converted pages use it: a JScript RegExp
 * made from a literal, with exec and test, and VBScript's New RegExp with Execute, its matches
 * and Replace.
 */
public class RegExpEngineTest
{
	private static HalcType RegExp;

	@BeforeClass
	public static void init()
	{
		// the JScript built-ins, as the page's init method makes them
		HalcType Function = new HalcType();
		Function.obj = new JFunction(Function);
		HalcType Object = new HalcType();
		Object.obj = new JObject(Object);
		((JFunction)(Function.obj)).setParentPrototype((JNewObj)((JIntrinsic)(Object.obj)).getPrototype());
		// RegExp is kept so the tests can construct through it and read its static $1 and index
		// after exec.
		RegExp = new HalcType();
		RegExp.obj = new JRegExp(RegExp);
	}

	private static String text(HalcType h)
	{
		return JGlobal.toJsString(h);
	}

	private static HalcType s(String v)
	{
		return DataOpt.newJsHalcType(v);
	}

	@Test
	public void jscriptExecAndTest() throws HalcExcep
	{
		// var re = /(\d+)-(\w+)?x|(\d{2,3}?)\b/i;   alternatives, an optional group, a lazy count
		HalcType re = JsNew.jsNew(RegExp, new HalcType[] { s("(\\d+)-(\\w+)?x|(\\d{2,3}?)\\b"), s("i") });
		// In "no 12-X", the greedy (\w+)? first takes "X" and then finds no x, so it gives the X
		// back to the case-insensitive x. That leaves groups 2 and 3 unmatched, hence the empty
		// fields.
		assertEquals("12-X,12,,", text(jsData.invokeMethod(re, "exec", PublicOpt.JsArgCk(s("no 12-X")))));
		assertEquals("12", text(jsData.getProperty(RegExp, "$1")));
		// "12" starts at offset 3 of "no 12-X".
		assertEquals("3", text(jsData.getProperty(RegExp, "index")));
		// the lazy {2,3}? must still reach the word boundary
		assertEquals("456,,,456", text(jsData.invokeMethod(re, "exec", PublicOpt.JsArgCk(s("a 456")))));
		// "1-a" has no x after "a" for the first alternative, and only one digit for the second,
		// so test gives 0.
		assertEquals(0, jsData.invokeMethod(re, "test", PublicOpt.JsArgCk(s("1-a"))).l);
		try {
			JsNew.jsNew(RegExp, "a(?b)");
			fail("syntax error expected");
		}
		catch (HalcExcep e) {
			// "(?b" is not a valid group, so the constructor throws; 12 is the number the syntax
			// error carries.
			assertEquals(12, e.getNumber());
		}
	}

	@Test
	public void vbscriptExecuteAndReplace() throws HalcExcep
	{
		// Set re = New RegExp
		HalcType re = DataOpt.newHalcType();
		DataOpt.SET(re, new server().CreateObject(DataOpt.newHalcType("runtime.Vb5objs.regexp")));
		HalcWrap w = (HalcWrap)re.obj;
		w.setProp("Pattern", DataOpt.newHalcType("([a-z]+)@([\\w.]+)\\.com"));
		HalcType yes = DataOpt.newHalcType();
		DataOpt.Assign(yes, true);
		// IgnoreCase lets [a-z]+ match "JOE", and Global makes Execute collect every match instead
		// of stopping at the first.
		w.setProp("IgnoreCase", yes);
		w.setProp("Global", yes);
		String mail = "Mail JOE@site.com, [ann@x.y.COM]";
		HalcType matches = DataOpt.newHalcType();
		DataOpt.SET(matches, w.invokeM("Execute", DataOpt.newHalcType(mail)));
		assertEquals(2, PublicOpt.toInt(((HalcWrap)matches.obj).getProp("Count")));
		// matches(1).FirstIndex, matches(1).Length
		HalcType second = ((HalcCollection)matches.obj).getItem(DataOpt.newHalcType(1));
		assertEquals(20, PublicOpt.toInt(((HalcWrap)second.obj).getProp("FirstIndex")));
		assertEquals(11, PublicOpt.toInt(((HalcWrap)second.obj).getProp("Length")));
		// For Each m In matches: s = s & m.Value & ";"
		HalcArray each = PublicOpt.getArr(matches);
		String all = "";
		for (int i = 0; i < each.array.length; i++)
			all += PublicOpt.toString(((HalcWrap)each.array[i].obj).getProp("Value")) + ";";
		assertEquals("JOE@site.com;ann@x.y.COM;", all);
		HalcType[] args = { DataOpt.newHalcType(mail), DataOpt.newHalcType("$2/$1 $$") };
		assertEquals("Mail site/JOE $, [x.y/ann $]", PublicOpt.toString(w.invokeM("Replace", args)));
		// "nobody@home" has no ".com", so there is no match.
		assertFalse(PublicOpt.toBoolean(w.invokeM("Test", DataOpt.newHalcType("nobody@home"))));
	}
}
