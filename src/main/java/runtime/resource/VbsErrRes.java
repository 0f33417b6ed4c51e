/*
 * Looks up runtime error messages by number. getDescription runs a binary search over errNumber
 * and returns the errDescription entry at the matching index, or a fixed default when the search
 * misses. getNumber returns a code by its table position, and both help lookups return null.
 */
package runtime.resource;

public class VbsErrRes implements HalcErrResource{
    /**
     * Entry k is the message for errNumber[k]. Both arrays hold 58 entries, so adding a message
     * here needs the matching code added at the same index in errNumber.
     */
    private String[] errDescription = new String[]{"Invalid procedure call or argument",
            "Overflow",
            "Out of memory",
            "Subscript out of range",
            "This array is fixed or temporarily locked",
            "Division by zero",
            "Type mismatch",
            "Out of string space",
            "Can't perform requested operation",
            "Out of stack space",
            "Sub or Function not defined",
            "Error in loading DLL",
            "Internal error",
            "Bad file name or number",
            "File not found",
            "Bad file mode",
            "File already open",
            "Device I/O error",
            "File already exists",
            "Disk full",
            "Input past end of file",
            "Too many files",
            "Device unavailable",
            "Permission denied",
            "Disk not ready",
            "Can't rename with different drive",
            "Path/File access error",
            "Path not found",
            "Object variable not set",
            "For loop not initialized",
            "Invalid use of Null",
            "Can't create necessary temporary file",
            "Object required",
            "ActiveX component can't create object",
            "Class doesn't support Automation",
            "File name or class name not found during Automation operation",
            "Object doesn't support this property or method",
            "Automation error",
            "Object doesn't support this action",
            "Object doesn't support named arguments",
            "Object doesn't support current locale setting",
            "Named argument not found",
            "Argument not optional",
            "Wrong number of arguments or invalid property assignment",
            "Object not a collection",
            "Specified DLL function not found",
            "Code resource lock error",
            "This key is already associated with an element of this collection",
            "Variable uses an Automation type not supported in VBScript",
            "Variable is undefined",
            "Illegal assignment",
            "Object not safe for scripting",
            "Object not safe for initializing",
            "Object not safe for creating",
            "Out of memory",
            "Name redefined ",
            "dll not Support",
            "Expected ']' in regular expression"
    };
    /**
     * getDescription's binary search relies on these codes being in ascending order at the
     * positions it probes.
     */
    private int[] errNumber = new int[]{5,6,7,9,10,11,13,14,17,28,35,48,51,52,53,54,55,57,58,61,62,67,68,70,71,74,75,76,91,92,94,322,424,429,430,432,438,440,
            445,446,447,448,449,450,451,453,455,457,458,500,501,502,503,504,1001,1041,1025,1026};
    private static final String dferr = "Unknown runtime error";
    public String getDescription(int number) {
        boolean r = false;
        int firstIndex = 0;
        int lastIndex = errNumber.length-1;
        int middleIndex = (lastIndex+firstIndex)/2;
        // Trace for 11: probes at indices 28, 13, 6, 2, 4 and 5 see 91, 52, 13, 7, 10 and 11, so
        // index 5 yields "Division by zero".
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
            // The midpoint is recomputed from the narrowed bounds. With at most 58 entries, the
            // sum of the two indices cannot overflow an int.
            middleIndex = (lastIndex+firstIndex)/2;
        }
        // An empty window means no match, so unknown numbers get this text instead of null.
        return dferr;
    }

    public String getHelpContext(int number) {
        // Neither a help context nor a help file is provided; both lookups return null.
        return null;
    }

    public String getHelpFile() {
        return null;
    }

    public int getNumber(int i){
        // i is an index into errNumber, valid from 0 to 57; for example, getNumber(5) returns 11.
        return errNumber[i];
    }
}
