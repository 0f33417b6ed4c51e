/*
 * Holds one source line's tokens plus its line number and file name.
 */
package convert.iasp.vbs;

import java.util.Vector;

/**
 *
 * 从VBScript中读出的一行代码，在单词表示的一行
 **/

public class LineToken {
	public int lineNumber = 0;
	public String fileName;
	Vector tokens = new Vector(10, 10);
	/**
	 * When set, ParserLex keeps VbsParser.index running into the next line instead of resetting
	 * it.
	 */
	public boolean IS_ = false;

	public LineToken() {
		lineNumber = 0;
		tokens = new Vector();
	}

	public void addElement(Token word) {
		tokens.addElement(word);
	}
	public Token getToken(int idx){
		return (Token) tokens.elementAt(idx);
	}
	public void setFileName(String name) {
		fileName = name;
	}
	public int size() {
		return tokens.size();
	}
}
