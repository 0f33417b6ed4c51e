package convert.iasp.vbs;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * First pass over a page's VBScript. Reading VbsLexer's tokens makes the lexer keep every line as
 * a LineToken; on the way this pass registers what the script declares, so that VbsParser's second
 * pass finds it: Dim, Public, Private, ReDim and Const names (VbsLexer.addVariable), Subs and
 * Functions (VbsEngine.addSubNode/addFuncNode), Classes (VbsEngine.addClass), their Property
 * Get/Let/Set (VbsEngine.addProPertyNode), and Option Explicit.
 * The lines of each procedure or property go to a container of their own, with their own list of
 * names; the lines of a class body go to the class. ctrlFlow checks the Do, For, Function and Sub
 * blocks and the Exit statements.
 */
public class VbsLoader {

	public LoadUnion yylval;
	/** True between the header and the End of a Sub, Function or Property. */
	public boolean IsIn_FuncSub = false;
	public boolean optionExplict = false;
	/** For ctrlFlow.ReportExpectErr: [0] the token found where another was expected, [1] the next one. */
	public Vector tokenKeyVec = new Vector();

	/** Blocks this pass follows besides ctrlFlow's Do, ForNext, Function and Sub. */
	static final int While = 5;
	static final int Property = 6;
	static final int Class = 7;
	/** The token that closes each kind of block, by kind. */
	static final int[] closer = {0, 280, 283, 273, 300, 304, 333, 333};

	/** Keyword (lower case) to token: the names of VbsParser.yydisplay, and End, Erase, Explicit. */
	private static Hashtable keywords = new Hashtable();

	static {
		// The parser's token range; a name left out below stays an identifier, so a script may use
		// that word as a variable.
		for (int i = 257; i <= 330; i++) {
			String word = VbsParser.yydisplay(i);
			if (word.indexOf('_') < 0 && !word.equals("GE") && !word.equals("LE") && !word.equals("NE")
					&& !word.equals("VBFUNC") && !word.equals("WITHPOINT"))
				keywords.put(word.toLowerCase(), new Integer(i));
		}
		// These three get tokens of their own above the parser's range.
		keywords.put("end", new Integer(333));
		keywords.put("erase", new Integer(334));
		keywords.put("explicit", new Integer(335));
	}

	VbsEngine engine;
	VbsLexer lexer;
	ctrlFlow flow;
	/** Open blocks, as kinds; ctrlFlow holds the same for its four kinds. */
	Stack blocks;
	/** Page-level Sub and Function names, lower case. */
	Vector procNames = new Vector();
	int token;
	String text;
	/** Where the lines and names go again after End Sub/Function/Property. */
	Vector outerContainer;
	VarConstList outerVars;
	/** Where the lines go again after End Class. */
	Vector pageContainer;
	/** A class whose header line has not been stored yet. */
	String pendingClass;
	/** A block whose End line has not been stored yet. */
	int pendingEnd = 0;

	/**
	 * A keyword's token; any other word is an identifier (308).
	 */
	public static int TokenKey(String word) {
		// The keys are lower case, so the lookup is case-insensitive.
		Integer key = (Integer) keywords.get(word.toLowerCase());
		if (key == null)
			return 308;
		return key.intValue();
	}

	/**
	 * Reads the whole script. Throws when the engine has been stopped by a script error, which
	 * has then been reported already.
	 */
	public void Loadasp(VbsEngine engine, VbsLexer lexer) throws Exception {
		this.engine = engine;
		this.lexer = lexer;
		flow = new ctrlFlow(engine, lexer, this);
		blocks = new Stack();
		// The page-level container, which End Class returns to.
		pageContainer = lexer.currentContainer;
		next();
		// Stops at the end of input (token 0) or as soon as the engine has been stopped.
		while (token != 0 && engine.NoFinishRepErorr)
			statement();
		// A block still open at the end of input is reported as the missing closer of the
		// innermost one.
		if (engine.NoFinishRepErorr && !blocks.empty())
			expected(new int[] {closer[((Integer) blocks.peek()).intValue()]});
		if (!engine.NoFinishRepErorr)
			throw new Exception("VBScript not loaded");
	}

