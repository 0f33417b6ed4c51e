// Stand-in for the remote COM bridge (halcyon.rjax): the exception it reports failures with.
package halcyon.rjax;

public class ActiveXException extends Exception {
	public ActiveXException(String message) {
		super(message);
	}
}
