// Stand-in for the vendor's own servlet engine (servlet.http): its request type.
package servlet.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request of the vendor's servlet engine. Generated servlets clear interp when they serve the
 * request themselves. A standard container never hands one out.
 */
public class AspServletRequest extends HttpServletRequestWrapper {
	/** Whether the engine still interprets the request itself. */
	public boolean interp = true;

	public AspServletRequest(HttpServletRequest request) {
		super(request);
	}
}
