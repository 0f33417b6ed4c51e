/*
 * Static helpers that inspect the running JVM and host. They classify the OS from the os.name
 * property, derive the Java home and launcher path, find the directory or archive a class was
 * loaded from, and read or rewrite key=value settings files with optional [section] headers. Class
 * initialization sets osName before javaHome because _getJavaHome calls getSysType, which reads
 * osName; if these fields were swapped, osName would still be null there and the Windows
 * lowercasing and NetWare prefix would be skipped. The INI writers read every trimmed line into
 * memory, delete the file and print it back with the entry spliced in.
 */
package converter;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.StringTokenizer;
import java.util.Vector;

public class SysInfo{
    /**
     * Values returned by getSysType, where -1 means the OS name is missing or unrecognised; OS
     * shares the value 5 with OS_2.
     */
    public final static int WINDOWS   = 0 ;
    public final static int WINDOWS_NT= 1 ;
    public final static int LINUX     = 2 ;
    public final static int SOLARIS   = 3 ;
    public final static int AIX	   = 4 ;
    public final static int OS_2      = 5 ;
    public final static int OS      = 5 ;
    public final static int NOVELL    = 6 ;
    public final static int OS_390    = 7 ;

    static String osName = System.getProperty("os.name");
    static String javaHome = _getJavaHome();
    public static String bye="Your installation is corrupt. Program will exit.";
 
    /**
     * Starts from the java.home property, lowercases it on Windows and OS/2, prefixes "sys:" plus
     * a separator on NetWare, then cuts a trailing separator-bin-separator-.. suffix, so with '/'
     * as separator "/opt/jdk/bin/.." becomes "/opt/jdk".
     */
    static String _getJavaHome(){
        String home = System.getProperty("java.home") ; 
        int type = getSysType();
        if (type == WINDOWS || type == WINDOWS_NT || type == OS_2) {
            home = home.toLowerCase();
        }
        if(type == SysInfo.NOVELL)
            home="sys:"+File.separator+home;
        String s =File.separator+"bin"+File.separator+".."; /* for jdk*/
        if(home.endsWith(s)){
            home=home.substring(0,home.length()-s.length());
        }
        return home;
    }

    /**
     * Returns the first launcher found in javaHome/bin, trying javaw, java, javaw_g, java_g, jrew,
     * jre, jrew_g and jre_g in that order, with ".exe" added on Windows and OS/2. If none exists,
     * the bin directory path ending in a separator is returned; NetWare gets the bare name "java"
     * with no lookup.
     */
    public static String getDefaultJVM(){
	int sysType = SysInfo.getSysType();
	if (sysType == SysInfo.NOVELL)
            return "java";
        String javaHome = SysInfo.getJavaHome();
        String javaName = javaHome + File.separator + "bin" + File.separator;
        String ext = "";
        if(sysType==SysInfo.WINDOWS||sysType==SysInfo.WINDOWS_NT ||sysType==SysInfo.OS_2)
            ext=".exe";
	if(new File(javaName+"javaw"+ext).exists()){
            javaName=javaName + "javaw"+ext;
        }else if(new File(javaName+"java"+ext).exists()){
            javaName=javaName + "java"+ext;
	}else if(new File(javaName+"javaw_g"+ext).exists()){
            javaName=javaName + "javaw_g"+ext;
	}else if(new File(javaName+"java_g"+ext).exists()){
            javaName=javaName + "java_g"+ext;
	}else if(new File(javaName+"jrew"+ext).exists()){ // jre
            javaName=javaName + "jrew"+ext;
	}else if(new File(javaName+"jre"+ext).exists()){
            javaName=javaName + "jre"+ext;
	}else if(new File(javaName+"jrew_g"+ext).exists()){ // jre
            javaName=javaName + "jrew_g"+ext;
	}else if(new File(javaName+"jre_g"+ext).exists()){
            javaName=javaName + "jre_g"+ext;
	}
	return javaName;
    }

    /**
     * Only File.separator is searched, so on Windows "a/b.txt" is returned unchanged while
     * "a\b.txt" gives "b.txt".
     */
    public static String getFileNameByPath(String filepath){
        int idx = filepath.lastIndexOf(File.separator);
        String filename = null;
        if (idx != -1) {
            filename = filepath.substring(idx + 1);
        } else {
            filename = filepath;
        }
        return filename;
    }

