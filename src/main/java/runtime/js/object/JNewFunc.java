/*
 * Models a script function object in the runtime. It holds the source pieces (name, argument
 * names, body) that toString assembles, and it resolves properties through a chain: its own
 * dynprop, then the constructor's prototype, then static entries, then parentproto. Reads of
 * inherited values can write empty shadow entries back into the maps as a side effect, so lookups
 * are not read-only. Whether a constructor is set decides the calling rules: invokeSelf only
 * returns when there is no constructor, and newInstance only works when there is one.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JNewFunc extends Object implements JsFunction, HalcWrap, HalcCollection {

  /**
   * Own property map. Only the no-argument constructor fills its static part, and getProp reads
   * those static entries only when there is no constructor prototype to consult.
   */
  public DynProp dynprop;
  /**
   * The no-argument constructor leaves this null and every other constructor sets it to
   * Global.Function. Whether it is null changes the results of invokeSelf, newInstance, toString
   * and the arguments/caller lookups.
   */
  public JFunction constructor;
  /**
   * Last link of the lookup chain. The typed constructors set it to Global.Object.prototype, and
   * setParentPrototype can replace it.
   */
  public JNewObj parentproto;
  /**
   * getProp("prototype") hands this out wrapped in a new holder with type code 32.
   */
  public JNewUserFunc prototype;
  /**
   * Kept by the single-holder constructor. For example, new JNewFunc(t) has a constructor set, so
   * toString prints "[native code]" as its body.
   */
  private String body = "[native code]";
  /**
   * Argument names. The "length" property is their count, and toString joins them when no raw
   * argument text is stored.
   */
  private String []_args;
  private String _name = "anonymous";
  /**
   * Raw argument text from setArgs(String). toString prefers it over _args.
   */
  private String _arguments;
  /**
   * Created lazily by getProp with type code 11 when a constructor is set, or replaced by
   * setArguments. setProp never touches it.
   */
  private HalcType arguments;
  private HalcType caller;
  /**
   * Built-in names. getDynPropNames leaves them out, getProp never shadows them, and getPropNames
   * appends any that are missing.
   */
  public static String[] props = { "arguments",
                                   "caller",
                                   "constructor",
                                   "prototype",
                                   "toString",
                                   "valueOf" };

  /**
   * Appended to getMethodNames results when they are not already present.
   */
  public static String[] meths = { "constructor",
                                   "toString",
                                   "valueOf" };

//----------------------------------------------------------------------

public JNewFunc()  {

  super();

  // Leaves constructor, parentproto and prototype null, so lookups fall back to these three static
  // entries, each stored with type code 16.
  dynprop = new DynProp();
  HalcType t;

  t = new HalcType();
  t.type = 16;
  t.obj = Global.Function;
  dynprop.setStaticProp("constructor", t);

  t = new HalcType();
  t.type = 16;
  t.obj = new JMethObj("toString");
  dynprop.setStaticProp("toString", t);

  t = new HalcType();
  t.type = 16;
  t.obj = new JMethObj("valueOf");
  dynprop.setStaticProp("valueOf", t);

}

//----------------------------------------------------------------------

public JNewFunc( HalcType t ) {

  super();

  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  // The prototype is bound to this function, the same way newInstance builds the objects it
  // returns.
  prototype = new JNewUserFunc(this);


  // Redirects the caller's holder to this new object with type code 48, so the value that was
  // passed in now refers to the function. A null holder is skipped.
  if ( t != null ) {
    t.obj = this;
    t.type = 48;
  }

}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, double value) {
  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

  // The number becomes the body text through String.valueOf; for example 2.5 gives "2.5". The
  // other primitive constructors below do the same.
  body = String.valueOf(value);


}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, float value) {
  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

  body = String.valueOf(value);

}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, int value) {


  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

  body = String.valueOf(value);


}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, long value) {

  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }
  body = String.valueOf(value);

}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, String value) {


  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

    body = value;

}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, HalcType value ) {

  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

  // Both a null value and a failed conversion leave an empty body, so construction never fails
  // because of the body.
  if(value == null){

    body = "";

  } else {

    try{

      body = DynProp.toString(value);

    } catch(Exception e){

      body = "";

    }

  }

}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, short value) {

  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

  body = String.valueOf(value);

}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, boolean value) {

  super();
  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

  body = String.valueOf(value);

}

