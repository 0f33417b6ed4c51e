package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsIntDiv {
	
	/** <summary>
     *    Divides two Byte values and returns a Byte result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is n Byte.</returns> 
     */
    private static HalcType ByteIntDivByte(long Dividend, long Divisor, HalcType Quotient)throws HalcExcep
    {
        // The zero test must stay ahead of the division, because Java integer division by zero
        // throws ArithmeticException rather than a HalcExcep.
        if (Divisor == 0)                                  //Find for Divisor = 0 exception
            throw new HalcExcep(11,"Division by zero",null);

        // Java long division truncates toward zero. For example, 7 / 2 gives 3 and -7 / 2 gives
        // -3.
        long iQuotient = Dividend / Divisor;               //Calculate for the Quotient

        // The caller's Quotient object is filled in place and returned. No new HalcType is
        // created.
        Quotient.type = 2;                                 //Byte
        Quotient.l = iQuotient;

        return Quotient;
    }
    
    /** <summary>
     *    Divides two Double values and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    private static HalcType DoubleIntDivDouble(double Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
            long iDivisor;
            long iDividend;
            long iQuotient;
            // Both operands become whole numbers before any check runs. The zero and range tests
            // below apply to the converted values, not to the original doubles.
            iDividend = VbsDataConvert.DoubleToLong(Dividend);       //Get the Long Value of Dividend
            iDivisor = VbsDataConvert.DoubleToLong(Divisor);         //Get the Long Value of Divisor

            // Zero is tested before range. A divisor that converts to 0 always raises error 11,
            // even when the dividend is out of range.
            if (iDivisor == 0)                                //Find for Divisor = 0 exception
                throw new HalcExcep(11,"Division by zero",null);


            //Find for Long Overflow
            if (iDivisor < Integer.MIN_VALUE || iDivisor > Integer.MAX_VALUE)
            {
            	throw new HalcExcep(6,null,null);

            }
            if (iDividend < Integer.MIN_VALUE || iDividend > Integer.MAX_VALUE)
            {
            	throw new HalcExcep(6,null,null);

            }
            
            // The quotient is computed in long arithmetic from the two range-checked operands.
            iQuotient = iDividend / iDivisor;           // Calculate the Quotient
            // Every path through this helper tags the result as type 4, whatever the input types
            // were.
            Quotient.type = 4;                          //Long
            Quotient.l = iQuotient;              // Return the Quotient
            return Quotient;


        
    }
    
    /** <summary>
     *    Divides a Double value by a Long value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is Long.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    private static HalcType DoubleIntDivLong(double Dividend, long Divisor, HalcType Quotient)throws HalcExcep
    {
            long iDivisor;
            long iDividend;
            long iQuotient;
                 
          //Find for Divisor = 0 exception
            if (Divisor == 0)
                throw new HalcExcep(11,"Division by zero",null);

            
           // Get the Long Value of Dividend
            iDividend = VbsDataConvert.DoubleToLong(Dividend);
            iDivisor = Divisor;         
                  
          //Find for Long Overflow
            if (iDivisor < Integer.MIN_VALUE || iDivisor > Integer.MAX_VALUE)
            {
            	throw new HalcExcep(6,null,null);
            }
            if (iDividend < Integer.MIN_VALUE || iDividend > Integer.MAX_VALUE)
            {
            
            	throw new HalcExcep(6,null,null);
            }

            iQuotient = iDividend / iDivisor;           // Calculate the Quotient

            Quotient.type = 4;                          //Long
            Quotient.l = iQuotient;              // Return the Quotient
            return Quotient;
      
    }
    
    /** <summary>
     *    Divides a Double value by a Single value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is Float.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    private static HalcType DoubleIntDivSingle(double Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
        long iDivisor, iDividend;
        long iQuotient;


        iDividend = VbsDataConvert.DoubleToLong(Dividend);       //Get the Long Value of Dividend

        // The divisor goes through FloatToLong while the dividend goes through DoubleToLong.
        iDivisor = VbsDataConvert.FloatToLong(Divisor);         //Get the Long Value of Divisor

        if (iDivisor == 0)                                //Find for Divisor = 0 exception
            throw new HalcExcep(11,"Division by zero",null);

        //Find for Long Overflow
        if (iDivisor < Integer.MIN_VALUE || iDivisor > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);
        if (iDividend < Integer.MIN_VALUE || iDividend > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);
            
        iQuotient = iDividend / iDivisor;               //Calculate for the Quotient

       
        Quotient.type = 4;                              //Long
        Quotient.l = iQuotient;                  //Return the Quotient
        return Quotient;
    }
    
    /** <summary>
     *    Divides a Double value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    private static HalcType DoubleIntDivString(double Dividend, String Divisor, HalcType Quotient)throws HalcExcep
    {
    	// The String divisor is parsed to a double first, then handled exactly like a Double
    	// divisor. Its result is type 4.
    	double isDivisor = VbsDataConvert.StringToDouble(Divisor);
        return DoubleIntDivDouble(Dividend, isDivisor, Quotient);
    }

    
    /** <summary>
     *    Divides a HalcType value by an integer value; the result type depends on the dividend.
     *  </summary>
     *  <param name="Dividend">The dividend which is HalcType.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient.</returns> 
     */
    
    public static HalcType HalcTypeIntDivInt(HalcType Dividend, long Divisor, HalcType Quotient)throws HalcExcep
    {
    	HalcType returnValue;
    	// Dispatch uses getTrueType, not Dividend.type directly. Every case label below is a value
    	// that getTrueType can return.
    	int TrueType = PublicOpt.getTrueType(Dividend);
    	switch (TrueType)
    	{
    		// An Empty dividend counts as 0, so the result is 0 for any nonzero in-range divisor.
    		case 0:		//Empty
    			returnValue = IntIntDivInt(0, Divisor, Quotient);
    			return returnValue;

    		case 1:		//Boolean
    			{
    				// A Boolean counts as -1 when l is nonzero and 0 otherwise. For example, True
    				// divided by 1 gives -1.
    				returnValue = IntIntDivInt((Dividend.l != 0) ? -1 : 0, Divisor, Quotient);
    				return returnValue;
    			}
    		// Byte and Integer dividends give a type 3 result through IntIntDivInt.
    		case 2:		//Byte
    		case 3:		//Integer
    			{
    				long ldividend=(long) Dividend.l;
    				long ldivisor=(long) Divisor;
    				returnValue = IntIntDivInt(ldividend,  ldivisor, Quotient);
    				return returnValue;
    			}

    		case 4:		//Long
    			returnValue = LongIntDivLong(Dividend.l, Divisor, Quotient);
    			return returnValue;
    			
    		case 5:		//Single
    			returnValue = SingleIntDivLong(Dividend.d, Divisor, Quotient);
    			return returnValue;

    		// Types 6 and 7 are both read from Dividend.d.
    		case 6:
    		case 7:
    			returnValue = DoubleIntDivLong(Dividend.d, Divisor, Quotient);
    			return returnValue;

    		// A Date is turned into a double by DataOpt.getVBDate, then divided like a Double.
    		case 8:		//Date
    			returnValue = DoubleIntDivLong(DataOpt.getVBDate(Dividend.l), Divisor, Quotient);
    			return returnValue;

    		case 9:		//String
    			returnValue = StringIntDivLong((String) Dividend.obj,  Divisor, Quotient);
    			return returnValue;

    		// A Null dividend gives a Null result without examining the divisor, so even a zero
    		// divisor raises no error.
    		case 11:	//Null
    			Quotient.type = 11;
    			return Quotient;
    		// Types this switch does not list are unwrapped through getDeft and dispatched again.
    		// If getDeft returns type 32, error 438 is thrown.
    		default:
    			HalcType deft = PublicOpt.getDeft(Dividend);
    			if(deft.type != 32)
                    return HalcTypeIntDivInt(deft, Divisor, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    }
    
    /** <summary>
     *    Divides an integer value by a HalcType value; the result type depends on the divisor.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is HalcType.</param>
     *  <returns>Returns Quotient.</returns> 
     */
    
    public static HalcType IntIntDivHalcType(long Dividend, HalcType Divisor, HalcType Quotient)throws HalcExcep
    {
    	HalcType returnValue;
    	int trueType = PublicOpt.getTrueType(Divisor);
    	switch (trueType)
    	{
    	    case 0:		//Empty
    			// An Empty divisor counts as 0, so this path always raises error 11.
    			returnValue = IntIntDivInt(Dividend, 0, Quotient);
    			return returnValue;

    	    case 1:		//Boolean
    			{
    				returnValue = IntIntDivInt(Dividend, (Divisor.l != 0) ? -1 : 0, Quotient);
    				return returnValue;
    			}
    		
    		case 2:		//Byte
    		case 3:		//Integer
    			returnValue = IntIntDivInt(Dividend, Divisor.l, Quotient);
    			return returnValue;

    		case 4:		//Long
    			returnValue = LongIntDivLong(Dividend , Divisor.l, Quotient);
    			return returnValue;
    		case 5:		//Single
    			returnValue = LongIntDivSingle(Dividend, Divisor.d, Quotient);
    			return returnValue;

    		case 6:
    		case 7:
    			returnValue = LongIntDivDouble(Dividend,  Divisor.d, Quotient);
    			return returnValue;

    		case 8:		//Date
    			returnValue = LongIntDivDouble(Dividend, DataOpt.getVBDate(Divisor.l), Quotient);
    			return returnValue;

    		case 9:		//String
    			returnValue = LongIntDivString(Dividend,  (String) Divisor.obj, Quotient);
    			return returnValue;

    		// A Null divisor gives a Null result whatever the dividend is.
    		case 11:	//Null
    			Quotient.type = 11;
    			return Quotient;

    		default:
    			HalcType deft = PublicOpt.getDeft(Divisor);
    			if(deft.type != 32)
                    return IntIntDivHalcType(Dividend, deft, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    	
    }
    
    /** <summary>
     *    Divides two Integer values and returns a Integer result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is n Byte.</returns> 
     */
    

    private static HalcType IntIntDivInt(long Dividend, long Divisor, HalcType Quotient)throws HalcExcep
    {
        //Find for Divisor = 0 exception
        if (Divisor == 0)
            throw new HalcExcep(11,"Division by zero",null);

        //Find for Overflow
        if (Dividend < Integer.MIN_VALUE || Dividend > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);
        if (Divisor < Integer.MIN_VALUE || Divisor > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);

        long iQuotient = Dividend / Divisor;	//Calculate for the Quotient
        // Only this helper produces a type 3 result, and every other long helper produces type 4.
        // Callers choose a helper by operand type, so changing a route changes the result type.
        Quotient.type = 3;                      //Integer
        Quotient.l = iQuotient;       //Return the Quotient
        return Quotient;
    }
    
    /** <summary>
     *    Divides a Long value by a Double value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType LongIntDivDouble(long Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {   
        long iDivisor;
        long iQuotient;
        // The divisor is converted to a whole number before the zero test, so the test applies to
        // the converted value.
        iDivisor = VbsDataConvert.DoubleToLong(Divisor);           //Get the Long Value of Divisor

        if (iDivisor == 0)                                 // Find for Divisor = 0 exception
            throw new HalcExcep(11,"Division by zero",null);

        //Find for Long Overflow
        if (Dividend < Integer.MIN_VALUE || Dividend > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);
        
        if (iDivisor < Integer.MIN_VALUE || iDivisor > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);

        iQuotient = Dividend / iDivisor;                    //Calculate for the Quotient
        Quotient.type = 4;                                  //Long
        Quotient.l = iQuotient;                             //Return the Quotient
        return Quotient;
    }
    
    /** <summary>
     *    Divides two Long values and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType LongIntDivLong(long Dividend, long Divisor, HalcType Quotient)throws HalcExcep
    {
        //Find for Divisor = 0 exception
        if (Divisor == 0)
            throw new HalcExcep(11,"Division by zero",null);

        //Find for Long Overflow
        if (Dividend < Integer.MIN_VALUE || Dividend > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);
        if (Divisor < Integer.MIN_VALUE || Divisor > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);

        long iQuotient = Dividend / Divisor;                //Calculate for the Quotient
        Quotient.type = 4;                                  //Long
        Quotient.l = iQuotient;
        return Quotient;                  //Return the Quotient
    }
    
    /** <summary>
     *    Divides a Long value by a Single value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is Float.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType LongIntDivSingle(long Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
        long iDivisor;
        long iQuotient;

        // The divisor is converted with FloatToLong before the zero test.
        iDivisor = VbsDataConvert.FloatToLong(Divisor);             //Get the Long Value of Divisor

        if (iDivisor == 0)                                  // Find for Divisor = 0 exception
            throw new HalcExcep(11,"Division by zero",null);

        // Here the division runs before the range checks. Any exception from those checks is
        // raised only after the quotient has already been computed.
        iQuotient = Dividend / iDivisor;                        // Calculate for the Quotient

        //Find for Long Overflow

        if (Dividend < Integer.MIN_VALUE || Dividend > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);
        
        // In this helper, the quotient is the value checked against the 32-bit range.
        if (iQuotient < Integer.MIN_VALUE || iQuotient > Integer.MAX_VALUE)
            throw new HalcExcep(6,null,null);
        
        Quotient.type = 4;                               //Long
        Quotient.l = iQuotient;
        return Quotient;                                 //Return the Quotient
    }
    
    /** <summary>
     *    Divides a Long value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType LongIntDivString(long Dividend, String Divisor, HalcType Quotient) throws HalcExcep
    {
    	double isDivisor = VbsDataConvert.StringToDouble(Divisor);
        return LongIntDivDouble(Dividend, isDivisor, Quotient);
    }

    /** <summary>
     *    Divides a Single value by a Double value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Float.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType SingleIntDivDouble(double Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
        long iDivisor;
        long iDividend;
        long iQuotient;

        // The dividend is converted with FloatToLong and the divisor with DoubleToLong.
        iDividend = VbsDataConvert.FloatToLong(Dividend);       //Get the Long Value of Dividend

        iDivisor = VbsDataConvert.DoubleToLong(Divisor);			//Get the Long Value of Divisor

        if (iDivisor == 0)                                //Find for Divisor = 0 exception
            throw new HalcExcep(11,"Division by zero",null);

        //Find for Long Overflow
        if (iDivisor < Integer.MIN_VALUE || iDivisor > Integer.MAX_VALUE)
        {
        	throw new HalcExcep(6,null,null);
        }
        if (iDividend < Integer.MIN_VALUE || iDividend > Integer.MAX_VALUE)
        {
        	throw new HalcExcep(6,null,null);
        }

        iQuotient = iDividend / iDivisor;                   //Calculate for the Quotient
      
        Quotient.type = 4;                                  //Long
        Quotient.l = iQuotient;                      //Return the Quotient
        return Quotient;
    }
    
    /** <summary>
     *    Divides a Single value by a Long value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Float.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType SingleIntDivLong(double Dividend, long Divisor, HalcType Quotient)throws HalcExcep
    {
        //Find for Divisor = 0 exception
        if (Divisor == 0)
            throw new HalcExcep(11,"Division by zero",null);

        // The zero test above uses the raw long divisor, and only the dividend is converted here.
        long iDividend = VbsDataConvert.FloatToLong(Dividend);         //Get the Long Value of Dividend
        
        //Find for Long Overflow
        if (Divisor < Integer.MIN_VALUE || Divisor > Integer.MAX_VALUE)
        {
            throw new HalcExcep(6,null,null);
        }
        if (iDividend < Integer.MIN_VALUE || iDividend > Integer.MAX_VALUE)
        {
            throw new HalcExcep(6,null,null);
        }

        long iQuotient = iDividend / Divisor;            // Calculate for the Quotient

        Quotient.type =  4;                              //Long
        Quotient.l = iQuotient;                   
        return Quotient;                       //Return the Quotient
    }
    
    /** <summary>
     *    Divides two Single values and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Float.</param>
     *  <param name="Divisor">The divisor which is Float.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType SingleIntDivSingle(double Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
        long iDivisor;
        long iDividend;
        long iQuotient;

        iDividend = VbsDataConvert.FloatToLong(Dividend);       //Get the Long Value of Dividend

        iDivisor = VbsDataConvert.FloatToLong(Divisor);       //Get the Long Value of Divisor

        if (iDivisor == 0)                                //Find for Divisor = 0 exception
            throw new HalcExcep(11,"Division by zero",null);

        //Find for Long Overflow
        if (iDivisor < Integer.MIN_VALUE || iDivisor > Integer.MAX_VALUE)
        {
        	throw new HalcExcep(6,null,null);
        }
        if (iDividend < Integer.MIN_VALUE || iDividend > Integer.MAX_VALUE)
        {
        	throw new HalcExcep(6,null,null);
        }

        iQuotient = iDividend / iDivisor;               //Calculate for the Quotient

        //return the Quotient
        Quotient.type =  4;                             //Long
        Quotient.l = iQuotient;

        return Quotient;
    }
    
    /** <summary>
     *    Divides a Single value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Float.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType SingleIntDivString(double Dividend, String Divisor, HalcType Quotient) throws HalcExcep
    {
    	double isDivisor = VbsDataConvert.StringToDouble(Divisor);
        return SingleIntDivDouble(Dividend, isDivisor, Quotient);
    }
    
    /** <summary>
     *    Divides two Double values and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType StringIntDivDouble(String Dividend, double Divisor, HalcType Quotient) throws HalcExcep
    {
    	double isDividend = VbsDataConvert.StringToDouble(Dividend);
        return DoubleIntDivDouble(isDividend, Divisor, Quotient);

    }
    
    /** <summary>
     *    Divides a String value by a Long value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    private static HalcType StringIntDivLong(String Dividend, long Divisor, HalcType Quotient) throws HalcExcep
    {
    	double isDividend = VbsDataConvert.StringToDouble(Dividend);
        return DoubleIntDivLong(isDividend, Divisor, Quotient);

    }

    /** <summary>
     *    Divides a String value by a Single value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is Float.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    private static HalcType StringIntDivSingle(String Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
    	double isDividend = VbsDataConvert.StringToDouble(Dividend);
        return DoubleIntDivSingle(isDividend, Divisor, Quotient);
    }

    /** <summary>
     *    Divides two Double values and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(double Dividend, double Divisor, HalcType Quotient) throws HalcExcep
    {
        // This is a direct pass-through, so the result is always type 4 or an exception.
        return DoubleIntDivDouble(Dividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a Double value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(double Dividend, String Divisor, HalcType Quotient)throws HalcExcep
    {
        return DoubleIntDivString(Dividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a Double value by a HalcType value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is HalcType.</param>
     *  <returns>Returns Quotient.</returns> 
     */
    
    public static HalcType intdiv(double Dividend, HalcType Divisor, HalcType Quotient)throws HalcExcep
    {
    	long iQuotient;
            
    	int trueType = PublicOpt.getTrueType(Divisor);
    	switch (trueType)
    	{
    	   case 0:		//Empty
    			// An Empty divisor becomes 0.0, which always raises error 11.
    			return DoubleIntDivDouble(Dividend, 0.0, Quotient);
    	   case 1:		//Boolean
    			// The local named iQuotient actually holds the divisor here, -1 for True or 0 for
    			// False.
    			iQuotient = (Divisor.l != 0) ? -1 : 0;
    			return DoubleIntDivLong(Dividend, iQuotient, Quotient);
    		// Types 2, 3 and 4 all read Divisor.l, and types 5, 6 and 7 read Divisor.d.
    		case 2:
    		case 3:
    		case 4:
    			return DoubleIntDivLong(Dividend, Divisor.l, Quotient);
    		case 5:
    		case 6:
    		case 7:
    			return DoubleIntDivDouble(Dividend, Divisor.d, Quotient);
    		case 8:		//Date
    			return DoubleIntDivDouble(Dividend , DataOpt.getVBDate(Divisor.l), Quotient);
    		case 9:		//String
    			return DoubleIntDivString(Dividend,  (String) Divisor.obj, Quotient);
    		case 11:	//Null
    				Quotient.type = 11;
    				return Quotient;
    	    default:
    	    	HalcType deft = PublicOpt.getDeft(Divisor);
    			if(deft.type != 32)
                    return intdiv(Dividend , deft, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
        
    }
    
    /** <summary>
     *    Divides a Double value by a boolean value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is Double.</param>
     *  <param name="Divisor">The divisor which is boolean.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(double Dividend, boolean Divisor, HalcType Quotient)throws HalcExcep
    {
    	return DoubleIntDivLong(Dividend, Divisor ? -1 : 0 , Quotient);
    }
    
    /** <summary>
     *    Divides two Integer values and returns a Integer result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is n Byte.</returns> 
     */
    
    public static HalcType intdiv(int  Dividend, int Divisor, HalcType Quotient) throws HalcExcep
    {
        // Widening to long keeps every int value exactly, so the 32-bit range checks in
        // IntIntDivInt always pass here.
        long ldividend=(long) Dividend;
        long ldivisor=(long) Divisor;
    	return IntIntDivInt(ldividend, ldivisor, Quotient);
    }
    
    /** <summary>
     *    Divides an Integer value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(int Dividend, String  Divisor, HalcType Quotient)throws HalcExcep
    { 
        long ldividend=(long) Dividend;
        return LongIntDivString(ldividend, Divisor, Quotient);
    }	
    
    /** <summary>
     *    Divides an Integer value by a HalcType value; the result type depends on the divisor.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is HalcType.</param>
     *  <returns>Returns Quotient.</returns> 
     */

    public static HalcType intdiv(int Dividend, HalcType Divisor, HalcType Quotient)throws HalcExcep
    {
    	long ldividend=(long) Dividend;
    	return IntIntDivHalcType(ldividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides an Integer value by a boolean value and returns a Integer result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is boolean.</param>
     *  <returns>Returns Quotient which is n Byte.</returns> 
     */

    public static HalcType intdiv(int Dividend, boolean Divisor, HalcType Quotient) throws HalcExcep
    {
    	long ldividend=(long) Dividend;
    	// Dividing by False means a divisor of 0, which raises error 11. Dividing by True means
    	// -1, which negates the dividend.
    	return IntIntDivInt(ldividend, Divisor ? -1 : 0 , Quotient);

    }
    
    /** <summary>
     *    Divides two Long values and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(long Dividend, long Divisor, HalcType Quotient) throws HalcExcep
    {
        return LongIntDivLong(Dividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a Long value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    public static HalcType intdiv(long Dividend, String  Divisor, HalcType Quotient)throws HalcExcep
    {
        return LongIntDivString(Dividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a Long value by a HalcType value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is HalcType.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    public static HalcType intdiv(long Dividend, HalcType Divisor, HalcType Quotient)throws HalcExcep
    {
    	// The initial 0 is overwritten on the Boolean path and unused on every other path.
    	long iDivisor = 0;
    	int trueType = PublicOpt.getTrueType(Divisor);
    	switch(trueType)
    	{
    	    case 0:		//Empty
    			// An Empty divisor becomes 0 and always raises error 11.
    			return LongIntDivLong(Dividend, 0, Quotient);

    	    case 1:		//Boolean
    			iDivisor = (Divisor.l != 0) ? -1 : 0;
    			return LongIntDivLong(Dividend, iDivisor, Quotient);

    		case 2:
    		case 3:
    		case 4:
    			return LongIntDivLong(Dividend, (long) Divisor.l, Quotient);

    		case 5:		//Single
    			return LongIntDivSingle(Dividend, (double) Divisor.d, Quotient);

    		case 6:
    		case 7:
    			return LongIntDivDouble(Dividend, (double) Divisor.d, Quotient);

    		case 8:		//Date
    			return LongIntDivDouble(Dividend, DataOpt.getVBDate(Divisor.l), Quotient);

    		case 9:		//String
    			return LongIntDivString(Dividend, (String)Divisor.obj, Quotient);

    		case 11:	//Null
    				Quotient.type = 11;
    				return Quotient;
    		default:
    			HalcType deft = PublicOpt.getDeft(Divisor);
    			if(deft.type != 32)
                    return intdiv(Dividend, deft, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    }
    
    /** <summary>
     *    Divides a Long value by a boolean value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is n Byte.</param>
     *  <param name="Divisor">The divisor which is boolean.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    public static HalcType intdiv(long Dividend, boolean Divisor, HalcType Quotient) throws HalcExcep
    {
        return LongIntDivLong(Dividend, Divisor ? -1 : 0, Quotient);
    }
    
    /** <summary>
     *    Divides a String value by a Double value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(String Dividend, double Divisor, HalcType Quotient) throws HalcExcep
    {
        return StringIntDivDouble(Dividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a String value by an Integer value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(String Dividend, int  Divisor, HalcType Quotient)throws HalcExcep
    {
        long ldivisor=(long) Divisor;
        return StringIntDivLong(Dividend, ldivisor, Quotient);
    }
    
    /** <summary>
     *    Divides a String value by a Long value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    public static HalcType intdiv(String Dividend, long Divisor, HalcType Quotient) throws HalcExcep
    {
        return StringIntDivLong(Dividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides two String values and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(String Dividend, String  Divisor, HalcType Quotient)throws HalcExcep
    {
    	long iDividend;
    	long iDivisor;
    	double fDividend = 0;
    	double fDivisor = 0;
    	// Both strings are parsed before anything is checked, so a parse error from either one
    	// comes before any range or zero error.
    	double isDividend = VbsDataConvert.StringToDouble(Dividend);
    	double isDivisor = VbsDataConvert.StringToDouble(Divisor);

    	iDividend = VbsDataConvert.DoubleToLong(isDividend);
    	iDivisor = VbsDataConvert.DoubleToLong(isDivisor);
    	// In this overload the range test runs before the zero test. An out-of-range dividend with
    	// a zero divisor therefore raises error 6, not error 11.
    	if (iDividend <= Integer.MAX_VALUE && iDividend >= Integer.MIN_VALUE
    			&& iDivisor <= Integer.MAX_VALUE && iDivisor >= Integer.MIN_VALUE)
    	{
    		if (iDivisor == 0)
    			throw new HalcExcep(11,"Division by zero",null);
    		else
    		{
    			// The result is tagged type 4, the same as the other String paths.
    			Quotient.type = 4;              //Long
    			long lQuotient = iDividend / iDivisor;
    			Quotient.l = lQuotient;
    		}
    	}
    	else
    	{ // overflow
    		throw new HalcExcep(6,null,null);
    	}
    	return Quotient;
    }
    
    /** <summary>
     *    Divides a String value by a HalcType value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is HalcType.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(String Dividend, HalcType Divisor, HalcType Quotient)throws HalcExcep
    {
    	int TrueType = PublicOpt.getTrueType(Divisor);
    	switch (TrueType)
    	{
    	    case 0:		//Empty
    			// An Empty divisor becomes 0 and always raises error 11.
    			return StringIntDivLong(Dividend, 0, Quotient);
    	    case 1:		//Boolean
    			{
    				long iQuotient = (Divisor.l != 0) ? -1 : 0;
    				return StringIntDivLong(Dividend, iQuotient, Quotient);
    			}
    		case 2:
    		case 3:
    			{
    				long iQuotient = Divisor.l;
    				return StringIntDivLong(Dividend, iQuotient, Quotient);
    			}
    		case 4:		//Long
    			return StringIntDivLong(Dividend, (long) Divisor.l, Quotient);
    		case 5:
    		case 6:
    		case 7:
    			return StringIntDivDouble(Dividend, (double) Divisor.d, Quotient);
    		case 8:		//Date
    			return StringIntDivDouble(Dividend, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 9:		//String
    			// A String divisor goes to the two-String overload, so its range-before-zero order
    			// applies.
    			return intdiv(Dividend, (String) Divisor.obj, Quotient);
    		case 11:	//Null
    				Quotient.type = 11;
    				return Quotient;
    	    default:
    	    	HalcType deft = PublicOpt.getDeft(Divisor);
    			if(deft.type != 32)
                    return intdiv(Dividend, deft, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    }
    
    /** <summary>
     *    Divides a String value by a boolean value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is String.</param>
     *  <param name="Divisor">The divisor which is boolean.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(String Dividend, boolean Divisor, HalcType Quotient) throws HalcExcep
    {
        return StringIntDivLong(Dividend, Divisor ? -1 : 0, Quotient);
    }
    
    /** <summary>
     *    Divides a HalcType value by a Double value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is HalcType.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(HalcType Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
    	int TrueType = PublicOpt.getTrueType(Dividend);
    	switch(TrueType)
    	{
    	    case 0:		//Empty
    			// An Empty dividend becomes 0.0 and goes through DoubleToLong like any other
    			// Double.
    			return DoubleIntDivDouble(0.0, Divisor, Quotient);

    	    case 1:		//Boolean
    			// The Boolean mapping is the same as elsewhere: l of 0 gives 0 and any other value
    			// gives -1.
    			return LongIntDivDouble(Dividend.l == 0 ? 0:-1, Divisor, Quotient);
    		
    		case 2:
    		case 3:
    		case 4:
    			return LongIntDivDouble(Dividend.l, Divisor, Quotient);

    		case 5:
    		case 6:
    		case 7:
    			return DoubleIntDivDouble(Dividend.d,  Divisor, Quotient);

    		case 8:		//Date
    			return DoubleIntDivDouble( DataOpt.getVBDate(Dividend.l), Divisor, Quotient);

    		case 9:		//String
    			return StringIntDivDouble((String) Dividend.obj, Divisor, Quotient);

    		case 11:	//Null
    				Quotient.type = 11;
    				return Quotient;
    		default:
    			HalcType deft = PublicOpt.getDeft(Dividend);
    			if(deft.type != 32)
                    return intdiv(deft, Divisor, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    }
    
    /** <summary>
     *    Divides a HalcType value by an Integer value; the result type depends on the dividend.
     *  </summary>
     *  <param name="Dividend">The dividend which is HalcType.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient.</returns> 
     */
    
    public static HalcType intdiv(HalcType Dividend, int  Divisor, HalcType Quotient)throws HalcExcep
    {
        // The int divisor is widened to long, which is exact, and passed straight through.
        return HalcTypeIntDivInt(Dividend, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a HalcType value by a Long value; the result type depends on the dividend.
     *  </summary>
     *  <param name="Dividend">The dividend which is HalcType.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient.</returns> 
     */
    
    public static HalcType intdiv(HalcType Dividend, long Divisor, HalcType Quotient) throws HalcExcep
    {
    	int TrueType =  PublicOpt.getTrueType(Dividend);
    	switch(TrueType)
    	{
    	    case 0:		//Empty
    			// An Empty dividend uses IntIntDivInt, so the result is type 3. A Boolean dividend
    			// on the next path uses LongIntDivLong and gives type 4.
    			return IntIntDivInt(0, Divisor, Quotient);

    	    case 1:		//Boolean
    			return LongIntDivLong((Dividend.l != 0) ? -1 : 0, Divisor, Quotient);

    		case 2:
    		case 3:
    		case 4:
    			return LongIntDivLong((long) Dividend.l, Divisor, Quotient);

    		case 5:		//Single
    			return SingleIntDivLong((double) Dividend.d, Divisor, Quotient);

    		case 6:
    		case 7:
    			return DoubleIntDivLong((double)Dividend.d, Divisor, Quotient);

    		case 8:		//Date
    			return DoubleIntDivLong(DataOpt.getVBDate(Dividend.l), Divisor, Quotient);

    		case 9:		//String
    			return StringIntDivLong((String) Dividend.obj, Divisor, Quotient);

    		case 11:	//Null
    				Quotient.type = 11;
    				return Quotient;
    		default:
    			HalcType deft = PublicOpt.getDeft(Dividend);
    			if(deft.type != 32)
                    return intdiv(deft, Divisor, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    }
    
    /** <summary>
     *    Divides a HalcType value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is HalcType.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(HalcType Dividend, String  Divisor, HalcType Quotient)throws HalcExcep
    {
    	int TrueType =  PublicOpt.getTrueType(Dividend);
    	switch(TrueType)
    	{
    	    case 0:		//Empty
    			// An Empty dividend counts as 0, and the String divisor is parsed as a Double.
    			return LongIntDivString(0, Divisor, Quotient);

    	    case 1:		//Boolean
    			return LongIntDivString(Dividend.l == 0 ? 0:-1,  Divisor, Quotient);

    		case 2:
    		case 3:
    		case 4:
    			return LongIntDivString((long) Dividend.l, Divisor, Quotient);

    		case 5:
    		case 6:
    		case 7:
    			return DoubleIntDivString(Dividend.d, Divisor, Quotient);

    		case 8:		//Date
    			return DoubleIntDivString(DataOpt.getVBDate(Dividend.l), Divisor, Quotient);

    		case 9:		//String
    			// Two Strings go to the String-by-String overload, which checks range before zero.
    			return intdiv((String) Dividend.obj, Divisor, Quotient);

    		case 11:	//Null
    				Quotient.type = 11;
    				return Quotient;
    		default:
    			HalcType deft = PublicOpt.getDeft(Dividend);
    			if(deft.type != 32)
                    return intdiv(deft, Divisor, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    }
    
    /** <summary>
     *    Divides two HalcType values; the result type depends on both operands.
     *  </summary>
     *  <param name="Dividend">The dividend which is HalcType.</param>
     *  <param name="Divisor">The divisor which is HalcType.</param>
     *  <returns>Returns Quotient.</returns> 
     */

    public static HalcType intdiv(HalcType Dividend, HalcType Divisor, HalcType Quotient)throws HalcExcep
    {
    	// The index combines the dividend type (row) and the divisor type (column)
    	int CombinationType = Opttable.getTableIndex(Dividend, Divisor);
    	// Each case number comes from Opttable.getTableIndex and stands for one pairing of
    	// dividend type and divisor type. The groups below are keyed on the dividend type. A
    	// number that is not listed falls to default, which unwraps both operands through getDeft
    	// and retries.
    	switch(CombinationType)
    	{
    		// Empty dividend
    		case 1:
    			// Combination 1 throws the division-by-zero error directly, without calling a
    			// helper.
    			throw new HalcExcep(11,"Division by zero",null);
    		// Combination 2 leaves the switch on purpose. It reaches the last statement of this
    		// method, which divides an Empty dividend (0) by a Boolean divisor.
    		case 2:
    			break;
    		case 3:
    		case 4:
    			return IntIntDivInt(0, Divisor.l, Quotient);
    		case 5:
    			return LongIntDivLong(0, Divisor.l, Quotient);
    		case 6:
    			return LongIntDivSingle(0, Divisor.d, Quotient);
    		case 7:
    		case 8:
    			return LongIntDivDouble(0, Divisor.d, Quotient);
    		case 9:
    			return LongIntDivDouble(0, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 10:
    			return LongIntDivString(0, (String) Divisor.obj, Quotient);
    		// Null on either side
    		case 12:
    		// Cases 166 to 180 and case 12 return Null. Only type is set to 11, so Quotient.l and
    		// Quotient.d keep whatever the caller left in them.
    		case 166:
    		case 167:
    		case 168:
    		case 169:
    		case 170:
    		case 171:
    		case 172:
    		case 173:
    		case 174:
    		case 175:
    		case 176:
    		case 177:
    		case 178:
    		case 179:
    		case 180:
    			Quotient.type = 11;
    			return Quotient;
    		// Boolean dividend
    		case 16:
    			return IntIntDivInt((Dividend.l != 0) ? -1 : 0, 0, Quotient);
    		case 17:
    			return IntIntDivInt((Dividend.l != 0) ? -1 : 0, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 18:
    		case 19:
    			return IntIntDivInt((Dividend.l != 0) ? -1 : 0, Divisor.l, Quotient);
    		case 20:
    			return LongIntDivLong((Dividend.l != 0) ? -1 : 0, Divisor.l, Quotient);
    		case 21:
    			return LongIntDivSingle((Dividend.l != 0) ? -1 : 0, Divisor.d, Quotient);
    		case 22:
    		case 23:
    			return LongIntDivDouble((Dividend.l != 0) ? -1 : 0, Divisor.d, Quotient);
    		case 24:
    			return LongIntDivDouble((Dividend.l != 0) ? -1 : 0, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 25:
    			return LongIntDivString((Dividend.l != 0) ? -1 : 0, (String) Divisor.obj, Quotient);
    		case 27:
    			Quotient.type = 11;
    			return Quotient;
    		// Byte dividend
    		case 31:
    		// Case 46 shares this path with case 31, so it also divides by zero and raises error
    		// 11.
    		case 46:
    			return IntIntDivInt(Dividend.l, 0, Quotient);
    		case 32:
    			return IntIntDivInt(Dividend.l, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 33:
    			// This is the only pairing routed to ByteIntDivByte. It tags the result as type 2
    			// instead of 3 or 4.
    			return ByteIntDivByte(Dividend.l, Divisor.l, Quotient);
    		case 34:
    			return IntIntDivInt(Dividend.l, Divisor.l, Quotient);
    		case 35:
    			return LongIntDivLong(Dividend.l, Divisor.l, Quotient);
    		case 36:
    			return LongIntDivSingle(Dividend.l, Divisor.d, Quotient);
    		case 37:
    		case 38:
    			return LongIntDivDouble(Dividend.l, Divisor.d, Quotient);
    		case 39:
    			return LongIntDivDouble(Dividend.l, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 40:
    			return LongIntDivString(Dividend.l, (String) Divisor.obj, Quotient);
    		case 42:
    			Quotient.type = 11;
    			return Quotient;
    		// Integer dividend
    		case 47:
    			return IntIntDivInt(Dividend.l, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 48:
    		case 49:
    			return IntIntDivInt(Dividend.l, Divisor.l, Quotient);
    		case 50:
    			return LongIntDivLong(Dividend.l, Divisor.l, Quotient);
    		case 51:
    			return LongIntDivSingle(Dividend.l, Divisor.d, Quotient);
    		case 52:
    		case 53:
    			return LongIntDivDouble(Dividend.l, Divisor.d, Quotient);
    		case 54:
    			return LongIntDivDouble(Dividend.l, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 55:
    			return LongIntDivString(Dividend.l, (String) Divisor.obj, Quotient);
    		case 57:
    			Quotient.type = 11;
    			return Quotient;
    		// Long dividend
    		case 61:
    			return LongIntDivLong(Dividend.l, 0, Quotient);
    		case 62:
    			return LongIntDivLong(Dividend.l, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 63:
    		case 64:
    		case 65:
    			return LongIntDivLong(Dividend.l, Divisor.l, Quotient);
    		case 66:
    			return LongIntDivSingle(Dividend.l, Divisor.d, Quotient);
    		case 67:
    		case 68:
    			return LongIntDivDouble(Dividend.l, Divisor.d, Quotient);
    		case 69:
    			return LongIntDivDouble(Dividend.l, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 70:
    			return LongIntDivString(Dividend.l, (String) Divisor.obj, Quotient);
    		case 72:
    			Quotient.type = 11;
    			return Quotient;
    		// Single dividend
    		case 76:
    			return SingleIntDivLong(Dividend.d, 0, Quotient);
    		case 77:
    			return SingleIntDivLong(Dividend.d, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 78:
    		case 79:
    		case 80:
    			return SingleIntDivLong(Dividend.d, Divisor.l, Quotient);
    		case 81:
    			return SingleIntDivSingle(Dividend.d, Divisor.d, Quotient);
    		case 82:
    		case 83:
    			return SingleIntDivDouble(Dividend.d, Divisor.d, Quotient);
    		case 84:
    			return SingleIntDivDouble(Dividend.d, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 85:
    			return SingleIntDivString(Dividend.d, (String) Divisor.obj, Quotient);
    		case 87:
    			Quotient.type = 11;
    			return Quotient;
    		// Double, Currency and Date dividends with an Empty divisor
    		case 91:
    		case 106:
    		case 121:
    			return DoubleIntDivLong(Dividend.d, 0, Quotient);
    		case 92:
    			return DoubleIntDivLong(Dividend.d, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 93:
    		case 94:
    		case 95:
    			return DoubleIntDivLong(Dividend.d, Divisor.l, Quotient);
    		case 96:
    			return DoubleIntDivSingle(Dividend.d, Divisor.d, Quotient);
    		case 97:
    		case 98:
    			return DoubleIntDivDouble(Dividend.d, Divisor.d, Quotient);
    		case 99:
    			return DoubleIntDivDouble(Dividend.d, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 100:
    			return DoubleIntDivString(Dividend.d, (String) Divisor.obj, Quotient);
    		case 102:
    			Quotient.type = 11;
    			return Quotient;
    		case 107:
    			return DoubleIntDivLong(Dividend.d, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 108:
    		case 109:
    		case 110:
    			return DoubleIntDivLong(Dividend.d, Divisor.l, Quotient);
    		case 111:
    			return DoubleIntDivSingle(Dividend.d, Divisor.d, Quotient);
    		case 112:
    		case 113:
    			return DoubleIntDivDouble(Dividend.d, Divisor.d, Quotient);
    		case 114:
    			return DoubleIntDivDouble(Dividend.d, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 115:
    			return DoubleIntDivString(Dividend.d, (String) Divisor.obj, Quotient);
    		case 117:
    			Quotient.type = 11;
    			return Quotient;
    		// Date dividend
    		case 122:
    			return DoubleIntDivLong(DataOpt.getVBDate(Dividend.l), (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 123:
    		case 124:
    		case 125:
    			return DoubleIntDivLong(DataOpt.getVBDate(Dividend.l), Divisor.l, Quotient);
    		case 126:
    			return DoubleIntDivSingle(DataOpt.getVBDate(Dividend.l), Divisor.d, Quotient);
    		case 127:
    		case 128:
    			return DoubleIntDivDouble(DataOpt.getVBDate(Dividend.l), Divisor.d, Quotient);
    		case 129:
    			return DoubleIntDivDouble(DataOpt.getVBDate(Dividend.l), DataOpt.getVBDate(Divisor.l), Quotient);
    		case 130:
    			return DoubleIntDivString(DataOpt.getVBDate(Dividend.l), (String) Divisor.obj, Quotient);
    		case 132:
    			Quotient.type = 11;
    			return Quotient;
    		// String dividend
    		case 136:
    			return StringIntDivLong((String) Dividend.obj, 0, Quotient);
    		case 137:
    			return StringIntDivLong((String) Dividend.obj, (Divisor.l != 0) ? -1 : 0, Quotient);
    		case 138:
    		case 139:
    		case 140:
    			return StringIntDivLong((String) Dividend.obj, Divisor.l, Quotient);
    		case 141:
    			return StringIntDivSingle((String) Dividend.obj, Divisor.d, Quotient);
    		case 142:
    		case 143:
    			return StringIntDivDouble((String) Dividend.obj, Divisor.d, Quotient);
    		case 144:
    			return StringIntDivDouble((String) Dividend.obj, DataOpt.getVBDate(Divisor.l), Quotient);
    		case 145:
    			return intdiv((String) Dividend.obj, (String) Divisor.obj, Quotient);
    		case 147:
    			Quotient.type = 11;
    			return Quotient;
    		// Both operands are unwrapped before the retry. If either one comes back as type 32,
    		// error 438 is thrown and no division takes place.
    		default:
    			HalcType deft = PublicOpt.getDeft(Dividend);
    			HalcType deft1 = PublicOpt.getDeft(Divisor);
    			if(deft.type != 32 &&  deft1.type != 32)
                    return intdiv(deft, deft1, Quotient);
                else
                    throw new HalcExcep( 438,null,null);
    	}
    	// Empty dividend with a Boolean divisor
    	return IntIntDivInt(0, (Divisor.l != 0) ? -1 : 0, Quotient);
    }
    
    /** <summary>
     *    Divides a HalcType value by a boolean value; the result type depends on the dividend.
     *  </summary>
     *  <param name="Dividend">The dividend which is HalcType.</param>
     *  <param name="Divisor">The divisor which is boolean.</param>
     *  <returns>Returns Quotient.</returns> 
     */

    public static HalcType intdiv(HalcType Dividend, boolean Divisor, HalcType Quotient) throws HalcExcep
    {
    	// The Boolean divisor maps to -1 or 0, and the result type follows the dividend's true
    	// type.
    	return HalcTypeIntDivInt( Dividend, Divisor ? -1 : 0, Quotient);
    }
    
    /** <summary>
     *    Divides a boolean value by a Double value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is boolean.</param>
     *  <param name="Divisor">The divisor which is Double.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    public static HalcType intdiv(boolean Dividend, double Divisor, HalcType Quotient)throws HalcExcep
    {
    	return LongIntDivDouble(Dividend ? -1 : 0, Divisor, Quotient);

    }
    
    /** <summary>
     *    Divides a boolean value by an Integer value and returns a Integer result.
     *  </summary>
     *  <param name="Dividend">The dividend which is boolean.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is n Byte.</returns> 
     */

    public static HalcType intdiv(boolean Dividend, int  Divisor, HalcType Quotient)throws HalcExcep
    {
    	// The result is type 3. Dividing by 0 raises error 11.
    	return IntIntDivInt(Dividend ? -1 : 0, Divisor, Quotient);

    }
    
    /** <summary>
     *    Divides a boolean value by a Long value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is boolean.</param>
     *  <param name="Divisor">The divisor which is n Byte.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */

    public static HalcType intdiv(boolean Dividend, long Divisor, HalcType Quotient) throws HalcExcep
    {
    	return LongIntDivLong(Dividend ? -1 : 0, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a boolean value by a String value and returns a Long result.
     *  </summary>
     *  <param name="Dividend">The dividend which is boolean.</param>
     *  <param name="Divisor">The divisor which is String.</param>
     *  <returns>Returns Quotient which is 32 bit Long.</returns> 
     */
    
    public static HalcType intdiv(boolean Dividend, String  Divisor, HalcType Quotient)throws HalcExcep
    {
    	return LongIntDivString(Dividend ? -1 : 0, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides a boolean value by a HalcType value; the result type depends on the divisor.
     *  </summary>
     *  <param name="Dividend">The dividend which is boolean.</param>
     *  <param name="Divisor">The divisor which is HalcType.</param>
     *  <returns>Returns Quotient.</returns> 
     */
    
    public static HalcType intdiv(boolean Dividend, HalcType Divisor, HalcType Quotient)throws HalcExcep
    {
    	// True maps to -1 and False to 0, and the result type then depends on the divisor.
    	return IntIntDivHalcType(Dividend ? -1 : 0, Divisor, Quotient);
    }
    
    /** <summary>
     *    Divides two boolean values and returns a Integer result.
     *  </summary>
     *  <param name="Dividend">The dividend which is boolean.</param>
     *  <param name="Divisor">The divisor which is boolean.</param>
     *  <returns>Returns Quotient which is n Byte.</returns> 
     */
    
    public static HalcType intdiv(boolean Dividend, boolean Divisor, HalcType Quotient)throws HalcExcep
    {
    // The ternaries produce int values, so this resolves to the int-by-int overload. The result is
    // type 3, and a False divisor raises error 11.
    return intdiv(Dividend ? -1 : 0, Divisor ? -1 : 0, Quotient);
   
    }
}
