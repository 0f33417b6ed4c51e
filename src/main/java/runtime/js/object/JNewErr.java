/*
 * Models a script Error object whose property reads walk a chain: its own dynamic table, then its
 * constructor's prototype, then static entries, then a parent prototype taken from the global
 * Object prototype. Each constructor points the caller's destination value at the new instance
 * and, given an argument, stores it as a "number" property (plus "description" for the array
 * form). Calls go through invokeMeth for the three built-in names, or through invokeM, which
 * resolves the name with getProp and runs it only if it carries the function tag 16. Name listing
 * and enumeration merge own names with inherited ones, skipping duplicates.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

/**
 * JScript 暗黙生成ラッパ Errorクラス
 *
 * Error は擬似クラスのため暗黙生成
 */
public class JNewErr implements HalcWrap,HalcCollection  {
    /**
     * Own property table. Every read and write here goes through it, and on the implicit instance
     * it also holds the static constructor, toString and valueOf entries.
     */
    public  DynProp dynprop;
    // constructor 擬似プロパティ  ステータスは StaticProp
    private JError constructor;
    // prototype不明。prototype.prototypeを付け替える場合有り 
    private JNewObj parentproto;
    // メソッド名  全て静的プロパティ
    public static String[] props = { "constructor","toString","valueOf"};
    /**
     * Appended by getMethodNames, while props is used to hide or add static names in property
     * listings and to decide when getProp writes an undefined marker.
     */
    public static String[] meths = { "constructor","toString","valueOf"};

