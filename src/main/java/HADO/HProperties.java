/*
 * Builds the property list an owner shows. Submit clears the list, picks one of the fixed name
 * arrays by the owner's type name and by whether a connection is open, then wraps each name and
 * its value in a new HProperty. Item reads that list by position or by name. Each Submit replaces
 * the whole list, and a collection read before any Submit is empty.
 */
package HADO;

import ADOInterface.ADOException;
import ADOInterface.ADOProperties;
import ADOInterface.ADOProperty;

import java.util.Vector;

import runtime.halccom.HalcWrap;

/**
 * The Properties collection of a connection, recordset, command or field. The names of each
 * object's properties are fixed here; the owner supplies the values in the same order.
 */
public class HProperties implements ADOProperties {

	/** PropertyAttributesEnum */
	static final long adPropRead = 512;
	/**
	 * The flags are combined with OR: the read-only lists carry 512 alone, and the writable
	 * closed-connection list carries 1536.
	 */
	static final long adPropWrite = 1024;

	/** Initialisation properties, listed while a connection is closed. */
	static final String[] CONNECTION_INIT = { "Password", "Persist Security Info", "User ID",
		"Data Source", "Window Handle", "Location", "Mode", "Prompt", "Connect Timeout",
		"Extended Properties", "Locale Identifier", "Initial Catalog", "OLE DB Services",
		"General Timeout" };

	/** Properties of an open connection; HConnection.getProValue gives their values. */
	static final String[] CONNECTION_OPEN = { "Current Catalog", "Active Sessions",
		"Catalog Term", "Data Source Name", "DBMS Name", "DBMS Version",
		"Identifier Case Sensitivity", "Maximum Row Size", "Maximum Tables in SELECT",
		"Multiple Results", "Procedure Term", "Provider Name", "Provider Version",
		"Read-Only Data Source", "Schema Term", "User Name", "Transaction DDL",
		"Connect Timeout", "Data Source", "Extended Properties" };

	/** ADO types of CONNECTION_OPEN: 8 text, 3 number, 11 boolean. */
	static final int[] CONNECTION_OPEN_TYPES = { 8, 3, 8, 8, 8, 8, 3, 3, 3, 3, 8, 8, 8, 11, 8, 8,
		11, 3, 8, 8 };

	/** Rowset properties of a recordset or command. */
	static final String[] ROWSET = { "Access Order", "Append-Only Rowset",
		"Blocking Storage Objects", "Bookmark Type", "Bookmarkable", "Bookmarks Ordered",
		"Cache Deferred Columns", "Change Inserted Rows", "Column Privileges",
		"Column Set Notification", "Command Time Out", "Defer Column",
		"Delay Storage Object Updates", "Fetch Backwards", "Hold Rows", "IAccessor",
		"IColumnsInfo", "IColumnsRowset", "IConnectionPointContainer", "IConvertType",
		"Immobile Rows", "IRowset", "IRowsetChange", "IRowsetIdentity", "IRowsetInfo",
		"IRowsetLocate", "IRowsetResynch", "IRowsetScroll", "IRowsetUpdate",
		"ISupportErrorInfo", "ILockBytes", "ISequentialStream", "IStorage", "IStream",
		"Literal Bookmarks", "Literal Row Identity", "Lock Mode", "Maximum Open Rows",
		"Maximum Pending Rows", "Maximum Rows", "Memory Usage", "Notification Granularity",
		"Notification Phases", "Objects Transacted", "Others' Changes Visible",
		"Others' Inserts Visible", "Own Changes Visible", "Own Inserts Visible",
		"Preserve on Abort", "Preserve on Commit", "Quick Restart", "Reentrant Events",
		"Remove Deleted Rows", "Report Multiple Changes", "Return Pending Inserts",
		"Row Delete Notification", "Row First Change Notification", "Row Insert Notification",
		"Row Privileges", "Row Resynchronization Notification", "Row Threading Model",
		"Row Undo Change Notification", "Row Undo Delete Notification",
		"Row Undo Insert Notification", "Row Update Notification",
		"Rowset Fetch Position Change Notification", "Rowset Release Notification",
		"Scroll Backwards", "Server Cursor", "Skip Deleted Bookmarks", "Strong Row Identity",
		"Unique Rows", "Updatability", "Use Bookmarks", "Asynchronous Rowset Processing",
		"Batch Size", "Update Criteria", "Update Resync", "Resync Command", "Unique Table",
		"Unique Schema", "Unique Catalog", "Cursor Engine Version", "Auto Recalc",
		"Background Fetch Size", "Initial Fetch Size", "Background thread Priority",
		"Reshape Name", "Optimize", "Maximum BLOB Length" };

