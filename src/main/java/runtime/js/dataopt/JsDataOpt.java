/*
 * Helpers for script value conversions: recognising and parsing numeric strings in decimal,
 * exponent and 0x hex forms, narrowing numbers to a 32-bit integer or double HalcType, and
 * converting values to boolean or string. JsAadd uses isNullString, isNumberString and
 * getStringDoubleValue together, with isNumberString as the check that runs before
 * getStringDoubleValue, since Double.valueOf and Long.parseLong throw NumberFormatException on
 * malformed text.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsDataOpt {
    public static double getStringDoubleValue(String obj){//求字符串的双精度值
        // Trims first, returns 0.0 when nothing is left, reads a 0x or 0X prefix as base-16 digits
        // (" 0x10 " gives 16.0), and hands anything else to Double.valueOf, so "1e3" gives 1000.0.
        String sObj=obj.trim();
        if(sObj.length()==0)return 0.0;
        if(!sObj.startsWith("0x")&&!sObj.startsWith("0X"))
            return Double.valueOf(sObj).doubleValue();
        // Hex text beyond the positive long range, such as sixteen F digits, makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(sObj.substring(2,sObj.length()),16);//十六进制
    }
    /**
     * Only the letters a-f and A-F; digits are tested separately by isNumber.
     */
    private static boolean isHexFlag(char cr){//判定Hex字符。
        if((cr>='a'&&cr<='f')||(cr>='A'&&cr<='F'))return true;
        else return false;
    }
    /**
     * Only the space character counts as blank; a tab or newline makes this return false even
     * though trim would remove it.
     */
    public static boolean isNullString(String obj){//判定是否全为空格
        int iLen=obj.length();
        if(iLen==0)return true;
        for(int i=0;i<iLen;i++){
            if(obj.charAt(i)!=' ')return false;
        }
        return true;
    }
    private static boolean isNumber(char cr){//判定数字字符。
        if(cr>='0'&&cr<='9')return true;
        else return false;
    }
    
    public static boolean isNumberString(String obj){//判定数字字符串。
        String sObj=obj.trim();                    //去首尾空白
        // X_Flag marks a seen 0x prefix, Dot_Flag a seen decimal point, and onlyDot a point in the
        // first position.
        boolean X_Flag=false;
        boolean Dot_Flag=false;
        boolean onlyDot=false;
        int iLen=sObj.length();
        if(iLen==0)return true;                  //字符串为空？（数值0）
        if(iLen==1&&!isNumber(sObj.charAt(0)))return false;   //字符串只有一个，非0~9字符返回假。
        char cr;
        // i counts down, so iLen-i-1 walks the positions from left to right.
        for(int i=iLen-1;i>=0;i--){                  //逐字符查看判定。
            cr=sObj.charAt(iLen-i-1);
            switch(cr){                        //符号判别。
                case '-':
                case '+':{
                    if((iLen-i-1)!=0){
                        return false;          //不是首位不行。
                    }
                }
                break;
                case '.':{//小数点在首位则记录之；小数点只能出现一次，且不能在0x之后。
                    if((iLen-i-1)==0) onlyDot=true;
                    if(!(Dot_Flag||X_Flag)) Dot_Flag=true;
                    else return false;
                }
                break;
                case 'E':case 'e': {          //科学计数法。
                    if(X_Flag)break;          //十六进制中e为数位字符。
                    else{
                        // tFlag is the index just after the e; the checks demand a digit, or a
                        // digit followed by '.', before it, no '.' from the e onward, and a digit
                        // or a sign plus digit right after it, so "1.5e-3" passes while "1e" and
                        // "e5" fail.
                        int tFlag=(iLen-(i-1)-1);
                        if(tFlag>=iLen||tFlag<2)return false;
                        if(!isNumber(sObj.charAt(tFlag-2))&&!(sObj.charAt(tFlag-2)=='.'&&tFlag>2&&isNumber(sObj.charAt(tFlag-3))))return false;
                        char cr2=sObj.charAt(tFlag);
                        String s=sObj.substring(tFlag-1,iLen);
                        int ps=s.indexOf('.');
                        if(ps!=-1)return false;
                        if(!(cr2=='-'||cr2=='+'||isNumber(cr2)))return false;                       
                        if((cr2=='-'||cr2=='+')&&(tFlag+1>=iLen||!isNumber(sObj.charAt(tFlag+1))))return false;
                        // Skips the checked sign or digit; an 'e' in last position is rejected
                        // above.
                        i--;                  //跳过E后的正负号或数字。
                    }
                }
                break;
                case 'x':case 'X': {//十六进制标识只能在第二位。
                    // Example: "0x1F" passes, while "0x", "x1" and "-0x1" fail because the x must
                    // sit at index 1 after a leading 0 with at least one digit following.
                    if((iLen-i-1)!=1||sObj.charAt(0)!='0'||iLen<3)return false;
                    if(Dot_Flag)return false;  //不能有带小数点的10进制数参与。
                    X_Flag=true;
                }
                break;
                default:{                                    //默认10进制或传统16进制字符。
                    if(!isHexFlag(cr)&!isNumber(cr)){
                        return false;
                    }
                    // A leading '.' rules out hex letters, so ".f" is rejected.
                    if(onlyDot&&isHexFlag(cr))return false;
                    // Hex letters pass only after 0x; for example "12a" fails and "0x12a" passes.
                    if(!X_Flag&&!isNumber(cr))return false;  //非十六进制只能有数字。
                }
                break;
            }
        }
        return true;
    }
    /**
     * Writes into the caller's HalcType with the same rule as JsAadd: -2147483648.0 becomes type
     * 4, while 2147483648.0 stays a double with type 7.
     */
    public static HalcType testType(double obj,HalcType halcType){
        if(obj==(long)obj&&obj>=-2147483648.0&&obj<=2147483647.0){
            halcType.l=(long)obj;
            halcType.type=4;
        }else{
            halcType.d=obj;
            halcType.type=7;
        }
        return halcType;
    }
    /**
     * Allocates a new HalcType; an int always satisfies the range test, so the result is always
     * type 4 with l set.
     */
    public static HalcType testType(int obj){
        HalcType halcType=new HalcType();
        if(obj<=Integer.MAX_VALUE&&obj>=Integer.MIN_VALUE){
            halcType.l=obj;
            halcType.type=4;
        }else{
            halcType.d=obj;
            halcType.type=7;
        }
        return halcType;
    }
    /**
     * Same range rule for a long, writing into the caller's HalcType; 2147483648L goes to d with
     * type 7.
     */
    public static HalcType testType(long obj,HalcType halcType){
        if(obj<=2147483647L&&obj>=-2147483648L){
            halcType.l=obj;
            halcType.type=4;
        }else{
            halcType.d=obj;
            halcType.type=7;
        }
        return halcType;
    }
    public static boolean toBoolean(byte obj){
        if(obj==0)return false;
        return true;
    }
    /**
     * NaN is detected through its string form; zero, -0.0 and NaN give false.
     */
    public static boolean toBoolean(double obj){
        if(obj!=0.0&&!String.valueOf(obj).equals("NaN"))return true;
        return false;
    }
    public static boolean toBoolean(int obj){
        if(obj==0)return false;
        return true;
    }
    public static boolean toBoolean(long obj){
        if(obj==0)return false;
        return true;
    }
    /**
     * Only the empty string is false, so "0" and " " give true.
     */
    public static boolean toBoolean(String obj){
        if(obj.compareTo("")==0)return false;
        return true;
    }
    public static boolean toBoolean(HalcType halcType) throws HalcExcep {
        // Raw types 32 through 63 are treated as objects and are true without further checks.
        if(halcType.type>=32&&halcType.type<64)return true;
        switch(PublicOpt.getTrueType(halcType)){
            case 0:
                return false;
            case 1:
                if(halcType.l==0)return false;
                return true;
            case 2:case 3:case 4:
                if(halcType.l==0)return false;
                return true;
            case 5:case 6:case 7:
                if(halcType.d!=0.0&&!String.valueOf(halcType.d).equals("NaN"))return true;
                return false;
            case 8:
                // A raw type of 8 is false; other values in this category test l for nonzero.
                if(halcType.type==8)return false;
                return toBoolean(halcType.l);
            case 9:
                if(halcType.obj.toString().compareTo("")==0)return false;
                return true;
            case 10:case 11:
                return false;
            case 12:
                throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13:
                // Category-13 values with a raw type above 64 are false; the rest, like categories
                // 14, 16 and 32, reach the final true.
                if(halcType.type>64)return false;
                break;
            case 14:case 16:case 32:
                break;
            case 17:
                throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            default:
                return false;
        }
        return true;
    }
    public static boolean toBoolean(boolean obj){
        return obj;
    }
    public static String toString(HalcType halcType) throws HalcExcep {
        int iType=halcType.type;
        // Masking keeps the low five bits, so 40 becomes 8 and 33 becomes 1; exactly 32 is left
        // alone and reaches case 32.
        if(iType>32)iType=halcType.type&0x1f;//去掉高位标记
        switch(iType){
            case 0:
                return "";
            case 1:
                if(halcType.l==0)return "False";
                return "True";
            case 2:case 3:case 4:
                return String.valueOf(halcType.l);
            case 5:case 6:case 7:{
                double value=halcType.d;
                // NaN and positive infinity get their own text; negative infinity fails the
                // whole-number test below and prints as "-Infinity".
                if(String.valueOf(value).equals("NaN"))return "1.#QNAN";
                if(String.valueOf(value).equals("Infinity"))return "1.#INF";
                // Whole doubles print without a fraction, so 3.0 gives "3" while 2.5 gives "2.5";
                // values past the long range such as 1e20 fail this test and print as "1.0E20".
                if((long)value-value==0.0)return Long.toString((long)value);
                return Double.toString(value);
            }
            case 8:
                return halcType.obj.toString();
            case 9:
                return halcType.obj.toString();
            case 10:
                // Category 10 raises error 91 with no message text or resource name.
                throw new HalcExcep(91,null,null);
            case 11:
                return "";
            case 13:
                return halcType.obj.toString();
            case 16:case 32:
                // Types 16 and 32 print the obj of the wrapped object's default property.
                return ((HalcWrap)halcType.obj).getDeftProp().obj.toString();
            default:
                // Any other type code, such as 12, returns null.
                return null;
        }
    }
}
