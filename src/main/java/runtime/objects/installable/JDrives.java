/*
 * Exposes the inherited collection as a scriptable "Drives" object. Script property reads answer
 * only Count. Reading and writing items goes through invokeM under the name "Item", with one
 * argument to read and two to write. newEnum copies the items into a one-dimensional array for
 * enumeration, and destroy empties the collection.
 */
package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;

public class JDrives extends collection implements HalcWrap{
	
	static String[] Methods = {};
	/**
	 * "Item" is listed here, but getProp throws for it; item access goes through invokeM.
	 */
	String[] Props = {"Count", "Item"};
    int refCount = 0;
    
	public void RemoveAll() {
		collect.removeAllElements();
	}
	
	public void addRef(int refcount){
		refCount += refcount;
	}
	
	public void destroy(){
		RemoveAll();
	}
	
	public HalcType getDeftProp() throws HalcExcep{
		HalcType prop = new HalcType();
		prop.type = 9;
		prop.obj = "[Object]";
		return prop;
	}
	
	public String[] getMethodNames(){
		return Methods;
	}
	
	public Object getObject(){
		return null;
	}
		
	public HalcType getProp(String propName) throws HalcExcep{
		HalcType ht = new HalcType();
		// The name is matched ignoring case, so "count" also works.
		if(propName.equalsIgnoreCase("Count")) {
			ht.type = 3;
			ht.l = getCount0();
			return ht;
		}
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
	
	public String[] getPropNames(){
		return Props;
	}
	
	public String getTypeName(){
		return "Drives";
	}
	
	public boolean hasDefProp(){
		return false;
	}
	
	public boolean hasRef(){
		if(refCount == 0) return false;
		else return true;
	}
	
	public HalcType invokeM(String name, HalcType argv) throws HalcExcep{
		HalcType ht = new HalcType();
		// One argument reads an item through the inherited getItem.
		if (name.equalsIgnoreCase("Item")) {
			ht = getItem(argv);
			return ht;
		}
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
    
	public HalcType invokeM(String name, HalcType[] argv) throws HalcExcep{
		HalcType ht = new HalcType();
		// Two arguments write: the first picks the slot and the second is the value; any other
		// count gives error 438.
		if (name.equalsIgnoreCase("Item") && argv.length == 2) {
			setItem(argv[0], argv[1]);
			ht.type = 0;
			return ht;
		}
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
	
	/**
	 * Items are fetched 1-based and stored 0-based, so three items fill vals[0] to vals[2] from
	 * getItem(1) to getItem(3).
	 */
	public HalcArray newEnum() throws HalcExcep{		
		int count = collect.size();
		HalcType vals[] = new HalcType[count];
		// An empty collection returns a default HalcArray, not one sized from count.
		if(count < 1) return new HalcArray();
		for(int i=1; count>=i; i++) {
			HalcType ht = (HalcType)getItem(i);
			vals[i-1] = ht;
		}
		// Holds the highest index rather than the length: 2 for three items.
		int[] dimDestr = {count-1};
		return new HalcArray(1, vals, dimDestr);
	}
	
	public void setDeftProp(HalcType prop) throws HalcExcep{
		throw new HalcExcep(65535, "Drives Object", "runtime.resource.ObjRuntmErrRes");
	}
		
	public void setProp(String name, HalcType prop) throws HalcExcep{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
	
	public void setProp(String name, HalcType[] prop) throws HalcExcep{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
}
