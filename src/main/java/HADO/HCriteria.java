/*
 * Parses the criteria of Filter and Find into a tree whose inner nodes are AND or OR and whose
 * leaves hold a field index, an operator and a literal already converted to the column's type,
 * then evaluates that tree against one row's values. tokens splits the text, then or, and and
 * factor descend through the tokens, sharing one cursor, with AND binding tighter than OR.
 * sortOrder turns a Sort text into signed column indexes, and compare and compareNullable give the
 * ordering.
 */
package HADO;

import ADOInterface.ADOException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The criteria of Filter and Find ("Name = 'Smith' AND (Age > 30 OR City LIKE 'B*')") and the
 * order of Sort ("Name ASC, Age DESC"), evaluated against the rows of a recordset. Literals are
 * 'text' (a quote doubled inside), #date#, or numbers; "= NULL" and "<> NULL" test for Null; LIKE
 * takes * or % as wildcards. Text compares ignoring case, as ADO does.
 */
class HCriteria {

	/**
	 * A CLAUSE node uses field, fieldType, op, literal and like; AND and OR nodes use only left
	 * and right.
	 */
	private static final int CLAUSE = 0;
	private static final int AND = 1;
	private static final int OR = 2;

	private int kind;
	private HCriteria left;
	private HCriteria right;

	private int field;
	private int fieldType;
	private String op;
	private Object literal;
	private Pattern like;

	private HCriteria(int kind, HCriteria left, HCriteria right) {
		this.kind = kind;
		this.left = left;
		this.right = right;
	}

	private HCriteria() {
		this.kind = CLAUSE;
	}

	/** Parses criteria against fields; a malformed text or an unknown field raises 3001. */
	static HCriteria parse(String text, HField[] fields) throws ADOException {
		Vector tokens = tokens(text);
		// A one-element array, so every recursive parser reads and advances the same cursor.
		int[] at = { 0 };
		HCriteria c = or(tokens, at, fields);
		// Tokens left over after a whole expression, as in "A = 1 B", mean the text did not parse
		// completely.
		if (at[0] != tokens.size())
			throw bad();
		return c;
	}

	boolean matches(Object[] values) {
		switch (kind) {
		case AND:
			return left.matches(values) && right.matches(values);
		case OR:
			return left.matches(values) || right.matches(values);
		default:
			// values is indexed the same way as the fields array given to parse.
			return test(values[field]);
		}
	}

	private boolean test(Object value) {
		// A null literal comes only from the NULL token; with any operator other than = or <> the
		// clause never matches.
		if (literal == null) {
			if (op.equals("="))
				return value == null;
			if (op.equals("<>"))
				return value != null;
			return false;
		}
		// A Null column value fails every comparison with a real literal, including <>.
		if (value == null)
			return false;
		if (like != null)
			return like.matcher(value.toString()).matches();
		int c = compare(value, literal, fieldType);
		if (op.equals("="))
			return c == 0;
		if (op.equals("<>"))
			return c != 0;
		if (op.equals("<"))
			return c < 0;
		if (op.equals(">"))
			return c > 0;
		if (op.equals("<="))
			return c <= 0;
		return c >= 0;
	}

	/** Orders two non-null values of a column of ADO type type. */
	static int compare(Object a, Object b, int type) {
		// Dates compare by milliseconds. BigDecimal.compareTo ignores scale, so 1.0 equals 1.00.
		// Other numbers compare as doubles, and anything else compares as text ignoring case.
		if (HTypes.isDate(type) && a instanceof Date && b instanceof Date) {
			long x = ((Date) a).getTime();
			long y = ((Date) b).getTime();
			return x < y ? -1 : (x == y ? 0 : 1);
		}
		if (a instanceof BigDecimal && b instanceof BigDecimal)
			return ((BigDecimal) a).compareTo((BigDecimal) b);
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return a.toString().compareToIgnoreCase(b.toString());
	}

