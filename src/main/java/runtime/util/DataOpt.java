/*
 * Converts values into and out of the tagged value holder HalcType, whose type code says which of
 * l (integers, booleans, date milliseconds), d (floating values) or obj (strings, arrays, wrapped
 * objects) holds the payload. The Assign overloads overwrite a holder in place and refuse to
 * replace a fixed-size array. The newHalcType and newJsHalcType factories build fresh holders, and
 * some refill a passed one. getType strips flag bits from the code before the checks in Assign,
 * SET and getElement. date2dbl parses date text into milliseconds from 1 January 1970, getVBDate
 * and toJavaDate convert those to and from serial day counts, and getStringDouble turns numeric,
 * radix-prefixed, currency or date text into a double.
 */
package runtime.util;

import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

import util.HcString;

public class DataOpt
{
    public final static int MILLSPERDAY = 86400000;	/*一天的毫秒数*/
	public final static int BETWEENDAYS = 25569;		/*VB日期与Java日期起点之间相差的天数*/
	public DataOpt()
	{
	}
	/**
	 * Stores a double as type 7 and clears l and obj. The guard before it throws error 13 when the
	 * target holds an array (code 13 after getType) whose isVariant flag is false, as initArray
	 * leaves it; the float, int, long, String, HalcType and boolean forms open with the same
	 * guard.
	 */
	public static void Assign(HalcType pHT, double d)throws HalcExcep
	{
		if(pHT.obj!=null)
			if(getType(pHT)==13) 
				if(!((HalcArray)pHT.obj).isVariant)  
                         throw new HalcExcep(13,null, null);

		pHT.obj = null;
		pHT.d = d;
		pHT.l = 0;
		pHT.type = 7;		/*双精度*/
	}
	/**
	 * Writes the payload and the caller's code directly, with no fixed-array check and no range
	 * choice.
	 */
	public static void Assign(HalcType pHT, double d, byte type)
	{
		pHT.d = d;
		pHT.l = 0;
		pHT.obj = null;
		pHT.type = type;
	}
	public static void Assign(HalcType pHT, float d)throws HalcExcep
	{
		if(pHT.obj!=null)
			if(getType(pHT)==13) 
				if(!((HalcArray)pHT.obj).isVariant) 
                         throw new HalcExcep(13,null, null);

		pHT.obj = null;
		pHT.d = (double)d; 
		pHT.l = 0;
		pHT.type = 5;		/*单精度*/
	}
	public static void Assign(HalcType pHT, int k)throws HalcExcep
	{
		if(pHT.obj!=null)
			if(getType(pHT)==13) 
				if(!((HalcArray)pHT.obj).isVariant) 
                         throw new HalcExcep(13,null, null);

		// Code 3 covers k from -32767 to 32767 and 4 the rest, so 40000 gives 4 and -32768 also
		// gives 4.
		int mt =  3;            /*缺省为短整型*/
                if(k <= -32768 || k > 32767) 	/*超出短整型范围则为长整型*/
                          mt =  4;

	
		pHT.obj = null;
		pHT.d = 0.0;
		pHT.l = k; 
		pHT.type = (byte)mt;
	}
	public static void Assign(HalcType pHT, long k)throws HalcExcep
	{
		if(pHT.obj!=null)
			if(getType(pHT)==13) 
				if(!((HalcArray)pHT.obj).isVariant) 
                         throw new HalcExcep(13,null, null);
		// Small values get code 3, values outside the 32-bit int range get 7 and the rest 4; d and
		// l both receive k, so 3000000000L is stored in both under code 7.
		long mt =  4;            /*缺省为长整型*/
                if(k > -32769L && k < 32769L) 	/*可否表示成短整型*/
                          mt =  3;
		else if(k < -2147483648L || k > 2147483647L)  /*超出长整型范围则为双精度*/
			mt = 7;

		pHT.obj = null;
		pHT.d = (double)k;
		pHT.l = k; 
		pHT.type = (byte)mt ;
	}
	public static void Assign(HalcType pHT, long k, byte type)
	{
		pHT.d = 0.0;
		pHT.l = k;
		pHT.obj = null;
		pHT.type = type;
	}
	/**
	 * Holds o by reference under the given code, with no fixed-array check.
	 */
	public static void Assign(HalcType pHT, Object o,byte type)
	{
		pHT.d = 0.0;
		pHT.l = 0;
		pHT.obj = o;
		pHT.type = type;
	}
	public static void Assign(HalcType pHT, String s)throws HalcExcep
	{
		if(pHT.obj!=null)
			if(getType(pHT)==13) 
				if(!((HalcArray)pHT.obj).isVariant) 
                         throw new HalcExcep(13,null, null);

		pHT.obj = s;
		pHT.d = 0.0;
		pHT.l =  0;
		pHT.type =  9;		/*字符串*/
	}
	/**
	 * Reference (32) and type-16 sources are first replaced by what PublicOpt.getDeft returns, but
	 * mt keeps the source's original code for the branches below. Arrays are cloned and the copy
	 * is flagged isVariant, so a later Assign may overwrite it; byte arrays (14) are cloned; every
	 * other obj, strings and wrapped objects included, is shared with the source.
	 */
	public static void Assign(HalcType pHT, HalcType pHTS)throws HalcExcep
	{
           try
           {
		if(pHT.obj!=null)
			if(getType(pHT)==13) 
				if(!((HalcArray)pHT.obj).isVariant) 
                         throw new HalcExcep(13,null, null);

		byte mt = getType(pHTS);
		if(mt== 32||mt== 16)
		{
			pHTS = PublicOpt.getDeft(pHTS);
		}
		pHT.d = pHTS.d;
		pHT.l =  pHTS.l;
		if(mt==13)
		{
		   if(pHTS.obj != null&&pHTS.obj instanceof HalcArray)
		   {
		       pHT.obj = ((HalcArray)pHTS.obj).clone();
                       ((HalcArray)pHT.obj).isVariant = true;
		   }
		   else		   	pHT.obj = pHTS.obj;
		}
		else if(mt==14)
		     pHT.obj = ((byte[])pHTS.obj).clone();
		else
		{
	           pHT.obj = pHTS.obj;
		}
		pHT.type =  pHTS.type;
          }
          catch(Throwable e)
          {
              // rethrow passes any Throwable out unchanged, so a HalcExcep from the guard keeps
              // its own code; rethrow never returns, and the throw keyword only satisfies the
              // compiler.
              throw rethrow(e);
          }
	}
	public static void Assign(HalcType pHT, boolean k)throws HalcExcep
	{
		if(pHT.obj!=null)
			if(getType(pHT)==13) 
				if(!((HalcArray)pHT.obj).isVariant) 
                         throw new HalcExcep(13,null, null);

		pHT.obj = null;
		pHT.d = 0.0;
		pHT.l = k? -1:0;
		pHT.type =  1;		/*布尔*/
	}
	/**
	 * The indexed forms resolve the element holder through getElement, then assign into it with
	 * the matching scalar form.
	 */
	public static void Assign(HalcType pHT,int[] indexes, HalcType pHTS)throws HalcExcep
	{
		HalcType ele = getElement(pHT,indexes);
		Assign(ele,pHTS);
	}
	public static void Assign(HalcType pHT,HalcType[] indexes, double pHTS, byte type)throws HalcExcep
	{
		HalcType ele = getElement(pHT,indexes);
		Assign(ele,pHTS,type);
	}
	public static void Assign(HalcType pHT,HalcType[] indexes, long pHTS, byte type)throws HalcExcep
	{
		HalcType ele = getElement(pHT,indexes);
		Assign(ele,pHTS,type);
	}
	public static void Assign(HalcType pHT,HalcType[] indexes, String pHTS)throws HalcExcep
	{
		HalcType ele = getElement(pHT,indexes);
		Assign(ele,pHTS);
	}

