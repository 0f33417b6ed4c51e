package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;

/**
 *This class is <code>Files</code> in class library implementation
 *This class support default property
 *		(1)Files(int Index)
 * METHOD:
 *		(1)RemoveAll()
 * PROPERTY READ_ONLY
 *		Count
 */
public class JFiles extends collection implements HalcWrap {
	/**
	 *It is the method definition constant
	 */
	static String Methods[] = {"Item"};

	/**
	 *It is the property definiton constant
	 */
	String Props[] = {"Count", "Item"};
	/**
	 *this variable is the flag of the object reference times
	 */
	int refCount = 0;

	public JFiles() {
	}

	/**
	 *Remove all the members
	 */
	public void RemoveAll() {
		// collect can be null here; the guard lets RemoveAll, and so destroy, finish without
		// touching it.
		if (collect != null) {
			collect.removeAllElements(); }
	}

	/**
	 *The interface of <code>HalcWrap</code>implementation
	 *@return void
	 *@param int count 
	 */
	public void addRef(int count) {
		refCount += count;
	}

	/**
	 *Destroy the object
	 */
	public void destroy() {
		RemoveAll();
	}

	/**
	 *Get the object's default property
	 */
	public HalcType getDeftProp() throws HalcExcep{
		HalcType res = new HalcType();
		// Type code 9 marks a string: the default property reads as the fixed text "[Object]",
		// never as a member.
		res.type = 9;	// string
		res.obj = "[Object]";
		return res;
	}

	/**
	 *Return the method's name list
	 */
	public String[] getMethodNames() {
		return Methods;
	}

	public Object getObject() {
		return this;
	}

	/**
	 *Return the property value
	 */
	public HalcType getProp(String name) throws HalcExcep {
		HalcType res = new HalcType();
		// Only Count can be read; any other name, Item included, ends in error 438.
		if (name.equalsIgnoreCase("Count") ) {
			int count = getCount0();
			res.type = 3;	// long
			res.l = count;
			return res; }
		else {
			res.type = 0; }	// empty

		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	/**
	 *Return the property's name list
	 */
	public String[] getPropNames() {
		return Props;
	}

	/**
	 *Return the object's "human name"
	 */
	public String getTypeName() {
		return "Files";
	}

	/**
	 *Return the object's is possess the default property
	 */
	public boolean hasDefProp() {
		return true;
	}

	/**
	 *Return the object has been referenced
	 */
	public boolean hasRef() {
		// Any nonzero count counts as referenced, a negative total included.
		if (refCount == 0)
			return false;
		else
			return true;
	}

	/** 
	 *Invoke the object's method -- it has one parameter ;
	 *@return HalcType ,the result object
	 *@param methodName the method's name
	 *@param HalcType p1 ,the parameter
	     */
	public HalcType invokeM(String methodName, HalcType p1) throws HalcExcep {
		if (methodName.equalsIgnoreCase("Item") )
			return getItem(p1);

		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	/** 
	 *Invoke the object's method -- it has "n" parameters ;
	 *@return HalcType ,the result object
	 *@param methodName the method's name
	 *@param p1,p2,...,pn ,the parameters
     */
	public HalcType invokeM(String methodName, HalcType p[]) throws HalcExcep {
		HalcType retv = new HalcType();
		if (methodName.equalsIgnoreCase("Item") ) {
			// Item with exactly two arguments stores p[1] under key p[0]; any other count returns
			// empty without error.
			if (p.length == 2) {
				setItem(p[0], p[1]);
				retv.type = 0;
			}
			else {
				retv.type = 0;
			}

			return retv; }
		else {
			throw new HalcExcep(438, "Runtime error", "Object doesn't support this property or method"); }

	}

	public HalcArray newEnum() throws HalcExcep {
		int n1 = collect.size();
		HalcType res[] = new HalcType[n1];

		if (n1 < 1) {
			return new HalcArray(); }


		int iLoop0;
		// Members are fetched 1-based and stored 0-based: three members give getItem(1..3) into
		// res[0..2].
		for (iLoop0 = 1; n1 >= iLoop0; iLoop0++) {
			res[iLoop0 - 1] = (HalcType) getItem(iLoop0); }

		int size[] = new int[1];
		// size[0] holds the last index, not the count: three members give 2.
		size[0] = n1 - 1;
		return new HalcArray(1, res, size);
	}

	/**
	 *Set the default property's value
	 */
	public void setDeftProp(HalcType value) throws HalcExcep {
		// Writing the default property always fails with error 65535.
		throw new HalcExcep(65535, "Files Object", "runtime.resource.ObjRuntmErrRes");
	}

	/**
	 *Set the property's value
	 */
	public void setProp(String name, HalcType p) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	/**
	 *Set the property's value -- multiple-parameters
	 */
	public void setProp(String name, HalcType p[]) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}


}
