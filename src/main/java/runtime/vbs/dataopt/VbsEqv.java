/*
 * Computes bitwise equivalence, ~(a ^ b), between two operands that may be primitives, booleans,
 * strings or HalcType values whose kind is held in an int type code. The public eqv overloads and
 * the HalcType dispatchers resolve each HalcType's code with PublicOpt.getTrueType. They then
 * convert each side: booleans become -1 or 0, strings go through StringToDouble, and type 8 values
 * go through DataOpt.getVBDate. The pair is handed to one private XxxEqvYyy worker, which turns
 * floating values into longs with VbsDataConvert before the XOR. Each worker writes a type code
 * and the l field into the caller's halctype argument and returns that same object. Codes not
 * handled directly are replaced by PublicOpt.getDeft and dispatched again, and a getDeft result of
 * type 32 raises HalcExcep 438.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * All members are static and there are no fields, so calls share no state beyond the halctype
 * object each caller passes in and receives back.
 */
public class VbsEqv {
	/**
	 * When both inputs are -1 or 0, as the boolean conversions in this class produce, ~(l ^ dl) is
	 * -1 if they match and 0 if they differ. For example, l=-1 and dl=0 give ~(-1) = 0. The result
	 * is tagged as type 1.
	 */
	private static HalcType BolEqvBol(long l, long dl, HalcType halctype)
	throws HalcExcep {
		l=~(l^dl);    
		halctype.type = 1;
		halctype.l = l;
		return halctype;
	}
	/**
	 * Dispatches on the right operand's resolved code while the left stays a long. Only a right
	 * side of type 1 keeps a type 1 result, via BolEqvBol. Codes 0, 2 and 3 give type 3 through
	 * IntEqvInt, and codes 4 to 9 give type 4.
	 */
	public static HalcType BolEqvHalcType(long l, HalcType dhalctype, HalcType halctype)
    throws HalcExcep {
        int type = PublicOpt.getTrueType(dhalctype);
        switch (type) {
        case 2:
        case 3:
            return IntEqvInt(l, dhalctype.l, halctype);
        case 4:
            return LongEqvLong(l, dhalctype.l, halctype);
        case 5:
            return LongEqvSingle(l, dhalctype.d, halctype);
        case 6:
        case 7:
            return LongEqvDouble(l, dhalctype.d, halctype);
        case 8:
            // A type 8 value holds its raw data in l, and getVBDate turns it into a double before
            // the long-double worker runs.
            return LongEqvDouble(l, DataOpt.getVBDate(dhalctype.l), halctype);
        case 9:
            // Type 9 carries a String in obj, which LongEqvString parses with StringToDouble.
            return LongEqvString(l, (String) dhalctype.obj, halctype);
        case 1:
            // Any nonzero l on the other side counts as -1, so l=1 becomes -1 and the pair stays
            // in boolean form.
            return BolEqvBol(l, dhalctype.l != 0 ? -1 : 0, halctype);
        case 0:
            // Type 0 contributes 0, so the result is ~l; for example, l=-1 gives 0.
            return IntEqvInt(l, 0, halctype);
        case 11:
            halctype.type = 11;
            return halctype;
        default:
            HalcType hhalc;
            // Every getDeft result other than type 32 is fed back through this same method. A type
            // 32 result raises error 438.
            if ((hhalc = PublicOpt.getDeft(dhalctype)).type != 32)
                return BolEqvHalcType(l, hhalc, halctype);
            else
                throw new HalcExcep(438, null, null);
        }
    }
	/**
	 * Uses the same complement-of-XOR as the other workers but tags the result as type 2. Only the
	 * two-HalcType eqv reaches it, at index 33. The value is not masked, so l=5 and dl=3 store ~6
	 * = -7.
	 */
	private static HalcType ByteEqvByte(long l, long dl, HalcType halctype)
	throws HalcExcep {
		l=~(l^dl);    
		halctype.type = 2;
		halctype.l = l;
		return halctype;
	}
    /**
     * Both doubles pass through DoubleToLong before the XOR, so any fractional part is dealt with
     * by that conversion, not here. The result is type 4.
     */
    private static HalcType DoubleEqvDouble(double d, double dd, HalcType halctype)
    throws HalcExcep {
        long l=~(VbsDataConvert.DoubleToLong(d)^VbsDataConvert.DoubleToLong(dd));
        halctype.type = 4;
        halctype.l = l;
        return halctype;
    }
	/**
	 * Used when the left side is a double, or a date already converted by getVBDate, and the right
	 * side is an integer or a -1/0 boolean.
	 */
	private static HalcType DoubleEqvLong(double d, long l, HalcType halctype)
	throws HalcExcep {
		l=~(VbsDataConvert.DoubleToLong(d)^l);    
		halctype.type = 4;
		halctype.l = l;
		return halctype;
	}