    /**
     * Returns the text after "key=" on the first matching line inside [section], or null if the
     * file is missing, unreadable or has no match. Keys match by prefix on the trimmed line, so
     * "name = x" with spaces does not match key "name", and the value has no trailing whitespace.
     */
    public static String getINIString(String section, String key, String filename){
	File f=new File(filename);
        if (!f.exists()) {
            return null;
        }
        boolean matched_sect = false;
	try{
	    RandomAccessFile ra=new RandomAccessFile(f,"r");
	    ra.seek(0);
	    String line;
	    int lineno=0;
	    while ((line = ra.readLine()) != null) {
		line = line.trim();
		// A repeated header for the same section re-enters it, so keys in later copies of that
		// section are also found.
		if(line.equals("[" + section + "]")){
		    matched_sect=true;
		}
		if(matched_sect){
		    // Any other bracketed line ends the section; lines before the first matching header
		    // are skipped because matched_sect starts false.
		    if(!line.equals("[" + section + "]")&&line.startsWith("[")&&line.endsWith("]")){
			matched_sect=false;
		    }else if(line.startsWith(key+"=")){
			ra.close();
			return line.substring(key.length()+1);
		    }
		}
		lineno++;
	    }
	    ra.close();
	}catch(Exception exp){
	    System.out.println("Can not read the file "+filename);
	    return null;
	}
	return null;
    }

    // Installation directory: the parent of the directory or classes.zip holding this class
    public static String getIb4jhome(){
	String filePath = SysInfo.getPathByClassName("converter.SysInfo");
        if (filePath == null) {
            return null;
        }
	// Falls back to '/' when the platform separator does not occur in the path.
	int idx = filePath.lastIndexOf(File.separator);
	if(idx==-1){
	    if((idx=filePath.lastIndexOf('/'))==-1){
                return null;
            }
        }
	// For the directory "/app/classes" the result is "/app"; for "/app/lib/classes.zip" the
	// archive name and one more level are removed, also giving "/app"; any other archive such as
	// "/app/lib/x.jar" gives its own directory "/app/lib".
	String filename=filePath.substring(idx+1,filePath.length());
	String tpath=filePath.substring(0,idx);
        if(filename.equalsIgnoreCase("classes.zip")){
	    if((idx=tpath.lastIndexOf(File.separator))==-1){
                return null;
            }
        }
	return tpath.substring(0,idx);
    }

    public static String getJavaHome(){
       return javaHome;
    }

    public static String getOsName(){
       return osName;
    }

    /**
     * Asks the system class loader for the class's .class resource and strips the URL according to
     * its protocol: systemresource URLs are parsed around a ZIP or FILE marker and a '+', file
     * URLs yield the class path directory, and jar URLs yield the archive path. Returns null when
     * the resource is not found; forward slashes in the result become the platform separator.
     */
    public static String getPathByClassName(String classname){
	URL url = ClassLoader.getSystemResource(classname.replace('.','/')+".class");
        if (url == null) {
            return null;
        }
	String file = url.getFile();    
	int start=0;
	String tpath = null;
        String  protocol = url.getProtocol();
	if(protocol.equalsIgnoreCase("systemresource")){
	    // The path starts after the ZIP or FILE marker (or at 0 with neither) and ends one
	    // character before the first '+'.
	    if ( file.indexOf("ZIP") != -1) {
                start = file.indexOf("ZIP")+3 ;
            } else if (file.indexOf("FILE") != -1) {
                start = file.indexOf("FILE")+4 ;
            }
	    tpath=file.substring(start,file.indexOf("+")-1);
            // A value without a separator is first tried as a name relative to user.dir; if no
            // such file exists it is parsed as a class path index, e.g. "2" selects the third
            // entry, and a non-numeric value makes the method return null.
            if (tpath.indexOf(File.separator)==-1){  //relative  path
                String  uc = System.getProperty("user.dir");
                File  ucf = new File(uc);
                String  absolutepath = ucf.getAbsolutePath();
                absolutepath += File.separator+tpath;
                if(new File(absolutepath).exists()){
                    tpath=absolutepath;
                }else{
                    int classpathIdx=-1;
                    try{
                        classpathIdx=Integer.parseInt(tpath);
                    }catch(NumberFormatException  nfexp){
                        nfexp.printStackTrace();
                        return null;
                    }
                    tpath=getPathFromCLASSPATH(classpathIdx);
                    if(tpath.indexOf(File.separator)==-1)
                        tpath=System.getProperty("user.dir")+File.separator+tpath;
                }

            }
	}else if(protocol.equalsIgnoreCase("file")){
	    // Drops the slash before a drive letter ("/C:/...") and the trailing "<class path>.class",
	    // whose length is the class name length plus 7 (one for the slash, six for ".class").
	    tpath=decodePath(file.substring(file.length()>2 && file.charAt(2)==':' ? 1 : 0,file.length()-(classname.length()+7)));
	}else if(protocol.equalsIgnoreCase("jar")){
	    // Drops the "file:" prefix (and the slash before a drive letter, "file:/C:/...") and the
	    // trailing "!/<class path>.class", which is one character longer than the file case.
	    tpath=decodePath(file.substring(file.length()>7 && file.charAt(7)==':' ? 6 : 5,file.length()-(classname.length()+8)));
	}	
	return tpath.replace('/',File.separatorChar);
    }

