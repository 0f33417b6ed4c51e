package util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The runtime's map type: a java.util.Hashtable that can also find the key of a value.
 */
public class HalcHashtable extends Hashtable
{
	public HalcHashtable()
	{
		super();
	}

	/**
	 * Returns the first key whose value equals the given value, or null when no entry holds it.
	 */
	public synchronized Object getKey(Object value)
	{
		// A Hashtable never holds null values, so no key can match null.
		if (value == null)
			return null;
		Enumeration e = keys();
		// Keys come in enumeration order, so when several keys share the value, that order picks
		// the one returned.
		while (e.hasMoreElements())
		{
			Object key = e.nextElement();
			if (value.equals(get(key)))
				return key;
		}
		return null;
	}
}
