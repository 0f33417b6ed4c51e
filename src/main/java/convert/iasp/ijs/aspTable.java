/*
 * Keeps a symbol tree of object ids taken from declaration strings, the full declarations in
 * Vector v in input order, and a type library map. Empty clears the tree's nodes and drops the
 * map.
 */
package convert.iasp.ijs;

import java.util.Hashtable;
import java.util.Vector;

public class aspTable
{
	public IjsSymNode aspObjects;
	public Hashtable typeLib;
	public Vector v = new Vector();

	public aspTable()
	{
		aspObjects = new IjsSymNode();
		typeLib = new Hashtable();
	}
	public void Empty() {
		deleteTB(aspObjects);
		typeLib=null;
	}

	public void addAspObject(Vector op)
	{
		IjsSymNode objs = null;
		IjsSymNode objsp = null;
		for (int i = 0; i < op.size(); i++)
		{
			// The id is the text before the first space, so " obj1 Some.Class " becomes "obj1"; a
			// string with no space gives -1 and substring throws StringIndexOutOfBoundsException.
			String binding = ((String) op.elementAt(i)).trim();
			int pid = binding.indexOf(' ');
			String id = binding.substring(0, pid);
			v.addElement(binding);
			aspObjects.insertNode(id);
		}

	}

	private void deleteTB(IjsSymNode app) {
		if(app==null) return ;
		if(app.left!=null)
			deleteTB(app.left);
		if(app.right!=null)
			deleteTB(app.right);
		try{
			app.key=0;
			app.name=null;
			app.realName=null;
			app.parent=null;
			app.local=null;
			app.left=null;
			app.right=null;
			app.parmsIdp=null;
			app.body=null;
			app.startYym=app.endYym=app.startVal=app.endVal=0;
			app=null;
		} catch (Exception e){

		}
	}
	public void setTypeLib(Hashtable h)
	{

		// Unlike asaTable, a null map is stored here as given.
		typeLib = h;
	}

}
