/*
 * Registry of converted procedures that maps each name to a FuncVar holding its token list,
 * variable list and function flag. Names are stored as given, but every lookup matches keys
 * case-insensitively by scanning them in turn.
 */
package convert.iasp.vbs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class FuncContain {
	Hashtable funcs = null;

	public FuncContain() {
		funcs = new Hashtable();
	}

	/**
	 * After this, getSize returns 0.
	 */
	public void Empty() {
		funcs = null;
	}

	public boolean IsFunc(String funcName) {
		FuncVar var = getToken_Vars(funcName);
		if (var == null) {
			return false;
		} else {
			return var.IsFunc;
		}
	}

	/**
	 * Strips one leading underscore first, so "_Foo" finds a key "foo".
	 */
	public boolean Is_Exists(String name) {
		boolean flag = false;
		if (name.startsWith("_")) {
			name = name.substring(1);
		}
		Enumeration em = funcs.keys();
		while (em.hasMoreElements()) {
			String funcName = (String) em.nextElement();
			if (funcName.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return flag;
	}

	public void addFuncNode(String funcName, boolean isFunc, Vector tokens,
			VarConstList token_vars) {
		FuncVar var = new FuncVar(tokens, token_vars, isFunc);
		funcs.put(funcName, var);
	}

	/**
	 * Also records the parameter stack, cloned into the FuncVar, for by-value or by-reference
	 * handling.
	 */
	public void addFuncNode(String funcName, boolean isFunc, Vector tokens,
			VarConstList token_vars, Stack parms) {
		FuncVar var = new FuncVar(tokens, token_vars, isFunc);
		var.set_Byval_Byref(parms);
		funcs.put(funcName, var);
	}

	public Enumeration getNames() {
		return funcs.keys();
	}

	public int getSize() {
		if (funcs == null)
			return 0;
		return funcs.size();
	}

	/**
	 * Returns null when no key matches; if keys differ only by case, whichever the enumeration
	 * yields first wins.
	 */
	public FuncVar getToken_Vars(String funcName) {
		Enumeration em = funcs.keys();
		while (em.hasMoreElements()) {
			String keyFuncNode = (String) em.nextElement();
			if (keyFuncNode.equalsIgnoreCase(funcName)) {
				return (FuncVar) funcs.get(keyFuncNode);
			}
		}
		return null;
	}
}
