/*
 * Implements JavaScript subtraction over the runtime's value forms, with one static jsSub overload
 * for each ordered pair of byte, double, int, long, String, HalcType and boolean operands. A
 * HalcType operand is classified by PublicOpt.getTrueType and unpacked into a primitive, a string
 * or the default property of a HalcWrap, and the call is then re-dispatched to the overload for
 * that kind. A string operand is matched against the infinity spellings or parsed through
 * JsDataOpt into a double and re-dispatched, so the arithmetic itself happens in the primitive
 * overloads. The caller supplies sub, which is filled in and returned: a result kept as a whole
 * number goes in l with type 4, any other goes in d with type 7, and the field not written keeps
 * its previous value.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Handles javascript substraction
 */
public class JsSub {
	/**
	 * Both bytes widen to int before subtracting, so the difference lies within -255..255 and is
	 * stored in l under type 4 with no range test; d is not touched.
	 */
	public static HalcType jsSub(byte left, byte right, HalcType sub) throws HalcExcep{
		sub.l = left - right;
		sub.type = 4;
		return sub;
	}
	/**
	 * Subtracts in double and keeps the result in l only when it is a whole number inside int
	 * range; for example 3 - 0.5 = 2.5 fails d == (long)d and goes to d with type 7, while 3 - 1.0
	 * = 2.0 becomes l = 2 with type 4.
	 */
	public static HalcType jsSub(byte left, double right, HalcType sub) throws HalcExcep{
		double d = left - right;
		// NaN fails this test because (long)NaN is 0, and both infinities fail because the cast
		// saturates to a finite long, so all three end up in d under type 7.
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * The byte and int are subtracted in int arithmetic before the value is widened into l, and no
	 * range test is made.
	 */
	public static HalcType jsSub(byte left, int right, HalcType sub) throws HalcExcep{
		sub.l = left - right;
		sub.type = 4;
		return sub;
	}
	/**
	 * The byte widens to long; the result goes to l as type 4 even outside int range, unlike the
	 * long-left overloads, which switch to type 7 there.
	 */
	public static HalcType jsSub(byte left, long right, HalcType sub) throws HalcExcep{
		sub.l = left - right;
		sub.type = 4;
		return sub;
	}
	/**
	 * Strings are interpreted in a fixed order: one accepted by JsDataOpt.isNullString counts as
	 * zero and leaves left unchanged, the infinity spellings give the opposite infinity, one
	 * accepted by isNumberString is parsed and handed to the byte-double overload, and any other
	 * string gives NaN.
	 */
	public static HalcType jsSub(byte left, String right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(right)){
			sub.l = left;
			sub.type = 4;
			return sub;
		}
		// Only these exact spellings are recognised; "Infinity" on the right gives left - Infinity
		// = -Infinity, because a byte is finite.
		if(right.equals("Infinity") || right.equals("+Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(right.equals("-Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(right)){
			return jsSub(left, JsDataOpt.getStringDoubleValue(right), sub);
		}else{
			sub.d = Double.NaN;
		}
		// The infinity and NaN branches all write d, so type 7 is set once for them here.
		sub.type = 7;
		return sub;
	}
	/**
	 * Unpacks right according to its category and re-dispatches to the overload for its Java kind,
	 * keeping left as a byte.
	 */
	public static HalcType jsSub(byte left, HalcType right, HalcType sub) throws HalcExcep{
		// The switch uses the category, while the case 8 and case 13 branches also read the raw
		// right.type field, which may differ from it.
		switch(PublicOpt.getTrueType(right)){
		case 0:
			// Category 0 yields NaN whatever left is.
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			// Category 1 folds any nonzero l to 1 by writing into the caller's right object, then
			// falls through to the l branch; for example l = 5 becomes 1 and the result is left -
			// 1.
			if(right.l != 0) right.l = 1;
		case 2:
		case 3:
		case 4:
			// Categories 2 to 4 carry their value in l, which selects the byte-long overload.
			return jsSub(left, right.l, sub);
			
		case 5:
		case 6:
		case 7:
			// Categories 5 to 7 carry their value in d and go through the whole-number test of the
			// byte-double overload.
			return jsSub(left, right.d, sub);
			
		case 8:
			// Only a raw type of exactly 8 has 28800000 taken off l before subtracting; other raw
			// types in category 8 use l as stored. For example left 10, l = 28800005 and raw type
			// 8 give 10 - 5 = 5.
			if(right.type == 8){
				return jsSub(left, right.l-28800000, sub);
			}
			return jsSub(left, right.l, sub);
			
		case 9:
			// A null obj is passed on as an empty string; otherwise obj.toString() is interpreted
			// by the byte-String overload.
			if(right.obj == null)
				return jsSub(left, "", sub);
			return jsSub(left, right.obj.toString(), sub);
			
		case 10:
		// Categories 10 and 11 are subtracted as the int 0, so the result equals left in l with
		// type 4.
		case 11:
			return jsSub(left, 0, sub);
			
		case 12:
			// Category 12 always raises code 22.
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			// Category 13 continues to the default-property path only when the raw type lies in
			// 32..64 inclusive; outside that range it raises code 23.
			if(right.type < 32 || right.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			// obj is cast to HalcWrap and its default property is subtracted by a further jsSub
			// call; any exception from the cast, the property read or that call, including a
			// HalcExcep from a nested category, is replaced by code 25.
			try{
				return jsSub(left, ((HalcWrap)right.obj).getDeftProp(), sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			// Category 17 always raises code 9.
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		// Reached only for categories the switch does not list; sub comes back with none of its
		// fields written.
		return sub;
	}
	/**
	 * true counts as 1 and false as 0; the difference is stored in l as type 4.
	 */
	public static HalcType jsSub(byte left, boolean right, HalcType sub) throws HalcExcep{
		sub.l = left - (right ? 1 : 0);
		sub.type = 4;
		return sub;
	}
	

	/**
	 * The byte widens to double; for example 2.5 - 1 = 1.5 goes to d, and 1e10 - 0 is whole but
	 * above 2147483647, so it also goes to d with type 7.
	 */
	public static HalcType jsSub(double left, byte right, HalcType sub) throws HalcExcep{
		double d = left - right;
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * The String overloads reach this one after parsing; Infinity - Infinity follows IEEE
	 * arithmetic and gives NaN, which is stored under type 7.
	 */
	public static HalcType jsSub(double left, double right, HalcType sub) throws HalcExcep{
		double d = left - right;
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * The int widens to double before subtracting, so a large difference fails the range test and
	 * lands in d.
	 */
	public static HalcType jsSub(double left, int right, HalcType sub) throws HalcExcep{
		double d = left - right;
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * The long is converted to double before subtracting, and the same whole-number and int-range
	 * test picks l or d.
	 */
	public static HalcType jsSub(double left, long right, HalcType sub) throws HalcExcep{
		double d = left - right;
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * Unlike the finite-left overloads, this one must allow for an infinite left, both when right
	 * counts as zero and when right is an infinity spelling.
	 */
	public static HalcType jsSub(double left, String right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(right)){
			// Here left alone is the result, so it gets the same narrowing as a computed
			// difference; 7.0 becomes l = 7 with type 4, while 7.5 stays in d.
			if(left == (long)left && left >= -2.147483648E09 && left <= 2.147483647E09){
				sub.l = (long) left;
				sub.type = 4;
			}else{
				sub.d = left;
				sub.type = 7;
			}
			return sub;
		}
		if(right.equals("Infinity") || right.equals("+Infinity")){
			// +Infinity minus Infinity is NaN; any other left, finite or -Infinity, is written as
			// -Infinity.
			if(left == Double.POSITIVE_INFINITY)
				sub.d = Double.NaN;
			else
				sub.d = Double.NEGATIVE_INFINITY;
		}else if(right.equals("-Infinity")){
			// -Infinity minus -Infinity is NaN; any other left is written as +Infinity.
			if(left == Double.NEGATIVE_INFINITY)
				sub.d = Double.NaN;
			else
				sub.d = Double.POSITIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(right)){
			// A numeric string is parsed and handed to the double-double overload, which applies
			// the narrowing test.
			return jsSub(left, JsDataOpt.getStringDoubleValue(right), sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	/**
	 * Same unpacking as the byte-left dispatcher but with a double left, so every numeric category
	 * reaches a double-left overload and is narrowed there.
	 */
	public static HalcType jsSub(double left, HalcType right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(right)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(right.l != 0) right.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left, right.l, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left, right.d, sub);
			
		case 8:
			if(right.type == 8){
				// The adjusted l is a long, so the double-long overload does the subtraction.
				return jsSub(left, right.l-28800000, sub);
			}
			return jsSub(left, right.l, sub);
			
		case 9:
			if(right.obj == null)
				return jsSub(left, "", sub);
			return jsSub(left, right.obj.toString(), sub);
			
		case 10:
		case 11:
			return jsSub(left, 0, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(right.type < 32 || right.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				// Which jsSub overload receives the default property depends on the declared
				// return type of getDeftProp.
				return jsSub(left, ((HalcWrap)right.obj).getDeftProp(), sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		// As in the other dispatchers, no field of sub is written on this path.
		return sub;
	}
	public static HalcType jsSub(double left, boolean right, HalcType sub) throws HalcExcep{
		double d = left - (right ? 1 : 0);
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	

	/**
	 * The int and byte are subtracted in int arithmetic and stored in l as type 4 without a range
	 * test.
	 */
	public static HalcType jsSub(int left, byte right, HalcType sub) throws HalcExcep{
		sub.l = left - right;
		sub.type = 4;
		return sub;
	}
	/**
	 * For example 10 - 0.25 = 9.75 is not whole, so it is stored in d under type 7.
	 */
	public static HalcType jsSub(int left, double right, HalcType sub) throws HalcExcep{
		double d = left - right;
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * Both operands are int, so the subtraction happens in 32-bit arithmetic before the result is
	 * widened into l.
	 */
	public static HalcType jsSub(int left, int right, HalcType sub) throws HalcExcep{
		sub.l = left - right;
		sub.type = 4;
		return sub;
	}
	/**
	 * The int widens to long and the difference is stored as type 4 with no int-range test, even
	 * though the long-left overloads make that test.
	 */
	public static HalcType jsSub(int left, long right, HalcType sub) throws HalcExcep{
		sub.l = left - right;
		sub.type = 4;
		return sub;
	}
	/**
	 * Same string order as the byte-left version; a numeric string is parsed by
	 * getStringDoubleValue, and the int-double overload then chooses between type 4 and type 7.
	 */
	public static HalcType jsSub(int left, String right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(right)){
			sub.l = left;
			sub.type = 4;
			return sub;
		}
		if(right.equals("Infinity") || right.equals("+Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(right.equals("-Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(right)){
			return jsSub(left, JsDataOpt.getStringDoubleValue(right), sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	/**
	 * The int-left dispatcher; categories 10 and 11 call jsSub(int, int) with 0, giving left
	 * unchanged in l as type 4.
	 */
	public static HalcType jsSub(int left, HalcType right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(right)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			// The write to right.l persists after this call, so a caller that reuses the same
			// HalcType sees 1 in place of any other nonzero value.
			if(right.l != 0) right.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left, right.l, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left, right.d, sub);
			
		case 8:
			if(right.type == 8){
				return jsSub(left, right.l-28800000, sub);
			}
			return jsSub(left, right.l, sub);
			
		case 9:
			if(right.obj == null)
				return jsSub(left, "", sub);
			return jsSub(left, right.obj.toString(), sub);
			
		case 10:
		case 11:
			return jsSub(left, 0, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(right.type < 32 || right.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(left, ((HalcWrap)right.obj).getDeftProp(), sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	public static HalcType jsSub(int left, boolean right, HalcType sub) throws HalcExcep{
		sub.l = left - (right ? 1 : 0);
		sub.type = 4;
		return sub;
	}
	

	/**
	 * Subtracts in long and keeps the result in l only inside
	 * Integer.MIN_VALUE..Integer.MAX_VALUE; for example 3000000000 - 1 = 2999999999 is above the
	 * limit and is stored as the double 2.999999999E9 under type 7.
	 */
	public static HalcType jsSub(long left, byte right, HalcType sub) throws HalcExcep{
		long d = left - right;
		if(d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE){
			sub.l = d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	public static HalcType jsSub(long left, double right, HalcType sub) throws HalcExcep{
		double d = left - right;
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * Same int-range test as the long-byte overload; no whole-number test is needed, since the
	 * difference is already a long.
	 */
	public static HalcType jsSub(long left, int right, HalcType sub) throws HalcExcep{
		long d = left - right;
		if(d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE){
			sub.l = d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * The difference is computed in long arithmetic and then widened to double, so only the
	 * int-range test is applied, and (long) d recovers the exact value inside that range.
	 */
	public static HalcType jsSub(long left, long right, HalcType sub) throws HalcExcep{
		double d = left - right;
		if(d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * A right that counts as zero returns left as type 4 without the int-range test that the other
	 * long-left overloads apply.
	 */
	public static HalcType jsSub(long left, String right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(right)){
			sub.l = left;
			sub.type = 4;
			return sub;
		}
		if(right.equals("Infinity") || right.equals("+Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(right.equals("-Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(right)){
			return jsSub(left, JsDataOpt.getStringDoubleValue(right), sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	public static HalcType jsSub(long left, HalcType right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(right)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(right.l != 0) right.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left, right.l, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left, right.d, sub);
			
		case 8:
			// With raw type 8, left - (l - 28800000) is computed by the long-long overload; for
			// example left 100 and l = 28800100 give 100 - 100 = 0.
			if(right.type == 8){
				return jsSub(left, right.l-28800000, sub);
			}
			return jsSub(left, right.l, sub);
			
		// Unlike the other dispatchers, a null obj here is subtracted as the int 0 instead of
		// being passed on as an empty string.
		case 9:
			if(right.obj == null)
				return jsSub(left, 0, sub);
			return jsSub(left, right.obj.toString(), sub);
			
		case 10:
		case 11:
			return jsSub(left, 0, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(right.type < 32 || right.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(left, ((HalcWrap)right.obj).getDeftProp(), sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * Stored as type 4 without the int-range test used by the other long-left numeric overloads.
	 */
	public static HalcType jsSub(long left, boolean right, HalcType sub) throws HalcExcep{
		sub.l = left - (right ? 1 : 0);
		sub.type = 4;
		return sub;
	}
	

	/**
	 * A left that counts as zero is replaced by the int 0, and the int-byte overload computes
	 * -right; the infinity spellings keep their own sign because right is finite; a numeric left
	 * is parsed for the double-byte overload, and any other string gives NaN.
	 */
	public static HalcType jsSub(String left, byte right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(left)){
			return jsSub(0, right, sub);
		}
		if(left.equals("Infinity") || left.equals("+Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(left.equals("-Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(left)){
			return jsSub(JsDataOpt.getStringDoubleValue(left), right, sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	/**
	 * Because right may itself be infinite, infinities of the same sign cancel to NaN: "Infinity"
	 * minus +Infinity and "-Infinity" minus -Infinity are both NaN, while opposite signs keep
	 * left's infinity.
	 */
	public static HalcType jsSub(String left, double right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(left)){
			return jsSub(0, right, sub);
		}
		if(left.equals("Infinity") || left.equals("+Infinity")){
			if(right == Double.POSITIVE_INFINITY)
				sub.d = Double.NaN;
			else
				sub.d = Double.POSITIVE_INFINITY;
		}else if(left.equals("-Infinity")){
			if(right == Double.NEGATIVE_INFINITY)
				sub.d = Double.NaN;
			else
				sub.d = Double.NEGATIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(left)){
			return jsSub(JsDataOpt.getStringDoubleValue(left), right, sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	/**
	 * Same order as the String-byte overload, with the zero case going to jsSub(int, int) and the
	 * numeric case to jsSub(double, int).
	 */
	public static HalcType jsSub(String left, int right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(left)){
			return jsSub(0, right, sub);
		}
		if(left.equals("Infinity") || left.equals("+Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(left.equals("-Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(left)){
			return jsSub(JsDataOpt.getStringDoubleValue(left), right, sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	/**
	 * The zero case goes to the int-long overload, whose result is type 4 with no int-range test.
	 */
	public static HalcType jsSub(String left, long right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(left)){
			return jsSub(0, right, sub);
		}
		if(left.equals("Infinity") || left.equals("+Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(left.equals("-Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(left)){
			return jsSub(JsDataOpt.getStringDoubleValue(left), right, sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	/**
	 * Resolves left first and then lets the double-String overload resolve right, so the string
	 * rules of both sides combine.
	 */
	public static HalcType jsSub(String left, String right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(left)){
			return jsSub(0, right, sub);
		}
		
		// By De Morgan, this test holds only when both strings are "Infinity" or "+Infinity"; that
		// pair gives NaN.
		if(!((!left.equals("Infinity") && !left.equals("+Infinity")) ||
				(!right.equals("Infinity") && !right.equals("+Infinity")))){
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
		}
		if(left.equals("Infinity") || left.equals("+Infinity")){
			// With left +Infinity, the double-String overload gives +Infinity for "-Infinity" or a
			// finite number, and NaN for a non-numeric right.
			return jsSub(Double.POSITIVE_INFINITY, right, sub);
		}
		if(left.equals("-Infinity")){
			// From a left of -Infinity, "-Infinity" on the right gives NaN, while "Infinity" keeps
			// the result at -Infinity.
			return jsSub(Double.NEGATIVE_INFINITY, right, sub);
		}
		if(JsDataOpt.isNumberString(left)){
			return jsSub(JsDataOpt.getStringDoubleValue(left), right, sub);
		}
		
		// A left that is neither zero-like, an infinity spelling nor numeric makes the result NaN,
		// whatever right is.
		sub.d = Double.NaN;
		sub.type = 7;
		return sub;
	}
	/**
	 * Checks left before unpacking right, so a left that counts as zero is replaced by the int 0
	 * and jsSub(int, HalcType) does the rest; otherwise right is unpacked here and left stays a
	 * string for the String-left overloads.
	 */
	public static HalcType jsSub(String left, HalcType right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(left)){
			return jsSub(0, right, sub);
		}
		switch(PublicOpt.getTrueType(right)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(right.l != 0) right.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left, right.l, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left, right.d, sub);
			
		case 8:
			if(right.type == 8){
				return jsSub(left, right.l-28800000, sub);
			}
			return jsSub(left, right.l, sub);
			
		case 9:
			if(right.obj == null)
				return jsSub(left, "", sub);
			return jsSub(left, right.obj.toString(), sub);
			
		case 10:
		case 11:
			return jsSub(left, 0, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(right.type < 32 || right.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(left, ((HalcWrap)right.obj).getDeftProp(), sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * right2 holds the boolean as 0 or 1 only for the zero case, which goes to jsSub(int, int);
	 * the numeric case passes the boolean itself to the double-boolean overload.
	 */
	public static HalcType jsSub(String left, boolean right, HalcType sub) throws HalcExcep{
		int right2 = 0;
		if(right) right2 = 1;
		if(JsDataOpt.isNullString(left)){
			return jsSub(0, right2, sub);
		}
		// The infinity spellings keep their sign, because taking away 0 or 1 cannot change an
		// infinity.
		if(left.equals("Infinity") || left.equals("+Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(left.equals("-Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(left)){
			return jsSub(JsDataOpt.getStringDoubleValue(left), right, sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	

	/**
	 * The right-hand dispatchers with the roles swapped: left is unpacked by category, and the
	 * byte stays on the right.
	 */
	public static HalcType jsSub(HalcType left, byte right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(left)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			// For example l = -3 is rewritten to 1 on the caller's object, so the result becomes 1
			// - right.
			if(left.l != 0) left.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left.l, right, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left.d, right, sub);
			
		case 8:
			if(left.type == 8){
				// left.l - 28800000 is computed in long before the long-byte overload applies its
				// int-range test.
				return jsSub(left.l-28800000, right, sub);
			}
			return jsSub(left.l, right, sub);
			
		case 9:
			if(left.obj == null)
				return jsSub("", right, sub);
			return jsSub(left.obj.toString(), right, sub);
			
		case 10:
		case 11:
			return jsSub(0, right, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(left.type < 32 || left.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				// If obj is not a HalcWrap, the ClassCastException is caught here as well and
				// reported as code 25.
				return jsSub(((HalcWrap)left.obj).getDeftProp(), right, sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * Categories 10 and 11 become jsSub(int, double) with 0, so the result is -right, narrowed by
	 * the whole-number test.
	 */
	public static HalcType jsSub(HalcType left, double right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(left)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(left.l != 0) left.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left.l, right, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left.d, right, sub);
			
		case 8:
			if(left.type == 8){
				return jsSub(left.l-28800000, right, sub);
			}
			return jsSub(left.l, right, sub);
			
		case 9:
			if(left.obj == null)
				return jsSub("", right, sub);
			return jsSub(left.obj.toString(), right, sub);
			
		case 10:
		case 11:
			return jsSub(0, right, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(left.type < 32 || left.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(((HalcWrap)left.obj).getDeftProp(), right, sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * A left in categories 2 to 4 reaches the long-int overload, whose int-range test can turn a
	 * large l into a type 7 double.
	 */
	public static HalcType jsSub(HalcType left, int right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(left)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(left.l != 0) left.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left.l, right, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left.d, right, sub);
			
		case 8:
			if(left.type == 8){
				return jsSub(left.l-28800000, right, sub);
			}
			return jsSub(left.l, right, sub);
			
		case 9:
			if(left.obj == null)
				return jsSub("", right, sub);
			return jsSub(left.obj.toString(), right, sub);
			
		case 10:
		case 11:
			return jsSub(0, right, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(left.type < 32 || left.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(((HalcWrap)left.obj).getDeftProp(), right, sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * A left in categories 5 to 7 reaches the double-long overload, and one in categories 2 to 4
	 * reaches long-long.
	 */
	public static HalcType jsSub(HalcType left, long right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(left)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(left.l != 0) left.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left.l, right, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left.d, right, sub);
			
		case 8:
			if(left.type == 8){
				return jsSub(left.l-28800000, right, sub);
			}
			return jsSub(left.l, right, sub);
			
		case 9:
			if(left.obj == null)
				return jsSub("", right, sub);
			return jsSub(left.obj.toString(), right, sub);
			
		case 10:
		case 11:
			return jsSub(0, right, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(left.type < 32 || left.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(((HalcWrap)left.obj).getDeftProp(), right, sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * Both operands may need conversion: left is unpacked here, and the string right is then
	 * interpreted by the overload for left's kind, for example double-String for categories 5 to
	 * 7.
	 */
	public static HalcType jsSub(HalcType left, String right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(left)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(left.l != 0) left.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left.l, right, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left.d, right, sub);
			
		case 8:
			if(left.type == 8){
				return jsSub(left.l-28800000, right, sub);
			}
			return jsSub(left.l, right, sub);
			
		case 9:
			if(left.obj == null)
				return jsSub("", right, sub);
			return jsSub(left.obj.toString(), right, sub);
			
		case 10:
		case 11:
			return jsSub(0, right, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(left.type < 32 || left.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(((HalcWrap)left.obj).getDeftProp(), right, sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * Unpacks only left here; the chosen primitive or String overload then unpacks right, so left
	 * is classified first and an error from left's category is raised before right is examined.
	 */
	public static HalcType jsSub(HalcType left, HalcType right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(left)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			// Writes only when l is neither 0 nor 1, which gives the same values as the other
			// dispatchers but leaves an l of 0 or 1 unwritten.
			if(left.l != 0 && left.l != 1) left.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left.l, right, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left.d, right, sub);
			
		case 8:
			if(left.type == 8){
				return jsSub(left.l-28800000, right, sub);
			}
			return jsSub(left.l, right, sub);
			
		case 9:
			if(left.obj == null)
				return jsSub("", right, sub);
			return jsSub(left.obj.toString(), right, sub);
			
		case 10:
		case 11:
			return jsSub(0, right, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(left.type < 32 || left.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(((HalcWrap)left.obj).getDeftProp(), right, sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	/**
	 * Left's kind decides the path: a string left goes to String-boolean, and a long left goes to
	 * long-boolean, which stores type 4 without a range test.
	 */
	public static HalcType jsSub(HalcType left, boolean right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(left)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(left.l != 0) left.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left.l, right, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left.d, right, sub);
			
		case 8:
			if(left.type == 8){
				return jsSub(left.l-28800000, right, sub);
			}
			return jsSub(left.l, right, sub);
			
		case 9:
			if(left.obj == null)
				return jsSub("", right, sub);
			return jsSub(left.obj.toString(), right, sub);
			
		case 10:
		case 11:
			return jsSub(0, right, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(left.type < 32 || left.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(((HalcWrap)left.obj).getDeftProp(), right, sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		return sub;
	}
	

	/**
	 * true gives 1 - right and false gives -right; for example true with 5 gives -4, stored in l
	 * as type 4.
	 */
	public static HalcType jsSub(boolean left, byte right, HalcType sub) throws HalcExcep{
		if(left)
			sub.l = 1 - right;
		else
			sub.l = -right;
		sub.type = 4;
		return sub;
	}
	/**
	 * left2 holds true as 1; for example true - 0.5 = 0.5 is stored in d with type 7, while false
	 * - 2.0 = -2.0 becomes l = -2.
	 */
	public static HalcType jsSub(boolean left, double right, HalcType sub) throws HalcExcep{
		int left2 = 0;
		if(left) left2 = 1;
		double d = left2 - right;
		if(d == (long)d && d >= -2.147483648E09 && d <= 2.147483647E09){
			sub.l = (long) d;
			sub.type = 4;
		}else{
			sub.d = d;
			sub.type = 7;
		}
		return sub;
	}
	/**
	 * Subtraction from 1, or negation of right, happens in int arithmetic before the value is
	 * widened into l.
	 */
	public static HalcType jsSub(boolean left, int right, HalcType sub) throws HalcExcep{
		if(left)
			sub.l = 1 - right;
		else
			sub.l = -right;
		sub.type = 4;
		return sub;
	}
	/**
	 * The result is stored in l as type 4 with no int-range test.
	 */
	public static HalcType jsSub(boolean left, long right, HalcType sub) throws HalcExcep{
		if(left)
			sub.l = 1 - right;
		else
			sub.l = -right;
		sub.type = 4;
		return sub;
	}
	/**
	 * A right that counts as zero yields left as 0 or 1; other strings follow the byte-String
	 * order, with numeric strings parsed into the boolean-double overload.
	 */
	public static HalcType jsSub(boolean left, String right, HalcType sub) throws HalcExcep{
		if(JsDataOpt.isNullString(right)){
			sub.l = (left ? 1 : 0);
			sub.type = 4;
			return sub;
		}
		if(right.equals("Infinity") || right.equals("+Infinity")){
			sub.d = Double.NEGATIVE_INFINITY;
		}else if(right.equals("-Infinity")){
			sub.d = Double.POSITIVE_INFINITY;
		}else if(JsDataOpt.isNumberString(right)){
			return jsSub(left, JsDataOpt.getStringDoubleValue(right), sub);
		}else{
			sub.d = Double.NaN;
		}
		sub.type = 7;
		return sub;
	}
	/**
	 * Unlike the other dispatchers, a category the switch does not list ends with sub.type set to
	 * 7 while d keeps whatever value sub already held.
	 */
	public static HalcType jsSub(boolean left, HalcType right, HalcType sub) throws HalcExcep{
		switch(PublicOpt.getTrueType(right)){
		case 0:
			sub.d = Double.NaN;
			sub.type = 7;
			return sub;
			
		case 1:
			if(right.l != 0) right.l = 1;
		case 2:
		case 3:
		case 4:
			return jsSub(left, right.l, sub);
			
		case 5:
		case 6:
		case 7:
			return jsSub(left, right.d, sub);
			
		case 8:
			if(right.type == 8){
				return jsSub(left, right.l-28800000, sub);
			}
			return jsSub(left, right.l, sub);
			
		case 9:
			if(right.obj == null)
				return jsSub(left, "", sub);
			return jsSub(left, right.obj.toString(), sub);
			
		case 10:
		case 11:
			return jsSub(left, 0, sub);
			
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if(right.type < 32 || right.type > 64)
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			try{
				return jsSub(left, ((HalcWrap)right.obj).getDeftProp(), sub);
			}catch(Exception e){
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}

		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		}
		
		sub.type = 7;
		return sub;
	}
	/**
	 * Subtracting the 0-or-1 values gives -1, 0 or 1 in l with type 4.
	 */
	public static HalcType jsSub(boolean left, boolean right, HalcType sub) throws HalcExcep{
		sub.l = (left ? 1 : 0) - (right ? 1 : 0);
		sub.type = 4;
		return sub;
	}
}
