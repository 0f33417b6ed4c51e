package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Provide all access to the javascript bitAnd operation.<br />
 * 提供JScript语言所有的位与操作访问
 **/
public class JsBitAnd
{
    public JsBitAnd()
    {
    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     *
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res    Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */
	 
    public static HalcType jsBitAnd(byte param1, byte param2, HalcType res) throws HalcExcep
    {//byte & byte
        // Both bytes are widened to int with their sign before the AND. For example, (byte)-1 &
        // (byte)0x0F gives 15, and -1 & -2 gives -2.
        double jsnumb = (double) (param1 & param2);
        //Integral results inside the int range are stored as long, others as double
        if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
        {
            res.l = (long)jsnumb;
            res.type = 4;
        } else
        {
            res.d = jsnumb;
            res.type = 7;
        }
        return res;

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(byte param1, double param2, HalcType res) throws HalcExcep
    {//byte & double
        //An infinite param2 gives 0
        if (param2 == Double.POSITIVE_INFINITY || param2 == Double.NEGATIVE_INFINITY)
        {
            res.l = 0;
            res.type = 4;
        } else
        {
            // Both operands are widened to long, not cut to 32 bits, so wide values survive. For
            // example, -1 & 4294967296.0 gives 4294967296. That is outside the int range, so it is
            // stored as a double with type 7. The fraction is dropped toward zero, so 5 & 3.9
            // gives 5 & 3 = 1. NaN casts to 0 and gives 0.
            double jsnumb = (double) (((long) param1) & ((long) param2));
            //Integral results inside the int range are stored as long, others as double
            if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
            {
                res.l = (long)jsnumb;
                res.type = 4;
            } else
            {
                res.d = jsnumb;
                res.type = 7;
            }
        }
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(byte param1, int param2, HalcType res) throws HalcExcep
    {//byte & int
        // The byte is sign-extended to int, so (byte)-1 & 0x1FF gives 511.
        double jsnumb = (double) (param1 & param2);
        if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
        {
            res.l = (long)jsnumb;
            res.type = 4;
        } else
        {
            res.d = jsnumb;
            res.type = 7;
        }
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(byte param1, long param2, HalcType res) throws HalcExcep
    {//byte & long
        // The byte is sign-extended to long. With -1 the long keeps all 64 bits, so a result above
        // 2147483647 falls to the double branch.
        double jsnumb = (double) (param1 & param2);
        //Integral results inside the int range are stored as long, others as double
        if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
        {
            res.l = (long)jsnumb;
            res.type = 4;
        } else
        {
            res.d = jsnumb;
            res.type = 7;
        }
        return res;								


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(byte param1, String param2, HalcType res) throws HalcExcep
    {//byte & String
        // The string is converted only if JsDataOpt.isNumberString accepts it. The number then
        // goes through the byte/double rule, including its infinity check.
        if (JsDataOpt.isNumberString(param2))
        {//To judge if the string is a number well.
            double db = JsDataOpt.getStringDoubleValue(param2);
            return jsBitAnd(param1, db, res);


        } else
        {
            // A string that is not numeric counts as 0, and anything AND 0 is 0.
            res.l = 0;
            res.type = 4;
            return res;

        }
    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(byte param1, HalcType param2, HalcType res) throws HalcExcep
    {//byte & HalcType
        // Used only by the type 8 branch below.
        int i = 0;
        // The switch uses the type from PublicOpt.getTrueType, not param2.type. The type 8 and
        // type 13 branches still read param2.type directly.
        byte ty = PublicOpt.getTrueType(param2);
        switch (ty)
        {
            case 0:
            case 10:
                res.l = 0;
                res.type = 4;
                return res;

            case 1:
                // A nonzero value is normalised to 1 before the AND. This writes the 1 back into
                // the caller's param2 object.
                if (param2.l != 0)
                {
                    param2.l = 1;
                }
                return jsBitAnd(param1, param2.l, res);


            case 2:
            case 3:
            case 4:
                return jsBitAnd(param1, param2.l, res);


            case 5:
                // Type 5 is passed as a double here, so it goes through the infinity check and
                // truncation of the byte/double overload.
                return jsBitAnd(param1, param2.d, res);


            case 6:
            case 7:
                return jsBitAnd(param1, param2.d, res);


            case 8:
                if (param2.type == 8)
                {
                    //Shift the date value back by 28800000 ms (8 hours)
                    i = (int)(param2.l - 28800000);
                    return jsBitAnd(param1, i, res);
                } else
                {
                    // Any other value that getTrueType reports as 8 is cut to its low 32 bits with
                    // no shift.
                    i = (int)param2.l;
                    return jsBitAnd(param1, i, res);
                }


            case 9:
                if (param2.obj == null)
                {
                    // A null object is treated as the empty string and then follows the String
                    // rule.
                    return jsBitAnd(param1, "", res);
                } else
                {
                    return jsBitAnd(param1, param2.obj.toString(), res);
                }

            case 11:
                // The int literal 0 selects the byte/int overload, so the result is always 0.
                return jsBitAnd(param1, 0, res);


            case 12:
                throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 17:
                throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            // There is no break here. When type lies in 32..64, control falls through into the
            // default-property branch below.
            case 13:
                if (param2.type < 32 || param2.type > 64)
                {
                    throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                }
                //Types 32..64 use the default property below
            case 14:
            case 16:
            case 32:
                try
                {
                    return jsBitAnd(param1, ((HalcWrap) param2.obj).getDeftProp(), res);
                } catch (Exception e)
                {
                    throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                }


        }

        // A type not listed above falls out of the switch. Then res is returned with whatever it
        // held before.
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(byte param1, boolean param2, HalcType res) throws HalcExcep
    {//byte & boolean
        // The operands are swapped so that the boolean-first overload does the work. Swapping is
        // allowed because AND does not depend on operand order.
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(double param1, byte param2, HalcType res) throws HalcExcep
    {//double & byte
        // The operands are swapped to reuse the byte/double overload, which also does the infinity
        // check.
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(double param1, double param2, HalcType res) throws HalcExcep
    {//double & double
        double jsnumb = 0;
        // An infinite value on either side gives 0. This must be checked before the casts below,
        // which would clamp infinity to a Long limit.
        if (param1 == Double.POSITIVE_INFINITY || param1 == Double.NEGATIVE_INFINITY
                || param2 == Double.POSITIVE_INFINITY || param2 == Double.NEGATIVE_INFINITY)
        {
            res.l = 0;
            res.type = 4;
            return res;

        }
        //Both operands are truncated to 32 bit integers
        jsnumb = (double) ((int) (long) param1 & (int) (long) param2);
        //Integral results inside the int range are stored as long, others as double
        if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
        {
            res.l = (long)jsnumb;
            res.type = 4;
        } else
        {
            res.d = jsnumb;
            res.type = 7;
        }
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(double param1, int param2, HalcType res) throws HalcExcep
    {//double & int
        // Overload resolution picks the int/double version, which widens to long instead of
        // cutting to 32 bits like double/double.
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(double param1, long param2, HalcType res) throws HalcExcep
    {//double & long
        // Same as above: the long/double overload keeps all 64 bits.
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(double param1, String param2, HalcType res) throws HalcExcep
    {//double & String
        // Only a numeric string is converted. The value then goes through the 32-bit double/double
        // rule.
        if (JsDataOpt.isNumberString(param2))
        {
            double db = JsDataOpt.getStringDoubleValue(param2);
            return jsBitAnd(param1, db, res);


        } else
        {
            // A non-numeric string gives 0 no matter what param1 is, even if param1 is infinite.
            res.l = 0;
            res.type = 4;
            return res;

        }
    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(double param1, HalcType param2, HalcType res) throws HalcExcep
    {//double & HalcType
        int i = 0;
        byte ty = PublicOpt.getTrueType(param2);
        switch (ty)
        {
            case 0:
                res.l = 0;
                res.type = 4;
                return res;

            case 1:
                if (param2.l != 0)
                {
                    param2.l = 1;
                }
                return jsBitAnd(param1, param2.l, res);


            case 2:
            case 3:
            case 4:
                return jsBitAnd(param1, param2.l, res);


            case 5:
                // Here the type 5 value is truncated to long before the call, so it skips the
                // infinity check on that side. For example, 6.0 & 2.9 becomes 6 & 2 = 2.
                return jsBitAnd(param1, (long) param2.d, res);


            case 6:
            case 7:
                // Types 6 and 7 keep their double value and use the 32-bit double/double rule.
                return jsBitAnd(param1, param2.d, res);


            case 8:
                if (param2.type == 8)
                {
                    //Shift the date value back by 28800000 ms (8 hours)
                    i = (int)(param2.l - 28800000);
                    // The shifted date is cut to int before the call, so it uses the int/double
                    // overload and its long widening.
                    return jsBitAnd(param1, i, res);
                } else
                {
                    i = (int)param2.l;
                    return jsBitAnd(param1, i, res);
                }


            case 9:
                if (param2.obj == null)
                {
                    // A null object is treated as the empty string, whose result then depends on
                    // JsDataOpt.isNumberString.
                    return jsBitAnd(param1, "", res);
                } else
                {
                    return jsBitAnd(param1, param2.obj.toString(), res);
                }

            case 10:
                res.l = 0;
                res.type = 4;
                return res;

            case 11:
                // The int literal 0 selects the double/int overload, and the result is 0.
                return jsBitAnd(param1, 0, res);

            case 12:
                throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 17:
                throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            case 13:
                if (param2.type < 32 || param2.type > 64)
                {
                    throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                }
                //Types 32..64 use the default property below
            case 14:
            case 16:
            case 32:
                try
                {
                    // Any failure in the unwrap or in the nested call becomes runtime error 25.
                    return jsBitAnd(param1, ((HalcWrap) param2.obj).getDeftProp(), res);
                } catch (Exception e)
                {
                    throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                }


        }

        // Types not listed leave res unchanged.
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(double param1, boolean param2, HalcType res) throws HalcExcep
    {//double & boolean
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(int param1, byte param2, HalcType res) throws HalcExcep
    {//int & byte
        // The arguments are swapped into the byte/int overload. The byte is sign-extended there.
        return jsBitAnd(param2, param1, res);


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(int param1, double param2, HalcType res) throws HalcExcep
    {//int & double
        if (param2 == Double.POSITIVE_INFINITY || param2 == Double.NEGATIVE_INFINITY)
        {
            res.l = 0;
            res.type = 4;
            return res;

        } else
        {
            // Both values are widened to long. For example, 0x7FFFFFFF & 4294967295.0 gives
            // 2147483647, while -1 & 8589934591.0 gives 8589934591, which is stored as a double.
            double jsnumb = (double) (((long) param1) & ((long) param2));
            //Integral results inside the int range are stored as long, others as double
            if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
            {
                res.l = (long)jsnumb;
                res.type = 4;
            } else
            {
                res.d = jsnumb;
                res.type = 7;
            }
            return res;

        }

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(int param1, int param2, HalcType res) throws HalcExcep
    {//int & int
        // An int AND an int always fits in an int, so the long branch always runs.
        double jsnumb = (double) (param1 & param2);
        //Integral results inside the int range are stored as long, others as double
        if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
        {
            res.l = (long)jsnumb;
            res.type = 4;
        } else
        {
            res.d = jsnumb;
            res.type = 7;
        }
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(int param1, long param2, HalcType res) throws HalcExcep
    {//int & long
        // The int is sign-extended to long, so -1 & 0x1_0000_0000L keeps bit 32. That gives
        // 4294967296, which falls to the double branch.
        double jsnumb = (double) (param1 & param2);
        //Integral results inside the int range are stored as long, others as double
        if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
        {
            res.l = (long)jsnumb;
            res.type = 4;
        } else
        {
            res.d = jsnumb;
            res.type = 7;
        }
        return res;



    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(int param1, String param2, HalcType res) throws HalcExcep
    {//int & String
        if (JsDataOpt.isNumberString(param2))
        {
            double db = JsDataOpt.getStringDoubleValue(param2);
            // A numeric string goes through the int/double overload, including its infinity check.
            return jsBitAnd(param1, db, res);


        } else
        {
            res.l = 0;
            res.type = 4;
            return res;

        }
    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(int param1, HalcType param2, HalcType res) throws HalcExcep
    {//int & HalcType
        int i = 0;
        byte ty = PublicOpt.getTrueType(param2);
        switch (ty)
        {
            case 0:
                res.l = 0;
                res.type = 4;
                return res;

            case 1:
                if (param2.l != 0)
                {
                    param2.l = 1;
                }
                // param2.l has been normalised to 0 or 1, so the result is param1 & 1 or 0. That
                // is the parity of param1 or zero.
                return jsBitAnd(param1, param2.l, res);

            case 2:
            case 3:
            case 4:
                // param2.l is used as a full long, so values wider than 32 bits take part in the
                // AND.
                return jsBitAnd(param1, param2.l, res);

            case 5:
                return jsBitAnd(param1, param2.d, res);
                
            case 6:
            case 7:
                return jsBitAnd(param1, param2.d, res);

            case 8:
                if (param2.type == 8)
                {
                    //Shift the date value back by 28800000 ms (8 hours)
                    i = (int)(param2.l - 28800000);
                    return jsBitAnd(param1, i, res);
                } else
                {
                    i = (int)param2.l;
                    return jsBitAnd(param1, i, res);
                }

            case 9:
                if (param2.obj == null)
                {
                    // A null object goes through the String rule as the empty string.
                    return jsBitAnd(param1, "", res);
                } else
                {
                    return jsBitAnd(param1, param2.obj.toString(), res);
                }

            case 10:
                res.l = 0;
                res.type = 4;
                return res;

            case 11:
                return jsBitAnd(param1, 0, res);

            case 12:
                throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 17:
                throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            case 13:
                if (param2.type < 32 || param2.type > 64)
                {
                    throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                }
                //Types 32..64 use the default property below
            case 14:
            case 16:
            case 32:
                try
                {
                    // Any exception here becomes runtime error 25, including a cast failure on
                    // obj.
                    return jsBitAnd(param1, ((HalcWrap) param2.obj).getDeftProp(), res);
                } catch (Exception e)
                {
                    throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                }
        }

        return res;

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(int param1, boolean param2, HalcType res) throws HalcExcep
    {//int & boolean
        // The arguments are swapped so that the parity rule in the boolean overloads decides the
        // result.
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(long param1, byte param2, HalcType res) throws HalcExcep
    {//long & byte
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(long param1, double param2, HalcType res) throws HalcExcep
    {//long & double
        if (param2 == Double.POSITIVE_INFINITY || param2 == Double.NEGATIVE_INFINITY)
        {
            res.l = 0;
            res.type = 4;
            return res;

        } else
        {
            // The double is truncated toward zero and widened to long. param1 keeps all 64 bits,
            // so the result may be stored as a double.
            double jsnumb = (double) (param1 & ((long) param2));
            //Integral results inside the int range are stored as long, others as double
            if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
            {
                res.l = (long)jsnumb;
                res.type = 4;
            } else
            {
                res.d = jsnumb;
                res.type = 7;
            }
            return res;

        }

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(long param1, int param2, HalcType res) throws HalcExcep
    {//long & int
        // The arguments are swapped into the int/long overload, which sign-extends the int.
        return jsBitAnd(param2, param1, res);


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(long param1, long param2, HalcType res) throws HalcExcep
    {//long & long
        // All 64 bits are kept. For example, 0x1_0000_0001L & 0x1_0000_0003L gives 4294967297,
        // which is stored with type 7.
        double jsnumb = (double) (param1 & param2);
        //Integral results inside the int range are stored as long, others as double
        if (jsnumb == (long) jsnumb && jsnumb >= -2147483648 && jsnumb <= 2147483647)
        {
            res.l = (long)jsnumb;
            res.type = 4;
        } else
        {
            res.d = jsnumb;
            res.type = 7;
        }
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(long param1, String param2, HalcType res) throws HalcExcep
    {//long & String
        if (JsDataOpt.isNumberString(param2))
        {
            double db = JsDataOpt.getStringDoubleValue(param2);
            // A numeric string goes through the long/double overload, including its infinity
            // check.
            return jsBitAnd(param1, db, res);


        } else
        {
            res.l = 0;
            res.type = 4;
            return res;

        }
    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(long param1, HalcType param2, HalcType res) throws HalcExcep
    {//long & HalcType
        int i = 0;
        byte ty = PublicOpt.getTrueType(param2);
        switch (ty)
        {
            case 0:
            case 10:
                res.l = 0;
                res.type = 4;
                return res;

            case 1:
                if (param2.l != 0)
                {
                    param2.l = 1;
                }
                return jsBitAnd(param1, param2.l, res);


            case 2:
            case 3:
            case 4:
                return jsBitAnd(param1, param2.l, res);


            case 5:
                // The type 5 double is truncated to long before the call, and no infinity check
                // applies to it here.
                return jsBitAnd(param1, (long) param2.d, res);


            case 6:
            case 7:
                return jsBitAnd(param1, param2.d, res);


            case 8:
                if (param2.type == 8)
                {
                    //Shift the date value back by 28800000 ms (8 hours)
                    i = (int)(param2.l - 28800000);
                    return jsBitAnd(param1, i, res);
                } else
                {
                    i = (int)param2.l;
                    return jsBitAnd(param1, i, res);
                }


            case 9:
                if (param2.obj == null)
                {
                    return jsBitAnd(param1, "", res);
                } else
                {
                    return jsBitAnd(param1, param2.obj.toString(), res);
                }

            case 11:
                // The int literal 0 selects the long/int overload, and the result is 0.
                return jsBitAnd(param1, 0, res);


            case 12:
                throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 17:
                throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            case 13:
                if (param2.type < 32 || param2.type > 64)
                {
                    throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                }
                //Types 32..64 use the default property below
            case 14:
            case 16:
            case 32:
                try
                {
                    return jsBitAnd(param1, ((HalcWrap) param2.obj).getDeftProp(), res);
                } catch (Exception e)
                {
                    throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                }


        }

        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(long param1, boolean param2, HalcType res) throws HalcExcep
    {//long & boolean
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(String param1, byte param2, HalcType res) throws HalcExcep
    {//String & byte
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(String param1, double param2, HalcType res) throws HalcExcep
    {//String & double
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(String param1, int param2, HalcType res) throws HalcExcep
    {//String & int
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(String param1, long param2, HalcType res) throws HalcExcep
    {//String & long
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(String param1, String param2, HalcType res) throws HalcExcep
    {//String & String
        // Both strings must be numeric. If either one is not, the result is 0.
        if (JsDataOpt.isNumberString(param2) && JsDataOpt.isNumberString(param1))
        {
            double db1 = JsDataOpt.getStringDoubleValue(param2);
            double db2 = JsDataOpt.getStringDoubleValue(param1);
            // The parsed values are passed in swapped order. That does not matter for AND, and the
            // 32-bit double/double rule applies.
            return jsBitAnd(db1, db2, res);


        } else
        {
            res.l = 0;
            res.type = 4;
            return res;

        }
    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(String param1, HalcType param2, HalcType res) throws HalcExcep
    {//String & HalcType
        int i = 0;
        byte ty = PublicOpt.getTrueType(param2);
        switch (ty)
        {
            case 0:
                res.l = 0;
                res.type = 4;
                return res;

            case 1:
                if (param2.l != 0)
                {
                    param2.l = 1;
                }
                // The String overloads swap again, so this reaches the long/String overload.
                return jsBitAnd(param1, param2.l, res);


            case 2:
            case 3:
            case 4:
                return jsBitAnd(param1, param2.l, res);


            case 5:
                // Type 5 is truncated to long first, so a fraction is dropped before the string
                // side is parsed.
                return jsBitAnd(param1, (long) param2.d, res);


            case 6:
            case 7:
                return jsBitAnd(param1, param2.d, res);


            case 8:
                if (param2.type == 8)
                {
                    //Shift the date value back by 28800000 ms (8 hours)
                    i = (int)(param2.l - 28800000);
                    return jsBitAnd(param1, i, res);
                } else
                {
                    i = (int)param2.l;
                    return jsBitAnd(param1, i, res);
                }


            case 9:
                if (param2.obj == null)
                {
                    // A null object becomes the empty string, and the result comes from the
                    // String/String rule.
                    return jsBitAnd(param1, "", res);
                } else
                {
                    return jsBitAnd(param1, param2.obj.toString(), res);
                }

            case 10:
                res.l = 0;
                res.type = 4;
                return res;

            case 11:
                // The int literal 0 gives a result of 0, unless the string side fails in the
                // nested call.
                return jsBitAnd(param1, 0, res);


            case 12:
                throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 17:
                throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            case 13:
                if (param2.type < 32 || param2.type > 64)
                {
                    throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                }
                //Types 32..64 use the default property below
            case 14:
            case 16:
            case 32:
                try
                {
                    return jsBitAnd(param1, ((HalcWrap) param2.obj).getDeftProp(), res);
                } catch (Exception e)
                {
                    throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                }


        }

        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(String param1, boolean param2, HalcType res) throws HalcExcep
    {//String & boolean
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(HalcType param1, byte param2, HalcType res) throws HalcExcep
    {//HalcType & byte
        // The HalcType-first overloads swap into the versions that hold the switch on param2's
        // type.
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(HalcType param1, double param2, HalcType res) throws HalcExcep
    {//HalcType & double
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(HalcType param1, int param2, HalcType res) throws HalcExcep
    {//HalcType & int
        return jsBitAnd(param2, param1, res);


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(HalcType param1, long param2, HalcType res) throws HalcExcep
    {//HalcType & long
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(HalcType param1, String param2, HalcType res) throws HalcExcep
    {//HalcType & String
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(HalcType param1, HalcType param2, HalcType res) throws HalcExcep
    {//HalcType & HalcType
        // Used only by the type 8 branch on param1.
        int i = 0;
        byte ty = PublicOpt.getTrueType(param2);
        byte tp1 = PublicOpt.getTrueType(param1);
        // Error 9 is checked on both sides first, so it wins over error 22 and over any
        // type-specific result.
        if (ty == 17 || tp1 == 17)
        {
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }

        // Error 22 is raised before the switch, so a type 12 on either side never reaches the
        // conversion below.
        if (ty == 12 || tp1 == 12)
        {
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        }
        switch (tp1)
        {
            case 0:
                res.l = 0;
                res.type = 4;
                return res;

            case 1:
                if (param1.l != 0)
                {
                    // A nonzero value is normalised to 1. This overwrites param1.l in the caller's
                    // object.
                    param1.l = 1;
                }
                // After param1 is converted to a primitive, the call goes to the matching overload
                // with a HalcType second argument. There param2 is resolved by its own switch.
                return jsBitAnd(param1.l, param2, res);


            case 2:
            case 3:
            case 4:
                return jsBitAnd(param1.l, param2, res);


            case 5:
                // Type 5 on the left is truncated to long first, so 2.9 & 3 becomes 2 & 3 = 2.
                return jsBitAnd((long) param1.d, param2, res);


            case 6:
            case 7:
                return jsBitAnd(param1.d, param2, res);


            case 8:
                if (param1.type == 8)
                {
                    //Shift the date value back by 28800000 ms (8 hours)
                    i = (int)(param1.l - 28800000);
                    return jsBitAnd(i, param2, res);
                } else
                {
                    i = (int)param1.l;
                    return jsBitAnd(i, param2, res);
                }


            case 9:
                if (param1.obj == null)
                {
                    // A null object is passed as the empty string to the String/HalcType overload.
                    return jsBitAnd("", param2, res);
                } else
                {
                    return jsBitAnd(param1.obj.toString(), param2, res);
                }

            case 10:
                // When param1 counts as 0, the result is 0 anyway. The only exception is a type 13
                // param2 outside 32..64, which still raises error 23.
                if (ty == 13 && (param2.type < 32 || param2.type > 64))
                {
                    throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                } else
                {
                    res.l = 0;
                    res.type = 4;
                    return res;

                }

            case 11:
                // param1 is replaced by the int literal 0, so param2 is still checked by the
                // int/HalcType switch. That check can still throw.
                return jsBitAnd(0, param2, res);


            case 13:
                if (param1.type < 32 || param1.type > 64)
                {
                    throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                }
                //Accepted object types use the default property below
            case 14:
            case 16:
            case 32:
                try
                {
                    // The default property of param1 is combined with the untouched param2. Any
                    // failure, including errors raised while resolving param2, becomes error 25.
                    return jsBitAnd(((HalcWrap) param1.obj).getDeftProp(), param2, res);
                } catch (Exception e)
                {
                    throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                }
        }

        // Types not listed leave res unchanged.
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(HalcType param1, boolean param2, HalcType res) throws HalcExcep
    {//HalcType & boolean
        // The arguments are swapped into the boolean-first overload, which uses the parity rule.
        return jsBitAnd(param2, param1, res);

    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(boolean param1, byte param2, HalcType res) throws HalcExcep
    {//boolean & byte
        // false & anything gives 0. true & x gives x & 1, the lowest bit of x. The result is
        // always type 4.
        if (false == param1)
        {
            res.l = 0;
        } else if (param2 % 2 == 0)
        {
            res.l = 0;
        } else
        {
            res.l = 1;
        }
        res.type = 4;
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(boolean param1, double param2, HalcType res) throws HalcExcep
    {//boolean & double
        if (false == param1)
        {
            res.l = 0;
        } else if ((long) param2 % 2 == 0)
        {
            res.l = 0;
        } else
        {
            res.l = 1;
        }
        res.type = 4;
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(boolean param1, int param2, HalcType res) throws HalcExcep
    {//boolean & int
        if (false == param1)
        {
            res.l = 0;
        } else if (param2 % 2 == 0)
        {
            res.l = 0;
        } else
        {
            res.l = 1;
        }
        res.type = 4;
        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(boolean param1, long param2, HalcType res) throws HalcExcep
    {//boolean & long
        if (false == param1)
        {
            res.l = 0;
        } else if (param2 % 2 == 0)
        {
            res.l = 0;
        } else
        {
            res.l = 1;
        }
        res.type = 4;
        return res;



    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(boolean param1, String param2, HalcType res) throws HalcExcep
    {//boolean & String
        // A numeric string is parsed and then follows the boolean/double parity rule.
        if (JsDataOpt.isNumberString(param2))
        {
            double db = JsDataOpt.getStringDoubleValue(param2);
            return jsBitAnd(param1, db, res);


        } else
        {
            res.l = 0;
            res.type = 4;
            return res;

        }
    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(boolean param1, HalcType param2, HalcType res) throws HalcExcep
    {//boolean & HalcType
        int i = 0;
        byte ty = PublicOpt.getTrueType(param2);
        switch (ty)
        {
            case 0:
                res.l = 0;
                res.type = 4;
                return res;

            case 1:
                if (param2.l != 0)
                {
                    param2.l = 1;
                }
                // param2.l is 0 or 1 here, so the result is 1 only when both sides are true.
                return jsBitAnd(param1, param2.l, res);


            case 2:
            case 3:
            case 4:
                return jsBitAnd(param1, param2.l, res);


            case 5:
                // The value goes to the boolean/double overload, which truncates it before the
                // parity test.
                return jsBitAnd(param1, param2.d, res);


            case 6:
            case 7:
                return jsBitAnd(param1, param2.d, res);


            case 8:
                if (param2.type == 8)
                {
                    //Shift the date value back by 28800000 ms (8 hours)
                    i = (int)(param2.l - 28800000);
                    return jsBitAnd(param1, i, res);
                } else
                {
                    i = (int)param2.l;
                    return jsBitAnd(param1, i, res);
                }


            case 9:
                if (param2.obj == null)
                {
                    return jsBitAnd(param1, "", res);
                } else
                {
                    return jsBitAnd(param1, param2.obj.toString(), res);
                }

            case 10:
                res.l = 0;
                res.type = 4;
                return res;

            case 11:
                // The int literal 0 is even, so the result is 0.
                return jsBitAnd(param1, 0, res);


            case 12:
                throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 17:
                throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            case 13:
                if (param2.type < 32 || param2.type > 64)
                {
                    throw new HalcExcep(24, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                }
                //Types 32..64 use the default property below
            case 14:
            case 16:
            case 32:
                try
                {
                    // Any failure in the unwrap or in the nested call becomes runtime error 25.
                    return jsBitAnd(param1, ((HalcWrap) param2.obj).getDeftProp(), res);
                } catch (Exception e)
                {
                    throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                }


        }

        return res;


    }

    /**
     * Calculate both bitAnd values.
     * 计算两个位与值.
     * 
     * @param param1 One of the values.<br /> 位与值1
     * @param param2 Another value. <br />位与值2
     * @param res Store the return value. <br /> 保存返回值
     * @return     The HalcType variable value.<br />返回值
     */

    public static HalcType jsBitAnd(boolean param1, boolean param2, HalcType res) throws HalcExcep
    {//boolean & boolean
        // This is the same as the int AND of 1 or 0 on each side.
        if (param1 && param2)
        {
            res.l = 1;
        } else
        {
            res.l = 0;
        }
        res.type = 4;
        return res;

    }

}
