/*
 * Wraps a JavaMail MimeMessage as a scriptable message object reached through the HalcWrap
 * interface. A name passed to getProp, setProp or invokeM is matched against the Props table, and
 * the match's position selects a typed getter, setter, Delete or Send; the result is packed into a
 * HalcType. One constructor starts a new outgoing message, one builds an embedded message over a
 * multipart body, and one wraps an existing MimeMessage, deriving importance, content headers and
 * body text from its headers and parts. Setters update both the cached field and the MIME message,
 * so Send transmits what a script set. Outgoing messages use an SMTP session that getSendSession
 * configures from CDOInterface.props.
 */
package runtime.objects.installable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Flags.Flag;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Message implements HalcWrap { 
	/**
	 * Backing MIME message. Subject, size and both dates are read from it on every call, while the
	 * other properties are cached in the fields below.
	 */
	private MimeMessage m_MimeMsg;

	private String _Application;
	private Attachments _Attachments;
	private int _Class;
	private String _ContentBase;
	private String _ContentID;
	private String _ContentLocation;
	private String _HTMLText;
	private int _Importance;
	private int _MessageFormat;
	private Messages _Parent;
	private Recipients _Recipients;
	private AddressEntry _Sender;
	private Session _Session;
	private int _Size;
	private String _Subject;
	private String _Text;
	private String _TimeReceived;
	private String _TimeSent;

	public final static int CdoLow = 0;
	public final static int CdoNormal = 1;
	public final static int CdoHigh = 2;
	public final static int CdoMime = 0;
	public final static int CdoText = 1;
	/**
	 * A name's position in this table is the case label in getProp and setProp, so reordering it
	 * silently remaps every property. Delete and Send are listed so that getProp can run them,
	 * while Ps and Ms report them separately as properties and methods.
	 */
	static String[] Props = {"Application", "Attachments", "Class", 
		"ContentBase", "ContentID", "ContentLocation", "Delete", "HTMLText", 
		"Importance", "MessageFormat", "Parent", "Recipients", "Send", 
		"Sender", "Session", "Size", "Subject", "Text", "TimeReceived", 
		"TimeSent"};
	static String[] Ps = {"Application", "Attachments", "Class", 
		"ContentBase", "ContentID", "ContentLocation", "HTMLText", 
		"Importance", "MessageFormat", "Parent", "Recipients", "Sender", 
		"Session", "Size", "Subject", "Text", "TimeReceived", "TimeSent"};
	static String[] Ms = {"Delete", "Send"};

	/**
	 * Reference count changed by addRef. hasRef reports true only while it is positive.
	 */
	int iRef = 0;

	public Message(Session newSession, Messages newParent)
			throws MessagingException, Exception {

		// getSendSession runs before anything else because the MIME message is bound to the SMTP
		// session it returns.
		m_MimeMsg = new MimeMessage(getSendSession());

		// The address comes from the from.address system property, and the display name comes from
		// the owning session.
		InternetAddress from = new InternetAddress(System
				.getProperty("from.address"), newSession.getname());

		m_MimeMsg.setFrom(from);

		_Application = "Collaboration Data Objects for NTS";
		_Session = newSession;
		_Parent = newParent;
		// A new outgoing message has no Attachments object, so the Attachments property yields a
		// null object for it.
		_Attachments = null;
		_Class = 3;
		// Starts at normal importance (CdoNormal) and MIME format (CdoMime).
		_Importance = 1;
		_MessageFormat = 0;
		_Recipients = new Recipients(_Session, this);
		_Sender = new AddressEntry(_Session, this);
	}

	/**
	 * An embedded message, such as an attachment's Source: the MIME message is built over newBody.
	 * It belongs to no Messages folder, so _Parent stays null.
	 */
	public Message(Session newSession, MimeMultipart newBody)
			throws MessagingException, Exception {
		m_MimeMsg = new MimeMessage(getSendSession());
		m_MimeMsg.setContent(newBody);
		_Application = "Collaboration Data Objects for NTS";
		_Session = newSession;
		_Attachments = new Attachments(_Session, this);
		_Class = 3;
		_Importance = 1;
		_MessageFormat = 0;
		// Called before Recipients and Sender are created, so the text fields are already filled
		// when those objects receive this message.
		FindText(newBody);
		_Recipients = new Recipients(_Session, this);
		_Sender = new AddressEntry(_Session, this);
	}

	public Message(Session newSession, Messages newParent,
			MimeMessage newMimeMsg) throws MessagingException, IOException,
			Exception {
		m_MimeMsg = newMimeMsg;
		_Application = "Collaboration Data Objects for NTS";
		_Session = newSession;
		_Parent = newParent;
		_Class = 3;
		String[] tmpImp = m_MimeMsg.getHeader("X-Priority");
		if (tmpImp == null) {
			_Importance = 1;
		} else {
			// Only the first character of the first X-Priority value is used. For example, "2
			// (High)" gives 2, which maps to CdoHigh, and "5" gives CdoLow. A digit outside 1–5
			// matches no case and leaves the field at 0, and a non-digit makes parseInt throw out
			// of the constructor.
			switch (Integer.parseInt(tmpImp[0].substring(0, 1))) {
			case 1:
			case 2:
				_Importance = 2;
				break;
			case 3:
				_Importance = 1;
				break;
			case 4:
			case 5:
				_Importance = 0;
				break;
			}
		}
		// With a delimiter, getHeader joins repeated headers with ";" and returns null when the
		// header is absent. A null value later surfaces in getProp as an empty result.
		_ContentBase = m_MimeMsg.getHeader("Content-Base", ";");
		_ContentLocation = m_MimeMsg.getHeader("Content-Location", ";");
		_ContentID = m_MimeMsg.getHeader("Content-ID", ";");
		_MessageFormat = 0;

		Object tmpContent = m_MimeMsg.getContent();
		// Both text fields start null, so a body that is neither a string, a multipart nor an HTML
		// stream leaves them null.
		_Text = null;
		_HTMLText = _Text;
		if (tmpContent instanceof String) {
			_HTMLText = _Text = (String) tmpContent;
		}
		if (tmpContent instanceof MimeMultipart) {
			FindText((MimeMultipart) tmpContent);
		}
		if (tmpContent instanceof InputStream) {
			String cType = m_MimeMsg.getContentType();
			// Parameters are stripped before the comparison. For example, "text/html; charset=x"
			// becomes "text/html". Streams of any other type are not read.
			int firstSemicolon = cType.indexOf(";");
			if (firstSemicolon != -1) {
				cType = cType.substring(0, firstSemicolon);
			}
			if (cType.equals("text/html")) {
				StringBuffer sb = new StringBuffer();
				InputStream is = (InputStream) tmpContent;
				int oneByte;
				// Each byte becomes one char, with no charset decoding.
				while ((oneByte = is.read()) != -1)
					sb.append((char) oneByte);
				_Text = _HTMLText = sb.toString();
			}
		}
		_Recipients = new Recipients(_Session, this);
		_Attachments = new Attachments(_Session, this);
		_Sender = new AddressEntry(_Session, this);
	}

	public void Delete() throws MessagingException {
		// An embedded message is in no folder, so there is nothing to delete it from.
		if (_Parent != null)
			_Parent.Delete(this);
	}

	/**
	 * Walks the parts depth-first, and the first part whose content is a String sets both text
	 * fields. For example, in an alternative multipart with a plain part followed by an HTML part,
	 * the plain part wins. A nested multipart is searched in place, and the loop stops once _Text
	 * is set.
	 */
	private void FindText(MimeMultipart newMimeMulti)
			throws MessagingException, IOException {
		int count = newMimeMulti.getCount();
		Object tmpContent = null;
		MimeBodyPart tmpBody = null;
		for (int i = 0; i < count; i++) {
			tmpContent = (newMimeMulti.getBodyPart(i)).getContent();
			if (tmpContent instanceof String) {
				_HTMLText = _Text = (String) tmpContent;
				return;
			}
			if (tmpContent instanceof MimeMultipart) {
				FindText((MimeMultipart) tmpContent);
				if (_Text != null)
					return;
			}
		}
	}

	/**
	 * Gives callers in this package and subclasses direct access to the backing MIME message.
	 */
	protected MimeMessage GetHandle() {
		return m_MimeMsg;
	}

	public void Send() throws MessagingException {
		// The X-Mailer header is rewritten on every send.
		m_MimeMsg.setHeader("X-Mailer", "Sample Mail Agent");

		try {
			// Recipients held by the Recipients object are added first. If the MIME message still
			// has no recipients afterwards, nothing is sent and no error is raised.
			_Recipients.AddAllRecipient();
			if (m_MimeMsg.getAllRecipients() != null) {
				Transport.send(m_MimeMsg);
			}
		} catch (Exception e) {
			// Any failure, including a transport error, is printed and swallowed, so Send's
			// callers never see it.
			e.printStackTrace();
		}

	}

	protected void SetDeletedFlag(boolean flag) throws MessagingException {
		m_MimeMsg.setFlag(Flag.DELETED, flag);
	}

	public void addRef(int delta) {
		iRef += delta;

	}

	public void destroy() {
	}

	/**
	 * Returns the subject. If reading it fails, an empty HalcType is returned instead of an
	 * exception.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType result = new HalcType();
		String obj;
		try {
			obj = getsubject();
			result.type = 9;
			result.obj = obj;
		} catch (MessagingException e) {
		}
		return result;
	}

	public String[] getMethodNames() {
		return Ms;
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String p) throws HalcExcep {
		HalcType result = new HalcType();
		String tmpStr;
		// The index from findstring picks the case. Each case pairs a type code with the HalcType
		// field (obj, d or l) that carries the value.
		int ff = HcString.findstring(Props, p);
		try {
			switch (ff) {
			case 0: // Application
				tmpStr = getapplication();
				result.type = 9;
				result.obj = tmpStr;
				break;
			case 1: // Attachments
				Object tmpObj = getattachments();
				result.type = 32;
				result.obj = tmpObj;
				break;
			case 2: // Class
				int j = getclass();
				result.type = 3;
				result.d = j;
				break;
			case 3: // ContentBase
				tmpStr = getcontentbase();
				// A missing header yields type 0 with no object, rather than a null string.
				if (tmpStr == null) {
					result.type = 0;
				} else {
					result.type = 9;
					result.obj = tmpStr;
				}
				break;
			case 4: // ContentID
				tmpStr = getcontentid();
				if (tmpStr == null) {
					result.type = 0;
				} else {
					result.type = 9;
					result.obj = tmpStr;
				}
				break;
			case 5: // ContentLocation
				tmpStr = getcontentlocation();
				if (tmpStr == null) {
					result.type = 0;
				} else {
					result.type = 9;
					result.obj = tmpStr;
				}
				break;
			// Reading Delete or Send as a property performs the action and yields an empty result.
			case 6: // Delete
				Delete();
				result.type = 0;
				break;
			case 7: // HTMLText
				tmpStr = gethtmltext();
				result.type = 9;
				result.obj = tmpStr;
				break;
			case 8: // Importance
				int n = getimportance();
				result.type = 3;
				result.l = n;
				break;
			case 9: // MessageFormat
				n = getmessageformat();
				result.type = 3;
				result.l = n;
				break;
			case 10: // Parent
				Messages tmpParent = getparent();
				result.type = 32;
				result.obj = tmpParent;
				break;
			case 11: // Recipients
				Recipients tmpRecipients = getrecipients();
				result.type = 32;
				result.obj = tmpRecipients;
				break;
			case 12: // Send
				Send();
				result.type = 0;
				break;
			case 13: // Sender
				AddressEntry tmpSender = getsender();
				result.type = 32;
				result.obj = tmpSender;
				break;
			case 14: // Session
				Session tmpSession = getsession();
				result.type = 32;
				result.obj = tmpSession;
				break;
			case 15: // Size
				int l = getsize();
				result.type = 4;
				result.l = l;
				break;
			case 16: // Subject
				tmpStr = getsubject();
				result.type = 9;
				result.obj = tmpStr;
				break;
			case 17: // Text
				tmpStr = gettext();
				result.type = 9;
				result.obj = tmpStr;
				break;
			case 18: // TimeReceived
				tmpStr = gettimereceived();
				result.type = 9;
				result.obj = tmpStr;
				break;
			case 19: // TimeSent
				tmpStr = gettimesent();
				result.type = 9;
				result.obj = tmpStr;
				break;

			// Any name outside Props raises error 438.
			default:
				throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
			}
		} catch (MessagingException e) {
		}
		return result;
	}

	public String[] getPropNames() {
		return Ps;
	}

	/**
	 * Builds the SMTP session. A blank or missing host falls back to localhost, and authentication
	 * is enabled only when a non-blank username is configured. Errors while loading or reading
	 * CDOInterface.props are ignored, leaving these defaults.
	 */
	private javax.mail.Session getSendSession() {
		String host = null;
		String username = null;
		String password = null;
		boolean auth = true;
		try {
			if (CDOInterface.props == null)
				CDOInterface.loadProps();
			host = CDOInterface.props.getProperty("smtp");
			username = CDOInterface.props.getProperty("username");
			password = CDOInterface.props.getProperty("password");
		} catch (Exception ex) {

		}
		if ((host == null) || (host.trim().equals("")))
			host = "localhost";

		if ((username == null) || (username.trim().equals("")))
			auth = false;

		// These are the JVM-wide system properties, so the host and auth settings written here are
		// visible to the whole process.
		Properties p = System.getProperties();

		p.put("mail.smtp.host", host);

		if (auth) {
			p.put("mail.smtp.user", username);
			p.put("mail.smtp.ehlo", "true");
			p.put("mail.smtp.auth", "true");

		}

		// JavaMail creates the default session on the first call and returns that same instance
		// afterwards.
		javax.mail.Session s = javax.mail.Session.getDefaultInstance(p, null);

		if (auth) {
			// A configured user with no password authenticates with an empty password.
			if (password == null)
				password = "";
			// Port -1 leaves the port unspecified in the URL the credentials are stored under.
			s.setPasswordAuthentication(new URLName("smtp", host, -1, null,
					username, password), new PasswordAuthentication(username,
					password));
		}

		return s;
	}

	public String getTypeName() {
		return "Message";
	}

	public String getapplication() {
		return _Application;
	}

	public Attachments getattachments() {
		return _Attachments;
	}

	public int getclass() {
		return _Class;
	}

	public String getcontentbase() {
		return _ContentBase;
	}

	public String getcontentid() throws MessagingException {
		return _ContentID;
	}

	public String getcontentlocation() {
		return _ContentLocation;
	}

	public String gethtmltext() {
		return _HTMLText;
	}

	public int getimportance() {
		return _Importance;
	}

	public int getmessageformat() {
		return _MessageFormat;
	}

	public Messages getparent() {
		return _Parent;
	}

	public Recipients getrecipients() {
		return _Recipients;
	}

	public AddressEntry getsender() {
		return _Sender;
	}

	public Session getsession() {
		return _Session;
	}

	/**
	 * JavaMail reports -1 when the size cannot be determined.
	 */
	public int getsize() throws MessagingException {
		_Size = m_MimeMsg.getSize();
		return _Size;
	}

	public String getsubject() throws MessagingException {
		_Subject = m_MimeMsg.getSubject();
		return _Subject;
	}

	public String gettext() {
		return _Text;
	}

	/**
	 * Falls back to the sent time, which in turn falls back to the received date.
	 */
	public String gettimereceived() throws MessagingException {
		Date tmpTime = m_MimeMsg.getReceivedDate();
		if(tmpTime != null) {
			_TimeReceived = tmpTime.toString();
			return _TimeReceived;
		}
		return gettimesent();
	}

	/**
	 * Never returns null. If neither date is set, a previously cached value is kept; if there is
	 * none, the result is "".
	 */
	public String gettimesent() throws MessagingException {
		Date tmpTime = m_MimeMsg.getSentDate();
		if(tmpTime != null) {
			_TimeSent = tmpTime.toString();		
		} else {
			tmpTime = m_MimeMsg.getReceivedDate();	
			if(tmpTime != null) 
				_TimeSent = tmpTime.toString();
		}

		if(_TimeSent == null)
			_TimeSent = "";
		
		return _TimeSent;
	}

	public boolean hasDefProp() {
		return false;
	}

	public boolean hasRef() {
		return (iRef > 0);
	}

	/**
	 * "Recipients" with one argument returns the recipient at that index. Delete and Send give an
	 * empty result, and other names raise 438. A MessagingException is swallowed, returning an
	 * empty HalcType.
	 */
	public HalcType invokeM(String methodName, HalcType p)
			throws HalcExcep {
		HalcType result = new HalcType();
		try {
			if (methodName.equalsIgnoreCase("Recipients")) {
				Recipient tmpItem = recipients(PublicOpt.toInt(p));
				result.type = 32;
				result.obj = tmpItem;
			} else if (methodName.equalsIgnoreCase("Delete")) {
				Delete();
				result.type = 0;
			} else if (methodName.equalsIgnoreCase("Send")) {
				Send();
				result.type = 0;
			} else {
				throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
			}
		} catch (MessagingException e) {
		}
		return result;
	}

	public HalcType invokeM(String methodName, HalcType[] p)
			throws HalcExcep {
		throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeMeth(String methodName, HalcType p)
			throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String methodName, HalcType[] p)
			throws HalcExcep {
		return null;
	}

	public Recipient recipients(int index) throws HalcExcep {
		// Recipients.getItem returns a HalcType whose obj holds the Recipient.
		HalcType tmpItem = (HalcType) _Recipients.getItem(index);
		return (Recipient) (tmpItem.obj);
	}

	/**
	 * The default property cannot be assigned, so this always raises error 0xFFFF.
	 */
	public void setDeftProp(HalcType p1) throws HalcExcep {
		throw new HalcExcep(0xFFFF, "Message Object", "runtime.resource.ObjRuntmErrRes");
	}

	/**
	 * Only eight names are writable. Read-only ones such as Class or ContentID, and unknown names,
	 * raise 438.
	 */
	public void setProp(String p, HalcType p1) throws HalcExcep {
		int ff = HcString.findstring(Props, p);
		try {
			switch (ff) {
			case 3: // ContentBase
				setcontentbase(PublicOpt.toString(p1));
				break;
			case 5: // ContentLocation
				setcontentlocation(PublicOpt.toString(p1));
				break;
			case 7: // HTMLText
				sethtmltext(PublicOpt.toString(p1));
				break;
			case 8: // Importance
				setimportance(PublicOpt.toInt(p1));
				break;
			case 9: // MessageFormat
				setmessageformat(PublicOpt.toInt(p1));
				break;
			case 11: // Recipients
				// The value's obj must be a HalcWrap wrapping a Recipients object, or the casts
				// throw ClassCastException.
				setrecipients((Recipients) ((HalcWrap) p1.obj).getObject());
				break;
			case 16: // Subject
				setsubject(PublicOpt.toString(p1));
				break;
			case 17: // Text
				settext(PublicOpt.toString(p1));
				break;

			default:
				throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
			}
		} catch (MessagingException e) {
		}
	}

	public void setProp(String p, HalcType[] p1) throws HalcExcep {
		throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
	}

	/**
	 * This setter and the other empty set methods below accept the value and ignore it. setProp
	 * does not route to any of them.
	 */
	public void setapplication(String s) {
	}

	public void setattachments(Attachments s) {
	}

	public void setclass(int l) {
	}

	public void setcontentbase(String s) throws MessagingException {
		_ContentBase = s;
		m_MimeMsg.setHeader("Content-Base", _ContentBase);
	}

	public void setcontentid(String s) throws MessagingException {
	}

	public void setcontentlocation(String s) throws MessagingException {
		_ContentLocation = s;
		m_MimeMsg.setHeader("Content-Location", _ContentLocation);
	}

	public void sethtmltext(String s) throws MessagingException {
		// The body is replaced and both text fields receive the same string, so Text and HTMLText
		// stay equal.
		m_MimeMsg.setText(s);
		_HTMLText = s;
		_Text = _HTMLText;
	}

	public void setimportance(int l) throws MessagingException {
		_Importance = l;
		// Only CdoLow (0) writes "5" and only CdoHigh (2) writes "1". Setting 1 or any other value
		// changes the field but leaves any existing X-Priority header as it was.
		switch (_Importance) {
		case 0: // CdoLow
			m_MimeMsg.setHeader("X-Priority", "5");
			break;
		case 2: // CdoHigh
			m_MimeMsg.setHeader("X-Priority", "1");
			break;
		}
	}

	public void setmessageformat(int l) {
		_MessageFormat = l;
	}

	public void setparent(Messages s) {
	}

	public void setrecipients(Recipients r) {
		_Recipients = r;
	}

	public void setsender(AddressEntry s) {
	}

	public void setsession(Session s) {
	}

	public void setsize(int l) {
	}

	public void setsubject(String s) throws MessagingException {
		// The cached copy is overwritten again by the next getsubject call.
		_Subject = s;
		m_MimeMsg.setSubject(_Subject);
	}

	public void settext(String s) throws MessagingException {
		m_MimeMsg.setText(s);
		_Text = s;
		_HTMLText = _Text;

	}

	public void settimereceived(String s) {
	}

	public void settimesent(String s) {
	}

}
