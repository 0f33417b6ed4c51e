/*
 * Implements the bitwise And operator for script values held in HalcType records, with one public
 * and overload for each pairing of primitive (boolean, int, long, double, String) and HalcType
 * operands. Each overload normalises its operands and passes them to a private worker named for
 * the two operand kinds. A boolean becomes -1 or 0, a date becomes a double through
 * DataOpt.getVBDate, a string becomes a double through VbsDataConvert.StringToDouble, and a single
 * or double becomes a long through VbsDataConvert. Workers write the type code and long value into
 * the caller's result object and return that same object. Null on either side goes to a NullAnd
 * worker; a type with no case is replaced by PublicOpt.getDeft's value and retried, or rejected
 * with HalcExcep 438 when that value has type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

// Type codes: 0 empty, 1 boolean, 2 byte, 3 int, 4 long, 5 single, 6/7 double,
// 8 date, 9 string, 11 null, 32 error
public class VbsAnd
{
    /**
     * Booleans are held as -1 for true and 0 for false, so the bitwise And also acts as the
     * logical one: -1 & -1 is -1 and -1 & 0 is 0. Only the type and l fields of result are written
     * here; d and obj keep whatever they held before.
     */
    private static HalcType BolAndBol(long l1, long l2, HalcType result)
            throws HalcExcep
    {
        long ll = l1 & l2;
        result.type = 1;
        result.l = ll;
        return result;
    }

    /**
     * Ands a boolean, already encoded as -1 or 0, with a HalcType on the right, and picks the
     * worker from PublicOpt.getTrueType of the right side. A boolean result comes only from
     * boolean against boolean. Empty, byte or int on the right gives an int. Long, single, double,
     * date or string gives a long.
     */
    public static HalcType BolAndHalcType(long l1, HalcType halcType, HalcType result)
            throws HalcExcep
    {
        switch (PublicOpt.getTrueType(halcType))
        {
        case 0:
            // Empty counts as integer 0, so the result is int 0 whatever l1 holds.
            return IntAndInt(l1, 0L, result);

        case 1:
            // The right boolean is renormalised because any nonzero l counts as true; a stored 1
            // would otherwise And with -1 to give 1 rather than True.
            return BolAndBol(l1, (halcType.l != 0)? -1 :0, result);

        case 2:
        case 3:
            return IntAndInt(l1, halcType.l, result);

        case 4:
            return LongAndLong(l1, halcType.l, result);

        case 5:
            return LongAndSingle(l1, halcType.d, result);

        case 6:
        case 7:
            return LongAndDouble(l1, halcType.d, result);

        case 8:
            // A date takes part through its double form from DataOpt.getVBDate, so it behaves like
            // a double and yields a long.
            return LongAndDouble(l1, DataOpt.getVBDate(halcType.l), result);

        case 9:
            return LongAndString(l1, (String)halcType.obj, result);

        case 11:
            // Against Null the boolean decides the result: False gives False and True gives Null.
            return NullAndBol(l1, result);

        default:
            // A type with no case is replaced by PublicOpt.getDeft's value and the And is retried
            // on it; a type 32 value from getDeft ends the attempt with HalcExcep 438.
            HalcType deft = PublicOpt.getDeft(halcType);

            if(deft.type != 32)
                return BolAndHalcType(l1, deft, result);

            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Reached only from table index 33, where both operands are bytes; it is the one pairing that
     * keeps byte type 2.
     */
    private static HalcType ByteAndByte(long l1, long l2, HalcType result)
            throws HalcExcep
    {
        long ll = l1 & l2;
        result.type = 2;
        result.l = ll;
        return result;
    }

    /**
     * Each double is turned into a long by VbsDataConvert.DoubleToLong before the bitwise And, so
     * the result is always typed long (4) and never carries a fraction.
     */
    private static HalcType DoubleAndDouble(double d1, double d2, HalcType result)
            throws HalcExcep
    {
        long ll = VbsDataConvert.DoubleToLong(d1) & VbsDataConvert.DoubleToLong(d2);
        result.type = 4;
        result.l = ll;
        return result;
    }

    /**
     * Works like DoubleAndDouble, but the right side is already a long and is used as it is.
     */
    private static HalcType DoubleAndLong(double d, long l, HalcType result)
            throws HalcExcep
    {
        long ll = VbsDataConvert.DoubleToLong(d) & l;
        result.type = 4;
        result.l = ll;
        return result;
    }

    /**
     * The second argument is a single carried in a double, so it goes through FloatToLong instead
     * of DoubleToLong.
     */
    private static HalcType DoubleAndSingle(double d1, double d2, HalcType result)
            throws HalcExcep
    {
        long ll = VbsDataConvert.DoubleToLong(d1) & VbsDataConvert.FloatToLong(d2);
        result.type = 4;
        result.l = ll;
        return result;
    }

    /**
     * Parses the string as a number first. With d = 6.0 and s = "3", if both convert to 6 and 3,
     * the And gives 6 & 3 = 2 as a long.
     */
    private static HalcType DoubleAndString(double d, String s, HalcType result)
            throws HalcExcep
    {
        double d1 = VbsDataConvert.StringToDouble(s);
        return DoubleAndDouble(d, d1, result);
    }


    /**
     * Mirrors BolAndHalcType with the HalcType on the left and produces the same result types case
     * by case; singles and doubles go through SingleAndLong and DoubleAndLong.
     */
    public static HalcType HalcTypeAndBol(HalcType halcType, long l1, HalcType result)
            throws HalcExcep
    {
        switch (PublicOpt.getTrueType(halcType))
        {
        case 0:
            return IntAndInt(0L, l1, result);

        case 1:
            // The left boolean is renormalised to -1 or 0 for the same reason as in
            // BolAndHalcType.
            return BolAndBol((halcType.l != 0)? -1 :0, l1, result);

        case 2:
        case 3:
            return IntAndInt(halcType.l, l1, result);

        case 4:
            return LongAndLong(halcType.l, l1, result);

        case 5:
            return SingleAndLong(halcType.d, l1, result);

        case 6:
        case 7:
            return DoubleAndLong(halcType.d, l1, result);

        case 8:
            return DoubleAndLong(DataOpt.getVBDate(halcType.l), l1, result);

        case 9:
            return StringAndLong((String)halcType.obj, l1, result);

        case 11:
            // Null And False is False and Null And True is Null, the same as with the operands
            // swapped.
            return NullAndBol(l1, result);

        default:
            HalcType deft = PublicOpt.getDeft(halcType);

            if(deft.type != 32)

                return HalcTypeAndBol(deft, l1, result);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Ands a HalcType with an int-sized value on the right. Unlike HalcTypeAndBol, a boolean on
     * the left only ever yields an int, never a boolean.
     */
    public static HalcType HalcTypeAndInt(HalcType halcType, long l1, HalcType result)
            throws HalcExcep
    {
        switch (PublicOpt.getTrueType(halcType))
        {
        case 0:
            return IntAndInt(0L, l1, result);

        case 1:
            // True as -1 keeps every bit of l1, so True And 12 gives int 12.
            return IntAndInt((halcType.l != 0)? -1 :0, l1, result);

        case 2:
        case 3:
            return IntAndInt(halcType.l, l1, result);

        case 4:
            return LongAndLong(halcType.l, l1, result);

        case 5:
            return SingleAndLong(halcType.d, l1, result);

        case 6:
        case 7:
            return DoubleAndLong(halcType.d, l1, result);

        case 8:
            return DoubleAndLong(DataOpt.getVBDate(halcType.l), l1, result);

        case 9:
            return StringAndLong((String)halcType.obj, l1, result);

        case 11:
            // Null And 0 gives int 0; Null And any other int gives Null.
            return NullAndInt(l1, result);

        default:
            HalcType deft = PublicOpt.getDeft(halcType);

            if(deft.type != 32)

                return HalcTypeAndInt(deft, l1, result);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Takes an int on the left and a HalcType on the right. It follows the same dispatch as
     * HalcTypeAndInt, with each worker's arguments kept in left-to-right order.
     */
    public static HalcType IntAndHalcType(long l1, HalcType halctype, HalcType result)
            throws HalcExcep
    {
        switch (PublicOpt.getTrueType(halctype))
        {
        case 0:
            return IntAndInt(l1, 0L, result);

        case 1:
            return IntAndInt(l1, (halctype.l != 0)? -1 :0, result);

        case 2:
        case 3:
            return IntAndInt(l1, halctype.l, result);

        case 4:
            return LongAndLong(l1, halctype.l, result);

        case 5:
            return LongAndSingle(l1, halctype.d, result);

        case 6:
        case 7:
            return LongAndDouble(l1, halctype.d, result);

        case 8:
            return LongAndDouble(l1, DataOpt.getVBDate(halctype.l), result);

        case 9:
            return LongAndString(l1, (String)halctype.obj, result);

        case 11:
            return NullAndInt(l1, result);

        default:
            HalcType deft = PublicOpt.getDeft(halctype);

            if(deft.type != 32)

                return IntAndHalcType(l1, deft, result);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * The result is typed int (3) with no range check. If both inputs are in int range the And
     * stays in int range, because the sign-extended high bits of each operand are uniform and And
     * keeps them that way.
     */
    private static HalcType IntAndInt(long l1, long l2, HalcType result)
            throws HalcExcep
    {
        long ll = l1 & l2;
        result.type = 3;
        result.l = ll;
        return result;
    }

    /**
     * Converts the double with VbsDataConvert.DoubleToLong, then Ands two longs and types the
     * result as long.
     */
    private static HalcType LongAndDouble(long l, double d, HalcType result) throws HalcExcep {
        long l1 = l & VbsDataConvert.DoubleToLong(d);
        result.type = 4;
        result.l = l1;
        return result;
    }

    private static HalcType LongAndLong(long l1, long l2, HalcType result)
            throws HalcExcep
    {
        long ll = l1 & l2;
        result.type = 4;
        result.l = ll;
        return result;
    }

    /**
     * The single arrives widened into a double and is converted with FloatToLong, not
     * DoubleToLong.
     */
    private static HalcType LongAndSingle(long l, double d, HalcType result)
            throws HalcExcep
    {
        long l1 = l & VbsDataConvert.FloatToLong(d);
        result.type = 4;
        result.l = l1;
        return result;
    }

    /**
     * Parses the string to a double and then follows the long-with-double path, so the result is a
     * long.
     */
    private static HalcType LongAndString(long l, String s, HalcType result)
            throws HalcExcep
    {
        double d = VbsDataConvert.StringToDouble(s);
        return LongAndDouble(l, d, result);
    }

    // Null And x yields 0 of the given type when x is 0, otherwise Null
    private static HalcType NullAndBol(long l, HalcType result)
            throws HalcExcep
    {
        // Only a zero operand settles the And: 0 And anything, including Null, is 0, so the result
        // keeps the given type. Any other value leaves the outcome unknown, so the result becomes
        // Null.
        if (l == 0L){
            result.type = 1;
            result.l = l;
        } else {
            // Only the type changes here; result.l keeps its earlier value, so code reading the
            // result must check for type 11 before using l.
            result.type = 11;
        }
        return result;
    }

    /**
     * Byte form of NullAndBol: a zero byte gives byte 0, anything else gives Null.
     */
    private static HalcType NullAndByte(long l, HalcType result)
            throws HalcExcep
    {
        if (l == 0L){
            result.type = 2;
            result.l = l;
        } else {
            result.type = 11;
        }
        return result;
    }

    /**
     * The double is converted to a long first. Null And 0.0 gives long 0 (type 4), and any double
     * whose converted long is nonzero gives Null.
     */
    private static HalcType NullAndDouble(double d, HalcType result)
            throws HalcExcep
    {
        long ll = VbsDataConvert.DoubleToLong(d);
        return NullAndLong(ll, result);
    }

    /**
     * Int form of the same rule: int 0 or Null.
     */
    private static HalcType NullAndInt(long l, HalcType result)
            throws HalcExcep
    {
        if (l == 0L){
            result.type = 3;
            result.l = l;
        } else {
            result.type = 11;
        }
        return result;
    }

    /**
     * Long form of the rule, which the double and string paths also reach.
     */
    private static HalcType NullAndLong(long l, HalcType result)
            throws HalcExcep
    {
        if (l == 0L){
            result.type = 4;
            result.l = l;
        } else {
            result.type = 11;
        }
        return result;
    }

    /**
     * A string beside Null is parsed to a number. A string that converts to 0 gives long 0, and
     * any other number gives Null.
     */
    private static HalcType NullAndString(String s, HalcType result)
            throws HalcExcep
    {
        double d = VbsDataConvert.StringToDouble(s);
        return NullAndDouble(d, result);
    }

    /**
     * The first argument is a single carried in a double and the second is a true double, so each
     * side uses its own conversion.
     */
    private static HalcType SingleAndDouble(double d1, double d2, HalcType result) throws HalcExcep {
        long l = VbsDataConvert.FloatToLong(d1) & VbsDataConvert.DoubleToLong(d2);
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * Single on the left and long on the right; only the single needs conversion.
     */
    private static HalcType SingleAndLong(double d, long l, HalcType result)
            throws HalcExcep
    {
        long l1 = VbsDataConvert.FloatToLong(d) & l;
        result.type = 4;
        result.l = l1;
        return result;
    }

    /**
     * Even two singles produce a long, not a single.
     */
    private static HalcType SingleAndSingle(double d1, double d2, HalcType result)
            throws HalcExcep
    {
        long l = VbsDataConvert.FloatToLong(d1) & VbsDataConvert.FloatToLong(d2);
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * Parses the string and then treats it as the double side of SingleAndDouble.
     */
    private static HalcType SingleAndString(double d1, String s, HalcType result)
            throws HalcExcep
    {
        double d2 = VbsDataConvert.StringToDouble(s);
        return SingleAndDouble(d1, d2, result);
    }

    /**
     * Parses the left string, then reuses DoubleAndDouble with the operand order kept.
     */
    private static HalcType StringAndDouble(String s, double d, HalcType result)
            throws HalcExcep
    {
        double d1 = VbsDataConvert.StringToDouble(s);
        return DoubleAndDouble(d1, d, result);
    }

    /**
     * Any string on the left with an integer-kind or boolean right side ends up here, giving a
     * long.
     */
    private static HalcType StringAndLong(String s, long l, HalcType result)
            throws HalcExcep
    {
        double d = VbsDataConvert.StringToDouble(s);
        return DoubleAndLong(d, l, result);
    }

    /**
     * The right argument is a single, so DoubleAndSingle applies FloatToLong to it.
     */
    private static HalcType StringAndSingle(String s, double d, HalcType result)
            throws HalcExcep
    {
        double d1 = VbsDataConvert.StringToDouble(s);
        return DoubleAndSingle(d1, d, result);
    }

    /**
     * Each public overload only picks the private worker for its static operand types and converts
     * booleans to -1 or 0 on the way.
     */
    public static HalcType and(double d1, double d2, HalcType result)
            throws HalcExcep
    {
        return DoubleAndDouble(d1, d2, result);
    }

    public static HalcType and(double d, String s, HalcType result)
            throws HalcExcep
    {
        return DoubleAndString(d, s, result);
    }

    /**
     * Dispatch for a double on the left. Right bytes, ints and longs share DoubleAndLong, and
     * right singles go through DoubleAndDouble here rather than DoubleAndSingle.
     */
    public static HalcType and(double d, HalcType right, HalcType result)
            throws HalcExcep
    {
        switch(PublicOpt.getTrueType(right)){
        case 0:
            // Empty counts as 0.0, so the result is long 0.
            return DoubleAndDouble(d, 0.0, result);

        case 1:
            return DoubleAndLong(d, right.l != 0 ? -1 : 0, result);

        case 2:

        case 3:

        case 4:
            return DoubleAndLong(d, right.l, result);

        case 5:

        case 6:

        case 7:
            return DoubleAndDouble(d, right.d, result);

        case 8:
            return DoubleAndDouble(d, DataOpt.getVBDate(right.l), result);

        case 9:
            return DoubleAndString(d, (String)right.obj, result);

        case 11:
            // With Null on the right, the double alone decides between long 0 and Null.
            return NullAndDouble(d, result);

        default:
            HalcType deft = PublicOpt.getDeft(right);

            if(deft.type != 32)

                return and(d, deft, result);
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType and(double d, boolean b, HalcType result)
            throws HalcExcep
    {
        return DoubleAndLong(d, b ? -1 : 0, result);
    }

    /**
     * The int arguments are widened to long, and the result is typed int.
     */
    public static HalcType and(int i, int i1, HalcType result)
            throws HalcExcep
    {
        return IntAndInt(i, i1, result);
    }

    public static HalcType and(int i, String s, HalcType result)
            throws HalcExcep
    {
        return LongAndString(i, s, result);
    }

    public static HalcType and(int i, HalcType right, HalcType result)
            throws HalcExcep
    {
        return IntAndHalcType(i, right, result);
    }

    public static HalcType and(int i, boolean b, HalcType result)
            throws HalcExcep
    {
        return IntAndInt(i, b ? -1 : 0, result);
    }

    public static HalcType and(long l1, long l2, HalcType result)
            throws HalcExcep
    {
        return LongAndLong(l1, l2, result);
    }

    public static HalcType and(long l, String s, HalcType result)
            throws HalcExcep
    {
        return LongAndString(l, s, result);
    }

    /**
     * Unlike IntAndHalcType, every integer result here is a long, including the results against
     * empty and boolean.
     */
    public static HalcType and(long l, HalcType right, HalcType result)
            throws HalcExcep
    {
        switch(PublicOpt.getTrueType(right)){
        case 0:
            return LongAndLong(l, 0L, result);

        case 1:
            return LongAndLong(l, (right.l != 0) ? -1 : 0, result);

        case 2:

        case 3:

        case 4:
            return LongAndLong(l, right.l, result);

        case 5:
            return LongAndSingle(l, right.d, result);

        case 6:

        case 7:
            return LongAndDouble(l, right.d, result);

        case 8:
            return LongAndDouble(l, DataOpt.getVBDate(right.l), result);

        case 9:
            return LongAndString(l, (String)right.obj, result);

        case 11:
            // The long alone decides: 0 gives long 0 and any other value gives Null.
            return NullAndLong(l, result);

        default:
            HalcType deft = PublicOpt.getDeft(right);

            if(deft.type != 32)

                return and(l, deft, result);
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType and(long l1, boolean b, HalcType result)
            throws HalcExcep
    {
        return LongAndLong(l1, b ? -1 : 0, result);
    }

    public static HalcType and(String s, double d, HalcType result)
            throws HalcExcep
    {
        return StringAndDouble(s, d, result);
    }

    public static HalcType and(String s, int i, HalcType result)
            throws HalcExcep
    {
        return StringAndLong(s, i, result);
    }

    public static HalcType and(String s, long l, HalcType result)
            throws HalcExcep
    {
        return StringAndLong(s, l, result);
    }

    /**
     * Both strings are parsed and converted to longs before the And. "12" And "10" gives 12 & 10 =
     * 8 as a long when they parse to those whole numbers.
     */
    public static HalcType and(String s, String s1, HalcType result)
            throws HalcExcep
    {
        double d1 = VbsDataConvert.StringToDouble(s);
        double d2 = VbsDataConvert.StringToDouble(s1);
        long ll = VbsDataConvert.DoubleToLong(d1) & VbsDataConvert.DoubleToLong(d2);
        result.type = 4;
        result.l = ll;
        return result;
    }

    /**
     * Dispatch for a string on the left. Every numeric right side goes through StringAndLong or
     * StringAndDouble, which parse the string first.
     */
    public static HalcType and(String s, HalcType right, HalcType result)
            throws HalcExcep
    {
        switch(PublicOpt.getTrueType(right)){
        case 0:
            return StringAndLong(s, 0L, result);

        case 1:
            return StringAndLong(s, (right.l != 0) ? -1 : 0, result);

        case 2:

        case 3:

        case 4:
            return StringAndLong(s, right.l, result);

        case 5:

        case 6:

        case 7:
            return StringAndDouble(s, right.d, result);

        case 8:
            return StringAndDouble(s, DataOpt.getVBDate(right.l), result);

        // Two strings are routed to the String, String overload.
        case 9:
            return and(s, (String)right.obj, result);

        case 11:
            // With Null on the right, the string's numeric value decides between long 0 and Null.
            return NullAndString(s, result);

        default:
            HalcType deft = PublicOpt.getDeft(right);

            if(deft.type != 32)

                return and(s, deft, result);
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType and(String s, boolean b, HalcType result)
            throws HalcExcep
    {
        return StringAndLong(s, b ? -1 : 0, result);
    }

    /**
     * A HalcType on the left against a double. Left bytes, ints and longs use LongAndDouble, and
     * left singles are treated as doubles.
     */
    public static HalcType and(HalcType halcType, double d, HalcType result)
            throws HalcExcep
    {
        switch (PublicOpt.getTrueType(halcType))
        {
        case 0:
            // Empty on the left counts as 0.0, so the result is long 0.
            return DoubleAndDouble(0.0, d, result);

        case 1:
            return LongAndDouble((halcType.l != 0)? -1 :0, d, result);

        case 2:
        case 3:
        case 4:
            return LongAndDouble(halcType.l, d, result);

        case 5:
        case 6:
        case 7:
            return DoubleAndDouble(halcType.d, d, result);

        case 8:
            return DoubleAndDouble(DataOpt.getVBDate(halcType.l), d, result);

        case 9:
            return StringAndDouble((String)halcType.obj, d, result);

        case 11:
            // With Null on the left, the double alone decides between long 0 and Null.
            return NullAndDouble(d, result);

        default:
            HalcType deft = PublicOpt.getDeft(halcType);

            if(deft.type != 32)

                return and(deft, d, result);
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType and(HalcType halcType, int l1, HalcType result)
            throws HalcExcep
    {
        return HalcTypeAndInt(halcType, l1, result);
    }

    /**
     * Against empty the result is int 0 (type 3). Booleans and all integer kinds give a long.
     */
    public static HalcType and(HalcType halcType, long l1, HalcType result)
            throws HalcExcep
    {
        switch (PublicOpt.getTrueType(halcType))
        {
        case 0:
            return IntAndInt(0L, l1, result);

        case 1:
            return LongAndLong((halcType.l != 0)? -1 :0, l1, result);

        case 2:
        case 3:
        case 4:
            return LongAndLong(halcType.l, l1, result);

        case 5:
            return SingleAndLong(halcType.d, l1, result);

        case 6:
        case 7:
            return DoubleAndLong(halcType.d, l1, result);

        case 8:
            return DoubleAndLong(DataOpt.getVBDate(halcType.l), l1, result);

        case 9:
            return StringAndLong((String)halcType.obj, l1, result);

        case 11:
            return NullAndLong(l1, result);

        default:
            HalcType deft = PublicOpt.getDeft(halcType);

            if(deft.type != 32)

                return and(deft, l1, result);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * A HalcType on the left against a string. The string is always parsed, so every non-Null
     * result is a long.
     */
    public static HalcType and(HalcType halcType, String s, HalcType result)
            throws HalcExcep
    {
        switch (PublicOpt.getTrueType(halcType))
        {
        case 0:
            return LongAndString(0L, s, result);

        case 1:
            return LongAndString((halcType.l != 0)? -1 :0, s, result);

        case 2:
        case 3:
        case 4:
            return LongAndString(halcType.l, s, result);

        case 5:
        case 6:
        case 7:
            return DoubleAndString(halcType.d, s, result);

        case 8:
            return DoubleAndString(DataOpt.getVBDate(halcType.l), s, result);

        case 9:
            // A string on both sides goes to the String, String overload.
            return and((String)halcType.obj, s, result);

        case 11:
            return NullAndString(s, result);

        default:
            HalcType deft = PublicOpt.getDeft(halcType);

            if(deft.type != 32)

                return and(deft, s, result);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Handles both operands in one switch over Opttable.getTableIndex, so each case number encodes
     * both types. Using the formula above, case 17 is 1*15+1+1 (boolean with boolean) and case 33
     * is 2*15+2+1 (byte with byte). Pairs without a case fall to default.
     */
    public static HalcType and(HalcType halcType, HalcType halcType1, HalcType result)
            throws HalcExcep
    {
        // index = leftType * 15 + rightType + 1
        switch(Opttable.getTableIndex(halcType, halcType1)){

        case 1:
            // Indices 1 to 10 have an empty left side, treated as long 0, so every non-Null result
            // in this group is long 0.
            return LongAndLong(0L, 0L, result);

        case 2:

        case 3:

        case 4:

        case 5:
            return LongAndLong(0L, halcType1.l, result);

        // Index 6 is 0*15+5+1, empty with a single on the right.
        case 6:
            return LongAndSingle(0L, halcType1.d, result);

        case 7:

        case 8:
            return LongAndDouble(0L, halcType1.d, result);

        case 9:
            return LongAndDouble(0L, DataOpt.getVBDate(halcType1.l), result);

        case 10:
            return LongAndString(0L, (String)halcType1.obj, result);

        // Index 12 is empty with Null (0*15+11+1) and index 166 is Null with empty (11*15+0+1).
        // Both give long 0 because empty counts as 0.
        case 12:

        case 166:
            return NullAndLong(0L, result);

        // Indices 16, 31, 46 and 61 have boolean, byte, int and long on the left with empty on the
        // right. All four give long 0, and the boolean is not renormalised because And with 0
        // clears it anyway.
        case 16:

        case 31:

        case 46:

        case 61:
            return LongAndLong(halcType.l, 0L, result);

        // Both booleans are renormalised so that any nonzero stored value counts as True.
        case 17:
            return BolAndBol(halcType.l != 0 ? -1 : 0, halcType1.l != 0 ? -1 : 0, result);

        case 18:

        // Boolean with byte or int gives an int. A true left side, as -1, passes the right value
        // through unchanged, so True And 6 is 6.
        case 19:
            return IntAndInt(halcType.l != 0 ? -1 : 0, halcType1.l, result);

        case 20:
            return LongAndLong(halcType.l != 0 ? -1 : 0, halcType1.l, result);

        case 21:
            return LongAndSingle(halcType.l != 0 ? -1 : 0, halcType1.d, result);

        case 22:

        case 23:
            return LongAndDouble(halcType.l != 0 ? -1 : 0, halcType1.d, result);

        case 24:
            return LongAndDouble(halcType.l != 0 ? -1 : 0, DataOpt.getVBDate(halcType1.l), result);

        case 25:
            return LongAndString(halcType.l != 0 ? -1 : 0, (String)halcType1.obj, result);

        // Boolean with Null passes the raw l to NullAndBol, which only tests for zero, so no
        // renormalising is needed.
        case 27:
            return NullAndBol(halcType.l, result);

        // Index 32 is 2*15+1+1, byte on the left and boolean on the right, and it gives an int,
        // not a byte.
        case 32:
            return IntAndInt(halcType.l, halcType1.l != 0 ? -1 : 0, result);

        case 33:
            return ByteAndByte(halcType.l, halcType1.l, result);

        case 34:
            return IntAndInt(halcType.l, halcType1.l, result);

        case 35:
            return LongAndLong(halcType.l, halcType1.l, result);

        case 36:
            return LongAndSingle(halcType.l, halcType1.d, result);

        case 37:

        case 38:
            return LongAndDouble(halcType.l, halcType1.d, result);

        case 39:
            return LongAndDouble(halcType.l, DataOpt.getVBDate(halcType1.l), result);

        case 40:
            return LongAndString(halcType.l, (String)halcType1.obj, result);

        // Byte with Null: a zero byte stays byte 0, anything else gives Null.
        case 42:
            return NullAndByte(halcType.l, result);

        // Indices 47 to 57 have an int on the left; 47 is 3*15+1+1, int with boolean.
        case 47:
            return IntAndInt(halcType.l, halcType1.l != 0 ? -1 : 0, result);

        case 48:
        case 49:
            return IntAndInt(halcType.l, halcType1.l, result);

        case 50:
            return LongAndLong(halcType.l, halcType1.l, result);

        case 51:
            return LongAndSingle(halcType.l, halcType1.d, result);

        case 52:

        case 53:
            return LongAndDouble(halcType.l, halcType1.d, result);

        case 54:
            return LongAndDouble(halcType.l, DataOpt.getVBDate(halcType1.l), result);

        case 55:
            return LongAndString(halcType.l, (String)halcType1.obj, result);

        case 57:
            return NullAndInt(halcType.l, result);

        // Indices 62 to 72 have a long on the left, and every integer pairing in this group gives
        // a long.
        case 62:
            return LongAndLong(halcType.l, halcType1.l != 0 ? -1 : 0, result);

        case 63:
        case 64:
        case 65:
            return LongAndLong(halcType.l, halcType1.l, result);

        case 66:
            return LongAndSingle(halcType.l, halcType1.d, result);

        case 67:

        case 68:
            return LongAndDouble(halcType.l, halcType1.d, result);

        case 69:
            return LongAndDouble(halcType.l, DataOpt.getVBDate(halcType1.l), result);

        case 70:
            return LongAndString(halcType.l, (String)halcType1.obj, result);

        case 72:
            return NullAndLong(halcType.l, result);

        // Indices 76 to 87 have a single on the left (76 is 5*15+0+1); empty on the right counts
        // as long 0.
        case 76:
            return SingleAndLong(halcType.d, 0L, result);

        case 77:
            return SingleAndLong(halcType.d, halcType1.l != 0 ? -1 : 0, result);

        case 78:

        case 79:

        case 80:
            return SingleAndLong(halcType.d, halcType1.l, result);

        case 81:
            return SingleAndSingle(halcType.d, halcType1.d, result);

        // Right double codes 6 and 7 (indices 82 and 83) use SingleAndDouble.
        case 82:

        case 83:
            return SingleAndDouble(halcType.d, halcType1.d, result);

        case 84:
            return SingleAndDouble(halcType.d, DataOpt.getVBDate(halcType1.l), result);

        case 85:
            return SingleAndString(halcType.d, (String)halcType1.obj, result);

        case 87:
            return NullAndDouble(halcType.d, result);

        // Index 91 is double type 6 with empty and index 106 is type 7 with empty. Both And with 0
        // and give long 0.
        case 91:

        case 106:
            return DoubleAndLong(halcType.d, 0L, result);

        case 92:
            return DoubleAndLong(halcType.d, halcType1.l != 0 ? -1 : 0, result);

        case 93:

        case 94:

        case 95:
            return DoubleAndLong(halcType.d, halcType1.l, result);

        case 96:
            return DoubleAndSingle(halcType.d, halcType1.d, result);

        case 97:

        case 98:
            return DoubleAndDouble(halcType.d, halcType1.d, result);

        case 99:
            return DoubleAndDouble(halcType.d, DataOpt.getVBDate(halcType1.l), result);

        case 100:
            return DoubleAndString(halcType.d, (String)halcType1.obj, result);

        case 102:
            return NullAndDouble(halcType.d, result);

        // Indices 107 to 117 repeat the handling of 92 to 102 for the other double code, type 7.
        case 107:
            return DoubleAndLong(halcType.d, halcType1.l != 0 ? -1 : 0, result);

        case 108:

        case 109:

        case 110:
            return DoubleAndLong(halcType.d, halcType1.l, result);

        case 111:
            return DoubleAndSingle(halcType.d, halcType1.d, result);

        case 112:

        case 113:
            return DoubleAndDouble(halcType.d, halcType1.d, result);

        case 114:
            return DoubleAndDouble(halcType.d, DataOpt.getVBDate(halcType1.l), result);

        case 115:
            return DoubleAndString(halcType.d, (String)halcType1.obj, result);

        case 117:
            return NullAndDouble(halcType.d, result);

        // Indices 121 to 132 have a date on the left, and its double from DataOpt.getVBDate stands
        // in for it throughout.
        case 121:
            return DoubleAndLong(DataOpt.getVBDate(halcType.l), 0L, result);

        case 122:
            return DoubleAndLong(DataOpt.getVBDate(halcType.l), halcType1.l != 0 ? -1 : 0, result);

        case 123:

        case 124:

        case 125:
            return DoubleAndLong(DataOpt.getVBDate(halcType.l), halcType1.l, result);

        case 126:
            return DoubleAndSingle(DataOpt.getVBDate(halcType.l), halcType1.d, result);

        case 127:

        case 128:
            return DoubleAndDouble(DataOpt.getVBDate(halcType.l), halcType1.d, result);

        case 129:
            return DoubleAndDouble(DataOpt.getVBDate(halcType.l), DataOpt.getVBDate(halcType1.l), result);

        case 130:
            return DoubleAndString(DataOpt.getVBDate(halcType.l), (String)halcType1.obj, result);

        case 132:
            return NullAndDouble(DataOpt.getVBDate(halcType.l), result);

        // Indices 136 to 147 have a string on the left. Empty and booleans become longs before
        // StringAndLong parses the string.
        case 136:
            return StringAndLong((String)halcType.obj, 0L, result);

        case 137:
            return StringAndLong((String)halcType.obj, halcType1.l != 0 ? -1 : 0, result);

        case 138:

        case 139:

        case 140:
            return StringAndLong((String)halcType.obj, halcType1.l, result);

        case 141:
            return StringAndSingle((String)halcType.obj, halcType1.d, result);

        case 142:

        case 143:
            return StringAndDouble((String)halcType.obj, halcType1.d, result);

        case 144:
            return StringAndDouble((String)halcType.obj, DataOpt.getVBDate(halcType1.l), result);

        // A string on both sides reuses the String, String overload.
        case 145:
            return and((String)halcType.obj, (String)halcType1.obj, result);

        case 147:
            return NullAndString((String)halcType.obj, result);

        // Indices 167 to 175 have Null on the left with types 1 to 9 on the right (167 is
        // 11*15+1+1). The right operand alone decides between a zero result and Null.
        case 167:
            return NullAndBol(halcType1.l, result);

        case 168:
            return NullAndByte(halcType1.l, result);

        case 169:
            return NullAndInt(halcType1.l, result);

        case 170:
            return NullAndLong(halcType1.l, result);

        case 171:

        case 172:

        case 173:
            return NullAndDouble(halcType1.d, result);

        case 174:
            return NullAndDouble(DataOpt.getVBDate(halcType1.l), result);

        case 175:
            return NullAndString((String)halcType1.obj, result);

        case 176:

        case 177:

        case 178:

        case 179:

        case 180:
            // Indices 176 to 180 pair Null with right type codes 10 to 14, and 177 is Null And
            // Null. All of them give Null without reading the right operand, and only the type
            // field of result is set.
            result.type = 11;
            return result;

        default:
            // Both sides go through PublicOpt.getDeft, not only the side without a case. The pair
            // is retried only when neither replacement has type 32; otherwise HalcExcep 438 is
            // thrown.
            HalcType halctype = PublicOpt.getDeft(halcType1);
            HalcType deft1 = PublicOpt.getDeft(halcType);

            if(halctype.type != 32 && deft1.type != 32)
                return and(deft1, halctype, result);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * The boolean becomes -1 or 0 and goes to HalcTypeAndBol, so a boolean left HalcType keeps
     * boolean type.
     */
    public static HalcType and(HalcType hc, boolean b, HalcType result)
            throws HalcExcep
    {
        return HalcTypeAndBol(hc, b ? -1 : 0, result);
    }

    /**
     * With a boolean on the left and a primitive on the right, true is -1, so True And x keeps
     * every converted bit of x. The result type follows x: an int for an int, and a long for a
     * long, double or string.
     */
    public static HalcType and(boolean b, double d, HalcType result)
            throws HalcExcep
    {
        return LongAndDouble(b ? -1 : 0, d, result);
    }

    public static HalcType and(boolean b, int i, HalcType result)
            throws HalcExcep
    {
        return IntAndInt(b ? -1 : 0, i, result);
    }

    public static HalcType and(boolean b, long l, HalcType result)
            throws HalcExcep
    {
        return LongAndLong(b ? -1 : 0, l, result);
    }

    public static HalcType and(boolean b, String s, HalcType result)
            throws HalcExcep
    {
        return LongAndString(b ? -1 : 0, s, result);
    }

    /**
     * The boolean becomes -1 or 0 and goes to BolAndHalcType, which picks the result type from the
     * right operand.
     */
    public static HalcType and(boolean b, HalcType halcType, HalcType result)
            throws HalcExcep
    {
        return BolAndHalcType(b ? -1 : 0, halcType, result);
    }

    /**
     * Two primitive booleans give a boolean, so True And False gives 0, which is False.
     */
    public static HalcType and(boolean b1, boolean b2, HalcType result)
            throws HalcExcep
    {
        return BolAndBol(b1 ? -1 : 0, b2 ? -1 : 0, result);
    }
}
