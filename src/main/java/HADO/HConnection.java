package HADO;

import ADOInterface.ADOConnection;
import ADOInterface.ADOErrors;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * An ADO Connection on JDBC. The connection string names a DSN of ODBC.INI (DSN=name, or Data
 * Source=name), whose entry gives the JDBC driver class and URL, or it gives them itself
 * (Driver=class;URL=jdbc:...). User and password come from the Open arguments, else from
 * UID/PWD (User ID/Password) in the string, else from the DSN entry. Closed connections go back
 * to a pool (dbserver.properties: IsPooling, PoolingSize, DelayTime) for the next Open with the
 * same driver, URL and user.
 */
public class HConnection implements ADOConnection {

	/** DSN name in lower case -> "Driver=<class>;URL=<url>;UID=<uid>;PWD=<pwd>;" (ServerInterface). */
	public static Hashtable ODBCINI = new Hashtable();

	/** Milliseconds an idle pooled connection is kept. */
	public static int sleepDelay = 120000;

	/**
	 * When false, release closes every connection on Close instead of keeping it, and take then
	 * never finds one.
	 */
	public static boolean IsPooling = true;

	/** Most idle connections the pool keeps. */
	public static int poolingSize = 1000;

	/**
	 * Connectors enabled in dbserver.properties, by number ("1" MS Access, "2" Oracle, "3" SQL
	 * Server, "4" Informix, "5" Sybase, "6" Cloudscape, "7" MySQL, "8" any other JDBC driver);
	 * null when that file is absent, and then every connector may be used.
	 */
	public static Hashtable connInfo = null;

	/** Records affected by the last Execute. */
	public long CountRecordsAffected = -1;

	/** ADO's default provider, the one that reads DSNs. */
	static final String DEFAULT_PROVIDER = "MSDASQL";

	/**
	 * ADO's XactAttributeEnum values. When the matching bit is set in attributes, CommitTrans or
	 * RollbackTrans leaves autocommit off and transLevel at 1, so the next statements already run
	 * in a new transaction.
	 */
	static final int adXactCommitRetaining = 131072;
	static final int adXactAbortRetaining = 262144;

	/** E_FAIL, the number ADO gives failures to connect. */
	static final int E_FAIL = -2147467259;

	/** pool key -> Vector of idle Object[]{Connection, Long idle since} */
	private static Hashtable pool = new Hashtable();
	/**
	 * Count of idle connections over all keys, kept equal to the sum of the Vector sizes. It is
	 * changed only in take, release and sweep, which all run under the class lock.
	 */
	private static int pooled = 0;

	private Connection conn = null;
	private String poolKey = null;
	private String dataSource = "";
	private String connectionString = "";
	private String provider = DEFAULT_PROVIDER;
	private long attributes = 0;
	private long commandTimeout = 30;
	private long connectionTimeout = 15;
	private long cursorLocation = 2;
	private long isolationLevel = 4096;
	private long mode = 0;
	private int transLevel = 0;
	/**
	 * addRef moves this count; nothing in this class reads it to decide on closing.
	 */
	private int refCount = 0;
	private HErrors errors = new HErrors();

	/** The statement now running, for Cancel. */
	private Statement running = null;

	/**
	 * Pairs of connector number and a text searched for in the lower-cased driver and URL. The
	 * first match in this order wins, and a text matching none counts as "8".
	 */
	private static final String[] connectors = { "1", "access", "2", "oracle", "3", "sqlserver",
		"4", "informix", "5", "sybase", "6", "cloudscape", "6", "derby", "7", "mysql" };

	public HConnection() {
	}

	public long BeginTrans() throws ADOException {
		checkOpen("ADODB.Connection.BeginTrans");
		// Only one level is supported, so a nested BeginTrans raises instead of counting up.
		if (transLevel > 0) {
			errors.fill(-2147168237, "Only one transaction can be active on this session.", "",
				"ADODB.Connection.BeginTrans");
			throw new ADOException(-2147168237, "ADODB.Connection.BeginTrans",
				"Only one transaction can be active on this session.");
		}
		try {
			// The isolation level is applied at every BeginTrans. -1 leaves the driver's current
			// level untouched.
			int level = jdbcIsolation(isolationLevel);
			if (level != -1)
				conn.setTransactionIsolation(level);
			conn.setAutoCommit(false);
		} catch (SQLException e) {
			throw sqlError(e, "ADODB.Connection.BeginTrans");
		}
		transLevel = 1;
		return transLevel;
	}

