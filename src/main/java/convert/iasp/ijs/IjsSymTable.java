/*
 * Keeps the scoped symbol table for a JScript translation: each scope node holds, in its local
 * field, the root of a binary search tree of names ordered by String.compareTo. The constructor
 * creates the global scope and seeds it with built-in object, method and constant names. The
 * public localTable names the current scope: enter_symTable(String) inserts under it, and
 * search_exist resolves a name by climbing the parent chain and then consulting the attached
 * asaTable, aspTable and user-extensible system names. globalSymbols keeps global entries in
 * insertion order, and setVbscriptVar turns its key 1 and key 2 entries into commonVarFunc
 * descriptors. addSymtable must run before search_exist or Empty, since both dereference those
 * tables.
 */
package convert.iasp.ijs;

import convert.pub.commonVarFunc;

import java.util.Vector;

public class IjsSymTable {

  /**
   * Root scope node named "global"; scope-chain lookups in search_exist end here.
   */
  public IjsSymNode globalTable = null;
  /**
   * Starts equal to globalTable.
   */
  public IjsSymNode localTable  = null;
  /**
   * Filled only by insertions into the global scope. A redefinition through enter_symTable(String)
   * takes over the earlier slot; enter_symTable(str, globalTable) appends duplicates.
   */
  public Vector globalSymbols   = new Vector ();  //所有的变量和函数名存贮在此
  /**
   * Holds commonVarFunc items. When set, new global names that equal one of them exactly get a "_"
   * prefix in realName. searchExtendVar matches them ignoring case.
   */
  private Vector ExtendVar      = null;      //Uer 可扩展的系统函数名存放处
  private String fileName;
  /**
   * Static, so one list is shared by all instances and filled once at class load.
   */
  public static Vector JsObjects = new Vector();
  /**
   * Scratch list rebuilt by search_the_symTable for a non-global scope.
   */
  Vector localSymbols = null;
  public asaTable asatable;
  public aspTable asptable;

  /**
   * Entered into the global scope with key 4.
   */
  private static String[] sysObject =
    {
    "ActiveXObject",
    "Array",
    "Boolean",
    "Date",
    "Enumerator",
    "Error",
    "Function",
    "Math",
    "Number",
    "Object",
    "RegExp",
    "String",
    "VBArray"
  };

  /**
   * Entered into the global scope with key 8.
   */
  private String[] sysMethod =
    {
    "RuntimeObject",
    "ScriptEngine",
    "ScriptEngineBuildVersion",
    "ScriptEngineMajorVersion",
    "ScriptEngineMinorVersion",
    "escape",
    "eval",
    "isFinite",
    "isNaN",
    "parseInt",
    "parseFloat",
    "unescape"
  };

  static {
    // Every name in sysObject is added to JsObjects.
    for (int i = 0; i < sysObject.length; i++) {
      JsObjects.addElement(new commonVarFunc(sysObject[i]));
    }
  }

  /**
   * initialize the table,and set behilt the current symbol table to the root table.
   *
   */
  public IjsSymTable() {
    globalTable = new IjsSymNode("global");
    localTable = globalTable;
    // Seeding needs globalTable to exist already, because every entry is inserted under it.
    InitObjTable();
  }

  public void Empty() {
    // Both tables come from addSymtable; without that call this throws NullPointerException.
    asatable.Empty();
    asptable.Empty();
    delete_local_symtable(globalTable);
    // Once this is null, any later insertion into the global scope throws NullPointerException.
    globalSymbols = null;
    ExtendVar = null;
    localSymbols = null;
  }

  private void InitObjTable() {
    int n = sysObject.length;
    String str = null;
    for (int i = 0; i < n; i++) {
      // Keys mark kinds: 4 for objects, 8 for methods, 16 for the Infinity and NaN constants.
      enter_symTable(sysObject[i], globalTable).key = 4;
    }

    n = sysMethod.length;
    for (int i = 0; i < n; i++) {
      enter_symTable(sysMethod[i], globalTable).key = 8;
    }
    enter_symTable("Infinity", globalTable).key = 16;
    enter_symTable("NaN", globalTable).key = 16;
  }

