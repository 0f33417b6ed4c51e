package HADO.NoConnectADO;

import ADOInterface.ADOException;

import HADO.HField;
import HADO.HRecordset;
import HADO.HTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * A recordset with no connection: the one a script creates, and the one that opens a file or URL
 * written by Save. The saved form is plain UTF-8 text, one line each:
 *
 * <pre>
 * HADO Recordset 1
 * columns	&lt;count&gt;
 * &lt;name&gt;	&lt;ADO type&gt;	&lt;defined size&gt;	&lt;precision&gt;	&lt;scale&gt;	&lt;nullable&gt;   (one line per column)
 * rows	&lt;count&gt;
 * &lt;value&gt;	&lt;value&gt;	...                            (one line per row)
 * </pre>
 *
 * Values are written as text (dates in JDBC escape form, binary data in hex); \N is Null, and a
 * backslash, tab, newline or return inside a value is written \\, \t, \n, \r.
 */
public class Recordset extends HRecordset {

	static final String HEADER = "HADO Recordset 1";

	public Recordset() {
		super(null);
	}

	protected HRecordset blank() {
		return new Recordset();
	}

	/** True for an existing file or a URL (a scheme of two letters or more before ':'). */
	public static boolean isLocation(String source) {
		String s = source.trim();
		int colon = s.indexOf(':');
		// A colon at index 1 is a drive letter, so "C:\data.txt" goes to the file check instead of
		// URL parsing. A malformed URL also falls through to that check.
		if (colon > 1) {
			try {
				new URL(s);
				return true;
			} catch (IOException e) {
				// not a URL: maybe a file
			}
		}
		return new File(s).isFile();
	}

	/** Reads a saved recordset from a file or URL into rs. */
	public static void read(String source, HRecordset rs) throws ADOException {
		String s = source.trim();
		String text;
		try {
			InputStream in;
			File f = new File(s);
			// An existing file is read before the text is tried as a URL.
			if (f.isFile())
				in = new FileInputStream(f);
			else
				in = new URL(s).openStream();
			try {
				text = new String(readAll(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ADOException(-2146824579, "ADODB.Recordset.Open");
		}
		// Both CRLF and LF endings are read.
		String[] lines = text.split("\r?\n", -1);
		try {
			if (!lines[0].equals(HEADER) || !lines[1].startsWith("columns\t"))
				throw notSaved(s);
			// 8 is the length of "columns\t".
			int n = Integer.parseInt(lines[1].substring(8));
			HField[] fields = new HField[n];
			for (int i = 0; i < n; i++) {
				// -1 keeps empty trailing values: "a\t" gives two values, not one.
				String[] c = lines[2 + i].split("\t", -1);
				fields[i] = newField(rs, i, unescape(c[0]), Integer.parseInt(c[1]),
					Integer.parseInt(c[2]), Integer.parseInt(c[3]), Integer.parseInt(c[4]),
					Integer.parseInt(c[5]));
			}
			String rowLine = lines[2 + n];
			if (!rowLine.startsWith("rows\t"))
				throw notSaved(s);
			// 5 is the length of "rows\t".
			int m = Integer.parseInt(rowLine.substring(5));
			Vector values = new Vector();
			for (int r = 0; r < m; r++) {
				// Row r follows the header, the columns line, n column lines and the rows line.
				// With n = 2 the first row is lines[5].
				String[] v = lines[3 + n + r].split("\t", -1);
				if (v.length != n)
					throw notSaved(s);
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = decode(v[i], fields[i].getType());
				values.addElement(row);
			}
			// Every row is decoded before rs is filled, so a bad row leaves rs untouched.
			fill(rs, fields, values);
		} catch (RuntimeException e) {
			throw notSaved(s);
		}
	}

	private static ADOException notSaved(String source) {
		return new ADOException(-2147467259, "ADODB.Recordset.Open",
			"The file is not a saved recordset: " + source);
	}

	/** Writes fields and the rows (HRecordset rows) to file. */
	public static void write(String file, HField[] fields, Vector rows) throws ADOException {
		StringBuffer sb = new StringBuffer(HEADER).append('\n');
		sb.append("columns\t").append(fields.length).append('\n');
		for (int i = 0; i < fields.length; i++) {
			HField f = fields[i];
			sb.append(escape(f.getName())).append('\t').append(f.getType()).append('\t')
				.append(f.getDefinedSize()).append('\t').append(f.getPrecision()).append('\t')
				.append(f.getNumericScale()).append('\t').append(f.isNullable()).append('\n');
		}
		sb.append("rows\t").append(rows.size()).append('\n');
		for (int r = 0; r < rows.size(); r++) {
			Object[] v = values(rows.elementAt(r));
			for (int i = 0; i < v.length; i++) {
				if (i > 0)
					sb.append('\t');
				sb.append(encode(v[i]));
			}
			sb.append('\n');
		}
		try {
			// The whole text is built before the file is opened. An existing file is replaced.
			Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try {
				w.write(sb.toString());
			} finally {
				w.close();
			}
		} catch (IOException e) {
			throw new ADOException(-2147467259, "ADODB.Recordset.Save",
				"The recordset cannot be saved to " + file + ": " + e.getMessage());
		}
	}

	private static String encode(Object v) {
		if (v == null)
			return "\\N";
		if (v instanceof byte[])
			return hex((byte[]) v);
		if (v instanceof BigDecimal)
			return ((BigDecimal) v).toPlainString();
		return escape(v.toString());
	}

	/** A value read back as the Java value the engine holds for its ADO type. */
	private static Object decode(String s, int type) {
		if (s.equals("\\N"))
			return null;
		switch (type) {
		// Booleans are held as -1 or 0, so they read back as Integer.
		case HTypes.adBoolean:
		case HTypes.adTinyInt:
		case HTypes.adSmallInt:
		case HTypes.adInteger:
			return Integer.valueOf(s);
		case HTypes.adBigInt:
			return Long.valueOf(s);
		case HTypes.adSingle:
			return Float.valueOf(s);
		case HTypes.adDouble:
			return Double.valueOf(s);
		case HTypes.adNumeric:
			return new BigDecimal(s);
		case HTypes.adDBDate:
			return java.sql.Date.valueOf(s);
		case HTypes.adDBTime:
			return Time.valueOf(s);
		case HTypes.adDBTimeStamp:
			return Timestamp.valueOf(s);
		case HTypes.adBinary:
		case HTypes.adVarBinary:
		case HTypes.adLongVarBinary:
			// Two hex digits per byte; an odd last digit is ignored.
			byte[] b = new byte[s.length() / 2];
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
			return b;
		default:
			return unescape(s);
		}
	}

	public static String hex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// The mask drops the sign extension, so byte -1 gives "ff". Digits are lower case.
			sb.append(Character.forDigit((b[i] >> 4) & 15, 16));
			sb.append(Character.forDigit(b[i] & 15, 16));
		}
		return sb.toString();
	}

	private static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\')
				sb.append("\\\\");
			else if (c == '\t')
				sb.append("\\t");
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	private static String unescape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A lone trailing backslash is kept. An unknown escape keeps its character, so "\x"
			// gives "x".
			if (c == '\\' && i + 1 < s.length()) {
				char e = s.charAt(++i);
				sb.append(e == 't' ? '\t' : e == 'n' ? '\n' : e == 'r' ? '\r' : e);
			} else
				sb.append(c);
		}
		return sb.toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// read returns -1 at the end of the stream.
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