	/** Stops the statement now running, if any. */
	public void Cancel() throws ADOException {
		// Read into a local once so that a setRunning(null) between the null test and cancel()
		// cannot end in a NullPointerException.
		Statement st = running;
		if (st == null)
			return;
		try {
			st.cancel();
		} catch (SQLException e) {
			throw sqlError(e, "ADODB.Connection.Cancel");
		}
	}

	/**
	 * Rolls back a transaction left open and gives the JDBC connection back to the pool (or closes
	 * it).
	 */
	public void Close() throws ADOException {
		checkOpen("ADODB.Connection.Close");
		Connection c = conn;
		// Cleared before the rollback so the object reads as closed even if the rollback fails. A
		// second Close then raises 3704 instead of releasing the same connection twice.
		conn = null;
		try {
			if (transLevel > 0)
				c.rollback();
		} catch (SQLException e) {
			// the connection is not reused: it is closed here and release finds it closed
			closeQuietly(c);
			transLevel = 0;
			// release finds c closed and drops it instead of pooling it.
			release(poolKey, c);
			throw sqlError(e, "ADODB.Connection.Close");
		}
		transLevel = 0;
		release(poolKey, c);
	}

	public void CommitTrans() throws ADOException {
		endTrans(true);
	}

	public void RollbackTrans() throws ADOException {
		endTrans(false);
	}

	private void endTrans(boolean commit) throws ADOException {
		String source = commit ? "ADODB.Connection.CommitTrans" : "ADODB.Connection.RollbackTrans";
		checkOpen(source);
		if (transLevel == 0) {
			errors.fill(-2147168242, "No transaction is active.", "", source);
			throw new ADOException(-2147168242, source, "No transaction is active.");
		}
		try {
			if (commit)
				conn.commit();
			else
				conn.rollback();
			// The retaining attributes start a new transaction at once.
			if ((attributes & (commit ? adXactCommitRetaining : adXactAbortRetaining)) == 0) {
				conn.setAutoCommit(true);
				transLevel = 0;
			}
		} catch (SQLException e) {
			throw sqlError(e, source);
		}
	}

	/**
	 * Runs text as given (options: CommandTypeEnum plus 128 adExecuteNoRecords) and returns the
	 * result as a recordset, closed when the statement gives no rows.
	 */
	public ADORecordset Execute(String sql, long recordsAffected, long options)
		throws ADOException {
		checkOpen("ADODB.Connection.Execute");
		HCommand cmd = new HCommand();
		cmd.setActiveConnection(this);
		cmd.setCommandText(sql);
		cmd.setCommandTimeout(commandTimeout);
		HRecordset rs = cmd.run(options, null, 0, null);
		CountRecordsAffected = cmd.getCountRecordsAffected();
		return rs;
	}

