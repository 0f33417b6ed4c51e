/*
 * Recognises VBScript built-in function names and maps each one to the call text to emit. getIndex
 * binary-searches the uppercase funcName array, and the same index selects the entry in
 * packageName, so the two arrays must stay parallel and funcName must stay in ascending order.
 * ParmArray is a separate list that IsArrayParm checks in any case.
 */
package convert.iasp.vbs;

public class VBFunc
{
  public VBFunc()
  {
  }
  /**
   * Linear, case-insensitive scan, so the mixed-case entries in ParmArray still match.
   */
  public static boolean IsArrayParm(String Name)
  {
   for (int I=0;ParmArray.length-1>=I;I++)
   {
    if(Name.equalsIgnoreCase(ParmArray[I]))
      return true;
   }
   return false;
  }

  public static boolean IsVbFunc(String FuncName)
  {
   if(getIndex(FuncName)==-1)
     return false;
   else
      return true;
  }


  /**
   * Callers must check IsVbFunc first, because an unknown name gives -1 and packageName[-1] throws
   * ArrayIndexOutOfBoundsException. Not every entry is a qualified call; CREATEOBJECT maps to
   * itself.
   */
  public static String getFuncName(String FuncName)
  {
    int FuncIndex=getIndex(FuncName);
    return packageName[FuncIndex];
  }

  static int getIndex(String name)  //所查找的功能名字,所有名字大小写混合
  {
    //实现二分法查找,funcName中的名字大写,与packageName一一对应
    int top,bottom,index;
    name=name.toUpperCase();
    int bs=-1;
    boolean s=false;
    bottom=0;
    // The upper bound is fixed at 100, which is the index of YEAR, so the final "Z Z" entry is
    // never reached and any name added must fall within that bound.
    top=100;
    index=(top+bottom)/2;
    // The loop ends once index collapses onto bottom or top without a match. For "abs", index
    // visits 50 LBOUND, 25 DATEVALUE, 12 CHRB, 6 CBOOL, 3 ASCB and 1 ARRAY, each comparing lower
    // and shrinking top to 1; index then becomes 0, equal to bottom, and the check below finds ABS
    // at 0.
    while((bottom!=index)&&(top!=index))
    {
      bs=name.compareTo(funcName[index]);
      if(bs>0)
      {
        s=true;
        bottom=index;
        index=(top+bottom)/2;
      }
      else
      {
        if(bs<0)
        {
          s=false;
          top=index;
          index=(top+bottom)/2;
        }
        else
          return index;
      }
    }

    // Tests the one candidate the loop could not reach: top after a rightward step, bottom after a
    // leftward one.
    if(s==true)
    {
      if(name.equals(funcName[top]))
        return top;
      else
        return -1;
    }
    else
    {
      if(name.equals(funcName[bottom]))
        return bottom;
      else
        return -1;
    }
  }

  //实现对VB内建函数的判断及名字转换
  static String[] funcName={"ABS","ARRAY","ASC","ASCB","ASCW","ATN","CBOOL","CBYTE","CCUR","CDATE",
                    "CDBL","CHR","CHRB","CHRW","CINT","CLNG","COS","CREATEOBJECT","CSNG","CSTR",
                    "DATE","DATEADD","DATEDIFF","DATEPART","DATESERIAL","DATEVALUE","DAY","ESCAPE",
                    "EXP","FILTER","FIX","FORMATCURRENCY","FORMATDATETIME","FORMATNUMBER","FORMATPERCENT",
                    "GETLOCALE","GETOBJECT","HEX","HOUR","INSTR","INSTRB","INSTRREV","INT","ISARRAY","ISDATE",
                    "ISEMPTY","ISNULL","ISNUMERIC","ISOBJECT","JOIN","LBOUND","LCASE","LEFT","LEFTB",
                    "LEN","LENB","LOADPICTURE","LOG","LTRIM","MID","MIDB","MINUTE","MONTH","MONTHNAME",
                    "NOW","OCT","POSTEDSETVALUE","REPLACE","RGB","RIGHT","RIGHTB","RND","ROUND","RTRIM",
                    "SCRIPTENGINE","SCRIPTENGINEBUILDVERSION","SCRIPTENGINEMAJORVERSION","SCRIPTENGINEMINORVERSION","SECOND",
                    "SGN","SIN","SPACE","SPLIT","SQR","STRCOMP","STRING","STRREVERSE","TAN","TIME","TIMER",
                    "TIMESERIAL","TIMEVALUE","TRIM","TYPENAME","UBOUND","UCASE","UNSCAPE","VARTYPE",
                    "WEEKDAY","WEEKDAYNAME","YEAR","Z Z"};