	public static void Assign(HalcType pHT,HalcType[] indexes, HalcType pHTS)throws HalcExcep
	{
		HalcType ele = getElement(pHT,indexes);
		Assign(ele,pHTS);
	}

	/**
	 * Rounds half to even on the magnitude, then reapplies the sign; an exact .5 moves up only
	 * when the integer part is odd. So 2.5 gives 2, 3.5 gives 4 and -2.5 gives -2.
	 */
	public static long LRound(double r)
	{
		 double t;
		 long n;
	 	 t = (r > 0)? r: -r;
		 n = (long)t;			 
		 t -= (double)n;
		 if ((t > 0.5) || (t == 0.5) && (n % 2 != 0))	n++;
		return (r > 0)? n: -n;
	}



	/**
	 * Same half-to-even rule as LRound with the integer part held as int; 0.5 gives 0 and 1.5
	 * gives 2.
	 */
	public static int Round(double r)
	{
		 double t;
		 int n;
	 	 t = (r > 0)? r: -r;
		 n = (int)t;			 
		 t -= (double)n;
		 if ((t > 0.5) || (t == 0.5) && (n % 2 != 0))	n++;
		 r = (r > 0)? n: -n;
		return (int)r;
	}

	/**
	 * Reference assignment: the source must reduce through getType to 32, 10 or 16, or carry a raw
	 * code from 33 to 63, else error 91. The target is closed before taking the source object. A
	 * HalcWrap gains a reference through addRef(1); for any other object the cast fails, the
	 * exception is swallowed, and the object is shared without counting.
	 */
	public static void SET(HalcType pHT, HalcType pHTS)throws HalcExcep
	{
			byte m1;
			 m1 = getType(pHTS);
			 /*对于引用不是usertype,或几个通过SUPER（）继承的usertype不转换*/
			 if(m1 != 32 && m1 != 10
			&&(pHTS.type<=32 || pHTS.type>=0x40)
			&&m1 != 16)
                          throw new HalcExcep(91,null, null);

			 pHT.close();
			 pHT.obj = pHTS.obj;
                         try
                         {
			 ((HalcWrap)pHT.obj).addRef(1);
                         }
                         catch(Exception e){}
			 pHT.type = pHTS.type;
	}

	/**
	 * Returns a new holder with pSource's four fields, sharing obj; pHT is not read, and a null
	 * source gives null.
	 */
	public static HalcType copy(HalcType pHT,HalcType pSource)
	{
		HalcType pVou;
		pVou = new HalcType();
		if(pSource == null) pVou = pSource;
		else
		{
			pVou.d = (double)pSource.d;
			pVou.l = pSource.l ;
			pVou.type = pSource.type;
			pVou.obj = pSource.obj;
		}
		return pVou;
	}