	/**
	 * The right value is a single stored in a double, so it goes through FloatToLong, the same
	 * conversion the SingleEqv workers use for it.
	 */
	private static HalcType DoubleEqvSingle(double d, double dsingle, HalcType halctype)
    throws HalcExcep {
		long l=~(VbsDataConvert.DoubleToLong(d)^VbsDataConvert.FloatToLong(dsingle));    
        halctype.type = 4;
        halctype.l = l;
        return halctype;
    }
    /**
     * The string is parsed first, so DoubleEqvString(d, s) equals DoubleEqvDouble(d,
     * StringToDouble(s)). The initial 0.0 is overwritten before it is ever read.
     */
    private static HalcType DoubleEqvString(double d, String str, HalcType halctype)
    throws HalcExcep {
        double dd = 0.0;
        dd = VbsDataConvert.StringToDouble(str);
        return DoubleEqvDouble(d, dd, halctype);
    }
	/**
	 * Mirror of BolEqvHalcType with the HalcType on the left and the long as the right operand.
	 * Only a left side of type 1 keeps a type 1 result.
	 */
	public static HalcType HalcTypeEqvBol(HalcType halctype, long l, HalcType dhalctype)
	throws HalcExcep {
		int type = PublicOpt.getTrueType(halctype);
		switch (type) {
		case 4:
			return LongEqvLong(halctype.l, l, dhalctype);
		case 2:
		case 3:
			return IntEqvInt(halctype.l, l, dhalctype);
		case 5:
			return SingleEqvLong(halctype.d, l, dhalctype);
		case 6:
		case 7:
			return DoubleEqvLong(halctype.d, l, dhalctype);
		case 8:
			return DoubleEqvLong(DataOpt.getVBDate(halctype.l), l, dhalctype);
		case 9:
			return StringEqvLong((String) halctype.obj, l, dhalctype);
        case 1:
            // Normalises the left flag so any nonzero l acts as -1 before the boolean equivalence.
            return BolEqvBol(halctype.l != 0 ? -1 : 0, l, dhalctype);
		case 0:
			return IntEqvInt(0, l, dhalctype);
		case 11:
            dhalctype.type = 11;
			return dhalctype;
		}
		// Every handled case returns inside the switch, so control reaches this fallback only for
		// other codes.
		halctype = PublicOpt.getDeft(halctype);
		if (halctype.type == 32) {
			throw new HalcExcep(438, null, null);
		}
		return HalcTypeEqvBol(halctype, l, dhalctype);
	}
	/**
	 * Same dispatch as HalcTypeEqvBol, except that a left side of type 1 goes through IntEqvInt
	 * and so yields type 3. For example, a type 1 value with l=7 and an argument of 0 gives ~(-1 ^
	 * 0) = 0, typed 3.
	 */
	public static HalcType HalcTypeEqvInt(HalcType halctype, long l, HalcType dhalctype)
	throws HalcExcep {
		int type = PublicOpt.getTrueType(halctype);
		switch (type) {
		case 4:
			return LongEqvLong(halctype.l, l, dhalctype);
		case 2:
		case 3:
			return IntEqvInt(halctype.l, l, dhalctype);
		case 5:
			return SingleEqvLong(halctype.d, l, dhalctype);
		case 6:
        case 7:
			return DoubleEqvLong(halctype.d, l, dhalctype);
		case 8:
			return DoubleEqvLong(DataOpt.getVBDate(halctype.l), l, dhalctype);
		case 9:
			return StringEqvLong((String) halctype.obj, l, dhalctype);
        case 1:
            return IntEqvInt(halctype.l != 0 ? -1 : 0, l, dhalctype);
		case 0:
			return IntEqvInt(0, l, dhalctype);
		case 11:
            dhalctype.type = 11;
			return dhalctype;
		}
		halctype = PublicOpt.getDeft(halctype);
		if (halctype.type == 32) {
			throw new HalcExcep(438, null, null);
		}
		return HalcTypeEqvInt(halctype, l, dhalctype);
	}
    /**
     * Same table as BolEqvHalcType, but a right side of type 1 is also sent to IntEqvInt. Codes 0,
     * 1, 2 and 3 therefore all produce type 3, and codes 4 to 9 produce type 4.
     */
    public static HalcType IntEqvHalcType(long l, HalcType dhalctype, HalcType halctype)
    throws HalcExcep {
        int type = PublicOpt.getTrueType(dhalctype);
        switch (type) {
        case 2:
        case 3:
            return IntEqvInt(l, dhalctype.l, halctype);
        case 4:
            return LongEqvLong(l, dhalctype.l, halctype);
        case 5:
            return LongEqvSingle(l, dhalctype.d, halctype);
        case 6:
        case 7:
            return LongEqvDouble(l, dhalctype.d, halctype);
        case 8:
            return LongEqvDouble(l, DataOpt.getVBDate(dhalctype.l), halctype);
        case 9:
            return LongEqvString(l, (String) dhalctype.obj, halctype);
        case 1:
            return IntEqvInt(l, dhalctype.l != 0 ? -1 : 0, halctype);
        case 0:
            return IntEqvInt(l, 0, halctype);
        case 11:
            halctype.type = 11;
            return halctype;
        default:
            HalcType hhalc;
            if ((hhalc = PublicOpt.getDeft(dhalctype)).type != 32)
                return IntEqvHalcType(l, hhalc, halctype);
            else
                throw new HalcExcep(438, null, null);
	    }
    }
	/**
	 * Result is type 3, and the value is not narrowed to int width, so l=0 and dl=0 store ~0 = -1.
	 */
	private static HalcType IntEqvInt(long l, long dl, HalcType halctype)
	throws HalcExcep {
		l=~(l^dl);  
		halctype.type = 3;
		halctype.l = l;
		return halctype;
	}
	/**
	 * The double is converted with DoubleToLong before the XOR, and the result is tagged as type
	 * 4.
	 */
	private static HalcType LongEqvDouble(long l, double dd, HalcType halctype)
	throws HalcExcep {
		l=~(l^VbsDataConvert.DoubleToLong(dd));    
		halctype.type = 4;
		halctype.l = l;
		return halctype;		
	}

