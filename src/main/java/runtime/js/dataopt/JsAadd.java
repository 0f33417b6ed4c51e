/*
 * Converts a script value to a number, writing the result into the HalcType passed last and
 * returning that same object. Whole values within the 32-bit signed range go in l with type 4;
 * anything else goes in d with type 7. Strings are checked with JsDataOpt before parsing, and the
 * HalcType overload dispatches on PublicOpt.getTrueType, forwarding to the primitive overloads
 * and, for wrapped objects, recursing on their default property.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsAadd {
    /**
     * byte and int always fit the 32-bit range, so they go straight to type 4.
     */
    public static HalcType jsAadd(byte obj,HalcType halcType) throws HalcExcep {
        halcType.l=obj;
        halcType.type=4;
        return halcType;
    }
    public static HalcType jsAadd(int obj,HalcType halcType) throws HalcExcep {
        halcType.l=obj;
        halcType.type=4;
        return halcType;
    }
    public static HalcType jsAadd(double obj,HalcType halcType) throws HalcExcep {
        // Example: 3.0 becomes l=3 with type 4, while 2.5 or 3e9 stay doubles with type 7; NaN
        // fails obj==(long)obj, so it also stays a double.
        if(obj==(long)obj&&obj>=-2147483648.0&&obj<=2147483647.0){//整数范围内取整数
            halcType.l=(long)obj;
            halcType.type=4;
        }else{
            halcType.d=obj;
            halcType.type=7;
        }
        return halcType;
    }
    public static HalcType jsAadd(long obj,HalcType halcType) throws HalcExcep {
        // Values past the int range, such as 3000000000L, are widened to double, which can round
        // for magnitudes above 2^53.
        if(obj>=-2147483648L&&obj<=2147483647L){
            halcType.l=obj;
            halcType.type=4;
        }else{
            halcType.d=obj;
            halcType.type=7;
        }
        return halcType;
    }
    public static HalcType jsAadd(boolean obj,HalcType halcType) throws HalcExcep {
        // true gives 1 and false gives 0, both as type 4.
        if(obj) halcType.l=1;
        else halcType.l=0;
        halcType.type=4;
        return halcType;
    }
    public static HalcType jsAadd(String obj,HalcType halcType) throws HalcExcep {
        // isNullString counts only space characters, so "   " gives 0 here, while a tab-only
        // string reaches the numeric check.
        if(JsDataOpt.isNullString(obj)){//判断是否为空字符串
            halcType.l=0;//为空返回类型为数字的0.
            halcType.type=4;
            return halcType;
        }
        // isNumberString must pass before getStringDoubleValue runs; for example "0x1F" parses to
        // 31 and becomes type 4, and "1.5" stays 1.5 with type 7.
        if(JsDataOpt.isNumberString(obj)){//判断是否为数字字符串
            double value=JsDataOpt.getStringDoubleValue(obj);//求字符串的双精度值
            if(value==(long)value&&value>=-2147483648.0&&value<=2147483647.0){
                halcType.l=(long)value;
                halcType.type=4;
            }else{
                halcType.d=value;
                halcType.type=7;
            }
            return halcType;
        }else{
            // Anything else except the three infinity spellings becomes NaN; for example "abc"
            // gives NaN with type 7.
            if("-Infinity".equals(obj)) halcType.d=Double.NEGATIVE_INFINITY;//负无穷大
            else if("Infinity".equals(obj)||"+Infinity".equals(obj))//正无穷大
                halcType.d=Double.POSITIVE_INFINITY;
            else halcType.d=Double.NaN;//非数字
            halcType.type=7;
            return halcType;
        }
    }
    public static HalcType jsAadd(HalcType halcType1,HalcType halcType2) throws HalcExcep {
        // Each case writes into halcType2 and returns it, except the object cases that break out
        // to the default-property conversion after the switch.
        switch(PublicOpt.getTrueType(halcType1)){
            case 0:{//未定义型
                halcType2.d=Double.NaN;
                halcType2.type=7;
                return halcType2;
            }
            case 1:{//布尔
                // Any nonzero l counts as true, so a boolean stored as -1 still yields 1.
                if(halcType1.l==0) halcType2.l=0;
                else halcType2.l=1;
                halcType2.type=4;
                return halcType2;
            }
            case 2:case 3:case 4:{//整数，长整数，短整数
                // Routed through the long overload, so l is kept when it fits the int range and
                // moved to d otherwise.
                return jsAadd(halcType1.l,halcType2);
            }
            case 5:case 6:case 7:{//浮点数，货币型，双精度
                return jsAadd(halcType1.d,halcType2);
            }
            case 8:{
                // Only a raw type of 8 has 28800000 subtracted from l before the range test, e.g.
                // l=28800000 gives 0 with type 4; other values in this category pass l through
                // unchanged.
                if(halcType1.type==8){
                    double value=halcType1.l-28800000;
                    if(value==(long)value&&value>=-2147483648.0&&value<=2147483647.0){
                        halcType2.l=(long)value;
                        halcType2.type=4;
                    }else{
                        halcType2.d=value;
                        halcType2.type=7;
                    }
                    return halcType2;
                }else return jsAadd(halcType1.l,halcType2);
            }
            case 9:{
                // A null object is treated as an empty string and so yields 0.
                if(halcType1.obj==null) return jsAadd("",halcType2);
                return jsAadd(halcType1.obj.toString(),halcType2);
            }
            case 10:{//空值
                halcType2.l=0;
                halcType2.type=4;
                return halcType2;
            }
            case 11:{
                // Category 11 converts to 0, the same result as category 10.
                return jsAadd(0,halcType2);
            }
            case 12:{//数组型。
                // Arrays cannot be converted to a number, so error 22 is raised.
                throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13:{//对象，这种情况要看是否有DefaultProperty属性，否则抛出错误“类型不匹配”
                // Only raw types 32 through 64 are read through their default property; if that
                // read throws, the break leads to a second attempt after the switch, and any other
                // category-13 value raises error 23.
                if(halcType1.type>=32&&halcType1.type<=64){
                    try{
                        return jsAadd(((HalcWrap)halcType1.obj).getDeftProp(),halcType2);
                    }catch(Exception e){
                        break;
                    }
                }
                throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            case 14:case 16:case 32:{//这种情况我们也需处理，将其转为它们缺省属性
                break;
            }
            case 17:{
                // Category 17 raises error 9.
                throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default:{
                // Unrecognized categories return halcType2 unchanged, keeping whatever it already
                // held.
                return halcType2;
            }
        }
        //取缺省属性再转换
        try{
            // Any exception here, including a HalcExcep from the recursive conversion, is replaced
            // by error 25.
            return jsAadd(((HalcWrap)halcType1.obj).getDeftProp(),halcType2);
        }catch(Exception e){
            throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
        }
    }
}