	/**
	 * Parses date and time text, optionally wrapped in '#'. Digit runs and words go to the date
	 * parts dd or the time parts t, AM or PM goes to ps, and weekday names and the zone words
	 * matched by findspecstring are dropped. Any exception raised while parsing, index and number
	 * errors included, leaves as HalcExcep 13.
	 */
	public static long date2dbl(String tmp) throws Exception 
	{	
		try
		{
			Vector dd = new Vector();	/*用来存放日期串的动态数组*/
			Vector t = new Vector();	/*用来存放时间串的动态数组*/
			String ps = "";				/*用来存放日期串中的AM/PM串*/
			char c;
			char pc = ' ';				/*前一个非空白日期分隔符,如"/",".","-"*/
			char bc = ' ';				/*前前一个非空白日期分隔符,如"/",".","-"*/
			int st = 0;				/*开始指针*/
			boolean isUseDate = false; /*正在读取时间串标志*/
			boolean isFirst = false;
			// The trailing '#' is the end marker the scan loop stops on.
			if (tmp.indexOf("#") == -1)		/*若没有#号结尾加上，以便识别日期结束*/
				tmp += "#";
			else if(tmp.startsWith("#"))/*若以#号开始*/
				tmp = tmp.substring(1);

			int ms = tmp.length();
			// st points one past c; stepping back when c starts a token lets the token loops read
			// the token from its first character.
			c = tmp.charAt(st++);

			while (is_space(c) ) { c = tmp.charAt(st++); } /*若是空白，继续*/

			if (isletter(c)|| isNumber(c))	st--;			/*若为字母或数字则前移一个*/
			while ((c != '#')&&(st <= ms))
			{
				/*根据字符类型判断*/
			      if (c >= '0' && c <= '9') /*若是数字*/
			      {
					isFirst = true;
					int s = st;
					for (; ;c = tmp.charAt(st++))
					{
						if((c >= '0' && c <= '9'))
							continue ;
						if(!isDateTime(c) && c != '#' && !isletter(c)) 
						   throw new HalcExcep(13,null, null);
						break;
					}
					// The scan stopped with st one past the first non-digit, so this takes exactly
					// the digit run.
					String t1 = tmp.substring(s, st - 1);/*取出连续数字*/
					/*跳过空白并记录是否出现空白*/
					boolean isSpace1 = false;
					while(is_space(c))	{c = tmp.charAt(st++);	isSpace1 = true;}

					// Stepping back puts c at index st for the next pass. A digit run is a date
					// part when followed by a blank or '#' while there are fewer than three date
					// parts and no time parts, or when followed by anything but ':' or '.', where
					// '/' forces a date part even while time is being read. Otherwise it is a time
					// part, accepted only if the last date separator pc is ':', '.' or blank.
					st--;
					/*空白或#结尾且后面不是时间分隔符,则为日期串*/
					if(!isUseDate && (c >= '0' && c <= '9' || isletter(c) || isDateTime(c) && c != ':')
						&& (isSpace1 || c == '#') && dd.size() < 3 && t.size() < 1)
						dd.addElement(t1.trim());
					else if(c != ':' && c != '.' && (!isUseDate || c == '/'))/*若不为时间分隔符*/
						dd.addElement(t1.trim());
					else
					{						/*若空白不是时间分隔符*/
						if(!(pc == ':' || pc == ' '||pc == '.'))   
                                                      throw new HalcExcep(13,null, null);
						t.addElement(t1.trim());
						isUseDate = (t.size() == 3||c == ' ')? false: true;
					}

					// A blank between this token and a following number or word means no separator
					// joins them, so the current separator moves to bc and pc resets to blank.
					if (isSpace1 && c >= '0' && c <= '9' || isletter(c))/*若前面出现空白，且后面为数字而非日期分隔符*/
					{
						bc = pc;
						pc = ' ';
					}
				}
				else if (isletter(c))	/*若为字母*/
				{
					isFirst = true;
					int s = st;
					for (; ;c = tmp.charAt(st++))
					{
						if (isletter(c))	continue ;
						break;
					}

					boolean isSpace = false;
					if (!isDateTime(c) && c != '#')
						throw new HalcExcep(13,null, null);

					/*跳过空白*/
					while(is_space(c))	{c = tmp.charAt(st++); isSpace = true;}
					if (isSpace && c >= '0' && c <= '9')
						{ bc = pc; pc = ' ';}	/*若前面出现空白，且后面为数字而非日期分隔符*/
					st--;
					String ts = tmp.substring(s, st).trim();
	
					/*若为AM或PM则记录*/
					if (ts.equalsIgnoreCase("AM") || ts.equalsIgnoreCase("PM")) ps = ts;
					else
					{
						// Words other than AM or PM: fewer than three letters makes findweekday
						// throw, and other words, such as month names, become date parts.
						if(isUseDate&&dd.size()>3) throw new HalcExcep(13,null, null);
						{
							String td = ts.trim();
							if(!findweekday(td)&&!findspecstring(td))
							dd.addElement(td);
						}
					}
				}		
				else     /*若为其它字符*/
				{
				      // Once a time part exists, only blanks, ':', '/' and '.' may follow.
				      if((t.size()>0)&&  (c != ':' && c != '\n' && c != '\t' 
					&& c != '\r'&& c != ' ' && c != '/' && c != '.'))	 
				           throw new HalcExcep(13,null, null);

					if(!isDateTime(c)) throw new HalcExcep(13,null, null);

					
					// A separator is accepted only right after a token; anything other than ' ',
					// ':' and '.' becomes the date separator pc, with the previous one moved to
					// bc, and a date separator after three date parts is refused unless time parts
					// are being read.
					if (isFirst && (isDateTime(c) || c == '#'))   /*若数字后面的第一个字符*/
					{
						if (c != ' ' && (c != ':') & (c != '.')) /*若为日期分隔符*/
						{
							if(dd.size()>2 && !isUseDate)
                                                           throw new HalcExcep(13,null, null);
							isUseDate = false;
							bc = pc;	/*保存上个分隔符*/
							pc = c;		/*取出分隔符*/
						}
						// Steps over the separator and one more separator character right after
						// it, skips blanks, then steps back onto the next token.
						c = tmp.charAt(st++);
						if(isFirst && isDateTime(c))
                                                      c = tmp.charAt(st++);
						while(is_space(c))	{c = tmp.charAt(st++);}
						if (isletter(c)|| isNumber(c))	st--;
	
					}
					else
                                           throw new HalcExcep(13,null, null);
					isFirst = false;
			        }
			 }
			 /*若有AM/PM而无时间,则将最后一个日期串看成时间*/
			 if(dd.size()>2 && ps != "" && t.size()<1)
			 {
					// With AM or PM but no colon time, the last date part is taken as the hour; bc
					// must be blank, meaning no date separator came before it.
					if(bc != ' ')	throw new HalcExcep(13,null, null);
					t.addElement(dd.elementAt(dd.size()-1));
					dd.removeElementAt(dd.size()-1);
			 }

			 // A single time part needs AM or PM, and the scan must end on a blank, digit, letter
			 // or '#'.
			 int ds = dd.size(),ts = t.size();
			 /*若有AM/PM而无时间则出错,最后一个字符不是空白，数字字母或#*/
			 if(((ts == 1)&&(ps == ""))||((c != ' ')&&(!isNumber(c))&&(!isletter(c))&& ( c!='#' )))
                                    throw new HalcExcep(13,null, null);

			 long l1 = 0,l2 = 0;
			// At least one part overall, at most three date and three time parts, and AM or PM
			// only together with a time.
			if (((ds < 1)&&(ts < 1))||(ds > 3)||((ts < 1)&&(ps != ""))||(ts > 3))
                               throw new HalcExcep(13,null, null);
			/*若为日期，则将各串转化为整型*/
			if (ds == 1)
			{
				l1 = Integer.parseInt((String)dd.elementAt(0));
			}
			else if (ds == 2)			/*若为年月或则月日*/
			{
				int m = 0,d;
				boolean isMonth = false;	/*若为月份则重取日期*/
				// A part comparing above "A" starts with a letter, since digits sort before
				// letters, so it is read as a month name; two month names are refused.
				if(((String)dd.elementAt(0)).compareTo("A") > 0)
				{
                                    isMonth = true;
                                    m = findmonth((String)dd.elementAt(0));
                                    if(m<0)
                                throw new HalcExcep(13,null, null);
				}
				else m = Integer.valueOf((String)dd.elementAt(0)).intValue();
			
				if(((String)dd.elementAt(1)).compareTo("A") > 0)
				{
					if(isMonth == true)
                                  throw new HalcExcep(13,null, null);

					isMonth = true;
					d = m;
					m = findmonth((String)dd.elementAt(1));
					if(m<0)
                                  throw new HalcExcep(13,null, null);
				}
				else d = Integer.valueOf((String)dd.elementAt(1)).intValue();
				/*若一个串小于12另一个大于12,则小于12的一个为月*/
				if(!isMonth)
				{
					// With two numbers, the one not above 12 becomes the month: "25/3" gives m = 3
					// and d = 25; two values above 12 are refused.
					int rm = (m > 12? d: m);
					if(rm > 12) throw new HalcExcep(13,null, null);
					if(rm == d) d = m;
					m = rm;
				}
					  
				/*若二月且后面大于28(29)则是年代*/
				int ny = Calendar.getInstance().get(Calendar.YEAR);
				// A day that cannot exist in the month, such as any February day over 28, is read
				// as the year with day 1, so "2/1999" becomes 1 February 1999. A day over 31 is
				// also a year; otherwise the current year is kept, so "3/15" is 15 March of this
				// year.
				if (is_specyear(ny)&&m == 2 && d > 29 || m == 2 && d > 28||
				(d == 31) && m == 4 || (d == 31) && m == 6 || 
				(d == 31) && m == 9 || (d == 31 )&&m == 11|| d == 0)
				{ 
					ny = d;
					d = 1;
				}
				else
				{
					if(m == 0&&d<13&&d>0) {m = d; d = 1;ny = 0;}
					else if(d > 31) {ny = d; d = 1;}
				}
				l1 = getDate(m,d,ny);
			}
			else if (ds == 3)			/*若为年月日,则分别检查*/
			{
				int m,d,y;
				boolean isMonth = false;	/*是否已出现月份名*/

				// Three parts: a month name may stand in any position. When it comes last, the
				// first number is the year if it exceeds 31, else the day.
				if(((String)dd.elementAt(0)).compareTo("A") > 0)
				{
					m = findmonth((String)dd.elementAt(0));
					if(m<0)
                                   throw new HalcExcep(13,null, null);
					isMonth = true;
				}
				else	m = Integer.valueOf((String)dd.elementAt(0)).intValue();
			
				if(((String)dd.elementAt(1)).compareTo("A") > 0)
				{
					if(isMonth == true)
                                   throw new HalcExcep(13,null, null);
					isMonth = true;
					d = m;
					m = findmonth((String)dd.elementAt(1));
					if(m<0)
                                   throw new HalcExcep(13,null, null);
				}
				else	d = Integer.valueOf((String)dd.elementAt(1)).intValue();
				if(d > 31)
                          throw new HalcExcep(13,null, null);
                               
				if(((String)dd.elementAt(2)).compareTo("A") > 0)
				{
					if(isMonth == true)
                                 throw new HalcExcep(13,null, null);
					int first = m;
					m = findmonth((String)dd.elementAt(2));
					if(m<0)
                                 throw new HalcExcep(13,null, null);
			        isMonth = true;
					if(first > 31)  y = first;
					else {y = d;d = first;}
				}
				else	y = Integer.valueOf((String)dd.elementAt(2)).intValue();
			
				/*若首串大于12而次串可为月,则为年月日顺序*/
				if(m > 12&&d < 13)
				{
					// A leading number over 12 followed by one that can be a month means year,
					// month, day order: "2000/3/15" becomes m = 3, d = 15, y = 2000.
					int first = m;
					m = d;
					d = y;
					y = first;
				}

				/*若一个串小于12另一个大于12,则小于12的一个为月*/
				if(!isMonth)
				{
					// With no month name, m stays the month unless it exceeds 12, in which case d
					// takes its place and m moves into d's slot.
					int rm = (m > 12? d: m);
					if(rm > 12) throw new HalcExcep(13,null, null);
					if(rm == d) d = m;
					else if(rm == y) y = m;
					m = rm;
				}
				if((m == 0)||(d==0))
                               throw new HalcExcep(13,null, null);

				// getrealday keeps d when it fits the month and otherwise swaps day and year if
				// the year value fits: "15/3/2000" arrives here as m = 3, d = 2000, y = 15 and is
				// built as 15 March 2000.
				if(getrealday(m,d,y) == d)
				{
						l1 = getDate(m,d,y);
				}
				else				/*日与年互换*/
					l1 = getDate(m,y,d);
			}
			if(ts == 1)
			{
				l2 = getTime((long)Integer.valueOf((String)t.elementAt(0)).intValue(),
						(long)0,(long)0,(ps == "" ?"AM":ps));
			}
			else if(ts == 2)
			{
				l2 = getTime((long)Integer.valueOf((String)t.elementAt(0)).intValue(),
						(long)Integer.valueOf((String)t.elementAt(1)).intValue(),(long)0,
							ps);
			}
			else if(ts == 3)
			{
				l2 = getTime((long)Integer.valueOf((String)t.elementAt(0)).intValue(),
					(long)Integer.valueOf((String)t.elementAt(1)).intValue(),
					(long)Integer.valueOf((String)t.elementAt(2)).intValue(),
						ps);
			}
			// A time alone is placed on serial day zero: subtracting 25569 days of milliseconds
			// makes getVBDate of the result for "12:00" equal 0.5.
			if(ds > 1&&ts > 0)  return getDateTime(l1,l2);
			else if(ts > 0) return (l2 - 2209161600000L);
			else return l1;

		}
		catch( Exception e)
		{
			 throw new HalcExcep(13,null, null);
		}
	}
	/**
	 * Returns the days of all months before m plus d + 1; m1 is first checked against month m's
	 * length in year y, with February at 29 in leap years.
	 */
	private static int dayth(int y,int m,int d,int m1)throws HalcExcep
	{
		int[] dm = {0,31,28,31,30,31,30,31,31,30,31,30,31};
		int[] spec_dm = {0,31,29,31,30,31,30,31,31,30,31,30,31};

		int[] dayOfMonth = (((y%4==0 && y%100!=0) || (y%400==0)) ? spec_dm : dm);	

		if(m1>dayOfMonth[m]) throw new HalcExcep(13,null, null);
		
		int dayofyear = 0;
		for(int i= 0;i<m;i++)
			dayofyear += dayOfMonth[i];

		dayofyear += (d +1);
		return dayofyear;
	}

