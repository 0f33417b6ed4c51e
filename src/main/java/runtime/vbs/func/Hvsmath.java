package runtime.vbs.func;

import java.math.BigDecimal;
import java.util.Random;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * This class defines the VBScript math functions.
 */
public class Hvsmath
{
  /**
   * The random generator used by RND and Randomize
   */
  private static Random random = new Random(490680615L);
  
  /**
   * The current random number
   */
  private static double randomDouble = 0.01953125;
  
  /**
   * The current seed
   */
  private static long seedRandomize = 0;

  /**
   * Puts the generator, current number and accumulated seed into their fixed starting state when
   * the class loads, so RND gives a repeatable sequence until Randomize is called.
   */
  static
  {
     resetRandomize();
  }

  /**
   * Returns the integer part of a number. Negative numbers are rounded down.
   * For example, INT(-8.4) returns -9.
   * If X is negative, INT(X) returns the first negative integer less than or equal to X.
   * @param param HalcType
   * @param func_return HalcType
   * @throws HalcExcep
   * @return HalcType
   */
  //typeMismatch handled
  public static HalcType INT(HalcType param, HalcType func_return) throws HalcExcep
  {
    double value;
    String displayValue;

    byte ttype = PublicOpt.getTrueType(param);
    if (ttype == 13)
    {
      HalcExcep halcExcep = new HalcExcep(13,
          "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
      halcExcep.setDynamicMessage("INT");
      throw halcExcep;
    }
    switch(ttype)
    {
      case 0:
      case 64:
        func_return.l = 0;
        func_return.type = 3;
        break;
      case 1:
        func_return.l = param.l;
        func_return.type = 3;
        break;
      case 2:
      case 3:
      case 4:
        // Returns the argument object itself rather than filling func_return, so the caller gets
        // back the same instance it passed in.
        func_return = param;
        break;
      case 5:
      case 6:
      case 7:
        // Floors toward negative infinity. The long cast truncates toward zero, so -8.4 casts to
        // -8, which is greater than -8.4, and the result becomes -9. Values beyond Long.MAX_VALUE
        // are kept as they are, because the cast would saturate.
        if ((long)param.d > param.d)
          func_return.d = (long)param.d - 1;
        else if (param.d > Long.MAX_VALUE)
          func_return.d = param.d;
        else
          func_return.d = (long)param.d;
        func_return.type = param.type;
      break;
      case 8:
        value = DataOpt.getVBDate(param.l);
        func_return.l = (long) DataOpt.toJavaDate((long)value);
        func_return.type = param.type;
        break;
      case 9:
      	String str = (String)param.obj;
      	try
      	{
      	  // The value is floored, so the string "-8.4" yields "-9".
      	  // Unparsable text raises error 13.
      	  value = Double.valueOf((String)str).doubleValue();
      	  displayValue = new BigDecimal(Math.floor(value)).toBigInteger().toString();
      	}
      	catch (Exception e)
      	{
      		 HalcExcep halcExcep = new HalcExcep(13,
               "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
           halcExcep.setDynamicMessage("INT");
           throw halcExcep;
    	}
      	func_return.obj = String.valueOf(displayValue);
      	func_return.type = 9;
      	break;
      case 11:
        func_return.type = 11;
        break;
      case 32:
      {
        // Resolves the default value and retries. Error 91 is raised only when that value is still
        // type 32.
        HalcType deft = PublicOpt.getDeft(param);
        if (deft.type != 32)
          return INT(deft, func_return);
        HalcExcep halcExcep = new HalcExcep(91,
            "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("INT");
        throw halcExcep;
      }
      default:
        HalcExcep halcExcep = new HalcExcep(13,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("INT");
        throw halcExcep;
    }
    return func_return;
  }
  
 /**
  * Rounds a number to a specified number of decimal places.
  * @param param1 HalcType
  * @param param2 HalcType
  * @param func_return HalcType
  * @throws HalcExcep
  * @return HalcType
  */
  //typeMismatch handled
  public static HalcType ROUND(HalcType param1, HalcType param2,HalcType func_return) throws HalcExcep
  {
    double value = 0;
    // Only type 7 goes through the string-based Round helper. Every other type is handled by
    // ROUND1. A digits argument of type 3 is read from l; any other type is converted to a
    // number and rounded.
    if( param1.type == 7 )
    {
      double func_value = 0;
      
      if(param2.type == 3)
      {
        if(param2.l != 0)
        {
          func_value = Round(param1.d, (int)param2.l);
        }
        else
        {
          func_value = Round(param1.d, 0);
        }  
      }
      else
      {
        int digits = DataOpt.Round(PublicOpt.toDouble(param2));
        if ( digits < 0  || digits > 16 )
        {
          HalcExcep halcExcep = new HalcExcep(5,
                          "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
          halcExcep.setDynamicMessage("ROUND");
          throw halcExcep;
        }
        func_value = Round(param1.d, digits);
      }
      
      
      func_return.type = 7;
      func_return.d = func_value;    
    
      return func_return;
      
    }
      
   
    return  ROUND1(param1,param2,func_return);  
    
    
  }
  
  /**
   * Returns the absolute value of the expression. The data types that can be passed to ABS are
   * any single Variant or any other data type that can be converted to a numeric value.
   * If expression is an uninitialized variable, 0 is returned.
   * @param param HalcType
   * @param func_return HalcType
   * @throws HalcExcep
   * @return HalcType
   */
   public static HalcType ABS(HalcType param, HalcType func_return) throws HalcExcep
   {
     byte ttype = PublicOpt.getTrueType(param);
     switch (ttype)
     {
       case 0:
       case 64:
         func_return.l = 0;
         func_return.type = 67;
         break;
       case 1:
       case 3:
         func_return.l = (int) Math.abs(param.l);
         func_return.type = 3;
         break;
       
       case 2:
         func_return.l = (int) Math.abs(param.l);
         func_return.type = 2;
         break;
         
         case 4:
           func_return.l = Math.abs(param.l);
           func_return.type = 4;
           break;
           
           case 5:
             func_return.d = Math.abs(param.d);
             func_return.type = 5;
             break;
       case 6:
       case 7:
         func_return.d = Math.abs(param.d);
         func_return.type = 7;
         break;
       case 8:
         func_return.l = (long) DataOpt.toJavaDate(Math.abs((DataOpt.getVBDate(param.l))));
         func_return.type = 8;
         break;
       case 9 :
         
         func_return.type = 7;
         func_return.d  = Math.abs(PublicOpt.toDouble(param));
         break;
       
       case 11:
         func_return.type = 11;
         break;
       default:
         HalcExcep halcExcep = new HalcExcep(13,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         halcExcep.setDynamicMessage("ABS");
         throw halcExcep;
     }
     return func_return;
   }
   
   
   /**
    * To support vba methods Round(n,dP) and Round(n)
    * 
    * @param param HalcType[]. As Round can accept more than one parameter so 
    * storing all of them in a array.
    * @param func_return HalcType
    * @return HalcType
    */
   public static HalcType ROUND(HalcType[] param, HalcType func_return) throws HalcExcep
   {
     // Accepts only one or two arguments. Any other count raises error 483.
     int size = param.length;
     switch(size)
     {
       case 1:
         return  ROUND(param[0],func_return);  
       case 2:
         return  ROUND(param[0],param[1],func_return);
       default: 
         HalcExcep halcExcep = new HalcExcep(483,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         halcExcep.setDynamicMessage("ROUND");
         throw halcExcep;
     }
   }

 /**
  * Rounds a number to a specified number of decimal places.
  * @param param1 HalcType
  * @param param2 HalcType
  * @param func_return HalcType
  * @throws HalcExcep
  * @return HalcType
  */
  public static HalcType ROUND1(HalcType param1, HalcType param2,HalcType func_return) throws HalcExcep
  {
    double value = 0;
    String str;
    double result = 1;
    String strFraction = null;
    
    byte ttype1 = PublicOpt.getTrueType(param2);
    switch(ttype1)
    {
      case 11:
      {
        HalcExcep halcExcep = new HalcExcep(94,
                "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("ROUND");
        throw halcExcep;
      }

      case 13:
      {
        HalcExcep halcExcep = new HalcExcep(13,
                    "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("ROUND");
        throw halcExcep;
      }
    }
    // "digits" can only be between 0 and 16
    // For less than 0 or greater than 16 give an error
    int num = DataOpt.Round(PublicOpt.toDouble(param2));
    if ( num < 0  || num > 16 )
    {
        HalcExcep halcExcep = new HalcExcep(5,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("ROUND");
        throw halcExcep;
    }
    byte ttype = PublicOpt.getTrueType(param1);
    switch(ttype)
    {
      case 0:
      case 64:
        func_return.l = 0;
        func_return.type = 3;
        break;
      // The argument passes through unchanged for these integer types, because there are no
      // fractional digits to round.
      case 1:
        func_return.l = (int)param1.l;
        func_return.type = 1;
        break;
      case 2:
      case 3:
      case 4:
        func_return.l = param1.l;
        func_return.type = param1.type;
        break;
      case 5:
      case 6:
      case 7:
        if(num==0)
        {
           func_return.d = DataOpt.Round(param1.d);
           func_return.type = param1.type; 
          
        }
        else
        {
          str = PublicOpt.toString(param1);
          int decpos = str.indexOf(".");      
          if(decpos != -1)
            strFraction = str.substring(decpos + 1);
         // Rounds only when the printed fraction is longer than the requested digits. For example,
         // 3.14159 with 2 digits scales to 314.159, LRound gives 314, and the result is 3.14. The
         // loop counts num down to 0.
         if (strFraction != null && num < strFraction.length())
          {
        	
            while(num > 0)
            {
              result *= 10.0;
              num--;
            }           
            value = param1.d * result;
            func_return.d = DataOpt.LRound(value)/result;
            func_return.type = param1.type;     
          }
         else
         {
           func_return.d = param1.d;
           func_return.type = param1.type;     
         }
        }
        
        break;
      case 8:
        func_return.l = param1.l;
        func_return.type = 8;
        break;
      case 9:
      	
        int decpoint = -1;
        double roundResult = 0; 
        value = PublicOpt.toDouble(param1);
      
        if (num == 0) 
        {
          func_return.d = DataOpt.Round(value);
          func_return.type=7; 
          break;       
        }
         str = Double.toString(value);
        decpoint = str.indexOf(".");      
        if(decpoint != -1)
          strFraction = str.substring(decpoint +1);
       // Double.toString always contains a decimal point, so strFraction is set here. In exponent
       // form the fraction also counts the exponent characters.
       if (num >= strFraction.length())
       {
        	 func_return.d = value;
             func_return.type=7; 
             break;
       }
       // Scales by 10 to the power num, rounds to a long, then divides back. 7.125 with 2 digits
       // becomes 712.5, then 713 or 712 depending on LRound, divided by 100.
       while(num > 0)
       {
         result *= 10.0;
         num--;
       }         
       value = value * result;
       roundResult = DataOpt.LRound(value)/result;
       func_return.d = roundResult;
       func_return.type = 7; 
      	break;
      case 11:
      {
        HalcExcep halcExcep = new HalcExcep(94,
                    "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("ROUND");
        throw halcExcep;
      }
      case 13:
      {
        HalcExcep halcExcep = new HalcExcep(13,
                    "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("ROUND");
        throw halcExcep;
      }
       case 32:
       {
         HalcType deft = PublicOpt.getDeft(param1);
         // Retries with the default value through the two-argument ROUND. Error 91 is raised only
         // if that value is still type 32.
         if (deft.type != 32)
           return ROUND(deft,param2,func_return);
         HalcExcep halcExcep = new HalcExcep(91,
                     "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         halcExcep.setDynamicMessage("ROUND");
         throw halcExcep;
       }
  
      default:
        break;
    }
    return func_return;
  }

  public static HalcType TAN(HalcType param, HalcType func_return) throws HalcExcep
  {
    double value = 0;

    if(param.type == 11 )
    {
        HalcExcep halcExcep = new HalcExcep(94,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("TAN");
        throw halcExcep;

    }
    value = PublicOpt.toDouble(param);

    // Arguments outside the signed 32-bit range raise error 5 instead of being computed.
    if(value < -2147483647.0 || value > 2147483647.0)
    {
        HalcExcep halcExcep = new HalcExcep(5,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("TAN");
        throw halcExcep;
    }
    
    func_return.d = Math.tan (value);
    func_return.type = 7;
      return func_return;

  }//TAN

/*****************************************************************************
 * Methodname:		private double Round(double number, int decimalpos)
 * Desc:			This method emulate VB Round function.It is used by ROUND.
                 The Round method returns the result in unformatted form,
                 so the value is always a double.
                 Numbers in exponent notation are returned unchanged.
 * Parameter:		double number,int decimalpos
 * Return type:	double
 ******************************************************************************/

  private static double Round(double number, int decimalpos)
  {
    double num=number;
    double origNum=num;
    long newNum=0;
    double temp=0;
    // String.valueOf switches to exponent form, such as "1.0E-5", for very large or small
    // magnitudes. Such numbers are returned unchanged, because the fraction digits cannot be
    // counted.
    String strNumber = String.valueOf(num);
    int decpos = strNumber.indexOf(".");
    int expos = strNumber.indexOf("E");
    String strFraction;
    if (expos == -1)
    {
      strFraction = strNumber.substring(decpos +1);
    }
    else
  	{
    	     return origNum;
  		}

    int len = strFraction.length();

    // If the number already has no more fraction digits than requested, there is nothing to round.
    // For example, 2.5 with 3 places is returned as 2.5.
    if((len<=decimalpos)&&(decimalpos!=0))
       return origNum;
    // Rounds half away from zero. 12.6 truncates to 12 with remainder 0.6, giving 13. -12.6 gives
    // -12 with remainder -0.6, giving -13.
    if(decimalpos==0) //if decimalpos is 0 round(12.6) would result 13
    {
      newNum=(long)origNum;
      temp=origNum-newNum;
      if(Math.abs(temp)>=0.5D)
      {
        if((newNum<=0)&&(origNum<0))
          newNum=-(Math.abs(newNum)+1);
        else
          newNum=newNum+1;
      }
      return newNum;
    }
    for(int count=0; count<decimalpos; count++)
    {
      num=num*10.0D;
    }
    newNum=(long)(num);
    temp=num-newNum;
    // The threshold sits just below 0.5 so binary error still rounds up. For example, 2.675 * 100
    // is 267.49999999999997, which rounds to 268. Example: 27.45678 with 2 places becomes
    // 2745.678, truncates to 2745, rounds up to 2746 and is scaled back to 27.46.
    if(Math.abs(temp) >= 0.49999999999)
    {
      // For negatives the magnitude grows. -27.45678 becomes -2745.678, so -2745 turns into -2746,
      // which is -27.46.
      if((newNum<0)||(origNum<0))
        newNum=-(Math.abs(newNum)+1);
      else
        newNum=newNum+1;
    }
    temp=(double)newNum;
    //if the decimal arguement is 2 and number is 27.45678 then result would be 27.46 not just 27
    for(int count=0; count<decimalpos; count++)
    {
      temp=temp/10.0D; 
    }
    return temp;
  }

  
  /**
   * Returns a Double specifying the cosine of an angle.
   *Syntax
   *Cos(number)
   * @param param1 HalcType
   * @param func_return HalcType
   * @throws HalcExcep
   * @return HalcType
   */
   public static HalcType COS(HalcType param1, HalcType func_return) throws HalcExcep
   {
     double value = 0;

     if(param1.type == 11 )
    {
        HalcExcep halcExcep = new HalcExcep(94,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("COS");
        throw halcExcep;
    }
    value = PublicOpt.toDouble(param1);
    if(value < -2147483647.0 || value > 2147483647.0)
    {
        HalcExcep halcExcep = new HalcExcep(5,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("COS");
        throw halcExcep;
    }
    
    func_return.d = Math.cos (value);
    func_return.type = 7;
    return func_return;
         
   }
   
   /**
    * Returns a Double specifying the square root of a number.
    *Syntax
    *Sqr(number)
    * @param param1 HalcType
    * @param func_return HalcType
    * @throws HalcExcep
    * @return HalcType
    */
    //TYPE_MISMATCH_ERR_NO handled
    public static HalcType SQR(HalcType param1, HalcType func_return) throws HalcExcep
    {
      double value = 0;

      if(param1.type == 11 )
     {
         HalcExcep halcExcep = new HalcExcep(94,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         halcExcep.setDynamicMessage("SQR");
         throw halcExcep;
     }
    value = PublicOpt.toDouble(param1);
    
    // Only negative values are rejected. Zero gives 0.
    if(value < 0.0)
    {
        HalcExcep halcExcep = new HalcExcep(5,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("SQR");
        throw halcExcep;
    }

      func_return.d = Math.sqrt (value);
      func_return.type = 7;
      return func_return;

    }
    
    public static HalcType EXP(HalcType param1, HalcType func_return) throws HalcExcep
    {
      double value = 0;

      if(param1.type == 11 )
     {
         HalcExcep halcExcep = new HalcExcep(94,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         halcExcep.setDynamicMessage("EXP");
         throw halcExcep;
     }
    value = PublicOpt.toDouble(param1);

    // Math.exp overflows to infinity at about ln(Double.MAX_VALUE), roughly 709.78. Larger
    // arguments raise error 6 instead of returning infinity.
    if ( value >= 709.7827128934)
      {
          HalcExcep halcExcep = new HalcExcep(6,
          "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
          halcExcep.setDynamicMessage("EXP");
          throw halcExcep;
      }

    func_return.d = Math.exp(value);
    func_return.type = 7;

      return func_return;
 
    }
    
    // Returns a new random Single value
    public static HalcType RND(HalcType funcRet) throws HalcExcep
    {
      float number;
      // Draws from the seeded field, so Randomize takes effect, and stores the number for RND(0).
      // The value is narrowed to float precision.
      number = (float)random.nextDouble();
      randomDouble = number;

      funcRet.d = number;
      funcRet.type = 5;

      return funcRet;
    }
    
    public static HalcType RND(HalcType rndNumber,HalcType funcRet) throws HalcExcep
    {
      double newValue;
      if(rndNumber.type == 11)
      {
        HalcExcep halcExcep = new HalcExcep(94,
                    "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("RND");
        throw halcExcep;
      }

      newValue = PublicOpt.toDouble(rndNumber);

      // A positive argument draws a fresh number. Zero falls through and repeats the last number
      // produced by the seeded generator.
      if (newValue > 0)
        return RND(funcRet);

      else if (newValue < 0)
      {
        long seed;
        // Every negative value satisfies this test, so the long branch applies. The long division
        // truncates, so arguments in (-10, 0) all give seed 0 and return the same number. For -25,
        // the result -2 * Long.MAX_VALUE wraps in long arithmetic to seed 2.
        if ((newValue) < 10)
        {
          seed = (long) ((long) (newValue) / 10 * Long.MAX_VALUE);
        }
        else
          seed = (long) newValue;
        // Reseeding and drawing stores the number, so a later RND(0) returns it again.
        random.setSeed(seed);
        randomDouble = random.nextDouble();
      }

      funcRet.d = randomDouble;
      funcRet.type = 5;
      return funcRet;
    }
    
    
    
   public static HalcType SIN(HalcType rndNumber,HalcType funcRet) throws HalcExcep
   {
     double value;
     
     if(rndNumber.type == 11)
     {
       HalcExcep halcExcep = new HalcExcep(94,
                   "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
       halcExcep.setDynamicMessage("SIN");
       throw halcExcep;
     }

     value = PublicOpt.toDouble(rndNumber);
     
     if(value < -2147483647.0 || value > 2147483647.0)
     {
         HalcExcep halcExcep = new HalcExcep(5,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         halcExcep.setDynamicMessage("SIN");
         throw halcExcep;
     }
     
     value = Math.sin(value);
     funcRet.d = value;
     funcRet.type = 7;
     
     return funcRet;
     
   } //SIN
   
   
   public static HalcType LOG(HalcType rndNumber,HalcType funcRet) throws HalcExcep
   {
     double value;
     
     if(rndNumber.type == 11)
     {
       HalcExcep halcExcep = new HalcExcep(94,
                   "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
       halcExcep.setDynamicMessage("LOG");
       throw halcExcep;
     }

     value = PublicOpt.toDouble(rndNumber);
     
     // Zero and negative arguments raise error 5, so Math.log never returns -Infinity or NaN here.
     if(value < 0 || value == 0)
     {
         HalcExcep halcExcep = new HalcExcep(5,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         halcExcep.setDynamicMessage("LOG");
         throw halcExcep;
     }
     
     value = Math.log(value);
     funcRet.d = value;
     funcRet.type = 7;
     
     return funcRet;
     
   } //LOG
   
   public static HalcType SGN(HalcType rndNumber,HalcType funcRet) throws HalcExcep
   {
     double value;
     int sign = 0;
     if(rndNumber.type == 11)
     {
       HalcExcep halcExcep = new HalcExcep(94,
                   "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
       halcExcep.setDynamicMessage("SGN");
       throw halcExcep;
     }
     value = PublicOpt.toDouble(rndNumber);

     if ( value > 0)
       sign = 1;
     else if ( value == 0)
       sign = 0;
     else
       sign = -1;

     funcRet.l = sign;
     funcRet.type = 3;
     return funcRet;
     
   } //SGN
   

 /**
  * Seeds from the clock, so the sequence differs from run to run.
  */
 static void Randomize()
 {
	random.setSeed(System.currentTimeMillis());
	randomDouble =  random.nextDouble();
 }

 static void Randomize(HalcType seedNum) throws HalcExcep
 {
	// The number drawn from the argument's own seed becomes the current value. The generator is
	// then reseeded from the running total, so later draws depend on every earlier Randomize call.
	random.setSeed(PublicOpt.toLong(seedNum));
	randomDouble =  random.nextDouble();
	double num = PublicOpt.toDouble(seedNum);
	// Magnitudes below 10 are spread over the long range. For example, 2.5 adds 0.25 *
	// Long.MAX_VALUE + 10. Larger magnitudes add their truncated value. The sum is never reset
	// here, so it keeps growing and may wrap.
	if (Math.abs(num) < 10)
		seedRandomize += (((long)((Math.abs(num)/(double)10)* Long.MAX_VALUE))+10);
	else
		seedRandomize += (long)Math.abs(num);
	random.setSeed(seedRandomize);
 }

  /**
   * Reset the random related variables. 
   */
  public static void resetRandomize()
  {
    seedRandomize = 0;
	random.setSeed(490680615L);
    randomDouble =  0.01953125;
  }
  
  public static HalcType PostedSetValue(HalcType Value, HalcType copyContent, HalcType output)
  {
	  // Ignores the value and copy arguments and always reports "Success".
	  output.obj= "Success";
	  output.type = 9;
	  return output;
  }
  
  /**
   * Returns the value truncated towards zero.
   * Strings are returned as the string of the truncated value;
   * a string in parentheses is treated as a negative number.
   *  
   *@param param1 HalcType, value to be truncated
   *@param func_return HalcType, value to be returned
   *@throws HalcExcep
   *@return HalcType
   */
  //TYPE_MISMATCH_ERR_NO handled
  public static HalcType FIX(HalcType param1, HalcType func_return)
      throws HalcExcep
  {
    double value = 0;

    byte ttype = PublicOpt.getTrueType(param1);
    
    if(ttype == 13)
    {
      HalcExcep halcExcep = new HalcExcep(13,
          "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
      halcExcep.setDynamicMessage("FIX");
      throw halcExcep;
    }
    switch (ttype)
    {
      case 0:
      case 64:
        func_return.l = 0;
        func_return.type = 3;
        break;
      case 1:
        func_return.l = param1.l;
        func_return.type = 3;
        break;
      case 2:
      case 3:
      case 4:
        func_return = param1;
        break;

      case 5:
      case 6:
      case 7:
        double param1_d = param1.d;
        // Truncates toward zero: 8.7 gives 8 and -8.7 gives -8.
        if (param1_d > 0.0D)
        {
          value = Math.floor(param1_d);
        }
        else
        {
          value = Math.ceil(param1_d);
        }
        func_return.d = value;
        // Math.ceil(-0.4) is -0.0, which compares equal to 0.0. Assigning 0.0 stores positive zero
        // so the sign does not show when printed.
        if (func_return.d == 0.0D)
        {
          func_return.d = 0.0D;
        }
        func_return.type = param1.type;
        break;
      case 8:
        double date = DataOpt.getVBDate(param1.l);
        value = (long) date;
        func_return.l = (long) DataOpt.toJavaDate(value);
        func_return.type = param1.type;
        break;

      case 9:
        String str = (String) param1.obj;
        str = str.trim();
        // A parenthesised string counts as negative: "(12.7)" becomes "-12.7" and yields "-12". An
        // opening parenthesis without a closing one raises error 13. A blank string fails at
        // charAt with StringIndexOutOfBoundsException rather than HalcExcep.
        if ((str.charAt(0) == '('))
        {
          if(str.charAt(str.length() -1) != ')')
          {
              HalcExcep halcExcep = new HalcExcep(13,
                                "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
                    halcExcep.setDynamicMessage("FIX");
                    throw halcExcep;
          }
          str = str.substring(1, str.length() - 1);
          str = "-" + str;

        }
         
      	int mindex = str.toLowerCase().indexOf("e");
        double mvalue = 0D;
        // If the mantissa before the exponent is zero, the text becomes "0". For example, "0e999"
        // then parses as 0 instead of being read with its exponent.
        if (mindex != -1)
        {
        	try
        	{
        		mvalue = Double.valueOf(str.substring(0, mindex)).doubleValue();
        		if (mvalue == 0)
        		{
        			str = "0";
        		}
        	}
        	catch(Exception e)
        	{
        		 HalcExcep halcExcep = new HalcExcep(13,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
                 halcExcep.setDynamicMessage("FIX");
                 throw halcExcep;
        	}
        	
        	
        }
        double dv;
        try
        {
        	value = Double.valueOf(str).doubleValue();
        }
        catch (Exception e)
        {
             HalcExcep halcExcep = new HalcExcep(13,
                             "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
             halcExcep.setDynamicMessage("FIX");
             throw halcExcep;
        }


        if (value > 0D)
        {
          dv = Math.floor(value);
        }
        else
        {
          dv = Math.ceil(value);
        }

        // The text is cut at the decimal point, so 12.0 becomes "12".
        str = String.valueOf(dv);
        mindex = str.indexOf(".");
        if (mindex != -1)
        {
          str = str.substring(0, mindex);
        }
	       
        func_return.obj = (Object) str;
        func_return.type = 9;

        break;
      case 11:
        func_return.type = 11;
        break;
      case 32:
    	  // Uses the default value when there is one. An object whose default is still type 32
    	  // raises error 91.
    	  HalcType deft = PublicOpt.getDeft(param1);
    	  if(deft.type != 32 )
    		  return FIX(deft,func_return);
    	  else
    	  {
    		  HalcExcep halcExcep = new HalcExcep(91,
                      "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
              halcExcep.setDynamicMessage("FIX");
              throw halcExcep;
    		  
    	  }
      default:
        HalcExcep halcExcep = new HalcExcep(13,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("FIX");
        throw halcExcep;
    }

    return func_return;

  } //FIX

  
  /**
   * If value is not an Integer, it is rounded to the nearest Integer.
   *  
   * Unsupported types cause a type mismatch error.
   *  
   * @param param1 HalcType, value to be rounded to an Integer
   * @param func_return HalcType, value to be returned
   *@throws HalcExcep
   *@return HalcType
   */
   //TYPE_MISMATCH_ERR_NO handled
  public static HalcType ROUND(HalcType param1, HalcType func_return)
      throws HalcExcep
  {
    double value = 0D;

    byte ttype = PublicOpt.getTrueType(param1);
    switch (ttype)
    {
      case 0:
      case 64:
        func_return.l = 0;
        func_return.type = 3;
        break;
      case 1:
        func_return.l = (int) param1.d;
        func_return.type = 1;
        break;
      case 2:
      case 3:
      case 4:
        // As in INT and FIX, the argument instance itself is returned for these integer types.
        func_return = param1;
        break;

      case 5:
      case 6:
      case 7:
        // LRound produces a long, so values outside plus or minus Long.MAX_VALUE are kept
        // unrounded to avoid saturating.
        if ((param1.d > Long.MAX_VALUE) || (param1.d < - Long.MAX_VALUE))
          func_return.d = param1.d;
        else
          func_return.d = DataOpt.LRound(param1.d);
        func_return.type = param1.type;

        break;
      case 8:
        long date = DataOpt.Round(DataOpt.getVBDate(param1.l));
        func_return.l = (long) DataOpt.toJavaDate(date);
        func_return.type = 8;
        break;
      case 9:
    	
        // String input is converted to a number and returned as type 7, not as a string.
        value = PublicOpt.toDouble(param1);
        func_return.d = DataOpt.Round(value);
        func_return.type = 7;
        break;

      case 11:
      {
          HalcExcep halcExcep = new HalcExcep(94,
                          "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
          halcExcep.setDynamicMessage("ROUND");
          throw halcExcep;
      }

      case 32:
          HalcType deft = PublicOpt.getDeft(param1);
          if (deft.type != 32)
              return ROUND(deft, func_return);
          else{
        	  HalcExcep halcExcep = new HalcExcep(91,
                      "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
              halcExcep.setDynamicMessage("ROUND");
              throw halcExcep;
        	  
          }
      default: 
        HalcExcep halcExcep = new HalcExcep(13,
                        "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
        halcExcep.setDynamicMessage("ROUND");
        throw halcExcep;
    }
    return func_return;
  }
  
  
  /**
   * Returns a Double specifying the arctangent of a number.
   *  
   * Syntax
   *  
   * Atn(number)
   *  
   * @param param HalcType
   * @param func_return HalcType
   * @return  func_return HalcType
   *@throws HalcExcep if param is of type 11.
   */
   public static HalcType ATN(HalcType param, HalcType func_return) throws HalcExcep
   {
     double value = 0;

     // Only type 11 is rejected. Other types are converted to a double, and any failure there
     // comes from the conversion.
     if(param.type == 11)
     {
         HalcExcep excep = new HalcExcep(94,
                         "VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
         excep.setDynamicMessage("ATN");
         throw excep;
     }

     
    value = PublicOpt.toDouble(param);
    value = Math.atan(value);
    func_return.d = value;
    func_return.type = 7;
    return func_return;
   }

} //Hvsmath
