/*
 * Do-nothing implementation of both HalcWrap and HalcCollection: every method ignores its
 * arguments and returns null, false or nothing. A caller therefore gets no properties, methods,
 * items, type name or reference count from it.
 */
package runtime.halccom;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public class SimpleWrap implements HalcWrap, HalcCollection {
	
    public SimpleWrap(){
    	
    }
    public void addRef(int i) {
		
	}

    public void destroy() {
		
	}
    
    /**
     * Every lookup yields null and every store below is discarded.
     */
    public HalcType getItem(HalcType obj) throws HalcExcep {
    	return null;
    }
    
    public HalcType getItem(HalcType[] obj) throws HalcExcep {
    	return null;
    }
    
    public void setItem(HalcType obj1, HalcType obj2) throws HalcExcep {
    		
    }
    
    public void setItem(HalcType[] opt, HalcType obj) throws HalcExcep {
    		
    }
    
    /**
     * Returns null, so callers that reduce an object through its default property get no value
     * from this wrap.
     */
    public HalcType getDeftProp() throws HalcExcep {
		return null;
	}

    public Object getObject() {
		return null;
	}

    public String[] getPropNames() {
		return null;
	}

    public String[] getMethodNames() {
		return null;
	}

    public String getTypeName() {
		return null;
	}

   

    

    /**
     * Reports no default property, consistent with getDeftProp returning null.
     */
    public boolean hasDefProp() {
		return false;
	}

    /**
     * Reports no references, and addRef does not change that.
     */
    public boolean hasRef() {
		return false;
	}

    public HalcType invokeM(String MethName, HalcType[] theArg)
			throws HalcExcep {
		return null;
	}

    public HalcType invokeM(String MethName, HalcType theArg)
			throws HalcExcep {
		return null;
	}

    public HalcType invokeMeth(String MethName, HalcType[] theArg)
			throws HalcExcep {
		return null;
	}

    public HalcType invokeMeth(String MethName, HalcType theArg)
			throws HalcExcep {
		return null;
	}

    public void setDeftProp(HalcType def) throws HalcExcep {
		
	}

    public void setProp(String pName, HalcType pValue) throws HalcExcep {
		
	}

    public void setProp(String PrototypeName, HalcType[] theArg)
			throws HalcExcep {
		
	}

	public HalcType getProp(String PropName) throws HalcExcep {
		return null;
	}

	/**
	 * Returns null rather than an empty array, so enumerating callers receive no HalcArray.
	 */
	public HalcArray newEnum() throws HalcExcep {
		return null;
	}
}
