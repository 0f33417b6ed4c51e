/*
 * Answers browser-capability properties for the current request. The constructor takes the user
 * agent from the first of three header names that is present. If properties/browscap.ini exists
 * under the home path, it finds a matching section and copies its key=value lines into
 * headerTable. It also looks for a cookie named BrowsCap among the request cookies. getProp reads
 * headerTable first, then that cookie, and turns TRUE and FALSE text into type code 1 values.
 * Property writes, the default property and invokeM all throw 450.
 */
package runtime.objects.installable;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.objects.buildin.cookie;
import runtime.objects.buildin.request;
import runtime.objects.buildin.server;

import servlet.http.util.SysInfo;

public class browsertype implements HalcWrap {

	
	String User_Agent_Header=null;	
	String browser="Default";			
	double version=0.0;		
	int majorver=0;
	double minorver=0.0;
	
	boolean frames=false;
	boolean tables=true;
	boolean cookies=false;	
	
	/**
	 * True only when the ini file exists and opening it did not throw; when false every property
	 * reads as "Unknown".
	 */
	private boolean isbrowserini;
	/**
	 * Keys are stored lowercased by parseinfo and getProp lowercases the requested name, so
	 * lookups ignore case.
	 */
	private Hashtable headerTable=null;
	
	cookie cookb;
	collection cooks;
	boolean isBrowsCap=false;
	int refCount=0;
	
	public browsertype(server serv){
		
		HttpServletRequest req= serv.getRequest();
		// The three header names are tried in order, and the first non-null value wins.
		String value = req.getHeader("HTTP_USER_AGENT");
		if(value==null ){
			value = req.getHeader("USER_AGENT");
		}
		if(value==null){
			value = req.getHeader("User-Agent");
		}	
		headerTable = new Hashtable(10);	
		try{	
			File file = new File(SysInfo.getHomePath()+File.separator+"properties"+File.separator+"browscap.ini");
						

			if(file.exists()){
				isbrowserini=true;				
				// fillbrowserinfo closes the file once its searches finish.
				fillbrowserinfo(value,new RandomAccessFile(file,"r"));
			}else
			isbrowserini=false;	

		}catch(Exception e){isbrowserini=false;}

		request b = (request)serv.getrequest();
		try{
			cooks = b.getCook();
		}catch(HalcExcep e){}		
		// A failed or mismatched cookie lookup is swallowed and leaves isBrowsCap false.
		if(cooks.getCount0()>0){
			try{	
				String name = "BrowsCap";
				cookb = (cookie)cooks.getItem(name);	
				if(cookb.getName().equalsIgnoreCase(name)){
					isBrowsCap=true;
				}
			}catch(Exception e){}					
		}
	}
	

	public void addRef(int i) {
		refCount+=i;
		
	}

	public void destroy() {
		
	}

