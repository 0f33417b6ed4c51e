package runtime.js.object;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.JsFunction;
import runtime.util.PublicOpt;

/**
 * Boxed JScript Number object. The number lives in value; the holder passed to a constructor is
 * made a reference to this object that also carries the number, as type 36 (32|4, in l) when it is
 * a whole number inside the int range and as type 39 (32|7, in d) otherwise, so the operators
 * read it as a number. Property lookup runs through dynprop, then constructor.prototype, then
 * parentproto. The prototype object (made by JNewNum()) carries the Number methods as static
 * type 16 entries; calling one comes back to invokeMeth.
 */
public class JNewNum extends JNewPrimitive
{
	public JNumber constructor;
	private double value = 0;

	/**
	 * Both lists are searched by DynProp.isStaticProp, a binary search, so they are kept sorted.
	 */
	public static String[] props = {
		"constructor", "toExponential", "toFixed", "toLocaleString", "toPrecision", "toString",
		"valueOf"
	};
	public static String[] meths = {
		"constructor", "toExponential", "toFixed", "toLocaleString", "toPrecision", "toString",
		"valueOf"
	};
	static {
		// Sorting keeps the binary search in DynProp.isStaticProp valid even if a name is later
		// added out of order; both lists are already sorted as written.
		Arrays.sort(props);
		Arrays.sort(meths);
	}

	/**
	 * The Number prototype: the number 0, whose static entries are the Number methods and the
	 * constructor. Global.Number and Global.Object must be set before it is made.
	 */
	public JNewNum() {
		// constructor stays null here, so ctor() and proto() return null on the prototype, and
		// lookups end at its own static entries and parentproto.
		initPrototype(Global.Number);
	}
	/**
	 * new Number(): the number 0. A null hc is accepted here but not in the other constructors.
	 */
	public JNewNum(HalcType hc) {
		constructor = Global.Number;
		parentproto = Global.Object.prototype;
		// With no holder, only the fields are set and value keeps its initial 0.
		if (hc != null)
			init(hc, 0);
	}
	public JNewNum(HalcType hc, double b) {
		init(hc, b);
	}
	/**
	 * Without the text step, 0.1f would widen to 0.10000000149011612.
	 */
	public JNewNum(HalcType hc, float b) {
		// The float is read back through its own shortest text, so 0.1f gives 0.1.
		init(hc, Double.parseDouble(Float.toString(b)));
	}
	public JNewNum(HalcType hc, int b) {
		init(hc, b);
	}
	public JNewNum(HalcType hc, long b) {
		init(hc, b);
	}
	/**
	 * The text is converted as JScript does: "" is 0, "0x1A" is 26, "abc" is NaN.
	 */
	public JNewNum(HalcType hc, String b) {
		init(hc, b == null ? 0 : JGlobal.toNumber(b));
	}
	public JNewNum(HalcType hc, HalcType b) {
		init(hc, b == null ? 0 : JGlobal.toNumber(b));
	}
	public JNewNum(HalcType hc, short b) {
		init(hc, b);
	}
	public JNewNum(HalcType hc, boolean b) {
		init(hc, b ? 1 : 0);
	}
	/**
	 * new Number(a, ...): the first argument gives the number, the others are not read; with no
	 * argument the number is 0.
	 */
	public JNewNum(HalcType hc, HalcType[] b) {
		init(hc, (b == null || b.length == 0 || b[0] == null) ? 0 : JGlobal.toNumber(b[0]));
	}
	private void init(HalcType hc, double d) {
		constructor = Global.Number;
		parentproto = Global.Object.prototype;
		value = d;
		// The holder refers back to this object, so the boxed value and the holder stay one object
		// to the runtime.
		hc.obj = this;
		hc.d = d;
		// By Java's cast rules, NaN gives 0 here and Infinity gives Long.MAX_VALUE, so l is only
		// meaningful for type 36.
		hc.l = (long)d;
		// Only whole numbers in the int range become type 36: 3.0 gives 36, while 2.5, 3e9 and NaN
		// give 39. -0 gives 39 because 1 / -0 is -Infinity, so its sign survives in d.
		if (d == (long)d && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE && !(d == 0 && 1 / d < 0))
			hc.type = 36;
		else
			hc.type = 39;
	}

	JsFunction ctor() {
		return constructor;
	}
	JNewPrimitive proto() {
		return constructor == null ? null : constructor.prototype;
	}
	String[] staticProps() {
		return props;
	}
	String[] staticMeths() {
		return meths;
	}
	public HalcType getDeftProp()
		throws HalcExcep
	{
		return valueOf();
	}