    /**
     * The implicit instance leaves the constructor field null. Lookups therefore skip the
     * constructor-prototype stage and read these static entries instead, each tagged 16 so invokeM
     * will call them.
     */
    public JNewErr() { 
       // 暗黙生成用コンストラクタ
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       // プロパティ値取得用
       HalcType func=new HalcType();
       func.type=16;
       func.obj=Global.Error;

       // The static "constructor" entry points at Global.Error, which invokeMeth also uses as the
       // fallback when the field is null.
       dynprop.setStaticProp("constructor",func);

       func=new HalcType();
       func.type=16;
       func.obj=new JMethObj("toString");
       dynprop.setStaticProp("toString",func);
       func=new HalcType();
       func.type=16;
       func.obj=new JMethObj("valueOf");
       dynprop.setStaticProp("valueOf",func);
     }
     /**
      * Used by the Error() call form. No "number" property is stored, and dest may be null.
      */
     public JNewErr(HalcType dest) { 
       // Error()ファンクション用コンストラクタ
       // parent一段のみ出ないと対応不可能
       dynprop=new DynProp();
       // A given dest is retargeted to this object with tag 32, the same tag valueOf returns.
       if (dest!=null) {
          dest.obj=this;  dest.type=32;
       }
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
     }
    /**
     * Each typed constructor requires a non-null dest. It stores its argument as "number" with a
     * tag chosen by Java type: double gives 7, float 5, int 3, long 4, and short and boolean give
     * 3.
     */
    public JNewErr(HalcType dest,double val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType  val2=new HalcType();
       val2.d=val;  val2.type=7;
       // Written to the own table, so getProp finds it first without walking the chain.
       setProp("number",val2);
     }
    public JNewErr(HalcType dest,float val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType  val2=new HalcType();
       // The float is widened into the double field d, but the value keeps tag 5 instead of 7.
       val2.d=val;  val2.type=5;
       setProp("number",val2);
     }
    public JNewErr(HalcType dest,int val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType  val2=new HalcType();
       val2.l=val;  val2.type=3;
       setProp("number",val2);
     }
    public JNewErr(HalcType dest,long val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType  val2=new HalcType();
       val2.l=val;  val2.type=4;
       setProp("number",val2);
     }
    /**
     * An empty string becomes integer 0 with tag 3. Any other string is parsed as a double: "12"
     * gives 12.0 with tag 7, and "abc" gives NaN with tag 7.
     */
    public JNewErr(HalcType dest,String val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType  val2=new HalcType();
       // The early return skips Double.valueOf, which would throw NumberFormatException on an
       // empty string.
       if (val.equals("")) { val2.l=0; val2.type=3; setProp("number",val2); return; }
       try { val2.d=Double.valueOf(val);val2.type=7; setProp("number",val2); 
            } catch (NumberFormatException e) { val2.d=Double.NaN; val2.type=7; 
              setProp("number",val2); return; }
     }
    /**
     * Converting an arbitrary runtime value to a number is left to JDate.toNumber.
     */
    public JNewErr(HalcType dest,HalcType val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType val2;
       val2=JDate.toNumber(val);
       setProp("number",val2);
     }
    public JNewErr(HalcType dest,short val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType  val2=new HalcType();
       val2.l=val; val2.type=3; setProp("number",val2);
     }
    public JNewErr(HalcType dest,boolean val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType  val2=new HalcType();
       // true stores 1 and false stores 0, both as integers with tag 3.
       if (val) val2.l=1; else val2.l=0;
       val2.type=3; setProp("number",val2);
     }
    /**
     * Needs at least two elements: the first becomes "number" through JDate.toNumber, and the
     * second becomes "description" as a string with tag 9. A shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public JNewErr(HalcType dest,HalcType[] val) throws HalcExcep { 
       dest.obj=this;  dest.type=32;
       dynprop=new DynProp();
       parentproto=Global.Object.prototype;
       constructor=Global.Error;
       HalcType val2;
       val2=JDate.toNumber(val[0]);

       HalcType desc=new HalcType();
       desc.obj=DynProp.toString(val[1]);
       desc.type=9;
       setProp("number",val2);
        setProp("description",desc);
     }


     // ﾃﾞｽﾄﾗｸﾀ
     public void destroy() {}
     /**
      * No reference counting is kept: hasRef is always false and addRef does nothing.
      */
     public boolean hasRef() { return false; }
     public void addRef(int dest) {}
     public boolean hasDefProp(){ return true; }
     /**
      * The default value is always the string "[object Error]" with tag 9, built from toString.
      */
     public HalcType getDeftProp() throws HalcExcep {
       HalcType  retval=new HalcType();
       retval.type=9;
       retval.obj=toString();
       return retval;
     }
     /**
      * Writes to the default property are ignored.
      */
     public void setDeftProp(HalcType val) throws HalcExcep { }
     // HalcCollection.	
     public HalcType getItem(HalcType val) throws HalcExcep {
       // Converts the key to a string and runs the full getProp chain.
       return getProp(DynProp.toString(val)); 
     }
     /**
      * Only the first index is used. The order here differs from getProp: own item, then
      * constructor prototype, then own static items, then parentproto. With parentproto null, a
      * miss can return null or an undefined value.
      */
     public HalcType getItem(HalcType[] val) throws HalcExcep{ 
       HalcType  retval=dynprop.getItem(val[0]);
       // A null result and a tag-0 result both count as missing.
       if(retval==null || retval.type==0)             // 自身になければconstructr.prototypeから取得
          if (constructor != null) {
              retval=constructor.prototype.getItem(val[0]);
          }
       if(retval==null || retval.type==0) // staticPropから取得
              retval=dynprop.getStaticItem(val[0]);      

       if (retval==null || retval.type==0) { // parentprotoから取得
            if (parentproto!=null) 
               retval=parentproto.getItem(val[0]);
       } 
       return retval;
    }
     /**
      * Writes go only to the own table, never to a prototype.
      */
     public void setItem(HalcType val1,HalcType val2) throws HalcExcep { 
       dynprop.setItem(val1,val2); 
     }
     public void setItem(HalcType[] val1,HalcType val2) throws HalcExcep{ 
       dynprop.setItem(val1[0],val2); 
     }
     /**
      * Builds a one-dimensional string array from getDynPropNames, reversed. Names [a,b,c] give
      * [c,b,a], and an empty list gives a zero-length array.
      */
     public HalcArray newEnum() throws HalcExcep { 
       HalcArray retval=new HalcArray();
       HalcVector v=getDynPropNames();
       int sz=v.size();
       retval.dim=1;
       retval.sub=new int[1];
       retval.sub[0]=sz;
       retval.array=new HalcType[sz];
       for (int n=0 ; n<=sz-1 ; n++ ) {
          retval.array[n]=new HalcType();
          retval.array[n].obj=v.elementAt(sz-n-1);
          retval.array[n].type=9;
       } 
       return retval;
     }


