/*
 * Implements a key/value dictionary for scripts on top of the inherited collection, which keeps
 * items as datapack entries in the collect vector and a hash from key to vector index. Keys are
 * kept as given in binary compare mode or lowercased in text mode. Lookups, inserts and removals
 * normalize their keys the same way, so the mode can change only while the dictionary is empty.
 * Values enter through copy, which adds a reference to a wrapped object, and setItem releases and
 * may destroy the object it replaces. Script access arrives through getProp, setProp and invokeM,
 * dispatched by position in the Props and Methods arrays.
 */
package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.objects.buildin.datapack;
import runtime.util.PublicOpt;

import util.HcString;

public class JDictionary extends collection {

	/**
	 * Makes a new holder with the same fields, so the dictionary stores its own HalcType. When obj
	 * is a HalcWrap its reference count goes up by one; for any other obj the failed cast is
	 * ignored.
	 */
	private HalcType copy(HalcType type){
		HalcType halctype = new HalcType();
		halctype.type = type.type;
		halctype.d = type.d;
		halctype.l = type.l;
		halctype.obj = type.obj;
		try
		{
			((HalcWrap)halctype.obj).addRef(1);
		}
		catch(Exception e)
		{
		}
		return halctype;
	}
	
	public void Add(HalcType param1,HalcType param2) throws HalcExcep {
		HalcType type = copy(param2);
		
		// A key already present raises error 457 instead of being overwritten, unlike setItem.
		if (Exists(PublicOpt.toString(param1)))
			throw new HalcExcep(457,"Runtime error","runtime.resource.ObjRuntmErrRes");
		setItem(PublicOpt.toString(param1),type);
	}

	public boolean Exists(String param) throws HalcExcep {
		Object item = getItem(param);
		return (item != null);
	}

	public HalcType[] Items() throws HalcExcep {
		int i,d = 0;
		i = getCount();
		HalcType[] items = new HalcType[i];
		// Entries are fetched by positions 1 through getCount().
		for(d = 0; d < i; d++)
			items[d] = (HalcType)getItem(d+1);
		return items;
	}
	
	public Object[] Keys() throws HalcExcep {
		int i,d = 0;
		i = getCount();
		HalcType[] keys = new HalcType[i];
		for(d = 0; d < i; d++)
		{
			keys[d] = new HalcType();
			keys[d].type = 9;
			keys[d].obj = (String)getItemkey(d+1);
		}
		return keys;
	}

