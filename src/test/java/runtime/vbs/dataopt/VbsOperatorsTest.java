/*
 * Calls the VBScript operator classes on mixed operands as generated code does: two operands and a
 * result holder, with the result read back through PublicOpt. v builds values from Java objects,
 * empty gives Empty and array gives a one-element array. Error cases are checked by the HalcExcep
 * number.
 */
package runtime.vbs.dataopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * The VBScript operators on mixed values, called as generated code calls them: two variables and
 * a result holder.
 */
public class VbsOperatorsTest
{
	private static HalcType v(Object o)
	{
		// Picks the HalcType constructor by the Java type. null, or any type not listed, gives
		// Null, not the Empty that empty() gives.
		if (o instanceof String) return DataOpt.newHalcType((String) o);
		if (o instanceof Integer) return DataOpt.newHalcType(((Integer) o).intValue());
		if (o instanceof Double) return DataOpt.newHalcType(((Double) o).doubleValue());
		if (o instanceof Boolean) return DataOpt.newHalcType(((Boolean) o).booleanValue());
		return DataOpt.newHalcType((Object) null); // Null
	}

	private static HalcType empty()
	{
		return DataOpt.newHalcType();
	}

	private static HalcType array()
	{
		HalcType a = DataOpt.newHalcType();
		try
		{
			// One element holding 2. A failure here becomes an AssertionError, so the tests expect
			// a HalcExcep only from the operator.
			DataOpt.initArray(a, new HalcType[] { v(2) });
		}
		catch (HalcExcep e)
		{
			throw new AssertionError(e);
		}
		return a;
	}

	private static void assertError(int number, HalcExcep e)
	{
		assertEquals(number, e.getNumber());
	}

	@Test
	public void addNumericStringAndNumberIsNumeric() throws HalcExcep
	{
		// A numeric string plus a number adds: "1" + 2 is 3, not "12".
		HalcType r = VbsAdd.add(v("1"), v(2), new HalcType());
		assertTrue(PublicOpt.getTrueType(r) != 9);
		assertEquals(3.0, PublicOpt.toDouble(r), 0);
		// two strings are joined, not added
		assertEquals("12", PublicOpt.toString(VbsAdd.add(v("1"), v("2"), new HalcType())));
	}

	@Test
	public void concatenationPrintsNumbersAsVBScript() throws HalcExcep
	{
		assertEquals("1.5x", PublicOpt.toString(VbsConc.conc(v(1.5), v("x"), new HalcType())));
		// 0.1 + 0.2 is 0.30000000000000004 as a double, yet concatenation prints 0.3.
		assertEquals("0.3 m", PublicOpt.toString(VbsConc.conc(v(0.1 + 0.2), v(" m"), new HalcType())));
		assertEquals("True5", PublicOpt.toString(VbsConc.conc(v(true), v(5), new HalcType())));
		// Null joined with a string gives the string alone.
		assertEquals("a", PublicOpt.toString(VbsConc.conc(v(null), v("a"), new HalcType())));
	}

	@Test
	public void divisionByZero() throws HalcExcep
	{
		try
		{
			VbsDiv.div(v(1), v(0), new HalcType());
			fail();
		}
		catch (HalcExcep e)
		{
			// 11 is division by zero.
			assertError(11, e);
		}
	}

	@Test
	public void nullAndEmptyOperands() throws HalcExcep
	{
		// Null carries through + and -. Empty counts as 0, so Empty + 1 is 1, and as "", so Empty
		// & "a" is "a".
		assertEquals(11, VbsAdd.add(v(null), v(1), new HalcType()).type);
		assertEquals(11, VbsSub.sub(v(5), v(null), new HalcType()).type);
		HalcType r = VbsAdd.add(empty(), v(1), new HalcType());
		assertEquals(1.0, PublicOpt.toDouble(r), 0);
		assertEquals("a", PublicOpt.toString(VbsConc.conc(empty(), v("a"), new HalcType())));
		// Empty & 5
		assertEquals("5", PublicOpt.toString(VbsConc.conc(empty(), 5, new HalcType())));
	}

	@Test
	public void compareStringsWithNumbers() throws HalcExcep
	{
		// a numeric string compares as a number
		assertEquals(false, PublicOpt.toBoolean(VbsLess.less(v("10"), v(9), new HalcType())));
		assertEquals(true, PublicOpt.toBoolean(VbsEqual.equal(v("10"), v(10), new HalcType())));
		// any other string ranks above every number
		assertEquals(true, PublicOpt.toBoolean(VbsLess.less(v(9), v("abc"), new HalcType())));
		assertEquals(true, PublicOpt.toBoolean(VbsMoreEqual.moreequal(v("abc"), "abc", new HalcType())));
		// operands given as text compare as numbers when both are numbers
		assertEquals(false, PublicOpt.toBoolean(VbsOpt.opt("10", "9", '<')));
	}

	@Test
	public void bitwiseOperandsRoundToLong() throws HalcExcep
	{
		// 2.5 rounds half to even to 2; 2 And 3 = 2
		assertEquals(2, PublicOpt.toInt(VbsAnd.and(v(2.5), v(3), new HalcType())));
		// The strings become 12 and 10: 1100 And 1010 is 1000, which is 8.
		assertEquals(8, PublicOpt.toInt(VbsAnd.and(v("12"), v("10"), new HalcType())));
		try
		{
			// 3e9 lies beyond VBScript's 32-bit Long range, so And raises 6 (overflow).
			VbsAnd.and(v(3e9), v(1), new HalcType());
			fail();
		}
		catch (HalcExcep e)
		{
			assertError(6, e);
		}
	}

	@Test
	public void arrayOperandIsTypeMismatch()
	{
		try
		{
			// An array operand raises 13 (type mismatch) on either side, for +, * and &.
			VbsAdd.add(array(), v(1), new HalcType());
			fail();
		}
		catch (HalcExcep e)
		{
			assertError(13, e);
		}
		try
		{
			VbsMul.mul(v(2), array(), new HalcType());
			fail();
		}
		catch (HalcExcep e)
		{
			assertError(13, e);
		}
		try
		{
			VbsConc.conc(v("a"), array(), new HalcType());
			fail();
		}
		catch (HalcExcep e)
		{
			assertError(13, e);
		}
	}
}