  static String[] ParmArray={"CREATEOBJECT","FormatPercent","FormatNumber","FormatDatetime","FormatCurrency",
                             "WEEKDAYNAME","ARRAY"};
  static String[] packageName={"Hvsmath.ABS","Hvsmisc.ARRAY","HvsConvert.ASC","HvsConvert.ASCB","HvsConvert.ASCW","Hvsmath.ATN",
                 "HvsConvert.CBOOL","HvsConvert.CBYTE","HvsConvert.CCUR","Hvsdatetime.CDATE","HvsConvert.CDBL",
                 "HvsConvert.CHR","HvsConvert.CHRB","HvsConvert.CHRW","HvsConvert.CINT","HvsConvert.CLNG",
                 "Hvsmath.COS","CREATEOBJECT","HvsConvert.CSNG","HvsConvert.CSTR","Hvsdatetime.DATE",
                 "Hvsdatetime.DATEADD","Hvsdatetime.DATEDIFF","Hvsdatetime.DATEPART","Hvsdatetime.DATESERIAL",
                 "Hvsdatetime.DATEVALUE","Hvsdatetime.DAY","  ","Hvsmath.EXP","Hvsmisc.FILTER",
                 "Hvsmath.FIX","HvsFormat.FORMATCURRENCY","HvsFormat.FORMATDATETIME","HvsFormat.FORMATNUMBER",
                 "HvsFormat.FORMATPERCENT","Hvsmisc.GETLOCALE","Hvsmisc.GETOBJECT","HvsConvert.HEX","Hvsdatetime.HOUR",
                 "Hvsstring.INSTR","Hvsstring.INSTRB","Hvsstring.INSTRREV","Hvsmath.INT","Hvsmisc.ISARRAY",
                 "Hvsdatetime.ISDATE","Hvsmisc.ISEMPTY","Hvsmisc.ISNULL","Hvsmisc.ISNUMERIC","Hvsmisc.ISOBJECT",
                 "Hvsstring.JOIN","Hvsmisc.LBOUND","Hvsstring.LCASE","Hvsstring.LEFT","Hvsstring.LEFTB",
                 "Hvsstring.LEN","Hvsstring.LENB","LOADPICTURE","Hvsmath.LOG","Hvsstring.LTRIM",
                 "Hvsstring.MID","Hvsstring.MIDB","Hvsdatetime.MINUTE","Hvsdatetime.MONTH","Hvsdatetime.MONTHNAME",
                 "Hvsdatetime.NOW","HvsConvert.OCT","Hvsmath.PostedSetValue","Hvsstring.REPLACE","Hvsmisc.RGB",
                 "Hvsstring.RIGHT","Hvsstring.RIGHTB","Hvsmath.RND","Hvsmath.ROUND","Hvsstring.RTRIM",
                 "ScriptEng.ScriptEngine","ScriptEng.ScriptEngineBuildVersion","ScriptEng.ScriptEngineMajorVersion","ScriptEng.ScriptEngineMinorVersion",
                 "Hvsdatetime.SECOND","Hvsmath.SGN","Hvsmath.SIN","Hvsstring.SPACE",
                 "Hvsmisc.SPLIT","Hvsmath.SQR","Hvsstring.STRCOMP","Hvsstring.STRING",
                 "Hvsstring.STRREVERSE","Hvsmath.TAN","Hvsdatetime.TIME","Hvsdatetime.TIMER",
                 "Hvsdatetime.TIMESERIAL","Hvsdatetime.TIMEVALUE","Hvsstring.TRIM","Hvsmisc.TYPENAME",
                 "Hvsmisc.UBOUND","Hvsstring.UCASE","   ","Hvsmisc.VARTYPE",
                 "Hvsdatetime.WEEKDAY","Hvsdatetime.WEEKDAYNAME","Hvsdatetime.YEAR","Z  Z"};
}
