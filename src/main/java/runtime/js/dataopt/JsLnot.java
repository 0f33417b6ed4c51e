/*
 * Computes the logical NOT of a script value, writing a boolean (type 1) into the HalcType passed
 * last and returning it, with l set to 1 when the input counts as false and 0 otherwise. The
 * HalcType overload classifies by PublicOpt.getTrueType, delegates to the primitive overloads, and
 * for objects with a default property recurses on that property's value.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

//NOT操作，通常与if()配合使用(如:if(!(obj))),但&&[并且],||[或者]等操作也须用到类型转换。
public class JsLnot {
    public static HalcType jsLnot(boolean halcType1,HalcType halcType2) throws HalcExcep {
        if(!halcType1)halcType2.l=1;
        else halcType2.l=0;
        halcType2.type=1;
        return halcType2;
    }
    public static HalcType jsLnot(byte halcType1,HalcType halcType2) throws HalcExcep {
        if(halcType1==0)halcType2.l=1;
        else halcType2.l=0;
        halcType2.type=1;
        return halcType2;
    }
    public static HalcType jsLnot(double halcType1,HalcType halcType2) throws HalcExcep {
        // Zero, including -0.0, and NaN negate to true; NaN is recognised by its string form.
        if(halcType1==0||String.valueOf(halcType1).equals("NaN")||String.valueOf(halcType1).equals("-NaN"))halcType2.l=1;
        else halcType2.l=0;
        halcType2.type=1;
        return halcType2;
    }
    public static HalcType jsLnot(long halcType1,HalcType halcType2) throws HalcExcep {
        if(halcType1==0)halcType2.l=1;
        else halcType2.l=0;
        halcType2.type=1;
        return halcType2;
    }
    public static HalcType jsLnot(int halcType1,HalcType halcType2) throws HalcExcep {
        if(halcType1==0)halcType2.l=1;
        else halcType2.l=0;
        halcType2.type=1;
        return halcType2;
    }
    public static HalcType jsLnot(String halcType1,HalcType halcType2) throws HalcExcep {
        // Only the empty string counts as false, so "0" negates to 0.
        if("".equals(halcType1))halcType2.l=1;
        else halcType2.l=0;
        halcType2.type=1;
        return halcType2;
    }
    public static HalcType jsLnot(HalcType halcType1,HalcType halcType2) throws HalcExcep {
        // Raw types 32 through 63 are objects and always count as true, so their negation is 0.
        if(halcType1.type>=32&&halcType1.type<64){
            halcType2.l=0;
            halcType2.type=1;
            return halcType2;
        }
        switch(PublicOpt.getTrueType(halcType1)){
            case 0:{//未定义型
                halcType2.l=1;
                halcType2.type=1;
                return halcType2;
            }
            case 1:{//布尔
                // Booleans go through the long overload, so any nonzero l negates to 0.
                return jsLnot(halcType1.l,halcType2);
            }
            case 2:case 3:case 4:{//整数，长整数，短整数
                return jsLnot(halcType1.l,halcType2);
            }
            case 5:case 6:case 7:{//浮点数，货币型，双精度
                return jsLnot(halcType1.d,halcType2);
            }
            case 8:{
                // A raw type of 8 is treated as 0 and negates to 1; other values in this category
                // test l.
                if(halcType1.type==8)return jsLnot(0,halcType2);
                else return jsLnot(halcType1.l,halcType2);
            }
            case 9:{
                return jsLnot(halcType1.obj.toString(),halcType2);
            }
            case 10:case 11:{//空值
                halcType2.l=1;
                halcType2.type=1;
                return halcType2;
            }
            case 12:{//数组型。
                throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13:{//对象，有缺省属性则取之
                // Only raw type 64 can pass this test, since 32 through 63 returned above; it goes
                // on to the default-property conversion, and other category-13 values negate to 1.
                if(halcType1.type>=32&&halcType1.type<=64)break;
                halcType2.l=1;
                halcType2.type=1;
                return halcType2;
            }
            case 14:case 16:case 32:{//这种情况我们也需处理，将其转为它们缺省属性
                break;
            }
            case 17:{
                throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default:{
                // Unrecognized categories set type 1 but leave l as it was.
                halcType2.type=1;
                return halcType2;
            }
        }
        try{
            // A failed default-property read prints the stack trace and falls through; the object
            // then counts as true, as the wrapped objects above do, so its negation is false.
            return jsLnot(((HalcWrap)halcType1.obj).getDeftProp(),halcType2);
        }catch(Exception e){
            e.printStackTrace();
        }
        halcType2.l=0;
        halcType2.type=1;
        return halcType2;
    }
}
