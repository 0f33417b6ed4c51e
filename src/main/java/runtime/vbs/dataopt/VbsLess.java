/*
 * Implements the script-level less-than operator for many pairings of double, float, int, long,
 * boolean, String and HalcType operands, writing the outcome into the caller-supplied res and
 * returning it. A true result is stored as res.type 1 with res.l -1, and a false one with res.l 0;
 * a null HalcType operand sets res.type to 11 instead. Primitive overloads map booleans to -1 or
 * 0, widen, and end in less(double,double), less(int,int) or less(long,long). HalcType operands
 * are dispatched on PublicOpt.getTrueType through two private addtionLess helpers, which reduce
 * the other side to a double. Unhandled types are swapped for PublicOpt.getDeft and retried,
 * ending in HalcExcep 438 when that yields type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsLess {
    /*
    操作符 <
    */

    private static HalcType addtionLess(double value1, HalcType ht, HalcType res) throws HalcExcep {
        // Compares a plain number on the left with a HalcType on the right. res.type is set to 1
        // up front so each branch only fills res.l, and the null branch overrides it. Example:
        // value1 -2 against a bool whose l is 5 tests -2 < -1 and yields -1.
        res.type = 1;
        byte vt = PublicOpt.getTrueType(ht);

        // An empty right side counts as 0, so any negative value1 makes the result true.
        if (vt == 0) //empty
            res.l = (value1 < 0) ? -1 : 0;
        else if (vt == 1) //bool
            res.l = (value1 < ((ht.l != 0) ? -1 : 0)) ? -1 : 0;
        else if (vt < 5) //integer
            res.l = (value1 < ht.l) ? -1 : 0;
        else if (vt < 8) //float double
            res.l = (value1 < ht.d) ? -1 : 0;
        else if (vt == 8)//date
            res.l = (value1 < DataOpt.getVBDate(ht.l)) ? -1 : 0;
        else if (vt == 9) { //string
            // A string that getStringDouble rejects makes this comparison true, the opposite of
            // the HalcType-left helper below, which yields false in that case.
            try {
                res.l = (value1 < PublicOpt.getStringDouble(ht.obj.toString())) ? -1 : 0;
            } catch (Exception e) {
                res.l = -1;
            }
        } else if (vt == 11) { //null
            res.type = 11;
        } else {
            // Other types are swapped for the value from PublicOpt.getDeft and compared again; a
            // type of 32 from it ends the operator with HalcExcep 438.
            HalcType temp = PublicOpt.getDeft(ht);
            if (temp.type != 32)
                return addtionLess(value1, temp, res);
            else
                throw new HalcExcep(438, null, null);
        }
        return res;
    }

    /**
     * Mirror of the helper above with the HalcType on the left, so every test reads ht < value1.
     * Empty becomes 0 < value1, written as value1 > 0, and an unparsable string yields false.
     */
    private static HalcType addtionLess(HalcType ht, double value1, HalcType res) throws HalcExcep {
        res.type = 1;
        byte vt = PublicOpt.getTrueType(ht);

        if (vt == 0) //empty
            res.l = (value1 > 0) ? -1 : 0;
        else if (vt == 1) //bool
            res.l = (((ht.l != 0) ? -1 : 0) < value1) ? -1 : 0;
        else if (vt < 5) //integer
            res.l = (ht.l < value1) ? -1 : 0;
        else if (vt < 8) //float double
            res.l = (ht.d < value1) ? -1 : 0;
        else if (vt == 8)//date
            res.l = (DataOpt.getVBDate(ht.l) < value1) ? -1 : 0;
        else if (vt == 9) { //string
            try {
                res.l = (PublicOpt.getStringDouble(ht.obj.toString()) < value1) ? -1 : 0;
            } catch (Exception e) {
                res.type = 1;
                res.l = 0;
            }
        } else if (vt == 11) { //null
            res.type = 11;
        } else {
            HalcType temp = PublicOpt.getDeft(ht);
            if (temp.type != 32)
                return addtionLess(temp, value1, res);
            else
                throw new HalcExcep(438, null, null);
        }
        return res;
    }

    public static HalcType less(double value1, double value2, HalcType res) throws HalcExcep {
        res.type = 1;
        // Java's < on doubles is false when either side is NaN, so a NaN operand gives 0.
        res.l = (value1 < value2) ? -1 : 0;
        return res;
    }

    /**
     * If the string cannot be read as a number the result is true (-1), matching the string branch
     * of the double-left helper.
     */
    public static HalcType less(double value1, String obj, HalcType res) throws HalcExcep {
        try {
            return less(value1, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType less(double value1, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLess(value1, ht, res);
    }

    /**
     * The boolean becomes -1 or 0 and the call resolves to less(double,double) by widening; for
     * example 0.5 < true tests 0.5 < -1 and gives 0.
     */
    public static HalcType less(double value1, boolean value2, HalcType res) throws HalcExcep {
        return less(value1, (value2) ? -1 : 0, res);
    }

    /**
     * The float widens to double, so it shares the double-left helper.
     */
    public static HalcType less(float value1, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLess(value1, ht, res);
    }

    public static HalcType less(int i, int i2, HalcType res) throws HalcExcep {
        res.type = 1;
        res.l = (i < i2) ? -1 : 0;
        return res;
    }

    /**
     * The int is widened to double for the comparison, and an unparsable string gives true, as in
     * the double overload.
     */
    public static HalcType less(int i, String obj, HalcType res) throws HalcExcep {
        try {
            return less(i, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType less(int i, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLess(i, ht, res);
    }

    /**
     * True maps to -1, so less(int,int) decides; 0 < true tests 0 < -1 and is false.
     */
    public static HalcType less(int i, boolean value2, HalcType res) throws HalcExcep {
        return less(i, (value2) ? -1 : 0, res);
    }

    public static HalcType less(long l, long l2, HalcType res) throws HalcExcep {
        res.type = 1;
        res.l = (l < l2) ? -1 : 0;
        return res;
    }

    public static HalcType less(long l, String obj, HalcType res) throws HalcExcep {
        try {
            return less(l, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType less(long l, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLess(l, ht, res);
    }

    public static HalcType less(long l, boolean value2, HalcType res) throws HalcExcep {
        return less(l, (value2) ? -1 : 0, res);
    }

    /**
     * With the string on the left, an unparsable value makes the result false (0) rather than
     * true.
     */
    public static HalcType less(String obj, double value2, HalcType res) throws HalcExcep {
        try {
            return less(PublicOpt.getStringDouble(obj), value2, res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    public static HalcType less(String obj, int i2, HalcType res) throws HalcExcep {
        try {
            return less(PublicOpt.getStringDouble(obj), i2, res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    public static HalcType less(String obj, long l2, HalcType res) throws HalcExcep {
        try {
            return less(PublicOpt.getStringDouble(obj), l2, res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    /**
     * Uses String.compareTo, so the order is by UTF-16 code units and case-sensitive; "B" < "a" is
     * true because 'B' precedes 'a'.
     */
    public static HalcType less(String obj, String obj2, HalcType res) {
        res.type = 1;
        res.l = (obj.compareTo(obj2) < 0) ? -1 : 0;
        return res;
    }

    public static HalcType less(String obj, HalcType ht, HalcType res) throws HalcExcep {
        // Numeric right sides are compared against the string read as a double, and string right
        // sides lexicographically. Any parse failure yields false.
        res.type = 1;
        byte vt = PublicOpt.getTrueType(ht);

        if (vt == 0) { //empty
            // compareTo against the empty string is never negative, so this branch gives 0 for
            // every obj.
            res.l = (obj.compareTo("") < 0) ? -1 : 0;
        } else if (vt == 1) { //bool
            // A numeric string compares by value against the bool taken as -1 or 0; if it does not
            // parse the result is false.
            try {
                res.l = (PublicOpt.getStringDouble(obj) < ((ht.l != 0) ? -1 : 0)) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt < 5) //integer
        {
            try {
                res.l = (PublicOpt.getStringDouble(obj) < ht.l) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt < 8) //float double
        {
            try {
                res.l = (PublicOpt.getStringDouble(obj) < ht.d) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt == 8) //date
        {
            try {
                res.l = (PublicOpt.getStringDouble(obj) < DataOpt.getVBDate(ht.l)) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt == 9) { //string
            // The right value is turned into text with PublicOpt.toString and compared
            // lexicographically, not numerically.
            res.l = (obj.compareTo(PublicOpt.toString(ht)) < 0) ? -1 : 0;
        } else if (vt == 11) { //null
            res.type = 11;
        } else {
            // The getDeft result is retried through this same method, keeping the raw string on
            // the left.
            HalcType temp = PublicOpt.getDeft(ht);
            if (temp.type != 32) {
                return less(obj, temp, res);
            } else
                throw new HalcExcep(438, null, null);
        }
        return res;
    }

    public static HalcType less(String obj, boolean value2, HalcType res) throws HalcExcep {
        try {
            return less(PublicOpt.getStringDouble(obj), ((value2) ? -1 : 0), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    public static HalcType less(HalcType ht, double value2, HalcType res) throws HalcExcep {
        return addtionLess(ht, value2, res);
    }

    public static HalcType less(HalcType ht, float value2, HalcType res) throws HalcExcep {
        return addtionLess(ht, value2, res);
    }

    public static HalcType less(HalcType ht, int i2, HalcType res) throws HalcExcep {
        return addtionLess(ht, i2, res);
    }

    public static HalcType less(HalcType ht, long l2, HalcType res) throws HalcExcep {
        return addtionLess(ht, l2, res);
    }

    /**
     * ht < obj is the same test as obj > ht, so the operands are swapped and handed to
     * VbsMore.more.
     */
    public static HalcType less(HalcType ht, String obj, HalcType res) throws HalcExcep {
        return VbsMore.more(obj, ht, res);
    }

    /**
     * Dispatches on the left operand's type first. A string left is compared as text when the
     * right is also a string. Otherwise it is tried as a number, and if getStringDouble throws it
     * is compared as text through less(String,HalcType). Numeric, bool and empty lefts are reduced
     * to a double and passed with ht2 to addtionLess.
     */
    public static HalcType less(HalcType ht, HalcType ht2, HalcType res) throws HalcExcep {
        byte vt = PublicOpt.getTrueType(ht);
        byte vt2 = PublicOpt.getTrueType(ht2);
        if (vt == 9) { //string
            String left = (String) ht.obj;
            if (vt2 == 9) {
                return less(left, (String) ht2.obj, res);
            } else {
                try {
                    return less(PublicOpt.getStringDouble(left), ht2, res);
                } catch (Exception e) {
                    return less(left, ht2, res);
                }
            }
        } else if (vt < 8) {
            double value1;
            if (vt == 0) { //empty
                // An empty left against a string right compares "" with that string as text; two
                // empties are equal, so less-than is false.
                if (vt2 == 9)
                    return less("", ht2, res);
                else if (vt2 == 0) {
                    res.type = 1;
                    res.l = 0;
                    return res;
                } else
                    value1 = 0;
            } else if (vt == 1) //bool
                value1 = (ht.l != 0) ? -1 : 0;
            else if (vt < 5) //integer
                value1 = ht.l;
            else
                value1 = ht.d;
            return addtionLess(value1, ht2, res);
        } else if (vt == 8) { //date
            // DataOpt.getVBDate turns the date into a double so it can be compared numerically
            // with any right type.
            return addtionLess(DataOpt.getVBDate(ht.l), ht2, res);
        } else if (vt == 11) { //null
            // A null left makes the result null before ht2 is examined.
            res.type = 11;
            return res;
        } else {
            // Both sides go through getDeft and the comparison is retried with both results;
            // either one reporting type 32 raises 438.
            HalcType temp1 = PublicOpt.getDeft(ht);
            HalcType temp2 = PublicOpt.getDeft(ht2);
            if (temp2.type != 32 && temp1.type != 32) {
                return less(temp1, temp2, res);
            } else
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * The boolean is mapped to -1 or 0 and widened to double for the HalcType-left helper.
     */
    public static HalcType less(HalcType ht, boolean value2, HalcType res) throws HalcExcep {
        return addtionLess(ht, (value2) ? -1 : 0, res);
    }

    public static HalcType less(boolean value1, double value2, HalcType res) throws HalcExcep {
        return less((value1) ? -1 : 0, value2, res);
    }

    public static HalcType less(boolean value1, int i2, HalcType res) throws HalcExcep {
        return less((value1) ? -1 : 0, i2, res);
    }

    public static HalcType less(boolean value1, long l2, HalcType res) throws HalcExcep {
        return less((value1) ? -1 : 0, l2, res);
    }

    /**
     * An unparsable string yields true here, as in the other overloads with the number on the
     * left.
     */
    public static HalcType less(boolean value1, String obj, HalcType res) throws HalcExcep {
        try {
            return less((value1) ? -1 : 0, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType less(boolean value1, HalcType ht2, HalcType res) throws HalcExcep {
        // The boolean becomes -1 or 0 before the double-left helper compares it with ht2.
        return addtionLess((value1) ? -1 : 0, ht2, res);
    }

    /**
     * Both booleans map to -1 or 0, so true < false tests -1 < 0 and returns -1.
     */
    public static HalcType less(boolean value1, boolean value2, HalcType res) throws HalcExcep {
        return less((value1) ? -1 : 0, (value2) ? -1 : 0, res);
    }
}
