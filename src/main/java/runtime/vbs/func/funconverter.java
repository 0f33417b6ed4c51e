/*
 * Turns script values into other forms. datetodb splits a date or time string into date parts and
 * time parts, puts them in month, day and year order, and returns a day count whose fraction is
 * the time of day. dbtostr formats a double as text, rounding to 16 characters (17 with a sign)
 * and writing exponents as E+15 or E-05. isNumberString tests whether text is a numeric literal.
 * datetodb calls findmonth, findweekday, getrealday, getDate (which uses incday and dayth) and
 * getTime, and any failure is rethrown as HalcExcep error 13. Every member is static and the
 * tables are rebuilt on each call, so no state is shared between calls.
 */
package runtime.vbs.func;

import java.util.Calendar;

import runtime.exception.HalcExcep;
import util.HalcVector;

public class funconverter
{
	public funconverter()
	{
	}

	/**
	 * Milliseconds in one day: 24 * 60 * 60 * 1000.
	 */
	public static final int MILLSPERDAY = 86400000;
	/**
	 * Equals what getDate(1, 1, 1970) returns: 70 * 365 days, plus 17 leap days from 1904 to 1968,
	 * plus 2 from dayth.
	 */
	public static final int BETWEENDAYS = 25569;
	
	//convertent function: datetodb(strDate)
	//parses a date/time string into a day-based double
	public static double datetodb(String strDate) throws HalcExcep
	{
	    // Any exception in the parse is caught at the end and rethrown as error 13. This covers
	    // the explicit throws, NumberFormatException from Integer.valueOf and index errors.
	    try {
            HalcVector hvd = new HalcVector();
            HalcVector hvt = new HalcVector();
            // The appended '#' is the end marker, so every scanning loop stops on it.
            String str = new StringBuffer(String.valueOf(strDate)).append("#").toString();
            int len = str.length();
            int pos = 0;
            String sw = "";
            // After each read, pos is one past ch; the scanning logic below relies on this.
            char ch = str.charAt(pos++);
            for(; is_space(ch); ch = str.charAt(pos++));
            boolean t_start = false;
            char lastsign1 = ' ';
            char lastsign2 = ' ';
            boolean isIntNum = false;
            // Moving pos back onto a letter or digit makes the token loops read it again as their
            // first character.
            if(isletter(ch) || isNumber(ch))
                pos--;
            do
            {
                if(ch == '#' || pos > len)
                    break;
                if(ch >= '0' && ch <= '9')
                {
                    isIntNum = true;
                    int start_pos = pos;
                    // Reads the digit run. It stops on the first non-digit, which is left in ch.
                    for(; ch >= '0' && ch <= '9'; ch = str.charAt(pos++));
                    // A number must be followed by a separator, the end marker or a letter, as in
                    // "3PM". "12.5" throws here.
                    if(!isDateTime(ch) && ch != '#' && !isletter(ch))
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    // pos - 1 is the index of the character that ended the run, so "12/5" yields
                    // "12".
                    String tmpstr = str.substring(start_pos, pos - 1);
                    boolean hasspace = false;
                    for(; is_space(ch); ch = str.charAt(pos++))
                        hasspace = true;

                    // Puts pos back on the character that ended the number. The next pass then
                    // handles that separator in the branch for non-digits.
                    pos--;
                    // The long test is true when the number is followed by any separator or the
                    // end marker, by a digit with no space between, or when a time has begun or
                    // the lists are already long. Only then does ':' or t_start send the number to
                    // hvt; otherwise it goes to hvd. For "12/5/2020 10:30", the parts 12, 5 and
                    // 2020 go to hvd, and 10 and 30 go to hvt.
                    if(t_start || ch < '0' || ch > '9' && !isletter(ch) && (!isDateTime(ch) || ch == ':') || !hasspace && ch != '#' || hvd.size() > 3 || hvt.size() >= 1)
                        if(ch == ':' || t_start)
                        {
                            // A time can start only when the last separator was ':' or a space
                            // reset. "12/5:30" throws because lastsign1 is '/'.
                            if(lastsign1 == ':' || lastsign1 == ' ')
                            {
                                hvt.addElement(tmpstr.trim());
                                t_start = true;
                            } else
                            {
                                throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                            }
                        } else
                        {
                            hvd.addElement(tmpstr.trim());
                        }
                    else
                        hvd.addElement(tmpstr.trim());
                    // lastsign1 and lastsign2 hold the last two separators. A space before the
                    // next number or word pushes ' ' in, which lets "2020 10:30" start a time
                    // after a date.
                    if(hasspace && ch >= '0' && ch <= '9' || isletter(ch))
                    {
                        lastsign2 = lastsign1;
                        lastsign1 = ' ';
                    }
                } else
                if(isletter(ch))
                {
                    // Setting isIntNum marks that a token was just read, so exactly one separator
                    // may follow it.
                    isIntNum = true;
                    int start_pos = pos;
                    for(; isletter(ch); ch = str.charAt(pos++));
                    boolean hasspace = false;
                    // A word must be followed by a separator or the end marker, so "Jan5" throws.
                    if(!isDateTime(ch) && ch != '#')
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    for(; is_space(ch); ch = str.charAt(pos++))
                        hasspace = true;

                    if(hasspace && ch >= '0' && ch <= '9')
                    {
                        lastsign2 = lastsign1;
                        lastsign1 = ' ';
                    }
                    pos--;
                    // The substring includes the spaces skipped above, so it is trimmed.
                    String tmpstr = str.substring(start_pos, pos).trim();
                    // AM or PM is kept in sw and is not added to either list. continue goes back
                    // to the always-true loop test.
                    if(tmpstr.equalsIgnoreCase("AM") || tmpstr.equalsIgnoreCase("PM"))
                    {
                        sw = tmpstr;
                        continue;
                    }
                    if(ch == ':')
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    if(t_start && hvd.size() > 3)
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    tmpstr = tmpstr.trim();
                    // Weekday names are dropped. findweekday throws for words shorter than three
                    // letters. Any other word goes into hvd as text and is resolved as a month
                    // name later.
                    if(!findweekday(tmpstr))
                        hvd.addElement(tmpstr);
                } else
                {
                    // Once a time part exists, only ':' or whitespace may follow; '/', '-' or ','
                    // after a time throws.
                    if(hvt.size() > 0 && ch != ':' && ch != '\n' && ch != '\t' && ch != '\r' && ch != ' ')
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    if(!isDateTime(ch))
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    // isIntNum is false when the previous token was itself a separator. Two
                    // separators in a row, as in "12//5", therefore reach the throw below.
                    if(isIntNum && (isDateTime(ch) || ch == '#'))
                    {
                        if(ch != ' ' && ch != ':')
                        {
                            // A date separator after three date parts throws. Otherwise the
                            // separator is recorded in lastsign1.
                            if(hvd.size() > 2 && !t_start)
                                throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                            t_start = false;
                            lastsign2 = lastsign1;
                            lastsign1 = ch;
                        }
                        // pos points at ch, so this read returns ch again and steps past it. The
                        // next read moves to the character after the separator.
                        ch = str.charAt(pos++);
                        if(isIntNum && isDateTime(ch))
                            ch = str.charAt(pos++);
                        for(; is_space(ch); ch = str.charAt(pos++));
                        if(isletter(ch) || isNumber(ch))
                            pos--;
                        isIntNum = false;
                    } else
                    {
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    }
                }
            } while(true);
            // With AM or PM and no time found, the last date part becomes the hour. In "12/5/2020
            // 3 PM", 3 is moved to hvt because the separator before it was a space. "12/5/3 PM"
            // throws because lastsign2 is '/'.
            if(hvd.size() > 2 && sw != "" && hvt.size() < 1)
            {
                if(lastsign2 != ' ')
                {
                	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                } else
                {
                    hvt.addElement(hvd.elementAt(hvd.size() - 1));
                    hvd.removeElementAt(hvd.size() - 1);
                }
            }
            int t_count = hvd.size();
            int h_count = hvt.size();
            // A lone hour needs AM or PM, so "12/5/2020 10:" style input with a single time part
            // and no marker fails. At loop exit, ch must be the end marker or a space, letter or
            // digit.
            if(h_count == 1 && sw == "" || ch != ' ' && !isNumber(ch) && !isletter(ch) && ch != '#')
            	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
            double vbsobo = 0.0D;
            double p_time = 0.0D;
            // Checks the part counts: at least two date parts or one time part, at most three of
            // each, and AM or PM only together with a time.
            if(t_count < 2 && h_count < 1 || t_count > 3 || h_count < 1 && sw != "" || h_count > 3)
            	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
            if(t_count == 2)
            {
                int current_month = 0;
                int a = 0;
                int b = 0;
                boolean monthname = false;
                // compareTo("A") > 0 holds for a part starting with a letter, because digits sort
                // before 'A'. Such a part is resolved with findmonth.
                if(((String)hvd.elementAt(0)).compareTo("A") > 0)
                {
                    monthname = true;
                    current_month = findmonth((String)hvd.elementAt(0));
                    if(current_month < 0)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                } else
                {
                    current_month = Integer.valueOf((String)hvd.elementAt(0)).intValue();
                }
                if(((String)hvd.elementAt(1)).compareTo("A") > 0)
                {
                    if(monthname)
                        throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    monthname = true;
                    a = current_month;
                    current_month = findmonth((String)hvd.elementAt(1));
                    if(current_month < 0)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                } else
                {
                    a = Integer.valueOf((String)hvd.elementAt(1)).intValue();
                }
                // b now holds the month candidate and a holds the other part.
                b = current_month;
                // Without a month name, the first part is the month if it is at most 12; otherwise
                // the second part is. "25/12" gives month 12 and day 25, and "25/13" throws.
                if(!monthname)
                {
                    current_month = b <= 12 ? b : a;
                    if(current_month > 12)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    if(current_month == a)
                        a = b;
                    b = current_month;
                }
                // A zero part is dropped: the remaining part is the month, the day is 1 and the
                // year is 0, which getDate maps to 2000. "0/5" gives May 1, 2000.
                if(b == 0)
                {
                    if(a != 0 && a <= 12)
                    {
                        current_month = 0;
                        b = a;
                        a = 1;
                    } else
                    {
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    }
                } else
                if(a == 0)
                {
                    if(b != 0 && b <= 12)
                    {
                        current_month = 0;
                        a = 1;
                    }
                    else
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                } else
                if(getrealday(b, a, 1) == 1 && a != 1)
                {
                    current_month = a;
                    a = 1;
                } else
                {
                    // Otherwise the year is the current one, read through Calendar field 1, which
                    // is YEAR. "12/5" gives December 5 of this year.
                    Calendar cl = Calendar.getInstance();
                    current_month = cl.get(1);
                }
                vbsobo = getDate(b, a, current_month);
            } else
            if(t_count == 3)
            {
                int current_month = 0;
                int a = 0;
                int b = 0;
                int c = 0;
                boolean monthname = false;
                if(((String)hvd.elementAt(0)).compareTo("A") > 0)
                {
                    current_month = findmonth((String)hvd.elementAt(0));
                    if(current_month < 0)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    monthname = true;
                } else
                {
                    current_month = Integer.valueOf((String)hvd.elementAt(0)).intValue();
                }
                if(((String)hvd.elementAt(1)).compareTo("A") > 0)
                {
                    if(monthname)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    monthname = true;
                    a = current_month;
                    current_month = findmonth((String)hvd.elementAt(1));
                    if(current_month < 0)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                } else
                {
                    a = Integer.valueOf((String)hvd.elementAt(1)).intValue();
                    if(a == 0)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                }
                if(((String)hvd.elementAt(2)).compareTo("A") > 0)
                {
                    if(monthname)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    // When the third part is a month name, the first two parts are day and year. A
                    // first part above 31 is the year: "2020 12 Jan" gives day 12, year 2020, and
                    // "5 20 Jan" gives day 5, year 20.
                    c = current_month;
                    current_month = findmonth((String)hvd.elementAt(2));
                    if(current_month < 0)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    monthname = true;
                    if(c > 31)
                    {
                        b = c;
                        c = a;
                    } else
                    {
                        b = a;
                    }
                    a = c;
                } else
                {
                    b = Integer.valueOf((String)hvd.elementAt(2)).intValue();
                }
                c = current_month;
                // Without a month name, the first part is the month if it is at most 12; otherwise
                // the second part is, and it swaps with the first. "2020/5/12" gives c = 5, a =
                // 2020, b = 12.
                if(!monthname)
                {
                    current_month = c <= 12 ? c : a;
                    if(current_month > 12)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    if(current_month == a)
                        a = c;
                    else
                    if(current_month == b)
                        b = c;
                    c = current_month;
                }
                // A zero month makes the third part the month, with year 0, which getDate maps to
                // 2000.
                if(c == 0)
                {
                    if(b == 0)
                    	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
                    current_month = c;
                    c = b;
                    b = current_month;
                }
                // getrealday returns a when a fits as a day of month c in year b. Otherwise b is
                // used as the day and a as the year. For "2020/5/12", getrealday(5, 2020, 12)
                // returns 12, giving getDate(5, 12, 2020). For "12/5/2020", it returns 5, giving
                // December 5, 2020.
                if(getrealday(c, a, b) == a)
                {
                    vbsobo = getDate(c, a, b);
                } else
                {
                    vbsobo = getDate(c, b, a);
                }
            }
            if(h_count == 1)
            {
                // The hour has no 1..12 check when AM or PM is given.
                p_time = getTime(Integer.valueOf((String)hvt.elementAt(0)).intValue(), 0.0D, 0.0D, sw != "" ? sw : "AM");
            } else
            if(h_count == 2)
            {
                // When sw is empty, getTime sees neither AM nor PM and reads the hour as 24-hour.
                p_time = getTime(Integer.valueOf((String)hvt.elementAt(0)).intValue(), Integer.valueOf((String)hvt.elementAt(1)).intValue(), 0.0D, sw);
            } else
            if(h_count == 3)
            {
                p_time = getTime(Integer.valueOf((String)hvt.elementAt(0)).intValue(), Integer.valueOf((String)hvt.elementAt(1)).intValue(), Integer.valueOf((String)hvt.elementAt(2)).intValue(), sw);
            }
            // Date and time are combined. A time alone returns only the day fraction, and a date
            // alone returns the whole day count.
            if(t_count > 1 && h_count > 0)
                return getDateTime(vbsobo, p_time);
            if(h_count > 0)
                return p_time;
            else
                return vbsobo;
        }
        catch(Exception e)
        {
        	throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
        }
	}
	/**
	 * Returns the days in the months before month, plus day + 1. Index 0 of each table is 0, so
	 * month 1 adds nothing: January 1 gives 2, and March 1 of a leap year gives 31 + 29 + 2 = 62.
	 * checkday is tested against the month's length, so month 0 with a positive day throws.
	 */
	private static double dayth(int year, int month, int day, int checkday) throws HalcExcep
	{
		int months_daytab[] = new int[13];
		{
		months_daytab[1] = 31;
		months_daytab[2] = 28;
		months_daytab[3] = 31;
		months_daytab[4] = 30;
		months_daytab[5] = 31;
		months_daytab[6] = 30;
		months_daytab[7] = 31;
		months_daytab[8] = 31;
		months_daytab[9] = 30;
		months_daytab[10] = 31;
		months_daytab[11] = 30;
		months_daytab[12] = 31;
		}
		int months_daytab_spec[] = new int[13];
		{
		months_daytab_spec[1] = 31;
		months_daytab_spec[2] = 29;
		months_daytab_spec[3] = 31;
		months_daytab_spec[4] = 30;
		months_daytab_spec[5] = 31;
		months_daytab_spec[6] = 30;
		months_daytab_spec[7] = 31;
		months_daytab_spec[8] = 31;
		months_daytab_spec[9] = 30;
		months_daytab_spec[10] = 31;
		months_daytab_spec[11] = 30;
		months_daytab_spec[12] = 31;
		}
		double dayn = 0.0D;
		int months_tab[] = null;
		months_tab = is_specyear(year) ? months_daytab_spec : months_daytab;
		if(checkday > months_tab[month])
			throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
		for(int g = 0; g < month; g++)
			dayn += months_tab[g];

		dayn += day + 1;
		return dayn;
	}

