/*
 * Computes an integer remainder for tagged HalcType values and Java primitives, and writes it into
 * a caller-supplied result holder. The public mod overloads take double, int, long, String,
 * boolean or HalcType operands. Those with a HalcType operand switch on its tag from
 * PublicOpt.getTrueType, or on a pair index from Opttable when both operands are HalcType. They
 * then route to private helpers that reduce non-integer operands to long through VbsDataConvert.
 * The helpers raise HalcExcep 11 when the reduced divisor is zero, and otherwise store the Java %
 * remainder under result tag 2, 3 or 4. Unmatched tags are resolved through PublicOpt.getDeft and
 * retried, raising 438 when that call yields tag 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Holds only static methods and no state. The last argument of each method receives the result and
 * is returned: only its type and l are written, and its other fields keep whatever they held.
 */
public class VbsMod {
    /**
     * Called only for pair index 33 in mod(HalcType, HalcType). It does the same arithmetic as
     * IntModInt but tags the result 2, whereas the neighbouring indices 32 and 34 go through
     * IntModInt and get tag 3.
     */
    private static HalcType ByteModByte(long l1, long l2, HalcType ht) throws HalcExcep {
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        // Java % truncates toward zero and takes the dividend's sign: 7 % -3 is 1 and -7 % 3 is
        // -1. With divisor -1 the result is 0 for every dividend, Long.MIN_VALUE included, and no
        // overflow is raised.
        long l = l1 % l2;
        ht.type = 2;
        ht.l = l;
        return ht;
    }

