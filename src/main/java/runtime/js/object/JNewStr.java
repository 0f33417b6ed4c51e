package runtime.js.object;

import java.text.Collator;
import java.util.Arrays;
import java.util.Vector;

import runtime.Vb5objs.match;
import runtime.Vb5objs.vElement;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

/**
 * Boxed JScript String object. The text lives in value; the holder passed to a constructor is
 * made a type 41 (32|9) reference to this object, so the operators read it as a string through
 * toString(). Property lookup runs through dynprop, then constructor.prototype, then
 * parentproto, as for the other JNew* objects. The prototype object (made by JNewStr()) carries
 * the String methods as static type 16 entries; calling one comes back to invokeMeth.
 */
public class JNewStr extends JNewPrimitive
{
	/**
	 * Set only by the constructors that bind a holder. The prototype constructor leaves it null,
	 * so proto() gives null there.
	 */
	public JString constructor;
	private String value = "";

	/**
	 * Both lists are searched by DynProp.isStaticProp, a binary search, so they are kept sorted.
	 */
	public static String[] props = {
		"anchor", "big", "blink", "bold", "charAt", "charCodeAt", "concat", "constructor",
		"fixed", "fontcolor", "fontsize", "indexOf", "italics", "lastIndexOf", "length", "link",
		"localeCompare", "match", "replace", "search", "slice", "small", "split", "strike", "sub",
		"substr", "substring", "sup", "toLocaleLowerCase", "toLocaleUpperCase", "toLowerCase",
		"toString", "toUpperCase", "valueOf"
	};
	public static String[] meths = {
		"anchor", "big", "blink", "bold", "charAt", "charCodeAt", "concat", "constructor",
		"fixed", "fontcolor", "fontsize", "indexOf", "italics", "lastIndexOf", "link",
		"localeCompare", "match", "replace", "search", "slice", "small", "split", "strike", "sub",
		"substr", "substring", "sup", "toLocaleLowerCase", "toLocaleUpperCase", "toLowerCase",
		"toString", "toUpperCase", "valueOf"
	};
	static {
		// Sorting here puts both lists in natural String order whatever order the literals are
		// written in, so the binary search stays valid when a name is added out of place.
		Arrays.sort(props);
		Arrays.sort(meths);
	}

	/**
	 * The String prototype: an empty string whose static entries are the String methods and the
	 * constructor. Global.String and Global.Object must be set before it is made.
	 */
	public JNewStr() {
		initPrototype(Global.String);
	}
	/**
	 * An empty string object. A null hc is accepted here but not in the other constructors.
	 */
	public JNewStr(HalcType hc) {
		constructor = Global.String;
		parentproto = Global.Object.prototype;
		// With no holder, nothing is bound, and the object is reachable only through whoever keeps
		// the reference.
		if (hc != null) {
			hc.obj = this;
			hc.type = 41;
		}
	}
	public JNewStr(HalcType hc, double b) {
		init(hc, JGlobal.numberToString(b));
	}
	public JNewStr(HalcType hc, float b) {
		// The float is read back through its own shortest text, so 0.1f gives "0.1".
		init(hc, JGlobal.numberToString(Double.parseDouble(Float.toString(b))));
	}
	public JNewStr(HalcType hc, int b) {
		init(hc, String.valueOf(b));
	}
	public JNewStr(HalcType hc, long b) {
		init(hc, String.valueOf(b));
	}
	public JNewStr(HalcType hc, String b) {
		init(hc, b == null ? "" : b);
	}
	public JNewStr(HalcType hc, HalcType b) {
		init(hc, b == null ? "" : JGlobal.toJsString(b));
	}
	public JNewStr(HalcType hc, short b) {
		init(hc, String.valueOf(b));
	}
	public JNewStr(HalcType hc, boolean b) {
		init(hc, b ? "true" : "false");
	}
	/**
	 * new String(a, ...): the first argument gives the text, the others are not read.
	 */
	public JNewStr(HalcType hc, HalcType[] b) {
		// Anything after the first argument is ignored. A missing or null first argument gives "".
		init(hc, (b == null || b.length == 0 || b[0] == null) ? "" : JGlobal.toJsString(b[0]));
	}
	/**
	 * hc must not be null. The holder is turned into a type 41 reference only after value is set,
	 * so it never reads as a string before the text is in place.
	 */
	private void init(HalcType hc, String s) {
		constructor = Global.String;
		parentproto = Global.Object.prototype;
		value = s;
		hc.obj = this;
		hc.type = 41;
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
		return newString(value);
	}
	/**
	 * length is the length of the text; any other name is looked up as for the other JNew*
	 * objects.
	 */
	public HalcType getProp(String s)
		throws HalcExcep
	{
		// length is answered here every time and never reaches super.getProp, so a dynamic
		// property of that name cannot hide it. The count is carried in l with type 4.
		if (s.equals("length")) {
			HalcType len = new HalcType();
			len.l = value.length();
			len.type = 4;
			return len;
		}
		return super.getProp(s);
	}

