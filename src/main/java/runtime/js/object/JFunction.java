/*
 * Implements the script runtime's built-in Function constructor object. Construction registers the
 * instance in Global.Function, tags the optional holder with this object and type 16, and creates
 * a fresh JNewFunc prototype that is also stored as the static "prototype" property. Property
 * reads search the own table, then the prototype, then the optional parent prototype. Name
 * enumeration merges the same three sources. Calling or constructing returns a new JNewFunc
 * wrapped in a fresh HalcType. setParentPrototype hands the same parent to both this object and
 * its prototype.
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

public class JFunction implements JsFunction, HalcWrap, HalcCollection,
        JIntrinsic {
    /**
     * Own property table; getProp treats entries of type 0 in it as absent and keeps searching.
     */
    public DynProp dynprop;
    /**
     * Created by the constructor. getItem(HalcType[]), getMethodNames, getPropNames, destroy and
     * setParentPrototype call it without a null check, so those need it non-null.
     */
    public JNewFunc prototype;
    /**
     * Null until setParentPrototype is called; every lookup and name merge consults it last.
     */
    public JNewObj parentproto;
    /**
     * Holds only the holder from the most recent newInstance call; each call overwrites it.
     */
    private HalcType This;
    /**
     * Names that getDynPropNames filters out via DynProp.isStaticProp, and that getPropNames
     * appends at the end if missing.
     */
    private static String[] props = {
        "constructor",
        "prototype",
        "toString",
        "valueOf"
    };
    /**
     * Built-in method names that getMethodNames appends after all own, prototype and parent method
     * names.
     */
    private static String meths[] = {
        "constructor", "toString", "valueOf"
    };
    public JFunction(HalcType fstObject)
    {
        // Each construction replaces the global reference, so the last instance built is the one
        // Global.Function holds.
        Global.Function = this;
        if(fstObject != null) {
            fstObject.obj = this;
            fstObject.type = 16;
        }
        dynprop = new DynProp();
        prototype = new JNewFunc();
        HalcType prop = new HalcType();
        prop.type = 16;
        prop.obj = prototype;
        // Storing the prototype as a static prop lets getItem(HalcType[]) find it through
        // dynprop.getStaticItem.
        dynprop.setStaticProp("prototype", prop);
    }

    /**
     * Reference counting is a no-op here, although hasRef reports true.
     */
    public void addRef(int incr)
    {
    }

    /**
     * A key that fails string conversion is swallowed and leaves name null. If the prototype or
     * parent supplies a value whose type is not 0, the own entry is overwritten with a type-0
     * entry; otherwise it is removed outright.
     */
    public HalcType delete(HalcType prop) throws HalcExcep {
        String name = null;
        try {
            name = DynProp.toString(prop);
        } catch (Exception e) {
        }
        HalcType type1 = null;
        if(prototype != null)
            type1 = prototype.getProp(name);
        if(type1 == null && parentproto != null)
            type1 = parentproto.getProp(name);
        if((type1 == null || type1.type == 0)) {
            dynprop.delete(name);
        } else {
            HalcType proto = new HalcType();
            proto.type = 0;
            dynprop.setProp(name, proto);
        }
        HalcType type;
        (type = new HalcType()).l = 1L;
        type.type = 1;
        return type;
    }

    /**
     * Clears the own table and destroys the prototype; the parent prototype is left untouched.
     */
    public void destroy()
    {
        dynprop.init();
        prototype.destroy();
    }

    public HalcWrap getConstructor()
    {
        return this;
    }

    /**
     * Calls the "toString" property found through getProp, but only when it has type 16. A result
     * of type 32 or 16 is discarded. Any exception is printed and swallowed. Every discarded or
     * missing result falls back to an empty string of type 9.
     */
    public HalcType getDeftProp() throws HalcExcep {

        HalcType result = null;
        try {
            HalcType type = this.getProp("toString");
            if (DataOpt.getType(type) == 16)
                result = ((JsFunction) type.obj).invokeSelf(this);
            if (result != null) {
                byte kind = DataOpt.getType(result);
                if (kind == 32 || kind == 16)
                    result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new HalcType();
            result.obj = "";
            result.type = 9;
        }
        return result;
    }

    /**
     * Builds the list in three passes. Own names are read from the end and skip static names.
     * Prototype names are read from the start and appended. Parent names are read from the end,
     * each inserted just after the own names. Example: own [a,b], prototype [p,q], parent [x,y]
     * gives [b,a,y,x,p,q]. Prototype and parent names already present are skipped.
     */
    public HalcVector getDynPropNames()
    {
        HalcVector vec1 = null;
        HalcVector vec2 = null;
        HalcVector vec3 = new HalcVector();
        HalcVector vec = dynprop.getProperties();
        if(prototype != null)
            vec1 = prototype.dynprop.getProperties();
        if(parentproto != null)
            vec2 = parentproto.dynprop.getProperties();
        if(vec != null)
        {
            int i = vec.size() - 1;
            do
            {
                if(i < 0)
                    break;
                Object name = vec.elementAt(i);
                if(!DynProp.isStaticProp(props, name.toString()))
                    vec3.addElement(name);
                i--;
            } while(true);
        }
        // j marks the last own name, so parent names land between own names and prototype names,
        // each one after the previous insert.
        int j = vec3.size() - 1;
        if(vec1 != null)
        {
            int k = vec1.size() - 1;
            for(int k1 = 0; k1 <= k; k1++)
            {
                Object protoName = vec1.elementAt(k1);
                if(!vec3.contains(protoName) && !DynProp.isStaticProp(props, protoName.toString()))
                    vec3.addElement(protoName);
            }

        }
        if(vec2 != null)
        {
            int l = vec2.size() - 1;
            do
            {
                if(l < 0)
                    break;
                Object parentName = vec2.elementAt(l);
                if(!vec3.contains(parentName) && !DynProp.isStaticProp(props, parentName.toString()))
                {
                    j++;
                    vec3.insertElementAt(parentName, j);
                }
                l--;
            } while(true);
        }
        return vec3;
    }

    /**
     * Goes through the full getProp chain, including the "prototype" and "length" specials and the
     * type-0 caching that getProp performs.
     */
    public HalcType getItem(HalcType key) throws HalcExcep {
        return this.getProp(DynProp.toString(key));
    }

    /**
     * Only keys[0] is used, so an empty array throws ArrayIndexOutOfBoundsException. The order
     * differs from getProp: own table, prototype.getItem, own static props, then parent.
     */
    public HalcType getItem(HalcType keys[]) throws HalcExcep {
        HalcType item = dynprop.getItem(keys[0]);
        if(item == null || item.type == 0)
            item = prototype.getItem(keys[0]);
        if(item == null || item.type == 0)
            item = dynprop.getStaticItem(keys[0]);
        if((item == null || item.type == 0) && parentproto != null)
            item = parentproto.getItem(keys[0]);
        return item;
    }

    /**
     * Own names whose stored value has type 16 are collected from the end of the table. Prototype
     * names, parent names and built-ins follow, with duplicates skipped.
     */
    public String[] getMethodNames()
    {
        String[] protoNames = null;
        String[] parentNames = null;
        HalcVector vector = new HalcVector();
        HalcHashtable dynpropv = dynprop.getPropertiesValue();
        HalcVector dynp = dynprop.getProperties();
        if(dynp != null)
        {
            int i = dynp.size() - 1;
            do
            {
                if(i < 0)
                    break;
                Object name = dynp.elementAt(i);
                if(((HalcType) dynpropv.get(name)).type == 16)
                    vector.addElement(name);
                i--;
            } while(true);
        }
        // The prototype must be set here, while a missing parent prototype adds no names;
        // duplicates are skipped so the first source to supply a name wins its position.
        protoNames = prototype.getMethodNames();
        parentNames = parentproto != null ? parentproto.getMethodNames() : new String[0];
        int j = protoNames.length - 1;
        do
        {
            if(j < 0)
                break;
            if(!vector.contains(protoNames[j]))
                vector.addElement(protoNames[j]);
            j--;
        } while(true);
        int k = parentNames.length - 1;
        do
        {
            if(k < 0)
                break;
            if(!vector.contains(parentNames[k]))
                vector.addElement(parentNames[k]);
            k--;
        } while(true);
        // Built-ins go last and only when no earlier source already listed them.
        for(int l = meths.length - 1; l >= 0; l--)
        {
            if(!vector.contains(meths[l]))
                vector.addElement(meths[l]);
        }
        String[] names = new String[vector.size()];
        vector.copyInto(names);
        return names;
    }

    public Object getObject()
    {
        return this;
    }

    public JNewObj getParentPrototype()
    {
        return parentproto;
    }

    /**
     * "prototype" and "length" are answered before any table lookup, so own entries with those
     * names are never returned; "length" is always the number 1 with type 3. The result is never
     * null: a miss returns a fresh type-0 holder.
     */
    public HalcType getProp(String s) throws HalcExcep {
        Object obj = null;
        HalcType prop;
        if(s.equals("prototype"))
        {
            prop = new HalcType();
            prop.type = 16;
            prop.obj = prototype;
            return prop;
        }
        if(s.equals("length"))
        {
            prop = new HalcType();
            prop.type = 3;
            prop.l = 1L;
            return prop;
        }
        prop = dynprop.getProp(s);
        if(prop != null && prop.type != 0)
            return prop;
        if(prototype != null)
        {
            prop = prototype.dynprop.getProp(s);
            if(prop != null && prop.type != 0)
            {
                // A non-static hit on the prototype writes a type-0 entry into the own table. The
                // name then shows up in own-name enumeration while later reads still skip past it.
                if(!DynProp.isStaticProp(props, s))
                {
                    HalcType undef = new HalcType();
                    undef.type = 0;
                    setProp(s, undef);
                }
                return prop;
            }
            // With a prototype present, its static props are checked instead of this object's own
            // static props.
            prop = prototype.dynprop.getStaticProp(s);
            if(prop != null && prop.type != 0)
                return prop;
        } else
        {
            prop = dynprop.getStaticProp(s);
            if(prop != null && prop.type != 0)
                return prop;
        }
        if(parentproto != null)
        {
            prop = parentproto.dynprop.getProp(s);
            if(prop != null && prop.type != 0)
            {
                // The type-0 entry is written only when a prototype exists, mirroring the
                // prototype branch above.
                if(prototype != null && !DynProp.isStaticProp(props, s))
                {
                    HalcType undef = new HalcType();
                    undef.type = 0;
                    setProp(s, undef);
                }
                return prop;
            }
        }
        prop = new HalcType();
        prop.type = 0;
        return prop;
    }

    /**
     * Order: own names, then prototype and parent names read from the end, then every entry of
     * props not yet listed, so static names appear here unlike in getDynPropNames.
     */
    public String[] getPropNames()
    {
        HalcVector vector = dynprop.getProperties();
        String[] protoNames = prototype.getPropNames();
        String[] parentNames = parentproto != null ? parentproto.getPropNames() : new String[0];
        for(int i = protoNames.length - 1; i >= 0; i--)
            if(!vector.contains(protoNames[i]))
                vector.addElement(protoNames[i]);

        for(int j = parentNames.length - 1; j >= 0; j--)
            if(!vector.contains(parentNames[j]))
                vector.addElement(parentNames[j]);

        for(int k = props.length - 1; k >= 0; k--)
            if(!vector.contains(props[k]))
                vector.addElement(props[k]);

        String names[] = new String[vector.size()];
        vector.copyInto(names);
        return names;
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
     * "delete" is routed to delete before lookup, so a property with that name is never invoked
     * through this overload. A missing property raises code 1, and a present value that is not
     * type 16 raises code 4. Null params selects the no-argument call.
     */
    public HalcType invokeM(String name, HalcType params) throws HalcExcep {
        Object obj = null;
        if (name.equals("delete"))
            return this.delete(params);
        HalcType type = getProp(name);
        if (type == null || type.type == 0) {
            throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }
        else {
            if (type.obj == null || type.type != 16)
                throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
            if(params != null) {
                return ((JsFunction) type.obj).invokeSelf(this, params);
            }
            else {
                return ((JsFunction) type.obj).invokeSelf(this);
            }
        }
    }

    /**
     * Unlike the single-parameter overload, there is no "delete" special case here.
     */
    public HalcType invokeM(String s, HalcType[] params)
            throws HalcExcep{
        HalcType type = getProp(s);
        if(type == null || type.type == 0)
            throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        if(type.obj == null || type.type != 16)
            throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        else
            return ((JsFunction) type.obj).invokeSelf(this, params);
    }

    /**
     * Handles only the three built-ins and returns null for any other name, so callers must check
     * for null.
     */
    public HalcType invokeMeth(String s, HalcType params) throws HalcExcep {
        if(s.equals("valueOf"))
            return valueOf();
        if(s.equals("toString"))
        {
            HalcType type1 = new HalcType();
            type1.obj = toString();
            type1.type = 9;
            return type1;
        }
        if(s.equals("constructor"))
        {
            if(params == null)
            {
                return invokeSelf(this);
            } else
            {
                return invokeSelf(this, params);
            }
        } else
        {
            return null;
        }
    }

    /**
     * The array is passed to invokeSelf even when it is null.
     */
    public HalcType invokeMeth(String name, HalcType params[])
            throws HalcExcep {
        if(name.equals("valueOf"))
            return valueOf();
        if(name.equals("toString"))
        {
            HalcType type = new HalcType();
            type.obj = toString();
            type.type = 9;
            return type;
        }
        if(name.equals("constructor"))
            return invokeSelf(this, params);
        else
            return null;
    }

    /**
     * The wrap argument is ignored in every overload. The returned holder carries only what the
     * JNewFunc constructor writes into it, and the created object is not kept here.
     */
    public HalcType invokeSelf(HalcWrap wrap) {
        HalcType type = new HalcType();
        new JNewFunc(type, (HalcType) null);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, double d) {
        HalcType type = new HalcType();
        new JNewFunc(type, d);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, float f) {
        HalcType type = new HalcType();
        new JNewFunc(type, f);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, int i) {
        HalcType type = new HalcType();
        new JNewFunc(type, i);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, long l) {
        HalcType type = new HalcType();
        new JNewFunc(type, l);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, String s) {
        HalcType type = new HalcType();
        new JNewFunc(type, s);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, HalcType param) {
        HalcType type = new HalcType();
        new JNewFunc(type, param);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, short word) {
        HalcType type = new HalcType();
        new JNewFunc(type, word);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, boolean flag) {
        HalcType type = new HalcType();
        new JNewFunc(type, flag);
        return type;
    }

    public HalcType invokeSelf(HalcWrap wrap, HalcType params[]) {
        HalcType type = new HalcType();
        new JNewFunc(type, params);
        return type;
    }

    /**
     * Fills the array in reverse list order, so index j takes element size-j-1. For the list
     * [b,a,y,x,p,q] this yields q,p,x,y,a,b, each stored as type 9.
     */
    public HalcArray newEnum() throws HalcExcep {
        HalcArray array = new HalcArray();
        HalcVector vector = getDynPropNames();
        int i = vector.size();
        array.dim = 1;
        array.sub = new int[1];
        array.sub[0] = i;
        array.array = new HalcType[i];
        int j = 0;
        do
        {
            if(j > i - 1)
                break;
            array.array[j] = new HalcType();
            array.array[j].obj = vector.elementAt(i - j - 1);
            array.array[j].type = 9;
            j++;
        } while(true);
        return array;
    }

    /**
     * Same as invokeSelf, except that the holder is also kept in This. The no-argument form uses
     * the one-argument JNewFunc constructor, whereas invokeSelf passes a null HalcType.
     */
    public HalcType newInstance() throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This);
        return This;
    }

    public HalcType newInstance(double d) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, d);
        return This;
    }

    public HalcType newInstance(float f) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, f);
        return This;
    }

    public HalcType newInstance(int i) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, i);
        return This;
    }

    public HalcType newInstance(long l) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, l);
        return This;
    }

    public HalcType newInstance(String s) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, s);
        return This;
    }

    public HalcType newInstance(HalcType param) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, param);
        return This;
    }

    public HalcType newInstance(short word) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, word);
        return This;
    }

    public HalcType newInstance(boolean flag) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, flag);
        return This;
    }

    public HalcType newInstance(HalcType params[]) throws HalcExcep {
        This = new HalcType();
        new JNewFunc(This, params);
        return This;
    }

    /**
     * Assigning the default property is a no-op.
     */
    public void setDeftProp(HalcType value)  throws HalcExcep {
    }

    public void setItem(HalcType key, HalcType params) throws HalcExcep {
        dynprop.setItem(key, params);
    }

    /**
     * Only key[0] is used; any further keys are ignored.
     */
    public void setItem(HalcType key[], HalcType params) throws HalcExcep {
        dynprop.setItem(key[0], params);
    }

    /**
     * The parent is handed to the prototype as well, so both levels share the same parent
     * reference.
     */
    public void setParentPrototype(JNewObj parent)
    {
        parentproto = parent;
        prototype.setParentPrototype(parent);
    }

    public void setProp(String name, HalcType params)
            throws HalcExcep {
        dynprop.setProp(name, params);
    }

    /**
     * The array form stores nothing.
     */
    public void setProp(String name, HalcType params2[])
            throws HalcExcep {
     }

    public String toString()
    {
        return "\nfunction Function() {\n    [native code]\n}\n";
    }

    /**
     * Wraps this object with type 16, the same tagging the constructor applies to its holder.
     */
    public HalcType valueOf()
    {
        HalcType type = new HalcType();
        type.obj = this;
        type.type = 16;
        return type;
    }
}
