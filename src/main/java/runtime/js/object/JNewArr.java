/*
 * Models a script array whose values live in a dense elements array, with a DynProp map holding
 * named and index-keyed properties. Lookups go first to the instance's own properties, then to the
 * constructor's prototype, then to Global.Object.prototype through parentproto. Most constructors
 * also retag the caller's HalcType as code 45 with obj set to the new instance, so the caller's
 * variable becomes the handle. invokeMeth dispatches the built-in names through a binary search of
 * methNames, while invokeM calls whatever function value a property lookup yields. Global.Array
 * and Global.Object.prototype must be set before any constructor runs.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JNewArr implements HalcWrap, HalcCollection
{
	/**
	 * Backing storage whose length can exceed size, since lowering length only lowers size; slots
	 * never written stay null and act as holes.
	 */
	public HalcType[] elements = null;
	/**
	 * Logical element count read by toString, join, reverse, slice and concat; setItem and
	 * setProp("length") grow elements so it has at least this many slots.
	 */
	public int size = 0;
	/**
	 * Requested length that got no storage because it was zero, negative or above 0x1000000; read
	 * only while flag is set.
	 */
	public int sizes = 0;
	/**
	 * Set when sizes holds the length; getProp then reports 0x100000000 minus |sizes|, and setItem
	 * stops growing elements while elements stays null.
	 */
	public boolean flag = false;
	
	/**
	 * Unsigned 32-bit length computed by the int and long constructors; getProp reports the larger
	 * of this and size.
	 */
	private long length = 0;
	/**
	 * Per-instance properties; setItem and the array-argument constructor also mirror element
	 * values into it under their index.
	 */
	public DynProp dynprop;
	/**
	 * Stays null for the no-argument constructor, which puts the method properties straight into
	 * its own dynprop instead; getProp and getItem skip the prototype step when it is null.
	 */
	private JArray constructor;
	/**
	 * Set to Global.Object.prototype by every constructor; it is the last stop of each lookup
	 * chain.
	 */
	private JNewObj parentproto;
	
	/**
	 * Must stay in ascending String.compareTo order because getMethodId binary-searches it; each
	 * position is the case number used by both invokeMeth switches.
	 */
	private static String[] methNames = {
			"concat","constructor","join","reverse",
			"slice","sort",	"toString","valueOf" };
	/**
	 * Also sorted; names for which DynProp.isStaticProp holds against this list are left out of
	 * enumeration, and getProp writes no placeholder for them.
	 */
	private static String[] propNames = { 
			"concat","constructor","join","length", 
			"reverse","slice", "sort", "toString", "valueOf" };

	/**
	 * Wraps the comma-joined text from toString in a new value tagged with code 9.
	 */
	public HalcType HalctoString()
	{
		HalcType ht = new HalcType();
		ht.type = 9;
		ht.obj = toString();
		return ht;
	}
	
	/**
	 * Returns this instance itself under code 32, not a copy.
	 */
	public HalcType HalcvalueOf()
	{
		HalcType ht = new HalcType();
		ht.obj = this;
		ht.type = 32;
		return ht;
	}

	/**
	 * Unlike every other constructor it leaves constructor null and installs the method properties
	 * as static entries of its own dynprop through setconprop; slice() builds its copies with it.
	 */
	public JNewArr()
	{
		dynprop = new DynProp();
		parentproto = Global.Object.prototype;
		setconprop( dynprop,Global.Array );
	}
	
	/**
	 * Creates an empty array whose elements stay null; a null cur is accepted and only skips the
	 * retagging. concat and the argument forms of slice build their results with it.
	 */
	public JNewArr( HalcType cur ) 
	{
		dynprop = new DynProp();	
		if( cur != null )
		{
			cur.obj = this;
			cur.type = 45;
		}
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
	}
	
	/**
	 * Builds a one-element array whose element has code 1, with l of 1 when isArray is true and 0
	 * otherwise.
	 */
	public JNewArr( HalcType cur, boolean isArray ) throws HalcExcep
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;
		size = 1;
		elements = new HalcType[ size ];
		elements[0] = new HalcType();
		elements[0].type = 1;
		if (isArray==false)
			elements[0].l=0;
		else 
			elements[0].l=1;			
	}
	
	
	/**
	 * Clones every non-null, non-code-0 entry of vaa and records it in dynprop under its decimal
	 * index; skipped entries stay null but still count toward size. Three entries with a null in
	 * the middle give size 3, a hole at index 1 and dynprop keys "0" and "2".
	 */
	public JNewArr( HalcType cur, HalcType[] vaa ) throws HalcExcep
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;
		if (vaa == null)
		{
			size = 0;
			elements = null;
			return;
		}
		size = vaa.length;
		elements = new HalcType[ size ];
		for (int i=0; i< size; i++ )
		{
			if (vaa[i] != null && vaa[i].type !=0)
			{
				elements[i] = vaa[i].Clone();
				dynprop.setProp(String.valueOf(i), elements[i]);
			}
		}
		
	}
	
	/**
	 * One-element array holding s under code 9.
	 */
	public JNewArr( HalcType cur, String s ) throws HalcExcep
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;
		size = 1;
		elements = new HalcType[ size ];
		elements[0] = new HalcType();
		elements[0].type = 9;
		elements[0].obj = s;
	}
	
	/**
	 * The size comes straight from i, and an array of that many null slots is allocated.
	 */
	public JNewArr( HalcType cur, short i) 
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;
		if (i > -32769 && i < 32768)
		{
			size = i;
			elements = new HalcType[ size ];
		}
		else 
			elements = null;
	}
	
	public JNewArr( HalcType cur, int i) 
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;

		// negative lengths wrap around to unsigned 32-bit values
		if (i < 0 && i >-4294967297L)
			this.length=0x100000000L+i;
		else 
			this.length = i;
		
		// Only lengths up to 0x01000000 get storage; larger ones, such as 4294967295 from i = -1,
		// keep size 0 and an empty elements array while length carries the reported value. i = 5
		// gives length 5 and size 5.
		if (length >=0 && length < 0x01000001 )
			this.size = (int)length;
		
		if (this.size>=0)
			elements = new HalcType[ this.size ];
		else
			elements= null;
	}
	
	/**
	 * Values of magnitude 2^32 or more are reduced with |0x100000000 % i|; negatives inside that
	 * range wrap as in the int form, so -3 gives 4294967293.
	 */
	public JNewArr( HalcType cur, long i) 
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;
		
		if (i >= 0x100000000L || i <-0x100000000L )
			this.length =  Math.abs(0x100000000L % i);
		else
		{
			if ( i<0 && i >=-0x100000000L )
				this.length= 0x100000000L + i;
			else
				this.length = i;
		}		
		
		// As with the int form, only lengths up to 0x01000000 allocate; otherwise size stays 0 and
		// elements becomes an empty array.
		if ( this.length>=0 && this.length<0x01000001)
			this.size = (int)this.length;
		
		if ( this.size>=0 && this.size<0x01000001)
			elements = new HalcType[ this.size ];
		else 
			elements=null;	
		
	}
	
	/**
	 * The fraction is truncated, so 3.7 allocates three null slots.
	 */
	public JNewArr( HalcType cur, double ff ) 
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;
		
		size = (int)ff;
		
		elements = new HalcType[ size ];
		
	}
	
	/**
	 * Same truncation as the double form: 2.9 gives size 2.
	 */
	public JNewArr( HalcType cur, float ff )
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cur.obj = this;
		cur.type = 45;
		
		size = (int)ff;
		
		elements = new HalcType[ size ];
		
	}
	
	/**
	 * Converts a single initial argument by its PublicOpt.getTrueType code. Numeric codes set a
	 * length, codes 1, 8, 9, 13, 16 and 32 become one element, codes 0 and 11 become one
	 * empty-string element, and any other code, or a null cp, leaves an empty array.
	 */
	public JNewArr( HalcType cpvar, HalcType cp ) throws HalcExcep
	{
		dynprop = new DynProp();
		constructor = Global.Array;
		parentproto = Global.Object.prototype;
		cpvar.obj = this;
		cpvar.type = 45;
		if (cp==null)
		{
			size=0;
			this.elements=null;
			return;
		}
		
		switch( PublicOpt.getTrueType(cp) )
		{
		// Codes 8, 16, 32, 9 and 13 all store obj.toString() as a single code-9 element; only 8,
		// 16 and 32 fall back to "" when obj is null.
		case 8:
			size = 1;
			elements = new HalcType[1];
			elements[0] = new HalcType();
			if (cp.obj!=null)
				elements[0].obj = cp.obj.toString();
			else 
				elements[0].obj = "";
			elements[0].type = 9;
			break;
		case 1:
			size= 1;
			elements= new HalcType[1];
			elements[0] = new HalcType();
			elements[0].type = 1;
			// Any nonzero l is normalized to 1.
			if (cp.l == 0L)
				elements[0].l = 0;
			else 
				elements[0].l = 1;
			break;
		case 16:
		case 32:
			size=1;
			elements = new HalcType[1] ;
			elements[0] = new HalcType();
			if (cp.obj!=null)
				elements[0].obj = cp.obj.toString();
			else 
				elements[0].obj = "";
			elements[0].type = 9;
			break;
			
		case 0:
		case 11:
			size=1;
			this.elements = new HalcType[1];
			elements[0] = new HalcType();
			elements[0].type = 9;
			elements[0].obj = "";
			break;
			
		case 3:
		case 4:
			// Lengths in 1..0x1000000 allocate that many null slots. Otherwise the raw value goes
			// to sizes with flag set and no storage, so -1 makes getProp("length") report
			// 0x100000000 - 1 = 4294967295.
			if ( cp.l<=0 || cp.l > 0x1000000)
			{
				this.sizes = (int)cp.l;
				this.flag = true;
				this.elements = null;
			}
			else 
			{
				this.size = (int)cp.l;
				this.elements = new HalcType[this.size];
			}
			break;
		case 5:
		case 7:
			// A NaN becomes a single empty-string element; other doubles follow the integer rule
			// after truncation, so 4.9 gives four slots.
			if ( Double.isNaN(cp.d) )
			{
				size = 1;
				elements = new HalcType[1];
				elements[0] = new HalcType();
				elements[0].type = 9;
				elements[0].obj = "";
			}
			else if ( cp.d <=0 || cp.d > 0x1000000)
			{
				this.sizes = (int)cp.d;
				this.flag = true;
				this.elements = null;
			}
			else
			{
				size = (int)cp.d;
				this.elements = new HalcType[size];
			}
			break;
		case 9:
			size = 1;
			elements = new HalcType[1];
			elements[0] = new HalcType();
			elements[0].type = 9;
			elements[0].obj = cp.obj.toString();
			break;
		case 13:
			size = 1;
			elements = new HalcType[1];
			elements[0] = new HalcType();
			elements[0].type = 9;			
			elements[0].obj = cp.obj.toString();
			break;
		}
	}
	
	/**
	 * Resolves methodName through getProp, so functions on the instance and on both prototypes are
	 * reachable; "delete" is intercepted first and removes the property named by arg. A missing
	 * property throws HalcExcep code 1, a value not of code 16 or with null obj throws code 4, and
	 * a null call result becomes a code-0 value.
	 */
	public HalcType invokeM( String methodName,  HalcType arg ) throws HalcExcep
	{
		HalcType f = null;
		if (methodName.equals("delete"))
			return delete(arg);
		f = getProp(methodName);
		if (f==null || f.type==0)
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		if ( f.obj==null || f.type !=16)
			throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
		
		if (arg!=null)
			f= ((JsFunction)f.obj).invokeSelf(this, arg);
		else 
			f= ((JsFunction)f.obj).invokeSelf(this);
		if (f==null)
		{
			f= new HalcType();
			f.type = 0;
		}
		return f;
	}
	
	/**
	 * Same lookup and error rules as the single-argument form, without the "delete" shortcut; args
	 * pass through unchanged.
	 */
	public HalcType invokeM( String methodName,  HalcType[] args ) throws HalcExcep
	{
		HalcType f = null;
		
		f = getProp(methodName);
		if (f==null || f.type==0)
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		if ( f.obj==null || f.type !=16)
			throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");

		f= ((JsFunction)f.obj).invokeSelf(this, args);
		if (f==null)
		{
			f= new HalcType();
			f.type = 0;
		}
		return f;
	}
	
	/**
	 * Dispatches built-in names by their index in methNames; an unknown name gives -1, matches no
	 * case and returns the code-0 out value.
	 */
	public HalcType invokeMeth( String methodName,  HalcType arg) throws HalcExcep {
		HalcType out = new HalcType();
		out.type = 0;
		int number = 0;
		number = getMethodId( methNames, methodName );
		// With no argument, concat returns the joined string when the single element has code 9 or
		// 1 and this array under code 32 otherwise, join falls back to toString, and constructor
		// calls the Array constructor with this as receiver.
		if (arg==null)
		{
			switch( number )
			{
			case 0: 
				out = new HalcType();
				out.type = 32;
				if( size==1 && elements[0] != null && (elements[0].type == 9 || elements[0].type == 1))
				{
					out.obj = toString();
					return out;
				}
				
				out.type = 32;
				out.obj = (JNewArr)this;
				return out;
			
			case 1:
				return constructor.invokeSelf((HalcWrap) this);
			case 2:
				out = new HalcType();
				out.type = 9;
				if( size==1 && elements[0] != null && (elements[0].type == 9 || elements[0].type == 1))
				{
					out.obj = toString();
					return out;
				}
				out.type = 9;
				out.obj = toString();
				return out;
			case 3: 
				return reverse();
			case 4: 
				return slice();
			case 5:
				return sort();
			case 6: return HalctoString();
			case 7: return HalcvalueOf();
			}
		}
		else
		{
			// With an argument each name goes to its one-argument form; reverse, toString and
			// valueOf ignore it.
			switch( number )
			{
				case 0:
					return concat(arg);
					
				case 1:
					return constructor.invokeSelf((HalcWrap) this,  arg );
					
				case 2: 
					return join( arg );
					
				case 3: 
					return reverse();
				
				case 4:
					return slice( arg );
				case 5: 
					return sort( arg );
					
				case 6: return HalctoString();
					
				case 7: return HalcvalueOf();
					
			}
		}
		return out;
	}

	public HalcType invokeMeth( String methodName, HalcType[] args ) throws HalcExcep { 
		
		HalcType out = new HalcType();
		out.type = 0;
		int number = 0;
		
		// A null args returns the code-0 value at once; otherwise slice reads args[0] and args[1],
		// and join and sort read args[0], so those names need that many entries.
		if( args == null )
			return out;
		
		number = getMethodId( methNames, methodName );
		switch( number )
		{
			case 0:
				return concat( args );
				
			case 1:
				return constructor.invokeSelf((HalcWrap) this,  args );	
				
			case 2:
				return join( args[0] );
			case 3: 
				return reverse();
			case 4:
				return slice( args[0], args[1] );
			case 5:
				return sort( args[0] );
			case 6: return HalctoString();
			case 7: return HalcvalueOf();
			
		}
		
		return out;
	}

	// returns the integral index the value denotes, or -1 if it is not integral
	private long getIndex( HalcType obj )
	{
		// Codes 3 and 4 return l as it is, even when negative; codes 5 and 7 return the value only
		// when it has no fraction.
		byte type = PublicOpt.getTrueType(obj);
		long l;
		double d;
		if (type==3 || type ==4)
			return obj.l;
		if (type==7 || type==5)
		{
			l = (long) obj.d;
			if (obj.d == l )
				return l;
			else 
				return -1;
		}
		else 
		{
			// Other codes are parsed from their text: "2" and "2.0" give 2, while "2.5" and "abc"
			// give -1.
			String s = obj.obj.toString();
			try
			{
				d = Double.valueOf(s).doubleValue();
				l = (long)d;
				if ( d == l )
					return l;
				else 
					return -1;
				
			}
			catch(NumberFormatException e)
			{
				return -1;
			}
		}
	}
	
	public String getTypeName(){
		return "JScriptTypeInfo";	
	}

	public boolean hasDefProp(){
		return true;
	}
	
	/**
	 * Indices 0..0xFFFFFF are answered only from elements, so a hole or an index past the end
	 * gives a fresh code-0 value without any property lookup. Anything else, such as -1 or "foo",
	 * is looked up by name through getProp.
	 */
	public HalcType getItem( HalcType indx ) throws HalcExcep
	{
		int i = (int)getIndex( indx );
		HalcType type;
		
		if ( i >= 0 && i < 0x1000000 ){
			if (elements!=null && elements.length-1>=i && elements[i]!=null )
				return elements[i];
			else
			{
				type=new HalcType();
				type.type = 0;
				return type;
			}
		}		
		
		return getProp( DynProp.toString( indx ) );		
	}

	/**
	 * Looks up indxs[0] in order: own dynprop, the constructor prototype, own static entries, then
	 * parentproto. The first non-null result with a nonzero code stops the search; otherwise
	 * whatever the last lookup returned comes back.
	 */
	public HalcType getItem( HalcType[] indxs ) throws HalcExcep
	{
		HalcType type = dynprop.getItem( indxs[0] );
	
		if(( type == null || type.type == 0) && constructor!=null )
		{
			type = constructor.prototype.getItem( indxs[0] );
		}

		if ( type == null || type.type == 0 )
			type = dynprop.getStaticItem( indxs[0] );		
			
		if (( type == null || type.type == 0 )&& parentproto != null)
		{
			type = parentproto.getItem( indxs[0]);
		}		
		return type;			
	}

	/**
	 * Never returns null: a miss on every level yields a new code-0 value.
	 */
	public HalcType getProp( String propName ) throws HalcExcep
	{	
		HalcType type = null;
		HalcType type2 = null;		
		
		// length is computed, never stored: with flag set it is 0x100000000 - |sizes|, otherwise
		// max(length, size), so after new JNewArr(cur, -1) it reads 4294967295.
		if( propName.equals( "length" ) )
		{
			type = new HalcType();
			type.type = 4;
			if (flag)
				type.l = 0x100000000L-Math.abs(sizes);
			else 
				if (length>size)
					type.l= length;
				else 
					type.l= size;
			return type;		
		}

		type = dynprop.getProp( propName );
		if( type != null && type.type != 0 ){
			return type;
		}
		if(constructor!=null && constructor.prototype!=null)
		{
			type = constructor.prototype.dynprop.getProp( propName );
			if( type != null && type.type != 0 )
			{	
				// A name outside propNames found on the constructor prototype gets a code-0 entry
				// in the instance's dynprop. The own-property check treats code 0 as absent, so
				// later reads still reach the prototype.
				if(!DynProp.isStaticProp(propNames, propName))
				{
					type2 = new HalcType();
					type2.type = 0;
					setProp( propName, type2 );
				}
				return type;
			}
		
			type = constructor.prototype.dynprop.getStaticProp( propName );
			if( type != null && type.type != 0 ){
				return type;
			}
		}
		else 
		{
			// Without a constructor, as after the no-argument constructor, the method entries sit
			// as static properties of this dynprop, and this branch reads them.
			type = dynprop.getStaticProp( propName );
			if( type != null && type.type != 0 )
				return type;
		}
		
		if(parentproto != null )
		{
			// Object prototype hits follow the same placeholder rule, but only for instances that
			// have a constructor.
			type = parentproto.dynprop.getProp( propName);
			if( type != null && type.type != 0 ){
				if(constructor!=null && !DynProp.isStaticProp(propNames, propName))
				{
					type2 = new HalcType();
					type2.type = 0;
					setProp( propName, type2 );
				}
				return type;
			}
		}
	
		type = new HalcType();
		type.type = 0;
		return type;		
	}
	
	/**
	 * Turns indx into an element index, grows elements when needed and stores a clone of val
	 * there. For every index except the string "length", the original val is also passed to
	 * dynprop.setItem.
	 */
	public void setItem( HalcType indx, HalcType val ) throws HalcExcep
	{
		int idx = -1;
		double d;
		String str;
		byte type = PublicOpt.getTrueType(indx);
		if (type==3 || type ==4)
			idx = (int)indx.l;
		else if (type==7 || type==5)
		{
			if (indx.d==(int)indx.d)
				idx=(int)indx.d;
			else 
				idx=-1;
		}
		else if (type==9)
		{
			// Strings are parsed as numbers; a '.' anywhere before the last character makes them
			// non-indices, so "2.5" gives -1 while "1e3" gives 1000. Parse failures and codes not
			// handled above leave -1.
			str = indx.obj.toString();
			if (str.equals("length"))
			{
				setProp(str, val);
				return;
			}
			try
			{

				d = Double.valueOf(str).doubleValue();
				idx = (int)d;
			
				str = indx.obj.toString();
				boolean b=false;
				for(int i=0; i<str.length()-1;i++)
					if (str.charAt(i) == '.')
					{
						b = true;
						break;
					}
				if (b)
					idx = -1;
			}
			catch(NumberFormatException e)
			{
				idx=-1;
			}
		}					
		// Indices outside 0..0xFFFFFF become -1, which skips the slot write but still reaches
		// dynprop.
		if(idx<-1 || idx>=0x1000000){
			idx = -1;
		}
		// Growing keeps the first size slots and allocates idx+1: with size 3, index 5 gives size
		// 6 with null slots 3 and 4. A flagged array without storage never grows, so its values go
		// only to dynprop.
		if (idx>=size)
		{
			if (elements!=null && size>0)
			{
				HalcType[] t = new HalcType[size];
				System.arraycopy(elements, 0, t, 0, size);
				elements = new HalcType[idx+1];
				System.arraycopy(t, 0, elements, 0, size);
				size=idx+1;
			}
			else if (elements==null && flag==true)
			{
				idx=-1;
				size=0;
			}
			else
			{
				elements = new HalcType[idx+1];
				size=idx+1;
			}
		}
		if (idx!=-1)
			elements[idx] = val.Clone();
		dynprop.setItem(indx, val);
	}

	public void setItem( HalcType[] indxs, HalcType value ) throws HalcExcep
	{
		// Writes only to dynprop and bypasses elements.
		dynprop.setItem( indxs[0], value );		
	}
	
	public void setProp( String propName, HalcType value ) throws HalcExcep {

		// size takes the value's l as an int. elements grows, keeping old slots, when the new size
		// is in 1..0x01000000 and exceeds the array; a smaller length only lowers size, so with 5
		// slots, length 2 keeps 5 slots but toString shows two.
		if (propName.equals("length"))
		{
			this.size = (int)value.l;
			if (this.size > 0 && this.size < 0x01000001 && (elements == null || elements.length < this.size))
			{
				HalcType[] t = new HalcType[this.size];
				if (elements != null)
					System.arraycopy(elements, 0, t, 0, elements.length);
				elements = t;
			}
			return;
		}
		
		dynprop.setProp( propName, value );
	}
	
	public void setProp(String prop, HalcType[] param) throws HalcExcep
	{
		
	}
	
	public boolean hasRef()
	{
		return false;	
	}
	
	public void addRef( int nAddrVal )
	{
		
	}
	
	public int getLength(){
		// Reports the backing array's length, which can differ from size.
		return elements.length;
	}
	
	/**
	 * Produces a one-dimensional HalcArray of code-9 names in the reverse of getDynPropNames
	 * order.
	 */
	public HalcArray newEnum() throws HalcExcep
	{
		HalcArray loops = new HalcArray();
		HalcVector dynPN = getDynPropNames();
		int nnSize = dynPN.size();
		
		loops.dim = 1;
		loops.sub = new int[1];
		loops.sub[0] = nnSize;
		loops.array = new HalcType[ nnSize ];
		
		
		for ( int j = 0; j <= nnSize - 1; j++ ) {
			loops.array[j] = new HalcType();
			loops.array[j].obj = dynPN.elementAt( nnSize - j - 1 );
			loops.array[j].type = 9;
		}
		return loops;
	}
	
	public void destroy()
	{
		
	}
	
	/**
	 * Binary search over a sorted array: for "join" in methNames it probes index 3 ("reverse"),
	 * then 1 ("constructor"), then 2, which matches. Returns -1 once the range empties.
	 */
	public int getMethodId( String[] methodName, String methName ){
		int nnLower = 0,
		    nnUpper = methodName.length - 1,
		    nnMid = ( nnLower + nnUpper ) / 2;

		while( ( nnLower <= nnUpper ) )
		{	
			if( methName.compareTo( methodName[ nnMid ] ) > 0 )
				nnLower = nnMid + 1;
			else if( methName.compareTo( methodName[ nnMid ] ) < 0 )
				nnUpper = nnMid - 1;
			else
				return nnMid;
			
			nnMid = ( nnLower + nnUpper ) / 2;
		}		

		return -1;	
	}
	
	/**
	 * Collects enumerable names: occupied element indices from highest to lowest, own dynprop
	 * names, then the constructor prototype's names, skipping duplicates and names in propNames.
	 */
	public HalcVector getDynPropNames(){
		
		HalcVector prop2 = null;
		HalcVector prop3 = null;	
		
		HalcVector prop = new HalcVector();
		HalcVector res =  dynprop.getProperties();
		
		if(constructor!=null)
			prop2 = constructor.prototype.dynprop.getProperties();
		if(parentproto != null)
		{
			prop3 = parentproto.dynprop.getProperties();
		}
		
		int num = -1;
		if (elements!=null)
		{
			for ( int i = elements.length-1; i>=0; i-- )
			{
			    // Holes and code-0 slots are skipped, so deleted elements do not enumerate.
			    if ( elements[ i ] == null || elements[i].type==0 )
			    {
			    	continue;
			    }
			    prop.addElement(String.valueOf(i));
			    			    
			}		
		}
										
		if( res != null ){	
			for( int i = res.size()-1; i >= 0; i-- ){					
				Object obj = res.elementAt( i );
				if( !prop.contains( obj ) ){
					if(!DynProp.isStaticProp(propNames, obj.toString()))
						prop.addElement( obj );
				}
			}
		}
		// num marks the end of the own-name section; Object prototype names are inserted right
		// after it, ahead of the constructor prototype's names.
		num = prop.size() - 1;
		
		if( prop2 != null )
		{
		for( int i = 0; i <= prop2.size()-1; i++ )
		{					
			Object obj = prop2.elementAt( i );
			if( !prop.contains( obj ) )
			{
				if(!DynProp.isStaticProp(propNames, obj.toString()))
					prop.addElement( obj );
			}
		}
		}
		
		if(prop3!=null)
		{
			for(int i = prop3.size()-1; i>=0; i--)
			{
				Object obj = prop3.elementAt(i);
				if(!prop.contains(obj))
				{
					if(!DynProp.isStaticProp(propNames, obj.toString()))
					{
						num++;
					   	prop.insertElementAt(obj, num);
					}
				}
			}
		}						
		return prop;
	}
	
	public Object getObject()
	{
		return null;
	}
	
																		   
	public HalcType getDeftProp() throws HalcExcep
	{	
		HalcType hType = new HalcType();
		hType.obj = toString();
		hType.type = 9;
		return hType;
	}
	
	public void setDeftProp( HalcType value ) throws HalcExcep
	{
		
	}
	
	/**
	 * Lists function names: own dynprop entries whose value has code 16, then the constructor
	 * prototype's and parentproto's method names, then methNames, without duplicates.
	 */
	public String[] getMethodNames()
	{
		HalcVector prop = new HalcVector();
		HalcHashtable prop2 = new HalcHashtable();
		prop2 = dynprop.getPropertiesValue();
		HalcVector res = dynprop.getProperties();
		String[] methNames2 = null;
		String[] methNames3 = null;
				
		int idx1 = -1;
		if( res != null )
		{
			for( int i = res.size() - 1; i >=0; i-- )
			{
				Object obj = res.elementAt( i );
				// Every own property value must be a non-null HalcType, because the result of get
				// is cast and dereferenced.
				if( (((HalcType)prop2.get( obj )).type ) == 16 )
				{
					prop.addElement( obj );
				}	
			}
		}
								
		if( constructor != null )
		{
			methNames2 = constructor.prototype.getMethodNames();
		}
		if(parentproto != null)
		{
			methNames3 = parentproto.getMethodNames();
		}
		if( methNames2 != null )
		{
			idx1 = methNames2.length-1;
		}				
		// idx1 starts at -1, so this loop runs only when the constructor prototype supplied names,
		// and it ends at -1 for the next loop.
		for( ; idx1 >= 0; idx1-- ) 
		{
			if( !prop.contains( methNames2[idx1] ) )
			{
				prop.addElement( methNames2[idx1] );
			}
		}
		if(methNames3 != null)
		{
			idx1 = methNames3.length-1;
		}
		for( ; idx1 >= 0; idx1-- ) 
		{
			if( !prop.contains( methNames3[idx1] ) )
			{
				prop.addElement( methNames3[idx1] );
			}
		}
		for( int i = methNames.length-1; i>= 0; i-- )
		{
			if( !prop.contains( methNames[i] ) )
				prop.addElement( methNames[i] );
		}														

		String[] methName = new String[prop.size()];
		prop.copyInto( methName );
		return methName;
	}	
	
	/**
	 * Works like getMethodNames but for all properties, appending prototype names and propNames to
	 * the vector returned by dynprop.getProperties.
	 */
	public String[] getPropNames() {
		HalcVector prop =  dynprop.getProperties();
		String[] propName2 = null;
		String[] propName3 = null;
		
		int idx1 = 0;
		
		if( constructor != null )
		{
			propName2 = constructor.prototype.getPropNames();
		}
		if(parentproto != null )
		{
			propName3 = parentproto.getPropNames();
		}
		if( propName2 != null ) 
		{
			idx1 = propName2.length;
		}
		for( ; idx1 > 0; idx1-- ) 
		{
			if( !prop.contains( propName2[idx1 - 1] ) )
			{
				prop.addElement( propName2[idx1 - 1] );
			}
		}
		if(propName3 != null)
		{
			idx1 = propName3.length;
		}
		for( ; idx1 > 0; idx1-- )
		{
			if(!prop.contains(propName3[idx1-1]))
			{
				prop.addElement(propName3[idx1-1]);
			}
		}
		for( int i = propNames.length - 1; i >= 0; i-- )
		{
			if( !prop.contains( propNames[i] ) )
				prop.addElement( propNames[i] );
		}

		String[] propName = new String[prop.size()];
		prop.copyInto( propName );
		return propName;

	}
	
	/**
	 * Builds a new array of this array's first size slots followed by var's slots, or by var
	 * itself; values are shared, not cloned.
	 */
	public HalcType concat( HalcType var ) {
		HalcType halctype = new HalcType();
		JNewArr jarray = null;
		jarray = new JNewArr(halctype);
		// With no storage, a non-array argument (codes other than 13 and 32) becomes the single
		// element, and an array argument becomes the result's obj itself.
		if( elements == null)
		{
			byte vtype = PublicOpt.getTrueType(var);
			if( vtype != 13 && vtype != 32 )
			{
				jarray.size = 1;
				jarray.elements = new HalcType[]{ var };
				return halctype;
			}
			try{
			halctype.obj = (JNewArr)var.obj;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			return halctype;
		}
		HalcType hclt[] = halcToArray( var );		
		if( hclt == null )
		{	
			if( size ==1 && (elements[0].type == 9 || elements[0].type == 1) )
			{
				halctype.obj = elements[0].obj.toString();
				halctype.type = 9;
			}	
			else 
			{			
				halctype.obj = this;
				halctype.type = 32;
			}
			return halctype;
		}		
		// Two elements concatenated with a three-slot array give size 5, copied in that order.
		int size1 = hclt.length;
		jarray.size = size + size1;
		HalcType[] otemp = new HalcType[jarray.size];
		System.arraycopy(elements,0,otemp,0,size);
		System.arraycopy(hclt, 0, otemp, size, size1);
		jarray.elements = otemp;
		halctype.obj = jarray;
		return halctype;
	}
	
	/**
	 * Runs two passes. The first sums the result size, counting 1 per non-array argument and the
	 * array's size per array argument. The second copies this array's slots and then each
	 * argument's values, skipping null arguments and code-13 arrays without storage. [a, b] with
	 * (x, [c, d]) gives a, b, x, c, d.
	 */
	public HalcType concat( HalcType[] vars )
	{
		HalcType halctype = new HalcType();
		HalcType[] obja;
		HalcType[] obj;
		JNewArr array = new JNewArr(halctype);

		int num = vars.length;
		array.size = this.size;
		for( int i = 0; i < num; i++ )
		{
			byte type = PublicOpt.getTrueType(vars[i]);
			if(type != 13 &&type != 32)
				array.size++;
			else 
				array.size += ((JNewArr)vars[i].obj).size;
		}
		obj = new HalcType[array.size];
		if (this.size!=0)
			System.arraycopy(elements,0, obj, 0, size );
		num = this.size;
		int idx=0;
		for( int i = 0; i < vars.length; i++ ){
			int type = PublicOpt.getTrueType(vars[i]);
			if (vars[i] == null)
				/*noop*/;
			else if (type==13 &&((JNewArr)vars[i].obj).elements==null)
				/*noop*/;
			else
			{
				obja = halcToArray(vars[i]);
				idx = obja.length;
				System.arraycopy( obja, 0, obj, num, idx );
				num += idx;
			}
		}
		array.elements = obj ;
		halctype.obj = array;
		return halctype;
	}

	/**
	 * If the name resolves on the constructor prototype or parentproto to a value with a nonzero
	 * code, a code-0 entry in dynprop shadows it and the inherited value is returned. Otherwise
	 * the name leaves dynprop, a matching slot becomes a hole, and the result is code 1 with l =
	 * 1.
	 */
	public HalcType delete(HalcType slot) throws HalcExcep
	{
		HalcType hType;
		
		String name = null;
		int idx=-1;
		
		try{
			name = DynProp.toString(slot);
		}catch(Exception ex){
		}
		
		hType = null;
		if (constructor!=null && constructor.prototype!=null)	
			hType = constructor.prototype.getProp(name);
		if (hType==null && parentproto!=null )
			hType = parentproto.getProp(name);
		if (hType!=null && hType.type!=0)
		{
			HalcType hTypez = new HalcType();
			hTypez.type = 0;
			dynprop.setProp(name, hTypez);
			return hType;
		}	
		dynprop.delete(name);
		hType = new HalcType();
		try{	
		// A slot that does not convert to an int keeps idx at -1, so no element is cleared.
		idx = PublicOpt.toInt(slot);	
		}catch(Exception e){
		}
		if (elements!=null && idx>=0 && idx<elements.length)
			elements[idx]=null;
		hType.l = 1L;
		hType.type = 1;
		return	hType;
	}
	
	/**
	 * Array values (codes 13 and 32) yield that array's own elements reference, or an empty array
	 * when it has none; any other value is wrapped as a one-element array holding cp.
	 */
	public HalcType[] halcToArray( HalcType cp )
	{
		HalcType[] ref=null;
		byte type;
		type = PublicOpt.getTrueType(cp);
		if( type != 13 && type != 32 )
		{
			ref = new HalcType[1];
			ref[0]=cp;
		}
		else
		{
			ref = ((JNewArr)cp.obj).elements;
			if (ref == null)
				ref = new HalcType[0];
			return ref;
		}
		return ref;
	}
	
	/**
	 * Registers each built-in method name as a static code-16 entry holding a JMethObj, plus
	 * constructor holding jar; length is not registered because getProp computes it.
	 */
	private void setconprop(DynProp din, JArray jar)
	{
		HalcType h = new HalcType();
		h.type = 16;
		h.obj = new JMethObj("concat");
		din.setStaticProp("concat", h);
		
		
		h=new HalcType();
		h.type = 16;
		h.obj = jar;
		din.setStaticProp("constructor",h);
		
		
		
		h = new HalcType();
		h.type = 16;
		h.obj = new JMethObj("join");
		din.setStaticProp("join", h);
		
		h = new HalcType();
		h.type = 16;
		h.obj = new JMethObj("reverse");
		din.setStaticProp("reverse", h);
		
		h = new HalcType();
		h.type = 16;
		h.obj = new JMethObj("slice");
		din.setStaticProp("slice", h);
		
		h = new HalcType();
		h.type = 16;
		h.obj = new JMethObj("sort");
		din.setStaticProp("sort", h);
		
		h = new HalcType();
		h.type = 16;
		h.obj = new JMethObj("toString");
		din.setStaticProp("toString", h);
		
		h = new HalcType();
		h.type = 16;
		h.obj = new JMethObj("valueOf");
		din.setStaticProp("valueOf", h);

	}
		
	/**
	 * The separator is DynProp.toString(var). Sizes 0 and 1 use toString directly; otherwise each
	 * slot is rendered by code with separators only between slots, so [1, hole, 3] with "-" gives
	 * "1--3" and a whole double such as 3.0 prints as 3.
	 */
	public HalcType join( HalcType var )
	{
		String str;
		HalcType hClt;
		try
		{
			str = DynProp.toString(var);
		}catch(Exception e){
			str=null;
		}
		hClt = new HalcType();
		if (this.size==0 || size == 1 )
		{
			hClt.type = 9;
			hClt.obj = this.toString();
			return hClt;
		}
		else
		{
		StringBuffer buff = new StringBuffer();
		for (int i=0; i<this.size; i++)
		{
			if (elements[i] ==null)
			{
				buff.append("");
				if (i!=this.size-1)
				buff.append(str);
				continue;
				}
			byte type = PublicOpt.getTrueType(elements[i]);
			switch (type)
			{
			case 0:
			case 11:
			case 17:
				buff.append("");
				break;
			case 1:
				if (elements[i].l == 0)
					buff.append("false");
				else 
					buff.append("true");
				break;
			case 3:
			case 4:
				// Appended as a full long here, whereas toString truncates codes 3 and 4 to int.
				buff.append( elements[i].l );
				break;
			case 5:
			case 7:
				if (elements[i].d == (int)elements[i].d )
					buff.append((int)elements[i].d);
				else
					buff.append(elements[i].d);
				break;
			case 8:
			case 13:
			case 16:
			case 32:
				if (elements[i].obj!=null)
					buff.append( elements[i].obj.toString() );
				else
					buff.append("");
				break;
			case 9:
				buff.append( elements[i].obj );
				break;
			}
			if (i!=this.size-1)
				buff.append(str);
		}
		hClt.type = 9;
		hClt.obj = buff.toString();
		return hClt;
		}
	}

	/**
	 * Reverses in place by swapping slot i with size-1-i for i below size/2 rounded down; with
	 * five elements, 0-4 and 1-3 swap and 2 stays. Returns this under code 32.
	 */
	public HalcType reverse()
	{
		HalcType halctype = new HalcType();

		HalcType tmp;
		int mid = (size-size%2)/2;
		for ( int i=0; i<mid; i++)
		{
			tmp = elements[i];
			elements[i] = elements[size-1-i];
			elements[size-1-i] = tmp;
		}
		
		halctype.type = 32;
		halctype.obj = this;
		return halctype;
	}

	/**
	 * Copies the first size slots into an instance from the no-argument constructor and gives it
	 * this array's constructor.
	 */
	public HalcType slice() {
		HalcType halctype = new HalcType();
		JNewArr array = new JNewArr();		
		halctype.type = 32;
		halctype.obj = array;		
		array.constructor = this.constructor;
        array.elements = new HalcType[ size ];        
        if (elements != null)
            System.arraycopy(elements, 0, array.elements, 0, size );
        array.size = size;        
				
		return halctype;
	}	
	
	/**
	 * begin stays 0 if PublicOpt.toInt throws. A negative begin counts from the end and clamps at
	 * 0, so size 5 with -2 copies the last two; a begin past size, or no storage, gives an empty
	 * array.
	 */
	public HalcType slice(HalcType begin){
    	HalcType halctype = new HalcType();
		JNewArr array = new JNewArr(halctype);
		int num = -1,
			begin1 = 0;
		try{
			begin1 = PublicOpt.toInt(begin);
		}catch(Exception e){
		}
		if (elements == null){
			return halctype;
		}
		if (begin1 < 0){
			num = begin1 + this.size;
			if (num < 0)
				num = 0;
		}else num = begin1;
		if(num > size){
			return halctype;
		}
		else if (num <= size){
			array.elements = new HalcType[ size - num ];
			System.arraycopy( elements, num, array.elements, 0, size - num );
			array.size = size - num; 		
		}
		return halctype;
	}
	
	public HalcType slice(HalcType begin, HalcType end)
	{	
		int begin1 = -1,
			end1 = -1;
		HalcType halct = new HalcType();
		JNewArr array =  new JNewArr(halct);
		try{
			begin1 = PublicOpt.toInt(begin);
		}catch(Exception e){
			begin1 = 0;
		}
		try{
			end1 = PublicOpt.toInt(end);
		}catch(Exception e){
			end1 = 0;
		}
		// With no storage the result is a code-9 string of end-begin-1 commas: begin 0, end 3
		// gives ",,".
		if (elements == null){
			if(begin1 >=0 && end1 >= 0 && end1 - begin1 >= 1)
			{
				StringBuffer sbuff = new StringBuffer();
				HalcType halcType = new HalcType();
				halcType.type = 9;
				for(int i = 0; i < end1 - begin1 -1; i++)
				{
					sbuff.append(",");
				}
				halcType.obj = sbuff.toString();
				return halcType;
			}else return halct;
		}
		if (begin1 < 0){
			begin1 = this.size + begin1;
			if (begin1 < 0)
				begin1 = 0;
		} 
		// Negative ends count back from size, or become 0 when at least size in magnitude, and end
		// is capped at size. With size 5, slice(1, -1) copies indices 1 to 3; an end of 0, a begin
		// past size, or an end not above begin gives an empty array.
		if (end1 < 0){
			if (Math.abs(end1) >= this.size)
				end1 = 0;
			else end1 = this.size + end1; 
		}
		
		if(end1 > this.size)
		{
			end1 = this.size;
		}
		if( end1 == 0 || begin1 > this.size)
		{
			return halct;
		}
		if(end1 > begin1)
		{
			array.size = end1 - begin1;
			array.elements  = new HalcType[ array.size ];
			System.arraycopy( elements, begin1, array.elements, 0, array.size );
		}else{
			array.elements = null;
			array.size = 0;
		}
		return halct;		
	}// end slice
		
	/**
	 * Sorts all elements.length slots in place, not just size, comparing DynProp.toString text, so
	 * numbers order as strings: 10, 9, 1 becomes 1, 10, 9. Swapping whenever slot i is not smaller
	 * than slot j leaves the smallest remaining value at i; holes and code-0 values compare as
	 * largest and end last. Returns this under code 45.
	 */
	public HalcType sort() throws HalcExcep
	{
		HalcType hType;
		hType = new HalcType();
		if ( elements==null)
		{
			hType.type = 45;
			hType.obj = this;
			return hType;
		}
		else 
		{
			int len = elements.length;
			int i,j,comp;
			HalcType ht;
			for ( i=0; i<len-1; i++)
			{
				for (j=i; j<len; j++)
				{
				if (elements[i]==null || elements[i].type==0)
					comp = 1;
				else if (elements[j]==null || elements[j].type==0)
					comp = -1;
				else 
					comp = DynProp.toString(elements[i]).compareTo(DynProp.toString(elements[j]));
				if (comp >= 0 )
				{
					ht = elements[i];
					elements[i] = elements[j];
					elements[j] = ht;
				}
				}
			}
			hType.type = 45;
			hType.obj = this;
			return hType;
		}
		
	}

	public HalcType sort(HalcType func) throws HalcExcep 
	{
		// Code 11 falls back to the text sort, a code-16 function becomes the comparator, and any
		// other code throws HalcExcep code 16.
		byte btype = PublicOpt.getTrueType(func);
		HalcType hType = new HalcType();
		double d;
		if (btype==11)
			return sort();
		else if (btype==16)
		{
			if (elements==null)
				return sort();
			int len = elements.length;
			HalcType ht;
			for (int i=0; i<len-1; i++)
			{
			for (int j=i+1; j<len; j++)
			{
			// Holes at j are skipped and a hole at i is swapped out, so empty slots drift to the
			// end without calling the function.
			if (elements[j]==null || elements[j].type==0)
				continue;
			if (elements[i]==null || elements[i].type==0)
			{
				ht = elements[i];
				elements[i] = elements[j];
				elements[j] = ht;
				continue;
			}
			// The comparator gets slot i then slot j after PublicOpt.JsArgCk, and a positive
			// result swaps them, so a function returning a - b sorts ascending. Results with codes
			// 1-4 and 8 are read from l, 5 and 7 from d, 11 counts as 0, and any other code throws
			// HalcExcep code 17.
			hType = ((JsFunction)func.obj).invokeSelf((HalcWrap)this, new HalcType[]{ PublicOpt.JsArgCk(elements[i]), PublicOpt.JsArgCk(elements[j]) });
			btype = PublicOpt.getTrueType(hType);
			switch (btype)
			{
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
				d = (double)hType.l;
				break;
			case 5:
			case 7:
				d = hType.d;
				break;
			case 11:
				d=0;
				break;
			default:
				throw new HalcExcep(17, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
			}
			if (d>0)
			{
				ht = elements[i];
				elements[i] = elements[j];
				elements[j] = ht;
			}
			}
			}
			hType = new HalcType();
			hType.type = 45;
			hType.obj = this;
			return hType;
		}
		else 
		{
			throw new HalcExcep(16, "Halcyon JScript runtime error '800a1396'", "runtime.resource.JSRuntmErrRes");
		}
	}
	
	/**
	 * Comma-joins the first size slots: holes and codes 0 and 11 render empty, code 1 as true or
	 * false, codes 3 and 4 truncated to int, whole doubles without a fraction, and the listed
	 * object codes through obj.toString. Size 0 or no storage gives "".
	 */
	public String toString()
	{
		String s = new String();
		if ( size == 0 || elements==null)
			return s;
		StringBuffer buff = new StringBuffer();
		for (int i=0; i<size; i++)
		{
			if (elements[i] ==null)
			{
				buff.append("");
				if (i!=size-1)
				buff.append(',');
				continue;
				}
			byte type = PublicOpt.getTrueType(elements[i]);
			int a;
			switch (type)
			{
			case 0:
			case 11:
				buff.append("");
				break;
			case 1:
				if (elements[i].l == 0)
					buff.append("false");
				else buff.append("true");
				break;
			case 3:
			case 4:
				buff.append( (int)elements[i].l );
				break;
			case 5:
			case 7:
				a=(int)elements[i].d;
				if (a==elements[i].d)
					buff.append(a);						
				else
					buff.append(elements[i].d);
				break;
			case 8:
			case 13:
			case 16:
			case 32:
				if (elements[i].obj!=null)
					buff.append(elements[i].obj.toString());
				else buff.append("");
				break;
			case 9:
				buff.append( elements[i].obj );
				break;
			// Unlisted codes add no text but still get a following comma.
			default:
				break;
				
			}
			if (i!=size-1)
				buff.append(',');
		}
		s = buff.toString();
		return s;
	}
	
}