	/**
	 * The String methods. Unknown names return null, as in the sibling objects.
	 */
	HalcType call(String s, HalcType[] args) throws HalcExcep {
		String str = value;
		int len = str.length();
		if (s.equals("toString") || s.equals("valueOf")) {
			return newString(str);
		}
		else if (s.equals("charAt")) {
			// Outside 0..len-1 the result is "", e.g. "abc".charAt(3).
			double pos = JGlobal.toInteger(arg(args, 0));
			if (pos < 0 || pos >= len)
				return newString("");
			return newString(String.valueOf(str.charAt((int)pos)));
		}
		else if (s.equals("charCodeAt")) {
			double pos = JGlobal.toInteger(arg(args, 0));
			if (pos < 0 || pos >= len)
				return JGlobal.newNumber(Double.NaN);
			return JGlobal.newNumber(str.charAt((int)pos));
		}
		else if (s.equals("concat")) {
			StringBuffer sb = new StringBuffer(str);
			// Each argument is converted in order and appended, e.g. "a".concat(1, true) gives
			// "a1true".
			for (int i = 0; i < args.length; i++)
				sb.append(JGlobal.toJsString(args[i]));
			return newString(sb.toString());
		}
		else if (s.equals("indexOf")) {
			String search = JGlobal.toJsString(arg(args, 0));
			// The start is held in 0..len, so "abc".indexOf("", 5) searches from 3 and returns 3.
			int start = (int)Math.min(Math.max(JGlobal.toInteger(arg(args, 1)), 0), len);
			return JGlobal.newNumber(str.indexOf(search, start));
		}
		else if (s.equals("lastIndexOf")) {
			String search = JGlobal.toJsString(arg(args, 0));
			// A NaN position, including a missing one, searches from the end. Otherwise it is
			// clamped, e.g. "abcabc".lastIndexOf("c", 4) gives 2.
			double pos = JGlobal.toNumber(arg(args, 1));
			int start = Double.isNaN(pos) ? len
				: (int)Math.min(Math.max(JGlobal.toInteger(arg(args, 1)), 0), len);
			return JGlobal.newNumber(str.lastIndexOf(search, start));
		}
		else if (s.equals("localeCompare")) {
			int c = Collator.getInstance().compare(str, JGlobal.toJsString(arg(args, 0)));
			// Collator results of any size are reduced to -1, 0 or 1.
			return JGlobal.newNumber(c < 0 ? -1 : (c > 0 ? 1 : 0));
		}
		else if (s.equals("slice")) {
			// Example: "abcdef".slice(-2) gives start 4, end 6, "ef". A start at or past the end
			// gives "".
			int start = relative(arg(args, 0), len, 0);
			int end = relative(arg(args, 1), len, len);
			return newString(start < end ? str.substring(start, end) : "");
		}
		else if (s.equals("substring")) {
			// The arguments are swapped when reversed, so "abcdef".substring(4, 1) gives "bcd".
			int start = clamp(arg(args, 0), len, 0);
			int end = clamp(arg(args, 1), len, len);
			if (start > end) {
				int t = start;
				start = end;
				end = t;
			}
			return newString(str.substring(start, end));
		}
		else if (s.equals("substr")) {
			// JScript reads a negative start as 0.
			int start = clamp(arg(args, 0), len, 0);
			HalcType lg = arg(args, 1);
			// A missing length takes the rest of the text, e.g. "abcdef".substr(2, 3) gives "cde".
			// The end is computed in double and held at len, so a huge count cannot overflow.
			double count = isUndefined(lg) ? len - start : JGlobal.toInteger(lg);
			if (count <= 0)
				return newString("");
			int end = (int)Math.min(start + count, len);
			return newString(str.substring(start, end));
		}
		else if (s.equals("toLowerCase") || s.equals("toLocaleLowerCase")) {
			// Both forms use the default locale of the JVM.
			return newString(str.toLowerCase());
		}
		else if (s.equals("toUpperCase") || s.equals("toLocaleUpperCase")) {
			return newString(str.toUpperCase());
		}
		else if (s.equals("split")) {
			return split(arg(args, 0), arg(args, 1));
		}
		else if (s.equals("match")) {
			return match(arg(args, 0));
		}
		else if (s.equals("search")) {
			JRegular re = toRegular(arg(args, 0));
			HalcType input = newString(str);
			if (!re.test(input))
				return JGlobal.newNumber(-1);
			// test fills strV; the firstid of its first element is the match position.
			return JGlobal.newNumber(((vElement)re.strV.elementAt(0)).firstid);
		}
		else if (s.equals("replace")) {
			return replace(arg(args, 0), arg(args, 1));
		}
		else if (s.equals("anchor")) {
			return tag("A", "NAME", arg(args, 0));
		}
		else if (s.equals("big")) {
			return tag("BIG", null, null);
		}
		else if (s.equals("blink")) {
			return tag("BLINK", null, null);
		}
		else if (s.equals("bold")) {
			return tag("B", null, null);
		}
		else if (s.equals("fixed")) {
			return tag("TT", null, null);
		}
		else if (s.equals("fontcolor")) {
			return tag("FONT", "COLOR", arg(args, 0));
		}
		else if (s.equals("fontsize")) {
			return tag("FONT", "SIZE", arg(args, 0));
		}
		else if (s.equals("italics")) {
			return tag("I", null, null);
		}
		else if (s.equals("link")) {
			return tag("A", "HREF", arg(args, 0));
		}
		else if (s.equals("small")) {
			return tag("SMALL", null, null);
		}
		else if (s.equals("strike")) {
			return tag("STRIKE", null, null);
		}
		else if (s.equals("sub")) {
			return tag("SUB", null, null);
		}
		else if (s.equals("sup")) {
			return tag("SUP", null, null);
		}
		// Callers treat null as "no such method".
		return null;
	}

