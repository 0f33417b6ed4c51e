/*
 * Implements JScript runtime helpers: the comma operator, script engine identification,
 * instanceof, typeof, and name lookup through `with` scopes. A static stack of scope objects is
 * shared by every caller. add_With pushes a scope and move_With pops the innermost one, so the two
 * calls must be paired around each `with` body. Set_With, get_With and both invoke_With overloads
 * search the stack from the innermost scope outwards, and fall back to the supplied reference when
 * no scope matches. Results travel in HalcType values whose numeric type code chooses the field
 * used: code 9 carries a string in obj, while codes 1 and 3 use l.
 */
package runtime.js.func;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.js.dataopt.jsAssign;
import runtime.js.dataopt.jsData;
import runtime.js.object.JArray;
import runtime.js.object.JBoolean;
import runtime.js.object.JDate;
import runtime.js.object.JEnumerator;
import runtime.js.object.JError;
import runtime.js.object.JFunction;
import runtime.js.object.JNewArr;
import runtime.js.object.JNewBol;
import runtime.js.object.JNewDate;
import runtime.js.object.JNewEnum;
import runtime.js.object.JNewErr;
import runtime.js.object.JNewFunc;
import runtime.js.object.JNewNum;
import runtime.js.object.JNewStr;
import runtime.js.object.JNewVBArr;
import runtime.js.object.JNumber;
import runtime.js.object.JObject;
import runtime.js.object.JRegExp;
import runtime.js.object.JRegular;
import runtime.js.object.JString;
import runtime.js.object.JVBArray;

import util.HalcVector;

public class jsSysfunc 
{
	/**
	 * Stack of active `with` scopes, innermost last. An entry is either a HalcType whose obj is a
	 * HalcWrap, or a bare HalcWrap; the search loops handle the second kind in their
	 * ClassCastException branches.
	 */
	private static HalcVector withVect = new HalcVector();

	/**
	 * The comma expression yields its right operand, so this2 is ignored. A raw Java object is
	 * wrapped in a new HalcType with code 32, which typeof reports as "object".
	 */
	public static HalcType Comma(HalcType this2,Object another)
		throws HalcExcep 
	{
		HalcType retT2 = new HalcType();
		retT2.obj = another;
		retT2.type = 32;
		return retT2;
	}

	/**
	 * Returns the right operand itself rather than a copy.
	 */
	public static HalcType Comma(HalcType this2,HalcType another)
		throws HalcExcep 
	{
		return another;
	}


	/**
	 * Fills the caller's returnObj in place and returns it; code 9 marks a string held in obj.
	 */
	public static  HalcType ScriptEngine(HalcType returnObj)
		throws HalcExcep{
		returnObj.obj = "JScript";
		returnObj.type = 9;
		return returnObj;

	}
	/**
	 * Code 3 keeps the value in l, and typeof reports code 3 as "number"; the two version methods
	 * below work the same way.
	 */
	public static HalcType ScriptEngineBuildVersion(HalcType returnObj)
		 throws HalcExcep{
		returnObj.l = 3715;
		returnObj.type = 3;
		return returnObj;		

	}
	public static HalcType ScriptEngineMajorVersion(HalcType returnObj)
		throws HalcExcep{
		returnObj.l = 5;
		returnObj.type = 3;
		return returnObj;		

	}
	public static HalcType ScriptEngineMinorVersion(HalcType returnObj)
		throws HalcExcep{
		returnObj.l = 0;
		returnObj.type = 3;
		return returnObj;		

	}

	/**
	 * The first scope that declares the property receives the write, so an inner scope shadows
	 * outer ones. HalcType entries match names case-sensitively through jsData, and bare HalcWrap
	 * entries match case-insensitively through setProp.
	 */
	public static void Set_With(String name,Object refObj,HalcType key,
		HalcType value)
		throws HalcExcep {
			String [] propName;
			HalcType with_Obj;
			HalcWrap wrapRef;
			int length;
			Object tmpOb = null;		

			length = withVect.size();
			int  i= length-1;
			// search the with-scopes from the innermost outwards
			for(;i>=0;i--)
			{
				try{
					// Either cast can fail: the entry may not be a HalcType, or its obj may not be
					// a HalcWrap. The catch then retries with the entry itself as a HalcWrap.
					with_Obj =(HalcType) withVect.elementAt(i);
					wrapRef = (HalcWrap)with_Obj.obj;
					propName = wrapRef.getPropNames();
					for(int j=0;j<propName.length;j++)
					{
						if(name.equals(propName[j]))
						{ 
							jsData.setProperty(with_Obj, name, value);
							return ;
						}
					}
				}catch(ClassCastException exc1)
				{
					tmpOb = withVect.elementAt(i);
					propName = ((HalcWrap)tmpOb).getPropNames();
					for(int k=0;k<propName.length;k++)
					{
						if(name.equalsIgnoreCase(propName[k]))
						{		
							((HalcWrap)tmpOb).setProp(name, value);
							return ;
						}				   				 						
					}
				}

			}
			try
			{
				// No scope declared the name. A HalcType reference is assigned the value only when
				// key is null.
				with_Obj =(HalcType) refObj;
				if(key == null)
				{
					jsAssign.jsAssign(with_Obj,value);
				}
				return ;
			}catch(ClassCastException exc)
			{
				// A reference that is not a HalcType is treated as a HalcCollection and written by
				// key. An example is an indexed assignment such as c(key) = value.
				with_Obj = new HalcType();
				with_Obj.obj = refObj;
				with_Obj.type = 32;
				((HalcCollection)with_Obj.obj).setItem(key, value);
				return ;

			}
	}

