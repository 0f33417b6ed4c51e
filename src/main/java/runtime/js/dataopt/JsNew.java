/*
 * Carries out script object construction: the overloads taking a HalcType cast its obj to
 * JsFunction and call the matching newInstance. The single-primitive overloads create a fresh
 * HalcType, pass it to the constructor of JNewBol, JNewStr or JNewNum, and return that HalcType.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.JsFunction;
import runtime.js.object.JNewBol;
import runtime.js.object.JNewNum;
import runtime.js.object.JNewStr;

public class JsNew {
    public static HalcType jsNew(HalcType halcType)throws HalcExcep{
        // The cast throws ClassCastException when obj is not a JsFunction.
        return ((JsFunction)halcType.obj).newInstance();
    }
    
    public static HalcType jsNew(HalcType halcType,boolean arg)throws HalcExcep{
        return ((JsFunction)halcType.obj).newInstance(arg);
    }
    
    public static HalcType jsNew(HalcType halcType,int arg)throws HalcExcep{
        return ((JsFunction)halcType.obj).newInstance(arg);
    }
    public static HalcType jsNew(HalcType halcType,long arg)throws HalcExcep{
        return ((JsFunction)halcType.obj).newInstance(arg);
    }
    public static HalcType jsNew(HalcType halcType,double arg)throws HalcExcep{
        return ((JsFunction)halcType.obj).newInstance(arg);
    }
    public static HalcType jsNew(HalcType halcType,byte arg)throws HalcExcep{
        // JsFunction has no byte overload, so the byte is widened to short.
        return ((JsFunction)halcType.obj).newInstance((short)arg);
    }
    public static HalcType jsNew(HalcType halcType,String arg)throws HalcExcep{
        return ((JsFunction)halcType.obj).newInstance(arg);
    }
    public static HalcType jsNew(HalcType halcType,HalcType arg)throws HalcExcep{
        return ((JsFunction)halcType.obj).newInstance(arg);
    }
    public static HalcType jsNew(HalcType halcType,HalcType[] args)throws HalcExcep{
        return ((JsFunction)halcType.obj).newInstance(args);
    }
    public static HalcType jsNew(boolean obj){
        HalcType halcType=new HalcType();
        // The JNewBol instance is not kept; only the HalcType given to its constructor is
        // returned, and the string and number overloads below follow the same pattern.
        new JNewBol(halcType, obj);
        return halcType;
    }
    public static HalcType jsNew(String s){
    	HalcType halcType=new HalcType();
    	new JNewStr(halcType,s); 
    	return halcType;
    }
    
    public static HalcType jsNew(double s){
    	HalcType halcType=new HalcType();
    	new JNewNum(halcType,s); 
    	return halcType;
    }
    public static HalcType jsNew(long s){
    	HalcType halcType=new HalcType();
    	new JNewNum(halcType,s); 
    	return halcType;
    }
}
