/*
 * Keeps two growable stacks, one of int yym values and one of cloned Value objects, with an index
 * of the next free slot for each. Entries are pushed one at a time, and a run from start to pos
 * inclusive can be removed, moving later entries down.
 */
package convert.iasp.ijs;

class regStream
{
	int[] yym;
	Value[] val;
	int yIndex;
	int vIndex;

	public regStream()
	{
		yym = new int[32];
		val = new Value[16];
		yIndex = 0;
		vIndex = 0;
	}

	/**
	 * val 入栈
	 * @param Val
	 */
	void addVal(Value Val)
	{
		try
		{
			// vIndex has already been incremented when the store fails, so the handler grows the
			// array by 16 and writes to vIndex-1.
			val[vIndex++] = Val.Clone();
		}
		catch (Exception e)
		{
			Value[] v = val;
			val = new Value[v.length+16];
			System.arraycopy(v,0,val,0,v.length);
			val[vIndex-1] = Val.Clone();
			v = null;
		}
	}

	/**
	 * yym 入栈
	 * @param iYym
	 */
	void addYym(int iYym)
	{
		try
		{
			// Grows the array by 32 when full, writing to yIndex-1 because the index was already
			// incremented.
			yym[yIndex++] = iYym;
		}
		catch (Exception e)
		{
			int[] y = yym;
			yym = new int[y.length+32];
			System.arraycopy(y,0,yym,0,y.length);
			yym[yIndex-1] = iYym;
			y = null;
		}
	}

	void printVal()
	{
		int count = val.length;
		for(int i = 0;count>i;i++)
		{
			if(val[i]==null)
				break;
		}
	}

	void printYym()
	{
		int count = yym.length;
		for(int i = 0;count>i;i++)
		{
			if(yym[i]==0)
				break;
		}
	}

	int removeVal(int start,int pos)
	{
		// The range is inclusive: with vIndex 5, start 1 and pos 2, len is 2, val[1] and val[2]
		// take val[3] and val[4], the last two slots become null and vIndex drops to 3.
		int len = pos - start + 1;
		for(int i = start;i<vIndex;i++)
		{
			if(i+len>=vIndex)
			{
				val[i] = null;
			}
			else
				val[i] = val[i+len];
		}
		vIndex -= len;
		return len;
	}

	int removeYym(int start,int pos)
	{
		// Same inclusive shift as removeVal, with freed slots set to 0 instead of null.
		int len = pos - start + 1;
		for(int i = start;i<yIndex;i++)
		{
			if(i+len>=yIndex)
			{
				yym[i] = 0;
			}
			else
				yym[i] = yym[i+len];
		}
		yIndex -= len;
		return len;
	}

}
