package convert.iasp.ijs;

import java.util.Vector;

/**
 * The generated code of one script function: an inner class extending JNewFunc whose fields are
 * the function's parameters and local symbols, whose invokeSelf/newInstance overloads run the
 * body, and which holds the classes of the functions declared inside it. The service method of
 * the page is also described by one (with no function node); its code goes through WriteSource.
 */
public class MethodSource
{
	/**
	 * Generated lines end with the separator of the platform running the conversion.
	 */
	private static final String LineSp = System.getProperty("line.separator");
	private static final String UNIT = "    ";

	private IjsEngine ijsEngine = null;
	private IjsSymNode funcNode = null;
	private String methodName = null;

	private String methodHead = "";
	private StringBuffer methodCode = new StringBuffer();
	private StringBuffer localVar = new StringBuffer();
	private String declareLocalVar = "";
	private StringBuffer tempVar = new StringBuffer();
	private StringBuffer additional = new StringBuffer();
	private String functionEnd = "";
	private Vector subMethods = new Vector();

	private int localVarId = 0;
	private int localArrId = 0;
	private String memberSpace = UNIT + UNIT;
	private String bodySpace = UNIT + UNIT + UNIT;

	/**
	 * The page's service method.
	 */
	public MethodSource(IjsEngine ijsEngine, String name)
	{
		this.ijsEngine = ijsEngine;
		this.methodName = name;
	}

	/**
	 * A script function, described by its symbol node (parameters in parmsIdp, locals under
	 * local, source text in body).
	 */
	public MethodSource(IjsEngine ijsEngine, IjsSymNode funcNode)
	{
		this.ijsEngine = ijsEngine;
		this.funcNode = funcNode;
		this.methodName = funcNode.getRealName();
	}

	public void setMethodHead(String head)
	{
		methodHead = head;
	}

	public void appendMethodCode(String code)
	{
		methodCode.append(code);
	}

	/**
	 * Extra declarations of the function class (fields).
	 */
	public void appendLocalVar(String var)
	{
		localVar.append(var);
	}

	/**
	 * The statements that give the local symbols a fresh value on every call.
	 */
	public void setDeclareLocallVar(String str)
	{
		declareLocalVar = str;
	}

	public void setLocalVarId(int varfield, int arrField)
	{
		localVarId = varfield;
		localArrId = arrField;
	}

	/**
	 * Declares the temporaries counted by setLocalVarId at the start of the body; space is the
	 * body indent.
	 */
	public void CreateTempVar(String space)
	{
		// Uses the counts from setLocalVarId, which must be called first; e.g. 2 and 1 declare
		// tmpvar0, tmpvar1 and _tmparr0. A second call replaces the earlier declarations.
		bodySpace = space;
		tempVar.setLength(0);
		for (int i = 0; i < localVarId; i++) {
			tempVar.append(space).append("HalcType tmpvar").append(i).append(" = DataOpt.newJsHalcType();").append(LineSp);
		}
		for (int i = 0; i < localArrId; i++) {
			tempVar.append(space).append("HalcType[] _tmparr").append(i).append(" = null;").append(LineSp);
		}
	}

