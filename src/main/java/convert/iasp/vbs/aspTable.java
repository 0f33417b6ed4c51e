package convert.iasp.vbs;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The page's own names from outside its script: the objects of its object tags (entries
 * "id progId"; SymNode keeps the progId apart) and the page's type library constants.
 */
public class aspTable
{
	public SymNode aspObjects;
	public Hashtable typeLib;

	public aspTable()
	{
		aspObjects = new SymNode();
		typeLib = new Hashtable();
	}

	public void addAspObject(Vector bindings)
	{
		// Trimmed, so blanks around an entry do not become part of the id.
		for (int i = 0; i < bindings.size(); i++)
			SymTable.enter_SymNode(aspObjects, ((String) bindings.elementAt(i)).trim());
	}

	/**
	 * A null table keeps the current one: SymTable looks names up in it without a null test.
	 */
	public void setTypeLib(Hashtable h)
	{
		if (h != null) typeLib = h;
	}
}
