/*
 * Evaluates the JavaScript `&&` operator for each pairing of byte, double, int, long, String,
 * boolean and HalcType operands, with one overload per pair. The primitive overloads test only
 * whether the left operand is falsy (zero, NaN for doubles, the empty string, or false). They then
 * write either a falsy value or the right operand into the caller's `_jsscst` holder. The HalcType
 * overloads classify the operand with `PublicOpt.getTrueType`, then recurse into the primitive
 * overloads, into a `String` conversion or into the operand's `HalcWrap` default property. Most
 * overloads return `_jsscst` itself, so the caller's holder carries the result.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewStr;
import runtime.util.PublicOpt;

/**
 * All members are static and keep no state of their own; the only data written is the `_jsscst`
 * holder passed in. Each overload sets just the fields its result needs (`l`, `d` or `obj`) plus
 * `type`, so fields from an earlier use of the holder stay behind and callers should read only the
 * field that matches `type`.
 */
public class JsAnd
{
   /**
    * A zero left yields 0 and any other left yields the right byte widened to long, e.g. (5, -3)
    * gives `l = -3`. Both branches produce code 4, which is why `type` is assigned once after the
    * branch.
    */
   public static HalcType jsAnd(byte left, byte right, HalcType _jsscst) throws HalcExcep // byte&byte
   {
      if (left == (byte)0)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   /**
    * A zero left gives long 0 with code 4. Otherwise the right double is narrowed to a long when
    * it is integral and fits the int range.
    */
   public static HalcType jsAnd(byte left, double right, HalcType _jsscst) throws HalcExcep // byte&double
   {
      if (left == (byte)0)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
         if (right == (long)right && right >= Integer.MIN_VALUE && right <= Integer.MAX_VALUE)
         {
            _jsscst.l = (long) right;
            _jsscst.type = 4;
         }
         else
         {
            _jsscst.d = right;
            _jsscst.type = 7;
         }
      return _jsscst;
   }
   public static HalcType jsAnd(byte left, int right, HalcType _jsscst) throws HalcExcep // byte&integer
   {
      if (left == (byte)0)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   public static HalcType jsAnd(byte left, long right, HalcType _jsscst) throws HalcExcep // byte&long
   {
      if (left == (byte)0)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   /**
    * Only the left byte is tested, so a nonzero left returns the right string as it stands with
    * code 9, even when that string is empty.
    */
   public static HalcType jsAnd(byte left, String right, HalcType _jsscst) throws HalcExcep // byte&String
   {
      if (left == (byte)0)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         _jsscst.obj = right;
         _jsscst.type = 9;
      }
      return _jsscst;
   }
   /**
    * Handles a byte left operand against a HalcType whose kind is known only at run time.
    * `_jsscst` is filled according to the right operand's true type, and it may be returned
    * untouched when no case applies.
    */
   public static HalcType jsAnd(byte left, HalcType value, HalcType _jsscst) throws HalcExcep // byte&unknown
   {
      // For a nonzero left and a raw type in 32..63, the right operand becomes the result by
      // copying all four fields, without inspecting the value further.
      if (left != (byte)0 && (value.type >= 32 && value.type < 64))
      {
         _jsscst.l = value.l;
         _jsscst.d = value.d;
         _jsscst.obj = value.obj;
         _jsscst.type = value.type;
         return _jsscst;
      }
      // The outer switch reads `PublicOpt.getTrueType(value)`, while several inner tests read the
      // raw `value.type`. The two can differ, and the fall-through cases below rely on that
      // difference.
      switch (PublicOpt.getTrueType(value))
      {
         // For true type 0, a zero left yields long 0. A nonzero left yields a result that carries
         // only code 0, and its data fields are left unchanged.
         case 0:
            if (left == (byte)0)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else
               _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         // Codes 1 to 4 keep their payload in `l`, so the call re-dispatches to the byte&long
         // overload; codes 5 to 7 use `d` and go to byte&double.
         case 4: // 8B integral
            return jsAnd(left, value.l, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(left, value.d, _jsscst);
         // When the true type is 8 but the raw type is not, there is no break here, so control
         // falls into case 9 and `value.obj.toString()` is used as a String right operand.
         case 8:
            if (value.type == 8)
            {
               // date values are shifted back by an 8-hour offset
               if (left < (byte)0)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(left, value.obj.toString(), _jsscst);
         // True type 10 yields long 0 whatever the left operand is.
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         // For true type 11, a zero left yields long 0; any other left yields a result carrying
         // only code 11.
         case 11:
            if (left == (byte)0)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else
               _jsscst.type = 11;
            break;
         // True type 12 aborts with runtime error code 22.
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         // Code 13 throws only when the raw type exceeds 64. Otherwise it falls through into the
         // default-property path below.
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            // The right operand is cast to `HalcWrap`, and the overload recurses on its default
            // property. If the cast or `getDeftProp` throws, the exception is dropped, and
            // `_jsscst` is returned as whatever state it holds at that point.
            try
            {
               return jsAnd(left, ((HalcWrap) value.obj).getDeftProp(), _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         // True type 17 always aborts with runtime error code 9.
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * A nonzero left gives the right boolean as 1 or 0 with code 1, the same encoding that
    * boolean&boolean uses. A zero left gives long 0 with code 4.
    */
   public static HalcType jsAnd(byte left, boolean right, HalcType _jsscst) throws HalcExcep // byte&boolean
   {
      if (left == (byte)0)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         if (right)
            _jsscst.l = 1L;
         else
            _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      return _jsscst;
   }
   /**
    * A zero left gives `d = 0.0` with code 7. `String.valueOf(double)` returns "NaN" for every
    * NaN, so the second test passes NaN through unchanged. Any other left gives the right byte as
    * a long, e.g. (2.5, 7) gives `l = 7`, code 4.
    */
   public static HalcType jsAnd(double left, byte right, HalcType _jsscst) throws HalcExcep // double&byte
   {
      if (left == (double)0)
      {
         _jsscst.d = 0.0;
         _jsscst.type = 7;
      }
      else if (String.valueOf(left).equals("NaN"))
      {
         _jsscst.d = left;
         _jsscst.type = 7;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   /**
    * Unlike byte&double, this overload never narrows: (1.0, 3.0) gives `d = 3.0` with code 7. A
    * NaN right is passed through as it stands.
    */
   public static HalcType jsAnd(double left, double right, HalcType _jsscst) throws HalcExcep // double&double
   {
      if (left == 0.0)
      {
         _jsscst.d = 0.0;
         _jsscst.type = 7;
      }
      else if (String.valueOf(left).equals("NaN"))
      {
         _jsscst.d = left;
         _jsscst.type = 7;
      }
      else
      {
         _jsscst.d = right;
         _jsscst.type = 7;
      }
      return _jsscst;
   }
   /**
    * Same falsy tests as double&byte; a truthy left gives the int widened to long with code 4.
    */
   public static HalcType jsAnd(double left, int right, HalcType _jsscst) throws HalcExcep // double&integer
   {
      if (left == (double)0)
      {
         _jsscst.d = 0.0;
         _jsscst.type = 7;
      }
      else if (String.valueOf(left).equals("NaN"))
      {
         _jsscst.d = left;
         _jsscst.type = 7;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   /**
    * The comparison against `0L` widens the long to double, so 0.0 and -0.0 both match it.
    */
   public static HalcType jsAnd(double left, long right, HalcType _jsscst) throws HalcExcep // double&long
   {
      if (left == 0L)
      {
         _jsscst.d = 0.0;
         _jsscst.type = 7;
      }
      else if (String.valueOf(left).equals("NaN"))
      {
         _jsscst.d = left;
         _jsscst.type = 7;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   /**
    * A truthy double left stores the right String as it stands with code 9.
    */
   public static HalcType jsAnd(double left, String right, HalcType _jsscst) throws HalcExcep // double&String
   {
      if (left == (double)0)
      {
         _jsscst.d = 0.0;
         _jsscst.type = 7;
      }
      else if (String.valueOf(left).equals("NaN"))
      {
         _jsscst.d = left;
         _jsscst.type = 7;
      }
      else
      {
         _jsscst.obj = right;
         _jsscst.type = 9;
      }
      return _jsscst;
   }
   /**
    * Handles a double left against a HalcType. NaN is settled first so that no later case sees it.
    */
   public static HalcType jsAnd(double left, HalcType value, HalcType _jsscst) throws HalcExcep // double&unknown
   {
      // NaN is falsy, so NaN `&&` anything is NaN; the method returns here before the raw-type
      // shortcut or the switch runs.
      if (String.valueOf(left).equals("NaN"))
      {
         _jsscst.d = Double.NaN;
         _jsscst.type = 7;
         return _jsscst;
      }
      // A nonzero, non-NaN left with a raw type in 32..63 copies the right operand whole.
      if (left != (double)0 && value.type >= 32 && value.type < 64)
      {
         _jsscst.l = value.l;
         _jsscst.d = value.d;
         _jsscst.obj = value.obj;
         _jsscst.type = value.type;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            // NaN was already returned above, so in this case only the zero test can decide, and
            // it yields long 0 rather than the `d = 0.0` that the primitive double overloads
            // produce.
            if (left == (double)0)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else if (String.valueOf(left).equals("NaN"))
            {
               _jsscst.d = Double.NaN;
               _jsscst.type = 7;
            }
            else
               _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(left, value.l, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(left, value.d, _jsscst);
         case 8:
            if (value.type == 8)
            {
               // Only a finite negative left takes the shifted date value;
               // `Double.NEGATIVE_INFINITY` is excluded and gives 0.
               if (left < 0 && left != Double.NEGATIVE_INFINITY)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(left, value.obj.toString(), _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         // For true type 11, a zero left gives long 0 and a NaN left gives NaN. Any other left
         // gives a result carrying only code 11.
         case 11:
            if (left == 0.0)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else if (String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN"))
            {
               _jsscst.d = Double.NaN;
               _jsscst.type = 7;
            }
            else
               _jsscst.type = 11;
            break;
         // Code 13 throws only above raw type 64, otherwise it falls into the default-property
         // recursion. This switch has no case 12.
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(left, ((HalcWrap) value.obj).getDeftProp(), _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * A zero left here yields long 0 with code 4 rather than 0.0. A truthy left yields the boolean
    * as 1 or 0 with code 1.
    */
   public static HalcType jsAnd(double left, boolean right, HalcType _jsscst) throws HalcExcep // double&boolean
   {
      if (left == (double)0)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else if (String.valueOf(left).equals("NaN"))
      {
         _jsscst.d = left;
         _jsscst.type = 7;
      }
      else
      {
         if (right)
            _jsscst.l = 1L;
         else
            _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      return _jsscst;
   }
   /**
    * Zero left gives 0; otherwise the right byte widened to long, both with code 4.
    */
   public static HalcType jsAnd(int left, byte right, HalcType _jsscst) throws HalcExcep // integer&byte
   {
      if (left == 0)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   /**
    * No integral narrowing is done here, so (1, 3.0) gives `d = 3.0` with code 7, unlike
    * byte&double, which would give `l = 3`.
    */
   public static HalcType jsAnd(int left, double right, HalcType _jsscst) throws HalcExcep // integer&double
   {
      if (left == 0)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         _jsscst.d = right;
         _jsscst.type = 7;
      }
      return _jsscst;
   }
   /**
    * Zero left gives 0; otherwise the right int widened to long, code 4.
    */
   public static HalcType jsAnd(int left, int right, HalcType _jsscst) throws HalcExcep // integer&integer
   {
      if (left == 0)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   public static HalcType jsAnd(int left, long right, HalcType _jsscst) throws HalcExcep // integer&long
   {
      if (left == 0)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   /**
    * A nonzero int left stores the right String as it stands with code 9; a zero left gives long
    * 0.
    */
   public static HalcType jsAnd(int left, String right, HalcType _jsscst) throws HalcExcep // integer&String
   {
      if (left == 0)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         _jsscst.obj = right;
         _jsscst.type = 9;
      }
      return _jsscst;
   }
   /**
    * Same dispatch as byte&unknown, with the left value tested against int 0. Codes 1 to 4
    * re-enter int&long, and codes 5 to 7 re-enter int&double.
    */
   public static HalcType jsAnd(int left, HalcType value, HalcType _jsscst) throws HalcExcep // integer&unknown
   {
      if (left != 0 && (value.type >= 32 && value.type < 64))
      {
         _jsscst.l = value.l;
         _jsscst.d = value.d;
         _jsscst.obj = value.obj;
         _jsscst.type = value.type;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            if (left == 0)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else
               _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(left, value.l, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(left, value.d, _jsscst);
         case 8:
            if (value.type == 8)
            {
               // Only a negative left picks the shifted date value; zero and positive left give 0,
               // and the result is always code 4.
               if (left < 0)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(left, value.obj.toString(), _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            if (left == 0)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else
               _jsscst.type = 11;
            break;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(left, ((HalcWrap) value.obj).getDeftProp(), _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * Nonzero left gives the boolean as 1/0 with code 1; zero left gives long 0 with code 4.
    */
   public static HalcType jsAnd(int left, boolean right, HalcType _jsscst) throws HalcExcep // integer&boolean
   {
      if (left == 0)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         if (right)
            _jsscst.l = 1L;
         else
            _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      return _jsscst;
   }
   /**
    * Zero left gives 0; otherwise the right byte widened to long, code 4.
    */
   public static HalcType jsAnd(long left, byte right, HalcType _jsscst) throws HalcExcep // long&byte
   {
      if (left == 0L)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   /**
    * As with int&double, a truthy left passes the double through without narrowing, code 7.
    */
   public static HalcType jsAnd(long left, double right, HalcType _jsscst) throws HalcExcep // long&double
   {
      if (left == 0L)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         _jsscst.d = right;
         _jsscst.type = 7;
      }
      return _jsscst;
   }
   public static HalcType jsAnd(long left, int right, HalcType _jsscst) throws HalcExcep // long&integer
   {
      if (left == 0L)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   /**
    * Zero left gives 0, otherwise the right long unchanged, e.g. (9, -4) gives `l = -4`, code 4.
    */
   public static HalcType jsAnd(long left, long right, HalcType _jsscst) throws HalcExcep // long&long
   {
      if (left == 0L)
          _jsscst.l = 0L;
      else
          _jsscst.l = right;
      _jsscst.type = 4;
      return _jsscst;
   }
   public static HalcType jsAnd(long left, String right, HalcType _jsscst) throws HalcExcep // long&String
   {
      if (left == 0L)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         _jsscst.obj = right;
         _jsscst.type = 9;
      }
      return _jsscst;
   }
   /**
    * Same dispatch as the other numeric-left HalcType overloads, with the left compared to `0L`.
    * This switch has no case 12, so a right operand of that true type reaches the final return
    * without `_jsscst` being written.
    */
   public static HalcType jsAnd(long left, HalcType value, HalcType _jsscst) throws HalcExcep // long&unknown
   {
      if (left != 0L && (value.type >= 32 && value.type < 64))
      {
         _jsscst.l = value.l;
         _jsscst.d = value.d;
         _jsscst.obj = value.obj;
         _jsscst.type = value.type;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            if (left == 0L)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else
               _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(left, value.l, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(left, value.d, _jsscst);
         case 8:
            if (value.type == 8)
            {
               if (left < 0L)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(left, value.obj.toString(), _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            if (left == 0L)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
            }
            else
               _jsscst.type = 11;
            break;
         // Here the exception for raw types above 64 is built with code 22, not the 23 used by the
         // sibling overloads.
         case 13:
            if (value.type > 64)
               throw new HalcExcep(22, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(left, ((HalcWrap) value.obj).getDeftProp(), _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   public static HalcType jsAnd(long left, boolean right, HalcType _jsscst) throws HalcExcep // long&boolean
   {
      if (left == 0L)
      {
         _jsscst.l = 0L;
         _jsscst.type = 4;
      }
      else
      {
         if (right)
            _jsscst.l = 1L;
         else
            _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      return _jsscst;
   }
   /**
    * Only the empty string is falsy; `"".equals(left)` is false for a null left, so null takes the
    * truthy branch. An empty left is stored back as the result with code 9.
    */
   public static HalcType jsAnd(String left, byte right, HalcType _jsscst) throws HalcExcep // String&byte
   {
      if ("".equals(left))
      {
         _jsscst.obj = left;
         _jsscst.type = 9;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   public static HalcType jsAnd(String left, double right, HalcType _jsscst) throws HalcExcep // String&double
   {
      if ("".equals(left))
      {
         _jsscst.obj = left;
         _jsscst.type = 9;
      }
      else
      {
         _jsscst.d = right;
         _jsscst.type = 7;
      }
      return _jsscst;
   }
   public static HalcType jsAnd(String left, int right, HalcType _jsscst) throws HalcExcep // String&integer
   {
      if ("".equals(left))
      {
         _jsscst.obj = left;
         _jsscst.type = 9;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   /**
    * The empty-left branch fills `_jsscst` through the `JNewStr` constructor instead of assigning
    * `obj` directly; the constructed object itself is discarded.
    */
   public static HalcType jsAnd(String left, long right, HalcType _jsscst) throws HalcExcep // String&long
   {
      if ("".equals(left))
      {
         new JNewStr(_jsscst, left);
         _jsscst.type = 9;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   /**
    * Both branches build the result through `JNewStr`: an empty left gives an empty string, and
    * any other left gives the right string, code 9 in both cases.
    */
   public static HalcType jsAnd(String left, String right, HalcType _jsscst) throws HalcExcep // String&String
   {
      if ("".equals(left))
      {
         new JNewStr(_jsscst, "");
         _jsscst.type = 9;
      }
      else
      {
         new JNewStr(_jsscst, right);
         _jsscst.type = 9;
      }
      return _jsscst;
   }
   /**
    * Handles a String left against a HalcType. An empty left settles most cases before the switch.
    */
   public static HalcType jsAnd(String left, HalcType value, HalcType _jsscst) throws HalcExcep // String&unknown
   {
      if (!"".equals(left) && (value.type >= 32 && value.type < 64))
      {
         _jsscst.l = value.l;
         _jsscst.d = value.d;
         _jsscst.obj = value.obj;
         _jsscst.type = value.type;
         return _jsscst;
      }
      byte value_tt = PublicOpt.getTrueType(value);
      // An empty left returns the empty string at once, unless the raw type is exactly 11. That
      // single raw type is the only way an empty left reaches the switch.
      if ("".equals(left) && value.type != 11)
      {
         _jsscst.obj = left;
         _jsscst.type = 9;
         return _jsscst;
      }
      switch (value_tt)
      {
         case 0:
            if ("".equals(left))
            {
               new JNewStr(_jsscst, left);
               _jsscst.type = 9;
            }
            else
               _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(left, value.l, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(left, value.d, _jsscst);
         case 8:
            if (value.type == 8)
            {
               // A string left counts as negative only when `JsDataOpt.isNumberString` accepts it
               // and its parsed value is below zero; then the shifted date value is used,
               // otherwise 0.
               if (JsDataOpt.isNumberString(left) && JsDataOpt.getStringDoubleValue(left) < 0.0D)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(left, value.obj.toString(), _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         // For true type 11, an empty left gives an empty string with code 9; any other left gives
         // a result carrying only code 11.
         case 11:
            if ("".equals(left))
            {
               _jsscst.obj = "";
               _jsscst.type = 9;
            }
            else
               _jsscst.type = 11;
            break;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(left, ((HalcWrap) value.obj).getDeftProp(), _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * An empty left is itself the result, code 9. Otherwise the boolean is stored as 1/0 with code
    * 1.
    */
   public static HalcType jsAnd(String left, boolean right, HalcType _jsscst) throws HalcExcep // String&boolean
   {
      if ("".equals(left))
      {
         _jsscst.obj = left;
         _jsscst.type = 9;
      }
      else
      {
         if (right)
            _jsscst.l = 1L;
         else
            _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      return _jsscst;
   }
   /**
    * Handles a HalcType left against a byte. The left is classified first, and the method recurses
    * with the left's payload in the operand position.
    */
   public static HalcType jsAnd(HalcType value, byte right, HalcType _jsscst) throws HalcExcep // unknown&byte
   {
      // A raw type in 32..63 is treated as truthy, so the right byte becomes the result directly.
      if (value.type >= 32 && value.type < 64)
      {
         _jsscst.l = right;
         _jsscst.type = 4;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         // A left of true type 0 is falsy, so the result carries only code 0 and the right byte is
         // ignored.
         case 0:
            _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(value.l, right, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(value.d, right, _jsscst);
         case 8:
            if (value.type == 8)
            {
               // With the date on the left, the sign of the right byte decides: negative gives the
               // date minus 28,800,000 ms (8 × 60 × 60 × 1000), and anything else gives 0.
               if (right < (byte)0)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(value.obj.toString(), right, _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         // True type 11 on the left yields code 11 whatever the right byte is.
         case 11:
            _jsscst.type = 11;
            return _jsscst;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(((HalcWrap) value.obj).getDeftProp(), right, _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * Mirrors unknown&byte for a double right. The 32..63 shortcut stores the double with code 7,
    * and the date branch tests `right < 0.0`.
    */
   public static HalcType jsAnd(HalcType value, double right, HalcType _jsscst) throws HalcExcep // unknown&double
   {
      if (value.type >= 32 && value.type < 64)
      {
         _jsscst.d = right;
         _jsscst.type = 7;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(value.l, right, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(value.d, right, _jsscst);
         case 8:
            if (value.type == 8)
            {
               if (right < 0.0)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(value.obj.toString(), right, _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            _jsscst.type = 11;
            return _jsscst;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(((HalcWrap) value.obj).getDeftProp(), right, _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * Mirrors unknown&byte for an int right, but case 12 raises error code 24 rather than 22.
    */
   public static HalcType jsAnd(HalcType value, int right, HalcType _jsscst) throws HalcExcep // unknown&integer
   {
      if (value.type >= 32 && value.type < 64)
      {
         _jsscst.l = right;
         _jsscst.type = 4;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(value.l, right, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(value.d, right, _jsscst);
         case 8:
            if (value.type == 8)
            {
               if (right < 0)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(value.obj.toString(), right, _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            _jsscst.type = 11;
            return _jsscst;
         case 12:
            throw new HalcExcep(24, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(((HalcWrap) value.obj).getDeftProp(), right, _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * Mirrors unknown&byte for a long right; integral left payloads re-enter long&long.
    */
   public static HalcType jsAnd(HalcType value, long right, HalcType _jsscst) throws HalcExcep // unknown&long
   {
      if (value.type >= 32 && value.type < 64)
      {
         _jsscst.l = right;
         _jsscst.type = 4;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(value.l, right, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(value.d, right, _jsscst);
         case 8:
            if (value.type == 8)
            {
               if (right < 0L)
                  _jsscst.l = value.l - 1000L * 60 * 60 * 8;
               else
                  _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(value.obj.toString(), right, _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            _jsscst.type = 11;
            return _jsscst;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(((HalcWrap) value.obj).getDeftProp(), right, _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * Mirrors unknown&byte for a String right; a 32..63 left returns the right string with code 9.
    */
   public static HalcType jsAnd(HalcType value, String right, HalcType _jsscst) throws HalcExcep // unknown&String
   {
      if (value.type >= 32 && value.type < 64)
      {
         _jsscst.obj = right;
         _jsscst.type = 9;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(value.l, right, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(value.d, right, _jsscst);
         case 8:
            if (value.type == 8)
            {
               // A date left is handled by swapping the operands into the String&HalcType
               // overload. There the date branch tests whether the string parses as a negative
               // number.
               return jsAnd(right, value, _jsscst);
            }
         case 9:
            return jsAnd(value.obj.toString(), right, _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            _jsscst.type = 11;
            return _jsscst;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(((HalcWrap) value.obj).getDeftProp(), right, _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * Handles two run-time-typed operands. It branches on the left's true type and in many cases on
    * the right's raw or true type, and it can throw from either side.
    */
   public static HalcType jsAnd(HalcType value, HalcType right, HalcType _jsscst) throws HalcExcep // unknown&unknown
   {
      // A left with raw type in 32..63 is truthy, so all four fields of `right` are copied as the
      // result.
      if (value.type >= 32 && value.type < 64)
      {
         _jsscst.l = right.l;
         _jsscst.d = right.d;
         _jsscst.obj = right.obj;
         _jsscst.type = right.type;
         return _jsscst;
      }
      switch (PublicOpt.getTrueType(value))
      {
         case 0:
            // With a left of true type 0, some right raw types still raise errors. Raw types 74
            // and 72 give long 0, and any other gives code 0.
            if (right.type == 12)
               throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            if (right.type == 77)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            if (right.type != 74 && right.type != 72)
            {
               _jsscst.type = 0;
               return _jsscst;
            }
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(value.l, right, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(value.d, right, _jsscst);
         case 8:
         {
            // A left that is a genuine date (raw type 8) is resolved against the right's true type
            // in the inner switch. Codes 0, 10 and 11 give 0, and numeric codes recurse into
            // unknown&long or unknown&double.
            if (value.type == 8)
            {
               switch (PublicOpt.getTrueType(right))
               {
                  case 0:
                  case 10:
                  case 11:
                     _jsscst.l = 0L;
                     _jsscst.type = 4;
                     return _jsscst;
                  // True code 1 is not listed in this inner switch, so such a right falls to
                  // `default` and is handled by the tests after the inner switch.
                  case 2:
                  case 3:
                  case 4:
                     return jsAnd(value, right.l, _jsscst);
                  case 5:
                  case 6:
                  case 7:
                     return jsAnd(value, right.d, _jsscst);
                  case 8:
                     if (right.type == 8)
                     {
                        // Both dates are shifted back by 28,800,000 ms and combined as longs. The
                        // long result is widened to double, kept as `l` with code 4 when it is
                        // integral and within the int range, and otherwise kept as `d` with code
                        // 7.
                        double d = value.l - 1000L * 60 * 60 * 8 & right.l - 1000L * 60 * 60 * 8;
                        if (d == (long) d && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE)
                        {
                           _jsscst.l = (long) d;
                           _jsscst.type = 4;
                        }
                        else
                        {
                           _jsscst.d = d;
                           _jsscst.type = 7;
                        }
                        return _jsscst;
                     }
                     // A right whose true type is 8 but whose raw type is not is converted with
                     // `toString` and handled as a String right operand.
                     return jsAnd(value, right.obj.toString(), _jsscst);
                  case 9:
                     return jsAnd(value, right.obj.toString(), _jsscst);
                  case 12:
                     throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'",
                           "runtime.resource.JSRuntmErrRes");
                  case 13:
                     // Below raw type 65, code 13 falls into the default-property call. That call
                     // has no try block, so a failing cast or `getDeftProp` propagates to the
                     // caller.
                     if (right.type > 64)
                        throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'",
                              "runtime.resource.JSRuntmErrRes");
                  case 14:
                  case 16:
                  case 32:
                     return jsAnd(value, ((HalcWrap) right.obj).getDeftProp(), _jsscst);
                  case 17:
                     throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'",
                           "runtime.resource.JSRuntmErrRes");
                  default:
                     break;
               }
            }
            // Reached when the inner switch breaks or the left's raw type is not 8. A right with
            // raw type up to 64 that is not a date breaks out to the final `toString` recursion.
            if (right.type <= 64 && right.type != 8)
               break;
            byte right_tt = PublicOpt.getTrueType(right);
            if (right_tt == 12)
               throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'",
                     "runtime.resource.JSRuntmErrRes");
            if (right.type == 8)
            {
               // This path is reached when the left's raw type is not 8 but the right's is; it
               // shifts only the right date before combining it with the left's `l`. The result
               // goes through the same int-range choice between code 4 and code 7.
               double d = value.l & right.l - 1000L * 60 * 60 * 8;
               if (d == (long) d && d <= Integer.MAX_VALUE && d >= Integer.MIN_VALUE)
               {
                  _jsscst.l = (long) d;
                  _jsscst.type = 4;
               }
               else
               {
                  _jsscst.d = d;
                  _jsscst.type = 7;
               }
               return _jsscst;
            }
            if (right_tt == 10)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
            if (right_tt == 13)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'",
                     "runtime.resource.JSRuntmErrRes");
            break;
         }
         // A string left breaks out to the final line, which recurses with `value.obj.toString()`
         // as a String left.
         case 9:
            break;
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            // Same rules as the true-type-0 case above, except that the non-error, non-zero
            // outcome carries code 11.
            if (right.type == 12)
               throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            if (right.type == 77)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            if (right.type != 74 && right.type != 72)
            {
               _jsscst.type = 11;
               return _jsscst;
            }
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            // Code 13 throws only when the right's raw type is exactly 13. Otherwise it falls into
            // the default-property recursion, and if that throws, control continues into case 16.
            if (right.type == 13)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 32:
            try
            {
               return jsAnd(((HalcWrap) value.obj).getDeftProp(), right, _jsscst);
            }
            catch (Exception _ex)
            {
            }
         case 16:
            // When both sides have true type 16, the right operand's fields are copied with code
            // 16. Otherwise the left is converted by `JsDataOpt.toString` and retried as a String
            // left, and any exception returns `_jsscst` as it stands.
            if (PublicOpt.getTrueType(right) == 16)
            {
               _jsscst.l = right.l;
               _jsscst.d = right.d;
               _jsscst.obj = right.obj;
               _jsscst.type = 16;
               return _jsscst;
            }
            try
            {
               return jsAnd(JsDataOpt.toString(value), right, _jsscst);
            }
            catch (Exception _ex)
            {
               return _jsscst;
            }
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
         // Any true type not listed leaves `_jsscst` unchanged.
         default:
            return _jsscst;
      }
      // Only the breaks from cases 8 and 9 reach this line. It retries the operation with the
      // left's `toString()` value as a String operand.
      return jsAnd(value.obj.toString(), right, _jsscst);
   }
   /**
    * Handles a HalcType left against a boolean. Some of its paths return a clone of the left
    * instead of `_jsscst`.
    */
   public static HalcType jsAnd(HalcType value, boolean right, HalcType _jsscst) throws HalcExcep // unknown&boolean
   {
      byte value_tt = PublicOpt.getTrueType(value);
      // A raw type in 32..63 whose true type is not 11 is truthy, so the right boolean is returned
      // as 1/0 with code 1.
      if ((value.type >= 32 && value_tt != 11 && value.type < 64))
      {
         if (right)
            _jsscst.l = (long) 1;
         else
            _jsscst.l = 0L;
         _jsscst.type = 1;
         return _jsscst;
      }
      // For the same raw range with true type 11, the method returns `value.Clone()`, a different
      // object from `_jsscst`, so callers must use the return value.
      if ((value.type >= 32 && value_tt == 11 && value.type < 64))
      {
         return value.Clone();
      }
      switch (value_tt)
      {
         case 0:
            _jsscst.type = 0;
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(value.l, right, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(value.d, right, _jsscst);
         case 8:
            if (value.type == 8)
            {
               // A genuine date on the left is returned as a clone rather than written into
               // `_jsscst`.
               return value.Clone();
            }
         case 9:
            return jsAnd(value.obj.toString(), right, _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            _jsscst.type = 11;
            return _jsscst;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(((HalcWrap) value.obj).getDeftProp(), right, _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * A false left gives 0 with code 1 (boolean false); a true left gives the right byte widened to
    * long with code 4.
    */
   public static HalcType jsAnd(boolean left, byte right, HalcType _jsscst) throws HalcExcep // boolean&byte
   {
      if (!left)
      {
         _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }

   /**
    * A false left gives boolean false. A true left narrows the double as byte&double does: 4.0
    * gives `l = 4`, code 4, and 4.5 gives `d = 4.5`, code 7.
    */
   public static HalcType jsAnd(boolean left, double right, HalcType _jsscst) throws HalcExcep // boolean&double
   {
      if (!left)
      {
         _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      else
         if (right == (long)right && right >= Integer.MIN_VALUE && right <= Integer.MAX_VALUE)
         {
            _jsscst.l = (long) right;
            _jsscst.type = 4;
         }
         else
         {
            _jsscst.d = right;
            _jsscst.type = 7;
         }
      return _jsscst;
   }
   public static HalcType jsAnd(boolean left, int right, HalcType _jsscst) throws HalcExcep // boolean&integer
   {
      if (!left)
      {
         _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   public static HalcType jsAnd(boolean left, long right, HalcType _jsscst) throws HalcExcep // boolean&long
   {
      if (!left)
      {
         _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      else
      {
         _jsscst.l = right;
         _jsscst.type = 4;
      }
      return _jsscst;
   }
   /**
    * A true left returns the right string as it stands with code 9, including an empty one; a
    * false left gives boolean false.
    */
   public static HalcType jsAnd(boolean left, String right, HalcType _jsscst) throws HalcExcep // boolean&String
   {
      if (!left)
      {
         _jsscst.l = 0L;
         _jsscst.type = 1;
      }
      else
      {
         _jsscst.obj = right;
         _jsscst.type = 9;
      }
      return _jsscst;
   }
   /**
    * Handles a boolean left against a HalcType. A false left in the cases of true type 0 and 11
    * yields boolean false, not long 0.
    */
   public static HalcType jsAnd(boolean left, HalcType value, HalcType _jsscst) throws HalcExcep // boolean&unknown
   {
      byte value_tt = PublicOpt.getTrueType(value);
      if (left && (value.type >= 32 && value.type < 64))
      {
         _jsscst.l = value.l;
         _jsscst.d = value.d;
         _jsscst.obj = value.obj;
         _jsscst.type = value.type;
         return _jsscst;
      }
      switch (value_tt)
      {
         case 0:
            if (left)
               _jsscst.type = 0;
            else
            {
               _jsscst.l = 0L;
               _jsscst.type = 1;
            }
            break;
         case 1:
         case 2:
         case 3:
         case 4: // 8B integral
            return jsAnd(left, value.l, _jsscst);
         case 5:
         case 6:
         case 7: // 8B float
            return jsAnd(left, value.d, _jsscst);
         case 8:
            // A genuine date on the right gives long 0 with code 4 whatever the left boolean is.
            if (value.type == 8)
            {
               _jsscst.l = 0L;
               _jsscst.type = 4;
               return _jsscst;
            }
         case 9:
            return jsAnd(left, value.obj.toString(), _jsscst);
         case 10:
            _jsscst.l = 0L;
            _jsscst.type = 4;
            return _jsscst;
         case 11:
            if (!left)
            {
               _jsscst.l = 0L;
               _jsscst.type = 1;
            }
            else
               _jsscst.type = 11;
            break;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (value.type > 64)
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
         case 14:
         case 16:
         case 32:
            try
            {
               return jsAnd(left, ((HalcWrap) value.obj).getDeftProp(), _jsscst);
            }
            catch (Exception _ex)
            {
            }
            break;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      return _jsscst;
   }
   /**
    * Both operands are booleans, so the result is always code 1, with `l = 1` only when both are
    * true.
    */
   public static HalcType jsAnd(boolean left, boolean right, HalcType _jsscst) throws HalcExcep // boolean&boolean
   {
      if (left && right)
         _jsscst.l = 1L;
      else
         _jsscst.l = 0L;
      _jsscst.type = 1;
      return _jsscst;
   }
}
