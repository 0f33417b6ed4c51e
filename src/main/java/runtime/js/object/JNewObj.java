/*
 * Wraps a script value as an object with its own property table, a stored primitive value, a
 * constructor and a parent prototype. Each constructor points the caller's HalcType `ref` at the
 * new object and tags it, and the tag is 16 only when a callable value is wrapped. The two that
 * take a value pick the constructor from the value's type code and copy the matching payload into
 * `hcdata`. Lookups try own properties, then the constructor's prototype, then static properties,
 * then the parent prototype. The name and method lists merge the same levels and drop duplicates.
 * Calls go through `getProp` and hand this object to the found function as its receiver.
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

public class JNewObj
  implements HalcWrap, HalcCollection
{
  /**
   * getMethodNames appends each of these names that is still missing after merging every other
   * level.
   */
  public static String[] meths = {
    "constructor", "toString", "valueOf" 
  };
  /**
   * These names are left out of getDynPropNames, appended by getPropNames, and never get an own
   * placeholder in getProp or delete.
   */
  public static String[] props = {
    "constructor", "toString", "valueOf" 
  };
  /**
   * Public because getDynPropNames and getProp read a parent prototype's table directly, as
   * `parentproto.dynprop`.
   */
  public DynProp dynprop;
  /**
   * Last level of every lookup. Each constructor starts it at Global.Object.prototype, and only
   * the failure path for a wrapped object of type 32 clears it.
   */
  private JNewObj parentproto;
  /**
   * Cast to JIntrinsic for prototype lookups and to JsFunction when invoked, so it must be one of
   * those when set. The no-argument constructor leaves it null, so every lookup skips the
   * constructor-prototype level.
   */
  private HalcWrap constructor;
  /**
   * Primitive payload of the wrapped value, which getDeftProp, valueOf and toString read.
   */
  private HalcType hcdata;
  
  /**
   * Stores constructor, toString and valueOf as static properties rather than setting the
   * constructor field. getProp reaches them only after own properties miss. With `hcdata` null,
   * toString gives "[object Object]".
   */
  public JNewObj()
  {
    dynprop = new DynProp();
    hcdata = null;
    parentproto = Global.Object.prototype;
    
    HalcType td1 = new HalcType();
    td1.type = 16;
    td1.obj = Global.Object;
    dynprop.setStaticProp("constructor", td1);
    
    HalcType td2 = new HalcType();
    td2.type = 16;
    td2.obj = new JMethObj("toString");
    dynprop.setStaticProp("toString", td2);
    
    HalcType td3 = new HalcType();
    td3.type = 16;
    td3.obj = new JMethObj("valueOf");
    dynprop.setStaticProp("valueOf", td3);
  }
  
  public JNewObj(HalcType ref)
  {
    // This constructor alone accepts a null `ref`; every other one dereferences it unchecked.
    if (ref != null) {
      ref.obj = this;
      ref.type = 32;
    }
    hcdata = null;
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    constructor = Global.Object;
  }
  
  public JNewObj(HalcType ref, double d)
    throws HalcExcep
  {
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    constructor = Global.Number;
    hcdata = DataOpt.newHalcType(d);
    ref.obj = this;
    ref.d = d;
    ref.type = 32;
  }
  
  public JNewObj(HalcType ref, float d)
    throws HalcExcep
  {
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    constructor = Global.Number;
    hcdata = DataOpt.newHalcType(d);
    ref.obj = this;
    ref.d = d;
    ref.type = 32;
  }
  
  public JNewObj(HalcType ref, int l)
    throws HalcExcep
  {
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    constructor = Global.Number;
    hcdata = DataOpt.newHalcType(l);
    ref.obj = this;
    ref.l = l;
    ref.type = 32;
  }
  
  /**
   * Unlike the int overload, copies both `l` and `d` from the converted value, so `ref` carries
   * whatever DataOpt.newHalcType(long) placed in each field.
   */
  public JNewObj(HalcType ref, long l)
    throws HalcExcep
  {
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    constructor = Global.Number;
    hcdata = DataOpt.newHalcType(l);
    ref.obj = this;
    ref.l = hcdata.l;
    ref.d = hcdata.d;
    ref.type = 32;
  }
  
  public JNewObj(HalcType ref, String str)
    throws HalcExcep
  {
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    constructor = Global.String;
    
    hcdata = DataOpt.newHalcType(str);
    ref.obj = this;
    ref.type = 32;
    
    // `str` must be non-null here because its length is read. For example, "abc" stores a "length"
    // property of 3.
    dynprop.setProp("length", DataOpt.newJsHalcType(str.length()));
  }
  
  public JNewObj(HalcType ref, HalcType hc)
    throws HalcExcep
  {
    hcdata = new HalcType();
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    // A null value gives a plain object whose default value is already the "[object Object]"
    // string.
    if (hc == null)
    {
      constructor = Global.Object;
      ref.obj = this;
      ref.type = 32;
      hcdata.obj = "[object Object]";
      hcdata.type = 41;
      return;
    }
    switch (DataOpt.getType(hc))
    {
    case 0: 
      constructor = Global.Object;
      // Only the type code is copied, so `hcdata` holds no payload.
      hcdata.type = hc.type;
      ref.obj = this;
      ref.type = 32;
      break;
    case 1: 
      constructor = Global.Boolean;
      hcdata.l = hc.l;
      hcdata.type = hc.type;
      ref.obj = this;
      ref.l = hc.l;
      ref.type = 32;
      break;
    // String: "length" is taken from the payload's toString, so a payload of "hi" stores 2.
    case 9: 
      hcdata.obj = hc.obj;
      hcdata.type = hc.type;
      constructor = Global.String;
      ref.obj = this;
      ref.type = 32;
      dynprop.setProp("length", 
        DataOpt.newJsHalcType(hc.obj.toString().length()));
      break;
    case 16: 
      hcdata.obj = hc.obj;
      hcdata.type = hc.type;
      constructor = Global.Function;
      ref.obj = this;
      // The only case that tags `ref` as callable (16). The "length" property is copied from the
      // wrapped function's own "length".
      ref.type = 16;
      dynprop.setProp("length", ((HalcWrap)hc.obj).getProp("length"));
      break;
    case 8: 
      // `hcdata` becomes the caller's HalcType itself, not a copy, so later changes to `hc` are
      // visible here.
      hcdata = hc;
      constructor = Global.Date;
      ref.obj = this;
      ref.type = 32;
      break;
    // Types 2 to 4 carry their value in `l`, while types 5 and 7 below carry it in `d`.
    case 2: 
    case 3: 
    case 4: 
      hcdata.l = hc.l;
      hcdata.type = hc.type;
      constructor = Global.Number;
      ref.obj = this;
      ref.l = hc.l;
      ref.type = 32;
      break;
    case 5: 
    case 7: 
      hcdata.d = hc.d;
      hcdata.type = hc.type;
      constructor = Global.Number;
      ref.obj = this;
      ref.d = hc.d;
      ref.type = 32;
      break;
    case 17: 
      throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", 
        "runtime.resource.JSRuntmErrRes");
    // Takes over the wrapped object's default value and its "constructor". If either call throws,
    // type 11 falls back to Global.Object. Type 32 instead keeps a null constructor and drops the
    // parent prototype, so only own and static properties resolve. A successful getDeftProp before
    // the failure is kept.
    case 11: 
    case 32: 
      try
      {
        hcdata = ((HalcWrap)hc.obj).getDeftProp();
        constructor = ((HalcWrap)((HalcWrap)hc.obj).getProp("constructor").obj);
      }
      catch (Exception e)
      {
        if (hc.type == 11) {
          constructor = Global.Object;
        } else {
          parentproto = null;
        }
      }
      ref.obj = this;
      ref.type = 32;
      break;
    case 13: 
      hcdata.obj = hc.obj;
      hcdata.type = hc.type;
      ref.obj = this;
      ref.type = 32;
      // Copies the length and then each element into numbered properties, so 3 elements become
      // "0", "1" and "2". Any exception switches the constructor to VBArray, and properties
      // already written stay.
      try
      {
        JNewArr ja = (JNewArr)hc.obj;
        int arrlen = ja.getLength();
        dynprop.setProp("length", DataOpt.newJsHalcType(arrlen));
        
        constructor = Global.Array;
        for (int i = 0; i < arrlen; i++) {
          dynprop.setProp(String.valueOf(i), ja.elements[i]);
        }
      }
      catch (Exception e)
      {
        constructor = Global.VBArray;
      }
    }
  }
  
  /**
   * Builds a one-dimensional array of type-9 names in reverse order of getDynPropNames, so [a, b,
   * c] becomes [c, b, a].
   */
  public HalcArray newEnum()
    throws HalcExcep
  {
    HalcArray arr = new HalcArray();
    HalcVector nms = getDynPropNames();
    int n = nms.size();
    
    arr.dim = 1;
    arr.sub = new int[1];
    arr.sub[0] = n;
    arr.array = new HalcType[n];
    for (int i = 0; i <= n - 1; i++)
    {
      arr.array[i] = new HalcType();
      arr.array[i].obj = nms.elementAt(n - i - 1);
      arr.array[i].type = 9;
    }
    return arr;
  }
  
  public void setDeftProp(HalcType ref)
    throws HalcExcep
  {}
  
  public void addRef(int n) {}
  
  /**
   * Resolves the name through DynProp.toString. An exception there leaves `pn` null and the
   * lookups then use null.
   */
  public HalcType delete(HalcType ref)
    throws HalcExcep
  {
    HalcType tmp = null;
    String pn = null;
    try
    {
      pn = DynProp.toString(ref);
    }
    catch (Exception e) {}
    HalcType tt = null;
    if (constructor != null) {
      tt = ((JIntrinsic)constructor).getPrototype().getProp(pn);
    }
    if ((tt == null) && (parentproto != null)) {
      tt = parentproto.getProp(pn);
    }
    // Own entries with no prototype counterpart are removed. A name that a prototype also defines
    // is overwritten with a type-0 entry instead. The result is always boolean-style type 1 with
    // value 1.
    if ((tt == null) || (tt.type == 0))
    {
      dynprop.delete(pn);
    }
    else
    {
      tmp = new HalcType();
      tmp.type = 0;
      dynprop.setProp(pn, tmp);
    }
    tmp = new HalcType();
    tmp.l = 1L;
    tmp.type = 1;
    return tmp;
  }
  
  public void destroy() {}
  
  public HalcType getDeftProp()
    throws HalcExcep
  {
    // Lazily replaces a missing or type-0 value with the "[object Object]" string of type 41 and
    // keeps it, so later calls return the same instance.
    if ((hcdata == null) || (hcdata.type == 0))
    {
      hcdata = new HalcType();
      hcdata.obj = "[object Object]";
      hcdata.type = 41;
    }
    return hcdata;
  }
  
  /**
   * Merges own names (walked last to first), the constructor prototype's names (first to last) and
   * the parent prototype's names, skipping duplicates and the names in `props`. With a null
   * constructor it returns the own-name vector unfiltered.
   */
  public HalcVector getDynPropNames()
  {
    HalcVector ctmp = null;
    HalcVector res = new HalcVector();
    HalcVector tmp = dynprop.getProperties();
    if (constructor == null) {
      return tmp;
    }
    // Only these intrinsic constructor classes contribute prototype names; any other kind leaves
    // `ctmp` null.
    if ((constructor instanceof JString)) {
      ctmp = ((JString)constructor).prototype.dynprop.getProperties();
    } else if ((constructor instanceof JBoolean)) {
      ctmp = ((JBoolean)constructor).prototype.dynprop.getProperties();
    } else if ((constructor instanceof JObject)) {
      ctmp = ((JObject)constructor).prototype.dynprop.getProperties();
    } else if ((constructor instanceof JNumber)) {
      ctmp = ((JNumber)constructor).prototype.dynprop.getProperties();
    } else if ((constructor instanceof JArray)) {
      ctmp = ((JArray)constructor).prototype.dynprop.getProperties();
    } else if ((constructor instanceof JVBArray)) {
      ctmp = ((JVBArray)constructor).prototype.dynprop.getProperties();
    } else if ((constructor instanceof JFunction)) {
      ctmp = ((JFunction)constructor).prototype.dynprop.getProperties();
    } else if ((constructor instanceof JDate)) {
      ctmp = ((JDate)constructor).prototype.dynprop.getProperties();
    }
    HalcVector ptmp = null;
    if (parentproto != null) {
      ptmp = parentproto.dynprop.getProperties();
    }
    Object tmpnm = null;
    if (tmp != null) {
      for (int tt = tmp.size() - 1; tt >= 0; tt--)
      {
        tmpnm = tmp.elementAt(tt);
        if (!DynProp.isStaticProp(props, tmpnm.toString())) {
          res.addElement(tmpnm);
        }
      }
    }
    // `uend` marks the last own name, so parent names can be inserted between own names and
    // constructor-prototype names.
    int uend = res.size() - 1;
    if (ctmp != null) {
      int tend = ctmp.size() - 1;
      for (int tt = 0; tt <= tend; tt++)
      {
        tmpnm = ctmp.elementAt(tt);
        if ((!res.contains(tmpnm)) && 
          (!DynProp.isStaticProp(props, tmpnm.toString()))) {
          res.addElement(tmpnm);
        }
      }
    }
    if (ptmp == null) {
      return res;
    }
    int tend = ptmp.size() - 1;
    if (constructor == null)
    {
      for (int tt = 0; tt <= tend; tt++)
      {
        tmpnm = ptmp.elementAt(tt);
        if ((!res.contains(tmpnm)) && 
          (!DynProp.isStaticProp(props, tmpnm.toString()))) {
          res.addElement(tmpnm);
        }
      }
      return res;
    }
    // parent prototype names go right after the object's own names
    for (int tt = tend; tt >= 0; tt--)
    {
      tmpnm = ptmp.elementAt(tt);
      if ((!res.contains(tmpnm)) && 
        (!DynProp.isStaticProp(props, tmpnm.toString())))
      {
        // Trace: own [a], constructor prototype [c] and parent [p, q] first give [a, c]. Then q is
        // inserted at 1, giving [a, q, c], and p at 2, giving [a, q, p, c], so parent names end up
        // reversed.
        uend++;
        res.insertElementAt(tmpnm, uend);
      }
    }
    return res;
  }
  
  public HalcType getItem(HalcType ref)
    throws HalcExcep
  {
    // Converts the key to a property name and applies getProp's full lookup, including its
    // placeholder writes.
    return getProp(DynProp.toString(ref));
  }
  
  /**
   * Only the first key is used. This follows the same order as getProp but asks each level through
   * its item accessors and never writes placeholders.
   */
  public HalcType getItem(HalcType[] refs)
    throws HalcExcep
  {
    HalcType tt = dynprop.getItem(refs[0]);
    if ((tt == null) || (tt.type == 0))
    {
      if (constructor != null) {
        tt = ((HalcCollection)((JIntrinsic)constructor).getPrototype()).getItem(refs[0]);
      }
      if ((tt == null) || (tt.type == 0)) {
        tt = dynprop.getStaticItem(refs[0]);
      }
    }
    if (((tt == null) || (tt.type == 0)) && (parentproto != null)) {
      tt = parentproto.getItem(refs[0]);
    }
    return tt;
  }
  
  public String[] getMethodNames()
  {
    HalcVector tmp = new HalcVector();
    HalcHashtable cont = dynprop.getPropertiesValue();
    HalcVector names = dynprop.getProperties();
    String[] consta = null;
    String[] parenta = null;
    int tend = -1;
    if (names != null) {
      // Keeps own properties whose value has type 16, walking last to first, and each key is
      // expected to be present in the value table.
      for (int k = names.size() - 1; k >= 0; k--)
      {
        Object key = names.elementAt(k);
        HalcType refer = (HalcType)cont.get(key);
        if (refer.type == 16) {
          tmp.addElement(key);
        }
      }
    }
    if (constructor != null) {
      consta = ((JIntrinsic)constructor).getPrototype().getMethodNames();
    }
    if (parentproto != null) {
      parenta = parentproto.getMethodNames();
    }
    if (consta != null) {
      tend = consta.length - 1;
    }
    // When `consta` is null, `tend` is still -1, so this loop is skipped. The parent loop below
    // likewise starts from -1 when `parenta` is null.
    while (tend >= 0)
    {
      if (!tmp.contains(consta[tend])) {
        tmp.addElement(consta[tend]);
      }
      tend--;
    }
    if (parenta != null) {
      tend = parenta.length - 1;
    }
    while (tend >= 0)
    {
      if (!tmp.contains(parenta[tend])) {
        tmp.addElement(parenta[tend]);
      }
      tend--;
    }
    for (int k = meths.length - 1; k >= 0; k--) {
      if (!tmp.contains(meths[k])) {
        tmp.addElement(meths[k]);
      }
    }
    String[] result = new String[tmp.size()];
    tmp.copyInto(result);
    return result;
  }
  
  public Object getObject()
  {
    return this;
  }
  
  /**
   * A miss at every level returns a fresh type-0 value, never null.
   */
  public HalcType getProp(String pn)
    throws HalcExcep
  {
    HalcType tmp = dynprop.getProp(pn);
    if ((tmp != null) && (tmp.type != 0)) {
      return tmp;
    }
    HalcType tt = null;
    if (constructor != null)
    {
      tt = ((JIntrinsic)constructor).getPrototype().getProp(pn);
      if ((tt != null) && (tt.type != 0))
      {
        // A name found on the constructor prototype gets a type-0 own entry so it shows up in
        // own-name lists. Because the entry is type 0, later lookups still fall through to the
        // prototype.
        if (!DynProp.isStaticProp(props, pn))
        {
          tmp = new HalcType();
          tmp.type = 0;
          setProp(pn, tmp);
        }
        return tt;
      }
    }
    tt = dynprop.getStaticProp(pn);
    if ((tt != null) && (tt.type != 0)) {
      return tt;
    }
    if (parentproto != null)
    {
      tt = parentproto.dynprop.getProp(pn);
      if ((tt != null) && (tt.type != 0))
      {
        // For the parent prototype, the placeholder is written only when a constructor is set.
        if ((constructor != null) && (!DynProp.isStaticProp(props, pn)))
        {
          tmp = new HalcType();
          tmp.type = 0;
          setProp(pn, tmp);
        }
        return tt;
      }
    }
    tmp = new HalcType();
    tmp.type = 0;
    return tmp;
  }
  
  /**
   * Appends the constructor prototype's names, then the parent's, then `props`, each walked from
   * the end and added only when absent.
   */
  public String[] getPropNames()
  {
    HalcVector names = dynprop.getProperties();
    
    String[] constp = null;
    String[] parentp = null;
    int tend = 0;
    if (constructor != null) {
      constp = ((JIntrinsic)constructor).getPrototype().getPropNames();
    }
    if (parentproto != null) {
      parentp = parentproto.getPropNames();
    }
    if (constp != null) {
      tend = constp.length;
    }
    while (tend > 0)
    {
      if (!names.contains(constp[(tend - 1)])) {
        names.addElement(constp[(tend - 1)]);
      }
      tend--;
    }
    if (parentp != null) {
      tend = parentp.length;
    }
    while (tend > 0)
    {
      if (!names.contains(parentp[(tend - 1)])) {
        names.addElement(parentp[(tend - 1)]);
      }
      tend--;
    }
    for (int k = props.length - 1; k >= 0; k--) {
      if (!names.contains(props[k])) {
        names.addElement(props[k]);
      }
    }
    String[] tmp = new String[names.size()];
    names.copyInto(tmp);
    return tmp;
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
    return false;
  }
  
  public HalcType invokeM(String mn, HalcType param)
    throws HalcExcep
  {
    HalcType tmp = null;
    // "delete" is handled before lookup, so it works even when no such property exists.
    if (mn.equals("delete"))
    {
      tmp = delete(param);
      return tmp;
    }
    HalcType tt = getProp(mn);
    if ((tt != null) && (tt.type != 0))
    {
      // A found value must be callable (type 16) and is invoked with this object as receiver,
      // otherwise error 4 is thrown. A missing name throws error 1.
      if ((tt.obj != null) && (tt.type == 16))
      {
        if (param != null) {
          tmp = ((JsFunction)tt.obj).invokeSelf(this, param);
        } else {
          tmp = ((JsFunction)tt.obj).invokeSelf(this);
        }
        return tmp;
      }
      throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", 
        "runtime.resource.JSRuntmErrRes");
    }
    throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", 
      "runtime.resource.JSRuntmErrRes");
  }
  
  /**
   * Same as the single-argument form but has no "delete" shortcut.
   */
  public HalcType invokeM(String mn, HalcType[] param)
    throws HalcExcep
  {
    HalcType tmp = null;
    HalcType tt = getProp(mn);
    if ((tt != null) && (tt.type != 0))
    {
      if ((tt.obj != null) && (tt.type == 16)) {
        tmp = ((JsFunction)tt.obj).invokeSelf(this, param);
      } else {
        throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", 
          "runtime.resource.JSRuntmErrRes");
      }
      return tmp;
    }
    throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", 
      "runtime.resource.JSRuntmErrRes");
  }
  
  /**
   * Serves only the three built-in names directly, without property lookup. Any other name yields
   * type 0, and "constructor" requires the constructor field to be a JsFunction.
   */
  public HalcType invokeMeth(String mn, HalcType param)
    throws HalcExcep
  {
    HalcType tmp = null;
    if (mn.equals("valueOf"))
    {
      tmp = valueOf();
      return tmp;
    }
    if (mn.equals("toString"))
    {
      tmp = new HalcType();
      tmp.obj = toString();
      tmp.type = 9;
      return tmp;
    }
    if (mn.equals("constructor"))
    {
      if (param == null) {
        tmp = ((JsFunction)constructor).invokeSelf(this);
      } else {
        tmp = ((JsFunction)constructor).invokeSelf(this, param);
      }
      return tmp;
    }
    tmp = new HalcType();
    tmp.type = 0;
    return tmp;
  }
  
  public HalcType invokeMeth(String mn, HalcType[] param)
    throws HalcExcep
  {
    HalcType tmp = null;
    if (mn.equals("valueOf"))
    {
      tmp = valueOf();
      return tmp;
    }
    if (mn.equals("toString"))
    {
      tmp = new HalcType();
      tmp.obj = toString();
      tmp.type = 9;
      return tmp;
    }
    if (mn.equals("constructor")) {
      return ((JsFunction)constructor).invokeSelf(this, param);
    }
    tmp = new HalcType();
    tmp.type = 0;
    return tmp;
  }
  
  public void setItem(HalcType ref1, HalcType ref2)
    throws HalcExcep
  {
    dynprop.setItem(ref1, ref2);
  }
  
  public void setItem(HalcType[] refs1, HalcType ref2)
    throws HalcExcep
  {
    dynprop.setItem(refs1[0], ref2);
  }
  
  public void setProp(String pn, HalcType ref2)
    throws HalcExcep
  {
    dynprop.setProp(pn, ref2);
  }
  
  public void setProp(String pn, HalcType[] refs2)
    throws HalcExcep
  {}
  
  /**
   * Checks in order: no value gives "[object Object]", a null constructor gives "", and
   * object-like types 32, 11 and 0 give "[object Object]". Otherwise the stored value's string
   * form is returned, and any exception yields "".
   */
  public String toString()
  {
    if (hcdata == null) {
      return "[object Object]";
    }
    try
    {
      byte ht = DataOpt.getType(hcdata);
      if (constructor == null) {
        return "";
      }
      if ((ht == 32) || (ht == 11) || (ht == 0)) {
        return "[object Object]";
      }
      return DynProp.toString(hcdata);
    }
    catch (Exception e) {}
    return "";
  }
  
  /**
   * A missing, type-11 or type-0 value becomes "[object Object]" of type 41. Type 40 becomes its
   * `l` tagged as type 4, and type 32 returns the wrapped object's default value. Other values are
   * returned as the stored instance itself.
   */
  private HalcType valueOf()
  {
    HalcType tmp = new HalcType();
    if ((hcdata == null) || (hcdata.type == 11) || 
      (hcdata.type == 0))
    {
      tmp.obj = "[object Object]";
      tmp.type = 41;
      return tmp;
    }
    if (hcdata.type == 40) {
      try
      {
        tmp.l = hcdata.l;
        tmp.type = 4;
        return tmp;
      }
      catch (Exception e)
      {
        return tmp;
      }
    }
    if (hcdata.type == 32) {
      try
      {
        tmp = ((HalcWrap)hcdata.obj).getDeftProp();
        return tmp;
      }
      catch (Exception e1)
      {
        return tmp;
      }
    }
    return hcdata;
  }
  
  /**
   * Converts `param[0]`, so the array must have at least one element. Unlike the single-value
   * form, a null first element leaves `hcdata` unset, and the array case copies only "length", not
   * the elements.
   */
  public JNewObj(HalcType ref, HalcType[] param)
    throws HalcExcep
  {
    hcdata = new HalcType();
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    if (param[0] == null)
    {
      constructor = Global.Object;
      ref.obj = this;
      ref.type = 32;
      return;
    }
    switch (DataOpt.getType(param[0]))
    {
    case 0: 
      constructor = Global.Object;
      hcdata.type = param[0].type;
      ref.obj = this;
      ref.type = 32;
      break;
    case 1: 
      constructor = Global.Boolean;
      hcdata.l = param[0].l;
      hcdata.type = param[0].type;
      ref.obj = this;
      ref.l = param[0].l;
      ref.type = 32;
      break;
    case 9: 
      hcdata.obj = param[0].obj;
      hcdata.type = param[0].type;
      constructor = Global.String;
      ref.obj = this;
      ref.type = 32;
      dynprop.setProp("length", 
        DataOpt.newJsHalcType(param[0].obj.toString().length()));
      break;
    case 16: 
      hcdata.obj = param[0].obj;
      hcdata.type = param[0].type;
      constructor = Global.Function;
      ref.obj = this;
      ref.type = 16;
      dynprop.setProp("length", ((HalcWrap)param[0].obj).getProp("length"));
      break;
    case 8: 
      hcdata = param[0];
      constructor = Global.Date;
      ref.obj = this;
      ref.type = 32;
      break;
    case 2: 
    case 3: 
    case 4: 
      hcdata.l = param[0].l;
      hcdata.type = param[0].type;
      constructor = Global.Number;
      ref.obj = this;
      ref.l = param[0].l;
      ref.type = 32;
      break;
    case 5: 
    case 7: 
      hcdata.d = param[0].d;
      hcdata.type = param[0].type;
      constructor = Global.Number;
      ref.obj = this;
      ref.d = param[0].d;
      ref.type = 32;
      break;
    case 11: 
    case 32: 
      try
      {
        hcdata = ((HalcWrap)param[0].obj).getDeftProp();
        constructor = ((HalcWrap)((HalcWrap)param[0].obj)
          .getProp("constructor").obj);
      }
      catch (Exception e)
      {
        // On failure, type 11 also retags the stored value as 32, so toString and valueOf treat it
        // as a plain object.
        if (param[0].type == 11)
        {
          constructor = Global.Object;
          hcdata.type = 32;
        }
        else
        {
          parentproto = null;
        }
      }
      ref.obj = this;
      ref.type = 32;
      break;
    case 13: 
      hcdata.obj = param[0].obj;
      hcdata.type = param[0].type;
      constructor = Global.Array;
      ref.obj = this;
      ref.type = 32;
      try
      {
        JNewArr ja = (JNewArr)param[0].obj;
        dynprop.setProp("length", DataOpt.newJsHalcType(ja.getLength()));
        constructor = Global.Array;
      }
      catch (Exception e)
      {
        constructor = Global.VBArray;
      }
    }
  }
}
