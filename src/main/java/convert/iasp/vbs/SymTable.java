/*
 * Keeps the symbol tables used while converting VBScript: unbalanced binary search trees of
 * SymNode ordered by HcString.compareTo on lowercased names, so every lookup ignores case.
 * setSymTable opens either the root table at level 0 or a subtable at level 1, fills it from a
 * VarConstList and asks the SourceFactory to emit fields. addSymtable must run before the root
 * pass, because that pass reads asptable. Later lookups (IsExist, TrimLowUpperCase, search_enter,
 * search_exist) check the current table, then the class, global, asa and asp tables, in an order
 * that differs by method.
 */
package convert.iasp.vbs;

import convert.pub.commonVarFunc;

import java.util.Enumeration;
import java.util.Vector;

import util.HcString;

public class SymTable
{
	/**
	 * Root tree created by setSymTable(…, true); it stays in place while subtables replace
	 * currentTable, so level-1 lookups can fall back to it.
	 */
	SymNode globalTable = null;
	/**
	 * Tree that insertions go into: equal to globalTable at level 0 and a fresh subtable at level
	 * 1. It must be non-null before enterSymtable or search_enter run, because both dereference
	 * it.
	 */
	SymNode currentTable = null;
	asaTable asatable;
	aspTable asptable;
	/**
	 * Set only by setSymTable: 0 for the root table, 1 for a subtable.
	 */
	int level;                                      //represent the table level
	/**
	 * Holds commonVarFunc entries from setJscriptVar; while it is null, both IsJscript checks
	 * return false.
	 */
	Vector JscriptVars;
	VbsEngine Engine;
	Vector classList = new Vector();                   //记录所有的字定义类库名
	/**
	 * Built by BuildClasstable and consulted only while IsInClass is true.
	 */
	SymNode classTable = null;
	/**
	 * Set by setClassStatus; nothing in this class sets it back to false, and Empty leaves it
	 * unchanged.
	 */
	boolean IsInClass = false;


	/**
	 * Replaces any earlier class table with a fresh one holding every variable name from
	 * globalVars and every function name from EntryFunction.
	 */
	public void BuildClasstable(VarConstList globalVars,FuncContain EntryFunction)
	{
		classTable = new SymNode();
		String varname;
		Enumeration varemt = globalVars.getVarList().elements();
		for(;varemt.hasMoreElements();)
		{
			VarConst varconst = (VarConst)varemt.nextElement();
			varname = varconst.varName ;
			classTable.insertNode(varname);
		}
		Enumeration funcemt = EntryFunction.getNames();
		for(;funcemt.hasMoreElements();)
		{
			String funcname = (String)funcemt.nextElement();
			classTable.insertNode(funcname);
		}
	}



	/**
	 * Only the global, current, asa, asp and JScript references are dropped; level, classTable,
	 * classList and IsInClass keep their values, and a later setSymTable and addSymtable must run
	 * before any lookup.
	 */
	public void Empty()                  	//clear whole symboltable
	{
		globalTable = null;
		currentTable = null;
		asatable = null;
		asptable = null;
		JscriptVars = null;
	}


	/**
	 * Case-insensitive match against six ASP built-in object names, so "RESPONSE" and "Response"
	 * both give true.
	 */
	public static boolean IsBuildObj(String varname)
	{
		boolean itis;
		itis = false;
		if(varname.equalsIgnoreCase("response")|| varname.equalsIgnoreCase("session")||varname.equalsIgnoreCase("server") || varname.equalsIgnoreCase("request") || varname.equalsIgnoreCase("application") || varname.equalsIgnoreCase("objectcontext"))
			itis = true;
		return itis;
	}