	/**
	 * Writes the members every function class needs besides its body: the fields, the
	 * constructor, and the invokeSelf/newInstance overloads that lead to the body. space is the
	 * body indent; the members sit one level out.
	 */
	public void CreateAddtionalMethod(String space)
	{
		bodySpace = space;
		// One UNIT less than the body indent, e.g. 12 spaces give 8; an indent shorter than UNIT
		// gives none. It is set before the funcNode check, so the service method records it too.
		memberSpace = space.length() >= UNIT.length() ? space.substring(0, space.length() - UNIT.length()) : "";
		if (funcNode == null)
			return;

		String sp = memberSpace;
		String sp1 = bodySpace;
		String cname = funcNode.getRealName();
		Vector names = getFieldNames();
		IjsSymNode[] parms = funcNode.parmsIdp;
		int nparm = (parms == null) ? 0 : parms.length;

		StringBuffer sb = new StringBuffer();
		// fields: parameters, locals and nested functions, the receiver and the arguments
		for (int i = 0; i < names.size(); i++) {
			sb.append(sp).append("HalcType ").append((String) names.elementAt(i)).append(" = DataOpt.newJsHalcType();").append(LineSp);
		}
		sb.append(sp).append("HalcType THIS = DataOpt.newJsHalcType();").append(LineSp);
		sb.append(sp).append("HalcType arguments = DataOpt.newJsHalcType();").append(LineSp);
		sb.append(LineSp);

		// constructor: the holder gets the new function object
		StringBuffer args = new StringBuffer();
		for (int i = 0; i < nparm; i++) {
			if (i > 0)
				args.append(",");
			args.append(parms[i].name);
		}
		sb.append(sp).append(cname).append("(HalcType _t){").append(LineSp);
		sb.append(sp1).append("super(_t);").append(LineSp);
		sb.append(sp1).append("setName(\"").append(javaString(funcNode.name)).append("\");").append(LineSp);
		// Source names of the parameters, joined by commas with no spaces, e.g. "a,b"; the fields
		// use the Java names from getRealName instead.
		sb.append(sp1).append("setArgs(\"").append(javaString(args.toString())).append("\");").append(LineSp);
		if (funcNode.body != null)
			sb.append(sp1).append("setBody(\"").append(javaString(funcNode.body)).append("\");").append(LineSp);
		sb.append(sp).append("}").append(LineSp).append(LineSp);

		// every call keeps the caller's values of the fields, so recursion does not disturb them
		sb.append(sp).append("public HalcType invokeSelf(HalcWrap _thisptr, HalcType[] _args) throws HalcExcep{").append(LineSp);
		// The array holds the fields in getFieldNames order, then THIS and arguments. The finally
		// block restores by the same positions, so THIS sits at names.size() and arguments one
		// after it.
		sb.append(sp1).append("HalcType[] _saved = new HalcType[]{");
		for (int i = 0; i < names.size(); i++)
			sb.append((String) names.elementAt(i)).append(",");
		sb.append("THIS,arguments};").append(LineSp);
		sb.append(sp1).append("try{").append(LineSp);
		sb.append(sp1).append(UNIT).append("return _invoke(_thisptr, _args);").append(LineSp);
		// VBScript procedures the body calls throw Exception; a checked one other than HalcExcep is error 51, as Err makes it
		sb.append(sp1).append("}catch(HalcExcep | RuntimeException _e){throw _e;}catch(Exception _e){throw new HalcExcep(51, null, null);}finally{").append(LineSp);
		int k = 0;
		for (; k < names.size(); k++)
			sb.append(sp1).append(UNIT).append((String) names.elementAt(k)).append(" = _saved[").append(k).append("];").append(LineSp);
		sb.append(sp1).append(UNIT).append("THIS = _saved[").append(k).append("];").append(LineSp);
		sb.append(sp1).append(UNIT).append("arguments = _saved[").append(k + 1).append("];").append(LineSp);
		sb.append(sp1).append("}").append(LineSp);
		sb.append(sp).append("}").append(LineSp).append(LineSp);

		// A call with no argument passes an empty array, never null.
		sb.append(sp).append("public HalcType invokeSelf(HalcWrap _thisptr) throws HalcExcep{").append(LineSp);
		sb.append(sp1).append("return invokeSelf(_thisptr, new HalcType[0]);").append(LineSp);
		sb.append(sp).append("}").append(LineSp);
		appendOneArgForms(sb, sp, sp1, "invokeSelf", "HalcWrap _thisptr, ", "_thisptr, ");

		// as a constructor the body runs on a new object, which is the result unless the body
		// returns an object of its own
		sb.append(sp).append("public HalcType newInstance(HalcType[] _args) throws HalcExcep{").append(LineSp);
		sb.append(sp1).append("HalcType _obj = super.newInstance(_args);").append(LineSp);
		sb.append(sp1).append("HalcType _ret = invokeSelf((HalcWrap)_obj.obj, _args);").append(LineSp);
		sb.append(sp1).append("if(_ret != null && _ret.obj instanceof HalcWrap && (_ret.type == 16 || _ret.type == 32))").append(LineSp);
		sb.append(sp1).append(UNIT).append("return _ret;").append(LineSp);
		sb.append(sp1).append("return _obj;").append(LineSp);
		sb.append(sp).append("}").append(LineSp).append(LineSp);
		sb.append(sp).append("public HalcType newInstance() throws HalcExcep{").append(LineSp);
		sb.append(sp1).append("return newInstance(new HalcType[0]);").append(LineSp);
		sb.append(sp).append("}").append(LineSp);
		appendOneArgForms(sb, sp, sp1, "newInstance", "", "");

		additional = sb;
	}

	/**
	 * The overloads with one argument of a Java type wrap it and pass it on as a one-element
	 * array.
	 */
	private void appendOneArgForms(StringBuffer sb, String sp, String sp1, String meth, String firstParm, String firstArg)
	{
		String[] types = { "HalcType", "boolean", "short", "int", "long", "double", "float", "String" };
		for (int i = 0; i < types.length; i++) {
			sb.append(sp).append("public HalcType ").append(meth).append("(").append(firstParm).append(types[i])
			  .append(" _arg) throws HalcExcep{").append(LineSp);
			// A HalcType argument is passed as it is; every other type is wrapped first.
			if (i == 0)
				sb.append(sp1).append("return ").append(meth).append("(").append(firstArg).append("new HalcType[]{_arg});").append(LineSp);
			else
				sb.append(sp1).append("return ").append(meth).append("(").append(firstArg).append("new HalcType[]{DataOpt.newJsHalcType(_arg)});").append(LineSp);
			sb.append(sp).append("}").append(LineSp);
		}
		sb.append(LineSp);
	}

