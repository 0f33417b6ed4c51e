/*
 * Implements the script left-shift operator for every pairing of byte, int, long, double, String,
 * boolean and HalcType operands, writing the outcome into the caller-supplied rt and returning
 * that same object. Most numeric pairs shift with Java int semantics, so the left value is cut to
 * 32 bits and the count keeps only its low five bits. The result goes to rt.l with type 4, or to
 * rt.d with type 7 when a range test fails. String operands are parsed through JsDataOpt and
 * re-dispatched to the double overloads. HalcType operands are classified by PublicOpt.getTrueType
 * and re-dispatched to the overload for the Java value they hold, so a HalcType-HalcType call
 * unwraps the left side first and the right side second. Non-finite doubles, non-numeric strings
 * and the empty classification give the left value or zero instead of shifting, and a few
 * classifications raise HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/*
 * JScript left shift operator for each pair of operand types; the result is
 * written into the last argument, which is also returned.
 */
public class JsSftLeft {

	/**
	 * The byte is sign-extended to int before shifting and the count is masked to its low five
	 * bits, so (byte)-1 << 4 gives -16 and 3 << 33 gives 6. The int result is widened to double
	 * only so it can run the same slot test the other overloads use.
	 */
	public static HalcType jsSftLeft(byte p1, byte p2, HalcType rt)
			throws HalcExcep {
		double x = p1 << p2;
		// A value that is whole and inside int range is stored as a long in rt.l with type 4;
		// anything else goes to rt.d with type 7.
		if ((x == (long) x) && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
		{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * An infinite or NaN shift count leaves the byte itself as the result. NaN is detected through
	 * its string form because NaN never compares equal to anything, itself included.
	 */
	public static HalcType jsSftLeft(byte p1, double p2, HalcType rt)
			throws HalcExcep {
		if (p2 == Double.NEGATIVE_INFINITY || p2 == Double.POSITIVE_INFINITY
				|| String.valueOf(p2).equals("NaN")
				|| String.valueOf(p2).equals("-NaN")) {
			rt.l = p1;
			rt.type = 4;
		} else {
			// The cast to long truncates the count toward zero, and the int shift then keeps only
			// the low five bits of that long, so a count of 33.9 becomes 33 and shifts by 1.
			double x = p1 << (long) p2;
			if ((x == (long) x) && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
				{
				rt.l = (long) x;
				rt.type = 4;
			} else {
				rt.d = x;
				rt.type = 7;
			}
		}
		return rt;
	}

	/**
	 * Same masking as the byte-byte case: a count of 32 shifts by 0, and a count of -1 shifts by
	 * 31, so 1 << -1 gives -2147483648.
	 */
	public static HalcType jsSftLeft(byte p1, int p2, HalcType rt)
			throws HalcExcep {
		double x = p1 << p2;
		if ((x == (long) x) && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * A long count does not widen the shift, because the result type follows the promoted left
	 * operand; the result stays int and only the count's low five bits are used.
	 */
	public static HalcType jsSftLeft(byte p1, long p2, HalcType rt)
			throws HalcExcep {
		double x = p1 << p2;
		if ((x == (long) x) && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * A numeric string is converted to double and handed to the byte-double overload; any other
	 * string leaves the byte value unchanged as the result.
	 */
	public static HalcType jsSftLeft(byte p1, String p2, HalcType rt)
			throws HalcExcep {
		if (JsDataOpt.isNumberString(p2)) {
			return jsSftLeft(p1, JsDataOpt.getStringDoubleValue(p2), rt);
		} else {
			rt.l = p1;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * Classifies the right operand and re-dispatches on the Java value it holds. Classification 0
	 * returns the byte unchanged, 10 and 11 shift by zero, and 12, 17 and a non-wrapper 13 raise
	 * errors 22, 9 and 23.
	 */
	public static HalcType jsSftLeft(byte p1, HalcType pp2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp2)) {
		case 0:
			rt.l = p1;
			rt.type = 4;
			return rt;

		case 1:
			// Any nonzero l becomes 1 before shifting. The write goes into the caller's pp2 object
			// itself, so the operand stays normalized after the call returns.
			if (pp2.l != 0) {
				pp2.l = 1;
			}
			return jsSftLeft(p1, pp2.l, rt);

		case 2:
		case 3:
		case 4:
			return jsSftLeft(p1, pp2.l, rt);

		case 5:
		case 6:
			// The double is truncated toward zero and selects the byte-long overload, so 2.9
			// shifts by 2.
			return jsSftLeft(p1, (long) pp2.d, rt);

		case 7:
			return jsSftLeft(p1, pp2.d, rt);

		case 8:
			if (pp2.type == 8) {
				// For a value whose own type field is 8, the constant 28800000 is subtracted from
				// l before the int cast; other values in this classification use l directly. The
				// cast keeps only the low 32 bits, and the int count then selects the byte-int
				// overload.
				return jsSftLeft(p1, (int) (pp2.l - 28800000), rt);
			} else {
				return jsSftLeft(p1, (int) pp2.l, rt);
			}

		case 9:
			// A null object is passed on as the empty string rather than dereferenced; otherwise
			// its toString text is parsed by the byte-String overload.
			if (pp2.obj == null) {
				return jsSftLeft(p1, "", rt);
			} else {
				return jsSftLeft(p1, pp2.obj.toString(), rt);
			}

		case 10:
		case 11:
			return jsSftLeft(p1, 0, rt);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			// Only type codes 32 through 64 are read through their default property. The cast to
			// HalcWrap, the property read and the nested shift share one try, so a
			// ClassCastException or any other Exception thrown inside it is reported as error 25.
			if (pp2.type >= 32 && pp2.type <= 64) {
				try {

					return jsSftLeft(p1, ((HalcWrap) pp2.obj)
							.getDeftProp(), rt);
				} catch (Exception e) {
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			} else {
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			}

		case 14:
		case 16:
		case 32: {
			// These classifications read the default property with no type-code check. A null obj
			// fails with a NullPointerException inside the try and surfaces as error 25.
			try {
				return jsSftLeft(p1, ((HalcWrap) pp2.obj).getDeftProp(), rt);
			} catch (Exception e) {
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		// Unlisted classifications return rt as passed in, with neither l nor type written.
		default: 
			return rt;
		}
	}

	/**
	 * The boolean becomes a count of 1 or 0, so the result is the byte doubled or unchanged. The
	 * int result always fits in rt.l, so no range test is made.
	 */
	public static HalcType jsSftLeft(byte p1, boolean p2, HalcType rt)
			throws HalcExcep {
		int x = p2 ? 1 : 0;
		rt.l = p1 << x;
		rt.type = 4;
		return rt;
	}

	/**
	 * The double is truncated to long and then cut to int, keeping the low 32 bits, so
	 * 4294967297.0 acts as 1. The shift is computed before the non-finite check, but for an
	 * infinite or NaN left value it is discarded and the result is 0.
	 */
	public static HalcType jsSftLeft(double p1, byte p2, HalcType rt)
			throws HalcExcep {
		double x = (int) (long) p1 << p2;
		if (p1 == Double.NEGATIVE_INFINITY || p1 == Double.POSITIVE_INFINITY
				|| String.valueOf(p1).equals("NaN")
				|| String.valueOf(p1).equals("-NaN")) {
			rt.l = 0;
			rt.type = 4;
		} else {
			// x is an int shift result widened to double, so this test only picks rt.l or rt.d by
			// int range.
			if (x > Integer.MAX_VALUE || x < Integer.MIN_VALUE){
				rt.d = x;
				rt.type = 7;
			}else {
				rt.l = (long) x;
				rt.type = 4;
			}
		}
		return rt;
	}

	/**
	 * A non-finite left operand gives 0 whatever the count, and it is tested first, so a NaN count
	 * is never examined in that case.
	 */
	public static HalcType jsSftLeft(double p1, double p2, HalcType rt)
			throws HalcExcep {
		if (p1 == Double.NEGATIVE_INFINITY || p1 == Double.POSITIVE_INFINITY
				|| String.valueOf(p1).equals("NaN")
				|| String.valueOf(p1).equals("-NaN")) {
			rt.l = 0;
			rt.type = 4;
		} else {
			if (p2 == Double.NEGATIVE_INFINITY
					|| p2 == Double.POSITIVE_INFINITY
					|| String.valueOf(p2).equals("NaN")
					|| String.valueOf(p2).equals("-NaN")) {
				// With a non-finite count, the left value is only truncated to long, not cut to 32
				// bits. So 5e9 comes back as 5000000000.0 with type 7, while 7.8 gives 7 with type
				// 4.
				if ((long) p1 > Integer.MAX_VALUE
						|| (long) p1 < Integer.MIN_VALUE) {
					rt.d = (long) p1;
					rt.type = 7;
				} else {
					rt.l = (long) p1;
					rt.type = 4;
				}
			} else {
				// Both operands are cut to int before shifting, e.g. 3.5 << 2.9 becomes 3 << 2 =
				// 12. The int result is then widened to long for the range test.
				long x = (int) (long) p1 << (int) (long) p2;
				if (x > Integer.MAX_VALUE || x < Integer.MIN_VALUE){
					rt.d = x;
					rt.type = 7;
				}else {
					rt.l = (long) x;
					rt.type = 4;
				}
			}
		}
		return rt;
	}

	/**
	 * Same truncation and masking as the double-byte overload, e.g. 1.5 << 31 gives 1 << 31 =
	 * -2147483648.
	 */
	public static HalcType jsSftLeft(double p1, int p2, HalcType rt)
			throws HalcExcep {
		double x = (int) (long) p1 << p2;
		if (p1 == Double.NEGATIVE_INFINITY || p1 == Double.POSITIVE_INFINITY
				|| String.valueOf(p1).equals("NaN")
				|| String.valueOf(p1).equals("-NaN")) {
			rt.l = 0;
			rt.type = 4;
		} else {
			if (x > Integer.MAX_VALUE || x < Integer.MIN_VALUE){
				rt.d = x;
				rt.type = 7;
			}else {
				rt.l = (long) x;
				rt.type = 4;
			}
		}
		return rt;
	}

	/**
	 * The long count is cast to int before shifting, which keeps its low 32 bits; the shift then
	 * uses only the low five of those.
	 */
	public static HalcType jsSftLeft(double p1, long p2, HalcType rt)
			throws HalcExcep {
		if (p1 == Double.NEGATIVE_INFINITY || p1 == Double.POSITIVE_INFINITY
				|| String.valueOf(p1).equals("NaN")
				|| String.valueOf(p1).equals("-NaN")) {
			rt.l = 0;
			rt.type = 4;
		} else {
			long x = (int) (long) p1 << (int) p2;
			if (x > Integer.MAX_VALUE || x < Integer.MIN_VALUE){
				rt.d = x;
				rt.type = 7;
			}else {
				rt.l = (long) x;
				rt.type = 4;
			}
		}
		return rt;
	}

	/**
	 * A non-finite left operand gives 0 before the string is looked at. A numeric string goes to
	 * the double-double overload.
	 */
	public static HalcType jsSftLeft(double p1, String p2, HalcType rt)
			throws HalcExcep {
		if (p1 == Double.POSITIVE_INFINITY || p1 == Double.NEGATIVE_INFINITY
				|| String.valueOf(p1).equals("NaN")
				|| String.valueOf(p1).equals("-NaN")) {
			rt.l = 0;
			rt.type = 4;
		} else {
			if (JsDataOpt.isNumberString(p2)) {
				return jsSftLeft(p1, JsDataOpt.getStringDoubleValue(p2), rt);
			} else {
				// A non-numeric count leaves the left value truncated and cut to 32 bits, e.g.
				// -3.7 gives -3 and 4294967297.0 gives 1.
				double x = (int) (long) p1;
				if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE){
					rt.l = (long) x;
					rt.type = 4;
				}else {
					rt.d = x;
					rt.type = 7;
				}
			}
		}
		return rt;
	}

	/**
	 * The left operand is checked for infinity and NaN once, up front, giving 0. Only then is the
	 * right operand classified and re-dispatched by the same table as the byte-HalcType overload.
	 */
	public static HalcType jsSftLeft(double p1, HalcType pp2, HalcType rt)
			throws HalcExcep {
		if (p1 == Double.NEGATIVE_INFINITY || p1 == Double.POSITIVE_INFINITY
				|| String.valueOf(p1).equals("NaN")
				|| String.valueOf(p1).equals("-NaN")) {
			rt.l = 0;
			rt.type = 4;
		} else {
			switch (PublicOpt.getTrueType(pp2)) {
			case 0:
				// An empty right operand returns the left value truncated to long, without the
				// 32-bit cut a real shift applies, so 5e9 yields 5000000000.0 with type 7.
				if ((long) p1 > Integer.MAX_VALUE
						|| (long) p1 < Integer.MIN_VALUE) {
					rt.d = (long) p1;
					rt.type = 7;
				} else {
					rt.l = (long) p1;
					rt.type = 4;
				}

				return rt;

			case 1:
				if (pp2.l != 0) {
					// Normalizes the caller's pp2.l to 1 in place, as in the byte overload.
					pp2.l = 1;
				}
				return jsSftLeft(p1, pp2.l, rt);

			case 2:
			case 3:
			case 4:
				return jsSftLeft(p1, pp2.l, rt);

			case 5:
			case 6:
				return jsSftLeft(p1, (long) pp2.d, rt);

			case 7:
				return jsSftLeft(p1, pp2.d, rt);

			case 8:
				if (pp2.type == 8) {
					// The int cast here selects the double-int overload, whose shift masks the
					// count to five bits.
					return jsSftLeft(p1, (int) (pp2.l - 28800000), rt);
				} else {
					return jsSftLeft(p1, (int) pp2.l, rt);
				}

			case 9:
				if (pp2.obj == null) {
					return jsSftLeft(p1, "", rt);
				} else {
					return jsSftLeft(p1, pp2.obj.toString(), rt);
				}

			case 10:
			case 11:
				return jsSftLeft(p1, 0, rt);

			case 12:
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'",
						"runtime.resource.JSRuntmErrRes");

			case 13:
				// This branch has no else: a type code outside 32..64 falls out of the if and
				// reaches the error 23 throw below.
				if (pp2.type >= 32 && pp2.type <= 64) {
					try {

						return jsSftLeft(p1, ((HalcWrap) pp2.obj)
								.getDeftProp(), rt);
					} catch (Exception e) {
						throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'",
								"runtime.resource.JSRuntmErrRes");
					}
				}

				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'",
						"runtime.resource.JSRuntmErrRes");

			case 14:
			case 16:
			case 32: {
				try {
					return jsSftLeft(p1, ((HalcWrap) pp2.obj).getDeftProp(),
							rt);
				} catch (Exception e) {
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'",
							"runtime.resource.JSRuntmErrRes");
				}
			}
			case 17:
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'",
						"runtime.resource.JSRuntmErrRes");

			// Unlisted classifications return rt untouched. The return after the switch is reached
			// only from the non-finite branch, because every case returns or throws.
			default: 
				return rt;

			}
		}

		return rt;
	}

	/**
	 * A true count doubles the truncated left value and false keeps it, e.g. 2.5 with true gives
	 * 4. As in the double-byte overload, the shift is computed before the non-finite check.
	 */
	public static HalcType jsSftLeft(double p1, boolean p2, HalcType rt)
			throws HalcExcep {
		double x = (int) (long) p1 << (p2 ? 1 : 0);
		if (p1 == Double.NEGATIVE_INFINITY || p1 == Double.POSITIVE_INFINITY
				|| String.valueOf(p1).equals("NaN")
				|| String.valueOf(p1).equals("-NaN")) {
			rt.l = 0;
			rt.type = 4;
		} else {
			if (x > Integer.MAX_VALUE || x < Integer.MIN_VALUE){
					rt.d = x;
					rt.type = 7;
			}else {
				rt.l = (long) x;
				rt.type = 4;
			}
		}
		return rt;
	}

	/**
	 * Int shift with the count masked to five bits, so 1 << 32 gives 1.
	 */
	public static HalcType jsSftLeft(int p1, byte p2, HalcType rt)
			throws HalcExcep {
		double x = p1 << p2;
		if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * A non-finite count leaves p1 unchanged. Otherwise the count is truncated to long, e.g. 2 <<
	 * 3.9 shifts by 3 and gives 16.
	 */
	public static HalcType jsSftLeft(int p1, double p2, HalcType rt)
			throws HalcExcep {
		if (p2 == Double.NEGATIVE_INFINITY || p2 == Double.POSITIVE_INFINITY
				|| String.valueOf(p2).equals("NaN")
				|| String.valueOf(p2).equals("-NaN")) {
			rt.l = p1;
			rt.type = 4;
		} else {
			double x = p1 << (long) p2;
			// The range test alone picks the slot here; x comes from an int shift, so it is always
			// a whole number.
			if (x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
				{
				rt.l = (long) x;
				rt.type = 4;
			} else {
				rt.d = x;
				rt.type = 7;
			}
		}
		return rt;
	}

	/**
	 * Plain int shift with the count masked to five bits, e.g. 5 << 34 gives 5 << 2 = 20.
	 */
	public static HalcType jsSftLeft(int p1, int p2, HalcType rt)
			throws HalcExcep {
		double x = p1 << p2;
		if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * The long count does not widen the shift: the result stays int and uses only the count's low
	 * five bits.
	 */
	public static HalcType jsSftLeft(int p1, long p2, HalcType rt)
			throws HalcExcep {
		double x = p1 << p2;
		if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * A numeric string goes to the int-double overload; any other string leaves p1 as the result.
	 */
	public static HalcType jsSftLeft(int p1, String p2, HalcType rt)
			throws HalcExcep {
		if (JsDataOpt.isNumberString(p2)) {
			return jsSftLeft(p1, JsDataOpt.getStringDoubleValue(p2), rt);
		} else {
			rt.l = p1;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * Same classification table as the byte-HalcType overload: an empty operand returns p1, and
	 * classifications 10 and 11 shift by zero.
	 */
	public static HalcType jsSftLeft(int p1, HalcType pp2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp2)) {
		case 0:
			rt.l = p1;
			rt.type = 4;
			return rt;

		case 1:
			if (pp2.l != 0) {
				// Writes 1 back into the caller's pp2.l when it was nonzero.
				pp2.l = 1;
			}
			return jsSftLeft(p1, pp2.l, rt);

		case 2:
		case 3:
		case 4:
			return jsSftLeft(p1, pp2.l, rt);

		case 5:
		case 6:
			return jsSftLeft(p1, (long) pp2.d, rt);

		case 7:
			return jsSftLeft(p1, pp2.d, rt);

		case 8:
			if (pp2.type == 8) {
				return jsSftLeft(p1, (int) (pp2.l - 28800000), rt);
			} else {
				return jsSftLeft(p1, (int) pp2.l, rt);
			}

		case 9:
			if (pp2.obj == null) {
				return jsSftLeft(p1, "", rt);
			} else {
				return jsSftLeft(p1, pp2.obj.toString(), rt);
			}

		case 10:
		case 11:
			return jsSftLeft(p1, 0, rt);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp2.type >= 32 && pp2.type <= 64) {
				try {

					return jsSftLeft(p1, ((HalcWrap) pp2.obj)
							.getDeftProp(), rt);
				} catch (Exception e) {
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			} else {
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			}

		case 14:
		case 16:
		case 32: {
			try {
				return jsSftLeft(p1, ((HalcWrap) pp2.obj).getDeftProp(), rt);
			} catch (Exception e) {
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		default: 
			// Unlisted classifications return rt with nothing written.
			return rt;

		}
	}

	/**
	 * A true count shifts by one in int arithmetic, so 1073741824 with true wraps to -2147483648
	 * before it is stored.
	 */
	public static HalcType jsSftLeft(int p1, boolean p2, HalcType rt)
			throws HalcExcep {
		int x = p2 ? 1 : 0;
		rt.l = p1 << x;
		rt.type = 4;
		return rt;
	}

	/**
	 * The long is cut to its low 32 bits before shifting, e.g. 4294967298L << 1 acts as 2 << 1 =
	 * 4.
	 */
	public static HalcType jsSftLeft(long p1, byte p2, HalcType rt)
			throws HalcExcep {
		double x = (int) p1 << p2;
		if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * A non-finite count returns the whole long unchanged, without the 32-bit cut. Otherwise both
	 * sides are cut to int, e.g. a count of 4294967297.0 becomes 1.
	 */
	public static HalcType jsSftLeft(long p1, double p2, HalcType rt)
			throws HalcExcep {
		if (p2 == Double.NEGATIVE_INFINITY || p2 == Double.POSITIVE_INFINITY
				|| String.valueOf(p2).equals("NaN")
				|| String.valueOf(p2).equals("-NaN")) {
			rt.l = p1;
			rt.type = 4;
		} else {
			double x = (int) p1 << (int) (long) p2;
			if (x == (long) x && x >= Integer.MIN_VALUE
					&& x <= Integer.MAX_VALUE)
				{
				rt.l = (long) x;
				rt.type = 4;
			} else {
				rt.d = x;
				rt.type = 7;
			}
		}
		return rt;
	}

	/**
	 * Only the left operand is cut to int; the int count is masked to five bits by the shift.
	 */
	public static HalcType jsSftLeft(long p1, int p2, HalcType rt)
			throws HalcExcep {
		double x = (int) p1 << p2;
		if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * Both longs are reduced to their low 32 bits, and then the count to its low five bits.
	 */
	public static HalcType jsSftLeft(long p1, long p2, HalcType rt)
			throws HalcExcep {
		double x = (int) p1 << (int) p2;
		if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
			{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * A non-numeric string returns the whole long in rt.l, even when it lies outside int range. A
	 * numeric one goes through the long-double overload.
	 */
	public static HalcType jsSftLeft(long p1, String p2, HalcType rt)
			throws HalcExcep {
		if (JsDataOpt.isNumberString(p2)) {
			return jsSftLeft(p1, JsDataOpt.getStringDoubleValue(p2), rt);
		} else {
			rt.l = p1;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * Classification 0 also returns the whole long. A classification 5 or 6 operand is truncated
	 * to long and selects the long-long overload.
	 */
	public static HalcType jsSftLeft(long p1, HalcType pp2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp2)) {
		case 0:
			rt.l = p1;
			rt.type = 4;
			return rt;

		case 1:
			if (pp2.l != 0) {
				pp2.l = 1;
			}
			return jsSftLeft(p1, pp2.l, rt);

		case 2:
		case 3:
		case 4:
			return jsSftLeft(p1, pp2.l, rt);

		case 5:
		case 6:
			return jsSftLeft(p1, (long) pp2.d, rt);

		case 7:
			return jsSftLeft(p1, pp2.d, rt);

		case 8:
			if (pp2.type == 8) {
				return jsSftLeft(p1, (int) (pp2.l - 28800000), rt);
			} else {
				return jsSftLeft(p1, (int) pp2.l, rt);
			}

		case 9:
			if (pp2.obj == null) {
				return jsSftLeft(p1, "", rt);
			} else {
				return jsSftLeft(p1, pp2.obj.toString(), rt);
			}

		case 10:
		case 11:
			return jsSftLeft(p1, 0, rt);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp2.type >= 32 && pp2.type <= 64) {
				try {

					return jsSftLeft(p1, ((HalcWrap) pp2.obj)
							.getDeftProp(), rt);
				} catch (Exception e) {
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			} else {
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			}

		case 14:
		case 16:
		case 32: {
			try {
				return jsSftLeft(p1, ((HalcWrap) pp2.obj).getDeftProp(), rt);
			} catch (Exception e) {
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		default: 
			return rt;

		}
	}

	/**
	 * Here the left operand stays long, so this is a 64-bit shift and can leave int range:
	 * 2147483647 with true gives 4294967294, stored as a double with type 7.
	 */
	public static HalcType jsSftLeft(long p1, boolean p2, HalcType rt)
			throws HalcExcep {
		double x = p1 << (p2 ? 1 : 0);
		if (x == (long) x && x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE)
		{
			rt.l = (long) x;
			rt.type = 4;
		} else {
			rt.d = x;
			rt.type = 7;
		}
		return rt;
	}

	/**
	 * A numeric string is converted to double and shifted by the double-byte overload; a
	 * non-numeric left string always gives 0.
	 */
	public static HalcType jsSftLeft(String p1, byte p2, HalcType rt) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(p1))
		{
			return jsSftLeft(JsDataOpt.getStringDoubleValue(p1), p2, rt);
		}
		else
		{
			rt.l = 0;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * After parsing, the double-double overload handles both non-finite operands.
	 */
	public static HalcType jsSftLeft(String p1, double p2, HalcType rt) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(p1))
		{
			return jsSftLeft(JsDataOpt.getStringDoubleValue(p1), p2, rt);
		}
		else
		{
			rt.l = 0;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * A parsed left value is truncated and cut to 32 bits by the double-int overload; a
	 * non-numeric string gives 0.
	 */
	public static HalcType jsSftLeft(String p1, int p2, HalcType rt) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(p1))
		{
			return jsSftLeft(JsDataOpt.getStringDoubleValue(p1), p2, rt);
		}
		else
		{
			rt.l = 0;
			rt.type = 4;
		}
		return rt;
	}

	public static HalcType jsSftLeft(String p1, long p2, HalcType rt) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(p1))
		{
			return jsSftLeft(JsDataOpt.getStringDoubleValue(p1), p2, rt);
		}
		else
		{
			rt.l = 0;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * Only the left string is parsed here. The right one is passed on as a string, so the
	 * double-String overload decides whether it is numeric.
	 */
	public static HalcType jsSftLeft(String p1, String p2, HalcType rt) throws HalcExcep
	{
		if (JsDataOpt.isNumberString(p1))
		{
			return jsSftLeft(JsDataOpt.getStringDoubleValue(p1), p2, rt);
		}
		else
		{
			rt.l = 0;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * Apart from classification 0, the right operand is unwrapped while p1 stays a string, so the
	 * String overloads above do the parsing afterwards.
	 */
	public static HalcType jsSftLeft(String p1, HalcType pp2, HalcType rt) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(pp2))
		{
		case 0:
			// For an empty right operand, a numeric string is converted and sent to the
			// double-HalcType overload, which hits its own classification 0 and returns the
			// truncated left value. A non-numeric string gives 0.
			if (JsDataOpt.isNumberString(p1))
			{
				return jsSftLeft(JsDataOpt.getStringDoubleValue(p1), pp2, rt);
			}
			else
			{
				rt.l = 0;
				rt.type = 4;
				return rt;
			}
		case 1:
			if (pp2.l != 0)
			{
				pp2.l = 1;
			}
			// Normalizes the caller's pp2.l to 1 in place before re-dispatch.
			return jsSftLeft(p1, pp2.l, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(p1, pp2.l, rt);
		case 5:
		case 6:
			return jsSftLeft(p1, (long)pp2.d, rt);
		case 7:
			return jsSftLeft(p1, pp2.d, rt);
		case 8:
			if (pp2.type == 8)
			{
				return jsSftLeft(p1, (int)(pp2.l-28800000), rt);
			}
			else
			{
				return jsSftLeft(p1, (int)pp2.l, rt);
			}
		case 9:
			if (pp2.obj == null)
			{
				return jsSftLeft(p1, "", rt);
			}
			else
			{
				return jsSftLeft(p1, pp2.obj.toString(), rt);
			}
		case 10:
		case 11:
			// A shift by int 0 still goes through the String-int overload, so a non-numeric left
			// string gives 0.
			return jsSftLeft(p1, 0, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			// The try statement is the whole body of this unbraced if, and the else pairs with the
			// if. The catch turns any Exception thrown inside the try into error 25.
			if (pp2.type >= 32 && pp2.type <= 64)
				try
				{
				
				return jsSftLeft(p1, ((HalcWrap) pp2.obj).getDeftProp(), rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(p1, ((HalcWrap) pp2.obj).getDeftProp(), rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			// Unlisted classifications set type 4 but leave rt.l as the caller passed it.
			rt.type = 4;
            return rt;
		}
	}

	/**
	 * The boolean becomes an int count of 1 or 0, which selects the double-int overload after
	 * parsing.
	 */
	public static HalcType jsSftLeft(String p1, boolean p2, HalcType rt)
			throws HalcExcep {
		if (JsDataOpt.isNumberString(p1)) {
			return jsSftLeft(JsDataOpt.getStringDoubleValue(p1), p2 ? 1 : 0, rt);
		} else {
			rt.l = 0;
			rt.type = 4;
		}
		return rt;
	}

	/**
	 * Classifies the left operand and re-dispatches with p2 unchanged. An empty left operand gives
	 * 0, classifications 10 and 11 shift int 0, and the error codes match the right-operand
	 * dispatchers.
	 */
	public static HalcType jsSftLeft(HalcType pp1, byte p2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp1)) {
		case 0:
			rt.l = 0;
			rt.type = 4;
			return rt;
		case 1:
			if (pp1.l != 0) {
				// Normalizes the caller's pp1.l to 1 in place.
				pp1.l = 1;
			}
			return jsSftLeft(pp1.l, p2, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(pp1.l, p2, rt);
		case 5:
		case 6:
			// The double is truncated toward zero and goes to the long-byte overload, which then
			// cuts it to 32 bits.
			return jsSftLeft((long)pp1.d, p2, rt);
		case 7:
			return jsSftLeft(pp1.d, p2, rt);
		case 8:
			if (pp1.type == 8)
			{
				// With type 8, the constant 28800000 is subtracted from l before the int cast. The
				// int result selects the int-byte overload.
				return jsSftLeft((int)(pp1.l-28800000), p2, rt);
			}
			else
			{
				return jsSftLeft((int)pp1.l, p2, rt);
			}
		case 9:
			if (pp1.obj == null)
			{
				// A null object is passed on as the empty string to the String-byte overload.
				return jsSftLeft("", p2, rt);
			}
			else
			{
				return jsSftLeft(pp1.obj.toString(), p2, rt);
			}
		case 10:
		case 11:
			return jsSftLeft(0, p2, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			// The cast to HalcWrap and the property read share the try, so a wrong object kind
			// ends as error 25 rather than a ClassCastException. Codes outside 32..64 get error
			// 23.
			if (pp1.type >= 32 && pp1.type <= 64)
				try
				{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			// Only type is set; rt.l keeps its incoming value.
			rt.type = 4;
			return rt;
		}
	}

	/**
	 * Same left-operand dispatch. A long left value selects the long-double overload, whose
	 * non-finite count returns the whole long.
	 */
	public static HalcType jsSftLeft(HalcType pp1, double p2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp1)) {
		case 0:
			rt.l = 0;
			rt.type = 4;
			return rt;
		case 1:
			if (pp1.l != 0) {
				pp1.l = 1;
			}
			return jsSftLeft(pp1.l, p2, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(pp1.l, p2, rt);
		case 5:
		case 6:
			return jsSftLeft((long)pp1.d, p2, rt);
		case 7:
			return jsSftLeft(pp1.d, p2, rt);
		case 8:
			if (pp1.type == 8)
			{
				return jsSftLeft((int)(pp1.l-28800000), p2, rt);
			}
			else
			{
				return jsSftLeft((int)pp1.l, p2, rt);
			}
		case 9:
			if (pp1.obj == null)
			{
				return jsSftLeft("", p2, rt);
			}
			else
			{
				return jsSftLeft(pp1.obj.toString(), p2, rt);
			}
		case 10:
		case 11:
			return jsSftLeft(0, p2, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp1.type >= 32 && pp1.type <= 64)
				try
				{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			rt.type = 4;
			return rt;
		}
	}

	/**
	 * Same left-operand dispatch with an int count, which every numeric target masks to five bits.
	 */
	public static HalcType jsSftLeft(HalcType pp1, int p2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp1)) {
		case 0:
			rt.l = 0;
			rt.type = 4;
			return rt;
		case 1:
			if (pp1.l != 0) {
				pp1.l = 1;
			}
			return jsSftLeft(pp1.l, p2, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(pp1.l, p2, rt);
		case 5:
		case 6:
			return jsSftLeft((long)pp1.d, p2, rt);
		case 7:
			return jsSftLeft(pp1.d, p2, rt);
		case 8:
			if (pp1.type == 8)
			{
				return jsSftLeft((int)(pp1.l-28800000), p2, rt);
			}
			else
			{
				return jsSftLeft((int)pp1.l, p2, rt);
			}
		case 9:
			if (pp1.obj == null)
			{
				return jsSftLeft("", p2, rt);
			}
			else
			{
				return jsSftLeft(pp1.obj.toString(), p2, rt);
			}
		case 10:
		case 11:
			return jsSftLeft(0, p2, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp1.type >= 32 && pp1.type <= 64)
				try
				{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			rt.type = 4;
			return rt;
		}
	}

	/**
	 * Same left-operand dispatch. A boolean-classified left value becomes 0 or 1 and still takes
	 * the long-long path.
	 */
	public static HalcType jsSftLeft(HalcType pp1, long p2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp1)) {
		case 0:
			rt.l = 0;
			rt.type = 4;
			return rt;
		case 1:
			if (pp1.l != 0) {
				pp1.l = 1;
			}
			return jsSftLeft(pp1.l, p2, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(pp1.l, p2, rt);
		case 5:
		case 6:
			return jsSftLeft((long)pp1.d, p2, rt);
		case 7:
			return jsSftLeft(pp1.d, p2, rt);
		case 8:
			if (pp1.type == 8)
			{
				return jsSftLeft((int)(pp1.l-28800000), p2, rt);
			}
			else
			{
				return jsSftLeft((int)pp1.l, p2, rt);
			}
		case 9:
			if (pp1.obj == null)
			{
				return jsSftLeft("", p2, rt);
			}
			else
			{
				return jsSftLeft(pp1.obj.toString(), p2, rt);
			}
		case 10:
		case 11:
			return jsSftLeft(0, p2, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp1.type >= 32 && pp1.type <= 64)
				try
				{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			rt.type = 4;
			return rt;
		}
	}

	/**
	 * After the left operand is unwrapped, the string count is parsed by the matching overload. An
	 * empty left operand gives 0 without parsing the string.
	 */
	public static HalcType jsSftLeft(HalcType pp1, String p2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp1)) {
		case 0:
			rt.l = 0;
			rt.type = 4;
			return rt;
		case 1:
			if (pp1.l != 0) {
				pp1.l = 1;
			}
			return jsSftLeft(pp1.l, p2, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(pp1.l, p2, rt);
		case 5:
		case 6:
			return jsSftLeft((long)pp1.d, p2, rt);
		case 7:
			return jsSftLeft(pp1.d, p2, rt);
		case 8:
			if (pp1.type == 8)
			{
				return jsSftLeft((int)(pp1.l-28800000), p2, rt);
			}
			else
			{
				return jsSftLeft((int)pp1.l, p2, rt);
			}
		case 9:
			if (pp1.obj == null)
			{
				return jsSftLeft("", p2, rt);
			}
			else
			{
				return jsSftLeft(pp1.obj.toString(), p2, rt);
			}
		case 10:
		case 11:
			return jsSftLeft(0, p2, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp1.type >= 32 && pp1.type <= 64)
				try
				{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			rt.type = 4;
			return rt;
		}
	}

	/**
	 * The left operand is unwrapped here, and each branch lands in an overload that takes the
	 * right operand as HalcType and unwraps it in turn. An empty left gives 0 without classifying
	 * the right operand at all.
	 */
	public static HalcType jsSftLeft(HalcType pp1, HalcType p2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp1)) {
		case 0:
			rt.l = 0;
			rt.type = 4;
			return rt;
		case 1:
			if (pp1.l != 0) {
				pp1.l = 1;
			}
			// pp1.l is rewritten in place here, and p2.l may also be rewritten by the next
			// dispatcher when it is classification 1.
			return jsSftLeft(pp1.l, p2, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(pp1.l, p2, rt);
		case 5:
		case 6:
			return jsSftLeft((long)pp1.d, p2, rt);
		case 7:
			return jsSftLeft(pp1.d, p2, rt);
		case 8:
			if (pp1.type == 8)
			{
				return jsSftLeft((int)(pp1.l-28800000), p2, rt);
			}
			else
			{
				return jsSftLeft((int)pp1.l, p2, rt);
			}
		case 9:
			if (pp1.obj == null)
			{
				return jsSftLeft("", p2, rt);
			}
			else
			{
				return jsSftLeft(pp1.obj.toString(), p2, rt);
			}
		case 10:
		case 11:
			return jsSftLeft(0, p2, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp1.type >= 32 && pp1.type <= 64)
				try
				{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			rt.type = 4;
			return rt;
		}
	}

	/**
	 * Left-operand dispatch with a boolean count. A long left value then shifts as a 64-bit value
	 * in the long-boolean overload.
	 */
	public static HalcType jsSftLeft(HalcType pp1, boolean p2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp1)) {
		case 0:
			rt.l = 0;
			rt.type = 4;
			return rt;
		case 1:
			if (pp1.l != 0) {
				pp1.l = 1;
			}
			return jsSftLeft(pp1.l, p2, rt);
		case 2:
		case 3:
		case 4:
			return jsSftLeft(pp1.l, p2, rt);
		case 5:
		case 6:
			return jsSftLeft((long)pp1.d, p2, rt);
		case 7:
			return jsSftLeft(pp1.d, p2, rt);
		case 8:
			if (pp1.type == 8)
			{
				return jsSftLeft((int)(pp1.l-28800000), p2, rt);
			}
			else
			{
				return jsSftLeft((int)pp1.l, p2, rt);
			}
		case 9:
			if (pp1.obj == null)
			{
				return jsSftLeft("", p2, rt);
			}
			else
			{
				return jsSftLeft(pp1.obj.toString(), p2, rt);
			}
		case 10:
		case 11:
			return jsSftLeft(0, p2, rt);
		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp1.type >= 32 && pp1.type <= 64)
				try
				{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
				}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			else
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

		case 14:
		case 16:
		case 32:
			try
			{
				return jsSftLeft(((HalcWrap) pp1.obj).getDeftProp(), p2, rt);
			}
			catch (Exception e)
			{
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			rt.type = 4;
            return rt;
		}
	}

	/**
	 * The boolean becomes 0 or 1 and is shifted as an int, so true << 3 gives 8 and true << 31
	 * gives -2147483648.
	 */
	public static HalcType jsSftLeft(boolean p1, byte p2, HalcType rt)
			throws HalcExcep {
		int x = p1 ? 1 : 0;
		rt.l = x << p2;
		rt.type = 4;
		return rt;
	}

	/**
	 * A non-finite count returns the boolean as 0 or 1. Otherwise the count is truncated, e.g.
	 * true << 4.6 gives 16. type is set after either branch.
	 */
	public static HalcType jsSftLeft(boolean p1, double p2, HalcType rt)
			throws HalcExcep {
		if (p2 == Double.NEGATIVE_INFINITY || p2 == Double.POSITIVE_INFINITY
				|| String.valueOf(p2).equals("NaN")
				|| String.valueOf(p2).equals("-NaN")) {
			rt.l = p1 ? 1 : 0;
		} else {
			int x = p1 ? 1 : 0;
			rt.l = x << (long) p2;
		}
		rt.type = 4;
		return rt;
	}

	public static HalcType jsSftLeft(boolean p1, int p2, HalcType rt)
			throws HalcExcep {
		int x = p1 ? 1 : 0;
		rt.l = x << p2;
		rt.type = 4;
		return rt;
	}

	/**
	 * The int shift keeps only the long count's low five bits, so true with a count of 33 gives 2.
	 */
	public static HalcType jsSftLeft(boolean p1, long p2, HalcType rt)
			throws HalcExcep {
		int x = p1 ? 1 : 0;
		rt.l = x << p2;
		rt.type = 4;
		return rt;
	}

	/**
	 * A false left operand gives 0 without parsing the string, which is also what any shift of 0
	 * yields. True with a non-numeric string gives 1.
	 */
	public static HalcType jsSftLeft(boolean p1, String p2, HalcType rt)
			throws HalcExcep {
		if (p1 == false) {
			rt.l = 0;
			rt.type = 4;
		} else {
			if (JsDataOpt.isNumberString(p2)) {
				return jsSftLeft(p1, JsDataOpt.getStringDoubleValue(p2), rt);
			} else {
				rt.l = 1;
				rt.type = 4;
			}
		}
		return rt;
	}

	/**
	 * Unlike the other dispatchers, classifications 5 and 6 are truncated through long to int
	 * here, which selects the boolean-int overload.
	 */
	public static HalcType jsSftLeft(boolean p1, HalcType pp2, HalcType rt)
			throws HalcExcep {
		switch (PublicOpt.getTrueType(pp2)) {
		case 0:
			rt.l = p1 ? 1 : 0;
			rt.type = 4;
			return rt;

		case 1:
			if (pp2.l != 0) {
				pp2.l = 1;
			}
			return jsSftLeft(p1, pp2.l, rt);

		case 2:
		case 3:
		case 4:
			return jsSftLeft(p1, pp2.l, rt);

		case 5:
		case 6:
			return jsSftLeft(p1, (int) (long) pp2.d, rt);

		case 7:
			return jsSftLeft(p1, pp2.d, rt);

		case 8:
			if (pp2.type == 8) {
				return jsSftLeft(p1, (int) (pp2.l - 28800000), rt);
			} else {
				return jsSftLeft(p1, (int) pp2.l, rt);
			}

		case 9:
			if (pp2.obj == null) {
				return jsSftLeft(p1, "", rt);
			} else {
				return jsSftLeft(p1, pp2.obj.toString(), rt);
			}

		case 10:
		case 11:
			return jsSftLeft(p1, 0, rt);

		case 12:
			throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

		case 13:
			if (pp2.type >= 32 && pp2.type <= 64) {
				try {

					return jsSftLeft(p1, ((HalcWrap) pp2.obj)
							.getDeftProp(), rt);
				} catch (Exception e) {
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			} else {
				throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			}

		case 14:
		case 16:
		case 32: {
			try {

				return jsSftLeft(p1, ((HalcWrap) pp2.obj)
						.getDeftProp(), rt);
			} catch (Exception e) {
				throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
		}
		case 17:
			throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		default:
			// Unlisted classifications return rt with nothing written.
			return rt;
		}
	}

	/**
	 * Only true shifted by true moves a bit, giving 2; every other pairing yields 0 or 1.
	 */
	public static HalcType jsSftLeft(boolean p1, boolean p2, HalcType rt)
			throws HalcExcep
	{
		int x = p1?1:0, y=p2?1:0;
		rt.l = x<<y;
		rt.type = 4;
		return rt;	
	}
}
