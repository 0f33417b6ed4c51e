package util;

import java.util.Vector;

/**
 * The runtime's list type: a plain java.util.Vector.
 */
public class HalcVector extends Vector
{
	public HalcVector()
	{
		super();
	}

	/**
	 * This only presizes the storage; Vector throws IllegalArgumentException for a negative
	 * capacity.
	 */
	public HalcVector(int initialCapacity)
	{
		super(initialCapacity);
	}
}