	/**
	 * Records a page-level Sub or Function; a second one of the same name is an error.
	 */
	public void addSubFunc(String name) {
		String key = name.toLowerCase();
		// Compared in lower case: Sub Foo and Function FOO clash.
		if (procNames.contains(key))
			stop(33);
		else
			procNames.addElement(key);
	}

	/**
	 * Drops the references of a finished load; the loader cannot be used again afterwards. flow
	 * and lexer are emptied before their fields are cleared.
	 */
	public void Empty() {
		if (flow != null)
			flow.Empty();
		if (lexer != null)
			lexer.Empty();
		yylval = null;
		tokenKeyVec = null;
		blocks = null;
		procNames = null;
		outerContainer = null;
		outerVars = null;
		pageContainer = null;
		flow = null;
		lexer = null;
		engine = null;
	}

	/**
	 * Takes the next token. Once a line has been stored (token 10, or 0 at the end), the class
	 * whose header it was is opened, or the block it ended is left.
	 */
	void next() {
		token = lexer.yylex();
		text = (yylval == null) ? null : yylval.Name;
		// Containers switch only at the end of a line, so a header or End line is first stored
		// whole in the container it belongs to.
		if (token != 10 && token != 0)
			return;
		if (pendingClass != null) {
			// Saved before addClass, so End Class returns to the container the header line went
			// to.
			pageContainer = lexer.currentContainer;
			engine.addClass(pendingClass);
			engine.InClassType = true;
			pendingClass = null;
		}
		// End Class returns to the page container; the end of a procedure or property restores the
		// container and names that startContainer saved.
		if (pendingEnd == Class) {
			lexer.currentContainer = pageContainer;
			engine.InClassType = false;
		} else if (pendingEnd != 0) {
			lexer.currentContainer = outerContainer;
			lexer.varNames = outerVars;
			lexer.methodParam = null;
			IsIn_FuncSub = false;
		}
		pendingEnd = 0;
	}

	void statement() {
		switch (token) {
		// So a declaration after Then or Else on the same line is still registered.
		case 10:	// end of line, ':', Then and Else end a statement
		case 58:
		case 301:
		case 268:
			next();
			return;
		case 286:	// Option Explicit
			next();
			if (token != 335) {
				expected(new int[] {335});
				return;
			}
			optionExplict = true;
			next();
			endOfStatement();
			return;
		case 265:	// Dim
			next();
			declareVars("dim");
			return;
		case 289:	// Private
		case 290:	// Public
			// Taken before next replaces text; it is the declaring word passed to addVariable.
			String kind = text.toLowerCase();
			next();
			if (token == 273 || token == 300)
				procedure();
			else if (token == 329)
				property();
			else if (token == 264) {
				// A Public or Private Const is registered like a plain Const.
				next();
				declareConsts();
			} else
				declareVars(kind);
			return;
		case 264:	// Const
			next();
			declareConsts();
			return;
		case 292:	// ReDim [Preserve]
			next();
			if (token == 288)
				next();
			declareReDim();
			return;
		case 273:	// Function
		case 300:	// Sub
			procedure();
			return;
		case 329:	// Property
			property();
			return;
		case 324:	// Class
			classHead();
			return;
		case 333:	// End
			endBlock();
			return;
		case 266:	// Do [While|Until ...]
			open(ctrlFlow.Do);
			loopCondition();
			return;
		case 280:	// Loop [While|Until ...]
			if (close(ctrlFlow.Do, 280))
				loopCondition();
			return;
		case 272:	// For / For Each
			forHead();
			// break, not return: the rest of the For line is skipped to the end of the statement.
			break;
		case 283:	// Next
			if (close(ctrlFlow.ForNext, 283)) {
				flow.popName();
				next();
				endOfStatement();
			}
			return;
		case 305:	// While
			open(While);
			break;
		case 304:	// Wend
			if (close(While, 304)) {
				next();
				endOfStatement();
			}
			return;
		case 271:	// Exit
			exitStatement();
			return;
		case 285:	// On Error
			next();
			// Only an identifier's text goes to MatchOnErr; any other token passes the empty
			// string.
			flow.MatchOnErr(token == 308 ? text : "");
			break;
		}
		// Any statement not handled above, and the rest of a For, While or On Error line, is
		// passed over.
		skipStatement();
	}

