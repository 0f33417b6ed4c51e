/*
 * Translates parsed script expressions into Java source text: variable reads, calls, subscripts,
 * property access, assignments, `new`, `delete`, regular expressions, and array and object
 * literals. A caller pushes a status token on a small int stack with push or convertStatus and
 * pushes operand Values on a ValueStack. ObjectOp, invokeMethod, ObjAssignCode and DeleteOper then
 * pop that token and its operands and push one Value holding the generated expression. Statements
 * that must come before an expression, such as temporary argument arrays, go through WriteCodes
 * into the service body or into the innermost open function. Declare_Function and End_Function
 * bracket each nested function, saving and restoring the temp-variable counter, the local symbol
 * table and the indentation level. While inWith is positive and withflag is false, names are
 * routed through jsSysfunc with-helpers.
 */
package convert.iasp.ijs;

import convert.jsp.statusStream;

import java.util.Stack;
import java.util.Vector;

import runtime.objects.buildin.TrimName;

/**
 * Holds the translation state that its methods share: the status stack, the open-function stack,
 * the with depth, and tempArr. tempArr names the temporary array that the most recent getArgList
 * or dealRegExp call declared.
 */
public class ObjOper
{

	/**
	 * Status tokens kept on opstack. These values are odd and the STATUS_* values are even, so the
	 * two sets never overlap. The switch statements below match on the literal numbers, so
	 * changing a value here also means changing those case labels.
	 */
	public static int NAME_NO_ARGS = 1;//表示变量
	public static int NAME_WITHARGS = 3;//表示带参数的方法调用
	public static int NAME_WITHBRK = 5;//表示不带参数的方法调用
	public static int NAME_WITHSUB = 7;//表示数字下标的项
	/**
	 * convertStatus produces this token from PCOMMON_OPER when it is given STATUS_ARRAY, that is,
	 * a subscript on a property.
	 */
	public static int PARRAY_OPER = 9;
	/**
	 * convertStatus produces this token from PCOMMON_OPER when it is given STATUS_BRACKET, that
	 * is, an argument-less call on a property.
	 */
	public static int POBJECT_BRK = 17;
	/**
	 * convertStatus produces this token from PCOMMON_OPER when it is given STATUS_ARGS, that is, a
	 * call with arguments on a property.
	 */
	public static int POBJECT_ARGS = 19;
	public static int PCOMMON_OPER = 21;//.
	public static int STRING_CONST = 23;
	public static int NEW_OBJECT = 25;
	public static int EXP_FLAG = 33;
	public static int ITEM=35;//项   
	public static int THIS_FLAG = 37;
	/**
	 * These values are used only as the newStatus argument of convertStatus. STATUS_NAME matches
	 * no branch there, so passing it leaves the top token unchanged.
	 */
	public static int STATUS_ARRAY = 2;
	public static int STATUS_BRACKET = 4;
	public static int STATUS_ARGS = 6;
	public static int STATUS_NAME = 8;
	public static final int VARIABLE = 5;
	public static final int FUNCTION = 9;
	public static final int STATMENT = 17;
                    
	/**
	 * Supplies the argument list of the current call or subscript (hjsExpList), the temp-variable
	 * counter (tmpvar) and the page-status hooks.
	 */
	private IjsConvert ijsconvert;
	/**
	 * Supplies the symbol table, the output Writer, the ExistVbs and IsGlobal switches, and error
	 * reporting.
	 */
	private IjsEngine ijsEngine;
	/**
	 * Every generated line ends with this separator. The getArgList variants strip the last
	 * separator because WriteCodes appends one.
	 */
	private static final String LineSp = System.getProperty("line.separator");
	
	public ObjOper(IjsConvert ijsconvert,IjsEngine ijsEngine){
		this.ijsconvert = ijsconvert;//引用convertor
		this.ijsEngine = ijsEngine;//引用引擎
	}
	  
	/**
	 * Keeps two separate indentation levels: one for service code and one for code inside function
	 * classes. getSpace picks between them with the same test WriteCodes uses.
	 */
	public Space spaceManager = new Space();//空格管理器
	
	/**
	 * Stack of MethodSource objects, one per open function. Its top is always the same object as
	 * thisMethod, and an empty stack means output goes to the service body.
	 */
	Stack substack = new Stack(); 

	/**
	 * Holds the TempVar counters of the enclosing scopes. Declare_Function pushes the current one
	 * and End_Function pops it back, so each function numbers its own tmpvar and _tmparr names.
	 */
	Stack tmpvarstack = new Stack();
	
	/**
	 * Overwritten by every getArgList call, by dealRegExp and by the POBJECT_ARGS assignment.
	 * Callers read it right after the call that declared the array, before any other call can
	 * replace it.
	 */
	String tempArr = null;//用于保存临时的数组名字
        
    /**
     * Written only by getTrueValue for type-2 values.
     */
    String tempVar = null;
       
	/**
	 * Has a fixed capacity of eight tokens. A ninth push, or a pop or peek when top is -1, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] opstack = new int[8];//keep the status
	  
	private int top = -1;
	
	/**
	 * This is null at service level. WriteCodes, WriteVarCodes and setTempVarId send their output
	 * to this object while it is set.
	 */
	MethodSource thisMethod = null;//当前处理的函数节点
	
	/**
	 * Write_With_Start increments this counter and Write_With_End decrements it, so calls must be
	 * paired. When it is above zero and withflag is false, reads, writes and calls become
	 * jsSysfunc get_With, Set_With and invoke_With calls.
	 */
	int inWith=0;//with嵌套的层数
	
	/**
	 * Counts the declaration values that Write_VarCode will pop. addVarindex raises it and
	 * InitVarindex resets it.
	 */
	int varindex = 0;//变量声明中变量的个数
	
	boolean withflag = false;//为true时不按with方式处理
	
	/**
	 * Lines that create the function objects for global functions. DeclareGlobalVar appends to it
	 * and hands the whole buffer to the Writer on each call.
	 */
	public StringBuffer declarefunc = new StringBuffer();//特指构造连接需要的函数定义
	
	/**
	 * Holds the symbol-table localTable of each enclosing scope, so that End_Function can restore
	 * it.
	 */
	Stack funcStack = new Stack();//处理嵌套函数
	/**
	 * Holds an object literal's entries as alternating property and value Values. Write_InitnewObj
	 * reads them two at a time.
	 */
	Vector InitObjVec = new Vector();//初始化对象的属性和值
	
	/**
	 * Callers must add a property and then its value, so that the pairs stay aligned for
	 * Write_InitnewObj.
	 */
	public void Add_InitObjValue(Value val){
		InitObjVec.addElement(val);
	}
	
	/**
	 * Declare_Function adds one Vector here for each open function, and End_Function removes the
	 * last one.
	 */
	private Vector allnewfuncs = new Vector();
	
	/**
	 * Registers the close code produced by GObj_Close with the Writer, but only when the engine is
	 * not in IsGlobal mode.
	 */
	public void Close_GlobalObj(){
		if (! ijsEngine.IsGlobal)
			ijsEngine.Writer.set_closeobj(GObj_Close());
	}

	/**
	 * Both operands go through getRealValue, so a literal operand is wrapped in
	 * DataOpt.newJsHalcType with a tmpvar argument before it reaches jsSysfunc.Comma.
	 */
	public Value Comma_Exp(Value v1,Value v2){
		String varLeft = getRealValue(v1);
		String varRight = getRealValue(v2);
		
		String str = "jsSysfunc.Comma(".concat(varLeft).concat(",").concat(varRight).concat(")");
		return new Value(str);
	}
	
	/**
	 * Lowers the class indentation inside a function and the service indentation outside one. It
	 * must mirror the matching IncSpace so that generated braces line up.
	 */
	public void DecSpace(){
		boolean flag =  (substack.isEmpty() || thisMethod == null);
		if(flag)
			spaceManager.decServiceSpace();
		else
			spaceManager.decClassSpace();
	}
	
	
	/**
	 * The declared name must already be in the symbol table, because its real name is read from
	 * the node. With no initializer the result is an empty Value: `var a` yields "" and `var a =
	 * x` yields jsAssign.jsAssign(realName,x). The initializer text is used as it is, not through
	 * getRealValue.
	 */
	public Value Declare(String varDeclare,Value exp){  
		IjsSymNode node = ijsEngine.ijsSymTable.search_exist(varDeclare);
		
		String varLeft = node.getRealName();
		
		StringBuffer sb = new StringBuffer();
		if (exp != null){
			String varRight = exp.str;
			sb.append("jsAssign.jsAssign(").append(varLeft).append(",").append(varRight).append(")");
		}
		return new Value(sb.toString());
	}
	
	/**
	 * Emits one public HalcType field per global variable or function symbol. Declared functions
	 * start as null, and a line in declarefunc builds them with jsData.newJsInter. Declared
	 * variables start with newJsHalcType, and symbols with isVardef 0 (names that ObjAssignCode or
	 * invokeMethod entered on first use) start with newNoHalcType.
	 */
	public void DeclareGlobalVar() {
		IjsSymNode pnode = ijsEngine.ijsSymTable.globalTable;//移动至根
		Vector keyvector = ijsEngine.ijsSymTable.search_the_symTable(pnode);//获取符号名
		StringBuffer sb = new StringBuffer();
		String space = "    ";
		String space_tmp = getSpace();
		// Current indentation minus four characters, used for every declarefunc line after the
		// first. The current indentation must be at least four characters long, or substring
		// throws StringIndexOutOfBoundsException.
		String space1 = space_tmp.substring(0, space_tmp.length()-4);
		int counter = keyvector.size();
		for(int i=0; i<counter;i++) {
			IjsSymNode node = (IjsSymNode)keyvector.elementAt(i);
			//忽略非变量和非函数的符号
			if (node.key != 1 && node.key != 2)
				continue;
			String realName = node.getRealName();
			// isVardef 1 means a declared symbol; isVardef 0 means a symbol entered on first
			// assignment or use. Other values produce no field.
			if (node.isVardef == 1){
				if (node.key == 2 ){
					sb.append(space). append("public HalcType ").append(realName).append("= null;").append(LineSp);
					if(i==0)
						declarefunc.append("    ").append(realName).append("=jsData.newJsInter(new ").append(realName).append("(new HalcType()));").append(LineSp);
					else
						declarefunc.append("    ").append(space1).append(realName).append("=jsData.newJsInter(new ").append(realName).append("(new HalcType()));").append(LineSp);
				}else{
					sb.append(space). append("public HalcType ").append(realName).append("= DataOpt.newJsHalcType();").append(LineSp);
				}
			}else if (node.isVardef == 0){
				
				sb.append(space).append("public HalcType ").append(realName).append("=DataOpt.newNoHalcType();").append(LineSp);
			}	
		}
		// The Writer receives the whole accumulated declarefunc text, not just the lines this call
		// added.
		ijsEngine.Writer.setFuncdeclare(declarefunc.toString());
		ijsEngine.Writer.appendClassField(sb.toString());	
	}
	
