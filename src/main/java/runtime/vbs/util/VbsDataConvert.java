package runtime.vbs.util;

import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.vbs.func.funconverter;

/**
 * Number conversions of the VBScript operators. The bitwise operators (And, Or, Xor, Eqv, Imp,
 * Not, Mod, \) work on VBScript Longs: a Double or Single operand is rounded half to even, and a
 * result outside the 32-bit range raises error 6 (Overflow).
 */
public class VbsDataConvert
{
	private VbsDataConvert()
	{
	}

	public static long DoubleToLong(double d) throws HalcExcep
	{
		// The bounds sit half a unit past the Long range. 2147483647.5 would round to 2147483648,
		// so it raises error 6. -2147483648.5 rounds half to even to -2147483648, so it passes.
		// NaN has no Long value and also raises error 6.
		if (Double.isNaN(d) || d >= 2147483647.5 || d < -2147483648.5)
			throw new HalcExcep(6, null, null);
		return DataOpt.LRound(d);
	}

	/**
	 * A Single held in a double: narrowed to float first, so it rounds as the Single it is.
	 */
	public static long FloatToLong(double d) throws HalcExcep
	{
		return DoubleToLong((float) d);
	}

	/**
	 * Text read as a number (or a date) as VBScript does; text that is neither raises error 13.
	 */
	public static double StringToDouble(String s) throws HalcExcep
	{
		// Null text raises error 13 before any parsing is tried.
		if (s == null)
			throw new HalcExcep(13, null, null);
		return DataOpt.getStringDouble(s);
	}

	public static String DoubleToString(double d)
	{
		return funconverter.dbtostr(d);
	}

	public static String LongToString(long l)
	{
		return Long.toString(l);
	}

	public static String IntToString(int i)
	{
		return Integer.toString(i);
	}
}
