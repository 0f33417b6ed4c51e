/*
 * Models a script array whose values of every dimension sit in one flat HalcType slot array, with
 * sub holding each dimension's upper bound and 0 as every lower bound. Values are written through
 * setItem, which stores copies, and read through getItem or through the newEnum and getNext cursor
 * pair, which returns slots in order until it yields null. Script-visible members ubound, lbound,
 * dimensions, toArray and getItem are dispatched by string key in getProp and invokeM, and the
 * bound queries are delegated to Hvsmisc. Lifetime is tracked with the iRef count via addRef and
 * hasRef, and destroy closes every stored element.
 */
package runtime.datatype;

import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewArr;
import runtime.util.ArrayOpt;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.func.Hvsmisc;

/**
 * <p>Title: VBS runtime object</p>
 *
 * <p>Description: bean classes of VBScript</p>
 *
 */


public class HalcArray implements Cloneable, HalcCollection, HalcWrap
{
    /**
     * Number of dimensions; clone multiplies exactly this many entries of sub to size its element
     * loop.
     */
    public int dim;
    /**
     * Flat storage for all elements; a null slot means the element was never set.
     */
    public HalcType array[];
    
    //sub is the upper boundary of each dim. Lower boundray is always 0.
    public int sub[];
    public boolean isVariant = true;
    /**
     * Cursor for getNext. Each enumeration from newEnum gets its own cursor over the shared slots.
     */
    private int index = 0;
    
    //Returned for members of the array that have not been set.
    private HalcType temp = new HalcType();
    /**
     * Only written by setReDim; no method shown here reads it.
     */
    public boolean isReDim = false;
    //reference count
    int iRef = 0;


    public HalcArray()
    {
    }

    /**
     * The slot and bound arrays are kept as given, not copied, so the caller and this array share
     * them; null becomes an empty array so later length reads do not fail.
     */
    public HalcArray(int demension,HalcType[] b,int[] s)
    {
        dim = demension;
        if(b == null)
        {
            array = new HalcType[0];
        }
        else
        {
            array = b;
        }

        if(s ==null)
        {
            sub = new int[0];
        }
        else
        {
            sub = s;
        }
    }

    /**
     * HalcType.close decrements this count and calls destroy once hasRef reports zero.
     */
    public void addRef(int i)
    {
        iRef += i;
    }

    /**
     * The slot array is first shallow-cloned, then each set element in the counted range is
     * replaced by its own HalcType.Clone, so the copy shares no element objects with this array.
     */
    public  Object clone()
    {
        try
        {
            HalcArray normal = (HalcArray)super.clone();

            normal.array = (HalcType[])this.array.clone();
            // Element count is the product of (upper bound + 1) over the dimensions, e.g. dim 2
            // with sub {2,3} gives 3*4 = 12 slots.
            int len = 1;
            for(int j = 0; j < dim; j++)
            {
                len *= (sub[j] + 1);
            }

            //deep-clone every element
            for(int j = 0; j < len; j++)
            {
                 // Unset slots stay null in the copy as well.
                 if (array[j] != null)
                 {
                     normal.array[j] = array[j].Clone();
                 }
            }

            normal.sub = (int[])this.sub.clone();
            normal.dim = dim;
            return normal;
        }
        catch (java.lang.CloneNotSupportedException cloneexc)
        {
            return null;
        }
    }


//Copies a value for storing in the array: nested arrays are cloned,
//objects get their reference count increased.
    HalcType copy(HalcType type)
    {
        HalcType result = new HalcType();
        result.type = type.type;
        result.l = type.l;
        result.d = type.d;
        // Only the true type decides the handling, so a value whose type carries extra flag bits
        // is still recognised as a nested array or object.
        byte bt = PublicOpt.getTrueType(type);
        if(bt == 13)
        {
            // A nested array is cloned so that later changes to the source array do not show
            // through this element.
            result.obj = ((HalcArray)type.obj).clone();
        }
        else
        {
            result.obj = type.obj;
        }
        try
        {
            // For type 32 the stored value holds another reference to the same object; if obj is
            // not a HalcWrap or is null, the exception is ignored and the copy is still returned.
            if(bt == 32)
            {
                ((HalcWrap)result.obj).addRef(1);
            }
        }
        catch (Exception e)
        {

        }
        return result;
    }

