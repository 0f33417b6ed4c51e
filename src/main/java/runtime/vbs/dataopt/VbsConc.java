/*
 * Implements the string concatenation operator for script values held in HalcType, with one public
 * conc overload for each pairing of long, int, double, boolean, String and HalcType operands. Each
 * path turns both sides into text, joins them, stores the string in the caller's result object
 * with type 9, and returns that same object. HalcType operands are dispatched on
 * PublicOpt.getTrueTypeA. Byte strings (type 15) go to doConcByteString and other known types go
 * to a typed private helper. Any other type is retried on the value from PublicOpt.getDeft, and a
 * default of type 32 ends the retry with HalcExcep 438.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DateOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Holds static methods and no fields, so the only state a call touches is the result object passed
 * in, plus the temporary boxed HalcType some overloads create for the byte-string path.
 */
public class VbsConc
{
  /**
   * Singles are formatted by PublicOpt.sng2str, while doubles go through
   * VbsDataConvert.DoubleToString. Callers narrow HalcType.d to float before calling.
   */
  private static HalcType StringConcSingle(String str, float value, HalcType result)
  {
    result.type = 9;
    result.obj = str.concat(PublicOpt.sng2str(value));
    return result;
  }
  
  /**
   * A flag of zero prints False and any other value prints True, so the -1 that boxed booleans
   * carry and a plain 1 both print True.
   */
  private static HalcType BolConcDouble(long flag, double value, HalcType result) {
    result.type = 9;
    result.obj = (flag == 0L ? "False" : "True").concat(VbsDataConvert.DoubleToString(value));
    return result;
  }
  
  /**
   * Int and long left values share LongConcString. The string is appended with String.concat, so
   * unlike conc(String,String) a null str is not skipped here.
   */
  public static HalcType conc(long value, String str, HalcType result) throws HalcExcep {
    return LongConcString(value, str, result);
  }
  
  public static HalcType conc(long value, HalcType operand, HalcType result) throws HalcExcep {
    // A long is boxed, as type 4, only when the operand is a byte string, because doConcByteString
    // takes both sides as HalcType plus type codes. The box stays on the left so the output keeps
    // the caller's order.
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    if (trueType == 15) {
      (boxed = new HalcType()).type = 4;
      boxed.l = value;
      return doConcByteString(boxed, (byte)4, operand, trueType, result);
    }
    // Every non-byte-string operand goes straight to LongConcHalcType, which handles the type
    // switch and the default-value retry.
    return LongConcHalcType(value, operand, result);
  }
  
  public static HalcType conc(long value, boolean flag, HalcType result)
    throws HalcExcep
  {
    return LongConcString(value, flag ? "True" : "False", result);
  }
  
  public static HalcType conc(String str, double value, HalcType result) throws HalcExcep {
    return StringConcDouble(str, value, result);
  }
  
  /**
   * The int widens to long, so both integral overloads format through VbsDataConvert.LongToString.
   */
  public static HalcType conc(String str, int value, HalcType result) throws HalcExcep {
    return StringConcLong(str, value, result);
  }
  
  public static HalcType conc(String str, long value, HalcType result) throws HalcExcep {
    return StringConcLong(str, value, result);
  }
  
  public static HalcType conc(String left, String right, HalcType result) {
    StringBuffer buffer = new StringBuffer();
    result.type = 9;
    // A null on either side adds nothing, so conc(null, null, r) sets r.obj to an empty string
    // instead of failing.
    if (left != null) buffer.append(left);
    if (right != null) buffer.append(right);
    result.obj = buffer.toString();
    return result;
  }
  
  public static HalcType conc(String str, HalcType operand, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    // For a byte-string operand the string is boxed as type 9 and placed on the left for
    // doConcByteString.
    if (trueType == 15) {
      (boxed = new HalcType()).type = 9;
      boxed.obj = str;
      return doConcByteString(boxed, (byte)9, operand, trueType, result);
    }
    result.type = 9;
    // Types 0 and 11 add nothing. Type 1 prints True or False from field l, and 2 to 4 print
    // integers from l. Type 5 prints a single and 6 and 7 print doubles from d. Type 8 goes
    // through DateOpt.date2string, 9 reads obj, and 14 goes through PublicOpt.toString.
    switch (trueType) {
    case 0:
    case 11:
      result.obj = str;
      return result;
    case 1:
      return StringConcBol(str, operand.l, result);
    case 2:
    case 3:
    case 4:
      return StringConcLong(str, operand.l, result);
    case 5:
      return StringConcSingle(str, (float)operand.d, result);
    case 6:
    case 7:
      return StringConcDouble(str, operand.d, result);
    case 8:
      return conc(str, DateOpt.date2string(operand), result);
    case 9:
      // A type-9 value may hold a StringBuffer instead of a String, so it is converted to a String
      // before joining.
      if ((operand.obj instanceof StringBuffer))
        return conc(str, ((StringBuffer)operand.obj).toString(), result);
      return conc(str, (String)operand.obj, result);
    case 14:
      String text;
      text = PublicOpt.toString(operand);
      return conc(str, text, result);
    }

    // Any type not in the switch is replaced by the operand's default value and the call repeats
    // on it. A default of type 32 stops that recursion with HalcExcep 438.
    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return conc(str, deflt, result);
    throw new HalcExcep(438, null, null);
  }