//----------------------------------------------------------------------

public JNewFunc(HalcType type, HalcType value[]) {

  // Expects at least one value: the last one is the body and the rest are argument names. For
  // example ("a","b","return a+b") gives _args {"a","b"} and body "return a+b".
  int n = value.length;

  dynprop = new DynProp();
  constructor = Global.Function;
  parentproto = Global.Object.prototype;
  prototype = new JNewUserFunc(this);

  if(type!=null){
    type.obj = this;
    type.type = 48;
  }

  // the last value is the body, the ones before it are the argument names
  try{

    body = DynProp.toString(value[n-1]);

  } catch(Exception e){

    body = "";

  }

  _args = new String[n-1];
  // A name that fails to convert leaves its slot null, and toString would then print "null" for
  // it.
  for( int i=n-2 ; i>=0 ; i-- ) {
    try{
      _args[i] = DynProp.toString(value[i]);
    } catch(Exception e){

    }
  }

}

//----------------------------------------------------------------------

public void addRef( int n )   {}

//----------------------------------------------------------------------

public HalcType delete( HalcType name ) throws HalcExcep {

  // If the name cannot be converted, str stays null and is passed on as it is.
  String str = null;

  try{

    str = DynProp.toString(name);

  }catch( Exception e ){

  }

  HalcType shadow = null;

  // Looks for an inherited value, first in the constructor's prototype and then in parentproto.
  if ((this.constructor != null) && (this.constructor.prototype)!=null){

  shadow = this.constructor.prototype.getProp(str);

  }

  if ((shadow == null) && (this.parentproto != null)) {
    shadow = this.parentproto.getProp(str);
  }

  // With no inherited value, or only an empty one, the own entry is simply removed. Otherwise an
  // empty entry (type code 0) is written into both the own map and the constructor's prototype.
  if ((shadow == null) || (shadow.type == 0)){

    this.dynprop.delete(str);

  } else {

    // an inherited property is hidden by an empty value instead of being removed
    HalcType empty = new HalcType();
    empty.type = 0;

    this.dynprop.setProp(str,empty);
    this.constructor.prototype.setProp(str,empty);

  }

  // Returns type code 1 with l = 1 whichever branch ran.
  HalcType t = new HalcType();
  t.l = 1;
  t.type = 1;

  return t;

}

//----------------------------------------------------------------------

public void destroy() {}

//----------------------------------------------------------------------

public HalcType funcToString() {

  // Wraps the text from toString in a holder with type code 9.
  HalcType t = new HalcType();

  t.obj = this.toString();
  t.type = 9;

  return t;

}

//----------------------------------------------------------------------

public HalcType getDeftProp() throws HalcExcep {
  HalcType t = null;

  try{

    // Goes through getProp, so a toString stored on the object or inherited by it wins over the
    // built-in one.
    HalcType f = this.getProp("toString");

    if ( DataOpt.getType(f) == 16 ){
      JsFunction fu = (JsFunction)f.obj;
      t = fu.invokeSelf(this);
    }

    if (t != null) {

      byte type = DataOpt.getType(t);

      // A call result with type code 32 or 16 is thrown away, so the empty-string fallback is used
      // instead.
      if ((type == 32) || (type == 16)){

        t = null;

      }

    }

  } catch(Exception e) {
    // Any failure is printed and swallowed, and the method then returns the empty string with type
    // code 9.
    e.printStackTrace();
  }

  if (t == null){

    t = new HalcType();
    t.obj = "";
    t.type = 9;

  }

  return t;

}

//----------------------------------------------------------------------

