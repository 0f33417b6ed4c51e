package convert.iasp.vbs;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import runtime.objects.buildin.TrimName;

public class VbsParser {
   ParserLex lexObj;
   SourceFactory Writer;
   public SymTable symtable;
   FuncContain funcList;
   public Stack namesize=new Stack();
   public Stack names=new Stack();
   public Stack  parmameters=new Stack();
   public Stack parmsize=new Stack();
   public Stack Listsize=new Stack();
   FlowLink flowLink=new FlowLink();
   boolean IsLogicExpress=false;
   int tempvar=0;
   public int index=0;
   String currentFuncName;
   public VbsEngine vbsengine;
   Stack withObjList=new Stack();
   boolean IsGet;

   String ObjExpression_B(String methodName) {
         String varName;
         int list=((Integer)Listsize.pop()).intValue();
         int parmNum=addUp(parmsize,list);
         Stack newparmsize=new Stack(); 
         Stack newparmmeter=new Stack();
         rotateStack(parmsize,newparmsize,list);
         rotateStack(parmameters,newparmmeter,parmNum);
         StringBuffer buffer=new StringBuffer(ObjExpression());
         boolean isfrist=true;
         boolean isbuild=SymTable.IsBuildObj(buffer.toString());
         varName=buffer.toString();
         while(list>0) {
             list--;
             int size=((Integer)newparmsize.pop()).intValue();
             if(isfrist) {
                isfrist=false;
                if(size==1) {
                   if(isbuild) {
                     varName=TrimName.getMethodName(varName,methodName);
                     if(varName.trim().length()==0) {
                       vbsengine.stop(VbsScriptExcep.getMessage(45,lexObj.getLinenumber(),lexObj.getFileName()));
                       return "";
                    }
                    buffer.append(".").append(varName).append("(");
                   } else buffer.append(".invokeM(\"").append(methodName).append("\",");
                   buffer.append(ParmValue(newparmmeter.pop())).append(")");
                } else {

                   StringBuffer buffer2=new StringBuffer("HalcType[] _temp"+tempvar+" = {");
                   while(size>0) {
                        size--;
                        buffer2.append(ParmValue(newparmmeter.pop())).append(",");
                   }
                   buffer2.setCharAt(buffer2.length()-1,'}');
                   buffer2.append(";\n");
                   Writer.appendMethodCode(buffer2.toString());
                   if(isbuild) {
                     varName=TrimName.getMethodName(varName,methodName);
                     if(varName.trim().length()==0) {
                       vbsengine.stop(VbsScriptExcep.getMessage(45,lexObj.getLinenumber(),lexObj.getFileName()));
                       return "";
                    }
                    buffer.append(".").append(varName).append("(");
                   } else buffer.append(".invokeM(\"").append(methodName).append("\",");
                   buffer.append("_temp"+tempvar).append(")");
                   tempvar++;
                }
            } else {
                      buffer.insert(0,"((HalcCollection)");
                      buffer.append(".obj)");
                if(size==1) {
                    buffer.append(".getItem(");
                    String str=ParmValue(newparmmeter.pop());
                    buffer.append(str).append(")");
                } else { StringBuffer buffer2=new StringBuffer("HalcType[] _temp"+tempvar+" = {");
                     while(size>0) {
                        size--;
                        buffer2.append(ParmValue(newparmmeter.pop())).append(",");
                      }
                     buffer2.setCharAt(buffer2.length()-1,'}');
                     buffer2.append(";\n");
                     Writer.appendMethodCode(buffer2.toString());
                     buffer.append(".getItem(").append("_temp"+tempvar).append(")");
                     tempvar++;
                 }
          }
   }
   return buffer.toString();
 }


