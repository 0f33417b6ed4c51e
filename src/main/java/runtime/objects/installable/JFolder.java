/*
 * Wraps one directory on disk as a scriptable Folder object: it reports properties such as name,
 * path, parent, size, dates and attributes, and performs copy, move, delete and text-file creation
 * on the tree beneath it. Script calls come in by name through getProp, setProp and invokeM, which
 * look the name up in the static Props or Methods arrays and switch on its index to a typed getter
 * or action. Whether the folder exists is cached in isexists and is re-checked only after a step
 * sets changed. Files and SubFolders are filled in step by step from directory listings kept
 * between calls. Dates and attributes come from native methods, chosen by the platform flags in
 * JFileSystemObject.
 */
package runtime.objects.installable;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.GregorianCalendar;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HcString;

public class JFolder implements HalcWrap {
    /**
     * Property names; each one's index is the case number in getProp and setProp, so reordering
     * this array changes what every property name does.
     */
    static String[] Props;
    /**
     * Method names; each one's index is the case number in invokeM, and Methods[0] and Methods[1]
     * are also matched by name in the array overload.
     */
    static String[] Methods;
    /**
     * Attribute bit values as returned by getAttributes or last passed to setAttributes;
     * getAttributes refreshes it from disk on every call.
     */
    private int Attributes;
    private GregorianCalendar DateCreated;
    private GregorianCalendar DateLastAccessed;
    private GregorianCalendar DateLastModified;
    private String Drive;
    /**
     * Map of file entries keyed by file name, built and kept up to date by getFiles.
     */
    private JFiles Files;
    private boolean IsRootFolder;
    private String Name;
    private String ParentFolder;
    private String Path;
    private String ShortName;
    private String ShortPath;
    private long Size;
    /**
     * Map of subfolder entries keyed by folder name, built and kept up to date by getSubFolders.
     */
    private JFolders SubFolders;
    /**
     * The directory handle; Move and setName replace it together with Path so that the two always
     * name the same folder.
     */
    private File m_Folder;
    /**
     * Attribute bit flags that can be combined with OR; Delete(true) clears ReadOnly and Sys with
     * a mask before removing anything.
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
    /**
     * Milliseconds added to File.lastModified in getDateLastModified, set once at class load to
     * the default time zone's standard offset (ZONE_OFFSET), so daylight saving is not included.
     */
    static long offset;
    /**
     * Directory listing from the last getFiles call; listchange is true once it holds a listing,
     * which lets the next call add only entries that changed.
     */
    String[] Listold;
    boolean listchange;
    /**
     * Directory listing from the last getSubFolders call, paired with fchanged in the same way
     * Listold is paired with listchange.
     */
    String[] Listoldf;
    boolean fchanged;
    /**
     * Cached result of IsExists; it is recomputed only while changed is true.
     */
    boolean isexists;
    boolean changed;
    /**
     * Counter adjusted by addRef; hasRef reports whether it is nonzero.
     */
    int refCount;

    public JFolder(String name) {
        this.Drive = "";
        this.Name = "";
        this.ParentFolder = "";
        this.Path = "";
        this.ShortName = "";
        this.ShortPath = "";
        this.Listold = null;
        this.listchange = false;
        this.Listoldf = null;
        this.fchanged = false;
        this.isexists = true;
        this.changed = false;
        this.refCount = 0;
        this.SubFolders = new JFolders();
        this.Files = new JFiles();
        // Surrounding whitespace is trimmed before the File is built, so " C:\x " and "C:\x" name
        // the same folder.
        name = name.trim();
        this.m_Folder = new File(name);
        if (JFileSystemObject.IsWinSys) {
            this.Path = this.m_Folder.getPath();
            boolean b = true;
            // A bare drive such as "C:" would resolve to that drive's current directory, so it is
            // turned into the root "C:\" and is not canonicalized.
            if (this.Path.length() == 2 && this.Path.charAt(1) == ':') {
                this.Path = String.valueOf(this.Path) + "\\";
                b = false;
            }
            // A drive root such as "C:\" is also kept as given, so only non-root paths go through
            // getCanonicalPath.
            if (this.Path.length() == 3 && this.Path.charAt(1) == ':' && this.Path.charAt(2) == '\\') {
                b = false;
            }
            if (b) {
                try {
                    // Canonicalization resolves "." and ".." segments; if it fails with an I/O
                    // error, the absolute path is used as a fallback.
                    this.Path = this.m_Folder.getCanonicalPath();
                } catch (IOException ex) {
                    this.Path = this.m_Folder.getAbsolutePath();
                }
            }
        } else {
            try {
                this.Path = this.m_Folder.getCanonicalPath();
            } catch (IOException ex2) {
                this.Path = this.m_Folder.getAbsolutePath();
            }
        }
        // Forces the first IsExists call to check the disk rather than return the default isexists
        // value.
        this.changed = true;
    }

