package runtime.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.vbs.dataopt.VbsLessEqual;
import runtime.vbs.dataopt.VbsMoreEqual;
import runtime.vbs.func.funconverter;

/**
 * Conversions between script values (HalcType) and Java values, with VBScript's rules, plus the
 * helpers that generated servlet code calls (JsArgCk, Invoke, ForCondition, getArr).
 * Errors are raised with VBScript's numbers: 6 overflow, 13 type mismatch, 91 object variable not
 * set, 94 invalid use of Null, 424 object required, 438 no such property or method, 451 object
 * not a collection.
 */
public class PublicOpt
{
	private PublicOpt()
	{
	}

	/**
	 * The base type code used for dispatch: the variant flag (64) and the JS wrapper flag (32 on
	 * 33..63) are stripped as DataOpt.getType does, and a byte string (15) reads as a string (9).
	 */
	public static byte getTrueType(HalcType ht)
	{
		byte t = DataOpt.getType(ht);
		// So no conversion needs its own case for byte strings.
		if (t == 15)
			return 9;
		return t;
	}

	/**
	 * As getTrueType, but a byte string keeps its own code 15, for VbsAdd and VbsConc. Those two
	 * retry unlisted pairs through getDeft, which gives arrays, missing arguments (12) and
	 * no-value (17) back unchanged; such operands are refused here with error 13 instead.
	 */
	public static byte getTrueTypeA(HalcType ht) throws HalcExcep
	{
		byte t = DataOpt.getType(ht);
		// Raised before the caller tries getDeft, which would hand these back unchanged.
		if (t == 13 || t == 12 || t == 17)
			throw new HalcExcep(13, null, null);
		return t;
	}

	/**
	 * Resolves an object (type 32 or 16) to its default value, following defaults that are objects
	 * themselves. An object without a default comes back as it is, so a type 32 result tells the
	 * caller there is none. Nothing (type 10) raises 91; every other value comes back unchanged.
	 */
	public static HalcType getDeft(HalcType ht) throws HalcExcep
	{
		byte t = getTrueType(ht);
		if (t == 10)
			throw new HalcExcep(91, null, null);
		if ((t == 32 || t == 16) && ht.obj instanceof HalcWrap)
		{
			HalcWrap wrap = (HalcWrap) ht.obj;
			if (!wrap.hasDefProp())
				return ht;
			HalcType deft = wrap.getDeftProp();
			if (deft == null)
				return ht;
			byte dt = getTrueType(deft);
			// A default that is the same object again ends the walk here; otherwise getDeft would
			// call itself without end.
			if ((dt == 32 || dt == 16) && deft.obj != wrap)
				return getDeft(deft);
			return deft;
		}
		return ht;
	}

	/**
	 * Resolves an object operand to a plain value for the conversions: objects give their default
	 * (438 when they have none, 91 when the reference is empty), Nothing gives 91.
	 */
	private static HalcType plainValue(HalcType ht) throws HalcExcep
	{
		byte t = getTrueType(ht);
		if (t == 32 || t == 16)
		{
			// An empty reference raises 91 before any default is looked for.
			if (ht.obj == null)
				throw new HalcExcep(91, null, null);
			HalcType deft = getDeft(ht);
			byte dt = getTrueType(deft);
			// A result that is still an object means the object has no default.
			if (dt == 32 || dt == 16)
				throw new HalcExcep(438, null, null);
			return deft;
		}
		if (t == 10)
			throw new HalcExcep(91, null, null);
		return ht;
	}

	public static double toDouble(HalcType ht) throws HalcExcep
	{
		HalcType v = plainValue(ht);
		switch (getTrueType(v))
		{
		case 0:
			return 0;
		case 1:
		case 2:
		case 3:
		case 4:
			return v.l;
		case 6:
			// type 6 is Currency, or a one-char string made by DataOpt.newHalcType(String,boolean)
			if (v.obj instanceof String)
				return DataOpt.getStringDouble((String) v.obj);
			return v.d;
		case 5:
		case 7:
			return v.d;
		case 8:
			return DataOpt.getVBDate(v.l);
		case 9:
			if (v.obj == null)
				throw new HalcExcep(13, null, null);
			return DataOpt.getStringDouble(v.obj.toString());
		case 11:
			throw new HalcExcep(94, null, null);
		default:
			throw new HalcExcep(13, null, null);
		}
	}

