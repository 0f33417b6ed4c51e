/*
 * Provides two case-insensitive lookups for the VBScript converter. The first checks whether a
 * word is one of the reserved words held in the sorted Keys array. The second maps VBScript named
 * constants to the text that replaces them. The static initializer fills the constant table once.
 * Its values are Java source text, either numeric literals or expressions, so callers splice them
 * into generated code.
 */
package convert.iasp.vbs;

import java.util.Hashtable;

public class  Vb_JavaKey
{
  /**
   * Must stay lowercase and in ascending String.compareTo order, with 37 entries at indices 0 to
   * 36, because getIndex binary-searches it with those hardcoded bounds; adding a word means
   * re-sorting and updating Right and Center there.
   */
  static String[] Keys = { "abstract"/*抽象，原字 */,
    "break"/*跳出语句*/, "catch"/*捕捉语句*/,
    "char"/*字符型 */, "class"/*类 */, 
    "continue"/*继续 */,"default"/*默认 */,
     "do"/*语句 */, "extends"/*扩展 */,
     "final"/*最终 */, "finally"/*final语句 */,
     "future"/*保留字 */, "generic"/*泛型 */,
     "implements"/*实现 */, "import"/*引进*/,
     "inner"/*内部 */, "instanceof"/*实例 */,
     "interface"/*接口 */, "native"/*本地 */,
     "new"/*新建 */, "operator"/*运算 */,
     "outer"/*外部 */, "package"/*包语句 */,
     "protected"/*保护 */, "rest"/*保留字 */,
     "static"/*静态 */, "super"/*超类传递 */,
     "switch"/*开关语句*/, "synchronized"/*同步 */,
     "this"/*此类对象 */, "throw"/*抛出*/,
     "throws"/*异常抛出 */, "transient"/*临时 */,
     "try"/*尝试 */, "var"/*变量 */,
     "void"/*空 */, "volatile"/*变动的 */
  };