	/**
	 * At level 0 only the current table is searched. At level 1 a miss falls through to classTable
	 * when IsInClass is set, then to globalTable. Unlike search_exist(String), the asa and asp
	 * tables are not consulted.
	 */
	public boolean IsExist(String varName)
	{
		SymNode tmpNode;
		tmpNode = search_exist(varName,currentTable);
			//if not found in current table search the higher table.
		if((tmpNode == null) && (level==1))   //the current table is subtable
			{
			if(IsInClass)
			{
				tmpNode = search_exist(varName,classTable);
			}
			if(tmpNode == null)
				tmpNode = search_exist(varName,globalTable);
			}
		return (tmpNode != null);
	}



	/**
	 * Names are matched case-sensitively. An entry with the name but a type other than 1 does not
	 * end the scan, so a later entry of type 1 with the same name still yields true.
	 */
	public boolean IsJscriptFunc(String FuncName)
	{
	    	if(JscriptVars!=null)
		{
	 	   	Enumeration emt =  JscriptVars.elements();
			for(;emt.hasMoreElements();)
			{
				commonVarFunc node=(commonVarFunc) emt.nextElement();
				if(node.Name.equals(FuncName))
				{
					if(node.type==1)
					return(true);
				}
			}
		}
		return(false);
	}


	/**
	 * Unlike IsJscriptFunc, any entry with this exact name counts, whatever its type.
	 */
	public boolean IsJscriptVar(String VarName)     //to see whether it is a javascript var
	{
	    	if(JscriptVars!=null)
		{
	 	   	Enumeration emt =  JscriptVars.elements();
			for(;emt.hasMoreElements();)
			{
				commonVarFunc node=(commonVarFunc) emt.nextElement();
				if(node.Name.equals(VarName))
					return(true);
			}
		}
		return(false);
	}


	/**
	 * In-order walk (left, node, right) over an asp object tree. Each name not yet visible through
	 * IsExist is entered into the current table with no value, and names equal to "mmm+" in any
	 * case are skipped. No field is emitted here.
	 */
	void Left_search_asptable(SymNode tmpNode,SourceFactory fac)
	{
		if(tmpNode.Left!=null)
			Left_search_asptable(tmpNode.Left,fac);
		String constName = tmpNode.progId;
		String fieldName = tmpNode.varName;
		if(!fieldName.equalsIgnoreCase("mmm+") && !IsExist(fieldName))
		{	enterSymtable(fieldName,null,false);
			if(Vb_JavaKey.IsJavaKey(fieldName))
				fieldName = new StringBuffer("_").append(fieldName).toString();

		}
		if(tmpNode.Right!=null)
			Left_search_asptable(tmpNode.Right,fac);
	}



/**
 * Same in-order walk as Left_search_asptable, but each newly entered name is also passed to
 * fac.appendFiled, with a leading underscore when it is a Java keyword.
 */
void Left_search_node(SymNode tmpNode,SourceFactory fac)
{
	if(tmpNode.Left!=null)
		Left_search_node(tmpNode.Left,fac);

	String constName = tmpNode.progId;
	String fieldName = tmpNode.varName;
	if(!fieldName.equalsIgnoreCase("mmm+") && !IsExist(fieldName))  //sessionTable 内部包含的变量也为静态变量，必须出现在field段
	    {	enterSymtable(fieldName,null,false);
		if(Vb_JavaKey.IsJavaKey(fieldName))
			fieldName = new StringBuffer("_").append(fieldName).toString();
		fac.appendFiled(fieldName);
	    }
	if(tmpNode.Right!=null)
		Left_search_node(tmpNode.Right,fac);
 }