	/**
	 * Compares every field, with obj compared by identity, so equal strings in distinct objects
	 * differ; two nulls are equal.
	 */
	public static boolean equal(HalcType h1,HalcType h2)
	{
            if(h1 == null || h2 == null) return (h1 == h2? true:false);
            return (h1.l == h2.l && h1.d == h2.d &&h1.obj == h2.obj && h1.type == h2.type);
	}

	/**
	 * Matches text of three or more letters as a case-insensitive substring of the locale's month
	 * names and returns 1 to 12, so "sep" gives 9 in English. If nothing matched and the locale
	 * list has the 13 entries DateFormatSymbols gives for the Gregorian calendar, English names
	 * are tried; -1 means no match.
	 */
	static int findmonth(String m)throws HalcExcep
	{
                m = HcString.tolowcase(m.trim());
		if(m.length() < 3) throw new HalcExcep(13,null, null);
		else
		{
                        DateFormatSymbols dfs = new DateFormatSymbols(PublicOpt.getJavaLocale());
                        String[] months = dfs.getMonths();
 
			int i = 0;
			for(;i<months.length;i++)
                        {
				if(months[i].toLowerCase().indexOf(m)!=-1) return (i+1);
                        }

 
			if(i==13)
			{
				int ddd=-1;
				String sss[] = {"january","february","march","april","may","june",
				"july","august","september","october","november","december"};
				for(i = 0;i<12;i++)
					if(sss[i].indexOf(m)!=-1) return (i+1);
				return -1;					
			}
			else
				return -1;
		}
	}

