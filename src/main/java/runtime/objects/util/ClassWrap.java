package runtime.objects.util;

import com.daheng.framework.exception.DahengException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.StrFunc;

/**
 * ClassWrap: wraper for any Java class.
 */

public class ClassWrap implements HalcWrap {
	Object obj;
	Class cl;
	
	MatchMethod mm=new MatchMethod();
	
	Method[] methods = null;
	Field[] fields = null;

	// for user object 
	// @return  : the object type name
	public String getTypeName() {
		return "";
	}

	public HalcType getProp(String id) throws HalcExcep {
    	HalcType ret=new HalcType();

    	Object o=null;
    	Method meth;
    	// firstly find field of the object
    	int index=findprop(id);
    	// Public fields take precedence over methods. A zero-argument method with the same name,
    	// compared without regard to case, is used as a getter only when no field matches.
    	if(index==-1) {	// field not found
    		for(int i=0;i<methods.length;i++) {
    			meth=methods[i];

    			// if find
    			if(meth.getName().equalsIgnoreCase(id) && meth.getParameterTypes().length==0) {
       				try {
	      				o = meth.invoke(obj,new Object []{});
						if(o==null) {
								// null result: create from the declared return type
								Class r=meth.getReturnType();
								mm.CreateHalcType(ret,r);
							}
						else {			
						// create halctype of the user-defined object
						mm.CreateHalcType(ret,o);
					} 
					}
					catch(IllegalAccessException e) {
						// it may be no-accessiblity from superclass's method 
						// firstly implements interfaces' returning methods
						Class classes[]=obj.getClass().getInterfaces();
						Object o_=null;
						// search interface return methods
						for(int ii=0;ii<classes.length;ii++) {
							Method ms[]=classes[ii].getMethods();
							for(int jj=0;jj<ms.length;jj++) {
								meth=ms[jj];
								if(meth.getName().equalsIgnoreCase(id) && meth.getParameterTypes().length==0) {
									try {
										o_ = meth.invoke(obj,new Object[]{});
										if(o_==null) {
											// null result: create from the declared return type
											Class r=meth.getReturnType();
											mm.CreateHalcType(ret,r);
										}
										else {			
											// create HalcType of the user-defined object
											mm.CreateHalcType(ret,o_);
										} 	
									}
									catch(Exception e1) {}
								}
							}	
						}
						// A type still at 0 means no interface method returned anything, so the
						// superclass is searched next. Each later match overwrites ret, so when
						// several methods match, the last one wins.
						if(ret.type==0) {
							// secondly find super method
							Class c=obj.getClass().getSuperclass();
							Method ms_[]=c.getMethods();
							for(int ii=0;ii<ms_.length;ii++) {
								meth=ms_[ii];
								if(meth.getName().equalsIgnoreCase(id) && meth.getParameterTypes().length==0) {
									try {
										o_ = meth.invoke(obj,new Object[]{});
										if(o_==null) {
											// null result: create from the declared return type
											Class r=meth.getReturnType();
											mm.CreateHalcType(ret,r);
										}
										else {			
											// create HalcType of the user-defined object
											mm.CreateHalcType(ret,o_);
										} 	
									}
									catch(Exception e1) {}
								}
							}	
						} 
						return ret;
					}
	    			catch(Exception e) {
	    				throw new DahengException(438,
	    					obj.getClass().getName()+"."+id,
	    					"runtime.resource.DahengRuntmErrRes",e);
	    			}
	    			// Any other failure inside the call is reported as an error.
	    			return ret;
   				}
   			}
   			// if also not find ---throw one HalcException
   			throw new HalcExcep(438,"User Object",
   				"runtime.resource.ObjRuntmErrRes");
   		}
   		else { // field's invoking
   			try {
   				Field field=fields[index];
   				Class c=field.getType();
   				if(c.equals(byte.class)) {
   					ret.type=2;
   					ret.l=field.getByte(obj);
   				}
   				else if(c.equals(char.class)) {
   					// char and short both map to type 3, and int and long both map to type 4. A
   					// long is stored in ret.l, so its full range depends on the width of l.
   					ret.type=3;
   					ret.l=field.getChar(obj);
   				}
   				else if(c.equals(short.class)) {
   					ret.type=3;
   					ret.l=field.getShort(obj);
   				}
   					else if(c.equals(int.class)) {
   						ret.type=4;
   						ret.l=field.getInt(obj);
   					}
   						else if(c.equals(long.class)) {
   							ret.type=4;
   							ret.l=field.getLong(obj);
   						}
   							else if(c.equals(float.class)) {
   								ret.type=5;
   								ret.d=(double)field.getFloat(obj);
   							}
   								else if(c.equals(double.class)) {
   									ret.type=7;
   									ret.d=field.getDouble(obj);
   								}
   									else if(c.equals(boolean.class)) {
   										ret.type=1;
   										// Booleans are stored as -1 for true and 0 for false.
   										ret.l=field.getBoolean(obj)?-1:0;
   									}
   										else if(c.equals((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))) {
   											ret.type=9;
   											ret.obj=(String)field.get(obj);
   										}
   					else {
   						ret.type=32;
   						o=field.get(obj);
   						String nm_=c.getName();
   						// A class name starting with "[" is a Java array. Its runtime class name
   						// is looked up in MatchMethod.carr to choose the element type for the HALC
   						// array, and 32 is used when it is not found. A null array value throws
   						// here, and that exception is swallowed.
   						if(nm_.startsWith("[")) {
   							ret.type=13;
   							int iii=0,jj=MatchMethod.carr.length;
   							String nm=o.getClass().getName();
   							for(iii=0;iii<jj;iii++) {
   								if(nm.equals(MatchMethod.carr[iii])) break;
   							}
   							// convert Java array to HALC array
  							int b=(iii>=jj)?32:MatchMethod.vctype[iii];
  							// if the byte array and the capacity > 200
  							if(b==2 && (((byte[])o).length>200)) {
  								ret.type=14;
  								ret.obj=(byte[])o;								
  							}
  							else ret.obj=mm.generalHalcarr(o,b);
   						}	
		    			else {
		    				// create HalcType of the user-defined object
		    				String oo=o.getClass().getName();
		    				// then search BeanInfo --- create JavaBean
		    				try {
		    					// A class named like the object's class plus "BeanInfo", for
		    					// example "FooBeanInfo", marks a JavaBean, which gets a BeanWrap.
		    					// Without such a class, the object is wrapped in a plain
		    					// ClassWrap.
		    					Class.forName(oo+"BeanInfo");
		    					ret.obj=new BeanWrap(o);
		    				}	
		    				catch(Exception e) {
		    					ret.obj=new ClassWrap(o);
		    				}
		   				}
  					}
  				}
  			catch(Exception e) {}
  		}
  		return ret;
	}

