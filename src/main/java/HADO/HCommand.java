package HADO;

import ADOInterface.ADOCommand;
import ADOInterface.ADOConnection;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * An ADO Command on JDBC. CommandText runs as the page gives it, its ? markers bound to the
 * Parameters in order; a table name (adCmdTable) is opened as SELECT * FROM the table the
 * database knows by that name, and a stored procedure (adCmdStoredProc) is called with one marker
 * per parameter.
 */
public class HCommand implements ADOCommand {

	/* CommandTypeEnum and ExecuteOptionEnum */
	static final int adCmdText = 1;
	/**
	 * These must equal the matching fields of ADOConst; adCmdFile exists only here.
	 */
	static final int adCmdTable = 2;
	static final int adCmdStoredProc = 4;
	static final int adCmdUnknown = 8;
	static final int adCmdFile = 256;
	static final int adCmdTableDirect = 512;
	static final int adExecuteNoRecords = 128;

	public HParameters Parameters = new HParameters();

	private HConnection conn = null;
	private String commandText = "";
	/**
	 * Until set, run decides between table and text from CommandText.
	 */
	private int commandType = adCmdUnknown;
	/**
	 * Seconds; 0 leaves the driver without a query timeout.
	 */
	private long commandTimeout = 30;
	private boolean prepared = false;
	private String name = "";
	/**
	 * -1 until run, and after any run that returned rows.
	 */
	private int countAffected = -1;

	public HCommand() {
	}

	public void Cancel() throws ADOException {
		if (conn != null)
			conn.Cancel();
	}

	public HParameter CreateParameter() {
		return new HParameter();
	}

	public HParameter CreateParameter(String name) {
		// No direction check is needed, as the direction is always input.
		return new HParameter(name, HTypes.adEmpty, HParameter.adParamInput, 0);
	}

	public HParameter CreateParameter(String name, int type) {
		return new HParameter(name, type, HParameter.adParamInput, 0);
	}

	public HParameter CreateParameter(String name, int type, int direction) throws ADOException {
		return CreateParameter(name, type, direction, 0);
	}

	public HParameter CreateParameter(String name, int type, int direction, int size)
		throws ADOException {
		// Only 1 (input) to 4 (return value); adParamUnknown (0) is refused.
		if (direction < HParameter.adParamInput || direction > HParameter.adParamReturnValue)
			throw new ADOException(3001, "ADODB.Command.CreateParameter");
		return new HParameter(name, type, direction, size);
	}

	public ADORecordset Execute(long recordsAffected) throws ADOException {
		// Options -1 keeps CommandType, and null values uses each parameter's own Value.
		return Execute(recordsAffected, null, -1);
	}

	public ADORecordset Execute(long recordsAffected, Object values, long options)
		throws ADOException {
		HRecordset rs = run(options, values, 0, null);
		// Set after run, so a failed execute leaves no recordset holding this command.
		rs.setActiveCommand(this);
		return rs;
	}

	public HParameter Parameters(int index) throws ADOException {
		return Parameters.Item(index);
	}

	public void Parameters(int index, String value) throws ADOException {
		Parameters.Item(index).setValue(value);
	}

	public HParameter Parameters(String name) throws ADOException {
		return Parameters.Item(name);
	}

	public void Parameters(String name, String value) throws ADOException {
		Parameters.Item(name).setValue(value);
	}

	/** Lets go of the connection; the connection itself belongs to its CONNECTION. */
	public void destroy() {
		conn = null;
	}

	public ADOConnection getActiveConnection() {
		return conn;
	}

	public String getCommandText() {
		return commandText;
	}

	public long getCommandTimeout() {
		return commandTimeout;
	}

	public int getCommandType() {
		return commandType;
	}

	public int getCountRecordsAffected() {
		return countAffected;
	}

	public String getName() {
		return name;
	}

	public HParameters getParameters() {
		return Parameters;
	}

	public boolean getPrepared() {
		return prepared;
	}

	/** A command runs synchronously, so between calls it is always closed (adStateClosed). */
	public long getState() {
		return 0;
	}

	public void setActiveConnection(ADOConnection connection) throws ADOException {
		// Only HConnection supplies jdbc() and quoteTable, which run needs; null lets go of the
		// connection.
		if (connection != null && !(connection instanceof HConnection))
			throw new ADOException(3001, "ADODB.Command.ActiveConnection");
		conn = (HConnection) connection;
	}

