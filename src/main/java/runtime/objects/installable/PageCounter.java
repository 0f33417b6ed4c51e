/*
 * Keeps per-page hit counts for scripts in one table shared by every instance, loaded once from a
 * counter file when the class is first used and written back whole by destroy or finalize. Each
 * entry is keyed by the mapped real path of a page and stores the full text line "<path>
 * <count>". Counts are parsed from that line when read, and the line is rebuilt when changed. The
 * script runtime reaches Hits, PageHit and Reset by case-insensitive name through getProp or
 * invokeM, which wrap results and map failures to runtime error codes.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletRequest;

import convert.util.Misc;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

public class PageCounter implements Serializable,HalcWrap{

	/**
	 * The counter file sits directly under the Java installation directory, so every application
	 * on that runtime shares one file.
	 */
	static String filename =  System.getProperty("java.home") + File.separator + "hitcnt.cnt";
	static File file = new File(filename);
	static String[] Props = {};
	/**
	 * Returned by getMethodNames; Props is empty, so no properties are advertised even though
	 * getProp answers the same three names.
	 */
	static String[] Methods =  {"Hits","PageHit","Reset"};

	server server = null;
	String currenturl = null;
	
	/**
	 * Static, so all instances and requests see and update the same counts; values are whole
	 * lines, not numbers.
	 */
	static Hashtable content = new Hashtable();	

	// Each line of the counter file is "<path>  <hits>", keyed by path
	static{
		try{
		BufferedReader pr = null;
		if(file.exists()){
			pr = new BufferedReader(new FileReader(file));
			String oneLine;
			while((oneLine = pr.readLine()) != null){
				// Blank lines are skipped, and the key is everything before the last double space,
				// so "/x/y.asp  12" is stored under "/x/y.asp".
				if(oneLine.trim().length() > 0)
					content.put(oneLine.substring(0,oneLine.lastIndexOf("  ")),oneLine);
			}
			pr.close();
		}}catch(Exception ex){}	
	}

	/**
	 * Adjusted by addRef; hasRef reports whether it is nonzero.
	 */
	int refCount = 0;

	// Constructor
	public PageCounter(server server){
		this.server = server; 
		// The key is the real file path of the requesting script. Keys therefore match only when
		// the same mapping is used for lookups, as in MapPath for the named overloads.
		// Without the vendor connector's SCRIPT_NAME header, the container maps the script's path.
		String script = this.server.getRequest().getHeader("SCRIPT_NAME");
		currenturl 	= script != null ? ((ServletRequest) this.server.getRequest()).getRealPath(script) : Misc.getRealScriptName(this.server.getRequest());
	}

	public int Hits() throws Exception{
		if (content.containsKey(currenturl)) {
			String oneLine = (String)content.get(currenturl);
			// The text after the last space is trimmed and parsed. For "C:\a.asp  7" this yields
			// 7.
			return Integer.parseInt(oneLine.substring(oneLine.lastIndexOf(" ")).trim());
		}
		// A page with no entry reports 1 here, while the named overload reports 0 for an unknown
		// file.
		return 1;
	}

	public int Hits(String file) throws Exception{

		// The name is mapped to a real path the same way the constructor's key is built, so both
		// overloads can match one entry.
		String url = server.MapPath(file);

		if (content.containsKey(url)) {
			String oneLine = (String)content.get(url);
			return Integer.parseInt(oneLine.substring(oneLine.lastIndexOf(" ")).trim());
		}
		return 0;
	}

	public void PageHit() throws Exception{
		if (content.containsKey(currenturl)) {
			String temp2 = (String)content.get(currenturl);
			// The count is the text after the last single space; for "/x/y.asp  12", X becomes 12
			// and the stored line becomes "/x/y.asp  13".
			int X = Integer.parseInt(temp2.substring(temp2.lastIndexOf(" ")).trim());
			X++;

			// The rebuilt line keeps the double space so the loader can split key from count on
			// the next start.
			content.put(currenturl,currenturl+"  "+X);
		}
		else
			content.put(currenturl,currenturl+"  "+1);
	}	

	public void Reset() throws Exception{
			// Only existing entries are zeroed; resetting a page never counted adds nothing.
			if (content.containsKey(currenturl))
				content.put(currenturl,currenturl+"  "+0);
	}
	
	public void Reset(String file) throws Exception{

		String url = server.MapPath(file);

		if (content.containsKey(url))
			content.put(url,url+"  "+0);
	}
	// implements HalcWrap
	public void addRef(int iNum){
		refCount += iNum;
	}	
    public void destroy(){
		try{
			// Persists the table by running the same save that finalization does; any failure is
			// ignored.
			finalize();
		}catch(Throwable ex){}
	}

	
    /**
     * Joins every stored line with a newline and overwrites the whole file in one write.
     */
    protected void finalize() throws Throwable{
    		Enumeration e = content.elements();

			String temp ="", oneLine = "";
			while (e.hasMoreElements()) {
				oneLine = (String) e.nextElement();
				temp += oneLine + "\n";
			}
			BufferedWriter outstream = new BufferedWriter(new FileWriter(filename));
			outstream.write(temp);
			outstream.flush();
			outstream.close();
			super.finalize();
	}
	public runtime.datatype.HalcType getDeftProp()
		throws runtime.exception.HalcExcep{

		// No default property exists, so reading it always raises error 65535.
		throw new runtime.exception.HalcExcep(65535, "PageCounter Object",
						 "runtime.resource.ObjRuntmErrRes");
	}
	public String[] getMethodNames(){
		return Methods;
	}
	public java.lang.Object getObject(){
		return this;
	}
	public runtime.datatype.HalcType getProp( String propName)
		throws runtime.exception.HalcExcep{

		HalcType typValue = new HalcType();
		try{	
		if ( propName.equalsIgnoreCase("Hits") ) {
			
				typValue.type = 4;
				typValue.l = Hits();
				return typValue;
			
		}
		else if ( propName.equalsIgnoreCase("Reset") ) {
			Reset();
				typValue.type = 0;
			return typValue;
		}
		else if( propName.equalsIgnoreCase("PageHit") ){
			PageHit();
					typValue.type = 0;
					return typValue;
		}
		} catch (Exception ex){
							throw new HalcExcep( 450,
					"Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		// Unknown names fall through to an empty result of type 0 rather than an error.
		typValue.type = 0;
		return typValue;
	}
    public String[] getPropNames(){
		return Props;
}

	public String getTypeName(){
		return "PageCounter";
	}
	public boolean hasDefProp(){
		return false;
	}
	public boolean hasRef(){
		
		if( refCount == 0 )
			return false;
		else
			return true;
	}

	public runtime.datatype.HalcType invokeM( String methName,  HalcType arg)
		throws runtime.exception.HalcExcep{

		HalcType typValue = new HalcType();
		try{
		if ( methName.equalsIgnoreCase("Hits") ){
				// A null argument targets the current page; otherwise the argument is converted to
				// a file name and mapped.
				if ( arg == null ){
					typValue.type = 4;
					typValue.l = Hits();
					return typValue;
				}
				else{
					typValue.type = 4;
					typValue.l = Hits(PublicOpt.toString(arg));
					return typValue;
				}
		}
		else if ( methName.equalsIgnoreCase("Reset") ) {
				if ( arg == null )
					Reset();
				else{
					Reset(PublicOpt.toString(arg));
				}
				typValue.type = 0;
				return typValue;
		}
		else if( methName.equalsIgnoreCase("PageHit") ){
					PageHit();
					typValue.type = 0;
					return typValue;
		}
		}catch ( Exception ex){
							throw new HalcExcep( 450,
					"Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		typValue.type = 0;
		return typValue;

	}
	public runtime.datatype.HalcType invokeM( String methName,
		runtime.datatype.HalcType[] arg)
		throws runtime.exception.HalcExcep{

		// Array-argument calls are not dispatched and return null.
		return null;
	} 

	public runtime.datatype.HalcType invokeMeth( String methName, HalcType[] arg)
		throws HalcExcep{
		return null;
	}
	public runtime.datatype.HalcType invokeMeth( String methName, HalcType arg)
		throws HalcExcep{
		return null;
	}
	public void setDeftProp( HalcType value)
		 throws runtime.exception.HalcExcep{

		 	throw new runtime.exception.HalcExcep(65535, "PageCounter Object",
						 "runtime.resource.ObjRuntmErrRes");
	 }
	public void setProp( String propName,  HalcType value)
		 throws runtime.exception.HalcExcep{}
	public void setProp( String propName, HalcType[] value)
		 throws runtime.exception.HalcExcep{}

}
