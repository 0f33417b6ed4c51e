/*
 * Checks how PublicOpt turns script values into Java ints, longs, strings and booleans, how it
 * tests whether a For loop goes on, and how it walks an array, with the error number each refused
 * input raises. The helper builders make Null values, integer arrays and an object with no default
 * property. assertError runs a lambda and passes only when it throws HalcExcep carrying the
 * expected number.
 */
package runtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.js.dataopt.JsNew;
import runtime.js.object.JArray;
import runtime.js.object.JObject;

/**
 * PublicOpt's conversions of script values, with their error numbers.
 */
public class PublicOptTest
{
	private static HalcType nul()
	{
		// The cast picks the Object overload, and null there gives the script Null value: toInt
		// refuses it with 94, while toString turns it into an empty string.
		return DataOpt.newHalcType((Object) null);
	}

	private static HalcType array(int... items) throws HalcExcep
	{
		HalcType a = DataOpt.newHalcType();
		// initArray takes upper bounds, so items.length - 1 gives one slot per item; array(10, 20)
		// gets upper bound 1 and two slots.
		DataOpt.initArray(a, new HalcType[] { DataOpt.newHalcType(items.length - 1) });
		for (int i = 0; i < items.length; i++)
			((HalcArray) a.obj).setItem(DataOpt.newHalcType(i), DataOpt.newHalcType(items[i]));
		return a;
	}

	/** An object reference (type 32) to a wrapper that has no default property. */
	private static HalcType objectWithoutDefault() throws HalcExcep
	{
		HalcType o = new HalcType();
		o.type = 32;
		// The object is the HalcArray of a one-item array, which makes toString raise 438 instead
		// of the 13 a plain array gives.
		o.obj = array(1).obj;
		return o;
	}

	private interface Conversion
	{
		void run() throws HalcExcep;
	}

	/**
	 * A normal return fails the test; an exception other than HalcExcep is not caught and fails it
	 * as an error.
	 */
	private static void assertError(int number, Conversion c)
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
	public void toIntRoundsParsesAndRefuses() throws HalcExcep
	{
		// Halves round to even, so 2.5 gives 2 and 3.5 gives 4; text is read after its spaces are
		// trimmed, True is -1 and Empty is 0.
		assertEquals(2, PublicOpt.toInt(DataOpt.newHalcType(2.5)));
		assertEquals(4, PublicOpt.toInt(DataOpt.newHalcType(3.5)));
		assertEquals(7, PublicOpt.toInt(DataOpt.newHalcType(" 7 ")));
		assertEquals(-1, PublicOpt.toInt(DataOpt.newHalcType(true)));
		assertEquals(0, PublicOpt.toInt(DataOpt.newHalcType()));
		assertError(13, () -> PublicOpt.toInt(DataOpt.newHalcType("abc")));
		assertError(94, () -> PublicOpt.toInt(nul()));
		// 3e9 is past the int range, so toInt raises overflow 6 while toLong keeps the whole
		// value.
		assertError(6, () -> PublicOpt.toInt(DataOpt.newHalcType(3e9)));
		assertEquals(3000000000L, PublicOpt.toLong(DataOpt.newHalcType(3e9)));
	}

	@Test
	public void toStringGivesVBScriptText() throws HalcExcep
	{
		assertEquals("True", PublicOpt.toString(DataOpt.newHalcType(true)));
		// A Double prints with 15 significant digits and a Single with 7; sng2str switches
		// 12345678 to exponent form, rounded to 1.234568.
		assertEquals("0.333333333333333", PublicOpt.toString(DataOpt.newHalcType(1.0 / 3)));
		assertEquals("0.3333333", PublicOpt.toString(DataOpt.newHalcType(1.0f / 3)));
		assertEquals("1.234568E+07", PublicOpt.sng2str(12345678f));
		// Null and Empty both print as an empty string, while an array is refused with 13.
		assertEquals("", PublicOpt.toString(nul()));
		assertEquals("", PublicOpt.toString(DataOpt.newHalcType()));
		assertError(13, () -> PublicOpt.toString(array(1, 2)));
		assertError(438, () -> PublicOpt.toString(objectWithoutDefault()));
	}

	@Test
	public void toStringOfAJScriptArrayIsItsOwnText() throws HalcExcep
	{
		new JObject(new HalcType());
		// The holder's obj is a JArray used as the Array constructor; jsNew calls it with 4 and 5,
		// and the result prints as its joined text.
		HalcType Array = new HalcType();
		Array.obj = new JArray(Array);
		HalcType a = JsNew.jsNew(Array, new HalcType[] { DataOpt.newJsHalcType(4), DataOpt.newJsHalcType(5) });
		assertEquals("4,5", PublicOpt.toString(a));
	}

	@Test
	public void toBooleanOfConditions() throws HalcExcep
	{
		// "FALSE" is matched without regard to case and "1" is read as a nonzero number; Null
		// counts as false, but text that is neither a number nor a boolean word raises 13.
		assertEquals(false, PublicOpt.toBoolean(DataOpt.newHalcType("FALSE")));
		assertEquals(true, PublicOpt.toBoolean(DataOpt.newHalcType("1")));
		assertEquals(false, PublicOpt.toBoolean(nul()));
		assertError(13, () -> PublicOpt.toBoolean(DataOpt.newHalcType("abc")));
	}

	@Test
	public void forConditionFollowsTheStepSign() throws HalcExcep
	{
		HalcType tmp = new HalcType();
		HalcType limit = DataOpt.newHalcType(1);
		// The step sign picks the test: with step -1 the loop runs while the counter is at least
		// the limit (3 runs, 0 stops); with step 2 it stops once the counter passes it. tmp is
		// only a scratch holder.
		assertEquals(true, PublicOpt.ForCondition(DataOpt.newHalcType(3), limit, DataOpt.newHalcType(-1), tmp));
		assertEquals(false, PublicOpt.ForCondition(DataOpt.newHalcType(0), limit, DataOpt.newHalcType(-1), tmp));
		assertEquals(false, PublicOpt.ForCondition(DataOpt.newHalcType(3), limit, DataOpt.newHalcType(2), tmp));
	}

	@Test
	public void getArrWalksACopyFromTheStart() throws HalcExcep
	{
		HalcType a = array(10, 20);
		HalcArray walk = PublicOpt.getArr(a);
		HalcType first = walk.getNext();
		assertEquals(10, PublicOpt.toInt(first));
		// The walk hands out copies: the array's item 0 still reads 10 at the end of this test.
		DataOpt.Assign(first, 99);  // the loop variable, assigned in the loop body
		assertEquals(20, PublicOpt.toInt(walk.getNext()));
		// After the last element getNext returns null, which ends the loop.
		assertNull(walk.getNext());
		assertEquals(10, PublicOpt.toInt(PublicOpt.getArrayElement(0, a)));
		// A plain number cannot be walked, so getArr raises 451.
		assertError(451, () -> PublicOpt.getArr(DataOpt.newHalcType(5)));
	}
}
