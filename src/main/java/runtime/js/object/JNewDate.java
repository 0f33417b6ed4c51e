package runtime.js.object;

import java.text.DateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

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
public class JNewDate implements HalcWrap, HalcCollection
{
	public DynProp dynprop = new DynProp();
	public JNewObj parentproto;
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
	public static String[] meths = (String[])props.clone();
	static {
		Arrays.sort(props);
		Arrays.sort(meths);
	}

	/**
	 * The Date prototype: an invalid date whose static entries are the Date methods and the
	 * constructor. Global.Date and Global.Object must be set before it is made.
	 */
	public JNewDate() {
		parentproto = Global.Object.prototype;
		setTime(Double.NaN);
		HalcType jscript_method;
		for (int i = 0; i < meths.length; i++) {
			jscript_method = new HalcType();
			jscript_method.type = 16;
			if (meths[i].equals("constructor"))
				jscript_method.obj = Global.Date;
			else
				jscript_method.obj = new JMethObj(meths[i]);
			this.dynprop.setStaticProp(meths[i], jscript_method);
		}
	}
	/**
	 * new Date(): the current time. A null hc is accepted here but not in the other constructors.
	 */
	public JNewDate(HalcType hc) {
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
			double[] f = new double[] {Double.NaN, Double.NaN, 1, 0, 0, 0, 0};
			for (int i = 0; i < 7 && i < b.length; i++)
				f[i] = JGlobal.toNumber(b[i]);
			if (!Double.isNaN(f[0])) {
				double y = f[0] < 0 ? Math.ceil(f[0]) : Math.floor(f[0]);
				if (y >= 0 && y <= 99)
					f[0] = 1900 + y;
			}
			init(hc, utc(makeDate(f)));
		}
	}
	private void init(HalcType hc, double t) {
		constructor = Global.Date;
		parentproto = Global.Object.prototype;
		setTime(t);
		bind(hc);
	}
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
		if (Double.isNaN(t) || Double.isInfinite(t) || Math.abs(t) > 8.64e15)
			t = Double.NaN;
		else
			t = (t < 0 ? Math.ceil(t) : Math.floor(t)) + 0.0;
		time = t;
		TimeZone tz = TimeZone.getDefault();
		timezone = (Double.isNaN(t) ? tz.getRawOffset() : tz.getOffset((long)t)) / 60000;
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
		return t - tz.getOffset((long)(t - tz.getRawOffset()));
	}

	/**
	 * The fields of a time value: year, month (0-11), date, hours, minutes, seconds, milliseconds,
	 * day of the week (0 = Sunday).
	 */
	private static double[] fields(double t) {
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
		double ym = f[0] + Math.floor(f[1] / 12);
		double mn = f[1] - Math.floor(f[1] / 12) * 12;
		if (Math.abs(ym) > 400000)
			return Double.NaN;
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

	public void addRef(int i) {
	}
	/**
	 * Deletes a property named by index. If a prototype still defines the name, an empty type 0
	 * entry is stored locally instead of removing it. The method always returns type 1 with l = 1.
	 */
	public HalcType delete(HalcType index)
		throws HalcExcep
	{
		String sidx = null;
		try {
			sidx = DynProp.toString(index);
		}catch(Exception e) {
		}
		HalcType jscriptType = null;
		if(constructor != null && constructor.prototype != null) {
			jscriptType = constructor.prototype.getProp(sidx);
		}
		if((jscriptType == null || jscriptType.type == 0) && parentproto != null)
			jscriptType = parentproto.getProp(sidx);

		if(jscriptType != null && jscriptType.type != 0) {
			jscriptType = new HalcType();
			jscriptType.type = 0;
			dynprop.setProp(sidx, jscriptType);
		}
		else {
			dynprop.delete(sidx);
		}
		HalcType ret = new HalcType();
		ret.l = 1;
		ret.type = 1;
		return ret;
	}
	public void destroy() {
		dynprop.init();
	}
	public HalcType getDeftProp()
		throws HalcExcep
	{
		return valueOf();
	}
	/**
	 * The enumerable names: own names, then prototype names, with the parent names inserted right
	 * after the own block; the built-in names are left out.
	 */
	public HalcVector getDynPropNames() {
		HalcVector v = new HalcVector();
		HalcVector v1 = this.dynprop.getProperties();
		HalcVector v2 = null;
		HalcVector v3 = null;
		if (this.constructor != null && this.constructor.prototype != null)
			v2 = this.constructor.prototype.dynprop.getProperties();
		if (this.parentproto != null)
			v3 = this.parentproto.dynprop.getProperties();
		if (v1 != null) {
			for (int j = v1.size() - 1; j >= 0; j--) {
				Object obj = v1.elementAt(j);
				if (!DynProp.isStaticProp(props, obj.toString()))
					v.addElement(obj);
			}
		}
		int i = v.size() - 1;
		if (v2 != null) {
			for (int l = 0; l < v2.size(); l++) {
				Object obj1 = v2.elementAt(l);
				if (!v.contains(obj1) && !DynProp.isStaticProp(props, obj1.toString()))
					v.addElement(obj1);
			}
		}
		if (v3 != null) {
			for (int i1 = v3.size() - 1; i1 >= 0; i1--) {
				Object obj2 = v3.elementAt(i1);
				if (!v.contains(obj2) && !DynProp.isStaticProp(props, obj2.toString())) {
					i++;
					v.insertElementAt(obj2, i);
				}
			}
		}
		return v;
	}
	public HalcType getItem(HalcType hc)
		throws HalcExcep
	{
		return getProp(DynProp.toString(hc));
	}
	/**
	 * Searches own items, prototype items, static items, then parentproto; type 0 counts as not
	 * found.
	 */
	public HalcType getItem(HalcType[] hc)
		throws HalcExcep
	{
		HalcType hc3 = dynprop.getItem(hc[0]);
		if ((hc3 == null || hc3.type == 0) && constructor != null)
			hc3 = constructor.prototype.getItem(hc[0]);
		if (hc3 == null || hc3.type == 0)
			hc3 = dynprop.getStaticItem(hc[0]);
		if ((hc3 == null || hc3.type == 0) && parentproto != null)
			hc3 = parentproto.getItem(hc[0]);
		return hc3;
	}
	/**
	 * Own type 16 names, then the prototype's and the parent's method names, then meths, without
	 * duplicates.
	 */
	public String[] getMethodNames() {
		HalcVector vector = new HalcVector();
		HalcHashtable table = this.dynprop.getPropertiesValue();
		HalcVector v = this.dynprop.getProperties();
		if (v != null) {
			for (int i = v.size() - 1; i >= 0; i--) {
				Object obj = v.elementAt(i);
				HalcType hc = (HalcType)table.get(obj);
				if (hc != null && hc.type == 16)
					vector.addElement(obj);
			}
		}
		String[] s = null;
		String[] s1 = null;
		if (constructor != null && constructor.prototype != null)
			s = constructor.prototype.getMethodNames();
		if (parentproto != null)
			s1 = parentproto.getMethodNames();
		for (int j = (s != null ? s.length : 0); j > 0; j--)
			if (!vector.contains(s[j - 1]))
				vector.addElement(s[j - 1]);
		for (int k = (s1 != null ? s1.length : 0); k > 0; k--)
			if (!vector.contains(s1[k - 1]))
				vector.addElement(s1[k - 1]);
		for (int l = meths.length - 1; l >= 0; l--)
			if (!vector.contains(meths[l]))
				vector.addElement(meths[l]);
		String[] s2 = new String[vector.size()];
		vector.copyInto(s2);
		return s2;
	}
	public Object getObject() {
		return this;
	}
	/**
	 * Own props win; a hit on the prototype or parent
	 * that is not a built-in name also writes an empty type 0 entry locally, as JNewBol does. A
	 * missing property gives a new type 0 value, never null.
	 */
	public HalcType getProp(String s)
		throws HalcExcep
	{
		HalcType hc1 = dynprop.getProp(s);
		if (hc1 != null && hc1.type != 0)
			return hc1;
		if (constructor != null && constructor.prototype != null) {
			hc1 = constructor.prototype.dynprop.getProp(s);
			if (hc1 != null && hc1.type != 0) {
				if (!DynProp.isStaticProp(props, s)) {
					HalcType empty = new HalcType();
					empty.type = 0;
					setProp(s, empty);
				}
				return hc1;
			}
			hc1 = constructor.prototype.dynprop.getStaticProp(s);
			if (hc1 != null && hc1.type != 0)
				return hc1;
		}
		else {
			hc1 = dynprop.getStaticProp(s);
			if (hc1 != null && hc1.type != 0)
				return hc1;
		}
		if (parentproto != null) {
			hc1 = parentproto.dynprop.getProp(s);
			if (hc1 != null && hc1.type != 0) {
				if (constructor != null && !DynProp.isStaticProp(props, s)) {
					HalcType empty = new HalcType();
					empty.type = 0;
					setProp(s, empty);
				}
				return hc1;
			}
		}
		hc1 = new HalcType();
		hc1.type = 0;
		return hc1;
	}
	/**
	 * Own, prototype and parent names, then props, without duplicates.
	 */
	public String[] getPropNames() {
		HalcVector v2 = new HalcVector();
		HalcVector v3 = this.dynprop.getProperties();
		HalcVector v = null;
		HalcVector v1 = null;
		if (v3 != null)
			for (int i = v3.size() - 1; i >= 0; i--)
				v2.addElement(v3.elementAt(i));
		if (this.constructor != null && this.constructor.prototype != null)
			v = this.constructor.prototype.dynprop.getProperties();
		if (this.parentproto != null)
			v1 = this.parentproto.dynprop.getProperties();
		for (int j = (v != null ? v.size() : 0); j > 0; j--)
			if (!v2.contains(v.elementAt(j - 1)))
				v2.addElement(v.elementAt(j - 1));
		for (int j = (v1 != null ? v1.size() : 0); j > 0; j--)
			if (!v2.contains(v1.elementAt(j - 1)))
				v2.addElement(v1.elementAt(j - 1));
		for (int k = props.length - 1; k >= 0; k--)
			if (!v2.contains(props[k]))
				v2.addElement(props[k]);
		String as[] = new String[v2.size()];
		v2.copyInto(as);
		return as;
	}
	public String getTypeName() {
		return "JScriptTypeInfo";
	}
	public boolean hasDefProp() {
		return true;
	}
	public boolean hasRef() {
		return false;
	}
	/**
	 * "delete" is dispatched before lookup. A missing name raises code 1, and a non-method raises
	 * code 4.
	 */
	public HalcType invokeM(String s, HalcType hcargs)
		throws HalcExcep
	{
		if (s.equals("delete"))
			return delete(hcargs);
		HalcType hc = getProp(s);
		if (hc == null || hc.type == 0)
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		if (hc.obj == null || hc.type != 16)
			throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
		JsFunction meth = (JsFunction)hc.obj;
		if (hcargs != null)
			return meth.invokeSelf(this, hcargs);
		else
			return meth.invokeSelf(this);
	}
	public HalcType invokeM(String s, HalcType[] ahc)
		throws HalcExcep
	{
		HalcType hc = getProp(s);
		if (hc == null || hc.type == 0)
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		if (hc.obj == null || hc.type != 16)
			throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
		return ((JsFunction)hc.obj).invokeSelf(this, ahc);
	}
	/**
	 * Built-in dispatch with no argument (hc null) or one argument.
	 */
	public HalcType invokeMeth(String s, HalcType hc) throws HalcExcep {
		if (s.equals("constructor")) {
			if (hc == null)
				return constructor.invokeSelf(this);
			return constructor.invokeSelf(this, hc);
		}
		return call(s, hc == null ? new HalcType[0] : new HalcType[] { hc });
	}
	public HalcType invokeMeth(String s, HalcType[] ahc) throws HalcExcep {
		if (s.equals("constructor"))
			return constructor.invokeSelf(this, ahc);
		return call(s, ahc == null ? new HalcType[0] : ahc);
	}

	/**
	 * The Date methods. Getters give NaN for an invalid date; setters return the new time value.
	 * Unknown names return null, as in the sibling objects.
	 */
	private HalcType call(String s, HalcType[] args) throws HalcExcep {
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
			return JGlobal.newNumber(y >= 1900 && y <= 1999 ? y - 1900 : y);
		}
		else if (s.startsWith("get")) {
			boolean isUtc = s.startsWith("getUTC");
			int idx = fieldIndex(s.substring(isUtc ? 6 : 3));
			if (idx < 0)
				return null;
			if (invalid)
				return JGlobal.newNumber(Double.NaN);
			return JGlobal.newNumber(fields(isUtc ? time : local(time))[idx]);
		}
		else if (s.equals("setTime")) {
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
			return setFields(new HalcType[] { JGlobal.newNumber(y) }, 0, 1, true);
		}
		else if (s.startsWith("set")) {
			boolean isUtc = s.startsWith("setUTC");
			String fname = s.substring(isUtc ? 6 : 3);
			int idx = fieldIndex(fname);
			if (idx < 0 || idx == 7)
				return null;
			// How many fields each setter may take: setFullYear(y, m, d), setMonth(m, d),
			// setDate(d), setHours(h, m, s, ms), setMinutes(m, s, ms), setSeconds(s, ms),
			// setMilliseconds(ms).
			int max = idx <= 2 ? 3 - idx : 7 - idx;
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
			t = 0;
		}
		else if (isLocal) {
			t = local(t);
		}
		double[] f = fields(t);
		if (args.length == 0)
			f[first] = Double.NaN;
		for (int i = 0; i < args.length && i < max; i++)
			f[first + i] = JGlobal.toNumber(args[i]);
		double nt = makeDate(f);
		setTime(isLocal ? utc(nt) : nt);
		return JGlobal.newNumber(time);
	}

	private static HalcType newString(String s) {
		HalcType ret = new HalcType();
		ret.obj = s;
		ret.type = 9;
		return ret;
	}

	private static Locale locale() {
		Locale loc = PublicOpt.getJavaLocale();
		return loc == null ? Locale.getDefault() : loc;
	}

	private String localeText(DateFormat df) {
		if (Double.isNaN(time))
			return "NaN";
		df.setTimeZone(TimeZone.getDefault());
		return df.format(new Date((long)time));
	}

	private static String two(double v) {
		int i = (int)v;
		return i < 10 ? "0" + i : String.valueOf(i);
	}

	/**
	 * A year as JScript prints it: years before 1 are written "n B.C.".
	 */
	private static String yearText(double y) {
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
		return "UTC" + (timezone > 0 ? "+" : "-") + two(off / 60) + two(off % 60);
	}

	private String utcText() {
		double[] f = fields(time);
		return dayNames[(int)f[7]] + ", " + (int)f[2] + " " + monthNames[(int)f[1]] + " "
			+ yearText(f[0]) + " " + timeText(f) + " UTC";
	}

	/**
	 * Returns a one-dimensional array of the enumerable names as type 9 strings, in reverse order
	 * of getDynPropNames.
	 */
	public HalcArray newEnum() throws HalcExcep{
		HalcArray ret = new HalcArray();
		HalcVector names = getDynPropNames();
		int len = names.size();
		ret.dim = 1;
		ret.sub = new int[1];
		ret.sub[0] = len;
		ret.array = new HalcType[len];
		for (int i = 0; i <= (len - 1); ++i) {
			ret.array[i] = new HalcType();
			ret.array[i].obj = names.elementAt(len - i - 1);
			ret.array[i].type = 9;
		}
		return ret;
	}
	public void setDeftProp(HalcType hc)
		throws HalcExcep {
	}
	public void setItem(HalcType hc, HalcType hc1)
		throws HalcExcep
	{
		dynprop.setItem(hc, hc1);
	}
	public void setItem(HalcType[] hc, HalcType hc1)
		throws HalcExcep
	{
		dynprop.setItem(hc[0], hc1);
	}
	public void setProp(String s, HalcType hc)
		throws HalcExcep
	{
		dynprop.setProp(s, hc);
	}
	public void setProp(String s, HalcType ahc[]) throws HalcExcep
	{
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
