/*
 * Exposes the sender of a mail message as a scriptable address entry. The constructor reads the
 * first From address of the message's MimeMessage and stores its address and personal name,
 * falling back to the address when no name is given. It also fixes application, class 8 and type
 * SMTP. getProp and setProp look names up case-insensitively in PropertyName and dispatch by
 * index; only address, name and type reach setters. The default property is the name.
 */
package runtime.objects.installable;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class AddressEntry implements HalcWrap 
{   
    private String _Address;
    private String _Application;
    private int _Class;
    private String _Name;
    private Message _Parent;
    private Session _Session;
    private String _Type;
    
    /**
     * An entry's index here is its case number in getProp and setProp, so reordering this array
     * changes the dispatch.
     */
    private String[] PropertyName={"address","application","class","name","parent","session","type"};
    int iRef=0;
    public AddressEntry(Session _session, Message _msg)
    {   
        _Session=_session;
        _Parent=_msg;
        _Application="Collaboration Data Objects for NTS version 1.2";
        _Class=8;
        
        MimeMessage mmim=_msg.GetHandle();
        Address address1[] = new Address[1];
        InternetAddress address2=null;
        try{
        	// Takes only the first From address; a failure here leaves address2 null and the
        	// address and name empty.
        	address1[0]=mmim.getFrom()[0];
		    // Re-parses the From address from its string form to read its address and personal
		    // parts.
		    address2=new InternetAddress(address1[0].toString());
		}
		catch(Exception e){}
        _Address = address2!=null ? address2.getAddress() : "";
	    /*取得发件人名字,没有时用地址代替*/
	    _Name = address2!=null ? address2.getPersonal() : null;
	    if(_Name==null)
	    		_Name=_Address;
	    _Type = "SMTP";
    }
    
    public void addRef(int i) 
    {
        iRef+=i;
    }

    public void destroy() 
    {
    }

    /**
     * The default property returns the name as a string of type 9.
     */
    public HalcType getDeftProp() throws HalcExcep 
    {
        HalcType dt=new HalcType();
        dt.type=9;
        dt.obj=_Name;
        return dt;
    }

    public java.lang.String[] getMethodNames() {
        // There are no methods; both invokeM variants raise error 438 for any name.
        return null;
    }

    public java.lang.Object getObject() {
        return this;
    }

    public HalcType getProp(java.lang.String s) throws HalcExcep 
    {
        s=HcString.tolowcase(s);
        // An unknown name yields -1 and falls to the default case, error 438.
        int i=HcString.findstring(PropertyName,s);
        HalcType dt=new HalcType();
        switch(i)
        {
            case 0:
                dt.type=9;
                dt.obj=getaddress();
                break;
            case 1:
                dt.type=9;
                dt.obj=getapplication();
                break;
            case 2:
                // Class is returned as type 3; parent and session below are returned as objects of
                // type 32.
                dt.type=3;
                dt.l=getclass();
                break;
            case 3:
                dt.type=9;
                dt.obj=getname();
                break;
            case 4:
                dt.type=32;
                dt.obj=getparent();
                break;
            case 5:
                dt.type=32;
                dt.obj=getsession();
                break;
            case 6:
                dt.type=9;
                dt.obj=gettype();
                break;
            default:
                throw new HalcExcep(438,"AddressEntry Object","runtime.resource.ObjRuntmErrRes");
        }
        return dt;
    }

    public java.lang.String[] getPropNames() 
    {
        return PropertyName;
    }

    public java.lang.String getTypeName() 
    {
        return "AddressEntry";
    }

    public String getaddress() 
    {
        return _Address;
    }

    public String getapplication() 
    {
        return _Application;
    }

    public int getclass() 
    {
        return _Class;
    }

    public String getname() 
    {
        return _Name;
    }

    public Message getparent() 
    {
        return _Parent;
    }

    public Session getsession() 
    {
        return _Session;
    }

    public String gettype() 
    {
        return _Type;
    }

    public boolean hasDefProp() 
    {
        return true;
    }

    public boolean hasRef() 
    {
        // True only while the reference count is positive.
        return (iRef>0);
    }

    public HalcType invokeM(java.lang.String s, HalcType datatype) throws HalcExcep 
    {
        throw new HalcExcep(438,"AddressEntry Object","runtime.resource.ObjRuntmErrRes");
    }

    public HalcType invokeM(java.lang.String s, HalcType[] adatatype) throws HalcExcep 
    {
        throw new HalcExcep(438,"AddressEntry Object","runtime.resource.ObjRuntmErrRes");
    }

    public HalcType invokeMeth(java.lang.String s, HalcType datatype) throws HalcExcep 
    {
        return null;
    }

    public HalcType invokeMeth(java.lang.String s, HalcType[] adatatype) throws HalcExcep 
    {
        return null;
    }

    public void setDeftProp(HalcType datatype) throws HalcExcep 
    {
        // Writing the default property replaces the name.
        _Name=PublicOpt.toString(datatype);
    }

    public void setProp(java.lang.String s, HalcType datatype) throws HalcExcep 
    {
        s=HcString.tolowcase(s);
        int i=HcString.findstring(PropertyName,s);
        // Unlike getProp, an unknown name is ignored without error.
        if(i==-1)
            return;
        switch(i)
        {
            case 0:
                setaddress(PublicOpt.toString(datatype));
                break;
            case 3:
                setname(PublicOpt.toString(datatype));
                break;
            case 6:
                settype(PublicOpt.toString(datatype));
                break;
            // Application, class, parent and session have no setter route here and are ignored.
            default:
                break;
        }
    }

    public void setProp(java.lang.String s, HalcType[] apara) throws HalcExcep 
    {
        throw new HalcExcep(438,"AddressEntry Object","runtime.resource.ObjRuntmErrRes");
    }

    public void setaddress(String s) 
    {   
        _Address=s;
    }

    public void setapplication(String s) 
    {
    }

    public void setclass(int i) 
    {
    }

    public void setname(String s) 
    {
        _Name=s;
    }

    public void setparent(Message message) 
    {
    }

    public void setsession(Session session) 
    {
    }

    /**
     * Stores nothing, so setting type through setProp leaves it as SMTP.
     */
    public void settype(String s) 
    {
    }
}