  public static HalcType conc(String str, boolean flag, HalcType result)
    throws HalcExcep
  {
    return conc(str, flag ? "True" : "False", result);
  }

  public static HalcType conc(HalcType operand, double value, HalcType result)
    throws HalcExcep
  {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    // Byte-string operands take the double boxed as type 7 on the right, keeping the operand
    // first.
    if (trueType == 15) {
      (boxed = new HalcType()).type = 7;
      boxed.d = value;
      return doConcByteString(operand, trueType, boxed, (byte)7, result);
    }
    result.type = 9;
    switch (trueType) {
    case 0:
    case 11:
      // With an operand of type 0 or 11 the double goes straight to DoubleToString, without the
      // whole-number shortcut that StringConcDouble applies in the type 8 and 9 cases.
      result.obj = VbsDataConvert.DoubleToString(value);
      return result;
    case 1:
      return BolConcDouble(operand.l, value, result);
    case 2:
    case 3:
    case 4:
      return LongConcDouble(operand.l, value, result);
    case 5:
      return SingleConcDouble((float)operand.d, value, result);
    case 6:
    case 7:
      return DoubleConcDouble(operand.d, value, result);
    case 8:
      return StringConcDouble(
        DateOpt.date2string(operand), value, result);
    case 9:
      // Here obj is cast straight to String, with no StringBuffer branch as in the string
      // overloads.
      return StringConcDouble((String)operand.obj, value, result);
    case 14:
      String text;
      text = PublicOpt.toString(operand);
      return conc(text, value, result);
    }

    // Unlisted types retry on the operand's default value, and type 32 raises HalcExcep 438.
    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return conc(deflt, value, result);
    throw new HalcExcep(438, null, null);
  }

  public static HalcType conc(HalcType operand, int value, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    // As in the long overload, the int is boxed (here as type 3) only for the byte-string path and
    // is otherwise widened for HalcTypeConcLong.
    if (trueType == 15) {
      (boxed = new HalcType()).type = 3;
      boxed.l = value;
      return doConcByteString(operand, trueType, boxed, (byte)3, result);
    }
    return HalcTypeConcLong(operand, value, result);
  }

  public static HalcType conc(HalcType operand, long value, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    if (trueType == 15) {
      (boxed = new HalcType()).type = 4;
      boxed.l = value;
      return doConcByteString(operand, trueType, boxed, (byte)4, result);
    }
    return HalcTypeConcLong(operand, value, result);
  }

  public static HalcType conc(HalcType operand, String str, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    // For a byte-string operand the string is boxed as type 9 on the right, so the operand's bytes
    // come first.
    if (trueType == 15) {
      (boxed = new HalcType()).type = 9;
      boxed.obj = str;
      return doConcByteString(operand, trueType, boxed, (byte)9, result);
    }
    result.type = 9;
    switch (trueType) {
    case 0:
    case 11:
      result.obj = str;
      return result;
    case 1:
      return BolConcString(operand.l, str, result);
    case 2:
    case 3:
    case 4:
      return LongConcString(operand.l, str, result);
    case 5:
      return SingleConcString((float)operand.d, str, result);
    case 6:
    case 7:
      return DoubleConcString(operand.d, str, result);
    case 8:
      return conc(DateOpt.date2string(operand), str, result);
    case 9:
      // As in conc(String,HalcType), a StringBuffer held in obj is converted before joining.
      if ((operand.obj instanceof StringBuffer))
        return conc(((StringBuffer)operand.obj).toString(), str, result);
      return conc((String)operand.obj, str, result);
    case 14:
      String text = PublicOpt.toString(operand);
      return conc(text, str, result);
    }

    // Unlisted types retry on the default value until it is of type 32, which raises HalcExcep
    // 438.
    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return conc(deflt, str, result);
    throw new HalcExcep(438, null, null);
  }

