/*
 * Wraps a POP3 mail store behind a scripting-runtime object interface, where callers reach it by
 * name through getProp, setProp and invokeM, which dispatch to the typed methods. LogonSMTP must
 * run first: it fills the descriptive fields, connects the store and finds or creates the Outbox
 * and INBOX folders. GetDefaultFolder and the inbox and outbox properties then return those
 * folders as Folder wrappers. Logoff clears that state and closes the folders and store, and
 * destroy calls it.
 */
package runtime.objects.installable;

import java.net.InetAddress;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Service;
import javax.mail.Store;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Session implements HalcWrap {

	private String _Application;
	private int _Class;
	private Folder _Inbox;
	private int _MessageFormat;
	private String _Name;
	private Folder _Outbox;
	private Object _Parent;
	private Session _Session;
	private String _Version;
	public static final  int CdoMime                   = 0x00000000;
	public static final  int CdoText                   = 0x00000001;
	public static final  int CdoDefaultFolderInbox     = 0x00000001;
	public static final  int CdoDefaultFolderOutbox    = 0x00000002;
	protected static final String NoInit = "CdoE_NOT_INITIALIZED";
	public static final  int CdoAddressEntry           = 0x00000008;
	public static final  int CdoAttachment             = 0x00000005;
	public static final  int CdoAttachments            = 0x00000012;
	public static final  int CdoFolder                 = 0x00000002;
	public static final  int CdoMsg                    = 0x00000003;
	public static final  int CdoMessages               = 0x00000010;
	public static final  int CdoRecipient              = 0x00000004;
	public static final  int CdoRecipients             = 0x00000011;
	public static final  int CdoSession                = 0x00000000;
	
	private static final String protocol = "smtp";
	/**
	 * Set by LogonSMTP from the default JavaMail session; session holds the same reference and is
	 * what getSession hands out.
	 */
	javax.mail.Session session_in = null;
	Store store = null;
	/**
	 * pickup holds the store folder named Outbox, drop the one named INBOX, and rf the folder
	 * whose children are listed during logon; Logoff closes each one that is open.
	 */
	javax.mail.Folder pickup=null;
	javax.mail.Folder drop=null;
	javax.mail.Folder rf=null;

        private javax.mail.Session session;
	/**
	 * Positions in this table are the case numbers in getProp and setProp, so reordering or
	 * inserting a name changes which branch each property takes.
	 */
	private String [] PropertyName = {"application","class","inbox","logoff","messageformat","name","outbox","parent","session","version"};
	/**
	 * Reference count adjusted by addRef; hasRef reports true only while it is above zero.
	 */
	int iRef = 0;

	/**
	 * Maps CdoDefaultFolderInbox (1) to the inbox wrapper and CdoDefaultFolderOutbox (2) to the
	 * outbox wrapper; any other index, and any call before LogonSMTP, yields null.
	 */
	public  Folder GetDefaultFolder(int index){
	if (index == CdoDefaultFolderInbox)
		return _Inbox;
	else if (index == CdoDefaultFolderOutbox)
		return _Outbox;
	return null;
	}
	/**
	 * Resets the descriptive fields, then closes each open folder with close(true), which expunges
	 * messages marked deleted, before closing the store the folders belong to. A
	 * MessagingException from any close propagates and skips the remaining steps.
	 */
	public  void Logoff() throws MessagingException{
		_Application=null;
		_Class=-1;
		_Inbox = null;
		_MessageFormat=-1;
		_Name=null;
		_Outbox=null;
		_Parent=null;
		_Session=null;
//close folders
		if (pickup != null && pickup.isOpen())
			pickup.close(true);
		if(drop != null && drop.isOpen())
			drop.close(true);
		if(rf != null && rf.isOpen())
			rf.close(true);
		if (store != null)
			((Service)store).close();
                session = null;
        	session_in = null;
	}
	/**
	 * Connects a POP3 store for the mailbox szExchangeMailbox with the given password;
	 * szMessageHandlingProfile becomes the session name and the mail.from property. Failures
	 * inside the connect block are swallowed, leaving no folders found, and the Folder wrappers
	 * are still built afterwards; anything that fails after that is rethrown as a
	 * MessagingException.
	 */
	public  synchronized void  LogonSMTP(String szMessageHandlingProfile, String szExchangeMailbox, String szExchangePassword) throws MessagingException
	{
	try{
	_Parent = null;
	_Application = "Collaboration Data Objects for NTS version 1.2";
	_Class = CdoSession;
	_Version ="1.2";
	_Name = szMessageHandlingProfile;
	_MessageFormat = CdoText;
	_Session = this;
	String host;
	String user;
	String mailbox = null;
	javax.mail.Folder[]folders = new javax.mail.Folder[0];
		host = "";
		user = "";
		Properties props ;
		mailbox = null;
	try{
		// These puts change the JVM-wide system properties, and getDefaultInstance returns the
		// shared default session, so the first logon's settings are the ones later logons see.
		props = System.getProperties();
		props.put("mail.transport.protocol","smtp");
		props.put("mail.store.protocol","pop3");
		props.put("mail.smtp.class", "com.sun.mail.smtp.SMTPTransport");
		props.put("mail.pop3.class","com.sun.mail.pop3.POP3Store");
		props.put("mail.smtp.host",host);
		props.put("mail.smtp.user",user);
		props.put("mail.from",szMessageHandlingProfile);
		props.put("from.address",szExchangeMailbox);
		session_in = javax.mail.Session.getDefaultInstance(props, null);
		// mailbox is "user@domain"; try pop.<domain> first, then the domain itself
		int index = szExchangeMailbox.indexOf('@');
		String domain = szExchangeMailbox.substring(index+1);

		String popHost = "pop."+domain;
		user = szExchangeMailbox.substring(0,index);
		session = session_in;

		store = session_in.getStore("pop3");
		try{
			// The name lookup throws if popHost does not resolve; that, or a failed connect to it,
			// sends the logon to the bare domain instead.
			InetAddress.getByName(popHost);
			((Service)store).connect(popHost,user,szExchangePassword);
		}catch(Exception e){ 
			((Service)store).connect(domain,user,szExchangePassword);
		}
		
		// mailbox is null at this point, so the store's default folder is used and its top-level
		// children are listed with the "%" pattern.
		if(mailbox!=null){
			rf = store.getFolder(mailbox);			
		}else
			rf = store.getDefaultFolder();
			folders = rf.list("%");
		
	}catch(Exception e){ }

	// Names are compared exactly, so only a folder called "Outbox" becomes pickup and only "INBOX"
	// becomes drop; if several match, the last one listed wins.
	for (int i = 0; i < folders.length; i++)
		if (folders[i].getName().equals("Outbox"))
			pickup = folders[i];
		else if (folders[i].getName().equals("INBOX"))
			drop = folders[i];

	// drop may still be null here when no INBOX was listed, and the inbox wrapper is given it as
	// is.
	_Inbox = new Folder(this);
	_Inbox.setFolder(drop);
	_Inbox.setname("Inbox");

	_Outbox = new Folder(this);
	_Outbox.setname("Outbox");

	// Without a listed Outbox, one is created in the store; if the logon failed before getStore,
	// store is null, and the resulting exception surfaces as the MessagingException below.
	if (pickup ==  null){
		pickup = store.getFolder("Outbox");
		pickup.create(javax.mail.Folder.HOLDS_MESSAGES);
	}
	_Outbox.setFolder(pickup);
	}catch(Exception e){
		// A MessagingException passes through unchanged; any other exception is wrapped with
		// itself as the cause.
		throw (e instanceof MessagingException) ? (MessagingException)e : new MessagingException(e.toString(), e);
	}
	}

	public  void SetLocaleIDs(int lcid){

	}
	public void addRef(int n){
		iRef+=n;
	}
	public void destroy(){
		try{
			Logoff();
		}catch(Exception e){ }
	}

	public HalcType getDeftProp() throws HalcExcep{
		HalcType h = new HalcType();
		h.type = 9;
		h.obj = getdefault();
		return h;
	}
	public String [] getMethodNames(){
		String [] s = {"GetDefaultFolder","Logoff","LogonSMTP","SetLocaleIDs"};
		return s;
	}
	public Object getObject(){
		return this;
	}
	/**
	 * Names missing from the table return null rather than throwing. Reading "logoff" performs
	 * Logoff, ignores its errors and returns null, and "parent" returns a value of type 10 with no
	 * object set.
	 */
	public HalcType getProp(String PropertyName ) throws HalcExcep{
		String s = HcString.tolowcase(PropertyName);
		int i = HcString.findstring(this.PropertyName,s);
		HalcType h = new HalcType();
		if (i != -1){
			switch(i){
			case 0:
				h.type = 9;
				h.obj = getapplication();
				return h;
			case 1:
				h.type = 3;
				h.l = getclass();
				return h;
			case 2:
				h.type = 32;
				h.obj = getinbox();
				return h;
			case 3:
				try{
					Logoff();
				}catch(Exception e){}
				return null;
			case 4:
				h.type  = 3;
				h.l = getmessageformat();
				return h;
			case 5:
				h.type  = 9;
				h.obj = getname();
				return h;
			case 6:
				h.type = 32;
				h.obj = getoutbox();
				return h;
			case 7:
				h.type = 10;
				return h;
			case 8:
				h.type = 32;
				h.obj = getsession();
				return h;
			case 9:
				h.type = 9;
				h.obj = getversion();
				return h;
			default:
				throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
			}
		}
		return null;
	}
	public String [] getPropNames(){
		// "logoff" is left out here although getProp and setProp still recognise it, so positions
		// in this list do not line up with the PropertyName indices.
		String [] tmp={"application","class","inbox","messageformat","name","outbox","parent","session","version"};
		return tmp;
	}
        protected javax.mail.Session getSession() {
                return session;
        }
	public String getTypeName(){
		return "Session";
	}
	public  String getapplication(){
	return _Application;
	}
	public  int getclass(){
	return _Class;
	}
	public  String getdefault(){
	return _Name;
	}
	public  Folder getinbox(){
	return _Inbox;
	}
	public  int getmessageformat(){
	return _MessageFormat;
	}
	public  String getname(){
	return _Name;
	}
	public  Folder getoutbox(){
	return _Outbox;
	}
	public  Object getparent(){
	return _Parent;
	}
	public  Session getsession(){
	return _Session;
	}
	public  String getversion(){
	return _Version;
	}
	public boolean hasDefProp(){
		return true;
	}
	public boolean hasRef(){
		return (iRef > 0);
	}
	/**
	 * GetDefaultFolder converts the single argument to an int and returns the folder;
	 * "setlocalids" and "Logoff" return null, the latter ignoring errors. LogonSMTP needs two or
	 * three arguments, so it raises 450 here, and any other name returns null.
	 */
	public HalcType invokeM(String szMethodName, HalcType h ) throws HalcExcep{
		HalcType tmp = new HalcType();
		if( szMethodName.equalsIgnoreCase( "getdefaultfolder" ) ) {
			tmp.type = 32;
			tmp.obj = GetDefaultFolder( PublicOpt.toInt( h )  );
			return tmp;
		}else if (szMethodName.equalsIgnoreCase("setlocalids")){
			SetLocaleIDs( PublicOpt.toInt( h ));
		}else if (szMethodName.equalsIgnoreCase("Logoff")){
			try{
				Logoff();
			}catch(Exception e){}
		}else if (szMethodName.equalsIgnoreCase("LogonSMTP")){
			throw new HalcExcep(450,"Session Object","runtime.resource.ObjRuntmErrRes"); //needs 2 or 3 params
		}
		return null;
	}
	/**
	 * LogonSMTP with two arguments logs on with an empty password, with three passes all of them,
	 * and any other count raises 450. A MessagingException from the logon is dropped, so a failed
	 * logon returns null like a successful one; other method names raise 438.
	 */
	public HalcType invokeM(String szMethodName, HalcType h[] ) throws HalcExcep{
		if( szMethodName.equalsIgnoreCase("LogonSMTP") ) {
			try{
				if(h.length == 2)
					LogonSMTP(PublicOpt.toString( h[ 0 ] ), PublicOpt.toString( h[ 1 ] ), "" );
				else if (h.length == 3)
					LogonSMTP(PublicOpt.toString( h[ 0 ] ), PublicOpt.toString( h[ 1 ] ), PublicOpt.toString( h[ 2 ] ) );
				else
					throw new HalcExcep(450,"Session Object","runtime.resource.ObjRuntmErrRes");
			}catch( MessagingException e ){

			}
			return null;
		}else {
			throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
		}
	}

	public HalcType invokeMeth(String szMethodName, HalcType h ) throws HalcExcep{
		return null;
	}
	public HalcType invokeMeth(String szMethodName, HalcType h[] ) throws HalcExcep{
		return null;
	}
	public void setDeftProp(HalcType h) throws HalcExcep{
		setname(PublicOpt.toString(h));
	}
	/**
	 * Only "inbox", "messageformat", "name", "outbox" and "session" are accepted; the other table
	 * names raise 438, and names not in the table are ignored. Folder values are passed on only
	 * when the object really is a Folder.
	 */
	public void setProp(String PropertyName, HalcType h ) throws HalcExcep{
		String s = HcString.tolowcase(PropertyName);
		int i = HcString.findstring(this.PropertyName,s);
		if (i != -1){
			switch(i){
				case 2:
					if (h.obj instanceof Folder)
					setinbox((Folder)h.obj);
					break;
				case 4:
					setmessageformat(PublicOpt.toInt(h));
					break;
				case 5:
					setname(PublicOpt.toString(h));
					break;
				case 6:
					if (h.obj instanceof Folder)
					setoutbox((Folder)h.obj);
					break;
				case 8:
					break;
				default:
					throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
			}
		}
	}
	public void setProp(String PropertyName, HalcType h[] ) throws HalcExcep{
		throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
	}
	public void  setapplication( String newVal	){
	}
	public void  setclass( int newVal	){
	}
	public void setdefault()throws HalcExcep{
	throw new HalcExcep(65535,"session object","runtime.resource.ObjRuntmErrRes");
	}
	public void  setinbox(  Folder newVal	){
	}
	public void  setmessageformat( int newVal	){
		_MessageFormat=newVal;
	}
	public void  setname( String newVal	){
	}
	public void  setoutbox( Folder newVal	){
	}
	public void  setparent( Object o	){
	}
	public void  setsession( Session newVal	){
	}
	public void  setversion( String newVal	){
	}
}
