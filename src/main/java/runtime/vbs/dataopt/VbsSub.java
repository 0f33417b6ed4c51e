/*
 * Computes VBScript-style differences and writes each one into the caller-supplied HalcType by
 * setting its type code and its l or d field, then returns that same object. The public sub
 * overloads cover primitives, strings, booleans and HalcType values. HalcType operands are
 * dispatched on PublicOpt.getTrueType, or on Opttable.getTableIndex when both sides are HalcType,
 * into private helpers named after the operand kinds. Booleans enter as -1 or 0, Empty as 0,
 * strings through VbsDataConvert.StringToDouble, and Null yields Null. Helpers choose the result
 * type from the range of the difference, and objects are retried on their PublicOpt.getDeft
 * default value.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/*
 * Variant type codes used below: 0 empty, 1 boolean, 2 byte, 3 integer, 4 long,
 * 5 single, 6 currency, 7 double, 8 date, 9 string, 11 null.
 * A default value of type 32 means the object has no usable default property (error 438).
 */
public class VbsSub {

    /**
     * Bounds for a Single result: helpers that may produce type 5 switch to Double (type 7) when
     * the difference lies outside this closed range.
     */
    static final double FMIN_VALUE = -3.4028234663852886E38;
    static final double FMAX_VALUE = 3.4028234663852886E38;
    /**
     * Currency results must lie strictly inside this open range, otherwise the currency helpers
     * throw error 6.
     */
    static final double CURMIN_VALUE = -9.223372036854776E14;
    static final double CURMAX_VALUE = 9.223372036854776E14;
    /**
     * A date difference strictly inside this range is kept as a date (type 8); a value at or
     * beyond either bound falls back to a plain Double (type 7).
     */
    static final double DATEMIN_VALUE = -657435.0;
    static final double DATEMAX_VALUE = 2958466.0;

    /**
     * Byte minus byte: a negative difference cannot stay a byte and raises error 6, e.g. 10 - 20 =
     * -10 throws; a difference above 255 is relabeled Integer, and in both accepted cases the
     * value goes to l.
     */
    private static HalcType ByteSubByte(long p1, long p2, HalcType result) throws HalcExcep {
        long p3 = p1 - p2;
        if (p3 < 0L) {
            throw new HalcExcep(6, "Overflow", null);
        }
        if (p3 > 255L) {
            result.type = 3;
        } else {
            result.type = 2;
        }
        result.l = p3;
        return result;
    }

    /**
     * The difference is checked against the open currency range before it is stored in d as type
     * 6; because the test is negated, a NaN difference also fails it and throws error 6.
     */
    private static HalcType CurrencySubDouble(double p1, double p2, HalcType result) throws HalcExcep {
        double p3 = p1 - p2;
        if (!(p3 > CURMIN_VALUE && p3 < CURMAX_VALUE)) {
            throw new HalcExcep(6, "Overflow", null);
        }
        result.type = 6;
        result.d = p3;

        return result;
    }

    /**
     * Same check as CurrencySubDouble with a whole-number right operand, which widens to double
     * before the subtraction.
     */
    private static HalcType CurrencySubLong(double d, long l, HalcType result) throws HalcExcep {
        double p3 = d - l;
        if (!(p3 > CURMIN_VALUE && p3 < CURMAX_VALUE)) {
            throw new HalcExcep(6, "Overflow", null);
        } else {
            result.type = 6;
            result.d = p3;
        }
        return result;
    }

    /**
     * The left operand is a stored date value (callers pass the HalcType l field), converted with
     * DataOpt.getVBDate before the right operand is taken away. An in-range result is converted
     * back with DataOpt.toJavaDate and kept in l as a date; otherwise it stays a Double in d, e.g.
     * a difference of 3000000.0 exceeds DATEMAX_VALUE and is returned as type 7.
     */
    private static HalcType DateSubDouble(double d1, double d, HalcType result) throws HalcExcep {
        double date = DataOpt.getVBDate(d1) - d;
        if (!(date > DATEMIN_VALUE && date < DATEMAX_VALUE)) {
            result.type = 7;
            result.d = date;
        } else {
            result.type = 8;
            result.l = (long) DataOpt.toJavaDate(date);
        }

        return result;
    }

