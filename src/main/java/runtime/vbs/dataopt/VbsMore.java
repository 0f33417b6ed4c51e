/*
 * Implements the VB greater-than comparison for every pairing of primitives, strings, booleans and
 * HalcType values. The -1/0 result is written into the ret object passed as the last argument.
 * Booleans are first mapped to -1 or 0. Strings are parsed with PublicOpt.getStringDouble, and a
 * parse failure decides the result without any comparison. HalcType operands are classified by
 * PublicOpt.getTrueType and sent to one of the two private addtionMore helpers, which choose the
 * field to compare by type code. Unhandled type codes are retried on their PublicOpt.getDeft
 * value, and HalcExcep 438 is raised when that value has type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * Has no fields, so every result lives only in the HalcType argument it is written to.
 */
public class VbsMore {

	// Results are VB booleans: True is -1, False is 0.
	private static HalcType addtionMore(double l, HalcType L, HalcType r)
			throws HalcExcep {
		// Computes l > L with the number on the left. r.type is set first, so every branch except
		// the type-11 one leaves a -1/0 flag in r.l. Code 1 reduces L to -1 or 0, other codes
		// below 5 read L.l, and codes 5 to 7 read L.d.
		r.type = 1;
		byte datatype = PublicOpt.getTrueType(L);
		if (datatype == 0) {
			// Type 0 counts as zero, so 3 against it is True and -2 is False.
			r.l = (l > 0) ? -1 : 0;
			return r;
		}
		if (datatype == 1) {
			// Any non-zero L.l counts as -1, so l = 0 gives 0 > -1, which is True.
			r.l = (l > ((L.l != 0) ? -1 : 0)) ? -1 : 0;
			return r;
		}
		if (datatype < 5) {
			r.l = (l > L.l) ? -1 : 0;
			return r;
		}
		if (datatype < 8) {
			r.l = (l > L.d) ? -1 : 0;
			return r;
		}
		if (datatype == 8) {
			r.l = (l > DataOpt.getVBDate(L.l)) ? -1 : 0;
			return r;
		}
		if (datatype == 9) {
			try {
				// An unparsable string gives False here and True in the mirrored helper below, so
				// such a string ranks above every number.
				r.l = (l > PublicOpt.getStringDouble(L.obj.toString())) ? -1
						: 0;
			} catch (Exception exception) {
				r.l = 0;
			}
			return r;
		}
		if (datatype == 11) {
			// The type-11 code is passed on as the result type, and r.l keeps whatever it held
			// before.
			r.type = 11;
			return r;
		}
		// Any other code is replaced by its getDeft value and retried recursively; a type-32
		// default ends in HalcExcep 438.
		HalcType defValue = PublicOpt.getDeft(L);
		if (defValue.type != 32)
			return addtionMore(l, defValue, r);
		throw new HalcExcep(438, null, null);
	}

	/**
	 * Computes L > l with the HalcType on the left, testing each branch with operands swapped
	 * rather than negated, so equal values still give False.
	 */
	private static HalcType addtionMore(HalcType L, double l, HalcType r)
			throws HalcExcep {
		r.type = 1;
		byte datatype = PublicOpt.getTrueType(L);
		if (datatype == 0) {
			// Type 0 on the left counts as zero, so the test is 0 > l.
			r.l = (l < 0) ? -1 : 0;
			return r;
		}
		if (datatype == 1) {
			r.l = ((L.l != 0) ? -1 : 0) > l ? -1 : 0;
			return r;
		}
		if (datatype < 5) {
			r.l = (L.l > l) ? -1 : 0;
			return r;
		}
		if (datatype < 8) {
			r.l = (L.d > l) ? -1 : 0;
			return r;
		}
		if (datatype == 8) {
			r.l = (DataOpt.getVBDate(L.l) > l) ? -1 : 0;
			return r;
		}
		if (datatype == 9) {
			try {
				r.l = (PublicOpt.getStringDouble(L.obj.toString()) > l) ? -1
						: 0;
			} catch (Exception exception) {
				// A type-9 L holding "abc" against 5 gives True, the reverse of the failure value
				// in the helper above.
				r.l = -1;
			}
			return r;
		}
		if (datatype == 11) {
			r.type = 11;
			return r;
		}
		HalcType defValue = PublicOpt.getDeft(L);
		if (defValue.type != 32)
			return addtionMore(defValue, l, r);
		throw new HalcExcep(438, null, null);
	}

