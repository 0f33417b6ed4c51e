/*
 * Implements the script-level Math object. Each numeric method takes loosely typed HalcType
 * arguments and switches on PublicOpt.getTrueType to reduce them to a double. Blank strings count
 * as zero, and parse or conversion failures become NaN. The result always comes back in a new
 * HalcType. invokeMeth reaches these methods through a binary search of methNames. invokeM goes
 * through getProp and calls whatever JsFunction is stored there. Property lookup checks the fixed
 * constants first, then own properties in dynprop, then Global.Object's prototype, then the static
 * method entries that setconprop installs from the constructor.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

public
class JMath implements HalcWrap, HalcCollection
{
    /**
     * Holds this object's own properties, set through setProp/setItem. It also holds the static
     * entries for the built-in methods that setconprop registers, which getProp reads last and
     * getItem(HalcType[]) reads through getStaticItem.
     */
    public DynProp dynprop;
    /**
     * Set to Global.Object in the constructor. getDynPropNames, getMethodNames and getPropNames
     * dereference constructor.prototype with no null check, so they need that prototype to exist.
     */
    private JObject constructor;
    /**
     * Must stay in ascending String.compareTo order because getMethodId binary-searches it. Each
     * entry's position is also the case label used for it in both invokeMeth switches, so
     * inserting a name shifts every later case.
     */
    private static String methNames[] = {
    "abs",
    "acos",
    "asin",
    "atan",
    "atan2",
    "ceil",
    "constructor",
    "cos",
    "exp",
    "floor",
    "log",
    "max",
    "min",
    "pow",
    "random",
    "round",
    "sin",
    "sqrt",
    "tan",
    "toString",
    "valueOf",
    };
    /**
     * Built-in names that DynProp.isStaticProp uses to keep constants and methods out of
     * enumeration and out of getProp's prototype placeholder step. getPropNames appends any of
     * them that are not already listed.
     */
    private static String propNames[] = {
    "E",
    "LN2",
    "LN10",
    "LOG2E",
    "LOG10E",
    "PI",
    "SQRT1_2",
    "SQRT2",
    "abs",
    "acos",
    "asin",
    "atan",
    "atan2",
    "ceil",
    "constructor",
    "cos",
    "exp",
    "floor",
    "log",
    "max",
    "min",
    "pow",
    "random",
    "round",
    "sin",
    "sqrt",
    "tan",
    "toString",
    "valueOf",
    };

    public
    JMath(HalcType h) {
        // Registration happens first, so the most recently constructed instance is the one
        // Global.Math refers to.
        Global.Math = this;
        dynprop = new DynProp();
        // When a holder is supplied, it is filled in place to point at this object, with type code
        // 32, the same code valueOf uses.
        if(h !=null) {h.obj =this;h.type =32;}
        // Must be assigned before setconprop, which stores this same object as the "constructor"
        // static entry.
        constructor = Global.Object;
        setconprop(dynprop,constructor);
    }

    public
    HalcType    HalctoString()
    {
        // Wraps the fixed "[object Math]" text from toString with type code 9.
        HalcType h1 = new HalcType();
        h1.type = 9;
        h1.obj = toString();
        return h1;
    }

    public
    HalcType    abs(HalcType h1)
    {
        // Starts as type 7 so every early NaN return already carries that code.
        HalcType h = new HalcType();
        h.type = 7;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte typ = PublicOpt.getTrueType(h1);
        switch (typ)
        {
        default:
            h.d = Double.NaN;
            break;
        // For these codes, the value is read from l and returned in l with type 3, so a negative
        // integer such as -5 becomes 5.
        case 3:
        case 4:
        case 1:
            h.type = 3;
            h.l = Math.abs(h1.l);
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 7:
        case 5:
            // A whole double is narrowed into l as type 4: -3.0 gives l = 3. Values that do not
            // survive the int cast, such as 1e10 (whose cast differs), fail the test and stay
            // doubles. So does -2.5, which gives d = 2.5.
            if (h1.d == (int)h1.d)
            {
                h.type = 4;
                h.l = (int) Math.abs(h1.d);
            }
            else
            {
                h.type = 7;
                h.d = Math.abs(h1.d);
            }
            break;
        case 8:
            break;
        case 9:
        case 13:
            String s = h1.obj.toString();
            // Text that is empty after trimming is treated as zero, giving type 3 with l = 0
            // rather than NaN.
            if (s.trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
                return h;
            }
            try
            {
                // Double.valueOf ignores surrounding whitespace, so " -4 " parses to -4.0 and then
                // takes the whole-number branch, returning type 4 with l = 4.
                double d = Double.valueOf(s).doubleValue();
                if (d == (int)d)
                {
                    h.type = 4;
                    h.l = (int) Math.abs(d);
                }
                else
                {
                    h.type = 7;
                    h.d = Math.abs(d);
                }
                break;
            }
            catch (NumberFormatException e)
            {
                h.d = Double.NaN;
            }
            break;
        // Code 11 maps to zero here, as it does in most other methods of this class.
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

    public
    HalcType    acos(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte typ = PublicOpt.getTrueType(h1);
        switch (typ)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.acos(d);
            break;
        case 9:
        case 32:
        case 13:
            // A blank string is read as 0, so the result is acos(0), about 1.5708.
            if (h1.obj.toString().trim().equals(""))
                h.d = Math.acos(0.0D);
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.acos(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 7;
            // The literal equals Math.acos(0), so code 11 gives the same result as a blank string.
            h.d = 1.5707963267948966D;
            break;
        }
        return h;
    }

    /**
     * Reference counting is accepted but ignored.
     */
    public void addRef(int i) {
    }

    public
    HalcType    asin(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.asin(d);
            break;
        case 9:
        case 32:
        case 13:
            // A blank string short-circuits to type 3 with l = 0, since asin(0) is 0, instead of
            // calling Math.asin.
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.asin(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        // Code 11 returns the same integer zero as a blank string.
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

    public
    HalcType    atan(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.atan(d);
            break;
        case 9:
        case 32:
        case 13:
            // Blank text gives integer 0 because atan(0) is 0, so the result carries l rather than
            // d.
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.atan(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

    public
    HalcType    atan2(HalcType h1, HalcType h2)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        double d1 = 0.0D;
        // If either argument is missing, the result is NaN and no conversion is attempted.
        if (h1 == null || h2 == null || h1 == null && h2 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        // Each argument is converted on its own by an identical switch. Code 11 becomes 0, code 0
        // becomes NaN, and code 1 is read straight from l.
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d = 0.0D;
                break;
            }
            if (b == 0)
            {
                d = Double.NaN;
                break;
            }
            if (b == 1)
            {
                d = h1.l;
                break;
            }
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h1.obj.toString().trim().equals(""))
                d = 0.0D;
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
            }
            break;
        }
        // Same conversion for the second argument, which becomes the x operand.
        b = PublicOpt.getTrueType(h2);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d1 = 0.0D;
                break;
            }
            if (b == 0)
            {
                d1 = Double.NaN;
                break;
            }
            if (b == 1)
            {
                d1 = h2.l;
                break;
            }
            try
            {
                d1 = PublicOpt.toDouble(h2);
            }
            catch (Exception e)
            {
                d1 = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h2.obj.toString().trim().equals(""))
                d1 = 0.0D;
            else
            {
                try
                {
                    d1 = Double.valueOf(h2.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d1 = Double.NaN;
                }
            }
            break;
        }
        // Math.atan2 takes y first, so the first script argument is y. For example, atan2("1",
        // "1") gives about 0.7854.
        h.d = Math.atan2(d, d1);
        return h;
    }

    public
    HalcType    ceil(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.ceil(d);
            break;
        case 9:
        case 32:
        case 13:
            // A blank string yields integer 0. Parsed text goes through Math.ceil, so "2.1" gives
            // 3.0 in d.
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.ceil(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

    public
    HalcType    cos(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.cos(d);
            break;
        case 9:
        case 32:
        case 13:
            if (h1.obj.toString().trim().equals(""))
            {
                // cos(0) is 1, so blank text and code 11 return integer 1 instead of calling
                // Math.cos.
                h.type = 3;
                h.l = 1L;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.cos(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 3;
            h.l = 1L;
            break;
        }
        return h;
    }

    public
    HalcType delete(HalcType hs) throws HalcExcep {
      // If PublicOpt.toString throws, the exception is dropped and key stays null, and that null
      // is then passed on to the lookups below.
      String key = null;
      try {
        key = PublicOpt.toString(hs);
      }
      catch (Exception e) {

      }
      HalcType ht = null;
      if (constructor != null && constructor.prototype != null) {
        ht = constructor.prototype.getProp(key);
      }
      // Without a live prototype property under the key, the own entry is removed outright.
      // Otherwise it is overwritten with a type-0 value, which getProp treats as absent and so
      // falls through to the prototype.
      if(ht==null || ht.type==0) dynprop.delete(key);
      else{
       HalcType ht1 = new HalcType();
       ht1.type = 0;
       dynprop.setProp(key,ht1);
      }
      // Returns type 1 with l = 1 whether or not anything was removed.
      HalcType ret = new HalcType();
      ret.l = 1; ret.type = 1;
      return ret;
    }

    public
    void    destroy() {
        // Resets dynprop through DynProp.init.
        dynprop.init();
    }

    public
    HalcType exp(HalcType h)
    {
        HalcType h1 = new HalcType();
        h1.type = 7;
        double d = 0.0D;
        if (h == null)
        {
            h1.d = Double.NaN;
            return h1;
        }
        byte b = PublicOpt.getTrueType(h);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h1.d = Math.exp(d);
            break;
        case 9:
        case 32:
        case 13:
            if (h.obj.toString().trim().equals(""))
            {
                h1.type = 3;
                h1.l = 1;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h1.d = Math.exp(d);
            }
            break;
        case 0:
            h1.type = 7;
            h1.d = Double.NaN;
            break;
        case 11:
            h1.type = 3;
            h1.l = 1;
            break;
        }
        return h1;
    }

    public
    HalcType    floor(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.floor(d);
            break;
        case 9:
        case 32:
        case 13:
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.floor(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

    public
    HalcType getDeftProp() throws HalcExcep {
        HalcType ret = null;
      try{
        // Uses this object's own toString property, which may be a user override found through
        // getProp, and invokes it only if it holds a function (type code 16).
        HalcType ht = this.getProp("toString");
        if (DataOpt.getType(ht) == 16)
          ret = ((JsFunction) ht.obj).invokeSelf(this);

        // A result that is itself an object or function is discarded so the caller always gets a
        // primitive.
        if (ret != null && (DataOpt.getType(ret) == 32 || DataOpt.getType(ret) ==
                            16)) {
          ret = null;
        }
      }
      catch(Exception e){e.printStackTrace();}
      if (ret == null) {
        ret = new HalcType();
        ret.obj = "";
        ret.type = 9;
      }
      return ret;
    }

    public
    HalcVector getDynPropNames(){
      HalcVector ret = new HalcVector();
      HalcVector vt = dynprop.getProperties();
      HalcVector ct=constructor.prototype.dynprop.getProperties();
      if (vt != null) {
        // Own names are walked from last to first and built-in names are skipped, so this list is
        // in reverse of dynprop's order.
        for (int i = vt.size() - 1; i >= 0; i--) {
          Object obj = vt.elementAt(i);
          if(!DynProp.isStaticProp(propNames,obj.toString())) ret.addElement(obj);
        }
      }
      int size = ret.size()-1;
      if(ct!=null){
        int csz = ct.size()-1;
        // Prototype names follow in forward order. Names already taken from dynprop and built-in
        // names are skipped, so each name appears once.
        for(int i=0;i<=csz;i++){
          Object obj = ct.elementAt(i);
          if(!ret.contains(obj) && !DynProp.isStaticProp(propNames,obj.toString())) ret.addElement(obj);
        }
      }
      return ret;
    }


    public
    HalcType getItem(HalcType index) throws HalcExcep
    {
      // Converts the index to a name with DynProp.toString, so obj["PI"] and obj.PI resolve the
      // same way.
      return getProp(DynProp.toString(index));
    }

    public
    HalcType getItem(HalcType[] index) throws HalcExcep
    {
      // Only the first index is used. The lookup order is own item, then prototype item, then the
      // static built-in entry, and each step is tried only when the previous one gave null or type
      // 0.
      HalcType h = dynprop.getItem(index[0]);
      if ((h == null||h.type == 0)&&constructor!=null)
        h = constructor.prototype.getItem(index[0]);
      if(h == null ||h.type == 0)
      h = dynprop.getStaticItem(index[0]);
      return h;
    }

    private
    int getMethodId(String names[],String name) {
    // Binary search over a sorted array, returning the index or -1. For "cos": mid 10 ("log") is
    // greater, so j = 9. Mid 4 ("atan2") is less, so i = 5. Mid 7 is "cos", so 7 is returned.
    int i=0,j=names.length-1,mid=(i+j)/2;
    while(i<=j) {
       int cp = name.compareTo(names[mid]);
       if(cp>0) i=mid+1;
       else if(cp<0) j=mid-1;
       else break;
       mid = (i+j)/2;
    }
    // i <= j holds only when the loop stopped on a match.
    if(i<=j) return mid;
    else return -1;
  }

    public
    String[] getMethodNames()
    {
      HalcVector v = new HalcVector();
      HalcHashtable hashtable1 = dynprop.getPropertiesValue();
      HalcVector v1=dynprop.getProperties();
      if(v1!=null){
        // Own properties count as methods only when their stored value has type code 16. The cast
        // expects every listed name to have an entry in the values table.
        for(int i=v1.size()-1;i>=0;i--){
          Object obj = v1.elementAt(i);
          if(((HalcType)hashtable1.get(obj)).type == 16){
            v.addElement(obj);
          }
        }
      }
      // Prototype method names come next, then the built-in names, each added only if not already
      // present. An own override of a built-in name is therefore listed once.
      String ens[] = constructor.prototype.getMethodNames();
      for (int i = ens.length - 1; i >= 0; i--) {
        if (!v.contains(ens[i]))
          v.addElement(ens[i]);
      }
      for (int i = methNames.length - 1; i >=0; i--){
        if (!v.contains(methNames[i]))
          v.addElement(methNames[i]);
      }
      ens = new String[v.size()];
      v.copyInto(ens);
      return ens;
    }

    public
    Object      getObject() {
        return null;
    }

    public
    HalcType getProp(String name) throws HalcExcep
    {
      HalcType h = null;
      // Constants are checked before any stored property, so a value set under "E" or "PI" through
      // setProp is never returned by this method.
      if (name.equals("E"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 2.718281828459045D;
        return h;
      }
      if (name.equals("LN2"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 0.6931471805599453D;
        return h;
      }
      if (name.equals("LN10"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 2.302585092994046D;
        return h;
      }
      if (name.equals("LOG2E"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 1.4426950408889634D;
        return h;
      }
      if (name.equals("LOG10E"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 0.4342944819032518D;
        return h;
      }
      if (name.equals("PI"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 3.141592653589793D;
        return h;
      }
      if (name.equals("SQRT1_2"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 0.7071067811865476D;
        return h;
      }
      if (name.equals("SQRT2"))
      {
        h = new HalcType();
        h.type = 7;
        h.d = 1.4142135623730951D;
        return h;
      }
      // An own entry of type 0, such as a placeholder left by delete or by the step below, counts
      // as absent.
      h = dynprop.getProp(name);
      if(h!=null&&h.type!=0) return h;
      if (constructor != null && constructor.prototype!=null){
        HalcType ht = constructor.prototype.getProp(name);
        if(ht!=null&&ht.type!=0){
          // When the name comes from the prototype and is not built in, a type-0 placeholder is
          // written into the own properties before the prototype value is returned.
          if(!DynProp.isStaticProp(propNames,name)) {
            h = new HalcType();
            h.type = 0;
            setProp(name,h);
          }
          return ht;
        }
      }
      // Static method entries are checked last, so a prototype property named like a Math method,
      // such as "abs", is returned in place of the built-in.
      if(dynprop!=null) {
        h = dynprop.getStaticProp(name);
        if(h!=null&&h.type!=0) return h;
      }
      // Missing names give a type-0 value, never null.
      h = new HalcType();
      h.type = 0;
      return h;
    }

    public
    String[] getPropNames()
    {
      // Names are merged into the vector returned by dynprop.getProperties: own names, then
      // prototype names, then every name in propNames. Duplicates are skipped by contains.
      HalcVector v = dynprop.getProperties();
      String ens[] = constructor.prototype.getPropNames();
      for (int i = ens.length - 1; i >= 0; i--) {
        if (!v.contains(ens[i]))
          v.addElement(ens[i]);
      }
      for (int i = propNames.length - 1; i >=0; i--){
        if (!v.contains(propNames[i]))
          v.addElement(propNames[i]);
      }
      ens = new String[v.size()];
      v.copyInto(ens);
      return ens;
    }
    public
    String      getTypeName() {
        return "JScriptTypeInfo";
    }

    public boolean hasDefProp() {
        return true;
    }

    public boolean hasRef() {
        return true;
    }

    public
    HalcType    invokeM(String meth,HalcType h) throws HalcExcep
    {
      // "delete" is handled before property lookup, so a stored property named "delete" is never
      // invoked through this method.
      if(meth.equals("delete")) return delete(h);
      // Lookup goes through getProp, so a constant such as "PI" is found but fails the type-16
      // check and raises the first exception. An undefined name comes back as type 0 and takes the
      // second.
      HalcType func = getProp(meth);
      if (func != null && func.type !=0)
      {
        if (func.obj != null && func.type == 16)
        {
          HalcType ret = null;
          if (h != null)
            ret = ((JsFunction) func.obj).invokeSelf(this, h);
          else
            ret = ((JsFunction) func.obj).invokeSelf(this);
          // A function that returns null is reported as a type-0 value.
          if (ret == null)
          {
            ret = new HalcType();
            ret.type = 0;
          }
          return ret;
        }
        throw new HalcExcep(4,
                            "halcyon JScript runtime error '800a138a'",
                            "runtime.resource.JSRuntmErrRes");
      }
      else
      {
        throw new HalcExcep(1,
                            "halcyon JScript runtime error '800a01b6'",
                            "runtime.resource.JSRuntmErrRes");
      }
    }

    public
    HalcType    invokeM(String meth,HalcType h[]) throws HalcExcep
    {
      HalcType ht = getProp(meth);
      // getProp never returns null, so an undefined name arrives here as type 0. It fails the
      // type-16 check and raises the code-4 exception, not the code-1 one. Unlike the
      // single-argument form, "delete" is not intercepted.
      if (ht != null)
      {
        if (ht.obj != null && ht.type == 16) {
          ht = ((JsFunction) ht.obj).invokeSelf(this, h);
          if (ht == null) {
            ht = new HalcType();
            ht.type = 0;
            return ht;
          }
          return ht;
        }
        throw new HalcExcep(4,
                            "halcyon JScript runtime error '800a138a'",
                            "runtime.resource.JSRuntmErrRes");
      }
      else
      {
        throw new HalcExcep(1,
                            "halcyon JScript runtime error '800a01b6'",
                            "runtime.resource.JSRuntmErrRes");
      }
    }

    public
    HalcType    invokeMeth(String meth,HalcType h) throws HalcExcep
    {
      // The index from getMethodId selects the case, so the case numbers must match methNames
      // positions.
      int id = getMethodId(methNames,meth);
      HalcType ht = null;
      if(id!=-1) switch (id) {
      case 0:
        return abs(h);
      case 1:
        return acos(h);
      case 2:
        return asin(h);
      case 3:
        return atan(h);
      // With a single argument, the two-operand methods atan2, max, min and pow are not computed.
      // They yield NaN, type 7.
      case 4:
        ht = new HalcType();
        ht.type=7;
        ht.d = java.lang.Double.NaN;
        break;
      case 5:
        return ceil(h);
      case 6:
        // The constructor entry forwards to Global.Object's invokeSelf with this object as the
        // receiver. The argument is passed only when it is non-null.
        if(h==null) return constructor.invokeSelf(this);
        return constructor.invokeSelf(this,h);
      case 7:
        return cos(h);
      case 8:
        return exp(h);
      case 9:
        return floor(h);
      case 10:
        return log(h);
      case 11:
        ht = new HalcType();
        ht.type=7;
        ht.d = java.lang.Double.NaN;
        break;
      case 12:
        ht = new HalcType();
        ht.type=7;
        ht.d = java.lang.Double.NaN;
        break;
      case 13:
        ht = new HalcType();
        ht.type=7;
        ht.d = java.lang.Double.NaN;
        break;
      case 14:
        ht = new HalcType();
        ht.type=7;
        ht.d = random();
        break;
      case 15:
        return round(h);
      case 16:
        return sin(h);
      case 17:
        return sqrt(h);
      case 18:
        return tan(h);
      case 19:
        return HalctoString();
      case 20:
        return valueOf();
      default:
      }
      // Unknown method names fall through with ht still null and return type 0 rather than
      // throwing.
      if(ht==null){
        ht = new HalcType();
        ht.type=0;
     }
     return ht;
    }

    public
    HalcType    invokeMeth(String meth,HalcType h[]) throws HalcExcep
    {
      // Arguments are taken by position with no length check. A two-operand call with fewer than
      // two elements throws ArrayIndexOutOfBoundsException, and an empty array fails even for the
      // one-operand methods.
      int id = getMethodId(methNames,meth);
      HalcType ht = null;
      if(id!=-1) switch (id) {
      case 0:
        return abs(h[0]);
      case 1:
        return acos(h[0]);
      case 2:
        return asin(h[0]);
      case 3:
        return atan(h[0]);
      case 4:
        return atan2(h[0], h[1]);
      case 5:
        return ceil(h[0]);
      case 6:
        return constructor.invokeSelf(this,h);
      case 7:
        return cos(h[0]);
      case 8:
        return exp(h[0]);
      case 9:
        return floor(h[0]);
      case 10:
        return log(h[0]);
      case 11:
        return max(h[0], h[1]);
      case 12:
        return min(h[0], h[1]);
      case 13:
        return pow(h[0], h[1]);
      case 14:
        ht = new HalcType();
        ht.type=7;
        ht.d = random();
        break;
      case 15:
        return round(h[0]);
      case 16:
        return sin(h[0]);
      case 17:
        return sqrt(h[0]);
      case 18:
        return tan(h[0]);
      case 19:
        return HalctoString();
      case 20:
        return valueOf();
      default:
      }
      if(ht==null){
        ht = new HalcType();
        ht.type=0;
     }
     return ht;
    }

    public
    HalcType log(HalcType h)
    {
        HalcType h1 = new HalcType();
        h1.type = 7;
        double d = 0.0D;
        if (h == null)
        {
            h1.d = Double.NaN;
            return h1;
        }
        byte b = PublicOpt.getTrueType(h);
        switch (b)
        {
        default:
            // Code 11 is treated as zero, and the result is the string "-Infinity" with type code
            // 9, not a numeric value.
            if (b == 11)
            {
                h1.type = 9;
                h1.obj = "-Infinity";
                break;
            }
            if (b == 0)
            {
                h1.d = Double.NaN;
                break;
            }
            try
            {
                d = PublicOpt.toDouble(h);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            // Math.log gives -Infinity for 0 and NaN for negative numbers or NaN.
            h1.d = Math.log(d);
            break;
        case 9:
        case 32:
        case 13:
            // Blank text is handled like code 11 and also returns the "-Infinity" string.
            if (h.obj.toString().trim().equals(""))
            {
                h1.type = 9;
                h1.obj = "-Infinity";
            }
            else
            {
                try
                {
                    d = Double.valueOf(h.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h1.d = Math.log(d);
            }
            break;
        }
        return h1;
    }

    public
    HalcType    max(HalcType h1, HalcType h2)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        double d1 = 0.0D;
        if (h1 == null || h2 == null || h2 == null && h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        // Both operands are converted the same way as in atan2. Code 11 becomes 0, code 1 is read
        // from l, code 0 becomes NaN and blank text becomes 0.
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d = 0.0D;
                break;
            }
            if (b == 1)
            {
                d = h1.l;
                break;
            }
            if (b == 0)
            {
                d = Double.NaN;
                break;
            }
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h1.obj.toString().trim().equals(""))
                d = 0.0D;
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
            }
            break;
        }
        b = PublicOpt.getTrueType(h2);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d1 = 0.0D;
                break;
            }
            if (b == 1)
            {
                d1 = h2.l;
                break;
            }
            if (b == 0)
            {
                d1 = Double.NaN;
                break;
            }
            try
            {
                d1 = PublicOpt.toDouble(h2);
            }
            catch (Exception e)
            {
                d1 = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h2.obj.toString().trim().equals(""))
                d1 = 0.0D;
            else
            {
                try
                {
                    d1 = Double.valueOf(h2.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d1 = Double.NaN;
                }
            }
            break;
        }
        // Math.max returns NaN if either side is NaN. For example, max(" 3", "") compares 3.0 with
        // 0.0 and returns 3.0 in d.
        h.d = Math.max(d, d1);
        return h;
    }

    public
    HalcType    min(HalcType h1, HalcType h2)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        double d1 = 0.0D;
        if (h1 == null || h2 == null || h2 == null && h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d = 0.0D;
                break;
            }
            if (b == 1)
            {
                d = h1.l;
                break;
            }
            if (b == 0)
            {
                d = Double.NaN;
                break;
            }
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h1.obj.toString().trim().equals(""))
                d = 0.0D;
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
            }
            break;
        }
        b = PublicOpt.getTrueType(h2);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d1 = 0.0D;
                break;
            }
            if (b == 1)
            {
                d1 = h2.l;
                break;
            }
            if (b == 0)
            {
                d1 = Double.NaN;
                break;
            }
            try
            {
                d1 = PublicOpt.toDouble(h2);
            }
            catch (Exception e)
            {
                d1 = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h2.obj.toString().trim().equals(""))
                d1 = 0.0D;
            else
            {
                try
                {
                    d1 = Double.valueOf(h2.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d1 = Double.NaN;
                }
            }
            break;
        }
        // Math.min follows the same NaN rule. For example, min("5", "-2") gives -2.0.
        h.d = Math.min(d, d1);
        return h;
    }

    public
    HalcArray  newEnum() throws HalcExcep {
        HalcArray ha = new HalcArray();
        HalcVector vt = getDynPropNames();
        int size = vt.size();
        ha.dim = 1;
        ha.sub = new int[1];
        // The array is one-dimensional, with its length recorded in sub[0].
        ha.sub[0] = size;
        ha.array = new HalcType[size];
        for (int i = 0; i <= size - 1; i++) {
          ha.array[i] = new HalcType();
          // The names are filled in reverse of getDynPropNames: with 3 names, array[0] is element
          // 2. This undoes that method's reversal of own properties.
          ha.array[i].obj = vt.elementAt(size - i - 1);
          ha.array[i].type = 9;
        }
        return ha;
    }

    public
    HalcType    pow(HalcType h1, HalcType h2)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        double d1 = 0.0D;
        if (h1 == null || h2 == null || h2 == null && h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d = 0.0D;
                break;
            }
            if (b == 1)
            {
                d = h1.l;
                break;
            }
            if (b == 0)
            {
                d = Double.NaN;
                break;
            }
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h1.obj.toString().trim().equals(""))
                d = 0.0D;
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
            }
            break;
        }
        b = PublicOpt.getTrueType(h2);
        switch (b)
        {
        default:
            if (b == 11)
            {
                d1 = 0.0D;
                break;
            }
            if (b == 1)
            {
                d1 = h2.l;
                break;
            }
            if (b == 0)
            {
                d1 = Double.NaN;
                break;
            }
            try
            {
                d1 = PublicOpt.toDouble(h2);
            }
            catch (Exception e)
            {
                d1 = Double.NaN;
            }
            break;

        case 9:
        case 32:
        case 13:
            if (h2.obj.toString().trim().equals(""))
                d1 = 0.0D;
            else
            {
                try
                {
                    d1 = Double.valueOf(h2.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d1 = Double.NaN;
                }
            }
            break;
        }
        // A zero exponent, including a blank or code-11 exponent, returns integer 1 before
        // Math.pow is called, so pow(NaN, 0) gives 1. For other cases, pow("2", "3") gives 8.0 in
        // d.
        if (d1 == 0.0D)
        {
            h.type = 3;
            h.l = 1;
        }
        else
      h.d = Math.pow(d, d1);
      return h;
    }

    public double random() {
        // Returns a double in [0, 1) from Math.random, so no argument is read.
        return Math.random();
    }

    public
    HalcType    round(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            // Code 11 rounds to integer 0, and code 0 returns NaN at once.
            if (b == 11)
            {
                h.type = 3;
                h.l = 0;
                break;
            }
            if (b == 0)
            {
                h.type = 7;
                h.d = Double.NaN;
                return h;
            }
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            // NaN is detected by comparing its text form with "NaN" and returned as NaN.
            String ss = String.valueOf(d);
            if (ss.equals("NaN"))
            {
                h.d = Double.NaN;
                return h;
            }
            // Values beyond the long range, including infinities, are returned unchanged because
            // Math.round would clamp them to the long limits.
            boolean outOfRange = d > 9.223372036854776E+018D;
            outOfRange = outOfRange | d < -9.223372036854776E+018D;
            if (outOfRange)
            {
                h.d = d;
                return h;
            }
            // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2. The long result is
            // stored back into d as a double.
            h.d = Math.round(d);
            break;

        case 9:
        case 32:
        case 13:
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    // Parsed strings go through Math.round: "2.7" gives 3 and "-2.7" gives -3.
                    // NaN, infinities and values outside the long range are returned unchanged.
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                    if (Double.isNaN(d) || d > 9.223372036854776E+018D || d < -9.223372036854776E+018D)
                    {
                        h.d = d;
                        return h;
                    }
                    h.l = Math.round(d);
                    h.type = 3;
                }
                catch (Exception e)
                {
                    h.d = Double.NaN;
                }
            }
            break;

        case 4:
        case 3:
            // A long converted to double can never exceed the range checks below, since the
            // largest long converts to exactly the bound. Large values can lose precision, though:
            // 9007199254740993 becomes 9007199254740992.0 and comes back as that number.
            d = h1.l;
            String s = String.valueOf(d);
            if (s.equals("NaN"))
            {
                h.d = Double.NaN;
                return h;
            }
            boolean outOfRange1 = d > 9.223372036854776E+018D;
            outOfRange1 = outOfRange1 | d < -9.223372036854776E+018D;
            if (outOfRange1)
            {
                h.d = d;
                return h;
            }
            h.d = Math.round(d);
            break;

        case 7:
            d = h1.d;
            String s1 = String.valueOf(d);
            // NaN is passed through as the input value itself.
            if (s1.equals("NaN"))
            {
                h.d = d;
                return h;
            }
            boolean outOfRange2 = d > 9.223372036854776E+018D;
            outOfRange2 = outOfRange2 | d < -9.223372036854776E+018D;
            if (outOfRange2)
            {
                h.d = d;
                return h;
            }
            h.d = Math.round(d);
            break;
        }
        return h;
    }

    /**
     * Setting a default property has no effect on this object.
     */
    public
    void setDeftProp(HalcType ht) throws HalcExcep {
    }

    public HalcType valueOf() {
        HalcType ht = new HalcType();
        // Returns this object itself, with type code 32, instead of a primitive.
        ht.type = 32;
        ht.obj = this;
        return ht;
    }

    public
    void setItem(HalcType index, HalcType val) throws HalcExcep
    {
      // Item writes go straight to the own properties and do not touch the prototype.
      dynprop.setItem(index,val);
    }

    public
    void setItem(HalcType[] index, HalcType val) throws HalcExcep
    {
      // Only the first index is used.
      dynprop.setItem(index[0],val);
    }

    public
    void setProp(String prop, HalcType val) throws HalcExcep
    {
        // No check against built-in names is made here. A stored "PI" is shadowed by getProp's
        // constant checks, while a stored "abs" is returned ahead of the static entry.
        dynprop.setProp(prop,val);
    }

    /**
     * The array form of setProp ignores its arguments.
     */
    public
    void setProp(String prop, HalcType val[]) throws HalcExcep {
    }

    public String toString() {
        return "[object Math]";
    }

    private void setconprop(DynProp dynprop,JObject con){
        // Each built-in method is registered as a static entry of type code 16 whose JMethObj
        // carries the method name. These entries are what getProp reaches after own and prototype
        // properties.
        HalcType ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("abs");
        dynprop.setStaticProp("abs",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("acos");
        dynprop.setStaticProp("acos",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("asin");
        dynprop.setStaticProp("asin",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("atan");
        dynprop.setStaticProp("atan",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("atan2");
        dynprop.setStaticProp("atan2",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("ceil");
        dynprop.setStaticProp("ceil",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("cos");
        dynprop.setStaticProp("cos",ht);

        ht = new HalcType();
        ht.type=16;
        // The "constructor" entry holds the passed object itself rather than a JMethObj, so
        // invoking it through invokeM calls that object.
        ht.obj = con;
        dynprop.setStaticProp("constructor",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("exp");
        dynprop.setStaticProp("exp",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("floor");
        dynprop.setStaticProp("floor",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("log");
        dynprop.setStaticProp("log",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("max");
        dynprop.setStaticProp("max",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("min");
        dynprop.setStaticProp("min",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("pow");
        dynprop.setStaticProp("pow",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("random");
        dynprop.setStaticProp("random",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("round");
        dynprop.setStaticProp("round",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("sin");
        dynprop.setStaticProp("sin",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("sqrt");
        dynprop.setStaticProp("sqrt",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("tan");
        dynprop.setStaticProp("tan",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("toString");
        dynprop.setStaticProp("toString",ht);

        ht = new HalcType();
        ht.type=16;
        ht.obj = new JMethObj("valueOf");
        dynprop.setStaticProp("valueOf",ht);


     }

    public
    HalcType    sin(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.sin(d);
            break;
        case 9:
        case 32:
        case 13:
            // Blank text and code 11 give integer 0 because sin(0) is 0.
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.sin(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

    public
    HalcType    sqrt(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.sqrt(d);
            break;
        case 9:
        case 32:
        case 13:
            // Blank text yields integer 0. Negative inputs reach Math.sqrt and give NaN, as in
            // sqrt("-4").
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.sqrt(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

    public
    HalcType    tan(HalcType h1)
    {
        HalcType h = new HalcType();
        h.type = 7;
        double d = 0.0D;
        if (h1 == null)
        {
            h.d = Double.NaN;
            return h;
        }
        byte b = PublicOpt.getTrueType(h1);
        switch (b)
        {
        default:
            try
            {
                d = PublicOpt.toDouble(h1);
            }
            catch (Exception e)
            {
                d = Double.NaN;
            }
            h.d = Math.tan(d);
            break;
        case 9:
        case 32:
        case 13:
            // Blank text and code 11 give integer 0 because tan(0) is 0. Other inputs go through
            // Math.tan in d.
            if (h1.obj.toString().trim().equals(""))
            {
                h.type = 3;
                h.l = 0;
            }
            else
            {
                try
                {
                    d = Double.valueOf(h1.obj.toString()).doubleValue();
                }
                catch (Exception e)
                {
                    d = Double.NaN;
                }
                h.d = Math.tan(d);
            }
            break;
        case 0:
            h.type = 7;
            h.d = Double.NaN;
            break;
        case 11:
            h.type = 3;
            h.l = 0;
            break;
        }
        return h;
    }

}
