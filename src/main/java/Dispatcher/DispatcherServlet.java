package Dispatcher;

import javax.servlet.ServletConfig;

/**
 * Keeps the ServletConfig of the servlet that serves ASP pages. IspServlet and every generated
 * servlet store theirs here in init; Server.Execute/Transfer take the RequestDispatcher from its
 * context, and Request and cookie test it for the vendor's engine config.
 */
public class DispatcherServlet {
	/**
	 * Null until some servlet's init runs; each later init replaces it for all users.
	 */
	public static ServletConfig storeconfig = null;
}