public HalcVector getDynPropNames() {

  HalcVector r;
  HalcVector b1           = null;
  HalcVector b2           = null;

  r = new HalcVector();

  HalcVector prop = this.dynprop.getProperties();

  if ( this.constructor != null ) {

    b1 = this.constructor.prototype.dynprop.getProperties();

  }

  if ( this.parentproto != null ) {

    b2 = this.parentproto.dynprop.getProperties();

  }
  // Own names are walked from last to first, leaving out the built-in names. rStaticEndPos marks
  // the end of that own section.
  int i = 0;
  if (prop!=null) {
    for (i=prop.size()-1; i>=0; i--) {
      Object obj = prop.elementAt(i);
      if (!DynProp.isStaticProp(props, obj.toString())) r.addElement(obj);
    }
  }
  int rStaticEndPos = r.size()-1;
  // Names from the constructor's prototype are appended in forward order, skipping duplicates.
  if (b1!=null) {
    i=0;
    int maxi = b1.size()-1;
    while ( i<=maxi ) {
      Object obj = b1.elementAt(i++);
      if ( (!r.contains(obj)) && (!DynProp.isStaticProp(props, obj.toString())) ) r.addElement(obj);
    }
  }
  if (b2!=null) {
    int maxi = b2.size()-1;
    i=maxi;
    // Each parentproto name is inserted just after the own section, walking backwards. With own
    // [x] and parentproto [p,q], q lands at index 1 and then p at index 2, giving [x,q,p,...]
    // before the prototype names.
    if (this.constructor!=null) {
      // parent prototype names go right after the object's own properties
      while ( i>=0 ) {
        Object obj = b2.elementAt(i--);
        int idx=r.indexOf(obj);
        if ( (idx<0) && (!DynProp.isStaticProp(props, obj.toString())) ) {
          rStaticEndPos++;
          r.insertElementAt(obj,rStaticEndPos);
        }
      }
    } else {
      // With no constructor, parentproto names are appended in forward order instead.
      i=0;
      while ( i<=maxi ) {
        Object obj = b2.elementAt(i++);
        if ( (!r.contains(obj)) && (!DynProp.isStaticProp(props, obj.toString())) ) r.addElement(obj);
      }
    }
  }
  return r;
}

//----------------------------------------------------------------------

public HalcType getItem( HalcType name ) throws HalcExcep {

  // Delegates to getProp, so the same shadowing side effects apply.
  String str = DynProp.toString(name);

  return this.getProp(str);

}

//----------------------------------------------------------------------

public HalcType getItem( HalcType name[] ) throws HalcExcep {

  HalcType item = null;

  // Only name[0] is used. Each later step runs only while the result is null or has type code 0:
  // own map, then the constructor's prototype, then own static entries, then parentproto. Unlike
  // getProp, this path writes no shadow entries.
  item = this.dynprop.getItem(name[0]);

  if ( item == null ||  item.type == 0 ) {
    if ( this.constructor != null ) {
      item = this.constructor.prototype.getItem(name[0]);
    }
  }

  if ( item == null ||  item.type == 0 ) {
    item = this.dynprop.getStaticItem(name[0]);
  }

  if ( item == null ||  item.type == 0 ) {
    if ( this.parentproto != null ) {
      item = this.parentproto.getItem(name[0]);
    }
  }

  return item;

}

//----------------------------------------------------------------------