  public static HalcType conc(HalcType left, HalcType right, HalcType result) throws HalcExcep {
    byte leftType = PublicOpt.getTrueTypeA(left);
    byte rightType = PublicOpt.getTrueTypeA(right);
    // A byte string on either side skips the table and goes to doConcByteString in the else
    // branch.
    if ((leftType != 15) && (rightType != 15)) {
      result.type = 9;
      // the operation table maps the pair of operand types to a handling case
      int entry = 255;
      // An index outside the table throws, and the catch turns that into entry 255. No case
      // matches 255, so such pairs fall through to the default-value retry below the switch.
      try {
        entry = Opttable.table[leftType][rightType];
      } catch (Exception e) {
        entry = 255;
      }
      // The case bodies show the layout. Entries 1 to 15 and 166 to 180 read only the right
      // operand. Entries 16 to 30 treat the left as a boolean, 31 to 75 as an integer, 76 to 90
      // mostly as a single, 91 to 120 as a double, 121 to 135 as a date and 136 to 150 as a
      // string.
      switch (entry) {
      case 1:
        return conc("", "", result);
      case 2:
        return StringConcBol("", right.l, result);
      case 3:
      case 4:
      case 5:
        result.obj = VbsDataConvert.LongToString(right.l);
        return result;
      case 6:
        result.obj = PublicOpt.sng2str((float)right.d);
        return result;
      case 7:
      case 8:
        result.obj = VbsDataConvert.DoubleToString(right.d);
        return result;
      case 9:
        result.obj = DateOpt.date2string(right);
        return result;
      case 10:
        return conc("", (String)right.obj, result);
      case 12:
      // Entries 12 and 166 yield an empty string.
      case 166:
        result.obj = "";
        return result;
      case 15:
        return conc("", PublicOpt.toString(right), result);
      case 16:
        return BolConcString(left.l, "", result);
      case 17:
        return BolConcBol(left.l, right.l, result);
      case 18:
      case 19:
      case 20:
        return BolConcLong(left.l, right.l, result);
      case 21:
        return BolConcSingle(left.l, (float)right.d, result);
      case 22:
      case 23:
        return BolConcDouble(left.l, right.d, result);
      case 24:
        return BolConcString(left.l, DateOpt.date2string(right), result);
      case 25:
        return BolConcString(left.l, (String)right.obj, result);
      // Entry 27 prints only the left boolean, and the right side adds nothing.
      case 27:
        if (left.l == 0L)
          result.obj = "False";
        else {
          result.obj = "True";
        }return result;
      case 30:
        return BolConcString(left.l, PublicOpt.toString(right), result);
      case 31:
      case 46:
      case 61:
        result.obj = VbsDataConvert.LongToString(left.l);
        return result;
      case 32:
        return LongConcBol(left.l, right.l, result);
      case 33:
      case 34:
      case 35:
        return LongConcLong(left.l, right.l, result);
      case 36:
        return LongConcSingle(left.l, (float)right.d, result);
      case 37:
      case 38:
        return LongConcDouble(left.l, right.d, result);
      case 39:
        return LongConcString(left.l, DateOpt.date2string(right), result);
      case 40:
        return LongConcString(left.l, (String)right.obj, result);
      case 42:
      case 57:
      case 72:
        result.obj = VbsDataConvert.LongToString(left.l);
        return result;
      case 45:
        return conc(left.l, PublicOpt.toString(right), result);
      case 47:
        return LongConcBol(left.l, right.l, result);
      case 48:
      case 49:
      case 50:
        return LongConcLong(left.l, right.l, result);
      case 51:
        return LongConcSingle(left.l, (float)right.d, result);
      case 52:
      case 53:
        return LongConcDouble(left.l, right.d, result);
      case 54:
        return LongConcString(left.l, DateOpt.date2string(right), result);
      case 55:
        return LongConcString(left.l, (String)right.obj, result);
      case 60:
        return conc(left.l, PublicOpt.toString(right), result);
      case 62:
        return LongConcBol(left.l, right.l, result);
      case 63:
      case 64:
      case 65:
        return LongConcLong(left.l, right.l, result);
      case 66:
        return LongConcSingle(left.l, (float)right.d, result);
      case 67:
      case 68:
        return LongConcDouble(left.l, right.d, result);
      case 69:
        return LongConcString(left.l, DateOpt.date2string(right), result);
      case 70:
        return LongConcString(left.l, (String)right.obj, result);
      case 75:
        return conc(left.l, PublicOpt.toString(right), result);
      case 76:
        result.obj = PublicOpt.sng2str((float)left.d);
        return result;
      case 77:
        return SingleConcBol((float)left.d, right.l, result);
      case 78:
      case 79:
      case 80:
        return SingleConcLong((float)left.d, right.l, result);
      case 81:
        return SingleConcSingle((float)left.d, (float)right.d, result);
      case 82:
      case 83:
        return SingleConcDouble((float)left.d, right.d, result);
      case 84:
        return DoubleConcString(left.d, DateOpt.date2string(right), result);
      case 85:
        return SingleConcString((float)left.d, (String)right.obj, result);
      case 87:
        result.obj = PublicOpt.sng2str((float)left.d);
        return result;
      case 90:
        // The float left value widens to double here, so this call lands on conc(double,String),
        // whose whole-number shortcut applies.
        return conc((float)left.d, PublicOpt.toString(right), result);
      case 91:
      case 106:
        result.obj = VbsDataConvert.DoubleToString(left.d);
        return result;
      case 92:
        return DoubleConcBol(left.d, right.l, result);
      case 93:
      case 94:
      case 95:
        return DoubleConcLong(left.d, right.l, result);
      case 96:
        return DoubleConcSingle(left.d, (float)right.d, result);
      case 97:
      case 98:
        return DoubleConcDouble(left.d, right.d, result);
      case 99:
        return DoubleConcString(left.d, DateOpt.date2string(right), result);
      case 100:
        return DoubleConcString(left.d, (String)right.obj, result);
      case 102:
      case 117:
        result.obj = VbsDataConvert.DoubleToString(left.d);
        return result;
      case 105:
        return conc(left.d, PublicOpt.toString(right), result);
      case 107:
        return DoubleConcBol(left.d, right.l, result);
      case 108:
      case 109:
      case 110:
        return DoubleConcLong(left.d, right.l, result);
      case 111:
        return DoubleConcSingle(left.d, (float)right.d, result);
      case 112:
      case 113:
        return DoubleConcDouble(left.d, right.d, result);
      case 114:
        return DoubleConcString(left.d, DateOpt.date2string(right), result);
      case 115:
        return DoubleConcString(left.d, (String)right.obj, result);
      case 120:
        return conc(left.d, PublicOpt.toString(right), result);
      case 121:
        result.obj = DateOpt.date2string(left);
        return result;
      case 122:
        return StringConcBol(DateOpt.date2string(left), right.l, result);
      case 123:
      case 124:
      case 125:
        return StringConcLong(DateOpt.date2string(left), right.l, result);
      case 126:
        return StringConcSingle(DateOpt.date2string(left), (float)right.d, result);
      case 127:
      case 128:
        return StringConcDouble(DateOpt.date2string(left), right.d, result);
      case 129:
        return conc(DateOpt.date2string(left), DateOpt.date2string(right), result);
      case 130:
        return conc(DateOpt.date2string(left), (String)right.obj, result);
      case 132:
        result.obj = DateOpt.date2string(left);
        return result;
      case 135:
        return conc(DateOpt.date2string(left), PublicOpt.toString(right), result);
      case 136:
        return conc((String)left.obj, "", result);
      case 137:
        return StringConcBol((String)left.obj, right.l, result);
      case 138:
      case 139:
      case 140:
        return StringConcLong((String)left.obj, right.l, result);
      case 141:
        return StringConcSingle((String)left.obj, (float)right.d, result);
      case 142:
      case 143:
        return StringConcDouble((String)left.obj, right.d, result);
      case 144:
        return conc((String)left.obj, DateOpt.date2string(right), result);
      case 145:
        return conc((String)left.obj, (String)right.obj, result);
      case 147:
        return conc((String)left.obj, "", result);
      case 150:
        return conc((String)left.obj, PublicOpt.toString(right), result);
      case 167:
        // Entry 167 mirrors entry 27 for a right-hand boolean.
        if (right.l == 0L)
          result.obj = "False";
        else {
          result.obj = "True";
        }return result;
      case 168:
      case 169:
      case 170:
        result.obj = VbsDataConvert.LongToString(right.l);
        return result;
      case 171:
        result.obj = PublicOpt.sng2str((float)right.d);
        return result;
      case 172:
      case 173:
        result.obj = VbsDataConvert.DoubleToString(right.d);
        return result;
      case 174:
        result.obj = DateOpt.date2string(right);
        return result;
      case 175:
        return conc("", (String)right.obj, result);
      case 176:
      case 177:
      case 178:
      case 179:
      case 180:
        // Entries 176 to 180 change the result type to 11 and do not set obj, so obj keeps
        // whatever the caller's result already held.
        result.type = 11;
        return result;
      }
    } else {
      return doConcByteString(left, leftType, right, rightType, result);
    }
    // Reached for entry 255 and for every entry without a case. Both operands are replaced by
    // their default values and the whole dispatch repeats. If either default has type 32,
    // HalcExcep 438 is thrown.
    HalcType leftDeflt = PublicOpt.getDeft(left);
    HalcType rightDeflt = PublicOpt.getDeft(right);
    if ((leftDeflt.type != 32) && (rightDeflt.type != 32))
      return conc(leftDeflt, rightDeflt, result);
    throw new HalcExcep(438, null, null);
  }

