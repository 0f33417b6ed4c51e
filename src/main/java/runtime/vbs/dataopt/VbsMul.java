/*
 * Implements the multiplication operator for script values held in HalcType, through public mul
 * overloads for many pairings of double, int, long, String, boolean and HalcType operands. Most
 * overloads hand off to a few private kernels (ByteMulByte, IntMulInt, LongMulLong, LongMulSingle,
 * LongMulDouble, DoubleMulDouble and the string helpers). Each kernel computes the product and
 * picks a result type code from the product's size or throws error 6. HalcType operands are first
 * classified with PublicOpt.getTrueType, or with Opttable.getTableIndex when both are HalcType;
 * booleans become -1 or 0, dates pass through DataOpt.getVBDate and strings through
 * VbsDataConvert.StringToDouble. The last argument is the caller's result holder, which is filled
 * in and returned.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * VbsMul
 *
 */
public class VbsMul {

    /**
     * ****************************** 最大值常数 *********************************
     */
    final static double FMAX_VALUE = 3.4028234663852886E+38,
                        FMIN_VALUE = -3.4028234663852886E+38,
                        CURMAX_VALUE = 9.223372036854776E14,
                        CURMIN_VALUE = -9.223372036854776E14;

    /**
     * ******************** 计算两字节符号整数的乘法*********************
     */
    private static HalcType ByteMulByte(long i, long j, HalcType halctype1) throws HalcExcep {
        // Multiplies two values taken as unsigned byte-sized operands and picks type 2 when the
        // product fits in 0..255, or type 3 when it is larger; for example 15 * 17 = 255 gives
        // type 2 while 16 * 16 = 256 gives type 3.
        long l = i * j;
// check byte size
        if (l < 0) {
            // A negative product cannot be kept in either result type, so it is reported as error
            // 6 instead of being stored.
            throw new HalcExcep(6, "Overflow", null);
        }
        if (l > 255) {
            halctype1.type = 3;
        } else {
            halctype1.type = 2;
        }
        halctype1.l = l;
        return halctype1;
    }

    /**
     * ****************************** 计算两个浮点数的乘法*********************************
     */
    private static HalcType DoubleMulDouble(double d1, double d2, HalcType halctype1) throws HalcExcep {
        // The product of two doubles is always stored as type 7; the only check is whether the
        // product has become infinite.
        double d0 = d1 * d2;
// check double size
        if (d0 == Double.NEGATIVE_INFINITY || d0 == Double.POSITIVE_INFINITY) {
            throw new HalcExcep(6, "Overflow", null);
        }
        halctype1.type = 7;
        halctype1.d = d0;
        return halctype1;

    }