	public void setProp(String id, HalcType p) throws HalcExcep {
		// firstly find field of the object
    	int index=findprop(id);
    	if(index==-1) {	// field not found
    		// if not find --  throw one HalcException
   			throw new HalcExcep(438,"User Object",
   				"runtime.resource.ObjRuntmErrRes");
  		} 
  		else {
  			try {
  				Field field=fields[index];
  				Class c=field.getType();
  				if(c.equals(byte.class)) {	
  					field.setByte(obj,(byte)PublicOpt.toInt(p));
  				}
  				else if(c.equals(char.class)) {
  					field.setChar(obj,(char)PublicOpt.toInt(p));
  				}
  				else if(c.equals(short.class)) {
  					field.setShort(obj,(short)PublicOpt.toInt(p));
  				}
  					else if(c.equals(int.class)) {
  						field.setInt(obj,PublicOpt.toInt(p));
  					}
  						else if(c.equals(long.class)) {
  							field.setLong(obj,PublicOpt.toLong(p));
  						}
  							else if(c.equals(float.class)) {
  								field.setFloat(obj,(float)PublicOpt.toDouble(p));
  							}
  								else if(c.equals(double.class)) {
  									field.setDouble(obj,PublicOpt.toDouble(p));
  								}
  									else if(c.equals(boolean.class)) {
  										// Any nonzero numeric value becomes true.
  										field.setBoolean(obj,PublicOpt.toDouble(p)!=0.0?true:false);
  									}
  										else if(c.equals((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))) {
  											field.set(obj,PublicOpt.toString(p));
  										}
  					else {
  						// A field declared as Object gets a boxed value chosen by the runtime type
  						// of p. Other reference types accept only arrays, strings or the object
  						// held by a wrapper.
  						if(c.equals((objectClass!=null)?objectClass:(objectClass=loadClass("java.lang.Object")))) {
	  						int b=PublicOpt.getTrueType(p);
	  						switch(b) {
  								case 1:
  									field.set(obj,new Boolean(PublicOpt.toDouble(p)!=0.0?
  										true:false));
  									break;
  								case 2:
  									field.set(obj,new Byte((byte)PublicOpt.toInt(p)));
  									break;
  								case 3:
  									field.set(obj,new Short((short)PublicOpt.toInt(p)));
  									break;
  								case 4:
  									field.set(obj,new Integer((int)PublicOpt.toInt(p)));
  									break;
  								case 5:
  									field.set(obj,new Float((float)PublicOpt.toDouble(p)));
  									break;
  								case 6:
  								case 7:
  									field.set(obj,new Double(PublicOpt.toDouble(p)));
  									break;
  								case 8:
  								case 9:
  									field.set(obj,p.obj);
  									break;
  								case 13:
  									field.set(obj,mm.processArr(c,p));
  									break;
  								default:
  									// Every other type passes the object held by a HalcWrap in
  									// p.obj, or p.obj itself when it holds no wrapper.
  									field.set(obj,p.obj instanceof HalcWrap ? ((HalcWrap)p.obj).getObject() : p.obj);	
  							}	
  						}
  						else {
  							int b=PublicOpt.getTrueType(p);
  							if (b == 13)
  								field.set(obj, mm.processArr(c, p));
  							else if (b == 9)
  								field.set(obj, p.obj);
  							else
  								field.set(obj, ((HalcWrap) p.obj).getObject());
  						}
  					}
  				}	
  			catch(Exception e) {
  				throw new DahengException(438,
  					obj.getClass().getName()+"."+id,
  					"runtime.resource.DahengRuntmErrRes",e);
  			}
  		}
	}

