/*
 * Keeps a script object's properties in two stores: dynamic ones, whose names are held in
 * insertion order in a vector alongside a name-to-value table, and static ones, held only in a
 * table. Keys given as HalcType are turned into strings by the static toString, so different index
 * values that render to the same text reach the same slot. Setters add a new entry the first time
 * a name appears and afterwards overwrite the fields of the stored value in place. init empties
 * the dynamic store and closes every static value.
 */
package runtime.js.object;

import java.util.Enumeration;

import runtime.datatype.HalcType;
import runtime.halccom.HalcWrap;
import runtime.util.DateOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Both dynamic collections are created together on the first set and nulled together in init, so
 * PropMethVal is non-null whenever PropMeth is.
 */
public class DynProp {

  //dynamic properties
  private HalcVector      PropMeth;
  /**
   * Maps each dynamic property name to its value; the order of the names comes from PropMeth, not
   * from this table.
   */
  private HalcHashtable   PropMethVal;
  private HalcHashtable   staticPropVal;

  /**
   * delete
   *
   * @param name String
   * @return boolean
   */
  public boolean delete(String name){
    // Removes the name only if it is already listed; the method returns true whether or not
    // anything was removed.
    if (PropMeth != null && PropMeth.indexOf(name) != -1){
      PropMethVal.remove(name);
      PropMeth.removeElement(name);
    }

    return true;
  }



  /**
   * getItem
   * @param index HalcType
   * @return HalcType
   */

  public HalcType getItem(HalcType index){
    String  prp;
    HalcType  val = null;

    prp = null;
    // If the index cannot be rendered, prp stays null and the lookup below runs with a null key.
    try{
      prp = toString(index);
    }
    catch (Exception ex){
    }

    if (PropMethVal != null)
      val = (HalcType)PropMethVal.get(prp);

    // A missing property yields a new value of type 0, which toString renders as "undefined"; it
    // is not stored.
    if (val == null){
      val = new HalcType();
      val.type = 0;
    }

    return val;
  }

  public HalcType getProp(String prp){
    if (PropMethVal != null)
      return (HalcType)PropMethVal.get(prp);
    else
      return null;
  }

  /**
   * Returns the live name vector, so changes a caller makes to it alter this object's state; it is
   * null before the first set or after init.
   */
  public HalcVector  getProperties(){
    return PropMeth;
  }

  public HalcHashtable  getPropertiesValue(){
    return PropMethVal;
  }

  //static properties
  public HalcType getStaticItem(HalcType index){
    String  prp;
    HalcType  val = null;

    prp = null;
    try{
      prp = toString(index);
    }
    catch (Exception ex){
    }

    if (staticPropVal != null)
      val = (HalcType)staticPropVal.get(prp);

    if (val == null){
      val = new HalcType();
      val.type = 0;
    }

    return val;
  }

  public HalcType getStaticProp(String prp){
    if (staticPropVal != null)
      return (HalcType)staticPropVal.get(prp);
    else
      return null;
  }

  /**
   * Static values are closed but left in their table, so they can still be found by name
   * afterwards.
   */
  public void init(){
    //dynamic
    PropMeth     = null;
    PropMethVal  = null;

    //static
    if (staticPropVal != null){
      Enumeration en = staticPropVal.elements();
      while (en.hasMoreElements()){
        ((HalcType)en.nextElement()).close();
      }
    }
  }

  // binary search in a sorted array of property names
  public static boolean isStaticProp(String[] arrprop, String prp){
    // The array must be sorted in String.compareTo order. For example, with {"a","c","e"} and "d":
    // mid=1 and "d">"c" give L=2; mid=2 and "d"<"e" give H=1; the loop ends and false is returned.
    if (arrprop == null)
      return false;

int L   = 0;
int H   = arrprop.length-1;
int mid = (L+H)/2;
int tst;

    while (L <= H){
      tst = prp.compareTo(arrprop[mid]);
      if (tst > 0)
        L = mid + 1;
      else if (tst < 0)
        H = mid - 1;
      else
        return true;

      mid = (H+L)/2;
    }
    return false;
  }

