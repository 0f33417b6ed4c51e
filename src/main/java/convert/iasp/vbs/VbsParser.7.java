package convert.iasp.vbs;
import java.util.Stack;
import java.util.Vector;

import runtime.objects.buildin.TrimName;

public class VbsParser {
    private String pcyyerrsrc;
    private Con_union[] yyvf = new Con_union[200];
    ParserLex lexObj;
    SourceFactory Writer;
    public SymTable symtable;
    public Stack namesize = new Stack();
    public Stack names = new Stack();
    public Stack parmameters = new Stack();
    public Stack parmsize = new Stack();
    public Stack Listsize = new Stack();
    FlowLink flowLink = new FlowLink();
    public Stack switchStack = new Stack();
    boolean switchBegin = false;
    boolean IsLogicExpress = false;
    int tempvar = 0;
    int EachIndex = 0;
    int CaseIndex = 0;
    public int index = 0;
    public boolean optionExplict = false;
    public VbsEngine vbsengine;
    public boolean inmethod = false;
    Vector FuncParmList = new Vector();
    Stack withObjList = new Stack();
    public Con_union yylval = null;
    public Con_union yyval = null;
    private int yytoken = -1;
    private int pcyylineno;
    private int pcyyerrfl = 0;
    private int pcyyerrcnt = 0;
    private int pcyytoken = -1;
    int count = 0;

