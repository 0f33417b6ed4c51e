/*
 * Checks the date functions in Hvsdatetime: adding and counting intervals, reading date parts and
 * weekdays under a chosen first day of week and first week of year, building dates from parts, and
 * converting and testing values. text() reads a date back through YEAR to SECOND into one unpadded
 * string, so a result compares in a single assert. Optional arguments are given by calling the
 * overload with more HalcType parameters, with the result holder always last.
 */
package runtime.vbs.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;

/**
 * The VBScript date functions. Dates are made as generated code makes a #...# literal.
 */
public class HvsdatetimeTest
{
	private static HalcType date(String text)
	{
		return DataOpt.newHalcDate(text);
	}

	private static HalcType s(String v)
	{
		return DataOpt.newHalcType(v);
	}

	private static HalcType n(int v)
	{
		return DataOpt.newHalcType(v);
	}

	private static HalcType nul()
	{
		return DataOpt.newHalcType((Object) null);
	}

	private static HalcType r()
	{
		return DataOpt.newHalcType();
	}

	/** Year, month, day, hour, minute, second of a date value, as "y-m-d h:n:s". */
	private static String text(HalcType d) throws HalcExcep
	{
		// Each part is read with its own fresh result holder; the numbers are not padded, so
		// midnight reads "0:0:0".
		return Hvsdatetime.YEAR(d, r()).l + "-" + Hvsdatetime.MONTH(d, r()).l + "-" + Hvsdatetime.DAY(d, r()).l
			+ " " + Hvsdatetime.HOUR(d, r()).l + ":" + Hvsdatetime.MINUTE(d, r()).l + ":" + Hvsdatetime.SECOND(d, r()).l;
	}

	private interface Call
	{
		void run() throws HalcExcep;
	}

	private static void assertError(int number, Call c)
	{
		try
		{
			c.run();
			fail("expected error " + number);
		}
		catch (HalcExcep e)
		{
			assertEquals(number, e.getNumber());
		}
	}

	@Test
	public void dateAddAcrossMonthEndsAndIntervals() throws HalcExcep
	{
		// A month after January 31 clips to the last day of February, 29 in 2020, and keeps the
		// 10:30 time.
		assertEquals("2020-2-29 10:30:0", text(Hvsdatetime.DATEADD(s("m"), n(1), date("1/31/2020 10:30 AM"), r())));
		// A year after the leap day clips to February 28 of 2021, and a quarter before May 31
		// clips to February 29.
		assertEquals("2021-2-28 0:0:0", text(Hvsdatetime.DATEADD(s("yyyy"), n(1), date("2/29/2020"), r())));
		assertEquals("2020-2-29 0:0:0", text(Hvsdatetime.DATEADD(s("q"), n(-1), date("5/31/2020"), r())));
		assertEquals("2021-1-1 0:0:0", text(Hvsdatetime.DATEADD(s("d"), n(1), date("12/31/2020"), r())));
		// 25 hours carries past midnight into the next day at 1:00, and "ww" adds 7 days per step.
		assertEquals("2020-1-2 1:0:0", text(Hvsdatetime.DATEADD(s("h"), n(25), date("1/1/2020"), r())));
		assertEquals("2020-1-15 0:0:0", text(Hvsdatetime.DATEADD(s("ww"), n(2), date("1/1/2020"), r())));
		// A Null date gives a type 11 result instead of raising.
		assertEquals(11, Hvsdatetime.DATEADD(s("d"), n(1), nul(), r()).type);
		assertError(5, () -> Hvsdatetime.DATEADD(s("x"), n(1), date("1/1/2020"), r()));
		// An unknown interval raises 5, and so does adding 8000 years, which moves the year past
		// 9999.
		assertError(5, () -> Hvsdatetime.DATEADD(s("yyyy"), n(8000), date("1/1/2020"), r()));
	}

