package convert.iasp.vbs;

/**
 * Value of a symbol on the parser's stack: the Java text built for it, and whether that text is a
 * plain literal (number or string) rather than a HalcType expression.
 */
public class Con_union {
	public String val;
	public boolean IsBasicType;

	/**
	 * Leaves val null and IsBasicType false until they are set.
	 */
	public Con_union() {
	}

	public Con_union(String val, boolean isBasicType) {
		this.val = val;
		this.IsBasicType = isBasicType;
	}
}
