package convert.iasp.vbs;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import runtime.objects.buildin.TrimName;

public class VbsParser{
  ParserLex lexObj;               //词法分析器
  SourceFactory Writer;           //代码构造器
  public SymTable symtable;
  FuncContain funcList;
  public Stack parmameters = new Stack();
  public Stack parmsize = new Stack();   //每次参数的个数
  public Stack Listsize = new Stack();   //(1,2) is 2 dimies

  FlowLink flowLink = new FlowLink();
  int tempvar = 0;
  int EachIndex = 0;
  public int index = 0;
  String    currentFuncName;
  boolean   IsGlobal = false;   //默认转换为页面
  public boolean optionExplict = false;
  public VbsEngine vbsengine;
  public boolean inmethod = false;
  Vector FuncParmList = new Vector();
  boolean IsGet;

  String  Ufunc_ExpA(String id1){
    boolean isFuncName = false;
    if(funcList != null){
      isFuncName = this.funcList.Is_Exists(id1);
    }
    if(symtable.getLevel()==0){   //当前是主程序
      if (!isFuncName) return id1;
      else {
        if(!funcList.IsFunc(id1)){
            vbsengine.stop(VbsScriptExcep.getMessage(43, lexObj.getLinenumber(),lexObj.getFileName()));
            return "";
        }
        boolean match = ParmsIsMatch(id1,0);
        if(!match){
          vbsengine.stop(VbsScriptExcep.getMessage(41, id1,lexObj.getLinenumber(),lexObj.getFileName()));
          return "";
        }
        id1 = id1+"()";
        return id1;
      }
    }
    else{  //当前在函数体内
      boolean inParmList;
      inParmList = this.lexObj.IsFuncParam;
      if(inParmList) return id1;    //不判断函数名

      if(currentFuncName.equalsIgnoreCase(id1)) return id1; //当前函数名

      SymNode node = this.symtable.search_exist(id1,this.symtable.currentTable);
      if(node != null) return id1;

      if (isFuncName){
        if(!funcList.IsFunc(id1)){   //id1 非函数名
          vbsengine.stop(VbsScriptExcep.getMessage(43,lexObj.getLinenumber(),lexObj.getFileName()));
          return "";
        }
        boolean match = ParmsIsMatch(id1,0);
        if(!match){
          vbsengine.stop(VbsScriptExcep.getMessage(41,id1,lexObj.getLinenumber(),lexObj.getFileName()));
          return "";
        }
        id1 = id1 +"()";
        return id1;
      }
    }
    return id1;
  }
  void ForEach(String cvar,String id){
    StringBuffer  str = new StringBuffer();
    if(!symtable.search_exist(cvar))
        this.symtable.search_enter(cvar);
    flowLink.add_ForLable();

    str.append("HalcArray _Eacharray"+EachIndex+" = ");
    str.append("PublicOpt.getArr("+id+");\n");
    this.Writer.appendMethodCode(str.toString());
    this.Writer.appendMethodCode(cvar + " = " +"_Eacharray"+EachIndex+
                                 ".getNext();\n");

    this.Writer.appendMethodCode("ForLable"+(flowLink.getForLable()-1)+":\n");
    String	forstatement = "for( ; ;";
    forstatement = forstatement + cvar +" = " +"_Eacharray"+EachIndex+ ".getNext()){";
    this.Writer.appendMethodCode(forstatement);
    this.Writer.incHeadSpace();
    EachIndex++ ;
    this.Writer.appendMethodCode("if("+cvar+"==null){");
    this.Writer.incHeadSpace();
    this.Writer.appendMethodCode(cvar+" = DataOpt.newHalcType();");
    this.Writer.appendMethodCode("break;");
    this.Writer.subHeadSpace();
    this.Writer.appendMethodCode("}");
  }
  void ObjStatement_B(String id,boolean IsDifDim){
    if(IsDifDim) Listsize.pop();
    int parmD = ((Integer)this.parmsize.pop()).intValue();
    Stack parm_item = new Stack();
    rotateStack(this.parmameters,parm_item,parmD);
    StringBuffer  ObjAssi = new StringBuffer(ObjExpression());
    boolean IsBuildIN = false;
    IsBuildIN = SymTable.IsBuildObj(ObjAssi.toString());
    String orgobj = ObjAssi.toString();
    boolean nocreateParm=false;
    if(parmD!=1){
      String code = "_temp"+tempvar;
      StringBuffer sb_Code = new StringBuffer("HalcType[] "+code+" = {");
      while (parmD>0){
        sb_Code.append((String)this.ParmValue(parm_item.pop()));
        sb_Code.append(",");
        parmD--;
      }
      sb_Code.setCharAt(sb_Code.length()-1,'}');
      sb_Code.append(";\n");
      this.Writer.appendMethodCode(sb_Code.toString());
      if(IsBuildIN){
        String methodname = TrimName.getMethodName(orgobj,id);
        if(methodname.trim().length()==0){
          vbsengine.stop(VbsScriptExcep.getMessage(45,lexObj.getLinenumber(),lexObj.getFileName()));
          return;
        }
        ObjAssi.append(".").append(methodname).append("(");
      }
      else {
        ObjAssi.append(".invokeM(\"").append(id).append("\",");
      }
      ObjAssi.append(code).append(");\n");
      tempvar++;
    }else {
      if(IsBuildIN){
        String methodname = TrimName.getMethodName(orgobj,id);
        if(methodname.trim().length()==0){
          vbsengine.stop(VbsScriptExcep.getMessage(45,lexObj.getLinenumber(),lexObj.getFileName()));
          return;
        }
        ObjAssi.append(".").append(methodname).append("(");

        String ParmName = (String)parm_item.pop();
        if(methodname.equalsIgnoreCase("WriteBlock")){
          try{
            Integer.valueOf(ParmName);
            ObjAssi = new StringBuffer("Response.WriteBlock(");
            ObjAssi.append(ParmName).append(");\n");
            nocreateParm = true;
          }catch(NumberFormatException ne){
            ParmName = (String)ParmValue(ParmName);
            ObjAssi.append(ParmName).append(");\n");
          }
        }else {
          ParmName = (String)ParmValue(ParmName);
          ObjAssi.append(ParmName).append(");\n");
        }
      }else {
        ObjAssi.append(".invokeM(\"").append(id).append("\",");
        ObjAssi.append((String)ParmValue(parm_item.pop())).append(");\n");
      }
    }
    if(nocreateParm){
      this.Writer.appendMethodCode(ObjAssi.toString());
    }else {
      this.Writer.appendMethodCode(ObjAssi.toString(),true);
    }
  }

