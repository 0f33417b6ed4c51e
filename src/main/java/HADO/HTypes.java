package HADO;

import ADOInterface.ADOException;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import runtime.util.DataOpt;

/**
 * ADO data types (DataTypeEnum) against JDBC types, and the values that pass between them.
 * Booleans are given as VARIANT_BOOL numbers (-1 true, 0 false), since the runtime reads a field
 * of ADO type 11 as a number. Dates a script gives are either VB day numbers or date text.
 */
public class HTypes extends ADOConst {

	/** VB day number of 1970-01-01. */
	private static final double EPOCH_DAYS = 25569;
	/**
	 * 24 * 60 * 60 * 1000.
	 */
	private static final double MILLIS_PER_DAY = 86400000;

	/**
	 * Only static members; no instances.
	 */
	private HTypes() {
	}

	/** The ADO type of a JDBC column type; types ADO has no name for are read as text. */
	public static int adoType(int jdbcType) {
		switch (jdbcType) {
		case Types.BIT:
		case Types.BOOLEAN:
			return adBoolean;
		case Types.TINYINT:
			return adTinyInt;
		case Types.SMALLINT:
			return adSmallInt;
		case Types.INTEGER:
			return adInteger;
		case Types.BIGINT:
			return adBigInt;
		case Types.REAL:
			return adSingle;
		case Types.FLOAT:
		case Types.DOUBLE:
			return adDouble;
		case Types.DECIMAL:
		case Types.NUMERIC:
			return adNumeric;
		case Types.CHAR:
			return adChar;
		case Types.NCHAR:
			return adWChar;
		case Types.VARCHAR:
			return adVarChar;
		case Types.NVARCHAR:
			return adVarWChar;
		case Types.LONGVARCHAR:
		case Types.CLOB:
			return adLongVarChar;
		case Types.LONGNVARCHAR:
		case Types.NCLOB:
			return adLongVarWChar;
		case Types.DATE:
			return adDBDate;
		case Types.TIME:
		case Types.TIME_WITH_TIMEZONE:
			return adDBTime;
		case Types.TIMESTAMP:
		case Types.TIMESTAMP_WITH_TIMEZONE:
			return adDBTimeStamp;
		case Types.BINARY:
			return adBinary;
		case Types.VARBINARY:
			return adVarBinary;
		case Types.LONGVARBINARY:
		case Types.BLOB:
			return adLongVarBinary;
		default:
			return adVarChar;
		}
	}

	/** The JDBC type a value of an ADO type is bound as. */
	public static int jdbcType(int adoType) {
		switch (adoType) {
		case adBoolean:
			return Types.BOOLEAN;
		case adTinyInt:
		// Unsigned types are bound with the signed JDBC type of the same width.
		case adUnsignedTinyInt:
			return Types.TINYINT;
		case adSmallInt:
		case adUnsignedSmallInt:
			return Types.SMALLINT;
		case adInteger:
		case adUnsignedInt:
			return Types.INTEGER;
		case adBigInt:
		case adUnsignedBigInt:
			return Types.BIGINT;
		case adSingle:
			return Types.REAL;
		case adDouble:
			return Types.DOUBLE;
		case adCurrency:
		case adDecimal:
		case adNumeric:
		case adVarNumeric:
			return Types.DECIMAL;
		case adDate:
		case adDBTimeStamp:
			return Types.TIMESTAMP;
		case adDBDate:
			return Types.DATE;
		case adDBTime:
			return Types.TIME;
		case adBinary:
		case adVarBinary:
			return Types.VARBINARY;
		case adLongVarBinary:
			return Types.LONGVARBINARY;
		case adLongVarChar:
		case adLongVarWChar:
			return Types.LONGVARCHAR;
		case adChar:
		case adWChar:
			return Types.CHAR;
		default:
			return Types.VARCHAR;
		}
	}

