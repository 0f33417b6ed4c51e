/*
 * Implements JScript unary minus, writing the negated value into the caller-supplied holder r and
 * returning it. Nonzero results that are integral and fit 32 bits are stored as type 4 in r.l.
 * Fractions, out-of-range values, NaN and infinities are stored as type 7 in r.d, and the
 * primitive numeric overloads turn zero into double 0. The HalcType overload picks a primitive
 * overload from PublicOpt.getTrueType, raises HalcExcep for rejected tags and recurses on wrapped
 * objects' default properties.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsSsub
{
  /**
   * 取反操作
   * 对操作码取相反数
   */
  public static HalcType jsSsub(byte b, HalcType r) throws HalcExcep
  {
	  // Zero is returned as double 0 of type 7 rather than integer 0.
	  if (b == 0x00)
	  {
		  r.d = 0;
		  r.type = 7;
	  }
	  else
	  {
		  r.l = -b;
		  r.type = 4;
	  }
	  
	  return r;
  }
  
  /**
   * 取反操作
   * 对操作码取相反数
   */
  public static HalcType jsSsub(double d, HalcType r) throws HalcExcep
  {	  
	  // NaN is recognized by its string form; infinities swap sign and stay type 7.
	  if (String.valueOf(d).equals("NaN"))
	  {
		  r.d = Double.NaN;
		  r.type = 7;
	  }
	  else if (d == Double.NEGATIVE_INFINITY)
	  {
		  r.d = Double.POSITIVE_INFINITY;
		  r.type = 7;
	  }
	  else if (d == Double.POSITIVE_INFINITY)
	  {
		  r.d = Double.NEGATIVE_INFINITY;
		  r.type = 7;
	  }
	  else
	  {
		  // -0.0 also compares equal to 0 here, so both zeros give +0.0.
		  if (d == 0)
		  {
			  r.d = 0;
			  r.type = 7;
		  }
		  else
		  {
			  long l = (long)d;
			  // Examples: 3.0 is integral and in range, giving integer -3; 3e10 is integral but
			  // beyond int range, giving double -3e10; 2.5 is fractional, giving double -2.5.
			  if (d == l)
			  {
				  if ((d < -2147483648) || (d > 2147483647))
				  {
					  d = -d;
					  r.d = d;
					  r.type = 7;
				  }
				  else
				  {
					  l = -l;
					  r.l = l;
					  r.type = 4;
				  }
			  }
			  else
			  {
				  d = -d;
				  r.d = d;
				  r.type = 7;
			  }
		  }
	  }
	  
	  return r;
  }
  
  /**
   * 取反操作
   * 对操作码取相反数
   */
  public static HalcType jsSsub(int l, HalcType r) throws HalcExcep
  {	  
	  if (l == 0)
	  {
		  r.d = 0;
		  r.type = 7;
	  }
	  else
	  {
		  l = -l;
		  r.l = l;
		  r.type = 4;
	  }
	  
	  return r;
  }
  
  /**
   * 取反操作
   * 对操作码取相反数
   */
  public static HalcType jsSsub(long l, HalcType r) throws HalcExcep
  {	  
	  if (l == 0)
	  {
		  r.d = 0;
		  r.type = 7;
	  }
	  else
	  {
		  l = -l;
		  r.l = l;
		  r.type = 4;
	  }
	  
	  return r;
  }
  
  /**
   * 取反操作
   * 对操作码取相反数
   */
  public static HalcType jsSsub(String s, HalcType r) throws HalcExcep
  {
	  // Text that JsDataOpt.isNullString accepts negates to integer 0 before any number parsing is
	  // tried.
	  if (JsDataOpt.isNullString(s) == true)
	  {
		  r.l = 0;
		  r.type = 4;
		  
		  return r;
	  }
	  
	  if (JsDataOpt.isNumberString(s) == true)
	  {
		  return jsSsub(JsDataOpt.getStringDoubleValue(s), r);
	  }
	  else
	  {
		  // Non-numeric text other than the signed Infinity spellings becomes NaN.
		  if ("-Infinity".equals(s))
		  {
			  r.d = Double.POSITIVE_INFINITY;
		  }
		  else if ("Infinity".equals(s) || "+Infinity".equals(s))
		  {
			  r.d = Double.NEGATIVE_INFINITY;
		  }
		  else
		  {
			  r.d = Double.NaN;
		  }
	  }
	  
	  r.type = 7;
	  return r;
  }
  
  /**
   * 取反操作
   * 对操作码取相反数
   */
  public static HalcType jsSsub(boolean b, HalcType r) throws HalcExcep
  {
    // true negates to integer -1, false to double 0.
    if (b)
    {
      r.l = 0xFFFFFFFF;
      r.type = 4;
    }
    else
    {
    	r.d = 0;
      r.type = 7;
    }
    return r;
  }
  
  /**
   * 取反操作
   * 对操作码取相反数
   */
  public static HalcType jsSsub(HalcType ht, HalcType r) throws HalcExcep
  {
    double d;
    long l;
    // Tags with no case leave r as passed in.
    switch (PublicOpt.getTrueType(ht))
    {
    case 0: 
    	r.d = Double.NaN;
      r.type = 7;
      
      break;
    case 2: 
    case 3: 
    case 4: 
      jsSsub(ht.l, r);
      
      break;
    case 1: 
      // Unlike the boolean overload, a false boolean here yields integer 0 of type 4, not double
      // 0.
      if (ht.l == 0L)
      {
        r.l = 0L;
      }
      else
      {
        r.l = 0xFFFFFFFF;
      }
      r.type = 4;
      
      break;
    case 5: 
    case 6: 
    case 7: 
      jsSsub(ht.d, r);
      
      break;
    case 9: 
      if (ht.obj == null) {
        // A missing string object is replaced by the empty string in ht itself, so the input
        // holder is modified.
        ht.obj = "";
      }
      jsSsub(ht.obj.toString(), r);
      
      break;
    case 10: 
    case 11: 
    	r.d = 0;
      r.type = 7;
      
      break;
      
    case 8: 
    	if (ht.type == 8)
    	{
    		// For declared type 8 the offset is removed and the negation done in long arithmetic;
    		// the int-range check then chooses type 4 or type 7.
    		d = -(ht.l - 28800000L);
    		if ((d != (long)d) || d < -2147483648 || d > 2147483647)
    		{
    			r.d = d;
    			r.type = 7;
    		}
    		else
    		{
    			r.l = (long)d;
    			r.type = 4;
    		}
    	}
    	else if ((ht.l > 2147483648L) || (ht.l < -2147483647))
      {
    	  l = -ht.l;
    	  r.d = l;
        r.type = 7;
      }
      else
    	{
        l = -ht.l;
        r.l = l;
        r.type = 4;
        }
    	
    	break;
    case 17: 
      throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      
    case 12: 
    	throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
      
    case 13: 
    	if ((ht.type < 32) || (ht.type > 64))
    		throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
    	
    	// The catch also receives any HalcExcep from the recursive negation, which then leads into
    	// case 14 fetching the default property again.
    	try
    	{
    		HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
    		jsSsub(dt, r);
    		break;
    	}
    	catch (Exception e)
    	{
    		// 失败时由下面的默认属性处理再试一次
    	}
      
    case 14: 
    	try
    	{
    		HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
    		jsSsub(dt, r);
    	}
    	catch (Exception e)
    	{
    		throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
    	}
    	
    	break;
      
    case 16: 
    	try
    	{
    		HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
    		jsSsub(dt, r);
    	}
    	catch (Exception e)
    	{
    		throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
    	}
    	
    	break;
      
    case 32: 
    	try
    	{
    		HalcType dt = ((HalcWrap)ht.obj).getDeftProp();
    		jsSsub(dt, r);
    	}
    	catch (Exception e)
    	{
    		throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
    	}
    	
    	break;
    }
    
    return r;
  }
}