	/**
	 * General integer worker with a type 4 result. For example, l=6 and dl=3 give 6^3 = 5 and ~5 =
	 * -6.
	 */
	private static HalcType LongEqvLong(long l, long dl, HalcType halctype)
	throws HalcExcep {
		l=~(l^dl);    
		halctype.type = 4;
		halctype.l = l;
		return halctype;
	}
	/**
	 * The single stored as a double is converted with FloatToLong, not DoubleToLong.
	 */
	private static HalcType LongEqvSingle(long l, double dsingle, HalcType halctype)
	throws HalcExcep {
		l=~(l^VbsDataConvert.FloatToLong(dsingle));    
		halctype.type = 4;
		halctype.l = l;
		return halctype;			
	}
    /**
     * A string operand always ends in LongEqvDouble, so the result is type 4 even when the left
     * came from an int.
     */
    private static HalcType LongEqvString(long l, String str, HalcType halctype)
    throws HalcExcep{
        double dd = 0.0;
        dd = VbsDataConvert.StringToDouble(str);
        return LongEqvDouble(l, dd, halctype);
    }
    /**
     * The left side goes through FloatToLong and the right through DoubleToLong. Argument order
     * matters only for which conversion each side gets, since XOR is symmetric.
     */
    private static HalcType SingleEqvDouble(double dsingle, double d, HalcType halctype)
	throws HalcExcep{
		long l=~(VbsDataConvert.FloatToLong(dsingle)^VbsDataConvert.DoubleToLong(d));    
		halctype.type = 4;
		halctype.l = l;
		return halctype;	
	}
	/**
	 * Left single goes through FloatToLong, and the long on the right is used as is.
	 */
	private static HalcType SingleEqvLong(double dsingle, long l, HalcType halctype)
	throws HalcExcep{
		l=~(VbsDataConvert.FloatToLong(dsingle)^l);    
		halctype.type = 4;
		halctype.l = l;
		return halctype;	
	}
    /**
     * Both sides are singles, so both use FloatToLong.
     */
    private static HalcType SingleEqvSingle(double d, double ds, HalcType halctype)
    throws HalcExcep {
		long l=~(VbsDataConvert.FloatToLong(d)^VbsDataConvert.FloatToLong(ds));    
		halctype.type = 4;
		halctype.l = l;
		return halctype;	
    }
    /**
     * The parsed string is treated as a double on the right, not as a single.
     */
    private static HalcType SingleEqvString(double d, String str, HalcType halctype)
    throws HalcExcep {
        double dd = 0.0;
        dd = VbsDataConvert.StringToDouble(str);
        return SingleEqvDouble(d, dd, halctype);
    }
    
