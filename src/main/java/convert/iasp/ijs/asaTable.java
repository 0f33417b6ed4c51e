/*
 * Keeps binary symbol trees of names declared as application and session static objects, a type
 * library map and one tree of built-in object names shared by all instances. Each add method
 * inserts every name of a Vector into its tree, and Empty clears both instance trees and drops the
 * type library but leaves the shared built-in tree untouched.
 */
package convert.iasp.ijs;

import java.util.Hashtable;
import java.util.Vector;

public class asaTable
{
	public IjsSymNode appstatictable;
	public IjsSymNode sessionstatictable;
	/**
	 * Static and built once in the static block, so every instance uses the same tree.
	 */
	public static IjsSymNode buildinobj;
	public Hashtable typeLib;

	public asaTable()
	{
		appstatictable = new IjsSymNode();
		sessionstatictable = new IjsSymNode();
		typeLib = new Hashtable();
	}
	public void Empty() {
		del_applicationTB();
		del_sessionTB(); 
		del_typeLib();
	}
	public void addAppStaticObject(Vector strings)
	{
		for (int i = 0; i < strings.size(); i++) 
		{
			String name = (String) strings.elementAt(i);
			appstatictable.insertNode(name);
		}
	}
	
	public void addSessionStaticObject(Vector strings)
	{
		for (int i = 0; i < strings.size(); i++) 
		{
			String name = (String) strings.elementAt(i);
			sessionstatictable.insertNode(name);
		}
	}

	
	private void del_applicationTB(){ deleteTB(appstatictable); }	
	private void del_buildinObj(){ deleteTB(buildinobj); }	
	private void del_sessionTB(){ deleteTB(sessionstatictable); }
	private void del_typeLib(){ typeLib=null; }
	
	/**
	 * Clears the children before the node itself, so the whole subtree is emptied; recursion depth
	 * equals the tree's height, and setting app to null affects only the local parameter.
	 */
	private void deleteTB(IjsSymNode app) {
		if (app == null) return ;
		if (app.left != null) deleteTB(app.left);
		if (app.right != null) deleteTB(app.right);
		try {
			app.key = 0;
			app.name = null;
			app.realName = null;
			app.parent = null;
			app.local = null;
			app.left = null;
			app.right = null;
			app.parmsIdp = null;
			app.body = null;
			app.startYym = app.endYym = app.startVal = app.endVal = 0;
			app = null;
		} catch (Exception e) {}
	}	

	static 
	{
		// Request is the root, Application its left child, and Response, Server and Session a
		// chain of right children, each with key 32.
		buildinobj = new IjsSymNode("Request");
		buildinobj.key = 32;
		buildinobj.left = new IjsSymNode("Application");
		buildinobj.left.key = 32;
		buildinobj.right = new IjsSymNode("Response");
		buildinobj.right.key = 32;
		buildinobj.right.right = new IjsSymNode("Server");
		buildinobj.right.right.key = 32;
		buildinobj.right.right.right = new IjsSymNode("Session");
		buildinobj.right.right.right.key = 32;
	}

	public void setTypeLib(Hashtable h)
	{
		// A null map is ignored, so the previous table stays in place.
		if (h != null)typeLib = h;
	}

}
