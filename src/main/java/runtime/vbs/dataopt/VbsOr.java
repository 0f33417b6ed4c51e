/*
 * Computes a bitwise Or between two script values of mixed types and writes the result into a
 * caller-supplied HalcType `c`. The public `or` overloads take Java primitives, strings, booleans
 * or HalcType values. For a HalcType they switch on `PublicOpt.getTrueType`, or on an `Opttable`
 * index when both sides are HalcType, and forward to a private helper. Each helper turns both
 * sides into longs and stores the Or and a result type code in `c`: floating values go through
 * `VbsDataConvert`, strings are parsed to double first, dates go through `DataOpt.getVBDate`, and
 * booleans become -1 or 0. A type code with no case is replaced by `PublicOpt.getDeft` and
 * dispatched again, and HalcExcep 438 is thrown when that yields type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Holds no state; every method is static, and the shown methods write only to the result object
 * `c`, which they also return.
 */
public class VbsOr {
	/**
	 * Callers pass values already normalized to -1 or 0, so the Or is -1 if either side is -1 (for
	 * example -1 | 0 = -1) and 0 otherwise. The result is tagged type 1; only `c.type` and `c.l`
	 * are set, while `c.d` and `c.obj` keep their earlier contents.
	 */
	private static HalcType BolOrBol(long a, long b, HalcType c) throws HalcExcep {
		a = a | b;
		c.type = 1;
		c.l = a;
		return c;
	}