	@Test
	public void dateDiffCountsBoundaries() throws HalcExcep
	{
		// DateDiff counts boundaries crossed, not time elapsed: January 31 to February 1 crosses
		// one month, and December 31 to January 1 crosses one year.
		assertEquals(1L, Hvsdatetime.DATEDIFF(s("m"), date("1/31/2020"), date("2/1/2020"), r()).l);
		assertEquals(1L, Hvsdatetime.DATEDIFF(s("yyyy"), date("12/31/2019"), date("1/1/2020"), r()).l);
		// Going backwards gives a negative count; February 2020 has 29 days.
		assertEquals(-29L, Hvsdatetime.DATEDIFF(s("d"), date("3/1/2020"), date("2/1/2020"), r()).l);
		// Two minutes across midnight still count as one day, and one minute across an hour counts
		// as one hour.
		assertEquals(1L, Hvsdatetime.DATEDIFF(s("d"), date("1/1/2020 11:59 PM"), date("1/2/2020 12:01 AM"), r()).l);
		assertEquals(1L, Hvsdatetime.DATEDIFF(s("h"), date("1/1/2020 10:59 AM"), date("1/1/2020 11:00 AM"), r()).l);
		assertEquals(1L, Hvsdatetime.DATEDIFF(s("q"), date("3/31/2020"), date("4/1/2020"), r()).l);
		// 1/1/2020 is a Wednesday: "w" counts whole weeks, "ww" the Sundays passed (Mondays with
		// vbMonday).
		assertEquals(0L, Hvsdatetime.DATEDIFF(s("w"), date("1/1/2020"), date("1/6/2020"), r()).l);
		// The Sunday January 5 is crossed once; with vbMonday (2) no Monday lies in the range, so
		// the count is 0.
		assertEquals(1L, Hvsdatetime.DATEDIFF(s("ww"), date("1/1/2020"), date("1/5/2020"), r()).l);
		assertEquals(0L, Hvsdatetime.DATEDIFF(s("ww"), date("1/1/2020"), date("1/5/2020"), n(2), r()).l);
		assertEquals(11, Hvsdatetime.DATEDIFF(s("d"), nul(), date("1/1/2020"), r()).type);
		// A first-day-of-week of 8 is past the allowed range and raises 5.
		assertError(5, () -> Hvsdatetime.DATEDIFF(s("d"), date("1/1/2020"), date("1/1/2020"), n(8), r()));
	}

	@Test
	public void datePartAndWeekdayWithFirstDayOfWeek() throws HalcExcep
	{
		HalcType sunday = date("1/5/2020");
		// With the default Sunday first, Sunday is day 1; with vbMonday (2) it is day 7.
		assertEquals(1L, Hvsdatetime.WEEKDAY(sunday, r()).l);
		assertEquals(7L, Hvsdatetime.WEEKDAY(sunday, n(2), r()).l);
		assertEquals(7L, Hvsdatetime.DATEPART(s("w"), sunday, n(2), r()).l);
		// By default January 1 is in week 1, so the week starting Sunday January 5 is week 2.
		assertEquals(2L, Hvsdatetime.DATEPART(s("ww"), sunday, r()).l);
		// With Sunday first and vbFirstFullWeek (3), the first full week of 2020 starts January 5,
		// so that day is in week 1.
		assertEquals(1L, Hvsdatetime.DATEPART(s("ww"), sunday, n(1), n(3), r()).l);
		// With vbFirstFullWeek, 1/1/2020 is in the last week of 2019.
		assertEquals(52L, Hvsdatetime.DATEPART(s("ww"), date("1/1/2020"), n(1), n(3), r()).l);
		// 31 days of January plus 29 of February give day 60.
		assertEquals(60L, Hvsdatetime.DATEPART(s("y"), date("2/29/2020"), r()).l);
		assertEquals(1L, Hvsdatetime.DATEPART(s("q"), date("3/31/2020"), r()).l);
		// With Monday first, the seventh day is Sunday; False asks for the full name.
		assertEquals("Sunday", Hvsdatetime.WEEKDAYNAME(new HalcType[] { n(7), DataOpt.newHalcType(false), n(2) }, r()).obj);
		// Out-of-range arguments raise 5: a first day of 9, a first week of 4 and a weekday number
		// of 0.
		assertError(5, () -> Hvsdatetime.WEEKDAY(sunday, n(9), r()));
		assertError(5, () -> Hvsdatetime.DATEPART(s("ww"), sunday, n(1), n(4), r()));
		assertError(5, () -> Hvsdatetime.WEEKDAYNAME(new HalcType[] { n(0) }, r()));
	}