	public void Open(String connStr, String user, String pwd, long options)
		throws ADOException {
		if (conn != null)
			throw new ADOException(3705, "ADODB.Connection.Open");
		// An empty argument falls back to the ConnectionString property.
		if (connStr == null || connStr.trim().length() == 0)
			connStr = connectionString;
		Hashtable keys = parse(connStr);
		String name = get(keys, "dsn");
		if (name == null)
			name = get(keys, "data source");
		String driver = get(keys, "driver");
		String url = get(keys, "url");
		// An URL in the string wins, and the DSN is read only when none is given. A DSN entry's
		// driver then replaces any Driver= in the string.
		if (name != null && url == null) {
			String entry = (String) ODBCINI.get(name.toLowerCase());
			if (entry == null) {
				String text = "Data source name not found and no default driver specified: " + name;
				errors.fill(E_FAIL, text, "IM002", "ADODB.Connection.Open");
				throw new ADOException(E_FAIL, "ADODB.Connection.Open", text);
			}
			Hashtable dsn = parse(entry);
			driver = get(dsn, "driver");
			url = get(dsn, "url");
			// The DSN's UID and PWD fill in only when the string gives neither spelling of the
			// key, and never when the entry holds the text "null".
			if (get(keys, "uid") == null && get(keys, "user id") == null
				&& nullText(get(dsn, "uid")) != null)
				keys.put("uid", get(dsn, "uid"));
			if (get(keys, "pwd") == null && get(keys, "password") == null
				&& nullText(get(dsn, "pwd")) != null)
				keys.put("pwd", get(dsn, "pwd"));
		}
		if (url == null) {
			String text = "Data source name not found and no default driver specified";
			errors.fill(E_FAIL, text, "IM002", "ADODB.Connection.Open");
			throw new ADOException(E_FAIL, "ADODB.Connection.Open", text);
		}
		// Order of preference: the Open arguments, then UID, then User ID. Pwd and Password follow
		// the same order.
		if (user == null || user.length() == 0)
			user = get(keys, "uid") != null ? get(keys, "uid") : get(keys, "user id");
		if (pwd == null || pwd.length() == 0)
			pwd = get(keys, "pwd") != null ? get(keys, "pwd") : get(keys, "password");
		// The text "null" becomes null, so connect sends no user or password property.
		user = nullText(user);
		pwd = nullText(pwd);
		if (get(keys, "provider") != null)
			provider = get(keys, "provider");
		if (get(keys, "connect timeout") != null) {
			try {
				connectionTimeout = Long.parseLong(get(keys, "connect timeout"));
			} catch (NumberFormatException e) {
				throw new ADOException(3001, "ADODB.Connection.Open");
			}
		}
		// Checked before the pool is consulted, so a pooled connection of a disabled connector is
		// not handed out either.
		checkConnector(driver, url);

		String catalog = get(keys, "initial catalog");
		if (catalog == null)
			catalog = get(keys, "database");
		// The pool key holds the password and catalog too, so reuse needs identical credentials
		// and initial catalog. A null part appears in it as the text "null".
		String key = driver + "\n" + url + "\n" + user + "\n" + pwd + "\n" + catalog;
		Connection c = take(key);
		if (c == null)
			c = connect(driver, url, user, pwd);
		conn = c;
		poolKey = key;
		dataSource = name != null ? name : url;
		connectionString = connStr;
		transLevel = 0;
		// The catalog is set on every Open, on pooled connections as well as new ones.
		if (catalog != null) {
			try {
				conn.setCatalog(catalog);
			} catch (SQLException e) {
				// A connection whose catalog could not be set is closed, not pooled, and the
				// object stays closed.
				conn = null;
				closeQuietly(c);
				throw sqlError(e, "ADODB.Connection.Open");
			}
		}
	}

	private Connection connect(String driver, String url, String user, String pwd)
		throws ADOException {
		Driver d = null;
		// A named driver class is called directly, so it need not be registered with
		// DriverManager. On that path connectionTimeout is not applied.
		if (driver != null && driver.length() > 0) {
			try {
				d = (Driver) Class.forName(driver).newInstance();
			} catch (Throwable e) {
				String text = "JDBC driver class cannot be loaded: " + driver;
				errors.fill(3706, text, "IM003", "ADODB.Connection.Open");
				throw new ADOException(3706, "ADODB.Connection.Open", text);
			}
		}
		Properties info = new Properties();
		if (user != null)
			info.put("user", user);
		if (pwd != null)
			info.put("password", pwd);
		try {
			Connection c = null;
			if (d != null)
				c = d.connect(url, info);
			else {
				// Seconds, cast to int. DriverManager's login timeout is shared by the whole JVM.
				DriverManager.setLoginTimeout((int) connectionTimeout);
				c = DriverManager.getConnection(url, info);
			}
			// Driver.connect returns null for an URL that is not for that driver.
			if (c == null) {
				String text = "The driver " + driver + " does not accept the URL " + url;
				errors.fill(E_FAIL, text, "IM002", "ADODB.Connection.Open");
				throw new ADOException(E_FAIL, "ADODB.Connection.Open", text);
			}
			return c;
		} catch (SQLException e) {
			errors.fill(e, E_FAIL, "ADODB.Connection.Open");
			throw new ADOException(E_FAIL, "ADODB.Connection.Open", e.getMessage());
		}
	}

	/** Refuses a database whose connector dbserver.properties does not enable. */
	private void checkConnector(String driver, String url) throws ADOException {
		if (connInfo == null)
			return;
		String kind = "8";
		String text = (driver + " " + url).toLowerCase();
		for (int i = 0; i < connectors.length; i += 2) {
			if (text.indexOf(connectors[i + 1]) != -1) {
				kind = connectors[i];
				break;
			}
		}
		if (!connInfo.containsKey(kind)) {
			String msg = "The connector for this database is not enabled in dbserver.properties: "
				+ url;
			errors.fill(3706, msg, "IM003", "ADODB.Connection.Open");
			throw new ADOException(3706, "ADODB.Connection.Open", msg);
		}
	}

