package runtime.js.object;

import java.text.DateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * JScript Date object. The time value (milliseconds since 1970-01-01 UTC, NaN for an invalid
 * date) lives in time, and timezone holds the offset of the local time zone from UTC at that
 * time, in minutes east of Greenwich (480 for UTC+8), so that a time value built from local
 * fields plus timezone minutes gives the same fields read as UTC (JDate.UTC relies on this).
 * The holder passed to a constructor is made a type 40 (32|8) reference to this object, with the
 * time value in l (and d), which is where the operators read it. Months are zero-based, and a
 * year from 0 to 99 given to the constructor means 1900 to 1999, as in JScript. The prototype
 * object (made by JNewDate()) carries the Date methods as static type 16 entries; calling one
 * comes back to invokeMeth.
 */
public class JNewDate extends JNewPrimitive
{
	public JDate constructor;
	/**
	 * Offset of local time from UTC at this date, in minutes (east positive).
	 */
	public int timezone;
	private double time = Double.NaN;
	/**
	 * The holder this object was made for; it gets the new time value when a set method runs.
	 */
	private HalcType holder;

	private static final double msPerDay = 86400000.0;
	private static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
		"Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	/**
	 * Both lists are searched by DynProp.isStaticProp, a binary search, so they are kept sorted.
	 */
	public static String[] props = {
		"constructor", "getDate", "getDay", "getFullYear", "getHours", "getMilliseconds",
		"getMinutes", "getMonth", "getSeconds", "getTime", "getTimezoneOffset", "getUTCDate",
		"getUTCDay", "getUTCFullYear", "getUTCHours", "getUTCMilliseconds", "getUTCMinutes",
		"getUTCMonth", "getUTCSeconds", "getVarDate", "getYear", "setDate", "setFullYear",
		"setHours", "setMilliseconds", "setMinutes", "setMonth", "setSeconds", "setTime",
		"setUTCDate", "setUTCFullYear", "setUTCHours", "setUTCMilliseconds", "setUTCMinutes",
		"setUTCMonth", "setUTCSeconds", "setYear", "toDateString", "toGMTString",
		"toLocaleDateString", "toLocaleString", "toLocaleTimeString", "toString", "toTimeString",
		"toUTCString", "valueOf"
	};
	/**
	 * A separate array, so sorting one list leaves the other in its own order; the static block
	 * sorts each.
	 */
	public static String[] meths = (String[])props.clone();
	static {
		// String.compareTo order, with upper case before lower, keeps the binary search valid even
		// if a name is added out of place.
		Arrays.sort(props);
		Arrays.sort(meths);
	}

