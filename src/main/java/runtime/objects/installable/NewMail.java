/*
 * Scriptable mail object: it collects message fields, attachments and custom headers, then builds
 * a MIME message and sends it over SMTP. The script runtime reaches it through getProp, setProp
 * and invokeM, which look up a name's index in the Props or Methods table and convert values with
 * PublicOpt. The setters and attach methods only store state: attachments build up in
 * m_attachments and headers in m_value. SendMail reads all of this state when it runs. It gets the
 * host and credentials from CDOInterface.props, builds a session and message, and hands the
 * message to Transport.send.
 */
package runtime.objects.installable;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;
import util.HcString;

public class NewMail implements HalcWrap {

	/**
	 * getProp and setProp switch on positions in Props, so reordering or inserting names changes
	 * which case runs. Ps and Ms are only returned as name lists and are not used for dispatch.
	 */
	static String[] Props={"Bcc","Body","BodyFormat","Cc","ContentBase","ContentLocation","From","Importance","MailFormat","Send","Subject","To","Version"};
	static String[] Ps={"Bcc","Body","BodyFormat","Cc","ContentBase","ContentLocation","From","Importance","MailFormat","Subject","To","Value","Version"};
	static String[] Methods={"AttachFile","AttachURL","Send","SetLocaleIDs"};
	static String[] Ms={"AttachFile","AttatchURL","Send","SetLocaleIDs"};

	/**
	 * Rebuilt on every send; it is kept as a field only between the start and end of SendMail.
	 */
	private MimeMessage m_MimeMsg;
	private HalcVector m_attachments;
	/**
	 * Custom header name/value pairs from setProp("Value", ...). SendMail copies them onto every
	 * message it builds.
	 */
	private HalcHashtable m_value;
	private String _Bcc;
	private String _Body;
	private int _BodyFormat;
	private String _Cc;
	private String _ContentBase;
	private String _ContentLocation;
	private String _From;
	private int _Importance;
	private int _MailFormat;
	private String _Subject;
	private String _To;
	private String _Value;
	private String _Version;

	private static final int CdoBodyFormatHtml = 0;
	private static final int CdoBodyFormatText = 1;
	private static final int CdoMailFormatMime = 0;
	private static final int CdoMailFormatText = 1;
	public static final int CdoLow = 0;
	public static final int CdoNormal = 1;
	public static final int CdoHigh= 2;
	public static final int CdoEncodingUUencode= 0;
	public static final int CdoEncodingBase64= 1;

	
	private javax.mail.Session ses = null;

