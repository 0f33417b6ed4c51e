/*
 * Holds a list of regex match objects and exposes it to the script runtime through the HalcWrap
 * and HalcCollection interfaces. Other code fills the public Item vector and the Count field.
 * getProp and invokeM answer the names "Count" and "Item" as tagged HalcType values, and getItem
 * passes its index on to invokeM. newEnum copies every element into a one-dimensional HalcArray so
 * the collection can be enumerated. Most of the other interface methods do nothing or return null.
 */
package runtime.Vb5objs;

import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class MatchesCollection implements HalcWrap,HalcCollection
{
    /**
     * Reported exactly as stored; nothing in this class keeps it equal to Item.size(), so whoever
     * fills Item must also set it.
     */
    public int	Count;
    public Vector	Item = new Vector();

    /**
     * getPropNames returns these names, and getProp and invokeM accept them in any letter case.
     */
    public static String propertyarr[] = {"Count","Item"};
	
    public MatchesCollection()
    {
    }
    public void	addRef(int maxAndroidDestroyTimes)
    {
    }
    public void destroy()
    {
    }
    /**
     * The default property is the object's toString text tagged with type code 9.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
        HalcType ret = new HalcType();
        ret.obj = this.toString();
        ret.type = 9;
        return ret;
    }
    public HalcType getItem( HalcType[] index ) throws HalcExcep
    {
        return null;
    }
    /**
     * Delegates to invokeM("Item"), so the index is a zero-based Vector position: index 0 gives
     * the first element. An out-of-range index fails inside Vector.elementAt rather than with
     * HalcExcep.
     */
    public HalcType getItem( HalcType index ) throws HalcExcep
    {
        return invokeM("Item", index);
    }
    public String[] getMethodNames() 
    {
	return null;
    }
    public Object	getObject()
    {
        return this;
    }
    /**
     * "Item" here returns the whole Vector, while invokeM("Item", i) returns a single element; any
     * other name throws HalcExcep.
     */
    public HalcType getProp( String str ) throws HalcExcep
    {
	
	HalcType ret = null;
        if( str.equalsIgnoreCase("Count") )
        {
            ret = new HalcType();
            ret.l = Count;
            ret.type = 3;
        }
        else if( str.equalsIgnoreCase("Item") )
        {
            ret = new HalcType();
            ret.type = 32;
            ret.obj = Item;
        }
        else
            throw new HalcExcep();
        return	ret;
    }
    public String[]	getPropNames() 
    {
	return	propertyarr;
    }
    public String         getTypeName()
    {
	return	null;
    }
    public boolean hasDefProp()
    {
	return	false;
    }
    public boolean	hasRef()
    {
	return	false;
    }
    public HalcType invokeM( String method, HalcType index ) throws HalcExcep
    {
	
	HalcType ret = null;
        if( method.equalsIgnoreCase("Count") )
        {
            ret = new HalcType();
            ret.l = Count;
            ret.type = 3;
        }
        else if( method.equalsIgnoreCase("Item") )
        {
            ret = new HalcType();
            ret.type = 32;
            ret.obj = Item.elementAt(PublicOpt.toInt(index));
        }
        else
            throw new HalcExcep();
        return	ret;
    }
    public HalcType invokeM( String method, HalcType[] index ) throws HalcExcep
    {
        return null;
    }
    public HalcType invokeMeth( String method, HalcType index ) throws HalcExcep
    {
        return null;
    }
    public HalcType invokeMeth( String method, HalcType[] index ) throws HalcExcep
    {
        return null;
    }
    /**
     * With no elements it returns right after setting dim, without allocating the array. With
     * three elements it yields an array of length 3, each entry wrapping one element with type
     * code 32.
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray ret = new HalcArray();
        int  itemcount = Item.size();
        int  i;
        ret.dim = 1;
        if( itemcount < 1 )
        {
            return ret;
        }
        ret.array = new HalcType[itemcount];
        for( i = 0; i < itemcount; i++ )
        {
            ret.array[i] = new HalcType();
            ret.array[i].obj = Item.elementAt(i);
            ret.array[i].type = 32;
        }
        return ret;
    }
    public void setDeftProp(HalcType obj) throws HalcExcep
    {
    }
    public void setItem( HalcType[] index, HalcType obj) throws HalcExcep
    {
    }
    public void setItem( HalcType index, HalcType obj) throws HalcExcep
    {
    }
    /**
     * Always throws, so no property can be assigned through this overload.
     */
    public void setProp( String str, HalcType value ) throws HalcExcep
    {
        throw new HalcExcep();
    }
    public void setProp( String str, HalcType[] index ) throws HalcExcep
    {
    }

}
