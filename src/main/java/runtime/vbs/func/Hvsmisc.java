package runtime.vbs.func;

import java.io.File;
import java.util.Locale;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.halccom.SimpleWrap;
import runtime.objects.buildin.server;
import runtime.util.ArrayOpt;
import runtime.util.DataOpt;
import runtime.util.DateOpt;
import runtime.util.PublicOpt;

/**
 * This class defines the VBScript array, type-test and other miscellaneous functions. It also
 * holds the argument helpers shared by HvsConvert, Hvsdatetime and Hvsstring.
 */
public class Hvsmisc
{
  /**
   * Locales that GETLOCALE reports, with their LCIDs. They are the locales that session.setLCID
   * sets for these LCIDs.
   */
  private static final Object[][] lcids = {
    {new Locale("en","US"), new Integer(0x0409)}, {new Locale("en","GB"), new Integer(0x0809)},
    {new Locale("en","AU"), new Integer(0x0c09)}, {new Locale("en","CA"), new Integer(0x1009)},
    {new Locale("en","NZ"), new Integer(0x1409)}, {new Locale("en","IE"), new Integer(0x1809)},
    {new Locale("en","ZA"), new Integer(0x1c09)}, {new Locale("ru","RU"), new Integer(0x0419)},
    {new Locale("pl","PL"), new Integer(0x0415)}, {new Locale("el","GR"), new Integer(0x0408)},
    {new Locale("ja","JP"), new Integer(0x0411)}, {new Locale("zh","CN"), new Integer(0x0804)},
    {new Locale("zh","TW"), new Integer(0x0404)}, {new Locale("iw","IL"), new Integer(0x040d)},
    {new Locale("hu","HU"), new Integer(0x040e)}, {new Locale("de","DE"), new Integer(0x0407)},
    {new Locale("de","CH"), new Integer(0x0807)}, {new Locale("de","AT"), new Integer(0x0c07)},
    {new Locale("is","IS"), new Integer(0x040f)}, {new Locale("no","NO"), new Integer(0x0414)},
    {new Locale("it","IT"), new Integer(0x0410)}, {new Locale("it","CH"), new Integer(0x0810)},
    {new Locale("es","ES"), new Integer(0x040a)}, {new Locale("es","MX"), new Integer(0x080a)},
    {new Locale("es","GT"), new Integer(0x100a)}, {new Locale("es","CR"), new Integer(0x140a)},
    {new Locale("es","PA"), new Integer(0x180a)}, {new Locale("es","DO"), new Integer(0x1c0a)},
    {new Locale("es","VE"), new Integer(0x200a)}, {new Locale("es","CO"), new Integer(0x240a)},
    {new Locale("es","PE"), new Integer(0x280a)}, {new Locale("es","AR"), new Integer(0x2c0a)},
    {new Locale("es","EC"), new Integer(0x300a)}, {new Locale("es","CL"), new Integer(0x340a)},
    {new Locale("es","UY"), new Integer(0x380a)}, {new Locale("es","PY"), new Integer(0x3c0a)},
    {new Locale("es","BO"), new Integer(0x400a)}, {new Locale("es","SV"), new Integer(0x440a)},
    {new Locale("es","HN"), new Integer(0x480a)}, {new Locale("es","NI"), new Integer(0x4c0a)},
    {new Locale("es","PR"), new Integer(0x500a)}, {new Locale("da","DK"), new Integer(0x0406)},
    {new Locale("cs","CZ"), new Integer(0x0405)}, {new Locale("bg","BG"), new Integer(0x0402)},
    {new Locale("ca","ES"), new Integer(0x0403)}, {new Locale("nl","NL"), new Integer(0x0413)},
    {new Locale("nl","BE"), new Integer(0x0813)}, {new Locale("fi","FI"), new Integer(0x040b)},
    {new Locale("fr","FR"), new Integer(0x040c)}, {new Locale("fr","BE"), new Integer(0x080c)},
    {new Locale("fr","CA"), new Integer(0x0c0c)}, {new Locale("fr","CH"), new Integer(0x100c)},
    {new Locale("pt","BR"), new Integer(0x0416)}, {new Locale("pt","PT"), new Integer(0x0816)},
    {new Locale("ko","KR"), new Integer(0x0412)}, {new Locale("ro","RO"), new Integer(0x0418)},
    {new Locale("hr","HR"), new Integer(0x041a)}, {new Locale("sr","YU"), new Integer(0x0c1a)},
    {new Locale("sk","SK"), new Integer(0x041b)}, {new Locale("sl","SI"), new Integer(0x0424)},
    {new Locale("et","EE"), new Integer(0x0425)}, {new Locale("lv","LV"), new Integer(0x0426)},
    {new Locale("lt","LT"), new Integer(0x0427)}, {new Locale("ar","EG"), new Integer(0x0c01)},
    {new Locale("sq","AL"), new Integer(0x041c)}, {new Locale("sv","SE"), new Integer(0x041d)},
    {new Locale("th","TH"), new Integer(0x041e)}, {new Locale("tr","TR"), new Integer(0x041f)},
    {new Locale("uk","UA"), new Integer(0x0422)}, {new Locale("mk","MK"), new Integer(0x042f)}
  };

