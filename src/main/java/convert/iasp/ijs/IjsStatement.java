/*
 * Turns parsed script statements into Java source text. Each method writes lines through
 * ijsConvert.ijsObjOper.WriteCodes and adjusts indentation with IncSpace and DecSpace. A switch
 * becomes a while(true) holding one if block per case, each loop gets a _jsloopN label, and try,
 * catch and throw go through HalcExcep. Shared stacks track nesting: switchStack holds the open
 * switch values, condStack the _condN flag indexes, and loopStack the switch depth at each loop
 * start. For JSP output, jspStatus calls report IF, LOOP, END and other statuses, and each loop
 * start must be paired with jspLoopEnd so that the __jsloopN counter names match.
 */
package convert.iasp.ijs;

import convert.jsp.statusStream;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class IjsStatement {
	private IjsConvert ijsConvert;
	/**
	 * Suffix for the ArrTempK and __iK names of for-in loops; it is only incremented, so two
	 * for-in loops of one instance never share names.
	 */
	private int EachIndex;
	/**
	 * True from Write_Switch until the first Write_Case, which then declares the switch's boolean
	 * flag instead of extending it.
	 */
	private boolean switchBegin;
	/**
	 * Values of the open switches, innermost on top; its size is the switch depth that loopStack
	 * entries are compared against.
	 */
	private ValueStack switchStack;
	/**
	 * Case labels gathered by Write_SwitchExp for the next Write_Case, which clears it afterwards.
	 */
	private Vector SwitchVec;
	/**
	 * Indexes of the _condN flags of open switches; a nested switch takes the top index plus one,
	 * so inner and outer flags get different names.
	 */
	private Stack condStack=new Stack();
	/** For each open loop, the number of switches open when it began. */
	private Stack loopStack=new Stack();
	/** A script label and the label of the loop it was written before. */
	private String pendingLabel;
	/**
	 * Entries are only added or overwritten, so a label that is reused maps to the latest loop
	 * that followed it.
	 */
	private Hashtable loopLabels=new Hashtable();
	
	private static final String LineSp = System.getProperty("line.separator");
	/**
	 * Nesting depth of the open JSP loop counters; a loop start declares __jsloop followed by this
	 * value.
	 */
	int count = 0;
	public IjsStatement(IjsConvert pconvert) {
		ijsConvert = pconvert;
		EachIndex = 0;
		switchBegin = false;
		switchStack = new ValueStack();
		SwitchVec = new Vector();
	}

	/**
	 * Drops the switch and condition state, so a later switch or case call on this instance would
	 * throw NullPointerException.
	 */
	public void Empty() {
		switchStack = null;
		SwitchVec = null;
		condStack=null;
	}

	/**
	 * Builds one Jclose() call for each entry of the function's symbol search whose key is 1. The
	 * first line has no pspace prefix and the last has no line separator. Returns an empty string
	 * when the search gives null. Example: entries a and b, both with key 1, give a.Jclose(); then
	 * a newline, pspace and b.Jclose();.
	 */
	public String LObj_Close(String pspace, IjsSymNode pfuncnode) {
		Vector vresultvec = ijsConvert.ijsEngine.ijsSymTable
				.search_the_symTable(pfuncnode);
		pspace.substring(0, pspace.length() - 2);
		StringBuffer sbr = new StringBuffer();
		if (vresultvec == null)
			return "";
		int vsize = vresultvec.size();
		IjsSymNode tempSymNode = null;
		for (int i = 0; i < vsize; i++) {
			tempSymNode = (IjsSymNode) vresultvec.elementAt(i);
			if (tempSymNode.key == 1) {
				String tempnmStr = tempSymNode.getRealName();

				if (i == 0) {
					sbr.append(tempnmStr).append(".Jclose();").append(LineSp);
				} else {
					if (i != (vsize - 1))
						sbr.append(pspace).append(tempnmStr).append(
								".Jclose();").append(LineSp);
					else
						sbr.append(pspace).append(tempnmStr).append(".Jclose();");
				}
			}
		}
		return sbr.toString();
	}

	public void Loop_End() {
		return;
	}

	void Pop_RecycleStk() {
		Loop_End();
	}

	void Write_Brack() {
		ijsConvert.ijsObjOper.WriteCodes("}");
	}
	/**
	 * Unlike Write_Brack and Write_Bracket_End1, this lowers the indentation before the brace so
	 * that it lines up with the statement it closes.
	 */
	void Write_Bracket_End() {
		ijsConvert.ijsObjOper.DecSpace();
		ijsConvert.ijsObjOper.WriteCodes("}");
	}
	void Write_Bracket_End1() {
		ijsConvert.ijsObjOper.WriteCodes("}");
	}
	void Write_Bracket_Start() {
		ijsConvert.ijsObjOper.WriteCodes("{");
	}
	/**
	 * The if(true) wrapper keeps any statements written after the break reachable under Java's
	 * rules, which would otherwise reject them as unreachable.
	 */
	void Write_Break() {
		ijsConvert.jspStatus(statusStream.BREAK);
		String str = "if(true) break;";
		ijsConvert.ijsObjOper.WriteCodes(str);
	}
	void Write_Break(String label) {
		String str = "if(true) break "+"  "+label+";";
		ijsConvert.ijsObjOper.WriteCodes(str);
	}
	/**
	 * Emits the test for one case. The first case of a switch declares boolean _condN = false and
	 * sets the flag from its first label. Every later label, and every label of later cases, ORs
	 * into the same flag, so once a case matches, each following case body also runs until a
	 * break. Example with labels 1 and 2 on the first case: _cond0 =
	 * toBoolean(jsEqual(v,1,tmpvarK)); then _cond0 = _cond0 || toBoolean(jsEqual(v,2,tmpvarK));
	 * then if(_cond0) followed by {.
	 */
	void Write_Case() {
		StringBuffer vsbr = new StringBuffer("");
		String vstr = "";
		String vspace = ijsConvert.ijsObjOper.getSpace();
		int veindex = ijsConvert.tmpvar.getIndex();
		String vtmpvarname = new StringBuffer("tmpvar").append(veindex).toString();
	
		int vsize = SwitchVec.size();
		Value vvalue = null;
		Value vecond = null;
		Value vstrvalue = null;
		Value veconddesc = null;
		String vcond_str = null;
		// Only the first case picks a new flag index: the top of condStack plus one, or 0 when the
		// stack is empty. Later cases reuse the top.
		if (switchBegin) {
			if (!condStack.isEmpty()) {
				int i = ((Integer) condStack.peek()).intValue();
				i = i + 1;
				vcond_str = new StringBuffer("_cond").append(i).toString();
				condStack.push(new Integer(i));
			} else {
				vcond_str = "_cond0";
				condStack.push(new Integer(0));
			}
		} else {
			int i = ((Integer) condStack.peek()).intValue();
			vcond_str = new StringBuffer("_cond").append(i).toString();
		}

		String vif;
		if (switchBegin) {
			vif = jspIf(vcond_str);
			vstr = "boolean "+vcond_str+" = "+ "false;";
			ijsConvert.ijsObjOper.WriteCodes(vstr);
			// The if line is appended to the last label's assignment, after a line separator and
			// the indentation that was read before any write.
			for (int i = 0; i < vsize; i++) {
					vvalue = (Value) SwitchVec.elementAt(i);
					if(vsize==1){
						vstr = vcond_str + "=" + "JsDataOpt.toBoolean(JsEqual.jsEqual("
						+ switchStack.peek().str + "," + vvalue.str
						+","+vtmpvarname+"))";
						vstr = vstr + ";"+LineSp+vspace+vif;
						ijsConvert.ijsObjOper.WriteCodes(vstr);
					}else {
						if(i==0){
							vstr = vcond_str + "=" + "JsDataOpt.toBoolean(JsEqual.jsEqual("
							+ switchStack.peek().str + "," + vvalue.str
							+","+vtmpvarname+"))";
							vstr = vstr + ";";
							ijsConvert.ijsObjOper.WriteCodes(vstr);
						}else if(i==vsize-1){
							vstr = vcond_str + "=" + vcond_str+ "||JsDataOpt.toBoolean(JsEqual.jsEqual("
							+ switchStack.peek().str + "," + vvalue.str
							+","+vtmpvarname+"))";
							vstr = vstr + ";"+LineSp+vspace+vif;
							ijsConvert.ijsObjOper.WriteCodes(vstr);
						}else{
							vstr = vcond_str + "=" + vcond_str+ "||JsDataOpt.toBoolean(JsEqual.jsEqual("
							+ switchStack.peek().str + "," + vvalue.str
							+","+vtmpvarname+"))";
							vstr = vstr + ";";
							ijsConvert.ijsObjOper.WriteCodes(vstr);
						}
					}
				}
			// Opens the case body; the next Write_Case, Write_Default or Write_Switch_End2 writes
			// its closing brace.
			ijsConvert.ijsObjOper.WriteCodes("{");
			switchBegin = false;
		}else {
			// Closes the previous case body before testing this case's labels.
			ijsConvert.ijsObjOper.WriteCodes("}");
			ijsConvert.jspStatus(statusStream.END);
			vif = jspIf(vcond_str);
			for (int i = 0; i < vsize; i++) {
				vvalue = (Value) SwitchVec.elementAt(i);
				if(vsize==1){
					vstr = vcond_str + "=" + vcond_str+ "||JsDataOpt.toBoolean(JsEqual.jsEqual("
					+ switchStack.peek().str + "," + vvalue.str
					+","+vtmpvarname+"))";
					vstr = vstr + ";"+LineSp+vspace+vif;
					ijsConvert.ijsObjOper.WriteCodes(vstr);
				}else {
					if(i==0){
						vstr = vcond_str + "=" + vcond_str+ "||JsDataOpt.toBoolean(JsEqual.jsEqual("
						+ switchStack.peek().str + "," + vvalue.str
						+","+vtmpvarname+"))";
						vstr = vstr + ";";
						ijsConvert.ijsObjOper.WriteCodes(vstr);
					}else if(i==vsize-1){
						vstr = vcond_str + "=" + vcond_str+ "||JsDataOpt.toBoolean(JsEqual.jsEqual("
						+ switchStack.peek().str + "," + vvalue.str
						+","+vtmpvarname+"))";
						vstr = vstr + ";"+LineSp+vspace+vif;
						ijsConvert.ijsObjOper.WriteCodes(vstr);	
					}else{
						vstr = vcond_str + "=" + vcond_str+ "||JsDataOpt.toBoolean(JsEqual.jsEqual("
						+ switchStack.peek().str + "," + vvalue.str
						+","+vtmpvarname+"))";
						vstr = vstr + ";";
						ijsConvert.ijsObjOper.WriteCodes(vstr);	
							
					}
				}
			}
			
			vsbr.append(ijsConvert.ijsObjOper.getSpace()).append("{");
			ijsConvert.ijsObjOper.WriteCodes("{");
		}
				
		// Clears the labels so that the next case starts with none.
		SwitchVec.removeAllElements();
	}

	/**
	 * Registers the catch variable in the global table when it is unknown, then closes the try
	 * block and binds the variable to the caught exception's error object through a fresh _tmpvarN
	 * name.
	 */
	void Write_Catch(Value pvalue) {
		String vstr = pvalue.str;
		IjsSymNode vsymnode = ijsConvert.ijsEngine.ijsSymTable
				.search_exist(vstr);
		if (vsymnode == null) {
			IjsSymNode vglotable = ijsConvert.ijsEngine.ijsSymTable
					.globalTable;
			vsymnode = ijsConvert.ijsEngine.ijsSymTable.enter_symTable(vstr,
					vglotable);
			vsymnode.key = 1;
			vsymnode.isVardef = 0;
		}

		int tmpindex = ijsConvert.tmpvar.getIndex();
		String vtmpvarname = new StringBuffer("_tmpvar").append(tmpindex)
				.toString();
		String vcatchStr = "}catch(HalcExcep "+vtmpvarname+"){";
		ijsConvert.ijsObjOper.WriteCodes(vcatchStr);
		String vtmpstr = vstr+" = "+vtmpvarname+".getErrorObj();";
		ijsConvert.ijsObjOper.WriteCodes(vtmpstr);
	}

	void Write_Catch_End() {
		String vstr = "}";
		ijsConvert.ijsObjOper.WriteCodes(vstr);
	}

	/**
	 * Closes the previous case body and opens the default body as if(true){, which
	 * Write_Switch_End2 then closes like any case body.
	 */
	void Write_Default() {
		ijsConvert.jspStatus(statusStream.END);
		ijsConvert.jspStatus(statusStream.DEFAULT);
		String vspace = ijsConvert.ijsObjOper.getSpace();
		String vstr = "}"+LineSp+vspace+"if(true)"+"{";
		ijsConvert.ijsObjOper.WriteCodes(vstr);
	}

	/**
	 * jspLoopStart writes its lines before the label does, so the Java label stays directly on the
	 * do statement.
	 */
	void Write_Do() {
		jspLoopStart();
		String str = loopLabel() + "do{";
		ijsConvert.ijsObjOper.WriteCodes(str);
		ijsConvert.ijsObjOper.IncSpace();
		jspLoopCount();
	}

	/**
	 * Closes the do body with the while test, then calls jspLoopEnd, which pops loopStack and
	 * closes the JSP counter block.
	 */
	void Write_DoWhileCode(Value pvalue) {
		ijsConvert.ijsObjOper.DecSpace();
		String str = "}while(JsDataOpt.toBoolean("
				+ pvalue.str + "));";
		ijsConvert.ijsObjOper.WriteCodes(str);
		jspLoopEnd();
	}

	/**
	 * Lowers the indentation for the closing brace and raises it again for the else body.
	 */
	void Write_ELSE() {
		ijsConvert.jspStatus(statusStream.ELSE);
		ijsConvert.ijsObjOper.DecSpace();
		String str = "}else{";
		ijsConvert.ijsObjOper.WriteCodes(str);
		ijsConvert.ijsObjOper.IncSpace();
	}

	/**
	 * A null part becomes an empty section, so three nulls give for(;;){. Example: i=0, i<3 and
	 * i++ give for(i=0;JsDataOpt.toBoolean(i<3);i++){ after the loop label.
	 */
	void Write_FOR(Value p1, Value p2, Value p3) {
		StringBuffer vsbr = new StringBuffer();
		String vvar = "";
		String vcond = "";
		String vcase = "";

		if (p1 == null) {
			vvar = ";";
		} else {
			vvar = p1.str + ";";
		}
		if (p2 == null) {
			vcond = ";";
		} else {
			vcond = "JsDataOpt.toBoolean(" + p2.str
					+ ");";
		}
		if (p3 == null) {
			vcase = "";
		} else {
			vcase = p3.str;
		}

		vsbr.append(loopLabel()).append("for(").append(vvar).append(vcond).append(vcase).append(
				"){");
		jspLoopStart();
		ijsConvert.ijsObjOper.WriteCodes(vsbr.toString());
		ijsConvert.ijsObjOper.IncSpace();
		jspLoopCount();
	}

	/**
	 * Like Write_FOR, but the init section is made of the varindex declarations popped from
	 * pvaluestk, and InitVarindex resets that count afterwards.
	 */
	void Write_FORVAR(ValueStack pvaluestk, Value p1, Value p2) {
		StringBuffer vsbr = new StringBuffer();
		String vvar = "";
		String vtmp = "";
		String vcond = "";
		String vcase = "";
		int vindex = ijsConvert.ijsObjOper.varindex;

		// Popping yields the last declaration first, so each one goes in front to restore source
		// order: with a then b on the stack and varindex 2, the pops give b, then a,b.
		for (int i = 0; i < vindex; i++) {
			if (vindex == 1) {
				vvar = pvaluestk.pop().str;
			} else {
				if (i == 0) {
					vvar = pvaluestk.pop().str + vvar;
				} else {
					vvar = pvaluestk.pop().str + "," + vvar;
				}
			}
		}

		if (p1 == null) {
			vcond = ";";
		} else {
			vcond = "JsDataOpt.toBoolean(" + p1.str
					+ ");";
		}

		if (p2 == null) {
			vcase = "";
		} else {
			vcase = p2.str;

		}
		vsbr.append(loopLabel()).append("for(").append(vvar).append(";").append(vcond).append(vcase)
				.append("){");
		jspLoopStart();
		ijsConvert.ijsObjOper.WriteCodes(vsbr.toString());
		ijsConvert.ijsObjOper.IncSpace();
		jspLoopCount();
		ijsConvert.ijsObjOper.InitVarindex();
	}

	/**
	 * Registers the loop variable in the global table when it is unknown. It then writes an
	 * enumerator ArrTempK over the collection and a counted for loop that assigns getNext() to the
	 * variable at the top of each pass.
	 */
	void Write_For_in(Value p1, Value p2) {
		String vtmpStr = p1.str;
		StringBuffer vsbr = new StringBuffer();
		IjsSymNode vsymnode = ijsConvert.ijsEngine.ijsSymTable
				.search_exist(vtmpStr);
		if (vsymnode == null) {
			IjsSymNode vglotable = ijsConvert.ijsEngine.ijsSymTable
					.globalTable;

			vsymnode = ijsConvert.ijsEngine.ijsSymTable.enter_symTable(vtmpStr,
					vglotable);
			vsymnode.key = 1;
			vsymnode.isVardef = 0;
		}
				
		jspLoopStart();
		vsbr.append(new StringBuffer("HalcArray  ArrTemp").append(EachIndex).toString()).append("=");
		vsbr.append("((HalcCollection)").append(p2.str).append(".obj)").append(".newEnum();");
		ijsConvert.ijsObjOper.WriteCodes(vsbr.toString());
	
		vtmpStr = vtmpStr+" = "+"ArrTemp"+EachIndex;
		vtmpStr = vtmpStr + ".getNext();";
		String vStr = new StringBuffer("__i").append(EachIndex).toString();

		vStr = loopLabel()+"for(int "+vStr+"=0;"+vStr+"< "+"ArrTemp"+EachIndex+".getCount();"+vStr+"++){";
		ijsConvert.ijsObjOper.WriteCodes(vStr);
		ijsConvert.ijsObjOper.IncSpace();
		ijsConvert.ijsObjOper.WriteCodes(vtmpStr);
		jspLoopCount();
		EachIndex++;
	}

	/**
	 * Same loop shape as Write_For_in, but the target is an object expression: ObjAssignCode
	 * builds the assignment from pvaluestk, and the popped result is written as the first body
	 * statement.
	 */
	void Write_Forin_Obj(ValueStack pvaluestk, Value p1) {
		StringBuffer vsbr = new StringBuffer();
		
		jspLoopStart();
		vsbr.append(new StringBuffer("HalcArray  ArrTemp").append(EachIndex)
				.toString()).append("=");
		vsbr.append("((HalcCollection)").append(p1.str).append(".obj)")
				.append(".newEnum();");
		ijsConvert.ijsObjOper.WriteCodes(vsbr.toString());

		String vStr = new StringBuffer("__i").append(EachIndex).toString();
		Value vvalue = null;
		String vStr1 = "ArrTemp" + EachIndex;
		vStr = loopLabel()+"for(int "+vStr+"=0;"+vStr+"< "+"ArrTemp"+EachIndex+".getCount();"+vStr+"++){";

		vStr1 = "ArrTemp" + EachIndex + ".getNext()";
		vvalue = new Value(vStr1);

		ijsConvert.ijsObjOper.ObjAssignCode(pvaluestk, vvalue);

		vStr1 = pvaluestk.pop().str + ";";

		ijsConvert.ijsObjOper.WriteCodes(vStr);
		ijsConvert.ijsObjOper.IncSpace();
		ijsConvert.ijsObjOper.WriteCodes(vStr1);
		jspLoopCount();
		EachIndex++;
	}


	void Write_IF(Value p) {
		String vtmpStr = jspIf("JsDataOpt.toBoolean("
				+ ijsConvert.ijsObjOper.getRealValue(p) + ")") + "{";
		ijsConvert.ijsObjOper.WriteCodes(vtmpStr);
		ijsConvert.ijsObjOper.IncSpace();
	}

	/**
	 * Writes the script label as a Java label and keeps it, so that the next loop's generated
	 * label is mapped to it.
	 */
	void Write_Lable(String p) {
		String vtmpStr = p + ":";
		ijsConvert.ijsObjOper.WriteCodes(vtmpStr);
		pendingLabel = p;
	}

	/**
	 * Inside a function, the Jclose() calls from LObj_Close are written before _ReturnTmp is
	 * returned.
	 */
	void Write_Return() {
		IjsSymNode vnode = ijsConvert.ijsObjOper.getFuncNode();
		String vspace = "";
		if (vnode != null) {
			vspace = ijsConvert.ijsObjOper.getSpace();
			String vtmpStr = LObj_Close(vspace, vnode);
			ijsConvert.ijsObjOper.WriteCodes(vtmpStr);
		}

		String vstr = "if(true) " + " return _ReturnTmp ; " + LineSp ;
		ijsConvert.ijsObjOper.WriteCodes(vstr);
	}

	/**
	 * Stores the value into _ReturnTmp through jsAssign first, then closes the function's objects
	 * and returns.
	 */
	void Write_Return(Value p1) {
		ijsConvert.ijsObjOper.getRealValue(p1);
		String vtmpStr = "jsAssign.jsAssign(_ReturnTmp," + p1.str + ");";
		ijsConvert.ijsObjOper.WriteCodes(vtmpStr);

		IjsSymNode vnode = ijsConvert.ijsObjOper.getFuncNode();
		String vspace = "";	
		if (vnode != null) {
			vspace = ijsConvert.ijsObjOper.getSpace();
			vtmpStr = LObj_Close(vspace, vnode);
			ijsConvert.ijsObjOper.WriteCodes(vtmpStr);
		}

		vtmpStr = "if(true) " + " return " + " _ReturnTmp;";
		ijsConvert.ijsObjOper.WriteCodes(vtmpStr);
	}

	/**
	 * A switch becomes while(true){...} so that a break inside a case leaves the switch; a
	 * continue names the loop around it. Labels left over from an earlier switch are cleared.
	 */
	void Write_Switch(Value p) {
		SwitchVec.removeAllElements();
		switchStack.push(p);
		switchBegin = true;
		ijsConvert.jspStatus(statusStream.SWITCH);
		String vtmpstr = "while(true){";
		ijsConvert.ijsObjOper.WriteCodes(vtmpstr);
		ijsConvert.ijsObjOper.IncSpace();
	}

	void Write_SwitchExp(Value p) {
		SwitchVec.addElement(p);
	}

	/**
	 * Ends a switch with break; and the while's closing brace; unlike Write_Switch_End2, it writes
	 * no case-body brace and pops nothing from condStack.
	 */
	void Write_Switch_End1() {
		switchStack.pop();
		ijsConvert.jspStatus(statusStream.BREAK);
		ijsConvert.jspStatus(statusStream.END);
		ijsConvert.ijsObjOper.WriteCodes("break;");
		ijsConvert.ijsObjOper.DecSpace();
		ijsConvert.ijsObjOper.WriteCodes("}");

	}

	/**
	 * Closes the last case body, leaves and closes the while(true), and drops the switch's value
	 * and flag index.
	 */
	void Write_Switch_End2() {
		switchStack.pop();
		condStack.pop();
		ijsConvert.jspStatus(statusStream.END);
		ijsConvert.jspStatus(statusStream.BREAK);
		ijsConvert.jspStatus(statusStream.END);
		ijsConvert.ijsObjOper.WriteCodes("}");
		ijsConvert.ijsObjOper.getSpace();
		ijsConvert.ijsObjOper.WriteCodes("break;");
		ijsConvert.ijsObjOper.DecSpace();
		ijsConvert.ijsObjOper.WriteCodes("}");
	}
	
	void Write_Throw(Value p) {
		String vStr = ijsConvert.ijsObjOper.getTrueValue(p);
		String vtmpstr="throw new HalcExcep(0,"+vStr+") ;";	
		ijsConvert.ijsObjOper.WriteCodes(vtmpstr);
	}

	void Write_Try() {
		String vStr = "try{";
		ijsConvert.ijsObjOper.WriteCodes(vStr);
	}

	void Write_WhileCode(Value p) {
		String vStr = loopLabel() + "while(JsDataOpt.toBoolean(" + p.str + ")){";
		jspLoopStart();
		ijsConvert.ijsObjOper.WriteCodes(vStr);
		ijsConvert.ijsObjOper.IncSpace();
		jspLoopCount();
	}

	/**
	 * Example: a loop begun with no switch open records 0. Inside one switch, switchStack.size()
	 * is 1, so with one open loop the output is continue _jsloop1.
	 */
	void Write_continue() {
		ijsConvert.jspStatus(statusStream.CONTINUE);
		String str = "if(true) continue;";
		// Inside a switch, itself a while(true), the continue names the loop around the switch.
		if (!loopStack.isEmpty() && switchStack.size() > ((Integer) loopStack.peek()).intValue())
			str = "if(true) continue _jsloop" + loopStack.size() + ";";
		ijsConvert.ijsObjOper.WriteCodes(str);
	}
	void Write_continue(String label) {
		// A loop also labelled by loopLabel is continued by that label, the one Java sees on it.
		String str = "if(true) continue"+"  "+(loopLabels.containsKey(label) ? loopLabels.get(label) : label)+";";
		ijsConvert.ijsObjOper.WriteCodes(str);
	}
	/** Labels a loop, so that a continue inside a switch of its body can name it. */
	private String loopLabel() {
		// The outermost open loop gets _jsloop1 and a loop inside it gets _jsloop2, since the name
		// uses the depth after the push.
		loopStack.push(new Integer(switchStack.size()));
		if (pendingLabel != null)
			loopLabels.put(pendingLabel, "_jsloop" + loopStack.size());
		pendingLabel = null;
		return "_jsloop" + loopStack.size() + ": ";
	}
	/**
	 * The leading space separates the name from long in jspLoopStart; the other callers trim it.
	 */
	private String getCountStr(){
		return " __jsloop"+String.valueOf(count);
	}
	private void setCount(int i){
		count = count +i;
	}

	/** For JSP the condition of an if is recorded through Response.setCondition, with IF. */
	private String jspIf(String condition) {
		if (ijsConvert.jspStatus(statusStream.IF))
			condition = "Response.setCondition(" + condition + ")";
		return "if(" + condition + ")";
	}

	/**
	 * For JSP a loop of the page's own code records LOOP and counts its passes in a block of its
	 * own: the start comes before the loop, the count heads its body and jspLoopEnd follows it.
	 */
	private void jspLoopStart() {
		// Example with count 0: the outer loop declares __jsloop0 and jspLoopCount raises count to
		// 1, so an inner loop declares __jsloop1. At the ends count falls back to 1 and then 0, so
		// each setLoopCount names its own counter.
		if (!ijsConvert.jspStatus(statusStream.LOOP))
			return;
		ijsConvert.ijsObjOper.WriteCodes("Response.setLoopStart();");
		ijsConvert.ijsObjOper.WriteCodes("{long" + getCountStr() + " = 0;");
	}

	private void jspLoopCount() {
		if (!ijsConvert.jspStatus((char) 0))
			return;
		ijsConvert.ijsObjOper.WriteCodes(getCountStr().trim() + "++;");
		setCount(1);
	}

	void jspLoopEnd() {
		// Pops loopStack whatever jspStatus returns, so the loop label depth stays balanced even
		// when no JSP counter block was written.
		loopStack.pop();
		if (!ijsConvert.jspStatus(statusStream.END))
			return;
		setCount(-1);
		ijsConvert.ijsObjOper.WriteCodes("Response.setLoopCount(" + getCountStr().trim() + ");}");
	}
}