	/**
	 * Pushes a scope that every later lookup sees first until move_With removes it.
	 */
	public static void add_With(
		Object obj)
	{
		withVect.addElement(obj);
	}


	/**
	 * Reads use the same innermost-first search and the same name matching as Set_With. The first
	 * scope declaring the property supplies its value.
	 */
	public static HalcType get_With(String name,Object refObj)
		throws HalcExcep
	{
		String [] propName;
		HalcType with_Obj;
		HalcWrap wrapRef ;
		int length;
		Object tmpOb = null;		

		length = withVect.size();
		int i=length-1;
		for(;i>=0;i--)
		{
			try{
				with_Obj =(HalcType) withVect.elementAt(i);
				wrapRef = (HalcWrap)with_Obj.obj;
				propName = wrapRef.getPropNames();
				for(int j=0;j<propName.length;j++)
				{
					if(name.equals(propName[j]))
					{ 
						return jsData.getProperty(with_Obj, name);

					}
				}
			}catch(ClassCastException exc1)
			{
				tmpOb = withVect.elementAt(i);
				propName = ((HalcWrap)tmpOb).getPropNames();
				for(int k=0;k<propName.length;k++)
				{
					if(name.equalsIgnoreCase(propName[k]))
					{		
						return ((HalcWrap)tmpOb).getProp(name);
					}				   				 						
				}
			}

		}
		try
		{
			with_Obj =(HalcType) refObj;
			// Code 17 is the one typeof reports as "undefined" here. Reading such a reference
			// raises error 9 instead of returning it.
			if(with_Obj.type == 17)
			{
				throw new HalcExcep(9,
					"Halcyon JScript runtime error '800a1391'",  
					"runtime.resource.JSRuntmErrRes");
			}
			return with_Obj;
		}catch(ClassCastException exc)
		{
			// A raw Java reference is returned wrapped as an object, code 32.
			with_Obj = new HalcType();
			with_Obj.obj = refObj;
			with_Obj.type = 32;
			return with_Obj;
		}

	}

	/**
	 * Method calls search the method names of each scope rather than its property names.
	 */
	public static HalcType invoke_With
		(String name,Object refObj,HalcType invoker)
		throws HalcExcep
	{
		String []methodName;
		HalcType with_Obj;
		HalcWrap wrapRef ;
		int length;
		Object tmpOb = null;

		length = withVect.size();
		int i=length-1;
		for(;i>=0;i--)
		{
			try{
				with_Obj =(HalcType) withVect.elementAt(i);
				wrapRef = (HalcWrap)with_Obj.obj;
				methodName = wrapRef.getMethodNames();
				for(int j=0;j<methodName.length;j++)
				{
					if(name.equals(methodName[j]))
					{ 
						 return jsData.invokeMethod(with_Obj, name, invoker);
					}
				}
			}catch(ClassCastException exc1)
			{
				tmpOb = withVect.elementAt(i);
				methodName = ((HalcWrap)tmpOb).getMethodNames();
				for(int k=0;k<methodName.length;k++)
				{
					if(name.equalsIgnoreCase(methodName[k]))
					{	
						return ((HalcWrap)tmpOb).invokeM(name,invoker);
					}				   				 						
				}
			}

		}
		try
		{
			with_Obj =(HalcType) refObj;
			// Code 16 is a function value, which is invoked with itself as the receiver. Any other
			// HalcType fallback produces null rather than an error.
			if(with_Obj.type == 16)
			{
				return ((JNewFunc)with_Obj.obj).invokeSelf(
					(HalcWrap)with_Obj.obj, invoker);
			}
			else
			{
				return null;
			}
		}catch(ClassCastException exc)
		{
			// A non-HalcType reference is indexed as a collection with the single argument. For
			// example, c(k) reads item k.
			with_Obj = new HalcType();
			with_Obj.obj = refObj;
			with_Obj.type = 32;
			return ((HalcCollection)with_Obj.obj).getItem(invoker);

		}
	}

