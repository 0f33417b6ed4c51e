/*
 * Builds the source text of a generated Java class for a converted script file, holding each
 * section in its own buffer and writing one section per append method to a PrintWriter. Imports,
 * class fields, method sources, an init method, temporary variable declarations, object-creation
 * code, service code and closing code are each kept apart until written. CreateConstruct adds the
 * built-in object fields and builds the init method, and CreateTempVar reads the counts passed to
 * setFieldVarId, so that call must come first. Empty sets most buffers to null, so no append
 * method should be called after it.
 */
package convert.iasp.ijs;

import convert.pub.Source;

import java.io.PrintWriter;
import java.util.Vector;

public class WriteSource implements Source
{

    /**
     * Platform line separator placed after each generated line, except in appendInitFunc, which
     * writes "\n".
     */
    private static final String LineSp=System.getProperty("line.separator");;
    /**
     * Temporary variable declarations built by CreateTempVar; each call appends to it, and Empty
     * does not clear it.
     */
    private StringBuffer tmpvar=new StringBuffer();
    private IjsEngine ijsengine = null;
    private Vector classfields=null;     //class  field	
    private Vector classmethods=null; //method decare
    private StringBuffer imports=null;
    private StringBuffer servicecode=null;
    /**
     * Method that holds top-level code; currentMethod starts as this same object, and
     * isServiceMethod tests that by identity.
     */
    private MethodSource serviceMethod=null;
    private MethodSource currentMethod=null;
    private StringBuffer jconstructor=null;
    private String closeobj=null;
    private String Createobjcode=null;
    private String jsFileName="";
    public String declarefunc=null;
    /**
     * Counts of temporary scalar and array variables set by setFieldVarId; the starting -1, like
     * 0, makes CreateTempVar declare none.
     */
    private int fieldid=-1;
    private int temparrid=-1;
    /**
     * Indentation saved by CreateTempVar and reused for the init call in appendInitFunc.
     */
    private String SPACE="";

    public WriteSource(IjsEngine ijsengine)
    {
        this.ijsengine = ijsengine;
        classfields =new Vector();
        classmethods=new Vector();
        // Every generated class starts with these three runtime package imports.
        imports=new StringBuffer("import runtime.js.dataopt.*;".concat(LineSp));
        imports.append("import runtime.js.object.*;".concat(LineSp));
        imports.append("import runtime.js.func.*;".concat(LineSp));
        servicecode=new StringBuffer();
        serviceMethod=new MethodSource(ijsengine, "");
        currentMethod=serviceMethod;
        jconstructor=new StringBuffer();
        closeobj="";
        Createobjcode="";
        declarefunc="";
        fieldid=-1;
        temparrid=-1;
    }

    public void Empty()
    {
        classfields.removeAllElements();
        classmethods.removeAllElements();
        imports=null;
        servicecode=null;
        // Both methods are emptied; while currentMethod is still serviceMethod this empties the
        // same object twice.
        serviceMethod.Empty();
        currentMethod.Empty();
        serviceMethod=null;
        currentMethod=null;
        jconstructor=null;
        closeobj="";
        Createobjcode="";
        declarefunc="";
        fieldid=-1;
        temparrid=-1;
    }

    public void WriteInnerClass(PrintWriter out){/*do nothing*/}

    /**
     * Declares tmpvar0 up to tmpvar(fieldid-1) and _tmparr0 up to _tmparr(temparrid-1); with
     * fieldid 3, cpfield is 2 and the loop writes tmpvar0, tmpvar1 and tmpvar2.
     */
    public void CreateTempVar(String space)
    {
        SPACE=space;
        tmpvar.append(LineSp);
        int cpfield=fieldid-1;
        int cpArr=temparrid-1;
        for(int i=0;i<=cpfield;i++){
            tmpvar.append(space).append("HalcType tmpvar").append(i).append(" = ").append("DataOpt.newJsHalcType();").append(LineSp);
        }
        for(int i=0;i<=cpArr;i++){
            tmpvar.append(space).append("HalcType[] _tmparr").append(i).append(" = ").append("null;").append(LineSp);
        }
    }
    