	/**
	 * `a` is -1 or 0 from a boolean. Only case 1 keeps a boolean-typed result; the numeric cases
	 * forward to the int or long helpers, so a = -1 with a type 2 value of 5 gives -1 tagged type
	 * 3.
	 */
	public static HalcType BolOrHalcType(long a, HalcType b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(b)) {
		case 0:
			return IntOrInt(a, 0, c);
		case 1:
			// A stored nonzero such as 1 is widened to -1, so it Ors as all bits set rather than
			// as bit 0 only.
			return BolOrBol(a, ((b.l != 0) ? (-1) : 0), c);
		case 2:
			return IntOrInt(a, b.l, c);
		case 3:
			return IntOrInt(a, b.l, c);
		case 4:
			return LongOrLong(a, b.l, c);
		case 5:
			return LongOrSingle(a, b.d, c);
		case 6:
		case 7:
			return LongOrDouble(a, b.d, c);
		case 8:
			// The date held in `b.l` is turned into a double by `getVBDate`, and `LongOrDouble`
			// then converts it to a long.
			return LongOrDouble(a, DataOpt.getVBDate(b.l), c);
		case 9:
			return LongOrString(a, (String) b.obj, c);
		case 11:
			// Only `a` decides the result here: zero leaves `c` as type 11, and nonzero returns
			// `a` as type 1.
			return NullOrBol(a, c);
		default:
			// fall back to the default value of an object operand
			HalcType tempb;
			// A returned type of 32 stops with error 438; any other type goes through this switch
			// again, so a default that itself has no case is resolved once more.
			tempb = PublicOpt.getDeft(b);
			if (tempb.type != 32) {
				return BolOrHalcType(a, tempb, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	/**
	 * Reached only from table index 33 in the two-HalcType `or`, and tags the result type 2; for
	 * example 0x0F | 0xF0 = 0xFF.
	 */
	private static HalcType ByteOrByte(long a, long b, HalcType c) throws HalcExcep {
		a = a | b;
		c.type = 2;
		c.l = a;
		return c;
	}

	/**
	 * Both sides are converted by `DoubleToLong` before the Or, so fractional input is handled by
	 * that conversion, along with any error it throws. The result is type 4 whatever the inputs
	 * were.
	 */
	private static HalcType DoubleOrDouble(double a, double b, HalcType c) throws HalcExcep {
		long la, lb, lc;
		la = VbsDataConvert.DoubleToLong(a);
		lb = VbsDataConvert.DoubleToLong(b);

		lc = la | lb;
		c.type = 4;
		c.l = lc;
		return c;
	}

	/**
	 * Only the double side needs conversion; `b` is Or'ed as given and the result is tagged type
	 * 4.
	 */
	private static HalcType DoubleOrLong(double a, long b, HalcType c) throws HalcExcep {
		long la, lc;
		la = VbsDataConvert.DoubleToLong(a);

		lc = la | b;
		c.type = 4;
		c.l = lc;
		return c;
	}

	/**
	 * `b` holds a single-precision value stored as a double, so it is converted with
	 * `FloatToLong`, while `a` uses `DoubleToLong`.
	 */
	private static HalcType DoubleOrSingle(double a, double b, HalcType c) throws HalcExcep {
		long la, lb, lc;
		la = VbsDataConvert.DoubleToLong(a);
		lb = VbsDataConvert.FloatToLong(b);

		lc = la | lb;
		c.type = 4;
		c.l = lc;
		return c;
	}

	/**
	 * The string goes through `StringToDouble` and then follows the double-double path, so what
	 * happens to non-numeric text is decided by that converter.
	 */
	private static HalcType DoubleOrString(double a, String b, HalcType c) throws HalcExcep {
		double db = VbsDataConvert.StringToDouble(b);
		return DoubleOrDouble(a, db, c);
	}

	/**
	 * Mirror of `BolOrHalcType` with the sides swapped; `b` is already -1 or 0. Only a
	 * boolean-typed `a` keeps a type 1 result.
	 */
	public static HalcType HalcTypeOrBol(HalcType a, long b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(a)) {
		case 0:
			return IntOrInt(0, b, c);
		case 1:
			// Normalizes `a.l` to -1 or 0 before the Or, as the other boolean cases do.
			return BolOrBol(((a.l != 0) ? (-1) : 0), b, c);
		case 2:
			return IntOrInt(a.l, b, c);
		case 3:
			return IntOrInt(a.l, b, c);
		case 4:
			return LongOrLong(a.l, b, c);
		case 5:
			return SingleOrLong(a.d, b, c);
		case 6:
		case 7:
			return DoubleOrLong(a.d, b, c);
		case 8:
			return DoubleOrLong(DataOpt.getVBDate(a.l), b, c);
		case 9:
			return StringOrLong((String) a.obj, b, c);
		case 11:
			// A Null-typed `a` makes the result depend on `b` alone.
			return NullOrBol(b, c);
		default:
			HalcType a1;
			a1 = PublicOpt.getDeft(a);
			if (a1.type != 32) {
				return HalcTypeOrBol(a1, b, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	/**
	 * Unlike `HalcTypeOrBol`, case 1 goes to `IntOrInt`, so true Or 4 gives -1 tagged type 3
	 * rather than type 1.
	 */
	public static HalcType HalcTypeOrInt(HalcType a, long b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(a)) {
		case 0:
			return IntOrInt(0, b, c);
		case 1:
			return IntOrInt(((a.l != 0) ? (-1) : 0), b, c);
		case 2:
			return IntOrInt(a.l, b, c);
		case 3:
			return IntOrInt(a.l, b, c);
		case 4:
			return LongOrLong(a.l, b, c);
		case 5:
			return SingleOrLong(a.d, b, c);
		case 6:
		case 7:
			return DoubleOrLong(a.d, b, c);
		case 8:
			return DoubleOrLong(DataOpt.getVBDate(a.l), b, c);
		case 9:
			return StringOrLong((String) a.obj, b, c);
		case 11:
			return NullOrInt(b, c);
		default:
			HalcType a1;
			a1 = PublicOpt.getDeft(a);
			if (a1.type != 32) {
				return HalcTypeOrInt(a1, b, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	/**
	 * Mirror of `HalcTypeOrInt` with the HalcType on the right. Byte, int and boolean operands
	 * give type 3, and wider ones give type 4.
	 */
	public static HalcType IntOrHalcType(long a, HalcType b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(b)) {
		case 0:
			return IntOrInt(a, 0, c);
		case 1:
			return IntOrInt(a, ((b.l != 0) ? (-1) : 0), c);
		case 2:
			return IntOrInt(a, b.l, c);
		case 3:
			return IntOrInt(a, b.l, c);
		case 4:
			return LongOrLong(a, b.l, c);
		case 5:
			return LongOrSingle(a, b.d, c);
		case 6:
		case 7:
			return LongOrDouble(a, b.d, c);
		case 8:
			return LongOrDouble(a, DataOpt.getVBDate(b.l), c);
		case 9:
			return LongOrString(a, (String) b.obj, c);
		case 11:
			return NullOrInt(a, c);
		default:
			HalcType b1;
			b1 = PublicOpt.getDeft(b);
			if (b1.type != 32) {
				return IntOrHalcType(a, b1, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	/**
	 * Tags the result type 3 but stores the full long Or without narrowing it; for example 5 | 3 =
	 * 7.
	 */
	private static HalcType IntOrInt(long a, long b, HalcType c) throws HalcExcep {
		a = a | b;
		c.type = 3;
		c.l = a;
		return c;
	}

	/**
	 * Converts only the double side, then Ors it with `a`; the result is type 4.
	 */
	private static HalcType LongOrDouble(long a, double b, HalcType c) throws HalcExcep {
		long lb, lc;
		lb = VbsDataConvert.DoubleToLong(b);

		lc = a | lb;
		c.type = 4;
		c.l = lc;
		return c;
	}

	private static HalcType LongOrLong(long a, long b, HalcType c) throws HalcExcep {
		a = a | b;
		c.type = 4;
		c.l = a;
		return c;
	}

	/**
	 * `b` is a single-precision value carried in a double, hence `FloatToLong` instead of
	 * `DoubleToLong`.
	 */
	private static HalcType LongOrSingle(long a, double b, HalcType c) throws HalcExcep {
		long la, lb;
		lb = VbsDataConvert.FloatToLong(b);

		la = a | lb;
		c.type = 4;
		c.l = la;
		return c;
	}

	/**
	 * Parses the string to double and reuses `LongOrDouble`, so the text passes through two
	 * conversions before the Or.
	 */
	private static HalcType LongOrString(long a, String b, HalcType c) throws HalcExcep {
		double db = VbsDataConvert.StringToDouble(b);
		return LongOrDouble(a, db, c);
	}

	/**
	 * Here `a` is the result object and `b` is the non-Null side. Zero sets type 11 and leaves
	 * `a.l` untouched; nonzero stores `b` as type 1, so b = -1 gives -1 tagged type 1.
	 */
	private static HalcType NullOrBol(long b, HalcType a) throws HalcExcep {
		if (b != 0) {
			a.type = 1;
			a.l = b;
		} else {
			a.type = 11;
		}
		return a;
	}

	/**
	 * Same rule as `NullOrBol`, but a nonzero `b` is tagged type 2.
	 */
	private static HalcType NullOrByte(long b, HalcType a) throws HalcExcep {
		if (b != 0) {
			a.type = 2;
			a.l = b;
		} else {
			a.type = 11;
		}
		return a;
	}

	/**
	 * The zero test is made on the converted long, not on the double itself.
	 */
	private static HalcType NullOrDouble(double b, HalcType a) throws HalcExcep {
		long lb;
		lb = VbsDataConvert.DoubleToLong(b);
		return NullOrLong(lb, a);
	}

	/**
	 * Same rule as `NullOrBol`, but a nonzero `b` is tagged type 3.
	 */
	private static HalcType NullOrInt(long b, HalcType a) throws HalcExcep {
		if (b != 0) {
			a.type = 3;
			a.l = b;
		} else {
			a.type = 11;
		}
		return a;
	}

	/**
	 * Same rule as `NullOrBol`, but a nonzero `b` is tagged type 4. The double and string Null
	 * paths end here.
	 */
	private static HalcType NullOrLong(long b, HalcType a) throws HalcExcep {
		if (b != 0) {
			a.type = 4;
			a.l = b;
		} else {
			a.type = 11;
		}
		return a;
	}

	/**
	 * Goes string to double, then long, then `NullOrLong`; any conversion error surfaces before
	 * `c` is changed.
	 */
	private static HalcType NullOrString(String b, HalcType a) throws HalcExcep {
		double db;
		db = VbsDataConvert.StringToDouble(b);
		return NullOrDouble(db, a);
	}

	/**
	 * Single side via `FloatToLong`, double side via `DoubleToLong`; the result is type 4.
	 */
	private static HalcType SingleOrDouble(double a, double b, HalcType c) throws HalcExcep {
		long la, lb, lc;
		la = VbsDataConvert.FloatToLong(a);
		lb = VbsDataConvert.DoubleToLong(b);

		lc = la | lb;
		c.type = 4;
		c.l = lc;
		return c;
	}

	private static HalcType SingleOrLong(double a, long b, HalcType c) throws HalcExcep {
		long la, lc;
		la = VbsDataConvert.FloatToLong(a);

		lc = la | b;
		c.type = 4;
		c.l = lc;
		return c;
	}

	/**
	 * Both sides carry single-precision values, so both use `FloatToLong`.
	 */
	private static HalcType SingleOrSingle(double a, double b, HalcType c) throws HalcExcep {
		long la, lb, lc;
		la = VbsDataConvert.FloatToLong(a);
		lb = VbsDataConvert.FloatToLong(b);

		lc = la | lb;
		c.type = 4;
		c.l = lc;
		return c;
	}

	private static HalcType SingleOrString(double a, String b, HalcType c) throws HalcExcep {
		double db = VbsDataConvert.StringToDouble(b);
		return SingleOrDouble(a, db, c);
	}

	/**
	 * Parses the string and reuses `DoubleOrDouble`, keeping the string on the left.
	 */
	private static HalcType StringOrDouble(String a, double b, HalcType c) throws HalcExcep {
		double da = VbsDataConvert.StringToDouble(a);
		return DoubleOrDouble(da, b, c);
	}

	/**
	 * Used by every public overload whose left side is a string and whose right side is integral
	 * or boolean.
	 */
	private static HalcType StringOrLong(String a, long b, HalcType c) throws HalcExcep {
		double da = VbsDataConvert.StringToDouble(a);
		return DoubleOrLong(da, b, c);
	}

	/**
	 * Parses the string and keeps the right side's single-precision conversion by going through
	 * `DoubleOrSingle`.
	 */
	private static HalcType StringOrSingle(String a, double b, HalcType c) throws HalcExcep {
		double da = VbsDataConvert.StringToDouble(a);
		return DoubleOrSingle(da, b, c);
	}

	/*
	 * or function
	 */

	public static HalcType or(double a, double b, HalcType c) throws HalcExcep {
		return DoubleOrDouble(a, b, c);
	}

	public static HalcType or(double a, String b, HalcType c) throws HalcExcep {
		return DoubleOrString(a, b, c);
	}

	/**
	 * Switch on `b`'s type code: integral and boolean values go to `DoubleOrLong`, floating and
	 * date values to `DoubleOrDouble`, strings are parsed, and type 0 counts as 0.
	 */
	public static HalcType or(double a, HalcType b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(b)) {
		case 11:
			// A Null-typed `b` means the result depends on `a` alone, after it is converted to
			// long.
			return NullOrDouble(a, c);
		case 1:
			return DoubleOrLong(a, ((b.l != 0) ? (-1) : 0), c);
		case 2:
			return DoubleOrLong(a, b.l, c);
		case 3:
			return DoubleOrLong(a, b.l, c);
		case 4:
			return DoubleOrLong(a, b.l, c);
		case 6:
		case 7:
			return DoubleOrDouble(a, b.d, c);
		case 8:
			return DoubleOrDouble(a, DataOpt.getVBDate(b.l), c);
		case 9:
			return DoubleOrString(a, (String) b.obj, c);
		case 0:
			return DoubleOrDouble(a, 0, c);
		case 5:
			return DoubleOrDouble(a, b.d, c);
		default:
			HalcType b1;
			b1 = PublicOpt.getDeft(b);
			if (b1.type != 32) {
				return or(a, b1, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	public static HalcType or(double a, boolean b, HalcType c) throws HalcExcep {
		// true becomes -1, so any double Or true gives -1 tagged type 4.
		return DoubleOrLong(a, ((b == true) ? (-1) : 0), c);
	}

	/**
	 * The ints widen to long; the result is type 3.
	 */
	public static HalcType or(int a, int b, HalcType c) throws HalcExcep {
		return IntOrInt(a, b, c);
	}

	public static HalcType or(int a, String b, HalcType c) throws HalcExcep {
		return LongOrString(a, b, c);
	}

	public static HalcType or(int a, HalcType b, HalcType c) throws HalcExcep {
		return IntOrHalcType(a, b, c);
	}

	public static HalcType or(int a, boolean b, HalcType c) throws HalcExcep {
		// true maps to -1, so 3 Or true gives -1 tagged type 3.
		return IntOrInt(a, ((b == true) ? (-1) : 0), c);
	}

	public static HalcType or(long a, long b, HalcType c) throws HalcExcep {
		return LongOrLong(a, b, c);
	}

	public static HalcType or(long a, String b, HalcType c) throws HalcExcep {
		return LongOrString(a, b, c);
	}

	/**
	 * Every non-Null case gives type 4, even when `b` holds a boolean, byte or int value, because
	 * each path ends in a long helper.
	 */
	public static HalcType or(long a, HalcType b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(b)) {
		case 11:
			return NullOrLong(a, c);
		case 1:
			return LongOrLong(a, ((b.l != 0) ? (-1) : 0), c);
		case 2:
			return LongOrLong(a, b.l, c);
		case 3:
			return LongOrLong(a, b.l, c);
		case 4:
			return LongOrLong(a, b.l, c);
		case 5:
			return LongOrSingle(a, b.d, c);
		case 6:
		case 7:
			return LongOrDouble(a, b.d, c);
		case 8:
			return LongOrDouble(a, DataOpt.getVBDate(b.l), c);
		case 9:
			return LongOrString(a, (String) b.obj, c);
		case 0:
			return LongOrLong(a, 0, c);
		default:
			HalcType b1;
			b1 = PublicOpt.getDeft(b);
			if (b1.type != 32) {
				return or(a, b1, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	public static HalcType or(long a, boolean b, HalcType c) throws HalcExcep {
		return LongOrLong(a, ((b == true) ? (-1) : 0), c);
	}

	public static HalcType or(String a, double b, HalcType c) throws HalcExcep {
		return StringOrDouble(a, b, c);
	}

	public static HalcType or(String a, int b, HalcType c) throws HalcExcep {
		return StringOrLong(a, b, c);
	}

	public static HalcType or(String a, long b, HalcType c) throws HalcExcep {
		return StringOrLong(a, b, c);
	}

	/**
	 * Both strings are parsed to double and then converted to long before the Or. If they parse to
	 * 12 and 3, the result is 15 (1100 | 0011) tagged type 4.
	 */
	public static HalcType or(String a, String b, HalcType c) throws HalcExcep {
		long la, lb;
		double da = 0, db = 0;
		da = VbsDataConvert.StringToDouble(a);
		db = VbsDataConvert.StringToDouble(b);

		la = VbsDataConvert.DoubleToLong(da);
		lb = VbsDataConvert.DoubleToLong(db);

		la = la | lb;
		c.type = 4;
		c.l = la;
		return c;
	}

	/**
	 * A string-typed `b` goes to the string-string overload; other types are converted and Or'ed
	 * with the parsed `a`.
	 */
	public static HalcType or(String a, HalcType b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(b)) {
		case 11:
			return NullOrString(a, c);
		case 1:
			return StringOrLong(a, ((b.l != 0) ? (-1) : 0), c);
		case 2:
			return StringOrLong(a, b.l, c);
		case 3:
			return StringOrLong(a, b.l, c);
		case 4:
			return StringOrLong(a, b.l, c);
		case 6:
		case 7:
			return StringOrDouble(a, b.d, c);
		case 5:
			return StringOrDouble(a, b.d, c);
		case 8:
			return StringOrDouble(a, DataOpt.getVBDate(b.l), c);
		case 9:
			return or(a, (String) b.obj, c);
		case 0:
			return StringOrLong(a, 0, c);
		default:
			HalcType b1;
			b1 = PublicOpt.getDeft(b);
			if (b1.type != 32) {
				return or(a, b1, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	public static HalcType or(String a, boolean b, HalcType c) throws HalcExcep {
		return StringOrLong(a, ((b == true) ? (-1) : 0), c);
	}

	/**
	 * A boolean-typed `a` is normalized to -1 or 0 and Or'ed through `LongOrDouble`, so the result
	 * is type 4.
	 */
	public static HalcType or(HalcType a, double b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(a)) {
		case 11:
			return NullOrDouble(b, c);
		case 1:
			return LongOrDouble(((a.l != 0) ? (-1) : 0), b, c);
		case 2:
			return LongOrDouble(a.l, b, c);
		case 3:
			return LongOrDouble(a.l, b, c);
		case 4:
			return LongOrDouble(a.l, b, c);
		case 5:
			return DoubleOrDouble(a.d, b, c);
		case 6:
		case 7:
			return DoubleOrDouble(a.d, b, c);
		case 8:
			return DoubleOrDouble(DataOpt.getVBDate(a.l), b, c);
		case 9:
			return StringOrDouble((String) a.obj, b, c);
		case 0:
			return DoubleOrDouble(0, b, c);
		default:
			HalcType a1;
			a1 = PublicOpt.getDeft(a);
			if (a1.type != 32) {
				return or(a1, b, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	/**
	 * Delegates to `HalcTypeOrInt`, so narrow operands keep a type 3 result.
	 */
	public static HalcType or(HalcType a, int b, HalcType c) throws HalcExcep {
		return HalcTypeOrInt(a, b, c);
	}

	/**
	 * Most paths give type 4, but type 0 goes through `IntOrInt` and yields 0 | b tagged type 3.
	 */
	public static HalcType or(HalcType a, long b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(a)) {
		case 11:
			return NullOrLong(b, c);
		case 1:
			return LongOrLong(((a.l != 0) ? (-1) : 0), b, c);
		case 2:
			return LongOrLong(a.l, b, c);
		case 3:
			return LongOrLong(a.l, b, c);
		case 4:
			return LongOrLong(a.l, b, c);
		case 5:
			return SingleOrLong(a.d, b, c);
		case 6:
		case 7:
			return DoubleOrLong(a.d, b, c);
		case 8:
			return DoubleOrLong(DataOpt.getVBDate(a.l), b, c);
		case 9:
			return StringOrLong((String) a.obj, b, c);
		case 0:
			return IntOrInt(0, b, c);
		default:
			HalcType a1;
			a1 = PublicOpt.getDeft(a);
			if (a1.type != 32) {
				return or(a1, b, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	/**
	 * Mirror of `or(String, HalcType)`: a string-typed `a` goes to the string-string overload, and
	 * other types are combined with the parsed `b`.
	 */
	public static HalcType or(HalcType a, String b, HalcType c) throws HalcExcep {
		switch (PublicOpt.getTrueType(a)) {
		case 11:
			return NullOrString(b, c);
		case 1:
			return LongOrString(((a.l != 0) ? (-1) : 0), b, c);
		case 2:
			return LongOrString(a.l, b, c);
		case 3:
			return LongOrString(a.l, b, c);
		case 4:
			return LongOrString(a.l, b, c);
		case 5:
			return DoubleOrString(a.d, b, c);
		case 6:
		case 7:
			return DoubleOrString(a.d, b, c);
		case 8:
			return DoubleOrString(DataOpt.getVBDate(a.l), b, c);
		case 9:
			return or((String) a.obj, b, c);
		case 0:
			return LongOrString(0, b, c);
		default:
			HalcType a1;
			a1 = PublicOpt.getDeft(a);
			if (a1.type != 32) {
				return or(a1, b, c);
			} else {
				throw new HalcExcep(438, null, null);
			}
		}
	}

	/**
	 * Cases are grouped by how `a` is read: 1–12 treat it as 0, 16–27 normalize `a.l` to -1 or 0,
	 * 31–72 use `a.l`, 76–117 use `a.d`, 121–132 read a date, 136–147 read a string, and 166–180
	 * take the Null helpers. Within each group the form of `b` picks the helper.
	 */
	public static HalcType or(HalcType a, HalcType b, HalcType c) throws HalcExcep {
		int TableIndex;

		// Opttable maps the pair of operand types to a single case index
		TableIndex = Opttable.getTableIndex(a, b);

		switch (TableIndex) {

		case 1:
			// Both sides count as zero, giving 0 tagged type 4.
			return LongOrLong(0, 0, c);

		case 2:
			return LongOrLong(0, ((b.l != 0) ? (-1) : 0), c);

		case 3:
		case 4:
		case 5:
			return LongOrLong(0, b.l, c);

		case 6:
			return LongOrSingle(0, b.d, c);

		case 7:
		case 8:
			return LongOrDouble(0, b.d, c);

		case 9:
			return LongOrDouble(0, DataOpt.getVBDate(b.l), c);

		case 10:
			return LongOrString(0, (String) b.obj, c);

		case 12:
		case 166:
			// `NullOrLong` gets zero here, so the result is always type 11.
			return NullOrLong(0, c);

		case 16:
			return LongOrLong(((a.l != 0) ? (-1) : 0), 0, c);

		case 17:
			// The only index that gives a type 1 result from two HalcType operands, apart from the
			// `NullOrBol` cases.
			return BolOrBol(((a.l != 0) ? (-1) : 0), ((b.l != 0) ? (-1) : 0), c);

		case 18:
		case 19:
			return IntOrInt(((a.l != 0) ? (-1) : 0), b.l, c);

		case 20:
			return LongOrLong(((a.l != 0) ? (-1) : 0), b.l, c);

		case 21:
			return LongOrSingle(((a.l != 0) ? (-1) : 0), b.d, c);

		case 22:
		case 23:
			return LongOrDouble(((a.l != 0) ? (-1) : 0), b.d, c);

		case 24:
			return LongOrDouble(((a.l != 0) ? (-1) : 0), DataOpt.getVBDate(b.l), c);

		case 25:
			return LongOrString(((a.l != 0) ? (-1) : 0), (String) b.obj, c);

		case 27:
			return NullOrBol(((a.l != 0) ? (-1) : 0), c);

		case 31:
		case 46:
		case 61:
			return LongOrLong(a.l, 0, c);

		case 32:
			return IntOrInt(a.l, ((b.l != 0) ? (-1) : 0), c);

		case 33:
			// The only path to `ByteOrByte`, so apart from `NullOrByte` this is the only pairing
			// tagged type 2.
			return ByteOrByte(a.l, b.l, c);

		case 34:
			return IntOrInt(a.l, b.l, c);

		case 35:
			return LongOrLong(a.l, b.l, c);

		case 36:
			return LongOrSingle(a.l, b.d, c);

		case 37:
		case 38:
			return LongOrDouble(a.l, b.d, c);

		case 39:
			return LongOrDouble(a.l, DataOpt.getVBDate(b.l), c);

		case 40:
			return LongOrString(a.l, (String) b.obj, c);

		case 42:
			// `b` is not read here; only `a.l` decides between type 11 and type 2.
			return NullOrByte(a.l, c);

		case 47:
			return IntOrInt(a.l, ((b.l != 0) ? (-1) : 0), c);

		case 48:
		case 49:
			return IntOrInt(a.l, b.l, c);

		case 50:
			return LongOrLong(a.l, b.l, c);

		case 51:
			return LongOrSingle(a.l, b.d, c);

		case 52:
		case 53:
			return LongOrDouble(a.l, b.d, c);

		case 54:
			return LongOrDouble(a.l, DataOpt.getVBDate(b.l), c);

		case 55:
			return LongOrString(a.l, (String) b.obj, c);

		case 57:
			// `b` is not read; a zero `a.l` gives type 11 and a nonzero one gives type 3.
			return NullOrInt(a.l, c);

		case 62:
			return LongOrLong(a.l, ((b.l != 0) ? (-1) : 0), c);

		case 63:
		case 64:
		case 65:
			return LongOrLong(a.l, b.l, c);

		case 66:
			return LongOrSingle(a.l, b.d, c);

		case 67:
		case 68:
			return LongOrDouble(a.l, b.d, c);

		case 69:
			return LongOrDouble(a.l, DataOpt.getVBDate(b.l), c);

		case 70:
			return LongOrString(a.l, (String) b.obj, c);

		case 72:
			return NullOrLong(a.l, c);

		case 76:
			// Reads `a` as single precision and Ors it with zero, giving its converted value as
			// type 4.
			return SingleOrLong(a.d, 0, c);

		case 77:
			return SingleOrLong(a.d, ((b.l != 0) ? (-1) : 0), c);

		case 78:
		case 79:
		case 80:
			return SingleOrLong(a.d, b.l, c);

		case 81:
			return SingleOrSingle(a.d, b.d, c);

		case 82:
		case 83:
			return SingleOrDouble(a.d, b.d, c);

		case 84:
			return SingleOrDouble(a.d, DataOpt.getVBDate(b.l), c);

		case 85:
			return SingleOrString(a.d, (String) b.obj, c);

		case 87:
			return NullOrDouble(a.d, c);

		case 91:
		case 106:
			return DoubleOrLong(a.d, 0, c);

		case 92:
			return DoubleOrLong(a.d, ((b.l != 0) ? (-1) : 0), c);

		case 93:
		case 94:
		case 95:
			return DoubleOrLong(a.d, b.l, c);

		case 96:
			return DoubleOrSingle(a.d, b.d, c);

		case 97:
		case 98:
			return DoubleOrDouble(a.d, b.d, c);

		case 99:
			return DoubleOrDouble(a.d, DataOpt.getVBDate(b.l), c);

		case 100:
			return DoubleOrString(a.d, (String) b.obj, c);

		case 102:
			return NullOrDouble(a.d, c);

		case 107:
			return DoubleOrLong(a.d, ((b.l != 0) ? (-1) : 0), c);

		case 108:
		case 109:
		case 110:
			return DoubleOrLong(a.d, b.l, c);

		case 111:
			return DoubleOrSingle(a.d, b.d, c);

		case 112:
		case 113:
			return DoubleOrDouble(a.d, b.d, c);

		case 114:
			return DoubleOrDouble(a.d, DataOpt.getVBDate(b.l), c);

		case 115:
			return DoubleOrString(a.d, (String) b.obj, c);

		case 117:
			return NullOrDouble(a.d, c);

		case 121:
			// The date stored in `a.l` is converted by `getVBDate` before `DoubleToLong`.
			return DoubleOrLong(DataOpt.getVBDate(a.l), 0, c);

		case 122:
			return DoubleOrLong(DataOpt.getVBDate(a.l), ((b.l != 0) ? (-1) : 0), c);

		case 123:
		case 124:
		case 125:
			return DoubleOrLong(DataOpt.getVBDate(a.l), b.l, c);

		case 126:
			return DoubleOrSingle(DataOpt.getVBDate(a.l), b.d, c);

		case 127:
		case 128:
			return DoubleOrDouble(DataOpt.getVBDate(a.l), b.d, c);

		case 129:
			return DoubleOrDouble(DataOpt.getVBDate(a.l), DataOpt.getVBDate(b.l), c);

		case 130:
			return DoubleOrString(DataOpt.getVBDate(a.l), (String) b.obj, c);

		case 132:
			// A Null-side path that reads only the converted date of `a`.
			return NullOrDouble(DataOpt.getVBDate(a.l), c);

		case 136:
			return StringOrLong((String) a.obj, 0, c);

		case 137:
			return StringOrLong((String) a.obj, ((b.l != 0) ? (-1) : 0), c);

		case 138:
		case 139:
		case 140:
			return StringOrLong((String) a.obj, b.l, c);

		case 141:
			return StringOrSingle((String) a.obj, b.d, c);

		case 142:
		case 143:
			return StringOrDouble((String) a.obj, b.d, c);

		case 144:
			return StringOrDouble((String) a.obj, DataOpt.getVBDate(b.l), c);

		case 145:
			return or((String) a.obj, (String) b.obj, c);

		case 147:
			return NullOrString((String) a.obj, c);

		case 167:
			// From here on `a` is not read; the result depends only on `b`.
			return NullOrBol(((b.l != 0) ? (-1) : 0), c);

		case 168:
			return NullOrByte(b.l, c);

		case 169:
			return NullOrInt(b.l, c);

		case 170:
			return NullOrLong(b.l, c);

		case 171:
		case 172:
		case 173:
			return NullOrDouble(b.d, c);

		case 174:
			return NullOrDouble(DataOpt.getVBDate(b.l), c);

		case 175:
			return NullOrString((String) b.obj, c);

		case 176:
		case 177:
		case 178:
		case 179:
		case 180:
			// No helper is called: `c` is tagged type 11 and `c.l` keeps whatever it held.
			c.type = 11;
			return c;

		default:
			// fall back to the default values of object operands
			HalcType tempa, tempb;
			// The default is taken for both operands, even when only one lacks a table case. If
			// either comes back as type 32, error 438 is thrown; otherwise the whole table lookup
			// runs again on the defaults.
			tempa = PublicOpt.getDeft(a);
			tempb = PublicOpt.getDeft(b);
			if ((tempa.type != 32) && (tempb.type != 32))
				return or(tempa, tempb, c);
			else {
				throw new HalcExcep(438, null, null);
			}
		}

	}

	public static HalcType or(HalcType a, boolean b, HalcType c) throws HalcExcep {
		// Normalizes the boolean to -1 or 0 before `HalcTypeOrBol` checks `a`'s type.
		return HalcTypeOrBol(a, ((b == true) ? (-1) : 0), c);
	}

	public static HalcType or(boolean a, double b, HalcType c) throws HalcExcep {
		// A boolean paired with a double ends as type 4 via `LongOrDouble`.
		return LongOrDouble(((a == true) ? (-1) : 0), b, c);
	}

	public static HalcType or(boolean a, int b, HalcType c) throws HalcExcep {
		// A boolean paired with an int gives type 3; true Or 2 gives -1.
		return IntOrInt(((a == true) ? (-1) : 0), b, c);
	}

	public static HalcType or(boolean a, long b, HalcType c) throws HalcExcep {
		return LongOrLong(((a == true) ? (-1) : 0), b, c);
	}

	public static HalcType or(boolean a, String b, HalcType c) throws HalcExcep {
		return LongOrString(((a == true) ? (-1) : 0), b, c);
	}

	public static HalcType or(boolean a, HalcType b, HalcType c) throws HalcExcep {
		// Normalizes `a` to -1 or 0, and the result type then depends on `b`'s type code.
		return BolOrHalcType(((a == true) ? (-1) : 0), b, c);
	}

	public static HalcType or(boolean a, boolean b, HalcType c) throws HalcExcep {
		// Both sides are normalized, so true Or false gives -1 tagged type 1, and false Or false
		// gives 0.
		return BolOrBol(((a == true) ? (-1) : 0), ((b == true) ? (-1) : 0), c);
	}

}
