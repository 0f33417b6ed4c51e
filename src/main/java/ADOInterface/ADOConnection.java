package ADOInterface;

/**
 * The engine side of an ADO Connection: runtime.ADODB.CONNECTION hands every call of a page to
 * an implementation of this interface.
 */
public interface ADOConnection {

	public long BeginTrans() throws ADOException;

	public void Cancel() throws ADOException;

	public void Close() throws ADOException;

	public void CommitTrans() throws ADOException;

	/**
	 * Runs the text as given and returns its result; a statement without rows gives a closed
	 * recordset.
	 */
	public ADORecordset Execute(String sql, long recordsAffected, long options)
		throws ADOException;

	/**
	 * options is the page's value as given; user and pwd come separately from connStr.
	 */
	public void Open(String connStr, String user, String pwd, long options)
		throws ADOException;

	public void RollbackTrans() throws ADOException;

	/** Adds n to the reference count and returns the new count. */
	public int addRef(int n);

	/**
	 * Frees the connection's own resources; commands and recordsets only let go of it.
	 */
	public void destroy();

	public long getAttributes() throws ADOException;

	public long getCommandTimeout() throws ADOException;

	public String getConnectionString() throws ADOException;

	public long getConnectionTimeout() throws ADOException;

	public long getCursorLocation() throws ADOException;

	/**
	 * Declares no ADOException, so the Errors collection can be read after a failed call.
	 */
	public ADOErrors getErrors();

	public long getIsolationLevel() throws ADOException;

	public long getMode() throws ADOException;

	/** Values of the dynamic properties of an open connection, in HProperties' order. */
	public String[] getProValue() throws ADOException;

	public String getProvider() throws ADOException;

	/**
	 * 0 is closed; HCommand refuses to run on a connection in that state.
	 */
	public long getState() throws ADOException;

	public String getVersion() throws ADOException;

	public void setAttributes(long attributes) throws ADOException;

	public void setCommandTimeout(long timeout) throws ADOException;

	public void setConnectionString(String connStr) throws ADOException;

	public void setConnectionTimeout(long timeout) throws ADOException;

	public void setCursorLocation(long location) throws ADOException;

	public void setIsolationLevel(long level) throws ADOException;

	public void setMode(long mode) throws ADOException;

	public void setProvider(String provider) throws ADOException;
}