  public static HalcType conc(HalcType operand, boolean flag, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    if (trueType == 15) {
      (boxed = new HalcType()).type = 1;
      // A boolean is boxed as -1 for true and 0 for false. The helpers test these values only
      // against zero.
      boxed.l = (flag ? -1 : 0);
      return doConcByteString(operand, trueType, boxed, (byte)1, result);
    }
    result.type = 9;
    // The switch reads PublicOpt.getTrueType, while the byte-string test above uses getTrueTypeA.
    switch (PublicOpt.getTrueType(operand)) {
    case 0:
    case 11:
      return conc("", flag ? "True" : "False", result);
    case 1:
      return BolConcString(operand.l, flag ? "True" : "False", result);
    case 2:
    case 3:
    case 4:
      return LongConcString(operand.l, flag ? "True" : "False", result);
    case 5:
      return SingleConcString((float)operand.d, flag ? "True" : "False", result);
    case 6:
    case 7:
      return DoubleConcString(operand.d, flag ? "True" : "False", result);
    case 8:
      return conc(DateOpt.date2string(operand), flag ? "True" : "False", result);
    case 9:
      return conc((String)operand.obj, flag ? "True" : "False", result);
    case 14:
      String text;
      text = PublicOpt.toString(operand);
      return conc(text, flag ? "True" : "False", result);
    }
    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return conc(deflt, flag, result);
    throw new HalcExcep(438, null, null);
  }

