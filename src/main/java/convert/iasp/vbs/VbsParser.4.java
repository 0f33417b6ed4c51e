package convert.iasp.vbs;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class VbsParser{
		
     ParserLex lexObj;
     SourceFactory Writer;
     public SymTable symtable;
     FuncContain funcList;
     public  Stack parmameters = new Stack();   //当前要传入函数的参数列表
     public  Stack parmsize = new Stack();      //当前函数参数个数列表，与parmameters配合按栈操作
     public  Stack Listsize = new Stack(); //与数组操作有关
     FlowLink flowLink = new FlowLink(); 
     public  Stack switchStack = new Stack();
     boolean IsLogicExpress = false;
     int tempvar = 0;
     public int index = 0;
     String currentFuncName;
     boolean IsGlobal = false; 
     public VbsEngine vbsengine;     
     public boolean inmethod = false;
     Vector FuncParmList = new Vector();  //方法参数列表
     Stack withObjList = new Stack();
     int stepIndex = 0;
   
     void setGetHead(String attribute, boolean IsPrivate){
	     String headCode;
         if(IsPrivate){	   
            headCode = "\n    public HalcType  _get" + attribute + "(";
			int size = ((Integer)parmsize.pop()).intValue();			
			Stack _Stack = new Stack();
			rotateStack(parmameters, _Stack, size);
			Stack temp = (Stack)_Stack.clone();
            while(!_Stack.empty()){
               String parm = (String)_Stack.pop();                   
               headCode = headCode + "HalcType  " + parm + ",";
               symtable.search_enter(parm);
         	   FuncParmList.addElement(parm.toLowerCase());
            }
            headCode = headCode.substring(0, headCode.length()-1) + ")";			
            headCode = headCode + "throws HalcExcep{\n";
            headCode = headCode+"          HalcType  "+attribute+" = DataOpt.newHalcType();\n";
            Writer.setMethodHead(headCode);
            Writer.incHeadSpace();			
         }else{
			headCode = "public HalcType _get" + attribute + "()throws HalcExcep{\n";
            headCode = headCode+"          HalcType  "+attribute+" = DataOpt.newHalcType();\n";
            Writer.setMethodHead(headCode);
            Writer.incHeadSpace();			 
         }
     }
     
     void ForCondition(String variable, String initial, String step){
	 	 String statement;
         int index = flowLink.getForLable();
		 if(NoIsBasicType(initial)){
			statement = "double _ForLable" + index + " = PublicOpt.toDouble("+initial+");\n";			
		 }else{
			statement = "double _ForLable" + index + " = PublicOpt.toDouble(DataOpt.newHalcType("+initial+"));\n";
		 }
         Writer.appendMethodCode(statement);		 
		 String newVar =  "_Dim"+this.index+"";
		 this.index++;
		 String varTemp = step;
		 if(null != step){
             try{
				int temp = Integer.valueOf(step).intValue();
             }catch(Exception e){
		 		varTemp = "_tempStep"+stepIndex+"";
		 		Writer.appendMethodCode("HalcType "+varTemp+" = DataOpt.newHalcType();");
		 		Writer.appendMethodCode("DataOpt.Assign("+varTemp+", "+step+");");
                stepIndex++;
             }
		 }         	 	
		 Writer.appendMethodCode("ForLable"+ flowLink.getForLable() + ":\n");
         statement = "for( ; ";
		 if(null == step){
		 	//condition
		 	statement += "PublicOpt.toBoolean(VbsLessEqual.lessequal("+variable+",_ForLable"+index+","+newVar+")); ";
		 	statement += "VbsAdd.add("+variable+",1,"+variable+")){\n";	
		 }else{
			String stepVar = "DataOpt.newHalcType("+ varTemp +")";
			String temp = "DataOpt.newHalcType(_ForLable" + index +")";
			statement += "PublicOpt.ForCondition("+ variable +"," + temp + ","+ stepVar + ","+newVar+"); ";
			statement += "VbsAdd.add(" + variable + "," + varTemp + "," + variable + ")){\n";
		 }
         flowLink.add_ForLable();                    
         Writer.appendMethodCode(statement);
         Writer.incHeadSpace();
		 this.index++;
     }
	 
	 Con_union NegOperation(Con_union val){
	    if(true == val.IsBasicType){
            try{
			   double d = Double.valueOf(val.val).doubleValue();
               String temp;
               if(val.val.startsWith("-")){
                  temp = val.val.substring(1);
               }else{
				  temp = "-" + val.val;
  		    	}
				return new Con_union(temp, true);				
			}catch(Exception e){				
			}
        }
        String variable = "_Dim"+this.index+"";
		this.index++;
		String temp = val.val;
		String statement = "VbsNeg.neg(DataOpt.newHalcType("+ temp +"),"+ variable +")";
		return new Con_union(statement, false);
	 }
	 
	 void addListsizeB(String variable){
        int size = ((Integer)Listsize.pop()).intValue();
   	    Listsize.push(new Integer(++size));
	    parmsize.push(new Integer(1));
        parmameters.push(variable);
   	    IsLogicExpress = false;
     }
		 
	 void WriteGlobalEvent(){   
        if(!IsGlobal){
		   return;
		}
        Vector event = new Vector();
		event.addElement("Session_OnStart");
		event.addElement("Session_OnEnd");
		event.addElement("Application_OnStart");
		event.addElement("Application_OnEnd");
        if(0 != funcList.getSize()){
          Enumeration e = funcList.getNames();
		  while(e.hasMoreElements()){
		     String name = (String)e.nextElement();
			 if(name.equalsIgnoreCase("Session_OnStart")){
		        event.removeElement("Session_OnStart");
				continue;
			 }
             if(name.equalsIgnoreCase("Session_OnEnd")){
		        event.removeElement("Session_OnEnd");
				continue;
			 }
			 if(name.equalsIgnoreCase("Application_OnStart")){
		        event.removeElement("Application_OnStart");
				continue;
			 }
			 if(name.equalsIgnoreCase("Application_OnEnd")){
		        event.removeElement("Application_OnEnd");
				continue;
			 }
		  }
		}
        for(int i=0; event.size()>i; i++){
	  	  String eventName = (String)event.elementAt(i);
	 	  Writer.createMethod("    public void "+ eventName +"(){\n");
		  Writer.appendMethodCode("    }\n");
		}
     }


	 private void setCount(int val){
	   count = count + val;
     }
     
	void appendWithObj_C(String withObj, String funcName){
	    int size = parmameters.size();
		Stack _Stack = new Stack();
		rotateStack(parmameters, _Stack, size);
	    String statement = "HalcType[] _temp"+tempvar+" = {";
	    while(size>0){
			String parm = ParmValue(_Stack.pop());
	   	    statement = statement + parm + ",";
			size--;	   	    	   	    
	    }
	    statement = statement.substring(0, statement.length()-1) + "}";
	    statement = statement + ";\n";
	    Writer.appendMethodCode(statement);
	    statement = "((HalcWrap)"+ withObj +".obj).invokeM(";
	    statement = statement + "\""+funcName+"\",";
	    statement = statement +"_temp"+tempvar+");\n";
		Writer.appendMethodCode(statement);
		tempvar++;
     }	 

    Con_union Operation(Con_union leftval, Con_union rightval, char op){
      String left = leftval.val;
      String right = rightval.val;
      String temp = OperaChar(op);
      String statement = new String();
	  String newVar =  "_Dim"+this.index+"";
      statement = temp +"("+ left +"," + right + "," + newVar+")";
      this.index++;
   	  return new Con_union(statement, false);
    }
    
    String OperaChar(char oper){
     switch(oper){
       case '^': return "VbsExp.exp";
       case '-': return "VbsSub.sub";
	   case '*': return "VbsMul.mul";
	   case '/': return "VbsDiv.div";
	   case '\\':return "VbsIntDiv.intdiv";
	   case 'M': return "VbsMod.mod";
	   case '+': return "VbsAdd.add";
	   case '&': return "VbsConc.conc";
	   case 'L': return "VbsLessEqual.lessequal";
	   case '<': return "VbsLess.less";
	   case 'N': return "VbsInequal.inequal";
	   case '=': return "VbsEqual.equal";
	   case 'G': return "VbsMoreEqual.moreequal";
	   case '>': return "VbsMore.more";
	   case 'I': return "VbsImp.imp";
	   case 'S': return "VbsIs.is";
	   case 'O': return "VbsOr.or";
       case 'A': return "VbsAnd.and";
	   case 'X': return "VbsXor.xor";
	   case 'E': return "VbsEqv.eqv";
	   default : return " ";
     } 
   }
     
	int count = 0;
	void addListsize(){
        int size = ((Integer)Listsize.pop()).intValue();
   	    Listsize.push(new Integer(++size));
   	    IsLogicExpress = false;
     }
			 
	void with_Assigna(String withObj, String assignObj, String value){
        
		if(null == withObj){
		   withObj = (String)withObjList.peek();
		}				  
		String assign = (String)parmameters.pop();
		String statement = "HalcType[] _temp"+tempvar+" = {"; 
	    statement = statement + "DataOpt.newHalcType(";
	    statement = statement + assign + "),DataOpt.newHalcType(PublicOpt.getDeft(";
		statement += value +"))};\n";
	    Writer.appendMethodCode(statement);
	
	    statement = "((HalcWrap)rsMem.obj).setProp(";
	    statement = statement+ "\""+assignObj+"\"";
	    statement = statement +",_temp"+tempvar+");\n";
	    withObj = statement;
	    Writer.appendMethodCode(withObj);
	    tempvar++;
	} 
     
	void Ufunc_StateB(String mdName, boolean IsCallModel){    
	 if(true == IsCallModel){
        Listsize.pop();
	 }
	 int cmdindex = ((Integer)parmsize.pop()).intValue();
	 Stack _Stack = new Stack();
	 rotateStack(parmameters, _Stack, cmdindex);
     if(null != funcList && funcList.Is_Exists(mdName)){
		if(true == IsCallModel && cmdindex > 1){
		  vbsengine.stop(VbsScriptExcep.getMessage(36,
		                         lexObj.getLinenumber(),
								 lexObj.getFileName()));
	      return;
	    }
		if (!ParmsIsMatch(mdName, cmdindex)){
	       vbsengine.stop(VbsScriptExcep.getMessage(41, mdName, lexObj.getLinenumber(),
                        lexObj.getFileName()));
		   return;
  		}
        StringBuffer statement = new StringBuffer();		
        if(_Stack.size() == 1 && true == IsCallModel){
		   statement.append(mdName);
		   statement.append("(");
		   statement.append(ParmValue(_Stack.pop()));
		   statement.append(".Clone()");
		   statement.append(")");
		 }else{
		   statement.append(produceFuncCall(mdName, _Stack));	
		 }       
         statement.append(";\n");
         Writer.appendMethodCode(statement.toString(), true);
	  }else if(symtable.IsJscriptFunc(mdName)){
         String statement = "HalcType[] _temp"+tempvar+" = {";
	     while(cmdindex>0){
		    cmdindex--;
	        statement = statement + "DataOpt.newHalcType(";
	        statement = statement +(String)_Stack.pop()+ "),";
		 }
	     statement = statement.substring(0, statement.length()-1) + "}";
	     statement = statement + ";\n";
		 Writer.appendMethodCode(statement, false);
				
	     StringBuffer _StringBuffer;
	     _StringBuffer = new StringBuffer( "((JsFunction)("+ mdName +
	                       ".obj)).invokeSelf((HalcWrap)null,");
	     _StringBuffer.append("_temp"+tempvar+++");\n");
	     Writer.appendMethodCode(_StringBuffer.toString(), true);
	  }else{
         vbsengine.stop(VbsScriptExcep.getMessage(44, mdName,lexObj.getLinenumber(),
  		                      lexObj.getFileName()));
 	  }	  
     }
	 
    void Write_Wend(){
       Writer.subHeadSpace();
       Writer.appendMethodCode("}\n");
       flowLink.pop();    	
    }
     
    void selectstmt_end(){
	   switchStack.pop();
       Writer.subHeadSpace();
       Writer.appendMethodCode("}\n");
     }

    void WriteFuncEnd(){
	   String fileName = lexObj.getFileName();
       if(fileName.endsWith(".asa") && 
		     (currentFuncName.equalsIgnoreCase("Application_OnStart") || 
			  currentFuncName.equalsIgnoreCase("Session_OnEnd") || 
              currentFuncName.equalsIgnoreCase("Session_OnStart") || 
			  currentFuncName.equalsIgnoreCase("Application_OnEnd"))){

	      Writer.subHeadSpace();
          Writer.appendMethodCode("}\n");			 	
		  return;
	   }
	   Left_CloseObj(symtable.currentTable);
       Writer.appendMethodCode("return "+currentFuncName+";\n");
       Writer.subHeadSpace();
       Writer.appendMethodCode("}\n");
       if(index > lexObj.MaxIndex){
	      Writer.setVarIndex(index);
       }else{
          Writer.setVarIndex(lexObj.MaxIndex);		  
	   }
	   			
       inmethod = false;
     }
	 
	boolean isReservedByDaheng(String name){
	  if(name.equals("cookieApi") ||
		name.equals("dataApi") ||
		name.equals("dbApi") ||
		name.equals("errorApi") ||
		name.equals("globalApi") ||
		name.equals("postedApi") ||
		name.equals("requestApi") ||
		name.equals("responseApi") ||
		name.equals("sessionApi") ||
		name.equals("systemApi") ||
		name.equals("tagApi")){
		return true;
	  }else{
		return false;
	  }
    }
	 
    void EraseStmt(String in_name){
	   String statement = "ArrayOpt.ERASE("+in_name+");";	
	   Writer.appendMethodCode(statement);
    }
	 
    String SpecialType(int finaltyp){
       StringBuffer _StringBuffer;
       _StringBuffer = new StringBuffer("DataOpt.newHalcType(");
       _StringBuffer.append("null,"+finaltyp);
	   _StringBuffer.append(")");
	   String result  = _StringBuffer.toString();
	   return result;
    }
	 
	void NewArray(String attribute){
      Declare_Head(true);
	  String statement = "DataOpt.initArray("+ attribute +", _temp"+tempvar+");";
	  Writer.appendMethodCode(statement);
	  tempvar++;
	}
    
    void with_Assign(String assignObj, String value){
	   String withObj =  (String)withObjList.peek();
       withObj  = "((HalcWrap)"+ withObj +".obj)";
       withObj = withObj + ".setProp(\""+assignObj+"\",";
       withObj = withObj+"DataOpt.newHalcType("+value+"));\n";
       Writer.appendMethodCode(withObj);        
    }
	 
	void Write_ExitDo(){	   
	   String type = flowLink.stmtList.peek().toString();	   
	   if(!type.substring(0, 2).equalsIgnoreCase("do")){
		 // search outward for the nearest enclosing Do loop and break to its label
		 int index = flowLink.stmtList.size()-2;
    	 String target = (String)flowLink.stmtList.elementAt(index);
		 while(!target.substring(0, 2).equalsIgnoreCase("do")){
		   target = (String)flowLink.stmtList.elementAt(--index);
		 }
         Writer.appendMethodCode("if(true) break DoLable"+
		                             target.substring(2)+";");
	   }else{
 	     Writer.appendMethodCode("if(true) break;");
       }
	}
	 
	void with_Assign(String withObj, String assignObj, String value){
	   withObj  = "((HalcWrap)"+ withObj +".obj)";
	   withObj = withObj + ".setProp(\""+assignObj+"\",";
	   withObj = withObj+"DataOpt.newHalcType("+value+"));\n";
	   Writer.appendMethodCode(withObj);
	}
	
    String ParmValue(Object obj){
	   String result = new String();	
	   if(obj.getClass().getName().equalsIgnoreCase("java.lang.String")){
		  String paramInStack = (String)obj;
		  if(IsConst(paramInStack)){
			result = "DataOpt.newHalcType(";
			result = result+paramInStack+ ")";
		  }else{
			result = paramInStack;
		  }
	  }else{
		 result = "DataOpt.newHalcType(null,";
		 result = result+"12)";		 
	  }	
      return result;
   }
	 
    public static String yydisplay(int i){
		byte tcount = 74;
		String[] terms = new String[tcount];
		int ti = 0;
		terms[ti++] = "AND";
		terms[ti++] = "ANY";
		terms[ti++] = "AS";
		terms[ti++] = "BYREF";
		terms[ti++] = "BYVAL";
		terms[ti++] = "CALL";
		terms[ti++] = "CASE";
		terms[ti++] = "CONST";
		terms[ti++] = "DIM";
		terms[ti++] = "DO";
		terms[ti++] = "EACH";
		terms[ti++] = "ELSE";
		terms[ti++] = "ELSEIF";
		terms[ti++] = "EQV";
		terms[ti++] = "EXIT";
		terms[ti++] = "FOR";
		terms[ti++] = "FUNCTION";
		terms[ti++] = "GE";
		terms[ti++] = "IF";
		terms[ti++] = "IMP";
 		terms[ti++] = "IN";
 		terms[ti++] = "IS";
 		terms[ti++] = "LE";
 		terms[ti++] = "LOOP";
 		terms[ti++] = "MOD";
 		terms[ti++] = "NE";
 		terms[ti++] = "NEXT";
 		terms[ti++] = "NOT";
 		terms[ti++] = "ON";
 		terms[ti++] = "OPTION";
 		terms[ti++] = "OR";
 		terms[ti++] = "PRESERVE";
 		terms[ti++] = "PRIVATE";
 		terms[ti++] = "PUBLIC";
 		terms[ti++] = "RANDOMIZE";
 		terms[ti++] = "REDIM";
 		terms[ti++] = "REM";
 		terms[ti++] = "RESUME";
 		terms[ti++] = "GOTO";
 		terms[ti++] = "STOP";
 		terms[ti++] = "SELECT";
 		terms[ti++] = "SET";
 		terms[ti++] = "STEP";
 		terms[ti++] = "SUB";
 		terms[ti++] = "THEN";
 		terms[ti++] = "TO";
 		terms[ti++] = "UNTIL";
 		terms[ti++] = "WEND";
 		terms[ti++] = "WHILE";
 		terms[ti++] = "VBFUNC";
 		terms[ti++] = "XOR";
 		terms[ti++] = "IDENTIFIER_TKN";
 		terms[ti++] = "NUMBER_TKN";
 		terms[ti++] = "TRUE";
 		terms[ti++] = "FALSE";
 		terms[ti++] = "NOTHING";
 		terms[ti++] = "NULL";
 		terms[ti++] = "EMPTY";
 		terms[ti++] = "VARIANT";
 		terms[ti++] = "BOOLEAN";
 		terms[ti++] = "BYTE";
 		terms[ti++] = "DOUBLE";
 		terms[ti++] = "INTEGER";
 		terms[ti++] = "CURRENCY";
 		terms[ti++] = "LONG";
 		terms[ti++] = "SINGLE";
 		terms[ti++] = "STRING_TKN";
 		terms[ti++] = "CLASS";
 		terms[ti++] = "NEW";
 		terms[ti++] = "WITH";
 		terms[ti++] = "GET";
 		terms[ti++] = "LET";
 		terms[ti++] = "PROPERTY";
 		terms[ti++] = "WITHPOINT";
		
		switch(i){
			case 0:
				return "[end of file]";
			case 8:
				return "'\\b'";
			case 9:
				return "'\t'";
 			case 10:
 				return "'\\n'";
 			case 12:
 				return "'\\f'";
 			case 13:
 				return "'\r'";
 			case 256:
 				return "[error]";
			default:
			if((i>256)&&(i<=256+tcount))return terms[i-257];
			else return(
				" \""+(char)i+"\"");
		}
	}


};
