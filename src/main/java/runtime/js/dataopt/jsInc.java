/*
 * Increments a HalcType variable and returns the new value: ObjTmp is raised by one in place and
 * the caller's dVar receives the same result. The branch follows the kind reported by
 * PublicOpt.getTrueType. Integral results within 32-bit int range are stored as type 4 in l and
 * others as type 7 in d, and wrapped objects are resolved through their default property and
 * incremented recursively.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * increase yun suan
 */
public class jsInc
{

    /**
     * Overloads for a bare boolean, byte, int, long, double or String never compute anything: each
     * throws HalcExcep, code 21 for boolean, 19 for String and 18 for the numeric types.
     */
    public static HalcType inc(boolean boolTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(21, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(byte byteTemp, HalcType incBeforeVar)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(int intTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(long lTemp, HalcType incBeforeVar)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(double dTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(String sTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(19, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(HalcType ObjTmp, HalcType dVar)
        throws HalcExcep
    {
        String sTmp;
        double TmpDouTwo;
        HalcType objVarTmp;

        switch(PublicOpt.getTrueType(ObjTmp))
        {
        case 0: /* '\0' */
            // Kind 0 turns both the result and the variable into NaN.
            dVar.d = (0.0D / 0.0D);
            dVar.type = 7;
            ObjTmp.d = (0.0D / 0.0D);
            ObjTmp.type = 7;
            break;

        case 1: /* '\001' */
            // Nonzero kind-1 values collapse to 1 and so increment to 2, while zero becomes 1.
            if(ObjTmp.l != 0L)
                ObjTmp.l = 1L;
            // falls through

        case 2: /* '\002' */
        case 3: /* '\003' */
        case 4: /* '\004' */
            // The sum is taken in long arithmetic and then tested as a double: 41 gives type 4
            // with 42 in both outputs, while 2147483647 gives type 7 with 2147483648.0.
            TmpDouTwo = ObjTmp.l + 1L;
            if(TmpDouTwo == (double)(long)TmpDouTwo && TmpDouTwo >= -2147483648D && TmpDouTwo <= 2147483647D)
            {
                dVar.l = (long)TmpDouTwo;
                dVar.type = 4;
                ObjTmp.l = (long)TmpDouTwo;
                ObjTmp.type = 4;
            } else
            {
                dVar.d = TmpDouTwo;
                dVar.type = 7;
                ObjTmp.d = TmpDouTwo;
                ObjTmp.type = 7;
            }
            break;

        case 5: /* '\005' */
        case 6: /* '\006' */
        case 7: /* '\007' */
            // Double kinds stay type 7 even when the result is integral, so 1.0 becomes 2.0 rather
            // than switching to type 4.
            dVar.d = ObjTmp.d + 1.0D;
            dVar.type = 7;
            ObjTmp.d++;
            ObjTmp.type = 7;
            break;

        case 8: /* '\b' */
            // Kind 8 is incremented from the long in l; the stored-type-8 branch and the general
            // one both write l + 1 to dVar and ObjTmp alike.
            if(ObjTmp.type == 8)
            {
                double dTmpTwo = ObjTmp.l + 1L;
                if(dTmpTwo < -2147483648D && dTmpTwo > 2147483647D)
                {
                    dVar.d = dTmpTwo;
                    dVar.type = 7;
                    ObjTmp.d = dTmpTwo;
                    ObjTmp.type = 7;
                } else
                {
                    dVar.l = (long)dTmpTwo;
                    dVar.type = 4;
                    ObjTmp.l = (long)dTmpTwo;
                    ObjTmp.type = 4;
                }
                return dVar;
            }
            double dTmp;
            dTmp = ObjTmp.l + 1L;
            if(dTmp < -2147483648D && dTmp > 2147483647D)
            {
                dVar.d = dTmp;
                dVar.type = 7;
                ObjTmp.d = dTmp;
                ObjTmp.type = 7;
            } else
            {
                dVar.l = (long)dTmp;
                dVar.type = 4;
                ObjTmp.l = (long)dTmp;
                ObjTmp.type = 4;
            }
            break;

        case 10: /* '\n' */
        case 11: /* '\013' */
            // Kinds 10 and 11 count as zero, so both outputs become 1 and obj is cleared.
            ObjTmp.l = 1L;
            ObjTmp.obj = null;
            ObjTmp.type = 4;
            dVar.l = 1L;
            dVar.type = 4;
            break;

        case 12: /* '\f' */
            // Kind 12 raises HalcExcep code 22.
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

        case 13: /* '\r' */
            // Kind 13 passes only with a stored type from 32 to 64 inclusive and is then handled
            // as text; otherwise code 23 is raised.
            if(ObjTmp.type < 32 || ObjTmp.type > 64)
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            // falls through

        case 9: /* '\t' */
        case 14: /* '\016' */
        case 16: /* '\020' */
            // A null obj reads as the empty string, which the next test treats as zero, giving 1.
            if(ObjTmp.obj == null)
                ObjTmp.obj = "";
            sTmp = ObjTmp.obj.toString();
            if(sTmp.compareTo("") == 0 || JsDataOpt.isNullString(sTmp))
            {
                dVar.l = 1L;
                dVar.type = 4;
                ObjTmp.l = 1L;
                ObjTmp.obj = null;
                ObjTmp.type = 4;
            } else
            if(JsDataOpt.isNumberString(sTmp))
            {
                // Numeric text is parsed and incremented before the range test: text parsing to 7
                // yields type 4 with 8, and text parsing to 1.5 yields type 7 with 2.5.
                TmpDouTwo = JsDataOpt.getStringDoubleValue(sTmp);
                TmpDouTwo++;
                if(TmpDouTwo == (double)(long)TmpDouTwo && TmpDouTwo >= -2147483648D && TmpDouTwo <= 2147483647D)
                {
                    dVar.l = (long)TmpDouTwo;
                    dVar.type = 4;
                    ObjTmp.l = (long)TmpDouTwo;
                    ObjTmp.type = 4;
                } else
                {
                    dVar.d = TmpDouTwo;
                    dVar.type = 7;
                    ObjTmp.d = TmpDouTwo;
                    ObjTmp.type = 7;
                }
            } else
            {
                // Only exact, case-sensitive "Infinity", "+Infinity" and "-Infinity" keep an
                // infinite value; any remaining text makes both outputs NaN.
                if(sTmp.compareTo("Infinity") == 0 || sTmp.compareTo("+Infinity") == 0)
                {
                    dVar.d = (1.0D / 0.0D);
                    ObjTmp.d = (1.0D / 0.0D);
                } else
                if(sTmp.compareTo("-Infinity") == 0)
                {
                    dVar.d = (-1.0D / 0.0D);
                    ObjTmp.d = (-1.0D / 0.0D);
                } else
                {
                    dVar.d = (0.0D / 0.0D);
                    ObjTmp.d = (0.0D / 0.0D);
                }
                dVar.type = 7;
                ObjTmp.type = 7;
            }
            break;

        case 17: /* '\021' */
            // Kind 17 raises HalcExcep code 9.
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

        case 32: /* ' ' */
            objVarTmp = new HalcType();
            try
            {
                // A failed cast to HalcWrap or any exception from getDeftProp becomes HalcExcep
                // code 25 before ObjTmp changes.
                objVarTmp = ((HalcWrap)ObjTmp.obj).getDeftProp();
            }
            catch(Exception ex)
            {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
            // The recursion increments the property copy and fills dVar; the copy's fields then
            // replace ObjTmp's and obj is cleared, leaving a plain number instead of the wrapper.
            inc(objVarTmp, dVar);
            ObjTmp.l = objVarTmp.l;
            ObjTmp.d = objVarTmp.d;
            ObjTmp.type = objVarTmp.type;
            ObjTmp.obj = null;
            return dVar;

        // Kinds without a case return dVar as passed and leave ObjTmp untouched.
        default:
            return dVar;
        }
        return dVar;
    }
}
