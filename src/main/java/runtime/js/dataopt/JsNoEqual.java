/*
 * Every overload hands its two operands, in the order received, and the outData holder to
 * JsEqual.jsEqual. It then passes the HalcType that call returns to negate, which turns the ==
 * answer into the != answer in place. No state is kept between calls, and outData is the only
 * object shared: jsEqual fills it first and negate then overwrites it. If jsEqual throws
 * HalcExcep, negate never runs and the exception reaches the caller as it is. Java picks the
 * overload from the static types, so a short or char argument widens to the int form and a float
 * to the double form.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

/**
 * The JScript != operator: the negation of JsEqual for every pairing of byte, double, int, long,
 * String, HalcType and boolean operands, with the same conversions and errors as ==. The result
 * (type 1, l = 1 for "not equal") is written into the caller's outData, which is returned.
 */
public class JsNoEqual
{
	/**
	 * Turns the type 1 result of JsEqual into its opposite, in place.
	 */
	private static HalcType negate(HalcType outData)
	{
		// Any nonzero l means jsEqual found the operands equal and becomes 0; only 0 becomes 1. So
		// l = 1 gives 0, l = 0 gives 1, and a value of 2 would also give 0, which keeps l within 0
		// and 1.
		outData.l = (outData.l == 0) ? 1 : 0;
		// Set after l and regardless of the type jsEqual left, so the returned holder is always
		// read as a boolean.
		outData.type = 1;
		// No new HalcType is made, so the caller gets back the very object jsEqual returned.
		return outData;
	}

	/**
	 * Bytes stay bytes, so Java resolves the jsEqual call to its byte overloads rather than
	 * widening them to int. For 5 and 5, jsEqual reports equal with a nonzero l and negate leaves
	 * l = 0.
	 */
	public static HalcType jsNoEqual(byte left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(byte left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(byte left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(byte left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(byte left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(byte left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * A mixed pair such as byte with boolean is passed unconverted. Whatever conversion == needs
	 * is done by jsEqual, and this method only flips its answer.
	 */
	public static HalcType jsNoEqual(byte left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * Double operands, NaN and infinities included, reach jsEqual unchanged. Any special rule for
	 * them belongs to jsEqual, and negate only looks at whether l is 0.
	 */
	public static HalcType jsNoEqual(double left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(double left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(double left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(double left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(double left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(double left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(double left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * An int left operand is passed as an int, so the jsEqual overload chosen is the one for int
	 * with the right operand's type.
	 */
	public static HalcType jsNoEqual(int left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(int left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(int left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(int left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(int left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(int left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(int left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * A long is passed whole, so values beyond the int range, such as 3000000000, reach jsEqual
	 * without being cut down.
	 */
	public static HalcType jsNoEqual(long left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(long left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(long left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(long left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(long left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(long left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(long left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * The String is passed by reference and is neither read nor checked here, so null and empty
	 * strings are handled or rejected by jsEqual alone.
	 */
	public static HalcType jsNoEqual(String left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(String left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(String left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(String left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(String left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(String left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(String left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * Passing left itself as outData works only if jsEqual reads that operand before writing its
	 * result, since both then name one object; negate touches outData alone.
	 */
	public static HalcType jsNoEqual(HalcType left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(HalcType left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(HalcType left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(HalcType left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(HalcType left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(HalcType left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(HalcType left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * A boolean left operand is passed as a Java boolean, not as 0 or 1, so any conversion of it
	 * for == is done by jsEqual.
	 */
	public static HalcType jsNoEqual(boolean left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(boolean left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(boolean left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(boolean left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(boolean left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	public static HalcType jsNoEqual(boolean left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

	/**
	 * The last overload follows the same two steps: jsEqual fills outData, then negate flips l and
	 * sets type 1 before the holder is returned.
	 */
	public static HalcType jsNoEqual(boolean left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsEqual.jsEqual(left, right, outData));
	}

}
