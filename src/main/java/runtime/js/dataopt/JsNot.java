/*
 * Implements the JScript bitwise NOT for each operand kind, writing the complement as type 4 into
 * the caller-supplied holder r and returning it. Primitive overloads reduce their operand to a
 * 32-bit int first. The HalcType overload dispatches on PublicOpt.getTrueType and routes each tag
 * to a primitive overload. It raises HalcExcep for the tags it rejects and recurses on a wrapped
 * object's default property.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsNot
{
  /**
   * 取操作码
   * 对操作码取反
   */
  public static HalcType jsNot(byte b, HalcType r) throws HalcExcep
  {
    // The byte is widened to int before complementing: byte 5 gives ~5 = -6, stored in r.l.
    r.l = ~(int)b;
    r.type = 4;
    return r;
  }
  
  /**
   * 取操作码
   * 对操作码取反
   */
  public static HalcType jsNot(double d, HalcType r) throws HalcExcep
  {
	  if (d == Double.POSITIVE_INFINITY || d == Double.POSITIVE_INFINITY || String.valueOf(d).equals("NaN"))
	  {
		  r.l = ~0x00000000;
		  r.type = 4;
	  }
	  else
	  {
		  // 先转为long再截取低32位
		  int i = (int)(long)d;
		  // Example: 4294967301.0 becomes long 4294967301, whose low 32 bits are 5, so r.l is -6;
		  // 2.9 truncates to 2 and gives -3.
		  r.l = ~i;
		  r.type = 4;
	  }
	  return r;
  }
  
  /**
   * 取操作码
   * 对操作码取反
   */
  public static HalcType jsNot(int l, HalcType r) throws HalcExcep
  {
    r.l = ~l;
    r.type = 4;
    return r;
  }
  
  /**
   * 取操作码
   * 对操作码取反
   */
  public static HalcType jsNot(long l, HalcType r) throws HalcExcep
  {
    // Only the low 32 bits survive the cast: 4294967296 becomes 0, giving -1.
    int i = (int)l;
    r.l = ~i;
    r.type = 4;
    return r;
  }
  
  /**
   * 取操作码
   * 对操作码取反
   */
  public static HalcType jsNot(String s, HalcType r) throws HalcExcep
  {
    HalcType t;
    // Numeric text is parsed and reuses the double overload's truncation; any other text gives -1,
    // the complement of 0.
    if (JsDataOpt.isNumberString(s))
    {
      t = jsNot(JsDataOpt.getStringDoubleValue(s), r);
      return t;
    }
    r.l = 0xFFFFFFFF;
    r.type = 4;
    return r;
  }
  
  /**
   * 取操作码
   * 对操作码取反
   */
  public static HalcType jsNot(boolean b, HalcType r) throws HalcExcep
  {
    // true counts as 1 and false as 0, giving -2 and -1.
    r.l = b ? 0xFFFFFFFE : 0xFFFFFFFF;
    r.type = 4;
    return r;
  }
  
  /**
   * 取操作码
   * 对操作码取反
   */
  public static HalcType jsNot(HalcType ht, HalcType r) throws HalcExcep
  {
    // Tag 5 is truncated from d to long while tags 6 and 7 take the double overload; tags with no
    // case fall to default and leave r as passed in.
    switch (PublicOpt.getTrueType(ht))
    {
    case 0: 
      r.l = 0xFFFFFFFF;
      r.type = 4;
      break;
    case 2: 
    case 3: 
    case 4: 
      jsNot(ht.l, r);
      break;
    case 1: 
      r.l = ht.l == 0L ? 0xFFFFFFFF : 0xFFFFFFFE;
      r.type = 4;
      break;
    case 5: 
      jsNot((long)ht.d, r);
      break;
    case 7: 
    case 6: 
      jsNot(ht.d, r);
      break;
    case 9: 
      if (ht.obj == null) {
        jsNot("", r);
      } else {
        jsNot(ht.obj.toString(), r);
      }
      break;
    case 10: 
    case 11: 
      r.l = 0xFFFFFFFF;
      r.type = 4;
      break;
    case 8: 
      if (ht.type == 8) {
        // For declared type 8 a constant offset is subtracted from l before complementing.
        jsNot(ht.l - 28800000L, r);
      } else {
        jsNot(ht.l, r);
      }
      break;
    case 17: 
      HalcExcep excep1 = new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      throw excep1;
    case 12: 
      HalcExcep excep2 = new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
      throw excep2;
    case 13: 
      // Tag 13 is resolved through its default property only when the declared type lies in
      // 32..64; otherwise error 23 is raised.
      if ((ht.type < 32) || (ht.type > 64))
      {
        HalcExcep excep3 = new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
        throw excep3;
      }
      try
      {
        HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
        jsNot(dt, r);
      }
      catch (Exception e)
      {
        // The catch also covers the recursive call, so any HalcExcep raised while negating the
        // default property becomes error 25.
        HalcExcep excep8 = new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        throw excep8;
      }
      break;
    case 14: 
      try
      {
        HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
        jsNot(dt, r);
      }
      catch (Exception e)
      {
        HalcExcep excep4 = new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        throw excep4;
      }
      break;
    case 16: 
      try
      {
        HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
        jsNot(dt, r);
      }
      catch (Exception e)
      {
        HalcExcep excep5 = new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        throw excep5;
      }
      break;
    case 32: 
      try
      {
        HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
        jsNot(dt, r);
      }
      catch (Exception e)
      {
        HalcExcep excep6 = new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        throw excep6;
      }
      break;
    default: 
      break;
    }
    return r;
  }
}