	/**
	 * Builds the initialization lines for a function's local symbols and returns them as one
	 * string that starts with a line separator. A null symbol list gives "".
	 */
	public String DeclareLocallVar(IjsSymNode pnode){
		Vector keyvector = ijsEngine.ijsSymTable.search_the_symTable(pnode);//获取符号名
		String space = getSpace();
		space.substring(0, space.length()-2);
		StringBuffer vardef = new StringBuffer(LineSp);
		if(keyvector == null)
			return "";
		int counter = keyvector.size();
		for(int i=0;i<counter;i++){
			IjsSymNode node = (IjsSymNode)keyvector.elementAt(i);
			//忽略非变量和非函数的符号
			if (node.key != 1 && node.key != 2)
				continue;
			String realName = node.getRealName();
			int length = 0;
			if(pnode.parmsIdp != null)
				length = pnode.parmsIdp.length;
			boolean isEqual = false;
			// A symbol whose real name equals a parameter name is not redeclared when isVardef is
			// 1, because the parameter already holds it. A symbol with isVardef 0 is emitted even
			// when it matches a parameter.
			for(int j=0;j<length;j++)
			{
				if(realName.equals(pnode.parmsIdp[j].name))
					isEqual = true;
			}
			if((node.isVardef == 1)&&(isEqual == false)){  //如果是需要声明的变量，则添加声明
				if(node.key == 2 )
					vardef.append(space).append(realName).append("= jsData.newJsInter(new ").append(realName).append("(new HalcType()));").append(LineSp);
				else{					
					vardef.append(space).append(realName).append("= DataOpt.newJsHalcType();").append(LineSp);
				}
			}
			else if (node.isVardef == 0){
				vardef.append(space).append(realName).append("=DataOpt.newNoHalcType();").append(LineSp);
			}
		}
		return vardef.toString();
	}
		
	/**
	 * Opens a nested function, which becomes a class extending JNewFunc. From here on, WriteCodes
	 * writes into the new MethodSource, a fresh TempVar numbers its temporaries, and its symbol
	 * node becomes localTable. Each call must be matched by End_Function, which undoes these steps
	 * in reverse order.
	 */
	public void Declare_Function(String name){
		IjsSymNode node = ijsEngine.ijsSymTable.search_exist(name);
		if(node == null)
			ijsEngine.reportError(9);
		
		
		StringBuffer def = new StringBuffer();
		def.append("class ").append(node.getRealName()).append(" extends JNewFunc").append("{").append(LineSp);	
		//建立一个方法
		MethodSource ms = new MethodSource(ijsEngine,node);
		//把这个方法记录
		push_method_source(ms);
		
		// getSpace is read after push_method_source, so it returns the class indentation. The
		// class head is placed one level (four characters) to the left: an indentation of 8 puts
		// the head at 4.
		String space = getSpace();
		String space_parent = space.substring(0, space.length()-4);
		ms.setMethodHead(new StringBuffer(space_parent).append(def.toString()).toString());
		// This runs after the push, so it raises the class indentation for the function body
		// rather than the service indentation.
		IncSpace();//将空格对应级加1
		//添加temvar状态                                            
		tmpvarstack.push(ijsconvert.tmpvar);
		//重新初始化
		ijsconvert.tmpvar = new TempVar();
		//添加函数名状态
		funcStack.push(ijsEngine.ijsSymTable.localTable);
		//改变符号表指针
		ijsEngine.ijsSymTable.localTable = ms.getFuncNode();
		// The enclosing TempVar is saved before the fresh one replaces it, so End_Function can
		// restore the parent's numbering.
		allnewfuncs.addElement(new Vector()); 
	}
	/*
	delete方法的处理
	*/
	public void DeleteOper(ValueStack valuestack){
		// The token decides how many operands are popped. NAME_NO_ARGS and NAME_WITHSUB pop one
		// and PCOMMON_OPER pops two. Any other token pushes an empty Value after consuming only
		// the token.
		int token = pop();
        
		StringBuffer sb = new StringBuffer();
		
		switch (token){
			case 1: //NAME_NO_ARGS
			{
				String varname = valuestack.pop().str;
				sb.append("jsData.jsDelete(").append(varname).append(")");
				break;
			}
			case 7: //NAME_WITHSUB
			{
				// Only the first subscript expression is used as the key passed to
				// invokeM("delete", ...).
				String[] inList = Value2String(ijsconvert.hjsExpList.getValueList());
				String name = valuestack.pop().str;
				sb.append("((HalcWrap)(").append(name).append(".obj)).invokeM(\"").append("delete\"").append(",").append(inList[0]).append(")");
				break;
			}
			case 21: //PCOMMON_OPER
			{
				// The property name was pushed after its object, so it comes off first.
				String prop = valuestack.pop().str;
				String obj = valuestack.pop().str;
				
				sb.append("((HalcWrap)(").append(obj).append(".obj)).invokeM(\"").append("delete\"").
				append(",DataOpt.newJsHalcType(\"").append(prop).append("\"))");
				break;
			}
			default:
				break;
		}
		valuestack.push(new Value(sb.toString()));
	}	

	/**
	 * Clears the function, temp-variable and function-list stacks. The status stack, inWith,
	 * thisMethod and the indentation levels are left as they are.
	 */
	public void Empty(){
		substack.removeAllElements();
		tmpvarstack.removeAllElements();
		funcStack.removeAllElements();
		allnewfuncs.removeAllElements();
	}
	
	/**
	 * The order of steps matters. Local declarations are built while localTable still points at
	 * this function, and temp ids are recorded before the parent's TempVar comes back. The
	 * indentation is lowered before the closing brace so the brace lines up with the class head,
	 * and the symbol table and method source are restored last.
	 */
	public void End_Function(){
		String space = getSpace();
		MethodSource ms = (MethodSource)substack.peek();
		ms.setDeclareLocallVar(DeclareLocallVar(ms.getFuncNode()));//声明本地变量
		// substack is still non-empty here, so the ids go to thisMethod and not to the service
		// Writer.
		setTempVarId();
		thisMethod.CreateTempVar(space);//声明临时变量
		
		
		ms.CreateAddtionalMethod(space);//声明多余的函数
		
		DecSpace();//回退空格
		
		//拼连函数的尾部结束标志
		ms.WriteFunctionEnd(getSpace().concat("}").concat(LineSp).concat(LineSp));
		// Restores the enclosing scope's temp-variable numbering that Declare_Function saved.
		ijsconvert.tmpvar = (TempVar)tmpvarstack.pop();
		ijsEngine.ijsSymTable.localTable = (IjsSymNode)funcStack.pop();//恢复局部变量表,关联父节点
       
		pop_method_source();
        
		allnewfuncs.removeElementAt(allnewfuncs.size()-1);
	}
	
	/**
	 *@return 全局变量对象的close()方法的调用代码
	 */
	public String GObj_Close(){
		IjsSymNode va = ijsEngine.ijsSymTable.globalTable;//移动至根
		Vector keyvector = ijsEngine.ijsSymTable.search_the_symTable(va);//获取符号数组
		StringBuffer sb = new StringBuffer();
		if(!ijsEngine.ExistVbs){
			Vector aspObject_list = ijsEngine.ijsSymTable.getaspObject();
			if(!aspObject_list.isEmpty()){
				int counter = aspObject_list.size();
				for(int i=0;i<counter;i++){
					String aspObject = (String)aspObject_list.elementAt(i);
					String objName = aspObject.substring(0,aspObject.indexOf(' '));
					sb.append(getSpace()).append(objName).append(".Jclose();")
					.append(LineSp);
				}
			}
		} 
		int counter = keyvector.size();
		for (int i=0;i<counter;i++){
			IjsSymNode node = (IjsSymNode)keyvector.elementAt(i);
			if (node.key == 1){	
				String varname = node.getRealName();
				sb.append(getSpace()).append(varname).append(".Jclose();")
				  .append(LineSp);
			}	
		}
		return sb.toString();	
	}
	
	/**
	 * Must stay in step with DecSpace. Inside a function it raises the class indentation, and
	 * outside one the service indentation.
	 */
	public void IncSpace(){
		boolean flag =  (substack.isEmpty() || thisMethod == null);
		if(flag)
			spaceManager.incServiceSpace();
		else
			spaceManager.incClassSpace();
	}
	
	public void InitVarindex(){
		varindex = 0;
	}
	
	/**
	 * If the top token is a call, a subscript or an earlier ITEM, this translates it now and
	 * pushes ITEM. A following subscript or call then applies to that result, as in f(1)[2]. With
	 * an empty status stack it does nothing.
	 */
	public void Item(ValueStack valuestack){
		if(isempty())  
			return;
		
		int n = peek();
		if(n == ITEM || n == POBJECT_ARGS || n == NAME_WITHARGS || n == NAME_WITHSUB || n == NAME_WITHBRK){
			ObjectOp(valuestack);
			Value va = valuestack.pop();
			valuestack.push(va);
			push(ITEM);
		}
	}
	
	/**
	 * Clears the object-literal pairs. Call it after Write_InitnewObj so the next literal does not
	 * inherit entries from this one.
	 */
	public void MoveInitObj(){
		InitObjVec.removeAllElements();
	}
	
