package convert.iasp.vbs;

import java.util.Vector;

/**
 * One Property Get (type 0), Let (1) or Set (2) of a class: its lines of tokens, one entry per
 * parameter, and the names it declares.
 */
public class PropertyNode {
	public String Name;
	public int type;
	/**
	 * One Boolean per parameter, true for ByVal, in declaration order (VbsLoader.params).
	 */
	public Vector parmsIsByval;
	public Vector MethodCode;
	public VarConstList varNames;

	/**
	 * The vectors and the list are kept as given, not copied.
	 */
	public PropertyNode(String name, int type, Vector code, Vector parms, VarConstList varNames) {
		this.Name = name;
		this.type = type;
		this.MethodCode = code;
		this.parmsIsByval = parms;
		this.varNames = varNames;
	}
}
