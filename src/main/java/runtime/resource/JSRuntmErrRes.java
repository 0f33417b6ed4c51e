/*
 * Turns script runtime error numbers into message text by binary search over the code table
 * errNumber, reading the message from the same position in errDescription. Unknown numbers yield a
 * fixed default text. getNumber reads the code table by position, and both help lookups return
 * null.
 */
package runtime.resource;

public class JSRuntmErrRes implements HalcErrResource{
    /**
     * Consecutive codes 1 through 25 in ascending order; code k sits at index k-1, so a hit on
     * code k returns errDescription[k-1].
     */
    private int[] errNumber = new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25};
    private String[] errDescription = new String[]{ "Object doesn't support this property or method","Object doesn't support this action",
    "Object not a collection","Function expected","VBArray expected","Subscript out of range","Argument not optional","is not an object","variable is undefined",
    "Automation server can't create object","Type mismatch","Syntax error in expression","Invalid syntax","Unexpected quantifier","Expected pattern in expression",
    "JScript object expected ","Number expected","Cannot assign to '[number]'","Cannot assign to '[string]'","Cannot assign to 'true'","Cannot assign to 'false'",
    "Syntax error"," is not a number ","Type Mismatch ","Wrong number of arguments or invalid property assignment","Unexpected quantifier ",
    "Expected ']' in regular expression ","Expected ')' in regular expression "
    };

    /**
     * Text returned for any number with no entry, such as 0, a negative number or anything above
     * 25.
     */
    private static final String dferr = "Unknown runtime error";

    public String getDescription(int number) {
        // The search window is inclusive at both ends and starts as the whole table, indices 0 to
        // 24.
        int firstIndex = 0;
        int lastIndex = errNumber.length-1;
        int middleIndex = (lastIndex+firstIndex)/2;
        // Each pass halves the window: a larger number moves firstIndex past the probe, and a
        // smaller one moves lastIndex before it. For 7 the probes are indices 12, 5, 8 and 6
        // (codes 13, 6, 9, 7), so it returns "Argument not optional".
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
            // Recomputed only after a bound moves. The loop stops once firstIndex passes
            // lastIndex; for 26 that happens after probes at indices 12, 18, 21, 23 and 24.
            middleIndex = (lastIndex+firstIndex)/2;
        }
        // Reached only on a miss, so the caller gets text, never null.
        return dferr;
    }

    public String getHelpContext(int number) {
        // No help data is attached to these errors; both help lookups return null for every
        // number.
        return null;
    }

    public String getHelpFile() {
        return null;
    }
    private int[] ErrNumber = new int[]{
        5,6,7,9,10,11,13,14,17,28,35,48,51,52,53,54,55,57,
            58,61,62,67,68,70,71,74,75,76,91,92,93,94,322,424,429,430,432,438,440,445,446,447,448,449,450,
            451,453,458,501,502,503,504,5000,5001,5002,5003,5004,5005,5006,5007,5008,5009,5010,5011,
            5012,5013,5014,5015,5016,5017,5018,5019,5020,5021
    };
    private String[] ErrDescription = new String[]{
            "Invalid procedure call or argument","Overflow","Out of memory",
            "Subscript out of range","This array is fixed or temporarily locked",
            "Division by zero","Type mismatch","Out of string space",
            "Can't perform requested operation","Out of stack space","Sub or Function not defined",
            "Error in loading DLL","Internal error","Bad file name or number","File not found",
            "Bad file mode","File already open ","Device I/O error",
            "File already exists ","Disk full","Input past end of file ",
            "Too many files ","Device unavailable ","Permission denied ",
            "Disk not ready ","Can't rename with different drive ","Path/File access error ",
            "Path not found ","Object variable or With block variable not set ",
            "For loop not initialized ","Invalid pattern string ","Invalid use of Null ",
            "Can't create necessary temporary file ","Object required ","Automation server can't create object ",
            "Class doesn't support Automation ","File name or class name not found during Automation operation ",
            "Object doesn't support property or method ",
            "Automation error ","Object doesn't support this action ",
            "Object doesn't support named arguments ","Object doesn't support current locale setting ",
            "Named argument not found ","Argument not optional ","Wrong number of arguments or invalid property assignment ",
            "Object not a collection ","Specified DLL function not found ","Variable uses an Automation type not supported in JScript ",
            "Cannot assign to variable " ,"Object not safe for scripting ","Object not safe for initializing",
            "Object not safe for creating ","Cannot assign to 'this' ","<Item> is not a number; Number expected ",
            "<Item> is not a function; Function expected ","Cannot assign to a function result ",
            "<Item> is not an indexable object; Cannot index object " ,"<Item> is not a string; String expected ",
            "<Item> is not a date object; Date object expected ","<Item> is not an object; Object expected ",
            "Cannot assign to <item>; Illegal assignment","<Item> is undefined; Undefined identifier ",
            "<Item> is not a boolean; Boolean expected ","Can't execute code from a freed script ",
            "Cannot delete <item>; Object member expected " ,"<Item> is not a VBArray; VBArray expected ",
            "<Item> is not a JScript object; JScript object expected ",
            "<Item> is not an enumerator object; Enumerator object expected ","<Item> is not a regular expression object; Regular Expression object expected ",
            "Syntax error in regular expression ","Unexpected quantifier ","Expected ']' in regular expression ",
            "Expected ')' in regular expression ","Invalid range in character set"};

    public int getNumber(int i){
        // Takes a table position, not an error code: getNumber(0) is 1 and getNumber(24) is 25.
        // Positions outside 0..24 raise ArrayIndexOutOfBoundsException.
        return errNumber[i];
    }
}
