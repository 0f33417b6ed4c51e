/*
 * Multiplies two script values for every pairing of byte, int, long, double, String, boolean and
 * the tagged HalcType, writes the product into a HalcType the caller supplies, and returns it.
 * Mixed or reversed pairings hand off to other overloads, so control flows toward a few arithmetic
 * kernels. These store a whole product inside the int32 range in l with type 4, and any other
 * product in d with type 7. Strings are first tested as empty, numeric or infinity text. HalcType
 * operands are sorted by PublicOpt.getTrueType and turned into a primitive, a string or a default
 * property before the next dispatch, and categories that cannot be multiplied raise a numbered
 * HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds only static methods and no fields. Each overload returns the result object it was given
 * and writes only l or d plus type, so the field it does not write keeps its earlier value.
 */
public class JsMul
{
	//***************************************
	//Public Methods
	//***************************************
	public static HalcType jsMul(final byte op1,final byte op2,final HalcType result) throws HalcExcep
	{
		// A byte product lies between -16256 (-128 * 127) and 16384 (-128 * -128). It always fits
		// in int32, so no range check is needed.
		result.l = (long)(op1 * op2);
		result.type = 4;
		return result;
	}
	
	public static HalcType jsMul(final byte op1,final double op2,final HalcType result) throws HalcExcep
	{
	 	// The product is computed in double, and a whole value inside int32 becomes type 4. For
	 	// example, 4 * 2.5 = 10.0 stores l = 10, while 3 * 2.5 = 7.5 stays a double. NaN and the
	 	// infinities fail the res_d == (long)res_d test and stay type 7.
	 	final double res_d = op1 * op2;
        if (res_d == (long)res_d && res_d >= Integer.MIN_VALUE && res_d <= Integer.MAX_VALUE)
        {
            result.l = (long)res_d;
            result.type = 4;
        }
        else
        {
            result.d = res_d;
            result.type = 7;
        }
        return result;
	}
	
	public static HalcType jsMul(final byte op1,final int op2,final HalcType result) throws HalcExcep
	{
		// byte times int is multiplied in double arithmetic, as byte times double is.
		return jsMul(op1, (double)op2, result);
	}
	
	public static HalcType jsMul(final byte op1,final long op2,final HalcType result) throws HalcExcep
	{
		// op1 * op2 is evaluated in long arithmetic and only then widened to double. The same
		// whole-number and int32 test then chooses between type 4 and type 7.
		final double res_d = (double)(op1 * op2);
        if (res_d == (long)res_d && res_d >= Integer.MIN_VALUE && res_d <= Integer.MAX_VALUE)
        {
            result.l = (long)res_d;
            result.type = 4;
        }
        else
        {
            result.d = res_d;
            result.type = 7;
        }
        return result;
	}

