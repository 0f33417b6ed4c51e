/*
 * Declares the command operations the runtime calls on the engine: creating and looking up
 * parameters, setting text, type, timeout and connection, and running Execute to get a recordset.
 * HCommand, the JDBC implementation, needs an open active connection and non-blank CommandText
 * before Execute.
 */
package ADOInterface;

import HADO.HParameter;
import HADO.HParameters;

/**
 * The engine side of an ADO Command, called by runtime.ADODB.COMMAND.
 */
public interface ADOCommand {

	public void Cancel() throws ADOException;

	public HParameter CreateParameter() throws ADOException;

	public HParameter CreateParameter(String name) throws ADOException;

	public HParameter CreateParameter(String name, int type) throws ADOException;

	public HParameter CreateParameter(String name, int type, int direction)
		throws ADOException;

	/**
	 * HCommand raises 3001 for a direction outside 1 (input) to 4 (return value).
	 */
	public HParameter CreateParameter(String name, int type, int direction, int size)
		throws ADOException;

	/**
	 * HCommand passes options -1 here, which keeps the CommandType already set.
	 */
	public ADORecordset Execute(long recordsAffected) throws ADOException;

	/** values, when not null, is an Object[] of parameter values in order. */
	public ADORecordset Execute(long recordsAffected, Object values, long options)
		throws ADOException;

	public HParameter Parameters(int index) throws ADOException;

	public void Parameters(int index, String value) throws ADOException;

	public HParameter Parameters(String name) throws ADOException;

	public void Parameters(String name, String value) throws ADOException;

	public void destroy();

	public ADOConnection getActiveConnection() throws ADOException;

	public String getCommandText() throws ADOException;

	public long getCommandTimeout() throws ADOException;

	public int getCommandType() throws ADOException;

	/**
	 * HCommand gives -1 before any run or when the last run returned rows, otherwise the JDBC
	 * update count.
	 */
	public int getCountRecordsAffected();

	public String getName() throws ADOException;

	public HParameters getParameters() throws ADOException;

	public boolean getPrepared() throws ADOException;

	public long getState() throws ADOException;

	public void setActiveConnection(ADOConnection connection) throws ADOException;

	public void setCommandText(String text) throws ADOException;

	public void setCommandTimeout(long timeout) throws ADOException;

	/**
	 * HCommand accepts only 1, 2, 4, 8, 256, 512 or -1; with 8 or -1, a lone identifier naming a
	 * known table runs as a table.
	 */
	public void setCommandType(int type) throws ADOException;

	public void setName(String name) throws ADOException;

	public void setPrepared(boolean prepared) throws ADOException;
}
