package HADO;

import ADOInterface.ADOException;
import ADOInterface.ADOField;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * One column of a recordset. Its value is the one of the recordset's current row, or of the
 * edit buffer while that row is being edited or added.
 */
public class HField implements ADOField {

	/* FieldAttributeEnum */
	static final int adFldUpdatable = 0x4;
	static final int adFldFixed = 0x10;
	static final int adFldIsNullable = 0x20;
	static final int adFldMayBeNull = 0x40;
	static final int adFldLong = 0x80;

	/**
	 * The owning recordset. Values are read and written through it, so a field holds no value of
	 * its own.
	 */
	private HRecordset rs;
	/**
	 * Zero-based column position; the JDBC metadata calls use index + 1.
	 */
	final int index;

	String name;
	/** The column's own name in its table, used in the SQL built for updates. */
	String baseName;
	int type;
	int definedSize;
	int precision;
	int scale;
	int nullable;
	int attributes;
	boolean autoIncrement;
	String table = "";
	String schema = "";
	String catalog = "";

	/** GetChunk/AppendChunk state: the row it belongs to, and how far it has read. */
	private long chunkRow = -1;
	private int chunkOffset = 0;
	/**
	 * Set by AppendChunk and cleared by GetChunk and setValue. While it is true, the next
	 * AppendChunk on the same row adds to the value rather than replacing it.
	 */
	private boolean appending = false;

	/** A column of a result, described by the driver. */
	HField(HRecordset rs, int index, ResultSetMetaData md) throws SQLException {
		this.rs = rs;
		this.index = index;
		int col = index + 1;
		name = md.getColumnLabel(col);
		baseName = md.getColumnName(col);
		// A computed column may report no base name; its label then stands in the SQL built for
		// updates.
		if (baseName == null || baseName.length() == 0)
			baseName = name;
		type = HTypes.adoType(md.getColumnType(col));
		precision = md.getPrecision(col);
		scale = md.getScale(col);
		nullable = md.isNullable(col);
		autoIncrement = md.isAutoIncrement(col);
		table = text(md.getTableName(col));
		schema = text(md.getSchemaName(col));
		catalog = text(md.getCatalogName(col));
		// sizeOf reads the ADO type, so type and precision must be set before this line.
		definedSize = sizeOf(type, precision);
		// Auto-increment and read-only columns do not get adFldUpdatable.
		attributes = attributesOf(type, nullable, !autoIncrement && !md.isReadOnly(col));
	}

	/** A column of the engine's own (a schema rowset or a loaded file). */
	HField(HRecordset rs, int index, String name, int type, int definedSize, int nullable) {
		this.rs = rs;
		this.index = index;
		this.name = name;
		this.baseName = name;
		this.type = type;
		this.definedSize = definedSize;
		// Text and binary columns of the engine report precision 255; all other types reuse the
		// defined size.
		this.precision = HTypes.isText(type) || HTypes.isBinary(type) ? 255 : definedSize;
		this.nullable = nullable;
		this.attributes = attributesOf(type, nullable, true);
	}

