/*
 * Checks StrFunc's two string sorts on repeated and mixed-case names, and that replace returns its
 * input unchanged when the search string is empty.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The string sorts that BeanWrap and ClassWrap use for their member names, and replace.
 */
public class StrFuncTest
{
	@Test(timeout = 10000)
	public void sortsKeepEqualNamesAndTheWholeArray()
	{
		String[] names = {"wait", "notify", "wait", "equals", "wait"};
		StrFunc.qsort(names);
		assertArrayEquals(new String[] {"equals", "notify", "wait", "wait", "wait"}, names);
		String[] mixed = {"b", "A", "a", "B", "a"};
		StrFunc.quickSort_String(mixed, 0, mixed.length - 1);
		// Upper-casing the joined result checks that all three a's precede both b's, without
		// fixing whether "A" or "a" comes first.
		assertEquals("AAABB", String.join("", mixed).toUpperCase());
	}

	@Test(timeout = 10000)
	public void replaceWithAnEmptySearchKeepsTheSource()
	{
		assertEquals("abc", StrFunc.replace("abc", "", "x"));
	}
}
