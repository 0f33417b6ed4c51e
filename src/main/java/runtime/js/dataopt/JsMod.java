/*
 * Computes the remainder for every pairing of byte, int, long, double, String, boolean and
 * HalcType operands, writing into the caller's result object and returning that same object.
 * Primitive pairs compute directly and store NaN as type 7 when the divisor is zero, false or NaN.
 * String operands are classified through JsDataOpt and re-dispatched as a double, a zero or an
 * infinity. HalcType operands are resolved with PublicOpt.getTrueType and recurse into the
 * overload for the unwrapped value. Each call overwrites only the field it sets plus type, so a
 * reused result keeps a stale l or d in the other field.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * JScript '%' operator for every pair of operand types. The result is written
 * into the given HalcType: type 4 holds an integer in l, type 7 a double in d.
 */
public class JsMod
{
	/**
	 * Java's integer remainder keeps the dividend's sign, so -7 by 2 gives -1 as type 4; the zero
	 * test turns a zero divisor into NaN instead of an ArithmeticException.
	 */
	public static HalcType jsMod ( byte a , byte b , HalcType result ) throws HalcExcep
	{
		if ( b == 0 )
		{
			result.d = Double.NaN;
			result.type = 7;
		}
		else
		{
			result.l = a % b;
			result.type =  4;
		}

		return result;
	}


	/**
	 * Zero or NaN divisors give NaN; otherwise the double remainder is stored as an integer only
	 * when it is whole and inside the int range.
	 */
	public static HalcType jsMod ( byte a , double b , HalcType result ) throws HalcExcep

	{
		// NaN is detected through its string form, because NaN never compares equal to anything,
		// itself included.
		if ( b == 0  || String.valueOf(b).equals("NaN") || String.valueOf(b).equals("-NaN"))
		{
			result.d = Double.NaN;
			result.type = 7;

		}
		else
		{
			double d = a % b;

			// Casting to long and back leaves only whole numbers unchanged, and the bounds are the
			// int range. For 7 % 2.5 the remainder 2.0 becomes integer 2, while 7 % 2.4 gives
			// about 2.2 and stays a double. An infinite divisor returns the dividend itself, so 5
			// % Infinity gives integer 5.
			if(d == ((double)(long)d) && d >= -2.147483648E09 && d <= 2.147483647E09)
			{
				result.l = (long) d;
				result.type =  4;

			}
			else
			{

				result.d = d;
				result.type =  7;
			}
		}

		return result;
	}



	/**
	 * The byte is promoted to int, so the remainder's magnitude never exceeds the byte's.
	 */
	public static HalcType jsMod ( byte a , int b , HalcType result ) throws HalcExcep

	{
		if ( b == 0  )
		{
			result.d = Double.NaN;
			result.type = 7;
		}
		else
		{
			result.l = a % b;
			result.type =  4;
		}
		return result;

	}


	/**
	 * Same as the int case but in long arithmetic; the zero test prevents an ArithmeticException.
	 */
	public static HalcType jsMod ( byte a , long b , HalcType result ) throws HalcExcep