    /**
     * Same date-or-double rule as DateSubDouble, with a whole-number right operand.
     */
    private static HalcType DateSubLong(double d, long l, HalcType result) throws HalcExcep {
        double date = DataOpt.getVBDate(d) - l;
        if (!(date > DATEMIN_VALUE && date < DATEMAX_VALUE)) {
            result.type = 7;
            result.d = date;
        } else {
            result.type = 8;
            result.l = (long) DataOpt.toJavaDate(date);
        }
        return result;
    }

    /**
     * The string is parsed with VbsDataConvert.StringToDouble, and the date rule of DateSubDouble
     * then applies to the parsed number.
     */
    private static HalcType DateSubString(double d1, String s, HalcType result) throws HalcExcep {
        double d2 = VbsDataConvert.StringToDouble(s);
        return DateSubDouble(d1, d2, result);
    }

    /**
     * Mirror of CurrencySubDouble with the currency on the right: the result is Currency, subject
     * to the same open-range overflow check.
     */
    private static HalcType DoubleSubCurrency(double p1, double p2, HalcType result) throws HalcExcep {
        double p3 = p1 - p2;
        if (!(p3 > CURMIN_VALUE && p3 < CURMAX_VALUE)) {
            throw new HalcExcep(6, "Overflow", null);
        }
        result.type = 6;
        result.d = p3;

        return result;
    }

    /**
     * Here the right operand is the stored date, converted with getVBDate, and it is subtracted
     * from a plain number; the result follows the same date-or-double range rule as DateSubDouble.
     */
    private static HalcType DoubleSubDate(double d1, double d, HalcType result) throws HalcExcep {
        double date = d1 - DataOpt.getVBDate(d);
        if (!(date > DATEMIN_VALUE && date < DATEMAX_VALUE)) {
            result.type = 7;
            result.d = date;
        } else {
            result.type = 8;
            result.l = (long) DataOpt.toJavaDate(date);
        }

        return result;
    }

    /**
     * Double minus double has no range check: infinities and NaN are stored as they are, and the
     * type is 7.
     */
    private static HalcType DoubleSubDouble(double d1, double d, HalcType result) {
        double p3 = d1 - d;
        result.type = 7;
        result.d = p3;

        return result;
    }

    /**
     * Same as DoubleSubDouble; the long widens to double and the result is always type 7.
     */
    private static HalcType DoubleSubLong(double d, long l, HalcType result) {
        double p3 = d - l;
        result.type = 7;
        result.d = p3;

        return result;
    }

    private static HalcType DoubleSubString(double d, String s, HalcType result) throws HalcExcep {
        double d2 = VbsDataConvert.StringToDouble(s);
        return DoubleSubDouble(d, d2, result);
    }

    /**
     * Subtracts a whole number from a variant. Booleans become -1 for true and 0 for false, byte
     * and integer go through the Integer rule of IntSubInt, long through the Long rule, and
     * floating kinds keep their own widening rules. For an object, its default value is fetched
     * and the subtraction is retried on it; a default of type 32 ends in error 438.
     */
    public static HalcType HalcTypeSubInt(HalcType p1, long p2, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p1);

