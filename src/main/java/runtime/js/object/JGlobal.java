package runtime.js.object;

import java.math.BigDecimal;

import runtime.datatype.HalcType;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;

/**
 * The JScript global functions escape, unescape, isFinite, isNaN, parseFloat and parseInt, as
 * Global calls them (and as the VBScript converter emits escape/unescape), together with the
 * JScript conversions ToNumber and ToString that they and the JNewStr/JNewNum/JNewDate objects
 * use. Nothing here throws: a value that cannot be converted gives NaN or its text form.
 */
public class JGlobal
{
	/**
	 * Upper-case digits, so escape writes %2C, never %2c.
	 */
	private static final String hexdigits = "0123456789ABCDEF";

	/**
	 * Characters that escape leaves as they are.
	 */
	private static final String unescaped =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@*_+-./";

	/****************************************************************/
	//Conversions
	/****************************************************************/

	/**
	 * JScript ToNumber: undefined gives NaN, null 0, a boolean 0 or 1, a string its numeric value
	 * (NaN when it is not a number), an object its default value converted again.
	 */
	public static double toNumber(HalcType val)
	{
		// A null holder is treated as undefined.
		if (val == null)
			return Double.NaN;
		switch (DataOpt.getType(val)) {
		case 1:
			return val.l != 0 ? 1 : 0;
		case 2:
		case 3:
		case 4:
			return val.l;
		case 5:
		case 6:
		case 7:
			return val.d;
		case 8:
			if (val.obj instanceof JNewDate)
				return ((JNewDate)val.obj).getTime();
			return val.l;
		case 9:
			return toNumber(val.obj == null ? "" : val.obj.toString());
		// Type 11 is null, which toJsString prints as "null" and which converts to 0.
		case 11:
			return 0;
		case 13:
		case 16:
		case 32:
			if (val.obj instanceof HalcWrap) {
				try {
					HalcType deft = ((HalcWrap)val.obj).getDeftProp();
					// These checks stop a default property that is the value itself, or wraps the
					// same object, from recursing forever. A failing getDeftProp is swallowed and
					// the result is NaN.
					if (deft != null && deft != val && deft.obj != val.obj)
						return toNumber(deft);
				} catch (Exception e) {
				}
			}
			return Double.NaN;
		default:
			return Double.NaN;
		}
	}

	/**
	 * JScript ToInteger: NaN gives 0, other values lose their fraction (toward 0).
	 */
	public static double toInteger(HalcType val)
	{
		double d = toNumber(val);
		if (Double.isNaN(d))
			return 0;
		if (Double.isInfinite(d))
			return d;
		// The fraction is cut toward zero: 2.7 gives 2 and -2.7 gives -2.
		return d < 0 ? Math.ceil(d) : Math.floor(d);
	}

	/**
	 * ToNumber on text: blanks around the number are ignored, "" is 0, "0x.." is hexadecimal, and
	 * anything that is not a whole decimal literal (or Infinity) is NaN.
	 */
	public static double toNumber(String s)
	{
		// String.trim strips only characters up to ' '.
		String str = s.trim();
		if (str.length() == 0)
			return 0;
		// No sign may come before 0x: "-0x10" is NaN, and "0x" alone falls through to the decimal
		// path and is NaN. "0x1F" gives 31.
		if (str.length() > 2 && str.charAt(0) == '0' && (str.charAt(1) == 'x' || str.charAt(1) == 'X')) {
			double ret = 0;
			for (int i = 2; i < str.length(); i++) {
				int dg = Character.digit(str.charAt(i), 16);
				if (dg < 0)
					return Double.NaN;
				ret = ret * 16 + dg;
			}
			return ret;
		}
		// The whole text must be one literal, so "12px" gives NaN here, while parseFloat gives 12.
		int len = decimalPrefix(str, 0);
		if (len != str.length())
			return Double.NaN;
		return parseDecimal(str);
	}

	/**
	 * Length of the longest decimal literal (sign, digits, point, exponent, or "Infinity") that
	 * starts at index start, or 0 when there is none.
	 */
	private static int decimalPrefix(String str, int start)
	{
		int i = start;
		int n = str.length();
		if (i < n && (str.charAt(i) == '+' || str.charAt(i) == '-'))
			i++;
		// "Infinity" matches only in this spelling, right after an optional sign; the returned
		// length includes the sign.
		if (str.startsWith("Infinity", i))
			return i + 8 - start;
		int digits = 0;
		while (i < n && Character.isDigit(str.charAt(i))) {
			i++;
			digits++;
		}
		if (i < n && str.charAt(i) == '.') {
			int j = i + 1;
			int frac = 0;
			while (j < n && Character.isDigit(str.charAt(j))) {
				j++;
				frac++;
			}
			// "5." and ".5" are literals, but a lone "." is not.
			if (digits + frac > 0) {
				i = j;
				digits += frac;
			}
		}
		if (digits == 0)
			return 0;
		// An exponent counts only when a digit follows it, so "1e" has a prefix of length 1:
		// parseFloat gives 1 and toNumber gives NaN.
		if (i < n && (str.charAt(i) == 'e' || str.charAt(i) == 'E')) {
			int j = i + 1;
			if (j < n && (str.charAt(j) == '+' || str.charAt(j) == '-'))
				j++;
			int exp = 0;
			while (j < n && Character.isDigit(str.charAt(j))) {
				j++;
				exp++;
			}
			if (exp > 0)
				i = j;
		}
		return i - start;
	}

