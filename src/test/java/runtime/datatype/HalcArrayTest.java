/*
 * Builds arrays through DataOpt.initArray as Dim does, each bound being an upper bound, so Dim
 * a(2) accepts index 2 but not 3 or -1. Each check expects getItem to raise error number 9 for an
 * out-of-range, non-numeric or wrong-count subscript. The last test grows an erased dynamic array
 * again with ReDim Preserve.
 */
package runtime.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import runtime.exception.HalcExcep;
import runtime.util.ArrayOpt;
import runtime.util.DataOpt;
import runtime.vbs.func.Hvsmisc;

/**
 * Subscripts out of bounds, as generated code reads a(i) and a(i, j) of Dim a(2, 3).
 */
public class HalcArrayTest
{
	/**
	 * Each int becomes an upper bound; dim(2, 3) stands for Dim a(2, 3).
	 */
	private static HalcType dim(int... bounds) throws HalcExcep
	{
		HalcType[] b = new HalcType[bounds.length];
		for (int i = 0; i < bounds.length; i++)
			b[i] = DataOpt.newHalcType(bounds[i]);
		HalcType a = DataOpt.newHalcType();
		DataOpt.initArray(a, b);
		return a;
	}

	private static HalcType[] at(int... index)
	{
		HalcType[] h = new HalcType[index.length];
		for (int i = 0; i < index.length; i++)
			h[i] = DataOpt.newHalcType(index[i]);
		return h;
	}

	private static void assertSubscriptError(HalcArray a, HalcType... index)
	{
		try
		{
			// One index goes to the single-subscript getItem and several to the array form, as
			// generated code reads a(i) and a(i, j).
			if (index.length == 1)
				a.getItem(index[0]);
			else
				a.getItem(index);
			// Reached only when no exception was raised.
			fail();
		}
		catch (HalcExcep e)
		{
			assertEquals(9, e.getNumber());
		}
	}

	@Test
	public void oneSubscript() throws HalcExcep
	{
		HalcArray a = (HalcArray) dim(2).obj;
		a.setItem(DataOpt.newHalcType(2), DataOpt.newHalcType("last"));
		assertEquals("last", a.getItem(DataOpt.newHalcType(2)).obj);
		assertSubscriptError(a, DataOpt.newHalcType(3));
		assertSubscriptError(a, DataOpt.newHalcType(-1));
		assertSubscriptError(a, DataOpt.newHalcType("x"));
	}

	@Test
	public void everySubscriptOfTwoIsChecked() throws HalcExcep
	{
		HalcArray a = (HalcArray) dim(2, 3).obj;
		a.setItem(at(2, 3), DataOpt.newHalcType(7));
		assertEquals(7, a.getItem(at(2, 3)).l);
		assertSubscriptError(a, at(3, 0));
		assertSubscriptError(a, at(0, 4));
		// Three subscripts on a two-dimensional array must fail too.
		assertSubscriptError(a, at(1, 1, 1));
	}

	@Test
	public void erasedDynamicArrayTakesReDimPreserve() throws HalcExcep
	{
		// ReDim a(2): Erase a: ReDim Preserve a(4)
		HalcType a = dim(2);
		((HalcArray) a.obj).setReDim(true);
		ArrayOpt.ERASE(a);
		ArrayOpt.Preserve(a, at(4));
		// UBOUND with an empty second argument gives the first dimension's upper bound, 4 after
		// the Preserve.
		assertEquals(4, Hvsmisc.UBOUND(a, new HalcType()).l);
		HalcArray b = (HalcArray) a.obj;
		b.setItem(at(4), DataOpt.newHalcType(7));
		assertEquals(7, b.getItem(at(4)).l);
		assertSubscriptError(b, at(5));
	}
}
