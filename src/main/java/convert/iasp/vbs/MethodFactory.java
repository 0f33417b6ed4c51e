/*
 * Collects the pieces of one generated Java method or class body: field names, code lines, a loop
 * text and a head string. Code is added line by line through appendCode, which needs a FlowLink
 * set first and uses its statement stack to remember where the last top-level line began.
 * getMethodFields then renders the collected names as HalcType declarations.
 */
package convert.iasp.vbs;

import java.util.Vector;

public class MethodFactory {

	Vector fields = new Vector();
	FlowLink flowLink;
	/**
	 * Offset in codes where the most recent code appended outside any open flow statement begins.
	 */
	int pointer;
	StringBuffer codes = new StringBuffer("");
	String methodHead = null;
	int tempVarIndex;
	StringBuffer loopbuffer = null;

	public String getMethodHead() {
		return this.methodHead;
	}

	public void setMethodHead(String methodHead1) {
		this.methodHead = methodHead1;
	}

	public MethodFactory() {

	}

	public MethodFactory(String head) {
		methodHead = head;
	}

	public void Empty() {
		fields = null;
		flowLink = null;
		codes = null;
		methodHead = null;
	}

	public void appendField(String name) {
		fields.addElement(name);
	}

	/**
	 * @return Returns the loop.
	 */
	public String getLoop() {
		if (loopbuffer == null)
			return "";
		return loopbuffer.toString();
	}

	public StringBuffer getMethodCodes() {
		return codes;
	}

	/**
	 * @param loop
	 *            The text appended to the loop.
	 */
	public void setLoop(String loop) {
		// Appends rather than replaces; the buffer is created on first use, so getLoop returns an
		// empty string until then.
		if (loopbuffer == null) {
			loopbuffer = new StringBuffer();
		}
		loopbuffer.append(loop);
	}

	/**
	 * Skips the fixed API names; the inner-class form drops public and indents four more spaces,
	 * e.g. field x gives "        HalcType x = DataOpt.newHalcType();" instead of "    public
	 * HalcType x = DataOpt.newHalcType();".
	 */
	public StringBuffer getMethodFields(boolean isInnerClass) {
		StringBuffer buffer = new StringBuffer();
		String Tab = "";
		if (isInnerClass) {
			Tab = Tab.concat("    ");
		}
		if (isInnerClass) {
			for (int i = 0; fields.size() > i; i++) {
				String fieldName = (String) fields.elementAt(i);
				if (!fieldName.equals("cookieApi") && !fieldName.equals("dataApi")
						&& !fieldName.equals("dbApi")
						&& !fieldName.equals("errorApi") && !fieldName.equals("globalApi")
						&& !fieldName.equals("postedApi")
						&& !fieldName.equals("requestApi") && !fieldName.equals("responseApi")
						&& !fieldName.equals("sessionApi")
						&& !fieldName.equals("systemApi") && !fieldName.equals("tagApi")) {
					buffer.append(new StringBuffer().append(Tab).append("    HalcType ").append((String) fields.elementAt(i)).toString());
					buffer.append(" = DataOpt.newHalcType();\n");
				}
			}
		} else
			for (int i = 0; fields.size() > i; i++) {
				String fieldName = (String) fields.elementAt(i);
				if (!fieldName.equals("cookieApi") && !fieldName.equals("dataApi")
						&& !fieldName.equals("dbApi") && !fieldName.equals("errorApi")
						&& !fieldName.equals("globalApi") && !fieldName.equals("postedApi")
						&& !fieldName.equals("requestApi") && !fieldName.equals("responseApi")
						&& !fieldName.equals("sessionApi")
						&& !fieldName.equals("systemApi") && !fieldName.equals("tagApi")) {
					buffer.append(new StringBuffer().append(Tab).append("    public HalcType ").append((String) fields.elementAt(i)).toString());
					buffer.append(" = DataOpt.newHalcType();\n");
				}
			}
		return buffer;
	}

	public void appendCode(String code) {
		// The bound is 64*3 shifted left by 10, i.e. 196608 characters; past it pointer stops
		// moving.
		if (flowLink.stmtList.size() == 0 && codes.length() < 64 * 3 << 10) {
			pointer = codes.length();
		}

		// Ensures each appended piece ends with a newline without doubling one already present.
		if (code.endsWith("\r\n") || code.endsWith("\n")) {
			codes.append(code);
		} else {
			codes.append(code).append("\n");
		}
	}

	public int getVarIndex() {
		return tempVarIndex;
	}

	public void setFlowLink(FlowLink flow) {
		this.flowLink = flow;
	}

	public void setVarIndex(int varIndex) {
		this.tempVarIndex = varIndex;
	}

	public void setflowLink(FlowLink flowLink) {
		this.flowLink = flowLink;
	}
}
