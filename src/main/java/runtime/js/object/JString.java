/*
 * Implements the script-level String constructor object. Building it registers it as
 * Global.String, gives it a fresh JNewStr prototype and installs fromCharCode as a static
 * property; it reads Global.Function and Global.Object.prototype, so both are expected to exist
 * first. Property reads go through getProp, which tries own dynamic entries, then the Function
 * prototype, then static entries, then the Object prototype. Calls arrive either through invokeM,
 * which looks the name up with getProp and invokes the function found, or through invokeMeth,
 * which dispatches built-in names directly. invokeSelf converts its argument to a type-9 string
 * value, while newInstance builds JNewStr objects inside a new HalcType holder.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JString implements JsFunction, HalcWrap, HalcCollection,
		JIntrinsic {
	public JFunction constructor;
	public JNewStr prototype;
	private DynProp dynprop;
	private JNewObj parentproto;

	/**
	 * Built-in names that are kept out of enumeration in getDynPropNames and that getProp never
	 * shadows with an undefined own entry; getPropNames also appends them.
	 */
	private static String[] propNames = { "constructor", "fromCharCode",
			"prototype", "length", "toString", "valueOf" };

	/**
	 * Appended last, without duplicates, to the result of getMethodNames.
	 */
	private static String[] methNames = { "constructor", "fromCharCode",
			"toString", "valueOf" };

	/**
	 * Holder created by the most recent newInstance call; each call replaces it.
	 */
	private HalcType This;

	public JString(HalcType This) {
		Global.String = this;
		this.dynprop = new DynProp();

		// init property
		if (This != null) {
			// The wrapping HalcType gets type 16, the code that getDeftProp and invokeM treat as a
			// callable JsFunction.
			This.obj = this;
			This.type = 16;
		}

		this.prototype = new JNewStr();

		// Function object
		this.constructor = Global.Function;
		// Object object
		this.parentproto = Global.Object.prototype;
		// static constructor properties
		setconprop(dynprop);
	}

	public HalcType HalctoString() {
		HalcType tp = new HalcType();
		tp.type = 9;
		tp.obj = toString();
		return tp;
	}

	public void addRef(int iter) {

	}

	/**
	 * Deleting a name that is inherited with a defined value from the Function or Object prototype
	 * copies that value into the own table instead of removing it. A key that fails conversion
	 * stays null, and the result is always type 1 with l set to 1.
	 */
	public HalcType delete(HalcType tp) throws HalcExcep {
		String key = null;
		try {
			key = PublicOpt.toString(tp);
		} catch (Exception e) {

		}

		HalcType ht = null;
		if (constructor != null && constructor.prototype != null)
			ht = constructor.prototype.getProp(key);

		if (ht == null && parentproto != null)
			ht = parentproto.getProp(key);

		HalcType tt = null;
		if (ht == null || ht.type == 0)
			dynprop.delete(key);
		else
			dynprop.setProp(key, ht);

		tt = new HalcType();
		tt.l = 1;
		tt.type = 1;
		return tt;
	}

	public void destroy() {
		dynprop.init();
		prototype.destroy();
	}

	public HalcType fromCharCode() {
		HalcType htt = new HalcType();
		htt.type = 9;
		htt.obj = "";
		return htt;
	}

	/**
	 * Each argument is converted to a double and truncated to int, so 65.9 becomes 65, giving 'A'.
	 * Codes above 255 are reduced modulo 255, so 300 becomes 45, and negative codes become 63. If
	 * a conversion throws, disback keeps the previous argument's code, or 0 for the first
	 * argument.
	 */
	public HalcType fromCharCode(HalcType[] arg) {
		HalcType htt = new HalcType();
		htt.type = 9;
		htt.obj = "";
		int len = arg.length;
		int disback = 0;
		StringBuffer sb = new StringBuffer();
		if (len == 0)
			return htt;

		for (int i = 0; i < len; i++) {
			try {
				disback = (int) PublicOpt.toDouble(arg[i]);
				if (disback > 255)
					disback = disback % 255;
				if (disback < 0)
					disback = 63;
			} catch (Exception e) {

			}
			sb.append((char) disback);
		}
		htt.obj = sb.toString();
		return htt;
	}

	/**
	 * Single-argument form of fromCharCode with the same clamping; a failed conversion yields the
	 * character with code 0.
	 */
	public HalcType fromCharCode1(HalcType arg) {
		HalcType htt = new HalcType();
		htt.type = 9;
		htt.obj = "";
		int disback = 0;
		StringBuffer sb = new StringBuffer();

		try {
			disback = (int) PublicOpt.toDouble(arg);
			if (disback > 255)
				disback = disback % 255;
			if (disback < 0)
				disback = 63;
		} catch (Exception e) {

		}
		sb.append((char) disback);

		htt.obj = sb.toString();
		return htt;
	}

	public HalcWrap getConstructor() {
		return constructor;
	}

	/**
	 * Calls whatever toString resolves to through getProp, with this as the receiver. A result of
	 * type 16 or 32 is discarded, and any failure is printed rather than thrown, so the fallback
	 * is always an empty string of type 9.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType ht = null;
		try {
			HalcType tempTp = getProp("toString");
			if (DataOpt.getType(tempTp) == 16)
				ht = ((JsFunction) tempTp.obj).invokeSelf(this);
			if (ht != null
					&& (DataOpt.getType(ht) == 32 || DataOpt
							.getType(ht) == 16))
				ht = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ht == null) {
			ht = new HalcType();
			ht.obj = "";
			ht.type = 9;
		}
		return ht;
	}

	/**
	 * Builds the enumeration order in three passes, skipping static names and names already added.
	 * Own names are added last to first, Function-prototype names are appended in order, and
	 * Object-prototype names are walked backwards and inserted just after the own block. Example:
	 * own [a,b] gives [b,a] with start=1; Function prototype [c] gives [b,a,c]; Object prototype
	 * [d,e] inserts e at 2 and then d at 3, giving [b,a,e,d,c].
	 */
	public HalcVector getDynPropNames() {
		HalcVector temp = null;
		HalcVector temp1 = null;
		HalcVector back = new HalcVector();
		HalcVector v = dynprop.getProperties();
		if (constructor != null)
			temp = constructor.prototype.dynprop.getProperties();
		if (parentproto != null)
			temp1 = parentproto.dynprop.getProperties();
		int start = 0;
		if (v != null) {
			start = v.size();
			for (int i = start - 1; i >= 0; i--) {
				Object ji = v.elementAt(i);
				if (DynProp.isStaticProp(propNames, ji.toString()) == false)
					back.addElement(ji);
			}
		}
		int len = back.size();
		start = len - 1;
		if (temp != null) {
			len = temp.size();
			for (int i = 0; i <= len - 1; i++) {
				Object ji = temp.elementAt(i);
				if (back.contains(ji) == false
						&& DynProp.isStaticProp(propNames, ji.toString()) == false)

					back.addElement(ji);
			}
		}

		if (temp1 != null) {
			len = temp1.size();
			for (int i = len - 1; i >= 0; i--) {
				Object ji = temp1.elementAt(i);
				if (back.contains(ji) == false
						&& DynProp.isStaticProp(propNames, ji.toString()) == false) {
					start++;
					back.insertElementAt(ji, start);
				}
			}
		}
		return back;
	}

	/**
	 * Uses the full getProp chain, including the fixed answers for "length" and "prototype".
	 */
	public HalcType getItem(HalcType ht) throws HalcExcep {
		return getProp(DynProp.toString(ht));
	}

	/**
	 * Only the first index is used. The fallback order matches getProp, but there are no special
	 * cases and no undefined entries are registered.
	 */
	public HalcType getItem(HalcType[] nameStrs) throws HalcExcep {
		HalcType hs = dynprop.getItem(nameStrs[0]);
		if ((hs == null || hs.type == 0) && constructor != null)
			hs = constructor.prototype.getItem(nameStrs[0]);
		if (hs == null || hs.type == 0)
			hs = dynprop.getStaticItem(nameStrs[0]);
		if ((hs == null || hs.type == 0) && parentproto != null)
			hs = parentproto.getItem(nameStrs[0]);
		return hs;
	}

	/**
	 * Own properties whose value has type 16 are collected last to first. Names from the Function
	 * prototype, this prototype and methNames are then appended, each walked in reverse and
	 * skipping names already present.
	 */
	public String[] getMethodNames() {
		HalcVector back = new HalcVector();
		HalcHashtable hh = dynprop.getPropertiesValue();
		HalcVector v = dynprop.getProperties();
		int i;
		int len;
		if (v != null) {
			len = v.size();
			for (i = len - 1; i >= 0; i--) {
				Object obj = v.elementAt(i);
				HalcType halctype = (HalcType) hh.get(obj);
				byte type = halctype.type;
				if (type == 16)
					back.addElement(obj);
			}
		}
		String str[] = constructor.prototype.getMethodNames();
		String proto[] = prototype.getMethodNames();
		len = str.length;
		for (i = len - 1; i >= 0; i--) {
			Object temp = str[i];
			if (back.contains(temp) == false)
				back.addElement(temp);
		}

		len = proto.length;
		for (i = len - 1; i >= 0; i--) {
			Object obj = proto[i];
			if (back.contains(obj) == false)
				back.addElement(obj);
		}

		len = methNames.length;
		for (i = len - 1; i >= 0; i--) {
			Object obj = methNames[i];
			if (back.contains(obj) == false)
				back.addElement(obj);
		}

		proto = new String[back.size()];
		back.copyInto(proto);
		return proto;
	}

	public Object getObject() {

		return null;
	}

	/**
	 * "length" is always a type-3 value with l=1, and "prototype" wraps the JNewStr as type 32 in
	 * a new holder on each call. Entries of type 0 count as absent at every step.
	 */
	public HalcType getProp(String prop) throws HalcExcep {
		HalcType z = null;
		if (prop.equals("length")) {
			HalcType back = new HalcType();
			back.type = 3;
			back.l = 1;
			return back;
		} else if (prop.equals("prototype")) {
			z = new HalcType();
			z.obj = this.prototype;
			z.type = 32;
			return z;
		}

		z = dynprop.getProp(prop);
		if (z != null && z.type != 0)
			return z;

		if (constructor != null && constructor.prototype != null) {
			z = constructor.prototype.getProp(prop);
			if (z != null && z.type != 0) {
				// Records the inherited name in the own table as type 0. Because lookups skip
				// type-0 entries, later reads still reach the inherited value, but the name now
				// appears among the own dynamic names.
				if (DynProp.isStaticProp(propNames, prop) == false) {
					// register an undefined own entry for the inherited name
					HalcType undefined = new HalcType();
					undefined.type = 0;
					setProp(prop, undefined);
				}
				return z;
			}
		}

		z = dynprop.getStaticProp(prop);
		if (z != null && z.type != 0)
			return z;

		if (parentproto != null) {
			// Reads only the Object prototype's dynamic table, not its own fallback chain.
			z = parentproto.dynprop.getProp(prop);
			if (z != null && z.type != 0) {
				if (constructor != null
						&& DynProp.isStaticProp(propNames, prop) == false) {
					HalcType undefined = new HalcType();
					undefined.type = 0;
					setProp(prop, undefined);
				}
				return z;
			}
		}
		HalcType undefined = new HalcType();
		undefined.type = 0;
		return undefined;
	}

	/**
	 * Merges own names, Function-prototype names, this prototype's names and propNames, each
	 * walked in reverse and skipping names already present.
	 */
	public String[] getPropNames() {
		HalcVector v = dynprop.getProperties();
		String[] str = constructor.prototype.getPropNames();
		String[] proto = prototype.getPropNames();

		int len = str.length;
		for (int i = len - 1; i >= 0; i--)
			if (v.contains(str[i]) == false)
				v.addElement(str[i]);

		len = proto.length;
		for (int i = len - 1; i >= 0; i--)
			if (v.contains(proto[i]) == false)
				v.addElement(proto[i]);

		len = propNames.length;
		for (int i = len - 1; i >= 0; i--)
			if (v.contains(propNames[i]) == false)
				v.addElement(propNames[i]);

		str = new String[v.size()];
		v.copyInto(str);
		return str;
	}

	public HalcWrap getPrototype() {

		return prototype;
	}

	public String getTypeName() {

		return "JScriptTypeInfo";
	}

	public boolean hasDefProp() {
		return true;
	}

	public boolean hasRef() {
		return true;

	}

	/**
	 * "delete" is handled before any lookup, so it never resolves as a property. An unknown or
	 * undefined name raises error code 1, and a defined value that is not a function raises code
	 * 4.
	 */
	public HalcType invokeM(String methodName, HalcType param)
			throws HalcExcep {
		HalcType tp1 = new HalcType();
		tp1.type = 0;
		if (methodName.equals("delete"))
			return delete(param);

		HalcType ht = getProp(methodName);

		if (ht == null || ht.type == 0) {
			throw new HalcExcep(1,
					"Halcyon JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		} else {
			// call
			if (ht.obj != null && ht.type == 16) {
				HalcType temp = null;
				if (param != null)
					temp = ((JsFunction) ht.obj).invokeSelf(this, param);
				else
					temp = ((JsFunction) ht.obj).invokeSelf(this);
				return temp;
			}
			throw new HalcExcep(4,
					"Halcyon JScript runtime error '800a138a'",
					"runtime.resource.JSRuntmErrRes");

		}
	}

	/**
	 * getProp returns a type-0 value rather than null for unknown names, so an unknown name here
	 * reaches the code-4 throw rather than the code-1 throw.
	 */
	public HalcType invokeM(String methodName, HalcType[] param)
			throws HalcExcep {
		HalcType tp1 = new HalcType();
		tp1.type = 0;

		HalcType ht = getProp(methodName);

		if (ht == null)
			throw new HalcExcep(1,
					"Halcyon JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		else {
			// call
			if (ht.obj != null && ht.type == 16) {
				HalcType temp = ((JsFunction) ht.obj).invokeSelf(this, param);
				return temp;
			}
			throw new HalcExcep(4,
					"Halcyon JScript runtime error '800a138a'",
					"runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Dispatches built-in names directly, without lookup; any other name yields a type-0 value.
	 * With a null argument, fromCharCode returns an empty string.
	 */
	public HalcType invokeMeth(String methodName, HalcType ths)
			throws HalcExcep {
		HalcType ht = new HalcType();
		ht.type = 0;

		if (methodName.equals("constructor")) {
			if (ths == null)
				ht = constructor.invokeSelf(this);
			else
				ht = constructor.invokeSelf(this, ths);
		} else if (methodName.equals("fromCharCode")) {
			if (ths == null)
				ht = fromCharCode();
			else
				ht = fromCharCode1(ths);
		} else if (methodName.equals("valueOf"))
			ht = valueOf();
		else if (methodName.equals("toString"))
			ht = HalctoString();
		return ht;
	}

	public HalcType invokeMeth(String methodName, HalcType[] ths)
			throws HalcExcep {
		HalcType ht = new HalcType();
		ht.type = 0;
		if (methodName.equals("constructor")) {
			ht = constructor.invokeSelf(this, ths);
		} else if (methodName.equals("fromCharCode")) {
			if (ths != null)
				ht = fromCharCode(ths);
			else
				ht = fromCharCode();
		} else if (methodName.equals("valueOf"))
			ht = valueOf();
		else if (methodName.equals("toString"))
			ht = HalctoString();
		return ht;
	}

	/**
	 * Calling String as a function with no argument yields an empty string.
	 */
	public HalcType invokeSelf(HalcWrap caller) {
		HalcType ht = new HalcType();
		ht.obj = "";
		ht.type = 9;
		return ht;
	}

	/**
	 * String.valueOf renders a double such as 5 as "5.0".
	 */
	public HalcType invokeSelf(HalcWrap caller, double arg) {
		HalcType ht = new HalcType();
		ht.obj = String.valueOf(arg);
		ht.type = 9;
		return ht;
	}

	public HalcType invokeSelf(HalcWrap caller, float arg) {
		HalcType ht = new HalcType();
		ht.obj = String.valueOf(arg);
		ht.type = 9;
		return ht;
	}

	public HalcType invokeSelf(HalcWrap caller, int arg) {
		HalcType ht = new HalcType();
		ht.obj = String.valueOf(arg);
		ht.type = 9;
		return ht;
	}

	public HalcType invokeSelf(HalcWrap caller, long arg) {
		HalcType ht = new HalcType();
		ht.obj = String.valueOf(arg);
		ht.type = 9;
		return ht;
	}

	public HalcType invokeSelf(HalcWrap caller, String arg) {
		HalcType ht = new HalcType();
		ht.obj = arg;
		ht.type = 9;
		return ht;
	}

	/**
	 * A null argument gives "", a type-11 argument gives "null", and any conversion failure
	 * becomes error 800a138d with code 1.
	 */
	public HalcType invokeSelf(HalcWrap caller, HalcType arg)
			throws HalcExcep {
		HalcType ht = new HalcType();
		ht.type = 9;

		if (arg == null)
			ht.obj = "";
		else
			try {
				if (DataOpt.getType(arg) == 11)
					ht.obj = "null";
				else {
					ht.obj = PublicOpt.toString(arg);
				}
			} catch (Exception e) {
				throw new HalcExcep(1,
						"Halcyon JScript runtime error '800a138d'",
						"runtime.resource.JSRuntmErrRes");
			}
		return ht;
	}

	public HalcType invokeSelf(HalcWrap caller, short arg) {
		HalcType ht = new HalcType();
		ht.obj = String.valueOf(arg);
		ht.type = 9;
		return ht;
	}

	public HalcType invokeSelf(HalcWrap caller, boolean arg) {
		HalcType ht = new HalcType();
		ht.obj = String.valueOf(arg);
		ht.type = 9;
		return ht;
	}

	/**
	 * Only the first argument is used; an empty array fails inside the try and surfaces as the
	 * same 800a138d error.
	 */
	public HalcType invokeSelf(HalcWrap caller, HalcType[] arg)
			throws HalcExcep {
		HalcType ht = new HalcType();
		try {
			if (DataOpt.getType(arg[0]) == 11)
				ht.obj = "null";
			else
				ht.obj = PublicOpt.toString(arg[0]);

		} catch (Exception e) {
			throw new HalcExcep(1,
					"Halcyon JScript runtime error '800a138d'",
					"runtime.resource.JSRuntmErrRes");
		}
		ht.type = 9;
		return ht;
	}

	/**
	 * Produces a one-dimensional array of type-9 names in the reverse of getDynPropNames order, so
	 * [b,a,e,d,c] enumerates as c,d,e,a,b.
	 */
	public HalcArray newEnum() throws HalcExcep {
		HalcArray back = new HalcArray();
		HalcVector v = getDynPropNames();
		int len = v.size();
		// initial dim
		back.dim = 1;

		// sub
		back.sub = new int[1];
		back.sub[0] = len;

		// array
		back.array = new HalcType[len];

		for (int i = 0; i <= len - 1; i++) {
			back.array[i] = new HalcType();
			back.array[i].obj = v.elementAt(len - i - 1);
			back.array[i].type = 9;
		}
		return back;
	}

	/**
	 * Each overload hands a fresh holder to a new JNewStr and returns that holder, so the value's
	 * contents come from that constructor.
	 */
	public HalcType newInstance() throws HalcExcep {
		This = new HalcType();
		new JNewStr(This);
		return This;
	}

	public HalcType newInstance(double arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(float arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(int arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(long arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(String arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(HalcType arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(short arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(boolean arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public HalcType newInstance(HalcType[] arg) throws HalcExcep {
		This = new HalcType();
		new JNewStr(This, arg);
		return This;
	}

	public void setDeftProp(HalcType ht) throws HalcExcep {

	}

	public void setItem(HalcType index, HalcType value) throws HalcExcep {
		dynprop.setItem(index, value);
	}

	public void setItem(HalcType[] index, HalcType value) throws HalcExcep {
		dynprop.setItem(index[0], value);
	}

	public void setProp(String prop, HalcType value) throws HalcExcep {
		dynprop.setProp(prop, value);
	}

	public void setProp(String prop, HalcType[] value) throws HalcExcep {

	}

	/**
	 * Stored as a static property, so getProp finds fromCharCode only after own and
	 * Function-prototype lookups miss; propNames keeps it out of enumeration.
	 */
	private void setconprop(DynProp dynprop2) {
		HalcType ht = new HalcType();
		ht.type = 16;
		ht.obj = new JMethObj("fromCharCode");
		dynprop2.setStaticProp("fromCharCode", ht);
	}

	/**
	 * Also supplies the string returned by HalctoString.
	 */
	public String toString() {
		return "\nfunction String() {\n    [native code]\n}\n";
	}

	/**
	 * Returns the constructor object itself, wrapped as a type-16 callable value.
	 */
	public HalcType valueOf() {
		HalcType ht = new HalcType();
		ht.type = 16;
		ht.obj = this;
		return ht;
	}

}
