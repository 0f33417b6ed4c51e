package convert.util;

import javax.servlet.http.HttpServletRequest;

public class Misc {
	/**
	 *	The file of the requested script, as the servlet container maps its path
	 */
	public static String getRealScriptName(HttpServletRequest request) {
		return request.getServletContext().getRealPath(request.getServletPath());
	}
}
