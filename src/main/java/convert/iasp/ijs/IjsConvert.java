package convert.iasp.ijs;

import convert.jsp.statusStream;

import java.util.Stack;
import java.util.Vector;

/**
 * The second pass of the JScript compiler: replays the reductions IjsParser recorded in the
 * engine's regStream (rule numbers in yym, the values of the rules that carry one in val) and
 * writes the Java code through IjsExpress, IjsStatement, ObjOper, ExpList and WriteSource.
 *
 * Expressions are kept on a ValueStack. A name, member, subscript or call (the parser's N38) stays
 * pending, with its ObjOper state on the ObjOper stack, until the rule that uses it is known: the
 * left side of "=" is handed to ObjOper.ObjAssignCode as it is, a call that is a whole statement
 * goes through ObjOper.invokeMethod, and anything else becomes a Java expression through
 * ObjOper.ObjectOp. Every other value on the stack is already a Java expression.
 *
 * The rules of IjsParser (numbers as in its yyr1/yyr2 tables):
 * <pre>
 *  statements: 9 expr;  10 var;  11/13/15/17 function head (value: name), 12/14/16/18 its end;
 *  19 if, 20 if-else, 54 else, 81 after the condition of if (or the variable of catch);
 *  55 while(cond) (followed by 25 when it ends a do-while), 26 end of while, 64 do;
 *  65-72 for(e;e;e) with parts present as in 8 binary combinations, 73-76 for(var..;e;e), 27 end;
 *  77 for(x in e), 78 for(var x in e), 24 end; 23 switch(e), 61/62 case e:, 58 end of the
 *  labels of a case, 59 default:, 22 end of switch; 79 try, 80 end of the try block, 82 end of
 *  catch; 30/31 return, 32/33 break, 34/35 continue, 83 throw; 84/85 with (e),
 *  36 its end; 194 label:; 43 var, 46 name, 47 name = e.
 *  expressions: 109 comma, 110-128 and 140-142 binary, 129-139 compound assignment, 143 ?:,
 *  144-155 unary and new, 156-160 literals, 161 assignment, 162 name as value,
 *  164/165 [] and {}, 163 array literal, 189 object literal, 192/193 its members,
 *  168 name, 179 string or regular expression, 180 this, 183 member, 170 subscript,
 *  169 start of arguments, 175/176 call, 177/178 new with (), 174 ( e ), 184/185 arguments.
 * </pre>
 */
public class IjsConvert
{
	public ObjOper ijsObjOper = null;
	public ExpList hjsExpList = null;
	public TempVar tmpvar = null;
	public IjsEngine ijsEngine = null;

	private IjsExpress express = null;
	private IjsStatement statement = null;
	private ValueStack valuestack = null;

	/** Open constructs: try/catch, switch. */
	private Stack constructs = new Stack();

	/** Members of the open object literals, in pairs (name, value); a null starts each literal's own. */
	private Vector objMembers = new Vector();

	private int[] yym = null;
	private Value[] val = null;
	private int yymCount = 0;
	private int valIndex = 0;

	/** Rules that recorded a value with themselves. */
	private static final int[] VALUE_RULES = { 11, 13, 15, 17, 32, 34, 46, 47, 78, 81, 156, 157, 158, 159, 160,
		168, 179, 180, 183, 192, 193, 194 };

	private static final String LineSp = System.getProperty("line.separator");

	private static final int TRY = 1;
	private static final int CATCH = 2;
	private static final int SWITCH = 3;

	/** An open switch: whether a case block is open, and whether the open block is a leading default. */
	private static class SwitchState
	{
		boolean caseOpened = false;
		boolean defaultOpened = false;
	}

	public IjsConvert()
	{
	}