  void WriteFuncExit(){
    StringBuffer sb = new StringBuffer("");
    sb.append("if(" + "true" + ") return "+currentFuncName+";\n");
    this.Writer.appendMethodCode(sb.toString());
    return;
  }
  void WriteExitFor(){
    String temp;
    if(flowLink.stmtList.peek().toString().substring(0,3).equalsIgnoreCase("for")){
      this.Writer.appendMethodCode("if(true) break;");
      return;
    }
    temp = (String)(flowLink.stmtList.elementAt(flowLink.stmtList.size()-2));
    int i=flowLink.stmtList.size()-2;
    while(!(temp.substring(0,3)).equalsIgnoreCase("for")){
      temp = (String)(flowLink.stmtList.elementAt(--i));
    }
    this.Writer.appendMethodCode("if(true) break ForLable"+temp.substring(3)+";");
    return;
  }
  //考虑实际的语义时才能进去分出几种情况
  void Letstatement_D(String orignVar,Con_union cu,boolean isSet){
    String rightVar = cu.val;
    if(isSet&&SymTable.IsBuildObj(rightVar)){
      rightVar = "DataOpt.newHalcType("+rightVar+")";
    }
    if(!isSet&&!cu.IsBasicType&&this.NoIsBasicType(cu.val)){
      rightVar = "PublicOpt.getDeft("+rightVar+")";
    }
    if(isSet&&cu.IsBasicType){
      if(Writer.IsErrStmt) return;
      vbsengine.stop(VbsScriptExcep.getMessage(46,lexObj.getLinenumber(),lexObj.getFileName()));
    }

    int listDimsize,DimSize;
    listDimsize = ((Integer)this.Listsize.pop()).intValue();

    Stack line_elements = new Stack();
    Stack parm_element = new Stack();

    DimSize = this.addUp(parmsize,listDimsize);
    rotateStack(this.parmsize,line_elements,listDimsize);
    rotateStack(this.parmameters,parm_element,DimSize);

    StringBuffer Idlines = new StringBuffer(orignVar);
    boolean IsBuildObj = false;
    IsBuildObj = SymTable.IsBuildObj(orignVar);
    boolean IsFirst = true;
    while(listDimsize>0){
      listDimsize--;
      int DimLen = ((Integer)line_elements.pop()).intValue();
      if(!IsBuildObj||!IsFirst){
        Idlines.insert(0,"((HalcCollection)").append(".obj)");
      }
      if(DimLen==1){
        if(listDimsize == 0){
          Idlines.append(".setItem(");
          Idlines.append((String)this.ParmValue(parm_element.pop()));
          Idlines.append(","+(String)this.ParmValue(rightVar)+");\n");
        }else {
          Idlines.append(".getItem(");
          Idlines.append((String)this.ParmValue(parm_element.pop())).append(")");
        }
      }else {
        String code = "_temp"+tempvar;
        StringBuffer sb = new StringBuffer("HalcType[] "+code+" = {");
        while(DimLen>0){
          DimLen--;
          sb.append(this.ParmValue(parm_element.pop())).append(",");
        }
        sb.setCharAt(sb.length()-1,'}');
        sb.append(";\n");
        this.Writer.appendMethodCode(sb.toString());
        if(listDimsize == 0){
          Idlines.append(".setItem(");
          Idlines.append(code);
          Idlines.append(","+(String)this.ParmValue(rightVar)+");\n");
        }else {
          Idlines.append(".getItem(");
          Idlines.append(code).append(")");
        }
        tempvar++;
      }
      IsFirst = false;
    }
    this.Writer.appendMethodCode(Idlines.toString(),true);
  }
  public void convert(
    SymTable    symtable,
    Vector     token_in,
    VarConstList  varConst,
    FuncContain   funcList,
    boolean    IsTrue  //该值为真的话是conver class 否则转换页面
    ){
    this.IsGlobal = IsTrue;
    this.symtable = symtable;
    this.funcList = funcList;
    this.symtable.setSymTable(varConst,true,Writer);
    this.Writer.setflowLink(this.flowLink);
    if(funcList.getSize()!=0){
      java.util.Enumeration e =funcList.getNames();
      String name;
      while( e.hasMoreElements() ){
         name = (String)e.nextElement();
         this.symtable.search_enter(name);   //函数名将被加入到当前表中
      }
    }
    this.lexObj = new ParserLex(this);
    if(token_in.size()!=0){
      this.lexObj.InitLex(token_in);
      this.lexObj.setSymTable(symtable);   //包含变量和函数名
      this.lexObj.setOptionExplict(this.optionExplict); //是否选中强制变量定义

      try{
        this.yyparse(this.lexObj);
        if(index>this.lexObj.MaxIndex)
                this.Writer.setVarIndex(index);
        else {
          this.Writer.setVarIndex(this.lexObj.MaxIndex);
        }
        StringBuffer BeValues = new StringBuffer();       //存放UBound之类的代码
        if(IsTrue==false){         //连接变量,如果是类　将buff传递给writer
          this.Left_CloseObj(BeValues,this.symtable.currentTable);
        }
        this.Writer.setEmptyVar(BeValues.toString());
      }catch(Exception e){
          System.out.println("Ignoring the error....");
      }
    }
    this.WriteGlobalEvent();
    if(funcList.getSize()!=0){
      java.util.Enumeration e =funcList.getNames();
      String name;
      while( e.hasMoreElements() ){
         name = (String)e.nextElement();
         FuncVar funcVar = funcList.getToken_Vars(name);
         this.Writer.createMethod(name);
         this.currentFuncName = name;
         this.convertFunc(funcVar);
      }
    }
    this.Writer.setInnerStart();        //自定义类的定义
    this.lexObj.setClassStatus();
    this.symtable.setClassStatus();
    FuncVar  funcVar;
    Vb5ClassType type;
    //类的转换(包含Class_Initialize事件),可以将Property转换到类中去哦.
    for(int i=0;i<vbsengine.classList.size();i++){
      type = (Vb5ClassType )vbsengine.classList.elementAt(i);
      this.funcList = type.subContainer;
      this.symtable.BuildClasstable(type.varNames,type.subContainer);
      this.Writer.appendClassHead("class  "+type.className+" extends SimpleWrap{\n\n");
      this.Writer.appendClassFiled(type);

      FuncContain cFunc = type.subContainer;
      Enumeration iter = cFunc.getNames();
      while(iter.hasMoreElements()){
        String methodname = (String)iter.nextElement();
        funcVar = (FuncVar)cFunc.getToken_Vars(methodname);
        this.Writer.createMethod(methodname);
        this.currentFuncName = methodname;
        this.convertFunc(funcVar);
        this.Writer.appendClassMetodCode();
      }
      int ix = 0;
      Vector pSub = type.propertyList;
      while(pSub.size()>ix){
       this.IsGet = false;
       PropertyNode node = (PropertyNode)pSub.elementAt(ix++);
       this.Writer.createProperty();
       this.currentFuncName = node.Name;
       this.convertProperty(node.MethodCode,node.varNames);
       this.Writer.appendClassMetodCode();
      }
      this.Writer.appendClassWrap(type);
    }
    if(vbsengine.classList.size()!=0) vbsengine.classList.removeAllElements();
  }
  boolean ParmsIsMatch(String mothedName,int pSize){
    FuncVar funcVar;
    funcVar = this.funcList.getToken_Vars(mothedName);
    int FuncparmSize = funcVar.getParmSize();
    if(FuncparmSize!=pSize) return false;  //需要考虑可选参数ByRef
    return true;
  }