	/**
	 * The Date prototype: an invalid date whose static entries are the Date methods and the
	 * constructor. Global.Date and Global.Object must be set before it is made.
	 */
	public JNewDate() {
		initPrototype(Global.Date);
		setTime(Double.NaN);
	}
	/**
	 * new Date(): the current time. A null hc is accepted here but not in the other constructors.
	 */
	public JNewDate(HalcType hc) {
		// With a null hc no holder is bound, so setTime never has a holder to update.
		constructor = Global.Date;
		parentproto = Global.Object.prototype;
		setTime(System.currentTimeMillis());
		if (hc != null)
			bind(hc);
	}
	/**
	 * A number is a time value in milliseconds.
	 */
	public JNewDate(HalcType hc, double b) {
		init(hc, b);
	}
	public JNewDate(HalcType hc, float b) {
		init(hc, b);
	}
	public JNewDate(HalcType hc, int b) {
		init(hc, b);
	}
	public JNewDate(HalcType hc, long b) {
		init(hc, b);
	}
	/**
	 * A text is read as Date.parse reads it; text that is not a date gives an invalid date.
	 */
	public JNewDate(HalcType hc, String b) {
		init(hc, parse(b));
	}
	/**
	 * A null argument means now; another date is copied; a text is parsed; a VBScript date keeps
	 * its local date and time; anything else is converted to a number of milliseconds.
	 */
	public JNewDate(HalcType hc, HalcType b) {
		init(hc, b == null ? System.currentTimeMillis() : timeOf(b));
	}
	public JNewDate(HalcType hc, short b) {
		init(hc, b);
	}
	public JNewDate(HalcType hc, boolean b) {
		init(hc, b ? 1 : 0);
	}
	/**
	 * new Date(year, month[, date[, hours[, minutes[, seconds[, ms]]]]]) in local time; with one
	 * element the element alone decides, as in the HalcType form; with none the date is now.
	 */
	public JNewDate(HalcType hc, HalcType[] b) {
		if (b == null || b.length == 0) {
			init(hc, System.currentTimeMillis());
		}
		else if (b.length == 1) {
			init(hc, b[0] == null ? Double.NaN : timeOf(b[0]));
		}
		else {
			// Date defaults to 1 and the time fields to 0; year and month are always overwritten
			// because there are at least two elements.
			double[] f = new double[] {Double.NaN, Double.NaN, 1, 0, 0, 0, 0};
			for (int i = 0; i < 7 && i < b.length; i++)
				f[i] = JGlobal.toNumber(b[i]);
			if (!Double.isNaN(f[0])) {
				// The year is cut toward zero before the 0-99 test: 99.7 becomes 1999, and -0.5
				// becomes -0, which counts as 0 and gives 1900.
				double y = f[0] < 0 ? Math.ceil(f[0]) : Math.floor(f[0]);
				if (y >= 0 && y <= 99)
					f[0] = 1900 + y;
			}
			// The fields are local time, so utc turns them into a time value.
			init(hc, utc(makeDate(f)));
		}
	}
	private void init(HalcType hc, double t) {
		constructor = Global.Date;
		parentproto = Global.Object.prototype;
		setTime(t);
		bind(hc);
	}
	/**
	 * holder is set before setTime can run again. (long)NaN is 0, so an invalid date leaves l = 0
	 * while d holds NaN.
	 */
	private void bind(HalcType hc) {
		holder = hc;
		hc.obj = this;
		hc.type = 40;
		hc.l = (long)time;
		hc.d = time;
	}

	/**
	 * The time value of a constructor argument.
	 */
	private static double timeOf(HalcType b) {
		// Another date gives only its time value; the objects share nothing.
		if (b.obj instanceof JNewDate)
			return ((JNewDate)b.obj).time;
		byte tp = DataOpt.getType(b);
		if (tp == 8) {
			// A VBScript date holds the local date and time in l, as if it were UTC.
			return utc(b.l);
		}
		if (tp == 9)
			return parse(b.obj == null ? "" : b.obj.toString());
		if ((tp == 32 || tp == 16) && b.obj instanceof HalcWrap) {
			try {
				HalcType deft = ((HalcWrap)b.obj).getDeftProp();
				if (deft != null && deft.obj != b.obj)
					return timeOf(deft);
			} catch (Exception e) {
			}
			return Double.NaN;
		}
		return JGlobal.toNumber(b);
	}

	/**
	 * Date.parse through the Date constructor object; NaN when the text is not a date.
	 */
	private static double parse(String s) {
		// Global.Date may not be set yet, and then every text gives an invalid date.
		if (Global.Date == null)
			return Double.NaN;
		HalcType str = new HalcType();
		str.obj = s;
		str.type = 9;
		return Global.Date.parse(str);
	}

	/****************************************************************/
	//Time arithmetic (ECMA-262 15.9.1), proleptic Gregorian
	/****************************************************************/

	/**
	 * Sets the time value (cut to NaN beyond 8.64e15 ms) and the time zone offset for it, and
	 * passes the new value on to the holder.
	 */
	private void setTime(double t) {
		// 8.64e15 ms is 100,000,000 days either side of 1970. Adding 0.0 turns a -0 from
		// truncating -0.5 into +0, which newNumber stores as integer 0.
		if (Double.isNaN(t) || Double.isInfinite(t) || Math.abs(t) > 8.64e15)
			t = Double.NaN;
		else
			t = (t < 0 ? Math.ceil(t) : Math.floor(t)) + 0.0;
		time = t;
		TimeZone tz = TimeZone.getDefault();
		// TimeZone offsets are in milliseconds and include daylight time, so 28800000 gives 480.
		// An invalid date has no instant and takes the standard offset.
		timezone = (Double.isNaN(t) ? tz.getRawOffset() : tz.getOffset((long)t)) / 60000;
		// A holder that has since been given another value is left alone.
		if (holder != null && holder.obj == this) {
			holder.l = (long)t;
			holder.d = t;
		}
	}

