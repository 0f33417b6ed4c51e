// Stand-in for load.group, the separate VB-to-Java engine that synetix.b2jconvert drives; that engine is not part of this product.
package load;

import java.awt.List;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads the VB project (.vbp, .mak) or module (.bas, .cls, .frm) it is given and reports each module:
 * a line per module in outlist, and in FileList first "Package <name>", then "<Module>.java" per
 * module, the start-up one followed by " <MAINCLASS>" (the form convlist's Run step reads). It writes
 * no Java source: the conversion itself belongs to the VB engine.
 */
public class group {
	public static boolean is_ideb2j = false;
	public static boolean b2jinbrowser = false;
	public static boolean ispackage = false;
	public static List outlist = null;
	public static List FileList = null;
	public static String path = null;
	public static String userzip = null;

	static String zipFileName = null;
	static String zipClassPath = null;
	static String packageName = null;
	static String userClassPath = null;
	static String mainName = null;
	static boolean b2jBrowser = false;
	static boolean preserveIdentifier = false;

	public static void setZipFileName(String zipFile) {
		zipClassPath = null;
		zipFileName = zipFile;
	}

	public static void setZipFileName(String classPath, String zipFile) {
		zipClassPath = classPath;
		zipFileName = zipFile;
	}

	public static void setPackageName(String name) {
		packageName = name;
	}

	public static void setUserClassPath(String classPath) {
		userClassPath = classPath;
	}

	public static void setMainName(String name) {
		mainName = name;
	}

	public static void setB2jBrowser() {
		b2jBrowser = true;
	}

	public static void setPreserveIdentifier(boolean preserve) {
		preserveIdentifier = preserve;
	}

	public group(String file, boolean b1, boolean b2) throws IOException {
		File f = new File(file);
		report("Reading " + file + "...");
		if (!f.isFile()) {
			report("Cannot read " + file);
			throw new FileNotFoundException(file);
		}
		String lower = f.getName().toLowerCase();
		String project = f.getName().substring(0, f.getName().lastIndexOf('.'));
		Vector names = new Vector();
		Vector files = new Vector();
		String startup = null;
		if (lower.endsWith(".vbp") || lower.endsWith(".mak")) {
			BufferedReader in = new BufferedReader(new FileReader(f));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				int eq = line.indexOf('=');
				String key = eq < 0 ? "" : line.substring(0, eq).trim();
				String val = eq < 0 ? line : unquote(line.substring(eq + 1).trim());
				if (key.equalsIgnoreCase("Name"))
					project = val;
				else if (key.equalsIgnoreCase("Startup"))
					startup = val;
				else if (key.equalsIgnoreCase("Module") || key.equalsIgnoreCase("Class")
						|| key.equalsIgnoreCase("Form") || (eq < 0 && isModuleFile(val))) {
					// "Module=Name; File.bas" names the module; "Form=File.frm" and the bare lines of
					// a .mak name only the file.
					int semi = val.indexOf(';');
					String mfile = (semi < 0 ? val : val.substring(semi + 1)).trim().replace('\\', File.separatorChar);
					File mf = new File(mfile).isAbsolute() ? new File(mfile) : new File(f.getParentFile(), mfile);
					String name = semi < 0 ? moduleName(mf) : val.substring(0, semi).trim();
					names.addElement(name);
					files.addElement(mf);
				}
			}
			in.close();
		} else {
			names.addElement(moduleName(f));
			files.addElement(f);
		}
		if (names.isEmpty()) {
			report("No module found in " + file);
			throw new IOException("No module found in " + file);
		}

		int main = mainModule(names, files, startup);
		FileList.removeAll();
		FileList.add("Package " + (packageName != null && packageName.length() != 0 ? packageName : project));
		for (int i = 0; i < names.size(); i++) {
			File mf = (File) files.elementAt(i);
			String java = names.elementAt(i) + ".java";
			report("Module " + names.elementAt(i) + " (" + mf.getName() + ")" + (mf.isFile() ? "" : " not found"));
			FileList.add(i == main ? java + " <MAINCLASS>" : java);
		}
		report("load.group is a stand-in: the VB-to-Java engine is not part of this product, no Java source was written to "
				+ (path == null ? "." : path));
	}

	private static void report(String line) {
		if (outlist != null)
			outlist.add(line);
	}

	private static boolean isModuleFile(String name) {
		String n = name.toLowerCase();
		return n.endsWith(".bas") || n.endsWith(".cls") || n.endsWith(".frm");
	}

	private static String unquote(String s) {
		if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
			return s.substring(1, s.length() - 1);
		return s;
	}

	/**
	 * The VB_Name attribute of the module file, else its file name without extension.
	 */
	private static String moduleName(File f) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(f));
			String line;
			try {
				while ((line = in.readLine()) != null) {
					line = line.trim();
					if (line.regionMatches(true, 0, "Attribute VB_Name", 0, 17) && line.indexOf('=') > 0)
						return unquote(line.substring(line.indexOf('=') + 1).trim());
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
		}
		String n = f.getName();
		return n.indexOf('.') < 0 ? n : n.substring(0, n.lastIndexOf('.'));
	}

	/**
	 * The main class set by the front end, else the project's start-up form, else (start-up
	 * "Sub Main" or none) the first module that has a Sub Main, else the first module.
	 */
	private static int mainModule(Vector names, Vector files, String startup) {
		String want = mainName != null && mainName.length() != 0 ? mainName : startup;
		if (want != null && !want.equalsIgnoreCase("Sub Main"))
			for (int i = 0; i < names.size(); i++)
				if (want.equalsIgnoreCase((String) names.elementAt(i)))
					return i;
		for (int i = 0; i < files.size(); i++) {
			try {
				BufferedReader in = new BufferedReader(new FileReader((File) files.elementAt(i)));
				String line;
				try {
					while ((line = in.readLine()) != null) {
						String l = line.trim().toLowerCase();
						if (l.startsWith("public ") || l.startsWith("private "))
							l = l.substring(l.indexOf(' ') + 1).trim();
						if (l.equals("sub main") || l.startsWith("sub main(") || l.startsWith("sub main "))
							return i;
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return 0;
	}
}
