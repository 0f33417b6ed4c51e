/*
 * Implements the script-visible VBArray constructor object. Property reads are resolved in turn
 * through its own dynamic properties, the Function prototype, static properties and the Object
 * prototype. New array instances are built only by the single-HalcType newInstance overload. The
 * constructor registers the instance in Global and wires its chain from Global.Function and
 * Global.Object.prototype, so those must exist first. getProp is the shared lookup behind getItem,
 * invokeM and getDeftProp, and getDynPropNames feeds newEnum. Calling the object directly, or
 * constructing it with any other argument shape, throws a runtime exception with code 5.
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

public class JVBArray
implements HalcWrap, HalcCollection, JIntrinsic, JsFunction
{
	public JFunction constructor;
	/**
	 * Holds properties assigned on this object, including the type 0 entries that getProp and
	 * delete write.
	 */
	private DynProp dynprop;
	public JNewVBArr prototype;
	public JNewObj parentproto;
	/**
	 * Holds the result of the most recent newInstance(HalcType) call; each call replaces it.
	 */
	private HalcType This;
	private HalcType vba;
	/**
	 * Names excluded from dynamic-name enumeration, appended by getPropNames, and never given a
	 * type 0 entry by getProp.
	 */
	private static String props[] = {
		"constructor", "prototype", "toString", "valueOf"
	};
	/**
	 * Built-in method names appended last by getMethodNames when not already present.
	 */
	private static String meths[] = {
		"constructor", "toString", "valueOf"
	};

	public void addRef(int i)
	{
	}

	/**
	 * A key that cannot be turned into a string becomes a null name. If the constructor prototype
	 * or the Object prototype holds a non-type-0 value under that name, a type 0 entry is stored
	 * locally instead of removing the name. The result is always the value 1 with type 1, whether
	 * or not anything was removed.
	 */
	public HalcType delete(HalcType halctype)
		throws HalcExcep
	{
		String s5;
		try
		{
			s5 = DynProp.toString(halctype);
		}
		catch(Exception exception)
		{
			s5 = null;
		}
		HalcType halctype1 = null;
		if(constructor != null && constructor.prototype != null)
			halctype1 = constructor.prototype.getProp(s5);
		if(halctype1 == null && parentproto != null)
			halctype1 = parentproto.getProp(s5);
		if(halctype1 != null && halctype1.type != 0)
		{
			HalcType halctype2 = new HalcType();
			halctype2.type = 0;
			dynprop.setProp(s5, halctype2);
		} else
		{
			dynprop.delete(s5);
		}
		HalcType halctype3 = new HalcType();
		halctype3.l = 1L;
		halctype3.type = 1;
		return halctype3;
	}

	public void destroy()
	{
		dynprop.init();
		prototype.destroy();
	}

	public HalcWrap getConstructor()
	{
		return constructor;
	}

	/**
	 * Calls the toString found by getProp with this object as self. A result of type 32 or 16, a
	 * missing result, or a toString that is not type 16 all fall back to a type 9 empty string.
	 */
	public HalcType getDeftProp()
		throws HalcExcep
	{
		HalcType halctype = null;
		HalcType halctype2 = getProp("toString");
		if(DataOpt.getType(halctype2) == 16)
			halctype = ((JsFunction)halctype2.obj).invokeSelf(this);
		if(halctype != null)
		{
			byte byte0 = DataOpt.getType(halctype);
			if(byte0 == 32 || byte0 == 16)
				halctype = null;
		}
		if(halctype == null)
		{
			halctype = new HalcType();
			halctype.type = 9;
			halctype.obj = "";
		}
		return halctype;
	}

	/**
	 * Merges names from three sources into one vector. Own names are added in reverse order,
	 * Function-prototype names are added in forward order, and Object-prototype names are added in
	 * reverse and inserted just after the own names. Duplicates and names in props are skipped.
	 * Example: own [a,b], constructor prototype [c], parent [x,y] gives [b,a,y,x,c].
	 */
	public HalcVector getDynPropNames()
	{
		HalcVector halcvector2 = null;
		HalcVector halcvector3 = null;
		HalcVector halcvector1 = new HalcVector();
		HalcVector halcvector4 = dynprop.getProperties();
		if(constructor != null)
			halcvector2 = constructor.prototype.dynprop.getProperties();
		if(parentproto != null)
			halcvector3 = parentproto.dynprop.getProperties();
		int i = 0;
		 
		if(halcvector4 != null)
		{
			for(i = halcvector4.size() - 1; i >= 0; i--)
			{
				Object obj = halcvector4.elementAt(i);
				if(!DynProp.isStaticProp(props, obj.toString()))
					halcvector1.addElement(obj);
			}
			
		}
	 
		// i marks the last own name; each parent-prototype name goes one slot past the previous
		// insertion, ahead of the constructor-prototype names.
		i = halcvector1.size() - 1;
		int j;
		Object obj1; 
		if(halcvector2 != null)
		{
			int k = halcvector2.size() - 1;
			for(j = 0; j <= k; j++)
			{
				obj1 = halcvector2.elementAt(j);
				if(!halcvector1.contains(obj1) && !DynProp.isStaticProp(props, obj1.toString()))
					halcvector1.addElement(obj1);
			}
		}
		int l; 
		if(halcvector3 != null)
		{
			for(l = halcvector3.size() - 1; l >= 0; l--)
			{
				obj1 = halcvector3.elementAt(l);
				 	
				if(!halcvector1.contains(obj1) && !DynProp.isStaticProp(props, obj1.toString()))
				{
					i++;
					halcvector1.insertElementAt(obj1, i);
				}
			}
	 	
		}
		return halcvector1;
	}

	/**
	 * Goes through getProp, so "prototype" and "length" resolve here too; a key that fails string
	 * conversion propagates the exception, unlike delete.
	 */
	public HalcType getItem(HalcType halctype)
		throws HalcExcep
	{
		String s = DynProp.toString(halctype);
		HalcType halctype1 = getProp(s);
		return halctype1;
	}

	/**
	 * Only the first subscript is used, so the array must have at least one element. This order
	 * checks own, constructor prototype, static, then parent items, and has no "prototype" or
	 * "length" special cases. It returns whatever the last lookup gave, possibly null.
	 */
	public HalcType getItem(HalcType ahalctype[])
		throws HalcExcep
	{
		HalcType halctype = dynprop.getItem(ahalctype[0]);
		if((halctype == null || halctype.type == 0) && constructor != null)
			halctype = constructor.prototype.getItem(ahalctype[0]);
		if(halctype == null || halctype.type == 0)
			halctype = dynprop.getStaticItem(ahalctype[0]);
		if((halctype == null || halctype.type == 0) && parentproto != null)
			halctype = parentproto.getItem(ahalctype[0]);
		return halctype;
	}

	/**
	 * Collects own properties whose value has type 16, then constructor-prototype,
	 * Object-prototype and meths names, skipping duplicates. constructor and parentproto are
	 * dereferenced here without checks, so they must be set, as the constructor does.
	 */
	public String[] getMethodNames()
	{
		HalcVector halcvector = new HalcVector();
		HalcHashtable halchashtable = dynprop.getPropertiesValue();
		HalcVector halcvector1 = dynprop.getProperties();
		HalcType halctype3;
		if(halcvector1 != null)
		{
			for(int i = halcvector1.size() - 1; i >= 0; i--)
			{
				Object obj = halcvector1.elementAt(i);
				halctype3 = (HalcType)halchashtable.get(obj);
				if(halctype3.type == 16)
					halcvector.addElement(obj);
			}

		}
		String as[] = constructor.prototype.getMethodNames();
		String as1[] = parentproto.getMethodNames();
		for(int j = as.length - 1; j >= 0; j--)
			if(!halcvector.contains(as[j]))
				halcvector.addElement(as[j]);

		for(int k = as1.length - 1; k >= 0; k--)
			if(!halcvector.contains(as1[k]))
				halcvector.addElement(as1[k]);

		for(int l = meths.length - 1; l >= 0; l--)
			if(!halcvector.contains(meths[l]))
				halcvector.addElement(meths[l]);

		String as2[] = new String[halcvector.size()];
		halcvector.copyInto(as2);
		return as2;
	}

	public Object getObject()
	{
		return null;
	}

	/**
	 * Lookups return the first non-type-0 value found. When a name is found on the constructor
	 * prototype, or on the parent prototype while constructor is set, a type 0 entry is written
	 * into own properties unless the name is in props. Because the entry is type 0, the next own
	 * lookup skips it and the search continues to the inherited value. A name found nowhere yields
	 * a fresh type 0 value rather than null.
	 */
	public HalcType getProp(String s)
		throws HalcExcep
	{
		Object obj = null;
		if(s.equals("prototype"))
		{
			HalcType halctype2 = new HalcType();
			halctype2.obj = prototype;
			halctype2.type = 32;
			return halctype2;
		}
		// length is reported as the constant 1 with type 3.
		if(s.equals("length"))
		{
			HalcType halctype = new HalcType();
			halctype.type = 3;
			halctype.l = 1L;
			return halctype;
		}
		HalcType halctype3 = null;
		HalcType halctype6 = dynprop.getProp(s);
		if(halctype6 != null && halctype6.type != 0)
			return halctype6;
		if(constructor != null && constructor.prototype != null)
		{
			halctype3 = constructor.prototype.getProp(s);
	 		
			if(halctype3 != null && halctype3.type != 0)
			{
				if(!DynProp.isStaticProp(props, s))
				{
					HalcType halctype9 = new HalcType();
					halctype9.type = 0;
					setProp(s, halctype9);
				}
				return halctype3;
			}
		}
		halctype3 = dynprop.getStaticProp(s);
		if(halctype3 != null && halctype3.type != 0)
			return halctype3;
		if(parentproto != null)
		{
			halctype3 = parentproto.dynprop.getProp(s);
			if(halctype3 != null && halctype3.type != 0)
			{
				if(constructor != null && !DynProp.isStaticProp(props, s))
				{
					HalcType halctype10 = new HalcType();
					halctype10.type = 0;
					setProp(s, halctype10);
				}
				return halctype3;
			}
		}
		HalcType halctype4 = new HalcType();
		halctype4.type = 0;
		return halctype4;
	}

	/**
	 * Starts from the vector returned by dynprop.getProperties and appends to it, adding
	 * constructor-prototype, Object-prototype and props names that are not already present. It
	 * expects constructor and parentproto to be set.
	 */
	public String[] getPropNames()
	{
		HalcVector halcvector = dynprop.getProperties();
		int i = 0;
	 	
		String as[] = constructor.prototype.getPropNames();
		String as1[] = parentproto.getPropNames();
		int j = as.length - 1;
		
		for(i = j; i >= 0; i--)
			if(!halcvector.contains(as[i]))
				halcvector.addElement(as[i]);

		int k = as1.length - 1;
		for(i = k; i >= 0; i--)
			if(!halcvector.contains(as1[i]))
				halcvector.addElement(as1[i]);

		for(int l = props.length - 1; l >= 0; l--)
			if(!halcvector.contains(props[l]))
				halcvector.addElement(props[l]);

	 	
		String as2[] = new String[halcvector.size()];
		halcvector.copyInto(as2);
		 
		return as2;
	}

	public HalcWrap getPrototype()
	{
		return prototype;
	}

	public String getTypeName()
	{
		return "JScriptTypeInfo";
	}

	public boolean hasDefProp()
	{
		return true;
	}

	public boolean hasRef()
	{
		return true;
	}

	/**
	 * "delete" is intercepted before lookup and removes the property named by the argument. Any
	 * other name must resolve through getProp to a non-null type 16 object. A resolved
	 * non-function throws code 4, and an unresolved name throws code 1. With a null argument, the
	 * function is invoked with this object only.
	 */
	public HalcType invokeM(String s, HalcType halctype)
		throws HalcExcep
	{
		HalcType halctype3 = null;
		HalcType halctype1 = new HalcType();
		if(s.equals("delete"))
		{
			halctype3 = delete(halctype);
			return halctype3;
		}
		HalcType halctype2 = getProp(s);
		if(halctype2 != null && halctype2.type != 0)
		{
			if(halctype2.obj != null && halctype2.type == 16)
			{
				if(halctype != null)
					halctype1 = ((JsFunction)halctype2.obj).invokeSelf(this, halctype);
				else
					halctype1 = ((JsFunction)halctype2.obj).invokeSelf(this);
			} else
			{
				throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
			}
		} else
		{
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		}
		return halctype1;
	}

	/**
	 * The same lookup and errors as the single-argument form, with the whole argument array passed
	 * to the function, but there is no "delete" shortcut.
	 */
	public HalcType invokeM(String s, HalcType ahalctype[])
		throws HalcExcep
	{
		Object obj = null;
		HalcType halctype1 = getProp(s);
		if(halctype1 != null && halctype1.type != 0)
		{
			if(halctype1.obj != null && halctype1.type == 16)
				return ((JsFunction)halctype1.obj).invokeSelf(this, ahalctype);
		   	
			throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
		}
		throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
	}

	/**
	 * Handles only the three built-in names. Any other name returns a type 0 value instead of
	 * throwing, so callers must check the type.
	 */
	public HalcType invokeMeth(String s, HalcType halctype)
		throws HalcExcep
	{
		HalcType halctype1 = new HalcType();
		if(s.equals("toString"))
		{
			halctype1.obj = "\nfunction VBArray() {\n    [native code] }\n";
			halctype1.type = 9;
			return halctype1;
		}
		if(s.equals("valueOf"))
			return valueOf();
		HalcType halctype2;
		// Calls Global.Function's invokeSelf with this object, passing the argument only when it
		// is non-null.
		if(s.equals("constructor"))
		{
			if(halctype == null)
				halctype2 = constructor.invokeSelf(this);
			else
				halctype2 = constructor.invokeSelf(this, halctype);
			return halctype2;
		}
		halctype1.type = 0;
		return halctype1;
	}

	/**
	 * Array form of the built-in dispatch; "constructor" forwards the whole array.
	 */
	public HalcType invokeMeth(String s, HalcType ahalctype[])
		throws HalcExcep
	{
		HalcType halctype = new HalcType();
		if(s.equals("toString"))
		{
			halctype.obj = "\nfunction VBArray() {\n    [native code] }\n";
			halctype.type = 9;
			return halctype;
		}
		if(s.equals("valueOf"))
		{
			halctype = valueOf();
			return halctype;
		}
		if(s.equals("constructor"))
		{
			halctype = constructor.invokeSelf(this, ahalctype);
			return halctype;
		}
		halctype.type = 0;
		return halctype;
	}

	/**
	 * Every invokeSelf overload throws code 5, so this object cannot be called as a plain
	 * function.
	 */
	public HalcType invokeSelf(HalcWrap halcwrap)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, double d)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, float f)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, int i)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, long l)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, String s)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, HalcType halctype)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, short word0)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, boolean flag)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType invokeSelf(HalcWrap halcwrap, HalcType ahalctype[])
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	/**
	 * Builds a one-dimensional type 9 array by reading getDynPropNames back to front. Example:
	 * names [b,a,y,x,c] become [c,x,y,a,b]. With no names, the array has length 0.
	 */
	public HalcArray newEnum()
		throws HalcExcep
	{
		HalcArray halcarray = new HalcArray();
		HalcVector halcvector = getDynPropNames();
		int i = halcvector.size();
		halcarray.dim = 1;
		halcarray.sub = new int[1];
		halcarray.sub[0] = i;
		halcarray.array = new HalcType[i];
		for(int j = 0; j <= i - 1; j++)
		{
			halcarray.array[j] = new HalcType();
			halcarray.array[j].obj = halcvector.elementAt(i - j - 1);
			halcarray.array[j].type = 9;
		}

		return halcarray;
	}

	public HalcType newInstance()
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(double d)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(float f)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(int i)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(long l)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(String s)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	/**
	 * The only overload that builds an instance; the argument goes to JNewVBArr unchanged.
	 */
	public HalcType newInstance(HalcType halctype)
		throws HalcExcep
	{
		This = new HalcType();
		// the new array object stores itself into This
		new JNewVBArr(This, halctype);
		return This;
	}

	public HalcType newInstance(short word0)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(boolean flag)
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public HalcType newInstance(HalcType ahalctype[])
		throws HalcExcep
	{
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	public void setDeftProp(HalcType halctype)
		throws HalcExcep
	{
	}

	/**
	 * Item writes always go to own properties, never to a prototype.
	 */
	public void setItem(HalcType halctype, HalcType halctype1)
		throws HalcExcep
	{
		dynprop.setItem(halctype, halctype1);
	}

	/**
	 * Only the first subscript is used as the key.
	 */
	public void setItem(HalcType ahalctype[], HalcType halctype)
		throws HalcExcep
	{
		dynprop.setItem(ahalctype[0], halctype);
	}

	public void setProp(String s, HalcType halctype)
		throws HalcExcep
	{
		dynprop.setProp(s, halctype);
	}

	/**
	 * Array-valued property assignment is ignored.
	 */
	public void setProp(String s, HalcType ahalctype[])
		throws HalcExcep
	{
	}

	public String toString()
	{
		return "\nfunction VBArray() {\n    [native code]\n}\n";
	}

	/**
	 * Global.Function and Global.Object.prototype are read here, so they must be created before
	 * this object. A non-null argument is filled with this object as type 16, the same form
	 * valueOf returns.
	 */
	public JVBArray(HalcType halctype)
	{
		Global.VBArray = this;
		prototype = new JNewVBArr();
		constructor = Global.Function;
		parentproto = Global.Object.prototype;
		dynprop = new DynProp();
		if(halctype != null)
		{
			halctype.obj = this;
			halctype.type = 16;
		}
	}

	/**
	 * Returns this object itself wrapped as type 16, not a primitive.
	 */
	private HalcType valueOf()
	{
		HalcType halctype = new HalcType();
		halctype.obj = this;
		halctype.type = 16;
		return halctype;
	}
}
