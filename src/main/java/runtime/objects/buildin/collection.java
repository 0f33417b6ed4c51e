/*
 * Implements a keyed, ordered dictionary object for the script runtime. Entries live in a vector
 * of datapack records in insertion order, and a hashtable maps each lower-cased key to its
 * zero-based slot in that vector. Script callers reach it through invokeM, getProp and the
 * HalcType overloads of getItem/setItem. Those overloads pick lookup by key or by 1-based position
 * from the argument's type code, then delegate to the int or Object overloads. Every insertion or
 * removal must keep count, the vector and the hashtable indexes in step, so removals rewrite the
 * stored index of each later entry.
 */
package runtime.objects.buildin;

import java.util.Enumeration;
import java.util.StringTokenizer;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;
import util.HcString;

/*
 * 集合/字典类
 */

public class collection implements HalcCollection , HalcWrap{
	/**
	 * Entries in insertion order; integer-facing methods use 1-based positions, so position k
	 * lives at element k - 1.
	 */
	protected HalcVector collect = null;
	/**
	 * Maps a lower-cased key to its zero-based vector index; entries appended by setItem(int, ...)
	 * get no mapping here.
	 */
	protected HalcHashtable hash = null;
	/**
	 * Kept equal to collect.size(); setItem(Object, ...) uses it as the index of the element it
	 * appends.
	 */
	protected int count = 0;
	/**
	 * When non-null, getDeftProp returns it verbatim instead of building a string from the
	 * entries.
	 */
	protected String queryString = null;
	
	//对象类信息
	String typename = "IVariantDictionary";
	/**
	 * Changed only through addRef; hasRef reports whether it is non-zero.
	 */
	int refCount = 0;
	
	public collection(){
		collect = new HalcVector();
		hash = new HalcHashtable();
	}
	//清空所有项
	public void EmptyAll() throws HalcExcep{
		// One type-0 value is shared by every slot written below.
		HalcType o = new HalcType();
		o.type = 0;
		// Walks positions 1..count; keyed entries are reset through the key path so their
		// hashtable index is reused, keyless ones through the position path.
		for(int i = 1 ; i < count+1 ; i++){
			Object key = getItemkey(i);
			if((String)key == null || ((String)key).length() == 0){
				this.setItem(i , o );
			}else{
				this.setItem((String)getItemkey(i) , o );
			}
		}
	}

	public void RemoveAll(){
		
		if(count > 0){
			collect.removeAllElements();
			hash.clear();
		}
		count=0;
	}
		
	public void addRef(int i) {
		refCount += i;
	}

	
	/**
	 * Renames key1 to key2 in place, keeping the item and its position; key1 must already be
	 * present, since its stored index is unboxed directly.
	 */
	public void changeKey(Object key1,Object key2){
		if(collect.isEmpty()) return;
		Object o = hash.get(HcString.tolowcase((String)key1));
		hash.remove(HcString.tolowcase((String)key1));
		hash.put(HcString.tolowcase((String)key2), o);
		int index = ((Integer)(o)).intValue();
		datapack p = (datapack)collect.elementAt(index);
		// The new record gets index + 1 as its first argument, the same value setItem(Object, ...)
		// passes for this slot, plus the new key.
		datapack p2 = new datapack(index+1, key2, p.item);
		collect.setElementAt(p2, index);
	}
	
	/**
	 * Shallow copy: obj is shared, so a wrapped object is not duplicated.
	 */
	private HalcType copy(HalcType t){
	        HalcType n = new HalcType();
	        n.type = t.type;
	        n.d = t.d;
	        n.l = t.l;
	        n.obj = t.obj;
	        return n;
	}
	
