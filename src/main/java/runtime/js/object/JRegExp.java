/*
 * Represents the script runtime's RegExp constructor object: it registers itself as Global.RegExp,
 * holds the shared match fields ($1 to $9, index, input, lastIndex and the rest), and builds new
 * JRegular instances through the newInstance overloads. Name lookup in getProp tries the object's
 * own dynprop entries, then the constructor's prototype, then the static match fields, then
 * parentproto. A value found further up causes a type-0 marker to be written into dynprop. invokeM
 * resolves a name through getProp and calls the function it finds, while invokeMeth answers
 * toString, valueOf and constructor directly. The constructor reads Global.Function and
 * Global.Object.prototype, so those must be set before a JRegExp is built.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JRegExp implements JsFunction, HalcWrap, HalcCollection
,JIntrinsic
{
  /**
   * Own dynamic properties, including the type-0 markers written by getProp and delete.
   */
  public DynProp dynprop;
  public JFunction constructor;
  /**
   * Returned by getPrototype, wrapped with type code 32 for the name "prototype", and destroyed by
   * destroy.
   */
  public JRegular prototype;
  /**
   * Last stop of every lookup chain here; the constructor takes it from Global.Object.prototype.
   */
  public JNewObj parentproto;
  public HalcType $1,$2,$3,$4,$5,$6,$7,$8,$9,index,input,lastIndex,lastMatch,lastParen;
  public HalcType leftContext,multiline,rightContext;
  /**
   * Holder made by the latest newInstance call; each call overwrites it.
   */
  private HalcType  This;
  // sorted, searched by getStaticID
  private static String[] propNames = { "$1", "$2", "$3", "$4", "$5", "$6", "$7", "$8", "$9", "constructor", "index", "input", "lastIndex", "lastMatch", "lastParen", "leftContext", "multiline", "rightContext", "toString", "valueOf"};
  /**
   * Appended last by getMethodNames when not already present.
   */
  private static String[] methNames = {"constructor","toString","valueOf"};
  //====================================================================
  public JRegExp(HalcType holder)
  {
    // The holder is pointed at this object with type code 16, the same code getDeftProp and
    // invokeM test before casting obj to JsFunction.
    if(holder!=null){
      holder.obj=this;
      holder.type = 16;
    }



    dynprop = new DynProp();

    // Registers globally; building another JRegExp replaces this registration.
    Global.RegExp = this;
    constructor = Global.Function;
    prototype = new JRegular();
    parentproto = Global.Object.prototype;
    // Each of $1 to $9 starts as an empty string with type code 9.
    $1 = new HalcType();
    $1.obj = "";
    $1.type = 9;

    $2 = new HalcType();
    $2.obj = "";
    $2.type = 9;

    $3 = new HalcType();
    $3.obj = "";
    $3.type = 9;

    $4 = new HalcType();
    $4.obj = "";
    $4.type = 9;

    $5 = new HalcType();
    $5.obj = "";
    $5.type = 9;

    $6 = new HalcType();
    $6.obj = "";
    $6.type = 9;

    $7 = new HalcType();
    $7.obj = "";
    $7.type = 9;

    $8 = new HalcType();
    $8.obj = "";
    $8.type = 9;

    $9 = new HalcType();
    $9.obj = "";
    $9.type = 9;

    // index and lastIndex start at -1, kept in field l with type code 3.
    index = new HalcType();
    index.l = -1;
    index.type = 3;

    input = new HalcType();
    input.type = 9;
    input.obj = "";

    lastIndex = new HalcType();
    lastIndex.l = -1;
    lastIndex.type = 3;

    lastMatch = new HalcType();
    lastMatch.type = 9;
    lastMatch.obj = "";

    lastParen = new HalcType();
    lastParen.obj = "";
    lastParen.type = 9;

    leftContext = new HalcType();
    leftContext.type = 9;
    leftContext.obj = "";

    // multiline gets only type code 0 and no obj.
    multiline = new HalcType();
    multiline.type = 0;

    rightContext = new HalcType();
    rightContext.type = 9;
    rightContext.obj = "";
  }

  public void addRef(int count)
  {
  }

  /**
   * The name goes through DynProp.toString; if that throws, the exception is dropped and s stays
   * null for the lookups below.
   */
  public HalcType delete(HalcType name) throws HalcExcep
  {
    String s = null;

    try{
      s =  DynProp.toString(name);
    }catch(Exception x){}

    HalcType o = null;

    // Looks for the name on the constructor's prototype, then on parentproto, to decide whether it
    // is inherited.
    if(this.constructor!=null && this.constructor.prototype!=null)
    o = (HalcType)this.constructor.prototype.getProp(s);
    if(o==null && this.parentproto!=null){
      o = (HalcType)this.parentproto.getProp(s);
    }

    if(o==null || o.type==0){
      this.dynprop.delete(s);
    }
    else{
      // an inherited property is shadowed by an undefined value instead of being removed
      HalcType e = new HalcType();
      e.type=0;
      this.dynprop.setProp(s, e);
    }

    // The result is the same (l = 1, type code 1) whether or not anything was stored under the
    // name.
    HalcType v = new HalcType();
    v.l=1;
    v.type=1;

    return v;
  }

  /**
   * Clears dynprop and the prototype; the static match fields keep their values.
   */
  public void destroy()
  {
    this.dynprop.init();
    this.prototype.destroy();
  }

  public HalcWrap getConstructor()
  {
    return this.constructor;
  }

  public HalcType getDeftProp() throws HalcExcep
  {

        HalcType result = null;
        try
        {
            // Resolves toString through getProp, so an override in dynprop or on a prototype is
            // what gets called.
            HalcType toStringProp = (HalcType)getProp("toString");
            if(DataOpt.getType(toStringProp)==16)
            {
                result = ((JsFunction)toStringProp.obj).invokeSelf(this);
            }
            if(result != null)
            {
                byte resultType = DataOpt.getType(result);
                // Results with code 32 or 16 are dropped so the caller falls back to the empty
                // string below.
                if(resultType == 32 || resultType == 16)
                {
                    result = null;
                }
            }
        }
        catch(Exception x)
        {
            // Any exception from the call is printed and swallowed; the method still returns the
            // fallback.
            x.printStackTrace();
        }
        if(result == null)
        {
            result = new HalcType();
            result.obj = "";
            result.type = 9;
        }
        return result;

  }

  /**
   * Builds the name list used by newEnum, skipping names that are static fields. Example: own [a],
   * constructor prototype [b], parentproto [c,d]: own gives [a] and last = 0, b is appended to
   * give [a,b], then d is inserted at 1 and c at 2, giving [a,d,c,b].
   */
  public HalcVector getDynPropNames()
  {
    HalcVector v2 = null;
    HalcVector v3 = null;
    HalcVector v = new HalcVector();

    HalcVector vec1 = this.dynprop.getProperties();
    if(this.constructor!=null)
    v2 = this.constructor.prototype.dynprop.getProperties();
    if(this.parentproto!=null)
    v3 = this.parentproto.dynprop.getProperties();

    int i=0;

    if(vec1!=null){
      // Own names are walked from the end, so they land in reverse order.
      for(i = vec1.size()-1; i >=0; i--){
        Object o1 = (Object)vec1.elementAt(i);
        if(!DynProp.isStaticProp(this.propNames , o1.toString()))
        v.addElement(o1);
      }
    }

    // parent prototype names are inserted after the own properties
    int last = v.size()-1;

    if(v2!=null){
      for(i = 0; i <=v2.size()-1; i++){
        Object o2 = (Object)v2.elementAt(i);
        if(!v.contains(o2) && !DynProp.isStaticProp(this.propNames , o2.toString()))
        v.addElement(o2);
      }
    }

    if(v3!=null){
      // Each parentproto name is placed just after the previous one, ahead of the constructor
      // prototype names.
      for(i = v3.size()-1; i>=0; i--){
        Object o = (Object)v3.elementAt(i);
        if(!v.contains(o) && !DynProp.isStaticProp(this.propNames , o.toString())){
          last++;
          v.insertElementAt(o , last);
        }
      }
    }

    return v;
  }

  /**
   * Converts the key to a string and uses getProp, so the same chain and the same marker writes
   * apply.
   */
  public HalcType getItem(HalcType key) throws HalcExcep
  {
  String s = DynProp.toString(key);
    HalcType v = getProp(s);

    return v;
  }

  /**
   * Only keys[0] is used. The order differs from getProp: static values come from
   * dynprop.getStaticItem rather than the fields, and no markers are written.
   */
  public HalcType getItem(HalcType[] keys) throws HalcExcep
  {
    HalcType vector = this.dynprop.getItem(keys[0]);

    if(vector==null || vector.type == 0){
      if(this.constructor!=null)
      vector = (HalcType)this.constructor.prototype.getItem(keys[0]);
    }

    if(vector == null || vector.type == 0){
      vector = this.dynprop.getStaticItem(keys[0]);
    }

    if(vector==null || vector.type == 0){
      if(this.parentproto!=null)
      vector = (HalcType)this.parentproto.getItem(keys[0]);
    }

    return vector;
  }

  /**
   * Collects own properties whose value has type code 16 (markers of code 0 are left out), then
   * constructor prototype names, this.prototype names and methNames, skipping duplicates.
   */
  public String[] getMethodNames()
  {
    HalcVector adynprops = new HalcVector();
    HalcHashtable prop = this.dynprop.getPropertiesValue();
    HalcVector vec = this.dynprop.getProperties();
    HalcType hob = null;

    if(vec!=null){
      for(int i = vec.size()-1 ; i>=0; i--){
        Object obj = (Object)vec.elementAt(i);

        hob = (HalcType)prop.get(obj);

        if(((HalcType)hob).type == 16)
        adynprops.addElement(obj);
      }
    }

    String[] s = this.constructor.prototype.getMethodNames();
    String[] s1 = this.prototype.getMethodNames();

    for(int j=s.length-1; j>=0; j--){
        if(!adynprops.contains(s[j]))
            adynprops.addElement(s[j]);
    }
    for(int j1=s1.length-1; j1>=0; j1--){
        if(!adynprops.contains(s1[j1]))
            adynprops.addElement(s1[j1]);
    }

    for(int m=methNames.length-1; m>=0;m--){
      if(!adynprops.contains(methNames[m]))
      adynprops.addElement(methNames[m]);
    }

    // The array has the same length as the vector. Vector.copyInto throws when the array is too
    // small; see also getPropNames.
    String[] a = new String[adynprops.size()];
    adynprops.copyInto((Object[])a);

    return a;
  }

  public Object getObject()
  {
    return null;
  }

  public HalcType getProp(String s) throws HalcExcep
  {
    Object v1 = null;

    // A fresh wrapper is made on each call, so callers never share it.
    if(s.equals("prototype")){
        HalcType ht = new HalcType();
        ht.obj = this.prototype;
        ht.type = 32;
        return ht;
    }


    HalcType vector = (HalcType)this.dynprop.getProp(s);
    // An own value is used only for names that are not static fields; for "$1" etc. an own entry
    // is passed over and the field is returned unless the constructor prototype has the name.
    if(vector!=null && vector.type != 0 && getStaticProterty(s)==null)
        return vector;

    if(this.constructor!=null && this.constructor.prototype!=null){
      vector = (HalcType)this.constructor.prototype.getProp(s);
      if(vector!=null && vector.type != 0){
          // The marker has type 0, so later reads still fall through this own-value check and
          // resolve up the chain again.
          if(!DynProp.isStaticProp(this.propNames , s)){
            // mark sobj to indicate that this accesses its parent
            HalcType obj2 = new HalcType();
            obj2.type=0;
            this.setProp(s,obj2);
          }

        return vector;
      }
    }

    vector = getStaticProterty(s);
    if(vector!=null && vector.type != 0)
        return vector;

    // parentproto is read through its dynprop directly, not through its getProp, and the marker is
    // written only when a constructor is set.
    if(this.parentproto!=null){
      vector = this.parentproto.dynprop.getProp(s);
      if(vector!=null && vector.type != 0){
        // mark sobj to indicate that this accesses its parent
        if(this.constructor!=null){
          if(!DynProp.isStaticProp(this.propNames , s)){
            HalcType obj3 = new HalcType();
            obj3.type=0;
            this.setProp(s,obj3);
          }
        }
        return vector;
      }
    }

    // Not found anywhere: a new type-0 value, never null.
    HalcType ht = new HalcType();
    ht.type = 0;

    return ht;

  }

  /**
   * Order: own names, then constructor prototype names, prototype names and propNames, each walked
   * from its end and skipping duplicates.
   */
  public String[] getPropNames()
  {
    HalcVector vector = this.dynprop.getProperties();
    String s[] = this.constructor.prototype.getPropNames();
    String s1[] = this.prototype.getPropNames();

    int i = vector.size();

    for(int j = s.length-1; j>=0; j--)
      if(!vector.contains(s[j]))
        vector.addElement(s[j]);

    for(int j1 = s1.length-1; j1>=0; j1--)
      if(!vector.contains(s1[j1]))
        vector.addElement(s1[j1]);

    for(int k = propNames.length-1; k>=0; k--)
        if(!vector.contains(propNames[k]))
        vector.addElement(propNames[k]);


    String a[] = new String[vector.size()];
    vector.copyInto((Object[])a);

    return a;
  }

  public HalcWrap getPrototype()
  {
    return this.prototype;
  }

  // binary search over a sorted name array; -1 when not found
  public static int getStaticID(String as[], String s)
  {
    int i;
    int k = 0;
    int i2 = as.length-1;
    int j = (k+i2)/2;
    while(k<=i2){
      i = s.compareTo(as[j]);
      if(i>0){
        k = j + 1;
      }else
        if(i<0)
          i2 = j - 1;
        else
          return j;
      j = (k+i2)/2;
    }
    return -1;


  }

  /**
   * Returns the field object itself, so a caller that changes the returned HalcType changes the
   * stored match value.
   */
  private HalcType getStaticProterty(String s)
  {
    switch(getStaticID(this.propNames, s)){
      case 0:
        return this.$1;

      case 1:
        return this.$2;

      case 2:
        return this.$3;

      case 3:
        return this.$4;

      case 4:
        return this.$5;

      case 5:
        return this.$6;

      case 6:
        return this.$7;

      case 7:
        return this.$8;

      case 8:
        return this.$9;

      case 10:
        return this.index;

      case 11:
        return this.input;

      case 12:
        return this.lastIndex;

      case 13:
        return this.lastMatch;

      case 14:
        return this.lastParen;

      case 15:
        return this.leftContext;

      case 16:
        return this.multiline;

      case 17:
        return this.rightContext;
    }
    return null;
  }

  public String getTypeName()
  {
    return "JScriptTypeInfo";
  }

  public boolean hasDefProp()
  {
    return true;
  }

  public boolean hasRef()
  {
    return true;
  }

  /**
   * "delete" is routed to delete with arg as the name; other names resolve through getProp, which
   * may write markers. A non-function value throws code 4, a missing one (type 0) code 1, and a
   * null arg selects the one-argument invokeSelf.
   */
  public HalcType invokeM(String s, HalcType arg) throws HalcExcep
  {
    HalcType v1 = null;
    HalcType v2 = new HalcType();
    v2.type = 0;

    if(s.equals("delete")){
      return delete((HalcType)arg);
    }

    v2 = (HalcType) getProp(s);

    if(v2 != null && v2.type != 0){
      if(v2.obj != null && v2.type == 16){
        if(arg!=null){
          v1 = ((JsFunction)v2.obj).invokeSelf(this , arg);
        }else{
          v1 = ((JsFunction)v2.obj).invokeSelf(this);
        }
      }else{
        throw new HalcExcep(4, "halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
      }
    }else{
      throw new HalcExcep(1, "halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }

    return v1;
  }

  public HalcType invokeM(String s, HalcType[] args) throws HalcExcep
  {
    HalcType v1 = null;
    HalcType v2 = new HalcType();
    v2.type = 0;
    v2 = (HalcType) getProp(s);

    // Unlike the single-argument form, only null counts as missing; a type-0 result goes on to the
    // function test.
    if(v2!=null){
      if(v2.obj!=null && v2.type == 16){
        v1 = ((JsFunction)v2.obj).invokeSelf(this , args);
      }else{
        throw new HalcExcep(4, "halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
      }
    }else{
      throw new HalcExcep(1, "halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }

    return v1;
  }

  /**
   * Answers the three built-in names without any lookup, so overrides in dynprop are not
   * consulted; any other name yields a type-0 value.
   */
  public HalcType invokeMeth(String s, HalcType arg) throws HalcExcep
  {
    HalcType obj = new HalcType();
    obj.type=0;


    if(s.equals("toString")){
        obj.type = 9;
        obj.obj = (Object)this.toString();
    }else if(s.equals("valueOf")){
        obj = this.valueOf();
    }else if(s.equals("constructor")){
      if(arg == null){
        // The constructor is called with this object as self.
        obj = this.constructor.invokeSelf(this);
      }else{
        obj = this.constructor.invokeSelf(this , arg);
      }
    }

    return obj;
  }

  public HalcType invokeMeth(String s, HalcType[] args) throws HalcExcep
  {
    HalcType obj = new HalcType();
    obj.type=0;

    if(s.equals("toString")){
      obj.type = 9;
        obj.obj = (Object)this.toString();
    }else if(s.equals("valueOf")){
        obj = this.valueOf();
    }else if(s.equals("constructor")){
        obj = this.constructor.invokeSelf(this , args);
    }

    return obj;
  }

  /**
   * Calling RegExp as a plain function gives a fresh type-0 value for every argument type; all the
   * overloads below do the same.
   */
  public HalcType invokeSelf(HalcWrap self)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, double value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, float value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, int value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, long value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, String value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, HalcType value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, short value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, boolean value)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  public HalcType invokeSelf(HalcWrap self, HalcType[] values)
  {
    HalcType obj = new HalcType();
    obj.type=0;
    return obj;
  }

  /**
   * Builds a one-dimensional array whose sub[0] is the name count, reversing getDynPropNames:
   * [a,d,c,b] becomes [b,c,d,a], each element a type-9 string entry.
   */
  public HalcArray newEnum() throws HalcExcep
  {
    HalcArray array = new HalcArray();
    HalcVector v = this.getDynPropNames();

    int i = v.size();

    array.dim = 1;
    array.sub = new int[1];
    array.sub[0]=i;

    array.array = new HalcType[i];

    for(int j=0; j<=i-1; j++){
      array.array[j] = new HalcType();
      array.array[j].obj = (Object)v.elementAt(i-j-1);
      array.array[j].type = 9;
    }

    return array;

  }

  /**
   * Each overload makes a new holder, passes it with the unchanged argument to a new JRegular,
   * records it in This and returns it.
   */
  public HalcType newInstance() throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , (HalcType)null);
    return This;
  }

  public HalcType newInstance(double value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(float value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(int value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(long value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(String value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(HalcType value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(short value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(boolean value) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , value);
    return This;
  }

  public HalcType newInstance(HalcType[] values) throws HalcExcep
  {
    This = new HalcType();
    JRegular j = new JRegular(This , values);
    return This;
  }

  /**
   * The value is ignored.
   */
  public void setDeftProp(HalcType value) throws HalcExcep
  {

  }

  /**
   * Writes go only to dynprop; a static field keeps its value, and getProp passes over own entries
   * for static names.
   */
  public void setItem(HalcType key, HalcType value) throws HalcExcep
  {
    this.dynprop.setItem(key , value);
  }

  /**
   * Only keys[0] is used.
   */
  public void setItem(HalcType[] keys, HalcType value) throws HalcExcep
  {
    this.dynprop.setItem(keys[0] , value);
  }

  public void setProp(String s, HalcType value) throws HalcExcep
  {
    this.dynprop.setProp(s , value);
  }

  /**
   * The values are ignored.
   */
  public void setProp(String s, HalcType[] values) throws HalcExcep
  {
  }

  /**
   * Fixed text, also returned by invokeMeth for "toString".
   */
  public String toString()
  {
    return  "\nfunction RegExp() {\n    [native code]\n}\n";
  }

  /**
   * Wraps this object with type code 16, the same code the constructor puts on its holder.
   */
  public HalcType valueOf()
  {
    HalcType v = new HalcType();
    v.obj = this;
    v.type = 16;
    return v;
  }
}
