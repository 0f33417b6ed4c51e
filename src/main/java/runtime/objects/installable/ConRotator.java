/*
 * Picks text at random from a rotation file, favouring entries by weight, and can also return all
 * weighted entries at once. Each call maps the file name and, only when the mapped path differs
 * from the last one, reloads the file through ConRoFile and re-sums the weights; otherwise the
 * cached vector and weights are reused. Script code reaches it through invokeM, which reports
 * failures as error 450.
 */
package runtime.objects.installable;

import java.io.Serializable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;

public class ConRotator implements Serializable,HalcWrap{
	//
	// construtor / destroy
	//
	public ConRotator(server pass_aspserver){
		sv=pass_aspserver;
		con=null;
		contentV=null;
	}
	
	//
	// private data member
	//
	private HalcVector contentV;
	/**
	 * weights, len, total and tempname are set together in compareFile; getIndex relies on total
	 * being the sum of weights.
	 */
	private int[] weights;
	private String tempname;  //下面的方法指定的filename
	int len;  //长度
	int total;  //总和
	ConRoFile con;
	server sv=null;
	int refCount=0;


	//
	//private signal and slots
	//
	private String map(String pass_filename) throws HalcExcep{
		pass_filename=pass_filename.trim();
		String ResultFilename="";
		if(pass_filename.indexOf(":")!=-1){
			ResultFilename=pass_filename;
		}
		else{
			ResultFilename=sv.MapPath(pass_filename);
		}
		ResultFilename=ResultFilename.trim();
		return ResultFilename;
	}
	private int getIndex(){
		int ri=0;
		// random value from 0 to total-1
		int ran=(int)(Math.random()*total);
		int lower=0;
		for(int i=0;i<len;i++){
			// Walks the cumulative weights, e.g. with weights 2,3 values 0-1 choose entry 0 and
			// 2-4 choose entry 1; if nothing matches, entry 0 is returned.
			if(ran<lower+weights[i]){
				ri=i;
				break;
			}
			lower+=weights[i];
		}
		return ri;
	}
	private void compareFile(String pass_fn) throws HalcExcep{
		String sFn=map(pass_fn);
		// tempname is null before the first load, so equalsIgnoreCase fails and the file is read;
		// paths differing only in case count as the same file.
		if(! sFn.equalsIgnoreCase(tempname)){
			tempname=map(pass_fn);
			con=new ConRoFile(tempname);
			contentV=con.getV();
			weights=con.getWeights();
			len=weights.length;
			total=0;
			for(int i=0;i<len;i++){
				total+=weights[i];
			}
		}
	}

	//
	// public signal and slots
	//
	public String ChooseContent(String pass_filename) throws HalcExcep{
		//init the content, and weight array
		compareFile(pass_filename);

		int oBest=getIndex();
		ConInfo oci= (ConInfo)contentV.elementAt(oBest);
		// A chosen entry of weight 0 yields an empty string.
		if(oci.weight==0){
			return "";
		}
		return oci.content;
	}
	public String GetAllContent(String pass_filename) throws HalcExcep{
		compareFile(pass_filename);
		return con.getAllContent();
	}

	//
	//functions for HalcWrap
	//
	public void addRef(int iCount){
		refCount+=iCount;
	}
	public void destroy(){
		// Drops the server and parsed file and empties the cached vector.
		sv=null;
		con=null;
		if(contentV!=null){
			contentV.removeAllElements();
		}
	}
	/**
	 * There is no default property, so reading or setting it raises error 0xffff, and getProp
	 * returns null for every name.
	 */
	public HalcType getDeftProp() throws HalcExcep{
		throw new HalcExcep(0xffff,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
	public String[] getMethodNames(){
		String[] smethodnames={"ChooseContent","GetAllContent"};
		return smethodnames;
	}
	public Object getObject(){
		return this;
	}
	public HalcType getProp(String pass_propname) throws HalcExcep{
		return null;
	}
	public String[] getPropNames(){
		return null;
	}
	public String getTypeName(){
		return "ContentRotator";
	}
	public boolean hasDefProp(){
		return false;
	}
	public boolean hasRef(){
		if(refCount==0){
			return false;
		}else{
			return true;
		}
	}
	public HalcType invokeM(String pass_methodname,HalcType pass_parameter) throws HalcExcep{
		// Exceptions raised while choosing or reading content are reported as error 450.
		try{
			HalcType rlt=new HalcType();
			if(pass_methodname.equalsIgnoreCase("ChooseContent")){
				rlt.type=9;
				rlt.obj=ChooseContent(PublicOpt.toString(pass_parameter));
			}else if(pass_methodname.equalsIgnoreCase("GetAllContent")){
				rlt.type=9;
				rlt.obj=GetAllContent(PublicOpt.toString(pass_parameter));
			}else{
				throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
			}
			return rlt;
		}catch(Exception e){
			throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}
	}
	public HalcType invokeM(String pass_methodname,HalcType[] pass_parameter) throws HalcExcep{
		throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
	public HalcType invokeMeth(String pass_methodname,HalcType pass_parameter) throws HalcExcep{
		return null;
	}
	public HalcType invokeMeth(String pass_methodname,HalcType[] pass_parameter) throws HalcExcep{
		return null;
	}
	public void setDeftProp(HalcType p) throws HalcExcep{
		throw new HalcExcep(0xffff,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
	public void setProp(String pass_propname,HalcType p) throws HalcExcep{
		throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
	public void setProp(String pass_propname,HalcType[] p) throws HalcExcep{
		throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}
}