	public static boolean isText(int adoType) {
		switch (adoType) {
		// adBSTR and adGUID values are handled as text.
		case adBSTR:
		case adGUID:
		case adChar:
		case adWChar:
		case adVarChar:
		case adLongVarChar:
		case adVarWChar:
		case adLongVarWChar:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDate(int adoType) {
		return adoType == adDate || adoType == adDBDate || adoType == adDBTime
				|| adoType == adDBTimeStamp;
	}

	public static boolean isBinary(int adoType) {
		return adoType == adBinary || adoType == adVarBinary || adoType == adLongVarBinary;
	}

	/** Long data: read and written in chunks, and left out of generated WHERE clauses. */
	public static boolean isLong(int adoType) {
		return adoType == adLongVarChar || adoType == adLongVarWChar || adoType == adLongVarBinary;
	}

	/** Reads column col of the current row of rs as the value of a field of adoType. */
	public static Object read(ResultSet rs, int col, int adoType) throws SQLException {
		switch (adoType) {
		case adBoolean:
			boolean b = rs.getBoolean(col);
			// getBoolean gives false for SQL NULL, so wasNull must be asked after the getter to
			// tell Null from false. True is returned as -1.
			return rs.wasNull() ? null : Integer.valueOf(b ? -1 : 0);
		case adTinyInt:
		case adSmallInt:
		case adInteger:
			int i = rs.getInt(col);
			return rs.wasNull() ? null : Integer.valueOf(i);
		case adBigInt:
			long l = rs.getLong(col);
			return rs.wasNull() ? null : Long.valueOf(l);
		case adSingle:
			float f = rs.getFloat(col);
			return rs.wasNull() ? null : Float.valueOf(f);
		case adDouble:
			double d = rs.getDouble(col);
			return rs.wasNull() ? null : Double.valueOf(d);
		case adNumeric:
			// These getters give null themselves for SQL NULL, so no wasNull is needed.
			return rs.getBigDecimal(col);
		case adDBDate:
			return rs.getDate(col);
		case adDBTime:
			return rs.getTime(col);
		case adDBTimeStamp:
			return rs.getTimestamp(col);
		case adBinary:
		case adVarBinary:
			return rs.getBytes(col);
		case adLongVarBinary:
			Object blob = rs.getObject(col);
			// Blob positions start at 1, and the whole value is read at once.
			if (blob instanceof Blob)
				return ((Blob) blob).getBytes(1, (int) ((Blob) blob).length());
			// Some drivers give the bytes directly; any other object is read again with getBytes.
			if (blob == null || blob instanceof byte[])
				return blob;
			return rs.getBytes(col);
		case adLongVarChar:
		case adLongVarWChar:
			Object clob = rs.getObject(col);
			// Clob positions start at 1.
			if (clob instanceof Clob)
				return ((Clob) clob).getSubString(1, (int) ((Clob) clob).length());
			return clob == null ? null : clob.toString();
		default:
			return rs.getString(col);
		}
	}

	/**
	 * Converts a value given by a script (text, a number, a Date, a Boolean, bytes) into the Java
	 * value of adoType. A value that does not fit raises type mismatch (13).
	 */
	public static Object toJdbc(Object value, int adoType) throws ADOException {
		// Null is SQL NULL for every type.
		if (value == null)
			return null;
		try {
			switch (adoType) {
			case adBoolean:
				if (value instanceof Boolean)
					return value;
				if (value instanceof Number)
					return Boolean.valueOf(((Number) value).doubleValue() != 0);
				String s = value.toString().trim();
				if (s.equalsIgnoreCase("true"))
					return Boolean.TRUE;
				if (s.equalsIgnoreCase("false"))
					return Boolean.FALSE;
				// Other text must be a number; text that is not a number raises 13 through the
				// catch below.
				return Boolean.valueOf(Double.parseDouble(s) != 0);
			case adTinyInt:
			case adUnsignedTinyInt:
			case adSmallInt:
			case adUnsignedSmallInt:
			case adInteger:
			case adUnsignedInt:
				// Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2. Through number, True
				// gives -1 and a Date gives its day number.
				return Integer.valueOf((int) Math.round(number(value)));
			case adBigInt:
			case adUnsignedBigInt:
				// Long and Integer are taken as they are, because a round trip through double
				// loses digits above 2^53: 9007199254740993 would become 9007199254740992.
				if (value instanceof Long || value instanceof Integer)
					return Long.valueOf(((Number) value).longValue());
				return Long.valueOf(Math.round(number(value)));
			case adSingle:
				return Float.valueOf((float) number(value));
			case adDouble:
				return Double.valueOf(number(value));
			case adCurrency:
			case adDecimal:
			case adNumeric:
			case adVarNumeric:
				if (value instanceof BigDecimal)
					return value;
				if (value instanceof Boolean)
					return BigDecimal.valueOf(number(value));
				// Goes through the value's text, so a Double 0.1 becomes exactly 0.1, not its
				// binary expansion.
				return new BigDecimal(value.toString().trim());
			case adDate:
			case adDBTimeStamp:
				return new Timestamp(date(value).getTime());
			case adDBDate:
				return new java.sql.Date(date(value).getTime());
			case adDBTime:
				return new Time(date(value).getTime());
			case adBinary:
			case adVarBinary:
			case adLongVarBinary:
				if (value instanceof byte[])
					return value;
				return value.toString().getBytes("UTF-8");
			default:
				// The VB text of a Boolean, not Java's "true".
				if (value instanceof Boolean)
					return ((Boolean) value).booleanValue() ? "True" : "False";
				return value.toString();
			}
		} catch (ADOException e) {
			// Kept as raised by date. Every other failure, such as a number that does not parse,
			// becomes 13.
			throw e;
		} catch (Exception e) {
			throw new ADOException(13, "ADODB.Field");
		}
	}

	private static double number(Object value) {
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? -1 : 0;
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value instanceof Date)
			return toDays((Date) value);
		return Double.parseDouble(value.toString().trim());
	}

	/**
	 * A date from a Date, a VB day number (days since 1899-12-30, the time as the fraction), or
	 * text: JDBC escape form first, then a VBScript date literal, then the locale's date text.
	 */
	public static Date date(Object value) throws ADOException {
		if (value instanceof Date)
			return (Date) value;
		if (value instanceof Number)
			return fromDays(((Number) value).doubleValue());
		String s = value.toString().trim();
		try {
			// The forms are tried in order: "yyyy-mm-dd hh:mm:ss[.f]", then "yyyy-mm-dd", then
			// "hh:mm:ss". Each throws when the text does not fit.
			return Timestamp.valueOf(s);
		} catch (IllegalArgumentException e) {
			// not in this form: try the next
		}
		try {
			return java.sql.Date.valueOf(s);
		} catch (IllegalArgumentException e) {
		}
		try {
			return Time.valueOf(s);
		} catch (IllegalArgumentException e) {
		}
		try {
			// The result is read as wall-clock milliseconds and placed at the same wall time here.
			return fromWall(DataOpt.date2dbl(s));
		} catch (Exception e) {
		}
		// the runtime's own text of a date: the locale's short date and medium time
		DateFormat[] forms = { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM),
			DateFormat.getDateInstance(DateFormat.SHORT), DateFormat.getTimeInstance(DateFormat.MEDIUM) };
		for (int i = 0; i < forms.length; i++) {
			ParsePosition at = new ParsePosition(0);
			Date d = forms[i].parse(s, at);
			// The whole text must be used, so a form that matches only a prefix is rejected. parse
			// returns null instead of throwing when nothing matches.
			if (d != null && at.getIndex() == s.length())
				return d;
		}
		throw new ADOException(13, "ADODB.Field");
	}

