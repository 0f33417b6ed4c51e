/*
 * Implements the + operator for script values held in HalcType, through public add overloads for
 * pairs of double, int, long, String, boolean and HalcType operands. Most overloads reduce their
 * operands to a primitive pair and pass them to a private helper, which writes the sum and a type
 * tag into the caller-supplied result and returns it. HalcType operands are dispatched on
 * PublicOpt.getTrueType, or for two HalcType values on an Opttable index. A Null operand gives a
 * Null result, and unhandled kinds are resolved through PublicOpt.getDeft and retried. Strings
 * concatenate with strings or Empty, are parsed and added when paired with numbers, and are joined
 * by doAddByteString when either side's getTrueTypeA is 15.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsAdd {

	/**
	 * Bounds that LongAddSingle and SingleAddSingle test to keep a sum tagged 5; a sum beyond them
	 * is retagged 7 with the same double value.
	 */
	static final double FMAX_VALUE = 3.4028234663852886E+38;
	static final double FMIN_VALUE = -3.4028234663852886E+38;
	/**
	 * Exclusive bounds for a type 6 (Currency) sum; DoubleAddCurrency and LongAddCurrency throw
	 * error 6 outside them instead of widening.
	 */
	static final double CURMAX_VALUE= 9.223372036854776E+14;
	static final double CURMIN_VALUE= -9.223372036854776E+14;
	/**
	 * Exclusive bounds compared against the sum after getVBDate conversion, in DateAddDate,
	 * DoubleAddDate and LongAddDate.
	 */
	static final double DATEMAX_VALUE=2958466;
	static final double DATEMIN_VALUE=-657435;

	/**
	 * Only the type 2 pair, case 33 of add(HalcType, HalcType), reaches this. A negative sum
	 * raises error 6, and a sum above 0xff moves to type 3: 200 + 100 = 300 is type 3, while 200 +
	 * 55 = 255 stays type 2.
	 */
	private static HalcType ByteAddByte (long v1, long v2, HalcType val) throws HalcExcep {
		long tmp = v1 + v2;
		if(tmp < 0)
			throw new HalcExcep(6, "Overflow", null);
		else if(tmp > 0xff)
			val.type = 3;
		else
			val.type = 2;
		val.l = tmp;
		return val;
	}

	// The sum stays a Date while inside the VB date range, otherwise it becomes a Double
	private static HalcType DateAddDate (double v1, double v2, HalcType val) throws HalcExcep {
		// Both operands go through getVBDate before adding, unlike DoubleAddDate and LongAddDate,
		// which convert only the date side; an in-range sum is converted back with toJavaDate and
		// truncated to a long.
		double tmp = DataOpt.getVBDate(v1) + DataOpt.getVBDate(v2);
		if(tmp > DATEMIN_VALUE && tmp < DATEMAX_VALUE) {
			val.type = 8;
			val.l = (long) DataOpt.toJavaDate(tmp);
		}
		else {
			val.type = 7;
			val.d = tmp;
		}
		return val;
	}

	/**
	 * The string is parsed as a number and added to the date with DoubleAddDate, so the result
	 * follows the same Date-or-Double rule.
	 */
	private static HalcType DateAddString (double v1, String v2, HalcType val) throws HalcExcep {
		double tmp = VbsDataConvert.StringToDouble(v2);
		return DoubleAddDate (tmp, v1, val);
	}
	/**
	 * Leaving the Currency range is an error rather than a widening: the sum must lie strictly
	 * between CURMIN_VALUE and CURMAX_VALUE, or error 6 is thrown.
	 */
	private static HalcType DoubleAddCurrency (double v1, double v2, HalcType val) throws HalcExcep {
		double tmp = v1 + v2;
		if(tmp > CURMIN_VALUE && tmp < CURMAX_VALUE) {
			val.type = 6;
			val.d = tmp;
		}
		else
			throw new HalcExcep(6, "Overflow", null);
		return val;
	}

	/**
	 * Only v2 is treated as a date and converted with getVBDate; v1 is added as is.
	 */
	private static HalcType DoubleAddDate (double v1, double v2, HalcType val) throws HalcExcep {
		double tmp = v1 + DataOpt.getVBDate(v2);
		if(tmp > DATEMIN_VALUE && tmp < DATEMAX_VALUE) {
			val.type = 8;
			val.l = (long) DataOpt.toJavaDate(tmp);
		}
		else {
			val.type = 7;
			val.d = tmp;
		}
		return val;
	}

	/**
	 * Always tagged 7 with no range check, so infinite or NaN sums are stored unchanged.
	 */
	private static HalcType DoubleAddDouble (double v1, double v2, HalcType val) {
		double tmp = v1 + v2;
		val.type = 7;
		val.d = tmp;
		return val;
	}

	/**
	 * Switches on the true type of v2. Every case except Currency, Date and Null ends as type 7,
	 * because the integer kinds and Boolean go through LongAddDouble.
	 */
	public static HalcType DoubleAddHalcType(double v1, HalcType v2, HalcType result) throws HalcExcep {

		switch(PublicOpt.getTrueType(v2)) {
		case 0: // Empty
			return VbsAdd.DoubleAddDouble(v1, 0.0, result);

		case 1: // Boolean
			// Booleans enter arithmetic as 0 for false and -1 for any non-zero l, the same mapping
			// the boolean overloads below use.
			return VbsAdd.LongAddDouble(v2.l == 0 ? 0 : -1, v1, result);

		case 2:
		case 3:
		case 4:
			return VbsAdd.LongAddDouble(v2.l, v1, result);

		case 5:
		case 7:
			return VbsAdd.DoubleAddDouble(v1, v2.d, result);

		case 6: // Currency
			return VbsAdd.DoubleAddCurrency(v1, v2.d, result);

		case 8: // Date
			return VbsAdd.DoubleAddDate(v1, v2.l, result);

		case 9: // String
			return VbsAdd.DoubleAddString(v1, (String)v2.obj, result);

		case 11: // Null
			result.type = 11;
			return result;

		// Any other kind is replaced by PublicOpt.getDeft and the addition retried; a resolved
		// value of type 32 raises error 438 instead.
		default:
			v2 = PublicOpt.getDeft(v2);
			if(v2.type != 32)
				return VbsAdd.DoubleAddHalcType(v1, v2, result);
			else
				throw new HalcExcep (438, null, null);
		}
	}

	private static HalcType DoubleAddString (double v1, String v2, HalcType val) throws HalcExcep {
		double tmp = VbsDataConvert.StringToDouble(v2);
		return DoubleAddDouble (v1, tmp, val);
	}

	/**
	 * Keeps integer results integral. Types 2 and 3 go through IntAddInt (short range, else type
	 * 4), and type 4 goes through LongAddLong (int range, else type 7).
	 */
	public static HalcType IntAddHalcType(long v1, HalcType v2, HalcType result) throws HalcExcep {
		switch(PublicOpt.getTrueType(v2)) {
		case 0: // Empty
			return VbsAdd.IntAddInt(v1, 0L, result);

		case 1: // Boolean
			return VbsAdd.IntAddInt(v1, v2.l == 0 ? 0 : -1, result);
		case 2:
		case 3:
			return VbsAdd.IntAddInt(v1, v2.l, result);

		case 4:
			return VbsAdd.LongAddLong(v1, v2.l, result);

		case 5:
			return VbsAdd.LongAddSingle(v1, v2.d, result);
		case 6:
			return VbsAdd.LongAddCurrency(v1, v2.d, result);
		case 7:
			return VbsAdd.LongAddDouble(v1, v2.d, result);

		case 8:
			return VbsAdd.LongAddDate(v1, v2.l, result);

		case 9:
			return VbsAdd.LongAddString(v1, (String)v2.obj, result);

		case 11:
			result.type = 11;
			return result;

		default:
			v2 = PublicOpt.getDeft(v2);
			if(v2.type != 32)
				return VbsAdd.IntAddHalcType(v1, v2, result);
			else
				throw new HalcExcep (438, null, null);
		}
	}
	/**
	 * The sum is computed in long, so operands in int range cannot overflow. For example, 30000 +
	 * 30000 = 60000 exceeds Short.MAX_VALUE and is tagged 4, while 100 + -200 = -100 stays type 3.
	 */
	private static HalcType IntAddInt (long v1, long v2, HalcType val) {
		long tmp = v1 + v2;
		if(tmp < Short.MIN_VALUE || tmp > Short.MAX_VALUE)
			val.type = 4;
		else
			val.type = 3;
		val.l = tmp;
		return val;
	}
	/**
	 * The long operand is widened to double before the range check; for example, 1 + 2.5 gives
	 * type 6 with d = 3.5.
	 */
	private static HalcType LongAddCurrency (long v1, double v2, HalcType val) throws HalcExcep {
		double tmp = v1 + v2;
		if(tmp > CURMIN_VALUE && tmp < CURMAX_VALUE) {
			val.type = 6;
			val.d = tmp;
		}
		else
			throw new HalcExcep(6, "Overflow", null);
		return val;
	}

	/**
	 * Only the date side goes through getVBDate, and an in-range sum is stored back through
	 * toJavaDate as a long.
	 */
	private static HalcType LongAddDate (long v1, double v2, HalcType val) throws HalcExcep {
		double tmp = v1 + DataOpt.getVBDate(v2);
		if(tmp > DATEMIN_VALUE && tmp < DATEMAX_VALUE) {
			val.type = 8;
			val.l = (long) DataOpt.toJavaDate(tmp);
		}
		else {
			val.type = 7;
			val.d = tmp;
		}
		return val;
	}


	private static HalcType LongAddDouble (long v1, double v2, HalcType val) {
		double tmp = v1 + v2;
		val.type = 7;
		val.d = tmp;
		return val;
	}
	/**
	 * Differs from IntAddHalcType by routing Empty, Boolean and types 2 to 4 through LongAddLong,
	 * so a small sum comes back as type 4, never 3.
	 */
	public static HalcType LongAddHalcType(long v1, HalcType v2, HalcType result) throws HalcExcep {

		switch(PublicOpt.getTrueType(v2)) {
		case 0: // Empty
			return VbsAdd.LongAddLong(v1, 0L, result);

		case 1: // Boolean
			return VbsAdd.LongAddLong(v1, v2.l == 0 ? 0 : -1, result);

		case 2:
		case 3:
		case 4:
			return VbsAdd.LongAddLong(v1, v2.l, result);

		case 5:
			return VbsAdd.LongAddSingle(v1, v2.d, result);
		case 6:
			return VbsAdd.LongAddCurrency(v1, v2.d, result);
		case 7:
			return VbsAdd.LongAddDouble(v1, v2.d, result);

		case 8:
			return VbsAdd.LongAddDate(v1, v2.l, result);

		case 9:
			return VbsAdd.LongAddString(v1, (String)v2.obj, result);

		case 11:
			result.type = 11;
			return result;
		default:
			v2 = PublicOpt.getDeft(v2);
			if(v2.type != 32)
				return VbsAdd.LongAddHalcType(v1, v2, result);
			else
				throw new HalcExcep (438, null, null);
		}
	}
	/**
	 * Sums outside the 32-bit int range become type 7 doubles; for example, 2147483647 + 1 =
	 * 2147483648 is stored in d with type 7.
	 */
	private static HalcType LongAddLong (long v1, long v2, HalcType val) {
		long tmp = v1 + v2;
		if( tmp < Integer.MIN_VALUE ||
			tmp > Integer.MAX_VALUE ) {
			val.type = 7;
			val.d = tmp;
		}
		else {
			val.type = 4;
			val.l = tmp;
		}
		return val;
	}
	/**
	 * Tagged 5 while the sum lies within FMIN_VALUE and FMAX_VALUE, otherwise 7. The double sum is
	 * stored either way without rounding to float precision.
	 */
	private static HalcType LongAddSingle (long v1, double v2, HalcType val) {
		double tmp = v1 + v2;
		if(tmp > FMAX_VALUE || tmp < FMIN_VALUE)
			val.type = 7;
		else
			val.type = 5;
		val.d = tmp;
		return val;
	}

	private static HalcType LongAddString (long v1, String v2, HalcType val) throws HalcExcep {
		double tmp = VbsDataConvert.StringToDouble(v2);
		// A parsed value that is fractional or at the long limits is added as a double; an
		// integral one goes through LongAddLong. For example, "2.5" with 1 gives type 7 holding
		// 3.5, while "7" with 1 gives type 4 holding 8.
		if(tmp >= Long.MAX_VALUE || tmp <= Long.MIN_VALUE || tmp - (long) tmp != 0.0)
			return LongAddDouble(v1, tmp, val);
		else
			return LongAddLong(v1, (long)tmp, val);
	}

	/**
	 * Same range rule as LongAddSingle, applied to two floating operands.
	 */
	private static HalcType SingleAddSingle (double v1, double v2, HalcType val) {
		double tmp = v1 + v2;
		if(tmp > FMAX_VALUE || tmp < FMIN_VALUE)
			val.type = 7;
		else
			val.type = 5;
		val.d = tmp;
		return val;
	}
	/**
	 * The one-line overloads forward to a helper, passing the arguments swapped when the helper's
	 * parameter order differs, and turning booleans into -1 or 0.
	 */
	public static HalcType add (double v1, double v2, HalcType result) throws HalcExcep { return VbsAdd.DoubleAddDouble					(v1, v2, result);}
	public static HalcType add (double v1, String v2, HalcType result) throws HalcExcep { return VbsAdd.DoubleAddString				(v1, v2, result);}
	public static HalcType add (double v1, HalcType v2, HalcType result)throws HalcExcep { return VbsAdd.DoubleAddHalcType				(v1, v2, result);}
	public static HalcType add (double v1, boolean v2, HalcType result) throws HalcExcep { return VbsAdd.LongAddDouble						(v2 ? -1 : 0, v1, result);}
	/**
	 * int operands use IntAddInt's 16-bit narrowing, except with a String: that goes through
	 * LongAddString and so yields type 4 or wider.
	 */
	public static HalcType add (int v1, int v2, HalcType result)		throws HalcExcep { return VbsAdd.IntAddInt							(v1, v2, result);}
	public static HalcType add (int v1, String v2, HalcType result)		throws HalcExcep { return VbsAdd.LongAddString					(v1, v2, result);}
	public static HalcType add (int v1, HalcType v2, HalcType result)	throws HalcExcep { return VbsAdd.IntAddHalcType						(v1, v2, result);}
	public static HalcType add (int v1, boolean v2, HalcType result)	throws HalcExcep { return VbsAdd.IntAddInt								(v1, v2 ? -1 : 0, result);}
	public static HalcType add (long v1, long v2, HalcType result)		throws HalcExcep { return VbsAdd.LongAddLong						(v1, v2, result);}
	public static HalcType add (long v1, String v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddString					(v1, v2, result);}
	public static HalcType add (long v1, HalcType v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddHalcType					(v1, v2, result);}
	public static HalcType add (long v1, boolean v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddLong						(v1, v2 ? -1 : 0, result);}
	public static HalcType add (String v1, double v2, HalcType result)	throws HalcExcep { return VbsAdd.DoubleAddString					(v2, v1, result);}
	public static HalcType add (String v1, int v2, HalcType result)		throws HalcExcep { return VbsAdd.LongAddString						(v2, v1, result);}
	public static HalcType add (String v1, long v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddString					(v2, v1, result);}
	/**
	 * Concatenates as type 9, treating a null side as empty; neither String is parsed as a number
	 * here.
	 */
	public static HalcType add (String v1, String v2, HalcType result) throws HalcExcep {
		result.type = 9;
		if( v1 == null )
			v1 = "";
		if( v2 == null )
			v2 = "";
		result.obj = v1 + v2;
		return result;
	}


	/**
	 * If getTrueTypeA reports 15, v1 is wrapped in a fresh type 9 HalcType and joined through
	 * doAddByteString. Otherwise v2's true type decides between concatenation and numeric
	 * addition.
	 */
	public static HalcType add (String v1, HalcType v2, HalcType result)	throws HalcExcep {

		byte v2type = PublicOpt.getTrueTypeA(v2);
		if(v2type == 15) {
			HalcType v1copy = new HalcType();
			v1copy.type = 9;
			v1copy.obj = v1;
			return doAddByteString(v1copy, (byte) 9, v2, v2type, result);
		}

		switch(PublicOpt.getTrueType(v2)) {
		case 0: // Empty
			// Empty beside a String concatenates, so the string comes back unparsed rather than
			// converted to a number.
			return VbsAdd.add("", v1, result);

		case 1: // Boolean
			// A numeric partner makes the string be parsed; for example, "2" plus a type 4 holding
			// 3 gives type 4 holding 5, not "23".
			return VbsAdd.LongAddString(v2.l == 0 ? 0 : -1, v1, result);
		case 2:
		case 3:
		case 4:
			return VbsAdd.LongAddString(v2.l, v1, result);

		case 5:
		case 6:
		case 7:
			return VbsAdd.DoubleAddString(v2.d, v1, result);

		case 8:
			return VbsAdd.DateAddString(v2.l, v1, result);

		case 9:
			return VbsAdd.add(v1, (String)v2.obj, result);

		case 11:
			result.type = 11;
			return result;

		// Unhandled kinds are resolved with getDeft and this whole overload is retried, which also
		// rechecks for type 15.
		default:
			v2 = PublicOpt.getDeft(v2);
			if(v2.type != 32)
				return VbsAdd.add(v1, v2, result);
			else
				throw new HalcExcep (438, null, null);
		}
	}

	public static HalcType add (String v1, boolean v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddString						(v2 ? -1 : 0, v1, result);}
	/**
	 * Addition is treated as commutative, so a HalcType on the left reuses the helpers written for
	 * it on the right.
	 */
	public static HalcType add (HalcType v1, double v2, HalcType result)throws HalcExcep {
		return VbsAdd.DoubleAddHalcType(v2, v1, result);
	}
	public static HalcType add (HalcType v1, int v2, HalcType result)	throws HalcExcep { return VbsAdd.IntAddHalcType					(v2, v1, result);}
	public static HalcType add (HalcType v1, long v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddHalcType					(v2, v1, result);}
	/**
	 * Mirror of add(String, HalcType) with the HalcType on the left. In the type 15 path the
	 * operand order is kept, because doAddByteString packs bytes differently depending on which
	 * side is type 15.
	 */
	public static HalcType add (HalcType v1, String v2, HalcType result)throws HalcExcep {

		byte v1type = PublicOpt.getTrueTypeA(v1);
		if(v1type == 15) {
			HalcType v2copy = new HalcType();
			v2copy.type = 9;
			v2copy.obj = v2;
			return doAddByteString(v1, v1type, v2copy, (byte) 9, result);
		}

		switch(PublicOpt.getTrueType(v1)) {
		case 0: // Empty
			return VbsAdd.add("", v2, result);

		case 1: // Boolean
			return VbsAdd.LongAddString(v1.l == 0 ? 0 : -1, v2, result);
		case 2:
		case 3:
		case 4:
			return VbsAdd.LongAddString(v1.l, v2, result);

		case 5:
		case 6:
		case 7:
			return VbsAdd.DoubleAddString(v1.d, v2, result);

		case 8:
			return VbsAdd.DateAddString(v1.l, v2, result);

		case 9:
			return VbsAdd.add((String)v1.obj, v2, result);

		case 11:
			result.type = 11;
			return result;

		default:
			v1 = PublicOpt.getDeft(v1);
			if(v1.type != 32)
				return VbsAdd.add(v1, v2, result);
			else
				throw new HalcExcep (438, null, null);
		}
	}
	/**
	 * Any operand reported as type 15 by getTrueTypeA goes to doAddByteString first. Every other
	 * pair is dispatched on its table index to the helper for the wider of the two kinds.
	 */
	public static HalcType add (HalcType v1, HalcType v2, HalcType result)throws HalcExcep {

		byte v1type = PublicOpt.getTrueTypeA(v1);
		byte v2type = PublicOpt.getTrueTypeA(v2);
		if(v1type == 15 || v2type == 15)
			return doAddByteString(v1, v1type, v2, v2type, result);

		// Opttable gives one index per pair of operand types
		int tableindex = Opttable.getTableIndex(v1,v2);
		// Read as 15 × left type + right type + 1, the labels match the fields each case reads: 1
		// is Empty + Empty, 33 is type 2 + type 2, and 130 is Date (v1.l) + String (v2.obj).
		switch(tableindex) {
		case 1:
			return IntAddInt(0L,0L,result);
		case 2:
			return IntAddInt(0L,v2.l == 0 ? 0 : -1,result);
		case 3:
		case 4:
			return IntAddInt(0L,v2.l,result);
		case 5:
			return LongAddLong(0L,v2.l,result);
		case 6:
			return LongAddSingle(0L,v2.d,result);
		case 7:
			return LongAddCurrency(0L,v2.d,result);
		case 8:
			return LongAddDouble(0L,v2.d,result);
		case 9:
			return LongAddDate(0L,v2.l,result);
		case 10:
			return add ("", (String)v2.obj, result);
		// These cases pair Null with another kind and return Null without reading either value's
		// data; 166 to 180 are the cases with Null on the left.
		case 12:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 173:
		case 174:
		case 175:
		case 176:
		case 177:
		case 178:
		case 179:
		case 180:
			result.type = 11;
			return result;

		case 16:
			return IntAddInt(v1.l == 0 ? 0 : -1,0L,result);
		case 17:
			return IntAddInt(v1.l == 0 ? 0 : -1,v2.l == 0 ? 0 : -1,result);
		case 18:
		case 19:
			return IntAddInt(v1.l == 0 ? 0 : -1,v2.l,result);
		case 20:
			return LongAddLong(v1.l == 0 ? 0 : -1,v2.l,result);
		case 21:
			return LongAddSingle(v1.l == 0 ? 0 : -1,v2.d,result);
		case 22:
			return LongAddCurrency(v1.l == 0 ? 0 : -1,v2.d,result);
		case 23:
			return LongAddDouble(v1.l == 0 ? 0 : -1,v2.d,result);
		case 24:
			return LongAddDate(v1.l == 0 ? 0 : -1,v2.l,result);
		case 25:
			return LongAddString(v1.l == 0 ? 0 : -1,(String)v2.obj,result);
		case 27:
			result.type = 11;
			return result;

		case 31:
		case 46:
			return IntAddInt(0L,v1.l,result);
		case 32:
			return IntAddInt(v1.l,v2.l == 0 ? 0 : -1,result);
		case 33:
			// Only a type 2 pair stays on ByteAddByte; type 2 with any wider integer falls back to
			// IntAddInt or LongAddLong.
			return ByteAddByte(v1.l,v2.l,result);
		case 34:
			return IntAddInt(v1.l,v2.l,result);
		case 35:
			return LongAddLong(v1.l,v2.l,result);
		case 36:
			return LongAddSingle(v1.l,v2.d,result);
		case 37:
			return LongAddCurrency(v1.l,v2.d,result);
		case 38:
			return LongAddDouble(v1.l,v2.d,result);
		case 39:
			return LongAddDate(v1.l,v2.l,result);
		case 40:
			return LongAddString(v1.l,(String)v2.obj,result);
		case 42:
			result.type = 11;
			return result;

		case 47:
			return IntAddInt(v1.l,v2.l == 0 ? 0 : -1,result);
		case 48:
		case 49:
			return IntAddInt(v1.l,v2.l,result);
		case 50:
			return LongAddLong(v1.l,v2.l,result);
		case 51:
			return LongAddSingle(v1.l,v2.d,result);
		case 52:
			return LongAddCurrency(v1.l,v2.d,result);
		case 53:
			return LongAddDouble(v1.l,v2.d,result);
		case 54:
			return LongAddDate(v1.l,v2.l,result);
		case 55:
			return LongAddString(v1.l,(String)v2.obj,result);
		case 57:
			result.type = 11;
			return result;

		case 61:
			return LongAddLong(0L,v1.l,result);
		case 62:
			return LongAddLong(v1.l,v2.l == 0 ? 0 : -1,result);
		case 63:
		case 64:
		case 65:
			return LongAddLong(v1.l,v2.l,result);
		case 66:
			return LongAddSingle(v1.l,v2.d,result);
		case 67:
			return LongAddCurrency(v1.l,v2.d,result);
		case 68:
			return LongAddDouble(v1.l,v2.d,result);
		case 69:
			return LongAddDate(v1.l,v2.l,result);
		case 70:
			return LongAddString(v1.l,(String)v2.obj,result);
		case 72:
			result.type = 11;
			return result;

		case 76:
			return LongAddSingle(0L,v1.d,result);
		case 77:
			// In the mixed cases the integer operand is passed first, because the long helpers
			// take it as v1.
			return LongAddSingle(v2.l == 0 ? 0 : -1,v1.d,result);
		case 78:
		case 79:
		case 80:
			return LongAddSingle(v2.l,v1.d,result);
		case 81:
			return SingleAddSingle(v1.d,v2.d,result);
		case 82:
			return DoubleAddCurrency(v1.d,v2.d,result);
		case 83:
			return DoubleAddDouble(v1.d,v2.d,result);
		case 84:
			return DoubleAddDate(v1.d,v2.l,result);
		case 85:
			return DoubleAddString(v1.d,(String)v2.obj,result);
		case 87:
			result.type = 11;
			return result;

		case 91:
			return LongAddCurrency(0L,v1.d,result);
		case 92:
			return LongAddCurrency(v2.l == 0 ? 0 : -1,v1.d,result);
		case 93:
		case 94:
		case 95:
			return LongAddCurrency(v2.l,v1.d,result);
		case 96:
		case 97:
		case 98:
			// Currency beside Single, Currency or Double stays Currency and is range checked, so
			// it can raise error 6.
			return DoubleAddCurrency(v2.d,v1.d,result);
		case 99:
			return DoubleAddDate(v1.d,v2.l,result);
		case 100:
			return DoubleAddString(v1.d,(String)v2.obj,result);
		case 102:
			result.type = 11;
			return result;

		case 106:
			return LongAddDouble(0L,v1.d,result);
		case 107:
			return LongAddDouble(v2.l == 0 ? 0 : -1,v1.d,result);
		case 108:
		case 109:
		case 110:
			return LongAddDouble(v2.l,v1.d,result);
		case 111:
		case 113:
			return DoubleAddDouble(v1.d,v2.d,result);
		case 112:
			return DoubleAddCurrency(v1.d,v2.d,result);
		case 114:
			return DoubleAddDate(v1.d,v2.l,result);
		case 115:
			return DoubleAddString(v1.d,(String)v2.obj,result);
		case 117:
			result.type = 11;
			return result;

		case 121:
			return LongAddDate(0L,v1.l,result);
		case 122:
			return LongAddDate(v2.l == 0 ? 0 : -1,v1.l,result);
		case 123:
		case 124:
		case 125:
			return LongAddDate(v2.l,v1.l,result);
		case 126:
		case 128:
			return DoubleAddDate(v2.d,v1.l,result);
		case 127:
			return DoubleAddDate(v2.d,v1.l,result);
		case 129:
			return DateAddDate(v2.l, v1.l, result);
		case 130:
			// A Date plus a String parses the string and adds it to the date's value.
			return DateAddString(v1.l,(String)v2.obj,result);
		case 132:
			result.type = 11;
			return result;

		case 136:
			return add ((String)v1.obj, "", result);
		case 137:
			return LongAddString(v2.l == 0 ? 0 : -1,(String)v1.obj,result);
		case 138:
		case 139:
		case 140:
			return LongAddString(v2.l,(String)v1.obj,result);
		case 141:
		case 142:
		case 143:
			return DoubleAddString(v2.d,(String)v1.obj,result);
		case 144:
			return DateAddString(v2.l,(String)v1.obj,result);
		case 145:
			return add ((String)v1.obj,(String)v2.obj,result);
		case 147:
			result.type = 11;
			return result;

		default:
			// Pairs without a case have both operands resolved through getDeft. Error 438 is
			// raised if either resolves to type 32; otherwise the addition restarts with the
			// resolved values.
			HalcType v1h = PublicOpt.getDeft(v1);
			HalcType v2h = PublicOpt.getDeft(v2);
			if(v1h.type == 32 || v2h.type == 32)
				throw new HalcExcep (438, null, null);
			return add(v1h,v2h,result);
		}
	}
	public static HalcType add (HalcType v1, boolean v2, HalcType result)throws HalcExcep { return VbsAdd.IntAddHalcType						(v2 ? -1 : 0, v1, result);}
	public static HalcType add (boolean v1, double v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddDouble						(v1 ? -1 : 0, v2, result);}
	public static HalcType add (boolean v1, int v2, HalcType result)	throws HalcExcep { return VbsAdd.IntAddInt							(v1 ? -1 : 0, v2, result);}
	public static HalcType add (boolean v1, long v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddLong						(v1 ? -1 : 0, v2, result);}
	public static HalcType add (boolean v1, String v2, HalcType result)	throws HalcExcep { return VbsAdd.LongAddString						(v1 ? -1 : 0, v2, result);}
	public static HalcType add (boolean v1, HalcType v2, HalcType result)throws HalcExcep { return VbsAdd.IntAddHalcType						(v1 ? -1 : 0, v2, result);}
	public static HalcType add (boolean v1, boolean v2, HalcType result)throws HalcExcep { return VbsAdd.IntAddInt								(v1 ? -1 : 0, v2 ? -1 : 0, result);}

	/**
	 * A type 32 operand is first resolved through getDeft and the join retried if it holds a
	 * String. Otherwise both operands must share the same getTrueType, or error 13 is thrown.
	 */
	private static HalcType doAddByteString(HalcType v1, byte v1type, HalcType v2, byte v2type, HalcType result)throws HalcExcep {
		if(v1type == 32) {
			HalcType v1h = PublicOpt.getDeft(v1);
			if(PublicOpt.getTrueType(v1h) == 9)
				return doAddByteString(v1h, PublicOpt.getTrueTypeA(v1h), v2, v2type, result);
		}
		else if(v2type == 32) {
			HalcType v2h = PublicOpt.getDeft(v2);
			if(PublicOpt.getTrueType(v2h) == 9)
				return doAddByteString(v1, v1type, v2h, PublicOpt.getTrueTypeA(v2h), result);
		}
		else if(PublicOpt.getTrueType(v1) == PublicOpt.getTrueType(v2)) {

			// A null string counts as length 0.
			char[] chars1 = PublicOpt.toString(v1) == null ? null : PublicOpt.toString(v1).toCharArray();
			char[] chars2 = PublicOpt.toString(v2) == null ? null : PublicOpt.toString(v2).toCharArray();

			int len1 = chars1 == null ? 0 : chars1.length;
			int len2 = chars2 == null ? 0 : chars2.length;
			// A type 15 operand counts half a char less and the total is rounded up. Type 15 of 2
			// chars plus type 9 of 3 chars gives 1.5 + 3 = 4.5, so 5 chars; type 15 operands of 2
			// and 3 chars give 1.5 + 2.5 = 4 chars.
			double ldouble = v1type == 15 ? len1 - 0.5D : len1;
			ldouble += v2type == 15 ? len2 - 0.5D : len2;
			char[] chars = new char[(int)Math.ceil(ldouble)];
			if(v1type == 15) {
				for(int i = 0; i < len1 - 1; ++i)
					chars[i] = chars1[i];
				// the last char of a byte string holds one byte; the first byte of the
				// second operand goes into its high 8 bits
				if(len1 > 0) {
					if(len2 > 0) {
						chars[len1 - 1] = (char)(chars1[len1 - 1] | chars2[0] << 8);
					}
					else {
						chars[len1 - 1] = chars1[len1 - 1];
					}
				}
				// Starting at index len1, each output char takes the high byte of the previous
				// second-operand char in its low byte and the low byte of the current char in its
				// high byte. A type-9 second operand leaves its last high byte for one final char.
				for(int i = 1; i < len2; ++i)
					chars[len1 + i - 1] = (char)((chars2[i - 1] >> 8) | (chars2[i] << 8));
				if(len1 > 0 && len2 > 0 && v2type != 15)
					chars[len1 + len2 - 1] = (char)(chars2[len2 - 1] >> 8);
			}
			else {
				// When the first operand is not type 15, both are copied char for char with no
				// repacking.
				for(int i = 0; i < len1; ++i)
					chars[i] = chars1[i];
				for(int i = 0; i < len2; ++i)
					chars[len1 + i] = chars2[i];
			}


			result.obj = new String(chars);

			// Operands with equal getTrueTypeA give type 9, including two type 15 operands; mixed
			// operands give type 15.
			if(v1type == v2type)
				result.type = 9;
			else
				result.type = 15;

			return result;
		}
		// Reached when the true types differ, or when a type 32 operand does not resolve to a
		// String.
		throw new HalcExcep(13, null, null);
	}
}
