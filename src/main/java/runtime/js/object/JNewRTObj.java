/*
 * Implements a script-level plain object whose own properties live in a DynProp, with lookups
 * falling back to constructor.prototype, then DynProp's static entries, then parentproto, in that
 * order. The constructors wrap the new object into a caller-supplied HalcType and can preload it
 * with runtime objects fetched from Global by name or pattern. getProp, getItem and invokeM
 * resolve names along that chain and invoke type-16 values as JsFunction with this object as
 * receiver. getDynPropNames and newEnum build the enumeration list from own and inherited names,
 * minus the built-in names in props. Entries of type 0 count as absent in these lookups.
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

public class JNewRTObj implements HalcWrap, HalcCollection
{
   /**
    * Holds own properties plus the static toString, valueOf and constructor entries that the
    * no-argument constructor installs; getProp consults the static ones only after
    * constructor.prototype misses.
    */
   private DynProp dynprop = new DynProp();
   /**
    * Left null by the no-argument constructor, which makes getProp, getItem and the name listings
    * skip the constructor.prototype step; invokeMeth dereferences it for the constructor name.
    */
   public JObject constructor;
   public JNewObj parentproto;
   /**
    * Installs the built-in members as static entries rather than own properties, so getProp finds
    * them after constructor.prototype but before parentproto.
    */
   public JNewRTObj()
   {
      parentproto = Global.Object.prototype ;
      HalcType val = new HalcType();
      val.type = 16;
      val.obj = new JMethObj("toString");
      dynprop.setStaticProp("toString",val);
      val = new HalcType();
      val.type = 16;
      val.obj = new JMethObj("valueOf");
      dynprop.setStaticProp("valueOf",val);
      val = new HalcType();
      val.type = 16;
      val.obj = Global.Object;
      dynprop.setStaticProp("constructor",val);
   }
   public JNewRTObj( HalcType halctyp )
   {
      // A null holder is tolerated here, whereas the two-argument constructor below dereferences
      // its holder unconditionally.
      if( halctyp != null )
      {
         // Makes the caller's holder refer to this object with type 32, the same wrapping that
         // valueOf returns.
         halctyp.obj = this;
         halctyp.type = 32;
      }
      constructor = Global.Object;
      parentproto = Global.Object.prototype;
   }
   /**
    * After wrapping, copies runtime objects from Global into own properties: "*" or "**" copies
    * all of them under their registered names, any other pattern containing "*" copies the
    * getRuntimeObjects(type) results, and a plain name copies that single object if present; type
    * must not be null.
    */
   public JNewRTObj( HalcType halctyp , String type  ) throws HalcExcep
   {
      constructor = Global.Object;
      parentproto = Global.Object.prototype;
      halctyp.obj = this;
      halctyp.type = 32;
      if( type.indexOf( "*" ) != -1 )
      {
		 HalcVector runtimeObjs , runtimeObjName ;
		 if( type.compareTo( "*" ) == 0 || type.compareTo( "**" ) == 0 )
		 {
			// Names and objects come from parallel vectors, so element i of the name vector is
			// used as the key for element i of the object vector.
			runtimeObjs = ((Global)Global.This.obj).getRuntimeObjects();
			runtimeObjName = ((Global)Global.This.obj).getRuntimeObjName();
			int size = runtimeObjs.size();
			for( int i = 0 ; i < size ; i++ )
			{
				HalcType dep = new HalcType();
				dep.obj = runtimeObjName.elementAt( i ).toString();
				dep.type = 9 ;
				setItem(dep,(HalcType)runtimeObjs.elementAt( i ));
			}
			return;
		 }
		 else
		 {
			 runtimeObjs = 
				 ((Global)Global.This.obj).getRuntimeObjects(type);
			 runtimeObjName = 
				 ((Global)Global.This.obj).getRuntimeObjName();
			 int size = runtimeObjs.size();
			 for( int i = 0 ; i < size ; i++ )
			 {
				HalcType dep = new HalcType();
				dep.obj = runtimeObjName.elementAt( i ).toString();
				dep.type = 9 ;
				setItem(dep,(HalcType)runtimeObjs.elementAt( i ));
			 }
			 return;
		 }
      }
      HalcType v = ((Global)Global.This.obj).getRuntimeObject(type);
      // A missing or type-0 runtime object leaves the object empty instead of storing an absent
      // entry.
      if( v != null && (v.type != 0) )
      {
			HalcType dep = new HalcType();
			dep.obj = type ;
			dep.type = 9 ;
			setItem(dep,v);
      }
   }
   public void addRef( int i )
   {
   }
   /**
    * Always returns a type-1 HalcType with l set to 1, whether or not anything was removed.
    */
   public HalcType delete( HalcType index ) throws HalcExcep
   {
	  String str = null;
	  try
	  {
		str = DynProp.toString( index );
	  }
	  catch( Exception e )
	  {
	  }
      HalcType v = null;
      if( constructor == null || constructor.prototype == null )
         v = null;
      else
         v = constructor.prototype.getProp( str );
      if( v == null )
      {
         if( parentproto == null )
            v = null;
         else
            v = parentproto.getProp( str );
      }
      // A name with no inherited value is removed outright; a name that a prototype supplies gets
      // a type-0 own entry instead, which getProp treats as absent before falling through to the
      // prototype.
      if( v == null || v.type == 0 )
         this.dynprop.delete( str );
      else
      {
         v = new HalcType();
         v.type = 0;
         this.dynprop.setProp( str , v );
      }
      v = new HalcType();
      v.l = (long)0x1;
      v.type = 1 ;
      return v;
   }
   public void destroy()
   {
   }
   /**
    * The default property is the fixed string "[object Object]" as type 9, matching toString.
    */
   public HalcType getDeftProp() throws HalcExcep
   {
      HalcType halctyp = new HalcType();
      halctyp.obj = "[object Object]";
      halctyp.type = 9;
      return halctyp;
   }
   public HalcVector getDynPropNames()
   {
      HalcVector tmp = null , tmp2 = null;
      HalcVector halcvector = new HalcVector();
      HalcVector sort = this.dynprop.getProperties();
      if( this.constructor != null )
         tmp = this.constructor.prototype.dynprop.getProperties( );
      if( this.parentproto != null )
         tmp2 = this.parentproto.dynprop.getProperties( );
      int index = 0 , mark = index;
      if( sort != null )
      {
         index = sort.size() - 1;
		 // Own names are taken from last to first, skipping the built-in names in props.
		 for( ; index >= 0 ; index--)
		 {
			Object obj = sort.elementAt(index);
			if (!DynProp.isStaticProp(props, (obj.toString())))
			{
				halcvector.addElement(obj);
			}
		 }
      }
      index = 0;
      // parent prototype names are inserted after the object's own names
      mark = halcvector.size() - 1;
      if (tmp != null)
      {
         index = tmp.size() - 1;
		 // Constructor prototype names are appended in their original order, skipping any name
		 // already listed.
		 for( int i = 0; i <= index ; i++)
		 {
			Object obj = tmp.elementAt(i);
			if (!halcvector.contains(obj))
			{
				if ( !DynProp.isStaticProp(props, (obj.toString())))
				{
					halcvector.addElement(obj);
				}
			}
		 }
      }
      if( tmp2 != null)
      {
         int j = tmp2.size() - 1;
		 // Walking parentproto's names from the end and bumping mark each time places them,
		 // reversed, between the own names and the constructor.prototype names: own [a,b],
		 // prototype [c,d] and parent [e,f] give [b,a,f,e,c,d].
		 while( j >= 0)
		 {
			Object obj = tmp2.elementAt(j);
			if( !halcvector.contains(obj) )
			{
				if (!DynProp.isStaticProp(props, (obj.toString())))
				{
					mark++;
					halcvector.insertElementAt(obj,mark);
				}
			}
			j--;
		 }
      }
		return halcvector;
   }
   public HalcType getItem( HalcType index ) throws HalcExcep
   {
      return this.getProp(DynProp.toString(index));
   }
   /**
    * Only index[0] is used; unlike getProp, this lookup writes no type-0 own entries when a
    * prototype supplies the value.
    */
   public HalcType getItem( HalcType[] index ) throws HalcExcep
   {
      HalcType v = this.dynprop.getItem( index[0] );
      if( ( v == null || v.type == 0 ) && this.constructor != null )
         v = this.constructor.prototype.getItem( index[0]);
      if( v == null || v.type == 0 )
         v = this.dynprop.getStaticItem( index[0]);
      if( ( v == null || v.type == 0) && this.parentproto != null)
         v = this.parentproto.getItem(index[0]);
      return v;
   }
   /**
    * Collects own names whose value has type 16, then the constructor.prototype and parentproto
    * method names, then meths; each list is walked from its end and duplicates are dropped.
    */
   public String[] getMethodNames()
   {
      HalcVector halcvector = new HalcVector();
      HalcHashtable halchashtable = this.dynprop.getPropertiesValue();
      HalcVector v = this.dynprop.getProperties();
	  String[] methodnames = null , tmpstr2 = null;
      int index;
      if( v != null )
      {
	     index = v.size() - 1;
		 for( ; index >= 0 ; index-- )
		 {
			Object strTmp = v.elementAt(index);
			HalcType obj = (HalcType)halchashtable.get(strTmp);
			if (obj.type == 16)
				halcvector.addElement(strTmp);
		 }
      }
      if( this.constructor != null)
         methodnames = this.constructor.prototype.getMethodNames();
      if( this.parentproto != null)
         tmpstr2 = this.parentproto.getMethodNames();
	  index = methodnames == null?0 : methodnames.length;
      for (; index > 0; index--)
	  {
		if ( !halcvector.contains(methodnames[index-1]))
			halcvector.addElement(methodnames[index-1]);
	  }
      for (index = tmpstr2 == null?0 : tmpstr2.length; index > 0; index--)
	  {
		if ( !halcvector.contains(tmpstr2[index-1]))
			halcvector.addElement(tmpstr2[index-1]);
	  }
      for (index = meths.length - 1; index >= 0; index--)
	  {
		if ( !halcvector.contains(meths[index]))
			halcvector.addElement(meths[index]);
	  }
	  methodnames = new String[halcvector.size()];
      halcvector.copyInto( methodnames );
	  return methodnames;
   }
   public Object getObject()
   {
	  return this;
   }
   public HalcType getProp( String propName ) throws HalcExcep
   {
      HalcType v = dynprop.getProp( propName );
      if(v != null && v.type != 0)
         return v;
      if(constructor != null)
      {
         if(constructor.prototype != null)
         {
            v = constructor.prototype.getProp( propName);
            if(v != null && v.type != 0)
            {
               // A value inherited from constructor.prototype records a type-0 own entry under
               // that name unless the name is in props; later calls still resolve through the
               // chain because type 0 counts as absent.
               if(!DynProp.isStaticProp(props, propName))
               {
				  HalcType halctyp = new HalcType();
				  halctyp.type = 0;
                  setProp(propName , halctyp );
               }
               return v;
            }
         }
      }
      v = dynprop.getStaticProp(propName);
      if(v != null && v.type != 0)
         return v;
      if(parentproto != null)
      {
         // Only parentproto's own DynProp is read here, not anything further up parentproto's
         // chain.
         v = parentproto.dynprop.getProp((propName));
         if(v != null && v.type != 0)
         {
            if(constructor != null) //为什么是为constructor而不是parentproto
            {
               if(!DynProp.isStaticProp(props, propName))
               {
				  HalcType halctyp = new HalcType();
				  halctyp.type = 0;
                  setProp(propName , halctyp );
               }
            }
            return v;
         }
      }
      // A miss returns a fresh type-0 value, never null, so callers test the type rather than
      // null.
      v = new HalcType();
	  v.type = 0;
      return v;
   }
   /**
    * Appends the constructor.prototype names, then the parentproto names, each walked from its
    * end, then props, skipping names already present.
    */
   public String[] getPropNames()
   {
      String[] propnames=null,propnames2 = null;
      HalcVector halcvector = dynprop.getProperties();
      int index=0;
      if( constructor != null )
         propnames = constructor.prototype.getPropNames();
      if( parentproto != null )
         propnames2 = parentproto.getPropNames();
	  index = propnames == null?0 : propnames.length;
	  for (; index > 0; index--)
		if ( !halcvector.contains(propnames[index-1]) )
			halcvector.addElement(propnames[index-1]);

      index = propnames2 == null?0 : propnames2.length;
      for (; index > 0; index--)
		if ( !halcvector.contains(propnames2[index-1]))
			halcvector.addElement(propnames2[index-1]);
	  
      for(index = props.length -1;index >=0;index--)
		if( !halcvector.contains(props[index]))
			halcvector.addElement(props[index]);

	  propnames = new String[halcvector.size()];
      halcvector.copyInto(propnames);
      return propnames;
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
      return false;
   }
   /**
    * The name "delete" is routed to delete(); any other name must resolve through getProp to a
    * non-null type-16 value, which is called as a JsFunction with this object as receiver.
    */
   public HalcType invokeM( String subName , HalcType halctyp ) throws HalcExcep
   {
      HalcType v = null;
	  if (subName.equals("delete"))
	  {
		 return delete(halctyp);
	  }
      else
      {
         v = getProp(subName);
         if (v != null && v.type != 0)
         {
            if (v.obj != null && v.type == 16)
            {
				// A null argument selects the invokeSelf overload that takes no argument.
				if (halctyp != null)
				{
					v = ((JsFunction)v.obj).invokeSelf(this,halctyp);
				}
				else
				{
					v = ((JsFunction)v.obj).invokeSelf(this);
				}
				return v;
            }
            else
			{
               // Name found but its value is not callable: error code 4.
               throw new HalcExcep(
				4,
				"Halcyon JScript runtime error '800a138a'",
				"runtime.resource.JSRuntmErrRes");
			}
         }
         else
		 {
            // Name not found anywhere in the chain: error code 1.
            throw new HalcExcep(
				1,
				"Halcyon JScript runtime error '800a01b6'",
				"runtime.resource.JSRuntmErrRes");
		 }
      }
   }
   public HalcType invokeM( String subName , HalcType[] params ) throws HalcExcep
   {
      HalcType v = null;
      v = this.getProp(subName);
      if( v != null && (v.type != 0) )
      {
         if( (v.obj != null) && ( v.type == 16 ))
         {
            return ((JsFunction)v.obj).invokeSelf(this,params);
         }
         else
			throw new HalcExcep(
				4,
				"Halcyon JScript runtime error '800a138a'",
				"runtime.resource.JSRuntmErrRes");
      }
	  else
		throw new HalcExcep(
			1,
			"Halcyon JScript runtime error '800a01b6'",
			"runtime.resource.JSRuntmErrRes");
   }
   /**
    * Handles only the three built-in names directly and returns null for any other name, without
    * consulting properties.
    */
   public HalcType invokeMeth( String name , HalcType halctyp ) throws HalcExcep
   {
	  if(name.equals("valueOf"))
		return valueOf();
	  if (name.equals("toString"))
	  {
		 halctyp = new HalcType();
		 halctyp.obj = toString();
		 halctyp.type = 9 ;
		 return halctyp;
	  }
      if(name.equals("constructor"))
	  {
		if (halctyp == null)
		{
			return constructor.invokeSelf(this);
		}
		return constructor.invokeSelf(this,halctyp);
	  }
      return null;
   }
   public HalcType invokeMeth( String name , HalcType[] params ) throws HalcExcep
   {
	  HalcType halctyp;
	  if(name.equals("valueOf"))
		return valueOf();
	  if (name.equals("toString"))
	  {
		 halctyp = new HalcType();
		 halctyp.obj = toString();
		 halctyp.type = 9 ;
		 return halctyp;
	  }
      if(name.equals("constructor"))
	  {
		return constructor.invokeSelf(this,params);
      }
      return null;
   }
   /**
    * Builds a one-dimensional array sized to getDynPropNames and filled from that list's end, so
    * [b,a,f,e,c,d] enumerates as d, c, e, f, a, b; an empty list gives a zero-length array.
    */
   public HalcArray newEnum() throws HalcExcep
   {
      HalcArray halcarray = new HalcArray();
      HalcVector halcvector = getDynPropNames();
      int i = halcvector.size();
      halcarray.dim = 0x1;
      halcarray.sub = new int[0x1];
      halcarray.sub[0x0] = i;
      i = i - 0x1;
      halcarray.array = new HalcType[i+1];
	  for( int index = 0 ; index <= i ; index++)
      {
		 halcarray.array[index] = new HalcType();
		 halcarray.array[index].obj = halcvector.elementAt( i - index);
		 halcarray.array[index].type =  9;
      }
      return halcarray;
   }
   public void setDeftProp(HalcType halctype) throws HalcExcep
   {
   }
   /**
    * Writes go to own properties only; the prototypes are never modified from here.
    */
   public void setItem( HalcType index , HalcType set ) throws HalcExcep
   {
	 dynprop.setItem( index, set);
   }
   /**
    * Only index[0] is used, matching getItem(HalcType[]).
    */
   public void setItem( HalcType[] index , HalcType set ) throws HalcExcep
   {
	 dynprop.setItem( index[0], set );
   }
   public void setProp( String name , HalcType set ) throws HalcExcep
   {
	 dynprop.setProp( name, set );
   }
   /**
    * Ignores its arguments, so an assignment made with a parameter list has no effect.
    */
   public void setProp( String name , HalcType[] param ) throws HalcExcep
   {
   }
   public String toString()
   {
      return "[object Object]";
   }
   /**
    * Wraps this object itself with type 32, as the constructors do for the caller's holder.
    */
   public HalcType valueOf()
   {
	  HalcType halctyp = new HalcType();
	  halctyp.obj = this;
	  halctyp.type = 32;
      return halctyp;
   }
   /**
    * Built-in names that are filtered out of getDynPropNames, exempt from type-0 own entries in
    * getProp, and appended by getPropNames.
    */
   public static String[] props = { "constructor" , "toString" , "valueOf" };
   /**
    * Built-in method names appended by getMethodNames when not already listed.
    */
   public static String[] meths = { "constructor" , "toString" , "valueOf" };
}
