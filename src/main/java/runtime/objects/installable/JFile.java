/*
 * Represents one file on disk for a scripting runtime, reachable by name through getProp, setProp
 * and invokeM, which map property and method names to the Java getters, setters and operations
 * below. The canonical path in Path and the java.io.File in m_File are the shared state; Copy,
 * Delete, Move and setName change the file or its location and then set changed so the next
 * IsExists call asks the file system again. Most getters check IsExists first and raise runtime
 * error 53 or 58 when the file is missing or is a directory. Attributes, dates and short names
 * come from native methods, chosen by the Windows, Linux and Solaris flags on JFileSystemObject.
 */
package runtime.objects.installable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.GregorianCalendar;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HcString;

public class JFile implements HalcWrap {
	//object properties

    static String[] Props = new String[]{"Attributes", "DateCreated",
                                         "DateLastAccessed",
                                         "DateLastModified", "Delete", "Drive",
                                         "Name", "OpenAsTextStream",
                                         "ParentFolder",
                                         "Path", "ShortName", "ShortPath",
                                         "Size", "Type"};
    /**
     * Order matters: invokeM(String, HalcType) switches on the index findstring returns, so Copy,
     * Delete, Move and OpenAsTextStream must stay at positions 0 to 3.
     */
    static String[] Methods = new String[]{"Copy", "Delete", "Move","OpenAsTextStream"};
    /**
     * Parallel to TypeDesc: getType looks an extension up here and uses the same index into
     * TypeDesc, so both arrays must keep the same length (18) and order.
     */
    static String[] TypeExt = new String[]{"asa", "asp", "bat", "bmp", "class",
                                           "cnf", "com", "dll", "doc", "exe",
                                           "gif", "htm", "html", "ini", "java",
                                           "jpg", "txt", "zip"};
    /**
     * Entry i describes extension TypeExt[i]; several extensions can share a description, as "com"
     * and "exe" do.
     */
    static String[] TypeDesc = new String[]{"Active Server Application", "Active Server Page Document",
                                            "Dos batch file", "Windows Bitmap Image", "Java Class File",
                                            "SpeedDial", "Execute File", "Dynamic Link Library File",
                                            "Document file",
                                            "Execute File", "GIF image",
                                            "Hypertext Markup Language document",
                                            "Hypertext Markup Language document",
                                            "Initialize File", "Java source file", "JPEG image",
                                            "Text Document",
                                            "Zip compress file"};
    /**
     * Used for existence, length, last-modified time, deletion and renaming; Move and setName
     * replace it so it follows the file.
     */
    private File m_File;

    //properties

    private int Attributes;
    private GregorianCalendar DateCreated;
    private GregorianCalendar DateLastAccessed;
    private GregorianCalendar DateLastModified;
    private String Drive = "";
    private String Name = "";
    private String ParentFolder = "";
    /**
     * Canonical form of the file's location, or the absolute form when canonicalization fails; it
     * is the source for Copy and the argument to every native call.
     */
    private String Path = "";
    private String ShortName = "";
    private String ShortPath = "";
    private long Size;
    private String Type = "";

    /**
     * Attribute bit values that can be combined, e.g. ReadOnly | Hidden = 3; Delete(true) writes
     * Normal (0) to clear them all before deleting.
     */
    public static final int Normal = 0;
    public static final int ReadOnly = 1;
    public static final int Hidden = 2;
    public static final int Sys = 4;
    public static final int Volume = 8;
    public static final int Directory = 16;
    public static final int Archive = 32;
    public static final int Alias = 64;
    public static final int Compressed = 128;

    public static final int ForReading = 1;
    public static final int ForWriting = 2;
    public static final int ForAppending = 8;

    /**
     * These match the cases in OpenAsTextStream(int, int): only TristateTrue (-1) passes true to
     * JTextStream, while UseDefault (-2) and False (0) both pass false.
     */
    public static final int TristateUseDefault = -2;
    public static final int TristateTrue = -1;
    public static final int TristateFalse = 0;