    /**
     * ****************************** 一个浮点数乘一个Variant*********************************
     */
    public static HalcType DoubleMulHalcType(double d, HalcType halctype, HalcType halctype1) throws HalcExcep {
        // Dispatches on the operand's resolved type from PublicOpt.getTrueType; integer-like cases
        // go through LongMulDouble, so every numeric outcome here is type 7 or error 6.
        switch (PublicOpt.getTrueType(halctype)) {
            case 0:
                // Type 0 takes part as zero, so the result is a type 7 zero (or a signed zero for
                // a negative d).
                return DoubleMulDouble(d, 0.0d, halctype1);

            case 1:
                // Type 1 values are mapped to -1 when l is nonzero and to 0 when l is zero before
                // multiplying; so true * 2.5 gives -2.5.
                return LongMulDouble(halctype.l == 0L ? 0 : -1, d, halctype1);

            case 2:
            case 3:
            case 4:
                return LongMulDouble(halctype.l, d, halctype1);

            case 5:
            case 6:
            case 7:
                return DoubleMulDouble(d, halctype.d, halctype1);

            case 8:
                // The date's stored l is turned into a double by DataOpt.getVBDate, and that
                // double is the factor used.
                return DoubleMulDouble(d, DataOpt.getVBDate(halctype.l), halctype1);

            case 9:
                // The string is parsed by VbsDataConvert.StringToDouble, so any error that parsing
                // raises comes out of this call.
                return DoubleMulString(d, (String) halctype.obj, halctype1);

            case 11:
                // Type 11 passes through: only the type code is set, and the holder's l and d
                // fields keep whatever they held before.
                halctype1.type = 11;
                return halctype1;

            default: {
                // Any other type is retried on the value returned by PublicOpt.getDeft; a type 32
                // answer ends the recursion with error 438.
                HalcType halctype2 = PublicOpt.getDeft(halctype);
                if (halctype2.type != 32) {
                    return DoubleMulHalcType(d, halctype2, halctype1);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * ****************************** 一个浮点数乘另一个字符串*********************************
     */
    private static HalcType DoubleMulString(double d, String s, HalcType halctype) throws HalcExcep {
        // Parses the string first, so a failed parse stops before any multiplication and the
        // result holder is left untouched.
        double d1 = VbsDataConvert.StringToDouble(s);
        return DoubleMulDouble(d, d1, halctype);
    }

    /**
     * ********************************一个整数乘另一个Variant********************************
     */
    public static HalcType IntMulHalcType(long i, HalcType halctype, HalcType halctype1) throws HalcExcep {
        // Same dispatch as the long variant, but types 0 to 3 go through IntMulInt, which can
        // yield type 3; wider types move to LongMulLong, LongMulSingle or LongMulDouble.
        switch (PublicOpt.getTrueType(halctype)) {
            case 0: // Will be 0
                // Type 0 takes part as zero, so i * 0 gives a type 3 zero.
                return IntMulInt(i, 0, halctype1);

            case 1:
                return IntMulInt(i, halctype.l == 0L ? 0 : -1, halctype1);

            case 2:
            case 3:
                return IntMulInt(i, halctype.l, halctype1);

            case 4:
                // A type 4 operand is sent to LongMulLong, so the result is type 4 or, when the
                // product is outside the int range, type 7.
                return LongMulLong(i, halctype.l, halctype1);

            case 5:
                // A type 5 operand goes to LongMulSingle, which keeps type 5 while the product
                // stays within FMIN_VALUE..FMAX_VALUE.
                return LongMulSingle(i, halctype.d, halctype1);

            case 6:
            case 7:
                return LongMulDouble(i, halctype.d, halctype1);

            case 8:
                return LongMulDouble(i, DataOpt.getVBDate(halctype.l), halctype1);

            case 9:
                return LongMulString(i, (String) halctype.obj, halctype1);

            case 11:
                halctype1.type = 11;
                return halctype1;

            default: {
                HalcType halctype2 = PublicOpt.getDeft(halctype);
                if (halctype2.type != 32) {
                    // Recursion keeps the original i and re-dispatches on the value from
                    // PublicOpt.getDeft.
                    return IntMulHalcType(i, halctype2, halctype1);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * ****************************** 两个整数相乘*********************************
     */
    private static HalcType IntMulInt(long i, long j, HalcType halctype) {
        // Picks type 3 when the product fits in -32768..32767 and type 4 otherwise; for example
        // 200 * 200 = 40000 gives type 4 and 100 * 300 = 30000 gives type 3.
        long l = i * j;
// check integer size
        if (l < -32768 || l > 32767) {
            halctype.type = 4;
        } else {
            halctype.type = 3;
        }
        halctype.l = l;
        return halctype;
    }

    /**
     * ****************************** 长整数乘以一双精度数*********************************
     */
    private static HalcType LongMulDouble(long l, double d, HalcType halctype1) throws HalcExcep {

        // The long is widened to double before multiplying, so the result is always type 7 and
        // only an infinite product raises error 6.
        double d1 = l * d;
// check double size
        if (d1 == Double.NEGATIVE_INFINITY || d1 == Double.POSITIVE_INFINITY) {
            throw new HalcExcep(6, "Overflow", null);
        }

        halctype1.type = 7;
        halctype1.d = d1;
        return halctype1;
    }

    /**
     * ******************** 计算长整数和一个Variant相乘********************
     */
    public static HalcType LongMulHalcType(long l, HalcType halctype, HalcType halctype1) throws HalcExcep {
        // Unlike IntMulHalcType, types 0 to 4 all go through LongMulLong, so integer results here
        // are never narrower than type 4.
        switch (PublicOpt.getTrueType(halctype)) {
            case 0:
                return LongMulLong(l, 0L, halctype1);

            case 1:
                // Type 1 operands become -1 when l is nonzero and 0 otherwise; 7 times a nonzero
                // type 1 value gives -7 as type 4.
                return LongMulLong(l, halctype.l == 0L ? 0 : -1, halctype1);

            case 2:
            case 3:
            case 4:
                return LongMulLong(l, halctype.l, halctype1);

            case 5:
                return LongMulSingle(l, halctype.d, halctype1);

            case 6:
            case 7:
                return LongMulDouble(l, halctype.d, halctype1);

            case 8:
                return LongMulDouble(l, DataOpt.getVBDate(halctype.l), halctype1);

            case 9:
                return LongMulString(l, (String) halctype.obj, halctype1);

            case 11:
                halctype1.type = 11;
                return halctype1;

            // Unknown types are retried on the value from PublicOpt.getDeft; a type 32 answer
            // means no usable value and raises error 438.
            default: {
                HalcType halctype2 = PublicOpt.getDeft(halctype);
                if (halctype2.type != 32) {
                    return LongMulHalcType(l, halctype2, halctype1);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * ****************************** 两个长整数相乘*********************************
     */
    private static HalcType LongMulLong(long i, long j, HalcType halctype) {
        // Keeps the product as type 4 in l when it fits in the Java int range, and otherwise as
        // type 7 in d; for example 100000 * 100000 = 1e10 exceeds Integer.MAX_VALUE, so d becomes
        // 1e10.
        long l = i * j;
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            halctype.type = 7;
            // In the type 7 branch only d is written, so the holder's l keeps its earlier content.
            halctype.d = l;
        } else {
            halctype.type = 4;
            halctype.l = l;
        }
        return halctype;
    }

    /**
     * ****************************** 长整数和浮点数相乘 *********************************
     */
    private static HalcType LongMulSingle(long i, double d, HalcType halctype) {
        // No exception is thrown here: a product outside FMIN_VALUE..FMAX_VALUE is stored as type
        // 7 instead of type 5, with d holding the full double product in both cases.
        double d0 = i * d;// check single size
        if (d0 > FMAX_VALUE || d0 < FMIN_VALUE) {
            halctype.type = 7;
        } else {
            halctype.type = 5;
        }
        halctype.d = d0;
        return halctype;
    }

    /**
     * ****************************** 一个长整数乘另一个字符串 *********************************
     */
    private static HalcType LongMulString(long l, String s, HalcType halctype) throws HalcExcep {
        // The string is parsed to a double first, so the product is always type 7 or error 6 from
        // LongMulDouble.
        return LongMulDouble(l, VbsDataConvert.StringToDouble(s), halctype);
    }

    /**
     * ****************************** 两个Single相乘 *********************************
     */
    private static HalcType SingleMulSingle(double d, double d1, HalcType halctype) {
        // Same size rule as LongMulSingle: type 5 within FMIN_VALUE..FMAX_VALUE, type 7 beyond it,
        // and never an exception.
        double d2 = d * d1;
// check single size
        if (d2 > FMAX_VALUE || d2 < FMIN_VALUE) {
            halctype.type = 7;
        } else {
            halctype.type = 5;
        }
        halctype.d = d2;
        return halctype;
    }

    /**
     * ************************************两个浮点数相乘***********************************
     */
    public static HalcType mul(double d, double d1, HalcType halctype) throws HalcExcep {
        // The mul overloads below are thin entry points that pick a kernel from the static types
        // of their arguments.
        return DoubleMulDouble(d, d1, halctype);

    }

    /**
     * ****************************** 一个Double和一个字符串相乘*********************************
     */
    public static HalcType mul(double d, String s, HalcType halctype) throws HalcExcep {
        return DoubleMulString(d, s, halctype);

    }

    /**
     * ********************************一个浮点数乘一个Variant********************************
     */
    public static HalcType mul(double d, HalcType halctype, HalcType halctype1) throws HalcExcep {
        return DoubleMulHalcType(d, halctype, halctype1);
    }

    /**
     * ****************************** 一个双精度数乘一个布尔值********************************
     */
    public static HalcType mul(double d, boolean flag, HalcType halctype) throws HalcExcep {
        // A boolean becomes -1 for true and 0 for false before it is multiplied; 3.0 * true gives
        // -3.0.
        return LongMulDouble(flag ? -1 : 0, d, halctype);

    }

    /**
     * ********************************两个整数相乘********************************
     */
    public static HalcType mul(int i, int j, HalcType halctype) {
        // Two ints go through IntMulInt, so their product is typed 3 or 4 by its size rather than
        // by the input type.
        return IntMulInt(i, j, halctype);

    }

    /**
     * ****************************** 一个整数乘一个字符串********************************
     */
    public static HalcType mul(int i, String s, HalcType halctype) throws HalcExcep {
        return LongMulString(i, s, halctype);

    }

    /**
     * ********************************一个整数乘另一个Variant********************************
     */
    public static HalcType mul(int i, HalcType halctype, HalcType halctype1) throws HalcExcep {
        return IntMulHalcType(i, halctype, halctype1);

    }

    /**
     * ****************************** 一个整数乘一个布尔值********************************
     */
    public static HalcType mul(int i, boolean flag, HalcType halctype) throws HalcExcep {
        return IntMulInt(i, flag ? -1 : 0, halctype);

    }

    /**
     * ********************************两个长整数相乘********************************
     */
    public static HalcType mul(long l, long l1, HalcType halctype) throws HalcExcep {
        // Two longs may still yield a type 4 result when the product fits in the int range; for
        // example 3 * 4 gives 12 as type 4.
        return LongMulLong(l, l1, halctype);

    }

    /**
     * ****************************** 一个长整数乘另一个字符串*********************************
     */
    public static HalcType mul(long l, String s, HalcType halctype) throws HalcExcep {
        return LongMulString(l, s, halctype);

    }

    /**
     * ****************************** 一个长整数乘一个Variant*********************************
     */
    public static HalcType mul(long l, HalcType halctype, HalcType halctype1) throws HalcExcep {
        return LongMulHalcType(l, halctype, halctype1);

    }

    /**
     * ****************************** 一个长整数乘以一个布尔值********************************
     */
    public static HalcType mul(long l, boolean flag, HalcType halctype) throws HalcExcep {
        return LongMulLong(l, flag ? -1 : 0, halctype);

    }

    /**
     * ****************************** 字符串乘一个浮点数*********************************
     */
    public static HalcType mul(String s, double d, HalcType halctype) throws HalcExcep {
        // Multiplication is commutative, so the arguments are passed in swapped order to reuse
        // DoubleMulString.
        return DoubleMulString(d, s, halctype);

    }

    /**
     * ********************************* 一个字符串乘一个整数********************************
     */
    public static HalcType mul(String s, int i, HalcType halctype) throws HalcExcep {
        return LongMulString(i, s, halctype);

    }

    /**
     * ****************************** 一个字符串乘一个长整数********************************
     */
    public static HalcType mul(String s, long l, HalcType halctype) throws HalcExcep {
        return LongMulString(l, s, halctype);

    }

    /**
     * ************************************两个字符串相乘***********************************
     */
    public static HalcType mul(String s, String s1, HalcType halctype) throws HalcExcep {
        double d2 = 0.0D, d3 = 0.0D;
        // Both strings are parsed to doubles before multiplying; the product is then stored as
        // type 7, the same way DoubleMulDouble stores it.
        double d = VbsDataConvert.StringToDouble(s);
        double d1 = VbsDataConvert.StringToDouble(s1);
        double d4 = d * d1;
        // An infinite product of two parsed strings raises error 6, matching DoubleMulDouble.
        if (d4 == Double.NEGATIVE_INFINITY || d4 == Double.POSITIVE_INFINITY) {
            throw new HalcExcep(6, "Overflow", null);
        }
        halctype.type = 7;
        halctype.d = d4;
        return halctype;
    }

    /**
     * ******************************一个字符串乘一个Variant*********************************
     */
    public static HalcType mul(String s, HalcType halctype, HalcType halctype1) throws HalcExcep {
        // Dispatches on the HalcType's resolved type; every numeric case ends in LongMulString or
        // DoubleMulString, so the result is type 7 unless type 11 passes through.
        switch (PublicOpt.getTrueType(halctype)) {
            case 0:
                return LongMulString(0, s, halctype1);

            case 1:
                return LongMulString(halctype.l == 0L ? 0 : -1, s, halctype1);

            case 2:
            case 3:
            case 4:
                return LongMulString(halctype.l, s, halctype1);

            case 5:
            case 6:
            case 7:
                return DoubleMulString(halctype.d, s, halctype1);

            case 8:
                return DoubleMulString(DataOpt.getVBDate(halctype.l), s, halctype1);

            case 9:
                // A type 9 operand holds a String in obj, so both strings go to the two-string
                // overload.
                return mul(s, (String) halctype.obj, halctype1);

            case 11:
                halctype1.type = 11;
                return halctype1;

            default: {
                HalcType halctype2 = PublicOpt.getDeft(halctype);
                if (halctype2.type != 32) {
                    // Retries with the value from PublicOpt.getDeft, keeping the string on the
                    // left.
                    return mul(s, halctype2, halctype1);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * ****************************** 一个字符串乘一个布尔值*********************************
     */
    public static HalcType mul(String s, boolean flag, HalcType halctype) throws HalcExcep {
        return LongMulString(flag ? -1 : 0, s, halctype);
    }

    /**
     * ****************************** 一个Variant乘一个浮点数*********************************
     */
    public static HalcType mul(HalcType halctype, double d, HalcType halctype1) throws HalcExcep {
        return DoubleMulHalcType(d, halctype, halctype1);
    }

    /**
     * ****************************** 一个Variant乘一个整数*********************************
     */
    public static HalcType mul(HalcType halctype, int i, HalcType halctype1) throws HalcExcep {
        return IntMulHalcType(i, halctype, halctype1);
    }

    /**
     * ****************************** 一个Variant和一个长整数相乘*********************************
     */
    public static HalcType mul(HalcType halctype, long l, HalcType halctype1) throws HalcExcep {
        return LongMulHalcType(l, halctype, halctype1);
    }

    /**
     * ****************************** 一个Variant乘一个字符串*********************************
     */
    public static HalcType mul(HalcType halctype, String s, HalcType halctype1) throws HalcExcep {
        // Mirrors mul(String, HalcType, HalcType) with the operands' roles swapped; the results
        // are the same.
        switch (PublicOpt.getTrueType(halctype)) {
            case 0:
                return LongMulString(0L, s, halctype1);

            case 1:
                return LongMulString(halctype.l == 0L ? 0 : -1, s, halctype1);

            case 2:
            case 3:
            case 4:
                return LongMulString(halctype.l, s, halctype1);

            case 5:
            case 6:
            case 7:
                return DoubleMulString(halctype.d, s, halctype1);

            case 8:
                return DoubleMulString(DataOpt.getVBDate(halctype.l), s, halctype1);

            case 9:
                // The HalcType's string is passed first and s second; the product does not depend
                // on the order.
                return mul((String) halctype.obj, s, halctype1);

            case 11:
                halctype1.type = 11;
                return halctype1;

            default: {
                HalcType halctype2 = PublicOpt.getDeft(halctype);
                if (halctype2.type != 32) {
                    return mul(halctype2, s, halctype1);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * ****************************** 两个Variant相乘*********************************
     */
    public static HalcType mul(HalcType halctype, HalcType halctype1, HalcType halctype2) throws HalcExcep {
        // the table index encodes the type pair of both operands
        switch (Opttable.getTableIndex(halctype, halctype1)) {
            // Cases in these groups return a fixed zero or pass-through result without reading
            // either operand's value; this group gives a type 3 zero.
            case 1:
            case 2:
            case 3:
            case 4:
            case 16:
            case 31:
            case 46:
                halctype2.type = 3;
                halctype2.l = 0L;
                return halctype2;

            // These index pairs give a type 4 zero.
            case 5:
            case 61:
                halctype2.type = 4;
                halctype2.l = 0L;
                return halctype2;

            // These index pairs give a type 5 zero.
            case 6:
            case 76:
                halctype2.type = 5;
                halctype2.d = 0.0d;
                return halctype2;

            // These index pairs give a type 7 zero.
            case 7:
            case 8:
            case 9:
            case 10:
            case 91:
            case 106:
            case 121:
            case 136:
                halctype2.type = 7;
                halctype2.d = 0.0d;
                return halctype2;

            // Every index in this group, and the single type 11 cases further down, sets only type
            // 11 and leaves l and d as they were.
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
                halctype2.type = 11;
                return halctype2;

            case 17:
                // Both operands have their l mapped to -1 or 0; two nonzero values give (-1) *
                // (-1) = 1 as type 3.
                return IntMulInt(halctype.l != 0L ? -1 : 0, halctype1.l != 0L ? -1 : 0, halctype2);

            case 18:
            case 19:
                return IntMulInt(halctype.l != 0L ? -1 : 0, halctype1.l, halctype2);

            case 20:
                // Here only the first operand is mapped to -1 or 0, while the second operand's l
                // is used as it is.
                return LongMulLong(halctype.l != 0L ? -1 : 0, halctype1.l, halctype2);

            case 21:
                return LongMulSingle(halctype.l != 0L ? -1 : 0, halctype1.d, halctype2);

            case 22:
            case 23:
                return LongMulDouble(halctype.l != 0L ? -1 : 0, halctype1.d, halctype2);

            case 24:
                return LongMulDouble(halctype.l != 0L ? -1 : 0, DataOpt.getVBDate(halctype1.l), halctype2);

            case 25:
                return LongMulString(halctype.l != 0L ? -1 : 0, (String) halctype1.obj, halctype2);

            case 27:
                halctype2.type = 11;
                return halctype2;

            case 32:
                return IntMulInt(halctype.l, halctype1.l != 0L ? -1 : 0, halctype2);

            case 33:
                // This index is the only path to ByteMulByte, so only this case can raise error 6
                // for a negative product.
                return ByteMulByte(halctype.l, halctype1.l, halctype2);

            case 34:
                return IntMulInt(halctype.l, halctype1.l, halctype2);

            case 35:
                return LongMulLong(halctype.l, halctype1.l, halctype2);

            case 36:
                return LongMulSingle(halctype.l, halctype1.d, halctype2);

            case 37:
            case 38:
                return LongMulDouble(halctype.l, halctype1.d, halctype2);

            case 39:
                return LongMulDouble(halctype.l, DataOpt.getVBDate(halctype1.l), halctype2);

            case 40:
                return LongMulString(halctype.l, (String) halctype1.obj, halctype2);

            case 42:
                halctype2.type = 11;
                return halctype2;

            case 47:
                return IntMulInt(halctype.l, halctype1.l != 0L ? -1 : 0, halctype2);

            case 48:
            case 49:
                return IntMulInt(halctype.l, halctype1.l, halctype2);

            case 50:
                return LongMulLong(halctype.l, halctype1.l, halctype2);

            case 51:
                return LongMulSingle(halctype.l, halctype1.d, halctype2);

            case 52:
            case 53:
                return LongMulDouble(halctype.l, halctype1.d, halctype2);

            case 54:
                return LongMulDouble(halctype.l, DataOpt.getVBDate(halctype1.l), halctype2);

            case 55:
                return LongMulString(halctype.l, (String) halctype1.obj, halctype2);

            case 57:
                halctype2.type = 11;
                return halctype2;

            case 62:
                return LongMulLong(halctype.l, halctype1.l != 0L ? -1 : 0, halctype2);

            case 63:
            case 64:
            case 65:
                return LongMulLong(halctype.l, halctype1.l, halctype2);

            case 66:
                return LongMulSingle(halctype.l, halctype1.d, halctype2);

            case 67:
            case 68:
                return LongMulDouble(halctype.l, halctype1.d, halctype2);

            case 69:
                return LongMulDouble(halctype.l, DataOpt.getVBDate(halctype1.l), halctype2);

            case 70:
                return LongMulString(halctype.l, (String) halctype1.obj, halctype2);

            case 72:
                halctype2.type = 11;
                return halctype2;

            case 77:
                // From this case on the first operand's d is the factor, and the second operand's
                // l is mapped to -1 or 0.
                return LongMulSingle(halctype1.l != 0L ? -1 : 0, halctype.d, halctype2);

            case 78:
            case 79:
            case 80:
                return LongMulSingle(halctype1.l, halctype.d, halctype2);

            case 81:
                // The only route to SingleMulSingle, so the result is type 5 or 7 by size and
                // never an error.
                return SingleMulSingle(halctype.d, halctype1.d, halctype2);

            case 82:
            case 83:
                return DoubleMulDouble(halctype.d, halctype1.d, halctype2);

            case 84:
                return DoubleMulDouble(halctype.d, DataOpt.getVBDate(halctype1.l), halctype2);

            case 85:
                return DoubleMulString(halctype.d, (String) halctype1.obj, halctype2);

            case 87:
                halctype2.type = 11;
                return halctype2;

            case 92:
                return LongMulDouble(halctype1.l != 0L ? -1 : 0, halctype.d, halctype2);

            case 93:
            case 94:
            case 95:
                return LongMulDouble(halctype1.l, halctype.d, halctype2);

            case 96:
            case 97:
            case 98:
                return DoubleMulDouble(halctype.d, halctype1.d, halctype2);

            case 99:
                return DoubleMulDouble(halctype.d, DataOpt.getVBDate(halctype1.l), halctype2);

            case 100:
                return DoubleMulString(halctype.d, (String) halctype1.obj, halctype2);

            case 102:
                halctype2.type = 11;
                return halctype2;

            case 107:
                return LongMulDouble(halctype1.l != 0L ? -1 : 0, halctype.d, halctype2);

            case 108:
            case 109:
            case 110:
                return LongMulDouble(halctype1.l, halctype.d, halctype2);

            case 111:
            case 112:
            case 113:
                return DoubleMulDouble(halctype.d, halctype1.d, halctype2);

            case 114:
                return DoubleMulDouble(halctype.d, DataOpt.getVBDate(halctype1.l), halctype2);

            case 115:
                return DoubleMulString(halctype.d, (String) halctype1.obj, halctype2);

            case 117:
                halctype2.type = 11;
                return halctype2;

            case 122:
                // The first operand is read as a date through DataOpt.getVBDate and the second
                // operand's l is mapped to -1 or 0.
                return LongMulDouble(halctype1.l != 0L ? -1 : 0, DataOpt.getVBDate(halctype.l), halctype2);

            case 123:
            case 124:
            case 125:
                return LongMulDouble(halctype1.l, DataOpt.getVBDate(halctype.l), halctype2);

            case 126:
            case 127:
            case 128:
                return DoubleMulDouble(halctype1.d, DataOpt.getVBDate(halctype.l), halctype2);

            case 129:
                // Both operands are dates; each l goes through DataOpt.getVBDate and the two
                // doubles are multiplied.
                return DoubleMulDouble(DataOpt.getVBDate(halctype1.l), DataOpt.getVBDate(halctype.l), halctype2);

            case 130:
                return DoubleMulString(DataOpt.getVBDate(halctype.l), (String) halctype1.obj, halctype2);

            case 132:
                halctype2.type = 11;
                return halctype2;

            case 137:
                return LongMulString(halctype1.l != 0L ? -1 : 0, (String) halctype.obj, halctype2);

            case 138:
            case 139:
            case 140:
                return LongMulString(halctype1.l, (String) halctype.obj, halctype2);

            case 141:
            case 142:
            case 143:
                return DoubleMulString(halctype1.d, (String) halctype.obj, halctype2);

            case 144:
                return DoubleMulString(DataOpt.getVBDate(halctype1.l), (String) halctype.obj, halctype2);

            case 145:
                // Both operands hold strings in obj, so they are handed to the two-string
                // overload, which parses both.
                return mul((String) halctype.obj, (String) halctype1.obj, halctype2);

            case 147:
                halctype2.type = 11;
                return halctype2;

            default: {
                // Both operands are resolved with PublicOpt.getDeft and the whole table lookup
                // runs again; if either resolves to type 32, error 438 is raised.
                HalcType halctype3 = PublicOpt.getDeft(halctype);
                HalcType halctype4 = PublicOpt.getDeft(halctype1);
                if (halctype3.type != 32 && halctype4.type != 32) {
                    return mul(halctype3, halctype4, halctype2);
                }
                throw new HalcExcep(438, null, null);
            }
        }
    }

    /**
     * ****************************** 一个Variant乘一个布尔值*********************************
     */
    public static HalcType mul(HalcType halctype, boolean flag, HalcType halctype1) throws HalcExcep {
        // A boolean against a HalcType goes through IntMulHalcType with -1 or 0, so small products
        // can come back as type 3.
        return IntMulHalcType(flag ? -1 : 0, halctype, halctype1);
    }

    /**
     * ****************************** 一个布尔值乘一个浮点数*********************************
     */
    public static HalcType mul(boolean flag, double d, HalcType halctype) throws HalcExcep {
        return LongMulDouble(flag ? -1 : 0, d, halctype);
    }

    /**
     * ********************************一个布尔值乘一个整数********************************
     */
    public static HalcType mul(boolean flag, int i, HalcType halctype) throws HalcExcep {
        return IntMulInt(flag ? -1 : 0, i, halctype);

    }

    /**
     * ****************************** 一个布尔值乘一个长整数*********************************
     */
    public static HalcType mul(boolean flag, long l, HalcType halctype) throws HalcExcep {
        return LongMulLong(flag ? -1 : 0, l, halctype);

    }

    /**
     * ****************************** 一个布尔值乘一个字符串*********************************
     */
    public static HalcType mul(boolean flag, String s, HalcType halctype) throws HalcExcep {
        return LongMulString(flag ? -1 : 0, s, halctype);

    }

    /**
     * ****************************** 一个布尔值乘一个Variant*********************************
     */
    public static HalcType mul(boolean flag, HalcType halctype, HalcType halctype1) throws HalcExcep {
        return IntMulHalcType(flag ? -1 : 0, halctype, halctype1);

    }

    /**
     * ****************************** 两个布尔值相乘*********************************
     */
    public static HalcType mul(boolean flag, boolean flag1, HalcType halctype) throws HalcExcep {
        // Both booleans become ints and use mul(int, int), so true * true = (-1) * (-1) = 1 as
        // type 3.
        return mul(flag ? -1 : 0, flag1 ? -1 : 0, halctype);

    }
}
