/*
 * Implements the script-level Error constructor as a property bag that resolves names in a fixed
 * order: its own dynamic store, then the JNewErr prototype, then the static names in props, then
 * the Object prototype captured at construction. Reads go through getProp or getItem, while every
 * write lands in the own store through setProp or setItem. Calls by name go through invokeM, which
 * resolves a property and calls it only when it is a type-16 function. invokeMeth answers the
 * built-in names directly. Calling the object as a function returns the object itself, and each
 * newInstance overload builds a fresh error object through JNewErr.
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

/**
 * Values are HalcType holders tagged by a numeric type: type 0 marks an absent value, type 16
 * holds a JsFunction (it is cast to one before calls), type 9 holds a String, and type 32 holds an
 * object such as the prototype.
 */
public class JError implements JsFunction
, HalcWrap
, HalcCollection
, JIntrinsic
{
    /**
     * Own property store; every lookup here skips entries whose type is 0, so such entries act as
     * recorded names rather than values.
     */
    private DynProp dynprop;
    /**
     * Shared prototype created once per constructor; getProp consults it before the static names
     * and the Object prototype.
     */
    public JNewErr prototype;
    /**
     * Always this object, set in the constructor, so constructor.prototype and prototype are the
     * same object.
     */
    public JError constructor;
    /**
     * Captured from Global.Object.prototype at construction, so Global.Object must already exist
     * when this object is built; it is the last stop in every lookup.
     */
    public JNewObj parentproto;
    /**
     * Holder for the most recent newInstance result; each call replaces it.
     */
    private HalcType This;

    /**
     * Names treated as built in: getPropNames always lists them, getDynPropNames leaves them out,
     * and getProp never records them in the own store.
     */
    public static String[] props = {
        "constructor",
        "prototype",
        "toString",
        "valueOf"
    };

    /**
     * Built-in method names that getMethodNames appends and invokeMeth answers directly.
     */
    public static String[] meths = {
        "constructor",
        "toString",
        "valueOf"
    };

    public JError(HalcType This)
    {
        // Registers itself globally before anything else, so the most recently built instance is
        // the one Global.Error points to.
        Global.Error = this;
        // A null holder is allowed; otherwise the holder is filled to point at this object with
        // type 16, the same tag valueOf uses.
        if(This != null){
            This.obj = this;
            This.type = 16;
        }
        dynprop = new DynProp();
        // Read before prototype is created and taken as it is at this moment.
        parentproto = Global.Object.prototype;
        constructor = this;
        prototype = new JNewErr();
    }

    /**
     * No reference counting is kept; the argument is ignored.
     */
    public void addRef(int dmy)
    {}

    /**
     * Removes a property by name. If the name resolves on the prototype or the Object prototype to
     * a non-zero type, a type-0 entry is written to the own store; otherwise the own entry is
     * dropped. The return is a fresh type-1 value with l set to 1 whether or not anything existed.
     */
    public HalcType delete(HalcType type)
    throws HalcExcep
    {
        String key = null;
        try{
            // A key that cannot be converted is swallowed here, and key stays null.
            key = DynProp.toString(type);
        }catch(Exception e){
        }

        HalcType temp=null;
        if(constructor != null
        &&constructor.prototype != null
        ){
            temp = constructor.prototype.getProp(key);
        }
        if(temp == null
        &&parentproto != null
        ){
            temp = parentproto.getProp(key);
        }
        if(temp != null
        &&temp.type != 0
        ){
            temp = new HalcType();
            temp.type = 0;
            dynprop.setProp(key,temp);
        }else{
            dynprop.delete(key);
        }

        temp = new HalcType();
        temp.l = 1;
        temp.type = 1;
        return temp;
    }

    /**
     * Clears the own store and also destroys the shared prototype.
     */
    public void destroy()
    {
        dynprop.init();
        prototype.destroy();
    }

    public HalcWrap getConstructor()
    {
        return constructor;
    }

    /**
     * Converts this object to a primitive by calling its toString property with this as the
     * receiver. Results tagged 32 or 16 are discarded. Exceptions are printed and discarded too.
     * In all of those cases a type-9 empty string is returned.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
        HalcType temp = null;
        try{
            HalcType func = getProp("toString");
            byte type = DataOpt.getType(func);
            if(type == 16){
                temp = ((JsFunction)func.obj).invokeSelf(this);
            }
            // if the result is an object, discard it.
            if(temp != null){
                type = DataOpt.getType(temp);
                if(type == 32
                || type == 16){
                    temp = null;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        if(temp == null){
            temp = new HalcType();
            temp.obj = "";
            temp.type = 9;
        }
        return temp;
    }

    /**
     * Lists enumerable dynamic names, skipping duplicates and anything in props. Own names come
     * first in reverse, then prototype names in order, then Object prototype names inserted in
     * reverse right after the own names. Example: own [a,b], prototype [c], Object prototype [d,e]
     * gives [b,a] with offset 1, then [b,a,c]; e goes in at index 2 and d at index 3, ending as
     * [b,a,e,d,c].
     */
    public HalcVector getDynPropNames()
    {
        HalcVector result  = null;
        HalcVector result1;
        HalcVector result2;
        HalcVector result3 = null;
        result2 = new HalcVector();

        result1 = dynprop.getProperties();
        if(constructor != null){
            result = constructor.prototype.dynprop.getProperties();
        }
        if(parentproto != null){
            result3 = parentproto.dynprop.getProperties();
        }

        if(result1 != null){
            for(int i=result1.size()-1; i>=0; i--){
                Object key = result1.elementAt(i);
                if(DynProp.isStaticProp(props, key.toString())){
                // To avoid dup.
                }else{
                    result2.addElement(key);
                }
            }
        }
        // Index of the last own name; the insertions below go just after it, ahead of the
        // prototype names.
        int offset = result2.size()-1;

        if(result != null){
            for(int i=0,sz=result.size()-1; i<=sz; i++){
                Object key = result.elementAt(i);
                // To avoid dup
                if(result2.contains(key)){
                }else if(DynProp.isStaticProp(props, key.toString())){
                // To avoid dup.
                }else{
                    result2.addElement(key);
                }
            }
        }

        if(result3 != null){
            for(int i=result3.size()-1; i>=0; i--){
                Object key = result3.elementAt(i);
                // To avoid dup
                if(result2.contains(key)){
                }else if(DynProp.isStaticProp(props, key.toString())){
                // To avoid dup.
                }else{
                    result2.insertElementAt(key,++offset);
                }
            }
        }

        return result2;
    }

    /**
     * Converts the key to a string and uses the full getProp lookup, so a hit on the prototype
     * also records the name in the own store.
     */
    public HalcType getItem(HalcType arg)
    throws HalcExcep
    {
        String key = DynProp.toString(arg);
        return getProp(key);
    }

    /**
     * Only the first index is used. The order differs from getProp: own item, then prototype item,
     * then static item, then Object prototype item. Each step runs only while the result is null
     * or type 0, and no name is recorded.
     */
    public HalcType getItem(HalcType arg[])
    throws HalcExcep
    {
        HalcType temp = dynprop.getItem(arg[0]);
        if((temp == null
        ||temp.type == 0)
        &&constructor != null
        ){
            temp = constructor.prototype.getItem(arg[0]);
        }
        if(temp == null 
        || temp.type == 0){
            temp = dynprop.getStaticItem(arg[0]);
        }
        if((temp == null
        ||temp.type == 0)
        &&parentproto != null
        ){
            temp = parentproto.getItem(arg[0]);
        }
        return temp;
    }

    /**
     * Collects callable names: own entries whose value is type 16, then the prototype's and the
     * Object prototype's method names, each array walked from its end backwards, then meths.
     * Duplicates are dropped at each step.
     */
    public String[] getMethodNames()
    {
        HalcVector accinst = new HalcVector();
        HalcHashtable result1 = dynprop.getPropertiesValue();
        HalcVector result2 = dynprop.getProperties();
        String[] result3 = null;
        String[] result4 = null;

        if(result2 != null){
            for(int i=result2.size()-1; i>=0; i--){
                Object key = result2.elementAt(i);
                HalcType val = (HalcType)result1.get(key);
                if(val.type == 16){
                    accinst.addElement(key);
                }
            }
        }
        if(constructor != null){
            result3 = constructor.prototype.getMethodNames();
        }
        if(parentproto != null){
            result4 = parentproto.getMethodNames();
        }

        int offset=0;
        if(result3 != null){
            offset = result3.length;
        }
        while(offset > 0){
            if(accinst.contains(result3[--offset])){
            }else{
                accinst.addElement(result3[offset]);
            }
        }

        offset = result4.length;
        while(offset > 0){
            if(accinst.contains(result4[--offset])){
            }else{
                accinst.addElement(result4[offset]);
            }
        }

        /*
         * Get self's built-in functions, too.
         */
        int i;
        int sz = meths.length-1;
        for(i=sz; i>=0; i--){
            if(accinst.contains(meths[i])){
            }else{
                accinst.addElement(meths[i]);
            }
        }
        String[] names = new String[accinst.size()];
        accinst.copyInto(names);
        return names;
    }

    public Object getObject()
    {
        return this;
    }

    /**
     * Lookup order: the special name prototype, non-zero own entries, the prototype, static names
     * from the own store, then the Object prototype's own store. For example, with no own entry
     * and a prototype holding x, getProp("x") returns the prototype's value and records a type-0 x
     * in the own store.
     */
    public HalcType getProp(String key)
    throws HalcExcep
    {
        HalcType type = new HalcType();
        // The name prototype is answered before the own store is read, so a value set under that
        // name through setProp never comes back from here.
        if(key.equals("prototype")){
            type.obj = prototype;
            type.type = 32;
            return type;
        }
        type = dynprop.getProp(key);
        if(type != null
        &&type.type != 0
        ){
            return type;
        }

        // Get values from constructor prototype object.
        // that is an JError.prototype.
        HalcType temp;
        if(constructor != null
        &&constructor.prototype != null
        ){
            temp = constructor.prototype.getProp(key);
            if(temp != null
            &&temp.type != 0
            ){
                // Inherited built-in names are returned without being recorded.
                if(DynProp.isStaticProp(props,key)){
                }else{
                    // Memorize the property name
                    HalcType undef = new HalcType();
                    undef.type = 0;
                    // Writes a type-0 placeholder so the name appears in the own store's property
                    // list; because reads skip type 0, later lookups still reach the prototype.
                    setProp(key,undef);
                }
                return temp;
            }
        }

        // Static names are checked only after the prototype, so a prototype entry with the same
        // name wins.
        type = dynprop.getStaticProp(key);
        if(type != null
        &&type.type != 0
        ){
            return type;
        }

        if(parentproto != null){
            // Only the Object prototype's own store is read, not its full getProp chain.
            temp = parentproto.dynprop.getProp(key);
            if(temp != null
            &&temp.type != 0
            ){
                if(constructor != null
                &&!DynProp.isStaticProp(props,key)){
                    HalcType undef = new HalcType();
                    undef.type = 0;
                    setProp(key,undef);
                }
                return temp;
            }
        }

        // Found nowhere: a fresh type-0 value is returned, never null.
        type = new HalcType();
        type.type = 0;

        return type;
    }

    /**
     * Merges own names, prototype names, Object prototype names and props in that order, adding
     * each name once.
     */
    public String[] getPropNames()
    {
        HalcVector pro = dynprop.getProperties();
        String[] Nms = constructor.prototype.getPropNames();
        String[] Boo = parentproto.getPropNames();
        int i;
        for(i=Nms.length-1; i>=0; i--){
            if(pro.contains(Nms[i]) ){
            }else{
                pro.addElement(Nms[i]);
            }
        }
        for(i=Boo.length-1; i>=0; i--){
            // To avoid dup.
            if(pro.contains(Boo[i])){
            }else{
                pro.addElement(Boo[i]);
            }
        }
        for(i=props.length-1; i>=0; i--){
            //To avoid dup
            if(pro.contains(props[i])){
            }else{
                pro.addElement(props[i]);
            }
        }
        // The array is as long as pro. For copyInto to fit, the vector's size has to match the
        // array's length.
        String[] result = new String[pro.size()];
        pro.copyInto(result);
        return result;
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
     * Calls a property by name with this as the receiver. A name that resolves to null or type 0
     * raises HalcExcep code 1. A value that is not a type-16 function with an object raises code
     * 4.
     */
    public HalcType invokeM(String key, HalcType[] args)
    throws HalcExcep
    {
        HalcType result;
        JsFunction func = null;

        HalcType temp = getProp(key);
        if(temp == null
        || temp.type == 0
        ){
            throw new HalcExcep(
                1,
                "Halcyon JScript runtime error '800a01b6'",
                "runtime.resource.JSRuntmErrRes"
            );
        }
        if(temp.obj != null
        && temp.type == 16
        ){
            func = (JsFunction)temp.obj;
        }else{
            throw new HalcExcep(
                4,
                "Halcyon JScript runtime error '800a138a'",
                "runtime.resource.JSRuntmErrRes"
            );
        }
        result = func.invokeSelf(this, args);
        return result;
    }

    public HalcType invokeM(String key, HalcType arg)
    throws HalcExcep
    {
        HalcType result;
        JsFunction func = null;
        // The name delete is checked before the property lookup, so a property named delete is
        // never called through this overload.
        if(key.equals("delete") ){
            return delete(arg);
        }

        HalcType temp = getProp(key);
        if(temp == null || temp.type == 0){
            throw new HalcExcep(
                1,
                "Halcyon JScript runtime error '800a01b6'",
                "runtime.resource.JSRuntmErrRes"
            );
        }
        if(temp.obj != null
        && temp.type == 16
        ){
            func = (JsFunction)temp.obj;
        }else{
            throw new HalcExcep(
                4,
                "Halcyon JScript runtime error '800a138a'",
                "runtime.resource.JSRuntmErrRes"
            );
        }
        // A null argument selects the no-argument call instead of passing null through.
        if(arg != null){
            result = func.invokeSelf(this, arg);
        }else{
            result = func.invokeSelf(this);
        }
        return result;
    }

    /**
     * Answers the built-in names without any property lookup; any other name yields a type-0
     * value. In this overload the name constructor returns the constructor's getDeftProp result.
     */
    public HalcType invokeMeth(String key, HalcType[] arg)
    throws HalcExcep
    { 
        HalcType result = new HalcType();
        result.type = 0;
        if(key.equals("constructor")){
            return constructor.getDeftProp();
        }else if(key.equals("valueOf") ){
            return valueOf();
        }else if(key.equals("toString") ){
            return ObjtoString();
        }

        return result;
    }

    public HalcType invokeMeth(String key, HalcType arg)
    throws HalcExcep
    {
        HalcType result = new HalcType();
        result.type = 0;
        // Unlike the array overload, constructor here calls the constructor, which returns itself
        // as type 32 whatever the argument.
        if(key.equals("constructor")){
            if(arg == null){
                result = constructor.invokeSelf(this);
            }else{
                result = constructor.invokeSelf(this,arg);
            }
        }else if(key.equals("valueOf") ){
            return valueOf();
        }else if(key.equals("toString") ){
            return ObjtoString();
        }   

        return result;
    }

    /**
     * Fixed text, independent of this object's properties.
     */
    private HalcType ObjtoString()
    {
        HalcType temp = new HalcType();
        temp.obj = "[object Error]";
        temp.type = 9;
        return temp;
    }

    /**
     * Calling the object as a function returns the object itself as type 32; every overload below
     * ignores its receiver and argument.
     */
    public HalcType invokeSelf(HalcWrap This)
    {
        HalcType result = new HalcType();
        result.obj = this;  
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,boolean arg)
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,double arg)
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,float arg)
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,int arg)
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,HalcType arg)
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,long arg)
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,HalcType arg[])
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,short arg)
    {
        HalcType result = new HalcType();
        result.obj = this;
        result.type = 32;
        return result;
    }

    public HalcType invokeSelf(HalcWrap This,String arg)
    {
        HalcType result = new HalcType();
        result.obj = this;  
        result.type = 32;   
        return result;
    }

    /**
     * Wraps getDynPropNames into a one-dimensional array of type-9 keys filled back to front. With
     * names [b,a,e,d,c], index 0 gets c and the array ends as [c,d,e,a,b].
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray rray = new HalcArray();
        HalcVector props = getDynPropNames();
        int siz = props.size();
        rray.dim = 1;
        rray.sub = new int[1];
        rray.sub[0] = siz;
        rray.array = new HalcType[siz];
        for(int i=0; i<=siz-1; i++){
            rray.array[i] = new HalcType();
            rray.array[i].obj = props.elementAt(siz-i-1);
            rray.array[i].type = 9;
        }
        return rray;
    }

    /**
     * The holder is handed to JNewErr and then returned; this method does not fill the holder
     * itself.
     */
    public HalcType newInstance() throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This);//no arg --> ()
        return This;
    }

    public HalcType newInstance(boolean arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);//-->(b)
        return This;
    }

    public HalcType newInstance(double arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);//-->(d)
        return This;
    }

    public HalcType newInstance(float arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);//-->(f)
        return This;
    }

    public HalcType newInstance(int arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);//-->(i)
        return This;
    }

    public HalcType newInstance(HalcType arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);
        return This;
    }

    public HalcType newInstance(long arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);//-->(l)
        return This;
    }

    public HalcType newInstance(HalcType arg[]) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This,arg);// -->ary
        return This;
    }

    public HalcType newInstance(short arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);//-->(s)
        return This;
    }

    public HalcType newInstance(String arg) throws HalcExcep
    {
        This = new HalcType();
        new JNewErr(This, arg);//-->(s)
        return This;
    }

    public void setDeftProp(HalcType type)
    throws HalcExcep
    {
    }

    /**
     * Writes always go to the own store; the prototype and the Object prototype are never changed
     * from here.
     */
    public void setItem(HalcType arg0, HalcType arg1)
    throws HalcExcep
    {
        dynprop.setItem(arg0,arg1);
    }

    public void setItem(HalcType arg0[], HalcType arg1)
    throws HalcExcep
    {
        // Only the first index is used as the key.
        dynprop.setItem(arg0[0],arg1);
    }

    public void setProp(String key, HalcType value)
    throws HalcExcep
    {
        dynprop.setProp(key,value);
    }

    public void setProp(String key, HalcType value[])
    throws HalcExcep
    {
    }

    /**
     * Returns this object tagged 16, the same tag used for function values, rather than a
     * primitive.
     */
    public HalcType valueOf()
    {
        HalcType temp = new HalcType();
        temp.obj = this;
        temp.type = 16;
        return temp;
    }
}
