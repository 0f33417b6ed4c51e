/*
 * Implements the script-level Number constructor object: it registers itself as Global.Number,
 * wraps itself as a function value, and answers property lookups, calls and `new` requests.
 * Property reads search, in order, fixed numeric constants, its own dynprop table, the prototype
 * of Global.Function, static names, and finally Global.Object's prototype. Calling it converts the
 * argument to a numeric HalcType, while newInstance builds JNewNum objects. Global.Object and
 * Global.Function must be set before construction, since the constructor reads both.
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

public class JNumber implements JsFunction,HalcWrap,HalcCollection,JIntrinsic
{
    /**
     * Properties set on this constructor at runtime; every lookup and every write consults this
     * table first.
     */
    private DynProp dynprop;
    /**
     * Object handed out as the "prototype" property with type 32; destroy() tears it down along
     * with this object.
     */
    public JNewNum prototype;
    /**
     * Set to Global.Function; its prototype is the second place searched by getProp, getItem and
     * delete.
     */
    public JFunction constructor;
    /**
     * Set to Global.Object.prototype; it is the last link searched in lookups.
     */
    public JNewObj parentproto;
    private String[] sprops,smeths;

    /**
     * Names treated as static: getProp does not record inherited copies of them, getDynPropNames
     * hides them, and getPropNames appends them.
     */
    public static String[] props=new String[]{"constructor","prototype","toString","valueOf"};

    /**
     * Built-in method names that getMethodNames always includes, even when no table defines them.
     */
    public static String[] meths=new String[]{"constructor","toString","valueOf"};

    /**
     * Wraps the fixed native-code text from toString() as a string value; invokeMeth answers
     * "toString" with it.
     */
    private HalcType ObjtoString()
    {
        HalcType a=new HalcType();
        a.obj=toString();
        // 9: string
        a.type=9;
        return a;
    }

    /**
     * Holds the HalcType built by the latest newInstance call; each overload overwrites it before
     * returning it.
     */
    private HalcType This;

    public JNumber(HalcType T)
    {
        // Registration happens first, so Global.Number is set even when T is null.
        Global.Number=this;
        if(T!=null)
        {
        // When a holder is supplied, it is turned in place into a function value that points here.
        T.obj=this;
        // 16: function
        T.type=16;
        }
        dynprop=new DynProp();
        parentproto=Global.Object.prototype;
        constructor=Global.Function;
        prototype=new JNewNum();
    }

    public void addRef(int a){}

    /**
     * Converts the key to a string; a conversion failure is swallowed and leaves the key null.
     */
    public HalcType delete(HalcType a) throws HalcExcep
    {
    	String b=null;
    	try
    	{
            b=DynProp.toString(a);
    	}
        catch(Exception e){}
        HalcType r=null;
        if(constructor!=null&&constructor.prototype!=null)
            r=constructor.prototype.getProp(b);
        if(r==null&&parentproto!=null)
            r=parentproto.getProp(b);
        // Removes the own entry outright only when neither prototype supplies a defined value for
        // the key.
        if(r==null||r.type==0)
            dynprop.delete(b);
        else
        {
            // an inherited property is shadowed with undefined instead of removed
            HalcType mt=new HalcType();
            mt.type=0;
            dynprop.setProp(b,mt);
        }
        // Reports success as type 1 with l=1, whatever branch was taken.
        HalcType root=new HalcType();
        root.l=1;
        root.type=1;
        return root;
    }

    /**
     * Clears only state owned here; the shared Function and Object objects are left alone.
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
     * Calls the resolved toString with this object as receiver. A result of type 32 or 16 is
     * rejected, as is any exception (which is printed), and these cases fall back to an empty
     * string.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
    	HalcType t=null;
    	try
    	{
            HalcType tt=getProp("toString");
            if(DataOpt.getType(tt)==16)
                t=((JsFunction)tt.obj).invokeSelf(this);
            if(t != null)
            {
                byte tn=DataOpt.getType(t);
                if(tn==32||tn==16)
                    t=null;
            }
    	}
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(t==null)
        {
            t=new HalcType();
            t.obj="";
            t.type=9;
        }
        return t;
    }

    /**
     * Merges names in three groups, skipping static names and duplicates. Own names are added in
     * reverse, Function-prototype names are appended, and Object-prototype names are inserted just
     * after the own block. Example: own [a,b] gives [b,a] and num=1; con [c] gives [b,a,c]; proto
     * [d,e] inserts e at 2 and then d at 3, giving [b,a,e,d,c].
     */
    public HalcVector getDynPropNames()
    {
        HalcVector con=null;
        HalcVector proto=null;
        HalcVector result=new HalcVector();
        HalcVector dyn=dynprop.getProperties();
        if(constructor!=null)
        con=constructor.prototype.dynprop.getProperties();
        if(parentproto!=null)
        proto=parentproto.dynprop.getProperties();
        int num;
        if(dyn!=null)
        {
            for(int i=dyn.size()-1;i>=0;i--)
            {
                Object o=dyn.elementAt(i);
                if(!DynProp.isStaticProp(props,o.toString()))
                    result.addElement(o);
            }
        }
        // Index of the last own name, or -1 when there are none, so inserts start at position 0.
        num=result.size()-1;
        if(con!=null)
        {
            int c=con.size()-1;
            for(int i=0;i<=c;i++)
            {
                Object o=con.elementAt(i);
                if(!result.contains(o)&&
                !DynProp.isStaticProp(props,o.toString()))
                    result.addElement(o);
            }
        }
        if(proto!=null)
        {
            int l=proto.size();
            for(int i=l-1;i>=0;i--)
            {
                Object o=proto.elementAt(i);
                if(!result.contains(o)&&
                !DynProp.isStaticProp(props,o.toString()))
                    result.insertElementAt(o,++num);
            }
        }
        return result;
    }

    /**
     * Goes through getProp, so the fixed constants and the inherited-entry recording both apply to
     * indexed reads.
     */
    public HalcType getItem(HalcType T) throws HalcExcep
            {
                String index=DynProp.toString(T);
        return getProp(index);
    }

    /**
     * Only T[0] is used. The search order is own, Function prototype, static, Object prototype;
     * unlike getProp, it has no fixed constants and writes nothing back.
     */
    public HalcType getItem(HalcType[] T) throws HalcExcep
            {
        HalcType r=dynprop.getItem(T[0]);
        if((r==null||r.type==0)&&constructor!=null)
            r=constructor.prototype.getItem(T[0]);
        if(r==null||r.type==0)
            r=dynprop.getStaticItem(T[0]);
        if((r==null||r.type==0)&&parentproto!=null)
            r=parentproto.getItem(T[0]);
        return r;
    }

    /**
     * Collects own function-valued (type 16) names in reverse, then the method names of the
     * Function prototype and the Object prototype, each walked from last to first, then meths; a
     * name already present is skipped.
     */
    public String[] getMethodNames()
    {
        HalcVector vec=new HalcVector();
        HalcHashtable props=dynprop.getPropertiesValue();
        HalcVector names=dynprop.getProperties();
        String[] result1=null;
        String[] result2=null;
        int resultLength1 = -1;
        if(names!=null)
        {
            for(int i=names.size()-1;i>=0;i--)
            {
                Object key=names.elementAt(i);
                if(((HalcType)props.get(key)).type==16)
                    vec.addElement(key);
            }
        }
        if(constructor!=null)
            result1=constructor.prototype.getMethodNames();
        if(parentproto!=null)
            result2=parentproto.getMethodNames();
        if(result1!=null)
            resultLength1=result1.length;
        // resultLength1 stays -1 when result1 is null, so this loop does not run.
        for(;resultLength1>0;resultLength1--)
            if(!vec.contains(result1[resultLength1-1]))
                vec.addElement(result1[resultLength1-1]);
        resultLength1=result2.length;
        for(;resultLength1>0;resultLength1--)
            if(!vec.contains(result2[resultLength1-1]))
                vec.addElement(result2[resultLength1-1]);

        int c=meths.length-1;
        for(int i=c;i>=0;i--)
            if(!vec.contains(meths[i]))
                vec.addElement(meths[i]);
        String[] result=new String[vec.size()];
        vec.copyInto((Object[])result);
        return result;
    }

    public Object getObject()
    {
        return this;
    }

    /**
     * Fixed names are answered before own properties, so storing "NaN" or "prototype" in dynprop
     * never changes what is read back. "length" always returns 1 as type 3.
     */
    public HalcType getProp(String T) throws HalcExcep
            {
            	HalcType r=null;
            	if(T.equals("prototype"))
            	{
                    r=new HalcType();
                    r.obj=prototype;
                    r.type=32;
                    return r;
        }
        else if(T.equals("NaN"))
        {
            r=new HalcType();
            r.d=Double.NaN;
            // 7: double
            r.type=7;
            return r;
        }
        else if(T.equals("MAX_VALUE"))
        {
            r=new HalcType();
            r.d=Double.MAX_VALUE;
            r.type=7;
            return r;
        }
        else if(T.equals("MIN_VALUE"))
        {
            r=new HalcType();
            r.d=Double.MIN_VALUE;
            r.type=7;
            return r;
        }
        else if(T.equals("NEGATIVE_INFINITY"))
        {
            r=new HalcType();
            r.d=Double.NEGATIVE_INFINITY;
            r.type=7;
            return r;
        }
        else if(T.equals("POSITIVE_INFINITY"))
        {
            r=new HalcType();
            r.d=Double.POSITIVE_INFINITY;
            r.type=7;
            return r;
        }
        else if(T.equals("length"))
        {
        	r=new HalcType();
        	r.type=3;
            r.l=1;
            return r;
        }
                        // A stored value of type 0 counts as absent, so the search moves on to the
                        // prototypes.
                        r=dynprop.getProp(T);
        if(r==null||r.type==0)
        {
            if(constructor!=null&&constructor.prototype!=null)
            {
                            r=constructor.prototype.getProp(T);
                if(r!=null&&r.type!=0)
                {
                    // Before returning a value inherited from the Function prototype, a type-0
                    // entry is recorded under that name in dynprop, unless the name is static.
                    if(!DynProp.isStaticProp(props,T))
                    {
                        HalcType nr=new HalcType();
                        nr.type=0;
                        setProp(T,nr);
                    }
                    return r;
                }
            }
                            r=dynprop.getStaticProp(T);
            if(r==null||r.type==0)
            {
                if(parentproto!=null)
                {
                        // Reads the Object prototype's dynprop directly rather than its getProp,
                        // so that object's own fixed names and chain are not consulted.
                        r=parentproto.dynprop.getProp(T);
                    if(r!=null&&r.type!=0)
                    {
                        // Records the same type-0 entry, but only when a constructor exists and
                        // the name is not static.
                        if(constructor!=null&&
                        !DynProp.isStaticProp(props,T))
                        {
                            HalcType nr=new HalcType();
                            nr.type=0;
                            setProp(T,nr);
                        }
                        return r;
                    }
                    else
                    {
                        // A name found nowhere yields a fresh type-0 value rather than null.
                        HalcType nr=new HalcType();
                        nr.type=0;
                        return nr;
                    }
                }
                else
                {
                    HalcType nr=new HalcType();
                    nr.type=0;
                    return nr;
                }
            }
            else
                return r;
        }
        else
            return r;
    }

    /**
     * Starts from the own-name vector, extends it with Function-prototype names, then
     * Object-prototype names, then props, each walked in reverse and deduplicated. It needs
     * constructor and parentproto to be non-null.
     */
    public String[] getPropNames()
    {
        HalcVector vec=dynprop.getProperties();
        String[] names=constructor.prototype.getPropNames();
        String[] pnames=parentproto.getPropNames();
        int l=names.length-1;
        for(int i=l;i>=0;i--)
            if(!vec.contains(names[i]))
                vec.addElement(names[i]);
        l=pnames.length-1;
        for(int i=l;i>=0;i--)
            if(!vec.contains(pnames[i]))
                vec.addElement(pnames[i]);
        l=props.length-1;
        for(int i=l;i>=0;i--)
            if(!vec.contains(props[i]))
                vec.addElement(props[i]);
        String[] result = new String[vec.size()];
        vec.copyInto((Object[])result);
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
     * "delete" is routed to delete() before any lookup. Otherwise the name is resolved via
     * getProp: an undefined name raises error code 1, and a defined value that is not a function
     * raises code 4. The function is invoked with this object as receiver, passing the argument
     * only when tp is non-null.
     */
    public HalcType invokeM(String T,HalcType tp) throws HalcExcep
            {
                JsFunction p=null;
                if(T.equals("delete"))
            return delete(tp);
        HalcType proto=getProp(T);
        if(proto!=null&&proto.type!=0)

        {
            if(proto.obj!=null&&proto.type==16)
                p=(JsFunction)proto.obj;
        }
        else
            throw new HalcExcep(1,
            "Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
        if(p!=null)
        {
            if(tp!=null)
            {
                return p.invokeSelf(this,tp);
            }
            else
            {
                return p.invokeSelf(this);
            }
        }
        else
            throw new HalcExcep(4,
            "Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
    }

    /**
     * Same resolution and errors as the single-argument form, but with no "delete" case; the whole
     * array is passed on.
     */
    public HalcType invokeM(String T,HalcType[] tp) throws HalcExcep
            {
        JsFunction p=null;
        HalcType proto=getProp(T);
        if(proto!=null&&proto.type!=0)

        {
            if(proto.obj!=null&&proto.type==16)
                p=(JsFunction)proto.obj;
        }
        else
            throw new HalcExcep(1,
            "Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
        if(p!=null)
            return p.invokeSelf(this,tp);
        else
            throw new HalcExcep(4,
            "Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
    }

    /**
     * Handles only the three built-in names directly, without getProp; any other name gives a
     * fresh type-0 value. "constructor" forwards to Global.Function, with or without the argument.
     */
    public HalcType invokeMeth(String T,HalcType tp) throws HalcExcep
            {
        HalcType r=new HalcType();
        r.type=0;
        if(T.equals("constructor"))
        {
            if(tp==null)
                return constructor.invokeSelf(this);
            else
                return constructor.invokeSelf(this,tp);
        }
        else if(T.equals("valueOf"))
            return valueOf();
        else if(T.equals("toString"))
            return ObjtoString();
        else
            return r;
    }

    /**
     * Here "constructor" returns Global.Function's default property instead of invoking it, and tp
     * is ignored.
     */
    public HalcType invokeMeth(String T,HalcType[] tp) throws HalcExcep
            {
        HalcType r=new HalcType();
        r.type=0;
        if(T.equals("constructor"))
            return constructor.getDeftProp();
        else if(T.equals("valueOf"))
            return valueOf();
        else if(T.equals("toString"))
            return ObjtoString();
        else
            return r;
    }

    /**
     * Calling Number with no argument yields 0 as type 3.
     */
    public HalcType invokeSelf(HalcWrap T)
    {
        HalcType result= new HalcType();
        result.l=0;
        result.type=3;
        return result;
    }

    /**
     * A double argument becomes type 7 unchanged.
     */
    public HalcType invokeSelf(HalcWrap T,double tp)
    {
        HalcType result= new HalcType();
        result.d=tp;
        result.type=7;
        return result;
    }

    /**
     * A float argument is widened to double and returned as type 7.
     */
    public HalcType invokeSelf(HalcWrap T,float tp)
    {
        HalcType result= new HalcType();
        result.d=tp;
        result.type=7;
        return result;
    }

    /**
     * An int argument is kept as type 3.
     */
    public HalcType invokeSelf(HalcWrap T,int tp)
    {
        HalcType result= new HalcType();
        result.l=tp;
        result.type=3;
        return result;
    }

    /**
     * A long argument is returned as type 4.
     */
    public HalcType invokeSelf(HalcWrap T,long tp)
    {
        HalcType result= new HalcType();
        result.l=tp;
        result.type=4;
        return result;
    }

    /**
     * Any string argument gives NaN, whatever its content, so "12" also gives NaN.
     */
    public HalcType invokeSelf(HalcWrap T,String tp)
    {
        HalcType result= new HalcType();
        result.d=Double.NaN;
        result.type=7;
        return result;
    }

    /**
     * Maps the argument's type code to a numeric result: 1 and 3 give type 3, 4 and 8 give type 4,
     * 5 and 7 keep their double, and 9 and 32 give NaN. Example: type 8 with l=5 becomes type 4
     * with l=5. Any other code leaves a type-0 result.
     */
    public HalcType invokeSelf(HalcWrap T,HalcType tp)
    {
        byte tt=DataOpt.getType(tp);
        HalcType result= new HalcType();
        result.type=0;
        switch(tt)
        {
            case 1:
                result.l=tp.l;
                result.type=3;
                break;
            case 3:
                result.l=tp.l;
                result.type=3;
                break;
            case 4:
                result.l=tp.l;
                result.type=4;
                break;
            case 5:
                result.d=tp.d;
                result.type=5;
                break;
            case 7:
                result.d=tp.d;
                result.type=7;
                break;
            case 8:
                result.l=tp.l;
                result.type=4;
                break;
            case 9:
                result.d=Double.NaN;
                result.type=7;
                break;
            case 32:
                result.d=Double.NaN;
                result.type=7;
                break;
            default:
        }
        return result;
    }

    /**
     * A short argument is widened and returned as type 3.
     */
    public HalcType invokeSelf(HalcWrap T,short tp)
    {
        HalcType result= new HalcType();
        result.l=tp;
        result.type=3;
        return result;
    }

    /**
     * true becomes 1 and false becomes 0, both as type 3.
     */
    public HalcType invokeSelf(HalcWrap T,boolean tp)
    {
        HalcType result= new HalcType();
        if (tp)
        {
            result.l=1;
        }
        else
        {
            result.l=0;
        }
        result.type=3;
        return result;
    }

    /**
     * Only tp[0] is converted, using the same mapping as the single-value form; an empty array
     * throws ArrayIndexOutOfBoundsException at tp[0].
     */
    public HalcType invokeSelf(HalcWrap T,HalcType tp[])
    {
        byte tt=DataOpt.getType(tp[0]);
        HalcType result=new HalcType();
        result.type=0;
        switch(tt)
        {
            case 1:
                result.l=tp[0].l;
                result.type=3;
                break;
            case 3:
                result.l=tp[0].l;
                result.type=3;
                break;
            case 4:
                result.l=tp[0].l;
                result.type=4;
                break;
            case 5:
                result.d=tp[0].d;
                result.type=5;
                break;
            case 7:
                result.d=tp[0].d;
                result.type=7;
                break;
            case 8:
                result.l=tp[0].l;
                result.type=4;
                break;
            case 9:
                result.d=Double.NaN;
                result.type=7;
                break;
            case 32:
                result.d=Double.NaN;
                result.type=7;
                break;
            default:
        }
        return result;
    }

    /**
     * Builds a one-dimensional string array of the enumerable names in reverse getDynPropNames
     * order. Example: [b,a,e,d,c] becomes [c,d,e,a,b].
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray result=new HalcArray();
        HalcVector dynprops=getDynPropNames();
        int l=dynprops.size();
        result.dim=1;
        result.sub=new int[1];
        result.sub[0]=l;
        result.array=new HalcType[l];
        for(int i=0;i<=l-1;i++)
        {
            result.array[i]=new HalcType();
            result.array[i].obj=dynprops.elementAt(l-i-1);
            result.array[i].type=9;
        }
        return result;
    }
    /**
     * This is passed to a new JNewNum and then returned; the JNewNum reference itself is not kept
     * here.
     */
    public HalcType newInstance() throws HalcExcep
    {
        This=new HalcType();
        new JNewNum(This);
        return This;
    }

    public HalcType newInstance(double arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(float arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(int arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(long arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(String arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(HalcType arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(short arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(boolean arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    public HalcType newInstance(HalcType[] arg) throws HalcExcep
    {
        This=new HalcType();
    	new JNewNum(This,arg);
        return This;
    }

    /**
     * Assigning the default property has no effect.
     */
    public void setDeftProp(HalcType val) throws HalcExcep
    {
    }

    /**
     * Writes go straight to dynprop; the prototypes are never changed by them.
     */
    public void setItem(HalcType T,HalcType val) throws HalcExcep
            {
                dynprop.setItem(T,val);
    }

    /**
     * Only the first index is used as the key.
     */
    public void setItem(HalcType[] T,HalcType val) throws HalcExcep
            {
                dynprop.setItem(T[0],val);
    }

    public void setProp(String tb,HalcType val) throws HalcExcep
            {
                     dynprop.setProp(tb,val);
            }

    /**
     * Array values are discarded without being stored.
     */
    public void setProp(String tb,HalcType[] val) throws HalcExcep
            {
            }

    /**
     * Fixed native-code source text, with leading and trailing newlines.
     */
    public String toString()
    {
        return "\nfunction Number() {\n    [native code]\n}\n";
    }

    /**
     * Returns this constructor itself as a function value, not a number.
     */
    public HalcType valueOf()
    {
        HalcType r=new HalcType();
        r.obj=this;
        r.type=16;
        return r;
    }
}