	/** An idle pooled connection for key that still works, or null. */
	private static synchronized Connection take(String key) {
		// Expired connections are swept first so that none of them is handed out.
		sweep();
		Vector idle = (Vector) pool.get(key);
		while (idle != null && !idle.isEmpty()) {
			// The most recently released connection is taken first.
			Object[] entry = (Object[]) idle.remove(idle.size() - 1);
			pooled--;
			Connection c = (Connection) entry[0];
			try {
				// isValid waits up to one second. A connection that fails the test is closed and
				// the next one for the key is tried.
				if (!c.isClosed() && c.isValid(1))
					return c;
			} catch (SQLException e) {
				// a broken connection is closed below
			}
			closeQuietly(c);
		}
		return null;
	}

	/** Keeps c for reuse while pooling is on and the pool has room, else closes it. */
	private static synchronized void release(String key, Connection c) {
		sweep();
		try {
			// poolingSize bounds the idle connections of all keys together. With 1000, a release
			// while 1000 are idle closes the connection.
			if (!IsPooling || pooled >= poolingSize || c.isClosed()) {
				closeQuietly(c);
				return;
			}
			// Resets the mode a transaction left behind. A connection that refuses is dropped.
			c.setAutoCommit(true);
		} catch (SQLException e) {
			closeQuietly(c);
			return;
		}
		Vector idle = (Vector) pool.get(key);
		if (idle == null) {
			idle = new Vector();
			pool.put(key, idle);
		}
		// The time of release, which sweep compares against sleepDelay.
		idle.addElement(new Object[] { c, new Long(System.currentTimeMillis()) });
		pooled++;
	}