	/**
	 * Returns the spelling to emit for a name. It searches the current table, then at level 1
	 * classTable when IsInClass is set, then globalTable. A constant yields its constValue,
	 * otherwise realName if set, otherwise the spelling stored at first insertion: with "myVar"
	 * stored, "MYVAR" returns "myVar".
	 */
	public  String TrimLowUpperCase(String VarName)
	{
		SymNode tmpNode;
	tmpNode=search_exist(VarName,currentTable);
	if((tmpNode==null) && (level==1))   //the current table is subtable
	{
		if(IsInClass)
		{
			tmpNode=search_exist(VarName,classTable);
			if(tmpNode==null)
				tmpNode=search_exist(VarName,globalTable);
		}
		else
			tmpNode=search_exist(VarName,globalTable);
	}
	// For unknown names, built-in objects get a capital first letter and a lowercase rest, so
	// "REQUEST" becomes "Request", while ObjectContext keeps its fixed form; any other name comes
	// back unchanged.
	if(tmpNode==null)
	  if(IsBuildObj(VarName))
	  {
		if(VarName.equalsIgnoreCase("ObjectContext"))
			return ("ObjectContext");
		return(new StringBuffer(VarName.substring(0,1).toUpperCase()).append(VarName.substring(1).toLowerCase()).toString());
	  }
	  else
		return(VarName);
	if(tmpNode.IsConst)
		return (tmpNode.constValue);
	else
	  if(tmpNode.realName!=null)
		return(tmpNode.realName);
	  else
		return(tmpNode.varName);
     }


	/**
	 * Names are stored lowercased, so isclassName matches in any case; a repeated name is appended
	 * again.
	 */
	public void addClassName(String varName)
	{
		classList.addElement(varName.toLowerCase());
	}

	public void addSymtable(asaTable astable,aspTable asptable)
	{
		this.asatable = astable;
		this.asptable = asptable;
	}


	/**
	 * Inserts a new leaf into currentTable. When a node with an equal lowercased name exists,
	 * nothing changes, so the first VarValue and NumFlag given for a name are kept. A new name
	 * that IsJscriptVar knows gets realName "_" plus the name.
	 */
	public void enterSymtable(String VarName,String VarValue,boolean NumFlag)
	{
		SymNode tmpNode;
		tmpNode=currentTable;
		int cmpResult;
		for(;;)
		{
			// Order is decided by HcString.compareTo on the lowercased names, as in search_exist,
			// so two spellings that differ only in case share one node.
			cmpResult=HcString.compareTo(VarName.toLowerCase(),tmpNode.varName.toLowerCase());
			if(cmpResult>0)
			{
				if(tmpNode.Right==null)
				{
					tmpNode.Right=new SymNode(VarName,VarValue,NumFlag);
					if(IsJscriptVar(VarName))
						tmpNode.Right.realName=new StringBuffer("_").append(VarName).toString();
					break;
				}
				else
					tmpNode=tmpNode.Right;
			}
			else if(cmpResult<0)
			{
				if(tmpNode.Left==null)
				{
					tmpNode.Left=new SymNode(VarName,VarValue,NumFlag);
					if(IsJscriptVar(VarName))
						tmpNode.Left.realName=new StringBuffer("_").append(VarName).toString();
					break;
				}
				else
					tmpNode=tmpNode.Left;
			}
			else
				break;
		}
	}



      /**
       * Enters the name, then builds the field name: a Java keyword such as "class" becomes
       * "_class", and the result gets another underscore if IsJscriptVar matches it. The field is
       * emitted only when NumFlag is false, and it is emitted even when the name was already in
       * the table.
       */
      void enterTable_appendFiled(String VarName,String VarValue,boolean NumFlag,SourceFactory fac)
	{
		enterSymtable(VarName,VarValue,NumFlag);
		if(Vb_JavaKey.IsJavaKey(VarName))
			VarName = new StringBuffer("_").append(VarName).toString();
		if(IsJscriptVar(VarName))
		    VarName = new StringBuffer("_").append(VarName).toString();
		if(!NumFlag)
		      fac.appendFiled(VarName);
	}