  /**
   * setItem
   * @param index HalcType
   * @param val HalcType
   */
  public void setItem(HalcType index, HalcType val){
    // The fields are copied into a new holder, so the stored entry is a different object from val;
    // a null val stores the holder's default fields.
    HalcType h = new HalcType();

    if (val != null){
      h.l    = val.l;
      h.d    = val.d;
      h.obj  = val.obj;
      h.type = val.type;
    }

    String  prp = null;
    try{
      prp = toString(index);
    }
    catch (Exception ex){
    }

    Object obj;

    // An index that cannot be rendered, or renders to null (such as type 10), is silently not
    // stored.
    if (prp != null){
      if (PropMeth == null){
        PropMeth     = new HalcVector();
        PropMethVal  = new HalcHashtable();
      }

      obj = PropMethVal.get(prp);
      if (obj == null){
        PropMeth.addElement(prp);
        PropMethVal.put(prp, h);
      }
      else{
        // Overwriting the existing holder in place means anyone already holding it sees the new
        // value.
        HalcType    h1 = (HalcType)obj;
        h1.obj  = h.obj;
        h1.l    = h.l;
        h1.d    = h.d;
        h1.type = h.type;
      }
    }

  }

  public void setProp(String prp, HalcType val){
    HalcType h = new HalcType();

    // Unlike setItem, a null val here throws when its fields are read.
    h.l   = val.l;
    h.d   = val.d;
    h.obj = val.obj;
    h.type = val.type;

    Object obj;
    if (PropMeth == null){
      PropMeth     = new HalcVector();
      PropMethVal  = new HalcHashtable();
    }

    obj = PropMethVal.get(prp);
    if (obj == null){
      PropMeth.addElement(prp);
      PropMethVal.put(prp, h);
    }
    else{
      HalcType h1 = (HalcType)obj;
      h1.obj    = h.obj;
      h1.l      = h.l;
      h1.d      = h.d;
      h1.type   = h.type;
    }
  }

  public void setStaticProp(String prp, HalcType val){
    Object obj;
    if (staticPropVal == null)
      staticPropVal = new HalcHashtable();

    obj = staticPropVal.get(prp);

    // A new name keeps the val reference passed in; a known name has its existing holder's fields
    // overwritten.
    if (obj == null){
      staticPropVal.put(prp, val);
    }
    else{
      HalcType h = (HalcType)obj;
      h.obj  =  val.obj;
      h.l    =  val.l;
      h.d    =  val.d;
      h.type =  val.type;
    }

  }

