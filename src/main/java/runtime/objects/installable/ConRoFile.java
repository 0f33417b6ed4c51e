/*
 * Parses a rotation file into a vector of ConInfo entries, each a weight and a block of text, and
 * serves it as the vector, as a weight array in the same order, or as all weighted text joined
 * with "<hr>". A line starting with %% opens an entry, optionally with #n as its weight; the
 * following trimmed non-%% lines form its content.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import runtime.exception.HalcExcep;

import util.HalcVector;

class ConRoFile{
	//public signal and slots
	public ConRoFile(String pass_filename) throws HalcExcep{
		try{
			readFile(pass_filename);
		}catch(FileNotFoundException e){
			throw new HalcExcep(-2147467259,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}catch(IOException e){
			throw new HalcExcep(-2147467259,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}
	}
	public String getAllContent(){
		String sResult="";
		Object obj=null;
		ConInfo oci=null;

		for(int i=0,c1=coninfov.size();i<c1;i++){
			obj=coninfov.elementAt(i);
			oci=(ConInfo)obj;
			// Entries with weight 0 are left out of the joined text.
			if(oci.weight!=0){
				sResult=new StringBuffer(String.valueOf(sResult)).append(oci.content).append("<hr>").toString();
			}
		}
		return sResult;
	}
	public HalcVector getV(){
		return coninfov;
	}
	public int[] getWeights(){
		int[] ResultWeights=new int[coninfov.size()];
		for(int i=0;i<ResultWeights.length;i++){
			ConInfo oci=(ConInfo)coninfov.elementAt(i);
			ResultWeights[i]=oci.weight;
		}
		return ResultWeights;
	}
	//private signal and slots
	private HalcVector coninfov=new HalcVector();
	private void readFile(String filename) throws IOException{
		int tmp_weight=-1;
        String s ="";
		File f=new File(filename);
		BufferedReader reader = new BufferedReader(new FileReader(f));
		String line="";
		boolean condition_bool=true;
		while((line=reader.readLine())!=null){
			String s1=line.trim();
			if(s1.length()>0){
				// Only the first of consecutive %% lines opens an entry; condition_bool is reset
				// only by a content line.
				if(s1.startsWith("%%") && condition_bool){
					condition_bool=false;
					// tmp_weight is -1 until a header is seen, so text before the first %% is not
					// flushed here and becomes part of the first entry.
					if(tmp_weight!=-1){
						ConInfo oci=new ConInfo();
						oci.weight=tmp_weight;
                        oci.content=s;
						coninfov.addElement(oci);
						tmp_weight=-1;
						s="";
					}
					String ss=s1.substring(2).trim();
					if(ss.startsWith("#")){
						ss=ss.substring(1);
						// A trailing "//" note is cut off, e.g. "%% #3 // banner" gives weight 3;
						// a header without # gets weight 1.
						int len=ss.indexOf("//");
						if(len!=-1){
							ss=ss.substring(0,len);
						}
						tmp_weight=Integer.parseInt(ss.trim());
					}
					else{
						tmp_weight=1;
					}
				}else if(! s1.startsWith("%%")){
					condition_bool=true;
                    s1+="\n";
					s+=s1;
				}
			}
		}
		reader.close();
		// The last entry is always added; if the file had no %% header it keeps weight -1.
		ConInfo oci=new ConInfo();
		oci.weight=tmp_weight;
		oci.content=s;
		coninfov.addElement(oci);
	}
}
