package convert.iasp.vbs;

/**
 * Value of a token for the loader: the lexer puts the token's text in Name.
 */
public class LoadUnion {
	/**
	 * VbsLoader.next reads it after each token; until it is set, a null yylval gives null text.
	 */
	public String Name;
}
