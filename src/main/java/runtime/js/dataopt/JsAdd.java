/*
 * Implements the JavaScript "+" operator for this runtime. Every overload takes two operands drawn
 * from byte, double, int, long, String, boolean and HalcType, writes the sum or concatenation into
 * the caller-supplied holder o, and in most paths returns that holder. Overloads taking a HalcType
 * classify it with PublicOpt.getTrueType and dispatch on that code, so control usually ends in one
 * of the small arithmetic or String overloads. Numeric results are stored as type 4 in o.l when
 * whole and within int range, otherwise as type 7 in o.d, and text results are type 9 in o.obj.
 * Some paths also write into the operand holders, for instance attaching a JNewDate or replacing a
 * nonzero l with 1, and some return an operand instead of o.
 */
package runtime.js.dataopt;

import java.util.Calendar;
import java.util.Date;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewDate;
import runtime.util.PublicOpt;

/**
 * All members are static and the class keeps no fields, so the only state touched is in the
 * HalcType holders passed in. Branches assign only the fields they name, so other fields of o keep
 * whatever values they held before the call.
 */
public class JsAdd
{
  /**
   * Two bytes sum to between -256 and 254, so the result is always in int range and is stored as
   * type 4 without the range test that the wider overloads apply.
   */
  public static HalcType jsAdd(byte b, byte b2, HalcType o) throws HalcExcep{
    o.l = (long) b + (long) b2 ;
    o.type = 4 ;
    return o;
  }

  /**
   * Example: 3 plus 2.0 gives 5.0, which passes the test and is stored as o.l = 5 with type 4; 3
   * plus 0.5 gives 3.5 and stays a double with type 7.
   */
  public static HalcType jsAdd(byte b, double d, HalcType o) throws HalcExcep{
    double dValue = (double) b + d ;
    // Casting to long drops any fraction, so equality means the value is whole. NaN fails because
    // (long)NaN is 0, and a sum such as 3e9 fails the range bound, so both land in o.d. A -0.0 sum
    // compares equal to 0 and is stored as integer 0.
    if ( dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE)
    {
      o.l = (long) dValue;
      o.type = 4;
    } else {
      o.d = dValue;
      o.type = 7;
    }
    return o;
  }

  /**
   * The long sum is stored as type 4 with no range test, so 127 plus Integer.MAX_VALUE yields o.l
   * = 2147483774 with type 4 rather than a double.
   */
  public static HalcType jsAdd(byte b, int i, HalcType o) throws HalcExcep{
    o.l = (long) b + (long) i ;
    o.type = 4 ;
    return o;
  }

  public static HalcType jsAdd(byte b, long l, HalcType o) throws HalcExcep{
    // Widening the byte lets the (int, long) overload apply its whole-and-in-range test to the
    // sum.
    return jsAdd((int) b,l,o);
  }

  /**
   * The byte is rendered in decimal with a leading minus for negatives, so -5 and "x" give "-5x"
   * with type 9.
   */
  public static HalcType jsAdd(byte b, String s, HalcType o) throws HalcExcep{
    o.obj = String.valueOf(b).concat(s);
    o.type = 9;
    return o;
  }

