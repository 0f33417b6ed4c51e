package convert.pub;

/**
 * A variable, constant, sub or function that one script engine of a page exports to the other.
 * type: 0 sub, 1 function, 2 variable, 3 constant
 */
public class commonVarFunc
{
	public String Name;
	/**
	 * Defaults to 2, so an entry made from a name alone is a variable.
	 */
	public int type = 2;
	public int parmsLength;
	public String constValue;

	public commonVarFunc()
	{
	}

	public commonVarFunc(String Name)
	{
		this.Name = Name;
	}

	public commonVarFunc(int type, String Name, int parmsLength)
	{
		this.type = type;
		this.Name = Name;
		// parmsLength is the number of parameters of a sub or function.
		this.parmsLength = parmsLength;
	}
}
