package runtime.vbs.func;

import java.util.Locale;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.ArrayOpt;
import runtime.util.PublicOpt;

/**
 * This class defines the VBScript string functions. Positions are 1-based. The byte functions
 * (LenB, LeftB, MidB, RightB, InStrB) see each character as two bytes, low byte first; a string
 * with an odd number of bytes is type 15, its last character holding one byte in its low half.
 */
public class Hvsstring
{
  /**
   * A whole-number length or position argument: Null raises 94, a negative value raises 5.
   */
  private static long count(HalcType param, String func) throws HalcExcep
  {
    // Null is tested first because lng() is only reached for non-Null values.
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, func);
    long l = Hvsmisc.lng(param, func);
    if (l < 0)
      throw Hvsmisc.error(5, func);
    return l;
  }

  /**
   * A start position argument: Null raises 94, a value below 1 raises 5.
   */
  private static long start(HalcType param, String func) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, func);
    long l = Hvsmisc.lng(param, func);
    if (l < 1)
      throw Hvsmisc.error(5, func);
    return l;
  }

  /**
   * The bytes of a string value.
   */
  private static byte[] bytes(HalcType param, String func) throws HalcExcep
  {
    HalcType v = Hvsmisc.value(param, func);
    String s = Hvsmisc.str(v, func);
    int n = s.length() * 2;
    // A type 15 value drops its last byte, so a three-character byte string has five bytes. An
    // empty string keeps n at 0 and never goes negative.
    if (n > 0 && PublicOpt.getTrueTypeA(v) == 15)
      n--;
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++)
    {
      char c = s.charAt(i / 2);
      // Even byte indexes take the low half of the character and odd ones the high half, so "AB"
      // gives the bytes 41 00 42 00; the cast keeps only the low eight bits.
      b[i] = (byte)((i % 2 == 0) ? c : c >> 8);
    }
    return b;
  }

  /**
   * Puts len bytes of b, from from, into the result: type 9 for an even count, type 15 for an
   * odd one.
   */
  private static HalcType setBytes(HalcType func_return, byte[] b, int from, int len)
  {
    // Rounds up, so an odd count such as 3 gives 2 characters, the last holding only a low byte.
    char[] chars = new char[(len + 1) / 2];
    for (int i = 0; i < len; i++)
    {
      // Masking with 0xff undoes the sign of bytes 0x80 and up; without it the high bits would be
      // set when the value is OR'd into the character.
      int v = b[from + i] & 0xff;
      if (i % 2 == 0)
        chars[i / 2] = (char)v;
      else
        chars[i / 2] = (char)(chars[i / 2] | (v << 8));
    }
    Hvsmisc.setString(func_return, new String(chars));
    // An odd count is marked type 15 so that bytes() later drops the empty high half again and
    // LenB counts it correctly.
    if (len % 2 == 1)
    {
      func_return.d = HvsConvert.BYTESTRING;
      func_return.type = 15;
    }
    return func_return;
  }

  public static HalcType INSTR(HalcType string1, HalcType string2, HalcType func_return) throws HalcExcep
  {
    return instr(null, string1, string2, null, func_return, "INSTR");
  }

  public static HalcType INSTR(HalcType start, HalcType string1, HalcType string2, HalcType func_return) throws HalcExcep
  {
    return instr(start, string1, string2, null, func_return, "INSTR");
  }

  /**
   * Position of the first string2 in string1 at or after start (default 1), 0 if none. A Null
   * string gives Null; "" as string2 gives start.
   */
  public static HalcType INSTR(HalcType start, HalcType string1, HalcType string2, HalcType compare, HalcType func_return) throws HalcExcep
  {
    return instr(start, string1, string2, compare, func_return, "INSTR");
  }

  private static HalcType instr(HalcType start, HalcType string1, HalcType string2, HalcType compare, HalcType func_return, String func) throws HalcExcep
  {
    // start is checked before the Null test, so a bad start raises an error even when a string is
    // Null.
    long from = 1;
    if (!Hvsmisc.isMissing(start))
      from = start(start, func);
    boolean text = Hvsmisc.textCompare(compare, func);
    if (Hvsmisc.isNull(string1) || Hvsmisc.isNull(string2))
      return Hvsmisc.setNull(func_return);
    String s1 = Hvsmisc.str(string1, func);
    String s2 = Hvsmisc.str(string2, func);
    long pos;
    // This is tested before the empty string2 case, so InStr(5, "abc", "") gives 0, not 5. It also
    // keeps the int cast below in range.
    if (from > s1.length())
      pos = 0;
    else if (s2.length() == 0)
      pos = from;
    else
      pos = Hvsmisc.indexOf(s1, s2, (int)from - 1, text) + 1;
    return Hvsmisc.setLong(func_return, pos, 4);
  }

  public static HalcType INSTRB(HalcType string1, HalcType string2, HalcType func_return) throws HalcExcep
  {
    return INSTRB(null, string1, string2, null, func_return);
  }

  public static HalcType INSTRB(HalcType start, HalcType string1, HalcType string2, HalcType func_return) throws HalcExcep
  {
    return INSTRB(start, string1, string2, null, func_return);
  }

  /**
   * InStr over bytes: the byte position of the first byte sequence of string2 in string1. Text
   * compare matches ASCII letters in either case.
   */
  public static HalcType INSTRB(HalcType start, HalcType string1, HalcType string2, HalcType compare, HalcType func_return) throws HalcExcep
  {
    long from = 1;
    if (!Hvsmisc.isMissing(start))
      from = start(start, "INSTRB");
    boolean text = Hvsmisc.textCompare(compare, "INSTRB");
    if (Hvsmisc.isNull(string1) || Hvsmisc.isNull(string2))
      return Hvsmisc.setNull(func_return);
    byte[] b1 = bytes(string1, "INSTRB");
    byte[] b2 = bytes(string2, "INSTRB");
    long pos = 0;
    if (from > b1.length)
      pos = 0;
    else if (b2.length == 0)
      pos = from;
    else
    {
      // The bound keeps b1[i + j] in range. If string2 has more bytes than string1 the loop never
      // runs and the result stays 0. The pos test stops at the first match.
      for (int i = (int)from - 1; i <= b1.length - b2.length && pos == 0; i++)
      {
        int j = 0;
        for (; j < b2.length; j++)
        {
          int c1 = b1[i + j] & 0xff;
          int c2 = b2[j] & 0xff;
          // Each byte is folded on its own as a code from 0 to 255, so under text compare "a" (61
          // 00) matches "A" (41 00).
          if (text)
          {
            c1 = Character.toLowerCase((char)c1);
            c2 = Character.toLowerCase((char)c2);
          }
          if (c1 != c2)
            break;
        }
        if (j == b2.length)
          pos = i + 1;
      }
    }
    return Hvsmisc.setLong(func_return, pos, 4);
  }

  public static HalcType INSTRREV(HalcType string1, HalcType string2, HalcType func_return) throws HalcExcep
  {
    return INSTRREV(string1, string2, null, null, func_return);
  }

  public static HalcType INSTRREV(HalcType string1, HalcType string2, HalcType start, HalcType func_return) throws HalcExcep
  {
    return INSTRREV(string1, string2, start, null, func_return);
  }

  /**
   * Position of the last string2 in string1 that ends at or before start (-1, the default,
   * means the end). start 0 or below -1 raises 5.
   */
  public static HalcType INSTRREV(HalcType string1, HalcType string2, HalcType start, HalcType compare, HalcType func_return) throws HalcExcep
  {
    long from = -1;
    if (!Hvsmisc.isMissing(start))
    {
      if (Hvsmisc.isNull(start))
        throw Hvsmisc.error(94, "INSTRREV");
      from = Hvsmisc.lng(start, "INSTRREV");
      if (from == 0 || from < -1)
        throw Hvsmisc.error(5, "INSTRREV");
    }
    boolean text = Hvsmisc.textCompare(compare, "INSTRREV");
    if (Hvsmisc.isNull(string1) || Hvsmisc.isNull(string2))
      return Hvsmisc.setNull(func_return);
    String s1 = Hvsmisc.str(string1, "INSTRREV");
    String s2 = Hvsmisc.str(string2, "INSTRREV");
    // -1 stands for the end of string1 and becomes its length.
    if (from == -1)
      from = s1.length();
    long pos;
    if (from > s1.length())
      pos = 0;
    else if (s2.length() == 0)
      pos = from;
    else if (from < s2.length())
      pos = 0;
    else
      pos = Hvsmisc.lastIndexOf(s1, s2, (int)from - s2.length(), text) + 1;
    return Hvsmisc.setLong(func_return, pos, 4);
  }

  public static HalcType JOIN(HalcType list, HalcType func_return) throws HalcExcep
  {
    return JOIN(list, null, func_return);
  }

  /**
   * Joins the elements of a one-dimensional array with the delimiter (default " "). Null and
   * unset elements count as "".
   */
  public static HalcType JOIN(HalcType list, HalcType delimiter, HalcType func_return) throws HalcExcep
  {
    HalcArray arr = Hvsmisc.getArray(list, "JOIN");
    if (arr.dim != 1)
      throw Hvsmisc.error(5, "JOIN");
    String delim = " ";
    if (!Hvsmisc.isMissing(delimiter))
    {
      // A Null delimiter raises an error, while Null elements do not.
      if (Hvsmisc.isNull(delimiter))
        throw Hvsmisc.error(94, "JOIN");
      delim = Hvsmisc.str(delimiter, "JOIN");
    }
    StringBuffer buffer = new StringBuffer();
    int n = ArrayOpt.getMaxNumber(arr);
    for (int i = 0; i < n; i++)
    {
      if (i > 0)
        buffer.append(delim);
      HalcType item = arr.array[i];
      // A null item is an unset element. Both unset and Null elements add "", but the delimiter
      // still goes between them.
      if (item != null && !Hvsmisc.isNull(item))
        buffer.append(Hvsmisc.str(item, "JOIN"));
    }
    return Hvsmisc.setString(func_return, buffer.toString());
  }

  public static HalcType LCASE(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    // Locale.ROOT keeps the mapping independent of the default locale, such as Turkish dotted and
    // dotless i.
    return Hvsmisc.setString(func_return, Hvsmisc.str(param, "LCASE").toLowerCase(Locale.ROOT));
  }

  public static HalcType UCASE(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    return Hvsmisc.setString(func_return, Hvsmisc.str(param, "UCASE").toUpperCase(Locale.ROOT));
  }

  /**
   * The first length characters. A negative length raises 5, Null text gives Null.
   */
  public static HalcType LEFT(HalcType string, HalcType length, HalcType func_return) throws HalcExcep
  {
    long n = count(length, "LEFT");
    if (Hvsmisc.isNull(string))
      return Hvsmisc.setNull(func_return);
    String s = Hvsmisc.str(string, "LEFT");
    // The comparison runs before the int cast, so a length larger than the text returns the whole
    // text.
    return Hvsmisc.setString(func_return, n >= s.length() ? s : s.substring(0, (int)n));
  }

  public static HalcType LEFTB(HalcType string, HalcType length, HalcType func_return) throws HalcExcep
  {
    long n = count(length, "LEFTB");
    if (Hvsmisc.isNull(string))
      return Hvsmisc.setNull(func_return);
    byte[] b = bytes(string, "LEFTB");
    // Clamped before the cast; an odd count gives a type 15 result.
    return setBytes(func_return, b, 0, (int)Math.min(n, b.length));
  }

  /**
   * The last length characters.
   */
  public static HalcType RIGHT(HalcType string, HalcType length, HalcType func_return) throws HalcExcep
  {
    long n = count(length, "RIGHT");
    if (Hvsmisc.isNull(string))
      return Hvsmisc.setNull(func_return);
    String s = Hvsmisc.str(string, "RIGHT");
    return Hvsmisc.setString(func_return, n >= s.length() ? s : s.substring(s.length() - (int)n));
  }

  public static HalcType RIGHTB(HalcType string, HalcType length, HalcType func_return) throws HalcExcep
  {
    long n = count(length, "RIGHTB");
    if (Hvsmisc.isNull(string))
      return Hvsmisc.setNull(func_return);
    byte[] b = bytes(string, "RIGHTB");
    int len = (int)Math.min(n, b.length);
    // Takes the last len bytes, so RightB of a five-byte string with length 2 takes bytes 4 and 5.
    return setBytes(func_return, b, b.length - len, len);
  }

  /**
   * Number of characters (of the text the value prints as); Null gives Null.
   */
  public static HalcType LEN(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    return Hvsmisc.setLong(func_return, Hvsmisc.str(param, "LEN").length(), 4);
  }

  /**
   * Number of bytes; Null gives Null.
   */
  public static HalcType LENB(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    return Hvsmisc.setLong(func_return, bytes(param, "LENB").length, 4);
  }

  /**
   * Removes leading spaces (only the space character).
   */
  public static HalcType LTRIM(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    String s = Hvsmisc.str(param, "LTRIM");
    int i = 0;
    while (i < s.length() && s.charAt(i) == ' ')
      i++;
    return Hvsmisc.setString(func_return, s.substring(i));
  }

  /**
   * Removes trailing spaces (only the space character).
   */
  public static HalcType RTRIM(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    String s = Hvsmisc.str(param, "RTRIM");
    int i = s.length();
    while (i > 0 && s.charAt(i - 1) == ' ')
      i--;
    return Hvsmisc.setString(func_return, s.substring(0, i));
  }

  /**
   * Removes leading and trailing spaces.
   */
  public static HalcType TRIM(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      return Hvsmisc.setNull(func_return);
    // LTRIM writes into func_return, and RTRIM then reads that result as its input. Null is
    // handled here because LTRIM's result is never Null.
    LTRIM(param, func_return);
    return RTRIM(func_return, func_return);
  }

  public static HalcType MID(HalcType string, HalcType start, HalcType func_return) throws HalcExcep
  {
    return MID(string, start, null, func_return);
  }

  /**
   * length characters from start (1-based); without length, the rest of the text. start below
   * 1 or a negative length raises 5; a start past the end gives "".
   */
  public static HalcType MID(HalcType string, HalcType start, HalcType length, HalcType func_return) throws HalcExcep
  {
    long from = start(start, "MID");
    // -1 means "the rest"; count() never returns a negative value, so it cannot clash with a real
    // length.
    long n = -1;
    if (!Hvsmisc.isMissing(length))
      n = count(length, "MID");
    if (Hvsmisc.isNull(string))
      return Hvsmisc.setNull(func_return);
    String s = Hvsmisc.str(string, "MID");
    if (from > s.length())
      return Hvsmisc.setString(func_return, "");
    int begin = (int)from - 1;
    // begin + n is computed as a long, so a very large length cannot overflow. MID("hello", 2, 3)
    // gives begin 1, end 4, "ell".
    int end = (n == -1 || begin + n > s.length()) ? s.length() : begin + (int)n;
    return Hvsmisc.setString(func_return, s.substring(begin, end));
  }

  public static HalcType MIDB(HalcType string, HalcType start, HalcType func_return) throws HalcExcep
  {
    return MIDB(string, start, null, func_return);
  }

  public static HalcType MIDB(HalcType string, HalcType start, HalcType length, HalcType func_return) throws HalcExcep
  {
    long from = start(start, "MIDB");
    long n = -1;
    if (!Hvsmisc.isMissing(length))
      n = count(length, "MIDB");
    if (Hvsmisc.isNull(string))
      return Hvsmisc.setNull(func_return);
    byte[] b = bytes(string, "MIDB");
    // This returns before the cast and before setBytes, so the result is type 9 "".
    if (from > b.length)
      return Hvsmisc.setString(func_return, "");
    int begin = (int)from - 1;
    // Clamped to the bytes left after begin. An odd result is marked type 15 by setBytes.
    int len = (n == -1 || begin + n > b.length) ? b.length - begin : (int)n;
    return setBytes(func_return, b, begin, len);
  }

  public static HalcType REPLACE(HalcType expression, HalcType find, HalcType replacewith, HalcType func_return) throws HalcExcep
  {
    return REPLACE(expression, find, replacewith, null, null, null, func_return);
  }

  public static HalcType REPLACE(HalcType expression, HalcType find, HalcType replacewith, HalcType start, HalcType func_return) throws HalcExcep
  {
    return REPLACE(expression, find, replacewith, start, null, null, func_return);
  }

  public static HalcType REPLACE(HalcType expression, HalcType find, HalcType replacewith, HalcType start, HalcType count, HalcType func_return) throws HalcExcep
  {
    return REPLACE(expression, find, replacewith, start, count, null, func_return);
  }

  /**
   * Replaces find with replacewith, at most count times (-1, the default, means all). As in
   * VBScript the result begins at start: the text before it is dropped. A Null argument raises
   * 94; start below 1 or count below -1 raises 5.
   */
  public static HalcType REPLACE(HalcType expression, HalcType find, HalcType replacewith, HalcType start, HalcType count, HalcType compare, HalcType func_return) throws HalcExcep
  {
    // Unlike InStr, a Null here raises an error instead of giving Null.
    if (Hvsmisc.isNull(expression) || Hvsmisc.isNull(find) || Hvsmisc.isNull(replacewith))
      throw Hvsmisc.error(94, "REPLACE");
    long from = 1;
    if (!Hvsmisc.isMissing(start))
      from = start(start, "REPLACE");
    long limit = -1;
    if (!Hvsmisc.isMissing(count))
    {
      if (Hvsmisc.isNull(count))
        throw Hvsmisc.error(94, "REPLACE");
      limit = Hvsmisc.lng(count, "REPLACE");
      if (limit < -1)
        throw Hvsmisc.error(5, "REPLACE");
    }
    boolean text = Hvsmisc.textCompare(compare, "REPLACE");
    String s = Hvsmisc.str(expression, "REPLACE");
    String f = Hvsmisc.str(find, "REPLACE");
    String r = Hvsmisc.str(replacewith, "REPLACE");
    if (from > s.length())
      return Hvsmisc.setString(func_return, "");
    // The text before start is dropped from the result. Replace("abcabc", "b", "x", 3) gives
    // "caxc".
    s = s.substring((int)from - 1);
    // An empty find or a count of 0 returns the cut text unchanged. Without this check, an empty
    // find would match at the same place forever.
    if (f.length() == 0 || limit == 0)
      return Hvsmisc.setString(func_return, s);
    StringBuffer buffer = new StringBuffer();
    int pos = 0;
    long done = 0;
    while (limit == -1 || done < limit)
    {
      int found = Hvsmisc.indexOf(s, f, pos, text);
      if (found == -1)
        break;
      buffer.append(s.substring(pos, found)).append(r);
      // The search resumes after the match, so matches never overlap: Replace("aaa", "aa", "b")
      // gives "ba".
      pos = found + f.length();
      done++;
    }
    buffer.append(s.substring(pos));
    return Hvsmisc.setString(func_return, buffer.toString());
  }

  /**
   * number spaces; a negative number raises 5.
   */
  public static HalcType SPACE(HalcType number, HalcType func_return) throws HalcExcep
  {
    long n = count(number, "SPACE");
    char[] chars = new char[(int)n];
    java.util.Arrays.fill(chars, ' ');
    return Hvsmisc.setString(func_return, new String(chars));
  }

  public static HalcType STRCOMP(HalcType string1, HalcType string2, HalcType func_return) throws HalcExcep
  {
    return STRCOMP(string1, string2, null, func_return);
  }

  /**
   * -1, 0 or 1 as string1 sorts before, equal to or after string2; Null if either is Null.
   * Binary compare goes by character codes, text compare ignores case.
   */
  public static HalcType STRCOMP(HalcType string1, HalcType string2, HalcType compare, HalcType func_return) throws HalcExcep
  {
    boolean text = Hvsmisc.textCompare(compare, "STRCOMP");
    if (Hvsmisc.isNull(string1) || Hvsmisc.isNull(string2))
      return Hvsmisc.setNull(func_return);
    String s1 = Hvsmisc.str(string1, "STRCOMP");
    String s2 = Hvsmisc.str(string2, "STRCOMP");
    int c = text ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
    // compareTo returns a difference of character codes or lengths, so it is reduced here to -1, 0
    // or 1.
    return Hvsmisc.setLong(func_return, c < 0 ? -1 : (c > 0 ? 1 : 0), 3);
  }

  /**
   * number copies of a character: the first character of a string, or the character whose code
   * is the number (modulo 256). A Null argument gives Null; a negative number or "" raises 5.
   */
  public static HalcType STRING(HalcType number, HalcType character, HalcType func_return) throws HalcExcep
  {
    // Null is checked before the count, so STRING(-1, Null) gives Null rather than error 5.
    if (Hvsmisc.isNull(number) || Hvsmisc.isNull(character))
      return Hvsmisc.setNull(func_return);
    long n = count(number, "STRING");
    HalcType v = Hvsmisc.value(character, "STRING");
    char ch;
    if (Hvsmisc.kind(v) == 9)
    {
      String s = Hvsmisc.str(v, "STRING");
      if (s.length() == 0)
        throw Hvsmisc.error(5, "STRING");
      ch = s.charAt(0);
    }
    else
    {
      long code = Hvsmisc.lng(v, "STRING");
      if (code < 0)
        throw Hvsmisc.error(5, "STRING");
      // Only the low eight bits of the number are used: 321 gives code 65.
      ch = (char)(code % 256);
    }
    char[] chars = new char[(int)n];
    java.util.Arrays.fill(chars, ch);
    return Hvsmisc.setString(func_return, new String(chars));
  }

  /**
   * The text backwards; Null raises 94.
   */
  public static HalcType STRREVERSE(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, "STRREVERSE");
    String s = Hvsmisc.str(param, "STRREVERSE");
    // StringBuffer.reverse keeps surrogate pairs together instead of swapping their halves.
    return Hvsmisc.setString(func_return, new StringBuffer(s).reverse().toString());
  }
}
