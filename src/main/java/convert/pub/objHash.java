/*
 * Pairs a type code with either a vector of object names or a hashtable of type-library entries;
 * each constructor fills one of the two fields and leaves the other null.
 */
package convert.pub;

import java.util.Hashtable;
import java.util.Vector;

public class objHash
{
	public static final byte APPSTATICOBJ = 0;
	public static final byte SESSIONSTATICOBJ = 1;
	public static final byte ASPSTATICOBJ = 2;
	public static final byte EXTENDVAR = 3;
	public static final byte ASATYPELIB = 4;
	public static final byte ASPTYPELIB = 5;
	public Vector objNames;
	public Hashtable typeLib;
	public int	type;

	public objHash(Vector Names, int type)
	{
		objNames = Names;
		this.type = type;
	}

	public objHash(Hashtable typeLib, int type)
	{
		this.typeLib = typeLib;
		this.type = type;
	}
}
