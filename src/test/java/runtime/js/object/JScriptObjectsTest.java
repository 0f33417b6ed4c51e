/*
 * Sets the default time zone to Asia/Shanghai for the class and builds the Function, Object,
 * Number, String, Date, Array, RegExp and Math holders as a page's init does. Four of these
 * holders are kept in static fields. Helpers wrap values with newJsHalcType, call methods through
 * jsData.invokeMethod and read results back with JGlobal's conversions. The fixed zone lets date
 * text and offsets be compared exactly, and @AfterClass restores the previous zone.
 */
package runtime.js.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.js.dataopt.jsData;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * String, Number, Math, Date and Array methods and the global functions of JScript, called as
 * generated page code calls them: the built-in objects are made as the page's init method makes
 * them, and methods run through jsData.invokeMethod on the values.
 */
public class JScriptObjectsTest
{
	/**
	 * The built-ins the tests call directly; the other holders are made in init and not kept.
	 */
	private static HalcType Math, Date, Array, Number;
	private static TimeZone saved;

	@BeforeClass
	public static void init()
	{
		// Saved so restore can put back the JVM-wide default.
		saved = TimeZone.getDefault();
		// A fixed zone eight hours ahead of UTC makes getTimezoneOffset -480 and toString show
		// UTC+0800.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		HalcType Function = new HalcType();
		Function.obj = new JFunction(Function);
		HalcType Object = new HalcType();
		Object.obj = new JObject(Object);
		((JFunction)(Function.obj)).setParentPrototype((JNewObj)((JIntrinsic)(Object.obj)).getPrototype());
		Number = new HalcType();
		Number.obj = new JNumber(Number);
		HalcType String = new HalcType();
		String.obj = new JString(String);
		Date = new HalcType();
		Date.obj = new JDate(Date);
		Array = new HalcType();
		Array.obj = new JArray(Array);
		HalcType RegExp = new HalcType();
		RegExp.obj = new JRegExp(RegExp);
		Math = new HalcType();
		Math.obj = new JMath(Math);
	}

	@AfterClass
	public static void restore()
	{
		TimeZone.setDefault(saved);
	}

	private static HalcType s(String v)
	{
		return DataOpt.newJsHalcType(v);
	}

	private static HalcType n(double v)
	{
		return DataOpt.newJsHalcType(v);
	}

	private static HalcType i(int v)
	{
		return DataOpt.newJsHalcType(v);
	}

	/**
	 * Zero arguments pass a null HalcType, one goes through PublicOpt.JsArgCk and several go as
	 * the array, the three calling forms invokeMethod takes.
	 */
	private static HalcType call(HalcType obj, String meth, HalcType... args) throws HalcExcep
	{
		if (args.length == 0)
			return jsData.invokeMethod(obj, meth, (HalcType)null);
		if (args.length == 1)
			return jsData.invokeMethod(obj, meth, PublicOpt.JsArgCk(args[0]));
		return jsData.invokeMethod(obj, meth, args);
	}

	private static String text(HalcType h)
	{
		return JGlobal.toJsString(h);
	}

	private static double num(HalcType h)
	{
		return JGlobal.toNumber(h);
	}

	@Test
	public void stringMethods() throws HalcExcep
	{
		HalcType str = s("Hello, World");
		assertEquals("W", text(call(str, "charAt", i(7))));
		assertEquals("", text(call(str, "charAt", i(99))));
		// substring swaps its arguments when the first is larger and clamps 99 to the length 12,
		// giving characters 7 to 12.
		assertEquals("World", text(call(str, "substring", i(99), i(7))));
		assertEquals("Hel", text(call(str, "substr", i(0), i(3))));
		// A negative start counts from the end: -3 on length 12 starts at index 9.
		assertEquals("rld", text(call(str, "slice", i(-3))));
		assertEquals(4.0, num(call(str, "indexOf", s("o"))), 0);
		assertEquals(8.0, num(call(str, "lastIndexOf", s("o"))), 0);
		assertEquals("HELLO, WORLD", text(call(str, "toUpperCase")));
		assertEquals(12.0, num(jsData.getProperty(str, "length")), 0);
		// The empty field between the two commas is kept, giving four parts.
		HalcType parts = call(s("a,b,,c"), "split", s(","));
		assertEquals(4.0, num(jsData.getProperty(parts, "length")), 0);
		assertEquals("a-b--c", text(call(parts, "join", s("-"))));
		// a string object made with new String is an object holding the text
		HalcType obj = jsData.getProperty(str, "constructor");
		HalcType boxed = ((JsFunction)obj.obj).newInstance(s("x"));
		assertEquals(41, boxed.type);
		assertEquals("<B>x</B>", text(call(boxed, "bold")));
	}