	/**
	 * Converts the recorded script of the engine into its WriteSource.
	 */
	public void ConvertScript(IjsEngine engine)
	{
		ijsEngine = engine;
		tmpvar = new TempVar();
		hjsExpList = new ExpList();
		ijsObjOper = new ObjOper(this, engine);
		express = new IjsExpress(this);
		statement = new IjsStatement(this);
		valuestack = new ValueStack();
		constructs.removeAllElements();
		objMembers.removeAllElements();

		// the last four characters are cut off the second argument; what is left indents the
		// statements of the init method
		engine.Writer.CreateConstruct(engine.FileName, "        java");

		yym = engine.yymVal.yym;
		val = engine.yymVal.val;
		yymCount = engine.yymVal.yIndex;
		valIndex = 0;
		for (int i = 0; i < yymCount; i++) {
			int rule = yym[i];
			Value v = null;
			if (hasValue(rule)) {
				// Past the recorded values, a fresh Value is used. valIndex still advances either
				// way.
				v = (valIndex < engine.yymVal.vIndex) ? val[valIndex] : new Value();
				valIndex++;
				if (v != null)
					v = v.Clone();
			}
			reduce(rule, v, i);
		}

		// page-level fields, function objects, temporaries and the objects declared by <object>
		ijsObjOper.DeclareGlobalVar();
		createPageObjects();
		ijsObjOper.setTempVarId();
		engine.Writer.CreateTempVar(ijsObjOper.getSpace());
		ijsObjOper.Close_GlobalObj();
	}

	/**
	 * Records code (0: none) in the page's JSP status stream; true when the page is converted for
	 * JSP and the code stands in the page's own code, outside its functions.
	 */
	boolean jspStatus(char code)
	{
		// This is also false inside the page's functions, whose code is not part of the page's
		// status stream.
		if (ijsEngine.jsp == null || ijsObjOper.inMethod())
			return false;
		if (code != 0)
			ijsEngine.jsp.setStatus(code);
		return true;
	}

	/** For JSP, where the code of the statement that calls one of the page's functions starts; -1 when none. */
	private int jspCall = -1;

	/** For JSP, whether the statement has recorded its own WRITE (Response.Write). */
	boolean jspWrite = false;

	/** Marks the start of the statement's code when the page's own code calls one of the page's functions. */
	void jspCall()
	{
		// Only the first call in a statement is marked. Its position is the length of the service
		// code at that moment.
		if (jspCall < 0 && jspStatus((char) 0))
			jspCall = ijsEngine.Writer.serviceLength();
	}

	/**
	 * Ends a statement; for JSP wrap (an expression or var statement) makes Response keep all that a
	 * statement calling one of the page's functions writes as one value, at one WRITE.
	 */
	private void jspCallEnd(boolean wrap)
	{
		// With wrap false, the mark is dropped. This is the case for heads of switch, loops, if
		// and the like.
		if (wrap && jspCall >= 0) {
			if (!jspWrite)
				jspStatus(statusStream.WRITE);
			ijsEngine.Writer.insertServiceCode(jspCall, ijsObjOper.getSpace() + "Response.setMethodBegin();" + LineSp);
			ijsObjOper.WriteCodes("Response.setMethodEnd();");
		}
		jspCall = -1;
		jspWrite = false;
	}

	private static boolean hasValue(int rule)
	{
		for (int i = 0; i < VALUE_RULES.length; i++)
			if (VALUE_RULES[i] == rule)
				return true;
		return false;
	}

	/**
	 * The objects of &lt;object runat=server&gt; tags of the page get a field and are created
	 * before the script runs (when VBScript is on the page, its engine does this).
	 */
	private void createPageObjects()
	{
		if (ijsEngine.ExistVbs)
			return;
		Vector objs = ijsEngine.ijsSymTable.getaspObject();
		if (objs == null || objs.isEmpty())
			return;
		StringBuffer sb = new StringBuffer();
		String space = ijsObjOper.getSpace();
		for (int i = 0; i < objs.size(); i++) {
			String binding = ((String) objs.elementAt(i)).trim();
			// A binding without a space between id and progId is skipped.
			int sp = binding.indexOf(' ');
			if (sp < 0)
				continue;
			String id = binding.substring(0, sp);
			String progId = binding.substring(sp + 1).trim();
			// An id that is a Java keyword gets a leading '_'.
			if (Vb_JavaKeyName(id))
				id = "_" + id;
			ijsEngine.Writer.appendClassField("    public HalcType " + id + " = DataOpt.newJsHalcType();" + LineSp);
			sb.append(space).append("jsAssign.jsAssign(").append(id).append(",Server.CreateObject(DataOpt.newJsHalcType(\"")
			  .append(progId).append("\")));").append(LineSp);
		}
		ijsEngine.Writer.appendCreateObj(sb.toString());
	}

