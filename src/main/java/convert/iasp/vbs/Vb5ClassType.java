package convert.iasp.vbs;

import java.util.Stack;
import java.util.Vector;

/**
 * A VBScript Class: its member variables, its Subs and Functions, its properties, and the lines
 * of the class body that belong to no member.
 */
public class Vb5ClassType {
	public String className;
	/**
	 * The class's member names, apart from the names of each member's own lines.
	 */
	public VarConstList varNames = new VarConstList();
	public FuncContain subContainer = new FuncContain();
	public Vector propertyList = new Vector();
	public Vector commandContainer = new Vector();

	public Vb5ClassType(String className) {
		this.className = className;
	}

	/**
	 * propKind is 0 for Get, 1 for Let and 2 for Set; params holds one entry per parameter and
	 * may be null when there are none.
	 */
	public void addPropertyNode(String name, Vector tokens, Stack params, VarConstList vars, int propKind) {
		// The Stack is cloned, so the caller may reuse or clear its own stack afterwards; a null
		// stack gives an empty list.
		Vector parms = (params == null) ? new Vector() : (Vector) params.clone();
		propertyList.addElement(new PropertyNode(name, propKind, tokens, parms, vars));
	}
}
