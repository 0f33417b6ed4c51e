/*
 * Exposes a collection of ADO properties to the Halc runtime. It wraps an ADOProperties source,
 * either handed in or built as an HProperties from a wrapped object, and answers the runtime's
 * generic calls (getItem, getProp, invokeM, setItem, setProp, newEnum) by dispatching to Item,
 * getCount and PROPERTY.setValue. A key whose runtime type code is 9 is looked up by name; any
 * other key is converted to an int index. The generic calls turn any ADOException into a HalcExcep
 * through throwExcep, so their callers see only the runtime exception type.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOProperties;

import HADO.HProperties;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class PROPERTIES  implements HalcWrap, HalcCollection
{
  /**
   * Backing collection; every item lookup, count and destroy goes through it.
   */
  ADOProperties properties;
  /**
   * Set only by the three-argument constructor; the other constructors leave it null.
   */
  HalcWrap object;
  /**
   * Adjusted by addRef by any signed amount; hasRef reports true whenever it is not exactly zero.
   */
  int refCount = 0;
  /**
   * Direct construction with no arguments is refused: throwExcep always raises a HalcExcep
   * carrying code 177.
   */
  public PROPERTIES() throws HalcExcep{
    throwExcep(new ADOException(177,"object.buildin.server"));
  }
  public PROPERTIES(ADOProperties p)
  {
    properties = p;
  }

  public PROPERTIES( HalcWrap obj, boolean isASC, String[] names)
    throws ADOException
  {
    object = obj;
    // A fresh HProperties is filled from the wrapped object by Submit, which receives the sort
    // flag and the name list as given.
    properties = new HProperties();
    properties.Submit(obj, isASC, names);
  }

  public PROPERTY Item( int index) throws ADOException
  {
    // Each call makes a new PROPERTY wrapper around the item, so two lookups of the same key give
    // distinct wrapper objects.
    return new PROPERTY( properties.Item(index));
  }

  public PROPERTY Item( String index) throws ADOException
  {
    return new PROPERTY( properties.Item( index));
  }
  public void Refresh() throws ADOException
  {
  }
  public void addRef(int l)
  {
    refCount += l;
  }

  public void destroy()
  {
    properties.destroy();
  }

  public int getCount()
  	throws ADOException
  {
    return properties.getCount();

  }

  public HalcType getDeftProp() throws HalcExcep
  {
  	return null;
  }

  public HalcType getItem( HalcType index) throws HalcExcep
  {
    try
    {
      // type 9: look the item up by name
      if( PublicOpt.getTrueType(index) == 9)
      {
        return DataOpt.newHalcType(Item( PublicOpt.toString( index)));
      }
      return DataOpt.newHalcType(Item( PublicOpt.toInt( index)));
    }catch( ADOException e){
      throwExcep(e);
    }
    return null;
  }
  public HalcType getItem( HalcType[] index) throws HalcExcep
  {
  	return null;
  }

  public String[] getMethodNames()
  {
    return new String[] { "Item", "Refresh" };
  }


  public Object getObject()
  {
    return this;
  }


  /**
   * Names match case-insensitively; "count" returns the wrapped count, while "Refresh" runs the
   * empty Refresh and, like any other name, yields null.
   */
  public HalcType getProp( String propName) throws HalcExcep
  {
    try{
      if( propName.equalsIgnoreCase( "count"))
      {
        return DataOpt.newHalcType( getCount());

      } else if( propName.equalsIgnoreCase( "Refresh"))
      {
        Refresh();
      }
    }catch( ADOException e)
    {
      throwExcep( e);
    }
    return null;
  }


  public String[] getPropNames()
  {
    return new String[] { "Count" };
  }


  public String getTypeName()
  {
    return "Properties";
  }


  public boolean hasDefProp()
  {
    return false;
  }


  public boolean hasRef()
  {
    if( refCount == 0)
    {
      return false;
    }
    return true;
  }


  public HalcType invokeM( String mName, HalcType arg) throws HalcExcep
  {
    try{
      // Uses the same name-or-index dispatch as getItem; any method name other than Item returns
      // null, after running Refresh if that was the name.
      if( mName.equalsIgnoreCase("Item"))
      {
        if( PublicOpt.getTrueType(arg) == 9)
        {
          return DataOpt.newHalcType(Item( PublicOpt.toString( arg)));
        }
        return DataOpt.newHalcType(Item( PublicOpt.toInt(arg)));
      } else if( mName.equalsIgnoreCase("Refresh"))
      {
        Refresh();
      };
    }catch( ADOException e){
      throwExcep(e);
    }
    return null;
  }


  public HalcType invokeM( String mName, HalcType[] args) throws HalcExcep
  {
  	return null;
  }

  public HalcType invokeMeth(String mName, HalcType arg) throws HalcExcep
  {
    return null;
  }

  public HalcType invokeMeth(String mName, HalcType[] args) throws HalcExcep
  {
    return null;
  }

  public HalcArray newEnum() throws HalcExcep
  {
    try
    {
      // Builds an array of the wrapped items in index order 0 to count-1; an empty collection
      // (count below 1) yields null rather than an empty array.
      int len = getCount();
      if( len < 1)
      {
        return null;
      }
      HalcType[] value = new HalcType[len];
      for( int i=0;i<len;i++)
      {
        value[i] = DataOpt.newHalcType( Item( i));
      }
      // The last index is passed as the only bound: with three items the bounds array is {2}.
      return new HalcArray( 1, value, new int[]{len - 1});
    }catch( ADOException e)
    {
      throwExcep(e);
    }
    return null;
  }


  public void setCount( int cont)
  	throws ADOException
  {
    // Count is read-only here: every call throws ADOException 91.
    throw new ADOException( 91, null);
  }


  public void setDeftProp(HalcType value) throws HalcExcep
  {
  }



  public void setItem(HalcType index, HalcType value) throws HalcExcep
  {
    try
    {
      PROPERTY pro = null;
      if( PublicOpt.getTrueType(index) == 9)
      {
        pro = Item( PublicOpt.toString( index));
      }else
      {
        pro = Item( PublicOpt.toInt( index));
      }
      if( pro != null)
      {
        // Assignment goes through PROPERTY.setValue, which as shown throws ADOException 3291; the
        // catch below turns that into a HalcExcep.
        pro.setValue( PublicOpt.toString( value));
      }
    }catch( ADOException e)
    {
      throwExcep(e);
    }
  }


  public void setItem(HalcType[] index, HalcType value) throws HalcExcep
  {
  }


  public void setProp( String propName, HalcType value) throws HalcExcep
  {
    try
    {
      // The property name is not consulted: a value of type code 4 is routed to setCount, and so
      // to error 91, while any other value is ignored.
      if( PublicOpt.getTrueType( value) == 4)
      {
        setCount( PublicOpt.toInt( value));
      }
    }catch( ADOException e)
    {
      throwExcep( e);
    }
  }


  public void setProp( String propName, HalcType[] value) throws HalcExcep
  {
    try{
      // Expects exactly two values, the key and then the new value; any other name or array length
      // is ignored.
      if( propName.equalsIgnoreCase( "Item") && value.length == 2)
      {
        if( PublicOpt.getTrueType( value[0]) == 9)
        {
          Item( PublicOpt.toString( value[0])).setValue( PublicOpt.toString( value[1]));
        }else
        {
          Item( PublicOpt.toInt( value[0])).setValue( PublicOpt.toString( value[1]));
        }
      }
    }catch( ADOException e)
    {
      throwExcep( e);
    }
  }

  /**
   * Always throws, copying code, source and message, so the return null statements after its call
   * sites only satisfy the compiler.
   */
  private void throwExcep( ADOException e)
  	throws HalcExcep
  {
    HalcExcep excep = new HalcExcep(
    e.getErrorCode(), e.getSource(),null);
    excep.setMessage(e.getMessage());
    throw excep;
  }
}