	private static boolean Vb_JavaKeyName(String s)
	{
		return convert.iasp.vbs.Vb_JavaKey.IsJavaKey(s);
	}

	private int nextRule(int i)
	{
		return (i + 1 < yymCount) ? yym[i + 1] : -1;
	}

	// ------------------------------------------------------------------ values

	private Value pop()
	{
		return valuestack.pop();
	}

	private void push(Value v)
	{
		valuestack.push(v);
	}

	/** A Java expression of type HalcType for the value. */
	private String real(Value v)
	{
		// A bool value is a Java boolean expression and must be wrapped to become a HalcType.
		if (v.bool)
			return "DataOpt.newJsHalcType(" + v.str + ")";
		return ijsObjOper.getRealValue(v);
	}

	private Value realValue(Value v)
	{
		return new Value(real(v), 8);
	}

	/** How many values rule r takes off the expression stack and how many it leaves. */
	private static int[] stackEffect(int r)
	{
		// This must mirror what reduce does to valuestack, otherwise consumer picks the wrong
		// rule.
		if (r == 168 || r == 179 || r == 180 || (r >= 156 && r <= 160) || r == 164 || r == 165)
			return new int[] { 0, 1 };
		if ((r >= 110 && r <= 142) || r == 161 || r == 109 || r == 185 || r == 170 || r == 175 || r == 177)
			return new int[] { 2, 1 };
		if (r == 143)
			return new int[] { 3, 1 };
		if ((r >= 144 && r <= 155) || r == 162 || r == 174 || r == 176 || r == 178 || r == 183 || r == 184
			|| r == 163 || r == 166)
			return new int[] { 1, 1 };
		if (r == 192 || r == 193)
			return new int[] { 1, 0 };
		if (r == 189)
			return new int[] { 0, 1 };
		if (r == 9 || r == 30 || r == 83 || r == 47 || r == 55 || r == 61 || r == 62 || r == 81 || r == 85
			|| r == 23 || r == 78)
			return new int[] { 1, 0 };
		if (r == 77)
			return new int[] { 2, 0 };
		if (r == 65 || r == 73)
			return new int[] { r == 65 ? 3 : 2, 0 };
		if (r >= 66 && r <= 72) {
			int[] n = { 2, 2, 1, 2, 1, 1, 0 };
			return new int[] { n[r - 66], 0 };
		}
		if (r >= 74 && r <= 76) {
			int[] n = { 1, 1, 0 };
			return new int[] { n[r - 74], 0 };
		}
		return new int[] { 0, 0 };
	}

	/**
	 * The rule that takes the value just reduced at position i (and whether it is that rule's
	 * first operand).
	 */
	private int[] consumer(int i)
	{
		int h = 0;
		for (int j = i + 1; j < yymCount; j++) {
			int[] e = stackEffect(yym[j]);
			if (h - e[0] < 0) {
				// 0 is the leftmost operand of the consuming rule.
				int pos = e[0] - 1 - h;
				return new int[] { yym[j], pos };
			}
			h = h - e[0] + e[1];
		}
		return new int[] { -1, 0 };
	}

	/** Turns the pending name/member/call on top into a Java expression. */
	private Value materialize(boolean asStatement)
	{
		// When nothing is pending, the top of the stack is already a Java expression.
		if (ijsObjOper.isempty())
			return pop();
		int state = ijsObjOper.peek();
		// names and calls of names go through invokeMethod, which knows the built-in functions,
		// the functions of the VBScript engine and implicit globals
		if (asStatement || state == ObjOper.NAME_NO_ARGS || state == ObjOper.NAME_WITHARGS
			|| state == ObjOper.NAME_WITHBRK)
			ijsObjOper.invokeMethod(valuestack);
		else
			ijsObjOper.ObjectOp(valuestack);
		Value v = pop();
		if (v.type != 2 && v.type != 1)
			v.type = 8;
		return v;
	}

	private boolean pendingIs(int state)
	{
		return !ijsObjOper.isempty() && ijsObjOper.peek() == state;
	}