	/**
	 * Starts from Double.toString and picks one of four ranges. It folds or keeps the exponent,
	 * rounds overlong digits half-up, strips trailing zeros and a bare point, then appends the
	 * exponent suffix. For example, 1.0E15 gives "1E+15", 1.5E7 gives "15000000", 0.5 gives "0.5",
	 * 1.0E-5 gives "0.00001" and 1.0E-20 gives "1E-20".
	 */
	public static String dbtostr(double p) // convertent function: dbtostr(p)
	{
		// myStr and suffax start as a single space and are trimmed at the end, so an unused suffix
		// adds nothing.
		String myStr = " ";
		double num = p;
		String suffax = " ";
		int epos = -1;
		int essize = 0;
		boolean isover=false;
		if(String.valueOf(p).equals("NaN"))
			return "1.#QNAN";
		if(String.valueOf(p).equals("Infinity"))
			return "1.#INF";
		if(String.valueOf(p).equals("-Infinity"))
			return "-1.#INF";
		myStr = String.valueOf(p);
		// Java writes these values with an exponent, such as "1.0E15". The exponent becomes
		// "E+15", and only the mantissa is rounded.
		if(num>=1E15||num<=-1E15)
		{
			epos = myStr.indexOf("E");
			if(epos != -1)
			{
				essize = Integer.valueOf(myStr.substring(epos+1,myStr.length())).intValue();
				if(num>1||num<-1)
				suffax = new StringBuffer(String.valueOf(myStr.substring(epos,epos+1))).append("+").append(myStr.substring(epos+1,myStr.length())).toString();
				else
				suffax = myStr.substring(epos,myStr.length());
				essize = Math.abs(essize);
				myStr = myStr.substring(0,epos);
				// The mantissa is limited to 16 characters, or 17 when the minus sign is counted.
				if(num>0)
				{
					if(myStr.length() > 16)
					{
						isover=true;
					}
				}else
				{
					if(myStr.length() > 17)
					{
						isover=true;
					}
				}
			}
			if(isover)
			{
				int overpos=0;
				char tempchar;
				if(num>0)
					overpos=16;
				else
					overpos=17;
				tempchar = myStr.charAt(overpos);
				// A cut digit from '5' to '9' (codes 53 to 57) rounds the previous digit up; a
				// lower digit just truncates.
				if(tempchar>=53 &&  tempchar<=57)
				{
					char nextchar= myStr.charAt(overpos-1);
					int nextnum= Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
					boolean isnext =false;
					int times=0;
					// A 9 that becomes 10 carries left. Each step rewrites the string up to
					// position i with the incremented digit, and the lower digits, which would be
					// zeros, are dropped. times counts digits carried past the point, so a
					// mantissa like 9.99… becomes "10". It is then cut to "1", and the exponent
					// rises by one, giving "1E+16".
					if(nextnum == 10)
					{
						for(int i=overpos-2;i>=0;i--)
						{
							if(nextnum==10)
							{
								nextchar=myStr.charAt(i);
								if(nextchar=='.')
								{
									isnext=true;
								}
								else
								{
									if(isnext)
										times=times+1;
									nextnum=Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
									myStr=new StringBuffer(String.valueOf(myStr.substring(0,i))).append(String.valueOf(nextnum)).toString();
								}
							}
							else
							{
								// Once a digit below 10 results, it is written back after the kept
								// prefix and the carry stops.
								myStr = new StringBuffer(String.valueOf(myStr.substring(0,i+1))).append(String.valueOf(nextnum)).toString();
								break;
							}
						}	
						essize=essize+times;
						if(num>=1||num<=-1)
							suffax = new StringBuffer("E+").append(String.valueOf(essize)).toString();
						else
							suffax = new StringBuffer("E-").append(String.valueOf(essize)).toString();
						myStr=myStr.substring(0,myStr.length()-times);
					}
					else
						myStr=new StringBuffer(String.valueOf(myStr.substring(0,overpos-1))).append(String.valueOf(nextnum)).toString();
				}
				else 
				{
					myStr=myStr.substring(0,overpos);
				}
			}	
		}	
		else if(num>=1E07||num<=-1E07)
		{
			epos = myStr.indexOf("E");
			if(epos != -1)
			{
				essize = Integer.valueOf(myStr.substring(epos+1,myStr.length()));
				myStr = myStr.substring(0,epos);
			}
			int dotpos = myStr.indexOf(".");
			if(dotpos != -1)
			{
				String tempstr = new StringBuffer(String.valueOf(myStr.substring(0,dotpos))).append(myStr.substring(dotpos+1,myStr.length())).toString();
				int fracsize = tempstr.length();
				StringBuffer tempstr1 = new StringBuffer(tempstr);
				if(dotpos+essize>fracsize-1)
				{
					for(int stemp=0;stemp<dotpos+essize-fracsize;stemp++)
						tempstr1=tempstr1.append("0");
				}
				else
				{
					tempstr1 = tempstr1.insert(dotpos+essize,'.');
				}
				myStr = tempstr1.toString();
				if(num>0)
				{
					if(myStr.length() > 16)
					{
						isover=true;
					}
				}else
				{
					if(myStr.length() > 17)
					{
						isover=true;
					}
				}
			}
			if(isover)
			{
				int overpos=0;
				char tempchar;
				if(num>0)
					overpos=16;
				else
					overpos=17;
				tempchar = myStr.charAt(overpos);
				if(tempchar>=53&&  tempchar<=57)
				{
					char nextchar;
					int nextnum;
					nextchar = myStr.charAt(overpos-1);
					// When the point sits just before the cut, the digit before the point is
					// rounded instead.
					if(nextchar != '.')
					{
						nextnum= Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
					}
					else
					{
						nextchar = myStr.charAt(overpos-2);
						overpos--;
						nextnum= Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
					}
					boolean isnext =false;
					int times=0;
					if(nextnum == 10)
					{
						for(int i=overpos-2;i>=0;i--)
						{
							if(nextnum==10)
							{
								nextchar=myStr.charAt(i);
								if(nextchar=='.')
								{
									isnext=true;
								}
								else
								{
									if(isnext)
										times=times+1;
									nextnum=Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
									myStr=new StringBuffer(String.valueOf(myStr.substring(0,i))).append(String.valueOf(nextnum)).toString();
								}
							}
							else
							{
								myStr = new StringBuffer(String.valueOf(myStr.substring(0,i+1))).append(String.valueOf(nextnum)).toString();
								break;
							}
						}	
						essize=essize+times;
					}
					else
						myStr=new StringBuffer(String.valueOf(myStr.substring(0,overpos-1))).append(String.valueOf(nextnum)).toString();
				}
				else 
				{
					myStr=myStr.substring(0,overpos);
				}
			}
		}
		else if((num>1&&num<1E07)||(num<-1&&num>-1E07))
		{
			if(num>0)
			{
				if(myStr.length() > 16)
				{
					isover=true;
				}
			}else
			{
				if(myStr.length() > 17)
				{
					isover=true;
				}
			}
			if(isover)
			{
				int overpos=0;
				char tempchar;
				if(num>0)
					overpos=16;
				else
					overpos=17;
				tempchar = myStr.charAt(overpos);
				if(tempchar>=53&&  tempchar<=57)
				{
					char nextchar;
					int nextnum;
					nextchar= myStr.charAt(overpos-1);
					nextnum= Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
					boolean isnext =false;
					int times=0;
					if(nextnum == 10)
					{
						for(int i=overpos-2;i>=0;i--)
						{
							if(nextnum==10)
							{
								nextchar=myStr.charAt(i);
								if(nextchar=='.')
								{
									isnext=true;
								}
								else
								{
									if(isnext)
										times=times+1;
									nextnum=Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
									myStr=new StringBuffer(String.valueOf(myStr.substring(0,i))).append(String.valueOf(nextnum)).toString();
								}
							}
							else
							{
								myStr = new StringBuffer(String.valueOf(myStr.substring(0,i+1))).append(String.valueOf(nextnum)).toString();
								break;
							}
						}
					}
					else
						myStr=new StringBuffer(String.valueOf(myStr.substring(0,overpos-1))).append(String.valueOf(nextnum)).toString();
				}
				else 
				{
					myStr=myStr.substring(0,overpos);
				}
			}
		}
		else if(num<1&&num>-1)
		{
			epos = myStr.indexOf("E");
			if(epos!=-1)
			{
				// Java uses an exponent below 1E-3. The mantissa is then written out as a plain
				// decimal only when its length plus the exponent fits in 16 characters (18 if the
				// mantissa is whole), with one more character allowed for a sign.
				int essize1 = Math.abs(Integer.valueOf(myStr.substring(epos+1,myStr.length())).intValue());
				if(num>1||num<-1)
					suffax = new StringBuffer(new StringBuffer(String.valueOf(myStr.substring(epos,epos+1))).append("+").toString()).append(myStr.substring(epos+1,myStr.length())).toString();
				else
					suffax = myStr.substring(epos,myStr.length());
				myStr = myStr.substring(0,epos);
				double strnum = Double.valueOf(myStr).doubleValue();
				// short enough mantissas are written out as plain decimals
				if(num>0)
				{
					if(strnum-(int)strnum==0)
					{
						if(myStr.length()+essize1<=18)
							isover = true;
					}
					else
					{
						if(myStr.length()+essize1<=16)
							isover = true;
					}
				}
				else
				{
					if(strnum-(int)strnum==0)
					{
						if(myStr.length()+essize1<=19)
							isover = true;
					}
					else
					{
						if(myStr.length()+essize1<=17)
							isover = true;
					}
				}
				// An exponent below 10 is padded: 1.0E-20 keeps "E-20", but an exponent of 5 gives
				// "E-05".
				if(essize1 < 10)
					suffax = new StringBuffer("E-0").append(String.valueOf(essize1)).toString();
				// Writing out removes the point, prefixes "0." and inserts essize1 - 1 zeros after
				// it. For "1.0E-5", the digits "10" become "0.10", then "0.000010", and the
				// trailing zero is stripped to give "0.00001". The suffix is then dropped.
				if(isover)
				{
					String subup;
					String subdown;
					if(num<0)
						myStr = myStr.substring(1,myStr.length());
					epos = myStr.indexOf(".");
					if(epos!=-1)
					{
						subup = myStr.substring(0,epos);
						subdown = myStr.substring(epos+1,myStr.length());
						myStr = new StringBuffer(String.valueOf(subup)).append(subdown).toString();
						myStr = new StringBuffer("0.").append(myStr).toString();
						StringBuffer myStr1 = new StringBuffer(myStr);
						for(int i=2;i<=essize1;i++)
							myStr1 = myStr1.insert(i,"0");
						myStr = myStr1.toString();
						if(num<0)
							myStr = new StringBuffer("-").append(myStr).toString();
						suffax="";
					}
				}
			}
			boolean overtime = false;
			int myStrLen = myStr.length();
			// Strips trailing zeros and then a bare point, so 0.0 becomes "0" and the mantissa
			// "1.0" becomes "1".
			if(myStr.substring(myStrLen-1,myStrLen).equalsIgnoreCase("0"))
			{
				myStr = myStr.substring(0,myStrLen-1);
				overtime = true;
			}
			epos = myStr.indexOf(".");
			if(epos!=-1)
			{
				while(overtime)
				{
					myStrLen = myStr.length();
					if(myStr.substring(myStrLen-1,myStrLen).equalsIgnoreCase("0"))
					{
						myStr = myStr.substring(0,myStrLen-1);
						overtime = true;
					}
					else
					{
						if(myStr.substring(myStrLen-1,myStrLen).equalsIgnoreCase("."))
							myStr = myStr.substring(0,myStrLen-1);
						overtime = false;
					}
				}
			}
			int overpos = 0;
			boolean isover1 = false;
			// Results of 1 or more (the exponent mantissa) are cut at 16 characters, 17 when
			// negative. Plain "0.…" decimals are cut at 17.
			if(num>0)
			{
				if(myStr.length()>16&&Math.abs(Double.valueOf(myStr).doubleValue())>=1)
				{
					isover1 = true;
					overpos=16;
				}
				else if(myStr.length()>17)
				{
					overpos=17;
					isover1 = true;
				}
			}
			else
			{
				if(myStr.length()>17&&Math.abs(Double.valueOf(myStr).doubleValue())>=1)
				{
					isover1 = true;
					overpos=17;
				}
				else if(myStr.length()>18)
				{
					overpos=17;
					isover1 = true;
				}
			}
			if(isover1)
			{
				char tempchar = myStr.charAt(overpos);
				if(tempchar>=53&&  tempchar<=57)
				{
					char nextchar= myStr.charAt(overpos-1);
					int nextnum= Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
					boolean isnext =false;
					int times=0;
					if(nextnum==10)
					{
						for(int i=overpos-2;i>=0;i--)
						{
							if(nextnum==10)
							{
								nextchar=myStr.charAt(i);
								if(nextchar=='.')
								{
									isnext=true;
								}
								else
								{
									if(isnext)
										times=times+1;
									nextnum=Integer.valueOf(String.valueOf(nextchar)).intValue()+1;
									myStr=new StringBuffer(String.valueOf(myStr.substring(0,i))).append(String.valueOf(nextnum)).toString();
								}
							}
							else
							{
								myStr = new StringBuffer(String.valueOf(myStr.substring(0,i+1))).append(String.valueOf(nextnum)).toString();
								break;
							}
						}
					}
					else
						myStr=new StringBuffer(String.valueOf(myStr.substring(0,overpos-1))).append(String.valueOf(nextnum)).toString();
				}
				else 
				{
					myStr=myStr.substring(0,overpos);
				}
			}
		}
		// Final tidy step for every branch: drops a trailing point, then trailing zeros after a
		// point.
		boolean overtime = false;
		int myStrLen = myStr.length();
		epos = myStr.indexOf(".");
		if(epos!=-1)
		{
			if(myStr.charAt(myStrLen-1) == '.')
				myStr = myStr.substring(0,myStrLen-1);
			int mystrcount=myStr.length();
			if(myStr.indexOf(".")!=-1 && myStr.substring(mystrcount-1,mystrcount).equalsIgnoreCase("0"))
			{
				myStr = myStr.substring(0,mystrcount-1);
				overtime = true;
			}
			while(overtime)
			{
				myStrLen = myStr.length();
				if(myStr.substring(myStrLen-1,myStrLen).equalsIgnoreCase("0"))
				{
					myStr = myStr.substring(0,myStrLen-1);
					overtime = true;
				}
				else
				{
					if(myStr.substring(myStrLen-1,myStrLen).equalsIgnoreCase("."))
						myStr = myStr.substring(0,myStrLen-1);
					overtime = false;
				}
			}
		}
		myStr = myStr.trim();
		suffax = suffax.trim();
		myStr = new StringBuffer(String.valueOf(myStr)).append(suffax).toString();
		return myStr;
	}

