/*
 * Provides the script-level Boolean constructor object. Calling it converts one argument into a
 * fresh type 1 holder whose l is 0 or 1, and newInstance hands a fresh holder to a new JNewBol.
 * Property reads search a fixed chain: own DynProp entries, then the prototype of the Function
 * object captured at construction, then static entries, then the Object prototype. Names for
 * enumeration and for reflection merge those same sources. The constructor reads Global.Function
 * and Global.Object and writes Global.Boolean, so those two must be set before it runs.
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

import util.HalcHashtable;
import util.HalcVector;

public class JBoolean implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {
    public DynProp dynprop;
	public JNewBol prototype;
    public JFunction constructor;
	public JNewObj parentproto;
    /**
     * Overwritten by every invokeSelf and newInstance call, so it only ever holds the most recent
     * result.
     */
    private HalcType This;
    /**
     * Names that enumeration skips, that getProp never masks with a type 0 own entry, and that
     * getPropNames always appends.
     */
    private static String[] props = {"constructor","prototype","toString","valueOf"};
    /**
     * Method names getMethodNames always appends after own and inherited ones.
     */
    private static String[] meths = {"constructor","toString","valueOf"};

	/**
	 * When ret is non-null it is filled in place with this object as type 16. Global.Object must
	 * already be set, because its prototype is read here.
	 */
	public JBoolean(HalcType ret) {
        Global.Boolean = this;
        dynprop = new DynProp();
        if(ret != null){
            ret.obj = this;
            ret.type = 16;
        }
        prototype = new JNewBol();
        // Inheritance links are fixed now; if the globals are replaced later, this object keeps
        // the old ones.
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        HalcType work = new HalcType();
        work.type = 16;
        work.obj = prototype;
        dynprop.setStaticProp("prototype", work);
	}
    public void addRef(int i){
    }
    /**
     * Always reports success as type 1 with l 1. If the key cannot be converted to a string, the
     * failure is ignored and key1 stays null.
     */
    public HalcType delete(HalcType key)throws HalcExcep{
        String key1 = null;
        try{
            key1 = DynProp.toString(key);
        }catch(Exception e){
		}
		HalcType w1 = null;
		if((constructor != null)&&(constructor.prototype != null)){
			w1 = constructor.prototype.getProp(key1);
		}
		if((w1 == null)&&(parentproto != null)){
			w1 = parentproto.getProp(key1);
		}
		// With nothing inherited the own entry is simply removed; otherwise removing it would let
		// the inherited value show through again.
		if((w1 == null)||(w1.type == 0)){
			dynprop.delete(key1);
		}else{
			// an inherited property is hidden by an undefined own entry
			w1 = new HalcType();
			w1.type = 0;
			dynprop.setProp(key1,w1);
		}
        HalcType t1 = new HalcType();
        t1.type = 1;
        t1.l = 1;
        return t1;
    }
    /**
     * Clears own properties and tears down the prototype, but leaves the inheritance links in
     * place.
     */
    public void destroy(){
        dynprop.init();
        prototype.destroy();
    }
    public HalcWrap getConstructor(){
        return constructor;
    }
    /**
     * Uses the toString property, wherever getProp finds it. A result of type 16 or 32 is
     * discarded, as is any exception, so the caller always gets a type 9 string, falling back to
     * an empty one.
     */
    public HalcType getDeftProp()throws HalcExcep{
        HalcType tw1 = null;
        try{
            HalcType pwf = getProp("toString");
            if(DataOpt.getType(pwf) == 16){
                tw1 = ((JsFunction)pwf.obj).invokeSelf(this);
            }
			if(tw1 != null){
				switch(DataOpt.getType(tw1)){
					case 32:
					case 16:
						tw1 = null;
						break;
				}
			}
        }catch(Exception e){
            e.printStackTrace();
        }
        if(tw1 == null){
            tw1 = new HalcType();
            tw1.obj = "";
            tw1.type = 9;
        }
        return tw1;
    }
    /**
     * Own names come first (in reverse storage order), then Object prototype names, then Function
     * prototype names. With own [a,b], Function-prototype [c] and Object-prototype [d,e], it
     * builds [b,a], appends c, then inserts e and d after a, giving [b,a,e,d,c].
     */
    public HalcVector getDynPropNames(){
        int adr=0;
		HalcVector w1=null,w2=null,vec=new HalcVector();
        HalcVector v1 = dynprop.getProperties();
		if(constructor != null){
			w1 = constructor.prototype.dynprop.getProperties();
		}
		if(parentproto != null){
			w2 = parentproto.dynprop.getProperties();
		}
        if(v1 != null){
            for(int i=v1.size()-1;i>=0;i--){
                Object ok = v1.elementAt(i);
                if(!DynProp.isStaticProp(props,ok.toString())){
                    vec.addElement(ok);
                }
            }
        }
        // Marks the last own name so that Object prototype names are inserted just after it; with
        // no own names it is -1 and insertion starts at index 0.
        adr = vec.size()-1;
		if(w1 != null){
		    for(int i=0,i1=w1.size()-1;i<=i1;i++){
		        Object ok1 = w1.elementAt(i);
		        if(!vec.contains(ok1)){
					if(!DynProp.isStaticProp(props,ok1.toString())){
			        	vec.addElement(ok1);
					}
		        }
		    }
		}
		if(w2 != null){
			for(int i=w2.size()-1;i>=0;i--){
				Object o1 = w2.elementAt(i);
				if(!vec.contains(o1)){
					if(!DynProp.isStaticProp(props,o1.toString())){
						vec.insertElementAt(o1, ++adr);
					}
				}
			}
		}
        return vec;
    }
    /**
     * Unlike the array form, this goes through getProp and so gets its special keys and its type 0
     * masking entries.
     */
    public HalcType getItem(HalcType key)throws HalcExcep{
        return getProp(DynProp.toString(key));
    }
    /**
     * Only key[0] is used. The static entries are searched after the Function prototype and before
     * the Object prototype, the same order getProp uses.
     */
    public HalcType getItem(HalcType[] key)throws HalcExcep{
        HalcType wk = dynprop.getItem(key[0]);
        if(((wk == null)||(wk.type == 0))
           &&(constructor != null)){
            wk = constructor.prototype.getItem(key[0]);
        }
        if((wk == null)||(wk.type == 0)){
            wk = dynprop.getStaticItem(key[0]);
        }
        if(((wk == null)||(wk.type == 0))
           &&(parentproto != null)){
            wk = parentproto.getItem(key[0]);
        }
        return wk;
    }
	/**
	 * Own names count only when their stored value is type 16. Inherited names and meths are
	 * appended after them, and contains() drops duplicates.
	 */
	public String[] getMethodNames(){
        int i1;
        Object key = null;
		HalcVector v1 = new HalcVector();
        HalcHashtable ht1 = dynprop.getPropertiesValue();
        HalcVector v2 = dynprop.getProperties();
        if(v2 != null){
            for(int i=v2.size()-1;i>=0;i--){
                key = v2.elementAt(i);
                if(((HalcType)ht1.get(key)).type == 16){
                    v1.addElement(key);
                }
            }
        }
        String[] s1 = prototype.getMethodNames();
        String[] s2 = parentproto.getMethodNames();
        if(s1 != null){
            i1 = s1.length-1;
        }else{
            i1 = -1;
        }
        for(;i1>=0;i1--){
            if(!v1.contains(s1[i1])){
                v1.addElement(s1[i1]);
            }
        }
        if(s2 != null){
            i1 = s2.length-1;
        }else{
            i1 = -1;
        }
        for (; i1 >= 0; i1--) {
            if (!v1.contains(s2[i1])) {
                v1.addElement(s2[i1]);
            }
        }
        for(int i=meths.length-1;i>=0;i--){
            if(!v1.contains(meths[i])){
                v1.addElement(meths[i]);
            }
        }
		String[] ret = new String[v1.size()];
		v1.copyInto(ret);
		return ret;
	}
    public Object getObject(){
        return this;
    }
    /**
     * The key "prototype" is answered as type 32 even though the static entry stored by the
     * constructor is type 16. A type 0 result means nothing was found.
     */
    public HalcType getProp(String key)throws HalcExcep{
        HalcType type = null;
        if(key.equals("prototype")){
            type = new HalcType();
            type.obj = prototype;
            type.type = 32;
            return type;
        }else if(key.equals("length")){
            type = new HalcType();
            type.type = 3;
            type.l = 1;
            return type;
        }
        type = dynprop.getProp(key);
        // An own type 0 entry counts as absent, so a masking entry written below never blocks
        // later lookups from reaching the inherited value.
        if((type != null)&&(type.type != 0)){
            return type;
        }
        if((constructor != null)&&(constructor.prototype != null)){
            HalcType t2 = constructor.prototype.getProp(key);
            if((t2 != null)&&(t2.type != 0)){
                // After an inherited hit, a type 0 own entry is recorded under the key, unless the
                // key is one of props; the inherited value is still what gets returned.
                if(!DynProp.isStaticProp(props,key)){
                    type = new HalcType();
                    type.type = 0;
                    setProp(key,type);
                }
                return t2;
            }
        }
        type = dynprop.getStaticProp(key);
        if((type != null)&&(type.type != 0)){
            return type;
        }
		if(parentproto != null){
			HalcType t2 = parentproto.dynprop.getProp(key);
			if((t2 != null)&&(t2.type != 0)){
				if((constructor != null)&&(!DynProp.isStaticProp(props,key))){
					type = new HalcType();
					type.type = 0;
					setProp(key,type);
				}
				return t2;
			}
		}
        type = new HalcType();
        type.type = 0;
        return type;
    }
	/**
	 * Appends this object's prototype names, Object prototype names and props to the vector
	 * returned by dynprop, skipping duplicates.
	 */
	public String[] getPropNames(){
        int i1;
		HalcVector v1 = dynprop.getProperties();
        String[] s1 = prototype.getPropNames();
        String[] s2 = parentproto.getPropNames();
        for(int i=s1.length-1;i>=0;i--){
            if(!v1.contains(s1[i])){
                v1.addElement(s1[i]);
            }
        }
        if(s2 != null){
            i1 = s2.length-1;
        }else{
            i1 = -1;
        }
        for(;i1>=0;i1--){
            if(!v1.contains(s2[i1])){
                v1.addElement(s2[i1]);
            }
        }
        for(int i=props.length-1;i>=0;i--){
            if(!v1.contains(props[i])){
                v1.addElement(props[i]);
            }
        }
        // The array matches the vector's size, since copyInto needs room for every element.
        String[] ret = new String[v1.size()];
		v1.copyInto(ret);
		return ret;
	}
    public HalcWrap getPrototype(){
		return prototype;
    }
    public String getTypeName(){
        return "JScriptTypeInfo";
    }
    public boolean hasDefProp(){
		return true;
	}
    public boolean hasRef(){
        return true;
    }
    /**
     * The name "delete" is routed to delete(arg) before any lookup. Otherwise the name is resolved
     * through getProp: an unresolved name throws code 1, and a value that is not a type 16
     * function throws code 4.
     */
    public HalcType invokeM(String method, HalcType arg) throws HalcExcep {
        HalcType ret = null;
        if(method.equals("delete")){
            return delete(arg);
        }
		HalcType w1 = getProp(method);
		if((w1 == null)||(w1.type == 0)){
			throw new HalcExcep(1,"Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		}
		if((w1.obj == null)||(w1.type != 16)){
			throw new HalcExcep(4,"Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		}
        // A null arg selects the no-argument call rather than passing null through.
        if(arg != null){
			ret = ((JsFunction)w1.obj).invokeSelf(this, arg);
        }else{
			ret = ((JsFunction)w1.obj).invokeSelf(this);
        }
        return ret;
    }
    /**
     * Unlike the single-argument form, this has no "delete" shortcut, so "delete" is looked up as
     * an ordinary property.
     */
    public HalcType invokeM(String method, HalcType[] args) throws HalcExcep {
        HalcType ret = null;
		HalcType w1 = getProp(method);
		if((w1 == null)||(w1.type == 0)){
			throw new HalcExcep(1,"Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		}
		if((w1.obj == null)||(w1.type != 16)){
			throw new HalcExcep(4,"Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		}
		ret = ((JsFunction)w1.obj).invokeSelf(this, args);
        return ret;
    }
    /**
     * Answers three names directly without consulting properties, so redefining them on this
     * object does not change these results; any other name yields type 0.
     */
    public HalcType invokeMeth(String name, HalcType args)throws HalcExcep{
        HalcType ret = null;
        if(name.equals("valueOf")){
            return valueOf();
        }
        if(name.equals("toString")){
            ret = new HalcType();
            ret.obj = toString();
            ret.type = 9;
            return ret;
        }
        if(name.equals("constructor")){
            if(args == null){
                ret = constructor.invokeSelf(this);
            }else{
                ret = constructor.invokeSelf(this,args);
            }
            return ret;
        }
        ret = new HalcType();
        ret.type = 0;
        return ret;
    }
    /**
     * Same dispatch as the single-argument form, but "constructor" always passes the array, even
     * when it is null.
     */
    public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
        HalcType ret = null;
        if(name.equals("valueOf")){
            return valueOf();
        }
        if(name.equals("toString")){
            ret = new HalcType();
            ret.obj = toString();
            ret.type = 9;
            return ret;
        }
        if(name.equals("constructor")){
            return constructor.invokeSelf(this, args);
        }
        ret = new HalcType();
        ret.type = 0;
        return ret;
    }
    // Boolean() called as a function yields a primitive boolean
    public HalcType invokeSelf(HalcWrap that) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        This.l = 0;
        return This;
    }
    /**
     * l is set only for a nonzero argument; otherwise it keeps the default of a new holder, for
     * example invokeSelf(that, 0) leaves l at 0 and invokeSelf(that, 5) sets it to 1.
     */
    public HalcType invokeSelf(HalcWrap that, double arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        if(arg != 0) {
            This.l = 1;
        }
        return This;
    }
    public HalcType invokeSelf(HalcWrap that, float arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        if(arg != 0) {
            This.l = 1;
        }
        return This;
    }
    public HalcType invokeSelf(HalcWrap that, int arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        if(arg != 0) {
            This.l = 1;
        }
        return This;
    }
    public HalcType invokeSelf(HalcWrap that, long arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        if(arg != 0) {
            This.l = 1;
        }
        return This;
    }
    /**
     * A zero-length string leaves l unset, and any other string gives 1; a null arg throws
     * NullPointerException at equals.
     */
    public HalcType invokeSelf(HalcWrap that, String arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        if(!arg.equals("")) {
            This.l = 1;
        }
        return This;
    }
    public HalcType invokeSelf(HalcWrap that,HalcType arg)throws HalcExcep{
        This = new HalcType();
        This.type = 1;
        // The conversion of a general value to 0 or 1 is delegated to JNewBol.getLong.
        This.l = JNewBol.getLong(arg);
        return This;
    }
    public HalcType invokeSelf(HalcWrap that, short arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        if(arg != 0){
            This.l = 1;
        }
        return This;
    }
    public HalcType invokeSelf(HalcWrap that, boolean arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        if(arg){
            This.l = 1;
        }
        return This;
    }
    /**
     * Only the first argument counts, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public HalcType invokeSelf(HalcWrap that, HalcType[] arg) throws HalcExcep {
        This = new HalcType();
        This.type = 1;
        This.l = JNewBol.getLong(arg[0]);
        return This;
    }
    /**
     * getDynPropNames' list is reversed into a one-dimensional array of type 9 strings; the
     * example [b,a,e,d,c] enumerates as c, d, e, a, b.
     */
    public HalcArray newEnum() throws HalcExcep {
        HalcVector vec1 = getDynPropNames();
        int size = vec1.size();
        HalcArray a1 = new HalcArray();
        a1.dim = 1;
        a1.sub = new int[1];
        a1.sub[0] = size;
        a1.array = new HalcType[size];
        for(int i=0,i1=size-1;i<=i1;i++){
            a1.array[i] = new HalcType();
            a1.array[i].obj = vec1.elementAt(size-i-1);
            a1.array[i].type = 9;
        }
        return a1;
    }
    /**
     * The returned holder is the one handed to the JNewBol constructor; this class keeps no
     * reference to the created object.
     */
    public HalcType newInstance()throws HalcExcep{
        This = new HalcType();
        new JNewBol(This);
        return This;
    }
    public HalcType newInstance(double arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    public HalcType newInstance(float arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    public HalcType newInstance(int arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    public HalcType newInstance(long arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    public HalcType newInstance(String arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    /**
     * Any exception from JNewBol is printed and swallowed, so the holder is returned in whatever
     * state the constructor left it.
     */
    public HalcType newInstance(HalcType arg/* arguments */)throws HalcExcep{
        This = new HalcType();
        try{
            new JNewBol(This, arg);
        }catch(Exception e){
            e.printStackTrace();
        }
        return This;
    }
    public HalcType newInstance(short arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    public HalcType newInstance(boolean arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    /**
     * The whole array is passed on, so which arguments matter is decided by JNewBol.
     */
    public HalcType newInstance(HalcType[] arg) throws HalcExcep {
        This = new HalcType();
        new JNewBol(This, arg);
        return This;
    }
    public void setDeftProp(HalcType v)throws HalcExcep{
    }
	public void setItem(HalcType key, HalcType value)throws HalcExcep{
        dynprop.setItem(key,value);
	}
	/**
	 * Only key[0] is used as the key.
	 */
	public void setItem(HalcType[] key, HalcType value)throws HalcExcep{
        dynprop.setItem(key[0],value);
	}
	public void setProp(String key, HalcType value)throws HalcExcep{
        dynprop.setProp(key,value);
	}
    public void setProp(String key, HalcType[] value)throws HalcExcep{
    }
    /**
     * This fixed text is the string form returned by invokeMeth for "toString".
     */
    public String toString(){
		return "\nfunction Boolean() {\n    [native code]\n}\n";
    }
	/**
	 * Yields this object itself as a type 16 value rather than any primitive.
	 */
	public HalcType valueOf(){
        HalcType v1 = new HalcType();
        v1.obj = this;
        v1.type = 16;
        return v1;
	}
}