	/** The local date whose wall-clock time, read as UTC, is wall milliseconds from 1970. */
	public static Date fromWall(long wall) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		utc.setTimeInMillis(wall);
		Calendar local = Calendar.getInstance();
		// Drops the current time the calendar starts with, so no field of now is left in the
		// result.
		local.clear();
		// The UTC fields are set unchanged on a local calendar, so wall 0 gives 1970-01-01
		// 00:00:00 local in every zone.
		local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
				utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND));
		local.set(Calendar.MILLISECOND, utc.get(Calendar.MILLISECOND));
		return new Timestamp(local.getTimeInMillis());
	}

	/** The wall-clock time of a local date as milliseconds from 1970 read as UTC. */
	public static long toWall(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Adds the zone and daylight offsets in force at d. In a zone one hour east of UTC with no
		// daylight time, local midnight of 1970-01-01 is -3600000 ms and comes out as 0.
		return d.getTime() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
	}

	public static Date fromDays(double days) {
		// One day is 86400000 ms: 25569.5 gives wall 43200000, which is 1970-01-01 12:00 local.
		// The result is rounded to the nearest millisecond.
		return fromWall(Math.round((days - EPOCH_DAYS) * MILLIS_PER_DAY));
	}

	public static double toDays(Date d) {
		// Inverse of fromDays: local 1970-01-01 12:00 gives 25569.5.
		return toWall(d) / MILLIS_PER_DAY + EPOCH_DAYS;
	}
}
