/*
 * Implements the script runtime's Object constructor: building it publishes the instance in
 * Global.Object, creates its own property store, and gives it a fresh JNewObj prototype. Reads
 * search own properties, then constructor.prototype, then static properties, then the prototype's
 * own store. When nothing matches, they return a type-0 HalcType, which every lookup here treats
 * as "no value". Calling the object (invokeSelf) or newInstance builds a new JNewObj, or a JNewBol
 * for a boolean argument, and hands it back through a fresh HalcType. The name-listing methods
 * merge own, constructor-prototype and prototype names with the fixed props and meths lists.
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

public class JObject implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {
	/**
	 * Set to Global.Function only when the constructor is given a HalcType, and left null
	 * otherwise; every lookup that walks the constructor chain checks for null first, except
	 * invokeMeth.
	 */
	public  JFunction  constructor;
	/**
	 * Holds both own properties and static ones such as "prototype"; destroy clears it.
	 */
	private DynProp    dynprop;
	public  JNewObj    prototype;
	/**
	 * Shared by every newInstance overload and overwritten on each call, so it only ever refers to
	 * the latest instance made.
	 */
	private HalcType   This;

	/**
	 * Names hidden from enumeration by getDynPropNames and exempt from the type-0 entries getProp
	 * writes; getPropNames also appends them.
	 */
	private static String[] props = {  "constructor", "prototype", "toString", "valueOf"   };           	
	/**
	 * Built-in method names that getMethodNames always appends after the discovered ones.
	 */
	private static String[] meths = {  "constructor", "toString", "valueOf"   };

	public JObject ( HalcType halcType ) {
		
		// Each construction replaces the global reference, so the last JObject built wins.
		Global.Object = this;

		this.dynprop = new DynProp();

		// The caller's HalcType is filled to point at this object with type 16, the same tag
		// invokeM requires before it calls a value as a function.
		if ( halcType != null ) {
			halcType.obj = this;
			halcType.type= 16;
			this.constructor = Global.Function;
		}

		this.prototype = new JNewObj();
		HalcType proto = new HalcType();
		proto.type = 32;
		proto.obj = this.prototype;
		// Kept as a static property of type 32; getProp answers "prototype" itself before reaching
		// the static store.
		dynprop.setStaticProp ( "prototype", proto );
	}

	/**
	 * Wraps the fixed native-code text from toString as a type-9 value.
	 */
	public HalcType ObjtoString() {

		HalcType halcType = new HalcType();
					  halcType.obj = toString();
					  halcType.type= 9;

		return ( halcType );
	}

	public void addRef ( int i ) {

	}

	/**
	 * If the name cannot be converted, the exception is swallowed and name stays null. When the
	 * name resolves on constructor.prototype or prototype to a non-type-0 value, a type-0 own
	 * entry is written instead of removing the key. Otherwise the own entry is deleted.
	 */
	public HalcType delete ( HalcType halcType ) throws HalcExcep {

		String name    = null;
		HalcType htype = null;

		try {
			name = DynProp.toString ( halcType );
		}
		catch ( Exception e ) {

		}

		if ( constructor != null && constructor.prototype != null )
			htype = constructor.prototype.getProp ( name );

		if ( htype == null && prototype != null ) 
			htype = prototype.getProp ( name );

		if ( htype != null && htype.type != 0 ) {
			HalcType halctype = new HalcType();
			halctype.type = 0;
			dynprop.setProp ( name, halctype );
		}
		else
			dynprop.delete ( name );

		// The result is always type 1 with l = 1, whether or not anything was removed.
		HalcType result = new HalcType();
				 result.l = 1;
				 result.type = 1;

		return( result );
	}

	public void destroy() {
		// invoked when this object is destroyed.
		dynprop.init();
		// Relies on prototype being non-null, which the constructor guarantees.
		prototype.destroy();
	}

	public HalcWrap getConstructor() {
		return ( constructor );
	}

	/**
	*	return default property
	*/
	public HalcType getDeftProp() throws HalcExcep {

		// The object's own "toString" is called with this object as receiver only if it resolves
		// to type 16. Any exception is printed and ignored. Results of type 32 or 16 are
		// discarded, so the fallback is a type-9 empty string; a missing toString returns type 0,
		// leaves toStr null, and also yields "".
		HalcType toStr = null;

		try {

			HalcType toStrHalcType = getProp ( "toString" );

			if ( DataOpt.getType( toStrHalcType ) == 16 )
				toStr = ((JsFunction)toStrHalcType.obj).invokeSelf ( this );

		} 

		catch (Exception e) {
			e.printStackTrace();
		}

		if ( toStr != null ) {
			byte btype = DataOpt.getType ( toStr );
			if ( btype == 32 || btype == 16 )
				toStr = null;
		}
		
		if ( toStr == null ) {
			toStr = new HalcType();
			toStr.obj = "";
			toStr.type= 9;
		}

		return ( toStr );
	}

	/**
	*	return enumerable dynamic property names on this object instance.
	*/
	public HalcVector getDynPropNames() {

		// Own names are collected last-to-first, constructor-prototype names are appended in
		// order, and prototype names are inserted just after the own names. Example: own [a,b]
		// gives [b,a] and last=1; ctorProtos [c] gives [b,a,c]; protos [d,e] inserts e at 2 and
		// then d at 3, giving [b,a,e,d,c].
		HalcVector props      = null;
		HalcVector ctorProtos = null;
		HalcVector protos     = null;
		HalcVector ret        = new HalcVector();
		int last = 0;

		props = dynprop.getProperties();

		if ( constructor != null ) 
			ctorProtos = constructor.prototype.dynprop.getProperties();

		if ( prototype != null )
			protos = prototype.dynprop.getProperties();

		if ( props != null ) {

			for ( int ii = props.size()-1; ii >= 0; ii-- ) {
				Object ele = props.elementAt(ii);

				if ( !DynProp.isStaticProp ( JObject.props, ele.toString() ))
					ret.addElement ( ele );
			}

		}

		// prototype properties are inserted right after the own properties
		last = ret.size()-1;

		if ( ctorProtos != null ) {

			for ( int ii = 0, len = ctorProtos.size()-1; ii <= len; ii++ ) {

				Object ele = ctorProtos.elementAt(ii);

				if ( !ret.contains(ele) && !DynProp.isStaticProp ( JObject.props, ele.toString()) )
					ret.addElement ( ele );
			}
		}

		if ( protos != null ) {

			for ( int ii = protos.size()-1; ii >= 0; ii-- ) {

				Object ele = protos.elementAt ( ii ); 

				// Each insert advances last, so with no own names last starts at -1 and the first
				// insert lands at index 0.
				if ( !ret.contains(ele) && !DynProp.isStaticProp ( JObject.props, ele.toString() ))
					ret.insertElementAt ( ele, ++last );
			}
		}

		return ( ret );
	}

	public HalcType getItem ( HalcType halcType ) throws HalcExcep {
		// Goes through getProp, so it gets the "prototype" and "length" shortcuts and the type-0
		// entries that the array form below does not write.
		return( getProp ( DynProp.toString( halcType )));
	}

	public HalcType getItem ( HalcType [] indices ) throws HalcExcep {
		// Only the first index is used. The search order is own store, constructor.prototype,
		// static store, then prototype, and the method returns whatever the last store consulted
		// gave, which may be null or type 0.
		HalcType get = dynprop.getItem ( indices[0] );
		if ( get == null || get.type == 0 ) {
			if ( constructor != null )
				get = constructor.prototype.getItem ( indices[0] );
		}

		if ( get == null || get.type == 0 ) {
			get = dynprop.getStaticItem ( indices[0]);
		}

		if ( get == null || get.type == 0 ) {
			if ( prototype != null )
				get = prototype.getItem ( indices[0] );
		}

		return( get );
	}

	public String [] getMethodNames() {

		HalcVector dprop = new HalcVector();

		HalcHashtable dpval = dynprop.getPropertiesValue();

		HalcVector    props = dynprop.getProperties();

		String[] protoProps = null;
		String[] ctorProps  = null;

		int aa = -1;

		//	adds dynprop
		if ( props != null ) {

			for ( int ii = props.size()-1; ii >= 0; ii-- ) {
				HalcType val = null;

				Object ele = props.elementAt ( ii );

				// Every name listed by getProperties must have a value in this table, or val.type
				// throws NullPointerException.
				val = (HalcType)dpval.get ( ele );

				// Only own entries of type 16 count as methods.
				if ( val.type == 16 )
					dprop.addElement ( ele );
			}
		}

		if ( constructor != null ) 
			ctorProps = constructor.prototype.getMethodNames();

		if ( prototype != null )
			protoProps= prototype.getMethodNames();

		if ( ctorProps != null )
			aa = ctorProps.length;

		// aa stays -1 when there is no constructor, so this loop is skipped; names already
		// collected are not added twice.
		while ( aa > 0 ) {
			if ( !dprop.contains ( ctorProps[aa-1] ))
				dprop.addElement ( ctorProps[aa-1] );

			aa--;
		}

		if ( protoProps != null )
			aa = protoProps.length;

		while ( aa > 0 ) {
			if ( !dprop.contains ( protoProps[aa-1] ) ) 
				dprop.addElement ( protoProps[ aa - 1 ] );

			aa--;
		}

		for ( int ii = JObject.meths.length-1; ii>= 0; ii-- ) {
			if ( !dprop.contains ( JObject.meths[ii] ))
				dprop.addElement ( JObject.meths[ii] );
		}

		String[] methn = new String[ dprop.size() ];
		dprop.copyInto ( methn );

		return ( methn );
	}

	public Object getObject () {
		return ( this );
	}

	public HalcType getProp ( String name ) throws HalcExcep {

		HalcType dpval = null;

		// "prototype" and "length" are answered before any store is searched, and "length" is
		// always the type-3 value 0.
		if ( name.equals("prototype") ) {

			HalcType halcType = new HalcType();
					 halcType.obj = prototype;
					 halcType.type= 32;

			return( halcType );
		}

		if ( name.equals("length") ) {

			HalcType halcType = new HalcType();
					 halcType.type 		= 3;
					 halcType.l    		= 0;

			return ( halcType );
		}

		dpval = dynprop.getProp(name);

		if ( dpval != null && dpval.type != 0 )
			return( dpval );

		if ( constructor != null && constructor.prototype != null ) {
			dpval = constructor.prototype.getProp( name );
			if ( dpval != null && dpval.type != 0 ) {
				// A hit on constructor.prototype writes a type-0 own entry for non-static names;
				// since own type-0 values are skipped, later reads still fall through to the
				// inherited value.
				if ( !DynProp.isStaticProp( JObject.props, name ) ) {
					HalcType halctype = new HalcType();
					halctype.type = 0;
					setProp ( name, halctype );
				}

				return( dpval );
			}
		}

		if ( dynprop != null ) {
			dpval = dynprop.getStaticProp ( name );
			if ( dpval != null && dpval.type != 0 )
				return( dpval );
		}

		if ( prototype != null ) {
			// Only the prototype's own store is searched here, not its full chain, and a type-0
			// own entry is written only when a constructor is set.
			dpval = prototype.dynprop.getProp( name );
			if ( dpval != null && dpval.type != 0 ) {
				if ( constructor != null && 
					!DynProp.isStaticProp( JObject.props, name)) {

					HalcType halctype = new HalcType();
					halctype.type = 0;
					setProp ( name, halctype );					
				}
				return( dpval );
			}
		}

		HalcType halctype = new HalcType();
		halctype.type = 0;				

		return ( halctype );
	}

	/**
	*	should return all public property names supported by wrapping object.
	*/
	public String [] getPropNames() {

		// Names are appended straight into the vector returned by getProperties. Unlike
		// getMethodNames, every own name is kept regardless of its value type.
		HalcVector dprop = dynprop.getProperties();

		String[] protoProps = null;
		String[] ctorProps  = null;

		int aa = 0;

		if ( constructor != null ) 
			ctorProps = constructor.prototype.getPropNames();

		if ( prototype != null )
			protoProps= prototype.getPropNames();

		if ( ctorProps != null ) 
			aa = ctorProps.length;

		while ( aa > 0 ) {
			if ( !dprop.contains ( ctorProps[aa-1] ))
				dprop.addElement ( ctorProps[aa-1] );

			aa--;
		}

		if ( protoProps != null )
			aa = protoProps.length;

		while ( aa > 0 ) {
			if ( !dprop.contains ( protoProps[aa-1] ) ) 
				dprop.addElement ( protoProps[ aa - 1 ] );

			aa--;
		}

		// No local is named props here, so this is the static name list.
		for ( int ii = props.length-1; ii>= 0; ii-- ) {
			if ( !dprop.contains ( JObject.props[ii] ))
				dprop.addElement ( JObject.props[ii] );
		}

		String[] propn = new String[ dprop.size() ];
		dprop.copyInto ( propn );

		return ( propn );
	}

	public HalcWrap getPrototype() {
		return ( prototype );
	}

	public String getTypeName () {
		return ( "JScriptTypeInfo" );
	}

	/**
	*	returns true if wrapper has default property
	*/
	public boolean hasDefProp() {
		// Always true, matching getDeftProp, which always returns a value.
		return( true );
	}

	public boolean hasRef() {
		// returns true if this object has been referenced.
		return( true );
	}

	public HalcType invokeM ( String name, HalcType arg ) throws HalcExcep {

		// "delete" is intercepted before lookup, so a property named delete cannot be called
		// through this overload.
		if ( name.equals("delete") )
			return (delete(arg));

		HalcType prop = getProp ( name );

		// A missing name (type 0) raises error 1, and a present value that is not a type-16 object
		// raises error 4.
		if ( prop != null && prop.type != 0 ) {

			if (( prop.obj != null ) && ( prop.type == 16 )) {

				if ( arg != null )
					return ( ((JsFunction)prop.obj).invokeSelf( this, arg  ));
				else
					return ( ((JsFunction)prop.obj).invokeSelf( this ));
			}
			else
				throw new HalcExcep( 4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes" );

		}
		else
			throw new HalcExcep( 1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes" );
	}

	public HalcType invokeM ( String name, HalcType[] args ) throws HalcExcep {

		// getProp never returns null, so the else branch is not reached. A missing name yields a
		// type-0 value with no object, whose call fails and is reported as error 4 like any other
		// exception.
		HalcType prop = getProp ( name );

		if ( prop != null ) {

			try {

				// With null args or a type-0 value, the call is made with no arguments.
				if ( args != null && prop.type != 0 )
					return ( ((JsFunction)prop.obj).invokeSelf( this,  args) );
				else
					return ( ((JsFunction)prop.obj).invokeSelf( this ));
			}
			catch ( Exception e ) {
				throw new HalcExcep ( 4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes" );
			}
		}
		else
			throw new HalcExcep ( 1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes" );
	}

	/**
	*	invoke method 
	*/
	public HalcType invokeMeth ( String name, HalcType halcType ) throws HalcExcep {

		// Only the three built-in names are handled, and any other name returns null. The
		// "constructor" branch needs a non-null constructor, which exists only when the object was
		// built with a HalcType.
		HalcType ret = null;

		if ( name.equals ( "constructor" ) ) 
			if ( halcType == null )
				ret = constructor.invokeSelf ( this );
			else
				ret = constructor.invokeSelf ( this, halcType );

		else if ( name.equals ( "valueOf"))
			ret = valueOf();

		else if ( name.equals ("toString") )
			ret = ObjtoString();

		return ( ret );
	}

	public HalcType invokeMeth ( String name, HalcType[] args ) throws HalcExcep { 

		HalcType ret = null;

		if ( name.equals ( "constructor" ) )
			ret = constructor.invokeSelf ( this, args );

		else if ( name.equals ( "valueOf" ) )
			ret = valueOf();

		else if ( name.equals ( "toString" ) )
			ret = ObjtoString();

		return ( ret );
	}

	public HalcType invokeSelf ( HalcWrap obj ) throws HalcExcep {

		HalcType halcType = new HalcType();
		// The receiver is ignored, and the new JNewObj is reachable only through the HalcType
		// passed to its constructor.
		new JNewObj( halcType );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, double darg ) throws HalcExcep {
	
		HalcType halcType = new HalcType();
		new JNewObj( halcType, darg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, float farg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		new JNewObj ( halcType, farg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, int iarg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		new JNewObj ( halcType, iarg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, long larg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		new JNewObj ( halcType, larg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, String sarg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		new JNewObj ( halcType, sarg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, HalcType harg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		new JNewObj ( halcType, harg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, short sarg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		new JNewObj ( halcType, sarg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, boolean barg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		// The boolean overload builds a JNewBol, unlike the other single-value overloads.
		new JNewBol ( halcType, barg );

		return ( halcType );
	}

	public HalcType invokeSelf ( HalcWrap obj, HalcType [] harg ) throws HalcExcep {

		HalcType halcType = new HalcType();
		new JNewObj ( halcType, harg );

		return ( halcType );
	}

	public HalcArray newEnum() throws HalcExcep {
		HalcArray array = new HalcArray();
	    HalcVector tmp = getDynPropNames();

	    int SIZE = tmp.size();

		// Builds a one-dimensional array of type-9 entries sized to the enumerable names.
		array.dim = 1;
		array.sub = new int[1];
		array.sub[0] = SIZE;
		array.array = new HalcType[SIZE];

	    for ( int ii = 0; ii <= SIZE-1; ii ++ ) {
	    	array.array[ii] = new HalcType();
		    // Filled in reverse, so names [b,a,e,d,c] become entries [c,d,e,a,b].
		    array.array[ii].obj = tmp.elementAt(SIZE-ii-1);
		    array.array[ii].type= 9;
		}

		return ( array );
	}

	public HalcType newInstance() throws HalcExcep {
		// Same construction as invokeSelf, but the result is also kept in This.
		This = new HalcType();
		new JNewObj ( This );
		return ( This );
	}

	public HalcType newInstance ( double darg ) throws HalcExcep {
		This = new HalcType();
		new JNewObj ( This, darg );
		return ( This );
	}

	public HalcType newInstance ( float   farg ) throws HalcExcep {
		This = new HalcType();
		new JNewObj ( This, farg );
		return ( This );
	}

	public HalcType newInstance ( int	  iarg ) throws HalcExcep {
		This = new HalcType();
		new JNewObj ( This, iarg );
		return ( This );
	}

	public HalcType newInstance ( long    larg ) throws HalcExcep {
		This = new HalcType();
		new JNewObj ( This, larg );
		return ( This );
	}

	public HalcType newInstance ( String sarg )	throws HalcExcep {
		This = new HalcType();
		new JNewObj ( This, sarg );
		return ( This );
	}

	public HalcType newInstance ( HalcType harg ) throws HalcExcep {
		This = new HalcType();
		new JNewObj( This, harg );
		return ( This );
	}

	public HalcType newInstance ( short   sarg ) throws HalcExcep {
		This = new HalcType();
		new JNewObj( This, sarg );
		return ( This );
	}

	public HalcType newInstance ( boolean barg ) throws HalcExcep {
		This = new HalcType();
		new JNewBol ( This, barg );
		return ( This );
	}

	public HalcType newInstance ( HalcType [] harg ) throws HalcExcep {
		This = new HalcType();
		new JNewObj ( This, harg );
		return ( This );
	}

	/**
	*	sets default property
	*/

	public void setDeftProp ( HalcType halctype ) throws HalcExcep {

	}

	public void setItem ( HalcType item, HalcType value ) throws HalcExcep {
		// Writes go only to the own store and never reach either prototype.
		dynprop.setItem ( item, value );
	}

	public void setItem ( HalcType [] items, HalcType value ) throws HalcExcep {
		// Only the first index is used, as in the array form of getItem.
		dynprop.setItem ( items[0], value );
	}

	public void setProp ( String property, HalcType object ) throws HalcExcep {
		dynprop.setProp ( property, object );
	}

	public void setProp ( String property, HalcType[] args ) throws HalcExcep {

	}

	public String toString () {
		// Fixed text that does not depend on any property; ObjtoString reuses it.
		String ret = "\nfunction Object() {\n    [native code]\n}\n";

		return ( ret );
	}

	/**
	*	support method.
	*/
	public HalcType valueOf() 
	{
		// Returns this object under type 16, the tag the constructor also gives its HalcType.
		HalcType ret = new HalcType();
				 ret.obj = this;
				 ret.type= 16;

		return ( ret );
	}

}
