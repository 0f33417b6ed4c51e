/*
 * Maps compile-error numbers to fixed English messages and wraps each one, with the file name and
 * line, in a small HTML fragment that VbsLexer passes to engine.stop. The error number is the
 * array index, so reordering entries changes the meaning of every caller's number. Both getMessage
 * overloads build the same layout; the second adds the offending text in quotes.
 */
package convert.iasp.vbs;

public class VbsScriptExcep {

    /**
     * Index is the error number, so 24 is the identifier-length message and 33 the redefinition
     * message used by VbsLexer.
     */
    private static final String ErrMsg[] = {
            "Syntax error", "Expected \':\'", "Expected \'(\'", "Expected \')\'",
            "Expected \']\'", "Expected identifier", "Expected \'=\'", "Expected \'If\'",
            "Expected \'To\'", "Expected \'End\'", "Expected \'Function\'", "Expected \'Sub\'",
            "Expected \'Then\'", "Expected \'Wend\'", "Expected \'Loop\'", "Expected \'Next\'",
            "Expected \'Case\'", "Expected \'Select\'", "Expected expression", "Expected statement",
            "Expected end of statement", "Expected integer constant", "Expected \'While\' or \'Until\'",
            "Expected \'While\', \'Until\' or end of statement", "Identifier too long", "Invalid number", "Invalid character",
            "Unterminated string constant", "Unterminated comment", "Invalid use of \'Me\' keyword",
            "\'loop\' without \'do\'",
            "Invalid \'exit\' statement",
            "Invalid \'for\' loop control variable",
            "Name redefined",
            "Must be first statement on the line",
            "Cannot assign to non-ByVal argument",
            "Cannot use parentheses when calling a Sub",
            "Expected literal constant",
            "Expected \'In\'",
            "Unexpected \'Next\'",
            "Variable is undefined",
            "Wrong number of arguments or invalid property assignment",
            "Illegal assignment",
            "Unknown runtime error",
            "Type mismatch",
            "Object doesn't support this property or method:",
            "Object required",
            "This array is fixed or temporarily locked"};
    
    private static String errMessage = null;

  /**
   * Numbers from the array length upward fall back to a generic line. The output has three Arial
   * font spans: a fixed heading, the message, and "fileName, line N", separated by <p> breaks.
   * fileName is appended as given, so null prints as "null".
   */
  public static String getMessage(int errNumber,int line,String fileName)
  {
       String first = "Quillmark Vbscript compilation error;<p>";
       String second = "No This errNumber in Compilation Error";
       if(errNumber<ErrMsg.length)
       second = ErrMsg[errNumber];
       StringBuffer firstMessage = new StringBuffer("<font face=\"Arial\" size=2>");
       firstMessage.append(first).append("</font>\n").append("<font face=");
       firstMessage.append("\"Arial\" size=2>").append(second).append("</font>\n");
       firstMessage.append("<p>\n");
       firstMessage.append("<font face=").append("\"Arial\" size=2>").append(fileName);
       firstMessage.append("</font>").append("<font face=").append("\"Arial\" size=2>");
       firstMessage.append(", line ").append(line).append("</font>\n");
       return firstMessage.toString();
  }
  
  /**
   * Same layout, but a known number gets originalMessage appended as : 'text'; error 40 with x
   * gives Variable is undefined: 'x'. For unknown numbers originalMessage is dropped.
   */
  public static String getMessage(int errNumber,String originalMessage,int line,String fileName)
  {
       String first = "Quillmark Vbscript compilation error;<p>";
       String second = "No This errNumber in Compilation Error";
       if(errNumber<ErrMsg.length){
          second = ErrMsg[errNumber];
          second = new StringBuffer(String.valueOf(second)).append(": '").append(originalMessage).append("'").toString();
       }
       StringBuffer firstMessage = new StringBuffer("<font face=\"Arial\" size=2>");
       firstMessage.append(first).append("</font>\n").append("<font face=");
       firstMessage.append("\"Arial\" size=2>").append(second).append("</font>\n");
       firstMessage.append("<p>\n");
       firstMessage.append("<font face=").append("\"Arial\" size=2>").append(fileName);
       firstMessage.append("</font>").append("<font face=").append("\"Arial\" size=2>");
       firstMessage.append(", line ").append(line).append("</font>\n");
       return firstMessage.toString();
  }
}