    public void destroy()
    {
        // Every non-null slot is closed, which drops its object's reference count and sets the
        // slot's type to 64 and its obj to null.
        for(int i = 0; i < array.length; i++)
        {
            if(array[i]!=null)
            {
                array[i].close();
            }
        }
    }

    /**
     * Counts physical slots, set or not.
     */
    public int getCount()
    {
        return array.length;
    }

    public HalcType getDeftProp() throws HalcExcep
    {
        return null;
    }

    public byte getElementType()
    {
        try
        {
           if(array == null)
           {
                return 0;
           }
           // Reading the element type on an array whose first slot is unset fills that slot with
           // an empty value, so the call changes the array; an empty slot array throws here and
           // yields 0 from the catch.
           if(array[0] == null)
           {
               array[0] = new HalcType();
           }
           byte type = PublicOpt.getTrueType(array[0]);
           return type;
        }
        catch (Exception e)
        {
            return 0;
            
        }
    }

    public HalcType getItem(HalcType index) throws HalcExcep
    {
        try
        {
            Object i=null;
            // The single index is used directly as a flat slot position, without mapping through
            // sub.
            i = array[PublicOpt.toInt(index)];
            if(i==null)
            {
                // The same temp instance is handed out for every unset slot.
                return temp;
            }
            return (HalcType)i;
        }
        catch (Exception e)
        {
            // A conversion failure or an out-of-range position is reported as script error 9.
            throw new HalcExcep(9, null, null);
        }
    }

    public HalcType getItem(HalcType[] index) throws HalcExcep
    {
        Object i=null;
        int[] ind = new int[index.length];
        for(int j = 0; j < index.length; j++)
        {
            ind[j] = PublicOpt.toInt(index[j]);
        }
        // ArrayOpt.getIndex maps the per-dimension indices to a flat position; there is no catch
        // here, so any failure propagates as thrown.
        i = array[ArrayOpt.getIndex(this,ind)];
        if(i==null)
        {
            return temp;
        }
        return (HalcType)i;
    }

    public String[] getMethodNames()
    {
        return null;
    }

    /**
     * The cursor advances on every call; an unset slot yields a fresh value from DataOpt rather
     * than the shared temp.
     */
    public HalcType getNext()
    {
        try
        {
            HalcType i;
            i = array[index++];
            if(i==null)
            {
              return DataOpt.newHalcType();
            }
            return (HalcType)i;
        }
        catch (Exception e)
        {
            // Past the last slot the cursor resets and null is returned, so with 3 slots the calls
            // give slots 0, 1, 2, then null, then slot 0 again.
            index = 0;
        }
        return null;
    }

    public java.lang.Object getObject()
    {
        return this;
    }

    public HalcType getProp(String key) throws HalcExcep
    {
        try
        {
            HalcType HalIndex = new HalcType();

            HalcType now = null;
            // Hvsmisc receives the array wrapped in a HalcType with type 13 and an empty index
            // value.
            HalcType array = new HalcType();
            array.obj = this;
            array.type = 13;

            if (key.compareTo("dimensions") == 0)
            {
                now = new HalcType();
                now.type = 3;
                now.l = this.dim;
            }
            else if (key.compareTo("lbound") == 0)
            {
                now = Hvsmisc.LBOUND(array, HalIndex);
            }
            else if (key.compareTo("ubound") == 0)
            {
                now = Hvsmisc.UBOUND(array, HalIndex);
            }
            else if (key.compareTo("toArray") == 0)
            {
                HalcType ret = new HalcType();
                HalcType[] vvar = new HalcType[this.array.length];
                // The clone copies only the slot array, so the elements in the new script array
                // are the same objects as here.
                vvar = (HalcType[]) this.array.clone();

                new JNewArr(ret,vvar);
                return ret;
            }
            else if (key.compareTo("getItem") == 0);

            // Keys that match nothing, compared case-sensitively, yield an empty value of type 0.
            if(now == null)
            {
                now = new HalcType();
                now.type = 0;
            }

            return now;
        }
        finally
        {}

    }

