package convert.iasp.ijs;

/**
 * Numbers the temporaries of one method: tmpvarN (HalcType) and _tmparrN (HalcType[]). The last
 * counts say how many of each must be declared.
 */
public class TempVar
{
	private int index = 0;
	private int arrIndex = 0;

	public TempVar()
	{
	}

	/** The number of the next tmpvar. */
	public int getIndex()
	{
		// Returns the number, then counts it: the first call gives 0, and after n calls
		// getLastIndex gives n.
		return index++;
	}

	/** The number of the next _tmparr. */
	public int getArrIndex()
	{
		return arrIndex++;
	}

	/** How many tmpvar numbers were handed out. */
	public int getLastIndex()
	{
		return index;
	}

	/** How many _tmparr numbers were handed out. */
	public int getLastArrIndex()
	{
		return arrIndex;
	}
}