    /**
     * Copies with overwrite turned on.
     */
    public void Copy(String s) throws HalcExcep {
        this.Copy(s, true);
    }

    public void Copy(String target, final boolean overWrite) throws HalcExcep {
        // On Windows, a target written only with forward slashes (char 47, no char 92) is changed
        // to backslashes, so "D:/x/" becomes "D:\x\" and the trailing-separator test below still
        // works.
        if (JFileSystemObject.IsWinSys && target.indexOf(47) != -1 && target.indexOf(92) == -1) {
            target = target.replace('/', '\\');
        }
        // any failure while copying is reported to the caller
        try {
            if (!this.IsExists()) {
                throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
            String s2 = null;
            // A target ending in the separator is treated as a parent directory: copying C:\a\b to
            // "D:\x\" gives D:\x\b, while "D:\x" is used as the new folder's own path.
            if (target.endsWith(JFileSystemObject.separator)) {
                s2 = String.valueOf(target) + this.getName();
            } else {
                s2 = target;
            }
            final File file = new File(s2);
            // When overwrite is off, an existing destination causes error 58 before anything is
            // written; when it is on, the copy merges into the existing folder.
            if (!overWrite && file.exists()) {
                throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            final String[] list = this.m_Folder.list();
            // Each child is passed the destination followed by a separator, so it is placed under
            // s2 with its own name; files go to JFile.Copy and folders recurse, always with
            // overwrite turned on.
            for (int n = list.length, i = 0; i < n; ++i) {
                final File f = new File(this.getPath(), list[i]);
                if (f.isDirectory()) {
                    final JFolder jFolder = new JFolder(f.getAbsolutePath());
                    jFolder.Copy(String.valueOf(s2) + JFileSystemObject.separator, true);
                } else {
                    final JFile jFile = new JFile(f.getAbsolutePath());
                    jFile.Copy(String.valueOf(s2) + JFileSystemObject.separator, true);
                }
            }
            // Attributes are copied only on Windows and only after the contents, so a ReadOnly
            // source attribute does not block writing files into the new folder.
            if (JFileSystemObject.IsWinSys) {
                this.NativeSetAttributes(s2, this.getAttributes());
            }
        } catch (HalcExcep ex) {
            throw ex;
        } catch (Throwable ex) {
            // Errors that are not HalcExcep, such as a NullPointerException when list() returns
            // null, are rethrown unchecked, while script errors pass through unchanged.
            throw new RuntimeException(ex);
        }
    }

    public void Create() throws HalcExcep {
        // Fails with error 2000 when anything exists at the path, whether it is a file or a
        // directory; otherwise creates any missing parent directories as well.
        if (this.m_Folder.exists()) {
            throw new HalcExcep(2000, "File already exists");
        }
        this.m_Folder.mkdirs();
    }

    public JTextStream CreateTextFile(final String s) throws HalcExcep {
        return this.CreateTextFile(s, true);
    }

    /**
     * The name is resolved against this folder; with b false, an existing file causes error 58,
     * and with b true the file is opened in mode 2 and replaces the existing one.
     */
    public JTextStream CreateTextFile(String s, final boolean b) throws HalcExcep {
        if (JFileSystemObject.IsWinSys && s.indexOf(47) != -1 && s.indexOf(92) == -1) {
            s = s.replace('/', '\\');
        }
        final JFile jFile = new JFile(String.valueOf(this.getPath()) + File.separator + s);
        if (!b && jFile.IsExists()) {
            throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        return jFile.OpenAsTextStream(2);
    }

    /**
     * The third flag is accepted for call compatibility but not used.
     */
    public JTextStream CreateTextFile(final String s, final boolean b, final boolean b2) throws HalcExcep {
        return this.CreateTextFile(s, b) ;
    }

    public void Delete() throws HalcExcep {
        this.Delete(false);
    }

    /**
     * With b true, ReadOnly and system flags are removed first on Windows; the whole tree is
     * removed depth-first, so each directory is already empty when File.delete is called on it.
     */
    public void Delete(final boolean b) throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (b && JFileSystemObject.IsWinSys) {
            // 0xFFFFFFFA clears bit 1 (ReadOnly) and bit 4 (Sys) and keeps all other bits; for
            // example 0x25 (ReadOnly|Sys|Archive) becomes 0x20.
            this.setAttributes(this.getAttributes() & 0xFFFFFFFA);
        }
        final String[] list = this.m_Folder.list();
        for (int n = list.length, i = 0; i < n; ++i) {
            final File f = new File(this.getPath(), list[i]);
            if (f.isDirectory()) {
                final JFolder jFolder = new JFolder(f.getAbsolutePath());
                jFolder.Delete(b);
            } else {
                final JFile jFile = new JFile(f.getAbsolutePath());
                jFile.Delete(b);
            }
        }
        this.m_Folder.delete();
        // Marks the cache stale so the next IsExists reports the folder as gone.
        this.changed = true;
    }

    /**
     * Returns the cached answer until something sets changed; this means that changes made outside
     * this object after the first check are not seen.
     */
    public boolean IsExists() {
        if (!this.changed) {
            return this.isexists;
        }
        this.changed = false;
        // Any path containing ":w" is always reported as missing, without checking the disk.
        if (this.Path.indexOf(":w") != -1) {
            this.isexists = false;
        } else {
            // A plain file at the path counts as not existing; the path must be a directory.
            this.isexists = (this.m_Folder.exists() && this.m_Folder.isDirectory());
        }
        return this.isexists;
    }

    protected native int LinuxGetAttributes(final String p0);

    protected native String LinuxGetDateCreated(final String p0);

    protected native String LinuxGetDateLastAccessed(final String p0);

    protected native String LinuxGetDateLastModified(final String p0);

    protected native void LinuxSetAttributes(final String p0, final int p1);

    /**
     * Implemented as a full copy followed by a forced delete, then the object is pointed at the
     * new location.
     */
    public void Move(String s) throws HalcExcep {
        final String path = this.Path;
        if (JFileSystemObject.IsWinSys && s.indexOf(47) != -1 && s.indexOf(92) == -1) {
            s = s.replace('/', '\\');
        }
        String substring;
        // Extracts the last path segment with its leading separator: for Path "C:\a\b\" the
        // trailing separator is removed first, giving "\b".
        String modPath = substring = path;
        if (modPath.endsWith(JFileSystemObject.separator)) {
            substring = modPath.substring(0, modPath.length() - 1);
        }
        modPath = substring.substring(substring.lastIndexOf(JFileSystemObject.separator));
        String substring2;
        // Applies the same rule as Copy: a target ending in the separator receives the folder's
        // own name, so "D:\x\" plus "\b" with its first char removed gives "D:\x\b".
        if (s.endsWith(JFileSystemObject.separator)) {
            substring2 = String.valueOf(s) + modPath.substring(1);
        } else {
            substring2 = s;
        }
        // The move is a copy followed by a forced delete. If copying fails, Copy throws and the
        // delete does not run.
        this.Copy(s, true);
        this.Delete(true);
        String s2;
        // A trailing separator is removed so that Path matches the form the constructor produces.
        if (substring2.endsWith(JFileSystemObject.separator)) {
            s2 = substring2.substring(0, substring2.length() - 1);
        } else {
            s2 = substring2;
        }
        this.m_Folder = new File(s2);
        this.changed = true;
        this.Path = s2;
    }

    protected native int NativeGetAttributes(final String p0);

    protected native int[] NativeGetDateCreated(final String p0);

    protected native int[] NativeGetDateLastAccessed(final String p0);

    protected native int[] NativeGetDateLastModified(final String p0);

    protected native String NativeGetShortName(final String p0);

    protected native String NativeGetShortPath(final String p0);

    protected native void NativeSetAttributes(final String p0, final int p1);

    protected native int SunGetAttributes(final String p0);

    protected native String SunGetDateCreated(final String p0);

    protected native String SunGetDateLastAccessed(final String p0);

    protected native String SunGetDateLastModified(final String p0);

    protected native void SunSetAttributes(final String p0, final int p1);

    /**
     * n may be negative to release references.
     */
    public void addRef(final int n) {
        this.refCount += n;
    }

    public void destroy() {
    }

    public int getAttributes() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        // Asks the native layer every time and stores the result in Attributes as a side effect.
        return this.Attributes = this.NativeGetAttributes(this.Path);
    }

    /**
     * Uses error 53 rather than 76 for a missing folder; on a platform that is neither Linux nor
     * Solaris it returns 0.
     */
    public int getAttributesUnix() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (JFileSystemObject.isLinux) {
            return this.LinuxGetAttributes(this.Path);
        }
        if (JFileSystemObject.isSolaris) {
            return this.SunGetAttributes(this.Path);
        }
        return 0;
    }

