/*
 * Holds one procedure's body tokens, its variable list, whether it is a function, and a
 * per-parameter list cloned from a stack.
 */
package convert.iasp.vbs;

import java.util.Stack;
import java.util.Vector;

public class FuncVar {
	public Vector code;
	public VarConstList varNames;
	public Vector parmsIsByval;
	public boolean IsFunc;

	public FuncVar() {
		code = new Vector();
		varNames = new VarConstList();
	}

	public FuncVar(Vector c, VarConstList varNames, boolean isFunc) {
		code = c;
		this.varNames = varNames;
		this.IsFunc = isFunc;
	}

	/**
	 * Zero until set_Byval_Byref has run.
	 */
	public int getParmSize() {
		if (parmsIsByval == null) {
			return 0;
		} else {
			return parmsIsByval.size();
		}
	}

	public void set_Byval_Byref(Stack s) {
		parmsIsByval = (Vector) s.clone();
	}
}