    String ObjExpression() {
        Stack localNames = new Stack();
        Stack localListsize = new Stack();
        Stack localParmsize = new Stack();
        Stack localParmameters = new Stack();
        int i = ((Integer) this.namesize.pop()).intValue();
        int sum_parmsize = addUp(this.Listsize, i);
        int sum_parmameters = addUp(this.parmsize, sum_parmsize);
        rotateStack(this.names, localNames, i);
        rotateStack(this.Listsize, localListsize, i);
        rotateStack(this.parmsize, localParmsize, sum_parmsize);
        rotateStack(this.parmameters, localParmameters, sum_parmameters);
        StringBuffer statement = new StringBuffer();
        boolean nameOK = true;
        boolean isBuildObject = true;
        String baseName = null;
        while (i > 0) {
            i--;
            String name = (String) localNames.pop();
            int listsize = ((Integer) localListsize.pop()).intValue();
            if (listsize == 0) {
                if (nameOK) {
                    isBuildObject = SymTable.IsBuildObj(name);
                    baseName = name;
                    statement.append(name);
                    nameOK = false;
                } else if (!isBuildObject || statement.toString().indexOf('.') != -1) {
                    statement.insert(0, "((HalcWrap)").append(".obj)");
                    statement.append(".getProp(\"").append(name).append("\")");
                } else {
                    String realName = TrimName.getPropName(baseName, name);
                    if (realName.trim().length() == 0) {
                        this.vbsengine.stop(VbsScriptExcep.getMessage(45, this.lexObj.getLinenumber(), this.lexObj.getFileName()));
                        return "";
                    }
                    statement.append(".").append(realName).append("()");
                }
            } else if (nameOK) {
                isBuildObject = SymTable.IsBuildObj(name);
                baseName = name;
                statement.append(name);
                nameOK = false;
                boolean first = true;
                while (listsize > 0) {
                    int thisParmsize = ((Integer) localParmsize.pop()).intValue();
                    listsize--;
                    if (!isBuildObject || !first) {
                        statement.insert(0, "((HalcCollection)").append(".obj)");
                    }
                    if (thisParmsize != 1) {
                        StringBuffer parmbuf = new StringBuffer(new StringBuffer().append("HalcType[] _temp").append(this.tempvar).append(" = {").toString());
                        while (thisParmsize > 0) {
                            parmbuf.append(ParmValue(localParmameters.pop())).append(",");
                            thisParmsize--;
                        }
                        parmbuf.setCharAt(parmbuf.length() - 1, '}');
                        parmbuf.append(";\n");
                        this.Writer.appendMethodCode(parmbuf.toString());
                        statement.append(".getItem(").append(new StringBuffer().append("_temp").append(this.tempvar).toString()).append(")");
                        this.tempvar++;
                    } else {
                        statement.append(".getItem(");
                        statement.append(ParmValue(localParmameters.pop())).append(")");
                    }
                    first = false;
                }
            } else {
                boolean first2 = true;
                while (listsize > 0) {
                    listsize--;
                    int thisParmsize2 = ((Integer) localParmsize.pop()).intValue();
                    if (thisParmsize2 != 1) {
                        StringBuffer parmbuf2 = new StringBuffer(new StringBuffer().append("HalcType[] _temp").append(this.tempvar).append(" = {").toString());
                        while (thisParmsize2 > 0) {
                            parmbuf2.append(ParmValue(localParmameters.pop())).append(",");
                            thisParmsize2--;
                        }
                        parmbuf2.setCharAt(parmbuf2.length() - 1, '}');
                        parmbuf2.append(";\n");
                        this.Writer.appendMethodCode(parmbuf2.toString());
                        if (first2) {
                            if (!isBuildObject || statement.toString().indexOf('.') != -1) {
                                statement.insert(0, "((HalcWrap)").append(".obj)");
                                statement.append(".invokeM(").append("\"").append(name).append("\",");
                            } else {
                                String realName2 = TrimName.getMethodName(baseName, name);
                                if (realName2.trim().length() == 0) {
                                    this.vbsengine.stop(VbsScriptExcep.getMessage(45, this.lexObj.getLinenumber(), this.lexObj.getFileName()));
                                    return "";
                                }
                                statement.append(".").append(realName2).append("(");
                            }
                            statement.append(new StringBuffer().append("_temp").append(this.tempvar).toString()).append(")");
                        } else {
                            statement.insert(0, "((HalcCollection)").append(".obj)");
                            statement.append(".getItem(").append(new StringBuffer().append("_temp").append(this.tempvar).toString()).append(")");
                        }
                        this.tempvar++;
                    } else if (first2) {
                        if (!isBuildObject || statement.toString().indexOf('.') != -1) {
                            statement.insert(0, "((HalcWrap)").append(".obj)");
                            statement.append(".invokeM(").append("\"").append(name).append("\",");
                        } else {
                            String realName3 = TrimName.getMethodName(baseName, name);
                            if (realName3.trim().length() == 0) {
                                this.vbsengine.stop(VbsScriptExcep.getMessage(45, this.lexObj.getLinenumber(), this.lexObj.getFileName()));
                                return "";
                            }
                            statement.append(".").append(realName3).append("(");
                        }
                        statement.append(ParmValue(localParmameters.pop())).append(")");
                    } else {
                        statement.insert(0, "((HalcCollection)").append(".obj)");
                        statement.append(".getItem(").append(ParmValue(localParmameters.pop())).append(")");
                    }
                    first2 = false;
                }
            }
        }
        if (!SymTable.IsBuildObj(statement.toString())) {
            statement.insert(0, "((HalcWrap)").append(".obj)");
        }
        return statement.toString();
    }

    void WriteWithObj(String Code) {
        this.Writer.appendMethodCode(new StringBuffer().append(Code).append(";\n").toString());
    }

    public String ResetLoopCount() {
        String Code = new StringBuffer().append(getCountStr()).append(" = 0;\n").toString();
        return Code;
    }

