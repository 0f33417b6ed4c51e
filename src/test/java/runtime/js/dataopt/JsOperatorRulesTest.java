/*
 * Calls the JScript operator helpers directly. Each takes two operands, which may be script values
 * or plain Java strings, doubles, longs, ints and booleans, plus a result holder that the call
 * fills and returns. Tests read the holder's type and its l, d or obj field, and truth() requires
 * a comparison result of type 1 and reads l as the boolean.
 */
package runtime.js.dataopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.objects.installable.JDictionary;
import runtime.util.DataOpt;

/**
 * The JScript operators' rules, called as generated code calls them: two values and a result
 * holder.
 */
public class JsOperatorRulesTest
{
	/**
	 * s, n and i build JScript values with newJsHalcType, unlike the newHalcType the other tests
	 * use.
	 */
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

	private static boolean truth(HalcType r)
	{
		// A comparison result must have type 1, with l nonzero meaning true.
		assertEquals(1, r.type);
		return r.l != 0;
	}

	@Test
	public void plusConcatenatesAStringAndAddsNumbers() throws HalcExcep
	{
		// A string on either side makes + concatenate: "1" + 2 gives "12" of type 9, while 1 + 2
		// gives 3 in l.
		HalcType r = JsAdd.jsAdd(s("1"), i(2), new HalcType());
		assertEquals(9, r.type);
		assertEquals("12", r.obj.toString());
		assertEquals(3, JsAdd.jsAdd(i(1), i(2), new HalcType()).l);
	}

	@Test
	public void assigningAnObjectToItselfKeepsIt() throws HalcExcep
	{
		// Assigning d to itself must not drop the dictionary it holds, so the one entry added
		// remains.
		HalcType d = jsAssign.jsAssign(new HalcType(), (Object)new JDictionary());
		((JDictionary)d.obj).Add(s("k"), s("v"));
		jsAssign.jsAssign(d, d);
		assertEquals(1, ((JDictionary)d.obj).getCount());
	}

	@Test
	public void plusPrintsAWholeDoubleWithoutAFraction() throws HalcExcep
	{
		// "a" + 2.0 is "a2", as 2.0 + "a" is "2a"
		HalcType r = JsAdd.jsAdd(s("a"), 2.0, new HalcType());
		assertEquals(9, r.type);
		assertEquals("a2", r.obj.toString());
	}

	@Test
	public void aMalformedNumberStringCountsAsNaN() throws HalcExcep
	{
		// "1e" and "0x" have no digits after the marker, so they are not numbers
		HalcType r = JsMul.jsMul(s("1e"), 2L, new HalcType());
		// Both malformed strings give type 7 with NaN in d.
		assertEquals(7, r.type);
		assertTrue(Double.isNaN(r.d));
		r = JsMul.jsMul(s("0x"), 2L, new HalcType());
		assertEquals(7, r.type);
		assertTrue(Double.isNaN(r.d));
	}

	@Test
	public void equalityConvertsIdentityDoesNot() throws HalcExcep
	{
		// == converts "1" to 1 and finds them equal, while === sees different types; 1 and 1.0
		// count as identical, so !== is false.
		assertTrue(truth(JsEqual.jsEqual(s("1"), i(1), new HalcType())));
		assertTrue(!truth(JsNoEqual.jsNoEqual(s("1"), i(1), new HalcType())));
		// Plain Java strings are accepted as operands too.
		assertTrue(truth(JsNoEqual.jsNoEqual("a", "b", new HalcType())));
		assertTrue(!truth(JsIdentity.jsIdentity(s("1"), i(1), new HalcType())));
		assertTrue(truth(JsNonidentity.jsNonidentity(s("1"), i(1), new HalcType())));
		assertTrue(!truth(JsNonidentity.jsNonidentity(i(1), n(1.0), new HalcType())));
	}

	@Test
	public void comparisonReadsAnInfinityStringMadeAtRunTime() throws HalcExcep
	{
		// text read from a request is a new string, not the literal
		HalcType inf = s(new String("Infinity"));
		// 5 <= Infinity is true and Infinity <= 5 false, so the string reads as positive infinity.
		assertTrue(truth(JsLessEqu.jsLessEqu(i(5), inf, new HalcType())));
		assertTrue(!truth(JsLessEqu.jsLessEqu(inf, 5L, new HalcType())));
	}

	@Test
	public void nanIsNotEqualToItself() throws HalcExcep
	{
		// NaN makes == false while != and !== are both true.
		assertTrue(!truth(JsEqual.jsEqual(n(Double.NaN), n(Double.NaN), new HalcType())));
		assertTrue(truth(JsNoEqual.jsNoEqual(n(Double.NaN), n(Double.NaN), new HalcType())));
		assertTrue(truth(JsNonidentity.jsNonidentity(Double.NaN, Double.NaN, new HalcType())));
	}

	@Test
	public void orGivesTheFirstTruthyOperandElseTheSecond() throws HalcExcep
	{
		// "" is falsy, so the second operand 5 comes back; "a" is truthy and is returned itself;
		// NaN is falsy, so false comes back as type 1 with l 0.
		HalcType r = JsOr.jsOr(s(""), i(5), new HalcType());
		assertEquals(5, r.l);
		r = JsOr.jsOr(s("a"), i(5), new HalcType());
		assertEquals("a", r.obj);
		r = JsOr.jsOr(n(Double.NaN), false, new HalcType());
		assertEquals(1, r.type);
		assertEquals(0, r.l);
	}

	@Test
	public void bitXorWorksOnInt32() throws HalcExcep
	{
		// "12" ^ 10: the numeric string converts, a non-numeric one counts as 0
		assertEquals(6, JsBitXor.jsBitXor(s("12"), 10, new HalcType()).l);
		assertEquals(7, JsBitXor.jsBitXor("abc", i(7), new HalcType()).l);
		// only the low 32 bits take part: 4294967295 reads as -1
		assertEquals(-16, JsBitXor.jsBitXor(4294967295.0, 15, new HalcType()).l);
		assertEquals(1, JsBitXor.jsBitXor(true, n(Double.NaN), new HalcType()).l);
	}

	@Test(expected = HalcExcep.class)
	public void bitXorOnAMissingValueFails() throws HalcExcep
	{
		HalcType none = new HalcType();
		// A holder given type 17 by hand must make the operator throw HalcExcep.
		none.type = 17;
		JsBitXor.jsBitXor(none, 1, new HalcType());
	}
}
