package runtime.objects.installable;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

/**
 * Scripting.FileSystemObject. It reaches files, folders and drives through JFile, JFolder, JDrive
 * and JTextStream, and holds the platform facts those classes read: the path separator, whether
 * paths are Windows paths, and whether the Linux or Solaris native attribute readers can be used.
 * A single argument arrives through invokeM(String, HalcType) (null when there is none), two or
 * more through invokeM(String, HalcType[]).
 */
public class JFileSystemObject implements HalcWrap {

	/**
	 * Paths are Windows paths (drive letters, backslashes, native attributes and drives).
	 */
	public static boolean IsWinSys;
	/**
	 * The Linux and Solaris attribute and date readers of JFile and JFolder are native methods.
	 * These flags are set only on that system and only when the host has bound those natives;
	 * otherwise the portable branches are taken (Normal attributes, the last-modified date).
	 */
	public static boolean isLinux;
	public static boolean isSolaris;
	/**
	 * Taken from the running platform, not from the paths handled.
	 */
	public static String separator = File.separator;
	public static char separatorchar = File.separatorChar;

	/**
	 * Sorted in HcString order: getProp looks names up with findstring. GetTempName takes no
	 * argument, so it may be read as a property.
	 */
	static String[] Props = {"Drives", "GetTempName"};
	/**
	 * Sorted in HcString order; the invokeM switches number their cases by this order.
	 */
	static String[] Methods = {"BuildPath", "CopyFile", "CopyFolder", "CreateFolder",
							   "CreateTextFile", "DeleteFile", "DeleteFolder", "DriveExists",
							   "FileExists", "FolderExists", "GetAbsolutePathName",
							   "GetBaseName", "GetDrive", "GetDriveName", "GetExtensionName",
							   "GetFile", "GetFileName", "GetFolder", "GetParentFolderName",
							   "GetSpecialFolder", "GetTempName", "MoveFile", "MoveFolder",
							   "OpenTextFile"};

	/**
	 * OpenTextFile modes, as JTextStream takes them.
	 */
	public static final int ForReading = 1;
	public static final int ForWriting = 2;
	public static final int ForAppending = 8;

	/**
	 * GetSpecialFolder codes.
	 */
	public static final int WindowsFolder = 0;
	public static final int SystemFolder = 1;
	public static final int TemporaryFolder = 2;

	private static Random random = new Random();

	int refCount = 0;

	static {
		// IsWinSys is set before nativeBound makes a JFolder, so JFolder already sees the
		// platform. Both native flags stay false unless the probe succeeds.
		String os = System.getProperty("os.name");
		IsWinSys = os.startsWith("Windows");
		if (os.startsWith("Linux"))
			isLinux = nativeBound(false);
		else if (os.startsWith("SunOS") || os.startsWith("Solaris"))
			isSolaris = nativeBound(true);
	}

	/**
	 * Asks one native reader for the attributes of the working directory; an unbound native
	 * throws UnsatisfiedLinkError.
	 */
	private static boolean nativeBound(boolean solaris) {
		// Only a missing native counts as unbound. Any other error escapes the class initialiser.
		try {
			JFolder folder = new JFolder(".");
			String path = new File(".").getAbsolutePath();
			if (solaris)
				folder.SunGetAttributes(path);
			else
				folder.LinuxGetAttributes(path);
			return true;
		}
		catch (UnsatisfiedLinkError e) {
			return false;
		}
	}

	public JFileSystemObject() {
	}

	/*
	 * Path texts
	 */

	/**
	 * '/' always separates; '\' too on Windows.
	 */
	private static boolean isSeparator(char c) {
		return c == '/' || (IsWinSys && c == '\\');
	}

	private static int lastSeparator(String path) {
		for (int i = path.length() - 1; i >= 0; i--) {
			if (isSeparator(path.charAt(i)))
				return i;
		}
		return -1;
	}

	/**
	 * The path without trailing separators, except a root ("/", "C:\") which stays as it is.
	 */
	private static String stripTrailing(String path) {
		int end = path.length();
		// end > 1 keeps "/", and the end == 3 test keeps "C:\". For example, "C:\a\\" becomes
		// "C:\a".
		while (end > 1 && isSeparator(path.charAt(end - 1))) {
			if (end == 3 && path.charAt(1) == ':')
				break;
			end--;
		}
		return path.substring(0, end);
	}