  /**
   * True for any node with isVardef 2, which searchExtendVar sets on every node it returns.
   */
  public boolean IsVbscriptVar(IjsSymNode sun) {
    if (sun.isVardef == 2) {
      return true;
    }
    return false;
  }

  public void addSymtable(asaTable at, aspTable pt) {
    this.asatable = at;
    this.asptable = pt;
  }

/**
 * delete local symbol table.
 * @param pTable IjsSymNode
 */
 public void delete_local_symtable(IjsSymNode pTable) {
    if (pTable == null)return;
    IjsSymNode pleft = pTable.left;
    IjsSymNode pright = pTable.right;
    IjsSymNode plocal = pTable.local;
    // Post-order walk, so everything reachable through left, right and local is cleared before
    // this node.
    if (pleft != null)delete_local_symtable(pleft);
    if (pright != null)delete_local_symtable(pright);
    if (plocal != null)delete_local_symtable(plocal);
    try {
      pTable.key = 0;
      pTable.name = null;
      pTable.realName = null;//此处很容易出错 remeber  null it.
      pTable.parent = null;
      pTable.local = null;
      pTable.left = null;
      pTable.right = null;
      pTable.parmsIdp = null;
      pTable.body = null;
      pTable.startYym =
          pTable.endYym = pTable.startVal =
          pTable.endVal = 0;
      // Only clears the parameter; the caller's reference still points at the emptied node.
      pTable = null;
    } catch (Exception ex) {}
  }


  /**
   * Enter the symbol into symbol table when parsing.
   *
   * @param str id string .
   */
  public IjsSymNode enter_symTable(String str) {
    int i = 0;
    int cmp = -1;
    IjsSymNode p = new IjsSymNode(str);
    // Only at global scope. For example, "foo" against an extended name "foo" gets realName
    // "_foo". If the constructor already set realName, that value is prefixed instead.
    if (ExtendVar != null && localTable == globalTable) { //查看是否与用户可扩展的系统函数有重名
      int lenth = ExtendVar.size();
      for (i = 0; i < lenth; i++) {
        if (p.realName != null) {
          if (p.realName.compareTo(( (commonVarFunc) ExtendVar.elementAt(i)).
                                   Name) == 0) {
            p.realName = new StringBuffer("_").append(p.realName).toString();
            break;
          }
        }
        else if (p.name.compareTo( ( (commonVarFunc) ExtendVar.elementAt(i)).Name) == 0) {
          p.realName = new StringBuffer("_").append(p.name).toString();
          break;
        }
      }
      // i is reused below as the link flag (0 means the replacement hangs from pp.local), so it
      // must be reset after the loop.
      i = 0;
    }
    if (localTable == globalTable) {
      globalSymbols.addElement(p);
    }
    // While the global tree is empty, the first entry goes there whatever the current scope, with
    // parent still set to localTable.
    if (globalTable.local == null) {
      globalTable.local = p; //enter a new scope
      p.parent = localTable;
      return (p);
    }

    if (localTable.local == null) {
      localTable.local = p; //enter a new scope
      p.parent = localTable;
      return (p);
    }

    // pp trails q as its parent; i records whether q was reached from local (0), left (1) or right
    // (2).
    IjsSymNode q = localTable.local;
    IjsSymNode pp = localTable;

    while (q != null) {
      cmp = str.compareTo(q.name);
      if (cmp < 0 && q.left != null) {
        pp = q;
        q = q.left;
        i = 1;
      }
      else if (cmp > 0 && q.right != null) {
        pp = q;
        q = q.right;
        i = 2;
      }
      else if (cmp == 0) {
        if (localTable == globalTable) {
          // Drops the copy of p just appended, so the name is not listed twice.
          globalSymbols.removeElementAt(globalSymbols.size() - 1);
        }
        int l = globalSymbols.size();
        // The first globalSymbols entry with this name is swapped for p, whichever scope is
        // current.
        for (int j = 0; j < l; j++) {
          if ( ( (IjsSymNode) globalSymbols.elementAt(j)).name.equals(str)) {
            globalSymbols.setElementAt(p, j);
            break;
          }
        }
        //the node is existed
        p.parent = localTable;
        // p takes over q's subtrees and q's link in pp, so q leaves the tree; q's own key and
        // nested scope are not carried over.
        p.left = q.left;
        p.right = q.right;
        if (i == 0) {
          pp.local = p;
        }
        else if (i == 1) {
          pp.left = p;
        }
        else {
          pp.right = p;
        }
        return (p);
      }
      else
        break;
    }

    // The loop stops here only at a non-null q lacking the needed child. For example, "b" under
    // root "c" with no left child becomes c.left.
    if (cmp < 0)
      q.left = p;
    else
      q.right = p;
    p.parent = localTable;
    return (p);
  }