  /**
   * Builds the error raised by the VBS functions: the VBScript text of the number (from
   * VbsErrRes), with the function name as the dynamic message, as in
   * "Invalid procedure call or argument: 'MID'".
   */
  static HalcExcep error(int number, String func)
  {
    // Order in lcids matters to GETLOCALE: the first entry of a language is its fallback, so en-US
    // stands for any English country not listed.
    HalcExcep halcExcep = new HalcExcep(number,
        null, "runtime.resource.VbsErrRes");
    halcExcep.setDynamicMessage(func);
    return halcExcep;
  }

  /**
   * An argument is omitted when the converter passed nothing for it (an empty place in the
   * argument list gives a type 12 value).
   */
  static boolean isMissing(HalcType param)
  {
    // null counts as omitted; the overloads pass null for the arguments they leave out.
    return param == null || PublicOpt.getTrueType(param) == 12;
  }

  /**
   * The kind of a value for the functions: the true type, with a type 6 value that holds text
   * (DataOpt's "char" string) counted as a string.
   */
  static byte kind(HalcType param)
  {
    byte t = PublicOpt.getTrueType(param);
    if (t == 6 && param.obj instanceof String)
      return 9;
    return t;
  }

  /**
   * Resolves an object to its default value. Nothing raises 91 and an object without a default
   * value raises 438; other values come back unchanged.
   */
  static HalcType value(HalcType param, String func) throws HalcExcep
  {
    byte t = PublicOpt.getTrueType(param);
    // Nothing, and an object holding no reference, raise 91 before any default value is looked up.
    if (t == 10 || (t == 32 && param.obj == null))
      throw error(91, func);
    if (t == 32 || t == 16)
    {
      HalcType deft = PublicOpt.getDeft(param);
      // A default value that is itself an object is not resolved further and raises 438.
      if (deft == null || PublicOpt.getTrueType(deft) == 32 || PublicOpt.getTrueType(deft) == 16)
        throw error(438, func);
      return deft;
    }
    return param;
  }

  /**
   * Like value, but an object without a default value is kept as it is. This is what the type
   * tests look at: IsNull(rs("f")) tests the field's value, IsObject(x) the object.
   */
  static HalcType testValue(HalcType param) throws HalcExcep
  {
    // Only a HalcWrap with a default property is resolved. Nothing and other objects stay as they
    // are, so type tests see the object.
    if (PublicOpt.getTrueType(param) == 32 && param.obj instanceof HalcWrap
        && ((HalcWrap)param.obj).hasDefProp())
    {
      HalcType deft = PublicOpt.getDeft(param);
      if (deft != null)
        return deft;
    }
    return param;
  }

  /**
   * True when the value (or an object's default value) is Null.
   */
  static boolean isNull(HalcType param) throws HalcExcep
  {
    // An omitted argument is not Null.
    if (param == null)
      return false;
    return PublicOpt.getTrueType(testValue(param)) == 11;
  }

