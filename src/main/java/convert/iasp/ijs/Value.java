package convert.iasp.ijs;

import runtime.datatype.HalcType;

/**
 * A semantic value of the JScript parser and converter: the Java text built so far (str), its
 * kind (type: 1 literal constant, 2 string constant, 3 regular expression, 4 identifier, 8
 * expression, 12 parenthesised or this, 16 object), the constant value used by conditional
 * compilation (val), and whether str is already a Java boolean (bool).
 */
public class Value
{
	public int type;
	public String str;
	public HalcType val;
	public boolean bool;

	public Value()
	{
		// Type 0 is none of the kinds listed above.
		type = 0;
		str = "";
		val = null;
		bool = false;
	}

	public Value(String str)
	{
		this();
		this.str = str;
	}

	public Value(String str, int type)
	{
		this();
		this.str = str;
		this.type = type;
	}

	/**
	 * The copy shares val: it refers to the same HalcType object as the original.
	 */
	public Value Clone()
	{
		Value v = new Value(str, type);
		v.val = val;
		v.bool = bool;
		return v;
	}
}
