package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.js.object.JNewBol;
import runtime.js.object.JNewFunc;
import runtime.js.object.JNewNum;
import runtime.js.object.JNewStr;
import runtime.util.PublicOpt;

/**
 * Item, property and method access on dynamic values; primitive values are boxed in place when
 * needed.
 */
public class jsData
{
  /**
   * <p><i><b>数组项</b></i></p>
   * @param ht HalcType
   * @param ht2 HalcType
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType getItem(HalcType ht, HalcType ht2)
    throws HalcExcep
  {
    HalcType t;
    // A function value (type 16) is called with the index as its argument instead of being
    // indexed.
    if ((ht.obj != null) && (ht.type == 16))
    {
      JsFunction jsfunc = (JsFunction)ht.obj;
      t = jsfunc.invokeSelf((HalcWrap)null, ht2);
    }
    else if ((ht.obj != null) && (ht.type != 9))
    {
      // Any other non-string object must be a HalcCollection, or the cast fails.
      t = ((HalcCollection)ht.obj).getItem(ht2);
    }
    else
    {
      t = new HalcType();
      t.type = 0;
    }
    return t;
  }

  /**
   * <p><i><b>数组项</b></i></p>
   * @param ht HalcType
   * @param hta HalcType[]
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType getItem(HalcType ht, HalcType[] hta)
    throws HalcExcep
  {
    HalcType t;
    if ((ht.obj != null) && (ht.type == 16))
    {
      JsFunction jsfunc = (JsFunction)ht.obj;
      t = jsfunc.invokeSelf((HalcWrap)null, hta);
    }
    else if ((ht.obj != null) && (ht.type != 9))
    {
      t = ((HalcCollection)ht.obj).getItem(hta);
    }
    else
    {
      t = new HalcType();
      t.type = 0;
    }
    return t;
  }

  /**
   * @param ht HalcType
   * @param s String
   * @return HalcType
   */
  public static HalcType getProperty(HalcType ht, String s)
  {
    // Primitives and strings are boxed in place into a wrapper object before the property lookup.
    if ((ht.obj == null) || (PublicOpt.getTrueType(ht) == 9)) {
      newObj(ht);
    }
    try
    {
      return ((HalcWrap)ht.obj).getProp(s);
    }
    catch (Exception e)
    {
      // Any lookup failure yields an undefined value (type 0) instead of an error.
      HalcType t = new HalcType();
      t.type = 0;
      return t;
    }
  }

  /**
   * @param ht HalcType
   * @param ht2 HalcType
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType getVBItem(HalcType ht, HalcType ht2)
    throws HalcExcep
  {
    // Always returns an undefined value; neither argument is used.
    HalcType t = new HalcType();
    t.type = 0;
    return t;
  }

  /**
   * @param ht HalcType
   * @param s String
   * @param ht2 HalcType
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType invokeMethod(HalcType ht, String s, HalcType ht2)
    throws HalcExcep
  {
    if ((ht.obj == null) || (PublicOpt.getTrueType(ht) == 9)) {
      newObj(ht);
    }
    HalcType t = ((HalcWrap)ht.obj).invokeM(s, ht2);
    return t;
  }

  /**
   * @param ht HalcType
   * @param s String
   * @param hta HalcType[]
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType invokeMethod(HalcType ht, String s, HalcType[] hta)
    throws HalcExcep
  {
    if ((ht.obj == null) || (PublicOpt.getTrueType(ht) == 9)) {
      newObj(ht);
    }
    HalcType t = ((HalcWrap)ht.obj).invokeM(s, hta);
    return t;
  }

  /**
   * @param ht HalcType
   * @return HalcType
   */
  public static HalcType jsDelete(HalcType ht)
  {
    // Always reports success as boolean true without removing anything.
    HalcType t = new HalcType();
    t.type = 1;
    t.l = 1L;
    return t;
  }

  /**
   * @param jnf JNewFunc
   * @return HalcType
   */
  public static HalcType newJsInter(JNewFunc jnf)
  {
    HalcType t = new HalcType();
    t.obj = jnf;
    t.type = 16;
    return t;
  }

  /**
   * @param ht HalcType
   * @param ht2 HalcType
   * @param ht3 HalcType
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType setItem(HalcType ht, HalcType ht2, HalcType ht3)
    throws HalcExcep
  {
    // Writes to null objects and strings are silently dropped; the assigned value is still
    // returned.
    if ((ht.obj != null) && (ht.type != 9))  {
      ((HalcCollection)ht.obj).setItem(ht2, ht3);
    }
    return ht3;
  }

  /**
   * <p><i><b>对象属性仿javascript动态变量</b></i></p>
   * @param ht HalcType
   * @param s String
   * @param ht2 HalcType
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType setProperty(HalcType ht, String s, HalcType ht2)
    throws HalcExcep
  {
    if ((ht.obj != null) && (ht.type != 9))  {
      ((HalcWrap)ht.obj).setProp(s, ht2);
    }
    return ht2;
  }

  /**
   * <p><i><b>对象属性仿javascript动态变量</b></i></p>
   * @param ht HalcType
   * @param s String
   * @param hta HalcType[]
   * @return HalcType
   * @throws HalcExcep
   */
  public static HalcType setProperty(HalcType ht, String s, HalcType[] hta)
    throws HalcExcep
  {
    // hta must hold at least one element, because hta[0] is returned.
    if ((ht.obj == null) || (PublicOpt.getTrueType(ht) == 9)) {
      newObj(ht);
    }
    ((HalcWrap)ht.obj).setProp(s, hta);
    return hta[0];
  }

  /**
   * @param ht HalcType
   */
  private static void newObj(HalcType ht)
  {
    // The constructors attach a wrapper object to ht; ht.type is restored afterwards so the
    // original kind stays visible.
    byte trueType = PublicOpt.getTrueType(ht);
    byte dtype = ht.type;
    switch (trueType)
    {
    case 0:
      // 0.0/0.0 is NaN.
      new JNewNum(ht, (0.0D / 0.0D));
      ht.type = dtype;
      break;
    case 2:
    case 3:
    case 4:
      new JNewNum(ht, ht.l);
      ht.type = dtype;
      break;
    case 5:
    case 7:
      new JNewNum(ht, ht.d);
      ht.type = dtype;
      break;
    case 1:
      new JNewBol(ht, ht.l);
      ht.type = dtype;
      break;
    case 9:
      try
      {
        // If boxing a string fails, ht is left unchanged.
        new JNewStr(ht, ht.obj.toString());
        ht.type = dtype;
      }
      catch (Exception e)
      {
      }
    }
  }
}
