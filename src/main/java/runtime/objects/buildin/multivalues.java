/*
 * Wraps one string or a string array as a list for scripts. The default value and toString join
 * the entries with ", ". Positions given by scripts through getItem(HalcType), getProp and the
 * Item method count from 1, while getItem(int) and setItem(int, String) count from 0.
 */
package runtime.objects.buildin;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class multivalues
  implements HalcWrap, HalcCollection
{
  /**
   * Null when constructed from null; getCount, getValue and toString treat that as no entries.
   */
  private String[] values = null;
  
  /**
   * A String becomes a one-element array. Anything else is cast to String[] and kept by reference,
   * so setItem writes into the caller's array.
   */
  public multivalues(Object source)
  {
    if ((source instanceof String))
    {
      this.values = new String[1];
      this.values[0] = ((String)source);
    }
    else
    {
      this.values = ((String[])source);
    }
  }
  
  public void addRef(int count) {}
  
  public void destroy() {}
  
  public int getCount()
  {
    if (this.values == null) {
      return 0;
    }
    return this.values.length;
  }
  
  public HalcType getDeftProp()
    throws HalcExcep
  {
    HalcType result = new HalcType();
    result.obj = getValue();
    if (result.obj == null) {
      result.type = 0;
    } else {
      result.type = 9;
    }
    return result;
  }
  
  /**
   * Counts from 0; an index at or past the end, or no values, gives null.
   */
  public String getItem(int index)
  {
    if ((this.values != null) && (index < this.values.length)) {
      return this.values[index];
    }
    return null;
  }
  
  /**
   * Counts from 1: with values {"a", "b"}, an index of 2 gives "b". Out of range or a null key
   * gives an empty result of type 0.
   */
  public HalcType getItem(HalcType indexType)
    throws HalcExcep
  {
    int index = -1;
    if (indexType != null) {
      index = PublicOpt.toInt(indexType);
    }
    HalcType result = new HalcType();
    if ((index > 0) && (index <= getCount()))
    {
      result.obj = this.values[(index - 1)];
    }
    result.type = (result.obj == null ? (byte) 0 : (byte) 9);
    return result;
  }
  
  public HalcType getItem(HalcType[] indexTypes)
    throws HalcExcep
  {
    return new HalcType();
  }
  
  public String[] getMethodNames()
  {
    return null;
  }
  
  public Object getObject()
  {
    return this;
  }
  
  public HalcType getProp(String name)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    if (name.equalsIgnoreCase("Value"))
    {
      result.obj = getValue();
      // An empty joined string also reports type 0 here, unlike Item.
      result.type = ((result.obj == null) || (((String)result.obj).length() == 0) ? (byte) 0 : (byte) 9);
    }
    else if (name.equalsIgnoreCase("Count"))
    {
      result.type = 3;
      result.l = getCount();
    }
    else if (name.equalsIgnoreCase("Item"))
    {
      result.obj = getValue();
      result.type = (result.obj == null ? (byte) 0 : (byte) 9);
    }
    else
    {
      // Other names must be integers counted from 1; a non-numeric name lets NumberFormatException
      // escape.
      int index = -1;
      index = Integer.parseInt(name);
      if ((index > 0) && (index <= getCount())) {
        result.obj = this.values[(index - 1)];
      }
      result.type = (result.obj == null ? (byte) 0 : (byte) 9);
    }
    return result;
  }
  
  public String[] getPropNames()
  {
    return null;
  }
  
  public String getTypeName()
  {
    return "IStringList";
  }
  
  /**
   * Joins with ", ", so {"a", "b", "c"} gives "a, b, c"; no entries gives null, where toString
   * gives "".
   */
  public String getValue()
  {
    String str = null;
    if ((this.values == null) || (this.values.length <= 0)) {
      return str;
    }
    int length = this.values.length;
    str = this.values[0];
    for (int i = 1; i < length; i++) {
      str = str + ", " + this.values[i];
    }
    return str;
  }
  
  public String[] getobjvalue()
  {
    return this.values;
  }
  
  public boolean hasDefProp()
  {
    return true;
  }
  
  public boolean hasRef()
  {
    return false;
  }
  
  public HalcType invokeM(String method, HalcType arg)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    if (method.equalsIgnoreCase("getItem"))
    {
      // Passes the number straight to the 0-based getItem(int), while Item below counts from 1.
      result.obj = getItem(PublicOpt.toInt(arg));
      result.type = ((result.obj == null) || (((String)result.obj).length() == 0) ? (byte) 0 : (byte) 9);
    }
    else if (method.equalsIgnoreCase("Item"))
    {
      if (arg != null)
      {
        // Converts to 0-based and raises HalcExcep 65534 when out of range; with no argument, Item
        // returns the joined value. Other method names return an empty result without error.
        int index = PublicOpt.toInt(arg) - 1;
        if ((this.values == null) || (index < 0) || (index > this.values.length - 1)) {
          throw new HalcExcep(65534, "", "runtime.resource.ObjRuntmErrRes");
        }
        result.obj = getItem(PublicOpt.toInt(arg) - 1);
        result.type = (result.obj == null ? (byte) 0 : (byte) 9);
      }
      else
      {
        result.obj = getValue();
        result.type = (result.obj == null ? (byte) 0 : (byte) 9);
      }
    }
    return result;
  }
  
  public HalcType invokeM(String method, HalcType[] args)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    if (method.equalsIgnoreCase("setItem")) {
      // The index goes unchanged to the 0-based setItem(int, String).
      setItem(PublicOpt.toInt(args[0]), PublicOpt.toString(args[1]));
    }
    return result;
  }
  
  public HalcType invokeMeth(String method, HalcType arg)
    throws HalcExcep
  {
    return null;
  }
  
  public HalcType invokeMeth(String method, HalcType[] args)
    throws HalcExcep
  {
    return null;
  }
  
  /**
   * Enumerates the entries in order into slots 0..count-1; null entries get type 0.
   */
  public HalcArray newEnum()
    throws HalcExcep
  {
    int count = getCount();
    if (count < 1) {
      return new HalcArray();
    }
    HalcType[] items = new HalcType[count];
    for (int i = 0; i < count; i++)
    {
      HalcType item = new HalcType();
      item.obj = this.values[i];
      item.type = (item.obj == null ? (byte) 0 : (byte) 9);
      items[i] = item;
    }
    int[] bounds = new int[1];
    bounds[0] = (count - 1);
    return new HalcArray(1, items, bounds);
  }
  
  public void setCount(int count) {}
  
  public void setDeftProp(HalcType prop)
    throws HalcExcep
  {
    setValue(PublicOpt.toString(prop));
  }
  
  public void setItem(int index, String value)
  {
    this.values[index] = value;
  }
  
  public void setItem(HalcType indexType, HalcType value)
    throws HalcExcep
  {}
  
  public void setItem(HalcType[] indexTypes, HalcType value)
    throws HalcExcep
  {}
  
  public void setProp(String name, HalcType prop)
    throws HalcExcep
  {
    if (name.equalsIgnoreCase("Value")) {
      setValue(PublicOpt.toString(prop));
    } else if (name.equalsIgnoreCase("Count")) {
      setCount(PublicOpt.toInt(prop));
    }
  }
  
  public void setProp(String name, HalcType[] props)
    throws HalcExcep
  {}
  
  public void setValue(String value) {}
  
  /**
   * Same join as getValue, but empty gives "" instead of null.
   */
  public String toString()
  {
    String str = "";
    if ((this.values == null) || (this.values.length <= 0)) {
      return str;
    }
    int length = this.values.length;
    str = this.values[0];
    for (int i = 1; i < length; i++) {
      str = str + ", " + this.values[i];
    }
    return str;
  }
}