	/**
	 * Removes only the first entry whose wrapped object equals obj. The count and positions are
	 * updated whenever an entry is removed.
	 */
	public void delete(Object obj){
		 if(collect != null){
	            for(int i = 0;i < count;i++){
	              datapack p = (datapack)collect.elementAt(i);
	              // Compares obj with the wrapped obj of each item, so items must be HalcType
	              // values.
	              if((obj).equals(((HalcType)p.item).obj)){
	              collect.removeElementAt(i);
	              count--;
	              if(hash.containsKey(((String)p.key).toLowerCase())){
	                  hash.remove(((String)p.key).toLowerCase());
	              }

	                  // The vector has shifted, so every stored index above i moves down by one to
	                  // match.
	                  Enumeration keys = hash.keys();
	                  while(keys.hasMoreElements()){
	                      String key = (String)keys.nextElement();
	                      Integer index = (Integer)hash.get(key);
	                      if(index.intValue() > i){
	                          hash.put(key, new Integer(index.intValue() - 1));
	                      }
	                  }
	                  return;
	            }
	        }
		 }
		
	}

	public void destroy() {}

	public int getCount0() {
		return count;
	}
	/**
	 * Builds a query string with one key=value& part per entry. Each key is passed through
	 * cookie.encode and each value through toString; a keyless entry contributes just value&. A
	 * value containing ", " is split on commas and spaces, and each token gets its own key=token
	 * pair. Example: with keys unchanged by encode, entries (a, 1), (b, "x, y"), ("", z) give
	 * a=1&b=x&b=y&z.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType ret = new HalcType();
		ret.type = 9;
		if(queryString != null ){
			ret.obj = (Object)queryString;
		}else{
			int j = 0;
			StringBuffer sb = new StringBuffer();
			String ss = "" , vs = "";
			Object objVal = null;

			for(int i = 0; i < count; i++){
				datapack pak = (datapack)collect.elementAt(i);
				ss = cookie.encode(pak.key.toString());
				vs = pak.item.toString();
				if(ss == null || ss.trim().length() == 0){
					sb.append(vs);
					sb.append("&");
				}else{
					if(vs.indexOf(", ") != -1){
						StringTokenizer token = new StringTokenizer(vs , ", ");
						StringBuffer tokenValue = new StringBuffer();
						while(token.hasMoreTokens()){
							tokenValue.append(ss);
							tokenValue.append("=");
							tokenValue.append(token.nextToken());
							tokenValue.append("&");
						}
						sb.append(tokenValue.toString());
					}else{
						sb.append(ss);
						sb.append("=");
						sb.append(vs);
						sb.append("&");
					}
					
				}
			}
			// Strips the trailing & left by the last entry; an empty collection yields an empty
			// string.
			if(sb.length() > 0 )
				ret.obj = (Object)sb.toString().substring(0 , sb.length()-1);
			else{
				ret.obj = (Object)sb.toString();
			}
		}
		return ret;
	}
	public Object getItem(int index) throws HalcExcep {
		//由于整形是从1开始算的
		if(index < 1 || index > collect.size()){
			return null;
		}
		datapack p = (datapack)collect.elementAt(index - 1);
		return p.item;
	}

	public Object getItem(Object key) throws HalcExcep {
		if(this.count < 1) return null;
		// Lookup is case-insensitive because keys are lower-cased the same way setItem stores
		// them.
		String s = HcString.tolowcase((String)key);	
		Object o = hash.get(s);
		if(o != null){
			int index = ((Integer)(o)).intValue();
			return ((datapack)collect.elementAt(index)).item ;
		}else{
			return null;
		}
	}

	/**
	 * Resolves a script argument to an entry. A type-32 argument is first replaced by its wrapped
	 * object's default property. A type-9 value is then looked up as a key, and anything else goes
	 * through PublicOpt.toInt as a 1-based position. A found HalcType is returned as is, a
	 * HalcWrap item is wrapped as type 32, and a miss gives a type-0 value; only a missing default
	 * property returns null.
	 */
	public HalcType getItem(HalcType paras) throws HalcExcep {
		HalcType ro = new HalcType();
		Object o = null;
		int i = 0;
		byte btp = PublicOpt.getTrueType(paras);
		if(btp == 32){
			HalcWrap objs = (HalcWrap)paras.obj;
			HalcType p = objs.getDeftProp();
			if(p != null){
				if(PublicOpt.getTrueType(p) == 9){
					o = getItem(p.obj);
					if(o != null  && o instanceof HalcType){
						return (HalcType)o;
					}else if(o instanceof HalcWrap){
						ro.type = 32;
						ro.obj = o;
						return ro;
					}else{
						ro.type = 0;
						ro.obj = null;
						return ro;
					}
				}else{
					i = PublicOpt.toInt(p);
					o = getItem(i);
					if(o != null  && o instanceof HalcType){
						return (HalcType)o;
					}
					else if(o instanceof HalcWrap){
						ro.type = 32;
						ro.obj = o;
						return ro;
					}else{
						ro.type = 0;
						ro.obj = null;
						return ro;
					}

				}
			}else{
				return null;
			}
		}else if(btp == 9){
			o = getItem(paras.obj);
			if(o != null  && o instanceof HalcType){
				return (HalcType)o;
			}else if(o instanceof HalcWrap){
				ro.type = 32;
				ro.obj = o;
				return ro;
			}else{
				ro.type = 0;
				ro.obj = null;
				return ro;
			}
		}else{

			i = PublicOpt.toInt(paras);
			o = getItem(i);
			if(o != null  && o instanceof HalcType){
				return (HalcType)o;
			}else if(o instanceof HalcWrap){
				ro.type = 32;
				ro.obj = o;
				return ro;
			}
			else{
				ro.type = 0;
				ro.obj = null;
				return ro;
			}
		}
	}