 void pushname_B(String name) {
      int size=((Integer)namesize.pop()).intValue();
      namesize.push(new Integer(++size));
      names.push(name);
 }
 public void setSrcFactory(SourceFactory sourceWriter) {
            Writer=sourceWriter;
 }
           //函数调用表达式处理
 String Ufunc_ExpB(String funcname) {
      if(funcList!=null&& funcList.Is_Exists(funcname)) {
         if(ParmsIsMatch(funcname,0)) {
              funcname=funcname+"()";
              return funcname;
         } else {vbsengine.stop(VbsScriptExcep.getMessage(41,funcname,lexObj.getLinenumber(),lexObj.getFileName())); return "";}
      } else if(symtable.IsJscriptFunc(funcname)) {
           StringBuffer buffer=new StringBuffer("HalcType[] _temp"+tempvar+" = ");
           buffer.append("{DataOpt.newJsHalcType()};\n");
           Writer.appendMethodCode(buffer.toString());
           buffer=new StringBuffer("((JsFunction)(");
           buffer.append(funcname);
           buffer.append(".obj)).invokeSelf((HalcWrap)null,");
           buffer.append("_temp"+(tempvar++)).append(")");
           return buffer.toString();
      } else {
          vbsengine.stop(VbsScriptExcep.getMessage(44,funcname,lexObj.getLinenumber(),lexObj.getFileName()));
          return "";
      }
 }
 //DO...LOOP WHILE
 void Write_LoopWhile(String logic) {
      Writer.subHeadSpace();
      String buffer="}while("+"PublicOpt.toBoolean(";
      buffer=buffer+logic+")); \n";
      Writer.appendMethodCode(buffer) ;
      flowLink.pop();
 }

