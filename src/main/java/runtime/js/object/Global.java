/*
 * Implements the script global object for this runtime. Built-in global values and functions are
 * public HalcType fields, and any other name is stored in a DynProp. Property access (getProp,
 * getItem, setProp, setItem) looks up a declared field by reflection first and falls back to the
 * DynProp, returning a fresh type 0 value when neither holds the name. Calls come in through
 * invokeMeth, which sends fixed names to the JGlobal helpers, or through invokeM, which calls a
 * type 16 property through JsFunction or else a declared Java method of the same name.
 * getRuntimeObjects builds a list of field values, and RuntimeObjNames holds their names in
 * matching order until the next such call.
 */
package runtime.js.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcVector;

public  
class Global implements HalcWrap, HalcCollection {

    /**
     * Holds properties whose names match no declared field. Every lookup reaches it only after
     * getDeclaredField fails, so a dynamic property can never shadow a field of the same name.
     */
    private DynProp dynprop = new DynProp();

    /**
     * Created at declaration, unlike the other values, and then given type 7 and Double.NaN by the
     * constructor.
     */
    public HalcType NaN = new HalcType();

    public HalcType Infinity;

    /**
     * Each function field here holds a type 16 value wrapping a JMethObj named after the field.
     * getMethodNames lists fields by that type code, and invokeM calls such values through
     * JsFunction.
     */
    public HalcType escape;

    public HalcType eval;

    public HalcType isFinite;

    public HalcType isNaN;

    public HalcType parseFloat;

    public HalcType parseInt;

    public HalcType unescape;

    /**
     * Rebuilt by both getRuntimeObjects overloads in step with the list they return, so index k
     * names element k. It stays null until one of them has run.
     */
    public HalcVector RuntimeObjNames;

    /**
     * Static, so every instance shares it. Each constructor call replaces it with a type 32 value
     * pointing at the newest Global.
     */
    public static HalcType This;

    /**
     * These static objects are not HalcType values, so the instanceof test in getRuntimeObjects
     * skips them.
     */
    public static JFunction Function;

    public static JObject Object;

    public static JNumber Number;

    public static JString String;

    public static JDate Date;

    public static JArray Array;

    public static JVBArray VBArray;

    public static JBoolean Boolean;

    public static JEnumerator Enumerator;

    public static JRegExp RegExp;

    public static JMath Math;

    public static JError Error;    

    public static ActiveXObject ActiveXObject;

    public static RuntimeObject RuntimeObject;

    public Global() {  
        NaN.type = 7;
        NaN.d = Double.NaN;
        
        Infinity = new HalcType();
        Infinity.type = 7;
        Infinity.d = Double.POSITIVE_INFINITY;
        
        escape = new HalcType();
        escape.type = 16;
        escape.obj = new JMethObj("escape");
        
        eval = new HalcType();
        eval.type = 16;
        eval.obj = new JMethObj("eval");
        
        isFinite = new HalcType();
        isFinite.type = 16;
        isFinite.obj = new JMethObj("isFinite");
        
        isNaN = new HalcType();
        isNaN.type = 16;
        isNaN.obj = new JMethObj("isNaN");
        
        parseFloat = new HalcType();
        parseFloat.type = 16;
        parseFloat.obj = new JMethObj("parseFloat");
        
        parseInt = new HalcType();
        parseInt.type = 16;
        parseInt.obj = new JMethObj("parseInt");
        
        unescape = new HalcType();
        unescape.type = 16;
        unescape.obj = new JMethObj("unescape");
        
        // Overwrites the shared static, so code reading Global.This after two constructions sees
        // the second instance.
        This = new HalcType();
        This.obj = this;
        This.type = 32;
    } 

    public void addRef(int i) {
    }
    