    private String filename = "";
    /**
     * Result of the last existence check, reused by IsExists as long as changed stays false.
     */
    boolean isexists = true;
    /**
     * Set by the constructor and by every operation that may move or remove the file, so that
     * IsExists recomputes isexists on its next call.
     */
    boolean changed = false;

    /**
     * Adjusted only through addRef and read by hasRef.
     */
    int refCount = 0;

    /**
     * The path is trimmed, then canonicalized; if canonicalization throws IOException the absolute
     * path is kept instead, so Path is never left empty for a non-empty argument.
     */
    public JFile(String pathname) {
        pathname = pathname.trim();
        filename = pathname;
        m_File = new File(pathname);
        try {
          Path = m_File.getCanonicalPath();
        }catch(IOException e){
          Path = m_File.getAbsolutePath();
        }
        changed = true;
    }

    /**
     * Single-argument form overwrites an existing target file.
     */
    public void Copy(String path) throws HalcExcep {
        Copy(path, true);
    }

    /**
     * The target is either a file path or a directory ending in the separator, in which case the
     * source name is appended, e.g. "C:\tmp\" with name "a.txt" becomes "C:\tmp\a.txt". Raises 53
     * if the source is missing, 76 if the directory does not exist or any I/O step fails, and 58
     * if overwrite is false and the target file exists.
     */
    public void Copy(String path, boolean overwrite) throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        // On Windows a path written only with forward slashes is converted, so "c:/tmp/" becomes
        // "c:\tmp\" before the trailing-separator test; a path that already contains a backslash
        // is left as it is.
        if(JFileSystemObject.IsWinSys && path.indexOf('/')  != -1 && path.indexOf('\\') == -1) path = path.replace('/','\\');
        String lastStr;
        lastStr = path;
        String newPath = null;
        // An empty path makes charAt(-1) throw StringIndexOutOfBoundsException here instead of a
        // HalcExcep.
        if (lastStr.charAt(path.length() - 1) == JFileSystemObject.separatorchar) {
            File dir = new File(lastStr);
            if (!dir.isDirectory()) {
                throw new HalcExcep(76, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes");
            }

            newPath = path + getName();
        }
        else {
            newPath = path;
        }
        File newFile = new File(newPath);
        if(!overwrite && newFile.isFile())
            throw new HalcExcep(58, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );

        RandomAccessFile rafile = null;
        RandomAccessFile thisfile = null;
        try {
            // Copying a file onto itself returns at once; without this check the delete below
            // would remove the source before it is read.
            if (newFile.getCanonicalPath().equals(Path)) return;
            // The old target is deleted first because opening a RandomAccessFile in "rw" mode does
            // not truncate, so a longer old file would otherwise keep its trailing bytes.
            if (newFile.exists()) {
                if (newFile.isFile())
                    newFile.delete();
            }
            rafile = new RandomAccessFile(newFile, "rw");
            thisfile = new RandomAccessFile(Path, "r");
            // Copies in 64 KiB blocks until read returns -1; each write uses the count actually
            // read, so a short final block is written exactly.
            byte[] buf = new byte[65536];
            int size = 0;
            while (true) {
                size = thisfile.read(buf);
                if (size == -1)break;
                rafile.write(buf, 0, size);
            }

        }
        catch (Exception ex) {
            // Any exception in the copy, including a failure to canonicalize or open either file,
            // is reported as error 76.
            throw new HalcExcep(76, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }

        finally {
            // Both handles are closed whether or not the copy succeeded; errors while closing are
            // ignored.
            try {
                if (rafile != null)rafile.close();
                if (thisfile != null) thisfile.close();
            }
            catch (Exception ex) {
            }
       }
       // Attributes are carried over only on Windows: getAttributes reads the source bits natively
       // and NativeSetAttributes applies them to the new file.
       if(!JFileSystemObject.IsWinSys) return ;
       NativeSetAttributes(newPath, getAttributes());
    }

    public void Delete() throws HalcExcep {
        Delete(false);
    }

    /**
     * The overwrite flag acts as a force flag: on Windows it first resets the attributes to
     * Normal, which clears ReadOnly and the like. The boolean returned by File.delete is not
     * checked; setting changed lets the next IsExists report whether the file is really gone.
     */
    public void Delete(boolean overwrite) throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(58, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }

        if(overwrite && JFileSystemObject.IsWinSys){
          setAttributes(Normal);
        }
        m_File.delete();
        changed = true;
    }

