/*
 * Holds the attachments of one Message as a 1-based collection and exposes them to the script
 * runtime through the same by-name property and method dispatch as Attachment. The constructor
 * scans the parent message's MIME content once and adds an Attachment for each body part with a
 * file name; Add appends further file-data attachments. Both paths store items through setItem at
 * index count+1, and each Attachment keeps this collection as its parent so it can remove itself.
 */
package runtime.objects.installable;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

public class Attachments extends collection implements HalcWrap{
	private String _Application;
	private int _Class;
	private int _Count;
	private Message _Parent;
	private Session _Session;
	/**
	 * Holds the attachment most recently created by Add.
	 */
	Attachment att=null;
	private String[] PropertyName={"application","class","count","delete","item","parent","session"};
	int iRef=0;

	// Construtor
	public Attachments(Session pass_session,Message pass_parent) throws HalcExcep,javax.mail.MessagingException,java.io.IOException{
		_Session=pass_session;
		_Parent=pass_parent;
		_Class=18;
		_Application="Collaboration Data Objects for NTS version 1.2";
		_Count=0;
		// Must run after the session and parent are set, because each Attachment constructor reads
		// them from this collection.
		msg_analyse();
	}
	/**
	 * The shorter Add overloads default to type 1 and empty source, content location and content
	 * base.
	 */
	public Attachment Add(String sName) throws HalcExcep{
		return Add(sName,1);
	}
	public Attachment Add(String sName,int lType) throws HalcExcep{
		return Add(sName,lType,"");
	}
	public Attachment Add(String sName,int lType,String oSource) throws HalcExcep{
		return Add(sName,lType,oSource,"");
	}
	public Attachment Add(String sName,int lType,String oSource,String sContentLocation) throws HalcExcep{
		return Add(sName,lType,oSource,sContentLocation,"");

	}
	public Attachment Add(String sName,int lType,String oSource,String sContentLocation,String sContentBase) throws HalcExcep{
		/*
		  Only file data attachments (type 1) are supported.
		  Returns the attachment just added.
		*/
		if(lType!=1){
			System.out.println(new StringBuffer("Now,don't support this type:").append(lType).toString());
			return null;
		}
		else{
			att=new Attachment(this);
			att.setname(sName);
			att.settype(lType);
			att.setsource(oSource);
			att.setcontentlocation(sContentLocation);
			att.setcontentbase(sContentBase);
		}
		HalcType oltemp=new HalcType();
		oltemp.type=3;
		// The new item's key is count+1, e.g. with two items it is stored at 3, which assumes
		// items are keyed 1 to n.
		oltemp.l=this.getCount0()+1;

		HalcType ostemp=new HalcType();
		ostemp.type=32;
		ostemp.obj=att;
		this.setItem(oltemp,ostemp);
		return att;
	}
	/**
	 * Removes every item; reading the "delete" property has the same effect.
	 */
	public void Delete(){
		RemoveAll();
	}
	public void addRef(int iC){
		iRef+=iC;
	}
	public void destroy(){
		RemoveAll();
	}
	public HalcType getDeftProp() throws HalcExcep{
		// The default property is the item at index 1.
		return (HalcType)getItem(1);
	}
	public String[] getMethodNames(){
		String[] sMethods={"Add","Delete"};
		return sMethods;
	}
	public Object getObject(){
		return null;
	}
	public HalcType getProp(String pass_propname) throws HalcExcep{
		int iPropId;
		HalcType oResult;
		// The name is looked up without the lowercasing Attachment.getProp applies first.
		iPropId=HcString.findstring(PropertyName,pass_propname);
		oResult=new HalcType();
		switch(iPropId){
		case 0:
			oResult.type=9;
			oResult.obj=getapplication();
			break;
		case 1:
			oResult.type=3;
			oResult.l=getclass();
			break;
		case 2:
			oResult.type=3;
			oResult.l=getcount();
			break;
		case 3:
			Delete();
			break;
		// Reading "item" as a property returns an empty result; items are fetched through invokeM
		// with "Item".
		case 4:
			break;
		case 5:
			//not string
			oResult.type=32;
			oResult.obj=getparent();
			break;
		case 6:
			//not string
			oResult.type=32;
			oResult.obj=getsession();
			break;
		default:
			throw new HalcExcep(438,"Attachments Object","runtime.resource.ObjRuntmErrRes");
		}
		return oResult;
	}
	public String[] getPropNames(){
		String[] oPropertyName={"Application","Class","Count","Item","Parent","Session"};
		return oPropertyName;
	}
	public String getTypeName(){
		return "Attachments";
	}
	///////////////////////////////////////////
	public String getapplication(){
		return _Application;
	}
	public int getclass(){
		return _Class;
	}
	public int getcount(){
		// Refreshes the cached count from the collection on each read.
		_Count=getCount0();
		return _Count;
	}
	public Message getparent(){
		return _Parent;
	}
	public Session getsession(){
		return _Session;
	}
	public boolean hasDefProp(){
		return false;
	}
	public boolean hasRef(){
		return (iRef>0);
	}
	public HalcType invokeM(String pass_name,HalcType oParam) throws HalcExcep{
		HalcType oResult;
		oResult=new HalcType();

		if(pass_name.equalsIgnoreCase("Add")){
			oResult.type=32;
			oResult.obj=Add(PublicOpt.toString(oParam));
		}else if(pass_name.equalsIgnoreCase("Item")){
			// Returns the stored HalcType itself, indexed by the parameter as an integer.
			oResult=(HalcType)getItem(PublicOpt.toInt(oParam));
		}else if(pass_name.equalsIgnoreCase("Delete")){
			Delete();
			oResult.type=0;
		}else{
			throw new HalcExcep(438,"Attachments Object","runtime.resource.ObjRuntmErrRes");
		}
		return oResult;
	}
	/**
	 * Two to five arguments map in order to name, type, source, content location and content base;
	 * any other count raises error 438.
	 */
	public HalcType invokeM(String pass_name,HalcType[] p) throws HalcExcep{
		HalcType oResult;
		oResult=new HalcType();

		if(p.length==2)
		{
			oResult.type=32;
			oResult.obj=Add(PublicOpt.toString(p[0]),PublicOpt.toInt(p[1]));
		}
		else if(p.length==3)
		{
			oResult.type=32;
			oResult.obj=Add(PublicOpt.toString(p[0]),PublicOpt.toInt(p[1]),PublicOpt.toString(p[2]));
		}
		else if(p.length==4)
		{
			oResult.type=32;
			oResult.obj=Add(PublicOpt.toString(p[0]),PublicOpt.toInt(p[1]),PublicOpt.toString(p[2]),PublicOpt.toString(p[3]));
		}
		else if(p.length==5)
		{
			oResult.type=32;
			oResult.obj=Add(PublicOpt.toString(p[0]),PublicOpt.toInt(p[1]),PublicOpt.toString(p[2]),PublicOpt.toString(p[3]),PublicOpt.toString(p[4]));
		}
		else
		{
			throw new HalcExcep(438,"Attachments Object","runtime.resource.ObjRuntmErrRes");
		}
		return oResult;
	}