  /**
   * VBScript text of a value: Empty is "", booleans are "True"/"False", dates are printed as
   * CStr prints them. Null raises 94 and arrays raise 13.
   */
  static String str(HalcType param, String func) throws HalcExcep
  {
    param = value(param, func);
    switch (kind(param))
    {
      case 0:
        return "";
      case 1:
        return param.l != 0 ? "True" : "False";
      case 8:
        return DateOpt.date2string(param);
      case 9:
        // A type 6 value holding text also reaches here through kind; other values fall through to
        // PublicOpt.toString.
        if (param.obj instanceof String)
          return (String)param.obj;
        break;
      case 11:
        throw error(94, func);
      case 12:
      case 13:
        throw error(13, func);
      default:
        break;
    }
    String s = PublicOpt.toString(param);
    // A null result from the conversion becomes "".
    return s == null ? "" : s;
  }

  /**
   * Number of a value: Empty is 0, True is -1, a date is its VB day number. Null raises 94,
   * arrays and text that is not a number raise 13.
   */
  static double dbl(HalcType param, String func) throws HalcExcep
  {
    param = value(param, func);
    switch (kind(param))
    {
      case 0:
        return 0;
      case 1:
        return param.l != 0 ? -1 : 0;
      case 8:
        return DataOpt.getVBDate(param.l);
      case 11:
        throw error(94, func);
      case 12:
      case 13:
      case 14:
        throw error(13, func);
      case 9:
      {
        String s = param.obj instanceof String ? ((String)param.obj).trim() : null;
        if (s != null && s.length() == 0)
          throw error(13, func);
        break;
      }
      default:
        break;
    }
    try
    {
      return PublicOpt.toDouble(param);
    }
    catch (RuntimeException e)
    {
      throw error(13, func);
    }
  }

  /**
   * A whole number argument, rounded as CLng rounds (halves to even). Values outside the Long
   * range raise 6.
   */
  static long lng(HalcType param, String func) throws HalcExcep
  {
    double d = dbl(param, func);
    // 2147483647.4 passes, but 2147483647.5 would round to 2147483648 and is excluded.
    // -2147483648.5 rounds to the even -2147483648 and passes. NaN raises 6.
    if (Double.isNaN(d) || d < -2147483648.5 || d >= 2147483647.5)
      throw error(6, func);
    return DataOpt.LRound(d);
  }

  /**
   * A boolean argument as CBool converts it.
   */
  static boolean bool(HalcType param, String func) throws HalcExcep
  {
    param = value(param, func);
    switch (kind(param))
    {
      case 0:
        return false;
      case 1:
        return param.l != 0;
      case 9:
      {
        String s = str(param, func).trim();
        // "True" and "False" are matched trimmed and ignoring case before the numeric parse; any
        // other text goes through dbl, which raises 13 when it is not a number.
        if (s.equalsIgnoreCase("True"))
          return true;
        if (s.equalsIgnoreCase("False"))
          return false;
        return dbl(param, func) != 0;
      }
      default:
        return dbl(param, func) != 0;
    }
  }

  /**
   * The compare argument of InStr, Replace, StrComp, Split and Filter: omitted is binary (0),
   * 1 is text; Null raises 94 and any other value raises 5. Returns true for text compare.
   */
  static boolean textCompare(HalcType compare, String func) throws HalcExcep
  {
    if (isMissing(compare))
      return false;
    // A Null compare raises 94 through lng.
    long c = lng(compare, func);
    if (c != 0 && c != 1)
      throw error(5, func);
    return c == 1;
  }

  /**
   * Position (0-based) of find in s at or after from, -1 if none. Text compare ignores case.
   */
  static int indexOf(String s, String find, int from, boolean text)
  {
    if (!text)
      return s.indexOf(find, from);
    // If find is longer than s, last is negative and the loop does not run. An empty find matches
    // at from.
    int last = s.length() - find.length();
    for (int i = from < 0 ? 0 : from; i <= last; i++)
    {
      if (s.regionMatches(true, i, find, 0, find.length()))
        return i;
    }
    return -1;
  }

  /**
   * Position (0-based) of the last find in s that starts at or before from, -1 if none.
   */
  static int lastIndexOf(String s, String find, int from, boolean text)
  {
    if (!text)
      return s.lastIndexOf(find, from);
    int i = from;
    // The start is clamped so the whole of find fits inside s.
    if (i > s.length() - find.length())
      i = s.length() - find.length();
    for (; i >= 0; i--)
    {
      if (s.regionMatches(true, i, find, 0, find.length()))
        return i;
    }
    return -1;
  }

