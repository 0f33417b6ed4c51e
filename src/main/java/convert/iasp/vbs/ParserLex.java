/*
 * Feeds a generated parser one token at a time from a list of LineToken lines, rewriting names on
 * the way. InitLex must run first. yylex then walks tokens across lines. For tokens with IDKey 308
 * it resolves the name through the SymTable, VB function and constant tables, and it may register
 * the name as a field with the parser's Writer.
 */
package convert.iasp.vbs;

import java.util.Vector;

public class ParserLex {
	public Vector tokens; // 标志
	LineToken lineTokens; // 一行单词描述
	int Line; // 当前行数
	String fileName; // 当前文件名
	int order; // 行内序号
	int index; // 行序号
	public int MaxIndex; // 最大
	VbsParser convert_2;
	SymTable symtable;
	public boolean IsFuncParam = false;
	boolean optionExplict = false;
	int pretoken = 0;
	boolean classBegin = false;

	public ParserLex(VbsParser convert) {
		convert_2 = convert;
	}
	public void Empty() {
		tokens = null;
		lineTokens = null;
		fileName = null;
	}

	public void InitLex(Vector allTokens) {
		tokens = allTokens;
		MaxIndex = 0;
		index = 1;
		order = 0;
		lineTokens = (LineToken) tokens.elementAt(0);
		Line = lineTokens.lineNumber;
		fileName = lineTokens.fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public int getLinenumber() {
		return Line;
	}

	Token getNextToken() {
		// Loops so that empty lines are skipped; once every line is used, each call returns a
		// Token(0, null).
		while (order == lineTokens.size()) { // 此行已经读完
			if (index == tokens.size()) {
				return new Token(0, null);
			} else {
				// Before leaving a line not flagged IS_, the parser's index is folded into
				// MaxIndex and reset, so MaxIndex ends as the largest per-line value.
				if (!lineTokens.IS_) {
					if (convert_2.index > MaxIndex) {
						MaxIndex = convert_2.index;
					}
					convert_2.index = 0;
				}
				lineTokens = (LineToken) tokens.elementAt(index++);
				Line = lineTokens.lineNumber;
				fileName = lineTokens.fileName;
				order = 0;
			}
		}
		return lineTokens.getToken(order++);
	}

	public void setClassStatus() {
		classBegin = true;
	}

	public void setIsFuncParm(boolean isFuncParam) {
		IsFuncParam = isFuncParam;
	}

	public void setOptionExplict(boolean option_explicit) {
		optionExplict = option_explicit;
	}

	public void setSymTable(SymTable tab) {
		symtable = tab;
	}

	public int yylex() {
		int res = yylex1();
		// Remembered so the next call can tell whether the previous token was 46 or 330, after
		// which a 308 name is passed through untouched.
		pretoken = res;
		return res;
	}

	int yylex1() {
		Token word = getNextToken();
		String sym = word.Name;
		convert_2.yylval = new Con_union();
		convert_2.yylval.val = word.Name;

		if (word.IDKey == 308) {
			if (pretoken != 46 && pretoken != 330) {
				if (symtable.IsExist(word.Name)
						|| SymTable.IsBuildObj(word.Name)) {
					convert_2.yylval.val = symtable.TrimLowUpperCase(sym);
				} else if (VBFunc.IsVbFunc(word.Name) && !IsFuncParam) {
					convert_2.yylval.val = sym;
					return 306;
				} else if (Vb_JavaKey.IsVbConst(word.Name)) {
					convert_2.yylval.val = Vb_JavaKey.getVbConst(word.Name);
				} else if (symtable.isclassName(word.Name)) {
					convert_2.yylval.val = word.Name.toLowerCase();
				} else if (symtable.IsJscriptVar(word.Name)) {
					convert_2.yylval.val = word.Name;
				} else {
					SymNode node = symtable.search_enter(word.Name);
					if (node.IsConst) {
						convert_2.yylval.val = node.varName;
					} else {
						// Under option explicit, a non-constant name reaching this branch stops
						// the engine and yields 0, unless a parameter is being read or the writer
						// is in an error statement.
						if (optionExplict && !IsFuncParam
								&& !convert_2.Writer.IsErrStmt) {
							convert_2.vbsengine.stop(VbsScriptExcep.getMessage(40, word.Name, Line, fileName));
							return 0;
						} else if (node.realName != null) {
							if (!IsFuncParam) {
								convert_2.Writer.appendFiled(node.realName);
							}
							convert_2.yylval.val = node.realName;
						} else {
							if (!IsFuncParam) {
								convert_2.Writer.appendFiled(node.varName);
							}
							convert_2.yylval.val = node.varName;
						}
					}
				}
				return 308;
			} else {
				return 308;
			}
		} else {
			return word.IDKey;
		}
	}
}