    /**
     * Percent-decodes as UTF-8 after escaping '+' to %2B, since URLDecoder would otherwise turn
     * literal plus signs into spaces; "my%20dir/a+b" becomes "my dir/a+b". If the encoding is
     * reported unsupported, the path is returned undecoded.
     */
    private static String decodePath(String path){
        try{
            return URLDecoder.decode(path.replace("+","%2B"),"UTF-8");
        }catch(UnsupportedEncodingException e){
            return path;
        }
    }

    /**
     * Returns entry idx, counted from 0, of java.class.path split on the path separator; with
     * "a.jar:b.jar" and idx 1 the result is "b.jar". An idx at or past the number of entries makes
     * nextToken throw NoSuchElementException.
     */
    static String getPathFromCLASSPATH(int	idx){
	String classpath=System.getProperty("java.class.path");
	StringTokenizer	st=new	StringTokenizer(classpath, File.pathSeparator);
	for(int i=0; i<idx;	i++){
            st.nextToken();
        }
	return st.nextToken();
    }

    /**
     * Case-insensitive substring tests in fixed order, first match wins; a Windows name containing
     * "nt" anywhere is WINDOWS_NT, others such as "Windows XP" are WINDOWS.
     */
    public static int getSysType(){
	if (osName == null) {
            return -1;
        }
        String osnameLowerCase=osName.toLowerCase();
	if(osnameLowerCase.indexOf("windows")!=-1){
	    if(osnameLowerCase.indexOf("nt")==-1){
                return WINDOWS;
            }
	    return WINDOWS_NT;
	}
        if(osnameLowerCase.indexOf("linux")!=-1){
            return LINUX;
        }
	if(osnameLowerCase.indexOf("solaris")!=-1){
            return SOLARIS;
        }
        if(osnameLowerCase.indexOf("aix")!=-1){
            return AIX;
        }
        if(osnameLowerCase.indexOf("os/2")!=-1){
            return OS_2;
        }
        if(osnameLowerCase.indexOf("netware")!=-1){
            return NOVELL;
        }
        if (osnameLowerCase.indexOf("os/390") != -1) {
            return OS_390;
        }//plz add new os before this line
        return -1;
    }

    /**
     * A string with a space that is not quoted at both ends gets wrapped, so C:\Program Files\x
     * becomes "C:\Program Files\x"; a string that starts but does not end with a quote gets a
     * second pair around it.
     */
    public static String quoteLongPath(String instr){
        String tmp = instr;
        int idx = instr.indexOf(" ");
	if(idx!=-1){
            if(!instr.startsWith("\"")||!instr.endsWith("\"")){
		tmp = "\""+tmp+"\"";
	    }
	}
	return tmp;
    }