	/** Closes the pooled connections idle longer than sleepDelay. */
	private static void sweep() {
		// With sleepDelay 120000, entries released more than two minutes before now are closed.
		long limit = System.currentTimeMillis() - sleepDelay;
		Enumeration keys = pool.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Vector idle = (Vector) pool.get(key);
			// Walks backwards so that removing an element does not skip the one after it.
			for (int i = idle.size() - 1; i >= 0; i--) {
				Object[] entry = (Object[]) idle.elementAt(i);
				if (((Long) entry[1]).longValue() < limit) {
					idle.removeElementAt(i);
					pooled--;
					closeQuietly((Connection) entry[0]);
				}
			}
			// Empty lists are removed so keys of connections no longer used do not stay in the
			// pool.
			if (idle.isEmpty())
				pool.remove(key);
		}
	}

	private static void closeQuietly(Connection c) {
		try {
			c.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * Splits an ADO connection string into lower-case keys and their values. A value may be
	 * quoted ("..." or '...') or braced ({...}) to hold ';'. After URL=jdbc:..., parts that are no
	 * connection-string key belong to the URL (jdbc:h2:mem:a;DB_CLOSE_DELAY=-1).
	 */
	static Hashtable parse(String s) {
		Hashtable keys = new Hashtable();
		if (s == null)
			return keys;
		int i = 0;
		int n = s.length();
		String last = null;
		while (i < n) {
			int eq = s.indexOf('=', i);
			int semi = s.indexOf(';', i);
			// Here no '=' comes before the next ';'.
			if (eq == -1 || (semi != -1 && semi < eq)) {
				// a part without '=': only a continuation of a URL
				int end = semi == -1 ? n : semi;
				String part = s.substring(i, end).trim();
				if (part.length() > 0 && "url".equals(last))
					keys.put("url", keys.get("url") + ";" + part);
				i = end + 1;
				continue;
			}
			String key = s.substring(i, eq).trim().toLowerCase();
			int j = eq + 1;
			while (j < n && s.charAt(j) == ' ')
				j++;
			String value;
			int end;
			// 0 marks that nothing follows the '='.
			char c = j < n ? s.charAt(j) : 0;
			if (c == '"' || c == '\'' || c == '{') {
				char close = c == '{' ? '}' : c;
				// An unclosed quote or brace runs to the end of the string.
				int k = s.indexOf(close, j + 1);
				if (k == -1)
					k = n;
				value = s.substring(j + 1, k);
				// Text between the closing quote and the next ';' is dropped.
				end = s.indexOf(';', k);
				if (end == -1)
					end = n;
			} else {
				end = semi == -1 ? n : semi;
				value = s.substring(j, end).trim();
			}
			// For "URL=jdbc:h2:mem:a;DB_CLOSE_DELAY=-1;UID=sa" this gives url
			// "jdbc:h2:mem:a;DB_CLOSE_DELAY=-1" and uid "sa". last stays "url" across
			// continuations, and only a known key ends the URL.
			if ("url".equals(last) && !isKey(key) && ((String) keys.get("url")).startsWith("jdbc:")) {
				keys.put("url", keys.get("url") + ";" + s.substring(i, end).trim());
			} else {
				// A key given twice keeps its later value.
				keys.put(key, value);
				last = key;
			}
			i = end + 1;
		}
		return keys;
	}

	private static final String[] KEYS = { "dsn", "data source", "driver", "url", "uid",
		"user id", "pwd", "password", "provider", "connect timeout", "initial catalog",
		"database" };

	private static boolean isKey(String key) {
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i].equals(key))
				return true;
		}
		return false;
	}

	private static String get(Hashtable keys, String key) {
		return (String) keys.get(key);
	}

	/** ODBC.INI writes a missing setting as the text "null". */
	private static String nullText(String s) {
		if (s == null || s.equals("null"))
			return null;
		return s;
	}

	/**
	 * Maps ADO's IsolationLevelEnum by ranges: 4096 (the default) gives read committed, 65536
	 * repeatable read and 1048576 serializable. A value between two levels takes the lower one.
	 */
	private static int jdbcIsolation(long level) {
		if (level == -1)
			return -1;
		if (level >= 1048576)
			return Connection.TRANSACTION_SERIALIZABLE;
		if (level >= 65536)
			return Connection.TRANSACTION_REPEATABLE_READ;
		if (level >= 4096)
			return Connection.TRANSACTION_READ_COMMITTED;
		return Connection.TRANSACTION_READ_UNCOMMITTED;
	}

	void checkOpen(String source) throws ADOException {
		if (conn == null)
			throw new ADOException(3704, source);
	}

	/**
	 * Puts the driver's error chain into Errors and gives the exception to raise: ADO's numbers
	 * for a missing object (SQLState 42S..), a constraint (23...), other SQL errors (42...), and
	 * E_FAIL for the rest.
	 */
	ADOException sqlError(SQLException e, String source) {
		int number = E_FAIL;
		// A driver that gives no SQLState gets E_FAIL.
		String state = e.getSQLState() == null ? "" : e.getSQLState();
		if (state.startsWith("42S") || state.equals("42102") || state.equals("42122"))
			number = -2147217865;
		else if (state.startsWith("23"))
			number = -2147217873;
		else if (state.startsWith("42") || state.startsWith("37"))
			number = -2147217900;
		errors.fill(e, number, source);
		return new ADOException(number, source, e.getMessage());
	}

	void setRunning(Statement st) {
		running = st;
	}

	/**
	 * The exact name of table as the database stores it, quoted for SQL, or null when there is
	 * no such table. The name may be qualified (schema.table).
	 */
	String quoteTable(String table) throws ADOException {
		String name = table.trim();
		if (name.startsWith("[") && name.endsWith("]"))
			name = name.substring(1, name.length() - 1);
		String schema = null;
		// The last dot splits, so "a.b.c" gives schema "a.b" and table "c".
		int dot = name.lastIndexOf('.');
		if (dot != -1) {
			schema = name.substring(0, dot);
			name = name.substring(dot + 1);
		}
		try {
			DatabaseMetaData md = conn.getMetaData();
			// Tries the name as written, then upper case, then lower case, because databases store
			// unquoted names folded. That is up to nine metadata queries.
			String[] tries = { name, name.toUpperCase(), name.toLowerCase() };
			for (int t = 0; t < tries.length; t++) {
				String[] s = schema == null ? new String[] { null }
					: new String[] { schema, schema.toUpperCase(), schema.toLowerCase() };
				for (int k = 0; k < s.length; k++) {
					ResultSet rs = md.getTables(null, s[k], tries[t], null);
					try {
						if (rs.next())
							return quoteName(rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"));
					} finally {
						// Closed in finally, so also when a row is returned.
						rs.close();
					}
				}
			}
			return null;
		} catch (SQLException e) {
			throw sqlError(e, "ADODB.Recordset.Open");
		}
	}

	/** schema.name in the database's identifier quotes. */
	String quoteName(String schema, String name) throws SQLException {
		String q = conn.getMetaData().getIdentifierQuoteString();
		String quoted = quote(q, name);
		if (schema != null && schema.length() > 0)
			return quote(q, schema) + "." + quoted;
		return quoted;
	}

	/** name in the quote q, a quote inside it doubled; no quoting when the database has none. */
	static String quote(String q, String name) {
		if (q == null || q.trim().length() == 0)
			return name;
		// With q '"', the name a"b becomes "a""b".
		return q + name.replace(q, q + q) + q;
	}

	public int addRef(int n) {
		refCount += n;
		return refCount;
	}

	/** Closes without raising: the script dropped its last reference. */
	public void destroy() {
		// Skips Close when already closed, which would otherwise raise 3704.
		if (conn != null) {
			try {
				Close();
			} catch (ADOException e) {
				// nothing left to report to
			}
		}
	}

	public long getAttributes() {
		return attributes;
	}

	public long getCommandTimeout() {
		return commandTimeout;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public long getConnectionTimeout() {
		return connectionTimeout;
	}

	public long getCursorLocation() {
		return cursorLocation;
	}

	public ADOErrors getErrors() {
		return errors;
	}

	HErrors errors() {
		return errors;
	}

	public long getIsolationLevel() {
		return isolationLevel;
	}

	public long getMode() {
		return mode;
	}

	/** The values of HProperties.CONNECTION_OPEN, read from the driver. */
	public String[] getProValue() throws ADOException {
		checkOpen("ADODB.Connection.Properties");
		try {
			DatabaseMetaData md = conn.getMetaData();
			// Upper case is tested first, so a driver reporting both upper and lower storage gets
			// "1".
			String sensitivity = md.storesUpperCaseIdentifiers() ? "1"
				: md.storesLowerCaseIdentifiers() ? "2"
				: md.supportsMixedCaseIdentifiers() ? "4" : "8";
			// The order must match HProperties.CONNECTION_OPEN.
			return new String[] { conn.getCatalog(), String.valueOf(md.getMaxConnections()),
				md.getCatalogTerm(), dataSource, md.getDatabaseProductName(),
				md.getDatabaseProductVersion(), sensitivity, String.valueOf(md.getMaxRowSize()),
				String.valueOf(md.getMaxTablesInSelect()),
				md.supportsMultipleResultSets() ? "1" : "0", md.getProcedureTerm(),
				md.getDriverName(), md.getDriverVersion(), bool(md.isReadOnly()),
				md.getSchemaTerm(), md.getUserName(),
				bool(md.supportsDataDefinitionAndDataManipulationTransactions()),
				String.valueOf(connectionTimeout), md.getURL(), connectionString };
		} catch (SQLException e) {
			throw sqlError(e, "ADODB.Connection.Properties");
		}
	}

	private static String bool(boolean b) {
		return b ? "True" : "False";
	}

	public String getProvider() {
		return provider;
	}

	public long getState() {
		// 0 is adStateClosed and 1 is adStateOpen.
		return conn == null ? 0 : 1;
	}

	/** The ADO version this engine follows. */
	public String getVersion() {
		return "2.5";
	}

	public void setAttributes(long attributes) {
		this.attributes = attributes;
	}

	public void setCommandTimeout(long timeout) throws ADOException {
		if (timeout < 0)
			throw new ADOException(3001, "ADODB.Connection.CommandTimeout");
		commandTimeout = timeout;
	}

	public void setConnectionString(String connStr) throws ADOException {
		if (conn != null)
			throw new ADOException(3705, "ADODB.Connection.ConnectionString");
		connectionString = connStr == null ? "" : connStr;
	}

	public void setConnectionTimeout(long timeout) throws ADOException {
		if (conn != null)
			throw new ADOException(3705, "ADODB.Connection.ConnectionTimeout");
		if (timeout < 0)
			throw new ADOException(3001, "ADODB.Connection.ConnectionTimeout");
		connectionTimeout = timeout;
	}

	/** adUseNone (1, obsolete), adUseServer (2) or adUseClient (3). */
	public void setCursorLocation(long location) throws ADOException {
		if (location < 1 || location > 3)
			throw new ADOException(3001, "ADODB.Connection.CursorLocation");
		cursorLocation = location;
	}

	/** Takes effect at the next BeginTrans, as in ADO. */
	public void setIsolationLevel(long level) {
		isolationLevel = level;
	}

	public void setMode(long mode) throws ADOException {
		if (conn != null)
			throw new ADOException(3705, "ADODB.Connection.Mode");
		this.mode = mode;
	}

	public void setProvider(String provider) throws ADOException {
		if (conn != null)
			throw new ADOException(3705, "ADODB.Connection.Provider");
		this.provider = provider;
	}

	/** The JDBC connection, or null while closed. */
	public Object get_SQL_Conneciton() {
		return conn;
	}

	Connection jdbc() {
		return conn;
	}

	public ADORecordset CreateRecordset() {
		return new HRecordset(this);
	}
}