	@Test
	public void stringMethodsWithRegularExpressions() throws HalcExcep
	{
		HalcType re = new HalcType();
		new JRegular(re, new HalcType[] { s("o(.)"), s("g") });
		// With the g flag each o and the character after it are replaced, $1 being that character:
		// foo gives f[o] and bor gives b[r].
		assertEquals("f[o] b[r]", text(call(s("foo bor"), "replace", re, s("[$1]"))));
		assertEquals("oo,or", text(call(s("foo bor"), "match", re)));
		// search gives the index of the first match, 1 for the oo in foo.
		assertEquals(1.0, num(call(s("foo bor"), "search", re)), 0);
		// a text pattern is replaced once, literally
		assertEquals("a-b.c", text(call(s("a.b.c"), "replace", s("."), s("-"))));
	}

	@Test
	public void numberMethods() throws HalcExcep
	{
		HalcType pi = ((JsFunction)Number.obj).newInstance(n(3.14159));
		assertEquals("3.14", text(call(pi, "toFixed", i(2))));
		// toExponential(3) keeps three decimals and writes the exponent with its sign, as e+0.
		assertEquals("3.142e+0", text(call(pi, "toExponential", i(3))));
		assertEquals("ff", text(call(i(255), "toString", i(16))));
		// Number-to-text conversion gives the shortest digits that read back as the same double,
		// and values from 1e21 up switch to exponent form.
		assertEquals("0.30000000000000004", text(n(0.1 + 0.2)));
		assertEquals("1e+21", text(n(1e21)));
		try {
			call(pi, "toFixed", i(25));
			fail("toFixed(25) must fail");
		} catch (HalcExcep e) {
			// 25 is outside the digit counts toFixed accepts, and the test expects error number 5.
			assertEquals(5, e.getNumber());
		}
	}

	@Test
	public void mathMethods() throws HalcExcep
	{
		assertEquals(7.5, num(call(Math, "max", i(3), n(7.5), i(-1))), 0);
		// floor goes toward negative infinity, so -1.5 gives -2.
		assertEquals(-2.0, num(call(Math, "floor", n(-1.5))), 0);
		// Halves round up, so 2.5 gives 3.
		assertEquals(3.0, num(call(Math, "round", n(2.5))), 0);
		assertEquals(8.0, num(call(Math, "pow", i(2), i(3))), 0);
		// a numeric string is rounded like the number it holds
		assertEquals(3.0, num(call(Math, "round", s("2.7"))), 0);
	}

