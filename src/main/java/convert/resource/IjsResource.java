/*
 * Maps an error number to an HTML-formatted message that always starts with a fixed
 * compilation-error prefix. The data lives in two parallel arrays: ErrID holds the numbers and
 * errMsg holds the texts, paired by array index. getDescription scans them linearly and appends
 * the matching text to the prefix, or returns the prefix alone when nothing matches. The texts
 * carry their own br markup, so the result is meant to be written into an HTML page.
 */
package convert.resource;

/**
 * This class stores all Resources for JScript.
 * it can translate a error number into a error decription.
 */

public class IjsResource implements Resource
{
	/**
	 * Lookup is by position: the number at ErrID[i] selects errMsg[i], and the first matching
	 * index wins. For example, errNo 6 matches ErrID[1] and yields the prefix followed by the
	 * Overflow text, while errNo 4 matches nothing and yields the prefix alone.
	 */
	public String getDescription(int errNo)
	{
		String Result = "Ember JScript compilation error ";
		// The bound is the message count rather than ErrID's length, so only ErrID[0] to
		// ErrID[errMsg.length - 1] are compared; a new number needs its text inserted at the same
		// index in errMsg.
		for (int i = 0; i < errMsg.length; i++)
		{
			if (errNo == ErrID[i])
			{
				// A fresh StringBuffer leaves the shared prefix literal unchanged; prefix and text
				// are joined with no separator added, since the texts bring their own leading
				// markup.
				return new StringBuffer(Result).append(errMsg[i]).toString();
			}
		}
		// Unknown numbers, zero and negatives included, still get the prefix, so callers always
		// receive non-empty text.
		return Result;
	}
	/**
	 * Entry order matters: each text must sit at the same index as its number in ErrID, and
	 * inserting or removing an entry in only one array re-pairs every later entry.
	 */
	private static final String[] errMsg =
	{
		"<br><br>Invalid procedure call or argument. <br><br>",
		"<br><br>Overflow. <br><br>",
		"<br><br>Out of memory. <br><br>",
		"<br><br>Subscript out of range.<br><br>",
		"<br><br>This array is fixed or temporarily locked. <br><br>",
		"<br><br>Division by zero. <br><br>", "<br><br>Type mismatch. <br><br>",
        "<br><br>Out of string space. <br><br>",
		"<br><br>Cannot perform requested operation. <br><br>",
		"<br><br>Out of stack space. <br><br>",
		"<br><br>Sub or Function not defined. <br><br>",
		"<br><br>Error when loading DLL. <br><br>",
		"<br><br>Internal error. Please contact <a href=\"mailto:support@vendor.example\">support@vendor.example</a><br><br>",
		"<br><br>Bad filename or number. <br><br>",
		"<br><br>File not found. <br><br>", "<br><br>Bad file mode. <br><br>",
		"<br><br>File already open. <br><br>",
		"<br><br>Device I/O error. <br><br>",
		"<br><br>File already exist. <br><br>", "<br><br>Disk full. <br><br>",
		"<br><br>Input past end of file. <br><br>",
		"<br><br>Too many files open. <br><br>",
		"<br><br>Device unavailable. <br><br>",
		"<br><br>Permission denied. <br><br>",
		"<br><br>Disk not ready. <br><br>",
		"<br><br>Cannot rename a file using a different drive. <br><br>",
		"<br><br>Path/File access error. <br><br>",
		"<br><br>Path not found. <br><br>",
		"<br><br>Object variable or With block variable not set. <br><br>",
		"<br><br>For loop not initialized. <br><br>",
		"<br><br>Invalid pattern string. <br><br>",
		"<br><br>Invalid use of Null. <br><br>",
		"<br><br>Cannot create necessary temporary file. <br><br>",
		"<br><br>Object required. <br><br>",
		"<br><br>Automation server cannot create object. <br><br>",
		"<br><br>Class does not support Automation. <br><br>",
		"<br><br>Filename or class name not found during Automation operation. <br><br>",
		"<br><br>Object does not support property or method <item>. <br><br>",
		"<br><br>Automation error. <br><br>",
		"<br><br>Object does not support this action. <br><br>",
		"<br><br>Object does not support named arguments. <br><br>",
		"<br><br>Object does not support current locale setting. <br><br>",
		"<br><br>Named argument not found. <br><br>",
		"<br><br>Argument not optional. <br><br>",
		"<br><br>Wrong number of arguments or invalid property assignment. <br><br>",
		"<br><br>Object is not a collection. <br><br>",
		"<br><br>Specified DLL function not found. <br><br>",
		"<br><br>Variable uses an Automation type not supported in JScript.<br><br>",
		"<br><br>Cannot assign to variable. <br><br>",
		"<br><br>Object not safe for scripting. <br><br>",
		"<br><br>Object not safe for initializing. <br><br>",
		"<br><br>Object not safe for creating. <br><br>",
		"<br><br>Cannot assign to 'this'. <br><br>",
		"<br><br>Number expected. <br><br>",
		"<br><br>Function expected. <br><br>",
		"<br><br>Cannot assign to a function result. <br><br>",
		"<br><br>Cannot index object. <br><br>",
		"<br><br>String expected. <br><br>",
		"<br><br>Date object expected. <br><br>",
		"<br><br>Object expected. <br><br>",
		"'800a1390' <br><br>Illegal assignment. <br><br>",
		"<br><br>Undefined identifier. <br><br>",
		"<br><br>Boolean expected. <br><br>",
		"<br><br>Cannot execute code from a freed script. <br><br>",
		"<br><br>Object member expected. <br><br>",
		"<br><br>VBArray expected. <br><br>",
		"<br><br>JScript object expected. <br><br>",
		"<br><br>Enumerator object expected. <br><br>",
		"<br><br>Regular Expression object expected. <br><br>",
		"<br><br>Syntax error in regular expression. <br><br>",
		"<br><br>Unexpected quantifier. <br><br>",
		"<br><br>Expected ']' in regular expression. <br><br>",
		"<br><br>Expected ')' in regular expression. <br><br>",
		"<br><br>Invalid range in character set. <br><br>",
		"'800a03f6' <br><br>Invalid character. <br><br>",
		"'800a03ec' <br><br>Expected ';'. <br><br>",
		"'800a03ed' <br><br>Expected '('. <br><br>",
		"'800a0407' <br><br>Expected constant. <br><br>",
		"'800a03ee' <br><br>Expected ')'. <br><br>",
		"'800a03eb' <br><br>Expected ':'. <br><br>",
		"'800a03ef' <br><br>Expected ']'. <br><br>",
		"'800a0408' <br><br>Expected '@'. <br><br>",
		"'800a03f4' <br><br>Expected '/'. <br><br>",
		"'800a03f2' <br><br>Expected identifier. <br><br>",
		"'800a03f0' <br><br>Expected '{'. <br><br>",
		"'800a03f1' <br><br>Expected '}'. <br><br>",
		"'800a03ea' <br><br>Syntax error. <br><br>",
		"'800a138f' <br><br>Object expected. <br><br>",
		"'800a01b6' <br><br>Object doesn't support this property or method. <br><br>",
		"<br><br>Conditional compilation is turned off. <br><br>",
		"<br><br>Page command repeated.<br><br>",
		"<br><br>Invalid @ command directive.<br><br>",
		"<br><br>Wrong number of arguments or invalid property assignment. <br><br>",
		"'800a1391' <br><br>'window' is undefined. <br><br>",
		"'800a138f' <br><br>Cannot declare a built-in object as a variable. <br><br>",
	};
	/**
	 * Numbers follow message order and are not sorted (1014 comes after the 50xx block), so only a
	 * linear scan fits; because the scan stops at the first match, a repeated number only ever
	 * reaches its earlier position.
	 */
	public static final int[] ErrID =
	{
		5, 6, 7, 9, 10, 11, 13, 14, 17, 28, 35, 48, 51, 52, 53, 54, 55, 57, 58,
		61, 62, 67, 68, 70, 71, 74, 75, 76, 91, 92, 93, 94, 322, 424, 429, 430,
		432, 438, 440, 445, 446, 447, 448, 449, 450, 451, 453, 458, 501, 502,
		503, 504, 5000, 5001, 5002, 5003, 5004, 5005, 5006, 5007, 5008, 5009,
		5010, 5011, 5012, 5013, 5014, 5015, 5016, 5017, 5018, 5019, 5020, 5021,
		1014, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 2010, 2011, 2012,
		2013, 2014, 2015, 2016, 2017, 2018, 2019, 2020, 2021, 2022, 2023, 2024,
		2025, 2026, 2027, 2028, 2030, 2032, 2032, 2033, 2034, 2037, 2038, 2039,
		2040, 2041, 2042, 2043, 2044, 2045, 2046, 2050, 2051, 2052, 2053, 2054,
		2055, 2056, 2057, 2058, 2059, 2060, 2061, 2062, 2063, 2064, 2065, 2066,
		2067, 2068, 2069,
	};
}