	private static HalcType arg(HalcType[] args, int i) {
		// Missing arguments, or a null array, come back as null.
		return (args != null && i < args.length) ? args[i] : null;
	}

	/**
	 * A slice position: negative counts from the end; undefined gives deft.
	 */
	private static int relative(HalcType h, int len, int deft) {
		// Examples for "abc": -1 gives 2, -5 gives 0, 10 gives 3.
		if (isUndefined(h))
			return deft;
		double p = JGlobal.toInteger(h);
		if (p < 0)
			p = Math.max(len + p, 0);
		return (int)Math.min(p, len);
	}

	/**
	 * A substring position, held inside 0..len; undefined gives deft.
	 */
	private static int clamp(HalcType h, int len, int deft) {
		if (isUndefined(h))
			return deft;
		// Examples for "abc": -1 gives 0, 10 gives 3.
		return (int)Math.min(Math.max(JGlobal.toInteger(h), 0), len);
	}

	private HalcType tag(String name, String attr, HalcType attrval) {
		StringBuffer sb = new StringBuffer("<").append(name);
		if (attr != null)
			sb.append(' ').append(attr).append("=\"").append(JGlobal.toJsString(attrval)).append('"');
		sb.append('>').append(value).append("</").append(name).append('>');
		return newString(sb.toString());
	}

	private static HalcType newArray(Vector items) throws HalcExcep {
		HalcType[] elems = new HalcType[items.size()];
		for (int i = 0; i < elems.length; i++)
			elems[i] = newString((String)items.elementAt(i));
		HalcType ret = new HalcType();
		// The JNewArr constructor binds ret as the array's holder.
		new JNewArr(ret, elems);
		return ret;
	}

	/**
	 * A regular expression argument as it is, anything else as the pattern of a new one.
	 */
	private static JRegular toRegular(HalcType h) throws HalcExcep {
		// An existing expression object is used as it is, so a following test works on that same
		// object. An undefined pattern gives an empty expression.
		if (h != null && h.obj instanceof JRegular)
			return (JRegular)h.obj;
		HalcType holder = new HalcType();
		return new JRegular(holder, isUndefined(h) ? "" : JGlobal.toJsString(h));
	}

