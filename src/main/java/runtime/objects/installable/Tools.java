/*
 * Exposes file and utility helpers to the scripting runtime: FileExists, Owner, PluginExists,
 * ProcessForm and Random. They are reached by name through invokeM, and Random and Owner also
 * through getProp. File paths go through map, which hands relative paths to the server object
 * given to the constructor and uses paths containing a colon as given. ProcessForm reads a
 * template, turns each <%% ... %%> marker into <% ... %>, and writes the result into a form file,
 * either appended or placed beside a section marker.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;

public class Tools implements HalcWrap{

	/**
	 * Set once in the constructor from os.name; Owner reports -1 when it is true and 0 otherwise.
	 */
	boolean isMAC = false;
	server sv = null;
	static String Props[] = new String[0];
	static String Methods[] = { "FileExists","Owner","PluginExists","ProcessForm","Random"};
	int refCount = 0;
	public Tools(server sv){
		if( ( System.getProperty( "os.name" ) ).startsWith("Mac") )
			this.isMAC = true;
		this.sv = sv;
	}
    /**
     * This constructor leaves sv null, so map has no server to resolve relative paths with for
     * such an instance.
     */
    public Tools(){
    }
	public boolean FileExists( String szFileName ) throws Exception {
		return (new File( this.map(szFileName) )).exists();
	}
	public int Owner(){
		if( ! this.isMAC)
				return 0;
		else
				return -1;
	}
	/**
	 * Both branches return false, so no plugin is ever reported as present.
	 */
	public boolean PluginExists( String szPluginName ){
		if( ! this.isMAC ) {
				return false;
		}else
				return false;
	}
	/**
	 * szFormName is the file that is rewritten and szOutFormTemplateN the template read from; both
	 * go through map first. Any I/O failure is rethrown wrapped in a RuntimeException, and the
	 * form file is rewritten even when the section marker is not found.
	 */
	public void ProcessForm( String szFormName , String szOutFormTemplateN , String szSection){
		File f1,f2;
		String tmp ="";
		String sp="";
		int st,end,First=0,Last;
		String content="";
		String s="";
		String start="";
		String outcontent ="";
		int end2=0,st2=0;
		String section = "";
		Last =0;
		HalcVector h = new HalcVector();
		HalcVector v = new HalcVector();
		File fl ;
		String sOut = "";
		if( szSection != null )
			section = szSection;
		szFormName=map(szFormName);
		szOutFormTemplateN =map(szOutFormTemplateN);
		try{
			BufferedReader br = new BufferedReader(new FileReader(szOutFormTemplateN));                              
			while((tmp = br.readLine())!= null)                    
				content = content+tmp+"\n";       
		 	br.close(); 
			outcontent=content;

			s = content;                                                   

		 	// Each pass takes the text before the first <%% and the marker body, appends them to
		 	// sp as text plus <%body%>, and keeps the rest in s. For "a<%%x%%>b", st is 1 and end
		 	// is 5, so sp becomes "a<%x%>", s becomes "b" and outcontent "a<%x%>b".
		 	while (s.indexOf("<%%")!=-1) {                                                               
	  			st=s.indexOf("<%%");                                                     
	  			end=s.indexOf("%%>");                                                                                
	 	 		if ((st!=-1)&&(end!=-1)){                      
						tmp=s.substring(0,st);
						sp = sp+tmp+"<%"+s.substring(st+3,end)+"%>";
		    				v.addElement(tmp);                                                                               
		    				tmp = s.substring(st+3,end);    
		    				h.addElement("<%"+tmp+"%>");                        
					}                                                                    
				s=s.substring(end+3);
				outcontent = sp+s;
	  	}                                                                               
	  	//end while                                                                     
	  	//handling last element here      
	  	v.addElement(s);                                                                
          	                                                  
	  	// A missing form file counts as empty, so the output is just the converted template placed
	  	// by the section rules, and the file is created on write.
	  	if (!(fl = new File(szFormName)).exists()) 
			sOut ="";                                  
	  	else {
			br = new BufferedReader(new FileReader(szFormName));                    
            		while((tmp = br.readLine())!= null)                             
               			sOut = sOut+tmp+"\n";       
			br.close();                                             
		}
        	// A leading * inserts the content before the section text; otherwise it goes after the
        	// section text plus one more character. With section "MARK" found at 10, the
        	// non-leading case splices outcontent in at 15.
        	if (szSection != null){ 
            		if (szSection.trim().startsWith("*")){
                    		First = 1;
                    		section = szSection.substring(1);
			}else if (szSection.trim().endsWith("*")){        
                    		Last = 1;
                    		section = szSection.substring(0,szSection.length()-2);
			}
        		if (sOut.indexOf(section)!=-1){  
                 		st=sOut.indexOf(section);
                 		if (First==1)
                    			sOut=sOut.substring(0,st)+outcontent+sOut.substring(st);                
                 		else 
                    			sOut=sOut.substring(0,st+section.length()+1)+outcontent+sOut.substring(st+1+section.length()); 
			}
        	}else sOut = sOut+outcontent;                                                                                

		// FileWriter truncates the form file, so its whole content is replaced by sOut.
		BufferedWriter bw = new BufferedWriter(new FileWriter(szFormName));   
		bw.write(sOut);
		bw.flush(); 
		bw.close();
        }catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	/**
 	 * @return Random Value
 	 */
	public short Random(){
		// Math.random() is below 1, so the cast yields a value from 0 through 32766.
		short s = (short)(Math.random()*32767);
		s = (s<0) ? ((short)Math.abs(s)) : s;
		return s;
	}//public short Random(){
	public void addRef(int n){
		this.refCount += n;
	}//public void addRef()
	public void destroy(){
	}//public void destroy()
	public HalcType getDeftProp() throws HalcExcep{
		throw new HalcExcep(65535,"Tools object","runtime.resource.ObjRuntmErrRes");
	}//public HalcType getDeftProp()
	public String[] getMethodNames(){
		return Methods;
	}//public String[] getMethodNames()
	public Object getObject(){
		return this;
	}//public Object getObject()
	/**
	 * Props is empty, yet Random and Owner can still be read as properties here; any other name
	 * raises 0x1C2.
	 */
	public HalcType getProp(String szPropertyName) throws HalcExcep{
		HalcType t = new HalcType();
		if( szPropertyName.equalsIgnoreCase("Random"  )){
			t.type = 3; t.l = this.Random();
		}else if ( szPropertyName.equalsIgnoreCase("Owner"  )){
			t.type = 3; t.l = this.Owner();
		}
		else
			throw new HalcExcep(0x000001C2,"Runtime error","runtime.resource.ObjRuntmErrRes");
		return t;
	}
	public String[] getPropNames(){
		return Props;
	}
	public String getTypeName(){
		return "Tools";
	}
	public boolean hasDefProp(){ return false; }
	public boolean hasRef(){
		if( this.refCount == 0 )
			return false;
		else
			return true;

	}//public boolean hasRef()
	/**
	 * FileExists and PluginExists return their result as -1 for true and 0 for false; a failure
	 * while resolving or checking the path raises 0x35 instead.
	 */
	public HalcType invokeM(String szMethodName, HalcType h ) throws HalcExcep{
		HalcType t = new HalcType();
		if( szMethodName.equalsIgnoreCase("FileExists" )){
			t.type = 1;
			boolean b = false;
			try{
				b = FileExists( PublicOpt.toString( h ) );
			}catch( Exception e ) {
				throw new HalcExcep(0x00000035, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			}
			if( b  ) t.l = -1; else t.l = 0;
		}else if( szMethodName.equalsIgnoreCase("PluginExists")){
			t.type = 1;
			if( this.PluginExists( PublicOpt.toString( h ) )  ) t.l = -1; else t.l = 0;
		}else if( szMethodName.equalsIgnoreCase("Random")){
			t.type = 3; t.l = this.Random();
		}else if( szMethodName.equalsIgnoreCase("Owner")) {
			t.type = 3; t.l = this.Owner();
		}else throw new HalcExcep(0x000001C2,"Runtime error","runtime.resource.ObjRuntmErrRes");
		return t;
	}//public HalcType invokeM(String szMethodName, HalcType h ) throws HalcExcep{
	/**
	 * With two arguments the section is null, so the converted template is appended to the form;
	 * any other count reads a third argument as the section.
	 */
	public HalcType invokeM(String szMethodName, HalcType h[] ) throws HalcExcep{
		if( szMethodName.equalsIgnoreCase("ProcessForm"))
			if(h.length == 2  )
				this.ProcessForm( PublicOpt.toString( h[0] ), PublicOpt.toString( h[1] ) , null);
			else
				this.ProcessForm( PublicOpt.toString( h[0] ), PublicOpt.toString( h[1] ) , PublicOpt.toString( h[2] ) );
		else throw new HalcExcep(0x000001C2,"Runtime error","runtime.resource.ObjRuntmErrRes");
		return null;
	}
	public HalcType invokeMeth(String p1, HalcType p2)throws runtime.exception.HalcExcep{
		return null;
	}
	public HalcType invokeMeth(String p1, HalcType[] p2)throws runtime.exception.HalcExcep{
		return null;
	}
	/**
	 * A colon marks the path as already complete, for example C:\data\f.txt, and it is used
	 * unchanged; otherwise the server maps it. Spaces at both ends are trimmed before and after
	 * the mapping.
	 */
	private String map( String s ){
		String sOut = null;
		s = s.trim();
		try{
		if( s.indexOf(":") != -1 )
			sOut = s;
			else
			sOut = this.sv.MapPath(s);
		}catch(Exception e){ }
		return sOut.trim();
	}
	public void setDeftProp(HalcType h ) throws HalcExcep{
		throw new HalcExcep(65535,"Tools object","runtime.resource.ObjRuntmErrRes");
	}//public void setDeftProp()
	public void setProp(String szPropertyName, HalcType h ) throws HalcExcep{
	}
	public void setProp(String szPropertyName, HalcType h[] ) throws HalcExcep{
	}

}//public class Tools implements HalcWrap
