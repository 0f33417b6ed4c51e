// Stand-in for the vendor's own servlet engine (servlet.http): its response type.
package servlet.http;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * The response of the vendor's servlet engine, with the two members the runtime calls. A standard
 * container never hands one out.
 */
public interface AspServletResponse extends HttpServletResponse {
	/** The cookies set on this response so far. */
	public Cookie[] getCookies();

	/** Whether the client connection is still kept open. */
	public boolean getKeepAlive();
}