	/**
	 * Returns the month (1 to 12) of the first name in calendar order that contains the text, or
	 * -1. Callers throw on -1. "mar" gives 3 because march is checked before may, and "uly" gives
	 * 7. Text shorter than three characters throws.
	 */
	static int findmonth(String month) throws HalcExcep
	{
		int current_month = -1;
		String lowstr = month.toLowerCase().trim();
		if(lowstr.length() < 3)
			throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
		String months_name[] = new String[12];
		{
		months_name[0] = "january";
		months_name[1] = "february";
		months_name[2] = "march";
		months_name[3] = "april";
		months_name[4] = "may";
		months_name[5] = "june";
		months_name[6] = "july";
		months_name[7] = "august";
		months_name[8] = "september";
		months_name[9] = "october";
		months_name[10] = "november";
		months_name[11] = "december";
		}
		int r = 0;
		do
		{
			if(r >= 12)
				break;
			if(months_name[r].indexOf(lowstr) != -1)
			{
				current_month = r + 1;
				break;
			}
			r++;
		} while(true);
		return current_month;
	}
	
	/**
	 * True when the text, at least three characters long, appears inside a weekday name, such as
	 * "wed" or "sat". Shorter text throws.
	 */
	static boolean findweekday(String str) throws HalcExcep
	{
		String lowstr = str.toLowerCase().trim();
		if(lowstr.length() < 3)
			throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
		String days_name[] = new String[7];
		{
		days_name[0] = "sunday";
		days_name[1] = "monday";
		days_name[2] = "tuesday";
		days_name[3] = "wednesday";
		days_name[4] = "thursday";
		days_name[5] = "friday";
		days_name[6] = "saturday";
		}
		int r = 0;
		boolean isweekday = false;
		for(; r < 7;r++)
		{
			if(days_name[r].indexOf(lowstr) != -1)
			{
				isweekday = true;
				break;
			}
		}
		return isweekday;
	}