	/**
	 * True when the lowered text is contained in "cdt" or "cst", which at three or more characters
	 * means equal to one of them; shorter text throws error 13.
	 */
	static boolean findspecstring(String m)throws HalcExcep
	{
                m = HcString.tolowcase(m.trim());
		if(m.length() < 3) throw new HalcExcep(13,null, null);
		else
		{
			int i = 0;
			String sss[] = {"cdt","cst"};
			for(i = 0;i<2;i++)
			{
				if(sss[i].indexOf(m)!=-1) return true;
			}
		}
		return false;
	}


	/**
	 * True when the text, at least three letters, appears inside an English weekday name, so "wed"
	 * and "friday" both match.
	 */
	static boolean findweekday(String m)throws HalcExcep
	{
                m = HcString.tolowcase(m.trim());
		if(m.length() < 3) throw new HalcExcep(13,null, null);
		else
		{
			int i = 0;
			String sss[] = {"sunday","monday","tuesday","wednesday",
			"thursday","friday","saturday"};
			for(i = 0;i< 7;i++)
			{
				if(sss[i].indexOf(m)!=-1) return true;
			}
			return false;
		}
	}
	/**
	 * Type 9 text is true only for "true" in any case; other values are true when l is nonzero,
	 * covering both -1 and 1 as used for true by the factories.
	 */
	public static boolean getBoolean(HalcType ht)throws HalcExcep
	{
		if(getType(ht)==9)
			return ((String)ht.obj).equalsIgnoreCase("true");
		return ht.l != 0;
	}

	/**
	 * Years 0 to 29 become 2000s and 30 to 99 become 1900s. Days are counted from 1900, with
	 * incday adding leap days, then shifted by BETWEENDAYS and scaled to milliseconds. For 1
	 * January 1970: 70 * 365 + 17 + 2 - 25569 = 0. All-zero inputs give -25569 days.
	 */
	private static long getDate(int m, int d, int y)throws HalcExcep
	{
			long r;
			int rd = d;		/*原始日数,用于校验*/
			if(m>12||y>9999) throw new HalcExcep(13,null, null);
			if(y>9999) y = y%10000;
			if(m>12) m = m%12;
			if(d>31) d = d%31;
			if(y != 0|| m != 0 || d != 0)
			{
				if(y >=0 && y < 30) y = y+2000;
				else if(y >=30 && y < 100) y += 1900;
				r = (y-1900)*365;
			
				if(y>=1900) r += incday(y);
				else 	r -= incday(y);
				r += dayth(y,m,d,rd);
			}
			else r = 0;
			r -= BETWEENDAYS;
			return r*MILLSPERDAY;
	}

	/**
	 * Same validity check and swap as getrealday.
	 */
	static int getchangeday(int y ,int m,int d)throws HalcExcep
	{
			int[] dm = {0,31,28,31,30,31,30,31,31,30,31,30,31};
			int[] spec_dm = {0,31,29,31,30,31,30,31,31,30,31,30,31};
			if(m>(is_specyear(d)?spec_dm:dm)[y])
			{
				if(d>(is_specyear(m)?spec_dm:dm)[y])
					throw new HalcExcep(13,null, null);
				else  m =  d;
			}
			return m;
	}

	/**
	 * The first argument is used as the month, the second as the day and the third as the year.
	 * Returns the day if it fits the month; otherwise returns the third value when it fits as a
	 * day, with the leap test then applied to the second; throws error 13 when neither fits.
	 */
	static int getrealday(int y ,int m,int d)throws HalcExcep
	{
			int[] dm = {0,31,28,31,30,31,30,31,31,30,31,30,31};
			int[] spec_dm = {0,31,29,31,30,31,30,31,31,30,31,30,31};
			if(m>(is_specyear(d)?spec_dm:dm)[y])
			{
				if(d>(is_specyear(m)?spec_dm:dm)[y])
					throw new HalcExcep(13,null, null);
				else  m =  d;
			}
			return m;
	}


	/**
	 * Counts leap days after 1900 and before y: for 1970 it is (1970 - 1901) / 4 = 17, the years
	 * 1904 to 1968.
	 */
	private static int incday(int y)
	{
		int inc = 0;
		if(y>1900)
			 inc = ((y-1901)/4-(y-1901)/100+(y-1601)/400);
		else
			 inc = ((1900-y)/4-(1900-y)/100+(2000-y)/400);
		return inc;
	}

	/**
	 * Adds date and time milliseconds; both branches give the same sum.
	 */
	public static long getDateTime(long t1,long t2)
	{
				return (t1>=0?t1+t2:t1+t2);
	}
	/**
	 * Tries Double.parseDouble first. If that fails and PublicOpt.isNumberString accepts the text,
	 * grouping separators, a leading minus and the currency symbol are stripped, parentheses make
	 * the value negative, a locale decimal separator goes through NumberFormat, a 'd' exponent
	 * becomes 'e', and "&o", "&h" or a bare '&' select octal or hex. Other text, or a numeric path
	 * that throws, is parsed by date2dbl and returned as a serial day; failing that, HalcExcep 13.
	 */
	public static double getStringDouble(String value)throws HalcExcep
	{
		String currency = "";		/*货币符号*/
		String oz = "";
		String permagg = "-";		/*负号*/
		double p;
		try
		{
		try
		{
			p = Double.parseDouble(value);
			return p;
		}
		catch(Exception e)
		{
			 if(PublicOpt.isNumberString(value))
			{
				currency  = PublicOpt.getCurrencySymbol().toLowerCase();
			        int currencsize = currency.length();
			        Locale local = PublicOpt.getJavaLocale();
 
			        DecimalFormatSymbols dfs = new DecimalFormatSymbols(local);
			        char splitter =  dfs.getGroupingSeparator(); 
			        char comma = dfs.getDecimalSeparator(); 
				value = value.toLowerCase().trim();
			
				/*若有间隔符则去除*/
				int spsize = value.indexOf(splitter);
				while(spsize!=-1)
				{
					value = value.substring(0,spsize)+value.substring(spsize+1,value.length());
					spsize = value.indexOf(splitter);
				}

				/*若负号则去除负号*/
				boolean isper= false;
				if(value.indexOf("-") == 0)
				{
					isper= true;
					value = value.substring(1);
				}
			
				/*若有货币标记则去除*/
				if(value.startsWith(currency))
					value = value.substring(currencsize);
			
				if(value.endsWith(currency))
					value = value.substring(0,value.length()-currencsize);

				
				value = value.trim();
				// The minus is removed before the currency is stripped so a symbol after it is
				// found, then put back.
				if(isper== true)	value = permagg.concat(value);
				char c1 = value.charAt(0);
				char c2 = value.charAt(value.length()-1);
				String s2,s3;
				if(c1 == '(' && c2 == ')')
				{
					s2 = value.substring(1,value.length()-1).trim();
					if(s2.startsWith(currency))
						s2= s2.substring(currencsize).trim();
				
					if(s2.endsWith(currency))
						s2 = s2.substring(0,s2.length()-currencsize);
					s3 = permagg.concat(s2);
				}
				else
				{
					s2 = value; s3 = value;
				}	
			
				// Without an exponent, a locale decimal separator sends the text to NumberFormat;
				// with one, that separator is turned into '.' for Double.valueOf.
				if(s3.toLowerCase().indexOf("e")==-1)
				{
					/*若有小数点标志,直接按本地格式转换*/
					if(s3.indexOf(comma) != -1)
					{
						try{
						return NumberFormat.getInstance(local).parse(s3).doubleValue();
                                                }catch(Exception d){}
					}
				}
				else
				{
					if(s3.indexOf(comma)!=-1)	s3 = s3.replace(comma ,'.');
				}
				s2 = s3;			
				/*若有d为双精度指数表示,换成e*/
				if(s3.indexOf('D')!=-1 &&s3.indexOf("&")==-1)
					s3 =  s3.replace('D','E');
				else if(s3.indexOf('d')!=-1&&s3.indexOf("&")==-1)
					s3 = s3.replace('d','e');
				else
				{
					// With a "$" currency symbol, "&H1F" arrives as "&h1f" and is read as hex 31.
					int ii = 0;
					/*若有货币标记则去除*/
					if((ii = s3.indexOf(currency.charAt(0)))!= -1)
					        s3 = (ii== 0?	s3.substring(currencsize,s2.length()):
						        	s3.substring(0,s2.length()-currencsize));
					else if(s3.startsWith("&o")||s3.startsWith("&O"))
					{
						long aa = 	Long.parseLong(s3.substring(2,s2.length()),8);
						return aa;
					}
					else if(s3.startsWith("&h")||s3.startsWith("&H"))
					{
						long aa = 	Long.parseLong(s3.substring(2,s2.length()),16);
						return aa;
					}
					else if(s3.startsWith("&"))
					{
						long aa = 	Long.parseLong(s3.substring(1),8);
						return aa;
					}
					
				}			
				return (Double.valueOf(s3)).doubleValue();
			}
                      try
                      {
                               p = getVBDate(DataOpt.date2dbl(value));
                      }
                      catch(Exception ie)
                             {throw new HalcExcep(13,null, null); }
			return p;
		}
		}
		catch(Exception e)
		{
			/*数值转换失败则按日期转换*/
                      try
                      {
                               p = getVBDate(DataOpt.date2dbl(value));
                      }
                      catch(Exception ie)
                             {throw new HalcExcep(13,null, null); }
			return p;
		}
	}


