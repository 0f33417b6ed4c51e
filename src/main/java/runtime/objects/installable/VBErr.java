/*
 * Wraps a HalcExcep as the script-visible Err object behind the HalcWrap interface. Named property
 * reads and writes become an index into propname, and a switch maps that index onto the wrapped
 * exception's getters and setters. Clear swaps in a fresh HalcExcep, and Raise hands its arguments
 * to the matching HalcExcep.Raise overload. setErr lets the runtime install a caught exception as
 * the current error.
 */
package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class VBErr implements HalcWrap{


private HalcExcep excep=null;
/**
 * getProp and setProp switch on the position in this array, so the order is fixed: 0 Clear, 1
 * Description, 2 HelpContext, 3 HelpFile, 4 Number, 5 Raise, 6 Source.
 */
private static String[] propname={"Clear","Description","HelpContext","HelpFile","Number","Raise","Source"};
private static String[] methname={"Clear","Raise"};

/**
 * Reference count changed by addRef, which can take negative steps; hasRef reports true only while
 * it is above zero.
 */
private int refi=0;

public VBErr(){
excep=new HalcExcep();
}

public VBErr(HalcExcep ex){
excep=ex;
}

public void addRef(int i){
refi+=i;
}

public void destroy(){
excep=null;
}


/**
 * Number is read with a null check, so after destroy this still answers type code 4 with a zero
 * value.
 */
public HalcType getDeftProp() throws HalcExcep{
HalcType h=new HalcType();
h.type=4;
  if(excep!=null){
  // The number is reported as an absolute value, so a stored -13 reads back as 13.
  h.l=Math.abs(excep.getNumber());
  }
return h;
}

public String[] getMethodNames(){
return methname;
}


public Object getObject(){
return excep;
}

public HalcType getProp(String name) throws HalcExcep{
// The index is what HcString.findstring returns for the lowercased name, and -1 means no entry
// matched, which throws 438.
int t=HcString.findstring(propname,HcString.tolowcase(name));
HalcType h=new HalcType();
  if(t!=-1){
     switch(t){
      // Clear installs a new exception and, having no break, continues into case 1, so the caller
      // gets the fresh exception's Description with type code 9.
      case 0:excep=new HalcExcep();
             h.type=0;
      case 1:h.type=9;
             h.obj=excep.getDescription();
             break;
      case 2:h.type=9;
             h.l=excep.getHelpContext();
             break;
      case 3:h.type=9;
             h.obj=excep.getHelpFile();
             break;
      case 4:h.type=4;
             h.l=Math.abs(excep.getNumber());
             break;
      case 5:excep.Raise();
             break;
      case 6:h.type=9;
             h.obj=excep.getSource();
             break;
     }
  }else
  throw new HalcExcep(438,"Err object","runtime.resource.ObjRuntmErrRes");
return h;
}

public String[] getPropNames(){
return propname;
}


public String getTypeName(){
return "Err";
}


public boolean hasDefProp(){
return true;
}

public boolean hasRef(){
return refi>0;
}

public void initNumber() throws HalcExcep{
excep.setNumber(0);
}

public HalcType invokeM(String name,HalcType h) throws HalcExcep{
  // Clear resets the error state by replacing the wrapped exception and returns null.
  if(name.equalsIgnoreCase("Clear")){
   excep=new HalcExcep();
   return null;
  }else if(name.equalsIgnoreCase("Raise")){
     if(h==null)
     excep.Raise();
     else
     excep.Raise(PublicOpt.toInt(h));
  }
  throw new HalcExcep(438,"Err object","runtime.resource.ObjRuntmErrRes");
}

/**
 * The argument count picks the Raise overload: none, then the number, then description, source and
 * help file as strings, and a fifth argument converted to int; more than five arguments does
 * nothing and returns null.
 */
public HalcType invokeM(String name,HalcType[] h) throws HalcExcep{
  if(name.equalsIgnoreCase("raise")){
    if(h.length==0){
     excep.Raise();
    }else if(h.length==1){
     excep.Raise(PublicOpt.toInt(h[0]));
    }else if(h.length==2){
     excep.Raise(PublicOpt.toInt(h[0]),PublicOpt.toString(h[1]));
    }else if(h.length==3){
     excep.Raise(PublicOpt.toInt(h[0]),PublicOpt.toString(h[1]),PublicOpt.toString(h[2]));
    }else if(h.length==4){
     excep.Raise(PublicOpt.toInt(h[0]),PublicOpt.toString(h[1]),PublicOpt.toString(h[2]),PublicOpt.toString(h[3]));
    }else if(h.length==5){
     excep.Raise(PublicOpt.toInt(h[0]),PublicOpt.toString(h[1]),PublicOpt.toString(h[2]),PublicOpt.toString(h[3]),PublicOpt.toInt(h[4]));
    }
   }else
   throw new HalcExcep(438,"Err object","runtime.resource.ObjRuntmErrRes");
return null;
}

public HalcType invokeMeth(String name,HalcType h) throws HalcExcep{
return null;
}

public HalcType invokeMeth(String name,HalcType[] h) throws HalcExcep{
return null;
}

public void setDeftProp(HalcType h) throws HalcExcep{
// Assigning the default property sets Number, matching what getDeftProp reads.
excep.setNumber(PublicOpt.toInt(h));
}

public void setErr(Exception e){
// Any exception that is not a HalcExcep becomes error 51 from the VbsErrRes resource.
if(e instanceof HalcExcep)
excep=(HalcExcep)e;
else
excep=new HalcExcep(51,"VBscript Internal Error","runtime.resource.VbsErrRes");
}


/**
 * Only indices 1, 2, 3, 4 and 6 are writable; Clear and Raise reach the default branch and throw
 * 438.
 */
public void setProp(String name,HalcType h) throws HalcExcep{
int t=HcString.findstring(propname,HcString.tolowcase(name));
  if(t!=-1){
     switch(t){
      case 1:excep.setDescription(PublicOpt.toString(h));
             break;
      case 2:excep.setHelpContext(PublicOpt.toInt(h));
             break;
      case 3:excep.setHelpFile(PublicOpt.toString(h));
             break;
      case 4:excep.setNumber(PublicOpt.toInt(h));
             break;
      case 6:excep.setSource(PublicOpt.toString(h));
             break;
      default:throw new HalcExcep(438,"Err object","runtime.resource.ObjRuntmErrRes");

     }
  }else
  throw new HalcExcep(438,"Err object","runtime.resource.ObjRuntmErrRes");
}

public void setProp(String name,HalcType[] h) throws HalcExcep{
}


}