	/**
	 * Returns days counted so that 1900-01-01 is 2: (year - 1900) * 365, plus or minus leap days
	 * from incday, plus dayth. For 2000-01-01 that is 36500 + 24 + 2 = 36526; for 1896-01-01 it is
	 * -1460 - 1 + 2 = -1459. Years 0 to 29 map to 2000 to 2029, and years 30 to 99 map to 1930 to
	 * 1999.
	 */
	public static double getDate(double my_month, double my_day, double my_year) throws HalcExcep
	{
		if(my_month>12||my_year>9999)
			throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
		int year = (int)my_year;
		int month = (int)my_month;
		int day = (int)my_day;
		double addup = 0.0D;
		double vbtdays = 0.0D;
		if(year>9999)
			year=year%10000;
		if(month>12)
			month=month%12;
		if(day>31)
			day=day%31;
		// All three zero returns 0 before year 0 would be mapped to 2000.
		if(year==0&&month==0&&day==0)
			return 0;
		if(year >=0 && year < 30)
			year=year+2000;
		else if(year>=30 && year <100)
			year=year+1900;
		vbtdays=(year-1900)*365;
		if(year>=1900)
			vbtdays+=incday(year);
		else			
			vbtdays-=incday(year);
		// The unreduced day is passed as checkday, so a day above the month's length throws there.
		addup=dayth(year,month,day,((int)my_day));
		vbtdays+=addup;
		return vbtdays;
	}