    public void CreateConstruct(String jsFileName, String jvcname)
    {
        this.jsFileName=jsFileName;
        String spchar="    ";
        // Drops the last four characters, so a 12-character name gives its first 8; a name shorter
        // than four characters throws StringIndexOutOfBoundsException. The result starts every
        // statement in the init body.
        String cname=jvcname.substring(0,jvcname.length()-4);
        classfields.addElement(spchar.concat("public HalcType Function = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Object = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Number = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType String = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Date = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Array = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType VBArray = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Boolean = null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Enumerator=null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType RegExp=null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Math=null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType Error=null;").concat(LineSp));
        classfields.addElement(spchar.concat("private HalcType THIS=null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType ActiveXObject=null;").concat(LineSp));
        classfields.addElement(spchar.concat("public HalcType RuntimeObject=null;").concat(LineSp));
        // The extra separator leaves a blank line after the built-in field block.
        classfields.addElement(spchar.concat("private HalcWrap thisTemp=this;").concat(LineSp).concat(LineSp));

        // The init method is named from jsFileName, and appendInitFunc writes a call to the same
        // name, so both depend on this value.
        jconstructor.append("    public void ").append(jsFileName).append("init(){").append(LineSp);
        jconstructor.append(cname).append("Function = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Function.obj = new JFunction(Function);").append(LineSp);
        jconstructor.append(cname).append("Object = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Object.obj = new JObject(Object);").append(LineSp);
        // Links Function's parent prototype to Object's prototype, so in the generated code Object
        // must be created before this statement.
        jconstructor.append(cname).append("((JFunction)(Function.obj)).setParentPrototype((JNewObj)((JIntrinsic)(Object.obj)).getPrototype());").append(LineSp);
        jconstructor.append(cname).append("Number = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Number.obj = new JNumber(Number);").append(LineSp);
        jconstructor.append(cname).append("String = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("String.obj = new JString(String);").append(LineSp);
        jconstructor.append(cname).append("Date = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Date.obj = new JDate(Date);").append(LineSp);
        jconstructor.append(cname).append("Array = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Array.obj = new JArray(Array);").append(LineSp);
        jconstructor.append(cname).append("VBArray = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("VBArray.obj = new JVBArray(VBArray);").append(LineSp);
        jconstructor.append(cname).append("Boolean = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Boolean.obj = new JBoolean(Boolean);").append(LineSp);
        jconstructor.append(cname).append("Enumerator = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Enumerator.obj = new JEnumerator(Enumerator);").append(LineSp);
        jconstructor.append(cname).append("RegExp = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("RegExp.obj = new JRegExp(RegExp);").append(LineSp);
        jconstructor.append(cname).append("Math = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Math.obj = new JMath(Math);").append(LineSp);
        jconstructor.append(cname).append("Error = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("Error.obj = new JError(Error);").append(LineSp);
        jconstructor.append(cname).append("ActiveXObject = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("ActiveXObject.obj = new ActiveXObject(ActiveXObject);").append(LineSp);
        jconstructor.append(cname).append("RuntimeObject = new HalcType();").append(LineSp);
        jconstructor.append(cname).append("RuntimeObject.obj = new RuntimeObject(RuntimeObject);").append(LineSp);
        // THIS is created with no obj assigned, unlike the built-ins above.
        jconstructor.append(cname).append("THIS = new HalcType();").append(LineSp);
        jconstructor.append(spchar).append("}").append(LineSp);
    }

    public void addMethodSourceToService(MethodSource methodsource)
    {
        classmethods.addElement(methodsource);
    }

    public void appendBody(PrintWriter out)
    {    	
        // Writes the object-creation code first, then the temporary declarations, then the service
        // code.
        out.write(Createobjcode.concat(tmpvar.toString()).concat(servicecode.toString()));
    }

    public void appendClassField(String var)
    {
        classfields.addElement(var);
    }

    public void appendCreateObj(String str)
    {
        // Replaces any earlier creation code rather than adding to it.
        Createobjcode=str;
    }

    public void appendEmptyVar(PrintWriter out)
    {
        out.write(closeobj);
    }

    public void appendFields(PrintWriter out)
    {
        int size = classfields.size();
        for (int i = 0; i < size; i++) {
            out.write(classfields.elementAt(i).toString());
        }
    }

    public void appendImports(PrintWriter out)
    {
        out.write(imports.toString());
    }

    public void appendInitFunc(PrintWriter out)
    {
        // Writes the call to the init method built by CreateConstruct, then the function
        // declarations set by setFuncdeclare.
        out.write(SPACE+jsFileName+"init();"+"\n");
		out.write(declarefunc);
    }

    public void appendMethods(PrintWriter out)
    {
        MethodSource mtsource = null;
        int size = classmethods.size();
        // Writes method bodies in the order they were registered, then a blank line, then the init
        // method.
        for (int i = 0; i < size; i++) {
           mtsource = (MethodSource) classmethods.elementAt(i);
            out.write(mtsource.getMethodCodes());
        }
        out.write(LineSp.concat(LineSp));
        out.write(jconstructor.toString());
    }

    public void appendServiceCode(String code)
    {
        servicecode.append(code);
    }

    /** Inserts code at a length the service code had (from serviceLength), before what followed it. */
    public void insertServiceCode(int at, String code)
    {
        // The offset must lie between 0 and the current length; later inserts at smaller offsets
        // move text that earlier offsets referred to.
        servicecode.insert(at, code);
    }

    public int serviceLength()
    {
        return servicecode.length();
    }
    

    public MethodSource getCurrentMethod(){
    	return currentMethod;
    };

    public boolean isServiceMethod(){
    	return currentMethod==serviceMethod;
    };

    /**
     * Both values are counts read by CreateTempVar, so they must be set before it runs.
     */
    public void setFieldVarId(int varfield, int arrField){
    	fieldid=varfield;
    	temparrid=arrField;
    };
    public void setFuncdeclare(String str){
    	declarefunc=str;
    };

    public void set_closeobj(String str){
    	closeobj=str;
    };
}