	/**
	 * Static form of enterSymtable for any tree with a non-null root. It adds a bare SymNode
	 * unless an equal lowercased name exists, and sets no value and no JScript renaming.
	 */
	public static void enter_SymNode(SymNode tmpNode,String VarName)
	{
		int cmpResult;
		for(;;)
		{
			cmpResult=HcString.compareTo(VarName.toLowerCase(),tmpNode.varName.toLowerCase());
			if(cmpResult>0)
			{
				if(tmpNode.Right==null)
				{
					tmpNode.Right=new SymNode(VarName);
					break;
				}
				else
					tmpNode=tmpNode.Right;
			}
			else if(cmpResult<0)
			{
				if(tmpNode.Left==null)
				{
					tmpNode.Left=new SymNode(VarName);
					break;
				}
				else
					tmpNode=tmpNode.Left;
			}
			else
				break;
		}
	}


	public int getLevel()
	{
		return(level);
	}


	public boolean isclassName(String varName)
	{
		return(classList.contains(varName.toLowerCase()));

	}


	/**
	 * Returns the stored node itself. At level 1 only the subtable is searched, with no fall back
	 * to globalTable.
	 */
	public SymNode search_Node(String VarName)
	{
	SymNode tmpNode;
	tmpNode=search_exist(VarName,currentTable);
	if((tmpNode==null) && (level==0))  //the root table opened currently
		tmpNode=search_exist(VarName,globalTable);
	return(tmpNode);
	}


	/**
	 * Resolves a name to a new descriptor node, not the stored one: varName holds the text to emit
	 * and IsConst marks fixed text. The first rule that matches wins, in this order: Err/Error,
	 * asptable.typeLib by lowercased name, current table, session static table, application static
	 * table. If none match, the name is inserted into the current table.
	 */
	public  SymNode search_enter(String VarName)
	{
		int cmpResult;
		SymNode tmpNode,tmpNode1;
		tmpNode=new SymNode(VarName);
		if(VarName.equalsIgnoreCase("err") || VarName.equalsIgnoreCase("Error"))
		{
			tmpNode.varName="Err";
			tmpNode.IsConst=true;
			return(tmpNode);
		}
		// realName is set before the typeLib and table checks, so it stays on the returned node on
		// every later path.
		if(Vb_JavaKey.IsJavaKey(VarName))
			tmpNode.realName=new StringBuffer("_").append(VarName).toString();
		if(asptable.typeLib.get(VarName.toLowerCase())!=null)
		{
			tmpNode.varName=asptable.typeLib.get(VarName.toLowerCase()).toString();
			tmpNode.IsConst=true;
			return(tmpNode);
		}
		tmpNode1=currentTable;
		for(;;)
		{
			// Same case-insensitive descent as enterSymtable, leaving tmpNode1 at the node where
			// VarName would be attached if the name is not found.
			cmpResult=HcString.compareTo(VarName.toLowerCase(),tmpNode1.varName.toLowerCase());
			if(cmpResult>0)
			{
				if(tmpNode1.Right==null)
					break;
				else
					tmpNode1=tmpNode1.Right;
			}
			else if(cmpResult<0)
			{
				if(tmpNode1.Left==null)
					break;
				else
					tmpNode1=tmpNode1.Left;
			}
			else
				break;
		}
		// When found, the caller's spelling is kept, not the stored one.
		if(cmpResult==0)  //in the currentTable and find it
		{
			tmpNode.varName=VarName;
			tmpNode.IsConst=false;
			return(tmpNode);
		}
		//search in the sessionTable session里面的变量为静态变量
		if(search_exist(VarName,asatable.sessionstatictable)!=null)
		{
			// A name in both static tables resolves to Session, because this table is checked
			// first; "cnt" gives Session.getStaticObject("cnt").
			tmpNode.varName=new StringBuffer("Session.getStaticObject(\"").append(VarName).append("\")").toString();
			tmpNode.IsConst=true;
			return(tmpNode);
		}
		//search in the applicationTable
		if(search_exist(VarName,asatable.appstatictable)!=null)
		{
			tmpNode.varName=new StringBuffer("Application.getStaticObject(\"").append(VarName).append("\")").toString();
			tmpNode.IsConst=true;
			return(tmpNode);
		}
		// The descent stops only on a match or where the next child is null, so tmpNode1's child
		// on the side given by cmpResult is free for the new node.
		if(cmpResult>0)  //enter this varName into this table
		{
			tmpNode1.Right=new SymNode(VarName);
		}
		else
		{
			tmpNode1.Left=new SymNode(VarName);
		}
		tmpNode.varName=VarName;
		tmpNode.IsConst=false;
		return(tmpNode);
	}

/**
 * Reports whether a name is known anywhere. It checks, in order: current table, built-in objects,
 * asatable.typeLib, globalTable (only above level 0), application and session static tables, asp
 * objects, then asptable.typeLib. Both typeLib lookups use the name as given, not lowercased.
 */
public boolean search_exist(String VarName)
{
	SymNode tmpNode;
	tmpNode=search_exist(VarName,currentTable);
	if(tmpNode==null)
	{//search in buildobj table
		tmpNode=search_exist(VarName,asaTable.buildinobj);
	}
	if(tmpNode==null)
	{//search in the typelib_dll,typelib_idl
		if( asatable.typeLib.get(VarName)!=null )
				return (true);
		if(level>0)
        {
			tmpNode=search_exist(VarName,globalTable);
        }
	}
	if(tmpNode==null)   //search in static table
		tmpNode=search_exist(VarName,asatable.appstatictable);
	if(tmpNode==null)
		tmpNode=search_exist(VarName,asatable.sessionstatictable);
	if(tmpNode==null)
		tmpNode=search_exist(VarName,asptable.aspObjects);
	if(tmpNode==null)
	{
		if( asptable.typeLib.get(VarName)!=null )
				return (true);
		return false;
	}
	return true;
}


