/*
 * Each public overload tests only the left operand: a boolean by itself, a String with truth, and
 * any other kind with JsDataOpt.toBoolean. It then passes either the left or the right operand to
 * the put overload matching that operand's Java type, and the holder put returns is the result.
 * Java evaluates the right operand before the call whatever the test decides, so nothing here
 * skips it. Nothing is kept between calls; the only shared object is the _jsscst the caller
 * supplies.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

/**
 * Overloads of the JScript "||" operator for each pair of operand kinds, with the overload set of
 * JsAnd. The result is the left operand when it converts to true, otherwise the right operand, so
 * "" || "b" gives "b" and 3 || 4 gives 3. The chosen value is written into the caller's _jsscst,
 * which is returned: numbers as type 4 when integral within the int range, else type 7; strings as
 * type 9; booleans as type 1 (0 or 1); a HalcType operand is copied field by field.
 */
public class JsOr
{
   /**
    * A byte always lies inside the int range, so it is stored directly as type 4 without the range
    * test that long and double need. It widens with its sign, so (byte)-3 gives l = -3; d and obj
    * keep whatever they held before.
    */
   private static HalcType put(byte value, HalcType _jsscst)
   {
      _jsscst.l = value;
      _jsscst.type = 4;
      return _jsscst;
   }

   /**
    * An int also always fits type 4, so no range test is made; only l and type change.
    */
   private static HalcType put(int value, HalcType _jsscst)
   {
      _jsscst.l = value;
      _jsscst.type = 4;
      return _jsscst;
   }

   /**
    * A long may lie outside the int range, so it goes to JsDataOpt.testType, and whatever holder
    * that returns is the result.
    */
   private static HalcType put(long value, HalcType _jsscst)
   {
      return JsDataOpt.testType(value, _jsscst);
   }

   /**
    * A double is handed to JsDataOpt.testType in the same way, which decides the stored form.
    */
   private static HalcType put(double value, HalcType _jsscst)
   {
      return JsDataOpt.testType(value, _jsscst);
   }

   /**
    * The reference is stored as is, so a null String gives type 9 with obj null; l and d are left
    * untouched.
    */
   private static HalcType put(String value, HalcType _jsscst)
   {
      _jsscst.obj = value;
      _jsscst.type = 9;
      return _jsscst;
   }

   /**
    * true is stored as 1 and false as 0, so jsOr(true, 5, out) yields type 1 with l = 1, not the
    * number 5.
    */
   private static HalcType put(boolean value, HalcType _jsscst)
   {
      _jsscst.l = value ? 1 : 0;
      _jsscst.type = 1;
      return _jsscst;
   }

   /**
    * Copies the four fields of value one by one, so obj in the result refers to the same object as
    * value.obj. A null value with a non-null _jsscst fails at value.l with a NullPointerException.
    */
   private static HalcType put(HalcType value, HalcType _jsscst)
   {
      // When value and _jsscst are one object, as in jsOr(x, y, x) with x true, there is nothing
      // to copy and the holder is returned unchanged.
      if (value != _jsscst)
      {
         _jsscst.l = value.l;
         _jsscst.d = value.d;
         _jsscst.obj = value.obj;
         _jsscst.type = value.type;
      }
      return _jsscst;
   }

   /**
    * Only null and "" are false; every other string, including "0", "false" and " ", counts as
    * true, so jsOr("0", 1, out) yields the string "0".
    */
   private static boolean truth(String value)
   {
      return value != null && value.length() > 0;
   }

   /**
    * The left operand is tested once and is the value stored when true. The right operand was
    * already evaluated by Java when the call was made, whichever branch runs.
    */
   public static HalcType jsOr(byte left, byte right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(byte left, double right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(byte left, int right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(byte left, long right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(byte left, String right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * If left converts to false, the right holder is copied field by field into _jsscst; passing
    * right itself as _jsscst makes that copy a no-op.
    */
   public static HalcType jsOr(byte left, HalcType right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(byte left, boolean right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * A double left is tested with JsDataOpt.toBoolean and, when true, is stored through
    * put(double) and testType like any other double.
    */
   public static HalcType jsOr(double left, byte right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(double left, double right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(double left, int right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(double left, long right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(double left, String right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(double left, HalcType right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(double left, boolean right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(int left, byte right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(int left, double right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(int left, int right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(int left, long right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(int left, String right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(int left, HalcType right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(int left, boolean right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * A long left, when chosen, is stored through testType, since it may not fit the int form.
    */
   public static HalcType jsOr(long left, byte right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(long left, double right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(long left, int right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(long left, long right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(long left, String right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(long left, HalcType right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(long left, boolean right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * String left operands are tested with truth, not JsDataOpt.toBoolean: jsOr("", 2.5, out)
    * stores 2.5 through testType, while jsOr("a", 7, out) stores type 9 "a".
    */
   public static HalcType jsOr(String left, byte right, HalcType _jsscst) throws HalcExcep
   {
      if (truth(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(String left, double right, HalcType _jsscst) throws HalcExcep
   {
      if (truth(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(String left, int right, HalcType _jsscst) throws HalcExcep
   {
      if (truth(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(String left, long right, HalcType _jsscst) throws HalcExcep
   {
      if (truth(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * With two Strings the result is always type 9: jsOr(null, "b", out) gives "b", and jsOr("",
    * null, out) gives type 9 with obj null.
    */
   public static HalcType jsOr(String left, String right, HalcType _jsscst) throws HalcExcep
   {
      if (truth(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(String left, HalcType right, HalcType _jsscst) throws HalcExcep
   {
      if (truth(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(String left, boolean right, HalcType _jsscst) throws HalcExcep
   {
      if (truth(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * A HalcType left is judged by JsDataOpt.toBoolean on the whole holder and, when true, is
    * copied into _jsscst with its own type tag.
    */
   public static HalcType jsOr(HalcType left, byte right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(HalcType left, double right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(HalcType left, int right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(HalcType left, long right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(HalcType left, String right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * _jsscst may be either operand. If it is left and left is true, or it is right and left is
    * false, the copy is skipped; otherwise the chosen holder overwrites _jsscst after the test has
    * read left.
    */
   public static HalcType jsOr(HalcType left, HalcType right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(HalcType left, boolean right, HalcType _jsscst) throws HalcExcep
   {
      if (JsDataOpt.toBoolean(left))
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * A boolean left needs no conversion; false hands the right operand to its put overload, so
    * jsOr(false, "x", out) gives the string "x".
    */
   public static HalcType jsOr(boolean left, byte right, HalcType _jsscst) throws HalcExcep
   {
      if (left)
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(boolean left, double right, HalcType _jsscst) throws HalcExcep
   {
      if (left)
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(boolean left, int right, HalcType _jsscst) throws HalcExcep
   {
      if (left)
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(boolean left, long right, HalcType _jsscst) throws HalcExcep
   {
      if (left)
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(boolean left, String right, HalcType _jsscst) throws HalcExcep
   {
      if (left)
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   public static HalcType jsOr(boolean left, HalcType right, HalcType _jsscst) throws HalcExcep
   {
      if (left)
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

   /**
    * The result is type 1 with l = 1 if either boolean is true, otherwise l = 0.
    */
   public static HalcType jsOr(boolean left, boolean right, HalcType _jsscst) throws HalcExcep
   {
      if (left)
         return put(left, _jsscst);
      return put(right, _jsscst);
   }

}
