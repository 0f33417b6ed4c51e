/*
 * Checks the VBScript conversion functions in HvsConvert, together with FormatNumber and CDate.
 * These cover rounding, range overflow, type mismatch, Null, and the ANSI and byte forms of Chr
 * and Asc. Each call passes a fresh r() holder last for the result. The class switches the JVM
 * default locale to US English before its tests and restores it afterwards, because date text and
 * digit grouping follow that locale.
 */
package runtime.vbs.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;

/**
 * The VBScript conversion functions, with their rounding, ranges and error numbers.
 */
public class HvsConvertTest
{
	/**
	 * The default locale from before the class ran; restoreLocale puts it back.
	 */
	private static Locale saved;

	@BeforeClass
	public static void englishLocale()
	{
		saved = Locale.getDefault();
		// Locale.setDefault changes the locale for the whole JVM, so month/day order and the comma
		// separator below rely on it.
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restoreLocale()
	{
		Locale.setDefault(saved);
	}

	private static HalcType d(double v)
	{
		return DataOpt.newHalcType(v);
	}

	private static HalcType s(String v)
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
	public void cIntRoundsHalvesToEvenAndOverflows() throws HalcExcep
	{
		// Halves round to even: 2.5 gives 2, 3.5 gives 4 and -2.5 gives -2, while 2.51 is past the
		// half and gives 3.
		assertEquals(2L, HvsConvert.CINT(d(2.5), r()).l);
		assertEquals(4L, HvsConvert.CINT(d(3.5), r()).l);
		assertEquals(-2L, HvsConvert.CINT(d(-2.5), r()).l);
		assertEquals(3L, HvsConvert.CINT(d(2.51), r()).l);
		assertEquals(2L, HvsConvert.CINT(s("1.5"), r()).l);
		assertEquals(3, HvsConvert.CINT(d(1), r()).type);
		// -32768.5 rounds to even, giving -32768, which fits; 32767.5 rounds to 32768, one past
		// the Integer range, so it raises 6.
		assertEquals(-32768L, HvsConvert.CINT(d(-32768.5), r()).l);
		assertError(6, () -> HvsConvert.CINT(d(32767.5), r()));
		assertError(6, () -> HvsConvert.CLNG(d(2147483648.0), r()));
		assertError(6, () -> HvsConvert.CBYTE(d(-1), r()));
		assertError(13, () -> HvsConvert.CINT(s("abc"), r()));
		assertError(94, () -> HvsConvert.CINT(nul(), r()));
		// CCur keeps four decimals, so 1.23456 becomes 1.2346.
		assertEquals(1.2346, HvsConvert.CCUR(d(1.23456), r()).d, 0);
	}

	@Test
	public void cStrOfDatesBooleansEmptyAndNull() throws HalcExcep
	{
		// Booleans print as "True" and "False", Empty as "", and dates in US month/day/year form.
		assertEquals("True", HvsConvert.CSTR(DataOpt.newHalcType(true), r()).obj);
		assertEquals("False", HvsConvert.CSTR(DataOpt.newHalcType(false), r()).obj);
		assertEquals("", HvsConvert.CSTR(new HalcType(), r()).obj);
		assertEquals("1/31/2020", HvsConvert.CSTR(DataOpt.newHalcDate("1/31/2020"), r()).obj);
		String dateTime = (String) HvsConvert.CSTR(DataOpt.newHalcDate("1/31/2020 10:30:05 PM"), r()).obj;
		// Only the date at the start and the 12-hour time at the end are pinned; the text between
		// them is not checked.
		assertTrue(dateTime, dateTime.startsWith("1/31/2020") && dateTime.endsWith(" 10:30:05 PM"));
		assertEquals("2.5", HvsConvert.CSTR(d(2.5), r()).obj);
		assertError(94, () -> HvsConvert.CSTR(nul(), r()));
	}

	@Test
	public void cBoolReadsWordsAndNumbers() throws HalcExcep
	{
		assertEquals(-1L, HvsConvert.CBOOL(s("true"), r()).l);
		assertEquals(0L, HvsConvert.CBOOL(s("0"), r()).l);
		assertEquals(-1L, HvsConvert.CBOOL(d(0.1), r()).l);
		assertError(13, () -> HvsConvert.CBOOL(s("yes"), r()));
	}

	@Test
	public void hexAndOctOfNegativesNullAndEmpty() throws HalcExcep
	{
		// Hex of an Integer gives 16 bits (-1 is "FFFF") and of a Long 32 bits; -32769 is outside
		// Integer, so it is taken as a Long and gives "FFFF7FFF".
		assertEquals("FF", HvsConvert.HEX(d(255), r()).obj);
		assertEquals("FFFF", HvsConvert.HEX(DataOpt.newHalcType(-1), r()).obj);
		assertEquals("FFFFFFFF", HvsConvert.HEX(HvsConvert.CLNG(DataOpt.newHalcType(-1), r()), r()).obj);
		assertEquals("FFFF7FFF", HvsConvert.HEX(d(-32769), r()).obj);
		assertEquals("177777", HvsConvert.OCT(DataOpt.newHalcType(-1), r()).obj);
		assertEquals("10", HvsConvert.OCT(d(8), r()).obj);
		// Empty converts as 0, while Null passes through as a type 11 result instead of raising.
		assertEquals("0", HvsConvert.HEX(new HalcType(), r()).obj);
		assertEquals(11, HvsConvert.HEX(nul(), r()).type);
	}

	@Test
	public void charactersAndTheirCodes() throws HalcExcep
	{
		assertEquals("A", HvsConvert.CHR(d(65), r()).obj);
		assertEquals(65L, HvsConvert.ASC(s("AB"), r()).l);
		// Chr and Asc go through the ANSI code page: 128 is the euro sign.
		assertEquals("\u20ac", HvsConvert.CHR(d(128), r()).obj);
		assertEquals(128L, HvsConvert.ASC(s("\u20ac"), r()).l);
		// ChrW(65535) read back by AscW gives -1, because 65535 is taken as a signed 16-bit value:
		// 65535 - 65536.
		assertEquals(-1L, HvsConvert.ASCW(HvsConvert.CHRW(d(65535), r()), r()).l);
		// ChrB makes a one-byte string of type 15, which AscB reads back.
		HalcType b = HvsConvert.CHRB(d(66), r());
		assertEquals(15, b.type);
		assertEquals(66L, HvsConvert.ASCB(b, r()).l);
		// 256 is past the ANSI range and an empty string has no first character; both raise 5, and
		// Null raises 94.
		assertError(5, () -> HvsConvert.CHR(d(256), r()));
		assertError(5, () -> HvsConvert.ASC(s(""), r()));
		assertError(94, () -> HvsConvert.ASC(nul(), r()));
	}

	@Test
	public void formatNumberWithOmittedArguments() throws HalcExcep
	{
		// FormatNumber(1234.5, 2, , , -1) as a page calls it: the locale first, omitted ones typed 12
		HalcType omitted = DataOpt.newHalcType(null, 12);
		// Two decimals and GroupDigits -1 give the comma and the ".50".
		assertEquals("1,234.50", HvsFormat.FORMATNUMBER(new HalcType[] { r(), d(1234.5), d(2), omitted, omitted, d(-1) }, r()).obj);
	}

	@Test
	public void cDateTimePrintsItsLastSecond() throws HalcExcep
	{
		// CDate reads year-month-day text with a 24-hour time, and CStr prints it in US form on a
		// 12-hour clock, so 13:02:03 becomes 1:02:03 PM.
		assertEquals("3/4/2021 1:02:03 PM", HvsConvert.CSTR(Hvsdatetime.CDATE(s("2021-03-04 13:02:03"), r()), r()).obj);
	}
}
