/*
 * Wraps one drive path as a scriptable "Drive" object whose properties are read through native
 * calls. The constructor normalises the path and stores what never changes: letter, type, share
 * name and root folder. Every other getter first re-runs IsExists, which asks the native side
 * whether the drive is there, then queries the native side again. getProp maps a property name to
 * its index in Props and packs the getter's result into a HalcType. Off Windows, Init stores
 * nothing, so every existence check fails and the checked getters throw error 68.
 */
package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

import util.HcString;

public class JDrive implements HalcWrap{
	/**
	 * getProp switches on the index of a name in this array, so the order here decides which
	 * getter each name reaches.
	 */
	static String[] Props = {"AvailableSpace", "DriveLetter", "DriveType", 
							 "FileSystem", "FreeSpace", "IsReady", "Path", 
							 "RootFolder", "SerialNumber", "ShareName", 
							 "TotalSize", "VolumeName"};	

    String[] Methods = {};

  
	/**
	 * These fields hold the last value read; the native-backed getters overwrite them on every
	 * call rather than reusing them.
	 */
	private long   AvailableSpace;
	private String DriveLetter;
	private int    DriveType;
	private String FileSystem;
	private long   FreeSpace;
	private boolean IsReady;
	private String Path;
	private JFolder RootFolder;
	private int    SerialNumber;
	private String ShareName;
	private long   TotalSize;
	private String VolumeName;

	/**
	 * Changed only through addRef; hasRef reports whether it is nonzero.
	 */
	int refCount = 0;
    
    public JDrive(String DrivePath) {
		Init(DrivePath);
	}
	
	/**
	 * Normalises the path before storing it: "C" becomes "C:" and "C:\" becomes "C:", while longer
	 * paths keep their length and will then fail IsExists.
	 */
	private void Init(String DrivePath){
		if(JFileSystemObject.IsWinSys == false) return;
		if(DrivePath.length() == 1) {
			DrivePath = DrivePath + ":";
		}
		else if(DrivePath.endsWith("\\")) {
			DrivePath = DrivePath.substring(0, DrivePath.length()-1);
		}
		Path = DrivePath;
		// A missing drive leaves the letter, type, share name and root folder at their defaults.
		if(!IsExists())
			return;
		
		if(Path.indexOf(':') == -1) 
			DriveLetter = "";
		else DriveLetter = Path.substring(0, 1);
		
		ShareName = "";
		// A positive native result is lowered by one; when the lowered value is 3, ShareName takes
		// the whole path, otherwise it stays empty.
		DriveType = NativeGetDriveType(Path);
		if(DriveType > 0 )
			DriveType--;
		if(DriveType == 3 )
			ShareName = Path;
	
		RootFolder = new JFolder(Path);
		IsReady    = true;
	}
	
	/**
	 * Paths over three characters are rejected outright; a path with a colon is turned into a
	 * 1-based drive number from its first letter, and any other path sends 0.
	 */
	public boolean IsExists() {
		if(JFileSystemObject.IsWinSys == false) return false;
		if(Path.length() > 3)
			return false;
		int res = 0;
		if(Path.indexOf(':') != -1) {
		   // For "c:", upper-casing gives 'C', and 'C' - 'A' + 1 is 3.
		   res = Path.toUpperCase().charAt(0) - 'A' + 1;
		}
		if(NativeCheckDrive(res) == -1)
			return false;
		else return true;
	}
		
	protected native int  NativeCheckDrive(int drive);
	protected native long NativeGetAvailableSpace(String drivePath);
	protected native int  NativeGetDriveType(String drivePath);
	protected native String  NativeGetFileSystem(String drivePath);
	protected native long NativeGetFreeSpace(String drivePath);
	protected native int  NativeGetSerialNumber(String drivePath);
	protected native long NativeGetTotalSize(String drivePath);
	protected native String  NativeGetVolumeName(String drivePath);
	protected native boolean NativeIsReady(String drivePath); 


	@Override
	public void addRef(int refcount) {
		refCount += refcount;
	}

