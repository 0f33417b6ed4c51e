/*
 * Implements the VB-style inequality operator for many pairings of numeric, String, boolean and
 * HalcType operands, writing each result into the caller-supplied halcType and returning that same
 * object. Mixed overloads funnel into two routines: addtionInequal compares a number with a
 * HalcType, and the (String, HalcType) overload does the same with text on the left. Both branch
 * on PublicOpt.getTrueType. Booleans become -1 or 0 before comparing. Strings are parsed with
 * PublicOpt.getStringDouble, and any parse exception counts as unequal. Objects are reduced
 * through PublicOpt.getDeft and retried, and error 438 is raised when the reduced value still
 * reports type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

// Results are VB truth values: -1 for True, 0 for False
public class VbsInequal
{
	/**
	 * Compares a number with a HalcType by its true type code. The result type is set to 1 up
	 * front, so most branches only fill l. Code 1 is normalised to -1/0 first, so a stored 1
	 * compared with double1 = -1 gives 0 (equal). Other codes below 5 compare the long field,
	 * codes 5-7 the double field, code 8 the value from DataOpt.getVBDate, and code 9 the parsed
	 * text of obj.
	 */
	private static HalcType addtionInequal( double double1, HalcType halcType2,  HalcType halcType )throws HalcExcep{
		halcType.type=1;
		byte trueType  = PublicOpt.getTrueType( halcType2 );
		if( trueType == 0 ){
			// Type 0 acts as zero, so the result is True exactly when double1 is nonzero.
			halcType.l = double1!=0?-1:0;
			return halcType;
		}else if( trueType == 1  ){		
			int int11 = halcType2.l!=0?-1:0;
			halcType.l = int11!=double1 ? -1: 0;
			return halcType;
		}else if( trueType < 5   ){		
			halcType.l = halcType2.l!=double1 ? -1:0;
			return halcType;
		}else if( trueType < 8 ) {
			halcType.l = halcType2.d!=double1 ? -1:0;
			return halcType;
		}else if( trueType == 8 ){
			halcType.l = DataOpt.getVBDate(halcType2.l)!=double1 ? -1:0;
			return halcType;
		}else if ( trueType == 9 ) {
			// Text that getStringDouble cannot parse makes the pair unequal (True) rather than
			// raising.
			try{
				halcType.l = double1!=PublicOpt.getStringDouble(halcType2.obj.toString()) ? -1:0;
				return halcType;
			}catch(Exception e){
				halcType.l = -1;
				return halcType;
			}
		}else if ( trueType == 11 ) {
			// Type 11 is passed through: the result takes type 11 and l is left as it was.
			halcType.type = 11;
			return halcType;
		}else{
			// fall back to the object's default value
			HalcType temp = PublicOpt.getDeft(halcType2);
			// Retries with the default value; when getDeft still reports type 32 there is nothing
			// to compare, so error 438 is raised.
			if ( temp.type!=32)return addtionInequal( double1 , temp,halcType );
			throw new HalcExcep( 438, null, null );
		}
	}
	/**
	 * Plain Java double comparison, so NaN is unequal to everything and two NaN operands give
	 * True.
	 */
	public static HalcType inequal( double double1, double  double2 , HalcType halcType )throws HalcExcep{
		halcType.type=1;
		halcType.l = double1!=double2 ? -1: 0;
		return halcType;
	}
	/**
	 * String overloads parse the text and delegate to the numeric form; a parse exception yields
	 * type 1 with l = -1.
	 */
	public static HalcType inequal( double double1, String string2 , HalcType halcType )throws HalcExcep{
		try{
			return inequal( double1 , PublicOpt.getStringDouble( string2 ) , halcType  );
		}catch(Exception e ){
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	public static HalcType inequal( double double1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		return addtionInequal( double1 , halcType2,halcType );
	}
	public static HalcType inequal( double double1, boolean bool2 , HalcType halcType )throws HalcExcep{
		// bool2?-1:0 is an int, so it widens to reach the (double, double) overload.
		return inequal( double1 , bool2?-1:0, halcType  );
	}
	public static HalcType inequal( float float1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		return addtionInequal( float1 , halcType2,halcType );
	}
   public static HalcType inequal( int int1, int  int2 , HalcType halcType )throws HalcExcep{
		halcType.type =1;
		halcType.l = int1!=int2 ? -1: 0;
		return halcType;
	}
	public static HalcType inequal( int int1, String string2 , HalcType halcType )throws HalcExcep{
		try{
			return inequal( int1 , PublicOpt.getStringDouble( string2 ) , halcType  );
		}catch(Exception e ){
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	public static HalcType inequal( int int1, HalcType halcType2, HalcType halcType ) throws HalcExcep
	{
		return addtionInequal( int1 , halcType2,halcType );
	}
	public static HalcType inequal( int int1, boolean bool2, HalcType halcType ) throws HalcExcep {
		// With bool2 mapped to -1/0 this resolves to (int, int), so True against -1 gives 0.
		return inequal( int1 , bool2?-1:0, halcType  );
	}
	public static HalcType inequal( long long1, long  long2 , HalcType halcType )throws HalcExcep{
		halcType.type=1;
		halcType.l = long1!=long2 ? -1: 0;
		return halcType;
	}
	public static HalcType inequal( long long1, String string2 , HalcType halcType )throws HalcExcep{
		try{
			return inequal( long1 , PublicOpt.getStringDouble( string2 ) , halcType  );
		}catch(Exception e ){
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	public static HalcType inequal( long long1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		return addtionInequal( long1 , halcType2,halcType );
	}
	public static HalcType inequal( long long1, boolean bool2 , HalcType halcType )throws HalcExcep{
		// The -1/0 int widens to long to reach the (long, long) overload.
		return inequal( long1 , bool2?-1:0, halcType  );
	}
	public static HalcType inequal( String string1 , double double2,  HalcType halcType )throws HalcExcep{
		try{
			return inequal( PublicOpt.getStringDouble( string1 ) , double2 , halcType  );
		}catch(Exception e ){
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	public static HalcType inequal( String string1 , int int2,  HalcType halcType )throws HalcExcep{
		try{
			return inequal( PublicOpt.getStringDouble( string1 ) , int2 , halcType  );
		}catch(Exception e ){
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	public static HalcType inequal( String string1 , long long2,  HalcType halcType )throws HalcExcep{
		try{
			return inequal( PublicOpt.getStringDouble( string1 ) , long2 , halcType  );
		}catch(Exception e ){
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	/**
	 * Text pairs compare by exact, case-sensitive content with equals and no numeric parsing, so
	 * "1" and "1.0" are unequal.
	 */
	public static HalcType inequal( String string1 , String string2,  HalcType halcType ){
		halcType.type=1;
		halcType.l= string1.equals( string2 ) ?0:-1;
		return halcType;
	}
	/**
	 * Mirrors addtionInequal with text on the left. Numeric and date codes parse string1 and treat
	 * a parse failure as True. Code 0 counts as the empty string, and code 9 compares text exactly
	 * via PublicOpt.toString.
	 */
	public static HalcType inequal( String string1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
	   halcType.type = 1;
		byte trueType1  = PublicOpt.getTrueType( halcType2 );
		if( trueType1 == 0 ){
			// Only the empty string matches type 0: "" gives 0, any other text gives -1.
			halcType.l = !"".equals( string1 ) ?-1:0;
			return halcType;
		}else if( trueType1 == 1  ){
			int int22 = halcType2.l!=0 ?-1:0;
			try{
				halcType.l = PublicOpt.getStringDouble( string1 ) !=int22?-1:0;
				return halcType;
			}catch(Exception e){
				halcType.l = -1;
				return halcType;
			}
		}else if( trueType1 <= 4   ){
			try{
				halcType.l = PublicOpt.getStringDouble( string1 ) !=( halcType2.l )?-1:0;
				return halcType;
			}catch(Exception e){
				halcType.l = -1;
				return halcType;
			}
		}else if( trueType1 < 8 ) {
			try{
				halcType.l = PublicOpt.getStringDouble( string1 ) !=( halcType2.d )?-1:0;
				return halcType;
			}catch(Exception e){
				halcType.l = -1;
				return halcType;
			}
		}else if( trueType1 == 8 ){
			try{
				halcType.l = PublicOpt.getStringDouble( string1 ) !=( DataOpt.getVBDate(halcType2.l) )?-1:0;
				return halcType;
			}catch(Exception e){
				halcType.l = -1;
				return halcType;
			}
		}else if ( trueType1 == 9 ) {
		   String str2;
		   str2 = PublicOpt.toString( halcType2 );
		   halcType.l = string1.equals( str2 ) ?0:-1;
		   return halcType;
		}else if ( trueType1 == 11 ) {
			halcType.type = 11;
			return halcType;
		}else{
		   HalcType temp = PublicOpt.getDeft(halcType2);
		   // The default value is retried through this same overload, so it can land in any branch
		   // above, including the text comparison.
		   if ( temp.type!=32)return inequal( string1 , temp,halcType );
			throw new HalcExcep( 438, null, null );
		}
	}
	public static HalcType inequal( String string1 , boolean bool2,  HalcType halcType )throws HalcExcep{
		try{
			return inequal( PublicOpt.getStringDouble( string1 ), bool2?-1:0 , halcType  );
		}catch(Exception e ){
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	/**
	 * Inequality is symmetric, so HalcType-first overloads swap the operands and reuse the
	 * number-first coercion.
	 */
	public static HalcType inequal( HalcType halcType2 , double double1 , HalcType halcType )throws HalcExcep{
		return addtionInequal( double1 , halcType2,halcType );
	}
	public static HalcType inequal( HalcType halcType2, float float1 , HalcType halcType )throws HalcExcep{
		return addtionInequal( float1 , halcType2,halcType );
	}
	public static HalcType inequal( HalcType halcType2, int int1 , HalcType halcType )throws HalcExcep{
		return addtionInequal( int1 , halcType2,halcType );
	}
	public static HalcType inequal( HalcType halcType2, long long1 , HalcType halcType )throws HalcExcep{
		return addtionInequal( long1 , halcType2,halcType );
	}
	public static HalcType inequal( HalcType halcType2, String  string1 , HalcType halcType )throws HalcExcep{
		return  inequal( string1, halcType2 , halcType );
	}
	/**
	 * The left operand's true type picks the route. Codes below 8 reduce to a double for
	 * addtionInequal, code 8 goes through getVBDate, and code 9 prefers a text comparison.
	 */
	public static HalcType inequal( HalcType halcType1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		byte trueType1  = PublicOpt.getTrueType( halcType1 );
		byte trueType2  = PublicOpt.getTrueType( halcType2 );
		if( trueType1 < 8 ){
			double temp1;
			if( trueType1 == 0 ){
				if( trueType2 == 9 ){
					// Type 0 against type 9 is compared as the empty string against that text.
					return inequal( "" , halcType2  , halcType   );
				}
				// Two type-0 operands are equal, giving 0 with no coercion.
				if( trueType2 == 0 ){
					halcType.type = 1;
					halcType.l = 0;
					return halcType;
				}
				// Otherwise type 0 stands for zero in the numeric comparison.
				temp1 = 0;
			}
			else if( trueType1 == 1  )
				temp1 = halcType1.l!=0?-1:0;
			else if( trueType1 < 5  )
				temp1 = halcType1.l;
			else
				temp1 = halcType1.d;
			return addtionInequal( temp1, halcType2,halcType );
		}
		else if( trueType1 == 8 )
			return  addtionInequal( DataOpt.getVBDate(halcType1.l),  halcType2,halcType );
		else if( trueType1 == 9 ){
			// For code 9, obj must hold a String for this cast.
			String string1  =  (String )halcType1.obj;
			if( trueType2 == 9 ){
				return inequal( string1 , halcType2,  halcType );
			}
			// Against a non-text right side the left text is parsed and compared numerically. If
			// parsing throws, it falls to the text overload, so "abc" against code 2 fails to
			// parse again there and yields -1.
			try {
				return inequal( PublicOpt.getStringDouble( string1 ) , halcType2,  halcType );
			} catch ( Exception ex ) {
				return inequal( string1 , halcType2,  halcType );
			}
		}
		else if ( trueType1 == 11  ) {
			halcType.type = 11;
			return halcType;
		}else{
			// Both operands are reduced to default values before retrying; if either still reports
			// type 32, error 438 is raised.
			HalcType temp2 = PublicOpt.getDeft(halcType2);
			HalcType temp1 = PublicOpt.getDeft(halcType1);
			if ( temp2.type!=32 && temp1.type!=32)return inequal( temp1 , temp2 , halcType );
			throw new HalcExcep( 438, null, null );
		}
	}
	public static HalcType inequal( HalcType halcType2, boolean bool1 , HalcType halcType )throws HalcExcep{
		return addtionInequal( bool1?-1:0 , halcType2,halcType );
	}
	public static HalcType inequal( boolean bool1 , double double2, HalcType halcType )throws HalcExcep{
		return inequal( bool1?-1:0 , double2  , halcType  );
	}
	public static HalcType inequal( boolean bool1 , int int2, HalcType halcType )throws HalcExcep{
		return inequal( bool1?-1:0 , int2  , halcType  );
	}
	public static HalcType inequal( boolean bool1 , long long2, HalcType halcType )throws HalcExcep{
		return inequal( bool1?-1:0 , long2  , halcType  );
	}
	public static HalcType inequal( boolean bool1 , String string2, HalcType halcType )throws HalcExcep{
		try {
			return inequal( bool1?-1:0 , PublicOpt.getStringDouble(string2)  , halcType  );
		} catch ( Exception ex ) {
			halcType.type = 1;
			halcType.l = -1;
			return halcType;
		}
	}
	public static HalcType inequal( boolean bool1, HalcType halcType2 , HalcType halcType )throws HalcExcep{
		return addtionInequal( bool1?-1:0 , halcType2,halcType );
	}
	/**
	 * Booleans compare directly, so True against False gives -1.
	 */
	public static HalcType inequal( boolean bool1, boolean bool2 , HalcType halcType )throws HalcExcep{
		halcType.type=1;
		halcType.l = bool1!=bool2 ? -1: 0;
		return halcType;
	}
}