    /**
     * Removes only a dynamic property; a declared field with the same name is left as it is. If
     * DynProp.toString fails, the exception is swallowed and null is passed to dynprop.delete. The
     * result is always a type 1 value with l set to 1, whether or not anything was removed.
     */
    public HalcType delete(HalcType i) throws HalcExcep {
        String prop = null;

        try {
            prop = DynProp.toString(i);
        } catch (Exception e) {
        }

        dynprop.delete(prop);
        HalcType rt = new HalcType();
        rt.l = 1L;
        rt.type = 1;
        return rt;
    }  

    public void destroy() { 
    }
    
    public HalcType escape(HalcType arr)  {
        return JGlobal.escape(arr);
    }  
    
    /**
     * This array overload and the ones below read only the first element, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public HalcType escape(HalcType[] arr) { 
        return JGlobal.escape(arr[0]);
    }  

    public HalcType eval(HalcType arr)  {
        return new HalcType();
    }  

    public HalcType eval(HalcType[] arr) { 
        return eval(arr[0]);
    }  

    public HalcType getDeftProp() throws HalcExcep {
        return null;
    }  

    /**
     * Same lookup as getProp, but the key is a HalcType that DynProp.toString turns into a name
     * first. An inaccessible field leaves fi_val null, and like a missing name this yields a new
     * type 0 value instead of null.
     */
    public HalcType getItem(HalcType i) throws HalcExcep { 
        String php_prop_name = DynProp.toString(i);
        Field fi = null;
        HalcType fi_val = null;

        try {
            fi = getClass().getDeclaredField(php_prop_name);
        } catch(NoSuchFieldException nsfe) {
        }

        if (fi != null) {
            try {
                fi_val = (HalcType) fi.get(this);
            } catch(IllegalAccessException iae) { }
        } else {
            fi_val = dynprop.getProp(php_prop_name);
        }

        if (fi_val == null) {
            fi_val = new HalcType();
            fi_val.type = 0;
        }
        return fi_val;
    }  

    /**
     * Uses only the first key of the array; any further elements are ignored.
     */
    public HalcType getItem(HalcType[] i) throws HalcExcep {
        String php_prop_name = DynProp.toString(i[0]);
        Field fi = null;
        HalcType fi_val = null;

        try {
            fi = getClass().getDeclaredField(php_prop_name);
        } catch (NoSuchFieldException nsfe) {
        }

        if (fi != null) {
            try {
                fi_val = (HalcType) fi.get(this);
            } catch (IllegalAccessException iae) {
            }
        } else {
            fi_val = dynprop.getProp(php_prop_name);
        }

        if (fi_val == null) {
           fi_val = new HalcType();
           fi_val.type = 0;
        }
        return fi_val;
    }  

    /**
     * Walks the declared fields from last to first and keeps the names of those whose current
     * value has type 16, so the result is in reverse of the order getDeclaredFields returns. An
     * exception while reading a field is printed and the loop goes on. Dynamic properties are
     * never included.
     */
    public String[] getMethodNames() {
        String prop_names[] = null;
        Field fi[] = getClass().getDeclaredFields();
        if (fi != null) {
            HalcType  fi_val = null;
            HalcVector prop_name_v = new HalcVector();
            int      fi_cnt   = fi.length;
      
            for (int i=fi_cnt-1; i>=0; i--) {
                try {
                    fi_val = (HalcType) fi[i].get(this);
                } catch(Exception e) {
                    e.printStackTrace();
                }
          
                if (fi_val != null && fi_val.type == 16) {
                    prop_name_v.addElement(fi[i].getName());
                }
            }
      
            prop_names = new String[prop_name_v.size()];
            prop_name_v.copyInto(prop_names);
            return prop_names;
        }
    
        return prop_names;
    }  

    public Object getObject() { 
        return null;
    }  

