/*
 * Computes a bitwise OR of two script values for every pairing of byte, double, int, long, String,
 * HalcType and boolean operands, writing the outcome into the caller's result object and returning
 * that same object. Each operand becomes a 32-bit int before the OR: doubles are truncated toward
 * zero to long and then cut to their low 32 bits, longs keep their low 32 bits, booleans become 1
 * or 0, and strings are parsed by JsDataOpt, with a non-numeric string adding no bits. Many
 * overloads only swap their operands and delegate, since OR is commutative. The overloads taking a
 * HalcType switch on PublicOpt.getTrueType, unpack its l, d or obj field into the matching
 * primitive or String overload, and recurse on HalcWrap.getDeftProp() for wrapped objects. Integer
 * results go into l under tag 4, some double paths may store tag 7 in d, and some tags leave
 * result untouched or raise HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds only static overloads and no fields, but several HalcType paths write back into an
 * operand, rewriting a nonzero l to 1 for true type 1, so callers should not expect their HalcType
 * arguments to stay unchanged.
 */
public class JsBitOr {

   /**
    * Both bytes are sign-extended to int before the OR, so 5 | 3 gives 7 and (byte)-1 | 0 gives
    * -1; the int result is widened into l.
    */
   public static HalcType jsBitOr(byte leftByte, byte rightByte, HalcType result) throws HalcExcep {
      result.l = leftByte | rightByte;
      result.type = 4;
      return result;
   }

   /**
    * The double is truncated to long and then cut to its low 32 bits, so 3.7 becomes 3 and
    * 4294967301.0 becomes 5; with value 4 the first gives 4 | 3 = 7. A NaN becomes 0 through the
    * long cast and leaves value unchanged.
    */
   public static HalcType jsBitOr(byte value, double rightDouble, HalcType result) throws HalcExcep {
      // Infinities are set apart because positive infinity casts to Long.MAX_VALUE, whose low 32
      // bits are all ones, so the int cut would make it -1 and set every bit; here the byte is
      // returned alone instead.
      if (!(rightDouble == Double.POSITIVE_INFINITY || rightDouble == Double.NEGATIVE_INFINITY)) {
         double temp = (double)(value | (int)(long)rightDouble);
         if (temp > Integer.MAX_VALUE || temp < Integer.MIN_VALUE) {
            result.d = temp;
            result.type = 7;
         } else {
            result.l = (long)temp;
            result.type = 4;
         }
      } else {
         result.l = value;
         result.type = 4;
      }
      return result;
   }

   /**
    * Sign extension applies here too: (byte)-128 | 1 gives -127.
    */
   public static HalcType jsBitOr(byte leftByte, int rightInt, HalcType result) throws HalcExcep {
      result.l = leftByte | rightInt;
      result.type = 4;
      return result;
   }

   /**
    * Only the low 32 bits of the long take part: 4294967298 (2^32 + 2) becomes 2, so 1 | that
    * gives 3.
    */
   public static HalcType jsBitOr(byte leftByte, long rightLong, HalcType result) throws HalcExcep {
      result.l = leftByte | (int)rightLong;
      result.type = 4;
      return result;
   }

   /**
    * A string that JsDataOpt does not accept as a number counts as 0 and the byte is returned
    * alone; a numeric string is parsed and goes through the byte-and-double overload with its
    * truncation and infinity rules.
    */
   public static HalcType jsBitOr(byte leftByte, String rightString, HalcType result) throws HalcExcep {
      if (!JsDataOpt.isNumberString(rightString)) {
         result.l = leftByte;
         result.type = 4;
         return result;
      } else {
         double v = JsDataOpt.getStringDoubleValue(rightString);
         return jsBitOr(leftByte, v, result);
      }
   }

