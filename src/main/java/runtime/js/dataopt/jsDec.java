/*
 * Implements JScript decrement. Each primitive overload throws HalcExcep, with code 18 for
 * numbers, 19 for strings and 21 for booleans. The HalcType overload dispatches on
 * PublicOpt.getTrueType and computes the value minus one. It writes that value into the result r
 * and, for most tags, back into the operand ht, using type 4 when the result is an integer within
 * 32-bit range and type 7 otherwise. Wrapped objects are decremented through a copy of their
 * default property.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class jsDec
{
  /**
   * 减量运算
   * 不适用于数字，会抛出错误的函数
   */
  public static HalcType dec(byte b, HalcType r) throws HalcExcep
  {
    HalcExcep e = new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    throw e;
  }
  
  /**
   * 减量运算
   * 不适用于数字类型，会抛出错误的函数
   */
  public static HalcType dec(double d, HalcType r) throws HalcExcep
  {
    HalcExcep e = new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    throw e;
  }
  
  /**
   * 减量运算
   * 不适用于数字，会抛出错误的函数
   */
  public static HalcType dec(int l, HalcType r) throws HalcExcep
  {
    HalcExcep e = new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    throw e;
  }
  
  /**
   * 减量运算
   * 不适用于数字，会抛出错误的函数
   */
  public static HalcType dec(long l, HalcType r) throws HalcExcep
  {
    HalcExcep e = new HalcExcep(18, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    throw e;
  }
  
  /**
   * 减量运算
   * 不适用于字符串，会抛出错误的函数
   */
  public static HalcType dec(String s, HalcType r) throws HalcExcep
  {
    HalcExcep e = new HalcExcep(19, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    throw e;
  }
  
  /**
   * 减量运算
   * 不适用于布尔类型，会抛出错误的函数
   */
  public static HalcType dec(boolean b, HalcType r) throws HalcExcep
  {
    HalcExcep e = new HalcExcep(21, "Halcyon JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    throw e;
  }
  
  /**
   * 减量运算
   * 将ht-- 赋给ht和r
   */
  public static HalcType dec(HalcType ht, HalcType r) throws HalcExcep
  {
    HalcType t;
    long l;
    double d;
    // Tags without a case leave both holders unchanged, and r is returned as passed in.
    switch (PublicOpt.getTrueType(ht))
    {
    case 0: 
      // An undefined operand gives NaN in r only; ht is left unchanged.
      r.d = (0.0D / 0.0D);
      r.type = 7;
      
      break;
    case 2: 
    case 3: 
    case 4: 
    	l = ht.l - 1L;
        // Example: -2147483648 minus one is -2147483649, outside int range, so both holders switch
        // to double.
        if ((l > 2147483647) || (l < -2147483648))
          {
          ht.d = ((double)l);
          ht.type = 7;
          r.d = l;
          r.type = 7;
          }
        else
      {
        	ht.l = l;
        	ht.type = 4;
        	r.l = l;
        	r.type = 4;
      }
      
      break;
    case 1: 
      // Any nonzero boolean is normalized to 1 first, so true becomes 0 and false becomes -1.
      if (ht.l != 0L) {
        ht.l = 1L;
      }
      l = ht.l - 1L;
      if ((l > 2147483647) || (l < -2147483648))
      {
        ht.d = l;
        ht.type = 7;
        r.d = l;
        r.type = 7;
      }
      else
      {
        ht.l = l;
        ht.type = 4;
        r.l = l;
        r.type = 4;
      }
      break;
    case 5: 
    case 6: 
    case 7: 
    	d = ht.d - 1.0D;
      // Example: 4.0 becomes integer 3, while 3.5 becomes double 2.5.
      if ((d == (long)d) && (d >= -2147483648) && (d <= 2147483647))
      {
    	  ht.l = ((long)d);
    	  ht.type = 4;
    	  r.l = ((long)d);
    	  r.type = 4;
      }
      else
      {
    	  ht.d = d;
    	  ht.type = 7;
    	  r.d = d;
    	  r.type = 7;
      }
    	  
      break;
      case 8: 
        if (ht.type == 8) {
          // For declared type 8 a constant offset is removed along with the decrement.
          d = ht.l - 28800000L - 1L;
        } else {
          d = ht.l - 1L;
        }
        if ((d != (long)d) || (d < -2147483648) || (d > 2147483647))
        {
          r.d = d;
          r.type = 7;
          ht.d = d;
          ht.type = 7;
        }
      else
      {
          r.l = ((long)d);
          r.type = 4;
          ht.l = ((long)d);
          ht.type = 4;
        }
        break;
    case 13: 
      if ((ht.type < 32) || (ht.type > 64))
      {
        HalcExcep excep2 = new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
        throw excep2;
      }
      // 范围内的包装类型按字符串处理
    case 9: 
      if (ht.obj == null) {
        ht.obj = "";
      }
    case 14: 
    case 16: 
    	
    	// Tags 14 and 16, and tag 13 within range, also reach this point and are decremented
    	// through their toString text.
    	String s = ht.obj.toString();
      if ((s.compareTo("") == 0) || (JsDataOpt.isNullString(s) == true))
      {
    	  // Empty or null-string text counts as 0, so the result is integer -1 and the string
    	  // object is dropped from ht.
    	  r.l = 0xFFFFFFFF;
        r.type = 4;
        ht.l = 0xFFFFFFFF;
        ht.obj = null;
        ht.type = 4;
      }
      else if (JsDataOpt.isNumberString(s) == true)
      {
        d = JsDataOpt.getStringDoubleValue(s) - 1.0D;
        if ((d == (long)d) && (d >= -2147483648) && (d <= 2147483647))
        {
          r.l = ((long)d);
          r.type = 4;
          ht.l = ((long)d);
          ht.type = 4;
        }
        else
        {
          r.d = d;
          r.type = 7;
          ht.d = d;
          ht.type = 7;
	        }
	      }
	      else
	      {
      	// Infinity spellings stay infinite after the decrement; any other non-numeric text yields
      	// NaN.
      	if ((s.compareTo("Infinity") == 0) || (s.compareTo("+Infinity") == 0))
          {
          r.d = (1.0D / 0.0D);
          ht.d = (1.0D / 0.0D);
          }
      	else if (s.compareTo("-Infinity") == 0)
          {
      	  r.d = (-1.0D / 0.0D);
      	  ht.d = (-1.0D / 0.0D);
          }
        else
        {
          r.d = (0.0D / 0.0D);
          ht.d = (0.0D / 0.0D);
	        }
	        r.type = 7;
	        ht.type = 7;
	      }
	      break;
    case 10: 
    case 11: 
      // Tags 10 and 11 count as 0 and decrement to integer -1, clearing any object in ht.
      ht.l = 0xFFFFFFFF;
      ht.obj = null;
      ht.type = 4;
      r.l = 0xFFFFFFFF;
      r.type = 4;
      
      break;
    case 32: 
      t = new HalcType();
      try
      {
    	  // The default property is decremented as a copy, and the new value then replaces the
    	  // wrapper in ht.
    	  t = ((HalcWrap)ht.obj).getDeftProp();
      }
      catch (Exception e)
      {
        HalcExcep excep1 = new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        throw excep1;
      }
      // The recursive call updates both t and r, so t then holds the decremented value that is
      // copied into ht.
      dec(t, r);
      ht.l = t.l;
      ht.d = t.d;
      ht.type = t.type;
      ht.obj = null;
      t.obj = null;
      break;
    case 12: 
      throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
    case 17: 
      throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
    }
    return r;
  }
}