	{
		if ( b == 0   )

		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			result.l = a % b;
			result.type =  4;

		}
		return result;

	}


	/**
	 * Classifies the string divisor in a fixed order: numeric text goes to the double overload, an
	 * isNullString value counts as zero, the spellings Infinity, +Infinity and -Infinity become
	 * infinite doubles, and any other text is NaN.
	 */
	public static HalcType jsMod ( byte a , String b , HalcType result ) throws HalcExcep

	{
		if(JsDataOpt.isNumberString(b))
		{
			return jsMod(a,JsDataOpt.getStringDoubleValue(b),result);
		}
		else
		{
			if(JsDataOpt.isNullString(b))
			{
				// The literal 0 is an int, so this resolves to the byte-by-int overload, whose
				// zero check stores NaN.
				return jsMod(a,0,result);
			}
			else
			{
				if(b.equals("Infinity") || b.equals("+Infinity"))
				{
					// An infinite divisor leaves the byte unchanged, so 9 with "Infinity" gives
					// integer 9.
					return jsMod(a,Double.POSITIVE_INFINITY,result);
				}
				else
				{
					if(b.equals("-Infinity"))
					{
						return jsMod(a,Double.NEGATIVE_INFINITY,result);
					}
					else
					{
						result.d = Double.NaN;
						result.type =7;
						return result;
					}
				}
			}
		}
	}


	/**
	 * Unwraps the divisor by the code PublicOpt.getTrueType reports and re-dispatches to the
	 * overload for that representation. Codes without a numeric reading give NaN, codes 12, 13 and
	 * 17 can raise HalcExcep, and unlisted codes return result untouched.
	 */
	public static HalcType jsMod ( byte a , HalcType b , HalcType result ) throws HalcExcep

	{
		int type = PublicOpt.getTrueType(b);
		switch(type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type =  7;
				return result;
			}

			case 1:
			{
				// Code 1 becomes a boolean, true for any non-zero l. A true divisor then yields 0
				// and a false one NaN.
				boolean left = false;
				if(b.l != 0)
				{
					left = true;
				}
				return jsMod(a,left,result);
			}
			case 2:
			case 3:
			// Codes 2 to 4 hold their value in l and are divided as a long.
			case 4:
			{
				return jsMod(a,b.l,result);
			}
			case 5:
			case 6:
			// Codes 5 to 7 hold their value in d.
			case 7:
			{
				return jsMod(a,b.d,result);
			}

			case 8:
			{
				// When the stored type is also 8, 1000*60*60*8 = 28,800,000 is subtracted from l
				// before dividing. When getTrueType reports 8 for another stored type, l is used
				// unchanged. The product fits in an int, so it does not overflow before widening
				// to long.
				if(b.type == 8)
				{
					long timeValue = b.l;
					timeValue = timeValue - 1000*60*60*8;
					return jsMod(a,timeValue,result);
				}
				else
				{
					return jsMod(a,b.l,result);
				}
			}

			case 9:
			{
				// A null object is handled as the empty string; otherwise its toString text goes
				// through the String classification.
				if(b.obj == null )
				{
					return jsMod(a,"",result);
				}
				else
				{
					return jsMod(a,(b.obj).toString(),result);
				}
			}

			// Codes 10 and 11 give NaN as a divisor. On the dividend side the same codes are taken
			// as zero.
			case 10:
			case 11:
			{
				result.d = Double.NaN;
				result.type =  7;
				return result;
			}

			case 12:
			{
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{

				// Code 13 raises error 23 unless the stored type lies in 32..64. In that range
				// there is no break, so control falls into the default-property branch below.
				if(b.type < 32 || b.type > 64)
				{
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 14:
			case 16:
			case 32:
			{
				// The wrapped object's default property is fed back into the overload matching its
				// static type. Any exception is replaced by error 25, including a
				// ClassCastException from the cast and a HalcExcep from the nested call, so inner
				// error codes never reach the caller.
				try
				{
					return jsMod(a,(((HalcWrap)b.obj).getDeftProp()),result);
				}
				catch (Exception e)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			}

		    case 17:
		    {
		    	throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		    }
		    default:
		    {
		    	// Unrecognised codes leave result exactly as passed in, with its previous type.
		    	return result;
		    }
		 }

	}


	/**
	 * A boolean divisor acts as 0 or 1: false gives NaN, and true gives 0 because every integer
	 * modulo 1 is 0.
	 */
	public static HalcType jsMod ( byte a , boolean b , HalcType result ) throws HalcExcep
	{
		if ( b == false )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			result.l = 0;
			result.type =  4;
		}
		return result;
	}


	public static HalcType jsMod( double a , byte b , HalcType result) throws HalcExcep

	{

		// A NaN dividend returns at once, before the divisor is inspected.
		if(String.valueOf(a).equals("NaN"))
		{
			result.d = Double.NaN;
			result.type =  7;
			return result;
		}

		if ( b == 0   )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			// An infinite dividend makes Java's remainder NaN, which fails the wholeness test and
			// is stored as type 7.
			double d = a % b;
			// Whole remainders such as 10.0 by 4 giving 2.0 become integer 2; 10.5 by 4 gives 2.5
			// and stays a double.
			if(d == ((double)(long)d))
			{
				result.l = (long) d;
				result.type =  4;
			}
			else{

				result.d = d;
				result.type =  7;
			}
		}
		return result;

	}


	public static HalcType jsMod ( double a , double b , HalcType result ) throws HalcExcep

	{

		// NaN on either side or a zero divisor gives NaN.
		if(String.valueOf(a).equals("NaN") || b == 0   || String.valueOf(b).equals("NaN") || String.valueOf(b).equals("-NaN"))
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			double d = a % b;
			// This wholeness test has no int-range bound, so 1e12 by 7e12 leaves 1e12, which is
			// stored as long type 4.
			if(d == ((double)(long)d))
			{
				result.l = (long) d;
				result.type =  4;
			}
			else{

				result.d = d;
				result.type =  7;
			}
		}
		return result;
	}



	/**
	 * Every path stores type 7, so even a whole remainder stays a double: 10.0 by 4 gives 2.0 in
	 * d.
	 */
	public static HalcType jsMod ( double a , int b , HalcType result ) throws HalcExcep

	{
		if(String.valueOf(a).equals("NaN"))
		{
			result.d = Double.NaN;
			result.type =  7;
			return result;
		}

		if ( b == 0  )
		{
			result.d = Double.NaN;
			result.type =  7;

		}
		else
		{
			result.d = a % b;
			result.type =  7;
		}

		return result;
	}



	public static HalcType jsMod ( double a , long b , HalcType result ) throws HalcExcep

	{
		if(String.valueOf(a).equals("NaN"))
		{
			result.d = Double.NaN;
			result.type =  7;
			return result;
		}
		if ( b == 0   )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			// The long divisor is widened to double before the remainder; whole results within int
			// range become type 4.
			double d = a % b;
			if(d == ((double)(long)d ) && d >= -2.147483648E09 && d <= 2.147483647E09)
			{
				result.l =  (long) d;
				result.type =  4;
			}
			else
			{

				result.d = d;
				result.type =  7;
			}
		}

		return result;
	}



	/**
	 * Checks the dividend for NaN first, then classifies the string divisor. An isNullString
	 * divisor passes int 0 to the double-by-int overload and yields NaN. Numeric text and the
	 * three infinity spellings follow the byte overload's rules.
	 */
	public static HalcType jsMod ( double a , String b , HalcType result ) throws HalcExcep

	{

		if(String.valueOf(a).equals("NaN"))
		{
			result.d = Double.NaN;
			result.type =  7;
			return result;
		}
		if(JsDataOpt.isNullString(b))
		{
			return jsMod(a,0,result);
		}
		else
		{
			if(JsDataOpt.isNumberString(b))
			{
				return jsMod(a,JsDataOpt.getStringDoubleValue(b),result);
			}
			else
			{
				if(b.equals("Infinity") || b.equals("+Infinity"))
				{

					return jsMod(a,Double.POSITIVE_INFINITY,result);

				}
				else
				{
					if(b.equals("-Infinity"))
					{
						return jsMod(a,Double.NEGATIVE_INFINITY,result);
					}
					else
					{
						result.d = Double.NaN;
						result.type =7;
						return result;
					}

				}

			}

		}
	}



	/**
	 * Same dispatch as the byte-dividend HalcType overload, with the double dividend carried
	 * unchanged into each branch.
	 */
	public static HalcType jsMod ( double a , HalcType b , HalcType result ) throws HalcExcep

	{
		int type = PublicOpt.getTrueType(b);
		switch(type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type =7;
				return result;
			}

			case 1:
			{
				boolean left = false;
				if(b.l != 0)
				{
					left = true;
				}
				// A true divisor takes the dividend's fractional part via modulo 1; a false one
				// gives NaN.
				return jsMod(a,left,result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsMod(a,b.l,result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsMod(a,b.d,result);
			}

			case 8:
			{
				if(b.type == 8)
				{
					long timeValue = b.l;
					// The 28,800,000 millisecond shift applies only when the stored type is 8 as
					// well.
					timeValue = timeValue - 1000*60*60*8;
					return jsMod(a,timeValue,result);
				}
				else{
					return jsMod(a,b.l,result);
				}
			}

			case 9:
			{
				if(b.obj == null )
				{
					return jsMod(a,"",result);
				}
				else
				{
					return jsMod(a,(b.obj).toString(),result);
				}

			}

			case 10:
			case 11:
			{

				result.d = Double.NaN;
				result.type =  7;
				return result;
			}


			case 12:
			{
				throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{
				// Only stored types 32 through 64 fall through to the default-property lookup.
				if(b.type < 32 || b.type > 64 )
				{
					throw  new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 14:
			case 16:
			case 32:
			{
				try
				{
					return jsMod(a,((HalcWrap)b.obj).getDeftProp(),result);
				}
				catch (Exception e)
				{
					// Any failure in the lookup or in the nested call surfaces as error 25.
					throw  new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 17:
			{
				throw  new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}

			default:
			{

				return result;
			}
		 }

	}


	/**
	 * True reduces the divisor to 1, so the result is the fractional part with the dividend's
	 * sign. 5.75 gives 0.75 as type 7, 5.0 gives integer 0, and -2.5 gives -0.5.
	 */
	public static HalcType jsMod ( double a , boolean b , HalcType result ) throws HalcExcep

	{

		if(String.valueOf(a).equals("NaN"))
		{
			result.d = Double.NaN;
			result.type =7;
			return result;
		}

		if ( b == false )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			double d = a % 1;

			if(d == ((double)(long)d))
			{
				result.l = (long) d;
				result.type =  4;
			}
			else{

				result.d = d;
				result.type =  7;
			}
		}

		return result;
	}



	/**
	 * The int remainder keeps the dividend's sign; a zero divisor gives NaN.
	 */
	public static HalcType jsMod ( int a , byte b , HalcType result ) throws HalcExcep
	{
		if ( b == 0 )
		{
			result.d = Double.NaN;
			result.type = 7;
		}
		else
		{
			result.l = a % b;
			result.type =  4;

		}

		return result;
	}


	/**
	 * Uses the same wholeness and int-range test as the byte-by-double case; 10 by 0.75 leaves
	 * 0.25, which stays a double.
	 */
	public static HalcType jsMod ( int a , double b , HalcType result ) throws HalcExcep
	{

		if ( b == 0  || String.valueOf(b).equals("NaN") || String.valueOf(b).equals("-NaN")   )
		{
			result.d = Double.NaN;
			result.type = 7;
		}
		else
		{
			double d = a % b;
			if(d == ((double)(long)d ) && d >= -2.147483648E09 && d <= 2.147483647E09)
			{

				result.l = (long) d;
				result.type =  4;
			}
			else
			{
				result.d = d;
				result.type =  7;
			}
		}
		return result;
	}

	/**
	 * The zero check avoids the exception Java throws for integer remainder by zero.
	 * Integer.MIN_VALUE % -1 evaluates to 0 and needs no special case.
	 */
	public static HalcType jsMod ( int a , int b , HalcType result ) throws HalcExcep
	{
		if ( b == 0  )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			result.l= a % b;
			result.type =  4;
		}
		return result;
	}

	public static HalcType jsMod ( int a , long b , HalcType result ) throws HalcExcep
	{
		if ( b == 0    )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			// The long remainder is narrowed back to int, and its magnitude is no larger than |a|,
			// so the cast loses nothing.
			result.l = (int) (a % b );
			result.type =  4;
		}
		return result;
	}

	/**
	 * Same string classification as the byte overload; an isNullString divisor reaches the
	 * int-by-int overload and yields NaN.
	 */
	public static HalcType jsMod ( int a , String b , HalcType result ) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(b))
		{
			return jsMod(a,JsDataOpt.getStringDoubleValue(b),result);
		}
		else
		{
			if(JsDataOpt.isNullString(b))
			{
				return jsMod(a,0,result);
			}
			else
			{
				if(b.equals("Infinity") || b.equals("+Infinity")  )
				{
					return jsMod(a,Double.POSITIVE_INFINITY,result);
				}
				else
				{
					if(b.equals("-Infinity")  )
					{
						return jsMod(a,Double.NEGATIVE_INFINITY,result);
					}
					else
					{
						result.d = Double.NaN;
						result.type =  7;
						return result;
					}
				}
			}
		}

	}

	/**
	 * HalcType divisor dispatch for an int dividend, following the same code table and error
	 * mapping.
	 */
	public static HalcType jsMod( int a,HalcType b, HalcType result) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(b);
		switch (type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type =  7;
				return result;
			}

			case 1:
			{
				boolean left = false;
				if(b.l != 0)
				{
					left = true;
				}
				return jsMod(a,left,result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsMod(a,b.l,result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsMod(a,b.d,result);
			}

			case 8:
			{
				if(b.type == 8)
				{
					// The stored-type-8 value is shifted back by eight hours of milliseconds
					// before the int is divided by it.
					long timeValue = b.l;
					timeValue = timeValue - 1000*60*60*8;
					return jsMod(a,timeValue,result);
				}
				else{
					return jsMod(a,b.l,result);
				}
			}

			case 9:
			{
				if(b.obj == null )
				{
					return jsMod(a,"",result);
				}
				else
				{
					return jsMod(a,(b.obj).toString(),result);
				}

			}

			case 10:
			case 11:
			{

				result.d = Double.NaN;
				result.type =  7;
				return result;
			}


			case 12:
			{
				throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{

				if(b.type < 32 || b.type > 64 )

				{
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 14:
			case 16:
			case 32:
			{
				try
				{
					return jsMod(a,((HalcWrap)b.obj).getDeftProp(),result);
				}
				catch (Exception e)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}

			}

			case 17:
			{
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}

			default:
			{

				return result;
			}
		}
	}


	/**
	 * True divides by 1 and gives 0; false gives NaN.
	 */
	public static HalcType jsMod ( int a , boolean b , HalcType result ) throws HalcExcep
	{
		if ( b == false )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			result.l = 0;
			result.type =  4;
		}
		return result;
	}


	public static HalcType jsMod ( long a , byte b , HalcType result ) throws HalcExcep
	{
		if ( b == 0  )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			// The long remainder is widened to double so it can be tested. With a byte divisor its
			// magnitude stays below 128, so every non-zero divisor gives type 4.
			double d= a % b;
			if(d == ((double)(long)d ) && d >= -2.147483648E09 && d <= 2.147483647E09)
			{

				result.l = (long) d;
				result.type =  4;
			}
			else
			{
				result.d = d;
				result.type =  7;
			}
		}
		return result;
	}

	public static HalcType jsMod ( long a , double b , HalcType result ) throws HalcExcep
	{
		if ( b == 0  || String.valueOf(b).equals("NaN") || String.valueOf(b).equals("-NaN")    )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			// The long is widened to double before the remainder. A remainder beyond int range,
			// such as 5e9 by 7e9, stays a double.
			double d= a % b;
			if(d == ((double)(long)d ) && d >= -2.147483648E09 && d <= 2.147483647E09)
			{

				result.l = (long) d;
				result.type =  4;
			}
			else
			{
				result.d = d;
				result.type =  7;
			}
		}
		return result;
	}
	public static HalcType jsMod ( long a , int b , HalcType result ) throws HalcExcep
	{
		if ( b == 0    )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			// Computed in long arithmetic. With an int divisor the remainder stays within int
			// bounds, so whole results land in l.
			double d = a % b ;
			if(d == ((double)(long)d )  && d >= -2.147483648E09 && d <= 2.147483647E09)
			{

				result.l =  (long)d;
				result.type =  4;
			}
			else
			{
				result.d = d;
				result.type =  7;
			}
		}
		return result;
	}
	public static HalcType jsMod ( long a , long b , HalcType result ) throws HalcExcep

	{
		if ( b == 0    )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			// Unlike the narrower cases, the remainder can leave int range: 5,000,000,000 by
			// 7,000,000,000 gives 5,000,000,000, stored as a double of type 7.
			double d= a % b;
			if(d == ((double)(long)d ) && d >= -2.147483648E09 && d <= 2.147483647E09  )
			{

				result.l = (long) d;
				result.type =  4;
			}
			else
			{
				result.d = d;
				result.type =  7;

			}

		}
		return result;
	}

	public static HalcType jsMod ( long a , String b , HalcType result ) throws HalcExcep

	{
		// Same classification as the other string-divisor overloads, written as early returns. An
		// isNullString divisor yields NaN through the long-by-int overload.
		if(JsDataOpt.isNumberString(b))
		{
			return jsMod(a,JsDataOpt.getStringDoubleValue(b),result);
		}
		if(JsDataOpt.isNullString(b))
		{
			return jsMod(a,0,result);
		}
		if(b.equals("Infinity") || b.equals("+Infinity"))
		{
			return jsMod(a,Double.POSITIVE_INFINITY,result);
		}
		if(b.equals("-Infinity"))
		{
			return jsMod(a,Double.NEGATIVE_INFINITY,result);
		}

		result.d = Double.NaN;
		result.type =  7;
		return result;
	}
	/**
	 * HalcType divisor dispatch for a long dividend.
	 */
	public static HalcType jsMod ( long a , HalcType b , HalcType result ) throws HalcExcep

	{
		int type = PublicOpt.getTrueType(b);
		switch (type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type =  7;
				return result;
			}

			case 1:
			{
				boolean left = false;
				if(b.l != 0)
				{
					left = true;
				}
				return jsMod(a,left,result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsMod(a,b.l,result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsMod(a,b.d,result);
			}

			case 8:
			{
				if(b.type == 8)
				{
					long timeValue = b.l;
					timeValue = timeValue - 1000*60*60*8;
					return jsMod(a,timeValue,result);
				}
				else{
					return jsMod(a,b.l,result);
				}
			}

			case 9:
			{
				if(b.obj == null )
				{
					return jsMod(a,"",result);
				}
				else
				{
					return jsMod(a,(b.obj).toString(),result);
				}

			}

			case 10:
			case 11:
			{

				result.d = Double.NaN;
				result.type =  7;
				return result;
			}


			case 12:
			{
				throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{

				if(b.type < 32 || b.type > 64 )

				{
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 14:
			case 16:
			case 32:
			{
				try
				{
					return jsMod(a,((HalcWrap)b.obj).getDeftProp(),result);
				}
				catch (Exception e)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}

			}

			case 17:
			{
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}

			default:{

				return result;
			}
	     }
	}
	/**
	 * Any long modulo 1 is 0, so true gives integer 0 and false gives NaN.
	 */
	public static HalcType jsMod ( long a , boolean b , HalcType result ) throws HalcExcep

	{
		if ( b == false  )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			result.l = 0;
			result.type =  4;
		}
		return result;
	}



	/**
	 * An isNullString dividend yields integer 0 without looking at the divisor, so even a zero
	 * divisor gives 0 here. Numeric text is converted and re-dispatched as a double; any other
	 * text is NaN.
	 */
	public static HalcType jsMod ( String a , byte b , HalcType result ) throws HalcExcep
	{
		if(JsDataOpt.isNullString(a))
		{
			result.l = 0;
			result.type =  4;

		}
		else
		{
			if(JsDataOpt.isNumberString(a))
			{
				return jsMod(JsDataOpt.getStringDoubleValue(a),b,result);
			}
			else
			{
				result.d = Double.NaN;
				result.type =  7;
			}
		}
		return result;
	}

	public static HalcType jsMod ( String a , double b , HalcType result ) throws HalcExcep
	{

		// A NaN divisor is rejected before the dividend is read. After that, an isNullString
		// dividend still gives 0 even for a zero divisor.
		if(String.valueOf(b).equals("NaN")){
			result.d = Double.NaN;
			result.type =7;
			return result;
		}
		if(JsDataOpt.isNullString(a))
		{
			result.l = 0;
			result.type =  4;
		}
		else
		{
			if(JsDataOpt.isNumberString(a))
			{
				// The double-by-double overload handles zero divisors and NaN dividends for
				// numeric text.
				return jsMod(JsDataOpt.getStringDoubleValue(a),b,result);
			}
			else
			{
				result.d = Double.NaN;
				result.type =  7;
			}
		}
		return result;
	}
	public static HalcType jsMod ( String a , int b , HalcType result ) throws HalcExcep
	{
		if(JsDataOpt.isNullString(a))
		{
			result.l = 0;
			result.type =  4;
		}
		else
		{
			if(JsDataOpt.isNumberString(a))
			{
				// Numeric text reaches the double-by-int overload, so this path always yields type
				// 7: "10" by 4 gives 2.0.
				return jsMod(JsDataOpt.getStringDoubleValue(a),b,result);
			}
			else
			{
				result.d = Double.NaN;
				result.type =  7;
			}
		}
		return result;
	}
	public static HalcType jsMod ( String a , long b , HalcType result ) throws HalcExcep
	{
		if(JsDataOpt.isNullString(a))
		{
			result.l = 0;
			result.type =  4;
		}
		else
		{
			if(JsDataOpt.isNumberString(a))
			{
				// The double-by-long overload's int-range check decides between type 4 and type 7.
				return jsMod(JsDataOpt.getStringDoubleValue(a),b,result);
			}
			else
			{
				result.d = Double.NaN;
				result.type =  7;
			}
		}
		return result;
	}


	public static HalcType jsMod ( String a , String b , HalcType result ) throws HalcExcep

	{
		// An isNullString dividend is replaced by "0" so it passes the numeric test. With divisor
		// "3" the result is then 0 by 3, which is 0.
		if(JsDataOpt.isNullString(a))
		{
			a="0";
		}

		if(JsDataOpt.isNumberString(a))
		{
			return jsMod(JsDataOpt.getStringDoubleValue(a),b,result);
		}
		else
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		return result;
	}

	/**
	 * Each branch re-enters a String-dividend overload with the unwrapped divisor, so the string
	 * dividend is classified only after the divisor is resolved.
	 */
	public static HalcType jsMod (String a , HalcType b , HalcType result ) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(b);
		switch(type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type =7;
				return result;
			}

			case 1:
			{
				boolean left = false;
				if(b.l != 0)
				{
					left = true;
				}
				// A true divisor goes to the String-by-boolean overload; a false one gives NaN
				// there.
				return jsMod(a,left,result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsMod(a,b.l,result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsMod(a,b.d,result);
			}

			case 8:
			{
				if(b.type == 8)
				{
					long timeValue = b.l;
					timeValue = timeValue - 1000*60*60*8;
					return jsMod(a,timeValue,result);
				}
				else{
					return jsMod(a,b.l,result);
				}
			}

			case 9:
			{
				if(b.obj == null )
				{
					return jsMod(a,"",result);
				}
				else
				{
					return jsMod(a,(b.obj).toString(),result);
				}

			}

			case 10:
			case 11:
			{

				result.d = Double.NaN;
				result.type =  7;
				return result;
			}


			case 12:
			{
				throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{
				if(b.type < 32 || b.type > 64 )
				{
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 14:
			case 16:
			case 32:
			{
				try
				{
					return jsMod(a,((HalcWrap)b.obj).getDeftProp(),result);
				}
				catch (Exception e)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}

			}

			case 17:
			{
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}

			default:
			{

				return result;

			}
		}
	}

	/**
	 * The false divisor is checked first, so NaN wins over the isNullString zero. With true,
	 * numeric text goes to the double-by-boolean overload to take its fractional part.
	 */
	public static HalcType jsMod( String a, boolean b, HalcType result) throws HalcExcep
	{
		if(b == false)
		{
			result.d = Double.NaN;
			result.type = 7;
		}
		else
		{
			if(JsDataOpt.isNullString(a))
			{
				result.l = 0;
				result.type = 4;
			}
			else
			{
				if(JsDataOpt.isNumberString(a))
				{
					return jsMod(JsDataOpt.getStringDoubleValue(a),b,result);
				}
				else
				{
					result.d = Double.NaN;
					result.type = 7;
				}
			}
		}
		return result;
	}
	public static HalcType jsMod (HalcType a , byte b , HalcType result ) throws HalcExcep
	{

		// The zero-divisor test runs before the dividend is inspected. A zero divisor therefore
		// gives NaN even for codes 12, 13 and 17, which would otherwise throw.
		if(b != 0)
		{
			int type = PublicOpt.getTrueType(a);
			switch(type)
			{
				case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}

				case 1:
				{
					// Code 1 becomes a boolean dividend, which the boolean overload treats as 1
					// for non-zero l and 0 otherwise.
					boolean left = false;
					if(a.l != 0)
					{
						left = true;
					}
					return jsMod(left,b,result);
				}
				case 2:
				case 3:
				case 4:
				{
					return jsMod(a.l,b,result);
				}
				case 5:
				case 6:
				case 7:
				{
					return jsMod(a.d,b,result);
				}

				case 8:
				{
					// As on the divisor side, 28,800,000 is subtracted from l only when the stored
					// type is 8.
					if(a.type == 8){
						long timeValue = a.l;
						timeValue = timeValue - 1000*60*60*8;

						return jsMod(timeValue,b,result);
					}
					else{
						return jsMod(a.l,b,result);
					}

				}

				case 9:
				{
					if(a.obj == null )
					{
						return jsMod("",b,result);
					}
					else
					{
						return jsMod((a.obj).toString(),b,result);
					}

				}

				case 10:
				case 11:
				{
					// Codes 10 and 11 count as an int zero dividend, and 0 by any non-zero b is 0.
					return jsMod(0,b,result);

				}

				case 12:
				{
					throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
				}

				case 13:
				{
					// Stored types 32 to 64 fall through to the default-property branch; others
					// raise error 23.
					if(a.type < 32 || a.type > 64 )
					{
						throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
					}
				}

				case 14:
				case 16:
				case 32:
				{
					try
					{
						// Exceptions from the cast, the property lookup or the nested call all
						// become error 25.
						return jsMod((((HalcWrap)a.obj).getDeftProp()),b,result);
					}
					catch (Exception e)
					{
						throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
					}

				}

				case 17:
				{
					throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
				}
				default:
				{

					return result;
				}

			}
		}

		else{

			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}
	public static HalcType jsMod (HalcType a , double b , HalcType result ) throws HalcExcep
	{

		// The guard catches only zero. Every overload this switch can select with a double divisor
		// rejects NaN itself.
		if(b != 0)
		{
			int type = PublicOpt.getTrueType(a);
			switch(type)
			{
				case 0:
				{

					result.d = Double.NaN;
					result.type = 7;
					return result;
				}

				case 1:
				{
					boolean left = false;
					if(a.l != 0)
					{
						left = true;
					}
					return jsMod(left,b,result);
				}
				case 2:
				case 3:
				case 4:
				{
					return jsMod(a.l,b,result);
				}
				case 5:
				case 6:
				case 7:
				{
					return jsMod(a.d,b,result);
				}

				case 8:
				{
					if(a.type == 8){
						long timeValue = a.l;
						timeValue = timeValue - 1000*60*60*8;

						return jsMod(timeValue,b,result);
					}
					else{
						return jsMod(a.l,b,result);
					}

				}

				case 9:
				{
					if(a.obj == null )
					{
						return jsMod("",b,result);
					}
					else
					{
						return jsMod((a.obj).toString(),b,result);
					}

				}

				case 10:
				case 11:
				{
					// The int literal selects the int-by-double overload, so 0 by Infinity gives
					// integer 0.
					return jsMod(0,b,result);

				}

				case 12:
				{
					throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
				}

				case 13:
				{
					if(a.type < 32 || a.type > 64 )
					{
						throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
					}
				}

				case 14:
				case 16:
				case 32:
				{
					try
					{
						return jsMod((((HalcWrap)a.obj).getDeftProp()),b,result);
					}
					catch (Exception e)
					{
						throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
					}

				}

				case 17:
				{
					throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
				}
				default:
				{

					return result;
				}

			}
		}

		else{

			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}

	public static HalcType jsMod (HalcType a , int b , HalcType result ) throws HalcExcep
	{

		// Int divisor version of the same dispatch. Dividends of codes 5 to 7 land in the
		// double-by-int overload and come back as type 7.
		if(b != 0)
		{
			int type = PublicOpt.getTrueType(a);
			switch(type)
			{
				case 0:
				{

					result.d = Double.NaN;
					result.type = 7;
					return result;
				}

				case 1:
				{
					boolean left = false;
					if(a.l != 0)
					{
						left = true;
					}
					return jsMod(left,b,result);
				}
				case 2:
				case 3:
				case 4:
				{
					return jsMod(a.l,b,result);
				}
				case 5:
				case 6:
				case 7:
				{
					return jsMod(a.d,b,result);
				}

				case 8:
				{
					if(a.type == 8){
						long timeValue = a.l;
						timeValue = timeValue - 1000*60*60*8;

						return jsMod(timeValue,b,result);
					}
					else{
						return jsMod(a.l,b,result);
					}

				}

				case 9:
				{
					if(a.obj == null )
					{
						return jsMod("",b,result);
					}
					else
					{
						return jsMod((a.obj).toString(),b,result);
					}

				}

				case 10:
				case 11:
				{
					return jsMod(0,b,result);

				}
				case 12:
				{
					throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
				}

				case 13:
				{
					if(a.type < 32 || a.type > 64 )
					{
						throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
					}
				}

				case 14:
				case 16:
				case 32:
				{
					try
					{
						return jsMod((((HalcWrap)a.obj).getDeftProp()),b,result);
					}
					catch (Exception e)
					{
						throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
					}

				}

				case 17:
				{
					throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
				}
				default:
				{

					return result;
				}

			}
		}
		else{

			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}

	public static HalcType jsMod (HalcType a , long b , HalcType result ) throws HalcExcep
	{

		// Long divisor version. Dividends of codes 2 to 4 go to long-by-long, where remainders
		// outside int range stay doubles.
		if(b != 0)
		{
			int type = PublicOpt.getTrueType(a);
			switch(type)
			{
				case 0:
				{

					result.d = Double.NaN;
					result.type = 7;
					return result;
				}

				case 1:
				{
					boolean left = false;
					if(a.l != 0)
					{
						left = true;
					}
					return jsMod(left,b,result);
				}
				case 2:
				case 3:
				case 4:
				{
					return jsMod(a.l,b,result);
				}
				case 5:
				case 6:
				case 7:
				{
					return jsMod(a.d,b,result);
				}

				case 8:
				{
					if(a.type == 8){
						long timeValue = a.l;
						timeValue = timeValue - 1000*60*60*8;
						return jsMod(timeValue,b,result);
					}
					else{
						return jsMod(a.l,b,result);
					}
				}

				case 9:
				{
					if(a.obj == null )
					{
						return jsMod("",b,result);
					}
					else
					{
						return jsMod((a.obj).toString(),b,result);
					}
				}

				case 10:
				case 11:
				{
					return jsMod(0,b,result);
				}

				case 12:
				{
					throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
				}

				case 13:
				{
					if(a.type < 32 || a.type > 64 )
					{
						throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
					}
				}

				case 14:
				case 16:
				case 32:

				{
					try
					{
						return jsMod((((HalcWrap)a.obj).getDeftProp()),b,result);
					}
					catch (Exception e)
					{
						throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
					}

				}

				case 17:
				{
					throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
				}
				default:
				{

					return result;
				}

			}
		}

		else{

			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}

	public static HalcType jsMod (HalcType a , String b , HalcType result ) throws HalcExcep
	{
		// There is no divisor pre-check: the string divisor is classified only after the dividend
		// is unwrapped, inside the chosen String-divisor overload.
		int type = PublicOpt.getTrueType(a);
		switch(type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type = 7;
				return result;
			}

			case 1:
			{
				boolean left = false;
				if(a.l != 0)
				{
					left = true;
				}
				return jsMod(left,b,result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsMod(a.l,b,result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsMod(a.d,b,result);
			}
			case 8:
			{
				if(a.type == 8)
				{
					long timeValue = a.l;
					timeValue = timeValue - 1000*60*60*8;

					return jsMod(timeValue,b,result);
				}
				else
				{
					return jsMod(a.l,b,result);
				}
			}

			case 9:
			{
				if(a.obj == null )
				{
					return jsMod("",b,result);
				}
				else
				{
					return jsMod((a.obj).toString(),b,result);
				}
			}

			case 10:
			case 11:
			{

				// Codes 10 and 11 become int 0, and int-by-String then classifies the divisor; an
				// isNullString divisor still yields NaN.
				return jsMod(0,b,result);
			}

			case 12:
			{
				throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{
				if(a.type < 32 || a.type > 64 )
				{

					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

				}
			}

			case 14:
			case 16:
			case 32:
			{
				try
				{
					return jsMod((((HalcWrap)a.obj).getDeftProp()),b,result);
				}
				catch (Exception e)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}

			}

			case 17:
			{
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}
			default:
			{
				return result;
			}

		}
	}


	public static HalcType jsMod (HalcType a , HalcType b , HalcType result ) throws HalcExcep
	{
		// Both operands are wrapped. The dividend is unwrapped first and the divisor is resolved
		// in the chosen primitive-by-HalcType overload, so a dividend error is raised before the
		// divisor is examined.
		int type = PublicOpt.getTrueType(a);
		switch(type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type = 7;
				return result;
			}

			case 1:
			{
				boolean left = false;
				if(a.l != 0)
				{
					left = true;
				}
				return jsMod(left,b,result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsMod(a.l,b,result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsMod(a.d,b,result);
			}

			case 8:
			{
				if(a.type == 8)
				{
					long timeValue = a.l;
					timeValue = timeValue - 1000*60*60*8;

					return jsMod(timeValue,b,result);
				}
				else
				{
					return jsMod(a.l,b,result);
				}

			}

			case 9:
			{
				if(a.obj == null )
				{
					return jsMod("",b,result);
				}
				else
				{
					return jsMod((a.obj).toString(),b,result);
				}

			}

			case 10:
			case 11:
			{

				// The zero dividend reaches int-by-HalcType, where a divisor of code 10 or 11
				// still gives NaN.
				return jsMod(0,b,result);
			}

			case 12:
			{
				throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{
				if(a.type < 32 || a.type > 64 )
				{
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 14:
			case 16:
			case 32:
			{
				try
				{
					return jsMod((((HalcWrap)a.obj).getDeftProp()),b,result);
				}
				catch (Exception e)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}

			}

			case 17:
			{
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}
			default:
			{
				return result;
			}

		}
	}
	public static HalcType jsMod (HalcType a , boolean b , HalcType result ) throws HalcExcep
	{
		// False gives NaN at once. True is passed on with the unwrapped dividend, and the
		// primitive-dividend boolean overloads reduce it modulo 1.
		if(b)
		{
			int type = PublicOpt.getTrueType(a);
			switch(type)
			{
				case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}

				case 1:
				{
					boolean left = false;
					if(a.l != 0)
					{
						left = true;
					}
					return jsMod(left,b,result);
				}
				case 2:
				case 3:
				case 4:
				{
					return jsMod(a.l,b,result);
				}
				case 5:
				case 6:
				case 7:
				{
					return jsMod(a.d,b,result);
				}

				case 8:
				{
					if(a.type == 8)
					{
						long timeValue = a.l;
						timeValue = timeValue - 1000*60*60*8;
						return jsMod(timeValue,b,result);
					}
					else
					{
						return jsMod(a.l,b,result);
					}
				}

				case 9:
				{
					if(a.obj == null )
					{
						return jsMod("",b,result);
					}
					else
					{
						return jsMod((a.obj).toString(),b,result);
					}

				}

				case 10:
				case 11:
				{
					return jsMod(0,b,result);

				}
				case 12:
				{
					throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
				}

				case 13:
				{
					if(a.type < 32 || a.type > 64 )
					{
						throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
					}
				}

				case 14:
				case 16:
				case 32:
				{
					try
					{
						return jsMod((((HalcWrap)a.obj).getDeftProp()),b,result);
					}
					catch (Exception e)
					{
						throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
					}

				}

				case 17:
				{
					throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
				}
				default:
				{
					return result;
				}

			}
		}

		else{

			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}

	public static HalcType jsMod ( boolean a , byte b , HalcType result ) throws HalcExcep
	{
		// The boolean dividend is taken as 1 or 0 before the int remainder, so true by -3 gives 1
		// and false by 5 gives 0.
		int aa = a ? 1:0;
		if(b != 0)
		{
			result.l = aa%b;
			result.type =  4;
		}
		else
		{
			result.d = Double.NaN;
			result.type =  7;
		}

		return result;
	}

	public static HalcType jsMod ( boolean a , double b , HalcType result ) throws HalcExcep
	{
		int aa = a ? 1:0;
		if(b != 0  && !String.valueOf(b).equals("NaN") && !String.valueOf(b).equals("-NaN"))
		{
			// Infinite divisors are handled before the remainder and store 1 whatever the dividend
			// is. Finite non-zero divisors use the wholeness test: true by 0.75 gives 0.25 as type
			// 7.
			if(b== Double.NEGATIVE_INFINITY || b== Double.POSITIVE_INFINITY)
			{
				result.l = 1;
				result.type =  4;
			}
			else{
				double d = aa % b;
				if(d == ((double)(long)d))
				{
					result.l = (long) d;
					result.type =  4;
				}
				else
				{
					result.d = d;
					result.type =  7;
				}
			}

		}
		else
		{
			result.d = Double.NaN;
			result.type =  7;
		}

		return result;
	}
	public static HalcType jsMod ( boolean a , int b , HalcType result ) throws HalcExcep
	{
		int aa = a ? 1:0;
		// The result 1 % b is 0 when |b| is 1 and 1 otherwise; a false dividend always gives 0.
		if(b != 0)
		{
			result.l = aa%b;
			result.type =  4;
		}
		else
		{
			result.d = Double.NaN;
			result.type =  7;
		}

		return result;
	}

	public static HalcType jsMod ( boolean a , long b , HalcType result ) throws HalcExcep
	{
		int aa = a ? 1:0;
		// Computed in long arithmetic and stored in l.
		if(b != 0)
		{
			result.l = aa%b;
			result.type =  4;
		}
		else
		{
			result.d = Double.NaN;
			result.type =  7;
		}

		return result;
	}

	public static HalcType jsMod ( boolean a , String b , HalcType result ) throws HalcExcep
	{
                // There is no isNullString test here. Text that is neither numeric nor one of the
                // three infinity spellings gives NaN, and infinite divisors reach the
                // boolean-by-double overload, which stores 1.
                if (JsDataOpt.isNumberString(b))
                {
                	return jsMod(a,JsDataOpt.getStringDoubleValue(b),result);
                }
                else
                {
                    if("Infinity".equals(b) || "+Infinity".equals(b)){
                        return jsMod(a,Double.POSITIVE_INFINITY,result);
                    }
                    else{
                        if("-Infinity".equals(b)){
                            return jsMod(a,Double.NEGATIVE_INFINITY,result);
                        }
                        else{

                            result.d = Double.NaN;
                            result.type =7;
                            return result;

                        }

                    }

                }
	}

	/**
	 * HalcType divisor dispatch for a boolean dividend, with the same code table and error mapping
	 * as the other divisor-side dispatchers.
	 */
	public static HalcType jsMod ( boolean a , HalcType b , HalcType result ) throws HalcExcep
	{
		int type = PublicOpt.getTrueType(b);
		switch(type)
		{
			case 0:
			{
				result.d = Double.NaN;
				result.type = 7;
				return result;
			}

			case 1:
			{
				boolean left = false;
				if(b.l != 0)
				{
					left = true;
				}
				// A true divisor reaches the boolean-by-boolean overload and gives 0; false gives
				// NaN.
				return jsMod(a,left,result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsMod(a,b.l,result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsMod(a,b.d,result);
			}

			case 8:
			{
				if(b.type == 8)
				{
					long timeValue = b.l;
					timeValue = timeValue - 1000*60*60*8;
					return jsMod(a,timeValue,result);
				}
				else
				{
					return jsMod(a,b.l,result);
				}

			}

			case 9:
			{
				if(b.obj == null )
				{
					return jsMod(a,"",result);
				}
				else
				{
					return jsMod(a,(b.obj).toString(),result);
				}
			}

			case 10:
			case 11:
			{

				result.d = Double.NaN;
				result.type =  7;
				return result;
			}


			case 12:
			{
				throw  new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			}

			case 13:
			{
				if(b.type < 32 || b.type > 64 )
				{
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				}
			}

			case 14:
			case 16:
			case 32:
			{
				try
				{
					return jsMod(a,((HalcWrap)b.obj).getDeftProp(),result);
				}
				catch (Exception e)
				{
					throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}

			}

			case 17:
			{
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}
			default:
			{
				return result;

			}
		}
	}



	/**
	 * The dividend does not matter because 0 % 1 and 1 % 1 are both 0; only a false divisor yields
	 * NaN.
	 */
	public static HalcType jsMod ( boolean a , boolean b , HalcType result ) throws HalcExcep

	{

		if ( b == false   )
		{
			result.d = Double.NaN;
			result.type =  7;
		}
		else
		{
			result.l = 0;
			result.type =  4;
		}
		return result;
	}

}
