package convert.iasp.vbs;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The names global.asa makes known to every page: application and session static objects, the
 * type library constants of global.asa, and the built-in ASP objects.
 */
public class asaTable
{
	public SymNode appstatictable;
	public SymNode sessionstatictable;
	/**
	 * Shared by every instance: the built-in object names.
	 */
	public static SymNode buildinobj;
	public Hashtable typeLib;

	/**
	 * Runs once, when the class is loaded; every asaTable and every page sees the same built-in
	 * names.
	 */
	static
	{
		buildinobj = new SymNode();
		SymTable.enter_SymNode(buildinobj, "Request");
		SymTable.enter_SymNode(buildinobj, "Response");
		SymTable.enter_SymNode(buildinobj, "Server");
		SymTable.enter_SymNode(buildinobj, "Session");
		SymTable.enter_SymNode(buildinobj, "Application");
		SymTable.enter_SymNode(buildinobj, "ObjectContext");
	}

	public asaTable()
	{
		// Unlike buildinobj, these tables belong to one instance.
		appstatictable = new SymNode();
		sessionstatictable = new SymNode();
		typeLib = new Hashtable();
	}

	public void addAppStaticObject(Vector names)
	{
		// Names are entered in the order given.
		for (int i = 0; i < names.size(); i++)
			SymTable.enter_SymNode(appstatictable, (String) names.elementAt(i));
	}

	public void addSessionStaticObject(Vector names)
	{
		for (int i = 0; i < names.size(); i++)
			SymTable.enter_SymNode(sessionstatictable, (String) names.elementAt(i));
	}

	/**
	 * A null table keeps the current one, so lookups never meet a null table.
	 */
	public void setTypeLib(Hashtable h)
	{
		if (h != null) typeLib = h;
	}
}