public String[] getMethodNames() {

  HalcVector        r;
  HalcHashtable     prop;
  String []       b1 = null;
  String []       b2 = null;

  r = new HalcVector();

  prop = this.dynprop.getPropertiesValue();
  HalcVector v = this.dynprop.getProperties();

  HalcType type = null;

  // Own names are walked from last to first, and only entries whose value has type code 16 are
  // kept.
  if ( v != null ) {
    Object obj = null;
    int i = v.size()-1;
    while ( i>=0 ) {
      obj = v.elementAt(i--);
      type = (HalcType)prop.get(obj);
      if ( type.type == 16 )
      r.addElement(obj);
    }
  }

  if ( this.constructor != null ) {

    b1 = this.constructor.prototype.getMethodNames();

  }

  if ( this.parentproto != null ) {

    b2 = this.parentproto.getMethodNames();

  }

  // Inherited method names are added from last to first, constructor prototype before parentproto,
  // then the built-in meths, skipping duplicates so the first occurrence keeps its place.
  int n = 0;
  if ( b1 != null ) n = b1.length;
  while ( n>0 ) {
    if ( !r.contains(b1[n-1]) ) {
    r.addElement(b1[n-1]);
  }
  n--;
}

  n=0;
  if ( b2 != null ) n=b2.length;
  while ( n>0 ) {
    if ( !r.contains(b2[n-1]) ) {
      r.addElement(b2[n-1]);
    }
    n--;
  }

  n = meths.length-1;
  while ( n>=0 ) {
    if ( !r.contains(meths[n]) ) {
      r.addElement(meths[n]);
    }
    n--;
  }

  String _r[] = new String[r.size()];

  r.copyInto(_r);

  return _r;

}

//----------------------------------------------------------------------

public Object getObject() {

  return this;

}

//----------------------------------------------------------------------

public HalcType getProp( String str ) throws HalcExcep {
  HalcType t = null;

  HalcType stat;

  // Checked before any stored value, so a stored "length" is never returned. For example, after
  // setArgs("a,b") this gives type code 3 with l = 2, and l = 0 when no names were set.
  if (str.equals("length")) {

    stat = new HalcType();
    stat.type = 3;
    t = stat;

    if (this._args == null){

      t.l = 0;

    } else {

      t.l = this._args.length;

    }

    return t;

  }

  t = this.dynprop.getProp(str);

  // A stored own value with a type code other than 0 wins over every built-in and inherited entry.
  if ( t != null && t.type != 0 ) return t;

  if (str.equals("arguments")) {

    if (this.constructor != null) {

      // The holder is created once with type code 11 and cached, so later calls return the same
      // object. Without a constructor the result is empty.
      if (this.arguments == null) {

        this.arguments = new HalcType();
        this.arguments.type = 11;

      }

      t = this.arguments;
      return t;

    } else {

      t = new HalcType();
      t.type = 0;
      return t;

    }

  } else if (str.equals("caller")) {

    if (this.constructor != null) {

      if (this.caller == null) {

        this.caller = new HalcType();
        this.caller.type = 11;

      }

      t = this.caller;
      return t;

    } else {

      t = new HalcType();
      t.type = 0;
      return t;

    }

  } else if (str.equals("prototype")) {

    // A fresh wrapper is made on each call, while the prototype object inside it stays the same.
    if (this.prototype != null){

      t = new HalcType();
      t.obj = this.prototype;
      t.type = 32;

      return t;

    }

  }

  // an inherited value found in a prototype is shadowed locally by an empty value
  if (this.constructor!=null && this.constructor.prototype != null) {

    t = this.constructor.prototype.dynprop.getProp(str);

    if (t==null || t.type == 0) {
      // When the constructor's prototype has no dynamic value, its static entries are tried. Own
      // static entries are read only in the else branch, when there is no constructor prototype,
      // which is how the no-argument object exposes its three methods.
      stat = this.constructor.prototype.dynprop.getStaticProp(str);
      if (stat != null && stat.type != 0) return stat;
    } else {
      if (!DynProp.isStaticProp(props, str)) {
        HalcType emptyt = new HalcType();
        emptyt.type = 0;
        this.setProp(str, emptyt);
      }
      return t;
    }

  } else {

    stat = this.dynprop.getStaticProp(str);
    if (stat != null && stat.type != 0) return stat;

  }
  if (this.parentproto != null) {
    t = this.parentproto.dynprop.getProp(str);
    if (t==null || t.type == 0) {
    } else {
      // A value found in parentproto is returned either way. Only when a constructor exists, and
      // the name is not built in, are empty entries written into both the own map and the
      // constructor's prototype.
      if (this.constructor!=null && !DynProp.isStaticProp(props, str)) {
        HalcType emptyt = new HalcType();
        emptyt.type = 0;
        this.setProp(str, emptyt);
        this.constructor.prototype.setProp(str, emptyt);
      }
      return t;
    }
  }
  // When nothing matches, the result is an empty holder with type code 0 rather than null.
  t = new HalcType();
  t.type = 0;
  return t;

}

