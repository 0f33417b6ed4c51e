/*
 * Adapts ConvInterface property calls to the static settings of group and runs one conversion by
 * constructing a group. Most settings go straight into group's shared static state. Only zip1 and
 * file are held by this object, so "setZipFileName1" must come before "setZipFileName2", and
 * "file" before runConvert. Property names it does not know are ignored, and get always returns
 * null.
 */
package synetix;

import converter.ConvInterface;

import load.group;

public class b2jconvert implements ConvInterface{
	private String zip1;
	private String file;
	public void InvokeMethod(String MethodName, Object prm) 
	{}

	public void InvokeMethod(String MethodName, boolean prm) 
	{}

	public Object get(String PropertyName) 
	{
		return null;

	}

	public void runConvert() 
	{
		// Both flags are static on group and must be set before the constructor, which does the
		// conversion; any exception it throws is only printed.
		group.is_ideb2j = true;
		group.b2jinbrowser=false;
		try{
			new group(file,false,false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void set( String PropertyName, Object val) 
	{
		if( PropertyName.equals("outlist"))
			group.outlist = (java.awt.List) val;
		else if(PropertyName.equals("FileList"))
			group.FileList = (java.awt.List) val;
		else if(PropertyName.equals("path"))
			group.path = (String)val;
		else if(PropertyName.equals("setZipFileName"))
			group.setZipFileName((String)val);
		else if(PropertyName.equals("setPackageName"))
			group.setPackageName((String)val);
		else if(PropertyName.equals("setUserClassPath"))
			group.setUserClassPath((String)val);
		else if(PropertyName.equals("userzip"))
			group.userzip=(String)val;
		else if(PropertyName.equals("setMainName"))
			group.setMainName((String)val);
		else if(PropertyName.equals("setB2jBrowser"))
			group.setB2jBrowser();
		else if( PropertyName.equals("setZipFileName1")){
			zip1=(String)val;;
		}
		else if(PropertyName.equals("setZipFileName2"))
			group.setZipFileName(zip1,(String)val);
		else if(PropertyName.equals("file")){
			file=(String)val;

		}
	}

	public void set( String PropertyName, boolean val) 
	{
		if(PropertyName.equals("packed"))
			group.ispackage=val;
		else if(PropertyName.equals("setPreserveIdentifier"))
			group.setPreserveIdentifier(val);
	}

}
