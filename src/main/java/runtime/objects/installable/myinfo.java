/*
 * Exposes a tree of named string values, loaded once from properties/MyInfo.xml, as a script
 * collection. A static initializer reads the file and builds the shared static info table through
 * the recursive getNode scanner. Each instance made with the public constructor views that table.
 * getItem, getProp, invokeM and newEnum return new myinfo objects, each wrapping one node's value
 * and sharing that node's subnode table. Setters change values in place, and destroy writes the
 * whole tree back when the shared modified flag is set.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import servlet.http.util.SysInfo;

public class myinfo implements Serializable,HalcWrap,HalcCollection {

private static String filename=SysInfo.getHomePath()+File.separator+"properties"+File.separator+"MyInfo.xml";	
/**
 * Holds the whole file text while parsing and is set to null afterwards.
 */
private static String MyInfo="";
/**
 * Cursor into MyInfo, shared by getNode and all its recursive calls.
 */
private static int pos=0;
/**
 * Set once the scanner runs out of text or meets an unterminated tag.
 */
private static boolean finished=false;
/**
 * Shared modified flag, read and cleared only through setModiFlag.
 */
private static boolean hasModi=false;
private static MyInfoTable info=new MyInfoTable();
private String val="";		
private MyInfoTable Personal;
int refCount=0;


static{
	
	File file = new File(filename);
		try{
			if(file.exists() && file.isFile()){
                BufferedReader reader= new BufferedReader(new FileReader(file));
                String st;
				// Lines are joined without separators, so line breaks inside a value are lost.
				while((st=reader.readLine())!=null)
				MyInfo+=st;		
				reader.close();
				Node node;
				// A top-level XML node is unwrapped and its children, except nested XML nodes, go
				// into info directly.
				while((node=getNode())!=null){
					if(!node.name.equalsIgnoreCase("XML")){//skipnuti korijenski node
						info.add(node);
					}else{
				   		if(node.hasSubNode()){
							for(int i=0;i<node.subnode.size();i++){
								if(!node.subnode.elementAt(i).name.equalsIgnoreCase("XML"))
								info.add(node.subnode.elementAt(i));
							}
						}
					}				
				}
				MyInfo=null;
			}	
		}catch(Exception e){}
	
}



public myinfo(){
	// Public instances start with an empty default value over the shared top-level table.
	this("",info);
}

private myinfo(String val,MyInfoTable t){
	this.val=val;
	this.Personal=t;
}


public void addRef(int i) {
	refCount+=i;
}

public void destroy() {
	// Destroying any instance triggers writeFile, which writes only if something was marked
	// modified.
	writeFile();
}

public HalcType getDeftProp() throws HalcExcep {
	HalcType h = new HalcType();
	h.type=9;
	h.obj=val;
	return h;
}

public synchronized HalcType getItem(HalcType name) throws HalcExcep {
	HalcType h = new HalcType();
	h.type=32;
	Node node=null;
	// A string key (true type 9) is looked up by name; anything else is converted to an index.
	if(PublicOpt.getTrueType(name) ==9)
	node = (Node)Personal.get(PublicOpt.toString(name));
	else
	node = (Node)Personal.elementAt(PublicOpt.toInt(name));
		
	if(node==null)
	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");

	// The child view holds the node's own subnode table, so writes through it change the shared
	// tree.
	h.obj=new myinfo(node.value,node.subnode);
	return h;
}