	public void Remove(Object param) throws HalcExcep {
		// A missing key raises 32811 before anything is removed. In text mode the key is
		// lowercased to match the form setItem stored in the hash, and errors from the removal are
		// only printed.
		if(!Exists((String)param))
			throw new HalcExcep(32811,"Runtime error","runtime.resource.ObjRuntmErrRes");
		try
		{
			String name = null;
			if (CompareMode == vbBinaryCompare)
				name = (String)param;
			else
				name = ((String)param).toLowerCase();
			remove(name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void RemoveAll() {
		super.RemoveAll();
	}
	
	/** Constants */
	static String Props [] = new String [] {
		"CompareMode","Count","Item","Items","Key","Keys","RemoveAll"
	};

	static String Methods [] = new String [] {
		"Add","Exists","Item","Items","Keys","Remove","RemoveAll"
	};
	
	/**
	 * Binary mode matches keys exactly; text mode lowercases them, so "Key" and "KEY" name one
	 * entry.
	 */
	private static final int vbBinaryCompare = 0;
	private static final int vbTextCompare = 1;
	
	/** Properties */
	private int CompareMode;
	private int Count;
	
	public JDictionary() {
		CompareMode = vbBinaryCompare;
	}
	
	int refCount = 0;
	public void addRef(int i) {
		refCount = refCount +i;
	}
    public void destroy() {
		RemoveAll();
	}

	public int getCompareMode() {
		return CompareMode;
	}

	public int getCount() {
		return getCount0();
	}

	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}

	public Object getItem(Object key) throws HalcExcep {
		String name = null;
		if (CompareMode == vbBinaryCompare)
			name = (String)key;
		else
			name = ((String)key).toLowerCase();
		Object Ob = null;
		// Returns null for an empty dictionary or an unknown key; otherwise the hash gives the
		// vector index whose datapack holds the value.
		if (count < 1)
			return null;
		int i = -1;
		if (hash.containsKey(name))
		{
			i = ((Integer)hash.get(name)).intValue();
			Ob = ((datapack)collect.elementAt(i)).item;
			return Ob;
		}
		return null;
	}

	/**
	 * Missing keys come back as a fresh holder with type 0; found ones return the stored holder
	 * itself, so changes to its fields show in the dictionary.
	 */
	public HalcType getItem(HalcType key) throws HalcExcep {
		HalcType halcType = new HalcType();
		HalcType returnValue = null;
		if ((returnValue = (HalcType)getItem(PublicOpt.toString(key))) == null)
			halcType.type = 0;
		else
			halcType = returnValue;
		return halcType;
	}
	
	public HalcType getItem(HalcType[] key) throws HalcExcep {
		HalcType halcType = new HalcType();
		return halcType;
	}
	
	public String[] getMethodNames() {
		return Methods;
	}

	public Object getObject() {
		return null;
	}

	public HalcType getProp(String param) throws HalcExcep {
		HalcType halcType = new HalcType();
		HalcArray halcArray = new HalcArray();
		// Case numbers are indexes into Props. Item (2) and Key (4) are not readable here and,
		// like unknown names, raise 438.
		switch (HcString.findstring(Props,param)) {
			case 0 :
				int val = getCompareMode();
				halcType.type = 3;
				halcType.l = val;
				break;
			case 1 :
				int val1 = getCount();
				halcType.type = 3;
				halcType.l = val1;
				break;
			case 3 :
				if (Items() != null)
				{
					halcType.type = 13;
					// The array is one-dimensional with sub[0] as its upper bound, the count minus
					// one, so an empty dictionary gives -1.
					halcArray.dim = 1;
					HalcType[] items = Items();
					halcArray.sub = new int[1];
					halcArray.sub[0] = items.length - 1;
					halcArray.array = items;
					halcType.obj = halcArray;
					break;
				}
				else
				{
					halcType.type = 13;
					halcArray.dim = 1;
					HalcType[] items = new HalcType[0];
					halcArray.sub = new int[0];
					halcArray.array = items;
					halcType.obj = halcArray;
					break;
				}
			case 5 :
				Object[] keys = Keys();
				if (keys != null)
				{
					halcType.type = 13;
					halcArray.dim = 1;
					halcArray.sub = new int[1];
					halcArray.sub[0] = keys.length - 1;
					halcArray.array = (HalcType[])keys;
					halcType.obj = halcArray;
					break;
				}
				else
				{
					halcType.type = 0;
					break;
				}
			// Reading RemoveAll as a property clears the dictionary and yields an empty value.
			case 6 :
				RemoveAll();
				halcType.type = 0;
				break;
			default :
				throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}
		return halcType;
	}

	public String[] getPropNames() {
		return Props;
	}

	public String getTypeName() {
		return "Dictionary";
	}

	public boolean hasDefProp() {
		return false;
	}
 public boolean hasRef() {
		if(refCount == 0 )
		{
			return false;
		}
		return true;
	}

	public HalcType invokeM(String s,HalcType param) throws HalcExcep {
		HalcType halcType = new HalcType();
		boolean exists;
		// Case numbers are indexes into Methods; Add (0) needs two arguments, so a one-argument
		// call raises 438.
		switch (HcString.findstring(Methods,s)) {
			case 1:
				exists = Exists(PublicOpt.toString(param));
				halcType.type = 1;
				// A found key yields l = -1 and a missing one 0.
				if (exists)
					halcType.l = -1;
				else
					halcType.l = 0;
				break;
			case 2:
				if(getItem(PublicOpt.toString(param)) == null)
					halcType.type = 0;
				else
					halcType = (HalcType)getItem(PublicOpt.toString(param));
				break;
			case 3:
				// s is "Items" here, which is also index 3 in Props, so the property path builds
				// the array.
				halcType =  getProp(s);
				break;
			case 4:
				HalcArray halcArray = new HalcArray();
				Object[] keys = Keys();
				if (keys != null)
				{
					halcType.type = 13;
					halcArray.dim = 1;
					halcArray.sub = new int[1];
					halcArray.sub[0] = keys.length - 1;
					halcArray.array = (HalcType[])keys;
					halcType.obj = halcArray;
					break;
				}
				else
				{
					halcType.type = 0;
					break;
				}
			case 5:
				Remove(PublicOpt.toString(param));
				halcType.type = 0;
				break;
			case 6:
				RemoveAll();
				halcType.type = 0;
				break;
			default:
				throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}
		return halcType;
	}
	
	public HalcType invokeM(String s,HalcType[] param) throws HalcExcep {
		HalcType halcType = new HalcType();
		switch (HcString.findstring(Methods,s)) {
			case 0:
				Add(param[0],param[1]);
				halcType.type = 0;
				break;
			// Item with two arguments stores the value, adding or replacing the key.
			case 2:
				setItem(param[0],param[1]);
				halcType.type = 0;
				break;
			default:
				throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}
		return halcType;
	}
	
	public HalcType invokeMeth(String s,HalcType param) throws HalcExcep {
		return null;
	}
	
	public HalcType invokeMeth(String s,HalcType[] param) throws HalcExcep {
		return null;
	}
	
	public HalcArray newEnum() throws HalcExcep {
		return super.newEnum();
	}
	
	public void setCompareMode(int param) throws HalcExcep {
		// The mode can only be raised, and only while empty: on an empty binary dictionary, 1
		// switches to text mode. After any insert, or when asking for 0 from text mode even while
		// empty, a different value raises error 5. Setting the current value never fails.
		if (getCount0() == 0 && param >0)
			CompareMode = param;
		else if (CompareMode != param)
			throw new HalcExcep(5,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType param) throws HalcExcep {
		throw new HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}

	public void setItem(Object key,Object value) throws HalcExcep {
		String name = null;
		if (CompareMode == vbBinaryCompare)
		{
			name = (String)key;
		}
		else
		{
			name = ((String)key).toLowerCase();
		}
		// The hash stores count as the entry's vector index, so count has to keep step with the
		// size of collect for later lookups to reach the right datapack.
		if(collect.isEmpty()){
			datapack temp = new datapack(1, key, value);
			collect.addElement(temp);
			hash.put(name, new Integer(count));
			count ++;
			return;
		}
		
		int size = collect.size();
		int i = -1;
		if(hash.containsKey(name))i = ((Integer)hash.get(name)).intValue();
		datapack temp;
		Object returnValue = null;
		// An existing key is replaced in place, keeping vector index i and position number i + 1.
		if(i < size && i >= 0){
			returnValue = getItem(name);
			
			// Release the reference held by the item being replaced
			try
			{
				((HalcWrap)((HalcType)returnValue).obj).addRef(-1);
				if(!((HalcWrap)((HalcType)returnValue).obj).hasRef())((HalcWrap)((HalcType)returnValue).obj).destroy();
			}
			catch(Exception e)
			{
			}
			
			temp = new datapack(i + 1, key, value);
			collect.setElementAt(temp,i);
			return;
		}
		// A new key is appended with position size + 1. The datapack keeps the key as given, while
		// the hash uses the normalized name.
		temp = new datapack(size + 1, key, value);
		collect.addElement(temp);
		hash.put(name, new Integer(count));
		count++;
	}
		
	public void setItem(HalcType key, HalcType item) throws HalcExcep {
		// The item is copied first, which adds a reference held by the stored value. An object key
		// must have a non-null default property or error 438 is raised; every key type is then
		// stored under its string form.
		HalcType temp= null;
		HalcType type = copy(item);
		int i = PublicOpt.getTrueType(key);
		
		if (i == 32){
			
			temp = (HalcType)((HalcWrap)key.obj).getDeftProp();
			if(temp == null)
			{
				throw new HalcExcep(438, null, null);
			}
			setItem(PublicOpt.toString(key), type);
		}
		else if (i == 9) {
			setItem(PublicOpt.toString(key), type);
		}
		else {
			setItem(PublicOpt.toString(key), type);
		}
	}
	
	public void setItem(HalcType[] key, HalcType item) throws HalcExcep {
		
	}
	
	public void setKey(Object key,Object newKey) throws HalcExcep {
		// Renames an existing key through the inherited changeKey; a missing key raises 32811.
		if(!Exists((String)key))
			throw new HalcExcep(32811,"Runtime error","runtime.resource.ObjRuntmErrRes");
		changeKey(key, newKey);
	}
	
	public void setProp(String param1, HalcType param2) throws HalcExcep {
		// Only CompareMode can be written as a single-argument property.
		switch (HcString.findstring(Props,param1)) {
			case 0 :
				setCompareMode(PublicOpt.toInt(param2));
				break;
			default :
				throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}
	}
	public void setProp(String param1, HalcType[] param2) throws HalcExcep {
		// Two-argument writes cover Item, which stores a value, and Key, which renames a key; the
		// names match case-insensitively.
		if (param1.equalsIgnoreCase("Item"))
			setItem(param2[0],param2[1]);
		else if (param1.equalsIgnoreCase("Key"))
			setKey(PublicOpt.toString(param2[0]),PublicOpt.toString(param2[1]));
		else
			throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
}