   /**
    * Resolves the right HalcType to a concrete kind and re-dispatches to the byte overload for
    * that kind; the double, int, long, String and boolean versions below follow the same case
    * layout.
    */
   public static HalcType jsBitOr(byte value, HalcType rightType, HalcType result) throws HalcExcep {
      // When the type tag is 32 or higher, below the variant tags from 64, the wrapper's default
      // property is ORed in, and the result is written into the caller's result object.
      if (rightType.type >= 32 && rightType.type < 64) {
         try {
            return jsBitOr(value, ((HalcWrap)rightType.obj).getDeftProp(), result);
         } catch (Exception e) {
            // Any Exception from the cast to HalcWrap, the property read or the nested OR becomes
            // HalcExcep code 25, so a null obj or one that is not a HalcWrap surfaces as that
            // error.
            throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
         }
      } else {
         // The switch uses the true type, but cases 8 and 13 still read the raw rightType.type, so
         // the two values can differ.
         switch (PublicOpt.getTrueType(rightType)) {
            case 1:
               // True type 1 is treated as a flag: any nonzero l is rewritten in place to 1, so an
               // l of 6 ORs as 1, and this write changes the caller's HalcType.
               if (rightType.l != 0L) {
                  rightType.l = 1L;
               }

               return jsBitOr(value, rightType.l, result);
            case 2:
            case 3:
            case 4:
               return jsBitOr(value, rightType.l, result);
            case 5:
               // The d field is truncated to long and goes through the byte-and-long overload, so
               // 2.9 contributes 2.
               return jsBitOr(value, (long)rightType.d, result);
            case 6:
            case 7:
               return jsBitOr(value, rightType.d, result);
            case 8:
               // Only when the raw tag is exactly 8 is the constant 28800000 subtracted before the
               // int cast, so an l of 28800005 contributes 5; other raw tags mapping to true type
               // 8 use l as is.
               if (rightType.type == 8) {
                  return jsBitOr(value, (int)(rightType.l - 28800000L), result);
               }

               return jsBitOr(value, (int)rightType.l, result);
            case 9:
               // A null obj is passed on as the empty string instead of being dereferenced; any
               // other obj is converted with toString() and handled as a String operand.
               if (rightType.obj == null) {
                  return jsBitOr(value, "", result);
               }

               return jsBitOr(value, rightType.obj.toString(), result);
            case 0:
            case 10:
               // True types 0 and 10 add no bits, so the byte alone is the result.
               result.l = value;
               result.type = 4;
               return result;
            case 11:
               // True type 11 is ORed as the int 0, which also leaves the byte, by way of the
               // byte-and-int overload.
               return jsBitOr(value, 0, result);
            case 12:
               throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 13:
               // Raw tags 32 through 63 were already handled before the switch, so the only raw
               // tag that gets past this check to the default-property call is exactly 64.
               if (rightType.type < 32 || rightType.type > 64) {
                  throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
               }
               break;
            case 14:
            // These true types leave the switch for the default-property lookup below.
            case 16:
            case 32:
               break;
            case 15:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            default:
               // The remaining true types return result as the caller passed it, with no field
               // written, so whatever it held before is the answer.
               return result;
            case 17:
               // True type 17 is rejected with code 9, and 12 above with code 22.
               throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
         }

         // Reached only from true types 13, 14, 16 and 32: obj is cast to HalcWrap and its default
         // property is ORed with the byte by a recursive call.
         try {
            return jsBitOr(value, ((HalcWrap)rightType.obj).getDeftProp(), result);
         } catch (Exception e) {
            throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
         }
      }
   }

   /**
    * Boolean pairings are computed in the boolean-first overloads, so the operands are swapped;
    * the OR is the same either way.
    */
   public static HalcType jsBitOr(byte value, boolean rightBoolean, HalcType result) throws HalcExcep {
      return jsBitOr(rightBoolean, value, result);
   }

   /**
    * Swaps into the byte-and-double overload, which holds the infinity and truncation rules for
    * this pair.
    */
   public static HalcType jsBitOr(double leftDouble, byte rightByte, HalcType result) throws HalcExcep {
      return jsBitOr(rightByte, leftDouble, result);
   }

   /**
    * An operand that is infinite or NaN drops out and the other is returned alone, so Infinity |
    * 6.5 gives 6 and NaN | Infinity gives 0.
    */
   public static HalcType jsBitOr(double leftDouble, double rightDouble, HalcType result) throws HalcExcep {
      // NaN is detected by comparing String.valueOf with "NaN", because NaN never equals itself
      // under ==.
      if (!(leftDouble == Double.NEGATIVE_INFINITY) && !(leftDouble == Double.POSITIVE_INFINITY) && !String.valueOf(leftDouble).equals("NaN")) {
         if (!(rightDouble == Double.NEGATIVE_INFINITY) && !(rightDouble == Double.POSITIVE_INFINITY) && !String.valueOf(rightDouble).equals("NaN")) {
            // Each side is truncated to long and cut to 32 bits: 5.9 and 2.1 give 5 | 2 = 7, and
            // -1.5 and 8.0 give -1 | 8 = -1.
            double v = (double)((int)(long)leftDouble | (int)(long)rightDouble);
            if (v <= 2.147483647E9D && v >= -2.147483648E9D) {
               result.l = (long)v;
               result.type = 4;
            } else {
               result.d = v;
               result.type = 7;
            }
         } else {
            // The right side is infinite or NaN, so the left is returned alone, truncated the same
            // way: 7.8 gives 7.
            result.l = (long)((int)(long)leftDouble);
            result.type = 4;
         }
      } else if (!(rightDouble == Double.NEGATIVE_INFINITY)
         && !(rightDouble == Double.POSITIVE_INFINITY)
         && !String.valueOf(rightDouble).equals("NaN")) {
         result.l = (long)((int)(long)rightDouble);
         result.type = 4;
      } else {
         // Neither side is a finite number, so the result is 0.
         result.l = 0L;
         result.type = 4;
      }

      return result;
   }