	/**
	 * The Number methods read at most one argument: the first, or none.
	 */
	HalcType call(String s, HalcType[] args) throws HalcExcep {
		// args is never null here; invokeMeth passes an empty array for no argument.
		return call(s, args.length == 0 ? null : args[0]);
	}

	/**
	 * The Number methods; each reads at most one argument. Unknown names return null, as in the
	 * sibling objects.
	 */
	private HalcType call(String s, HalcType arg) throws HalcExcep {
		if (s.equals("valueOf"))
			return valueOf();
		else if (s.equals("toString")) {
			if (isUndefined(arg))
				return newString(JGlobal.numberToString(value));
			double radix = JGlobal.toInteger(arg);
			// The range 2 to 36 matches the digits Character.forDigit can produce.
			if (radix < 2 || radix > 36)
				throw new HalcExcep(5, "Halcyon JScript runtime error '800a0005'", "runtime.resource.JSRuntmErrRes");
			return newString(toRadixString(value, (int)radix));
		}
		else if (s.equals("toLocaleString")) {
			if (Double.isNaN(value) || Double.isInfinite(value))
				return newString(JGlobal.numberToString(value));
			Locale loc = PublicOpt.getJavaLocale();
			NumberFormat nf = NumberFormat.getInstance(loc == null ? Locale.getDefault() : loc);
			// Two fraction digits are always shown; 1234.5 in Locale.US gives "1,234.50".
			nf.setMinimumFractionDigits(2);
			nf.setMaximumFractionDigits(2);
			return newString(nf.format(value));
		}
		else if (s.equals("toFixed")) {
			double fd = JGlobal.toInteger(arg);
			if (fd < 0 || fd > 20)
				throw new HalcExcep(5, "Halcyon JScript runtime error '800a0005'", "runtime.resource.JSRuntmErrRes");
			// Infinity also takes this branch, since it is >= 1e21.
			if (Double.isNaN(value) || Math.abs(value) >= 1e21)
				return newString(JGlobal.numberToString(value));
			// The exact binary value is rounded, so 1.005 (stored as 1.00499999...) with 2 digits
			// gives "1.00". The sign is added after rounding, so -0.001 gives "-0.00", and -0
			// gives "0.00".
			String ret = new BigDecimal(Math.abs(value)).setScale((int)fd, BigDecimal.ROUND_HALF_UP).toPlainString();
			return newString(value < 0 ? "-" + ret : ret);
		}
		else if (s.equals("toExponential")) {
			if (Double.isNaN(value) || Double.isInfinite(value))
				return newString(JGlobal.numberToString(value));
			int fd = -1;
			if (!isUndefined(arg)) {
				double f = JGlobal.toInteger(arg);
				if (f < 0 || f > 20)
					throw new HalcExcep(5, "Halcyon JScript runtime error '800a0005'", "runtime.resource.JSRuntmErrRes");
				fd = (int)f;
			}
			return newString(toExponential(value, fd));
		}
		else if (s.equals("toPrecision")) {
			if (isUndefined(arg) || Double.isNaN(value) || Double.isInfinite(value))
				return newString(JGlobal.numberToString(value));
			double p = JGlobal.toInteger(arg);
			if (p < 1 || p > 21)
				throw new HalcExcep(5, "Halcyon JScript runtime error '800a0005'", "runtime.resource.JSRuntmErrRes");
			return newString(toPrecision(value, (int)p));
		}
		return null;
	}

	/**
	 * The digits of d in a radix from 2 to 36; a fraction is written with up to 20 digits.
	 */
	private static String toRadixString(double d, int radix) {
		if (radix == 10 || Double.isNaN(d) || Double.isInfinite(d))
			return JGlobal.numberToString(d);
		boolean neg = d < 0;
		double a = Math.abs(d);
		double ip = Math.floor(a);
		double fp = a - ip;
		StringBuffer sb = new StringBuffer();
		// 9.0e18 is below Long.MAX_VALUE, so the cast to long is exact. Larger whole parts are
		// split digit by digit in double arithmetic.
		if (ip < 9.0e18) {
			sb.append(Long.toString((long)ip, radix));
		}
		else {
			StringBuffer rev = new StringBuffer();
			while (ip >= 1) {
				double q = Math.floor(ip / radix);
				rev.append(Character.forDigit((int)(ip - q * radix), radix));
				ip = q;
			}
			sb.append(rev.reverse());
		}
		if (fp > 0) {
			sb.append('.');
			// The cap of 20 digits ends expansions that never reach zero, such as fractions in
			// base 3.
			for (int i = 0; i < 20 && fp > 0; i++) {
				fp *= radix;
				int dg = (int)Math.floor(fp);
				sb.append(Character.forDigit(dg, radix));
				fp -= dg;
			}
		}
		return neg ? "-" + sb.toString() : sb.toString();
	}

