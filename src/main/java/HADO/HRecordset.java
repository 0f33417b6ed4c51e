/*
 * Runs an ADO-style Recordset over JDBC by reading a result's rows into memory and moving a cursor
 * over them. attach and load read a result into Rows, and findTable decides whether one base table
 * can take changes. rebuildView derives the visible view from those rows through Filter and Sort,
 * and pos indexes that view. Field assignments collect in an edit buffer. Update or Delete then
 * either write SQL at once or mark the row for UpdateBatch, which builds INSERT, UPDATE and DELETE
 * with WHERE clauses over the rows' original values. Most members need the recordset open, while
 * cursor type, lock type, source and field definitions can change only while it is closed.
 */
package HADO;

import ADOInterface.ADOCommand;
import ADOInterface.ADOConnection;
import ADOInterface.ADOException;
import ADOInterface.ADOField;
import ADOInterface.ADORecordset;
import ADOInterface.Data;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.util.DateOpt;
import runtime.util.PublicOpt;

/**
 * An ADO Recordset on JDBC. A result is read whole into memory when it is opened; cursor moves,
 * Filter, Sort, Find, bookmarks and paging work on those rows. Changes go to the database as
 * INSERT, UPDATE and DELETE statements built from the result's table and key columns, their
 * values bound as parameters: at once on Update and Delete, or on UpdateBatch with
 * adLockBatchOptimistic. Without a connection the rows change only in memory.
 */
public class HRecordset implements ADORecordset {

	/** Engine name a recordset reports (RECORDSET gives the same one while closed). */
	static final String ALIAS = "iASP_ADO 1.000";

	/* CursorTypeEnum */
	static final long adOpenForwardOnly = 0;
	static final long adOpenStatic = 3;
	/* LockTypeEnum */
	static final long adLockReadOnly = 1;
	static final long adLockBatchOptimistic = 4;
	/* EditModeEnum */
	static final int adEditNone = 0;
	static final int adEditInProgress = 1;
	static final int adEditAdd = 2;
	/* RecordStatusEnum */
	static final int adRecOK = 0;
	static final int adRecNew = 1;
	static final int adRecModified = 2;
	static final int adRecDeleted = 4;
	/**
	 * This flag is OR-ed onto a row's pending status rather than replacing it. UpdateBatch and
	 * CancelBatch mask it off with & ~ to recover the change still to be sent, so a conflicting
	 * modified row reads 2 | 2048 = 2050.
	 */
	static final int adRecConcurrencyViolation = 2048;
	/* PositionEnum */
	static final long adPosBOF = -2;
	/**
	 * AbsolutePage and AbsolutePosition return these instead of a number when the cursor sits
	 * before the first row or after the last.
	 */
	static final long adPosEOF = -3;
	/* AffectEnum */
	static final long adAffectCurrent = 1;
	/**
	 * adAffectAll is not declared here: scope and its callers test for the literal 3.
	 */
	static final long adAffectGroup = 2;
	/* BookmarkEnum */
	static final int adBookmarkCurrent = 0;
	/**
	 * Move, Find and GetRows accept these start values, and any other integer is rejected or, in
	 * Find, treated as the current row.
	 */
	static final int adBookmarkFirst = 1;
	static final int adBookmarkLast = 2;
	/* CursorOptionEnum */
	static final long adHoldRecords = 0x100;
	static final long adMovePrevious = 0x200;
	static final long adBookmark = 0x2000;
	static final long adApproxPosition = 0x4000;
	static final long adUpdateBatch = 0x10000;
	static final long adResync = 0x20000;
	static final long adFind = 0x80000;
	static final long adAddNew = 0x1000400;
	static final long adDelete = 0x1000800;
	static final long adUpdate = 0x1008000;

	/** One row: its values, the values last read from the database, status and bookmark. */
	static class Row {
		/**
		 * The values as edited so far, which Update replaces with the edit buffer array rather
		 * than changing element by element.
		 */
		Object[] values;
		/**
		 * Values as last read from or written to the database. WHERE clauses use them to find the
		 * row, UpdateBatch diffs against them and CancelBatch restores them.
		 */
		Object[] original;
		/**
		 * One RecordStatusEnum value, possibly with adRecConcurrencyViolation added on top.
		 */
		int status = adRecOK;
		/**
		 * Given once from Rows.next and never changed, so it keeps naming the same row across
		 * Sort, Filter and clones.
		 */
		long bookmark;

		Row(Object[] values, long bookmark) {
			this.values = values;
			// A separate array, so assigning a new value into values later does not alter what the
			// database was last known to hold.
			this.original = (Object[]) values.clone();
			this.bookmark = bookmark;
		}
	}

	/** The rows of a result, shared with its clones, and the next bookmark to give. */
	static class Rows extends Vector {
		/**
		 * Bookmarks start at 1. AddNew also draws from this counter before the row joins the
		 * vector, so a cancelled new row's number is never reused.
		 */
		long next = 1;

		/**
		 * Appends a row read from a result and gives it the next bookmark.
		 */
		Row add(Object[] values) {
			Row r = new Row(values, next++);
			addElement(r);
			return r;
		}
	}

	/** The connection, or null for a recordset without one. */
	protected HConnection conn;

	/**
	 * An HCommand here is what Open runs instead of building one from the source text, and
	 * getSource prefers its command text.
	 */
	private ADOCommand command = null;
	private long cmdType = -1;
	private String source = null;
	private long cursorType = adOpenForwardOnly;
	private long lockType = adLockReadOnly;
	private long cursorLocation = 2;
	/**
	 * Only applied after Open, as the fetch size of the kept statement, and only when larger than
	 * 1.
	 */
	private long cacheSize = 1;
	/**
	 * Rows per page for AbsolutePage and PageCount. setPageSize keeps it at least 1, so the
	 * divisions there never see zero.
	 */
	private long pageSize = 10;
	private long marshalOptions = 0;
	private int maxRecords = 0;
	/**
	 * Either empty, a single FilterGroupEnum digit read by filterCode, or criteria text that
	 * HCriteria parses against the fields.
	 */
	private String filter = "";
	private String sort = "";

	/** The statement of the open result, kept for NextRecordSet. */
	private Statement statement = null;

	/**
	 * Null until a result, saved file or schema rowset is loaded, and getFields returns an empty
	 * array meanwhile.
	 */
	HField[] fields = null;
	/**
	 * Every row of the result, including rows deleted but not yet sent. Clones share this same
	 * object, so rows added or removed through one are seen by all.
	 */
	Rows rows = null;
	/**
	 * The rows Filter shows in Sort order, plus an AddNew row appended at the end. pos indexes
	 * this vector, not rows.
	 */
	private Vector view = new Vector();
	/**
	 * -1 means BOF and view.size() means EOF. Any value between them is a row of the view.
	 */
	private int pos = -1;
	private boolean open = false;
	/** The current row was deleted; pos already points at the row after it. */
	private boolean deletedCurrent = false;

	/**
	 * adEditInProgress starts with the first field assignment, adEditAdd with AddNew, and Update,
	 * CancelUpdate or Delete return it to adEditNone.
	 */
	private int editMode = adEditNone;
	/**
	 * The row the buffer belongs to. fieldValue shows buffered values only while this row is the
	 * current one.
	 */
	private Row editRow = null;
	/**
	 * A copy of the row's values taking the assignments. It becomes the row's values array on
	 * Update, so the row is untouched until then.
	 */
	private Object[] buffer = null;
	/**
	 * Marks which columns were assigned. These columns become the INSERT column list, the UPDATE
	 * SET list and extra WHERE conditions.
	 */
	private boolean[] changed = null;
	/**
	 * The cursor position CancelUpdate returns to when it discards a new row.
	 */
	private int posBeforeAdd = -1;

	/** Rows of the last Delete, Resync, UpdateBatch or CancelBatch (Filter adFilterAffectedRecords). */
	private Vector affected = new Vector();

	/** The base table for the SQL this recordset builds: quoted name and its parts. */
	private String table = null;
	private String tableName = null;
	private String tableSchema = null;
	private String tableCatalog = null;
	/**
	 * Cached key column indexes from keyColumns. They are reset whenever the fields change.
	 */
	private int[] keys = null;

	/** The file last opened or saved, for Save() without a name. */
	String saveFile = null;

	/**
	 * The connection may be null, which gives a recordset that keeps all changes in memory.
	 */
	public HRecordset(HConnection conn) {
		this.conn = conn;
	}

	/** An empty recordset of the same kind, for Clone and NextRecordSet. */
	protected HRecordset blank() {
		// Clone and NextRecordSet create their new recordset through this method.
		return new HRecordset(conn);
	}

	/* ---------- loading ---------- */

	/**
	 * Takes the result of an executed statement: with rows, reads them all and opens; without,
	 * stays closed.
	 */
	void attach(Statement st, boolean hasRows, String src, long type) throws SQLException, ADOException {
		// Any earlier statement is closed before the new one replaces it.
		closeStatement();
		source = src;
		cmdType = type;
		// A statement without rows is closed here and the recordset stays closed. Earlier fields
		// and rows are left in place.
		if (!hasRows) {
			st.close();
			open = false;
			return;
		}
		// Kept open after its result set is read, so NextRecordSet can ask it for further results.
		statement = st;
		ResultSet rs = st.getResultSet();
		// The result set is closed even when reading fails. open is then still false, so the
		// recordset does not claim a half-read result.
		try {
			load(rs);
		} finally {
			rs.close();
		}
		open = true;
		// The new rows go through the current Filter and Sort, and the cursor lands on the first
		// row, or on EOF when none is shown.
		rebuildView();
	}

