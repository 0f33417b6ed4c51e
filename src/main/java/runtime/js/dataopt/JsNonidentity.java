/*
 * Each overload forwards its operands, in the order received, and the outData holder to
 * JsIdentity.jsIdentity. It then gives whatever HalcType that call returns to negate, which
 * rewrites it as the !== answer. Nothing is stored between calls, and the holder is written twice:
 * once by jsIdentity, then by negate. A HalcExcep from jsIdentity skips negate and goes straight
 * to the caller, leaving outData as jsIdentity left it. The set of overloads matches JsNoEqual one
 * for one, so both operators accept the same static operand types.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

/**
 * The JScript !== operator: the negation of JsIdentity for every pairing of byte, double, int,
 * long, String, HalcType and boolean operands, so no conversion takes place. The result (type 1,
 * l = 1 for "not identical") is written into the caller's result, which is returned.
 */
public class JsNonidentity
{
	/**
	 * Turns the type 1 result of JsIdentity into its opposite, in place.
	 */
	private static HalcType negate(HalcType outData)
	{
		// Zero means jsIdentity found the operands not identical and becomes 1; every nonzero
		// value becomes 0. Thus an identical pair reported with l = 1 ends as 0, and a
		// non-identical pair with l = 0 ends as 1.
		outData.l = (outData.l == 0) ? 1 : 0;
		// Overwrites whatever type jsIdentity set, so the result always reads as a boolean.
		outData.type = 1;
		// Returns the same holder it was passed; nothing is allocated here.
		return outData;
	}

	/**
	 * Both operands are bytes, so Java resolves the call to jsIdentity's byte overloads and no
	 * widening to int happens first.
	 */
	public static HalcType jsNonidentity(byte left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * Operands of different Java kinds, such as byte 5 and double 5.0, are handed over raw.
	 * Whether they count as identical is decided by jsIdentity, and this method only inverts that
	 * verdict.
	 */
	public static HalcType jsNonidentity(byte left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(byte left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(byte left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(byte left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(byte left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(byte left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * A double left operand, NaN included, is passed as it is; this class applies no NaN rule of
	 * its own.
	 */
	public static HalcType jsNonidentity(double left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(double left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(double left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(double left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(double left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(double left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(double left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * An int left operand keeps its static type, so jsIdentity's int overloads are the ones
	 * chosen.
	 */
	public static HalcType jsNonidentity(int left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(int left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(int left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(int left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(int left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(int left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(int left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * Long values are passed whole, so numbers outside the int range are not truncated before
	 * jsIdentity compares them.
	 */
	public static HalcType jsNonidentity(long left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(long left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(long left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(long left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(long left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(long left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(long left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * The String reference, null or empty included, is passed without inspection; negate reads
	 * only outData.l.
	 */
	public static HalcType jsNonidentity(String left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(String left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(String left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(String left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * Two Strings are passed by reference. Whether equal text held in two different String objects
	 * counts as identical is settled in jsIdentity, not here.
	 */
	public static HalcType jsNonidentity(String left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(String left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(String left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * A HalcType operand is handed over with its type tag and fields as they are. If the same
	 * object is also passed as outData, the result depends on jsIdentity reading the operand
	 * before it writes.
	 */
	public static HalcType jsNonidentity(HalcType left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(HalcType left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(HalcType left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(HalcType left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(HalcType left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * Either holder may be the outData object, under the same read-before-write condition on
	 * jsIdentity as for a single HalcType operand.
	 */
	public static HalcType jsNonidentity(HalcType left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(HalcType left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * A boolean stays a Java boolean; no 0 or 1 form is made here.
	 */
	public static HalcType jsNonidentity(boolean left, byte right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(boolean left, double right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(boolean left, int right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(boolean left, long right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(boolean left, String right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	public static HalcType jsNonidentity(boolean left, HalcType right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

	/**
	 * Two booleans follow the same path: jsIdentity fills the holder, then negate flips l and sets
	 * type 1.
	 */
	public static HalcType jsNonidentity(boolean left, boolean right, HalcType outData) throws HalcExcep
	{
		return negate(JsIdentity.jsIdentity(left, right, outData));
	}

}
