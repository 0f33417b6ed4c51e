/*
 * Every public overload converts its two operands with the toInt32 overload that matches each
 * argument's Java type. It then hands the pair of ints to xor, which writes the exclusive or into
 * the caller's result object and returns that same object. The left operand is always converted
 * before the right, so it determines which error surfaces when both are invalid. The HalcType
 * conversion dispatches on the runtime's true type. For wrapped objects it reads their default
 * value and converts that value by the same rules, recursing until it reaches a plain value.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Overloads of the JScript "^" operator for each pair of operand kinds, with the overload set of
 * JsBitOr. Both operands are turned into 32-bit integers by the rules JsBitOr uses (a string that
 * is not a number, NaN, the infinities, undefined and null count as 0, a boolean as 0 or 1, an
 * object by its default value) and the result is always an integer of type 4 written into the
 * caller's result.
 */
public class JsBitXor {

   /**
    * ToInt32: the low 32 bits of the integral part; NaN and the infinities give 0.
    */
   static int toInt32(double value) {
      if (Double.isNaN(value) || Double.isInfinite(value)) {
         return 0;
      }
      // Truncation is toward zero, so -1.7 becomes -1 and 2.9 becomes 2.
      double t = (value < 0) ? Math.ceil(value) : Math.floor(value);
      // % keeps the sign of t, so m lies strictly between -2^32 and 2^32 and fits in a long. The
      // int cast then keeps its low 32 bits: 4294967301.0 gives 5, and 3000000000.0 gives
      // -1294967296.
      double m = t % 4294967296.0;
      return (int)(long)m;
   }

   static int toInt32(String value) {
      // A null string counts as 0 without attempting a parse.
      if (value == null || !JsDataOpt.isNumberString(value)) {
         return 0;
      }
      try {
         return toInt32(JsDataOpt.getStringDoubleValue(value));
      } catch (Exception e) {
         // isNumberString lets through a few forms (such as "1e") that do not parse; they count
         // as 0 like any other non-numeric string.
         return 0;
      }
   }

   static int toInt32(boolean value) {
      return value ? 1 : 0;
   }

   /**
    * The operand conversion of JsBitOr's HalcType overloads: errors 22 (type 12), 9 (type 17) and
    * 23 (an array that is not a JScript object) are raised as there, and a wrapper whose default
    * value cannot be read raises 25.
    */
   static int toInt32(HalcType value) throws HalcExcep {
      switch (PublicOpt.getTrueType(value)) {
         case 1:
            // Any nonzero l gives 1, so the -1 that regexp.getProp stores for true converts to 1.
            return value.l != 0L ? 1 : 0;
         case 2:
         case 3:
         case 4:
            // The int cast keeps only the low 32 bits of l.
            return (int)value.l;
         case 5:
         case 6:
         case 7:
            return toInt32(value.d);
         case 8:
            if (value.type == 8) {
               // A VBScript date is shifted by the same 8 hours (28800000 ms) as in JsBitOr.
               return (int)(value.l - 28800000L);
            }
            // Values whose true type is 8 but whose stored type differs use l without the shift.
            return (int)value.l;
         case 9:
            // A null obj is converted as an empty string rather than raising an error.
            return toInt32(value.obj == null ? "" : value.obj.toString());
         case 0:
         case 10:
         case 11:
            return 0;
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
         case 13:
            // A type-13 value gets past this check only when its stored type lies in 32..64. It
            // then falls through to the default-value lookup below, like cases 14, 16 and 32.
            if (value.type < 32 || value.type > 64) {
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
            break;
         case 14:
         case 16:
         case 32:
            break;
         default:
            return 0;
      }
      HalcType deft;
      try {
         // The cast and the call both sit inside the try. A null obj, an obj that is not a
         // HalcWrap, or a getDeftProp that throws therefore all become error 25; for example,
         // regexp.getDeftProp always raises 438, so a regexp operand yields 25.
         deft = ((HalcWrap)value.obj).getDeftProp();
      } catch (Exception e) {
         throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      // An object whose default value is itself, or wraps the same object, counts as 0 instead of
      // recursing without end.
      if (deft == null || deft == value || (deft.type >= 32 && deft.obj == value.obj)) {
         return 0;
      }
      // The default value is converted by the same rules; for example, a wrapper whose default is
      // the string "7" gives 7.
      return toInt32(deft);
   }

   static int toInt32(byte value) {
      // A byte is sign-extended, so (byte)-1 gives -1.
      return value;
   }

   static int toInt32(int value) {
      return value;
   }

   static int toInt32(long value) {
      // Only the low 32 bits are kept, so 4294967297L gives 1.
      return (int)value;
   }

   private static HalcType xor(int left, int right, HalcType result) {
      // The int result is widened to long with its sign kept: 5 ^ 3 stores 6, and -1 ^ 0 stores
      // -1L. The caller's result object is overwritten and returned; no new HalcType is made.
      result.l = left ^ right;
      result.type = 4;
      return result;
   }

   /**
    * Java evaluates toInt32(left) before toInt32(right). So when both operands would raise an
    * error, the left operand's error is thrown and the right operand is never converted.
    */
   public static HalcType jsBitXor(byte left, byte right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(byte left, double right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(byte left, int right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(byte left, long right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   /**
    * A string that is not numeric, such as "12abc", counts as 0, so 5 ^ "12abc" gives 5.
    */
   public static HalcType jsBitXor(byte left, String right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(byte left, HalcType right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(byte left, boolean right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(double left, byte right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(double left, double right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(double left, int right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(double left, long right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(double left, String right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(double left, HalcType right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   /**
    * The double is truncated and the boolean counts as 1, so 1.9 ^ true gives 1 ^ 1 = 0.
    */
   public static HalcType jsBitXor(double left, boolean right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(int left, byte right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(int left, double right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(int left, int right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(int left, long right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(int left, String right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(int left, HalcType right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(int left, boolean right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(long left, byte right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   /**
    * A long left operand is cut to its low 32 bits before the xor, so 4294967296L ^ 2.0 gives 0 ^
    * 2 = 2.
    */
   public static HalcType jsBitXor(long left, double right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(long left, int right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(long left, long right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(long left, String right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(long left, HalcType right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(long left, boolean right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(String left, byte right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(String left, double right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(String left, int right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(String left, long right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(String left, String right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(String left, HalcType right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(String left, boolean right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(HalcType left, byte right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(HalcType left, double right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(HalcType left, int right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(HalcType left, long right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(HalcType left, String right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   /**
    * This is the only overload where both operands may call getDeftProp. The left operand's
    * default is read first, and an error there stops the right operand from being read.
    */
   public static HalcType jsBitXor(HalcType left, HalcType right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(HalcType left, boolean right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(boolean left, byte right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(boolean left, double right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(boolean left, int right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(boolean left, long right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(boolean left, String right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   public static HalcType jsBitXor(boolean left, HalcType right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

   /**
    * Booleans become 0 or 1, so true ^ true gives 0 and true ^ false gives 1.
    */
   public static HalcType jsBitXor(boolean left, boolean right, HalcType result) throws HalcExcep {
      return xor(toInt32(left), toInt32(right), result);
   }

}