    /**
     * Returns the cached answer unless changed is set, so changes made on disk by others are not
     * seen until an operation here sets changed. A directory at the path counts as not existing.
     */
    public boolean IsExists() {
        if(!changed) return isexists;
        changed = false;
        isexists = m_File.exists() && !m_File.isDirectory();
        return isexists ;
    }


    /**
     * Copies without overwriting and then force-deletes the source, so an existing target (error
     * 58 from Copy) stops the move before anything is deleted. The destination name is worked out
     * the same way Copy does, so a path ending in the separator gets the current file name
     * appended.
     */
    public void Move(String path) throws HalcExcep {
        String newname = "";
        if(JFileSystemObject.IsWinSys && path.indexOf('/')  != -1 && path.indexOf('\\') == -1) path = path.replace('/','\\');
        Copy(path, false);
        if (path.endsWith(JFileSystemObject.separator)) {
            newname = path + getName();
        }
        else {
            newname = path;
        }
        Delete(true);
        // From here on, m_File and Path point at the new location. The cached existence check is
        // reset so it is re-evaluated against that location.
        m_File = new File(newname);
        try {
          Path = m_File.getCanonicalPath();
        }catch(IOException e){
          Path = m_File.getAbsolutePath();
        }
        changed = true;
    }


    /**
     * No existence check is made here; the path is handed to JTextStream as is.
     */
    public JTextStream OpenAsTextStream() throws HalcExcep {
        return new JTextStream(Path);
    }

    public JTextStream OpenAsTextStream(int type) throws HalcExcep {
        return new JTextStream(Path, type);
    }

    /**
     * Chooses the JTextStream flag from the tristate format; any format other than -2, -1 or 0
     * matches no case and null is returned.
     */
    public JTextStream OpenAsTextStream(int type, int format) throws
            HalcExcep {
        JTextStream filestream = null;
        switch (format) {

            case -2:
                filestream = new JTextStream(Path,type, false);
                break;
            case -1:
                filestream = new JTextStream(Path,type,true);
                break;
            case 0:
                filestream = new JTextStream(Path, type,false);
                break;
        }
        return filestream;
    }

    /**
     * The flag is added as given, so a negative value lowers the count.
     */
    public void addRef(int flag) {
        this.refCount += flag;
    }

    public void destroy() {

    }

