/*
 * Implements the script division operator for every pairing of byte, int, long, double, String,
 * boolean and HalcType operands, writing the quotient into the caller-supplied HalcType and
 * returning that same object. The primitive-numeric overloads divide in double and treat a zero
 * divisor first. They store an integral quotient that fits the int range as type 4 in l, and
 * anything else as type 7 in d. String and boolean overloads turn their operand into a number and
 * call a primitive overload. HalcType overloads switch on PublicOpt.getTrueType, read the matching
 * field, throw HalcExcep for some codes, or unwrap a HalcWrap through getDeftProp and recurse, so
 * every path ends in the primitive overloads.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/************************************************************************
 * <p>Title: runtime.js.dataopt</p>
 * <p>Description: JS数据运算操作类：除法/div</p>
 */
public class JsDiv {

	/**
	 * Divides two bytes; thetype is the output holder, and only its type and either d or l are
	 * written, so the field not written keeps whatever value it held before the call.
	 */
	static public HalcType jsDiv(byte a,byte b,HalcType thetype) throws HalcExcep{
		// A zero divisor is settled before dividing: the sign of a picks positive or negative
		// infinity, and 0/0 gives NaN, all stored as type 7.
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		// The cast makes this floating division, so 7/2 gives 3.5 rather than Java's integer 3.
		double res=(double)a/b;
		// res==(long)res tests for a whole number: 6/3 = 2.0 casts back equal, giving l=2 and type
		// 4, while 7/2 = 3.5 casts to 3, unequal, giving d=3.5 and type 7. A quotient of -0.0, as
		// in 0/-5, also compares equal and is stored as l=0.
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}
	
	/**
	 * Same zero and whole-number rules as the byte/byte form. Because b==0 is also true for -0.0,
	 * only the sign of a picks the infinity, so 3 / -0.0 yields positive infinity. A NaN divisor
	 * fails the zero test, divides to NaN, fails the equality test and ends as type 7.
	 */
	static public HalcType jsDiv(byte a, double b, HalcType thetype) throws HalcExcep {
		if (b == 0) {
			if (a > 0) {
				thetype.d = Double.POSITIVE_INFINITY;
			}
			else if (a < 0) {
				thetype.d = Double.NEGATIVE_INFINITY;
			}
			else {
				thetype.d = Double.NaN;
			}
			thetype.type = 7;
			return thetype;
		}
		double res = (double)a / b;
		// The range test keeps large whole quotients in d: 100 / 1e-8 = 1e10 is integral but above
		// Integer.MAX_VALUE, so it is stored as type 7.
		if (res == (long)res && res >= Integer.MIN_VALUE &&
					 res <= Integer.MAX_VALUE) {
			thetype.l = (long) res;
			thetype.type = 4;
			return thetype;
		}
		thetype.d = res;
		thetype.type = 7;
		return thetype;
	}
	
	/**
	 * Byte by int; the int divisor widens to double, so the result matches the byte/double form
	 * for the same values.
	 */
	static public HalcType jsDiv(byte a, int b, HalcType thetype) throws HalcExcep {
		if (b == 0) {
			if (a > 0) {
				thetype.d = Double.POSITIVE_INFINITY;
			}
			else if (a < 0) {
				thetype.d = Double.NEGATIVE_INFINITY;
			}
			else {
				thetype.d = Double.NaN;
			}
			thetype.type = 7;
			return thetype;
		}
		double res = (double) a / b;
		if (res == (long) res && res >= Integer.MIN_VALUE &&
					res <= Integer.MAX_VALUE) {
			thetype.l = (long) res;
			thetype.type = 4;
			return thetype;
		}
		thetype.d = res;
		thetype.type = 7;
		return thetype;
	}
	
	/**
	 * Byte by long; a divisor too large to divide into a byte evenly yields a fraction, as in 5 /
	 * 10 = 0.5 stored as type 7.
	 */
	static public HalcType jsDiv(byte a, long b, HalcType thetype) throws HalcExcep {
		if (b == 0) {
			if (a > 0) {
				thetype.d = Double.POSITIVE_INFINITY;
			}
			else if (a < 0) {
				thetype.d = Double.NEGATIVE_INFINITY;
			}
			else {
				thetype.d = Double.NaN;
			}
			thetype.type = 7;
			return thetype;
		}
		double res = (double) a / b;
		if (res == (long) res && res >= Integer.MIN_VALUE &&
					res <= Integer.MAX_VALUE) {
			thetype.l = (long) res;
			thetype.type = 4;
			return thetype;
		}
		thetype.d = res;
		thetype.type = 7;
		return thetype;
	}
	
	/**
	 * Turns the string divisor into a number in a fixed order: strings JsDataOpt.isNullString
	 * accepts divide by int 0; numeric strings are parsed to double; only then are the two
	 * infinity spellings and everything else handled.
	 */
	static public HalcType jsDiv(byte a, String b, HalcType thetype) throws HalcExcep {
		if (JsDataOpt.isNullString(b)) {
			return jsDiv(a, 0, thetype);
		}
		if (JsDataOpt.isNumberString(b)) {
			return jsDiv(a, JsDataOpt.getStringDoubleValue(b), thetype);
		}
		// A finite numerator over either infinity is zero, so the result is written directly as
		// l=0, type 4, without dividing. Any other unparsed string gives NaN.
		if ("Infinity".equals(b) || "-Infinity".equals(b)) {
			thetype.l = 0;
			thetype.type = 4;
		}
		else {
			thetype.d = Double.NaN;
			thetype.type = 7;
		}
		return thetype;
	}
	
