/*
 * Computes a bitwise exclusive-or between two operands drawn from double, int, long, String,
 * boolean and HalcType. The result is written into a caller-supplied HalcType, and that same
 * object is returned. The dispatchers read each HalcType's code through PublicOpt.getTrueType, or
 * through Opttable.getTableIndex when both sides are HalcType, and hand whole numbers to private
 * leaf methods that do the ^ and stamp the result code. Booleans become -1 or 0 first, strings are
 * parsed with VbsDataConvert.StringToDouble, and values held in d are made whole with DoubleToLong
 * or FloatToLong. A code-11 operand seen by a dispatcher yields a code-11 result. A code with no
 * case is swapped for what PublicOpt.getDeft returns and retried, or rejected with HalcExcep 438
 * when that comes back as code 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Holds no state; all methods are static, and the only object changed is p_Result, whose l and
 * type fields are overwritten, or only type on the code-11 paths.
 */
public class VbsXor
{
	/**
	 * Both inputs are expected as -1 or 0, so the xor stays -1 or 0: -1 ^ 0 = -1 and -1 ^ -1 = 0;
	 * the result is code 1.
	 */
	private static HalcType BolXorBol(long p_Left, long p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = p_Left ^ p_Right;
		p_Result.type = 1;
		return p_Result;
	}
	/**
	 * Dispatcher for a boolean left side already mapped to -1/0; only a code-1 right keeps a
	 * code-1 result, while other codes go to the int, long or fractional paths.
	 */
	public static HalcType BolXorHalcType(long p_Left, HalcType p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Right))
		{
		 case 0:
			// Code 0 on the right counts as 0, so the result is p_Left itself with code 3.
			return IntXorInt(p_Left,0,p_Result);
		 case 1:
			// Any non-zero l counts as true and becomes -1, so l = 1 and l = -1 give the same
			// result.
			return BolXorBol(p_Left,p_Right.l!=0?-1:0,p_Result);
		 case 2:
		 case 3:
			return IntXorInt(p_Left, p_Right.l, p_Result);
		 case 4:
			return LongXorLong(p_Left, p_Right.l,p_Result);
		 case 5:
			return  LongXorSingle(p_Left,p_Right.d,p_Result);
		 case 6:
		 case 7:
			return LongXorDouble(p_Left,p_Right.d,p_Result);
		 case 8:
			// Code 8 keeps its value in l; DataOpt.getVBDate turns it into a double before the
			// double path.
			return LongXorDouble(p_Left,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 9:
			// Code 9 must carry a String in obj; any other object fails this cast with
			// ClassCastException.
			return LongXorString(p_Left,(String)p_Right.obj,p_Result);
		 case 11:
			// Only the code changes here; p_Result.l keeps whatever it held before the call.
			p_Result.type = 11;
			return p_Result;
		 default:
			// Unlisted codes are replaced by what PublicOpt.getDeft yields, and the switch is
			// retried on that value; a code-32 answer ends in HalcExcep 438.
			HalcType l_HalcType=PublicOpt.getDeft(p_Right);
			if (l_HalcType.type!=32)  return BolXorHalcType(p_Left,l_HalcType,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}
	/**
	 * Reached only from the two-HalcType dispatcher when both sides have code 2, and the only leaf
	 * that gives code 2.
	 */
	private static HalcType ByteXorByte(long p_Left, long p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = p_Left ^ p_Right;
		p_Result.type = 2;
		return p_Result;
	}
	/**
	 * Both doubles are made whole by VbsDataConvert.DoubleToLong before the xor; the result is
	 * code 4 even when both inputs were already whole.
	 */
	private static HalcType DoubleXorDouble(double p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = VbsDataConvert.DoubleToLong(p_Left) ^VbsDataConvert.DoubleToLong(p_Right)  ;
		p_Result.type = 4;
		return p_Result;
	}
	private static HalcType DoubleXorLong(double p_Left, long p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = VbsDataConvert.DoubleToLong(p_Left) ^ p_Right;
		p_Result.type = 4;
		return p_Result;
	}
	/**
	 * The right value arrives as a double but goes through FloatToLong, the conversion used for
	 * code-5 values.
	 */
	private static HalcType DoubleXorSingle(double p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = VbsDataConvert.DoubleToLong(p_Left) ^VbsDataConvert.FloatToLong(p_Right) ;
		p_Result.type = 4;
		return p_Result;
	}
	/**
	 * The string is parsed with StringToDouble and then treated like any double right side, so the
	 * result is code 4.
	 */
	private static HalcType DoubleXorString(double p_Left, String p_Right, HalcType p_Result) throws HalcExcep
	{
		return DoubleXorDouble(p_Left, VbsDataConvert.StringToDouble(p_Right),p_Result);
	}
	/**
	 * Mirrors BolXorHalcType for a HalcType left and a -1/0 right; it differs from HalcTypeXorInt
	 * only in case 1, where a code-1 left keeps code 1 here but gives code 3 there.
	 */
	public static HalcType HalcTypeXorBol(HalcType p_Left,long p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Left))
		{
		 case 0:
			// A code-0 left counts as 0, so the result is p_Right with code 3.
			return IntXorInt(0,p_Right,p_Result);
		 case 1:
			return BolXorBol(p_Left.l!=0?-1:0,p_Right,p_Result);
		 case 2:
		 case 3:
			return IntXorInt(p_Left.l,p_Right,p_Result);
		 case 4:
			return LongXorLong(p_Left.l,p_Right,p_Result);
		 case 5:
			return SingleXorLong(p_Left.d,p_Right,p_Result);
		 case 6:
		 case 7:
			return DoubleXorLong(p_Left.d, p_Right,p_Result);
		 case 8:
			return DoubleXorLong(DataOpt.getVBDate(p_Left.l), p_Right,p_Result);
		 case 9:
			return StringXorLong((String)p_Left.obj, p_Right,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Left);
			// The retry goes through this same method, so the right side stays the -1/0 boolean
			// value.
			if (l_HalcType.type!=32)  return HalcTypeXorBol(l_HalcType, p_Right,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}

	/**
	 * Used by xor(HalcType,int); a code-1 left becomes -1/0 and is xored as an int, so true with 6
	 * gives -1 ^ 6 = -7 with code 3.
	 */
	public static HalcType HalcTypeXorInt(HalcType p_Left,long p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Left))
		{
		 case 0:
			return IntXorInt(0,p_Right,p_Result);
		 case 1:
			return IntXorInt(p_Left.l!=0?-1:0,p_Right,p_Result);
		 case 2:
		 case 3:
			return IntXorInt(p_Left.l,p_Right,p_Result);
		 case 4:
			// A code-4 left lifts the result to code 4, while codes 2 and 3 stay at code 3.
			return LongXorLong(p_Left.l,p_Right,p_Result);
		 case 5:
			return SingleXorLong(p_Left.d,p_Right,p_Result);
		 case 6:
		 case 7:
			return DoubleXorLong(p_Left.d, p_Right,p_Result);
		 case 8:
			return DoubleXorLong(DataOpt.getVBDate(p_Left.l), p_Right,p_Result);
		 case 9:
			return StringXorLong((String)p_Left.obj, p_Right,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Left);
			if (l_HalcType.type!=32)  return HalcTypeXorInt(l_HalcType, p_Right,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}
	/**
	 * Used by xor(int,HalcType); routes like BolXorHalcType except that a code-1 right yields code
	 * 3 instead of code 1.
	 */
	public static HalcType IntXorHalcType(long p_Left,HalcType p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Right))
		{
		 case 0:
			return IntXorInt(p_Left,0,p_Result);
		 case 1:
			return IntXorInt(p_Left,p_Right.l!=0?-1:0,p_Result);
		 case 2:
		 case 3:
			return IntXorInt(p_Left, p_Right.l, p_Result);
		 case 4:
			return LongXorLong(p_Left, p_Right.l,p_Result);
		 case 5:
			return  LongXorSingle(p_Left,p_Right.d,p_Result);
		 case 6:
		 case 7:
			return LongXorDouble(p_Left,p_Right.d,p_Result);
		 case 8:
			return LongXorDouble(p_Left,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 9:
			return LongXorString(p_Left,(String)p_Right.obj,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Right);
			if (l_HalcType.type!=32)  return IntXorHalcType(p_Left, l_HalcType,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}
	/**
	 * Stores the full 64-bit xor with code 3 whatever the magnitude, e.g. 5 ^ 3 = 6 and -1 ^ 5 =
	 * -6.
	 */
	private static HalcType IntXorInt(long p_Left, long p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = p_Left ^ p_Right;
		p_Result.type = 3;
		return p_Result;
	}
	/**
	 * The double is made whole by DoubleToLong before the xor; the result is code 4.
	 */
	private static HalcType LongXorDouble(long p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = p_Left ^ VbsDataConvert.DoubleToLong(p_Right);
		p_Result.type = 4;
		return p_Result;
	}
	/**
	 * Plain 64-bit xor stamped code 4, e.g. 12 ^ 10 = 6.
	 */
	private static HalcType LongXorLong(long p_Left, long p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = p_Left ^ p_Right;
		p_Result.type = 4;
		return p_Result;
	}
	/**
	 * The right side is held in a double but converted with FloatToLong, as for code-5 values.
	 */
	private static HalcType LongXorSingle(long p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = p_Left ^ VbsDataConvert.FloatToLong(p_Right);
		p_Result.type = 4;
		return p_Result;
	}
	/**
	 * Parses the string and continues as LongXorDouble, so a string operand on this path gives
	 * code 4.
	 */
	private static HalcType LongXorString(long p_Left, String p_Right, HalcType p_Result) throws HalcExcep
	{
		return LongXorDouble(p_Left, VbsDataConvert.StringToDouble(p_Right),p_Result);
	}
	/**
	 * The left is converted as a code-5 value with FloatToLong, the right with DoubleToLong; the
	 * result is code 4.
	 */
	private static HalcType SingleXorDouble(double p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = VbsDataConvert.FloatToLong(p_Left) ^VbsDataConvert.DoubleToLong(p_Right)  ;
		p_Result.type = 4;
		return p_Result;
	}
	private static HalcType SingleXorLong(double p_Left, long p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = VbsDataConvert.FloatToLong(p_Left) ^ p_Right;
		p_Result.type = 4;
		return p_Result;
	}
	private static HalcType SingleXorSingle(double p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		p_Result.l = VbsDataConvert.FloatToLong(p_Left) ^VbsDataConvert.FloatToLong(p_Right)  ;
		p_Result.type = 4;
		return p_Result;
	}
	private static HalcType SingleXorString(double p_Left, String p_Right, HalcType p_Result) throws HalcExcep
	{
		return SingleXorDouble(p_Left, VbsDataConvert.StringToDouble(p_Right),p_Result);
	}
	/**
	 * The String adapters parse with StringToDouble and continue on the double side, so the parsed
	 * string always becomes the left double.
	 */
	private static HalcType StringXorDouble(String p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		return DoubleXorDouble(VbsDataConvert.StringToDouble(p_Left), p_Right,p_Result);
	}
	/**
	 * Serves long, int and boolean right sides; the parsed string takes the DoubleToLong path and
	 * the result is code 4.
	 */
	private static HalcType StringXorLong(String p_Left, long p_Right, HalcType p_Result) throws HalcExcep
	{
		return DoubleXorLong(VbsDataConvert.StringToDouble(p_Left), p_Right,p_Result);
	}
	private static HalcType StringXorSingle(String p_Left, double p_Right, HalcType p_Result) throws HalcExcep
	{
		return DoubleXorSingle(VbsDataConvert.StringToDouble(p_Left), p_Right,p_Result);
	}
	/**
	 * Both arguments go through DoubleToLong; the result is code 4.
	 */
	public static HalcType xor(double p_Left,double p_Right, HalcType p_Result) throws HalcExcep
	{
		return DoubleXorDouble(p_Left,p_Right,p_Result);
	}

	public static HalcType xor(double p_Left,String p_Right, HalcType p_Result) throws HalcExcep
	{
		return DoubleXorString(p_Left,p_Right,p_Result);
	}

	/**
	 * Unlike IntXorHalcType, codes 2, 3 and 4 all give code 4 here, and a code-5 right is read
	 * from d and converted with DoubleToLong rather than FloatToLong.
	 */
	public static HalcType xor(double p_Left,HalcType p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Right))
		{
		 case 0:
			// Code 0 is passed as 0.0.
			return DoubleXorDouble(p_Left,0,p_Result);
		 case 1:
			return DoubleXorLong(p_Left,p_Right.l!=0?-1:0,p_Result);
		 case 2:
		 case 3:
		 case 4:
			return DoubleXorLong(p_Left, p_Right.l,p_Result);
		 case 5:
		 case 6:
		 case 7:
			return DoubleXorDouble(p_Left,p_Right.d,p_Result);
		 case 8:
			return DoubleXorDouble(p_Left,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 9:
			return DoubleXorString(p_Left,(String)p_Right.obj,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Right);
			if (l_HalcType.type!=32)  return xor(p_Left, l_HalcType,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}
	/**
	 * true becomes -1, so the result is DoubleToLong(p_Left) with every bit flipped; false leaves
	 * it unchanged.
	 */
	public static HalcType xor(double p_Left,boolean p_Right, HalcType p_Result) throws HalcExcep
	{
			return DoubleXorLong(p_Left,p_Right?-1:0,p_Result);
	}

	/**
	 * Both ints widen to long; the result is code 3, e.g. xor(5, 3) gives l = 6.
	 */
	public static HalcType xor(int p_Left,int p_Right, HalcType p_Result) throws HalcExcep
	{
		return IntXorInt(p_Left, p_Right,p_Result);
	}
	/**
	 * The int widens to long and the string is parsed, so the result is code 4, not 3.
	 */
	public static HalcType xor(int p_Left,String p_Right, HalcType p_Result) throws HalcExcep
	{
		return LongXorString(p_Left, p_Right,p_Result);
	}

	public static HalcType xor(int p_Left,HalcType p_Right, HalcType p_Result) throws HalcExcep
	{
		return  IntXorHalcType(p_Left, p_Right,p_Result);
	}
	/**
	 * true maps to -1, so xor(5, true) gives -1 ^ 5 = -6 with code 3.
	 */
	public static HalcType xor(int p_Left,boolean p_Right,HalcType p_Result) throws HalcExcep
	{
		return IntXorInt(p_Left, p_Right?-1:0,p_Result);
	}

	/**
	 * The result is code 4 even when both values would fit in an int.
	 */
	public static HalcType xor(long p_Left,long p_Right, HalcType p_Result) throws HalcExcep
	{
		return LongXorLong(p_Left,p_Right,p_Result);
	}

	public static HalcType xor(long p_Left,String p_Right, HalcType p_Result) throws HalcExcep
	{
		return LongXorString(p_Left,p_Right,p_Result);
	}

	/**
	 * The long left side forces LongXor* leaves, so every numeric or boolean right code gives code
	 * 4 here.
	 */
	public static HalcType xor(long p_Left,HalcType p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Right))
		{
		 case 0:
			return LongXorLong(p_Left,0,p_Result);
		 case 1:
			return LongXorLong(p_Left,p_Right.l!=0?-1:0,p_Result);
		 case 2:
		 case 3:
		 case 4:
			return LongXorLong(p_Left,p_Right.l,p_Result);
		 case 5:
			return LongXorSingle(p_Left,p_Right.d,p_Result);
		 case 6:
		 case 7:
			return LongXorDouble(p_Left,p_Right.d,p_Result);
		 case 8:
			return LongXorDouble(p_Left,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 9:
			return LongXorString(p_Left,(String)p_Right.obj,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Right);
			if (l_HalcType.type!=32)  return xor(p_Left, l_HalcType,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}
	public static HalcType xor(long p_Left,boolean p_Right,HalcType p_Result) throws HalcExcep
	{
		return LongXorLong(p_Left,p_Right?-1:0,p_Result);
	}

	public static HalcType xor(String p_Left,double p_Right, HalcType p_Result) throws HalcExcep
	{
		return StringXorDouble(p_Left,p_Right,p_Result);
	}
	/**
	 * The int widens to long and the call continues as StringXorLong; the result is code 4.
	 */
	public static HalcType xor(String p_Left,int p_Right, HalcType p_Result) throws HalcExcep
	{
		return StringXorLong(p_Left,p_Right,p_Result);
	}

	public static HalcType xor(String p_Left,long p_Right, HalcType p_Result) throws HalcExcep
	{
		return StringXorLong(p_Left,p_Right,p_Result);
	}
	/**
	 * Both strings are parsed to doubles and made whole with DoubleToLong before the xor, the same
	 * steps as DoubleXorDouble written inline; the result is code 4.
	 */
	public static HalcType xor(String p_Left,String p_Right, HalcType p_Result) throws HalcExcep
	{
		double l_Double1 = 0, l_Double2=0;
		l_Double1 = VbsDataConvert.StringToDouble(p_Left);
		l_Double2 = VbsDataConvert.StringToDouble(p_Right);

		p_Result.l = VbsDataConvert.DoubleToLong(l_Double1) ^ VbsDataConvert.DoubleToLong(l_Double2);
		p_Result.type = 4;
		return p_Result;
	}
	/**
	 * The boolean becomes -1 or 0, so true flips every bit of the converted string value.
	 */
	public static HalcType xor(String p_Left,boolean p_Right, HalcType p_Result) throws HalcExcep
	{
		return StringXorLong(p_Left, (p_Right?-1:0),p_Result);
	}


	/**
	 * Integer and boolean left codes use LongXorDouble, while fractional and code-8 lefts use
	 * DoubleXorDouble, so every numeric route ends at code 4.
	 */
	public static HalcType xor(HalcType p_Left,double p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Left))
		{
		 case 0:
			// Code 0 counts as 0.0.
			return DoubleXorDouble(0,p_Right,p_Result);
		 case 1:
			return LongXorDouble(p_Left.l!=0?-1:0, p_Right,p_Result);
		 case 2:
		 case 3:
		 case 4:
			return LongXorDouble(p_Left.l, p_Right,p_Result);
		 case 5:
		 case 6:
		 case 7:
			return DoubleXorDouble(p_Left.d,p_Right,p_Result);
		 case 8:
			return DoubleXorDouble(DataOpt.getVBDate(p_Left.l),p_Right,p_Result);
		 case 9:
			return StringXorDouble((String)p_Left.obj,p_Right,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Left);
			if (l_HalcType.type!=32)  return xor( l_HalcType,p_Right,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}

	public static HalcType xor(HalcType p_Left,int p_Right, HalcType p_Result) throws HalcExcep
	{
		return HalcTypeXorInt(p_Left, p_Right,p_Result);
	}

	/**
	 * Only a code-0 left takes IntXorInt, returning p_Right with code 3; every other numeric or
	 * boolean left gives code 4.
	 */
	public static HalcType xor(HalcType p_Left,long p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Left))
		{
		 case 0:
			return IntXorInt(0,p_Right,p_Result);
		 case 1:
			return LongXorLong(p_Left.l!=0?-1:0,p_Right,p_Result);
		 case 2:
		 case 3:
		 case 4:
			return LongXorLong(p_Left.l,p_Right,p_Result);
		 case 5:
			return SingleXorLong(p_Left.d,p_Right,p_Result);
		 case 6:
		 case 7:
			return DoubleXorLong(p_Left.d,p_Right,p_Result);
		 case 8:
			return DoubleXorLong(DataOpt.getVBDate(p_Left.l),p_Right,p_Result);
		 case 9:
			return StringXorLong((String)p_Left.obj,p_Right,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Left);
			if (l_HalcType.type!=32)  return xor( l_HalcType,p_Right,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}
	/**
	 * Every numeric route ends in a string parse and code 4; a code-9 left goes on to the
	 * String,String overload.
	 */
	public static HalcType xor(HalcType p_Left,String p_Right, HalcType p_Result) throws HalcExcep
	{
		switch (PublicOpt.getTrueType(p_Left))
		{
		 case 0:
			return LongXorString(0,p_Right,p_Result);
		 case 1:
			return LongXorString(p_Left.l!=0?-1:0, p_Right,p_Result);
		 case 2:
		 case 3:
		 case 4:
			return LongXorString(p_Left.l, p_Right,p_Result);
		 case 5:
		 case 6:
		 case 7:
			return DoubleXorString(p_Left.d,p_Right,p_Result);
		 case 8:
			return DoubleXorString(DataOpt.getVBDate(p_Left.l),p_Right,p_Result);
		 case 9:
			return xor((String)p_Left.obj,p_Right,p_Result);
		 case 11:
			p_Result.type = 11;
			return p_Result;
		 default:
			HalcType l_HalcType=PublicOpt.getDeft(p_Left);
			if (l_HalcType.type!=32)  return xor( l_HalcType,p_Right,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}

	/**
	 * Dispatches on one combined index for the pair of codes instead of switching on each side in
	 * turn.
	 */
	public static HalcType xor(HalcType p_Left,HalcType p_Right, HalcType p_Result) throws HalcExcep
	{
		// each left-hand type owns a run of 15 indices, one per right-hand type
		switch (Opttable.getTableIndex(p_Left, p_Right)) {
		 // Read with the layout above, index = left code × 15 + right code + 1: 1 is code 0 with
		 // code 0, 33 is code 2 with code 2, and 166 starts the run for a code-11 left. Two code-0
		 // sides give 0 with code 4.
		 case 1: return 		LongXorLong(0,0,p_Result);
		 case 2: return 		LongXorLong(0,p_Right.l!=0?-1:0,p_Result);
		 case 3:
		 case 4:
		 case 5: return 		LongXorLong(0,p_Right.l,p_Result);
		 case 6: return 		LongXorSingle(0,p_Right.d,p_Result);
		 case 7:
		 case 8: return 		LongXorDouble(0,p_Right.d,p_Result);
		 case 9: return 		LongXorDouble(0,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 10: return 		LongXorString(0,(String)p_Right.obj,p_Result);
		 // Index 12 is a code-0 left with a code-11 right; 166 to 180 cover a code-11 left with
		 // right codes 0 to 14; all of these give code 11 with l untouched.
		 case 12:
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
			p_Result.type = 11;
			return p_Result;
		 case 16: return 		LongXorLong(p_Left.l!=0?-1:0,0,p_Result);
		 // Index 17 has code 1 on both sides, each normalised to -1/0, so the result stays code 1.
		 case 17: return 		BolXorBol(p_Left.l!=0?-1:0,p_Right.l!=0?-1:0,p_Result);
		 case 18:
		 case 19: return 		IntXorInt(p_Left.l!=0?-1:0,p_Right.l,p_Result);
		 case 20: return 		LongXorLong(p_Left.l!=0?-1:0,p_Right.l,p_Result);
		 case 21: return 		LongXorSingle(p_Left.l!=0?-1:0,p_Right.d,p_Result);
		 case 22:
		 case 23: return 		LongXorDouble(p_Left.l!=0?-1:0,p_Right.d,p_Result);
		 case 24: return 		LongXorDouble(p_Left.l!=0?-1:0,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 25: return 		LongXorString(p_Left.l!=0?-1:0,(String)p_Right.obj,p_Result);
		 case 27:
			p_Result.type = 11;
			return p_Result;
		 case 31:
			return LongXorLong(p_Left.l,0,p_Result);
		 case 32:
			return IntXorInt(p_Left.l,p_Right.l!=0?-1:0,p_Result);
		 // Index 33 is the only pair that keeps code 2; 34 (code 2 with code 3) and 48 (code 3
		 // with code 2) give code 3.
		 case 33:
			return ByteXorByte(p_Left.l,p_Right.l,p_Result);
		 case 34:
			return IntXorInt(p_Left.l,p_Right.l,p_Result);
		 case 35:
			return LongXorLong(p_Left.l,p_Right.l,p_Result);
		 case 36:
			return LongXorSingle(p_Left.l,p_Right.d,p_Result);
		 case 37:
		 case 38:
			return LongXorDouble(p_Left.l,p_Right.d,p_Result);
		 case 39:
			return LongXorDouble(p_Left.l,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 40:
			return LongXorString(p_Left.l,(String)p_Right.obj,p_Result);
		 case 42:
			p_Result.type = 11;
			return p_Result;
		 case 46: return 		LongXorLong(p_Left.l,0,p_Result);
		 case 47: return 		IntXorInt(p_Left.l,p_Right.l!=0?-1:0,p_Result);
		 case 48:
		 case 49: return 		IntXorInt(p_Left.l,p_Right.l,p_Result);
		 case 50: return 		LongXorLong(p_Left.l,p_Right.l,p_Result);
		 case 51: return 		LongXorSingle(p_Left.l,p_Right.d,p_Result);
		 case 52:
		 case 53: return 		LongXorDouble(p_Left.l,p_Right.d,p_Result);
		 case 54: return 		LongXorDouble(p_Left.l,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 55: return 		LongXorString(p_Left.l,(String)p_Right.obj,p_Result);
		 case 57:
			p_Result.type = 11;
			return p_Result;
		 // Run 61 to 75 is a code-4 left; all its numeric pairs give code 4.
		 case 61: return 		LongXorLong(p_Left.l,0,p_Result);
		 case 62: return 		LongXorLong(p_Left.l,p_Right.l!=0?-1:0,p_Result);
		 case 63:
		 case 64:
		 case 65: return 		LongXorLong(p_Left.l,p_Right.l,p_Result);
		 case 66: return 		LongXorSingle(p_Left.l,p_Right.d,p_Result);
		 case 67:
		 case 68: return 		LongXorDouble(p_Left.l,p_Right.d,p_Result);
		 case 69: return 		LongXorDouble(p_Left.l,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 70: return 		LongXorString(p_Left.l,(String)p_Right.obj,p_Result);
		 case 72:
			p_Result.type = 11;
			return p_Result;
		 // Run 76 to 90 is a code-5 left, converted with FloatToLong on every path.
		 case 76: return 		SingleXorLong(p_Left.d,0L,p_Result);
		 case 77: return 		SingleXorLong(p_Left.d,p_Right.l!=0?-1:0,p_Result);
		 case 78:
		 case 79:
		 case 80: return 		SingleXorLong(p_Left.d,p_Right.l,p_Result);
		 case 81: return 		SingleXorSingle(p_Left.d,p_Right.d,p_Result);
		 case 82:
		 case 83: return 		SingleXorDouble(p_Left.d,p_Right.d,p_Result);
		 case 84: return 		SingleXorDouble(p_Left.d,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 85: return 		SingleXorString(p_Left.d,(String)p_Right.obj,p_Result);
		 case 87:
			p_Result.type = 11;
			return p_Result;
		 // Runs 91 to 105 and 106 to 120, left codes 6 and 7, share every case, so both codes take
		 // the same double path.
		 case 91:
		 case 106: return 		DoubleXorLong(p_Left.d,0L,p_Result);
		 case 92:
		 case 107: return 		DoubleXorLong(p_Left.d,p_Right.l!=0?-1:0,p_Result);
		 case 93:
		 case 94:
		 case 95:
		 case 108:
		 case 109:
		 case 110: return 		DoubleXorLong(p_Left.d,p_Right.l,p_Result);
		 case 96:
		 case 111: return 		DoubleXorSingle(p_Left.d,p_Right.d,p_Result);
		 case 97:
		 case 98:
		 case 112:
		 case 113: return 		DoubleXorDouble(p_Left.d,p_Right.d,p_Result);
		 case 99:
		 case 114: return 		DoubleXorDouble(p_Left.d,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 100:
		 case 115: return 		DoubleXorString(p_Left.d,(String)p_Right.obj,p_Result);
		 case 102:
		 case 117:
			p_Result.type = 11;
			return p_Result;
		 // Run 121 to 135 is a code-8 left, turned into a double by DataOpt.getVBDate; index 129
		 // converts both sides that way.
		 case 121: return 		DoubleXorLong(DataOpt.getVBDate(p_Left.l),0L,p_Result);
		 case 122: return 		DoubleXorLong(DataOpt.getVBDate(p_Left.l),p_Right.l!=0?-1:0,p_Result);
		 case 123:
		 case 124:
		 case 125: return 		DoubleXorLong(DataOpt.getVBDate(p_Left.l),p_Right.l,p_Result);
		 case 126: return 		DoubleXorSingle(DataOpt.getVBDate(p_Left.l),p_Right.d,p_Result);
		 case 127:
		 case 128: return 		DoubleXorDouble(DataOpt.getVBDate(p_Left.l),p_Right.d,p_Result);
		 case 129: return 		DoubleXorDouble(DataOpt.getVBDate(p_Left.l),DataOpt.getVBDate(p_Right.l),p_Result);
		 case 130: return 		DoubleXorString(DataOpt.getVBDate(p_Left.l),(String)p_Right.obj,p_Result);
		 case 132:
			p_Result.type = 11;
			return p_Result;
		 // Run 136 to 150 is a code-9 left; 145 pairs two strings and reuses xor(String,String).
		 case 136: return 		StringXorLong((String)p_Left.obj,0,p_Result);
		 case 137: return 		StringXorLong((String)p_Left.obj,p_Right.l!=0?-1:0,p_Result);
		 case 138:
		 case 139:
		 case 140: return 		StringXorLong((String)p_Left.obj,p_Right.l,p_Result);
		 case 141: return 		StringXorSingle((String)p_Left.obj,p_Right.d,p_Result);
		 case 142:
		 case 143: return 		StringXorDouble((String)p_Left.obj,p_Right.d,p_Result);
		 case 144: return 		StringXorDouble((String)p_Left.obj,DataOpt.getVBDate(p_Right.l),p_Result);
		 case 145: return 		xor((String)p_Left.obj,(String)p_Right.obj,p_Result);
		 case 147:
			p_Result.type = 11;
			return p_Result;
		 // Any index not listed, such as a code-10 side or right codes 12 to 14, sends both
		 // operands through PublicOpt.getDeft and retries with the pair; HalcExcep 438 is thrown
		 // if either comes back as code 32.
		 default:
			HalcType l_HalcType = PublicOpt.getDeft(p_Left);
			HalcType RIGHT = PublicOpt.getDeft(p_Right);
			if ((l_HalcType.type!=32)&&(RIGHT.type!=32))  return xor(l_HalcType,RIGHT,p_Result);
			else  throw new HalcExcep(438, null, null);
		}
	}
	/**
	 * The boolean becomes -1/0 and goes through HalcTypeXorBol, so a code-1 left keeps code 1.
	 */
	public static HalcType xor(HalcType p_Left,boolean p_Right, HalcType p_Result) throws HalcExcep
	{
		return HalcTypeXorBol(p_Left,	p_Right?-1:0, p_Result);
	}
	/**
	 * true becomes -1, so xor(true, 2.0) gives -1 ^ DoubleToLong(2.0) with code 4.
	 */
	public static HalcType xor(boolean p_Left,double p_Right, HalcType p_Result) throws HalcExcep
	{
		return LongXorDouble(p_Left?-1:0,p_Right,p_Result);
	}

	/**
	 * false becomes 0, so xor(false, 9) gives 0 ^ 9 = 9 with code 3.
	 */
	public static HalcType xor(boolean p_Left,int p_Right, HalcType p_Result) throws HalcExcep
	{
		return IntXorInt(p_Left?-1:0,p_Right,p_Result);
	}

	public static HalcType xor(boolean p_Left,long p_Right, HalcType p_Result) throws HalcExcep
	{
		return LongXorLong(p_Left?-1:0,p_Right,p_Result);
	}

	/**
	 * The string is parsed and made whole through LongXorDouble; the result is code 4.
	 */
	public static HalcType xor(boolean p_Left,String p_Right, HalcType p_Result) throws HalcExcep
	{
		return LongXorString(p_Left?-1:0,p_Right,p_Result);
	}

	/**
	 * Through BolXorHalcType a code-1 right keeps code 1, while other codes widen.
	 */
	public static HalcType xor(boolean p_Left,HalcType p_Right, HalcType p_Result) throws HalcExcep
	{
		return BolXorHalcType(p_Left?-1:0,p_Right,p_Result);
	}

	/**
	 * Both booleans map to -1/0, so xor(true, true) gives 0 and xor(true, false) gives -1, both
	 * with code 1.
	 */
	public static HalcType xor(boolean p_Left,boolean p_Right, HalcType p_Result) throws HalcExcep
	{
		return BolXorBol(p_Left?-1:0,p_Right?-1:0,p_Result);
	}
}
