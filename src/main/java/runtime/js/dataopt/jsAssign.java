/*
 * Implements JScript assignment into an existing holder r, replacing its value and type while
 * keeping HalcWrap reference counts balanced. Each overload first releases the object r held,
 * destroying it when no references remain, then writes the new value. The HalcType and Object
 * overloads also add a reference to the incoming object before that release. Failures in reference
 * handling are swallowed, so the assignment still completes.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class jsAssign
{
  /**
   * 执行相关赋值操作
   * 写入决定操作码之后设置类型为数字
   */
  public static HalcType jsAssign(HalcType r, byte b) throws HalcExcep
  {
    // The release sits in a catch because r.obj need not be a HalcWrap: a string stored by the
    // String overload makes the cast fail, and that error is ignored.
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e)
      {
      }
    }
    r.l = b;
    r.obj = null;
    // Clearing obj keeps a later assignment from releasing the same object a second time.
    r.type = 4;
    return r;
  }
  
  /**
   * 执行相关赋值操作
   * 写入决定操作码之后设置类型为double类型
   */
  public static HalcType jsAssign(HalcType r, double d) throws HalcExcep
  {
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e)
      {
      }
    }
    r.d = d;
    r.obj = null;
    // The double is kept as given; no narrowing to type 4 happens here.
    r.type = 7;
    
    return r;
  }
  
  /**
   * 执行相关赋值操作
   * 写入决定操作码之后设置类型为数字
   */
  public static HalcType jsAssign(HalcType r, int l) throws HalcExcep
  {
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e)
      {
      }
    }
    r.l = l;
    r.obj = null;
    r.type = 4;
    return r;
  }
  
  /**
   * 执行相关赋值操作
   * 写入决定操作码之后设置类型为数字
   */
  public static HalcType jsAssign(HalcType r, long l) throws HalcExcep
  {
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e)
      {
      }
    }
    r.l = l;
    r.obj = null;
    r.type = 4;
    return r;
  }
  
  /**
   * 执行相关赋值操作
   * 写入决定操作码之后设置类型为字符串
   */
  public static HalcType jsAssign(HalcType r, String s) throws HalcExcep
  {
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e)
      {
      }
    }
    // The string is kept in obj as type 9; l and d are left as they were.
    r.obj = s;
    r.type = 9;
    return r;
  }
  
  /**
   * 执行相关赋值操作
   * 写入决定操作码之后设置类型为true or false
   */
  public static HalcType jsAssign(HalcType r, boolean b) throws HalcExcep
  {
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e)
      {
      }
    }
    // Booleans are stored as 1 or 0 in l with type 1.
    r.l = (b ? 1 : 0);
    r.obj = null;
    r.type = 1;
    return r;
  }
  
  /**
   * 执行相关赋值操作
   * 判断赋值，算术类型不计较类型大小及精度取舍等。对于其他复杂类型，将会对操作对象分别进行引用统计处理。
   */
  public static HalcType jsAssign(HalcType r, HalcType ht) throws HalcExcep
  {
    // Tag 17 is rejected with error 9 before r is touched.
    if (PublicOpt.getTrueType(ht) == 17)
    {
      HalcExcep excep = new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      throw excep;
    }
    if (ht == null)
    {
      // A null source marks r as type 11 and leaves its value fields unchanged.
      r.type = 11;
      return r;
    }
    // The new reference is counted before the old one is dropped, so assigning a value to itself,
    // or from a value sharing r's object, does not destroy that object.
    if (ht.obj != null) {
      try
      {
        ((HalcWrap)ht.obj).addRef(1);
      }
      catch (Exception e2)
      {
      }
    }
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e1)
      {
      }
    }
    r.l = ht.l;
    r.d = ht.d;
    r.obj = ht.obj;
    r.type = ht.type;
    // Source types 70, 66 and 67 are copied but retagged, so the copy carries type 7 or type 4
    // instead.
    if (ht.type == 70) {
      r.type = 7;
    } else if ((ht.type == 66) || (ht.type == 67)) {
      r.type = 4;
    }
    return r;
  }
  
  /**
   * 执行相关赋值操作
   * 写入默认操作码之后设置类型为javaobject类型
   */
  public static HalcType jsAssign(HalcType r, Object obj) throws HalcExcep
  {
    if (obj != null) {
      try
      {
        ((HalcWrap)obj).addRef(1);
      }
      catch (Exception e2)
      {
      }
    }
    if (r.obj != null) {
      try
      {
        ((HalcWrap)r.obj).addRef(-1);
        if (!((HalcWrap)r.obj).hasRef()) {
          ((HalcWrap)r.obj).destroy();
        }
      }
      catch (Exception e1)
      {
      }
    }
    r.obj = obj;
    // Any object lands as type 32, while l and d keep their previous values.
    r.type = 32;
    return r;
  }
}