    /**
     * Reads the Windows attribute bits natively on every call and keeps the last value in
     * Attributes.
     */
    public int getAttributes() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        Attributes = NativeGetAttributes(Path);
        return Attributes;
    }

    /**
     * Linux is tested before Solaris; on any other system this returns Normal (0) without a native
     * call.
     */
    public int getAttributesUnix() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        if (JFileSystemObject.isLinux) {
            return LinuxGetAttributes(Path);
        }
        if (JFileSystemObject.isSolaris) {
            return SunGetAttributes(Path);
        }
        return Normal;
    }

    /**
     * The native call returns the int layout getStr expects, which is then formatted as
     * month/day/year with a 12-hour clock.
     */
    public String getDateCreated() throws HalcExcep {
        int[] date;
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        date = NativeGetDateCreated(Path);
        return getStr(date);
    }


    /**
     * The Linux and Solaris natives return a ready string; on any other system the result is the
     * empty string.
     */
    public String getDateCreatedUnix() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        if (JFileSystemObject.isLinux) {
            return LinuxGetDateCreated(Path);
        }
        if (JFileSystemObject.isSolaris) {
            return SunGetDateCreated(Path);
        }
        return "";

    }

    public String getDateLastAccessed() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        int[] date = NativeGetDateLastAccessed(Path);
        return getStr(date);
    }

    public String getDateLastAccessedUnix() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        if (JFileSystemObject.isLinux) {
            return LinuxGetDateLastAccessed(Path);
        }
        if (JFileSystemObject.isSolaris) {
            return SunGetDateLastAccessed(Path);
        }
        return "";
    }

    /**
     * Returns milliseconds since the epoch shifted by the raw zone offset, e.g. plus 28,800,000 at
     * UTC+8. ZONE_OFFSET leaves out daylight saving. If anything throws, the value reached so far
     * is returned.
     */
    public long getDateLastModified() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        long date = 0;
        try {
            date = (long) m_File.lastModified();
            // shift to local time by the raw time zone offset
            GregorianCalendar gc = new GregorianCalendar();
            date += gc.get(java.util.Calendar.ZONE_OFFSET);
        }
        catch (Exception ex) {
        }
        return date;
    }

    public String getDateLastModifiedUnix() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        if (JFileSystemObject.isLinux) {
            return LinuxGetDateLastModified(Path);
        }
        if (JFileSystemObject.isSolaris) {
            return SunGetDateLastModified(Path);
        }
        return "";
    }

    /**
     * The default property is the path string, stored with the same type code 9 that getProp uses
     * for string results.
     */
    public HalcType getDeftProp() throws HalcExcep {
        HalcType datatype = new HalcType();
        datatype.type = 9;
        datatype.obj = Path;
        return datatype;
    }

    /**
     * getPath runs the existence check first; the drive name is derived from the full path.
     */
    public JDrive getDrive() throws HalcExcep {
        String path = getPath();
        return new JDrive(JFileSystemObject.GetDriveName(path));
    }

    public String[] getMethodNames() {
        return Methods;
    }

    /**
     * Keeps only the text after the last separator, trimmed, which is the name used by Copy, Move
     * and getType.
     */
    public String getName() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(58, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        Name = m_File.getName();
        if(Name != null) {
          int index = Name.lastIndexOf(JFileSystemObject.separator);
          if (index != -1) Name = Name.substring(index + 1).trim();
        }
        return Name;
    }

    public Object getObject() {
        return this;
    }

    /**
     * The parent is everything before the last separator ("/" on NetWare), e.g. "C:\dir\a.txt"
     * gives "C:\dir" and "C:\a.txt" gives "C:". A path with no separator makes substring(0, -1)
     * throw StringIndexOutOfBoundsException.
     */
    public String getParentFolder() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
        String path = getPath();

        int index = -1;
        if(System.getProperty("os.name").startsWith("NetWare"))  index = path.lastIndexOf("/");
        else
        index = path.lastIndexOf(JFileSystemObject.separator);

        ParentFolder = path.substring(0, index);
        return ParentFolder;
    }

    /**
     * On Windows a bare drive path gets a backslash appended and stored, e.g. "C:" becomes "C:\".
     */
    public String getPath() throws HalcExcep {
        if(!IsExists()){
         throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
       if(JFileSystemObject.IsWinSys && Path.endsWith(":")) Path = Path + "\\";
         return Path;
    }

    /**
     * The case numbers are positions in Props, so both must keep the same order; an unknown name
     * gives -1 and falls to error 438. Reading Delete removes the file and reading
     * OpenAsTextStream opens a stream.
     */
    public HalcType getProp(String property) throws HalcExcep {

        HalcType datatype = new HalcType();
        Object obj;
        String str = "";

        switch (HcString.findstring(Props, property)) {
            case 0: //Attributes
                int attributes = 0;
                if (JFileSystemObject.IsWinSys) {
                    attributes = getAttributes();
                    datatype.type = 3;
                    datatype.l = attributes;
                }
                else {
                    datatype.type = 3;
                    datatype.l = getAttributesUnix();
                }
                break;

            // Outside Windows the creation date is answered with the last-modified value; on
            // Windows a date string that fails to convert leaves l unchanged while the type is
            // still set.
            case 1: //DateCreated

              if(JFileSystemObject.IsWinSys) {
                str = getDateCreated();
                try {
                  datatype.l = DataOpt.date2dbl(str);
                }catch(Exception ex){}
                datatype.type = 8;
              }else{
                datatype.type = 8;
                try {
                  datatype.l = getDateLastModified();
                }catch(Exception ex){}
              }

                break;
            // On Windows both the value and type 8 are set only after the conversion succeeds;
            // outside Windows the last-modified value is used, as for DateCreated.
            case 2:
               if(JFileSystemObject.IsWinSys){
                 try{
                   str = getDateLastAccessed();
                   datatype.l = DataOpt.date2dbl(str);
                   datatype.type = 8;
                 }catch(Exception ex){}
               }else{
                datatype.type = 8;
                try {
                  datatype.l = getDateLastModified();
                }catch(Exception ex){}
               }
                break;
            case 3:
                datatype.type = 8;
                datatype.l = getDateLastModified();
                break;
            // Reading this property deletes the file without forcing and yields type 0.
            case 4:
                Delete();
                datatype.type = 0; //null
                break;
            case 5:
                datatype.type = 32;
                datatype.obj = getDrive();
                break;
            case 6:
                str = getName();
                datatype.type = 9;
                datatype.obj = str;
                break;
            case 7:
                obj = OpenAsTextStream();
                datatype.type = 32;
                datatype.obj = obj;
                break;
            case 8:
                str = getParentFolder();
                datatype.type = 9;
                datatype.obj = str;
                break;
            case 9:
                str = getPath();
                datatype.type = 9;
                datatype.obj = str;
                break;
            case 10:
                str = getShortName();
                datatype.type = 9;
                datatype.obj = str;
                break;
            case 11:
                str = getShortPath();
                datatype.type = 9;
                datatype.obj = str;
                break;
            case 12:
                long size = getSize();
                datatype.type = 4;
                datatype.l = size;
                break;
            case 13:
                str = getType();
                datatype.type = 9;
                datatype.obj = str;
                break;
            default:
                throw new HalcExcep(438, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes");
        }
        return datatype;
    }

    public String[] getPropNames() {
        return Props;
    }

    public String getShortName() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        if(!JFileSystemObject.IsWinSys) return getName();
        ShortName = NativeGetShortName(getPath());
        int index = ShortName.lastIndexOf(JFileSystemObject.separator);
        if (index != -1) ShortName = ShortName.substring(index + 1);
        return ShortName;
    }

    public String getShortPath() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        if(!JFileSystemObject.IsWinSys) return getPath();
        ShortPath = NativeGetShortPath(getPath());
        return ShortPath;
    }

    public long getSize() throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
        Size = m_File.length();
        return Size;
    }

    // date holds year, month, day, hour (0-23), minute, second
    private String getStr(int[] date) {
        // The defaults here are all overwritten from the array before use.
        int ampm = 1, hour = 0, month = 1, day = 1, year = 1970,
                minute = 0, second = 0;
        String sdate = "1/1/70 12:00:00 AM", sampm, sminute, ssecond;
        sdate = "";
        year = date[0];
        month = date[1];
        day = date[2];
        // Hours 12 to 23 are PM; hour % 12 with 0 mapped to 12 gives 0 as 12 AM, 12 as 12 PM and
        // 14 as 2 PM. Minutes and seconds are not zero-padded, so {Y, 3, 4, 14, 5, 9} formats as
        // "3/4/Y 2:5:9 PM".
        if (date[3] >= 12) ampm = 0;
        hour = date[3] % 12;
        if (hour == 0) hour = 12;
        minute = date[4];
        second = date[5];
        sampm = "AM";
        if (ampm == 0) sampm = "PM";
        sdate = Integer.toString(month) + "/" + Integer.toString(day) + "/" +
                Integer.toString(year) +
                " " + hour + ":" + Integer.toString(minute) + ":" +
                Integer.toString(second) + " " + sampm;
        return sdate;
    }

    /**
     * Known extensions map to TypeDesc; any other extension is upper-cased with " File" added,
     * e.g. "xyz" gives "XYZ File", and a name without an extension gives " File" if the extension
     * helper returns an empty string.
     */
    public String getType() throws HalcExcep {
        Type = "";
        String ext = JFileSystemObject.GetExtensionName(getName());
        int kind = HcString.findstring(TypeExt, ext);
        if (kind != -1) Type = TypeDesc[kind];
        else {
            Type = ext.toUpperCase() + " File";
        }
        return Type;
    }

    public String getTypeName() {
        return "File";
    }

    public boolean hasDefProp() {
        return true;
    }

    public boolean hasRef() {
        if (refCount == 0) return false;
        return true;
    }

    /**
     * Single-argument dispatch: Copy here always overwrites; Delete with a null argument does
     * nothing, 0 deletes normally and any other number forces; Copy, Move and OpenAsTextStream
     * need an argument or raise 450.
     */
    public HalcType invokeM(String str, HalcType arg) throws HalcExcep {

        HalcType datatype = new HalcType();
        switch (HcString.findstring(Methods, str)) {
            case 0: //Copy
                if(arg == null) throw new HalcExcep(450, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes"
                                    );
             Copy(PublicOpt.toString(arg));
             datatype.type = 0;
             break;
            case 1: //Delete
                 if(arg != null ){
                  if(PublicOpt.toInt(arg) == 0)
                   Delete(false);
                  else
                   Delete(true);
                 }
            break;
            case 2: //Move

             if(arg == null) throw new HalcExcep(450, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes"
                                    );
              Move(PublicOpt.toString(arg));
              datatype.type = 0;
             break;
             case 3: //OpenAsTextStream
             if(arg == null) throw new HalcExcep(450, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes"
                                    );
             JTextStream textout = OpenAsTextStream(PublicOpt.toInt(arg));
             datatype.type = 32;
             datatype.obj = textout;
             break;
            default:
                throw new HalcExcep(438, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes"
                                    );
        }
        return datatype;
    }

    /**
     * Copy reads the target from arg[0] and the overwrite flag from arg[1], so fewer than two
     * elements throws ArrayIndexOutOfBoundsException. OpenAsTextStream takes exactly two (type,
     * format); more raise 450, fewer fall through to 438 like any other name.
     */
    public HalcType invokeM(String str, HalcType[] arg) throws HalcExcep {
        HalcType datatype = new HalcType();
        if (str.equalsIgnoreCase("copy")) {
         if(PublicOpt.toInt(arg[1]) != 0){
          Copy(PublicOpt.toString(arg[0]), true);
         }
         else {
          Copy(PublicOpt.toString(arg[0]), false);
         }
         datatype.type = 0;
         return datatype;
        }
        else if(str.equalsIgnoreCase("OpenAsTextStream")){
          if(arg.length == 2){
            JTextStream textout = OpenAsTextStream(PublicOpt.toInt(arg[0]),PublicOpt.toInt(arg[1]));
            datatype.type = 32;
            datatype.obj  = textout;
            return datatype;
          }else if(arg.length > 2){
             throw new HalcExcep(450, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes"
                                    );
          }
        }
        throw new HalcExcep(438, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes"
                                    );
    }

    public HalcType invokeMeth(String str, HalcType arg)
            throws HalcExcep {
        return null;
    }

    public HalcType invokeMeth(String str, HalcType[] arg)
            throws HalcExcep {
        return null;
    }

    /**
     * These need a native library providing them; calling one without it throws
     * UnsatisfiedLinkError. Native* methods serve Windows, Linux* and Sun* the matching Unix
     * systems.
     */
    protected native int NativeGetAttributes(String path);

    protected native int LinuxGetAttributes(String path);

    protected native int SunGetAttributes(String path);

    protected native void NativeSetAttributes(String path, int value);

    protected native void LinuxSetAttributes(String path, int value);

    protected native void SunSetAttributes(String path, int value);

    /**
     * The Windows date functions return int arrays in getStr's order, while the Linux and Solaris
     * ones return finished strings.
     */
    protected native int[] NativeGetDateCreated(String s);

    protected native String LinuxGetDateCreated(String s);

    protected native String SunGetDateCreated(String s);

    protected native int[] NativeGetDateLastAccessed(String s);

    protected native String LinuxGetDateLastAccessed(String s);

    protected native String SunGetDateLastAccessed(String s);

    protected native int[] NativeGetDateLastModified(String s);

    protected native String LinuxGetDateLastModified(String s);

    protected native String SunGetDateLastModified(String s);

    protected native String NativeGetShortName(String path);

    protected native String NativeGetShortPath(String path);

    /**
     * Writes the bits natively, then caches them in Attributes without reading them back.
     */
    public void setAttributes(int property) throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
        }
        NativeSetAttributes(Path, property);
        Attributes = property;
    }

    /**
     * Does nothing on systems that are neither Linux nor Solaris.
     */
    public void setAttributesUnix(int property) throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
        }
        if (JFileSystemObject.isLinux) {
            LinuxSetAttributes(Path, property);
        }
        else if (JFileSystemObject.isSolaris) {
            SunSetAttributes(Path, property);
        }
    }

    /**
     * The default property (the path) cannot be assigned; every call raises 65535.
     */
    public void setDeftProp(HalcType value) throws HalcExcep {
        throw new HalcExcep(65535, "File Object",
                            "runtime.resource.ObjRuntmErrRes"
                            );
    }

    /**
     * Renames within the current folder, e.g. "C:\dir\a.txt" with name "b.txt" becomes
     * "C:\dir\b.txt". m_File and Path move only if renameTo succeeds, and Path then holds the
     * joined string rather than a canonical one; Name takes the new name either way.
     */
    public void setName(String name) throws HalcExcep {
        if (!IsExists()) {
            throw new HalcExcep(53, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        if (JFileSystemObject.IsWinSys && name.indexOf('/') != -1 &&
            name.indexOf('\\') == -1) name = name.replace('/', '\\');
        String path = getPath();
        int index = path.lastIndexOf(JFileSystemObject.separator);
        path = path.substring(0, index + 1);
        String newpath = path + name;
        File newfile = new File(newpath);
        if (m_File.renameTo(newfile)) {
            m_File = newfile;
            Path = newpath;
        }
        changed = true;
        Name = name;
    }

    /**
     * Only Attributes (index 0) and Name (index 6) are writable; a null value raises 450 and any
     * other property raises 438.
     */
    public void setProp(String property, HalcType value) throws HalcExcep {
        if (value == null) {
            throw new HalcExcep(450, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes"
                                );
        }
        switch (HcString.findstring(Props, property)) {
            case 0:
                if (JFileSystemObject.IsWinSys) {
                    setAttributes(PublicOpt.toInt(value));
                }
                else {
                    setAttributesUnix(PublicOpt.toInt(value));
                }
                break;
                case 6:
                 setName(PublicOpt.toString(value));
                 break;
            default:
                throw new HalcExcep(438, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes"
                                    );
        }
    }

    /**
     * No property accepts an array value, so this form raises 438 for every name.
     */
    public void setProp(String property, HalcType[] value) throws
            HalcExcep {
        throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }
}