	/**
	 * All numeric overloads end here after widening; for example, more(3, "2.5") parses to 2.5 and
	 * returns True.
	 */
	public static HalcType more(double l, double r, HalcType ret) throws HalcExcep {
		ret.type = 1;
		ret.l = ((l > r) ? -1 : 0);
		return ret;
	}

	/**
	 * A right-hand string that does not parse yields False, so more(1.0, "abc") is False.
	 */
	public static HalcType more(double l, String r, HalcType ret) throws HalcExcep {
		try {
			return more(l, PublicOpt.getStringDouble(r), ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;
	}

	public static HalcType more(double l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	/**
	 * VB True is -1, so more(0.0, true) compares 0 > -1 and returns True.
	 */
	public static HalcType more(double l, boolean r, HalcType ret)
			throws HalcExcep {
		return more(l, (r ? -1 : 0), ret);
	}

	public static HalcType more(float l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	public static HalcType more(int l, int r, HalcType ret) throws HalcExcep {
		ret.type = 1;
		ret.l = ((l > r) ? -1 : 0);
		return ret;
	}

	public static HalcType more(int l, String r, HalcType ret) throws HalcExcep {
		try {
			return more(l, PublicOpt.getStringDouble(r), ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;
	}

	public static HalcType more(int l, HalcType r, HalcType ret) throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	public static HalcType more(int l, boolean r, HalcType ret) throws HalcExcep {
		return more(l, (r ? -1 : 0), ret);
	}

	public static HalcType more(long l, long r, HalcType ret) throws HalcExcep {
		ret.type = 1;
		ret.l = ((l > r) ? -1 : 0);
		return ret;
	}

	public static HalcType more(long l, String r, HalcType ret) throws HalcExcep {
		try {
			return more(l, PublicOpt.getStringDouble(r), ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;
	}

	public static HalcType more(long l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	public static HalcType more(long l, boolean r, HalcType ret)
			throws HalcExcep {
		return more(l, (r ? -1 : 0), ret);
	}

	/**
	 * A left-hand string that does not parse yields True, the opposite of the string-on-the-right
	 * overloads.
	 */
	public static HalcType more(String l, double r, HalcType ret) throws HalcExcep {
		try {
			return more(PublicOpt.getStringDouble(l), r, ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = -1;
		}
		return ret;
	}

	public static HalcType more(String l, int r, HalcType ret) throws HalcExcep {
		try {
			return more(PublicOpt.getStringDouble(l), r, ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = -1;
		}
		return ret;
	}

	public static HalcType more(String l, long r, HalcType ret) throws HalcExcep {
		try {
			return more(PublicOpt.getStringDouble(l), r, ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = -1;
		}
		return ret;
	}

	/**
	 * Pure String.compareTo ordering, case-sensitive by UTF-16 code unit: "b" > "a" is True, but
	 * "B" > "a" is False.
	 */
	public static HalcType more(String l, String r, HalcType Ret) {
		Ret.type = 1;
		Ret.l = ((l.compareTo(r) > 0) ? -1 : 0);
		return Ret;
	}

	/**
	 * Dispatches on the right operand's code. Numeric codes parse l and give True when it does not
	 * parse. Code 9 compares text through PublicOpt.toString. Code 0 compares against the empty
	 * string, so any non-empty l is greater.
	 */
	public static HalcType more(String l, HalcType r, HalcType ret)
			throws HalcExcep {
		ret.type = 1;
		byte datatype = PublicOpt.getTrueType(r);
		if (datatype == 0) {
			ret.l = (l.compareTo("") > 0) ? -1 : 0;
			return ret;
		}
		if (datatype == 1) {
			int r_Boolean = (r.l != 0) ? -1 : 0;
			try {
				ret.l = (PublicOpt.getStringDouble(l) > r_Boolean) ? -1
						: 0;
			} catch (Exception e) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype <= 4) {
			try {
				ret.l = (PublicOpt.getStringDouble(l) > r.l) ? -1
						: 0;
			} catch (Exception e) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype < 8) {
			try {
				ret.l = (PublicOpt.getStringDouble(l) > r.d) ? -1
						: 0;
			} catch (Exception e) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype == 8) {
			try {
				ret.l = (PublicOpt.getStringDouble(l) > DataOpt.getVBDate(r.l)) ? -1
						: 0;
			} catch (Exception e) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype == 9) {
			ret.l = l.compareTo(PublicOpt.toString(r)) > 0 ? -1 : 0;
			return ret;
		}
		if (datatype == 11) {
			ret.type = 11;
			return ret;
		}
		// Unhandled codes retry through this same overload with getDeft's value.
		HalcType defValue = PublicOpt.getDeft(r);
		if (defValue.type != 32)
			return more(l, defValue, ret);
		throw new HalcExcep(438, null, null);
	}

	public static HalcType more(String l, boolean r, HalcType ret)
			throws HalcExcep {
		try {
			return more(PublicOpt.getStringDouble(l), (r ? -1 : 0), ret);
		} catch (Exception e) {
			ret.type = 1;
			ret.l = -1;
			return ret;
		}
	}

	public static HalcType more(HalcType l, double r, HalcType ret)
			throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	public static HalcType more(HalcType l, float r, HalcType ret)
			throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	public static HalcType more(HalcType l, int r, HalcType ret) throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	public static HalcType more(HalcType l, long r, HalcType ret) throws HalcExcep {
		return addtionMore(l, r, ret);
	}

	/**
	 * l > r is asked as r < l, handing the string case to VbsLess with the operands swapped.
	 */
	public static HalcType more(HalcType l, String r, HalcType ret)
			throws HalcExcep {
		return VbsLess.less(r, l, ret);
	}

	/**
	 * Dispatches on the left operand's code. A string first tries to act as a number. Numeric
	 * codes collapse to one double for addtionMore. Unhandled codes resolve both sides through
	 * getDeft before retrying.
	 */
	public static HalcType more(HalcType l, HalcType r, HalcType ret)
			throws HalcExcep {
		byte ltype = PublicOpt.getTrueType(l);
		byte rtype = PublicOpt.getTrueType(r);
		if (ltype == 9) {
			String string = (String) l.obj;
			// Two strings compare as text, never as numbers, so "10" > "9" is False.
			if (rtype == 9)
				return more(string, (String) r.obj, ret);
			try {
				// A numeric string such as "10" against a number 9 compares as 10 > 9, which is
				// True; non-numeric text falls back to the string comparison.
				return more(PublicOpt.getStringDouble(string), r, ret);
			} catch (Exception exception) {
				return more(string, r, ret);
			}
		}
		if (ltype < 8) {
			double lnum = 0;
			// A type-0 left acts as the empty string against a string and gives False against
			// another type 0; otherwise lnum stays 0.
			if (ltype == 0) {
				if (rtype == 9)
					return more("", r, ret);
				if (rtype == 0) {
					ret.type = 1;
					ret.l = 0L;
					return ret;
				}
			} else {
				if (ltype == 1)
					lnum = l.l != 0 ? -1 : 0;
				else {
					if (ltype < 5)
						lnum = l.l;
					else
						lnum = l.d;
				}
			}
			return addtionMore(lnum, r, ret);
		}
		// A date on the left is converted by DataOpt.getVBDate and then compared like any number.
		if (ltype == 8)
			return addtionMore(DataOpt.getVBDate(l.l), r, ret);
		else if (ltype == 9) {
			String string = (String) l.obj;
			try {
				return more(PublicOpt.getStringDouble(string), r, ret);
			} catch (Exception exception) {
				return more(string, r, ret);
			}
		} else if (ltype == 11) {
			ret.type = 11;
			return ret;
		} else {
			// Both sides take their default values, and either default being type 32 raises 438.
			HalcType deftL = PublicOpt.getDeft(l);
			HalcType deftR = PublicOpt.getDeft(r);
			if (deftL.type == 32
					|| deftR.type == 32)
				throw new HalcExcep(438, null, null);
			return more(deftL, deftR, ret);
		}
	}

	public static HalcType more(HalcType l, boolean r, HalcType ret)
			throws HalcExcep {
		return addtionMore(l, (r ? -1 : 0), ret);
	}

	public static HalcType more(boolean l, double r, HalcType ret)
			throws HalcExcep {

		return more((l ? -1 : 0), r, ret);
	}

	public static HalcType more(boolean l, int r, HalcType ret) throws HalcExcep {
		return more((l ? -1 : 0), r, ret);
	}

	public static HalcType more(boolean l, long r, HalcType ret) throws HalcExcep {
		return more((l ? -1 : 0), r, ret);
	}

	public static HalcType more(boolean l, String r, HalcType ret)
			throws HalcExcep {
		try {
			return more((l ? -1 : 0), PublicOpt.getStringDouble(r), ret);
		} catch (Exception e) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;
	}

	public static HalcType more(boolean l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMore((l ? -1 : 0), r, ret);
	}

	/**
	 * more(true, false) is False because -1 > 0 fails.
	 */
	public static HalcType more(boolean l, boolean r, HalcType ret) throws HalcExcep {
		return more((l ? -1 : 0), (r ? -1 : 0), ret);
	}

}
