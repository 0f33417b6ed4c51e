/*
 * Declares the cursor operations a script runs on query results: moving by Move, bookmark or
 * absolute page and position, searching with Find, editing with AddNew, Update and Delete or their
 * batch forms, and bulk reads with GetRows and GetString. HCommand.Execute hands back an
 * implementation whose active command is set to that command. Almost every member reports failure
 * as an ADOException carrying an ADO error number.
 */
package ADOInterface;

/**
 * The engine side of an ADO Recordset, called by runtime.ADODB.RECORDSET.
 */
public interface ADORecordset {

	/**
	 * In ADO, this starts a new row that Update writes; the two-argument form sets the listed
	 * fields and commits them at once.
	 */
	public void AddNew() throws ADOException;

	/** fields holds names (String) or ordinals (Integer), values the matching new values. */
	public void AddNew(Object fields, Object values) throws ADOException;

	public void Cancel() throws ADOException;

	public void CancelBatch() throws ADOException;

	/**
	 * affectRecords is an AffectEnum value: adAffectCurrent 1, adAffectGroup 2 or adAffectAll 3.
	 */
	public void CancelBatch(long affectRecords) throws ADOException;

	public void CancelUpdate() throws ADOException;

	public ADORecordset Clone() throws ADOException;

	/**
	 * lockType is a LockTypeEnum value, from adLockReadOnly 1 to adLockBatchOptimistic 4.
	 */
	public ADORecordset Clone(int lockType) throws ADOException;

	public void Close() throws ADOException;

	public int CompareBookmarks(long bookmark1, long bookmark2) throws ADOException;

	public void Delete() throws ADOException;

	/**
	 * searchDirection is adSearchForward 1 or adSearchBackward -1, and skipRecords rows are passed
	 * over before matching starts.
	 */
	public void Find(String criteria, long skipRecords, int searchDirection)
		throws ADOException;

	public void Find(String criteria, long skipRecords, int searchDirection, String start)
		throws ADOException;

	/**
	 * Here start is a numeric bookmark or a BookmarkEnum value such as adBookmarkFirst 1 or
	 * adBookmarkLast 2.
	 */
	public void Find(String criteria, long skipRecords, int searchDirection, int start)
		throws ADOException;

	/** Each GetRows gives Object[field][record] whose cells are Data or null. */
	public Object GetRows() throws ADOException;

	/**
	 * rows of adGetRowsRest (-1) reads every remaining record. Because the result is indexed field
	 * first, [2][0] is the third column of the first row read.
	 */
	public Object GetRows(int rows) throws ADOException;

	public Object GetRows(int rows, int start) throws ADOException;

	public Object GetRows(int rows, int start, Object fields) throws ADOException;

	public Object GetRows(int rows, String start) throws ADOException;

	public Object GetRows(int rows, String start, Object fields) throws ADOException;

	/**
	 * For format adClipString (2), columns are joined with columnDelimiter, rows with
	 * rowDelimiter, and nullExpr stands in for each null.
	 */
	public Object GetString(int format, int rows, String columnDelimiter,
		String rowDelimiter, String nullExpr) throws ADOException;

	/**
	 * numRecords is relative, and a negative value moves backward; the start overloads count from
	 * that bookmark instead of the current row.
	 */
	public void Move(int numRecords) throws ADOException;

	public void Move(int numRecords, int start) throws ADOException;

	public void Move(int numRecords, String start) throws ADOException;

	public void MoveFirst() throws ADOException;

	public void MoveLast() throws ADOException;

	public void MoveNext() throws ADOException;

	public void MovePrevious() throws ADOException;

	/** The next result of the statement, or null when there is none. */
	public ADORecordset NextRecordSet(int recordsAffected) throws ADOException;

	/**
	 * source is SQL text or a table name, run on the connection given earlier through
	 * setActiveConnection.
	 */
	public void Open(String source) throws ADOException;

