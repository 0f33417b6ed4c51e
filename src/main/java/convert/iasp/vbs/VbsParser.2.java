package convert.iasp.vbs;

import convert.util.Misc;
import java.util.Stack;
import java.util.Vector;

import runtime.objects.buildin.TrimName;

public class VbsParser
{
  	private String pcyyerrsrc;
    private int yysf[] = new int[200];
    private Con_union yyvf[] = new Con_union[200];
    ParserLex lexObj;
    SourceFactory Writer;
    public SymTable symtable;
    FuncContain funcList;
    public Stack namesize = new Stack();
    public Stack names = new Stack();
    public Stack parmameters = new Stack();
    public Stack parmsize = new Stack();
    public Stack Listsize = new Stack();
    FlowLink flowLink = new FlowLink();
    public Stack switchStack = new Stack();
    int tempvar = 0;
    int EachIndex = 0;
    int CaseIndex = 0;
    public int index = 0;
    String currentFuncName;
    public boolean optionExplict = false;
    public VbsEngine vbsengine;
    Vector FuncParmList = new Vector();
    Stack withObjList =new Stack();
    public Con_union yylval = null;
    public Con_union yyval = null;
    private int pcyylineno;
    private int pcyyerrfl = 0;
    private int pcyyerrcnt = 0;
    private int pcyytoken = -1;

    void Letstatement_A(String prop,Con_union yyvalue,boolean IsLet)
    {
       String s=yyvalue.val;
       if(IsLet && SymTable.IsBuildObj(s))
         s="DataOpt.newHalcType("+s+")";
       if(IsLet && yyvalue.IsBasicType)
       {
         if(Writer.IsErrStmt)
            return;
         vbsengine.stop(VbsScriptExcep.getMessage(46,lexObj.getLinenumber(),lexObj.getFileName()));
       }
       StringBuffer s1=new StringBuffer(ObjExpression());
       String obj = s1.toString();
       boolean IsBuildObj = SymTable.IsBuildObj(obj);
       if(IsBuildObj)
       {
         String s2 = TrimName.getPropName(obj,prop);
         if (s2.trim().length()==0)
         {
           vbsengine.stop(VbsScriptExcep.getMessage(45,lexObj.getLinenumber(),lexObj.getFileName()));
           return ;//error
          }
         s2 = "s"+s2.substring(1)	;
         s1.append(".").append(s2).append("(");
         s1.append("DataOpt.newHalcType(").append(s).append(")");
         s1.append(");\n");
         Writer.appendMethodCode(s1.toString(),true);
      }else
      {
        s1.append(".setProp(\"").append(prop).append("\",");
        s1.append("DataOpt.newHalcType(").append(s).append("));\n");
        Writer.appendMethodCode(s1.toString(),true);
      }
    }