  void selectstmt_else(){
    this.Writer.subHeadSpace();
    this.Writer.appendMethodCode("}else{");
    this.Writer.incHeadSpace();
  }
  void RandomizeFunc(String factor){
    String assiStm = "DataOpt.Assign(__Randomize,"+factor+");";
    this.Writer.appendMethodCode(assiStm);
  }
  public void pushParmA(String id1,String Str){
    int strppl = Integer.parseInt(Str);
    this.parmsize.push(new Integer(strppl+2));  //这是用户属性
    int itemp = strppl;
    //此处想法有问题 为空如何办
    while(itemp>=0){
      this.parmameters.push(new Object());
      itemp--;
    }
    SymNode node = this.symtable.search_Node(id1);
    if(node!=null&&node.IsConst){
      this.parmameters.push("(HalcType)"+id1+".Clone()");
    }else {
    this.parmameters.push(id1);
    }
  }
  void WriteSubHead(String subName,boolean IsFunc){
    subName = ChangName(subName);
    StringBuffer sb = new StringBuffer("\n    public void "+subName+"(");
    if(IsFunc){
      int Dimension = ((Integer)this.parmsize.pop()).intValue();
      Stack Parmels = new Stack();
      this.rotateStack(this.parmameters,Parmels,Dimension);
      Stack parms = (Stack)(Parmels.clone());
      String element;
      while(!parms.empty()){
        element = (String)parms.pop();
        sb.append(new StringBuffer("HalcType  "))
            .append(element).append(",");
        this.symtable.search_enter(element);
        this.FuncParmList.addElement(element.toLowerCase());
      }
      sb.setCharAt(sb.length()-1,')');
      sb.append("throws Exception{\n");
    }else {
      sb.append(")throws Exception{\n");
    }
    this.Writer.incHeadSpace();
    this.Writer.setMethodHead(sb.toString());
    this.inmethod = true;
  }
  void Write_DoHead(){
    flowLink.add_DoLable();
    this.Writer.appendMethodCode("DoLable"+(flowLink.getDoLable()-1)+":\n");
    this.Writer.appendMethodCode("do{\n");
    this.Writer.incHeadSpace();
  }

