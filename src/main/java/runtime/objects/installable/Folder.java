/*
 * Wraps a javax.mail folder as a scriptable object whose read-only properties are served by
 * getProp, looked up by position in PropertyName. The owner creates it from a Session, then calls
 * setname and setFolder before getFolder can return anything. Reading the messages property builds
 * a fresh Messages from the session and this folder, and the latest one is what the default
 * property returns. Calls through invokeM and property writes through setProp are rejected with
 * error 438.
 */
package runtime.objects.installable;

import java.io.IOException;

import javax.mail.MessagingException;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

import util.HcString;

public class Folder  implements HalcWrap {
	private int _Class;
	private String _Application,_Name;
	private Messages _Messages;
	private Session _Parent,_Session;
	private javax.mail.Folder folder_in;
	private String[] PropertyName = new String[] {"application","class","messages","name","parent","session"};
	int iRef =0;
	public Folder(Session session) {
		// _Session holds what the given session's getsession returns, while _Parent keeps the
		// session itself, so the parent and session properties can differ.
		_Session = session.getsession();
		_Parent = session;
		_Application = "Collaboration Data Objects for NTS version 1.2";
		_Class = 2;
	}

	public void addRef(int i) {
		iRef = iRef +i;
	}

	public void destroy() {
	}


	public HalcType getDeftProp() throws HalcExcep {
		// obj stays null until the messages property or getmessages has been read at least once.
		HalcType halc = new HalcType();
		halc.type = 32;
		halc.obj = _Messages;
		return halc;
	}

	// Both the inbox and the outbox are served by the same mail folder
	public javax.mail.Folder getFolder() throws MessagingException {
		// _Name is set only by setname, so before that call this comparison throws. Matching is
		// case-sensitive, and any other name gives null.
		if(_Name.equals("Inbox")){
			return folder_in;
		}
		if(_Name.equals("Outbox")){
			return folder_in;
		}
		return null;
	}

	public String[] getMethodNames() {
		return null;
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String param) throws HalcExcep {
		// findstring gives the index of param in PropertyName, so the case numbers follow that
		// array's order; an unmatched name falls to the default and raises 438.
		int i = HcString.findstring(PropertyName,param);
		HalcType type = new HalcType();
		switch(i){
			case 0: {
				type.type = 9;
				type.obj = getapplication();
				break;
			}
			case 1: {
				type.type = 3;
				type.l = getclass();
				break;
			}
			case 2: {
				type.type = 32;
				// A failure while building Messages is swallowed, leaving obj null under the
				// object type code.
				try{
					type.obj = getmessages();
				}
				catch(Exception e){
				}
				break;
			}
			case 3: {
				type.type = 9;
				type.obj = getname();
				break;
			}
			case 4: {
				type.type = 32;
				type.obj = getparent();
				break;
			}
			case 5: {
				type.type = 32;
				type.obj = getsession();
				break;
			}
			default : {
				throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
			}
		}
		return type;
	}

	public String[] getPropNames() {
		return PropertyName;
	}

	public String getTypeName() {
		return "Folder";
	}
	public String getapplication(){
		return _Application;
	}
	public int getclass(){
		return _Class;
	}
	public Messages getmessages() throws MessagingException,IOException,Exception{
		// Each call builds a new Messages and replaces the cached one.
		_Messages = new Messages(_Session,this);
		return _Messages;
	}
	public String getname(){
		return _Name;
	}
	public Session getparent(){
		return _Parent;
	}
	public Session getsession(){
		return _Session;
	}

	public boolean hasDefProp() {
		return false;
	}

	public boolean hasRef() {
		return iRef >0;
	}

	public HalcType invokeM(String s, HalcType type) throws HalcExcep {
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeM(String s, HalcType[] type) throws HalcExcep {
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeMeth(String s, HalcType type) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String s, HalcType[] type) throws HalcExcep {
		return null;
	}

	public void setDeftProp(HalcType halctype) throws HalcExcep {
		throw new HalcExcep(65535,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}

	public void setFolder(javax.mail.Folder fld){
		this.folder_in = fld;
	}

	public void setProp(String s, HalcType type) throws HalcExcep {
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String s, HalcType[] type) throws HalcExcep {
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}
	/**
	 * Apart from setname, these setters ignore their argument, so the properties they name cannot
	 * be changed through them.
	 */
	public void setapplication(String s){
	}
	public void setclass(int i){
	}
	public void setmessages(Messages msgs){
	}
	public void setname(String name){
		_Name=name;
	}
	public void setparent(Session sess){
	}
	public void setsession(Session sess){
	}
}