	@Test
	public void dateSerialCarriesOverAndReadsTwoDigitYears() throws HalcExcep
	{
		// Month 13 carries into January of the next year, and day 0 is the last day of the month
		// before, February 29.
		assertEquals("2021-1-1 0:0:0", text(Hvsdatetime.DATESERIAL(n(2020), n(13), n(1), r())));
		assertEquals("2020-2-29 0:0:0", text(Hvsdatetime.DATESERIAL(n(2020), n(3), n(0), r())));
		// Two-digit years are widened: 99 gives 1999 and 5 gives 2005.
		assertEquals("1999-12-31 0:0:0", text(Hvsdatetime.DATESERIAL(n(99), n(12), n(31), r())));
		assertEquals("2005-1-1 0:0:0", text(Hvsdatetime.DATESERIAL(n(5), n(1), n(1), r())));
		// 65 minutes carries into the hour, giving 13:05; a TimeSerial value sits on day zero,
		// December 30 1899.
		assertEquals("1899-12-30 13:5:0", text(Hvsdatetime.TIMESERIAL(n(12), n(65), n(0), r())));
		// A Null part raises 94, and a year of 10000 is out of range, raising 5.
		assertError(94, () -> Hvsdatetime.DATESERIAL(nul(), n(1), n(1), r()));
		assertError(5, () -> Hvsdatetime.DATESERIAL(n(10000), n(1), n(1), r()));
	}

	@Test
	public void conversionsAndTests() throws HalcExcep
	{
		// 2:05 PM becomes 14:05, and 12:30 AM becomes 0:30.
		assertEquals("2020-1-31 14:5:0", text(Hvsdatetime.CDATE(s("2020-01-31 2:05 PM"), r())));
		assertEquals("2020-1-31 0:30:0", text(Hvsdatetime.CDATE(s("2020-01-31 12:30 AM"), r())));
		// A number is a VB day number: 43831 is 1/1/2020, .5 is noon.
		assertEquals("2020-1-1 12:0:0", text(Hvsdatetime.CDATE(DataOpt.newHalcType(43831.5), r())));
		// DateValue drops the time of day, and TimeValue keeps only the time on day zero.
		assertEquals("2020-1-31 0:0:0", text(Hvsdatetime.DATEVALUE(s("1/31/2020 2:05 PM"), r())));
		assertEquals("1899-12-30 14:5:0", text(Hvsdatetime.TIMEVALUE(s("1/31/2020 2:05 PM"), r())));
		// A Null date gives a type 11 result.
		assertEquals(11, Hvsdatetime.DAY(nul(), r()).type);
		// Text that is not a date raises 13, and Null raises 94.
		assertError(13, () -> Hvsdatetime.CDATE(s("no date"), r()));
		assertError(94, () -> Hvsdatetime.CDATE(nul(), r()));
		// Text with trailing junk is not a date, and a number is not taken as a day number here.
		assertEquals(-1L, Hvsdatetime.ISDATE(s("1/31/2020"), r()).l);
		assertEquals(0L, Hvsdatetime.ISDATE(s("2/30/2020 x"), r()).l);
		assertEquals(0L, Hvsdatetime.ISDATE(n(5), r()).l);
		// True asks for the abbreviated name; month 13 raises 5.
		assertEquals("Feb", Hvsdatetime.MONTHNAME(n(2), DataOpt.newHalcType(true), r()).obj);
		assertError(5, () -> Hvsdatetime.MONTHNAME(n(13), r()));
		HalcType now = Hvsdatetime.NOW(r());
		assertEquals(8, now.type);
		// Date is at or before Now and less than 86400000 ahead of it, which is the number of
		// milliseconds in a day.
		assertTrue(Hvsdatetime.DATE(r()).l <= now.l && now.l - Hvsdatetime.DATE(r()).l < 86400000L);
	}
}
