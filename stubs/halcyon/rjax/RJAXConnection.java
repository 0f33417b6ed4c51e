// Stand-in for the remote COM bridge (halcyon.rjax): connecting to the bridge server always fails.
package halcyon.rjax;

import java.io.IOException;

/**
 * There is no bridge server to reach, so getting the bridge fails with ActiveXException.
 */
public class RJAXConnection {
	public RJAXConnection() throws IOException, ActiveXException {
	}

	public RJAX getRJAX() throws IOException, ActiveXException {
		throw new ActiveXException("The remote COM bridge (RJAX) is not available");
	}
}
