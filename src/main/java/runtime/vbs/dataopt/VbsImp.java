package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * VBScript {@code Imp} operator: the result is {@code ~left | right}, stored in the given result value.
 */
public class VbsImp {
    /**
     * Expects both operands as 0 or -1 so that the complement flips every bit. For example, left
     * -1 and right 0 give ~(-1) | 0 = 0, while left 0 gives -1 whatever right is. The result gets
     * type code 1, and the left parameter is reused as scratch.
     */
    private static HalcType BolImpBol(long left, long right, HalcType result) throws HalcExcep {
        left = ~left | right;
        result.type = 1;
        result.l = left;
        return result;
    }

    /**
     * Public entry for a left operand already reduced to 0 or -1, dispatching on the right
     * operand's true type code. Only a right of code 1 keeps the type-1 result. Codes 0, 2 and 3
     * give type 3, and the other numeric, date and string codes give type 4.
     */
    public static HalcType BolImpHalcType(long left, HalcType right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(right)) {
        case 0:
            // Type code 0 counts as the integer 0, so the result is just ~left with type 3.
            return IntImpInt(left, 0L, result);
        case 1:
            // Any nonzero stored value becomes -1 (all bits set), so a raw 1 cannot leave stray
            // bits. For example, left -1 with a stored 1 gives 0 | -1 = -1 rather than 1.
            return BolImpBol(left, right.l != 0L ? -1L : 0L, result);
        case 2:
        case 3:
            return IntImpInt(left, right.l, result);
        case 4:
            return LongImpLong(left, right.l, result);
        case 5:
            return LongImpSingle(left, right.d, result);
        case 6:
        case 7:
            return LongImpDouble(left, right.d, result);
        case 8:
            // A code-8 value is held in l. DataOpt.getVBDate turns it into a double, which
            // LongImpDouble then converts with VbsDataConvert.DoubleToLong.
            return LongImpDouble(left, DataOpt.getVBDate(right.l), result);
        case 9:
            return LongImpString(left, (String)right.obj, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        // The codes listed here and any others leave the switch and reach the default-value retry
        // below.
        default:
            break;
        case 11:
            // With code 11 on the right, the outcome depends on left alone; see BolImpNull.
            return BolImpNull(left, result);
        }

        // getDeft supplies a replacement for the unhandled right operand, and the method calls
        // itself again with it. A replacement of type 32 ends the recursion with error 438.
        HalcType deft = PublicOpt.getDeft(right);
        if (deft.type != 32) {
            return BolImpHalcType(left, deft, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Stores ~value and reports type 11 only when that is zero, that is when value is -1. For
     * example, value 0 gives l = -1 with type 1. Unlike the NullImp* helpers, this helper always
     * writes l.
     */
    private static HalcType BolImpNull(long value, HalcType result) throws HalcExcep {
        result.l = ~value;
        if (result.l == 0L) {
            result.type = 11;
        } else {
            result.type = 1;
        }

        return result;
    }

    /**
     * Same bitwise step as BolImpBol, tagged with type code 2. Nothing masks the result to a byte
     * range, so left 5 and right 2 store ~5 | 2 = -6.
     */
    private static HalcType ByteImpByte(long left, long right, HalcType result) throws HalcExcep {
        left = ~left | right;
        result.type = 2;
        result.l = left;
        return result;
    }

    /**
     * Gives type 11 only for value -1. Otherwise it stores ~value with type 2; for example, value
     * 3 gives -4.
     */
    private static HalcType ByteImpNull(long value, HalcType result) throws HalcExcep {
        result.l = ~value;
        if (result.l == 0L) {
            result.type = 11;
        } else {
            result.type = 2;
        }

        return result;
    }

    /**
     * Both doubles pass through VbsDataConvert.DoubleToLong before the bitwise step, so that
     * conversion decides how fractions are handled. The result is type code 4.
     */
    private static HalcType DoubleImpDouble(double left, double right, HalcType result) throws HalcExcep {
        long value = ~VbsDataConvert.DoubleToLong(left) | VbsDataConvert.DoubleToLong(right);
        result.type = 4;
        result.l = value;
        return result;
    }

    /**
     * Only the left side needs conversion, because right is already a long. The result is type 4.
     */
    private static HalcType DoubleImpLong(double left, long right, HalcType result) throws HalcExcep {
        long value = ~VbsDataConvert.DoubleToLong(left) | right;
        result.type = 4;
        result.l = value;
        return result;
    }

    /**
     * Converts first and then applies LongImpNull's rule, so type 11 comes out only when the
     * converted value is -1.
     */
    private static HalcType DoubleImpNull(double value, HalcType result) throws HalcExcep {
        return LongImpNull(VbsDataConvert.DoubleToLong(value), result);
    }

    /**
     * The right value arrives as a double but is converted with FloatToLong, not DoubleToLong.
     */
    private static HalcType DoubleImpSingle(double left, double right, HalcType result) throws HalcExcep {
        long value = ~VbsDataConvert.DoubleToLong(left) | VbsDataConvert.FloatToLong(right);
        result.type = 4;
        result.l = value;
        return result;
    }

    /**
     * The string is parsed to a double by VbsDataConvert.StringToDouble, then combined as a
     * double-double pair.
     */
    private static HalcType DoubleImpString(double left, String right, HalcType result) throws HalcExcep {
        return DoubleImpDouble(left, VbsDataConvert.StringToDouble(right), result);
    }

    /**
     * Mirror of BolImpHalcType with the dynamic value on the left and a right already 0 or -1.
     * Only a left of code 1 gives a type-1 result. A left of code 11 goes to NullImpBol, which
     * yields type 11 when right is 0.
     */
    public static HalcType HalcTypeImpBol(HalcType left, long right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(left)) {
        case 0:
            return IntImpInt(0L, right, result);
        case 1:
            // Normalizes left to 0 or -1 so the complement in BolImpBol acts on all 64 bits.
            return BolImpBol(left.l != 0L ? -1L : 0L, right, result);
        case 2:
        case 3:
            return IntImpInt(left.l, right, result);
        case 4:
            return LongImpLong(left.l, right, result);
        case 5:
            return SingleImpLong(left.d, right, result);
        case 6:
        case 7:
            return DoubleImpLong(left.d, right, result);
        case 8:
            // The date's long form is changed to a double by getVBDate before DoubleImpLong
            // converts it back to a long.
            return DoubleImpLong(DataOpt.getVBDate(left.l), right, result);
        case 9:
            return StringImpLong((String)left.obj, right, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            return NullImpBol(right, result);
        }

        // Same getDeft retry as the other dispatchers: recurse with the replacement, or raise 438
        // when its type is 32.
        HalcType deft = PublicOpt.getDeft(left);
        if (deft.type != 32) {
            return HalcTypeImpBol(deft, right, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Like HalcTypeImpBol, except a left of code 1 is normalized and combined through IntImpInt.
     * That yields type 3 rather than type 1.
     */
    public static HalcType HalcTypeImpInt(HalcType left, long right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(left)) {
        case 0:
            return IntImpInt(0L, right, result);
        case 1:
            return IntImpInt(left.l != 0L ? -1L : 0L, right, result);
        case 2:
        case 3:
            return IntImpInt(left.l, right, result);
        case 4:
            return LongImpLong(left.l, right, result);
        case 5:
            return SingleImpLong(left.d, right, result);
        case 6:
        case 7:
            return DoubleImpLong(left.d, right, result);
        case 8:
            return DoubleImpLong(DataOpt.getVBDate(left.l), right, result);
        case 9:
            return StringImpLong((String)left.obj, right, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            // Left of code 11: NullImpInt keeps right unchanged when it is nonzero. For example,
            // right 7 gives 7 with type 3, and right 0 gives type 11.
            return NullImpInt(right, result);
        }

        HalcType deft = PublicOpt.getDeft(left);
        if (deft.type != 32) {
            return HalcTypeImpInt(deft, right, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Reached from imp(int, HalcType). Routing matches BolImpHalcType, except a right of code 1 is
     * normalized and combined as type 3.
     */
    public static HalcType IntImpHalcType(long left, HalcType right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(right)) {
        case 0:
            return IntImpInt(left, 0L, result);
        case 1:
            return IntImpInt(left, right.l != 0L ? -1L : 0L, result);
        case 2:
        case 3:
            return IntImpInt(left, right.l, result);
        case 4:
            return LongImpLong(left, right.l, result);
        case 5:
            return LongImpSingle(left, right.d, result);
        case 6:
        case 7:
            return LongImpDouble(left, right.d, result);
        case 8:
            return LongImpDouble(left, DataOpt.getVBDate(right.l), result);
        case 9:
            return LongImpString(left, (String)right.obj, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            // Right of code 11: type 11 only when left is -1, otherwise ~left with type 3.
            return IntImpNull(left, result);
        }

        // Replaces an unhandled right operand and retries; a replacement of type 32 raises 438.
        HalcType deft = PublicOpt.getDeft(right);
        if (deft.type != 32) {
            return IntImpHalcType(left, deft, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Produces type code 3. The operands are longs, so the complement covers 64 bits; for example,
     * left 6 and right 1 give ~6 | 1 = -7.
     */
    private static HalcType IntImpInt(long left, long right, HalcType result) throws HalcExcep {
        left = ~left | right;
        result.type = 3;
        result.l = left;
        return result;
    }

    /**
     * The code-11 rule with type 3 as the numeric type: value -1 gives type 11, and any other
     * value stores ~value.
     */
    private static HalcType IntImpNull(long value, HalcType result) throws HalcExcep {
        result.l = ~value;
        if (result.l == 0L) {
            result.type = 11;
        } else {
            result.type = 3;
        }

        return result;
    }

    /**
     * Converts right with DoubleToLong, then does the same step as LongImpLong, giving type 4.
     */
    private static HalcType LongImpDouble(long left, double right, HalcType result) throws HalcExcep {
        left = ~left | VbsDataConvert.DoubleToLong(right);
        result.type = 4;
        result.l = left;
        return result;
    }

    private static HalcType LongImpLong(long left, long right, HalcType result) throws HalcExcep {
        left = ~left | right;
        result.type = 4;
        result.l = left;
        return result;
    }

    /**
     * Value 0 yields l = -1 with type 4, and value -1 yields l = 0 with type 11.
     */
    private static HalcType LongImpNull(long value, HalcType result) throws HalcExcep {
        result.l = ~value;
        if (result.l == 0L) {
            result.type = 11;
        } else {
            result.type = 4;
        }

        return result;
    }

    /**
     * Right is declared double but is converted with the single-precision FloatToLong.
     */
    private static HalcType LongImpSingle(long left, double right, HalcType result) throws HalcExcep {
        left = ~left | VbsDataConvert.FloatToLong(right);
        result.type = 4;
        result.l = left;
        return result;
    }

    /**
     * String to double through StringToDouble, then LongImpDouble, so the result is type 4.
     */
    private static HalcType LongImpString(long left, String right, HalcType result) throws HalcExcep {
        return LongImpDouble(left, VbsDataConvert.StringToDouble(right), result);
    }

    /**
     * Used when the left operand had code 11. Right 0 gives type 11 and leaves result.l as it was.
     * Any other right is stored as is with type 1, with no complement applied.
     */
    private static HalcType NullImpBol(long value, HalcType result) throws HalcExcep {
        if (value == 0L) {
            result.type = 11;
        } else {
            result.type = 1;
            result.l = value;
        }

        return result;
    }

    /**
     * Same rule as NullImpBol, but a nonzero right is tagged with type 2.
     */
    private static HalcType NullImpByte(long value, HalcType result) throws HalcExcep {
        if (value == 0L) {
            result.type = 11;
        } else {
            result.type = 2;
            result.l = value;
        }

        return result;
    }

    /**
     * Converts with DoubleToLong and then applies NullImpLong, so a value that converts to 0 gives
     * type 11.
     */
    private static HalcType NullImpDouble(double value, HalcType result) throws HalcExcep {
        return NullImpLong(VbsDataConvert.DoubleToLong(value), result);
    }

    /**
     * Right 0 gives type 11 with l untouched. Otherwise right is stored unchanged as type 3.
     */
    private static HalcType NullImpInt(long value, HalcType result) throws HalcExcep {
        if (value == 0L) {
            result.type = 11;
        } else {
            result.type = 3;
            result.l = value;
        }

        return result;
    }

    /**
     * Right 0 gives type 11 with l untouched. Otherwise right is stored unchanged as type 4.
     */
    private static HalcType NullImpLong(long value, HalcType result) throws HalcExcep {
        if (value == 0L) {
            result.type = 11;
        } else {
            result.type = 4;
            result.l = value;
        }

        return result;
    }

    /**
     * Goes from string to double, then to long, before the code-11 rule in NullImpLong.
     */
    private static HalcType NullImpString(String value, HalcType result) throws HalcExcep {
        return NullImpDouble(VbsDataConvert.StringToDouble(value), result);
    }

    /**
     * Left goes through FloatToLong and right through DoubleToLong, giving type 4.
     */
    private static HalcType SingleImpDouble(double left, double right, HalcType result) throws HalcExcep {
        long value = ~VbsDataConvert.FloatToLong(left) | VbsDataConvert.DoubleToLong(right);
        result.type = 4;
        result.l = value;
        return result;
    }

    /**
     * Only the left side needs conversion, with FloatToLong, because right is already a long.
     */
    private static HalcType SingleImpLong(double left, long right, HalcType result) throws HalcExcep {
        long value = ~VbsDataConvert.FloatToLong(left) | right;
        result.type = 4;
        result.l = value;
        return result;
    }

    /**
     * Both sides are converted with FloatToLong, even though they are passed as doubles.
     */
    private static HalcType SingleImpSingle(double left, double right, HalcType result) throws HalcExcep {
        long value = ~VbsDataConvert.FloatToLong(left) | VbsDataConvert.FloatToLong(right);
        result.type = 4;
        result.l = value;
        return result;
    }

    /**
     * Parses the string, then applies the single-double combination.
     */
    private static HalcType SingleImpString(double left, String right, HalcType result) throws HalcExcep {
        return SingleImpDouble(left, VbsDataConvert.StringToDouble(right), result);
    }

    /**
     * Parses the left string, then converts both sides with DoubleToLong.
     */
    private static HalcType StringImpDouble(String left, double right, HalcType result) throws HalcExcep {
        return DoubleImpDouble(VbsDataConvert.StringToDouble(left), right, result);
    }

    /**
     * Parses the left string and combines it through DoubleImpLong, giving type 4.
     */
    private static HalcType StringImpLong(String left, long right, HalcType result) throws HalcExcep {
        return DoubleImpLong(VbsDataConvert.StringToDouble(left), right, result);
    }

    /**
     * A left string with a right of code 11: parse, convert, then apply LongImpNull's rule.
     */
    private static HalcType StringImpNull(String value, HalcType result) throws HalcExcep {
        return DoubleImpNull(VbsDataConvert.StringToDouble(value), result);
    }

    /**
     * The right value is converted as a single (FloatToLong) after the left string is parsed.
     */
    private static HalcType StringImpSingle(String left, double right, HalcType result) throws HalcExcep {
        return DoubleImpSingle(VbsDataConvert.StringToDouble(left), right, result);
    }

    public static HalcType imp(double left, double right, HalcType result) throws HalcExcep {
        return DoubleImpDouble(left, right, result);
    }

    public static HalcType imp(double left, String right, HalcType result) throws HalcExcep {
        return DoubleImpString(left, right, result);
    }

    /**
     * Integer codes 2 to 4 share one branch here, and code 5 joins 6 and 7 in DoubleImpDouble.
     * That branch converts it with DoubleToLong, not FloatToLong.
     */
    public static HalcType imp(double left, HalcType right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(right)) {
        case 0:
            // Code 0 counts as 0.0, giving ~DoubleToLong(left) | 0.
            return DoubleImpDouble(left, 0.0D, result);
        case 1:
            return DoubleImpLong(left, right.l != 0L ? -1L : 0L, result);
        case 2:
        case 3:
        case 4:
            return DoubleImpLong(left, right.l, result);
        case 5:
        case 6:
        case 7:
            return DoubleImpDouble(left, right.d, result);
        case 8:
            return DoubleImpDouble(left, DataOpt.getVBDate(right.l), result);
        case 9:
            return DoubleImpString(left, (String)right.obj, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            // Right of code 11: the result is type 11 only when left converts to -1.
            return DoubleImpNull(left, result);
        }

        // Replaces an unhandled right operand and calls imp again; a replacement of type 32 raises
        // 438.
        HalcType deft = PublicOpt.getDeft(right);
        if (deft.type != 32) {
            return imp(left, deft, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType imp(double left, boolean right, HalcType result) throws HalcExcep {
        // true maps to -1 and false to 0, so that the complement flips all bits.
        return DoubleImpLong(left, right ? -1L : 0L, result);
    }

    /**
     * Both ints widen to long, and the result is type 3.
     */
    public static HalcType imp(int left, int right, HalcType result) throws HalcExcep {
        return IntImpInt(left, right, result);
    }

    /**
     * A string on the right makes the result type 4, not type 3.
     */
    public static HalcType imp(int left, String right, HalcType result) throws HalcExcep {
        return LongImpString(left, right, result);
    }

    public static HalcType imp(int left, HalcType right, HalcType result) throws HalcExcep {
        return IntImpHalcType(left, right, result);
    }

    /**
     * The boolean becomes -1 or 0, and the result keeps type 3.
     */
    public static HalcType imp(int left, boolean right, HalcType result) throws HalcExcep {
        return IntImpInt(left, right ? -1L : 0L, result);
    }

    public static HalcType imp(long left, long right, HalcType result) throws HalcExcep {
        return LongImpLong(left, right, result);
    }

    public static HalcType imp(long left, String right, HalcType result) throws HalcExcep {
        return LongImpString(left, right, result);
    }

    /**
     * Every integer code on the right, including a normalized code 1, goes through LongImpLong and
     * yields type 4.
     */
    public static HalcType imp(long left, HalcType right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(right)) {
        case 0:
            return LongImpLong(left, 0L, result);
        case 1:
            return LongImpLong(left, right.l != 0L ? -1L : 0L, result);
        case 2:
        case 3:
        case 4:
            return LongImpLong(left, right.l, result);
        case 5:
            return LongImpSingle(left, right.d, result);
        case 6:
        case 7:
            return LongImpDouble(left, right.d, result);
        case 8:
            return LongImpDouble(left, DataOpt.getVBDate(right.l), result);
        case 9:
            return LongImpString(left, (String)right.obj, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            return LongImpNull(left, result);
        }

        HalcType deft = PublicOpt.getDeft(right);
        if (deft.type != 32) {
            return imp(left, deft, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType imp(long left, boolean right, HalcType result) throws HalcExcep {
        return LongImpLong(left, right ? -1L : 0L, result);
    }

    public static HalcType imp(String left, double right, HalcType result) throws HalcExcep {
        return StringImpDouble(left, right, result);
    }

    public static HalcType imp(String left, int right, HalcType result) throws HalcExcep {
        return StringImpLong(left, right, result);
    }

    public static HalcType imp(String left, long right, HalcType result) throws HalcExcep {
        return StringImpLong(left, right, result);
    }

    /**
     * Same steps as DoubleImpDouble after parsing both strings. For example, a left that parses to
     * 0 gives -1 for any right.
     */
    public static HalcType imp(String left, String right, HalcType result) throws HalcExcep {
        double leftValue = VbsDataConvert.StringToDouble(left);
        double rightValue = VbsDataConvert.StringToDouble(right);
        long value = ~VbsDataConvert.DoubleToLong(leftValue) | VbsDataConvert.DoubleToLong(rightValue);
        result.type = 4;
        result.l = value;
        return result;
    }

    /**
     * A code-9 right is passed on to imp(String, String); the other codes parse the left string
     * and combine it as a double.
     */
    public static HalcType imp(String left, HalcType right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(right)) {
        case 0:
            return StringImpLong(left, 0L, result);
        case 1:
            return StringImpLong(left, right.l != 0L ? -1L : 0L, result);
        case 2:
        case 3:
        case 4:
            return StringImpLong(left, right.l, result);
        case 5:
        case 6:
        case 7:
            return StringImpDouble(left, right.d, result);
        case 8:
            return StringImpDouble(left, DataOpt.getVBDate(right.l), result);
        case 9:
            return imp(left, (String)right.obj, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            return StringImpNull(left, result);
        }

        // Replaces an unhandled right operand and retries; a replacement of type 32 raises 438.
        HalcType deft = PublicOpt.getDeft(right);
        if (deft.type != 32) {
            return imp(left, deft, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType imp(String left, boolean right, HalcType result) throws HalcExcep {
        return StringImpLong(left, right ? -1L : 0L, result);
    }

    /**
     * Dispatches on the left's true type, with right fixed as a double.
     */
    public static HalcType imp(HalcType left, double right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(left)) {
        case 0:
            return DoubleImpDouble(0.0D, right, result);
        case 1:
            return LongImpDouble(left.l != 0L ? -1L : 0L, right, result);
        case 2:
        case 3:
        case 4:
            return LongImpDouble(left.l, right, result);
        case 5:
        case 6:
        case 7:
            return DoubleImpDouble(left.d, right, result);
        case 8:
            return DoubleImpDouble(DataOpt.getVBDate(left.l), right, result);
        case 9:
            return StringImpDouble((String)left.obj, right, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            // Left of code 11: the result is right converted to a long. It is type 11 when that
            // long is 0.
            return NullImpDouble(right, result);
        }

        // Replaces an unhandled left operand and retries; a replacement of type 32 raises 438.
        HalcType deft = PublicOpt.getDeft(left);
        if (deft.type != 32) {
            return imp(deft, right, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType imp(HalcType left, int right, HalcType result) throws HalcExcep {
        return HalcTypeImpInt(left, right, result);
    }

    /**
     * A left of code 0 yields type 3 through IntImpInt, while codes 1 to 4 yield type 4.
     */
    public static HalcType imp(HalcType left, long right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(left)) {
        case 0:
            return IntImpInt(0L, right, result);
        case 1:
            return LongImpLong(left.l != 0L ? -1L : 0L, right, result);
        case 2:
        case 3:
        case 4:
            return LongImpLong(left.l, right, result);
        case 5:
            return SingleImpLong(left.d, right, result);
        case 6:
        case 7:
            return DoubleImpLong(left.d, right, result);
        case 8:
            return DoubleImpLong(DataOpt.getVBDate(left.l), right, result);
        case 9:
            return StringImpLong((String)left.obj, right, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            // Left of code 11: right itself with type 4, or type 11 when right is 0.
            return NullImpLong(right, result);
        }

        HalcType deft = PublicOpt.getDeft(left);
        if (deft.type != 32) {
            return imp(deft, right, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Dispatches on the left's type with right fixed as a string. A code-9 left is passed to
     * imp(String, String).
     */
    public static HalcType imp(HalcType left, String right, HalcType result) throws HalcExcep {
        switch(PublicOpt.getTrueType(left)) {
        case 0:
            return LongImpString(0L, right, result);
        case 1:
            return LongImpString(left.l != 0L ? -1L : 0L, right, result);
        case 2:
        case 3:
        case 4:
            return LongImpString(left.l, right, result);
        case 5:
        case 6:
        case 7:
            return DoubleImpString(left.d, right, result);
        case 8:
            return DoubleImpString(DataOpt.getVBDate(left.l), right, result);
        case 9:
            return imp((String)left.obj, right, result);
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        default:
            break;
        case 11:
            return NullImpString(right, result);
        }

        HalcType deft = PublicOpt.getDeft(left);
        if (deft.type != 32) {
            return imp(deft, right, result);
        } else {
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Both operands are dynamic, so one switch on Opttable.getTableIndex picks a pairing. Each
     * case reads left.l, left.d, left.obj, right.l, right.d or right.obj to suit that pairing, and
     * any index not listed reaches default.
     */
    public static HalcType imp(HalcType left, HalcType right, HalcType result) throws HalcExcep {
        // The table index encodes the pair of operand types (15 entries per left type).
        switch(Opttable.getTableIndex(left, right)) {
        // Both operands are replaced through getDeft and the pair is retried. If either
        // replacement has type 32, the call raises 438, even when the other operand could have
        // been handled.
        default:
            HalcType leftDeft = PublicOpt.getDeft(left);
            HalcType rightDeft = PublicOpt.getDeft(right);
            if (leftDeft.type != 32 && rightDeft.type != 32) {
                return imp(leftDeft, rightDeft, result);
            } else {
                throw new HalcExcep(438, null, null);
            }
        // Cases 1 to 10 and 12 take the left as 0, so ~0 is -1 and each returns -1 with type 4,
        // provided no conversion throws.
        case 1:
            return LongImpLong(0L, 0L, result);
        case 2:
            return LongImpLong(0L, right.l != 0L ? -1L : 0L, result);
        case 3:
        case 4:
        case 5:
            return LongImpLong(0L, right.l, result);
        case 6:
            return LongImpSingle(0L, right.d, result);
        case 7:
        case 8:
            return LongImpDouble(0L, right.d, result);
        case 9:
            return LongImpDouble(0L, DataOpt.getVBDate(right.l), result);
        case 10:
            return LongImpString(0L, (String)right.obj, result);
        // Integer left with the right normalized to 0 or -1, tagged type 3.
        case 32:
        case 47:
            return IntImpInt(left.l, right.l != 0L ? -1L : 0L, result);
        case 12:
            return LongImpNull(0L, result);
        // Left normalized and right taken as 0: a nonzero left gives 0 and a zero left gives -1,
        // both type 4.
        case 16:
            return LongImpLong(left.l != 0L ? -1L : 0L, 0L, result);
        case 17:
            // The only case in this switch that calls BolImpBol, so type code 1 survives only here
            // and through BolImpNull.
            return BolImpBol(left.l != 0L ? -1L : 0L, right.l != 0L ? -1L : 0L, result);
        case 20:
            return LongImpLong(left.l != 0L ? -1L : 0L, right.l, result);
        case 21:
            return LongImpSingle(left.l != 0L ? -1L : 0L, right.d, result);
        case 22:
        case 23:
            return LongImpDouble(left.l != 0L ? -1L : 0L, right.d, result);
        case 24:
            return LongImpDouble(left.l != 0L ? -1L : 0L, DataOpt.getVBDate(right.l), result);
        case 25:
            return LongImpString(left.l != 0L ? -1L : 0L, (String)right.obj, result);
        case 27:
            // Left normalized against a right of code 11: a nonzero left gives type 11, and a zero
            // left gives -1 with type 1.
            return BolImpNull(left.l != 0L ? -1L : 0L, result);
        // Integer left against a right taken as 0: the result is ~left with type 4.
        case 31:
        case 46:
        case 61:
            return LongImpLong(left.l, 0L, result);
        // The only pairing here that keeps type code 2.
        case 33:
            return ByteImpByte(left.l, right.l, result);
        // Left normalized to 0 or -1 and combined with an integer right as type 3.
        case 18:
        case 19:
            return IntImpInt(left.l != 0L ? -1L : 0L, right.l, result);
        case 34:
        case 48:
        case 49:
            return IntImpInt(left.l, right.l, result);
        case 35:
        case 50:
        case 63:
        case 64:
        case 65:
            return LongImpLong(left.l, right.l, result);
        case 36:
        case 51:
        case 66:
            return LongImpSingle(left.l, right.d, result);
        case 37:
        case 38:
        case 52:
        case 53:
        case 67:
        case 68:
            return LongImpDouble(left.l, right.d, result);
        case 39:
        case 54:
        case 69:
            return LongImpDouble(left.l, DataOpt.getVBDate(right.l), result);
        case 40:
        case 55:
        case 70:
            return LongImpString(left.l, (String)right.obj, result);
        case 62:
            return LongImpLong(left.l, right.l != 0L ? -1L : 0L, result);
        // Cases 42, 57 and 72 pair an integer left with a right of code 11. They differ only in
        // the type a non-null result gets: 2, 3 or 4.
        case 42:
            return ByteImpNull(left.l, result);
        case 57:
            return IntImpNull(left.l, result);
        case 72:
            return LongImpNull(left.l, result);
        // Cases 76 to 85 convert the left with FloatToLong; a right of code 0 counts as 0.
        case 76:
            return SingleImpLong(left.d, 0L, result);
        case 77:
            return SingleImpLong(left.d, right.l != 0L ? -1L : 0L, result);
        case 78:
        case 79:
        case 80:
            return SingleImpLong(left.d, right.l, result);
        case 81:
            return SingleImpSingle(left.d, right.d, result);
        case 82:
        case 83:
            return SingleImpDouble(left.d, right.d, result);
        case 84:
            return SingleImpDouble(left.d, DataOpt.getVBDate(right.l), result);
        case 85:
            return SingleImpString(left.d, (String)right.obj, result);
        // Left read from d against a right of code 11; type 11 results only when the left converts
        // to -1.
        case 87:
            return DoubleImpNull(left.d, result);
        case 91:
        case 106:
            return DoubleImpLong(left.d, 0L, result);
        case 92:
        case 107:
            return DoubleImpLong(left.d, right.l != 0L ? -1L : 0L, result);
        case 93:
        case 94:
        case 95:
        case 108:
        case 109:
        case 110:
            return DoubleImpLong(left.d, right.l, result);
        case 96:
        case 111:
            return DoubleImpSingle(left.d, right.d, result);
        case 97:
        case 98:
        case 112:
        case 113:
            return DoubleImpDouble(left.d, right.d, result);
        case 99:
        case 114:
            return DoubleImpDouble(left.d, DataOpt.getVBDate(right.l), result);
        case 100:
        case 115:
            return DoubleImpString(left.d, (String)right.obj, result);
        case 102:
        case 117:
            return DoubleImpNull(left.d, result);
        // Cases 121 to 132 read the left's l through getVBDate and then combine it as a double.
        case 121:
            return DoubleImpLong(DataOpt.getVBDate(left.l), 0L, result);
        case 122:
            return DoubleImpLong(DataOpt.getVBDate(left.l), right.l != 0L ? -1L : 0L, result);
        case 123:
        case 124:
        case 125:
            return DoubleImpLong(DataOpt.getVBDate(left.l), right.l, result);
        case 126:
            return DoubleImpSingle(DataOpt.getVBDate(left.l), right.d, result);
        case 127:
        case 128:
            return DoubleImpDouble(DataOpt.getVBDate(left.l), right.d, result);
        case 129:
            return DoubleImpDouble(DataOpt.getVBDate(left.l), DataOpt.getVBDate(right.l), result);
        case 130:
            return DoubleImpString(DataOpt.getVBDate(left.l), (String)right.obj, result);
        case 132:
            return DoubleImpNull(DataOpt.getVBDate(left.l), result);
        // Cases 136 to 147 parse left.obj as a string before combining.
        case 136:
            return StringImpLong((String)left.obj, 0L, result);
        case 137:
            return StringImpLong((String)left.obj, right.l != 0L ? -1L : 0L, result);
        case 138:
        case 139:
        case 140:
            return StringImpLong((String)left.obj, right.l, result);
        case 141:
            return StringImpSingle((String)left.obj, right.d, result);
        case 142:
        case 143:
            return StringImpDouble((String)left.obj, right.d, result);
        case 144:
            return StringImpDouble((String)left.obj, DataOpt.getVBDate(right.l), result);
        case 145:
            // Both operands are strings and are parsed independently.
            return imp((String)left.obj, (String)right.obj, result);
        case 147:
            return StringImpNull((String)left.obj, result);
        // A left of code 11 with a right of code 0 always gives type 11, because NullImpLong
        // receives 0.
        case 166:
            return NullImpLong(0L, result);
        case 167:
            // Cases 167 to 175 pair a left of code 11 with each right type. The right's value,
            // converted where needed, is kept, or type 11 results when it is 0.
            return NullImpBol(right.l != 0L ? -1L : 0L, result);
        case 168:
            return NullImpByte(right.l, result);
        case 169:
            return NullImpInt(right.l, result);
        case 170:
            return NullImpLong(right.l, result);
        case 171:
        case 172:
        case 173:
            return NullImpDouble(right.d, result);
        case 174:
            return NullImpDouble(DataOpt.getVBDate(right.l), result);
        case 175:
            return NullImpString((String)right.obj, result);
        // Cases 176 to 180 set type 11 directly and leave result.l untouched, converting neither
        // operand.
        case 176:
        case 177:
        case 178:
        case 179:
        case 180:
            result.type = 11;
            return result;
        }
    }

    public static HalcType imp(HalcType left, boolean right, HalcType result) throws HalcExcep {
        // The boolean becomes -1 or 0 and the dynamic left is dispatched through HalcTypeImpBol.
        return HalcTypeImpBol(left, right ? -1L : 0L, result);
    }

    public static HalcType imp(boolean left, double right, HalcType result) throws HalcExcep {
        return LongImpDouble(left ? -1L : 0L, right, result);
    }

    public static HalcType imp(boolean left, int right, HalcType result) throws HalcExcep {
        return IntImpInt(left ? -1L : 0L, right, result);
    }

    public static HalcType imp(boolean left, long right, HalcType result) throws HalcExcep {
        return LongImpLong(left ? -1L : 0L, right, result);
    }

    public static HalcType imp(boolean left, String right, HalcType result) throws HalcExcep {
        return LongImpString(left ? -1L : 0L, right, result);
    }

    public static HalcType imp(boolean left, HalcType right, HalcType result) throws HalcExcep {
        // The boolean becomes -1 or 0 so that a right of code 1 can yield a type-1 result.
        return BolImpHalcType(left ? -1L : 0L, right, result);
    }

    public static HalcType imp(boolean left, boolean right, HalcType result) throws HalcExcep {
        // For example, true Imp false gives ~(-1) | 0 = 0 with type 1, and false Imp anything
        // gives -1.
        return BolImpBol(left ? -1L : 0L, right ? -1L : 0L, result);
    }
}
