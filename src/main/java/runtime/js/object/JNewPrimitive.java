package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

/**
 * What the boxed JScript String, Number and Date objects (JNewStr, JNewNum, JNewDate) share:
 * property lookup through dynprop, then the constructor's prototype, then parentproto, and the
 * HalcWrap/HalcCollection plumbing on top of it. Each subclass keeps its own typed constructor
 * field and its own sorted props/meths lists and hands them over through ctor(), proto(),
 * staticProps() and staticMeths(); its methods are run by call().
 */
abstract class JNewPrimitive implements HalcWrap, HalcCollection
{
	public DynProp dynprop = new DynProp();
	public JNewObj parentproto;

	/**
	 * The constructor function (Global.String, Global.Number or Global.Date); null on the
	 * prototype object itself.
	 */
	abstract JsFunction ctor();
	/**
	 * The constructor's prototype, or null when there is no constructor.
	 */
	abstract JNewPrimitive proto();
	/**
	 * The sorted built-in property names.
	 */
	abstract String[] staticProps();
	/**
	 * The sorted built-in method names.
	 */
	abstract String[] staticMeths();
	/**
	 * Runs the built-in method s (other than constructor) on args, never null; unknown names
	 * return null.
	 */
	abstract HalcType call(String s, HalcType[] args) throws HalcExcep;

	/**
	 * Makes this the prototype object: its static entries are the built-in methods, as type 16
	 * values, and the constructor function ctorObj. Global.Object must be set before.
	 */
	void initPrototype(Object ctorObj) {
		// Set before the entries are built, so the prototype itself inherits from
		// Object.prototype.
		parentproto = Global.Object.prototype;
		String[] meths = staticMeths();
		HalcType jscript_method;
		for (int i = 0; i < meths.length; i++) {
			jscript_method = new HalcType();
			jscript_method.type = 16;
			// The constructor entry holds the constructor function itself; every other entry holds
			// a JMethObj named for the method.
			if (meths[i].equals("constructor"))
				jscript_method.obj = ctorObj;
			else
				jscript_method.obj = new JMethObj(meths[i]);
			this.dynprop.setStaticProp(meths[i], jscript_method);
		}
	}

	static boolean isUndefined(HalcType h) {
		return h == null || h.type == 0;
	}

	static HalcType newString(String s) {
		HalcType ret = new HalcType();
		ret.obj = s;
		ret.type = 9;
		return ret;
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
		JNewPrimitive proto = proto();
		if(proto != null) {
			jscriptType = proto.getProp(sidx);
		}
		if((jscriptType == null || jscriptType.type == 0) && parentproto != null)
			jscriptType = parentproto.getProp(sidx);

		// If a prototype still has the name, a local type 0 entry is stored. Because type 0 counts
		// as missing, later lookups fall through to the inherited value again.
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
	/**
	 * The enumerable names: own names, then prototype names, with the parent names inserted right
	 * after the own block; the built-in names are left out.
	 */
	public HalcVector getDynPropNames() {
		String[] props = staticProps();
		JNewPrimitive proto = proto();
		HalcVector v = new HalcVector();
		HalcVector v1 = this.dynprop.getProperties();
		HalcVector v2 = null;
		HalcVector v3 = null;
		if (proto != null)
			v2 = proto.dynprop.getProperties();
		if (this.parentproto != null)
			v3 = this.parentproto.dynprop.getProperties();
		if (v1 != null) {
			for (int j = v1.size() - 1; j >= 0; j--) {
				Object obj = v1.elementAt(j);
				if (!DynProp.isStaticProp(props, obj.toString()))
					v.addElement(obj);
			}
		}
		// i marks the last own name. It is fixed before the prototype names are appended, so
		// parent names go between the own names and the prototype names.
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
					// Parent names are walked backwards and inserted at rising positions. Example:
					// own [a, b], prototype [p], parent [x, y] gives b, a, y, x, p; newEnum then
					// reverses this to p, x, y, a, b.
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
		if ((hc3 == null || hc3.type == 0) && ctor() != null)
			hc3 = proto().getItem(hc[0]);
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
		String[] meths = staticMeths();
		JNewPrimitive proto = proto();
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
		// On the prototype, proto() is null, so this recursion goes only one level deep.
		if (proto != null)
			s = proto.getMethodNames();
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
		String[] props = staticProps();
		JNewPrimitive proto = proto();
		HalcType hc1 = dynprop.getProp(s);
		if (hc1 != null && hc1.type != 0)
			return hc1;
		if (proto != null) {
			hc1 = proto.dynprop.getProp(s);
			// A hit that is not a built-in name writes a local type 0 entry. That entry does not
			// hide the value, because type 0 counts as not found.
			if (hc1 != null && hc1.type != 0) {
				if (!DynProp.isStaticProp(props, s)) {
					HalcType empty = new HalcType();
					empty.type = 0;
					setProp(s, empty);
				}
				return hc1;
			}
			// An instance reaches the built-in methods through the prototype's static entries.
			hc1 = proto.dynprop.getStaticProp(s);
			if (hc1 != null && hc1.type != 0)
				return hc1;
		}
		else {
			// Only the prototype itself, whose proto() is null, reads its own static entries here.
			hc1 = dynprop.getStaticProp(s);
			if (hc1 != null && hc1.type != 0)
				return hc1;
		}
		if (parentproto != null) {
			hc1 = parentproto.dynprop.getProp(s);
			if (hc1 != null && hc1.type != 0) {
				// The prototype itself gets no local entry for names found on parentproto.
				if (ctor() != null && !DynProp.isStaticProp(props, s)) {
					HalcType empty = new HalcType();
					empty.type = 0;
					setProp(s, empty);
				}
				return hc1;
			}
		}
		// A fresh type 0 value is returned, so callers test the type rather than checking for
		// null.
		hc1 = new HalcType();
		hc1.type = 0;
		return hc1;
	}
	/**
	 * Own, prototype and parent names, then props, without duplicates.
	 */
	public String[] getPropNames() {
		String[] props = staticProps();
		JNewPrimitive proto = proto();
		HalcVector v2 = new HalcVector();
		HalcVector v3 = this.dynprop.getProperties();
		HalcVector v = null;
		HalcVector v1 = null;
		if (v3 != null)
			for (int i = v3.size() - 1; i >= 0; i--)
				v2.addElement(v3.elementAt(i));
		if (proto != null)
			v = proto.dynprop.getProperties();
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
		// "delete" is checked first, so a property with that name cannot take over the call.
		if (s.equals("delete"))
			return delete(hcargs);
		HalcType hc = getProp(s);
		if (hc == null || hc.type == 0)
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		// Only a type 16 value with an object can be called; any other found value raises code 4.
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
				return ctor().invokeSelf(this);
			return ctor().invokeSelf(this, hc);
		}
		// A single argument is wrapped so that call() always receives an array, never null.
		return call(s, hc == null ? new HalcType[0] : new HalcType[] { hc });
	}
	public HalcType invokeMeth(String s, HalcType[] ahc) throws HalcExcep {
		if (s.equals("constructor"))
			return ctor().invokeSelf(this, ahc);
		return call(s, ahc == null ? new HalcType[0] : ahc);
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
			// Names are copied from last to first, which reverses the order from getDynPropNames.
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
}