	/**
	 * Pops the target's status token and operands, and pushes one Value holding the assignment
	 * code. The assigned value arrives separately in rightvalue, not on the stack. An unmatched
	 * token pushes an empty Value.
	 */
	public void ObjAssignCode(ValueStack valuestack,Value rightvalue){
		int token = pop();
		
		StringBuffer sb = new StringBuffer();
		
		switch (token){		
			case 1: //NAME_NO_ARGS
			{
				// right holds the target name popped from the stack; the assigned value is
				// rightvalue.
				String right = valuestack.pop().str;
				
				IjsSymNode node = ijsEngine.ijsSymTable.search_exist(right);
				
				if (node!=null){
					if(inWith > 0 && (withflag == false)) {
						String str = getRealValue(rightvalue);
						sb.append("jsSysfunc.Set_With(\"").append(node.getRealName()).append("\",").append(node.getRealName())
						  .append(",(HalcType)null,").append(str).append(")");
					}
					else{
						if(isBuildinObject(rightvalue.str))
							sb.append("jsAssign.jsAssign(").append(node.getRealName()).append(",DataOpt.newJsHalcType(").append(getBuildInObj(rightvalue.str)).append("))");
						else
							sb.append("jsAssign.jsAssign(").append(node.getRealName()).append(",").append(rightvalue.str).append(")");
					}
				}
				else{
	                // An unknown target is entered into the global table as key 1 with isVardef 0.
	                // DeclareGlobalVar later emits it as a newNoHalcType field, so the generated
	                // code has a variable to assign to.
	                IjsSymNode pnode = ijsEngine.ijsSymTable.globalTable;//移动至根                
					IjsSymNode ve = ijsEngine.ijsSymTable.enter_symTable(right,pnode);
					ve.key = 1;
					ve.isVardef = 0;
					if(inWith > 0&&(withflag == false)) {
						String str = getRealValue(rightvalue);
						sb.append("jsSysfunc.Set_With(\"").append(right).append("\",").append(right)
						  .append(",(HalcType)null,").append(str).append(")");
					}	
					else{
						if(isBuildinObject(rightvalue.str))
							sb.append("jsAssign.jsAssign(").append(ve.getRealName()).append(",DataOpt.newJsHalcType(").append(rightvalue.str).append("))");
						else
							sb.append("jsAssign.jsAssign(").append(ve.getRealName()).append(",").append(rightvalue.str).append(")");
					}
				}
				break;
			}
			// The first argument is the key. A symbol with key 32 gets setItem on the symbol
			// itself, and any other symbol is cast to HalcCollection through its obj field.
			case 3: //NAME_WITHARGS
			{
				String str = getRealValue(rightvalue);
				String obj = valuestack.pop().str;
				IjsSymNode node = ijsEngine.ijsSymTable.search_exist(obj);
				String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
				if (node != null){
					if (node.key == 32){
						if(inWith > 0 && (withflag == false)){
							sb.append("jsSysfunc.Set_With(\"").append(obj).append("\",").append(obj)
							  .append(",").append(array[0]).append(",").append(str).append(")");
						}
						else{
							sb.append(node.getRealName()).append(".setItem(").append(array[0]).append(",").append(str).append(")");
						}
					}
					else{
						sb.append("((HalcCollection)").append(node.getRealName()).append(".obj).setItem(")
						  .append(array[0]).append(",").append(str).append(")");
					}
				}
				else{
					sb.append("((HalcCollection)").append(obj).append(".obj).setItem(")
					  .append(array[0]).append(",").append(str).append(")");
				}
				break;
			}
			// If the name is not in the table, no with block is active and the name is not THIS,
			// nothing is generated and an empty Value is pushed.
			case 7: //NAME_WITHSUB
			{
				String str = getRealValue(rightvalue);
				String index = Value2String(ijsconvert.hjsExpList.getValueList())[0];
				String varname = valuestack.pop().str; 
				IjsSymNode node = ijsEngine.ijsSymTable.search_exist(varname);
				if (node != null){
					if(inWith > 0 && (withflag == false)){
						String tempvar = "jsSysfunc.get_With(\"".concat(varname).concat("\",").concat(node.getRealName()).concat(")");
						sb.append("jsData.setItem(").append(tempvar).append(",").append(index).append(",").append(str).append(")");
					}
					else if (node.key == 32){
						sb.append(node.getRealName()).append(".setItem(").append(index).append(",").append(str).append(")");
					}
					else{
						sb.append("jsData.setItem(").append(node.getRealName()).append(",").append(index).append(",").append(str).append(")");
					}
				}
				else if(inWith > 0 && (withflag == false)){
					String tempvar = "jsSysfunc.get_With(\"".concat(varname).concat("\",(HalcType)null)");
					sb.append("jsData.setItem(").append(tempvar).append(",").append(index).append(",").append(str).append(")");
				}
                //若THIS对象是符号表中不存在的
				else if (varname.equals("THIS")){
					sb.append("((HalcCollection)").append(varname).append(".obj).setItem(")
					  .append(index).append(",").append(str).append(")");
				}
				break;
			}
			// Assignment to prop[index] on an object. For built-in objects the collection comes
			// from the getter TrimName.getPropName returns; otherwise from jsData.getProperty.
			case 9: //PARRAY_OPER
			{
				String str = getRealValue(rightvalue);
				String index = Value2String(ijsconvert.hjsExpList.getValueList())[0];
				String prop1 = valuestack.pop().str;
				String objstr = valuestack.pop().str;
				if (isBuildinObject(objstr)){
					String Proper = TrimName.getPropName(objstr,prop1);
					sb.append("((HalcCollection)").append(objstr).append(".").append(Proper).append("()")
					  .append(".obj).setItem(")
					  .append(index).append(",").append(str).append(")");
				}
				else{
					sb.append("jsData.setItem(jsData.getProperty(").append(objstr).append(",\"").append(prop1).append("\")")
					.append(",").append(index).append(",").append(str).append(")");
				}
				break;
			}
			// The arguments and the assigned value are packed into one temporary array, with the
			// value last. For a.f(x,y) = z the array gets new HalcType[3], with [0]=x, [1]=y and
			// [2]=z, and the array is written before the setProp call. These elements are not
			// wrapped in JsArgCk.
			case 19: //POBJECT_ARGS
			{
				String str = getRealValue(rightvalue);
				String prop = valuestack.pop().str;
				String obj = valuestack.pop().str; 
				String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
				String space = getSpace();
				int num = array.length+1;
				int len = array.length;
				tempArr = new StringBuffer("_tmparr").append(ijsconvert.tmpvar.getArrIndex()).toString();
				String arg_List = new StringBuffer(LineSp).append(space).append(tempArr).append(" = new HalcType[").append(num).append("];").append(LineSp).toString();
				for (int i=0;i<num - 1;i++) {
					arg_List = new StringBuffer(arg_List.concat(space).concat(tempArr).concat("[")).append(i).append("] = ").append(array[i].concat(";").concat(LineSp)).toString();
				}
				//最后一项为赋值的右值
				String last = new StringBuffer(space.concat(tempArr).concat("[")).append(len).append("] = ").append(str.concat(";").concat(LineSp)).toString();
				arg_List = new StringBuffer(arg_List).append(last).toString();
				if(isBuildinObject(obj)){
					WriteCodes(arg_List);
					sb.append(obj).append(".setProp(").append("\"").append(prop).append("\"")
						.append(",").append(tempArr).append(")");
				}
				else{
					WriteCodes(arg_List);
					sb.append("((HalcWrap)").append(obj).append(".obj)").append(".setProp(")
						.append("\"").append(prop).append("\"").append(",").append(tempArr).append(")");	
				}			
				break;
			}
			case 21: //PCOMMON_OPER
			{
				String str = getRealValue(rightvalue);
				String prop = valuestack.pop().str;
				String object = valuestack.pop().str;
				if (isBuildinObject(object)){//判断是否为Asp内容对象
					String method = TrimName.getPropName(object,prop);
					// The first three characters of the name TrimName.getPropName returns are
					// replaced with set. If it returned getX, the generated call would be
					// setX(value). The returned name must be at least three characters long.
					String propName = method.substring(3);
					sb.append(getBuildInObj(object)).append(".set").append(propName)
					  .append("(").append(str).append(")");
				}
				else {				
					sb.append("jsData.setProperty(").append(object).append(",\"").append(prop).append("\",")
					  .append(str).append(")");
				}
				break;
			}
			// An unknown name is entered into the current table with key 1. The assignment uses
			// the name as written, not a real name from the table.
			case 33: //EXP_FLAG
			{
				String str = getRealValue(rightvalue);		
				String var1 = valuestack.pop().str;
				if (ijsEngine.ijsSymTable.search_exist(var1) == null)
				{
					ijsEngine.ijsSymTable.enter_symTable(var1).key = 1;
				}
				sb.append("jsAssign.jsAssign(").append(var1).append(",").append(str).append(")");
				// The assignment is pushed once, after the switch.
				break;
			}
		 	case 35: //ITEM
		 	{
		 		String varname = valuestack.pop().str;
		 		String str = getRealValue(rightvalue);
		 		String[] itemlist = Value2String(ijsconvert.hjsExpList.getValueList());
				// A built-in object's item is set directly. Any other value goes through
				// jsData.setItem using the first subscript.
				if(isBuildinObject(varname)){
					sb.append(getBuildInObj(varname)).append(".setItem(").append(itemlist[0]).append(",").append(str).append(")");
				}
				else{
					sb.append("jsData.setItem(").append(varname).append(",").append(itemlist[0]).append(",").append(str).append(")");
				}	
				break;
		 	}
			default:
				break;
		}
		valuestack.push(new Value(sb.toString()));
	}	
	/**
	 * Translates the operand on top of the stack as a value, for example an object or constructor
	 * expression. Unlike invokeMethod, it does not enter unknown names into the symbol table, it
	 * wraps constants through getRealValue, and it turns type-1 EXP_FLAG values into JsNew.jsNew.
	 * Each case pushes exactly one Value; the default case only consumes the token.
	 */
	public void ObjectOp(ValueStack valuestack){
		int token = pop(); 
		
		StringBuffer sb = new StringBuffer();
		
		switch (token){
			case 1: //NAME_NO_ARGS 纯变量
			{
				String str = valuestack.pop().str;
				
				IjsSymNode node = ijsEngine.ijsSymTable.search_exist(str);
                   
				if (node != null){
					if (inWith > 0&&(withflag == false))
						sb.append("jsSysfunc.get_With(\"").append(str).append("\",")
						  .append(str).append(")");
					else 
						//对纯变量判断它的key是否等于2,即函数名
						if (node.key == 2)
							sb.append(node.getRealName());
						else
							sb.append(node.getRealName());
				}	
				else if(inWith>0&&(withflag == false)) sb.append("jsSysfunc.get_With(\"").append(str).append("\",(HalcType)null)");
				else{					
					// An unknown name outside a with block is passed through as written.
					sb.append(str);
				}
				
				valuestack.push(new Value(sb.toString()));	
				break;
			}
			case 3: //NAME_WITHARGS 带参数的调用
			{
				String varname = valuestack.pop().str;
				IjsSymNode node = ijsEngine.ijsSymTable.search_exist(varname);
				String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
				//若参数为最简单的变量
				if(array.length==1&&(array[0].indexOf('.')==-1)){
					String copy = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
					array[0] = copy;
				}
				if (node != null){
					if(inWith > 0&&(withflag == false)){
						// With more than one argument inside a with block, the arguments are
						// passed as an array.
						if (array.length == 1){
							sb.append("jsSysfunc.invoke_With(\"").append(varname).append("\",")
							.append(varname).append(",").append(array[0])
							.append(")");
						}
						else{
							WriteCodes(getArgList(array));
							sb.append("jsSysfunc.invoke_With(\"").append(varname).append("\",")
							.append(varname).append(",").append(tempArr)
							.append(")");
						}
					}
					else if (node.key == 32){
						sb.append(varname).append(".getItem(").append(array[0]).append(")");
					}
					else if (node.key == 2){ 
						ijsconvert.jspCall();
						int length = 0;
						if(node.parmsIdp != null)
							length = node.parmsIdp.length;
						//若函数存在对应的参数
						if (length != 0){
							WriteCodes(getArgList(array));
							WriteCodes("((JNewFunc)".concat(varname).concat(".obj).setArguments(")
							  .concat(tempArr)
							  .concat(");"));
							WriteCodes(getArgList(array,length));
						}
						else{
							// With no declared parameters, getArgList(0) still declares a
							// one-element array holding a blank value.
							WriteCodes(getArgList(0));
						}
						WriteCodes("((JNewFunc)".concat(varname).concat(".obj).setCaller(this);"));
						sb.append("((JsFunction)(").append(varname).append(".obj)).")
						  .append("invokeSelf(").append("(HalcWrap)null").append(",")
						  .append(tempArr).append(")");	
					}
					else if (node.key == 4){
						if (array.length == 1){
							sb.append("((JsFunction)").append(varname).append(".obj).invokeSelf(")
					   	 	  .append("(HalcWrap)");
							sb.append(varname).append(".obj,").append(array[0]).append(")");
						}
						else{
							WriteCodes(getArgList(array));
							sb.append("((JsFunction)").append(varname).append(".obj).invokeSelf(")
					   	  	.append("(HalcWrap)");
							sb.append(varname).append(".obj,")
					   	  	.append(tempArr).append(")");
						}
					}
					else{
						// For a symbol with any other key, the call syntax is translated as an
						// item lookup with the first argument.
						sb.append("jsData.getItem(").append(node.getRealName()).append(",");
						sb.append(array[0]).append(")");
					}
				}
				else if(inWith>0&&(withflag == false)&&array.length == 1){
					sb.append("jsSysfunc.invoke_With(\"").append(varname).append("\",(HalcType)null")
					  .append(",").append(array[0]).append(")");
				}
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 5: //NAME_WITHBRK 不带参数的调用
			{
				String varname = valuestack.pop().str;
                
				IjsSymNode node = ijsEngine.ijsSymTable.search_exist(varname);
				
				if (node != null){
					if(inWith > 0&&(withflag == false)){
						sb.append("jsSysfunc.invoke_With(\"").append(varname).append("\",")
						.append(node.getRealName()).append(",(HalcType)null")
						.append(")");
					}
					else if (node.key == 2){ 
						ijsconvert.jspCall();
						int length = 0;
						if(node.parmsIdp != null)
							length = node.parmsIdp.length;
						// An argument-less call to a declared function still passes an array: one
						// blank value per declared parameter, or one slot when there are none.
						if (length != 0){
							WriteCodes(getArgList(length));
						} 
						else{
							WriteCodes(getArgList(0));	
						}
                            
						WriteCodes("((JNewFunc)".concat(node.getRealName()).concat(".obj).setCaller(this);"));
                            
						sb.append("((JsFunction)(").append(node.getRealName()).append(".obj)).")
						  .append("invokeSelf(").append("(HalcWrap)null").append(",")
						  .append(tempArr).append(")");	
					}
					else{
						sb.append("((JsFunction)(").append(node.getRealName()).append(".obj)).")
					  	.append("invokeSelf(").append("(HalcWrap)").append(node.getRealName()).append(".obj)");
					}
				}	
				else if(inWith>0&&(withflag == false)) 
					sb.append("jsSysfunc.invoke_With(\"").append(varname).append("\",(HalcType)null")
					  .append(",HalcType(null)").append(")");
			
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 7: //NAME_WITHSUB 数组调用
			{
				String[] inList = Value2String(ijsconvert.hjsExpList.getValueList());
				// The single subscript gets the same JsArgCk wrapping as a call argument. Here it
				// is applied without checking how many subscripts there are.
				if(inList[0].indexOf('.')==-1){
					String copy = new StringBuffer("PublicOpt.JsArgCk(").append(inList[0]).append(")").toString();
					inList[0] = copy;
				}
				String varname = valuestack.pop().str;
                 
				IjsSymNode node = ijsEngine.ijsSymTable.search_exist(varname);
			
				if (node != null){
					if(inWith > 0&&(withflag == false)){
						String tempvar = "jsSysfunc.get_With(\"".concat(varname).concat("\",").concat(node.getRealName()).concat(")");
						sb.append("jsData.getItem(").append(tempvar).append(",").append(inList[0]).append(")");
					}
					else if (node.key == 32){
						sb.append(varname).append(".getItem(").append(inList[0]).append(")");
					}
					else{
						sb.append("jsData.getItem(").append(node.getRealName()).append(",");
						sb.append(inList[0]).append(")");
					}
				}
				else if(inWith>0&&(withflag == false)){ //若为with内的数组调用
					String tempvar = "jsSysfunc.get_With(\"".concat(varname).concat("\",(HalcType)null)");
					sb.append("jsData.getItem(").append(tempvar).append(",").append(inList[0]).append(")");
				}
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 9: //PARRAY_OPER
			{
				String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
				String value;
				if(array[0].indexOf('.')==-1){
					value = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
				}
				else value = array[0];
				String prop1 = valuestack.pop().str;
				String objstr = valuestack.pop().str;
				// For a built-in object, the property getter from TrimName gives a collection
				// whose getItem takes the subscript. For other objects the property is read
				// through jsData first.
				if (isBuildinObject(objstr)){
					String method = TrimName.getPropName(objstr,prop1);
					sb.append("((HalcCollection)").append(getBuildInObj(objstr)).append(".").append(method).append("()")
			  		.append(".obj).getItem(").append(value).append(")");
				}
				else{
					sb.append("jsData.getItem(jsData.getProperty(").append(objstr).append(",\"").append(prop1).append("\")")
					  .append(",").append(value).append(")");
				}
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 17: //POBJECT_BRK 有对象的无参方法调用
			{
				String prop1 = valuestack.pop().str;
				String objstr = valuestack.pop().str;
				if (isBuildinObject(objstr))
				{
					// An empty method name means the member is not a method of the built-in
					// object, so its property getter is called instead.
					String method = TrimName.getMethodName(objstr,prop1);
					if(!method.equals(""))
						sb.append(getBuildInObj(objstr)).append(".").append(method).append("()");//asp方法调用
					else{
						String Proper = TrimName.getPropName(objstr,prop1);
						sb.append(getBuildInObj(objstr)).append(".").append(Proper).append("()");//asp属性调用
					}
				}
				else{
					sb.append("jsData.invokeMethod(").append(objstr).append(",\"").append(prop1).append("\",")
					  .append("(HalcType)null)");
				}
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 19: //POBJECT_ARGS 有对象的带参方法调用
			{
				String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
				String prop1 = valuestack.pop().str;
				String objstr = valuestack.pop().str;
				// A single argument is passed inline. Two or more go through a temporary array,
				// and for built-in objects only the method name is looked up; there is no property
				// fallback.
				if(array.length==1){
					//若参数为最简单的变量
					if(array[0].indexOf('.')==-1){
						String copy = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
						array[0] = copy;
					}
					if (isBuildinObject(objstr))
					{
						IjsSymNode var = ijsEngine.ijsSymTable.search_exist(objstr);
						// Error 424 is reported when the built-in name has also been defined as a
						// symbol with a key other than 32.
						if(var!=null&&var.key!=32) ijsEngine.reportError(424);
						String method = TrimName.getMethodName(objstr,prop1);
						if(!method.equals(""))
							sb.append(getBuildInObj(objstr)).append(".").append(method).append("(").append(array[0]).append(")");//asp方法调用
						else{
							String Proper = TrimName.getPropName(objstr,prop1);
							sb.append(getBuildInObj(objstr)).append(".").append(Proper).append("()");//asp属性调用
						}
					}
					else{
						sb.append("jsData.invokeMethod(").append(objstr).append(",\"").append(prop1).append("\",")
						  .append(array[0]).append(")");
					}
				}
				else{
					WriteCodes(getArgList(array));
					if (isBuildinObject(objstr)){
						String method = TrimName.getMethodName(objstr,prop1);
						sb.append(getBuildInObj(objstr)).append(".").append(method).append("(")
						   .append(tempArr).append(")");
					}
					else{
						sb.append("jsData.invokeMethod(").append(objstr).append(",\"").append(prop1).append("\",")
						.append(tempArr).append(")");
					}
				}
				
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 21: //PCOMMON_OPER 属性调用
			{
				String prop = valuestack.pop().str;
				String object = valuestack.pop().str;
				if (isBuildinObject(object)){
					IjsSymNode pnodes = ijsEngine.ijsSymTable.search_exist(object);
					if(pnodes != null&&pnodes.key!=32  ) ijsEngine.reportError(424);
					String Proper = TrimName.getPropName(object,prop);
					sb.append(getBuildInObj(object)).append(".").append(Proper).append("()");
				}
				else {			
					sb.append("jsData.getProperty(").append(object).append(",\"").append(prop).append("\")");
				}
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 23: //STRING_CONST 字符串常量
			{
				Value vtemp = valuestack.pop();
				// Values of type 3 are regular-expression literals and become RegExp
				// constructions. Other constants are wrapped by getRealValue.
				if (vtemp.type==3)
				{
					String str = dealRegExp(vtemp.str);
					valuestack.push(new Value(str));
				}
				else{
					sb.append(getRealValue(vtemp));
					valuestack.push(new Value(sb.toString()));
				}
				break;
			}
			case 33: //EXP_FLAG
			{
				Value vtemp = valuestack.pop();
				String str = vtemp.str;
				// A type-1 value is a constructor expression and is wrapped in JsNew.jsNew. Other
				// types pass through unchanged.
				if (vtemp.type == 1){//生成JsNew.jsNew()语句
					sb.append("JsNew.jsNew(").append(str).append(")");
				}
				else{
					sb.append(str);
				}
				valuestack.push(new Value(sb.toString()));
				break;
			}
			case 35: //ITEM
			{
				String str = valuestack.pop().str;
				String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
				if(array.length==1&&(array[0].indexOf('.')==-1)){
					String copy = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
					array[0] = copy;
				}
				// On a built-in object the whole call is treated as getItem with the first
				// argument. Elsewhere, several arguments are packed into a temporary array for
				// jsData.getItem.
				if(isBuildinObject(str)){
					sb.append(getBuildInObj(str)).append(".getItem(").append(array[0]).append(")");
				}
				else if(array.length==1){
					sb.append("jsData.getItem(").append(str).append(",").append(array[0]).append(")");
				}
				else{
					WriteCodes(getArgList(array));
					sb.append("jsData.getItem(").append(str).append(",").append(tempArr).append(")");
				}
				valuestack.push(new Value(sb.toString()));
				break;
			}
			// THIS needs no translation; the popped text is pushed back as a new Value.
			case 37: //THIS_FLAG
			{
				sb.append(valuestack.pop().str);
				valuestack.push(new Value(sb.toString()));
				break;
			}
			default:
				break;
		}
	}
	  
	/**
	 * Setting this to true suspends with-routing even while inWith is positive. Assignments and
	 * reads then use the plain symbol forms.
	 */
	void Set_WithFlag(boolean b){
		withflag = b;
	}

	/**
	 * Converts each argument through getRealValue, so literal arguments come back wrapped with
	 * tmpvar names. The result has the same length as the input.
	 */
	private String[] Value2String(Value[] templist){
		int counter = templist.length;
		String[] list = new String[counter];
		String varRight = null;
		for (int i=0;i<counter;i++){
			varRight = getRealValue(templist[i]);
			list[i] = varRight;
		}
		return list;
	}
	  
	/**
	 * Each call writes one block: the current indentation, the code, then a line separator.
	 * Multi-line code such as an argument list must carry its own indentation after each inner
	 * break. Outside a function the text goes to the service body; inside one it goes to the
	 * innermost function.
	 */
	public void WriteCodes(String code){		
		boolean flag =  (substack.isEmpty() || thisMethod == null);
		
		String space = getSpace();
		if(flag)
			ijsEngine.Writer.appendServiceCode(space.concat(code)
					.concat(LineSp));
		else
			thisMethod.appendMethodCode(space.concat(code)
					.concat(LineSp));
	}

	/**
	 * Uses the same routing rule as WriteCodes, but the text goes to class fields at service level
	 * and to local-variable declarations inside a function.
	 */
	public void WriteVarCodes(String code){		
		boolean flag =  (substack.isEmpty() || thisMethod == null);
		
		String space = getSpace();
		if(flag)
			ijsEngine.Writer.appendClassField(new StringBuffer(space).append(code)
					.append(LineSp).toString());
		else
			thisMethod.appendLocalVar(new StringBuffer(space).append(code)
					.append(LineSp).toString());
	}
	
	/**
	 * Turns an array literal into a temporary array of its elements, written before the
	 * expression, and returns a JsNew.jsNew(Array, ...) expression that reads it.
	 */
	public Value Write_ArrayExp(){
		Value[] expList = ijsconvert.hjsExpList.getValueList();
		StringBuffer temp = new StringBuffer();
		String[] array = Value2String(expList);
		WriteCodes(getArgList(array));
		temp.append("JsNew.jsNew(Array,").append(tempArr).append(")");
		return new Value(temp.toString());
		
	}
	
	/**
	 * An empty array literal needs no temporary array; it passes a null HalcType argument.
	 */
	public Value Write_EmptyArr()
	{
		StringBuffer temp = new StringBuffer();
		temp.append("JsNew.jsNew(Array,").append("(HalcType)null)");
		return new Value(temp.toString());
		
	}
	
	/**
	 * The result is marked type 16, the same type Write_InitnewObj gives its result.
	 */
	public Value Write_EmptyObj()
	{
		StringBuffer temp = new StringBuffer();
		temp.append("JsNew.jsNew(Object,").append("(HalcType)null)");
		return new Value(temp.toString(),16);
	}
	
	/**
	 * Allocates a tmpvar, assigns it a new Object, and emits one setProperty per property/value
	 * pair in InitObjVec. The last statement gets no line separator because WriteCodes adds one.
	 * InitObjVec must hold an even number of entries, or elementAt throws on the missing value.
	 */
	public Value Write_InitnewObj()
	{
		String varname = new StringBuffer("tmpvar").append(ijsconvert.tmpvar.getIndex()).toString();
		StringBuffer temp = new StringBuffer();
		temp.append("jsAssign.jsAssign(")
			.append(varname)
			.append(",JsNew.jsNew(Object,(HalcType)null));")
			.append(LineSp);
		int counter = InitObjVec.size();
		String prop=null;
		String value=null;
		Value prop_tmp=null;
		Value value_tmp=null;
		int flag = 0;
		//属性名和属性值成对存放
		while (flag<counter){
			prop_tmp = (Value)InitObjVec.elementAt(flag++);
			// Type-4 property names are quoted as string keys. Any other property Value is used as
			// an expression. For {a: v}: the call is setProperty(tmpvarN,"a",v).
			if (prop_tmp.type == 4){
				prop = "\"".concat(prop_tmp.str).concat("\"");
			}
			else
				prop = prop_tmp.str;
			value_tmp = (Value)InitObjVec.elementAt(flag++);
			value = getTrueValue(value_tmp);
			if (flag!=counter){
				temp.append(getSpace()).append("jsData.setProperty(").append(varname)
				  .append(",").append(prop).append(",");			  
				temp.append(value).append(");")
				    .append(LineSp);
			}
			else{
			temp.append(getSpace()).append("jsData.setProperty(").append(varname)
			  .append(",").append(prop).append(",");			  
			temp.append(value).append(");");				    	  	    
			}
		}
		WriteCodes(temp.toString());
		return new Value(varname,16);
	}		
	
	public Value Write_THIS(Value temp){
		// The Value passed in is changed in place and returned. A scope whose localTable has no
		// parent is the top level, where THIS must first be bound to thisTemp.
		String varname = "THIS";
		temp.str = varname;
        if ((ijsEngine.ijsSymTable.localTable.parent == null))
        	WriteCodes("THIS.obj=thisTemp;");
		return temp;
	}
	
	/**
	 * Pops varindex values. The last declarator is on top, so each popped value is put in front,
	 * keeping source order. With two declarators a and b, b is popped first and the output is a;
	 * then a line break, then b. With varindex 0 nothing is written. varindex is reset either way.
	 */
	public void Write_VarCode( ValueStack valuestack){
		String varstr = "";
		int len = varindex - 1;
		for(int i=0;i<varindex;i++){
			if (i == 0){
				varstr = valuestack.pop().str.concat(";").concat(getSpace()).concat(varstr);
			}
			else if(i==len){
				varstr = valuestack.pop().str.concat(";").concat(LineSp).concat(getSpace()).concat(varstr);
			}else{
				varstr = valuestack.pop().str.concat(";").concat(LineSp).concat(getSpace()).concat(varstr);
			}
		}			
		if(!varstr.equals("")) 
			WriteCodes(varstr);
		InitVarindex();
	}
	
	/**
	 * Pairs with Write_With_Start. The move_With call is written at the current indentation, and
	 * routing stops once inWith returns to zero.
	 */
	void Write_With_End(){
		inWith--;
		WriteCodes("jsSysfunc.move_With();");
	}
	
	/**
	 * Pushes the with object at run time through add_With and raises inWith, so that names are
	 * resolved through it until the matching Write_With_End.
	 */
	void Write_With_Start(Value var){
		inWith++;		
		WriteCodes("jsSysfunc.add_With(".concat(var.str).concat(");"));		
	}
	
	public void addVarindex(){
		++varindex;
	}
	
	/**
	 * Refines the top token once the parser sees what follows a name or property: a subscript,
	 * empty brackets, or arguments. For example, NAME_NO_ARGS with STATUS_ARGS becomes
	 * NAME_WITHARGS. Other tokens are pushed back unchanged. The status stack must not be empty.
	 */
	public void convertStatus(int newStatus){
		
		int token = pop();
		int state = token;
		if (token == NAME_NO_ARGS){
			if(newStatus == STATUS_ARRAY)
				state = NAME_WITHSUB;
			else if(newStatus == STATUS_BRACKET)
				state = NAME_WITHBRK;
			else if(newStatus == STATUS_ARGS)
				state = NAME_WITHARGS;
		}
		else if(token == PCOMMON_OPER){
			if(newStatus == STATUS_ARRAY)
				state = PARRAY_OPER;
			else if(newStatus == STATUS_BRACKET)
				state = POBJECT_BRK;
			else if(newStatus == STATUS_ARGS)
				state = POBJECT_ARGS;
		}
		push(state);
	}

	/**
	 * Takes a literal of the form /body/flags: the body lies between the first character and the
	 * last slash, and double quotes in it are escaped. /ab/g becomes a two-element temporary array
	 * ("ab", "g") passed to JsNew.jsNew(RegExp, ...). /ab/ has no flags, so it becomes
	 * JsNew.jsNew(RegExp,"ab") with no array.
	 */
	private String dealRegExp(String regExp)
	{
		String str = regExp;
		
		StringBuffer sb = null;
        int endIndex = str.lastIndexOf("/");
        String restring = str.substring(1, endIndex).replace("\"", "\\\"");
        String param = str.substring(endIndex + 1);
        String space = getSpace();
        if (!param.equals(""))
        {
        	tempArr = new StringBuffer("_tmparr").append(ijsconvert.tmpvar.getArrIndex()).toString();
            sb = new StringBuffer(LineSp)
                 .append(space).append(tempArr).append(" = new HalcType[2];").append(LineSp)
                 .append(space).append(tempArr).append("[0] = DataOpt.newJsHalcType(\"").append(restring).append("\");").append(LineSp)
                 .append(space).append(tempArr).append("[1] = DataOpt.newJsHalcType(\"").append(param).append("\");").append(LineSp);
                 str = new StringBuffer("JsNew.jsNew(RegExp,").append(tempArr).append(")").toString();
            WriteCodes(sb.toString());
        }
        else
        {
                str = new StringBuffer("JsNew.jsNew(RegExp,\"").append(restring).append("\")").toString();
          }
        return str;
	}
	//联接参数数组
	public String getArgList(int size){
		
		String space = getSpace();
		tempArr = new StringBuffer("_tmparr").append(ijsconvert.tmpvar.getArrIndex()).toString();
		String arg_List = null;
		if (size!=0){
			arg_List = new StringBuffer(LineSp).append(space).append(tempArr).append(" = new HalcType[").append(size).append("];").append(LineSp).toString();
			for (int j=0;j<size;j++)
			{
				arg_List = new StringBuffer(arg_List.concat(space).concat(tempArr)).append("[").append(j).append("] = ")
				.append("DataOpt.newJsHalcType()").append(";").append(LineSp).toString();
			}
		}
		else{
				arg_List = LineSp.concat(space).concat(tempArr).concat(" = new HalcType[1];").concat(LineSp).concat(space)
				.concat(tempArr).concat("[0] = ")
				.concat("DataOpt.newJsHalcType();").concat(LineSp);
			
		}
		arg_List=arg_List.substring(0,arg_List.lastIndexOf(LineSp));
		return arg_List;
	}
	
	//联接原始参数数组
	public String getArgList(String[] args){
		
		String space = getSpace();
		tempArr = new StringBuffer("_tmparr").append(ijsconvert.tmpvar.getArrIndex()).toString();
		String arg_List = null;
		arg_List= tempArr.concat(new StringBuffer(" = new HalcType[").append(args.length).append("];").toString())
		           .concat(LineSp);
		int counter = args.length;
		for(int i=0;i<counter;i++){
			//外部变量
			if (args[i].indexOf(".")!=-1)
				arg_List = new StringBuffer(arg_List.concat(space).concat(tempArr).concat("[")).append(i).append("] = "
				.concat(args[i]).concat(";").concat(LineSp)).toString();
			else	
			arg_List = new StringBuffer(arg_List.concat(space).concat(tempArr).concat("[")).append(i)
						.append("] = ".concat("PublicOpt.JsArgCk(").concat(args[i]).concat(");").concat(LineSp)).toString();
		}
		arg_List=arg_List.substring(0,arg_List.lastIndexOf(LineSp));
		return arg_List;
	}
	
	//联接原始参数数组,不足的部分补空值
	public String getArgList(String[] args,int size){
		
		String space = getSpace();
		tempArr = new StringBuffer("_tmparr").append(ijsconvert.tmpvar.getArrIndex()).toString();
		int realSize = args.length;
		String arg_List=null;
		 arg_List = LineSp.concat(space).concat(tempArr).concat(new StringBuffer(" = new HalcType[").append(size).append("];").toString())
         .concat(LineSp);
		if(realSize>=size)
		for (int i=0;i<size;i++)
			arg_List = new StringBuffer(arg_List.concat(space).concat(tempArr)).append("[").append(i).append("] = ")
			.append(args[i].concat(";").concat(LineSp)).toString();
		else{
			for (int i=0;i<realSize;i++)
				arg_List = new StringBuffer(arg_List.concat(space).concat(tempArr).concat("[")).append(i).append("] = ")
				.append(args[i].concat(";").concat(LineSp)).toString();
			for (int i=realSize;i<size;i++){
				arg_List = new StringBuffer(arg_List.concat(space).concat(tempArr).concat("[")).append(i)
				.append("] = ".concat("DataOpt.newJsHalcType();").concat(LineSp)).toString();
			}
		}
		arg_List = arg_List.substring(0,arg_List.lastIndexOf(LineSp));
		return arg_List;
	}
	
	/**
	 * When ExistVbs is false the text is returned as it is. Otherwise any capitalization of the
	 * five names maps to their canonical spelling, and any other text becomes ObjectContext.
	 */
	private String getBuildInObj(String temp){
		if(ijsEngine.ExistVbs==false) return temp;
		if (temp.equalsIgnoreCase("Response"))
			return ("Response");
		else if(temp.equalsIgnoreCase("Request"))
			return ("Request");
		else if(temp.equalsIgnoreCase("Server"))
			return ("Server");
		else if(temp.equalsIgnoreCase("Session"))
			return ("Session");
		else if(temp.equalsIgnoreCase("Application"))
			return ("Application");
		else
			return "ObjectContext";
	}

	/**
	 * Only valid inside a function; at service level thisMethod is null.
	 */
	public IjsSymNode getFuncNode(){
		return thisMethod.getFuncNode();
	}
	
	/**
	 * Returns a comma-separated list of size blank values: size 2 gives
	 * DataOpt.newJsHalcType(),DataOpt.newJsHalcType(). Size 0 gives "".
	 */
	public String getParam(int size) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < size; i++) {
			if (i == 0)
				sb.append("DataOpt.newJsHalcType()");
			else
				sb.append(",").append("DataOpt.newJsHalcType()");
		}
		return sb.toString();

	}

	/**
	 * Takes the first size arguments and pads the remainder with blank values. Args [a] with size
	 * 3 give a,DataOpt.newJsHalcType(),DataOpt.newJsHalcType().
	 */
	public String getParam(int size, String[] args) {
		int realSize = args.length;
		StringBuffer sb = new StringBuffer();
		if (realSize >= size) {
			for (int i = 0; i < size; i++) {
				if (i == 0)
					sb.append(args[0]);
				else
					sb.append(",").append(args[i]);
			}
		} else {
			for (int i = 0; i < realSize; i++) {
				if (i == 0)
					sb.append(args[0]);
				else
					sb.append(",").append(args[i]);
			}
			for (int i = 0; i < size - realSize; i++) {
				sb.append(",").append("DataOpt.newJsHalcType()");
			}
		}
		return sb.toString();
	}
	/**
	 * 取得JsHalcType的真实值
	 */
	public String getRealValue(Value node)
	{
		StringBuffer sb = null;
		
		//若为内建对象
		if(isBuildinObject(node.str)){
			String temp_var = new StringBuffer("tmpvar").append(ijsconvert.tmpvar.getIndex()).toString();
			sb = new StringBuffer("DataOpt.newJsHalcType(").append(getBuildInObj(node.str)).append(",").append(temp_var).append(")");
		}
		else if(node.type == 1){
			String temp_var = new StringBuffer("tmpvar").append(ijsconvert.tmpvar.getIndex()).toString();
			sb = new StringBuffer("DataOpt.newJsHalcType(").append(node.str).append(",").append(temp_var).append(")");
		}
		else if(node.type == 2){
			String temp_var = new StringBuffer("tmpvar").append(ijsconvert.tmpvar.getIndex()).toString();
			sb = new StringBuffer("DataOpt.newJsHalcType(").append(node.str).append(",").append(temp_var).append(")");
		}
		else{
			sb = new StringBuffer(node.str);
		}
		return sb.toString();
	}
	  /**
		 * 取得空格数
		 */
	public String getSpace() {
		String space = null;
		if ((substack.isEmpty() || thisMethod == null))
			space = spaceManager.getServiceSpace();
		else
			space = spaceManager.getClassSpace();
		return space;
	}
	
	/**
	 * Like getRealValue, but without the built-in check and without a tmpvar argument. Type-2
	 * values also store a tmpvar name in tempVar, which the returned text does not use.
	 */
	public String getTrueValue(Value node)
	{
		StringBuffer sb = null;
		if(node.type == 1){
			sb = new StringBuffer("DataOpt.newJsHalcType(").append(node.str)
			.append(")");
		}
        else if (node.type == 2){
            tempVar = new StringBuffer("tmpvar").append(ijsconvert.tmpvar.getIndex()).toString();
            sb = new StringBuffer("DataOpt.newJsHalcType(").append(node.str).append(")");
        }
		else{
			sb = new StringBuffer(node.str);
		}
		return sb.toString();
	}
	
	/**
	 * Checks only substack, not thisMethod.
	 */
	public boolean inMethod(){
		return !substack.isEmpty();
	}
	
	/**
	 * Translates the operand at a call or statement position. Unlike ObjectOp, it enters unknown
	 * plain names into the global table (except THIS) and calls isVardef-2 symbols directly as
	 * Java methods. It also handles the key-8 names listed below, reports Response.End, Write and
	 * WriteBlock to the page status stream, keeps constants raw as type 2, and passes the top
	 * value through for unmatched tokens.
	 */
	public void invokeMethod(ValueStack valuestack)
	{
		int token = pop(); 
		
		StringBuffer sb = new StringBuffer();
		
		switch (token){
		case 1: //NAME_NO_ARGS 纯变量
		{
			String str = valuestack.pop().str;
			
            IjsSymNode node = ijsEngine.ijsSymTable.search_exist(str);
           
			if (node != null){
				if (inWith > 0&&(withflag == false))
					sb.append("jsSysfunc.get_With(\"").append(str).append("\",")
					  .append(str).append(")");
				else 
					//对纯变量判断它的key是否等于2,即函数名
					if (node.key == 2)
						sb.append(node.getRealName());
					else
						sb.append(node.getRealName());
			}	
			else if (inWith>0&&(withflag == false)){
				if(!str.equals("THIS")){
					IjsSymNode pnode = ijsEngine.ijsSymTable.globalTable;//移动至根                
					IjsSymNode ve = ijsEngine.ijsSymTable.enter_symTable(str,pnode);
					// If the name cannot be entered, the error is reported and nothing is pushed,
					// so both the token and the operand are consumed.
					if(ve==null) {
						ijsEngine.reportError(5009);
						return;
					}
					ve.key = 1;
					ve.isVardef = 0;
				}
				sb.append("jsSysfunc.get_With(\"").append(str).append("\",").append(str).append(")");
			}
			else{
				if(!str.equals("THIS")){
					IjsSymNode pnode = ijsEngine.ijsSymTable.globalTable;//移动至根                
					IjsSymNode ve = ijsEngine.ijsSymTable.enter_symTable(str,pnode);
					if(ve==null) {
						ijsEngine.reportError(5009);
						return;
					}
					ve.key = 1;
					ve.isVardef = 0;
				}
				sb.append(str);
			}
				
			valuestack.push(new Value(sb.toString()));	
			break;
		}
		case 3: //NAME_WITHARGS 带参数的方法调用
		{
			String str = valuestack.pop().str;
			IjsSymNode node = ijsEngine.ijsSymTable.search_exist(str);
			String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
			//若参数为最简单的变量
			if(array.length==1&&(array[0].indexOf('.')==-1)){
				String copy = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
				array[0] = copy;
			}
			if (node != null){
				String tempvar = node.getRealName();
				if(inWith > 0&&(withflag == false)){
					if (node.key == 2){ 
						int length = 0;
						if(node.parmsIdp != null)
							length = node.parmsIdp.length;
						if (length != 0){
							WriteCodes(getArgList(array,length));
						}
						else{
							WriteCodes(getArgList(0));
						}
						sb.append("jsSysfunc.invoke_With(\"").append(tempvar).append("\",")
						  .append(tempvar).append(",")
						  .append(tempArr)
						  .append(")");
					}
					else if (array.length == 1){
						sb.append("jsSysfunc.invoke_With(\"").append(tempvar).append("\",")
						.append(tempvar).append(",").append(array[0])
						.append(")");
					}
				}
				else if (node.isVardef == 2)
				{
					if(node.key == 2 ){
						StringBuffer temp = new StringBuffer();
						for (int i=0;i<node.parmsLength;i++)
						{				
							if (i == 0)
								temp.append(array[0]);
							else{
								temp.append(",").append(array[i]);
							}
						}
						sb.append(node.getRealName()).append("(")
								  .append(temp).append(")");
					}
					else if (array.length == 1){
						sb.append("jsData.getItem(").append(node.getRealName()).append(",")
					   	  .append(array[0]).append(")");
					}
					else{
						WriteCodes(getArgList(array));
						sb.append("jsData.getItem(").append(node.getRealName()).append(",")
						   	  .append(tempArr)
						   	  .append(")");
					}
				}
				else if (node.key == 2){ 
					ijsconvert.jspCall();
					int length = 0;
					if(node.parmsIdp != null)
						length = node.parmsIdp.length;
					//若函数存在对应的参数
					if (length != 0){
						WriteCodes(getArgList(array));
						WriteCodes("((JNewFunc)".concat(tempvar).concat(".obj).setArguments(")
						  .concat(tempArr)
						  .concat(");"));
						WriteCodes(getArgList(array,length));
					}
					else{
						WriteCodes(getArgList(0));
					}
					WriteCodes("((JNewFunc)".concat(tempvar).concat(".obj).setCaller(this);"));
					sb.append("((JsFunction)(").append(tempvar).append(".obj)).")
					  .append("invokeSelf(").append("(HalcWrap)null").append(",")
					  .append(tempArr).append(")");	
				}	
				else if (node.key == 8){
					// These names are emitted as direct calls: one argument inline, several in a
					// temporary array. Key-8 names outside this list and RuntimeObject produce an
					// empty Value.
					if(tempvar.equals("eval")||tempvar.equals("escape")||tempvar.equals("parseFloat")||
						tempvar.equals("parseInt")||tempvar.equals("isNaN")||tempvar.equals("unescape")||
						tempvar.equals("isFinite")){
						if(array.length == 1){
							sb.append(tempvar).append("(").append(array[0])
							  .append(")");
						}
						else{
							WriteCodes(getArgList(array));
							sb.append(tempvar).append("(")
							  .append(tempArr)
							  .append(")");
						}
					}
					else if(tempvar.equals("RuntimeObject")){
						if (array.length == 1){
							sb.append("((JsFunction)").append(tempvar).append(".obj).invokeSelf(")
					   	 	  .append("(HalcWrap)");
							sb.append(tempvar).append(".obj,").append(array[0]).append(")");
						}
						else{
							WriteCodes(getArgList(array));
							sb.append("((JsFunction)").append(tempvar).append(".obj).invokeSelf(")
					   	  	.append("(HalcWrap)");
							sb.append(tempvar).append(".obj,")
					   	  	.append(tempArr).append(")");
						}
					}
				}
				else if(node.key == 32){
					sb.append(tempvar).append(".getItem(").append(array[0]).append(")");
				}
				else if (node.key == 4){
					if (array.length == 1){
						sb.append("((JsFunction)").append(tempvar).append(".obj).invokeSelf(")
				   	 	  .append("(HalcWrap)");
						sb.append(tempvar).append(".obj,").append(array[0]).append(")");
					}
					else{
						WriteCodes(getArgList(array));
						sb.append("((JsFunction)").append(tempvar).append(".obj).invokeSelf(")
				   	  	.append("(HalcWrap)");
						sb.append(tempvar).append(".obj,")
				   	  	.append(tempArr).append(")");
					}
				}
				else if(array.length == 1){
					sb.append("jsData.getItem(").append(node.getRealName()).append(",").append(array[0])
					  .append(")");			  
				}
				else{
					WriteCodes(getArgList(array));
					sb.append("jsData.getItem(").append(node.getRealName()).append(",")
					   .append(tempArr)
					   .append(")");			  
				}
			}
			else if(inWith>0&&(withflag == false)){
				if (array.length == 1){
					sb.append("jsSysfunc.invoke_With(\"").append(str).append("\",(HalcType)null,")
					  .append(array[0]).append(")");
				}
				else{
					WriteCodes(getArgList(array));
					sb.append("jsSysfunc.invoke_With(\"").append(str).append("\",(HalcType)null,")
					  .append(tempArr).append(")");
				}
			}
			else if(isBuildinObject(str)){
				sb.append(getBuildInObj(str)).append(".getItem(").append(array[0]).append(")");
			}
			else{
				// Any other unknown name is emitted as a plain call on the temporary array, and
				// error 424 is reported.
				WriteCodes(getArgList(array));
				sb.append(str).append("(").append(tempArr).append(")");
				ijsEngine.reportError(424);
			}
			valuestack.push(new Value(sb.toString()));
			break;
		}
		case 5: //NAME_WITHBRK 不带参数的方法调用
		{
			String str = valuestack.pop().str;
			IjsSymNode node = ijsEngine.ijsSymTable.search_exist(str); 
			if (node != null){
				if (inWith > 0&&(withflag == false)){
					if (node.key == 2){
						int length = 0;
						if(node.parmsIdp != null)
							length = node.parmsIdp.length;
						if (length != 0){
							WriteCodes(getArgList(length));
						}
						else{
							WriteCodes(getArgList(0));
						}
						sb.append("jsSysfunc.invoke_With(\"").append(str).append("\",")
						  .append(node.getRealName()).append(",").append(tempArr)
						  .append(")");
					}
					else{
						sb.append("jsSysfunc.invoke_With(\"").append(str).append("\",")
						  .append(node.getRealName()).append(",(HalcType)null)");
					}
				}
				else if (node.isVardef == 2){
					if (node.key == 2){
						ijsconvert.jspCall();
						sb.append(node.getRealName()).append("()");
					}
				}
				else if (node.key == 2){
					ijsconvert.jspCall();
					int length = 0;
					if(node.parmsIdp != null)
						length = node.parmsIdp.length;
					// Unlike ObjectOp, a function with no declared parameters is invoked without
					// any argument array.
					if (length!=0){
						WriteCodes(getArgList(length));
						WriteCodes("((JNewFunc)".concat(node.getRealName()).concat(".obj).setCaller(this);"));
						sb.append("((JsFunction)(").append(node.getRealName()).append(".obj)).")
						.append("invokeSelf(").append("(HalcWrap)null").append(",")
						.append(tempArr).append(")");
					}
					else{
						WriteCodes("((JNewFunc)".concat(node.getRealName()).concat(".obj).setCaller(this);"));
						sb.append("((JsFunction)(").append(node.getRealName()).append(".obj)).")
						 .append("invokeSelf(").append("(HalcWrap)null").append(")");
					}
				}
				else if (node.key == 8){
					// Each of these three checks is independent. A key-8 name matching none of
					// them leaves the Value empty. The ScriptEngine names receive a tmpvar name as
					// their argument.
					if(str.equals("ScriptEngine")||str.equals("ScriptEngineBuildVersion")||
						str.equals("ScriptEngineMajorVersion")||str.equals("ScriptEngineMinorVersion")){
						String arg = new StringBuffer("tmpvar").append(ijsconvert.tmpvar.getIndex()).toString();
						sb.append("jsSysfunc.").append(str).append("(").append(arg).append(")");
					}
					if(str.equals("eval")||str.equals("escape")||str.equals("parseFloat")||
						str.equals("parseInt")||str.equals("isNaN")||str.equals("unescape")||
						str.equals("isFinite")){
						sb.append(str).append("(")
						  .append("(HalcType)null)");
					}
					if(str.equals("RuntimeObject")){
						sb.append("((JsFunction)").append(str).append(".obj).invokeSelf(")
							.append("(HalcWrap)").append(str).append(".obj)");
					}
				}
				else if (node.key == 4){//脚本自身调用
					sb.append("((JsFunction)").append(str).append(".obj).invokeSelf(")
					.append("(HalcWrap)").append(str).append(".obj)");
				}
				else{
					sb.append("jsData.getItem(").append(node.getRealName()).append(",")
					  .append("DataOpt.newJsHalcType()")
					  .append(")");
				}
			}
			else{
				// An unknown built-in name outside a with block produces an empty Value. A name
				// that is not built-in and is outside a with block is emitted as a call, and error
				// 424 is reported.
				if(inWith>0&&(withflag == false)){
					sb.append("jsSysfunc.invoke_With(\"").append(str).append("\",(HalcType)null")
					  .append(",(HalcType)null)");
				}
				if(!isBuildinObject(str)&&(inWith<=0)){
					sb.append(str).append("()");
					ijsEngine.reportError(424);
				}
			}
			valuestack.push(new Value(sb.toString()));	
			break;
		}
		case 7: //NAME_WITHSUB 数组调用
		{
			String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
			String value=null;
			//若参数为最简单的变量
			if(array[0].indexOf('.')==-1){
				String copy = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
				value = copy;
			}
			else value = array[0];
			String str = valuestack.pop().str; 
			IjsSymNode node = ijsEngine.ijsSymTable.search_exist(str);
			if (node != null){
				if (inWith > 0&&(withflag == false)){
					String tempvar = "jsSysfunc.get_With(\"".concat(str).concat("\",").concat(node.getRealName()).concat(")");
					sb.append("((HalcCollection)").append(tempvar).append(".obj").append(")");
					sb.append(".getItem(").append(value).append(")");
				}					
				else if(node.key == 32){
					sb.append(str).append(".getItem(").append(value).append(")");
				}
				else  if (node.isVardef == 2){
						// isVardef-2 symbols are read through getVBItem with the name as written.
						sb.append("jsData.getVBItem(").append(str).append(",").append(value).append(")");
					}
				else{
					sb.append("((HalcCollection)").append(node.getRealName()).append(".obj").append(")");
					sb.append(".getItem(").append(value).append(")");
					}
			}
			else if (inWith>0&&(withflag == false)){
				String tempvar =  "jsSysfunc.get_With(\"".concat(str).concat("\",(HalcType)null)");
				sb.append("((HalcCollection)").append(tempvar).append(".obj").append(")");
				sb.append(".getItem(").append(value).append(")");
			}
			else if (str.equals("THIS"))
			{
				sb.append("((HalcCollection)").append(str).append(".obj)");
				sb.append(".getItem(").append(value).append(")");
			}
			else
			{
				sb.append("((HalcCollection)").append(str).append(".obj)");
				sb.append(".getItem(").append(value).append(")");
			}
			valuestack.push(new Value(sb.toString()));
			break;
		}
		case 9: //PARRAY_OPER
		{
			String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
			String value;
			if(array[0].indexOf('.')==-1){
				String copy = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
				value = copy;
			}
			else value = array[0];			
			String prop1 = valuestack.pop().str;			
			String objstr = valuestack.pop().str;			
		
			if (isBuildinObject(objstr)){
				IjsSymNode var = ijsEngine.ijsSymTable.search_exist(objstr);
					if(var!=null&&var.key!=32  ) ijsEngine.reportError(424);
					String method = TrimName.getPropName(objstr,prop1);
					sb.append("((HalcCollection)").append(getBuildInObj(objstr)).append(".").append(method).append("()")
			  		.append(".obj).getItem(").append(value).append(")");		   		
			}
			else
				sb.append("((HalcCollection)jsData.getProperty(").append(objstr).append(",\"").append(prop1).append("\")").append(".obj)")
				  .append(".getItem(").append(value).append(")");
			valuestack.push(new Value(sb.toString()));
			break;
		}
		case 17: //POBJECT_BRK 有对象的无参方法调用
		{
			String prop1 = valuestack.pop().str;
			String objstr = valuestack.pop().str;					
			if (isBuildinObject(objstr)){
				IjsSymNode pnodes = ijsEngine.ijsSymTable.search_exist(objstr);
				if(pnodes!=null&&pnodes.key!=32) ijsEngine.reportError(424);
				String method = TrimName.getMethodName(objstr,prop1);
				if(!method.equals(""))
					sb.append(getBuildInObj(objstr)).append(".").append(method).append("()");//asp方法调用
				else{
					String Proper = TrimName.getPropName(objstr,prop1);
					sb.append(getBuildInObj(objstr)).append(".").append(Proper).append("()");//asp属性调用
				}				
				// After Response.End, the page status is set to EXIT. The method name is compared
				// with End in exact case, as TrimName.getMethodName returns it.
				if(objstr.equalsIgnoreCase("Response") && method.equals("End"))
					ijsconvert.jspStatus(statusStream.EXIT);
			}
			else
				sb.append("jsData.invokeMethod(").append(objstr).append(",\"").append(prop1).append("\",")
				  .append("(HalcType)null)");	
			valuestack.push(new Value(sb.toString()));	
			break;
		}
		case 19: //POBJECT_ARGS 有对象的带参方法调用
		{
			String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
			String prop1 = valuestack.pop().str;
			String objstr = valuestack.pop().str;
			if(array.length==1){
				if (isBuildinObject(objstr)){
					IjsSymNode pnodes = ijsEngine.ijsSymTable.search_exist(objstr);
					if(pnodes!=null&&pnodes.key!=32) ijsEngine.reportError(424);
					String method = TrimName.getMethodName(objstr,prop1);						
					if(!method.equals(""))
						{//asp方法调用
						// For a built-in method the argument is wrapped in JsArgCk unless its text
						// contains a dot. Property members ignore the argument and call the
						// getter.
						if(array[0].indexOf('.')!=-1){
							sb.append(getBuildInObj(objstr)).append(".").append(method).append("(").append(array[0]).append(")");
							}
						else
							sb.append(getBuildInObj(objstr)).append(".").append(method).append("(").append("PublicOpt.JsArgCk(").append(array[0]).append("))");
						}
					else{//asp属性调用
						String propName = TrimName.getPropName(objstr,prop1);
						sb.append(getBuildInObj(objstr)).append(".").append(propName).append("()");
						}
					// For JSP, Response.Write and WriteBlock go to the page's status stream.
					if(!isWrite(objstr,prop1))
						isWriteBlock(objstr,prop1,array[0]);
				}
				else{//自定义对象
				if(array[0].indexOf('.')!=-1)
					sb.append("jsData.invokeMethod(")
				  	.append(objstr).append(",\"").append(prop1).append("\",")
				  		.append(array[0]).append(")");
				else
					sb.append("jsData.invokeMethod(")
					  .append(objstr).append(",\"").append(prop1).append("\",")
					  .append("PublicOpt.JsArgCk(").append(array[0]).append("))");
				}
			}
			else{
				// With two or more arguments, built-in objects get only the method lookup, with no
				// property fallback.
				WriteCodes(getArgList(array));
				if (isBuildinObject(objstr)){
					String method = TrimName.getMethodName(objstr,prop1);
					sb.append(getBuildInObj(objstr)).append(".").append(method).append("(")
					   .append(tempArr).append(")");
				}
				else{
					sb.append("jsData.invokeMethod(").append(objstr).append(",\"").append(prop1).append("\",")
					.append(tempArr).append(")");
				}
			}
			valuestack.push(new Value(sb.toString()));	
			break;
		}
		case 21: //PCOMMON_OPER 属性调用
		{
			String prop = valuestack.pop().str;
			String object = valuestack.pop().str;			
			if (isBuildinObject(object))//判断是否为Asp内容对象
			{
				IjsSymNode pnodes = ijsEngine.ijsSymTable.search_exist(object);//查找前面是否定义了asp内容对象
				if(pnodes!=null&&pnodes.key!=32)
					ijsEngine.reportError(424);
				String method = TrimName.getPropName(object,prop);//获取属性名
				sb.append(getBuildInObj(object)).append(".").append(method).append("()");//属性调用
			}
			else 
			{			
				sb.append("jsData.getProperty(").append(object).append(",\"").append(prop).append("\")");
			}
			valuestack.push(new Value(sb.toString()));	
			break;
		}
		case 23: //STRING_CONST 字符串常量
		{
			Value vtemp = valuestack.pop();
			// Constants stay raw here but are marked type 2, so a later getRealValue or
			// getTrueValue call wraps them.
			if (vtemp.type==3)
			{
				String str = dealRegExp(vtemp.str);
				valuestack.push(new Value(str));
			}
			else{
				sb.append(vtemp.str);
				valuestack.push(new Value(sb.toString(),2));	
			}
			break;
		}
		case 33: //EXP_FLAG
		{
			Value vtemp = valuestack.pop();
			String str = vtemp.str;		
			sb.append(str);
			// The value keeps its original type, so a later caller can still tell what kind of
			// expression it is.
			valuestack.push(new Value(sb.toString(),vtemp.type));	
			break;
		}
		case 35: //ITEM
		{
			String[] array = Value2String(ijsconvert.hjsExpList.getValueList());
			//若参数为最简单的变量
			if(array.length==1&&(array[0].indexOf('.')==-1)){
				String copy = new StringBuffer("PublicOpt.JsArgCk(").append(array[0]).append(")").toString();
				array[0] = copy;
			}
			String str = valuestack.pop().str; 		
			if(isBuildinObject(str)){
				sb.append(getBuildInObj(str)).append(".getItem(").append(array[0])
				  .append(")");			  
			}
			else if(array.length==1){
				sb.append("jsData.getItem(").append(str).append(",").append(array[0])
				  .append(")");			  
			}
			else{
				WriteCodes(getArgList(array));
				sb.append("jsData.getItem(").append(str).append(",").append(tempArr)
				  .append(")");			  
			}
			valuestack.push(new Value(sb.toString()));
			break;
		}
		// For an unmatched token, the top value is rebuilt from its text alone and pushed back.
		default:
		{
			sb.append(valuestack.pop().str);
			valuestack.push(new Value(sb.toString()));
			break;
		}
		}
	}

	/**
	 * When ExistVbs is set the six names match in any capitalization; otherwise only the exact
	 * spelling matches.
	 */
	private boolean isBuildinObject(String temp){
		if(ijsEngine.ExistVbs)
		return (temp.equalsIgnoreCase("Response")||
			temp.equalsIgnoreCase("Request")||
			temp.equalsIgnoreCase("Server")||
			temp.equalsIgnoreCase("Session")||
			temp.equalsIgnoreCase("Application")||
			temp.equalsIgnoreCase("ObjectContext"));
		else
			return (temp.equals("Response")||
			temp.equals("Request")||
			temp.equals("Server")||
			temp.equals("Session")||
			temp.equals("Application")||
			temp.equals("ObjectContext"));
	}

	public boolean isWrite(String objstr,String prop){
		// jspStatus is called, and its result stored in jspWrite, only when the object is Response
		// and the member is Write; the && operators stop evaluation before the assignment
		// otherwise.
		return objstr.equalsIgnoreCase("Response") && prop.equalsIgnoreCase("Write") && (ijsconvert.jspWrite = ijsconvert.jspStatus(statusStream.WRITE));
	}
	
	public boolean isWriteBlock(String objstr,String prop,String index){
	// jspStatus((char)0) is called only for Response.WriteBlock. If it returns true, the block
	// index is stripped down to its digits; any index text that does not match the pattern, such
	// as a variable name, is passed on unchanged.
	boolean block = objstr.equalsIgnoreCase("Response") && prop.equalsIgnoreCase("WriteBlock") && ijsconvert.jspStatus((char)0);
	// A literal index arrives as DataOpt.newJsHalcType(3L,tmpvar0).
	if (block) ijsEngine.jsp.setBlock(index.replaceFirst("^DataOpt\\.newJsHalcType\\((\\d+)L,\\w+\\)$", "$1"));
	return block;
	}
	  
	public boolean isempty()
	{
		// An empty status stack has top at -1; push increments top before storing.
		return top == -1;
	}

	/**
	 * A symbol with key 2 is a declared function, so it is instantiated through newInstance with
	 * one blank argument. Any other name becomes JsNew.jsNew with a null argument. The name is
	 * used as written, not a real name from the symbol table.
	 */
	public Value newExp(ValueStack  valuestack)
	{
		String str = valuestack.pop().str;
		
		IjsSymNode pnode = ijsEngine.ijsSymTable.search_exist(str);
		
		StringBuffer sb = new StringBuffer();
		
		if (pnode != null){
			if (pnode.key == 2)
			{
				sb.append("((JsFunction)(").append(str).append(".obj)).")
				  .append("newInstance(DataOpt.newJsHalcType()").append(")");
			}
			else{
				sb.append("JsNew.jsNew(").append(str).append(",(HalcType)null)");
			}
		}
		else{
			sb.append("JsNew.jsNew(").append(str).append(",(HalcType)null)");
		}
		return new Value(sb.toString());
	}

	/**
	 * Builds a `new` expression and then pushes NEW_OBJECT after the Value. With withName, the
	 * constructor name is on the stack. Without it, a property-access token and an object/property
	 * pair are popped, and the constructor is read with getProp. An unknown constructor name
	 * reports error 5009 and returns without pushing anything.
	 */
	public void newObject(ValueStack valuestack,boolean withName,boolean needParam)
	{
		StringBuffer sb = null;
		
		IjsSymNode pnode = null;
		
		String var1 = null;
		
		String var2 = null;
		
		Value[] vlist = null;
		
		String arg = "";
		
		if (needParam){
				vlist = ijsconvert.hjsExpList.getValueList();
				// arg is set only when there is exactly one argument, and it is used as raw text.
				if (vlist.length == 1)
					arg = vlist[0].str;
		}
		 sb = new StringBuffer();
		
		if (withName)
		{
			var1 = valuestack.pop().str;
			
			pnode = ijsEngine.ijsSymTable.search_exist(var1);
			
			if (pnode == null){
				ijsEngine.reportError(5009);
				return ;
			}
			
			if (pnode.key == 2){	
				int counter = 0;
				
				if(pnode.parmsIdp != null)
					counter = pnode.parmsIdp.length;
				
				if(!needParam){
					if (counter != 0){
						WriteCodes(getArgList(counter));
					}else{
						WriteCodes(getArgList(0));
					}
					sb.append("((JsFunction)(").append(var1).append(".obj)).")
					  .append("newInstance(").append(tempArr)
					  .append(")");		
				}
				else{
					if (counter != 0)	
					{  
						// A declared function with one parameter receives its first argument
						// directly, for both setArguments and newInstance, and no array is built.
						if (counter == 1)
						{
							WriteCodes("((JNewFunc)".concat(var1).concat(".obj).setArguments(").concat(getRealValue(vlist[0])).concat(");"));
							sb.append("((JsFunction)(")
							  .append(var1)
							  .append(".obj)).").append("newInstance(")
							  .append(getRealValue(vlist[0])).append(")");
						}
						else{
					 	// With several parameters, the same two-array scheme as calls is used: the
					 	// actual arguments go to setArguments, and the copy padded to counter goes
					 	// to newInstance.
					 	String[] array1 = Value2String(vlist);
					 	
					 	WriteCodes(getArgList(array1));
				
						WriteCodes("((JNewFunc)".concat(var1).concat(".obj).setArguments(").concat(tempArr).concat(");"));
					 	
					 	WriteCodes(getArgList(array1,counter));
					 	
						sb.append("((JsFunction)(")
						.append(var1)
						.append(".obj)).").append("newInstance(")
						  .append(tempArr).append(")");
						}
					}
					else{
						WriteCodes(getArgList(0));
						sb.append("((JsFunction)(")
						.append(var1)
						.append(".obj)).").append("newInstance(")
						  .append(tempArr).append(")");	
					}
				}
				}
			else
				{
				if (!needParam)
					sb.append("JsNew.jsNew(").append(var1).append(",(HalcType)null)");
				else if (vlist.length == 1){
						sb.append("JsNew.jsNew(").append(var1)
						  .append(",").append(arg).append(")");
					}
				else{
					String[] realvalue= Value2String(vlist);
				 	WriteCodes(getArgList(realvalue));
					sb.append("JsNew.jsNew(").append(var1)
							.append(",").append(tempArr).append(")");
					}
				}
			}		
		else{
			// Discards the property-access status token that sits above the object and property
			// operands.
			pop();
			String Proper = valuestack.pop().str;
			var2 = valuestack.pop().str;
			StringBuffer res = new StringBuffer();
			res.append("((HalcWrap)").append(var2).append(".obj).getProp(\"").append(Proper).append("\")");
			if (!needParam)
				sb.append("JsNew.jsNew(").append(res.toString()).append(",(HalcType)null)");
			else if(vlist.length == 1)
					{
					// A single argument is wrapped in DataOpt.newJsHalcType as raw text.
					sb.append("JsNew.jsNew(").append(res.toString())
					  .append(",DataOpt.newJsHalcType(").append(arg).append("))");
					}
			else{
				String[] array = Value2String(vlist);
				WriteCodes(getArgList(array));
				sb.append("JsNew.jsNew(").append(res.toString()).append(",").append(tempArr).append(")");
			}
		}
		valuestack.push(new Value(sb.toString()));
		push(NEW_OBJECT);							
	}

	/**
	 * There is no bounds check: this throws on an empty stack.
	 */
	public int peek()
	{
		return opstack[top];
	}

	/**
	 * There is no bounds check: popping an empty stack throws, and top is already decremented when
	 * the exception is thrown.
	 */
	public int pop()
	{
		return opstack[top--];
	}

	/**
	 * After the pop, thisMethod points at the enclosing function, or is null at service level, so
	 * the next WriteCodes writes to the parent.
	 */
	public void pop_method_source(){
		substack.pop();		
		if (substack.isEmpty())
			thisMethod = null;
		else 
			thisMethod = (MethodSource)substack.peek();
	}

	/**
	 * There is no bounds check: a ninth nested token overflows the eight-slot array.
	 */
	public void push(int value){
		opstack[++top] = value;
	}

	/**
	 * Registers the new method with its parent (the service Writer or the current function) before
	 * making it current. That places a nested function's class inside its parent's output.
	 */
	public void push_method_source(MethodSource ms){	
		boolean flag =  (substack.isEmpty() || (thisMethod == null));
		if(flag)
			ijsEngine.Writer.addMethodSourceToService(ms);
		else
			thisMethod.addMethodSource(ms);
		substack.push(ms);
		//将当前函数对象保存
		thisMethod = ms;
	}

	/**
	 * Hands the highest tmpvar and _tmparr indices used in this scope to the scope's owner, so it
	 * can declare them. End_Function calls this before restoring the parent's TempVar.
	 */
	public void setTempVarId(){
		boolean flag =  (substack.isEmpty() || (thisMethod == null));
		if(flag)
			ijsEngine.Writer.setFieldVarId(ijsconvert.tmpvar.getLastIndex(),ijsconvert.tmpvar.getLastArrIndex());
		else
			thisMethod.setLocalVarId(ijsconvert.tmpvar.getLastIndex(),ijsconvert.tmpvar.getLastArrIndex());
	}

}
