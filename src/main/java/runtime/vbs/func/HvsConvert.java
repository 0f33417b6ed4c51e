package runtime.vbs.func;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;

/**
 * This class defines the VBScript conversion functions (CInt, CStr, Chr, Hex, ...). Each one
 * fills the result holder passed last and returns it.
 */
public class HvsConvert
{
  /**
   * The marker request.BinaryRead puts in d of a type 15 (odd byte count) string.
   */
  static final double BYTESTRING = 0.658282;

  /**
   * Text of the first argument of Asc, AscB and AscW: Null raises 94 and "" raises 5.
   */
  private static String ascText(HalcType param, String func) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, func);
    String s = Hvsmisc.str(param, func);
    if (s.length() == 0)
      throw Hvsmisc.error(5, func);
    return s;
  }

  /**
   * The ANSI code page that Chr and Asc use (the runtime's default session code page, Cp1252).
   */
  private static final java.nio.charset.Charset ANSI = java.nio.charset.Charset.forName("windows-1252");

  /**
   * ANSI code of the first character: its code-page byte, or its Unicode code when the code page
   * has no byte for it.
   */
  public static HalcType ASC(HalcType param, HalcType func_return) throws HalcExcep
  {
    String s = ascText(param, "ASC");
    char c = s.charAt(0);
    int code = c;
    // Codes below 128 are the same in the code page and in Unicode, so only higher characters need
    // encoding.
    if (c >= 128)
    {
      java.nio.charset.CharsetEncoder encoder = ANSI.newEncoder();
      // getBytes would give a replacement byte for a character the code page cannot hold, so the
      // check comes first and the Unicode code is kept otherwise.
      if (encoder.canEncode(c))
        code = String.valueOf(c).getBytes(ANSI)[0] & 0xff;
    }
    return Hvsmisc.setLong(func_return, code, 3);
  }

  /**
   * The first byte of the text (the low byte of its first character).
   */
  public static HalcType ASCB(HalcType param, HalcType func_return) throws HalcExcep
  {
    String s = ascText(param, "ASCB");
    // Only the low byte is kept: U+20AC gives 0xAC, 172.
    return Hvsmisc.setLong(func_return, s.charAt(0) & 0xff, 3);
  }

  /**
   * The Unicode code of the first character, as a signed 16-bit Integer.
   */
  public static HalcType ASCW(HalcType param, HalcType func_return) throws HalcExcep
  {
    String s = ascText(param, "ASCW");
    // The short cast makes characters above 32767 negative: U+FFFF gives -1.
    return Hvsmisc.setLong(func_return, (short)s.charAt(0), 3);
  }

  /**
   * Null raises 94 in every C* conversion.
   */
  private static void notNull(HalcType param, String func) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, func);
  }

  /**
   * Non-zero numbers and "True" are True; text that is neither a boolean word nor a number
   * raises 13.
   */
  public static HalcType CBOOL(HalcType param, HalcType func_return) throws HalcExcep
  {
    notNull(param, "CBOOL");
    return Hvsmisc.setBool(func_return, Hvsmisc.bool(param, "CBOOL"));
  }

  /**
   * Rounds halves to even; outside 0..255 raises 6 (overflow).
   */
  public static HalcType CBYTE(HalcType param, HalcType func_return) throws HalcExcep
  {
    notNull(param, "CBYTE");
    double d = Hvsmisc.dbl(param, "CBYTE");
    // The negated test also rejects NaN. The bounds are half a unit wide because 255.4 rounds to
    // 255 and -0.5 rounds to 0 (halves to even).
    if (!(d >= -0.5 && d < 255.5))
      throw Hvsmisc.error(6, "CBYTE");
    long l = DataOpt.LRound(d);
    // Checking again after rounding keeps the result within 0..255 whatever LRound does at the
    // edges.
    if (l < 0 || l > 255)
      throw Hvsmisc.error(6, "CBYTE");
    return Hvsmisc.setLong(func_return, l, 2);
  }

  /**
   * Currency keeps four decimals (halves to even); beyond the Currency range raises 6.
   */
  public static HalcType CCUR(HalcType param, HalcType func_return) throws HalcExcep
  {
    notNull(param, "CCUR");
    double d = Hvsmisc.dbl(param, "CCUR");
    // These are the Currency limits, the signed 64-bit range divided by 10000.
    if (!(d >= -922337203685477.5808 && d <= 922337203685477.5807))
      throw Hvsmisc.error(6, "CCUR");
    double cur;
    // Below 9e14, d * 10000 stays under 9e18, inside the long range, so rounding to four decimals
    // cannot overflow. Larger magnitudes are kept as they are.
    if (Math.abs(d) < 9.0E14)
      cur = DataOpt.LRound(d * 10000) / 10000.0;
    else
      cur = d;
    return Hvsmisc.setDouble(func_return, cur, 6);
  }

  public static HalcType CDBL(HalcType param, HalcType func_return) throws HalcExcep
  {
    notNull(param, "CDBL");
    return Hvsmisc.setDouble(func_return, Hvsmisc.dbl(param, "CDBL"), 7);
  }

  /**
   * Character code argument of Chr, ChrB and ChrW, with the range that is valid for it.
   */
  private static long charCode(HalcType param, long low, long high, String func) throws HalcExcep
  {
    notNull(param, func);
    long code = Hvsmisc.lng(param, func);
    if (code < low || code > high)
      throw Hvsmisc.error(5, func);
    return code;
  }

  /**
   * The character of the ANSI code 0..255 (Chr(128) is the euro sign); a code the code page
   * leaves undefined gives the character of that number. Other codes raise 5.
   */
  public static HalcType CHR(HalcType param, HalcType func_return) throws HalcExcep
  {
    long code = charCode(param, 0, 255, "CHR");
    String s = new String(new byte[]{(byte)code}, ANSI);
    // Bytes that windows-1252 leaves undefined decode to U+FFFD, which is swapped for the
    // character with the same number.
    if (code < 128 || s.length() != 1 || s.charAt(0) == '\ufffd')
      s = String.valueOf((char)code);
    return Hvsmisc.setString(func_return, s);
  }

  /**
   * A one-byte string (type 15): the byte is the low half of its one character.
   */
  public static HalcType CHRB(HalcType param, HalcType func_return) throws HalcExcep
  {
    long code = charCode(param, 0, 255, "CHRB");
    Hvsmisc.setString(func_return, String.valueOf((char)code));
    // One byte is an odd byte count, so the value takes the type 15 form, with the BinaryRead
    // marker in d.
    func_return.d = BYTESTRING;
    func_return.type = 15;
    return func_return;
  }

  /**
   * The Unicode character of the code; -32768..65535 are valid (negative codes are the signed
   * 16-bit form).
   */
  public static HalcType CHRW(HalcType param, HalcType func_return) throws HalcExcep
  {
    long code = charCode(param, -32768, 65535, "CHRW");
    // The mask turns negative codes into their 16-bit form: -1 gives U+FFFF.
    return Hvsmisc.setString(func_return, String.valueOf((char)(code & 0xffff)));
  }

  /**
   * A whole number rounded as VBScript rounds (halves to the even neighbour, so 2.5 gives 2 and
   * 3.5 gives 4), checked against the range of the target type.
   */
  private static long whole(HalcType param, double low, double high, String func) throws HalcExcep
  {
    notNull(param, func);
    double d = Hvsmisc.dbl(param, func);
    // The negated test rejects NaN. The bounds are widened by 0.5 so values that round into range
    // pass: CINT(32767.4) is 32767.
    if (!(d >= low - 0.5 && d < high + 0.5))
      throw Hvsmisc.error(6, func);
    long l = DataOpt.LRound(d);
    // This second check catches values at the widened edges: 32767.5 rounds to 32768 and raises 6.
    if (l < low || l > high)
      throw Hvsmisc.error(6, func);
    return l;
  }

  /**
   * Integer: -32768..32767, otherwise 6 (overflow).
   */
  public static HalcType CINT(HalcType param, HalcType func_return) throws HalcExcep
  {
    return Hvsmisc.setLong(func_return, whole(param, -32768, 32767, "CINT"), 3);
  }

  /**
   * Long: -2147483648..2147483647, otherwise 6 (overflow).
   */
  public static HalcType CLNG(HalcType param, HalcType func_return) throws HalcExcep
  {
    return Hvsmisc.setLong(func_return, whole(param, -2147483648.0, 2147483647.0, "CLNG"), 4);
  }

  /**
   * Single precision; magnitudes beyond the Single range raise 6.
   */
  public static HalcType CSNG(HalcType param, HalcType func_return) throws HalcExcep
  {
    notNull(param, "CSNG");
    double d = Hvsmisc.dbl(param, "CSNG");
    float f = (float)d;
    // A finite double beyond the Single range becomes infinite as a float (1e39 raises 6). An
    // infinite input passes through unchanged.
    if (Float.isInfinite(f) && !Double.isInfinite(d))
      throw Hvsmisc.error(6, "CSNG");
    return Hvsmisc.setDouble(func_return, f, 5);
  }

  /**
   * Text of the value: Empty is "", booleans are "True"/"False", dates are printed as
   * FormatDateTime's general date; Null raises 94.
   */
  public static HalcType CSTR(HalcType param, HalcType func_return) throws HalcExcep
  {
    notNull(param, "CSTR");
    return Hvsmisc.setString(func_return, Hvsmisc.str(param, "CSTR"));
  }

  /**
   * The number Hex and Oct print: rounded to a whole number, negatives in two's complement of
   * 16 bits for Byte/Integer/Boolean values and small numbers, of 32 bits otherwise.
   */
  private static long radixValue(HalcType param, String func) throws HalcExcep
  {
    HalcType v = Hvsmisc.value(param, func);
    byte t = Hvsmisc.kind(v);
    // lng raises 6 outside the Long range, so a 32-bit mask always covers a negative value.
    long l = Hvsmisc.lng(v, func);
    if (l >= 0)
      return l;
    // -1 as an Integer gives FFFF; -65536 gives FFFF0000. A Long (type 4) always takes 32 bits,
    // even -1.
    if (t == 1 || t == 2 || t == 3 || (t != 4 && l >= -32768))
      return l & 0xffffL;
    return l & 0xffffffffL;
  }

  /**
   * Hexadecimal text of a number; Null gives Null and Empty gives "0".
   */
  public static HalcType HEX(HalcType param, HalcType func_return) throws HalcExcep
  {
    // Null is handled here because radixValue would raise 94 for it through lng.
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    return Hvsmisc.setString(func_return, Long.toHexString(radixValue(param, "HEX")).toUpperCase());
  }

  /**
   * Octal text of a number; Null gives Null and Empty gives "0".
   */
  public static HalcType OCT(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    return Hvsmisc.setString(func_return, Long.toOctalString(radixValue(param, "OCT")));
  }
}