 //判断函数名是不是事件函数名
 String ChangName(String funcname) {
     if(funcname.equalsIgnoreCase("Session_OnStart")) return "Session_OnStart";
     else if(funcname.equalsIgnoreCase("Session_OnEnd")) return "Session_OnEnd";
     else if(funcname.equalsIgnoreCase("Application_OnStart")) return "Application_OnStart";
     else if(funcname.equalsIgnoreCase("Application_OnEnd")) return "Application_OnEnd";
     return funcname;
    }
//日期型常量
  String DateType(String str){
      StringBuffer buffer = new StringBuffer("DataOpt.newHalcDate(\"");
      long a=0L;
      buffer.append(str).append("\")");
      return buffer.toString();
    }
  //是不是逻辑运算符
  boolean IsLogicOpt(char value) {
          switch(value)
		{ case '=':case '<':case '>':
		case 'L':case 'G':
		case 'N': case 'E': case 'X':case 'A':case 'O':
		case 'S':
		  return true;
		 default:
		     return false;
		}
		}
  public static boolean NoIsBasicType(String value) {
          if(value.startsWith("\""))
              return  false;
          try {
            Double.valueOf(value);
            return false;
          }catch(NumberFormatException ee) {
            return true;
         }
  }
  String Jsfunc(String val) {
           StringBuffer buffer=new StringBuffer("runtime.js.object.JGlobal.");
           buffer.append(val.toLowerCase());
           int parmnum=((Integer)parmsize.pop()).intValue();
           buffer.append("(");
           String parm=ParmValue(parmameters.pop());
           buffer.append(parm);
           buffer.append(")");
           return buffer.toString();
         }
   String Vbfunc(String val,boolean function) {
                   if(val.equalsIgnoreCase("escape")||val.equalsIgnoreCase("unescape")) return Jsfunc(val);
                   //在函数调用表达式的情况下
                   String str="_Dim"+index;
                   index++;
                if(function) {
                          int number=((Integer)parmsize.pop()).intValue();
                          Stack s=new Stack();
                          while(number>0) {
                                  s.push(parmameters.pop());
                                  number--;
                                 }
                         boolean F=VBFunc.IsArrayParm(val);
                         StringBuffer buffer=new StringBuffer(VBFunc.getFuncName(val));
                         buffer.append("(");
                         if(F==false) {
                             while(!s.empty()) {
                                   buffer.append(ParmValue(s.pop())).append(",");
                               }
                            buffer.setCharAt(buffer.length()-1,')');
                            buffer.insert(buffer.length()-1,","+str);
                        } else {StringBuffer buffer2=new StringBuffer("HalcType[] _temp"+tempvar);
                                 buffer2.append(" = {");
                                 if(val.equalsIgnoreCase("FormatCurrency")||val.equalsIgnoreCase("FormatDateTime")||val.equalsIgnoreCase("FormatNumber")||val.equalsIgnoreCase("FormatPercent")) {
                                          buffer2.append("Session.getLCID()"+",");}
                                 while(!s.empty()) {
                                           buffer2.append(ParmValue(s.pop())).append(",");
                                  }
                                   buffer2.setCharAt(buffer2.length()-1,'}');
                                   buffer2.append(";\n");
                                   Writer.appendMethodCode(buffer2.toString());
                                   //如果是createObject函数,不需要str
                                   if(val.equalsIgnoreCase("CreateObject")) {
                                            buffer=new StringBuffer();
                                            buffer.append("Server.CreateObject(");
                                            buffer.append("_temp"+tempvar).append(")");
                                     } else  {  buffer.append("_temp"+tempvar).append(")");
                                                buffer.insert(buffer.length()-1,","+str);}
                                   tempvar++;
                           }
                          return buffer.toString();}
                       // 不在函数调用表达式的情况下
                       else {   String t;
                                if(val.equalsIgnoreCase("rnd"))
                                   t=VBFunc.getFuncName(val)+"(__Randomize,"+str+")";
                                else
                                  t=VBFunc.getFuncName(val)+"("+str+")";
                                return t;
             }
         }
  //生成FOR 循环体新的表示符
  void ForBegin(String fromval,String toval) {
      if(!symtable.search_exist(fromval)) {
         symtable.search_enter(fromval);
         String buffer=fromval+" = DataOpt.newHalcType();\n";
         Writer.appendMethodCode(buffer);
      }
      String buffer ="DataOpt.Assign("+fromval+",";
      buffer+=toval+");";
      buffer=buffer+"\n";
      Writer.appendMethodCode(buffer);
    }
  //生成创建类变量的头部
     String NewClassObjHead(String className) {
        StringBuffer buffer=new StringBuffer();
        if(!className.equalsIgnoreCase("RegExp")) {
        int i=0;
        while(vbsengine.classList.size()>i) {
            Vb5ClassType  classType=(Vb5ClassType)vbsengine.classList.elementAt(i++);
            if(classType.className.equalsIgnoreCase(className)) {
               className=classType.className;
               break;
            }
        }
        buffer.append("((HalcWrap)(Server.CreateVb5ClassObj(new ").append(className).append("()).obj))");}
        else  buffer.append("((HalcWrap)(Server.CreateObject(DataOpt.newHalcType(\"runtime.Vb5objs.regexp\")).obj))");
        return buffer.toString();
    }

//生成else 部分代码
void Write_Else()  {
  Writer.subHeadSpace();
  Writer.appendMethodCode("}else{\n");
  Writer.incHeadSpace();
 }
//退出属性函数时候的处理代码
void Write_ExitProperty()   {
  if(IsGet) Writer.appendMethodCode("return "+currentFuncName+";\n");
  else Writer.appendMethodCode("return ;\n");
    }
 //把vector中的后几个data的值累加起来
   int addUp(Stack s,int value) {
           int sum=0;
           int number=s.size()-1-value;
           while(value>0) {
             int x=((Integer)s.elementAt(number+value--)).intValue();
             sum+=x;
            }
           return sum;
   }
   //Let语句
void Letstatement_C(String  ccid,Con_union val,boolean IsSet)  {
      //如果注册了相同的函数名
     boolean Iscid= funcList!=null&&funcList.Is_Exists(ccid);
     if(Iscid&&!funcList.IsFunc(ccid))
     { vbsengine.stop(VbsScriptExcep.getMessage(42,ccid,lexObj.getLinenumber(),lexObj.getFileName()));
       return ;}
     SymNode node=symtable.search_Node(ccid);
     if(node!=null&&node.IsConst)
     { vbsengine.stop(VbsScriptExcep.getMessage(42,ccid,lexObj.getLinenumber(),lexObj.getFileName()));
       return ;
     }
    if(IsSet&&val.IsBasicType) {
             if(Writer.IsErrStmt) return;
             vbsengine.stop(VbsScriptExcep.getMessage(46,lexObj.getLinenumber(),lexObj.getFileName()));
    }
    String parm=val.val;
    if(IsSet&&SymTable.IsBuildObj(parm)) {
       parm="DataOpt.newHalcType("+parm+")";}
   StringBuffer buffer=new StringBuffer();
   if(IsSet) buffer.append("DataOpt.SET(");
   else buffer.append("DataOpt.Assign(");
   buffer.append(ccid+",");
   buffer.append(parm);
   buffer.append(");\n");
  Writer.appendMethodCode(buffer.toString(),true);
}
void Write_DoUntil(String logic) {
   flowLink.add_DoLable();
   Writer.appendMethodCode("DoLable"+(flowLink.getDoLable()-1)+":\n");
   String buffer="while(!PublicOpt.toBoolean(";
   buffer=buffer+logic+")){\n";
   Writer.appendMethodCode(buffer);
   Writer.incHeadSpace();
 }
 String appendWithObj_A(String objvalue) {
      String buffer=(String)withObjList.peek();
      buffer="((HalcWrap)"+buffer+".obj)";
      buffer=buffer+".getProp("+"\""+objvalue+"\")";
      return buffer;
  }
 void pushWithObj_A(String obj) {
     withObjList.push(obj);
 }
void Write_ElseIf(String logic)   {
  Writer.subHeadSpace();
  String buffer="}else if";
  buffer=buffer+"(PublicOpt.toBoolean("+logic+")){"+"\n";
  Writer.appendMethodCode(buffer);
  Writer.incHeadSpace();
  }
 //IF语句分析
void Write_If(String logic) {
        flowLink.pushIF();
        String buffer=null;
       buffer="if"+"(PublicOpt.toBoolean("+logic+")){"+"\n";
       Writer.appendMethodCode(buffer);
       Writer.incHeadSpace();
}
void Write_Spec_Do_Loop() {
  Writer.appendMethodCode("while(true);");
}
public String LogicExpression() {
               if(IsLogicExpress) {
                    Listsize.pop();
                    parmsize.pop();
                     IsLogicExpress=false;
                     return  (String)parmameters.pop();
               }
           return null;
}
    void NewClassObj(String ccid,String classname)  {
       StringBuffer buffer=new StringBuffer();
       buffer.append("DataOpt.SET(");
       buffer.append(ccid+",");
       if(!classname.equalsIgnoreCase("RegExp")) {
        int i=0;
        String varname = null;
        while(vbsengine.classList.size()>i) {
            Vb5ClassType  classType=(Vb5ClassType)vbsengine.classList.elementAt(i++);
            if(classType.className.equalsIgnoreCase(classname)) {
               classname=classType.className;
               varname="_"+classname;
               Vector vector=classType.varNames.getVarList();
               while(vector.contains(varname)) { varname="_"+varname;};
               break;
           }
       }
       buffer.append("Server.CreateVb5ClassObj(new ").append(classname).append("()));\n");
       Writer.appendMethodCode(buffer.toString(),true);
       buffer=new StringBuffer("((HalcWrap)");
       buffer.append(ccid);
       buffer.append(".obj).setProp(");
       buffer.append("\"").append(varname).append("\"");
       buffer.append(",").append("DataOpt.newHalcType(this)");
       buffer.append(");\n");
       Writer.appendMethodCode(buffer.toString());
       }
       else {
            buffer.append("Server.CreateObject(DataOpt.newHalcType(\"runtime.Vb5objs.regexp\")));\n");
            Writer.appendMethodCode(buffer.toString(),true);
       }
     Vb5ClassType initClass=(Vb5ClassType)vbsengine.classList.elementAt(0);
     FuncContain funcs=initClass.subContainer;
     Enumeration enumer=funcs.getNames();
     while(enumer.hasMoreElements()) {
           String name=(String)enumer.nextElement();
           if(name.equalsIgnoreCase("Class_Initialize")) {
             buffer=new StringBuffer("PublicOpt.Invoke(");
             buffer.append(ccid);
             buffer.append(",\"");
             buffer.append(name);
             buffer.append("\");\n");
             Writer.appendMethodCode(buffer.toString(),true);
             break;
          }
      }
}
        //函数调用表达式, "not"运算符的处理
    String NotOperation(Con_union operand) {
              String str="_Dim"+index;
              index++;
              String varname=operand.val;
              String buffer="VbsNot.not(DataOpt.newHalcType("+varname+"),"+str+")";
              return buffer;
    }
 }