	/**
	 * For negative day counts the time is subtracted, moving further from zero: -1459 with 0.25
	 * gives -1459.25.
	 */
	public static double getDateTime(double vbdays, double dayRate)
	{
		return vbdays<0?vbdays-dayRate:vbdays+dayRate;
	}
	
	/**
	 * Returns the time as a fraction of a day: 6:30 gives 6.5 / 24. With AM or PM, 12 becomes 0
	 * and PM adds 12, so 12 AM is 0, 12 PM is 12 and 3 PM is 15. Any other flag, including an
	 * empty one, reads hours as 24-hour.
	 */
	public static double getTime(double hours, double mins, double secs, String flag)
			 throws HalcExcep
	{
		if(hours>=24||mins>=60||secs>=60)
			throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
		if(hours==12 && (flag.equalsIgnoreCase("AM") || flag.equalsIgnoreCase("PM")))
			hours=0;
		if(flag.equalsIgnoreCase("PM"))
			hours+=12;
		return (hours+mins/60+secs/3600)/24;
	}

	/**
	 * Returns day when it fits month in year's table. Otherwise year is tried as the day, with the
	 * table chosen by treating day as the year, and year is returned. If neither fits, or year is
	 * 0, it throws. getrealday(5, 2020, 12) returns 12.
	 */
	static int getrealday(int month, int day, int year) throws HalcExcep
	{
		int months_daytab[] = new int[13];
		{
		months_daytab[1] = 31;
		months_daytab[2] = 28;
		months_daytab[3] = 31;
		months_daytab[4] = 30;
		months_daytab[5] = 31;
		months_daytab[6] = 30;
		months_daytab[7] = 31;
		months_daytab[8] = 31;
		months_daytab[9] = 30;
		months_daytab[10] = 31;
		months_daytab[11] = 30;
		months_daytab[12] = 31;
		}
		int months_daytab_spec[] = new int[13];
		{
		months_daytab_spec[1] = 31;
		months_daytab_spec[2] = 29;
		months_daytab_spec[3] = 31;
		months_daytab_spec[4] = 30;
		months_daytab_spec[5] = 31;
		months_daytab_spec[6] = 30;
		months_daytab_spec[7] = 31;
		months_daytab_spec[8] = 31;
		months_daytab_spec[9] = 30;
		months_daytab_spec[10] = 31;
		months_daytab_spec[11] = 30;
		months_daytab_spec[12] = 31;
		}
		int months_tab[] = null;
		months_tab = is_specyear(year) ? months_daytab_spec : months_daytab;
		if(day>months_tab[month])
		{
			months_tab = is_specyear(day) ? months_daytab_spec : months_daytab;
			if(year>months_tab[month]||year==0)
				throw new HalcExcep(13, "VBSFun funconverter", "runtime.resource.VbsErrRes");
			else
				return year;
		} else
		{
			return day;
		}
	}

