/*
 * Implements the JScript ">" operator through one overloaded static method per pairing of byte,
 * int, long, double, boolean, String and HalcType operands. Primitive pairs compare directly.
 * String operands are first turned into a number, an infinity, zero, or a fixed false. HalcType
 * operands are unwrapped by switching on PublicOpt.getTrueType, and then the overload for the
 * unwrapped Java type is called, so a comparison may pass through two or three overloads before a
 * primitive pair decides it. The result object is supplied by the caller and is the only thing
 * written.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * JScript "greater than" for every pairing of operand types. The outcome is
 * written to the passed result as type 1 with l set to 1 or 0.
 */
public class JsGreat
{

	/**
	 * Nothing is set up here, because the class keeps no state; every comparison goes through the
	 * static overloads.
	 */
	public JsGreat()
	{
	}

	/**
	 * Byte against byte is a plain numeric test. Writing it as "l <= r ? 0 : 1" gives the same
	 * answer as l > r; for example 5 and 3 give 1, and 3 and 3 give 0.
	 */
	public static HalcType jsGreat(byte l, byte r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * The byte is widened to double so the comparison follows double rules; a NaN on the right
	 * makes the test false, so l becomes 0.
	 */
	public static HalcType jsGreat(byte l, double r, HalcType result)
		throws HalcExcep
	{
		result.l = (double)l > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(byte l, int r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= r ? 0 : 1;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(byte l, long r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * Converts the string by JScript number rules before comparing. The checks run in a fixed
	 * order: numeric text first, then the infinity spellings, then the null-string test, and
	 * anything left over is treated as false.
	 */
	public static HalcType jsGreat(byte l, String r, HalcType result)
		throws HalcExcep
	{
		// A numeric string is parsed to a double and passed to the byte/double overload; for
		// example 5 against "3.5" compares 5.0 > 3.5 and gives 1.
		if(JsDataOpt.isNumberString(r))
			return jsGreat(l, JsDataOpt.getStringDoubleValue(r), result);
		// A finite byte can never exceed positive infinity, so the answer is 0 and l is not
		// examined.
		if("Infinity".equals(r) || "+Infinity".equals(r))
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
		// Any byte exceeds negative infinity, so the answer is fixed at 1.
		if("-Infinity".equals(r))
		{
			result.l = 1L;
			result.type = 1;
			return result;
		}
		// Text accepted by JsDataOpt.isNullString counts as zero and goes to the byte/int
		// overload; for example 2 against such a string gives 2 > 0, which is 1.
		if(JsDataOpt.isNullString(r))
			return jsGreat(l, 0, result);
		else
		{
			// Any other text, such as "abc", can never make the comparison true, so the result is
			// 0.
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * Unwraps the right operand according to the code that PublicOpt.getTrueType returns, then
	 * calls the byte overload that matches the Java type it extracted. Some codes throw HalcExcep,
	 * and others fall through to a comparison against the operand's string form.
	 */
	public static HalcType jsGreat(byte l, HalcType r, HalcType result)
		throws HalcExcep
	{
		// The switch uses the computed type code, while the inner tests on r.type read the raw
		// field, so these two values can differ.
		switch(PublicOpt.getTrueType(r))
		{
		case 0:
			// For type code 0 the comparison is false outright, and r is not read.
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			// A nonzero value in l is overwritten with 1 inside the caller's HalcType, so the
			// change remains after this call returns. For example, r.l = 5 becomes 1, and 3 is
			// then compared with 1.
			if(r.l != 0L)
				r.l = 1L;
			return jsGreat(l, r.l, result);

		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 hold their value in the long field l and are compared through the
			// byte/long overload.
			return jsGreat(l, r.l, result);

		case 5:
		case 6:
		case 7:
			// Codes 5 to 7 hold their value in the double field d and are compared through the
			// byte/double overload.
			return jsGreat(l, r.d, result);

		case 8:
			// When the raw type is exactly 8, the constant 28800000 is subtracted from l before
			// comparing; an l of 28800000 therefore compares as 0. Other raw types under code 8
			// use l unchanged.
			if(r.type == 8)
				return jsGreat(l, r.l - 28800000L, result);
			else
				return jsGreat(l, r.l, result);

		case 9:
			// When obj is null, the empty string takes its place, so the comparison goes through
			// the string overload's rules instead of failing on a null dereference.
			if(r.obj == null)
				return jsGreat(l, "", result);
			else
				return jsGreat(l, r.obj.toString(), result);

		case 10:
			// Codes 10 and 11 compare the left value against 0 through the byte/int overload.
			return jsGreat(l, 0, result);

		case 11:
			return jsGreat(l, 0, result);

		case 12:
			// For code 12, and for code 17 below, the method throws instead of returning a result,
			// so the caller must be ready for HalcExcep.
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			// Code 13 is compared through its string form only when the raw type is between 32 and
			// 64 inclusive; otherwise the method throws.
			if(r.type >= 32 && r.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		// Codes 14 and 16 leave the switch and reach the string comparison below.
		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				// The wrapped object's default property decides the comparison. Any Exception
				// raised while fetching that property or comparing it is rethrown as HalcExcep 25.
				return jsGreat(l, ((HalcWrap)r.obj).getDeftProp(), result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		// For unlisted codes, type is set to 1 but l keeps whatever value the caller's result
		// already held.
		default:
			result.type = 1;
			return result;
		}
		try
		{
			// This comparison is reached only from the break cases above. It compares against
			// obj.toString() through the byte/String overload.
			return jsGreat(l, r.obj.toString(), result);
		}
		catch(Exception exception) { }
		// If the string comparison throws, the exception is discarded and result comes back with
		// type 1 and l unchanged.
		result.type = 1;
		return result;
	}

	/**
	 * The boolean becomes 1 or 0 before comparing, so for example 1 against true gives 1 <= 1,
	 * which is 0.
	 */
	public static HalcType jsGreat(byte l, boolean r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= (r ? 1 : 0) ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * The byte is widened to double; if l is NaN the test is false and l becomes 0.
	 */
	public static HalcType jsGreat(double l, byte r, HalcType result)
		throws HalcExcep
	{
		result.l = l > (double)r ? 1 : 0;
		result.type = 1;
		return result;
	}

	/**
	 * Java double comparison decides this case. Any NaN operand gives 0, and positive infinity
	 * against any finite value gives 1.
	 */
	public static HalcType jsGreat(double l, double r, HalcType result)
		throws HalcExcep
	{
		result.l = l > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(double l, int r, HalcType result)
		throws HalcExcep
	{
		result.l = l > (double)r ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(double l, long r, HalcType result)
		throws HalcExcep
	{
		result.l = l > (double)r ? 1 : 0;
		result.type = 1;
		return result;
	}

	/**
	 * The string is handled as in the byte/String overload, and the infinity branches return
	 * without looking at l; for example -1.5 against "-2" parses the string and gives -1.5 > -2.0,
	 * which is 1.
	 */
	public static HalcType jsGreat(double l, String r, HalcType result)
		throws HalcExcep
	{
		if(JsDataOpt.isNumberString(r))
			return jsGreat(l, JsDataOpt.getStringDoubleValue(r), result);
		if("Infinity".equals(r) || "+Infinity".equals(r))
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
		if("-Infinity".equals(r))
		{
			result.l = 1L;
			result.type = 1;
			return result;
		}
		if(JsDataOpt.isNullString(r))
			return jsGreat(l, 0, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * The right operand is unwrapped with the same switch as the byte version; each branch calls
	 * the double overload for the extracted type.
	 */
	public static HalcType jsGreat(double l, HalcType r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(r))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			// As in the other overloads, a nonzero boolean l is written back into r as 1, which
			// changes the caller's object.
			if(r.l != 0L)
				r.l = 1L;
			return jsGreat(l, r.l, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l, r.l, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l, r.d, result);

		case 8:
			if(r.type == 8)
				return jsGreat(l, r.l - 28800000L, result);
			else
				return jsGreat(l, r.l, result);

		case 9:
			if(r.obj == null)
				return jsGreat(l, "", result);
			else
				return jsGreat(l, r.obj.toString(), result);

		case 10:
			return jsGreat(l, 0, result);

		case 11:
			return jsGreat(l, 0, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(r.type >= 32 && r.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(l, ((HalcWrap)r.obj).getDeftProp(), result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l, r.obj.toString(), result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * True counts as 1 and false as 0; for example 0.5 against true gives 0.5 > 1, which is 0.
	 */
	public static HalcType jsGreat(double l, boolean r, HalcType result)
		throws HalcExcep
	{
		result.l = l > (r ? 1 : 0) ? 1 : 0;
		result.type = 1;
		return result;
	}

	/**
	 * The byte is widened to int, so the full int range compares exactly.
	 */
	public static HalcType jsGreat(int l, byte r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * The int is converted to double exactly, and the result follows double rules, including 0
	 * when r is NaN.
	 */
	public static HalcType jsGreat(int l, double r, HalcType result)
		throws HalcExcep
	{
		result.l = (double)l > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	/**
	 * A plain int comparison; for example -1 against -2 gives 1.
	 */
	public static HalcType jsGreat(int l, int r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * The int is widened to long, so every int compares exactly against the long.
	 */
	public static HalcType jsGreat(int l, long r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * A numeric string sends the comparison to the int/double overload; the other string cases
	 * match the byte version.
	 */
	public static HalcType jsGreat(int l, String r, HalcType result)
		throws HalcExcep
	{
		if(JsDataOpt.isNumberString(r))
			return jsGreat(l, JsDataOpt.getStringDoubleValue(r), result);
		if("Infinity".equals(r) || "+Infinity".equals(r))
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
		if("-Infinity".equals(r))
		{
			result.l = 1L;
			result.type = 1;
			return result;
		}
		if(JsDataOpt.isNullString(r))
			return jsGreat(l, 0, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * Each branch of the unwrapping passes its extracted value to the int overload for that Java
	 * type.
	 */
	public static HalcType jsGreat(int l, HalcType r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(r))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(r.l != 0L)
				r.l = 1L;
			return jsGreat(l, r.l, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l, r.l, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l, r.d, result);

		case 8:
			if(r.type == 8)
				return jsGreat(l, r.l - 28800000L, result);
			else
				return jsGreat(l, r.l, result);

		case 9:
			if(r.obj == null)
				return jsGreat(l, "", result);
			else
				return jsGreat(l, r.obj.toString(), result);

		case 10:
			return jsGreat(l, 0, result);

		case 11:
			return jsGreat(l, 0, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(r.type >= 32 && r.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(l, ((HalcWrap)r.obj).getDeftProp(), result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l, r.obj.toString(), result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * For example 2 against true compares 2 <= 1, which is false, so l becomes 1.
	 */
	public static HalcType jsGreat(int l, boolean r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= (r ? 1 : 0) ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * The explicit long cast keeps the comparison within the long range.
	 */
	public static HalcType jsGreat(long l, byte r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= (long)r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * The long is converted to double before comparing, so the double rules apply.
	 */
	public static HalcType jsGreat(long l, double r, HalcType result)
		throws HalcExcep
	{
		result.l = (double)l > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(long l, int r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= (long)r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * Comparing long against long covers the whole signed range; for example -1 against -2 gives
	 * 1.
	 */
	public static HalcType jsGreat(long l, long r, HalcType result)
		throws HalcExcep
	{
		result.l = l <= r ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * A numeric string goes to the long/double overload; text accepted by isNullString goes to the
	 * long/int overload with 0.
	 */
	public static HalcType jsGreat(long l, String r, HalcType result)
		throws HalcExcep
	{
		if(JsDataOpt.isNumberString(r))
			return jsGreat(l, JsDataOpt.getStringDoubleValue(r), result);
		if("Infinity".equals(r) || "+Infinity".equals(r))
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
		if("-Infinity".equals(r))
		{
			result.l = 1L;
			result.type = 1;
			return result;
		}
		if(JsDataOpt.isNullString(r))
			return jsGreat(l, 0, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * After unwrapping, each branch calls the long overload for the extracted type. The
	 * HalcType/HalcType overload also enters here for left codes 1 to 4 and 8.
	 */
	public static HalcType jsGreat(long l, HalcType r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(r))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(r.l != 0L)
				r.l = 1L;
			return jsGreat(l, r.l, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l, r.l, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l, r.d, result);

		case 8:
			if(r.type == 8)
				return jsGreat(l, r.l - 28800000L, result);
			else
				return jsGreat(l, r.l, result);

		case 9:
			if(r.obj == null)
				return jsGreat(l, "", result);
			else
				return jsGreat(l, r.obj.toString(), result);

		case 10:
			return jsGreat(l, 0, result);

		case 11:
			return jsGreat(l, 0, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(r.type >= 32 && r.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(l, ((HalcWrap)r.obj).getDeftProp(), result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l, r.obj.toString(), result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(long l, boolean r, HalcType result)
		throws HalcExcep
	{
		// For example 0 against false compares 0 <= 0, so l becomes 0.
		result.l = l <= (long)(r ? 1 : 0) ? 0 : 1;
		result.type = 1;
		return result;
	}

	/**
	 * Turns a left string into a number, then compares it with the byte. Numeric text becomes a
	 * double; "Infinity" and "+Infinity" become positive infinity; "-Infinity" becomes negative
	 * infinity.
	 */
	public static HalcType jsGreat(String l, byte r, HalcType result)
		throws HalcExcep
	{
		// For example "7" against 3 calls the double/byte overload with 7.0, which gives 1.
		if(JsDataOpt.isNumberString(l))
			return jsGreat(JsDataOpt.getStringDoubleValue(l), r, result);
		// Unlike the right-hand string overloads, a left infinity is passed on as an actual double
		// value, so the result comes from comparing it.
		if("Infinity".equals(l) || "+Infinity".equals(l))
			return jsGreat(java.lang.Double.POSITIVE_INFINITY, r, result);
		if("-Infinity".equals(l))
			return jsGreat(java.lang.Double.NEGATIVE_INFINITY, r, result);
		// A null string counts as int 0 and goes to the int/byte overload.
		if(JsDataOpt.isNullString(l))
			return jsGreat(0, r, result);
		else
		{
			// Text that is not numeric returns 0 without looking at r.
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * Conversion follows the same steps as the String/byte overload; the final comparison is
	 * double against double, so a NaN r gives 0.
	 */
	public static HalcType jsGreat(String l, double r, HalcType result)
		throws HalcExcep
	{
		if(JsDataOpt.isNumberString(l))
			return jsGreat(JsDataOpt.getStringDoubleValue(l), r, result);
		if("Infinity".equals(l) || "+Infinity".equals(l))
			return jsGreat(java.lang.Double.POSITIVE_INFINITY, r, result);
		if("-Infinity".equals(l))
			return jsGreat(java.lang.Double.NEGATIVE_INFINITY, r, result);
		if(JsDataOpt.isNullString(l))
			return jsGreat(0, r, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * The left string is converted as above and then compared against the int.
	 */
	public static HalcType jsGreat(String l, int r, HalcType result)
		throws HalcExcep
	{
		if(JsDataOpt.isNumberString(l))
			return jsGreat(JsDataOpt.getStringDoubleValue(l), r, result);
		if("Infinity".equals(l) || "+Infinity".equals(l))
			return jsGreat(java.lang.Double.POSITIVE_INFINITY, r, result);
		if("-Infinity".equals(l))
			return jsGreat(java.lang.Double.NEGATIVE_INFINITY, r, result);
		if(JsDataOpt.isNullString(l))
			return jsGreat(0, r, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * The left string is converted as above and then compared against the long.
	 */
	public static HalcType jsGreat(String l, long r, HalcType result)
		throws HalcExcep
	{
		if(JsDataOpt.isNumberString(l))
			return jsGreat(JsDataOpt.getStringDoubleValue(l), r, result);
		if("Infinity".equals(l) || "+Infinity".equals(l))
			return jsGreat(java.lang.Double.POSITIVE_INFINITY, r, result);
		if("-Infinity".equals(l))
			return jsGreat(java.lang.Double.NEGATIVE_INFINITY, r, result);
		if(JsDataOpt.isNullString(l))
			return jsGreat(0, r, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * With two strings, no number conversion happens. String.compareTo orders them by UTF-16 code
	 * units, so "b" against "abc" gives 1, and "10" against "9" gives 0 because '1' sorts before
	 * '9'.
	 */
	public static HalcType jsGreat(String l, String r, HalcType result)
		throws HalcExcep
	{
		result.l = l.compareTo(r) > 0 ? 1 : 0;
		result.type = 1;
		return result;
	}

	/**
	 * Unwraps the right operand with the usual switch while the left string stays as it is. The
	 * number, boolean and zero branches reach the String overloads that convert l, and code 9
	 * reaches the String/String overload.
	 */
	public static HalcType jsGreat(String l, HalcType r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(r))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(r.l != 0L)
				r.l = 1L;
			// The boolean stored in r.l is normalised to 0 or 1 and passed as a long, which sends
			// it to the String/long overload.
			return jsGreat(l, r.l, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l, r.l, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l, r.d, result);

		case 8:
			if(r.type == 8)
				return jsGreat(l, r.l - 28800000L, result);
			else
				return jsGreat(l, r.l, result);

		case 9:
			// An obj holding a string, or an empty string in place of null, makes this a
			// String/String comparison, so it is ordered by characters and not by numeric value.
			if(r.obj == null)
				return jsGreat(l, "", result);
			else
				return jsGreat(l, r.obj.toString(), result);

		case 10:
			return jsGreat(l, 0, result);

		case 11:
			return jsGreat(l, 0, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(r.type >= 32 && r.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(l, ((HalcWrap)r.obj).getDeftProp(), result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l, r.obj.toString(), result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * The left string is converted as in the other String overloads and then compared against true
	 * as 1 or false as 0. For example "0.5" against false gives 0.5 > 0, which is 1.
	 */
	public static HalcType jsGreat(String l, boolean r, HalcType result)
		throws HalcExcep
	{
		if(JsDataOpt.isNumberString(l))
			return jsGreat(JsDataOpt.getStringDoubleValue(l), r, result);
		if("Infinity".equals(l) || "+Infinity".equals(l))
			return jsGreat(java.lang.Double.POSITIVE_INFINITY, r, result);
		if("-Infinity".equals(l))
			return jsGreat(java.lang.Double.NEGATIVE_INFINITY, r, result);
		if(JsDataOpt.isNullString(l))
			return jsGreat(0, r, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * Unwraps the left operand according to its type code, and each branch calls the overload
	 * whose left parameter is the extracted Java type with r still a byte. The error codes and the
	 * fallback mirror the right-hand versions.
	 */
	public static HalcType jsGreat(HalcType l, byte r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(l))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			// A nonzero l.l is rewritten to 1 in the caller's object before the long/byte
			// comparison.
			if(l.l != 0L)
				l.l = 1L;
			return jsGreat(l.l, r, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l.l, r, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l.d, r, result);

		case 8:
			// The offset of 28800000 is subtracted only when the raw type is exactly 8; the field
			// itself is not changed.
			if(l.type == 8)
				return jsGreat(l.l - 28800000L, r, result);
			else
				return jsGreat(l.l, r, result);

		case 9:
			// A null obj is replaced by the empty string, and the result then comes from the
			// String/byte overload.
			if(l.obj == null)
				return jsGreat("", r, result);
			else
				return jsGreat(l.obj.toString(), r, result);

		case 10:
			// Codes 10 and 11 compare 0 against r through the int/byte overload.
			return jsGreat(0, r, result);

		case 11:
			return jsGreat(0, r, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(l.type >= 32 && l.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				// The default property becomes the left operand. Any Exception raised while
				// fetching it or comparing it surfaces as HalcExcep 25.
				return jsGreat(((HalcWrap)l.obj).getDeftProp(), r, result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			// Codes 14, 16 and qualifying 13 compare the left operand's toString() text against
			// the byte; failures are swallowed below.
			return jsGreat(l.obj.toString(), r, result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * The left operand is unwrapped with the same switch, and the extracted value is compared
	 * against a double.
	 */
	public static HalcType jsGreat(HalcType l, double r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(l))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(l.l != 0L)
				l.l = 1L;
			return jsGreat(l.l, r, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l.l, r, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l.d, r, result);

		case 8:
			if(l.type == 8)
				return jsGreat(l.l - 28800000L, r, result);
			else
				return jsGreat(l.l, r, result);

		case 9:
			if(l.obj == null)
				return jsGreat("", r, result);
			else
				return jsGreat(l.obj.toString(), r, result);

		case 10:
			return jsGreat(0, r, result);

		case 11:
			return jsGreat(0, r, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(l.type >= 32 && l.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(((HalcWrap)l.obj).getDeftProp(), r, result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l.obj.toString(), r, result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * The left operand is unwrapped with the same switch, and the extracted value is compared
	 * against an int.
	 */
	public static HalcType jsGreat(HalcType l, int r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(l))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(l.l != 0L)
				l.l = 1L;
			return jsGreat(l.l, r, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l.l, r, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l.d, r, result);

		case 8:
			if(l.type == 8)
				return jsGreat(l.l - 28800000L, r, result);
			else
				return jsGreat(l.l, r, result);

		case 9:
			if(l.obj == null)
				return jsGreat("", r, result);
			else
				return jsGreat(l.obj.toString(), r, result);

		case 10:
			return jsGreat(0, r, result);

		case 11:
			return jsGreat(0, r, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(l.type >= 32 && l.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(((HalcWrap)l.obj).getDeftProp(), r, result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l.obj.toString(), r, result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * The left operand is unwrapped with the same switch, and the extracted value is compared
	 * against a long.
	 */
	public static HalcType jsGreat(HalcType l, long r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(l))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(l.l != 0L)
				l.l = 1L;
			return jsGreat(l.l, r, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l.l, r, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l.d, r, result);

		case 8:
			if(l.type == 8)
				return jsGreat(l.l - 28800000L, r, result);
			else
				return jsGreat(l.l, r, result);

		case 9:
			if(l.obj == null)
				return jsGreat("", r, result);
			else
				return jsGreat(l.obj.toString(), r, result);

		case 10:
			return jsGreat(0, r, result);

		case 11:
			return jsGreat(0, r, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(l.type >= 32 && l.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(((HalcWrap)l.obj).getDeftProp(), r, result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l.obj.toString(), r, result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * The left operand is unwrapped with the same switch, and the extracted value is compared
	 * against a String. A numeric left value reaches the overloads that parse r, and a string left
	 * value reaches compareTo.
	 */
	public static HalcType jsGreat(HalcType l, String r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(l))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(l.l != 0L)
				l.l = 1L;
			return jsGreat(l.l, r, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l.l, r, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l.d, r, result);

		case 8:
			if(l.type == 8)
				return jsGreat(l.l - 28800000L, r, result);
			else
				return jsGreat(l.l, r, result);

		case 9:
			if(l.obj == null)
				return jsGreat("", r, result);
			else
				return jsGreat(l.obj.toString(), r, result);

		case 10:
			return jsGreat(0, r, result);

		case 11:
			return jsGreat(0, r, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(l.type >= 32 && l.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(((HalcWrap)l.obj).getDeftProp(), r, result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l.obj.toString(), r, result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	/**
	 * Two wrapped operands are resolved in two stages. This switch unwraps the left side, then
	 * calls an overload whose right parameter is HalcType, and that overload unwraps the right
	 * side. For example, a code-2 left with l = 4 calls the long/HalcType overload.
	 */
	public static HalcType jsGreat(HalcType l, HalcType r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(l))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(l.l != 0L)
				l.l = 1L;
			// The right operand is still wrapped at this point, so the long/HalcType overload does
			// the second unwrapping.
			return jsGreat(l.l, r, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l.l, r, result);

		case 5:
		case 6:
		case 7:
			// A d value goes to the double/HalcType overload, which then decides the type of r.
			return jsGreat(l.d, r, result);

		case 8:
			if(l.type == 8)
				return jsGreat(l.l - 28800000L, r, result);
			else
				return jsGreat(l.l, r, result);

		case 9:
			// The empty string or obj.toString() goes to the String/HalcType overload, which
			// finally compares the two strings or converts the string to a number.
			if(l.obj == null)
				return jsGreat("", r, result);
			else
				return jsGreat(l.obj.toString(), r, result);

		case 10:
			return jsGreat(0, r, result);

		case 11:
			return jsGreat(0, r, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(l.type >= 32 && l.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				// The type returned by getDeftProp selects the left overload at compile time; r is
				// unwrapped inside that overload.
				return jsGreat(((HalcWrap)l.obj).getDeftProp(), r, result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			return result;
		}
		try
		{
			// This is the string-form fallback for codes 13, 14 and 16. If it fails, result is
			// returned as it came in, without setting type here.
			return jsGreat(l.obj.toString(), r, result);
		}
		catch(Exception exception)
		{
			return result;
		}
	}

	/**
	 * The left operand is unwrapped with the same switch and compared against a boolean, which the
	 * primitive overloads treat as 1 or 0.
	 */
	public static HalcType jsGreat(HalcType l, boolean r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(l))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(l.l != 0L)
				l.l = 1L;
			// The normalised l.l is compared through the long/boolean overload; for example,
			// stored 9 becomes 1, and 1 against true gives 0.
			return jsGreat(l.l, r, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l.l, r, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l.d, r, result);

		case 8:
			if(l.type == 8)
				return jsGreat(l.l - 28800000L, r, result);
			else
				return jsGreat(l.l, r, result);

		case 9:
			if(l.obj == null)
				return jsGreat("", r, result);
			else
				return jsGreat(l.obj.toString(), r, result);

		case 10:
			return jsGreat(0, r, result);

		case 11:
			return jsGreat(0, r, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(l.type >= 32 && l.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(((HalcWrap)l.obj).getDeftProp(), r, result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			return jsGreat(l.obj.toString(), r, result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(boolean l, byte r, HalcType result)
		throws HalcExcep
	{
		// The boolean is treated as 1 or 0 before comparing; for example true against 0 gives 1.
		result.l = (l ? 1 : 0) > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(boolean l, double r, HalcType result)
		throws HalcExcep
	{
		// A NaN r makes the comparison false, so l becomes 0.
		result.l = (l ? 1 : 0) > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(boolean l, int r, HalcType result)
		throws HalcExcep
	{
		result.l = (l ? 1 : 0) > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(boolean l, long r, HalcType result)
		throws HalcExcep
	{
		result.l = (l ? 1 : 0) > r ? 1 : 0;
		result.type = 1;
		return result;
	}

	/**
	 * The boolean is converted to 1 or 0 once and that number is used for the numeric-string case.
	 * The infinity and other-text cases give fixed answers, as in the other right-string
	 * overloads.
	 */
	public static HalcType jsGreat(boolean l, String r, HalcType result)
		throws HalcExcep
	{
		int value = 0;
		if(l)
			value = 1;
		// For example true against "0.5" calls the int/double overload with 1, giving 1.0 > 0.5,
		// which is 1.
		if(JsDataOpt.isNumberString(r))
			return jsGreat(value, JsDataOpt.getStringDoubleValue(r), result);
		if("Infinity".equals(r) || "+Infinity".equals(r))
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
		if("-Infinity".equals(r))
		{
			result.l = 1L;
			result.type = 1;
			return result;
		}
		// This branch passes the boolean itself, not value, so the boolean/int overload converts
		// it again; false against a null string gives 0 > 0, which is 0.
		if(JsDataOpt.isNullString(r))
			return jsGreat(l, 0, result);
		else
		{
			result.l = 0L;
			result.type = 1;
			return result;
		}
	}

	/**
	 * The right operand is unwrapped with the same switch, and each extracted value is compared
	 * with l treated as 1 or 0 in the boolean overloads.
	 */
	public static HalcType jsGreat(boolean l, HalcType r, HalcType result)
		throws HalcExcep
	{
		switch(PublicOpt.getTrueType(r))
		{
		case 0:
			result.l = 0L;
			result.type = 1;
			return result;

		case 1:
			if(r.l != 0L)
				r.l = 1L;
			// The in-place rewrite of r.l to 1 also happens on this path, so the caller's object
			// changes.
			return jsGreat(l, r.l, result);

		case 2:
		case 3:
		case 4:
			return jsGreat(l, r.l, result);

		case 5:
		case 6:
		case 7:
			return jsGreat(l, r.d, result);

		case 8:
			if(r.type == 8)
				return jsGreat(l, r.l - 28800000L, result);
			else
				return jsGreat(l, r.l, result);

		case 9:
			if(r.obj == null)
				return jsGreat(l, "", result);
			else
				return jsGreat(l, r.obj.toString(), result);

		case 10:
			return jsGreat(l, 0, result);

		case 11:
			return jsGreat(l, 0, result);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if(r.type >= 32 && r.type <= 64)
				break;
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
			break;

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		case 32:
			try
			{
				return jsGreat(l, ((HalcWrap)r.obj).getDeftProp(), result);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		default:
			result.type = 1;
			return result;
		}
		try
		{
			// Only codes 14, 16 and qualifying 13 reach this point. Their string form is compared
			// through the boolean/String overload.
			return jsGreat(l, r.obj.toString(), result);
		}
		catch(Exception exception) { }
		result.type = 1;
		return result;
	}

	public static HalcType jsGreat(boolean l, boolean r, HalcType result)
		throws HalcExcep
	{
		// Only true against false yields 1; every other pairing of the two booleans yields 0.
		result.l = (l ? 1 : 0) > (r ? 1 : 0) ? 1 : 0;
		result.type = 1;
		return result;
	}
}
