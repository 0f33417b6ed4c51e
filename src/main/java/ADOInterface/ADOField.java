package ADOInterface;

/**
 * One column of the current row of a recordset, called by runtime.ADODB.FIELD.
 */
public interface ADOField {

	public void AppendChunk(Object data) throws ADOException;

	/**
	 * length is the most to read in one call.
	 */
	public Object GetChunk(int length) throws ADOException;

	/**
	 * The size of the current value, where getDefinedSize is the column's declared size.
	 */
	public int getActualSize() throws ADOException;

	public int getAttributes() throws ADOException;

	public int getDefinedSize() throws ADOException;

	public String getName() throws ADOException;

	public int getNumericScale() throws ADOException;

	/**
	 * The value as first read, before any setValue on this row.
	 */
	public Object getOriginalValue() throws ADOException;

	public int getPrecision() throws ADOException;

	public String getSchemaName() throws ADOException;

	public String getTableName() throws ADOException;

	/** The ADO DataTypeEnum code of the column. */
	public int getType() throws ADOException;

	public Object getUnderlyingValue() throws ADOException;

	public Object getValue() throws ADOException;

	/** The catalog (database) name of the column. */
	public String getdbName() throws ADOException;

	/** As java.sql.ResultSetMetaData.isNullable: 0 no nulls, 1 nullable, 2 unknown. */
	public int isNullable();

	public void setAttributes(int attributes) throws ADOException;

	public void setDefinedSize(int size) throws ADOException;

	public void setName(String name) throws ADOException;

	public void setNumericScale(int scale) throws ADOException;

	public void setPrecision(int precision) throws ADOException;

	/**
	 * Same DataTypeEnum codes as getType.
	 */
	public void setType(int type) throws ADOException;

	public void setValue(Object value) throws ADOException;
}