   /**
    * Int and long partners go to their own double overloads, so the operands are swapped.
    */
   public static HalcType jsBitOr(double leftDouble, int rightInt, HalcType result) throws HalcExcep {
      return jsBitOr(rightInt, leftDouble, result);
   }

   public static HalcType jsBitOr(double leftDouble, long rightLong, HalcType result) throws HalcExcep {
      return jsBitOr(rightLong, leftDouble, result);
   }

   /**
    * With a non-numeric string the double is returned alone, truncated to int; infinities are
    * first set to 0 because their long cast would give -1 or 0 after the int cut, while NaN
    * already casts to 0.
    */
   public static HalcType jsBitOr(double leftDouble, String rightString, HalcType result) throws HalcExcep {
      if (!JsDataOpt.isNumberString(rightString)) {
         if (leftDouble == Double.POSITIVE_INFINITY || leftDouble == Double.NEGATIVE_INFINITY) {
            leftDouble = 0.0;
         }

         result.l = (long)((int)(long)leftDouble);
         result.type = 4;
         return result;
      } else {
         // A numeric string is parsed and joined through the double-and-double overload, which
         // drops infinite or NaN operands.
         double v = JsDataOpt.getStringDoubleValue(rightString);
         return jsBitOr(leftDouble, v, result);
      }
   }