	void skipStatement() {
		// ':', Then and Else also end the skip, so the next statement on the line is still read.
		while (token != 0 && token != 10 && token != 58 && token != 301 && token != 268)
			next();
	}

	void endOfStatement() {
		// Accepts the end of a line or of the input, ':' and Else; anything else is reported as
		// expecting end of line or ':'.
		if (token != 0 && token != 10 && token != 58 && token != 268)
			expected(new int[] {10, 58});
	}

	/**
	 * Dim, Public or Private: names, each with an optional list of integer bounds.
	 */
	void declareVars(String kind) {
		while (true) {
			if (token != 308) {
				expected(new int[] {308});
				return;
			}
			String name = text;
			boolean isArray = false;
			int dims = 0;
			next();
			if (token == 40) {
				isArray = true;
				next();
				while (token != 41) {
					// Any token but 309 passes the empty string to dimErr, which may stop the
					// engine; the declaration is then dropped.
					flow.dimErr(token == 309 ? text : "");
					if (!engine.NoFinishRepErorr)
						return;
					// Counts bounds: Dim a(3, 4) gives 2, Dim a() gives 0 and is still an array.
					dims++;
					next();
					if (token == 44)
						next();
					else if (token != 41) {
						expected(new int[] {41, 44});
						return;
					}
				}
				next();
			}
			lexer.addVariable(name, kind, isArray, dims);
			if (token != 44)
				break;
			next();
		}
		endOfStatement();
	}

	/**
	 * ReDim: names, each with bounds that may be any expressions.
	 */
	void declareReDim() {
		while (true) {
			if (token != 308) {
				expected(new int[] {308});
				return;
			}
			String name = text;
			next();
			if (token != 40) {
				expected(new int[] {40});
				return;
			}
			// Each comma at depth 0 adds a dimension: ReDim a(n, f(x, y)) gives 2, since the comma
			// inside f(...) does not count.
			int dims = 1;
			int depth = 0;
			next();
			// Also stops at the end of a line or the input, so an unclosed list is reported
			// instead of being read on into the next line.
			while (token != 0 && token != 10 && !(depth == 0 && token == 41)) {
				if (token == 40)
					depth++;
				else if (token == 41)
					depth--;
				else if (token == 44 && depth == 0)
					dims++;
				next();
			}
			if (token != 41) {
				expected(new int[] {41, 44});
				return;
			}
			next();
			lexer.addVariable(name, "redim", true, dims);
			if (token != 44)
				break;
			next();
		}
		endOfStatement();
	}

	/**
	 * Const: each name stands for a literal, which the second pass puts where the name is used.
	 */
	void declareConsts() {
		while (true) {
			if (token != 308) {
				expected(new int[] {308});
				return;
			}
			String name = text;
			next();
			if (token != 61) {
				expected(new int[] {61});
				return;
			}
			next();
			String value = literal();
			// literal leaves the current token on the literal; this steps past it.
			next();
			// Only one literal may follow '=': Const a = 1 + 2 stops with message 37.
			if (value == null || (token != 44 && token != 10 && token != 58 && token != 0)) {
				stop(37);
				return;
			}
			VarConstList list = lexer.varNames;
			// In a class body outside its members, the name goes to the class's list; the value is
			// set on that list's last entry.
			if (engine.InClassType && !IsIn_FuncSub)
				list = ((Vb5ClassType) engine.classList.lastElement()).varNames;
			lexer.addVariable(name, "const", false, 0);
			// Once the engine is stopped, the last entry may be another name's, so it is left
			// alone.
			if (!engine.NoFinishRepErorr)
				return;
			((VarConst) list.getVarList().lastElement()).constValue = value;
			if (token != 44)
				return;
			next();
		}
	}

	/**
	 * The Java text of the literal at the current token, as the second pass writes that literal
	 * (VbsParser.DateType, SpecialType); null if it is no literal.
	 */
	String literal() {
		String sign = "";
		// A sign is taken only before a token 309; a sign before anything else gives null.
		if (token == 45 || token == 43) {
			if (token == 45)
				sign = "-";
			next();
			if (token != 309)
				return null;
		}
		switch (token) {
		case 309:
			// A "-" sign and 5 give -5.
			return sign + text;
		case 323:
			return text;
		case 310:
			return "true";
		case 311:
			return "false";
		case 332:
			return "DataOpt.newHalcDate(\"" + text + "\")";
		case 314:
			return "DataOpt.newHalcType(null,0)";
		case 313:
			return "DataOpt.newHalcType(null,11)";
		}
		return null;
	}

