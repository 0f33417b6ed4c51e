/*
 * Translates page-loading error numbers into plain-text messages through two equal-length arrays
 * paired by index and scanned from the end; an unknown number yields a fixed fallback string.
 */
package convert.resource;

public class loadResource implements Resource
{
     public String getDescription(int errNo)
     {
        // Both arrays hold 25 entries, so an index found in ErrNo is always valid in ErrMsg.
        // Example: 135 sits at index 14 and returns Recursive include.
        for(int i= ErrNo.length-1; i >= 0; --i)
           if(errNo == ErrNo[i])
               return ErrMsg[i];

       return "No This errNumber in Compilation Error";
     }

private static final String[] ErrMsg =
{
 "Page Command Repeated. ",
 "Page Command Out Of Order. ",
 "Missing closing script delimiter. ",
 "Missing closing script tag. ",
 "Missing closing object tag. ",
 "Missing Classid or Progid attribute. ",
 "Missing Id attribute. ",
 "Missing HTML comment closing symbol. ",
 "Missing close of attribute. ",
 "Invalid @ command directive. ",
 "Unknown scripting language. ",
 "Missing Language attribute. ",
 "Invalid Runat attribute. ",
 "Missing File or Virtual attribute. ",
 "Recursive include. ",
 "Include file not found. ",
 "Invalid Global Script. ",
 "Invalid Scope in object tag. ",
 "Invalid Scope in object tag. ",
 "Invalid ProgID attribute. ",
 "Invalid File attribute.",
 "Missing LCID.",
 "Invalid LCID.",
 "Illegal value for SESSION property.",
 "Missing Transaction."
};

/**
 * Not sorted; 217 and 121 both map to the same scope message.
 */
private static final int[] ErrNo =
{
141,
140,
116,
117,
118,
119,
123,
127,
125,
221,
129,
124,
120,
128,
135,
126,
137,
217,
121,
134,
130,
218,
219,
215,
238
};
}//end class
