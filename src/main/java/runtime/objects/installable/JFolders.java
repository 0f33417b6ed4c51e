package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

/**
 *This class is <code>Folders</code> in class library implementation
 *This class support default property
 *		(1)Folders(int Index)
 * METHOD:
 *		(1)Add(parameter)
 *              (2)RemoveAll()
 * PROPERTY READ_ONLY
 *		Count
 */
public class JFolders extends collection implements HalcWrap {

	/**
	 *It is the method definition constant
	 */
	static String Methods[] = {"Add", "Item"};

	/**
	 *It is the property definiton constant
	 */
	String Props[] = {"Count", "Item"};
	/**
	 *this variable is the flag of the object reference times
	 */
	int refCount = 0;

	/**
	 *Constructor
	 */
	public JFolders() {
	}

	/**The Add method add a Folder object to the Folders collection.
	 *@param hcFolder the folder name, used as the key of the new Folder object.
	 */
	public void AddFolders(String hcFolder) throws HalcExcep {
		JFolder folder = new JFolder(hcFolder);
		HalcType key = new HalcType();
		key.type = 9;
		key.obj = hcFolder;
		HalcType elem = new HalcType();
		elem.type = 32;
		elem.obj = folder;
		// The new Folder is stored with its own name as the key.
		setItem(hcFolder, folder);
	}

	/**
	 *Remove all the members
	 */
	public void RemoveAll() {
		// collect is used without a null check, so RemoveAll and destroy need it set.
		collect.removeAllElements();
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
	public HalcType getDeftProp() throws HalcExcep {
		HalcType res = new HalcType();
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
		// A Folders wrapper hands out no underlying object.
		return null;
	}

	/**
	 *Return the property value
	 */
	public HalcType getProp(String name) throws HalcExcep {
		HalcType res = new HalcType();
		if (name.equalsIgnoreCase("Count") ) {
			int count = getCount0();
			res.type = 3;	// long
			res.l = count;
			return res; }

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
		return "Folders";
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
		HalcType p = new HalcType();
		// The case labels are indexes into Methods: 0 is Add, 1 is Item, so reordering that array
		// changes which branch runs.
		switch(HcString.findstring(Methods, methodName)){

		case 0:{
			// Add takes the argument as text, creates the folder under that name and returns
			// empty.
			String name = PublicOpt.toString(p1);
			AddFolders(name);
			p.type = 0;
			return p;
		}
		case 1:{
			p = getItem(p1);
			return p;
		}
		default:
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
	}

	/** 
	 *Invoke the object's method -- it has "n" parameters ;
	 *@return HalcType ,the result object
	 *@param methodName the method's name
	 *@param p1,p2,...,pn ,the parameters
     */
	public HalcType invokeM(String methodName, HalcType p[]) throws HalcExcep {
		HalcType retv = new HalcType();
		// Only Item with exactly two arguments is accepted; any other name or count raises error
		// 438.
		if (methodName.equalsIgnoreCase("Item") && p.length == 2) {
			setItem(p[0], p[1]);
			retv.type = 0;
			return retv;
		}
		else {
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes"); }

	}

	public HalcArray newEnum() throws HalcExcep {
		// An empty collection yields an empty array.
		int n1 = collect.size();
		HalcType res[] = new HalcType[n1];

		if (n1 < 1) {
			return new HalcArray(); }


		int iLoop0;
		// Members are fetched 1-based into a 0-based array; size[0] below is the last index, n1 -
		// 1, not the count.
		for (iLoop0 = 1; n1 >= iLoop0; iLoop0++) {
			res[iLoop0 - 1] = (HalcType) getItem(iLoop0); }

		int size[] = new int[1];
		size[0] = n1 - 1;
		return new HalcArray(1, res, size);
	}

	/**
	 *Set the default property's value
	 */
	public void setDeftProp(HalcType value) throws HalcExcep {
		throw new HalcExcep(65535, "Folders Object", "runtime.resource.ObjRuntmErrRes");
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
