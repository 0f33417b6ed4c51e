package runtime.js.object;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Boxed JScript Number object. The number lives in value; the holder passed to a constructor is
 * made a reference to this object that also carries the number, as type 36 (32|4, in l) when it is
 * a whole number inside the int range and as type 39 (32|7, in d) otherwise, so the operators
 * read it as a number. Property lookup runs through dynprop, then constructor.prototype, then
 * parentproto. The prototype object (made by JNewNum()) carries the Number methods as static
 * type 16 entries; calling one comes back to invokeMeth.
 */
public class JNewNum implements HalcWrap, HalcCollection
{
	public DynProp dynprop = new DynProp();
	public JNewObj parentproto;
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
		Arrays.sort(props);
		Arrays.sort(meths);
	}

	/**
	 * The Number prototype: the number 0, whose static entries are the Number methods and the
	 * constructor. Global.Number and Global.Object must be set before it is made.
	 */
	public JNewNum() {
		parentproto = Global.Object.prototype;
		HalcType jscript_method;
		for (int i = 0; i < meths.length; i++) {
			jscript_method = new HalcType();
			jscript_method.type = 16;
			if (meths[i].equals("constructor"))
				jscript_method.obj = Global.Number;
			else
				jscript_method.obj = new JMethObj(meths[i]);
			this.dynprop.setStaticProp(meths[i], jscript_method);
		}
	}
	/**
	 * new Number(): the number 0. A null hc is accepted here but not in the other constructors.
	 */
	public JNewNum(HalcType hc) {
		constructor = Global.Number;
		parentproto = Global.Object.prototype;
		if (hc != null)
			init(hc, 0);
	}
	public JNewNum(HalcType hc, double b) {
		init(hc, b);
	}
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
		hc.obj = this;
		hc.d = d;
		hc.l = (long)d;
		if (d == (long)d && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE && !(d == 0 && 1 / d < 0))
			hc.type = 36;
		else
			hc.type = 39;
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
		return call(s, hc);
	}
	public HalcType invokeMeth(String s, HalcType[] ahc) throws HalcExcep {
		if (s.equals("constructor"))
			return constructor.invokeSelf(this, ahc);
		return call(s, (ahc == null || ahc.length == 0) ? null : ahc[0]);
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
			if (radix < 2 || radix > 36)
				throw new HalcExcep(5, "Halcyon JScript runtime error '800a0005'", "runtime.resource.JSRuntmErrRes");
			return newString(toRadixString(value, (int)radix));
		}
		else if (s.equals("toLocaleString")) {
			if (Double.isNaN(value) || Double.isInfinite(value))
				return newString(JGlobal.numberToString(value));
			Locale loc = PublicOpt.getJavaLocale();
			NumberFormat nf = NumberFormat.getInstance(loc == null ? Locale.getDefault() : loc);
			nf.setMinimumFractionDigits(2);
			nf.setMaximumFractionDigits(2);
			return newString(nf.format(value));
		}
		else if (s.equals("toFixed")) {
			double fd = JGlobal.toInteger(arg);
			if (fd < 0 || fd > 20)
				throw new HalcExcep(5, "Halcyon JScript runtime error '800a0005'", "runtime.resource.JSRuntmErrRes");
			if (Double.isNaN(value) || Math.abs(value) >= 1e21)
				return newString(JGlobal.numberToString(value));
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

	private static boolean isUndefined(HalcType h) {
		return h == null || h.type == 0;
	}

	private static HalcType newString(String s) {
		HalcType ret = new HalcType();
		ret.obj = s;
		ret.type = 9;
		return ret;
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
		BigDecimal bd = fd < 0 ? new BigDecimal(Double.toString(Math.abs(d))).stripTrailingZeros()
			: new BigDecimal(Math.abs(d)).round(new java.math.MathContext(fd + 1, java.math.RoundingMode.HALF_UP));
		String digits = bd.unscaledValue().toString();
		int e = digits.length() - bd.scale() - 1;
		if (fd >= 0) {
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
		int e = digits.length() - bd.scale() - 1;
		while (digits.length() < p)
			digits = digits + "0";
		digits = digits.substring(0, p);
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
			sb.append("0.");
			for (int i = 0; i < -e - 1; i++)
				sb.append('0');
			sb.append(digits);
		}
		return sb.toString();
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
