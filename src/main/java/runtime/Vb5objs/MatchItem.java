/*
 * Exposes one regex match as a read-only script object. getProp looks up the property name's index
 * in propertyarr with HcString.findstring and returns a HalcType: type 3 with l for FirstIndex and
 * Length, type 9 with obj for Value. All setters throw error 438, and the invoke methods fall back
 * to getProp only when no argument is given.
 */
package runtime.Vb5objs;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

import util.HcString;

/**
 * One Match of VBScript's RegExp.Execute, an element of MatchesCollection.Item: FirstIndex (from
 * 0), Length and Value, the default property.
 */
public class MatchItem implements HalcWrap
{
    public int FirstIndex;
    /**
     * Length is derived from this string, not stored, so Value must be non-null whenever Length is
     * read.
     */
    public String Value;

    // sorted for HcString.findstring
    public static String propertyarr[] = {"FirstIndex","Length","Value"};

    public MatchItem( int firstIndex, String value )
    {
        FirstIndex = firstIndex;
        Value = value;
    }

    public void addRef(int i)
    {
    }
    public void destroy()
    {
    }
    public HalcType getDeftProp() throws HalcExcep
    {
        // Going through getProp makes the default property return exactly what reading Value
        // returns.
        return getProp("Value");
    }
    public Object getObject()
    {
        return this;
    }
    public String[] getPropNames()
    {
        return propertyarr;
    }
    public String[] getMethodNames()
    {
        return new String[0];
    }
    public String getTypeName()
    {
        return "IMatch2";
    }
    public boolean hasDefProp()
    {
        return true;
    }
    public boolean hasRef()
    {
        return false;
    }
    public HalcType getProp( String name ) throws HalcExcep
    {
        HalcType ret = new HalcType();
        // The case numbers are positions in propertyarr, so reordering that array changes which
        // property each index returns; an unknown name reaches default and throws 438.
        switch( HcString.findstring(propertyarr, name) )
        {
            case 0:
                ret.type = 3;
                ret.l = FirstIndex;
                break;
            case 1:
                ret.type = 3;
                // For a Value of "abc", l is 3.
                ret.l = Value.length();
                break;
            case 2:
                ret.type = 9;
                ret.obj = Value;
                break;
            default:
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        return ret;
    }
    /** The properties are read-only. */
    public void setProp( String name, HalcType value ) throws HalcExcep
    {
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }
    public void setProp( String name, HalcType[] args ) throws HalcExcep
    {
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }
    public void setDeftProp( HalcType def ) throws HalcExcep
    {
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }
    /** No methods: a property read with an empty argument list is the only call that works. */
    public HalcType invokeM( String name, HalcType arg ) throws HalcExcep
    {
        // A null arg means no argument list; any argument throws 438, even with a valid property
        // name.
        if( arg == null )
            return getProp(name);
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }
    public HalcType invokeM( String name, HalcType[] args ) throws HalcExcep
    {
        // A null array and an empty array both count as a plain property read.
        if( args == null || args.length == 0 )
            return getProp(name);
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }
    public HalcType invokeMeth( String name, HalcType arg ) throws HalcExcep
    {
        // Both invokeMeth overloads delegate here, so they behave exactly like invokeM.
        return invokeM(name, arg);
    }
    public HalcType invokeMeth( String name, HalcType[] args ) throws HalcExcep
    {
        return invokeM(name, args);
    }
}
