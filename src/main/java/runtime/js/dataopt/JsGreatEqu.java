/*
 * Implements a script-level greater-or-equal test as static overloads, one for each pairing of
 * byte, double, int, long, String, boolean and HalcType operands. Most paths write 1 or 0 into
 * result.l, set result.type to 1 and return the same result object the caller passed in. Primitive
 * pairs compare directly under Java numeric promotion, and String operands are first converted
 * through the JsDataOpt number, Infinity and null checks. A HalcType operand is classified by
 * PublicOpt.getTrueType, unwrapped into a primitive, a String or a wrapped default property, and
 * handed to another overload. When both sides are HalcType, the left side is resolved first and
 * the right side is resolved in the next call, so a comparison that neither throws nor stops early
 * ends in a primitive or String pair.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds no fields; each overload works on its arguments and on the caller-supplied result, which
 * it changes and returns.
 */
public class JsGreatEqu 
{
	/**
	 * 判断两个数据是否满足sub1>=sub2，以影响result的值，如果不满足，
	 * result置为0，反之为1。result的类型是boolean。
	 * 布尔型和其它类型比较时，布尔型==1或true、==0或false。
	 */
	public static HalcType jsGreatEqu(byte sub1, byte sub2, HalcType result) throws HalcExcep
	{
		// Both bytes promote to int, so for example sub1 = -1 and sub2 = 5 give -1 >= 5, which is
		// false, and l becomes 0.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(byte sub1, double sub2, HalcType result) throws HalcExcep
	{
		// sub1 widens to double. If sub2 is NaN the >= test is false, so l is 0 for any byte.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(byte sub1, int sub2, HalcType result) throws HalcExcep
	{
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(byte sub1, long sub2, HalcType result) throws HalcExcep
	{
		// sub1 widens to long, which holds every byte exactly, so no precision is lost.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(byte sub1, String sub2, HalcType result) throws HalcExcep
	{
		// This order decides the result. A numeric string is compared as a number first. The
		// Infinity spellings are then matched by content. Anything else falls through to the null
		// check and then to 0.
		if (JsDataOpt.isNumberString(sub2))
			return jsGreatEqu(sub1, JsDataOpt.getStringDoubleValue(sub2), result);
		// No finite byte reaches positive infinity, so sub1 = 5 against "Infinity" gives l = 0.
		if ("Infinity".equals(sub2) || "+Infinity".equals(sub2))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		// Any finite byte is above negative infinity, so l is 1.
		if ("-Infinity".equals(sub2))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		/** null转换为 0 */
		if (JsDataOpt.isNullString(sub2))
			return jsGreatEqu(sub1, 0, result);
		// A string that passes none of the checks above gives 0 whatever sub1 holds.
		result.l = 0;
		result.type = 1;
		return result;
	}

	/**
	 * The getTrueType code picks the branch, and some branches also read sub2.type directly. Each
	 * branch re-dispatches with sub1 unchanged, so the byte-left primitive and String overloads do
	 * the actual test.
	 */
	public static HalcType jsGreatEqu(byte sub1, HalcType sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub2);
		switch(type)
		{
			// This code gives 0 at once without reading any field of sub2.
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				// The 1 is written into sub2.l itself, so a nonzero value such as 7 is left as 1
				// in the caller's object after the call.
				if (sub2.l != 0)
					sub2.l = 1;
				return jsGreatEqu(sub1, sub2.l, result);
			// These codes keep their value in sub2.l and use the byte,long overload.
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1, sub2.l, result);
			// These codes keep their value in sub2.d and use the byte,double overload.
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1, sub2.d, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				// Only when sub2.type is exactly 8 is 8 * 3600000 = 28,800,000 subtracted from l
				// before comparing. Other type values that map to this code use l as it is. For
				// example, l = 28,800,005 becomes 5.
				if (sub2.type == 8)
					return jsGreatEqu(sub1, sub2.l - 8 * 3600000, result);
				return jsGreatEqu(sub1, sub2.l, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				// A null obj is replaced by the empty string, so toString() is never called on
				// null and the byte,String overload decides the result.
				if (sub2.obj == null)
					return jsGreatEqu(sub1, "", result);
				return jsGreatEqu(sub1, sub2.obj.toString(), result);
			// These codes compare as the number 0, whatever fields sub2 holds.
			case 10:
			case 11:
				return jsGreatEqu(sub1, 0, result);
			case 12:
				// The exception is thrown before result is touched, so result.l and result.type
				// stay as the caller left them.
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				// Only sub2.type values from 32 to 64 inclusive pass. They fall through into the
				// shared break and reach the toString path below, while every other value throws.
				if (!(sub2.type >= 32 && sub2.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			// Codes 14 and 16, and code 13 with an allowed type, leave the switch without setting
			// result and go to the toString conversion.
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			// obj is cast to HalcWrap and its default property is compared instead. A failed cast,
			// a failing getDeftProp or any Exception from the nested comparison is rethrown as
			// HalcExcep code 25, and the caught exception is dropped.
			case 32:
				try 
				{
					return jsGreatEqu(sub1, ((HalcWrap)sub2.obj).getDeftProp(), result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			// Any code not listed returns with type set to 1 but with l holding whatever it had on
			// entry.
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			// JsDataOpt.toString renders sub2 as text, and the byte,String overload then converts
			// it back through the number, Infinity and null checks.
			return jsGreatEqu(sub1, JsDataOpt.toString(sub2), result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		// Reached only when the conversion threw; l keeps the value it had on entry.
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(byte sub1, boolean sub2, HalcType result) throws HalcExcep
	{
		// false counts as 0 and true as 1, so sub1 = 0 against true gives 0 >= 1, and l is 0.
		result.l = sub1 >= (sub2 ? 1 : 0) ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(double sub1, byte sub2, HalcType result) throws HalcExcep
	{
		// sub2 widens to double before the test.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(double sub1, double sub2, HalcType result) throws HalcExcep
	{
		// This is a plain IEEE comparison: NaN on either side gives 0, and -0.0 >= 0.0 is true,
		// which gives 1.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(double sub1, int sub2, HalcType result) throws HalcExcep
	{
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(double sub1, long sub2, HalcType result) throws HalcExcep
	{
		// sub2 converts to double, which rounds longs above 2^53. For example, sub1 =
		// 9007199254740992.0 and sub2 = 9007199254740993L compare equal and give 1.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * Both sides stay in double here, so a parsed numeric string keeps its fractional part in the
	 * test.
	 */
	public static HalcType jsGreatEqu(double sub1, String sub2, HalcType result) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(sub2))
			return jsGreatEqu(sub1, JsDataOpt.getStringDoubleValue(sub2), result);
		// The same rules as the byte-string overload apply: a numeric parse first, then a
		// content match on the Infinity spellings, then null as 0, then 0 for anything else.
		if ("Infinity".equals(sub2) || "+Infinity".equals(sub2))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub2))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		/** null转换为 0 */
		if (JsDataOpt.isNullString(sub2))
			return jsGreatEqu(sub1, 0, result);
		result.l = 0;
		result.type = 1;
		return result;
	}

	/**
	 * Same dispatch as the byte-left HalcType overload, but with a double sub1. Every unwrapped
	 * sub2 value goes to a double-left overload.
	 */
	public static HalcType jsGreatEqu(double sub1, HalcType sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub2);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				// Normalizing here lets a boolean stored as any nonzero long compare as 1. For
				// example, sub1 = 0.5 with l = 3 becomes 0.5 >= 1, so l = 0.
				if (sub2.l != 0)
					sub2.l = 1;
				return jsGreatEqu(sub1, sub2.l, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1, sub2.l, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1, sub2.d, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub2.type == 8)
					return jsGreatEqu(sub1, sub2.l - 8 * 3600000, result);
				return jsGreatEqu(sub1, sub2.l, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub2.obj == null)
					return jsGreatEqu(sub1, "", result);
				return jsGreatEqu(sub1, sub2.obj.toString(), result);
			// Against 0, a negative sub1 gives 0, a NaN sub1 gives 0, and sub1 = -0.0 gives 1.
			case 10:
			case 11:
				return jsGreatEqu(sub1, 0, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub2.type >= 32 && sub2.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					// A HalcExcep raised while comparing the default property is also replaced by
					// code 25 here.
					return jsGreatEqu(sub1, ((HalcWrap)sub2.obj).getDeftProp(), result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			// Unlisted codes leave l untouched and only mark result.type.
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(sub1, JsDataOpt.toString(sub2), result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(double sub1, boolean sub2, HalcType result) throws HalcExcep
	{
		// sub1 = 0.5 against true gives 0.5 >= 1, so 0; against false it gives 1.
		result.l = sub1 >= (sub2 ? 1 : 0) ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(int sub1, byte sub2, HalcType result) throws HalcExcep
	{
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(int sub1, double sub2, HalcType result) throws HalcExcep
	{
		// sub1 widens to double exactly, since every int fits in a double.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(int sub1, int sub2, HalcType result) throws HalcExcep
	{
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(int sub1, long sub2, HalcType result) throws HalcExcep
	{
		// sub1 widens to long, so no int value can overflow in this test.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * A numeric string goes to the int,double overload; for example, sub1 = 3 against a string
	 * that parses to 3.0 gives 1.
	 */
	public static HalcType jsGreatEqu(int sub1, String sub2, HalcType result) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(sub2))
			return jsGreatEqu(sub1, JsDataOpt.getStringDoubleValue(sub2), result);
		if ("Infinity".equals(sub2) || "+Infinity".equals(sub2))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub2))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		/** null转换为 0 */
		if (JsDataOpt.isNullString(sub2))
			return jsGreatEqu(sub1, 0, result);
		// Text that is neither numeric, an Infinity spelling, nor accepted by isNullString gives
		// 0.
		result.l = 0;
		result.type = 1;
		return result;
	}

	/**
	 * Same dispatch as the byte version. Because sub1 is an int, codes 10 and 11 reach the int,int
	 * overload with a 0 on the right.
	 */
	public static HalcType jsGreatEqu(int sub1, HalcType sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub2);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				// After normalizing, int 1 against a stored true compares 1 >= 1 and gives 1.
				if (sub2.l != 0)
					sub2.l = 1;
				return jsGreatEqu(sub1, sub2.l, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1, sub2.l, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1, sub2.d, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub2.type == 8)
					return jsGreatEqu(sub1, sub2.l - 8 * 3600000, result);
				return jsGreatEqu(sub1, sub2.l, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub2.obj == null)
					return jsGreatEqu(sub1, "", result);
				return jsGreatEqu(sub1, sub2.obj.toString(), result);
			case 10:
			case 11:
				return jsGreatEqu(sub1, 0, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub2.type >= 32 && sub2.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					// The overload chosen for the default property depends on the declared return
					// type of getDeftProp.
					return jsGreatEqu(sub1, ((HalcWrap)sub2.obj).getDeftProp(), result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(sub1, JsDataOpt.toString(sub2), result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		// Only the swallowed conversion failure reaches this point; l is not written.
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(int sub1, boolean sub2, HalcType result) throws HalcExcep
	{
		// sub1 = 2 against true gives 2 >= 1, so l = 1; a negative sub1 gives 0 even against
		// false.
		result.l = sub1 >= (sub2 ? 1 : 0) ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(long sub1, byte sub2, HalcType result) throws HalcExcep
	{
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(long sub1, double sub2, HalcType result) throws HalcExcep
	{
		// sub1 converts to double first. Long.MAX_VALUE becomes 2^63, so it compares equal to
		// 9.223372036854775807E18 and gives 1.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(long sub1, int sub2, HalcType result) throws HalcExcep
	{
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(long sub1, long sub2, HalcType result) throws HalcExcep
	{
		// This is an exact 64-bit comparison with no conversion.
		result.l = sub1 >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * A numeric string switches to the long,double overload, so very large longs are rounded
	 * before the test.
	 */
	public static HalcType jsGreatEqu(long sub1, String sub2, HalcType result) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(sub2))
			return jsGreatEqu(sub1, JsDataOpt.getStringDoubleValue(sub2), result);
		if ("Infinity".equals(sub2) || "+Infinity".equals(sub2))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub2))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		/** null转换为 0 */
		if (JsDataOpt.isNullString(sub2))
			return jsGreatEqu(sub1, 0, result);
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * Same dispatch as the byte version with a long sub1. Cases 2 to 4 use the exact long,long
	 * comparison.
	 */
	public static HalcType jsGreatEqu(long sub1, HalcType sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub2);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub2.l != 0)
					sub2.l = 1;
				return jsGreatEqu(sub1, sub2.l, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1, sub2.l, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1, sub2.d, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub2.type == 8)
					return jsGreatEqu(sub1, sub2.l - 8 * 3600000, result);
				return jsGreatEqu(sub1, sub2.l, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub2.obj == null)
					return jsGreatEqu(sub1, "", result);
				return jsGreatEqu(sub1, sub2.obj.toString(), result);
			case 10:
			case 11:
				// With a long sub1, the int 0 widens to long, so this is a plain sign test: sub1 =
				// -1 gives 0.
				return jsGreatEqu(sub1, 0, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub2.type >= 32 && sub2.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(sub1, ((HalcWrap)sub2.obj).getDeftProp(), result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(sub1, JsDataOpt.toString(sub2), result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(long sub1, boolean sub2, HalcType result) throws HalcExcep
	{
		// sub1 = 1L against true gives 1 >= 1, so l = 1.
		result.l = sub1 >= (sub2 ? 1 : 0) ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * Here the null check comes before the numeric check, the reverse of the string-on-the-right
	 * overloads. A string passing isNullString compares as 0 even if it would also parse as a
	 * number.
	 */
	public static HalcType jsGreatEqu(String sub1, byte sub2, HalcType result) throws HalcExcep
	{
		if (JsDataOpt.isNullString(sub1))
			return jsGreatEqu(0, sub2, result);
		if (JsDataOpt.isNumberString(sub1))
			return jsGreatEqu(JsDataOpt.getStringDoubleValue(sub1), sub2, result);
		// A left operand of positive infinity is at least any byte, so l is 1.
		if ("Infinity".equals(sub1) || "+Infinity".equals(sub1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		// Negative infinity is below every byte, so l is 0.
		if ("-Infinity".equals(sub1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		// Unconverted text gives 0 whatever sub2 holds.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * A null-like string becomes the int 0, which selects the int,double overload, so a NaN sub2
	 * still gives 0.
	 */
	public static HalcType jsGreatEqu(String sub1, double sub2, HalcType result) throws HalcExcep
	{
		if (JsDataOpt.isNullString(sub1))
			return jsGreatEqu(0, sub2, result);
		if (JsDataOpt.isNumberString(sub1))
			return jsGreatEqu(JsDataOpt.getStringDoubleValue(sub1), sub2, result);
		if ("Infinity".equals(sub1) || "+Infinity".equals(sub1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * On the null path sub2 stays an int and the int,int overload is used. A parsed string goes to
	 * the double,int overload instead.
	 */
	public static HalcType jsGreatEqu(String sub1, int sub2, HalcType result) throws HalcExcep
	{
		if (JsDataOpt.isNullString(sub1))
			return jsGreatEqu(0, sub2, result);
		if (JsDataOpt.isNumberString(sub1))
			return jsGreatEqu(JsDataOpt.getStringDoubleValue(sub1), sub2, result);
		if ("Infinity".equals(sub1) || "+Infinity".equals(sub1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(String sub1, long sub2, HalcType result) throws HalcExcep
	{
		// The int 0 is compared with the long through the int,long overload, so sub2 = -5 gives 1.
		if (JsDataOpt.isNullString(sub1))
			return jsGreatEqu(0, sub2, result);
		if (JsDataOpt.isNumberString(sub1))
			return jsGreatEqu(JsDataOpt.getStringDoubleValue(sub1), sub2, result);
		if ("Infinity".equals(sub1) || "+Infinity".equals(sub1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(String sub1, String sub2, HalcType result) throws HalcExcep
	{
		// Comparison is by String.compareTo, which orders by UTF-16 code units, not by numeric
		// value. "10" against "9" compares '1' (49) with '9' (57), so l is 0. Equal strings give
		// 1, and a null sub1 makes compareTo throw NullPointerException.
		result.l = sub1.compareTo(sub2) >= 0 ? 1 : 0;
		result.type = 1;
		return result;
	}

	/**
	 * sub1 stays text, while sub2 is unwrapped. Numbers and booleans go to the String-left
	 * overloads that parse sub1, and a case-9 object or the toString fallback reaches
	 * String,String and compares as text.
	 */
	public static HalcType jsGreatEqu(String sub1, HalcType sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub2);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub2.l != 0)
					sub2.l = 1;
				// The String,long overload then parses sub1 and tests it against 0 or 1.
				return jsGreatEqu(sub1, sub2.l, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1, sub2.l, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1, sub2.d, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub2.type == 8)
					return jsGreatEqu(sub1, sub2.l - 8 * 3600000, result);
				return jsGreatEqu(sub1, sub2.l, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				// With a null obj, sub1 is compared with "" as text, so l is 1 for any non-null
				// sub1, because every string compares at least equal to the empty string.
				if (sub2.obj == null)
					return jsGreatEqu(sub1, "", result);
				return jsGreatEqu(sub1, sub2.obj.toString(), result);
			case 10:
			case 11:
				// The int 0 goes to the String,int overload, so sub1 is converted numerically, not
				// compared as text.
				return jsGreatEqu(sub1, 0, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub2.type >= 32 && sub2.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(sub1, ((HalcWrap)sub2.obj).getDeftProp(), result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			// The rendered sub2 is compared with sub1 as text through compareTo, not numerically.
			return jsGreatEqu(sub1, JsDataOpt.toString(sub2), result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(String sub1, boolean sub2, HalcType result) throws HalcExcep
	{
		// fake holds the boolean as 0 or 1 for the null path. The numeric path passes sub2 itself
		// to the double,boolean overload, which converts it the same way.
		int fake = sub2 ? 1 : 0;
		if (JsDataOpt.isNullString(sub1))
			return jsGreatEqu(0, fake, result);
		if (JsDataOpt.isNumberString(sub1))
			return jsGreatEqu(JsDataOpt.getStringDoubleValue(sub1), sub2, result);
		if ("Infinity".equals(sub1) || "+Infinity".equals(sub1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		result.l = 0;
		result.type = 1;
		return result;
	}

	/**
	 * Mirrors the byte-on-the-right dispatch with the operands swapped. sub1 is unwrapped while
	 * sub2 stays a byte, so every resolved value reaches an overload whose second operand is a
	 * byte.
	 */
	public static HalcType jsGreatEqu(HalcType sub1, byte sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub1);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				// The 1 is written back into sub1.l, so the caller's object changes.
				if (sub1.l != 0)
					sub1.l = 1;
				return jsGreatEqu(sub1.l, sub2, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1.l, sub2, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1.d, sub2, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub1.type == 8)
					return jsGreatEqu(sub1.l - 8 * 3600000, sub2, result);
				return jsGreatEqu(sub1.l, sub2, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub1.obj == null)
					return jsGreatEqu("", sub2, result);
				return jsGreatEqu(sub1.obj.toString(), sub2, result);
			case 10:
			case 11:
				// Codes 10 and 11 become an int 0 on the left, so the int,byte overload computes 0
				// >= sub2; for example, sub2 = -3 gives 1.
				return jsGreatEqu(0, sub2, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub1.type >= 32 && sub1.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					// The wrapped default property takes the left position, and a failure becomes
					// HalcExcep code 25.
					return jsGreatEqu(((HalcWrap)sub1.obj).getDeftProp(), sub2, result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(JsDataOpt.toString(sub1), sub2, result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	/**
	 * Same left-side unwrapping with a double sub2, so every resolved sub1 reaches a double-right
	 * overload.
	 */
	public static HalcType jsGreatEqu(HalcType sub1, double sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub1);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub1.l != 0)
					sub1.l = 1;
				return jsGreatEqu(sub1.l, sub2, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1.l, sub2, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1.d, sub2, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub1.type == 8)
					return jsGreatEqu(sub1.l - 8 * 3600000, sub2, result);
				return jsGreatEqu(sub1.l, sub2, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub1.obj == null)
					return jsGreatEqu("", sub2, result);
				return jsGreatEqu(sub1.obj.toString(), sub2, result);
			case 10:
			case 11:
				// This evaluates 0 >= sub2 in double arithmetic, so a NaN sub2 gives 0.
				return jsGreatEqu(0, sub2, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub1.type >= 32 && sub1.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(((HalcWrap)sub1.obj).getDeftProp(), sub2, result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			// The rendered text reaches the String,double overload, which tests it in the order
			// null, number, Infinity.
			return jsGreatEqu(JsDataOpt.toString(sub1), sub2, result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	/**
	 * Same left-side unwrapping with an int sub2.
	 */
	public static HalcType jsGreatEqu(HalcType sub1, int sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub1);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub1.l != 0)
					sub1.l = 1;
				return jsGreatEqu(sub1.l, sub2, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1.l, sub2, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1.d, sub2, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub1.type == 8)
					return jsGreatEqu(sub1.l - 8 * 3600000, sub2, result);
				return jsGreatEqu(sub1.l, sub2, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub1.obj == null)
					return jsGreatEqu("", sub2, result);
				return jsGreatEqu(sub1.obj.toString(), sub2, result);
			case 10:
			case 11:
				// This becomes the int,int test 0 >= sub2.
				return jsGreatEqu(0, sub2, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub1.type >= 32 && sub1.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(((HalcWrap)sub1.obj).getDeftProp(), sub2, result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(JsDataOpt.toString(sub1), sub2, result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	/**
	 * Same left-side unwrapping with a long sub2. Cases 2 to 4 compare two longs exactly.
	 */
	public static HalcType jsGreatEqu(HalcType sub1, long sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub1);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub1.l != 0)
					sub1.l = 1;
				return jsGreatEqu(sub1.l, sub2, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1.l, sub2, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1.d, sub2, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub1.type == 8)
					return jsGreatEqu(sub1.l - 8 * 3600000, sub2, result);
				return jsGreatEqu(sub1.l, sub2, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub1.obj == null)
					return jsGreatEqu("", sub2, result);
				return jsGreatEqu(sub1.obj.toString(), sub2, result);
			case 10:
			case 11:
				return jsGreatEqu(0, sub2, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub1.type >= 32 && sub1.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(((HalcWrap)sub1.obj).getDeftProp(), sub2, result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(JsDataOpt.toString(sub1), sub2, result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	/**
	 * Unwrapped numbers reach the number,String overloads, which parse sub2. A case-9 object or
	 * toString text reaches String,String and compares as text.
	 */
	public static HalcType jsGreatEqu(HalcType sub1, String sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub1);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub1.l != 0)
					sub1.l = 1;
				return jsGreatEqu(sub1.l, sub2, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1.l, sub2, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1.d, sub2, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub1.type == 8)
					return jsGreatEqu(sub1.l - 8 * 3600000, sub2, result);
				return jsGreatEqu(sub1.l, sub2, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub1.obj == null)
					return jsGreatEqu("", sub2, result);
				// Both sides are now text, so for example an object rendering as "b" against "a"
				// gives 1.
				return jsGreatEqu(sub1.obj.toString(), sub2, result);
			case 10:
			case 11:
				return jsGreatEqu(0, sub2, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub1.type >= 32 && sub1.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(((HalcWrap)sub1.obj).getDeftProp(), sub2, result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(JsDataOpt.toString(sub1), sub2, result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}

	/**
	 * Resolves sub1 only. Each resolved value is passed with sub2 still wrapped to a
	 * primitive,HalcType or String,HalcType overload, which then resolves sub2. In this overload
	 * the default branch and the failed conversion return result without setting type.
	 */
	public static HalcType jsGreatEqu(HalcType sub1, HalcType sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub1);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				// Normalizing sub1 to 0 or 1 happens before sub2 is even classified.
				if (sub1.l != 0)
					sub1.l = 1;
				return jsGreatEqu(sub1.l, sub2, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1.l, sub2, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1.d, sub2, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub1.type == 8)
					return jsGreatEqu(sub1.l - 8 * 3600000, sub2, result);
				return jsGreatEqu(sub1.l, sub2, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				// A null obj becomes a String,HalcType call on "", so the unwrapped sub2 decides
				// the outcome.
				if (sub1.obj == null)
					return jsGreatEqu("", sub2, result);
				return jsGreatEqu(sub1.obj.toString(), sub2, result);
			case 10:
			case 11:
				return jsGreatEqu(0, sub2, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub1.type >= 32 && sub1.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(((HalcWrap)sub1.obj).getDeftProp(), sub2, result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				// result is returned with l and type exactly as they were on entry.
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(JsDataOpt.toString(sub1), sub2, result);
		} catch (Exception e) 
		{
			// A failed conversion returns result as it came in, whatever the exception was.
			return result;
		}
	}
	
	/**
	 * Same left-side unwrapping with a boolean sub2. Every numeric path ends in a number,boolean
	 * overload where sub2 counts as 0 or 1.
	 */
	public static HalcType jsGreatEqu(HalcType sub1, boolean sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub1);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub1.l != 0)
					sub1.l = 1;
				// This goes to long,boolean, so a stored true against true gives 1 >= 1, and l =
				// 1.
				return jsGreatEqu(sub1.l, sub2, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1.l, sub2, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1.d, sub2, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub1.type == 8)
					return jsGreatEqu(sub1.l - 8 * 3600000, sub2, result);
				return jsGreatEqu(sub1.l, sub2, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub1.obj == null)
					return jsGreatEqu("", sub2, result);
				return jsGreatEqu(sub1.obj.toString(), sub2, result);
			case 10:
			case 11:
				// This becomes int,boolean: 0 against false gives 1, and against true gives 0.
				return jsGreatEqu(0, sub2, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub1.type >= 32 && sub1.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(((HalcWrap)sub1.obj).getDeftProp(), sub2, result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(JsDataOpt.toString(sub1), sub2, result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
		
	public static HalcType jsGreatEqu(boolean sub1, byte sub2, HalcType result) throws HalcExcep
	{
		// fake is 0 or 1, so true against byte 1 gives 1 >= 1, and l = 1.
		int fake = sub1 ? 1 : 0;
		result.l = fake >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(boolean sub1, double sub2, HalcType result) throws HalcExcep
	{
		int fake = sub1 ? 1 : 0;
		// false against 0.0 gives 0 >= 0.0, so l = 1; against NaN it gives 0.
		result.l = fake >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(boolean sub1, int sub2, HalcType result) throws HalcExcep
	{
		int fake = sub1 ? 1 : 0;
		result.l = fake >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(boolean sub1, long sub2, HalcType result) throws HalcExcep
	{
		int fake = sub1 ? 1 : 0;
		result.l = fake >= sub2 ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(boolean sub1, String sub2, HalcType result) throws HalcExcep
	{
		int fake = sub1 ? 1 : 0;
		// A numeric string compares fake with the parsed double. The null path passes sub1 itself,
		// which the boolean,int overload converts to the same 0 or 1.
		if (JsDataOpt.isNumberString(sub2))
			return jsGreatEqu(fake, JsDataOpt.getStringDoubleValue(sub2), result);
		if ("Infinity".equals(sub2) || "+Infinity".equals(sub2))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		if ("-Infinity".equals(sub2))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		/** null转换为 0 */
		if (JsDataOpt.isNullString(sub2))
			return jsGreatEqu(sub1, 0, result);
		result.l = 0;
		result.type = 1;
		return result;
	}

	/**
	 * Unwraps sub2 and dispatches with sub1 still a boolean. Each boolean-left primitive overload
	 * turns sub1 into 0 or 1 before comparing.
	 */
	public static HalcType jsGreatEqu(boolean sub1, HalcType sub2, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(sub2);
		switch(type)
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			/** true也转换为1 */
			case 1:
				if (sub2.l != 0)
					sub2.l = 1;
				return jsGreatEqu(sub1, sub2.l, result);
			case 2:
			case 3:
			case 4:
				return jsGreatEqu(sub1, sub2.l, result);
			case 5:
			case 6:
			case 7:
				return jsGreatEqu(sub1, sub2.d, result);
			/** ECMA 将Date比较默认转换成getTime()的值 */
			case 8:
				if (sub2.type == 8)
					return jsGreatEqu(sub1, sub2.l - 8 * 3600000, result);
				return jsGreatEqu(sub1, sub2.l, result);
			/** 如果响应类没有覆盖toString()，返回对象类型名 */
			case 9:
				if (sub2.obj == null)
					return jsGreatEqu(sub1, "", result);
				return jsGreatEqu(sub1, sub2.obj.toString(), result);
			case 10:
			case 11:
				// false with these codes gives 0 >= 0, so l = 1; true gives 1 >= 0, so l is also
				// 1.
				return jsGreatEqu(sub1, 0, result);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (!(sub2.type >= 32 && sub2.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			case 32:
				try 
				{
					return jsGreatEqu(sub1, ((HalcWrap)sub2.obj).getDeftProp(), result);
				} catch (Exception e) 
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			default:
				result.type = 1;
				return result;
		}
		/** 默认调用toString */
		try 
		{
			return jsGreatEqu(sub1, JsDataOpt.toString(sub2), result);
		} catch (Exception e) 
		{
			// 转换失败时返回默认结果
		}
		result.type = 1;
		return result;
	}
	
	public static HalcType jsGreatEqu(boolean sub1, boolean sub2, HalcType result) throws HalcExcep
	{
		int fake1 = sub1 ? 1 : 0;
		int fake2 = sub2 ? 1 : 0;
		// Only false against true gives 0. Equal values, and true against false, give 1.
		result.l = fake1 >= fake2 ? 1 : 0;
		result.type = 1;
		return result;
	}

}