    public String[] getPropNames()
    {
        return null;
    }

    public String getTypeName()
    {
        return null;
    }

    public boolean hasDefProp()
    {
        return false;
    }

    /**
     * Any nonzero count, including a negative one, counts as referenced.
     */
    public boolean hasRef()
    {
        return iRef != 0;
    }

    /**
     * A null or unknown key raises error 440.
     */
    public HalcType invokeM(String key, HalcType parm) throws HalcExcep
    {
        try{
            if(key == null)
                throw new HalcExcep(440,null,null);

            HalcType array = new HalcType();
            array.obj = this;
            array.type = 77;
            HalcType result = new HalcType();
            if(key.equals("ubound"))
            {
                // Without a parameter the bound of the default dimension is asked for; otherwise
                // parm selects the dimension.
                if(parm==null)
                    return Hvsmisc.UBOUND(array,result);
                else
                    return Hvsmisc.UBOUND(array,parm,result);
            }
            else if(key.equals("lbound"))
            {
                if(parm==null)
                    return Hvsmisc.LBOUND(array,result);
                else
                    return Hvsmisc.LBOUND(array,parm,result);
            }
            else if(key.equals("toArray"))
            {
                HalcType[] vvar = new HalcType[this.array.length];
                vvar = (HalcType[])this.array.clone();
                new JNewArr(result,vvar);
                return result;
            }
            else if(key.equals("getItem"))
                return getItem(parm);
            else if(key.equals("dimensions"))
            {
                result.l = dim;
                result.type = 3;
                return result;
            }
            else
                throw new HalcExcep(440,null,null);
        }
        finally
        {}
    }

    /**
     * Only getItem is handled for several indices; any other key returns an empty value without
     * raising.
     */
    public HalcType invokeM(String key, HalcType[] parm) throws HalcExcep
    {
        HalcType result = new HalcType();
        if(key.compareTo("getItem") == 0)
        {
           result = getItem(parm);
        }
        return result;
    }

    public HalcType invokeMeth(String key, HalcType HalcParam) throws HalcExcep
    {
        return null;
    }

    public HalcType invokeMeth(String key, HalcType[] HalcParam) throws
            HalcExcep
    {
        return null;
    }

    /**
     * The new array shares the slot and bound arrays, so writes through either are visible to
     * both.
     */
    public HalcArray newEnum() throws HalcExcep
    {
        return new HalcArray(dim, array, sub);
    }

    public void setDeftProp(HalcType prop) throws HalcExcep
    {

    }

    public void setItem(HalcType index,HalcType value)throws HalcExcep
    {
        try
        {
            // A conversion failure or an out-of-range position is swallowed, so the write is
            // silently skipped.
            array[PublicOpt.toInt(index)] = copy(value);
        }
        catch (Exception e)
        {
        }
    }

    public void setItem(HalcType[] index,HalcType value)throws HalcExcep
    {
        int[] ind = new int[index.length];
        for(int j = 0; j < index.length; j++)
        {
            ind[j] = PublicOpt.toInt(index[j]);
        }
        // Index conversion above runs outside this try and can propagate, while a mapping failure
        // or out-of-range position here is ignored.
        try
        {
            int trueIndex = ArrayOpt.getIndex(this,ind);
            array[trueIndex] = copy(value);
        }
        catch (Exception e)
        {
        }
    }

    public void setProp(String name, HalcType val) throws HalcExcep
    {

    }

    public void setProp(String name, HalcType[] HalIndex) throws HalcExcep
    {

    }

    public void setReDim(boolean keep)
    {
        this.isReDim = keep;
    }

    public String toString()
    {
        return "";
    }
}
