/*
 * Represents one mail recipient with its display name, address and delivery type, plus the Session
 * and owning Recipients collection it was created with. Script access goes through getProp and
 * setProp, which map a case-insensitive name to its index in Props and switch on that index.
 * Delete asks the parent collection to remove this object. The default property is the name.
 */
package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Recipient implements HalcWrap {


		/**
		 * Positions in this array are the case numbers used by getProp and setProp, so reordering
		 * names here changes which branch runs.
		 */
		static String[] Props = {"Address","Application","Class","Delete",
									  "Name","Parent","Session","Type"};

		/**
		 * Advertised property names leave out Delete, which is exposed through Ms and invokeM
		 * instead.
		 */
		static String[] Ps = {"Address","Application","Class","Name",
									  "Parent","Session","Type"};
		static String[] Ms ={"Delete"}; 									  

    private String _Address;
    private String _Application;
    private int _Class;
    private String _Name;
    private Recipients _Parent;
    private Session _Session;
    private int _Type;
    public static final int CdoTo = 1;
    public static final int CdoCc = 2;
    public static final int CdoBcc = 3;

    // Constructor
	public Recipient(Session session,Recipients parent){
		// New recipients start as To recipients with class 4; only name, address and type can
		// change later.
		_Type = CdoTo;
		_Application = "Collaboration Data Objects for NTS";
		_Session = session;
		_Parent = parent;
		_Class = 4; 
	}

    public void Delete() throws Exception {
    		// Removal is done by the owning collection, so a recipient created without a parent
    		// fails here.
    		_Parent.Delete(this);
	}	
    public void addRef(int iNum){}

    public void destroy(){}
    
    /**
     * Returns the name as a type 9 value, which may be null if no name was set.
     */
    public HalcType getDeftProp() throws HalcExcep{
    	HalcType htt = new HalcType();
    	htt.type = 9;
    	htt.obj = this.getname();
    	return htt;
    }
    public String[] getMethodNames(){
    	return Ms;
    	}
    	
    public java.lang.Object getObject(){
		return this;
	}	
    public HalcType getProp( String propName) throws  HalcExcep{
    	
    	HalcType typValue = new HalcType();
    	int iSelector = HcString.findstring(Props,propName);
    	// Exceptions thrown by the getters or Delete are caught at the end of the switch, and the
    	// result built so far is returned.
    	try{
    	Recipients c;
    	Session s;
    	
    	switch(iSelector){	
    		
    		case 0:{  // Address
    			String ad = this.getaddress();
    			typValue.type = 9;
    			typValue.obj = ad;
    			break;
    		}
    		case 1:{  // Application
    			String ad = this.getapplication();
    			typValue.type = 9;
    			typValue.obj = ad;
    			break;
    		}
    		case 2:{    // Class
    			int iClass = this.getclass();
    			typValue.type = 3;
    			typValue.l = iClass;
    			break;
    		}
    		case 3:{ // Delete
    			this.Delete();
    			typValue.type = 0;
    			break;
    		}
    		case 4:{  // Name
    			String ad = this.getname();
    			typValue.type = 9;
    			typValue.obj = ad;
    			break;
    		}
    		case 5:{
    			c = this.getparent();
    			// Parent and Session are returned as object references with type 32.
    			typValue.type = 32;
    			typValue.obj = c;
    			break;
    		}
    		case 6:{  // Session
    			s = this.getsession();
    			typValue.type = 32;
    			typValue.obj = s;
    			break;
    		}
    		case 7:{  // Type
    			int iClass = this.gettype();
    			typValue.type = 3;
    			typValue.l = iClass;
    			break;
    		}
    		default:
    			throw new HalcExcep( 438,
    					"Recipient Object", "runtime.resource.ObjRuntmErrRes");
    	}}catch  (Exception ex){}  	
		return typValue;
	}
    public String[] getPropNames(){
		return Ps;
	}
	public String getTypeName(){
		return "Recipient";
	}
    public String getaddress(){
		return _Address;
	}
    public String getapplication(){
		return _Application;
	}
    public int getclass(){
		return _Class;
	}
    public String getname(){
		return _Name;
	}

    public Recipients getparent(){
		return _Parent;
	}
    public Session getsession(){
		return _Session;
	}

    public int gettype(){
		return _Type;
	}    
	public boolean hasDefProp(){
		 return true;
	}
	public boolean hasRef(){
		return false;
	}    
	public HalcType invokeM(String methName, HalcType arg)
		throws HalcExcep {
			
			// Errors from Delete are ignored and an empty type 0 result is returned.
			if( methName.equalsIgnoreCase("Delete") ){
				try{
					this.Delete();
				}catch ( Exception exx){}
				
				HalcType tt = new HalcType();
				tt.type = 0;
				return tt;
			}
		throw new HalcExcep( 438,
					"Recipient Object", "runtime.resource.ObjRuntmErrRes");
	}	
	public HalcType invokeM(String methName, HalcType[] arg)
		throws HalcExcep{
		throw new HalcExcep( 438,
					"Recipient Object", "runtime.resource.ObjRuntmErrRes");
	}
	public HalcType  invokeMeth(String MethName, HalcType[] Argv)
		throws HalcExcep{
				return null;
	}
	public HalcType  invokeMeth(String MethName, HalcType Argv)
			throws HalcExcep{
					return null;
	}	
		
    public void setDeftProp(HalcType value)
    			throws HalcExcep {
    			// Assigning the default property sets the name.
    			this.setname(PublicOpt.toString(value));    			
    }
	public void setProp( String propName,
	                     HalcType value) 
	         throws HalcExcep{
	         
	         	// Only Address (0), Name (4) and Type (7) are writable; every other name raises
	         	// error 438.
	         	int iSelector = HcString.findstring(Props,propName);;
	         	
	         	switch(iSelector){
	         		case 0:
	         			this.setaddress(PublicOpt.toString(value));
	         			break;
					case 4:
						this.setname(PublicOpt.toString(value));
						break;
					case 7:
						this.settype(PublicOpt.toInt(value));
						break;
					default:
						throw new HalcExcep( 438,
					"Recipient Object", "runtime.resource.ObjRuntmErrRes");
	         	}
	}	
    public void setProp(String propName,HalcType[] Argv)
            throws HalcExcep{
					throw new HalcExcep( 438,
					"Recipient Object", "runtime.resource.ObjRuntmErrRes");
					
	}	
		
    public void setaddress(String address){
		_Address = address;
	}
    /**
     * These setters accept values but change nothing, keeping application, class, parent and
     * session fixed.
     */
    public void setapplication(String application){}
    public void setclass(int iclass){}
    public void setname(String name){
		_Name = name;
	}
    public void setparent(Recipients parent){}
    public void setsession(Session session){}
    public void settype(int iType)
    			throws HalcExcep{
    	// Only 1 to 3 (To, Cc, Bcc) are accepted; for example 4 raises error 5 and keeps the
    	// current type.
    	if( iType>= CdoTo && iType <= CdoBcc )
   			_Type = iType;
   		else
   			throw new HalcExcep( 5,
			"Recipient Object", "runtime.resource.ObjRuntmErrRes");
    }   

}