	/**
	 * [Public|Private] Sub or Function name [(parameters)]. The header line already goes to the
	 * procedure's own container.
	 */
	void procedure() {
		boolean isFunc = (token == 273);
		// Procedures do not nest: a header before the End of the current one is reported as a
		// missing End.
		if (IsIn_FuncSub) {
			expected(new int[] {333});
			return;
		}
		// Switched before the header line ends, so that line is stored in the procedure's
		// container.
		startContainer();
		next();
		if (token != 308) {
			expected(new int[] {308});
			return;
		}
		String name = text;
		next();
		// After a reported error no block is opened and nothing is registered.
		Stack parms = params();
		if (parms == null)
			return;
		open(isFunc ? ctrlFlow.Function : ctrlFlow.Sub);
		if (isFunc)
			engine.addFuncNode(name, parms);
		else
			engine.addSubNode(name, parms);
		endOfStatement();
	}

	/**
	 * [Public|Private] Property Get|Let|Set name [(parameters)], only inside a class.
	 */
	void property() {
		if (!engine.InClassType || IsIn_FuncSub) {
			stop(0);
			return;
		}
		next();
		// Get, Let and Set become 0, 1 and 2, the PropertyNode types.
		int kind = (token == 327) ? 0 : (token == 328) ? 1 : (token == 298) ? 2 : -1;
		if (kind < 0) {
			expected(new int[] {327, 328, 298});
			return;
		}
		startContainer();
		next();
		if (token != 308) {
			expected(new int[] {308});
			return;
		}
		String name = text;
		next();
		Stack parms = params();
		if (parms == null)
			return;
		open(Property);
		engine.addProPertyNode(name, parms, kind);
		endOfStatement();
	}

	/**
	 * Class name. The class takes its header line once the line has been stored (see next).
	 */
	void classHead() {
		// Classes do not nest, nor does a class start inside a procedure.
		if (engine.InClassType || IsIn_FuncSub) {
			expected(new int[] {333});
			return;
		}
		next();
		if (token != 308) {
			expected(new int[] {308});
			return;
		}
		// The class is opened in next at the end of this line.
		pendingClass = text;
		open(Class);
		next();
		endOfStatement();
	}

	/**
	 * The lines and names of a procedure or property are kept apart from here on.
	 */
	void startContainer() {
		// One saved pair is enough, since procedures and properties do not nest.
		outerContainer = lexer.currentContainer;
		outerVars = lexer.varNames;
		lexer.currentContainer = new Vector();
		lexer.varNames = new VarConstList();
		IsIn_FuncSub = true;
	}

	/**
	 * The parameter list after a procedure name: one entry per parameter, true for ByVal. The
	 * names go to the lexer, where a Dim of the same name is refused. Null after an error.
	 */
	Stack params() {
		Stack parms = new Stack();
		Vector names = new Vector();
		if (token == 40) {
			next();
			while (token != 41) {
				boolean byval = false;
				// The other accepted prefix word (260) is skipped; it and no prefix both give
				// false.
				if (token == 261) {
					byval = true;
					next();
				} else if (token == 260)
					next();
				if (token != 308) {
					expected(new int[] {308});
					return null;
				}
				names.addElement(text);
				parms.push(Boolean.valueOf(byval));
				next();
				// A parameter followed by () is entered like any other.
				if (token == 40) {
					next();
					if (token != 41) {
						expected(new int[] {41});
						return null;
					}
					next();
				}
				if (token == 44)
					next();
				else if (token != 41) {
					expected(new int[] {41, 44});
					return null;
				}
			}
			next();
		}
		// Also set when there is no list, so no names of an earlier procedure remain.
		lexer.methodParam = names;
		return parms;
	}

