/*
 * Collects a page's script source pieces, merges and parses them, then converts them and returns
 * the WriteSource writer as the output Source. Callers add commands and blocks, then call
 * LoadScripts before convertScripts. LoadScripts places every block after the commands, registers
 * the asa and asp tables in the symbol table, and parses. Loading, conversion and error reporting
 * share one success flag. The first reported error writes a message to the servlet response and
 * clears the flag, so later errors are dropped and both LoadScripts and convertScripts report
 * failure.
 */
package convert.iasp.ijs;

import convert.jsp.statusStream;
import convert.pub.ScriptEngine;
import convert.pub.Source;
import convert.pub.objHash;
import convert.resource.IjsResource;

import java.util.Vector;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class IjsEngine implements ScriptEngine{
	
	/**
	 * Holds command sources in insertion order, null past cindex; LoadScripts appends the blocks
	 * here before parsing.
	 */
	public  IjsSource[] 	srcBufCmds = new IjsSource[8];
	private int 			cindex =0;
	private IjsSource[] 	srcBufBlks = new IjsSource[8];	
	private int 			bindex =0;

	private IjsParser 		ijsParser = new IjsParser();
	public	IjsConvert 		ijsConvert = new IjsConvert();
	public	WriteSource 	Writer = new WriteSource(this);
	public	IjsSymTable 	ijsSymTable = new IjsSymTable();
	public	asaTable 		asatable = new asaTable();
	public 	aspTable 		asptable = new aspTable();
	public 	regStream 		yymVal = new regStream();
	public  HttpServletResponse Response = null;
	public  String 			FileName;
	public	boolean 		IsGlobal = false;
	public 	boolean 		ExistVbs = false;
	public  IjsResource 	ijsResource = null;
	/** The page's JSP status stream, which the conversion records into; null unless the page is converted for JSP. */
	public  statusStream	jsp = null;
	
	/**
	 * Set true in the constructor and cleared only by reportError; nothing sets it back, so one
	 * error fails the whole engine.
	 */
	private boolean loadSuccFlag;
	
	public IjsEngine(HttpServletResponse response, String fileName,boolean is_global){
		super();
		Response =  response;
		FileName =  fileName;
		IsGlobal =  is_global;
		ijsResource = new IjsResource();
		ijsSymTable.setFileName(FileName);
		loadSuccFlag = true;
	}
/**
 * Both source arrays become null here, so call this only once no more sources will be added or
 * loaded.
 */
public void EmptyVar(){
	srcBufCmds = null;
	srcBufBlks = null;	
	ijsResource = null;
	yymVal = null;
	ijsSymTable.Empty();
	ijsParser.Empty();
	ijsConvert.Empty();
	Writer.Empty();
}
/**
 * Load Scripts from buffer.
 */	
	public boolean LoadScripts() {
		// An exception while merging or parsing makes the load return false; otherwise the result
		// is false only if reportError has already run.
		try {
			aspCommandScriptBlock();
			ijsSymTable.addSymtable(asatable,asptable);
			ijsParser.ParseScript(this);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return loadSuccFlag;
	}
	
	public void addExtendVariables(objHash objhash){
		// Routes names or a type library by kind. Kinds 0 and 1 go to the asa table's application
		// and session lists, 2 to the asp table, and 3 to the symbol table. Kinds 4 and 5 set the
		// type library on the asa and asp tables. Any other kind is ignored.
		if ( objhash.type == 0 )
			asatable.addAppStaticObject(objhash.objNames);
		else if ( objhash.type == 1 )
			asatable.addSessionStaticObject(objhash.objNames);
		else if ( objhash.type == 2 )
			asptable.addAspObject(objhash.objNames);
		else if ( objhash.type == 4 )
			asatable.setTypeLib(objhash.typeLib);
		else if ( objhash.type == 5 )
			asptable.setTypeLib(objhash.typeLib);
		else if ( objhash.type == 3 )
			ijsSymTable.setExtendVar(objhash.objNames);
	}
	
	public void addScriptBlock(StringBuffer in,int offset,String func){
		try
		{
			// When the array is full, bindex++ has already advanced, so bindex-1 in the handler is
			// the slot that failed. With 8 full slots, bindex is 9; a 17-slot array gets the first
			// 8 entries, and the new block lands in slot 8.
			srcBufBlks[bindex++] = new IjsSource(in,offset,func);
		} catch (IndexOutOfBoundsException e)
		{
			IjsSource tmpBuf[] = srcBufBlks;
			srcBufBlks = new IjsSource[bindex + 8];
			System.arraycopy(tmpBuf,0,srcBufBlks,0,bindex-1);
			srcBufBlks[bindex-1] = new IjsSource(in,offset,func);
			tmpBuf = null;
		}
	}

	public void addScriptCommand(StringBuffer in,int offset,String cmd) {
		try
		{
			srcBufCmds[cindex++] = new IjsSource(in,offset,cmd);
		}catch (IndexOutOfBoundsException e)
		{
			IjsSource tmpBuf[] = srcBufCmds;
			srcBufCmds  = new IjsSource[cindex+8];
			System.arraycopy(tmpBuf,0,srcBufCmds,0,(cindex-1));
			srcBufCmds[cindex-1] = new IjsSource(in,offset,cmd);
			tmpBuf = null;
		}
	}

	
public 	void setExistVbs(boolean extstvbs){
	ExistVbs=extstvbs;	
}

	private void aspCommandScriptBlock(){
			if ( srcBufBlks == null ) return;

			// Copies blocks up to the first null slot or the array end, keeping their order after
			// all commands; overflow grows srcBufCmds the same way addScriptCommand does.
			for (int i=0;srcBufBlks.length-1 >= i && srcBufBlks[i] != null;i++) {
				try
				{
					srcBufCmds[cindex++] = srcBufBlks[i];
				} catch(IndexOutOfBoundsException e)
				{
					IjsSource tmpBuf[] = srcBufCmds;
					srcBufCmds  = new IjsSource[cindex+8];
					System.arraycopy(tmpBuf,0,srcBufCmds,0,cindex-1);
					srcBufCmds[cindex-1] = srcBufBlks[i];
					tmpBuf = null;
				}
			}
	}

public Source convertScripts(){
	try {
		ijsConvert.ConvertScript(this);
	} catch(Exception e) {
		
		e.printStackTrace();
		return null;
	}
	
	// Output is withheld if the conversion throws or an error was reported.
	if (!loadSuccFlag)
		return null;
	return Writer;
}	
public Vector getExportVariables(){
	return ijsSymTable.setVbscriptVar();
}

	public  void  reportError(int errCode){
	
		// Only the first error reaches the response; later calls return at once.
		if (!loadSuccFlag)
			return;
			
		loadSuccFlag = false;
		
		String filePlace = ijsParser.lexobject.getFileLine();
		
		// Failures while writing the message are swallowed, and the flag stays cleared either way.
		try{
			String errorInformation  =  ijsResource.getDescription(errCode);
			((ServletResponse)Response).getOutputStream().print("<font face=\"Arial\" size=2>");
			((ServletResponse)Response).getOutputStream().print(errorInformation);
			((ServletResponse)Response).getOutputStream().print(filePlace);
			((ServletResponse)Response).getOutputStream().print("</font>");
		} catch(Exception e) {
		}
	}	
	
	/**
	 * Same as the other overload, but prints the caller's text where that one prints the lexer's
	 * file position.
	 */
	public  void  reportError(String  extInf,int errCode){
		try {			
			
			if (!loadSuccFlag)
				return;
				
			loadSuccFlag = false;
			
			String errorInformation  =  ijsResource.getDescription(errCode);
			((ServletResponse)Response).getOutputStream().print("<font face=\"Arial\" size=2>");
			((ServletResponse)Response).getOutputStream().print(errorInformation);
			((ServletResponse)Response).getOutputStream().print(extInf);
			((ServletResponse)Response).getOutputStream().print("</font>");
		} catch(Exception e) {
		}
	}
  }