	private static double local(double t) {
		return t + TimeZone.getDefault().getOffset((long)t);
	}

	private static double utc(double t) {
		if (Double.isNaN(t) || Double.isInfinite(t))
			return Double.NaN;
		TimeZone tz = TimeZone.getDefault();
		// The offset is looked up at t minus the standard offset, an estimate of the UTC instant,
		// so a daylight-time offset applies when that instant falls in daylight time.
		return t - tz.getOffset((long)(t - tz.getRawOffset()));
	}

	/**
	 * The fields of a time value: year, month (0-11), date, hours, minutes, seconds, milliseconds,
	 * day of the week (0 = Sunday).
	 */
	private static double[] fields(double t) {
		// floor puts negative times on the day before: t = -1 gives day -1 and ms 86399999, which
		// is 23:59:59.999 on 1969-12-31.
		double day = Math.floor(t / msPerDay);
		double ms = t - day * msPerDay;
		LocalDate ld = LocalDate.ofEpochDay((long)day);
		return new double[] {
			ld.getYear(), ld.getMonthValue() - 1, ld.getDayOfMonth(),
			Math.floor(ms / 3600000), Math.floor(ms / 60000) % 60, Math.floor(ms / 1000) % 60, ms % 1000,
			(ld.getDayOfWeek().getValue()) % 7
		};
	}

	/**
	 * MakeDate(MakeDay(year, month, date), MakeTime(hours, minutes, seconds, ms)); NaN when a
	 * field is not finite.
	 */
	private static double makeDate(double[] f) {
		for (int i = 0; i < 7; i++) {
			if (Double.isNaN(f[i]) || Double.isInfinite(f[i]))
				return Double.NaN;
			f[i] = f[i] < 0 ? Math.ceil(f[i]) : Math.floor(f[i]);
		}
		// Months outside 0-11 carry into the year: month 13 gives the next year's month 1, and -1
		// gives the previous year's month 11.
		double ym = f[0] + Math.floor(f[1] / 12);
		double mn = f[1] - Math.floor(f[1] / 12) * 12;
		// 400000 years is beyond the 8.64e15 ms limit, which is about 273790 years from 1970, so
		// no valid date is lost, and LocalDate.of gets a year it accepts.
		if (Math.abs(ym) > 400000)
			return Double.NaN;
		// Dates past the month's end are added as days, so January 32 is February 1.
		double day = LocalDate.of((int)ym, (int)mn + 1, 1).toEpochDay() + f[2] - 1;
		return day * msPerDay + f[3] * 3600000 + f[4] * 60000 + f[5] * 1000 + f[6];
	}

	/****************************************************************/
	//Members JDate uses
	/****************************************************************/

