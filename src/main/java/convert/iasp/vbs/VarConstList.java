package convert.iasp.vbs;

import java.util.Vector;

/**
 * The names declared in one scope (the page, a procedure or a class), in declaration order.
 */
public class VarConstList {
	/**
	 * Declaration order matters: VbsLoader sets a constant's value on the last entry.
	 */
	Vector varList = new Vector();

	/**
	 * varKind is the declaring word: "dim", "public", "private", "const" or "redim". Returns false
	 * when the name, in any case, is already declared in this scope, except that a ReDim of a
	 * declared name is no new declaration and is accepted. The array bounds are the second
	 * pass's business (VbsParser.NewArray, ReDim_Preserve).
	 */
	public boolean addElement(String varName, String varKind, boolean isArray, int dimNum) {
		for (int i = 0; i < varList.size(); i++) {
			VarConst var = (VarConst) varList.elementAt(i);
			// Names compare without case, so Dim x and Dim X clash.
			if (var.varName.equalsIgnoreCase(varName)) {
				// A ReDim of an existing variable returns true but adds no entry, so the first
				// declaration's type stays.
				return varKind.equalsIgnoreCase("redim") && !var.isConst;
			}
		}
		int type = 0;
		if (varKind.equalsIgnoreCase("const"))
			type = 1;
		else if (varKind.equalsIgnoreCase("redim"))
			type = 2;
		varList.addElement(new VarConst(varName, type));
		return true;
	}

	public Vector getVarList() {
		return varList;
	}
}