     public void setProp(String name, HalcType val) throws HalcExcep{ 
          dynprop.setProp(name,val);
     }
     /**
      * Only the first element of the array is stored.
      */
     public void setProp(String name, HalcType[] val) throws HalcExcep {
          dynprop.setProp(name,val[0]);
     }
     public HalcType getProp(String name) throws HalcExcep { 
       HalcType retval;
       // 自身に存在する場合は それを返す   
       retval=dynprop.getProp(name);
       // The empty branch lets a null result fall through exactly like an undefined one.
       if (retval==null) {
       }  else if (retval.type!=0 /* UNDEFINED_TYPE */ )  {
           return retval; 
       } 
       // Own static entries are read only when there is no constructor prototype, which is the
       // case on the implicit instance. Instances made through Error skip this stage.
       if (constructor != null && constructor.prototype != null) { 
       } else { // 自身になければpropertyから取得: 静的プロパティ
          retval=dynprop.getStaticProp(name);
          if (retval!=null&&retval.type!=/* UNDEFINED_TYPE */ 0)   return retval;  
       }
       // constructor.prototypeに存在した場合は それを返す   
       if (constructor != null && constructor.prototype != null) {
         // constructor.prototypeから取得  継承プロパティ
         retval=constructor.prototype.dynprop.getProp(name);
         // A hit on a non-static name also writes an own undefined entry. Because own lookups
         // treat tag 0 as missing, later reads still reach the prototype, while the name now shows
         // up in own property lists.
         if (retval!=null&&retval.type!=0 /* UNDEFINED_TYPE */ ) {
            if(!DynProp.isStaticProp(props,name))  { // 自身にundefinedを書き込む
                HalcType  val=new HalcType();
                val.type=0; // undefined
                setProp(name,val);
             } 
             return retval;
          }
           // Falls back to the constructor prototype's static entries. These hits write no marker.
           retval=constructor.prototype.dynprop.getStaticProp(name);
           if (retval!=null&&retval.type!=/* UNDEFINED_TYPE */ 0)   return retval;
       }
       // parentprotoに存在した場合は それを返す   
       if (parentproto!=null) {
          // parent.prototypeから取得  継承プロパティ
          // parentproto は JNewObjクラスしかない  DynPropから取得する
          retval=parentproto.dynprop.getProp(name);
          if (retval!=null&&retval.type!=0 /* UNDEFINED_TYPE */ ) {
              // No marker is written when constructor is null, so inherited reads on the implicit
              // instance leave its own table untouched.
              if(constructor!=null && !DynProp.isStaticProp(props,name))  { // 自身にundefinedを書き込む
                HalcType  val=new HalcType();
                val.type=0; // undefined
                setProp(name,val);
              }
             return retval;
          }
       } 
       // A miss returns a fresh undefined value, never null.
       retval=new HalcType();  retval.type=0;
       return retval;
    }
     /**
      * Always returns true (tag 1, l=1). An inherited name is shadowed by an own undefined entry;
      * otherwise the own entry is removed. If the key cannot be converted to a string, the name
      * stays null.
      */
     public HalcType delete(HalcType val) throws HalcExcep {
         // HalcCollection より
         // undefinedをセットする
         // 複雑なので　自身に持ってないが、延長で得られる場合は、undefinedを書き込むようにする 
         String name=null;
         try { name=DynProp.toString(val);
         } catch (Exception e) {} 
         HalcType val2=null;
         if (constructor!=null && constructor.prototype!=null) 
            val2=constructor.prototype.getProp(name);
         // parentproto is tried only when the first lookup gave null. An undefined result from the
         // constructor prototype does not fall through to it.
         if (val2==null) {
           if (parentproto!=null) 
              val2=parentproto.getProp(name);
         }
         if (val2!=null && val2.type!=/* UNDEFINED_TYPE */ 0) { // 存在する
           val2=new HalcType();  val2.type=0;
           dynprop.setProp(name,val2);
         } else { // 存在しない
			dynprop.delete(name);
         }
         // true を返す
          val2=new HalcType();  val2.l=1; val2.type=1;
          return val2;
      }


