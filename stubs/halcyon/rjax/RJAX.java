// Stand-in for the remote COM bridge (halcyon.rjax): the handle of an open bridge. None can be had here.
package halcyon.rjax;

/**
 * Handle of a connection to the bridge server. RJAXConnection never produces one.
 */
public final class RJAX {
	private RJAX() {
	}
}