	public static HalcType jsMul(final byte op1,final String op2,final HalcType result) throws HalcExcep
	{
		// A string that JsDataOpt.isNullString accepts counts as 0. The int literal selects the
		// byte,int overload, which passes the value on to the byte,double kernel.
		if (JsDataOpt.isNullString(op2)) return jsMul(op1,0,result);
		if (JsDataOpt.isNumberString(op2))
		{
			// Numeric text is parsed to a double by JsDataOpt.getStringDoubleValue and multiplied
			// as a byte times a double.
			return jsMul(op1,JsDataOpt.getStringDoubleValue(op2),result);
		}
		else
		{
			//非数字字符串参与运算的结果是NaN，而不是0
			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}
	
	public static HalcType jsMul(final byte op1,final HalcType op2,final HalcType result) throws HalcExcep
	{
		// Branches on the category from PublicOpt.getTrueType, not on op2.type itself. Cases 8 and
		// 13 still read the raw op2.type to refine the branch.
		switch (PublicOpt.getTrueType(op2))
		{
			case 0:
				{
					// Category 0 always yields NaN, whatever op1 is.
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					// Category 1 is reduced to 0 or 1 by rewriting op2.l in place, so the caller's
					// operand changes too. For example, l = 5 becomes 1 and the product equals
					// op1.
					if (op2.l != 0) op2.l = 1;
					return  jsMul(op1,op2.l,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1,op2.l,result);
			case 5:
			case 6:
			case 7:
				// Categories 5 to 7 carry their value in d, not l.
				return jsMul(op1,op2.d,result);
			case 8:
				// Only a raw type of exactly 8 has 28800000 subtracted from l before multiplying.
				// Other members of category 8 use l unchanged.
				if (op2.type == 8)
					return jsMul(op1,(double)(op2.l - 28800000),result);
				else
					return jsMul(op1,(double)op2.l,result);
			case 9:
				{
					// A null obj is treated as the empty string, giving 0. Otherwise its
					// toString() text goes through the string rules, so numeric text multiplies
					// and any other text gives NaN.
					if (op2.obj == null)
						return jsMul(op1,"",result);
					else
						return jsMul(op1,op2.obj.toString(),result);
				}
			case 10:
			case 11:
				// Categories 10 and 11 act as the number 0, so a byte times them is always 0 with
				// type 4.
				return jsMul(op1,0,result);
			case 12:
				{
					// Category 12 cannot be multiplied and raises error number 22.
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					// Category 13 is unwrapped only when the raw type lies in 32..64 inclusive.
					// Any other raw type raises error 23.
					if ((op2.type < 32) || (op2.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							// The default property of the HalcWrap held in obj takes op2's place.
							// Any Exception from the cast, the property read or the nested
							// multiplication is replaced by error 25.
							return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						// Categories 14, 16 and 32 are unwrapped the same way, but without the
						// raw-type range check.
						return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					// Category 17 raises error 9.
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				// Any other category leaves result exactly as passed in and returns it.
				return result;
		}
	}
	
	public static HalcType jsMul(final byte op1,final boolean op2,final HalcType result) throws HalcExcep
	{
		// Multiplication commutes, so the operands are swapped to reach the boolean-first overload
		// that holds the logic.
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final double op1,final byte op2,final HalcType result) throws HalcExcep
	{
		// Swapped to reuse the byte,double kernel.
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final double op1,final double op2,final HalcType result) throws HalcExcep
	{
		// Reached from numeric strings and from double-valued HalcType operands. For example, 1e10
		// * 1 is whole but above int32, so it stays type 7.
		final double res_d = op1 * op2;
        if (res_d == (long)res_d && res_d >= Integer.MIN_VALUE && res_d <= Integer.MAX_VALUE)
        {
            result.l = (long)res_d;
            result.type = 4;
        }
        else
        {
            result.d = res_d;
            result.type = 7;
        }
        return result;
	}
	
	public static HalcType jsMul(final double op1,final int op2,final HalcType result) throws HalcExcep
	{
		// Swapped so the int,double kernel does the work.
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final double op1,final long op2,final HalcType result) throws HalcExcep
	{
		// Swapped so the long,double kernel does the work.
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final double op1,final String op2,final HalcType result) throws HalcExcep
	{
		// Numeric text is tested before the empty-string check here, the reverse of the byte, int
		// and long string overloads.
		if (JsDataOpt.isNumberString(op2)) 
		{
			return jsMul(op1,JsDataOpt.getStringDoubleValue(op2),result);
		}
		else if (op2.equals("Infinity") || op2.equals("+Infinity"))
		{
			// IEEE rules apply: -2 times "Infinity" gives -Infinity, and 0 times it gives NaN. The
			// value is stored as type 7 with no int32 test.
			result.d = op1 * Double.POSITIVE_INFINITY;
			result.type = 7;
		}
		else if (op2.equals("-Infinity"))
		{
			result.d = op1 * Double.NEGATIVE_INFINITY;
			result.type = 7;
		}
		else 
		{
			if (JsDataOpt.isNullString(op2)) 
				return jsMul(op1, 0, result);
			else
			{
				result.d = Double.NaN;
				result.type = 7;
			}
		}
		return result;
	}
	
	public static HalcType jsMul(final double op1,final HalcType op2,final HalcType result) throws HalcExcep
	{
		// Uses the same category dispatch as the byte-first overload, with op1 kept as a double on
		// every path.
		switch (PublicOpt.getTrueType(op2))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op2.l != 0) op2.l = 1;
					// The normalized long goes to double,long, which swaps into the long,double
					// kernel.
					return  jsMul(op1,op2.l,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1,op2.l,result);
			case 5:
			case 6:
			case 7:
				// A double partner in d goes straight to the double,double kernel.
				return jsMul(op1,op2.d,result);
			case 8:
				if (op2.type == 8)
					return jsMul(op1,(double)(op2.l - 28800000),result);
				else
					return jsMul(op1,(double)op2.l,result);
			case 9:
				{
					if (op2.obj == null)
						return jsMul(op1,"",result);
					else
						return jsMul(op1,op2.obj.toString(),result);
				}
			case 10:
			case 11:
				// The int 0 selects double,int. A finite op1 then gives 0, while an infinite or
				// NaN op1 gives NaN.
				return jsMul(op1,0,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op2.type < 32) || (op2.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							// Failures while unwrapping or multiplying are reported as error 25,
							// as in the other overloads.
							return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}
	
	public static HalcType jsMul(final double op1,final boolean op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final int op1,final byte op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final int op1,final double op2,final HalcType result) throws HalcExcep
	{
		// Kernel for an int and a double, reached from double,int, int,String and int,HalcType.
		// For example, -3 * 0.5 = -1.5 stays type 7, while 6 * 0.5 = 3.0 becomes l = 3.
		final double res_d = op1 * op2;
        if (res_d == (long)res_d && res_d >= Integer.MIN_VALUE && res_d <= Integer.MAX_VALUE)
        {
            result.l = (long)res_d;
            result.type = 4;
        }
        else
        {
            result.d = res_d;
            result.type = 7;
        }
        return result;
	}
	
	public static HalcType jsMul(final int op1,final int op2,final HalcType result) throws HalcExcep
	{
		// Widening op1 to double before multiplying keeps the product from overflowing as an int
		// product would. For example, 46341 * 46341 = 2147488281 exceeds Integer.MAX_VALUE and is
		// stored as a double.
		final double res_double = (double)op1 * op2;
		if ((res_double < Integer.MAX_VALUE) && (res_double > Integer.MIN_VALUE) && (res_double == (long)res_double))
		{
			result.l = (long)res_double;
			result.type = 4;
		}
		else
		{
			//运算结果不是int32范围内的整数，以double形式存储
			result.d = res_double;
			result.type = 7;
		}
		return result;
	}
	
	public static HalcType jsMul(final int op1,final long op2,final HalcType result) throws HalcExcep
	{
		// The product is formed in long before widening, as in the byte,long overload.
		final double res_d = (double)(op1 * op2);
        if (res_d == (long)res_d && res_d >= Integer.MIN_VALUE && res_d <= Integer.MAX_VALUE)
        {
            result.l = (long)res_d;
            result.type = 4;
        }
        else
        {
            result.d = res_d;
            result.type = 7;
        }
		return result;
	}
	
	public static HalcType jsMul(final int op1,final String op2,final HalcType result) throws HalcExcep
	{
		// An accepted empty string goes to int,int and gives 0. Numeric text goes to int,double,
		// and any other text gives NaN.
		if (JsDataOpt.isNullString(op2)) return jsMul(op1,0,result);
		if (JsDataOpt.isNumberString(op2))
		{
			return jsMul(op1,JsDataOpt.getStringDoubleValue(op2),result);
		}
		else
		{
			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}

	public static HalcType jsMul(final int op1,final HalcType op2,final HalcType result) throws HalcExcep
	{
		// Category dispatch with op1 held as an int.
		switch (PublicOpt.getTrueType(op2))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op2.l != 0) op2.l = 1;
					// The 0-or-1 long goes to int,long.
					return  jsMul(op1,op2.l,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1,op2.l,result);
			case 5:
			case 6:
			case 7:
				// A d-valued partner reaches the int,double kernel.
				return jsMul(op1,op2.d,result);
			case 8:
				if (op2.type == 8)
					return jsMul(op1,(double)(op2.l - 28800000),result);
				else
					return jsMul(op1,(double)op2.l,result);
			case 9:
				{
					if (op2.obj == null)
						return jsMul(op1,"",result);
					else
						return jsMul(op1,op2.obj.toString(),result);
				}
			case 10:
			case 11:
				// int,int with 0 always gives 0 as type 4.
				return jsMul(op1,0,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op2.type < 32) || (op2.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}
	
	public static HalcType jsMul(final int op1,final boolean op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final long op1,final byte op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final long op1,final double op2,final HalcType result) throws HalcExcep
	{
		// Kernel for a long and a double, reached from double,long, long,String and long,HalcType.
		final double res_d = op1 * op2;
        if (res_d == (long)res_d && res_d >= Integer.MIN_VALUE && res_d <= Integer.MAX_VALUE)
        {
            result.l = (long)res_d;
            result.type = 4;
        }
        else
        {
            result.d = res_d;
            result.type = 7;
        }
        return result;
	}
	
	public static HalcType jsMul(final long op1,final int op2,final HalcType result) throws HalcExcep
	{
		// Swapped to reach int,long.
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final long op1,final long op2,final HalcType result) throws HalcExcep
	{
		// Both longs are multiplied in long arithmetic and then widened. For example, 100000 *
		// 100000 = 10000000000 is whole but outside int32, so it is stored as type 7.
		final double res_d = op1 * op2;
        if (res_d == (long)res_d && res_d >= Integer.MIN_VALUE && res_d <= Integer.MAX_VALUE)
        {
            result.l = (long)res_d;
            result.type = 4;
        }
        else
        {
            result.d = res_d;
            result.type = 7;
        }
        return result;
	}

	public static HalcType jsMul(final long op1,final String op2,final HalcType result) throws HalcExcep
	{
		// An accepted empty string becomes int 0 and goes through long,int, which swaps into
		// int,long.
		if (JsDataOpt.isNullString(op2)) return jsMul(op1,0,result);
		if (JsDataOpt.isNumberString(op2))
		{
			return jsMul(op1,JsDataOpt.getStringDoubleValue(op2),result);
		}
		else
		{
			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}

	public static HalcType jsMul(final long op1,final HalcType op2,final HalcType result) throws HalcExcep
	{
		// Category dispatch with op1 held as a long.
		switch (PublicOpt.getTrueType(op2))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op2.l != 0) op2.l = 1;
					return  jsMul(op1,op2.l,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1,op2.l,result);
			case 5:
			case 6:
			case 7:
				// A d-valued partner reaches the long,double kernel.
				return jsMul(op1,op2.d,result);
			case 8:
				if (op2.type == 8)
					return jsMul(op1,(double)(op2.l - 28800000),result);
				else
					return jsMul(op1,(double)op2.l,result);
			case 9:
				{
					if (op2.obj == null)
						return jsMul(op1,"",result);
					else
						return jsMul(op1,op2.obj.toString(),result);
				}
			case 10:
			case 11:
				// The (long) cast selects long,long directly, and a product with 0 is always 0 as
				// type 4.
				return jsMul(op1,(long)0,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op2.type < 32) || (op2.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}
	
	public static HalcType jsMul(final long op1,final boolean op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final String op1,final byte op2,final HalcType result) throws HalcExcep
	{
		// Each String-first overload swaps so the numeric-first overload applies the string rules.
		return jsMul(op2,op1,result);
	}

	public static HalcType jsMul(final String op1,final double op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}

	public static HalcType jsMul(final String op1,final int op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}

	public static HalcType jsMul(final String op1,final long op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}

	public static HalcType jsMul(final String op1,final String op2,final HalcType result) throws HalcExcep
	{
		// An accepted empty op1 becomes int 0 and continues through int,String, so op2 is still
		// parsed. For example, "" * "abc" gives NaN, while "" * "5" gives 0.
		if (JsDataOpt.isNullString(op1)) return jsMul(0,op2,result);
		// Infinity text in op1 becomes a double infinity and is multiplied through double,String.
		if ("Infinity".equals(op1) || "+Infinity".equals(op1)) return jsMul(Double.POSITIVE_INFINITY,op2,result);
		if ("-Infinity".equals(op1)) return jsMul(Double.NEGATIVE_INFINITY,op2,result);
		if (JsDataOpt.isNumberString(op1)) 
		{
			return jsMul(JsDataOpt.getStringDoubleValue(op1),op2,result);
		}
		else
		{
			// A non-numeric op1 gives NaN without examining op2.
			result.d = Double.NaN;
			result.type = 7;
			return result;
		}
	}

	public static HalcType jsMul(final String op1,final HalcType op2,final HalcType result) throws HalcExcep
	{
		// Unlike the other HalcType-second overloads, numeric categories here are turned back into
		// text with String.valueOf and parsed again through String,String. For example, d = 2.5
		// becomes "2.5".
		switch (PublicOpt.getTrueType(op2))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op2.l != 0) op2.l = 1;
					// After the in-place rewrite, category 1 becomes the text "0" or "1".
					return  jsMul(op1,String.valueOf(op2.l),result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1,String.valueOf(op2.l),result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1,String.valueOf(op2.d),result);
			case 8:
				if (op2.type == 8)
					return jsMul(op1,String.valueOf(op2.l - 28800000),result);
				else
					return jsMul(op1,String.valueOf(op2.l),result);
			case 9:
				{
					if (op2.obj == null)
						return jsMul(op1,"",result);
					else
						return jsMul(op1,op2.obj.toString(),result);
				}
			case 10:
			case 11:
				// String,int swaps into int,String, which tests op1 as text against 0.
				return jsMul(op1,0,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op2.type < 32) || (op2.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							// The unwrapped default property continues against the still-textual
							// op1.
							return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}

	public static HalcType jsMul(final String op1,final boolean op2,final HalcType result) throws HalcExcep
	{
		return jsMul(op2,op1,result);
	}
	
	public static HalcType jsMul(final HalcType op1,final byte op2,final HalcType result) throws HalcExcep
	{
		// Mirrors the second-operand dispatch but classifies op1, keeping the operands in their
		// order.
		switch (PublicOpt.getTrueType(op1))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op1.l != 0) op1.l = 1;
					// The long goes to long,byte, which swaps into byte,long.
					return  jsMul(op1.l,op2,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1.l,op2,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1.d,op2,result);
			case 8:
				if (op1.type == 8)
					return jsMul((double)(op1.l - 28800000),op2,result);
				else
					return jsMul((double)op1.l,op2,result);
			case 9:
				{
					if (op1.obj == null)
						return jsMul("",op2,result);
					else
						return jsMul(op1.obj.toString(),op2,result);
				}
			case 10:
			case 11:
				// int,byte reaches byte,int and then the byte,double kernel, giving 0.
				return jsMul(0,op2,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op1.type < 32) || (op1.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}
	
	public static HalcType jsMul(final HalcType op1,final double op2,final HalcType result) throws HalcExcep
	{
		// Classifies op1 against a double partner.
		switch (PublicOpt.getTrueType(op1))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op1.l != 0) op1.l = 1;
					return  jsMul(op1.l,op2,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1.l,op2,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1.d,op2,result);
			case 8:
				if (op1.type == 8)
					return jsMul((double)(op1.l - 28800000),op2,result);
				else
					return jsMul((double)op1.l,op2,result);
			case 9:
				{
					if (op1.obj == null)
						return jsMul("",op2,result);
					else
						return jsMul(op1.obj.toString(),op2,result);
				}
			case 10:
			case 11:
				// int,double gives 0 for a finite op2, but NaN for an infinite or NaN op2.
				return jsMul(0,op2,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op1.type < 32) || (op1.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}
	}
	
	public static HalcType jsMul(final HalcType op1,final int op2,final HalcType result) throws HalcExcep
	{
		// Classifies op1 against an int partner.
		switch (PublicOpt.getTrueType(op1))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op1.l != 0) op1.l = 1;
					return  jsMul(op1.l,op2,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1.l,op2,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1.d,op2,result);
			case 8:
				if (op1.type == 8)
					return jsMul((double)(op1.l - 28800000),op2,result);
				else
				{
					// For raw types other than 8 in category 8, the product is computed inline
					// with the same whole-number and int32 test as the kernels, instead of
					// delegating.
					final double res_d = (double)op1.l * op2;
					if (res_d == (long)res_d && res_d <= Integer.MAX_VALUE && res_d >= Integer.MIN_VALUE)
					{
						result.l = (long)res_d;
						result.type = 4;
						return result;
					}
					else
					{
						result.d = res_d;
						result.type = 7;
						return result;
					}
				}
			case 9:
				{
					if (op1.obj == null)
						return jsMul("",op2,result);
					else
						return jsMul(op1.obj.toString(),op2,result);
				}
			case 10:
			case 11:
				// int,int with 0 gives 0 as type 4.
				return jsMul(0,op2,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op1.type < 32) || (op1.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}
	
	public static HalcType jsMul(final HalcType op1,final long op2,final HalcType result) throws HalcExcep
	{
		// Classifies op1 against a long partner.
		switch (PublicOpt.getTrueType(op1))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op1.l != 0) op1.l = 1;
					return  jsMul(op1.l,op2,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1.l,op2,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1.d,op2,result);
			case 8:
				if (op1.type == 8)
					return jsMul((double)(op1.l - 28800000),op2,result);
				else
					return jsMul((double)op1.l,op2,result);
			case 9:
				{
					if (op1.obj == null)
						return jsMul("",op2,result);
					else
						return jsMul(op1.obj.toString(),op2,result);
				}
			case 10:
			case 11:
				// int,long with 0 gives 0 as type 4.
				return jsMul(0,op2,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op1.type < 32) || (op1.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}
	
	public static HalcType jsMul(final HalcType op1,final String op2,final HalcType result) throws HalcExcep
	{
		// op2 stays as text, and each primitive taken from op1 goes to the matching
		// primitive,String overload.
		switch (PublicOpt.getTrueType(op1))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op1.l != 0) op1.l = 1;
					return  jsMul(op1.l,op2,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1.l,op2,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1.d,op2,result);
			case 8:
				if (op1.type == 8)
					return jsMul((double)(op1.l - 28800000),op2,result);
				else
					return jsMul((double)op1.l,op2,result);
			case 9:
				{
					if (op1.obj == null)
						return jsMul("",op2,result);
					else
						return jsMul(op1.obj.toString(),op2,result);
				}
			case 10:
			case 11:
				// Goes through int,String, so non-numeric op2 text still gives NaN.
				return jsMul(0,op2,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op1.type < 32) || (op1.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}
	}
	
	public static HalcType jsMul(final HalcType op1,final HalcType op2,final HalcType result) throws HalcExcep
	{
		// Dispatches in two levels. op1's category picks a primitive or string, then the chosen
		// X,HalcType overload classifies op2. For example, two category-4 operands go to
		// long,HalcType and then long,long, and category 1 on both sides rewrites both l fields.
		switch (PublicOpt.getTrueType(op1))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op1.l != 0) op1.l = 1;
					return  jsMul(op1.l,op2,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1.l,op2,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1.d,op2,result);
			case 8:
				if (op1.type == 8)
					return jsMul((double)(op1.l - 28800000),op2,result);
				else
					return jsMul((double)op1.l,op2,result);
			// A null obj in op1 becomes "" and continues through String,HalcType.
			case 9:
				{
					if (op1.obj == null)
						return jsMul("",op2,result);
					else
						return jsMul(op1.obj.toString(),op2,result);
				}
			case 10:
			case 11:
				// op2 is still classified here, so a category-12 op2 raises error 22 even though
				// op1 counts as 0.
				return jsMul((long)0,op2,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op1.type < 32) || (op1.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							// The unwrapped property meets op2 while op2 is still a HalcType, so
							// op2 is classified next.
							return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}
	}
	
	public static HalcType jsMul(final HalcType op1,final boolean op2,final HalcType result) throws HalcExcep
	{
		// Classifies op1 against a boolean partner.
		switch (PublicOpt.getTrueType(op1))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op1.l != 0) op1.l = 1;
					// long,boolean swaps into boolean,long.
					return  jsMul(op1.l,op2,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1.l,op2,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1.d,op2,result);
			case 8:
				if (op1.type == 8)
					return jsMul((double)(op1.l - 28800000),op2,result);
				else
					return jsMul((double)op1.l,op2,result);
			case 9:
				{
					if (op1.obj == null)
						return jsMul("",op2,result);
					else
						return jsMul(op1.obj.toString(),op2,result);
				}
			case 10:
			case 11:
				// int,boolean reaches boolean,int, giving 0.
				return jsMul(0,op2,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op1.type < 32) || (op1.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(((HalcWrap)op1.obj).getDeftProp(),op2,result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}
	}

	public static HalcType jsMul(final boolean op1,final byte op2,final HalcType result) throws HalcExcep
	{
		// true acts as 1 and false as 0, so the result is op2 or 0 and always fits int32.
		if (op1 == true)
			result.l = op2;
		else
			result.l = 0;
		result.type = 4;
		return result;
	}
	
	public static HalcType jsMul(final boolean op1,final double op2,final HalcType result) throws HalcExcep
	{
		if (op1 == true)
		{
			// With true, op2 itself is the product. It stays a double when it is fractional,
			// outside int32, infinite or NaN, with NaN found by its string form. For example, true
			// * 2.5 gives 2.5 as type 7, and true * 4.0 gives l = 4.
			if ((op2 < Integer.MIN_VALUE) || (op2 > Integer.MAX_VALUE) || 
				(op2 != (long)op2) || (op2 == Double.NEGATIVE_INFINITY ) || (op2 == Double.POSITIVE_INFINITY) ||
				(String.valueOf(op2).equals("NaN")))
			{
				result.d = op2;
				result.type = 7;
				return result;
			}	
			else
			{
				result.l = (long)op2;
				result.type = 4;
				return result;
			}
		}
		else
		{
			// With false, a finite op2 gives 0, but an infinite or NaN op2 gives NaN, as zero
			// times infinity does in IEEE arithmetic.
			if ((op2 == Double.NEGATIVE_INFINITY) || (op2 == Double.POSITIVE_INFINITY) ||
				(String.valueOf(op2).equals("NaN")))
			{
				result.d = Double.NaN;
				result.type = 7;
				return result;
			}	
			else
			{
				result.l = 0;
				result.type = 4;
				return result;
			}
		}
	}
	
	public static HalcType jsMul(final boolean op1,final int op2,final HalcType result) throws HalcExcep
	{
		// An int always fits int32, so no range check is needed.
		if (op1 == true)
		{
			result.l = op2;
			result.type = 4;
		}	
		else
		{
			result.l = 0;
			result.type = 4;
		}	
		return result;
	}
	
	public static HalcType jsMul(final boolean op1,final long op2,final HalcType result) throws HalcExcep
	{
		if (op1 == true)
		{
			// A long outside int32 is kept as a double. For example, true * 3000000000 stores d =
			// 3.0E9.
			if ((op2 < Integer.MIN_VALUE) || (op2 > Integer.MAX_VALUE))
			{
				result.d = op2;
				result.type = 7;
				return result;
			}	
			else
			{
				result.l = op2;
				result.type = 4;
				return result;
			}	
		}	
		else
		{
			result.l = 0;
			result.type = 4;
			return result;
		}	
	}
	
	public static HalcType jsMul(final boolean op1,final String op2,final HalcType result) throws HalcExcep
	{
		// Accepted empty text counts as 0 whatever op1 is.
		if (JsDataOpt.isNullString(op2))
		{
			result.l = 0;
			result.type = 4;
		}
		else if (JsDataOpt.isNumberString(op2))
		{
			// Numeric text goes through boolean,double. For example, false * "2.5" gives 0, and
			// true * "2.5" gives 2.5.
			return jsMul(op1,JsDataOpt.getStringDoubleValue(op2),result);
		}
		else
		{
			// "Infinity" and "+Infinity" map to positive infinity, "-Infinity" to negative
			// infinity, and any other text to NaN, all stored as type 7.
			if ("Infinity".equals(op2) || "+Infinity".equals(op2))
				result.d = Double.POSITIVE_INFINITY;
			else if ("-Infinity".equals(op2))
				result.d = Double.NEGATIVE_INFINITY;
			else
				result.d = Double.NaN;
			result.type = 7;	
		}
		return result;
	}

	public static HalcType jsMul(final boolean op1,final HalcType op2,final HalcType result) throws HalcExcep
	{
		// Classifies op2 with the boolean kept as op1.
		switch (PublicOpt.getTrueType(op2))
		{
			case 0:
				{
					result.d = Double.NaN;
					result.type = 7;
					return result;
				}
			case 1:
				{
					if (op2.l != 0) op2.l = 1;
					// The 0-or-1 long goes to boolean,long.
					return  jsMul(op1,op2.l,result);
				}
			case 2:
			case 3:
			case 4:
				return jsMul(op1,op2.l,result);
			case 5:
			case 6:
			case 7:
				return jsMul(op1,op2.d,result);
			case 8:
				if (op2.type == 8)
					return jsMul(op1,(double)(op2.l - 28800000),result);
				else
					return jsMul(op1,(double)op2.l,result);
			case 9:
				{
					if (op2.obj == null)
						return jsMul(op1,"",result);
					else
						return jsMul(op1,op2.obj.toString(),result);
				}
			case 10:
			case 11:
				// boolean,int with 0 gives 0 as type 4.
				return jsMul(op1,0,result);
			case 12:
				{
					throw new HalcExcep(22,"Halcyon JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				}
			case 13:
				{
					if ((op2.type < 32) || (op2.type > 64))
						throw new HalcExcep(23,"Halcyon JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
					else
					{
						try
						{
							return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
						}
						catch (Exception ex)
						{
							throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
						}
					}
				}
			case 14:
			case 16:
			case 32:
				{
					try
					{
						return jsMul(op1,((HalcWrap)op2.obj).getDeftProp(),result);
					}
					catch (Exception ex)
					{
						throw new HalcExcep(25,"Halcyon JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
					}
				}
			case 17:
				{
					throw new HalcExcep(9,"Halcyon JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				}
			default:
				return result;
		}	
	}

	public static HalcType jsMul(final boolean op1,final boolean op2,final HalcType result) throws HalcExcep
	{
		// The product is 1 only when both operands are true, and every outcome is type 4.
		if (op1 == true && op2 == true)
		{
			result.l = 1;
			result.type = 4;
		}	
		else
		{
			result.l = 0;
			result.type = 4;
		}	
		return result;
	}
}