	/** The same column in another recordset (a clone). */
	HField(HRecordset rs, HField f) {
		// Copies the definition only. Values stay with the rows, which a clone shares with its
		// source.
		this.rs = rs;
		this.index = f.index;
		this.name = f.name;
		this.baseName = f.baseName;
		this.type = f.type;
		this.definedSize = f.definedSize;
		this.precision = f.precision;
		this.scale = f.scale;
		this.nullable = f.nullable;
		this.attributes = f.attributes;
		this.autoIncrement = f.autoIncrement;
		this.table = f.table;
		this.schema = f.schema;
		this.catalog = f.catalog;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	/** DefinedSize: characters or bytes of text and binary columns, the storage size of others. */
	static int sizeOf(int type, int precision) {
		switch (type) {
		case HTypes.adBoolean:
			return 2;
		case HTypes.adTinyInt:
			return 1;
		case HTypes.adSmallInt:
			return 2;
		case HTypes.adInteger:
		case HTypes.adSingle:
			return 4;
		case HTypes.adBigInt:
		case HTypes.adDouble:
		case HTypes.adCurrency:
			return 8;
		case HTypes.adNumeric:
			return 19;
		case HTypes.adDBDate:
			return 6;
		case HTypes.adDBTime:
			return 6;
		case HTypes.adDBTimeStamp:
			return 16;
		default:
			// Text and binary sizes come from precision, so a VARCHAR(50) column reports 50.
			return precision;
		}
	}

	static int attributesOf(int type, int nullable, boolean updatable) {
		int a = 0;
		if (updatable)
			a |= adFldUpdatable;
		// Variable-length and long types are not fixed; every other type, unknown ones included,
		// gets adFldFixed.
		if (!(type == HTypes.adVarChar || type == HTypes.adVarWChar || type == HTypes.adVarBinary
			|| HTypes.isLong(type)))
			a |= adFldFixed;
		// columnNullableUnknown counts as nullable too.
		if (nullable != ResultSetMetaData.columnNoNulls)
			a |= adFldIsNullable | adFldMayBeNull;
		if (HTypes.isLong(type))
			a |= adFldLong;
		return a;
	}

	/**
	 * The first AppendChunk on a row replaces the value, later ones add to it; text and binary
	 * columns only.
	 */
	public void AppendChunk(Object data) throws ADOException {
		if (!HTypes.isText(type) && !HTypes.isBinary(type))
			throw new ADOException(3251, "ADODB.Field.AppendChunk");
		// currentBookmark throws when there is no current row, so chunks always need a row.
		long row = rs.currentBookmark();
		// Only a continuation on the same row reads the old value; any other first call replaces
		// it.
		Object old = (appending && chunkRow == row) ? getValue() : null;
		Object value;
		if (HTypes.isBinary(type)) {
			// Non-binary data for a binary column goes through String.getBytes(), which uses the
			// platform default charset.
			byte[] add = data instanceof byte[] ? (byte[]) data : (data == null ? new byte[0]
				: data.toString().getBytes());
			byte[] before = old instanceof byte[] ? (byte[]) old : new byte[0];
			byte[] all = new byte[before.length + add.length];
			System.arraycopy(before, 0, all, 0, before.length);
			System.arraycopy(add, 0, all, before.length, add.length);
			value = all;
		} else {
			// For example, AppendChunk("ab") followed by AppendChunk("cd") gives "abcd".
			value = (old == null ? "" : old.toString()) + (data == null ? "" : data.toString());
		}
		// setFieldValue starts an edit, so the combined value stays in the edit buffer until
		// Update.
		rs.setFieldValue(index, value);
		chunkRow = row;
		appending = true;
	}

	/**
	 * The next length characters (bytes) of the value, continuing where the last GetChunk on this
	 * row stopped; Null once all has been read.
	 */
	public Object GetChunk(int length) throws ADOException {
		if (length < 0)
			throw new ADOException(3001, "ADODB.Field.GetChunk");
		long row = rs.currentBookmark();
		// A new row, or an AppendChunk since the last read, restarts reading at offset 0. chunkRow
		// starts at -1, and no bookmark has that value because bookmarks start at 1.
		if (chunkRow != row || appending) {
			chunkRow = row;
			chunkOffset = 0;
			appending = false;
		}
		Object value = getValue();
		if (value == null)
			return null;
		if (value instanceof byte[]) {
			byte[] b = (byte[]) value;
			if (chunkOffset >= b.length)
				return null;
			// For example, length 4 on 10 bytes returns 4, 4 and 2 bytes, then Null.
			int n = Math.min(length, b.length - chunkOffset);
			byte[] part = new byte[n];
			System.arraycopy(b, chunkOffset, part, 0, n);
			chunkOffset += n;
			return part;
		}
		// Text is cut in UTF-16 chars, as String.substring counts them.
		String s = value.toString();
		if (chunkOffset >= s.length())
			return null;
		int end = Math.min(s.length(), chunkOffset + length);
		String part = s.substring(chunkOffset, end);
		chunkOffset = end;
		return part;
	}

	/** Characters of text, bytes of binary data, the defined size of other types. */
	public int getActualSize() throws ADOException {
		Object value = getValue();
		if (value == null)
			return 0;
		if (value instanceof byte[])
			return ((byte[]) value).length;
		if (HTypes.isText(type))
			return value.toString().length();
		// Non-text values report their defined size, for example 4 for adInteger.
		return definedSize;
	}

	public int getAttributes() {
		return attributes;
	}

	public int getDefinedSize() {
		return definedSize;
	}

	public String getName() {
		return name;
	}

	public int getNumericScale() {
		return scale;
	}

	public Object getOriginalValue() throws ADOException {
		return rs.originalValue(index);
	}

	public int getPrecision() {
		return precision;
	}

	public String getSchemaName() {
		return schema;
	}

	public String getTableName() {
		return table;
	}

	public int getType() {
		return type;
	}

	/** The value as last read from the database. */
	public Object getUnderlyingValue() throws ADOException {
		return rs.originalValue(index);
	}

	public Object getValue() throws ADOException {
		return rs.fieldValue(index);
	}

	public String getdbName() {
		return catalog;
	}

	public int isNullable() {
		return nullable;
	}

	public void setAttributes(int attributes) throws ADOException {
		// Every definition setter goes through checkDefinable, so each one fails while the
		// recordset is open.
		rs.checkDefinable();
		this.attributes = attributes;
	}

	public void setDefinedSize(int size) throws ADOException {
		rs.checkDefinable();
		this.definedSize = size;
	}

	public void setName(String name) throws ADOException {
		rs.checkDefinable();
		this.name = name;
	}

	public void setNumericScale(int scale) throws ADOException {
		rs.checkDefinable();
		this.scale = scale;
	}

	public void setPrecision(int precision) throws ADOException {
		rs.checkDefinable();
		this.precision = precision;
	}

	public void setType(int type) throws ADOException {
		rs.checkDefinable();
		this.type = type;
	}

	public void setValue(Object value) throws ADOException {
		// Auto-increment columns reject every assignment, Null included, before any edit starts.
		if (autoIncrement)
			throw new ADOException(-2147217887, "ADODB.Field.Value",
				"Multiple-step operation generated errors. Check each status value.");
		rs.setFieldValue(index, value);
		// A plain assignment ends chunk appending, so a later AppendChunk replaces the value
		// rather than adding to it.
		appending = false;
	}
}
