/*
 * Holds the Recipient objects of one Message, filling itself at construction from the To, Bcc and
 * Cc addresses of that message's MIME object, in that order. Items are appended at the next
 * position through the base collection's setItem and read back with 1-based indexes.
 * AddAllRecipient writes every held recipient back onto the parent's MIME message under its type.
 * Scripts use getProp for names in Props and invokeM for Add and Item. The Delete property clears
 * the whole collection, while the Delete method is rejected.
 */
package runtime.objects.installable;

import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

public class Recipients extends collection 
		implements HalcWrap{
			
    private String _Application;
    private Session _Session;
    private Message _Parent;
    private int _Class;
    private int _Count;
    private Recipient _Item;
    public static final int CdoTo = 1;
    public static final int CdoCc = 2;
    public static final int CdoBcc = 3;
	int iRef = 0;



		/**
		 * Index positions drive the getProp switch, so the order must match its cases.
		 */
		static String[] Props = {"Add","Application","Class","Count",
									     "Delete","Parent","Session"};

		static String[] Ps = {"Application","Class","Count",
									  "Item","Parent","Session"};
		
		/**
		 * Methods drives invokeM's switch, while Ms is what getMethodNames advertises.
		 */
		static String[] Methods =  {"Add","Delete","Item"};
		static String[] Ms ={"Add","Delete"};

    // Constructor
    
    public Recipients(Session session, Message parent) throws MessagingException,Exception{
    	_Application = "Collaboration Data Objects for NTS";
		_Session = session;
		_Parent = parent;
		_Class = 17; 
    	Recipient addRecpt = null;
    	
    	// The parent message must already hold a MIME message, because its recipient lists are
    	// read here.
    	MimeMessage msg = _Parent.GetHandle();
    	InternetAddress[] to = (InternetAddress[])msg.getRecipients(RecipientType.TO);
    	InternetAddress[] bcc = null;
    	InternetAddress[] cc = null;
    	if ( to != null){

			int iNum = to.length;
			for (int i=0;i<iNum;i++){
				
				addRecpt = new Recipient(_Session,this);
				// The display name is the address's personal name when present, otherwise the
				// address itself.
				addRecpt.setname(to[i].getPersonal());
				if( addRecpt.getname() == null )
					addRecpt.setname(to[i].getAddress());
				addRecpt.setaddress(to[i].getAddress());
				addRecpt.settype(Recipient.CdoTo);				
				// Each recipient goes in at one past the current count, keeping a 1-based sequence
				// with no gaps.
				setItem(getCount0()+1,addRecpt);
			}	
    	}
    	
    	// Bcc entries are appended before Cc, so item order is To, then Bcc, then Cc.
    	bcc = (InternetAddress[])msg.getRecipients(RecipientType.BCC);

    	if ( bcc != null){

			int iNum = bcc.length;
			for (int i=0;i<iNum;i++){
				addRecpt = new Recipient(_Session,this);
				addRecpt.setname(bcc[i].getPersonal());
				if( addRecpt.getname() == null )
					addRecpt.setname(bcc[i].getAddress());
				addRecpt.setaddress(bcc[i].getAddress());
				addRecpt.settype(Recipient.CdoBcc);				
				setItem(getCount0()+1,addRecpt);
			}		
		}
    	cc = (InternetAddress[])msg.getRecipients(RecipientType.CC);
    	
    	if ( cc != null){
			int iNum = cc.length;

			for (int i=0;i<iNum;i++){
				addRecpt = new Recipient(_Session,this);
				addRecpt.setname(cc[i].getPersonal());
				if( addRecpt.getname() == null )
					addRecpt.setname(cc[i].getAddress());
				addRecpt.setaddress(cc[i].getAddress());
				addRecpt.settype(Recipient.CdoCc);		
				setItem(getCount0()+1,addRecpt);
						
			}		
		}
    }
    

	/**
	 * Each shorter overload fills missing arguments with an empty string and To type.
	 */
	public Recipient Add() throws Exception{
    	return Add("");
	}

    public Recipient Add(String Name) throws Exception{
    	return Add(Name,"");
	}
	
    public Recipient Add(String Name,String address) throws Exception{
    	return Add(Name,address,Recipient.CdoTo);
	}

    public Recipient Add(String Name,String address,int iType) throws Exception{
    	Recipient addRecpt = new Recipient(_Session,this);
    	addRecpt.setname(Name);
    	addRecpt.setaddress(address);
    	// settype checks the range first, so an invalid type throws before anything is appended.
    	addRecpt.settype(iType);
    	setItem(getCount0()+1,addRecpt);
    	return addRecpt;
	}
	
    // Adds every collected recipient to the parent's MIME message
    public void AddAllRecipient() throws Exception{

		// Walks items 1 through size, matching the 1-based positions used by setItem.
		int iCount = collect.size();
		// A single-element array is reused, so each recipient is added to the message in its own
		// call.
		InternetAddress[] addAddress ={null};
		addAddress[0] = null;
		for( int i=1 ;i<= iCount ; i++ ){
			Recipient recFrom = (Recipient)getItem(i);
			addAddress[0] = new InternetAddress(recFrom.getaddress(),recFrom.getname());
			RecipientType recpt = null;
			// Recipient.settype only accepts 1 to 3 and the constructor starts at 1, so one of
			// these three cases always applies.
			switch(recFrom.gettype()){

				case Recipient.CdoTo :
					recpt = RecipientType.TO;
			    	break;
				case Recipient.CdoCc:
					recpt = RecipientType.CC;
					break;
				case Recipient.CdoBcc:
					recpt = RecipientType.BCC;
					break;
				default:
					break;
			}
			_Parent.GetHandle().addRecipients(recpt,addAddress);
		}	
    }	
    
    public void Delete() {
    		// Delete with no argument removes every recipient from this collection.
    		RemoveAll();
	}


    public void Delete(Recipient rec) throws Exception{
    		this.delete(rec);
    }
    
    public void addRef(int iNum){
		iRef += iNum;
    }	
    public void destroy(){
    	RemoveAll();    }
    
    public HalcType getDeftProp() throws HalcExcep{
    	HalcType htt = new HalcType();
    	try{
    	htt.type = 32;
    	// The default property is the first item; if getItem throws, the result already has type
    	// 32 and is returned as is.
    	htt.obj = this.getItem(1);
    	}catch (Exception ex){}
    	return htt;
    }
    public String[] getMethodNames(){
    	return Ms;
    	}
    	
    public java.lang.Object getObject(){
		return this;
	}
    public HalcType getProp( String propName)
    			throws  HalcExcep{
    	HalcType typValue = new HalcType();
    	int iSelector = HcString.findstring(Props,propName);

    	try{
    	Session s;
    	Message m;
    	
    	switch(iSelector){    		
    		case 0:{  // Add
    			// Reading Add as a property appends an empty To recipient and returns it.
    			Recipient addRecpt = this.Add();
    			typValue.type = 32;
    			typValue.obj = addRecpt;
    			break;
    		}
    		case 1:{  // Application
    			String ad = this.getapplication();
    			typValue.type = 9;
    			typValue.obj = ad;
    			break;
    		}
    		case 2:{  // Class
    			int iClass = this.getclass();
    			typValue.type = 3;
    			typValue.l = iClass;
    			break;
    		}
    		case 3:{  // Count
    			int iCount = this.getcount();
    			typValue.type = 3;
    			typValue.l = iCount;
    			break;
    		}
    		case 4:{  // Delete
    			this.Delete();
    			typValue.type = 0;
    			break;
    		}
    		case 5:{
    			m = this.getparent();
    			typValue.type = 32;
    			typValue.obj = m;
    			break;
    		}
    		case 6:{  // Session
    			s = this.getsession();
    			typValue.type = 32;
    			typValue.obj = s;
    			break;
    		}
    		default:
    			throw new HalcExcep( 438,
    					"Recipients Object", "runtime.resource.ObjRuntmErrRes");
    	}}catch (Exception ex){}
		return typValue;
	}
    public String[] getPropNames(){
		return Ps;
	}
	public String getTypeName(){
		return "Recipients";
	}
	
    public String getapplication(){
		return _Application;
	}
    public int getclass(){
		return _Class;
	}
    public int getcount(){
    	 // The cached count is refreshed from the collection on every read.
    	 _Count = getCount0();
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
		
		// Counts up through addRef; reference tracking is on while the total is positive.
		if( iRef > 0 )
			return true;
		else
			return false;
	}
	public HalcType invokeM(String methName, HalcType arg)
		throws HalcExcep{
		HalcType htt = new HalcType();
		int iSelector = HcString.findstring(Methods,methName);

		try{
		 
		switch(iSelector){

			case 0:{  // Add
				// One argument is taken as the name; the address is empty and the type is To.
				Recipient addRecpt = this.Add(PublicOpt.toString(arg));
				htt.type = 32;
				htt.obj = addRecpt;
    			break;
			}
    		case 1:{  // Delete
    			// Deleting through a method call is refused with error 450; the Delete property
    			// clears the list instead.
    			throw new HalcExcep( 450,
    					"Recipients Object", "runtime.resource.ObjRuntmErrRes");
    		}
    		case 2:{
    			htt.type = 32;
    			// Item takes a 1-based index, so Item(1) returns the first recipient read from To.
    			htt.obj = this.getItem(PublicOpt.toInt(arg));
    			break;
    		}
    		default:
    			throw new HalcExcep( 438,
    					"Recipients Object", "runtime.resource.ObjRuntmErrRes");
		}
		}catch (HalcExcep hc){
			throw hc;
		}catch (Exception exx){}
		return htt;
	}
	public HalcType invokeM(String methName, HalcType[] arg)
		throws HalcExcep{
		HalcType htt = new HalcType();
		try{
		// Only Add accepts an argument list; any other name raises error 438.
		if( !methName.equalsIgnoreCase("Add") )
			throw new HalcExcep( 438,
					"Recipients Object", "runtime.resource.ObjRuntmErrRes");
		
		
		// Two arguments give name and address with type To; three also set the type, so (name,
		// address, 3) adds a Bcc recipient; any other count raises error 450.
		switch(arg.length){
		
			case 2:{
				Recipient addRecpt  = this.Add(PublicOpt.toString(arg[0]),
									  PublicOpt.toString(arg[1]));
				htt.type = 32;
				htt.obj = addRecpt;
    			break;	
			}
			case 3:{

				Recipient addRecpt = this.Add(PublicOpt.toString(arg[0]),
											  PublicOpt.toString(arg[1]),
											  PublicOpt.toInt(arg[2]));
				htt.type = 32;
				htt.obj = addRecpt;
    			break;
				
			}
			default:
				throw new HalcExcep( 450,
					"Recipients Object", "runtime.resource.ObjRuntmErrRes");
				
		}
		}catch ( HalcExcep hc ){
			throw hc;
		}catch (Exception ex){}
		return htt;
	}
	
	public void setDeftProp( HalcType value)
		throws HalcExcep{
		// There is no writable default property, so assignment raises error 65535.
		throw new HalcExcep(65535,"Recipients Object",
							"runtime.resource.ObjRuntmErrRes");
	}
	public void setProp( String propName, HalcType value)
		throws HalcExcep{
			
			// Every property of the collection is read-only to scripts.
			throw new HalcExcep( 438,
					"Recipients Object", "runtime.resource.ObjRuntmErrRes");
	}
	public void setProp(String propName,HalcType[] value)
		throws HalcExcep{
			
			throw new HalcExcep( 438,
					"Recipients Object", "runtime.resource.ObjRuntmErrRes");
	}
    /**
     * These setters accept a value but leave the collection unchanged.
     */
    public void setapplication(String application){}
    public void setclass(int iclass){}
    public void setcount(int icount){}
    public void setparent(Folder parent){}
    public void setsession(Session session){}

}
