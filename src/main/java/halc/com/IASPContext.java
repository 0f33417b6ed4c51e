package halc.com;

/**
 * Implemented by components that want the page's built-in objects. Server.CreateObject hands them
 * the current Request, Response and itself right after creating the component.
 */
public interface IASPContext {
	/**
	 * server is the Server object whose CreateObject made the component.
	 */
	public void setBuiltInObj(RequestInterface request, ResponseInterface response, ServerInterface server);
}