	/**
	 * Reference count changed by addRef; hasRef reports whether it is above zero.
	 */
	int iRef = 0;	


/**
 * Defaults are a plain-text body, MIME format, normal importance and an empty body, so Send works
 * without any of these properties being set.
 */
public NewMail() {
	_BodyFormat = CdoBodyFormatText;
	_MailFormat = CdoMailFormatMime;
	_Importance = CdoNormal;
	_Body = "";
	m_attachments  = new HalcVector();
	m_value = new HalcHashtable();
	_Version = "Beta 2";
}
public void AttachFile(String p0) throws javax.mail.MessagingException {
	// Uses the text after the last File.separator as the attachment name. With "/" as separator,
	// "/tmp/r.pdf" gives "r.pdf". With no separator, lastIndexOf gives -1, +1 = 0, and the whole
	// path is used.
	AttachFile(p0,p0.substring(p0.lastIndexOf(File.separator) +1));
	return;
}
public void AttachFile(String p0,String p1) throws javax.mail.MessagingException {
	AttachFile(p0,p1,CdoEncodingUUencode);
	return;
}
/**
 * The part is only queued here; the file is read through FileDataSource when the message is sent.
 * Attachments are never removed, so each later send includes them again.
 */
public void AttachFile(String p0,String p1,int p2) throws javax.mail.MessagingException {
	MimeBodyPart attachment = new MimeBodyPart();
	FileDataSource fds = new FileDataSource(p0);
	attachment.setDataHandler(new DataHandler(fds));
	attachment.setFileName(p1);
	m_attachments.addElement(attachment);
	return;
}
public void AttachURL(String p0,String p1) throws javax.mail.MessagingException {
	AttachURL(p0,p1,null);
	return;
}
public void AttachURL(String p0,String p1,String p2) throws javax.mail.MessagingException {
	AttachURL(p0,p1,p2,CdoEncodingUUencode);
	return;
}
public void AttachURL(String p0,String p1,String p2,int p3) throws javax.mail.MessagingException {
	MimeBodyPart attachment = new MimeBodyPart();
	FileDataSource fds = new FileDataSource(p0);
	attachment.setDataHandler(new DataHandler(fds));
	// The URL string p0 doubles as the file path and the file name. p1 becomes Content-Location,
	// and Content-Base is added only when p2 is given.
	attachment.setFileName(p0);
	if (p2 != null) {
		attachment.setHeader("Content-Base",p2);
	}
	attachment.setHeader("Content-Location",p1);
	m_attachments.addElement(attachment);
	return;
}

/**
 * Turns a ';'-separated list into one InternetAddress per entry. An AddressException on any entry
 * aborts the whole list.
 */
public Address[] ParseAddress(String address) throws AddressException {
	String [] As = ParseString(address);
	Address[] Ad = null;

	Ad = new Address[As.length];
	int l = As.length;
	int n;

  	for (n = 0; n < l; ++n) {
		Ad[n]  = new InternetAddress(As[n]);	
	}

	return Ad;

}
/**
 * Splits on ';' without trimming. For "a@x;b@y", num=1 gives an array of 2. The first pass finds
 * split=3 and stores "a@x", leaving "b@y". The second pass finds no ';', stores it and stops. "a;"
 * yields ["a", ""], and "" yields [""].
 */
public String[] ParseString(String p0) {
	final String T = ";";
	int num=0;
	int l = p0.length();
	int split = 0;
	String s;
	String[] sa;
	int i;

	// first count the seperators in the string.
	for(i=0;i<l;i++) if (p0.charAt(i)==T.charAt(0)) num++;


	sa=new String[num+1];
	s=p0;
	i=0;
	do  {
    	split = s.indexOf(T);
    	if (split == -1){
     		sa[i]= s;
    	} else {
     		sa[i] = s.substring(0, split);
     		s = s.substring(split + 1);
   		}
	  i++;
	} while (split !=-1);

	return sa;
	
	
	
}
/**
 * The Send overloads take leading arguments in the order from, to, subject, body, priority. Each
 * argument left out falls back to the matching stored field.
 */
public void Send() throws javax.mail.MessagingException {
	SendMail(_From,_To,_Subject,_Body,_Importance);
	return;
}
public void Send(String p0) throws javax.mail.MessagingException {
	SendMail(p0,_To,_Subject,_Body,_Importance);
	return;
}
public void Send(String p0,String p1) throws javax.mail.MessagingException {
	SendMail(p0,p1,_Subject,_Body,_Importance);
	return;
}
public void Send(String p0,String p1,String p2) throws javax.mail.MessagingException {
	SendMail(p0,p1,p2,_Body,_Importance);
	return;
}
public void Send(String p0,String p1,String p2,String p3) throws javax.mail.MessagingException {
	SendMail(p0,p1,p2,p3,_Importance);
	return;
}
public void Send(String p0,String p1,String p2,String p3,int p4) throws javax.mail.MessagingException {
	SendMail(p0,p1,p2,p3,p4);
	return;
}
/**
 * Synchronized because each call overwrites the shared ses and m_MimeMsg fields.
 */
private synchronized void SendMail(String From,String To, String Subject, String Body, int Prio) throws javax.mail.MessagingException {
		
	String mailhost=null;		
	String user=null;		
	String password=null;		
	URLName u;
	boolean setAuth=true;

	// Any failure while loading or reading the settings is swallowed. The values it has not read
	// stay null, so the defaults below apply.
	try {
	if (CDOInterface.props==null) {
		CDOInterface.loadProps();
	}
	mailhost= CDOInterface.props.getProperty("smtp");	
	user=CDOInterface.props.getProperty("username");		
	password=CDOInterface.props.getProperty("password");		
	} catch (Exception e)  {
	}
	
	if (mailhost==null || mailhost.trim().equals("")) {
		mailhost="localhost";
	}

	// Authentication is turned on only for a non-blank username; a missing password then becomes
	// an empty string.
	if (user==null || user.trim().equals("")) setAuth=false;

	// These are the JVM-wide system properties, so the host and auth entries put here stay visible
	// to the whole process.
	Properties props = System.getProperties();
		
	props.put("mail.smtp.host", mailhost);
	
	if (setAuth) {
		props.put("mail.smtp.user", user);	
		props.put("mail.smtp.ehlo", "true");	
		props.put("mail.smtp.auth", "true");	
	}

	ses = javax.mail.Session.getDefaultInstance(props, null);

	if (setAuth) {
		if (password==null) password="";
		u=new URLName("smtp",mailhost,-1,null,user,password);
		ses.setPasswordAuthentication(u,new PasswordAuthentication(user,password));
	}


	m_MimeMsg = new MimeMessage(ses); 
	
	// Custom headers go on first so that the Content-Base and Content-Location set below replace
	// any custom headers with the same names.
	Enumeration e = m_value.keys();
	Object o = null;
	while (e.hasMoreElements()) {
		String s = (String)e.nextElement();	
		m_MimeMsg.setHeader(s,(String)m_value.get(s));
	}

	if (_ContentBase != null) {
		m_MimeMsg.setHeader("Content-Base",_ContentBase);
	}

	if (_ContentLocation != null) {
		m_MimeMsg.setHeader("Content-Location",_ContentLocation);
	}

	m_MimeMsg.setFrom(new InternetAddress(From));

	m_MimeMsg.setRecipients(Message.RecipientType.TO, ParseAddress(To));

	if (_Bcc != null) {
		m_MimeMsg.setRecipients(Message.RecipientType.BCC, ParseAddress(_Bcc));
	}

	if (_Cc != null) {
		m_MimeMsg.setRecipients(Message.RecipientType.CC, ParseAddress(_Cc));
	}


	m_MimeMsg.setSubject(Subject);

	// CdoLow maps to X-Priority 5 and CdoHigh to 1. CdoNormal and any other value add no priority
	// header.
	switch(Prio) {
		case CdoLow:
			m_MimeMsg.setHeader("X-Priority","5");
			break;
		case CdoHigh:
			m_MimeMsg.setHeader("X-Priority","1");
			break;
		default: 
	}

	// With attachments, the body becomes the first part of a multipart and the attachments follow
	// in the order they were added. Without attachments, the body is the whole content.
	if (m_attachments.size() != 0) {	
		Multipart mp = new MimeMultipart();

		MimeBodyPart mbpbody = new MimeBodyPart();
		mbpbody.setText(Body);

		if (_BodyFormat == CdoBodyFormatHtml) {
			// Set after setText, which sets a text/plain type; otherwise that type would remain.
			mbpbody.setHeader("Content-Type","text/html");
		}

		mp.addBodyPart(mbpbody);

		int l = m_attachments.size();
		for (int n = 0; n < l; n++) {
			mp.addBodyPart((MimeBodyPart)m_attachments.elementAt(n));   
		}
		m_MimeMsg.setContent(mp);
	} else {
		m_MimeMsg.setText(Body);
		if (_BodyFormat == CdoBodyFormatHtml) {
			m_MimeMsg.setHeader("Content-Type","text/html");
		}	
	}


	m_MimeMsg.setHeader("X-Mailer","Northwind Labs");

	try {
		Transport.send(m_MimeMsg);
	} catch (javax.mail.MessagingException ae) {
		ae.printStackTrace();
		throw(ae);
	}

	 
	return;
}
public void SetLocaleIDs(int p0) {
	return;
}
   	public void addRef(int iVal) {
		iRef += iVal;
	}
	public void destroy() {
	}
	public HalcType getDeftProp() throws HalcExcep {

		throw new HalcExcep (65535,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
	}
	public String[] getMethodNames() {
		return(Ms);
	}
	public Object getObject() {
		return(this);
	}
	/**
	 * Reading index 9 ("Send") sends the mail and returns an empty value. Type 9 carries strings
	 * in obj and type 3 carries ints in l. A MessagingException becomes error 101, and an unknown
	 * name becomes error 438.
	 */
	public HalcType getProp(String val) throws HalcExcep {
		HalcType hc = new HalcType();
		String s;
		int i; 
		int n = HcString.findstring(Props,val);
	try {
		switch (n) {
			case 0:
			 s = getbcc();
				hc.type = 9;
				hc.obj = s;
			break;
			case 1:
				s = getbody();
				hc.type = 9;
				hc.obj = s;
			break;
			case 2:
				i = getbodyformat();
				hc.type = 3;
				hc.l = i;
			break;
			case 3:
				s = getcc();
				hc.type = 9;
				hc.obj = s;
			break;
			case 4:
				s = getcontentbase();
				hc.type = 9;
				hc.obj = s;
			break;
			case 5:
				s = getcontentlocation();
				hc.type = 9;
				hc.obj = s;
			break;
			case 6:
				s = getfrom();
				hc.type = 9;
				hc.obj = s;
			break;
			case 7:
				i = getimportance();
				hc.type = 3;
				hc.l = i;
			break;
			case 8:
				i = getmailformat();
				hc.type = 3;
				hc.l = i;
			break;
			case 9:
				Send();
				hc.type = 0;
			break;
			case 10:
				s = getsubject();
				hc.type = 9;
				hc.obj = s;
			break;
			case 11:
				s = getto();
				hc.type = 9;
				hc.obj = s;
			break;
			case 12:
				s = getversion();
				hc.type = 9;
				hc.obj = s;
			break;
			default:
				throw new HalcExcep(438,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
	} catch (javax.mail.MessagingException ae) {
		throw new HalcExcep(101,"Newmail Object","runtime.resource.ObjRuntmErrRes");
	}
		return(hc);
	}
	public String[] getPropNames() {
		return(Ps);
	}
	public String getTypeName() {
		return("NewMail");
	}
	public String getbcc()   {


		return(_Bcc);
	}
	public String getbody()   {

		return(_Body);
	}
	public int getbodyformat()   {

		return(_BodyFormat);
	}
	public String getcc()   {

		return(_Cc);
	}
	public String getcontentbase()   {

		return(_ContentBase);
	}
	public String getcontentlocation()   {
		return(_ContentLocation);
	}
	public String getfrom()   {
		return(_From);
	}
	public int getimportance()   {
		return(_Importance);
	}
	public int getmailformat()   {
		return(_MailFormat);
	}
	public String getsubject()   {
		return(_Subject);
	}
	public String getto()   {
		return(_To);
	}
	public String getvalue(String p0)   {
		return(null);
	}
	public String getversion()   {
		return(_Version);
	}
	public boolean hasDefProp() {
		return(false);
	}
	public boolean hasRef() {
		return( iRef > 0);
	}
	/**
	 * Resolves the name through Methods. Only a failed Send is reported, as error 101;
	 * MessagingExceptions from the other methods are dropped and an empty value is returned. A
	 * null argument to Send uses all the stored fields.
	 */
	public HalcType invokeM(String s,HalcType p1) throws HalcExcep {
		HalcType hc = new HalcType();
		String ss;
		int n = HcString.findstring(Methods,s);
	try {
		switch (n) {
			case 0:
				AttachFile(PublicOpt.toString(p1));
				hc.type = 0;
				break;
			case 1:
				AttachFile(PublicOpt.toString(p1));
				hc.type = 0;
				break;
			case 2:
				if (p1!=null) {
					Send(PublicOpt.toString(p1));
				}
				else
				{
					Send();
				}
				hc.type = 0;
				break;
			case 3:
				SetLocaleIDs(PublicOpt.toInt(p1));
				hc.type = 0;
				break;
			case 4:
				ss = getvalue(PublicOpt.toString(p1));
				hc.type = 9;
				hc.obj = ss;
				break;
			default:
				throw new HalcExcep(438,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
	} catch (javax.mail.MessagingException ae) {
		if (n == 2) {
			throw new HalcExcep(101,"Newmail Object","runtime.resource.ObjRuntmErrRes");
		}
	}
		return(hc);
	}
	/**
	 * Chooses an overload by argument count and raises error 450 for any other count. For Send,
	 * two to five arguments map to the from, to, subject, body and priority overloads.
	 */
	public HalcType invokeM(String s,HalcType[] p1) throws HalcExcep {
		HalcType hc = new HalcType();
		int n = HcString.findstring(Methods,s);
	try {
		switch (n) {
			case 0:
	switch (p1.length)  {
		case 2:
				AttachFile(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]));
				hc.type = 0;
				break;
		case 3:
				AttachFile(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]),PublicOpt.toInt(p1[3-1]));
				hc.type = 0;
				break;
		default:
			throw new HalcExcep(450,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
	}
				break;
			case 1:
	switch (p1.length)  {
		case 2:
				AttachURL(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]));
				hc.type = 0;
				break;
		case 3:
				AttachURL(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]),PublicOpt.toString(p1[3-1]));
				hc.type = 0;
				break;
		case 4:
				AttachURL(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]),PublicOpt.toString(p1[3-1]),PublicOpt.toInt(p1[4-1]));
				hc.type = 0;
				break;
		default:
			throw new HalcExcep(450,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
	}
				break;
			case 2:
	switch (p1.length)  {
		case 2:
				Send(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1])
				);
				hc.type = 0;
				break;
		case 3:
				Send(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]),PublicOpt.toString(p1[3-1])
				);
				hc.type = 0;
				break;
		case 4:
				Send(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]),PublicOpt.toString(p1[3-1]),PublicOpt.toString(p1[4-1])
				);
				hc.type = 0;
				break;
		case 5:
				Send(PublicOpt.toString(p1[1-1]),PublicOpt.toString(p1[2-1]),PublicOpt.toString(p1[3-1]),PublicOpt.toString(p1[4-1]),PublicOpt.toInt(p1[5-1])
				);
				hc.type = 0;
				break;
		default:
			throw new HalcExcep(450,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
	}
				break;
			default:
				throw new HalcExcep(438,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
	} catch (javax.mail.MessagingException ae) {
		if (n == 2) {
			throw new HalcExcep(101,"Newmail Object","runtime.resource.ObjRuntmErrRes");
		}
	}
		return(hc);
	}
	public HalcType invokeMeth(String p0,HalcType p1) throws HalcExcep {
		return(null);
	}
	public HalcType invokeMeth(String p0,HalcType[] p1) throws HalcExcep {
		return(null);
	}
	public void setDeftProp(HalcType p0) throws HalcExcep {
		throw new HalcExcep (65535,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
	}
	/**
	 * Indexes 9 ("Send") and 12 ("Version") have no case here, so writing them raises error 438
	 * like an unknown name does.
	 */
	public void setProp(String val,HalcType p1) throws HalcExcep {
		int n = HcString.findstring(Props,val);

	try {
		switch (n) {
			case 0:
				setbcc(PublicOpt.toString(p1));
			break;
			case 1:
				setbody(PublicOpt.toString(p1));
			break;
			case 2:
				setbodyformat(PublicOpt.toInt(p1));
			break;
			case 3:
				setcc(PublicOpt.toString(p1));
			break;
			case 4:
				setcontentbase(PublicOpt.toString(p1));
			break;
			case 5:
				setcontentlocation(PublicOpt.toString(p1));
			break;
			case 6:
				setfrom(PublicOpt.toString(p1));
			break;
			case 7:
				setimportance(PublicOpt.toInt(p1));
			break;
			case 8:
				setmailformat(PublicOpt.toInt(p1));
			break;
			case 10:
				setsubject(PublicOpt.toString(p1));
			break;
			case 11:
				setto(PublicOpt.toString(p1));
			break;
			default:
				throw new HalcExcep(438,"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
	} catch (javax.mail.MessagingException ae) {
	}
		return;
	}
	/**
	 * Only "Value" (matched ignoring case) takes two arguments: a header name and a value, stored
	 * for the next send. It reads ht[0] and ht[1] without checking the array length.
	 */
	public void setProp(String s,HalcType[] ht) throws HalcExcep {
		if (s.equalsIgnoreCase(Ps[11])) {
			try {
			setvalue(PublicOpt.toString(ht[1-1]),PublicOpt.toString(ht[2-1]));
			} catch (javax.mail.MessagingException ae) {
			}
			return;
		}
		throw new HalcExcep (438,"Newmail Object","runtime.resource.ObjRuntmErrRes");
	}


	/**
	 * Null or empty input is ignored, so once Bcc is set these setters cannot clear it; the same
	 * holds for setcc.
	 */
	public void setbcc(String val) throws MessagingException {
		if (val != null && !val.equals("")) {
			_Bcc = val;
		}
	}
	public void setbody(String val)   {

			_Body = val;
	}
	public void setbodyformat(int p0)   {

		_BodyFormat = p0;
	}
	public void setcc(String val) throws MessagingException {
		if (val != null && !val.equals("")) {
			_Cc = val;
		}
	}
	public void setcontentbase(String val) throws MessagingException {
		_ContentBase = val;
	}
	public void setcontentlocation(String val) throws MessagingException {
		_ContentLocation = val;
	}
	public void setfrom(String val) throws MessagingException {
		_From = val;
	}
	public void setimportance(int val) throws MessagingException {
		_Importance = val;
	}
	public void setmailformat(int p0)   {

		_MailFormat = p0;
	}
	public void setsubject(String val) throws MessagingException {
		_Subject = val;
	}
	public void setto(String val) throws MessagingException {
		_To = val;
	}

	public void setvalue(String name,String val) throws javax.mail.MessagingException {
		m_value.put(name,val);
	}
	public void setversion(String p0)   {

	}
}
