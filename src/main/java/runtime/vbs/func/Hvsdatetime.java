package runtime.vbs.func;

import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * This class defines the VBScript date and time functions. A date (type 8) holds in l the
 * milliseconds from 1970-01-01 of its local wall-clock time read as UTC, so that
 * DataOpt.getVBDate(l) is its VB day number (0 is 1899-12-30) and the fields are read in UTC.
 */
public class Hvsdatetime
{
  private static final long DAY = DataOpt.MILLSPERDAY;

  /**
   * VB day numbers of 100-01-01 and of the day after 9999-12-31, the range of a VB date.
   */
  private static final double MINDATE = -657434;
  /**
   * This bound is exclusive: 9999-12-31 is the last valid day.
   */
  private static final double MAXDATE = 2958466;

  /**
   * Milliseconds of VB day 0 (1899-12-30 00:00), the date that a time alone is on.
   */
  private static long dayZero()
  {
    return (long)DataOpt.toJavaDate(0);
  }

  /**
   * The local wall-clock time now, in the date representation.
   */
  private static long localNow()
  {
    long now = System.currentTimeMillis();
    // getOffset at this instant includes daylight saving, so the sum is the local wall-clock time
    // stored as if it were UTC.
    return now + TimeZone.getDefault().getOffset(now);
  }

  /**
   * Date representation of a VB day number; outside the VB date range raises 6.
   */
  private static long fromSerial(double serial, String func) throws HalcExcep
  {
    // The negated test also rejects NaN.
    if (!(serial >= MINDATE && serial < MAXDATE))
      throw Hvsmisc.error(6, func);
    return (long)DataOpt.toJavaDate(serial);
  }

  /**
   * Date of a text: a number in text is a VB day number, other text is read by DataOpt.date2dbl;
   * text that is not a date raises 13.
   */
  private static long parseDate(String s, String func) throws HalcExcep
  {
    String t = s.trim();
    if (t.length() == 0)
      throw Hvsmisc.error(13, func);
    // Numeric text is a day number and is never parsed as a date: "2" is 1900-01-01.
    if (DataOpt.isNumberString(t))
      return fromSerial(DataOpt.getStringDouble(t), func);
    try
    {
      return DataOpt.date2dbl(t);
    }
    catch (Exception e)
    {
      // Any failure of date2dbl counts as text that is not a date.
      throw Hvsmisc.error(13, func);
    }
  }

  /**
   * Date of a value that is not Null: dates as they are, text parsed, numbers as VB day numbers.
   */
  static long toMillis(HalcType param, String func) throws HalcExcep
  {
    HalcType v = Hvsmisc.value(param, func);
    switch (Hvsmisc.kind(v))
    {
      case 8:
        return v.l;
      case 9:
        return parseDate(Hvsmisc.str(v, func), func);
      case 11:
        // Callers check for Null first; this only raises when one does not.
        throw Hvsmisc.error(94, func);
      default:
        // Numbers, Empty (day 0) and booleans (True is -1, 1899-12-29) are read as day numbers.
        return fromSerial(Hvsmisc.dbl(v, func), func);
    }
  }

  /**
   * The fields of a date, rounded to the second.
   */
  private static LocalDateTime fields(long ms)
  {
    // Adding 500 and floor-dividing rounds half up to the second, also before 1970: -1500 ms
    // becomes -1 s, where plain division would give 0.
    return LocalDateTime.ofEpochSecond(Math.floorDiv(ms + 500, 1000), 0, ZoneOffset.UTC);
  }

  /**
   * Date of a day of a month, plus a time of day in milliseconds. The day number comes from
   * funconverter.getDate.
   */
  private static long fromFields(int year, int month, int day, long msOfDay) throws HalcExcep
  {
    // getDate takes month, day, year in that order.
    return (long)DataOpt.toJavaDate(funconverter.getDate(month, day, year)) + msOfDay;
  }

  private static HalcType setDate(HalcType func_return, long ms)
  {
    func_return.obj = null;
    func_return.d = 0;
    func_return.l = ms;
    func_return.type = 8;
    return func_return;
  }

  private static void checkYear(long year, String func) throws HalcExcep
  {
    if (year < 100 || year > 9999)
      throw Hvsmisc.error(5, func);
  }

  private static Locale locale()
  {
    Locale loc = PublicOpt.getJavaLocale();
    return loc == null ? Locale.getDefault() : loc;
  }