	public static long getTime(long h1,long m1,long ss,String as)throws HalcExcep
	{
		if(h1>=24||m1>=60||ss>=60)
                    throw new HalcExcep(13,null, null);
              
		// "12 PM" stays 12 and "12 AM" becomes 0; only hours 1 to 11 are moved by 12 for PM. Hours
		// of 24 or more, minutes of 60 or more, or seconds of 60 or more are rejected.
		if(as.equalsIgnoreCase("AM") && h1 == 12)
					h1 = 0;
		if(as.equalsIgnoreCase("PM") && h1 < 12)
					h1 += 12;
		// 1:30 PM becomes hour 13, so (13 * 60 + 30) * 60 * 1000 = 48600000.
		return(long)(((h1*60+m1)*60+ss)*1000);
	}

	/**
	 * Only arrays resolve through ArrayOpt.getElement; any other holder gives null.
	 */
	public static HalcType getElement(HalcType ht,int[] indexes)throws HalcExcep
	{
		int m1 = getType(ht);
		if(m1==13)
			return ArrayOpt.getElement((HalcArray)ht.obj,indexes);
		return null;
	}

	/**
	 * Each index holder is converted with PublicOpt.toInt before the lookup.
	 */
	public static HalcType getElement(HalcType ht,HalcType[] indexes)throws HalcExcep
	{
		int[] iDim = new int[indexes.length];
		for(int i=0;i<iDim.length;i++)
		{
			iDim[i] = PublicOpt.toInt(indexes[i]);
		}
		return getElement(ht,iDim);
	}

	/**
	 * Codes up to 32 are plain; 0x40 and above keep the low six bits and 33 to 63 keep the low
	 * five. So 0x40 | 13 gives 13, and the bare 64 from newHalcType() gives 0.
	 */
	public static byte getType(HalcType ht)
	{
		int m =  ht.type;
		if(m<= 32)		return (byte)m;		 
		return (byte)((m>= 0x40)? (m&0x3f): (m&0x1f));
	}


	/**
	 * Milliseconds to serial days: 0 gives 25569 and 86400000 gives 25570.
	 */
	public static double getVBDate(double vk)
	{
			return  vk/MILLSPERDAY+BETWEENDAYS;
	}

	/**
	 * Clearing isVariant marks the array fixed, so the scalar Assign forms refuse to overwrite it.
	 */
	public static void initArray(HalcType ht,HalcType[] indexes)throws HalcExcep
	{
		int[] iDim = new int[indexes.length];
		for(int i=0;i<iDim.length;i++)
		{
			iDim[i] = PublicOpt.toInt(indexes[i]);
		}
		if(iDim != null)  
		{
			ht.obj = ArrayOpt.halcnarr(iDim);
			((HalcArray)ht.obj).isVariant = false;
		}
		ht.type =  13;		/*数组*/
	}

	/**
	 * Characters allowed between date and time parts; newline is not among the blanks.
	 */
	static boolean isDateTime(char c)
	{
		return (c== '-'||c ==':'||c=='/'||c==','|| is_space(c) || c == '.');
	}

	/**
	 * Unlike isletter, also counts '$' and '&', the currency and radix prefix characters.
	 */
	private static boolean isLetter(char c)
	{
		return (c>='a'&&c<='z'|| c>='A' && c <= 'Z' || c=='$' || c=='&');
	}

	private static boolean isNumber(char c)
	{
		return (c<='9'&&c>='0');
	}