	/**
	 * Iterative lookup in one tree by lowercased comparison; a null root or a miss returns null.
	 */
	public SymNode search_exist(String VarName,SymNode tmpNode)
	{
		int cmpResult;
		for(;tmpNode!=null;)
		{
			cmpResult=HcString.compareTo(VarName.toLowerCase(),tmpNode.varName.toLowerCase());
			if(cmpResult>0)
				tmpNode=tmpNode.Right;
			else if(cmpResult<0)
				tmpNode=tmpNode.Left;
			else
				return(tmpNode);
		}
		return(null);
	}



	public void setClassStatus()
	{
		IsInClass = true;
	}

	public void setJscriptVar(Vector funcVar)    //sets the JScriptFuncVar
	{
		JscriptVars = funcVar;
	}


	/**
	 * Root mode replaces globalTable and makes it current at level 0; otherwise a new subtable
	 * becomes current at level 1 and globalTable is kept. Each VarConst is then entered and its
	 * field emitted, except Type 3 entries and, outside the root, Type 2 entries whose name is
	 * already global.
	 */
	public void setSymTable(VarConstList varlist,boolean rootTable,SourceFactory fac)
	{
		Enumeration emt ;
		if(rootTable)
		{
			globalTable = new SymNode();
			currentTable = globalTable;
			level=0;
		}
		else
		{
			currentTable = new SymNode();
			level=1;
		}
		emt = varlist.getVarList().elements();
		for(;emt.hasMoreElements();)
		{
			VarConst nextconst=(VarConst) emt.nextElement();
			if(nextconst.Type!=3 && (nextconst.Type!=2 || rootTable || search_exist(nextconst.varName,globalTable)==null))//session定义的在asp中已经定义，不再被附加
			{
				enterTable_appendFiled(nextconst.varName,nextconst.constValue,nextconst.isConst,fac);
			}
		}
		// Only the root pass adds the asp object names, after the declared variables, so names
		// already declared are skipped there.
		if(rootTable)
		{
			Left_search_asptable(asptable.aspObjects,fac);
		}
	}




	public void setVbsEngine(VbsEngine engine)
	{
		this.Engine = engine;
	}
}
