/*
 * Implements a script object created from a user function, keeping its own properties in a DynProp
 * table and resolving reads through a chain: own entries, then the constructor's prototype
 * (ordinary, then static entries), then its own static entries, then parentproto. A HalcType with
 * type 0 counts as absent at every step, and getProp yields a type-0 value when nothing matches.
 * Property names for enumeration and reflection are merged from the same three sources with
 * duplicates dropped. invokeM and invokeMeth look up or pick a type-16 entry and call it with this
 * object as the receiver.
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

public class JNewUserFunc implements HalcWrap, HalcCollection {

  /**
   * Own property table; it also holds the static toString, valueOf and constructor entries set by
   * the single-argument constructor.
   */
  private DynProp dynprop = new DynProp();
  public JNewFunc constructor;
  public JNewObj parentproto;
  /**
   * Built-in names that getDynPropNames leaves out and getPropNames appends if missing.
   */
  public static String[] props = { "constructor", "toString", "valueOf" };
  public static String[] meths = { "constructor", "toString", "valueOf" };

  /**
   * Binds the caller's result slot to this object with type 32, the same tagging valueOf uses; a
   * null slot is allowed here but not in the overloads below, which ignore their extra argument.
   */
  public JNewUserFunc(HalcType res, JNewFunc func) {
    if (res != null) {
      res.obj = this;
      res.type = 32;
    }

    this.constructor = func;
    parentproto = Global.Object.prototype;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, double d) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, float f) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, int i) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, long l) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, String s) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, HalcType h) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, short s) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, boolean b) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }
  public JNewUserFunc(HalcType res, JNewFunc func, HalcType res1[]) {
    constructor = func;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.type = 32;
  }

  /**
   * Leaves the constructor field null and stores func as a type-16 static "constructor" entry
   * instead, which ctorFunc falls back to.
   */
  public JNewUserFunc(JNewFunc func) {
    parentproto = Global.Object.prototype;
    HalcType res = new HalcType();
    res.type = 16;
    res.obj = new JMethObj("toString");
    dynprop.setStaticProp("toString", res);
    HalcType res1 = new HalcType();
    res1.type = 16;
    res1.obj = new JMethObj("valueOf");
    dynprop.setStaticProp("valueOf", res1);
    HalcType res2 = new HalcType();
    res2.type = 16;
    res2.obj = func;
    dynprop.setStaticProp("constructor", res2);
  }

  public void addRef(int i) {
  }

  /**
   * The key is converted with any exception swallowed, so s stays null if conversion fails.
   * Whatever happens, the result is a type-1 value with l set to 1.
   */
  public HalcType delete(HalcType h) throws HalcExcep {
    String s = null;
    try {
      s = DynProp.toString(h);
    }
    catch (Exception e) {
    }
    HalcType v = null;
    if ((constructor != null) && (constructor.prototype != null)) {
      v = constructor.prototype.getProp(s);
    }
    if (v == null && parentproto != null) {
      v = parentproto.getProp(s);
    }
    // an inherited value is hidden by a null placeholder instead of being removed
    if (v != null && v.type != 0) {
      HalcType res = new HalcType();
      res.type = 0;
      dynprop.setProp(s, res);
    }
    else {
      dynprop.delete(s);
    }

    HalcType h_1 = new HalcType();
    h_1.l = 1L;
    h_1.type = 1;
    return h_1;
  }

  public void destroy() {
  }

  public HalcType getDeftProp() throws HalcExcep {
    HalcType res = new HalcType();
    res.obj = "[object Object]";
    res.type = 9;
    return res;
  }

  /**
   * Builds the names in three blocks. Own names are added in reverse, then the constructor
   * prototype's in order, and parentproto's are slotted in just after the own block. For own
   * [a,b], prototype [c] and parent [x,y]: v2 becomes [b,a], i=1, then [b,a,c]; y goes in at 2 and
   * x at 3, giving [b,a,y,x,c].
   */
  public HalcVector getDynPropNames() {
    HalcVector v = null;
    HalcVector v1 = null;
    HalcVector v3 = null;
    HalcVector v2 = new HalcVector();
    v = dynprop.getProperties();
    if (constructor != null) {
      v1 = constructor.prototype.dynprop.getProperties();
    }
    if (parentproto != null) {
      v3 = parentproto.dynprop.getProperties();
    }
    int i = 0;
    if (v != null) {
      for (int j = v.size() - 1; j >= 0; j--) {
        Object obj = v.elementAt(j);
        if (!DynProp.isStaticProp(props, obj.toString())) {
          v2.addElement(obj);
        }
      }

    }
    // i marks the last own name, so parent names land between the own and prototype blocks.
    i = v2.size() - 1;
    if (v1 != null) {
      int l = v1.size() - 1;
      for (int k = 0; k <= l; k++) {
        Object obj1 = v1.elementAt(k);
        if (!v2.contains(obj1) && !DynProp.isStaticProp(props, obj1.toString())) {
          v2.addElement(obj1);
        }
      }

    }
    if (v3 != null) {
      for (int i1 = v3.size() - 1; i1 >= 0; i1--) {
        Object obj2 = v3.elementAt(i1);
        if (!v2.contains(obj2) && !DynProp.isStaticProp(props, obj2.toString())) {
          i++;
          v2.insertElementAt(obj2, i);
        }
      }

    }
    return v2;
  }

  public HalcType getItem(HalcType h) throws HalcExcep {
    String s = DynProp.toString(h);
    return getProp(s);
  }

  /**
   * Only the first index is used. Unlike getProp, this lookup never writes placeholders into the
   * own table.
   */
  public HalcType getItem(HalcType h[]) throws HalcExcep {
    HalcType h_1 = dynprop.getItem(h[0]);
    if ((h_1 == null || h_1.type == 0) && (constructor != null)) {
      h_1 = constructor.prototype.getItem(h[0]);
    }
    if (h_1 == null || h_1.type == 0) {
      h_1 = dynprop.getStaticItem(h[0]);
    }
    if ((h_1 == null || h_1.type == 0) && (parentproto != null)) {
      h_1 = parentproto.getItem(h[0]);
    }
    return h_1;
  }

  /**
   * Collects own type-16 entries in reverse, then the prototype's and the parent's method names
   * from their ends, then meths. Each name is added only once.
   */
  public String[] getMethodNames() {
    HalcVector v = new HalcVector();
    HalcHashtable h = dynprop.getPropertiesValue();
    HalcVector v1 = dynprop.getProperties();

    String[] as1 = null;
    String[] as = null;
    int i = -1;
    if (v1 != null) {
      for (int j = v1.size() - 1; j >= 0; j--) {
        Object obj = v1.elementAt(j);
        HalcType h_1 = (HalcType) h.get(obj);
        if (h_1.type == 16) {
          v.addElement(obj);
        }
      }

    }
    if (constructor != null) {
      as1 = constructor.prototype.getMethodNames();
    }
    if (parentproto != null) {
      as = parentproto.getMethodNames();
    }
    if (as1 != null) {
      i = as1.length;
    }
    for (; i > 0; i--) {
      if (!v.contains(as1[i - 1])) {
        v.addElement(as1[i - 1]);
      }
    }

    // as is read without the null check applied to as1.
    i = as.length;
    for (; i > 0; i--) {
      if (!v.contains(as[i - 1])) {
        v.addElement(as[i - 1]);
      }
    }

    for (int l = meths.length - 1; l >= 0; l--) {
      if (!v.contains(meths[l])) {
        v.addElement(meths[l]);
      }
    }

    String[] as2 = new String[v.size()];
    v.copyInto(as2);
    return as2;
  }

  public Object getObject() {
    return this;
  }

  /**
   * When a name is found on the constructor prototype or on parentproto, a type-0 entry is written
   * under it in the own table. Own lookups skip type-0 values, so later reads still fall through
   * to the inherited value. The parentproto case writes this only when a constructor is set, and
   * built-in names are never written.
   */
  public HalcType getProp(String s) throws HalcExcep {
    HalcType v = dynprop.getProp(s);
    if (v != null && v.type != 0) {
      return v;
    }
    if (constructor != null && constructor.prototype != null) {
      HalcType v1 = constructor.prototype.dynprop.getProp(s);
      if (v1 != null && v1.type != 0) {
        if (!DynProp.isStaticProp(props, s)) {
          HalcType h_1 = new HalcType();
          h_1.type = 0;
          setProp(s, h_1);
        }
        return v1;
      }
      HalcType v2 = constructor.prototype.dynprop.getStaticProp(s);
      if (v2 != null && v2.type != 0) {
        return v2;
      }
    }
    v = dynprop.getStaticProp(s);
    if (v != null && v.type != 0) {
      return v;
    }
    if (parentproto != null) {
      HalcType h = parentproto.dynprop.getProp(s);
      if (h != null && h.type != 0) {
        if (constructor != null && !DynProp.isStaticProp(props, s)) {
          HalcType v3 = new HalcType();
          v3.type = 0;
          setProp(s, v3);
        }
        return h;
      }
    }
    HalcType res = new HalcType();
    res.type = 0;
    return res;
  }

  /**
   * Starts from the own table's vector and appends the prototype's, then the parent's names from
   * their ends, then props, skipping any already present.
   */
  public String[] getPropNames() {
    HalcVector v = dynprop.getProperties();
    String[] as = null;
    String[] as1 = null;
    int i = 0;
    if (constructor != null) {
      as = constructor.prototype.getPropNames();
    }
    if (parentproto != null) {
      as1 = parentproto.getPropNames();
    }
    if (as != null) {
      i = as.length;
    }
    for (; i > 0; i--) {
      if (!v.contains(as[i - 1])) {
        v.addElement(as[i - 1]);
      }
    }

    if (as1 != null) {
      i = as1.length;
    }
    // When as1 is null, i is already 0 from the previous loop, so this loop does nothing.
    for (; i > 0; i--) {
      if (!v.contains(as1[i - 1])) {
        v.addElement(as1[i - 1]);
      }
    }

    for (int j = props.length - 1; j >= 0; j--) {
      if (!v.contains(props[j])) {
        v.addElement(props[j]);
      }
    }

    String[] as2 = new String[v.size()];
    v.copyInto(as2);
    return as2;
  }

  public String getTypeName() {
    return "JScriptTypeInfo";
  }

  public boolean hasDefProp() {
    return true;
  }

  public boolean hasRef() {
    return false;
  }

  /**
   * "delete" is intercepted before lookup, so it reaches delete(h) even when no property has that
   * name. A missing name raises error code 1, and a value that is not a type-16 object raises code
   * 4.
   */
  public HalcType invokeM(String s, HalcType h) throws HalcExcep {
    JsFunction f = null;
    if (s.equals("delete")) {
      return delete(h);
    }
    HalcType h_1 = getProp(s);
    if (h_1 == null || h_1.type == 0) {
      throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }
    if (h_1.obj == null || h_1.type != 16) {
      throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
    }
    if (h != null) {
      return ((JsFunction) h_1.obj).invokeSelf(this, h);
    }
    else {
      return ((JsFunction) h_1.obj).invokeSelf(this);
    }
  }

  /**
   * Same checks as the single-argument form, but with no "delete" shortcut.
   */
  public HalcType invokeM(String s, HalcType h[]) throws HalcExcep {
    JsFunction f = null;
    HalcType h_1 = getProp(s);
    if (h_1 == null || h_1.type == 0) {
      throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }
    if (h_1.obj == null || h_1.type != 16) {
      throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
    }
    else {
      return ((JsFunction) h_1.obj).invokeSelf(this, h);
    }
  }

  /**
   * Prefers the field and otherwise reads the static entry, which only the single-argument
   * constructor stores.
   */
  private JNewFunc ctorFunc() throws HalcExcep {
    return constructor != null ? constructor : (JNewFunc) dynprop.getStaticProp("constructor").obj;
  }

  /**
   * Handles only the three built-in names and returns null for any other name.
   */
  public HalcType invokeMeth(String s, HalcType h) throws HalcExcep {
    if (s.equals("valueOf")) {
      return valueOf();
    }
    if (s.equals("toString")) {
      HalcType res = new HalcType();
      res.obj = toString();
      res.type = 9;
      return res;
    }
    if (s.equals("constructor")) {
      if (h == null) {
        // constructor is null for objects built by the single-argument constructor, so the static
        // "constructor" entry is used for them.
        return ctorFunc().invokeSelf(this);
      }
      else {
        return ctorFunc().invokeSelf(this, h);
      }
    }
    return null;
  }

  /**
   * Array form of the above, with the arguments passed to the constructor function unchanged.
   */
  public HalcType invokeMeth(String s, HalcType h[]) throws HalcExcep {
    if (s.equals("valueOf")) {
      return valueOf();
    }
    if (s.equals("toString")) {
      HalcType res = new HalcType();
      res.obj = toString();
      res.type = 9;
      return res;
    }
    if (s.equals("constructor")) {
      return ctorFunc().invokeSelf(this, h);
    }
    return null;
  }

  /**
   * Returns a one-dimensional array of type-9 names taken from getDynPropNames in reverse. For
   * [b,a,y,x,c] that gives c, x, y, a, b.
   */
  public HalcArray newEnum() throws HalcExcep {
    HalcArray h_1 = new HalcArray();
    HalcVector v = getDynPropNames();
    int i = v.size();
    h_1.dim = 1;
    h_1.sub = new int[1];
    h_1.sub[0] = i;
    h_1.array = new HalcType[i];
    for (int j = 0; j <= i - 1; j++) {
      h_1.array[j] = new HalcType();
      h_1.array[j].obj = v.elementAt(i - j - 1);
      h_1.array[j].type = 9;
    }

    return h_1;
  }

  public void setDeftProp(HalcType h) throws HalcExcep {
  }

  public void setItem(HalcType h, HalcType h_1) throws HalcExcep {
    dynprop.setItem(h, h_1);
  }

  /**
   * Only the first index is used as the key.
   */
  public void setItem(HalcType h[], HalcType h_1) throws HalcExcep {
    dynprop.setItem(h[0], h_1);
  }

  public void setProp(String s, HalcType h) throws HalcExcep {
    dynprop.setProp(s, h);
  }

  public void setProp(String s, HalcType h[]) throws HalcExcep {
  }

  public String toString() {
    return "[object Object]";
  }

  /**
   * Wraps this object as a type-32 value, matching the tag the constructors put on their result
   * slot.
   */
  public HalcType valueOf() {
    HalcType res = new HalcType();
    res.obj = this;
    res.type = 32;
    return res;
  }
}
