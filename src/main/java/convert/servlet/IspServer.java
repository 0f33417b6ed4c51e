package convert.servlet;

import java.io.File;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Serves the pages of a folder with IspServlet in Jetty: requests for *.asp (and *.asa, which
 * IspServlet refuses), in lower or upper case, go to IspServlet, with the folder as the root of
 * the site.
 *   java convert.servlet.IspServer <folder> [port]
 * The compiler path of the folder's application (admin.ApplicationInterface) must be on the class
 * path, since the generated classes load the application's global class by name.
 */
public class IspServer
{
	/**
	 * Starts the server; port 0 takes a free port.
	 */
	public static Server start(String folder, int port) throws Exception
	{
		Server jetty = new Server(port);
		// SESSIONS gives the context HTTP sessions, which the pages' Session object needs.
		ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ctx.setContextPath("/");
		// The canonical path fixes a relative folder to the directory it names at start.
		ctx.setResourceBase(new File(folder).getCanonicalPath());
		// One holder for all four mappings, so a single servlet instance serves them.
		ServletHolder holder = new ServletHolder(new IspServlet());
		ctx.addServlet(holder, "*.asp");
		ctx.addServlet(holder, "*.asa");
		// Servlet mappings are case-sensitive, so each case is mapped; mixed case such as .Asp is
		// not matched.
		ctx.addServlet(holder, "*.ASP");
		ctx.addServlet(holder, "*.ASA");
		jetty.setHandler(ctx);
		jetty.start();
		return jetty;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1 || args.length > 2 || !new File(args[0]).isDirectory())
		{
			System.out.println("usage: java convert.servlet.IspServer <folder> [port]");
			return;
		}
		// join blocks until the server stops; a port that is not a number throws
		// NumberFormatException.
		start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080).join();
	}
}