	private static double parseDecimal(String str)
	{
		if (str.endsWith("Infinity"))
			return str.charAt(0) == '-' ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
		// Text here has already passed decimalPrefix, so it never carries a d or f suffix or hex
		// form that Double.parseDouble would also accept.
		try {
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/**
	 * JScript ToString: "undefined", "null", "true"/"false", numbers as numberToString gives them,
	 * objects through their own text or default value.
	 */
	public static String toJsString(HalcType val)
	{
		if (val == null)
			return "undefined";
		switch (DataOpt.getType(val)) {
		case 0:
			return "undefined";
		case 1:
			return val.l != 0 ? "true" : "false";
		case 2:
		case 3:
		case 4:
			return String.valueOf(val.l);
		case 5:
		case 6:
		case 7:
			return numberToString(val.d);
		case 8:
			if (val.obj instanceof JNewDate)
				return val.obj.toString();
			String dt = DynProp.toString(val);
			return dt == null ? "" : dt;
		case 9:
			return val.obj == null ? "" : val.obj.toString();
		case 11:
			return "null";
		case 13:
		case 16:
		case 32:
			if (val.obj instanceof HalcWrap) {
				try {
					HalcType deft = ((HalcWrap)val.obj).getDeftProp();
					if (deft != null && deft != val && deft.obj != val.obj)
						return toJsString(deft);
				} catch (Exception e) {
				}
			}
			return val.obj == null ? "" : val.obj.toString();
		default:
			return "undefined";
		}
	}

	/**
	 * The JScript text of a number: 3 for 3.0, 0.5, 1e+21, 1.5e-7, NaN, Infinity, -Infinity.
	 */
	public static String numberToString(double d)
	{
		if (Double.isNaN(d))
			return "NaN";
		if (d == Double.POSITIVE_INFINITY)
			return "Infinity";
		if (d == Double.NEGATIVE_INFINITY)
			return "-Infinity";
		if (d == 0)
			return "0";
		if (d < 0)
			return "-" + numberToString(-d);
		// The shortest digits that read back as d, and the decimal exponent n of ECMA-262 9.8.1.
		BigDecimal bd = new BigDecimal(Double.toString(d)).stripTrailingZeros();
		String digits = bd.unscaledValue().toString();
		int k = digits.length();
		int n = k - bd.scale();
		StringBuffer sb = new StringBuffer();
		// For 100, the stripped value is 1E+2, so digits is "1", k = 1 and n = 3, and two zeros
		// are appended.
		if (k <= n && n <= 21) {
			sb.append(digits);
			for (int i = k; i < n; i++)
				sb.append('0');
		} else if (0 < n && n <= 21) {
			sb.append(digits.substring(0, n)).append('.').append(digits.substring(n));
		} else if (-6 < n && n <= 0) {
			sb.append("0.");
			for (int i = 0; i < -n; i++)
				sb.append('0');
			sb.append(digits);
		} else {
			sb.append(digits.charAt(0));
			if (k > 1)
				sb.append('.').append(digits.substring(1));
			// The printed exponent is n - 1: for 1e21, n = 22 and the text is "1e+21".
			sb.append('e').append(n - 1 >= 0 ? "+" : "-").append(Math.abs(n - 1));
		}
		return sb.toString();
	}

	/**
	 * A number as a JScript value: an integer of type 4 when it is whole and inside the int range,
	 * otherwise a double of type 7.
	 */
	public static HalcType newNumber(double d)
	{
		HalcType ret = new HalcType();
		// 3.0 becomes integer 3, but -0 stays a double so its sign survives; 1 / d < 0 holds only
		// for -0.
		if (d == (long)d && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE
		 && !(d == 0 && 1 / d < 0)) {
			ret.l = (long)d;
			ret.type = 4;
		} else {
			ret.d = d;
			ret.type = 7;
		}
		return ret;
	}

	private static HalcType newBoolean(boolean b)
	{
		HalcType ret = new HalcType();
		ret.l = b ? 1 : 0;
		ret.type = 1;
		return ret;
	}

	private static HalcType newString(String s)
	{
		HalcType ret = new HalcType();
		ret.obj = s;
		ret.type = 9;
		return ret;
	}

	/****************************************************************/
	//Global functions
	/****************************************************************/

	/**
	 * Letters, digits and @*_+-./ stay; other characters become %XX, or %uXXXX above 255.
	 */
	public static HalcType escape(HalcType val)
	{
		String str = toJsString(val);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (unescaped.indexOf(ch) != -1) {
				sb.append(ch);
			} else if (ch < 256) {
				// Only the characters listed in unescaped are kept, so space gives %20 and "~"
				// gives %7E.
				sb.append('%').append(hexdigits.charAt(ch >> 4)).append(hexdigits.charAt(ch & 0xf));
			} else {
				sb.append("%u");
				for (int sh = 12; sh >= 0; sh -= 4)
					sb.append(hexdigits.charAt((ch >> sh) & 0xf));
			}
		}
		return newString(sb.toString());
	}

	/**
	 * Decodes %XX and %uXXXX; a % that does not start such a sequence is kept as it is.
	 */
	public static HalcType unescape(HalcType val)
	{
		String str = toJsString(val);
		StringBuffer sb = new StringBuffer();
		int n = str.length();
		for (int i = 0; i < n; i++) {
			char ch = str.charAt(i);
			if (ch == '%') {
				// i + 5 < n makes sure all four hex digits lie inside the text. Otherwise the %XX
				// form is tried, and "%u" itself is kept because 'u' is not a hex digit.
				if (i + 5 < n && str.charAt(i + 1) == 'u') {
					int code = hexValue(str, i + 2, 4);
					if (code >= 0) {
						sb.append((char)code);
						i += 5;
						continue;
					}
				}
				// "%2F" gives '/'; "%2" at the end of the text or "%G1" is kept as written.
				if (i + 2 < n) {
					int code = hexValue(str, i + 1, 2);
					if (code >= 0) {
						sb.append((char)code);
						i += 2;
						continue;
					}
				}
			}
			sb.append(ch);
		}
		return newString(sb.toString());
	}

	private static int hexValue(String str, int start, int len)
	{
		int ret = 0;
		for (int i = start; i < start + len; i++) {
			int dg = Character.digit(str.charAt(i), 16);
			if (dg < 0)
				return -1;
			ret = ret * 16 + dg;
		}
		return ret;
	}

	/**
	 * True unless the value converts to NaN or an infinity.
	 */
	public static HalcType isFinite(HalcType val)
	{
		double d = toNumber(val);
		return newBoolean(!Double.isNaN(d) && !Double.isInfinite(d));
	}

	public static HalcType isNaN(HalcType val)
	{
		return newBoolean(Double.isNaN(toNumber(val)));
	}

	/**
	 * The decimal number at the start of the text (after leading blanks), or NaN:
	 * parseFloat("3.5px") gives 3.5.
	 */
	public static HalcType parseFloat(HalcType val)
	{
		// Only leading blanks are removed; everything after the longest literal is ignored.
		String str = ltrim(toJsString(val));
		int len = decimalPrefix(str, 0);
		if (len == 0)
			return newNumber(Double.NaN);
		return newNumber(parseDecimal(str.substring(0, len)));
	}

	/**
	 * parseInt with no radix: "0x" starts a hexadecimal number and, as in JScript, a leading 0 an
	 * octal one ("010" gives 8).
	 */
	public static HalcType parseInt(HalcType val)
	{
		return newNumber(parseInt(toJsString(val), 0));
	}

	/**
	 * parseInt with a radix from 2 to 36; a radix of 0 (or one that converts to NaN/undefined)
	 * means none was given, any other radix gives NaN.
	 */
	public static HalcType parseInt(HalcType val, HalcType radix)
	{
		double r = toNumber(radix);
		// A fractional radix is cut toward zero, so 16.9 means 16; NaN and the infinities mean no
		// radix.
		int rd = (Double.isNaN(r) || Double.isInfinite(r)) ? 0 : (int)(long)r;
		return newNumber(parseInt(toJsString(val), rd));
	}

	private static double parseInt(String s, int radix)
	{
		String str = ltrim(s);
		int i = 0;
		int n = str.length();
		boolean neg = false;
		if (i < n && (str.charAt(i) == '+' || str.charAt(i) == '-')) {
			neg = str.charAt(i) == '-';
			i++;
		}
		if (radix != 0 && (radix < 2 || radix > 36))
			return Double.NaN;
		boolean hexprefix = i + 1 < n && str.charAt(i) == '0'
			&& (str.charAt(i + 1) == 'x' || str.charAt(i + 1) == 'X');
		if (radix == 0) {
			if (hexprefix) {
				radix = 16;
				i += 2;
			} else if (i < n && str.charAt(i) == '0') {
				radix = 8;
			} else {
				radix = 10;
			}
		} else if (radix == 16 && hexprefix) {
			i += 2;
		}
		double ret = 0;
		int start = i;
		for (; i < n; i++) {
			int dg = Character.digit(str.charAt(i), radix);
			if (dg < 0)
				break;
			ret = ret * radix + dg;
		}
		// No digits at all gives NaN, as for "0x" alone or "-".
		if (i == start)
			return Double.NaN;
		// Building a number digit by digit rounds again at each step once it passes 2^53, so more
		// than 15 decimal digits are read again as a whole.
		if (radix == 10 && i - start > 15) {
			// Long decimal numbers are read in one go so that they round as a literal does.
			ret = Double.parseDouble(str.substring(start, i));
		}
		// The sign is applied last, so "-0" gives -0, which newNumber keeps as a double.
		return neg ? -ret : ret;
	}

	private static String ltrim(String s)
	{
		int i = 0;
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		return s.substring(i);
	}
}
