/*
 * Implements the Is operator, which tests object identity. Every overload with a primitive, String
 * or boolean operand throws error 424 without looking at its arguments, so only the two-HalcType
 * form does any work. That form reads both true type codes and compares held objects by reference.
 * It treats type 10 as Is-equal only to itself and raises 424 for any other combination. Its
 * results go into the caller-supplied halcType as type 1, with -1 or 0 in l.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.PublicOpt;

public class VbsIs
{
	/**
	 * A primitive operand can never hold an object, so this and the following numeric overloads
	 * reject the operation at once and never write halcType.
	 */
	public static HalcType is( double double1, double  double2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( double double1, String string2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( double double1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( double double1, boolean bool2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	/**
	 * The float form throws like the others, whatever the right HalcType holds.
	 */
	public static HalcType is( float float1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
   public static HalcType is( int int1, int  int2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( int int1, String string2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( int int1, HalcType halcType2, HalcType halcType ) throws HalcExcep
	{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( int int1, boolean bool2, HalcType halcType ) throws HalcExcep {
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( long long1, String string2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( long long1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( long long1, boolean bool2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	/**
	 * A String left operand is rejected in the same way, whatever the right side is.
	 */
	public static HalcType is( String string1 , double double2,  HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( String string1 , int int2,  HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( String string1 , long long2,  HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( String string1 , String string2,  HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	/**
	 * Throws even when the right HalcType holds an object, because the String side alone rules the
	 * operation out.
	 */
	public static HalcType is( String string1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( String string1 , boolean bool2,  HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	/**
	 * HalcType-first overloads with a primitive or String right side also throw, without
	 * inspecting the HalcType.
	 */
	public static HalcType is( HalcType halcType2 , double double1 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( HalcType halcType2, float float1 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( HalcType halcType2, int int1 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( HalcType halcType2, long long1 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( HalcType halcType2, String  string1 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( HalcType leftOperand, HalcType rightOperand , HalcType halcType )throws HalcExcep{
		byte type1 = PublicOpt.getTrueType( leftOperand ) ,
			  type2 = PublicOpt.getTrueType( rightOperand )	;
			  // The type is written before the checks, so even the throwing branch leaves
			  // halcType.type set to 1.
			  halcType.type = 1;
		// only object references (32) and Nothing (10) can be compared with Is
		if( type1 == 32 && type2 == 32 ){
			// This compares the held objects by reference, so the result is True only when both
			// operands hold the same object.
			halcType.l = leftOperand.obj == rightOperand.obj ? -1:  0;
			return halcType;
		}else if( type1 == 32 && type2 == 10 ){
			// An object is never Is-equal to type 10, in either order, so both mixed branches give
			// 0.
			halcType.l = 0;
			return halcType;
		}else if( type1 == 10 && type2 == 32 ){
			halcType.l = 0;
			return halcType;
		}else if( type1 == 10 && type2 == 10 ){
			// Two type-10 operands are Is-equal, giving -1.
			halcType.l = -1;
			return halcType;
		}else{
			// Any other mix, such as a number held in a HalcType, raises 424.
			throw new HalcExcep( 424, null, null );
		}
	}
	/**
	 * Boolean left operands are rejected the same way, whatever the right side is.
	 */
	public static HalcType is( boolean bool1 , double double2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( boolean bool1 , int int2, HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( boolean bool1 , long long2, HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( boolean bool1 , String string2, HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
	public static HalcType is( boolean bool1, boolean bool2 , HalcType halcType )throws HalcExcep{
		throw new HalcExcep( 424, null, null );
	}
}
