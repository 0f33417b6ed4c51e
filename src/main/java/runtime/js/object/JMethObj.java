package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JMethObj implements JsFunction,HalcWrap,HalcCollection
{
	/****************************************************************/
	//Internal fields
	/****************************************************************/
	private String name;
	private String body;
	private String[] args;
	public DynProp dynprop;
	public JFunction constructor;
	public JNewObj parentproto;

	/****************************************************************/
	//Internal static fields
	/****************************************************************/
	private static String[] props={"constructor","toString","valueOf"};

	/****************************************************************/
	//Constructors
	/****************************************************************/
	/**
	 * Anonymous object with a native code body.
	 */
	public JMethObj() {
		name="anonymous";
		body="[native code]";
		dynprop=new DynProp();
		constructor=Global.Function;
		// The constructor and parent prototype come from Global at construction time, so Global
		// must already be set up.
		parentproto=Global.Object.prototype;
	}

	/**
	 * Object has a name, body is null.
	 * @param name not null
	 */
	public JMethObj(String name) {
		this.name=name;
		dynprop=new DynProp();
		constructor=Global.Function;
		// Unlike the other constructors, this one tolerates a null Global.Object and leaves
		// parentproto null so that getProp can resolve it later.
		JObject p=Global.Object;
		if(p!=null)parentproto=p.prototype;
	}

	/**
	 * Object built from a String array: the leading elements are the
	 * argument names, the last one is the body.
	 */
	public JMethObj(String name,String[] body){
		this.name=name;
		if(body!=null) {
			if(body.length>1){
				//do not pass function body
				args=new String[body.length-1];
				System.arraycopy(body,0,args,0,body.length-1);
			}else args=null;

			// A one-element array gives only a body and null args. An empty non-null array makes
			// body.length-1 equal to -1 and throws ArrayIndexOutOfBoundsException.
			this.body=body[body.length-1];
		} else {
			args=null;
			this.body="";
		}
		dynprop=new DynProp();
		constructor=Global.Function;
		parentproto=Global.Object.prototype;
	}

	/**
	 * Object body is String.
	 */
	public JMethObj(String name,String[] args,String body) {
		this.name=name;
		this.args=args;
		this.body=body;
		dynprop=new DynProp();
		constructor=Global.Function;
		parentproto=Global.Object.prototype;
	}

	/****************************************************************/
	//COM methods
	/****************************************************************/
	/**
	 * Nothing to do.
	 */
	public void addRef(int i){
	}

	/**
	 * Delete the named property; if a prototype still provides it,
	 * an empty placeholder is stored in its place. Always returns 1.
	 * @param arg name of the property
	 */
	public HalcType delete(HalcType arg)throws runtime.exception.HalcExcep {
		String name=null;
		// A name that cannot be converted leaves name null, and it is then passed on to the
		// lookups and to dynprop as it is.
		try{name=DynProp.toString(arg);}
		catch(Exception e){;}

		HalcType type=null;
		if(constructor!=null){
			if(constructor.prototype!=null)type=constructor.prototype.getProp(name);
		}
		if(type==null&&parentproto!=null){
			type=parentproto.getProp(name);
		}

		// When a prototype still supplies the name, a type-0 entry is kept rather than removing
		// it, so the name stays recorded in dynprop while later lookups skip it and reach the
		// prototype.
		if(type!=null&&type.type!=0){
			type=new HalcType();
			type.type=0;
			dynprop.setProp(name,type);
		}else{
			dynprop.delete(name);
		}
		// The result is always a new value with l=1 and type 1, whatever was found or removed.
		type=new HalcType();
		type.l=1;
		type.type=1;

		return type;
	}

	/**
	 * Clear all properties held in the dynamic object.
	 */
	public void destroy(){
		dynprop.init();
	}	

	public HalcType functoString(){
		HalcType type=new HalcType();
		type.obj=toString();
		type.type=9;
		return type;
	}

	public HalcType getDeftProp()throws runtime.exception.HalcExcep {
		HalcType type=null;
		try {
			//"toString"
			HalcType prop=getProp("toString");
			// Only a function-typed toString (type 16) is invoked. Any failure is printed and then
			// treated as no result.
			if(runtime.util.DataOpt.getType(prop)==16)	type=((JsFunction)prop.obj).invokeSelf(this);

			if(type!=null){
				byte t=runtime.util.DataOpt.getType(type);
				// Results of type 32 or 16 are not used as a default value and fall back to the
				// empty string below.
				if(t==32||t==16)type=null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		if(type==null){
			type=new HalcType();
			type.obj="";
			type.type=9;
		}
		return type;
	}

	/**
	 * Get all properties names that the method has, it's sudo static object included.
	 */
	public HalcVector getDynPropNames(){
		HalcVector dyn=null;
		HalcVector object=null;
		HalcVector proto=null;
		HalcVector vs=new HalcVector();

		dyn=dynprop.getProperties();
		if(constructor!=null){
			proto=constructor.prototype.dynprop.getProperties();
		}
		if(parentproto!=null){
			object=parentproto.dynprop.getProperties();
		}

		int d_s=0;
		int o_s=0;
		int p_s=0;

		//put dyn_obj properties into vs
		if(dyn!=null)
		for(d_s=dyn.size()-1;d_s>=0;d_s--){
			Object o=dyn.elementAt(d_s);
			// Names listed in props (constructor, toString, valueOf) are left out at every level.
			if(!DynProp.isStaticProp(props,o.toString()))vs.addElement(o);
		}

		//add prototype's(sudo static object's) properties except duplicate
		o_s=vs.size()-1;
		if(proto!=null){
			p_s=proto.size()-1;
			for(int i=0;i<=p_s;i++){
				Object o=proto.elementAt(i);
				if(!vs.contains(o)&&!DynProp.isStaticProp(props,o.toString()))vs.addElement(o);
			}
		}

		//at last add parent prototype's properties if there is one
		if(object!=null)
		for(int j=object.size()-1;j>=0;j--){
			Object o=object.elementAt(j);
			if(!vs.contains(o)&&!DynProp.isStaticProp(props,o.toString())){
				//put element to the tail of index where
				//dyn_obj ends as its parent
				vs.insertElementAt(o,++o_s);
			}
		}

		return vs;
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcCollection#getItem(runtime.datatype.HalcType)
	 */
	public HalcType getItem(HalcType arg)throws runtime.exception.HalcExcep {
		return getProp(DynProp.toString(arg));
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcCollection#getItem(runtime.datatype.HalcType[])
	 */
	public HalcType getItem(HalcType[] arg)throws runtime.exception.HalcExcep {
		HalcType type;
	
				// Only arg[0] is used, so an empty array throws ArrayIndexOutOfBoundsException.
				type=dynprop.getItem(arg[0]);
					if(type==null||type.type==0){
						if(constructor!=null)type=constructor.prototype.getItem(arg[0]);
					}
					// The lookup order is own properties, then the constructor prototype, then
					// dynprop's static items, then the parent prototype. A type-0 result counts as
					// not found at each step.
					if(type==null||type.type==0)type=dynprop.getStaticItem(arg[0]);
					if(type==null||type.type==0){
						if(parentproto!=null)type=parentproto.getItem(arg[0]);
					}
		return type;
	}

	/**
	 * Get the names of the own properties holding functions, followed by
	 * the method names of the parent prototype.
	 */
	public String[] getMethodNames(){
		//collect own properties holding functions first.
		HalcVector hs=new HalcVector();
		HalcHashtable pv=dynprop.getPropertiesValue();
		HalcVector ps=dynprop.getProperties();

		// Every name in ps is expected to have an entry in pv, because t is dereferenced without a
		// null check.
		if(ps!=null)
		for(int i=ps.size()-1;i>=0;i--){
			Object o=ps.elementAt(i);
			HalcType t=(HalcType)pv.get(o);
			if(t.type==16)hs.addElement(o);
		}

		// The own function names come first, then the parent prototype's method names, with no
		// removal of duplicates.
		String[] p=parentproto.getMethodNames();
		int l1=hs.size();
		int l2=p.length;
		String[] names=new String[l1+l2];
		// copyInto needs hs to hold only Strings, or it throws ArrayStoreException.
		hs.copyInto(names);
		System.arraycopy(p,0,names,l1,l2);

		return names;
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcWrap#getObject()
	 */
	public Object getObject() {
		return this;
	}

	/**
	 * Get property in a pattern as follows:
	 * 0.'length' is always 0.
	 * 1.Get the property from 'dynprop'(this object),if it is not found, go to 2.
	 * 2.Get the property from 'sudo static object'/'prototype',if it is not found,go to 3.
	 * 3.Get the property from 'parentproto',if it is not found,at last return an empty value as result.
	 */
	public HalcType getProp(String name) throws runtime.exception.HalcExcep {
		//process 'length'
		HalcType f=null;
		// "length" is answered before any lookup, so a stored property of that name is never
		// returned here.
		if(name.equals("length")){
			f=new HalcType();
			f.type=3;
			f.l=0;
			return f;
		}

		if(dynprop!=null){
			f=dynprop.getProp(name);
			if(f!=null&&f.type!=0)return f;
		}
		if(constructor!=null&&constructor.prototype!=null){
			f=constructor.prototype.getProp(name);
			if(f!=null&&f.type!=0){
				//leave an empty placeholder for the name in dynprop
				HalcType t=new HalcType();
				t.type=0;
				dynprop.setProp(name,t);
				return f;
			}
		}

		//get the parent prototype when needed
		if(parentproto==null)
			parentproto=constructor.getParentPrototype();
		
		if(parentproto!=null){
			f=parentproto.getProp(name);
			if(f!=null&&f.type!=0){
				//leave an empty placeholder for the name in dynprop
				HalcType t=new HalcType();
				t.type=0;
				dynprop.setProp(name,t);
				return f;
			}
		}
		f=new HalcType();
		f.type=0;
		return f;
	}

	/**
	 * Get the names of the own properties, followed by the property names
	 * of the parent prototype.
	 */
	public String[] getPropNames(){
		HalcVector ps=dynprop.getProperties();
		String[] p=parentproto.getPropNames();
		int l1=ps.size();
		int l2=p.length;
		String[] names=new String[l1+l2];
		// Own names come first, then the parent prototype's names, with duplicates kept.
		ps.copyInto(names);
		System.arraycopy(p,0,names,l1,l2);

		return names;
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcWrap#getTypeName()
	 */
	public String getTypeName(){
		return "JScriptTypeInfo";
	}

	public boolean hasDefProp() {
		return true;
	}

	public boolean hasRef() {
		return false;
	}

	/**
	 * Invoke method of class like as follows(use this to call as follows):
	 * <p>Class.method(args); one arg passed.</p> 
	 */
	public HalcType invokeM(String name,HalcType type)throws runtime.exception.HalcExcep {
		HalcType t=new HalcType();
		t.type=0;
		// "delete" is checked before the property lookup, so a stored property of that name cannot
		// be called through this path.
		if(name.equals("delete"))return delete(type);

		if(dynprop!=null){
		HalcType d=getProp(name);
		// A found property that does not hold a function raises error 4. A name that resolves to
		// nothing raises error 1.
		if(d!=null&&d.type!=0){
		if(d.obj!=null&&d.type==16){
		// A null argument calls the no-argument form rather than passing null on.
		if(type!=null)
		t=((JsFunction)d.obj).invokeSelf(this,type);
		else
		t=((JsFunction)d.obj).invokeSelf(this);
		return t;
		}else throw new runtime.exception.HalcExcep(4,"Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		}}
		throw new runtime.exception.HalcExcep(1,"Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
	}

	/**
	 * Invoke method of class like as follows(use this to call as follows):
	 * <p>Class.method(args); one or more args passed.</p>
	 */
	public HalcType invokeM(String name,HalcType[] type)throws runtime.exception.HalcExcep {
		HalcType t=new HalcType();
		t.type=0;

		if(dynprop!=null){
		HalcType d=getProp(name);
		if(d!=null&&d.type!=0){
		if(d.obj!=null&&d.type==16){
		t=((JsFunction)d.obj).invokeSelf(this,type);
		return t;
		}else throw new runtime.exception.HalcExcep(4,"Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		}}
		throw new runtime.exception.HalcExcep(1,"Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
	}

	/**
	 * Handles the built-in methods valueOf and toString;
	 * returns null for any other name.
	 */
	public HalcType invokeMeth(String name,HalcType type)throws runtime.exception.HalcExcep {
		if(name.equals("valueOf"))return valueOf();
		if(name.equals("toString"))return functoString();
		
			return null;
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcWrap#invokeMeth(java.lang.String, runtime.datatype.HalcType[])
	 */
	public HalcType invokeMeth(String name,HalcType[] type)throws runtime.exception.HalcExcep {
		return null;
	}

	/**
	 * Invoke the method of this name on wrap without arguments.
	 */
	public HalcType invokeSelf(HalcWrap wrap)throws runtime.exception.HalcExcep {
		// This object's name is used as the method name, so calling it asks the wrap to run its
		// own method with that name.
		return wrap.invokeMeth(name,(HalcType)null)	;
	}

	public HalcType invokeSelf(HalcWrap wrap, double arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,runtime.util.DataOpt.newHalcType(arg0))	;
	}

	public HalcType invokeSelf(HalcWrap wrap, float arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,runtime.util.DataOpt.newHalcType(arg0))	;
	}

	public HalcType invokeSelf(HalcWrap wrap, int arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,runtime.util.DataOpt.newHalcType(arg0))	;
	}

	public HalcType invokeSelf(HalcWrap wrap, long arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,runtime.util.DataOpt.newHalcType(arg0))	;
	}

	public HalcType invokeSelf(HalcWrap wrap, String arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,runtime.util.DataOpt.newHalcType(arg0))	;
	}

	public HalcType invokeSelf(HalcWrap wrap, HalcType arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,arg0);
	}

	public HalcType invokeSelf(HalcWrap wrap, short arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,runtime.util.DataOpt.newHalcType(arg0));
	}

	public HalcType invokeSelf(HalcWrap wrap, boolean arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,runtime.util.DataOpt.newHalcType(arg0))	;
	}

	public HalcType invokeSelf(HalcWrap wrap, HalcType[] arg0) throws runtime.exception.HalcExcep {
		return wrap.invokeMeth(name,arg0);
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcCollection#newEnum()
	 */
	public HalcArray newEnum()throws runtime.exception.HalcExcep {
		HalcArray a=new HalcArray();
		HalcVector vs=getDynPropNames();
		int s=vs.size();
		a.dim=1;
		a.sub=new int[]{s};
		a.array=new HalcType[s];
		for(int i=0;i<=s-1;i++){
			a.array[i]=new HalcType();
			// Names are read from the end of the vector, so the enumeration gives them back in the
			// reverse of their vector order.
			a.array[i].obj=vs.elementAt(s-i-1);
			a.array[i].type=9;
		}
		return a;
	}

	public HalcType newInstance() throws runtime.exception.HalcExcep {
		// This object cannot be used with new: every newInstance overload throws error 2.
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(double arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(float arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(int arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(long arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(String arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(HalcType arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(short arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(boolean arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(HalcType[] arg0) throws runtime.exception.HalcExcep {
		throw new runtime.exception.HalcExcep(2,"Halcyon JScript runtime error '800a01bd'","runtime.resource.JSRuntmErrRes");
	}

	public void setDeftProp(HalcType arg0)throws runtime.exception.HalcExcep {
		;
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcCollection#setItem(runtime.datatype.HalcType, runtime.datatype.HalcType)
	 */
	public void setItem(HalcType arg, HalcType value)throws runtime.exception.HalcExcep {
		dynprop.setItem(arg,value);
	}

	/* (non-Javadoc)
	 * @see runtime.halccom.HalcCollection#setItem(runtime.datatype.HalcType[], runtime.datatype.HalcType)
	 */
	public void setItem(HalcType[] arg, HalcType value)	throws runtime.exception.HalcExcep {
		// Only the first index is used, and any others are ignored.
		dynprop.setItem(arg[0],value);
	}

	/**
	 * Set the property on the dynamic object.
	 */
	public void setProp(String name, HalcType type)throws runtime.exception.HalcExcep {
	
		dynprop.setProp(name,type);
	
	}

	public void setProp(String name, HalcType[] args)throws runtime.exception.HalcExcep {
		;
	}

	/**
	 * Text of the function with its name and a native code body.
	 */
	public String toString(){
		// The output is always a native-code text built from the name, whatever body or args were
		// given.
		return new StringBuffer("\nfunction ").
			append(name).
			append("() {").append('\n').
			append("    [native code]").append('\n').
			append("}").append('\n').toString();
	}

	/**
	 * Function-typed value holding the native code text of valueOf.
	 */
	public HalcType valueOf() {
		HalcType type=new HalcType();
		// The text is returned as a function-typed value (type 16) holding a String rather than a
		// JsFunction.
		type.obj="\nfunction valueOf() {\n    [native code] }\n";
		type.type=16;
		return type;
	}

}
