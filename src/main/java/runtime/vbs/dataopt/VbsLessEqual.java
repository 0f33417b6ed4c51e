/*
 * Implements the script-level less-than-or-equal operator for pairings of double, float, int,
 * long, boolean, String and HalcType operands, storing the outcome in the caller's res. That is
 * res.type 1 with res.l -1 for true or 0 for false, or res.type 11 when a HalcType operand is
 * null. Primitive overloads map booleans to -1 or 0, widen and reach lessequal(double,double),
 * (int,int) or (long,long). HalcType operands go through PublicOpt.getTrueType into the private
 * addtionLessEqual helpers, which reduce the other side to a double. Unhandled types are replaced
 * with PublicOpt.getDeft and retried, raising HalcExcep 438 on type 32. A string that
 * getStringDouble rejects counts as true when the number is on the left and as false when the
 * string is on the left.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsLessEqual {
    /*
    操作符 <=
    */
    private static HalcType addtionLessEqual(double value1, HalcType ht, HalcType res) throws HalcExcep {        //add HalcType return HalcType for double value1
        // res.type starts as 1 so the branches only set res.l. An empty right side counts as 0, so
        // value1 0 against empty gives -1 because the values are equal.
        res.type = 1;
        byte vt = PublicOpt.getTrueType(ht);

        if (vt == 0) //empty
            res.l = (value1 <= 0) ? -1 : 0;
        else if (vt == 1) //bool
            res.l = (value1 <= ((ht.l != 0) ? -1 : 0)) ? -1 : 0;
        else if (vt < 5) //integer
            res.l = (value1 <= ht.l) ? -1 : 0;
        else if (vt < 8) //float double
            res.l = (value1 <= ht.d) ? -1 : 0;
        else if (vt == 8)//date
            res.l = (value1 <= DataOpt.getVBDate(ht.l)) ? -1 : 0;
        else if (vt == 9) { //string
            try {
                // The right string is taken through ht.obj.toString() before parsing; if parsing
                // throws, the result is true.
                res.l = (value1 <= PublicOpt.getStringDouble(ht.obj.toString())) ? -1 : 0;
            } catch (Exception e) {
                res.l = -1;
            }
        } else if (vt == 11) { //null
            res.type = 11;
        } else {
            // Other types are replaced by the value from PublicOpt.getDeft and compared again;
            // type 32 from it raises HalcExcep 438.
            HalcType temp = PublicOpt.getDeft(ht);
            if (temp.type != 32)
                return addtionLessEqual(value1, temp, res);
            else
                throw new HalcExcep(438, null, null);
        }
        return res;
    }

    /**
     * HalcType-left mirror, so every test reads ht <= value1. The empty case becomes 0 <= value1,
     * written as value1 >= 0; empty <= 0 therefore gives -1.
     */
    private static HalcType addtionLessEqual(HalcType ht, double value1, HalcType res) throws HalcExcep {
        res.type = 1;
        byte vt = PublicOpt.getTrueType(ht);

        if (vt == 0) //empty
            res.l = (value1 >= 0) ? -1 : 0;
        else if (vt == 1) //bool
            res.l = (((ht.l != 0) ? -1 : 0) <= value1) ? -1 : 0;
        else if (vt < 5) //integer
            res.l = (ht.l <= value1) ? -1 : 0;
        else if (vt < 8) //float double
            res.l = (ht.d <= value1) ? -1 : 0;
        else if (vt == 8)//date
            res.l = (DataOpt.getVBDate(ht.l) <= value1) ? -1 : 0;
        else if (vt == 9) { //string
            try {
                res.l = (PublicOpt.getStringDouble(ht.obj.toString()) <= value1) ? -1 : 0;
            } catch (Exception e) {
                // With the string on the left, a parse failure makes the result false.
                res.l = 0;
            }
        } else if (vt == 11) { //null
            res.type = 11;
        } else {
            HalcType temp = PublicOpt.getDeft(ht);
            if (temp.type != 32)
                return addtionLessEqual(temp, value1, res);
            else
                throw new HalcExcep(438, null, null);
        }
        return res;
    }

    public static HalcType lessequal(double value1, double value2, HalcType res) throws HalcExcep {
        res.type = 1;
        // Comparisons involving NaN are false in Java, so even NaN <= NaN yields 0.
        res.l = (value1 <= value2) ? -1 : 0;
        return res;
    }

    /**
     * The string is read with getStringDouble; if that throws, the result is true (-1).
     */
    public static HalcType lessequal(double value1, String obj, HalcType res) throws HalcExcep {
        try {
            return lessequal(value1, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType lessequal(double value1, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLessEqual(value1, ht, res);
    }

    public static HalcType lessequal(double value1, boolean value2, HalcType res) throws HalcExcep {
        // The boolean becomes -1 or 0 and widens to double; 2.0 <= false tests 2 <= 0 and gives 0.
        return lessequal(value1, (value2) ? -1 : 0, res);
    }

    /**
     * The float widens to double and shares the double-left helper.
     */
    public static HalcType lessequal(float value1, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLessEqual(value1, ht, res);
    }

    public static HalcType lessequal(int i, int i2, HalcType res) throws HalcExcep {
        res.type = 1;
        res.l = (i <= i2) ? -1 : 0;
        return res;
    }

    /**
     * The int is widened to double for the comparison; an unparsable string gives true.
     */
    public static HalcType lessequal(int i, String obj, HalcType res) throws HalcExcep {
        try {
            return lessequal(i, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType lessequal(int i, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLessEqual(i, ht, res);
    }

    /**
     * The -1 or 0 from the boolean keeps this in lessequal(int,int).
     */
    public static HalcType lessequal(int i, boolean value2, HalcType res) throws HalcExcep {
        return lessequal(i, (value2) ? -1 : 0, res);
    }

    public static HalcType lessequal(long l, long l2, HalcType res) throws HalcExcep {
        res.type = 1;
        res.l = (l <= l2) ? -1 : 0;
        return res;
    }

    public static HalcType lessequal(long l, String obj, HalcType res) throws HalcExcep {
        try {
            return lessequal(l, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType lessequal(long l, HalcType ht, HalcType res) throws HalcExcep {
        return addtionLessEqual(l, ht, res);
    }

    /**
     * The int -1 or 0 widens to long, so lessequal(long,long) is chosen.
     */
    public static HalcType lessequal(long l, boolean value2, HalcType res) throws HalcExcep {
        return lessequal(l, (value2) ? -1 : 0, res);
    }

    /**
     * With the string on the left, a failed parse yields false (0).
     */
    public static HalcType lessequal(String obj, double value2, HalcType res) throws HalcExcep {
        try {
            return lessequal(PublicOpt.getStringDouble(obj), value2, res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    public static HalcType lessequal(String obj, int i2, HalcType res) throws HalcExcep {
        try {
            return lessequal(PublicOpt.getStringDouble(obj), i2, res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    public static HalcType lessequal(String obj, long l2, HalcType res) throws HalcExcep {
        try {
            return lessequal(PublicOpt.getStringDouble(obj), l2, res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    public static HalcType lessequal(String obj, String obj2, HalcType res) {
        res.type = 1;
        // compareTo returns 0 for equal strings, so "abc" <= "abc" gives -1; the order is
        // case-sensitive by UTF-16 code units.
        res.l = (obj.compareTo(obj2) <= 0) ? -1 : 0;
        return res;
    }

    public static HalcType lessequal(String obj, HalcType ht, HalcType res) throws HalcExcep {
        res.type = 1;
        byte vt = PublicOpt.getTrueType(ht);

        if (vt == 0) { //empty
            // Only an empty obj compares equal to "", so this yields -1 just when obj is empty.
            res.l = (obj.compareTo("") <= 0) ? -1 : 0;
        } else if (vt == 1) { //bool
            // ct holds the bool as -1 or 0; the string is read as a number and compared with it,
            // and a parse failure gives 0.
            int ct = (ht.l != 0) ? -1 : 0;
            try {
                res.l = (PublicOpt.getStringDouble(obj) <= ct) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt <= 4) { //integer
            try {
                res.l = (PublicOpt.getStringDouble(obj) <= ht.l) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt < 8) { //float double
            try {
                res.l = (PublicOpt.getStringDouble(obj) <= ht.d) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt == 8) { //date
            try {
                // The date is converted with DataOpt.getVBDate and compared with the string read
                // as a double.
                res.l = (PublicOpt.getStringDouble(obj) <= DataOpt.getVBDate(ht.l)) ? -1 : 0;
            } catch (Exception e) {
                res.l = 0;
            }
        } else if (vt == 9) { //string
            // A string right side is compared as text after PublicOpt.toString.
            res.l = (obj.compareTo(PublicOpt.toString(ht)) <= 0) ? -1 : 0;
        } else if (vt == 11) { //null
            res.type = 11;
        } else {
            // The getDeft result is retried with the raw string still on the left.
            HalcType temp = PublicOpt.getDeft(ht);
            if (temp.type != 32) {
                return lessequal(obj, temp, res);
            } else
                throw new HalcExcep(438, null, null);
        }
        return res;
    }

    public static HalcType lessequal(String obj, boolean value2, HalcType res) throws HalcExcep {
        try {
            return lessequal(PublicOpt.getStringDouble(obj), ((value2) ? -1 : 0), res);
        } catch (Exception e) {
            res.type = 1;
            res.l = 0;
            return res;
        }
    }

    public static HalcType lessequal(HalcType ht, double value2, HalcType res) throws HalcExcep {
        return addtionLessEqual(ht, value2, res);
    }

    public static HalcType lessequal(HalcType ht, float value2, HalcType res) throws HalcExcep {
        return addtionLessEqual(ht, value2, res);
    }

    public static HalcType lessequal(HalcType ht, int i2, HalcType res) throws HalcExcep {
        return addtionLessEqual(ht, i2, res);
    }

    public static HalcType lessequal(HalcType ht, long l2, HalcType res) throws HalcExcep {
        return addtionLessEqual(ht, l2, res);
    }

    public static HalcType lessequal(HalcType ht, String obj, HalcType res) throws HalcExcep {
        // ht <= obj is the same test as obj >= ht, so the operands are swapped and passed to
        // VbsMoreEqual.moreequal.
        return VbsMoreEqual.moreequal(obj, ht, res);
    }

    /**
     * Numeric, bool and empty lefts are checked before strings. A string left is first tried as a
     * number even when ht2 is a string, so it then goes through addtionLessEqual, where a right
     * string that fails to parse makes the result true. Only when getStringDouble rejects the left
     * text does it fall back to lessequal(String,HalcType).
     */
    public static HalcType lessequal(HalcType ht, HalcType ht2, HalcType res) throws HalcExcep {
        byte vt = PublicOpt.getTrueType(ht);
        byte vt2 = PublicOpt.getTrueType(ht2);

        if (vt < 8) {
            double value1;
            if (vt == 0) { //empty
                // An empty left against a string right compares "" with it as text; two empties
                // are equal, so the result is true.
                if (vt2 == 9)
                    return lessequal("", ht2, res);
                else if (vt2 == 0) {
                    res.type = 1;
                    res.l = -1;
                    return res;
                } else
                    value1 = 0;
            } else if (vt == 1) //bool
                value1 = (ht.l != 0) ? -1 : 0;
            else if (vt < 5) //integer
                value1 = ht.l;
            else
                value1 = ht.d;
            return addtionLessEqual(value1, ht2, res);
        } else if (vt == 8) { //date
            // DataOpt.getVBDate turns the date into a double for the numeric helper.
            return addtionLessEqual(DataOpt.getVBDate(ht.l), ht2, res);
        } else if (vt == 9) { //string
            String left = (String) ht.obj;
            try {
                return lessequal(PublicOpt.getStringDouble(left), ht2, res);
            } catch (Exception e) {
                return lessequal(left, ht2, res);
            }
        } else if (vt == 11) { //null
            // A null left makes the result null without looking at ht2.
            res.type = 11;
            return res;
        } else {
            // Both operands are passed through getDeft and the comparison is retried with both
            // results; type 32 from either one raises 438.
            HalcType temp1 = PublicOpt.getDeft(ht);
            HalcType temp2 = PublicOpt.getDeft(ht2);
            if (temp1.type != 32 && temp2.type != 32) {
                return lessequal(temp1, temp2, res);
            } else
                throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType lessequal(HalcType ht, boolean value2, HalcType res) throws HalcExcep {
        // The boolean is taken as -1 or 0 and widened for the HalcType-left helper.
        return addtionLessEqual(ht, (value2) ? -1 : 0, res);
    }

    public static HalcType lessequal(boolean value1, double value2, HalcType res) throws HalcExcep {
        return lessequal((value1) ? -1 : 0, value2, res);
    }

    public static HalcType lessequal(boolean value1, int i2, HalcType res) throws HalcExcep {
        return lessequal((value1) ? -1 : 0, i2, res);
    }

    public static HalcType lessequal(boolean value1, long l2, HalcType res) throws HalcExcep {
        return lessequal((value1) ? -1 : 0, l2, res);
    }

    public static HalcType lessequal(boolean value1, String obj, HalcType res) throws HalcExcep {
        try {
            return lessequal((value1) ? -1 : 0, PublicOpt.getStringDouble(obj), res);
        } catch (Exception e) {
            // An unparsable string yields true, as in the other overloads with the number on the
            // left.
            res.type = 1;
            res.l = -1;
            return res;
        }
    }

    public static HalcType lessequal(boolean value1, HalcType ht2, HalcType res) throws HalcExcep {
        // The boolean becomes -1 or 0 before the double-left helper compares it with ht2.
        return addtionLessEqual((value1) ? -1 : 0, ht2, res);
    }

    public static HalcType lessequal(boolean value1, boolean value2, HalcType res) throws HalcExcep {
        // Both booleans map to -1 or 0, so true <= false tests -1 <= 0 and returns -1.
        return lessequal((value1) ? -1 : 0, (value2) ? -1 : 0, res);
    }
}