    String Ufunc_ExpC(String fname)
    {
      String funct = fname;

      StringBuffer ligne = new StringBuffer();
      int len = ((Integer)Listsize.pop()).intValue();
      Stack Ssize = new Stack();
      Stack Sparm = new Stack();
      int s = addUp(parmsize,len);
      rotateStack(parmsize,Ssize,len);
      rotateStack(parmameters,Sparm,s);
      boolean notfunc = true;
      while(len>0)
      {
        len--;
        int arraysize = ((Integer)Ssize.pop()).intValue();
        if (arraysize==1)
        {
          if(notfunc)
          {
            notfunc = false;
            if((funcList!=null)&&(funcList.Is_Exists(fname)))
            {
              if(!funcList.IsFunc(funct))
              {
                vbsengine.stop(VbsScriptExcep.getMessage(44,funct,lexObj.getLinenumber(),lexObj.getFileName()));
                return "";
              }else
              {
                if(ParmsIsMatch(fname,1))
                  ligne.append((produceFuncCall(fname,Sparm)));
                else
                {
                  vbsengine.stop(VbsScriptExcep.getMessage(41,funct,lexObj.getLinenumber(),lexObj.getFileName()));
                  return "";
                }
              }
              continue;
            }else if(symtable.IsJscriptFunc(fname))
            {
              StringBuffer tmp = new StringBuffer("((JsFunction)(");
              tmp.append(fname).append(".obj)).invokeSelf((HalcWrap)null,");
              //目前只考虑了jscript中函数只有一个参数
              tmp.append( ParmValue(Sparm.pop()));
              tmp.append(")");
              ligne.append(tmp);
              continue;
            }
            ligne.append(fname);
            if(!SymTable.IsBuildObj(fname))
            ligne.insert(0,"((HalcCollection)").append(".obj)");
            ligne.append(".getItem(");
            ligne.append(ParmValue(Sparm.pop())).append(")");
          }
          else{
            ligne.insert(0,"((HalcCollection)").append(".obj)");
            ligne.append(".getItem(");
            ligne.append(ParmValue(Sparm.pop())).append(")");
          }
        }
        else
        {
          if(notfunc)
          {
            if((funcList!=null)&&(funcList.Is_Exists(fname)))
            {
              if(ParmsIsMatch(fname,arraysize))
              {
                ligne.append(produceFuncCall(fname,Sparm));
                notfunc=false;
              }else{
                vbsengine.stop(VbsScriptExcep.getMessage(41,funct,lexObj.getLinenumber(),lexObj.getFileName()));
                return "";
              }
              continue;
            }else if(symtable.IsJscriptFunc(fname))
            {
              StringBuffer tmp = new StringBuffer("HalcType[] _temp"+tempvar+" = {");
              while(arraysize>0)
              {
                arraysize--;
                tmp.append( ParmValue(Sparm.pop()));
                tmp.append(",");
              }
              tmp.setCharAt(tmp.length()-1,'}');
              tmp.append(";");
              Writer.appendMethodCode(tmp.toString());
              ligne.append("((JsFunction)(").append(fname).append(".obj)).invokeSelf((HalcWrap)null,").append("_temp").append(tempvar++).append(")");
              notfunc = false;
              continue;

            }
          }
          StringBuffer WrParm = new StringBuffer("HalcType[] _temp"
                                                 +tempvar+" = {");
          while(arraysize>0)
          {
            WrParm.append(ParmValue(Sparm.pop()));
            WrParm.append(",");
            arraysize--;
          }
          WrParm.setCharAt(WrParm.length()-1,'}');
          WrParm.append(";\n");
          Writer.appendMethodCode(WrParm.toString());
          if(notfunc)
          {
            ligne.append(fname);
            ligne.insert(0,"((HalcCollection)").append(".obj)");
            ligne.append(".getItem(").append("_temp"+tempvar+"").append(")");
            notfunc=false;
          }
          else
          {
            ligne.insert(0,"((HalcCollection)").append(".obj)");
            ligne.append(".getItem(").append("_temp"+tempvar+"").append(")");
          }
          tempvar++;
        }
      }
    return ligne.toString();
  }

  String getClassObjProp(String obj,String prop)
  {
    StringBuffer s = new StringBuffer(obj);
    s.append(".getProp(");
    s.append("\""+prop+"\"");
    s.append(")");
    return s.toString();
  }


  private void setLoopStart()
  {
    Writer.appendMethodCode("Response.setLoopStart();\n");
  }

  boolean IsConst(String s)
  {
    try
    {
      if (s.endsWith("L"))
        Double.valueOf(s.substring(0,s.length()-1));
      else
        Double.valueOf(s);
      return true;
    }
    catch (Exception e)
    {
      if (s.charAt(0) == '\"')
        return true;
      if (s.equalsIgnoreCase("true"))
        return true;
      if (s.equalsIgnoreCase("false"))
        return true;
      if (s.equalsIgnoreCase("empty"))
        return true;
      if (s.equalsIgnoreCase("nothing"))
        return true;
      if (s.startsWith("(new Character((char)"))
        return true;
      return SymTable.IsBuildObj(s);
    }

  }