public HalcType getItem(HalcType[] name) throws HalcExcep {
	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

public String[] getMethodNames(){
	return new String[]{};
}

/**
 * Scans from pos for the next opening tag and builds a node from it. The name is the text up to
 * '>' and the value is the text up to the next '<'; children are parsed until a closing tag.
 * Tracing "<a>x<b>y</b></a>" gives name "a", value "x" and child "b" with value "y", and leaves
 * pos at 16, the end.
 */
private static Node getNode(){
	
	while(!finished){
		if(pos>=MyInfo.length()){
			finished=true;	
			continue;
		}
		// pos is advanced past '<' here, so the check for '/' looks at the character after it.
		if(MyInfo.charAt(pos++)=='<' && MyInfo.charAt(pos)!='/'){//stavljeno pos++ jer vec smo skocili za 1 pa znak nece uzimati dobro
			
			int len= pos-1;
			int po = MyInfo.indexOf('>',pos);
			if(po!=-1){
				// The name is every character between '<' and '>', so attributes would become part
				// of it.
				String n=MyInfo.substring(len+1,po);
				pos=MyInfo.indexOf('<',po);
				if(pos!=-1){
					String v=MyInfo.substring(po+1,pos);
					Node node = new Node(n,v);
					while(pos+1<MyInfo.length() && MyInfo.charAt(pos+1)!='/'){
					Node nod=getNode();
					
					if(nod==null)
					return null;										
					node.addNode(nod);
					}
					// Skips the closing tag without checking its name, which is why getRow can
					// write "</>".
					pos=MyInfo.indexOf('>',pos);
					pos++;
					// indexOf returned -1, so pos wrapped to 0; no '>' remains and scanning stops.
					if(pos==0){//nema zadnjega '>' pa zavrsavamo citanje
						pos=MyInfo.length();
						finished=true;
					}
					return node;
				}else
				pos=MyInfo.length();
			}
			finished=true;
		}
	}
	return null;
}

public Object getObject() {
	return this;
}

public synchronized HalcType getProp(String name) throws HalcExcep {
	HalcType h = new HalcType();
	h.type=32;
	Node node = (Node)Personal.get(name);
	h.obj=new myinfo(node.value,node.subnode);
	return h;
}

public String[] getPropNames() {
	return new String[]{};
}

private static String getRow(Node node){

	if(node==null)
		return "";
	// Writes "<name>value", then each child recursively, then "</>" and a newline, which getNode
	// reads back.
	String t="<"+node.name+">"+node.value;
	if(node.hasSubNode()){
		for(int i=0;i<node.subnode.size();i++){
			t+=(getRow(node.subnode.elementAt(i)));
		}
	}

	t+="</>\n";	
    return t;
}

public String getTypeName() {
	return "IMyInfoCtl";
}

public boolean hasDefProp() {
	return true;
}

public boolean hasRef() {
    return refCount!=0;
}

public synchronized HalcType invokeM(String name, HalcType param) throws HalcExcep {

	if(PublicOpt.getTrueType(param) ==9){
		// A string argument first selects the child named by name, then an item within it by that
		// string.
		myinfo p=(myinfo)getProp(name).obj;
		return p.getItem(param);
	}else{
		int tt= PublicOpt.toInt(param);
		// A numeric argument asks the table for the entry with this name at that position.
		Node node = Personal.get(name,tt);
		if(node==null)
		throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
		HalcType h = new HalcType();
		h.type=32;
		h.obj=new myinfo(node.value,node.subnode);
		return h;
	}
}

public HalcType invokeM(String name, HalcType[] param) throws HalcExcep {
	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

public HalcType invokeMeth(String name, HalcType param) throws HalcExcep {
	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

public HalcType invokeMeth(String name, HalcType[] param) throws HalcExcep {
	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

public synchronized HalcArray newEnum() throws HalcExcep {

	int len = Personal.size();
	HalcType[] ht=new HalcType[len];
	for(int k=0;k<ht.length;k++){
		Node node=(Node)Personal.elementAt(k);
		ht[k]=new HalcType();
		ht[k].type=32;
		ht[k].obj=new myinfo(node.value,node.subnode);
	}
	// The single bound passed is len-1, which is -1 for an empty table.
	return new HalcArray(1,ht,new int[]{len-1});
}

public void setDeftProp(HalcType h) throws HalcExcep {
	throw new HalcExcep(0xffff,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

public synchronized void setItem(HalcType name, HalcType h) throws HalcExcep {
	String value;
	// Values with type code 1 are stored as "0" when l is zero, otherwise "-1".
	if(PublicOpt.getTrueType(h)==1){
		value=h.l==0L?"0":"-1";
	}else
	value=PublicOpt.toString(h);
	if(PublicOpt.getTrueType(name)==9){
		Personal.setElement(PublicOpt.toString(name),value);
	}else{
		int i=PublicOpt.toInt(name);
		if(i<0 || i>=Personal.size())
		throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
		Node tt=Personal.elementAt(i);
		tt.value=value;
		// The index branch marks the tree modified itself so destroy will write it.
		setModiFlag(true);
	}
	
}

public void setItem(HalcType[] name, HalcType h) throws HalcExcep {
	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
}
/**
 * Passing true sets the flag. Passing false clears it and returns true only if it was set, so a
 * single call both tests and resets.
 */
protected static synchronized boolean setModiFlag(boolean isModifield){
	if(!isModifield && hasModi){
		hasModi=false;
		return true;
	}else{
		hasModi=isModifield;
		return false;
	}
	
}

public synchronized void setProp(String name, HalcType h) throws HalcExcep {
	String value;
	if(PublicOpt.getTrueType(h)==1){
		value=h.l==0L?"0":"-1";
	}else
	value=PublicOpt.toString(h);
	Personal.setElement(name,value);
}

public synchronized void setProp(String name, HalcType[] h) throws HalcExcep {
	
	// Needs exactly two arguments: a key or index, then the value.
	if(h.length!=2)
	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");	
	
	if(PublicOpt.getTrueType(h[0])==9){
		myinfo p=(myinfo)getProp(name).obj;
		p.setItem(h[0],h[1]);		
	}else{
		int r=PublicOpt.toInt(h[0]);
		if(r<0)
		throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");		
		String value;
		if(PublicOpt.getTrueType(h[1])==1){
			value=h[1].l==0L?"0":"-1";
		}else
		value=PublicOpt.toString(h[1]);		
		Personal.setElement(name,value,r);
	}	
}

private static synchronized void writeFile(){
	// The flag is cleared before writing, so concurrent destroys write at most once per change.
	if(setModiFlag(false)){
		try{
			BufferedWriter writer=new BufferedWriter(new FileWriter(filename));
			String st="<XML>\n";
			for(int i=0;i<info.size();i++){
				st+=getRow(info.elementAt(i));
			}
			st+="</XML>";
			writer.write(st);
			writer.flush();
			writer.close();
		}catch(Exception e){
			// A failed write sets the flag again, so a later destroy retries.
			setModiFlag(true);
			e.printStackTrace();
		}
	}
}
}
