package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.PublicOpt;

/**
 * The operation table of the VBScript operators. A pair of true types (left, right), each 0..14,
 * has the index 15 * left + right + 1: 1 is (Empty, Empty), 10 (Empty, String), 33 (Byte, Byte),
 * 145 (String, String), 166..180 Null with any right type. The operators' case labels are these
 * indexes.
 */
public class Opttable
{
	static final int TYPES = 15;

	/** table[left][right] is the index of the pair; VbsConc reads it directly. */
	public static final int[][] table = new int[TYPES][TYPES];

	static
	{
		for (int l = 0; l < TYPES; l++)
			for (int r = 0; r < TYPES; r++)
				table[l][r] = TYPES * l + r + 1;
	}

	/**
	 * The table index of two operands. An object (16, 32) or Nothing (10) on either side gives 0,
	 * which no case matches, so the operator takes its default path through getDeft. Arrays,
	 * binary values, missing arguments and no-value (12, 13, 14, 17) have no row or column in the
	 * operators (except after Null, which gives Null) and raise error 13 (Type mismatch).
	 */
	public static int getTableIndex(HalcType left, HalcType right) throws HalcExcep
	{
		int l = PublicOpt.getTrueType(left);
		int r = PublicOpt.getTrueType(right);
		// Objects and Nothing return 0 before the range checks, so their true types (16, 32) never
		// index the 15 by 15 table.
		if (l == 32 || l == 16 || l == 10 || r == 32 || r == 16 || r == 10)
			return 0;
		// Null on the left keeps its row for every right type below 15, even 12..14, which raise
		// 13 in the check below when the left is not Null.
		if (l == 11 && r < TYPES)
			return table[l][r];
		// Null (11) on the right passes this check; 12..14 on either side, and anything at 15 or
		// above, raise 13.
		if (l > 11 || r > 11)
			throw new HalcExcep(13, null, null);
		return table[l][r];
	}
}