	private static boolean flag(JRegular re, String name) throws HalcExcep {
		HalcType f = re.getProp(name);
		// A missing property or a zero value counts as false.
		return f != null && f.l != 0;
	}

	/**
	 * With a global expression, the array of every match; otherwise the first match followed by
	 * its groups; null when nothing matches.
	 */
	private HalcType match(HalcType pat) throws HalcExcep {
		JRegular re = toRegular(pat);
		if (!re.test(newString(value))) {
			// The type 11 holder is the no-match result.
			HalcType nul = new HalcType();
			nul.type = 11;
			return nul;
		}
		Vector found = re.strV;
		Vector items = new Vector();
		// A global match gives only the matched texts, no groups. A non-global match gives the
		// first match and then that match's groups.
		if (flag(re, "global")) {
			for (int i = 0; i < found.size(); i++)
				items.addElement(((vElement)found.elementAt(i)).val);
		}
		else {
			items.addElement(((vElement)found.elementAt(0)).val);
			if (re.mat.rep.size() > 0)
				items.addAll((Vector)re.mat.rep.elementAt(0));
		}
		return newArray(items);
	}

	/**
	 * JScript split: no separator gives the whole text as one element, "" splits into characters,
	 * a regular expression splits at each of its matches (its groups are not added). The optional
	 * limit caps the number of elements.
	 */
	private HalcType split(HalcType sep, HalcType limit) throws HalcExcep {
		// Examples: a limit of -1 wraps to 4294967295, a limit of 2.5 gives 2, and NaN or Infinity
		// gives 0. No limit means Long.MAX_VALUE.
		long lim = Long.MAX_VALUE;
		if (!isUndefined(limit)) {
			double l = JGlobal.toNumber(limit);
			lim = (Double.isNaN(l) || Double.isInfinite(l)) ? 0 : ((long)l) & 0xffffffffL;
		}
		Vector items = new Vector();
		String str = value;
		int len = str.length();
		// A limit of 0 gives an empty array before the separator is looked at.
		if (lim == 0)
			return newArray(items);
		if (isUndefined(sep)) {
			items.addElement(str);
			return newArray(items);
		}
		if (sep.obj instanceof JRegular) {
			JRegular re = (JRegular)sep.obj;
			match mat = new match();
			mat.setargStr(str);
			Vector found = mat.matchStr(re.patt.getTree(), flag(re, "ignoreCase"), true);
			// Empty text gives one empty element, or an empty array when the expression matches
			// empty text.
			if (len == 0) {
				if (found.isEmpty())
					items.addElement(str);
				return newArray(items);
			}
			int last = 0;
			for (int i = 0; i < found.size() && items.size() < lim; i++) {
				vElement ve = (vElement)found.elementAt(i);
				// An empty match at the last split point or at the end does not split.
				if (ve.firstid >= len || ve.lastid == last)
					continue;
				items.addElement(str.substring(last, ve.firstid));
				last = ve.lastid;
			}
			// The remainder after the last split is added only while the limit is not yet reached.
			if (items.size() < lim)
				items.addElement(str.substring(last));
			return newArray(items);
		}
		String sp = JGlobal.toJsString(sep);
		if (sp.length() == 0) {
			// Empty text gives an empty array here, e.g. "".split("") is [].
			for (int i = 0; i < len && items.size() < lim; i++)
				items.addElement(String.valueOf(str.charAt(i)));
			return newArray(items);
		}
		int last = 0;
		int pos;
		// Example: "a,b,,c".split(",") gives ["a","b","","c"], and "a,b,c".split(",", 2) gives
		// ["a","b"].
		while ((pos = str.indexOf(sp, last)) != -1 && items.size() < lim) {
			items.addElement(str.substring(last, pos));
			last = pos + sp.length();
		}
		if (items.size() < lim)
			items.addElement(str.substring(last));
		return newArray(items);
	}