	/**
	 * d.ddde+n with fd digits after the point, or as many as d needs when fd is -1.
	 */
	private static String toExponential(double d, int fd) {
		if (d == 0) {
			StringBuffer z = new StringBuffer("0");
			if (fd > 0) {
				z.append('.');
				for (int i = 0; i < fd; i++)
					z.append('0');
			}
			return z.append("e+0").toString();
		}
		// With no digit count, the shortest decimal text is used, so 0.1 gives "1e-1" and not its
		// full binary expansion.
		BigDecimal bd = fd < 0 ? new BigDecimal(Double.toString(Math.abs(d))).stripTrailingZeros()
			: new BigDecimal(Math.abs(d)).round(new java.math.MathContext(fd + 1, java.math.RoundingMode.HALF_UP));
		String digits = bd.unscaledValue().toString();
		// The exponent is taken from the rounded value. For 123.45: unscaled 12345, scale 2, so e
		// = 5 - 2 - 1 = 2, giving "1.2345e+2".
		int e = digits.length() - bd.scale() - 1;
		if (fd >= 0) {
			// Rounding can leave fewer digits than asked: 5 with fd = 2 has the single digit "5",
			// which is padded to "500", giving "5.00e+0".
			while (digits.length() < fd + 1)
				digits = digits + "0";
			digits = digits.substring(0, fd + 1);
		}
		else {
			digits = stripZeros(digits);
		}
		StringBuffer sb = new StringBuffer();
		if (d < 0)
			sb.append('-');
		sb.append(digits.charAt(0));
		if (digits.length() > 1)
			sb.append('.').append(digits.substring(1));
		sb.append('e').append(e >= 0 ? '+' : '-').append(Math.abs(e));
		return sb.toString();
	}

	/**
	 * At least one digit is always kept.
	 */
	private static String stripZeros(String digits) {
		int end = digits.length();
		while (end > 1 && digits.charAt(end - 1) == '0')
			end--;
		return digits.substring(0, end);
	}

	/**
	 * p significant digits, in exponent form when the exponent is below -6 or at least p.
	 */
	private static String toPrecision(double d, int p) {
		if (d == 0) {
			StringBuffer z = new StringBuffer("0");
			if (p > 1) {
				z.append('.');
				for (int i = 1; i < p; i++)
					z.append('0');
			}
			return z.toString();
		}
		BigDecimal bd = new BigDecimal(Math.abs(d)).round(new java.math.MathContext(p, java.math.RoundingMode.HALF_UP));
		String digits = bd.unscaledValue().toString();
		// The exponent follows the carry of rounding: 9.99 with p = 2 rounds to 10, so e = 1.
		int e = digits.length() - bd.scale() - 1;
		while (digits.length() < p)
			digits = digits + "0";
		digits = digits.substring(0, p);
		// For 123.456 with p = 2, e = 2 >= p, so the result is "1.2e+2"; with p = 5 the result is
		// "123.46".
		if (e < -6 || e >= p)
			return toExponential(d, p - 1);
		StringBuffer sb = new StringBuffer();
		if (d < 0)
			sb.append('-');
		if (e >= 0) {
			sb.append(digits.substring(0, e + 1));
			if (p > e + 1)
				sb.append('.').append(digits.substring(e + 1));
		}
		else {
			// For a negative exponent, -e - 1 zeros come after the point: 0.00012 with p = 2 has e
			// = -4 and gives "0.00012".
			sb.append("0.");
			for (int i = 0; i < -e - 1; i++)
				sb.append('0');
			sb.append(digits);
		}
		return sb.toString();
	}

	/**
	 * The JScript text of the number, as toString() prints it.
	 */
	public String toString() {
		return JGlobal.numberToString(value);
	}
	/**
	 * The number as a plain value: type 4 when it is whole inside the int range, otherwise type 7.
	 */
	public HalcType valueOf() {
		return JGlobal.newNumber(value);
	}
}
