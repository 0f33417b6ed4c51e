/*
 * Keeps named integer counters in a static table shared by every instance and persists them as
 * text lines in counters.txt under the java.home directory. The static block loads the file once,
 * when the class loads, keying each line by the text before its last space. Get, Increment, Remove
 * and Set then work only on the table, under one lock. The file is rewritten from the table only
 * when destroy runs. Script calls reach these methods through invokeM, which matches names
 * case-insensitively.
 */
package runtime.objects.installable;

import java.io.File;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HalcHashtable;

public class Counters implements java.io.Serializable,HalcWrap {

	/**
	 * Maps a counter name to its whole stored line, so a value is re-parsed from the text after
	 * the last space each time it is read.
	 */
	static HalcHashtable counter = new HalcHashtable();
	
	

	static String Props [] = new String [] {
	};

	static String Methods [] = new String [] {
		"Get","Increment","Remove","Set"
	};

	static String filename = System.getProperty("java.home")+java.io.File.separator+"counters.txt";
	/**
	 * Guards the static table across all instances; a per-instance lock would not serialize access
	 * to shared state.
	 */
	static Object lock = new Object();
		static {
		try{
			java.io.File file = new java.io.File(filename);
			if(file.exists()){
				java.io.BufferedReader reader = null;
				java.io.File file1 = new java.io.File(filename);
				reader = new java.io.BufferedReader(new java.io.FileReader(file1));
				String temp = "";
				while((temp = reader.readLine()) != null){
					if(temp.trim().length()>0){
						// A line like "hits  7" gives the key "hits", while "a b  3" keeps its
						// inner space as "a b" because only the last space splits. Lines holding
						// only whitespace are skipped.
						counter.put(temp.substring(0,temp.lastIndexOf(" ")).trim(),temp);
					}
				}
				reader.close();
			}
			else{
				java.io.BufferedWriter writer = null;
				java.io.File file1 = new java.io.File(filename);
				writer = new java.io.BufferedWriter(new java.io.FileWriter(file1));
				writer.close();
			}
		}
		catch(Exception e){
		}
	}

	public int Get(String s) throws Exception{

		synchronized(lock){
			// An unknown name reads as 0 rather than failing.
			if(!counter.containsKey(s)){
				return 0;
			}
			String temp = (String)counter.get(s);
			// For "hits  7" the substring starts at the space before 7, and trimming leaves "7".
			return Integer.parseInt(temp.substring(temp.lastIndexOf(" ")).trim());
		}
	}


	/**
	 * Starts an unknown name at 1. Values are stored as "name  value" with two spaces, and Get
	 * reads everything after the last space.
	 */
	public void Increment(String s) throws Exception{
		int temp = 0;
		synchronized(lock){
			if(counter.containsKey(s)){
				String temp2 = (String)counter.get(s);
				temp = Integer.parseInt(temp2.substring(temp2.lastIndexOf(" ")).trim());
				temp = temp + 1;
				counter.put(s,s+"  "+temp);
			}
			else{
				counter.put(s,s+"  1");
			}
		}
	}

	public void Remove(String s) throws Exception{
		synchronized(lock){
			counter.remove(s);
		}
	}
	/**
	 * Overwrites or creates the entry in the same two-space form that Get parses.
	 */
	public void Set(String s,int i) throws Exception{
		synchronized(lock){
			counter.put(s,s+"  "+i);
		}
	}

	public Counters() {
	}



	/**
	 * Counts holders of this wrapper; hasRef reports false only at exactly zero.
	 */
	int refCount = 0;
	public void addRef(int i){
		refCount = refCount + i;
		return;
	}
	public boolean hasRef(){
		if(refCount == 0)return false;
		return true;
	}

	/**
	 * Persisting happens only here, so counter changes reach the file only when the runtime
	 * destroys an instance; write errors are dropped.
	 */
	public void destroy() {
		try{
			writeFile();
		}catch(Throwable e){
		}
		
	}
	protected void finalize() throws Throwable {
	}

	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(65535, "Counters Object", "runtime.resource.ObjRuntmErrRes");
	}

	public String[] getMethodNames() {
		return Methods;
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String s) throws HalcExcep {
		return null;
	}
	
	public String[] getPropNames() {
		return Props;
	}

	public String getTypeName() {
		return "Counters";
	}

	public boolean hasDefProp() {
		return false;
	}

	/**
	 * Handles the one-argument calls Increment, Remove and Get; any other name, Set included,
	 * returns an empty result of type 0, and failures inside become error 450.
	 */
	public HalcType invokeM(String s,HalcType type) throws HalcExcep {
		
		HalcType h = new HalcType();
		try {
			if(s.equalsIgnoreCase("Increment")){
				Increment(PublicOpt.toString(type));
				h.type = 0;
				return h;

			}
			if(s.equalsIgnoreCase("remove")){
				Remove(PublicOpt.toString(type));
				h.type = 0;
				return h;
			}
			if(s.equalsIgnoreCase("get")){
				// Get is the only call here that returns a value, carried in l under type code 4.
				h.type = 4;
				h.l = Get(PublicOpt.toString(type));
				return h;
			}
		}catch(Exception e){ throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");}
		h.type = 0;
		return h;
	}
	public HalcType invokeM(String s, HalcType[] type) throws HalcExcep {
		HalcType h = new HalcType();
		try {
			if(s.equalsIgnoreCase("set")){
				// Set takes the counter name from the first argument and the value from the
				// second.
				Set(PublicOpt.toString(type[0]),PublicOpt.toInt(type[1]));
				h.type = 0;
				return h;
			}
		}catch(Exception e){ throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");}
		h.type = 0;
		return h;
	}
	public HalcType invokeMeth(String s,HalcType type) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String s, HalcType[] type) throws HalcExcep {
		return null;
	}

	public void setDeftProp(HalcType halctype) throws HalcExcep {
		throw new HalcExcep(65535, "Counters Object", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String s,HalcType type) throws HalcExcep {
	}

	public void setProp(String s,HalcType[] type) throws HalcExcep {
	}
	
	private void writeFile() throws Throwable{
		java.util.Enumeration keys;
		// The table's values are full lines, so joining them with newlines reproduces the format
		// the static block reads.
		keys = counter.elements();
		String temp = "";
		while (keys.hasMoreElements()) {
			synchronized(lock){
				String str = (String)keys.nextElement();
				temp = temp+str+"\n";
			}
		}
		// The file is truncated and rewritten whole, so entries removed from the table also
		// disappear from disk.
		synchronized(lock){
			java.io.BufferedWriter writer = null;
			File file = new File(filename);
			writer = new java.io.BufferedWriter(new java.io.FileWriter(file));
			writer.write(temp);
			writer.flush();
			writer.close();
		}
	}
}
