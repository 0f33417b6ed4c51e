/*
 * Implements the script-level ActiveXObject constructor: calling it as a plain function always
 * throws, while the String, HalcType and array forms of newInstance create objects through a
 * server helper and throw when creation fails. Property reads check the object's own dynprop
 * table, then the constructor's prototype, then the static properties, then the parent prototype,
 * treating any value with type code 0 as absent. getProp and delete write type-0 placeholders into
 * the own table, so reads can change that table. The name-listing methods merge these same sources
 * in set orders and skip duplicates and reserved names.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.objects.buildin.server;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class ActiveXObject implements JsFunction, HalcWrap, HalcCollection, JIntrinsic{
    /**
     * Set to Global.Function in the constructor; invokeMeth calls it for "constructor", and the
     * lookup and name-listing methods read its prototype.
     */
    public JFunction constructor;
    /**
     * Own property table, which is read before any prototype; type-0 entries here mark names as
     * absent or shadowed.
     */
    private DynProp dynprop;
    public JNewObj prototype;
    /**
     * Set to Global.Object.prototype, the last link in the property lookup chain.
     */
    public JNewObj parentproto;
    /**
     * Object factory used by the String, HalcType and array forms of newInstance.
     */
    server sv =null;
    /**
     * Holds the result of the latest newInstance call; each call overwrites it.
     */
    private HalcType created;
    /**
     * Names hidden from getDynPropNames, never given placeholders by getProp, and appended last by
     * getPropNames.
     */
    private static String[] props= {"constructor","prototype","toString","valueOf"};
    /**
     * Names added last by getMethodNames because invokeMeth handles them itself.
     */
    private static String[] meths= {"constructor", "toString", "valueOf"};
    /**
     * Registers this instance as Global.ActiveXObject. When obj is non-null, it is turned into a
     * type-16 value that refers to this instance.
     */
    public ActiveXObject(HalcType obj) {
        Global.ActiveXObject = this;
        dynprop = new DynProp();
        // Only after obj has been pointed at this instance does its clone become the prototype's
        // "constructor" value.
        if(obj != null) {
            obj.obj = this;
            obj.type = 16;
        }
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewObj();
        // When obj is null, the Clone call throws and the catch swallows it, so the prototype gets
        // no "constructor" entry.
        try {
            HalcType h=obj.Clone();
			prototype.setProp("constructor", h);
        } catch(Exception e) {
        }
        sv= new server();
    }
    /**
     * Wraps the text from toString() as a type-9 value; invokeMeth returns this for "toString".
     */
    public HalcType ObjtoString() {
        HalcType h = new HalcType();
        h.obj = this.toString();
        h.type = 9;
        return h;
    }
    public void addRef(int size) {
    }
    /**
     * Deletes a property. If the name still resolves on the constructor's prototype or the parent
     * prototype, a type-0 value is stored under it instead, so the inherited value stays hidden.
     * Otherwise the own entry is removed. The result is always type 1 with l = 1, whether or not
     * the name existed.
     */
    public HalcType delete(HalcType h) throws HalcExcep {
        String str = null;
        // If the key cannot be converted, str stays null and is passed on to the lookups as null.
        try {
            str = DynProp.toString(h);
        } catch(Exception e) {
        }
        HalcType proto = null;
        if(constructor != null && constructor.prototype != null)
            proto = constructor.prototype.getProp(str);
        if(proto == null && parentproto != null)
            proto = parentproto.getProp(str);
        // A non-empty inherited value means plain removal would expose it again, so a type-0 entry
        // is written over it.
        if(proto != null && proto.type != 0) {
            HalcType result = new HalcType();
            result.type = 0;
            dynprop.setProp(str, result);
        } else  {
            dynprop.delete(str);
        }
        HalcType result = new HalcType();
        result.l = 1;
        result.type = 1;
        return result;
    }
    public void destroy() {
        dynprop.init();
        prototype.destroy();
    }
    public HalcWrap getConstructor() {
    	return constructor;
    } 
    /**
     * Produces the default value by calling the object's own "toString" property with this as the
     * receiver, but only when that property is type 16. Errors are printed and then ignored.
     */
    public HalcType getDeftProp() throws HalcExcep {
        HalcType result = null;
        try {
            HalcType h = this.getProp("toString");
            if(DataOpt.getType(h)==16)
               result = ((JsFunction)h.obj).invokeSelf(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results of type 32 or 16 are thrown away, so only a primitive can become the default
        // value.
        if(result != null) {
            byte type = DataOpt.getType(result);
            if(type == 32 || type==16)
                result = null;
        }
        // If no usable result came back, the empty string (type 9) is returned, so callers never
        // receive null.
        if(result == null) {
            result = new HalcType();
            result.obj = "";
            result.type = 9;
        }
        return result;
    }
    /**
     * Collects enumerable names, skipping entries listed in props. For example, own names [a,b],
     * constructor prototype names [c,d] and parent names [e,f] give [b,a,f,e,c,d].
     */
    public HalcVector getDynPropNames() {
        HalcVector dynpropnames=null;  
        HalcVector dynpropnames1 =null;
        HalcVector dynpropnames2 =null;
        Object obj =null;
        int i,ndx,last;
        HalcVector list=new HalcVector();
        dynpropnames = dynprop.getProperties();
        if(constructor != null)
            dynpropnames1 = constructor.prototype.dynprop.getProperties();
        if(parentproto != null)
            dynpropnames2 = parentproto.dynprop.getProperties();
        // Own names are added from last to first.
        if(dynpropnames != null)
            for(ndx = dynpropnames.size() - 1;ndx >= 0;ndx--) {
                obj = dynpropnames.elementAt(ndx);
                if(!DynProp.isStaticProp(props, obj.toString()))
                    list.addElement(obj);
            }

        // parent prototype names are inserted right after the object's own names
        ndx = list.size() - 1;
        // Constructor prototype names are added in their stored order, after the own names.
        if(dynpropnames1 != null)
            for(i = 0,last = dynpropnames1.size() - 1;i <= last;i++) {
                obj = dynpropnames1.elementAt(i);
                if(!list.contains(obj) && !DynProp.isStaticProp(props, obj.toString()))
                    list.addElement(obj);
            }

        // Parent names are walked from last to first, and each goes at ++ndx. This puts f and then
        // e directly after the own names, ahead of the constructor prototype names.
        if(dynpropnames2 != null)
            for(i = dynpropnames2.size() - 1;i >= 0;i--) {
                obj = dynpropnames2.elementAt(i);
                if(!list.contains(obj) && !DynProp.isStaticProp(props, obj.toString()))
                    list.insertElementAt(obj, ++ndx);
            }
        return list;
    }
    public HalcType getItem(HalcType h) throws HalcExcep {
        return getProp(DynProp.toString(h));
    }
    /**
     * Only h[0] is used. Unlike getProp, this lookup writes no placeholders, and it asks
     * parentproto.getItem rather than the parent's table directly.
     */
    public HalcType getItem(HalcType[] h) throws HalcExcep {
        HalcType result = dynprop.getItem(h[0]);
        if((result == null || result.type == 0) && constructor != null)
            result = constructor.prototype.getItem(h[0]);
        if(result == null || result.type == 0)
            result = dynprop.getStaticItem(h[0]);
        if((result == null || result.type == 0) && parentproto != null)
            result = parentproto.getItem(h[0]);
        return result;
    }
    /**
     * Builds the list of own names whose value is type 16, walking from last to first. Each lookup
     * expects props to hold a value for every name in list.
     */
    public String[] getMethodNames() {
        int i,ndx, ndx1 = -1;
        HalcVector properties=new HalcVector();
        HalcHashtable props = dynprop.getPropertiesValue();
        HalcVector list = dynprop.getProperties();
        String[] dynpropnames=null;
        String[] dynpropnames1=null;
        Object obj =null;
        if(list != null) {
            for(i = list.size() - 1;i >= 0;i--) {
                obj = list.elementAt(i);
                if(((HalcType)props.get(obj)).type == 16)
                    properties.addElement(obj);
            }

        }
        if(constructor != null)
            dynpropnames = constructor.prototype.getMethodNames();
        if(parentproto != null)
            dynpropnames1 = parentproto.getMethodNames();
        // ndx1 stays -1 when a source is missing, so the loop below does not run. Each source is
        // copied from last to first, skipping names already present.
        if(dynpropnames != null)
            ndx1 = dynpropnames.length;
        for(i = ndx1;i > 0;i--)
            if(!properties.contains(dynpropnames[i - 1]))
                properties.addElement(dynpropnames[i - 1]);

        ndx1 = -1;
        if(dynpropnames1 != null)
            ndx1 = dynpropnames1.length;
        for(i = ndx1;i > 0;i--)
            if(!properties.contains(dynpropnames1[i - 1]))
                properties.addElement(dynpropnames1[i - 1]);

        // The three names in meths are added only when no source has already supplied them.
        for(ndx = ActiveXObject.meths.length - 1;ndx >= 0;ndx--) {
            if(properties.contains(ActiveXObject.meths[ndx]))
                continue;
            properties.addElement(ActiveXObject.meths[ndx]);
        }
        dynpropnames = new String[properties.size()];
        properties.copyInto(dynpropnames);
        return dynpropnames;
    }
    public Object getObject() {
        return this;
    }
    /**
     * Resolves a name along the lookup chain. "prototype" and "length" are answered before any
     * table is checked. A value is returned whenever it is non-null with a type other than 0;
     * otherwise a new type-0 value is returned, never null.
     */
    public HalcType getProp(String str) throws HalcExcep {
        HalcType proto = null;
        HalcType pp = null;
        if(str.equals("prototype")) {
            HalcType result = new HalcType();
            result.obj = prototype;
            result.type = 32;
            return result;
        }
        // Every instance reports a length of 1, as type 3.
        if(str.equals("length")) {
            HalcType result = new HalcType();
            result.type = 3;
            result.l =1;
            return result;
        }
        proto = dynprop.getProp(str);
        if(proto != null && proto.type != 0)
            return proto;
        // When a name is found on the constructor's prototype and is not in props, a type-0 entry
        // is stored under it in the own table. Because own reads skip type 0, later reads still
        // reach the prototype.
        if(constructor != null && constructor.prototype != null) {
            proto = constructor.prototype.getProp(str);
            if(proto != null && proto.type != 0) {
                if(!DynProp.isStaticProp(props, str)) {
                    pp = new HalcType();
                    pp.type = 0;
                    setProp(str, pp);
                }
                return proto;
            }
        }
        // Static properties are checked only after the constructor's prototype, so a prototype
        // entry overrides a static one.
        proto = dynprop.getStaticProp(str);
        if(proto != null && proto.type != 0)
            return proto;
        if(parentproto != null) {
            // The parent prototype's own table is read directly, so the parent's own prototype
            // chain is not searched.
            HalcType parentPP = parentproto.dynprop.getProp(str);
            if(parentPP != null && parentPP.type != 0) {
                // A placeholder is written here only when constructor is non-null, as well as the
                // name being outside props.
                if(constructor != null && !DynProp.isStaticProp(props, str)) {
                    pp = new HalcType();
                    pp.type = 0;
                    setProp(str, pp);
                }
                return parentPP;
            }
        }

        HalcType result = new HalcType();
        result.type = 0;
        return result;
    }
    /**
     * Appends the prototype names and then props to a copy of the list returned by the table, so
     * the table's own names are left as they are.
     */
    public String[] getPropNames() {
        HalcVector list = (HalcVector) dynprop.getProperties().clone();
        String[] dynpropnames = null;
        String[] dynpropnames1 = null;
        String strs[] = props;
        int ndx, ndx1=0;
        // Prototype names are appended from last to first, then parent names, then props, skipping
        // duplicates. For example, a copy [x] with prototype names [c,d] becomes [x,d,c] before
        // the parent and props names are added.
        if(constructor != null)
            dynpropnames = constructor.prototype.getPropNames();
        if(parentproto != null)
            dynpropnames1 = parentproto.getPropNames();
        if(dynpropnames != null)
            ndx1 = dynpropnames.length;
        for(ndx = ndx1;ndx > 0;ndx--)
            if(!list.contains(dynpropnames[ndx - 1]))
                list.addElement(dynpropnames[ndx - 1]);
        ndx1 = 0;
        if(dynpropnames1 != null)
            ndx1 = dynpropnames1.length;
        for(ndx = ndx1;ndx > 0;ndx--)
            if(!list.contains(dynpropnames1[ndx - 1]))
                list.addElement(dynpropnames1[ndx - 1]);

        for(ndx = strs.length - 1;ndx >= 0;ndx--) {
            if(list.contains(strs[ndx]))
                continue;
            list.addElement(strs[ndx]);
        }

        dynpropnames = new String[list.size()];
        list.copyInto(dynpropnames);
        return dynpropnames;
    }
    public HalcWrap getPrototype() {
        return prototype;
    }
    public String getTypeName() {
        return "JScriptTypeInfo";
    }
    public boolean hasDefProp() {
        return false;
    }
    public boolean hasRef() {
        return true;
    }
    /**
     * Calls a method by name with this as the receiver. "delete" is routed to delete(h) before any
     * lookup. Because the lookup goes through getProp, calling an inherited method can add a
     * placeholder to the own table.
     */
    public HalcType invokeM(String str, HalcType h) throws HalcExcep {
        HalcType result = null;
        if(str.equals("delete"))
            return delete(h);
        // A name that resolves to a non-function gives error code 4, and a name that does not
        // resolve gives code 1.
        if((result = getProp(str)) != null && result.type != 0) {
            if(result.obj != null && result.type == 16) {
                // A null argument calls the one-argument invokeSelf overload instead of passing
                // null on.
                if(h != null)
                    return ((JsFunction)result.obj).invokeSelf(this, h);
                return ((JsFunction)result.obj).invokeSelf(this);
            }
            throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
        throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }
    /**
     * Unlike the single-argument form, this form does not handle "delete", so that name goes
     * through getProp like any other.
     */
    public HalcType invokeM(String str, HalcType ha[]) throws HalcExcep {
        HalcType result = null;
        if((result = getProp(str)) != null && result.type != 0) {
            if(result.obj != null && result.type == 16)
                return ((JsFunction)result.obj).invokeSelf(this, ha);
            throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
        throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }
    /**
     * Handles only "constructor", "valueOf" and "toString"; any other name returns null. The
     * constructor is called with this instance as its receiver.
     */
    public HalcType invokeMeth(String str, HalcType h) throws HalcExcep {
        HalcType result = null;
        if(str.equals("constructor"))
            if(h == null)
                return constructor.invokeSelf(this);
            else
                return constructor.invokeSelf(this, h);
        if(str.equals("valueOf"))
            return valueOf();
        if(str.equals("toString"))
            return ObjtoString();
        return result;
    }
    public HalcType invokeMeth(String str, HalcType ha[]) throws HalcExcep {
        HalcType result = null;
        if(str.equals("constructor"))
            return constructor.invokeSelf(this, ha);
        else if(str.equals("valueOf"))
            return valueOf();
        else if(str.equals("toString"))
            return ObjtoString();
        else
        return result;
    }
    /**
     * Calling ActiveXObject without new always fails. Numeric, boolean and empty-string arguments
     * give code 11, and other values give code 13.
     */
    public HalcType invokeSelf(HalcWrap thisObj) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType invokeSelf(HalcWrap thisObj, double d) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType invokeSelf(HalcWrap thisObj, float d) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType invokeSelf(HalcWrap thisObj, int i) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType invokeSelf(HalcWrap thisObj, long l) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType invokeSelf(HalcWrap thisObj, String str) throws HalcExcep {
        if(str.equals(""))
            throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
        throw new HalcExcep(13, "Halcyon JScript error '800401e4'", "runtime.resource.JSRuntmErrRes");
    }
    /**
     * HalcType arguments with type codes 0–5, 7 or 11 give code 11. Type 9 gives code 11 if its
     * text is empty and code 13 otherwise. Any other type gives code 13.
     */
    public HalcType invokeSelf(HalcWrap thisObj, HalcType h) throws HalcExcep {
          byte type = DataOpt.getType(h);
          switch(type) {
          case 0 :
          case 1 :
          case 2 :
          case 3 :
          case 4 :
          case 5 :
          case 7 :
          case 11 :
              throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
          case 9 :
              if(h.obj.toString().equals(""))
                  throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
              else
                  throw new HalcExcep(13, "Halcyon JScript error '800401e4'", "runtime.resource.JSRuntmErrRes");
          default :
              throw new HalcExcep(13, "Halcyon JScript error '800401e4'", "runtime.resource.JSRuntmErrRes");
          }
    }
    public HalcType invokeSelf(HalcWrap thisObj, short s) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType invokeSelf(HalcWrap thisObj, boolean b) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    /**
     * Only ha[0] is checked, so an empty array throws ArrayIndexOutOfBoundsException before the
     * type test.
     */
    public HalcType invokeSelf(HalcWrap thisObj, HalcType ha[]) throws HalcExcep {
        return invokeSelf(thisObj, ha[0]);
    }
    /**
     * Builds a one-dimensional array of type-9 names from getDynPropNames, in reverse order. For
     * example, [b,a,f,e,c,d] becomes [d,c,e,f,a,b]. An empty list gives a zero-length array.
     */
    public HalcArray newEnum() throws HalcExcep {
        HalcArray sa = new HalcArray();
        HalcVector list = getDynPropNames();
        int min = 0;
        int max = list.size() - 1;
        sa.dim = 1;
        sa.sub = new int[1];
        sa.sub[0] = max + 1;
        sa.array = new HalcType[max + 1];
        for(int i = min;i <= max;i++) {
            sa.array[i] = new HalcType();
            sa.array[i].obj = list.elementAt(max - i);
            sa.array[i].type = 9;
        }

        return sa;
    }
    /**
     * new with no argument or a non-string primitive throws: code 10 with no argument, code 11
     * otherwise.
     */
    public HalcType newInstance() throws HalcExcep {
        throw new HalcExcep(10, "Halcyon JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType newInstance(double d) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType newInstance(float d) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType newInstance(int i) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType newInstance(long l) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    /**
     * The created object is wrapped as type 32. Any exception from CreateObject becomes error code
     * 10.
     */
    public HalcType newInstance(String str) throws HalcExcep {
         created = new HalcType();
         try {
             created.obj = sv.CreateObject(str,null );
             created.type = 32;
         } catch(Exception e) {
             throw new HalcExcep(10, "Halcyon JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");
         }
         return created;
    }
    /**
     * The server returns a complete HalcType here, and it is passed back as it is. A null result
     * raises code 10.
     */
    public HalcType newInstance(HalcType str) throws HalcExcep {
        created = sv.CreateObject(str);
        if(created != null) 
            return created;
        else
            throw new HalcExcep(10, "Halcyon JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType newInstance(short s) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    public HalcType newInstance(boolean b) throws HalcExcep {
        throw new HalcExcep(11, "Halcyon JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }
    /**
     * Only ha[0] names the object to create; any other elements are not read.
     */
    public HalcType newInstance(HalcType ha[]) throws HalcExcep {
         created = sv.CreateObject(ha[0]);
         if(created != null)
             return created;
         else
             throw new HalcExcep(10, "Halcyon JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");
    }
    public void setDeftProp(HalcType h) throws HalcExcep {
    }
    public void setItem(HalcType h, HalcType val) throws HalcExcep {
        dynprop.setItem(h, val);
    }
    /**
     * Only the first key is used; any other keys are not read.
     */
    public void setItem(HalcType ha[], HalcType val) throws HalcExcep {
        dynprop.setItem(ha[0], val);
    }
    /**
     * Also used by getProp and delete to write their type-0 placeholder entries.
     */
    public void setProp(String str, HalcType val) throws HalcExcep  {
        dynprop.setProp(str, val);
    }
    public void setProp(String str, HalcType ha[]) throws HalcExcep {
    }
    /**
     * ObjtoString exposes this text to scripts as a type-9 value.
     */
    public String toString() {
        return "\nfunction ActiveXObject() {\n    [native code] }\n";
    }
    /**
     * Wraps this instance as type 16, the same type code the constructor gives to its obj
     * argument.
     */
    public HalcType valueOf() {
        HalcType h = new HalcType();
        h.obj = this;
        h.type = 16;
        return h;
    }
}
