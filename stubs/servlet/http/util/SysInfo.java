// Stand-in for the vendor's own servlet engine (servlet.http.util.SysInfo): where the product home is, and the OS type.
package servlet.http.util;

import java.io.File;

/**
 * The product home is given by the system property iasp.home; without it, the folder "home" under
 * the working directory. Its properties/ folder holds the settings the runtime reads.
 */
public class SysInfo {
	/** The system property that names the product home. */
	public static final String HOME_PROPERTY = "iasp.home";

	public static String getHomePath() {
		String home = System.getProperty(HOME_PROPERTY);
		if (home == null || home.trim().length() == 0)
			home = "home";
		return new File(home).getAbsolutePath();
	}

	/** The OS type, numbered as converter.SysInfo numbers it (7 = OS/390). */
	public static int getSysType() {
		return converter.SysInfo.getSysType();
	}
}