	// ------------------------------------------------------------------ statements helpers

	private void writeExpressionStatement(Value v)
	{
		String s = v.str;
		if (s == null || s.trim().length() == 0)
			return;
		if (v.bool) {
			ijsObjOper.WriteCodes("DataOpt.newJsHalcType(" + s + ");");
			return;
		}
		// Only a call can stand alone as a Java statement. Other expressions are evaluated through
		// jsSysfunc.Comma, and values of type 1 or 2 are dropped.
		if (isCall(s.trim()))
			ijsObjOper.WriteCodes(s.trim() + ";");
		else if (v.type == 1 || v.type == 2)
			return;
		else
			ijsObjOper.WriteCodes("jsSysfunc.Comma(" + s + ",(HalcType)null);");
	}

	/**
	 * Whether s is a chain of names, casts and calls ending with a call, so that it can stand as
	 * a Java statement.
	 */
	private static boolean isCall(String s)
	{
		int n = s.length();
		int pos = 0;
		boolean lastCall = false;
		while (pos < n) {
			char c = s.charAt(pos);
			if (c == '(') {
				int end = skipGroup(s, pos);
				if (end < 0)
					return false;
				// a group right after a name is a call
				lastCall = pos > 0 && (Character.isJavaIdentifierPart(s.charAt(pos - 1)));
				pos = end;
			} else if (Character.isJavaIdentifierStart(c)) {
				while (pos < n && Character.isJavaIdentifierPart(s.charAt(pos)))
					pos++;
				lastCall = false;
			} else if (c == '.') {
				pos++;
				lastCall = false;
			} else
				return false;
		}
		return lastCall;
	}

	private static int skipGroup(String s, int pos)
	{
		int depth = 0;
		int n = s.length();
		for (int i = pos; i < n; i++) {
			char c = s.charAt(i);
			// Quoted text is skipped, including characters after a backslash, so parentheses
			// inside literals do not count.
			if (c == '"' || c == '\'') {
				i++;
				while (i < n && s.charAt(i) != c) {
					if (s.charAt(i) == '\\')
						i++;
					i++;
				}
			} else if (c == '(')
				depth++;
			else if (c == ')') {
				depth--;
				if (depth == 0)
					return i + 1;
			}
		}
		// -1 means the parentheses are not balanced.
		return -1;
	}

	private char binaryOp(int rule)
	{
		// Only rules 110-141 reach this method. The letters are the operator codes that
		// ExpOperation takes.
		switch (rule) {
		case 110: return '*';
		case 111: return '/';
		case 112: return '%';
		case 113: return '+';
		case 114: return '-';
		case 115: return 'L';
		case 116: return 'R';
		case 117: return 'Z';
		case 118: return '<';
		case 119: return 'l';
		case 120: return '>';
		case 121: return 'g';
		case 122: return 'e';
		case 123: return 'n';
		case 124: return '&';
		case 125: return '^';
		case 126: return '|';
		case 127: return 'A';
		case 128: return 'O';
		case 129: return 'a';
		case 130: return 's';
		case 131: return 'm';
		case 132: return 'd';
		case 133: return 'q';
		case 134: return 'w';
		case 135: return 'r';
		case 136: return 'z';
		case 137: return 'p';
		case 138: return 'i';
		case 139: return 'x';
		case 140: return 'y';
		case 141: return 't';
		default: return ' ';
		}
	}

	/**
	 * An argument that is more than a name or a constant is evaluated once into a temporary
	 * first, because ObjOper may write the argument list of a call more than once.
	 */
	private Value argument(Value v)
	{
		String s = real(v);
		if (v.type == 1 || v.type == 2 || s.indexOf('(') < 0)
			return new Value(s, 8);
		String tmp = "tmpvar" + tmpvar.getIndex();
		ijsObjOper.WriteCodes("jsAssign.jsAssign(" + tmp + "," + s + ");");
		return new Value(tmp, 8);
	}

	/** The operands of && and || may stay Java booleans; all others are HalcType values. */
	private Value operand(Value v, char op)
	{
		if ((op == 'A' || op == 'O') && v.bool)
			return v;
		return realValue(v);
	}

