/*
 * Contract for a wrapped object that the script runtime calls into by name: properties are read
 * and written, methods invoked with HalcType arguments, and a default property read or set, while
 * addRef, hasRef and destroy expose reference counting.
 */
package runtime.halccom;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public interface HalcWrap {
	
	//计数
	public void addRef(int i);
	public void destroy();
	/**
	 * JsAadd, JsLnot and JsDataOpt.toString call this to reduce an object to a plain value.
	 */
	public HalcType getDeftProp() throws HalcExcep;
        public Object getObject();
	//属性名列表
	public String[] getPropNames();
	//所有方法名
	public String[] getMethodNames();
	//对象类型值
	public String getTypeName();
	public HalcType getProp(String PropName) throws HalcExcep; //name
	public boolean hasDefProp();
	public boolean hasRef();
	/**
	 * invokeM and invokeMeth share the same two signatures, one taking an argument array and one a
	 * single argument.
	 */
	public HalcType invokeM(String MethName,HalcType[] theArg) throws HalcExcep;
	public HalcType invokeM(String MethName,HalcType theArg) throws HalcExcep;
    public HalcType invokeMeth(String MethName,HalcType[] theArg) throws HalcExcep;
    public HalcType invokeMeth(String MethName,HalcType theArg) throws HalcExcep;
	public void setDeftProp(HalcType def) throws HalcExcep;
	public void setProp(String pName,HalcType pValue) throws HalcExcep;
	public void setProp(String PrototypeName,HalcType[] theArg) throws HalcExcep;
	
}