  static HalcType setLong(HalcType func_return, long value, int type)
  {
    func_return.obj = null;
    func_return.l = value;
    // The number goes into both l and d so readers of either field see it.
    func_return.d = value;
    func_return.type = (byte)type;
    return func_return;
  }

  static HalcType setDouble(HalcType func_return, double value, int type)
  {
    func_return.obj = null;
    func_return.l = 0;
    func_return.d = value;
    func_return.type = (byte)type;
    return func_return;
  }

  static HalcType setString(HalcType func_return, String value)
  {
    func_return.obj = value;
    func_return.l = 0;
    func_return.d = 0;
    func_return.type = 9;
    return func_return;
  }

  static HalcType setBool(HalcType func_return, boolean value)
  {
    return setLong(func_return, value ? -1 : 0, 1);
  }

  static HalcType setNull(HalcType func_return)
  {
    func_return.obj = null;
    func_return.l = 0;
    func_return.d = 0;
    func_return.type = 11;
    return func_return;
  }

  static HalcType setArray(HalcType func_return, HalcArray array)
  {
    func_return.obj = array;
    func_return.l = 0;
    func_return.d = 0;
    func_return.type = 13;
    return func_return;
  }

  /**
   * A one-dimensional array of strings.
   */
  static HalcArray stringArray(java.util.Vector items)
  {
    // An upper bound of size - 1 makes an empty vector give an array with no elements, UBound -1.
    HalcArray arr = ArrayOpt.halcnarr(new int[]{items.size() - 1});
    for (int i = 0; i < items.size(); i++)
      arr.array[i] = DataOpt.newHalcType((String)items.elementAt(i));
    return arr;
  }

  /**
   * The array of an array argument, or 13 (type mismatch) for anything else; Null raises 94.
   */
  static HalcArray getArray(HalcType param, String func) throws HalcExcep
  {
    if (param == null)
      throw error(13, func);
    byte t = PublicOpt.getTrueType(param);
    if (t == 11)
      throw error(94, func);
    // Byte arrays (type 14) are rejected too.
    if (t != 13 || !(param.obj instanceof HalcArray))
      throw error(13, func);
    return (HalcArray)param.obj;
  }

  /**
   * Checks a 1-based dimension number against the array and returns it 0-based. A dimension
   * outside the array, or an array without dimensions, raises 9.
   */
  static int getDimension(HalcArray arr, HalcType dimension, String func) throws HalcExcep
  {
    long d = 1;
    if (!isMissing(dimension))
      d = lng(dimension, func);
    // The dimension must be within both sub and dim.
    if (arr.sub == null || d < 1 || d > arr.sub.length || d > arr.dim)
      throw error(9, func);
    return (int)d - 1;
  }

  /**
   * Returns the smallest subscript of the first dimension. Lower bounds are always 0.
   */
  public static HalcType LBOUND(HalcType array, HalcType func_return) throws HalcExcep
  {
    return LBOUND(array, null, func_return);
  }

  /**
   * Returns the smallest subscript of the given dimension (1-based). Lower bounds are always 0.
   */
  public static HalcType LBOUND(HalcType array, HalcType dimension, HalcType func_return) throws HalcExcep
  {
    HalcArray arr = getArray(array, "LBOUND");
    // The dimension is still checked, so a bad one raises 9 even though the bound is always 0.
    getDimension(arr, dimension, "LBOUND");
    return setLong(func_return, 0, 4);
  }

  /**
   * Returns the largest subscript of the first dimension.
   */
  public static HalcType UBOUND(HalcType array, HalcType func_return) throws HalcExcep
  {
    return UBOUND(array, null, func_return);
  }

  /**
   * Returns the largest subscript of the given dimension (1-based). Array() gives -1.
   */
  public static HalcType UBOUND(HalcType array, HalcType dimension, HalcType func_return) throws HalcExcep
  {
    HalcArray arr = getArray(array, "UBOUND");
    int d = getDimension(arr, dimension, "UBOUND");
    return setLong(func_return, arr.sub[d], 4);
  }

  /**
   * Array() without arguments: an array with no elements, whose UBound is -1.
   */
  public static HalcType ARRAY(HalcType func_return) throws HalcExcep
  {
    return ARRAY(new HalcType[0], func_return);
  }