	public void msg_analyse() throws HalcExcep,MessagingException,IOException{
		// Only Multipart content is scanned; for any other content the collection stays empty.
		Object obj = _Parent.GetHandle().getContent();
		if ( obj instanceof Multipart )//有附件
		{
		MimeMultipart mp = ( MimeMultipart )obj;
		int count =  mp.getCount();
		MimeBodyPart[] mbs =  new MimeBodyPart[count];
		for  ( int i = 0 ; i < count; i ++ )
		{
			mbs[i] = (javax.mail.internet.MimeBodyPart)mp.getBodyPart(i);
		}

		Object objContent = null;
		for ( int i = 0; i < count; i ++)
		{
		  // "".equals(null) is false, so a null file name passes the first test and is rejected by
		  // the second.
		  if ( !"".equals(mbs[i].getFileName())  && mbs[i].getFileName() != null )//是附件
		  {
			Attachment oAttachment=new Attachment(this);

			oAttachment.setname(mbs[i].getFileName());
			// With ";" as delimiter, repeated header values are joined by ";"; an absent header
			// gives null.
			oAttachment.setcontentbase(mbs[i].getHeader("Content-base",";"));
			oAttachment.setcontentid(mbs[i].getHeader("Content-ID",";"));
			oAttachment.setcontentlocation(mbs[i].getHeader("Content-Location",";"));
			// The part's content is kept only when setsource accepts it, that is a String or a
			// MimeMultipart.
			oAttachment.setsource(mbs[i].getContent());
			oAttachment.settype(1);

			//add a attachment
			HalcType oltemp=new HalcType();
			oltemp.type=3;
			oltemp.l=this.getCount0()+1;
			
			HalcType ostemp=new HalcType();
			ostemp.type=32;
			ostemp.obj=oAttachment;
			this.setItem(oltemp,ostemp);
		  }
		}
	  }//有附件

	}
	/**
	 * The default property can't be set (error 0xffff), and setProp raises error 438 for every
	 * name.
	 */
	public void setDeftProp(HalcType p) throws HalcExcep{
		throw new HalcExcep(0xffff,"Attachments Object","runtime.resource.ObjRuntmErrRes");
	}
	public void setProp(String pass_propname,HalcType p) throws HalcExcep{
		throw new HalcExcep(438,"Attachments Object","runtime.resource.ObjRuntmErrRes");
	}
	public void setProp(String pass_name,HalcType[] p) throws HalcExcep{
		throw new HalcExcep(438,"Attachments Object","runtime.resource.ObjRuntmErrRes");
	}
	///////////////////////////////////////////
	public void setapplication(String p){
	}
	public void setclass(int p){
	}
	public void setparent(){
	}
	public void setsession(){
	}
}
