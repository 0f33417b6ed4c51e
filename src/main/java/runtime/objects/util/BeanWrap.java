/*
 * Wraps an arbitrary Java object so the scripting runtime can read and write its properties, call
 * its methods by name and index it like a collection, converting between HalcType values and Java
 * values. The constructor introspects the class once and caches its property descriptors, method
 * descriptors, default property index and public static final fields; lookups then scan these
 * arrays case-insensitively. getProp, invokeM and invokeSet resolve a name against properties,
 * fields or methods, invoke by reflection and convert results through one shared MatchMethod.
 * Exceptions from the call are turned into HalcExcep by RaiseHalcEx, and item and default-property
 * access fall back to the default property when the bean has one.
 */
package runtime.objects.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.StrFunc;

public class BeanWrap implements HalcWrap, HalcCollection {
	/**
	 * The wrapped instance; every reflective call in this class targets it.
	 */
	Object obj;
	/**
	 * Filled by the constructor from the BeanInfo; stays null if introspection throws before
	 * reaching the assignment.
	 */
	MethodDescriptor methods[]=null;
	PropertyDescriptor properties[]=null;
	/**
	 * Only the public static final fields of the class, which getProp exposes as read-only named
	 * values.
	 */
	Field sf[]=null;
	/**
	 * Index into properties of the bean's default property, or -1 when there is none; the getItem,
	 * setItem, getDeftProp and setDeftProp fallbacks depend on it.
	 */
	int defaultindex=-1;
	/**
	 * Shared by invokeM, invokeSet and the result conversions; each call to setMethods replaces
	 * the candidate list it holds, so findMethod always works on the list set most recently.
	 */
	MatchMethod mm=new MatchMethod();

	/**
	 * Caches everything later lookups scan, so the object's class is introspected once per wrapper
	 * rather than on every property or method access.
	 */
	public BeanWrap(Object obj){
		this.obj=obj;
		Class theclass=obj.getClass();
		BeanInfo info=null;
		Field fields[];
		int i;

		try{
			// Introspection or reflection failures are swallowed by the empty catch below, leaving
			// any array not yet assigned as null.
			info=Introspector.getBeanInfo(theclass);
			if(info!=null){
				properties=info.getPropertyDescriptors();
				defaultindex=info.getDefaultPropertyIndex();
				methods=info.getMethodDescriptors();
			}
			fields=theclass.getFields();
			Vector fieldvec=new Vector();
			for(i=0;i<fields.length;i++){
				int mod=fields[i].getModifiers();
				// A field must be both final and static to be kept; ordinary public fields are not
				// reachable through this wrapper.
				if(Modifier.isFinal(mod) && Modifier.isStatic(mod)) fieldvec.addElement(fields[i]);
			}
			int n=fieldvec.size();
			sf=new Field[n];
			for(i=0;i<n;i++) sf[i]=(Field)fieldvec.elementAt(i);
		}catch(Exception e){
		}
	}