    /**
     * Rewrites the whole file in one of three ways: an existing key in the section has its first
     * occurrence replaced in place; a section without the key gets the entry right after its first
     * header; otherwise a new section, the entry and a blank line are put before all old lines.
     * Opening in "rw" mode creates a missing file, which then holds only the new section, and all
     * lines are written back trimmed.
     */
    public static void setINIString(String section, String key, String value, String filename){
        Vector vr = new Vector();
	File f=new File(filename); 
	int lineno=-1;
        int ksect=-1;
        boolean gotkey=false;
	boolean gotsect=false;
        boolean matched_sect=false;
	try{
	    RandomAccessFile ra=new RandomAccessFile(f,"rw");
	    ra.seek(0);
	    String line;
	    int lno=0;
	    while ((line = ra.readLine()) != null) {
		line = line.trim();
		// After the key is found no more matching is done, but every remaining line is still
		// collected for the rewrite.
		if(!gotkey){
		    if(line.equals("[" + section + "]")){
			matched_sect=true;
			if(!gotsect){
			    // Only the first header is kept as the insertion point when the key is absent.
			    ksect=lno; 
			    gotsect=true;
			}
		    }
		    if(matched_sect){
			if(!line.equals("[" + section + "]")&&line.startsWith("[")&&line.endsWith("]")){
			    matched_sect=false;
			}else if(line.startsWith(key+"=")){
			    lineno=lno;
			    gotkey=true;
			}
		    }
		}
		vr.addElement(line);
		lno++;
	    }
	    ra.close();
	}catch(Exception exp){
	    System.out.println("Can not read the file "+filename);
	    return;
	}
	// If the writer cannot be opened after this delete, the method returns without writing the
	// collected lines.
	f.delete();    
	PrintWriter	pw;
	try	{
	    FileWriter fw=new FileWriter(filename);
	    pw = new PrintWriter(fw);
	} catch	(Exception	ex) {
	    System.err.println("Can not open file "+filename);
	    return;
	}
	try	{
	    int size=vr.size();
            if(lineno!=-1){
		for(int i=0; i<lineno;	i++){
                    pw.println(vr.elementAt(i));
                }
		pw.println(key+"="+value);
		for(int i=lineno+1; i<size; i++){
                    pw.println(vr.elementAt(i));
                }
	    }else if(gotsect){
                // The loop runs through ksect inclusive so the header comes before the entry;
                // lines "[a]", "x=1" with ksect 0 become "[a]", "key=value", "x=1".
                for(int i=0; i<=ksect; i++){
                    pw.println(vr.elementAt(i));
                }
                pw.println(key+"="+value);
                for(int i=ksect+1; i<size; i++){
                    pw.println(vr.elementAt(i));
                }
            }else{
                pw.println("["+section+"]");
                pw.println(key+"="+value);
                pw.println("");
                for(int i=0; i<size;    i++){
                    pw.println(vr.elementAt(i));
                }
            }

	    pw.close();
	} catch	(Exception	ex) {
	    System.out.println("Can not write to file "+filename);
	}
    }

    /**
     * Works on the whole file without sections: with val null it returns the value of the first
     * "key=" line, or null; otherwise it writes key=val and returns val, or null on any read, open
     * or write failure. Because lineno is overwritten on every match, the last matching line is
     * the one replaced. With no match lineno stays -1, so the first loop writes nothing, the entry
     * is printed first and every old line follows it.
     */
    public static String updateINI(String key, String val, String filename){
        Vector v = new Vector();
	File f= new File(filename);
	boolean exists=f.exists();
	int lineno=-1;
	if(exists){
	    try{
		RandomAccessFile ra = new RandomAccessFile(f,"r");
		ra.seek(0);
		String line;
		int lno=0;
		while ((line = ra.readLine()) != null) {
		    line = line.trim();
		    if(line.startsWith(key+"=")){
			if(val == null) {
			    ra.close();
			    return line.substring(key.length()+1);
			}
			lineno=lno;
		    }
		    v.addElement(line);
		    lno++;
		}
		ra.close();
	    }catch(Exception exp){
		System.out.println("Can not read the file "+filename);
		return null;
	    }
	}
	if(val==null) {
            return null;
        }
	f.delete();    
	PrintWriter pw;
	try{
	    FileWriter fw=new FileWriter(filename);
	    pw = new PrintWriter(fw);
	} catch (Exception ex) {
	    System.err.println("Can not open file "+filename);
	    return null;
	}
	try {
	    int size=v.size();
	    for(int i=0; i<lineno;  i++){
                pw.println(v.elementAt(i));
            }
	    pw.println(key+"="+val);
	    for(int i=lineno+1; i<size; i++){
                pw.println(v.elementAt(i));
            }
	    pw.close();
	} catch(Exception ex) {
	    System.out.println("Can not write to file "+filename);
	    return null;
	}
	return val;
    }
}