    void WriteFuncHead(String funcName, boolean isSub) {
        int thisparmsize;
        String filename = this.lexObj.getFileName();
        if (filename.endsWith(".asa") && !isSub) {
            if (funcName.equalsIgnoreCase("Application_OnStart")) {
                String head = "\n    public void Application_OnStart()throws Exception{\n";
                this.Writer.incHeadSpace();
                this.Writer.setMethodHead(head);
                return;
            } else if (funcName.equalsIgnoreCase("Session_OnEnd")) {
                String head2 = "\n    public void Session_OnEnd()throws Exception{\n";
                this.Writer.incHeadSpace();
                this.Writer.setMethodHead(head2);
                return;
            } else if (funcName.equalsIgnoreCase("Session_OnStart")) {
                String head3 = "\n    public void Session_OnStart()throws Exception{\n";
                this.Writer.incHeadSpace();
                this.Writer.setMethodHead(head3);
                return;
            } else if (funcName.equalsIgnoreCase("Application_OnEnd")) {
                String head4 = "\n    public void Application_OnEnd()throws Exception{\n";
                this.Writer.incHeadSpace();
                this.Writer.setMethodHead(head4);
                return;
            }
        }
        StringBuffer funcHead = new StringBuffer(new StringBuffer().append("\n    HalcType  ").append(funcName).append("(").toString());
        if (isSub) {
            thisparmsize = ((Integer) this.parmsize.pop()).intValue();
            Stack localParmameters = new Stack();
            rotateStack(this.parmameters, localParmameters, thisparmsize);
            Stack parmbuf = (Stack) localParmameters.clone();
            while (!localParmameters.empty()) {
                String str = (String) localParmameters.pop();
                funcHead.append(new StringBuffer().append("HalcType  ").append(str).append(",").toString());
                this.symtable.search_enter(str);
                this.FuncParmList.addElement(str.toLowerCase());
            }
            funcHead.setCharAt(funcHead.length() - 1, ')');
            funcHead.append("throws Exception{\n");
        } else {
            funcHead.append(")throws Exception{\n");
        }
        this.Writer.incHeadSpace();
        funcHead.append(new StringBuffer().append("        HalcType  ").append(funcName).append(" = DataOpt.newHalcType();\n").toString());
        this.Writer.setMethodHead(funcHead.toString());
        this.inmethod = true;
    }

    void Write_EndIf() {
        this.Writer.subHeadSpace();
        String statement = "}\n";
        this.Writer.appendMethodCode(statement);
        this.flowLink.pop();
    }

    public boolean isWriteBlock(String condition, String IfLable) {
        return false;
    }

    void Write_WhileBegin(String condition) {
        this.flowLink.add_While();
        String statement = "while";
        String statement2 = new StringBuffer().append(statement).append("(PublicOpt.toBoolean(").append(condition).append(")){\n").toString();
        this.Writer.appendMethodCode(statement2);
        this.Writer.incHeadSpace();
    }

    public void pushParmB(String name, String Key) {
        int lastParmsize = Integer.parseInt(Key);
        int ParmsizeV = ((Integer) this.parmsize.pop()).intValue();
        this.parmsize.push(new Integer(ParmsizeV + lastParmsize + 1));
        while (lastParmsize > 0) {
            this.parmameters.push(new Object());
            lastParmsize--;
        }
        SymNode node = this.symtable.search_Node(name);
        if (node == null || !node.IsConst) {
            this.parmameters.push(name);
        } else {
            this.parmameters.push(new StringBuffer().append("(HalcType)").append(name).append(".Clone()").toString());
        }
    }

    void initListsizeB(String Key) {
        this.Listsize.push(new Integer(1));
        this.parmsize.push(new Integer(1));
        this.parmameters.push(Key);
        this.IsLogicExpress = true;
    }

    public VbsParser() {
        this.yylval = new Con_union();
        this.yyval = new Con_union();
        this.yytoken = -1;
        for (int i = 0; i < 200; i++) {
            this.yyvf[i] = new Con_union();
        }
    }

    public void reset() {
        this.yylval = new Con_union();
        this.yyval = new Con_union();
        this.yytoken = -1;
    }

    void selectstmt_begin(String condition) {
        StringBuffer statement = new StringBuffer("HalcType _CaseCondition");
        statement.append(this.CaseIndex).append("  =  ");
        if (IsConst(condition)) {
            statement.append(new StringBuffer().append("DataOpt.newHalcType(").append(condition).append(")").toString());
        } else {
            statement.append(condition);
        }
        statement.append(".Clone();\n");
        this.Writer.appendMethodCode(statement.toString());
        this.switchStack.push(new StringBuffer().append("_CaseCondition").append(this.CaseIndex ++).toString());
        this.switchBegin = true;
    }