	/**
	 * The parsed string becomes the left double, keeping operand order for DoubleEqvDouble.
	 */
	private static HalcType StringEqvDouble(String str, double d, HalcType halctype)
	throws HalcExcep {
        double dd = 0.0;
        dd = VbsDataConvert.StringToDouble(str);
        return DoubleEqvDouble(dd, d, halctype);
	}
	/**
	 * Parses the string, then uses the double-long worker, so the result is type 4.
	 */
	private static HalcType StringEqvLong(String str, long l, HalcType halctype)
	throws HalcExcep {
        double dd = 0.0;
        dd = VbsDataConvert.StringToDouble(str);
        return DoubleEqvLong(dd, l, halctype);
	}
	/**
	 * The parsed string takes DoubleToLong, while the single on the right takes FloatToLong.
	 */
	private static HalcType StringEqvSingle(String str, double dsingle, HalcType halctype)
	throws HalcExcep {
        double dd = 0.0;
        dd = VbsDataConvert.StringToDouble(str);
        return DoubleEqvSingle(dd, dsingle, halctype);
	}
    /**
     * The public overloads choose a worker from the static argument types; a double with a double
     * needs no dispatch.
     */
    public static HalcType eqv(double d, double dd, HalcType halctype)
    throws HalcExcep {
        return DoubleEqvDouble(d, dd, halctype);
    }
    public static HalcType eqv(double d, String str, HalcType halctype)
    throws HalcExcep {
        return DoubleEqvString(d, str, halctype);
    }
    /**
     * Unlike the long dispatcher, this one sends type 5 through DoubleEqvDouble, so a single on
     * the right is converted with DoubleToLong here. It also sends types 2, 3 and 4 through
     * DoubleEqvLong.
     */
    public static HalcType eqv(double d,  HalcType dhalctype, HalcType halctype)
    throws HalcExcep {
        int type = PublicOpt.getTrueType(dhalctype);
        switch (type) {
        case 2:
        case 3:
        case 4:
            return DoubleEqvLong(d, dhalctype.l, halctype);
        case 5:
        case 6:
        case 7:
            return DoubleEqvDouble(d, dhalctype.d, halctype);
        case 8:
            return DoubleEqvDouble(d, DataOpt.getVBDate(dhalctype.l), halctype);
        case 9:
            return DoubleEqvString(d, (String) dhalctype.obj, halctype);
        case 1:
            return DoubleEqvLong(d, dhalctype.l != 0 ? -1 : 0, halctype);
        case 0:
            // Type 0 counts as 0.0.
            return DoubleEqvDouble(d, 0, halctype);
        case 11:
            halctype.type = 11;
            return halctype;
        }
        // Unhandled codes are resolved by getDeft and dispatched again, and type 32 raises error
        // 438.
        HalcType hhalc;
        if ((hhalc = PublicOpt.getDeft(dhalctype)).type != 32)
            return eqv(d, hhalc, halctype);
        else
            throw new HalcExcep(438, null, null);
    }
    /**
     * True becomes -1, so the result is ~(DoubleToLong(d) ^ -1), which equals DoubleToLong(d).
     * False gives its complement.
     */
    public static HalcType eqv(double d, boolean f, HalcType dhalctype)
    throws HalcExcep {
    	return DoubleEqvLong(d, (f?-1:0), dhalctype);
    }
	/**
	 * The ints widen to long, and the result is type 3.
	 */
	public static HalcType eqv(int i, int dint, HalcType halctype)
	throws HalcExcep {
		return IntEqvInt(i, dint, halctype);
	}
	/**
	 * An int with a string yields type 4, not 3, because the string path ends in LongEqvDouble.
	 */
	public static HalcType eqv(int i, String str, HalcType halctype)
	throws HalcExcep {
		return LongEqvString(i, str, halctype);
	}
	public static HalcType eqv(int i, HalcType dhalctype, HalcType halctype)
	throws HalcExcep {
		return IntEqvHalcType(i, dhalctype, halctype);
	}
	/**
	 * With f false the result is ~i; for example, i=5 gives -6 as type 3.
	 */
	public static HalcType eqv(int i, boolean f, HalcType dhalctype)
	throws HalcExcep {
		return IntEqvInt(i, (f?-1:0), dhalctype);
	}
    public static HalcType eqv(long l, long dl, HalcType halctype)
    throws HalcExcep {
        return LongEqvLong(l, dl, halctype);
    }
    public static HalcType eqv(long l, String str, HalcType halctype)
    throws HalcExcep {
        return LongEqvString(l, str, halctype);
    }
    /**
     * Maps codes 0 to 4 all to LongEqvLong, with type 1 flags first normalised to -1 or 0. Every
     * result other than type 11 is therefore type 4.
     */
    public static HalcType eqv(long l,  HalcType dhalctype, HalcType halctype)
    throws HalcExcep {
        int type = PublicOpt.getTrueType(dhalctype);
        switch (type) {
        case 2:
        case 3:
        case 4:
            return LongEqvLong(l, dhalctype.l, halctype);
        case 5:
            return LongEqvSingle(l, dhalctype.d, halctype);
        case 6:
        case 7:
            return LongEqvDouble(l, dhalctype.d, halctype);
        case 8:
            return LongEqvDouble(l, DataOpt.getVBDate(dhalctype.l), halctype);
        case 9:
            return LongEqvString(l, (String) dhalctype.obj, halctype);
        case 1:
            return LongEqvLong(l, dhalctype.l != 0 ? -1 : 0, halctype);
        case 0:
            return LongEqvLong(l, 0, halctype);
        case 11:
            halctype.type = 11;
            return halctype;
        }
        HalcType hhalc;
        if ((hhalc = PublicOpt.getDeft(dhalctype)).type != 32)
            return eqv(l, hhalc, halctype);
        else
            throw new HalcExcep(438, null, null);
    }
    /**
     * True gives ~(l ^ -1) = l, and false gives ~l.
     */
    public static HalcType eqv(long l, boolean f, HalcType dhalctype)
    throws HalcExcep {
    	return LongEqvLong(l, (f?-1:0), dhalctype);
    }
    public static HalcType eqv(String str, double d, HalcType halctype)
    throws HalcExcep {
        return StringEqvDouble(str, d, halctype);
    }
    public static HalcType eqv(String str, int i, HalcType halctype)
    throws HalcExcep {
        return StringEqvLong(str, i, halctype);
    }
    public static HalcType eqv(String str, long l, HalcType halctype)
    throws HalcExcep {
        return StringEqvLong(str, l, halctype);
    }
    /**
     * Both strings are parsed and run through DoubleToLong, the same steps as StringEqvDouble. The
     * result is written directly as type 4.
     */
    public static HalcType eqv(String str, String strs, HalcType halctype)
    throws HalcExcep {
    	double dd, dds;
        dd = VbsDataConvert.StringToDouble(str);
        dds = VbsDataConvert.StringToDouble(strs);
        long l=~(VbsDataConvert.DoubleToLong(dd)^VbsDataConvert.DoubleToLong(dds));    
		halctype.type = 4;
		halctype.l = l;
		return halctype;
    }
    public static HalcType eqv(String str, boolean f, HalcType halctype)
    throws HalcExcep {
    	// The boolean becomes -1 or 0 on the right of the parsed string.
    	return StringEqvLong(str, (f?-1:0), halctype);
    }
    /**
     * A left side of type 5 is read through DoubleEqvDouble here, so it gets DoubleToLong rather
     * than FloatToLong.
     */
    public static HalcType eqv(HalcType hhalc, double d, HalcType halctype)
    throws HalcExcep {
        int type = PublicOpt.getTrueType(hhalc);
        switch (type) {
        case 2:
        case 3:
        case 4:
            return LongEqvDouble(hhalc.l, d, halctype);
        case 5:
        case 6:
        case 7:
            return DoubleEqvDouble(hhalc.d, d, halctype);
        case 8:
            return DoubleEqvDouble(DataOpt.getVBDate(hhalc.l), d, halctype);
        case 9:
            return StringEqvDouble((String) hhalc.obj, d, halctype);
        case 1:
            // A type 1 left side is normalised to -1 or 0 and kept on the integer side of
            // LongEqvDouble.
            return LongEqvDouble(hhalc.l != 0 ? -1 : 0, d, halctype);
        case 0:
            return DoubleEqvDouble(0, d, halctype);
        case 11:
            halctype.type = 11;
            return halctype;
        }
        hhalc = PublicOpt.getDeft(hhalc);
        if (hhalc.type != 32)
            return eqv(hhalc, d, halctype);
        else
            throw new HalcExcep(438, null, null);
    }
    public static HalcType eqv(HalcType hhalc, int i, HalcType halctype)
    throws HalcExcep {
        return HalcTypeEqvInt(hhalc, i, halctype);
    }
    /**
     * A left side of type 0 goes to IntEqvInt and yields type 3, while every other handled code
     * yields type 4. For example, type 0 with l=0 stores ~0 = -1 as type 3.
     */
    public static HalcType eqv(HalcType hhalc, long l, HalcType halctype)
    throws HalcExcep {
        int type = PublicOpt.getTrueType(hhalc);
        switch (type) {
        case 2:
        case 3:
        case 4:
            return LongEqvLong(hhalc.l, l, halctype);
        case 5:
            return SingleEqvLong(hhalc.d, l, halctype);
        case 6:
        case 7:
            return DoubleEqvLong(hhalc.d, l, halctype);
        case 9:
            return StringEqvLong((String) hhalc.obj, l, halctype);
        case 8:
            return DoubleEqvLong(DataOpt.getVBDate(hhalc.l), l, halctype);
        case 1:
            return LongEqvLong(hhalc.l != 0 ? -1 : 0, l, halctype);
        case 0:
            return IntEqvInt(0, l, halctype);
        case 11:
            halctype.type = 11;
            return halctype;
        }
        hhalc = PublicOpt.getDeft(hhalc);
        if (hhalc.type != 32)
            return eqv(hhalc, l, halctype);
        else
            throw new HalcExcep(438, null, null);
    }
    /**
     * Every handled left code ends in a string parse, so results other than type 11 are type 4.
     */
    public static HalcType eqv(HalcType hhalc, String str, HalcType halctype)
    throws HalcExcep {
        int type = PublicOpt.getTrueType(hhalc);
        switch (type) {
        case 2:
        case 3:
        case 4:
            return LongEqvString(hhalc.l, str, halctype);
        case 5:
        case 6:
        case 7:
            return DoubleEqvString(hhalc.d, str, halctype);
        case 8:
            return DoubleEqvString(DataOpt.getVBDate(hhalc.l), str, halctype);
        case 9:
            // Two strings go to the string-string overload, which parses both.
            return eqv((String) hhalc.obj, str, halctype);
        case 1:
            return LongEqvString(hhalc.l != 0 ? -1 : 0, str, halctype);
        case 0:
            return LongEqvString(0, str, halctype);
        case 11:
            halctype.type = 11;
            return halctype;
        }
        hhalc = PublicOpt.getDeft(hhalc);
        if (hhalc.type != 32)
            return eqv(hhalc, str, halctype);
        else
            throw new HalcExcep(438, null, null);
    }
    /**
     * One switch over a combined pair index replaces nested switches. For example, left 2 and
     * right 3 give 2*15+3+1 = 34, which is routed to IntEqvInt.
     */
    public static HalcType eqv(HalcType dhalctype, HalcType dhalc, HalcType halctype)
    throws HalcExcep {
        // table index is leftType * 15 + rightType + 1
        switch(Opttable.getTableIndex(dhalctype, dhalc)) {
        // Index 1 is both sides type 0, so the result is ~(0 ^ 0) = -1, typed 4.
        case 1:
        	return LongEqvLong(0, 0, halctype);
        // Indices 2 to 10 keep the left at 0 and run the right code from 1 to 9.
        case 2:
        	return LongEqvLong(0, dhalc.l != 0 ? -1 : 0, halctype);
        case 3:
        case 4:
        case 5:
			return LongEqvLong(0, dhalc.l, halctype);
		case 6:
			return LongEqvSingle(0, dhalc.d, halctype);
		case 7:
		case 8:
			return LongEqvDouble(0, dhalc.d, halctype);
		case 9:
			return LongEqvDouble(0, DataOpt.getVBDate(dhalc.l), halctype);
		case 10:
			return LongEqvString(0, (String)dhalc.obj, halctype);
		// Index 12 is left 0 with right 11, and 166 to 180 are left 11 with right codes 0 to 14.
		// All of them give a type 11 result.
		case 12:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 173:
		case 174:
		case 175:
		case 176:
		case 177:
		case 178:
		case 179:
		case 180:
			halctype.type = 11;
			return halctype;

		// Row 1, indices 16 to 27, normalises the left l to -1 or 0. Only 17, where both sides are
		// type 1, yields a type 1 result.
		case 16:
			return LongEqvLong(dhalctype.l != 0 ? -1 : 0, 0, halctype);
		case 17:
			return BolEqvBol(dhalctype.l != 0 ? -1 : 0, dhalc.l != 0 ? -1 : 0, halctype);
		case 18:
		case 19:
			return IntEqvInt(dhalctype.l != 0 ? -1 : 0, dhalc.l, halctype);
		case 20:
			return LongEqvLong(dhalctype.l != 0 ? -1 : 0, dhalc.l, halctype);
		case 21:
			return LongEqvSingle(dhalctype.l != 0 ? -1 : 0, dhalc.d, halctype);
		case 22:
		case 23:
			return LongEqvDouble(dhalctype.l != 0 ? -1 : 0, dhalc.d, halctype);
		case 24:
			return LongEqvDouble(dhalctype.l != 0 ? -1 : 0, DataOpt.getVBDate(dhalc.l), halctype);
		case 25:
			return LongEqvString(dhalctype.l != 0 ? -1 : 0, (String)dhalc.obj, halctype);
		case 27:
			halctype.type = 11;
			return halctype;

		// Indices 31, 46 and 61 are left codes 2, 3 and 4 with right 0, all sent to LongEqvLong
		// and typed 4.
		case 31:
		case 46:
		case 61:
			return LongEqvLong(dhalctype.l, 0, halctype);
        // Row 2 starts here: a type 1 right becomes -1 or 0 and goes to IntEqvInt.
        case 32:
			int i = (dhalc.l != 0) ? -1 : 0;
			return IntEqvInt(dhalctype.l, i, halctype);
		// Index 33, both sides type 2, is the only pair typed 2. Index 34 gives type 3.
		case 33:
			return ByteEqvByte(dhalctype.l, dhalc.l, halctype);
		case 34:
			return IntEqvInt(dhalctype.l, dhalc.l, halctype);
		case 35:
			return LongEqvLong(dhalctype.l, dhalc.l, halctype);
		case 36:
			return LongEqvSingle(dhalctype.l, dhalc.d, halctype);
		case 37:
		case 38:
			return LongEqvDouble(dhalctype.l, dhalc.d, halctype);
		case 39:
			return LongEqvDouble(dhalctype.l, DataOpt.getVBDate(dhalc.l), halctype);
		case 40:
			return LongEqvString(dhalctype.l, (String) dhalc.obj, halctype);
		case 42:
			halctype.type = 11;
			return halctype;

		// Row 3 matches row 2, except that a type 3 left paired with type 2 goes to IntEqvInt.
		case 47:
			i = (dhalc.l != 0)?-1:0;
			return IntEqvInt(dhalctype.l, i, halctype);
		case 48:
		case 49:
			return IntEqvInt(dhalctype.l, dhalc.l, halctype);
		case 50:
			return LongEqvLong(dhalctype.l, dhalc.l, halctype);
		case 51:
			return LongEqvSingle(dhalctype.l, dhalc.d, halctype);
		case 52:
		case 53:
			return LongEqvDouble(dhalctype.l, dhalc.d, halctype);
		case 54:
			return LongEqvDouble(dhalctype.l, DataOpt.getVBDate(dhalc.l), halctype);
		case 55:
			return LongEqvString(dhalctype.l, (String)dhalc.obj, halctype);
		case 57:
			halctype.type = 11;
			return halctype;

		// Row 4 sends every numeric pairing through long workers, so all its results are type 4.
		case 62:
			i = (dhalc.l != 0)?-1:0;
			return LongEqvLong(dhalctype.l, i, halctype);
		case 63:
		case 64:
		case 65:
			return LongEqvLong(dhalctype.l, dhalc.l, halctype);
		case 66:
			return LongEqvSingle(dhalctype.l, dhalc.d, halctype);
		case 67:
		case 68:
			return LongEqvDouble(dhalctype.l, dhalc.d, halctype);
		case 69:
			return LongEqvDouble(dhalctype.l, DataOpt.getVBDate(dhalc.l), halctype);
		case 70:
			return LongEqvString(dhalctype.l, (String)dhalc.obj, halctype);
		case 72:
			halctype.type = 11;
			return halctype;

		// Row 5 keeps the left single on the FloatToLong side through the SingleEqv workers.
		case 76:
			return SingleEqvLong(dhalctype.d, 0, halctype);
		case 77:
			i = (dhalc.l != 0)?-1:0;
			return SingleEqvLong(dhalctype.d, i, halctype);
		case 78:
		case 79:
		case 80:
			return SingleEqvLong(dhalctype.d, dhalc.l, halctype);
		case 81:
			return SingleEqvSingle(dhalctype.d, dhalc.d, halctype);
		case 82:
		case 83:
			return SingleEqvDouble(dhalctype.d, dhalc.d, halctype);
		case 84:
			return SingleEqvDouble(dhalctype.d, DataOpt.getVBDate(dhalc.l), halctype);
		case 85:
			return SingleEqvString(dhalctype.d, (String)dhalc.obj, halctype);
		case 87:
			halctype.type = 11;
			return halctype;

		// Rows 6 and 7 share cases 15 apart; for example, 97 is (6,6) and 112 is (7,6).
		case 91:
		case 106:
			return DoubleEqvLong(dhalctype.d, 0, halctype);
		case 92:
		case 107:
			i = (dhalc.l != 0)?-1:0;
			return DoubleEqvLong(dhalctype.d, i, halctype);
		case 93:
		case 94:
		case 95:
		case 108:
		case 109:
		case 110:
			return DoubleEqvLong(dhalctype.d, dhalc.l, halctype);
		case 96:
		case 111:
			return DoubleEqvSingle(dhalctype.d, dhalc.d, halctype);
		case 97:
		case 98:
		case 112:
		case 113:
			return DoubleEqvDouble(dhalctype.d, dhalc.d, halctype);
		case 99:
		case 114:
			return DoubleEqvDouble(dhalctype.d, DataOpt.getVBDate(dhalc.l), halctype);
		case 100:
		case 115:
			return DoubleEqvString(dhalctype.d, (String)dhalc.obj, halctype);
		case 102:
		case 117:
			halctype.type = 11;
			return halctype;

		// Row 8 converts the left raw l with getVBDate, and for index 129 both sides are
		// converted.
		case 121:
			return DoubleEqvLong(DataOpt.getVBDate(dhalctype.l), 0, halctype);
		case 122:
			i = (dhalc.l != 0)?-1:0;
			return DoubleEqvLong(DataOpt.getVBDate(dhalctype.l), i, halctype);
		case 123:
		case 124:
		case 125:
			return DoubleEqvLong(DataOpt.getVBDate(dhalctype.l), dhalc.l, halctype);
		case 126:
			return DoubleEqvSingle(DataOpt.getVBDate(dhalctype.l), dhalc.d, halctype);
		case 127:
		case 128:
			return DoubleEqvDouble(DataOpt.getVBDate(dhalctype.l), dhalc.d, halctype);
		case 129:
			return DoubleEqvDouble(DataOpt.getVBDate(dhalctype.l), DataOpt.getVBDate(dhalc.l), halctype);
		case 130:
			return DoubleEqvString(DataOpt.getVBDate(dhalctype.l), (String) dhalc.obj, halctype);
		case 132:
			halctype.type = 11;
			return halctype;

		// Row 9 parses the left String from obj before each worker runs.
		case 136:
			return StringEqvLong((String) dhalctype.obj, 0, halctype);
		case 137:
			i = (dhalc.l != 0)?-1:0;
			return StringEqvLong((String) dhalctype.obj, i, halctype);
		case 138:
		case 139:
		case 140:
			return StringEqvLong((String) dhalctype.obj, dhalc.l, halctype);
		case 141:
			return StringEqvSingle((String) dhalctype.obj, dhalc.d, halctype);
		case 142:
		case 143:
			return StringEqvDouble((String) dhalctype.obj, dhalc.d, halctype);
		case 144:
			return StringEqvDouble((String) dhalctype.obj, DataOpt.getVBDate(dhalc.l), halctype);
		case 145:
			// Index 145 is both sides type 9, handed to the string-string overload.
			return eqv((String) dhalctype.obj, (String) dhalc.obj, halctype);
		case 147:
			halctype.type = 11;
			return halctype;
        }
 		// Any pair not listed is resolved through getDeft on both sides. If either side yields
 		// type 32, error 438 is thrown; otherwise the new pair is dispatched again.
 		HalcType hhalc1 = PublicOpt.getDeft(dhalctype), hhalc2 = PublicOpt.getDeft(dhalc);
 		if (hhalc1.type == 32 || hhalc2.type == 32)
			throw new HalcExcep(438, null, null);
        return eqv(hhalc1, hhalc2, halctype);
    }
    public static HalcType eqv(HalcType hhalc, boolean f, HalcType halctype)
    throws HalcExcep {
        // The boolean becomes -1 or 0, and HalcTypeEqvBol keeps type 1 only when the HalcType is
        // also type 1.
        return HalcTypeEqvBol(hhalc, (f?-1:0), halctype);
    }
    public static HalcType eqv(boolean f, double d, HalcType halctype)
    throws HalcExcep {
        // The boolean becomes -1 or 0 on the long side of LongEqvDouble, so the result is type 4.
        return LongEqvDouble((f?-1:0), d, halctype);
    }
    public static HalcType eqv(boolean f, int i, HalcType halctype)
    throws HalcExcep {
        // A boolean with an int yields type 3, not type 1.
        return IntEqvInt((f?-1:0), i, halctype);
    }
    public static HalcType eqv(boolean f, long l, HalcType halctype)
    throws HalcExcep {
        return LongEqvLong((f?-1:0), l, halctype);
    }
    public static HalcType eqv(boolean f, String str, HalcType halctype)
    throws HalcExcep {
        return LongEqvString((f?-1:0), str, halctype);
    }
    public static HalcType eqv(boolean f, HalcType hhalc, HalcType halctype)
    throws HalcExcep {
        // Goes through BolEqvHalcType, so a type 1 HalcType keeps a type 1 result.
        return BolEqvHalcType((f?-1:0), hhalc, halctype);
    }
    public static HalcType eqv(boolean f, boolean fs, HalcType halctype)
    throws HalcExcep {
        // Type 1 results come only from BolEqvBol, reached here and when a type 1 value meets a
        // boolean or another type 1 value. For example, true with false gives ~(-1 ^ 0) = 0, and
        // true with true gives -1.
        return BolEqvBol((f?-1:0), (fs?-1:0), halctype);
    }
}