  void callFunc(String name,boolean HasParm)
  {
    if (!((funcList != null) && (funcList.Is_Exists(name))))
    {
      if(symtable.IsJscriptFunc(name))
      {
        callJscriptFunc(name,HasParm);
        return;
      }
      vbsengine.stop(VbsScriptExcep.getMessage(43,lexObj.getLinenumber(),lexObj.getFileName()));
      return ;
    }
    StringBuffer ligne;

    if(HasParm)
    {
       ligne = new StringBuffer();
       int parmnumber = ((Integer)parmsize.pop()).intValue();
       Stack Sparm = new Stack();
       rotateStack(parmameters,Sparm ,parmnumber);
         if(!ParmsIsMatch(name,parmnumber))
         {
          vbsengine.stop(VbsScriptExcep.getMessage(41,name,lexObj.getLinenumber(),lexObj.getFileName()));
           return;
         }
       ligne.append(produceFuncCall(name,Sparm));
       ligne.append(";\n");
     }
     else
     {
       ligne = new StringBuffer(name+"(");
       if(!ParmsIsMatch(name,0))
       {
          vbsengine.stop(VbsScriptExcep.getMessage(41,name,lexObj.getLinenumber(),lexObj.getFileName()));
         return ;
       }
      ligne.append(");\n");
     }
     Writer.appendMethodCode(ligne.toString(),true);
  }

  void convertFunc(FuncVar funcvar)
  {
    Vector contents = funcvar.code;
    VarConstList varList = funcvar.varNames;
    this.lexObj.InitLex(contents);
    this.lexObj.setOptionExplict(this.optionExplict);
    this.symtable.setSymTable(varList,false,this.Writer);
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
    try
    {
      this.yyparse(this.lexObj);
    }catch(Exception e)
    {
    }
  }

  void initErrorstatemnt()
  {
    Writer.setIsErrStmt(true);
    Writer.appendMethodCode( "((VBErr)Err.obj).initNumber();\n");
  }

  public boolean isWrite(String ObjName,String PropName)
  {
    return false;
  }
  public void setVbsengine(VbsEngine vbsengine1)
  {
    vbsengine =   vbsengine1;
  }

  void callJscriptFunc(String name,boolean HasParm)
  {
    StringBuffer tmp = new StringBuffer("((JsFunction)(");
    tmp.append(name);
    tmp.append(".obj)).invokeSelf((HalcWrap)null,");
    if(HasParm)
    {
       int parmnumber = ((Integer)parmsize.pop()).intValue();
       Stack Sparm = new Stack();
       rotateStack(parmameters,Sparm ,parmnumber);
       StringBuffer WrParm = new StringBuffer("HalcType[] _temp"
                                                 +tempvar+" = {");
          while(!Sparm.empty())
          {
            WrParm.append(ParmValue(Sparm.pop())+",");
          }
          WrParm.setCharAt(WrParm.length()-1,'}');
          WrParm.append(";");
          Writer.appendMethodCode(WrParm.toString(),true);
          tmp.append("_temp"+tempvar);
          tmp.append(");");
          tempvar++;
          Writer.appendMethodCode(tmp.toString(),true);
          return;
    }
    tmp.append(",null)");
    Writer.appendMethodCode(tmp.toString(),true);
  }


  void Write_EndOfGet(boolean getOrset)
  {
    Left_CloseObj(symtable.currentTable);
    if(getOrset)
      Writer.appendMethodCode("return "+currentFuncName+";\n");

      Writer.subHeadSpace();
    Writer.appendMethodCode("}\n");
    if(this.index > lexObj.MaxIndex)
      Writer.setVarIndex(this.index);
    else
      Writer.setVarIndex(lexObj.MaxIndex);
  }


