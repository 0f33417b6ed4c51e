// Stand-in for the remote COM bridge (halcyon.rjax): an MTS/COM+ transaction context held through the bridge.
package halcyon.rjax;

import java.io.IOException;

/**
 * A transaction runs on the bridge server; without an open bridge none can be started.
 */
public class TransactionContextEx {
	public TransactionContextEx(RJAX rjax) throws ActiveXException, IOException {
		throw new ActiveXException("The remote COM bridge (RJAX) is not available");
	}

	public void setComplete() {
		throw new IllegalStateException("no transaction");
	}

	public void setAbort() {
		throw new IllegalStateException("no transaction");
	}

	public void destroy() {
		throw new IllegalStateException("no transaction");
	}
}
