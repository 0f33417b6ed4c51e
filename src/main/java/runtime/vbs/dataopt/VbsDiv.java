/*
 * Implements the VB-style "/" operator for the runtime's value kinds. Each call writes either a
 * floating quotient or a Null marker into a caller-supplied HalcType and returns it. The public
 * div overloads and the HalcType-switching methods first normalise each operand: True becomes -1
 * and False 0, Empty becomes 0, a Date becomes the double that DataOpt.getVBDate returns, and a
 * String goes through VbsDataConvert.StringToDouble. A Null operand short-circuits to a type 11
 * result, and any other kind is swapped for its PublicOpt.getDeft value before the call is
 * retried. The private helpers then reject a zero divisor with error 11 and set result.type to 7,
 * or to 5 when a single operand is involved and the quotient fits the float range.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/*
 *   VB除算演算ルーチン
 *   演算後の値は基本的にdouble型のクラス
 */


public class VbsDiv {

    /**
     * Bounds of the float range, equal to Float.MAX_VALUE widened to double. The Single helpers
     * return a quotient outside them as type 7 instead of 5.
     */
    static final double FMIN_VALUE        = - 3.4028234663852886E+38;
    static final double FMAX_VALUE        = + 3.4028234663852886E+38;

/******** 内部関数 ********/


