/*
 * Checks the array and type functions in Hvsmisc (Split, Filter, the bounds, Array, VarType,
 * TypeName, GetObject, the Is tests and RGB), together with Join from Hvsstring. items() flattens
 * a one-dimensional result into one string joined with "|". objectWithDefault builds an object
 * value from a java.lang.reflect.Proxy over HalcWrap, which shows how the functions look through
 * an object's default property. Person checks that TypeName of a converted class gives the class's
 * own name.
 */
package runtime.vbs.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import org.junit.Test;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.halccom.SimpleWrap;
import runtime.objects.installable.JDictionary;
import runtime.util.DataOpt;

/**
 * The VBScript array and type functions.
 */
public class HvsmiscTest
{
	/** A VBScript class, as the converter generates it. */
	static class Person extends SimpleWrap
	{
	}

	private static HalcType s(String v)
	{
		return DataOpt.newHalcType(v);
	}

	private static HalcType n(int v)
	{
		return DataOpt.newHalcType(v);
	}

	private static HalcType nul()
	{
		return DataOpt.newHalcType((Object) null);
	}

	private static HalcType r()
	{
		return DataOpt.newHalcType();
	}

	/** The elements of a one-dimensional array value, joined with "|". */
	private static String items(HalcType a) throws HalcExcep
	{
		HalcArray arr = (HalcArray) a.obj;
		StringBuffer b = new StringBuffer();
		// sub[0] holds the first dimension's upper bound, so an array with upper bound -1 yields
		// "".
		for (int i = 0; i <= arr.sub[0]; i++)
			b.append(i > 0 ? "|" : "").append(arr.getItem(n(i)).obj);
		return b.toString();
	}

	/** An object (type 32) whose default property (as an ADO field's Value) is the given value. */
	private static HalcType objectWithDefault(final HalcType value)
	{
		HalcType o = new HalcType();
		o.type = 32;
		// hasDefProp answers true, and every other method called on the proxy returns value.
		o.obj = Proxy.newProxyInstance(HalcWrap.class.getClassLoader(), new Class[] { HalcWrap.class },
			(proxy, m, args) -> m.getName().equals("hasDefProp") ? Boolean.TRUE : value);
		return o;
	}

	private interface Call
	{
		void run() throws HalcExcep;
	}

	private static void assertError(int number, Call c)
	{
		try
		{
			c.run();
			fail("expected error " + number);
		}
		catch (HalcExcep e)
		{
			assertEquals(number, e.getNumber());
		}
	}

	@Test
	public void splitJoinAndFilterWithLimits() throws HalcExcep
	{
		// Empty fields between delimiters are kept, giving "a|b||c".
		HalcType parts = Hvsmisc.SPLIT(s("a,b,,c"), s(","), r());
		assertEquals("a|b||c", items(parts));
		// Without a delimiter, both Split and Join use a space.
		assertEquals("a b c", Hvsstring.JOIN(Hvsmisc.SPLIT(s("a b c"), r()), r()).obj);
		// A limit of 2 leaves the rest unsplit in the last element.
		assertEquals("a|b,,c", items(Hvsmisc.SPLIT(s("a,b,,c"), s(","), n(2), r())));
		// A count of -1 sets no limit, and compare mode 1 lets "x" match "X".
		assertEquals("a|b|c", items(Hvsmisc.SPLIT(s("aXbxc"), s("x"), n(-1), n(1), r())));
		// Splitting an empty string gives an empty array with UBound -1.
		assertEquals(-1L, Hvsmisc.UBOUND(Hvsmisc.SPLIT(s(""), s(","), r()), r()).l);
		assertEquals("a-b--c", Hvsstring.JOIN(parts, s("-"), r()).obj);
		// False keeps the elements that do not contain "a"; with true and compare mode 1, "A"
		// matches "a" and not "B".
		assertEquals("b||c", items(Hvsmisc.FILTER(parts, s("a"), DataOpt.newHalcType(false), r())));
		assertEquals("a", items(Hvsmisc.FILTER(Hvsmisc.SPLIT(s("a,B"), s(","), r()), s("A"), DataOpt.newHalcType(true), n(1), r())));
		// A limit of -2 raises 5, Null raises 94, and Join of text that is not an array raises 13.
		assertError(5, () -> Hvsmisc.SPLIT(s("a"), s(","), n(-2), r()));
		assertError(94, () -> Hvsmisc.SPLIT(nul(), r()));
		assertError(13, () -> Hvsstring.JOIN(s("a"), r()));
	}

	@Test
	public void boundsOfEachDimension() throws HalcExcep
	{
		HalcType a = DataOpt.newHalcType();
		// The two upper bounds are 2 and 5; UBound without a dimension reads the first.
		DataOpt.initArray(a, new HalcType[] { n(2), n(5) });
		assertEquals(2L, Hvsmisc.UBOUND(a, r()).l);
		assertEquals(5L, Hvsmisc.UBOUND(a, n(2), r()).l);
		assertEquals(0L, Hvsmisc.LBOUND(a, n(2), r()).l);
		// A third dimension does not exist, so UBound raises 9; a string is not an array (13), and
		// Join refuses a two-dimensional array with 5.
		assertError(9, () -> Hvsmisc.UBOUND(a, n(3), r()));
		assertError(13, () -> Hvsmisc.UBOUND(s("x"), r()));
		assertError(5, () -> Hvsstring.JOIN(a, r()));
	}