	/** Null sorts first, as in ADO. */
	static int compareNullable(Object a, Object b, int type) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return compare(a, b, type);
	}

	/**
	 * Parses a Sort text into column indexes; a descending column gets -(index + 1).
	 */
	static int[] sortOrder(String text, HField[] fields) throws ADOException {
		Vector keys = new Vector();
		String[] parts = text.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0)
				throw bad();
			boolean desc = false;
			String upper = part.toUpperCase();
			// The leading space is required, so the suffix must be a separate word; "Age DESC"
			// loses its last five characters and becomes "Age".
			if (upper.endsWith(" DESC")) {
				desc = true;
				part = part.substring(0, part.length() - 5).trim();
			} else if (upper.endsWith(" ASC")) {
				part = part.substring(0, part.length() - 4).trim();
			}
			int f = fieldIndex(unbracket(part), fields);
			// The offset keeps descending column 0 apart from ascending column 0; with Name at 0
			// and Age at 2, "Name ASC, Age DESC" gives {0, -3}.
			keys.addElement(new Integer(desc ? -(f + 1) : f));
		}
		int[] order = new int[keys.size()];
		for (int i = 0; i < order.length; i++)
			order[i] = ((Integer) keys.elementAt(i)).intValue();
		return order;
	}

	static int fieldIndex(String name, HField[] fields) throws ADOException {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].name.equalsIgnoreCase(name))
				return i;
		}
		throw bad();
	}

	private static String unbracket(String s) {
		if (s.length() > 1 && ((s.startsWith("[") && s.endsWith("]"))
			|| (s.startsWith("`") && s.endsWith("`"))))
			return s.substring(1, s.length() - 1);
		return s;
	}

	private static ADOException bad() {
		return new ADOException(3001, "ADODB.Recordset.Filter");
	}

	private static HCriteria or(Vector t, int[] at, HField[] fields) throws ADOException {
		HCriteria c = and(t, at, fields);
		// The loop builds left-nested nodes, so A OR B OR C becomes OR(OR(A, B), C).
		while (at[0] < t.size() && "OR".equalsIgnoreCase((String) t.elementAt(at[0]))) {
			at[0]++;
			c = new HCriteria(OR, c, and(t, at, fields));
		}
		return c;
	}

	private static HCriteria and(Vector t, int[] at, HField[] fields) throws ADOException {
		HCriteria c = factor(t, at, fields);
		while (at[0] < t.size() && "AND".equalsIgnoreCase((String) t.elementAt(at[0]))) {
			at[0]++;
			c = new HCriteria(AND, c, factor(t, at, fields));
		}
		return c;
	}

	private static HCriteria factor(Vector t, int[] at, HField[] fields) throws ADOException {
		if (at[0] >= t.size())
			throw bad();
		if ("(".equals(t.elementAt(at[0]))) {
			at[0]++;
			HCriteria c = or(t, at, fields);
			if (at[0] >= t.size() || !")".equals(t.elementAt(at[0])))
				throw bad();
			at[0]++;
			return c;
		}
		// A clause takes exactly three tokens: a field, an operator and a literal.
		if (at[0] + 3 > t.size())
			throw bad();
		HCriteria c = new HCriteria();
		c.field = fieldIndex(unbracket((String) t.elementAt(at[0])), fields);
		c.fieldType = fields[c.field].type;
		// Upper-casing lets "like" pass the check below and the LIKE tests that follow.
		c.op = ((String) t.elementAt(at[0] + 1)).toUpperCase();
		String lit = (String) t.elementAt(at[0] + 2);
		at[0] += 3;
		if (!(c.op.equals("=") || c.op.equals("<>") || c.op.equals("<") || c.op.equals(">")
			|| c.op.equals("<=") || c.op.equals(">=") || c.op.equals("LIKE")))
			throw bad();
		// NULL pairs only with a comparison operator; LIKE NULL raises 3001.
		if (lit.equalsIgnoreCase("NULL")) {
			if (c.op.equals("LIKE"))
				throw bad();
			c.literal = null;
			return c;
		}
		c.literal = literal(lit, c.fieldType);
		if (c.op.equals("LIKE")) {
			// Each character is quoted literally except * and %, which become ".*". For example
			// 'B*' matches "Boston", because matches() needs the whole value to fit the pattern.
			StringBuffer re = new StringBuffer();
			String s = c.literal.toString();
			for (int i = 0; i < s.length(); i++) {
				char ch = s.charAt(i);
				if (ch == '*' || ch == '%')
					re.append(".*");
				else
					re.append(Pattern.quote(String.valueOf(ch)));
			}
			c.like = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		}
		return c;
	}

	/** A literal token as a value comparable with the column's values. */
	private static Object literal(String lit, int type) throws ADOException {
		String text = lit;
		// tokens keeps both delimiters on quoted and #date# tokens, so removing the first and last
		// characters leaves the content; 'O''Brien' then becomes O'Brien.
		if (lit.startsWith("'") || lit.startsWith("#"))
			text = lit.substring(1, lit.length() - 1);
		if (lit.startsWith("'"))
			text = text.replaceAll("''", "'");
		try {
			if (HTypes.isDate(type))
				return HTypes.date(text);
			// True is -1, as in ADO; any nonzero number also maps to -1.
			if (type == HTypes.adBoolean) {
				if (text.equalsIgnoreCase("true"))
					return new Integer(-1);
				if (text.equalsIgnoreCase("false"))
					return new Integer(0);
				return new Integer(Double.parseDouble(text) != 0 ? -1 : 0);
			}
			// On a numeric column a quoted '30' still becomes a BigDecimal and compares as a
			// number. On a text or binary column the literal stays text.
			if (HTypes.isText(type) || HTypes.isBinary(type) || lit.startsWith("'"))
				return isNumericType(type) ? (Object) new BigDecimal(text.trim()) : text;
			// An unquoted literal for a numeric column must parse as a number, otherwise 3001 is
			// raised.
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			throw bad();
		}
	}

	private static boolean isNumericType(int type) {
		return !HTypes.isText(type) && !HTypes.isBinary(type) && !HTypes.isDate(type);
	}

	/** Splits criteria text into names, operators, literals and parentheses. */
	private static Vector tokens(String s) throws ADOException {
		Vector t = new Vector();
		int i = 0;
		int n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '(' || c == ')') {
				t.addElement(String.valueOf(c));
				i++;
			} else if (c == '<' || c == '>' || c == '=') {
				int j = i + 1;
				// Joins <=, >= and <> into one token.
				if (j < n && (s.charAt(j) == '=' || (c == '<' && s.charAt(j) == '>')))
					j++;
				t.addElement(s.substring(i, j));
				i = j;
			} else if (c == '\'') {
				int j = i + 1;
				while (true) {
					if (j >= n)
						throw bad();
					if (s.charAt(j) == '\'') {
						// A doubled quote is skipped, so 'O''Brien' stays one token; a literal
						// with no closing quote raises 3001.
						if (j + 1 < n && s.charAt(j + 1) == '\'') {
							j += 2;
							continue;
						}
						break;
					}
					j++;
				}
				t.addElement(s.substring(i, j + 1));
				i = j + 1;
			} else if (c == '#' || c == '[' || c == '`') {
				// The brackets and backquotes kept here are stripped later by unbracket.
				char close = c == '[' ? ']' : c;
				int j = s.indexOf(close, i + 1);
				if (j == -1)
					throw bad();
				t.addElement(s.substring(i, j + 1));
				i = j + 1;
			} else {
				int j = i;
				// A word stops at whitespace, a parenthesis, an operator character or a quote, so
				// "Age>30" splits into Age, > and 30.
				while (j < n && !Character.isWhitespace(s.charAt(j)) && "()<>='".indexOf(s.charAt(j)) == -1)
					j++;
				t.addElement(s.substring(i, j));
				i = j;
			}
		}
		return t;
	}
}