	public void setProp(String id, HalcType[] ps) throws HalcExcep {
	}

	public void addRef(int i) {}

	// @param id:method's name
  // parameter is null
	public HalcType invokeM(String id, HalcType p) throws HalcExcep {
		if(p==null) {
    		HalcType ret=new HalcType();
    		Object o=null;
    		Method meth;

    		for(int i=0;i<methods.length;i++) {
    			meth=methods[i];
    			// if find
    			if(meth.getName().equalsIgnoreCase(id) && meth.getParameterTypes().length==0) {
       				
       				try {
	      				o = meth.invoke(obj,new Object []{});
						if(o==null) {
								// null result: create from the declared return type
								Class r=meth.getReturnType();
								mm.CreateHalcType(ret,r);
							}
						else {			
						// create halctype of the user-defined object
						mm.CreateHalcType(ret,o);
					} }catch(IllegalAccessException e) {
					
					// it may be no-accessiblity from superclass's method 
					// firstly implements interfaces' returning methods
					Class classes[]=obj.getClass().getInterfaces();
					Object o_=null;
					// search interface return methods
					for(int ii=0;ii<classes.length;ii++) {
						Method ms[]=classes[ii].getMethods();
						for(int jj=0;jj<ms.length;jj++) {
							meth=ms[jj];
							if(meth.getName().equalsIgnoreCase(id) && meth.getParameterTypes().length==0) {
								try {
									o_ = meth.invoke(obj,new Object[]{});
									if(o_==null) {
										// null result: create from the declared return type
										Class r=meth.getReturnType();
										mm.CreateHalcType(ret,r);
									}
									else {			
										// create HalcType of the user-defined object
										mm.CreateHalcType(ret,o_);
									} 	}catch(Exception e1) {}
							}
						}	
					}
					if(ret.type==0) {
						// secondly find super method
						Class c=obj.getClass().getSuperclass();
						Method ms_[]=c.getMethods();
						for(int ii=0;ii<ms_.length;ii++) {
							meth=ms_[ii];
							if(meth.getName().equalsIgnoreCase(id) && meth.getParameterTypes().length==0) {
								try {
									o_ = meth.invoke(obj,new Object[]{});
									if(o_==null) {
										// null result: create from the declared return type
										Class r=meth.getReturnType();
										mm.CreateHalcType(ret,r);
									}
									else {			
										// create HalcType of the user-defined object
										mm.CreateHalcType(ret,o_);
									} 	}catch(Exception e1) {}
							}
						}	
					}  
					return ret;
				} 
	    		catch(Exception e) {}
	    		return ret;
   			}
   		}
		// if also not find --  throw one HalcException
   		throw new HalcExcep(438,"User Object","runtime.resource.ObjRuntmErrRes");    	
  	}
    else {
   		// A non-null single argument is routed to the array overload. Only a null p uses the
   		// zero-argument lookup.
   		HalcType[] ps={p};
   		return invokeM(id,ps);
  	}   	
	}// end invoke with only one argument

