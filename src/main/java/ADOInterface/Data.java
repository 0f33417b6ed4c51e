package ADOInterface;

/**
 * One cell returned by GetRows: the ADO type code of its column and its JDBC value.
 */
public class Data {

	/** ADO DataTypeEnum code; RECORDSET overwrites it with the script type code. */
	public int type;

	/** The value as read from JDBC, or null. */
	public Object val;

	/**
	 * val is null for a database NULL; type still carries the column's code.
	 */
	public Data(int type, Object val) {
		this.type = type;
		this.val = val;
	}
}