	/**
	 * Returns a fresh HalcType without reading paras.
	 */
	public HalcType getItem(HalcType[] paras) throws HalcExcep {
		HalcType ro = new HalcType();
	
		return ro;
	}

	public HalcType getItemCount() {
		HalcType hcount = new HalcType();
		hcount.type = 4;
		hcount.l = count;
		return hcount;
	}

	/**
	 * Returns the empty string rather than null for any position outside 1..size, which EmptyAll
	 * treats like a keyless entry.
	 */
	public Object getItemkey(int index) {
		int length = collect.size();
		if(index >= 1 && index <= length && !collect.isEmpty()){
			return ((datapack)collect.elementAt(index - 1)).key;
		}else{
			return "";
		}
	}

	public String[] getMethodNames() {
		return null;
	}

	public Object getObject() {
		return this;
	}

	/**
	 * Names match case-insensitively; reading removeall clears the collection as a side effect and
	 * returns type 0, and unknown names return null.
	 */
	public HalcType getProp(String name) throws HalcExcep {
		HalcType ret = new HalcType();
		if(name.equalsIgnoreCase("count")){
			ret.type = 4;
			ret.l = count;
			return ret;
		}else if(name.equalsIgnoreCase("removeall")){
			this.RemoveAll();
			ret.type = 0;	
			return ret;
		}else if(name.equalsIgnoreCase("Item")){	
			return this.getDeftProp();
		}else{
			return null;
		}
	}

	public String[] getPropNames() {
		return null;
	}

	public String getTypeName() {
		return typename;
	}

	public boolean hasDefProp() {
		
		return true;
	}

	public boolean hasRef() {
		if(refCount == 0 ) return false;
		return true;
	}