	/**
	 * These are filled lazily by loadClass and shared by all instances.
	 */
	private static Class stringClass, objectClass;

	// @param id:method's name
	public HalcType invokeM(String id, HalcType[] ps) throws HalcExcep {
		Vector v=null;
  		int len,len1;
  		HalcType ret;
  		Object oo;

		v=mm.findmeth(methods,id);			
		len=v.size();
 		// size() is never -1, so this early return never fires. An empty match list reaches
 		// findMethod with no candidates instead.
 		if(len==-1) return null;
 		// load methods info to internal
 		Method[] ms=new Method[len];

 		for(int ii=0;ii<len;ii++) {
   			ms[ii]=(Method)v.elementAt(ii);
   		}
   		
   		mm.setMethods(ms);
  		// find matched method according to arguments
  		ret=new HalcType();
  		len1=ps.length;
  		Object args[]=new Object[len1];
  		Method meth=null;
  		
 		// findMethod picks an overload that fits ps and fills args with converted Java values. If
 		// nothing fits and meth is null, the invoke below throws, and the general catch turns that
 		// into a DahengException.
 		meth=mm.findMethod(ps,args);	
	
	    try {
	    	// then invoke it
	    	oo = meth.invoke(obj,args);
  	    	// for processing StringBuffer's ref string
   	    	for(int ii=0;ii<=len1-1;ii++) {
   	    		if(args[ii] instanceof StringBuffer)
   	    			ps[ii].obj=(new String((StringBuffer)args[ii])).toString();   	    			
   	    	}
					
			if(oo==null) {
				// null result: create from the declared return type
				Class r=meth.getReturnType();
				mm.CreateHalcType(ret,r);
			}
			else {	// create halctype of the user-defined object
				mm.CreateHalcType(ret,oo);
			}
			return ret;
		} catch(IllegalAccessException e) {
				// it may be no-accessiblity from superclass's method 
				// firstly: implements interfaces' returning methods
				Class classes[]=obj.getClass().getInterfaces();
				Object o_=null;
				// search interface return methods
				for(int ii=0;ii<classes.length;ii++) {
					Method ms_[]=classes[ii].getMethods();
					for(int jj=0;jj<ms_.length;jj++) {
						meth=ms_[jj];
						if(meth.getName().equalsIgnoreCase(id) && meth.getParameterTypes().length==len1) {
							try {
								o_ = meth.invoke(obj,args);
								if(o_==null) {
									// null result: create from the declared return type
									Class r=meth.getReturnType();
									mm.CreateHalcType(ret,r);
								}
								else {			
									// create HalcType of the user-defined object
									mm.CreateHalcType(ret,o_);
								} 	
							}
							catch(Exception e1) {}
						}
					}			
				}
				// secondly finds super methods
				if(ret.type==0) {
					// then secondly find super method
					Class c=obj.getClass().getSuperclass();
					Method ms_[]=c.getMethods();
					for(int ii=0;ii<ms_.length;ii++) {
						meth=ms_[ii];
						if(meth.getName().equalsIgnoreCase(id) && 
							meth.getParameterTypes().length==len1) {
							try {
								o_ = meth.invoke(obj,args);
								if(o_==null) {
									// null result: create from the declared return type
									Class r=meth.getReturnType();
									// The superclass fallback runs only when no interface method
									// produced a value, since a type left at 0 means nothing was
									// found. It looks only at methods with this name that take as
									// many arguments, and passes the converted arguments to them.
									mm.CreateHalcType(ret,r);
								}
								else {			
									// create HalcType of the user-defined object
									mm.CreateHalcType(ret,o_);
								} 	
							}
							catch(Exception e1) {e1.printStackTrace(System.out);}
						}
					}	
				}  
				return ret;
		}  
		catch(Exception e) {
			e.printStackTrace(System.out);
			// if also not find --  throw one DahengException
   			throw new DahengException(438,
   				obj.getClass().getName()+"."+id,
   				"runtime.resource.DahengRuntmErrRes",e);
		}	
	}

// create ClassWrap for user 
	public ClassWrap(Object o) {
		// o must not be null, because getClass() on null throws here. Only public members are
		// cached, including inherited ones.
		obj=o;
		cl=o.getClass();
		try {
			methods=cl.getMethods();
			fields=cl.getFields();
		}
		catch(Exception e) {}
	}

