/*
 * Wraps a HalcArray so script code can use it as an object with dimensions, getItem, lbound,
 * ubound, toArray, toString and valueOf. getProp resolves a name in order: this object's own
 * DynProp table, then the constructor's prototype (or this object's own static table when no
 * constructor is set), then the shared Object prototype. getItem, delete and the name-listing
 * methods walk the same owners. invokeM looks a name up and calls the result with this object as
 * receiver, while invokeMeth sends the built-in names straight to the Java methods. Index
 * arguments go through JDate.toNumber, and values out of range raise HalcExcep code 6.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.ArrayOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JNewVBArr implements HalcWrap, HalcCollection {

    /**
     * Names that getDynPropNames and getProp treat as built in: they are kept out of the dynamic
     * name list, and getProp never records a placeholder for them. getPropNames also appends every
     * one of them.
     */
    private static String[] props = {
        "dimensions",
        "getItem",
        "toArray",
        "ubound",
        "lbound",
        "toString",
        "valueOf",
        "constructor"
    };

    /**
     * Built-in method names that getMethodNames appends after the own and inherited method names,
     * skipping any already present.
     */
    private static String[] meths = {
        "dimensions",
        "getItem",
        "toArray",
        "ubound",
        "lbound",
        "toString",
        "valueOf",
        "constructor"
    };

    HalcArray safearray; // array inside a safearray
    private int type;
    /**
     * Stays null after the no-argument constructor and is set to Global.VBArray by the HalcType
     * constructor. Whether it is null decides whether getProp reads static members from the
     * constructor's prototype or from this object's own static table.
     */
    public JVBArray constructor;
    public DynProp dynprop;
    /**
     * The last link of every lookup chain; both working constructors set it to
     * Global.Object.prototype.
     */
    public JNewObj parentproto;

    /**
     * Builds a prototype-style instance: each built-in method is registered as a static property
     * holding a JMethObj, and "constructor" holds Global.VBArray. Both safearray and the
     * constructor field stay null, so the array methods must not be called on this instance.
     */
    public JNewVBArr() {
        dynprop = new DynProp();
        parentproto = Global.Object.prototype;

        HalcType obj = new HalcType();
        obj.obj = new JMethObj("dimensions");
        obj.type = 16;
        dynprop.setStaticProp("dimensions", obj);

        obj = new HalcType();
        obj.obj = new JMethObj("getItem");
        obj.type = 16;
        dynprop.setStaticProp("getItem", obj);

        obj = new HalcType();
        obj.obj = new JMethObj("lbound");
        obj.type = 16;
        dynprop.setStaticProp("lbound", obj);

        obj = new HalcType();
        obj.obj = new JMethObj("toArray");
        obj.type = 16;
        dynprop.setStaticProp("toArray", obj);

        obj = new HalcType();
        obj.obj = new JMethObj("ubound");
        obj.type = 16;
        dynprop.setStaticProp("ubound", obj);

        obj = new HalcType();
        obj.obj = new JMethObj("toString");
        obj.type = 16;
        dynprop.setStaticProp("toString", obj);

        obj = new HalcType();
        obj.obj = new JMethObj("valueOf");
        obj.type = 16;
        dynprop.setStaticProp("valueOf", obj);

        obj = new HalcType();
        obj.obj = Global.VBArray;
        obj.type = 16;
        dynprop.setStaticProp("constructor", obj);
    }

    /**
     * Every constructor overload that takes a primitive, a String or an argument array refuses it
     * and throws HalcExcep code 5; only a HalcType can supply an array.
     */
    public JNewVBArr(HalcType _this, double value) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    public JNewVBArr(HalcType _this, float value) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    public JNewVBArr(HalcType _this, int value) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    public JNewVBArr(HalcType _this, long value) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    public JNewVBArr(HalcType _this, String value) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * Needs a HalcType whose obj is a HalcArray. A null ht or a null obj throws HalcExcep code 5,
     * and an obj of another class fails the cast. A non-null _this is rebound to point at the new
     * object before the array check runs.
     */
    public JNewVBArr(HalcType _this, HalcType ht) throws HalcExcep {
        if (ht == null) {
            throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
        }
        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.VBArray;

        // _this is the caller's result slot; it receives this object with type 32, the same form
        // that valueOf returns.
        if (_this != null) {
            _this.obj = this;
            _this.type = 32;
        }

        if (ht != null) {
            safearray = (HalcArray) ht.obj;
        }

        if (safearray == null) {
            throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
        }
    }

    public JNewVBArr(HalcType _this, short value) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    public JNewVBArr(HalcType _this, boolean value) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    public JNewVBArr(HalcType _this, HalcType args[]) throws HalcExcep {
        throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
    }

    public void addRef(int amount) {
    } // do nothing

    /**
     * Always reports completion with a fresh HalcType of type 1 and l 1, whether or not the name
     * existed.
     */
    public HalcType delete(HalcType value) throws HalcExcep {

        String prop = null;
        // If the name cannot be converted, the exception is swallowed and the lookups below run
        // with a null name.
        try {
            prop = DynProp.toString(value);
        } catch (Exception ex) {
        }
        HalcType ht = null;
        // check constructor prototype
        if (constructor != null
                && constructor.prototype != null) {
            ht = constructor.prototype.getProp(prop);
        }
        // check parent prototype
        if (ht == null && parentproto != null) {
            ht = parentproto.getProp(prop);
        }
        // A defined inherited value would reappear if the own entry were simply removed, so an
        // undefined own entry is stored to hide it. Otherwise removing the own entry is enough.
        if (ht != null
                && ht.type != 0) {
            // shadow the inherited property with an undefined one
            ht = new HalcType();
            ht.type = 0;
            dynprop.setProp(prop, ht);
        } else {
            dynprop.delete(prop);
        }
        ht = new HalcType();
        ht.l = 1;
        ht.type = 1;
        return ht;
    }

    public void destroy() {
    } // do nothing

    /**
     * Returns the number of dimensions from safearray.dim as an integer HalcType of type 3; it
     * needs safearray to be set.
     */
    public HalcType dimensions() {
        HalcType ht;
        ht = new HalcType();
        ht.type = 3;
        ht.l = safearray.dim;
        return ht;
    }

    /**
     * A default property is never supported; reading it throws HalcExcep code 11.
     */
    public HalcType getDeftProp() throws HalcExcep {
        throw new HalcExcep(11, "Microsoft JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * Builds the list of enumerable names. Own names come first, read from last to first. When a
     * constructor is set, the Object prototype names follow, then the constructor prototype names.
     * Built-in names from props are dropped from the own and constructor lists. Example: own [x],
     * constructor prototype [p], parent [a, b] gives [x, b, a, p].
     */
    public HalcVector getDynPropNames() {
        HalcVector vector1;
        HalcVector vector2;
        HalcVector vector3;
        HalcVector properties;
        int i;
        int j;
        int n;
        int insertAt;
        Object param;

        vector1 = null;
        vector2 = null;
        vector3 = new HalcVector();

        properties = dynprop.getProperties();

        // A non-null constructor is assumed to have a non-null prototype here.
        if (constructor != null) {
            vector1 = constructor.prototype.dynprop.getProperties();
        }
        if (parentproto != null) {
            vector2 = parentproto.dynprop.getProperties();
        }

        j = properties.size() - 1;
        i = 0;

        while (j >= 0) {
            param = properties.elementAt(j);
            if (!DynProp.isStaticProp(props, param.toString())) {
                vector3.addElement(param);
            }
            j--;
        }

        // parent prototype names are inserted right after the own names
        insertAt = vector3.size() - 1;

        n = (null != vector1) ? vector1.size() - 1 : -1;

        while (i <= n) {
            param = vector1.elementAt(i);
            if (!vector3.contains(param)
                    && (!DynProp.isStaticProp(props, param.toString()))) {
                vector3.addElement(param);
            }
            i++;
        }

        n = (null != vector2) ? vector2.size() - 1 : -1;

        // With no constructor, the parent names are appended in their own order. In the else
        // branch they are read backwards and are not checked against props.
        if (constructor == null) {
            i = 0;

            while (i <= n) {
                param = vector2.elementAt(i);
                if (!vector3.contains(param)
                        && (!DynProp.isStaticProp(props, param.toString()))) {
                    vector3.addElement(param);
                }
                i++;
            }

        } else {
            // No props check in this branch, so parent names equal to a built-in name can appear.
            while (n >= 0)
            {
                param = vector2.elementAt(n);
                if (!vector3.contains(param)) {
                    insertAt++;
                    vector3.insertElementAt(param, insertAt);
                }
                n--;
            }
        }

        return vector3;
    }

    /**
     * Property-style access by name: the name is converted to a string and resolved through the
     * full getProp chain, not by array index.
     */
    public HalcType getItem(HalcType name) throws HalcExcep {
        String prop = DynProp.toString(name);
        return getProp(prop);
    }

    /**
     * Only the first element of name_arr is used. The order differs from getProp: own dynamic
     * value, constructor prototype, own static table, then Object prototype. A step runs only
     * while the result is still null or of type 0.
     */
    public HalcType getItem(HalcType[] name_arr) throws HalcExcep {
        HalcType ht;
        ht = dynprop.getItem(name_arr[0]);
        if (ht
                == null
                || ht.type
                == 0) {
            if (constructor != null) {
                ht = constructor.prototype.getItem(name_arr[0]);
            }
        }
        if (ht
                == null
                || ht.type
                == 0) {
            ht = dynprop.getStaticItem(name_arr[0]);
        }
        if (ht
                == null
                || ht.type
                == 0) {
            if (parentproto != null) {
                ht = parentproto.getItem(name_arr[0]);
            }
        }
        return ht;
    }

    /**
     * Reads one element of a one-dimensional array; arrays with more than one dimension are
     * rejected with code 6.
     */
    public HalcType getItemM(HalcType arg) throws HalcExcep {
        HalcType ht;
        int index;
        index = -1;
        if (safearray.dim > 1) {
            throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
        }
        ht = JDate.toNumber(arg);
        // NaN from the conversion becomes index 0 instead of an error. A type 7 result carries a
        // double in d, which is truncated toward zero (2.9 becomes 2); other results carry an
        // integer in l.
        if (((ht.type == 7) && Double.isNaN(ht.d))) {
            index = 0;
        } else {
            if (ht.type == 7) {
                index = (int) ht.d;
            } else {
                index = (int) ht.l;
            }
        }
        // Indices from 0 to sub[0] inclusive pass this check. For example, with sub[0] = 4, index
        // 4 passes and 5 throws code 6.
        if ((index > safearray.sub[0]) || (index < 0)) {
            throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
        }
        return safearray.array[index];
    }

    /**
     * The number of indices must equal the number of subscript bounds. Each index is converted the
     * same way as in the single-index version and checked against its own bound before
     * ArrayOpt.getElement is called. For example, with bounds {2, 3}, the indices (1, 3) pass and
     * (3, 0) throws code 6 at the first index.
     */
    public HalcType getItemM(HalcType[] args) throws HalcExcep {
        HalcType ht;
        int i;
        int j;
        i = args.length;
        int[] x = new int[i];

        if (i != safearray.sub.length) {
            throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
        }
        i = -1;
        j = 0;
        while (j < x.length) {
            ht = JDate.toNumber(args[j]);
            if (((ht.type == 7) && (Double.isNaN(ht.d)))) {
                x[j] = 0;
            } else {
                if (ht.type == 7) {
                    x[j] = (int) ht.d;
                } else {
                    x[j] = (int) ht.l;
                }
            }
            if ((x[j] > safearray.sub[j]) || (x[j] < 0)) { // index out of bounds
                throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
            }
            j++;
        }
        return ArrayOpt.getElement(safearray, x);
    }

    /**
     * Collects callable names. Own entries whose stored value has type 16 come first, read from
     * last to first. Then come the constructor prototype names and the Object prototype names,
     * each read from last to first, and finally the meths array. A name already in the list is
     * skipped.
     */
    public String[] getMethodNames() {
        HalcType obj;
        HalcVector vector1 = new HalcVector();
        HalcHashtable hashtable = dynprop.getPropertiesValue();
        HalcVector v2 = dynprop.getProperties();
        String[] thisnames = null;
        String[] parentnames = null;
        String[] allnames;
        int i = -1;
        int j = -1;

        if (v2 != null) {
            i = v2.size() - 1;
            while (i >= 0) {
                Object obj2 = v2.elementAt(i);
                obj = (HalcType) hashtable.get(obj2);
                // Every name in the property vector is expected to have an entry in the value
                // table; a missing one would make obj null here.
                if (obj.type == 16) {
                    vector1.addElement(obj2);
                }
                i = i - 1;
            }
        }
        if (constructor != null) {
            thisnames = constructor.prototype.getMethodNames();
        }

        if (parentproto != null) {
            parentnames = parentproto.getMethodNames();
        }
        // If thisnames is null, i keeps its value from the own-entry loop above (-1, or -1 after
        // that loop finishes), so the next loop does nothing.
        if (thisnames != null) {
            i = thisnames.length;
        }

        while (i > 0) {
            if (!vector1.contains(thisnames[i - 1])) {
                vector1.addElement(thisnames[i - 1]);
            }
            i--;
        }
        j = (parentnames != null) ? parentnames.length : 0;
        while (j > 0) {
            if (!vector1.contains(parentnames[j - 1])) {
                vector1.addElement(parentnames[j - 1]);
            }
            j--;
        }

        j = meths.length - 1;
        while (j >= 0) {
            if (!vector1.contains(meths[j])) {
                vector1.addElement(meths[j]);
            }
            j--;
        }

        allnames = new String[vector1.size()];
        vector1.copyInto(allnames);
        return allnames;
    }

    public Object getObject() {
        return null;
    }

    /**
     * Returns the first value with a type other than 0. If nothing is found, it returns a fresh
     * HalcType of type 0, never null.
     */
    public HalcType getProp(String prop) throws HalcExcep {

        // check this object
        HalcType ht = dynprop.getProp(prop);
        if (ht != null
                && ht.type != 0) {
            return ht;
        }

        if (constructor != null && constructor.prototype != null) {

            // check dynamic
            HalcType inherited = constructor.prototype.dynprop.getProp(prop);
            if (inherited != null
                    && inherited.type != 0) {

                // For a name found on the constructor prototype that is not a built-in, an
                // undefined own entry is stored before the inherited value is returned. Because it
                // has type 0, the first check in this method skips it on later reads.
                if (!DynProp.isStaticProp(props, prop)) {
                    ht = new HalcType();
                    ht.type = 0;
                    setProp(prop, ht);
                }

                return inherited;
            }

            // check static
            ht = constructor.prototype.dynprop.getStaticProp(prop);
            if (ht != null
                    && ht.type != 0) {
                return ht;
            }

        } else { // check prop
            ht = dynprop.getStaticProp(prop);
            if (ht != null
                    && ht.type != 0) {
                return ht;
            }
        }
        // check parent prototype
        if (parentproto != null) {

            // check dynamic
            HalcType inherited = parentproto.dynprop.getProp(prop);
            if (inherited != null
                    && inherited.type != 0) {

                // The placeholder for names found on the Object prototype is stored only when a
                // constructor is set.
                if (constructor != null) {

                    if (!DynProp.isStaticProp(props, prop)) {
                        ht = new HalcType();
                        ht.type = 0;
                        setProp(prop, ht);
                    }
                }
                return inherited;
            }

        }

        ht = new HalcType();
        ht.type = 0;
        return ht;
    }

    /**
     * Adds to the vector returned by dynprop.getProperties, in this order: constructor prototype
     * names, then Object prototype names, then any props names still missing. Each inherited list
     * is read from last to first.
     */
    public String[] getPropNames() {
        HalcVector vector = dynprop.getProperties();
        String[] thisnames = null;
        String[] parentnames = null;

        if (constructor != null)
        {
            thisnames = constructor.prototype.getPropNames();
        }

        if (parentproto != null) {
            parentnames = parentproto.getPropNames();
        }

        int i = 0;
        if (thisnames != null) {
            i = thisnames.length;
        }

        while (i > 0) {
            if (!vector.contains(thisnames[i - 1])) {
                vector.addElement(thisnames[i - 1]);
            }
            i--;
        }

        // If parentnames is null, i is still 0 from the loop above, so the next loop does nothing.
        if (parentnames != null) {
            i = parentnames.length;
        }

        while (i > 0) {
            if (!vector.contains(parentnames[i - 1])) {
                vector.addElement(parentnames[i - 1]);
            }
            i--;
        }

        for (i = props.length - 1; i >= 0; i--) {
            if (!vector.contains(props[i])) {
                vector.addElement(props[i]);
            }
        }

        String[] allnames = new String[vector.size()];
        vector.copyInto(allnames);

        return allnames;
    }

    public String getTypeName() {
        return "JScriptTypeInfo";
    }

    public boolean hasDefProp() {
        return false;
    }

    public boolean hasRef() {
        return false;
    }

    /**
     * "delete" is handled before lookup, so a property of that name is never called through here.
     * An undefined name throws code 1. A defined value that is not a callable of type 16 throws
     * code 4. A null args calls the function with no argument.
     */
    public HalcType invokeM(String prop, HalcType args) throws HalcExcep {
        HalcType ht;

        if (prop.equals("delete")) {
            return delete(args);
        }

        ht = getProp(prop);
        if (ht == null || ht.type == 0) {
            throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }

        if ((ht != null) && (ht.obj != null) && (ht.type == 16)) {
            if (args != null) {
                ht = ((JsFunction) ht.obj).invokeSelf(this, args);
            } else {
                ht = ((JsFunction) ht.obj).invokeSelf(this);
            }

            return ht;
        }
        throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * Same resolution as the single-argument version, but "delete" gets no special case and the
     * whole argument array is passed on.
     */
    public HalcType invokeM(String prop, HalcType args[]) throws HalcExcep {
        HalcType ht;

        ht = getProp(prop);
        if (ht == null || ht.type == 0) {
            throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }
        if ((ht != null) && (ht.obj != null) && (ht.type == 16)) {
            ht = ((JsFunction) ht.obj).invokeSelf(this, args);
            return ht;
        }
        throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * Sends each built-in name straight to its Java method without going through getProp, so own
     * properties cannot override them here. An unknown name returns an undefined HalcType of type
     * 0.
     */
    public HalcType invokeMeth(String methname, HalcType lre) throws HalcExcep {
        HalcType ht = new HalcType();
        ht.type = 0;

        // Calls the constructor field with this object as receiver, so this path needs an instance
        // built by the HalcType constructor.
        if (methname.equals("constructor")) {
            if (lre == null) {
                ht = constructor.invokeSelf(this);
            } else {
                ht = constructor.invokeSelf(this, lre);
            }
        } else if (methname.equals("dimensions")) {
            ht = dimensions();
        } else if (methname.equals("lbound")) {
            if (lre == null) {
                ht = lbound();
            } else {
                ht = lbound(lre);
            }
        } else if (methname.equals("ubound")) {
            if (lre == null) {
                ht = ubound();
            } else {
                ht = ubound(lre);
            }
        } else if (methname.equals("getItem")) {
            // getItem needs an index; a null argument throws code 7 before any conversion.
            if (lre == null) {
                throw new HalcExcep(7, "Microsoft JScript runtime error '800a01c1'", "runtime.resource.JSRuntmErrRes");
            }
            ht = getItemM(lre);
        } else if (methname.equals("toArray")) {
            ht = toArray();
        } else if (methname.equals("toString")) {
            ht.obj = "[object Object]";
            ht.type = 9;
        } else if (methname.equals("valueOf")) {
            ht = valueOf();
        }
        return ht;
    }

    /**
     * Array-argument form: lbound and ubound use only the first element, while getItem passes
     * every element on as a multi-dimensional index.
     */
    public HalcType invokeMeth(String methname, HalcType lre[]) throws HalcExcep {
        HalcType ht = new HalcType();
        ht.type = 0;
        if (methname.equals("constructor")) {
            ht = constructor.invokeSelf(this, lre);
        } else if (methname.equals("dimensions")) {
            ht = dimensions();
        } else if (methname.equals("lbound")) {
            if (lre == null) {
                ht = lbound();
            } else {
                ht = lbound(lre[0]);
            }
        } else if (methname.equals("ubound")) {
            if (lre == null) {
                ht = ubound();
            } else {
                ht = ubound(lre[0]);
            }

        } else if (methname.equals("getItem")) {
            // lre itself must be non-null here, because only its first element is checked.
            if (lre[0] == null) {
                throw new HalcExcep(7, "Microsoft JScript runtime error '800a01c1'", "runtime.resource.JSRuntmErrRes");
            }
            ht = getItemM(lre);
        } else if (methname.equals("toArray")) {
            ht = toArray();
        } else if (methname.equals("toString")) {
            ht = new HalcType();
            ht.obj = "[object Object]";
            ht.type = 9;
        } else if (methname.equals("valueOf")) {
            ht = valueOf();
        }
        return ht;
    }

    /**
     * The lower bound reported is always 0. Only a missing safearray (type 0 result) or an array
     * with no subscript bounds (code 6) changes the outcome.
     */
    public HalcType lbound() throws HalcExcep {
        HalcType ht = new HalcType();
        int index;
        if (safearray == null) {
            ht.type = 0;
        } else {
            index = 0;
            if (index > safearray.array.length || safearray.sub.length == 0) {
                throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
            }
            ht.type = 3;
            ht.l = 0;
        }
        return ht;
    }

    /**
     * Checks the dimension argument but still reports 0 for every valid dimension. A type 11
     * argument or one that converts to NaN throws code 6.
     */
    public HalcType lbound(HalcType arg) throws HalcExcep {
        HalcType ht;
        HalcType res = new HalcType();
        int index;

        if (arg.type == 11) {
            throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
        }
        ht = JDate.toNumber(arg);
        if (((ht.type == 7) && Double.isNaN(ht.d))) { // error
            throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
        }
        if (ht.type == 7) {
            index = (int) ht.d;
        } else {
            index = (int) ht.l;
        }

        if (safearray == null) {
            res.type = 0;
        } else {
            // The dimension number is accepted from 0 up to the number of bounds. For example,
            // with two bounds, arguments 0, 1 and 2 all return 0, and 3 throws code 6.
            if (index < 0 || index > safearray.sub.length || safearray.sub.length == 0) {
                throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
            }
            res.type = 3;
            res.l = 0;
        }
        return res;
    }

    /**
     * Produces a one-dimensional HalcArray of type 9 entries holding the names from
     * getDynPropNames in reverse order. For example, the names [a, b, c] become array entries c,
     * b, a, with sub[0] set to 3.
     */
    public HalcArray newEnum() throws HalcExcep {
        HalcVector pVector = getDynPropNames();

        int count = pVector.size();
        HalcArray sa = new HalcArray();
        sa.dim = 1;
        sa.sub = new int[1];
        sa.sub[0] = count;
        sa.array = new HalcType[count];

        for (int i = 0; i <= count - 1; i++) {
            sa.array[i] = new HalcType();
            sa.array[i].obj = (Object) pVector.elementAt(count - i - 1);
            sa.array[i].type = 9;
        }
        return sa;
    }

    public void setDeftProp(HalcType ht) throws HalcExcep {
    } // do nothing

    /**
     * Both setItem forms write only to this object's own table; they never touch safearray or the
     * prototypes. The array form uses only the first name.
     */
    public void setItem(HalcType name, HalcType value) throws HalcExcep {
        dynprop.setItem(name, value);
    }

    public void setItem(HalcType[] name_arr, HalcType value) throws HalcExcep {
        dynprop.setItem(name_arr[0], value);
    }

    public void setProp(String prop, HalcType value) throws HalcExcep {
        dynprop.setProp(prop, value);
    }

    /**
     * Only the first element of the value array is stored.
     */
    public void setProp(String prop, HalcType value[]) throws HalcExcep {
        dynprop.setProp(prop, value[0]);
    }

    /**
     * Passes the HalcArray's flat element array, so a multi-dimensional array comes out as one
     * flat list.
     */
    public HalcType toArray() throws HalcExcep {
        HalcType ht;
        ht = new HalcType();
        // the JNewArr constructor stores the new array into ht
        new JNewArr(ht, safearray.array);
        return ht;
    }

    public String toString() {
        return "[object Object]";
    }

    /**
     * Reports sub[0], the bound of the first dimension, as an integer of type 3. For example,
     * bounds {3, 4} give 3. An array with no bounds throws code 6.
     */
    public HalcType ubound() throws HalcExcep {
        HalcType ht;
        ht = new HalcType();
        int index;
        if (safearray == null) {
            ht.type = 0;
        } else {
            index = 0;
            if (safearray.sub.length == 0) {
                throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
            }
            ht.type = 3;
            ht.l = safearray.sub[index];
        }
        return ht;
    }

    /**
     * A null argument reports the first dimension's bound. Otherwise the argument is a dimension
     * number counted from 1. For example, with bounds {3, 4}, argument 2 returns 4, while 0 or 3
     * throws code 6, as does NaN.
     */
    public HalcType ubound(HalcType arg) throws HalcExcep {
        HalcType ht;
        HalcType result;
        result = new HalcType();
        int index;
        if (arg == null) {
            if (safearray == null) {
                result.type = 0;
            } else {
                result.type = 3;
                result.l = safearray.sub[0];
            }
        } else {
            if (safearray == null) {
                result.type = 0;
            } else {
                index = 0;

                ht = JDate.toNumber(arg);
                if (((ht.type == 7) && Double.isNaN(ht.d))) { // error
                    throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
                }
                // A double dimension number is truncated, so 1.9 selects dimension 1.
                if (ht.type == 7) {
                    index = (int) ht.d;
                } else {
                    index = (int) ht.l;
                }
                if (index < 1 || index > safearray.sub.length) {
                    throw new HalcExcep(6, "Microsoft JScript runtime error '800a0009'", "runtime.resource.JSRuntmErrRes");
                }
                result.l = safearray.sub[index - 1];
            }
        }

        if (result != null) {
            result.type = 3;
        }
        return result;
    }

    /**
     * Returns this object itself as a type 32 value rather than a primitive.
     */
    public HalcType valueOf() {
        HalcType ht = new HalcType();
        ht.obj = this;
        ht.type = 32;
        return ht;
    }
}
