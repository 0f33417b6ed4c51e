/*
 * Turns runtime values into locale-formatted text for number, currency, percent and date/time
 * output, using java.text formatters with the locale from PublicOpt.getJavaLocale(). Each array
 * entry point dispatches on argument count to a fixed-arity overload. Those overloads fill in
 * defaults for omitted options, check that the option codes lie in range, and read the value from
 * the second argument. A private helper then builds the string, which is stored in the result
 * holder's obj with type set to 9. The date path turns the value into milliseconds, adjusts for
 * the host zone offset, and picks a locale DateFormat by named-format code 0 to 4.
 */
package runtime.vbs.func;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import sun.io.CharToByteConverter;

/**
 * Holds only static members, so every formatter is built per call from the runtime locale; the
 * date/time entry that takes four arguments is synchronized.
 */
public class HvsFormat {

	/**
	 * Host default locale, set once in the static initializer below.
	 */
	static private Locale locale;
	/**
	 * Calendar for the default locale; its Gregorian cutover is moved by the static initializer.
	 */
	static private Calendar calendar;
	static private Date date=null;
	static private String encoding = CharToByteConverter.getDefault().
		getCharacterEncoding();

	static {
		locale = Locale.getDefault();
		calendar = Calendar.getInstance( locale );
		// The deprecated Date constructor adds 1900 to its year argument, so this cutover lies far
		// before the default one and older dates keep Gregorian rules.
		Date gregorianChange = new Date( -1990, 0, 0 );
		( (GregorianCalendar)calendar ).setGregorianChange( gregorianChange );
	}

	/**
	 * Option codes follow one scheme: -1 turns a feature on, 0 turns it off, and -2 keeps the
	 * formatter's default. decimalDigits of -1 means two fraction digits, and -2 or less is
	 * rejected. When leadingDigit is not -1, the leading zero of a value whose rounded magnitude
	 * is below 1 is dropped.
	 */
	static public String getNumber( int flg, double d, int decimalDigits, int leadingDigit, int useParensForNeg, int sepAsTousans ) throws HalcExcep {
		Locale loc = PublicOpt.getJavaLocale();
		// Without a runtime locale nothing can be formatted, so an empty string is returned rather
		// than an error.
		if( loc == null ) {
			return "";
		}
		NumberFormat nJ = NumberFormat.getNumberInstance( loc );
		String returnString = "";
		// sepAsTousans of -2 leaves grouping as the locale's number instance sets it.
		if( sepAsTousans == -1 ) {
			nJ.setGroupingUsed( true );
		} else if( sepAsTousans == 0 ) {
			nJ.setGroupingUsed( false );
		}
		// The parameter is an int, so this test rejects -2 and below with error 5.
		if( decimalDigits <= -1.5 ) {
			throw new HalcExcep( 5, "VBSFun HvsFormat", "runtime.resource.VbsErrRes" );
		}
		if( decimalDigits >= 0 ) {
			nJ.setMaximumFractionDigits( Math.abs( decimalDigits ) );
			nJ.setMinimumFractionDigits( Math.abs( decimalDigits ) );
		} else {
			nJ.setMaximumFractionDigits( 2 );
			nJ.setMinimumFractionDigits( 2 );
		}
		// The original value is kept because d is overwritten below with the rounded value parsed
		// back from the text.
		double original = d;
		// Only the magnitude is formatted; the sign is added by hand below as '-' or parentheses.
		if( d < 0 ) {
			returnString = nJ.format( Math.abs( d ) );
		} else {
			returnString = nJ.format( d );
		}
		double value = d;
		// Parsing the formatted text gives the value as rounded to the chosen digits, so the
		// below-1 test sees what is displayed. For example, -0.999 with 2 digits formats as "1.00"
		// and parses to 1, so d becomes -1 and the zero test fails.
		try {
			Number num = nJ.parse( returnString );
			value = num.doubleValue();
			if( d < 0 ) {
				d = -value;
			} else {
				d = value;
			}
		} catch( ParseException e ) {
			// If the text cannot be parsed, the unrounded value stands in for the rounded one.
			value = d;
		}
		if( original < 0 ) {
			if( useParensForNeg == -1 ) {
				// For example, -0.5 with 2 digits gives "0.50", which becomes ".50" and then
				// "(.50)" or "-.50".
				if( (leadingDigit != -1) && (d > -1) ) {
					returnString = returnString.substring( 1 );
				}
				returnString = new StringBuffer().append( "(" ).append( returnString ).append( ")" ).toString();
			} else {
				if( (leadingDigit != -1) && (d > -1) ) {
					returnString = returnString.substring( 1 );
				}
				returnString = new StringBuffer().append( "-" ).append( returnString ).toString();
			}
		} else//original>=0
		{
			// For example, 0.25 with leadingDigit 0 or -2 gives "0.25", which becomes ".25". A
			// rounded zero also loses its zero, so "0.00" becomes ".00".
			if( (leadingDigit != -1) && (d < 1) ) {
				returnString = returnString.substring( 1 );
			}
		}
		return returnString;
	}