  /**
   * Inserts under the given scope lor; unlike the one-argument form it never sets parent.
   */
  public IjsSymNode enter_symTable(String str, IjsSymNode lor) {
    int i = 0;
    IjsSymNode p = new IjsSymNode(str);
    if (ExtendVar != null && lor == globalTable) {
      int lenth = ExtendVar.size();
      for (i = 0; i < lenth; i++) {
        if (p.realName != null) {
          if (p.realName.compareTo(( (commonVarFunc) ExtendVar.elementAt(i)).
                                   Name) == 0) {
            p.realName = new StringBuffer("_").append(p.realName).toString();
            break;
          }
        }
        else
          if (p.name.compareTo( ( (commonVarFunc) ExtendVar.elementAt(i)).Name) ==
              0) {
          p.realName = new StringBuffer("_").append(p.name).toString();
          break;
        }
      }
      i = 0;
    }

    IjsSymNode q = null;
    int cmp = -1;

    if (lor == globalTable) {
      globalSymbols.addElement(p);
    }
    if (lor.local == null) {
      lor.local = p; //enter a new scope
      return (p);
    }
    else {
      q = lor.local;
      while (q != null) {
        cmp = str.compareTo(q.name);
        if (cmp < 0) {
          if (q.left != null) {
            q = q.left;
          }
          else {
            break;
          }
        }
        else if (cmp > 0) {
          if (q.right != null) {
            q = q.right;
          }
          else {
            break;
          }
        }
        else {
          //an existing name is not entered again
          break;
        }
      }
      // For an existing name cmp is 0, so no link is made and p comes back detached, though at
      // global scope it was already appended to globalSymbols.
      if (cmp < 0)
        q.left = p;
      if (cmp > 0)
        q.right = p;
      return (p);
    }
  }

  public String getFileName() {
    return fileName;
  }

  /**
   * At global scope the names come from globalSymbols, seeded system names included. Elsewhere
   * they come from the scope's tree, or null when that scope is empty.
   */
  public Vector getLocalName() {
       Vector v = new Vector();
    Vector vv = search_the_symTable(localTable);
    if (vv != null) {
         for (int i = 0; i < vv.size(); i++) {
           v.addElement( ( (IjsSymNode) vv.elementAt(i)).name);
      }
      return v;
    }
    return null;
  }

  public Vector getaspObject() {
       // Returns the aspTable's own vector, so changes made by the caller show up there.
       return this.asptable.v;
  }

  public boolean isBuildinObj(String str) {
    // Exact, case-sensitive match on six ASP intrinsic names; "session" gives false.
    if (str.compareTo("Application") != 0 && str.compareTo("Session") != 0 &&
        str.compareTo("Request") != 0 && str.compareTo("Response") != 0 &&
        str.compareTo("Server") != 0 && str.compareTo("ObjectContext") != 0)
      return false;
    return true;
  }