  public static HalcType conc(boolean flag, double value, HalcType result) throws HalcExcep {
    // The boolean becomes the word True or False first. For example, false with 2.0 passes
    // StringConcDouble's whole-number test and produces False followed by LongToString(2).
    return StringConcDouble(flag ? "True" : "False", value, result);
  }

  private static HalcType BolConcString(long flag, String str, HalcType result) {
    result.type = 9;
    result.obj = (flag == 0L ? "False" : "True").concat(str);
    return result;
  }

  public static HalcType HalcTypeConcLong(HalcType operand, long value, HalcType result) throws HalcExcep
  {
    result.type = 9;
    // Called by conc(HalcType,int) and conc(HalcType,long) after their byte-string check, so type
    // 15 is not handled here. The default-value retry below calls this method itself rather than
    // conc.
    switch (PublicOpt.getTrueType(operand)) {
    case 0:
    case 11:
      result.obj = VbsDataConvert.LongToString(value);
      return result;
    case 1:
      return BolConcLong(operand.l, value, result);
    case 2:
    case 3:
    case 4:
      return LongConcLong(operand.l, value, result);
    case 5:
      return SingleConcLong((float)operand.d, value, result);
    case 6:
    case 7:
      return DoubleConcLong(operand.d, value, result);
    case 8:
      return StringConcLong(
        DateOpt.date2string(operand), value, result);
    case 9:
      return StringConcLong((String)operand.obj, value, result);
    case 14:
      String text;
      text = PublicOpt.toString(operand);
      // Type 14 is turned into text and rejoined through conc(String,long).
      return conc(text, value, result);
    }

    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return HalcTypeConcLong(deflt, value, result);
    throw new HalcExcep(438, null, null);
  }

  private static HalcType SingleConcString(float value, String str, HalcType result) {
    result.type = 9;
    result.obj = PublicOpt.sng2str(value).concat(str);
    return result;
  }

  public static HalcType conc(boolean flag, int value, HalcType result) throws HalcExcep {
    return StringConcLong(flag ? "True" : "False", value, result);
  }

  public static HalcType conc(boolean flag, long value, HalcType result) throws HalcExcep {
    return StringConcLong(flag ? "True" : "False", value, result);
  }

  public static HalcType conc(boolean flag, String str, HalcType result) throws HalcExcep {
    return conc(flag ? "True" : "False", str, result);
  }

  public static HalcType conc(boolean flag, HalcType operand, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    if (trueType == 15) {
      (boxed = new HalcType()).type = 1;
      boxed.l = (flag ? -1 : 0);
      // The boxed boolean is placed on the left, before the byte-string operand.
      return doConcByteString(boxed, (byte)1, operand, trueType, result);
    }
    result.type = 9;
    switch (PublicOpt.getTrueType(operand)) {
    case 0:
    case 11:
      // For types 0 and 11 only the word True or False is produced.
      return conc(flag ? "True" : "False", "", result);
    case 1:
      return StringConcBol(flag ? "True" : "False", operand.l, result);
    case 2:
    case 3:
    case 4:
      return StringConcLong(flag ? "True" : "False", operand.l, result);
    case 5:
      return StringConcSingle(flag ? "True" : "False", (float)operand.d, result);
    case 6:
    case 7:
      return StringConcDouble(flag ? "True" : "False", operand.d, result);
    case 8:
      return conc(flag ? "True" : "False", DateOpt.date2string(operand), result);
    case 9:
      return conc(flag ? "True" : "False", (String)operand.obj, result);
    case 14:
      String text;
      text = PublicOpt.toString(operand);
      return conc(flag ? "True" : "False", text, result);
    }
    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return conc(flag, deflt, result);
    throw new HalcExcep(438, null, null);
  }