	private void fillbrowserinfo(String s,RandomAccessFile file){
		// Sections are tried from most to least specific: the exact agent in brackets, then "[*]",
		// then the default settings section.
		String browserString = "["+s+"]";
		
		boolean gasen=matchbrowser(browserString,file);
		if(!gasen){
			browserString = "[*]";
			if(!matchbrowser(browserString,file)){
				browserString = "[Default Browser Capability Settings]";
				matchbrowser(browserString,file);
			}
		}
		
		try{
		file.close();
		}catch(Exception e){}
	}
	 
	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
		
	}

	public String[] getMethodNames() {
		return new String[]{};
		
	}

	public Object getObject() {
		
		return this;
	}

	public HalcType getProp(String name) throws HalcExcep {
		
		HalcType h = new HalcType(); 
		h.type=9;

		if(!isbrowserini){
			h.obj="Unknown";
			return h;
		}else{

			// A match from the ini file takes priority over the BrowsCap cookie.
			Object val=headerTable.get(name.toLowerCase());
			if(val!=null){
				String s=(String)val;
				if(s.equalsIgnoreCase("TRUE")){
					h.type=1;
					// TRUE becomes -1 and FALSE becomes 0 under type code 1; other text is
					// returned as a string.
					h.l=-1L;
				}else if(s.equalsIgnoreCase("FALSE")){
					h.type=1;
					h.l=0;					
				}else{
					h.obj=s;
				}
			}else if(isBrowsCap){
				Object obj=cookb.getItem(name);
				String s = obj.toString();
				if(s.length()>0){
					if(s.equalsIgnoreCase("TRUE")){
						h.type=1;
						h.l=-1L;
					}else if(s.equalsIgnoreCase("FALSE")){
						h.type=1;
						h.l=0;					
					}else{
						h.obj=obj;
					}					
				}else
				h.obj="Unknown";
			}else{
				h.obj="Unknown";
			}
		}
		return h;		
	}	
	
	public String[] getPropNames() {
		
		return new String[]{};
	}

	public String getTypeName() {
		
		return "browsertype";
	}

	public boolean hasDefProp() {
		
		return false;
	}

	public boolean hasRef() {
		
		if(refCount == 0)
		return false;
		else
		return true;
		
	}

	public HalcType invokeM(String name, HalcType param) throws HalcExcep {
		
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");		
		
	}

	public HalcType invokeM(String name, HalcType[] param) throws HalcExcep {
		
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");		
	
	}

	public HalcType invokeMeth(String name, HalcType param) throws HalcExcep {
		
		return null;
		
	}

	public HalcType invokeMeth(String name, HalcType[] param)
			throws HalcExcep {
		return null;		
	}
	
	/**
	 * Every non-blank line is split on '*', and it matches when each trimmed piece occurs in the
	 * lowercased name. For example the line "[mozilla/4.0*]" gives "[mozilla/4.0" and "]", and
	 * both occur in "[mozilla/4.0 (compatible)]". The first match hands the following lines to
	 * parseinfo. Any IO error ends the scan as no match.
	 */
	private boolean matchbrowser(String name,RandomAccessFile file){
		
		boolean found =false;
		String line=null;
		
		try{
			name=name.toLowerCase();
			// The search rewinds first, so each call, including the nested parent lookups, scans
			// from the start of the file.
			file.seek(0L);
			line = file.readLine();
			while( line != null){
	
				line=line.toLowerCase().trim();
				StringTokenizer st = new StringTokenizer(line,"*");
				// Each line starts as a match and is cleared if any piece is missing from the
				// name.
				found=true;
				
				// Blank lines, or lines made only of '*', yield no tokens and are skipped.
				if(st.countTokens()==0){
					line=file.readLine();
					continue;
				}				
				while(st.hasMoreTokens()){
					
					if(name.indexOf(st.nextToken().trim())==-1){
						found=false;
					}
				}
				if(found){
					parseinfo(file);
					return true;
				}
				line=file.readLine();
			}//while
			
		}catch(Exception e){
		}
		return false;
		
	}
	
	/**
	 * Reads key=value lines after a matched header until a blank line or end of file. Later puts
	 * replace earlier ones for the same key.
	 */
	private void parseinfo(RandomAccessFile file){
		
		String atributi="";
		String vrijednost="";
		String par="";
		String line=null;
		try{
			line= file.readLine();
			
			while(line!=null && line.trim().length()!=0){
				
				// Only the second '=' token is kept, so "a=b=c" stores "b" under "a".
				StringTokenizer st = new StringTokenizer(line,"=");
				atributi=st.nextToken().trim();
				if(st.hasMoreTokens()){
					vrijednost=st.nextToken().trim();
				}else
				vrijednost="";

				headerTable.put(atributi.toLowerCase(),vrijednost);
				
				par=null;
				if(atributi.equalsIgnoreCase("parent")){
					// A parent entry recurses into the parent section, which adds its keys, then
					// seeks back so reading resumes right after the parent line.
					long offset = file.getFilePointer();
					par="["+vrijednost+"]";				
					matchbrowser(par,file);
					file.seek(offset);
				}
				line= file.readLine();
			}
		}catch(Exception e){}
		
	}

	public void setDeftProp(HalcType h) throws HalcExcep {
		
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
		
	}

	public void setProp(String name, HalcType h) throws HalcExcep {
		
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
		
	}

	public void setProp(String name, HalcType[] h) throws HalcExcep {
		
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
		
	}

}
