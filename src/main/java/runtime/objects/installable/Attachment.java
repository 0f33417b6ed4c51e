/*
 * Wraps one mail attachment as a scriptable object: the runtime reads and writes its properties by
 * name through getProp and setProp and calls its methods by name through invokeM, while the plain
 * Java getters and setters hold the state. The source is either a String, read from a file or set
 * as text, or a Message built from a MimeMultipart, and gettype derives the attachment type from
 * which of these is held. Each attachment is created by an Attachments collection, takes its
 * session from it, and Delete removes it from that collection.
 */
package runtime.objects.installable;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import javax.mail.internet.MimeMultipart;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Attachment implements HalcWrap{
	private String _Application;
	private int _Class;
	private String _ContentBase;
	private String _ContentID;
	private String _ContentLocation;
	private String _Name;
	private Attachments _Parent;
	private Session _Session;
	private Object _Source;
	private int _Type;
	private static final int CdoFileData=1;
	private static final int CdoEmbeddedMessage=4;
	public static final int CdoMime=0;
	public static final int CdoText=1;
	/**
	 * The position HcString.findstring returns in this lowercase array is used as the switch case
	 * in getProp and setProp, so reordering it changes which property each case handles.
	 */
	private String[] PropertyName={
		"application","class","contentbase","contentid","contentlocation","delete","name","parent","session","source","type"
	};
	/**
	 * Reference count adjusted through addRef; hasRef reports true while it is positive.
	 */
	int iRef=0;
	// Construtor
	public Attachment(Attachments pass_parent){
		// The session and parent must come first because getName below reads the parent's message.
		_Session=pass_parent.getsession();
		_Parent=pass_parent;
		_Application="Collaboration Data Objects for NTS version 1.2";
		_Class=5;
		_Type=this.CdoFileData;
		_Name=getName(pass_parent);
		_ContentBase="";
		_ContentID="";
		_ContentLocation="";
		_Source="";
	}
	public void Delete(){
		_Parent.delete(this);
	}
	/**
	 * Lines are joined without their line terminators, so a multi-line file loses its line breaks
	 * in Source; a file that can't be read leaves Source unchanged and raises error 53.
	 */
	public void ReadFromFile(String pass_filename) throws HalcExcep{
		RandomAccessFile oSavedFile;
		try{
			oSavedFile=new RandomAccessFile(pass_filename,"r");
			oSavedFile.seek(0);
			StringBuffer oBuffer=new StringBuffer();
			String sLine="";
			// RandomAccessFile.readLine turns each byte into one char, so multi-byte text is not
			// decoded.
			while((sLine = oSavedFile.readLine()) != null) {
				oBuffer.append(sLine);
			}
			_Source=oBuffer.toString();
			oSavedFile.close();
		}catch(Exception e){
			throw new HalcExcep(53,"Attachment Object","runtime.resource.ObjRuntmErrRes");
		}
	}
	public void WriteToFile(String pass_filename) throws HalcExcep{
		RandomAccessFile oSavedFile;
		try{
			// Mode "rw" does not truncate, so an existing file is cut to zero length before writing.
			oSavedFile = new RandomAccessFile(pass_filename,"rw");
			oSavedFile.setLength(0);
			// writeBytes keeps only the low byte of each char, matching the byte-per-char reading
			// in ReadFromFile, so a read-then-write round trip keeps the bytes.
			if(_Source instanceof String){
				oSavedFile.writeBytes((String)_Source);
			}
			// A stream source is copied byte by byte until read returns -1; a Message source
			// writes nothing, leaving the file empty.
			if(_Source instanceof InputStream){
				InputStream is=(InputStream)_Source;
				int c;
				while ((c = is.read()) != -1) {
					oSavedFile.writeByte(c);
                }
			}
			oSavedFile.close();
		}catch(IOException e){
			throw new HalcExcep(76,"Attachment Object","runtime.resource.ObjRuntmErrRes");
		}
	}
	public void addRef(int iC){
		iRef+=iC;
	}
	public void destroy(){}
	/**
	 * The default property is Name, returned as a string (type 9).
	 */
	public HalcType getDeftProp() throws HalcExcep{
		HalcType oDeftProp=new HalcType();
		oDeftProp.type=9;
		oDeftProp.obj=_Name;
		return oDeftProp;
	}
	public String[] getMethodNames(){
		String[] sMethods={"Delete","ReadFromFile","WriteToFile"};
		return sMethods;
	}
	/**
	 * Uses the parent message's subject only when its format is CdoMime (0); any other format or
	 * any exception gives an empty name.
	 */
	private String getName(Attachments pass_parent){
		try{
			if(pass_parent.getparent().getmessageformat()==CdoMime){
				return pass_parent.getparent().getsubject();
			}
		}catch(Exception e){}
		return "";
	}
	public Object getObject(){
		return this;
	}
	/**
	 * Names are lowercased before lookup; type 9 carries strings, 3 integers and 32 objects, and
	 * reading "delete" runs Delete and returns null instead of a value.
	 */
	public HalcType getProp(String pass_propname) throws HalcExcep{
		HalcType oResult=new HalcType();
		String sPropName;
		sPropName=HcString.tolowcase(pass_propname);
		switch(HcString.findstring(PropertyName,sPropName)){
		case 0:
			oResult.type=9;
			oResult.obj=getapplication();
			break;
		case 1:
			oResult.type=3;
			oResult.l=getclass();
			break;
		case 10:
			oResult.type=3;
			oResult.l=gettype();
			break;
		case 2:
			oResult.type=9;
			oResult.obj=getcontentbase();
			break;
		case 3:
			oResult.type=9;
			oResult.obj=getcontentid();
			break;
		case 4:
			oResult.type=9;
			oResult.obj=getcontentlocation();
			break;
		case 5:
			Delete();
			return null;
		case 6:
			oResult.type=9;
			oResult.obj=getname();
			break;
		case 7:
			//not string
			oResult.type=32;
			oResult.obj=getparent();
			break;
		case 8:
			//not string
			oResult.type=32;
			oResult.obj=getsession();
			break;
		case 9:
			//getsource can be a string or an object
			{
				// A String source is returned as a string, anything else such as a Message as an
				// object.
				Object objSource = getsource();
				if(objSource instanceof String){
					oResult.type=9;
					oResult.obj=(String)objSource;

				}else{
					oResult.type=32;
					oResult.obj=objSource;
				}

				break;
			}
		default:
			throw new HalcExcep(438,"Attachment Object","runtime.resource.ObjRuntmErrRes");
		}
		return oResult;
	}
	/**
	 * Lists ten names, leaving out "delete", which PropertyName accepts.
	 */
	public String[] getPropNames(){
		String[] oPropertyName={
			"Application","Class","ContentBase","ContentID","ContentLocation","Name","Parent","Session","Source","Type"
		};
		return oPropertyName;
	}
	public String getTypeName(){
		return "Attachment";
	}
	///////////////////////////////////////////
	// Functions for custom objects
	///////////////////////////////////////////
	public String getapplication(){
		return _Application;
	}	
	public int getclass(){
		return _Class;
	}	
	public String getcontentbase(){
		return _ContentBase;
	}	
	public String getcontentid(){
		return _ContentID;
	}
	public String getcontentlocation(){
		return _ContentLocation;
	}
	public String getname(){
		return _Name;
	}	
	public Attachments getparent(){
		return _Parent;
	}	
	public Session getsession(){
		return _Session;
	}	
	public Object getsource(){
		return _Source;
	}
	public int gettype(){
		// Recomputed on every read, so a value stored by settype is overwritten: a Message source
		// gives 4, anything else 1.
		if(_Source instanceof Message){
			_Type=CdoEmbeddedMessage;
		}
		else{
			_Type=CdoFileData;
		}
		return _Type;
	}
	public boolean hasDefProp(){
		return true;
	}
	public boolean hasRef(){
		return (iRef>0);
	}
	/**
	 * The single parameter is the file name for ReadFromFile and WriteToFile and is ignored by
	 * Delete; each returns an empty result of type 0.
	 */
	public HalcType invokeM(String pass_name,HalcType p) throws HalcExcep{
		HalcType oResult=new HalcType();
		if(pass_name.equalsIgnoreCase("ReadFromFile")){
			ReadFromFile(PublicOpt.toString(p));
			oResult.type=0;
		}else if(pass_name.equalsIgnoreCase("WriteToFile")){
			WriteToFile(PublicOpt.toString(p));
			oResult.type=0;
		}else if(pass_name.equalsIgnoreCase("Delete")){
			Delete();
			oResult.type=0;
		}else{
			throw new HalcExcep(438,"Attachment Object","runtime.resource.ObjRuntmErrRes");
		}
		return oResult;
	}
	/**
	 * No method of this object accepts several arguments, so this form always raises error 438.
	 */
	public HalcType invokeM(String pass_name,HalcType[] p) throws HalcExcep{
		throw new HalcExcep(438,"Attachment Object","runtime.resource.ObjRuntmErrRes");
	}
	public HalcType invokeMeth(String pass_name,HalcType p) throws HalcExcep{
		return null;
	}
	public HalcType invokeMeth(String pass_name,HalcType[] p) throws HalcExcep{
		return null;
	}
	public void setDeftProp(HalcType p) throws HalcExcep{
		_Name=PublicOpt.toString(p);
	}
	/**
	 * Only type, name and source are writable, and a value of the wrong kind is ignored silently;
	 * every other name, including readable ones, raises error 438.
	 */
	public void setProp(String pass_propname,HalcType p) throws HalcExcep{
		String sPropName;
		sPropName=HcString.tolowcase(pass_propname);
		switch(HcString.findstring(PropertyName,sPropName)){
		case 10:
			if(p.type==3){
				settype(PublicOpt.toInt(p));
			}
			break;
		case 6:
			if(p.type==9){
				setname(PublicOpt.toString(p));
			}
			break;
		case 9:
			//getsource can be a string or an object
			if(p.type==9){
				// Non-string source values leave the source unchanged.
				setsource(PublicOpt.toString(p));
			}else{
				byte thetype=(byte)p.type;
			}
			break;
		default:
			throw new HalcExcep(438,"Attachment Object","runtime.resource.ObjRuntmErrRes");
		}
	}
	public void setProp(String pass_name,HalcType[] p) throws HalcExcep{
		throw new HalcExcep(438,"Attachment Object","runtime.resource.ObjRuntmErrRes");
	}
	public void setapplication(String p){}	
	public void setclass(int p){}	
	public void setcontentbase(String p){
		_ContentBase=p;
	}	
	public void setcontentid(String p){
		_ContentID=p;
	}	
	public void setcontentlocation(String p){
		_ContentLocation=p;
	}	
	public void setname(String p){
		_Name=p;
	}	
	public void setparent(){}	
	public void setsession(){}	
	/**
	 * A String is stored as given and a MimeMultipart is wrapped in a new Message with this
	 * session; other values, or a failed Message construction, leave the source unchanged.
	 */
	public void setsource(Object p){
		if(p instanceof String){
			_Source=p;
		}else if(p instanceof MimeMultipart){
			try{
				_Source=new Message(_Session,(MimeMultipart)p);
			}catch(Exception e){}
		}
	}
	public void settype(int p){
		_Type=p;
	}
}
