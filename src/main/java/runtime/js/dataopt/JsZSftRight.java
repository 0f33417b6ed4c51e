/*
 * Implements the JScript unsigned right shift for every pairing of byte, double, int, long,
 * String, boolean and HalcType operands, writing the result into the caller's hTp and returning
 * that same object. The typed overloads do the shift with Java's >>> on a 32-bit int, whose count
 * uses only its low five bits, and store the result either in l with type 4 or in d with type 7. A
 * negative left operand shifted by zero is lifted by 2^32 so that it reads as unsigned, because
 * Java would leave it negative. The HalcType overloads switch on PublicOpt.getTrueType, convert
 * the operand and call back into a typed overload; the HalcType,HalcType form converts the left
 * operand first and then lets the right one be converted. Strings are parsed through JsDataOpt,
 * and wrapped objects are replaced by their default property.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsZSftRight
{
	/**
	 * Both bytes widen to int before >>>, so b1 = -1 with b2 = 0 would stay -1; the first branch
	 * lifts it to 4294967295 instead. That value is still stored as type 4 in l, even though it
	 * exceeds Integer.MAX_VALUE.
	 */
	public static HalcType jsZSftRight(byte b1, byte b2, HalcType hTp) throws HalcExcep
	{
		if(b1<0 && b2==0)hTp.l = (long)(b1 + 4294967296l);	
		else hTp.l = b1 >>> b2;
		hTp.type = 4;
		return hTp;
	}

	/**
	 * A NaN or infinite count returns b1 itself with its sign kept, so -3 stays -3. Otherwise the
	 * count is truncated through long to int, and the result is type 4 when it is integral and
	 * inside int range, else type 7 in d.
	 */
	public static HalcType jsZSftRight(byte b1, double dubl, HalcType hTp) throws HalcExcep
	{
		// NaN is detected by comparing the text form of the double, since NaN never compares equal
		// to itself.
		if(dubl==Double.NEGATIVE_INFINITY || dubl==Double.POSITIVE_INFINITY || 
			String.valueOf(dubl).equals("NaN") || String.valueOf(dubl).equals("-NaN"))
		{
			hTp.type = 4;
			hTp.l = b1;
		}
		else
		{
			double dbl;
			// For a negative byte this sum lies between 4294967168 and 4294967295, above
			// Integer.MAX_VALUE, so the range check below sends it to type 7.
			if (b1 < 0 && dubl == 0) dbl = b1 + 4294967296l;
			else dbl = b1 >>> (int)(long)dubl;
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			} 
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		return hTp;
	}

	public static HalcType jsZSftRight(byte b, int i, HalcType hTp) throws HalcExcep
	{		
		// Same zero-count lift as the byte,byte form; for example, b = -2 with i = 0 stores
		// 4294967294 as type 4.
		if (b < 0 && i == 0) { hTp.l = (long)(b + 4294967296l); } 
		else { hTp.l = b >>> i; }
		hTp.type = 4;
		return hTp;
	}

	public static HalcType jsZSftRight(byte b, long lng, HalcType hTp) throws HalcExcep
	{
		// Integer.toBinaryString gives the 32-bit two's complement digits of the widened byte, and
		// parsing them in base 2 as a long reads them as unsigned, so -1 becomes 4294967295.
		if (b < 0 && lng == 0) { hTp.l = Long.parseLong(Integer.toBinaryString(b), 2); } 
		else { hTp.l = b >>> (int)lng; }
		hTp.type = 4;
		return hTp;
	}
	
	/**
	 * A string that JsDataOpt accepts as a number supplies the count; any other string returns b
	 * as the result, with its sign kept.
	 */
	public static HalcType jsZSftRight(byte b, String str1, HalcType hTp) throws HalcExcep
	{
		double dbl = 0;
		if(JsDataOpt.isNumberString(str1))
		{
			// The parsed count is truncated through long to int before the shift; with b = 16 and
			// a string that parses to 2.9, the count is 2 and the result is 4.
			dbl = b >>> (int)(long)JsDataOpt.getStringDoubleValue(str1);
			if(dbl == (long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long)dbl;
				hTp.type = 4;	
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}	
		}
		else
		{
			hTp.l = (long)b;
			hTp.type = 4;
		}
		return hTp;
	}
	
	
	/**
	 * Converts the count operand according to its true type and delegates to a typed overload. A
	 * true type not listed here leaves hTp as it was passed in, and cases 12 and 17 always throw.
	 */
	public static HalcType jsZSftRight(byte b, HalcType hPrar, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hPrar))
		{
			case 0:
				// True type 0 acts as a zero count, so a negative b is lifted by 2^32; for
				// example, -1 gives 4294967295.
				if(b < 0) hTp.l = (long) (4294967296l + b); 
				else hTp.l = b; 
				hTp.type = 4; 
				break;
			case 1: 
				// A non-zero l is set to 1 in the caller's hPrar itself, so that operand holds 1
				// after this call. The long count then goes to the byte,long overload.
				if(hPrar.l!=0) hPrar.l = 1; 
				hTp = jsZSftRight(b, hPrar.l, hTp); 
				break; 
			case 2: 
			case 3: 
			case 4: 
				hTp = jsZSftRight(b, hPrar.l, hTp); 
				break; 
			case 5: 
				hTp = jsZSftRight(b, (int)(long)hPrar.d, hTp); 
				break; 
			case 6: 
			case 7: 
				hTp = jsZSftRight(b, hPrar.d, hTp); 
				break; 
			case 8: 
				// When the declared type is also 8, 28800000 is taken off l before it is cut to an
				// int count, and a negative b skips the count and shifts by zero. Any other
				// declared type with true type 8 uses l directly.
				if(hPrar.type==8)
				{
					if (b < 0) hTp = jsZSftRight(b, 0, hTp);
					else hTp = jsZSftRight(b, (int)(hPrar.l-28800000L), hTp);
				}
				else hTp = jsZSftRight(b, (int)hPrar.l, hTp); 
				break; 
			case 9: 
				// A null obj is passed on as the empty string, so the byte,String overload decides
				// the result.
				if(hPrar.obj == null) 
				{
					hTp = jsZSftRight(b, "", hTp); 
					break; 
				} 
				hTp = jsZSftRight(b, hPrar.obj.toString(), hTp); 
				break; 
			case 10:
			case 11: 
				// True types 10 and 11 shift by a zero count through the byte,int overload.
				hTp = jsZSftRight(b, 0, hTp); 
				break; 
			case 12: 
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				// Only a declared type from 32 to 64 may continue to the default-property path;
				// any other declared type throws with code 23.
				if (!(hPrar.type >= 32 && hPrar.type <= 64)) 
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes"); 
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
			 	// The catch takes any Exception, such as a ClassCastException when obj is not a
			 	// HalcWrap, and rethrows it as code 25.
			 	try {
			 		hTp = jsZSftRight(b, ((HalcWrap)(hPrar.obj)).getDeftProp(), hTp); 
			 	} catch(Exception ex){ 
			 		throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); 
			 	} 
				break; 
			case 17: 
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}


	/**
	 * A value of true shifts by 1 and false shifts by 0. A negative b with false is read as
	 * unsigned through its binary text, in the same way as the byte,long form.
	 */
	public static HalcType jsZSftRight(byte b, boolean boo, HalcType hTp) throws HalcExcep
	{
		int i = 0;
		if(boo) i = 1;
		if (b < 0 && i == 0) hTp.l = Long.parseLong(Integer.toBinaryString(b), 2); 
		else hTp.l = b >>> i; 
		hTp.type = 4;
		return hTp;
	}

	/**
	 * A non-finite a yields 0 as type 4. Otherwise a is truncated through long to a 32-bit int
	 * before the shift.
	 */
	public static HalcType jsZSftRight(double a, byte b, HalcType hTp) throws HalcExcep
	{ 
		if(a!=Double.POSITIVE_INFINITY && a!=Double.NEGATIVE_INFINITY && !String.valueOf(a).equals("NaN") && !String.valueOf(a).equals("-NaN"))
		{
			if(a<0 && b==0)
			{
				// Here the double is cut to int and re-read as unsigned 32-bit, so -1.5 gives
				// 4294967295. The else branch then stores only the truncated long into d.
				a = (int)(long)a & 0xFFFFFFFFl; 
				// A value of -0.5 truncates to 0 and ends here as type 4 with l = 0. Any value
				// that truncates to a negative int is masked to at least 2^31, which exceeds
				// Integer.MAX_VALUE, so it goes to type 7.
				if(a>=Integer.MIN_VALUE && a<=Integer.MAX_VALUE)
				{
					hTp.l = (long)a; 
					hTp.type = 4;			
				}
				else
				{
					hTp.d = (long)a; 
					hTp.type = 7;
				}
			}
			else 
			{
				// The int cast keeps the low 32 bits of the truncated long, so 4294967297.0
				// becomes 1 before the shift.
				a = (int)(long)a >>> b; 
				if(a==(long)a && a >= Integer.MIN_VALUE && a <= Integer.MAX_VALUE) 
				{
					hTp.type = 4; 
					hTp.l = (long) a; 
				} 
				else 
				{
					hTp.d = a;
					hTp.type = 7;
				}
			}
		}
		else
		{
			hTp.l = 0;
			hTp.type = 4;
		}
		return hTp;
	}

	/**
	 * Checks a first and then the count. A non-finite a gives 0, a non-finite count shifts by
	 * zero, and a negative a with a zero count is lifted by 2^32.
	 */
	public static HalcType jsZSftRight(double a, double b, HalcType hTp) throws HalcExcep
	{ 
		if(a!=Double.POSITIVE_INFINITY && a!=Double.NEGATIVE_INFINITY && !String.valueOf(a).equals("NaN") && !String.valueOf(a).equals("-NaN"))
		{
			if(b==Double.POSITIVE_INFINITY || b==Double.NEGATIVE_INFINITY || 
				String.valueOf(b).equals("NaN") || String.valueOf(b).equals("-NaN"))
			{
				// With a non-finite count, a is cut to an int and a negative int is read as
				// unsigned through its binary text; for example, -1.0 gives 4294967295, kept as
				// type 4.
				hTp.l = (int)(long)a;
				if(hTp.l < 0) hTp.l = Long.parseLong(Integer.toBinaryString((int)hTp.l), 2); 
				hTp.type = 4;
			}
			else
			{
				if(a<0 && b==0)
				{
					// As in the double,byte overload, this path truncates to int first; it then adds
					// 2^32, so -1.5 becomes -1 and then 4294967295.
					a = (int)(long)a + 4294967296l; 
					if(a==(long)a && a >= Integer.MIN_VALUE && a <= Integer.MAX_VALUE) 
					{
						hTp.l = (long) a;
						hTp.type = 4; 
					} 
					else 
					{
						hTp.d = a;
						hTp.type = 7;
					}
				}
				else 
				{
					// Both operands pass through long to int, and Java then masks the count to
					// five bits, so 8 >>> 33 gives 4.
					a = (int)(long)a >>> (int)(long)b;
					if(a==(long)a && a >= Integer.MIN_VALUE && a <= Integer.MAX_VALUE) 
					{
						hTp.type = 4; 
						hTp.l = (long) a; 
					} 
					else 
					{
						hTp.d = a;
						hTp.type = 7;
					}
				}
			}
		}
		else
		{
			hTp.l = 0;
			hTp.type = 4;
		}
		return hTp;
	}

	public static HalcType jsZSftRight(double b1, int i, HalcType hTp) throws HalcExcep
	{ 
		double dbl;
		// The non-finite and zero-count rules follow the double,double overload.
		if(b1!=Double.POSITIVE_INFINITY && b1!=Double.NEGATIVE_INFINITY && !String.valueOf(b1).equals("NaN") && !String.valueOf(b1).equals("-NaN"))
		{
			if (b1 < 0 && i == 0) 
			{
				// The mask reads the truncated int as unsigned, so -2.7 becomes -2 and then
				// 4294967294, which is stored as type 7.
				dbl = (int)(long)b1 & 0xFFFFFFFFl;
				if(dbl == (long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
				{
					hTp.l = (long) dbl; 
					hTp.type = 4;
				} 
				else 
				{
					hTp.d = dbl;
					hTp.type = 7;
				}
			} 
			else 
			{
				// The int count is used as given, and only its low five bits take effect, so i =
				// 35 shifts by 3.
				dbl = (int)(long)b1 >>> i;
				if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
				{
					hTp.type = 4; 
					hTp.l = (long) dbl; 
				} 
				else 
				{
					hTp.d = dbl;
					hTp.type = 7;
				}
			}
		}
		else
		{
			hTp.l = 0;
			hTp.type = 4;
		}
		return hTp;
	}

	public static HalcType jsZSftRight(double dubl1, long lng, HalcType hTp) throws HalcExcep
	{ 
		if(dubl1!=Double.POSITIVE_INFINITY && dubl1!=Double.NEGATIVE_INFINITY && !String.valueOf(dubl1).equals("NaN") && !String.valueOf(dubl1).equals("-NaN"))
		{
			double dbl;
			if (dubl1 < 0 && lng == 0) 
			{
				// Adds 2^32 to the truncated int, so -1.0 gives 4294967295, which goes to type 7.
				dbl = (int)(long)dubl1 + 4294967296l;
				if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
				{
					hTp.l = (long) dbl; 
					hTp.type = 4;
				}
				else 
				{
					hTp.d = dbl;
					hTp.type = 7;
				}
			}
			else
			{ 
				// The cast keeps the low 32 bits of the count, so a count of 4294967297 shifts by
				// 1.
				dbl = (int)(long)dubl1 >>> (int) lng;
				if(dbl == (long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
				{
					hTp.l = (long)dbl;
					hTp.type = 4;
				}
				else 
				{
					hTp.d = dbl;
					hTp.type = 7;
				}
			}
		}
		else
		{
			hTp.l = 0;
			hTp.type = 4;
		}
		return hTp;
	}

	public static HalcType jsZSftRight(double a, String str1, HalcType hTp) throws HalcExcep
	{
		if(a!=Double.POSITIVE_INFINITY && a!=Double.NEGATIVE_INFINITY && !String.valueOf(a).equals("NaN") && !String.valueOf(a).equals("-NaN"))
		{
			// An empty or null-like count string means a shift of zero. A non-negative a is then
			// truncated to int.
			if(JsDataOpt.isNullString(str1))
			{
				if(a<0)
				{
					a = (int)(long)a + 4294967296l; 
					if(a==(long)a && a >= Integer.MIN_VALUE && a <= Integer.MAX_VALUE) 
					{
						hTp.l = (long) a;
						hTp.type = 4; 
					} 
					else 
					{
						hTp.d = a;
						hTp.type = 7;
					}
				}
				else hTp = jsZSftRight((int)(long)a, 0, hTp);
			}
			else if(str1=="Infinity" || str1=="-Infinity" || str1=="NaN" || str1=="-NaN")
			{
				if(a<0)
				{
					a = (int)(long)a + 4294967296l; 
					if(a==(long)a && a >= Integer.MIN_VALUE && a <= Integer.MAX_VALUE) 
					{
						hTp.l = (long) a;
						hTp.type = 4; 
					} 
					else 
					{
						hTp.d = a;
						hTp.type = 7;
					}
				}
				else hTp = jsZSftRight((int)(long)a, 0, hTp);
			}
			else
			{
				// Any other string that parses as a number goes to the double,double overload;
				// anything else shifts by zero.
				if(JsDataOpt.isNumberString(str1))
					hTp = jsZSftRight(a, JsDataOpt.getStringDoubleValue(str1), hTp); 
				else
					hTp = jsZSftRight((int)(long)a, 0, hTp); 
			}
		}
		else
		{
			hTp.l = 0;	
			hTp.type = 4;
		}
		return hTp;
	}

	/**
	 * A non-finite a returns 0 before the count's type is examined, so true types 12 and 17 do not
	 * throw in that case.
	 */
	public static HalcType jsZSftRight(double a, HalcType hPrar, HalcType hTp) throws HalcExcep
	{	double dbl;
		if(a!=Double.POSITIVE_INFINITY && a!=Double.NEGATIVE_INFINITY && !String.valueOf(a).equals("NaN") && !String.valueOf(a).equals("-NaN"))
		{
			switch(PublicOpt.getTrueType(hPrar))
			{
				case 0:
					// True type 0 acts as a zero count. For example, -1.0 gives 4294967295 as type
					// 7, and 5.9 gives 5 as type 4.
					if(a<0) dbl = (int)(long)a + 4294967296l; else dbl = (int)(long)a;
					if(dbl == (long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
					{
						hTp.l = (long) dbl;
						hTp.type = 4;
					}
					else 
					{
						hTp.d = dbl;
						hTp.type = 7;
					}
					
					break;
				case 1: 
					if(hPrar.l!=0) hPrar.l = 1;
					hTp = jsZSftRight(a, hPrar.l, hTp);	
					break;
				case 2:
				case 3: 
				case 4: 
					hTp = jsZSftRight(a, hPrar.l, hTp);	
					break;
				case 5:
					// The count's d is truncated to long and handed to the double,long overload.
					hTp = jsZSftRight(a, (long)hPrar.d, hTp);	
					break;
				case 7:
				case 6: 
					hTp = jsZSftRight(a, hPrar.d, hTp);	
					break;
				case 8: 
					// This case shifts by the text of obj through the double,String overload,
					// rather than by l as the other dispatchers do.
					hTp = jsZSftRight(a, hPrar.obj.toString(), hTp); 	
					break;
				case 9:
					if(hPrar.obj==null) hTp = jsZSftRight(a, "", hTp); 
					else hTp = jsZSftRight(a, hPrar.obj.toString(), hTp); 	
					break;
				case 10: 
				case 11: 
					// The long cast selects the double,long overload with a zero count.
					hTp = jsZSftRight(a, (long)0, hTp); 			
					break;
				case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
				case 13: 
					if(!(hPrar.type >= 32 && hPrar.type <= 64))
						throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
					// wrapped objects use their default property
				case 14:
				case 16:
				case 32:
					try
					{
		            	hTp = jsZSftRight(a, ((HalcWrap)(hPrar.obj)).getDeftProp(), hTp);
		            }catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
					break;
				case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			}
		}
		else
		{
			hTp.l = 0;		
			hTp.type = 4;
		}
		return hTp;
	}


	/**
	 * A value of false is a zero count, so a negative a is lifted by 2^32. A value of true shifts
	 * the truncated int by 1; for example, -2.0 gives 2147483647.
	 */
	public static HalcType jsZSftRight(double a, boolean boo, HalcType hTp) throws HalcExcep
	{
		if(a!=Double.POSITIVE_INFINITY && a!=Double.NEGATIVE_INFINITY && !String.valueOf(a).equals("NaN") && !String.valueOf(a).equals("-NaN"))
		{
			if (a < 0 && !boo) 
			{
				a = (int)(long)a + 4294967296l; 
				if(a==(long)a && a >= Integer.MIN_VALUE && a <= Integer.MAX_VALUE) 
				{
					hTp.l = (long) a;
					hTp.type = 4;
				}
				else 
				{
					hTp.d = a;
					hTp.type = 7;
				}
			}
			else 
			{
				a = ((int)(long)a) >>> (boo ? 1 : 0);
				if(a==(long)a && a >= Integer.MIN_VALUE && a <= Integer.MAX_VALUE) 
				{
					hTp.type = 4; 
					hTp.l = (long) a; 
				} 
				else 
				{
					hTp.d = a;
					hTp.type = 7;
				}
			}
		}
		else
		{
			hTp.l = 0;
			hTp.type = 4;
		}
		return hTp;
	}


	/**
	 * A negative int shifted by a zero byte count is re-read as unsigned, so -1 >>> 0 gives
	 * 4294967295.
	 */
	public static HalcType jsZSftRight(int i, byte b, HalcType hTp) throws HalcExcep
	{
		if(i < 0 && b == 0) hTp.l = i + 4294967296l;
		else hTp.l = i >>> b; 
		hTp.type = 4;
		return hTp;
	}

	/**
	 * A non-finite count leaves i unchanged, sign included. A zero count lifts a negative i; for
	 * example, -5 gives 4294967291 as type 7.
	 */
	public static HalcType jsZSftRight(int i, double dubl, HalcType hTp) throws HalcExcep
	{
		if(dubl==Double.NEGATIVE_INFINITY || dubl==Double.POSITIVE_INFINITY || 
			String.valueOf(dubl).equals("NaN") || String.valueOf(dubl).equals("-NaN"))
		{
			hTp.type = 4;
			hTp.l = i;
		}
		else
		{
			if (i < 0 && dubl == 0) 
			{
				double dbl = i + 4294967296l; 
				if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
				{
					hTp.l = (long) dbl;
					hTp.type = 4;
				}
				else 
				{
					hTp.d = dbl;
					hTp.type = 7;
				}
			}
			else
			{
				// The count is truncated through long to int, so a count of 1.9 shifts by 1.
				hTp.l = i >>> (int)(long)dubl; 
				hTp.type = 4;
			}
		}
		return hTp;
	}

	public static HalcType jsZSftRight(int i1, int i2, HalcType hTp) throws HalcExcep
	{
		if (i1 < 0 && i2 == 0) 
		{
			// Any negative int plus 2^32 is at least 2147483648, so this path always ends as type
			// 7.
			double dbl = i1 + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
			{
				hTp.l = (long) dbl; 
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		} 
		else 
		{
			double dbl = i1 >>> i2;	
			// A negative result arises only when Java masks a non-zero count to zero, as with -8
			// >>> 32. It is then lifted to 4294967288 and kept as type 4.
			hTp.l = dbl >= 0 ? (long)dbl : (long)(dbl + 4294967296l); 
			hTp.type = 4;
		}
		return hTp;
	}

	public static HalcType jsZSftRight(int i, long lng, HalcType hTp) throws HalcExcep
	{
		if (i < 0 && lng == 0) 
		{
			double dbl = (double)i + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else
		{
			// The long count is cut to int and then to its low five bits, so a count of 34 shifts
			// by 2.
			hTp.l = i >>> (int) lng;
			hTp.type = 4;
		}
		return hTp;
	}

	/**
	 * A numeric string goes to the int,double overload; any other string shifts i by zero through
	 * the int,int overload.
	 */
	public static HalcType jsZSftRight(int i, String str1, HalcType hTp) throws HalcExcep
	{
		double dbl = 0;
		if(JsDataOpt.isNumberString(str1))
		{
			hTp = jsZSftRight(i, (double) JsDataOpt.getStringDoubleValue(str1), hTp);
		}
		else 
			hTp = jsZSftRight(i, 0, hTp);
		return hTp;
	}
	
	public static HalcType jsZSftRight(int i, HalcType hPrar, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hPrar))
		{
			case 0:
				// True type 0 reads i as an unsigned 32-bit value; for example, -1 gives
				// 4294967295 as type 4.
				if(i < 0) hTp.l = (long) (4294967296l + i); 
				else hTp.l = i; 
				hTp.type = 4; 
				break;
			case 1: 
				if(hPrar.l!=0) hPrar.l = 1; 
				hTp = jsZSftRight(i, hPrar.l, hTp); 
				break; 
			case 2: 
			case 3: 
			case 4: 
				hTp = jsZSftRight(i, hPrar.l, hTp); 
				break; 
			case 5: 
				hTp = jsZSftRight(i, (int)(long)hPrar.d, hTp); 
				break; 
			case 7: 
			case 6: 
				hTp = jsZSftRight(i, hPrar.d, hTp); 
				break; 
			case 8: 
				if(hPrar.type==8)
				{
					// A negative i with declared type 8 shifts by zero, and the int,int overload
					// lifts the result by 2^32.
					if (i < 0) hTp = jsZSftRight(i, 0, hTp);
					else hTp = jsZSftRight(i, (int)(hPrar.l-28800000L), hTp);
				}
				else hTp = jsZSftRight(i, (int)hPrar.l, hTp); 
				break; 
			case 9: 
				if(hPrar.obj == null) 
				{
					hTp = jsZSftRight(i, "", hTp); 
					break; 
				} 
				hTp = jsZSftRight(i, hPrar.obj.toString(), hTp); 
				break; 
			case 10:
			case 11: 
				hTp = jsZSftRight(i, 0, hTp); 
				break; 
			case 12: 
				throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if (!(hPrar.type >= 32 && hPrar.type <= 64)) 
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes"); 
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
			 	try 
			 	{
			 		// The default property returned by the HalcWrap becomes the new count, and the
			 		// overload chosen for it follows the declared return type of getDeftProp.
			 		hTp = jsZSftRight(i, ((HalcWrap)(hPrar.obj)).getDeftProp(), hTp); 
			 	} catch(Exception ex) { 
			 			throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); } 
				break; 
			case 17: 
				throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(int i, boolean boo, HalcType hTp) throws HalcExcep
	{
		int val = 0;
		if(boo) val = 1;
		if (i < 0 && val == 0) 
		{
			double dbl = i + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else 
		{
			// A value of true shifts by 1, so any negative i becomes a non-negative value below
			// 2^31.
			hTp.l = i >>> val;
			hTp.type = 4; 
		}
		return hTp;
	}

	public static HalcType jsZSftRight(long lng, byte b, HalcType hTp) throws HalcExcep
	{
		if(lng < 0 && b == 0) 
		{
			// The whole long gets 2^32 added to it; for example, -1 yields 4294967295, stored as
			// type 7.
			double dbl = lng + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else
		{
			// The int cast keeps the low 32 bits, so 4294967298 is shifted as 2.
			double dbl = (int)lng >>> b;
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		return hTp;
	}

	/**
	 * The zero-count test runs before the non-finite test. NaN and the infinities never equal
	 * zero, so this order does not change which branch runs.
	 */
	public static HalcType jsZSftRight(long lng, double dubl, HalcType hTp) throws HalcExcep
	{
		double dbl;
		if(lng < 0 && dubl == 0) 
		{
			dbl = lng + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else
		{ 
			if(dubl==Double.NEGATIVE_INFINITY || dubl==Double.POSITIVE_INFINITY || 
				String.valueOf(dubl).equals("NaN") || String.valueOf(dubl).equals("-NaN"))
			{
				// A non-finite count returns lng cut to a signed 32-bit int, so 4294967295 gives
				// -1.
				hTp.l = (int)lng;
				hTp.type = 4;
			}
			else
			{
				dbl = (int)lng >>> (int)(long)dubl;
				if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
				{
					hTp.l = (long) dbl;
					hTp.type = 4;
				}
				else 
				{
					hTp.d = dbl;
					hTp.type = 7;
				}
			}
		}
		return hTp;
	}

	public static HalcType jsZSftRight(long lng, int i, HalcType hTp) throws HalcExcep
	{
		if(lng < 0 && i == 0) 
		{
			double dbl = lng + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else
		{
			// The int count is used directly, and only its low five bits take effect.
			double dbl = (int)lng >>> i;
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		return hTp;
	}

	public static HalcType jsZSftRight(long l1, long l2, HalcType hTp) throws HalcExcep
	{
		double dbl;
		if(l1 < 0 && l2 == 0) 
		{
			dbl = l1 + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else
		{
			// Both operands are cut to int, so l1 = 4294967304 becomes 8, and l2 = 1 then shifts
			// it to 4.
			dbl = (int)l1 >>> (int)l2;
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE)
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		return hTp;
	}

	/**
	 * A non-numeric count string shifts the low 32 bits of l by zero through the int,int overload,
	 * which lifts a negative value by 2^32.
	 */
	public static HalcType jsZSftRight(long l, String str1, HalcType hTp) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str1))
		{			
			hTp = jsZSftRight(l, (double) JsDataOpt.getStringDoubleValue(str1), hTp); 
		}
		else 
			hTp = jsZSftRight((int)l, 0, hTp);
		return hTp;
	}


	public static HalcType jsZSftRight(long lng, HalcType hPrar, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hPrar))
		{
			case 0:
				// A negative lng is lifted from its low 32 bits, so -1 gives 4294967295. A
				// non-negative lng keeps only its low 32 bits, read as a signed int.
				if(lng < 0) hTp.l = 4294967296l + (long)((int)lng);
				else hTp.l = (int)lng;
				hTp.type = 4;
				break;
			case 1: 
				if(hPrar.l!=0) hPrar.l = 1; 
				hTp = jsZSftRight(lng, hPrar.l, hTp); 
				break; 
			case 2:
			case 3: 
			case 4: 
				hTp = jsZSftRight(lng, hPrar.l, hTp); 
				break; 
			case 5:
				hTp = jsZSftRight(lng, (int)(long)hPrar.d, hTp); 
				break; 
			case 7:
			case 6: 
				hTp = jsZSftRight(lng, hPrar.d, hTp); 
				break; 
			case 8: 
				if(hPrar.type==8)
				{
					// A negative lng with declared type 8 shifts by zero through the long,int
					// overload.
					if (lng < 0) hTp = jsZSftRight(lng, 0, hTp);
					else hTp = jsZSftRight(lng, (int)(hPrar.l-28800000L), hTp);
				}
				else hTp = jsZSftRight(lng, (int)hPrar.l, hTp); 
				break; 
			case 9: 
				if(hPrar.obj == null) 
				{
					hTp = jsZSftRight(lng, "", hTp); 
					break; 
				} 
				hTp = jsZSftRight(lng, hPrar.obj.toString(), hTp); 
				break; 
			case 10: 
			case 11: 
				hTp = jsZSftRight(lng, 0, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hPrar.type >= 32 && hPrar.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(lng, ((HalcWrap)(hPrar.obj)).getDeftProp(), hTp);
	            }catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(long lng, boolean boo, HalcType hTp) throws HalcExcep
	{
		int i = 0;
		double dbl;
		if(boo) i = 1;
		if(lng < 0 && i == 0) 
		{
			dbl = lng + 4294967296l; 
			if(dbl==(long)dbl && dbl >= Integer.MIN_VALUE && dbl <= Integer.MAX_VALUE) 
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else
		{
			// With false, only a non-negative lng reaches this branch, and its low 32 bits are
			// shifted by zero; with true, they are shifted by 1.
			dbl = ((int)lng) >>> i;
			if(dbl==(long)dbl) 
			{
				hTp.l = (long) dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		return hTp;
	}

	/**
	 * A left string that is not numeric gives 0 as type 4, whatever the count is.
	 */
	public static HalcType jsZSftRight(String str1, byte b, HalcType hTp) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str1))
			hTp = jsZSftRight(JsDataOpt.getStringDoubleValue(str1), b, hTp); 
		else {hTp.l = 0; hTp.type = 4;}
		return hTp;
	}

	public static HalcType jsZSftRight(String str1, double a, HalcType hTp) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str1))
			hTp = jsZSftRight(JsDataOpt.getStringDoubleValue(str1), a, hTp); 
		else {hTp.l = 0; hTp.type = 4;}
		return hTp;
	}

	public static HalcType jsZSftRight(String str1, int i, HalcType hTp) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str1))
			hTp = jsZSftRight(JsDataOpt.getStringDoubleValue(str1), i, hTp); 
		else {hTp.l = 0; hTp.type = 4;}
		return hTp;
	}

	public static HalcType jsZSftRight(String str1, long lng, HalcType hTp) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str1))
			hTp = jsZSftRight(JsDataOpt.getStringDoubleValue(str1), lng, hTp); 
		else {hTp.l = 0; hTp.type = 4;}
		return hTp;
	}

	/**
	 * Each string is parsed once at the start. If only the count parses, the String,double
	 * overload receives the unparsed left string and returns 0; if neither string parses, the
	 * result is also 0.
	 */
	public static HalcType jsZSftRight(String str1, String str2, HalcType hTp) throws HalcExcep
	{
		boolean b1 = false, b2 = false; double a=0,b=0;
		if(JsDataOpt.isNumberString(str1))
		{
			a = JsDataOpt.getStringDoubleValue(str1);
			b1 = true;
		}
		if(JsDataOpt.isNumberString(str2))
		{
			b = JsDataOpt.getStringDoubleValue(str2);
			b2 = true;
		}
		if(b1 && b2)
			hTp = jsZSftRight(a, b, hTp); 
		else if(b1 && !b2)
			hTp = jsZSftRight(a, str2, hTp);
		else if(!b1 && b2)
			hTp = jsZSftRight(str1, b, hTp);
		else {hTp.l = 0; hTp.type = 4;}
		return hTp;
	}

	public static HalcType jsZSftRight(String str1, HalcType hPrar, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hPrar))
		{
			case 0:
				if(JsDataOpt.isNumberString(str1))
					hTp = jsZSftRight(JsDataOpt.getStringDoubleValue(str1), hPrar, hTp);
				else
					hTp = jsZSftRight(str1, 0, hTp);
				break;
			case 1: 
				if(hPrar.l!=0) hPrar.l = 1;
				hTp = jsZSftRight(str1, hPrar.l, hTp); 
				break; 
			case 2:
			case 3: 
			case 4: 
				hTp = jsZSftRight(str1, hPrar.l, hTp);
				break;
			case 5: 
				hTp = jsZSftRight(str1, (int)(long)hPrar.d, hTp);
				break; 
			case 6: 
			case 7:
				hTp = jsZSftRight(str1, (double)hPrar.d, hTp); 
				break;
			case 8: 
				if(hPrar.type==8)
					hTp = jsZSftRight(str1, (int)(hPrar.l-28800000L), hTp);
				else
					hTp = jsZSftRight(str1, (int)hPrar.l, hTp);
				break;
			case 9: 
				if(hPrar.obj==null) hTp = jsZSftRight(str1, "", hTp); 
				else hTp = jsZSftRight(str1, hPrar.obj.toString(), hTp); 	
				break;
			case 10: 
			case 11: 
				hTp = jsZSftRight(str1, (long)0, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hPrar.type >= 32 && hPrar.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(str1, ((HalcWrap)(hPrar.obj)).getDeftProp(), hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(String str1, boolean boo, HalcType hTp) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str1))
			hTp = jsZSftRight(JsDataOpt.getStringDoubleValue(str1), boo, hTp); 
		else {hTp.l = 0; hTp.type = 4;}
		return hTp;
	}

	/**
	 * Dispatches on the true type of the left operand and calls again with a converted left value,
	 * passing the byte count through unchanged.
	 */
	public static HalcType jsZSftRight(HalcType hP, byte b, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hP))
		{
			// True types 0, 10 and 11 become an int 0 on the left, which shifts to 0 for any
			// count.
			case 0:	hTp = jsZSftRight(0, b, hTp); break;
			// A non-zero l is rewritten to 1 in hP itself before the long,byte overload runs.
			case 1: if(hP.l != 0) hP.l = 1; hTp = jsZSftRight(hP.l, b, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(hP.l, b, hTp); break;
			// Case 5 truncates d through long to int, while cases 6 and 7 pass d on as a double.
			case 5: hTp = jsZSftRight((int)(long)hP.d, b, hTp); break;
			case 7:
			case 6: hTp = jsZSftRight(hP.d, b, hTp); break;
			case 8: 
				if(hP.type==8)
					hTp = jsZSftRight((int)(hP.l-28800000L), b, hTp);
				else
					hTp = jsZSftRight((int)hP.l, b, hTp);
				break;
			case 9: 
				// A null obj becomes the empty string and then follows the String,byte overload.
				if(hP.obj==null) hTp = jsZSftRight("", b, hTp); 
				else hTp = jsZSftRight(hP.obj.toString(), b, hTp); 	
				break;
			case 10: 
			case 11: 
				hTp = jsZSftRight(0, b, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hP.type >= 32 && hP.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(((HalcWrap)(hP.obj)).getDeftProp(), b, hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(HalcType hP, double dubl, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hP))
		{
			// The int,double overload with 0 on the left returns 0 for any count, finite or not.
			case 0:	hTp = jsZSftRight(0, dubl, hTp); break;
			case 1: if(hP.l != 0) hP.l = 1; hTp = jsZSftRight(hP.l, dubl, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(hP.l, dubl, hTp); break;
			case 5: hTp = jsZSftRight((int)(long)hP.d, dubl, hTp); break;
			case 7:
			case 6: hTp = jsZSftRight(hP.d, dubl, hTp); break;
			case 8:
				// With declared type 8, the left value is l minus 28800000, cut to int.
				if(hP.type==8)
					hTp = jsZSftRight((int)(hP.l-28800000L), dubl, hTp);
				else
					hTp = jsZSftRight((int)hP.l, dubl, hTp);
				break;
			case 9: 
				if(hP.obj==null) hTp = jsZSftRight("", dubl, hTp); 
				else hTp = jsZSftRight(hP.obj.toString(), dubl, hTp); 	
				break;
			case 10: 
			case 11: 
				hTp = jsZSftRight(0, dubl, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				// True type 13 with a declared type outside 32 to 64 throws code 23 before any
				// unwrapping is tried.
				if(!(hP.type >= 32 && hP.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(((HalcWrap)(hP.obj)).getDeftProp(), dubl, hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(HalcType hP, int i, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hP))
		{
			case 0:	hTp = jsZSftRight(0, i, hTp); break;
			// Case 1 selects the long,int overload after setting l to 0 or 1.
			case 1: if(hP.l != 0) hP.l = 1; hTp = jsZSftRight(hP.l, i, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(hP.l, i, hTp); break;
			case 5: hTp = jsZSftRight((int)(long)hP.d, i, hTp); break;
			case 7:
			case 6: hTp = jsZSftRight(hP.d, i, hTp); break;
			case 8: 
				if(hP.type==8)
					hTp = jsZSftRight((int)(hP.l-28800000L), i, hTp);
				else
					hTp = jsZSftRight((int)hP.l, i, hTp);
				break;
			case 9: 
				if(hP.obj==null) hTp = jsZSftRight("", i, hTp); 
				else hTp = jsZSftRight(hP.obj.toString(), i, hTp); 	
				break;
			case 10:
			case 11: 
				hTp = jsZSftRight(0, i, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hP.type >= 32 && hP.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(((HalcWrap)(hP.obj)).getDeftProp(), i, hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(HalcType hP, long lng, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hP))
		{
			// The literal 0 selects the int,long overload, which returns 0.
			case 0:	hTp = jsZSftRight(0, lng, hTp); break;
			case 1: if(hP.l != 0) hP.l = 1; hTp = jsZSftRight(hP.l, lng, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(hP.l, lng, hTp); break;
			case 5: hTp = jsZSftRight((int)(long)hP.d, lng, hTp); break;
			case 7:
			case 6: hTp = jsZSftRight(hP.d, lng, hTp); break;
			case 8: 
				if(hP.type==8)
					hTp = jsZSftRight((int)(hP.l-28800000L), lng, hTp);
				else
					hTp = jsZSftRight((int)hP.l, lng, hTp);
				break;
			case 9: 
				if(hP.obj==null) hTp = jsZSftRight("", lng, hTp); 
				else hTp = jsZSftRight(hP.obj.toString(), lng, hTp); 	
				break;
			case 10:
			case 11: 
				hTp = jsZSftRight(0, lng, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hP.type >= 32 && hP.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(((HalcWrap)(hP.obj)).getDeftProp(), lng, hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(HalcType hP, String str1, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hP))
		{
			// With 0 on the left, both the numeric and the non-numeric string paths of the
			// int,String overload return 0.
			case 0:	hTp = jsZSftRight(0, str1, hTp); break;
			case 1: if(hP.l != 0) hP.l = 1; hTp = jsZSftRight(hP.l, str1, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(hP.l, str1, hTp); break;
			case 5: hTp = jsZSftRight((int)(long)hP.d, str1, hTp); break;
			case 7:
			case 6: hTp = jsZSftRight(hP.d, str1, hTp); break;
			case 8: 
				if(hP.type==8)
					hTp = jsZSftRight((int)(hP.l-28800000L), str1, hTp);
				else
					hTp = jsZSftRight((int)hP.l, str1, hTp);
				break;
			case 9: 
				if(hP.obj==null) hTp = jsZSftRight("", str1, hTp); 
				else hTp = jsZSftRight(hP.obj.toString(), str1, hTp); 	
				break;
			case 10: 
			case 11: 
				hTp = jsZSftRight(0, str1, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hP.type >= 32 && hP.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(((HalcWrap)(hP.obj)).getDeftProp(), str1, hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	/**
	 * Only the left operand is converted here. Each converted call lands in an overload taking a
	 * HalcType count, which then switches on the true type of hP1.
	 */
	public static HalcType jsZSftRight(HalcType hP, HalcType hP1, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hP))
		{
			// A 0 on the left still goes through the int,HalcType switch, so a count of true type
			// 12 or 17 still throws.
			case 0:	hTp = jsZSftRight(0, hP1, hTp); break;
			case 1: if(hP.l != 0) hP.l = 1; hTp = jsZSftRight(hP.l, hP1, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(hP.l, hP1, hTp); break;
			case 5: hTp = jsZSftRight((int)(long)hP.d, hP1, hTp); break;
			case 7:
			case 6: hTp = jsZSftRight(hP.d, hP1, hTp); break;
			case 8: 
				if(hP.type==8)
					hTp = jsZSftRight((int)(hP.l-28800000L), hP1, hTp);
				else
					hTp = jsZSftRight((int)hP.l, hP1, hTp);
				break;
			case 9: 
				if(hP.obj==null) hTp = jsZSftRight("", hP1, hTp); 
				else hTp = jsZSftRight(hP.obj.toString(), hP1, hTp); 	
				break;
			case 10: 
			case 11: 
				hTp = jsZSftRight(0, hP1, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hP.type >= 32 && hP.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(((HalcWrap)(hP.obj)).getDeftProp(), hP1, hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	public static HalcType jsZSftRight(HalcType hP, boolean boo, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hP))
		{
			case 0:	hTp = jsZSftRight(0, boo, hTp); break;
			case 1: if(hP.l != 0) hP.l = 1; hTp = jsZSftRight(hP.l, boo, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(hP.l, boo, hTp); break;
			case 5: hTp = jsZSftRight((int)(long)hP.d, boo, hTp); break;
			case 7:
			// Cases 6 and 7 keep the left value as a double, so the double,boolean overload
			// applies its non-finite and sign rules.
			case 6: hTp = jsZSftRight(hP.d, boo, hTp); break;
			case 8: 
				if(hP.type==8)
					hTp = jsZSftRight((int)(hP.l-28800000L), boo, hTp);
				else
					hTp = jsZSftRight((int)hP.l, boo, hTp);
				break;
			case 9: 
				if(hP.obj==null) hTp = jsZSftRight("", boo, hTp); 
				else hTp = jsZSftRight(hP.obj.toString(), boo, hTp); 	
				break;
			case 10: 
			case 11: 
				hTp = jsZSftRight(0, boo, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hP.type >= 32 && hP.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(((HalcWrap)(hP.obj)).getDeftProp(), boo, hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	/**
	 * The boolean becomes 0 or 1 before the shift. A 1 survives only when the low five bits of the
	 * count are 0, so b = 32 still gives 1.
	 */
	public static HalcType jsZSftRight(boolean boo, byte b, HalcType hTp) throws HalcExcep
	{
		int i = 0;
		if(boo)i = 1;	
		hTp.l = i >>> b;
		hTp.type = 4;
		return hTp;
	}

	/**
	 * A non-finite count returns the boolean's 0 or 1 unchanged; otherwise the count is truncated
	 * through long to int.
	 */
	public static HalcType jsZSftRight(boolean boo, double a, HalcType hTp) throws HalcExcep
	{
		int i = 0;
		if(boo) i = 1;
		if(a==Double.NEGATIVE_INFINITY || a==Double.POSITIVE_INFINITY || 
			String.valueOf(a).equals("NaN") || String.valueOf(a).equals("-NaN"))
		{
			hTp.l = i;
			hTp.type = 4;
		}
		else
		{
			hTp.l = i >>> (int)(long)a;
			hTp.type = 4;
		}
		return hTp;
	}
	
	public static HalcType jsZSftRight(boolean boo, int i, HalcType hTp) throws HalcExcep
	{
		int val = 0;
		if(boo) val = 1;
		hTp.l = val >>> i; 
		hTp.type = 4; 
		return hTp;
	}

	public static HalcType jsZSftRight(boolean b, long lng, HalcType hTp) throws HalcExcep
	{
		int i = 0;
		if(b) i = 1;
		hTp.l = i >>> (int)lng; 
		hTp.type = 4; 
		return hTp;
	}


	public static HalcType jsZSftRight(boolean boo, String str1, HalcType hTp) throws HalcExcep
	{
		int i = 0; double dbl=0;
		if(boo) i = 1;
		if(JsDataOpt.isNumberString(str1))
		{
			// The parsed count is truncated through long to int. A non-numeric string returns 0 or
			// 1 unchanged.
			dbl = i >>> (int)(long)JsDataOpt.getStringDoubleValue(str1);
			if(dbl==(long)dbl)
			{
				hTp.l = (long)dbl;
				hTp.type = 4;
			}
			else 
			{
				hTp.d = dbl;
				hTp.type = 7;
			}
		}
		else {hTp.l = i; hTp.type = 4;}
		return hTp;
	}

	public static HalcType jsZSftRight(boolean boo, HalcType hPrar, HalcType hTp) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(hPrar))
		{
			// True types 0, 10 and 11 call the boolean,int overload with a zero count, so the
			// result is the boolean as 0 or 1.
			case 0: hTp = jsZSftRight(boo, 0 , hTp); break;
			case 1: if(hPrar.l!=0) hPrar.l = 1; hTp = jsZSftRight(boo, hPrar.l, hTp); break;
			case 2:
			case 3: 
			case 4: hTp = jsZSftRight(boo, hPrar.l, hTp); break;
			case 5: hTp = jsZSftRight(boo, (int)(long)hPrar.d, hTp); break;
			case 7:
			case 6: hTp = jsZSftRight(boo, hPrar.d, hTp); break;
			case 8: 
				if(hPrar.type==8)
					hTp = jsZSftRight(boo, (int)(hPrar.l-28800000L), hTp);
				else
					hTp = jsZSftRight(boo, (int)hPrar.l, hTp); 
				break; 
			case 9: 
				if(hPrar.obj==null) hTp = jsZSftRight(boo, "", hTp); 
				else hTp = jsZSftRight(boo, hPrar.obj.toString(), hTp); 	
				break;
			case 10: 
			case 11: 
				hTp = jsZSftRight(boo, 0, hTp); 			
				break;
			case 12: throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
			case 13: 
				if(!(hPrar.type >= 32 && hPrar.type <= 64))
					throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
				// wrapped objects use their default property
			case 14:
			case 16:
			case 32:
				try
				{
	            	hTp = jsZSftRight(boo, ((HalcWrap)(hPrar.obj)).getDeftProp(), hTp);
	           	}catch(Exception ex) { throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes"); }
				break;
			case 17: throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
		}
		return hTp;
	}

	/**
	 * Both booleans become 0 or 1, and the only non-zero result is true >>> false, which gives 1.
	 */
	public static HalcType jsZSftRight(boolean boo1, boolean boo2, HalcType hTp) throws HalcExcep
	{
		int i1 = 0, i2 = 0;
		if(boo1) i1 = 1;
		if(boo2) i2 = 1;
		hTp.l = i1 >>> i2;
		hTp.type = 4;
		return hTp;
	}
}