	public void setCommandText(String text) {
		// Keeps commandText non-null, so run can trim it without a check.
		commandText = text == null ? "" : text;
	}

	public void setCommandTimeout(long timeout) throws ADOException {
		// 0 is allowed and means no timeout is set on the statement.
		if (timeout < 0)
			throw new ADOException(3001, "ADODB.Command.CommandTimeout");
		commandTimeout = timeout;
	}

	public void setCommandType(int type) throws ADOException {
		// -1 is accepted and is resolved like adCmdUnknown in run.
		if (type != adCmdText && type != adCmdTable && type != adCmdStoredProc
			&& type != adCmdUnknown && type != adCmdFile && type != adCmdTableDirect && type != -1)
			throw new ADOException(3001, "ADODB.Command.CommandType");
		commandType = type;
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	public void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	/**
	 * Runs the command and loads its first result into into (a new recordset of the connection
	 * when null). options is a CommandTypeEnum, possibly with adExecuteNoRecords; -1 keeps
	 * CommandType. values, an Object[], overrides the parameter values in order. maxRows above 0
	 * limits the rows read.
	 */
	HRecordset run(long options, Object values, int maxRows, HRecordset into)
		throws ADOException {
		String source = "ADODB.Command.Execute";
		if (conn == null || conn.getState() == 0)
			throw new ADOException(3709, source);
		// Whitespace-only text is refused too; ADO has no text of its own for this number, so it
		// is given here.
		if (commandText.trim().length() == 0)
			throw new ADOException(-2147217908, source,
				"Command text was not set for the command object.");
		int type = commandType;
		boolean noRecords = false;
		if (options != -1) {
			// E.g. options 129 gives noRecords true and type 1 (adCmdText); options 128 alone
			// leaves t at 0 and keeps CommandType.
			noRecords = (options & adExecuteNoRecords) != 0;
			int t = (int) (options & (adCmdText | adCmdTable | adCmdStoredProc | adCmdUnknown
				| adCmdFile | adCmdTableDirect));
			if (t != 0)
				type = t;
		}
		// A table only when the text is one identifier and the connection finds that table;
		// anything else runs as text.
		if (type == adCmdUnknown || type == -1)
			type = isName(commandText) && conn.quoteTable(commandText) != null ? adCmdTable
				: adCmdText;
		// Values that are not an Object[] are ignored.
		Object[] vals = (values instanceof Object[]) ? (Object[]) values : null;

		String sql;
		if (type == adCmdTable || type == adCmdTableDirect) {
			String table = conn.quoteTable(commandText);
			if (table == null) {
				String text = "Table not found: " + commandText;
				// The Errors collection is filled first, so a page reading it after the error sees
				// the same entry.
				conn.errors().fill(-2147217865, text, "42S02", source);
				throw new ADOException(-2147217865, source, text);
			}
			sql = "SELECT * FROM " + table;
		} else if (type == adCmdStoredProc) {
			sql = callText();
		} else {
			sql = commandText;
		}
		// Markers need a prepared statement; without parameters or values the text runs as a plain
		// statement.
		boolean bind = Parameters.getCount() > 0 || (vals != null && vals.length > 0);
		Connection c = conn.jdbc();
		Statement st = null;
		try {
			// A procedure always gets a CallableStatement, even with no parameters, for the {call}
			// syntax.
			if (type == adCmdStoredProc)
				st = c.prepareCall(sql);
			else if (bind)
				st = c.prepareStatement(sql);
			else
				st = c.createStatement();
			if (commandTimeout > 0)
				st.setQueryTimeout((int) commandTimeout);
			// 0 leaves the row count unlimited.
			if (maxRows > 0)
				st.setMaxRows(maxRows);
			if (st instanceof PreparedStatement)
				bind((PreparedStatement) st, vals);
			boolean rows;
			// The statement is recorded only while it executes; finally clears it even when
			// execute throws.
			conn.setRunning(st);
			try {
				if (st instanceof PreparedStatement)
					rows = ((PreparedStatement) st).execute();
				else
					rows = st.execute(sql);
			} finally {
				conn.setRunning(null);
			}
			// The update count means nothing once rows came back, so -1 stands in for it.
			countAffected = rows ? -1 : st.getUpdateCount();
			if (st instanceof CallableStatement)
				readOutputs((CallableStatement) st);
			HRecordset rs = into != null ? into : new HRecordset(conn);
			// With adExecuteNoRecords the recordset stays closed even if rows came back; the
			// source is the page's text, not the built SQL.
			rs.attach(st, rows && !noRecords, commandText, type);
			return rs;
		} catch (SQLException e) {
			// The statement is closed only on failure; on success the recordset owns it.
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e1) {
				}
			}
			throw conn.sqlError(e, source);
		}
	}

	/** A single identifier (possibly schema.table or [name]) that may name a table. */
	private static boolean isName(String text) {
		// E.g. "dbo.Orders" passes; "SELECT * FROM t" fails at the first space.
		String t = text.trim();
		if (t.length() == 0)
			return false;
		for (int i = 0; i < t.length(); i++) {
			char ch = t.charAt(i);
			if (!(Character.isLetterOrDigit(ch) || ch == '_' || ch == '.' || ch == '$'
				|| ch == '[' || ch == ']'))
				return false;
		}
		return true;
	}

	/** {call name(?,...)} with one marker per parameter, {? = call ...} for a return value. */
	private String callText() throws ADOException {
		StringBuffer sb = new StringBuffer("{");
		int args = 0;
		for (int i = 0; i < Parameters.getCount(); i++) {
			// A return value is only allowed as the first parameter, where {? = call} puts its
			// marker.
			if (Parameters.Item(i).getDirection() == HParameter.adParamReturnValue) {
				if (i != 0)
					throw new ADOException(3708, "ADODB.Command.Execute");
				sb.append("? = ");
			} else
				args++;
		}
		// E.g. a return value and two inputs give "{? = call proc(?,?)}".
		sb.append("call ").append(commandText.trim());
		if (args > 0) {
			sb.append('(');
			for (int i = 0; i < args; i++)
				sb.append(i == 0 ? "?" : ",?");
			sb.append(')');
		}
		return sb.append('}').toString();
	}

	/**
	 * Binds the parameters in order (values[i] in place of the i-th parameter's value when
	 * given); output parameters of a procedure call are registered. Without parameters, values
	 * are bound as they are.
	 */
	private void bind(PreparedStatement ps, Object[] vals) throws SQLException, ADOException {
		int count = Parameters.getCount();
		if (count == 0) {
			// Without parameters the values fill markers 1 to n in order.
			for (int i = 0; vals != null && i < vals.length; i++)
				ps.setObject(i + 1, vals[i]);
			return;
		}
		// v counts parameters that take a value, so values[0] goes to the first parameter that is
		// not a return value.
		int v = 0;
		for (int i = 0; i < count; i++) {
			HParameter p = Parameters.Item(i);
			int index = i + 1;
			int dir = p.getDirection();
			// Marker index i + 1 matches callText's order, with a return value at 1.
			if (ps instanceof CallableStatement && dir != HParameter.adParamInput)
				((CallableStatement) ps).registerOutParameter(index, HTypes.jdbcType(p.Type));
			if (dir == HParameter.adParamReturnValue)
				continue;
			Object value = p.Value;
			// When values is shorter than the parameter list, the remaining parameters keep their
			// own Value.
			if (vals != null && v < vals.length)
				value = vals[v];
			v++;
			// A pure output on a call uses up its slot in values but binds nothing; on a plain
			// prepared statement it is bound like an input.
			if (dir == HParameter.adParamOutput && ps instanceof CallableStatement)
				continue;
			setValue(ps, index, value, p.Type);
		}
	}

	/** Binds one value as ADO type type; adEmpty and adVariant bind the value as it is. */
	static void setValue(PreparedStatement ps, int index, Object value, int type)
		throws SQLException, ADOException {
		if (type == HTypes.adEmpty || type == HTypes.adVariant) {
			// An untyped Boolean is bound as the text "True" or "False".
			if (value instanceof Boolean)
				value = ((Boolean) value).booleanValue() ? "True" : "False";
			ps.setObject(index, value);
			return;
		}
		Object v = HTypes.toJdbc(value, type);
		// setNull is given the SQL type, so the driver knows the type of the NULL.
		if (v == null)
			ps.setNull(index, HTypes.jdbcType(type));
		else
			ps.setObject(index, v);
	}

	/** Copies output and return values of a procedure call into their parameters. */
	private void readOutputs(CallableStatement cs) throws SQLException, ADOException {
		for (int i = 0; i < Parameters.getCount(); i++) {
			HParameter p = Parameters.Item(i);
			// Reads by the same index that bind registered, including a return value at 1.
			if (p.getDirection() != HParameter.adParamInput)
				p.setValue(cs.getObject(i + 1));
		}
	}
}