  /**
   * Dispatches on the classified code of o2, not its raw type field; several branches below look
   * at both. Codes not listed fall to the end and return o with its fields unchanged.
   */
  public static HalcType jsAdd(byte b, HalcType o2, HalcType o) throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    switch (type) {
      case 0:
      {
        // Unknown Issues, sample code is as follows:
        // <script language="javascript">document.write(1+undefined);</script>
        // JS : NaN
        o.d = Double.NaN;
        o.type = 7;
        return o;
      }
      case 1:
      {
        // A code-1 operand counts as 1 whenever its l is nonzero and as 0 otherwise, so a stored l
        // of 5 still adds only 1. The two calls reach the (byte, int) and (byte, long) overloads.
        if (o2.l != 0)
        {
          return jsAdd(b,1,o);
        }
        return jsAdd(b,o2.l,o);
      }
      case 2:
      case 3:
      case 4:
      {
        return jsAdd(b,o2.l,o);
      }
      case 5:
      case 6:
      case 7:
      {
        return jsAdd(b,o2.d,o);
      }
      case 8:
      {
        // The numeric path runs only when the raw type field is also 8; otherwise the operand
        // becomes date text. The constant 8*60*60*1000 is 28,800,000 and is subtracted before the
        // byte is added, so o2.l = 28,800,005 with b = 1 gives 6 as type 4.
        if (o2.type == 8)
        {
          double dVal = o2.l - 8*60*60*1000 + b;
          if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
          {
            o.l = (long) dVal;
            o.type = 4;
          } else {
            o.d = dVal;
            o.type = 7;
          }
          return o;
        } else  {
          if (o2.obj == null)
          {
              // Saving and restoring the type keeps o2's type code as it was even if the JNewDate
              // constructor rewrites it. The toString call after this block relies on the
              // constructor having filled o2.obj.
              byte typeTemp = o2.type;
              new JNewDate(o2,o2.l);
              o2.type = typeTemp;
          }
          return jsAdd(b,o2.obj.toString(),o);
        }
      }
      case 9:
      {
          // A code-9 holder with a null obj contributes an empty string, so the result is just the
          // byte's decimal text.
          if (o2.obj != null) {
              return jsAdd(String.valueOf(b),o2.obj.toString(),o);
          } else {
              return jsAdd(String.valueOf(b),"",o);
          }
      }
      case 10:{
        // A code-10 operand adds nothing. Code 11 reaches the same value through jsAdd(b, 0, o),
        // so both give the byte as type 4.
        o.l = b;
        o.type = 4;
        return o;
      }
      case 11:{
        return jsAdd(b,0,o);
      }
      case 12: {
          // Code 12 is rejected before any field of o is written.
          throw new HalcExcep(22, 
          "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      }
      case 13:{
        // When the raw type lies between 32 and 64 inclusive this case has no return. Control then
        // falls through into the code-14/16 branch, which converts the operand to text.
        if ((o2.type < 32)
            || (o2.type > 64)) {

          o.d = b;
          o.type = 7;
          return o;
        }
      }
      case 14:
      case 16:
      {
          // Any exception from the text conversion is swallowed, and o is returned as it was on
          // entry with no result written.
          try {
              return jsAdd(String.valueOf(b),JsDataOpt.toString(o2),o);
          }catch (Exception e){
              return o;
          }
      }
      case 17:
      {
          throw new HalcExcep(9, 
          "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      }
      case 32:{
          // Code 32 requires o2.obj to be a HalcWrap. A default property is added through the
          // (byte, HalcType) overload again; without one, the byte alone is the result.
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
              return jsAdd(b,((HalcWrap)(o2.obj)).getDeftProp(),o);
          } 
          o.l = b;
          o.type = 4;
          return o;
      }
    }
    // Codes without a case, such as 15 or 40, leave o untouched.
    return o;
  }

  /**
   * Adding a flag and a number gives the same sum in either order, so the (boolean, byte) overload
   * computes the result.
   */
  public static HalcType jsAdd(byte b, boolean b2, HalcType o) throws HalcExcep{
    return jsAdd(b2,b,o);
  }

  public static HalcType jsAdd(double d, byte b, HalcType o) throws HalcExcep{
    return jsAdd(b, d, o);
  }

  /**
   * Example: 1.5 plus 2.5 is 4.0 and is stored as integer 4. By contrast, 1e10 plus 0 is whole but
   * above Integer.MAX_VALUE, so it stays a double with type 7.
   */
  public static HalcType jsAdd(double d, double d2, HalcType o) throws HalcExcep{
    double d3 = d + d2;
    if ( d3 == (long)d3 && d3 >= Integer.MIN_VALUE && d3 <= Integer.MAX_VALUE)
    {
      o.l = (long) d3;
      o.type = 4;
    } else {
      o.d = d3;
      o.type = 7;
    }
    return o;
  }

  /**
   * Swapping reaches the (int, double) overload, which also screens out NaN before adding.
   */
  public static HalcType jsAdd(double d, int i, HalcType o) throws HalcExcep{
    return jsAdd(i, d, o);
  }

  public static HalcType jsAdd(double d, long l, HalcType o) throws HalcExcep{
    return jsAdd(l,d,o);
  }

  /**
   * Whole doubles are printed without a fraction, so 2.0 and "x" give "2x" while 2.5 gives "2.5x".
   * For 1e20 the long cast saturates at Long.MAX_VALUE, equality fails and the text is "1.0E20x";
   * NaN also fails and prints as "NaNx".
   */
  public static HalcType jsAdd(double d, String s, HalcType o) throws HalcExcep{
    long l = (long)d;
    if (l == d) {
      o.obj = String.valueOf(l).concat(s);
    } else {
      o.obj = String.valueOf(d).concat(s);
    }
    o.type = 9;
    return o;
  }

  /**
   * Mirrors the (byte, HalcType) dispatch with a double left operand; where the cases differ, the
   * difference is noted at that case.
   */
  public static HalcType jsAdd(double d, HalcType o2, HalcType o)throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    switch (type)
    {
      case 0:{
        o.d = Double.NaN;
        o.type = 7;
        return o;
      }
      case 1:{
        if (o2.l != 0)
        {
          return jsAdd(d,1,o);
        }
        return jsAdd(d,o2.l,o);
      }
      case 2:
      case 3:
      case 4:{
        return jsAdd(d,o2.l,o);
      }
      case 5:
      case 6:
      case 7:{
        return jsAdd(d,o2.d,o);
      }
      case 8:{
        if (o2.type == 8)
        {
          double dVal = o2.l - 8*60*60*1000 + d;
          if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
          {
            o.l = (long) dVal;
            o.type = 4;
          } else {
            o.d = dVal;
            o.type = 7;
          }
          return o;
        } else {
          if (o2.obj == null)
          {
              byte typeTemp = o2.type;
              new JNewDate(o2,o2.l);
              o2.type = typeTemp;
          }
          return jsAdd(d,o2.obj.toString(),o);
        }
      }
      case 9:{
        if (o2.obj != null)
        {
          return jsAdd(d,o2.obj.toString(),o);
        } else {
          // Unlike the non-null path, which formats whole doubles without a fraction, this call
          // uses String.valueOf(d), so 2.0 with a null-text operand yields "2.0".
          return jsAdd(String.valueOf(d),"",o);
        }
      }
      // Codes 10 and 11 both contribute 0, and adding 0 still normalizes d, so 4.0 comes back as
      // integer 4 with type 4.
      case 10:
      case 11:{
        return jsAdd(d,0,o);
      }
      case 12: {
          throw new HalcExcep(22, 
          "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      }
      case 13:{
        if ((o2.type < 32)
          || (o2.type > 64)) {
          o.d = d;
          o.type = 7;
          return o;
        }
      }
      case 14:
      case 16:{
          try {
              return jsAdd(String.valueOf(d),JsDataOpt.toString(o2),o);
          }catch (Exception e){
              return o;
          }
      }
      case 17:{
          throw new HalcExcep(9, 
          "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      }
      case 32:
      {
          if (((HalcWrap)(o2.obj)).hasDefProp() == true)
          {
              return jsAdd(d,((HalcWrap)(o2.obj)).getDeftProp(),o);
          }

          // Without a default property d is returned alone but still goes through the
          // whole-and-in-range test. The byte and int versions instead store their operand
          // directly as type 4.
          double dValue = d ;
          if ( dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE)
          {
              o.l = (long) dValue;
              o.type = 4;
          } else {
              o.d = dValue;
              o.type = 7;
          }
          return o;
      }
    }
    return o;
  }

  public static HalcType jsAdd(double d, boolean b, HalcType o) throws HalcExcep{
    return jsAdd(b,d,o);
  }

  public static HalcType jsAdd(int i, byte b2, HalcType o) throws HalcExcep{
    o.l = (long) i + (long) b2 ;
    o.type = 4 ;
    return o;
  }

  /**
   * NaN is detected through its text form. Any NaN input therefore yields NaN with type 7, and the
   * sum is never computed.
   */
  public static HalcType jsAdd(int i, double d, HalcType o) throws HalcExcep{
    if (String.valueOf(d).equals("NaN")) {
      o.d = Double.NaN;
      o.type = 7;
    } else {
      double dValue = (double) i + d ;
      // Infinity fails the equality test, since the long cast of infinity is Long.MAX_VALUE, so it
      // stays a double with type 7.
      if (dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE)
      {
        o.l = (long) dValue;
        o.type = 4;
      }
      else {
        o.d = dValue;
        o.type = 7;
      }
    }
    return o;
  }

  /**
   * Both ints are widened before adding, so the sum never wraps. For example, 2147483647 plus 1 is
   * stored as o.l = 2147483648 with type 4, with no range test.
   */
  public static HalcType jsAdd(int i, int i2, HalcType o) throws HalcExcep{
    o.l = (long) i2 + (long) i ;
    o.type = 4 ;
    return o;
  }

  public static HalcType jsAdd(int i, long l, HalcType o) throws HalcExcep{
    // The addition is done in long arithmetic before conversion to double, so a sum past
    // Long.MAX_VALUE wraps negative first. Results beyond 2^53 may also lose precision, but those
    // always fail the int range test and become type 7.
    double dValue = i + l;
    if ( dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE){
      o.l = (long) dValue;
      o.type = 4;
     }
    else {
      o.d = dValue;
      o.type = 7;
    }
    return o;
  }

  public static HalcType jsAdd(int i, String s, HalcType o) throws HalcExcep{
    o.obj = String.valueOf(i).concat(s);
    o.type = 9;
    return o;
  }

  /**
   * Same dispatch as for a byte left operand. Codes 10 and 11 leave the switch with the int stored
   * as type 4 and return through the final statement.
   */
  public static HalcType jsAdd(int i, HalcType o2, HalcType o)throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    switch (type)
    {
      case 0:{
        // Unknown Issues, sample code is as follows:
        // <script language="javascript">document.write(1+undefined);</script>
        // JS : NaN
        o.d = Double.NaN;
        o.type = 7;
        return o;
      }
      case 1:{
        if (o2.l != 0)
        {
          return jsAdd(i,1,o);
        }
        return jsAdd(i,o2.l,o);
      }
      case 2:
      case 3:
      case 4:{
        return jsAdd(i,o2.l,o);
      }
      case 5:
      case 6:
      case 7:{
        return jsAdd(i,o2.d,o);
      }
      case 8:{
        if (o2.type == 8)
        {
          double dVal = o2.l - 8*60*60*1000 + i;
          if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
          {
            o.l = (long) dVal;
            o.type = 4;
          } else {
            o.d = dVal;
            o.type = 7;
          }
          return o;
        } else  {
          if (o2.obj == null)
          {
              byte typeTemp = o2.type;
              new JNewDate(o2,o2.l);
              o2.type = typeTemp;
          }
          return jsAdd(i, o2.obj.toString(),o);
        }
      }
      case 9:{
        if (o2.obj != null)
        {
          return jsAdd(String.valueOf(i),o2.obj.toString(),o);
        } else {
          return jsAdd(String.valueOf(i),"",o);
        }
      }
      case 10:
      case 11:{
        o.l = i;
          o.type = 4;
        break;
      }
      case 12: {
          throw new HalcExcep(22, 
          "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      }
      case 13:{
        if ((o2.type < 32)
                || (o2.type > 64)) {
          o.d = i;
          o.type = 7;
          return o;
        }
      }
      case 14:
      case 16:{
          try {
              return jsAdd(String.valueOf(i),JsDataOpt.toString(o2),o);
          }catch (Exception e){
              return o;
          }
      }
      case 17:{
          throw new HalcExcep(9, 
          "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      }
      case 32:{
        if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
            return jsAdd(i,((HalcWrap)(o2.obj)).getDeftProp(),o);
        } else {
          o.l = i;
          o.type = 4;
          return o;
        }
      }
      default:
    }
    return o;
  }

  /**
   * A true flag adds 1 and false adds 0; the long sum is stored as type 4 without a range test.
   */
  public static HalcType jsAdd(int i, boolean b, HalcType o) throws HalcExcep{
    if (b) {
      o.l = (long) i + 1;
    } else {
      o.l = (long) i;
    }
    o.type = 4;
    return o;
  }

  public static HalcType jsAdd(long l, byte b2, HalcType o) throws HalcExcep{
    return jsAdd(b2,l,o);
  }

  /**
   * Same test as the (byte, double) overload; 2^31 as a long plus 0.0 is whole but out of range,
   * so it becomes type 7.
   */
  public static HalcType jsAdd(long l, double d, HalcType o) throws HalcExcep{
    double dValue = (double) l + d;
    if ( dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE)
    {
      o.l = (long) dValue;
        o.type = 4;
    } else {
      o.d = dValue;
        o.type = 7;
    }
    return o;
  }

  public static HalcType jsAdd(long l, int i, HalcType o) throws HalcExcep{
    return jsAdd(i,l,o);
  }

  /**
   * As in the (int, long) overload, the sum is formed in long arithmetic before the double test,
   * so it can wrap on overflow.
   */
  public static HalcType jsAdd(long l, long l2, HalcType o) throws HalcExcep{
    double dValue = l2 + l;
    if ( dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE)
    {
      o.l = (long) dValue;
      o.type = 4;
    } else {
      o.d = dValue;
      o.type = 7;
    }
    return o;
  }

  public static HalcType jsAdd(long l, String s, HalcType o) throws HalcExcep{
    o.obj = String.valueOf(l).concat(s);
    o.type = 9;
    return o;
  }

  /**
   * Dispatch for a long left operand. Unlike the other versions, this one writes into o2 and
   * shares one branch for codes 14, 16 and 32.
   */
  public static HalcType jsAdd(long l, HalcType o2, HalcType o)throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    switch (type)
    {
      case 0:{
        o.d = Double.NaN;
        o.type = 7;
        break;
      }
      case 1:{
        if (o2.l != 0)
        {
          // This assignment changes the caller's operand: after the call, a code-1 holder that
          // held any nonzero l holds 1.
          o2.l = 1L;
        }
        return jsAdd(l,o2.l,o);
      }
      case 2:
      case 3:
      case 4:{
        return jsAdd(l,o2.l,o);
      }
      case 5:
      case 6:
      case 7:{
        return jsAdd(l,o2.d,o);
      }
      case 8:{
        if (o2.type == 8) {
          double dVal = o2.l - 8*60*60*1000 + l;
          if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
          {
            o.l = (long) dVal;
            o.type = 4;
          } else {
            o.d = dVal;
            o.type = 7;
          }
          return o;
        } else {
          if (o2.obj == null)
          {
              byte typeTemp = o2.type;
              new JNewDate(o2,o2.l);
              o2.type = typeTemp;
          }
          return jsAdd(l, o2.obj.toString(), o);
        }
      }
      case 9:{
        if (o2.obj != null) {
          return jsAdd(String.valueOf(l), o2.obj.toString(), o);
        } else {
          return jsAdd(String.valueOf(l), "", o);
        }
      }
      case 10:{
        // The upper bound is strict, so l equal to Integer.MAX_VALUE is stored as a double with
        // type 7, while every other int-range value becomes type 4.
        if (l >= Integer.MIN_VALUE && l < Integer.MAX_VALUE)
        {
          o.l =  l;
          o.type = 4;
        }
        else
        {
          o.d = l;
          o.type = 7;
        }
        return o;
      }
      case 11:{
        return jsAdd(l,(long)0,o);
      }
      case 12: {
          throw new HalcExcep(22, 
          "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      }
      case 13:{
        // Within 32..64 control falls into the shared branch below, which reads o2.obj as a
        // HalcWrap.
        if ((o2.type < 32)  ||  (o2.type > 64)) {
          o.d = l;
          o.type = 7;
          return o;
        }
      }
      case 14:
      case 16:
      // Codes 14 and 16 here use the HalcWrap default property rather than text conversion.
      // Without a default, the long is returned as type 4 with no range test.
      case 32:{
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
              return jsAdd(l,((HalcWrap)(o2.obj)).getDeftProp(),o);
          } else {
              o.l = l;
              o.type = 4;
              return o;
          }
      }
      case 17:{
          throw new HalcExcep(9, 
          "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      }
      default:
    }
    return o;
  }

  /**
   * The flag becomes 0 or 1 and the sum is tested like any other long, so Integer.MAX_VALUE plus
   * true is 2147483648 and becomes a double.
   */
  public static HalcType jsAdd(long l, boolean b, HalcType o) throws HalcExcep{
    double dValue = l + (b==true?1:0);
    if ( dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE)
    {
      o.l = (long) dValue;
      o.type = 4;
    } else {
      o.d = dValue;
      o.type = 7;
    }
    return o;
  }

  /**
   * The byte is appended in decimal, so "a" and -3 give "a-3".
   */
  public static HalcType jsAdd(String s, byte b, HalcType o) throws HalcExcep{
    o.obj = s.concat(String.valueOf(b));
    o.type = 9;
    return o;
  }

  /**
   * Uses the same whole-number formatting as the (double, String) overload with the number on the
   * right, so "a" and 3.0 give "a3".
   */
  public static HalcType jsAdd(String s, double d, HalcType o) throws HalcExcep{
    long l = (long)d;
    if (l == d) {
      o.obj = s.concat(String.valueOf(l));
    } else {
      o.obj = s.concat(String.valueOf(d));
    }
    o.type = 9;
    return o;
  }

  public static HalcType jsAdd(String s, int i, HalcType o) throws HalcExcep{
    o.obj = s.concat(String.valueOf(i));
    o.type = 9;
    return o;
  }

  public static HalcType jsAdd(String s, long l, HalcType o) throws HalcExcep{
    o.obj = s.concat(String.valueOf(l));
    o.type = 9;
    return o;
  }

  public static HalcType jsAdd(String s,String s2, HalcType o) throws HalcExcep{
    o.obj = s.concat(s2);
    o.type = 9;
    return o;
  }

  /**
   * Converts o2 to text and appends it to s. Codes 0, 1, 10 and 11 are rendered as the words
   * undefined, true or false, and null.
   */
  public static HalcType jsAdd(String s, HalcType o2, HalcType o)throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    switch (type)
    {
      case 0:
      {
          o.obj = s.concat("undefined");
          o.type = 9;
          return o;
      }
      case 1:
      {
        if (o2.l == 0)
        {
          // The return value is ignored because it is o itself, which the call has already filled.
          jsAdd(s,"false",o);
        } else {
          jsAdd(s,"true",o);
        }
        return o;
      }
      case 2:
      case 3:
      case 4:
      {
        return jsAdd(s, String.valueOf(o2.l), o);
      }
      case 5:
      case 6:
      case 7:
      {
        // Same whole-number test as elsewhere but with no range limit, so 3e9 prints as
        // "3000000000" and 2.5 as "2.5".
        long longValue = (long)o2.d;
        if ( o2.d == (long)longValue){
          return jsAdd(s,String.valueOf(longValue),o);
        }
        else{
          return jsAdd(s,String.valueOf(o2.d),o);
        }
      }
      case 8:
      {
        if (o2.type == 8)
        {
          String info = "";
          if (o2.obj == null)
          {
            // For a raw date with no backing object, the zone and daylight offsets of the default
            // calendar at instant o2.l are subtracted before JNewDate is built. The (HalcType,
            // String) overload subtracts a fixed 28,800,000 instead.
            Calendar cal = Calendar.getInstance();

            synchronized(cal){
              Date d = new Date(o2.l);
              cal.setTime(d);
              int offSet = (cal.get(Calendar.ZONE_OFFSET)+cal.get(Calendar.DST_OFFSET));
              new JNewDate(o2,o2.l - offSet);

            }
            info = o2.obj.toString();
          } else {
            // The stored object's text loses its first and last characters and is reparsed with
            // the Date(String) constructor, which throws IllegalArgumentException on text it
            // cannot parse. Text shorter than two characters makes substring throw.
            info = o2.obj.toString();
            info = info.substring(1,info.length()-1);
            info = new Date(info).toString();
          }

          o.obj = s.concat(info);
          o.type = 9;
          return o;
        } else {
          if (o2.obj == null)
          {
              byte typeTemp = o2.type;
              new JNewDate(o2,o2.l);
              o2.type = typeTemp;
          }
          return jsAdd(s,o2.obj.toString(),o);
        }
      }
      case 9:
      {
        if (o2.obj != null)
        {
          return jsAdd(s,o2.obj.toString(),o);
        } else {
          return jsAdd(s,"",o);
        }
      }
      case 10:
      {
          o.obj = s.concat("null");
          o.type = 9;
          return o;
      }
      case 11:{
        return jsAdd(s,"null",o);
      }
      case 12: {
          throw new HalcExcep(22, 
          "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      }
      case 13:{
        if ((o2.type < 32)
          || (o2.type > 64)) {
          // Outside 32..64 the operand adds no text and s alone is the result. Inside that range
          // control falls into the default-property branch.
          o.obj = s;
          o.type = 9;
          return o;
        }
      }
      case 14:
      case 16:
      case 32:
      {
          // A failure while reading the default property falls back to s plus an empty string. A
          // failure in the outer check, such as obj not being a HalcWrap, is printed and o is
          // returned unchanged.
          try {
              if (((HalcWrap)(o2.obj)).hasDefProp() == true){
                  try {
                      return jsAdd(s, ((HalcWrap)(o2.obj)).getDeftProp(),o);
                  } catch (Exception e){
                      return jsAdd(s,"",o);

                  }
              } else {
                  o.obj = s;
                  o.type = 9;
                  return o;
              }
          } catch (Exception e){
              e.printStackTrace();
          }
          return o;
      }
      case 17:
      {
          throw new HalcExcep(9, 
          "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      }
    }
    return o;
  }

  public static HalcType jsAdd(String s, boolean b, HalcType o) throws HalcExcep{
    o.obj = s.concat(String.valueOf(b));
    o.type = 9;
    return o;
  }

  /**
   * A raw type of 77 is rejected with code 24 and class code 12 with code 22. A raw date goes to
   * the (byte, HalcType) overload, which puts the byte first in any text it builds.
   */
  public static HalcType jsAdd(HalcType o2, byte b, HalcType o) throws HalcExcep{
    if (o2.type == 77) {
      throw new HalcExcep(24, 
      "Halcyon JScript runtime error 'ASP 0106 : 80020005'","runtime.resource.JSRuntmErrRes");
    }
    byte tp = PublicOpt.getTrueType(o2);
    if (tp == 12) {
        throw new HalcExcep(22, 
        "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    }
    if (o2.type == 8){
      return jsAdd(b,o2,o);
    } 
    // Only a code-13 operand whose raw type exceeds 64 skips all of this; then o2 itself is
    // returned and o is left as it was.
    if (!((tp == 13) && (o2.type > 64))) {
      // Code 40 is treated as text here, like code 9, with a null obj contributing nothing, so
      // "ab" and 7 give "ab7".
      if ((tp==40) || (tp==9))
      {
        if (o2.obj != null)
        {
          o.obj = (o2.obj.toString()).concat(String.valueOf(b));
        } else {
          o.obj = String.valueOf(b);
        }

        o.type = 9;
      } else if ((tp!=13) && (tp!=14) && (tp!=16))
      {
        if (tp == 32) {
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
            return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),b,o);
          }
          // A code-32 wrapper without a default property sets only the type of o to 0; its l, d
          // and obj keep whatever they held.
          o.type = 0;
          return o;
        }
        // Every other code is handed to the byte-first overload. For numeric codes the swap does
        // not change the sum.
        return jsAdd(b,o2,o);
      } else {
        // Codes 14 and 16, and code 13 with a raw type up to 64, append the byte to the default
        // property's text. Any exception leaves o.obj as it was, yet o.type is still set to 9.
        try
        {
            HalcType newVal = ((HalcWrap)(o2.obj)).getDeftProp();
            o.obj = (newVal.obj.toString()).concat(String.valueOf(b));
        }
        catch(Exception e){
        }

        o.type = 9;
      }
    }
    else {
      return o2;
    } 
    return o;
  }

  /**
   * Here the raw-date test comes before classification, so such an operand reaches the (double,
   * HalcType) overload without the local code-12 check; that overload performs its own.
   */
  public static HalcType jsAdd(HalcType o2, double d, HalcType o) throws HalcExcep{
    if (o2.type == 77) {
      throw new HalcExcep(24, 
      "Halcyon JScript runtime error 'ASP 0106 : 80020005'","runtime.resource.JSRuntmErrRes");
    }
    if (o2.type == 8){
      return jsAdd(d,o2,o);
    }
    byte tp = PublicOpt.getTrueType(o2);
    if (tp == 12) {
        throw new HalcExcep(22, 
        "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    }
    if (!((tp == 13) && (o2.type > 64))) {
      if ((tp==40) || (tp==9))
      {
        if (o2.obj != null)
        {
          // Concatenation goes through the (String, double) overload, which drops a zero fraction,
          // so "a" and 2.0 give "a2". Setting type 9 afterwards repeats what that call set.
          jsAdd(o2.obj.toString(),d,o);
        } else {
          jsAdd("",d,o);
        }

        o.type = 9;
      } else if ((tp!=13) && (tp!=14) && (tp!=16))
      {
        if (tp == 32) {
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
            return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),d,o);
          }
          o.type = 0;
          return o;
        }
        return jsAdd(d,o2,o);
      } else {
        try
        {
            HalcType newVal = ((HalcWrap)(o2.obj)).getDeftProp();
            // This branch uses String.valueOf(d) directly, so a whole double keeps its fraction,
            // as in "a2.0".
            o.obj = (newVal.obj.toString()).concat(String.valueOf(d));
        }catch(Exception e){

        }

        o.type = 9;
      }
    } 
    else
    {
      return o2;
    }
    return o;
  }

  /**
   * Same flow as the byte version with an int right operand, including the order of the raw-77,
   * code-12 and raw-date checks.
   */
  public static HalcType jsAdd(HalcType o2, int i, HalcType o) throws HalcExcep{
    if (o2.type == 77) {
      throw new HalcExcep(24, 
      "Halcyon JScript runtime error 'ASP 0106 : 80020005'","runtime.resource.JSRuntmErrRes");
    }
    byte tp = PublicOpt.getTrueType(o2);
    if (tp == 12) {
        throw new HalcExcep(22, 
        "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");      
    }
    if (o2.type == 8){
      return jsAdd(i,o2,o);
    }
    if (!((tp == 13) && (o2.type > 64))) {
      if ((tp==40) || (tp==9))
      {
        if (o2.obj != null)
        {
          o.obj = (o2.obj.toString()).concat(String.valueOf(i));
        } else {
          o.obj = String.valueOf(i);
        }

        o.type = 9;
      } else if ((tp!=13) && (tp!=14) && (tp!=16))
      {
        if (tp == 32) {
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
            return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),i,o);
          }
          o.type = 0;
          return o;
        }
        return jsAdd(i,o2,o);
      } else {
          try
          {
              HalcType newVal = ((HalcWrap)(o2.obj)).getDeftProp();
              o.obj = (newVal.obj.toString()).concat(String.valueOf(i));
          }catch(Exception e){

          }

          o.type = 9;
      }
    }
    else {
      return o2;
    } 
    return o;
  }

  /**
   * Same flow with a long right operand. As in the double version, the raw-date test precedes the
   * code-12 check.
   */
  public static HalcType jsAdd(HalcType o2, long l, HalcType o) throws HalcExcep{
    if (o2.type == 77) {
      throw new HalcExcep(24, 
      "Halcyon JScript runtime error 'ASP 0106 : 80020005'","runtime.resource.JSRuntmErrRes");
    }
    if (o2.type == 8){
      return jsAdd(l,o2,o);
    }
    byte tp = PublicOpt.getTrueType(o2);
    if (tp == 12) {
        throw new HalcExcep(22, 
        "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");      
    }
    if (!((tp == 13) && (o2.type > 64))) {
      if ((tp==40) || (tp==9))
      {
        if (o2.obj != null)
        {
          o.obj = (o2.obj.toString()).concat(String.valueOf(l));
        } else {
          o.obj = String.valueOf(l);
        }

        o.type = 9;
      } else if ((tp!=13) && (tp!=14) && (tp!=16))
      {
        if (tp == 32) {
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
            return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),l,o);
          }
          o.type = 0;
          return o;
        }
        return jsAdd(l,o2,o);
      } else {
        try
        {
            HalcType newVal = ((HalcWrap)(o2.obj)).getDeftProp();
            o.obj = (newVal.obj.toString()).concat(String.valueOf(l));
        }
        catch(Exception e){

        }

        o.type = 9;
      }
    } 
    else
    {
      return o2;
    }
    return o;
    
  }

  /**
   * Mirror of the (String, HalcType) overload, with the operand's text placed before s.
   */
  public static HalcType jsAdd(HalcType o2,String s, HalcType o)throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    switch (type)
    {
      case 0:{
        o.obj = "undefined".concat(s);
        o.type = 9;
        return o;
      }
      case 1:{
        if (o2.l == 0)
        {
          return jsAdd("false",s,o);
        } else {
          return jsAdd("true",s,o);
        }
      }
      case 2:
      case 3:
      case 4:{
        return jsAdd(String.valueOf(o2.l), s, o);
      }
      case 5:
      case 6:
      case 7:{
        long longValue = (long)o2.d;
        // Whole values go through the (long, String) overload, so 3.0 and "x" give "3x".
        if ( o2.d == (long)longValue){
          return jsAdd(longValue,s,o);
        }
        else{
          return jsAdd(String.valueOf(o2.d),s,o);
        }
      }
      case 8:{
        if (o2.type == 8){
          String info = "";

          if (o2.obj == null)
          {
            // Here a date without a backing object is shifted by the fixed 28,800,000, rather than
            // by the calendar-derived offset used when the string is on the left.
            new JNewDate(o2,o2.l - 8*60*60*1000);
            info = o2.obj.toString();
          } else {
            info = o2.obj.toString();
            info = info.substring(1,info.length()-1);
            info = new Date(info).toString();
          }

          o.obj = info.concat(s);
          o.type = 9;
          return o;
        } else {
          if (o2.obj == null)
          {
              byte typeTemp = o2.type;
              new JNewDate(o2,o2.l);
              o2.type = typeTemp;
          }

          return jsAdd(o2.obj.toString(),s,o);
        }
      }
      case 9:{
        if (o2.obj != null)
        {
          return jsAdd(o2.obj.toString(),s,o);
        } else {
          return jsAdd("",s,o);
        }
      }
      case 10:{
        o.obj = "null".concat(s);
        o.type = 9;
        return o;
      }
      case 11:{
        return jsAdd("null",s,o);
      }
      case 12: {
          throw new HalcExcep(22, 
          "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      }
      case 13:{
        if ((o2.type < 32)
          || (o2.type > 64)) {
          // Outside 32..64 the result is a copy made by o2.Clone(); s is not appended and o is not
          // written.
          return o2.Clone();
        }
      }
      case 14:
      case 16:
      {
          // Inside 32..64, and for codes 14 and 16, only a default property is used; without one,
          // just o.type is set to 0.
          if (((HalcWrap)(o2.obj)).hasDefProp() == true){
              return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),s,o);
          } else {
              o.type = 0;
              return o;
          }
      }
      case 17:{
          throw new HalcExcep(9, 
          "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      }
      case 32:
      {
              if (((HalcWrap)(o2.obj)).hasDefProp() == true)
              {
                  return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),s,o);
              }
              else
              {
                  o.type = 0;
                  return o;
              }
      }
    }
    return o;
  }

  /**
   * Both operands are classified before anything else. Code 17 on either side is reported before
   * code 12, so a pair holding both raises error 9.
   */
  public static HalcType jsAdd(HalcType o2, HalcType o3, HalcType o)throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    byte tp2 = PublicOpt.getTrueType(o3);
    if (type == 17 || 
        tp2  == 17) {
        throw new HalcExcep(9, 
        "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");        
    }
    if (type == 12 || 
        tp2  == 12) {
        throw new HalcExcep(22, 
        "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");        
    }    
    switch (type)
    {
      // With a code-0 left operand, numeric results become NaN, while text results start with
      // "undefined".
      case 0:{
        switch (PublicOpt.getTrueType(o3))
        {
          case 0:
          case 1:{
            // This writes 1 into the caller's o3 when its l is nonzero. The sum with NaN is NaN
            // either way, reached through the (double, long) and (long, double) overloads.
            if (o3.l!=0)
            {
              o3.l = 1;
            }
            return jsAdd(Double.NaN,o3.l,o);
          }
          case 2:
          case 3:
          case 4:{
            return jsAdd(Double.NaN,o3.l,o);
          }
          case 8:{
            if (o3.type == 8)
            {
              String info = "";
              if (o3.obj == null)
              {
                
                // Builds the same fixed-shift date text as the (HalcType, String) overload, then
                // prefixes it with "undefined".
                new JNewDate(o3,o3.l - 8*60*60*1000);
                info = o3.obj.toString();
              } else {
                info = o3.obj.toString();
                info = info.substring(1,info.length()-1);
                info = new Date(info).toString();
              }

              o.obj = "undefined".concat(info);
              o.type = 9;
              return o;
            } else {
              // A code-8 operand without raw type 8 is rendered from its unshifted count, and its
              // type code is kept as before.
              if (o3.obj == null)
              {
                  byte typeTemp = o3.type;
                  new JNewDate(o3,o3.l);
                  o3.type = typeTemp;
              }
              o.obj = "undefined".concat(o3.obj.toString());
              o.type = 9;
              return o;
            }
          }
          case 5:
          case 6:
          case 7:
          case 10:
          case 11:{
            o.d = Double.NaN;
            o.type = 7;
            return o;
          }
          case 9:{
            if (o3.obj!=null)
            {
              o.obj = "undefined".concat(o3.obj.toString());
            }
            else
            {
              o.obj = "undefined";
            }

            o.type = 9;
            return o;
          }
          case 32:{
              if (((HalcWrap)(o3.obj)).hasDefProp() == true) {
                  return jsAdd(o2,((HalcWrap)(o3.obj)).getDeftProp(),o);
              } else {
                  o.type = 0;
                  return o;
              }
          }
          case 13:
          {
            // Raw types above 64, or exactly 13, give NaN. Other raw types fall through and are
            // joined as text after "undefined".
            if ((o3.type > 64)
              || (o3.type == 13)) {
              o.d = Double.NaN;
              o.type = 7;
              return o;
            }
          }
          case 14:
          case 16:{
              try {
                  o.obj = "undefined".concat(JsDataOpt.toString(o3));
                  o.type = 9;
                  return o;
              }
              catch (Exception e){
                  // A failed conversion returns o untouched.
                  return ( o );
              }
          }
        }
        return o;
      }
      // Any nonzero l counts as true before control passes to the (boolean, HalcType) overload.
      case 1:{
        boolean bValue = false;
        if (o2.l != 0)
        {
          bValue = true;
        }
        
        return jsAdd(bValue,o3,o);
      }
      case 2:
      case 3:
      case 4:{
        return jsAdd(o2.l,o3,o);
      }
      case 5:
      case 6:
      case 7:{
        return jsAdd(o2.d,o3,o);
      }
      case 8:{
        if (o2.type == 8){
          byte tp3 = PublicOpt.getTrueType(o3);
          if (tp3 == 12) {
              throw new HalcExcep(22, 
              "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");            
          }
          // A raw type of 77 on the right contributes nothing, so the shifted left count alone is
          // the result.
          if (o3.type == 77)
          {
              double dVal = o2.l - 8*60*60*1000;

              if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
              {
                  o.l = (long) dVal;
                  o.type = 4;
              } else {
                  o.d = dVal;
                  o.type = 7;
              }
              return o;
          }
          if (o3.type == 8 && tp3 == 8)
          {
              // Both counts are shifted by 28,800,000 before adding. With each l at 28,800,010,
              // the result is 20 as type 4.
              double dVal = o2.l - 8*60*60*1000 + o3.l - 8*60*60*1000;

              if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
              {
                  o.l = (long) dVal;
                  o.type = 4;
              } else {
                  o.d = dVal;
                  o.type = 7;
              }
              return o;
          }
          if (o3.type == 13)
          {
              // A raw code-13 right operand gives the shifted left count as a double with type 7,
              // even when it is whole.
              o.d = o2.l - 8*60*60*1000;
              o.type = 7;
              return o;
          }
          if (o3.type == 32)
          {
              if (((HalcWrap)(o3.obj)).hasDefProp() == true) {
                  return jsAdd(o2,((HalcWrap)(o3.obj)).getDeftProp(),o);
              }
              // Without a default property, the left count is copied as raw type 8, and o.obj is
              // left as it was.
              o.l = o2.l;
              o.type = 8;
              return o;
          }
          // Right operands whose code is outside 8, 9, 13, 14, 16 and 32 are added numerically to
          // the shifted left count; a count of 28,800,000 plus integer 5 gives 5.
          if ((tp3 != 8) && (tp3 != 9) && (tp3 != 13) && (tp3 != 14)
              && (tp3 != 16) && (tp3 != 32))
          {
              return jsAdd((double) (o2.l - 8*60*60*1000),o3,o);
          }
          String info;
          // Without a backing object the date text is built from the shifted count; a stored
          // object's text is stripped and reparsed.
          if (o2.obj == null) {
              new JNewDate(o2,o2.l - 8*60*60*1000);
              info = o2.obj.toString();
          } else {
              info = o2.obj.toString();
              info = info.substring(1,info.length()-1);
              info = new Date(info).toString();
          }
          // The date text then takes the (String, HalcType) path, so the right operand is
          // converted as in string concatenation.
          return jsAdd(info,o3,o);
          } else {  
          // A code-8 left operand without raw type 8 is rendered from its unshifted count, with
          // its type preserved, and the right operand is appended.
          if (o2.obj == null)
          {
              byte typeTemp = o2.type;
              new JNewDate(o2,o2.l);
              o2.type = typeTemp;
          }
          return jsAdd( o2.obj.toString(),o3,o);
        }
      }
      case 9:{
        if (o2.obj != null)
        {
          return jsAdd(o2.obj.toString(),o3,o);
        } else {
          return jsAdd("",o3,o);
        }
      }
      case 10:
      case 11:{
        // A code-10 or code-11 left operand adds as zero to numbers and as "null" to text.
        switch (PublicOpt.getTrueType(o3))
        {
          case 0:{
            o.d = Double.NaN;
            o.type = 7;
            return o;
          }
          case 1:
          case 2:
          case 3:
          case 4:{
            // A code-1 right operand is taken as its raw l here, so an l of 5 yields 5 rather than
            // 1. Integer codes pass through unchanged as type 4.
            o.l = o3.l;
            o.type = 4;
            return o;
          }
          case 5:
          case 6:
          case 7:{
            if ( o3.d == (long)o3.d && o3.d >= Integer.MIN_VALUE && o3.d <= Integer.MAX_VALUE)
            {
              o.l = (long) o3.d;
                o.type = 4;
            }
            else
            {
              o.d = o3.d;
                o.type = 7;
            }
            return o;
          }
          case 8:{
            if (o3.type == 8)
            {
              double dVal = o3.l - 8*60*60*1000;
              if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
              {
                o.l = (long) dVal;
                o.type = 4;
              } else {
                o.d = dVal;
                o.type = 7;
              }
              return o;
            } else {
              if (o3.obj == null)
              {
                  byte typeTemp = o3.type;
                  new JNewDate(o3,o3.l);
                  o3.type = typeTemp;
              }
              o.obj = "null".concat(o3.obj.toString());
              o.type = 9;
              return o;
            }
          }
          case 9:{
            if (o3.obj!=null)
            {
              o.obj = "null".concat(o3.obj.toString());
            }
            else
            {
              o.obj = "null";
            }

            o.type = 9;
            return o;
          }
          case 32:{
              if (((HalcWrap)(o3.obj)).hasDefProp() == true)
              {
                  return jsAdd(o2,((HalcWrap)(o3.obj)).getDeftProp(),o);
              }
              // Without a default property the left operand itself is returned, not o.
              return o2;
          }
          case 10:
          case 11:{
            o.l = 0;
              o.type = 4;
            return o;
          }
          case 13:
          {
            if ((o3.type < 32)
              || (o3.type > 64)) {
              // Outside 32..64 the result is 0.0 with type 7. Inside that range control falls into
              // the text branch.
              o.d = 0;
              o.type = 7;
              return o;
            }
          }
          case 14:
          case 16:{
              try {
                  o.obj = "null".concat(JsDataOpt.toString(o3));
                  o.type = 9;
                  return o;
              }
              catch (Exception e){
                  return ( o );
              }
          }
        }
        return o;
      }
      // A wrapper on the left contributes its default property; without one, o.type is set to 0
      // and nothing else is written.
      case 32:{
        if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
            return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),o3,o);
        }
        o.type = 0;
        return o;
      }
      case 13:{
        if ((o2.type < 32)
          || (o2.type > 64)) {
          // A left code-13 operand outside 32..64 is returned as is and the right operand is
          // ignored. Inside that range it is converted to text and joined with the right operand.
          return o2;
        }
      }
      case 14:
      case 16:{
          return jsAdd(JsDataOpt.toString(o2),o3,o);
      }
    }
    // Left codes not listed, such as 15 or 40, return o unchanged.
    return o;
  }

  /**
   * Mirrors the byte version with a flag and has no raw-77 check. Against text, the flag is
   * appended as "true" or "false".
   */
  public static HalcType jsAdd(HalcType o2, boolean b, HalcType o)throws HalcExcep{
    byte tp = PublicOpt.getTrueType(o2);
    if (tp == 12) {
        throw new HalcExcep(22, 
        "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");        
    }
    if (o2.type == 8){
          return jsAdd(b,o2,o);
      }

    if (!((tp == 13) && (o2.type > 64))) {
      if ((tp==40) || (tp==9))
      {
        if (o2.obj != null)
        {
          o.obj = (o2.obj.toString()).concat(String.valueOf(b));
        } else {
          o.obj = String.valueOf(b);
        }

        o.type = 9;
      } else if ((tp!=13) && (tp!=14) && (tp!=16))
      {
        if (tp == 32) {
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
            return jsAdd(((HalcWrap)(o2.obj)).getDeftProp(),b,o);
          }
          o.type = 0;
          return o;
        }
        return jsAdd(b,o2,o);
      } else {
        try
        {
            HalcType newVal = ((HalcWrap)(o2.obj)).getDeftProp();
            o.obj = (newVal.obj.toString()).concat(String.valueOf(b));
        }
        catch(Exception e){

        }

        o.type = 9;
      }
    } 
    else
    {
      return o2;
    }
    return o;
  }

  public static HalcType jsAdd(boolean b, byte b2, HalcType o) throws HalcExcep{
    o.l = (long) b2 + (long) (b==true?1:0) ;
    o.type = 4 ;
    return o;
  }

  /**
   * Example: true plus 1.5 is 2.5 and stays a double, while false plus 2.0 becomes integer 2.
   */
  public static HalcType jsAdd(boolean b, double d, HalcType o) throws HalcExcep{
    double dValue = d + (b==true?1:0);
    if ( dValue == (long)dValue && dValue >= Integer.MIN_VALUE && dValue <= Integer.MAX_VALUE)
    {
      o.l = (long) dValue;
      o.type = 4;
    } else {
      o.d = dValue;
      o.type = 7;
    }
    return o;
  }

  public static HalcType jsAdd(boolean b, int i, HalcType o) throws HalcExcep{
    o.l = (long) i + (long) (b==true?1:0) ;
    o.type = 4 ;
    return o;
  }

  /**
   * Reuses the (long, boolean) overload, which adds the flag as 0 or 1 and range-tests the result.
   */
  public static HalcType jsAdd(boolean b, long l, HalcType o) throws HalcExcep{
    return jsAdd(l,b,o);
  }

  public static HalcType jsAdd(boolean b, String s, HalcType o) throws HalcExcep{
    o.obj = String.valueOf(b).concat(s);
    o.type = 9;
    return o;
  }

  /**
   * For a flag on the left, dispatch mirrors the numeric versions, with the flag counted as 0 or
   * 1.
   */
  public static HalcType jsAdd(boolean b, HalcType o2, HalcType o)throws HalcExcep{
    byte type = PublicOpt.getTrueType(o2);
    switch (type)
    {
      case 0:{
        o.d = Double.NaN;
        o.type = 7;
        return o;
      }
      case 1:{
        // A nonzero code-1 value yields b plus 1 through the (boolean, int) overload. A zero value
        // goes through (boolean, long) and yields just the flag, so true with false gives 1.
        if (o2.l != 0)
        {
          return jsAdd(b,1,o);
        }
        else
        {
          return jsAdd(b,o2.l,o);
        }
      }
      case 2:
      case 3:
      case 4:{
        return jsAdd(b,o2.l,o);
      }
      case 5:
      case 6:
      case 7:{
        return jsAdd(b,o2.d,o);
      }
      case 8:{
        if (o2.type == 8){
          double dVal;
          if (b)
          {
            // The flag adds 1 after the shift, so o2.l = 28,800,000 with b true gives 1 as type 4.
            dVal = o2.l - 8*60*60*1000 + 1L;
          }
          else
          {
            dVal = o2.l - 8*60*60*1000;
          }

          if ( dVal == (long)dVal && dVal >= Integer.MIN_VALUE && dVal <= Integer.MAX_VALUE)
          {
            o.l = (long) dVal;
            o.type = 4;
          } else {
            o.d = dVal;
            o.type = 7;
          }
          return o;
        } else {  
          if (o2.obj == null)
          {
            byte typeTemp = o2.type;
            new JNewDate(o2,o2.l);
            o2.type = typeTemp;
          }
          return jsAdd(b, o2.obj.toString(),o);
        }
      }
      case 9:{
        if (o2.obj != null)
        {
          return jsAdd(String.valueOf(b),o2.obj.toString(),o);
        } else {
          return jsAdd(String.valueOf(b),"",o);
        }
      }
      case 10:
      case 11:{
        o.l = (long)(b==true?1:0);
        o.type = 4;
        return o;
      }
      case 12: {
          throw new HalcExcep(22, 
          "Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      }
      case 13:{
        if ((o2.type < 32)
                || (o2.type > 64)) {
          // Outside 32..64 the flag alone is returned as a double, 1.0 or 0.0.
          o.d = b==true?1:0;
          o.type = 7;
          return o;
        }
      }
      case 14:
      case 16:{
          try {
              return jsAdd(String.valueOf(b),JsDataOpt.toString(o2),o);
          }catch (Exception e){

          }
          // Reached only after a swallowed conversion failure, and o is returned unchanged.
          return o;
      }
      case 17:{
          throw new HalcExcep(9, 
          "Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      }
      case 32:{
          if (((HalcWrap)(o2.obj)).hasDefProp() == true) {
              return jsAdd(b,((HalcWrap)(o2.obj)).getDeftProp(),o);
          } else {
            // Without a default property, the result keeps the flag value in o.l but with type 1,
            // rather than the type 4 that the other versions set.
            o.l = (b==true?1:0);
              o.type = 1;
            return o;
          }
      }
    }
    return o;
  }

  /**
   * Each flag counts as 0 or 1, so the result is 0, 1 or 2 as type 4.
   */
  public static HalcType jsAdd(boolean b, boolean b2, HalcType o) throws HalcExcep{
    o.l = (long) (b==true?1:0) + (long) (b2==true?1:0) ;
    o.type = 4 ;
    return o;
  }
}