        /**
         * Scans from the right and accepts digits, one '.', signs at the start or after e, h or d,
         * and letters only as follows: '$' first or last, '&' first, 'o' or 'h' second, one 'd' or
         * 'e' exponent at neither end, and other a to f only when an 'h' is present. '$' and '&'
         * cannot both occur, and with an 'o' the digits 8 and 9 are refused, so "&o17" passes and
         * "&o18" fails.
         */
        public static boolean isNumberString(String value)
        {
                String s1 = value;
                int imax = s1.trim().length();
                if(imax==0) return false;
                boolean point_exists = false;
		boolean c_exists = false;
		boolean s_exists = false;
		boolean h_exists = false;
		boolean d_exists = false;
                for(int i=imax-1;i>=0;i--)
                {
                        char c = s1.charAt(i);
			if(isLetter(c))
                        {
				if(!isScienceFlag(c))
				   return false;
					switch(c)
					{
					   case '$':
						if((i>0&&i<imax-1)||c_exists)
							return false;
						   else
							c_exists = true;
						   break;
					   case '&':
						if(i!=0||c_exists)	
						   return false;
						   else
							c_exists = true;
						   break;

					   case 'O':
					   case 'o':
						if(i!=1||s_exists) 
							return false;
						   else
							s_exists = true;
						   break;
					   case 'H':
					   case 'h':
						if(i!=1||h_exists) 
						   return false;
						   else
							h_exists = true;
						   break;
					   case 'D':
					   case 'd':
						if(value.indexOf('h')!=-1||
						value.indexOf('H')!=-1)
							break;

						if(i==0||i==imax-1||d_exists) return false;
						else
							d_exists = true;
						   break;
					   case 'E':
					   case 'e':
						if(value.indexOf('h')!=-1||
						value.indexOf('H')!=-1)
							break;
						if(i==0||i==imax-1||d_exists) return false;
						else
							d_exists = true;
						   break;

					   default:
						if(value.indexOf('h')==-1&&value.indexOf('H')==-1)
							return false;
				 	 	   break;
				        }
                        }
                        else if(c=='.')
                        {
                                if(point_exists) return false;
                                point_exists = true;
                        }
                        else if(isNumber(c))
			{
				if((value.indexOf('o')!=-1||
				value.indexOf('O')!=-1)&&c>='8')
					return false;
			}
			else if(c=='-'|| c=='+')
			{
				if(i!=0&&!((s1.charAt(i-1)=='e')
                                          ||(s1.charAt(i-1)=='E')
                                          ||(s1.charAt(i-1)=='h')
                                          ||(s1.charAt(i-1)=='H')
                                          ||(s1.charAt(i-1)=='d')
                                          ||(s1.charAt(i-1)=='D')))
					return false;
			}
			else
				return false;
                }
                return true;
        }
	private static boolean isScienceFlag(char c)
	{
		return (c>='a'&&c<='f'||c>='A'&&c<='F'|| c=='&' || c=='$' || c=='O' || c=='o' || c=='H' || c=='h');
	}

	private static boolean isVariant(HalcType pHT)
	{
		return pHT.type>= 0x40;
	}

	static boolean is_space(char c)
	{
		return (c== ' '|| c == '\t' || c== '\r');
	}

	private static boolean is_specyear(int y)
	{
		return ((y%4==0 && y%100!=0) || (y%400==0));
	}

	static boolean isletter(char c)
	{
		return (c>='a'&&c<='z'|| c>='A' && c <= 'Z');
	}

	/**
	 * The text stays in obj and its milliseconds go to l; a parse failure is swallowed, l is left
	 * as the new holder had it, and the type is still 8.
	 */
	public static HalcType newHalcDate(String s)
	{
		HalcType ht = new HalcType();
		ht.obj = s;
                try
                {
		    ht.l = DataOpt.date2dbl(s);
                }
                catch(Exception e){}
		ht.type =  8;	/*日期*/
		return ht;
	}

	/**
	 * Code 64 is the variant flag alone; getType reduces it to 0.
	 */
	public static HalcType newHalcType()
	{
		HalcType ht = new HalcType();
		ht.type =  64;		/*变体*/
		return ht;
	}

	public static HalcType newHalcType(double d)
	{
		HalcType ht = new HalcType();
		ht.d =  d;
		ht.type =  7;
		return ht;
	}
	public static HalcType newHalcType(double d1,HalcType p)
	{
		p.d = d1;
		p.type =  7;
		return p;
	}

	public static HalcType newHalcType(float d)
	{
		HalcType ht = new HalcType();
		ht.d =  d;
		ht.type =  5;
		return ht;
	}
	public static HalcType newHalcType(float d1,HalcType p)
	{
		p.d = d1;
		p.type =  5;
		return p;
	}
	/**
	 * Code 3 for -32767 to 32767, else 4.
	 */
	public static HalcType newHalcType(int i)
	{
		HalcType ht = new HalcType();
		ht.l = i;
		if(i>-32768 && i< 32768)
			ht.type =  3;
		else 
			ht.type =  4;
		return ht;
	}

	public static HalcType newHalcType(int i1,HalcType p)
	{
		p.l = i1;
		if(i1>-32768 && i1< 32768)
			p.type =  3;
		else 
			p.type =  4;
		return p;
	}

	/**
	 * Code 3 for -32768 to 32767, 7 outside the int range, else 4; the value goes to both l and d.
	 */
	public static HalcType newHalcType(long i)
	{
		HalcType ht = new HalcType();
		long  type =  4;
		if(i>-32769L && i< 32768L)
			type =  3;
		else if((i< -2147483648L || i> 2147483647L))
			type =  7;

		ht.l = i;
		ht.d = i;
		ht.type = (byte)type; 
		return ht;
	}

	public static HalcType newHalcType(long i1,HalcType p)
	{
		long  type =  4;
		if(i1>-32769L && i1< 32768L)
			type =  3;
		else if((i1< -2147483648L || i1> 2147483647L))
			type =  7;

		p.l = i1;
		p.d = i1;
		p.type = (byte)type; 
		return p;
	}

	public static HalcType newHalcType(Object o)
	{
		HalcType ht = new HalcType();
		ht.obj = o;
		if(o == null)
			ht.type =  11;
		else 
			ht.type =  32;
		return ht;
	}
	/**
	 * The passed holder is not used; a fresh one is returned.
	 */
	public static HalcType newHalcType(Object o1,HalcType p)
	{
		return newHalcType(o1);
	}

	/**
	 * A null object becomes an empty string, or an empty HalcArray when the code is 13, so obj is
	 * not left null.
	 */
	public static HalcType newHalcType(Object o, int tpnm)
	{
		HalcType ht = new HalcType();
		if(o == null)
		{
			if(tpnm!= 13)
				ht.obj = "";
                        else
				ht.obj =new HalcArray(0,null,null);
		}
		else  ht.obj = o; 
		ht.type = (byte)tpnm;
		return ht;
	}
	public static HalcType newHalcType(String s)
	{
		HalcType ht = new HalcType();
		ht.obj = s;
		ht.type =  9;
		return ht;
	}
	public static HalcType newHalcType(String s1,HalcType p)
	{
		p.obj = s1;
		p.type =  9;
		return p;
	}