  void Declare_Head(boolean HasParm)
  {

      int parmnumber = ((Integer)parmsize.pop()).intValue();
      Stack Sparm = new Stack();
      rotateStack(parmameters,Sparm ,parmnumber);
      StringBuffer WrParm = new StringBuffer("HalcType[] _temp"
                                                +tempvar+" = {");

      while(parmnumber>0)
      {
        WrParm.append(ParmValue(Sparm.pop()));
        WrParm.append(",");
        parmnumber--;
      }
      WrParm.setCharAt(WrParm.length()-1,'}');
      WrParm.append(";");
      Writer.appendMethodCode(WrParm.toString());

  }



  void Write_Loop()
  {
    Writer.subHeadSpace();
    Writer.appendMethodCode("}\n");
    flowLink.pop();
  }

  void Left_CloseObj(SymNode Node)
  {
    if (Node.Left != null)
      Left_CloseObj(Node.Left);
    if (Node.IsConst==false)
    {
      String varname;
      if (Node.realName != null)
        varname = Node.realName;
      else
        varname = Node.varName;
      if(!varname.equalsIgnoreCase("mmm+") && !currentFuncName.equalsIgnoreCase(varname)  && !this.FuncParmList.contains(varname.toLowerCase()))
      if(!isReservedByDaheng(varname))
        Writer.appendMethodCode(varname+".close();\n");
    }
    if (Node.Right != null)
      Left_CloseObj(Node.Right);
  }

  void Left_CloseObj(StringBuffer obj,SymNode Node)
  {
    if (Node.Left != null)
      Left_CloseObj(obj,Node.Left);
    if (Node.IsConst==false)
    {
      String varname;
      if (Node.realName != null)
        varname = Node.realName;
      else
        varname = Node.varName;
      if(!varname.equalsIgnoreCase("mmm+"))
      if(funcList.getToken_Vars(varname)==null)
        obj.append("\t\t \t   "+varname+".close();\n");
    }
    if (Node.Right != null)
      Left_CloseObj(obj,Node.Right);
  }

   StringBuffer produceFuncCall(String FuncName,Stack Temp)
   {
   StringBuffer tmp = new StringBuffer(FuncName+"(");
   FuncVar tokenVars=funcList.getToken_Vars(FuncName);
   Vector isByVal = tokenVars.parmsIsByval;
   for(int i=0;i<isByVal.size();i++)
   {
     boolean temp = ((Boolean)isByVal.elementAt(i)).booleanValue();
     String s = ParmValue(Temp.pop());
     tmp.append(s);
     if(temp)
         tmp.append(".Clone()");
     tmp.append(",");
   }
   tmp.setCharAt(tmp.length()-1,')');
   return tmp;
  }

  void Declare_Const(String Oname,String value)
  {
    StringBuffer temp = new StringBuffer("DataOpt.Assign(");
    temp.append(Oname).append(",").append(value).append(");");
    Writer.appendMethodCode(temp.toString());
  }

  public void Empty()
  {
    lexObj.Empty();
    funcList.Empty();
    pcyyerrsrc = null;
    yysf =null;
    yyvf =null;
    lexObj.Empty();
    funcList.Empty();
    namesize = null;
    names =null;
    parmameters = null;
    parmsize = null;
    Listsize = null;
    flowLink = null;
    switchStack = null;
    currentFuncName = null;
  }

  void popWithObj()
  {
    withObjList.pop();
  }

  public void pushParm(String name)
  {
    parmsize.push(new Integer(1));
    SymNode parmNode = symtable.search_Node(name);
    if(parmNode!=null && parmNode.IsConst)
    parmameters.push(new StringBuffer().append(name).append(".Clone()").toString());
    else
    parmameters.push(name);
  }