  //Search the symtable
  public void search(IjsSymNode sym) {
    if (sym.left != null)
      search(sym.left);
    if (sym.right != null)
      search(sym.right);
    if (sym.local != null)
      search(sym.local);
  }

/**
 * search extended system function.
 * @param name String
 * @return Symtable
 */
private IjsSymNode searchExtendVar(String name) {
    int i = 0;
    int q;
    commonVarFunc tmp = null;
    String str = null;
    IjsSymNode p = null;

    // Returns null when no extensible names are set or none match.
    if (ExtendVar == null) return null;
    q = ExtendVar.size();
    while (i < q) {
      tmp = (commonVarFunc) ExtendVar.elementAt(i);
      str = tmp.Name;
      // Case-insensitive, unlike the tree lookups; realName takes the stored spelling, so "myfunc"
      // matching "MyFunc" yields realName "MyFunc".
      if (str.equalsIgnoreCase(name)) {
        p = new IjsSymNode();
        // Types 0 and 1 both give key 2 with a parameter count, type 2 gives key 1, and other
        // types return a node with constructor defaults.
        if (tmp.type == 0) { //vbscript var
        p.realName = str;
        p.key = 2;
        p.isVardef = 2;
        p.parmsLength = tmp.parmsLength;
      } else if (tmp.type == 1) { //vbscript
        p.realName = str;
        p.key = 2;
        p.isVardef = 2;
        p.parmsLength = tmp.parmsLength;
      } else if (tmp.type == 2) { //Js
          p.realName = str;
          p.key = 1;
          p.isVardef = 2;
      }
      break;
    }
    i++;
  }
    return p;
}

  public IjsSymNode search_enter_global_symTable(String str) {
    // A name visible nowhere is created in the global scope.
    IjsSymNode p = search_exist(str);
    if (p == null) {
      p = enter_symTable(str, globalTable);
    }
    return p;
  }

  /**
   * Search the Symbol table.
  * @param str String
  * @return IjsSymNode
  */
 public IjsSymNode search_exist(String str) {
     IjsSymNode p = null;
     // localTable is walked up temporarily so search_level_symTable can be reused, and it is
     // restored before any other source is tried.
     IjsSymNode ptemp = this.localTable;

     p = this.search_level_symTable(str, this.localTable);
     while (p == null && this.localTable.parent != null) {
       this.localTable = this.localTable.parent;
       p = this.search_level_symTable(str, this.localTable);
   }
       this.localTable = ptemp; //restore the current scope
     // After the scope chain the first hit wins, in this order: built-in objects, asa typeLib,
     // application statics, session statics, ASP objects, asp typeLib, extended names. typeLib
     // hits return a fresh node stored nowhere.
     if (p != null)
       return p;
     if (p == null) {
          p = search_exist(str, this.asatable.buildinobj);
      } 
      if (p == null) {
         if (this.asatable.typeLib.get(str) != null)
            return new IjsSymNode(str);
      }

      if (p == null) {
       p = search_exist(str, this.asatable.appstatictable); 
      }
      
      if (p == null) {
        p = search_exist(str, this.asatable.sessionstatictable);
      }

     if (p == null) {
         p = search_exist(str, this.asptable.aspObjects);
      }
     if (p == null) {
        if (this.asptable.typeLib.get(str) != null) {
          return new IjsSymNode(str);
       }
            return this.searchExtendVar(str);
    }
      return p;
 }