  public static HalcType conc(boolean leftFlag, boolean rightFlag, HalcType result) throws HalcExcep {
    result.type = 9;
    // The inner conc also sets the result type, so the two words are simply joined: true with
    // false gives TrueFalse.
    return conc(leftFlag ? "True" : "False", rightFlag ? "True" : "False", result);
  }

  private static HalcType LongConcBol(long value, long flag, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.LongToString(value).concat(flag == 0L ? "False" : "True");
    return result;
  }

  private static HalcType BolConcLong(long flag, long value, HalcType result) {
    result.type = 9;
    result.obj = (flag == 0L ? "False" : "True").concat(VbsDataConvert.LongToString(value));

    return result;
  }

  private static HalcType SingleConcLong(float left, long right, HalcType result) {
    result.type = 9;
    result.obj = PublicOpt.sng2str(left).concat(VbsDataConvert.LongToString(right));

    return result;
  }

  public static HalcType LongConcHalcType(long value, HalcType operand, HalcType result) throws HalcExcep {
    result.type = 9;
    // This is the mirror of HalcTypeConcLong with the integer on the left. It is reached from
    // conc(long,HalcType) and conc(int,HalcType) after their byte-string check.
    switch (PublicOpt.getTrueType(operand)) {
    case 0:
    case 11:
      result.obj = VbsDataConvert.LongToString(value);
      return result;
    case 1:
      return LongConcBol(value, operand.l, result);
    case 2:
    case 3:
    case 4:
      return LongConcLong(value, operand.l, result);
    case 5:
      return LongConcSingle(value, (float)operand.d, result);
    case 6:
    case 7:
      return LongConcDouble(value, operand.d, result);
    case 8:
      return LongConcString(value, DateOpt.date2string(operand), result);
    case 9:
      return LongConcString(value, (String)operand.obj, result);
    case 14:
      String text;
      text = PublicOpt.toString(operand);
      // Type 14 text goes back through conc(long,String), which appends it after the formatted
      // integer.
      return conc(value, text, result);
    }

    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return LongConcHalcType(value, deflt, result);
    throw new HalcExcep(438, null, null);
  }

  private static HalcType LongConcString(long value, String str, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.LongToString(value).concat(str);

    return result;
  }

  private static HalcType LongConcSingle(long left, float right, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.LongToString(left).concat(PublicOpt.sng2str(right));

    return result;
  }

  private static HalcType StringConcDouble(String str, double value, HalcType result) {
    result.type = 9;
    // whole numbers within the long range are printed without a fraction
    if ((value < 9223372036854775807.0D) && (value > -9223372036854775807.0D) && (value - (long)value == 0.0D))
    {
      // Example: 42.0 lies inside the range and has a zero fraction, so it prints through
      // LongToString. 2.5 leaves 0.5 after truncation and goes to DoubleToString below.
      result.obj = str.concat(VbsDataConvert.LongToString((long)value));
    }
    else result.obj = str.concat(VbsDataConvert.DoubleToString(value));
    return result;
  }

  private static HalcType DoubleConcDouble(double left, double right, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.DoubleToString(left).concat(
      VbsDataConvert.DoubleToString(right));
    return result;
  }

  private static HalcType DoubleConcBol(double value, long flag, HalcType result) {
    result.type = 9;
    // Unlike the other double helpers, this one formats the double with PublicOpt.dbl2str instead
    // of VbsDataConvert.DoubleToString.
    result.obj = PublicOpt.dbl2str(value).concat(
      flag == 0L ? "False" : "True");
    return result;
  }

  private static HalcType StringConcBol(String str, long flag, HalcType result) {
    result.type = 9;
    result.obj = str.concat(flag == 0L ? "False" : "True");

    return result;
  }

  private static HalcType LongConcLong(long left, long right, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.LongToString(left).concat(VbsDataConvert.LongToString(right));

    return result;
  }