  /**
   * Returns a one-dimensional array holding copies of the arguments.
   */
  public static HalcType ARRAY(HalcType[] params, HalcType func_return) throws HalcExcep
  {
    // With no arguments the upper bound is -1.
    HalcArray arr = ArrayOpt.halcnarr(new int[]{params.length - 1});
    for (int i = 0; i < params.length; i++)
    {
      // setItem stores a copy: nested arrays are cloned, objects get a reference.
      arr.setItem(DataOpt.newHalcType(i), params[i] == null ? new HalcType() : params[i]);
    }
    return setArray(func_return, arr);
  }

  public static HalcType FILTER(HalcType inputStrings, HalcType value, HalcType func_return) throws HalcExcep
  {
    return FILTER(inputStrings, value, null, null, func_return);
  }

  public static HalcType FILTER(HalcType inputStrings, HalcType value, HalcType include, HalcType func_return) throws HalcExcep
  {
    return FILTER(inputStrings, value, include, null, func_return);
  }

  /**
   * Returns the elements of a one-dimensional array that contain value (include True, the
   * default) or that do not (include False). Null elements count as "".
   */
  public static HalcType FILTER(HalcType inputStrings, HalcType value, HalcType include, HalcType compare, HalcType func_return) throws HalcExcep
  {
    HalcArray arr = getArray(inputStrings, "FILTER");
    // Only one-dimensional arrays can be filtered.
    if (arr.dim != 1)
      throw error(5, "FILTER");
    if (isNull(value))
      throw error(94, "FILTER");
    String find = str(value, "FILTER");
    boolean keep = true;
    if (!isMissing(include))
    {
      if (isNull(include))
        throw error(94, "FILTER");
      keep = bool(include, "FILTER");
    }
    boolean text = textCompare(compare, "FILTER");
    java.util.Vector found = new java.util.Vector();
    int count = ArrayOpt.getMaxNumber(arr);
    for (int i = 0; i < count; i++)
    {
      HalcType item = arr.array[i];
      // Elements that are objects are resolved to their default value; one without a default
      // raises 438.
      String s = (item == null || isNull(item)) ? "" : str(item, "FILTER");
      // An empty value matches every string, so include True keeps all elements.
      boolean has = indexOf(s, find, 0, text) != -1;
      if (has == keep)
        found.addElement(s);
    }
    return setArray(func_return, stringArray(found));
  }

  /**
   * Returns the LCID of the script's locale (PublicOpt.getJavaLocale), 1033 (en-US) when it is
   * not one of the known locales.
   */
  public static HalcType GETLOCALE(HalcType func_return) throws HalcExcep
  {
    Locale loc = PublicOpt.getJavaLocale();
    if (loc == null)
      loc = Locale.getDefault();
    int langOnly = -1;
    for (int i = 0; i < lcids.length; i++)
    {
      Locale l = (Locale)lcids[i][0];
      if (!l.getLanguage().equals(loc.getLanguage()))
        continue;
      // An exact language and country match returns at once; otherwise the first entry of the same
      // language is used, then en-US.
      if (l.getCountry().equals(loc.getCountry()))
        return setLong(func_return, ((Integer)lcids[i][1]).intValue(), 4);
      if (langOnly == -1)
        langOnly = ((Integer)lcids[i][1]).intValue();
    }
    return setLong(func_return, langOnly != -1 ? langOnly : 0x0409, 4);
  }

  public static HalcType GETOBJECT(HalcType pathname, HalcType func_return) throws HalcExcep
  {
    return GETOBJECT(pathname, null, func_return);
  }

  /**
   * GetObject("", class) creates a new object of the class as Server.CreateObject does. There
   * is no Automation server here to hand out a running object or to open a file as an object:
   * a file that does not exist raises 432, the other forms raise 429.
   */
  public static HalcType GETOBJECT(HalcType pathname, HalcType className, HalcType func_return) throws HalcExcep
  {
    boolean hasPath = !isMissing(pathname);
    boolean hasClass = !isMissing(className);
    if ((hasPath && isNull(pathname)) || (hasClass && isNull(className)))
      throw error(94, "GETOBJECT");
    String path = hasPath ? str(pathname, "GETOBJECT") : null;
    String cls = hasClass ? str(className, "GETOBJECT") : "";
    // Without a path a class name is required.
    if (!hasPath && cls.length() == 0)
      throw error(5, "GETOBJECT");
    if (path != null && path.length() == 0)
    {
      if (cls.length() == 0)
        throw error(5, "GETOBJECT");
      Object obj = new server().CreateObject(cls, null);
      func_return.obj = obj;
      func_return.l = 0;
      func_return.d = 0;
      func_return.type = 32;
      return func_return;
    }
    // An existing file still raises 429, since nothing here can open it as an object.
    if (path != null && !new File(path).exists())
      throw error(432, "GETOBJECT");
    throw error(429, "GETOBJECT");
  }

