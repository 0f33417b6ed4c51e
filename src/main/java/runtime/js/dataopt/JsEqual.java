/*
 * Implements loose equality for a script runtime across byte, int, long, double, boolean, String
 * and HalcType operands, with one static overload per pair of operand types. Each comparison
 * writes its answer into the caller's outData, setting l to 1 for equal or 0 for unequal and type
 * to 1, and returns that same object, so no result object is allocated. Mixed primitive pairs
 * compare after Java numeric promotion, booleans count as 1 or 0, and strings are judged with the
 * JsDataOpt number and null-string tests. HalcType operands are dispatched on
 * PublicOpt.getTrueType and reduced to a primitive, a string or a HalcWrap default property, which
 * is then fed back into another overload. Several overloads with a String or HalcType on the left
 * only swap their arguments.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * All members are static and keep no state of their own; the only objects written are the outData
 * passed in and, in the true-type 1 branches, the HalcType argument being compared.
 */
public class JsEqual
{
	/**
	 * Equal bytes give l = 1, anything else l = 0; type is set to 1 on both paths, and outData is
	 * returned so callers can chain the result.
	 */
	public static HalcType jsEqual(byte leftType, byte rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(byte leftType, byte rightType)

	/**
	 * The byte is widened to double, so 5 and 5.0 match, while a NaN right value never matches
	 * because NaN compares unequal to everything.
	 */
	public static HalcType jsEqual(byte leftType, double rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(byte leftType, double rightType)

	/**
	 * The byte is widened to int, so (byte)-1 matches -1; a byte can only match ints in the range
	 * -128 to 127.
	 */
	public static HalcType jsEqual(byte leftType, int rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(byte leftType, int rightType)

	/**
	 * The byte is widened to long, so only long values from -128 to 127 can ever match.
	 */
	public static HalcType jsEqual(byte leftType, long rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(byte leftType, long rightType)

	/**
	 * The string is tried first as a number, then as a null string; any string that passes neither
	 * test is unequal to every byte.
	 */
	public static HalcType jsEqual(byte leftType, String rightType, HalcType outData) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(rightType)==true)
		{
			// Whatever double getStringDoubleValue returns is compared after the byte is widened,
			// so a string whose value has a fraction can never match a byte.
			if(leftType == JsDataOpt.getStringDoubleValue(rightType))
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else if(JsDataOpt.isNullString(rightType)==true)
		{
			// Reached only when isNumberString rejected the string and isNullString accepted it;
			// such a string equals a byte only when the byte is zero.
			if(leftType == 0)
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else
		{
			// Non-numeric text that is not a null string is never equal to a number.
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(byte leftType, String rightType)

	/**
	 * Reduces the HalcType to a primitive, a string or a wrapped default property according to its
	 * true type, then re-enters the matching byte-left overload; several true types end the
	 * comparison directly or throw a HalcExcep.
	 */
	public static HalcType jsEqual(byte leftType, HalcType rightType, HalcType outData) throws HalcExcep
	{
		// The branch is chosen by the true type from PublicOpt, while the case 8 and case 13
		// branches also look at the raw type field, so the two can differ for one value.
		switch(PublicOpt.getTrueType(rightType))
		{
			case 0:
				// True type 0 never equals a number.
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 1:
				// Any nonzero l is rewritten to 1 in the argument itself, so the caller's HalcType
				// is changed; with l = 5 the stored value becomes 1 and then equals only a left
				// value of 1.
				if(rightType.l != 0)
				{
					rightType.l = 1;
				}
				return jsEqual(leftType, rightType.l, outData);
			case 2:
			case 3:
			case 4:
				// These true types keep their value in l and are compared as long.
				return jsEqual(leftType, rightType.l, outData);
			case 5:
			case 6:
			case 7:
				// These true types keep their value in d and are compared as double.
				return jsEqual(leftType, rightType.d, outData);
			case 8:
				// Only a raw type of exactly 8 is shifted before comparing; for example l =
				// 28800000 becomes 0 and equals a byte 0, while other raw types that map to true
				// type 8 are compared as stored.
				if(rightType.type == 8)
				{
					// subtract 8 hours (28800000 ms)
					return jsEqual(leftType, rightType.l - 28800000, outData);
				}
				else
				{
					return jsEqual(leftType, rightType.l, outData);
				}
			case 9:
				if(rightType.obj == null)
				{
					// A null obj is replaced by the empty string so the string overload gets a
					// non-null argument and no toString call is made on null.
					return jsEqual(leftType, "", outData);
				}
				else
				{
					return jsEqual(leftType, rightType.obj.toString(), outData);
				}
			case 10:
			case 11:
				// True types 10 and 11 are unequal to any number.
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 12:
				// True type 12 cannot be compared and stops with runtime error 19.
				throw new HalcExcep(19, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				// A raw type from 32 to 64 inclusive leaves the switch and is compared through its
				// default property below; any other raw type is unequal.
				if(rightType.type >= 32 && rightType.type <= 64)
				{
					break;
				}
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 14:
			case 16:
			case 32:
				// These true types fall through to the default-property comparison after the
				// switch.
				break;
			case 17:
				// True type 17 cannot be compared and stops with runtime error 9.
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			default:
				// Unlisted true types set only the result type before returning.
				outData.type = 1;
				return outData;
		}
		// wrapped objects are compared through their default property
		try
		{
			// If obj is not a HalcWrap the cast throws ClassCastException; that and any other
			// Exception raised inside this try surface as runtime error 25.
			return jsEqual(leftType, ((HalcWrap)rightType.obj).getDeftProp(), outData);
		}
		catch(Exception runtimeType)
		{
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}// end public static HalcType jsEqual(byte leftType, HalcType rightType)

	/**
	 * The boolean is mapped to 1 for true and 0 for false before comparing, so true equals (byte)1
	 * and false equals (byte)0.
	 */
	public static HalcType jsEqual(byte leftType, boolean rightType, HalcType outData) throws HalcExcep
	{
		int rt_rightType = 0;
		if(rightType==true)
		{
			rt_rightType = 1;
		}
		if(leftType == rt_rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(byte leftType, boolean rightType)

	/**
	 * The byte is widened to double, so a NaN left value never matches.
	 */
	public static HalcType jsEqual(double leftType, byte rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(double leftType, byte rightType)

	/**
	 * Plain double equality: NaN is unequal even to NaN, while 0.0 and -0.0 compare equal.
	 */
	public static HalcType jsEqual(double leftType, double rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(double leftType, double rightType)

	/**
	 * The int is converted to double exactly, so 3.0 matches 3 but 3.5 matches no int.
	 */
	public static HalcType jsEqual(double leftType, int rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(double leftType, int rightType)

	/**
	 * The long is converted to double first; above 2^53 this rounds, so 9007199254740993L equals
	 * 9007199254740992.0.
	 */
	public static HalcType jsEqual(double leftType, long rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(double leftType, long rightType)

	/**
	 * Spellings of infinity that only the double-with-String overload checks; the first two both
	 * stand for positive infinity.
	 */
	private static final String EVENT_L_INFS = "Infinity";
	private static final String EVENT_P_INFS = "+Infinity";
	private static final String EVENT_N_INFS = "-Infinity";
	/**
	 * Extends the byte-style string test with the three infinity spellings, which are checked only
	 * after the number and null-string tests fail.
	 */
	public static HalcType jsEqual(double leftType, String rightType, HalcType outData) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(rightType)==true)
		{
			// Compared as double, so a NaN left value never matches even a numeric string.
			if(leftType == JsDataOpt.getStringDoubleValue(rightType))
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else if(JsDataOpt.isNullString(rightType)==true)
		{
			// Reached only for a null string, which equals 0.0 and also -0.0.
			if(leftType == 0)
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else if(EVENT_L_INFS.equals(rightType) || EVENT_P_INFS.equals(rightType))
		{
			// Only positive infinity matches "Infinity" or "+Infinity"; any finite double gives 0.
			if(leftType == Double.POSITIVE_INFINITY)
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else if(EVENT_N_INFS.equals(rightType))
		{
			if(leftType == Double.NEGATIVE_INFINITY)
			{
				// Only negative infinity matches "-Infinity".
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else
		{
			// Strings that pass none of the tests are unequal to any double.
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(double leftType, String rightType)

	/**
	 * Same dispatch as the byte-left overload, but every branch re-enters a double-left overload,
	 * so a string right value here also gets the infinity spellings.
	 */
	public static HalcType jsEqual(double leftType, HalcType rightType, HalcType outData) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(rightType))
		{
			case 0:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 1:
				if(rightType.l != 0)
				{
					rightType.l = 1;
				}
				return jsEqual(leftType, rightType.l, outData);
			case 2:
			case 3:
			case 4:
				return jsEqual(leftType, rightType.l, outData);
			case 5:
			case 6:
			case 7:
				// Both sides are double here, so the NaN and signed-zero rules of plain double
				// equality apply.
				return jsEqual(leftType, rightType.d, outData);
			case 8:
				if(rightType.type == 8)
				{
					// subtract 8 hours (28800000 ms)
					return jsEqual(leftType, rightType.l - 28800000, outData);
				}
				else
				{
					return jsEqual(leftType, rightType.l, outData);
				}
			case 9:
				if(rightType.obj == null)
				{
					return jsEqual(leftType, "", outData);
				}
				else
				{
					return jsEqual(leftType, rightType.obj.toString(), outData);
				}
			case 10:
			case 11:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 12:
				throw new HalcExcep(19, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if(rightType.type >= 32 && rightType.type <= 64)
				{
					break;
				}
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			default:
				outData.type = 1;
				return outData;
		}
		// wrapped objects are compared through their default property
		try
		{
			return jsEqual(leftType, ((HalcWrap)rightType.obj).getDeftProp(), outData);
		}
		catch(Exception runtimeType)
		{
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}// end public static HalcType jsEqual(double leftType, HalcType rightType)

	/**
	 * true maps to 1 and false to 0, then the int is widened, so true equals 1.0 but not 1.5.
	 */
	public static HalcType jsEqual(double leftType, boolean rightType, HalcType outData) throws HalcExcep
	{
		int rt_rightType = 0;
		if(rightType==true)
		{
			rt_rightType = 1;
		}
		if(leftType == rt_rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(double leftType, boolean rightType)

	/**
	 * The byte is widened to int before comparing.
	 */
	public static HalcType jsEqual(int leftType, byte rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(int leftType, byte rightType)

	/**
	 * The int is converted to double exactly, so 7 equals 7.0.
	 */
	public static HalcType jsEqual(int leftType, double rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(int leftType, double rightType)

	/**
	 * Plain int equality.
	 */
	public static HalcType jsEqual(int leftType, int rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(int leftType, int rightType)

	/**
	 * The int is widened to long, so the comparison is exact over the whole int range.
	 */
	public static HalcType jsEqual(int leftType, long rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(int leftType, long rightType)

	/**
	 * Same three-way string test as the byte-left overload; the int is compared against the double
	 * from getStringDoubleValue.
	 */
	public static HalcType jsEqual(int leftType, String rightType, HalcType outData) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(rightType)==true)
		{
			if(leftType == JsDataOpt.getStringDoubleValue(rightType))
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else if(JsDataOpt.isNullString(rightType)==true)
		{
			if(leftType == 0)
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(int leftType, String rightType)

	/**
	 * Same dispatch as the byte-left overload, re-entering int-left overloads; the long and double
	 * values from the HalcType are compared after the int is widened.
	 */
	public static HalcType jsEqual(int leftType, HalcType rightType, HalcType outData) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(rightType))
		{
			case 0:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 1:
				if(rightType.l != 0)
				{
					rightType.l = 1;
				}
				return jsEqual(leftType, rightType.l, outData);
			case 2:
			case 3:
			case 4:
				return jsEqual(leftType, rightType.l, outData);
			case 5:
			case 6:
			case 7:
				return jsEqual(leftType, rightType.d, outData);
			case 8:
				if(rightType.type == 8)
				{
					// subtract 8 hours (28800000 ms)
					return jsEqual(leftType, rightType.l - 28800000, outData);
				}
				else
				{
					return jsEqual(leftType, rightType.l, outData);
				}
			case 9:
				if(rightType.obj == null)
				{
					return jsEqual(leftType, "", outData);
				}
				else
				{
					return jsEqual(leftType, rightType.obj.toString(), outData);
				}
			case 10:
			case 11:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 12:
				throw new HalcExcep(19, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if(rightType.type >= 32 && rightType.type <= 64)
				{
					break;
				}
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			default:
				outData.type = 1;
				return outData;
		}
		// wrapped objects are compared through their default property
		try
		{
			return jsEqual(leftType, ((HalcWrap)rightType.obj).getDeftProp(), outData);
		}
		catch(Exception runtimeType)
		{
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}// end public static HalcType jsEqual(int leftType, HalcType rightType)

	/**
	 * true maps to 1 and false to 0, so true equals 1 and false equals 0 only.
	 */
	public static HalcType jsEqual(int leftType, boolean rightType, HalcType outData) throws HalcExcep
	{
		int rt_rightType = 0;
		if(rightType==true)
		{
			rt_rightType = 1;
		}
		if(leftType == rt_rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(int leftType, boolean rightType)

	/**
	 * The byte is widened to long before comparing.
	 */
	public static HalcType jsEqual(long leftType, byte rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(long leftType, byte rightType)

	/**
	 * The long is converted to double, so longs above 2^53 can equal a double that differs from
	 * them by a small amount.
	 */
	public static HalcType jsEqual(long leftType, double rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(long leftType, double rightType)

	/**
	 * The int is widened to long, so the comparison is exact.
	 */
	public static HalcType jsEqual(long leftType, int rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(long leftType, int rightType)

	/**
	 * Plain long equality.
	 */
	public static HalcType jsEqual(long leftType, long rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(long leftType, long rightType)

	/**
	 * Same three-way string test; the long is converted to double before comparing with the
	 * string's value, so very large longs lose precision.
	 */
	public static HalcType jsEqual(long leftType, String rightType, HalcType outData) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(rightType)==true)
		{
			if(leftType == JsDataOpt.getStringDoubleValue(rightType))
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else if(JsDataOpt.isNullString(rightType)==true)
		{
			if(leftType == 0)
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(long leftType, String rightType)

	/**
	 * Same dispatch as the byte-left overload, re-entering long-left overloads; the shifted value
	 * in the case 8 branch stays a long.
	 */
	public static HalcType jsEqual(long leftType, HalcType rightType, HalcType outData) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(rightType))
		{
			case 0:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 1:
				if(rightType.l != 0)
				{
					rightType.l = 1;
				}
				return jsEqual(leftType, rightType.l, outData);
			case 2:
			case 3:
			case 4:
				return jsEqual(leftType, rightType.l, outData);
			case 5:
			case 6:
			case 7:
				return jsEqual(leftType, rightType.d, outData);
			case 8:
				if(rightType.type == 8)
				{
					// subtract 8 hours (28800000 ms)
					return jsEqual(leftType, rightType.l - 28800000, outData);
				}
				else
				{
					return jsEqual(leftType, rightType.l, outData);
				}
			case 9:
				if(rightType.obj == null)
				{
					return jsEqual(leftType, "", outData);
				}
				else
				{
					return jsEqual(leftType, rightType.obj.toString(), outData);
				}
			case 10:
			case 11:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 12:
				throw new HalcExcep(19, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if(rightType.type >= 32 && rightType.type <= 64)
				{
					break;
				}
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			default:
				outData.type = 1;
				return outData;
		}
		// wrapped objects are compared through their default property
		try
		{
			return jsEqual(leftType, ((HalcWrap)rightType.obj).getDeftProp(), outData);
		}
		catch(Exception runtimeType)
		{
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}// end public static HalcType jsEqual(long leftType, HalcType rightType)

	/**
	 * true maps to 1 and false to 0 before the long comparison.
	 */
	public static HalcType jsEqual(long leftType, boolean rightType, HalcType outData) throws HalcExcep
	{
		int rt_rightType = 0;
		if(rightType==true)
		{
			rt_rightType = 1;
		}
		if(leftType == rt_rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(long leftType, boolean rightType)

	public static HalcType jsEqual(String leftType, byte rightType, HalcType outData) throws HalcExcep
	{
		// Equality is symmetric, so the byte-left overload does the work with the arguments
		// swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(String leftType, byte rightType)

	public static HalcType jsEqual(String leftType, double rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the double-left overload, which also recognises the infinity spellings.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(String leftType, double rightType)

	public static HalcType jsEqual(String leftType, int rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the int-left overload with the arguments swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(String leftType, int rightType)

	public static HalcType jsEqual(String leftType, long rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the long-left overload with the arguments swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(String leftType, long rightType)

	/**
	 * Strings match only when compareTo reports no difference, which is an exact, case-sensitive
	 * character match; "a" and "A" are unequal.
	 */
	public static HalcType jsEqual(String leftType, String rightType, HalcType outData) throws HalcExcep
	{
		if(leftType.compareTo(rightType) == 0)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(String leftType, String rightType)

	/**
	 * Unlike the number-left overloads, true types 9, 14 and 16 and in-range true type 13 go to a
	 * string-form comparison after the switch, while only true type 32 goes through the default
	 * property.
	 */
	public static HalcType jsEqual(String leftType, HalcType rightType, HalcType outData) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(rightType))
		{
			case 0:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 1:
				if(rightType.l != 0)
				{
					rightType.l = 1;
				}
				// With a String on the left this resolves to jsEqual(String, long), which swaps
				// back to the long-left overload and its number-string test.
				return jsEqual(leftType, rightType.l, outData);
			case 2:
			case 3:
			case 4:
				return jsEqual(leftType, rightType.l, outData);
			case 5:
			case 6:
			case 7:
				return jsEqual(leftType, rightType.d, outData);
			case 8:
				if(rightType.type == 8)
				{
					// subtract 8 hours (28800000 ms)
					return jsEqual(leftType, rightType.l - 28800000, outData);
				}
				else
				{
					// Non-8 raw types keep l unshifted and reach the long-left string test through
					// the swap.
					return jsEqual(leftType, rightType.l, outData);
				}
			case 9:
			case 14:
			case 16:
				break;
			case 10:
			case 11:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 12:
				throw new HalcExcep(19, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if(rightType.type >= 32 && rightType.type <= 64)
				{
					// A raw type from 32 to 64 inclusive is compared by its string form, not by
					// its default property.
					break;
				}
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try
				{
					// The default property is compared against the string by re-entering this
					// overload family; a failed cast or any other Exception inside this try
					// becomes runtime error 25.
					return jsEqual(leftType, ((HalcWrap)rightType.obj).getDeftProp(), outData);
				}
				catch(Exception runtimeType)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				outData.type = 1;
				return outData;
		}
		// remaining values are compared by their string form
		if(rightType.obj == null)
		{
			// A null obj compares as the empty string, so no toString call is made on null.
			return jsEqual(leftType, "", outData);
		}
		else
		{
			// The object's toString result must match the left string exactly, as in the
			// String-String overload.
			return jsEqual(leftType, rightType.obj.toString(), outData);
		}
	}// end public static HalcType jsEqual(String leftType, HalcType rightType)

	public static HalcType jsEqual(String leftType, boolean rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the boolean-left overload, which converts the boolean to 1 or 0 first.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(String leftType, boolean rightType)

	public static HalcType jsEqual(HalcType leftType, byte rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the byte-left HalcType overload with the arguments swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(HalcType leftType, byte rightType)

	public static HalcType jsEqual(HalcType leftType, double rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the double-left HalcType overload with the arguments swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(HalcType leftType, double rightType)

	public static HalcType jsEqual(HalcType leftType, int rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the int-left HalcType overload with the arguments swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(HalcType leftType, int rightType)

	public static HalcType jsEqual(HalcType leftType, long rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the long-left HalcType overload with the arguments swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(HalcType leftType, long rightType)

	public static HalcType jsEqual(HalcType leftType, String rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the String-left HalcType overload, so string-form and default-property
		// rules come from there.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(HalcType leftType, String rightType)

	/**
	 * First checks object identity, then dispatches on the left true type and reduces the left
	 * side to a primitive, a string or a default property before re-entering an overload whose
	 * right side is still the HalcType.
	 */
	public static HalcType jsEqual(HalcType leftType, HalcType rightType, HalcType outData) throws HalcExcep
	{
		// two object values are equal only when they refer to the same object
		if((leftType.type >= 32 && leftType.type < 64) && (rightType.type >= 32 && rightType.type < 64))
		{
			// Reference comparison: two distinct objects with the same contents give 0; the raw
			// type range here excludes 64.
			if(leftType.obj == rightType.obj)
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
			outData.type = 1;
			return outData;
		}
		// Both true types are taken before the switch; the right one is used only by the true-type
		// 32 branch.
		byte lt_ltdt = PublicOpt.getTrueType(leftType);
		byte lt_ldrt = PublicOpt.getTrueType(rightType);
		switch(lt_ltdt)
		{
			// The raw right type is tested against 11, 0, 74 and 10, not the true type. Any other
			// right value gives 0.
			case 0:
				if(rightType.type == 11 || rightType.type == 0 || rightType.type == 74 || rightType.type == 10)
				{
					outData.l = 1;
					outData.type = 1;
				}
				else
				{
					outData.l = 0;
					outData.type = 1;
				}
				return outData;
			case 1:
				// As in the single-HalcType overloads, a nonzero l is rewritten to 1 in the left
				// argument itself before the comparison.
				if(leftType.l != 0)
				{
					leftType.l = 1;
				}
				// l is a long, so this resolves to the long-left HalcType overload, which then
				// unwraps the right side.
				return jsEqual(leftType.l, rightType, outData);
			case 2:
			case 3:
			case 4:
				return jsEqual(leftType.l, rightType, outData);
			case 5:
			case 6:
			case 7:
				return jsEqual(leftType.d, rightType, outData);
			case 8:
				if(leftType.type == 8)
				{
					if(rightType.type == 8)
					{
						outData.l = 0;
						outData.type = 1;
						return outData;
					}
					// subtract 8 hours (28800000 ms)
					return jsEqual(leftType.l - 28800000, rightType, outData);
				}
				else
				{
					return jsEqual(leftType.l, rightType, outData);
				}
			case 9:
			case 14:
			case 16:
				// These true types leave the switch and are compared by the left value's string
				// form.
				break;
			// This set accepts the same raw right types as case 0.
			case 10:
			case 11:
				// A right value whose raw type is 11, 0, 74 or 10 gives 1; any other right value
				// gives 0.
				if(rightType.type == 11 || rightType.type == 0 || rightType.type == 74 || rightType.type == 10)
				{
					outData.l = 1;
					outData.type = 1;
				}
				else
				{
					outData.l = 0;
					outData.type = 1;
				}
				return outData;
			case 12:
				throw new HalcExcep(19, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				// A raw type from 32 to 64 inclusive goes to the string-form comparison; any other
				// raw type is unequal.
				if(leftType.type >= 32 && leftType.type <= 64)
				{
					break;
				}
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try
				{
					// A right value of true type 10 or 11 is unequal to a wrapped object without
					// reading its default property.
					if(lt_ldrt == 11 || lt_ldrt == 10)
					{
						outData.l = 0;
						outData.type = 1;
						return outData;
					}
					// The left default property is compared with the full right HalcType, which
					// can unwrap the right side in turn.
					return jsEqual(((HalcWrap)leftType.obj).getDeftProp(), rightType, outData);
				}
				catch(Exception runtimeType)
				{
					if(PublicOpt.getTrueType(rightType) == 11)
					{
						outData.l = 0;
						outData.type = 1;
						return outData;
					}
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				// Unlisted true types set only the result type before returning.
				outData.type = 1;
				return outData;
		}
		// remaining values are compared by their string form
		if(leftType.obj == null)
		{
			// A null left obj compares as the empty string through the String-left overload.
			return jsEqual("", rightType, outData);
		}
		else
		{
			return jsEqual(leftType.obj.toString(), rightType, outData);
		}
	}// end public static HalcType jsEqual(HalcType leftType, HalcType rightType)

	public static HalcType jsEqual(HalcType leftType, boolean rightType, HalcType outData) throws HalcExcep
	{
		// Delegates to the boolean-left HalcType overload with the arguments swapped.
		return jsEqual(rightType, leftType, outData);
	}// end public static HalcType jsEqual(HalcType leftType, boolean rightType)

	/**
	 * true maps to 1 and false to 0, so true equals only (byte)1.
	 */
	public static HalcType jsEqual(boolean leftType, byte rightType, HalcType outData) throws HalcExcep
	{
		int rt_leftType = 0;
		if(leftType==true)
		{
			rt_leftType = 1;
		}
		if(rt_leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(boolean leftType, byte rightType)

	/**
	 * true maps to 1 and false to 0, then widens to double, so true equals 1.0 and no NaN matches.
	 */
	public static HalcType jsEqual(boolean leftType, double rightType, HalcType outData) throws HalcExcep
	{
		int rt_leftType = 0;
		if(leftType==true)
		{
			rt_leftType = 1;
		}
		if(rt_leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(boolean leftType, double rightType)

	/**
	 * true maps to 1 and false to 0 before the int comparison.
	 */
	public static HalcType jsEqual(boolean leftType, int rightType, HalcType outData) throws HalcExcep
	{
		int rt_leftType = 0;
		if(leftType==true)
		{
			rt_leftType = 1;
		}
		if(rt_leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(boolean leftType, int rightType)

	/**
	 * true maps to 1 and false to 0, then widens to long.
	 */
	public static HalcType jsEqual(boolean leftType, long rightType, HalcType outData) throws HalcExcep
	{
		int rt_leftType = 0;
		if(leftType==true)
		{
			rt_leftType = 1;
		}
		if(rt_leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(boolean leftType, long rightType)

	/**
	 * The boolean becomes 1 or 0 and then follows the same three-way string test as the numeric
	 * overloads, so a numeric string with a value of 1 equals true.
	 */
	public static HalcType jsEqual(boolean leftType, String rightType, HalcType outData) throws HalcExcep
	{
		int rt_leftType = 0;
		if(leftType==true)
		{
			rt_leftType = 1;
		}
		if(JsDataOpt.isNumberString(rightType)==true)
		{
			if(rt_leftType == JsDataOpt.getStringDoubleValue(rightType))
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else if(JsDataOpt.isNullString(rightType)==true)
		{
			// A null string equals false only, since false maps to 0.
			if(rt_leftType == 0)
			{
				outData.l = 1;
			}
			else
			{
				outData.l = 0;
			}
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(boolean leftType, String rightType)

	/**
	 * Same dispatch as the byte-left overload, re-entering boolean-left overloads, so every
	 * reduced right value is compared against 1 or 0.
	 */
	public static HalcType jsEqual(boolean leftType, HalcType rightType, HalcType outData) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(rightType))
		{
			case 0:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 1:
				if(rightType.l != 0)
				{
					rightType.l = 1;
				}
				return jsEqual(leftType, rightType.l, outData);
			case 2:
			case 3:
			case 4:
				return jsEqual(leftType, rightType.l, outData);
			case 5:
			case 6:
			case 7:
				return jsEqual(leftType, rightType.d, outData);
			case 8:
				if(rightType.type == 8)
				{
					// subtract 8 hours (28800000 ms)
					return jsEqual(leftType, rightType.l - 28800000, outData);
				}
				else
				{
					return jsEqual(leftType, rightType.l, outData);
				}
			case 9:
				if(rightType.obj == null)
				{
					return jsEqual(leftType, "", outData);
				}
				else
				{
					return jsEqual(leftType, rightType.obj.toString(), outData);
				}
			case 10:
			case 11:
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 12:
				// True type 12 stops with a HalcExcep carrying 22 and the same message text as the
				// other overloads' true-type 12 branch.
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if(rightType.type >= 32 && rightType.type <= 64)
				{
					break;
				}
				outData.l = 0;
				outData.type = 1;
				return outData;
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			default:
				outData.type = 1;
				return outData;
		}
		// wrapped objects are compared through their default property
		try
		{
			return jsEqual(leftType, ((HalcWrap)rightType.obj).getDeftProp(), outData);
		}
		catch(Exception runtimeType)
		{
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}// end public static HalcType jsEqual(boolean leftType, HalcType rightType)

	/**
	 * Plain boolean equality: true equals true and false equals false.
	 */
	public static HalcType jsEqual(boolean leftType, boolean rightType, HalcType outData) throws HalcExcep
	{
		if(leftType == rightType)
		{
			outData.l = 1;
		}
		else
		{
			outData.l = 0;
		}
		outData.type = 1;
		return outData;
	}// end public static HalcType jsEqual(boolean leftType, boolean rightType)
}