	@Test
	public void dateMethods() throws HalcExcep
	{
		// Months count from 0, so 2000, 0, 31 is 31 January 2000 at local midnight in the fixed
		// zone.
		HalcType d = ((JsFunction)Date.obj).newInstance(new HalcType[] { i(2000), i(0), i(31) });
		assertEquals(40, d.type);
		assertEquals(2000.0, num(call(d, "getFullYear")), 0);
		assertEquals(0.0, num(call(d, "getMonth")), 0);
		// getDay counts from Sunday as 0, so Monday gives 1.
		assertEquals(1.0, num(call(d, "getDay")), 0);
		assertEquals("Mon Jan 31 00:00:00 UTC+0800 2000", text(call(d, "toString")));
		// February has no 31st, so the date runs on into March
		call(d, "setMonth", i(1));
		// setMonth(1) on day 31 asks for 31 February, which rolls to 2 March; local midnight at
		// UTC+8 is 16:00 UTC on 1 March.
		assertEquals("Wed, 1 Mar 2000 16:00:00 UTC", text(call(d, "toUTCString")));
		assertEquals(2.0, num(call(d, "getMonth")), 0);
		assertEquals(2.0, num(call(d, "getDate")), 0);
		assertEquals(-480.0, num(call(d, "getTimezoneOffset")), 0);
		// the holder keeps the time value the operators read
		assertEquals(num(call(d, "getTime")), d.l, 0);
		// a two-digit year means 19xx, and UTC does not depend on the local time zone
		assertEquals(946684800000.0, num(call(Date, "UTC", i(2000), i(0), i(1))), 0);
		// A year of 99 gives 1999, and getYear returns the year minus 1900, which is 99.
		HalcType y = ((JsFunction)Date.obj).newInstance(new HalcType[] { i(99), i(11), i(31) });
		assertEquals(1999.0, num(call(y, "getFullYear")), 0);
		assertEquals(99.0, num(call(y, "getYear")), 0);
		// The text is read month first, so December gives getMonth 11.
		HalcType parsed = ((JsFunction)Date.obj).newInstance(s("12/31/1999"));
		assertEquals(11.0, num(call(parsed, "getMonth")), 0);
		HalcType bad = ((JsFunction)Date.obj).newInstance(s("no date"));
		// Text that does not parse leaves a NaN time value.
		assertTrue(Double.isNaN(num(call(bad, "getTime"))));
		assertEquals("NaN", text(call(bad, "toString")));
	}

	@Test
	public void arrayMethods() throws HalcExcep
	{
		HalcType a = ((JsFunction)Array.obj).newInstance(new HalcType[] { s("b"), s("c"), s("a") });
		call(a, "sort");
		assertEquals("a,b,c", text(call(a, "join", s(","))));
		assertEquals("b", text(call(call(a, "slice", i(1), i(2)), "join", s(""))));
		// a longer length adds empty slots
		jsData.setProperty(a, "length", i(5));
		assertEquals("a,b,c,,", text(call(a, "join", s(","))));
	}

	@Test
	public void globalFunctions()
	{
		// A leading 0 with no radix reads as octal, so 010 is 8.
		assertEquals(8.0, num(JGlobal.parseInt(s("010"))), 0);
		// A leading 0x selects base 16.
		assertEquals(255.0, num(JGlobal.parseInt(s("0xff"))), 0);
		assertEquals(255.0, num(JGlobal.parseInt(s("ff"), i(16))), 0);
		assertTrue(Double.isNaN(num(JGlobal.parseInt(s("z"), i(10)))));
		// parseFloat skips leading spaces and stops at the first character that cannot continue
		// the number, so 3.5e2 gives 350.
		assertEquals(350.0, num(JGlobal.parseFloat(s(" 3.5e2px"))), 0);
		assertTrue(Double.isNaN(num(JGlobal.parseFloat(s("px")))));
		// isNaN converts its argument to a number first, so " 12 " counts as 12; the results come
		// back as 1 or 0 in the l field.
		assertEquals(1L, JGlobal.isNaN(s("abc")).l);
		assertEquals(0L, JGlobal.isNaN(s(" 12 ")).l);
		assertEquals(0L, JGlobal.isFinite(n(Double.POSITIVE_INFINITY)).l);
		// escape keeps letters, writes a space and ? as %XX, and characters above 255 as %uXXXX.
		assertEquals("a%20b%u4E2D%3F", text(JGlobal.escape(s("a b\u4e2d?"))));
		// unescape leaves a malformed sequence such as %zz as it is.
		assertEquals("a b\u4e2d?%zz", text(JGlobal.unescape(s("a%20b%u4E2D%3F%zz"))));
	}
}
