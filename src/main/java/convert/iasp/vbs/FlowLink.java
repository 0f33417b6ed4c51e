/*
 * Tracks nesting of flow statements as a stack of label strings, numbering FOR and DO labels from
 * separate counters; MethodFactory.appendCode checks the stack's size to tell whether code lies
 * outside every open statement.
 */
package convert.iasp.vbs;

import java.util.Stack;

public class FlowLink {
	public static int FOR = 0;
	public static int DOUntil = 1;
	public static int DO = 2;
	public static int IF = 3;
	public Stack stmtList = new Stack();
	int ForLable = 0;
	int DoLable = 0;

	public void Resume() {
		ForLable = 0;
		DoLable = 0;
		stmtList.removeAllElements();
	}

	public void add_DoLable() {
		stmtList.push(new StringBuffer("DO").append(DoLable).toString());
		DoLable++;
	}

	public void add_ForLable() {
		stmtList.push(new StringBuffer("FOR").append(ForLable).toString());
		ForLable++;
	}

	/**
	 * Labels WHILE with the current DO counter without advancing it, so it shares its numbering
	 * with DO.
	 */
	public void add_While() {
		stmtList.push(new StringBuffer("WHILE").append(DoLable).toString());
	}

	public int getDoLable() {
		return DoLable;
	}

	public int getForLable() {
		return ForLable;
	}

	public void pop() {
		stmtList.pop();
	}

	public void pushIF() {
		stmtList.push("IF__");
	}
}