  /**
   * The firstdayofweek argument: omitted is vbSunday (1), 0 is the locale's first day; Null
   * raises 94 and values outside 0..7 raise 5.
   */
  private static int firstDay(HalcType param, String func) throws HalcExcep
  {
    if (Hvsmisc.isMissing(param))
      return 1;
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, func);
    long l = Hvsmisc.lng(param, func);
    if (l < 0 || l > 7)
      throw Hvsmisc.error(5, func);
    if (l == 0)
      return Calendar.getInstance(locale()).getFirstDayOfWeek();
    return (int)l;
  }

  /**
   * The firstweekofyear argument: omitted is vbFirstJan1 (1), 0 follows the locale; 2 is the
   * first week with four days, 3 the first full week. Null raises 94, other values 5.
   */
  private static int firstWeek(HalcType param, String func) throws HalcExcep
  {
    if (Hvsmisc.isMissing(param))
      return 1;
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, func);
    long l = Hvsmisc.lng(param, func);
    if (l < 0 || l > 3)
      throw Hvsmisc.error(5, func);
    if (l == 0)
    {
      int min = Calendar.getInstance(locale()).getMinimalDaysInFirstWeek();
      // Seven minimal days means a full first week (3); 4..6 means the four-day rule (2); fewer
      // means the week of Jan 1 (1).
      return min >= 7 ? 3 : (min >= 4 ? 2 : 1);
    }
    return (int)l;
  }

  /**
   * Day of the week of a day (days from 1970-01-01, a Thursday), 0..6 counted from firstDay.
   */
  private static int dayInWeek(long epochDay, int firstDay)
  {
    // Epoch day 0 is a Thursday, vbThursday 5: (0 + 4) mod 7 + 1 = 5. floorMod keeps days before
    // 1970 in 1..7.
    int vbDay = (int)Math.floorMod(epochDay + 4, 7L) + 1;
    // The +7 keeps the result non-negative: a Sunday (1) with a Monday start (2) gives 6.
    return (vbDay - firstDay + 7) % 7;
  }

  /**
   * The first day of week 1 of a year.
   */
  private static long weekOneStart(int year, int firstDay, int firstWeek)
  {
    long jan1 = LocalDate.of(year, 1, 1).toEpochDay();
    int wd = dayInWeek(jan1, firstDay);
    switch (firstWeek)
    {
      case 2:
        // If Jan 1 is among the first four days of its week (wd 0..3), that week holds at least
        // four days of the new year and is week 1; otherwise week 1 starts a week later.
        return wd <= 3 ? jan1 - wd : jan1 - wd + 7;
      case 3:
        // A full first week starts on Jan 1 only when Jan 1 is the first day of the week.
        return wd == 0 ? jan1 : jan1 - wd + 7;
      default:
        return jan1 - wd;
    }
  }

  /**
   * The interval argument of DateAdd, DateDiff and DatePart, lower-cased; Null raises 94.
   */
  private static String interval(HalcType param, String func) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, func);
    return Hvsmisc.str(param, func).trim().toLowerCase(Locale.ROOT);
  }

  /**
   * Adds months, keeping the time of day; a day past the end of the new month becomes its last
   * day (Jan 31 + 1 month is the end of February).
   */
  private static long addMonths(long ms, long months, String func) throws HalcExcep
  {
    LocalDateTime f = fields(ms);
    // Months are counted from year 0, and floorDiv/floorMod handle negative totals. January 2000
    // minus one month: 24000 + 0 - 1 = 23999, which is December 1999.
    long total = f.getYear() * 12L + (f.getMonthValue() - 1) + months;
    long year = Math.floorDiv(total, 12L);
    // The year is checked before LocalDate.of and getDate, so an out-of-range result raises 5.
    checkYear(year, func);
    int month = (int)Math.floorMod(total, 12L) + 1;
    // The day is clamped to the new month's length: January 31 plus one month in 2001 gives
    // February 28.
    int day = Math.min(f.getDayOfMonth(), LocalDate.of((int)year, month, 1).lengthOfMonth());
    // floorMod keeps the time of day for dates before 1970, where % would give a negative
    // remainder.
    return fromFields((int)year, month, day, Math.floorMod(ms, DAY));
  }

  public static HalcType CDATE(HalcType param, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(param))
      throw Hvsmisc.error(94, "CDATE");
    return setDate(func_return, toMillis(param, "CDATE"));
  }

  /**
   * Today, without a time.
   */
  public static HalcType DATE(HalcType func_return) throws HalcExcep
  {
    // floorDiv truncates to midnight also for negative values.
    return setDate(func_return, Math.floorDiv(localNow(), DAY) * DAY);
  }

  /**
   * The date and time now, to the second.
   */
  public static HalcType NOW(HalcType func_return) throws HalcExcep
  {
    return setDate(func_return, Math.floorDiv(localNow(), 1000L) * 1000);
  }

  /**
   * The time now, to the second, on VB day 0.
   */
  public static HalcType TIME(HalcType func_return) throws HalcExcep
  {
    // The time of day is truncated to the whole second and moved onto day 0.
    return setDate(func_return, dayZero() + Math.floorMod(localNow(), DAY) / 1000 * 1000);
  }

  /**
   * Seconds since midnight, as a Single.
   */
  public static HalcType TIMER(HalcType func_return) throws HalcExcep
  {
    return Hvsmisc.setDouble(func_return, (float)(Math.floorMod(localNow(), DAY) / 1000.0), 5);
  }

  /**
   * Adds number intervals (yyyy, q, m, y, d, w, ww, h, n, s) to a date. Month-based intervals
   * keep the day where the month allows it, else take the month's last day. A Null date gives
   * Null; an unknown interval or a result outside the years 100..9999 raises 5.
   */
  public static HalcType DATEADD(HalcType interval, HalcType number, HalcType date, HalcType func_return) throws HalcExcep
  {
    String iv = interval(interval, "DATEADD");
    // number is checked before date, so Null in number raises 94 even when the date is Null.
    if (Hvsmisc.isNull(number))
      throw Hvsmisc.error(94, "DATEADD");
    long n = Hvsmisc.lng(number, "DATEADD");
    // An unknown interval is only found after this, so a Null date gives Null whatever the
    // interval.
    if (Hvsmisc.isNull(date))
      return Hvsmisc.setNull(func_return);
    long ms = toMillis(date, "DATEADD");
    long result;
    if (iv.equals("yyyy"))
      result = addMonths(ms, n * 12, "DATEADD");
    else if (iv.equals("q"))
      result = addMonths(ms, n * 3, "DATEADD");
    else if (iv.equals("m"))
      result = addMonths(ms, n, "DATEADD");
    else if (iv.equals("y") || iv.equals("d") || iv.equals("w"))
      result = ms + n * DAY;
    else if (iv.equals("ww"))
      result = ms + n * 7 * DAY;
    else if (iv.equals("h"))
      result = ms + n * 3600000L;
    else if (iv.equals("n"))
      result = ms + n * 60000L;
    else if (iv.equals("s"))
      result = ms + n * 1000L;
    else
      throw Hvsmisc.error(5, "DATEADD");
    // Day and clock intervals are not checked as they are added, so the year is checked on the
    // result.
    checkYear(fields(result).getYear(), "DATEADD");
    return setDate(func_return, result);
  }

  public static HalcType DATEDIFF(HalcType interval, HalcType date1, HalcType date2, HalcType func_return) throws HalcExcep
  {
    return DATEDIFF(interval, date1, date2, null, null, func_return);
  }

  public static HalcType DATEDIFF(HalcType interval, HalcType date1, HalcType date2, HalcType firstdayofweek, HalcType func_return) throws HalcExcep
  {
    return DATEDIFF(interval, date1, date2, firstdayofweek, null, func_return);
  }

  /**
   * The number of interval boundaries between date1 and date2 (negative when date2 is earlier):
   * years, quarters and months by the calendar, days by date, "w" whole weeks of days, "ww" the
   * first days of week passed, and hours, minutes, seconds by the clock. Null dates give Null.
   */
  public static HalcType DATEDIFF(HalcType interval, HalcType date1, HalcType date2, HalcType firstdayofweek, HalcType firstweekofyear, HalcType func_return) throws HalcExcep
  {
    String iv = interval(interval, "DATEDIFF");
    int firstDay = firstDay(firstdayofweek, "DATEDIFF");
    // firstweekofyear does not change the result here; it is read only so that a bad value raises
    // its error.
    firstWeek(firstweekofyear, "DATEDIFF");
    if (Hvsmisc.isNull(date1) || Hvsmisc.isNull(date2))
      return Hvsmisc.setNull(func_return);
    long ms1 = toMillis(date1, "DATEDIFF");
    long ms2 = toMillis(date2, "DATEDIFF");
    LocalDateTime f1 = fields(ms1);
    LocalDateTime f2 = fields(ms2);
    long sec1 = f1.toEpochSecond(ZoneOffset.UTC);
    long sec2 = f2.toEpochSecond(ZoneOffset.UTC);
    long day1 = f1.toLocalDate().toEpochDay();
    long day2 = f2.toLocalDate().toEpochDay();
    long diff;
    if (iv.equals("yyyy"))
      diff = f2.getYear() - f1.getYear();
    else if (iv.equals("q"))
      diff = (f2.getYear() * 4L + (f2.getMonthValue() - 1) / 3) - (f1.getYear() * 4L + (f1.getMonthValue() - 1) / 3);
    else if (iv.equals("m"))
      diff = (f2.getYear() * 12L + f2.getMonthValue()) - (f1.getYear() * 12L + f1.getMonthValue());
    else if (iv.equals("y") || iv.equals("d"))
      diff = day2 - day1;
    else if (iv.equals("w"))
      diff = (day2 - day1) / 7;
    else if (iv.equals("ww"))
      diff = ((day2 - dayInWeek(day2, firstDay)) - (day1 - dayInWeek(day1, firstDay))) / 7;
    else if (iv.equals("h"))
      diff = Math.floorDiv(sec2, 3600L) - Math.floorDiv(sec1, 3600L);
    else if (iv.equals("n"))
      diff = Math.floorDiv(sec2, 60L) - Math.floorDiv(sec1, 60L);
    else if (iv.equals("s"))
      diff = sec2 - sec1;
    else
      throw Hvsmisc.error(5, "DATEDIFF");
    return Hvsmisc.setLong(func_return, diff, 4);
  }

  public static HalcType DATEPART(HalcType interval, HalcType date, HalcType func_return) throws HalcExcep
  {
    return DATEPART(interval, date, null, null, func_return);
  }

  public static HalcType DATEPART(HalcType interval, HalcType date, HalcType firstdayofweek, HalcType func_return) throws HalcExcep
  {
    return DATEPART(interval, date, firstdayofweek, null, func_return);
  }

  /**
   * One part of a date: yyyy, q, m, y (day of year), d, w (day of week counted from
   * firstdayofweek), ww (week of year by firstweekofyear), h, n, s. A Null date gives Null.
   */
  public static HalcType DATEPART(HalcType interval, HalcType date, HalcType firstdayofweek, HalcType firstweekofyear, HalcType func_return) throws HalcExcep
  {
    String iv = interval(interval, "DATEPART");
    int firstDay = firstDay(firstdayofweek, "DATEPART");
    int firstWeek = firstWeek(firstweekofyear, "DATEPART");
    if (Hvsmisc.isNull(date))
      return Hvsmisc.setNull(func_return);
    LocalDateTime f = fields(toMillis(date, "DATEPART"));
    long day = f.toLocalDate().toEpochDay();
    long part;
    if (iv.equals("yyyy"))
      part = f.getYear();
    else if (iv.equals("q"))
      part = (f.getMonthValue() - 1) / 3 + 1;
    else if (iv.equals("m"))
      part = f.getMonthValue();
    else if (iv.equals("y"))
      part = f.getDayOfYear();
    else if (iv.equals("d"))
      part = f.getDayOfMonth();
    else if (iv.equals("w"))
      part = dayInWeek(day, firstDay) + 1;
    else if (iv.equals("ww"))
    {
      long start = weekOneStart(f.getYear(), firstDay, firstWeek);
      // A day before week 1 of its own year belongs to the last week of the year before.
      if (day < start)
        start = weekOneStart(f.getYear() - 1, firstDay, firstWeek);
      part = (day - start) / 7 + 1;
    }
    else if (iv.equals("h"))
      part = f.getHour();
    else if (iv.equals("n"))
      part = f.getMinute();
    else if (iv.equals("s"))
      part = f.getSecond();
    else
      throw Hvsmisc.error(5, "DATEPART");
    return Hvsmisc.setLong(func_return, part, 3);
  }

  /**
   * The date of year, month, day. Years 0..99 are 2000..2029 and 1930..1999; months and days
   * outside their range carry over (month 13 is January of the next year, day 0 the last day
   * of the month before). A Null argument raises 94, a result outside the years 100..9999
   * raises 5.
   */
  public static HalcType DATESERIAL(HalcType year, HalcType month, HalcType day, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(year) || Hvsmisc.isNull(month) || Hvsmisc.isNull(day))
      throw Hvsmisc.error(94, "DATESERIAL");
    long y = Hvsmisc.lng(year, "DATESERIAL");
    long m = Hvsmisc.lng(month, "DATESERIAL");
    long d = Hvsmisc.lng(day, "DATESERIAL");
    // Two-digit years pivot at 30: 29 gives 2029 and 30 gives 1930. Negative years and years of
    // 100 or more are kept.
    if (y >= 0 && y < 30)
      y += 2000;
    else if (y >= 30 && y < 100)
      y += 1900;
    // Months carry into years: month 13 of 2000 is total 24012, January 2001; month 0 is December
    // of the year before.
    long total = y * 12 + (m - 1);
    long yy = Math.floorDiv(total, 12L);
    checkYear(yy, "DATESERIAL");
    int mm = (int)Math.floorMod(total, 12L) + 1;
    // Days are added to the first of the month, so day 0 is the last day of the month before and
    // day 32 carries into the next month.
    long ms = fromFields((int)yy, mm, 1, 0) + (d - 1) * DAY;
    // Carrying days can cross a year boundary, so the year is checked again.
    checkYear(fields(ms).getYear(), "DATESERIAL");
    return setDate(func_return, ms);
  }

  /**
   * The date part of a date or date text; Null gives Null.
   */
  public static HalcType DATEVALUE(HalcType date, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(date))
      return Hvsmisc.setNull(func_return);
    long ms = toMillis(date, "DATEVALUE");
    return setDate(func_return, Math.floorDiv(ms, DAY) * DAY);
  }

  /**
   * A field of a date (Day, Month, ...) as an Integer; Null gives Null.
   */
  private static HalcType field(HalcType date, HalcType func_return, String func) throws HalcExcep
  {
    if (Hvsmisc.isNull(date))
      return Hvsmisc.setNull(func_return);
    LocalDateTime f = fields(toMillis(date, func));
    int value;
    if (func.equals("DAY"))
      value = f.getDayOfMonth();
    else if (func.equals("MONTH"))
      value = f.getMonthValue();
    else if (func.equals("YEAR"))
      value = f.getYear();
    else if (func.equals("HOUR"))
      value = f.getHour();
    else if (func.equals("MINUTE"))
      value = f.getMinute();
    else
      value = f.getSecond();
    return Hvsmisc.setLong(func_return, value, 3);
  }

  public static HalcType DAY(HalcType date, HalcType func_return) throws HalcExcep
  {
    return field(date, func_return, "DAY");
  }

  public static HalcType MONTH(HalcType date, HalcType func_return) throws HalcExcep
  {
    return field(date, func_return, "MONTH");
  }

  public static HalcType YEAR(HalcType date, HalcType func_return) throws HalcExcep
  {
    return field(date, func_return, "YEAR");
  }

  public static HalcType HOUR(HalcType date, HalcType func_return) throws HalcExcep
  {
    return field(date, func_return, "HOUR");
  }

  public static HalcType MINUTE(HalcType date, HalcType func_return) throws HalcExcep
  {
    return field(date, func_return, "MINUTE");
  }

  public static HalcType SECOND(HalcType date, HalcType func_return) throws HalcExcep
  {
    return field(date, func_return, "SECOND");
  }

  /**
   * True for dates and for text that reads as a date; numbers, numeric text, Empty and Null
   * are not dates.
   */
  public static HalcType ISDATE(HalcType param, HalcType func_return) throws HalcExcep
  {
    HalcType v = Hvsmisc.testValue(param);
    boolean isDate = false;
    byte t = Hvsmisc.kind(v);
    if (t == 8)
      isDate = true;
    else if (t == 9)
    {
      String s = Hvsmisc.str(v, "ISDATE").trim();
      // Numeric text is not a date here, although CDate would read it as a day number.
      if (s.length() > 0 && !DataOpt.isNumberString(s))
      {
        try
        {
          // The parsed date is turned back into a day number to check it against the VB range.
          double serial = DataOpt.getVBDate(DataOpt.date2dbl(s));
          isDate = serial >= MINDATE && serial < MAXDATE;
        }
        catch (Exception e)
        {
          isDate = false;
        }
      }
    }
    return Hvsmisc.setBool(func_return, isDate);
  }

  public static HalcType MONTHNAME(HalcType month, HalcType func_return) throws HalcExcep
  {
    return MONTHNAME(month, null, func_return);
  }

  /**
   * The name of month 1..12 in the script's locale, abbreviated if asked; other months raise 5.
   */
  public static HalcType MONTHNAME(HalcType month, HalcType abbreviate, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(month))
      throw Hvsmisc.error(94, "MONTHNAME");
    long m = Hvsmisc.lng(month, "MONTHNAME");
    if (m < 1 || m > 12)
      throw Hvsmisc.error(5, "MONTHNAME");
    boolean abbr = false;
    if (!Hvsmisc.isMissing(abbreviate))
    {
      if (Hvsmisc.isNull(abbreviate))
        throw Hvsmisc.error(94, "MONTHNAME");
      abbr = Hvsmisc.bool(abbreviate, "MONTHNAME");
    }
    DateFormatSymbols dfs = new DateFormatSymbols(locale());
    String[] names = abbr ? dfs.getShortMonths() : dfs.getMonths();
    return Hvsmisc.setString(func_return, names[(int)m - 1]);
  }

  /**
   * The time of day; a time alone is on VB day 0. Null gives Null.
   */
  public static HalcType TIMESERIAL(HalcType hour, HalcType minute, HalcType second, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(hour) || Hvsmisc.isNull(minute) || Hvsmisc.isNull(second))
      throw Hvsmisc.error(94, "TIMESERIAL");
    long h = Hvsmisc.lng(hour, "TIMESERIAL");
    long n = Hvsmisc.lng(minute, "TIMESERIAL");
    long s = Hvsmisc.lng(second, "TIMESERIAL");
    // Components out of range carry over (90 minutes is 1:30); negative totals fall before day 0,
    // so the year is checked.
    long ms = dayZero() + ((h * 60 + n) * 60 + s) * 1000;
    checkYear(fields(ms).getYear(), "TIMESERIAL");
    return setDate(func_return, ms);
  }

  /**
   * The time part of a date or date text, on VB day 0; Null gives Null.
   */
  public static HalcType TIMEVALUE(HalcType time, HalcType func_return) throws HalcExcep
  {
    if (Hvsmisc.isNull(time))
      return Hvsmisc.setNull(func_return);
    long ms = toMillis(time, "TIMEVALUE");
    // floorMod keeps the time of day for dates before 1970.
    return setDate(func_return, dayZero() + Math.floorMod(ms, DAY));
  }

  public static HalcType WEEKDAY(HalcType date, HalcType func_return) throws HalcExcep
  {
    return WEEKDAY(date, null, func_return);
  }

  /**
   * Day of the week 1..7, counted from firstdayofweek (default Sunday). A Null date gives Null.
   */
  public static HalcType WEEKDAY(HalcType date, HalcType firstdayofweek, HalcType func_return) throws HalcExcep
  {
    int firstDay = firstDay(firstdayofweek, "WEEKDAY");
    if (Hvsmisc.isNull(date))
      return Hvsmisc.setNull(func_return);
    long day = fields(toMillis(date, "WEEKDAY")).toLocalDate().toEpochDay();
    return Hvsmisc.setLong(func_return, dayInWeek(day, firstDay) + 1, 3);
  }

  /**
   * WeekdayName(weekday[, abbreviate[, firstdayofweek]]), with the arguments in an array: the
   * name of day weekday (1..7) of a week that begins on firstdayofweek (default Sunday).
   */
  public static HalcType WEEKDAYNAME(HalcType[] params, HalcType func_return) throws HalcExcep
  {
    if (params.length < 1 || params.length > 3)
      throw Hvsmisc.error(450, "WEEKDAYNAME");
    if (Hvsmisc.isNull(params[0]))
      throw Hvsmisc.error(94, "WEEKDAYNAME");
    long wd = Hvsmisc.lng(params[0], "WEEKDAYNAME");
    if (wd < 1 || wd > 7)
      throw Hvsmisc.error(5, "WEEKDAYNAME");
    boolean abbr = false;
    if (params.length > 1 && !Hvsmisc.isMissing(params[1]))
    {
      if (Hvsmisc.isNull(params[1]))
        throw Hvsmisc.error(94, "WEEKDAYNAME");
      abbr = Hvsmisc.bool(params[1], "WEEKDAYNAME");
    }
    int firstDay = firstDay(params.length > 2 ? params[2] : null, "WEEKDAYNAME");
    // This maps the weekday to Calendar numbering (1 = Sunday), the index getWeekdays uses:
    // weekday 1 with a Monday start gives 2, Monday.
    int sundayBased = (int)((wd - 1 + firstDay - 1) % 7) + 1;
    DateFormatSymbols dfs = new DateFormatSymbols(locale());
    String[] names = abbr ? dfs.getShortWeekdays() : dfs.getWeekdays();
    return Hvsmisc.setString(func_return, names[sundayBased]);
  }
}
