/*
 * Drives conversion of the VBScript in one ASP page or global file. Inline commands and script
 * blocks are gathered into growable arrays, merged, and handed to VbsLoader together with a
 * VbsLexer that holds this engine. Calls must come in order: add script pieces, then LoadScripts,
 * which creates the symbol table and SourceFactory, then addExtendVariables as needed, then
 * convertScripts. convertScripts runs VbsParser over the collected containers and returns the
 * factory as a Source. getExportVariables then reads the filled table, and EmptyVar releases
 * everything; errors go to the servlet response, falling back to standard output.
 */
package convert.iasp.vbs;

import convert.jsp.statusStream;
import convert.pub.ScriptEngine;
import convert.pub.Source;
import convert.pub.commonVarFunc;
import convert.pub.objHash;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class VbsEngine implements ScriptEngine{

/**script pieces*/
public SourceElement[] scriptCommands=null;
/**array's indexes*/
public int cindex=0;
/**script blocks*/
public SourceElement[] scriptBlocks=null;
/**
 * Count of slots used in scriptBlocks; it is incremented before the store, so it stays one past
 * the last block even when the array had to grow.
 */
public int bindex=0;
/**
 * Holds top-level commands; LoadScripts points the lexer at it, and addClass later redirects the
 * lexer to each class's own container.
 */
public Vector commandContainer=null;
public FuncContain subContainer=null;
public VarConstList varNames=new VarConstList();

private VbsLoader loader=null;
private VbsParser parser=null;
private VbsLexer lexer =null;
/**
 * When set, an absent script is not an error: LoadScripts asks the factory for an empty global
 * output instead of returning false.
 */
public boolean IsGlobal=false;
public asaTable asatable;
public aspTable asptable;
public SymTable table;
public HttpServletResponse Response;
public SourceFactory  srcfactory;
/**
 * Cleared by stop(String) after its message is written, which silences every later ReportError
 * call, including the fallback to standard output.
 */
boolean NoFinishRepErorr=true;
/**
 * Set by addExtendVariables for type 3 and handed to the symbol table in convertScripts.
 */
Vector ExtendVar;
/**class*/
public  Vector classList=new Vector();
/**
 * Checked by addFuncNode and addSubNode to route procedures into the last class in classList
 * instead of the page-level containers.
 */
public boolean InClassType=false;
/** The page's JSP status stream, which the parser records into; null unless the page is converted for JSP. */
public statusStream jsp=null;



/**
  停止转换。
  停止之后，就不再转换
*/
public void stop(){
 // With loader and parser null, a later LoadScripts fails in Loadasp and ends in its catch, and
 // convertScripts after a successful load returns null without reporting.
 srcfactory=null;
 loader=null;
 parser=null;
}


/**
  停止转换。
  停止之后，就不再转换
  也显示错误信息
*/
public void stop(String s){
  // The message is written before the flag is cleared; reversing these two steps would suppress
  // it.
  ReportError(s);
  NoFinishRepErorr=false;
  srcfactory=null;
  loader=null;
  parser=null;
}


public void addScriptBlock(StringBuffer s,int startlinenumber,String filename){

       // Java evaluates and increments the index before the store fails, so on overflow bindex
       // already counts the new block; e.g. with 16 slots full, bindex becomes 17, the array grows
       // to 32, the 16 old entries are copied and the block lands at index 16.
       try{
           scriptBlocks[bindex++]=new SourceElement(s,startlinenumber,filename);
           return;

        }catch(IndexOutOfBoundsException e){

          SourceElement[] elemen=new SourceElement[(bindex+15)];
          System.arraycopy(scriptBlocks,0,elemen,0, (bindex-1)) ;
          scriptBlocks=elemen;
          scriptBlocks[bindex-1]=new SourceElement(s,startlinenumber,filename);
          return;

        }

}



/**
 把scriptCommands和scriptBlocks中保存的代码依次放进一个scriptCommands中，
 scriptCommands就是真正要装载的脚本代码了。
 如果没有数据，返回false。
*/
public boolean aspCommandScriptBlock(){

  // Commands come first, then blocks, so all inline commands precede all script blocks; each array
  // is read only up to its first null slot.
  Vector t=new Vector();
  int index=0;
  if(scriptCommands!=null)
  for(;scriptCommands.length-1>=index;index++){
    if(scriptCommands[index]==null) break;
      t.addElement(scriptCommands[index]);
   }

 index=0;
 if(scriptBlocks!=null)
 for(;scriptBlocks.length-1>=index;index++){
  if(scriptBlocks[index]==null) break;
   t.addElement(scriptBlocks[index]);
 }

int len=t.size();
// With nothing collected the arrays are left untouched; otherwise scriptCommands is replaced by an
// exactly sized merged array while scriptBlocks stays as is.
if(len==0) return false;

  /**装载数据*/
scriptCommands=new SourceElement[len];
  for(index=0;t.size()-1>=index;index++){
    scriptCommands[index]=(SourceElement)t.elementAt(index);
}
 return true;

}

/**
 * Both arrays start with 16 slots and grow by 16 on overflow; the lexer is given this engine and
 * the loader.
 */
public VbsEngine(HttpServletResponse servletreponse,boolean isGlobal){
  Response=servletreponse;
  IsGlobal=isGlobal;
  scriptCommands=new SourceElement[16];
  scriptBlocks=new SourceElement[16];
  asatable=new asaTable();
  asptable=new aspTable();
  commandContainer=new Vector(16,16);
  subContainer=new FuncContain();
  loader=new VbsLoader();
  parser=new VbsParser();
  lexer=new VbsLexer(this,loader);

}

/**
 * Registers a function (flag true), as addSubNode does with false; the body is taken from the
 * lexer's current container and variable names, and a null LexerSub selects the overload without
 * that stack.
 */
public void addFuncNode(String funcName,Stack LexerSub){
 // Inside a class the function goes only to the last class in classList; otherwise the loader also
 // learns the name before subContainer records it.
 if(InClassType){
    Vb5ClassType vb5class=(Vb5ClassType)classList.lastElement();
    if(LexerSub==null)
       vb5class.subContainer.addFuncNode(funcName, true,lexer.currentContainer,lexer.varNames);
    else
       vb5class.subContainer.addFuncNode(funcName, true,lexer.currentContainer,lexer.varNames,LexerSub);

 }else {
  /**要先收集子过程*/
  loader.addSubFunc(funcName);

  if(LexerSub==null)
     subContainer.addFuncNode(funcName, true,lexer.currentContainer,lexer.varNames);
  else
     subContainer.addFuncNode(funcName, true,lexer.currentContainer,lexer.varNames,LexerSub);
  }


}


public void addProPertyNode(String funcName,Stack LexerSub,int Proper_flag ){

    // Properties exist only inside classes, so classList must hold at least one class;
    // Vector.lastElement throws NoSuchElementException when it is empty.
    Vb5ClassType vb5class=(Vb5ClassType)classList.lastElement();
    vb5class.addPropertyNode(funcName,lexer.currentContainer,LexerSub,lexer.varNames,Proper_flag);

}



/**
* 搜集脚本，并交给装载器装载
*
* */
public boolean LoadScripts(){

  // Each call builds a fresh SourceFactory and SymTable, discarding output and symbols from any
  // earlier load.
  srcfactory=new SourceFactory();
  table=new SymTable();

  try{

    boolean dt=aspCommandScriptBlock();
  if(!dt) {
    // A page with no script fails here, but a global file continues with an empty global output
    // and is still loaded.
    if(IsGlobal)  srcfactory.EmptyGlobal(); else{return false;}
  }
      // Top-level commands collect into commandContainer until addClass redirects the lexer.
      lexer.setCurrentContainer(commandContainer);
      loader.Loadasp(this,lexer);
      return true;
  }catch(Exception e){
  // Any failure, including a null loader after stop, is reported as message 0 at the lexer's
  // current line and file unless stop(String) already reported.
  if(NoFinishRepErorr)
    ReportError(VbsScriptExcep.getMessage(0,lexer.getLinenumber(),lexer.getFilename()));
    return false;
  }


}



public void addScriptCommand(StringBuffer s,int startlinenumber,String filename){

        try{

            scriptCommands[cindex++]=new SourceElement(s,startlinenumber,filename);

        }catch(IndexOutOfBoundsException e){
          SourceElement[] elemen=new SourceElement[(cindex+15)];
          System.arraycopy(scriptCommands,0,elemen,0, (cindex-1)) ;
          scriptCommands=elemen;
          scriptCommands[cindex-1]=new SourceElement(s,startlinenumber,filename);
        }




}

public void addClass(String ClassName){

Vb5ClassType vb5class=new Vb5ClassType(ClassName);
 // The element most recently collected into the current container is moved to become the class
 // container's first element, and later commands are collected into the class.
 if(lexer.currentContainer.size()>=1){
     Object obj= lexer.currentContainer.elementAt(lexer.currentContainer.size()-1);
     lexer.currentContainer.removeElementAt(lexer.currentContainer.size()-1);
     vb5class.commandContainer.addElement(obj);
       }
lexer.currentContainer=vb5class.commandContainer;
classList.addElement(vb5class);
// Uses the table made by LoadScripts, so a class can only be added once loading has begun.
table.addClassName(ClassName);
}





public void  addExtendVariables(objHash extendVariables){

/**加入全局对象*/
if(extendVariables.type==0){
     asatable.addAppStaticObject(extendVariables.objNames);
   }else if(extendVariables.type==1){
       asatable.addSessionStaticObject(extendVariables.objNames);
    } else
/**加入页对象*/
if(extendVariables.type==2){
 asptable.addAspObject(extendVariables.objNames);
}else if(extendVariables.type==4){
asatable.setTypeLib(extendVariables.typeLib);

}else if(extendVariables.type==5){

asptable.setTypeLib(extendVariables.typeLib);
}else if(extendVariables.type==3){
ExtendVar=extendVariables.objNames;
}


}





public Source convertScripts(){

// These two calls sit outside the try, so calling before LoadScripts throws to the caller;
// failures inside the try are reported as message 43 and yield null.
table.setVbsEngine(this);
table.setJscriptVar(ExtendVar);
try{

    /**加入全局变量*/
    table.addSymtable(asatable,asptable);
    parser.setVbsengine(this);
    parser.setSrcFactory(srcfactory);
    // Passes on the Option Explicit state the loader recorded while loading.
    parser.setOptionExplict(loader.optionExplict);

    parser.convert(table,commandContainer,varNames,subContainer,IsGlobal);
    return srcfactory;

}catch(Exception e){
    // After stop() parser is null, so the failure is swallowed without a message.
    if(parser!=null)

   ReportError(VbsScriptExcep.getMessage(43,parser.getLinenumber(),lexer.getFilename()));
    return null;
}



}


public Vector getExportVariables(){
Vector vbsVar=new Vector();
// Without a global symbol tree only procedures are exported, as type 1 for functions and 0 for
// subs; otherwise Left_Search_Table walks the tree and also emits variables and constants.
SymNode node=table.globalTable;
if(node==null){
  Enumeration Fun_names=subContainer.getNames();

    while(Fun_names.hasMoreElements()){
       commonVarFunc commonfunc=new commonVarFunc();

       String name=(String)Fun_names.nextElement();

       FuncVar st=subContainer.getToken_Vars(name);
       if(st.IsFunc) commonfunc.type=1;
       else commonfunc.type=0;
       commonfunc.Name=name;
       // parmsLength is the size of parmsIsByval, or 0 when a procedure recorded none.
       if(st.parmsIsByval==null) commonfunc.parmsLength=0; else commonfunc.parmsLength=st.parmsIsByval.size();

       vbsVar.addElement(commonfunc);
    }

  return vbsVar;

}
Left_Search_Table(node,vbsVar);
return vbsVar;

}



public void EmptyVar(){

 // Needs loader, parser, table and srcfactory all non-null, so it must follow LoadScripts and not
 // follow stop(); afterwards the arrays, containers and tables are null.
 loader.Empty();
 parser.Empty();
 table.Empty();
 srcfactory.Empty();

 scriptCommands=null;
 scriptBlocks=null;
 commandContainer=null;

 subContainer=null;

 varNames=null;

 asatable=null;
 asptable=null;
 table=null;

}


/**加入子函数名*/
public void addSubNode(String SubName,Stack LexerSub){

  if(InClassType){
    Vb5ClassType vb5class=(Vb5ClassType)classList.lastElement();
    if(LexerSub==null)
       vb5class.subContainer.addFuncNode(SubName, false, lexer.currentContainer,lexer.varNames);
    else
       vb5class.subContainer.addFuncNode(SubName, false, lexer.currentContainer,lexer.varNames, LexerSub);

 }else {
  loader.addSubFunc(SubName);
  if(LexerSub==null)
    subContainer.addFuncNode(SubName, false, lexer.currentContainer,lexer.varNames);
  else
    subContainer.addFuncNode(SubName, false, lexer.currentContainer,lexer.varNames,LexerSub);
  }
}


public void ReportError(String error){

    // If Response is null or the write throws, the text goes to standard output instead; once the
    // flag is cleared nothing is printed anywhere.
    try{
      if(NoFinishRepErorr)
        ((ServletResponse)Response).getOutputStream().println(error);
    }catch(Exception ex){
       System.out.println(error);
    }
}


/**
 * Visits the left subtree, then the node, then the right subtree, so entries appear in
 * left-to-right tree order.
 */
void Left_Search_Table(SymNode node,Vector VbsVar){

       if(node.Left!=null)
           Left_Search_Table(node.Left,VbsVar);

       /**判断是函数还是一般变量*/
       if(!node.varName.equalsIgnoreCase("mmm+")){
         commonVarFunc commonfunc=new commonVarFunc();

          FuncVar st=null;

          st=subContainer.getToken_Vars(node.varName);

          // A name found in subContainer is a procedure (1 function, 0 sub); otherwise it is a
          // constant (3, carrying its value) or a plain variable (2).
          if(st!=null){
            if(st.IsFunc) commonfunc.type=1;
            else commonfunc.type=0;
            commonfunc.Name=node.varName;
            if(st.parmsIsByval==null) commonfunc.parmsLength=0; else commonfunc.parmsLength=st.parmsIsByval.size();
            }else{
                  commonfunc.Name=node.varName;
                  if(node.IsConst){
                     commonfunc.type=3;
                     commonfunc.constValue=node.constValue;
                  }else
                  commonfunc.type=2;
               }

       VbsVar.addElement(commonfunc);

      }
    if(node.Right!=null)
      Left_Search_Table(node.Right,VbsVar);

}

}
