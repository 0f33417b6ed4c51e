package convert.iasp.ijs;

import java.util.Hashtable;

/**
 * Maps a JScript reserved word to its parser token (257 ABSTRACT ... 313 WITH, in the order of
 * IjsParser.yydisplay); any other word is an identifier, 317.
 */
public class IjsToken
{
	public static final int IDENTIFIER = 317;

	/**
	 * Order is the token numbering: entry i gets 257 + i ("break" is 258), so inserting a word
	 * renumbers every later one. The 57 words end at 313, below IDENTIFIER.
	 */
	private static final String[] keywords = {
		"abstract", "break", "byte", "case", "catch", "char", "class", "const", "continue",
		"debugger", "default", "delete", "do", "double", "else", "enum", "export", "extends",
		"false", "final", "finally", "float", "for", "function", "goto", "if", "implements",
		"import", "in", "instanceof", "int", "interface", "long", "native", "new", "null",
		"package", "private", "protected", "public", "return", "short", "static", "super",
		"switch", "synchronized", "this", "throw", "throws", "transient", "true", "try",
		"typeof", "var", "void", "while", "with"
	};

	private static Hashtable table = new Hashtable();

	static
	{
		for (int i = 0; i < keywords.length; i++)
			table.put(keywords[i], new Integer(257 + i));
	}

	/**
	 * Keywords are case sensitive, as in JScript.
	 */
	public static int findToken(String word)
	{
		Integer tkn = (Integer) table.get(word);
		if (tkn == null)
			return IDENTIFIER;
		return tkn.intValue();
	}
}