    private static HalcType LongDivLong (long arg1, long arg2, HalcType result)
                                       throws HalcExcep {
        // Both longs are widened to double before dividing, so the quotient is never truncated: 7
        // and 2 give 3.5, not 3. Widening loses exactness above 2^53, e.g. for large Long values.
        double calc_arg1, calc_arg2;

        // The zero test runs on the long before any conversion, so a zero divisor never reaches
        // the double division and raises error 11 instead of yielding Infinity or NaN.
        if (arg2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        calc_arg1 = (double) arg1;
        calc_arg2 = (double) arg2;
        
        calc_arg1 = calc_arg1 / calc_arg2;

        // Only type and d are written; every other field of result keeps whatever the caller left
        // in it.
        result.type = 7;
        result.d    = calc_arg1;
		
        return result;
    }
    private static HalcType LongDivDouble (long arg1, double arg2, HalcType result)
                                         throws HalcExcep {
        // Long dividend, double divisor; the result is always type 7.
        double calc_arg1;

        // The test arg2 == 0 is true for both 0.0 and -0.0, so neither signed zero gets through to
        // the division.
        if (arg2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        calc_arg1 = (double) arg1;
    
        calc_arg1 = calc_arg1 / arg2;
        
        result.type = 7;
        result.d    = calc_arg1;
        
        return result;
    }
    private static HalcType LongDivString (long arg1, String arg2, HalcType result)
                                         throws HalcExcep {
        double tmp_double;

        // The divisor string is converted first, so whatever StringToDouble does on bad text
        // happens before the zero check. A string that converts to 0 then raises error 11 in
        // LongDivDouble.
        tmp_double = VbsDataConvert.StringToDouble(arg2);

        return LongDivDouble(arg1, tmp_double, result);
    }
    private static HalcType DoubleDivLong (double arg1, long arg2, HalcType result)
                                         throws HalcExcep {
        // Double dividend, long divisor. Java promotes arg2 to double inside arg1 / arg2, so no
        // explicit cast is needed.
        double calc_arg1;

        if (arg2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        calc_arg1 = arg1 / arg2;

        result.type = 7;
        result.d    = calc_arg1;

        return result;
    }
    private static HalcType DoubleDivDouble (double arg1, double arg2, HalcType result)
                                           throws HalcExcep {
        // Most double and mixed paths end here. The zero check catches only an exact zero, so very
        // large or very small operands can still give an infinite quotient, e.g. 1e308 / 1e-10.
        double calc_arg1 = 0, calc_arg2 = 0;

        if (arg2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        calc_arg1 = arg1 / arg2;

        result.type = 7;
        result.d    = calc_arg1;
        
        return result;
    }
    private static HalcType DoubleDivString (double arg1, String arg2, HalcType result)
                                           throws HalcExcep {
        double tmp_double;

        // The string divisor is converted and then checked for zero in DoubleDivDouble.
        tmp_double = VbsDataConvert.StringToDouble(arg2);

        return DoubleDivDouble(arg1, tmp_double, result);
    }
    private static HalcType StringDivLong (String arg1, long arg2, HalcType result)
                                         throws HalcExcep {
        double tmp_double;

        // The dividend string is converted; the long divisor keeps its own zero check in
        // DoubleDivLong.
        tmp_double = VbsDataConvert.StringToDouble(arg1);

        return DoubleDivLong(tmp_double, arg2, result);
    }
    private static HalcType StringDivDouble (String arg1, double arg2, HalcType result)
                                           throws HalcExcep {
        double tmp_double;

        // Same as StringDivLong, but the divisor is already a double.
        tmp_double = VbsDataConvert.StringToDouble(arg1);

        return DoubleDivDouble(tmp_double, arg2, result);
    }
    private static HalcType SingleDivLong (double arg1, long arg2, HalcType result)
                                         throws HalcExcep {
        // Handles a single dividend over an integer-like divisor. The quotient is kept as a full
        // double in d; only the type code marks it as single.
        double calc_arg1 = 0, calc_arg2 = 0;

        if (arg2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        // The range condition below uses two negated comparisons. A NaN quotient makes both
        // comparisons false, so NaN is typed 5 like any in-range value. Example: 6.0 / 4 = 1.5,
        // inside ±FMAX_VALUE, so type 5.
        calc_arg1 = arg1 / arg2;

        /* float範囲外の場合のみdoubleとして返す */
        if (!(calc_arg1 > FMAX_VALUE) && !(calc_arg1 < FMIN_VALUE)){
		    result.type = 5;
		}
		else{
		    result.type = 7;
		}
        result.d = calc_arg1;
        
		return result;
    }
    private static HalcType LongDivSingle (long arg1, double arg2, HalcType result)
                                         throws HalcExcep {
        // Long dividend over a single divisor. A tiny divisor can push the quotient past the float
        // range: 1 / 1.0E-40 = 1.0E40, which is above FMAX_VALUE, so type 7 is chosen.
        double calc_arg1 = 0, calc_arg2 = 0;

        if (arg2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        calc_arg1 = arg1 / arg2;
        
    
        // Both branches store the same double in d; the branch only decides the type code.
        if (!(calc_arg1 > FMAX_VALUE) && !(calc_arg1 < FMIN_VALUE)){
		    result.type = 5;
			result.d    = calc_arg1;
		}
		else{
		    result.type = 7;
			result.d    = calc_arg1;

		}
		
		return result;
    }
    private static HalcType SingleDivSingle (double arg1, double arg2, HalcType result)
                                         throws HalcExcep {
        // Single over single follows the same range rule. For example, 3.0E38 / 0.5 = 6.0E38
        // exceeds FMAX_VALUE and comes back as type 7, while 3.0 / 2.0 = 1.5 comes back as type 5.
        double calc_arg1 = 0, calc_arg2 = 0;

        if (arg2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        calc_arg1 = arg1 / arg2;
        
    
        if (!(calc_arg1 > FMAX_VALUE) && !(calc_arg1 < FMIN_VALUE)){
		    result.type = 5;
			result.d    = calc_arg1;
		}
		else{
		    result.type = 7;
			result.d    = calc_arg1;

		}
		
		return result;
    }
/******** 公開関数 ********/


    public static HalcType div (double arg1, double arg2, HalcType result)
                              throws HalcExcep {
        // Plain doubles need no normalisation and go straight to the shared helper.
        return DoubleDivDouble(arg1, arg2, result);
    }
    public static HalcType div (double arg1, boolean arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // True maps to -1 as in VB, so 6 / True gives -6.0 and any division by False raises error
        // 11.
        if(arg2){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return DoubleDivLong(arg1, tmp_int, result);
    }
    public static HalcType div (double arg1, String arg2, HalcType result)
                              throws HalcExcep {
        return DoubleDivString(arg1, arg2, result);
    }
    public static HalcType div (double arg1, HalcType arg2, HalcType result)
                              throws HalcExcep {
        int type;

        // Dispatches on the code from PublicOpt.getTrueType. Codes 0–9 and 11 are handled
        // directly; every other code goes to the default branch.
        type = PublicOpt.getTrueType(arg2);

        switch (type) {
            case 0:
                // An Empty divisor is taken as 0.0, so this case always ends in error 11.
                return DoubleDivDouble(arg1, 0.0, result);
            case 1 :{
                int tmp_int;
				// A Boolean holds its value in l, and any nonzero l counts as True.
				tmp_int = ((arg2.l != 0) ? -1 : 0);
                return DoubleDivLong(arg1, tmp_int, result);
            }
            case 2:
            case 3:
            case 4:
                // Byte, short and integer codes keep their value in l and share the long-divisor
                // path.
                return DoubleDivLong(arg1, arg2.l, result);

            case 5:
            case 6:
            case 7:
                // Codes 5–7 keep their value in d and all go through DoubleDivDouble, so a single
                // divisor still yields type 7 here. LongDivHalcType, by contrast, sends code 5 to
                // LongDivSingle.
                return DoubleDivDouble(arg1, arg2.d, result);

            case 8:
                // Code 8 stores its value as a long that DataOpt.getVBDate turns into the double
                // used as the divisor.
                return  DoubleDivDouble(arg1,DataOpt.getVBDate(arg2.l),result);
            case 9:
                // Code 9 carries its text in obj, cast to String without a type check.
                return DoubleDivString(arg1, (String)arg2.obj,result);

           case 11: {
                // A Null divisor makes the whole result Null. Only type is set, so result.d keeps
                // its earlier contents.
                result.type = 11;
                return result;
           }
           default : {
                // For other codes the default value from PublicOpt.getDeft is tried instead. Type
                // 32 from getDeft means no usable value and raises error 438; otherwise this
                // overload is re-entered with the default value.
                HalcType tmp = PublicOpt.getDeft(arg2);
                if (tmp.type != 32) {
                    return div(arg1, tmp, result);
                }
                throw new HalcExcep(438,null,null);
           }
        } /* switch (type) */
    }
    public static HalcType div (boolean arg1, boolean arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int1, tmp_int2;

        // Both Booleans map to -1 or 0 before dividing. True / True = (-1) / (-1) = 1.0, and any
        // division by False raises error 11.
        if(arg1){
            tmp_int1 = -1;
        }
        else{
            tmp_int1 = 0;
        }

        if(arg2){
            tmp_int2 = -1;
        }
        else{
            tmp_int2 = 0;
        }
        return LongDivLong(tmp_int1, tmp_int2, result);
    }
    public static HalcType div (boolean arg1, int arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // A False dividend gives 0 / arg2, i.e. 0.0 for any nonzero int; a zero int still raises
        // error 11.
        if(arg1){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return LongDivLong(tmp_int,arg2,result);
    }
    public static HalcType div (boolean arg1, long arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // Same mapping as the int overload; the long divisor is used unchanged.
        if(arg1){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return LongDivLong(tmp_int,arg2,result);
    }
    public static HalcType div (boolean arg1, double arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // The mapped Boolean goes to LongDivDouble, so the result is type 7 even when arg2 holds a
        // single-range value.
        if(arg1){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return LongDivDouble(tmp_int,arg2,result);
    }
    public static HalcType div (boolean arg1, String arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // The mapped Boolean is divided by the converted string via LongDivString.
        if(arg1){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return LongDivString(tmp_int, arg2, result);
    }
    public static HalcType div (boolean arg1, HalcType arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // After mapping, the HalcType divisor is resolved by LongDivHalcType, including its Null
        // and default-value handling.
        if(arg1){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return LongDivHalcType(tmp_int, arg2, result);
    }
    public static HalcType div (int arg1, int arg2, HalcType result)
                              throws HalcExcep {
        // The int operands are widened to long and then to double inside LongDivLong, so 1 / 3
        // gives 0.333… as type 7.
        return LongDivLong(arg1, arg2, result);
    }
    public static HalcType div (int arg1, boolean arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // A Boolean divisor becomes -1 or 0, so 5 / True is -5.0 and 5 / False raises error 11.
        if(arg2){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return LongDivLong(arg1,tmp_int,result);
    }
    public static HalcType div (int arg1, String arg2, HalcType result)
                              throws HalcExcep {
        // The int dividend is widened to long for LongDivString.
        return LongDivString(arg1, arg2, result);
    }
    public static HalcType div (int arg1, HalcType arg2, HalcType result)
                              throws HalcExcep {
        // The int dividend is widened to long and the divisor's kind is resolved by
        // LongDivHalcType.
        return LongDivHalcType(arg1, arg2, result);
    }
    public static HalcType div (long arg1, long arg2, HalcType result)
                              throws HalcExcep {
        // Long operands share the same helper as the int pair.
        return LongDivLong(arg1, arg2, result);
    }
    public static HalcType div (long arg1, boolean arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // Same Boolean-divisor mapping as the int overload.
        if(arg2){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return LongDivLong(arg1,tmp_int,result);
    }
    public static HalcType div (long arg1, String arg2, HalcType result)
                              throws HalcExcep {
        // The string divisor is converted and zero-checked inside LongDivString.
        return LongDivString(arg1, arg2, result);
    }
    public static HalcType div (long arg1, HalcType arg2, HalcType result)
                              throws HalcExcep {
        // Delegates to the public long-by-HalcType dispatcher.
        return LongDivHalcType(arg1, arg2, result);
    }
    public static HalcType div (String arg1, String arg2, HalcType result)
                              throws HalcExcep {
        // Converts both strings itself rather than using a helper, always yielding type 7. For
        // example, "8" and "4" give 2.0.
        double tmp_double1=0.0, tmp_double2=0.0, calc_arg1 = 0, calc_arg2 = 0;

        tmp_double1 = VbsDataConvert.StringToDouble(arg1);
        tmp_double2 = VbsDataConvert.StringToDouble(arg2);

        // Both conversions run before this test, so anything StringToDouble does with bad text in
        // either argument happens before error 11 can be raised.
        if (tmp_double2 == 0) {
            throw new HalcExcep(11, "Division by zero",null);
        }

        calc_arg1 = tmp_double1 / tmp_double2;

        result.type = 7;
        result.d    = calc_arg1;
        return result;
    }
    public static HalcType div (String arg1, boolean arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // A Boolean divisor maps to -1 or 0; "3" / True gives -3.0.
        if(arg2){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }
        return StringDivLong(arg1,tmp_int,result);
    }
    public static HalcType div (String arg1, int arg2, HalcType result)
                              throws HalcExcep {
        // The int divisor is widened to long for StringDivLong.
        return StringDivLong(arg1, arg2, result);
    }
    public static HalcType div (String arg1, long arg2, HalcType result)
                              throws HalcExcep {
        // The string dividend is converted to double first, then divided by the long.
        return StringDivLong(arg1, arg2, result);
    }
    public static HalcType div (String arg1, double arg2, HalcType result)
                              throws HalcExcep {
        // The string dividend is converted and divided by the double via DoubleDivDouble.
        return StringDivDouble(arg1, arg2, result);
    }
    public static HalcType div (String arg1, HalcType arg2, HalcType result)
                              throws HalcExcep {
        int type;
        // Mirrors the double-by-HalcType dispatcher, with the string dividend converted inside the
        // String helpers.
        type = PublicOpt.getTrueType(arg2);
        switch (type) {
            case 0:
                // An Empty divisor is passed as long 0. The dividend string is still converted
                // first, then error 11 is raised.
                return StringDivLong(arg1, 0, result);
            case 1 :{
                int tmp_int;
				tmp_int = (arg2.l != 0) ? -1 : 0;
                return StringDivLong(arg1, tmp_int, result);
            }
            case 2:
            case 3:
            case 4:
                return StringDivLong(arg1, arg2.l, result);

            case 5:
            case 6:
            case 7:
                return StringDivDouble(arg1, arg2.d, result);

            case 8:
                return  StringDivDouble(arg1,DataOpt.getVBDate(arg2.l),result);
            case 9:
                // Two strings are handled by the String,String overload, which converts both
                // before the zero check.
                return div (arg1, (String)arg2.obj, result);

            case 11:{
                // A Null divisor gives Null regardless of the dividend string, which is never
                // converted on this path.
                result.type = 11;
                return result;
            }
            default : {
               // Unhandled kinds are replaced by their default value and retried; type 32 raises
               // error 438.
               HalcType tmp = PublicOpt.getDeft(arg2);
               if (tmp.type != 32) {
                   return div(arg1, tmp, result);
               }
               throw new HalcExcep(438,null,null);
            }
        } /* switch (type) */
    }
    public static HalcType HalcTypeDivLong (HalcType arg1, long arg2, HalcType result)
                                          throws HalcExcep {
        int  type;

        // Public entry for a HalcType dividend over a long divisor, also used by the int, long and
        // Boolean-divisor overloads.
        type = PublicOpt.getTrueType(arg1);
        switch(type){
            case 0:
                // An Empty dividend counts as 0, so the result is 0.0 whenever arg2 is nonzero.
                return LongDivLong(0, arg2, result);
            case 1:{
                int tmp_int;
				tmp_int = (arg1.l != 0) ? -1 : 0;
                return LongDivLong(tmp_int, arg2, result);
            }
            case 2:
            case 3:
            case 4:
                return LongDivLong(arg1.l, arg2, result);

            case 5:
                // Only code 5 goes to SingleDivLong, so a single dividend can keep type 5. Codes 6
                // and 7 go to DoubleDivLong and always give type 7.
                return SingleDivLong(arg1.d, arg2, result);
            case 6:
            case 7:
                return DoubleDivLong(arg1.d, arg2, result);
            case 8:
                return  DoubleDivLong(DataOpt.getVBDate(arg1.l),arg2,result);
            case 9:
                return StringDivLong((String)arg1.obj, arg2, result);

            case 11:{
                // A Null dividend makes the result Null without checking the divisor, so Null / 0
                // does not raise error 11.
                result.type = 11;
                return result;
            }
            default : {
                // The parameter arg1 is overwritten with its default value before the recursive
                // call. A type 32 default raises error 438 instead.
                arg1=PublicOpt.getDeft(arg1);
                if (arg1.type != 32) {
                    return HalcTypeDivLong(arg1, arg2, result);
                }
                throw new HalcExcep(438,null,null);
            }
        } /* switch (arg1.type) */
    }
    public static HalcType LongDivHalcType (long arg1, HalcType arg2, HalcType result)
                                          throws HalcExcep {
        int  type;

        // Mirror of HalcTypeDivLong with the HalcType on the divisor side.
        type = PublicOpt.getTrueType(arg2);
        switch(type){
            case 0:
                // An Empty divisor is 0, so this case always raises error 11.
                return LongDivLong(arg1, 0, result);
            case 1:{
                int tmp_int;
				tmp_int = (arg2.l != 0) ? -1 : 0;
                return LongDivLong(arg1, tmp_int, result);
            }
            case 2:
            case 3:
            case 4:
                return LongDivLong(arg1, arg2.l, result);

            case 5:
                // A single divisor goes to LongDivSingle, which may return type 5 when the
                // quotient fits the float range.
                return LongDivSingle(arg1, arg2.d,result);
            case 6:
            case 7:
                return LongDivDouble(arg1, arg2.d, result);
            case 8:
                return  LongDivDouble(arg1, DataOpt.getVBDate(arg2.l), result);
            case 9:
                return LongDivString(arg1, (String)arg2.obj, result);

            case 11:{
                // A Null divisor gives a Null result, whatever the long dividend is.
                result.type = 11;
                return result;
            }
            default : {
                // The default value is resolved into a new local, leaving arg2 itself unchanged,
                // and the method retries; type 32 raises error 438.
                HalcType tmp = PublicOpt.getDeft(arg2);
                if (tmp.type != 32) {
                    return LongDivHalcType(arg1, tmp, result);
                }
                throw new HalcExcep(438,null,null);
            }
        } /* switch (arg2.type) */
    }
    public static HalcType div (HalcType arg1, int arg2, HalcType result)
                              throws HalcExcep {
        // The int divisor is widened to long and handled by HalcTypeDivLong.
        return HalcTypeDivLong(arg1, arg2, result);
    }
    public static HalcType div (HalcType arg1, long arg2, HalcType result)
                              throws HalcExcep {
        // Delegates directly; the zero check on arg2 happens in the chosen helper.
        return HalcTypeDivLong(arg1, arg2, result);
    }
    public static HalcType div (HalcType arg1, double arg2, HalcType result)
                              throws HalcExcep {
        int type;

        // HalcType dividend over a double divisor. Unlike HalcTypeDivLong, codes 5–7 are not split
        // here, so every numeric result is type 7.
        type = PublicOpt.getTrueType(arg1);

        switch (type) {
            case 0:
                // An Empty dividend counts as 0.0, so the result is 0.0 (or -0.0 for a negative
                // divisor) unless arg2 is zero.
                return DoubleDivDouble(0.0, arg2, result);
            case 1 :{
                int tmp_int;
				tmp_int = (arg1.l != 0) ? -1 : 0;
                // The Boolean dividend becomes -1 or 0 before LongDivDouble; True / 2.0 gives
                // -0.5.
                return LongDivDouble(tmp_int, arg2, result);
            }
            case 2:
            case 3:
            case 4:
                return LongDivDouble(arg1.l,arg2,result);

            case 5:
            case 6:
            case 7:
                return DoubleDivDouble(arg1.d,arg2,result);

            case 8:
                return  DoubleDivDouble(DataOpt.getVBDate(arg1.l),arg2,result);
            case 9:
                return StringDivDouble((String)arg1.obj,arg2,result);

            case 11: {
               // A Null dividend yields Null even if arg2 is zero.
               result.type = 11;
               return result;
            }
            default : {
               // The default value is fetched and the same overload is re-entered; type 32 raises
               // error 438.
               HalcType tmp = PublicOpt.getDeft(arg1);
               if (tmp.type != 32) {
                   return div(tmp, arg2, result);
               }
               throw new HalcExcep(438,null,null);
            }
        } /* switch (type) */
    }
    public static HalcType div (HalcType arg1, boolean arg2, HalcType result)
                              throws HalcExcep {
        int tmp_int;

        // The Boolean divisor becomes -1 or 0 and the rest is handled by HalcTypeDivLong.
        if(arg2){
            tmp_int = -1;
        }
        else{
            tmp_int = 0;
        }

        return HalcTypeDivLong(arg1, tmp_int, result);
    }
    public static HalcType div (HalcType arg1, String arg2, HalcType result)
                              throws HalcExcep {
        int type;
        // HalcType dividend over a string divisor. Each case converts the dividend, and the string
        // is converted inside the chosen helper.
        type = PublicOpt.getTrueType(arg1);
        switch (type) {
            case 0:
                // An Empty dividend counts as 0, so any nonzero numeric string gives 0.0.
                return LongDivString(0, arg2, result);
            case 1 :{
                int tmp_int;
				tmp_int = (arg1.l != 0) ? -1 : 0;
                return LongDivString(tmp_int, arg2, result);
            }
            case 2:
            case 3:
            case 4:
                return LongDivString(arg1.l, arg2, result);

            case 5:
            case 6:
            case 7:
                return DoubleDivString(arg1.d, arg2, result);

            case 8:
                return  DoubleDivString(DataOpt.getVBDate(arg1.l),arg2,result);
            case 9:
                // Two strings are handled by the String,String overload.
                return div ((String)arg1.obj, arg2, result);

            case 11:{
                // A Null dividend returns Null before the divisor string is ever converted.
                result.type = 11;
                return result;
            }
            default : {
                // The default value replaces the dividend for a retry, or error 438 is raised for
                // type 32.
                HalcType tmp = PublicOpt.getDeft(arg1);
                if (tmp.type != 32) {
                    return div( tmp, arg2, result );
                }
                throw new HalcExcep(438,null,null);
            }
        } /* switch (type) */
    }
    public static HalcType div (HalcType arg1, HalcType arg2, HalcType result)
                              throws HalcExcep {
        int  table_index;
        int  tmp_int;

        // The case labels are laid out as rows of 15. Each row starts at 0x01 + 15 × the left type
        // code and is offset by the right type code, matching the getTrueType codes used above (0
        // Empty … 9 String, 11 Null). For example, R4 (5) by BYTE (2) is 0x01 + 75 + 2 = 0x4e.
        table_index = Opttable.getTableIndex(arg1, arg2);

        switch (table_index) {

        /******** 01 EMPTY *********/
        case 0x01 : {       /* EMPTY,EMPTY */
            // Empty by Empty raises error 6, not error 11. Other Empty-divisor cells, e.g.
            // BYTE,EMPTY, reach the zero check and raise error 11.
            throw new HalcExcep(6,null,null);
        }
        case 0x02 : {       /* EMPTY,BOOLEAN */
            // An Empty dividend is 0; 0 / True computes 0.0 / -1.0, which is -0.0 in Java
            // arithmetic.
            return LongDivLong(0, (arg2.l != 0) ? -1 : 0, result);
        }
        case 0x03 : {       /* EMPTY,BYTE */
            return LongDivLong(0, arg2.l, result);
        }
        case 0x04 : {       /* EMPTY,SHORT */
            return LongDivLong(0, arg2.l, result);
        }
        case 0x05 : {       /* EMPTY,INTEGER */
            return LongDivLong(0, arg2.l, result);
        }
        case 0x06 : {       /* EMPTY,R4 */
            // This is the only Empty-row cell that can return type 5, since LongDivSingle applies
            // the float-range rule.
            return LongDivSingle(0, arg2.d, result);
        }
        case 0x07 : {       /* EMPTY,R8 */
            return LongDivDouble(0, arg2.d, result);
        }
        case 0x08 : {       /* EMPTY,CY */
            // A CY value is read from d just like R8 and gives type 7.
            return LongDivDouble(0, arg2.d, result);
        }
        case 0x09 : {       /* EMPTY,DATE */
            return LongDivDouble(0, DataOpt.getVBDate(arg2.l), result);
        }
        case 0x0a : {       /* EMPTY,STRING */
            return LongDivString(0, (String)arg2.obj, result);
        }
        case 0x0c : {
            // Column 11 (label 0x01 + 11) is the Null column; a Null divisor makes the result
            // Null.
            result.type = 11;
            return result;
        }
        case 0x10 : {       /* BOOLEAN,EMPTY */
            // A Boolean dividend over Empty divides by 0 and raises error 11.
            return LongDivLong((arg1.l != 0) ? -1 : 0, 0, result);
        }
        case 0x11 : {       /* BOOLEAN,BOOLEAN */
            // Here the Boolean divisor is mapped to -1 or 0 as in the other Boolean columns.
            return LongDivLong((arg1.l != 0) ? -1 : 0, (arg2.l != 0) ? -1 : 0, result);
        }
        case 0x12 : {       /* BOOLEAN,BYTE */
            return LongDivLong((arg1.l != 0) ? -1 : 0, arg2.l, result);
        }
        case 0x13 : {       /* BOOLEAN,SHORT */
            return LongDivLong((arg1.l != 0) ? -1 : 0, arg2.l, result);
        }
        case 0x14 : {       /* BOOLEAN,INTEGER */
            return LongDivLong((arg1.l != 0) ? -1 : 0, arg2.l, result);
        }
        case 0x15 : {       /* BOOLEAN,R4 */
            // A Boolean over R4 can give type 5, e.g. True / 2.0 = -0.5.
            return LongDivSingle((arg1.l != 0) ? -1 : 0, arg2.d, result);
        }
        case 0x16 : {       /* BOOLEAN,R8 */
            return LongDivDouble((arg1.l != 0) ? -1 : 0, arg2.d, result);
        }
        case 0x17 : {       /* BOOLEAN,CY */
            return LongDivDouble((arg1.l != 0) ? -1 : 0, arg2.d, result);
        }
        case 0x18 : {       /* BOOLEAN,DATE */
            return LongDivDouble((arg1.l != 0) ? -1 : 0, DataOpt.getVBDate(arg2.l), result);
        }
        case 0x19 : {       /* BOOLEAN,STRING */
            return LongDivString((arg1.l != 0) ? -1 : 0, (String)arg2.obj, result);
        }
        case 0x1b : {
            // Null column of the Boolean row.
            result.type = 11;
            return result;
        }

        /******** 1f BYTE *********/
        case 0x1f : {       /* BYTE,EMPTY */
            // The BYTE, SHORT and INTEGER rows are identical: the dividend is read from l and each
            // cell picks the helper by divisor kind.
            return LongDivLong(arg1.l, 0, result);
        }
        case 0x20 : {       /* BYTE,BOOLEAN */
            return LongDivLong(arg1.l, (arg2.l != 0)? -1 : 0, result);
        }
        case 0x21 : {       /* BYTE,BYTE */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x22 : {       /* BYTE,SHORT */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x23 : {       /* BYTE,INTEGER */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x24 : {       /* BYTE,R4 */
            // An R4 divisor goes through LongDivSingle, so the quotient may be typed 5.
            return LongDivSingle(arg1.l, arg2.d, result);
        }
        case 0x25 : {       /* BYTE,R8 */
            return LongDivDouble(arg1.l, arg2.d, result);
        }
        case 0x26 : {       /* BYTE,CY */
            return LongDivDouble(arg1.l, arg2.d, result);
        }
        case 0x27 : {       /* BYTE,DATE */
            return LongDivDouble(arg1.l, DataOpt.getVBDate(arg2.l), result);
        }
        case 0x28 : {       /* BYTE,STRING */
            return LongDivString(arg1.l, (String)arg2.obj, result);
        }
        case 0x2a : {
            // Null column of the Byte row.
            result.type = 11;
            return result;
        }

        /******** 2e SHORT *********/
        case 0x2e : {       /* SHORT,EMPTY */
            // The Short row follows the same cells as the Byte row.
            return LongDivLong(arg1.l, 0, result);
        }
        case 0x2f : {       /* SHORT,BOOLEAN */
            return LongDivLong(arg1.l, (arg2.l != 0)? -1 : 0, result);
        }
        case 0x30 : {       /* SHORT,BYTE */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x31 : {       /* SHORT,SHORT */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x32 : {       /* SHORT,INTEGER */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x33 : {       /* SHORT,R4 */
            return LongDivSingle(arg1.l, arg2.d, result);
        }
        case 0x34 : {       /* SHORT,R8 */
            return LongDivDouble(arg1.l, arg2.d, result);
        }
        case 0x35 : {       /* SHORT,CY */
            return LongDivDouble(arg1.l, arg2.d, result);
        }
        case 0x36 : {       /* SHORT,DATE */
            return LongDivDouble(arg1.l, DataOpt.getVBDate(arg2.l), result);
        }
        case 0x37 : {       /* SHORT,STRING */
            return LongDivString(arg1.l, (String)arg2.obj, result);
        }
        case 0x39 : {
            result.type = 11;
            return result;
        }

        /******** 3d INTEGER *********/
        case 0x3d : {       /* INTEGER,EMPTY */
            // The Integer row follows the same cells as the Byte row.
            return LongDivLong(arg1.l, 0, result);
        }
        case 0x3e : {       /* INTEGER,BOOLEAN */
            return LongDivLong(arg1.l, (arg2.l != 0)? -1 : 0, result);
        }
        case 0x3f : {       /* INTEGER,BYTE */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x40 : {       /* INTEGER,SHORT */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x41 : {       /* INTEGER,INTEGER */
            return LongDivLong(arg1.l, arg2.l, result);
        }
        case 0x42 : {       /* INTEGER,R4 */
            return LongDivSingle(arg1.l, arg2.d, result);
        }
        case 0x43 : {       /* INTEGER,R8 */
            return LongDivDouble(arg1.l, arg2.d, result);
        }
        case 0x44 : {       /* INTEGER,CY */
            return LongDivDouble(arg1.l, arg2.d, result);
        }
        case 0x45 : {       /* INTEGER,DATE */
            return LongDivDouble(arg1.l, DataOpt.getVBDate(arg2.l), result);
        }
        case 0x46 : {       /* INTEGER,STRING */
            return LongDivString(arg1.l, (String)arg2.obj, result);
        }
        case 0x48 : {
            result.type = 11;
            return result;
        }

        /******** 4c R4 *********/
        case 0x4c : {       /* R4,EMPTY */
            // In the R4 row, integer-like divisors use SingleDivLong and R4 uses SingleDivSingle,
            // both able to return type 5. Wider divisors use DoubleDivDouble and always give type
            // 7.
            return SingleDivLong(arg1.d, 0, result);
        }
        case 0x4d : {       /* R4,BOOLEAN */
            return SingleDivLong(arg1.d, (arg2.l != 0)? -1 : 0, result);
        }
        case 0x4e : {       /* R4,BYTE */
            return SingleDivLong(arg1.d, arg2.l, result);
        }
        case 0x4f : {       /* R4,SHORT */
            return SingleDivLong(arg1.d, arg2.l, result);
        }
        case 0x50 : {       /* R4,INTEGER */
            return SingleDivLong(arg1.d, arg2.l, result);
        }
        case 0x51 : {       /* R4,R4 */
            // Example: 3.0 / 2.0 = 1.5 is within the float range, so the result is type 5.
            return SingleDivSingle(arg1.d, arg2.d, result);
        }
        case 0x52 : {       /* R4,R8 */
            // Dividing by an R8 drops the single typing; for example, 3.0 / 2.0 here is returned
            // as type 7.
            return DoubleDivDouble(arg1.d, arg2.d, result);
        }
        case 0x53 : {       /* R4,CY */
            return DoubleDivDouble(arg1.d, arg2.d, result);
        }
        case 0x54 : {       /* R4,DATE */
            return DoubleDivDouble(arg1.d,DataOpt.getVBDate(arg2.l),result);
        }
        case 0x55 : {       /* R4,STRING */
            return DoubleDivString(arg1.d, (String)arg2.obj, result);
        }
        case 0x57 : {
            result.type = 11;
            return result;
        }

        /******** 5b R8 *********/
        case 0x5b : {       /* R8,EMPTY */
            // The R8 row always yields type 7, and an Empty divisor raises error 11.
            return DoubleDivLong(arg1.d, 0, result);
        }
        case 0x5c : {       /* R8,BOOLEAN */
            return DoubleDivLong(arg1.d, (arg2.l != 0)? -1 : 0, result);
        }
        case 0x5d : {       /* R8,BYTE */
            return DoubleDivLong(arg1.d, arg2.l, result);
        }
        case 0x5e : {       /* R8,SHORT */
            return DoubleDivLong(arg1.d, arg2.l, result);
        }
        case 0x5f : {       /* R8,INTEGER */
            return DoubleDivLong(arg1.d, arg2.l, result);
        }
        case 0x60 : {       /* R8,R4 */
            return DoubleDivDouble(arg1.d, arg2.d, result);
        }
        case 0x61 : {       /* R8,R8 */
            return DoubleDivDouble(arg1.d, arg2.d, result);
        }
        case 0x62 : {       /* R8,CY */
            return DoubleDivDouble(arg1.d, arg2.d, result);
        }
        case 0x63 : {       /* R8,DATE */
            return DoubleDivDouble(arg1.d,DataOpt.getVBDate(arg2.l),result);
        }
        case 0x64 : {       /* R8,STRING */
            return DoubleDivString(arg1.d,(String)arg2.obj,result);
        }
        case 0x66 : {
            result.type = 11;
            return result;
        }

        /******** 6a CY *********/
        case 0x6a : {       /* CY,EMPTY */
            // The CY row mirrors the R8 row, with the currency value read from d.
            return DoubleDivLong(arg1.d, 0, result);
        }
        case 0x6b : {       /* CY,BOOLEAN */
            return DoubleDivLong(arg1.d,(arg2.l != 0)?-1:0,result);
        }
        case 0x6c : {       /* CY,BYTE */
            return DoubleDivLong(arg1.d,arg2.l,result);
        }
        case 0x6d : {       /* CY,SHORT */
            return DoubleDivLong(arg1.d,arg2.l,result);
        }
        case 0x6e : {       /* CY,INTEGER */
            return DoubleDivLong(arg1.d,arg2.l,result);
        }
        case 0x6f : {       /* CY,R4 */
            return DoubleDivDouble(arg1.d,arg2.d,result);
        }
        case 0x70 : {       /* CY,R8 */
            return DoubleDivDouble(arg1.d,arg2.d,result);
        }
        case 0x71 : {       /* CY,CY */
            return DoubleDivDouble(arg1.d,arg2.d,result);
        }
        case 0x72 : {       /* CY,DATE */
            return DoubleDivDouble(arg1.d,DataOpt.getVBDate(arg2.l),result);
        }
        case 0x73 : {       /* CY,STRING */
            return DoubleDivString(arg1.d,(String)arg2.obj,result);
        }
        case 0x75 : {
            result.type = 11;
            return result;
        }

        /******** 79 DATE *********/
        case 0x79 : {       /* DATE,EMPTY */
            // In the Date row, every cell converts the dividend with DataOpt.getVBDate before
            // dividing.
            return  DoubleDivLong(DataOpt.getVBDate(arg1.l),0,result);
        }
        case 0x7a : {       /* DATE,BOOLEAN */
            return  DoubleDivLong(DataOpt.getVBDate(arg1.l),
                                  (arg2.l != 0)? -1 : 0,
                                  result);
        }
        case 0x7b : {       /* DATE,BYTE */
            return  DoubleDivLong(DataOpt.getVBDate(arg1.l),arg2.l,result);
        }
        case 0x7c : {       /* DATE,SHORT */
            return  DoubleDivLong(DataOpt.getVBDate(arg1.l),arg2.l,result);
        }
        case 0x7d : {       /* DATE,INTEGER */
            return  DoubleDivLong(DataOpt.getVBDate(arg1.l),arg2.l,result);
        }
        case 0x7e : {       /* DATE,R4 */
            return  DoubleDivDouble(DataOpt.getVBDate(arg1.l),arg2.d,result);
        }
        case 0x7f : {       /* DATE,R8 */
            return  DoubleDivDouble(DataOpt.getVBDate(arg1.l),arg2.d,result);
        }
        case 0x80 : {       /* DATE,CY */
            return  DoubleDivDouble(DataOpt.getVBDate(arg1.l),arg2.d,result);
        }
        case 0x81 : {       /* DATE,DATE */
            // Both operands are converted independently, so dividing equal dates gives 1.0.
            return  DoubleDivDouble(DataOpt.getVBDate(arg1.l),
                                    DataOpt.getVBDate(arg2.l),
                                    result);
        }
        case 0x82 : {       /* DATE,STRING */
            return  DoubleDivString(DataOpt.getVBDate(arg1.l),(String)arg2.obj,result);
        }
        case 0x84 : {
            result.type = 11;
            return result;
        }
    
        /******** 88 STRING *********/
        case 0x88 : {       /* STRING,EMPTY */
            // In the String row, the dividend is converted inside each helper before the divisor's
            // zero check.
            return StringDivLong((String)arg1.obj, 0, result);
        }
        case 0x89 : {       /* STRING,BOOLEAN */
            return StringDivLong((String)arg1.obj,(arg2.l != 0)? -1 : 0, result);
        }
        case 0x8a : {       /* STRING,BYTE */
            return StringDivLong((String)arg1.obj,arg2.l,result);
        }
        case 0x8b : {       /* STRING,SHORT */
            return StringDivLong((String)arg1.obj,arg2.l,result);
        }
        case 0x8c : {       /* STRING,INTEGER */
            return StringDivLong((String)arg1.obj,arg2.l,result);
        }
        case 0x8d : {       /* STRING,R4 */
            return StringDivDouble((String)arg1.obj,arg2.d,result);
        }
        case 0x8e : {       /* STRING,R8 */
            return StringDivDouble((String)arg1.obj,arg2.d,result);
        }
        case 0x8f : {       /* STRING,CY */
            return StringDivDouble((String)arg1.obj,arg2.d,result);
        }
        case 0x90 : {       /* STRING,DATE */
            return StringDivDouble((String)arg1.obj,DataOpt.getVBDate(arg2.l),result);
        }
        case 0x91 : {       /* STRING,STRING */
            // Two strings go to the String,String overload, which converts both before checking
            // for zero.
            return div((String)arg1.obj,(String)arg2.obj,result);
        }
        case 0x93 : {
            result.type = 11;
            return result;
        }

        /* 左辺がNULLの行はすべてNULLを返す */
        case 0xa6 :
        case 0xa7 :
        case 0xa8 :
        case 0xa9 :
        case 0xaa :
        case 0xab :
        case 0xac :
        case 0xad :
        case 0xae :
        case 0xaf :
        case 0xb0 :
        case 0xb1 :
        case 0xb2 :
        case 0xb3 :
        case 0xb4 : {
            // The Null row has 15 labels, 0xa6 to 0xb4, covering every column, including Empty and
            // zero divisors, so nothing is computed.
            result.type = 11;
            return result;
        }
    
        default : {  /* HAL_Cコンバート型 */
            // Every index not listed above lands here, such as columns 10 and 12–14 of each row.
            // Both operands are replaced by their default values.
            HalcType tmp1 = PublicOpt.getDeft(arg1);
            HalcType tmp2 = PublicOpt.getDeft(arg2);

            // If either default is type 32, error 438 is raised. Otherwise the resolved pair
            // re-enters this method and is classified again.
            if(tmp1.type == 32 ||
                    tmp2.type == 32) {
                throw new HalcExcep(438,null,null);
            }
            else{
                return div(tmp1, tmp2, result);
            }
        }
        } /* switch (table_index) */
    }
}
