package ADOInterface;

import runtime.halccom.HalcWrap;

/**
 * The Properties collection of a connection, recordset, command or field.
 */
public interface ADOProperties {

	/**
	 * Item(int) and Item(String) both raise on a miss.
	 */
	public ADOProperty Item(int index) throws ADOException;

	public ADOProperty Item(String name) throws ADOException;

	/**
	 * Fills the collection for owner (its getTypeName tells which object it is); values are the
	 * property values in order, and connected tells whether the owner is open.
	 */
	public void Submit(HalcWrap owner, boolean connected, String[] values) throws ADOException;

	/**
	 * Frees the entries.
	 */
	public void destroy();

	public int getCount() throws ADOException;
}