	/**
	 * The Java names of the function's parameters and local symbols (variables and nested
	 * functions), each once.
	 */
	private Vector getFieldNames()
	{
		Vector v = new Vector();
		if (funcNode.parmsIdp != null) {
			for (int i = 0; i < funcNode.parmsIdp.length; i++) {
				String nm = funcNode.parmsIdp[i].getRealName();
				if (!v.contains(nm))
					v.addElement(nm);
			}
		}
		Vector locals = ijsEngine.ijsSymTable.search_the_symTable(funcNode);
		if (locals != null) {
			for (int i = 0; i < locals.size(); i++) {
				IjsSymNode node = (IjsSymNode) locals.elementAt(i);
				if (node.key != 1 && node.key != 2)
					continue;
				String nm = node.getRealName();
				// Parameters come first, so a local with a parameter's name adds no second field.
				// THIS and arguments are skipped because CreateAddtionalMethod declares them
				// itself, and a duplicate field would not compile.
				if (nm != null && !v.contains(nm) && !nm.equals("THIS") && !nm.equals("arguments"))
					v.addElement(nm);
			}
		}
		return v;
	}

	private static String javaString(String s)
	{
		// A null name, argument list or body yields an empty literal.
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Escapes the characters that would end or break a Java string literal, e.g. a"b
			// becomes a\"b. Other control characters are copied as they are.
			if (c == '\\' || c == '"')
				sb.append('\\').append(c);
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else if (c == '\t')
				sb.append("\\t");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public void addMethodSource(MethodSource ms)
	{
		subMethods.addElement(ms);
	}

	/**
	 * The end of the body method; str carries its closing brace.
	 */
	public void WriteFunctionEnd(String str)
	{
		functionEnd = str;
	}

	public IjsSymNode getFuncNode()
	{
		return funcNode;
	}

	/**
	 * The whole class of the function, nested classes included.
	 */
	public String getMethodCodes()
	{
		StringBuffer sb = new StringBuffer();
		if (funcNode == null) {
			// The service method has no head, wrapper or closing brace of its own: only fields,
			// local resets, temporaries and body, in that order.
			sb.append(localVar).append(declareLocalVar).append(tempVar).append(methodCode);
			return sb.toString();
		}
		String sp = memberSpace;
		String sp1 = bodySpace;
		// One level out from the members; used only for the class's closing brace.
		String classSpace = sp.length() >= UNIT.length() ? sp.substring(0, sp.length() - UNIT.length()) : "";

		sb.append(methodHead);
		sb.append(localVar);
		sb.append(additional);
		sb.append(sp).append("private HalcType _invoke(HalcWrap _thisptr, HalcType[] _args) throws Exception{").append(LineSp);
		sb.append(sp1).append("HalcType _ReturnTmp = DataOpt.newJsHalcType();").append(LineSp);
		sb.append(sp1).append("THIS = DataOpt.newJsHalcType(_thisptr != null ? (Object)_thisptr : (Object)thisTemp);").append(LineSp);
		sb.append(sp1).append("arguments = getProp(\"arguments\");").append(LineSp);
		sb.append(declareLocalVar);
		if (funcNode.parmsIdp != null) {
			for (int i = 0; i < funcNode.parmsIdp.length; i++) {
				// A missing or null argument gives the parameter a fresh value. With two
				// parameters and one argument, the second is reset rather than keeping the field's
				// current value.
				sb.append(sp1).append(funcNode.parmsIdp[i].getRealName()).append(" = (_args != null && _args.length > ").append(i)
				  .append(" && _args[").append(i).append("] != null) ? _args[").append(i).append("] : DataOpt.newJsHalcType();").append(LineSp);
			}
		}
		sb.append(tempVar);
		// the body sits in a block that can complete normally, so the final return stays
		// reachable whatever the last statement is
		sb.append(sp1).append("if(true){").append(LineSp);
		sb.append(methodCode);
		sb.append(sp1).append("}").append(LineSp);
		sb.append(sp1).append("return _ReturnTmp;").append(LineSp);
		// A blank end falls back to a closing brace at member indent.
		if (functionEnd.trim().length() == 0)
			sb.append(sp).append("}").append(LineSp);
		else
			sb.append(functionEnd);
		// Nested function classes are written before this class's closing brace, so they become
		// inner classes of it.
		for (int i = 0; i < subMethods.size(); i++) {
			sb.append(((MethodSource) subMethods.elementAt(i)).getMethodCodes());
		}
		sb.append(classSpace).append("}").append(LineSp).append(LineSp);
		return sb.toString();
	}

	/**
	 * Clears nested sources before dropping them, and clears funcNode, so a later getMethodCodes
	 * takes the service-method branch. The temporary counts and indents are kept.
	 */
	public void Empty()
	{
		for (int i = 0; i < subMethods.size(); i++)
			((MethodSource) subMethods.elementAt(i)).Empty();
		subMethods.removeAllElements();
		methodCode.setLength(0);
		localVar.setLength(0);
		tempVar.setLength(0);
		additional.setLength(0);
		declareLocalVar = "";
		functionEnd = "";
		methodHead = "";
		funcNode = null;
	}
}