    /**
     * Both operands are converted to long before the zero test, so error 11 depends on the
     * converted divisor rather than on d2 itself. The result is tagged 4 whatever the source tags
     * were.
     */
    private static HalcType DoubleModDouble(double d1, double d2, HalcType ht) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        ht.type = 4;
        ht.l = l1 % l2;
        return ht;
    }

    /**
     * The long divisor is tested before d is converted, so a zero divisor raises error 11 without
     * DoubleToLong ever running on the dividend.
     */
    private static HalcType DoubleModLong(double d, long l, HalcType ht) throws HalcExcep {
        if (l == 0)
            throw new HalcExcep(11, "Division by zero", null);
        long l1 = VbsDataConvert.DoubleToLong(d);
        ht.type = 4;
        ht.l = l1 % l;
        return ht;
    }

    /**
     * The dividend goes through DoubleToLong and the divisor through FloatToLong, the reverse of
     * SingleModDouble. Both parameters are double in Java, so only the conversion routine differs.
     */
    private static HalcType DoubleModSingle(double d1, double d2, HalcType ht) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.FloatToLong(d2);
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        ht.type = 4;
        ht.l = l1 % l2;
        return ht;
    }

    private static HalcType DoubleModString(double d, String s, HalcType ht) throws HalcExcep {
        // The text is parsed to double and then converted again to long inside DoubleModDouble, so
        // the zero check sees the value after both steps.
        return DoubleModDouble(d, VbsDataConvert.StringToDouble(s), ht);
    }

    /**
     * The tagged value is the dividend and a plain long the divisor. mod(HalcType, int) and
     * mod(HalcType, boolean) use this method, the latter passing -1 or 0 as l.
     */
    public static HalcType HalcTypeModInt(HalcType ht1, long l, HalcType ret) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht1)) {
            case 0:
                // Tag 0 reads as a zero dividend, so the result is 0 tagged 3 unless l is zero, in
                // which case IntModInt raises error 11.
                return IntModInt(0, l, ret);
            case 1:
                // Tag 1 collapses ht1.l to -1 when it is nonzero and to 0 otherwise; for example,
                // ht1.l = 1 with l = 4 gives -1 % 4 = -1.
                return IntModInt(ht1.l != 0 ? -1 : 0, l, ret);
            case 3:
            case 2:
                return IntModInt(ht1.l, l, ret);
            case 4:
                // Tags 2 and 3 produce a result tagged 3, while tag 4 goes through LongModLong and
                // produces tag 4.
                return LongModLong(ht1.l, l, ret);
            case 5:
                // Tag 5 reads ht1.d through FloatToLong, while tags 6 and 7 read the same field
                // through DoubleToLong.
                return SingleModLong(ht1.d, l, ret);
            case 7:
            case 6:
                return DoubleModLong(ht1.d, l, ret);
            case 8:
                // Tag 8 keeps its payload in l, and DataOpt.getVBDate turns that payload into a
                // double before the double path runs.
                return DoubleModLong(DataOpt.getVBDate(ht1.l), l, ret);
            case 9:
                return StringModLong((String) ht1.obj, l, ret);
            case 11:
                // Tag 11 passes straight through with no arithmetic: only ret.type changes, ret.l
                // is left as it was, and a zero l raises no error here.
                ret.type = 11;
                return ret;
            default:
                HalcType ht2;
                // Any other tag is resolved by PublicOpt.getDeft. Tag 32 from that call raises
                // 438; otherwise the method recurses with the resolved value and the same l and
                // ret.
                if ((ht2 = PublicOpt.getDeft(ht1)).type == 32)
                    throw new HalcExcep(438, null, null);
                return HalcTypeModInt(ht2, l, ret);
        }
    }

    /**
     * Mirror of HalcTypeModInt in which the tagged value is the divisor. mod(int, HalcType) and
     * mod(boolean, HalcType) use it.
     */
    public static HalcType IntModHalcType(long l, HalcType ht, HalcType ret) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht)) {
            case 0:
                // A tag-0 divisor reads as zero, so this branch always raises error 11.
                return IntModInt(l, 0, ret);
            case 1:
                // A tag-1 divisor of 0 raises error 11. A nonzero one becomes -1, so the result is
                // 0 for any l.
                return IntModInt(l, ht.l != 0 ? -1 : 0, ret);
            case 2:
            case 3:
                return IntModInt(l, ht.l, ret);
            case 4:
                return LongModLong(l, ht.l, ret);
            case 5:
                // Tag 5 goes through FloatToLong and tags 6 and 7 through DoubleToLong; all of
                // them give tag 4.
                return LongModSingle(l, ht.d, ret);
            case 7:
            case 6:
                return LongModDouble(l, ht.d, ret);
            case 8:
                return LongModDouble(l, DataOpt.getVBDate(ht.l), ret);
            case 9:
                // The string divisor is parsed to double first, and only the converted long is
                // tested against zero.
                return LongModString(l, (String) ht.obj, ret);
            case 11:
                ret.type = 11;
                return ret;
            default:
                HalcType ht1;
                if ((ht1 = PublicOpt.getDeft(ht)).type == 32)
                    throw new HalcExcep(438, null, null);
                return IntModHalcType(l, ht1, ret);
        }
    }

    /**
     * Tags the result 3. The int, boolean and tag-2/3 paths reach this method; for example,
     * mod(boolean, int) with true and 5 gives -1 % 5 = -1.
     */
    private static HalcType IntModInt(long l1, long l2, HalcType ht) throws HalcExcep {
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        long l = l1 % l2;
        ht.type = 3;
        ht.l = l;
        return ht;
    }

    /**
     * Only the divisor is converted, and the zero test follows that conversion, so it is the
     * converted value of d that must be nonzero.
     */
    private static HalcType LongModDouble(long l, double d, HalcType ht) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d);
        if (l1 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        ht.type = 4;
        ht.l = l % l1;
        return ht;
    }

    /**
     * Plain long remainder tagged 4. The boolean overloads reach it with -1 or 0, so mod(l, true)
     * is always 0 and mod(l, false) always raises error 11.
     */
    private static HalcType LongModLong(long l1, long l2, HalcType ht) throws HalcExcep {
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        long l = l1 % l2;
        ht.type = 4;
        ht.l = l;
        return ht;
    }

    /**
     * Same as LongModDouble except that the divisor goes through FloatToLong.
     */
    private static HalcType LongModSingle(long l, double d, HalcType ht) throws HalcExcep {
        long l1 = VbsDataConvert.FloatToLong(d);
        if (l1 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        ht.type = 4;
        ht.l = l % l1;
        return ht;
    }

    private static HalcType LongModString(long l, String s, HalcType ht) throws HalcExcep {
        return LongModDouble(l, VbsDataConvert.StringToDouble(s), ht);
    }

    /**
     * The dividend goes through FloatToLong and the divisor through DoubleToLong. The tag-5
     * dividend paths use this method against double-like, date and string divisors.
     */
    private static HalcType SingleModDouble(double d1, double d2, HalcType ht) throws HalcExcep {
        long l1 = VbsDataConvert.FloatToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        ht.type = 4;
        ht.l = l1 % l2;
        return ht;
    }

    /**
     * As in DoubleModLong, the divisor is tested before the dividend is converted.
     */
    private static HalcType SingleModLong(double d, long l, HalcType ht) throws HalcExcep {
        if (l == 0)
            throw new HalcExcep(11, "Division by zero", null);
        long l1 = VbsDataConvert.FloatToLong(d);
        ht.type = 4;
        ht.l = l1 % l;
        return ht;
    }

    /**
     * Both operands go through FloatToLong; only pair index 81 calls this method.
     */
    private static HalcType SingleModSingle(double d1, double d2, HalcType ht) throws HalcExcep {
        long l1 = VbsDataConvert.FloatToLong(d1);
        long l2 = VbsDataConvert.FloatToLong(d2);
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        ht.type = 4;
        ht.l = l1 % l2;
        return ht;
    }

    private static HalcType SingleModString(double d, String s, HalcType ht) throws HalcExcep {
        // The text is parsed to double and then handed to SingleModDouble, so it ends up going
        // through DoubleToLong.
        return SingleModDouble(d, VbsDataConvert.StringToDouble(s), ht);
    }

    private static HalcType StringModDouble(String s, double d, HalcType ht) throws HalcExcep {
        // Each string-dividend helper parses s first and then delegates to the double-dividend
        // helper for the same kind of divisor. Parsing therefore runs before any divisor check.
        return DoubleModDouble(VbsDataConvert.StringToDouble(s), d, ht);
    }

    private static HalcType StringModLong(String s, long l, HalcType ht) throws HalcExcep {
        return DoubleModLong(VbsDataConvert.StringToDouble(s), l, ht);
    }

    private static HalcType StringModSingle(String s, double d, HalcType ht) throws HalcExcep {
        return DoubleModSingle(VbsDataConvert.StringToDouble(s), d, ht);
    }

    public static HalcType mod(double d1, double d2, HalcType ht) throws HalcExcep {
        // Forwards directly, so the result is tagged 4 even when both doubles hold whole numbers.
        return DoubleModDouble(d1, d2, ht);
    }

    public static HalcType mod(double d, String s, HalcType ht) throws HalcExcep {
        return DoubleModString(d, s, ht);
    }

    /**
     * Tags 2, 3 and 4 all use DoubleModLong here, giving tag 4 even for small integer divisors.
     * Tags 5 to 7 all go through DoubleToLong, unlike HalcTypeModInt, which sends tag 5 through
     * FloatToLong.
     */
    public static HalcType mod(double d, HalcType ht1, HalcType ht2) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht1)) {
            case 0:
                return DoubleModDouble(d, 0.0D, ht2);
            case 1:
                // A zero flag raises error 11 before d is converted; a nonzero flag becomes -1 and
                // gives 0.
                return DoubleModLong(d, ht1.l != 0 ? -1 : 0, ht2);
            case 2:
            case 3:
            case 4:
                return DoubleModLong(d, ht1.l, ht2);
            case 7:
            case 6:
            case 5:
                return DoubleModDouble(d, ht1.d, ht2);
            case 8:
                return DoubleModDouble(d, DataOpt.getVBDate(ht1.l), ht2);
            case 9:
                return DoubleModString(d, (String) ht1.obj, ht2);
            case 11:
                ht2.type = 11;
                return ht2;
        }
        // Only tags not matched above reach this point, because every matched case returns.
        HalcType ht = PublicOpt.getDeft(ht1);
        if (ht.type == 32)
            throw new HalcExcep(438, null, null);
        return mod(d, ht, ht2);
    }

    public static HalcType mod(double d, boolean b, HalcType ht) throws HalcExcep {
        // true gives divisor -1, so the result is 0 whatever d is; false raises error 11 before d
        // is converted.
        return DoubleModLong(d, b ? -1L : 0L, ht);
    }

    public static HalcType mod(int i1, int i2, HalcType ht) throws HalcExcep {
        // Both ints widen to long, so Integer.MIN_VALUE mod -1 yields 0 tagged 3 with no overflow.
        return IntModInt(i1, i2, ht);
    }

    public static HalcType mod(int i, String s, HalcType ht) throws HalcExcep {
        // An int dividend with a string divisor shares LongModString and its tag 4, unlike
        // mod(int, int), which gives tag 3.
        return LongModString(i, s, ht);
    }

    public static HalcType mod(int i, HalcType ht1, HalcType ht2) throws HalcExcep {
        return IntModHalcType(i, ht1, ht2);
    }

    public static HalcType mod(int i, boolean b, HalcType ht) throws HalcExcep {
        // A false divisor raises error 11, and a true divisor gives 0 tagged 3.
        return IntModInt(i, b ? -1 : 0, ht);
    }

    public static HalcType mod(long l1, long l2, HalcType ht) throws HalcExcep {
        return LongModLong(l1, l2, ht);
    }

    public static HalcType mod(long l, String s, HalcType ht) throws HalcExcep {
        return LongModString(l, s, ht);
    }

    /**
     * Same routing as mod(double, HalcType), except that the long dividend is used without
     * conversion.
     */
    public static HalcType mod(long l, HalcType ht1, HalcType ht2) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht1)) {
            case 0:
                // The divisor is fixed at 0, so this branch always raises error 11.
                return LongModLong(l, 0L, ht2);
            case 1:
                return LongModLong(l, ht1.l != 0 ? -1 : 0, ht2);
            case 2:
            case 3:
            case 4:
                return LongModLong(l, ht1.l, ht2);
            case 5:
                // Tag 5 goes through FloatToLong here, while tags 6 and 7 use DoubleToLong.
                return LongModSingle(l, ht1.d, ht2);
            case 7:
            case 6:
                return LongModDouble(l, ht1.d, ht2);
            case 8:
                return LongModDouble(l, DataOpt.getVBDate(ht1.l), ht2);
            case 9:
                return LongModString(l, (String) ht1.obj, ht2);
            case 11:
                ht2.type = 11;
                return ht2;
        }
        HalcType ht = PublicOpt.getDeft(ht1);
        if (ht.type == 32)
            throw new HalcExcep(438, null, null);
        return mod(l, ht, ht2);
    }

    public static HalcType mod(long l, boolean b, HalcType ht) throws HalcExcep {
        // true always yields 0, and false always raises error 11.
        return LongModLong(l, b ? -1L : 0L, ht);
    }

    public static HalcType mod(String s, double d, HalcType ht) throws HalcExcep {
        return StringModDouble(s, d, ht);
    }

    public static HalcType mod(String s, int i, HalcType ht) throws HalcExcep {
        // The int widens to long, and the result is tagged 4 like the long overload below.
        return StringModLong(s, i, ht);
    }

    public static HalcType mod(String s, long l, HalcType ht) throws HalcExcep {
        return StringModLong(s, l, ht);
    }

    public static HalcType mod(String s1, String s2, HalcType ht) throws HalcExcep {
        // Both strings are parsed and converted before the zero test, so a zero divisor is
        // detected only after both conversions have run. For example, texts converting to 17 and 5
        // give 17 % 5 = 2 tagged 4.
        double d = 0.0D;
        d = VbsDataConvert.StringToDouble(s1);
        double d1 = VbsDataConvert.StringToDouble(s2);
        long l1 = VbsDataConvert.DoubleToLong(d);
        long l2 = VbsDataConvert.DoubleToLong(d1);
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);
        ht.type = 4;
        ht.l = l1 % l2;
        return ht;
    }

    /**
     * The string is the dividend, and every branch parses it before the divisor is checked.
     */
    public static HalcType mod(String s, HalcType ht1, HalcType ht2) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht1)) {
            case 0:
                // After s is parsed, DoubleModLong sees a zero divisor, so this branch raises
                // error 11 once the parse returns.
                return StringModLong(s, 0L, ht2);
            case 1:
                return StringModLong(s, ht1.l != 0 ? -1 : 0, ht2);
            case 2:
            case 3:
            case 4:
                return StringModLong(s, ht1.l, ht2);
            case 5:
            case 6:
            case 7:
                return StringModDouble(s, ht1.d, ht2);
            case 8:
                return StringModDouble(s, DataOpt.getVBDate(ht1.l), ht2);
            case 9:
                // Two strings reuse mod(String, String), so both operands are parsed.
                return mod(s, (String) ht1.obj, ht2);
            case 11:
                ht2.type = 11;
                return ht2;
        }
        HalcType ht = PublicOpt.getDeft(ht1);
        if (ht.type == 32)
            throw new HalcExcep(438, null, null);
        return mod(s, ht, ht2);
    }

    public static HalcType mod(String s, boolean b, HalcType ht) throws HalcExcep {
        // A false flag raises error 11 after s is parsed; a true flag makes the result 0.
        return StringModLong(s, b ? -1L : 0L, ht);
    }

    /**
     * Integer-like tags 2 to 4 keep their long payload as the dividend through LongModDouble, and
     * tags 5 to 7 all go through DoubleToLong.
     */
    public static HalcType mod(HalcType ht1, double d, HalcType ht2) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht1)) {
            case 0:
                return DoubleModDouble(0.0D, d, ht2);
            case 1:
                // The flag becomes -1 or 0 as the dividend, so a false flag gives 0 for any
                // nonzero converted divisor.
                return LongModDouble((ht1.l != 0) ? -1L : 0L, d, ht2);
            case 2:
            case 3:
            case 4:
                return LongModDouble(ht1.l, d, ht2);
            case 5:
            case 6:
            case 7:
                return DoubleModDouble(ht1.d, d, ht2);
            case 8:
                return DoubleModDouble(DataOpt.getVBDate(ht1.l), d, ht2);
            case 9:
                return StringModDouble((String) ht1.obj, d, ht2);
            case 11:
                ht2.type = 11;
                return ht2;
        }
        HalcType ht = PublicOpt.getDeft(ht1);
        if (ht.type == 32)
            throw new HalcExcep(438, null, null);
        return mod(ht, d, ht2);
    }

    public static HalcType mod(HalcType ht, int i, HalcType ht2) throws HalcExcep {
        // int widens to long, and HalcTypeModInt applies its own tag routing.
        return HalcTypeModInt(ht, i, ht2);
    }

    /**
     * Differs from HalcTypeModInt in sending tags 2 and 3 through LongModLong, which tags the
     * result 4. A tag-0 dividend still goes through IntModInt and gives 0 tagged 3.
     */
    public static HalcType mod(HalcType ht1, long l, HalcType ht2) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht1)) {
            case 0:
                return IntModInt(0, l, ht2);
            case 1:
                return LongModLong((ht1.l != 0) ? -1L : 0L, l, ht2);
            case 2:
            case 3:
            case 4:
                return LongModLong(ht1.l, l, ht2);
            case 5:
                return SingleModLong(ht1.d, l, ht2);
            case 7:
            case 6:
                return DoubleModLong(ht1.d, l, ht2);
            case 8:
                return DoubleModLong(DataOpt.getVBDate(ht1.l), l, ht2);
            case 9:
                return StringModLong((String) ht1.obj, l, ht2);
            case 11:
                ht2.type = 11;
                return ht2;
        }
        HalcType ht = PublicOpt.getDeft(ht1);
        if (ht.type == 32)
            throw new HalcExcep(438, null, null);
        return mod(ht, l, ht2);
    }

    /**
     * A tag-0 dividend is 0, so the result is 0 tagged 4 whenever the parsed divisor converts to a
     * nonzero long.
     */
    public static HalcType mod(HalcType ht1, String s, HalcType ht2) throws HalcExcep {
        switch (PublicOpt.getTrueType(ht1)) {
            case 0:
                return LongModString(0L, s, ht2);
            case 1:
                return LongModString((ht1.l != 0) ? -1L : 0L, s, ht2);
            case 2:
            case 3:
            case 4:
                return LongModString(ht1.l, s, ht2);
            case 5:
            case 6:
            case 7:
                return DoubleModString(ht1.d, s, ht2);
            case 8:
                return DoubleModString(DataOpt.getVBDate(ht1.l), s, ht2);
            case 9:
                // Two strings reuse mod(String, String).
                return mod((String) ht1.obj, s, ht2);
            case 11:
                ht2.type = 11;
                return ht2;
        }
        HalcType ht = PublicOpt.getDeft(ht1);
        if (ht.type == 32)
            throw new HalcExcep(438, null, null);
        return mod(ht, s, ht2);
    }

    /**
     * Opttable.getTableIndex folds both tags into one index, so a single switch decides the whole
     * pairing. Case labels fall in blocks of fifteen: each block fixes how ht1 is read, and within
     * a block ht2 is read in the same order as in the one-operand switches above.
     */
    public static HalcType mod(HalcType ht1, HalcType ht2, HalcType ret) throws HalcExcep {
        // dispatch on the pair of operand types; unknown pairs fall back to default values
        switch (Opttable.getTableIndex(ht1, ht2)) {
            case 1:
                new HalcExcep(11, "Division by zero", null);
            // Labels 2 to 10 read ht1 as a zero dividend, so each of them gives 0 or raises error
            // 11 on a zero converted divisor.
            case 2:
                return IntModInt(0, ht2.l != 0 ? -1 : 0, ret);
            case 3:
            case 4:
                return IntModInt(0, ht2.l, ret);
            case 5:
                return LongModLong(0L, ht2.l, ret);
            case 6:
                return LongModSingle(0L, ht2.d, ret);
            case 7:
            case 8:
                return LongModDouble(0L, ht2.d, ret);
            case 9:
                return LongModDouble(0L, DataOpt.getVBDate(ht2.l), ret);
            case 10:
                return LongModString(0L, (String) ht2.obj, ret);
            // Label 12 and the run from 166 to 180 return only the tag-11 marker. The label eleven
            // past each block start (27, 42, up to 147) does the same.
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
                ret.type = 11;
                return ret;
            case 16:
                // Labels 16 to 27 read ht1.l as a -1/0 flag. Label 16 pairs that flag with a zero
                // divisor and so always raises error 11.
                return IntModInt(ht1.l != 0 ? -1 : 0, 0, ret);
            case 17:
                // Both operands are flags, so the divisor is -1 or 0 and the result is either 0 or
                // error 11.
                return IntModInt(ht1.l != 0 ? -1 : 0, ht2.l != 0 ? -1 : 0, ret);
            case 18:
                return IntModInt(ht1.l != 0 ? -1 : 0, ht2.l, ret);
            case 19:
                return IntModInt(ht1.l != 0 ? -1 : 0, ht2.l, ret);
            case 20:
                return LongModLong(ht1.l != 0 ? -1 : 0, ht2.l, ret);
            case 21:
                return LongModSingle(ht1.l != 0 ? -1 : 0, ht2.d, ret);
            case 22:
                return LongModDouble((ht1.l != 0) ? -1 : 0, ht2.d, ret);
            case 23:
                return LongModDouble((ht1.l != 0) ? -1 : 0, ht2.d, ret);
            case 24:
                return LongModDouble((ht1.l != 0) ? -1 : 0, DataOpt.getVBDate(ht2.l), ret);
            case 25:
                return LongModString((ht1.l != 0) ? -1 : 0, (String) ht2.obj, ret);
            case 27:
                ret.type = 11;
                return ret;
            case 31:
                // The block from 31 to 42 uses ht1.l as the dividend. Label 31 always raises error
                // 11 because its divisor is fixed at 0.
                return IntModInt(ht1.l, 0, ret);
            case 32:
                return IntModInt(ht1.l, (ht2.l != 0) ? -1 : 0, ret);
            case 33:
                // Only this label keeps tag 2; its neighbours use IntModInt and give tag 3.
                return ByteModByte(ht1.l, ht2.l, ret);
            case 34:
                return IntModInt(ht1.l, ht2.l, ret);
            case 35:
                return LongModLong(ht1.l, ht2.l, ret);
            case 36:
                return LongModSingle(ht1.l, ht2.d, ret);
            case 37:
                return LongModDouble(ht1.l, ht2.d, ret);
            case 38:
                return LongModDouble(ht1.l, ht2.d, ret);
            case 39:
                return LongModDouble(ht1.l, DataOpt.getVBDate(ht2.l), ret);
            case 40:
                return LongModString(ht1.l, (String) ht2.obj, ret);
            case 42:
                ret.type = 11;
                return ret;
            case 46:
                // The block from 46 to 57 repeats the arithmetic of 31 to 42, but label 48 goes
                // through IntModInt, so its result is tagged 3.
                return IntModInt(ht1.l, 0, ret);
            case 47:
                return IntModInt(ht1.l, (ht2.l != 0) ? -1 : 0, ret);
            case 48:
                return IntModInt(ht1.l, ht2.l, ret);
            case 49:
                return IntModInt(ht1.l, ht2.l, ret);
            case 50:
                return LongModLong(ht1.l, ht2.l, ret);
            case 51:
                return LongModSingle(ht1.l, ht2.d, ret);
            case 52:
                return LongModDouble(ht1.l, ht2.d, ret);
            case 53:
                return LongModDouble(ht1.l, ht2.d, ret);
            case 54:
                return LongModDouble(ht1.l, DataOpt.getVBDate(ht2.l), ret);
            case 55:
                return LongModString(ht1.l, (String) ht2.obj, ret);
            case 57:
                ret.type = 11;
                return ret;
            case 61:
                // The block from 61 to 72 sends every integer divisor through LongModLong, so all
                // its numeric results are tagged 4. Label 61 always raises error 11.
                return LongModLong(ht1.l, 0L, ret);
            case 62:
                return LongModLong(ht1.l, (ht2.l != 0) ? -1 : 0, ret);
            case 63:
                return LongModLong(ht1.l, ht2.l, ret);
            case 64:
                return LongModLong(ht1.l, ht2.l, ret);
            case 65:
                return LongModLong(ht1.l, ht2.l, ret);
            case 66:
                return LongModSingle(ht1.l, ht2.d, ret);
            case 67:
                return LongModDouble(ht1.l, ht2.d, ret);
            case 68:
                return LongModDouble(ht1.l, ht2.d, ret);
            case 69:
                return LongModDouble(ht1.l, DataOpt.getVBDate(ht2.l), ret);
            case 70:
                return LongModString(ht1.l, (String) ht2.obj, ret);
            case 72:
                ret.type = 11;
                return ret;
            case 76:
                // The block from 76 to 87 reads ht1.d through FloatToLong. Label 76 raises error
                // 11 before any conversion, because SingleModLong tests the zero divisor first.
                return SingleModLong(ht1.d, 0L, ret);
            case 77:
                return SingleModLong(ht1.d, (ht2.l != 0) ? -1 : 0, ret);
            case 78:
                return SingleModLong(ht1.d, ht2.l, ret);
            case 79:
                return SingleModLong(ht1.d, ht2.l, ret);
            case 80:
                return SingleModLong(ht1.d, ht2.l, ret);
            case 81:
                return SingleModSingle(ht1.d, ht2.d, ret);
            case 82:
                return SingleModDouble(ht1.d, ht2.d, ret);
            case 83:
                return SingleModDouble(ht1.d, ht2.d, ret);
            case 84:
                // The date payload in ht2.l goes through getVBDate before the helper converts it
                // again to long.
                return SingleModDouble(ht1.d, DataOpt.getVBDate(ht2.l), ret);
            case 85:
                return SingleModString(ht1.d, (String) ht2.obj, ret);
            case 87:
                ret.type = 11;
                return ret;
            case 91:
                // The blocks from 91 to 102 and from 106 to 117 do the same arithmetic, reading
                // ht1.d through DoubleToLong; their first labels always raise error 11.
                return DoubleModLong(ht1.d, 0L, ret);
            case 92:
                return DoubleModLong(ht1.d, (ht2.l != 0) ? -1 : 0, ret);
            case 93:
                return DoubleModLong(ht1.d, ht2.l, ret);
            case 94:
                return DoubleModLong(ht1.d, ht2.l, ret);
            case 95:
                return DoubleModLong(ht1.d, ht2.l, ret);
            case 96:
                return DoubleModSingle(ht1.d, ht2.d, ret);
            case 97:
                return DoubleModDouble(ht1.d, ht2.d, ret);
            case 98:
                return DoubleModDouble(ht1.d, ht2.d, ret);
            case 99:
                return DoubleModDouble(ht1.d, DataOpt.getVBDate(ht2.l), ret);
            case 100:
                return DoubleModString(ht1.d, (String) ht2.obj, ret);
            case 102:
                ret.type = 11;
                return ret;
            case 106:
                return DoubleModLong(ht1.d, 0L, ret);
            case 107:
                return DoubleModLong(ht1.d, (ht2.l != 0) ? -1 : 0, ret);
            case 108:
                return DoubleModLong(ht1.d, ht2.l, ret);
            case 109:
                return DoubleModLong(ht1.d, ht2.l, ret);
            case 110:
                return DoubleModLong(ht1.d, ht2.l, ret);
            case 111:
                return DoubleModSingle(ht1.d, ht2.d, ret);
            case 112:
                return DoubleModDouble(ht1.d, ht2.d, ret);
            case 113:
                return DoubleModDouble(ht1.d, ht2.d, ret);
            case 114:
                return DoubleModDouble(ht1.d, DataOpt.getVBDate(ht2.l), ret);
            case 115:
                return DoubleModString(ht1.d, (String) ht2.obj, ret);
            case 117:
                ret.type = 11;
                return ret;
            case 121:
                // The divisor here is 0, so label 121 raises error 11 before the dividend is
                // converted.
                return DoubleModLong(ht1.d, 0L, ret);
            case 122:
                // From label 122 on, this block reads the dividend from ht1.l through getVBDate.
                return DoubleModLong(DataOpt.getVBDate(ht1.l), (ht2.l != 0) ? -1 : 0, ret);
            case 123:
                return DoubleModLong(DataOpt.getVBDate(ht1.l), ht2.l, ret);
            case 124:
                return DoubleModLong(DataOpt.getVBDate(ht1.l), ht2.l, ret);
            case 125:
                return DoubleModLong(DataOpt.getVBDate(ht1.l), ht2.l, ret);
            case 126:
                return DoubleModSingle(DataOpt.getVBDate(ht1.l), ht2.d, ret);
            case 127:
                return DoubleModDouble(DataOpt.getVBDate(ht1.l), ht2.d, ret);
            case 128:
                return DoubleModDouble(DataOpt.getVBDate(ht1.l), ht2.d, ret);
            case 129:
                return DoubleModDouble(DataOpt.getVBDate(ht1.l), DataOpt.getVBDate(ht2.l), ret);
            case 130:
                return DoubleModString(DataOpt.getVBDate(ht1.l), (String) ht2.obj, ret);
            case 132:
                ret.type = 11;
                return ret;
            case 136:
                // The block from 136 to 147 parses ht1.obj as the dividend. Label 136 raises error
                // 11 once the parse returns, because its divisor is 0.
                return StringModLong((String) ht1.obj, 0L, ret);
            case 137:
                return StringModLong((String) ht1.obj, (ht2.l != 0) ? -1 : 0, ret);
            case 138:
                return StringModLong((String) ht1.obj, ht2.l, ret);
            case 139:
                return StringModLong((String) ht1.obj, ht2.l, ret);
            case 140:
                return StringModLong((String) ht1.obj, ht2.l, ret);
            case 141:
                return StringModSingle((String) ht1.obj, ht2.d, ret);
            case 142:
                return StringModDouble((String) ht1.obj, ht2.d, ret);
            case 143:
                return StringModDouble((String) ht1.obj, ht2.d, ret);
            case 144:
                return StringModDouble((String) ht1.obj, DataOpt.getVBDate(ht2.l), ret);
            case 145:
                // Both payloads are strings and go through mod(String, String).
                return mod((String) ht1.obj, (String) ht2.obj, ret);
            case 147:
                ret.type = 11;
                return ret;
            default:
        }
        // Both operands are resolved even when only one of them needs it. If either comes back
        // tagged 32 the method raises 438 instead of recursing.
        HalcType ncl1 = PublicOpt.getDeft(ht1);
        HalcType ncl2 = PublicOpt.getDeft(ht2);
        if (ncl1.type != 32 && ncl2.type != 32) {
            return mod(ncl1, ncl2, ret);
        }
        throw new HalcExcep(438, null, null);
    }

    public static HalcType mod(HalcType ht, boolean b, HalcType ret) throws HalcExcep {
        // A false flag makes HalcTypeModInt raise error 11 once a numeric tag is reached; a true
        // flag gives 0 there.
        return HalcTypeModInt(ht, b ? -1 : 0, ret);
    }

    public static HalcType mod(boolean b, double d, HalcType ht) throws HalcExcep {
        // true becomes a -1 dividend and false a 0 dividend. With false the result is 0 whenever
        // the converted divisor is nonzero.
        return LongModDouble(b ? -1L : 0L, d, ht);
    }

    public static HalcType mod(boolean b, int i, HalcType ht) throws HalcExcep {
        // For example, true mod 5 gives -1 % 5 = -1 tagged 3, and true mod -5 also gives -1.
        return IntModInt(b ? -1L : 0L, i, ht);
    }

    public static HalcType mod(boolean b, long l, HalcType ht) throws HalcExcep {
        return LongModLong(b ? -1L : 0L, l, ht);
    }

    public static HalcType mod(boolean b, String s, HalcType ht) throws HalcExcep {
        return LongModString(b ? -1L : 0L, s, ht);
    }

    public static HalcType mod(boolean b, HalcType ht1, HalcType ht2) throws HalcExcep {
        // The flag is the dividend, and IntModHalcType does the routing on ht1's tag.
        return IntModHalcType(b ? -1L : 0L, ht1, ht2);
    }

    public static HalcType mod(boolean b1, boolean b2, HalcType ht) throws HalcExcep {
        // Both flags become ints and go through mod(int, int). A false b2 always raises error 11,
        // and a true b2 always gives 0 tagged 3, since -1 % -1 and 0 % -1 are both 0.
        return mod(b1 ? -1 : 0, b2 ? -1 : 0, ht);
    }
}