        switch (trueType) {
            case 0:
                return IntSubInt(0L, p2, result);

            case 1:
                return IntSubInt(p1.l != 0L ? -1 : 0, p2, result);

            case 2:
            case 3:
                return IntSubInt(p1.l, p2, result);

            case 4:
                return LongSubLong(p1.l, p2, result);

            case 5:
                return SingleSubLong(p1.d, p2, result);

            case 6:
                return CurrencySubLong(p1.d, p2, result);

            case 7:
                return DoubleSubLong(p1.d, p2, result);

            case 8:
                return DateSubLong(p1.l, p2, result);

            case 9:
                return StringSubLong((String) p1.obj, p2, result);

            // Null in, Null out: only the type code is set, so l and d keep whatever the result
            // object already held.
            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp1 = PublicOpt.getDeft(p1);
                if (deftp1.type != 32) {
                    return HalcTypeSubInt(deftp1, p2, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * Mirror of HalcTypeSubInt with the variant on the right, e.g. 5 minus a Single 1.5 goes
     * through LongSubSingle and yields Single 3.5.
     */
    public static HalcType IntSubHalcType(long p1, HalcType p2, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p2);

        switch (trueType) {
            case 0:
                return IntSubInt(p1, 0L, result);

            case 1:
                return IntSubInt(p1, p2.l != 0L ? -1 : 0, result);

            case 2:
            case 3:
                return IntSubInt(p1, p2.l, result);

            case 4:
                return LongSubLong(p1, p2.l, result);

            case 5:
                return LongSubSingle(p1, p2.d, result);

            case 6:
                return LongSubCurrency(p1, p2.d, result);

            case 7:
                return LongSubDouble(p1, p2.d, result);

            case 8:
                return LongSubDate(p1, p2.l, result);

            case 9:
                return LongSubString(p1, (String) p2.obj, result);

            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp1 = PublicOpt.getDeft(p2);
                if (deftp1.type != 32) {
                    return IntSubHalcType(p1, deftp1, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * The arithmetic is done in long. The difference stays Integer (type 3) while it fits
     * -32768..32767 and is otherwise labeled Long (type 4), e.g. 32767 - (-1) = 32768 becomes type
     * 4 with l = 32768.
     */
    private static HalcType IntSubInt(long p1, long p2, HalcType result) {
        long p3 = p1 - p2;
        if (p3 < -32768 || p3 > 32767) {
            result.type = 4;
        } else {
            result.type = 3;
        }
        result.l = p3;
        return result;
    }

    /**
     * A whole number minus a currency value gives Currency, with the same open-range overflow
     * check as the other currency helpers.
     */
    private static HalcType LongSubCurrency(long p1, double p2, HalcType result) throws HalcExcep {
        double p3 = p1 - p2;
        if (!(p3 > CURMIN_VALUE && p3 < CURMAX_VALUE)) {
            throw new HalcExcep(6, "Overflow", null);
        }
        result.type = 6;
        result.d = p3;

        return result;
    }

    /**
     * Number minus date: the date operand is converted with getVBDate first, and the result
     * follows the date-or-double range rule of DateSubDouble.
     */
    private static HalcType LongSubDate(long p1, double p2, HalcType result) throws HalcExcep {
        double date = p1 - DataOpt.getVBDate(p2);
        if (!(date > DATEMIN_VALUE && date < DATEMAX_VALUE)) {
            result.type = 7;
            result.d = date;
        } else {
            result.type = 8;
            result.l = (long) DataOpt.toJavaDate(date);
        }

        return result;
    }

    /**
     * Always a Double, with no range check.
     */
    private static HalcType LongSubDouble(long p1, double p2, HalcType result) {
        double p3 = p1 - p2;
        result.type = 7;
        result.d = p3;

        return result;
    }

    /**
     * Long rule: a difference within the 32-bit signed range is a Long in l, otherwise a Double in
     * d; e.g. 2147483647 - (-1) = 2147483648 returns type 7 with d = 2147483648.0.
     */
    private static HalcType LongSubLong(long p1, long p2, HalcType result) {
        long p3 = p1 - p2;
        if (p3 < -2147483648 || p3 > 2147483647) {
            result.type = 7;
            result.d = p3;
        } else {
            result.type = 4;
            result.l = p3;
        }

        return result;
    }

    /**
     * Single rule: the full double difference is stored in d without rounding to float precision,
     * and only the type code depends on whether it lies within FMIN_VALUE..FMAX_VALUE.
     */
    private static HalcType LongSubSingle(long l, double d, HalcType result) {
        double p3 = l - d;
        if (p3 > FMAX_VALUE || p3 < FMIN_VALUE) {
            result.type = 7;
        } else {
            result.type = 5;
        }
        result.d = p3;
        return result;
    }

    /**
     * The parsed string counts as a whole number when it has no fractional part and lies strictly
     * inside the long range. So "12" makes 20 - "12" return Long 8, while "1.5" sends 20 - "1.5"
     * down the double path to 18.5. NaN fails these comparisons and also takes the double path.
     */
    private static HalcType LongSubString(long l, String s, HalcType result) throws HalcExcep {
        double d = VbsDataConvert.StringToDouble(s);
        if (d < Long.MAX_VALUE && d > Long.MIN_VALUE && d - (long) d == 0) {
            return LongSubLong(l, (long) d, result);
        }
        return LongSubDouble(l, d, result);
    }

    /**
     * Same Single rule as LongSubSingle, with the whole number on the right.
     */
    private static HalcType SingleSubLong(double p1, long p2, HalcType result) {
        double p3 = p1 - p2;
        if (p3 > FMAX_VALUE || p3 < FMIN_VALUE) {
            result.type = 7;
        } else {
            result.type = 5;
        }
        result.d = p3;
        return result;
    }

    /**
     * Reached only when both table types are Single; mixing Single with Currency or Double goes to
     * other helpers.
     */
    private static HalcType SingleSubSingle(double p1, double p2, HalcType result) {
        double p3 = p1 - p2;
        if (p3 > FMAX_VALUE || p3 < FMIN_VALUE) {
            result.type = 7;
        } else {
            result.type = 5;
        }
        result.d = p3;
        return result;
    }

    /**
     * String minus date: the parsed string takes the number role of DoubleSubDate.
     */
    private static HalcType StringSubDate(String s, double d1, HalcType result) throws HalcExcep {
        double d = VbsDataConvert.StringToDouble(s);
        return DoubleSubDate(d, d1, result);
    }

    /**
     * String minus a floating value is always a Double, because DoubleSubDouble never narrows.
     */
    private static HalcType StringSubDouble(String s, double d1, HalcType result) throws HalcExcep {
        double d = VbsDataConvert.StringToDouble(s);
        return DoubleSubDouble(d, d1, result);
    }

    /**
     * Counterpart of LongSubString with the string on the left: an integral parse result goes
     * through the Long rule, and anything else stays a Double.
     */
    private static HalcType StringSubLong(String s, long l, HalcType result) throws HalcExcep {
        double d = VbsDataConvert.StringToDouble(s);
        if (d < Long.MAX_VALUE && d > Long.MIN_VALUE && d - (long) d == 0) {
            return LongSubLong((long) d, l, result);
        }
        return DoubleSubLong(d, l, result);
    }

    /**
     * The overloads with primitive operands convert booleans to -1 or 0 and forward to the helper
     * that matches the operand kinds.
     */
    public static HalcType sub(double d1, double d2, HalcType result) throws HalcExcep {
        return DoubleSubDouble(d1, d2, result);
    }


    public static HalcType sub(double d1, String s, HalcType result) throws HalcExcep {
        return DoubleSubString(d1, s, result);
    }

    /**
     * Double minus variant: Single and Double operands both give a Double, a Currency operand
     * gives Currency, and a date operand goes through DoubleSubDate.
     */
    public static HalcType sub(double d1, HalcType p2, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p2);
        switch (trueType) {

            case 0:
                return DoubleSubDouble(d1, 0.0, result);

            case 1:
                return DoubleSubLong(d1, p2.l != 0L ? -1 : 0, result);

            case 2:
            case 3:
            case 4:
                return DoubleSubLong(d1, p2.l, result);

            case 5:
            case 7:
                return DoubleSubDouble(d1, p2.d, result);

            case 6:
                return DoubleSubCurrency(d1, p2.d, result);

            case 8:
                return DoubleSubDate(d1, p2.l, result);

            case 9:
                return DoubleSubString(d1, (String) p2.obj, result);

            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp2 = PublicOpt.getDeft(p2);
                if (deftp2.type != 32) {
                    return sub(d1, deftp2, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * A boolean counts as a whole number here: true subtracts -1, so 2.5 - True = 3.5.
     */
    public static HalcType sub(double d, boolean b, HalcType result) throws HalcExcep {
        return DoubleSubLong(d, b ? -1 : 0, result);
    }

    /**
     * Two int operands use the Integer rule, so the result may come back widened to Long.
     */
    public static HalcType sub(int i1, int i2, HalcType result) throws HalcExcep {
        return IntSubInt(i1, i2, result);
    }

    public static HalcType sub(int i, String s, HalcType result) throws HalcExcep {
        return LongSubString(i, s, result);
    }

    public static HalcType sub(int i, HalcType h2, HalcType result) throws HalcExcep {
        return IntSubHalcType(i, h2, result);
    }

    /**
     * E.g. 0 - True = 0 - (-1) = Integer 1.
     */
    public static HalcType sub(int i, boolean b, HalcType result) throws HalcExcep {
        return IntSubInt(i, b ? -1 : 0, result);
    }

    public static HalcType sub(long l1, long l2, HalcType result) throws HalcExcep {
        return LongSubLong(l1, l2, result);
    }

    public static HalcType sub(long l, String s, HalcType result) throws HalcExcep {
        return LongSubString(l, s, result);
    }

    /**
     * Long minus variant: Empty, Boolean, Byte, Integer and Long all go through LongSubLong, so
     * for these the result is Long or Double, never Integer.
     */
    public static HalcType sub(long l, HalcType p2, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p2);

        switch (trueType) {

            case 0:
                return LongSubLong(l, 0L, result);

            case 1:
                return LongSubLong(l, p2.l != 0L ? -1 : 0, result);

            case 2:
            case 3:
            case 4:
                return LongSubLong(l, p2.l, result);

            case 5:
                return LongSubSingle(l, p2.d, result);

            case 6:
                return LongSubCurrency(l, p2.d, result);

            case 7:
                return LongSubDouble(l, p2.d, result);

            case 8:
                return LongSubDate(l, p2.l, result);

            case 9:
                return LongSubString(l, (String) p2.obj, result);

            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp1 = PublicOpt.getDeft(p2);
                if (deftp1.type != 32) {
                    return sub(l, deftp1, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    public static HalcType sub(long l, boolean b, HalcType result) throws HalcExcep {
        return LongSubLong(l, b ? -1 : 0, result);
    }

    public static HalcType sub(String s, double d, HalcType result) throws HalcExcep {
        return StringSubDouble(s, d, result);
    }

    public static HalcType sub(String s, int i, HalcType result) throws HalcExcep {
        return StringSubLong(s, i, result);
    }

    public static HalcType sub(String s, long l, HalcType result) throws HalcExcep {
        return StringSubLong(s, l, result);
    }


    /**
     * Both strings are parsed and the difference is always a Double, even when both hold whole
     * numbers, e.g. "7" - "2" gives 5.0 as type 7.
     */
    public static HalcType sub(String s1, String s2, HalcType result) throws HalcExcep {
        double d1 = 0;
        double d2 = 0;
        double p3 = VbsDataConvert.StringToDouble(s1) - VbsDataConvert.StringToDouble(s2);
        result.type = 7;
        result.d = p3;

        return result;
    }

    /**
     * String minus variant: Single, Currency and Double all go through StringSubDouble, so each of
     * these gives a Double; two strings defer to sub(String, String).
     */
    public static HalcType sub(String s, HalcType p2, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p2);

        switch (trueType) {

            case 0:
                return StringSubLong(s, 0L, result);

            case 1:
                return StringSubLong(s, p2.l != 0L ? -1 : 0, result);

            case 2:
            case 3:
            case 4:
                return StringSubLong(s, p2.l, result);

            case 5:
            case 6:
            case 7:
                return StringSubDouble(s, p2.d, result);

            case 8:
                return StringSubDate(s, p2.l, result);

            case 9:
                return sub(s, (String) p2.obj, result);

            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp1 = PublicOpt.getDeft(p2);
                if (deftp1.type != 32) {
                    return sub(s, deftp1, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    public static HalcType sub(String s, boolean b, HalcType result) throws HalcExcep {
        return StringSubLong(s, b ? -1 : 0, result);
    }


    /**
     * Variant minus double: whole-number kinds widen through LongSubDouble, Currency keeps the
     * currency range check, and a date goes through DateSubDouble with its value taken from l.
     */
    public static HalcType sub(HalcType p1, double d, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p1);

        switch (trueType) {

            case 0:
                return DoubleSubDouble(0.0, d, result);

            case 1:
                return LongSubDouble(p1.l != 0L ? -1 : 0, d, result);

            case 2:
            case 3:
            case 4:
                return LongSubDouble(p1.l, d, result);

            case 5:
            case 7:
                return DoubleSubDouble(p1.d, d, result);

            case 6:
                return CurrencySubDouble(p1.d, d, result);

            case 8:
                return DateSubDouble(p1.l, d, result);

            case 9:
                return StringSubDouble((String) p1.obj, d, result);

            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp1 = PublicOpt.getDeft(p1);
                if (deftp1.type != 32) {
                    return sub(deftp1, d, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    public static HalcType sub(HalcType p1, int i, HalcType result) throws HalcExcep {
        return HalcTypeSubInt(p1, i, result);
    }

    /**
     * An Empty left operand goes through IntSubInt, so Empty - 5 yields Integer -5, while a
     * boolean or whole-number kind goes through the Long rule.
     */
    public static HalcType sub(HalcType p1, long l, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p1);

        switch (trueType) {

            case 0:
                return IntSubInt(0L, l, result);

            case 1:
                return LongSubLong(p1.l != 0L ? -1 : 0, l, result);

            case 2:
            case 3:
            case 4:
                return LongSubLong(p1.l, l, result);

            case 5:
                return SingleSubLong(p1.d, l, result);

            case 6:
                return CurrencySubLong(p1.d, l, result);

            case 7:
                return DoubleSubLong(p1.d, l, result);

            case 8:
                return DateSubLong(p1.l, l, result);

            case 9:
                return StringSubLong((String) p1.obj, l, result);

            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp1 = PublicOpt.getDeft(p1);
                if (deftp1.type != 32) {
                    return sub(deftp1, l, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * Variant minus string: whole-number kinds use LongSubString, so an integral string keeps a
     * Long result; Single, Currency and Double parse the string and give a Double.
     */
    public static HalcType sub(HalcType p1, String s, HalcType result) throws HalcExcep {
        int trueType = PublicOpt.getTrueType(p1);

        switch (trueType) {

            case 0:
                return LongSubString(0L, s, result);

            case 1:
                return LongSubString(p1.l != 0L ? -1 : 0, s, result);

            case 2:
            case 3:
            case 4:
                return LongSubString(p1.l, s, result);

            case 5:
            case 6:
            case 7:
                return DoubleSubString(p1.d, s, result);

            case 8:
                return DateSubString(p1.l, s, result);

            case 9:
                return sub((String) p1.obj, s, result);

            case 11:
                result.type = 11;
                return result;

            default: {
                HalcType deftp1 = PublicOpt.getDeft(p1);
                if (deftp1.type != 32) {
                    return sub(deftp1, s, result);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * Both operands are variants. The pair of type codes is folded into one table index, and each
     * listed pair is routed to a helper. For example, Integer (3) minus Double (7) gives index 53
     * and goes to LongSubDouble. Byte minus Byte gives 33, the only pair that uses ByteSubByte.
     */
    public static HalcType sub(HalcType p1, HalcType p2, HalcType result) throws HalcExcep {
        // Zero value used for whichever operand is Empty in the cases below.
        long value = 0;
        // index = 15 * type(p1) + type(p2) + 1
        int tableIndex = Opttable.getTableIndex(p1, p2);

        switch (tableIndex) {

            // Empty minus Empty is 0 - 0, Integer 0.
            case 1: {
                return IntSubInt(value, value, result);
            }

            case 2: {
                return IntSubInt(value, p2.l != 0L ? -1 : 0, result);
            }

            case 3:
            case 4: {
                return IntSubInt(value, p2.l, result);
            }

            case 5: {
                return LongSubLong(value, p2.l, result);
            }
            case 6: {
                return LongSubSingle(value, p2.d, result);
            }
            case 7: {
                return LongSubCurrency(value, p2.d, result);
            }
            case 8: {
                return LongSubDouble(value, p2.d, result);
            }
            case 9: {
                return LongSubDate(value, p2.l, result);
            }
            case 10: {
                return LongSubString(value, (String) p2.obj, result);
            }

            // Indices 166..180 are Null minus any type code 0..14, and 12 is Empty minus Null; all
            // of them give Null.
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
            case 180: {
                result.type = 11;
                return result;
            }

            // Boolean left operand (indices 16..25): true becomes -1, e.g. True - True is -1 -
            // (-1) = Integer 0.
            case 16: {
                return IntSubInt(p1.l != 0L ? -1 : 0, value, result);
            }

            case 17: {
                return IntSubInt(p1.l != 0L ? -1 : 0, p2.l != 0L ? -1 : 0, result);
            }

            case 18:
            case 19: {
                return IntSubInt(p1.l != 0L ? -1 : 0, p2.l, result);
            }

            case 20: {
                return LongSubLong(p1.l != 0L ? -1 : 0, p2.l, result);
            }
            case 21: {
                return LongSubSingle(p1.l != 0L ? -1 : 0, p2.d, result);
            }
            case 22: {
                return LongSubCurrency(p1.l != 0L ? -1 : 0, p2.d, result);
            }
            case 23: {
                return LongSubDouble(p1.l != 0L ? -1 : 0, p2.d, result);
            }
            case 24: {
                return LongSubDate(p1.l != 0L ? -1 : 0, p2.l, result);
            }
            case 25: {
                int flag1 = p1.l != 0L ? -1 : 0;
                return LongSubString(flag1, (String) p2.obj, result);
            }

            // Indices 31..40 have Byte on the left and 46..55 have Integer on the left; apart from
            // Byte minus Byte, the two rows share the same helpers.
            case 31:
            case 46: {
                return IntSubInt(p1.l, value, result);
            }

            case 32:
            case 47: {
                int flag = p2.l != 0L ? -1 : 0;
                return IntSubInt(p1.l, flag, result);
            }

            case 33: {
                return ByteSubByte(p1.l, p2.l, result);
            }

            case 34:
            case 48:
            case 49: {
                return IntSubInt(p1.l, p2.l, result);
            }

            case 35:
            case 50: {
                return LongSubLong(p1.l, p2.l, result);
            }
            case 36:
            case 51: {
                return LongSubSingle(p1.l, p2.d, result);
            }
            case 37:
            case 52: {
                return LongSubCurrency(p1.l, p2.d, result);
            }
            case 38:
            case 53: {
                return LongSubDouble(p1.l, p2.d, result);
            }
            case 39:
            case 54: {
                return LongSubDate(p1.l, p2.l, result);
            }
            case 40:
            case 55: {
                return LongSubString(p1.l, (String) p2.obj, result);
            }

            // Indices 61..70 have Long on the left, so each whole-number pairing in this row goes
            // through the Long rule.
            case 61: {
                return LongSubLong(p1.l, value, result);
            }

            case 62: {
                int flag = p2.l != 0L ? -1 : 0;
                return LongSubLong(p1.l, flag, result);
            }

            case 63:
            case 64:
            case 65: {
                return LongSubLong(p1.l, p2.l, result);
            }
            case 66: {
                return LongSubSingle(p1.l, p2.d, result);
            }
            case 67: {
                return LongSubCurrency(p1.l, p2.d, result);
            }
            case 68: {
                return LongSubDouble(p1.l, p2.d, result);
            }
            case 69: {
                return LongSubDate(p1.l, p2.l, result);
            }
            case 70: {
                return LongSubString(p1.l, (String) p2.obj, result);
            }

            // Indices 76..85 have Single on the left. Only Single minus Single keeps the Single
            // rule; Currency on the right yields Currency and Double on the right yields Double.
            case 76: {
                return SingleSubLong(p1.d, value, result);
            }
            case 77: {
                int flag = p2.l != 0L ? -1 : 0;
                return SingleSubLong(p1.d, flag, result);
            }

            case 78:
            case 79:
            case 80: {
                return SingleSubLong(p1.d, p2.l, result);
            }
            case 81: {
                return SingleSubSingle(p1.d, p2.d, result);
            }
            case 82: {
                return DoubleSubCurrency(p1.d, p2.d, result);
            }
            case 83: {
                return DoubleSubDouble(p1.d, p2.d, result);
            }
            case 84: {
                return DoubleSubDate(p1.d, p2.l, result);
            }
            case 85: {
                return DoubleSubString(p1.d, (String) p2.obj, result);
            }

            // 91 is Currency minus Empty and 106 is Double minus Empty; both subtract 0 through
            // DoubleSubLong and come back as type 7.
            case 91:
            case 106: {
                return DoubleSubLong(p1.d, value, result);
            }

            // Indices 92..100 have Currency on the left. A numeric right operand keeps the
            // currency range check, while a date or string right operand leads to a non-currency
            // result.
            case 92: {
                int flag1 = p2.l != 0L ? -1 : 0;
                return CurrencySubLong(p1.d, flag1, result);
            }

            case 93:
            case 94:
            case 95: {
                return CurrencySubLong(p1.d, p2.l, result);
            }
            case 96:
            case 97:
            case 98: {
                return CurrencySubDouble(p1.d, p2.d, result);
            }
            case 99: {
                return DoubleSubDate(p1.d, p2.l, result);
            }
            case 100: {
                return DoubleSubString(p1.d, (String) p2.obj, result);
            }

            // Indices 107..115 have Double on the left; a Currency right operand still produces
            // Currency.
            case 107: {
                int flag1 = p2.l != 0L ? -1 : 0;
                return DoubleSubLong(p1.d, flag1, result);
            }

            case 108:
            case 109:
            case 110: {
                return DoubleSubLong(p1.d, p2.l, result);
            }
            case 111:
            case 113: {
                return DoubleSubDouble(p1.d, p2.d, result);
            }
            case 112: {
                return DoubleSubCurrency(p1.d, p2.d, result);
            }
            case 114: {
                return DoubleSubDate(p1.d, p2.l, result);
            }
            case 115: {
                return DoubleSubString(p1.d, (String) p2.obj, result);
            }

            // Indices 121..130 have a date on the left, with its value read from l.
            case 121: {
                return DateSubLong(p1.l, value, result);
            }

            case 122: {
                int flag1 = p2.l != 0L ? -1 : 0;
                return DateSubLong(p1.l, flag1, result);
            }

            case 123:
            case 124:
            case 125: {
                return DateSubLong(p1.l, p2.l, result);
            }
            case 126:
            case 128: {
                return DateSubDouble(p1.l, p2.d, result);
            }
            case 127: {
                return DateSubDouble(p1.l, p2.d, result);
            }
            // Date minus date: both operands are converted with getVBDate, and the plain
            // difference is returned as a Double, not as a date.
            case 129: {
                double p11 = DataOpt.getVBDate(p1.l);
                double p22 = DataOpt.getVBDate(p2.l);
                return DoubleSubDouble(p11, p22, result);
            }
            case 130: {
                return DateSubString(p1.l, (String) p2.obj, result);
            }

            // Indices 136..145 have a string on the left, which is parsed before the arithmetic.
            case 136: {
                return StringSubLong((String) p1.obj, value, result);
            }

            case 137: {
                int flag1 = p2.l != 0L ? -1 : 0;
                return StringSubLong((String) p1.obj, flag1, result);
            }

            case 138:
            case 139:
            case 140: {
                return StringSubLong((String) p1.obj, p2.l, result);
            }
            case 141:
            case 142:
            case 143: {
                return StringSubDouble((String) p1.obj, p2.d, result);
            }
            case 144: {
                return StringSubDate((String) p1.obj, p2.l, result);
            }
            case 145: {
                return sub((String) p1.obj, (String) p2.obj, result);
            }

            // Boolean through String minus Null (the Null column of each of those rows) gives
            // Null.
            case 27:
            case 42:
            case 57:
            case 72:
            case 87:
            case 102:
            case 117:
            case 132:
            case 147: {
                result.type = 11;
                return result;
            }

            // Pairs without a case above are retried on the default values of both operands; if
            // either operand has none (type 32), error 438 is raised.
            default: {
                HalcType deftp1 = PublicOpt.getDeft(p1);
                HalcType deftp2 = PublicOpt.getDeft(p2);
                if (deftp1.type == 32 || deftp2.type == 32) {
                    throw new HalcExcep(438, null, null);
                }
                return sub(deftp1, deftp2, result);
            }
        }
    }

    /**
     * A boolean right operand becomes -1 or 0 and follows HalcTypeSubInt.
     */
    public static HalcType sub(HalcType p1, boolean b, HalcType result) throws HalcExcep {
        return HalcTypeSubInt(p1, b ? -1 : 0, result);
    }


    /**
     * E.g. True - 0.5 = -1.5 as a Double.
     */
    public static HalcType sub(boolean b, double d, HalcType result) throws HalcExcep {
        return LongSubDouble(b ? -1 : 0, d, result);
    }


    public static HalcType sub(boolean b, int i, HalcType result) throws HalcExcep {
        return IntSubInt(b ? -1 : 0, i, result);
    }

    public static HalcType sub(boolean b, long l, HalcType result) throws HalcExcep {
        return LongSubLong(b ? -1 : 0, l, result);
    }

    public static HalcType sub(boolean b, String s, HalcType result) throws HalcExcep {
        return LongSubString(b ? -1 : 0, s, result);
    }

    public static HalcType sub(boolean b, HalcType lv1, HalcType result) throws HalcExcep {
        return IntSubHalcType(b ? -1 : 0, lv1, result);
    }

    /**
     * Both booleans become ints, so this resolves to sub(int, int): True - False = -1 - 0 =
     * Integer -1.
     */
    public static HalcType sub(boolean b1, boolean b2, HalcType result) throws HalcExcep {
        return sub(b1 ? -1 : 0, b2 ? -1 : 0, result);
    }
}
