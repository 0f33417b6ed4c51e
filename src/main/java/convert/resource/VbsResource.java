/*
 * Maps a compilation error number to a plain-text message using two arrays paired by index, ErrNo
 * for numbers and ErrMsg for texts; an unknown number gets a fixed fallback string rather than
 * null.
 */
package convert.resource;

/**
 * This class stores all Resources for VBScript.
 * it can translate a error number into a error description.
 */

public class VbsResource implements Resource
{
    public String getDescription(int errNo)
    {
        // Scans backward from the last index both arrays share, with Math.min keeping i inside the
        // shorter one; with 39 texts and 59 numbers it starts at 38, so only ErrNo[0..38] are
        // compared. Example: 1002 matches index 0 and returns Syntax error.
        for(int i = Math.min(ErrNo.length, ErrMsg.length)-1; i >= 0; --i)
            if(errNo == ErrNo[i])
                return ErrMsg[i];

        return "No This errNumber in Compilation Error";
    }
    /**
     * Position i here must line up with ErrNo[i]; inserting a text shifts every pairing after it.
     */
    private static final String[] ErrMsg = {
        "Syntax error" ,
        "Expected ':'",
        "Expected '('" ,
        "Expected ')'" ,
        "Expected ']'" ,
        "Expected identifier" ,
        "Expected '='" ,
        "Expected 'If'" ,
        "Expected 'To'" ,
        "Expected 'End'" ,
        "Expected 'Function'" ,
        "Expected 'Sub'" ,
        "Expected 'Then'" ,
        "Expected 'Wend'" ,
        "Expected 'Loop'" ,
        "Expected 'Next'" ,
        "Expected 'Case'" ,
        "Expected 'Select'" ,
        "Expected expression" ,
        "Expected statement" ,
        "Expected end of statement" ,
        "Expected integer constant" ,
        "Expected 'While' or 'Until'" ,
        "Expected 'While', 'Until' or end of statement" ,
        "Identifier too long" ,
        "Invalid number" ,
        "Invalid character" ,
        "Unterminated string constant" ,
        "Unterminated comment" ,
        "Invalid use of 'Me' keyword" ,
        "'loop' without 'do'" ,
        "Invalid 'exit' statement" ,
        "Invalid 'for' loop control variable" ,
        "Name redefined" ,
        "Must be first statement on the line" ,
        "Cannot assign to non-ByVal argument" ,
        "Cannot use parentheses when calling a Sub" ,
        "Expected literal constant" ,
        "Expected 'In'" ,
    };
    /**
     * Kept in ascending order, but the lookup does not rely on that.
     */
    public static final int[] ErrNo = {
        1002, 1003, 1005, 1006, 1007, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019, 1020,
        1021, 1022, 1023, 1024, 1025, 1026, 1027, 1028, 1030, 1031, 1032, 1033,
        1034, 1037, 1038, 1039, 1040, 1041, 1042, 1043, 1044, 1045, 1046, 1050,
        1051, 1052, 1053, 1054, 1055, 1056, 1057, 1058, 1059, 1060, 1061, 1062,
        1063, 1064, 1065, 1066, 1067, 1068, 1069,
    };
}
