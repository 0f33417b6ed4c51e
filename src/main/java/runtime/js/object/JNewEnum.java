/*
 * Implements the script-level enumerator object. It snapshots the values of an array or collection
 * into `elements` when it is built, then walks them with the `index` cursor through `atEnd`,
 * `item`, `moveFirst` and `moveNext`, which `invokeMeth` dispatches by name. Property reads fall
 * back from the object's own `DynProp` to the `constructor` field's prototype, then to static
 * entries, then to `parentproto`. Name listings merge those same layers and skip duplicates.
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

public class JNewEnum implements HalcWrap, HalcCollection {
  private DynProp dynprop;
  private HalcType elements[];
  private int count = 0;
  /**
   * Cursor into `elements`, kept between 0 and `count`. `index == count` means the end, so an
   * enumerator with `count` 0 starts at its end.
   */
  private int index = 0;
  /**
   * `parentproto` and `constructor` are the lookup fallbacks used after the own `dynprop` in
   * `getProp`, `getItem` and the name listings.
   */
  public JNewObj parentproto;
  public JEnumerator constructor;

  /**
   * Names treated as static. They are filtered out of `getDynPropNames`, and `getProp` never
   * writes type-0 placeholders for them.
   */
  public static String props[] = {
    "atEnd", "constructor", "item", "moveFirst", "moveNext", "toString",
    "valueOf"
  };

  /**
   * Appended last, back to front, to `getMethodNames` results when not already present.
   */
  public static String meths[] = {
    "atEnd", "constructor", "item", "moveFirst", "moveNext", "toString",
    "valueOf"
  };

  /**
   * Builds an instance whose own static entries hold all seven names. The `constructor` field
   * stays null here, so `getProp` reads these entries through its own-static branch.
   */
  public JNewEnum() {
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;

    HalcType temp = new HalcType();
    temp.type = 16;
    temp.obj = Global.Enumerator;
    dynprop.setStaticProp("constructor", temp);

    temp = new HalcType();
    temp.type = 16;
    temp.obj = new JMethObj("atEnd");
    dynprop.setStaticProp("atEnd", temp);

    temp = new HalcType();
    temp.type = 16;
    temp.obj = new JMethObj("item");
    dynprop.setStaticProp("item", temp);

    temp = new HalcType();
    temp.type = 16;
    temp.obj = new JMethObj("moveFirst");
    dynprop.setStaticProp("moveFirst", temp);

    temp = new HalcType();
    temp.type = 16;
    temp.obj = new JMethObj("moveNext");
    dynprop.setStaticProp("moveNext", temp);

    temp = new HalcType();
    temp.type = 16;
    temp.obj = new JMethObj("toString");
    dynprop.setStaticProp("toString", temp);

    temp = new HalcType();
    temp.type = 16;
    temp.obj = new JMethObj("valueOf");
    dynprop.setStaticProp("valueOf", temp);
  }

  /**
   * `ret` may be null. When given, it receives this object as type 32. `elements` stays null, so
   * `atEnd` reports the end at once (0 == 0).
   */
  public JNewEnum(HalcType ret) {
    this.dynprop = new DynProp();
    if (ret != null) {
      ret.obj = this;
      ret.type = 32;
    }
    this.constructor = Global.Enumerator;
    this.parentproto = Global.Object.prototype;
  }

  /**
   * A null `val` gives an empty enumerator. Other `val` types that match neither branch also leave
   * `elements` null.
   */
  public JNewEnum(HalcType ret, HalcType val) throws HalcExcep {
    if (val != null) {
      try {
        if (val.obj == null) {
          throw new HalcExcep(3,
                              "Halcyon JScript runtime error '800a01c3'",
                              "runtime.resource.JSRuntmErrRes");
        }
        else if (val.obj instanceof JNewArr) {
          HalcType[] tempindex = ((JNewArr)val.obj).newEnum().array;
          int l = tempindex.length;
          this.elements = new HalcType[l];
          for (int i = 0; i < l; i++) {
            this.elements[i] = ((JNewArr)val.obj).getItem(tempindex[i]);
          }
        }
        else if (val.type == 32) {
          if (val.obj instanceof JNewObj ||
              val.obj instanceof JNewVBArr ||
              val.obj instanceof JNewRTObj ||
              val.obj instanceof JRegular) {
            throw new HalcExcep(3,
                                "Halcyon JScript runtime error '800a01c3'",
                                "runtime.resource.JSRuntmErrRes");
          }
          HalcCollection temp = (HalcCollection)val.obj;
          if (temp.newEnum() != null) {
            this.elements = temp.newEnum().array;
          }
        }
      }
      catch (Exception e) {
        throw new HalcExcep(3,
                            "Halcyon JScript runtime error '800a01c3'",
                            "runtime.resource.JSRuntmErrRes");
      }
      if (this.elements != null) {
        count = this.elements.length;
      }
    }
    // Unlike the one-argument constructor, `ret` must not be null here because it is written
    // without a check.
    this.dynprop = new DynProp();
    this.constructor = Global.Enumerator;
    this.parentproto = Global.Object.prototype;
    ret.obj = this;
    ret.type = 32;
  }

  /**
   * Only `val[0]` is used. A null or empty array, a null element, or a non-collection object each
   * raises an exception that becomes error code 3.
   */
  public JNewEnum(HalcType ret, HalcType val[]) throws HalcExcep {
    try {
      HalcCollection temp = (HalcCollection)val[0].obj;
      if (temp.newEnum() != null) {
        this.elements = temp.newEnum().array;
      }
    }
    catch (Exception e) {
      throw new HalcExcep(3,
                          "Halcyon JScript runtime error '800a01c3'",
                          "runtime.resource.JSRuntmErrRes");
    }
    if (this.elements != null) {
      count = this.elements.length;
    }
    this.dynprop = new DynProp();
    this.constructor = Global.Enumerator;
    this.parentproto = Global.Object.prototype;
    ret.obj = this;
    ret.type = 32;
  }

  public void addRef(int lcid) {

  }

  /**
   * Returns a type-1 value whose `l` is 1 once `index` has reached `count`, else 0.
   */
  private HalcType atEnd() {
    HalcType temp = new HalcType();
    temp.type = 1;
    if (index == count) {
      temp.l = 1;
    }
    else {
      temp.l = 0;
    }
    return temp;
  }

  /**
   * If `op` cannot be converted, `sender` stays null. When either prototype supplies a value not
   * of type 0, the own slot is overwritten with a type-0 value instead of being removed; the
   * result is always type 1 with `l` 1.
   */
  public HalcType delete(HalcType op) throws HalcExcep {
    String sender = null;
    try {
      sender = DynProp.toString(op);
    }
    catch (Exception e) { }

    HalcType val = null;
    if (constructor != null && constructor.prototype != null) {
      val = constructor.prototype.getProp(sender);
    }
    if (val == null && parentproto != null) {
      val = parentproto.getProp(sender);
    }
    if (val != null && val.type != 0) {
      HalcType replace = new HalcType();
      replace.type = 0;
      dynprop.setProp(sender, replace);
    }
    else {
      dynprop.delete(sender);
    }
    HalcType ret = new HalcType();
    ret.l = 1;
    ret.type = 1;
    return ret;
  }

  public void destroy() {
  }

  /**
   * Gives the same text as `toString`, typed 9.
   */
  public HalcType getDeftProp() throws HalcExcep {
    HalcType ret = new HalcType();
    ret.obj = "[object Object]";
    ret.type = 9;
    return ret;
  }

  /**
   * Own names come first, read back to front. The constructor prototype's names follow in forward
   * order, and `parentproto` names are inserted as the existing comment states.
   */
  public HalcVector getDynPropNames() {
    int endret;
    HalcVector ret, temp, temp2 = null, temp3 = null;

    ret = new HalcVector();
    temp = dynprop.getProperties();
    if (constructor != null) {
      temp2 = constructor.prototype.dynprop.getProperties();
    }
    if (parentproto != null) {
      temp3 = parentproto.dynprop.getProperties();
    }
    if (temp != null) {
      for (int i = temp.size() - 1; i >= 0; i--) {
        Object obj = temp.elementAt(i);
        if (!DynProp.isStaticProp(props, obj.toString())) {
          ret.addElement(obj);
        }
      }
    }
    // parent prototype names are inserted right after the object's own names
    endret = ret.size() - 1;
    if (temp2 != null) {
      int c = temp2.size() - 1;
      for (int i = 0; i <= c; i++) {
        Object obj = temp2.elementAt(i);
        if (!ret.contains(obj) && !DynProp.isStaticProp(props, obj.toString())) {
          ret.addElement(obj);
        }
      }
    }
    // Example: own [a, b] gives [b, a] with `endret` 1; prototype [c] makes [b, a, c]; parent [d,
    // e] inserts e at 2, then d at 3, giving [b, a, e, d, c].
    if (temp3 != null) {
      for (int i = temp3.size() - 1; i >= 0; i--) {
        Object obj  = temp3.elementAt(i);
        if (!ret.contains(obj) && !DynProp.isStaticProp(props, obj.toString())) {
          endret++;
          ret.insertElementAt(obj, endret);
        }
      }
    }
    return ret;
  }

  /**
   * Converts the key to a string so it goes through the full `getProp` chain, including its
   * placeholder writes.
   */
  public HalcType getItem(HalcType op) throws HalcExcep {
    return getProp(DynProp.toString(op));
  }

  /**
   * Only `op[0]` is used. Order: own, constructor prototype, own static, `parentproto`. The result
   * can be null when every step yields null.
   */
  public HalcType getItem(HalcType op[]) throws HalcExcep {
    HalcType ret = dynprop.getItem(op[0]);
    if ((ret == null || ret.type == 0) && constructor != null) {
      ret = constructor.prototype.getItem(op[0]);
    }
    if (ret == null || ret.type == 0) {
      ret = dynprop.getStaticItem(op[0]);
    }
    if ((ret == null || ret.type == 0) && parentproto != null) {
      ret = parentproto.getItem(op[0]);
    }
    return ret;
  }

  /**
   * Collects own entries of type 16 back to front, then the constructor prototype's and the
   * parent's method names back to front, then `meths`, skipping any name already collected.
   */
  public String[] getMethodNames() {
    String ret[];
    String tempret[] = null, tempret2[] = null;
    int c, k, l;

    HalcVector temp = new HalcVector();
    HalcHashtable tempprop = dynprop.getPropertiesValue();
    HalcType tempvar;
    Object obj;

    // Starting `k` at -1 means the loop below does not run when the constructor supplies no names,
    // the same as 0.
    k = -1;
    l = 0;
    HalcVector vector = dynprop.getProperties();
    if (vector != null) {
      c = vector.size() - 1;
      for (int i = c; i >= 0; i--) {
        obj = vector.elementAt(i);
        // Every name from `getProperties` is expected to have a value in the table, because
        // `tempvar` is dereferenced without a check.
        tempvar = (HalcType)tempprop.get(obj);
        if (tempvar.type == 16) {
          temp.addElement(obj);
        }
      }
    }
    if (constructor != null) {
      tempret = constructor.prototype.getMethodNames();
    }
    if (parentproto != null) {
      tempret2 = parentproto.getMethodNames();
    }
    if (tempret != null) {
      k = tempret.length;
    }

    for (int i = k; i > 0; i--) {
      if (!temp.contains(tempret[i-1])) {
        temp.addElement(tempret[i-1]);
      }
    }

    if (tempret2 != null) {
      l = tempret2.length;
    }
    for (int i = l; i > 0; i--) {
      if (!temp.contains(tempret2[i-1])) {
        temp.addElement(tempret2[i-1]);
      }
    }

    for (int i = meths.length -1; i >= 0; i--) {
      if (!temp.contains(meths[i])) {
        temp.addElement(meths[i]);
      }
    }

    ret = new String[temp.size()];
    temp.copyInto(ret);
    return ret;
  }

  public Object getObject() {
    return this;
  }

  /**
   * Never returns null: a miss yields a fresh type-0 value. A type-0 own value counts as missing,
   * so lookup continues past it.
   */
  public HalcType getProp(String op) throws HalcExcep {
    HalcType ret, temp;
    ret = dynprop.getProp(op);
    if (ret == null || ret.type == 0) {
      if (constructor != null && constructor.prototype != null) {
        temp = constructor.prototype.dynprop.getProp(op);
        if (temp != null && temp.type != 0) {
          ret = temp;
          // Writes a type-0 value under the name in the own `dynprop`. Later reads still reach the
          // prototype, but the name now shows up among own names, e.g. in `getDynPropNames`.
          if (!DynProp.isStaticProp(props, op)) {
            temp = new HalcType();
            temp.type = 0;
            setProp(op, temp);
          }
        }
        else {
          temp = constructor.prototype.dynprop.getStaticProp(op);
          if (temp != null && temp.type != 0) {
            ret = temp;
          }
        }
      }
      else {
        // With no constructor prototype, this object's own static entries are used, which is the
        // case for an instance built by the no-argument constructor.
        temp = dynprop.getStaticProp(op);
        if (temp != null && temp.type != 0) {
          ret = temp;
        }
      }
    }

    if (ret == null || ret.type == 0) {
      if (parentproto != null) {
        temp = parentproto.dynprop.getProp(op);
        if (temp != null && temp.type != 0) {
          ret = temp;
          if (constructor != null && !DynProp.isStaticProp(props, op)) {
            temp = new HalcType();
            temp.type = 0;
            setProp(op, temp);
          }
        }
      }
    }

    if (ret == null || ret.type == 0) {
      ret = new HalcType();
      ret.type = 0;
    }
    return ret;
  }

  /**
   * temp is a copy of the vector returned by dynprop, which must not be null here. The inherited
   * names and props are then appended to the copy.
   */
  public String[] getPropNames() {
    HalcVector temp;
    String ret[];
    String tempret[] = null, tempret2[] = null;
    int c;

    HalcVector live = dynprop.getProperties();
    temp = new HalcVector();
    for (int i = 0; i < live.size(); i++) {
      temp.addElement(live.elementAt(i));
    }
    if (constructor != null) {
    tempret = constructor.prototype.getPropNames();
    }
    if (parentproto != null) {
      tempret2 = parentproto.getPropNames();
    }
    c = 0;
    if (tempret != null) {
      c = tempret.length;
    }
    // Own names keep the `dynprop` order. Inherited names from the constructor prototype, then
    // `parentproto`, then `props` are added back to front, skipping duplicates.
    for (int i = c; i > 0; i--) {
      if (!temp.contains(tempret[i-1])) {
        temp.addElement(tempret[i-1]);
      }
    }
    c = 0;
    if (tempret2 != null) {
      c = tempret2.length;
    }
    for (int i = c; i > 0; i--) {
      if (!temp.contains(tempret2[i-1])) {
        temp.addElement(tempret2[i-1]);
      }
    }
    for (int i = props.length - 1; i >= 0; i--) {
      if (!temp.contains(props[i])) {
        temp.addElement(props[i]);
      }
    }
    ret = new String[temp.size()];
    temp.copyInto(ret);
    return ret;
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
   * `delete` is handled directly without a lookup. Any other name must resolve through `getProp`
   * to a type-16 entry with a non-null `obj`; a missing name gives error 1, and a non-callable one
   * gives error 4.
   */
  public HalcType invokeM(String funcname, HalcType arg) throws HalcExcep {
    HalcType ret = null, temp = null;

    if (funcname.equals("delete")) {
      ret = delete(arg);
    }
    else {
      temp = getProp(funcname);
      if (temp != null && temp.type != 0) {
        if (temp.obj != null && temp.type == 16) {
          if (arg != null) {
            ret = ((JsFunction)temp.obj).invokeSelf(this, arg);
          }
          else {
            ret = ((JsFunction)temp.obj).invokeSelf(this);
          }
        }
        else {
          throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
      }
      else {
        throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
      }
    }
    return ret;
  }

  /**
   * Has no `delete` case, and passes `arg` through unchanged even when it is null.
   */
  public HalcType invokeM(String funcname, HalcType arg[]) throws HalcExcep {
    HalcType ret = null, temp = null;
    temp = getProp(funcname);
    if (temp != null && temp.type != 0) {
      if (temp.obj != null && temp.type == 16) {
        ret = ((JsFunction)temp.obj).invokeSelf(this, arg);
      }
      else {
        throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
      }
    }
    else {
      throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }
    return ret;
  }

  /**
   * Matches exact names and returns null for any other name. `toString` is wrapped as type 9, and
   * `valueOf` returns type 41.
   */
  public HalcType invokeMeth(String method, HalcType args[]) throws HalcExcep {
    if (method.equals("atEnd")) {
      return atEnd();
    }
    else if (method.equals("item")) {
      return item();
    }
    else if (method.equals("moveFirst")) {
      return moveFirst();
    }
    else if (method.equals("moveNext")) {
      return moveNext();
    }
    else if (method.equals("valueOf")) {
      return valueOf();
    }
    else if (method.equals("toString")) {
      HalcType temp = new HalcType();
      temp.obj = toString();
      temp.type = 9;
      return temp;
    }
    else if (method.equals("constructor")) {
      return constructor.invokeSelf(this, args);
    }
    return null;
  }

  /**
   * Same dispatch as the array form, except that `constructor` is invoked without an argument when
   * `arg` is null.
   */
  public HalcType invokeMeth(String method, HalcType arg) throws HalcExcep {
    if (method.equals("atEnd")) {
      return atEnd();
    }
    else if (method.equals("item")) {
      return item();
    }
    else if (method.equals("moveFirst")) {
      return moveFirst();
    }
    else if (method.equals("moveNext")) {
      return moveNext();
    }
    else if (method.equals("valueOf")) {
      return valueOf();
    }
    else if (method.equals("toString")) {
      HalcType temp = new HalcType();
      temp.obj = toString();
      temp.type = 9;
      return temp;
    }
    else if (method.equals("constructor")) {
      if (arg == null) {
        return constructor.invokeSelf(this);
      }
      else {
        return constructor.invokeSelf(this, arg);
      }
    }
    return null;
  }

  /**
   * Reads without advancing and returns the stored element object itself. Past the end, or when
   * empty, it returns a fresh type-0 value.
   */
  private HalcType item() {
    HalcType ret;
    if (elements != null && index < count) {
      ret = elements[index];
    }
    else {
      ret = new HalcType();
      ret.type = 0;
    }
    return ret;
  }

  /**
   * Rewinds to the first element and returns a type-0 value.
   */
  private HalcType moveFirst() {
    HalcType ret = new HalcType();
    index = 0;
    ret.type = 0;
    return ret;
  }

  /**
   * Stops at `count`, so with `count` 2 the index goes 0 to 1 to 2 and stays at 2, keeping `atEnd`
   * true.
   */
  private HalcType moveNext() {
    HalcType ret = new HalcType();
    if (index < count) {
      index++;
    }
    ret.type = 0;
    return ret;
  }

  /**
   * Enumerates property names, not the walked elements. It reverses `getDynPropNames`, so [b, a,
   * e, d, c] becomes [c, d, e, a, b], each typed 9, in a one-dimensional array sized to the name
   * count.
   */
  public HalcArray newEnum() throws HalcExcep {
    HalcArray ret = new HalcArray();
    HalcVector temp = getDynPropNames();
    int c = temp.size();
    ret.dim = 1;
    ret.sub = new int[1];
    ret.sub[0] = c;
    ret.array = new HalcType[c];
    for (int i = 0; i <= c - 1; i++) {
      ret.array[i] = new HalcType();
      ret.array[i].obj = temp.elementAt(c - i - 1);
      ret.array[i].type = 9;
    }
    return ret;
  }

  public void setDeftProp(HalcType val) throws HalcExcep {

  }

  /**
   * Writes only to the own `dynprop`. Prototypes are untouched.
   */
  public void setItem(HalcType from, HalcType temp) throws HalcExcep {
    dynprop.setItem(from, temp);
  }

  /**
   * Only the first key in `from` is used.
   */
  public void setItem(HalcType from[], HalcType temp) throws HalcExcep {
    dynprop.setItem(from[0], temp);
  }

  public void setProp(String op, HalcType temp) throws HalcExcep {
    dynprop.setProp(op, temp);
  }

  public void setProp(String op, HalcType temp[]) throws HalcExcep {

  }

  public String toString() {
    return "[object Object]";
  }

  /**
   * Wraps the `toString` text as a type-41 value.
   */
  private HalcType valueOf() {
    HalcType ret = new HalcType();
    ret.obj = toString();
    ret.type = 41;
    return ret;
  }
}
