package runtime.objects.buildin;

import admin.App;

import java.util.Enumeration;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * 程序名 : 为ASP内建Application对象而设计的特殊的集合对象
 */
public class appCollection extends collection {

	/**
	 * All storage is delegated to this App table; the collection keeps no elements of its own.
	 */
	private App app = null;
	
	String typename = "IVariantDictionary";
	
	public appCollection(App app)
	{
		this.app = app;
	}
	
/**
 * 移去集合对象中所有元素
 * */
	public void EmptyAll() throws HalcExcep
	{
		app.empty_Table();
	}
/**
 * 移去集合对象中所有元素
 * */
	public void RemoveAll()
	{
		app.empty_Table();
	}
/**
 * 名称 : changeKey	
 * 说明 :平台内部使用,暂未使用
 * @return
 */
	public void changeKey(Object ptr,Object newKey)
	{
		
	}
/**
 * 名称 : copy
 * 说明 :平台内部使用,copy一个基本值类型 
 * @return HalcType
 */
	private HalcType copy(HalcType obj1)
	{
		// Only the four fields are copied, so a wrapped object in obj is shared with the source
		// rather than duplicated.
		HalcType result = new HalcType();
		result.type = obj1.type;
		result.d = obj1.d;
		result.l = obj1.l;
		result.obj = obj1.obj;
		return result;
	}
/**
 * 名称 : delete
 * 说明 : 平台内部使用，暂未实现
 * @return 
 */
	public void delete(Object obj)
	{
	}
/**
 * 名称 : destroy
 * 说明 :平台内部使用
 * @return 
 */
	public void destroy()
	{
	}
/**
 * 名称 : getCount0
 * 说明 : 平台内部使用
 * @return
 */
	public int getCount0()
	{	
		return (int)app.getCount();
	}
/**
 * 名称 : getDeftProp
 * 说明 : 平台内部使用
 * @return
 */
     public HalcType getDeftProp() throws HalcExcep
	{
		return null;
	}
/**
 * 名称 : getItem
 * 说明 : 平台内部使用
 * @return
 */
    public Object getItem(int index) throws HalcExcep
	{ 
        try{
            // Exceptions from the table are printed and the method then returns null.
            return app.getItem(index);
        }catch(Exception e){
            e.printStackTrace();
        }
	return null;
	}
/**
 * 名称 : getItem
 * 说明 :通过唯一关键标识符来访问集合中元素，关键标识符
 * @return  Object
 */
    public Object getItem(Object key) throws HalcExcep
	{
        try{
           return (app.getItem((String)key));
        }catch(Exception e){
            // A failed lookup, including a key that is not a String, yields null.
            return null;
        }
	}
/**
 * 名称 : getItem
 * 说明 : 平台内部使用
 * @return
 */
     public HalcType getItem(HalcType key) throws HalcExcep
	{
		HalcType result = new HalcType();
		Object tmp;
		HalcType tmp2;
		
		// Type 32 is a wrapped object whose default property supplies the real key.
		if(PublicOpt.getTrueType(key)==32)
		{
			tmp2 = ((HalcWrap)key.obj).getDeftProp();
			if(tmp2 != null)
			{
				// A non-string default property is used as a numeric index, otherwise as a string
				// key.
				if(PublicOpt.getTrueType(tmp2)!= 9) {
					tmp = getItem(PublicOpt.toInt(tmp2));
					if(tmp!= null)
						return (HalcType)tmp;
					
					// A missing element is reported as type 0 with no object rather than null.
					result.type = 0;
					result.obj = null;
					return result;
				}
				tmp = getItem(PublicOpt.toString(tmp2));
				if(tmp!= null)
					return (HalcType)tmp;
				
				result.type = 0;
				result.obj = null;
				return result;
			}
			// A wrapped key with no default property returns null instead of an empty value.
			return null;
		}
		// Type 9 keys are looked up by name; lookup exceptions are swallowed and treated as not
		// found.
		if(PublicOpt.getTrueType(key)==9)
		{
			tmp = null;
			try{
			tmp = app.getItem(PublicOpt.toString(key));
			}catch(Exception e){}
			
			if(tmp != null) 
				return (HalcType)tmp;
			
			result.type = 0;
			result.obj = null;
			return result;
		}
		
		// Any other key type is converted to an integer index.
		tmp = getItem(PublicOpt.toInt(key));
		if(tmp != null && tmp instanceof HalcType)
			return (HalcType)tmp;
		
		// A raw wrapper stored in the table is returned boxed as type 32.
		if(tmp instanceof HalcWrap) {
			result.type = 32;
			result.obj = tmp;
			return result;
		}
		result.type = 0;
		result.obj = null;
		return result;
	}
/**	 
 * 名称 : getItemCount
 * 说明 : 平台内部使用
 * @return
 */
    public HalcType getItemCount()
	{
		long tmp1 = app.getCount();
		HalcType result = new HalcType();
		result.l = tmp1;
		// Count is returned with type 3 and the value in l.
		result.type = 3;
		return result;
	}
/**
 * 名称 : getItemkey
 * 说明 :平台内部使用
 * @return
 */
     public Object getItemkey(int index)
	{ 
		return app.getItemKey(index); 
	}
/**	 
 * 名称 : getMethodNames
 * 说明 :获取类成员函数的名字的列表
 * @return String[]
 */
     public String[] getMethodNames()
	{
		return null;
	}
/**
 * 名称 : getObject
 * 说明 : 返回本对象
 * @return
 */
     public Object getObject()
	{
		return this;
	}
/**
 * 名称 :getProp
 * 说明 :获取指定名称的属性的值
 * @return Object
 */
	 public HalcType getProp(String name) throws HalcExcep
	{
		HalcType o = new HalcType();
       
		// Property names are matched ignoring case.
		if(name.equalsIgnoreCase("count"))
		{
			o.type = 3;
			o.l = app.getCount();
			return o; 
		}
		if(name.equalsIgnoreCase("removeall"))
		{
			// Reading the removeall property clears the whole table and returns type 0.
			RemoveAll();
			o.type = 0;
			return o;
		}
        
		if(name.equalsIgnoreCase("Item"))
		   return getDeftProp();

       
		return null;
	}
	
/**
 * 名称 : getPropNames
 * 说明 :获取类成员属性的名字的列表
 * @return String[]
 */
     public String[] getPropNames()
	{
        return null;
	}
/** 
 * 名称 : getTypeName
 * 说明 : 返回类型名称
 * @return
 */
     public String getTypeName()
	{
		return typename;
	}
/**
 * 名称 : hasDefProp 
 * 说明 : 是否包含定义属性
 * @return boolean
 */
     public boolean hasDefProp()
	{
		return true;
	}
/**
 * 名称 : hasRef
 * 说明 : 是否有引用
 * @return boolean
 */
     public boolean hasRef()
	{
		return false;
	}
/**
 *  方法名称 : InvokeM(String,HalcType) 
 *  说明 :执行有一个参数的方法
 *  @return HalcType
 */
     public HalcType invokeM(String methodname,HalcType para0) throws HalcExcep
	{
		HalcType result = new HalcType();
		result.type = 0;
        
		if(methodname.equalsIgnoreCase("item"))
		  return getItem(para0);
		
		if(methodname.equalsIgnoreCase("key"))
		  {
			// A non-string argument is treated as an index and the key stored at that index is
			// returned.
			if(PublicOpt.getTrueType(para0)!=9)
			   {
				result.type = 9;
				String strTmp = (String)getItemkey(PublicOpt.toInt(para0));
				result.obj = strTmp;				   
				return result;
			}
			HalcType tmp1 = getItem(para0);
			// For a string argument the key is echoed back only if an element exists; otherwise an
			// empty string is returned.
			if(tmp1.type != 0)
			  return para0;
			result.type = 9;
			result.obj = "";
			return result;
		  }
		if(methodname.equalsIgnoreCase("RemoveAll"))
		{
			RemoveAll();
			return result;
		}
		if(methodname.equalsIgnoreCase("remove"))
		  {
			if(PublicOpt.getTrueType(para0)!=9)
			{
				remove(PublicOpt.toInt(para0));
				return result;
			}
			remove(PublicOpt.toString(para0));
			return result;
		  }
		// Any method name not handled above raises error 450.
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
	
/**
 * 方法名称 : InvokeM(String,HalcType[]) 
 * 说明 :执行有多个参数的方法
 * @return  HalcType
 * 参数列表 :methodname 方法名 arg集合中的参数
 */
     public HalcType invokeM(String methodname,HalcType[] arg) throws HalcExcep
	{ 
		return null;
	}
/**
 * 名称 : newEnum
 * 说明 : 平台内部使用
 * @return
 */
	public HalcArray newEnum()throws HalcExcep
	{
        int len = app.getVector().size();

	// An empty table gives an empty array.
	if(len <1)
          return new HalcArray();
	HalcType[] ht = new HalcType[len];
        Enumeration e = app.getVector().elements();
	 String key2 ="";
	 int i = 0;
         while(e.hasMoreElements())
          {
              HalcType hT2 = new HalcType();
              hT2.type = 9;
              String key = (String)e.nextElement();
              // 无关键字的元素以序号作为关键字
	      if(key == null || key.length() == 0)
              {
                  hT2.type = 4;
                  key = Integer.toString(i+1);
                  hT2.l = i+1;
                  
              }
              hT2.obj = key;
              ht[i++] = hT2;
          }
         int[] int_ar = new int[1];
         // The array bound is the last index, so four keys give a bound of 3.
         int_ar[0] = len -1;
         
         return new HalcArray(1,ht,int_ar);
	 

}
	   void reinit(){};
/**
 * 名称 : remove
 * 说明 :移去指定索引处的元素
 * @return  void
 * 参数列表 : index 集合中指定的索引号

 */
     public void remove(int index)
	{ 
        try{
           // Removal failures are silently ignored.
           app.delVal(index);
        }catch(Exception e){}
	}
/**
 * 名称 : remove
 * 说明 :移去指定关键字处的元素
 * @return  
 * 参数列表 : name 集合中指定的关键字

 */
  public void remove(Object name)
  {
       try{
                app.delVal((String)name);
        }catch(Exception e){}
  }
/**
 * 名称 : setDeftProp
 * 说明 : 设置缺省属性
 * @return
  * 参数列表 :  newVal

 */
     public void setDeftProp(HalcType newVal) throws HalcExcep
	{ 
        throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
/**
 * 名称 : setItem
 * 说明 :内部实现使用需要扩展者可以重载
 * @return  void
 * 参数列表 : index 集合中指定的索引号 newValue：集合中指定的值

 */
     public void setItem(int index,Object newValue) throws HalcExcep
	{ 
        app.setItem(index,(HalcType)newValue);
	}
/**
 * 名称 : setItem
 * 说明 :内部实现使用需要扩展者可以重载
 * @return  void
 * 参数列表 : index 集合中指定的关键字 newValue：集合中指定的值

 */
    public void setItem(Object index,Object newValue) throws HalcExcep
	{
        String str = (String)index;
        try{
            app.addVal(str,newValue);
        }catch(Exception e){
            e.printStackTrace();
        }
	}
/**
 * 名称 : setItem
 * 说明 : 平台内部使用
 * @return
 */
     public void setItem(HalcType index,HalcType newValue) throws HalcExcep
	{
		// The stored value is a copy so later changes to the caller's HalcType do not affect the
		// table.
		HalcType tmp1 = (HalcType)copy(newValue);
		HalcType Res;
		// A stored wrapped object gets an added reference so it stays alive while in the table.
		if(PublicOpt.getTrueType(tmp1)==32)
		   ((HalcWrap)tmp1.obj).addRef(1);
		
		if(PublicOpt.getTrueType(index)==32)
		{
			Res = ((HalcWrap)index.obj).getDeftProp();
			// If a wrapped key has no default property nothing is stored, though the reference was
			// already added.
			if(Res != null) 
			{
				if(PublicOpt.getTrueType(Res)!= 9) 
					setItem(PublicOpt.toInt(Res),(Object)tmp1);
				else
					setItem(PublicOpt.toString(Res),(Object)tmp1);
				
			}
		}
		else 
		   if(PublicOpt.getTrueType(index)==9)
		      setItem(PublicOpt.toString(index),(Object)tmp1); 
		else 
           setItem(PublicOpt.toInt(index),(Object)tmp1);
	}
/**
 * 名称 : setProp
 * 说明 : 设置指定名称的属性的值
 * @return void  
 * 参数列表 : name 属性的名字 val：要设置的属性的值

 */
	public void setProp(String name, HalcType val) throws HalcExcep
	{
	}
/**
 * 名称 : setProp
 * 说明 : 设置指定名称的属性的值
 * @return void  
 * 参数列表 : name 属性的名字 val：要设置的属性的值[]

 */
    public void setProp(String name, HalcType[] val) throws HalcExcep
    {
        if(name.equalsIgnoreCase("item"))
        {
            // val must hold at least the key at 0 and the value at 1.
            setItem(val[0],val[1]);
        }
    }
/** 
 * 名称 : setTypeName
 * 说明:内部类使用
 * @return  String
 * 参数列表 : name 类型名字符串
 */
      public String setTypeName(String name)
	{
		typename = name;
		return typename;
	}
	
}
