/*
 * Implements the JScript less-than-or-equal operator for every pairing of byte, int, long, double,
 * String, boolean and HalcType operands. Each overload writes its answer into the caller's
 * HalcType a as l = 1 or 0 with type 1, then returns that same object. Primitive pairs compare
 * directly with Java's <=. String operands that read as numbers, Infinity spellings or null
 * strings are turned into numbers and re-dispatched, and two Strings compare with
 * String.compareTo. HalcType operands are sorted by PublicOpt.getTrueType and unpacked into their
 * l, d or obj payload, or unwrapped from HalcWrap, before recursing, so one call can pass through
 * several overloads. Some categories throw HalcExcep, and a few paths set only the type tag and
 * leave a.l as it was.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds only static overloads and no fields; the sole output of each call is the mutated a, so a
 * caller that reuses one HalcType for results will see its earlier l survive on the paths that set
 * only the tag.
 */
public class JsLessEqu {
    /**
     * Java widens the byte to int for the test; l = 1 or 0 with type 1, returned as a, is the
     * pattern shared by every primitive-only overload, e.g. 3 <= 7 gives a.l = 1.
     */
    public static HalcType jsLessEqu(byte byte1 , byte byte2  , HalcType a) throws HalcExcep 
    { a.l = (byte1 <= byte2) ? 1 : 0; a.type = 1; return a;}

    /**
     * The byte is widened to double, so a NaN d makes <= false and a.l = 0, while -1 <=
     * Double.POSITIVE_INFINITY gives 1.
     */
    public static HalcType jsLessEqu(byte byte1 , double d  , HalcType a) throws HalcExcep 
    { a.l = (byte1 <= d) ? 1 : 0; a.type = 1; return a;}

    /**
     * The String overloads land here with int1 = 0 for a null string, and categories 10 and 11 do
     * too, so byte 0 against either gives 0 <= 0 and a.l = 1.
     */
    public static HalcType jsLessEqu(byte byte1 , int int1    , HalcType a) throws HalcExcep 
    { a.l = (byte1 <= int1) ? 1 : 0; a.type = 1; return a;}

    /**
     * Receives the l payload of category 1 to 4 and raw-type-8 HalcType values; after the boolean
     * normalisation, byte 1 <= 1L gives 1.
     */
    public static HalcType jsLessEqu(byte byte1 , long i   , HalcType a) throws HalcExcep 
    { a.l = (byte1 <= i) ? 1 : 0; a.type = 1; return a;      }

    /**
     * Branch order matters: isNumberString is consulted first, only strings it rejects are matched
     * against the exact "Infinity", "+Infinity" and "-Infinity" spellings, and isNullString is
     * tried last.
     */
    public static HalcType jsLessEqu(byte byte1 , String byte2  , HalcType a) throws HalcExcep 
    { 
        // Worked example: byte 5 with "7" takes the numeric path and compares 5 with the value
        // getStringDoubleValue returns, giving 1; a string that passes none of the tests sets a.l
        // = 0 whatever the byte is.
        if(JsDataOpt.isNumberString(byte2))
            return jsLessEqu(byte1 ,JsDataOpt.getStringDoubleValue(byte2), a);
        else if("Infinity".equals(byte2) || "+Infinity".equals(byte2))
            return jsLessEqu(byte1 , Double.POSITIVE_INFINITY, a);
        else if("-Infinity".equals(byte2))
            return jsLessEqu(byte1 , Double.NEGATIVE_INFINITY, a);
        else if(JsDataOpt.isNullString(byte2))
            return jsLessEqu(byte1 ,0, a);
        else
        {  a.l = 0L; a.type= 1; return a;}
    }

