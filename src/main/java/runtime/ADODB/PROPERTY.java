/*
 * Wraps one ADOProperty for the Halc runtime, passing the typed getters and setters straight
 * through to it and exposing Name, Type, Value and Attributes through the generic getProp and
 * setProp calls. Both generic accessors resolve the name case-insensitively against the private
 * props array and switch on its position, so that array's order, not getPropNames, decides which
 * branch runs. The default property is Value, and a null value is returned as a HalcType with type
 * 0. The generic calls rethrow any ADOException as a HalcExcep with the same code, source and
 * message.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOProperty;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class PROPERTY implements HalcWrap
{
  /**
   * Changed only through addRef; hasRef is true whenever it is not zero.
   */
  private int refCount = 0;
  ADOProperty property;

  /**
   * Refuses construction with no arguments, raising error 177 through throwExcep.
   */
  public PROPERTY() throws HalcExcep{
    throwExcep(new ADOException(177,"object.buildin.server"));
  }
  public PROPERTY(ADOProperty p)
  {
    property = p;
  }

  public void addRef(int l)
  {
    refCount += l;
  }
  void dere(int i )
  {

  }
  public void destroy()
  {
    property.destroy();
  }

  public long getAttributes()
    throws ADOException
  {
    return property.getAttributes();
  }

  public HalcType getDeftProp() throws HalcExcep
  {
    try{
      // getValue is read twice, once for the null test and once for the result.
      if( getValue() != null)
      {
        return DataOpt.newHalcType( getValue());
      }
      HalcType value = new HalcType();
      value.type = 0;
      return value;
    }catch( ADOException e){
      throwExcep(e);
    }
    return null;
  }

  public String[] getMethodNames()
  {
    return null;
  }


  public String getName()
    throws ADOException
  {
    return property.getName();
  }


  public Object getObject()
  {
    return this;
  }


  public HalcType getProp( String propName) throws HalcExcep
  {
    int index=-1;
    // index starts at -1 and is pre-incremented, so a match leaves it at that position: "Value"
    // stops at 2. A name with no match, null included, runs past the array end, and that exception
    // becomes error -2146827850 naming the property.
    try{
      while(! props[++index].equalsIgnoreCase( propName));
    }catch( ArrayIndexOutOfBoundsException a)
    {
      throwExcep(new ADOException(-2146827850,"ADODB.Property."+propName));
    }
    try{
      switch( index)
      {
        case 0:
          return DataOpt.newHalcType( getName());

        case 1:
          return DataOpt.newHalcType( getType());

        case 2:
          if( getValue() != null)
          {
            return DataOpt.newHalcType( getValue());
          }
          // A null value is reported as type 0 rather than as a wrapped null.
          HalcType value = new HalcType();
          value.type = 0;
          return value;

        case 3:
            return DataOpt.newHalcType( getAttributes());
      }
    }catch( ADOException e)
    {
      throwExcep( e);
    }
    return null;
  }


  public String[] getPropNames()
  {
    return new String[] { "Attributes", "Name", "Type", "Value" };
  }

  /**
   * The order here fixes the switch cases in getProp and setProp: name 0, type 1, value 2,
   * attributes 3.
   */
  private String[] props = { "name", "type", "value", "attributes"};

  public int getType()
    throws ADOException
  {
    return property.getType();
  }


  public String getTypeName()
  {
    return "Property";
  }


  public String getValue()
    throws ADOException
  {
    return property.getValue();
  }


  public boolean hasDefProp()
  {
    return true;
  }

  public boolean hasRef() {
    if( refCount == 0)
    {
      return false;
    }
    return true;
  }


  public HalcType invokeM( String mName, HalcType arg) throws HalcExcep
  {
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


  public void setAttributes(long attributes)
    throws ADOException
  {
    property.setAttributes( attributes);
  }

  public void setDeftProp(HalcType v) throws HalcExcep
  {
    try{
      setValue( PublicOpt.toString( v));
    }catch( ADOException e){
      throwExcep(e);
    }
  }

  public void setName(String name)
    throws ADOException
  {
    property.setName( name);
  }


  public void setProp( String propName, HalcType value) throws HalcExcep
  {
    int index=-1;
    try{
      while(! props[++index].equalsIgnoreCase( propName));
    }catch( ArrayIndexOutOfBoundsException a)
    {
      throwExcep(new ADOException(-2146827850,"ADODB.Property."+propName));
    }
    try{
      switch( index){
        case 0:
        case 1:
          // Name and Type are read-only through setProp; throwExcep always throws, so case 1 never
          // falls through into case 2.
          throwExcep(new ADOException( 41001, "ADODB.Property."+propName));
        // Value is converted to a string and Attributes to a long before the typed setters run.
        case 2:
          setValue( PublicOpt.toString(value));
          return;
        case 3:
          setAttributes( PublicOpt.toLong(value));
          return;
        default:
          return ;
      }
    }catch( ADOException e)
    {
      throwExcep( e);
    }
  }


  public void setProp( String propName, HalcType[] value) throws HalcExcep
  {
  }


  public void setType(int type)
    throws ADOException
  {
    property.setType( type);
  }


  public void setValue( java.lang.String value)
    throws ADOException
  {
    // Every call throws ADOException 3291, so Value assignments made through setProp, setDeftProp
    // and the collection's setItem all end in that error.
    throw new ADOException(3291,null);
  }

  private void throwExcep( ADOException e)
  	throws HalcExcep
  {
    HalcExcep excep = new HalcExcep(
    e.getErrorCode(), e.getSource(),null);
    excep.setMessage(e.getMessage());
    throw excep;
  }
}