	/**
	 * VBScript's CLng over the whole Java long range: whole-number types as they are, others
	 * rounded half to even; beyond the range raises 6.
	 */
	public static long toLong(HalcType ht) throws HalcExcep
	{
		HalcType v = plainValue(ht);
		byte t = getTrueType(v);
		// Whole-number types skip the double, so longs beyond 2^53 keep every digit.
		if (t >= 1 && t <= 4)
			return v.l;
		double d = toDouble(v);
		// 9.2233720368547758E18 is 2^63, the first double above Long.MAX_VALUE; -2^63 itself fits,
		// hence < on that side. NaN also raises 6.
		if (Double.isNaN(d) || d >= 9.2233720368547758E18 || d < -9.2233720368547758E18)
			throw new HalcExcep(6, null, null);
		return DataOpt.LRound(d);
	}

	/**
	 * As toLong, within the int range; beyond it raises 6.
	 */
	public static int toInt(HalcType ht) throws HalcExcep
	{
		long l = toLong(ht);
		if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE)
			throw new HalcExcep(6, null, null);
		return (int) l;
	}

	/**
	 * VBScript text of a value: "True"/"False", numbers as VBScript prints them, dates in the
	 * general date format, Empty and Null as "". A binary value (14) is read as packed bytes, two
	 * to a char, as Request.BinaryRead packs them. Arrays raise 13, but a JScript array gives its own toString.
	 */
	public static String toString(HalcType ht) throws HalcExcep
	{
		HalcType v = plainValue(ht);
		switch (getTrueType(v))
		{
		case 0:
		case 11:
			return "";
		case 1:
			return v.l == 0 ? "False" : "True";
		case 2:
		case 3:
		case 4:
			return Long.toString(v.l);
		case 5:
			return sng2str((float) v.d);
		case 6:
			if (v.obj instanceof String)
				return (String) v.obj;
			return dbl2str(v.d);
		case 7:
			return dbl2str(v.d);
		case 8:
			return DateOpt.date2string(v);
		case 9:
			return v.obj == null ? null : v.obj.toString();
		case 14:
			return packBytes((byte[]) v.obj);
		default:
			// JS wrapper types (33..63) give the wrapped object's own text.
			if (v.type > 32 && v.type < 64)
				return v.obj.toString();
			throw new HalcExcep(13, null, null);
		}
	}

	/** Bytes 0x41,0x42 become the char 0x4241; a lone last byte goes to the high half. */
	private static String packBytes(byte[] bytes)
	{
		// One char per two bytes, rounded up: 3 bytes give 2 chars.
		char[] chars = new char[(bytes.length + 1) / 2];
		int i = 0;
		for (; i + 1 < bytes.length; i += 2)
			chars[i / 2] = (char) (bytes[i] & 255 | (bytes[i + 1] & 255) << 8);
		if (i < bytes.length)
			chars[i / 2] = (char) ((bytes[i] & 255) << 8);
		return new String(chars);
	}

	/**
	 * The truth of a condition: Empty and Null are false, numbers are true when not zero, strings
	 * "True"/"False" in any case or a number; other text raises 13.
	 */
	public static boolean toBoolean(HalcType ht) throws HalcExcep
	{
		HalcType v = plainValue(ht);
		switch (getTrueType(v))
		{
		case 0:
		case 11:
			return false;
		case 1:
		case 2:
		case 3:
		case 4:
			return v.l != 0;
		case 5:
		case 7:
			// NaN counts as false.
			return v.d != 0 && !Double.isNaN(v.d);
		case 8:
			return DataOpt.getVBDate(v.l) != 0;
		case 6:
		case 9:
			// A Currency (type 6 without a String) is tested through its numeric value.
			if (!(v.obj instanceof String))
				return toDouble(v) != 0;
			String s = (String) v.obj;
			if (s.equalsIgnoreCase("true"))
				return true;
			if (s.equalsIgnoreCase("false"))
				return false;
			return DataOpt.getStringDouble(s) != 0;
		default:
			throw new HalcExcep(13, null, null);
		}
	}

	/** A condition the converter writes as a Java boolean, as for If True Then. */
	public static boolean toBoolean(boolean b)
	{
		return b;
	}

	/**
	 * Bytes of a binary value (14) as they are; an array (13) gives one byte per element; a string
	 * gives two bytes per char, low byte first. Anything else raises 13.
	 */
	public static byte[] toByteArray(HalcType ht) throws HalcExcep
	{
		HalcType v = plainValue(ht);
		switch (getTrueType(v))
		{
		case 14:
			return (byte[]) v.obj;
		case 13:
		{
			HalcArray arr = (HalcArray) v.obj;
			int n = ArrayOpt.getMaxNumber(arr);
			byte[] bytes = new byte[n];
			for (int i = 0; i < n; i++)
				bytes[i] = (byte) toInt(ArrayOpt.getElement(arr, i));
			return bytes;
		}
		case 9:
		{
			String s = v.obj.toString();
			byte[] bytes = new byte[s.length() * 2];
			for (int i = 0; i < s.length(); i++)
			{
				// Low byte first, the reverse of packBytes: "A" gives 0x41, 0x00.
				bytes[2 * i] = (byte) s.charAt(i);
				bytes[2 * i + 1] = (byte) (s.charAt(i) >> 8);
			}
			return bytes;
		}
		default:
			throw new HalcExcep(13, null, null);
		}
	}

	public static double getStringDouble(String value) throws HalcExcep
	{
		return DataOpt.getStringDouble(value);
	}

	public static boolean isNumberString(String value)
	{
		return DataOpt.isNumberString(value);
	}

	/** The currency symbol of the script locale. */
	public static String getCurrencySymbol()
	{
		return new DecimalFormatSymbols(getJavaLocale()).getCurrencySymbol();
	}

	/** The locale numbers and dates are read and written in: the JVM's default locale. */
	public static Locale getJavaLocale()
	{
		return Locale.getDefault();
	}

	/**
	 * A Single as VBScript prints it: at most 7 significant digits; E notation from 1E+07 up, and
	 * below 1E-03 when the plain form would need more than 7 digits after the leading zeros' count
	 * (the Single counterpart of dbl2str's 15-digit rule).
	 */
	public static String sng2str(float f)
	{
		if (Float.isNaN(f))
			return "1.#QNAN";
		if (Float.isInfinite(f))
			return f > 0 ? "1.#INF" : "-1.#INF";
		if (f == 0)
			return "0";
		// Float.toString gives the shortest decimal that reads back as the float, so 0.1f rounds
		// from "0.1", not from its binary expansion.
		BigDecimal b = new BigDecimal(Float.toString(f)).round(new MathContext(7, RoundingMode.HALF_EVEN)).stripTrailingZeros();
		// The power of ten of the leading digit: 1234.5 has precision 5, scale 1, so exp 3.
		int exp = b.precision() - b.scale() - 1;
		// E.g. 1.5E-05: precision 2, exp -5, 2+5 = 7 gives "0.000015"; 1.25E-05 needs 8, so
		// "1.25E-05"; 1E+07 has exp 7, so "1E+07".
		if (exp < 7 && (exp > -4 || b.precision() - exp <= 7))
			return b.toPlainString();
		BigDecimal mantissa = b.movePointLeft(exp);
		String e = Integer.toString(Math.abs(exp));
		// The exponent always has at least two digits: E-05, E+07.
		if (e.length() < 2)
			e = "0" + e;
		return mantissa.toPlainString() + (exp < 0 ? "E-" : "E+") + e;
	}

	/** A Double as VBScript prints it (funconverter.dbtostr). */
	public static String dbl2str(double d)
	{
		return funconverter.dbtostr(d);
	}

	/** Flat slot index of an array value; an unset slot gives a new empty value. */
	public static HalcType getArrayElement(int index, HalcType array) throws HalcExcep
	{
		if (getTrueType(array) != 13)
			throw new HalcExcep(13, null, null);
		HalcArray arr = (HalcArray) array.obj;
		// Checked against the flat slot count of all dimensions, so a bad index raises 9.
		if (index < 0 || index >= arr.array.length)
			throw new HalcExcep(9, null, null);
		return ArrayOpt.getElement(arr, index);
	}

	/** Number of slots of an array value (all dimensions). */
	public static int getMaxNumber(HalcType array) throws HalcExcep
	{
		if (getTrueType(array) != 13)
			throw new HalcExcep(13, null, null);
		return ArrayOpt.getMaxNumber((HalcArray) array.obj);
	}

	/**
	 * A JScript argument that is a plain variable is passed by value: the callee gets its own
	 * HalcType, which shares an object but not the variable.
	 */
	public static HalcType JsArgCk(HalcType arg)
	{
		if (arg == null)
			return null;
		// The fields are copied one by one, so assigning to the callee's copy never changes the
		// caller's variable.
		HalcType copy = new HalcType();
		copy.type = arg.type;
		copy.l = arg.l;
		copy.d = arg.d;
		copy.obj = arg.obj;
		return copy;
	}

	/**
	 * obj.name with no arguments, as an expression or a statement: read as a property first, and
	 * when the object refuses that, called as a method without arguments. An empty result is
	 * given as Empty.
	 */
	public static HalcType Invoke(HalcType obj, String name) throws HalcExcep
	{
		if (obj == null || !(obj.obj instanceof HalcWrap))
		{
			// A null argument counts as Empty and raises 424; an empty object reference or Nothing
			// raises 91.
			byte t = obj == null ? 0 : getTrueType(obj);
			throw new HalcExcep((t == 32 || t == 10) ? 91 : 424, null, null);
		}
		HalcWrap wrap = (HalcWrap) obj.obj;
		HalcType ret;
		try
		{
			ret = wrap.getProp(name);
		}
		catch (HalcExcep e)
		{
			// Any error from getProp sends the name to the method; the property's error is
			// dropped, and the method's own error, if any, is raised.
			ret = wrap.invokeM(name, (HalcType) null);
		}
		if (ret == null)
			ret = new HalcType();
		return ret;
	}

	/**
	 * The test of For .. Step: var <= limit while step is not negative, var >= limit when it is.
	 * tmp holds the comparison's result.
	 */
	public static boolean ForCondition(HalcType var, HalcType limit, HalcType step, HalcType tmp) throws HalcExcep
	{
		// The step's sign is read on every test; an Empty step counts as 0, so the loop counts up.
		if (toDouble(step) < 0)
			return toBoolean(VbsMoreEqual.moreequal(var, limit, tmp));
		return toBoolean(VbsLessEqual.lessequal(var, limit, tmp));
	}

	/**
	 * What For Each walks: a copy of an array (so the loop variable does not write into it, and the
	 * walk starts at the first slot), or the enumeration of a collection object. Anything else
	 * raises 451.
	 */
	public static HalcArray getArr(HalcType ht) throws HalcExcep
	{
		byte t = getTrueType(ht);
		if (ht.obj instanceof HalcArray)
		{
			HalcArray copy = (HalcArray) ((HalcArray) ht.obj).clone();
			return new HalcArray(copy.dim, copy.array, copy.sub);
		}
		if (ht.obj instanceof HalcCollection)
			return ((HalcCollection) ht.obj).newEnum();
		// An object variable holding no object raises 91 rather than 451.
		if (t == 32 && ht.obj == null)
			throw new HalcExcep(91, null, null);
		throw new HalcExcep(451, null, null);
	}
}
