package convert.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProMethod {
	/**
	 *	Obtain an implied class path
	 *
	 *	@param cls_name the full name of class
	 *	@return the implied position of class name
	 */

	public static String getPathByClassName(String cls_name) {
		int begin_pos = 0, end_pos;
		// The class is looked up as a resource, so "a.b.C" becomes "a/b/C.class"; null means the
		// system class loader cannot find it.
		URL result = ClassLoader.getSystemResource(cls_name.replace('.', '/') + ".class");
		if(result == null) return null;
		String resourceFile = result.getFile();
		String pathResult = null;
		String sourceType = result.getProtocol();
		if(sourceType.equalsIgnoreCase("systemresource")) {
			if(resourceFile.indexOf("ZIP") != -1) {
				begin_pos = resourceFile.indexOf("ZIP") + 3;
			} else if(resourceFile.indexOf("FILE") != -1) {
				begin_pos = resourceFile.indexOf("FILE") + 4;
			}
			// Takes the text after the "ZIP" or "FILE" marker and stops one character before the
			// first '+'; a resource name without '+' makes this substring throw.
			pathResult = resourceFile.substring(begin_pos, resourceFile.indexOf("+") - 1);
			// A result without a separator is either a name relative to the working directory or
			// the numeric index of a class path entry.
			if(pathResult.indexOf(File.separator) == -1) {
				File currentDir = new File(System.getProperty("user.dir"));
				String localPath = currentDir.getAbsolutePath() + File.separator + pathResult;
				File testResult = new File(localPath);
				if(testResult.exists()) {
					pathResult = localPath;
				} else {
					int classpathid = -1;
					try {
						// Anything that is neither an existing local file nor a number gives null
						// for the whole lookup.
						classpathid = Integer.parseInt(pathResult);
					} catch(NumberFormatException e) {
						return null;
					}
					pathResult = getPathFromCLASSPATH(classpathid);
					// A class path entry without a separator is taken to mean the working
					// directory.
					if(pathResult.indexOf(File.separator) == -1) {
						pathResult = System.getProperty("user.dir");
					}
				}
			}
		} else if(sourceType.equalsIgnoreCase("file")) {
			// Strips the leading '/' and the trailing "/" + class name + ".class"; for "a.b.C"
			// that is 7 + 5 = 12 characters, leaving the class path root.
			end_pos = 7 + cls_name.length();
			pathResult = resourceFile.substring(1, resourceFile.length() - end_pos);
		} else if(sourceType.equalsIgnoreCase("jar")) {
			end_pos = 8 + cls_name.length();
			// Strips the "file:/" prefix and the trailing "!/" + class name + ".class", which
			// leaves the jar file path.
			pathResult = resourceFile.substring(6, resourceFile.length() - end_pos);
		}
		// Reached with pathResult still null for any other protocol, which throws here.
		pathResult = pathResult.replace('/', File.separatorChar);
		return pathResult;
	}

	/**
	 *	get class path
	 *
	 *	@param w position
	 *	@return the class path
	 */
	private static String getPathFromCLASSPATH(int w) {
		// Returns entry number w (zero-based) of the class path; an index past the last entry
		// throws NoSuchElementException.
		String System_CLASSPATH = System.getProperty("java.class.path");
		StringTokenizer st = new StringTokenizer(System_CLASSPATH, File.pathSeparator);
		for(int i = 0; i < w; i++) {
			st.nextToken();
		}
		return st.nextToken();
	}

	/**
	 *	get properties
	 *
	 *	@param line_from_file the text string
	 *	@return hashtable of properties
	 */
	private static Hashtable getProperties(String line_from_file) {
		Hashtable h = new Hashtable();
		int line_end_pos, value_begin_pos = 0, current_element = 0;
		// Everything before the first ']' is the section name, stored under "appname"; a section
		// without ']' throws.
		h.put("appname", line_from_file.substring(0, line_from_file.indexOf(']')));
		String left_line = line_from_file.substring(line_from_file.indexOf(']') + 1, line_from_file.length());
		while(current_element != -1) {
			// Each pass reads one "key = value" pair; keys are trimmed and lower-cased, values
			// only trimmed, and a later duplicate key replaces the earlier one.
			current_element = left_line.indexOf('=', value_begin_pos);
			if(current_element != -1) {
				String key = left_line.substring(value_begin_pos, current_element).trim().toLowerCase();
				// Character code 10 is the newline, so a value runs to the end of its line or of
				// the section.
				line_end_pos = left_line.indexOf(10, current_element + 1);
				if(line_end_pos == -1) line_end_pos = left_line.length();
				String value = left_line.substring(current_element + 1, line_end_pos).trim();
				h.put(key, value); // each value is: string type
				value_begin_pos = line_end_pos;
			}
		}
		return h;
	}

	/**
	 *	Get the real path through path of class
	 *
	 *	@param path_of_class the path of class
	 *	@return the real path
	 */
	public static String getRealPath(String path_of_class) {
		int index = path_of_class.lastIndexOf('/');
		if(index == -1) {
			return null;
		} else {
			return path_of_class.substring(0, index);
		}
	}

	/**
	 *	parse the file into sections starting with '['
	 *
	 *	@param inputFile the file
	 *	@return vector
	 */
	public static Vector parse(File inputFile) {
		Vector projectlist = new Vector();
		Hashtable property = null;
		// readFile returns null for a missing or unreadable file, which makes the indexOf below
		// throw.
		String text = readFile(inputFile);
		int begin_pos = 0, current_pos = 0;
		String line_from_file;
		while(current_pos != -1) {
			// The text is split at every '['; text before the first '[' is parsed as a section of
			// its own if not blank.
			current_pos = text.indexOf('[', begin_pos);
			if(current_pos == -1) {
				line_from_file = text.substring(begin_pos, text.length());
			} else {
				line_from_file = text.substring(begin_pos, current_pos);
			}
			if(line_from_file.trim().length() != 0) {
				property = getProperties(line_from_file);
				projectlist.addElement(property);
			}
			begin_pos = current_pos + 1;
		}
		return projectlist;   // Collection of the properties of each section
	}

	/**
	 *	Read the file
	 *
	 *	@param filename the file
	 *	@return string result
	 */
	private static String readFile(File filename) {
		if(!filename.exists()) return null;
		try {
			RandomAccessFile infile = new RandomAccessFile(filename, "r");
			// Files over Integer.MAX_VALUE bytes are truncated by this cast; bytes are decoded
			// with the platform default charset.
			int fileLength = (int)filename.length();
			byte[] fileContent = new byte[fileLength];
			infile.readFully(fileContent, 0, fileLength);
			infile.close();
			return new String(fileContent, 0, fileLength);
		} catch(Exception er) {
			er.printStackTrace();
		}
		return null;
	}
}