  //注意当这个名字为常量的时候,是不能将其作为函数名的
  //name.prop.get(a,b,c,c).a.b.else .prop = value
  void Letstatement_B(String topVar,Con_union cu,boolean isSet){

    String rightName = cu.val;
    if(isSet&&SymTable.IsBuildObj(rightName)){
      rightName = "DataOpt.newHalcType("+rightName+")";
    }
    if(!isSet&&!cu.IsBasicType&&this.NoIsBasicType(cu.val)){
      rightName = "PublicOpt.getDeft("+rightName+")";
    }

    if(isSet&&cu.IsBasicType){
      if(Writer.IsErrStmt) return;
      vbsengine.stop(VbsScriptExcep.getMessage(46,lexObj.getLinenumber(),lexObj.getFileName()));
    }

    Stack dimsionStack = new Stack();
    Stack parmelements = new Stack();
    int listDimsize,DimSize;
    listDimsize = ((Integer)this.Listsize.pop()).intValue();
    DimSize = this.addUp(parmsize,listDimsize);
    rotateStack(this.parmsize,dimsionStack,listDimsize);
    rotateStack(this.parmameters,parmelements,DimSize);

    StringBuffer Idlines = new StringBuffer(this.ObjExpression());
    //为什么不使用类似 AssignDimension_D的算法 因为后面还要加函数调用
    String orgobj =Idlines.toString();

    boolean IsBuildObj =false;
    IsBuildObj = SymTable.IsBuildObj(orgobj);
    boolean IsFirst = true;
    while(listDimsize>0){
      listDimsize--;
      int DimLen = ((Integer)dimsionStack.pop()).intValue();
      if(DimLen==1){
        if(listDimsize == 0){
          if(IsFirst){
            // single argument and value are packed into one array for setProp
            String code = "_temp"+tempvar;
            StringBuffer sb = new StringBuffer("HalcType[] "+code+" = {");
            sb.append(this.ParmValue(parmelements.pop())).append(',');
            sb.append("DataOpt.newHalcType(").append(rightName).append(")").append("};\n");
            this.Writer.appendMethodCode(sb.toString());
            Idlines.append(".setProp(\"").append(topVar).append("\",");
            Idlines.append(code).append(")");
            tempvar++;
          }else {
            Idlines.insert(0,"((HalcCollection)").append(".obj)");
            Idlines.append(".setItem(");
            Idlines.append((String)this.ParmValue(parmelements.pop()));
            Idlines.append(","+(String)ParmValue(rightName)+")");
          }
        }
        else {
          if(IsFirst){
            if(IsBuildObj){
              String methodname = TrimName.getMethodName(orgobj,topVar);
              if(methodname.trim().length()==0){
                vbsengine.stop(VbsScriptExcep.getMessage(45,lexObj.getLinenumber(),lexObj.getFileName()));
                return;
              }
              Idlines.append(".").append(methodname).append("(");
            }else {
              Idlines.append(".invokeM(\"").append(topVar).append("\",");
        }
            Idlines.append((String)this.ParmValue(parmelements.pop())).append(")");
          }else {
            Idlines.insert(0,"((HalcCollection)").append(".obj)");
            Idlines.append(".getItem(");
            Idlines.append((String)this.ParmValue(parmelements.pop())).append(")");
          }
        }
      }else {

        String code = "_temp"+tempvar;
        StringBuffer sb = new StringBuffer("HalcType[] "+code+" = {");
        while(DimLen>0){
          DimLen --;
          sb.append(this.ParmValue(parmelements.pop())).append(",");
        }
        sb.setCharAt(sb.length()-1,'}');
        sb.append(";\n");
        this.Writer.appendMethodCode(sb.toString());

        if(listDimsize == 0){
          if(IsFirst){//特殊情况     (this,this,cccc) =
            Idlines.append(".getProp(\"").append(topVar).append("\")");
          }
          Idlines.insert(0,"((HalcCollection)").append(".obj)");
          Idlines.append(".setItem(");
          Idlines.append(code);
          Idlines.append(","+(String)ParmValue(rightName)+")");
        }
        else {
          if(IsFirst){
            Idlines.append(".invokeM(\"").append(topVar).append("\",");
            Idlines.append(code).append(")");
          }else {
            Idlines.insert(0,"((HalcCollection)").append(".obj)");
            Idlines.append(".getItem(");
            Idlines.append(code).append(")");
          }
        }
        tempvar++;
      }
      IsFirst = false;
    }
    Idlines.append(";\n");
    this.Writer.appendMethodCode(Idlines.toString(),true);
  }
  void Write_LoopUntil(String loopExp){
    this.Writer.subHeadSpace();
    String temp = "}while(!PublicOpt.toBoolean(";
    temp = temp + loopExp +")); \n";
    this.Writer.appendMethodCode(temp);
    this.flowLink.pop();
  }
}