	/**
	 * isLMF is not read; the text goes to obj and t to l under the date code.
	 */
	public static HalcType newHalcType(String date,long t,boolean isLMF)
	{
		HalcType ht = new HalcType();
		ht.obj = date;
  	        ht.l = t;
		ht.type =  8; 
		return ht;
	}
	public static HalcType newHalcType(String s, boolean isChar)
	{
		HalcType ht = new HalcType();
		ht.obj = s;  
		ht.type =  6;		/*字符*/
		return ht;
	}
	/**
	 * Returns the same holder, not a copy, so changes through either reference are shared.
	 */
	public static HalcType newHalcType(HalcType pHT)
	{
		return pHT;
	}
	public static HalcType newHalcType(HalcType pHT1,HalcType p)
	{
		return pHT1;
	}
	/**
	 * Takes one reference on the wrapper, as SET does for shared wrappers.
	 */
	public static HalcType newHalcType(HalcWrap h)
	{
		HalcType ht = new HalcType();
		ht.obj = h;
		((HalcWrap)ht.obj).addRef(1);
		ht.type =  32;
		return ht;
	}
	public static HalcType newHalcType(short i)
	{
		HalcType ht = new HalcType();
		ht.l = i;
		ht.type =  3;
		return ht;
	}
	public static HalcType newHalcType(short i1,HalcType p)
	{
		p.l = i1;
		p.type =  3;
		return p;
	}
	/**
	 * True is stored as -1 here, while newJsHalcType(boolean) stores 1; getBoolean reads both as
	 * true.
	 */
	public static HalcType newHalcType(boolean b)
	{
		HalcType ht = new HalcType();
		ht.l= b? -1:0;
		ht.type =  1;
		return ht;
	}
        public static HalcType newHalcType(boolean b1,HalcType p)
	{
		p.l= b1? -1:0;
		p.type =  1;
		return p;
	}

	public static HalcType newHalcType(int iDim[])
	{
		HalcType ht = new HalcType();
		if(iDim != null)  ht.obj = ArrayOpt.halcnarr(iDim);
		ht.type =  13;
		return ht;
	}
	public static HalcType newHalcType(HalcType[] indexes)throws HalcExcep
	{
		int[] iDim = new int[indexes.length];
		for(int i=0;i<iDim.length;i++)
		{
			iDim[i] = PublicOpt.toInt(indexes[i]);
		}
		return newHalcType(iDim);
	}


	/**
	 * Code 3 covers -32768 to 32767, one value lower than newHalcType(int) allows.
	 */
	public static HalcType newJsHalcType(int dm)
	{
		HalcType ht = new HalcType();
		ht.l = dm;
		if(dm>-32769&&dm<32768)
			ht.type = 3;
		else
			ht.type = 4;

		return ht;
	}
	public static HalcType newJsHalcType(int d1,HalcType p)
	{
		p.l = d1;
		if(d1>-32769&&d1<32768)
			p.type= 3;
		else
			p.type= 4;
		return p;
	}
        public static HalcType newJsHalcType()
        {
           HalcType ht = new HalcType();
           ht.type =  0;
           return ht;
        }
	/**
	 * Always code 4, with no narrowing to 3 or widening to 7.
	 */
	public static HalcType newJsHalcType(long dm)
	{	
		long lType = 4;
			  
		HalcType ht = new HalcType();
		ht.l = dm;
		ht.d = dm;
		ht.type = (byte)lType;
		return ht;
	}
	public static HalcType newJsHalcType(long d1,HalcType p)
	{
		p.l = d1;
		p.d = d1;
                p.type = 4;
		return p;
	}

	public static HalcType newJsHalcType(double dm)
	{	
		HalcType ht = new HalcType();
		ht.d = dm;
		ht.type = 7;
		return ht;
	}
	public static HalcType newJsHalcType(double dm1,HalcType p)
	{	
		p.d = dm1;
                p.type = 7;
		return p;
	}

	public static HalcType newJsHalcType(float dm)
	{	
		HalcType ht = new HalcType();
		ht.d = dm;
	        ht.type = 5;
		return ht;
	}
	public static HalcType newJsHalcType(float dm1,HalcType p)
	{	
		p.d = dm1;
                p.type = 5;
		return p;
	}

	/**
	 * Null becomes an empty string even for code 13, unlike newHalcType(Object, int).
	 */
	public static HalcType newJsHalcType(Object dm, int tp)
	{	
		HalcType ht = new HalcType();
		if(dm == null)
			  ht.obj = "";
		else
			ht.obj = dm;
		ht.type = (byte)tp;
		return ht;
	}
	public static HalcType newJsHalcType(Object dm1,HalcType p)
	{	
		p.obj = dm1;
                if(p.obj == null)
                   p.type =  11;
                else
                   p.type = 32;
		return p;
	}
	public static HalcType newJsHalcType(Object dm)
	{	
		HalcType ht = new HalcType();
		ht.obj = dm;
                if(dm == null)
                   ht.type =  11;
                else
                   ht.type = 32;
		return ht;
	}
	public static HalcType newJsHalcType(String dm)
	{	
		HalcType ht = new HalcType();
		ht.obj = dm;
		ht.type = 9;
		return ht;
	}
	public static HalcType newJsHalcType(String dm1,HalcType p)
	{	
		p.obj = dm1;
                p.type = 9;
		return p;
	}

	public static HalcType newJsHalcType(boolean dm)
	{	
		HalcType ht = new HalcType();
		ht.l = dm? 1:0;
		ht.type = 1;
		return ht;
	}
	public static HalcType newJsHalcType(boolean dm1,HalcType p)
	{	
		p.l = dm1? 1:0;
                p.type= 1;
		return p;
	}
	/**
	 * Shallow copy sharing obj; a HalcWrap gains a reference for the new holder.
	 */
	public static HalcType newJsHalcType(HalcType dm)
	{	
		HalcType ht = new HalcType();
		ht.type = dm.type;
		ht.l = dm.l;
		ht.d = dm.d;
		ht.obj = dm.obj;
		if(ht.obj instanceof HalcWrap)
			((HalcWrap)ht.obj).addRef(1);
		return ht;
	}

	public static HalcType newJsHalcType(HalcWrap dm)
	{	
		HalcType ht = new HalcType();
		ht.obj = dm;
	    ((HalcWrap)ht.obj).addRef(1);
		ht.type = 32;
		return ht;
	}
	public static HalcType newJsHalcType(short dm)
	{	
		HalcType ht = new HalcType();
		ht.l = dm;
		ht.type =  3;
		return ht;
	}
	public static HalcType newJsHalcType(short dm1,HalcType p)
	{	
		p.l = dm1;
    		p.type =  3;
		return p;
	}
	public static HalcType newNoHalcType()
	{
		HalcType ht = new HalcType();
		ht.type =  17;
		return ht;
	}

	public static double toJavaDate(double d)
	{
		// Inverse of getVBDate: 25569.0 gives 0 ms; rounded to the millisecond, as the day fraction is inexact.
		return Math.round((d-BETWEENDAYS)*MILLSPERDAY); 
	}

	/*原样抛出任意异常,不做包装*/
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// T is inferred as an unchecked type at the call site, so a checked Throwable can leave a
		// method that does not declare it; the cast is erased, so nothing is converted at run
		// time.
		throw (T)thrown;
	}
}
