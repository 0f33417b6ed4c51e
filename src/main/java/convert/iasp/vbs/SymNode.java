/*
 * Binary tree node of symbol names, with an optional program id or constant value, and an
 * underscore-prefixed realName when the name is a Java keyword.
 */
package convert.iasp.vbs;

import util.HcString;

public class SymNode {
	public byte runType;
	public String varName;
	public String realName;
	public boolean IsConst;
	public String constValue;
	public String progId;
	public SymNode Left;
	public SymNode Right;
	
	public SymNode() {
		this.varName = "mmm+";
		Left = null;
		Right = null;
	}

	/**
	 * Text after the first space becomes progId, so "obj abc" gives varName "obj" and progId
	 * "abc"; realName stays null unless the name is a Java keyword.
	 */
	public SymNode(String varName) {
		varName = varName.trim();
		int blanki=varName.indexOf(' ', 1); 
		if (blanki!=-1){
			progId = varName.substring(blanki+1); 
			varName = varName.substring(0, blanki);
		}
		this.varName = varName;
		if (Vb_JavaKey.IsJavaKey(varName)) realName = "_" + varName; 
		Left = null;
		Right = null;
	}

	public SymNode(String varName,String progid) {
		this.varName = varName;
		if (Vb_JavaKey.IsJavaKey(varName))	realName = "_" + varName;
		Left = null;
		Right = null;
		this.progId=progid;
	}

	public SymNode(String name, String value, boolean isConst) {
		this.varName = name;
		if (Vb_JavaKey.IsJavaKey(name)) realName = "_" + name; 
		this.constValue = value;
		IsConst = isConst;
		Left = null;
		Right = null;
	}

	/**
	 * Names that compare lower go left, and equal or higher names go right, so duplicates land in
	 * the right subtree.
	 */
	public void insertNode(String str) {
		if (HcString.compareTo(str, this.varName) < 0) {
			if (Left == null)
				Left = new SymNode(str);
			else
				Left.insertNode(str);
		} else {
			if (Right == null)
				Right = new SymNode(str);
			else
				Right.insertNode(str);
		}
	}
}
