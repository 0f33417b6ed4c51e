/*
 * Declares one error record: number, description, source and SQL state can be read and set, while
 * help context and help file have getters only.
 */
package ADOInterface;

/**
 * One entry of a connection's Errors collection.
 */
public interface ADOError {

	public void destroy();

	public String getDescription() throws ADOException;

	public String getHelpContext() throws ADOException;

	public String getHelpFile() throws ADOException;

	public long getNativeError() throws ADOException;

	public long getNumber() throws ADOException;

	/**
	 * Holds a five-character SQLSTATE, such as the 42S02 that HCommand files for a missing table.
	 */
	public String getSQLState() throws ADOException;

	public String getSource() throws ADOException;

	public void setDescription(String description) throws ADOException;

	public void setNativeError(long nativeError) throws ADOException;

	public void setNumber(long number) throws ADOException;

	public void setSQLState(String state) throws ADOException;

	public void setSource(String source) throws ADOException;
}
