/*
 * Translates a scripting built-in object name plus a member name into the name of the Java method
 * that implements it. Lookup takes two steps: the object name's index in objName picks a row of
 * methodName or propName, and the member's index in that row picks a hard-coded switch case.
 * getMethodName is used for method calls and getPropName for property access. Both return the
 * empty string when either name is not found, so callers must treat "" as "no mapping".
 */
package runtime.objects.buildin;

import util.HcString;

/**
 * 程序名 : ASP标识符Class
 */
public class TrimName {
    
    /**
     * The index of a name here is the switch case used in both lookups and the row used in
     * methodName and propName, so this order must stay in step with both.
     */
    public static String[] objName = {"application","objectcontext","request","response","server","session"};
    /**
     * Each row lines up with objName by position, and each entry's position is the case number in
     * getMethodName. Inserting or reordering an entry shifts every later case, so the matching
     * switch must be renumbered too.
     */
    public static String[][] methodName = {{"contents","lock","staticobjects","unlock"},//ui_ApplicationObject
    							              {"setAbort","setComplete"},//ui_ObjectContext
    							               {"binaryread","clientcertificate", "cookies", "form","querystring", "servervariables"},//ui_RequestObject
    							               {"addheader", "appendtolog", "binarywrite","clear", "cookies", "end", "expires","flush", "pics", "redirect", "write","writeblock"},//ui_ResponseObject
    							               {"createobject","execute","htmlencode", "mappath", "transfer", "urlencode","urlpathencode"},//ui_ServerObject
    							               {"abandon", "contents", "staticobjects"}}; //ui_SessionObject
    /**
     * Laid out like methodName but read by getPropName. A member may appear in both tables and map
     * differently, for example response "expires" gives "Expires" as a method but "getExpires" as
     * a property.
     */
    public static String[][] propName={{"contents","lock","staticobjects","unlock"},//ui_ApplicationObject
    									  {"setAbort","setComplete"},//ui_ObjectContext
    									   {"clientcertificate", "cookies", "form","querystring", "servervariables","totalbytes"},//ui_RequestObject
    									   {"buffer","cachecontrol","charset", "clear","contenttype", "cookies", "end","expires","expiresabsolute", "flush", "isclientconnected", "pics", "status"},//ui_Response
    									   {"scripttimeout"},//ui_Server
    									   {"abandon", "codepage", "contents", "lcid", "sessionid", "staticobjects", "timeout"}}; //ui_Session
    									    
    					           
    /**
		* 名称  : getMethodName
		* 说明 : 根据asp对象名称和方法成员名称得到java方法名
		* @return String
		* @param objectName asp对象名称
		* @param membername asp方法名称
				
    */    
	public static String getMethodName(String objectName,String membername){
        String objname=objectName;
        String membername2=membername; 
        String namestr="";
		// If findstring returns -1 for the object, no branch assigns namestr and the method
		// returns "".
		int val = HcString.findstring(objName,objname);
		try{
            if(val==-1){
            }else{
				switch(val){
					case 0:
						try{
							int value=HcString.findstring(methodName[0],membername2);
							if(value!=-1){
								// Example: ("application", "staticobjects") gives object index 0
								// and member index 2, which yields "getStaticObjects".
								switch(value){
					case 0: 
					    namestr="getContents";
					    break;
					case 1:
						namestr="Lock";
						break;
					case 2:
						namestr = "getStaticObjects";
						break;
					case 3:
						namestr = "Unlock";
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 1://ui_ObjectContext
						// There is no -1 guard here. An unknown member still leaves namestr as ""
						// because the switch has no case or default for -1.
						int value=HcString.findstring(methodName[1],membername2);
						switch(value){
							case 0: 
							    namestr="setAbort";
							    break;
							case 1:
								namestr="setComplete";
								break;
						}
						break;
					case 2://ui_Request
						try{
							int value2=HcString.findstring(methodName[2],membername2);
							if(value2!=-1){
								switch(value2){
					case 0: 
					    // "binaryread" exists only in the method table. getPropName has no entry
					    // for it, so its Request cases start at clientcertificate.
					    namestr="BinaryRead";//binaryread
					    break;
					case 1:
						namestr="getClientCertificate";//clientcertificate
						break;
					case 2:
						namestr = "getCookies";//cookies
						break;
					case 3:
						namestr = "getForm";//form
						break;
					case 4:
						namestr = "getQueryString";//querystring
						break;
					case 5:
						namestr = "getServerVariables";//SERVERVARIABLE
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 3://ui_Response
						try{
							int value3=HcString.findstring(methodName[3],membername2);
							if(value3!=-1){
								// Example: ("response", "write") gives object index 3, then member
								// index 10 in methodName[3], which yields "Write".
								switch(value3){
					case 0: 
					    namestr="AddHeader";
					    break;//addheader
					case 1:
						namestr="AppendToLog";//AppendToLog
						break;
					case 2:
						namestr = "BinaryWrite";
						break;
					case 3:
						namestr = "Clear";//clear
						break;
					case 4:
						namestr = "getCookies";//cookies
						break;
					case 5:
						namestr = "End";
						break;
					case 6:
						// As a method, "expires" maps to the bare "Expires", unlike the property
						// lookup.
						namestr = "Expires";
						break;
					case 7:
						namestr = "Flush";
						break;
					case 8:
						// As a method, "pics" maps to a setter, "setPics", while the property
						// lookup gives "getPics".
						namestr = "setPics";
						break;
					case 9:
						namestr = "Redirect";
						break;
					case 10:
						namestr = "Write";
						break;
					case 11:
						namestr = "WriteBlock";
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 4://ui_Server
						try{
							int value4=HcString.findstring(methodName[4],membername2);
							if(value4!=-1){
								switch(value4){
					case 0: 
					    namestr="CreateObject";//createobject
					    break;
					case 1:
						namestr="Execute";//Execute
						break;
					case 2:
						namestr = "HTMLEncode";
						break;
					case 3:
						namestr = "MapPath";
						break;
					case 4:
						namestr = "Transfer";
						break;
					case 5:
						namestr = "URLEncode";
						break;
					case 6:
						namestr = "URLPathEncode";
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 5://ui_Session				
						try{
							int value5=HcString.findstring(methodName[5],membername2);
							if(value5!=-1){
								switch(value5){
					case 0: 
					    namestr="Abandon";
					    break;
					case 1:
						namestr="getContents";
						break;
					case 2:
						namestr = "getStaticObjects";
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
					default:
						break;
				}
			} 
    	}catch(Exception te){ 
    		// Any exception in the lookups is only printed. The method then returns whatever
    		// namestr already held, which is "" unless a case had assigned it.
    		te.printStackTrace();
    	}  		
    	// The empty string means the object or member was not matched. It is never null.
    	return namestr;
    }
	
 	    /**
		* 名称 :getPropName
		* 说明 : 根据asp对象名称和属性成员名称得到java方法名
		* @return String
		* @param objectName asp对象名称
		* @param membername asp属性名称
				
    */  
	public static String getPropName(String objectName,String membername){
        String objname=objectName;
        String membername2=membername; 
        String namestr="";
		// Same first step as getMethodName, but the member is then searched in propName instead of
		// methodName.
		int val = HcString.findstring(objName,objname);
        try{
            if(val==-1){
            }else{
				switch(val){
					case 0:
						try{
							int value=HcString.findstring(propName[0],membername2);
							if(value!=-1){
								switch(value){
					case 0: 
					    namestr="getContents";
					    break;
					case 1:
						namestr="Lock";
						break;
					case 2:
						namestr = "getStaticObjects";
						break;
					case 3:
						namestr = "Unlock";
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 1://ui_ObjectContext
						int value=HcString.findstring(propName[1],membername2);
						switch(value){
							case 0: 
							    // The ObjectContext property row duplicates the method row, so
							    // both lookups give the same names for these two members.
							    namestr="setAbort";
							    break;
							case 1:
								namestr="setComplete";
								break;
						}
						break;
					case 2://ui_Request
						try{
							int value2=HcString.findstring(propName[2],membername2);
							if(value2!=-1){
								switch(value2){
					case 0: 
					    namestr="getClientCertificate";//clientcertificate
					    break;
					case 1:
						namestr="getCookies";//cookies
						break;
					case 2:
						namestr = "getForm";//form
						break;
					case 3:
						namestr = "getQueryString";//querystring
						break;
					case 4:
						namestr = "getServerVariables";//servervariables
						break;
					case 5:
						// "totalbytes" appears only in the property table, so getMethodName
						// returns "" for it.
						namestr = "getTotalBytes";//totalbytes
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 3://ui_Response
						try{
							int value3=HcString.findstring(propName[3],membername2);
							if(value3!=-1){
								// Most Response properties map to getter names, but clear, end and
								// flush keep their bare action names.
								switch(value3){
					case 0: 
					    namestr="getBuffer";//buffer
					    break;
					case 1:
						namestr="getCacheControl";//cachecontrol
						break;
					case 2:
						namestr = "getCharset";//charset
						break;
					case 3:
						namestr = "Clear";//clear
						break;
					case 4:
						namestr = "getContentType";//contenttype
						break;
					case 5:
						namestr = "getCookies";//cookies
						break;
					case 6:
						namestr = "End";//end
						break;
					case 7:
						// As a property, "expires" maps to "getExpires", while the method lookup
						// gives "Expires".
						namestr = "getExpires";//expires
						break;
					case 8:
						namestr = "getExpiresAbsolute";//expires absolute
						break;
					case 9:
						namestr = "Flush";//flush
						break;
					case 10:
						namestr = "getIsClientConnected";//isclientconnected
						break;
					case 11:
						namestr = "getPics";//pics
						break;
					case 12:
						namestr = "getStatus";//STATUS
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 4://ui_Server
						try{
							int value4=HcString.findstring(propName[4],membername2);
							if(value4!=-1){
								// The Server property row has a single entry, so any match here
								// yields "getScriptTimeout" without a switch on the index.
								namestr = "getScriptTimeout";//scripttimeout
								}
									
						}catch(Exception e){e.printStackTrace();}
						break;
						
					case 5://ui_Session				
						try{
							int value5=HcString.findstring(propName[5],membername2);
							if(value5!=-1){
								switch(value5){
					case 0: 
					    namestr="Abandon";
					    break;//abandon
					case 1:
						namestr="getCodePage";//codepage
						break;
					case 2:
						namestr = "getContents";
						break;
					case 3:
						// Example: ("session", "lcid") gives object index 5 and member index 3 in
						// propName[5], which yields "getLCID".
						namestr = "getLCID";//LCID
						break;	
					case 4:
						namestr = "getSessionID";
						break;
					case 5:
						namestr = "getStaticObjects";
						break;
					case 6:
						namestr = "getTimeOut";
						break;
								}
									
							}
						}catch(Exception e){e.printStackTrace();}
						break;
					default:
						break;
				}
			} 
    	}catch(Exception te){ 
    		te.printStackTrace();
    	}  		
    	// As in getMethodName, "" is returned when no object or member matched or when an
    	// exception came before the assignment.
    	return namestr;
	}
}
