package runtime.datatype;

import java.io.Serializable;

import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * The basic variant type. A value is stored according to this.type
 * in d, l or obj.
 */

public class HalcType implements Cloneable, Serializable
{
    /**type codes named by the JScript objects*/
    public static final byte T_UNDEF = 0;
    public static final byte T_DOUBLE = 7;
    public static final byte T_STR = 9;

    /**type code of the value*/
    public byte type;

    //numeric value stored as double
    public double d;

    //numeric value stored as long
    public long l;

    //strings, arrays and objects are stored in obj
    public Object obj;

    public HalcType Clone()
    {
        try
        {
            // super.clone copies every field, l included. Only obj is then replaced, so that a
            // type 13 value gets its own HalcArray while other kinds share obj.
            HalcType normal = (HalcType) super.clone();
            normal.type = this.type;
            normal.d = this.d;

            if (PublicOpt.getTrueType(normal) == 9)
                //copy the string value
            {
                normal.obj = obj.toString();
            }
            byte copytype = this.type > 64 ? (byte) (this.type & ~64) : this.type;
            if (copytype == 13)
                normal.obj = ((HalcArray) obj).clone();
            else
                normal.obj = obj;

            return normal;
        }
        catch (java.lang.CloneNotSupportedException cloneexc)
        {
            cloneexc.printStackTrace();
            return null;
        }
    }

    /**
     * Drops one reference on obj and destroys it when none remain. Type 17 is kept, and every
     * other type becomes 0.
     */
    public void Jclose()
    {
        if (obj != null)
        {
            try
            {
                ((HalcWrap) obj).addRef( -1);
                if (!((HalcWrap) obj).hasRef())
                    ((HalcWrap) obj).destroy();
            }
            catch (Exception e)
            {
                ;
            }
        }
        obj = null;
        if (type != 17)
        {
            type = 0;
        }
    }

    /**
     * Ignored when obj is not a HalcWrap.
     */
    public void addRef(int i)
    {
        try
        {
            ((HalcWrap) obj).addRef(i);
        }
        catch (Exception e)
        {
            ;
        }
    }


    /**
     * Unlike Jclose, a type 9 value is not treated as a HalcWrap, and the type always ends as 64.
     */
    public void close()
    {
    	if (obj != null && type != 9)
    	{
    		try
    		{
    		      //obj may not be a HalcWrap, so exceptions from addRef are ignored.
                ((HalcWrap)obj).addRef(-1);
                if(!((HalcWrap)obj).hasRef())
                {
                    ((HalcWrap)obj).destroy();
                }
    		} catch (Exception e)
    		{
    			;
    		}
    	}
    	obj = null;
    	type = 64;
    }


}
