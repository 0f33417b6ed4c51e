/*
 * Maps numeric runtime error codes to message strings. errNumber and errDescription are parallel
 * arrays. getDescription binary-searches the codes and returns the message at the matching
 * position, or a fixed text when none matches. getNumber exposes a code by its position, and both
 * help lookups return null.
 */
package runtime.resource;

public class DahengRuntmErrRes implements HalcErrResource{
    /**
     * Codes are in ascending order, which the binary search in getDescription needs; entry k pairs
     * with errDescription[k].
     */
    private int[] errNumber = new int[]{1,53,58,62,68,71,76,438,450,457,32811,65525,65526,65528,  65529,65530,65531,65532,65533,65534,65535,65537};
    private String[] errDescription = new String[]{
            "DahengApi Error",
            "File not Found",
            "File already exists",
            "Input past end of file",
            "Device unavailable",
            "Disk not ready",
            "Path not found",
            "Object doesn't support this property or method",
            "Wrong number of arguments or invalid property assignment",
            "This key is already associated with an element of this collection",
            "Element not found",
            "An invalid CodePage value was specified",
            "~ASP 0219~Invalid LCID~The specified LCID is not available.",
            "Missing Path~The Path parameter must be specified for the MapPath method",
            "Header Error~The HTTP headers are already written to the client browser. Any HTTP header modifications must be made before writing page content",
            "Buffering Off~Buffering must be on",
            "Server.CreateObject Failed~Invalid class string",
            "ERROR Can not open file",
            "Expecting string input",
            "Index out of range",
            "Missing Default Property ",
            "The date and time given for 'Expires' precedes Jan 1, 1980 or excedes Jan 19, 2038, 3:14:07 GMT."
    };
    /**
     * Returned when no code matches, so callers get text rather than null.
     */
    private static final String dferr = "Unknown runtime error";

    public int getNumber(int i){
        // i is a position in errNumber, not an error code; any value outside 0..21 throws
        // ArrayIndexOutOfBoundsException.
        return errNumber[i];
    }

    public String getDescription(int number) {
        boolean r = false;
        int firstIndex = 0;
        int lastIndex = errNumber.length-1;
        int middleIndex = (lastIndex+firstIndex)/2;
        // Binary search over the inclusive range firstIndex..lastIndex. For 76 the probes are
        // 32811, 68, 438, 71 and then 76, which returns "Path not found" at index 6. When the
        // range empties, the loop ends and dferr is returned.
        while (firstIndex <= lastIndex)
        {
            int t = errNumber[middleIndex];
            if (number > t)
            {
                firstIndex = middleIndex+1;
            }
            else if (number < t)
            {
                lastIndex = middleIndex - 1;
            }else if (number == t)
            {
                return errDescription[middleIndex];
            }
            middleIndex = (lastIndex+firstIndex)/2;
        }
        return dferr;
    }

    public String getHelpContext(int number) {
        // No help context or help file is defined, so both lookups give null for every input.
        return null;
    }

    public String getHelpFile() {
        return null;
    }
}