	@Test
	public void arrayCopiesItsArguments() throws HalcExcep
	{
		HalcType x = s("a");
		HalcType arr = Hvsmisc.ARRAY(new HalcType[] { x, n(2) }, r());
		// Array copied x's value, so reassigning x leaves element 0 at "a".
		DataOpt.Assign(x, "changed");
		assertEquals("a", ((HalcArray) arr.obj).getItem(n(0)).obj);
		assertEquals(2L, ((HalcArray) arr.obj).getItem(n(1)).l);
		assertEquals(-1L, Hvsmisc.UBOUND(Hvsmisc.ARRAY(r()), r()).l);
	}

	@Test
	public void varTypeAndTypeNameOfEachKind() throws HalcExcep
	{
		HalcType dict = DataOpt.newHalcType(new JDictionary());
		HalcType nothing = DataOpt.newHalcType((Object) null);
		// A Null value retyped to 32 is an object reference holding no object, which VarType
		// reports as 9 and TypeName as "Nothing".
		nothing.type = 32;
		// Each row holds a value, its VarType and its TypeName. 100000 is past the Integer range,
		// so it counts as a Long; an omitted argument (type 12) reports as an Error; an array's
		// 8204 is 8192 plus 12.
		Object[][] cases = {
			{ new HalcType(), 0L, "Empty" },
			{ nul(), 1L, "Null" },
			{ n(1), 2L, "Integer" },
			{ n(100000), 3L, "Long" },
			{ DataOpt.newHalcType(1.5f), 4L, "Single" },
			{ DataOpt.newHalcType(1.5), 5L, "Double" },
			{ HvsConvert.CCUR(n(1), r()), 6L, "Currency" },
			{ DataOpt.newHalcDate("1/1/2020"), 7L, "Date" },
			{ s("x"), 8L, "String" },
			{ dict, 9L, "Dictionary" },
			{ DataOpt.newHalcType(new Person()), 9L, "Person" },
			{ nothing, 9L, "Nothing" },
			{ DataOpt.newHalcType(true), 11L, "Boolean" },
			{ HvsConvert.CBYTE(n(1), r()), 17L, "Byte" },
			{ Hvsmisc.ARRAY(r()), 8204L, "Variant()" },
			{ DataOpt.newHalcType(null, 12), 10L, "Error" },
		};
		for (int i = 0; i < cases.length; i++)
		{
			HalcType v = (HalcType) cases[i][0];
			// The TypeName serves as the message, so a failing row is named.
			assertEquals((String) cases[i][2], ((Long) cases[i][1]).longValue(), Hvsmisc.VARTYPE(v, r()).l);
			assertEquals(cases[i][2], Hvsmisc.TYPENAME(v, r()).obj);
		}
		// VarType of an object with a default value is the type of that value.
		assertEquals(8L, Hvsmisc.VARTYPE(objectWithDefault(s("v")), r()).l);
	}

	@Test
	public void getObjectMakesNewObjectsOnly() throws HalcExcep
	{
		// An empty path with a class name creates a new object. A file path raises 432, and
		// Excel.Application raises 429.
		HalcType dict = Hvsmisc.GETOBJECT(s(""), s("Scripting.Dictionary"), r());
		assertEquals("Dictionary", Hvsmisc.TYPENAME(dict, r()).obj);
		assertError(432, () -> Hvsmisc.GETOBJECT(s("/no/such/book.xls"), r()));
		assertError(429, () -> Hvsmisc.GETOBJECT(DataOpt.newHalcType(null, 12), s("Excel.Application"), r()));
	}

	@Test
	public void typeTestsLookAtDefaultValues() throws HalcExcep
	{
		// IsNull reads the default property, so an object whose default is Null counts as Null,
		// while a Dictionary does not.
		assertEquals(-1L, Hvsmisc.ISNULL(objectWithDefault(nul()), r()).l);
		assertEquals(0L, Hvsmisc.ISNULL(DataOpt.newHalcType(new JDictionary()), r()).l);
		assertEquals(-1L, Hvsmisc.ISEMPTY(DataOpt.newHalcType(), r()).l);
		assertEquals(-1L, Hvsmisc.ISOBJECT(DataOpt.newHalcType(new JDictionary()), r()).l);
		// Leading and trailing spaces, a sign, an exponent and &H hex are all accepted; date text
		// and date values are not numeric.
		assertEquals(-1L, Hvsmisc.ISNUMERIC(s(" -1.5e3 "), r()).l);
		assertEquals(-1L, Hvsmisc.ISNUMERIC(s("&H1F"), r()).l);
		assertEquals(0L, Hvsmisc.ISNUMERIC(s("1/1/2020"), r()).l);
		assertEquals(0L, Hvsmisc.ISNUMERIC(DataOpt.newHalcDate("1/1/2020"), r()).l);
		assertEquals(-1L, Hvsmisc.ISARRAY(Hvsmisc.ARRAY(r()), r()).l);
		// Red 300 is cut to 255, and the parts combine as red + green * 256 + blue * 65536, giving
		// 255 + 2560; a negative part raises 5.
		assertEquals(255L + 256 * 10, Hvsmisc.RGB(n(300), n(10), n(0), r()).l);
		assertError(5, () -> Hvsmisc.RGB(n(-1), n(0), n(0), r()));
	}
}
