/*
 * Implements the VB greater-than-or-equal comparison for pairs of primitives, strings, booleans
 * and HalcType values, storing a -1/0 result in the ret object it is given. Routing mirrors
 * VbsMore: strings are parsed with PublicOpt.getStringDouble, and HalcType operands are sorted by
 * PublicOpt.getTrueType into two private addtionMoreEqual helpers. Unhandled codes are retried on
 * their PublicOpt.getDeft value, with HalcExcep 438 when that value is type 32. Since the tests
 * use >=, equal operands give True, and two type-0 operands compare True where VbsMore gives
 * False.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsMoreEqual {
	// Results are VB booleans: True is -1, False is 0.
	private static HalcType addtionMoreEqual(double l, HalcType L, HalcType r)
			throws HalcExcep {
		// Computes l >= L; r.type is set first, so only the type-11 branch leaves something other
		// than a -1/0 flag. Code 1 reduces L to -1 or 0, other codes below 5 read L.l, codes 5 to
		// 7 read L.d, and code 8 goes through DataOpt.getVBDate.
		r.type = 1;
		byte datatype = PublicOpt.getTrueType(L);
		if (datatype == 0) {
			// Type 0 counts as zero, so 0 against it is True and -1 is False.
			r.l = (l >= 0) ? -1 : 0;
			return r;
		}
		if (datatype == 1) {
			r.l = (l >= ((L.l != 0) ? -1 : 0)) ? -1 : 0;
			return r;
		}
		if (datatype < 5) {
			r.l = (l >= L.l) ? -1 : 0;
			return r;
		}
		if (datatype < 8) {
			r.l = (l >= L.d) ? -1 : 0;
			return r;
		}
		if (datatype == 8) {
			r.l = (l >= DataOpt.getVBDate(L.l)) ? -1 : 0;
			return r;
		}
		if (datatype == 9) {
			try {
				// An unparsable string gives False here and True in the mirrored helper, so it
				// ranks above every number even for >=.
				r.l = (l >= PublicOpt.getStringDouble(L.obj.toString())) ? -1
						: 0;
			} catch (Exception exception) {
				r.l = 0;
			}
			return r;
		}
		if (datatype == 11) {
			// The type-11 code is passed on as the result type, and r.l keeps its old value.
			r.type = 11;
			return r;
		}
		// Other codes retry with getDeft's value; type 32 raises HalcExcep 438.
		HalcType defValue = PublicOpt.getDeft(L);
		if (defValue.type != 32)
			return addtionMoreEqual(l, defValue, r);
		throw new HalcExcep(438, null, null);
	}

	/**
	 * Computes L >= l with the HalcType on the left.
	 */
	private static HalcType addtionMoreEqual(HalcType L, double l, HalcType r)
			throws HalcExcep {
		r.type = 1;
		byte datatype = PublicOpt.getTrueType(L);
		if (datatype == 0) {
			// For a type-0 L this is the test 0 >= l, written as l <= 0.
			r.l = (l <= 0) ? -1 : 0;
			return r;
		}
		if (datatype == 1) {
			// A type-1 L with L.l = 1 becomes -1, so against l = -1 the result is True.
			r.l = ((L.l != 0) ? -1 : 0) >= l ? -1 : 0;
			return r;
		}
		if (datatype < 5) {
			r.l = (L.l >= l) ? -1 : 0;
			return r;
		}
		if (datatype < 8) {
			r.l = (L.d >= l) ? -1 : 0;
			return r;
		}
		if (datatype == 8) {
			r.l = (DataOpt.getVBDate(L.l) >= l) ? -1 : 0;
			return r;
		}
		if (datatype == 9) {
			try {
				r.l = (PublicOpt.getStringDouble(L.obj.toString()) >= l) ? -1
						: 0;
			} catch (Exception exception) {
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
			return addtionMoreEqual(defValue, l, r);
		throw new HalcExcep(438, null, null);
	}

	/**
	 * All numeric paths end here; moreequal(2, "2.0") parses to 2.0 and returns True because the
	 * values are equal.
	 */
	public static HalcType moreequal(double l, double r, HalcType ret)
			throws HalcExcep {
		ret.type = 1;
		ret.l = ((l >= r) ? -1 : 0);
		return ret;
	}

	/**
	 * A right-hand string that does not parse yields False.
	 */
	public static HalcType moreequal(double l, String r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal(l, PublicOpt.getStringDouble(r), ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;
	}

	public static HalcType moreequal(double l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(double l, boolean r, HalcType ret)
			throws HalcExcep {
		return moreequal(l, (r ? -1 : 0), ret);
	}

	public static HalcType moreequal(float l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(int l, int r, HalcType ret) throws HalcExcep {
		ret.type = 1;
		ret.l = ((l >= r) ? -1 : 0);
		return ret;
	}

	public static HalcType moreequal(int l, String r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal(l, PublicOpt.getStringDouble(r), ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;
	}

	public static HalcType moreequal(int l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(int l, boolean r, HalcType ret)
			throws HalcExcep {
		return moreequal(l, (r ? -1 : 0), ret);
	}

	public static HalcType moreequal(long l, long r, HalcType ret)
			throws HalcExcep {
		ret.type = 1;
		ret.l = ((l >= r) ? -1 : 0);
		return ret;
	}

	public static HalcType moreequal(long l, String r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal(l, PublicOpt.getStringDouble(r), ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;
	}

	public static HalcType moreequal(long l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(long l, boolean r, HalcType ret)
			throws HalcExcep {
		return moreequal(l, (r ? -1 : 0), ret);
	}

	/**
	 * A left-hand string that does not parse yields True.
	 */
	public static HalcType moreequal(String l, double r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal(PublicOpt.getStringDouble(l), r, ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = -1;
		}
		return ret;
	}

	public static HalcType moreequal(String l, int r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal(PublicOpt.getStringDouble(l), r, ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = -1;
		}
		return ret;
	}

	public static HalcType moreequal(String l, long r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal(PublicOpt.getStringDouble(l), r, ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = -1;
		}
		return ret;
	}

	/**
	 * Text ordering through String.compareTo, so equal strings give True and "10" >= "9" is False.
	 */
	public static HalcType moreequal(String l, String r, HalcType ret) {
		ret.type = 1;
		ret.l = (l.compareTo(r) >= 0 ? -1 : 0);
		return ret;
	}

	/**
	 * Dispatches on the right operand's code. Code 0 compares with the empty string, which any
	 * string satisfies, so the result is True. Numeric codes parse l and give True if it does not
	 * parse. Code 9 compares text through PublicOpt.toString.
	 */
	public static HalcType moreequal(String l, HalcType r, HalcType ret)
			throws HalcExcep {
		ret.type = 1;
		byte datatype = PublicOpt.getTrueType(r);
		if (datatype == 0) {
			ret.l = (l.compareTo("") >= 0) ? -1 : 0;
			return ret;
		}
		if (datatype == 1) {
			double r_Boolean = ((r.l != 0) ? -1 : 0);
			try {
				ret.l = (PublicOpt.getStringDouble(l) >= r_Boolean) ? -1
						: 0;
			} catch (Exception exception) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype <= 4) {
			try {
				ret.l = (PublicOpt.getStringDouble(l) >= r.l) ? -1
						: 0;
			} catch (Exception exception) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype < 8) {
			try {
				ret.l = (PublicOpt.getStringDouble(l) >= r.d) ? -1
						: 0;
			} catch (Exception exception) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype == 8) {
			try {
				ret.l = (PublicOpt.getStringDouble(l) >= DataOpt.getVBDate(r.l)) ? -1
						: 0;
			} catch (Exception exception) {
				ret.l = -1;
			}
			return ret;
		}
		if (datatype == 9) {
			ret.l = (l.compareTo(PublicOpt.toString(r)) >= 0) ? -1
					: 0;
			return ret;
		}
		if (datatype == 11) {
			ret.type = 11;
			return ret;
		}
		// Unhandled codes retry through this overload with getDeft's value.
		HalcType defValue = PublicOpt.getDeft(r);
		if (defValue.type != 32)
			return moreequal(l, defValue, ret);
		throw new HalcExcep(438, null, null);
	}

	public static HalcType moreequal(String l, boolean r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal(PublicOpt.getStringDouble(l), (r ? -1
					: 0), ret);
		} catch (Exception exception) {
			ret.type = 1;
			ret.l = -1;
		}
		return ret;

	}

	public static HalcType moreequal(HalcType l, double r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(HalcType l, float r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(HalcType l, int r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(HalcType l, long r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, r, ret);
	}

	public static HalcType moreequal(HalcType l, String r, HalcType ret)
			throws HalcExcep {

		// l >= r is evaluated as r <= l, so the string-on-the-right case is handled by
		// VbsLessEqual.
		return VbsLessEqual.lessequal(r, l, ret);

	}

	/**
	 * Reduces the left operand by its code. Numeric codes become one double for addtionMoreEqual.
	 * A string is compared as a number when it parses and as text otherwise. The remaining codes
	 * replace both operands with their getDeft values.
	 */
	public static HalcType moreequal(HalcType l, HalcType r, HalcType ret)
			throws HalcExcep {

		byte ltype = PublicOpt.getTrueType(l);
		byte rtype = PublicOpt.getTrueType(r);

		if (ltype < 8) {
			double lnum = 0;
			if (ltype == 0) {
				// A type-0 left acts as the empty string against a string and gives True against
				// another type 0; otherwise lnum stays 0.
				if (rtype == 9)
					return moreequal("", r, ret);
				if (rtype == 0) {
					ret.type = 1;
					ret.l = -1;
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
			return addtionMoreEqual(lnum, r, ret);
		} else if (ltype == 8)
			return addtionMoreEqual(DataOpt.getVBDate(l.l), r, ret);
		else if (ltype == 9) {
			String string = (String) l.obj;
			try {
				// "7" against 7 parses and compares equal, giving True, while "abc" falls back to
				// moreequal(String, HalcType).
				return moreequal(PublicOpt.getStringDouble(string), r, ret);
			} catch (Exception exception) {
				return moreequal(string, r, ret);
			}
		} else if (ltype == 11) {
			ret.type = 11;
			return ret;
		}

		// Reached for left codes 10 and above 11; either default being type 32 raises HalcExcep
		// 438.
		HalcType deftL = PublicOpt.getDeft(l);
		HalcType deftR = PublicOpt.getDeft(r);
		if ((deftR.type == 32)
				|| (deftL.type == 32))
			throw new HalcExcep(438, null, null);
		return moreequal(deftL, deftR, ret);

	}

	public static HalcType moreequal(HalcType l, boolean r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual(l, (r ? -1 : 0), ret);
	}

	public static HalcType moreequal(boolean l, double r, HalcType ret)
			throws HalcExcep {
		return moreequal((l ? -1 : 0), r, ret);
	}

	public static HalcType moreequal(boolean l, int r, HalcType ret)
			throws HalcExcep {
		return moreequal((l ? -1 : 0), r, ret);
	}

	public static HalcType moreequal(boolean l, long r, HalcType ret)
			throws HalcExcep {
		return moreequal((l ? -1 : 0), r, ret);
	}

	/**
	 * A right-hand string that does not parse yields False.
	 */
	public static HalcType moreequal(boolean l, String r, HalcType ret)
			throws HalcExcep {
		try {
			return moreequal((l ? -1 : 0), PublicOpt
					.getStringDouble(r), ret);
		} catch (Exception e) {
			ret.type = 1;
			ret.l = 0;
		}
		return ret;

	}

	public static HalcType moreequal(boolean l, HalcType r, HalcType ret)
			throws HalcExcep {
		return addtionMoreEqual((l ? -1 : 0), r, ret);
	}

	/**
	 * moreequal(true, true) compares -1 >= -1, True; moreequal(true, false) compares -1 >= 0,
	 * False.
	 */
	public static HalcType moreequal(boolean l, boolean r, HalcType ret)
			throws HalcExcep {
		return moreequal((l ? -1 : 0), (r ? -1 : 0),
				ret);
	}

}