	/**
	 * Always ends by throwing a HalcExcep with error number 2048 unless the target exception
	 * supplies one, a source and a description.
	 */
	private void RaiseHalcEx(Throwable t) throws HalcExcep{
		int errno=2048;
		String errsrc="";
		String errdesc="";
		// The loop only repeats to unwrap InvocationTargetException layers; it breaks on the first
		// real cause, and a null throwable leaves the defaults in place.
		while(t!=null){
			if(t instanceof InvocationTargetException){
				t=((InvocationTargetException)t).getTargetException();
				continue;
			}
			if(t.getClass().getName().equals("halcyon.rjax.ActiveXException")){
				try{
					// The error number is read reflectively and cast to Byte; any failure there
					// keeps errno at 2048.
					Object obj1=t.getClass().getDeclaredMethod("getError",null).invoke(t,null);
					errno=((Byte)obj1).intValue();
				}catch(Exception e){}
				String msg=t.getMessage();
				if(msg!=null){
					// Example: for the message "<Error Source>:Lib, x <Error Description>:Bad
					// value", the source becomes "Lib" (cut at the first comma, or else the first
					// colon) and the description becomes "Bad value".
					if(msg.indexOf("<Error Source>:")!=-1){
						errsrc=msg.substring(msg.indexOf("<Error Source>:")+"<Error Source>:".length());
						if(errsrc.indexOf(",")!=-1) errsrc=errsrc.substring(0,errsrc.indexOf(","));
						else if(errsrc.indexOf(":")!=-1) errsrc=errsrc.substring(0,errsrc.indexOf(":"));
					}else{
						// Without a source tag in the message, the wrapped object's class name is
						// reported as the source.
						errsrc=obj.getClass().getName();
					}
					if(msg.indexOf("<Error Description>:")!=-1) errdesc=msg.substring(msg.indexOf("<Error Description>:")+"<Error Description>:".length());
					else errdesc=msg;
				}
			}else{
				errsrc=obj.getClass().getName();
				if(t.getMessage()!=null) errdesc=t.getMessage();
			}
			break;
		}
		HalcExcep he=new HalcExcep(errno,errdesc);
		he.setSource(errsrc);
		throw he;
	}
	/**
	 * Reference counting is not tracked; this is a no-op, matching hasRef returning false.
	 */
	public void addRef(int i){
		return;
	}
	/**
	 * These three caches are filled lazily through classForName the first time getProp or setProp
	 * compares a declared type against them.
	 */
	static Class halcTypeClass=null;//set at runtime to be HalcType
	static Class stringClass=null;//set at runtime to be String
	static Class objectClass=null;//set at runtime to be Object
	/**
	 * Converts the checked ClassNotFoundException into an error so the lookup can sit inline
	 * inside the type comparisons.
	 */
	static Class classForName(String clsname){
		try{
			return Class.forName(clsname);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Calls a no-argument destroy method only if the object's own class declares it
	 * (getDeclaredMethod does not search superclasses); every failure, including a missing method,
	 * is ignored.
	 */
	public void destroy(){
		try{
			Method meth=obj.getClass().getDeclaredMethod("destroy",null);
			if(meth!=null) meth.invoke(obj,null);
		}catch(Exception e){}
	}
	/**
	 * Case-insensitive linear search over sf; the first match wins and -1 means not found.
	 */
	private int findfield(String name){
		int i,n;
		int index=-1;
		n=sf.length;
		for(i=0;i<n;i++){
			if(sf[i].getName().equalsIgnoreCase(name)){
				index=i;
				break;
			}
		}
		return index;
	}
	/**
	 * Same search over the bean properties; getProp, setProp, invokeM and invokeSet all resolve
	 * names through it.
	 */
	private int findprop(String name){
		int i,n;
		int index=-1;
		n=properties.length;
		for(i=0;i<n;i++){
			if(properties[i].getName().equalsIgnoreCase(name)){
				index=i;
				break;
			}
		}
		return index;
	}
	/**
	 * Without a default property, falls back to a toString declared by the object's own class (an
	 * inherited one is not found) and returns its result as a type-9 string.
	 */
	public HalcType getDeftProp() throws HalcExcep{
		if(defaultindex==-1){
			Class args[]=new Class[0];
			Method meth=null;
			Class theclass=obj.getClass();
			try{
				meth=theclass.getDeclaredMethod("toString",args);
			}catch(Exception e){e.printStackTrace();}
			if(meth!=null){
				HalcType ht=new HalcType();
				ht.type=9;
				try{
					// If the invocation fails, the trace is printed and the HalcType is still
					// returned with type 9 and obj left as the constructor made it.
					ht.obj=meth.invoke(obj,args);
				}catch(Exception e){e.printStackTrace();}
				return ht;
			}
			throw new HalcExcep(65535,"User object","runtime.resource.ObjRuntmErrRes");
		}
		return getProp(properties[defaultindex].getName());
	}
	/**
	 * Tries a method named getItem first; if that fails, calls the default property with the
	 * index, which invokeM resolves through findprop to the property's read method with defaulter
	 * set.
	 */
	public HalcType getItem(HalcType i) throws HalcExcep{
		try{
			return invokeM("getItem",i);
		}catch(HalcExcep he){
			if(defaultindex!=-1) return invokeM(properties[defaultindex].getName(),i);
			throw he;
		}
	}
	/**
	 * Same fallback as the single-index form, passing all indexes through unchanged.
	 */
	public HalcType getItem(HalcType i[]) throws HalcExcep{
		try{
			return invokeM("getItem",i);
		}catch(HalcExcep he){
			if(defaultindex!=-1) return invokeM(properties[defaultindex].getName(),i);
			throw he;
		}
	}
	/**
	 * Sorted names of all introspected methods; overloads produce repeated names.
	 */
	public String[] getMethodNames(){
		int i,n;
		n=methods.length;
		String s[]=new String[n];
		for(i=0;i<n;i++){
			s[i]=methods[i].getName();
		}
		StrFunc.qsort(s);
		return s;
	}
	public Object getObject(){
		return obj;
	}
	/**
	 * Resolution order is bean property, then constant field, then a zero-argument method whose
	 * name matches case-insensitively.
	 */
	public HalcType getProp(String name) throws HalcExcep{
		HalcType ht=new HalcType();
		int index=findprop(name);
		int fieldindex=-1;
		if(index==-1) fieldindex=findfield(name);
		if(index==-1 && fieldindex==-1){
			int i;
			for(i=0;i<methods.length;i++){
				Method meth=methods[i].getMethod();
				// The first zero-argument method in the introspected list with that name is used,
				// and the loop ends by returning or throwing.
				if(meth.getName().equalsIgnoreCase(name) && meth.getParameterTypes().length==0){
					Object result=null;
					try {
						try {
						    result=meth.invoke(obj,null);
						    if(result==null){
							    Class retype=meth.getReturnType();
							    mm.CreateHalcType(ht, retype);
							}else mm.CreateHalcType(ht, result);
						}catch(IllegalAccessException ex) {
						    int j,k;
						    Class interfaces[]=obj.getClass().getInterfaces();
						    for(j=0; j<interfaces.length; j++) {
						        Method meths[]=interfaces[j].getMethods();
						        for(k=0; k<meths.length; k++) {
						            meth=meths[k];
						            if(meth.getName().equalsIgnoreCase(name)) {
							            if(meth.getParameterTypes().length==0) {
							                try {
	    								        result=meth.invoke(obj,null);
	    								        if(result==null) {
	    									        Class retype=meth.getReturnType();
	    									        mm.CreateHalcType(ht,retype);
	    									    }else mm.CreateHalcType(ht,result);
	    							        }catch(Exception e){
	    							        	throw e;
							                }
							            }
						            }
						        }
						    }
						    // The superclass is consulted only when the interface search left
						    // ht.type at 0.
						    if(ht.type==0) {
						        Class superclass=obj.getClass().getSuperclass();
						        Method meths[]=superclass.getMethods();
						        for(k=0;k<meths.length;k++){
						            meth=meths[k];
						            if(meth.getName().equalsIgnoreCase(name)) {
						                if(meth.getParameterTypes().length==0){
							                try{
								                result=meth.invoke(obj,null);
								                if(result==null) {
								                    Class retype=meth.getReturnType();
								                    mm.CreateHalcType(ht,retype);
								                }else mm.CreateHalcType(ht,result);
							                }catch(Exception e){
							                	throw e;
							                }
							            }
						            }
						        }
						    }
						}
					} catch(Exception ex) {
						// Any failure, including those rethrown from the fallback loops, becomes a
						// HalcExcep; since RaiseHalcEx always throws, the return below is reached
						// only on success.
						RaiseHalcEx(ex);
					}
					return ht;
				}
			}
			// Error 438 when no property, constant field or zero-argument method has the name.
			throw new HalcExcep(438,"User Object","runtime.resource.ObjRuntmErrRes");
		}else{
			Method meth=null;
			Field field=null;
			Class theclass=null;
			Object result=null;
			// A property is read through its getter; a field is read directly from the object.
			if(index!=-1){
				meth=properties[index].getReadMethod();
				theclass=properties[index].getPropertyType();
			}else{
				field=sf[fieldindex];
				theclass=field.getType();
			}
			try{
				if(theclass.equals(halcTypeClass!=null?halcTypeClass:
					(halcTypeClass=classForName("runtime.datatype.HalcType")))) {
					ht=(HalcType)(index!=-1?meth.invoke(obj,null):field.get(obj));
					// A HalcType value holding a raw Java object (type 32) is wrapped before being
					// handed back, so callers always receive a wrapper for object values.
					if(ht.type==32 && ht.obj!=null && 
					   !(ht.obj instanceof BeanWrap) && !(ht.obj instanceof ClassWrap)) {
					    String classname=ht.obj.getClass().getName();
					    try {
					        // The wrapper is chosen by probing for a class named after the value's
					        // class plus "BeanInfo": for a value of class a.b.Foo, a loadable
					        // a.b.FooBeanInfo selects BeanWrap, otherwise ClassWrap is used.
					        Class.forName(classname+"BeanInfo");
					        ht.obj=new BeanWrap(ht.obj); //replace it
					    } catch(Exception e) {
					        ht.obj=new ClassWrap(ht.obj); //replace it
					    }
					}
				}
				else if(theclass.equals(byte.class)){
					ht.type=2;
					ht.l=(index!=-1?((Byte)meth.invoke(obj,null)).byteValue():field.getByte(obj));
				}
				else if(theclass.equals(char.class)){
					ht.type=3;
					ht.l=(index!=-1?((Character)meth.invoke(obj,null)).charValue():field.getChar(obj));
				}
				else if(theclass.equals(short.class)){
					ht.type=3;
					ht.l=(index!=-1?((Short)meth.invoke(obj,null)).shortValue():field.getShort(obj));
				}
				else if(theclass.equals(int.class)){
					ht.type=4;
					ht.l=(index!=-1?((Integer)meth.invoke(obj,null)).intValue():field.getInt(obj));
				}
				else if(theclass.equals(long.class)){
					ht.type=4;
					ht.l=(index!=-1?((Long)meth.invoke(obj,null)).longValue():field.getLong(obj));
				}
				else if(theclass.equals(float.class)){
					ht.type=5;
					ht.d=(index!=-1?((Float)meth.invoke(obj,null)).floatValue():field.getFloat(obj));
				}
				else if(theclass.equals(double.class)){
					ht.type=7;
					ht.d=(index!=-1?((Double)meth.invoke(obj,null)).doubleValue():field.getDouble(obj));
				}else if(theclass.equals(boolean.class)){
					ht.type=1;
					// True is stored as -1 and false as 0, which setProp reverses by treating any
					// nonzero value as true.
					if(index!=-1) ht.l=(((Boolean)meth.invoke(obj,null)).booleanValue()?-1:0);
					else ht.l=(field.getBoolean(obj)?-1:0);
				}
				else if(theclass.equals(stringClass!=null?stringClass:
						(stringClass=classForName("java.lang.String")))){
					ht.type=9;
					ht.obj=(index!=-1?(String)meth.invoke(obj,null):(String)field.get(obj));
				}else{
					// Any other declared type is read as an object and wrapped, unless it is an
					// array type, whose name starts with "[".
					ht.type=32;
					result=(index!=-1?meth.invoke(obj,null):field.get(obj));
					if(theclass.getName().startsWith("[")) {
					    ht.type=13;
						int i=0,j=MatchMethod.carr.length;
						String cname=result.getClass().getName();
						// Empty-bodied loop that finds the array's runtime class name in
						// MatchMethod.carr; the matching vctype entry gives the element type, and
						// 32 is kept when there is no match.
						for(i=0; i<j && !cname.equals(MatchMethod.carr[i]); i++);
						int typ=32;
						if(i<j) typ=MatchMethod.vctype[i];
						if(typ==2) { //byte arrays longer than 200 are passed on unconverted
						    byte buf[]=(byte[])result;
						    // Example: a byte[500] is returned as type 14 holding the array
						    // itself, while a byte[100] is converted element by element by
						    // generalHalcarr.
						    if(buf.length>200) {
						        ht.type=14;
						        ht.obj=result;
						        return ht;
						    }
						}
						ht.obj= mm.generalHalcarr(result, typ);
						return ht;
					}
					String classname=result.getClass().getName();
					try {
						Class.forName(classname+"BeanInfo");
						ht.obj=new BeanWrap(result); //replace it
					} catch(Exception e) {
						ht.obj=new ClassWrap(result); //replace it
					} 
				}
			}catch(InvocationTargetException e){RaiseHalcEx(e);}
			catch(Exception e){}
		}
		return ht;
	}
	/**
	 * Sorted names of all bean properties.
	 */
	public String[] getPropNames(){
		int i,n;
		n=properties.length;
		String s[]=new String[n];
		for(i=0;i<n;i++){
			s[i]=properties[i].getName();
		}
		StrFunc.qsort(s);
		return s;
	}
	/**
	 * Gives the registered type name for known class names through the table below, and "" for any
	 * other class.
	 */
	public String getTypeName(){
		return gettypeName(obj.getClass().getName());
	}
	/**
	 * Parallel to typeName: the entry at each index here maps to the entry at the same index
	 * there, so both arrays must keep the same length and order.
	 */
	static String BeanName[]={
    	"Halcyon.DOMDocument",
    	"Halcyon.XMLDOMAttribute",
    	"Halcyon.XMLDOMCDATASection",
    	"Halcyon.XMLDOMCharacterData",
    	"Halcyon.XMLDOMComment",
    	"Halcyon.XMLDOMDocumentFragment",
    	"Halcyon.XMLDOMDocumentType",
    	"Halcyon.XMLDOMElement",
    	"Halcyon.XMLDOMEntity",
    	"Halcyon.XMLDOMEntityReference",
    	"Halcyon.XMLDOMImplementation",
    	"Halcyon.XMLDOMNamedNodeMap",
    	"Halcyon.XMLDOMNode",
    	"Halcyon.XMLDOMNodeList",
    	"Halcyon.XMLDOMNotation",
    	"Halcyon.XMLDOMParseError",
    	"Halcyon.XMLDOMProcessingInstruction",
    	"Halcyon.XMLDOMText",
    	"Halcyon.XTLRuntime",
    };
    static String typeName[]={
    	"DOMDocument",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXMLDOMNamedNodeMap",
    	"IXMLDOMNode",
    	"IXMLDOMNodeList",
    	"IXMLDOMNode",
    	"IXMLDOMParseError",
    	"IXMLDOMNode",
    	"IXMLDOMNode",
    	"IXTLRuntime",
    };
    /**
     * Exact, case-sensitive match that scans the whole table without breaking; returns "" when
     * nothing matches.
     */
    String gettypeName(String what){
		int i,n=-1;
		n=-1;
		for(i=0;i<BeanName.length;i++){
			if(what.equals(BeanName[i])) n=i;
		}
		if(n!=-1) return typeName[n];
		else return "";
	}
	/**
	 * Mirrors getDeftProp's rules: true with a default property, or when the object's own class
	 * declares toString.
	 */
	public boolean hasDefProp(){
		if(defaultindex==-1){
			Class args[]=new Class[0];
			Method meth=null;
			Class theclass=obj.getClass();
			try{
				meth=theclass.getDeclaredMethod("toString",args);
			}catch(Exception e){}
			if(meth!=null) return true;
			return false;
		}
		return true;
	}
	public boolean hasRef(){
		return false;//not implement
	}
	/**
	 * With a null argument, calls a zero-argument introspected method of that name, with the same
	 * interface and superclass retries as getProp; properties and fields are not consulted on this
	 * path.
	 */
	public HalcType invokeM(String name,HalcType param) throws HalcExcep{
		if(param==null) {//no argument: call a parameterless method with that name
			HalcType ht=new HalcType();
			int i;
			for(i=0;i<methods.length;i++){
				Method meth=methods[i].getMethod();
				if(meth.getName().equalsIgnoreCase(name) && meth.getParameterTypes().length==0){
					Object result=null;
					try {
						try {
						    result=meth.invoke(obj,null);
						    if(result==null){
							    Class retype=meth.getReturnType();
							    mm.CreateHalcType(ht, retype);
							}else mm.CreateHalcType(ht, result);
						}catch(IllegalAccessException ex) {
						    int j,k;
						    Class interfaces[]=obj.getClass().getInterfaces();
						    for(j=0; j<interfaces.length; j++) {
						        Method meths[]=interfaces[j].getMethods();
						        for(k=0; k<meths.length; k++) {
						            meth=meths[k];
						            if(meth.getName().equalsIgnoreCase(name)) {
						                if(meth.getParameterTypes().length==0){
							                try {
								                result=meth.invoke(obj,null);
								                if(result==null) {
								                    Class retype=meth.getReturnType();
								                    mm.CreateHalcType(ht,retype);
								                }else mm.CreateHalcType(ht,result);
							                }catch(Exception e){
							                	throw e;
							                }
							            }
						            }
						        }
						    }
						    if(ht.type==0) {
						        Class superclass=obj.getClass().getSuperclass();
						        Method meths[]=superclass.getMethods();
						        for(k=0;k<meths.length;k++){
						            meth=meths[k];
						            if(meth.getName().equalsIgnoreCase(name)) {
						                if(meth.getParameterTypes().length==0){
							                try{
								                result=meth.invoke(obj,null);
								                if(result==null) {
								                    Class retype=meth.getReturnType();
								                    mm.CreateHalcType(ht,retype);
								                }else mm.CreateHalcType(ht,result);
							                }catch(Exception e){
							                	throw e;
							                }
							            }
						            }
						        }
						    }
						}
					} catch(Exception ex) {
						RaiseHalcEx(ex);
					}
					return ht;
				}
			}
			throw new HalcExcep(438,"User Object","runtime.resource.ObjRuntmErrRes");			
		}
		// A single argument is wrapped into a one-element array and handled by the array form.
		HalcType param1[]=new HalcType[1];
		param1[0]=param;
		return invokeM(name,param1);
	}
	/**
	 * Picks candidate methods by name from the introspected list; with none, it searches the
	 * class's public methods by that name or, if the name is a property, by the name of its read
	 * method.
	 */
	public HalcType invokeM(String name,HalcType args[]) throws HalcExcep{
		HalcType ht=new HalcType();
		int i;
		Method vectm[]=new Method[methods.length];
		for(i=0;i<methods.length;i++) vectm[i]=methods[i].getMethod();
		Vector v=mm.findmeth(vectm,name);
		int n=v.size();
		int defaulter=0;
		
		// Example: for "Items" on a bean exposing getItems, the first search finds nothing,
		// findprop finds the property, and the public methods are searched for "getItems".
		if(n==0){//possible field?
			Method meths[]=obj.getClass().getMethods();
			int findit=findprop(name);
			if(findit==-1){
			    v=mm.findmeth(meths,name);
			    n=v.size();
			    if(n==0){
				    throw new HalcExcep(438,"User Object","runtime.resource.ObjRuntmErrRes");			
			    }
			}else{
				v=mm.findmeth(meths,properties[findit].getReadMethod().getName());
				// defaulter marks the default property, enabling the indexed fallback when no
				// overload fits the arguments.
				defaulter=(findit==defaultindex?1:0);
				n=v.size();
				if(n==0){
				    // Error 450 when the property's read method is not among the public methods;
				    // 438 above means the name is unknown.
				    throw new HalcExcep(450,"User Object","runtime.resource.ObjRuntmErrRes");
				}
			}
		}
		Method tm[]=new Method[n];
		for(i=0;i<n;i++) tm[i]=(Method)v.elementAt(i);
		// findMethod chooses among the candidates and fills retval with the converted Java
		// arguments.
		mm.setMethods(tm);
		Object retval[]=new Object[args.length];
		Object result=null;
		Method worked=null;
		try{
			worked=mm.findMethod(args, retval);
		}catch(ArrayIndexOutOfBoundsException e){
			if(defaulter==0){
				throw new HalcExcep(450,"User Object","runtime.resource.ObjRuntmErrRes");
			}
			try{
				for(i=0;i<n;i++){
					Class params[]=((Method)v.elementAt(i)).getParameterTypes();
					if(params.length==0){
						worked=(Method)v.elementAt(i);
						break;
					}
				}
				// With no zero-argument candidate, worked stays null and the call fails, which the
				// catch below reports as error 450.
				result=worked.invoke(obj,null);
				if(result!=null){
					mm.CreateHalcType(ht, result);
					if(ht.type==32){
						HalcCollection bw=(HalcCollection)ht.obj;
						return bw.getItem(args);
					}
				}
			}catch(Exception ex){
				throw new HalcExcep(450,"User Object","runtime.resource.ObjRuntmErrRes");
			}
		}
		try{
			try{
				// A null result is converted from the declared return type instead of from a
				// value.
				result=worked.invoke(obj,retval);
				if(result==null){
					Class retype=worked.getReturnType();
					mm.CreateHalcType(ht, retype);
				}else mm.CreateHalcType(ht, result);
			}catch(IllegalAccessException ex) {
			    MatchMethod subMatcher = new MatchMethod();
			    int j,k;
			    Class interfaces[]=obj.getClass().getInterfaces();
			    worked=null;
			    for(j=0; j<interfaces.length; j++) {
			        subMatcher.setMethods(interfaces[j].getMethods());
			        worked=subMatcher.findMethod(args, retval);
			        if(worked==null) continue;
			        else break;
			    }
			    try{
					result=worked.invoke(obj,retval);
				}catch(Exception ex1){
					throw ex1;
				}  
				// While ht.type is 0, matching zero-argument superclass methods are also invoked,
				// and each call overwrites result before the conversion below.
				if(ht.type==0) {
				        Class superclass=obj.getClass().getSuperclass();
				        Method meths[]=superclass.getMethods();
				        for(k=0;k<meths.length;k++){
				            Method meth=meths[k];
				            if(meth.getName().equalsIgnoreCase(name)) {
				                if(meth.getParameterTypes().length==0){
					                try{
					                    result=meth.invoke(obj,null);
					                    if(result==null) {
					                        Class retype=meth.getReturnType();
					                        mm.CreateHalcType(ht,retype);
					                    }else mm.CreateHalcType(ht,result);
					                }catch(Exception ex1){
					                	throw ex1;
					                }
					            }
				            }
				        }
				}  
			}
			// The converted result of whichever call ran last is what the caller receives.
			if(result==null){
				Class retype=worked.getReturnType();
				mm.CreateHalcType(ht, retype);
			}else mm.CreateHalcType(ht, result);
		}catch(Exception e){
			RaiseHalcEx(e);
		}
		return ht;
	}
	public HalcType invokeMeth(String name,HalcType parm) throws HalcExcep{
		//not implement
		return null;
	}
	public HalcType invokeMeth(String name,HalcType parm[]) throws HalcExcep{
		//not implement
		return null;
	}
	/**
	 * Assignment counterpart of invokeM: args holds the index arguments followed by the value to
	 * assign.
	 */
	private void invokeSet(String name, HalcType args[]) throws HalcExcep{
		HalcType ht=new HalcType();
		int i;
		Method vectm[]=new Method[methods.length];
		for(i=0;i<methods.length;i++) vectm[i]=methods[i].getMethod();
		Vector v=mm.findmeth(vectm,name);
		int n=v.size();
		int defaulter=0;
		boolean keep=false;
		if(n==0){//possible field?
			Method meths[]=obj.getClass().getMethods();
			int findit=findprop(name);
			if(findit==-1){
			    v=mm.findmeth(meths,name);
			    n=v.size();
			    if(n==0){
				    throw new HalcExcep(438,"User Object","runtime.resource.ObjRuntmErrRes");			
			    }
			}else{
				defaulter=(findit==defaultindex?1:0);
				// A property without a setter is still assignable through its getter: keep marks
				// that the getter receives the index arguments and the value is set as the default
				// property of the object it returns.
				if(properties[findit].getWriteMethod()==null){
					v=mm.findmeth(meths,properties[findit].getReadMethod().getName());
					keep=true;
				}else v=mm.findmeth(meths,properties[findit].getWriteMethod().getName());
				n=v.size();
				if(n==0){
				    throw new HalcExcep(450,"User Object","runtime.resource.ObjRuntmErrRes");
				}
			}
		}
		Method tm[]=new Method[n];
		for(i=0;i<n;i++) tm[i]=(Method)v.elementAt(i);
		mm.setMethods(tm);
		Object retval[]=new Object[args.length];
		Object result=null;
		Method worked=null;
		HalcType keepit=null; 
		HalcType param1[];
		try{
			if(keep){
				// Example: for args (1, 2, v) on a read-only property, the getter is matched
				// against (1, 2) and v is kept aside for setDeftProp.
				keepit=args[args.length-1];
				param1=new HalcType[args.length-1];
				System.arraycopy(args,0,param1,0,args.length-1);
				retval=new Object[param1.length];
				worked=mm.findMethod(param1, retval);
			}else worked=mm.findMethod(args, retval);
		}catch(ArrayIndexOutOfBoundsException e){
			// The indexed fallback applies only to the default property; otherwise error 450.
			if(defaulter==0){
				throw new HalcExcep(450,"User Object","runtime.resource.ObjRuntmErrRes");
			}
			try{
				for(i=0;i<n;i++){
					Class params[]=((Method)v.elementAt(i)).getParameterTypes();
					if(params.length==0){
						worked=(Method)v.elementAt(i);
						break;
					}
				}
				result=worked.invoke(obj,null);
				if(result!=null){
					mm.CreateHalcType(ht, result);
					// Example: with args (1, 2, v) and an object-valued getter, setItem((1, 2), v)
					// is called on the returned collection; with fewer than two args, or any
					// failure, error 450 follows.
					if(ht.type==32 && args.length>=2){
						HalcType val2set=args[args.length-1];
						param1=new HalcType[args.length-1];
						System.arraycopy(args,0,param1,0,args.length-1);
						HalcCollection bw=(HalcCollection)ht.obj;
						bw.setItem(param1,val2set);
						return;
					}
				}
			}catch(Exception ex){
			}
			throw new HalcExcep(450,"User Object","runtime.resource.ObjRuntmErrRes");
		}
		try{
			result=worked.invoke(obj,retval);
			// On the keep path only an object result receives the kept value; a non-object result
			// is dropped without error.
			if(keep && (result!=null)){
				mm.CreateHalcType(ht, result);
				if(ht.type==32){
					HalcWrap bw=(HalcWrap)ht.obj;
					bw.setDeftProp(keepit);
					return;
				}
			}
		}catch(Exception e){
			RaiseHalcEx(e);
		}
	}
	/**
	 * Calls a _NewEnum method declared by the object's own class and turns its result into a
	 * HalcArray; a missing method or null result yields an empty new HalcArray.
	 */
	public HalcArray newEnum() throws HalcExcep{
		Object result=null;
		HalcArray retarr=new HalcArray();
		try{
			Method meth=obj.getClass().getDeclaredMethod("_NewEnum",null);
			if(meth!=null) result=meth.invoke(obj,null);
		}catch(Exception e){e.printStackTrace();}
		if(result!=null){
			HalcType ht=new HalcType();
			mm.CreateHalcType(ht, result);
			if(ht.type==13){
				retarr=(HalcArray)ht.obj;
			}else if(ht.type==14){
			    retarr=mm.generalHalcarr(ht.obj, 2);
			}else{//wrap this into an array
			    // Example: a single object result becomes a one-dimensional array with one
			    // element, sub = {1}.
			    retarr.dim=1;
			    retarr.sub=new int[1];
			    retarr.sub[0]=1;
			    retarr.array=new HalcType[1];
			    retarr.array[0]=ht;
			}
		}
		return retarr;
	}
	/**
	 * Unlike getDeftProp, there is no toString fallback; without a default property error 65535 is
	 * raised.
	 */
	public void setDeftProp(HalcType ht) throws HalcExcep{
		if(defaultindex==-1){
			throw new HalcExcep(65535,"User object","runtime.resource.ObjRuntmErrRes");
		}
		setProp(properties[defaultindex].getName(),ht);
	}
	/**
	 * Tries a method setItem(index, value) first, then assigns through the default property with
	 * invokeSet.
	 */
	public void setItem(HalcType i, HalcType val) throws HalcExcep{
		HalcType params[]=new HalcType[2];
		params[0]=i;params[1]=val;
		try{
			invokeM("setItem",params);
			return;
		}catch(HalcExcep he){
			if(defaultindex!=-1){
				invokeSet(properties[defaultindex].getName(),params);
				return;
			}
			throw he;
		}
	}
	public void setItem(HalcType i[], HalcType val) throws HalcExcep{
		int n=i.length;
		// Example: indexes {1, 2} with value v become params {1, 2, v}, value last as invokeSet
		// expects.
		HalcType params[]=new HalcType[n+1];
		int j;
		for(j=0;j<n;j++) params[j]=i[j];
		params[n]=val;
		try{
			invokeM("setItem",params);
			return;
		}catch(HalcExcep he){
			if(defaultindex!=-1){
				invokeSet(properties[defaultindex].getName(),params);
				return;
			}
			throw he;
		}
	}
	/**
	 * Only bean properties can be set; constant fields and plain methods are rejected with error
	 * 438, unlike getProp.
	 */
	public void setProp(String name, HalcType ht) throws HalcExcep{
		int index=findprop(name);
		if(index==-1){
			throw new HalcExcep(438,"User Object","runtime.resource.ObjRuntmErrRes");			
		}
		Method meth=properties[index].getWriteMethod();
		Object vals[]=new Object[1];
		Class theclass=properties[index].getPropertyType();
		// The declared property type selects the Java value: HalcType is passed through,
		// primitives and String are converted with PublicOpt, and boolean is true for any nonzero
		// value.
		if(theclass.equals(halcTypeClass!=null?halcTypeClass:
			(halcTypeClass=classForName("runtime.datatype.HalcType")))) vals[0]=ht;
		else if(theclass.equals(byte.class))
			vals[0]=new Byte((byte)PublicOpt.toInt(ht));
		else if(theclass.equals(char.class))
			vals[0]=new Character((char)PublicOpt.toInt(ht));
		else if(theclass.equals(short.class))
			vals[0]=new Short((short)PublicOpt.toInt(ht));
		else if(theclass.equals(int.class))
			vals[0]=new Integer(PublicOpt.toInt(ht));
		else if(theclass.equals(long.class))
			vals[0]=new Long(PublicOpt.toLong(ht));
		else if(theclass.equals(float.class))
			vals[0]=new Float((float)PublicOpt.toDouble(ht));
		else if(theclass.equals(double.class))
			vals[0]=new Double(PublicOpt.toDouble(ht));
		else if(theclass.equals(boolean.class))
			vals[0]=new Boolean(PublicOpt.toDouble(ht)!=0.0);
		else if(theclass.equals(stringClass!=null?stringClass:
			(stringClass=classForName("java.lang.String")))) vals[0]=PublicOpt.toString(ht);
		else if(theclass.equals(objectClass!=null?objectClass:
			(objectClass=classForName("java.lang.Object")))) {
			// For a property typed Object, the value's own runtime type picks the Java type: 1
			// Boolean, 2 Byte, 3 Short, 4 Integer, 5 Float, 6 and 7 Double, 8 and 9 the object as
			// is, and 13 an array built by processArr.
			byte type=PublicOpt.getTrueType(ht);
			switch(type) {

				case 1 :
					vals[0]=new Boolean(PublicOpt.toDouble(ht)!=0.0);
					break;
				case 2 :
					vals[0]=new Byte((byte)PublicOpt.toInt(ht));
					break;
				case 3 :
					vals[0]=new Short((short)PublicOpt.toInt(ht));
					break;
				case 4 :
					vals[0]=new Integer(PublicOpt.toInt(ht));
					break;
				case 5 :
					vals[0]=new Float((float)PublicOpt.toDouble(ht));
					break;
				case 6 :
				case 7 :
					vals[0]=new Double(PublicOpt.toDouble(ht));	
					break;
				case 8 :
				case 9 :
					vals[0]=ht.obj;
					break;
				case 13 :
					vals[0]=mm.processArr(theclass, ht);
					break;
				default :
					if(!(ht.obj instanceof HalcWrap)) {
						vals[0]=ht.obj;
						break;
					}
					{
						// Remaining types that wrap an object pass its default property
						// when it has one (null when that property is empty, type 0);
						// otherwise the wrapped object itself is passed.
						HalcWrap tb = (HalcWrap) ht.obj;
						if (tb.hasDefProp()) {
							HalcType defval = tb.getDeftProp();
							if (defval.type ==0) {
								vals[0]=null;
								break;
							}
							vals[0]=defval.obj;
						} else {
							vals[0]=tb.getObject();
						}
					}

			}
			
		}
		else {
			// Any other declared type takes an array, a type-9 value as is, or the object held by
			// a HalcWrap; any other value causes a ClassCastException that is not caught here.
			byte type=PublicOpt.getTrueType(ht);
			if(type==13) vals[0]=mm.processArr(theclass, ht);
			else if(type==9) vals[0]=ht.obj;
			else vals[0]=((HalcWrap)ht.obj).getObject();
		}
		try{
			// A read-only property has no write method, so this call fails and RaiseHalcEx reports
			// it as a HalcExcep.
			meth.invoke(obj,vals);
		}catch(Exception e){
			RaiseHalcEx(e);
		}
	}
	/**
	 * Here the array holds the index arguments plus the value; the default property goes through
	 * invokeSet and its fallbacks, while other properties call their setter by name through
	 * invokeM with all the arguments.
	 */
	public void setProp(String name, HalcType[] i) throws HalcExcep{
		int index=findprop(name);
		if(index==-1){
			throw new HalcExcep(438,"User Object","runtime.resource.ObjRuntmErrRes");			
		}
		if(index==defaultindex) invokeSet(name,i);
		else invokeM(properties[index].getWriteMethod().getName(),i);//invoke a method
	}
}
