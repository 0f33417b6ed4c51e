/*
 * Checks the string functions in Hvsstring: one-based positions, how Null passes through or raises
 * 94, binary and text compare modes, Replace's start and count, and the byte forms that count two
 * bytes per character. assertError checks the error number, and one test also pins the message,
 * which names the function.
 */
package runtime.vbs.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;

/**
 * The VBScript string functions, called as generated code calls them: arguments as HalcType,
 * the result holder last, an empty place in the argument list as a type 12 value.
 */
public class HvsstringTest
{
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

	private static HalcType omitted()
	{
		// A type 12 value marks an argument left out of the list.
		return DataOpt.newHalcType(null, 12);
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
	public void positionsAreOneBasedAndBadStartsRaise5() throws HalcExcep
	{
		// Mid counts from 1, so start 2 and length 3 give "bcd"; without a length it returns the
		// rest.
		assertEquals("bcd", Hvsstring.MID(s("abcde"), n(2), n(3), r()).obj);
		assertEquals("de", Hvsstring.MID(s("abcde"), n(4), r()).obj);
		// A start past the end gives "", and Right asked for more than the text has returns all of
		// it.
		assertEquals("", Hvsstring.MID(s("abc"), n(9), r()).obj);
		assertEquals("ab", Hvsstring.LEFT(s("abc"), n(2), r()).obj);
		assertEquals("abc", Hvsstring.RIGHT(s("abc"), n(7), r()).obj);
		// Mid(s, 2, ) leaves the length out: the rest of the text.
		assertEquals("bc", Hvsstring.MID(s("abc"), n(2), omitted(), r()).obj);
		// A start of 0, a negative length or count, and a negative Space size all raise 5.
		assertError(5, () -> Hvsstring.MID(s("abc"), n(0), r()));
		assertError(5, () -> Hvsstring.MID(s("abc"), n(1), n(-1), r()));
		assertError(5, () -> Hvsstring.LEFT(s("abc"), n(-1), r()));
		assertError(5, () -> Hvsstring.INSTR(n(0), s("abc"), s("b"), r()));
		assertError(5, () -> Hvsstring.SPACE(n(-1), r()));
		try
		{
			Hvsstring.MID(s("abc"), n(0), r());
			fail();
		}
		catch (HalcExcep e)
		{
			// The message names the function the way the caller wrote it.
			assertEquals("Invalid procedure call or argument: 'MID'", e.getMessage());
		}
	}

	@Test
	public void nullGoesThroughOrRaises94() throws HalcExcep
	{
		// Null text passes through as a type 11 result from Len, Mid, InStr, StrComp and Trim.
		assertEquals(11, Hvsstring.LEN(nul(), r()).type);
		assertEquals(11, Hvsstring.MID(nul(), n(1), r()).type);
		assertEquals(11, Hvsstring.INSTR(s("abc"), nul(), r()).type);
		assertEquals(11, Hvsstring.STRCOMP(nul(), s("a"), r()).type);
		assertEquals(11, Hvsstring.TRIM(nul(), r()).type);
		// A Null start for Mid raises 94, and Replace and StrReverse refuse Null text.
		assertError(94, () -> Hvsstring.MID(s("abc"), nul(), r()));
		assertError(94, () -> Hvsstring.REPLACE(nul(), s("a"), s("b"), r()));
		assertError(94, () -> Hvsstring.STRREVERSE(nul(), r()));
		// Len counts the text a number prints as.
		assertEquals(3L, Hvsstring.LEN(n(123), r()).l);
	}

	@Test
	public void inStrAndInStrRevWithCompareModes() throws HalcExcep
	{
		// The default binary compare finds "C" only at 6; compare mode 1 matches "c" at 3.
		assertEquals(6L, Hvsstring.INSTR(s("abcABC"), s("C"), r()).l);
		assertEquals(3L, Hvsstring.INSTR(n(1), s("abcABC"), s("C"), n(1), r()).l);
		// From start 4 with text compare, "c" matches the "C" at 6; in "abc" nothing is found
		// after 4, giving 0.
		assertEquals(6L, Hvsstring.INSTR(n(4), s("abcABC"), s("c"), n(1), r()).l);
		assertEquals(0L, Hvsstring.INSTR(n(4), s("abc"), s("c"), r()).l);
		// An empty search string is found at the start position.
		assertEquals(2L, Hvsstring.INSTR(n(2), s("abc"), s(""), r()).l);
		// InStrRev searches back from the end; a start of 3 limits the search to "abc", finding
		// the "a" at 1.
		assertEquals(4L, Hvsstring.INSTRREV(s("abcabc"), s("a"), r()).l);
		assertEquals(1L, Hvsstring.INSTRREV(s("abcabc"), s("a"), n(3), r()).l);
		// A start of -1 means the end; from 5 with text compare, the "c" at 3 is the last match.
		assertEquals(4L, Hvsstring.INSTRREV(s("abcABC"), s("A"), n(-1), n(0), r()).l);
		assertEquals(3L, Hvsstring.INSTRREV(s("abcABC"), s("C"), n(5), n(1), r()).l);
		// A start of 0 and a compare mode of 3 both raise 5.
		assertError(5, () -> Hvsstring.INSTRREV(s("abc"), s("a"), n(0), r()));
		assertError(5, () -> Hvsstring.INSTR(n(1), s("abc"), s("a"), n(3), r()));
	}

	@Test
	public void replaceWithStartCountAndCompare() throws HalcExcep
	{
		assertEquals("xbcxbc", Hvsstring.REPLACE(s("abcabc"), s("a"), s("x"), r()).obj);
		// The default binary compare does not match "A" to "a", so the text comes back unchanged;
		// mode 1 does match.
		assertEquals("abcabc", Hvsstring.REPLACE(s("abcabc"), s("A"), s("x"), r()).obj);
		assertEquals("xbcxbc", Hvsstring.REPLACE(s("abcabc"), s("A"), s("x"), n(1), n(-1), n(1), r()).obj);
		// The text before start is dropped; count limits the replacements.
		assertEquals("cxbc", Hvsstring.REPLACE(s("abcabc"), s("a"), s("x"), n(3), r()).obj);
		// A count of 1 stops after the first replacement, and a count of 0 replaces nothing but
		// still drops the text before start.
		assertEquals("xbcabc", Hvsstring.REPLACE(s("abcabc"), s("a"), s("x"), n(1), n(1), r()).obj);
		assertEquals("bcabc", Hvsstring.REPLACE(s("abcabc"), s("a"), s("x"), n(2), n(0), r()).obj);
		// A count of -2 and a start of 0 raise 5.
		assertError(5, () -> Hvsstring.REPLACE(s("abc"), s("a"), s("x"), n(1), n(-2), r()));
		assertError(5, () -> Hvsstring.REPLACE(s("abc"), s("a"), s("x"), n(0), r()));
	}

	@Test
	public void compareTrimAndRepeat() throws HalcExcep
	{
		// Binary compare puts "A" before "a", giving -1; text compare gives 0, and "b" after "a"
		// gives 1.
		assertEquals(-1L, Hvsstring.STRCOMP(s("A"), s("a"), r()).l);
		assertEquals(0L, Hvsstring.STRCOMP(s("A"), s("a"), n(1), r()).l);
		assertEquals(1L, Hvsstring.STRCOMP(s("b"), s("a"), r()).l);
		// Trim removes only spaces, so the tab inside stays.
		assertEquals("a b\t", Hvsstring.TRIM(s("  a b\t "), r()).obj);
		// String repeats the first character of the text; a number has its code taken modulo 256,
		// so 322 repeats "B".
		assertEquals("AAA", Hvsstring.STRING(n(3), s("Abc"), r()).obj);
		assertEquals("BB", Hvsstring.STRING(n(2), n(66 + 256), r()).obj);
		assertEquals("cba", Hvsstring.STRREVERSE(s("abc"), r()).obj);
		assertEquals("X-Y", Hvsstring.UCASE(s("x-y"), r()).obj);
	}

	@Test
	public void byteFunctionsCountTwoBytesPerCharacter() throws HalcExcep
	{
		// Each character counts as two bytes.
		assertEquals(4L, Hvsstring.LENB(s("ab"), r()).l);
		HalcType left = Hvsstring.LEFTB(s("ab"), n(3), r());
		// An odd number of bytes makes a type 15 byte string.
		assertEquals(15, left.type);
		assertEquals(3L, Hvsstring.LENB(left, r()).l);
		// Bytes 3 and 4 are the second character, so MidB gives "b" and InStrB finds it at byte 3.
		assertEquals("b", Hvsstring.MIDB(s("abc"), n(3), n(2), r()).obj);
		assertEquals(3L, Hvsstring.INSTRB(s("abc"), s("b"), r()).l);
		// The last two bytes are the last character.
		assertEquals("c", Hvsstring.RIGHTB(s("abc"), n(2), r()).obj);
	}
}