    public String getDateCreated() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        // The native call returns date parts that getStr formats as month/day/year with a 12-hour
        // clock.
        return this.getStr(this.NativeGetDateCreated(this.Path));
    }

    /**
     * Returns the native string for Linux or Solaris and an empty string on any other platform;
     * the later get*Unix methods and setAttributesUnix follow the same pattern.
     */
    public String getDateCreatedUnix() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (JFileSystemObject.isLinux) {
            return this.LinuxGetDateCreated(this.Path);
        }
        if (JFileSystemObject.isSolaris) {
            return this.SunGetDateCreated(this.Path);
        }
        return "";
    }

    public String getDateLastAccessed() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        return this.getStr(this.NativeGetDateLastAccessed(this.Path));
    }

    public String getDateLastAccessedUnix() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (JFileSystemObject.isLinux) {
            return this.LinuxGetDateLastAccessed(this.Path);
        }
        if (JFileSystemObject.isSolaris) {
            return this.SunGetDateLastAccessed(this.Path);
        }
        return "";
    }

    /**
     * Returns epoch milliseconds moved to local standard time; any exception while reading is
     * ignored and 0 is returned.
     */
    public long getDateLastModified() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        long n = 0L;
        try {
            n = this.m_Folder.lastModified();
            // For example, with a zone offset of +3600000 ms, a raw time of 0 becomes 3600000.
            n += JFolder.offset;
        } catch (Exception ex) {}
        return n;
    }

    public String getDateLastModifiedUnix() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (JFileSystemObject.isLinux) {
            return this.LinuxGetDateLastModified(this.Path);
        }
        if (JFileSystemObject.isSolaris) {
            return this.SunGetDateLastModified(this.Path);
        }
        return "";
    }

    /**
     * The default value of the object is its path, returned as a type 9 value, the code this class
     * uses for every string value.
     */
    public HalcType getDeftProp() throws HalcExcep {
        final HalcType halcType = new HalcType();
        halcType.type = 9;
        halcType.obj = this.Path;
        return halcType;
    }

    public String getDrive() throws HalcExcep {
        // Computes the drive name from the current path on each call and also stores it in Drive.
        return this.Drive = JFileSystemObject.GetDriveName(this.getPath());
    }

    /**
     * Returns a drive object rather than a name; getProp uses it for the Drive property.
     */
    public JDrive getDrive1() throws HalcExcep {
        final String path = this.getPath();
        return new JDrive(JFileSystemObject.GetDriveName(path));
    }

    /**
     * Updates Files incrementally: entries from earlier calls stay, and only names that are new or
     * have moved within the listing are checked and added.
     */
    public JFiles getFiles() throws IOException, HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        final String[] list = this.m_Folder.list();
        final HalcType key = new HalcType();
        key.type = 9;
        final HalcType item = new HalcType();
        item.type = 32;
        // If any name from the last listing has disappeared, the map is rebuilt from scratch,
        // because entries are never removed one at a time; for example, old [a,b] and new [a,c]
        // triggers a rebuild, while old [a,b] and new [a,b,c] does not.
        if (this.listchange && !Arrays.asList(list).containsAll(Arrays.asList(this.Listold))) {
            this.Files = new JFiles();
            this.listchange = false;
        }
        for (int length = list.length, i = 0; i < length; ++i) {
            // An entry is checked when there is no earlier listing, when its index is past the old
            // listing's end, or when the name at that index differs; only regular files are added.
            if (!this.listchange || i >= this.Listold.length || list[i].compareTo(this.Listold[i]) != 0) {
                final File f = new File(this.Path, list[i]);
                if (f.exists() && f.isFile()) {
                    key.obj = list[i];
                    item.obj = new JFile(String.valueOf(this.Path) + JFileSystemObject.separator + list[i]);
                    this.Files.setItem(key, item);
                }
            }
        }
        // A copy is stored so that later changes to the fresh array cannot affect the comparison
        // on the next call.
        this.Listold = list.clone();
        this.listchange = true;
        return this.Files;
    }

    public boolean getIsRootFolder() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        // A folder is root when its path is "/" or equals its drive name plus a backslash,
        // compared without regard to case, as in "c:\" against "C:\".
        if (this.Path.equals("/") || this.Path.equalsIgnoreCase(String.valueOf(this.getDrive()) + "\\")) {
            return this.IsRootFolder = true;
        }
        return this.IsRootFolder = false;
    }

    public String[] getMethodNames() {
        return JFolder.Methods;
    }

    /**
     * Takes the last segment of Path and stores it in Name.
     */
    public String getName() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (this.Path.endsWith(JFileSystemObject.separator)) {
            // A path ending in the separator is read up to that separator: for "C:\", lastIndexOf
            // searches from index 1, finds nothing, and the result is "C:".
            this.Name = this.Path.substring(this.Path.lastIndexOf(JFileSystemObject.separator, this.Path.length() - 2) + 1, this.Path.length() - 1);
        } else {
            this.Name = this.Path.substring(this.Path.lastIndexOf(JFileSystemObject.separator) + 1);
        }
        return this.Name;
    }

    /**
     * Returns null; callers get values through getProp and getDeftProp.
     */
    @Override
    public Object getObject() {
        return null;
    }

    /**
     * Removes one trailing separator, then cuts at the last one that remains: "C:\a\b" gives
     * "C:\a", and "C:\a" gives "C:", which is then made "C:\".
     */
    public String getParentFolder() throws HalcExcep {
        String substring = this.getPath();
        if (substring.endsWith(JFileSystemObject.separator)) {
            substring = substring.substring(0, substring.length() - 1);
        }
        int n = -1;
        final String property = System.getProperty("os.name");
        // On NetWare, paths are split at "/" whatever the separator value.
        if (property.startsWith("NetWare")) {
            n = substring.lastIndexOf("/");
        } else {
            n = substring.lastIndexOf(JFileSystemObject.separator);
        }
        // A path with no separator at all has no parent and causes error 76; on Unix "/home" gives
        // an empty string, because its separator is at index 0.
        if (n == -1) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        this.ParentFolder = substring.substring(0, n);
        if (JFileSystemObject.IsWinSys && this.ParentFolder.length() == 2 && this.ParentFolder.charAt(1) == ':') {
            this.ParentFolder = String.valueOf(this.ParentFolder) + "\\";
        }
        return this.ParentFolder;
    }

    /**
     * On Windows, a path ending in ":" gets a backslash and is stored back into Path, so later
     * calls see "C:\".
     */
    public String getPath() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (JFileSystemObject.IsWinSys && this.Path.endsWith(":")) {
            this.Path = String.valueOf(this.Path) + "\\";
        }
        return this.Path;
    }

    /**
     * Resolves the name to its index in Props and returns a typed value; an unknown name causes
     * error 438.
     */
    @Override
    public HalcType getProp(final String s) throws HalcExcep {
        boolean isRootFolder = false;
        final HalcType halcType = new HalcType();
        String name = "";
        switch (HcString.findstring(JFolder.Props, s)) {
            case 0: {
                int attributes = 0;
                if (JFileSystemObject.IsWinSys) {
                    attributes = this.getAttributes();
                    halcType.type = 3;
                    halcType.l = attributes;
                    break;
                }
                attributes = this.getAttributesUnix();
                halcType.type = 3;
                halcType.l = attributes;
                break;
            }
            case 1: {
                // On Windows, the formatted native date is converted to a double-based date; a
                // failure leaves the value at its default while the type is still set to 8.
                if (JFileSystemObject.IsWinSys) {
                    try {
                        name = this.getDateCreated();
                        halcType.l = DataOpt.date2dbl(name);
                    } catch (Exception ex) {}
                    halcType.type = 8;
                    break;
                }
                // On other platforms, DateCreated reports the last-modified time, since no
                // creation date is read there.
                halcType.type = 8;
                try {
                    halcType.l = this.getDateLastModified();
                } catch (Exception ex2) {}
                break;
            }
            case 2: {
                if (JFileSystemObject.IsWinSys) {
                    try {
                        name = this.getDateLastAccessed();
                        halcType.l = DataOpt.date2dbl(name);
                    } catch (Exception ex3) {}
                    halcType.type = 8;
                    break;
                }
                halcType.type = 8;
                try {
                    halcType.l = DataOpt.date2dbl(this.getDateLastAccessedUnix());
                } catch (Exception ex4) {}
                break;
            }
            case 3: {
                halcType.type = 8;
                halcType.l = this.getDateLastModified();
                break;
            }
            case 4: {
                // Reading the "Delete" property runs a non-forced delete of the whole folder and
                // returns an empty value.
                this.Delete();
                halcType.type = 0;
                break;
            }
            case 5: {
                halcType.type = 32;
                halcType.obj = this.getDrive1();
                break;
            }
            case 6: {
                try {
                    final JFiles files = this.getFiles();
                    if (files != null) {
                        halcType.type = 32;
                        halcType.obj = files;
                        break;
                    }
                    halcType.type = 0;
                    break;
                } catch (Exception ex5) {
                    throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
                }
            }
            case 7: {
                isRootFolder = this.getIsRootFolder();
                // True is encoded as -1 and false as 0.
                halcType.type = 1;
                if (isRootFolder) {
                    halcType.l = -1L;
                    break;
                }
                halcType.l = 0L;
                break;
            }
            case 8: {
                name = this.getName();
                halcType.type = 9;
                halcType.obj = name;
                break;
            }
            case 9: {
                final String parentFolder = this.getParentFolder();
                halcType.type = 9;
                halcType.obj = parentFolder;
                break;
            }
            case 10: {
                final String path = this.getPath();
                halcType.type = 9;
                halcType.obj = path;
                break;
            }
            case 11: {
                final String shortName = this.getShortName();
                halcType.type = 9;
                halcType.obj = shortName;
                break;
            }
            case 12: {
                final String shortPath = this.getShortPath();
                halcType.type = 9;
                halcType.obj = shortPath;
                break;
            }
            case 13: {
                final long size = this.getSize();
                halcType.type = 4;
                halcType.l = size;
                break;
            }
            case 14: {
                final JFolders subFolders = this.getSubFolders();
                if (subFolders != null) {
                    halcType.type = 32;
                    halcType.obj = subFolders;
                    break;
                }
                halcType.type = 0;
                break;
            }
            case 15: {
                halcType.type = 9;
                // The Type property always returns this fixed text and does not touch the disk.
                halcType.obj = "File Folder";
                break;
            }
            default: {
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
        }
        return halcType;
    }

    public String[] getPropNames() {
        return JFolder.Props;
    }

    /**
     * On Windows, asks for the 8.3 short path and keeps only its last segment; elsewhere it is the
     * same as getName.
     */
    public String getShortName() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (!JFileSystemObject.IsWinSys) {
            return this.getName();
        }
        this.ShortName = this.NativeGetShortName(this.getPath());
        final int lastIndex = this.ShortName.lastIndexOf(File.separator);
        if (lastIndex != -1) {
            this.ShortName = this.ShortName.substring(lastIndex + 1);
        }
        return this.ShortName;
    }

    /**
     * Off Windows, the short path is simply the full path.
     */
    public String getShortPath() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (!JFileSystemObject.IsWinSys) {
            return this.getPath();
        }
        return this.ShortPath = this.NativeGetShortPath(this.getPath());
    }

    /**
     * Adds up file lengths over the whole tree, recursing into every entry that is not a regular
     * file; the total is also stored in Size.
     */
    public long getSize() throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        this.Size = 0L;
        final String[] list = this.m_Folder.list();
        JFolder jFolder = null;
        for (int length = list.length, i = 0; i < length; ++i) {
            final File f = new File(this.getPath(), list[i]);
            if (f.isFile()) {
                this.Size += f.length();
            } else {
                jFolder = new JFolder(f.getAbsolutePath());
                this.Size += jFolder.getSize();
            }
        }
        return this.Size;
    }

    /**
     * Expects [year, month, day, hour 0-23, minute, second] and returns "month/day/year h:m:s
     * AM|PM"; minutes and seconds are not zero-padded.
     */
    private String getStr(final int[] array) {
        boolean b = true;
        final String year = Integer.toString(array[0]);
        final String s = Integer.toString(array[1]);
        final String day = Integer.toString(array[2]);
        // Hours 12 to 23 are PM; the hour is then reduced modulo 12, with 0 shown as 12, so hour 0
        // gives "12 ... AM", hour 12 gives "12 ... PM" and hour 13 gives "1 ... PM".
        if (array[3] >= 12) {
            b = false;
        }
        int n = array[3] % 12;
        if (n == 0) {
            n = 12;
        }
        final String minute = Integer.toString(array[4]);
        final String second = Integer.toString(array[5]);
        String s2 = "AM";
        if (!b) {
            s2 = "PM";
        }
        return String.valueOf(s) + "/" + day + "/" + year + " " + n + ":" + minute + ":" + second + " " + s2;
    }

    /**
     * Updates SubFolders with the same incremental method as getFiles, using Listoldf and
     * fchanged, and adds only directories.
     */
    public JFolders getSubFolders() throws HalcExcep {
       
            if (!this.IsExists()) {
                throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
            final String[] list = this.m_Folder.list();
            final int length = list.length;
            final HalcType key = new HalcType();
            final HalcType item = new HalcType();
            key.type = 9;
            item.type = 32;
            // Any disappeared name causes a full rebuild, since stale subfolder entries cannot be
            // removed one at a time.
            if (this.fchanged && !Arrays.asList(list).containsAll(Arrays.asList(this.Listoldf))) {
                this.SubFolders = new JFolders();
                this.fchanged = false;
            }
            for (int i = 0; i < length; ++i) {
                if (!this.fchanged || i >= this.Listoldf.length || this.Listoldf[i].compareTo(list[i]) != 0) {
                    if (new File(this.Path, list[i]).isDirectory()) {
                        key.obj = list[i];
                        item.obj = new JFolder(String.valueOf(this.Path) + JFileSystemObject.separator + list[i]);
                        this.SubFolders.setItem(key, item);
                    }
                }
            }
            this.Listoldf = list.clone();
            this.fchanged = true;
            return this.SubFolders;
        
    }

    @Override
    public String getTypeName() {
        return "Folder";
    }

    @Override
    public boolean hasDefProp() {
        return true;
    }

    @Override
    public boolean hasRef() {
        if (this.refCount == 0) {
            return false;
        }
        return true;
    }

    @Override
    public HalcType invokeM(final String s, final HalcType arg) throws HalcExcep {
        final HalcType halcType = new HalcType();
        switch (HcString.findstring(JFolder.Methods, s)) {
            case 0: {
                this.Copy(PublicOpt.toString(arg));
                halcType.type = 0;
                break;
            }
            case 1: {
                final JTextStream textFile = this.CreateTextFile(PublicOpt.toString(arg));
                halcType.type = 32;
                halcType.obj = textFile;
                break;
            }
            case 2: {
                if (PublicOpt.toInt(arg) == 0) {
                    this.Delete(false);
                    break;
                }
                this.Delete(true);
                break;
            }
            case 3: {
                this.Move(PublicOpt.toString(arg));
                halcType.type = 0;
                break;
            }
            default: {
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
        }
        return halcType;
    }

    @Override
    public HalcType invokeM(final String s, final HalcType[] array) throws HalcExcep {
        final HalcType halcType = new HalcType();
        JTextStream textStream = null;
        if (s.equalsIgnoreCase(JFolder.Methods[1])) {
            switch (array.length) {
                case 2: {
                    if (PublicOpt.toInt(array[1]) == 0) {
                        textStream = this.CreateTextFile(PublicOpt.toString(array[0]), false);
                    } else {
                        textStream = this.CreateTextFile(PublicOpt.toString(array[0]), true);
                    }
                    halcType.type = 32;
                    halcType.obj = textStream;
                    break;
                }
                case 3: {
                    boolean b = false;
                    boolean b2 = false;
                    if (PublicOpt.toInt(array[1]) == 0) {
                        b = false;
                    } else {
                        b = true;
                    }
                    if (PublicOpt.toInt(array[2]) == 0) {
                        b2 = false;
                    } else {
                        b2 = true;
                    }
                    textStream = this.CreateTextFile(PublicOpt.toString(array[0]), b, b2);
                    halcType.type = 32;
                    halcType.obj = textStream;
                    break;
                }
                default: {
                    throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
                }
            }
        } else if (s.equalsIgnoreCase(JFolder.Methods[0])) {
            if (array.length == 2) {
                boolean b3 = false;
                if (PublicOpt.toInt(array[1]) == 0) {
                    b3 = false;
                } else {
                    b3 = true;
                }
                this.Copy(PublicOpt.toString(array[0]), b3);
                halcType.type = 0;
            } else {
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
        } else {
            throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        return halcType;
    }

    @Override
    public HalcType invokeMeth(final String s, final HalcType halcType) throws HalcExcep {
        return null;
    }

    @Override
    public HalcType invokeMeth(final String s, final HalcType[] array) throws HalcExcep {
        return null;
    }

    /**
     * The new value is written to disk through the native call before it is cached, so a failure
     * in that call leaves the cached value unchanged.
     */
    public void setAttributes(final int attributes) throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        this.NativeSetAttributes(this.Path, attributes);
        this.Attributes = attributes;
    }

    /**
     * Does nothing on platforms that are neither Linux nor Solaris.
     */
    public void setAttributesUnix(final int n) throws HalcExcep {
        if (!this.IsExists()) {
            throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        if (JFileSystemObject.isLinux) {
            this.LinuxSetAttributes(this.Path, n);
        } else if (JFileSystemObject.isSolaris) {
            this.SunSetAttributes(this.Path, n);
        }
    }

    @Override
    public void setDeftProp(final HalcType halcType) throws HalcExcep {
        throw new HalcExcep(65535, "Folder Object", "runtime.resource.ObjRuntmErrRes");
    }

    /**
     * Renames in place: the new name is appended to the parent part of the current path, and a
     * failed renameTo causes error 76.
     */
    public void setName(String str) throws HalcExcep {
        if (JFileSystemObject.IsWinSys && str.indexOf(47) != -1 && str.indexOf(92) == -1) {
            str = str.replace('/', '\\');
        }
        final String path = this.getPath();
        // The parent part keeps its trailing separator: "C:\a\b" gives "C:\a\", so the new path is
        // "C:\a\" plus the new name.
        final String substring = path.substring(0, path.lastIndexOf(JFileSystemObject.separator) + 1);
        final String s = String.valueOf(substring) + str;
        final File file = new File(s);
        if (!this.m_Folder.renameTo(file)) {
            throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        // Path and the File handle are updated only after a successful rename, and changed forces
        // the next existence check to look at the new location.
        this.m_Folder = file;
        this.Path = s;
        this.changed = true;
        this.Name = str;
    }

    /**
     * Only Attributes (index 0) and Name (index 8) can be written; any other property name causes
     * error 438.
     */
    public void setProp(final String s, final HalcType halcType) throws HalcExcep {
        switch (HcString.findstring(JFolder.Props, s)) {
            case 0: {
                if (JFileSystemObject.IsWinSys) {
                    this.setAttributes(PublicOpt.toInt(halcType));
                    break;
                }
                this.setAttributesUnix(PublicOpt.toInt(halcType));
                break;
            }
            case 8: {
                this.setName(PublicOpt.toString(halcType));
                break;
            }
            default: {
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
        }
    }

    @Override
    public void setProp(final String s, final HalcType[] array) throws HalcExcep {
    }

    static {
        JFolder.Props = new String[]{"Attributes", "DateCreated", "DateLastAccessed", "DateLastModified", "Delete", "Drive", "Files", "IsRootFolder", "Name", "ParentFolder", "Path", "ShortName", "ShortPath", "Size", "SubFolders", "Type"};
        JFolder.Methods = new String[]{"Copy", "CreateTextFile", "Delete", "Move"};
        // Field 15 is Calendar.ZONE_OFFSET, read once, so the offset does not follow later time
        // zone changes or daylight saving.
        JFolder.offset = new GregorianCalendar().get(15);
    }
}
