/*
 * Symbol table node holding a script name, a realName used in output, parent, local and child
 * links, and function data such as parameter nodes; nodes form a binary search tree by name.
 */
package convert.iasp.ijs;

import convert.iasp.vbs.Vb_JavaKey;

class IjsSymNode {
	public int key;
	public String name;
	public String realName;
	public IjsSymNode parent;
	public IjsSymNode local;
	public IjsSymNode left;
	public IjsSymNode right;
	public IjsSymNode[] parmsIdp;
	public String body;
	public int startYym;
	public int endYym;
	public int startVal;
	public int endVal;
	public int isVardef;
	public int parmsLength;

	public IjsSymNode() {
		key = 0;
		name = "mmmmm";
		realName = null;
		parent = null;
		local = null;
		left = null;
		right = null;
		parmsIdp = null;
		body = null;
		startYym = 0;
		endYym = 0;
		startVal = 0;
		endVal = 0;
		isVardef = 1;
		parmsLength = 0;
	}

	/**
	 * When Vb_JavaKey.IsJavaKey accepts the name, realName gets a leading underscore; otherwise it
	 * stays null and getRealName returns name.
	 */
	public IjsSymNode(String pname) {
		key = 0;
		name = pname;
		if (Vb_JavaKey.IsJavaKey(pname)) {
			realName = new StringBuffer("_").append(pname).toString();
		}
		parent = null;
		local = null;
		left = null;
		right = null;
		parmsIdp = null;
		body = null;
		startYym = 0;
		endYym = 0;
		startVal = 0;
		endVal = 0;
		isVardef = 1;
		parmsLength = 0;
	}

	public String getRealName() {
		if (realName != null)
			return realName;
		else
			return name;
	}

	/**
	 * Descends by String.compareTo and adds a leaf; equal names go left, so duplicates are kept.
	 */
	public void insertNode(String nodeNm) {
		if (nodeNm.compareTo(this.name) <= 0) {
			if (this.left == null) {
				this.left = new IjsSymNode(nodeNm);
			} else {
				this.left.insertNode(nodeNm);
			}
		} else {
			if (this.right == null) {
				this.right = new IjsSymNode(nodeNm);
			} else {
				this.right.insertNode(nodeNm);
			}
		}
	}
}
