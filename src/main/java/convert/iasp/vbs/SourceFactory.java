/*
 * Collects the text of a generated Java class while a VBScript source is translated, then writes
 * it out in parts through a PrintWriter. Appended code goes to currentMethod. That is the
 * top-level serviceMethod until createMethod or createProperty replaces it, and exitCurrentMethod
 * restores it. Methods made by createMethod are kept in an array for appendMethods, while class
 * members and their dispatch methods build up in the InnerClass buffer. headSpace is shared
 * indentation that each appended line takes as its prefix, so incHeadSpace and subHeadSpace calls
 * must pair up.
 */
package convert.iasp.vbs;

import convert.pub.Source;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class SourceFactory implements Source {
	/**
	 * Count of used slots in methods, which is also the next free index.
	 */
	private int mindex = 0;
	/**
	 * Registered methods in creation order; the first null slot ends the list for WriteMethod and
	 * Empty.
	 */
	private MethodFactory methods[] = new MethodFactory[16];
	private MethodFactory currentMethod = null;
	private MethodFactory serviceMethod = null;
	/**
	 * Cleared only by EmptyGlobal; it picks which output appendMethods writes.
	 */
	private boolean IsAsp=true;
	public String headSpace =  "            ";
	StringBuffer Methods;
    public boolean IsErrStmt =  false;
	FlowLink flowLink ;	
	String EmptyVar ;
	StringBuffer InnerClass = new StringBuffer();
	boolean WriteInnerClass = false;
	public String classNameVar=null;
	/**
	 * Prints each registered method as head, fields, _Dim declarations and code, and nulls each
	 * slot once written, so a second call prints nothing for those methods.
	 */
	public void WriteMethod(PrintWriter pw) {
		for (int i = 0; i < methods.length && methods[i] != null; i++) {
			pw.print(methods[i].getMethodHead());
			pw.print(methods[i].getMethodFields(true));
			pw.print(declareVar(methods[i].getVarIndex(), true));
			pw.print(methods[i].getMethodCodes());
			methods[i] = null;
		}

	}

	public void exitCurrentMethod() {
		currentMethod = this.serviceMethod;
	}

	public void appendInitFunc(PrintWriter pw) {
	}

	public void appendMethodCode(String s) {
		currentMethod.appendCode(headSpace + s);
	}

	/**
	 * With isTry and IsErrStmt both set, the line is wrapped in a try block whose catch hands the
	 * exception to setErr on the Err field that appendFields declares; the statement is indented
	 * four spaces deeper than the try and catch lines.
	 */
	public void appendMethodCode(String s, boolean isTry) {
		if (isTry && IsErrStmt){
			//添加 try
			currentMethod.appendCode(headSpace + "try{\n");
			//修改headSpace，添加s;
			incHeadSpace();s= headSpace + s; subHeadSpace();
			//添加 catch
			s+= (headSpace + "}catch(Exception X){((VBErr)Err.obj).setErr(X);}\n"   );			
			currentMethod.appendCode(s);
		}else
			currentMethod.appendCode(headSpace + s);
	}
	
	public void appendInnerClass(PrintWriter out) {
		out.print(InnerClass.toString());
	}

	/**
	 * Removes one four-space indentation step; throws StringIndexOutOfBoundsException if fewer
	 * than four characters remain.
	 */
	public void subHeadSpace() {
		headSpace = headSpace.substring(0, headSpace.length() - 4);
	}
	

	/**
	 * Lets each registered method release its content, then drops the buffers, the indentation and
	 * the method array.
	 */
	public void Empty() {
		headSpace=null;
		Methods=null;
		flowLink=null;
		for (int i = 0; i < methods.length && methods[i] != null; i++) {
			methods[i].Empty();
		}
		methods=null;
	}

	/**
	 * After EmptyGlobal, empty event handler stubs are printed instead of the collected methods.
	 */
	public void appendMethods(PrintWriter pw) {
		if (IsAsp)
			WriteMethod(pw);
		else{
				pw.print(Methods.toString());
		}
	}

	/**
	 * Starts a new method at four-space indentation that receives later appended code. It is
	 * registered only before setInnerStart; after that it stays only as currentMethod, which
	 * appendClassMetodCode can copy into InnerClass.
	 */
	public void createMethod(String methodHead) {
		headSpace = "    ";
		currentMethod = new MethodFactory("\n" + methodHead);
		currentMethod.setflowLink(flowLink);
		if (!WriteInnerClass)
			try {
				// The index is evaluated and mindex incremented before the bounds check, so on
				// overflow mindex already counts the new method. At mindex 16, mindex becomes 17,
				// a 33-slot array receives the 16 old entries, and the new method goes to slot 16.
				methods[mindex++] = currentMethod;
			} catch (IndexOutOfBoundsException ex) {
				MethodFactory[] tt = new MethodFactory[mindex + 16];
				System.arraycopy(methods, 0, tt, 0, mindex - 1);
				methods = tt;
				methods[mindex - 1] = currentMethod;
			}
	}

	public void setVarIndex(int index) {
		currentMethod.setVarIndex(index);
	}

	/**
	 * The link is also kept so that later createMethod and createProperty calls pass it to each
	 * new method.
	 */
	public void setflowLink(FlowLink Rwf) {
		this.serviceMethod.setflowLink(Rwf);
		this.flowLink = Rwf;
	}

	public void appendEmptyVar(PrintWriter pw) {
		if (EmptyVar != null)
			pw.print(EmptyVar);
	}

	/**
	 * Emits size declarations _Dim0 to _Dim(size-1), indented eight spaces for methods and twelve
	 * for the top-level body. For size 2 that is _Dim0 and _Dim1; zero or a negative size yields
	 * only the blank line.
	 */
	String declareVar(int size, boolean isFunc) {
		StringBuffer decl = new StringBuffer();
		int i = 0;
		String headSpace1 = "        ";
		if (!isFunc)
			headSpace1 = headSpace1.concat("    ");
		for (; size > i; i++) {
			decl.append(headSpace1 + "HalcType _Dim" + i
					+ " = DataOpt.newHalcType();\n");
		}
		decl.append("\n");
		return decl.toString();
	}

	public void setEmptyVar(String EmptyVar) {
		this.EmptyVar = EmptyVar;
	}

	public void incHeadSpace() {
		headSpace = headSpace.concat("    ");
	}

	public void appendBody(PrintWriter pw) {
		WriteBody(pw);
	}

	public void appendClassHead(String classHead) {
		InnerClass.append(classHead);
	}

	/**
	 * Marks the source as non-ASP so appendMethods prints these four empty session and application
	 * handlers instead of registered methods.
	 */
	public void EmptyGlobal() {
 		IsAsp = false;
 		Methods = new StringBuffer();
 		Methods.append("    public void Session_OnStart(){;}\n");
 		Methods.append("    public void Session_OnEnd(){;}\n");
 		Methods.append("    public void Application_OnStart(){;}\n");
 		Methods.append("    public void Application_OnEnd(){;}\n\n");		
	}

	public void appendFiled(String Filed) {
		currentMethod.appendField(Filed);
	}

	public SourceFactory() {	
		serviceMethod = new MethodFactory();
		currentMethod = serviceMethod;
	}

	/**
	 * Adds public fields for the class name variable and for each class variable to InnerClass;
	 * classNameVar is used again by the setProp that appendClassWrap generates.
	 */
	public void appendClassFiled(Vb5ClassType classType) {
		classNameVar ="_"+classType.className ;
		//判断变量是否重名
		Vector varNames=classType.varNames.getVarList();
		// On a case-insensitive clash with a class variable, another underscore is prefixed and
		// the scan restarts from the first variable (i=-1 becomes 0). For class Foo with a
		// variable _Foo, the result is __Foo.
		for(int i=0;i<varNames.size();i++) if(((VarConst)varNames.elementAt(i)).varName.equalsIgnoreCase(classNameVar)){classNameVar="_"+classNameVar;i=-1;}
		InnerClass.append("    public HalcType "+classNameVar+" = DataOpt.newHalcType();\n");
		Enumeration en= varNames.elements();
		while(en.hasMoreElements()){
			VarConst var=(VarConst)en.nextElement();
			String varName=var.varName;
			InnerClass.append("    public HalcType "+varName+"  = DataOpt.newHalcType();\n");
		}
			InnerClass.append("\n");//末端加一个空行，避免不同操作间隔放在一起
	}

	/**
	 * Copies the current method's head, fields, _Dim declarations and code into InnerClass rather
	 * than into the methods array.
	 */
	public void appendClassMetodCode() {
		InnerClass.append(currentMethod.getMethodHead());
		InnerClass.append(currentMethod.getMethodFields(true));
		InnerClass.append(declareVar(currentMethod.getVarIndex(), true));
		InnerClass.append(currentMethod.getMethodCodes());
	}

	public void setMethodHead(String MethodHead) {

		currentMethod.setMethodHead(headSpace + MethodHead);
	}

	public void setInnerStart() {
		headSpace = "    ";
		WriteInnerClass = true;
	}

	/**
	 * The reflection import is added only when some inner class text exists.
	 */
	public void appendImports(PrintWriter pw) {
		pw.print("import runtime.vbs.func.*;\n");
		pw.print("import runtime.vbs.dataopt.*;\n");
		if (InnerClass.length() != 0)
			pw.print("import java.lang.reflect.*;\n");
	}

	/**
	 * Starts an unregistered method at six-space indentation for a property body; it becomes
	 * currentMethod and reaches output through appendClassMetodCode.
	 */
	public void createProperty() {
		headSpace = "      ";
		currentMethod = new MethodFactory("\n");
		currentMethod.setflowLink(flowLink);
	}

	/**
	 * Adds __Randomize and the Err variable, whose VBErr object receives exceptions caught by the
	 * try wrappers that appendMethodCode emits.
	 */
	public void appendFields(PrintWriter pw) {
		StringBuffer sb = serviceMethod.getMethodFields(false);
		sb.append("    HalcType __Randomize = DataOpt.newHalcType();\n");
		sb.append("    HalcType Err = DataOpt.newHalcType(new VBErr());\n");
		pw.print(sb.toString());
	}

	/**
	 * Generates the name-based dispatch methods getTypeName, setProp, getProp and two invokeM
	 * overloads. In each chain, firstElse makes the first matched name open with if, and each
	 * later name appends else if right after the previous closing brace.
	 */
	public void appendClassWrap(Vb5ClassType classType) {
		String className = classType.className;
		Vector varNames=classType.varNames.getVarList();
		FuncContain  subContainer = classType.subContainer;
		Vector propertys = classType.propertyList;
		PropertyNode propertyNode;
		int propType;
		//变量Set、Get方法
		InnerClass.append("\n");
		//获取对象名
		InnerClass.append("\t public String  getTypeName(){\n");
		InnerClass.append("\t      return \"" + className + "\";\n");
		InnerClass.append("     }\n\n");	
		//let、set方法
		InnerClass.append("\t public void  setProp(String propName,HalcType arg) throws HalcExcep{\n");
		Enumeration en=varNames.elements();
		boolean firstElse=true;
		while(en.hasMoreElements()){
			VarConst var=(VarConst)en.nextElement();
			String varName=var.varName;
			if (firstElse){
				InnerClass.append("       if(propName.equalsIgnoreCase(\""+varName+"\")){\n");
				firstElse=false;
			}else{
				InnerClass.append("else if(propName.equalsIgnoreCase(\""+varName+"\")){\n");
			}
			InnerClass.append("          "+varName+" = arg;\n");
			InnerClass.append("       }");
		}
		// The class name variable always gets a setProp branch, even when the class has no
		// variables, so firstElse is false from here on.
		if (firstElse){
			InnerClass.append("       if(propName.equalsIgnoreCase(\""+classNameVar+"\")){\n");
			firstElse=false;
		}else{
			InnerClass.append("else if(propName.equalsIgnoreCase(\""+classNameVar+"\")){\n");
		}
		InnerClass.append("          "+classNameVar+" = arg;\n");
		InnerClass.append("       }");

		for (int i = 0; propertys.size() > i; i++) {
			propertyNode = (PropertyNode) propertys.elementAt(i);
			propType = propertyNode.type;
			// 1 = Property Let, 2 = Property Set
			if (propType == 1 || propType == 2) {
				int parmCount = propertyNode.parmsIsByval.size();
				if (parmCount == 1) {
					if (firstElse){
						InnerClass.append("       if(propName.equalsIgnoreCase(\"" + propertyNode.Name
							+ "\")){\n");  firstElse=false; }
					else{ 
						InnerClass.append("else if(propName.equalsIgnoreCase(\"" + propertyNode.Name
							+ "\")){\n"); }
					if (propType == 1)
						InnerClass.append("          _let" + propertyNode.Name
								+ "(arg);\n");
					else
						InnerClass.append("          _set" + propertyNode.Name
								+ "(arg);\n");
					InnerClass.append("       }"); 
				}
			}
		}
		InnerClass.append("\n");	
		InnerClass.append("     }\n\n");

		//getProp方法
		InnerClass.append("\t public HalcType getProp(String propName) throws HalcExcep{\n");
		InnerClass.append("        try{\n");
 		en=varNames.elements();
 		firstElse=true; 
		while(en.hasMoreElements()){
			VarConst var=(VarConst)en.nextElement();
			String varName=var.varName;
			if (firstElse){
					InnerClass.append("           if(propName.equalsIgnoreCase(\""+varName+"\")){\n");
					firstElse=false;
			}else{ InnerClass.append("else if(propName.equalsIgnoreCase(\""+varName+"\")){\n"); }
			InnerClass.append("               return "+varName+";\n");
			InnerClass.append("           }");
 		}
		Enumeration funcNames = subContainer.getNames();
		while (funcNames.hasMoreElements()) {
			String funcName = (String) funcNames.nextElement();
			int arrSize = subContainer.getToken_Vars(funcName).getParmSize();
			if (arrSize == 0) {
				if (firstElse){
					InnerClass.append("           if(propName.equalsIgnoreCase(\""+funcName+"\")){\n");
					firstElse=false;
				 }else{
					InnerClass.append("else if(propName.equalsIgnoreCase(\""+funcName+"\")){\n"); }
				if (subContainer.getToken_Vars(funcName).IsFunc) {
					InnerClass.append("                 return  "+funcName+"();\n");
				}else{
					InnerClass.append("                 "+funcName+"();\n");
					InnerClass.append("                  return null;\n");
				}
 				InnerClass.append("            }");
			}
		}
		for (int i = 0; propertys.size() > i; i++) {
			propertyNode = (PropertyNode) propertys.elementAt(i);
			propType = propertyNode.type;
			// 0 = Property Get
			if (propType == 0) {
				int parmCount = propertyNode.parmsIsByval.size();
				if (parmCount == 0) {
					if (firstElse){
						InnerClass.append("           if(propName.equalsIgnoreCase(\""+propertyNode.Name+"\")){\n");
						firstElse=false;
					}else{
						InnerClass.append("else if(propName.equalsIgnoreCase(\""+propertyNode.Name+"\")){\n"); }
					InnerClass.append("               return _get"+propertyNode.Name+"();\n");
					InnerClass.append("           }"); 
				}
			} 
		}
		InnerClass.append("\n");	
		InnerClass.append("        }catch(Exception exp){;}\n");
		InnerClass.append("        return null;\n");
		InnerClass.append("     }\n\n");
		
		//invoke方法
		InnerClass.append("\t public HalcType invokeM(String methName,HalcType arg) throws HalcExcep{\n");
		InnerClass.append("         try{\n");
		en = subContainer.getNames();
		firstElse=true; 
		while (en.hasMoreElements()) {
			String methodName1 = (String) en.nextElement();
			int arrSize = subContainer.getToken_Vars(methodName1).getParmSize();
			if (arrSize == 1) {//方法一个参数
				if (firstElse){
					InnerClass.append("      if(methName.equalsIgnoreCase(\"" + methodName1
								+ "\")){\n");  firstElse=false; }
				else{ 
					InnerClass.append("else if(methName.equalsIgnoreCase(\"" + methodName1
							+ "\")){\n"); }
 				if (subContainer.getToken_Vars(methodName1).IsFunc) {
					InnerClass.append("            return  " + methodName1 + "(arg);\n");
				}else{
					InnerClass.append("            " + methodName1 + "(arg);\n");
					InnerClass.append("            return null;\n");
				}
				InnerClass.append("             }");
			}
		}
		InnerClass.append("\n");	
		InnerClass.append("        }catch(Exception exp){;}\n");
		InnerClass.append("        return null;\n");
		InnerClass.append("     }\n\n");

		//invoke方法
		InnerClass.append("\t public HalcType invokeM(String methName,HalcType arg[]) throws HalcExcep{\n");
		InnerClass.append("            try{\n");
		en = subContainer.getNames();
		firstElse=true; 
		while (en.hasMoreElements()) {
			String methodName1 = (String)en.nextElement();
			int arrSize = subContainer.getToken_Vars(methodName1).getParmSize();
			if (firstElse){
				InnerClass.append("            if(methName.equalsIgnoreCase(\""
						+ methodName1 + "\")){\n");  firstElse=false; 
			} else{ InnerClass.append("            else if(methName.equalsIgnoreCase(\""
					+ methodName1 + "\")){\n");
			}
				InnerClass.append("             if(arg.length=="+arrSize+"){\n");
				StringBuffer  parms = new StringBuffer();
			for (int i = 0; i < arrSize; i++) {
				parms.append("arg["+i+"]");
				if (i != arrSize-1 ) parms.append(",");
			}
				if (subContainer.getToken_Vars(methodName1).IsFunc) {
				InnerClass.append("                  return  " + methodName1 + "(" + parms + ");\n");
				}else{
				InnerClass.append("                  " + methodName1 + "(" + parms + ");\n");
				InnerClass.append("                  return null;\n");
				}
				InnerClass.append("             }\n");
				InnerClass.append("            }\n");
		}
		InnerClass.append("        }catch(Exception exp){;}\n");
		InnerClass.append("        return null;\n");
		InnerClass.append("     }\n");
		// Closes the class body after the last dispatch method.
		InnerClass.append("    }\n");
	}

	public void setLoop(String loopCode) {
		serviceMethod.setLoop(loopCode);
	}

	/**
	 * Writes the top-level body: its _Dim declarations at the deeper indentation, then the loop
	 * code, then the statements.
	 */
	public void WriteBody(PrintWriter pw) {
		pw.print(declareVar(serviceMethod.getVarIndex(), false));
		pw.print(serviceMethod.getLoop());
		pw.print(serviceMethod.getMethodCodes());
	}
	public void WriteInnerClass(PrintWriter pw) {
		pw.print(this.InnerClass);
	}


	public void setIsErrStmt(boolean IsErrStmt) {
		this.IsErrStmt = IsErrStmt;
	}
}