     /**
      * When the constructor field is null, "constructor" dispatches to Global.Error. A null val
      * selects the no-argument invokeSelf.
      */
     public HalcType invokeMeth(String name, HalcType val) throws HalcExcep { 
         HalcType retval=new HalcType();  
         if (name.equals("constructor")) { 
           JError ctor=(constructor!=null)?constructor:Global.Error;
           if (val==null) {
             // constructor is null on the implicit instance, so Global.Error is called there.
             retval=ctor.invokeSelf(this);
           } else {
             retval=ctor.invokeSelf(this,val);
           }
           return retval; 
         }  
         if (name.equals("valueOf")) { 
            return valueOf(); 
         } 
         if (name.equals("toString")) { 
            return ObjtoString(); 
         } 
         // Unknown names return undefined instead of throwing, unlike invokeM.
         retval.type=0;  return retval;   
      }
     public HalcType invokeMeth(String name, HalcType[] val) throws HalcExcep { 
         HalcType retval=new HalcType();  
         if (name.equals("constructor")) { 
           return ((constructor!=null)?constructor:Global.Error).invokeSelf(this,val); 
         }  
         if (name.equals("valueOf")) { 
            return valueOf(); 
         } 
         if (name.equals("toString")) { 
            return ObjtoString(); 
         } 
         retval.type=0;  return retval;   
      }
     /**
      * In this single-argument form only, "delete" is handled before any lookup. A missing
      * property throws HalcExcep code 1, and a property that is not tag 16 with an object throws
      * code 4.
      */
     public HalcType invokeM(String name, HalcType val) throws HalcExcep { 
       if (name.equals("delete")) { return delete(val); }
       HalcType  prop=getProp(name);
       if (prop==null || prop.type==0) {
         throw new HalcExcep(1,"Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
       }
       if (prop.obj==null || prop.type!=16) {  
         throw new HalcExcep(4,"Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
       }
       HalcType retval;
       // A null val means the function is called with no argument.
       if (val !=null) 
            retval=((JsFunction)prop.obj).invokeSelf(this,val);
        else
            retval=((JsFunction)prop.obj).invokeSelf(this);
       return retval;  
      }
     public HalcType invokeM(String name, HalcType[] val) throws HalcExcep { 
       HalcType  prop=getProp(name);
       if (prop==null || prop.type==0) {
         throw new HalcExcep(1,"Halcyon JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
       }
       if (prop.obj==null || prop.type!=16) {  
         throw new HalcExcep(4,"Halcyon JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
       }
       return ((JsFunction)prop.obj).invokeSelf(this,val);  
      }
     /**
      * Lists own tag-16 entries in reverse insertion order, then constructor-prototype methods,
      * then parentproto methods, then meths, each walked from last to first with duplicates
      * skipped. Every key from getProperties is expected to have an entry in the value table.
      */
     public String[] getMethodNames() {
        HalcVector  v=new HalcVector();
        HalcHashtable hash=dynprop.getPropertiesValue();
        Object key;
        HalcType  value;
        HalcVector v_key=dynprop.getProperties();
        int ardim=-1;
        String[] retval=null;
        String[] functions2=null;
        String[] functions=null;
        if (v_key!=null) {
          for (int i= v_key.size()-1 ; i>=0 ; i-- ) {
              key=v_key.elementAt(i);
              value=(HalcType)hash.get(key);
              if (value.type==16) v.addElement(key);
          }   
        }
        if (constructor!=null) {
             functions=constructor.prototype.getMethodNames();
        } 
        if (parentproto!=null) {
            functions2=parentproto.getMethodNames();
        }  
        if (functions!=null)  ardim=functions.length; else  ardim=0;
        while (ardim>0) {
            if (!v.contains(functions[ardim-1])) v.addElement(functions[ardim-1]);
            ardim--;
        }
        ardim=functions2.length;
        for (int n=ardim ; n>0 ; n--) {
            if (!v.contains(functions2[n-1])) v.addElement(functions2[n-1]);
        }
 
        // 静的プロパティ
        for  (int i=meths.length-1 ; i>=0 ; i--)  {
              if (!v.contains(meths[i])) v.addElement(meths[i]);
        }
        retval=new String[v.size()];
        v.copyInto((java.lang.Object[])retval);
        return retval; 
     }
     /**
      * Starts from the own property list, then adds the constructor prototype's and parentproto's
      * names, then props, each walked from last to first, skipping names already present.
      */
     public String[] getPropNames() {
        HalcVector  v;
        int  ardim=0;
        v=dynprop.getProperties(); 
        String[] retval=null;
        String[] functions2=null;
        String[] functions=null;
        if (constructor!=null) {
             functions=constructor.prototype.getPropNames();
        } 
        if (parentproto!=null) {
            functions2=parentproto.getPropNames();
        }  
        if (functions!=null)  ardim=functions.length; else  ardim=0;
        while (ardim>0) {
            if (!v.contains(functions[ardim-1])) v.addElement(functions[ardim-1]);
            ardim--;
        }
        if (functions2!=null) ardim=functions2.length; else  ardim=0;
        while (ardim>0) {
          if (!v.contains(functions2[ardim-1])) v.addElement(functions2[ardim-1]);
          ardim--;
        }
        // 静的プロパティ
        for  (int i=props.length-1 ; i>=0 ; i--)  {
              if (!v.contains(props[i])) v.addElement(props[i]);
        }
        retval=new String[v.size()];
        v.copyInto((java.lang.Object[])retval);
        return retval; 
     }
     public Object getObject() { return null; }
     public String getTypeName() { return "JScriptTypeInfo"; }
     /**
      * The Java string form and the script toString both yield "[object Error]".
      */
     public String toString() {  return "[object Error]"; }
     // [object Error] 
     private HalcType ObjtoString() {
       // Backs the script-level toString called through invokeMeth.
       HalcType  retval=new HalcType();
       retval.obj="[object Error]";retval.type=9;
        return retval;
     }
     public HalcType valueOf(){
       HalcType  retval=new HalcType();
       // valueOf returns the object itself tagged 32, not a primitive.
       retval.obj=this;retval.type=32;
       return retval;
      }
     /**
      * Collects enumerable names: own non-static names reversed, then constructor-prototype names
      * appended in order, then parentproto names inserted right after the own names. Own [x,y],
      * constructor [p] and parent [a,b] give [y,x] then [y,x,p]; b goes to index 2, giving
      * [y,x,b,p], and a to index 3, giving [y,x,b,a,p].
      */
     public HalcVector getDynPropNames() {
        HalcVector v1=null;                               // JNewErr
        HalcVector v2=null;                               // constructor
        HalcVector v3=null;                               // parentproto
        HalcVector v=new HalcVector();                  
        String key;
        v1=dynprop.getProperties();  
        if (constructor!=null) {                      
            v2=constructor.prototype.dynprop.getProperties();
        }
        if (parentproto!=null) {
            v3=parentproto.dynprop.getProperties();
        }
        int ardim=0;
        int insertloc=-1;
        if (v1!=null) {
          // v1の静的プロパティを除く設定
          for (int i=v1.size()-1  ; i>=0 ; i--) {
            key=v1.elementAt(i).toString();  
            if (!DynProp.isStaticProp(props,key)) {
               v.addElement(key);
            }
          }
        }
        // With no own names this is -1, so the first parent name is inserted at index 0.
        insertloc=v.size()-1;            // 自身のプロパティの末尾位置
        if (v2!=null) {
          ardim=v2.size()-1;
          for (int i=0  ; i<=ardim ; i++) {
           key=v2.elementAt(i).toString();  
           if (!v.contains(key) && 
              !DynProp.isStaticProp(props,key)) {
              v.addElement(key);
           }
          } 
        }
        if (v3!=null) {
          for (int i=v3.size()-1  ; i>=0 ; i--) {
            key=v3.elementAt(i).toString(); 
            if (!v.contains(key) && 
                 !DynProp.isStaticProp(props,key)) {
              // 自身のプロパティの後ろに挿入
              insertloc++;
              // Each insertion moves the position forward. Walking the parent list backward
              // therefore keeps its names in reverse order ahead of the constructor-prototype
              // names.
              v.insertElementAt(key,insertloc);
            }
          }
        }
       return v;
     }
}
