package runtime.Vb5objs;

/**
 * One match found by match.matchStr: the matched text and where it lies in the searched string.
 */
public class vElement
{
    /** index of the first character of the match */
    public int firstid;
    /** index just past the last character of the match (firstid + val.length()) */
    public int lastid;
    /** the matched text */
    public String val;

    public vElement()
    {
    }
    /**
     * last is stored as given, not derived from first and the value's length.
     */
    public vElement( int first, int last, String value )
    {
        firstid = first;
        lastid = last;
        val = value;
    }
}