	/**
	 * Dispatches on the runtime code of b from PublicOpt.getTrueType: some codes read b.l, some
	 * read b.d, some go through a string, some throw, and codes 13 (restricted), 14, 16 and 32
	 * fall out of the switch to be unwrapped after it.
	 */
	static public HalcType jsDiv(byte a, HalcType b, HalcType thetype) throws HalcExcep {
		switch (PublicOpt.getTrueType(b)) {
		case 0:
			thetype.d = Double.NaN;
			thetype.type = 7;
			return thetype;
		// Code 1 is reduced to 0 or 1 by overwriting b.l in place, so the caller's operand keeps
		// l==1 after the call if it was any nonzero value.
		case 1:
			if (b.l != 0) {
				b.l = 1;
			}
			return jsDiv(a,b.l,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a,b.l,thetype);
		case 5:
		case 6:
			return jsDiv(a,(double)b.d,thetype);
		case 7:
			if (b.d == 0 && b.type < 64) {
				if (a == 0) {
					thetype.d = Double.NaN;
				}
				else if (a > 0) {
					thetype.d = Double.NEGATIVE_INFINITY;
				}
				else {
					thetype.d = Double.POSITIVE_INFINITY;
				}
				thetype.type = 7;
				return thetype;
			}
			return jsDiv(a, b.d, thetype);
		// When the raw type is exactly 8, the fixed amount 28800000 is subtracted from b.l before
		// dividing; other raw types that map to code 8 use b.l unchanged.
		case 8:
			if (b.type == 8) {
				 return jsDiv(a,b.l-28800000L,thetype);
			}
			return jsDiv(a,b.l,thetype);
		// Code 9 divides by the operand's string form; a null obj is passed as the empty string,
		// and both go through the String overload's parsing.
		case 9:
			if (b.obj==null) {
				return jsDiv(a, (String) "",thetype);	
			}
			return jsDiv(a, b.obj.toString(), thetype);
		// Codes 10 and 11 divide by int 0, giving an infinity or NaN from the sign of a.
		case 10:
		case 11:
			return jsDiv(a, 0,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		// Code 13 is accepted only when the raw type lies from 32 to 64 inclusive; otherwise error
		// 23 is thrown.
		case 13:
			if (b.type >= 32 && b.type <= 64) {
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		// Codes not listed set type 7 but leave d as it was, so the result value is whatever
		// thetype already held.
		default:
			thetype.type=7;
			return thetype;
		}
		// Reached only by the break paths; b.obj is cast to HalcWrap and its default property is
		// divided instead. Any exception, including a failed cast or a null obj, is replaced by
		// error 25, and the original cause is not kept.
		try {
			return jsDiv(a,((HalcWrap) b.obj).getDeftProp(),thetype);
		}
		catch (Exception e) {
						throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}
	
	/**
	 * Booleans divide as 1 or 0 through the int overload, so 5 / false gives positive infinity and
	 * 5 / true gives l=5.
	 */
	static public HalcType jsDiv(byte a, boolean b, HalcType thetype) throws HalcExcep {
		return jsDiv(a,b?1:0,thetype);
	}

	/**
	 * Double numerator over a byte: an infinite a is not whole in the long sense, so Infinity / 2
	 * stays type 7 with d=Infinity, and a NaN a gives NaN through the same test.
	 */
	static public HalcType jsDiv(double a,byte b, HalcType thetype) throws HalcExcep {
		if (b == 0) {
			if (a > 0) {
				thetype.d = Double.POSITIVE_INFINITY;
			}
			else if (a < 0) {
				thetype.d = Double.NEGATIVE_INFINITY;
			}
			else {
				thetype.d = Double.NaN;
			}
			thetype.type = 7;
			return thetype;
		}
		double res = (double)a / b;
		if (res == (long)res && res >= Integer.MIN_VALUE &&
				res <= Integer.MAX_VALUE) {
			thetype.l = (long) res;
			thetype.type = 4;
			return thetype;
		}
		thetype.d = res;
		thetype.type = 7;
		return thetype;
	}
	
	/**
	 * Double by double, the target of many other paths; the zero test ignores the sign of a zero b
	 * and treats a NaN a as zero-or-NaN, since NaN is neither above nor below 0, giving NaN.
	 */
	static public HalcType jsDiv(double a,double b,HalcType thetype) throws HalcExcep{
		if (b == 0) {
			if (a > 0) {
				thetype.d = Double.POSITIVE_INFINITY;
			}
			else if (a < 0) {
				thetype.d = Double.NEGATIVE_INFINITY;
			}
			else {
				thetype.d = Double.NaN;
			}
			thetype.type = 7;
			return thetype;
		}
		double res = (double)a / b;
		// Unlike the other forms there is no int range test here, so 1e12 / 2 = 5e11 is integral
		// and stored as l=500000000000, type 4. A finite a over an infinite b gives 0.0, which is
		// stored as l=0; NaN never equals itself and stays type 7.
		if (res == (long)res && a != Double.POSITIVE_INFINITY &&
				a != Double.NEGATIVE_INFINITY) {
			thetype.l = (long) res;
			thetype.type = 4;
			return thetype;
		}
		thetype.d = res;
		thetype.type = 7;
		return thetype;
	}
	
	/**
	 * Double by int, with the int range test: 3e9 / 1 is integral but above Integer.MAX_VALUE, so
	 * it stays in d as type 7.
	 */
	static public HalcType jsDiv(double a,int b,HalcType thetype) throws HalcExcep{
		if (b == 0) {
			if (a > 0) {
				thetype.d = Double.POSITIVE_INFINITY;
			}
			else if (a < 0) {
				thetype.d = Double.NEGATIVE_INFINITY;
			}
			else {
				thetype.d = Double.NaN;
			}
			thetype.type = 7;
			return thetype;
		}
		double res = (double)a / b;
		if (res == (long)res && res >= Integer.MIN_VALUE &&
				res <= Integer.MAX_VALUE) {
			thetype.l = (long) res;
			thetype.type = 4;
			return thetype;
		}
		thetype.d = res;
		thetype.type = 7;
		return thetype;
	}
	
	/**
	 * Double by long; the long divisor widens to double before the division, so very large longs
	 * can lose low digits before dividing.
	 */
	static public HalcType jsDiv(double a,long b,HalcType thetype) throws HalcExcep{
		if (b == 0) {
			if (a > 0) {
				thetype.d = Double.POSITIVE_INFINITY;
			}
			else if (a < 0) {
				thetype.d = Double.NEGATIVE_INFINITY;
			}
			else {
				thetype.d = Double.NaN;
			}
			thetype.type = 7;
			return thetype;
		}
		double res = (double)a / b;
		if (res == (long)res && res >= Integer.MIN_VALUE &&
				res <= Integer.MAX_VALUE) {
			thetype.l = (long) res;
			thetype.type = 4;
			return thetype;
		}
		thetype.d = res;
		thetype.type = 7;
		return thetype;
	}
	
	/**
	 * Like the byte/String form but for a double numerator the infinity spellings become real
	 * infinite divisors, so Infinity / "Infinity" reaches the double/double form and yields NaN,
	 * while 6 / "Infinity" yields l=0.
	 */
	static public HalcType jsDiv(double a,String b,HalcType thetype) throws HalcExcep{
		if (JsDataOpt.isNullString(b)) {
			return jsDiv(a, 0,thetype);
		}
		if (JsDataOpt.isNumberString(b)) {
			return jsDiv(a, JsDataOpt.getStringDoubleValue(b),thetype);
		}
		if ("Infinity".equals(b)) {
			return jsDiv(a, (double) Double.POSITIVE_INFINITY, thetype);
		}
		if ("-Infinity".equals(b)) {
			return jsDiv(a, (double) Double.NEGATIVE_INFINITY, thetype);
		}
		thetype.d=Double.NaN;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Same code dispatch as the byte/HalcType form, with a double numerator feeding the
	 * double-numerator overloads.
	 */
	static public HalcType jsDiv(double a, HalcType b, HalcType thetype) throws HalcExcep {
		switch (PublicOpt.getTrueType(b)) {
			case 0:
			thetype.d = Double.NaN;
			thetype.type = 7;
			return thetype;
			case 1:
				if (b.l != 0) {
					b.l = 1;
				}
				return jsDiv(a, b.l, thetype);
			case 2:
			case 3:
			case 4:
				return jsDiv(a, b.l, thetype);
			case 5:
			case 6:
				return jsDiv(a, (double)b.d, thetype);
			case 7:
				// A zero numerator over a nonzero double gives 0.0 as type 7 here, not the l=0,
				// type 4 the double/double form would give.
				if (a == 0 && b.d != 0) {
					thetype.d = 0;
					thetype.type = 7;
					return thetype;
				}
				if (b.d == 0 && b.type < 64) {
				if (a == 0) {
					thetype.d = Double.NaN;
				}
				else if (a > 0) {
					thetype.d = Double.NEGATIVE_INFINITY;
		
				}
				else {
					thetype.d = Double.POSITIVE_INFINITY;
				}
				thetype.type = 7;
				return thetype;
			}
				return jsDiv(a, b.d, thetype);
			// The same fixed subtraction of 28800000 applies only when the raw type is exactly 8.
			case 8:
				if (b.type == 8) {
					return jsDiv(a, b.l-28800000L, thetype);
				}
				return jsDiv(a, b.l, thetype);
			case 9:
				if (b.obj==null) {
					return jsDiv(a, (String) "", thetype);
				}
				return jsDiv(a, b.obj.toString(), thetype);
			case 10:
			case 11:
				return jsDiv(a, (int) 0, thetype);
			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			case 13:
				if (b.type >= 32 && b.type <= 64) {
					break;
				}
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			default:
				thetype.type=7;
				return thetype;
		}
		// Break paths unwrap b through HalcWrap.getDeftProp and recurse; any failure becomes error
		// 25.
		try {
			return jsDiv(a, ((HalcWrap) b.obj).getDeftProp(), thetype);
			}
		catch (Exception e) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * true and false become int 1 and 0, so 4.5 / true stays d=4.5 as type 7.
	 */
	static public HalcType jsDiv(double a,boolean b,HalcType thetype) throws HalcExcep{
		return jsDiv( a,b?1:0, thetype);
	}

	/**
	 * Int by byte: the int range test can only fail for non-integral quotients here, as in 7 / 2 =
	 * 3.5.
	 */
	static public HalcType jsDiv(int a,byte b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}
	
	/**
	 * Int by double; the zero test compares b against 0, so a NaN b skips it and the NaN result is
	 * stored as type 7.
	 */
	static public HalcType jsDiv(int a,double b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}
	
	/**
	 * Int by int: Integer.MIN_VALUE / -1 is computed in double as 2147483648.0, which is outside
	 * the int range, so it is stored as type 7 rather than overflowing.
	 */
	static public HalcType jsDiv(int a,int b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}
	
	/**
	 * Int by long follows the same zero and whole-number rules; a long divisor above the int range
	 * still divides normally in double.
	 */
	static public HalcType jsDiv(int a,long b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}
	
	/**
	 * Numeric strings are parsed and divided as double; the two infinity spellings give l=0, type
	 * 4, and other non-numeric strings give NaN.
	 */
	static public HalcType jsDiv(int a,String b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(b))
			return jsDiv(a,0,thetype);
		if(JsDataOpt.isNumberString(b)){
			return jsDiv(a,JsDataOpt.getStringDoubleValue(b),thetype);
		}
		if("Infinity".equals(b)||"-Infinity".equals(b)){
			thetype.l=0;
			thetype.type=4;
		}else{
			thetype.d=Double.NaN;
			thetype.type=7;
		}
		return thetype;
	}
	
	/**
	 * Code dispatch for an int numerator; the code 1 branch again overwrites b.l with 1 when
	 * nonzero, changing the caller's operand.
	 */
	static public HalcType jsDiv(int a,HalcType b,HalcType thetype) throws HalcExcep{
		switch (PublicOpt.getTrueType(b)) {
		case 0:
			thetype.d = Double.NaN;
			thetype.type = 7;
			return thetype;
		case 1:
			if (b.l != 0) {
				b.l = 1;
			}
			return jsDiv(a, b.l,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a, b.l,thetype);
		case 5:
		case 6:
			return jsDiv(a, (double)b.d,thetype);
		case 7:
			if (b.d == 0 && b.type < 64) {
				if (a == 0) {
					thetype.d = Double.NaN;
				}
				else if (a > 0) {
					thetype.d = Double.NEGATIVE_INFINITY;
				}
				else {
					thetype.d = Double.POSITIVE_INFINITY;
				}
				thetype.type = 7;
				return thetype;
			}
			return jsDiv(a, b.d, thetype);
		case 8:
			if (b.type == 8) {
				 return jsDiv(a, b.l-28800000L,thetype);
			}
			return jsDiv(a, b.l,thetype);
		case 9:
			if (b.obj==null) {
				return jsDiv(a, (String) "",thetype);
			}
			return jsDiv(a, b.obj.toString(), thetype);
		case 10:
		case 11:
			return jsDiv(a, (int) 0,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if (b.type >= 32 && b.type <= 64) {
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		// Only the break paths reach here; b.obj must be a HalcWrap, or error 25 is thrown in
		// place of the original exception.
		try {
			return jsDiv(a,((HalcWrap) b.obj).getDeftProp(),thetype);
			}catch (Exception e) {
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
	}

	/**
	 * Divides by int 1 or 0 taken from the boolean.
	 */
	static public HalcType jsDiv(int a,boolean b,HalcType thetype) throws HalcExcep{
		return jsDiv( a,b?1:0,thetype);
	}

	/**
	 * Long by byte: a long numerator beyond the int range keeps a whole quotient in d, as in
	 * 10000000000 / 2 = 5e9 stored as type 7.
	 */
	static public HalcType jsDiv(long a,byte b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Long by double; the long is widened to double first, so values above 2^53 can lose low
	 * digits before dividing.
	 */
	static public HalcType jsDiv(long a,double b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Long by int, same zero handling: only the sign of a matters, and 0/0 gives NaN.
	 */
	static public HalcType jsDiv(long a,int b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Long by long, both widened to double; 10000000000 / 10 = 1e9 fits the int range and is
	 * stored as l=1000000000, type 4.
	 */
	static public HalcType jsDiv(long a,long b,HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a>0){
				thetype.d=Double.POSITIVE_INFINITY;
			}else if(a<0){
				thetype.d=Double.NEGATIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)a/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Same string handling as the other numeric-numerator forms: empty-like strings divide by int
	 * 0, numeric ones are parsed, and infinities give l=0.
	 */
	static public HalcType jsDiv(long a,String b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(b))
			return jsDiv(a,0,thetype);
		if(JsDataOpt.isNumberString(b)){
			return jsDiv(a,JsDataOpt.getStringDoubleValue(b),thetype);
		}
		if("Infinity".equals(b)||"-Infinity".equals(b)){
			thetype.l=0;
			thetype.type=4;
		}else{
			thetype.d=Double.NaN;
			thetype.type=7;
		}
		return thetype;
	}

	/**
	 * Code dispatch for a long numerator.
	 */
	static public HalcType jsDiv(long a,HalcType b,HalcType thetype) throws HalcExcep{
		switch (PublicOpt.getTrueType(b)) {
		case 0:
			thetype.d = Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(b.l!=0){
				b.l = 1;
			}
			return jsDiv(a,b.l,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a,b.l,thetype);
		case 5:
		case 6:
			return jsDiv(a,(double)b.d,thetype);
		case 7:
			if(b.d==0&&b.type<64){
				if (a == 0) {
					thetype.d = Double.NaN;
				}
				else if (a > 0) {
					thetype.d = Double.NEGATIVE_INFINITY;
				}
				else {
					thetype.d = Double.POSITIVE_INFINITY;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a,b.d,thetype);
		case 8:
			if(b.type==8){
				return jsDiv(a,b.l-28800000L,thetype);
			}
			return jsDiv(a,b.l,thetype);
		case 9:
			if (b.obj==null) {
				return jsDiv(a, (String) "",thetype);
			}
			return jsDiv(a, b.obj.toString(), thetype);
		case 10:
		case 11:
			return jsDiv(a,0,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(b.type>=32&&b.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		// For codes not listed, this form returns thetype with neither type nor value touched.
		default:
			return thetype;
		}
		// Break paths unwrap b as a HalcWrap; any failure is turned into error 25.
		try {
			return jsDiv(a,((HalcWrap) b.obj).getDeftProp(),thetype);
		}
		catch (Exception e) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Uses long 1 or 0 so the long/long form does the division.
	 */
	static public HalcType jsDiv(long a,boolean b,HalcType thetype) throws HalcExcep{
		return jsDiv(a,b?1L:0L,thetype);
	}

	/**
	 * Converts the string numerator first: empty-like strings become int 0, numeric ones are
	 * parsed, the infinity spellings become infinite doubles, and anything else gives NaN without
	 * looking at b.
	 */
	static public HalcType jsDiv(String a,byte b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(a))
			return jsDiv(0,b,thetype);
		if(JsDataOpt.isNumberString(a)){
			// A parsed numerator goes through the double/byte form, so "9" / 3 yields l=3, type 4.
			return jsDiv(JsDataOpt.getStringDoubleValue(a),b,thetype);
		}
		if("Infinity".equals(a)){
			// An infinite numerator over a nonzero byte stays infinite as type 7; over zero, the
			// double/byte zero branch returns the infinity of its sign.
			return jsDiv((double)Double.POSITIVE_INFINITY,b,thetype);
		}
		if("-Infinity".equals(a)){
			return jsDiv((double)Double.NEGATIVE_INFINITY,b,thetype);
		}
		thetype.d=Double.NaN;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Same conversion order as the String/byte form, with the result finished by the double/double
	 * form, which has no int range limit.
	 */
	static public HalcType jsDiv(String a,double b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(a))
			return jsDiv(0,b,thetype);
		if(JsDataOpt.isNumberString(a)){
			return jsDiv(JsDataOpt.getStringDoubleValue(a),b,thetype);
		}
		if("Infinity".equals(a)){
			return jsDiv((double)Double.POSITIVE_INFINITY,b,thetype);
		}
		if("-Infinity".equals(a)){
			return jsDiv((double)Double.NEGATIVE_INFINITY,b,thetype);
		}
		thetype.d=Double.NaN;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Same conversion order, finished by the double/int or int/int form.
	 */
	static public HalcType jsDiv(String a,int b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(a))
			return jsDiv(0,b,thetype);
		if(JsDataOpt.isNumberString(a)){
			return jsDiv(JsDataOpt.getStringDoubleValue(a),b,thetype);
		}
		if("Infinity".equals(a)){
			return jsDiv((double)Double.POSITIVE_INFINITY,b,thetype);
		}
		if("-Infinity".equals(a)){
			return jsDiv((double)Double.NEGATIVE_INFINITY,b,thetype);
		}
		thetype.d=Double.NaN;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Same conversion order, finished by the long-divisor forms.
	 */
	static public HalcType jsDiv(String a,long b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(a))
			return jsDiv(0,b,thetype);
		if(JsDataOpt.isNumberString(a)){
			return jsDiv(JsDataOpt.getStringDoubleValue(a),b,thetype);
		}
		if("Infinity".equals(a)){
			return jsDiv((double)Double.POSITIVE_INFINITY,b,thetype);
		}
		if("-Infinity".equals(a)){
			return jsDiv((double)Double.NEGATIVE_INFINITY,b,thetype);
		}
		thetype.d=Double.NaN;
		thetype.type=7;
		return thetype;
	}

	/**
	 * When both strings are numeric they are parsed and divided as doubles. Otherwise an infinite
	 * numerator is tried first, then an infinite divisor; each re-enters a mixed overload that
	 * parses the remaining string.
	 */
	static public HalcType jsDiv(String a,String b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNumberString(a)&&JsDataOpt.isNumberString(b)){
			return jsDiv(JsDataOpt.getStringDoubleValue(a),JsDataOpt.getStringDoubleValue(b),thetype);
		}
		if("Infinity".equals(a)){
			// Reaches the double/String form, so "Infinity" / "2" divides Infinity by 2.0 and
			// yields Infinity as type 7.
			return jsDiv(Double.POSITIVE_INFINITY,b,thetype);
		}
		if("-Infinity".equals(a)){
			return jsDiv(Double.NEGATIVE_INFINITY,b,thetype);
		}
		if("Infinity".equals(b)){
			// The numerator is reparsed by the String/double form, so "6" / "Infinity" yields l=0,
			// type 4.
			return jsDiv(a,(double)Double.POSITIVE_INFINITY,thetype);
		}
		if("-Infinity".equals(b)){
			return jsDiv(a,(double)Double.NEGATIVE_INFINITY,thetype);
		}
		// Any other pair, including one where only one side is numeric and neither is an infinity
		// spelling, gives NaN.
		thetype.d=Double.NaN;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Code dispatch for a string numerator; numeric codes route to the String/primitive overloads,
	 * which parse a themselves.
	 */
	static public HalcType jsDiv(String a,HalcType b,HalcType thetype) throws HalcExcep{
		switch (PublicOpt.getTrueType(b)) {
		case 0:
			thetype.d = Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(b.l!=0){
				b.l = 1;
			}
			return jsDiv(a,b.l,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a,b.l,thetype);
		case 5:
		case 6:
			return jsDiv(a,(double)b.d,thetype);
		case 7:
			if(b.d==0&&b.type<64){
				if(JsDataOpt.isNumberString(a)&&!JsDataOpt.isNullString(a)){
					double b_a=JsDataOpt.getStringDoubleValue(a);
					if(b_a>0){
						thetype.d=Double.NEGATIVE_INFINITY;
						thetype.d=Double.NEGATIVE_INFINITY;
					}else if(b_a<0){
						thetype.d=Double.POSITIVE_INFINITY;
					}else{
						thetype.d=Double.NaN;
					}
				}else{
					thetype.d=Double.NaN;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a,b.d,thetype);
		// The fixed subtraction of 28800000 again applies only when the raw type is exactly 8.
		case 8:
			if(b.type==8){
				return jsDiv(a,b.l-28800000L,thetype);
			}
			return jsDiv(a,b.l,thetype);
		// Two strings reach the String/String form, which needs both to be numeric before it
		// parses either.
		case 9:
			if (b.obj==null) {
				return jsDiv(a, (String) "",thetype);
			}
			return jsDiv(a, b.obj.toString(), thetype);
		case 10:
		case 11:
			return jsDiv(a,0,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(b.type>=32&&b.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		// Break paths unwrap b as a HalcWrap; any failure becomes error 25.
		try {
			return jsDiv(a,((HalcWrap) b.obj).getDeftProp(),thetype);
		}
		catch (Exception e) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * A boolean divisor after converting the string; the conversions reach the int/boolean and
	 * double/boolean forms, so "3" / true yields l=3.
	 */
	static public HalcType jsDiv(String a,boolean b,HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(a))
			return jsDiv(0,b,thetype);
		if(JsDataOpt.isNumberString(a)){
			return jsDiv(JsDataOpt.getStringDoubleValue(a),b,thetype);
		}
		if("Infinity".equals(a)){
			return jsDiv((double)Double.POSITIVE_INFINITY,b,thetype);
		}
		if("-Infinity".equals(a)){
			return jsDiv((double)Double.NEGATIVE_INFINITY,b,thetype);
		}
		thetype.d=Double.NaN;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Mirrors the dispatch used for a HalcType divisor, but on the numerator a; its code decides
	 * which field of a is read.
	 */
	static public HalcType jsDiv(HalcType a,byte b, HalcType thetype) throws HalcExcep{
		switch(PublicOpt.getTrueType(a)){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		// Code 1 normalizes a.l to 1 in place, so the caller's numerator is changed as well.
		case 1:
			if(a.l!=0){
				a.l=1;
			}
			return jsDiv(a.l,b,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a.l,b,thetype);
		case 5:
		case 6:
			return jsDiv(a.d,b,thetype);
		case 7:
			// A zero double numerator is answered directly: a zero b gives NaN, any other b gives
			// 0.0 as type 7, not the l=0 of the primitive path.
			if(a.d==0&&a.type<64){
				if(b==0){
					thetype.d=Double.NaN;
				}else{
					thetype.d=0;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a.d,b,thetype);
		case 8:
			// When the raw type is exactly 8, the fixed 28800000 is subtracted from a.l before
			// dividing.
			if(a.type==8){
				return jsDiv(a.l-28800000L,b,thetype);
			}
			return jsDiv(a.l,b,thetype);
		case 9:
			if(a.obj==null){
				return jsDiv("",b,thetype);
			}
			return jsDiv(a.obj.toString(),b,thetype);
		case 10:
		case 11:
			// Codes 10 and 11 turn the numerator into int 0, so the result is 0 for a nonzero b or
			// NaN for b==0.
			return jsDiv(0,b,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(a.type>=32&&a.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		// Break paths divide the HalcWrap default property of a by b; any exception, including a
		// wrong obj class, becomes error 25.
		try {
			return jsDiv(((HalcWrap) a.obj).getDeftProp(),b, thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Same numerator dispatch; the double divisor is passed unchanged to the double-divisor forms.
	 */
	static public HalcType jsDiv(HalcType a,double b, HalcType thetype) throws HalcExcep{
		switch(PublicOpt.getTrueType(a)){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(a.l!=0){
				a.l=1;
			}
			return jsDiv(a.l,b,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a.l,b,thetype);
		case 5:
		case 6:
			return jsDiv(a.d,b,thetype);
		case 7:
			// Zero numerator shortcut: b==0, including -0.0, gives NaN, and otherwise 0.0 as type
			// 7; a NaN b is not 0 and also gives 0.0 here.
			if(a.d==0&&a.type<64){
				if(b==0){
					thetype.d=Double.NaN;
				}else{
					thetype.d=0;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a.d,b,thetype);
		case 8:
			if(a.type==8){
				return jsDiv(a.l-28800000L,b,thetype);
			}
			return jsDiv(a.l,b,thetype);
		case 9:
			if(a.obj==null){
				return jsDiv("",b,thetype);
			}
			return jsDiv(a.obj.toString(),b,thetype);
		case 10:
		case 11:
			return jsDiv(0,b,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(a.type>=32&&a.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		try {
			return jsDiv(((HalcWrap) a.obj).getDeftProp(),b, thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Same numerator dispatch with an int divisor.
	 */
	static public HalcType jsDiv(HalcType a,int b, HalcType thetype) throws HalcExcep{
		switch(PublicOpt.getTrueType(a)){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(a.l!=0){
				a.l=1;
			}
			return jsDiv(a.l,b,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a.l,b,thetype);
		case 5:
		case 6:
			return jsDiv(a.d,b,thetype);
		case 7:
			// Zero numerator: int 0 gives NaN, any other int gives 0.0 as type 7.
			if(a.d==0&&a.type<64){
				if(b==0){
					thetype.d=Double.NaN;
				}else{
					thetype.d=0;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a.d,b,thetype);
		case 8:
			if(a.type==8){
				return jsDiv(a.l-28800000L,b,thetype);
			}
			return jsDiv(a.l,b,thetype);
		case 9:
			if(a.obj==null){
				return jsDiv("",b,thetype);
			}
			return jsDiv(a.obj.toString(),b,thetype);
		case 10:
		case 11:
			return jsDiv(0,b,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(a.type>=32&&a.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		try {
			return jsDiv(((HalcWrap) a.obj).getDeftProp(),b, thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Same numerator dispatch with a long divisor.
	 */
	static public HalcType jsDiv(HalcType a,long b, HalcType thetype) throws HalcExcep{
		switch(PublicOpt.getTrueType(a)){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(a.l!=0){
				a.l=1;
			}
			return jsDiv(a.l,b,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a.l,b,thetype);
		case 5:
		case 6:
			return jsDiv(a.d,b,thetype);
		case 7:
			// Zero numerator: long 0 gives NaN, any other long gives 0.0 as type 7.
			if(a.d==0&&a.type<64){
				if(b==0){
					thetype.d=Double.NaN;
				}else{
					thetype.d=0;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a.d,b,thetype);
		case 8:
			if(a.type==8){
				return jsDiv(a.l-28800000L,b,thetype);
			}
			return jsDiv(a.l,b,thetype);
		case 9:
			if(a.obj==null){
				return jsDiv("",b, thetype);
			}
			return jsDiv(a.obj.toString(),b, thetype);
		case 10:
		case 11:
			return jsDiv(0,b,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(a.type>=32&&a.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		try {
			return jsDiv(((HalcWrap) a.obj).getDeftProp(),b, thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Same numerator dispatch with a string divisor; the String-divisor forms parse b.
	 */
	static public HalcType jsDiv(HalcType a,String b, HalcType thetype) throws HalcExcep{
		switch(PublicOpt.getTrueType(a)){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(a.l!=0){
				a.l=1;
			}
			return jsDiv(a.l,b,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a.l,b,thetype);
		case 5:
		case 6:
			return jsDiv(a.d,b,thetype);
		case 7:
			if(a.d==0&&a.type<64){
				// Zero numerator: b must be a numeric string that isNullString rejects; a parsed
				// zero gives NaN, another number gives 0.0, and any other string gives NaN.
				if(JsDataOpt.isNumberString(b)&&!JsDataOpt.isNullString(b)){
					double x=JsDataOpt.getStringDoubleValue(b);
					if(x==0){
						thetype.d=Double.NaN;
					}else{
						thetype.d=0;
					}
				}else{
					thetype.d=Double.NaN;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a.d,b,thetype);
		case 8:
			if(a.type==8){
				return jsDiv(a.l-28800000L,b,thetype);
			}
			return jsDiv(a.l,b,thetype);
		case 9:
			if(a.obj==null){
				return jsDiv("",b, thetype);
			}
			return jsDiv(a.obj.toString(),b, thetype);
		case 10:
		case 11:
			return jsDiv(0,b,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(a.type>=32&&a.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		// For codes not listed, thetype is returned with neither type nor value touched.
		default:
			return thetype;
		}
		try {
			return jsDiv(((HalcWrap) a.obj).getDeftProp(),b, thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Both operands are classified first so that codes 17 and 12 on either side raise their error
	 * before any conversion; 17 is tested first, so a pair with one of each throws error 9.
	 */
	static public HalcType jsDiv(HalcType a,HalcType b, HalcType thetype) throws HalcExcep{
		byte typeA=PublicOpt.getTrueType(a);
		byte typeB=PublicOpt.getTrueType(b);
		if(typeA==17||typeB==17){
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		if(typeA==12||typeB==12){
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		}
		switch(typeA){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		// Passes a boolean instead of overwriting a.l, so unlike the single-HalcType forms this
		// one leaves the caller's numerator unchanged.
		case 1:
			return jsDiv(a.l!=0,b,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a.l,b,thetype);
		case 5:
		case 6:
		// Code 7 joins 5 and 6 here with no zero-numerator shortcut; a zero a.d goes to the
		// double/HalcType form, which applies its own.
		case 7:
			return jsDiv(a.d,b,thetype);
		case 8:
			if(a.type==8){
				return jsDiv(a.l-28800000L,b,thetype);
			}
			return jsDiv(a.l,b,thetype);
		case 9:
			if(a.obj==null){
				return jsDiv("",b,thetype);
			}
			return jsDiv(a.obj.toString(),b,thetype);
		// Codes 10 and 11 use int 0 as the numerator and leave b to the int/HalcType dispatch.
		case 10:
		case 11:
			return jsDiv(0,b,thetype);
		case 13:
			if(a.type>=32&&a.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		// Codes 12 and 17 cannot reach this switch, so only unlisted codes land here, and thetype
		// is returned with neither type nor value touched.
		default:
			return thetype;
		}
		// Break paths unwrap a as a HalcWrap and divide its default property by b, which may
		// unwrap b as well; any failure becomes error 25.
		try {
			return jsDiv(((HalcWrap) a.obj).getDeftProp(),b, thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Same numerator dispatch with a boolean divisor, which the primitive forms turn into 1 or 0.
	 */
	static public HalcType jsDiv(HalcType a,boolean b, HalcType thetype) throws HalcExcep{
		switch(PublicOpt.getTrueType(a)){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(a.l!=0){
				a.l=1;
			}
			return jsDiv(a.l,b,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a.l,b,thetype);
		case 5:
		case 6:
			return jsDiv(a.d,b,thetype);
		case 7:
			// Zero numerator: true gives 0.0 and false gives NaN, both as type 7.
			if(a.d==0&&a.type<64){
				if(b){
					thetype.d=0;
				}else{
					thetype.d=Double.NaN;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a.d,b,thetype);
		case 8:
			if(a.type==8){
				return jsDiv(a.l-28800000L,b,thetype);
			}
			return jsDiv(a.l,b,thetype);
		case 9:
			if(a.obj==null){
				return jsDiv("",b, thetype);
			}
			return jsDiv(a.obj.toString(),b, thetype);
		case 10:
		case 11:
			return jsDiv(0,b,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(a.type>=32&&a.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		try {
			return jsDiv(((HalcWrap) a.obj).getDeftProp(),b, thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Boolean numerator 1 or 0, so a zero divisor gives positive infinity for true and NaN for
	 * false; a negative infinity cannot arise.
	 */
	static public HalcType jsDiv(boolean a,byte b, HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a){
				thetype.d=Double.POSITIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		// true / 2 gives 0.5 as type 7, true / 1 gives l=1, and false / -3 gives -0.0, which
		// passes the whole-number test and is stored as l=0.
		double res=(double)(a?1:0)/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Boolean by double with the same rules; true / 0.25 gives 4.0, stored as l=4, type 4.
	 */
	static public HalcType jsDiv(boolean a,double b, HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a){
				thetype.d=Double.POSITIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)(a?1:0)/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Boolean by int; only true / 1 and true / -1 give nonzero whole results.
	 */
	static public HalcType jsDiv(boolean a,int b, HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a){
				thetype.d=Double.POSITIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)(a?1:0)/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * Boolean by long; true over any long other than 1 or -1 gives a fraction or zero.
	 */
	static public HalcType jsDiv(boolean a,long b, HalcType thetype) throws HalcExcep{
		if(b==0){
			if(a){
				thetype.d=Double.POSITIVE_INFINITY;
			}else{
				thetype.d=Double.NaN;
			}
			thetype.type=7;
			return thetype;
		}
		double res=(double)(a?1:0)/b;
		if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE){
			thetype.l=(long)res;
			thetype.type=4;
			return thetype;
		}
		thetype.d=res;
		thetype.type=7;
		return thetype;
	}

	/**
	 * As with the other numerators, empty-like strings divide by int 0, numeric strings are
	 * parsed, and infinity spellings give l=0 directly.
	 */
	static public HalcType jsDiv(boolean a,String b, HalcType thetype) throws HalcExcep{
		if(JsDataOpt.isNullString(b))
			return jsDiv(a,0,thetype);
		if(JsDataOpt.isNumberString(b)){
			return jsDiv(a,JsDataOpt.getStringDoubleValue(b),thetype);
		}
		if("Infinity".equals(b)||"-Infinity".equals(b)){
			thetype.l=0;
			thetype.type=4;
		}else{
			thetype.d=Double.NaN;
			thetype.type=7;
		}
		return thetype;
	}

	/**
	 * Code dispatch for a boolean numerator; code 1 again overwrites b.l with 1 when nonzero.
	 */
	static public HalcType jsDiv(boolean a,HalcType b, HalcType thetype) throws HalcExcep{
		switch(PublicOpt.getTrueType(b)){
		case 0:
			thetype.d=Double.NaN;
			thetype.type=7;
			return thetype;
		case 1:
			if(b.l!=0){
				b.l=1;
			}
			return jsDiv(a,b.l,thetype);
		case 2:
		case 3:
		case 4:
			return jsDiv(a,b.l,thetype);
		case 5:
		case 6:
			return jsDiv(a,b.d,thetype);
		case 7:
			if(b.d==0&&b.type<64){
				if(a){
					thetype.d=Double.NEGATIVE_INFINITY;
				}else{
					thetype.d=Double.NaN;
				}
				thetype.type=7;
				return thetype;
			}
			return jsDiv(a,b.d,thetype);
		// When the raw type is exactly 8, the fixed 28800000 is subtracted from b.l before
		// dividing.
		case 8:
			if(b.type==8){
				return jsDiv(a,b.l-28800000L,thetype);
			}
			return jsDiv(a,b.l,thetype);
		case 9:
			if(b.obj==null){
				return jsDiv(a,"",thetype);
			}
			return jsDiv(a,b.obj.toString(),thetype);
		case 10:
		case 11:
			return jsDiv(a,0,thetype);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		case 13:
			if(b.type>=32&&b.type<=64){
				break;
			}
			throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
		case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			thetype.type=7;
			return thetype;
		}
		// Break paths unwrap b through HalcWrap.getDeftProp; any failure becomes error 25.
		try {
			return jsDiv(a,((HalcWrap) b.obj).getDeftProp(),thetype);
		}catch (Exception ex) {
			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * The divisor becomes int 1 or 0, so true / false gives positive infinity and false / false
	 * gives NaN.
	 */
	static public HalcType jsDiv(boolean a,boolean b, HalcType thetype) throws HalcExcep{
		return jsDiv(a,b?1:0,thetype);
	}
}