	@Override
	public void destroy() {
		return;
	}
	/**
	 * Calls getPath again after the check, so every native query runs the existence test twice.
	 */
	public long getAvailableSpace() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		if(JFileSystemObject.IsWinSys == false) return 0;
		AvailableSpace = NativeGetAvailableSpace(getPath());
		return AvailableSpace;
	}
	@Override
	public HalcType getDeftProp() throws HalcExcep {
		HalcType ht = new HalcType();
		ht.type = 9;
		// Path is null when Init returned early off Windows; an empty string is returned in that
		// case.
		if( Path != null) {
			int lenth = Path.length();
			ht.obj = Path.substring(0, lenth);
		}
		else ht.obj = "";
		return ht;
	}
	public String getDriveLetter() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return DriveLetter;
	}
	/**
	 * The only getter without an existence check, so it returns the value cached at construction,
	 * or 0 if Init stopped early.
	 */
	public int getDriveType() {
		return DriveType;
	}
	public String getFileSystem() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		if(JFileSystemObject.IsWinSys == false) return "";
		FileSystem = NativeGetFileSystem(getPath());
		return FileSystem;
		
	}
	public long getFreeSpace() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		if(JFileSystemObject.IsWinSys == false) return 0;
		FreeSpace = NativeGetFreeSpace(getPath());  
		return FreeSpace;
	}
	public boolean getIsReady() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		if(JFileSystemObject.IsWinSys == false) return true;
		IsReady = NativeIsReady(getPath());
		return IsReady;
	}
	@Override
	public String[] getMethodNames() {
		return Methods;
	}
	@Override
	public Object getObject() {
		return null;
	}
	public String getPath() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return Path;
	}
	@Override
	public HalcType getProp(String propName) throws HalcExcep {
		HalcType prop = new HalcType();
		// Cases 0 to 11 follow Props; a long result goes in l with type 4, an int in l with type
		// 3, a string or folder in obj with type 9 or 32.
		switch(HcString.findstring(Props, propName)) {
		case 0:
			long ls = getAvailableSpace();
			prop.type = 4;
			prop.l = ls;
			break;
		case 1:
			String s = getDriveLetter();
			prop.type = 9;
			prop.obj = s;
			break;
		case 2:
			int drivetype = getDriveType();
			prop.type = 3;
			prop.l = drivetype;
			break;
		case 3:
			s = getFileSystem();
			prop.type = 9;
			prop.obj = s;
			break;
		case 4:
			ls = getFreeSpace();
			prop.type = 4;
			prop.l = ls;
			break;
		case 5:
			boolean bl = getIsReady();
			prop.type = 1;
			// True is stored as -1 and false as 0, both in l under type 1.
			if(bl)
				prop.l = -1l;
			else  prop.l = 0l;
			break;
	    case 6:
	    	s = getPath();
			prop.type = 9;
			prop.obj = s;
			break;
	    case 7:
	    	JFolder jf = getRootFolder();
			prop.type = 32;
			prop.obj = jf;
			break;
	    case 8:
	    	int si = getSerialNumber();
			prop.type = 3;
			prop.l = si;
			break;
	    case 9:
	    	s = getShareName();;
			prop.type = 9;
			prop.obj = s;
			break;
	    case 10:
	    	ls = getTotalSize();;
			prop.type = 4;
			prop.l = ls;
			break;
	    case 11:
	    	s = getVolumeName();
			prop.type = 9;
			prop.obj = s;
	        break;
	    // Reached for any name not found in Props, giving error 438.
	    default:
		   throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		return prop;
	}
	@Override
	public String[] getPropNames() {
		return Props;
	}
	public JFolder getRootFolder() throws HalcExcep {
		if(!IsExists())
			   throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return RootFolder;
	}
	public int getSerialNumber() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		if(JFileSystemObject.IsWinSys == false) return 0;
		SerialNumber = NativeGetSerialNumber(getPath());;
		return SerialNumber;
	}
	public String getShareName() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return ShareName;
	}
	public long getTotalSize() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		if(JFileSystemObject.IsWinSys == false) return 0;
		TotalSize = NativeGetTotalSize(getPath()); 
		return TotalSize;
	}
	@Override
	public String getTypeName() {
		return "Drive";
	}
	public String getVolumeName() throws HalcExcep {
		if(!IsExists())
		  throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		if(JFileSystemObject.IsWinSys == false) return "";
		VolumeName = NativeGetVolumeName(getPath()); 
		return VolumeName;
	}
	@Override
	public boolean hasDefProp() {
		return true;
	}
	@Override
	public boolean hasRef() {
		if(refCount == 0) return false;
		else return true;
	}
	@Override
	public HalcType invokeM(String name, HalcType argv) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
	@Override
	public HalcType invokeM(String name, HalcType[] argv) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
	/**
	 * Unlike invokeM, these return null instead of throwing.
	 */
	public HalcType invokeMeth(String name, HalcType argv) throws HalcExcep {
		return null;
	}
	public HalcType invokeMeth(String name, HalcType[] argv) throws HalcExcep {
		return null;
	}
	@Override
	public void setDeftProp(HalcType prop) throws HalcExcep {
		// Assigning the default property is refused with error 65535.
		throw new HalcExcep(65535, "Drive Object", "runtime.resource.ObjRuntmErrRes");
	}
	@Override
	public void setProp(String name, HalcType prop) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
	@Override
	public void setProp(String name, HalcType[] prop) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}	
}
