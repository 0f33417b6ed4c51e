// Stand-in for the licence counter (hs.com.license): it always refuses; there is no key.
package hs.com.license;

import javax.servlet.http.HttpServletResponse;

/**
 * The per-request licence counter. With no licence there is nothing to count against, so every
 * check-in is refused.
 */
public class CountManager {
	/** Always false: no request passes the licence check. */
	public boolean checkin(HttpServletResponse res) {
		return false;
	}
}
