/*
 * Implements the JScript void operator: every overload marks the caller-supplied holder r as type
 * 0 and returns it without reading the operand.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;

public class JsVoid
{
  /**
   * void运算
   * 将类型设置为0即可
   */
  public static HalcType jsvoid(byte b, HalcType r)
  {
    // Only the type tag changes; r.l, r.d and r.obj keep their earlier values, so callers must go
    // by type 0 alone.
    r.type = 0;
    
    return r;
  }
  
  /**
   * void运算
   * 将类型设置为0即可
   */
  public static HalcType jsvoid(double d, HalcType r)
  {
    r.type = 0;
    
    return r;
  }
  
  /**
   * void运算
   * 将类型设置为0即可
   */
  public static HalcType jsvoid(int l, HalcType r)
  {
    r.type = 0;
    
    return r;
  }
  
  /**
   * void运算
   * 将类型设置为0即可
   */
  public static HalcType jsvoid(long l, HalcType r)
  {
    r.type = 0;
    
    return r;
  }
  
  /**
   * void运算
   * 将类型设置为0即可
   */
  public static HalcType jsvoid(String s, HalcType r)
  {
    r.type = 0;
    
    return r;
  }
  
  /**
   * void运算
   * 将类型设置为0即可
   */
  public static HalcType jsvoid(boolean b, HalcType r)
  {
    r.type = 0;
    
    return r;
  }
  
  /**
   * void运算
   * 将类型设置为0即可
   */
  public static HalcType jsvoid(HalcType ht, HalcType r)
  {
    // The operand is never examined, so a wrapped object is not resolved and no tag raises an
    // error.
    r.type = 0;
    
    return r;
  }
}
