package util;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A generated application servlet, created by name and driven by ReleaseServlet
 */
public interface ServletInterface {
    /**
     * As with HttpServlet, init is to be called once with the configuration before any service
     * call.
     */
    public void init(ServletConfig config) throws ServletException;

    public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException;
}