//----------------------------------------------------------------------

public String[] getPropNames() {

  HalcVector r;
  String      b1[] = null;
  String		b2[] = null;

  // Builds on the own property names, then adds the constructor prototype names and the
  // parentproto names, each walked from last to first, and finally any missing built-in props.
  r = this.dynprop.getProperties();

  if ( this.constructor != null ) {

    b1 = this.constructor.prototype.getPropNames();

  }

  if ( this.parentproto != null ) {

    b2 = this.parentproto.getPropNames();

  }

  int n = 0;

  if (b1 != null) n=b1.length;

  while (n>0){

    if (!r.contains(b1[n-1])){

      r.addElement(b1[n-1]);

    }

    n--;

  }

  n = 0;

  if (b2 != null) n = b2.length;

  while (n>0){

    if (!r.contains(b2[n-1])) {

      r.addElement(b2[n-1]);

    }

    n--;

  }

  for( int i=props.length-1 ; i>=0 ; i-- ) {
    if ( !r.contains(props[i]) ) {
      r.addElement(props[i]);
    }
  }

  String _r[] = new String[r.size()];
  r.copyInto(_r);

  return _r;

}

//----------------------------------------------------------------------

public String getTypeName() {

  return "JScriptTypeInfo";

}

//----------------------------------------------------------------------

public boolean hasDefProp() {

  return true;

}

//----------------------------------------------------------------------

public boolean hasRef() {

  return false;

}

//----------------------------------------------------------------------

public HalcType invokeM( String meth, HalcType arg ) throws HalcExcep {

  HalcType t = null;

  // "delete" is routed to delete before any lookup, so it works even though no property carries
  // that name.
  if (meth.equals("delete")){

    return this.delete(arg);

  }

  t = this.getProp(meth);

  // A missing or empty property raises error code 1. A property that is present but has no object
  // or a type code other than 16 raises code 4.
  if ( t== null || t.type == 0) {

    throw new HalcExcep(1,
                        "Halcyon JScript runtime error '800a01b6'",
                        "runtime.resource.JSRuntmErrRes");

  }

  if ((t.obj != null) && (t.type==16)) {

    HalcType ret = null;

    // The function is called with this object as receiver, and arg is passed on only when it is
    // non-null.
    if (arg != null) {

      ret = ((JsFunction)t.obj).invokeSelf(this, arg);

    } else {

      ret = ((JsFunction)t.obj).invokeSelf(this);

    }

    return ret;

  } else {

    throw new HalcExcep (4,
                         "Halcyon JScript runtime error '800a138a'",
                         "runtime.resource.JSRuntmErrRes");
  }

}

//----------------------------------------------------------------------

public HalcType invokeM( String meth, HalcType arg[] ) throws HalcExcep {

  HalcType   t = null;

  // Same rules as the single-argument form, except that there is no "delete" shortcut.
  t = this.getProp(meth);

  if ( t==null || t.type==0 ) {

    throw new HalcExcep( 1,
                         "Halcyon JScript runtime error '800a01b6'",
                         "runtime.resource.JSRuntmErrRes" );
                         

  }

  if ( t.obj != null && t.type==16 ) {

    return
      ((JsFunction)t.obj).invokeSelf( this, arg );

  } else {

    throw new HalcExcep( 4,
                         "Halcyon JScript runtime error '800a138a'",
                         "runtime.resource.JSRuntmErrRes" );

  }

}

//----------------------------------------------------------------------