	/**
	 * The time value in milliseconds (NaN for an invalid date).
	 */
	public double getTime() {
		return time;
	}
	/**
	 * Local year; 0 for an invalid date.
	 */
	public int getFullYear() {
		// The result is an int, so an invalid date reads as 0 here rather than NaN.
		return Double.isNaN(time) ? 0 : (int)fields(local(time))[0];
	}
	/**
	 * Local month, zero-based; 0 for an invalid date.
	 */
	public int getMonth() {
		return Double.isNaN(time) ? 0 : (int)fields(local(time))[1];
	}
	/**
	 * Local day of the month; 0 for an invalid date.
	 */
	public int getDate() {
		return Double.isNaN(time) ? 0 : (int)fields(local(time))[2];
	}
	/**
	 * The text Date() gives when called as a function: the same as toString().
	 */
	public String todatestr() {
		return toString();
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
	 * The Date methods. Getters give NaN for an invalid date; setters return the new time value.
	 * Unknown names return null, as in the sibling objects.
	 */
	HalcType call(String s, HalcType[] args) throws HalcExcep {
		boolean invalid = Double.isNaN(time);
		if (s.equals("valueOf") || s.equals("getTime"))
			return JGlobal.newNumber(time);
		else if (s.equals("toString"))
			return newString(toString());
		else if (s.equals("toDateString"))
			return newString(invalid ? "NaN" : dateText(fields(local(time))));
		else if (s.equals("toTimeString"))
			return newString(invalid ? "NaN" : timeText(fields(local(time))) + " " + zoneText());
		else if (s.equals("toUTCString") || s.equals("toGMTString"))
			return newString(invalid ? "NaN" : utcText());
		else if (s.equals("toLocaleString"))
			return newString(localeText(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, locale())));
		else if (s.equals("toLocaleDateString"))
			return newString(localeText(DateFormat.getDateInstance(DateFormat.FULL, locale())));
		else if (s.equals("toLocaleTimeString"))
			return newString(localeText(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale())));
		else if (s.equals("getTimezoneOffset"))
			return JGlobal.newNumber(invalid ? Double.NaN : -timezone);
		else if (s.equals("getVarDate")) {
			if (invalid)
				return JGlobal.newNumber(Double.NaN);
			// A VBScript date holds the local date and time in l, as if it were UTC.
			HalcType vd = new HalcType();
			vd.l = (long)local(time);
			vd.type = 8;
			return vd;
		}
		else if (s.equals("getYear")) {
			if (invalid)
				return JGlobal.newNumber(Double.NaN);
			double y = fields(local(time))[0];
			// Only 1900 to 1999 come back as two digits: 1998 gives 98 and 2005 gives 2005.
			return JGlobal.newNumber(y >= 1900 && y <= 1999 ? y - 1900 : y);
		}
		else if (s.startsWith("get")) {
			boolean isUtc = s.startsWith("getUTC");
			// "getUTC" is 6 characters and "get" is 3; "getDay" maps to index 7, the day of the
			// week.
			int idx = fieldIndex(s.substring(isUtc ? 6 : 3));
			if (idx < 0)
				return null;
			if (invalid)
				return JGlobal.newNumber(Double.NaN);
			return JGlobal.newNumber(fields(isUtc ? time : local(time))[idx]);
		}
		else if (s.equals("setTime")) {
			// setTime() with no argument makes the date invalid.
			setTime(args.length == 0 ? Double.NaN : JGlobal.toNumber(args[0]));
			return JGlobal.newNumber(time);
		}
		else if (s.equals("setYear")) {
			double y = args.length == 0 ? Double.NaN : JGlobal.toNumber(args[0]);
			if (Double.isNaN(y)) {
				setTime(Double.NaN);
				return JGlobal.newNumber(time);
			}
			y = y < 0 ? Math.ceil(y) : Math.floor(y);
			if (y >= 0 && y <= 99)
				y += 1900;
			// setYear works as setFullYear with one local field, after mapping 0-99 to 1900-1999.
			return setFields(new HalcType[] { JGlobal.newNumber(y) }, 0, 1, true);
		}
		else if (s.startsWith("set")) {
			boolean isUtc = s.startsWith("setUTC");
			String fname = s.substring(isUtc ? 6 : 3);
			int idx = fieldIndex(fname);
			// Day (index 7) is read-only, so setDay and setUTCDay return null.
			if (idx < 0 || idx == 7)
				return null;
			// How many fields each setter may take: setFullYear(y, m, d), setMonth(m, d),
			// setDate(d), setHours(h, m, s, ms), setMinutes(m, s, ms), setSeconds(s, ms),
			// setMilliseconds(ms).
			int max = idx <= 2 ? 3 - idx : 7 - idx;
			// For example, setHours has idx 3 and takes up to 4 fields; setDate has idx 2 and
			// takes 1.
			return setFields(args, idx, max, !isUtc);
		}
		return null;
	}

	/**
	 * Index in the fields array of a getter/setter name without its get/set(UTC) prefix; -1 when
	 * there is none.
	 */
	private static int fieldIndex(String name) {
		String[] names = {"FullYear", "Month", "Date", "Hours", "Minutes", "Seconds", "Milliseconds", "Day"};
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(name))
				return i;
		return -1;
	}

	/**
	 * Replaces up to max fields, from index first on, by the arguments and sets the new time. A
	 * missing first argument makes the date invalid; an invalid date stays invalid except for
	 * setFullYear, which starts from time 0.
	 */
	private HalcType setFields(HalcType[] args, int first, int max, boolean isLocal) {
		double t = time;
		if (Double.isNaN(t)) {
			if (first != 0)
				return JGlobal.newNumber(Double.NaN);
			// An invalid date starts from time 0 read as UTC fields, even for a local setter.
			t = 0;
		}
		else if (isLocal) {
			t = local(t);
		}
		double[] f = fields(t);
		// With no arguments the first field is NaN, so makeDate gives NaN and the date becomes
		// invalid.
		if (args.length == 0)
			f[first] = Double.NaN;
		// Arguments beyond max are ignored.
		for (int i = 0; i < args.length && i < max; i++)
			f[first + i] = JGlobal.toNumber(args[i]);
		double nt = makeDate(f);
		setTime(isLocal ? utc(nt) : nt);
		return JGlobal.newNumber(time);
	}

	private static Locale locale() {
		Locale loc = PublicOpt.getJavaLocale();
		return loc == null ? Locale.getDefault() : loc;
	}

	private String localeText(DateFormat df) {
		if (Double.isNaN(time))
			return "NaN";
		// The formatter is given the default zone so that it shows the same local time that
		// local() computes.
		df.setTimeZone(TimeZone.getDefault());
		return df.format(new Date((long)time));
	}

	private static String two(double v) {
		int i = (int)v;
		// Only for values 0-99: 5 gives "05".
		return i < 10 ? "0" + i : String.valueOf(i);
	}

	/**
	 * A year as JScript prints it: years before 1 are written "n B.C.".
	 */
	private static String yearText(double y) {
		// No year 0 is printed: year 0 gives "1 B.C." and -1 gives "2 B.C.".
		if (y <= 0)
			return (long)(1 - y) + " B.C.";
		return String.valueOf((long)y);
	}

	private static String dateText(double[] f) {
		return dayNames[(int)f[7]] + " " + monthNames[(int)f[1]] + " " + (int)f[2] + " " + yearText(f[0]);
	}

	private static String timeText(double[] f) {
		return two(f[3]) + ":" + two(f[4]) + ":" + two(f[5]);
	}

	/**
	 * "UTC" for a zero offset, otherwise "UTC+hhmm" or "UTC-hhmm".
	 */
	private String zoneText() {
		if (timezone == 0)
			return "UTC";
		int off = Math.abs(timezone);
		// 330 minutes gives "UTC+0530", and -300 gives "UTC-0500".
		return "UTC" + (timezone > 0 ? "+" : "-") + two(off / 60) + two(off % 60);
	}

	private String utcText() {
		// Unlike toString, the fields come straight from the time value, with no local shift.
		double[] f = fields(time);
		return dayNames[(int)f[7]] + ", " + (int)f[2] + " " + monthNames[(int)f[1]] + " "
			+ yearText(f[0]) + " " + timeText(f) + " UTC";
	}

	/**
	 * JScript's text of the date in local time, e.g. "Sat Dec 12 16:25:00 UTC+0800 2020"; "NaN"
	 * for an invalid date.
	 */
	public String toString() {
		if (Double.isNaN(time))
			return "NaN";
		double[] f = fields(local(time));
		return dayNames[(int)f[7]] + " " + monthNames[(int)f[1]] + " " + (int)f[2] + " "
			+ timeText(f) + " " + zoneText() + " " + yearText(f[0]);
	}
	/**
	 * The time value as a number.
	 */
	public HalcType valueOf() {
		return JGlobal.newNumber(time);
	}
}
