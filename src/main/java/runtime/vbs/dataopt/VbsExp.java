/*
 * Computes the exponent operator for mixes of primitive, string and HalcType operands, writing the
 * answer into a caller-supplied HalcType that is also returned. The public exp overloads pick a
 * path from the Java types of the operands. HalcType operands are classified by
 * PublicOpt.getTrueType (one operand) or Opttable.getTableIndex (two operands) and converted to
 * long or double: booleans become -1 or 0, dates go through DataOpt.getVBDate and strings go
 * through VbsDataConvert.StringToDouble. Apart from the two-HalcType arms with a type 0 exponent,
 * every numeric path ends in Pow, which checks the domain and stores a type 7 double. Unlisted
 * types are replaced through PublicOpt.getDeft and retried, type 11 operands short-circuit to a
 * type 11 result, and the class keeps no state.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsExp {
    /**
     * The private helpers only widen longs to double or parse strings before calling Pow; widening
     * a long to double drops low bits for magnitudes beyond 2^53.
     */
    private static HalcType DoubleExpDouble(double d, double d2, HalcType halcType) throws HalcExcep {
        return Pow(d, d2, halcType);
    }

    private static HalcType DoubleExpLong(double d, long j, HalcType halcType) throws HalcExcep {
        return Pow(d, j, halcType);
    }

    private static HalcType DoubleExpString(double d, String str, HalcType halcType) throws HalcExcep {
        return Pow(d, VbsDataConvert.StringToDouble(str), halcType);
    }

    /**
     * The base is a HalcType classified by getTrueType and the exponent is already a long; each
     * arm converts the base and forwards it to a helper, so the exponent is never re-examined.
     */
    public static HalcType HalcTypeExpInt(HalcType halcType, long j, HalcType halcType2) throws HalcExcep {
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                return LongExpLong(0L, j, halcType2);
            case 1:
                // Type 1 counts as true when l is nonzero, which becomes -1, and as false
                // otherwise, which becomes 0; a true base with exponent 3 gives Pow(-1, 3) = -1.0.
                return LongExpLong(halcType.l != 0 ? -1L : 0L, j, halcType2);
            case 2:
            case 3:
            case 4:
                return LongExpLong(halcType.l, j, halcType2);
            case 5:
            case 6:
            case 7:
                return DoubleExpLong(halcType.d, j, halcType2);
            case 8:
                // The long in l is passed through DataOpt.getVBDate, and the double it returns is
                // used as the base.
                return DoubleExpLong(DataOpt.getVBDate(halcType.l), j, halcType2);
            case 9:
                return StringExpLong((String) halcType.obj, j, halcType2);
            case 10:
            default:
                // Type 10 and any unlisted type are replaced by the value PublicOpt.getDeft
                // returns, and the method runs again on it; a type 32 result ends the retry with
                // error 438.
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    return HalcTypeExpInt(deft, j, halcType2);
                }
                throw new HalcExcep(438, null, null);
            case 11:
                // A type 11 base sets only the type of the result holder and leaves its other
                // fields as they were; it skips Pow, so no domain error can arise here.
                halcType2.type = 11;
                return halcType2;
        }
    }

    /**
     * This mirrors HalcTypeExpInt with the long as base and the HalcType as exponent, and the same
     * type rules are applied to the exponent side.
     */
    public static HalcType IntExpHalcType(long j, HalcType halcType, HalcType halcType2) throws HalcExcep {
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                // A type 0 exponent counts as zero, so the result is j^0 = 1.0 for every j,
                // including 0, because Pow rejects only a negative exponent on a zero base.
                return LongExpLong(j, 0L, halcType2);
            case 1:
                // A true exponent becomes -1, so 2 ^ true gives Pow(2, -1) = 0.5, while 0 ^ true
                // raises error 6.
                return LongExpLong(j, halcType.l != 0 ? -1L : 0L, halcType2);
            case 2:
            case 3:
            case 4:
                return LongExpLong(j, halcType.l, halcType2);
            case 5:
            case 6:
            case 7:
                return LongExpDouble(j, halcType.d, halcType2);
            case 8:
                return LongExpDouble(j, DataOpt.getVBDate(halcType.l), halcType2);
            case 9:
                return LongExpString(j, (String) halcType.obj, halcType2);
            case 10:
            default:
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    return IntExpHalcType(j, deft, halcType2);
                }
                throw new HalcExcep(438, null, null);
            case 11:
                halcType2.type = 11;
                return halcType2;
        }
    }

    private static HalcType LongExpDouble(long j, double d, HalcType halcType) throws HalcExcep {
        return Pow(j, d, halcType);
    }

    private static HalcType LongExpLong(long j, long j2, HalcType halcType) throws HalcExcep {
        return Pow(j, j2, halcType);
    }

    private static HalcType LongExpString(long j, String str, HalcType halcType) throws HalcExcep {
        return Pow(j, VbsDataConvert.StringToDouble(str), halcType);
    }

    // Error 6 is raised for zero to a negative power, a negative base with a fractional
    // exponent, and an infinite result.
    private static HalcType Pow(double d, double d2, HalcType halcType) throws HalcExcep {
        double pow;
        // Worked cases: (-8, 2.0) passes because 2.0 - 2 is 0 and gives 64.0; (-8, 0.5) fails the
        // fractional test; (0, -2) fails the first test. The cast to long truncates toward zero,
        // so any nonzero remainder marks the exponent as fractional.
        if ((d == 0.0d && d2 < 0.0d) || (d < 0.0d && d2 - ((long) d2) != 0.0d)) {
            throw new HalcExcep(6, null, null);
        }
        pow = Math.pow(d, d2);
        // Math.pow overflows to infinity for inputs such as 10 ^ 400, and that is reported as
        // error 6 instead of being stored.
        if (pow == Double.NEGATIVE_INFINITY || pow == Double.POSITIVE_INFINITY) {
            throw new HalcExcep(6, null, null);
        }
        // Every return from Pow stores type 7 with a double, even when both operands were
        // integers, so 2 ^ 3 yields 8.0.
        halcType.type = 7;
        halcType.d = pow;
        return halcType;
    }

    private static HalcType StringExpDouble(String str, double d, HalcType halcType) throws HalcExcep {
        return Pow(VbsDataConvert.StringToDouble(str), d, halcType);
    }

    private static HalcType StringExpLong(String str, long j, HalcType halcType) throws HalcExcep {
        return Pow(VbsDataConvert.StringToDouble(str), j, halcType);
    }

    /**
     * Overloads whose operands are all plain Java types go straight to a helper without any type
     * switch.
     */
    public static HalcType exp(double d, double d2, HalcType halcType) throws HalcExcep {
        return DoubleExpDouble(d, d2, halcType);
    }

    public static HalcType exp(double d, String str, HalcType halcType) throws HalcExcep {
        return DoubleExpString(d, str, halcType);
    }

    /**
     * The HalcType exponent is classified and converted before Pow: an integer-range exponent is
     * widened, a type 0 exponent gives d^0 = 1.0, and a date exponent is first turned into a
     * double by DataOpt.getVBDate.
     */
    public static HalcType exp(double d, HalcType halcType, HalcType halcType2) throws HalcExcep {
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                return DoubleExpDouble(d, 0.0d, halcType2);
            case 1:
                return DoubleExpLong(d, halcType.l != 0 ? -1L : 0L, halcType2);
            case 2:
            case 3:
            case 4:
                return DoubleExpLong(d, halcType.l, halcType2);
            case 5:
            case 6:
            case 7:
                return DoubleExpDouble(d, halcType.d, halcType2);
            case 8:
                return DoubleExpDouble(d, DataOpt.getVBDate(halcType.l), halcType2);
            case 9:
                return DoubleExpString(d, (String) halcType.obj, halcType2);
            case 10:
            default:
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    return exp(d, deft, halcType2);
                }
                throw new HalcExcep(438, null, null);
            case 11:
                halcType2.type = 11;
                return halcType2;
        }
    }

    /**
     * Booleans follow the -1/0 mapping used throughout, so 4 ^ true is 4^-1 = 0.25 and 0 ^ true
     * raises error 6.
     */
    public static HalcType exp(double d, boolean z, HalcType halcType) throws HalcExcep {
        return DoubleExpLong(d, z ? -1L : 0L, halcType);
    }

    /**
     * The ints are widened to long here and to double inside Pow.
     */
    public static HalcType exp(int i, int i2, HalcType halcType) throws HalcExcep {
        return LongExpLong(i, i2, halcType);
    }

    public static HalcType exp(int i, String str, HalcType halcType) throws HalcExcep {
        return LongExpString(i, str, halcType);
    }

    /**
     * Widens i to long and reuses the long-base dispatch of IntExpHalcType.
     */
    public static HalcType exp(int i, HalcType halcType, HalcType halcType2) throws HalcExcep {
        return IntExpHalcType(i, halcType, halcType2);
    }

    public static HalcType exp(int i, boolean z, HalcType halcType) throws HalcExcep {
        return LongExpLong(i, z ? -1L : 0L, halcType);
    }

    public static HalcType exp(long j, long j2, HalcType halcType) throws HalcExcep {
        return LongExpLong(j, j2, halcType);
    }

    public static HalcType exp(long j, String str, HalcType halcType) throws HalcExcep {
        return LongExpString(j, str, halcType);
    }

    /**
     * This repeats the dispatch of IntExpHalcType, so the two need to be kept alike when the type
     * rules change.
     */
    public static HalcType exp(long j, HalcType halcType, HalcType halcType2) throws HalcExcep {
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                return LongExpLong(j, 0L, halcType2);
            case 1:
                return LongExpLong(j, halcType.l != 0 ? -1L : 0L, halcType2);
            case 2:
            case 3:
            case 4:
                return LongExpLong(j, halcType.l, halcType2);
            case 5:
            case 6:
            case 7:
                return LongExpDouble(j, halcType.d, halcType2);
            case 8:
                return LongExpDouble(j, DataOpt.getVBDate(halcType.l), halcType2);
            case 9:
                return LongExpString(j, (String) halcType.obj, halcType2);
            case 10:
            default:
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    // The unwrapped exponent goes through this same switch again.
                    return exp(j, deft, halcType2);
                }
                throw new HalcExcep(438, null, null);
            case 11:
                halcType2.type = 11;
                return halcType2;
        }
    }

    public static HalcType exp(long j, boolean z, HalcType halcType) throws HalcExcep {
        return LongExpLong(j, z ? -1L : 0L, halcType);
    }

    public static HalcType exp(String str, double d, HalcType halcType) throws HalcExcep {
        return StringExpDouble(str, d, halcType);
    }

    public static HalcType exp(String str, int i, HalcType halcType) throws HalcExcep {
        return StringExpLong(str, i, halcType);
    }

    public static HalcType exp(String str, long j, HalcType halcType) throws HalcExcep {
        return StringExpLong(str, j, halcType);
    }

    public static HalcType exp(String str, String str2, HalcType halcType) throws HalcExcep {
        // Both strings are parsed with VbsDataConvert.StringToDouble, base first, so "2" ^ "10"
        // gives 1024.0.
        return Pow(VbsDataConvert.StringToDouble(str), VbsDataConvert.StringToDouble(str2), halcType);
    }

    public static HalcType exp(String str, HalcType halcType, HalcType halcType2) throws HalcExcep {
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                return StringExpLong(str, 0L, halcType2);
            case 1:
                return StringExpLong(str, halcType.l != 0 ? -1L : 0L, halcType2);
            case 2:
            case 3:
            case 4:
                return StringExpLong(str, halcType.l, halcType2);
            case 5:
            case 6:
            case 7:
                return StringExpDouble(str, halcType.d, halcType2);
            case 8:
                return StringExpDouble(str, DataOpt.getVBDate(halcType.l), halcType2);
            case 9:
                // A string exponent is handed to the two-string overload, which parses both sides.
                return exp(str, (String) halcType.obj, halcType2);
            case 10:
            default:
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    return exp(str, deft, halcType2);
                }
                throw new HalcExcep(438, null, null);
            case 11:
                halcType2.type = 11;
                return halcType2;
        }
    }

    public static HalcType exp(String str, boolean z, HalcType halcType) throws HalcExcep {
        return StringExpLong(str, z ? -1L : 0L, halcType);
    }

    /**
     * Only the base is classified and converted; the double exponent reaches Pow unchanged.
     */
    public static HalcType exp(HalcType halcType, double d, HalcType halcType2) throws HalcExcep {
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                // A type 0 base counts as 0.0, so a negative d raises error 6 and a positive d
                // gives 0.0.
                return DoubleExpDouble(0.0d, d, halcType2);
            case 1:
                return LongExpDouble(halcType.l != 0 ? -1L : 0L, d, halcType2);
            case 2:
            case 3:
            case 4:
                return LongExpDouble(halcType.l, d, halcType2);
            case 5:
            case 6:
            case 7:
                return DoubleExpDouble(halcType.d, d, halcType2);
            case 8:
                return DoubleExpDouble(DataOpt.getVBDate(halcType.l), d, halcType2);
            case 9:
                return StringExpDouble((String) halcType.obj, d, halcType2);
            case 10:
            default:
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    return exp(deft, d, halcType2);
                }
                throw new HalcExcep(438, null, null);
            // As in the other single-variant paths, a type 11 base marks the result as type 11.
            case 11:
                halcType2.type = 11;
                halcType2.l = -1;
                return halcType2;
        }
    }

    public static HalcType exp(HalcType halcType, int i, HalcType halcType2) throws HalcExcep {
        // Forwards to HalcTypeExpInt, whose switch matches exp(HalcType, long) arm for arm.
        return HalcTypeExpInt(halcType, i, halcType2);
    }

    public static HalcType exp(HalcType halcType, long j, HalcType halcType2) throws HalcExcep {
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                return LongExpLong(0L, j, halcType2);
            case 1:
                return LongExpLong(halcType.l != 0 ? -1L : 0L, j, halcType2);
            case 2:
            case 3:
            case 4:
                return LongExpLong(halcType.l, j, halcType2);
            case 5:
            case 6:
            case 7:
                return DoubleExpLong(halcType.d, j, halcType2);
            case 8:
                return DoubleExpLong(DataOpt.getVBDate(halcType.l), j, halcType2);
            case 9:
                return StringExpLong((String) halcType.obj, j, halcType2);
            case 10:
            default:
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    return exp(deft, j, halcType2);
                }
                throw new HalcExcep(438, null, null);
            case 11:
                halcType2.type = 11;
                return halcType2;
        }
    }

    public static HalcType exp(HalcType halcType, String str, HalcType halcType2) throws HalcExcep {
        // Only the base is switched on; the string exponent is parsed later by the helper.
        switch (PublicOpt.getTrueType(halcType)) {
            case 0:
                return LongExpString(0L, str, halcType2);
            case 1:
                return LongExpString(halcType.l != 0 ? -1L : 0L, str, halcType2);
            case 2:
            case 3:
            case 4:
                return LongExpString(halcType.l, str, halcType2);
            case 5:
            case 6:
            case 7:
                return DoubleExpString(halcType.d, str, halcType2);
            case 8:
                return DoubleExpString(DataOpt.getVBDate(halcType.l), str, halcType2);
            case 9:
                // A string base with a string exponent goes to the two-string overload.
                return exp((String) halcType.obj, str, halcType2);
            case 10:
            default:
                HalcType deft = PublicOpt.getDeft(halcType);
                if (deft.type != 32) {
                    return exp(deft, str, halcType2);
                }
                throw new HalcExcep(438, null, null);
            case 11:
                halcType2.type = 11;
                return halcType2;
        }
    }

    public static HalcType exp(HalcType halcType, HalcType halcType2, HalcType halcType3) throws HalcExcep {
        // Judging by the arm bodies, each index pairs a base type with an exponent type as base*15
        // + exponent + 1, with types numbered as in getTrueType. For example, 33 is 2*15+2+1, two
        // integer-range operands, and 145 is 9*15+9+1, two strings.
        switch (Opttable.getTableIndex(halcType, halcType2)) {
            case 1:
            case 16:
            case 31:
            case 46:
            case 61:
            case 76:
            case 91:
            case 106:
            case 121:
            case 136:
                // These are column 0 of base rows 0 to 9: a type 0 exponent yields 1.0 directly
                // without Pow, so even a type 0 base gives 1.0 here.
                halcType3.type = 7;
                halcType3.d = 1.0d;
                return halcType3;
            case 2:
                // In row 0 a type 0 base counts as 0, so any negative exponent from these arms
                // raises error 6 inside Pow.
                return LongExpLong(0L, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 3:
            case 4:
            case 5:
                return LongExpLong(0L, halcType2.l, halcType3);
            case 6:
            case 7:
            case 8:
                return LongExpDouble(0L, halcType2.d, halcType3);
            case 9:
                return LongExpDouble(0L, DataOpt.getVBDate(halcType2.l), halcType3);
            case 10:
                return LongExpString(0L, (String) halcType2.obj, halcType3);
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
                // Index 12 is a type 0 base with a type 11 exponent, and 166 to 180 cover every
                // pair with a type 11 base; each returns type 11 without touching the numbers.
                halcType3.type = 11;
                return halcType3;
            case 17:
                // With two booleans, true ^ true is Pow(-1, -1) = -1.0, and false ^ true is Pow(0,
                // -1), which raises error 6.
                return LongExpLong(halcType.l != 0 ? -1L : 0L, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 18:
            case 19:
            case 20:
                return LongExpLong(halcType.l != 0 ? -1L : 0L, halcType2.l, halcType3);
            case 21:
            case 22:
            case 23:
                return LongExpDouble(halcType.l != 0 ? -1L : 0L, halcType2.d, halcType3);
            case 24:
                return LongExpDouble(halcType.l != 0 ? -1L : 0L, DataOpt.getVBDate(halcType2.l), halcType3);
            case 25:
                return LongExpString(halcType.l != 0 ? -1L : 0L, (String) halcType2.obj, halcType3);
            case 27:
                // Each row repeats column 11: a type 11 exponent gives a type 11 result whatever
                // the base.
                halcType3.type = 11;
                return halcType3;
            case 32:
                // Rows 2, 3 and 4 (indices 32 to 72) share the same bodies because all three keep
                // the base in l.
                return LongExpLong(halcType.l, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 33:
            case 34:
            case 35:
                return LongExpLong(halcType.l, halcType2.l, halcType3);
            case 36:
            case 37:
            case 38:
                return LongExpDouble(halcType.l, halcType2.d, halcType3);
            case 39:
                return LongExpDouble(halcType.l, DataOpt.getVBDate(halcType2.l), halcType3);
            case 40:
                return LongExpString(halcType.l, (String) halcType2.obj, halcType3);
            case 42:
                halcType3.type = 11;
                return halcType3;
            case 47:
                return LongExpLong(halcType.l, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 48:
            case 49:
            case 50:
                return LongExpLong(halcType.l, halcType2.l, halcType3);
            case 51:
            case 52:
            case 53:
                return LongExpDouble(halcType.l, halcType2.d, halcType3);
            case 54:
                return LongExpDouble(halcType.l, DataOpt.getVBDate(halcType2.l), halcType3);
            case 55:
                return LongExpString(halcType.l, (String) halcType2.obj, halcType3);
            case 57:
                halcType3.type = 11;
                return halcType3;
            case 62:
                return LongExpLong(halcType.l, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 63:
            case 64:
            case 65:
                return LongExpLong(halcType.l, halcType2.l, halcType3);
            case 66:
            case 67:
            case 68:
                return LongExpDouble(halcType.l, halcType2.d, halcType3);
            case 69:
                return LongExpDouble(halcType.l, DataOpt.getVBDate(halcType2.l), halcType3);
            case 70:
                return LongExpString(halcType.l, (String) halcType2.obj, halcType3);
            case 72:
                halcType3.type = 11;
                return halcType3;
            case 77:
                // Rows 5, 6 and 7 (indices 77 to 117) read the base from d, and row 8 (indices 122
                // to 132) converts a date base through getVBDate.
                return DoubleExpLong(halcType.d, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 78:
            case 79:
            case 80:
                return DoubleExpLong(halcType.d, halcType2.l, halcType3);
            case 81:
            case 82:
            case 83:
                return DoubleExpDouble(halcType.d, halcType2.d, halcType3);
            case 84:
                return DoubleExpDouble(halcType.d, DataOpt.getVBDate(halcType2.l), halcType3);
            case 85:
                return DoubleExpString(halcType.d, (String) halcType2.obj, halcType3);
            case 87:
                halcType3.type = 11;
                return halcType3;
            case 92:
                return DoubleExpLong(halcType.d, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 93:
            case 94:
            case 95:
                return DoubleExpLong(halcType.d, halcType2.l, halcType3);
            case 96:
            case 97:
            case 98:
                return DoubleExpDouble(halcType.d, halcType2.d, halcType3);
            case 99:
                return DoubleExpDouble(halcType.d, DataOpt.getVBDate(halcType2.l), halcType3);
            case 100:
                return DoubleExpString(halcType.d, (String) halcType2.obj, halcType3);
            case 102:
                halcType3.type = 11;
                return halcType3;
            case 107:
                return DoubleExpLong(halcType.d, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 108:
            case 109:
            case 110:
                return DoubleExpLong(halcType.d, halcType2.l, halcType3);
            case 111:
            case 112:
            case 113:
                return DoubleExpDouble(halcType.d, halcType2.d, halcType3);
            case 114:
                return DoubleExpDouble(halcType.d, DataOpt.getVBDate(halcType2.l), halcType3);
            case 115:
                return DoubleExpString(halcType.d, (String) halcType2.obj, halcType3);
            case 117:
                halcType3.type = 11;
                return halcType3;
            case 122:
                return DoubleExpLong(DataOpt.getVBDate(halcType.l), halcType2.l != 0 ? -1L : 0L, halcType3);
            case 123:
            case 124:
            case 125:
                return DoubleExpLong(DataOpt.getVBDate(halcType.l), halcType2.l, halcType3);
            case 126:
            case 127:
            case 128:
                return DoubleExpDouble(DataOpt.getVBDate(halcType.l), halcType2.d, halcType3);
            case 129:
                return DoubleExpDouble(DataOpt.getVBDate(halcType.l), DataOpt.getVBDate(halcType2.l), halcType3);
            case 130:
                return DoubleExpString(DataOpt.getVBDate(halcType.l), (String) halcType2.obj, halcType3);
            case 132:
                halcType3.type = 11;
                return halcType3;
            case 137:
                // Row 9 parses a string base, and index 145 reuses the two-string overload.
                return StringExpLong((String) halcType.obj, halcType2.l != 0 ? -1L : 0L, halcType3);
            case 138:
            case 139:
            case 140:
                return StringExpLong((String) halcType.obj, halcType2.l, halcType3);
            case 141:
            case 142:
            case 143:
                return StringExpDouble((String) halcType.obj, halcType2.d, halcType3);
            case 144:
                return StringExpDouble((String) halcType.obj, DataOpt.getVBDate(halcType2.l), halcType3);
            case 145:
                return exp((String) halcType.obj, (String) halcType2.obj, halcType3);
            case 147:
                halcType3.type = 11;
                return halcType3;
            default:
                // Indices with no listed arm, such as any pair with a type 10 side, are unwrapped
                // on both sides with getDeft and retried; if either side yields type 32, the call
                // fails with error 438.
                HalcType deft = PublicOpt.getDeft(halcType);
                HalcType deft2 = PublicOpt.getDeft(halcType2);
                if (deft.type != 32 && deft2.type != 32) {
                    return exp(deft, deft2, halcType3);
                }
                throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType exp(HalcType halcType, boolean z, HalcType halcType2) throws HalcExcep {
        // A boolean exponent becomes -1 or 0 before the long-exponent dispatch.
        return HalcTypeExpInt(halcType, z ? -1L : 0L, halcType2);
    }

    public static HalcType exp(boolean z, double d, HalcType halcType) throws HalcExcep {
        // A boolean base becomes -1 or 0, so true ^ 0.5 fails the negative-base fractional test in
        // Pow with error 6.
        return LongExpDouble(z ? -1L : 0L, d, halcType);
    }

    public static HalcType exp(boolean z, int i, HalcType halcType) throws HalcExcep {
        return LongExpLong(z ? -1L : 0L, i, halcType);
    }

    public static HalcType exp(boolean z, long j, HalcType halcType) throws HalcExcep {
        return LongExpLong(z ? -1L : 0L, j, halcType);
    }

    public static HalcType exp(boolean z, String str, HalcType halcType) throws HalcExcep {
        return LongExpString(z ? -1L : 0L, str, halcType);
    }

    public static HalcType exp(boolean z, HalcType halcType, HalcType halcType2) throws HalcExcep {
        // A boolean base becomes -1 or 0, and the HalcType exponent is dispatched as for a long
        // base.
        return IntExpHalcType(z ? -1L : 0L, halcType, halcType2);
    }

    public static HalcType exp(boolean z, boolean z2, HalcType halcType) throws HalcExcep {
        // Both booleans become int -1 or 0 and go through exp(int, int): true ^ true = Pow(-1, -1)
        // = -1.0, and false ^ false = Pow(0, 0) = 1.0.
        return exp(z ? -1 : 0, z2 ? -1 : 0, halcType);
    }
}
