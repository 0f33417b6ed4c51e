/*
 * Callable script function: newInstance constructs with no argument, one typed argument or an
 * argument array, as JsNew does after casting a value's obj to this interface, and invokeSelf
 * calls the function with an explicit receiver in the same argument shapes.
 */
package runtime.halccom;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public interface JsFunction{
	public HalcType newInstance() throws HalcExcep;
        public HalcType newInstance(boolean arg) throws HalcExcep;
	/**
	 * There is no byte overload; JsNew widens a byte argument to short and calls this one.
	 */
	public HalcType newInstance(short arg) throws HalcExcep;
	public HalcType newInstance(int arg) throws HalcExcep;
	public HalcType newInstance(long arg) throws HalcExcep;
	public HalcType newInstance(double arg) throws HalcExcep;
	public HalcType newInstance(float arg) throws HalcExcep;
        public HalcType newInstance(String arg) throws HalcExcep;
	public HalcType newInstance(HalcType arg) throws HalcExcep;
        public HalcType newInstance(HalcType[] args) throws HalcExcep;

	/**
	 * The overloads mirror newInstance, with the receiver passed first.
	 */
	public HalcType invokeSelf(HalcWrap self) throws HalcExcep;
        
	public HalcType invokeSelf(HalcWrap self,boolean arg) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,short arg) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,int arg) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,long arg) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,double arg) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,float arg) throws HalcExcep;
        public HalcType invokeSelf(HalcWrap self,String arg) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,HalcType arg) throws HalcExcep;
        public HalcType invokeSelf(HalcWrap self,HalcType[] args) throws HalcExcep;
}