    /**
     * getDeclaredField finds only fields declared by Global itself, not inherited ones; the
     * DynProp is consulted only when no such field exists. Callers such as invokeM rely on never
     * getting null back. For example, getProp("foo") with neither a field nor a dynamic entry
     * returns a new type 0 value.
     */
    public HalcType getProp(String php_prop_name) throws HalcExcep {
        Field fi = null;
        HalcType fi_val = null;

        try {
            fi = getClass().getDeclaredField(php_prop_name);
        } catch(NoSuchFieldException nsfe) {
        }

        if (fi != null) {
            try {
                fi_val = (HalcType) fi.get(this);
            } catch(IllegalAccessException iae) { }
        } else {    
            fi_val = dynprop.getProp(php_prop_name);
        }

        if (fi_val == null) {
            fi_val = new HalcType(); 
            fi_val.type = 0;
        }   

        return fi_val;
    }  

    /**
     * Adds every declared field name whatever its type or value, even if reading it fails, in
     * reverse of the declared-field array order. Dynamic property names are not included.
     */
    public String[] getPropNames() {
        String prop_names[] = null;
        Field fi[] = getClass().getDeclaredFields();
        if (fi != null) {
            HalcType fi_val = null;
            HalcVector prop_name_v = new HalcVector();
            int fi_cnt = fi.length;

            for (int i=fi_cnt-1; i>=0; i--) {
                try {
                    fi_val = (HalcType) fi[i].get(this);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                prop_name_v.addElement(fi[i].getName());
            }
    
            prop_names = new String[prop_name_v.size()];
            prop_name_v.copyInto(prop_names);
            return prop_names;
        }
    
        return prop_names;
    }  

    public HalcVector getRuntimeObjName() { 
        return RuntimeObjNames;
    }  

    /**
     * A declared field whose value is null, or has type 0, 17 or 64 and above, yields null,
     * matching the filter of getRuntimeObjects. For a name with no field, the DynProp value is
     * returned unfiltered.
     */
    public HalcType getRuntimeObject(String name) {
        Field fi = null;
        HalcType fi_val = null;

        try {
            fi = getClass().getDeclaredField(name);
        } catch (NoSuchFieldException nsfe) {
        }

        if (fi != null) {
            try {
                fi_val = (HalcType) fi.get(this);
                if (fi_val == null ||
                    fi_val.type == 0 ||
                    fi_val.type == 17
                    || fi_val.type >= 64) {
                     return null;
                }    
            } catch (IllegalAccessException iae) {
            }
        } else {
            fi_val = dynprop.getProp(name);
        }
        return fi_val;
    }  

    /**
     * Collects the values of declared HalcType fields, dropping null values and types 0, 17 and 64
     * or more. Type 16 values are inserted at position cnt, so they stay ahead of all others in
     * the order found, while the rest are appended. For example, fields met as NaN, escape, eval
     * give escape, eval, NaN, and RuntimeObjNames receives the same names in the same order.
     */
    public HalcVector getRuntimeObjects() {
        HalcVector run_obj = new HalcVector();
		    // Replaced rather than cleared, so a vector obtained earlier from getRuntimeObjName
		    // keeps the previous names.
		    RuntimeObjNames = new HalcVector();
        HalcType fi_val = null;
        Field fi[] = getClass().getDeclaredFields();

        int cnt = 0;
        if (fi != null) {
            int fi_cnt = fi.length;
            for (int i=0; i<fi_cnt; i++) {
                try {
                    Object fo = fi[i].get(this);
                    if (!(fo instanceof HalcType))
                        continue;
                    fi_val = (HalcType) fo;
                    if (fi_val == null ||
                        fi_val.type == 0 ||
                        fi_val.type == 17)
                            continue;

                    if (fi_val.type >= 64)
                        continue;

                    String name = fi[i].getName();
                    // Functions are kept at the front of the list
                    if (fi_val.type == 16) {
                        run_obj.insertElementAt(fi_val, cnt);
                        RuntimeObjNames.insertElementAt(name, cnt);
                        cnt++;
                    } else {
                        run_obj.addElement(fi_val);
            			    RuntimeObjNames.addElement(name);
                    }
                } catch (IllegalAccessException iae) {
                }
            }
        return run_obj;
        }
        return run_obj;
    }  

    /**
     * Same filtering and functions-first ordering as getRuntimeObjects, but a field is kept only
     * if its name matches the pattern. "*x" matches names ending in x, "*x*" names containing x,
     * and "x*" names starting with x. A non-empty pattern with no star, or whose first star is
     * neither its first nor its last character, matches nothing.
     */
    public HalcVector getRuntimeObjects(String name) {
        HalcVector run_obj = new HalcVector();
		    RuntimeObjNames = new HalcVector();
        HalcType fi_val = null;
        Field fi[] = getClass().getDeclaredFields();

        int cnt = 0;
        if (fi != null) {
            int fi_cnt = fi.length;
            for (int i=0; i<fi_cnt; i++) {
                try {
                    Object fo = fi[i].get(this);
                    if (!(fo instanceof HalcType))
                        continue;
                    fi_val = (HalcType) fo;
                    if (fi_val == null ||
                        fi_val.type == 0 ||
                        fi_val.type == 17)
                            continue;

                    if (fi_val.type >= 64)
                        continue;

                    String fname = fi[i].getName();
                    int fname_len = fname.length();
                    int name_len = name.length();
                    int index = name.indexOf("*");

                    if (index == 0) {
                        int last_index = name.lastIndexOf("*");
                        if (last_index == index) {
                            // Suffix match 
                            String pat = name.substring(1); 
                            int pat_len = pat.length(); 
                            // The first occurrence must sit exactly at the end. For "*Float" and
                            // parseFloat, pat has length 5 and the name length 10, and indexOf
                            // gives 5, so the field matches.
                            int ind = fname.indexOf(pat); 
                            if (ind >= 0 && ind == fname_len - pat_len) {
                                if (fi_val.type == 16) {
                                    run_obj.insertElementAt(fi_val, cnt);
                                    RuntimeObjNames.insertElementAt(fname, cnt);
                                    cnt++;
                                } else {
                                    run_obj.addElement(fi_val);
                                    RuntimeObjNames.addElement(fname);
                                }
                            }
                        } else {
                            // Takes the text between the first and last star. "*scape*" gives
                            // "scape", which matches both escape and unescape.
                            String pat = name.substring(1,last_index);
                            if (fname.indexOf(pat) != -1) {
                                if (fi_val.type == 16) {
                                    run_obj.insertElementAt(fi_val, cnt);
                                    RuntimeObjNames.insertElementAt(fname, cnt);
      			                    cnt++;
                                } else {
                                    run_obj.addElement(fi_val);
                                    RuntimeObjNames.addElement(fname);
                                }
                            }
                        }
                    } else if (index == name_len - 1) {
                        // Takes the text before the trailing star. "parse*" keeps parseFloat and
                        // parseInt, since both start with it.
                        String pat = name.substring(0,index);
                        if (fname.indexOf(pat) == 0) {
                            if (fi_val.type == 16) {
                                run_obj.insertElementAt(fi_val, cnt);
                                RuntimeObjNames.insertElementAt(fname, cnt);
                                cnt++;
                            } else {
                                run_obj.addElement(fi_val);
			                          RuntimeObjNames.addElement(fname);
                            }
                        } 
                    }
                } catch (IllegalAccessException iae) {
                }
            }
        return run_obj;
        }
        return run_obj;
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
     * Resolution runs in this order: a special case for "delete", then a property lookup, then a
     * reflective method search. When getProp gives type 0, the first declared method with that
     * name is invoked, with no arguments when param is null. Any failure there, including an
     * argument mismatch, becomes the same HalcExcep as a name that matches no method. A found
     * property must be type 16 with a non-null obj to be called through JsFunction.invokeSelf; any
     * other value throws HalcExcep with code 4.
     */
    public HalcType invokeM(String fname, HalcType param) throws HalcExcep {
        HalcType ret_type = null;
        
        if (fname.equals("delete")) {
            return delete(param);
        }
    
        HalcType fi_val = getProp(fname);
        if (fi_val == null || fi_val.type == 0) {
            Method meth[] = getClass().getDeclaredMethods();
            if (meth != null) {
                int meth_cnt = meth.length;
                for (int i=0; i < meth_cnt; i++) {
                    // getDeclaredMethods returns methods in no set order, so which of two
                    // same-named overloads is tried is unspecified. Only the first match is ever
                    // tried.
                    if (meth[i].getName().equals(fname)) {
                        Object param_o[] = null;
                        if (param != null) {
                          param_o = new Object[1];
                          param_o[0] = param;
                        }
                        try {
                            ret_type = (HalcType) meth[i].invoke(this, param_o);
                            return ret_type;
                        } catch (Exception e) {
                            throw new HalcExcep(1,
                            "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
                        }
                    }
                }
            }  
            
            throw new HalcExcep(1,
                "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }
    
        // Found, see if it contains a JFunction which should be
        // invoked 
        if (fi_val.obj != null && fi_val.type == 16) {
            if (param != null) {
                return (((JsFunction)(fi_val.obj)).invokeSelf(this, param));
            } else {
                return (((JsFunction)(fi_val.obj)).invokeSelf(this));
            }
        } else  {
            throw new HalcExcep(4,
                "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
    }  

    /**
     * Works like the single-argument form, except that "delete" gets no special case. The whole
     * array is copied into the reflective argument list, so param must be non-null and its length
     * must match the chosen method's parameter count.
     */
    public HalcType invokeM(String fname, HalcType[] param) throws HalcExcep {
        HalcType ret_type = null;
    
        HalcType fi_val = getProp(fname);
        if (fi_val == null || fi_val.type == 0) {
            Method meth[] = getClass().getDeclaredMethods();
            if (meth != null) {
                int meth_cnt = meth.length;
                for (int i=0; i < meth_cnt; i++) {
                    if (meth[i].getName().equals(fname)) {
                        // Found it, invoke the method
                        int pcount = param.length;
                        Object param_o[] = new Object[pcount];
                        while (pcount > 0) {
                            param_o[pcount-1] = param[pcount-1];
                            pcount--;
                        }

                        try {
                            ret_type = (HalcType) meth[i].invoke(this, param_o);
                            return ret_type;
                        } catch (Exception e) {
                            throw new HalcExcep(1, 
                            "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
                        }
                    }
                }
            }

            throw new HalcExcep(1,
                "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }

        // Found, see if it contains a JsFunction which should be
        // invoked 
        if (fi_val.obj != null && fi_val.type == 16)
            return ((JsFunction)(fi_val.obj)).invokeSelf(this, param);
        else
            throw new HalcExcep(4,
                "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
    }  

    /**
     * Sends the seven built-in names straight to the Java methods without looking at the fields,
     * so a global replaced through setProp still runs the built-in here. Unknown names return
     * null. Only the unescape branch catches exceptions, printing them and returning null.
     */
    public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep {
        if (name.equals("escape")) {
            return escape(arg);
        } else if (name.equals("eval")) {
            return eval(arg);
        }  else if (name.equals("isFinite")) {
            return isFinite(arg);
        } else if (name.equals("isNaN")) {
            return isNaN(arg);
        } else if (name.equals("parseFloat")) {
            return parseFloat(arg);
        } else if (name.equals("parseInt")) {
            return parseInt(arg);
        } else if (name.equals("unescape")) {
            try {
                return unescape(arg);
            } catch(Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }  

    /**
     * Every name except parseInt forwards just arg[0]. parseInt passes the whole array, and its
     * overload reads obj[0] and obj[1], so that call needs at least two elements.
     */
    public HalcType invokeMeth(String name, HalcType[] arg) throws HalcExcep {
        if (name.equals("escape")) {
            return escape(arg[0]);
        } else if (name.equals("eval")) {
            return eval(arg[0]);
        }  else if (name.equals("isFinite")) {
            return isFinite(arg[0]);
        } else if (name.equals("isNaN")) {
            return isNaN(arg[0]);
        } else if (name.equals("parseFloat")) {
            return parseFloat(arg[0]);
        } else if (name.equals("parseInt")) {
            return parseInt(arg);
        } else if (name.equals("unescape")) {
            return unescape(arg[0]);
        }
        return null;
    }  

    /**
     * isFinite, isNaN, parseFloat, parseInt and unescape only forward to the JGlobal helpers of
     * the same name.
     */
    public HalcType isFinite(HalcType obj)  {
        return JGlobal.isFinite(obj);
    }  

    public HalcType isFinite(HalcType[] obj)  {
        return JGlobal.isFinite(obj[0]);
    }  

    public HalcType isNaN(HalcType obj)  {
        return JGlobal.isNaN(obj);
    }  

    public HalcType isNaN(HalcType[] obj)  {
        return JGlobal.isNaN(obj[0]);
    }  

    public HalcArray newEnum() throws HalcExcep {
        return null;
    }  

    public HalcType parseFloat(HalcType obj)  {
        return JGlobal.parseFloat(obj);
    }  

    public HalcType parseFloat(HalcType[] obj)  {
        return JGlobal.parseFloat(obj[0]);
    }  

    public HalcType parseInt(HalcType obj) throws HalcExcep {
      return JGlobal.parseInt(obj);
    }  

    /**
     * Passes the second element as the extra argument, so a one-element array throws
     * ArrayIndexOutOfBoundsException.
     */
    public HalcType parseInt(HalcType[] obj)  {
        return JGlobal.parseInt(obj[0], obj[1]);
    }  

    public void setDeftProp(HalcType arg) throws HalcExcep {
    }  

    /**
     * Updates only names that already hold a value: a declared field whose value is non-null, or a
     * dynamic property that dynprop returns non-null for. Any other name throws HalcExcep rather
     * than creating a property, unlike setProp. Exceptions raised inside setProp are swallowed.
     */
    public void setItem(HalcType i, HalcType arg) throws HalcExcep {
        String php_prop_name = DynProp.toString(i);
        Field fi = null;
        HalcType fi_val = null;

        try {
            fi = getClass().getDeclaredField(php_prop_name);
        } catch(NoSuchFieldException nsfe) {
        }
    
        if (fi != null) {
            try {
                fi_val = (HalcType) fi.get(this);
            } catch(IllegalAccessException iae) { }
        } else {
            fi_val = dynprop.getProp(php_prop_name);
        }
    
        if (fi_val != null) {
            try {
                setProp(php_prop_name, arg);
            } catch (Exception e) { }
        } else {
            throw new HalcExcep(1, 
            "Halcyon JScript runtime error '800a01b6'",
            "runtime.resource.JSRuntmErrRes");
        }
    }  

    public void setItem(HalcType i[], HalcType arg) throws HalcExcep {
    }  

    /**
     * A declared field is overwritten in place; otherwise the value goes to dynprop, which is how
     * new global names are created. For example, setProp("NaN", v) replaces the NaN field, while
     * setProp("total", v) adds a dynamic entry that getProp later reads back from dynprop.
     */
    public void setProp(String name, HalcType arg) throws HalcExcep {
        Field fi = null;
        try {
            fi = getClass().getDeclaredField(name);
        } catch(NoSuchFieldException nsfe) {
        }

        if (fi != null) {
            // Set the property with this object
            try {
                fi.set(this, arg);
            } catch (IllegalAccessException iae) {
            }
        } else {
            dynprop.setProp(name, arg);
        }
    }  

    public void setProp(String name, HalcType arg[]) throws HalcExcep {
    }  

    public HalcType unescape(HalcType obj)  {
      return JGlobal.unescape(obj);
    }  

    public HalcType unescape(HalcType[] obj)  {
        return JGlobal.unescape(obj[0]);
    }  
}
