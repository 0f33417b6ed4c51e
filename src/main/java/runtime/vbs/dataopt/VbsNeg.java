/*
 * Implements unary negation for script values, writing the result into the caller's HalcType
 * holder and returning it. Plain doubles, ints, longs, strings and booleans each go straight to a
 * fixed result type. HalcType operands are dispatched on PublicOpt.getTrueType: some cases keep
 * the input's type code and others force type 3 or 7. Dates go through DataOpt.getVBDate and back
 * through DataOpt.toJavaDate. Unknown types are retried on the value from PublicOpt.getDeft, and
 * error 438 is raised when that value has type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * VbsNeg
 *
 */
public class VbsNeg {

    /**
     * **************************** 对一个浮点数取负*******************************
     */
    public static HalcType neg(double d, HalcType halctype) throws HalcExcep {

        halctype.type = 7;
        halctype.d = -d;
        return halctype;

    }

    /**
     * **************************** 对整数取负*******************************
     */
    public static HalcType neg(int i, HalcType halctype) throws HalcExcep {

        halctype.type = 3;
        // The int is negated before it is widened to long, and the result is typed 3 whatever its
        // size.
        halctype.l = -i;
        return halctype;

    }

    /**
     * **************************** 对长整数取负*******************************
     */
    public static HalcType neg(long l, HalcType halctype) throws HalcExcep {

        halctype.type = 4;
        halctype.l = -l;
        return halctype;

    }

    /**
     * **************************** 对字符串取负*******************************
     */
    public static HalcType neg(String s, HalcType halctype) throws HalcExcep {

        double value = 0.0d;

        // The string is parsed to a double, and its negation is always stored as type 7.
        value = VbsDataConvert.StringToDouble(s);
        halctype.type = 7;
        halctype.d = -value;

        return halctype;

    }

    /**
     * **************************** 对一个Variant取负*******************************
     */
    public static HalcType neg(HalcType halctype, HalcType halctype2) throws HalcExcep {

        switch (PublicOpt.getTrueType(halctype)) {
            case 0:
                halctype2.type = 3;
                halctype2.l = 0L;
                break;

            case 1:
                // A nonzero l maps to -1 and then negates to 1, so a nonzero type 1 value gives 1
                // as type 3 and a zero one gives 0.
                long l = halctype.l != 0 ? -1 : 0;
                halctype2.type = 3;
                halctype2.l = -l;
                break;

            case 2:
            case 3:
                halctype2.type = 3;
                halctype2.l = -halctype.l;
                break;

            case 4:
                // Type 4 keeps the input's own type code, while types 2 and 3 above are always
                // written as type 3.
                halctype2.type = halctype.type;
                halctype2.l = -halctype.l;
                break;

            case 5:
            case 6:
            case 7:
                halctype2.type = halctype.type;
                halctype2.d = -halctype.d;
                break;

            case 8:
                halctype2.type = halctype.type;
                // The date's l is converted to a double by DataOpt.getVBDate, negated, converted
                // back with DataOpt.toJavaDate and cast to long, keeping the input's type code.
                halctype2.l = (long) DataOpt.toJavaDate(-DataOpt.getVBDate(halctype.l));

                break;
            case 9:
                String s = (String) halctype.obj;
                double farrslt = VbsDataConvert.StringToDouble(s);
                halctype2.type = 7;
                halctype2.d = -farrslt;

                break;
            case 11:
                halctype2.type = 11;
                break;
            default:
                // Unknown types are resolved with PublicOpt.getDeft and negated by recursion; a
                // type 32 answer raises error 438.
                HalcType halctype3 = PublicOpt.getDeft(halctype);
                if (halctype3.type == 32) {
                    throw new HalcExcep(438, null, null);
                }
                return neg(halctype3, halctype2);
        }

        return halctype2;

    }

    /**
     * **************************** 对布尔值取负*******************************
     */
    public static HalcType neg(boolean flag, HalcType halctype) throws HalcExcep {

        // The boolean maps to -1 for true and 0 for false and is then negated, so true gives 1 as
        // type 3.
        long l = flag ? -1 : 0;

        halctype.type = 3;
        halctype.l = -l;
        return halctype;
    }
}