	// ------------------------------------------------------------------ the rules

	private void reduce(int rule, Value v, int i)
	{
		// a call in the head of switch, case, while, for, if, throw or with is not kept apart
		if (rule == 23 || rule == 55 || rule == 61 || rule == 62 || (rule >= 65 && rule <= 85))
			jspCallEnd(false);
		switch (rule) {
		// ---------------------------------------------------------- statements
		case 9: {
			Value e;
			// pendingTop is set by rule 162 when the name or call is the whole statement. It then
			// goes through invokeMethod, as a statement.
			if (!ijsObjOper.isempty() && pendingTop)
				e = materialize(true);
			else
				e = pop();
			pendingTop = false;
			writeExpressionStatement(e);
			jspCallEnd(true);
			break;
		}
		case 10:
			ijsObjOper.Write_VarCode(valuestack);
			jspCallEnd(true);
			break;
		case 11:
		case 13:
		case 15:
		case 17:
			ijsObjOper.Declare_Function(v.str);
			break;
		case 12:
		case 14:
		case 16:
		case 18:
			ijsObjOper.End_Function();
			break;
		case 19:
		case 20:
			statement.Write_Bracket_End();
			jspStatus(statusStream.END);
			break;
		case 24:
		case 26:
		case 27:
			statement.Write_Bracket_End();
			statement.jspLoopEnd();
			break;
		case 22: {
			SwitchState st = switches.isEmpty() ? null : (SwitchState) switches.pop();
			if (!constructs.isEmpty() && ((Integer) constructs.peek()).intValue() == SWITCH)
				constructs.pop();
			// A switch whose only block was a leading default must close that block's "if(true){"
			// itself.
			if (st != null && st.caseOpened)
				statement.Write_Switch_End2();
			else {
				if (st != null && st.defaultOpened) {
					jspStatus(statusStream.END);
					ijsObjOper.WriteCodes("}");
				}
				statement.Write_Switch_End1();
			}
			break;
		}
		case 23: {
			Value e = pop();
			statement.Write_Switch(realValue(e));
			constructs.push(new Integer(SWITCH));
			switches.push(new SwitchState());
			break;
		}
		case 25:
			break;
		case 30: {
			Value e = pop();
			if (ijsObjOper.inMethod())
				statement.Write_Return(realValue(e));
			else
				ijsEngine.reportError(1018);
			break;
		}
		case 31:
			if (ijsObjOper.inMethod())
				statement.Write_Return();
			else
				ijsEngine.reportError(1018);
			break;
		case 32:
			statement.Write_Break(v.str);
			break;
		case 33:
			statement.Write_Break();
			break;
		case 34:
			statement.Write_continue(v.str);
			break;
		case 35:
			statement.Write_continue();
			break;
		case 36:
			ijsObjOper.Write_With_End();
			break;
		case 46: {
			ijsObjOper.addVarindex();
			push(ijsObjOper.Declare(v.str, null));
			break;
		}
		case 47: {
			Value e = pop();
			ijsObjOper.addVarindex();
			push(ijsObjOper.Declare(v.str, realValue(e)));
			break;
		}
		case 54:
			statement.Write_ELSE();
			break;
		case 55: {
			Value e = pop();
			// A while head followed by rule 25 is the end of a do-while.
			if (nextRule(i) == 25)
				statement.Write_DoWhileCode(realValue(e));
			else
				statement.Write_WhileCode(realValue(e));
			break;
		}
		case 58: {
			SwitchState st = (SwitchState) switches.peek();
			if (st.defaultOpened) {
				// a case after a leading default: close it, then test as a first case
				jspStatus(statusStream.END);
				ijsObjOper.WriteCodes("}");
				st.defaultOpened = false;
			}
			statement.Write_Case();
			st.caseOpened = true;
			break;
		}
		case 59: {
			SwitchState st = (SwitchState) switches.peek();
			if (st.caseOpened)
				statement.Write_Default();
			else if (!st.defaultOpened) {
				jspStatus(statusStream.DEFAULT);
				// A default before any case opens a plain block. Rule 58 closes it at the first
				// case, or rule 22 at the end of the switch.
				ijsObjOper.WriteCodes("if(true){");
				st.defaultOpened = true;
			}
			break;
		}
		case 61:
		case 62:
			statement.Write_SwitchExp(realValue(pop()));
			break;
		case 64:
			statement.Write_Do();
			break;
		case 65: case 66: case 67: case 68: case 69: case 70: case 71: case 72: {
			// bit 2: initialiser, bit 1: condition, bit 0: increment (absent when set)
			int k = rule - 65;
			// The increment is on top, so it is popped first. Example: rule 70 gives k = 5, with
			// no initialiser and no increment, so only the condition is popped.
			Value p3 = ((k & 1) == 0) ? pop() : null;
			Value p2 = ((k & 2) == 0) ? realValue(pop()) : null;
			Value p1 = ((k & 4) == 0) ? pop() : null;
			statement.Write_FOR(p1, p2, p3);
			break;
		}
		case 73: case 74: case 75: case 76: {
			int k = rule - 73;
			// Bit 1 marks a missing condition and bit 0 a missing increment. The var declarations
			// stay on valuestack for Write_FORVAR.
			Value p2 = ((k & 1) == 0) ? pop() : null;
			Value p1 = ((k & 2) == 0) ? realValue(pop()) : null;
			statement.Write_FORVAR(valuestack, p1, p2);
			break;
		}
		case 77: {
			Value obj = realValue(pop());
			// A plain name as the target is converted here. A member or subscript target is left
			// pending for Write_Forin_Obj.
			if (pendingIs(ObjOper.NAME_NO_ARGS)) {
				Value target = materialize(false);
				statement.Write_For_in(target, obj);
			} else
				statement.Write_Forin_Obj(valuestack, obj);
			break;
		}
		case 78: {
			Value obj = realValue(pop());
			IjsSymNode node = ijsEngine.ijsSymTable.search_exist(v.str);
			// A declared variable is written under the symbol table's name for it.
			String name = (node != null) ? node.getRealName() : v.str;
			statement.Write_For_in(new Value(name), obj);
			break;
		}
		case 79:
			statement.Write_Try();
			constructs.push(new Integer(TRY));
			break;
		case 80:
			if (!constructs.isEmpty() && ((Integer) constructs.peek()).intValue() == TRY) {
				constructs.pop();
				constructs.push(new Integer(CATCH));
			}
			break;
		case 81: {
			Value e = pop();
			// Rule 81 serves both catch variables and if conditions. It is the catch variable only
			// at the first rule 81 after a try block, before that catch has its header. catchHeads
			// counts the headers already written.
			if (!constructs.isEmpty() && ((Integer) constructs.peek()).intValue() == CATCH && !catchOpened()) {
				statement.Write_Catch(e);
				catchHeads++;
			} else
				statement.Write_IF(realValue(e));
			break;
		}
		case 82:
			statement.Write_Catch_End();
			catchHeads--;
			if (!constructs.isEmpty() && ((Integer) constructs.peek()).intValue() == CATCH)
				constructs.pop();
			break;
		case 83: {
			Value e = pop();
			// The throw goes inside a block so the generated Java has no unreachable statements
			// after it.
			ijsObjOper.WriteCodes("if(true){");
			statement.Write_Throw(realValue(e));
			ijsObjOper.WriteCodes("}");
			break;
		}
		case 84:
			ijsObjOper.Set_WithFlag(true);
			break;
		case 85: {
			Value e = pop();
			ijsObjOper.Set_WithFlag(false);
			ijsObjOper.Write_With_Start(realValue(e));
			break;
		}
		case 194:
			statement.Write_Lable(v.str);
			break;

		// ---------------------------------------------------------- expressions
		case 109: {
			Value b = pop();
			Value a = pop();
			push(ijsObjOper.Comma_Exp(realValue(a), realValue(b)));
			break;
		}
		case 161: {
			Value right = realValue(pop());
			ijsObjOper.ObjAssignCode(valuestack, right);
			Value res = pop();
			res.type = 8;
			push(res);
			break;
		}
		case 143: {
			Value c = pop();
			Value b = pop();
			Value a = pop();
			// The condition may stay a Java boolean, and both branches become HalcType values.
			Value cond = a.bool ? a : realValue(a);
			push(express.Condition_oper(cond, realValue(b), realValue(c)));
			break;
		}
		case 142: {
			Value b = pop();
			Value a = pop();
			push(express.instanceofOper(realValue(a), realValue(b)));
			break;
		}
		case 144:
			push(express.LNotOperation(realValue(pop())));
			break;
		case 145:
			push(express.NotOperation(realValue(pop())));
			break;
		case 146:
			push(express.SSubOperation(realValue(pop())));
			break;
		case 147:
			push(express.AAddOperation(realValue(pop())));
			break;
		case 148:
			push(express.IncOperation(realValue(pop())));
			break;
		case 149:
			push(express.DecOperation(realValue(pop())));
			break;
		case 150:
			push(express.IncEndOperation(realValue(pop())));
			break;
		case 151:
			push(express.DecEndOperation(realValue(pop())));
			break;
		case 152:
			push(express.TypeOfOper(realValue(pop())));
			break;
		case 153:
			push(express.VoidOper(realValue(pop())));
			break;
		case 154:
			ijsObjOper.DeleteOper(valuestack);
			break;
		case 155: {
			Value e = pop();
			e.str = real(e);
			push(e);
			push(ijsObjOper.newExp(valuestack));
			break;
		}
		case 156:
		case 157:
		case 159:
		case 160:
			push(new Value(v.str, 1));
			break;
		case 158:
			push(express.NewNull(new Value("null")));
			break;
		case 162: {
			int[] c = consumer(i);
			if (c[0] == 161 && c[1] == 0)
				break; // the target of an assignment stays pending
			if (c[0] == 9) {
				pendingTop = true;
				break; // a whole statement: converted by rule 9
			}
			push(materialize(false));
			break;
		}
		case 164:
			push(ijsObjOper.Write_EmptyArr());
			break;
		case 165:
			push(ijsObjOper.Write_EmptyObj());
			break;
		case 163:
			push(ijsObjOper.Write_ArrayExp());
			break;
		case 192:
		case 193: {
			Value e = realValue(pop());
			Value name = new Value(v.str, rule == 192 ? 4 : 2);
			objMembers.addElement(name);
			objMembers.addElement(e);
			break;
		}
		case 190: // the first member: a literal opens before it
			// A null is placed before the first pair to mark where this literal's members start.
			// Example: {a:1,b:{c:2}} builds [null,a,1,null,c,2]. Rule 189 takes c,2 for the inner
			// literal and cuts the list back to [null,a,1].
			objMembers.insertElementAt(null, objMembers.size() - 2);
			break;
		case 189: {
			ijsObjOper.MoveInitObj();
			int start = objMembers.lastIndexOf(null);
			for (int k = start + 1; k < objMembers.size(); k++)
				ijsObjOper.Add_InitObjValue((Value) objMembers.elementAt(k));
			objMembers.setSize(start);
			push(ijsObjOper.Write_InitnewObj());
			ijsObjOper.MoveInitObj();
			break;
		}
		case 168:
			push(new Value(v.str, 4));
			ijsObjOper.push(ObjOper.NAME_NO_ARGS);
			break;
		case 179:
			// Type 3 is kept as the parser gave it, and any other value becomes a type 2 string.
			push(new Value(v.str, v.type == 3 ? 3 : 2));
			ijsObjOper.push(ObjOper.STRING_CONST);
			break;
		case 180:
			push(ijsObjOper.Write_THIS(new Value("this", 12)));
			ijsObjOper.push(ObjOper.THIS_FLAG);
			break;
		case 174: {
			Value e = realValue(pop());
			push(e);
			ijsObjOper.push(ObjOper.EXP_FLAG);
			break;
		}
		case 183: {
			Value obj = materialize(false);
			push(obj);
			push(new Value(v.str));
			ijsObjOper.push(ObjOper.PCOMMON_OPER);
			break;
		}
		case 170: {
			Value index = realValue(pop());
			// A subscript on a pending name or member is folded into that pending state. Any other
			// object is turned into a value first, and the subscript goes on as ITEM.
			if (!(pendingIs(ObjOper.NAME_NO_ARGS) || pendingIs(ObjOper.PCOMMON_OPER))) {
				Value obj = materialize(false);
				push(obj);
				ijsObjOper.push(ObjOper.ITEM);
			} else
				ijsObjOper.convertStatus(ObjOper.STATUS_ARRAY);
			hjsExpList.pushArg(index);
			hjsExpList.numpush(0);
			break;
		}
		case 169:
			// a callee that is not a name or a member becomes a value first
			if (!(pendingIs(ObjOper.NAME_NO_ARGS) || pendingIs(ObjOper.PCOMMON_OPER))) {
				Value f = materialize(false);
				push(f);
				ijsObjOper.push(ObjOper.EXP_FLAG);
			}
			break;
		case 175:
		case 176: {
			boolean args = (rule == 175);
			// A callee that is an expression is called directly as a JsFunction, with no this.
			if (pendingIs(ObjOper.EXP_FLAG)) {
				ijsObjOper.pop();
				Value f = pop();
				String call;
				if (args) {
					Value[] list = hjsExpList.getValueList();
					String[] arr = new String[list.length];
					for (int k = 0; k < list.length; k++)
						arr[k] = real(list[k]);
					// The argument array is filled by its own statement before the call expression
					// that uses tempArr.
					ijsObjOper.WriteCodes(ijsObjOper.getArgList(arr));
					call = "((JsFunction)(" + f.str + ".obj)).invokeSelf((HalcWrap)null," + ijsObjOper.tempArr + ")";
				} else
					call = "((JsFunction)(" + f.str + ".obj)).invokeSelf((HalcWrap)null)";
				push(new Value(call, 8));
			} else
				ijsObjOper.convertStatus(args ? ObjOper.STATUS_ARGS : ObjOper.STATUS_BRACKET);
			break;
		}
		case 177:
		case 178: {
			boolean args = (rule == 177);
			if (pendingIs(ObjOper.NAME_NO_ARGS)) {
				ijsObjOper.pop();
				ijsObjOper.newObject(valuestack, true, args);
			} else if (pendingIs(ObjOper.PCOMMON_OPER))
				ijsObjOper.newObject(valuestack, false, args);
			else {
				Value f = materialize(false);
				if (args) {
					Value[] list = hjsExpList.getValueList();
					String[] arr = new String[list.length];
					for (int k = 0; k < list.length; k++)
						arr[k] = real(list[k]);
					ijsObjOper.WriteCodes(ijsObjOper.getArgList(arr));
					push(new Value("JsNew.jsNew(" + f.str + "," + ijsObjOper.tempArr + ")", 8));
				} else
					push(new Value("JsNew.jsNew(" + f.str + ",(HalcType)null)", 8));
				ijsObjOper.push(ObjOper.EXP_FLAG);
			}
			break;
		}
		case 184:
			hjsExpList.pushArg(argument(pop()));
			hjsExpList.numpush(0);
			break;
		case 185:
			hjsExpList.pushArg(argument(pop()));
			hjsExpList.numpush(hjsExpList.numpop());
			break;
		case 166:
			break;
		default:
			if ((rule >= 110 && rule <= 141)) {
				char op = binaryOp(rule);
				Value b = pop();
				Value a = pop();
				push(express.ExpOperation(operand(a, op), operand(b, op), op));
			}
			break;
		}
	}

	private Stack switches = new Stack();
	private boolean pendingTop = false;
	private int catchHeads = 0;

	/** Whether the open catch already has its header written (so 81 is an if inside it). */
	private boolean catchOpened()
	{
		int catches = 0;
		for (int k = 0; k < constructs.size(); k++)
			if (((Integer) constructs.elementAt(k)).intValue() == CATCH)
				catches++;
		// Every catch on the stack whose header is written counts. The innermost catch is open
		// when the headers keep pace with the open catches.
		return catchHeads >= catches;
	}

	public void Empty()
	{
		if (ijsObjOper != null)
			ijsObjOper.Empty();
		if (statement != null)
			statement.Empty();
		constructs.removeAllElements();
		switches.removeAllElements();
		objMembers.removeAllElements();
		valuestack = null;
		yym = null;
		val = null;
	}
}