	public void Requery() throws ADOException;

	public void Resync(int affectRecords) throws ADOException;

	public void Save() throws ADOException;

	/**
	 * persistFormat is adPersistADTG 0 or adPersistXML 1.
	 */
	public void Save(int persistFormat) throws ADOException;

	public void Save(String file) throws ADOException;

	public void Save(String file, int persistFormat) throws ADOException;

	public boolean Supports(long cursorOptions) throws ADOException;

	public void Update() throws ADOException;

	public void Update(Object fields, Object values) throws ADOException;

	public void UpdateBatch() throws ADOException;

	public void UpdateBatch(long affectRecords) throws ADOException;

	/** Frees the rows and statement; with release the connection is left to its owner. */
	public void destroy(boolean release);

	/** Opens the schema rowset schema of ADO's SchemaEnum, restricted by restrictions. */
	public void startSchem(String[] restrictions, int schema) throws ADOException;

	/**
	 * When no row is current, ADO reports a PositionEnum value here and in getAbsolutePosition:
	 * adPosUnknown -1, adPosBOF -2 or adPosEOF -3.
	 */
	public long getAbsolutePage() throws ADOException;

	public long getAbsolutePosition() throws ADOException;

	/**
	 * HCommand.Execute sets this to the command that produced the recordset.
	 */
	public ADOCommand getActiveCommand() throws ADOException;

	public String getAlias();

	public boolean getBof() throws ADOException;

	public long getBookmark() throws ADOException;

	public long getCacheSize() throws ADOException;

	public long getCmdType();

	public long getCursorLocation() throws ADOException;

	public long getCursorType() throws ADOException;

	/**
	 * EditModeEnum: adEditNone 0, adEditInProgress 1, adEditAdd 2 after AddNew, adEditDelete 4.
	 */
	public long getEditMode() throws ADOException;

	public boolean getEof() throws ADOException;

	public ADOField[] getFields() throws ADOException;

	public String getFilter() throws ADOException;

	public long getLockType() throws ADOException;

	public long getMarshalOptions() throws ADOException;

	public int getMaxRecords() throws ADOException;

	public long getPageCount() throws ADOException;

	public long getPageSize() throws ADOException;

	/**
	 * In ADO, this is -1 when the count cannot be known, as with a forward-only cursor.
	 */
	public long getRecordCount() throws ADOException;

	public String getSort() throws ADOException;

	public String getSource() throws ADOException;

	/** 0 closed, 1 open. */
	public long getState() throws ADOException;

	public long getStatus() throws ADOException;

	/**
	 * Pages are 1-based and PageSize rows long, so with PageSize 10, page 3 begins at
	 * AbsolutePosition 21.
	 */
	public void setAbsolutePage(long page) throws ADOException;

	public void setAbsolutePosition(long position) throws ADOException;

	public void setActiveCommand(ADOCommand command) throws ADOException;

	public void setActiveConnection(ADOConnection connection) throws ADOException;

	public void setBookmark(long bookmark) throws ADOException;

	public void setCacheSize(long size) throws ADOException;

	public void setCmdType(long type);

	/**
	 * adUseServer 2 or adUseClient 3.
	 */
	public void setCursorLocation(long location) throws ADOException;

	/**
	 * CursorTypeEnum, from adOpenForwardOnly 0 to adOpenStatic 3.
	 */
	public void setCursorType(long type) throws ADOException;

	public void setFilter(String filter) throws ADOException;

	public void setLockType(long type) throws ADOException;

	public void setMarshalOptions(long options) throws ADOException;

	/**
	 * In ADO, 0 means no limit; HCommand.run likewise caps rows only when maxRows is above 0.
	 */
	public void setMaxRecords(int max) throws ADOException;

	public void setPageCount(long count) throws ADOException;

	public void setPageSize(long size) throws ADOException;

	public void setSort(String sort) throws ADOException;

	public void setSource(String source) throws ADOException;
}
