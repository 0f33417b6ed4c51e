/*
 * Keeps an ordered list of Node entries alongside a parallel list of their lowercased names, so
 * index i in keys describes index i in record and lookups ignore case. A name may occur several
 * times, and the index arguments select the n-th occurrence, counted from 0. get and setElement
 * create entries when the requested one is missing and report the change through
 * myinfo.setModiFlag.
 */
package runtime.objects.installable;

import java.util.Vector;

class MyInfoTable
{
    private Vector keys = new Vector();
    private Vector record = new Vector();

    /**
     * Both vectors are appended together under the lock so their indexes stay aligned.
     */
    protected synchronized void add(Node element)
    {
        record.addElement(element);
        keys.addElement(element.name.toLowerCase());
    }

    protected boolean containsKey(String key)
    {
        return keys.contains(key.toLowerCase());
    }

    protected Node elementAt(int index)
    {
        if (index >= 0 && index < record.size())
            return (Node) record.elementAt(index);
        else
            return null;
    }

    protected synchronized Node get(String key)
    {
        return get(key, 0);
    }

    /**
     * Scans keys for successive matches and returns the index-th one. If none is found and index
     * is 0, a new Node with an empty value is appended and returned. A higher missing index
     * returns null.
     */
    protected synchronized Node get(String key, int index)
    {
        int indexFound = -1;
        int indelem = -1;
        while ((indelem = keys.indexOf(key.toLowerCase(), indelem + 1)) != -1)
        {
            indexFound++;
            if (indexFound == index)
                return elementAt(indelem);
        }
        if (index == 0)
        {
            Node no = new Node(key, "");
            add(no);
            myinfo.setModiFlag(true);
            return no;
        }
        return null;
    }

    protected synchronized void setElement(String key, String value)
    {
        setElement(key, value, 0);
    }

    /**
     * Updates the index-th occurrence if it exists. Otherwise it pads with empty nodes so the
     * value lands at exactly that occurrence: with one existing occurrence (indexFound 0) and
     * index 3, it adds two empty nodes and then the value, giving occurrences 0 to 3.
     */
    protected synchronized void setElement(String key, String value, int index)
    {
        int indexFound = -1;
        int indelem = -1;

        while ((indelem = keys.indexOf(key.toLowerCase(), indelem + 1)) != -1)
        {
            indexFound++;
            if (indexFound == index)
            {
                elementAt(indelem).value = value;
                myinfo.setModiFlag(true);
                return;
            }
        }
        for (int i = 1; i < index - indexFound; i++)
        {
            add(new Node(key, ""));
        }
        add(new Node(key, value));

        myinfo.setModiFlag(true);
    }

    protected int size()
    {
        return record.size();
    }
}