	/**
	 * The drive of a path: "C:" for "C:\a\b.txt", "\\server\share" for a UNC path, "" otherwise.
	 */
	public static String GetDriveName(String path) {
		if (path == null)
			return "";
		// The drive letter is tested first. UNC examples: "\\srv\share\x" gives "\\srv\share",
		// "\\srv\share" gives itself, and "\\srv\" gives "". Outside Windows only "//srv/share"
		// forms count.
		if (path.length() >= 2 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0)))
			return path.substring(0, 2);
		if (path.length() > 2 && isSeparator(path.charAt(0)) && isSeparator(path.charAt(1))) {
			int server = -1;
			for (int i = 2; i < path.length(); i++) {
				if (isSeparator(path.charAt(i))) {
					if (server == -1)
						server = i;
					else
						return path.substring(0, i);
				}
			}
			if (server != -1 && server < path.length() - 1)
				return path;
		}
		return "";
	}

	/**
	 * The extension of the last path component without its dot: "txt" for "a\b.txt", "" when
	 * there is none.
	 */
	public static String GetExtensionName(String path) {
		if (path == null)
			return "";
		String name = GetFileName(path);
		// Examples: "a.tar.gz" gives "gz" and ".profile" gives "profile".
		int dot = name.lastIndexOf('.');
		if (dot == -1)
			return "";
		return name.substring(dot + 1);
	}

	/**
	 * The last component of a path, a trailing separator ignored: "b" for "C:\a\b\", "" for a
	 * root or a drive.
	 */
	public static String GetFileName(String path) {
		path = stripTrailing(path);
		int index = lastSeparator(path);
		int drive = GetDriveName(path).length();
		// A drive prefix is never part of the name, so "C:b.txt" gives "b.txt" and "C:\" gives "".
		if (index < drive)
			index = drive - 1;
		return path.substring(index + 1);
	}

	/**
	 * The last component without its extension: "b" for "C:\a\b.txt".
	 */
	public static String GetBaseName(String path) {
		String name = GetFileName(path);
		// Example: ".profile" gives "".
		int dot = name.lastIndexOf('.');
		if (dot == -1)
			return name;
		return name.substring(0, dot);
	}

	/**
	 * Everything before the last component: "C:\a" for "C:\a\b.txt", "/" for "/a", "" for a name
	 * alone or a root.
	 */
	public static String GetParentFolderName(String path) {
		path = stripTrailing(path);
		String name = GetFileName(path);
		if (name.length() == 0)
			return "";
		// Examples: "C:\a\b.txt" cuts to "C:\a\" and strips to "C:\a", "/a" gives "/", and "b.txt"
		// gives "".
		return stripTrailing(path.substring(0, path.length() - name.length()));
	}

	/**
	 * Joins a folder path and a name with one separator between them.
	 */
	public static String BuildPath(String path, String name) {
		// An empty folder gives the name as it is. Only one leading separator of the name is
		// dropped. "C:" and "a" give "C:a", and "C:\x" and "\a" give "C:\x\a".
		if (path.length() == 0)
			return name;
		if (name.length() > 0 && isSeparator(name.charAt(0)))
			name = name.substring(1);
		if (isSeparator(path.charAt(path.length() - 1)) || (path.length() == 2 && path.charAt(1) == ':'))
			return path + name;
		return path + separator + name;
	}

	public String GetAbsolutePathName(String path) {
		// A blank path means the working directory. When the canonical form fails, the absolute
		// form is returned.
		File file = new File(path.trim().length() == 0 ? "." : path);
		try {
			return file.getCanonicalPath();
		}
		catch (IOException e) {
			return file.getAbsolutePath();
		}
	}

	/**
	 * A name such as "radB93C1.tmp".
	 */
	public String GetTempName() {
		// nextInt(0x100000) gives at most 5 hex digits, padded to 5, so 0x3C1 gives
		// "rad003C1.tmp". The name is only random; no file is looked up or made.
		String hex = Integer.toHexString(random.nextInt(0x100000)).toUpperCase();
		while (hex.length() < 5)
			hex = "0" + hex;
		return "rad" + hex + ".tmp";
	}

	/*
	 * Existence
	 */

	public boolean FileExists(String path) {
		return new JFile(path).IsExists();
	}

	public boolean FolderExists(String path) {
		return new JFolder(path).IsExists();
	}

	public boolean DriveExists(String path) {
		if (!IsWinSys)
			return false;
		return new JDrive(path).IsExists();
	}

	/*
	 * Objects
	 */

	public JFile GetFile(String path) throws HalcExcep {
		JFile file = new JFile(path);
		if (!file.IsExists())
			throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return file;
	}

	public JFolder GetFolder(String path) throws HalcExcep {
		JFolder folder = new JFolder(path);
		if (!folder.IsExists())
			throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return folder;
	}

	public JDrive GetDrive(String path) throws HalcExcep {
		if (!DriveExists(path))
			throw new HalcExcep(68, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return new JDrive(path);
	}

	/**
	 * The drives A: to Z: that exist, keyed by letter; none outside Windows.
	 */
	public JDrives getDrives() throws HalcExcep {
		JDrives drives = new JDrives();
		if (!IsWinSys)
			return drives;
		HalcType key = new HalcType();
		// The same two holders are refilled for each drive, so each setItem call sees the current
		// letter and drive.
		key.type = 9;
		HalcType item = new HalcType();
		item.type = 32;
		for (char c = 'A'; c <= 'Z'; c++) {
			JDrive drive = new JDrive(c + ":");
			if (drive.IsExists()) {
				key.obj = String.valueOf(c);
				item.obj = drive;
				drives.setItem(key, item);
			}
		}
		return drives;
	}

	/**
	 * 0 the Windows folder, 1 its system folder, 2 the temporary folder. Only the temporary folder
	 * exists outside Windows.
	 */
	public JFolder GetSpecialFolder(int kind) throws HalcExcep {
		String path = null;
		switch (kind) {
			case WindowsFolder:
			case SystemFolder:
				if (IsWinSys) {
					// SystemRoot is tried first, then windir, and system32 is added for the system
					// folder. Outside Windows the path stays null and gives error 76.
					path = System.getenv("SystemRoot");
					if (path == null)
						path = System.getenv("windir");
					if (path != null && kind == SystemFolder)
						path = BuildPath(path, "system32");
				}
				break;
			case TemporaryFolder:
				path = System.getProperty("java.io.tmpdir");
				break;
			default:
				throw new HalcExcep(5, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		if (path == null)
			throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		return GetFolder(path);
	}

	/*
	 * Creating and opening
	 */

	/**
	 * The parent folder must exist (76) and the folder must not (58).
	 */
	public JFolder CreateFolder(String path) throws HalcExcep {
		File file = new File(path.trim());
		// The existing-folder check (58) comes before the parent check (76).
		if (file.exists())
			throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory())
			throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		JFolder folder = new JFolder(path);
		folder.Create();
		return GetFolder(path);
	}

	public JTextStream CreateTextFile(String path) throws HalcExcep {
		return CreateTextFile(path, true, false);
	}

	public JTextStream CreateTextFile(String path, boolean overwrite) throws HalcExcep {
		return CreateTextFile(path, overwrite, false);
	}

	/**
	 * Without overwrite an existing file is error 58; a missing folder is error 76.
	 */
	public JTextStream CreateTextFile(String path, boolean overwrite, boolean unicode) throws HalcExcep {
		File file = new File(path.trim());
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory())
			throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		// A folder at the path is error 58 even with overwrite.
		if (file.isDirectory() || (!overwrite && file.exists()))
			throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		// Opened for writing, which JTextStream takes to create or empty the file.
		return new JTextStream(path.trim(), ForWriting, unicode);
	}

	public JTextStream OpenTextFile(String path) throws HalcExcep {
		return OpenTextFile(path, ForReading, false, 0);
	}

	/**
	 * mode is ForReading, ForWriting or ForAppending (else error 5); a missing file is created
	 * only with create set for writing or appending (else error 53). format -1 opens as Unicode.
	 */
	public JTextStream OpenTextFile(String path, int mode, boolean create, int format) throws HalcExcep {
		if (mode != ForReading && mode != ForWriting && mode != ForAppending)
			throw new HalcExcep(5, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		// Formats -2 to 0 are accepted, but only -1 opens as Unicode.
		if (format < -2 || format > 0)
			throw new HalcExcep(5, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		path = path.trim();
		File file = new File(path);
		if (file.isDirectory())
			throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		// For a missing file, the mode and create flag are checked before the parent folder.
		if (!file.exists()) {
			if (mode == ForReading || !create)
				throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			File parent = file.getAbsoluteFile().getParentFile();
			if (parent != null && !parent.isDirectory())
				throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		return new JTextStream(path, mode, format == -1);
	}

	/*
	 * Copying, moving and deleting. The source's last component may hold the wildcards * and ?.
	 */

	private static boolean hasWildcard(String path) {
		String name = GetFileName(path);
		return name.indexOf('*') != -1 || name.indexOf('?') != -1;
	}

	/**
	 * The files (or folders) of the source's folder whose names match its last component.
	 */
	private static File[] matches(String source, boolean folders) {
		String name = GetFileName(source);
		// dir keeps its trailing separator. "C:\a\*.txt" gives "C:\a\" and "*.txt", and "*.txt"
		// alone lists ".".
		String dir = source.substring(0, source.length() - name.length());
		if (dir.length() == 0)
			dir = ".";
		File[] list = new File(dir).listFiles();
		if (list == null)
			return new File[0];
		int n = 0;
		File[] found = new File[list.length];
		for (int i = 0; i < list.length; i++) {
			// Only files, or only folders, are matched, never both.
			if (list[i].isDirectory() == folders && wildMatch(name, list[i].getName()))
				found[n++] = list[i];
		}
		File[] result = new File[n];
		System.arraycopy(found, 0, result, 0, n);
		return result;
	}

	/**
	 * * stands for any run of characters, ? for one; case counts only outside Windows.
	 */
	static boolean wildMatch(String pattern, String name) {
		if (IsWinSys) {
			pattern = pattern.toLowerCase();
			name = name.toLowerCase();
		}
		return wildMatch(pattern, 0, name, 0);
	}

	private static boolean wildMatch(String p, int pi, String s, int si) {
		while (pi < p.length()) {
			char c = p.charAt(pi);
			if (c == '*') {
				// * tries every split, the empty one included, so "a*c" matches "ac" and "abc".
				for (int k = si; k <= s.length(); k++) {
					if (wildMatch(p, pi + 1, s, k))
						return true;
				}
				return false;
			}
			if (si >= s.length() || (c != '?' && c != s.charAt(si)))
				return false;
			pi++;
			si++;
		}
		// The match holds only when the whole name has been used up.
		return si == s.length();
	}

	/**
	 * A destination ending in a separator is a folder that receives the file under its own name.
	 * With wildcards it is always such a folder.
	 */
	private static String intoFolder(String destination) {
		if (destination.length() > 0 && isSeparator(destination.charAt(destination.length() - 1)))
			return destination;
		// Example: "C:\b" becomes "C:\b\".
		return destination + separator;
	}

	public void CopyFile(String source, String destination, boolean overwrite) throws HalcExcep {
		source = source.trim();
		destination = destination.trim();
		if (hasWildcard(source)) {
			File[] files = matches(source, false);
			if (files.length == 0)
				throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			for (int i = 0; i < files.length; i++)
				new JFile(files[i].getPath()).Copy(intoFolder(destination), overwrite);
			return;
		}
		JFile file = GetFile(source);
		// An existing folder named without a trailing separator is error 58, not a target folder.
		if (new File(destination).isDirectory() && !isSeparator(destination.charAt(destination.length() - 1)))
			throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		file.Copy(destination, overwrite);
	}

	/**
	 * A destination folder that exists (and does not end in a separator) receives the source's
	 * contents.
	 */
	public void CopyFolder(String source, String destination, boolean overwrite) throws HalcExcep {
		// Trailing separators are dropped so the last component is the folder's own name, as
		// wildcard matching needs.
		source = stripTrailing(source.trim());
		destination = destination.trim();
		if (hasWildcard(source)) {
			File[] folders = matches(source, true);
			if (folders.length == 0)
				throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			for (int i = 0; i < folders.length; i++)
				new JFolder(folders[i].getPath()).Copy(intoFolder(destination), overwrite);
			return;
		}
		JFolder folder = GetFolder(source);
		if (new File(destination).isFile())
			throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		folder.Copy(destination, overwrite);
	}

	/**
	 * An existing destination file is error 58.
	 */
	public void MoveFile(String source, String destination) throws HalcExcep {
		source = source.trim();
		destination = destination.trim();
		if (hasWildcard(source)) {
			File[] files = matches(source, false);
			if (files.length == 0)
				throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			for (int i = 0; i < files.length; i++)
				new JFile(files[i].getPath()).Move(intoFolder(destination));
			return;
		}
		JFile file = GetFile(source);
		if (new File(destination).isDirectory() && !isSeparator(destination.charAt(destination.length() - 1)))
			throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		file.Move(destination);
	}

	/**
	 * An existing destination (not ending in a separator) is error 58.
	 */
	public void MoveFolder(String source, String destination) throws HalcExcep {
		source = stripTrailing(source.trim());
		destination = destination.trim();
		if (hasWildcard(source)) {
			File[] folders = matches(source, true);
			if (folders.length == 0)
				throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			for (int i = 0; i < folders.length; i++)
				new JFolder(folders[i].getPath()).Move(intoFolder(destination));
			return;
		}
		JFolder folder = GetFolder(source);
		if (new File(destination).exists() && !isSeparator(destination.charAt(destination.length() - 1)))
			throw new HalcExcep(58, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		folder.Move(destination);
	}

	/**
	 * force also removes read-only files (on Windows).
	 */
	public void DeleteFile(String path, boolean force) throws HalcExcep {
		path = path.trim();
		if (hasWildcard(path)) {
			File[] files = matches(path, false);
			if (files.length == 0)
				throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			for (int i = 0; i < files.length; i++)
				new JFile(files[i].getPath()).Delete(force);
			return;
		}
		GetFile(path).Delete(force);
	}

	public void DeleteFolder(String path, boolean force) throws HalcExcep {
		path = stripTrailing(path.trim());
		if (hasWildcard(path)) {
			File[] folders = matches(path, true);
			if (folders.length == 0)
				throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			for (int i = 0; i < folders.length; i++)
				new JFolder(folders[i].getPath()).Delete(force);
			return;
		}
		GetFolder(path).Delete(force);
	}

	/*
	 * HalcWrap
	 */

	public void addRef(int i) {
		// hasRef reports whether the net count is nonzero.
		refCount += i;
	}

	public void destroy() {
	}

	public HalcType getDeftProp() throws HalcExcep {
		// There is no default property; hasDefProp answers false.
		throw new HalcExcep(65535, "FileSystemObject Object", "runtime.resource.ObjRuntmErrRes");
	}

	public String[] getMethodNames() {
		return Methods;
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String name) throws HalcExcep {
		HalcType res = new HalcType();
		switch (HcString.findstring(Props, name)) {
			case 0:
				res.type = 32;
				res.obj = getDrives();
				break;
			case 1:
				res.type = 9;
				res.obj = GetTempName();
				break;
			default:
				throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		return res;
	}

	public String[] getPropNames() {
		return Props;
	}

	public String getTypeName() {
		return "FileSystemObject";
	}

	public boolean hasDefProp() {
		return false;
	}

	public boolean hasRef() {
		return refCount != 0;
	}

	private static HalcType bool(boolean b) {
		HalcType res = new HalcType();
		res.type = 1;
		// True is -1 (all bits set), as in the script's own booleans.
		res.l = b ? -1L : 0L;
		return res;
	}

	private static HalcType str(String s) {
		HalcType res = new HalcType();
		res.type = 9;
		res.obj = s;
		return res;
	}

	private static HalcType obj(HalcWrap o) {
		HalcType res = new HalcType();
		res.type = 32;
		res.obj = o;
		return res;
	}

	private static boolean toBool(HalcType arg) throws HalcExcep {
		return PublicOpt.toInt(arg) != 0;
	}

	/**
	 * One argument, or none (arg null) for GetTempName. The methods that need two arguments are
	 * error 450 here.
	 */
	public HalcType invokeM(String name, HalcType arg) throws HalcExcep {
		// findstring gives -1 for a name not in the list. The case numbers below are positions in
		// Methods.
		int index = HcString.findstring(Methods, name);
		if (index == -1)
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		// Index 20 is GetTempName, the only method that takes no argument.
		if (index == 20) // GetTempName
			return str(GetTempName());
		if (arg == null)
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		HalcType res = new HalcType();
		switch (index) {
			case 3:
				return obj(CreateFolder(PublicOpt.toString(arg)));
			case 4:
				return obj(CreateTextFile(PublicOpt.toString(arg)));
			case 5:
				// A single-argument delete is never forced.
				DeleteFile(PublicOpt.toString(arg), false);
				break;
			case 6:
				DeleteFolder(PublicOpt.toString(arg), false);
				break;
			case 7:
				return bool(DriveExists(PublicOpt.toString(arg)));
			case 8:
				return bool(FileExists(PublicOpt.toString(arg)));
			case 9:
				return bool(FolderExists(PublicOpt.toString(arg)));
			case 10:
				return str(GetAbsolutePathName(PublicOpt.toString(arg)));
			case 11:
				return str(GetBaseName(PublicOpt.toString(arg)));
			case 12:
				return obj(GetDrive(PublicOpt.toString(arg)));
			case 13:
				return str(GetDriveName(PublicOpt.toString(arg)));
			case 14:
				return str(GetExtensionName(PublicOpt.toString(arg)));
			case 15:
				return obj(GetFile(PublicOpt.toString(arg)));
			case 16:
				return str(GetFileName(PublicOpt.toString(arg)));
			case 17:
				return obj(GetFolder(PublicOpt.toString(arg)));
			case 18:
				return str(GetParentFolderName(PublicOpt.toString(arg)));
			case 19:
				return obj(GetSpecialFolder(PublicOpt.toInt(arg)));
			case 23:
				return obj(OpenTextFile(PublicOpt.toString(arg)));
			default:
				// BuildPath, CopyFile, CopyFolder, MoveFile, MoveFolder
				throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		// Methods with no value return a type 0 holder.
		res.type = 0;
		return res;
	}

	/**
	 * Two or more arguments. Optional flags (overwrite, force, create) and the text format follow
	 * the required arguments.
	 */
	public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
		int index = HcString.findstring(Methods, name);
		if (index == -1)
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		int n = args.length;
		// calls inside a With block pass every argument list as an array
		if (n < 2)
			return invokeM(name, n == 0 ? null : args[0]);
		HalcType res = new HalcType();
		switch (index) {
			case 0:
				if (n != 2)
					break;
				return str(BuildPath(PublicOpt.toString(args[0]), PublicOpt.toString(args[1])));
			case 1:
				if (n != 2 && n != 3)
					break;
				// With two arguments, overwrite defaults to true.
				CopyFile(PublicOpt.toString(args[0]), PublicOpt.toString(args[1]), n == 2 || toBool(args[2]));
				res.type = 0;
				return res;
			case 2:
				if (n != 2 && n != 3)
					break;
				CopyFolder(PublicOpt.toString(args[0]), PublicOpt.toString(args[1]), n == 2 || toBool(args[2]));
				res.type = 0;
				return res;
			case 4:
				if (n != 2 && n != 3)
					break;
				// overwrite comes from the second argument. Unicode is set only when a third
				// argument is given and is true.
				return obj(CreateTextFile(PublicOpt.toString(args[0]), toBool(args[1]), n == 3 && toBool(args[2])));
			case 5:
				if (n != 2)
					break;
				DeleteFile(PublicOpt.toString(args[0]), toBool(args[1]));
				res.type = 0;
				return res;
			case 6:
				if (n != 2)
					break;
				DeleteFolder(PublicOpt.toString(args[0]), toBool(args[1]));
				res.type = 0;
				return res;
			case 21:
				if (n != 2)
					break;
				MoveFile(PublicOpt.toString(args[0]), PublicOpt.toString(args[1]));
				res.type = 0;
				return res;
			case 22:
				if (n != 2)
					break;
				MoveFolder(PublicOpt.toString(args[0]), PublicOpt.toString(args[1]));
				res.type = 0;
				return res;
			case 23:
				if (n < 2 || n > 4)
					break;
				// create defaults to false and format to 0.
				return obj(OpenTextFile(PublicOpt.toString(args[0]), PublicOpt.toInt(args[1]),
										n > 2 && toBool(args[2]), n > 3 ? PublicOpt.toInt(args[3]) : 0));
			default:
				break;
		}
		// A wrong argument count, or a one-argument method given several arguments, ends here as
		// error 450.
		throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep {
		// Both forms answer null; calls are handled through invokeM.
		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
		return null;
	}

	public void setDeftProp(HalcType value) throws HalcExcep {
		throw new HalcExcep(65535, "FileSystemObject Object", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType value) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType[] value) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
}