  /**
   * toString
   * @param val HalcType
   * @return String
   */
  public static String toString(HalcType val){
String  x;
HalcWrap wrp;
HalcType  wrp_key;

byte   tp =  val.type;
double d  =  val.d;
long   lk =  val.l;

    // The type byte is split into three ranges: 32 and below, including negative bytes, use the
    // code directly; above 64 the low six bits are used; 33 to 63 use the low five bits, and
    // exactly 64 gives the empty string.
    if ((val.type <= 32)){
      switch (tp){
        case 0:
          x = "undefined";
        break;
        case 1:
          if (lk == 0)
            x = "false";
          else
            x = "true";
        break;
        case 2:
        case 3:
        case 4:
          x = String.valueOf(lk);
        break;
        case 5:
          // A whole-valued double prints without a fraction, e.g. 3.0 gives "3" while 3.5 gives
          // "3.5".
          if ((long)(val.d) == val.d)
            x = String.valueOf((long)val.d);
          else{
            x = String.valueOf(val.d);
          };
        break;
        case 6:
        case 7:
          if (val.d == Double.NaN)
            x = "NaN";
          else if (val.d == Double.NEGATIVE_INFINITY)
            x = "-Infinity";
          else if ((long)(val.d) == val.d)
            x = String.valueOf((long)val.d);
          else{
            x = String.valueOf(val.d);
          };
        break;
        case 8:  // date
          try{
            x = DateOpt.date2string(val);
          }
          catch (Exception ex){
            x = null;
          }
        break;
        case 9:
          x = val.obj.toString();
        break;
        case 10:
          x = null;
        break;
        case 11:
          x = "null";
        break;
        case 13:
          x = null;
        break;

        // A wrapped object is rendered through its default property, recursively; if fetching it
        // throws or returns null, the result is null.
        case 16:
        case 32:
          wrp = (HalcWrap)val.obj;
          wrp_key = null;
          try {
            wrp_key = wrp.getDeftProp();
          } catch (Exception ex1) {
          }

          if (wrp_key == null)
            x = null;
          else
            x = toString(wrp_key);
        break;
        case 17:
          x = null;
        break;
        default:
          x = null;
      }
    }
    else{
      if (val.type > 64){
        // For example, type 65 masks to 1 and is read as a boolean from l, so l=0 gives "false".
        switch ((byte)(tp & 0x3F)){
          case 0:
            x = "undefined";
          break;
          case 1:
            if (lk == 0)
              x = "false";
            else
              x = "true";
          break;
          case 2:
          case 3:
          case 4:
            x = String.valueOf(lk);
          break;
          case 5:
            if ((long)(val.d) == val.d)
              x = String.valueOf((long)val.d);
            else{
              x = String.valueOf(val.d);
            };
          break;
          case 6:
          case 7:
            if (val.d == Double.NaN)
              x = "NaN";
            else if (val.d == Double.NEGATIVE_INFINITY)
              x = "-Infinity";
            else if ((long)(val.d) == val.d)
              x = String.valueOf((long)val.d);
            else{
              x = String.valueOf(val.d);
            };
          break;
          case 8:  // date
            try{
              x = DateOpt.date2string(val);
            }
            catch (Exception ex){
              x = null;
            }
          break;
          case 9:
            x = (String)val.obj;
          break;
          case 10:
            x = null;
          break;
          case 11:
            x = "null";
          break;
          case 32:
            wrp = (HalcWrap)val.obj;
            wrp_key = null;
            try {
              wrp_key = wrp.getDeftProp();
            } catch (Exception ex1) {
            }

            if (wrp_key == null)
              x = null;
            else
              x = toString(wrp_key);
          break;
          // Any other masked code is rendered from the double field, using the same whole-number
          // rule as above.
          default:
            if (d == (long)d){
              x = String.valueOf((long)d);
            }
            else{
              x = String.valueOf(d);
            };
        }
      }
      else{
        if (val.type == 64){
          x = "";
        }
        else{
          // For example, type 35 masks to 3 and gives the decimal text of l.
          switch ((byte)(tp & 0x1f)){
            case 0:
              x = "undefined";
            break;
            case 1:
              if (lk == 0)
                x = "false";
              else
                x = "true";
            break;
            case 3:
            case 4:
              x = String.valueOf(lk);
            break;
            case 7:
              if (val.d == Double.NaN)
                x = "NaN";
              else if ((val.d == Double.NEGATIVE_INFINITY) || (val.d == Double.POSITIVE_INFINITY))
                x = (val.d < 0) ? "-Infinity" : "Infinity";
              else if ((long)(val.d) == val.d)
                x = String.valueOf((long)val.d);
              else{
                x = String.valueOf(val.d);
              };
            break;
            case 8:
              x = val.obj.toString();
            break;
            case 9:
              x = val.obj.toString();
            break;
            case 10:
              x = null;
            break;
            case 11:
              x = "null";
            break;
            case 13:
              x = val.obj.toString();
            break;
            case 16:
              wrp = (HalcWrap)val.obj;
              wrp_key = null;
              try {
                wrp_key = wrp.getDeftProp();
              } catch (Exception ex1) {
              }

              if (wrp_key == null)
                x = null;
              else
                x = toString(wrp_key);
            break;
            case 17:
              x = null;
            break;
            default:
              x = null;
          }
        }
      }

    }


    // Callers must be ready for null, which several codes and every swallowed exception produce.
    return x;
  }

}
