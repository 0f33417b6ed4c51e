package runtime.objects.buildin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import util.HcString;

/**
 * The key/value store of a cookie's sub-keys under a standard servlet container. Entries keep
 * their insertion order and are numbered from 1; keys keep the case they were first set with and
 * are matched ignoring case, as in collection.
 */
public class OtherServletCollection
{
    /**
     * keys holds each key in its first spelling. values holds the same key in lower case, one
     * entry per key.
     */
    private Vector keys;
    private Hashtable values;

    public OtherServletCollection(int capacity)
    {
        keys = new Vector(capacity);
        values = new Hashtable(capacity);
    }

    /** The keys in insertion order. */
    public Enumeration AllKeys()
    {
        // A copy is enumerated, so a later setItem cannot disturb an enumeration in progress.
        return ((Vector)keys.clone()).elements();
    }

    public int getCount0()
    {
        return keys.size();
    }

    /** The value under key, or null. */
    public Object getItem(String key)
    {
        return values.get(HcString.tolowcase(key));
    }

    /** The value at a 1-based position, or null outside 1..count. */
    public Object getItem(int index)
    {
        if (index < 1 || index > keys.size())
            return null;
        return values.get(HcString.tolowcase((String)keys.elementAt(index - 1)));
    }

    /** The key at a 1-based position, or "" outside 1..count. */
    public Object getItemkey(int index)
    {
        if (index < 1 || index > keys.size())
            return "";
        return keys.elementAt(index - 1);
    }

    /** Replaces the value of an existing key in place, or appends a new key. */
    public void setItem(String key, String value)
    {
        String lower = HcString.tolowcase(key);
        // A key already present keeps its first spelling and its position.
        if (!values.containsKey(lower))
            keys.addElement(key);
        values.put(lower, value);
    }

    /** Replaces the value at a 1-based position; positions outside 1..count are ignored. */
    public void setItem(int index, String value)
    {
        if (index < 1 || index > keys.size())
            return;
        // Only the value changes; the key and its position stay.
        values.put(HcString.tolowcase((String)keys.elementAt(index - 1)), value);
    }
}
