/*
 * Wraps a list of call arguments as a script object whose values sit in a DynProp under the keys
 * "0", "1", and so on, with a separate count kept in length. Reads go through getProp, which
 * checks in this order: the name "length", then own entries, then the prototype of constructor
 * (Global.Object), then the static entries from setStaticProperty. invokeM looks a method up
 * through getProp and runs it as a JsFunction on this object, while invokeMeth handles valueOf,
 * toString and constructor directly. The name listings and newEnum merge own names, prototype
 * names and the fixed props and meths arrays, skipping duplicates.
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

public class JArguments implements HalcWrap, HalcCollection {
    public DynProp dynprop;
    public JObject constructor;
    /**
     * Set only by the constructors; setItem, setProp and delete never change it, so "length" keeps
     * the original argument count.
     */
    int length = 0;
    /**
     * Names that getDynPropNames leaves out and that getPropNames appends last; meths plays the
     * same role for getMethodNames.
     */
    public static String props[] = {"constructor", "toString", "valueOf"};
    public static String meths[] = {"constructor", "toString", "valueOf"};

    public JArguments(HalcType arg) throws HalcExcep {
	dynprop = new DynProp();
	constructor = Global.Object;
	setStaticProperty(constructor);
	dynprop.setProp("0", arg);
	length = 1;
    }
	
    /**
     * Three values end up under "0", "1" and "2" with length 3; an empty array gives length 0 and
     * no entries.
     */
    public JArguments(HalcType[] array) throws HalcExcep {
	dynprop = new DynProp();
	constructor = Global.Object;
	setStaticProperty(constructor);
	length = array.length;
	for (int ii=0; ii<length; ii++) {
	    dynprop.setProp(String.valueOf(ii), array[ii]);
	}	
    }

    public void addRef(int i) {

    }

    /**
     * If the key cannot be converted to a string, the exception is dropped and prop stays null.
     * When the prototype holds a value whose type is not 0 under that name, the own entry is
     * overwritten with a type-0 value instead of being removed. Either way the result has type 1
     * with l = 1.
     */
    public HalcType delete(HalcType h) throws HalcExcep {
	String prop = null;
	try {
	    prop = DynProp.toString(h);
	}
	catch (Exception ee) {	    
	}
	HalcType cst = null;
	if ((constructor != null) && (constructor.prototype != null)) { 
	    cst = constructor.prototype.getProp(prop);
	}
	if ((cst == null) || (cst.type == 0)){
	    dynprop.delete(prop);
	}
	else {
	    HalcType undef = new HalcType();
	    undef.type = 0;
	    dynprop.setProp(prop, undef);
	}
	HalcType ht = new HalcType();
	ht.l = 1;
	ht.type = 1;
	return ht;
    }
	
    public void destroy() {
    }

    public HalcType getDeftProp() throws HalcExcep {
	HalcType ht = new HalcType();
	ht.obj = "[object Object]";
	ht.type = 9;
	return ht;
    }

    /**
     * Own names are collected from last to first, skipping props; prototype names are then added
     * in their stored order if not already present.
     */
    public HalcVector getDynPropNames() {
	HalcVector proto = null;
	Object o = null;
	HalcVector v = new HalcVector();
	HalcVector p = dynprop.getProperties();
	if (constructor != null) {
	    proto = constructor.prototype.dynprop.getProperties();
	}
	if (p != null) {
	    for (int ii=p.size()-1; ii>=0; ii--) {
		o = p.elementAt(ii);
		if (DynProp.isStaticProp(props, o.toString()) == false) {
		    v.addElement(o);
		}
	    }
	}
	if (proto != null) {
	    for (int ii=0; ii<=proto.size()-1; ii++) {
		o = proto.elementAt(ii);
		if ((v.contains(o) == false) && (DynProp.isStaticProp(props, o.toString()) == false)) {
		    v.addElement(o);
		}
	    }
	    return v;
	}
	return v;
    }

    public HalcType getItem(HalcType h) throws HalcExcep 
    {
	return getProp(DynProp.toString(h));
    }

    /**
     * Uses only args[0] and has no "length" case, unlike the single-value getItem, which goes
     * through getProp.
     */
    public HalcType getItem(HalcType[] args) throws HalcExcep
    {
	HalcType prop = dynprop.getItem(args[0]);
	if ((prop == null) || (prop.type == 0)) {
	    if (constructor != null) {
		prop = constructor.prototype.getItem(args[0]);
	    }	    
	}
	if ((prop == null) || (prop.type == 0)) {
	    prop = dynprop.getStaticItem(args[0]);
	}
	return prop;
    }

    /**
     * Own entries of type 16 come first, from last to first, then prototype method names and
     * meths, each walked from the end and skipped if already present. The cast assumes every
     * listed name has a value in the table.
     */
    public String []getMethodNames() {
	HalcVector v = new HalcVector();
	HalcHashtable ht = dynprop.getPropertiesValue();
	HalcVector p = dynprop.getProperties();

	String s[] = null;
	Object o = null;
	int count = -1;

	if (p != null) {
	    for (int ii=p.size()-1; ii>=0; ii--) {
		o = p.elementAt(ii);
		if (((HalcType)ht.get(o)).type == 16) {
		    v.addElement(o);
		}
	    }
	}

	if (constructor != null) {
	    s = constructor.prototype.getMethodNames();
	}

	if (s != null) {
	    count = s.length;
	}

	for (int ii=count; ii>0; ii--) {
	    if (v.contains(s[ii-1]) == false) {
		v.addElement(s[ii-1]);
	    }
	}

	for (int ii=meths.length-1; ii>=0; ii--) {
	    if (v.contains(meths[ii]) == false) {
		v.addElement(meths[ii]);
	    }
	}

	s = new String[v.size()];
	v.copyInto(s);
	return s;
    }

    public Object getObject() {
	return this;
    }

    /**
     * For example, on a three-argument object, "length" returns type 3 with l = 3.
     */
    public HalcType getProp(String name) throws HalcExcep {
	if (name.equals("length")) {
	    HalcType h = new HalcType();
	    h.l = length;
	    h.type = 3;
	    return h;
	}
	HalcType ht = null;
	ht = dynprop.getProp(name);
	if ((ht != null) && (ht.type != 0)){
	    return ht;
	}
	if ((constructor != null) && 
	    (constructor.prototype != null)) {
	    HalcType prototype = constructor.prototype.getProp(name);
	    if ((prototype != null) &&
		(prototype.type != 0)){
		// A prototype hit on a name outside props leaves a type-0 own entry, which the own-entry
		// check above passes over on later reads.
		if (DynProp.isStaticProp(props, name) == false) {
		    HalcType t = new HalcType();
		    t.type = 0;
		    setProp(name, t);
		}
		return prototype;
	    }
	}
	ht = dynprop.getStaticProp(name);
	if ((ht != null) && (ht.type != 0)){
	    return ht;
	}
	// A miss returns a fresh type-0 value rather than null, so callers test type.
	ht = new HalcType();
	ht.type = 0;	
	return ht;
    }

    /**
     * Order: own names as stored, then prototype names from last to first, then props from last to
     * first, each added only once.
     */
    public String[]getPropNames() {
	HalcVector v = (HalcVector) dynprop.getProperties().clone();	
	HalcVector p = null;	
	int count = 0;

	if (constructor != null) {
	    p = constructor.prototype.dynprop.getProperties();
	}
	if (p != null) {
	    count = p.size();
	}

	for (int ii=count; ii>0; ii--) {
	    Object o = p.elementAt(ii-1);
	    if (v.contains(o) == false) {
		v.addElement(o);
	    }
	}
	
	for (int ii=props.length-1; ii>=0; ii--) {
	    if (v.contains(props[ii]) == false){
		v.addElement(props[ii]);
	    }
	}
	String []s = new String[v.size()];
	v.copyInto(s);
		    
	return s;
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
     * "delete" is checked before any lookup, so a property with that name is never called here. A
     * missing name throws error code 1. A value that is not type 16, or that has a null obj,
     * throws code 4. A null arg selects the no-argument invokeSelf.
     */
    public HalcType invokeM(String method, HalcType arg) throws HalcExcep
    {
	HalcType result = null;
	if (method.equals("delete")) {
	    return delete(arg);
	}
	HalcType function = getProp(method);
	if ((function == null) || (function.type == 0)) {
	    throw new HalcExcep(1, 
				"Halcyon JScript runtime error '800a01b6'",
				"runtime.resource.JSRuntmErrRes");
	}    
	if ((function.obj != null) && (function.type == 16)) {
	    if (arg != null) {
		result = ((JsFunction)function.obj).invokeSelf(this, arg);
	    }
	    else {
		result = ((JsFunction)function.obj).invokeSelf(this);
	    }
	    return result;
	}
	else {
	    throw new HalcExcep(4,
				"Halcyon JScript runtime error '800a138a'",
				"runtime.resource.JSRuntmErrRes");
	}
    }

    public HalcType invokeM(String method, HalcType[] args) throws HalcExcep
    {
	HalcType function = getProp(method);
	if ((function == null) || (function.type == 0)) {
	    throw new HalcExcep(1, 
				"Halcyon JScript runtime error '800a01b6'",
				"runtime.resource.JSRuntmErrRes");
	}    
	if ((function.obj != null) && (function.type == 16)) {
	    return ((JsFunction)function.obj).invokeSelf(this, args);
	}
	else {
	    throw new HalcExcep(4,
				"Halcyon JScript runtime error '800a138a'",
				"runtime.resource.JSRuntmErrRes");
	}
    }

    /**
     * Does not consult properties; any name other than the three handled ones returns null.
     */
    public HalcType invokeMeth(String method, HalcType arg) throws HalcExcep 
    {
	if (method.equals("valueOf")) {
	    return valueOf();
	}
	if (method.equals("toString")) {
	    HalcType ht = new HalcType();
	    ht.obj = toString();
	    ht.type = 9;
	    return ht;
	}
	if (method.equals("constructor")) {
	    if (arg == null) {
		return constructor.invokeSelf(this);
	    }
	    else {
		return constructor.invokeSelf(this, arg);
	    }
	}
	return null;
    }

    public HalcType invokeMeth(String method, HalcType[] args) throws HalcExcep 
    {
	if (method.equals("valueOf")) {
	    return valueOf();
	}
	if (method.equals("toString")) {
	    HalcType ht = new HalcType();
	    ht.obj = toString();
	    ht.type = 9;
	    return ht;
	}
	if (method.equals("constructor")) {
	    return constructor.invokeSelf(this, args);
	}
	return null;
    }

    /**
     * Fills the array from the end of the name list, so names [a, b, c] become [c, b, a], each a
     * type-9 value holding the name.
     */
    public HalcArray newEnum() throws HalcExcep {
	HalcArray h = new HalcArray();
	
	HalcVector v = getDynPropNames();
	int size = v.size();
	
	h.dim = 1;
	h.sub = new int[1];
	h.sub[0] = size;
	h.array = new HalcType[size];
	
	for (int ii=0; ii<=(size-1); ii++) {
	    h.array[ii] = new HalcType();
	    h.array[ii].obj = v.elementAt(size-ii-1);
	    h.array[ii].type = 9;
	}
	    
	return h;
    }

    public void setDeftProp(HalcType h) throws HalcExcep {
	
    }
	
    public void setItem(HalcType index, HalcType val) throws HalcExcep {
	dynprop.setItem(index, val);
    }

    /**
     * Only the first index is used.
     */
    public void setItem(HalcType[] index, HalcType val) throws HalcExcep {
	dynprop.setItem(index[0], val);
    }

    public void setProp(String name, HalcType val) throws HalcExcep {
	dynprop.setProp(name, val);
    }

    public void setProp(String name, HalcType[] val) throws HalcExcep {

    }

    /**
     * All three entries are type 16 in DynProp's static table, which getProp and getItem consult
     * last; constructor maps to the given JObject itself.
     */
    private void setStaticProperty(JObject oc) {
	HalcType method = new HalcType();
	method.type = 16;
	method.obj = new JMethObj("toString");
	dynprop.setStaticProp("toString", method);
	
	method = new HalcType();
	method.type = 16;
	method.obj = new JMethObj("valueOf");
	dynprop.setStaticProp("valueOf", method);

	method = new HalcType();
	method.type = 16;
	method.obj = (Object) oc;
	dynprop.setStaticProp("constructor", method);
    }

    public String toString() {
	return "[object Object]";
    }

    /**
     * Wraps this object itself with type 32 rather than any argument value.
     */
    public HalcType valueOf() {
	HalcType h = new HalcType();
	h.obj = this;
	h.type = 32;
	return h;
    }
}