  // Concatenation involving byte strings (type 15), which pack two bytes per char;
  // a trailing half char of the left operand is merged with the first byte of the right one.
  private static HalcType doConcByteString(HalcType left, byte leftType, HalcType right, byte rightType, HalcType result) throws HalcExcep {
    // Type 32 on either side is first swapped for that side's default value, with its type
    // recomputed, before any text is read.
    if (leftType == 32) {
      HalcType leftDeflt = PublicOpt.getDeft(left);
      return doConcByteString(leftDeflt, PublicOpt.getTrueTypeA(leftDeflt), right, rightType, result);
    }
    if (rightType == 32) {
      HalcType rightDeflt = PublicOpt.getDeft(right);
      return doConcByteString(left, leftType, rightDeflt, PublicOpt.getTrueTypeA(rightDeflt), result);
    }
    // Each operand is read as text through PublicOpt.toString, and a null text counts as length
    // zero.
    char[] leftChars = PublicOpt.toString(left) != null ? PublicOpt.toString(left).toCharArray() : null;
    char[] rightChars = PublicOpt.toString(right) != null ? PublicOpt.toString(right).toCharArray() : null;
    int leftLen = leftChars != null ? leftChars.length : 0;
    int rightLen = rightChars != null ? rightChars.length : 0;
    // A byte-string side counts its length minus half a char, since its last char holds only one
    // byte, and the sum is rounded up. For example, a byte string of 2 chars and a type-9 string
    // of 1 char give 1.5 + 1 = 2.5, which becomes 3 chars.
    double length = leftType == 15 ? leftLen - 0.5D : leftLen;
    length += (rightType == 15 ? rightLen - 0.5D : rightLen);
    length = Math.ceil(length);
    char[] merged = new char[(int)length];
    // With a byte-string left side, every byte of the right side moves up one byte. The right
    // operand's first byte becomes the high byte of the left's last char, and each later char
    // combines the previous right char's high byte with the current right char's low byte. A
    // right side that is not a byte string leaves its last high byte for one final char.
    if (leftType == 15) {
      // All left chars except the last are copied unchanged, because the last one still has to
      // take a byte from the right side.
      for (int k = 0; k < leftLen - 1; k++) merged[k] = leftChars[k];
      // An empty left side writes nothing here, and the right side's first byte is then dropped by
      // the loop below, which starts at 1.
      if (leftLen > 0) {
        if (rightLen > 0)
          merged[(leftLen - 1)] = (char)(leftChars[(leftLen - 1)] | rightChars[0] << 8);
        else {
          merged[(leftLen - 1)] = leftChars[(leftLen - 1)];
        }
      }
      // With two byte strings of 2 chars each, the length is 1.5 + 1.5 = 3. This loop writes
      // merged[2] from R0's high byte and R1's low byte, and the final step is skipped.
      for (int k = 1; k < rightLen; k++)
        merged[(leftLen + k - 1)] = ((char)((rightChars[(k - 1)] >> 8) | (rightChars[k] << 8)));
      // Continuing the 2-and-1 example, this loop did not run and merged[1] holds L1 with R0's low
      // byte shifted into its high byte. This step writes R0's high byte into merged[2], the third
      // char.
      if ((leftLen > 0) && (rightLen > 0) && (rightType != 15))
        merged[(leftLen + rightLen - 1)] = ((char)(rightChars[(rightLen - 1)] >> 8));
    }
    else {
      // A left side that is not a byte string is copied whole and the right chars follow
      // unchanged. Ceil of leftLen + rightLen - 0.5 equals leftLen + rightLen whenever the right
      // side is non-empty.
      for (int k = 0; k < leftLen; k++) merged[k] = leftChars[k];
      for (int k = 0; k < rightLen; k++) merged[(leftLen + k)] = rightChars[k];
    }
    result.obj = new String(merged);
    // Every caller passes at least one type-15 side, and only a type-32 side gets replaced. So
    // equal codes mean two byte strings, which give type 9, and a byte string with any other type
    // gives type 15.
    if (leftType == rightType)
      result.type = 9;
    else
      result.type = 15;
    return result;
  }

  private static HalcType LongConcDouble(long left, double right, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.LongToString(left).concat(
      VbsDataConvert.DoubleToString(right));
    return result;
  }

  private static HalcType DoubleConcString(double value, String str, HalcType result) {
    result.type = 9;
    // whole numbers within the long range are printed without a fraction
    if ((value < 9223372036854775807.0D) && (value > -9223372036854775807.0D) && (value - (long)value == 0.0D))
    {
      // Example: 7.0 with "x" passes the whole-number test, so the result is LongToString(7)
      // followed by x.
      StringBuffer buffer = new StringBuffer();
      buffer.append(VbsDataConvert.LongToString((long)value)).append(str);
      result.obj = buffer.toString();
    } else {
      result.obj = VbsDataConvert.DoubleToString(value).concat(str);
    }
    return result;
  }