	/**
	 * End If, End Select, End With, or the end of a Function, Sub, Property or Class.
	 */
	void endBlock() {
		next();
		int kind;
		switch (token) {
		case 275:	// If
		case 297:	// Select
		case 326:	// With
			// These blocks are not followed; only the end of the statement is checked.
			next();
			endOfStatement();
			return;
		case 273:
			kind = ctrlFlow.Function;
			break;
		case 300:
			kind = ctrlFlow.Sub;
			break;
		case 329:
			kind = Property;
			break;
		case 324:
			kind = Class;
			break;
		default:
			expected(new int[] {275, 297, 326, 273, 300, 329, 324});
			return;
		}
		if (!close(kind, 333))
			return;
		// Applied in next at the end of the line, so the End line is still stored in the container
		// being closed.
		pendingEnd = kind;
		next();
		endOfStatement();
	}

	/**
	 * After Do or Loop: While, Until or the end of the statement.
	 */
	void loopCondition() {
		next();
		// A While or Until condition is skipped to the end of the statement.
		if (token == 303 || token == 305)
			skipStatement();
		else
			endOfStatement();
	}

	/**
	 * For var = ... or For Each var In ...: the loop variable may not be that of an enclosing For.
	 */
	void forHead() {
		next();
		if (token == 267)
			next();
		else if (token != 308) {
			expected(new int[] {267, 308});
			return;
		}
		if (token != 308) {
			expected(new int[] {308});
			return;
		}
		open(ctrlFlow.ForNext);
		// flow.pushName checks the name against the enclosing For loops.
		flow.pushName(text);
	}

	void exitStatement() {
		next();
		switch (token) {
		case 266:
			flow.MatchExitDo();
			break;
		case 272:
			flow.MatchExitFor();
			break;
		case 273:
			flow.MatchExitFunction();
			break;
		case 300:
			flow.MatchExitSub();
			break;
		case 329:
			// ctrlFlow has no Property kind: an open Property block at any depth allows Exit
			// Property.
			if (!blocks.contains(new Integer(Property)))
				stop(31);
			break;
		default:
			expected(new int[] {266, 272, 300, 273});
			return;
		}
		next();
		endOfStatement();
	}

	void open(int kind) {
		blocks.push(new Integer(kind));
		// ctrlFlow gets only its own kinds, so While, Property and Class must stay above
		// ctrlFlow.Sub.
		if (kind <= ctrlFlow.Sub)
			flow.push(kind);
	}

	/**
	 * Closes the innermost block if it is of this kind. Otherwise reports a closing word with no
	 * block open (found is that word's token), or the word the innermost block expects.
	 */
	boolean close(int kind, int found) {
		if (!blocks.empty() && ((Integer) blocks.peek()).intValue() == kind) {
			blocks.pop();
			if (kind <= ctrlFlow.Sub)
				flow.pop();
			return true;
		}
		if (blocks.empty()) {
			// With nothing open, MatchSyntax reports the closing word; a plain syntax error is
			// raised only if it reports nothing.
			if (!flow.MatchSyntax(found))
				stop(0);
		} else
			expected(new int[] {closer[((Integer) blocks.peek()).intValue()]});
		return false;
	}

	/**
	 * Reports that one of the given tokens was expected where the current one stands, through
	 * ctrlFlow's messages, or a plain syntax error when it has none for them.
	 */
	void expected(int[] tokens) {
		Vector expect = new Vector();
		for (int i = 0; i < tokens.length; i++)
			expect.addElement(new Integer(tokens[i]));
		int found = token;
		// Refilled for each error: [0] the token found, [1] the one after it.
		tokenKeyVec.removeAllElements();
		tokenKeyVec.addElement(new Integer(found));
		// At the end of a line or of the input no token is read ahead, so [1] repeats [0].
		if (found != 10 && found != 0) {
			// Reading one token on may pass the end of the line; the error stays on this one.
			int line = lexer.LineNumber;
			next();
			lexer.LineNumber = line;
		}
		tokenKeyVec.addElement(new Integer(token));
		if (!flow.ReportExpectErr(expect, found))
			stop(0);
	}

	void stop(int message) {
		// The message carries the lexer's current line and file.
		engine.stop(VbsScriptExcep.getMessage(message, lexer.getLinenumber(), lexer.getFilename()));
	}
}
