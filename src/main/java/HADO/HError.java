package HADO;

import ADOInterface.ADOError;

import java.sql.SQLException;

/**
 * One provider error of a connection's Errors collection: number, description, source, SQL state
 * and the database's own error code.
 */
public class HError implements ADOError {

	/**
	 * The text fields are never null: the constructors and setters turn null into "".
	 */
	private String description = "";
	private long nativeError = 0;
	private long number = 0;
	private String sqlState = "";
	private String source = "";

	public HError() {
	}

	/** The error a driver reported, raised by source. */
	public HError(SQLException e, long number, String source) {
		this.description = e.getMessage() == null ? "" : e.getMessage();
		// The database's own error code, as the driver reports it.
		this.nativeError = e.getErrorCode();
		this.number = number;
		this.sqlState = e.getSQLState() == null ? "" : e.getSQLState();
		this.source = source == null ? "" : source;
	}

	/** An error raised by the engine itself. */
	public HError(long number, String description, String sqlState, String source) {
		this.number = number;
		this.description = description == null ? "" : description;
		this.sqlState = sqlState == null ? "" : sqlState;
		this.source = source == null ? "" : source;
	}

	/**
	 * Nothing to free: the error stays in its Errors collection, which hands the same object to
	 * every ERROR wrapper made for it.
	 */
	public void destroy() {
	}

	public String getDescription() {
		return description;
	}

	/** Providers of this engine have no help topics. */
	public String getHelpContext() {
		// Returned as the text "0", not as an empty string.
		return "0";
	}

	public String getHelpFile() {
		return "";
	}

	public long getNativeError() {
		return nativeError;
	}

	public long getNumber() {
		return number;
	}

	public String getSQLState() {
		return sqlState;
	}

	public String getSource() {
		return source;
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
	}

	public void setNativeError(long nativeError) {
		this.nativeError = nativeError;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public void setSQLState(String state) {
		this.sqlState = state == null ? "" : state;
	}

	public void setSource(String source) {
		this.source = source == null ? "" : source;
	}
}