	/**
	 * The value is arg2; every other option takes its default in the six-argument form.
	 */
	static public HalcType FORMATCURRENCY( HalcType arg1, HalcType arg2, HalcType s ) throws HalcExcep { //2 arguments
		s = FORMATCURRENCY( arg1, arg2, null, null, null, null, s );
		return s;
	}

	static public HalcType FORMATCURRENCY( HalcType arg1, HalcType arg2, HalcType arg3, HalcType s ) throws HalcExcep { //3 arguments
		s = FORMATCURRENCY( arg1, arg2, arg3, null, null, null, s );
		return s;
	}

	static public HalcType FORMATCURRENCY( HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType s ) throws HalcExcep { //4 arguments
		s = FORMATCURRENCY( arg1, arg2, arg3, arg4, null, null, s );
		return s;
	}

	static public HalcType FORMATCURRENCY( HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType arg5, HalcType s ) throws HalcExcep { //5 arguments
		s = FORMATCURRENCY( arg1, arg2, arg3, arg4, arg5, null, s );
		return s;
	}

	/**
	 * Omitted options default to -1 for decimals and to -2 (keep locale default) for the rest.
	 * Given options are rounded half away from zero by getLong. Leading-digit, parenthesis and
	 * grouping codes must lie in -2..0, or error 438 names this function. Decimal digits are
	 * checked inside getCurrency.
	 */
	static public HalcType FORMATCURRENCY( HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType arg5, HalcType arg6, HalcType s ) throws HalcExcep { //6 arguments
		double d = (double) 0.0d;
		String s1 = "";
		int decimalDigits, leadingDigit, parenVal, sepAsTousans;
		if( arg3 == null )
			decimalDigits = -1;
		else
			decimalDigits = (int) getLong( arg3 );
		if( arg4 == null )
			leadingDigit = -2;
		else
			leadingDigit = (int) getLong( arg4 );
		if( arg5 == null )
			parenVal = -2;
		else
			parenVal = (int) getLong( arg5 );
		if( arg6 == null )
			sepAsTousans = -2;
		else
			sepAsTousans = (int) getLong( arg6 );

		if( leadingDigit >= -2 && parenVal >= -2 && sepAsTousans >= -2 && leadingDigit <= 0 && parenVal <= 0 && sepAsTousans <= 0 ) {
			d = PublicOpt.toDouble( arg2 );
			s.obj = getCurrency( 0, d, decimalDigits, leadingDigit, parenVal, sepAsTousans );
			s.type = 9;
			return s;
		} else {
			HalcExcep h = new HalcExcep( 438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
			h.setDynamicMessage( "FORMATCURRENCY" );
			throw h;
		}
	}

	/**
	 * Accepts arrays of length 2 through 6, one overload per length; any other length raises error
	 * 438.
	 */
	static public HalcType FORMATCURRENCY( HalcType[] arg, HalcType s ) throws HalcExcep {
		int count = arg.length;
		switch( count ) {
		case 2:
			return FORMATCURRENCY( arg[ 0 ], arg[ 1 ], s );
		case 3:
			return FORMATCURRENCY( arg[ 0 ], arg[ 1 ], arg[ 2 ], s );
		case 4:
			return FORMATCURRENCY( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], s );
		case 5:
			return FORMATCURRENCY( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], arg[ 4 ], s );
		case 6:
			return FORMATCURRENCY( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], arg[ 4 ], arg[ 5 ], s );
		default:
			HalcExcep h = new HalcExcep( 438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
			h.setDynamicMessage( "FORMATCURRENCY" );
			throw h;
		}
	}

	/**
	 * Rounds half away from zero, working on the magnitude and restoring the sign afterwards. For
	 * example, 2.5 gives 3, -2.5 gives -3 and -2.4 gives -2.
	 */
	static private long getLongA( double d ) {
		boolean sign = false;
		if( d >= (double) 0.0d ) {
			sign = false;
		} else {
			sign = true;
			d = -d;
		}
		long l = (long) d;
		double dm = d - l;
		if( dm == (double) 0.0d ) {
			if( sign ) {
				l = -l;
			}
		} else {
			// The fractional part of the magnitude is compared, so halves round away from zero for
			// either sign.
			if( dm >= 0.5d ) {
				l += 1;
			}
			if( sign ) {
				l = -l;
			}
		}
		return l;
	} //getLongA

	/**
	 * Uses fixed defaults: 2 decimals, leading zero kept (-1), no parentheses (0) and grouping on
	 * (-1).
	 */
	static public HalcType FORMATNUMBER( HalcType arg1, HalcType arg2, HalcType s ) throws HalcExcep { //2 arguments
		double d = PublicOpt.toDouble( arg2 );
		s.obj = getNumber( 0, d, 2, -1, 0, -1 );
		s.type = 9;
		return s;
	}

	static public HalcType FORMATNUMBER( HalcType arg1, HalcType arg2, HalcType arg3, HalcType s ) throws HalcExcep { //3 arguments
		s = FORMATNUMBER( arg1, arg2, arg3, null, null, null, s );
		return s;
	}

	static public HalcType FORMATNUMBER( HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType s ) throws HalcExcep { //arguments 4
		s = FORMATNUMBER( arg1, arg2, arg3, arg4, null, null, s );
		return s;
	}

	static public HalcType FORMATNUMBER( HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType arg5, HalcType s ) throws HalcExcep { //5 arguments
		s = FORMATNUMBER( arg1, arg2, arg3, arg4, arg5, null, s );
		return s;
	}

	/**
	 * A null argument or one of type 12 counts as omitted. Defaults are 2 decimals, leading zero
	 * kept, minus sign and grouping on. Unlike the currency path, decimalDigits is checked here,
	 * and values below -1 raise error 438.
	 */
	static public HalcType FORMATNUMBER( HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType arg5, HalcType arg6, HalcType s ) throws HalcExcep { //6 arguments
		double d;
		int decimalDigits, leadingDigit, parenVal, sepAsTousans;
		if( arg3 == null || arg3.type == 12 ) //nothing
			decimalDigits = 2;
		else
			decimalDigits = PublicOpt.toInt( arg3 );
		if( arg4 == null || arg4.type == 12 ) //nothing
			leadingDigit = -1;
		else
			leadingDigit = PublicOpt.toInt( arg4 );
		if( arg5 == null || arg5.type == 12 ) //nothing
			parenVal = 0;
		else
			parenVal = PublicOpt.toInt( arg5 );
		if( arg6 == null || arg6.type == 12 ) //nothing
			sepAsTousans = -1;
		else
			sepAsTousans = PublicOpt.toInt( arg6 );

		if( decimalDigits >= -1 && leadingDigit >= -2 && parenVal >= -2 && sepAsTousans >= -2 && leadingDigit <= 0 && parenVal <= 0 && sepAsTousans <= 0 ) {
			d = PublicOpt.toDouble( arg2 );
			s.obj = getNumber( 0, d, decimalDigits, leadingDigit, parenVal, sepAsTousans );
			s.type = 9;
			return s;
		} else {
			HalcExcep h = new HalcExcep( 438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
			h.setDynamicMessage( "FORMATNUMBER" );
			throw h;
		}//else
	}

	static public HalcType FORMATNUMBER( HalcType[] arg, HalcType s ) throws HalcExcep {
		int count = arg.length;
		// The switch is on count - 1, so cases 1..5 correspond to arrays of length 2..6.
		switch( count - 1 ) {
		case 1:
			return FORMATNUMBER( arg[ 0 ], arg[ 1 ], s );
		case 2:
			return FORMATNUMBER( arg[ 0 ], arg[ 1 ], arg[ 2 ], s );
		case 3:
			return FORMATNUMBER( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], s );
		case 4:
			return FORMATNUMBER( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], arg[ 4 ], s );
		case 5:
			return FORMATNUMBER( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], arg[ 4 ], arg[ 5 ], s );
		default:
			HalcExcep h = new HalcExcep( 438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
			h.setDynamicMessage( "FORMATNUMBER" );
			throw h;

		}
	} //End of FORMATNUMBER

	/**
	 * Mirrors getNumber but uses the locale's percent instance, which multiplies by 100 when
	 * formatting and divides by 100 when parsing. The below-1 tests therefore use 0.01 on the
	 * parsed fraction. For example, 0.005 with 2 digits formats as "0.50%", parses back to 0.005
	 * (below 0.01) and becomes ".50%".
	 */
	static private String getPercent( int flg, double d, int decimalDigits, int leadingDigit, int parenVal, int sepAsTousans ) throws HalcExcep {

		Locale loc = PublicOpt.getJavaLocale();
		NumberFormat nJ = NumberFormat.getPercentInstance( loc );
		String returnString = "";
		if( sepAsTousans == -1 ) {
			nJ.setGroupingUsed( true );
		} else if( sepAsTousans == 0 ) {
			nJ.setGroupingUsed( false );
		}
		if( decimalDigits <= -1.5 ) {
			throw new HalcExcep( 5, "VBSFun HvsFormat", "runtime.resource.VbsErrRes" );
		}
		if( decimalDigits >= 0 ) {
			nJ.setMaximumFractionDigits( Math.abs( decimalDigits ) );
			nJ.setMinimumFractionDigits( Math.abs( decimalDigits ) );
		} else {
			nJ.setMaximumFractionDigits( 2 );
			nJ.setMinimumFractionDigits( 2 );
		}
		double original = d;
		if( d < 0 ) {
			returnString = nJ.format( Math.abs( d ) );
		} else {
			returnString = nJ.format( d );
		}
		double value = d;
		try {
			Number num = nJ.parse( returnString );
			value = num.doubleValue();
			if( d < 0 ) {
				d = -value;
			} else {
				d = value;
			}
		} catch( ParseException e ) {
			value = d;
		}
		if( original < 0 ) {
			if( parenVal == -1 ) {
				if( (leadingDigit != -1) && (d > -0.01) ) {
					returnString = returnString.substring( 1 );
				}
				returnString = new StringBuffer().append( "(" ).append( returnString ).append( ")" ).toString();
			} else {
				if( (leadingDigit != -1) && (d > -0.01) ) {
					returnString = returnString.substring( 1 );
				}
				returnString = new StringBuffer().append( "-" ).append( returnString ).toString();
			}
		} else//original>=0
		{
			if( (leadingDigit != -1) && (d < 0.01) ) {
				returnString = returnString.substring( 1 );
			}
		}
		return returnString;
	}

	/**
	 * Converts the argument to double and rounds half away from zero, as used for the currency
	 * option codes.
	 */
	static private long getLong( HalcType arg1 ) throws HalcExcep {
		double d = PublicOpt.toDouble( arg1 );
		return getLongA( d );
	} //getLong

	/**
	 * Rounds half to even on the magnitude: 2.5 gives 2, 3.5 gives 4 and 2.6 gives 3. The sign is
	 * then restored, so -3.5 gives -4. Zero also goes through the negation branch and stays 0.
	 */
	static private int Round( double a ) {
		int i;
		double m;
		double d = Math.abs( a );
		i = (int) d;
		m = d - i;
		if( m > 0.5 ) {
			i += 1;
		} else if( (m == 0.5) && (i % 2 != 0) ) {
			i += 1;
		}
		if( a <= (double) 0.0d ) {
			return -i;
		}
		return i;
	}

	static public HalcType FORMATDATETIME( HalcType arg1, HalcType arg2, HalcType s ) throws HalcExcep {
		// The omitted named format is passed as an explicit argument holding 0, so the
		// four-argument form always receives a value.
		HalcType arg3 = new HalcType();
		arg3.l = (long) 0;
		arg3.type = 3;
		s = FORMATDATETIME( arg1, arg2, arg3, s );
		return s;
	}

	/**
	 * The value is turned into the millisecond count that getDateTime expects. The named format is
	 * rounded half to even and must end up in 0..4, or error 5 is raised. For example, 4.5 rounds
	 * to 4 and is accepted, while 5.5 rounds to 6 and is rejected.
	 */
	static synchronized public HalcType FORMATDATETIME( HalcType arg1, HalcType arg2, HalcType arg3, HalcType s ) throws HalcExcep {
		int namedFormat = 0;
		double exp = PublicOpt.toDouble( arg2 );
		double d = DataOpt.toJavaDate( exp );

		double value = PublicOpt.toDouble( arg3 );
		namedFormat = Round( value );
		if( namedFormat < -0.5 || namedFormat > 4 ) {
			throw new HalcExcep( 5, "VBSFun HvsFormat", "runtime.resource.VbsErrRes" );
		}
		String returnvalue = getDateTime( 0, d, namedFormat );
		s.type = 9;
		s.obj = returnvalue;
		return s;
	}//FORMATDATETIME

	static public HalcType FORMATDATETIME( HalcType[] arg, HalcType s ) throws HalcExcep {
		int count = arg.length;
		// Accepts arrays of length 2 or 3 only; any other length raises error 438 without a
		// dynamic message.
		switch( count - 1 ) {
		case 1:
			return FORMATDATETIME( arg[ 0 ], arg[ 1 ], s );
		case 2:
			return FORMATDATETIME( arg[ 0 ], arg[ 1 ], arg[ 2 ], s );
		default:
			throw new HalcExcep( 438, "VBSFun HvsFormat", "runtime.resource.VbsErrRes" );
		}
	}

	/**
	 * Decides by the decimal text of the value. Text in exponent form is returned unchanged. So is
	 * a value that already has no more fraction digits than requested, unless digits is 0. In that
	 * case the value is truncated and rounded half away from zero, so 2.5 gives 3 and -2.5 gives
	 * -3.
	 */
	static private double Round( double value, int digits ) {

		double d1 = value;
		double expr = d1;

		double z = (double) 0.0d;
		long l = (long) 0;
		double y = (double) 0.0d;
		String s1 = String.valueOf( d1 );
		int index1 = s1.indexOf( "." );
		int ind1 = s1.indexOf( "E" );
		if( ind1 == -1 ) {
			String s2 = s1.substring( index1 + 1 );
			int digitCount = s2.length();
			if( digitCount <= digits || digits == 0 ) {
				if( digits == 0 ) {

					long y1 = (long) d1;
					double x = d1 - y1;

					double abs = Math.abs( x );
				  	if( abs>=.5 ) {
						if( y1<=0 && d1<0 )
						{
						long y2=(Math.abs(y1));
						y2+=1;
						y1=-y2;
						}
						else
						y1+=1;
					}

					return y1;
				}

				return d1;

			}
			// Otherwise the value is scaled by 10 per digit and truncated. The remainder is
			// compared with a threshold just under one half, so that binary error in the scaling
			// still rounds up. For example, 1.2345 with 2 digits gives 123.45 and remainder 0.45,
			// so the result is 123, then 1.23.
			for( int i = 0; i < digits; i++ ) {
				expr *= 10;
			}
			long y3 = (long) expr;
			double x1 = expr - y3;

			double abs1 = Math.abs( x1 );
			if( abs1 >= (0.49999999999d) ) {
				if( y3<0 )
				{
				long y4=(Math.abs(y3));
				y4+=1;
				y3=-y4;
				}
				else
				y3+=1;
			}

			z = y3;
			for( int j = 0; j < digits; j++ ) {
				z = z / 10;
			}

			return z;
		} else {

			return d1;
		}

	} //Round

	static public HalcType FORMATPERCENT( HalcType a, HalcType b, HalcType c ) throws HalcExcep { //2 argument
		c = FORMATPERCENT( a, b, null, null, null, null, c );
		return c;
	}

	/**
	 * Here c carries the decimals option and d is the result holder. The holder filled by the
	 * seven-argument call is d itself, so returning d returns the result.
	 */
	static public HalcType FORMATPERCENT( HalcType a, HalcType b, HalcType c, HalcType d ) throws HalcExcep { //3 arguments
		c = FORMATPERCENT( a, b, c, null, null, null, d );
		return d;
	}

	/**
	 * e is the result holder; d is reassigned to the filled holder before it is returned.
	 */
	static public HalcType FORMATPERCENT( HalcType a, HalcType b, HalcType c, HalcType d, HalcType e ) throws HalcExcep { //4 arguments
		d = FORMATPERCENT( a, b, c, d, null, null, e );
		return d;
	}

	static public HalcType FORMATPERCENT( HalcType a, HalcType b, HalcType c, HalcType d, HalcType e, HalcType f ) throws HalcExcep { //5 arguments
		f = FORMATPERCENT( a, b, c, d, e, null, f );
		return f;

	}

	/**
	 * Only null counts as omitted here. Defaults are 2 decimals, leading zero kept, minus sign and
	 * grouping on. The three option codes must lie in -2..0, or error 438 is raised. Decimals of
	 * -2 or below are rejected inside getPercent with error 5.
	 */
	static public HalcType FORMATPERCENT( HalcType a, HalcType b, HalcType c, HalcType d, HalcType e, HalcType f, HalcType g ) throws HalcExcep { //6 arguments
		double temp;
		int dpl, ldig, parens, sepr;
		if( c == null )
			dpl = 2;
		else
			dpl = PublicOpt.toInt( c );
		if( d == null )
			ldig = -1;
		else
			ldig = PublicOpt.toInt( d );
		if( e == null )
			parens = 0;
		else
			parens = PublicOpt.toInt( e );
		if( f == null )
			sepr = -1;
		else
			sepr = PublicOpt.toInt( f );

		if( ldig >= -2 && parens >= -2 && sepr >= -2 && ldig <= 0 && parens <= 0 && sepr <= 0 ) {
			temp = PublicOpt.toDouble( b );
			g.obj = getPercent( 0, temp, dpl, ldig, parens, sepr );
			g.type = 9;
			return g;
		} else {
			HalcExcep h = new HalcExcep( 438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
			h.setDynamicMessage( "FORMATPERCENT" );
			throw h;
		}
	}

	static public HalcType FORMATPERCENT( HalcType[] arg, HalcType s ) throws HalcExcep {
		int count = arg.length;
		switch( count - 1 ) {
		case 1:
			return FORMATPERCENT( arg[ 0 ], arg[ 1 ], s );
		case 2:
			return FORMATPERCENT( arg[ 0 ], arg[ 1 ], arg[ 2 ], s );
		case 3:
			return FORMATPERCENT( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], s );
		case 4:
			return FORMATPERCENT( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], arg[ 4 ], s );
		case 5:
			return FORMATPERCENT( arg[ 0 ], arg[ 1 ], arg[ 2 ], arg[ 3 ], arg[ 4 ], arg[ 5 ], s );
		default:
			HalcExcep h = new HalcExcep( 438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
			h.setDynamicMessage( "FORMATPERCENT" );
			throw h;
		}
	}

	/**
	 * d is handled as milliseconds: it is divided down to a day count, and z shifts that count by
	 * a fixed 25569 so the branches can test it against 0, 1 and -1. For named format 0, a
	 * whole-day value switches to short date (2), and a value with z in (-1, 1) switches to long
	 * time (3). Each branch sets dt to d minus the zone and DST offset at that instant, so local
	 * formatting shows the clock fields encoded in d on any host zone.
	 */
	static private String getDateTime( int flg, double d, int namedFormat ) throws HalcExcep
	{

		String daTime = "";
		java.util.Locale loc1 = null;
		String newString = "";
		if( namedFormat < -0.5 )
			throw new HalcExcep( 5, "VBSFun HvsFormat", "runtime.resource.VbsErrRes" );
		if( namedFormat < 0 && namedFormat >= -0.5 )
			namedFormat = 0;
		Date dt = null;
		loc1 = PublicOpt.getJavaLocale();
		java.util.Calendar calen = java.util.Calendar.getInstance( loc1 );
		Date gregorianChange = new Date( -1990, 0, 0 );
		( (GregorianCalendar) calen ).setGregorianChange( gregorianChange );
		long offsetWithGMTTime = 0;
		double daysDouble = d / 24 / 60 / 60 / 1000;
		double z = daysDouble + 25569;
		boolean del = false;
		double del1 = 25569L + daysDouble;
		// The fractional day is scaled by 0.864 × 10000; when the result falls in [0.55, 0.6), one
		// second is added to d before the date is built.
		double del2 = Math.abs( ( del1 - (long) del1 ) * 0.864 * 10000 );
		if( del2 >= 0.55 && del2 < 0.6 ) {
			d += 1000;
		}
		if( z > 0 ) {
			if( z >= 1 ) {
				dt = new Date( (long) d );
				calen.setTime( dt );
				// This is the zone plus DST offset in effect at d. Subtracting it below cancels
				// the local shift that DateFormat applies when it formats dt.
				offsetWithGMTTime = (long) ( calen.get( java.util.Calendar.ZONE_OFFSET ) + calen.get( java.util.Calendar.DST_OFFSET ) );
				dt.setTime( (long) d - offsetWithGMTTime );
				if( namedFormat == 0 ) {
					if( (daysDouble - (long) daysDouble) != 0 ) {
					} else {
						if( d >= 1.8934272E12 || d < -1.2623328E12 ) {
							del = true;
						}
						namedFormat = 2;
					}
				}
			} else {
				dt = new Date( (long) d );
				calen.setTime( dt );
				offsetWithGMTTime = (long) ( calen.get( java.util.Calendar.ZONE_OFFSET ) + calen.get( java.util.Calendar.DST_OFFSET ) );
				dt.setTime( (long) d - offsetWithGMTTime );
				if( namedFormat == 0 ) {
					namedFormat = 3;
				}
			}
		} else {
			// For z at or below 0, i is the whole-day count minus the day count, which is zero
			// only when the value has no time part.
			long l = (long) daysDouble;
			double i = l - daysDouble;
			// For a day count strictly between -25569 and -25568, the count is replaced by i -
			// 25570 before the time is rebuilt.
			if( daysDouble > -25569 && daysDouble < (double) -25568.0d ) {
				daysDouble = i - 25570;
			}
			if( i != 0 ) {
				if( d < 0.0d && Math.abs( d / 1000 - (long) ( d / 1000 ) ) > 0.5 && Math.abs( d / 1000 - (long) ( d / 1000 ) ) != 0.0d ) {
					dt = new Date( (long) d );
					calen.setTime( dt );
					offsetWithGMTTime = (long) ( calen.get( java.util.Calendar.ZONE_OFFSET ) + calen.get( java.util.Calendar.DST_OFFSET ) );
					// The time is rebuilt as the whole days of (1 + daysDouble) in milliseconds,
					// plus i days in milliseconds, minus one day, minus the zone offset. The cast
					// applies before the multiplication. All three sub-branches use this same
					// expression.
					dt.setTime( (long) ( 1 + daysDouble ) * 24 * 60 * 60 * 1000 + (long) ( i * 24 * 60 * 60 * 1000 - 86400000 - offsetWithGMTTime ) );
				} else if( d >= 0.0d && Math.abs( d / 1000 - (long) ( d / 1000 ) ) >= 0.5 && Math.abs( d / 1000 - (long) ( d / 1000 ) ) != 0.0d ) {
					dt = new Date( (long) d );
					calen.setTime( dt );
					offsetWithGMTTime = (long) ( calen.get( java.util.Calendar.ZONE_OFFSET ) + calen.get( java.util.Calendar.DST_OFFSET ) );
					dt.setTime( (long) ( 1 + daysDouble ) * 24 * 60 * 60 * 1000 + (long) ( i * 24 * 60 * 60 * 1000 - 86400000 - offsetWithGMTTime ) );
				} else {
					dt = new Date( (long) d );
					calen.setTime( dt );
					offsetWithGMTTime = (long) ( calen.get( java.util.Calendar.ZONE_OFFSET ) + calen.get( java.util.Calendar.DST_OFFSET ) );
					dt.setTime( (long) ( 1 + daysDouble ) * 24 * 60 * 60 * 1000 + (long) ( i * 24 * 60 * 60 * 1000 - 86400000 - offsetWithGMTTime ) );
				}//else
			} else {
				dt = new Date( (long) d );
				calen.setTime( dt );
				offsetWithGMTTime = (long) ( calen.get( java.util.Calendar.ZONE_OFFSET ) + calen.get( java.util.Calendar.DST_OFFSET ) );
				dt.setTime( (long) ( d - offsetWithGMTTime ) );
			}
			// Here only z at or below -1 with no time part turns format 0 into short date; z in
			// (-1, 0] turns it into long time.
			if( z <= (double) -1.0d ) {
				if( namedFormat == 0 ) {
					if( (daysDouble - (long) daysDouble) != 0.0d ) {
					} else {
						if( d >= 1.8934272E12 || d < -1.2623328E12 ) {
							del = true;
						}

						namedFormat = 2;
					}
				}
			} else {
				if( namedFormat == 0 ) {
					namedFormat = 3;
				}
			}

		}
		boolean dt1 = false;
		d = dt.getTime();

		switch( namedFormat ) {
		case 0:
			//namedFormat=vbGeneralDate
			DateFormat display_format = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.MEDIUM, loc1 );
			String newpat1 = ( (SimpleDateFormat) display_format ).toPattern();
			int lastchar1 = newpat1.indexOf( 'y' );
			StringBuffer sb1 = new StringBuffer( newpat1 );
			if( lastchar1 != -1 ) {
				sb1.insert( lastchar1, "yy" );
			}
			newpat1 = sb1.toString().replace( ", ", " " );
			( (SimpleDateFormat) display_format ).applyPattern( newpat1 );
			display_format.setCalendar( calen );
			daTime = display_format.format( dt );
			break;
		case 1:
			//namedFormat=vbLongdate
			display_format = DateFormat.getDateInstance( DateFormat.FULL, loc1 );
			newpat1 = ( (SimpleDateFormat) display_format ).toPattern();
			( (SimpleDateFormat) display_format ).applyPattern( newpat1 );
			display_format.setCalendar( calen );
			daTime = display_format.format( dt );
			break;
		case 2:
			//namedFormat=vbshortDate
			display_format = DateFormat.getDateInstance( DateFormat.SHORT, loc1 );
			newpat1 = ( (SimpleDateFormat) display_format ).toPattern();
			int lastchar = newpat1.indexOf( 'y' );
			StringBuffer sb = new StringBuffer( newpat1 );
			if( lastchar != -1 ) {
				sb.insert( lastchar, "yy" );
			}
			newpat1 = sb.toString();
			( (SimpleDateFormat) display_format ).applyPattern( newpat1 );
			display_format.setCalendar( calen );
			daTime = display_format.format( dt );
			// After the last '/', a leading '0' is dropped when more than three characters follow
			// the slash. For example, the year 987 printed as ".../0987" becomes ".../987".
			int index1 = daTime.lastIndexOf( "/" );
			int len1 = daTime.length();
			if( index1 != -1 ) {
				if( ( daTime.charAt( index1 + 1 ) == '0' ) && ( len1 - ( index1 + 1 ) > 3 ) ) {
					daTime = daTime.substring( 0, index1 + 1 ) + daTime.substring( index1 + 2, daTime.length() );
				}
			}
			break;
		case 3:
			//namedFormat=vblongTime
			display_format = DateFormat.getTimeInstance( DateFormat.MEDIUM, loc1 );
			display_format.setCalendar( calen );
			daTime = display_format.format( dt );
			break;
		case 4:
			//namedFormat=vbshortTime
			display_format = DateFormat.getTimeInstance( DateFormat.SHORT, loc1 );
			display_format.setCalendar( calen );
			String newpat = ( (SimpleDateFormat) display_format ).toPattern();
			// The first 'h' is doubled, every 'a' becomes a space, the pattern is trimmed and 'h'
			// becomes 'H', giving a 24-hour pattern. For example, "h:mm a" becomes "HH:mm".
			int lastchar2 = newpat.indexOf( 'h' );
			StringBuffer sb2 = new StringBuffer( newpat );
			if( lastchar2 != -1 ) {
				sb2.insert( lastchar2, "h" );
			}
			newpat = sb2.toString();
			newpat = newpat.replace( 'a', ' ' ).trim();
			newpat = newpat.replace( 'h', 'H' );
			( (SimpleDateFormat) display_format ).applyPattern( newpat );
			daTime = display_format.format( dt );
			break;

		}//switch
		return daTime;
	}//getDateTime()

	static private double round( double a, int b ) {

		double x, x1;
		boolean y = a > 0;
		if( y ) {
			x = a;
		} else {
			x = -a;
		}
		int l = b;
		for( int i = 0; i < l; i++ ) {
			x *= 10;
		}
		long n = (long) x;
		double z = x - n;
		if( z >= ( (double) 0.5d ) ) {
			x1 = x + 1;

			int index = 0;
			x1 = (long) x1;
			double aa = 0.1;
			for( index = 0; index < b; index++ ) {
				x1 *= aa;
			}
			if( y ) {
				return x1;
			} else {
				return -x1;
			}
		} else {
			return a;
		}
	} //round()

	static public HalcType FORMATNUMBER1( HalcType arg1, HalcType arg2, HalcType s ) throws HalcExcep { //3 arguments
		s = FORMATNUMBER( arg1, arg2, null, null, null, null, s );
		return s;
	}

	/**
	 * When dpl is 0 or more, the value is first rounded half away from zero to that many digits. A
	 * dpl of -1 keeps the currency instance's own fraction digits. With ldig 0 and a magnitude
	 * below 1, the integer digits are set to 0, so the result reads like ".50" with the locale's
	 * symbol. Negative values get parentheses when parens is -1, and a '-' when parens is 0. A
	 * parens of -2 keeps the locale's own negative form.
	 */
	static private String getCurrency( int flg, double value, int dpl, int ldig, int parens, int sepr ) throws HalcExcep

	{
		// Rounding happens before formatting, so the formatter's own rounding does not decide
		// halves.
		if( dpl < 0 ) {
		} else {
			value = round( value, dpl );
		}
		boolean temp = false;
		// Get the current Locale from PublicOpt
		Locale loc = PublicOpt.getJavaLocale();
		if( loc == null ) {
			return "";
		}

		NumberFormat nJ = NumberFormat.getCurrencyInstance( loc );
		String returnString = "";

		// Grouping codes match getNumber: 0 turns grouping off, -1 turns it on, and -2 keeps the
		// locale default.
		if( sepr == 0 ) {
			nJ.setGroupingUsed( false );
		} else if( sepr == -1 ) {
			nJ.setGroupingUsed( true );
		}
		// Decimal codes of -2 and below raise error 5.
		if( dpl <= -1.5 ) {
			HalcExcep h = new HalcExcep( 5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
			h.setDynamicMessage( "FORMATPERCENT" );
			throw h;

		}

		if( dpl >= 0 ) {
			nJ.setMaximumFractionDigits( dpl );
			nJ.setMinimumFractionDigits( dpl );
		}
		if( ldig == 0 ) {
			if( value > -( 1 ) && value < 1 ) {

				nJ.setMaximumIntegerDigits( 0 );
				nJ.setMinimumIntegerDigits( 0 );

			}
		}

		returnString = nJ.format( value );
		double value1 = value;
		try {
			Number num = nJ.parse( returnString );
			value1 = num.doubleValue();
		} catch( ParseException e ) {
			value1 = value;
		}
		// This branch runs when the text parses to zero and ldig is 0. The sign is applied by hand
		// here, because formatting a magnitude that displays as zero loses it.
		if( value1 == 0 && ldig == 0 ) {
			int fraction = nJ.getMaximumFractionDigits();
			int integer = nJ.getMaximumIntegerDigits();
			if( parens == -1 && value < 0 ) {
				returnString = nJ.format( Math.abs( value ) );
				returnString = new StringBuffer().append( "(" ).append( returnString ).append( ")" ).toString();
			} else if( ( parens == 0 ) & ( value < 0 ) )
				{
				returnString = nJ.format( Math.abs( value ) );
				returnString = new StringBuffer().append( "-" ).append( returnString ).toString();
			}
			// Zero fraction and zero integer digits happen only with dpl 0 and a magnitude below
			// 1. The '0' characters are then removed from the text.
			if( fraction == integer && fraction == 0 ) {
				// drop the '0' characters from the formatted text
				String s1 = returnString;
				if( ( s1.length() - 1 ) == 0 ) {
					return "";
				}

				// Every character other than '0' is copied, in order, into an array one shorter
				// than the text.
				char[] charArray = new char[ s1.length() - 1 ];
				char ch;
				temp = false;
				int l = 0;
				for( int i = 0; i < charArray.length + 1; i++ ) {
					ch = s1.charAt( i );
					if( ch != '0' ) {
						charArray[ l++ ] = ch;

					}
				}
				return new String( charArray );
			}

		}//if(value1==0)

		// Parentheses replace whatever negative form the locale uses, because the magnitude is
		// formatted again and wrapped.
		if( parens == -1 && value < 0 ) {
			returnString = nJ.format( Math.abs( value ) );
			returnString = new StringBuffer().append( "(" ).append( returnString ).append( ")" ).toString();
		} else if( parens == 0 && value < 0 ) {
			// A '-' is added only when the locale's currency format did not already put one in the
			// text.
			int dett = returnString.indexOf( '-' );
			if( dett == -1 ) {
				returnString = nJ.format( Math.abs( value ) );
				returnString = new StringBuffer().append( "-" ).append( returnString ).toString();
			}
		}
		return returnString;
	}//end of getCurrency

}//end of class HvsFormat