	/** Column properties of a field; FIELD gives the first four. */
	static final String[] FIELD = { "BASECATALOGNAME", "BASECOLUMNNAME", "BASESCHEMANAME",
		"BASETABLENAME", "CALCULATIONINFO", "DATETIMEPRECISION", "ISAUTOINCREMENT",
		"ISCASESENSITIVE", "ISSEARCHABLE", "OCTETLENGTH", "KEYCOLUMN", "OPTIMIZE",
		"RELATIONCONDITIONS", "COLLATINGSEQUENCE", "COMPUTEMODE", "DEFAULTVALUE", "HASDEFAULT",
		"ISUNIQUE", "ISROWVER", "ISLONG" };

	/**
	 * Holds HProperty objects; it is empty until Submit runs and after destroy.
	 */
	private Vector items = new Vector();

	public HProperties() {
	}

	/**
	 * Indexes are zero-based, so after a Submit for a field, index 0 is BASECATALOGNAME.
	 */
	public ADOProperty Item(int index) throws ADOException {
		if (index < 0 || index >= items.size())
			throw new ADOException(3265, "ADODB.Properties.Item");
		return (ADOProperty) items.elementAt(index);
	}

	/**
	 * Returns the first name that matches, ignoring case. A name that is not in the current list
	 * raises 3265 instead of returning null.
	 */
	public ADOProperty Item(String name) throws ADOException {
		for (int i = 0; i < items.size(); i++) {
			ADOProperty p = (ADOProperty) items.elementAt(i);
			if (p.getName().equalsIgnoreCase(name))
				return p;
		}
		throw new ADOException(3265, "ADODB.Properties.Item");
	}

	/**
	 * Builds the list for owner. A closed connection lists its initialisation properties, which
	 * can be read and written; the other lists are read-only and take values[i] for the i-th
	 * name (null where values is shorter or absent).
	 */
	public void Submit(HalcWrap owner, boolean connected, String[] values) throws ADOException {
		// Clearing happens before the owner's kind is checked, so a Submit that fails with 3251
		// leaves the collection empty.
		items.removeAllElements();
		// A null owner gives empty text, which matches no branch below and raises 3251.
		String kind = owner == null ? "" : owner.getTypeName();
		String[] names;
		int[] types = null;
		// Read-only is the default; only the closed-connection branch changes it.
		long attributes = adPropRead;
		if (kind.equalsIgnoreCase("Connection")) {
			if (connected) {
				names = CONNECTION_OPEN;
				types = CONNECTION_OPEN_TYPES;
			} else {
				names = CONNECTION_INIT;
				// Only the initialisation list, shown while the connection is closed, gets the
				// write flag.
				attributes = adPropRead | adPropWrite;
			}
		} else if (kind.equalsIgnoreCase("Field")) {
			names = FIELD;
		} else if (kind.equalsIgnoreCase("Recordset") || kind.equalsIgnoreCase("Command")) {
			names = ROWSET;
		} else {
			// Any other owner kind has no property list.
			throw new ADOException(3251, "ADODB.Properties");
		}
		for (int i = 0; i < names.length; i++) {
			// Values pair with names by position. For example, a field given three values fills
			// BASECATALOGNAME, BASECOLUMNNAME and BASESCHEMANAME, and the other 17 names get null;
			// extra values beyond the names are ignored.
			String value = (values != null && i < values.length) ? values[i] : null;
			// Type 8 (text) is used for every list except the open connection, which is the only
			// one with a types array.
			int type = (types != null) ? types[i] : 8;
			// Each Submit makes new HProperty objects, so properties fetched from an earlier list
			// keep their old values.
			items.addElement(new HProperty(names[i], type, attributes, value));
		}
	}

	/**
	 * Only empties the list; the HProperty objects keep their values for any caller still holding
	 * them.
	 */
	public void destroy() {
		items.removeAllElements();
	}

	/**
	 * Depends on the last Submit: for example, 14 for a closed connection and 20 for an open
	 * connection or a field.
	 */
	public int getCount() {
		return items.size();
	}
}
