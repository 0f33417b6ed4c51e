/*
 * Acts as the script-level Object function: property reads go through its own DynProp table, then
 * the constructor's prototype, then static props, then the parent prototype's own table, and a
 * lookup that finds nothing returns a type-0 value rather than null. Calling it through invokeSelf
 * with no argument, a String or HalcType builds a JNewRTObj into a fresh HalcType, while other
 * primitive arguments and every newInstance overload throw HalcExcep. The name listings
 * (getPropNames, getMethodNames, getDynPropNames) merge own, constructor-prototype and parent
 * names while skipping duplicates, and newEnum turns getDynPropNames into a one-dimensional array
 * of names. Global.Object must be set up before construction, because the constructor reads its
 * prototype.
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

public class RuntimeObject implements JsFunction, HalcWrap, HalcCollection, JIntrinsic  {

    /**
     * Stays null when the object is built with a null HalcType; the lookup methods then skip the
     * constructor-prototype step.
     */
    public JFunction constructor; // protype contains all the function properties ...
    private DynProp dynprop;
    /**
     * Taken from Global.Object.prototype at construction; getProp reads only its own DynProp
     * table, not its whole chain.
     */
    public JNewObj parentproto; // Parent object .. prototype gets duplicate ...
    
    /**
     * Built-in names: they are never copied into the own table as inherited masks, are left out of
     * enumeration, and are appended last by getPropNames.
     */
    private static String[] props= {"constructor",
                                    "toString", "valueOf"};
    /**
     * Appended after all other names by getMethodNames.
     */
    private static String[] meths={"constructor",
                                   "toString", "valueOf"}; // used to get only the function names 

    /**
     * Each construction overwrites Global.RuntimeObject, so that global holds the most recently
     * built instance; a non-null obj is made to wrap this object as type 16.
     */
    public RuntimeObject(HalcType obj) {
        Global.RuntimeObject=this;
        dynprop=new DynProp();
        if (obj!=null) {
            obj.obj=this;
            obj.type=16;
            constructor=Global.Function; // assign the static function prop ..
        }
        parentproto=Global.Object.prototype ;  // js objects may have prototype via parents
    }
    
    /**
     * Wraps the fixed toString() text as a type-9 HalcType so type conversion gets a HalcType and
     * not a Java String.
     */
    public HalcType ObjtoString() { // need to call as this during type conversion
    	HalcType s=new HalcType();
    	s.obj=toString();
    	s.type=9;
    	return s;
    }
    
    public void addRef(int v) {
    }

    /**
     * A name that fails conversion leaves propname null and is still passed on; whatever happens,
     * the result is the same HalcType with l=1 and type 1.
     */
    public HalcType delete(HalcType name) throws HalcExcep {
        String propname=null;
        try{
        propname=DynProp.toString(name);
        } catch(Exception e) {
        }
        HalcType hret=null;
        if (constructor!=null) {
        if (constructor.prototype!=null) {
        hret=constructor.prototype.getProp(propname);
        }
        }
        // The parent is only consulted when the constructor prototype gave nothing.
        if (hret==null && parentproto!=null) {
        hret=parentproto.getProp(propname);
        }
        if (hret!=null && hret.type!=0) {
        hret=new HalcType();
        hret.type=0;
        dynprop.setProp(propname,hret); // enter prop to disable prototype value
        } else {
        dynprop.delete(propname); // if value not found in prototype
        }
        hret=new HalcType();
        hret.l=1; hret.type=1;
        return hret;
    }

    public void destroy() {
        dynprop.init();
    }
    
    public HalcWrap getConstructor() {
    	return constructor;
    }

    /**
     * Calls the toString property as a function on this object; results of type 32 or 16 are
     * discarded, and any exception is printed and swallowed, so the caller always gets a value,
     * falling back to an empty type-9 string.
     */
    public HalcType getDeftProp() throws HalcExcep {
        HalcType defval,r1=null;
        int rtype;
        try {
            defval=getProp("toString");
            if (DataOpt.getType(defval)==16) {
                r1=((JsFunction)defval.obj).invokeSelf((HalcWrap)this);
            }
        }catch(Exception e) { e.printStackTrace(); }
        if (r1!=null) {
            rtype=DataOpt.getType(r1);
            if (rtype==32 || rtype==16) {
                r1=null;
            }
        }
        if (r1==null) {
            r1=new HalcType();
            r1.obj=""; // goto default value
            r1.type=9;
        }
        return r1;
    }

    /**
     * Collects enumerable names, dropping the built-in props; for example own [x,y], constructor
     * prototype [p] and parent [a,b] give [y,x,b,a,p], which newEnum then reverses to p,a,b,x,y.
     */
    public HalcVector getDynPropNames() {
    	HalcVector constructorprop=null, parentprop=null;
    	HalcVector base=new HalcVector();
        HalcVector props_=dynprop.getProperties();
        if (constructor!=null) {
        constructorprop=constructor.prototype.dynprop.getProperties();
        }
        if (parentproto!=null) {
        parentprop=parentproto.dynprop.getProperties();
        }
        int i=0,k;
        if (props_!=null) {
            // Own names are walked from the end, so they land in reverse order.
            for(i=props_.size()-1;i>=0;i--) {
                Object r=props_.elementAt(i);
                if (!DynProp.isStaticProp(props,r.toString()))
                base.addElement(r);
            }
        }
        // k marks the last own name, so parent names are inserted between the own names and the
        // constructor-prototype names.
        k=base.size()-1;
        if (constructorprop!=null) {
            int l=constructorprop.size()-1;
            for(i=0;i<=l;i++) {
                Object r=constructorprop.elementAt(i);
                if (!base.contains(r) && !DynProp.isStaticProp(props,r.toString())) {
                	base.addElement(r);
                }
            }
        }
        if (parentprop!=null) {
            for(i=parentprop.size()-1;i>=0;i--) {
                Object r=parentprop.elementAt(i);
                if (!base.contains(r) && !DynProp.isStaticProp(props,r.toString())) {
                    k++; // to get the positing for next insertion .. so the names ordered as declared
                    base.insertElementAt(r, k);
                }
            }
        }
        return base;
    }
    /**
     * Converts the key to a String and uses the full getProp lookup, including the masking entries
     * it writes.
     */
    public HalcType getItem(HalcType propname) throws HalcExcep {
        return getProp(DynProp.toString(propname));
    }

    /**
     * Only the first index is used; unlike getProp, this path reads own, constructor prototype,
     * static and parent items without writing any masking entry.
     */
    public HalcType getItem(HalcType[] propname) throws HalcExcep {
        HalcType hret;
        hret=dynprop.getItem(propname[0]);
        if (hret==null || hret.type==0) {
        if (constructor!=null)
        hret=constructor.prototype.getItem(propname[0]);
        }
        if (hret==null || hret.type==0)
        hret=dynprop.getStaticItem(propname[0]);

        if (hret==null || hret.type==0) {
        if (parentproto!=null)
        hret=parentproto.getItem(propname[0]);
        }

        return hret;
    }

    /**
     * Lists the own properties whose stored value has type 16, walked from the end, then adds
     * constructor-prototype and parent method names, each walked from its last element and
     * skipping names already present.
     */
    public String[] getMethodNames() {
        HalcVector base=new HalcVector();
        String[] meths_=null, list=null;
        HalcHashtable props_=dynprop.getPropertiesValue();
        HalcVector props2=dynprop.getProperties();
        int i,j;
        if (props2!=null) {
            for(i=props2.size()-1;i>=0;i--) {
                Object key=props2.elementAt(i);
                HalcType r=(HalcType) props_.get(key);
                if (r.type==16)
                base.addElement(key);
            }
        }
        if (constructor!=null) // IMPORTANT : PROTOTYPE PROPS ARE ALREADY SET TO THE OBJECT
        	meths_=constructor.prototype.getMethodNames();
        if (parentproto!=null)
        list=parentproto.getMethodNames();
        if (meths_!=null) {
        j=meths_.length;
        } else {
        j=0;
        }
        for(j=j;j>0;j--) {
            if (!base.contains(meths_[j-1]))
            base.addElement(meths_[j-1]);
        }
        if (list!=null) {
        j=list.length;
        } else {
        j=0;
        }
        for(j=j;j>0;j--) {
            if (!base.contains(list[j-1]))
            base.addElement(list[j-1]);
        }
        for(j=meths.length-1;j>=0;j--) {
            if (!base.contains(meths[j])) // these methods are also returned as props
            base.addElement(meths[j]);
        }
        list=new String[base.size()];
        base.copyInto(list);
        return list;
    }

    public Object getObject() {
        return this;
    }
    
    /**
     * A type-0 value counts as absent at every step, so the final fallback returns a new type-0
     * value and never null.
     */
    public HalcType getProp(String propname) throws HalcExcep {
        HalcType hret;
        hret=dynprop.getProp(propname);
        if (hret!=null && hret.type!=0) {
        return hret;
        }
        if (constructor!=null) {
        if (constructor.prototype!=null) {
        hret=constructor.prototype.getProp(propname); // getProp returns super prototype values too
        if (hret!=null && hret.type!=0) {
            // Inherited non-built-in names get a type-0 entry in the own table; since the own
            // lookup above treats type 0 as absent, later reads still reach the prototype and see
            // its current value.
            if (!DynProp.isStaticProp(props,propname)) { // these props are inherited
            HalcType temp=new HalcType();
            temp.type=0;
            setProp(propname,temp); // enter prop to disable prototype value
            }
            return hret;
        }
        }
        }
        // Static props are checked only after the constructor prototype, so a prototype value with
        // the same name wins.
        hret=dynprop.getStaticProp(propname);
        if (hret!=null && hret.type!=0) {
        return hret;
        }
        if (parentproto!=null) {
        // Reads only the parent prototype's own table, one level deep; the masking entry below is
        // written only when a constructor is set.
        hret=parentproto.dynprop.getProp(propname);
        if (hret!=null && hret.type!=0) {
        if (constructor!=null) {
        if (!DynProp.isStaticProp(props,propname)) { // these props are inherited
            HalcType temp=new HalcType();
            temp.type=0;
            setProp(propname,temp);
        }
        }
            return hret;
        }
        }
        hret=new HalcType();
        hret.type=0;
        return hret;
       
    }

    /**
     * Starts from the own property vector and appends constructor-prototype names, then parent
     * names, each walked from its last element, and finally any of the three built-ins not yet
     * present.
     */
    public String[] getPropNames() {
        HalcVector base=dynprop.getProperties();
        String[] meths_=null, list=null;
        int j;
        if (constructor!=null)
        meths_=constructor.prototype.getPropNames();
        if (parentproto!=null)
        list=parentproto.getPropNames();
        if (meths_!=null) {
	    j=meths_.length;
        } else {
        j=0;
        }
	    for(j=j;j>0;j--) {
            if (!base.contains(meths_[j-1]))
            base.addElement(meths_[j-1]);
        }
        if (list!=null) {
	    j=list.length;
        } else {
        j=0;
        }
	    for(j=j;j>0;j--) {
            if (!base.contains(list[j-1]))
            base.addElement(list[j-1]);
        }
        for(j=props.length-1;j>=0;j--) {
            if (!base.contains(props[j]))
            base.addElement(props[j]);
        }
        list=new String[base.size()];
        base.copyInto(list);
        return list;
    }
    
    public HalcWrap getPrototype() {
        return null;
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
     * "delete" is handled before any lookup, so a property called delete is never invoked through
     * this path.
     */
    public HalcType invokeM(String name, HalcType va) throws HalcExcep {
    	HalcType hr=null,ft;
    	JsFunction func=null;
        if (name.equals("delete")) { 
            return delete(va);
        } else {
            ft=getProp(name);
            // A missing or type-0 property raises error 1; a found value that is not a type-16
            // object raises error 4.
            if (ft==null || ft.type==0)
            throw new HalcExcep(1, 
                "Halcyon JScript runtime error '800a01b6'", // Object doesn't support this property or method 
                "runtime.resource.JSRuntmErrRes"); 
            if (ft.obj!=null && ft.type==16)
        	func=(JsFunction) ft.obj;
            else
        	throw new HalcExcep(4, 
                    "Halcyon JScript runtime error '800a138a'",
                    "runtime.resource.JSRuntmErrRes");
            // A null argument selects the no-argument invokeSelf overload on the target function.
            if (va!=null)
            hr=func.invokeSelf((HalcWrap)this,va);
            else
            hr=func.invokeSelf((HalcWrap)this);
            return hr;    	    
        }
    }

    /**
     * Same checks as the single-argument form, but there is no special case for "delete" here.
     */
    public HalcType invokeM(String name, HalcType[] va) throws HalcExcep { // check for the methods here .. directly called without checking hasRef()
    	HalcType hr=null,ft;
    	JsFunction func=null;
        ft=getProp(name);
        if (ft==null || ft.type==0)
        throw new HalcExcep(1, 
            "Halcyon JScript runtime error '800a01b6'", // Object doesn't support this property or method 
            "runtime.resource.JSRuntmErrRes"); 
        if (ft.obj!=null && ft.type==16)
        func=(JsFunction) ft.obj;
        else
        throw new HalcExcep(4, 
                "Halcyon JScript runtime error '800a138a'",
                "runtime.resource.JSRuntmErrRes");
        hr=func.invokeSelf((HalcWrap)this,va);            
        return hr;    	    
    }
    
    /**
     * Dispatches only the three built-in names; any other name returns null instead of raising an
     * error.
     */
    public HalcType invokeMeth(String name, HalcType va) throws HalcExcep { // no error checking is done 
    	HalcType hret=null;
        if (name.equals("constructor")) { 
            if (va!=null)
            hret=constructor.invokeSelf((HalcWrap)this,va);
            else
            hret=constructor.invokeSelf((HalcWrap)this);
            return hret;
        } else if (name.equals("valueOf")) {    
            return valueOf();
        } else if (name.equals("toString")) {    
            return ObjtoString();
        } else {
        	return hret;
        }
    }

    public HalcType invokeMeth(String name, HalcType[] va) throws HalcExcep {
        HalcType hret=null;
        if (name.equals("constructor")) { 
            hret=constructor.invokeSelf((HalcWrap)this,va);
            return hret;
        } else if (name.equals("valueOf")) {          
            return valueOf();
        } else if (name.equals("toString")) {          
            return ObjtoString();
        } else {
        	return hret;
        }
    }
    
    /**
     * Calling Object() with no argument builds a JNewRTObj around a fresh HalcType and returns
     * that HalcType.
     */
    public HalcType invokeSelf(HalcWrap obj) {  // called by js
        HalcType a=new HalcType();     
        new JNewRTObj(a);
        return a;
    }

	/**
	 * Numeric and boolean arguments are rejected with error 11; only String, HalcType and
	 * HalcType[] arguments build an object.
	 */
	public HalcType invokeSelf(HalcWrap arg0, double a) throws HalcExcep {
		throw new HalcExcep (11, 
                "Halcyon JScript runtime error '800a000d'",
                "runtime.resource.JSRuntmErrRes"); 
	}

	public HalcType invokeSelf(HalcWrap arg0, float a) throws HalcExcep {
		throw new HalcExcep (11, 
                "Halcyon JScript runtime error '800a000d'",
                "runtime.resource.JSRuntmErrRes"); 
	}

	public HalcType invokeSelf(HalcWrap arg0, int a) throws HalcExcep {
		throw new HalcExcep (11, 
                "Halcyon JScript runtime error '800a000d'",
                "runtime.resource.JSRuntmErrRes"); 
	}

	public HalcType invokeSelf(HalcWrap arg0, long a) throws HalcExcep {
		throw new HalcExcep (11, 
                "Halcyon JScript runtime error '800a000d'",
                "runtime.resource.JSRuntmErrRes"); 
	}

	public HalcType invokeSelf(HalcWrap arg0, String a) throws HalcExcep {
        HalcType b=new HalcType();
        new JNewRTObj(b,a);
		return b;
	}

    /**
     * The argument is converted with DynProp.toString before being passed to JNewRTObj, so a
     * HalcType argument ends up on the same path as a String one.
     */
    public HalcType invokeSelf(HalcWrap arg0, HalcType a) throws HalcExcep {
		HalcType b=new HalcType();
		String ca=DynProp.toString(a);
        new JNewRTObj(b,ca);
		return b;
	}

	public HalcType invokeSelf(HalcWrap arg0, short a) throws HalcExcep {
		throw new HalcExcep (11, 
                "Halcyon JScript runtime error '800a000d'",
                "runtime.resource.JSRuntmErrRes"); 
	}

	public HalcType invokeSelf(HalcWrap arg0, boolean a) throws HalcExcep {
		throw new HalcExcep (11, 
                "Halcyon JScript runtime error '800a000d'",
                "runtime.resource.JSRuntmErrRes"); 
	}

	/**
	 * Only the last argument is used, e.g. three arguments use a[2]; an empty array gives index -1
	 * and throws ArrayIndexOutOfBoundsException.
	 */
	public HalcType invokeSelf(HalcWrap arg0, HalcType[] a) throws HalcExcep {
		int ind=a.length-1;
		HalcType b=new HalcType();
		String ca=DynProp.toString(a[ind]);
        new JNewRTObj(b,ca);
		return b;
	}

    /**
     * Fills the array from the end of getDynPropNames backwards, so element i is name j-i-1; with
     * no names the result has size 0.
     */
    public HalcArray newEnum() throws HalcExcep {
        HalcArray ret=new HalcArray();
        HalcVector props_=getDynPropNames();
        int i,j=props_.size();
        ret.dim = 1;
        ret.sub = new int[1];
        ret.sub[0] = j;
        ret.array = new HalcType[j];
        for(i=0;i<=j-1;i++) {
            ret.array[i]=new HalcType();
            ret.array[i].obj=props_.elementAt(j-i-1);
            ret.array[i].type=9;
        }
        return ret;
    }
    
    /**
     * Every newInstance overload throws error 2, whatever the argument type.
     */
    public HalcType newInstance() throws HalcExcep {
        throw new HalcExcep(2, 
            "Halcyon JScript runtime error '800a01bd'",
            "runtime.resource.JSRuntmErrRes");
    }

	public HalcType newInstance(double a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}


	public HalcType newInstance(float a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}


	public HalcType newInstance(int a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}


	public HalcType newInstance(long a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}


	public HalcType newInstance(String a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}


    public HalcType newInstance(HalcType a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(short a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}


	public HalcType newInstance(boolean a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(HalcType[] a) throws HalcExcep {
        throw new HalcExcep(2, 
                "Halcyon JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
	}

    public void setDeftProp(HalcType obj) throws HalcExcep {
    }

    /**
     * Writes go only to the own table; prototypes are never changed through this object.
     */
    public void setItem(HalcType name, HalcType val) throws HalcExcep {
        dynprop.setItem(name,val );
    }
    
    /**
     * Only the first index is used as the key.
     */
    public void setItem(HalcType[] name, HalcType val) throws HalcExcep {
        dynprop.setItem(name[0], val);
    }
   
    public void setProp(String name, HalcType val) throws HalcExcep {
        dynprop.setProp(name, val);
    }

    public void setProp(String name, HalcType[] val) throws HalcExcep {
    }
    
    /**
     * Returns a fixed source-like text rather than any property contents.
     */
    public String toString() {
        return "\nfunction RuntimeObject() {\n    [native code] }\n";
    }

    /**
     * Returns this object itself as a type-16 value, the same form the constructor gives a
     * non-null wrapper.
     */
    public HalcType valueOf() {
        HalcType t=new HalcType();
        t.obj=this;
        t.type=16;
        return t;
    }
}