  String appendWithObj_B(String obj,String Propname)
  {
    obj = new StringBuffer().append("((HalcWrap)").append(obj).
                         append(".obj)").toString();
    obj = new StringBuffer().append(obj).append(".getProp(\"").
          append(Propname).append("\")").toString();

    return obj;
  }

  void pushWithObj_B(String obj)
  {
  }

  void Ufunc_StateA(String fname)
  {
    StringBuffer temp = new StringBuffer();
    FuncContain extroFuncList = vbsengine.subContainer;
    if(!((funcList!=null)&&(funcList.Is_Exists(fname))
         || (extroFuncList!=null)&&(extroFuncList.Is_Exists(fname))))
    {
       if(symtable.IsJscriptFunc(fname))
       {
         StringBuffer tmp = new StringBuffer("((JsFunction)(");
         tmp.append(fname);
         tmp.append(".obj)).invokeSelf((HalcWrap)null);\n");
         Writer.appendMethodCode(tmp.toString(),true);
         return;
       }
       if(Writer.IsErrStmt)
          return;
       vbsengine.stop(VbsScriptExcep.getMessage(44,fname,lexObj.getLinenumber(),lexObj.getFileName()));
       return ;
    }

    if((funcList!=null)&&(funcList.Is_Exists(fname)))
    {
      if(!ParmsIsMatch(fname,0))
      {
        vbsengine.stop(VbsScriptExcep.getMessage(41,fname,lexObj.getLinenumber(),lexObj.getFileName()));
        return ;
      }
      temp.append(fname).append("()").append(";\n");
    }
    else
    {
      // the function belongs to the sub container: call it through the
      // class named after the current file
      String cName = lexObj.getFileName();
      int index = cName.lastIndexOf("/");
      if(index!=-1)
        cName = cName.substring(index+1);
      index = cName.lastIndexOf(".");
      cName = cName.substring(0,index);
      cName = Misc.changeChar(cName);
      cName = "_"+cName.toLowerCase();
      temp.append("((").append(cName).append(")");

      temp.append(this.Writer.classNameVar);
      temp.append(".obj).");
      temp.append(fname).append("();\n");
    }

    Writer.appendMethodCode(temp.toString(),true);
  }

  void ReDim_Preserve(String arrayName,boolean HasParm)
  {

    Declare_Head(false);
    if(HasParm)
    {
      Writer.appendMethodCode("    ArrayOpt.Preserve("+arrayName+",_temp"+tempvar+");");
    }
    else
    {
      Writer.appendMethodCode("DataOpt.initArray("+arrayName+", _temp"+tempvar+");");
    }
    Writer.appendMethodCode("((HalcArray)"+arrayName+".obj).setReDim(true);\n");
    tempvar++;
  }

  public int getLinenumber(){
    return lexObj.getLinenumber();
  }

  void EmptyStack()
  {
    parmameters.removeAllElements();
    parmsize.removeAllElements();
    Listsize.removeAllElements();
  }

  void rotateStack(Stack from,Stack to,int number)
  {
    while (number > 0)
    {
      to.push(from.pop());
    number--;
  }
  }

  String ObjExpression_A(String Propname)
  {
    StringBuffer obj = new StringBuffer(ObjExpression());
    if(SymTable.IsBuildObj(obj.toString()))
    {
      String methodName = TrimName.getPropName(obj.toString(),Propname);
      if (methodName.trim().length()==0)
      {
        vbsengine.stop(VbsScriptExcep.getMessage(45,lexObj.getLinenumber(),lexObj.getFileName()));
        return "";
      }
      obj.append(".").append(methodName).append("()");
    }else
    {
      String temp = obj.toString().substring(11);
      temp = temp.substring(0,temp.length()-5);
      obj = new StringBuffer( new StringBuffer().append("PublicOpt.Invoke(").append(temp).append(",\"").append(Propname).append("\")").toString());

    }
    return obj.toString();
  }

  void pushname_A(String name)
  {
    namesize.push(new Integer(1));
    names.push(name);
  }
}