	/**
	 * replace(pattern, replacement): a regular expression replaces its first match, or every match
	 * when global; any other pattern is taken as plain text and its first occurrence replaced. The
	 * replacement text may use $$, $&, $`, $' and $1..$99; a function replacement is called with
	 * the match, the groups, the position and the whole text, and its result is inserted.
	 */
	private HalcType replace(HalcType pat, HalcType rep) throws HalcExcep {
		String str = value;
		Vector found = new Vector();
		Vector groups = new Vector();
		// test fills strV with the matches and mat.rep with their groups. Plain text records one
		// match with an empty group list, so $1 stays literal.
		if (pat != null && pat.obj instanceof JRegular) {
			JRegular re = (JRegular)pat.obj;
			if (re.test(newString(str))) {
				found = re.strV;
				groups = re.mat.rep;
			}
		}
		else {
			String search = JGlobal.toJsString(pat);
			int pos = str.indexOf(search);
			if (pos != -1) {
				found.addElement(new vElement(pos, pos + search.length(), search));
				groups.addElement(new Vector());
			}
		}
		if (found.isEmpty())
			return newString(str);
		// A value of type 16 that holds a JsFunction is called. Anything else is used as
		// replacement text.
		boolean isFunc = rep != null && DataOpt.getType(rep) == 16 && rep.obj instanceof JsFunction;
		String reptext = isFunc ? null : JGlobal.toJsString(rep);
		StringBuffer sb = new StringBuffer();
		int last = 0;
		for (int i = 0; i < found.size(); i++) {
			vElement ve = (vElement)found.elementAt(i);
			// A match with no group list of its own gets no groups.
			Vector caps = i < groups.size() ? (Vector)groups.elementAt(i) : new Vector();
			sb.append(str.substring(last, ve.firstid));
			if (isFunc) {
				// Argument layout: with 2 groups the call gets [match, g1, g2, position, text], 5
				// in all.
				HalcType[] fargs = new HalcType[caps.size() + 3];
				fargs[0] = newString(ve.val);
				for (int k = 0; k < caps.size(); k++)
					fargs[k + 1] = newString((String)caps.elementAt(k));
				fargs[caps.size() + 1] = JGlobal.newNumber(ve.firstid);
				fargs[caps.size() + 2] = newString(str);
				// The function is called with a null this.
				sb.append(JGlobal.toJsString(((JsFunction)rep.obj).invokeSelf((HalcWrap)null, fargs)));
			}
			else {
				expand(sb, reptext, ve, caps, str);
			}
			// Matches are taken in order and the text between them is copied, so they must come in
			// ascending, non-overlapping order.
			last = ve.lastid;
		}
		sb.append(str.substring(last));
		return newString(sb.toString());
	}

	/**
	 * Appends a replacement text with its $ patterns filled in.
	 */
	private static void expand(StringBuffer sb, String rep, vElement ve, Vector caps, String str) {
		int n = rep.length();
		for (int i = 0; i < n; i++) {
			char ch = rep.charAt(i);
			// A lone trailing $ is copied as it is.
			if (ch != '$' || i + 1 >= n) {
				sb.append(ch);
				continue;
			}
			char nx = rep.charAt(i + 1);
			if (nx == '$') {
				sb.append('$');
				i++;
			}
			else if (nx == '&') {
				sb.append(ve.val);
				i++;
			}
			else if (nx == '`') {
				sb.append(str.substring(0, ve.firstid));
				i++;
			}
			else if (nx == '\'') {
				sb.append(str.substring(ve.lastid));
				i++;
			}
			else if (nx >= '0' && nx <= '9') {
				int num = nx - '0';
				int used = 1;
				// Two digits are taken only when that group exists. With 3 groups, "$12" gives
				// group 1 followed by "2".
				if (i + 2 < n && Character.isDigit(rep.charAt(i + 2))) {
					int two = num * 10 + (rep.charAt(i + 2) - '0');
					if (two >= 1 && two <= caps.size()) {
						num = two;
						used = 2;
					}
				}
				if (num >= 1 && num <= caps.size()) {
					sb.append((String)caps.elementAt(num - 1));
					i += used;
				}
				else {
					// For $0 or a group that does not exist, only the $ is copied here; the digit
					// is copied on the next pass.
					sb.append(ch);
				}
			}
			else {
				sb.append(ch);
			}
		}
	}

	/**
	 * The text itself, so a type 41 holder reads as its string.
	 */
	public String toString() {
		return value;
	}
}
