/*
 * Implements a boxed boolean object for the JScript runtime: each constructor coerces its argument
 * to a stored long, 0 for false and nonzero for true, and writes itself into the caller's HalcType
 * slot with type code 33. Property reads go through getProp and getItem, which search this
 * instance's DynProp table, then the constructor's prototype, then static properties, then the
 * Object prototype held in parentproto. invokeM resolves a name to a type-16 JsFunction and calls
 * it with this object as receiver, while invokeMeth dispatches the three built-in names directly.
 * Enumeration and name listing merge the same lookup chain, skipping duplicates.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

public class JNewBol implements HalcWrap, HalcCollection
{
        /**
         * Per-instance property table; own entries are consulted first on every lookup and receive
         * all writes made through setProp and setItem.
         */
        public DynProp dynprop = new DynProp();
        /**
         * Fallback prototype searched after own and constructor-prototype entries; every
         * constructor sets it to Global.Object.prototype.
         */
        public JNewObj parentproto;
        /**
         * Set to Global.Boolean by every constructor except the no-argument one; while it is null,
         * getProp reads this object's own static properties instead of the prototype's.
         */
        public JBoolean constructor;
        /**
         * Truth value returned by valueOf and getDeftProp; toString maps 0 to false and anything
         * else to true.
         */
        private long value;
        /**
         * Built-in names: getProp never writes an empty own entry for them, getDynPropNames leaves
         * them out, and getPropNames appends them.
         */
        public static String[] props = {
                "constructor",
                "toString",
                "valueOf"
        };
        /**
         * Appended to the end of getMethodNames when not already listed.
         */
        public static String[] meths = {
                "constructor",
                "toString",
                "valueOf"
        };
        /**
         * Builds an instance with no wrapped value and registers toString, valueOf and constructor
         * as static type-16 entries, so that with constructor left null getProp resolves them from
         * this object's own static table.
         */
        public JNewBol() {
                parentproto = parentproto = Global.Object.prototype;
                HalcType jscript_method;
                jscript_method = new HalcType();
                jscript_method.type = 16;
                jscript_method.obj  = new JMethObj("toString");
                this.dynprop.setStaticProp("toString", jscript_method);
                jscript_method = new HalcType();
                jscript_method.type = 16;
                jscript_method.obj  = new JMethObj("valueOf");
                this.dynprop.setStaticProp("valueOf" , jscript_method);
                jscript_method = new HalcType();
                jscript_method.type = 16;
                jscript_method.obj  = Global.Boolean;
                this.dynprop.setStaticProp("constructor", jscript_method);

        }
        /**
         * A null slot is allowed; value keeps its default 0, so the object reads as false.
         */
        public JNewBol(HalcType hc) {
                if (hc != null) {
                        hc.obj = this;
                        hc.l = 0L;
                        hc.type = 33;
                }
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
        }
        /**
         * Numeric overloads store 1 for any nonzero argument and 0 for zero, mirroring the result
         * into both hc.l and value; for example b = -2.5 gives 1.
         */
        public JNewBol(HalcType hc, double b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = b == 0 ? 0 : 1;
                hc.type = 33;
                this.value = hc.l;
        }
        public JNewBol(HalcType hc, float b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = b == 0 ? 0 : 1;
                hc.type = 33;
                this.value = hc.l;
        }
        public JNewBol(HalcType hc, int b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = b == 0 ? 0 : 1;
                hc.type = 33;
                this.value = hc.l;
        }
        public JNewBol(HalcType hc, long b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = b == 0 ? 0 : 1;
                hc.type = 33;
                this.value = hc.l;
        }
        /**
         * Only the empty string gives 0; any other text, including "false" or "0", gives 1.
         */
        public JNewBol(HalcType hc, String b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = b.equals("") ? 0 : 1;
                hc.type = 33;
                this.value = hc.l;
        }
        /**
         * Coercion is delegated to getLong, which passes l through unchanged for type-1 input, so
         * an argument with l = 5 stores 5 and still prints true.
         */
        public JNewBol(HalcType hc, HalcType b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.l = getLong(b);
                hc.obj = this;
                hc.type = 33;
                this.value = hc.l;
        }
        public JNewBol(HalcType hc, short s) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = s == 0 ? 0 : 1;
                hc.type = 33;
                this.value = hc.l;
        }
        public JNewBol(HalcType hc, boolean b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = b ? 1 : 0;
                hc.type = 33;
                this.value = hc.l;
        }
        /**
         * Only element 1 of the argument array is converted; the other elements are not read.
         */
        public JNewBol(HalcType hc, HalcType[] b) {
                constructor = Global.Boolean;
                parentproto = Global.Object.prototype;
                hc.obj = this;
                hc.l = getLong(b[1]);
                hc.type = 33;
                this.value = hc.l;
        }
        public void addRef(int i) {

        }
	/**
	 * If the name resolves to a non-empty value on the constructor prototype or on parentproto, an
	 * empty type-0 entry is written into the own table and nothing is removed; otherwise the own
	 * entry is removed. Either way the result is type 1 with l = 1.
	 */
	public HalcType delete(HalcType index)
		throws HalcExcep
	{
		String sidx = null;
		// Exceptions from name conversion are caught here and do not propagate.
		try {
			sidx = DynProp.toString(index);
		}catch(Exception e) {
		}
		HalcType jscriptType = null;
		if(constructor != null && constructor.prototype != null) {
			jscriptType = constructor.prototype.getProp(sidx);
		}
		if(jscriptType == null && parentproto != null) 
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
        }
        /**
         * The default property is the stored truth value as a type-1 number, the same as valueOf.
         */
        public HalcType getDeftProp()
                throws HalcExcep
        {
                HalcType ret = new HalcType();
                ret.l = value;
                ret.type = 1;
                return ret;
        }
        /**
         * Collects enumerable names, excluding the built-in props. Own names come in reverse
         * order, constructor-prototype names are appended in order, and parentproto names are
         * inserted right after the own block. Example: own [a,b], prototype [c] and parent [d,e]
         * first give [b,a,c]; then e goes in at index 2 and d at index 3, ending with [b,a,e,d,c].
         */
        public HalcVector getDynPropNames() {
                HalcVector v;
                HalcVector v1 = null;
                HalcVector v2 = null;
                HalcVector v3 = null;
                v = new HalcVector();
                v1 = this.dynprop.getProperties();
                if (this.constructor != null)
                        v2 = this.constructor.prototype.dynprop.getProperties();
                v3 = this.parentproto.dynprop.getProperties();
                int i = 0;
                if (v1 != null) {
                        for (int j = v1.size() - 1; j >= 0; j--) {
                                Object obj = v1.elementAt(j);
                                if (!DynProp.isStaticProp(props, obj.toString()))
                                        v.addElement(obj);
                        }
                }
                // i marks the last own name; each parent name is inserted just after it and i
                // advances, so parent names sit between own and prototype names.
                i = v.size() - 1;
                if (v2 != null) {
                        int k = v2.size() - 1;
                        for (int l = 0; l <= k; l++) {
                                Object obj1 = v2.elementAt(l);
                                if (!v.contains(obj1) &&
                                 !DynProp.isStaticProp(props, obj1.toString()))
                                        v.addElement(obj1);
                        }

                }
                if (v3 != null) {
                        for (int i1 = v3.size() - 1; i1 >= 0; i1--) {
                                Object obj2 = v3.elementAt(i1);
                                if (!v.contains(obj2) &&
                                 !DynProp.isStaticProp(props, obj2.toString())) {
                                        i++;
                                        v.insertElementAt(obj2, i);
                                }
                        }
                }
                return v;
        }
        /**
         * Single-index reads convert the index to a property name and reuse the full getProp
         * chain, including its empty-entry writes.
         */
        public HalcType getItem(HalcType hc)
                throws HalcExcep
        {
                return getProp(DynProp.toString(hc));
        }
        /**
         * Only the first index is used. The lookup order differs from getProp: own table,
         * constructor prototype, own static table, then parentproto. A type-0 result at each step
         * counts as not found.
         */
        public HalcType getItem(HalcType[] hc)
                throws HalcExcep
        {
                HalcType hc3 = dynprop.getItem(hc[0]);
                if (hc3 == null || hc3.type == 0)
                        if (constructor != null)
                        hc3 = constructor.prototype.getItem(hc[0]);
                if (hc3 == null || hc3.type == 0)
                        hc3 = dynprop.getStaticItem(hc[0]);
                if ((hc3 == null || hc3.type == 0) && parentproto
                 != null)
                        hc3 = parentproto.getItem(hc[0]);
                return hc3;
        }
        /**
         * Converts a HalcType to a truth value. Null and types 0 and 11 give 0. Types 3 and 4 test
         * l. Types 5 and 7 test d, with NaN giving 0. Type 9 gives 0 only for an empty string.
         * Type 13 and any other code give 1. Type 1 returns l itself, so the result is not limited
         * to 0 or 1.
         */
        public static long getLong(HalcType hc) {
                if (hc == null)
                        return 0;
                switch (hc.type) {
                case 0:
                        return 0;
                case 1:
                        return hc.l;
                case 3:
                case 4:
                        return hc.l != 0 ? 1 : 0;
                case 5:
                case 7:
                        if (Double.isNaN(hc.d))
                                return 0;
                        return hc.d == 0 ? 0 : 1;
                case 9:
                        return hc.obj.toString().equals("") ? 0 : 1;
                case 11:
                        return 0;
                case 13:
                        return 1;
                default:
                        return 1;
                }
        }
        /**
         * Gathers method names in this order: own entries of type 16 in reverse order, then the
         * constructor prototype's and parentproto's method names from last to first, then meths.
         * Any name already present is skipped.
         */
        public String[] getMethodNames() {
                HalcVector vector = new HalcVector();
                HalcHashtable table = this.dynprop.getPropertiesValue();
                HalcVector v = this.dynprop.getProperties();
                String[] s = null;
                String[] s1 = null;
                String[] s2;
                if (v != null) {
                        for (int i = v.size() - 1; i >= 0; i--) {
                                Object obj = v.elementAt(i);
                                HalcType hc = (HalcType)table.get(obj);
                                if (hc.type == 16)
                                        vector.addElement(obj);
                        }

                }
                if (constructor != null)
                        s = constructor.prototype.getMethodNames();
                if (parentproto != null)
                        s1 = parentproto.getMethodNames();
                int j = s != null ? s.length : 0;
                for (; j > 0; j--)
                        if (!vector.contains(s[j - 1]))
                                vector.addElement(s[j - 1]);
                for (int k = s1.length; k > 0; k--)
                        if (!vector.contains(s1[k - 1]))
                                vector.addElement(s1[k - 1]);
                for (int l = meths.length - 1; l >= 0; l--)
                        if (!vector.contains(meths[l]))
                                vector.addElement(meths[l]);
                s2 = new String[vector.size()];
                vector.copyInto(s2);
                return s2;
        }
        public Object getObject() {
                return this;
        }
        /**
         * Searches own entries first. Then it searches either the constructor prototype's dynamic
         * and static tables or, when there is no constructor prototype, this object's static
         * table. Last comes parentproto's dynamic table. A miss returns a new type-0 value rather
         * than null.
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
                                // When a non-built-in name is found on the prototype, an empty
                                // type-0 entry is recorded under it in the own table; since own
                                // lookups skip type 0, later reads still reach the prototype
                                // value.
                                if (!DynProp.isStaticProp(props, s))
                                {
                                        HalcType empty = new HalcType();
                                        empty.type = 0;
                                        setProp(s, empty);
                                        }
                                        return hc1;
                        }
                        else {
                                hc1 = constructor.prototype.dynprop.getStaticProp(s);
                                if (hc1 != null && hc1.type != 0) 
                                        return hc1;
                        }
                }
                else {
                        hc1 = dynprop.getStaticProp(s); 
                        if (hc1 != null && hc1.type != 0) 
                                return hc1;
                }
                if (parentproto != null) {
                        hc1 = parentproto.dynprop.getProp(s);
                        if (hc1 != null && hc1.type != 0) {
                                // Same empty-entry write for names found on parentproto, but only
                                // when a constructor is set.
                                if (constructor != null && 
				 !DynProp.isStaticProp(props, s))
                                        {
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
         * Lists own names in reverse order, then constructor-prototype and parentproto names from
         * last to first, then props, keeping the first occurrence of each name. Unlike
         * getDynPropNames, the built-in names are included.
         */
        public String[] getPropNames() {
                HalcVector v = null;
                HalcVector v1 = null;
                HalcVector v2 = new HalcVector();
                HalcVector v3 = this.dynprop.getProperties();
                int i = 0;
                if (v3 != null)
                        for (i = v3.size() - 1; i >= 0; i--)
                                v2.addElement(v3.elementAt(i));
                if (this.constructor != null)
                        v = this.constructor.prototype.dynprop.getProperties();
                if (this.parentproto != null)
                        v1 = this.parentproto.dynprop.getProperties();
                int j = v != null ? v.size() : 0;
                for (; j > 0; j--) {
                        Object obj = v.elementAt(j - 1);
                        if (!v2.contains(obj))
                                v2.addElement(obj);
                        }
                j = v1 != null ? v1.size() : 0;
                for (; j > 0; j--) {
                        Object obj1 = v1.elementAt(j - 1);
                        if (!v2.contains(obj1))
                                v2.addElement(obj1);
                }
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
         * The name delete is routed to delete with hcargs as the index. Any other name must
         * resolve through getProp to a type-16 value holding a JsFunction, which is called with
         * this object as receiver. An unresolved name raises error code 1 and a non-function value
         * raises error code 4.
         */
        public HalcType invokeM(String s, HalcType hcargs)
                throws HalcExcep
        {
                if (s.equals("delete"))
                        return delete(hcargs);
                HalcType hc = getProp(s);
                if (hc == null || hc.type == 0) {
                        throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
                }
                else {
                        JsFunction meth;
                        if (hc.obj == null || hc.type != 16)
                                throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
                        meth = (JsFunction)hc.obj;
                        if (hcargs != null)
                                return meth.invokeSelf(this, hcargs);
                        else
                                return meth.invokeSelf(this);
                }
        }
        /**
         * Same resolution as the single-argument form, without the delete shortcut, passing the
         * whole array to the function.
         */
        public HalcType invokeM(String s, HalcType[] ahc)
                throws HalcExcep
        {
                HalcType hc = getProp(s);
			JsFunction meth;

                if (hc == null || hc.type == 0) {
                        throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
                }
                if (hc.obj == null || hc.type != 16) {
                        throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
                }
                else {
                        meth = (JsFunction)hc.obj;
                        return meth.invokeSelf(this, ahc);
                }
        }
        /**
         * Dispatches the built-in names directly without consulting the property tables. valueOf
         * gives the type-1 value, toString gives type 9 holding the text, constructor calls the
         * constructor field's invokeSelf on this object, and any other name returns null.
         */
        public HalcType invokeMeth(String s, HalcType hc) throws HalcExcep { 
		if (s.equals("valueOf")) {
			return valueOf();
			}
			else if (s.equals("toString"))
                {
                	HalcType hc1 = new HalcType();
                	hc1.obj = toString();
                	hc1.type = 9;
                        return hc1;
                }
                else if (s.equals("constructor")) {
                        if (hc == null) {
                                return constructor.invokeSelf(this);
                        }
                        else {
                                return constructor.invokeSelf(this, hc);
                        }
                }
                else 
                        return null;
        }
        /**
         * Array form of the same dispatch; constructor receives the array unchanged.
         */
        public HalcType invokeMeth(String s, HalcType[] ahc) throws HalcExcep {
                if (s.equals("valueOf")) {
                        return valueOf();
                }
                else
                if (s.equals("toString")) {
                        HalcType hc = new HalcType();
                        hc.obj = toString();
                        hc.type = 9;
                        return hc;
                }
                else if (s.equals("constructor")) {
                        return constructor.invokeSelf(this, ahc);
                }
                else
                        return null;
        }
        /**
         * Builds a one-dimensional array of type-9 names sized to getDynPropNames and filled back
         * to front, so [b,a,e,d,c] becomes c, d, e, a, b. No names gives a zero-length array.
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
        /**
         * Ignores its argument; value is set only by the constructors.
         */
        public void setDeftProp(HalcType hc)
                throws HalcExcep {
        }
        /**
         * Writes go only to the own table; prototypes are never modified here.
         */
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
        /**
         * Array-valued property writes are ignored.
         */
        public void setProp(String s, HalcType ahc[]) throws HalcExcep
	{
	}
        public String toString() {
                if (value == 0) {
                        return "false";
                }
                else {
                        return "true";
                }
        }
        public HalcType valueOf() {
                HalcType ret = new HalcType();
                ret.l = value;
                ret.type = 1;
                return ret;
        }
}
