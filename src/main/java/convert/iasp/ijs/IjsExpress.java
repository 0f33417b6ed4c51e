/*
 * Builds Java source text for script expressions. Each method rewrites a Value's str into a call
 * to a runtime helper and returns that same Value, mutated in place. Most operators take a
 * temporary name from ijsConvert.tmpvar and pass it as the helper's last argument, and every
 * result gets type 8. The bool field marks text that is already a Java boolean. Only the native ||
 * and && forms set it, which lets a later logical operator skip wrapping that operand in
 * JsDataOpt.toBoolean.
 */
package convert.iasp.ijs;

public class IjsExpress {

	private IjsConvert ijsConvert = null;	
	
    public IjsExpress(IjsConvert ijsConvert) {
    	super();
		this.ijsConvert = ijsConvert;
	}

	Value AAddOperation(Value value) {
		// The temporary name is "tmpvar" plus whatever getIndex returns; with 3, "x" becomes
		// "JsAadd.jsAadd(x,tmpvar3)".
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
		
	    value.str =  "JsAadd.jsAadd(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value Condition_oper(Value value1,Value value2,Value value3) {
		StringBuffer sb = new StringBuffer();
		// Emits a Java ?: expression with the test wrapped in toBoolean and each branch passed
		// through getRealValue. The result is a branch value rather than a boolean, so bool is
		// cleared.
		sb.append("JsDataOpt.toBoolean(").append(value1.str).append(")")
			.append("?")
			.append(ijsConvert.ijsObjOper.getRealValue(value2))
			.append(":")
			.append(ijsConvert.ijsObjOper.getRealValue(value3));
		value1.str = sb.toString();
		value1.type = 8;
		value1.bool = false;
		return value1;
	}

	Value DecEndOperation(Value value) {
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
		
	    value.str =  "jsDecEnd.dec(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value DecOperation(Value value) {
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
		
	    value.str =  "jsDec.dec(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value ExpOperation(Value value1,Value value2,char op) {
		String str1 = value1.str ;
		String str2 = value2.str ;
		String opera = this.GetOperaChar(op);
		StringBuffer sb = new StringBuffer();
		boolean isBool = false;
		// Logical or and and become native Java operators rather than the JsOr and JsAnd helpers.
		// Any operand not already marked bool is wrapped first, so "a" and "b" become
		// "JsDataOpt.toBoolean(a) || JsDataOpt.toBoolean(b)".
		if ( op == 'O' ) {
			if ( value1.bool == false )
				str1 = new StringBuffer("JsDataOpt.toBoolean(").append(str1).append(")").toString();
			if ( value2.bool == false )
				str2 = new StringBuffer("JsDataOpt.toBoolean(").append(str2).append(")").toString();
			sb.append(str1).append(" || ").append(str2);
			isBool = true;
		} else if ( op == 'A' ) {
			if ( value1.bool == false )
				str1 = new StringBuffer("JsDataOpt.toBoolean(").append(str1).append(")").toString();
			if ( value2.bool == false )
				str2 = new StringBuffer("JsDataOpt.toBoolean(").append(str2).append(")").toString();
			sb.append(str1).append(" && ").append(str2);
			isBool = true;
		} else if ( (op == 'a') 
		|| (op == 's') 
		|| (op == 'm') 
		|| (op == 'd') 
		|| (op == 'q') 
		|| (op == 'w') 
		|| (op == 'r') 
		|| (op == 'z') 
		|| (op == 'p' )
		|| (op == 'x') 
		|| (op == 'i') ) {
			// These lowercase codes map to the same helpers as their symbol forms but pass the
			// left operand text again as the third argument instead of a temporary. For example,
			// op 'a' on "x" and "1" gives "JsAdd.jsAdd(x,1,x)".
			sb.append(opera).append("(").append(str1).append(",").append(str2).append(",").append(str1).append(")");
		} else {					
			// Every other code, such as '+' or '<', gets a temporary; '+' on "x" and "1" with
			// index 3 gives "JsAdd.jsAdd(x,1,tmpvar3)".
			String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
			sb.append(opera).append("(").append(str1).append(",").append(str2).append(",").append(varname1).append(")");
		}
		value1.str =  sb.toString();
		value1.type = 8;
		value1.bool = isBool;
		return value1;
	}
	
	/**
	 * Maps an operator code to a qualified helper method name. Symbol codes and their lowercase
	 * twins share a helper, the letters e, g, l, n, y and t name comparison helpers, and any
	 * unlisted char returns null.
	 */
	private String 		GetOperaChar(char ch)
	{
		switch(ch)
		{
		case '&':
		case 'p':
			return "JsBitAnd.jsBitAnd";
		case '|':
		case 'x':
			return "JsBitOr.jsBitOr";
		case '^':
		case 'i':
			return "JsBitXor.jsBitXor";
		case 'A':
			return "JsAnd.jsAnd";
		case 'O':   
			return "JsOr.jsOr";
		case '+':
		case 'a':
			return "JsAdd.jsAdd";
		case '-':
		case 's':
			return "JsSub.jsSub";
		case '*':
		case 'm':
			return "JsMul.jsMul";
		case '/':
		case 'd':
			return "JsDiv.jsDiv";
		case '%':
		case 'q':
			return "JsMod.jsMod";
		case 'L':
		case 'w':
			return "JsSftLeft.jsSftLeft";
		case 'R':
		case 'r':
			return "JsSftRight.jsSftRight";
		case 'Z':
		case 'z':
			return "JsZSftRight.jsZSftRight";
		case 'e':
			return "JsEqual.jsEqual";
		case '<':
			return "JsLess.jsLess";
		case '>':
			return "JsGreat.jsGreat";
		case 'g':
			return "JsGreatEqu.jsGreatEqu";
		case 'l':
			return "JsLessEqu.jsLessEqu";
		case 'n':
			return "JsNoEqual.jsNoEqual";
		case 'y':
			return "JsIdentity.jsIdentity";
		case 't':
			return "JsNonidentity.jsNonidentity";
		default:
			return null;
		}

}	

	Value IncEndOperation(Value value) {
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
		
	    value.str =  "jsIncEnd.inc(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value IncOperation(Value value) {
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
		
	    value.str =  "jsInc.inc(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value LNotOperation(Value value) {
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();

	    value.str =  "JsLnot.jsLnot(" + value.str + "," + varname1 + ")";
	    value.type = 8;
	    // The operand is now inside a helper call, so the result is not marked boolean even when
	    // the operand was.
	    value.bool = false;
		return value;
	}
	
	Value NewNull(Value value1) {
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
		value1.str =  "DataOpt.newJsHalcType((Object)" + value1.str + "," + varname1 + ")";
		value1.type = 8;
		return value1;
	}

	Value NotOperation(Value value) {
		String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
		
	    value.str =  "JsNot.jsNot(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value SSubOperation(Value value) {
	    String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
	    
	    value.str =  "JsSsub.jsSsub(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value TypeOfOper(Value value) {
	    String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
	    
	    value.str =  "jsSysfunc.typeof(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value VoidOper(Value value) {
	    String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
	    
	    value.str =  "JsVoid.jsvoid(" + value.str + "," + varname1 + ")";
	    value.type = 8;
		return value;
	}

	Value instanceofOper(Value value1,Value value2) {
	    String varname1 =  "tmpvar" + ijsConvert.tmpvar.getIndex();
	    
	    // The right operand goes between the left operand and the temporary, in that order.
	    value1.str =  "jsSysfunc.jinstanceof(" + value1.str + "," + value2.str +"," + varname1 + ")";
	    value1.type = 8;
		return value1;
	}
}