	/**
	 * Dispatches script method calls by case-insensitive name. For key, a non-type-9 argument
	 * returns the key at that position. A type-9 argument is echoed back when it names an entry of
	 * non-zero type, and becomes an empty string otherwise. Any exception inside a known branch
	 * becomes error 450; an unmatched name falls through to error 438.
	 */
	public HalcType invokeM(String name, HalcType arg) throws HalcExcep {
		HalcType t1 = new HalcType();
		t1.type = 0;

		try{
			if(name.equalsIgnoreCase("item") ){
				return getItem(arg);
			}else if(name.equalsIgnoreCase("key") ){
				if(PublicOpt.getTrueType(arg) != 9){
					t1.obj = (String)getItemkey(PublicOpt.toInt(arg));
					t1.type = 9;
					return t1;
				}
				else{
					HalcType h = (HalcType)this.getItem(arg);
					if(h.type != 0)
						return arg;
					t1.obj = "";
					t1.type = 9;
					return t1;
				}

			}else if(name.equalsIgnoreCase("RemoveAll") ){
				this.RemoveAll();
				return t1;
			}
			else if(name.equalsIgnoreCase("remove")){
				if(PublicOpt.getTrueType(arg) != 9)
					this.remove(PublicOpt.toInt(arg));
				else
					this.remove(arg.obj);
				return t1;
			}
		}catch(Exception e){
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
				
	}

	public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String arg1, HalcType arg2) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String arg1, HalcType[] arg2) throws HalcExcep {
		return null;
	}

	/**
	 * Returns the keys as a one-dimension HalcArray, with arr holding length - 1. A keyless entry
	 * at zero-based i gets type 4, l = i + 1 and that number's text as obj, so the keyless entry
	 * at index 2 yields 3 and "3".
	 */
	public HalcArray newEnum() throws HalcExcep {
		String temp="";
		HalcType hs[];
		int i = 0;
		int length = collect.size();
		hs = new HalcType[length];
		int[] arr = new int[1];
		arr[0] = length - 1;
		// Checked after allocation; a zero-length hs is harmless, and the do-while below needs at
		// least one element.
		if(length < 1)
			return new HalcArray();
		do{
			HalcType hterm0 = new HalcType();
			hterm0.type = 9;
			if((String)((datapack)collect.elementAt(i)).key == null ||
										((String)((datapack)collect.elementAt(i)).key).length() == 0 ){
				hterm0.type = 4;																										
				temp = Integer.toString(i+1);
				hterm0.l = i + 1;
			}else
				temp = (String)((datapack)collect.elementAt(i)).key;
			hterm0.obj = (String)temp;
			hs[i] = hterm0;
			i++;
		}while(length > i);
	
		return new HalcArray(1,hs, arr);	
			
	}
	/**
	 * Same reset as RemoveAll, but ignores exceptions from either structure and always zeroes
	 * count.
	 */
	void reinit(){
		try{
			collect.removeAllElements();
		}catch(Exception e){}
		try{
			hash.clear();
		}catch(Exception e){}
		count = 0;
	}
	/**
	 * Takes a 1-based position and ignores values of 0 or below. The mapping whose stored value
	 * equals the old zero-based index is dropped through hash.getKey, then higher indexes shift
	 * down by one. Example: removing position 2 from keys a, b, c drops b (index 1) and moves c
	 * from 2 to 1.
	 */
	public void remove(int index) {
		if(index > 0){
			collect.removeElementAt(index - 1);
			Integer in = new Integer(index - 1);
			if(hash.contains(in)){
				hash.remove(hash.getKey(in));
			}
			count--;
			Enumeration keys = hash.keys();
         while(keys.hasMoreElements()){
             String key = (String)keys.nextElement();
				Integer i = (Integer)hash.get(key);
				if(i.intValue() > ((int)index - 1)){
					hash.put(key, new Integer(i.intValue() - 1));
				}
			}
		}
		
	}
	public void remove(Object key){
		 // Does nothing when the key is absent; otherwise later indexes shift down as in
		 // remove(int).
		 String s = ((String)key).toLowerCase();
       if(hash.containsKey(s)){
           int index = ((Integer)hash.get(s)).intValue();
           hash.remove(s);
           collect.removeElementAt(index);
           count--;
           Enumeration keys = hash.keys();
           while(keys.hasMoreElements()){
               String key2 = (String)keys.nextElement();
               Integer i = (Integer)hash.get(key2);
               if(i.intValue() > index){
                   hash.put(key2, new Integer(i.intValue() - 1));
               }
           }
       }
	}

	/**
	 * Assigning the default property always fails with error 450.
	 */
	public void setDeftProp(HalcType val) throws HalcExcep {
		throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");

	}

	/**
	 * A position below 1 is ignored. A position beyond the current size appends a keyless entry,
	 * so writing position 10 into 3 entries lands at position 4. An existing position keeps its
	 * key while the old value's reference is released.
	 */
	public void setItem(int k, Object val) throws HalcExcep {
		int i = (int)(k);
		int length = collect.size();
		if(i < 1){
			//invalid index, ignored
		}
		//if k > count then it will be added to the last 
		else if(i > length ){
			datapack p = new datapack(i, val);
			collect.addElement(p);
			count++;
		}else{
			//destory the old item
			Object old = getItem(k);
			try{
				((HalcWrap)((HalcType)old).obj).addRef(-1);
				if(!((HalcWrap)((HalcType)old).obj).hasRef() ) ((HalcWrap)((HalcType)old).obj).destroy();
			}catch(Exception e){}
			String key = (String)getItemkey(k);
			datapack p = new datapack(i, key, val);
			collect.setElementAt(p, i - 1);
		}		
	}

	/**
	 * An existing key is replaced in its slot, keeping its position. A new key is appended and
	 * mapped to count, which is the zero-based index of the new element.
	 */
	public void setItem(Object k, Object val) throws HalcExcep {
		String key = HcString.tolowcase((String)k);
		datapack p;
		Object o;
		//the collection is still empty
		if(collect.isEmpty()){
			// First entry of an empty collection: it lands at index 0, which count equals here.
			p = new datapack(1, k, val);
			collect.addElement(p);
			hash.put(key, new Integer(count));
			count++;
			return;
		}
		int length = collect.size();
		int i = -1;
		if(hash.containsKey(key)){
			i = ((Integer)hash.get(key)).intValue();
		}
		o = null;
		if(i < length && i >= 0 ){
			//destory the old item
			Object old = getItem(key);
			try{
				((HalcWrap)((HalcType)old).obj).addRef(-1);
				if(!((HalcWrap)((HalcType)old).obj).hasRef() ) ((HalcWrap)((HalcType)old).obj).destroy();
			}catch(Exception e){}
			p = new datapack(i + 1, k, val);
			collect.setElementAt(p, i);
		}else{
			p = new datapack(length + 1, k, val);
			collect.addElement(p);
			hash.put(key, new Integer(count));
			count++;
		}
			
	}

	/**
	 * Stores a script value. val is copied, its wrapped object's reference count is raised, and a
	 * type-13 HalcArray value is stored as its clone(). The target is chosen like
	 * getItem(HalcType): a type-32 argument's default property, then by key for type 9 or by
	 * 1-based position otherwise.
	 */
	public void setItem(HalcType para, HalcType val) throws HalcExcep {
		//must clone
		HalcType value = copy(val) ,t;
		HalcWrap w;
		String s;
		int i = 0;
		try{
			((HalcWrap)value.obj).addRef(1);
		}catch(Exception e){}
		byte valt = PublicOpt.getTrueType(value);
		byte param = PublicOpt.getTrueType(para);
		if( valt == 13 &&  value.obj != null){
			t = new HalcType();
			t.type = value.type;
			if(value.obj instanceof HalcArray){
				t.obj = (Object)((HalcArray)value.obj).clone();
			}
			else{
				t.obj = value.obj;
			}
			value = t;
		}
		
		i = 0;
		if(param == 32){
			w = (HalcWrap)para.obj;
			t = w.getDeftProp();

			// A wrapped argument with no default property writes nothing.
			if(t == null) return;
			if(PublicOpt.getTrueType(t) != 9){
					i = PublicOpt.toInt(t);
					setItem(i, value);
					return;
			}
			setItem(t.obj, value);
			return;
		}else if(param == 9){
			setItem(para.obj, value);
			return;
		}
		i = PublicOpt.toInt(para);
		setItem(i, value);
	}

	/**
	 * Multi-index writes are ignored.
	 */
	public void setItem(HalcType[] arg1, HalcType arg2) throws HalcExcep {
				
	}

	public void setProp(String arg1, HalcType arg2) throws HalcExcep {
		
		
	}

	public void setProp(String name, HalcType[] args) throws HalcExcep {
		
		// Only item is handled: args[0] is the target and args[1] the value, so args needs at
		// least two elements.
		if(name.equalsIgnoreCase("item"))
			setItem(args[0], args[1]);
	}

	public String setTypeName(String arg0) {
		typename = arg0;
		return arg0;
	}
}