	// @return default properties of the object
	public HalcType getDeftProp() throws HalcExcep {
		HalcType ret=new HalcType();
		mm.CreateHalcType(ret,obj);
		return ret;
	}

	// @param p: setup default properties
	public void setDeftProp(HalcType p) throws HalcExcep {
		// as default throw one HalcException.
		throw new HalcExcep(65535,"User object",
	    	"runtime.resource.ObjRuntmErrRes");
	}

	public void destroy() {
		// try to invoke object's user defined method "destroy"
		try {
			Class c=obj.getClass();
			// Only a destroy method declared directly on the object's own class is called, not an
			// inherited one. Any failure is ignored.
			Method m=c.getDeclaredMethod("destroy",null);
			if(m!=null) {
				m.invoke(obj,null);
			}
		}
		catch(Exception e) {}
	}

	// index of the field named id, or -1 if not found
	private int findprop(String id) {
		// The first matching field wins, and names are compared without regard to case.
		int ii=-1,len=fields.length;
		for(int jj=0;jj<len;jj++) {
			if(fields[jj].getName().equalsIgnoreCase(id)) {
				ii=jj;break;
			}
		}
		return ii;
	}

	// loads a class by name
  private static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // @return whether has default property
  public boolean hasDefProp() {
  	// Get the appropriate Class descriptior from the object
    Class[] parameterTypes = new Class[0];
    Class objClass = obj.getClass();
    Method classMethod = null;
    // Attempt to get the appropriate method from the currently
    // instantiated class
    try {
    	// getDeclaredMethod finds only a toString declared directly on this class, not an
    	// inherited one. So the result is true only when the class itself overrides toString.
    	classMethod = objClass.getDeclaredMethod("toString", parameterTypes);
    }
    // Check the exception thrown
    catch (Exception e) {
    	return false;
    }
    // Check the return status
    if (classMethod == null) {
    	return false;
    }
    else {
    	return true;
    }
  }

  // @return property names
  public String[] getPropNames() {
  	Field[] f=cl.getFields();
  	String[] ss=new String[f.length];
  	for(int i=0;i<ss.length;i++) ss[i]=f[i].getName();
  	// sort
  	StrFunc.qsort(ss);
  	return ss;
  }

  static Class loadMethodClass(String className) {
      try {
        return Class.forName(className);
      } 
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }

  // @return method names
  public String[] getMethodNames() {
  	Method[] m=cl.getMethods();
  	String[] ss=new String[m.length];
  	for(int i=0;i<ss.length;i++) ss[i]=m[i].getName();
  	// sort
  	StrFunc.qsort(ss);
  	return ss;
  }

	// @return flag to reveal whether the reference is null or not
	public boolean hasRef() {
		return false;
	}

	public HalcType invokeMeth(String id, HalcType p) throws HalcExcep {
		return null;	
	}

	public HalcType invokeMeth(String id, HalcType[] ps) throws HalcExcep {
		return null;
	}

	public Object getObject() {return obj;}
}
