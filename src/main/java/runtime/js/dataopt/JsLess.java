/*
 * Computes a script-style "less than" between two operands of mixed kinds (boolean, byte, int,
 * long, double, String, HalcType), writing 1 or 0 into result.l, setting result.type to 1 and
 * returning the caller-supplied result object. Primitive pairs compare with Java's < after
 * booleans become 1 or 0. A String facing a number is parsed as a number, matched against the
 * infinity words or a null-string, and otherwise yields 0, while two Strings compare
 * lexicographically. A HalcType operand is classified by PublicOpt.getTrueType and unpacked into
 * another overload, so HalcType against HalcType unpacks op1 first and then op2 in a second
 * switch. Wrapped objects recurse through their default property, several codes throw HalcExcep,
 * and a few codes fall back to JsDataOpt.toString followed by a string comparison.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds no state; every method is a static jsLess overload. Java picks the overload from the
 * static types of the arguments, which is how each switch branch below hands an unpacked field, a
 * literal 0 or "" to the right comparison.
 */
public class JsLess
{
	/*
	 * boolean and
	**/
	public static HalcType jsLess(boolean op1, boolean op2, HalcType result) throws HalcExcep
	{
		// Booleans map to 1 and 0, so only false < true yields 1; true < false, true < true and
		// false < false all give 0.
		if((op1 ? 1 : 0) < (op2 ? 1 : 0)) result.l = 1;
		else result.l = 0;
		
		// The primitive overloads end the same way: l holds the outcome and type is set to 1
		// before the same object is returned.
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(boolean op1, double op2, HalcType result) throws HalcExcep
	{
		// Example: true against 1.5 tests 1 < 1.5 and gives 1; against NaN the Java comparison is
		// false, giving 0.
		if((op1 ? 1 : 0) < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}

	public static HalcType jsLess(double op1, boolean op2, HalcType result) throws HalcExcep
	{
		// Example: 0.5 against true tests 0.5 < 1 and gives 1; -0.0 against false tests -0.0 < 0,
		// which is false.
		if(op1 < (op2 ? 1 : 0)) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(boolean op1, HalcType op2, HalcType result) throws HalcExcep
	{
		// The returned code, not the raw type field, picks the branch; each branch either returns,
		// throws, or breaks out to the string fallback after the switch.
		switch(PublicOpt.getTrueType(op2))
		{
			case 0:
				// Code 0 answers 0 without looking at op1, so true and false both compare as not
				// less.
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				// The write goes into op2 itself, so the caller's value is left normalized to 0 or
				// 1; example: l = 5 becomes 1, then false tests 0 < 1 and gives 1, while true
				// tests 1 < 1 and gives 0.
				if(op2.l != 0) op2.l = 1;
				return jsLess(op1, op2.l, result);
			
			case 2:
			case 3:
			case 4:
				// Codes 2 to 4 share the field l and compare by its value.
				return jsLess(op1, op2.l, result);
			
			case 5:
			case 6:
			case 7:
				// Codes 5 to 7 read the field d instead of l.
				return jsLess(op1, op2.d, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op2.type == 8)
				{
					// The offset is removed only when the stored type field is 8; a value
					// classified as 8 under another type field reaches the raw comparison below.
					// Example: l = 28800000 becomes 0, so true tests 1 < 0 and gives 0.
					return jsLess(op1, op2.l - 28800000L, result);
				}
				
				return jsLess(op1, op2.l, result);
			
			case 9:
				// A null obj is treated as the empty string, which then goes through the
				// number-string and null-string checks of the String overload.
				if(op2.obj == null)
				{
					return jsLess(op1, "", result);
				}
				
				// The toString text is what the String overload parses or matches; no numeric
				// field of op2 is consulted on this path.
				return jsLess(op1, op2.obj.toString(), result);
			
			case 10:
			case 11:
				// Codes 10 and 11 compare as the integer 0; true tests 1 < 0 and false tests 0 <
				// 0, so both give 0.
				return jsLess(op1, 0, result);
			
			case 12:
				// Code 12 cannot be compared and raises HalcExcep with number 22; every throw in
				// this class passes the same resource class name as third argument.
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				// For code 13 only a type field from 32 to 64 inclusive continues to the string
				// fallback; any other type field raises error 23.
				if(op2.type>=32 && op2.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				// Codes 14 and 16 skip straight to the string fallback after the switch.
				break;
			
			case 17:
				// Code 17 raises error 9 instead of comparing.
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					// The cast requires obj to be a HalcWrap; another class or a null obj fails
					// inside the try.
					HalcWrap wrapobj_tmp = (HalcWrap)op2.obj;
					// The default property is itself a HalcType, so the call re-enters this same
					// overload and nested wrappers unwrap one level per call.
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					return jsLess(op1, deftType_tmp, result);
				}catch(Exception e)
				{
					// Any Exception thrown inside the try block is replaced by error 25, and the
					// original exception is discarded.
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				// Codes with no branch, such as 15, set only the type; result.l keeps whatever
				// value it held before the call.
				result.type = 1;
				return result;
		}
		
		try{
			// Reached only from codes 13, 14 and 16; the converted text goes to the String
			// overload, and any Exception during conversion or comparison is swallowed.
			String op2_tmp = JsDataOpt.toString(op2);
			return jsLess(op1, op2_tmp, result);
		}catch(Exception e){}
		
		// After a swallowed exception only the type is set, so result.l again keeps its earlier
		// value.
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(boolean op1, byte op2, HalcType result) throws HalcExcep
	{
		// The byte widens to int; example: false against byte -1 tests 0 < -1 and gives 0.
		if((op1 ? 1 : 0) < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(boolean op1, int op2, HalcType result) throws HalcExcep
	{
		// Example: true against 2 tests 1 < 2 and gives 1.
		if((op1 ? 1 : 0) < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(boolean op1, String op2, HalcType result) throws HalcExcep
	{
		int op1_int = op1 ? 1:0;
		
		// A numeric string goes through the boolean-double overload; example: true against "0.5"
		// tests 1 < 0.5 and gives 0. The infinity words are matched afterwards with case-sensitive
		// equals, so only those exact spellings reach the next branches.
		if(JsDataOpt.isNumberString(op2)) return jsLess(op1, JsDataOpt.getStringDoubleValue(op2), result);
		else if("Infinity".equals(op2) || "+Infinity".equals(op2))
		{
			// Both 0 and 1 lie below positive infinity, so the answer is fixed at 1 with no
			// comparison.
			result.l = 1;
			result.type = 1;
			return result;
		}
		else if("-Infinity".equals(op2))
		{
			// No boolean value lies below negative infinity, so the answer is fixed at 0.
			result.l = 0;
			result.type = 1;
			return result;
		}
		else if(JsDataOpt.isNullString(op2))
		{
			// A null-string counts as 0, and since 0 < 0 and 1 < 0 are both false this branch
			// gives 0 for either boolean.
			return jsLess(op1, 0, result);
		}
		else
		{
			// Any other text yields 0 rather than raising an error.
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	/*
	 * double and
	**/	
	public static HalcType jsLess(double op1, double op2, HalcType result) throws HalcExcep
	{
		// A NaN on either side makes the Java comparison false and gives 0; -0.0 < 0.0 is also
		// false.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(double op1, int op2, HalcType result) throws HalcExcep
	{
		// Every int converts to double exactly, so this comparison loses nothing.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(int op1, double op2, HalcType result) throws HalcExcep
	{
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(double op1, long op2, HalcType result) throws HalcExcep
	{
		// The long is converted to double first and may round beyond 2^53; example:
		// 9007199254740992.0 against 9007199254740993L rounds the long to 9007199254740992.0, so
		// the test is false and gives 0.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(long op1, double op2, HalcType result) throws HalcExcep
	{
		// The same long-to-double rounding applies to op1 here before the comparison.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(double op1, byte op2, HalcType result) throws HalcExcep
	{
		// A byte converts to double exactly.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(byte op1, double op2, HalcType result) throws HalcExcep
	{
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(double op1, String op2, HalcType result) throws HalcExcep
	{		
		// A parsed numeric string feeds the double-double overload.
		if(JsDataOpt.isNumberString(op2)) return jsLess(op1, JsDataOpt.getStringDoubleValue(op2), result);
		else if("Infinity".equals(op2) || "+Infinity".equals(op2))
		{
			// Unlike the boolean and byte forms, the infinity words go through a real comparison,
			// so op1 = +Infinity against "Infinity" gives 0, and NaN gives 0.
			return jsLess(op1, Double.POSITIVE_INFINITY, result);
		}
		else if("-Infinity".equals(op2))
		{
			return jsLess(op1, Double.NEGATIVE_INFINITY, result);
		}
		else if(JsDataOpt.isNullString(op2))
		{
			// The literal 0 selects the double-int overload; example: -2.5 against a null-string
			// tests -2.5 < 0 and gives 1.
			return jsLess(op1, 0, result);
		}
		else
		{
			// Non-numeric text yields 0 here, and the String-double overload also yields 0 for it,
			// so such text is neither less nor greater than any double.
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(double op1, HalcType op2, HalcType result) throws HalcExcep
	{
		// Same classification and branch rules as the boolean-HalcType form; each branch lands on
		// the double-first overload for the unpacked value.
		switch(PublicOpt.getTrueType(op2))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				// Normalizes op2.l in place before op1 is compared against 0 or 1.
				if(op2.l != 0) op2.l = 1;
				return jsLess(op1, op2.l, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1, op2.l, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1, op2.d, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op2.type == 8)
				{
					// Example: op1 0.0 against a type-8 value with l = 28800001 tests 0.0 < 1 and
					// gives 1.
					return jsLess(op1, op2.l - 28800000L, result);
				}
				
				return jsLess(op1, op2.l, result);
			
			case 9:
				if(op2.obj == null)
				{
					// The empty string then runs through the double-String checks.
					return jsLess(op1, "", result);
				}
				
				return jsLess(op1, op2.obj.toString(), result);
			
			case 10:
			case 11:
				// Codes 10 and 11 become 0, so only a negative op1 gives 1.
				return jsLess(op1, 0, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op2.type>=32 && op2.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op2.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					// Recursion on the default property returns through this double-HalcType
					// overload.
					return jsLess(op1, deftType_tmp, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				// Unhandled codes leave result.l as it was.
				result.type = 1;
				return result;
		}
		
		try{
			// Fallback for codes 13, 14 and 16; conversion failures are swallowed.
			String op2_tmp = JsDataOpt.toString(op2);
			return jsLess(op1, op2_tmp, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	/*
	 * int and
	**/	
	
	public static HalcType jsLess(int op1, int op2, HalcType result) throws HalcExcep
	{
		// Plain int comparison; no overflow is possible since nothing is computed.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(int op1, long op2, HalcType result) throws HalcExcep
	{
		// The int widens to long exactly before comparing.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(long op1, int op2, HalcType result) throws HalcExcep
	{
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(int op1, byte op2, HalcType result) throws HalcExcep
	{
		// The byte widens to int exactly.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(byte op1, int op2, HalcType result) throws HalcExcep
	{
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(int op1, String op2, HalcType result) throws HalcExcep
	{		
		// A numeric string is compared through the int-double overload, and the int converts to
		// double exactly.
		if(JsDataOpt.isNumberString(op2)) return jsLess(op1, JsDataOpt.getStringDoubleValue(op2), result);
		else if("Infinity".equals(op2) || "+Infinity".equals(op2))
		{
			return jsLess(op1, Double.POSITIVE_INFINITY, result);
		}
		else if("-Infinity".equals(op2))
		{
			return jsLess(op1, Double.NEGATIVE_INFINITY, result);
		}
		else if(JsDataOpt.isNullString(op2))
		{
			// The literal 0 selects the int-int overload; example: -3 against a null-string gives
			// 1.
			return jsLess(op1, 0, result);
		}
		else
		{
			// Non-numeric text yields 0.
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(int op1, HalcType op2, HalcType result) throws HalcExcep
	{
		// Classifies op2 exactly as the other primitive-HalcType forms do, ending in int-first
		// overloads.
		switch(PublicOpt.getTrueType(op2))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				// Mutates op2.l to 0 or 1 in place.
				if(op2.l != 0) op2.l = 1;
				return jsLess(op1, op2.l, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1, op2.l, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1, op2.d, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op2.type == 8)
				{
					return jsLess(op1, op2.l - 28800000L, result);
				}
				
				return jsLess(op1, op2.l, result);
			
			case 9:
				if(op2.obj == null)
				{
					return jsLess(op1, "", result);
				}
				
				return jsLess(op1, op2.obj.toString(), result);
			
			case 10:
			case 11:
				// Codes 10 and 11 compare op1 with 0.
				return jsLess(op1, 0, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op2.type>=32 && op2.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op2.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					// The default property is compared through this same int-HalcType overload.
					return jsLess(op1, deftType_tmp, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				// Only the type is written on this path.
				return result;
		}
		
		try{
			String op2_tmp = JsDataOpt.toString(op2);
			// String fallback for codes 13, 14 and 16.
			return jsLess(op1, op2_tmp, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(int op1, boolean op2, HalcType result) throws HalcExcep
	{
		// Example: 0 against true tests 0 < 1 and gives 1; 1 against true gives 0.
		if(op1 < (op2 ? 1 : 0)) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	/*
	 * long and
	**/	
	public static HalcType jsLess(long op1, long op2, HalcType result) throws HalcExcep
	{
		// Plain long comparison.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(long op1, byte op2, HalcType result) throws HalcExcep
	{
		// The byte widens to long exactly.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(byte op1, long op2, HalcType result) throws HalcExcep
	{
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(long op1, String op2, HalcType result) throws HalcExcep
	{		
		// The long converts to double for the parsed value and can round when its magnitude
		// exceeds 2^53.
		if(JsDataOpt.isNumberString(op2)) return jsLess(op1, JsDataOpt.getStringDoubleValue(op2), result);
		else if("Infinity".equals(op2) || "+Infinity".equals(op2))
		{
			// A finite long against "Infinity" gives 1 through the double comparison.
			return jsLess(op1, Double.POSITIVE_INFINITY, result);
		}
		else if("-Infinity".equals(op2))
		{
			return jsLess(op1, Double.NEGATIVE_INFINITY, result);
		}
		else if(JsDataOpt.isNullString(op2))
		{
			// The literal 0 selects the long-int overload.
			return jsLess(op1, 0, result);
		}
		else
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(long op1, HalcType op2, HalcType result) throws HalcExcep
	{
		// Same branch rules as the other HalcType forms, ending in long-first overloads.
		switch(PublicOpt.getTrueType(op2))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				// Mutates op2.l to 0 or 1 in place.
				if(op2.l != 0) op2.l = 1;
				return jsLess(op1, op2.l, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1, op2.l, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1, op2.d, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op2.type == 8)
				{
					// Example: op1 -1 against a type-8 value with l = 28800000 tests -1 < 0 and
					// gives 1.
					return jsLess(op1, op2.l - 28800000L, result);
				}
				
				return jsLess(op1, op2.l, result);
			
			case 9:
				if(op2.obj == null)
				{
					return jsLess(op1, "", result);
				}
				
				return jsLess(op1, op2.obj.toString(), result);
			
			case 10:
			case 11:
				// Codes 10 and 11 compare op1 with 0.
				return jsLess(op1, 0, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op2.type>=32 && op2.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op2.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					// Recursion on the default property stays in this long-HalcType overload.
					return jsLess(op1, deftType_tmp, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			String op2_tmp = JsDataOpt.toString(op2);
			return jsLess(op1, op2_tmp, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(long op1, boolean op2, HalcType result) throws HalcExcep
	{
		int op2_int = op2?1:0;
		// The boolean becomes 1 or 0 first; example: -1L against true tests -1 < 1 and gives 1.
		if(op1 < op2_int) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(boolean op1, long op2, HalcType result) throws HalcExcep
	{
		int op1_int = op1?1:0;
		// Example: true against 0L tests 1 < 0 and gives 0.
		if(op1_int < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	/*
	 * byte and
	**/	
	public static HalcType jsLess(byte op1, byte op2, HalcType result) throws HalcExcep
	{
		// Plain byte comparison after widening both to int.
		if(op1 < op2) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(byte op1, String op2, HalcType result) throws HalcExcep
	{		
		// A numeric string is compared through the byte-double overload.
		if(JsDataOpt.isNumberString(op2)) return jsLess(op1, JsDataOpt.getStringDoubleValue(op2), result);
		else if("Infinity".equals(op2) || "+Infinity".equals(op2))
		{
			// As in the boolean form, every byte value lies below positive infinity, so the answer
			// is fixed at 1.
			result.l = 1;
			result.type = 1;
			return result;
		}
		else if("-Infinity".equals(op2))
		{
			// No byte value lies below negative infinity, so the answer is fixed at 0.
			result.l = 0;
			result.type = 1;
			return result;
		}
		else if(JsDataOpt.isNullString(op2))
		{
			// The literal 0 selects the byte-int overload.
			return jsLess(op1, 0, result);
		}
		else
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(byte op1, HalcType op2, HalcType result) throws HalcExcep
	{
		// Same branch rules as the other HalcType forms, ending in byte-first overloads.
		switch(PublicOpt.getTrueType(op2))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				// Mutates op2.l to 0 or 1 in place.
				if(op2.l != 0) op2.l = 1;
				return jsLess(op1, op2.l, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1, op2.l, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1, op2.d, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op2.type == 8)
				{
					return jsLess(op1, op2.l - 28800000L, result);
				}
				
				return jsLess(op1, op2.l, result);
			
			case 9:
				if(op2.obj == null)
				{
					return jsLess(op1, "", result);
				}
				
				return jsLess(op1, op2.obj.toString(), result);
			
			case 10:
			case 11:
				return jsLess(op1, 0, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op2.type>=32 && op2.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op2.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					// Recursion on the default property stays in this byte-HalcType overload.
					return jsLess(op1, deftType_tmp, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			String op2_tmp = JsDataOpt.toString(op2);
			return jsLess(op1, op2_tmp, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(byte op1, boolean op2, HalcType result) throws HalcExcep
	{
		// The boolean becomes 1 or 0; example: byte 0 against true gives 1.
		if(op1 < (op2 ? 1 : 0)) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	/*
	 * string and
	**/	
	public static HalcType jsLess(String op1, String op2, HalcType result) throws HalcExcep
	{
		// Compares by UTF-16 code units with no numeric parsing; example: "10" against "9" gives 1
		// because '1' sorts before '9', and "" against "a" gives 1. op1 must be non-null for
		// compareTo.
		if(op1.compareTo(op2)<0) result.l = 1;
		else result.l = 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(String op1, long op2, HalcType result) throws HalcExcep
	{		
		// The parsed value is compared through the double-long overload.
		if(JsDataOpt.isNumberString(op1)) return jsLess(JsDataOpt.getStringDoubleValue(op1), op2, result);
		else if("Infinity".equals(op1) || "+Infinity".equals(op1))
		{
			// "Infinity" on the left is never less, so the answer is fixed at 0 whatever op2
			// holds.
			result.l = 0;
			result.type = 1;
			return result;
		}
		else if("-Infinity".equals(op1))
		{
			// "-Infinity" on the left answers 1 with no comparison against op2.
			result.l = 1;
			result.type = 1;
			return result;
		}
		else if(JsDataOpt.isNullString(op1))
		{
			// A null-string becomes 0 and selects the int-long overload; example: against 5L it
			// gives 1.
			return jsLess(0, op2, result);
		}
		else
		{
			// Non-numeric text yields 0.
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(String op1, int op2, HalcType result) throws HalcExcep
	{		
		// The parsed value is compared through the double-int overload; the infinity and
		// null-string rules match the String-long form.
		if(JsDataOpt.isNumberString(op1)) return jsLess(JsDataOpt.getStringDoubleValue(op1), op2, result);
		else if("Infinity".equals(op1) || "+Infinity".equals(op1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		else if("-Infinity".equals(op1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		else if(JsDataOpt.isNullString(op1))
		{
			return jsLess(0, op2, result);
		}
		else
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(String op1, byte op2, HalcType result) throws HalcExcep
	{		
		// The parsed value is compared through the double-byte overload.
		if(JsDataOpt.isNumberString(op1)) return jsLess(JsDataOpt.getStringDoubleValue(op1), op2, result);
		else if("Infinity".equals(op1) || "+Infinity".equals(op1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		else if("-Infinity".equals(op1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		else if(JsDataOpt.isNullString(op1))
		{
			return jsLess(0, op2, result);
		}
		else
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(String op1, double op2, HalcType result) throws HalcExcep
	{		
		// The parsed value is compared through the double-double overload, so "NaN"-like results
		// give 0.
		if(JsDataOpt.isNumberString(op1)) return jsLess(JsDataOpt.getStringDoubleValue(op1), op2, result);
		else if("Infinity".equals(op1) || "+Infinity".equals(op1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		else if("-Infinity".equals(op1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		else if(JsDataOpt.isNullString(op1))
		{
			return jsLess(0, op2, result);
		}
		else
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(String op1, boolean op2, HalcType result) throws HalcExcep
	{		
		int op2_int = op2 ? 1:0;
	
		// The parsed value is compared with the boolean through the double-boolean overload;
		// example: "0.5" against true tests 0.5 < 1 and gives 1.
		if(JsDataOpt.isNumberString(op1)) return jsLess(JsDataOpt.getStringDoubleValue(op1), op2, result);
		else if("Infinity".equals(op1) || "+Infinity".equals(op1))
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		else if("-Infinity".equals(op1))
		{
			result.l = 1;
			result.type = 1;
			return result;
		}
		else if(JsDataOpt.isNullString(op1))
		{
			// A null-string becomes 0 through the int-boolean overload, so it gives 1 only against
			// true.
			return jsLess(0, op2, result);
		}
		else
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
	}
	
	public static HalcType jsLess(String op1, HalcType op2, HalcType result) throws HalcExcep
	{
		// op2 is unpacked into a String-first overload; a string-kind op2 (code 9) therefore leads
		// to the lexicographic String-String comparison, not a numeric one.
		switch(PublicOpt.getTrueType(op2))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				// Mutates op2.l to 0 or 1 in place before the String-number comparison.
				if(op2.l != 0) op2.l = 1;
				return jsLess(op1, op2.l, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1, op2.l, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1, op2.d, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op2.type == 8)
				{
					return jsLess(op1, op2.l - 28800000L, result);
				}
				
				return jsLess(op1, op2.l, result);
			
			case 9:
				if(op2.obj == null)
				{
					// A null obj becomes "", and any non-empty op1 compared lexicographically with
					// "" gives 0.
					return jsLess(op1, "", result);
				}
				
				// Two strings compare lexicographically, so "10" against a wrapped "9" gives 1.
				return jsLess(op1, op2.obj.toString(), result);
			
			case 10:
			case 11:
				// Codes 10 and 11 compare op1, parsed as a number, with 0.
				return jsLess(op1, 0, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op2.type>=32 && op2.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op2.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					return jsLess(op1, deftType_tmp, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			// The fallback text is also compared lexicographically against op1.
			String op2_tmp = JsDataOpt.toString(op2);
			return jsLess(op1, op2_tmp, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	/*
	 * HalcType and
	**/	
	public static HalcType jsLess(HalcType op1, boolean op2, HalcType result) throws HalcExcep
	{
		// Unpacks op1 into the matching left-hand overload against the boolean op2; the branch
		// rules mirror the forms that unpack op2.
		switch(PublicOpt.getTrueType(op1))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				// Mutates op1.l to 0 or 1 in place.
				if(op1.l != 0) op1.l = 1;
				return jsLess(op1.l, op2, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1.l, op2, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1.d, op2, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op1.type == 8)
				{
					return jsLess(op1.l - 28800000L, op2, result);
				}
				
				return jsLess(op1.l, op2, result);
			
			case 9:
				if(op1.obj == null)
				{
					// A null obj becomes "", which the String-boolean overload treats through its
					// number-string and null-string checks.
					return jsLess("", op2, result);
				}
				
				return jsLess(op1.obj.toString(), op2, result);
			
			case 10:
			case 11:
				// The literal 0 selects the int-boolean overload, giving 1 only against true.
				return jsLess(0, op2, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op1.type>=32 && op1.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op1.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					// The default property recurses into this HalcType-boolean overload.
					return jsLess(deftType_tmp, op2, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			// Fallback for codes 13, 14 and 16 via the String-boolean overload.
			String op1_tmp = JsDataOpt.toString(op1);
			return jsLess(op1_tmp, op2, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}

	
	public static HalcType jsLess(HalcType op1, double op2, HalcType result) throws HalcExcep
	{
		// Same unpacking of op1, ending in overloads whose right side is double.
		switch(PublicOpt.getTrueType(op1))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				if(op1.l != 0) op1.l = 1;
				return jsLess(op1.l, op2, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1.l, op2, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1.d, op2, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op1.type == 8)
				{
					return jsLess(op1.l - 28800000L, op2, result);
				}
				
				return jsLess(op1.l, op2, result);
			
			case 9:
				if(op1.obj == null)
				{
					return jsLess("", op2, result);
				}
				
				return jsLess(op1.obj.toString(), op2, result);
			
			case 10:
			case 11:
				// Codes 10 and 11 compare 0 with op2; example: op2 0.5 gives 1.
				return jsLess(0, op2, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op1.type>=32 && op1.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op1.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					return jsLess(deftType_tmp, op2, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			String op1_tmp = JsDataOpt.toString(op1);
			return jsLess(op1_tmp, op2, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(HalcType op1, int op2, HalcType result) throws HalcExcep
	{
		// Same unpacking of op1, ending in overloads whose right side is int.
		switch(PublicOpt.getTrueType(op1))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				if(op1.l != 0) op1.l = 1;
				return jsLess(op1.l, op2, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1.l, op2, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1.d, op2, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op1.type == 8)
				{
					return jsLess(op1.l - 28800000L, op2, result);
				}
				
				return jsLess(op1.l, op2, result);
			
			case 9:
				if(op1.obj == null)
				{
					return jsLess("", op2, result);
				}
				
				return jsLess(op1.obj.toString(), op2, result);
			
			case 10:
			case 11:
				return jsLess(0, op2, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op1.type>=32 && op1.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op1.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					return jsLess(deftType_tmp, op2, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			String op1_tmp = JsDataOpt.toString(op1);
			return jsLess(op1_tmp, op2, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(HalcType op1, long op2, HalcType result) throws HalcExcep
	{
		// Same unpacking of op1, ending in overloads whose right side is long.
		switch(PublicOpt.getTrueType(op1))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				if(op1.l != 0) op1.l = 1;
				return jsLess(op1.l, op2, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1.l, op2, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1.d, op2, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op1.type == 8)
				{
					return jsLess(op1.l - 28800000L, op2, result);
				}
				
				return jsLess(op1.l, op2, result);
			
			case 9:
				if(op1.obj == null)
				{
					return jsLess("", op2, result);
				}
				
				return jsLess(op1.obj.toString(), op2, result);
			
			case 10:
			case 11:
				return jsLess(0, op2, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op1.type>=32 && op1.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op1.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					return jsLess(deftType_tmp, op2, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			String op1_tmp = JsDataOpt.toString(op1);
			return jsLess(op1_tmp, op2, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(HalcType op1, byte op2, HalcType result) throws HalcExcep
	{
		// Same unpacking of op1, ending in overloads whose right side is byte.
		switch(PublicOpt.getTrueType(op1))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				if(op1.l != 0) op1.l = 1;
				return jsLess(op1.l, op2, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1.l, op2, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1.d, op2, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op1.type == 8)
				{
					return jsLess(op1.l - 28800000L, op2, result);
				}
				
				return jsLess(op1.l, op2, result);
			
			case 9:
				if(op1.obj == null)
				{
					return jsLess("", op2, result);
				}
				
				return jsLess(op1.obj.toString(), op2, result);
			
			case 10:
			case 11:
				return jsLess(0, op2, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op1.type>=32 && op1.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op1.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					return jsLess(deftType_tmp, op2, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			String op1_tmp = JsDataOpt.toString(op1);
			return jsLess(op1_tmp, op2, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(HalcType op1, HalcType op2, HalcType result) throws HalcExcep
	{
		// First stage of a two-stage dispatch: op1 is unpacked here, and the chosen overload then
		// classifies op2 in its own switch.
		switch(PublicOpt.getTrueType(op1))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				if(op1.l != 0) op1.l = 1;
				// After in-place normalization, the boolean-HalcType switch or its numeric
				// counterpart handles op2.
				return jsLess(op1.l, op2, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1.l, op2, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1.d, op2, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op1.type == 8)
				{
					return jsLess(op1.l - 28800000L, op2, result);
				}
				
				return jsLess(op1.l, op2, result);
			
			case 9:
				if(op1.obj == null)
				{
					// Lands in the String-HalcType overload, so two string-kind operands compare
					// lexicographically.
					return jsLess("", op2, result);
				}
				
				return jsLess(op1.obj.toString(), op2, result);
			
			case 10:
			case 11:
				// Codes 10 and 11 continue as 0 into the int-HalcType overload.
				return jsLess(0, op2, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op1.type>=32 && op1.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op1.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					// Unwraps op1's default property and restarts both stages.
					return jsLess(deftType_tmp, op2, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			// The converted op1 text goes into the String-HalcType overload, which then classifies
			// op2.
			String op1_tmp = JsDataOpt.toString(op1);
			return jsLess(op1_tmp, op2, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsLess(HalcType op1, String op2, HalcType result) throws HalcExcep
	{
		// Same unpacking of op1, ending in overloads whose right side is a String.
		switch(PublicOpt.getTrueType(op1))
		{
			case 0:
				result.l = 0;
				result.type = 1;
				return result;
			
			case 1:
				if(op1.l != 0) op1.l = 1;
				return jsLess(op1.l, op2, result);
			
			case 2:
			case 3:
			case 4:
				return jsLess(op1.l, op2, result);
			
			case 5:
			case 6:
			case 7:
				return jsLess(op1.d, op2, result);
			
			case 8:
				// values of type 8 carry an 8-hour offset
				if(op1.type == 8)
				{
					return jsLess(op1.l - 28800000L, op2, result);
				}
				
				return jsLess(op1.l, op2, result);
			
			case 9:
				if(op1.obj == null)
				{
					// A null obj becomes "", so two strings compare lexicographically.
					return jsLess("", op2, result);
				}
				
				return jsLess(op1.obj.toString(), op2, result);
			
			case 10:
			case 11:
				return jsLess(0, op2, result);
			
			case 12:
				throw new HalcExcep
				(
					22, 
					"Halcyon JScript runtime error '800a03ea'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 13:
				if(op1.type>=32 && op1.type<=64)
				{
					break;
				}
				
				throw new HalcExcep
				(
					23, 
					"Halcyon JScript runtime error '800a1389'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 14:
			case 16:
				break;
			
			case 17:
				throw new HalcExcep
				(
					9, 
					"Halcyon JScript runtime error '800a1391'", 
					"runtime.resource.JSRuntmErrRes"
				);
			
			case 32:
				try{
					HalcWrap wrapobj_tmp = (HalcWrap)op1.obj;
					HalcType  deftType_tmp = wrapobj_tmp.getDeftProp();
					
					return jsLess(deftType_tmp, op2, result);
				}catch(Exception e)
				{
					throw new HalcExcep
					(
						25, 
						"Halcyon JScript runtime error '800a91c2'", 
						"runtime.resource.JSRuntmErrRes"
					);
				}
			
			default:
				result.type = 1;
				return result;
		}
		
		try{
			String op1_tmp = JsDataOpt.toString(op1);
			// Fallback text for op1 is compared lexicographically with op2.
			return jsLess(op1_tmp, op2, result);
		}catch(Exception e){}
		
		result.type = 1;
		return result;
	}
	
	
}