 /**
  * search funcion of a  object .
  * @param str String
  * @param pTable IjsSymNode
  * @return IjsSymNode
  */
 public IjsSymNode search_exist(String str, IjsSymNode pTable) {
   // Starts at pTable itself, not pTable.local, so pTable must be a tree root. Case-sensitive,
   // with null when absent.
   IjsSymNode q = pTable;
    int cmp = -1;
   while (q != null) {
      cmp = str.compareTo( q.name);
      if (cmp > 0)
        q = q.right;
      else if (cmp < 0)
        q = q.left;
      else
        break;
    }
    return q;
  }

/**
 * 用户定义的函数返回1、可扩展的系统函数为0、否则为-1
 * @param name String
 * @return int
 */
public int search_function_exist(String name) {
    IjsSymNode p;
    //User function;
      p = this.search_level_symTable(name, this.globalTable);
      if (p != null && p.key == 2)
        return 1;
      p = this.searchExtendVar(name);
      // Extended types 0 and 1 give key 2; type 2 gives key 1, so it returns -1.
      if (p != null && p.key == 2)
        return 0;
    return -1;
  }

  /**
   * Searches one scope without climbing to parents; returns null for an absent name or an empty
   * scope.
   */
  public IjsSymNode search_level_symTable(String str, IjsSymNode Table) {
    int i = 0;
     IjsSymNode p = Table.local;
    int cmp = -1;
    while (p != null) {
      cmp = str.compareTo(p.name);
      if (cmp == 0)
        return p;
      if (cmp < 0) {
        p = p.left;
      }
      else
        p = p.right;
    }
    return null;
  }

  private void search_local(IjsSymNode sym) {
    // Pre-order over left and right only; local is not followed, so nested scopes are excluded.
    localSymbols.addElement(sym);
    if (sym.left != null)
      search_local(sym.left);
    if (sym.right != null)
      search_local(sym.right);
    return;
  }

/**
 * For retrieving users' variables,public and private respectively.
 * @param pTable IjsSymNode
 * @return Vector
 */
 public Vector search_the_symTable(IjsSymNode pTable) {
    // The global case returns the live globalSymbols vector, not a copy.
    if (pTable == this.globalTable)
      return this.globalSymbols;
    // Replaced even when the method then returns null for an empty scope.
    this.localSymbols = new Vector();
    if (pTable.local == null)
      return null;
    this.search_local(pTable.local);
    return this.localSymbols;

  }

  public void setExtendVar(Vector extendvar) {
    ExtendVar = extendvar;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * realName is preferred over name. A key 2 entry "_foo" with two parmsIdp becomes
   * commonVarFunc(1, "_foo", 2), or count 0 without parmsIdp. A key 1 entry becomes
   * commonVarFunc(name). Keys 4, 8 and 16 are skipped.
   */
  public Vector setVbscriptVar() {
    int size = globalSymbols.size();
    Vector tmpvector = new Vector();
    commonVarFunc tmpfun = null;
    IjsSymNode tmpSymNode = null;
    for (int i = 0; i < size; i++) {
      tmpfun = null;
      tmpSymNode = (IjsSymNode) globalSymbols.elementAt(i);
      if (tmpSymNode.key == 2) {
        if (tmpSymNode.parmsIdp != null)
          if (tmpSymNode.realName != null) {
            tmpfun = new commonVarFunc(1,
                                       tmpSymNode.realName,
                                       tmpSymNode.parmsIdp.length);
          }
          else {
            tmpfun = new commonVarFunc(1,
                                       tmpSymNode.name, tmpSymNode.parmsIdp.length);
          }
        else if (tmpSymNode.realName != null) {
          tmpfun = new commonVarFunc(1,
                                     tmpSymNode.realName, 0);
        }
        else {
          tmpfun = new commonVarFunc(1,
                                     tmpSymNode.name, 0);
        }
        tmpvector.addElement(tmpfun);
      }
      else if (tmpSymNode.key == 1) {
        if (tmpSymNode.realName != null) {
          tmpfun = new commonVarFunc(tmpSymNode.realName);
        }
        else {
          tmpfun = new commonVarFunc(tmpSymNode.name);
        }
        tmpvector.addElement(tmpfun);
      }
    }
    return tmpvector;

  }
}