   	/**
   	 * Counts leap years in [1900, year1) for later years and in [year1, 1900] otherwise. 1900 is
   	 * not a leap year, so including it changes nothing: incday(2000) is 24 and incday(1896) is 1.
   	 */
   	private static int incday(int year1)
    {
        int t_L = 1900;
        int addup = 0;
        if(year1 > t_L)
        {
            for(int i = t_L; i < year1; i++)
                if(is_specyear(i))
                    addup++;

        } else
        {
            for(int i = t_L; i >= year1; i--)
                if(is_specyear(i))
                    addup++;

        }
        return addup;
    }

	/**
	 * Separators allowed between date and time parts. '\n' is not a space here.
	 */
	static boolean isDateTime(char ch)
	{
		return ch == '-' || ch == ':' || ch == '/' || ch == ',' || is_space(ch);
	}
	
	/**
	 * Unlike isletter, this accepts '$' and '&', so isNumberString sends them to its switch on
	 * markers.
	 */
	private static boolean isLetter(char ch)
	{
		return ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch == '$' || ch == '&';
	}
	
	private static boolean isNumber(char ch)
	{
		return ch <= '9' && ch >= '0';
	}
	
	/**
	 * Accepts decimals, exponent forms, &H hex and &O octal literals, a '$' at either end, and a
	 * negative in parentheses. "&H1F", "1.5E+3" and "($12)" return true, while "1-2" and "1.2.3"
	 * return false. Empty text returns false.
	 */
	public static boolean isNumberString(String inStr)
	{
		int isdot = 0;
		int issci = 0;
		int isdollar = 0;
		int iso = 0;
		int ish = 0;
		String numStr = inStr.trim();
		int strlen = numStr.length();
		if(strlen==0)
			return false;
		// A '$' at the start or end of the trimmed text is removed before scanning.
		int dollar = numStr.indexOf("$");
		if(dollar == 0)
		{
			numStr = numStr.substring(1);
			numStr = numStr.trim();
		}
		if(dollar == strlen-1)
		{
			numStr = numStr.substring(0,strlen-1);
            numStr = numStr.trim();
        }
        strlen = numStr.length();
        if(strlen == 0)
            return false;
        char ch = numStr.charAt(0);
        char ch1 = numStr.charAt(strlen - 1);
        // "(x)" is rewritten as "-x", dropping a leading '$' inside, so "($12)" is scanned as
        // "-12".
        if(ch == '(' && ch1 == ')')
        {
            numStr = numStr.substring(1, strlen - 1).trim();
            if(numStr.charAt(0) == '$')
            {
                numStr = new StringBuffer("-").append(numStr.substring(1).trim()).toString();
                strlen = numStr.length();
            } else
            {
                numStr = new StringBuffer("-").append(numStr).toString();
                strlen = numStr.length();
            }
        }
        // Scans right to left. The counters let each marker (point, exponent, '$' or '&', H, O)
        // appear once.
        int i = strlen - 1;
        do
        {
            if(i < 0)
                break;
            ch = numStr.charAt(i);
            if(isLetter(ch))
            {
                if(!isScienceFlag(ch))
                    return false;
                switch(ch)
                {
                
                // '&' is allowed only as the first character and not together with a '$'.
                case 38: // '&'
                    if(i != 0 || isdollar != 0)
                        return false;
                    isdollar = 1;
                    break;

                // A '$' at index 1 is allowed only after a leading '-', as in "-$5". Elsewhere it
                // must be at an end, once.
                case 36: // '$'
                    if(i == 1)
                    {
                        if(numStr.charAt(0) != '-')
                            return false;
                        break;
                    }
                    if(i > 0 && i < strlen - 1 || isdollar != 0)
                        return false;
                    isdollar = 1;
                    break;

                case 72: // 'H'
                case 104: // 'h'
                    // H and O must sit right after the leading '&'.
                    if(i != 1 || ish != 0)
                        return false;
                    ish = 1;
                    break;

                case 79: // 'O'
                case 111: // 'o'
                    if(i != 1 || iso != 0)
                        return false;
                    iso = 1;
                    break;

                case 68: // 'D'
                case 69: // 'E'
                case 100: // 'd'
                case 101: // 'e'
                    // in hex strings these are plain digits
                    if(inStr.indexOf(104) == -1 && inStr.indexOf(72) == -1)
                    {
                        if(i == 0 || i == strlen - 1 || issci != 0)
                            return false;
                        issci = 1;
                    }
                    break;

                default:
                    // a, b, c and f are valid only in hex text.
                    if(inStr.indexOf(104) == -1 && inStr.indexOf(72) == -1)
                        return false;
                    break;
                }
            } else
            if(ch == '.')
            {
                if(isdot != 0)
                    return false;
                isdot = 1;
            } else
            if(isNumber(ch))
            {
                // In octal text, the digits 8 and 9 are rejected.
                if(inStr.indexOf(111) != -1 || inStr.indexOf(79) != -1)
                {
                    if(ch >= '8')
                        return false;
                }
            } else
            {
                // A sign may appear first, or right after an exponent or H marker, as in "1E-3".
                if(ch != '-' && ch != '+')
                    return false;
                if(i != 0)
                {
                    ch = numStr.charAt(i - 1);
                    if(ch != 'e' && ch != 'E' && ch != 'h' && ch != 'H' && ch != 'd' && ch != 'D')
                        return false;
                }
            }
            i--;
        } while(true);
        return true;
	}
	
	private static boolean isScienceFlag(char ch)
	{
		return ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F' || ch == '&' || ch == '$' || ch == 'O' || ch == 'o' || ch == 'H' || ch == 'h';
	}

	static boolean is_space(char ch)
	{
		return ch == ' ' || ch == '\t' || ch == '\r';
	}
   
    /**
     * Gregorian rule: 2000 and 2020 are leap years, 1900 is not.
     */
    private static boolean is_specyear(int p_year)
    {
        boolean p_is = false;
        p_is = p_year % 4 == 0 && p_year % 100 != 0 || p_year % 400 == 0;
        return p_is;
    }
	
	static boolean isletter(char ch)
	{
		return ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z';
	}

}