  private static HalcType BolConcSingle(long flag, float value, HalcType result) {
    result.type = 9;
    result.obj = (flag == 0L ? "False" : "True").concat(PublicOpt.sng2str(value));

    return result;
  }

  private static HalcType SingleConcSingle(float left, float right, HalcType result) {
    result.type = 9;
    result.obj = PublicOpt.sng2str(left).concat(PublicOpt.sng2str(right));

    return result;
  }

  private static HalcType BolConcBol(long leftFlag, long rightFlag, HalcType result) {
    result.type = 9;
    result.obj = (leftFlag == 0L ? "False" : "True").concat(rightFlag == 0L ? "False" : "True");

    return result;
  }

  private static HalcType SingleConcBol(float value, long flag, HalcType result) {
    result.type = 9;
    result.obj = PublicOpt.sng2str(value).concat(flag == 0L ? "False" : "True");

    return result;
  }

  public static HalcType conc(double left, double right, HalcType result) {
    result.type = 9;
    // There is no whole-number shortcut here, and both sides go through DoubleToString.
    return DoubleConcDouble(left, right, result);
  }

  public static HalcType conc(double value, String str, HalcType result) throws HalcExcep {
    return DoubleConcString(value, str, result);
  }

  public static HalcType conc(double value, HalcType operand, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    // For a byte-string operand the double is boxed as type 7 on the left.
    if (trueType == 15) {
      (boxed = new HalcType()).type = 7;
      boxed.d = value;
      return doConcByteString(boxed, (byte)7, operand, trueType, result);
    }
    result.type = 9;
    // The same type switch as the other overloads, with every branch putting the double first.
    switch (trueType) {
    case 0:
    case 11:
      result.obj = VbsDataConvert.DoubleToString(value);
      return result;
    case 1:
      return DoubleConcBol(value, operand.l, result);
    case 2:
    case 3:
    case 4:
      return DoubleConcLong(value, operand.l, result);
    case 5:
      return DoubleConcSingle(value, (float)operand.d, result);
    case 6:
    case 7:
      return DoubleConcDouble(value, operand.d, result);
    case 8:
      return DoubleConcString(value, DateOpt.date2string(operand), result);
    case 9:
      return DoubleConcString(value, (String)operand.obj, result);
    case 14:
      String text;
      text = PublicOpt.toString(operand);
      return conc(value, text, result);
    }

    HalcType deflt = PublicOpt.getDeft(operand);
    if (deflt.type != 32)
      return conc(value, deflt, result);
    throw new HalcExcep(438, null, null);
  }

  public static HalcType conc(double value, boolean flag, HalcType result) throws HalcExcep {
    return DoubleConcString(value, flag ? "True" : "False", result);
  }

  public static HalcType conc(int left, int right, HalcType result) {
    StringBuffer buffer = new StringBuffer();
    result.type = 9;
    // Int pairs format through VbsDataConvert.IntToString rather than the long formatter.
    buffer.append(VbsDataConvert.IntToString(left)).append(VbsDataConvert.IntToString(right));
    result.obj = buffer.toString();
    return result;
  }

  private static HalcType DoubleConcLong(double left, long right, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.DoubleToString(left).concat(VbsDataConvert.LongToString(right));

    return result;
  }

  private static HalcType StringConcLong(String str, long value, HalcType result) {
    result.type = 9;
    result.obj = str.concat(VbsDataConvert.LongToString(value));

    return result;
  }

  public static HalcType conc(int value, String str, HalcType result) throws HalcExcep {
    return LongConcString(value, str, result);
  }

  public static HalcType conc(int value, HalcType operand, HalcType result) throws HalcExcep {
    byte trueType = PublicOpt.getTrueTypeA(operand);
    HalcType boxed;
    if (trueType == 15) {
      (boxed = new HalcType()).type = 3;
      boxed.l = value;
      return doConcByteString(boxed, (byte)3, operand, trueType, result);
    }
    return LongConcHalcType(value, operand, result);
  }
  public static HalcType conc(int value, boolean flag, HalcType result) throws HalcExcep {
    return LongConcString(value, flag ? "True" : "False", result);
  }

  public static HalcType conc(long left, long right, HalcType result) throws HalcExcep {
    return LongConcLong(left, right, result);
  }

  private static HalcType DoubleConcSingle(double left, float right, HalcType result) {
    result.type = 9;
    result.obj = VbsDataConvert.DoubleToString(left).concat(PublicOpt.sng2str(right));

    return result;
  }

  private static HalcType SingleConcDouble(float left, double right, HalcType result) {
    result.type = 9;
    result.obj = PublicOpt.sng2str(left).concat(VbsDataConvert.DoubleToString(right));

    return result;
  }
}
