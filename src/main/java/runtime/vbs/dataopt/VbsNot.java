/*
 * Takes the bitwise Not of a script value. Each overload turns its argument into an integer, flips
 * its bits with ~, and writes the result and a type tag into the holder it was given, then returns
 * that holder. The HalcType overload reads the value's tag through getTrueType and branches on it.
 * For a tag it does not list, it gets the value's default through getDeft and calls itself again
 * on that.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public class VbsNot
{
   public static HalcType not(double d, HalcType type1) throws HalcExcep
   {
      long l0 = 0;
      // ~ works only on integral types, so the double is turned into an integer first. For
      // example, 5.0 turned into 5 gives -6 under tag 4.
      l0 = runtime.vbs.util.VbsDataConvert.DoubleToLong(d);
      l0 = (~ l0);
      type1.type = 4;
      type1.l = l0;
      return type1;
   }

   public static HalcType not(int l, HalcType type1) throws HalcExcep
   {
      // The complement of an int is always an int, so the result keeps tag 3. For example, 7
      // becomes -8.
      l = (~ l);
      type1.type = 3;
      type1.l = l;
      return type1;
   }

   public static HalcType not(long l, HalcType type1) throws HalcExcep
   {
      l = (~ l);
      type1.type = 4;
      type1.l = l;
      return type1;
   }

   public static HalcType not(String s, HalcType type1) throws HalcExcep
   {
      double db = 0.0D;
      long l = 0L;
      l = runtime.vbs.util.VbsDataConvert.DoubleToLong(runtime.vbs.util.VbsDataConvert.StringToDouble(s));
      l = (~ l);
      type1.type = 4;
      type1.l = l;
      return type1;
   }

   public static HalcType not(boolean b, HalcType type2) throws HalcExcep
   {
      // True is held as -1 and false as 0, so the complement swaps them: true gives 0 and false
      // gives -1, stored under tag 1.
      int i = b ? -1 : 0;
      i = (~ i);
      type2.type = 1;
      type2.l = i;
      return type2;
   }

   public static HalcType not(HalcType var, HalcType type) throws HalcExcep
   {
      long lTmp=0;
      int  iTmp=0;
      double dTmp=0.0;
      String sTmp="";
      int originalType = 0;
      originalType = runtime.util.PublicOpt.getTrueType(var);

      switch(originalType)
      {
         case 0: 
            iTmp = 0;
            iTmp = (~iTmp);
            type.type = 4;
            type.l = iTmp;
            return type;

         case 1: 
            iTmp = 0;
            // Any nonzero stored value counts as true, so both 1 and -1 give 0 after the
            // complement, and 0 gives -1.
            iTmp = (var.l != 0) ? -1 : 0;
            iTmp = (~iTmp);
            type.type = 1;
            type.l = iTmp;
            return type;
            
         case 2:
            // byte values are unsigned, so Not is the complement within 0..255
            lTmp = 255 - var.l;
            type.type = 2;
            type.l = lTmp;
            return type;
            
         case 3:
            lTmp = var.l;
            lTmp = (~lTmp);
            type.type = 3;
            type.l = lTmp;
            return type;

         case 4:
            lTmp = var.l;
            lTmp = (~lTmp);
            type.type = 4;
            type.l = lTmp;
            return type;
            
         case 5:
            lTmp = 0;
            lTmp = runtime.vbs.util.VbsDataConvert.FloatToLong(var.d);
            lTmp = (~lTmp);
            type.type = 4;
            type.l = lTmp;
            return type;
            
         case 6:
         case 7:
            lTmp = 0;
            lTmp = runtime.vbs.util.VbsDataConvert.DoubleToLong(var.d);
            lTmp = (~lTmp);
            type.type = 4;
            type.l = lTmp;
            return type;
         
         case 8:
            // The stored long goes through getVBDate and then to an integer, so the complement is
            // taken on that numeric form and not on the raw stored value.
            dTmp = runtime.util.DataOpt.getVBDate(var.l);
            lTmp = runtime.vbs.util.VbsDataConvert.DoubleToLong(dTmp);
            lTmp = (~lTmp);
            type.type = 4;
            type.l = lTmp;
            return type;
            
         case 9:
            sTmp = (String)var.obj;
            
            dTmp = runtime.vbs.util.VbsDataConvert.StringToDouble(sTmp);
            lTmp = runtime.vbs.util.VbsDataConvert.DoubleToLong(dTmp);
            
            lTmp = (~lTmp);
            type.type = 4;
            type.l = lTmp;
            return type;
           
         case 10:
            // Tags 10, 12, 13 and 14 return null instead of the holder, so a caller must check for
            // null before reading the result.
            return null;
         
         case 12:
         case 13:
         case 14:
            return null;

         case 11 :
            // Only the tag is set here; type.l keeps whatever the holder held before.
            type.type = 11;
            return type;

         default:
            HalcType defaultType = runtime.util.PublicOpt.getDeft(var);
            
            // A default with tag 32 stops with error 438. Any other default goes back through not,
            // so chained defaults are followed until a listed tag is reached.
            if(defaultType.type == 32)
               throw new HalcExcep(438, null, null);
            else
              return not(defaultType, type);  
      }  
   }

}