	/**
	 * Same as the single-argument overload, except that a non-HalcType fallback calls the named
	 * method with the argument array instead of indexing.
	 */
	public static HalcType invoke_With
		(String name,Object refObj,HalcType[] invoker)
	throws HalcExcep
	{
		String []methodName;
		HalcType with_Obj;
		HalcWrap wrapRef ;
		int length;
		Object tmpOb = null;

		length = withVect.size();
		int i=length-1;
		for(;i>=0;i--)
		{
			try{
				with_Obj =(HalcType) withVect.elementAt(i);
				wrapRef = (HalcWrap)with_Obj.obj;
				methodName = wrapRef.getMethodNames();
				for(int j=0;j<methodName.length;j++)
				{
					if(name.equals(methodName[j]))
					{ 
						return jsData.invokeMethod(with_Obj, name, invoker);
					}
				}
			}catch(ClassCastException exc1)
			{
				tmpOb = withVect.elementAt(i);
				methodName = ((HalcWrap)tmpOb).getMethodNames();
				for(int k=0;k<methodName.length;k++)
				{
					if(name.equalsIgnoreCase(methodName[k]))
					{							   		
						return ((HalcWrap)tmpOb).invokeM(name,invoker);
					}				   				 						
				}
			}

		}

		try
		{
			with_Obj =(HalcType) refObj;
			if(with_Obj.type == 16)
			{
				return ((JNewFunc)with_Obj.obj).invokeSelf(
					(HalcWrap)with_Obj.obj, invoker);
			}
			else
			{
				return null;
			}
		}catch(ClassCastException exc)
		{

			with_Obj = new HalcType();
			with_Obj.obj = refObj;
			with_Obj.type = 32;
			return jsData.invokeMethod(with_Obj, name, invoker);

		}
	}



	/**
	 * The answer is a boolean, code 1, with l set to 0 or 1; it is preset to false so that every
	 * early return reports false. The right operand must be a function, code 16, or error 4 is
	 * thrown.
	 */
	public static HalcType jinstanceof(HalcType self,HalcType classType,HalcType retVal) 
		throws HalcExcep
	{
		retVal.type = 1;
		retVal.l = 0;
		if(classType.type != 16)
		{			
			throw new HalcExcep(4,
				"Halcyon JScript runtime error '800a1391'",  
				"runtime.resource.JSRuntmErrRes");
		}
		// Codes below 32 are primitive values, so for example 5 instanceof Number yields false.
		if(self.type < 32)
			return retVal;
		if(self.obj == null || classType.obj == null)
			return retVal;
		// The branches are tried in order and the first that classType.obj matches decides. In the
		// JObject branch, self's kind is not examined, so any object value yields true.
		if(classType.obj instanceof JDate)
		{
			if(self.obj instanceof JNewDate)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JArray)
		{
			if(self.obj instanceof JNewArr)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JObject)
		{
			retVal.l = 1;
		}
		else if(classType.obj instanceof JFunction)
		{
			if(self.obj instanceof JNewFunc)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JString)
		{
			if(self.obj instanceof JNewStr)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JBoolean)
		{
			if(self.obj instanceof JNewBol)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JEnumerator)
		{
			if(self.obj instanceof JNewEnum)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JRegular)
		{
			if(self.obj instanceof JRegExp)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JError)
		{
			if(self.obj instanceof JNewErr)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JVBArray)
		{
			if(self.obj instanceof JNewVBArr)
				retVal.l = 1;
		}
		else if(classType.obj instanceof JNumber)
		{
			if(self.obj instanceof JNewNum)
				retVal.l = 1;
		}
		else				
			retVal.l = 0;
		return retVal;

	}

	/**
	 * Removes the innermost scope and expects a matching earlier add_With.
	 */
	public static void move_With()
	{
		withVect.removeElementAt(withVect.size()-1);
	}

	/**
	 * A Java String operand is always reported as "string".
	 */
	public static HalcType typeof(String obj,HalcType retVal) throws HalcExcep {

		retVal.obj = "string";
		retVal.type = 9;
		return retVal;
		}
	public static HalcType typeof(HalcType obj,HalcType retVal) throws HalcExcep 
	{

		// Codes of 0x40 or more keep only their low six bits. For example, 0x50 (80) masks to 16
		// and reports "function".
		byte typeVal = obj.type;
		// strip the high flag bits from the type code
		if(typeVal >= 0x40)
			typeVal = (byte)(obj.type & 0x3f);
		switch(typeVal)
		{
		case 1:
			retVal.obj = "boolean";
			retVal.type = 9;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			retVal.obj = "number";
			retVal.type = 9;
			break;
		case 8:
			retVal.obj = "date";
			retVal.type = 9;
			break;
		case 9:
			retVal.obj = "string";
			retVal.type = 9;
			break;
		case 11:
		case 32:
			retVal.obj = "object";
			retVal.type = 9;
			break;
		case 13:
		case 14:
			retVal.obj = "unknown";
			retVal.type = 9;
			break;
		case 16:
		case 48:
			retVal.obj = "function";
			retVal.type = 9;
			break;
		case 0:
		case 17:
			retVal.obj = "undefined";
			retVal.type = 9;
			break;
		default:
			// Unlisted codes from 19 to 31 are reported as functions. The rest, such as 10, 12,
			// 15, 18 and codes from 33 to 63 other than 48, are reported as objects.
			if(typeVal > 18 && typeVal < 32)
			{
				retVal.obj = "function";
				retVal.type = 9;
			}
			else
			{
				retVal.obj = "object";
				retVal.type = 9;
			}
			break;
		}
		return retVal;
	}
}