	/**
	 * Builds fields and rows in locals and assigns them only after every row is read, so a failing
	 * read leaves the previous result in place.
	 */
	private void load(ResultSet rs) throws SQLException, ADOException {
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		HField[] f = new HField[n];
		for (int i = 0; i < n; i++)
			f[i] = new HField(this, i, md);
		Rows r = new Rows();
		while (rs.next()) {
			Object[] v = new Object[n];
			for (int i = 0; i < n; i++)
				v[i] = HTypes.read(rs, i + 1, f[i].type);
			r.add(v);
		}
		fields = f;
		rows = r;
		// The base table has to be worked out again for each new set of fields.
		findTable();
	}

	/** The table all columns come from, if they come from one. */
	private void findTable() throws SQLException {
		// Cleared first, so every early return leaves the recordset without a base table rather
		// than with a stale one.
		table = null;
		tableName = null;
		keys = null;
		// An empty result shape or a missing connection means no SQL can be built, so table stays
		// null.
		if (fields.length == 0 || conn == null || conn.jdbc() == null)
			return;
		String t = fields[0].table;
		// Every column must report the same non-empty table name and the same schema as column 0.
		// One computed column or a second table leaves table null, and the catalog is not
		// compared.
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].table.length() == 0 || !fields[i].table.equals(t)
				|| !fields[i].schema.equals(fields[0].schema))
				return;
		}
		tableName = t;
		tableSchema = fields[0].schema;
		tableCatalog = fields[0].catalog;
		// The quoted name goes into the SQL text, and the bare parts are kept for the primary-key
		// lookup.
		table = conn.quoteName(tableSchema, tableName);
	}

	/** Rows shown by Filter, in Sort order; the cursor goes to the first. */
	private void rebuildView() throws ADOException {
		Vector v = new Vector();
		HCriteria criteria = null;
		// Criteria are parsed only for text filters, and a parse failure propagates before view
		// changes, which setFilter and setSort rely on.
		int code = filterCode();
		if (code == 0 && filter.length() > 0)
			criteria = HCriteria.parse(filter, fields);
		// Filter 3 passes every row that is not deleted, the same as no filter. Filter 1 keeps
		// rows with any nonzero status and filter 5 only conflicting ones, and both of these also
		// show deleted rows.
		for (int i = 0; i < rows.size(); i++) {
			Row r = (Row) rows.elementAt(i);
			// rows deleted but not yet sent show only among the pending or conflicting ones
			if ((r.status & adRecDeleted) != 0 && code != 1 && code != 5)
				continue;
			if (criteria != null && !criteria.matches(r.values))
				continue;
			if (code == 1 && r.status == adRecOK)
				continue;
			// Vector.contains uses equals, which Row does not override, so this compares row
			// identity with the rows the last Delete, Resync or batch call touched.
			if (code == 2 && !affected.contains(r))
				continue;
			if (code == 5 && (r.status & adRecConcurrencyViolation) == 0)
				continue;
			v.addElement(r);
		}
		if (sort.length() > 0) {
			// A negative entry -k-1 means column k descending. For example, order {2, -1} sorts by
			// column 2 ascending, then column 0 descending.
			final int[] order = HCriteria.sortOrder(sort, fields);
			Row[] a = (Row[]) v.toArray(new Row[v.size()]);
			// Arrays.sort on objects is stable, so rows equal on every sort column keep the order
			// they have in rows.
			java.util.Arrays.sort(a, new java.util.Comparator() {
				public int compare(Object x, Object y) {
					for (int k = 0; k < order.length; k++) {
						int f = order[k] < 0 ? -order[k] - 1 : order[k];
						int c = HCriteria.compareNullable(((Row) x).values[f], ((Row) y).values[f],
							fields[f].type);
						if (c != 0)
							return order[k] < 0 ? -c : c;
					}
					return 0;
				}
			});
			// Sorting works on a copy, so rows keeps the result's order and "" as Sort brings that
			// order back.
			v = new Vector(java.util.Arrays.asList(a));
		}
		view = v;
		// An empty view leaves pos at 0, and getBof and getEof both report true for an empty view.
		pos = 0;
		deletedCurrent = false;
	}

	/** 1 pending, 2 affected, 3 fetched, 5 conflicting records; 0 for criteria or none. */
	private int filterCode() {
		// Only these exact digits are FilterGroupEnum codes. Any other text, including other
		// digits, reaches HCriteria.parse as criteria.
		if (filter.equals("1") || filter.equals("2") || filter.equals("3") || filter.equals("5"))
			return Integer.parseInt(filter);
		return 0;
	}

	/* ---------- state checks ---------- */

	private void checkOpen() throws ADOException {
		if (!open)
			throw new ADOException(3704, "ADODB.Recordset");
	}

	private void checkClosed(String what) throws ADOException {
		if (open)
			throw new ADOException(3705, "ADODB.Recordset." + what);
	}

	/** A field's definition can change only while the recordset is closed. */
	void checkDefinable() throws ADOException {
		if (open)
			throw new ADOException(3219, "ADODB.Field");
	}

	private void checkUpdatable(String what) throws ADOException {
		checkOpen();
		// Only a read-only lock blocks changes, and every other lock type allows AddNew, Update
		// and Delete.
		if (lockType == adLockReadOnly)
			throw new ADOException(3251, "ADODB.Recordset." + what,
				"Current Recordset does not support updating. This may be a limitation of the provider, or of the selected locktype.");
	}

	private void checkBackward() throws ADOException {
		// A forward-only cursor can still MoveNext, MoveFirst and Find forward, but any step back
		// fails here.
		if (cursorType == adOpenForwardOnly)
			throw new ADOException(-2147217884, "ADODB.Recordset",
				"Rowset does not support fetching backward.");
	}

	private boolean batch() {
		// True means changes stay in memory until UpdateBatch. Without a connection they stay
		// there for good, because UpdateBatch then refuses to run.
		return lockType == adLockBatchOptimistic || conn == null;
	}

	private Row current() throws ADOException {
		checkOpen();
		// A just-deleted row has no values, and pos already points past it, so reading is refused
		// until the cursor moves.
		if (deletedCurrent || pos < 0 || pos >= view.size())
			throw new ADOException(3021, "ADODB.Field");
		return (Row) view.elementAt(pos);
	}

	long currentBookmark() throws ADOException {
		return current().bookmark;
	}

	/* ---------- field values ---------- */

	Object fieldValue(int i) throws ADOException {
		Row r = current();
		// Reads during an edit see the assigned but unsaved values, while other rows show what
		// they hold.
		if (editMode != adEditNone && r == editRow)
			return buffer[i];
		return r.values[i];
	}

	Object originalValue(int i) throws ADOException {
		Row r = current();
		return r.original == null ? null : r.original[i];
	}

	/** Starts an edit of the current row if none is under way and puts the value in its buffer. */
	void setFieldValue(int i, Object value) throws ADOException {
		checkUpdatable("Fields");
		Row r = current();
		// Values are converted to the column's JDBC form before they are buffered, so Update and
		// the SQL binding see the stored form.
		Object v = HTypes.toJdbc(value, fields[i].type);
		// Booleans are kept as -1 or 0, the form text() prints as True or False and schemaRows
		// also produces.
		if (v instanceof Boolean)
			v = new Integer(((Boolean) v).booleanValue() ? -1 : 0);
		// The first assignment opens the edit with a copy of the row's values. Later assignments
		// add to the same buffer until Update or CancelUpdate.
		if (editMode == adEditNone) {
			editMode = adEditInProgress;
			editRow = r;
			buffer = (Object[]) r.values.clone();
			changed = new boolean[fields.length];
		}
		buffer[i] = v;
		changed[i] = true;
	}

	private int fieldOf(Object name) throws ADOException {
		// Only an Integer counts as a 0-based ordinal. Any other object, a Long included, is
		// matched by name ignoring case, and the first matching field wins.
		if (name instanceof Integer) {
			int i = ((Integer) name).intValue();
			if (i < 0 || i >= fields.length)
				throw new ADOException(3265, "ADODB.Fields.Item");
			return i;
		}
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].name.equalsIgnoreCase(String.valueOf(name)))
				return i;
		}
		throw new ADOException(3265, "ADODB.Fields.Item");
	}

	private void setFields(Object names, Object values) throws ADOException {
		Object[] n = (Object[]) names;
		Object[] v = (Object[]) values;
		// Names and values must be arrays of equal length. A failure part way through leaves the
		// values already set in the edit buffer.
		if (n == null || v == null || n.length != v.length)
			throw new ADOException(3001, "ADODB.Recordset.Update");
		for (int i = 0; i < n.length; i++) {
			int f = fieldOf(n[i]);
			// An auto-increment column is rejected, since insert never sends such columns and the
			// database assigns them.
			if (fields[f].autoIncrement)
				throw new ADOException(-2147217887, "ADODB.Field.Value",
					"Multiple-step operation generated errors. Check each status value.");
			setFieldValue(f, v[i]);
		}
	}

	/* ---------- editing ---------- */

	public void AddNew() throws ADOException {
		checkUpdatable("AddNew");
		// A pending edit is committed first, so only one row is ever being edited.
		if (editMode != adEditNone)
			Update();
		Object[] v = new Object[fields.length];
		// The new row takes a bookmark but stays out of rows until Update, so CancelUpdate has
		// only the view to undo.
		Row r = new Row(v, rows.next++);
		r.status = adRecNew;
		// After a Delete, pos already points at the next row, so pos - 1 is the row before the
		// deleted one, and CancelUpdate returns the cursor there.
		posBeforeAdd = deletedCurrent ? pos - 1 : pos;
		editRow = r;
		buffer = (Object[]) v.clone();
		changed = new boolean[fields.length];
		editMode = adEditAdd;
		// The new row is appended to the end of the view whatever the Sort, and the cursor goes
		// onto it.
		view.addElement(r);
		pos = view.size() - 1;
		deletedCurrent = false;
	}

	public void AddNew(Object fieldNames, Object values) throws ADOException {
		AddNew();
		// If any name or value fails, the new row is withdrawn, so no half-filled row is left
		// behind.
		try {
			setFields(fieldNames, values);
		} catch (ADOException e) {
			CancelUpdate();
			throw e;
		}
		Update();
	}

	public void Update() throws ADOException {
		// No lock check is needed here: an edit can only exist after checkUpdatable passed in
		// AddNew or setFieldValue.
		checkOpen();
		if (editMode == adEditNone)
			return;
		Row r = editRow;
		if (batch()) {
			// Only an adRecOK row becomes modified. A row that is still adRecNew stays new, so
			// UpdateBatch inserts it with its latest values.
			if (editMode == adEditAdd)
				rows.addElement(r);
			else if (r.status == adRecOK)
				r.status = adRecModified;
			// original is left as it was, so UpdateBatch can diff against it and find the row by
			// its old values.
			r.values = buffer;
		} else {
			try {
				if (editMode == adEditAdd) {
					// insert writes auto-increment values from the database into buffer, and
					// original is set from it so resync can find the inserted row by those values.
					insert(buffer, changed);
					r.values = buffer;
					r.original = (Object[]) buffer.clone();
					r.status = adRecOK;
					rows.addElement(r);
					// Reads the row back so database defaults and computed values replace what was
					// sent, and the result of that read is not checked.
					resync(r);
				} else {
					// The WHERE compares the changed columns' original values too, so a row
					// another user changed in those columns fails with the row-not-found error.
					update(r, buffer, changed);
					r.values = buffer;
				}
			} catch (SQLException e) {
				// A failure throws before the edit state is cleared, so the caller can change
				// values and Update again, or CancelUpdate.
				throw conn.sqlError(e, "ADODB.Recordset.Update");
			}
			// After a successful write, the database holds exactly these values.
			r.original = (Object[]) r.values.clone();
		}
		editMode = adEditNone;
		editRow = null;
		buffer = null;
		changed = null;
	}

	public void Update(Object fieldNames, Object values) throws ADOException {
		checkUpdatable("Update");
		setFields(fieldNames, values);
		Update();
	}

	public void CancelUpdate() throws ADOException {
		checkOpen();
		if (editMode == adEditAdd) {
			// An added row was only ever in the view, so removing it there and restoring the
			// cursor undoes AddNew completely.
			view.removeElement(editRow);
			pos = posBeforeAdd;
		}
		editMode = adEditNone;
		editRow = null;
		buffer = null;
		changed = null;
	}

	/** Deletes the current row; it stays current (without values) until the next move. */
	public void Delete() throws ADOException {
		checkUpdatable("Delete");
		// Deleting a row still being added just discards it.
		if (editMode == adEditAdd) {
			CancelUpdate();
			return;
		}
		Row r = current();
		// A pending edit of the current row is dropped, not saved, before the delete.
		editMode = adEditNone;
		editRow = null;
		buffer = null;
		if (batch()) {
			// A new row that was never sent simply disappears. Any other row becomes adRecDeleted,
			// replacing a Modified status, so UpdateBatch deletes it by its original values.
			if (r.status == adRecNew)
				rows.removeElement(r);
			else
				r.status = adRecDeleted;
		} else {
			try {
				// Deletes at once by key, and zero rows deleted raises the row-not-found error
				// before anything changes locally.
				delete(r);
			} catch (SQLException e) {
				throw conn.sqlError(e, "ADODB.Recordset.Delete");
			}
			rows.removeElement(r);
		}
		// Filter 2 afterwards shows just this row.
		affected = new Vector();
		affected.addElement(r);
		// Removing the row shifts the next one into pos. deletedCurrent makes current() refuse and
		// MoveNext land on that next row without advancing.
		view.removeElementAt(pos);
		deletedCurrent = true;
	}

	public void UpdateBatch() throws ADOException {
		// The default 3 sends the changes of every row.
		UpdateBatch(3);
	}

	/**
	 * Sends the pending changes of the current row (1), the rows the Filter shows (2) or all rows
	 * (3). A row the database no longer holds as it was read is a conflict: it keeps its change,
	 * gets adRecConcurrencyViolation, and the call ends in error after the other rows are sent.
	 */
	public void UpdateBatch(long affect) throws ADOException {
		checkOpen();
		// Even a batch-locked recordset needs a live connection here, because without one the
		// changes have nowhere to go.
		if (conn == null || conn.jdbc() == null)
			throw new ADOException(3709, "ADODB.Recordset.UpdateBatch");
		// A pending edit is committed first so that it is part of the batch.
		if (editMode != adEditNone)
			Update();
		// Deleted rows are included, since they are no longer in the view.
		Vector scope = scope(affect, true);
		affected = new Vector();
		int conflicts = 0;
		try {
			for (int i = 0; i < scope.size(); i++) {
				Row r = (Row) scope.elementAt(i);
				// Masking off the conflict flag means a row that conflicted before is sent again
				// with its pending change.
				int status = r.status & ~adRecConcurrencyViolation;
				if (status == adRecOK)
					continue;
				try {
					if (status == adRecNew) {
						// Only non-null columns go into the INSERT, so database defaults fill the
						// rest, and generated keys are written back into r.values.
						boolean[] all = new boolean[fields.length];
						for (int k = 0; k < all.length; k++)
							all[k] = r.values[k] != null;
						insert(r.values, all);
					} else if (status == adRecModified) {
						// Only columns that differ from the original are SET. A row edited back to
						// its original values produces no SQL, because update returns when no
						// column is set.
						boolean[] diff = new boolean[fields.length];
						for (int k = 0; k < diff.length; k++)
							diff[k] = !same(r.values[k], r.original[k]);
						update(r, r.values, diff);
					} else {
						delete(r);
						// The row leaves rows only after the database delete succeeded.
						rows.removeElement(r);
					}
					r.status = adRecOK;
					r.original = (Object[]) r.values.clone();
				} catch (ADOException e) {
					// Only the row-not-found error from rowNotFound counts as a conflict. Any
					// other error stops the batch with earlier rows already sent and the remaining
					// rows still pending.
					if (e.getErrorCode() != -2147217864)
						throw e;
					// The row keeps its pending change and gains the conflict flag, so Filter 5
					// shows it and a later UpdateBatch retries it.
					r.status = status | adRecConcurrencyViolation;
					conflicts++;
				}
				// Rows written and rows that conflicted both go into affected, which Filter 2
				// shows.
				affected.addElement(r);
			}
		} catch (SQLException e) {
			throw conn.sqlError(e, "ADODB.Recordset.UpdateBatch");
		}
		// The error is raised only after every row in scope has been tried.
		if (conflicts > 0)
			throw rowNotFound("ADODB.Recordset.UpdateBatch");
	}

	public void CancelBatch() throws ADOException {
		CancelBatch(3);
	}

	/** Undoes the pending changes of the current row (1), the filtered rows (2) or all (3). */
	public void CancelBatch(long affect) throws ADOException {
		checkOpen();
		// Unlike UpdateBatch, a pending edit is discarded here rather than saved.
		if (editMode != adEditNone)
			CancelUpdate();
		Vector scope = scope(affect, true);
		affected = new Vector();
		for (int i = 0; i < scope.size(); i++) {
			Row r = (Row) scope.elementAt(i);
			int status = r.status & ~adRecConcurrencyViolation;
			if (status == adRecOK)
				continue;
			// A new row is dropped from rows. A modified or deleted row gets back the values last
			// read, and its status returns to OK.
			if (status == adRecNew)
				rows.removeElement(r);
			else
				r.values = (Object[]) r.original.clone();
			r.status = adRecOK;
			affected.addElement(r);
		}
		// Rows restored from deletion return to the view and dropped new rows leave it, and the
		// cursor moves to the first row.
		rebuildView();
	}

	/** The rows an AffectEnum names; deleted rows count as shown when withDeleted. */
	private Vector scope(long affect, boolean withDeleted) throws ADOException {
		Vector scope = new Vector();
		if (affect == adAffectCurrent) {
			// Needs a current row, so a just-deleted row or an EOF position raises an error.
			scope.addElement(current());
		} else if (affect == adAffectGroup) {
			// The group is the view plus, when asked, every deleted row in rows, whether or not
			// the Filter would match it.
			scope.addAll(view);
			if (withDeleted) {
				for (int i = 0; i < rows.size(); i++) {
					Row r = (Row) rows.elementAt(i);
					if ((r.status & adRecDeleted) != 0 && !scope.contains(r))
						scope.addElement(r);
				}
			}
		} else if (affect == 3) {
			// 3 is adAffectAll: every row, whatever the Filter shows.
			scope.addAll(rows);
		} else {
			throw new ADOException(3001, "ADODB.Recordset");
		}
		return scope;
	}

	private static boolean same(Object a, Object b) {
		// Null equals only null.
		if (a == null || b == null)
			return a == b;
		// Byte arrays compare by content, because equals on arrays compares identity.
		if (a instanceof byte[] && b instanceof byte[])
			return java.util.Arrays.equals((byte[]) a, (byte[]) b);
		// Other values use equals, so an Integer 1 and a Long 1 count as different.
		return a.equals(b);
	}

	/* ---------- SQL for changes ---------- */

	private String requireTable() throws ADOException {
		// Without a single base table, no INSERT, UPDATE, DELETE or resync SELECT can be built.
		if (table == null)
			throw new ADOException(-2147467259, "ADODB.Recordset",
				"Insufficient base table information for updating or refreshing.");
		return table;
	}

	private String q(String name) throws SQLException {
		// Asks the driver for its identifier quote string on every call.
		return HConnection.quote(conn.jdbc().getMetaData().getIdentifierQuoteString(), name);
	}

	/** The primary key columns, or every column that is not long data when there is none. */
	private int[] keyColumns() throws SQLException {
		// The result is cached until the fields change.
		if (keys != null)
			return keys;
		Vector k = new Vector();
		DatabaseMetaData md = conn.jdbc().getMetaData();
		// Empty catalog and schema become null, which JDBC reads as "do not filter on this".
		ResultSet rs = md.getPrimaryKeys(tableCatalog.length() == 0 ? null : tableCatalog,
			tableSchema.length() == 0 ? null : tableSchema, tableName);
		try {
			while (rs.next()) {
				String col = rs.getString("COLUMN_NAME");
				int found = -1;
				for (int i = 0; i < fields.length; i++) {
					// Primary-key columns are matched to result columns by base name, ignoring
					// case.
					if (fields[i].baseName.equalsIgnoreCase(col))
						found = i;
				}
				// If any key column is missing from the result, the whole key is dropped, since a
				// partial key could match several rows.
				if (found == -1) {
					k.removeAllElements();
					break;
				}
				k.addElement(new Integer(found));
			}
		} finally {
			rs.close();
		}
		// The fallback compares every non-long column. For a table without a key with columns name
		// and a long memo, the WHERE tests only name.
		if (k.isEmpty()) {
			for (int i = 0; i < fields.length; i++) {
				if (!HTypes.isLong(fields[i].type))
					k.addElement(new Integer(i));
			}
		}
		keys = new int[k.size()];
		for (int i = 0; i < keys.length; i++)
			keys[i] = ((Integer) k.elementAt(i)).intValue();
		return keys;
	}

	/**
	 * " WHERE key = ? AND ..." for the row's original values, their values going to args. As
	 * ADO's default Update Criteria (adCriteriaUpdCols), the changed columns are compared too, so
	 * an update of a row another user has changed in those columns finds no row.
	 */
	private String where(Row r, Vector args, boolean[] changedColumns) throws SQLException {
		int[] k = keyColumns();
		Vector cols = new Vector();
		// Key columns come first, then changed non-long columns not already listed. For keys {0},
		// changed {false, true} and original {7, "a"} this gives " WHERE id = ? AND name = ?" with
		// 7 and "a" bound.
		for (int i = 0; i < k.length; i++)
			cols.addElement(new Integer(k[i]));
		for (int i = 0; changedColumns != null && i < changedColumns.length; i++) {
			Integer col = new Integer(i);
			if (changedColumns[i] && !HTypes.isLong(fields[i].type) && !cols.contains(col))
				cols.addElement(col);
		}
		StringBuffer sb = new StringBuffer(" WHERE ");
		for (int i = 0; i < cols.size(); i++) {
			int c = ((Integer) cols.elementAt(i)).intValue();
			if (i > 0)
				sb.append(" AND ");
			Object v = r.original[c];
			sb.append(q(fields[c].baseName));
			// SQL "= NULL" never matches, so a null original becomes IS NULL and takes no
			// parameter.
			if (v == null)
				sb.append(" IS NULL");
			else {
				sb.append(" = ?");
				// Each argument is a {value, ADO type} pair, and the Vector order has to match the
				// order of the ? marks.
				args.addElement(new Object[] { v, new Integer(fields[c].type) });
			}
		}
		return sb.toString();
	}

	private int execute(String sql, Vector args) throws SQLException, ADOException {
		// Returns the update count, which update and delete test against 0, and the statement is
		// closed even when binding or execution fails.
		PreparedStatement ps = conn.jdbc().prepareStatement(sql);
		try {
			bindArgs(ps, args);
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private static void bindArgs(PreparedStatement ps, Vector args) throws SQLException, ADOException {
		for (int i = 0; i < args.size(); i++) {
			Object[] a = (Object[]) args.elementAt(i);
			// Parameter indexes count from 1, in the order the pairs were added.
			HCommand.setValue(ps, i + 1, a[0], ((Integer) a[1]).intValue());
		}
	}

	private void insert(Object[] values, boolean[] set) throws SQLException, ADOException {
		String t = requireTable();
		StringBuffer cols = new StringBuffer();
		StringBuffer marks = new StringBuffer();
		Vector args = new Vector();
		Vector auto = new Vector();
		for (int i = 0; i < fields.length; i++) {
			// Auto-increment columns are never sent, so the database assigns them.
			if (fields[i].autoIncrement) {
				auto.addElement(new Integer(i));
				continue;
			}
			if (!set[i])
				continue;
			if (cols.length() > 0) {
				cols.append(", ");
				marks.append(", ");
			}
			cols.append(q(fields[i].baseName));
			marks.append('?');
			args.addElement(new Object[] { values[i], new Integer(fields[i].type) });
		}
		// With no column to send, the row is inserted with DEFAULT VALUES.
		String sql = cols.length() == 0 ? "INSERT INTO " + t + " DEFAULT VALUES"
			: "INSERT INTO " + t + " (" + cols + ") VALUES (" + marks + ")";
		Connection c = conn.jdbc();
		PreparedStatement ps;
		if (auto.isEmpty())
			ps = c.prepareStatement(sql);
		else {
			String[] names = new String[auto.size()];
			for (int i = 0; i < names.length; i++)
				names[i] = fields[((Integer) auto.elementAt(i)).intValue()].baseName;
			// Passing the column names asks the driver to return those generated columns through
			// getGeneratedKeys.
			ps = c.prepareStatement(sql, names);
		}
		try {
			bindArgs(ps, args);
			ps.executeUpdate();
			if (!auto.isEmpty()) {
				ResultSet keys = ps.getGeneratedKeys();
				try {
					// Only the first generated row is read. Its columns are taken in the order of
					// auto and written into the caller's values array.
					if (keys.next()) {
						for (int i = 0; i < auto.size(); i++) {
							int f = ((Integer) auto.elementAt(i)).intValue();
							values[f] = HTypes.read(keys, i + 1, fields[f].type);
						}
					}
				} finally {
					keys.close();
				}
			}
		} finally {
			ps.close();
		}
	}

	private void update(Row r, Object[] values, boolean[] set) throws SQLException, ADOException {
		String t = requireTable();
		StringBuffer sb = new StringBuffer("UPDATE ").append(t).append(" SET ");
		Vector args = new Vector();
		int n = 0;
		// Only columns marked in set are written, and their arguments come before the WHERE
		// arguments, matching the order of the ? marks.
		for (int i = 0; i < fields.length; i++) {
			if (!set[i])
				continue;
			if (n++ > 0)
				sb.append(", ");
			sb.append(q(fields[i].baseName)).append(" = ?");
			args.addElement(new Object[] { values[i], new Integer(fields[i].type) });
		}
		// With nothing to write, no SQL runs and no conflict can be detected.
		if (n == 0)
			return;
		sb.append(where(r, args, set));
		// Zero rows means no row still has its original key and changed-column values, which is
		// reported as a conflict.
		if (execute(sb.toString(), args) == 0)
			throw rowNotFound("ADODB.Recordset.Update");
	}

	private void delete(Row r) throws SQLException, ADOException {
		String t = requireTable();
		Vector args = new Vector();
		// A null column list makes the WHERE test only the key columns.
		String sql = "DELETE FROM " + t + where(r, args, null);
		if (execute(sql, args) == 0)
			throw rowNotFound("ADODB.Recordset.Delete");
	}

	private ADOException rowNotFound(String source) {
		String text = "Row cannot be located for updating. Some values may have been changed since it was last read.";
		// The error is also put into the connection's Errors collection. UpdateBatch recognises a
		// conflict by this code.
		if (conn != null)
			conn.errors().fill(-2147217864, text, "", source);
		return new ADOException(-2147217864, source, text);
	}

	/** Reads the row again by its key; false when the database no longer has it. */
	private boolean resync(Row r) throws SQLException, ADOException {
		String t = requireTable();
		Vector args = new Vector();
		// SELECT * is narrowed by the row's original key values, so an inserted row must have
		// original set to what was written before this runs.
		String sql = "SELECT * FROM " + t + where(r, args, null);
		PreparedStatement ps = conn.jdbc().prepareStatement(sql);
		try {
			bindArgs(ps, args);
			ResultSet rs = ps.executeQuery();
			try {
				if (!rs.next())
					return false;
				ResultSetMetaData md = rs.getMetaData();
				// Result columns are matched to fields by base name, ignoring case. Columns the
				// recordset lacks are ignored, and fields with no match keep their values.
				for (int c = 1; c <= md.getColumnCount(); c++) {
					String col = md.getColumnName(c);
					for (int i = 0; i < fields.length; i++) {
						if (fields[i].baseName.equalsIgnoreCase(col))
							r.values[i] = HTypes.read(rs, c, fields[i].type);
					}
				}
				// The refreshed values become the new original, so later WHERE clauses use them.
				r.original = (Object[]) r.values.clone();
				return true;
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	/* ---------- open, close, requery ---------- */

	public void Open(String src) throws ADOException {
		// Opening an open recordset fails, so Close must come first.
		checkClosed("Open");
		if (conn == null) {
			openDisconnected(src);
			return;
		}
		// A stored HCommand is run with this recordset as the target. Otherwise a temporary
		// HCommand is built from src with the connection's timeout.
		if (command instanceof HCommand) {
			((HCommand) command).run(cmdType, null, maxRecords, this);
		} else {
			HCommand c = new HCommand();
			c.setActiveConnection(conn);
			c.setCommandText(src);
			c.setCommandTimeout(conn.getCommandTimeout());
			c.run(cmdType, null, maxRecords, this);
		}
		// A statement that returned no rows leaves the recordset closed, so there is no statement
		// to tune.
		if (!open)
			return;
		// The fetch size is set on the kept statement after its rows have already been read.
		if (cacheSize > 1 && statement != null) {
			try {
				statement.setFetchSize((int) cacheSize);
			} catch (SQLException e) {
				throw conn.sqlError(e, "ADODB.Recordset.Open");
			}
		}
	}

	/**
	 * Without a connection: a saved recordset from a file or URL, else the rows this recordset
	 * kept when it was closed.
	 */
	void openDisconnected(String src) throws ADOException {
		// A file or URL source is read through NoConnectADO.Recordset, which fills fields and rows
		// by fill.
		if (src != null && src.trim().length() > 0 && HADO.NoConnectADO.Recordset.isLocation(src)) {
			HADO.NoConnectADO.Recordset.read(src, this);
			source = src;
			// Only a local file becomes saveFile, so Save() without a name writes back to it.
			if (new File(src.trim()).isFile())
				saveFile = src.trim();
		} else if (fields == null || rows == null) {
			// Without a location, the fields and rows kept from before are reopened, and a
			// recordset that never held any cannot open.
			throw new ADOException(3709, "ADODB.Recordset.Open");
		}
		open = true;
		rebuildView();
	}

	/** A column of a saved recordset (NoConnectADO.Recordset reads them). */
	protected static HField newField(HRecordset rs, int index, String name, int type,
		int definedSize, int precision, int scale, int nullable) {
		// The nullable flag goes to HField, while precision and scale are set afterwards.
		HField f = new HField(rs, index, name, type, definedSize, nullable);
		f.precision = precision;
		f.scale = scale;
		return f;
	}

	/** The values of a row of the view NoConnectADO.Recordset writes. */
	protected static Object[] values(Object row) {
		return ((Row) row).values;
	}

	/** Gives rs the columns and rows of a saved recordset. */
	protected static void fill(HRecordset rs, HField[] f, Vector values) {
		// Bookmarks are numbered from 1 in file order.
		Rows r = new Rows();
		for (int i = 0; i < values.size(); i++)
			r.add((Object[]) values.elementAt(i));
		rs.define(f, r);
	}

	private void define(HField[] f, Rows r) {
		fields = f;
		rows = r;
		// Saved and schema rowsets have no base table, so requireTable refuses to write changes to
		// them.
		table = null;
		tableName = null;
		keys = null;
	}

	public void Close() throws ADOException {
		checkOpen();
		// A pending edit blocks Close, so it must be saved or cancelled first.
		if (editMode == adEditInProgress || editMode == adEditAdd)
			throw new ADOException(3219, "ADODB.Recordset.Close");
		// Fields and rows are kept, so Open on a recordset without a connection can reopen them.
		closeStatement();
		open = false;
		pos = -1;
		deletedCurrent = false;
	}

	private void closeStatement() {
		if (statement != null) {
			try {
				// Close errors are ignored, and the reference is cleared either way.
				statement.close();
			} catch (SQLException e) {
			}
			statement = null;
		}
	}

	/** Frees rows and statement; release also lets go of connection and command. */
	public void destroy(boolean release) {
		// Unlike Close, this also drops the rows and any pending edit, and it works in any state.
		closeStatement();
		open = false;
		editMode = adEditNone;
		fields = null;
		rows = null;
		view = new Vector();
		if (release) {
			conn = null;
			command = null;
		}
	}

	public void Requery() throws ADOException {
		checkOpen();
		// A pending edit blocks Requery, as it does Close.
		if (editMode != adEditNone)
			throw new ADOException(3219, "ADODB.Recordset.Requery");
		Close();
		// Without a connection, a recordset opened from or saved to a file rereads that file, and
		// otherwise it reopens its kept rows.
		if (conn == null && saveFile != null)
			Open(saveFile);
		else
			Open(source);
	}

	/** Reads the rows of AffectEnum affect again from the database. */
	public void Resync(int affect) throws ADOException {
		checkOpen();
		if (conn == null || conn.jdbc() == null)
			throw new ADOException(3251, "ADODB.Recordset.Resync");
		// Pending-deleted rows outside the view are left out.
		Vector scope = scope(affect, false);
		affected = new Vector();
		try {
			for (int i = 0; i < scope.size(); i++) {
				Row r = (Row) scope.elementAt(i);
				// A row not yet inserted has nothing in the database to read.
				if (r.status == adRecNew)
					continue;
				// A missing row stops the loop with an error, and rows before it keep their
				// refreshed values.
				if (!resync(r)) {
					String text = "Key value for this row was changed or deleted at the data store. The local row is now deleted.";
					conn.errors().fill(-2147217885, text, "", "ADODB.Recordset.Resync");
					throw new ADOException(-2147217885, "ADODB.Recordset.Resync", text);
				}
				// The refreshed row loses any pending-change mark, because its values now come
				// from the database.
				r.status = adRecOK;
				affected.addElement(r);
			}
		} catch (SQLException e) {
			throw conn.sqlError(e, "ADODB.Recordset.Resync");
		}
	}

	public ADORecordset Clone() throws ADOException {
		return Clone(-1);
	}

	/** A second cursor over the same rows; lockType 1 makes it read-only. */
	public ADORecordset Clone(int lt) throws ADOException {
		checkOpen();
		// Clones need a scrollable cursor.
		if (cursorType == adOpenForwardOnly)
			throw new ADOException(3251, "ADODB.Recordset.Clone");
		// Only -1 (keep this lock type) or read-only are accepted.
		if (lt != -1 && lt != adLockReadOnly)
			throw new ADOException(3001, "ADODB.Recordset.Clone");
		HRecordset c = blank();
		c.command = command;
		c.cmdType = cmdType;
		c.source = source;
		c.cursorType = cursorType;
		c.cursorLocation = cursorLocation;
		c.lockType = lt == adLockReadOnly ? adLockReadOnly : lockType;
		c.pageSize = pageSize;
		c.cacheSize = cacheSize;
		c.fields = new HField[fields.length];
		// Each field is copied bound to the clone, so values are read through the clone's own
		// cursor.
		for (int i = 0; i < fields.length; i++)
			c.fields[i] = new HField(c, fields[i]);
		// Rows are shared, not copied. Changes and deletions through either recordset show in
		// both, but each keeps its own view, Filter, Sort and position.
		c.rows = rows;
		c.table = table;
		c.tableName = tableName;
		c.tableSchema = tableSchema;
		c.tableCatalog = tableCatalog;
		c.open = true;
		// The clone starts with an empty Filter and Sort, so it sees every row that is not
		// deleted.
		c.rebuildView();
		return c;
	}

	/** The next result of the statement; this recordset closes. Null when there is none. */
	public ADORecordset NextRecordSet(int recordsAffected) throws ADOException {
		checkOpen();
		// The statement moves to the next recordset, and this one is marked closed without the
		// checks of Close.
		Statement st = statement;
		statement = null;
		open = false;
		if (st == null)
			return null;
		try {
			HRecordset next = blank();
			// A further result set becomes an open recordset.
			if (st.getMoreResults()) {
				next.attach(st, true, source, cmdType);
				return next;
			}
			int count = st.getUpdateCount();
			// An update count gives a closed recordset and is stored as the connection's
			// affected-record count.
			if (count != -1) {
				if (conn != null)
					conn.CountRecordsAffected = count;
				next.attach(st, false, source, cmdType);
				return next;
			}
			// JDBC has no more results when getMoreResults is false and the update count is -1.
			st.close();
			return null;
		} catch (SQLException e) {
			throw conn.sqlError(e, "ADODB.Recordset.NextRecordset");
		}
	}

	/* ---------- moves ---------- */

	private void settle() throws ADOException {
		// Any move commits the pending edit first, so leaving a row saves it.
		if (editMode != adEditNone)
			Update();
	}

	public void MoveFirst() throws ADOException {
		checkOpen();
		settle();
		// MoveFirst is allowed on a forward-only cursor, and only an empty view makes it fail.
		if (view.isEmpty())
			throw new ADOException(3021, "ADODB.Recordset.MoveFirst");
		pos = 0;
		deletedCurrent = false;
	}

	public void MoveLast() throws ADOException {
		checkOpen();
		checkBackward();
		settle();
		if (view.isEmpty())
			throw new ADOException(3021, "ADODB.Recordset.MoveLast");
		// The last row of the view, which an AddNew row is while it is pending.
		pos = view.size() - 1;
		deletedCurrent = false;
	}

	public void MoveNext() throws ADOException {
		checkOpen();
		settle();
		// getEof is false right after deleting the last row, so MoveNext is still allowed from
		// there.
		if (getEof())
			throw new ADOException(3021, "ADODB.Recordset.MoveNext");
		// After a Delete, pos already points at the next row, so only the flag is cleared. For
		// view [A, B, C] with B deleted at pos 1, the view is [A, C] and MoveNext stays on C.
		if (deletedCurrent)
			deletedCurrent = false;
		else
			pos++;
	}

	public void MovePrevious() throws ADOException {
		checkOpen();
		checkBackward();
		settle();
		if (getBof())
			throw new ADOException(3021, "ADODB.Recordset.MovePrevious");
		deletedCurrent = false;
		// After a Delete, this reaches the row before the deleted one: in [A, C] with pos 1, the
		// cursor moves to A.
		pos--;
	}

	public void Move(int n) throws ADOException {
		Move(n, adBookmarkCurrent);
	}

	/** Moves n rows from start (BookmarkEnum); past either end it stops at BOF or EOF. */
	public void Move(int n, int start) throws ADOException {
		checkOpen();
		settle();
		int base;
		// First and Last count from the view's ends, and for Last with an empty view the base is
		// -1.
		if (start == adBookmarkFirst)
			base = 0;
		else if (start == adBookmarkLast)
			base = view.size() - 1;
		else if (start == adBookmarkCurrent) {
			// Moving forward from EOF, backward from BOF, or by 0 at either end is an error.
			if (n > 0 && getEof() || n < 0 && getBof())
				throw new ADOException(3021, "ADODB.Recordset.Move");
			if (n == 0 && (getEof() || getBof()))
				throw new ADOException(3021, "ADODB.Recordset.Move");
			// After a Delete, pos is already one row on, so forward moves count from the deleted
			// slot. In [A, C] with pos 1, Move(1) gives base 0 and lands on C, and Move(-1) lands
			// on A.
			base = deletedCurrent && n > 0 ? pos - 1 : pos;
		} else
			throw new ADOException(3001, "ADODB.Recordset.Move");
		moveTo(base + n, base);
	}

	public void Move(int n, String start) throws ADOException {
		checkOpen();
		settle();
		// The bookmark must be in the view, or positionOf raises the bookmark error.
		int base = positionOf(start);
		moveTo(base + n, base);
	}

	private void moveTo(int target, int base) throws ADOException {
		// Going backward is judged against base, so Move(-1, adBookmarkLast) also needs a
		// scrollable cursor.
		if (target < base)
			checkBackward();
		// Overshooting stops at BOF or EOF: with 5 rows, target 9 becomes 5 and target -3 becomes
		// -1.
		if (target < 0)
			target = -1;
		if (target > view.size())
			target = view.size();
		pos = target;
		deletedCurrent = false;
	}

	/** The view position of a bookmark given as text ("3" or "3.0"). */
	private int positionOf(String bookmark) throws ADOException {
		long b;
		try {
			// The text is parsed as a double and truncated, so "3.0" and "3.7" both name bookmark
			// 3.
			b = (long) Double.parseDouble(bookmark.trim());
		} catch (NumberFormatException e) {
			throw badBookmark();
		}
		int p = positionOf(b);
		if (p == -1)
			throw badBookmark();
		return p;
	}

	private int positionOf(long bookmark) {
		// A bookmark of a row the Filter hides is not found, and -1 is returned.
		for (int i = 0; i < view.size(); i++) {
			if (((Row) view.elementAt(i)).bookmark == bookmark)
				return i;
		}
		return -1;
	}

	private static ADOException badBookmark() {
		return new ADOException(-2147217906, "ADODB.Recordset.Bookmark");
	}

	/* ---------- Find ---------- */

	/** Searches from the current row, which must exist. */
	public void Find(String criteria, long skip, int direction) throws ADOException {
		// Only checks that a current row exists, and throws otherwise.
		current();
		find(criteria, skip, direction, pos);
	}

	public void Find(String criteria, long skip, int direction, String start) throws ADOException {
		checkOpen();
		find(criteria, skip, direction, positionOf(start));
	}

	public void Find(String criteria, long skip, int direction, int start) throws ADOException {
		checkOpen();
		// Any value other than First or Last, adBookmarkCurrent included, searches from the
		// current row.
		if (start == adBookmarkFirst)
			find(criteria, skip, direction, 0);
		else if (start == adBookmarkLast)
			find(criteria, skip, direction, view.size() - 1);
		else
			Find(criteria, skip, direction);
	}

	/**
	 * Searches from position from, after skipping |skip| rows, forward (direction 1) or backward
	 * (-1); without a match the cursor ends at EOF or BOF.
	 */
	private void find(String criteria, long skip, int direction, int from) throws ADOException {
		// The pending edit is saved first, so the search sees committed values.
		settle();
		if (direction != 1 && direction != -1)
			throw new ADOException(3001, "ADODB.Recordset.Find");
		if (direction == -1)
			checkBackward();
		// Criteria are parsed before the cursor moves, so bad criteria leave the position
		// unchanged.
		HCriteria c = HCriteria.parse(criteria, fields);
		int step = direction;
		// A skip of 0 tests the starting row itself. From 2 with skip 1 backward, the search
		// starts at row 1.
		int i = from + (int) Math.abs(skip) * step;
		for (; i >= 0 && i < view.size(); i += step) {
			if (c.matches(((Row) view.elementAt(i)).values)) {
				pos = i;
				deletedCurrent = false;
				return;
			}
		}
		// Without a match, a forward search ends at EOF and a backward one at BOF.
		pos = direction == 1 ? view.size() : -1;
		deletedCurrent = false;
	}

	/* ---------- GetRows, GetString ---------- */

	public Object GetRows() throws ADOException {
		// -1 asks for every row from the current one.
		return GetRows(-1, adBookmarkCurrent, null);
	}

	public Object GetRows(int n) throws ADOException {
		return GetRows(n, adBookmarkCurrent, null);
	}

	public Object GetRows(int n, int start) throws ADOException {
		return GetRows(n, start, null);
	}

	public Object GetRows(int n, String start) throws ADOException {
		return GetRows(n, start, null);
	}

	public Object GetRows(int n, String start, Object names) throws ADOException {
		checkOpen();
		settle();
		// The cursor moves to the bookmarked row before reading, and an unknown bookmark throws.
		pos = positionOf(start);
		deletedCurrent = false;
		return rowsFrom(n, names);
	}

	/**
	 * Up to n rows (all the rest when n is -1) from start as [column][row] cells of Data; the
	 * cursor ends on the row after the last one read.
	 */
	public Object GetRows(int n, int start, Object names) throws ADOException {
		checkOpen();
		settle();
		if (start == adBookmarkFirst) {
			pos = 0;
			deletedCurrent = false;
		} else if (start == adBookmarkLast) {
			pos = view.size() - 1;
			deletedCurrent = false;
		} else if (start != adBookmarkCurrent)
			throw new ADOException(3001, "ADODB.Recordset.GetRows");
		return rowsFrom(n, names);
	}

	private Object rowsFrom(int n, Object names) throws ADOException {
		// n must be -1 or at least 0, and 0 yields columns with no rows.
		if (n < -1)
			throw new ADOException(3001, "ADODB.Recordset.GetRows");
		if (getEof() || getBof())
			throw new ADOException(3021, "ADODB.Recordset.GetRows");
		int[] cols = columns(names);
		// With 10 rows shown, pos 7 and n 5, only 3 rows remain, so count is 3.
		int count = view.size() - pos;
		if (n != -1 && n < count)
			count = n;
		// ADO's layout: the first subscript is the field, the second the record
		Object[][] result = new Object[cols.length][count];
		for (int r = 0; r < count; r++) {
			Row row = (Row) view.elementAt(pos + r);
			for (int c = 0; c < cols.length; c++) {
				Object v = row.values[cols[c]];
				// dates go out as Timestamps, the form RECORDSET reads a date cell in
				if (v instanceof Date && !(v instanceof java.sql.Timestamp))
					v = new java.sql.Timestamp(((Date) v).getTime());
				// Null cells stay null, and every other value is wrapped with its field's ADO
				// type.
				result[c][r] = v == null ? null : new Data(fields[cols[c]].type, v);
			}
		}
		// The cursor ends after the last row read, which is EOF when all remaining rows were
		// taken.
		pos += count;
		return result;
	}

	/** Columns named by names (an Object[] of names or ordinals), all when null. */
	private int[] columns(Object names) throws ADOException {
		if (names == null) {
			int[] all = new int[fields.length];
			for (int i = 0; i < all.length; i++)
				all[i] = i;
			return all;
		}
		// A single name or ordinal is treated as a one-element list.
		Object[] n = names instanceof Object[] ? (Object[]) names : new Object[] { names };
		int[] cols = new int[n.length];
		for (int i = 0; i < n.length; i++)
			cols[i] = fieldOf(n[i]);
		return cols;
	}

	/**
	 * The rows from the current one (n of them, all when n < 1) as text (adClipString, format 2):
	 * values separated by columnDelimiter, rows ended by rowDelimiter, Null as nullExpr.
	 */
	public Object GetString(int format, int n, String columnDelimiter, String rowDelimiter,
		String nullExpr) throws ADOException {
		checkOpen();
		settle();
		// Only adClipString (2) is supported.
		if (format != 2)
			throw new ADOException(3001, "ADODB.Recordset.GetString");
		if (getEof() || getBof())
			throw new ADOException(3021, "ADODB.Recordset.GetString");
		int count = view.size() - pos;
		// For n of 0 or less, all rows from the current one are taken.
		if (n > 0 && n < count)
			count = n;
		StringBuffer sb = new StringBuffer();
		for (int r = 0; r < count; r++) {
			Row row = (Row) view.elementAt(pos + r);
			for (int c = 0; c < fields.length; c++) {
				if (c > 0)
					sb.append(columnDelimiter);
				Object v = row.values[c];
				// Every row ends with rowDelimiter, the last included. Rows (1, "a") and (2, Null)
				// with ",", "\n" and "" give "1,a\n2,\n".
				sb.append(v == null ? nullExpr : text(v, fields[c].type));
			}
			sb.append(rowDelimiter);
		}
		pos += count;
		return sb.toString();
	}

	/** A value as the script would print it: True/False, dates in the general date format. */
	static String text(Object v, int type) {
		// Booleans are stored as -1 or 0, and any nonzero value prints as True.
		if (type == HTypes.adBoolean && v instanceof Number)
			return ((Number) v).intValue() != 0 ? "True" : "False";
		if (v instanceof Date) {
			HalcType d = new HalcType();
			d.type = 8;
			d.l = HTypes.toWall((Date) v);
			// If formatting the date fails, the value's own toString is printed instead.
			try {
				return DateOpt.date2string(d);
			} catch (Exception e) {
				return v.toString();
			}
		}
		// Doubles and floats use the runtime's number-to-text rule rather than Java's.
		if (v instanceof Double || v instanceof Float)
			return PublicOpt.dbl2str(((Number) v).doubleValue());
		// toPlainString avoids exponent notation, so 1E+3 prints as 1000.
		if (v instanceof BigDecimal)
			return ((BigDecimal) v).toPlainString();
		// Binary values print through the same hex routine the saved format uses.
		if (v instanceof byte[])
			return HADO.NoConnectADO.Recordset.hex((byte[]) v);
		return v.toString();
	}

	/* ---------- Save ---------- */

	public void Save() throws ADOException {
		Save(0);
	}

	public void Save(int persistFormat) throws ADOException {
		// Save with no name needs a file from an earlier Open or Save.
		if (saveFile == null)
			throw new ADOException(3001, "ADODB.Recordset.Save");
		save(saveFile, persistFormat, true);
	}

	public void Save(String file) throws ADOException {
		Save(file, 0);
	}

	public void Save(String file, int persistFormat) throws ADOException {
		// A blank name falls back to the file last used.
		if (file == null || file.trim().length() == 0) {
			Save(persistFormat);
			return;
		}
		// Naming the file last used counts as writing it again, so its existence is no obstacle.
		save(file.trim(), persistFormat, file.trim().equals(saveFile));
	}

	/**
	 * Writes the rows the Filter shows (adPersistADTG 0 and adPersistXML 1 both give the engine's
	 * own plain format). A new file must not exist yet; the file of the last Save or Open is
	 * written again.
	 */
	private void save(String file, int persistFormat, boolean again) throws ADOException {
		checkOpen();
		// Formats 0 and 1 are both accepted and written in the same way.
		if (persistFormat != 0 && persistFormat != 1)
			throw new ADOException(3001, "ADODB.Recordset.Save");
		// A different file that already exists is refused rather than overwritten.
		if (!again && new File(file).exists())
			throw new ADOException(58, "ADODB.Recordset.Save");
		// Writes the view, so rows hidden by Filter and pending deletions are not saved.
		HADO.NoConnectADO.Recordset.write(file, fields, view);
		saveFile = file;
	}

	/* ---------- schema rowsets ---------- */

	/**
	 * Opens the schema rowset schema (SchemaEnum) from the driver's metadata, restricted by
	 * restrictions in ADO's order.
	 */
	public void startSchem(String[] restrictions, int schema) throws ADOException {
		// A schema rowset needs a live connection and a closed recordset.
		if (conn == null || conn.jdbc() == null)
			throw new ADOException(3709, "ADODB.Connection.OpenSchema");
		checkClosed("OpenSchema");
		// Up to seven restrictions are used, and an empty or missing one becomes null, which JDBC
		// reads as no restriction.
		String[] r = new String[7];
		for (int i = 0; restrictions != null && i < restrictions.length && i < r.length; i++)
			r[i] = restrictions[i] == null || restrictions[i].length() == 0 ? null : restrictions[i];
		try {
			DatabaseMetaData md = conn.jdbc().getMetaData();
			ResultSet rs;
			String[][] cols;
			switch (schema) {
			case 1: // adSchemaCatalogs
				rs = md.getCatalogs();
				cols = new String[][] { { "CATALOG_NAME", "TABLE_CAT" }, { "DESCRIPTION", null } };
				break;
			case 17: // adSchemaSchemata
				rs = md.getSchemas();
				cols = new String[][] { { "CATALOG_NAME", "TABLE_CATALOG" },
					{ "SCHEMA_NAME", "TABLE_SCHEM" }, { "SCHEMA_OWNER", null } };
				break;
			case 20: // adSchemaTables
			case 23: // adSchemaViews
				// Views are forced to the VIEW type, and for tables the fourth restriction is the
				// single table type.
				String[] types = schema == 23 ? new String[] { "VIEW" }
					: r[3] == null ? null : new String[] { r[3] };
				rs = md.getTables(r[0], r[1], r[2], types);
				cols = new String[][] { { "TABLE_CATALOG", "TABLE_CAT" },
					{ "TABLE_SCHEMA", "TABLE_SCHEM" }, { "TABLE_NAME", "TABLE_NAME" },
					{ "TABLE_TYPE", "TABLE_TYPE" }, { "DESCRIPTION", "REMARKS" } };
				break;
			case 4: // adSchemaColumns
				rs = md.getColumns(r[0], r[1], r[2], r[3]);
				cols = new String[][] { { "TABLE_CATALOG", "TABLE_CAT" },
					{ "TABLE_SCHEMA", "TABLE_SCHEM" }, { "TABLE_NAME", "TABLE_NAME" },
					{ "COLUMN_NAME", "COLUMN_NAME" }, { "ORDINAL_POSITION", "#ORDINAL_POSITION" },
					{ "COLUMN_HASDEFAULT", "?COLUMN_DEF" }, { "COLUMN_DEFAULT", "COLUMN_DEF" },
					{ "IS_NULLABLE", "?IS_NULLABLE" }, { "DATA_TYPE", "@DATA_TYPE" },
					{ "CHARACTER_MAXIMUM_LENGTH", "#COLUMN_SIZE" },
					{ "NUMERIC_PRECISION", "#COLUMN_SIZE" }, { "NUMERIC_SCALE", "#DECIMAL_DIGITS" },
					{ "DESCRIPTION", "REMARKS" } };
				break;
			case 28: // adSchemaPrimaryKeys
				rs = md.getPrimaryKeys(r[0], r[1], r[2]);
				cols = new String[][] { { "TABLE_CATALOG", "TABLE_CAT" },
					{ "TABLE_SCHEMA", "TABLE_SCHEM" }, { "TABLE_NAME", "TABLE_NAME" },
					{ "COLUMN_NAME", "COLUMN_NAME" }, { "ORDINAL", "#KEY_SEQ" },
					{ "PK_NAME", "PK_NAME" } };
				break;
			case 12: // adSchemaIndexes
				// The fifth restriction is the table name, and every index is listed, not only
				// unique ones.
				rs = md.getIndexInfo(r[0], r[1], r[4], false, true);
				cols = new String[][] { { "TABLE_CATALOG", "TABLE_CAT" },
					{ "TABLE_SCHEMA", "TABLE_SCHEM" }, { "TABLE_NAME", "TABLE_NAME" },
					{ "INDEX_NAME", "INDEX_NAME" }, { "UNIQUE", "!NON_UNIQUE" },
					{ "ORDINAL_POSITION", "#ORDINAL_POSITION" }, { "COLUMN_NAME", "COLUMN_NAME" } };
				break;
			case 27: // adSchemaForeignKeys
				// The first three restrictions name the primary-key table and the next three the
				// foreign-key table.
				rs = md.getCrossReference(r[0], r[1], r[2], r[3], r[4], r[5]);
				cols = new String[][] { { "PK_TABLE_CATALOG", "PKTABLE_CAT" },
					{ "PK_TABLE_SCHEMA", "PKTABLE_SCHEM" }, { "PK_TABLE_NAME", "PKTABLE_NAME" },
					{ "PK_COLUMN_NAME", "PKCOLUMN_NAME" }, { "FK_TABLE_CATALOG", "FKTABLE_CAT" },
					{ "FK_TABLE_SCHEMA", "FKTABLE_SCHEM" }, { "FK_TABLE_NAME", "FKTABLE_NAME" },
					{ "FK_COLUMN_NAME", "FKCOLUMN_NAME" }, { "ORDINAL", "#KEY_SEQ" },
					{ "FK_NAME", "FK_NAME" }, { "PK_NAME", "PK_NAME" } };
				break;
			case 16: // adSchemaProcedures
				rs = md.getProcedures(r[0], r[1], r[2]);
				cols = new String[][] { { "PROCEDURE_CATALOG", "PROCEDURE_CAT" },
					{ "PROCEDURE_SCHEMA", "PROCEDURE_SCHEM" },
					{ "PROCEDURE_NAME", "PROCEDURE_NAME" }, { "PROCEDURE_TYPE", "#PROCEDURE_TYPE" },
					{ "DESCRIPTION", "REMARKS" } };
				break;
			case 22: // adSchemaProviderTypes
				rs = md.getTypeInfo();
				cols = new String[][] { { "TYPE_NAME", "TYPE_NAME" }, { "DATA_TYPE", "@DATA_TYPE" },
					{ "COLUMN_SIZE", "#PRECISION" }, { "LITERAL_PREFIX", "LITERAL_PREFIX" },
					{ "LITERAL_SUFFIX", "LITERAL_SUFFIX" }, { "IS_NULLABLE", "?NULLABLE" } };
				break;
			default:
				// Other SchemaEnum values are not supported.
				throw new ADOException(3251, "ADODB.Connection.OpenSchema");
			}
			try {
				schemaRows(rs, cols);
			} finally {
				rs.close();
			}
		} catch (SQLException e) {
			throw conn.sqlError(e, "ADODB.Connection.OpenSchema");
		}
		// The schema rowset has no source and is always a static, read-only cursor.
		source = null;
		cursorType = adOpenStatic;
		lockType = adLockReadOnly;
		open = true;
		rebuildView();
	}

	/**
	 * Copies metadata rows into ADO's columns. A JDBC column name may be marked: # a number,
	 * @ a JDBC type given as ADO type, ? a boolean (a default present / nullable), ! a negated
	 * boolean; null leaves the column Null.
	 */
	private void schemaRows(ResultSet rs, String[][] cols) throws SQLException {
		// #, @ columns are integers; ?, ! columns are booleans; all other columns are wide strings
		// of size 128.
		HField[] f = new HField[cols.length];
		for (int i = 0; i < cols.length; i++) {
			String from = cols[i][1];
			int type = HTypes.adVarWChar;
			int size = 128;
			if (from != null && (from.startsWith("#") || from.startsWith("@"))) {
				type = HTypes.adInteger;
				size = 4;
			} else if (from != null && (from.startsWith("?") || from.startsWith("!"))) {
				type = HTypes.adBoolean;
				size = 2;
			}
			f[i] = new HField(this, i, cols[i][0], type, size, ResultSetMetaData.columnNullable);
		}
		Rows r = new Rows();
		while (rs.next()) {
			Object[] v = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) {
				String from = cols[i][1];
				// A column with no JDBC source stays Null in every row.
				if (from == null)
					continue;
				char mark = from.charAt(0);
				if (mark == '#' || mark == '@') {
					// wasNull keeps an SQL null as Null rather than 0.
					int n = rs.getInt(from.substring(1));
					if (!rs.wasNull())
						v[i] = new Integer(mark == '@' ? HTypes.adoType(n) : n);
				} else if (mark == '?') {
					Object o = rs.getObject(from.substring(1));
					boolean b;
					// A numeric flag counts as true when it equals
					// DatabaseMetaData.columnNullable. For ?COLUMN_DEF, any non-null default
					// counts as true.
					if (o instanceof Number)
						b = ((Number) o).intValue() == DatabaseMetaData.columnNullable;
					else if (from.equals("?IS_NULLABLE"))
						b = "YES".equalsIgnoreCase(String.valueOf(o));
					else
						b = o != null;
					// Booleans are stored as -1 for true and 0 for false.
					v[i] = new Integer(b ? -1 : 0);
				} else if (mark == '!') {
					boolean b = rs.getBoolean(from.substring(1));
					// The negated flag turns NON_UNIQUE false into UNIQUE -1 (true).
					v[i] = new Integer(b ? 0 : -1);
				} else {
					// A plain column is copied by name as a string.
					v[i] = rs.getString(from);
				}
			}
			r.add(v);
		}
		// The new fields and rows replace any old ones, and the base table is cleared.
		define(f, r);
	}

	/* ---------- properties ---------- */

	public long getAbsolutePage() throws ADOException {
		checkOpen();
		if (getBof())
			return adPosBOF;
		if (getEof())
			return adPosEOF;
		// Pages are numbered from 1 by integer division: with page size 10, pos 23 is on page 3.
		return pos / pageSize + 1;
	}

	public void setAbsolutePage(long page) throws ADOException {
		checkOpen();
		settle();
		// The page must lie between 1 and the page count, and the cursor goes to its first row:
		// page 3 of size 10 is pos 20.
		if (page < 1 || page > getPageCountOf())
			throw new ADOException(3001, "ADODB.Recordset.AbsolutePage");
		moveTo((int) ((page - 1) * pageSize), pos);
	}

	public long getAbsolutePosition() throws ADOException {
		checkOpen();
		if (getBof())
			return adPosBOF;
		if (getEof())
			return adPosEOF;
		// Positions are 1-based, so the first row is 1.
		return pos + 1;
	}

	public void setAbsolutePosition(long position) throws ADOException {
		checkOpen();
		settle();
		// Positions outside 1 to the number of rows shown are rejected.
		if (position < 1 || position > view.size())
			throw new ADOException(3001, "ADODB.Recordset.AbsolutePosition");
		moveTo((int) position - 1, pos);
	}

	public ADOCommand getActiveCommand() {
		return command;
	}

	public void setActiveCommand(ADOCommand command) {
		this.command = command;
	}

	public String getAlias() {
		return ALIAS;
	}

	public boolean getBof() throws ADOException {
		checkOpen();
		// An empty view is both BOF and EOF.
		return view.isEmpty() || pos < 0;
	}

	public boolean getEof() throws ADOException {
		checkOpen();
		// Right after deleting the last row, pos equals the size but this is not EOF yet, since
		// the deleted row is still current.
		return view.isEmpty() || (pos >= view.size() && !deletedCurrent);
	}

	public long getBookmark() throws ADOException {
		// Forward-only cursors have no bookmarks, and a just-deleted row has none to give.
		if (cursorType == adOpenForwardOnly)
			throw new ADOException(3251, "ADODB.Recordset.Bookmark");
		return current().bookmark;
	}

	public void setBookmark(long bookmark) throws ADOException {
		checkOpen();
		settle();
		int p = positionOf(bookmark);
		if (p == -1)
			throw badBookmark();
		pos = p;
		deletedCurrent = false;
	}

	/** 0 first before second, 1 equal, 2 after. */
	public int CompareBookmarks(long bookmark1, long bookmark2) throws ADOException {
		checkOpen();
		int a = positionOf(bookmark1);
		int b = positionOf(bookmark2);
		if (a == -1 || b == -1)
			throw badBookmark();
		// Positions in the current view are compared, so the answer follows the Sort. Reversing
		// the sort turns 0 into 2.
		return a < b ? 0 : (a == b ? 1 : 2);
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(long size) throws ADOException {
		// A size below 1 is rejected.
		if (size < 1)
			throw new ADOException(3001, "ADODB.Recordset.CacheSize");
		cacheSize = size;
	}

	public long getCmdType() {
		return cmdType;
	}

	public void setCmdType(long type) {
		cmdType = type;
	}

	public long getCursorLocation() {
		return cursorLocation;
	}

	public void setCursorLocation(long location) throws ADOException {
		checkClosed("CursorLocation");
		cursorLocation = location;
	}

	public long getCursorType() {
		return cursorType;
	}

	public void setCursorType(long type) throws ADOException {
		checkClosed("CursorType");
		// Only cursor types 0 to 3 are accepted.
		if (type < 0 || type > 3)
			throw new ADOException(3001, "ADODB.Recordset.CursorType");
		cursorType = type;
	}

	public long getEditMode() throws ADOException {
		checkOpen();
		return editMode;
	}

	public ADOField[] getFields() {
		if (fields == null)
			return new ADOField[0];
		return fields;
	}

	public String getFilter() {
		return filter;
	}

	/** Criteria text or a FilterGroupEnum digit; "" or "0" removes the filter. */
	public void setFilter(String f) throws ADOException {
		// Null or "0" clears the filter.
		String value = f == null || f.trim().equals("0") ? "" : f.trim();
		// An open recordset applies the filter at once. Invalid criteria restore the old filter
		// and view before the error is rethrown, and a closed one applies it on the next open.
		if (open) {
			settle();
			String old = filter;
			filter = value;
			try {
				rebuildView();
			} catch (ADOException e) {
				filter = old;
				rebuildView();
				throw e;
			}
		} else
			filter = value;
	}

	public long getLockType() {
		return lockType;
	}

	public void setLockType(long type) throws ADOException {
		checkClosed("LockType");
		// Only lock types 1 to 4 are accepted.
		if (type < 1 || type > 4)
			throw new ADOException(3001, "ADODB.Recordset.LockType");
		lockType = type;
	}

	public long getMarshalOptions() {
		return marshalOptions;
	}

	public void setMarshalOptions(long options) throws ADOException {
		if (options != 0 && options != 1)
			throw new ADOException(3001, "ADODB.Recordset.MarshalOptions");
		marshalOptions = options;
	}

	public int getMaxRecords() {
		return maxRecords;
	}

	public void setMaxRecords(int max) throws ADOException {
		checkClosed("MaxRecords");
		if (max < 0)
			throw new ADOException(3001, "ADODB.Recordset.MaxRecords");
		maxRecords = max;
	}

	/** -1 for a forward-only cursor, which cannot count its rows. */
	public long getPageCount() throws ADOException {
		checkOpen();
		if (cursorType == adOpenForwardOnly)
			return -1;
		return getPageCountOf();
	}

	private long getPageCountOf() {
		// Rounds up: 25 rows at 10 per page give 3 pages, and an empty view gives 0.
		return (view.size() + pageSize - 1) / pageSize;
	}

	/** PageCount follows from RecordCount and PageSize. */
	public void setPageCount(long count) throws ADOException {
		// Setting the page count always fails.
		throw new ADOException(3219, "ADODB.Recordset.PageCount");
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long size) throws ADOException {
		if (size < 1)
			throw new ADOException(3001, "ADODB.Recordset.PageSize");
		pageSize = size;
	}

	/** -1 for a forward-only cursor, as in ADO. */
	public long getRecordCount() throws ADOException {
		checkOpen();
		if (cursorType == adOpenForwardOnly)
			return -1;
		// Counts the rows shown, so Filter narrows it, and an unsaved AddNew row is included.
		return view.size();
	}

	public String getSort() {
		return sort;
	}

	/** Column names, each optionally ASC or DESC; "" restores the order of the result. */
	public void setSort(String s) throws ADOException {
		String value = s == null ? "" : s.trim();
		// Same rules as setFilter: an invalid sort restores the old order before the error is
		// rethrown, and the cursor moves to the first row.
		if (open) {
			settle();
			String old = sort;
			sort = value;
			try {
				rebuildView();
			} catch (ADOException e) {
				sort = old;
				rebuildView();
				throw e;
			}
		} else
			sort = value;
	}

	public String getSource() {
		// The command's text is preferred, and the stored source is used when reading that text
		// fails.
		if (command != null) {
			try {
				return command.getCommandText();
			} catch (ADOException e) {
				return source;
			}
		}
		return source;
	}

	public void setSource(String src) throws ADOException {
		checkClosed("Source");
		source = src;
	}

	public long getState() {
		// 1 is open and 0 closed.
		return open ? 1 : 0;
	}

	public long getStatus() throws ADOException {
		// The conflict flag is included, so a conflicting modified row reports 2050.
		return current().status;
	}

	public boolean Supports(long options) {
		// Holding records and Find are always reported. For example, Supports(adBookmark | adFind)
		// is false on a forward-only cursor, because the bookmark bit is missing.
		long supported = adHoldRecords | adFind;
		if (cursorType != adOpenForwardOnly)
			supported |= adMovePrevious | adBookmark | adApproxPosition;
		if (lockType != adLockReadOnly)
			supported |= adAddNew | adDelete | adUpdate;
		if (lockType == adLockBatchOptimistic)
			supported |= adUpdateBatch;
		// Resync is reported only when there is a connection and a base table.
		if (conn != null && table != null)
			supported |= adResync;
		return (options & supported) == options;
	}

	public void setActiveConnection(ADOConnection connection) throws ADOException {
		// Only this engine's connections are accepted, and null makes the recordset keep its
		// changes in memory.
		if (connection != null && !(connection instanceof HConnection))
			throw new ADOException(3001, "ADODB.Recordset.ActiveConnection");
		conn = (HConnection) connection;
	}

	public void Cancel() throws ADOException {
		// Without a connection there is nothing to cancel.
		if (conn != null)
			conn.Cancel();
	}
}
