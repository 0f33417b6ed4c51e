/*
 * Compares two values for equality across numbers, booleans, strings and HalcType values, and
 * writes the outcome into the HalcType the caller supplies: type becomes 1, and l becomes -1 when
 * the values are equal and 0 when they are not. Booleans are first mapped to -1 or 0, and strings
 * are converted to numbers through PublicOpt.getStringDouble. HalcType operands are dispatched on
 * the code from PublicOpt.getTrueType, mostly through equaltionEqual or the String/HalcType
 * overload. Unrecognised codes are unwrapped with PublicOpt.getDeft and the comparison is retried
 * recursively.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsEqual{
	/**
	 * Overwrites only type and l on the halcType passed in, and returns that same object, so the
	 * caller owns the result holder.
	 */
	public static HalcType equal(double d1, double d2, HalcType halcType) throws HalcExcep{
        halcType.type=1;
		halcType.l = (d1 == d2) ? -1 : 0;
        return halcType;
    }
	
	/**
	 * If getStringDouble throws for the string, the pair counts as unequal (l = 0) and no error
	 * reaches the caller.
	 */
	public static HalcType equal(double d, String s, HalcType halcType) throws HalcExcep{
        try {
            return equal(d, PublicOpt.getStringDouble(s), halcType);
        } catch (Exception e) {
        	halcType.type=1;
        	halcType.l = 0;
            return halcType;
        }
	}

	public static HalcType equal(double d, HalcType halcType1, HalcType halcType) throws HalcExcep {
		return equaltionEqual(d, halcType1,halcType);
	}
	
	/**
	 * The boolean becomes -1 or 0 and goes to equal(double,double), so true matches only -1.0; for
	 * example d = -1 with b = true gives l = -1.
	 */
	public static HalcType equal(double d, boolean b, HalcType halcType) throws HalcExcep {
		return equal(d, b?-1:0,halcType);
	}
	
	public  static HalcType equal(float f, HalcType halcType1, HalcType halcType) throws HalcExcep {
		return equaltionEqual(f, halcType1,halcType);
	}

	public static HalcType equal(int i1, int i2, HalcType halcType) throws HalcExcep{
        halcType.type=1;
		halcType.l = (i1 == i2) ? -1 : 0;
        return halcType;
    }
	
	/**
	 * With no (int,double) overload, this call resolves to equal(double,double) by widening i1.
	 */
	public static HalcType equal(int i1, String s, HalcType halcType) throws HalcExcep{
        try {
            return equal(i1, PublicOpt.getStringDouble(s), halcType);
        } catch (Exception e) {
        	halcType.type=1;
            halcType.l = 0;
            return halcType;
        }
	}
	
	public static HalcType equal(int i, HalcType halcType1, HalcType halcType) throws HalcExcep {
		return equaltionEqual(i, halcType1,halcType);
	}
	
	public static HalcType equal(int i, boolean b, HalcType halcType) throws HalcExcep {
		return equal(i, b?-1:0,halcType);
	}
	
	public static HalcType equal(long l1, long l2, HalcType halcType) throws HalcExcep{
        halcType.type=1;
		halcType.l = (l1 == l2) ? -1 : 0;
        return halcType;
    }
	
	public static HalcType equal(long l, String s, HalcType halcType) throws HalcExcep{
        try {
            return equal(l, PublicOpt.getStringDouble(s), halcType);
        } catch (Exception e) {
        	halcType.type=1;
            halcType.l = 0;
            return halcType;
        }
	}

	public static HalcType equal(long l, HalcType halcType1, HalcType halcType) throws HalcExcep {
		return equaltionEqual(l, halcType1,halcType);
	}
	
	public static HalcType equal(long l, boolean b, HalcType halcType) throws HalcExcep {
		return equal(l, b?-1:0,halcType);
	}

	public  static HalcType equal(String s, double d, HalcType halcType)throws HalcExcep{
        try {
            return equal(PublicOpt.getStringDouble(s), d, halcType);
        }catch (Exception e){
        	halcType.type=1;
            halcType.l=0;
            return halcType;
        }
	}
	
	public static HalcType equal(String s, int i, HalcType halcType)throws HalcExcep{
        try {
            return equal(PublicOpt.getStringDouble(s), i, halcType);
        }catch (Exception e){
        	halcType.type=1;
            halcType.l=0;
            return halcType;
        }
	}
	
	public static HalcType equal(String s, long l, HalcType halcType) throws HalcExcep{
        try {
            return equal(PublicOpt.getStringDouble(s), l, halcType);
        }catch (Exception e){
        	halcType.type=1;
            halcType.l=0;
            return halcType;
        }
	}

	/**
	 * Plain String.equals applies here, with no numeric conversion, so "1" and "1.0" count as
	 * unequal.
	 */
	public static HalcType equal(String s1, String s2, HalcType halcType){
		halcType.type=1;
		halcType.l = (s1.equals(s2)) ? -1:0 ;
		return halcType;
	}

    public static HalcType equal(String s, HalcType halcType2, HalcType halcType) throws HalcExcep{

        halcType.type=1;
		byte type2 = PublicOpt.getTrueType(halcType2);
        // An operand with type code 0 equals only the empty string.
        if (type2==0){
            halcType.l = "".equals(s) ?  -1 : 0;
            return halcType;
        }else if (type2 == 1){
			// Code 1 is handled like a boolean, with any nonzero l normalised to -1; l = 5
			// therefore matches a string that converts to -1.
			long b = (halcType2.l != 0) ?  -1 : 0;
			try {
				halcType.l = (PublicOpt.getStringDouble(s) == b) ? -1:0;
			}catch (Throwable e){
				halcType.l = 0;
			}
        }else if (type2 <= 4){
            try {
                halcType.l = (PublicOpt.getStringDouble(s) == halcType2.l) ? -1:0;
            }catch (Throwable e){
                halcType.l = 0;
            }
        }else if (type2 < 8) {
            try {
                halcType.l = (PublicOpt.getStringDouble(s) == halcType2.d) ? -1:0;
            }catch (Throwable e){
                halcType.l = 0;
            }
        }else if (type2==8){
            try {
                halcType.l = (PublicOpt.getStringDouble(s) == DataOpt.getVBDate(halcType2.l)) ? -1:0;
            }catch (Throwable e){
                halcType.l = 0;
            }
        }else if (type2 == 9){
            Object o = null;
            halcType.l=s.equals(PublicOpt.toString(halcType2)) ? -1:0;
        }else if (type2 == 11){
            halcType.type=11;
            return  halcType;
        }else {
            // Other codes are unwrapped with getDeft and compared again; if the unwrapped value
            // has type 32, HalcExcep 438 is thrown.
            HalcType ht = PublicOpt.getDeft(halcType2);
            if (ht.type != 32){
                return equal(s,ht,halcType);
            }else {
                throw new HalcExcep(438,null,null);
            }
        }
        return halcType;
    }

    public static HalcType equal(String s, boolean b, HalcType halcType) throws HalcExcep{
        try {
            // The boolean becomes -1 or 0 and is compared numerically with the converted string; a
            // string that cannot be converted makes the result unequal.
            return equal(PublicOpt.getStringDouble(s), (b?-1:0), halcType);
        } catch (Exception e) {
        	halcType.type=1;
            halcType.l = 0;
            return halcType;
        }
	}

    public static HalcType equal(HalcType halcType1, double d, HalcType halcType) throws HalcExcep {
        return equaltionEqual(d, halcType1,halcType);
    }
    
    public static HalcType equal(HalcType halcType1, float f, HalcType halcType) throws HalcExcep {
    	return equaltionEqual(f, halcType1,halcType);
    }
    
    public static HalcType equal(HalcType halcType1, int i, HalcType halcType) throws HalcExcep {
    	return equaltionEqual(i, halcType1,halcType);
    }
    
    public static HalcType equal(HalcType halcType1, long l, HalcType halcType) throws HalcExcep {
    	return equaltionEqual(l, halcType1,halcType);
    }
    
    /**
     * Operand order does not change the result here, so this simply swaps into the String-first
     * overload.
     */
    public static HalcType equal(HalcType halcType1, String s, HalcType halcType) throws HalcExcep {
		return equal(s, halcType1,halcType);
	}

	public static HalcType equal(HalcType halcType1, HalcType halcType2, HalcType halcType) throws HalcExcep{
        double d;
		byte type1 = PublicOpt.getTrueType(halcType1);
        byte type2 = PublicOpt.getTrueType(halcType2);
        // For a string on the left: two strings are compared as text; otherwise the string is
        // compared numerically if it converts, and if it doesn't, the text rules of equal(String,
        // HalcType) apply.
        if (type1 == 9){
			String s = (String)halcType1.obj;
            if(type2 == 9){
                return equal(s,(String)halcType2.obj,halcType);
            }
            try{
                return equal(PublicOpt.getStringDouble(s),halcType2,halcType);
            }catch (Throwable t){
                return equal(s,halcType2,halcType);
            }
        }else  if(type1 < 8){
            // An empty left operand equals another empty one, is compared with "" against a
            // string, and otherwise acts as 0.0.
            if(type1 == 0){
                if(type2 ==9){
                    return equal("",halcType2,halcType);
                }else if (type2 == 0){
                    halcType.type=1;
                    halcType.l=-1;
                    return halcType;
                }else {
                    d = 0.0;
                }
            }else if(type1 ==1){
				// A nonzero l is normalised to -1 so that a boolean-coded value compares like VB
				// True.
				long b =(halcType1.l != 0) ?-1:0;
                d = b;
            }else if(type1 < 5){
                d = halcType1.l;
            }else {
                d = halcType1.d;
			}
			return equaltionEqual(d,halcType2, halcType);
		}else if(type1 == 8){
            d = DataOpt.getVBDate(halcType1.l);
            return equaltionEqual(d,halcType2, halcType);
        }else if(type1 == 10){
			throw new HalcExcep(91,null,null);
		}else if(type1 == 11) {
			halcType.type = 11;
			return halcType;
		}else {
            // Both sides are unwrapped; if either unwrapped value has type 32, HalcExcep 438 is
            // thrown instead of recursing.
            HalcType ht = PublicOpt.getDeft(halcType1);
            HalcType ht2 = PublicOpt.getDeft(halcType2);
            if(ht2.type !=32 && ht.type != 32){
                return equal(ht,ht2,halcType);
            }else {
                throw new HalcExcep(438,null,null);
            }
        }
    }

    public static HalcType equal(HalcType halcType1, boolean b, HalcType halcType) throws HalcExcep {
		// The boolean is passed as -1 or 0, widened to double, so true equals a numeric HalcType
		// holding -1.
		return equaltionEqual(b?-1:0, halcType1,halcType);
	}

	public static HalcType equal(boolean b, double d, HalcType halcType) throws HalcExcep {
		return equal(b?-1:0, d,halcType);
	}
	
	public static HalcType equal(boolean b, int i, HalcType halcType) throws HalcExcep {
		return equal(b?-1:0, i,halcType);
	}
	
	public static HalcType equal(boolean b, long l, HalcType halcType) throws HalcExcep {
		return equal(b?-1:0, l,halcType);
	}

	public static HalcType equal(boolean b, String s, HalcType halcType) throws HalcExcep{
        try {
            // The int from the boolean and the converted double resolve to equal(double,double);
            // any conversion failure gives 0.
            return equal(b?-1:0,PublicOpt.getStringDouble(s), halcType);
        }catch (Exception e){
        	halcType.type=1;
            halcType.l=0;
            return halcType;
        }
	}

	public static HalcType equal(boolean b, HalcType halcType1, HalcType halcType) throws HalcExcep {
		return equaltionEqual(b?-1:0, halcType1,halcType);
	}
	
	public static HalcType equal(boolean b1, boolean b2, HalcType halcType) throws HalcExcep {
		halcType.type=1;
		// Two booleans are compared directly, so only matching values produce -1.
		halcType.l = (b1 == b2) ? -1 : 0;
        return halcType;
	}
	
	// Compares a number with a value of any type; the result is -1 when equal, 0 otherwise
	private static HalcType equaltionEqual(double d, HalcType halcType1, HalcType halcType) throws HalcExcep{
        halcType.type=1;
        byte type1 = PublicOpt.getTrueType(halcType1);
        // An empty value counts as zero, so it matches only d == 0.0.
        if(type1  == 0){
            halcType.l= d==0.0?-1:0;
        }else if(type1  == 1){
            // Booleans are normalised first: l = 5 with d = -1 gives b = -1, so the result is
            // equal (-1).
            long b = (halcType1.l != 0) ? -1:0;
            halcType.l= b==d?-1:0;
        }else if(type1  < 5){
            halcType.l= halcType1.l==d?-1:0;
        }else if(type1  < 8) {
            halcType.l= halcType1.d==d?-1:0;
        }else if(type1  == 8){
            halcType.l= DataOpt.getVBDate(halcType1.l)==d?-1:0;
        }else if(type1  == 9){
            // The string is converted with getStringDouble; if the conversion throws, the result
            // is unequal rather than an error.
            try {
                halcType.l= d==PublicOpt.getStringDouble((halcType1.obj.toString()))?-1:0;
            }catch (Exception e){
                halcType.l= 0;
            }
        }else if(type1  == 11){
			// The result type is switched to 11 and l is left unchanged, so the caller gets no
			// boolean outcome.
			halcType.type=11;
        }else {
            // Unwrapping repeats through getDeft until a known code appears; a type 32 result ends
            // the recursion with HalcExcep 438.
            HalcType ht = PublicOpt.getDeft(halcType1);
			if (ht.type != 32){
				return equaltionEqual(d,ht,halcType);
			}else {
				throw new HalcExcep(438,null,null);
			}
        }
        return halcType;
    }
}
