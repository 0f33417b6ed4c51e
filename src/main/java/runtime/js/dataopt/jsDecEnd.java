/*
 * Decrements a HalcType variable and returns its earlier value. For most kinds reported by
 * PublicOpt.getTrueType, ObjTmp is lowered by one in place while the caller's dVar receives the
 * prior value as a number. Integral results within 32-bit int range are stored as type 4 in l, and
 * other results as type 7 in d. Wrapped objects are resolved through their default property and
 * decremented recursively.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class jsDecEnd
{

    /**
     * Overloads for a bare boolean, byte, int, long, double or String never compute anything: each
     * throws HalcExcep with the same message, code 20 for boolean, 19 for String and 18 for the
     * numeric types.
     */
    public static HalcType dec(boolean boolTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(20, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType dec(byte byteTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType dec(int intTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType dec(long lTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType dec(double dTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType dec(String sTemp, HalcType varType)
        throws HalcExcep
    {
        throw new HalcExcep(19, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    public static HalcType dec(HalcType ObjTmp, HalcType dVar)
        throws HalcExcep
    {
        long lTmp;
        switch(PublicOpt.getTrueType(ObjTmp))
        {
        // Kind 0 yields NaN in dVar and returns before touching ObjTmp, so the variable keeps its
        // kind and contents.
        case 0: /* '\0' */
            dVar.d = (0.0D / 0.0D);
            dVar.type = 7;
            return dVar;

        case 1: /* '\001' */
            // Any nonzero l is collapsed to 1 before the integer path, so a kind-1 value of 5
            // reports 1 in dVar and leaves ObjTmp at 0.
            if(ObjTmp.l != 0L)
                ObjTmp.l = 1L;
            // falls through

        case 2: /* '\002' */
        case 3: /* '\003' */
        case 4: /* '\004' */
            lTmp = ObjTmp.l - 1L;
            // Values that fit a 32-bit int stay type 4 in l, and others widen to type 7 in d.
            // Example: l = -2147483648 keeps dVar at type 4, but lTmp = -2147483649 no longer
            // fits, so ObjTmp becomes type 7 with -2147483649.0.
            if(ObjTmp.l == (long)(int)ObjTmp.l && ObjTmp.l <= 0x7fffffffL && ObjTmp.l >= 0xffffffff80000000L)
            {
                dVar.l = ObjTmp.l;
                dVar.type = 4;
            } else
            {
                dVar.d = ObjTmp.l;
                dVar.type = 7;
            }
            if(lTmp == (long)(int)lTmp && lTmp <= 0x7fffffffL && lTmp >= 0xffffffff80000000L)
            {
                ObjTmp.l = lTmp;
                ObjTmp.type = 4;
            } else
            {
                ObjTmp.d = lTmp;
                ObjTmp.type = 7;
            }
            break;

        case 5: /* '\005' */
        case 6: /* '\006' */
        case 7: /* '\007' */
            // The old double is always reported as type 7, but the result is demoted to type 4
            // when it is integral and in int range: d = 3.0 leaves ObjTmp type 4 with 2, while d =
            // 2.5 gives type 7 with 1.5. NaN fails the equality test and stays type 7.
            double dTmp = ObjTmp.d - 1.0D;
            dVar.d = ObjTmp.d;
            dVar.type = 7;
            if(dTmp == (double)(long)dTmp && dTmp >= -2147483648D && dTmp <= 2147483647D)
            {
                ObjTmp.l = (long)dTmp;
                ObjTmp.type = 4;
            } else
            {
                ObjTmp.d = dTmp;
                ObjTmp.type = 7;
            }
            break;

        case 8: /* '\b' */
            // The offset is applied only when the stored type is exactly 8; any other kind-8 value
            // is decremented below from l as a plain long.
            if(ObjTmp.type == 8)
            {
                // date values are shifted by 28800000 ms (eight hours)
                double dTmpTwo = (double)(ObjTmp.l - 28800000L);
                if(dTmpTwo == (double)(long)dTmpTwo && dTmpTwo >= -2147483648D && dTmpTwo <= 2147483647D)
                {
                    dVar.l = (long)dTmpTwo;
                    dVar.type = 4;
                } else
                {
                    dVar.d = dTmpTwo;
                    dVar.type = 7;
                }
                // The new value comes from the same offset base, so ObjTmp ends one below dVar: l
                // = 28800005 gives dVar 5 and ObjTmp 4, both type 4.
                double dTmpThree = (double)((ObjTmp.l - 28800000L) - 1L);
                if(dTmpThree == (double)(long)dTmpThree && dTmpThree >= -2147483648D && dTmpThree <= 2147483647D)
                {
                    ObjTmp.l = (long)dTmpThree;
                    ObjTmp.type = 4;
                } else
                {
                    ObjTmp.d = dTmpThree;
                    ObjTmp.type = 7;
                }
                return dVar;
            }
            long lTmpTwo;
            lTmpTwo = ObjTmp.l;
            lTmpTwo--;
            if(ObjTmp.l == (long)(int)ObjTmp.l && ObjTmp.l <= 0x7fffffffL && ObjTmp.l >= 0xffffffff80000000L)
            {
                dVar.l = ObjTmp.l;
                dVar.type = 4;
            } else
            {
                dVar.d = ObjTmp.l;
                dVar.type = 7;
            }
            if(lTmpTwo == (long)(int)lTmpTwo && lTmpTwo <= 0x7fffffffL && lTmpTwo >= 0xffffffff80000000L)
            {
                ObjTmp.l = lTmpTwo;
                ObjTmp.type = 4;
            } else
            {
                ObjTmp.d = lTmpTwo;
                ObjTmp.type = 7;
            }
            break;

        case 10: /* '\n' */
        case 11: /* '\013' */
            // Kinds 10 and 11 count as zero: dVar reports 0, the variable becomes -1 and its obj
            // reference is cleared.
            dVar.l = 0L;
            dVar.type = 4;
            ObjTmp.l = -1L;
            ObjTmp.obj = null;
            ObjTmp.type = 4;
            return dVar;

        case 12: /* '\f' */
            // Kind 12 cannot be decremented and raises HalcExcep code 22.
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

        case 13: /* '\r' */
            // Kind 13 is accepted only when the stored type lies from 32 to 64 inclusive, and then
            // takes the text path; anything else raises code 23.
            if(ObjTmp.type < 32 || ObjTmp.type > 64)
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            // falls through

        case 9: /* '\t' */
            // A null obj becomes the empty string so toString below succeeds; like text accepted
            // by JsDataOpt.isNullString, it counts as zero, giving dVar 0 and ObjTmp -1.
            if(ObjTmp.obj == null)
                ObjTmp.obj = "";
            // falls through

        case 14: /* '\016' */
        case 16: /* '\020' */
            String sTmp = ObjTmp.obj.toString();
            if(sTmp.compareTo("") == 0 || JsDataOpt.isNullString(sTmp))
            {
                dVar.l = 0L;
                dVar.type = 4;
                ObjTmp.l = -1L;
                ObjTmp.obj = null;
                ObjTmp.type = 4;
            } else
            if(JsDataOpt.isNumberString(sTmp))
            {
                double TmpDouTwo;
                // Numeric text is parsed once; dVar gets the parsed number and ObjTmp that number
                // minus one, each as type 4 when integral and in int range. Text parsing to 10
                // gives 10 and 9, while text parsing to 0.5 gives 0.5 and -0.5 as type 7.
                TmpDouTwo = JsDataOpt.getStringDoubleValue(sTmp);
                if(TmpDouTwo == (double)(long)TmpDouTwo && TmpDouTwo <= 2147483647D && TmpDouTwo >= -2147483648D)
                {
                    dVar.l = (long)TmpDouTwo;
                    dVar.type = 4;
                } else
                {
                    dVar.d = TmpDouTwo;
                    dVar.type = 7;
                }
                TmpDouTwo--;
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
                // Only exact, case-sensitive matches of "Infinity", "+Infinity" and "-Infinity"
                // keep an infinite value, which the decrement leaves unchanged; any remaining text
                // makes both outputs NaN.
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
            // Kind 17 is rejected with HalcExcep code 9.
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

        case 32: /* ' ' */
            HalcType dVarTmp = new HalcType();
            try
            {
                // A failed cast to HalcWrap or any exception from getDeftProp becomes HalcExcep
                // code 25 before ObjTmp changes.
                dVarTmp = ((HalcWrap)ObjTmp.obj).getDeftProp();
            }
            catch(Exception ex)
            {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
            // The recursive call decrements the temporary value, and the decremented number is
            // then stored back into ObjTmp.
            dec(dVarTmp, dVar);
            // Copying l, d and type and nulling obj turns ObjTmp from the wrapper into the plain
            // decremented number.
            ObjTmp.l = dVarTmp.l;
            ObjTmp.d = dVarTmp.d;
            ObjTmp.type = dVarTmp.type;
            ObjTmp.obj = null;
            dVarTmp.obj = null;
            return dVar;
        }
        // Kinds without a case in the switch reach here with dVar and ObjTmp untouched.
        return dVar;
    }
}