    /**
     * Dispatches on the category from PublicOpt.getTrueType rather than on nr.type, so several raw
     * tags can share a branch, while the raw nr.type is still checked separately in categories 8
     * and 13.
     */
    public static HalcType jsLessEqu(byte byte1 , HalcType nr , HalcType a) throws HalcExcep 
    { 
        switch(PublicOpt.getTrueType(nr))
        {
            // Category 0 compares as false without looking at the byte at all.
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
            // The normalisation writes back into nr itself, so the caller's operand changes: an l
            // of 5 becomes 1, and then byte 1 <= 1L yields 1.
            if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
            return jsLessEqu(byte1 ,nr.l ,  a);
            case 2 : 
            case 3 : 
            // Categories 2 to 4 carry their value in l and reuse the (byte, long) overload.
            case 4 : return jsLessEqu(byte1 ,nr.l , a);
            case 5 : 
            case 6 :
            // Categories 5 to 7 carry their value in d instead of l.
            case 7 : return jsLessEqu(byte1 ,nr.d , a);

            case 8 : 
            // Only a raw tag of exactly 8 has 28800000 subtracted from l before comparing; other
            // raw tags grouped into category 8 use l unchanged. With type 8 and l = 28800000 the
            // value compared is 0, so byte 0 gives 1.
            if(nr.type == 8)
                    return jsLessEqu(byte1 ,nr.l-28800000L , a);
            else            return jsLessEqu(byte1 , nr.l , a);

            case 9 : 
            // A null obj is compared as the empty string; otherwise obj.toString() goes through
            // the (byte, String) conversion rules above.
            if(nr.obj == null) return jsLessEqu(byte1 ,"" , a);
            else           return jsLessEqu(byte1 ,nr.obj.toString(), a);

            case 10 : 
            // Categories 10 and 11 act as the number 0 through the (byte, int) overload, so byte
            // -1 gives 1 and byte 1 gives 0.
            case 11 : return jsLessEqu(byte1 , 0, a);
            // Category 12 produces no result and raises runtime error 22.
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
                // Category 13 is let through only when the raw tag is between 32 and 64 inclusive,
                // and then breaks into the string fallback after the switch; any other tag throws
                // error 23.
                if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            // Categories 14 and 16 skip straight to the string fallback after the switch.
            case 16 : break;
            // Category 17 raises runtime error 9.
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            // The cast expects obj to be a HalcWrap whenever the category is 32; its default
            // property replaces the wrapper as the right operand, and which overload the nested
            // call reaches is fixed by getDeftProp's declared return type.
            case 32	: 
            {
                try{
                    return jsLessEqu(byte1 ,((HalcWrap)nr.obj).getDeftProp(), a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    // Any Exception thrown by the cast, by getDeftProp or by the nested comparison
                    // is replaced with error 25.
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Unlisted categories, including 15 and anything above 17 other than 32, set only the
            // tag, so a.l keeps whatever value the caller's object already held.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
            // Reached only from categories 13, 14 and 16: JsDataOpt.toString renders nr as text,
            // and the (byte, String) overload then applies its numeric-string rules.
            return  jsLessEqu( byte1 ,JsDataOpt.toString(nr) , a);
        }
        catch (Exception e){
        }
        // If the conversion or comparison throws an Exception it is dropped and, as in the default
        // branch, only the tag is set.
        a.type = 1;  return a;
    }

    /**
     * The boolean counts as 1 or 0, so byte 0 <= false gives 1 and byte 2 <= true gives 0.
     */
    public static HalcType jsLessEqu(byte byte1 , boolean byte2  , HalcType a) throws HalcExcep 
    { a.l = (byte1 <= (byte2?1:0)) ? 1 : 0; a.type = 1; return a; }

	/*************************************Double****************************************************/

    public static HalcType jsLessEqu(double d1 , byte byte1  , HalcType a) throws HalcExcep 
    { a.l = (d1 <= byte1) ? 1 : 0; a.type = 1; return a; }

    /**
     * Plain IEEE comparison: any NaN operand gives 0, and -0.0 <= 0.0 gives 1.
     */
    public static HalcType jsLessEqu(double d1 , double d2   , HalcType a) throws HalcExcep 
    { a.l = (d1 <= d2) ? 1 : 0; a.type = 1; return a; }

    public static HalcType jsLessEqu(double d1 , int int1   , HalcType a) throws HalcExcep 
    { a.l = (d1 <= int1) ? 1 : 0; a.type = 1; return a; }

    /**
     * The long is widened to double, so longs beyond 2^53 in magnitude are rounded before the
     * comparison.
     */
    public static HalcType jsLessEqu(double d1 , long i  , HalcType a) throws HalcExcep 
    { a.l = (d1 <= i) ? 1 : 0; a.type = 1; return a; }
	
	/**
	 * Unlike the other String-taking overloads, this one tests the left value for NaN before
	 * reading the string, so a NaN d1 returns 0 without any string test.
	 */
	public static HalcType jsLessEqu(double d1 , String byte2 , HalcType a) throws HalcExcep 
    { 
        // String.valueOf renders a double NaN as "NaN", which is the text this test matches.
        if(String.valueOf(d1).equals("NaN") || String.valueOf(d1).equals("-NaN"))
            { a.l = 0L; a.type= 1; return a;}   //NaN 参与比较，结果始终为假
        else if(JsDataOpt.isNumberString(byte2))
            return jsLessEqu(d1 , JsDataOpt.getStringDoubleValue(byte2), a);
        else if("Infinity".equals(byte2) || "+Infinity".equals(byte2))
            return jsLessEqu(d1 , Double.POSITIVE_INFINITY, a);
        else if("-Infinity".equals(byte2))
            return jsLessEqu(d1 , Double.NEGATIVE_INFINITY, a);
        else if(JsDataOpt.isNullString(byte2))
            return jsLessEqu(d1 ,0, a);
        else
        {  a.l = 0L; a.type= 1; return a;}  //在JScript中，与非数字字符串比较，永远为假
    }

    /**
     * Mirrors the byte dispatcher with the double on the left; each payload is routed to the
     * (double, ...) overload of its Java type, so category 2 to 4 values end in (double, long).
     */
    public static HalcType jsLessEqu(double d1 , HalcType nr   , HalcType a) throws HalcExcep 
    {  
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                // This also mutates nr: a flag held as l = -3 becomes 1, and 0.5 <= 1L then gives
                // 1.
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                return jsLessEqu(d1 , nr.l , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(d1 , nr.l , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(d1 , nr.d , a);

            case 8 : 
                    // With raw tag 8, l = 28800001 becomes 1, so d1 = 0.5 gives 1 and d1 = 1.5
                    // gives 0.
                    if(nr.type == 8)
                            return jsLessEqu(d1 , nr.l-28800000L , a);
                    else            return jsLessEqu(d1 , nr.l , a);

            case 9 : 
            // The null-obj case passes "" so the (double, String) NaN check still runs first.
            if(nr.obj == null) return jsLessEqu(d1 , "" , a);
            else           return jsLessEqu(d1 , nr.obj.toString(), a);

            case 10 : 
            // Zero-valued categories go to (double, int), so -0.0 gives 1 and 0.1 gives 0.
            case 11 : return jsLessEqu(d1 , 0, a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Raw tags 32 to 64 continue to the string fallback; any other raw tag throws error
            // 23.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            // The wrapper's default property becomes the right operand, with d1 kept on the left.
            case 32	: 
            {
                try{
                    return jsLessEqu(d1 ,((HalcWrap)nr.obj).getDeftProp(), a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Only the tag is written; a.l is left as the caller had it.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // The text form of nr goes through (double, String), which gives 0 for a NaN d1
                // whatever the text is.
                return  jsLessEqu( d1 ,JsDataOpt.toString(nr) , a);
        }
        catch (Exception e){
        }
        // A dropped failure ends here with a.l unchanged.
        a.type = 1;  return a;
    }

    /**
     * false counts as 0: 0.0 <= false gives 1, 0.1 <= false gives 0.
     */
    public static HalcType jsLessEqu(double d1 , boolean byte2   , HalcType a) throws HalcExcep 
    { a.l = (d1 <= (byte2?1:0)) ? 1 : 0; a.type = 1; return a; }

	/*************************************Int****************************************************/

    public static HalcType jsLessEqu(int int1 , byte byte1 , HalcType a) throws HalcExcep 
    { a.l = (int1 <= byte1) ? 1 : 0; a.type = 1; return a; }

    /**
     * int1 is widened to double, so 3 <= 3.0 gives 1 and any NaN d1 gives 0.
     */
    public static HalcType jsLessEqu(int int1 , double d1   , HalcType a) throws HalcExcep 
    { a.l = (int1 <= d1) ? 1 : 0; a.type = 1; return a; }

    /**
     * The String overloads call this with 0 on the left for a null string, so a null string
     * against int 0 gives 1 and against -1 gives 0.
     */
    public static HalcType jsLessEqu(int i1 , int int2    , HalcType a) throws HalcExcep 
    { a.l = (i1 <= int2) ? 1 : 0; a.type = 1; return a; }

    /**
     * int1 is widened to long, so no value is lost.
     */
    public static HalcType jsLessEqu(int i1 , long i2   , HalcType a) throws HalcExcep 
    { a.l = (i1 <= i2) ? 1 : 0; a.type = 1; return a; }

    /**
     * A string that isNumberString accepts is compared with the value getStringDoubleValue
     * returns; text that matches no branch gives 0 no matter what int1 is.
     */
    public static HalcType jsLessEqu(int i1 , String d1 , HalcType a) throws HalcExcep 
    { 
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(i1 , JsDataOpt.getStringDoubleValue(d1), a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(i1 , Double.POSITIVE_INFINITY, a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(i1 , Double.NEGATIVE_INFINITY, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(i1 ,0, a);
        else
        {  a.l = 0L; a.type= 1; return a;}  //在JScript中，与非数字字符串比较，永远为假
    }

    /**
     * Same categorisation as the other dispatchers, with int1 fixed on the left; the case-1
     * write-back changes nr before the comparison runs.
     */
    public static HalcType jsLessEqu(int int1 , HalcType nr   , HalcType a) throws HalcExcep 
    {    
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                // Any non-zero l becomes 1 here, so int1 = 1 against a flag of 7 gives 1 rather
                // than comparing with 7.
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                return jsLessEqu(int1 , nr.l , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(int1 , nr.l , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(int1 , nr.d , a);

            case 8 : 
                    // Raw type 8 with l = 28800000 compares as 0, so int1 = 0 gives 1 and int1 = 1
                    // gives 0.
                    if(nr.type == 8)
                            return jsLessEqu(int1 , nr.l-28800000L , a);
                    else            return jsLessEqu(int1 , nr.l , a);

            case 9 : 
            // Text from obj, or "" when obj is null, goes through the (int, String) number rules.
            if(nr.obj == null) return jsLessEqu(int1 , "" , a);
            else           return jsLessEqu(int1 , nr.obj.toString(), a);

            case 10 : 
            // Categories 10 and 11 compare int1 with 0.
            case 11 : return jsLessEqu(int1 , 0, a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Raw tags outside 32 to 64 throw error 23; the others fall through to the string
            // fallback.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            // The wrapper's default property replaces nr; any Exception in this step becomes error
            // 25.
            case 32	: 
            {
                try{
                    return jsLessEqu(int1 ,((HalcWrap)nr.obj).getDeftProp(), a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag-only result; a.l keeps the caller's previous value.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Only categories 13 (tag 32 to 64), 14 and 16 reach this conversion.
                return  jsLessEqu( int1 ,JsDataOpt.toString(nr) , a);
        }
        catch (Exception e){
        }
        a.type = 1;  return a;
    }

    /**
     * int1 <= true holds for any int1 up to 1, int1 <= false for any int1 up to 0.
     */
    public static HalcType jsLessEqu(int i1   , boolean byte2  , HalcType a) throws HalcExcep 
    { a.l = (i1 <= (byte2?1:0)) ? 1 : 0; a.type = 1; return a; }

    /*************************************Long****************************************************/

    public static HalcType jsLessEqu(long i1 , byte byte1 , HalcType a) throws HalcExcep 
    { a.l = (i1 <= byte1) ? 1 : 0; a.type = 1; return a; }

    /**
     * The long is widened to double, so 9007199254740993L <= 9007199254740992.0 gives 1 because
     * the long rounds to 2^53 first.
     */
    public static HalcType jsLessEqu(long i1 , double d1   , HalcType a) throws HalcExcep 
    { a.l = (i1 <= d1) ? 1 : 0; a.type = 1; return a; }

    public static HalcType jsLessEqu(long i1 , int int1    , HalcType a) throws HalcExcep 
    { a.l = (i1 <= int1) ? 1 : 0; a.type = 1; return a; }

    /**
     * Direct long comparison, the end point for two integer-category HalcType operands.
     */
    public static HalcType jsLessEqu(long i1 , long i2   , HalcType a) throws HalcExcep 
    { a.l = (i1 <= i2) ? 1 : 0; a.type = 1; return a; }

    public static HalcType jsLessEqu(long i1 , String d1 , HalcType a) throws HalcExcep 
    { 
        // Same ordered checks as the other String-right overloads; a null string compares i1 with
        // int 0.
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(i1 , JsDataOpt.getStringDoubleValue(d1), a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(i1 , Double.POSITIVE_INFINITY, a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(i1 , Double.NEGATIVE_INFINITY, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(i1 ,0, a);
        else
        {  a.l = 0L; a.type= 1; return a;}  //在JScript中，与非数字字符串比较，永远为假
    }

    /**
     * The HalcType-left dispatchers send integer payloads here, so a HalcType pair whose left side
     * is integer-category continues in this method with the right side still undecoded.
     */
    public static HalcType jsLessEqu(long i1 , HalcType nr  , HalcType a) throws HalcExcep 
    { 
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                // nr is written to before the comparison, as in every case-1 branch.
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                return jsLessEqu(i1 , nr.l , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(i1 , nr.l , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(i1 , nr.d , a);

            case 8 : 
                    // Raw tag 8 subtracts 28800000 from l; any other raw tag in category 8 uses l
                    // unchanged.
                    if(nr.type == 8)
                            return jsLessEqu(i1 , nr.l-28800000L , a);
                    else            return jsLessEqu(i1 , nr.l , a);

            case 9 : 
            // A null obj compares as "", which then goes through the isNullString and number
            // tests.
            if(nr.obj == null) return jsLessEqu(i1 , "" , a);
            else           return jsLessEqu(i1 , nr.obj.toString(), a);

            case 10 : 
            case 11 : return jsLessEqu(i1 , 0, a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
                {
                // Error 23 for raw tags outside 32 to 64.
                if(!(nr.type >= 32 && nr.type <= 64))
                        throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
                }
                break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            // Unwraps HalcWrap and compares i1 with its default property; failures become error
            // 25.
            case 32	: 
                {
                    try{
                        return jsLessEqu(i1 ,((HalcWrap)nr.obj).getDeftProp(), a);   //对封装类型的处理，仅用分量类型
                    }catch(Exception nnn){
                        throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                    }
                }
            // Only the tag is set; a.l is left untouched.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Text fallback through the (long, String) overload.
                return  jsLessEqu( i1 ,JsDataOpt.toString(nr) , a);
        }
        catch (Exception e){
        }
        // A dropped failure ends here with a.l unchanged.
        a.type = 1;  return a;
    }

    /**
     * The long is compared with 1 or 0, so -5 <= false gives 1 and 2 <= true gives 0.
     */
    public static HalcType jsLessEqu(long i1 , boolean byte2 , HalcType a) throws HalcExcep 
    { a.l = (i1 <= (byte2?1:0)) ? 1 : 0; a.type = 1; return a; }

    /*************************************String****************************************************/

    public static HalcType jsLessEqu(String d1 , byte byte1 , HalcType a) throws HalcExcep 
    { 
        // The String is now the left operand, so each converted value becomes the first argument,
        // and a null string turns into int 0, reaching (int, byte).
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(JsDataOpt.getStringDoubleValue(d1) ,byte1, a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(Double.POSITIVE_INFINITY,byte1 , a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(Double.NEGATIVE_INFINITY ,byte1, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(0 ,byte1, a);
        else
        {  a.l = 0L; a.type= 1; return a;}
    }

    /**
     * A string that fails every test gives 0 on this side too, so "abc" <= 1.0 and 1.0 <= "abc"
     * are both false.
     */
    public static HalcType jsLessEqu(String d1 , double d2   , HalcType a) throws HalcExcep 
    {  
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(JsDataOpt.getStringDoubleValue(d1) , d2, a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(Double.POSITIVE_INFINITY , d2, a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(Double.NEGATIVE_INFINITY , d2, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(0 , d2, a);
        else
        {  a.l = 0L; a.type= 1; return a;}
    }

    /**
     * A null string becomes int 0 and reaches (int, int), so it is <= 0 and <= any positive int2.
     */
    public static HalcType jsLessEqu(String d1 , int i2    , HalcType a) throws HalcExcep 
    { 
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(JsDataOpt.getStringDoubleValue(d1) , i2, a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(Double.POSITIVE_INFINITY , i2, a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(Double.NEGATIVE_INFINITY , i2, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(0 , i2, a);
        else
        {  a.l = 0L; a.type= 1; return a;}
    }

    /**
     * Infinity spellings become double infinities, so "Infinity" against any long i2 gives 0 and
     * "-Infinity" gives 1.
     */
    public static HalcType jsLessEqu(String d1 , long i2  , HalcType a) throws HalcExcep 
    { 
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(JsDataOpt.getStringDoubleValue(d1) , i2, a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(Double.POSITIVE_INFINITY , i2, a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(Double.NEGATIVE_INFINITY , i2, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(0 , i2, a);
        else
        {  a.l = 0L; a.type= 1; return a;}
    }	

    /**
     * Strings are ordered by compareTo, which compares UTF-16 code units, not numbers: "10" <= "9"
     * gives 1 because '1' precedes '9', and "" <= any string gives 1.
     */
    public static HalcType jsLessEqu(String d1 , String d2   , HalcType a) throws HalcExcep 
    { a.l = (d1.compareTo(d2) <= 0) ? 1 : 0; a.type = 1; return a; }

    /**
     * With a String on the left, a category-9 right operand reaches (String, String) and is
     * compared as text, while numeric categories force the String through the number conversion.
     */
    public static HalcType jsLessEqu(String d1 , HalcType nr   , HalcType a) throws HalcExcep 
    { 
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                // Normalising to 1 means "1" against a flag of 4 compares the parsed value with 1L
                // and gives 1.
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                return jsLessEqu(d1 , nr.l , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(d1 , nr.l , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(d1 , nr.d , a);

            case 8 : 
                    if(nr.type == 8)
                            return jsLessEqu(d1 , nr.l-28800000L , a);
                    else            return jsLessEqu(d1 , nr.l , a);

            case 9 : 
            // Two texts meet here, so "10" against an obj whose toString is "9" is compared
            // lexically and gives 1.
            if(nr.obj == null) return jsLessEqu(d1 , "" , a);
            else           return jsLessEqu(d1 , nr.obj.toString(), a);

            case 10 : 
            // Categories 10 and 11 become (String, int) with 0, so "-1" gives 1 and a string that
            // fails every test gives 0.
            case 11 : return jsLessEqu(d1 , 0, a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag lies between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                // The default property of the wrapper is compared with d1 as the right operand.
                try{
                    return jsLessEqu(d1 ,((HalcWrap)nr.obj).getDeftProp(), a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag-only result; a.l keeps the caller's previous value.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // The fallback compares text with text through compareTo rather than the number
                // conversion.
                return  jsLessEqu( d1 ,JsDataOpt.toString(nr) , a);
        }
        catch (Exception e){
        }
        // A dropped failure ends here with a.l unchanged.
        a.type = 1;  return a;
    }

    public static HalcType jsLessEqu(String d1 , boolean byte2  , HalcType a) throws HalcExcep 
    { 
        // A numeric string is compared with the boolean as 1 or 0, so a string parsed to 0.5
        // against true gives 1.
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(JsDataOpt.getStringDoubleValue(d1) , byte2, a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(Double.POSITIVE_INFINITY , byte2, a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(Double.NEGATIVE_INFINITY , byte2, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(0 , byte2, a);
        else
        {  a.l = 0L; a.type= 1; return a;}
    }

    /*************************************HalcType****************************************************/

    public static HalcType jsLessEqu(HalcType nr , byte byte1  , HalcType a) throws HalcExcep 
    {  
        // Left-side counterpart of the byte dispatcher: the decoded payload becomes the first
        // argument and byte1 stays second.
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                // nr is changed before the comparison, so a later read of the same HalcType sees 1
                // instead of its old non-zero value.
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                return jsLessEqu(nr.l , byte1 , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(nr.l , byte1 , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(nr.d , byte1 , a);

            case 8 : 
                    // Raw type 8 with l = 28800005 compares 5 with byte1.
                    if(nr.type == 8)
                            return jsLessEqu(nr.l-28800000L , byte1, a);
                    else            return jsLessEqu(nr.l , byte1 , a);

            case 9 : 
            // A null obj becomes "" on the left and goes through (String, byte).
            if(nr.obj == null) return jsLessEqu("" , byte1 , a);
            else           return jsLessEqu(nr.obj.toString(), byte1 , a);

            case 10 : 
            // Zero categories compare 0 with byte1, so a negative byte gives 0.
            case 11 : return jsLessEqu(0 , byte1 , a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64; in range, the string fallback
            // runs.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The wrapper's default property becomes the left operand; any Exception here
                    // turns into error 25.
                    return jsLessEqu(((HalcWrap)nr.obj).getDeftProp(), byte1 ,a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Unlisted categories set only the tag and leave a.l alone.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // The text form of nr becomes the left String and goes through the number
                // conversion in (String, byte).
                return  jsLessEqu( JsDataOpt.toString(nr) , byte1, a);
        }
        catch (Exception e){
        }
        // A dropped failure ends here with a.l unchanged.
        a.type = 1;  return a;
    }

    public static HalcType jsLessEqu(HalcType nr , double d1   , HalcType a) throws HalcExcep 
    { 
        // Same categories as the other left-side dispatchers, ending in (..., double) overloads;
        // NaN d1 makes every numeric path give 0.
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                // The normalised flag is compared as 0L or 1L with d1.
                return jsLessEqu(nr.l , d1 , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(nr.l , d1 , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(nr.d , d1 , a);

            case 8 : 
                    // Raw type 8 subtracts 28800000 from l before it meets d1.
                    if(nr.type == 8)
                            return jsLessEqu(nr.l-28800000L , d1, a);
                    else            return jsLessEqu(nr.l , d1 , a);

            case 9 : 
            if(nr.obj == null) return jsLessEqu("" , d1 , a);
            else           return jsLessEqu(nr.obj.toString(), d1 , a);

            case 10 : 
            // Zero categories compare 0 with d1, so d1 = 0.0 gives 1.
            case 11 : return jsLessEqu(0 , d1 , a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The default property replaces the wrapper on the left; failures become error
                    // 25.
                    return jsLessEqu(((HalcWrap)nr.obj).getDeftProp(), d1 ,a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag only; a.l keeps its previous value.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Text fallback through (String, double).
                return  jsLessEqu( JsDataOpt.toString(nr) , d1, a);
        }
        catch (Exception e){
        }
        a.type = 1;  return a;
    }

    public static HalcType jsLessEqu(HalcType nr , int int1    , HalcType a) throws HalcExcep 
    { 
        // Same dispatch with an int on the right; integer payloads reach (long, int), floating
        // ones the overload for d's type.
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                // The flag becomes 0 or 1, so it is <= int1 for any int1 of 1 or more.
                return jsLessEqu(nr.l , int1 , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(nr.l , int1 , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(nr.d , int1 , a);

            case 8 : 
                    // Raw type 8 with l = 28800000 compares 0 with int1.
                    if(nr.type == 8)
                            return jsLessEqu(nr.l-28800000L , int1 , a);
                    else            return jsLessEqu(nr.l , int1 , a);

            case 9 : 
            if(nr.obj == null) return jsLessEqu("" , int1 , a);
            else           return jsLessEqu(nr.obj.toString(), int1 , a);

            case 10 : 
            // Zero categories reach (int, int), so int1 = 0 gives 1.
            case 11 : return jsLessEqu(0 , int1 , a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The wrapper's default property is compared with int1; failures become error
                    // 25.
                    return jsLessEqu(((HalcWrap)nr.obj).getDeftProp(), int1 ,a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag only; a.l is not written.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Text fallback through (String, int).
                return  jsLessEqu( JsDataOpt.toString(nr) , int1, a);
        }
        catch (Exception e){
        }
        a.type = 1;  return a;
    }

    public static HalcType jsLessEqu(HalcType nr , long i1   , HalcType a) throws HalcExcep 
    {     
        // Long-right version of the dispatch; integer payloads end in (long, long) with no
        // widening to double.
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                // Normalised flag against i1, so a flag of -2 compares as 1.
                return jsLessEqu(nr.l , i1 , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(nr.l , i1 , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(nr.d , i1 , a);

            case 8 : 
                    // Raw type 8 has 28800000 taken off l before it meets i1.
                    if(nr.type == 8)
                            return jsLessEqu(nr.l-28800000L , i1, a);
                    else            return jsLessEqu(nr.l , i1 , a);

            case 9 : 
            if(nr.obj == null) return jsLessEqu("" , i1 , a);
            else           return jsLessEqu(nr.obj.toString(), i1 , a);

            case 10 : 
            // Zero categories compare int 0 with i1.
            case 11 : return jsLessEqu(0 , i1 , a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The default property replaces the wrapper on the left; failures become error
                    // 25.
                    return jsLessEqu(((HalcWrap)nr.obj).getDeftProp(), i1 ,a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag only; a.l keeps its previous value.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Text fallback through (String, long).
                return  jsLessEqu( JsDataOpt.toString(nr) , i1, a);
        }
        catch (Exception e){
        }
        a.type = 1;  return a;
    }

    public static HalcType jsLessEqu(HalcType nr , String float1 , HalcType a) throws HalcExcep 
    {
        // With a String on the right, numeric payloads send float1 through the number conversion,
        // while a category-9 left value reaches (String, String) and compares lexically, e.g. "b"
        // against "a" gives 0.
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                // The normalised flag meets the String through (long, String).
                return jsLessEqu(nr.l , float1 , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(nr.l , float1 , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(nr.d , float1 , a);

            case 8 : 
                    // Raw type 8 subtracts 28800000 before the string is converted.
                    if(nr.type == 8)
                            return jsLessEqu(nr.l-28800000L , float1, a);
                    else            return jsLessEqu(nr.l , float1 , a);

            case 9 : 
            // A null obj becomes "", and "" <= any String gives 1 by compareTo.
            if(nr.obj == null) return jsLessEqu("" , float1 , a);
            else           return jsLessEqu(nr.obj.toString(), float1 , a);

            case 10 : 
            // Zero categories meet the String through (int, String).
            case 11 : return jsLessEqu(0 , float1 , a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The default property is compared with float1; failures become error 25.
                    return jsLessEqu(((HalcWrap)nr.obj).getDeftProp(), float1 ,a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag only; a.l is left untouched.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Both sides are now text, so this fallback compares lexically.
                return  jsLessEqu( JsDataOpt.toString(nr) , float1, a);
        }
        catch (Exception e){
        }
        a.type = 1;  return a;
    }

    /**
     * Decodes only the left operand and recurses into an overload whose right argument is still
     * the HalcType d2, which then decodes d2 in its own switch, so a pair can pass through two
     * getTrueType dispatches.
     */
    public static HalcType jsLessEqu(HalcType nr , HalcType d2   , HalcType a) throws HalcExcep 
    { 
        switch(PublicOpt.getTrueType(nr))
        {
            // Category 0 on the left returns 0 without looking at d2, so no error from d2's
            // category is raised.
            case 0 : a.l = 0L; a.type= 1; a.type = 1;return a;
            case 1 :
                // If both operands are category 1, each is normalised in place, one per switch.
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                return jsLessEqu(nr.l , d2 , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(nr.l , d2 , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(nr.d , d2 , a);

            case 8 : 
                    // Raw type 8 subtracts 28800000 and then decodes d2 in (long, HalcType).
                    if(nr.type == 8)
                            return jsLessEqu(nr.l-28800000L , d2, a);
                    else            return jsLessEqu(nr.l , d2 , a);

            case 9 : 
            // A null obj becomes "" and continues in (String, HalcType), where a category-9 d2
            // compares lexically.
            if(nr.obj == null) return jsLessEqu("" , d2 , a);
            else           return jsLessEqu(nr.obj.toString(), d2 , a);

            case 10 : 
            // Zero categories become (int, HalcType) with 0.
            case 11 : return jsLessEqu(0 , d2 , a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The left wrapper is unwrapped before d2 is decoded; any Exception from the
                    // rest of the chain, including d2's decoding, becomes error 25.
                    return jsLessEqu(((HalcWrap)nr.obj).getDeftProp(), d2 ,a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag only; a.l keeps the caller's previous value.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // The fallback text goes to the String-left dispatcher, which then decodes d2.
                return  jsLessEqu( JsDataOpt.toString(nr) , d2, a);
        }
        catch (Exception e){
        }
        // A dropped failure ends here with a.l unchanged.
        a.type = 1;  return a;
    }

    public static HalcType jsLessEqu(HalcType nr , boolean byte2   , HalcType a) throws HalcExcep 
    { 
        // Boolean on the right; each payload reaches a (..., boolean) overload, which compares it
        // with 1 or 0.
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                // Normalised flag against the boolean, so a flag of 9 against true compares 1 with
                // 1 and gives 1.
                return jsLessEqu(nr.l , byte2 , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(nr.l , byte2 , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(nr.d , byte2 , a);

            case 8 : 
                    // Raw type 8 subtracts 28800000 before the value meets 1 or 0.
                    if(nr.type == 8)
                            return jsLessEqu(nr.l-28800000L , byte2, a);
                    else            return jsLessEqu(nr.l , byte2 , a);

            case 9 : 
            // A null obj becomes "", then the isNullString branch of (String, boolean) compares 0
            // with the boolean.
            if(nr.obj == null) return jsLessEqu("" , byte2 , a);
            else           return jsLessEqu(nr.obj.toString(), byte2 , a);

            case 10 : 
            // Zero categories give 1 against either boolean, since 0 <= 0 and 0 <= 1.
            case 11 : return jsLessEqu(0 , byte2 , a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The default property is compared with the boolean; failures become error 25.
                    return jsLessEqu(((HalcWrap)nr.obj).getDeftProp(), byte2 ,a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag only; a.l is left as it was.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Text fallback through (String, boolean).
                return  jsLessEqu( JsDataOpt.toString(nr) , byte2, a);
        }
        catch (Exception e){
        }
        a.type = 1;  return a;
    }

    /*************************************Boolean****************************************************/

    public static HalcType jsLessEqu(boolean byte1 , byte byte2  , HalcType a) throws HalcExcep 
    { a.l = ((byte1?1:0) <= byte2) ? 1 : 0; a.type = 1; return a; }

    /**
     * true counts as 1: true <= 0.5 gives 0, while false <= 0.5 gives 1.
     */
    public static HalcType jsLessEqu(boolean byte1 , double d2   , HalcType a) throws HalcExcep 
    { a.l = ((byte1?1:0) <= d2) ? 1 : 0; a.type = 1; return a;}

    public static HalcType jsLessEqu(boolean byte1 , int int1    , HalcType a) throws HalcExcep 
    { a.l = ((byte1?1:0) <= int1) ? 1 : 0; a.type = 1; return a;}

    /**
     * The boolean is 1 or 0 widened to long, so false <= -1L gives 0.
     */
    public static HalcType jsLessEqu(boolean byte1 , long i1   , HalcType a) throws HalcExcep 
    { a.l = ((byte1?1:0) <= i1) ? 1 : 0; a.type = 1; return a;}

    /**
     * The boolean stays a boolean in each branch, so the recursive call picks a (boolean, ...)
     * overload that turns it into 1 or 0; true against a string parsed to 2 gives 1.
     */
    public static HalcType jsLessEqu(boolean p1 , String d1 , HalcType a) throws HalcExcep 
    {
        int i1 = p1 ? 1:0;int i2;
        if(JsDataOpt.isNumberString(d1))
            return jsLessEqu(p1 , JsDataOpt.getStringDoubleValue(d1), a);
        else if("Infinity".equals(d1) || "+Infinity".equals(d1))
            return jsLessEqu(p1 , Double.POSITIVE_INFINITY, a);
        else if("-Infinity".equals(d1))
            return jsLessEqu(p1 , Double.NEGATIVE_INFINITY, a);
        else if(JsDataOpt.isNullString(d1))
            return jsLessEqu(p1 ,0, a);
        else
        {  a.l = 0L; a.type= 1; return a;}  //在JScript中，与非数字字符串比较，永远为假
    }

    public static HalcType jsLessEqu(boolean byte1 , HalcType nr , HalcType a) throws HalcExcep 
    { 
        // Boolean on the left; each payload of nr reaches a (boolean, ...) overload, so byte1 is
        // turned into 1 or 0 only at the final comparison.
        switch(PublicOpt.getTrueType(nr))
        {
            case 0 : a.l = 0L; a.type= 1; return a;
            case 1 :
                if(nr.l != 0L) nr.l = 1L;  //对乱动布尔值的修正
                // The flag in nr is normalised, so true against any non-zero flag gives 1.
                return jsLessEqu(byte1 , nr.l , a);
            case 2 : 
            case 3 : 
            case 4 : return jsLessEqu(byte1 , nr.l , a);
            case 5 : 
            case 6 :
            case 7 : return jsLessEqu(byte1 , nr.d , a);

            case 8 : 
                    // Raw type 8 subtracts 28800000, so true against l = 28800000 compares 1 with
                    // 0 and gives 0.
                    if(nr.type == 8)
                            return jsLessEqu(byte1 , nr.l-28800000L , a);
                    else            return jsLessEqu(byte1 , nr.l , a);

            case 9 : 
            // A null obj becomes "", and through isNullString both booleans are compared with 0.
            if(nr.obj == null) return jsLessEqu(byte1 , "" , a);
            else           return jsLessEqu(byte1 , nr.obj.toString(), a);

            case 10 : 
            // Zero categories give 1 for false and 0 for true.
            case 11 : return jsLessEqu(byte1 , 0, a);
            case 12 : throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            case 13 :
            {
            // Error 23 unless the raw tag is between 32 and 64.
            if(!(nr.type >= 32 && nr.type <= 64))
                    throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
            }
            break;
            case 14 : 
            case 16 : break;
            case 17 : throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            case 32	: 
            {
                try{
                    // The wrapper's default property becomes the right operand; failures become
                    // error 25.
                    return jsLessEqu(byte1 ,((HalcWrap)nr.obj).getDeftProp(), a);   //对封装类型的处理，仅用分量类型
                }catch(Exception nnn){
                    throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            // Tag only; a.l keeps its previous value.
            default    : a.type = 1; return a;
        }
        //转为字符串后比较
        try{
                // Text fallback through (boolean, String).
                return  jsLessEqu( byte1 ,JsDataOpt.toString(nr) , a);
        }
        catch (Exception e){
        }
        a.type = 1;  return a;
    }

    /**
     * Of the four boolean pairs, only true <= false gives 0; the other three give 1.
     */
    public static HalcType jsLessEqu(boolean byte1 , boolean byte2  , HalcType a) throws HalcExcep 
    { a.l = ((byte1?1:0) <= (byte2?1:0)) ? 1 : 0; a.type = 1; return a; }

}
