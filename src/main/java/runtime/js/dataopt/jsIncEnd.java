/*
 * Increments a HalcType variable and returns its earlier value: ObjTmp is raised by one in place
 * while the caller's dVar receives the prior value as a number. The branch follows the kind
 * reported by PublicOpt.getTrueType. Integral results within 32-bit int range are stored as type 4
 * in l and others as type 7 in d, and wrapped objects are resolved through their default property
 * and incremented recursively.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class jsIncEnd
{

    /**
     * Overloads for a bare boolean, byte, int, long, double or String never compute anything: each
     * throws HalcExcep, code 20 for boolean, 19 for String and 18 for the numeric types.
     */
    public static HalcType inc(boolean boolTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(20, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(byte byteTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(int intTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType inc(long lTemp, HalcType varType)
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
        switch(PublicOpt.getTrueType(ObjTmp))
        {
        case 0: // '\0'
            // Kind 0 reports NaN and also sets the variable to NaN.
            dVar.d = (0.0D / 0.0D);
            dVar.type = 7;
            ObjTmp.d = (0.0D / 0.0D);
            ObjTmp.type = 7;
            return dVar;

        case 1: // '\001'
            // Nonzero kind-1 values collapse to 1, so dVar reports 1 and the variable becomes 2.
            if(ObjTmp.l != 0L)
                ObjTmp.l = 1L;
            // falls through

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            // The old l goes to dVar as type 4 and only the new value is range-tested: l =
            // 2147483647 leaves dVar at 2147483647 but makes ObjTmp type 7 with 2147483648.0.
            double dTmp = ObjTmp.l + 1L;
            dVar.l = ObjTmp.l;
            dVar.type = 4;
            if(dTmp == (double)(long)dTmp && dTmp >= -2147483648D && dTmp <= 2147483647D)
            {
                ObjTmp.l = (long)dTmp;
                ObjTmp.type = 4;
            } else
            {
                ObjTmp.d = dTmp;
                ObjTmp.type = 7;
            }
            return dVar;

        case 5: // '\005'
        case 6: // '\006'
        case 7: // '\007'
            // dVar copies d, obj and l, keeping the old double; the variable is then incremented
            // and stays type 7 even when integral.
            dVar.d = ObjTmp.d;
            dVar.obj = ObjTmp.obj;
            dVar.l = ObjTmp.l;
            dVar.type = 7;
            ObjTmp.d++;
            ObjTmp.type = 7;
            return dVar;

        case 8: // '\b'
            // The offset is applied only when the stored type is exactly 8. dVar receives the
            // offset value and ObjTmp that value plus one, each as type 4 when integral and in int
            // range, so l = 28800010 gives dVar 10 and ObjTmp 11.
            if(ObjTmp.type == 8)
            {
                // date values are shifted by 28800000 ms (eight hours)
                double TmpDouThree = ObjTmp.l - 28800000L + 1L;
                double dTmp2 = ObjTmp.l - 28800000L;
                if(dTmp2 == (double)(long)dTmp2 && dTmp2 >= -2147483648D && dTmp2 <= 2147483647D)
                {
                    dVar.l = (long)dTmp2;
                    dVar.type = 4;
                } else
                {
                    dVar.d = dTmp2;
                    dVar.type = 7;
                }
                if(TmpDouThree == (double)(long)TmpDouThree && TmpDouThree >= -2147483648D && TmpDouThree <= 2147483647D)
                {
                    ObjTmp.l = (long)TmpDouThree;
                    ObjTmp.type = 4;
                } else
                {
                    ObjTmp.d = TmpDouThree;
                    ObjTmp.type = 7;
                }
                ObjTmp.obj = null;
                return dVar;
            }
            // Other kind-8 values are treated as plain longs: the old l goes to dVar and l + 1 to
            // ObjTmp, each range-tested on its own.
            double dTmpTwo = ObjTmp.l + 1L;
            if(ObjTmp.l == (long)(int)ObjTmp.l && ObjTmp.l <= 0x7fffffffL && ObjTmp.l >= 0xffffffff80000000L)
            {
                dVar.l = ObjTmp.l;
                dVar.type = 4;
            } else
            {
                dVar.d = ObjTmp.l;
                dVar.type = 7;
            }
            if(dTmpTwo == (double)(long)dTmpTwo && dTmpTwo >= -2147483648D && dTmpTwo <= 2147483647D)
            {
                ObjTmp.l = (long)dTmpTwo;
                ObjTmp.type = 4;
            } else
            {
                ObjTmp.d = dTmpTwo;
                ObjTmp.type = 7;
            }
            ObjTmp.obj = null;
            return dVar;

        case 10: // '\n'
        case 11: // '\013'
            // Kinds 10 and 11 count as zero: dVar reports 0 and the variable becomes 1 with obj
            // cleared.
            dVar.l = 0L;
            dVar.type = 4;
            ObjTmp.l = 1L;
            ObjTmp.obj = null;
            ObjTmp.type = 4;
            return dVar;

        case 12: // '\f'
            // Kind 12 raises HalcExcep code 22.
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

        case 13: // '\r'
            // Kind 13 passes only with a stored type from 32 to 64 inclusive and then takes the
            // text path; otherwise code 23 is raised.
            if(ObjTmp.type < 32 || ObjTmp.type > 64)
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            // falls through

        case 9: // '\t'
        case 14: // '\016'
        case 16: // '\020'
            // A null obj reads as the empty string, which counts as zero: dVar 0 and ObjTmp 1.
            if(ObjTmp.obj == null)
                ObjTmp.obj = "";
            String sTmp = ObjTmp.obj.toString();
            if(sTmp.compareTo("") == 0 || JsDataOpt.isNullString(sTmp))
            {
                dVar.l = 0L;
                dVar.type = 4;
                ObjTmp.l = 1L;
                ObjTmp.obj = null;
                ObjTmp.type = 4;
            } else
            if(JsDataOpt.isNumberString(sTmp))
            {
                double TmpDouTwo;
                TmpDouTwo = JsDataOpt.getStringDoubleValue(sTmp);
                // TmpDouThree keeps the parsed value for dVar before TmpDouTwo is incremented for
                // ObjTmp. Text parsing to 4 gives 4 and 5, while text parsing to 2147483647 gives
                // dVar type 4 but ObjTmp type 7 with 2147483648.0.
                double TmpDouThree = TmpDouTwo;
                TmpDouTwo++;
                if(TmpDouThree == (double)(long)TmpDouThree && TmpDouThree <= 2147483647D && TmpDouThree >= -2147483648D)
                {
                    dVar.l = (long)TmpDouThree;
                    dVar.type = 4;
                } else
                {
                    dVar.d = TmpDouThree;
                    dVar.type = 7;
                }
                if(TmpDouTwo == (double)(long)TmpDouTwo && TmpDouTwo <= 2147483647D && TmpDouTwo >= -2147483648D)
                {
                    ObjTmp.l = (long)TmpDouTwo;
                    ObjTmp.type = 4;
                } else
                {
                    ObjTmp.d = TmpDouTwo;
                    ObjTmp.type = 7;
                }
            } else
            {
                // Only exact, case-sensitive "Infinity", "+Infinity" and "-Infinity" stay
                // infinite, unchanged by the increment; any remaining text makes both outputs NaN.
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

        case 17: // '\021'
            // Kind 17 raises HalcExcep code 9.
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

        case 32: // ' '
            HalcType objVarTmp = new HalcType();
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
            // The recursion fills dVar with the property's old value and increments the copy,
            // whose fields then replace ObjTmp's; obj is cleared so the wrapper no longer occupies
            // the variable.
            inc(objVarTmp, dVar);
            ObjTmp.l = objVarTmp.l;
            ObjTmp.type = objVarTmp.type;
            ObjTmp.d = objVarTmp.d;
            ObjTmp.obj = null;
            return dVar;
        }
        // Text kinds break to here, and kinds without a case also reach this line with dVar and
        // ObjTmp untouched.
        return dVar;
    }
}