  public static HalcType ISARRAY(HalcType param, HalcType func_return) throws HalcExcep
  {
    // The default value is not resolved, so an object is never an array here.
    byte t = PublicOpt.getTrueType(param);
    return setBool(func_return, t == 13 || t == 14);
  }

  public static HalcType ISEMPTY(HalcType param, HalcType func_return) throws HalcExcep
  {
    // An object's default value is tested, so an Empty field counts as empty.
    return setBool(func_return, PublicOpt.getTrueType(testValue(param)) == 0);
  }

  public static HalcType ISNULL(HalcType param, HalcType func_return) throws HalcExcep
  {
    return setBool(func_return, isNull(param));
  }

  /**
   * True for numbers, booleans, Empty and text that reads as a number (including &H/&O forms);
   * dates, Null, arrays and objects are not numeric.
   */
  public static HalcType ISNUMERIC(HalcType param, HalcType func_return) throws HalcExcep
  {
    HalcType v = testValue(param);
    boolean numeric;
    switch (kind(v))
    {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        numeric = true;
        break;
      case 9:
      {
        String s = str(v, "ISNUMERIC").trim();
        numeric = false;
        if (s.length() > 0 && DataOpt.isNumberString(s))
        {
          try
          {
            DataOpt.getStringDouble(s);
            numeric = true;
          }
          catch (Exception e)
          {
            numeric = false;
          }
        }
        break;
      }
      default:
        numeric = false;
        break;
    }
    return setBool(func_return, numeric);
  }

  /**
   * True for objects, including Nothing.
   */
  public static HalcType ISOBJECT(HalcType param, HalcType func_return) throws HalcExcep
  {
    byte t = PublicOpt.getTrueType(param);
    return setBool(func_return, t == 32 || t == 10 || t == 16
        || (param.type > 32 && param.type < 64));
  }

  /**
   * red + green * 256 + blue * 65536. Components above 255 count as 255; negative ones raise 5.
   */
  public static HalcType RGB(HalcType red, HalcType green, HalcType blue, HalcType func_return) throws HalcExcep
  {
    long[] c = new long[3];
    HalcType[] p = {red, green, blue};
    for (int i = 0; i < 3; i++)
    {
      c[i] = lng(p[i], "RGB");
      // Negative components are rejected before clamping: RGB(300, 0, 0) gives 255, and RGB(1, 2,
      // 3) is 1 + 512 + 196608 = 197121.
      if (c[i] < 0)
        throw error(5, "RGB");
      if (c[i] > 255)
        c[i] = 255;
    }
    return setLong(func_return, c[0] + c[1] * 256 + c[2] * 65536, 4);
  }

  public static HalcType SPLIT(HalcType expression, HalcType func_return) throws HalcExcep
  {
    return SPLIT(expression, null, null, null, func_return);
  }

  public static HalcType SPLIT(HalcType expression, HalcType delimiter, HalcType func_return) throws HalcExcep
  {
    return SPLIT(expression, delimiter, null, null, func_return);
  }

  public static HalcType SPLIT(HalcType expression, HalcType delimiter, HalcType count, HalcType func_return) throws HalcExcep
  {
    return SPLIT(expression, delimiter, count, null, func_return);
  }