    void setLetHead(String FuncName, boolean LetType) {
        StringBuffer funcHead;
        if (LetType) {
            funcHead = new StringBuffer(new StringBuffer().append("\n      public void  _let").append(FuncName).append("(").toString());
        } else {
            funcHead = new StringBuffer(new StringBuffer().append("\n      public void  _set").append(FuncName).append("(").toString());
        }
        int thisparmsize = ((Integer) this.parmsize.pop()).intValue();
        Stack localParmameters = new Stack();
        rotateStack(this.parmameters, localParmameters, thisparmsize);
        Stack parmbuf = (Stack) localParmameters.clone();
        while (!localParmameters.empty()) {
            String str = (String) localParmameters.pop();
            funcHead.append(new StringBuffer().append("HalcType  ").append(str).append(",").toString());
            this.symtable.search_enter(str);
            this.FuncParmList.addElement(str.toLowerCase());
        }
        funcHead.setCharAt(funcHead.length() - 1, ')');
        funcHead.append("throws HalcExcep{\n");
        funcHead.append(new StringBuffer().append("        HalcType  ").append(FuncName).append(" = DataOpt.newHalcType();\n").toString());
        this.Writer.setMethodHead(funcHead.toString());
    }

    public void setOptionExplict(boolean flag) {
        this.optionExplict = flag;
    }

    void initListsize() {
        this.Listsize.push(new Integer(1));
    }

    void selectstmt_case() {
        StringBuffer statement = new StringBuffer("");
        int localParmsize = ((Integer) this.parmsize.pop()).intValue();
        String _Dim = new StringBuffer().append("_Dim").append(this.index).toString();
        if (localParmsize == 1) {
            if (this.switchBegin) {
                String SwitchStr = (String) this.switchStack.peek();
                String CaseStr = (String) this.parmameters.pop();
                statement.append("if(PublicOpt.toBoolean(VbsEqual.equal(").append(SwitchStr);
                statement.append(",").append(CaseStr).append(new StringBuffer().append(",").append(_Dim).toString()).append("))){\n");
                this.switchBegin = false;
            } else {
                String SwitchStr2 = (String) this.switchStack.peek();
                String CaseStr2 = (String) this.parmameters.pop();
                this.Writer.subHeadSpace();
                statement.append("}else if(PublicOpt.toBoolean(VbsEqual.equal(").append(SwitchStr2);
                statement.append(",").append(CaseStr2).append(new StringBuffer().append(",").append(_Dim).toString()).append("))){\n");
            }
            this.index++;
        } else {
            if (this.switchBegin) {
                String SwitchStr3 = (String) this.switchStack.peek();
                String CaseStr3 = (String) this.parmameters.pop();
                statement.append("if(PublicOpt.toBoolean(VbsEqual.equal(").append(SwitchStr3);
                statement.append(",").append(CaseStr3).append(new StringBuffer().append(",").append(_Dim).toString()).append("))||");
                this.switchBegin = false;
            } else {
                String SwitchStr4 = (String) this.switchStack.peek();
                String CaseStr4 = (String) this.parmameters.pop();
                this.Writer.subHeadSpace();
                statement.append("}else if(PublicOpt.toBoolean(VbsEqual.equal(").append(SwitchStr4);
                statement.append(",").append(CaseStr4).append(new StringBuffer().append(",").append(_Dim).toString()).append("))||");
            }
            this.index++;
            for (int localParmsize2 = localParmsize - 1; localParmsize2 > 0; localParmsize2--) {
                String _Dim2 = new StringBuffer().append("_Dim").append(this.index).toString();
                String SwitchStr5 = (String) this.switchStack.peek();
                String CaseStr5 = (String) this.parmameters.pop();
                statement.append("PublicOpt.toBoolean(VbsEqual.equal(").append(SwitchStr5);
                statement.append(",").append(CaseStr5).append(new StringBuffer().append(",").append(_Dim2).toString()).append("))||");
                this.index++;
            }
            statement.setCharAt(statement.length() - 2, ')');
            statement.setCharAt(statement.length() - 1, '{');
            statement.append("\n");
        }
        this.Writer.appendMethodCode(statement.toString());
        this.Writer.incHeadSpace();
    }

