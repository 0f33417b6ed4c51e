package ADOInterface;

/**
 * The Errors collection of a connection.
 */
public interface ADOErrors {

	public void Clear();

	/**
	 * Unlike Item(String), a bad index raises rather than giving null.
	 */
	public ADOError Item(int index) throws ADOException;

	/** The error whose Number, read as text, is name; null when there is none. */
	public ADOError Item(String name);

	public void Refresh() throws ADOException;

	public void append(ADOError error) throws ADOException;

	public void destroy();

	public int getCount() throws ADOException;
}