 /**
  * Keys are stored lowercase and every lookup lowercases its argument, so matching ignores case;
  * values are strings of Java code, e.g. vbnullstring yields a quoted empty-string literal rather
  * than an empty string.
  */
 static public Hashtable VbsConst =new Hashtable();

/**
 * True when getIndex finds the word; a null argument throws NullPointerException from toLowerCase
 * inside getIndex.
 */
public static boolean IsJavaKey(String JavaStr){
   if(getIndex(JavaStr)!=-1) return true;
   return false;
}

/**
 * Only reports presence; getVbConst returns the replacement text, or null when the name is absent.
 */
public static boolean IsVbConst(String ConstStr){
   String t=ConstStr.toLowerCase();
   Object obj=VbsConst.get(t);
   if(obj!=null) return true;
   return false;
}


/**VBScript constants */
static {

 VbsConst.put("vbblack",  "0");
 VbsConst.put("vbred",    "255");
 VbsConst.put("vbgreen",  "65280");
 VbsConst.put("vbyellow", "65535");
 VbsConst.put("vbblue", "16711680");
 VbsConst.put("vbmagenta", "16711935");
 VbsConst.put("vbcyan", "16776960");
 VbsConst.put("vbwhite", "16777215");
 VbsConst.put("vbbinarycompare", "0");
 VbsConst.put("vbtextcompare",      "1");
 VbsConst.put("vbdatabasecompare", "2");
 VbsConst.put("vbsunday", "1");
 VbsConst.put("vbmonday", "2");
 VbsConst.put("vbtuesday", "3");
 VbsConst.put("vbwednesday", "4");
 VbsConst.put("vbthursday", "5");
 VbsConst.put("vbfriday", "6");
 VbsConst.put("vbsaturday", "7");
 VbsConst.put("vbfirstjan1", "1");
 VbsConst.put("vbfirstfourdays", "2");
 VbsConst.put("vbfirstfullweek", "3");
 VbsConst.put("vbusesystem", "0");
 VbsConst.put("vbusesystemdayofweek",      "0");
 VbsConst.put("vbgeneraldate", "0");
 VbsConst.put("vblongdate", "1");
 VbsConst.put("vbshortdate", "2");
 VbsConst.put("vblongtime", "3");
 VbsConst.put("vbshorttime", "4");
 VbsConst.put("unknown", "0");
 VbsConst.put("removable", "1");
 VbsConst.put("fixed", "2");
 VbsConst.put("remote", "3");
 VbsConst.put("cdrom", "4");
 VbsConst.put("ramdisk", "5");
 VbsConst.put("normal", "0");
 VbsConst.put("readonly", "1");
 VbsConst.put("hidden", "2");
 VbsConst.put("system", "4");
 VbsConst.put("volume", "8");
 VbsConst.put("archive", "32");
 VbsConst.put("alias", "64");
 VbsConst.put("compressed", "128");
 VbsConst.put("vbobjecterror","-2147221504");
 VbsConst.put("vbokonly"             ,"0");
 VbsConst.put("vbokcancel"           ,"1");
 VbsConst.put("vbabortretryignore"   ,"2");
 VbsConst.put("vbyesnocancel"        ,"3");
 VbsConst.put("vbyesno"              ,"4");
 VbsConst.put("vbretrycancel"        ,"5");
 VbsConst.put("vbcritical"           ,"16");
 VbsConst.put("vbquestion"           ,"32");
 VbsConst.put("vbexclamation"        ,"48");
 VbsConst.put("vbinformation"        ,"64");
 VbsConst.put("vbdefaultbutton1"     ,"0");
 VbsConst.put("vbdefaultbutton2"     ,"256");
 VbsConst.put("vbdefaultbutton3"     ,"512");
 VbsConst.put("vbdefaultbutton4"     ,"768");
 VbsConst.put("vbapplicationmodal"   ,"0");
 VbsConst.put("vbsystemmodal"        ,"4096");
 VbsConst.put("vbok","1");
 VbsConst.put("vbcancel","2");
 VbsConst.put("vbabort","3");
 VbsConst.put("vbretry","4");
 VbsConst.put("vbignore","5");
 VbsConst.put("vbyes","6");
 VbsConst.put("vbno","7");
 VbsConst.put("windowsfolder","0");
 VbsConst.put("systemfolder","1");
 VbsConst.put("temporaryfolder","2");
 // Tab and line-break constants go through charToString, so their value is a Java expression that
 // builds the character rather than the raw character; vbcrlf and vbnewline join two such
 // expressions with a literal + to form a concatenation.
 VbsConst.put("vbcr",charToString(13));
 VbsConst.put("vbcrlf",charToString(13)+"+"+charToString(10));
 VbsConst.put("vbformfeed",charToString(12));
 VbsConst.put("vblf",charToString(10));
 VbsConst.put("vbnewline",charToString(13)+"+"+charToString(10));
 // vbnullchar maps to a method-call expression rather than to a character.
 VbsConst.put("vbnullchar","HvsConvert.CHR(DataOpt.newHalcType(0))");
 VbsConst.put("vbnullstring","\"\"");
 VbsConst.put("vbtab",charToString(9));
 VbsConst.put("vbverticaltab",charToString(11));
 VbsConst.put("tristatetrue","-1");
 VbsConst.put("tristatefalse","0");
 VbsConst.put("tristateusedefault","-2");
 VbsConst.put("vbempty",             "0");
 VbsConst.put("vbnull",              "1");
 VbsConst.put("vbinteger",           "2");
 VbsConst.put("vblong",              "3");
 VbsConst.put("vbsingle",            "4");
 VbsConst.put("vbdouble",            "5");
 VbsConst.put("vbcurrency",          "6");
 VbsConst.put("vbdate",              "7");
 VbsConst.put("vbstring",            "8");
 VbsConst.put("vbobject",            "9");
 VbsConst.put("vberror",             "10");
 VbsConst.put("vbboolean",           "11");
 VbsConst.put("vbvariant",           "12");
 VbsConst.put("vbdataobject",        "13");
 VbsConst.put("vbdecimal",           "14");
 VbsConst.put("vbbyte",              "17");
 VbsConst.put("vbarray",             "8192");

}


/**
 * Codes 9 to 13 return the text of a Java expression, e.g. 13 gives (new
 * Character((char)13)).toString(), so generated source never holds the raw control character; any
 * other code returns the one-character string itself.
 */
static String charToString(int charvalue){
 switch(charvalue){
   case 9:
   case 10:
   case 11:
   case 12:
   case 13:return "(new Character((char)"+charvalue+")).toString()";
   default: return (new Character((char)charvalue)).toString();

   }
}

/**
* 用二分法寻找名字在Keys中的位置。如果未找到，返回 -1
*
* */
static int getIndex(String JavaStr){
   // Binary search over Keys after lowercasing; Left and Right bound the sorted array and Center
   // starts at 18, the middle of 0..36.
   String t=JavaStr.toLowerCase();
   int Find=-1;
   boolean IsExist=false;
   int  Left=0,Right=36;
   int  Center=18;

    for(;;){
        // The loop stops as soon as Center collapses onto a bound, which happens before the last
        // candidate is compared, so that candidate is checked after the loop.
        if((Left==Center)||(Right==Center)) break;
        int c=t.compareTo(Keys[Center]);

        // IsExist records the direction of the last step: true means the word sorted above Center,
        // so the unchecked candidate is Right; false means it is Left.
        if(c>0) {
              Left=Center;
              Center=(Left+Right)/2;
              IsExist=true;
        }else if (c<0) {
              Right=Center;
              Center=(Left+Right)/2;
              IsExist=false;
        }else {
          return Center;
        }
     }
     // Trace for volatile: Center goes 18, 27, 31, 33, 34, 35 with the word always greater, then
     // Left and Center both equal 35, the loop breaks with IsExist true and Keys[36] matches,
     // giving 36. For abstract, Right shrinks to 1 and Center to 0, the loop breaks before
     // comparing, and the Left check returns 0.
     if(IsExist){

          if(t.equals(Keys[Right])) return Right;
     }else{
       if(t.equals(Keys[Left])) return Left;
     }
     return -1;
}

/**
 * Returns the replacement Java text for a VBScript constant name written in any case, or null when
 * the name is not in VbsConst.
 */
public static  String getVbConst(String s){
   s=s.toLowerCase();
   String data=(String)VbsConst.get(s);
   return data;
}


}