  /**
   * Splits the text at each delimiter (default " "). count limits the number of parts, the last
   * one keeping the rest of the text; -1 (the default) means all. "" gives an array with no
   * elements.
   */
  public static HalcType SPLIT(HalcType expression, HalcType delimiter, HalcType count, HalcType compare, HalcType func_return) throws HalcExcep
  {
    if (isNull(expression))
      throw error(94, "SPLIT");
    String s = str(expression, "SPLIT");
    String delim = " ";
    if (!isMissing(delimiter))
    {
      if (isNull(delimiter))
        throw error(94, "SPLIT");
      delim = str(delimiter, "SPLIT");
    }
    long limit = -1;
    if (!isMissing(count))
    {
      limit = lng(count, "SPLIT");
      // -1 means no limit; smaller values raise 5, and 0 gives an array with no elements.
      if (limit < -1)
        throw error(5, "SPLIT");
    }
    boolean text = textCompare(compare, "SPLIT");
    java.util.Vector parts = new java.util.Vector();
    if (s.length() > 0 && limit != 0)
    {
      int start = 0;
      // An empty delimiter does not split: the whole text is the only element.
      if (delim.length() > 0)
      {
        // Splitting stops at limit - 1 parts so the last part keeps the rest: Split("a,b,c", ",",
        // 2) gives "a" and "b,c".
        while (limit == -1 || parts.size() < limit - 1)
        {
          int pos = indexOf(s, delim, start, text);
          if (pos == -1)
            break;
          parts.addElement(s.substring(start, pos));
          start = pos + delim.length();
        }
      }
      // The text after the last delimiter is always added, so "a," gives "a" and "".
      parts.addElement(s.substring(start));
    }
    return setArray(func_return, stringArray(parts));
  }

  /**
   * The VBScript name of the value's type; an object gives its own type name, an object of a
   * VBScript class the class name, other objects "Object".
   */
  public static HalcType TYPENAME(HalcType param, HalcType func_return) throws HalcExcep
  {
    String name;
    // The default value is not resolved here, so an object gives its own name.
    switch (kind(param))
    {
      case 0: name = "Empty"; break;
      case 1: name = "Boolean"; break;
      case 2: name = "Byte"; break;
      case 3: name = "Integer"; break;
      case 4: name = "Long"; break;
      case 5: name = "Single"; break;
      case 6: name = "Currency"; break;
      case 7: name = "Double"; break;
      case 8: name = "Date"; break;
      case 9: name = "String"; break;
      case 10: name = "Nothing"; break;
      case 11: name = "Null"; break;
      case 12: name = "Error"; break;
      case 13: name = "Variant()"; break;
      case 14: name = "Byte()"; break;
      case 32:
        if (param.obj == null)
          name = "Nothing";
        else
        {
          name = null;
          if (param.obj instanceof HalcWrap)
            name = ((HalcWrap)param.obj).getTypeName();
          // A VBScript class is generated as a SimpleWrap subclass named after it.
          if ((name == null || name.length() == 0) && param.obj instanceof SimpleWrap
              && param.obj.getClass() != SimpleWrap.class)
            name = param.obj.getClass().getSimpleName();
          if (name == null || name.length() == 0)
            name = "Object";
        }
        break;
      default: name = "Object"; break;
    }
    return setString(func_return, name);
  }

  /**
   * The VBScript VarType number: vbEmpty 0, vbNull 1, vbInteger 2, vbLong 3, vbSingle 4,
   * vbDouble 5, vbCurrency 6, vbDate 7, vbString 8, vbObject 9, vbError 10, vbBoolean 11,
   * vbByte 17, arrays vbArray + vbVariant (8204). An object with a default value gives the type
   * of that value.
   */
  public static HalcType VARTYPE(HalcType param, HalcType func_return) throws HalcExcep
  {
    // Unlike TypeName, an object with a default property gives the type of that value.
    HalcType v = testValue(param);
    int vt;
    switch (kind(v))
    {
      case 0: vt = 0; break;
      case 1: vt = 11; break;
      case 2: vt = 17; break;
      case 3: vt = 2; break;
      case 4: vt = 3; break;
      case 5: vt = 4; break;
      case 6: vt = 6; break;
      case 7: vt = 5; break;
      case 8: vt = 7; break;
      case 9: vt = 8; break;
      case 11: vt = 1; break;
      case 12: vt = 10; break;
      case 13: vt = 8204; break;
      // 8209 is vbArray (8192) plus vbByte (17).
      case 14: vt = 8209; break;
      // Objects and Nothing give vbObject (9).
      default: vt = 9; break;
    }
    return setLong(func_return, vt, 3);
  }
}
