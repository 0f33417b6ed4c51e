/*
 * Evaluates strict identity between two script values and reports it by writing 1 or 0 into
 * result.l, setting result.type to 1 and returning that same result object on every path that does
 * not throw. Overloads taking only primitives or String compare directly: numeric kinds compare by
 * Java numeric promotion, strings by content, booleans by value, and any mix of number, string and
 * boolean gives 0 with no conversion. Overloads taking a HalcType read its code from
 * PublicOpt.getTrueType, pull out l, d or obj.toString(), and call the matching primitive overload
 * again, so a wrapped value and a plain one compare the same way. Values held in a HalcWrap are
 * replaced by what getDeftProp returns and the comparison recurses. A failed cast or unwrap, and
 * codes 12 and 17, end in HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds only static overloads and no fields, so calls share no state except the result object the
 * caller passes in and, for boolean pairings, the operand HalcType that case 1 may rewrite.
 */
public class JsIdentity {
	// jsIdentity(),记录true或false的结果,用于===操作符
	public static HalcType jsIdentity(byte left, byte right, HalcType result) throws HalcExcep {
		// Both sides widen to int before ==, so byte 5 against int 5 gives 1.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsIdentity(byte left, double right, HalcType result) throws HalcExcep {
		// The byte widens to double, so 5 against 5.0 gives 1 and 5 against 5.5 gives 0.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsIdentity(byte left, int right, HalcType result) throws HalcExcep {
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(byte left, long right, HalcType result) throws HalcExcep {
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(byte left, String right, HalcType result) throws HalcExcep {
		// A number never matches a string here, so 5 against the string "5" still gives 0; no
		// text-to-number conversion happens, and the string is not even read.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(byte left, HalcType operand, HalcType result) throws HalcExcep {
		// Raw type codes 32 through 63 return 0 before any code lookup, so a number is never
		// identical to such an operand.
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}

		// The switch dispatches on the code from getTrueType, but cases 8 and 13 still look at the
		// raw operand.type.
		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 keep their value in l, so the byte/long overload does the comparison.
			return jsIdentity(left, operand.l, result);
			
		case 5:
		case 6:
		case 7:
			// Codes 5 to 7 keep their value in d and go to the byte/double overload.
			return jsIdentity(left, operand.d, result);
			
		case 8:
			// values of type 8 are stored with an eight-hour offset
			if (operand.type == 8) {
				return jsIdentity(left, operand.l - 28800000L, result);
			}
			// When the true code is 8 but the raw type is not 8, l is compared unchanged.
			return jsIdentity(left, operand.l, result);
			
		case 9:
			if (operand.obj == null) {
				// A null obj under code 9 is compared as the empty string; with a number on the
				// left the String overload returns 0 either way.
				return jsIdentity(left, "", result);
			}
			return jsIdentity(left, operand.obj.toString(), result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			// Code 13 goes on to unwrapping only if the raw type lies in 32 through 64; since 32
			// to 63 already returned at the top, in this method that leaves raw type 64, and every
			// other raw type gives 0.
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try {
				// The cast throws ClassCastException when obj is not a HalcWrap and
				// NullPointerException when obj is null; the catch below turns any Exception from
				// the cast, getDeftProp or the nested comparison into HalcExcep code 25.
				HalcWrap obj1 = (HalcWrap)operand.obj;
				operand = obj1.getDeftProp();
				// The unwrapped value runs through this same overload again, so nested wrappers
				// are peeled one level per call.
				return jsIdentity(left, operand, result);
				
			} catch(Exception e) {
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			// Code 17 raises HalcExcep code 9 instead of producing a result.
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			// Code 12 raises HalcExcep code 22.
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		// Codes not matched by any case leave the switch here; on this path only result.type is
		// written.
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(byte left, boolean right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}

	public static HalcType jsIdentity(double left, byte right, HalcType result) throws HalcExcep {
		// The byte widens to double for ==, so 2.0 against byte 2 gives 1.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(double left, double right, HalcType result) throws HalcExcep {
		// Two NaN values give 0, and NaN against any other number also gives 0 because Java == is
		// false whenever a side is NaN; -0.0 against 0.0 gives 1.
		if((String.valueOf(left)).equals("NaN") && (String.valueOf(right)).equals("NaN")) 
			result.l = 0;
		else
			result.l = left == right ? 1 : 0;
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(double left, int right, HalcType result) throws HalcExcep {
		// Every int converts to double exactly, so only equal values give 1.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(double left, long right, HalcType result) throws HalcExcep {
		// The long is converted to double first, so large longs can round: 9007199254740993L
		// against 9007199254740992.0 gives 1.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(double left, String right, HalcType result) throws HalcExcep {
		// A string never matches a number here; the result is 0 without reading either value.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(double left, HalcType operand, HalcType result) throws HalcExcep {
		// Same dispatch as the byte-left form: raw types 32 to 63 give 0 at once, values are
		// pulled out of l, d or obj, and wrappers are peeled with getDeftProp.
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		
		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			return jsIdentity(left, operand.l, result);
			
		case 5:
		case 6:
		case 7:
			// A code 5 to 7 operand reaches the double/double overload, so the NaN rule above
			// applies to it.
			return jsIdentity(left, operand.d, result);

		case 8:
			if (operand.type == 8) {
				// Raw type 8 has 28800000 subtracted from l before the double/long comparison,
				// exactly as in the other overloads.
				return jsIdentity(left, operand.l - 28800000L, result);
			}
			return jsIdentity(left, operand.l, result);

		case 9:
			if (operand.obj == null) {
				// With a double on the left, code 9 always ends at 0, null obj or not, since
				// double/String returns 0.
				return jsIdentity(left, "", result);
			}
			return jsIdentity(left, operand.obj.toString(), result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try {
				// Cast and unwrap failures, and any Exception from the recursive call, become
				// HalcExcep code 25.
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(left, operand, result);
				
			} catch(Exception e) {
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(double left, boolean right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(int left, byte right, HalcType result) throws HalcExcep {
		// The byte widens to int; -1 against byte -1 gives 1.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(int left, double right, HalcType result) throws HalcExcep {
		// The int widens to double, so int 3 against 3.0 gives 1.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(int left, int right, HalcType result) throws HalcExcep {
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(int left, long right, HalcType result) throws HalcExcep {
		// The int widens to long, so all values compare exactly.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(int left, String right, HalcType result) throws HalcExcep {
		// A string never equals an int here.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * Mirrors the byte-left HalcType form with an int on the left; the primitive overloads it
	 * calls are the int/long, int/double and int/String ones.
	 */
	public static HalcType jsIdentity(int left, HalcType operand, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;

		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 land in the int/long overload, so an int 7 against a HalcType holding 7
			// in l gives 1.
			return jsIdentity(left, operand.l, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(left, operand.d, result);

		case 8:
			if (operand.type == 8) {
				return jsIdentity(left, operand.l - 28800000L, result);
			}
			return jsIdentity(left, operand.l, result);

		case 9:
			if (operand.obj == null) {
				return jsIdentity(left, "", result);
			}
			// A code 9 operand is turned into text and passed to int/String, which returns 0.
			return jsIdentity(left, operand.obj.toString(), result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			// Code 13 unwraps only with raw type 32 through 64; after the top check that is raw
			// type 64 alone.
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				// The catch turns a failed cast, a failed getDeftProp or a failure in the nested
				// call into HalcExcep code 25.
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(left, operand, result);

			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(int left, boolean right, HalcType result) throws HalcExcep {
		// A boolean never equals an int, so true against 1 gives 0.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(long left, byte right, HalcType result) throws HalcExcep {
		// The byte widens to long for ==.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(long left, double right, HalcType result) throws HalcExcep {
		// The long becomes a double, so large longs near each other can compare equal after
		// rounding.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(long left, int right, HalcType result) throws HalcExcep {
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(long left, long right, HalcType result) throws HalcExcep {
		// Plain long equality; no overflow or rounding is involved.
		result.l = left == right ? 1 : 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(long left, String right, HalcType result) throws HalcExcep {
		// A string never equals a long here.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * Same dispatch as the other HalcType-on-the-right forms, with the long-left primitive
	 * overloads at the end of each path.
	 */
	public static HalcType jsIdentity(long left, HalcType operand, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}

		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			return jsIdentity(left, operand.l, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(left, operand.d, result);
			
		case 8:
			if (operand.type == 8) {
				// Raw type 8 values are adjusted by 28800000 before the long/long comparison, so a
				// raw type 8 value of 28800005 against a long 5 gives 1.
				return jsIdentity(left, operand.l - 28800000L, result);
			}
			return jsIdentity(left, operand.l, result);

		case 9:
			if (operand.obj == null) {
				return jsIdentity(left, "", result);
			}
			return jsIdentity(left, operand.obj.toString(), result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				HalcWrap obj = (HalcWrap)operand.obj;
				// Peeling one wrapper level and retrying keeps the long on the left for the next
				// round.
				operand = obj.getDeftProp();
				
				return jsIdentity(left, operand, result);

			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}

	public static HalcType jsIdentity(long left, boolean right, HalcType result) throws HalcExcep {
		// A boolean never equals a long.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(String left, byte right, HalcType result) throws HalcExcep {
		// A string never equals a number; each of these four overloads returns 0 without reading
		// either value.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(String left, double right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(String left, int right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(String left, long right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(String left, String right, HalcType result) throws HalcExcep {
		// compareTo returns 0 exactly when both strings hold the same characters in the same
		// order, so this is content equality, not reference equality; a null on either side throws
		// NullPointerException.
		if (left.compareTo(right) == 0) {
			result.l = 1;
		} else {
			result.l = 0;
		}
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(String left, HalcType operand, HalcType result) throws HalcExcep {
		// Raw types 32 to 63 never equal a plain string, even if their default property would.
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;

		case 2:
		case 3:
		case 4:
			// A numeric code against a string ends in String/long or String/double, which return
			// 0.
			return jsIdentity(left, operand.l, result);

		case 5:
		case 6:
		case 7:
			return jsIdentity(left, operand.d, result);
			
		case 8:
			if (operand.type == 8) {
				return jsIdentity(left, operand.l - 28800000L, result);
			}
			return jsIdentity(left, operand.l, result);

		case 9:
			if (operand.obj == null) {
				// A null obj is compared as the empty string, so it matches the left string only
				// when that string is empty.
				return jsIdentity(left, "", result);
			}
			// obj.toString() supplies the text, so any object whose text equals the left string
			// gives 1.
			return jsIdentity(left, operand.obj.toString(), result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			// Code 13 reaches the unwrap path only with raw type 64, as in the other forms.
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				// After unwrapping, the default property is compared against the same left string
				// through this overload.
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(left, operand, result);

			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(String left, boolean right, HalcType result) throws HalcExcep {
		// A string never equals a boolean, so "true" against true gives 0.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(HalcType operand, byte right, HalcType result) throws HalcExcep {
		// Operand-on-the-left form: the same checks as the right-side forms, but the extracted
		// value is passed first so the left-kind overload is chosen.
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;

		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 go to long/byte, so a HalcType holding 4 in l against byte 4 gives 1.
			return jsIdentity(operand.l, right, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(operand.d, right, result);
			
		case 8:
			if (operand.type == 8) {
				// The raw type 8 adjustment is applied to the left value here before long/byte.
				return jsIdentity(operand.l - 28800000L, right, result);
			}
			return jsIdentity(operand.l, right, result);

		case 9:
			if (operand.obj == null) {
				// A null obj is the empty string; String/byte returns 0 either way.
				return jsIdentity("", right, result);
			}
			return jsIdentity(operand.obj.toString(), right, result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				// A failed cast or unwrap, or a failure in the retried comparison, becomes
				// HalcExcep code 25.
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(operand, right, result);

			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	/**
	 * Operand-on-the-left counterpart of the double-right case; it ends in long/double,
	 * double/double or String/double.
	 */
	public static HalcType jsIdentity(HalcType operand, double right, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}

		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			return jsIdentity(operand.l, right, result);
			
		case 5:
		case 6:
		case 7:
			// Codes 5 to 7 reach double/double, so a NaN in d against a NaN right gives 0.
			return jsIdentity(operand.d, right, result);
			
		case 8:
			if (operand.type == 8) {
				return jsIdentity(operand.l - 28800000L, right, result);
			}
			return jsIdentity(operand.l, right, result);

		case 9:
			if (operand.obj == null) {
				return jsIdentity("", right, result);
			}
			return jsIdentity(operand.obj.toString(), right, result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				// One wrapper level is peeled per call and the retry keeps the double on the
				// right.
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(operand, right, result);

			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	/**
	 * Operand-on-the-left counterpart for an int right side.
	 */
	public static HalcType jsIdentity(HalcType operand, int right, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		
		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;

		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 land in long/int, where the int widens to long.
			return jsIdentity(operand.l, right, result);

		case 5:
		case 6:
		case 7:
			return jsIdentity(operand.d, right, result);
			
		case 8:
			if (operand.type == 8) {
				return jsIdentity(operand.l - 28800000L, right, result);
			}
			return jsIdentity(operand.l, right, result);

		case 9:
			if (operand.obj == null) {
				return jsIdentity("", right, result);
			}
			return jsIdentity(operand.obj.toString(), right, result);

		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			// Only raw type 64 reaches the unwrap path under code 13, given the top check.
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(operand, right, result);

			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	/**
	 * Operand-on-the-left counterpart for a long right side.
	 */
	public static HalcType jsIdentity(HalcType operand, long right, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		
		byte trueType = PublicOpt.getTrueType(operand);
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 reach long/long, so equal l values give 1.
			return jsIdentity(operand.l, right, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(operand.d, right, result);
			
		case 8:
			if (operand.type == 8) {
				return jsIdentity(operand.l - 28800000L, right, result);
			}
			return jsIdentity(operand.l, right, result);

		case 9:
			if (operand.obj == null) {
				return jsIdentity("", right, result);
			}
			return jsIdentity(operand.obj.toString(), right, result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				HalcWrap obj = (HalcWrap)operand.obj;
				// getDeftProp supplies the value that is compared on the next call.
				operand = obj.getDeftProp();
				
				return jsIdentity(operand, right, result);

			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	/**
	 * Operand-on-the-left counterpart for a String right side; only code 9 or an unwrapped value
	 * can give 1.
	 */
	public static HalcType jsIdentity(HalcType operand, String right, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		
		byte trueType = PublicOpt.getTrueType(operand);
		
		switch (trueType) {
		case 0:
		case 1:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			// A numeric operand against a string ends in long/String or double/String, which
			// return 0.
			return jsIdentity(operand.l, right, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(operand.d, right, result);
			
		case 8:
			if (operand.type == 8) {
				return jsIdentity(operand.l - 28800000L, right, result);
			}
			return jsIdentity(operand.l, right, result);

		case 9:
			if (operand.obj == null) {
				return jsIdentity("", right, result);
			}
			// Text from obj.toString() is compared by content with the right string in
			// String/String.
			return jsIdentity(operand.obj.toString(), right, result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				HalcWrap obj = (HalcWrap)operand.obj;
				// The cast fails when obj is not a HalcWrap, and the catch reports that as
				// HalcExcep code 25.
				operand = obj.getDeftProp();
				
				return jsIdentity(operand, right, result);

			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	/**
	 * Compares two HalcType values; unlike the single-HalcType forms, it has checks that need both
	 * codes, and only the left side is unwrapped before it recurses.
	 */
	public static HalcType jsIdentity(HalcType left, HalcType right, HalcType result) throws HalcExcep {
		// Both true codes are computed up front because the first check needs both.
		byte trueTypeLeft = PublicOpt.getTrueType(left);
		byte trueTypeRight = PublicOpt.getTrueType(right);
		
		// True code 11 on the left with true code 10 on the right gives 1 before any raw-type
		// test, even when the raw types differ.
		if (trueTypeLeft == 11 && trueTypeRight == 10) {
			result.l = 1;
			result.type = 1;
			return result;
		}

		// Past that, differing raw types with either side at 32 or above give 0; for example raw
		// 40 against raw 9 gives 0 without unwrapping.
		if(left.type != right.type && (left.type >= 32 || right.type >= 32)) {
			result.l = 0;
			result.type = 1;
			return result;
		}

		// Raw types in 32 to 63 on both sides, which the check above forces to be equal, compare
		// obj by reference, so two distinct wrappers around equal values give 0.
		if ((left.type >= 32 && left.type < 64) && (right.type >= 32 && right.type < 64)) {
			if (left.obj == right.obj) {
				result.l = 1;
			} else {
				result.l = 0;
			}
			
			result.type = 1;
		    return result;
		}
		
		switch (trueTypeLeft) {
		case 0:
			// Code 0 is identical only to another raw code 0. Any other right side gives 0.
			if (right.type == 0) {
				result.l = 1;
				result.type = 1;
				return result;
			}
			result.l = 0;
			result.type = 1;
			return result;

		case 1:
			// Code 1 needs the right side to have code 1 too and all of l, d and obj to match, obj
			// by reference.
			if (trueTypeRight == 1 && left.l == right.l && left.d == right.d && left.obj == right.obj) {
				result.l = 1;
			} else {
				result.l = 0;
			}
			
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			// The left value becomes a primitive and goes to the primitive/HalcType overload,
			// which then unwraps the right side.
			return jsIdentity(left.l, right, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(left.d, right, result);
			
		case 8:
			if (left.type == 8) {
				if (right.type == 8) {
					result.l = 0;
					result.type = 1;
					return result;
				}
				return jsIdentity(left.l - 28800000L, right, result);
			}
			return jsIdentity(left.l, right, result);

		case 9:
			if (left.obj == null) {
				// A null left obj is compared as the empty string against the right HalcType.
				return jsIdentity("", right, result);
			}
			return jsIdentity(left.obj.toString(), right, result);
			
		case 10:
		case 11:
			// Left code 10 or 11 matches a right side whose raw type is 11 or whose true code is
			// 10; right raw type 11 gives 1, right code 9 gives 0.
			if (right.type != 11 && trueTypeRight != 10) {
				result.l = 0;
			} else {
				result.l = 1;
			}
			
			result.type = 1;
			return result;
			
		case 13:
			// Code 13 on the left moves on to unwrapping only with raw type 32 through 64; other
			// raw types give 0.
			if (left.type < 32 || left.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 32:
			try{
				// Only the left side is peeled here; the right side is handled on the recursive
				// call.
				HalcWrap obj = (HalcWrap)left.obj;
				left = obj.getDeftProp();
				
				return jsIdentity(left, right, result);

			} catch (Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 16:
			// Two raw type 16 operands compare obj by reference.
			if (right.type == 16) {
				if (left.obj == right.obj) {
					result.l = 1;
				} else {
					result.l = 0;
				}
				
				result.type = 1;
				return result;
			}
			
			try{
				// Otherwise the left is turned into text with JsDataOpt.toString and compared
				// through the String/HalcType overload; any Exception there is caught, and the
				// result goes back with only its type set.
				return jsIdentity(JsDataOpt.toString(left), right, result);
				
			} catch(Exception e){
				result.type = 1;
				return result;
			}
			
		case 17:
			// Code 17 on the left raises HalcExcep code 9, whatever the right side holds.
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			// Code 12 on the left raises HalcExcep code 22.
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	/**
	 * Compares a HalcType with a boolean; only code 1 or an unwrapped value can give 1, since
	 * every primitive and String path it reaches returns 0.
	 */
	public static HalcType jsIdentity(HalcType operand, boolean right, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		
		byte trueType = PublicOpt.getTrueType(operand);
		
		switch (trueType) {
		case 0:
			// Code 0 never equals a boolean here.
			result.l = 0;
			result.type = 1;
			return result;

		case 1:
			// For raw types above 64, a nonzero l is rewritten to 1 in the caller's operand
			// itself, so the HalcType passed in is changed by this call.
			if((operand.type > 64) && (operand.l != 0)) {
				operand.l = 1;
			}

			// Truthiness match: l of 0 pairs with false and any nonzero l with true; l = 1 with
			// right true gives 1, and l = 0 with right true gives 0.
			if (((operand.l == 0) && (!right)) || ((operand.l != 0) && (right))) {
				result.l = 1;
			} else {
				result.l = 0;
			}
			
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			// Numeric codes end in long/boolean or double/boolean, which return 0, so 1 against
			// true gives 0.
			return jsIdentity(operand.l, right, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(operand.d, right, result);
			
		case 8:
			if (operand.type == 8) {
				return jsIdentity(operand.l - 28800000L, right, result);
			}
			return jsIdentity(operand.l, right, result);

		case 9:
			if (operand.obj == null) {
				// Text from obj, or the empty string, goes to String/boolean, which returns 0.
				return jsIdentity("", right, result);
			}
			return jsIdentity(operand.obj.toString(), right, result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
		    return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				// An unwrapped code 1 default property can still match the boolean on the retry.
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(operand, right, result);
				
			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}

		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(boolean left, byte right, HalcType result) throws HalcExcep {
		// A boolean never equals a number; these overloads return 0 without reading either value.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(boolean left, double right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(boolean left, int right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(boolean left, long right, HalcType result) throws HalcExcep {
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(boolean left, String right, HalcType result) throws HalcExcep {
		// A boolean never equals a string.
		result.l = 0;
		result.type = 1;
		return result;
	}
	
	/**
	 * Mirror of the HalcType/boolean form with the boolean on the left, but the code 1 step below
	 * differs in when it rewrites l.
	 */
	public static HalcType jsIdentity(boolean left, HalcType operand, HalcType result) throws HalcExcep {
		if (operand.type >= 32 && operand.type < 64)
		{
			result.l = 0;
			result.type = 1;
			return result;
		}
		
		byte trueType = PublicOpt.getTrueType(operand);
		
		switch (trueType) {
		case 0:
			// Code 0 never matches a boolean.
			result.l = 0;
			result.type = 1;
			return result;

		case 1:
			// Any nonzero l is written back as 1 whatever the raw type, which changes the caller's
			// operand.
			if(operand.l != 0) {
				operand.l = 1;
			}

			// true matches a nonzero l and false matches l = 0; false against l = 5 gives 0.
			if ((left && operand.l != 0) || (!left && operand.l == 0)) {
				result.l = 1;
			} else {
				result.l = 0;
			}
			
			result.type = 1;
			return result;
			
		case 2:
		case 3:
		case 4:
			// A numeric operand reaches boolean/long or boolean/double, which return 0.
			return jsIdentity(left, operand.l, result);
			
		case 5:
		case 6:
		case 7:
			return jsIdentity(left, operand.d, result);
			
		case 8:
			if (operand.type == 8) {
				return jsIdentity(left, operand.l - 28800000L, result);
			}
			return jsIdentity(left, operand.l, result);

		case 9:
			if (operand.obj == null) {
				return jsIdentity(left, "", result);
			}
			return jsIdentity(left, operand.obj.toString(), result);
			
		case 10:
		case 11:
			result.l = 0;
			result.type = 1;
			return result;
			
		case 13:
			if (operand.type < 32 || operand.type > 64) {
				result.l = 0;
				result.type = 1;
				return result;
			}
			// falls through
		case 14:
		case 16:
		case 32:
			try{
				// Only a failed cast, a failed unwrap or a failure in the retried comparison
				// reaches the catch, which reports HalcExcep code 25.
				HalcWrap obj = (HalcWrap)operand.obj;
				operand = obj.getDeftProp();
				
				return jsIdentity(left, operand, result);
				
			} catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		
		result.type = 1;
		return result;
	}
	
	public static HalcType jsIdentity(boolean left, boolean right, HalcType result) throws HalcExcep {
		// Plain boolean equality: true with true or false with false gives 1.
		result.l = (left == right) ? 1 : 0;
		result.type = 1;
		return result;
	}
}
