package util.cookie;

/**
 * A cookie that carries sub-keys and an expiry of its own. Request and Response copy these from
 * container cookies that implement it; items are numbered from 1 to getItemCount().
 */
public interface CookieShare {
	public int getItemCount();

	/**
	 * The index counts from 1, so getItemKey(1) is the first sub-key.
	 */
	public String getItemKey(int index);

	public String getItem(int index);

	public int getExpires();
}
