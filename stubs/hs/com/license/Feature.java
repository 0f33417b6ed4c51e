// Stand-in for the licence counter (hs.com.license): the licensed feature lookup; no key exists.
package hs.com.license;

/**
 * Looks up the licensed feature and returns its counter; the counter refuses every request.
 */
public class Feature {
	public static CountManager check() {
		return new CountManager();
	}
}
