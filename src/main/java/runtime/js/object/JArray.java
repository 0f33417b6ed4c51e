/*
 * Acts as the Array constructor object of a JScript runtime. Building it registers itself as
 * Global.Array, can tag a caller's HalcType as type 16 pointing at it, and creates a JNewArr
 * prototype. It reads Global.Function and Global.Object.prototype, so Global.Object must exist
 * first. Property reads go through getProp, which checks own dynamic properties, then
 * constructor.prototype, then static entries, then the Object prototype. Calls and constructions
 * each hand a fresh HalcType to a JNewArr constructor to fill, and the name-listing methods merge
 * names from those same sources.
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

public class JArray implements JsFunction, HalcWrap, HalcCollection, JIntrinsic
{
	/**
	 * Built-in method names that getMethodNames appends last when they are not already present.
	 */
	private static String methNames[] = { "constructor", "toString", "valueOf" };
	/**
	 * Names treated as static through DynProp.isStaticProp: getDynPropNames leaves them out,
	 * getProp never writes type-0 entries for them, and getPropNames appends them last.
	 */
	private static String propNames[] = { "constructor", "length", "prototype", "toString", "valueOf" };

	public JFunction constructor;
	public JNewArr prototype;
	public DynProp dynprop;
	/**
	 * Fallback for lookups and name listings after constructor.prototype and the static entries.
	 */
	private JNewObj parentproto;
	/**
	 * Set only by newInstance to the HalcType it last filled; the invokeSelf overloads leave it
	 * untouched.
	 */
	private HalcType This;

	public JArray(HalcType This1) {
		Global.Array = this;
		dynprop = new DynProp();

		if (This1!=null) {
			This1.obj  = this;
			This1.type = 16;
		}
		constructor  = Global.Function;
		prototype    = new JNewArr();
		parentproto  = Global.Object.prototype;

		HalcType t = new HalcType();
		t.type = 32;
		t.obj  = prototype;
		// Registered as a static entry of type 32, but getProp answers "prototype" itself with
		// type 45 before any lookup reaches this entry.
		dynprop.setStaticProp("prototype", t);
	}
	/**
	 * Wraps the multi-line text from toString in a HalcType of type 9.
	 */
	public HalcType HalctoString() {
		HalcType ret = new HalcType();
		ret.type = 9;
		ret.obj  = this.toString();
		return ret;
	}
	public void addRef(int n) {
	}
	/**
	 * If PublicOpt.toString throws, the exception is swallowed and str stays null. When either
	 * prototype holds a non-type-0 value under the name, a type-0 entry is written into dynprop
	 * instead of removing it. Either way the result is type 1 with l set to 1.
	 */
	public HalcType delete(HalcType name) throws HalcExcep {
		String str = null;
		try {
			str = PublicOpt.toString(name);
		} catch (Exception e) {
		}
		HalcType p = null;

		if (constructor!=null && constructor.prototype!=null) {
			p = constructor.prototype.getProp(str);
		}
		if (p==null && parentproto!=null) {
			p = parentproto.getProp(str);
		}
		if (p!=null && p.type!=0) {	// hide prototype properties.
			HalcType hidden = new HalcType();
			hidden.type = 0;
			dynprop.setProp(str, hidden);
		} else {
			dynprop.delete(str);
		}
		HalcType ret = new HalcType();
		ret.l = 1;
		ret.type = 1;
		return ret;
	}
	public void destroy() {
		dynprop.init();
		prototype.destroy();
	}
	public HalcWrap getConstructor() {
		return constructor;
	}
	/**
	 * Calls the toString property only when it resolves to type 16. A result of type 32 or 16 is
	 * dropped, and any exception is printed and swallowed. In both cases the fallback is an empty
	 * type-9 string.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType ret = null;
		try {
			HalcType h = this.getProp("toString");
			byte type = DataOpt.getType(h);
			if (type==16) {
				ret = ((JsFunction)h.obj).invokeSelf(this);
			}
			if (ret != null) {
				type = DataOpt.getType(ret);
				if (type==32 || type==16) {
					ret = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret==null) {
			ret = new HalcType();
			ret.obj = "";
			ret.type = 9;
		}
		return ret;
	}
	/**
	 * Builds the name order used by newEnum. Own non-static names are added in reverse,
	 * constructor-prototype names follow in forward order, and Object-prototype names are inserted
	 * right after the own names. Example: own [a,b] gives [b,a] with mx1=1; constructor prototype
	 * [c] gives [b,a,c]; parent [d,e], walked from e, inserts e at 2 and then d at 3, giving
	 * [b,a,e,d,c].
	 */
	public HalcVector getDynPropNames() {
		HalcVector rh  = null;
		HalcVector rh1 = null;
		HalcVector hv  = new HalcVector();

		HalcVector rhd = this.dynprop.getProperties(); 
		if (constructor!=null) {
			rh  = this.constructor.prototype.dynprop.getProperties();
		}
		if (parentproto!=null) {
			rh1 = this.parentproto.dynprop.getProperties();
		}

		int i,mx;
		int mx1 = -1;
		if (rhd != null) {
			// cut off static properties.

			mx = rhd.size()-1;
			for (i = mx; i>=0; i--) {
				Object obj = rhd.elementAt(i);

				if (!DynProp.isStaticProp(JArray.propNames, obj.toString())) {
					hv.addElement(obj);
				}
			}
		}
		mx1 = hv.size()-1;//mx1 is the start point of prototype properties
		if (rh != null) {
			mx = rh.size()-1;
			for (i=0; i<=mx; i++) {
				Object obj = rh.elementAt(i);

				if (!hv.contains(obj)) {
					// cut off static properties.

					if (!DynProp.isStaticProp(JArray.propNames, obj.toString())) {
						hv.addElement(obj);
					}
				}
			}
		}
		if (rh1 != null) {
			for (int i1=rh1.size()-1; i1>=0; i1--) {
				Object obj = rh1.elementAt(i1);

				if (!hv.contains(obj)) {
					// cut off static properties.

					if (!DynProp.isStaticProp(JArray.propNames, obj.toString())) {
						// Advancing mx1 before each insert keeps Object-prototype names after the
						// own names and ahead of the constructor-prototype names.
						mx1 ++;
						hv.insertElementAt(obj, mx1);
					}
				}
			}
		}
		return hv;
	}
	/**
	 * Converts the subscript to a property name, so item access follows the full getProp chain,
	 * including the "length" and "prototype" special cases.
	 */
	public HalcType getItem(HalcType subscript) throws HalcExcep {
		return getProp(DynProp.toString(subscript));
	}
	/**
	 * Reads only the first subscript. The lookup order differs from getProp: static entries are
	 * checked after constructor.prototype. If every source yields null and parentproto is null,
	 * null is returned rather than a type-0 value.
	 */
	public HalcType getItem(HalcType subscript[]) throws HalcExcep {
		HalcType hv = null;

		hv = dynprop.getItem(subscript[0]);
		if ((hv==null || hv.type==0) && constructor!=null) {
			hv = constructor.prototype.getItem(subscript[0]);
		}
		if (hv==null || hv.type==0) {
			hv = dynprop.getStaticItem(subscript[0]);
		}
		if ((hv==null || hv.type==0) && parentproto!=null) {
			hv = parentproto.getItem(subscript[0]);
		}
		return hv;
	}
	/**
	 * Collects own properties of type 16 in reverse order. It then appends, without duplicates,
	 * the method names of constructor.prototype, of prototype, and finally the built-in methNames.
	 */
	public String[] getMethodNames() {
		HalcVector rh   = new HalcVector();
		HalcHashtable propObj = dynprop.getPropertiesValue();

		HalcVector rhd = dynprop.getProperties();
		if (rhd!=null) {
			int mx = rhd.size()-1;
			for (int i=mx; i>=0; i--) {
				Object obj = rhd.elementAt(i);
				HalcType ob = (HalcType)propObj.get(obj);
				if (ob.type==16) {
					rh.addElement(obj);
				}
			}
		}
		String methNames[] = this.constructor.prototype.getMethodNames();
		String methNames1[] = this.prototype.getMethodNames();

		for (int i=methNames.length-1; i>=0; i--) {
			if (!rh.contains(methNames[i])) {
				rh.addElement(methNames[i]);
			}
		}
		for (int i=methNames1.length-1; i>=0; i--) {
			if (!rh.contains(methNames1[i])) {
				rh.addElement(methNames1[i]);
			}
		}
		for (int i=JArray.methNames.length-1; i>=0; i--) {
			if (!rh.contains(JArray.methNames[i])) {
				rh.addElement(JArray.methNames[i]);
			}
		}
		String arr[] = new String[rh.size()];
		rh.copyInto(arr);

		return arr;
	}
	public Object getObject() {
		return null;
	}
	/**
	 * "length" always yields type 3 with l=1, whatever properties exist. An own entry of type 0
	 * counts as missing, so lookup keeps going down the chain.
	 */
	public HalcType getProp(String name) throws HalcExcep {
		if (name.equals("length")) {
			HalcType t = new HalcType();
			t.type = 3;
			t.l = 1;
			return t;
		}
		if (name.equals("prototype")) {
			HalcType hv = new HalcType();
			hv.obj = this.prototype;
			hv.type = 45;
			return hv;
		}
		HalcType p = null;

		p = dynprop.getProp(name);
		if (p!=null && p.type!=0) {
			return p;
		}
		if (constructor!=null && constructor.prototype!=null) {
			p = constructor.prototype.getProp(name);
			if (p!=null && p.type!=0) {
				// hide prototype properties.
				if (!DynProp.isStaticProp(JArray.propNames, name))  {	
					HalcType hidden = new HalcType();
					hidden.type = 0;
					// This type-0 entry does not stop later reads, because the own lookup above
					// skips type-0 values and falls through to the prototype again.
					this.setProp(name, hidden);
				}
				return p;
			}
		}
		p = dynprop.getStaticProp(name);
		if (p!=null && p.type!=0) {
			return p;
		}
		if (parentproto!=null) {
			p = parentproto.dynprop.getProp(name);
			if (p!=null && p.type!=0) {
				// hide prototype properties.
				if (constructor!=null && !DynProp.isStaticProp(JArray.propNames,name)) {
					HalcType hidden = new HalcType();
					hidden.type = 0;
					this.setProp(name, hidden);
				}
				return p;
			}
		}
		// A miss returns type 0 rather than null, which invokeM and invokeMeth rely on to raise
		// error code 1.
		p = new HalcType();
		p.type = 0;
		return p;
	}
	/**
	 * Starts from the dynprop name vector and appends, without duplicates, the names of
	 * constructor.prototype, then prototype, then the static propNames.
	 */
	public String[] getPropNames() {
		HalcVector rh = dynprop.getProperties();

		String[] arr = constructor.prototype.getPropNames();
		String[] arr1 = prototype.getPropNames();

		for (int i=arr.length-1; i >= 0; i--) {
			if (!rh.contains(arr[i])) {
				rh.addElement(arr[i]);
			}
		}
		for (int i=arr1.length-1; i >= 0; i--) {
			if (!rh.contains(arr1[i])) {
				rh.addElement(arr1[i]);
			}
		}
		for (int i=JArray.propNames.length-1; i >= 0; i--) {
			if (!rh.contains(JArray.propNames[i])) {
				rh.addElement(JArray.propNames[i]);
			}
		}
		arr = new String[rh.size()];
		rh.copyInto(arr);

		return arr;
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
	 * "delete" is routed to delete(argv). Any other name must resolve to a non-null type-16 value,
	 * or error code 4 is thrown; a type-0 result throws code 1. A null argv selects the
	 * no-argument invokeSelf.
	 */
	public HalcType invokeM(String name, HalcType argv) throws HalcExcep {
		HalcType p = new HalcType();
		p.type = 0;

		if (name.equals("delete")) {
			return this.delete(argv);
		} else {
			p = this.getProp(name);
			if (p!=null && p.type!=0) {
				if (p.obj!=null && p.type==16) {
						if (argv != null) {
							p = ((JsFunction)p.obj).invokeSelf(this, argv);
						} else {
							p = ((JsFunction)p.obj).invokeSelf(this);
						}
				} else {
					throw (new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes"));
				}
			} else {
				throw (new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes"));
			}
			return p;
		}
	}
	/**
	 * Same resolution and errors as the single-argument form, but without the "delete" shortcut.
	 */
	public HalcType invokeM(String name, HalcType[] argv) throws HalcExcep {
		HalcType p = new HalcType();
		p.type = 0;

		p = this.getProp(name);
		if (p!=null && p.type!=0) {
			if (p.obj!=null && p.type==16) {
				p = ((JsFunction)p.obj).invokeSelf(this, argv);
			} else {
				throw (new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes"));
			}
		} else {
			throw (new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes"));
		}
		return p;
	}
	/**
	 * Dispatches only "constructor", "valueOf" and "toString". Any other name returns a type-0
	 * value instead of throwing.
	 */
	public HalcType invokeMeth(String name, HalcType argv) throws HalcExcep {
		HalcType ret = new HalcType();
		ret.type = 0;

		if (name.equals("constructor")) {
			ret = constructor.invokeSelf(this,argv);
		} else if (name.equals("valueOf")) {
			return this.valueOf();
		} else if (name.equals("toString")) {
			return this.HalctoString();
		}
		return ret;
	}
	/**
	 * For "constructor", a null argv calls the Function constructor, and two or more arguments
	 * throw code 9. An array of length 0 or 1 falls through and returns type 0.
	 */
	public HalcType invokeMeth(String name, HalcType argv[]) throws HalcExcep {
		HalcType ret = new HalcType();
		ret.type = 0;

		if (name.equals("constructor")) {
			if (argv==null) {
				ret = constructor.invokeSelf(this);
			} else if (argv.length>=2) {
				throw (new HalcExcep(9,null,null));
			}
		} else if (name.equals("valueOf")) {
			return this.valueOf();
		} else if (name.equals("toString")) {
			return this.HalctoString();
		}
		return ret;
	}
	/**
	 * Calling Array as a function ignores self; the JNewArr constructor writes the new array into
	 * t.
	 */
	public HalcType invokeSelf(HalcWrap self) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,double arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,float arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,int arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,long arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,String arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,HalcType arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,short arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,boolean arg) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,arg);
		return t;
	}
	public HalcType invokeSelf(HalcWrap self,HalcType argv[]) throws HalcExcep	{
		HalcType t = new HalcType();
		new JNewArr(t,argv);
		return t;
	}
	/**
	 * Produces a one-dimensional array of type-9 names, reversing getDynPropNames: [b,a,e,d,c]
	 * becomes [c,d,e,a,b], so own names come last in source order.
	 */
	public HalcArray newEnum() throws HalcExcep {
		HalcArray ret = new HalcArray();
		HalcVector names = getDynPropNames();

		int n = names.size();
		ret.dim   = 1;
		ret.sub   = new int[1];
		ret.sub[0]= n;
		ret.array = new HalcType[n];
		for (int i=0;i<=n-1;i++){
			ret.array[i] = new HalcType();
			ret.array[i].obj  = names.elementAt(n-i-1);
			ret.array[i].type = 9;
		}
		return ret;
	}
	/**
	 * Each overload records t in This before JNewArr fills it, which the invokeSelf overloads do
	 * not do.
	 */
	public HalcType newInstance() throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t);
		return t;
	}
	public HalcType newInstance(double arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(float arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(int arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(long arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(String arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(HalcType arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(short arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(boolean arg) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,arg);
		return t;
	}
	public HalcType newInstance(HalcType argv[]) throws HalcExcep	{
		HalcType t = new HalcType();
		This = t;
		new JNewArr(t,argv);
		return t;
	}
	public void setDeftProp(HalcType arg) throws HalcExcep {
	}
	public void setItem(HalcType subscript, HalcType value) throws HalcExcep {
		dynprop.setItem(subscript, value);
	}
	/**
	 * Only the first subscript is used; any further dimensions are ignored.
	 */
	public void setItem(HalcType subscript[], HalcType value) throws HalcExcep {
		dynprop.setItem(subscript[0], value);
	}
	public void setProp(String name, HalcType value) throws HalcExcep {
		dynprop.setProp(name, value);
	}
	public void setProp(String name, HalcType arg[]) throws HalcExcep {
	}
	/**
	 * The text begins and ends with a newline and has the native-code line on its own line.
	 */
	public String toString() {
		String frameChar = "\n";
		String tmp = "";
		tmp = tmp + frameChar + "function Array() {";
		tmp = tmp + frameChar + "    [native code]" + frameChar + "}" + frameChar;
		return tmp;
	}
	/**
	 * Returns type 16 pointing at this object, the same tag the constructor puts on a
	 * caller-supplied HalcType.
	 */
	public HalcType valueOf() {
		HalcType t = new HalcType();
		t.type = 16;
		t.obj  = this;
		return t;
	}
}