    void ObjStatement_A(String key) {
        StringBuffer obj = new StringBuffer(ObjExpression());
        if (SymTable.IsBuildObj(obj.toString())) {
            String realKey = TrimName.getPropName(obj.toString(), key);
            if (realKey.trim().length() == 0) {
                this.vbsengine.stop(VbsScriptExcep.getMessage(45, this.lexObj.getLinenumber(), this.lexObj.getFileName()));
                return;
            } else {
                obj.append(".").append(realKey).append("();\n");
            }
        } else {
            // strip the leading "((HalcWrap)" and the trailing ".obj)"
            String obj2 = obj.toString();
            String varName2 = obj2.substring(11);
            obj = new StringBuffer(new StringBuffer().append("PublicOpt.Invoke(").append(varName2.substring(0, varName2.length() - 5)).append(",\"").append(key).append("\");\n").toString());
        }
        this.Writer.appendMethodCode(obj.toString(), true);
    }

    private String getCountStr() {
        return new StringBuffer().append(" __vbloop").append(String.valueOf(this.count)).toString();
    }

    void WriteSubExit() {
        StringBuffer buf = new StringBuffer();
        buf.append("if(true) return;\n");
        this.Writer.appendMethodCode(buf.toString());
    }

    void WriteSubEnd() {
        Left_CloseObj(this.symtable.currentTable);
        this.Writer.subHeadSpace();
        this.Writer.appendMethodCode("}\n");
        if (this.index > this.lexObj.MaxIndex) {
            this.Writer.setVarIndex(this.index);
        } else {
            this.Writer.setVarIndex(this.lexObj.MaxIndex);
        }
        this.inmethod = false;
    }

    void convertProperty(Vector script, VarConstList pubij) {
        this.lexObj.InitLex(script);
        this.lexObj.setOptionExplict(this.optionExplict);
        this.symtable.setSymTable(pubij, false, this.Writer);
        this.lexObj.setSymTable(this.symtable);
        this.Writer.setIsErrStmt(false);
        this.FuncParmList.removeAllElements();
        this.tempvar = 0;
        this.EachIndex = 0;
        this.CaseIndex = 0;
        this.flowLink.Resume();
        this.yylval = new Con_union();
        this.yyval = new Con_union();
        this.pcyyerrsrc = null;
        this.pcyyerrfl = 0;
        this.pcyyerrcnt = 0;
        this.pcyytoken = -1;
        this.pcyylineno = 0;
        try {
            yyparse(this.lexObj);
        } catch (Exception e) {
        }
    }

    void Write_DoWhile(String condition) {
        this.flowLink.add_DoLable();
        this.Writer.appendMethodCode(new StringBuffer().append("DoLable").append(this.flowLink.getDoLable() - 1).append(":\n").toString());
        String statement = new StringBuffer().append("while(PublicOpt.toBoolean(").append(condition).append(")){\n").toString();
        this.Writer.appendMethodCode(statement);
        this.Writer.incHeadSpace();
    }

    String appendWithObj_C1(String LastKey) {
        String preExp = (String) this.withObjList.peek();
        int listsize = this.parmameters.size();
        Stack localParmameters = new Stack();
        rotateStack(this.parmameters, localParmameters, listsize);
        StringBuffer parmbuf = new StringBuffer(new StringBuffer().append("HalcType[] _temp").append(this.tempvar).append(" = {").toString());
        while (listsize > 0) {
            parmbuf.append(ParmValue(localParmameters.pop())).append(",");
            listsize--;
        }
        parmbuf.setCharAt(parmbuf.length() - 1, '}');
        parmbuf.append(";\n");
        this.Writer.appendMethodCode(parmbuf.toString());
        StringBuffer obj = new StringBuffer(new StringBuffer().append("((HalcWrap)").append(preExp).toString());
        obj.append(".obj).invokeM(");
        obj.append(new StringBuffer().append("\"").append(LastKey).append("\",").toString());
        obj.append(new StringBuffer().append("_temp").append(this.tempvar).append(")").toString());
        this.tempvar++;
        return obj.toString();
    }

    void NewArrayZero(String Name) {
        this.Writer.appendMethodCode(new StringBuffer().append(Name).append("  =  DataOpt.newHalcType(null,DataConst.V_ARR);").toString());
        this.Writer.appendMethodCode(new StringBuffer().append("((HalcArray)").append(Name).append(".obj).setReDim(true);\n").toString());
    }

    void WriteNext() {
        this.Writer.subHeadSpace();
        String statement = "}\n";
        this.Writer.appendMethodCode(statement);
        this.flowLink.pop();
    }
}