public HalcType invokeMeth( String meth, HalcType arg ) throws HalcExcep {

  HalcType t = new HalcType();

  // Only the three built-in names are handled here, and they are answered directly without any
  // property lookup, so a stored override is ignored. Other names give an empty holder with type
  // code 0.
  if ((meth.equals("valueOf"))) {

    return this.valueOf();

  }

  if ((meth.equals("toString"))) {

    t.obj = this.toString();
    t.type = 9;

    return t;

  }

  if ((meth.equals("constructor"))) {

    // Forwards to the constructor's invokeSelf with this object as receiver, passing arg only when
    // it is non-null.
    if (arg == null){

      return this.constructor.invokeSelf(this);

    } else {

      return this.constructor.invokeSelf(this, arg);

    }

  }

  t.type = 0;

  return t;

}

//----------------------------------------------------------------------

public HalcType invokeMeth( String meth, HalcType[] arg ) throws HalcExcep {

  HalcType t = new HalcType();

  if (meth.equals("valueOf") ) {
    return this.valueOf();
  }
  if (meth.equals("toString") ) {
    t.obj = this.toString();
    t.type = 9;
    return t;
  }
  if ( meth.equals("constructor") ) {
    return this.constructor.invokeSelf(this, arg);
  }

  t.type = 0;

  return null;

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr) throws HalcExcep{

  // Every invokeSelf overload ignores its receiver and arguments. It returns an empty value when
  // there is no constructor, and otherwise raises error code 2.
  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, double arg) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, float arg) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, int arg) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, long arg) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, String arg) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, HalcType arg) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, short arg) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, boolean arg) throws HalcExcep {

  // Same rule as the other overloads: with no constructor the result is empty, and otherwise error
  // code 2 is raised.
  if (this.constructor == null){

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  }else {

  throw new HalcExcep(2,
                      "Halcyon JScript runtime error '800a01bd'",
                      "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcType invokeSelf(HalcWrap thisptr, HalcType arg[]) throws HalcExcep {

  if (this.constructor == null) {

    HalcType t = new HalcType();
    t.type = 0;

    return t;

  } else {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  }

}

//----------------------------------------------------------------------
public HalcArray newEnum() throws HalcExcep{

  HalcArray ret = new HalcArray();

  // The names are copied in reverse order into a one-dimensional array of type-9 strings. Names
  // [a,b,c] give [c,b,a], and no names give a zero-length array.
  HalcVector pn = this.getDynPropNames();

  int n = pn.size();

  ret.dim = 1;
  ret.sub = new int[1];
  ret.sub[0] = n;

  ret.array = new HalcType[n];

  for( int i =0 ; i<=n-1 ; i++) {

    ret.array[i] = new HalcType();

    ret.array[i].obj = pn.elementAt(n - i - 1);
    ret.array[i].type = 9;

  }

  return ret;

}

//----------------------------------------------------------------------

public HalcType newInstance() throws HalcExcep {

  HalcType r;

  // The reverse of invokeSelf: instances can only be made when a constructor is set. Each call
  // returns a new JNewUserFunc bound to this function with type code 32, and any arguments are
  // ignored.
  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------
public HalcType newInstance(double arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------
public HalcType newInstance(float arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------
public HalcType newInstance(int arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------
public HalcType newInstance(long arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------

public HalcType newInstance (String arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------

public HalcType newInstance (HalcType arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------
public HalcType newInstance(short arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------
public HalcType newInstance(boolean arg) throws HalcExcep {

  HalcType r; //戻り値

  if (this.constructor == null) {

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------
public HalcType newInstance(HalcType arg[]) throws HalcExcep {

  // Like the other overloads, the argument array is ignored.
  HalcType r; //戻り値

  if (this.constructor == null){

    throw new HalcExcep(2,
                        "Halcyon JScript runtime error '800a01bd'",
                        "runtime.resource.JSRuntmErrRes");

  } else {

    r = new HalcType();

    r.obj = new JNewUserFunc(this);
    r.type = 32;

    return r;

  }

}

//----------------------------------------------------------------------

public void setArgs(String argtext) {

  // The raw text is stored before the null check, so a null clears it for toString but keeps the
  // earlier names.
  this._arguments = argtext;

  if (argtext == null){
    return;
  }

  String trimtext = argtext.trim();

  int len = trimtext.length();
  int pos = 0;

  pos = trimtext.indexOf(",");

  int start = 0;
  HalcVector v = new HalcVector();

  // Splits on commas and trims each piece except the last, which was only trimmed as part of the
  // whole text. For example "a, b" gives "a" and " b". A trailing comma adds no empty name, and an
  // empty text gives no names.
  while ((pos >= 0) && (pos < len)){
    v.addElement(trimtext.substring(start, pos).trim());
    start = pos + 1;
    pos = trimtext.indexOf(",", start);
  }

  if (len > start) {
    v.addElement(trimtext.substring(start, len));
  }

  this._args = new String[v.size()];
  v.copyInto(this._args);

}

public void setArgs(String[] aArgs) {
  // Leaves the raw argument text untouched, so toString still prefers that text when it was set
  // earlier.
  this._args = aArgs;
}

//----------------------------------------------------------------------

public void setArguments(HalcType obj) throws HalcExcep {

  // Replaces the lazily created holder with the given arguments wrapped in JArguments, using type
  // code 32.
  this.arguments = new HalcType();

  this.arguments.obj = new JArguments(obj);
  this.arguments.type = 32;

}

//----------------------------------------------------------------------

public void setArguments(HalcType[] argu) throws HalcExcep {

  this.arguments = new HalcType();

  this.arguments.obj = new JArguments(argu);
  this.arguments.type = 32;

}

//----------------------------------------------------------------------

public void setBody(String argtext) {

  body = argtext;

}

//----------------------------------------------------------------------

public void setCaller(HalcWrap obj) {

  // A new holder is made first. If obj is not a JNewFunc, the cast fails silently and the holder
  // is left with no object set.
  caller = new HalcType();

  try {

    caller.obj = (JNewFunc)obj;
    caller.type = 16;

  } catch(Exception e) {

  }

}

//----------------------------------------------------------------------

public void setDeftProp( HalcType val ) throws HalcExcep {}

//----------------------------------------------------------------------

public void setItem( HalcType name, HalcType val ) throws HalcExcep {

  this.dynprop.setItem(name, val);

}

//----------------------------------------------------------------------

public void setItem( HalcType name[], HalcType val ) throws HalcExcep {

  // Only name[0] is used, matching the array form of getItem.
  this.dynprop.setItem(name[0], val);

}

//----------------------------------------------------------------------

public void setName(String argtext) {

  _name = argtext;

}

//----------------------------------------------------------------------

public void setParentPrototype( JNewObj pproto ) {
  this.parentproto = pproto;
}

//----------------------------------------------------------------------

public void setProp( String name, HalcType val ) throws HalcExcep {

  // These two names are ignored here, so they can only be changed through setArguments, setCaller
  // or the lazy creation in getProp.
  if (name.equals("arguments")) return;
  if (name.equals("caller")) return;

  this.dynprop.setProp(name, val);

}

//---------------------------------------------------------------------
public void setProp( String varname, HalcType[] vec) throws HalcExcep {

}

//----------------------------------------------------------------------

public String toString() {

  // Without a constructor the text is fixed, and the name, arguments and body are all ignored.
  if(this.constructor== null){

    return "\nfunction prototype() {\n    [native code] }\n";

  }

  String arg = "";

  // For example, name "add", _args {"a","b"} and body "return a+b" give "function add(a,b)
  // {\nreturn a+b\n}". The name is "anonymous" unless setName was called.
  if (this._arguments != null) {

    arg = this._arguments;

  } else if (this._args != null) {

    int n = this._args.length-1;

    for(int i=0 ; i<=n ; i++) {

      arg = arg + this._args[i];

      if (i != n) {

        arg = arg + ",";

      }

    }
  }

  String ret = "function " + this._name + "(" + arg + ")" +
               " {" + '\n' +
               this.body + '\n' + "}";

  return ret;

}

//----------------------------------------------------------------------

public HalcType valueOf() {

  HalcType r = new HalcType();

  // Returns the object itself with type code 16, the same code the no-argument constructor gives
  // to its methods.
  r.obj = this;
  r.type = 16;

  return r;

}

}