   /**
    * Same dispatch as the byte version, but several cases put the right value first so that the
    * int, long and double overloads apply their rules to leftDouble.
    */
   public static HalcType jsBitOr(double leftDouble, HalcType rightType, HalcType result) throws HalcExcep {
      switch (PublicOpt.getTrueType(rightType)) {
         case 1:
            if (rightType.l != 0L) {
               rightType.l = 1L;
            }

            return jsBitOr(rightType.l, leftDouble, result);
         case 2:
         case 3:
         case 4:
            return jsBitOr(rightType.l, leftDouble, result);
         case 5:
            // The d value is truncated to long and reaches the long-and-double overload through
            // the swap.
            return jsBitOr(leftDouble, (long)rightType.d, result);
         case 6:
         case 7:
            return jsBitOr(leftDouble, rightType.d, result);
         case 8:
            if (rightType.type == 8) {
               return jsBitOr((int)(rightType.l - 28800000L), leftDouble, result);
            }

            return jsBitOr((int)rightType.l, leftDouble, result);
         case 9:
            if (rightType.obj == null) {
               return jsBitOr(leftDouble, "", result);
            }

            return jsBitOr(leftDouble, rightType.obj.toString(), result);
         case 0:
         case 10:
            // With no bits from the right, the left double is returned alone after infinities and
            // NaN are set to 0, so Infinity gives 0 and 9.99 gives 9.
            if (leftDouble == Double.POSITIVE_INFINITY
               || leftDouble == Double.NEGATIVE_INFINITY
               || String.valueOf(leftDouble).equals("NaN")) {
               leftDouble = 0.0;
            }

            result.l = (long)((int)(long)leftDouble);
            result.type = 4;
            return result;
         case 11:
            // True type 11 goes in as the int 0 and reaches the int-and-double overload through
            // the swap.
            return jsBitOr(leftDouble, 0, result);
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (rightType.type < 32 || rightType.type > 64) {
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
            break;
         case 14:
         case 16:
         case 32:
            break;
         case 15:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         default:
            return result;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }

      try {
         // Reached for true type 13 with a raw tag from 32 to 64, and for 14, 16 and 32; any
         // Exception from the cast, lookup or nested OR becomes code 25.
         return jsBitOr(leftDouble, ((HalcWrap)rightType.obj).getDeftProp(), result);
      } catch (Exception e) {
         throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
   }

   public static HalcType jsBitOr(double leftDouble, boolean rightJsBoolean, HalcType result) throws HalcExcep {
      return jsBitOr(rightJsBoolean, leftDouble, result);
   }

   public static HalcType jsBitOr(int leftInt, byte rightByte, HalcType result) throws HalcExcep {
      return jsBitOr(rightByte, leftInt, result);
   }

   /**
    * Same rules as the byte-and-double overload: NaN becomes 0 through the long cast and an
    * infinite double leaves leftInt alone. For example 12 | 3.5 gives 12 | 3 = 15.
    */
   public static HalcType jsBitOr(int leftInt, double rightDouble, HalcType result) throws HalcExcep {
      if (!(rightDouble == Double.POSITIVE_INFINITY) && !(rightDouble == Double.NEGATIVE_INFINITY)) {
         double temp = (double)(leftInt | (int)(long)rightDouble);
         if (temp > Integer.MAX_VALUE || temp < Integer.MIN_VALUE) {
            result.d = temp;
            result.type = 7;
         } else {
            result.l = (long)temp;
            result.type = 4;
         }
      } else {
         result.l = leftInt;
         result.type = 4;
      }

      return result;
   }

   /**
    * Plain 32-bit OR widened to long, so -2147483648 | 1 gives -2147483647.
    */
   public static HalcType jsBitOr(int leftInt, int rightInt, HalcType result) throws HalcExcep {
      result.l = leftInt | rightInt;
      result.type = 4;
      return result;
   }

   /**
    * Only the low 32 bits of rightLong take part, and the int result is sign-extended into l.
    */
   public static HalcType jsBitOr(int leftInt, long rightLong, HalcType result) throws HalcExcep {
      result.l = (long)(leftInt | (int)rightLong);
      result.type = 4;
      return result;
   }

   /**
    * A non-numeric string counts as 0 and leaves leftInt; a numeric one is parsed and handled by
    * the int-and-double overload.
    */
   public static HalcType jsBitOr(int leftInt, String rightString, HalcType result) throws HalcExcep {
      if (!JsDataOpt.isNumberString(rightString)) {
         result.l = (long)leftInt;
         result.type = 4;
         return result;
      } else {
         double v = JsDataOpt.getStringDoubleValue(rightString);
         return jsBitOr(leftInt, v, result);
      }
   }

   /**
    * Same dispatch as the byte version with leftInt on the left: true type 5 is truncated to long
    * and reaches the int-and-long overload, and true types 0 and 10 leave leftInt alone.
    */
   public static HalcType jsBitOr(int leftInt, HalcType rightType, HalcType result) throws HalcExcep {
      switch (PublicOpt.getTrueType(rightType)) {
         case 1:
            if (rightType.l != 0L) {
               rightType.l = 1L;
            }

            return jsBitOr(leftInt, rightType.l, result);
         case 2:
         case 3:
         case 4:
            return jsBitOr(leftInt, rightType.l, result);
         case 5:
            return jsBitOr(leftInt, (long)rightType.d, result);
         case 6:
         case 7:
            return jsBitOr(leftInt, rightType.d, result);
         case 8:
            if (rightType.type == 8) {
               return jsBitOr(leftInt, (int)(rightType.l - 28800000L), result);
            }

            return jsBitOr(leftInt, (int)rightType.l, result);
         case 9:
            if (rightType.obj == null) {
               return jsBitOr(leftInt, "", result);
            }

            return jsBitOr(leftInt, rightType.obj.toString(), result);
         case 0:
         case 10:
            result.l = (long)leftInt;
            result.type = 4;
            return result;
         case 11:
            return jsBitOr(leftInt, 0, result);
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            // Raw tags from 32 to 64 inclusive get past this check and reach the default-property
            // call after the switch.
            if (rightType.type < 32 || rightType.type > 64) {
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
            break;
         case 14:
         case 16:
         case 32:
            break;
         case 15:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         default:
            return result;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }

      try {
         // The wrapper's default property becomes the right operand of a recursive call; any
         // Exception there becomes code 25.
         return jsBitOr(leftInt, ((HalcWrap)rightType.obj).getDeftProp(), result);
      } catch (Exception e) {
         throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
   }

   public static HalcType jsBitOr(int leftInt, boolean rightJsBoolean, HalcType result) throws HalcExcep {
      return jsBitOr(rightJsBoolean, leftInt, result);
   }

   /**
    * Swaps into the byte-and-long overload, which cuts leftLong to its low 32 bits.
    */
   public static HalcType jsBitOr(long leftLong, byte rightByte, HalcType result) throws HalcExcep {
      return jsBitOr(rightByte, leftLong, result);
   }

   /**
    * In the finite branch both operands are cut to 32 bits, so 4294967297 | 2.0 gives 1 | 2 = 3,
    * and a NaN rightDouble casts to 0 and leaves the cut left value.
    */
   public static HalcType jsBitOr(long leftLong, double rightDouble, HalcType result) throws HalcExcep {
      if (!(rightDouble == Double.POSITIVE_INFINITY) && !(rightDouble == Double.NEGATIVE_INFINITY)) {
         double v = (double)((int)leftLong | (int)(long)rightDouble);
         if (v <= 2.147483647E9D && v >= -2.147483648E9D) {
            result.l = (long)v;
            result.type = 4;
         } else {
            result.d = v;
            result.type = 7;
         }
      } else {
         // With an infinite rightDouble the long is stored whole, without the 32-bit cut of the
         // other branch, so 4294967297 stays 4294967297.
         result.l = leftLong;
         result.type = 4;
      }

      return result;
   }

   /**
    * Swaps into the int-and-long overload.
    */
   public static HalcType jsBitOr(long leftLong, int rightInt, HalcType result) throws HalcExcep {
      return jsBitOr(rightInt, leftLong, result);
   }

   /**
    * Both longs keep only their low 32 bits, so 4294967297 | 4294967298 gives 1 | 2 = 3, and the
    * sign of the int result carries into l.
    */
   public static HalcType jsBitOr(long leftLong, long rightLong, HalcType result) throws HalcExcep {
      result.l = (long)((int)leftLong | (int)rightLong);
      result.type = 4;
      return result;
   }

   /**
    * A non-numeric string leaves leftLong stored whole with no 32-bit cut; a numeric one is parsed
    * and goes through the long-and-double overload.
    */
   public static HalcType jsBitOr(long leftLong, String rightString, HalcType result) throws HalcExcep {
      if (!JsDataOpt.isNumberString(rightString)) {
         result.l = leftLong;
         result.type = 4;
         return result;
      } else {
         double v = JsDataOpt.getStringDoubleValue(rightString);
         return jsBitOr(leftLong, v, result);
      }
   }

   /**
    * Same dispatch as the byte version with leftLong on the left.
    */
   public static HalcType jsBitOr(long leftLong, HalcType rightType, HalcType result) throws HalcExcep {
      switch (PublicOpt.getTrueType(rightType)) {
         case 1:
            if (rightType.l != 0L) {
               rightType.l = 1L;
            }

            return jsBitOr(leftLong, rightType.l, result);
         case 2:
         case 3:
         case 4:
            return jsBitOr(leftLong, rightType.l, result);
         case 5:
            return jsBitOr(leftLong, (long)rightType.d, result);
         case 6:
         case 7:
            return jsBitOr(leftLong, rightType.d, result);
         case 8:
            if (rightType.type == 8) {
               return jsBitOr(leftLong, (int)(rightType.l - 28800000L), result);
            }

            return jsBitOr(leftLong, (int)rightType.l, result);
         case 9:
            if (rightType.obj == null) {
               return jsBitOr(leftLong, "", result);
            }

            return jsBitOr(leftLong, rightType.obj.toString(), result);
         case 0:
         case 10:
            // With nothing to OR in, leftLong is still cut to its low 32 bits and sign-extended,
            // so 4294967295 gives -1.
            result.l = (long)((int)leftLong);
            result.type = 4;
            return result;
         case 11:
            // The int 0 reaches the int-and-long overload through the swap, which also cuts
            // leftLong to 32 bits.
            return jsBitOr(leftLong, 0, result);
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (rightType.type < 32 || rightType.type > 64) {
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
            break;
         case 14:
         case 16:
         case 32:
            break;
         case 15:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         default:
            return result;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }

      try {
         return jsBitOr(leftLong, ((HalcWrap)rightType.obj).getDeftProp(), result);
      } catch (Exception e) {
         throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
   }

   public static HalcType jsBitOr(long leftLong, boolean rightJsBoolean, HalcType result) throws HalcExcep {
      return jsBitOr(rightJsBoolean, leftLong, result);
   }

   /**
    * Each String-first overload with a primitive partner swaps its operands, so string parsing
    * happens in the primitive-first versions.
    */
   public static HalcType jsBitOr(String leftString, byte rightByte, HalcType result) throws HalcExcep {
      return jsBitOr(rightByte, leftString, result);
   }

   public static HalcType jsBitOr(String leftString, double rightDouble, HalcType result) throws HalcExcep {
      return jsBitOr(rightDouble, leftString, result);
   }

   public static HalcType jsBitOr(String leftString, int rightInt, HalcType result) throws HalcExcep {
      return jsBitOr(rightInt, leftString, result);
   }

   public static HalcType jsBitOr(String leftString, long rightLong, HalcType result) throws HalcExcep {
      return jsBitOr(rightLong, leftString, result);
   }

   /**
    * Numeric strings are parsed to doubles and combined through the double overloads; a
    * non-numeric string counts as 0. If JsDataOpt parses the two as 6.0 and 1.0 the result is 7,
    * and if only the first parses it is 6.
    */
   public static HalcType jsBitOr(String leftString, String rightString, HalcType result) throws HalcExcep {
      if (JsDataOpt.isNumberString(leftString)) {
         double left = JsDataOpt.getStringDoubleValue(leftString);
         if (JsDataOpt.isNumberString(rightString)) {
            double right = JsDataOpt.getStringDoubleValue(rightString);
            return jsBitOr(left, right, result);
         } else {
            return jsBitOr(left, rightString, result);
         }
      } else if (JsDataOpt.isNumberString(rightString)) {
         // Only the right string is numeric: the String-and-double call swaps into the
         // double-and-String overload, which returns the parsed value truncated, with infinities
         // set to 0.
         double v = JsDataOpt.getStringDoubleValue(rightString);
         return jsBitOr(leftString, v, result);
      } else {
         result.l = 0L;
         result.type = 4;
         return result;
      }
   }

   /**
    * Same dispatch as the other HalcType-on-the-right overloads, with leftString parsed by
    * whichever primitive-first overload each case reaches.
    */
   public static HalcType jsBitOr(String leftString, HalcType rightType, HalcType result) throws HalcExcep {
      switch (PublicOpt.getTrueType(rightType)) {
         case 1:
            if (rightType.l != 0L) {
               rightType.l = 1L;
            }

            return jsBitOr(leftString, rightType.l, result);
         case 2:
         case 3:
         case 4:
            return jsBitOr(leftString, rightType.l, result);
         case 5:
            return jsBitOr(leftString, (long)rightType.d, result);
         case 6:
         case 7:
            return jsBitOr(leftString, rightType.d, result);
         case 8:
            if (rightType.type == 8) {
               return jsBitOr(leftString, (int)(rightType.l - 28800000L), result);
            }

            return jsBitOr(leftString, (int)rightType.l, result);
         case 9:
            if (rightType.obj == null) {
               return jsBitOr(leftString, "", result);
            }

            return jsBitOr(leftString, rightType.obj.toString(), result);
         case 0:
         case 10:
            // With nothing to OR in, a numeric leftString is parsed, truncated to long and cut to
            // its low 32 bits; a string that isNullString flags or that is not numeric gives 0.
            if (!JsDataOpt.isNullString(leftString) && JsDataOpt.isNumberString(leftString)) {
               double v = JsDataOpt.getStringDoubleValue(leftString);
               result.l = (long)((int)(long)v);
            } else {
               result.l = 0L;
            }

            result.type = 4;
            return result;
         case 11:
            return jsBitOr(leftString, 0, result);
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (rightType.type < 32 || rightType.type > 64) {
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
            break;
         case 14:
         case 16:
         case 32:
            break;
         case 15:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         default:
            return result;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }

      try {
         return jsBitOr(leftString, ((HalcWrap)rightType.obj).getDeftProp(), result);
      } catch (Exception e) {
         throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
   }

   public static HalcType jsBitOr(String leftString, boolean rightJsBoolean, HalcType result) throws HalcExcep {
      return jsBitOr(rightJsBoolean, leftString, result);
   }

   /**
    * HalcType-first overloads with a non-HalcType partner swap their operands and reuse the
    * HalcType-on-the-right dispatch.
    */
   public static HalcType jsBitOr(HalcType leftType, byte rightByte, HalcType result) throws HalcExcep {
      return jsBitOr(rightByte, leftType, result);
   }

   public static HalcType jsBitOr(HalcType leftType, double rightDouble, HalcType result) throws HalcExcep {
      return jsBitOr(rightDouble, leftType, result);
   }

   public static HalcType jsBitOr(HalcType leftType, int rightInt, HalcType result) throws HalcExcep {
      return jsBitOr(rightInt, leftType, result);
   }

   public static HalcType jsBitOr(HalcType leftType, long rightLong, HalcType result) throws HalcExcep {
      return jsBitOr(rightLong, leftType, result);
   }

   public static HalcType jsBitOr(HalcType leftType, String rightString, HalcType result) throws HalcExcep {
      return jsBitOr(rightString, leftType, result);
   }

   /**
    * Combines two HalcType operands: rejects true types 17 and then 12 on either side, turns the
    * left into a primitive or String and re-dispatches with the right still a HalcType, and reads
    * the right on its own only when the left true type is 0 or 10.
    */
   public static HalcType jsBitOr(HalcType leftType, HalcType rightType, HalcType result) throws HalcExcep {
      byte rightTrueType = PublicOpt.getTrueType(rightType);
      byte leftTrueType = PublicOpt.getTrueType(leftType);
      // True type 17 is checked first, so it raises code 9 even when the other side has true type
      // 12.
      if (leftTrueType != 17 && rightTrueType != 17) {
         if (leftTrueType == 12 || rightTrueType == 12) {
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         } else if (leftTrueType == 10 && (rightTrueType == 0 || rightTrueType == 10)) {
            result.l = 0L;
            result.type = 4;
            return result;
         } else {
            switch (leftTrueType) {
               case 0:
               // Left true types 0 and 10 break to the second switch, where the right operand
               // alone decides the result.
               case 10:
                  break;
               case 1:
                  // The left l is rewritten in place to 0 or 1 and passed as a long, reaching the
                  // long-and-HalcType overload with the right unchanged.
                  if (leftType.l != 0L) {
                     leftType.l = 1L;
                  }

                  return jsBitOr(leftType.l, rightType, result);
               case 2:
               case 3:
               case 4:
                  return jsBitOr(leftType.l, rightType, result);
               case 5:
                  // Truncated to long here, so left true type 5 follows the long rules while 6 and
                  // 7 follow the double rules.
                  return jsBitOr((long)leftType.d, rightType, result);
               case 6:
               case 7:
                  return jsBitOr(leftType.d, rightType, result);
               case 8:
                  if (leftType.type == 8) {
                     return jsBitOr((int)(leftType.l - 28800000L), rightType, result);
                  }

                  return jsBitOr((int)leftType.l, rightType, result);
               case 9:
                  if (leftType.obj == null) {
                     return jsBitOr("", rightType, result);
                  }

                  return jsBitOr(leftType.obj.toString(), rightType, result);
               case 11:
                  return jsBitOr(0, rightType, result);
               case 12:
                  throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
               case 13:
                  if (leftType.type < 32 || leftType.type > 64) {
                     throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                  }
                  // in-range wrapper types use their default property
               case 14:
               case 16:
               case 32:
                  try {
                     // The left wrapper's default property is used as the left operand of a
                     // recursive call with the same right operand; any Exception there becomes
                     // code 25.
                     return jsBitOr(((HalcWrap)leftType.obj).getDeftProp(), rightType, result);
                  } catch (Exception e) {
                     throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                  }
               case 15:
               case 18:
               case 19:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
               case 25:
               case 26:
               case 27:
               case 28:
               case 29:
               case 30:
               case 31:
               default:
                  // Other left true types return result without writing to it.
                  return result;
               case 17:
                  throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            }

            // Reached only when the left true type is 0, or 10 with a right true type other than 0
            // and 10; the result then comes from the right operand alone.
            switch (rightTrueType) {
               case 0:
                  // Left 0 with right 0 sets only the tag to 0 and leaves l and d as they were;
                  // left 10 with right 0 was already answered as 0 under tag 4.
                  result.type = 0;
                  return result;
               case 10:
                  // Reached only with left true type 0, since left 10 with right 10 was answered
                  // above.
                  result.l = 0L;
                  result.type = 4;
                  return result;
               case 1:
                  if (rightType.l != 0L) {
                     rightType.l = 1L;
                  }

                  // Goes through the HalcType-and-long swap into the long-and-HalcType overload,
                  // where the left's true type 0 or 10 returns the right value cut to 32 bits;
                  // rightType.l is rewritten in place first.
                  return jsBitOr(leftType, rightType.l, result);
               case 2:
               case 3:
               case 4:
                  return jsBitOr(leftType, rightType.l, result);
               case 5:
               case 6:
               case 7:
                  // Unlike the left side, true type 5 is passed as a double here, reaching the
                  // double-and-HalcType overload, which returns it truncated with infinities and
                  // NaN set to 0.
                  return jsBitOr(leftType, rightType.d, result);
               case 8:
                  if (rightType.type == 8) {
                     return jsBitOr(leftType, (int)(rightType.l - 28800000L), result);
                  }

                  return jsBitOr(leftType, (int)rightType.l, result);
               case 9:
                  if (rightType.obj == null) {
                     return jsBitOr(leftType, "", result);
                  }

                  return jsBitOr(leftType, rightType.obj.toString(), result);
               case 11:
                  return jsBitOr(leftType, 0, result);
               case 12:
               case 15:
               default:
                  // Unlisted right true types return result without writing to it.
                  return result;
               case 13:
                  // Only raw tags from 32 to 64 get past this check and continue to the
                  // default-property call after the switch.
                  if (rightType.type < 32 || rightType.type > 64) {
                     throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
                  }
                  break;
               case 14:
               case 16:
               case 32:
                  try {
                     // The right wrapper's default property becomes the right operand of a
                     // recursive call with leftType kept; any Exception there becomes code 25.
                     return jsBitOr(leftType, ((HalcWrap)rightType.obj).getDeftProp(), result);
                  } catch (Exception e) {
                     throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
                  }
            }

            try {
               return jsBitOr(leftType, ((HalcWrap)rightType.obj).getDeftProp(), result);
            } catch (Exception e) {
               throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
         }
      } else {
         throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
   }

   public static HalcType jsBitOr(HalcType leftType, boolean rightBoolean, HalcType result) throws HalcExcep {
      return jsBitOr(rightBoolean, leftType, result);
   }

   /**
    * true counts as 1 and false as 0, and the byte is sign-extended, so true | (byte)-2 gives -1.
    */
   public static HalcType jsBitOr(boolean leftJsBoolean, byte rightByte, HalcType result) throws HalcExcep {
      result.l = (long)((leftJsBoolean ? 1 : 0) | rightByte);
      result.type = 4;
      return result;
   }

   /**
    * An infinite or NaN double drops out and leaves the boolean's 1 or 0; otherwise it is
    * truncated to long and cut to 32 bits, so true | 6.8 gives 1 | 6 = 7.
    */
   public static HalcType jsBitOr(boolean leftJsBoolean, double rightDouble, HalcType result) throws HalcExcep {
      if (!(rightDouble == Double.POSITIVE_INFINITY)
         && !(rightDouble == Double.NEGATIVE_INFINITY)
         && !String.valueOf(rightDouble).equals("NaN")) {
         double v = (double)((leftJsBoolean ? 1 : 0) | (int)(long)rightDouble);
         // Tag 4 requires v to be a whole number within int range; any other v is kept as a double
         // under tag 7.
         if (v == (double)((long)v) && v >= -2.147483648E9D && v <= 2.147483647E9D) {
            result.l = (long)v;
            result.type = 4;
         } else {
            result.d = v;
            result.type = 7;
         }
      } else {
         if (leftJsBoolean) {
            result.l = 1L;
         } else {
            result.l = 0L;
         }

         result.type = 4;
      }

      return result;
   }

   /**
    * true | 2 gives 3, and false leaves rightInt as it is.
    */
   public static HalcType jsBitOr(boolean leftJsBoolean, int rightInt, HalcType result) throws HalcExcep {
      result.l = (long)((leftJsBoolean ? 1 : 0) | rightInt);
      result.type = 4;
      return result;
   }

   /**
    * Only the low 32 bits of rightLong take part.
    */
   public static HalcType jsBitOr(boolean leftJsBoolean, long rightLong, HalcType result) throws HalcExcep {
      result.l = (long)((leftJsBoolean ? 1 : 0) | (int)rightLong);
      result.type = 4;
      return result;
   }

   /**
    * A non-numeric string leaves 1 or 0 from the boolean; a numeric one is parsed and goes through
    * the boolean-and-double overload.
    */
   public static HalcType jsBitOr(boolean leftJsBoolean, String rightString, HalcType result) throws HalcExcep {
      if (!JsDataOpt.isNumberString(rightString)) {
         result.l = (long)(leftJsBoolean ? 1 : 0);
         result.type = 4;
         return result;
      } else {
         double v = JsDataOpt.getStringDoubleValue(rightString);
         return jsBitOr(leftJsBoolean, v, result);
      }
   }

   /**
    * Same dispatch as the byte version with the boolean on the left; true types 0 and 10 give 1
    * for true and 0 for false.
    */
   public static HalcType jsBitOr(boolean leftJsBoolean, HalcType rightType, HalcType result) throws HalcExcep {
      switch (PublicOpt.getTrueType(rightType)) {
         case 1:
            // Rewrites a nonzero l in place to 1, which changes the caller's HalcType.
            if (rightType.l != 0L) {
               rightType.l = 1L;
            }

            return jsBitOr(leftJsBoolean, rightType.l, result);
         case 2:
         case 3:
         case 4:
            return jsBitOr(leftJsBoolean, rightType.l, result);
         case 5:
            return jsBitOr(leftJsBoolean, (long)rightType.d, result);
         case 6:
         case 7:
            return jsBitOr(leftJsBoolean, rightType.d, result);
         case 8:
            if (rightType.type == 8) {
               return jsBitOr(leftJsBoolean, (int)(rightType.l - 28800000L), result);
            }

            return jsBitOr(leftJsBoolean, (int)rightType.l, result);
         case 9:
            if (rightType.obj == null) {
               return jsBitOr(leftJsBoolean, "", result);
            }

            return jsBitOr(leftJsBoolean, rightType.obj.toString(), result);
         case 0:
         case 10:
            result.l = (long)(leftJsBoolean ? 1 : 0);
            result.type = 4;
            return result;
         case 11:
            return jsBitOr(leftJsBoolean, 0, result);
         case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
         case 13:
            if (rightType.type < 32 || rightType.type > 64) {
               throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
            break;
         case 14:
         case 16:
         case 32:
            break;
         case 15:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         default:
            return result;
         case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }

      try {
         // The wrapper's default property is ORed with the boolean through a recursive call; any
         // Exception from the cast, lookup or nested OR becomes code 25.
         return jsBitOr(leftJsBoolean, ((HalcWrap)rightType.obj).getDeftProp(), result);
      } catch (Exception e) {
         throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
   }

   /**
    * The result is 1 unless both are false.
    */
   public static HalcType jsBitOr(boolean leftJsBoolean, boolean rightJsBoolean, HalcType result) throws HalcExcep {
      result.l = (long)((leftJsBoolean ? 1 : 0) | (rightJsBoolean ? 1 : 0));
      result.type = 4;
      return result;
   }
}
