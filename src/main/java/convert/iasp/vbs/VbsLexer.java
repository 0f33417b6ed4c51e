/*
 * Turns VBScript source into integer tokens for a parser, pulling characters one at a time from
 * the engine's scriptCommands array and also recording every token into per-line LineToken
 * containers. yylex calls yylex1 repeatedly; yylex1 skips whitespace and comments, classifies the
 * current character and hands numbers, strings, '&' constants and '#' literals to helper methods.
 * Identifier and literal text is placed in load.yylval.Name. A finished line is appended to
 * currentContainer, which setCurrentContainer must supply before lexing starts. Char holds a
 * one-character lookahead shared by all methods, and pushback works by decrementing charindex so
 * the next getc rereads a character.
 */
package convert.iasp.vbs;

import java.util.Vector;

public class VbsLexer {

    public LineToken lineContainer = null; // The temporarily object to contain a line of command tokens;
    /**
     * Receives each completed LineToken; it is null until setCurrentContainer is called, and
     * yylex1 uses it whenever a line ends.
     */
    public Vector currentContainer = null;
    /**
     * When non-null, addVariable rejects any declared name already in this list.
     */
    public Vector methodParam = null; // To save method parameters.
    int srcIndex = 0; // To record current string buffer's index in array;
    VbsEngine engine = null;
    VbsLoader load = null;
    /**
     * Text of the current source element plus the newline that getc appends; getc reads it through
     * charindex.
     */
    StringBuffer currentSrc = null;
    int charindex = 0;// To record current position of the src string buffer;
    /**
     * Starts at 1, is reset from each SourceElement's startline, and is incremented on every line
     * break and '_' continuation.
     */
    int LineNumber = 1;
    String fileName;
    /**
     * The lookahead character; '\0' means every source element has been consumed.
     */
    char Char;
    /**
     * yylex1 consults it to give words after token 46 the code 308, and to stop on token 293 when
     * it follows 301 or 335.
     */
    int pretoken; // Record previous token.
    public VarConstList varNames = new VarConstList();


    /**
     * Shares the engine's variable table in place of the empty one from the field initializer, and
     * primes Char with a space so the first yylex1 call does not see '\0'.
     */
    public VbsLexer(VbsEngine e, VbsLoader load) {
        engine = e;
        varNames = e.varNames;
        this.load = load;
        lineContainer = new LineToken();
        Char = ' ';
    }

    /**
     * When the current buffer is exhausted, getc moves to the next SourceElement; a null entry or
     * the end of the array ends input by setting Char to '\0' without advancing charindex.
     */
    void getc() {
        if (currentSrc == null || charindex >= currentSrc.length()) {
            if (srcIndex < engine.scriptCommands.length && engine.scriptCommands[srcIndex] != null) {
                SourceElement cmdsource = engine.scriptCommands[srcIndex];
                currentSrc = new StringBuffer(cmdsource.src.toString());
                // The appended newline makes every element end a line, so yylex1 emits an
                // end-of-line token even when the source text has none.
                currentSrc.append("\n"); // Indicate source of current string buffer
                // Startline -1 undoes the increment made for the previous element's appended
                // newline, so the element continues that line number.
                if (cmdsource.startline == -1) {
                    LineNumber--;
                } else {
                    LineNumber = cmdsource.startline;
                }
                fileName = cmdsource.fileName;
                charindex = 0;
                srcIndex++;
            } else {
                Char = '\0';
                return;
            }
        }
        Char = currentSrc.charAt(charindex++);
    }

    /**
     * A return of -1 from yylex1 means a comment was consumed, so scanning continues; the token
     * finally returned is kept in pretoken for context checks on the next word.
     */
    public int yylex() {
        int token;
        while ((token = yylex1()) == -1) ;//filter character which parser don't need;
        pretoken = token;
        return token;
    }

    /**
     * Returns 0 at end of input or after reporting an error through engine.stop, 10 at a line end,
     * -1 after a comment, a token code for words and literals, and otherwise the character's own
     * code. The loop repeats only for blank lines and for a '_' continuation.
     */
    public int yylex1() {
        int line_num = 0;
        for (; ;) {
            // At end of input the pending line is flushed only if it holds more than one token,
            // whereas the newline path flushes any non-empty line.
            if (Char == '\0') {
                if (lineContainer.size() > 1) {
                    lineContainer.addElement(new Token(10, null));
                    lineContainer.lineNumber = LineNumber;
                    lineContainer.fileName = fileName;
                    currentContainer.addElement(lineContainer);
                }
                return 0;
            }

            // Each branch below starts on a freshly read character; branches that read one
            // character too far push it back with charindex--.
            getc();
            skip_whitespace();
            // A line break closes the current line with token 10 and starts a new LineToken; an
            // empty line only advances LineNumber, so blank lines never reach the parser.
            if (IsEnterRN(Char)) {
                if (lineContainer.size() > 0) {
                    lineContainer.addElement(new Token(10, null));
                    lineContainer.lineNumber = LineNumber;
                    lineContainer.fileName = fileName;
                    currentContainer.addElement(lineContainer);
                    lineContainer = new LineToken();
                    LineNumber++;
                    return 10;
                } else {
                    LineNumber++;
                    continue;
                }
            }
            load.yylval = new LoadUnion();

            // Identifiers start with a letter and continue with letters, digits or underscores, so
            // 'my_var1' is one token. The loop stops one character past the word, hence the
            // charindex-- afterwards.
            if (IsLetter(Char)) { // identifier
                String tok = new String("");
                while (IsLetter(Char) || IsNumber(Char) || IsSpecchar(Char)) {
                    tok = new StringBuffer(String.valueOf(tok)).append(Char).toString();
                    getc();
                }
                charindex--;

                int tokKey;
                // Any word right after token 46 skips the TokenKey lookup and is given code 308.
                if (pretoken == 46) {
                    tokKey = 308;
                } else {
                    tokKey = VbsLoader.TokenKey(tok);
                }

                // Code 293 skips the rest of the line as a comment, unless it follows token 301
                // (error 34) or token 335 (error 0), in which case lexing stops.
                if (tokKey == 293) {
                    if (pretoken == 301) {
                        engine.stop(VbsScriptExcep.getMessage(34, LineNumber,fileName));
                        return 0;
                    } else if (pretoken == 335) {
                        engine.stop(VbsScriptExcep.getMessage(0, LineNumber,fileName));
                        return 0;
                    } else {
                        REMstmt();
                        return -1;
                    }
                } else {
                    load.yylval.Name = tok;
                    // Names longer than 255 characters raise error 24 and end lexing, even though
                    // the name has already been stored in yylval.Name.
                    if (tok.length() > 255) { // identifier is too long;
                        engine.stop(VbsScriptExcep.getMessage(24, LineNumber, fileName));
                        return 0;
                    }
                }
                lineContainer.addElement(new Token(tokKey, tok));
                return tokKey;
            } else if (IsNumber(Char)) {
                int newKey = dealNumber(false);
                return newKey;
            } else if (Char == '"') { //string value
                StringBuffer tokk = special_char();
                lineContainer.addElement(new Token(323, tokk.toString()));
                load.yylval.Name = tokk.toString();
                return 323;
            } else if (Char == '&') { 
                return HexOcx();
            } else if (Char == '>') { // '>' or '>='
                getc();
                if (Char == '=') {
                    lineContainer.addElement(new Token(274, ""));
                    return 274;
                }
                charindex--;
                lineContainer.addElement(new Token(62, ""));
                return 62;
            } else if (Char == '=') { // '=' or '=<' or '=>'
                getc();
                if (Char == '>') {
                    lineContainer.addElement(new Token(274, ""));
                    return 274;
                } else if (Char == '<') {
                    lineContainer.addElement(new Token(279, ""));
                    return 279;
                }
                charindex--;
                lineContainer.addElement(new Token(61, ""));
                return 61;
            } else if (Char == '<') { // '<' or '<>' or '<='
                getc();
                // '<>' returns 282.
                if (Char == '>') {
                    lineContainer.addElement(new Token(282, ""));
                    return 282;
                } else if (Char == '=') {
                    lineContainer.addElement(new Token(279, ""));
                    return 279;
                }
                charindex--;
                lineContainer.addElement(new Token(60, ""));
                return 60;
            } else if (Char == '\'') { ///comment, an extra single-quote has been read;
                REMstmt();
                return -1;          // return this value to make yylex1 know a comment has been passed;
            }else if (Char == '#') {
                StringBuffer sb = dealDateTime();
                sb.append("#");
                sb.insert(0,'#');
                load.yylval.Name = sb.toString();
                lineContainer.addElement(new Token(332, sb.toString()));
                return 332;
            }else if (Char == '.') {
                   getc();
                   // Rewinding by two makes dealNumber(true) reread the '.' after it seeds a '0',
                   // so .25 becomes 0.25.
                   if (IsNumber(Char)) {//Suprot .25 or -.25,so add 0 before . Convenient for compute.
                       charindex = charindex - 2;
                       return dealNumber(true);
                   }else {
                       charindex--;
                       // A '.' at the start of the buffer, or after a space, ':', tab or line
                       // break, returns 330; any other '.' takes the generic single-character
                       // path.
                       if(IsWithPoint()) {
                          lineContainer.addElement(new Token(330, ""));
                          return 330;
                       }else {
                          // Char was overwritten by the lookahead, so it is restored before the
                          // break.
                          Char = '.';
                          break;
                       }
                   }
            } else if (Char == '_') {
                // A '_' followed only by whitespace up to the newline continues the statement. The
                // tokens so far are stored as a LineToken flagged IS_, and anything else after '_'
                // is error 26.
                line_num = currentSrc.toString().indexOf('\n', charindex);
                if (currentSrc.toString().substring(charindex, line_num).trim().length()== 0)
                        {
                        lineContainer.lineNumber = LineNumber;
                        lineContainer.fileName = fileName;
                    lineContainer.IS_ = true;
                    currentContainer.addElement(lineContainer);
                    lineContainer = new LineToken();
                    LineNumber++;
                    // Jumping past the newline keeps token 10 from being emitted, and the loop
                    // carries on with the next physical line.
                    charindex = line_num+1;
                } else {
                    engine.stop(VbsScriptExcep.getMessage(26, LineNumber, fileName));
                    return 0;
                }
            } else {
                // '//' is also accepted as a comment to end of line; a lone '/' is pushed back and
                // Char is restored to '/'.
                if (Char == '/') {
                    getc();
                    if (Char == '/') {//deal C++ note "//"
                        REMstmt();
                        return -1;
                    }
                    Char = '/';
                    charindex--; // push back
                }
                // cannot not be else statement
                break;
            }
        }

        // Any character not handled above becomes a token whose code is the character value
        // itself.
        lineContainer.addElement(new Token(Char, ""));
   
        return Char;
    }


    /**
     * Reads an &H hex or &O octal constant after '&' and returns its decimal text as constant 309,
     * so &H1F gives "31" and &O17 gives "15". A bare '&' followed by a digit is read as octal too,
     * so &17 gives 15. If neither form follows, what was read is pushed back and 38 is returned.
     */
    int HexOcx() {
        getc();
        boolean IsHex = false;
        if (Char == 'H' || Char == 'h') {
            getc();
            if (!IsHex(Char)) {
                // The two decrements undo both the letter and the character after it, so both are
                // rescanned.
                charindex--;
                charindex--;
                lineContainer.addElement(new Token(38, null));
                return 38; // & token
            }
            IsHex = true;
        } else if (Char == 'O' || Char == 'o') {
            getc();
            if (!IsNumber(Char)) {
                charindex--;
                charindex--;

                lineContainer.addElement(new Token(38, null));
                return 38; // & token
            }
        } else if (!IsNumber(Char)) {

            charindex--;
            lineContainer.addElement(new Token(38, null));
            return 38; // & token
        }

        StringBuffer buf = new StringBuffer();
        // The same loop gathers digits for both bases and stops at the first character that is not
        // a hex digit.
        if (IsHex(Char)) {
            while (IsHex(Char)) {
                buf.append(Char);
                getc();
            }
            charindex--;
        }

        StringBuffer reValue = new StringBuffer(); // Use number value

        try {
            if (!IsHex) {
                reValue.append((long) Long.parseLong(buf.toString(), 8));
            } else {
                reValue.append((long) Long.parseLong(buf.toString(), 16));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Values above Integer.MAX_VALUE get an 'L' suffix, so &HFFFFFFFF becomes "4294967295L".
        long tmpValue = Long.parseLong(reValue.toString()); //make sure if the long value belong to int range;
        if (tmpValue > Integer.MAX_VALUE) {
            reValue.append("L");
        }

        load.yylval.Name = reValue.toString();
        lineContainer.addElement(new Token(309, reValue.toString()));
        return 309; // constant number
    }


    /**
     * Counts \n, \r\n and \r\r as a line break; a lone \r followed by anything else is not a
     * break, and that following character is pushed back.
     */
    private boolean IsEnterRN(char ch) {
        if (ch == '\r') { //windows file end
            getc();
            if (Char == '\n' || Char == '\r') {
                return true;
            } else {
                charindex--;
            }
        } else if (ch == '\n') { //linux file end
            return true;
        }
        return false;
    }

    boolean IsHex(char ch) {
        if (IsNumber(ch)) {
            return true;
        }
        if ((ch >= 'a') && (ch <= 'f') || (ch >= 'A') && (ch <= 'F')) {
            return true;
        }
        return false;
    }


    boolean IsLetter(char ch) {
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return true;
        }
        return false;

    }

    boolean IsNumber(char ch) {
        if (ch >= '0' && ch <= '9') {
            return true;
        }
        return false;
    }

    boolean IsSpecchar(char ch) {
        if (ch == '_') {
            return true;
        }
        return false;
    }

    /**
     * Moves charindex onto the newline that ends the comment, so the next getc reads it and the
     * line still ends with token 10. Every buffer ends with the newline added by getc, so the
     * search always finds one.
     */
    void REMstmt() {
        charindex = currentSrc.toString().indexOf(10,charindex);
    }


    /**
     * Registers a declared name in the class's own table when inside a class body but outside a
     * function or sub, and otherwise in the shared varNames. A clash with a method parameter, or a
     * failed insert, reports error 33.
     */
    public void addVariable(String varName, String VarKind, boolean IsArray, int dimNum) {
        if(methodParam!=null&&methodParam.contains(varName)) //variable name is existed in method's parameters
  			engine.stop(VbsScriptExcep.getMessage(33, LineNumber,fileName));
        
    	boolean isSuccess;
        if (engine.InClassType && !load.IsIn_FuncSub) {
            isSuccess = ((Vb5ClassType) engine.classList.lastElement()).varNames.addElement(varName, VarKind, IsArray, dimNum);
        } else {
            isSuccess = varNames.addElement(varName, VarKind, IsArray, dimNum);
        }

        if (!isSuccess) {
            // If the lookahead is already '\n', yylex1 has counted that line break, so LineNumber
            // is stepped back to report the declaring line.
            if(Char=='\n'){
                --LineNumber;
            }
            engine.stop(VbsScriptExcep.getMessage(33, LineNumber,fileName));
        }
    }


    /**
     * Stops at '\r' and '\n' so that line breaks reach IsEnterRN and become tokens.
     */
    void skip_whitespace() {
        while (Character.isWhitespace(Char) && (Char != '\n' && Char != '\r')) {
            getc();
        }
    }

    public void setCurrentContainer(Vector vt) {
        currentContainer = vt;
    }

    public String getFilename() {
        return fileName;
    }


    public int getLinenumber() {
        return LineNumber;
    }

    /**
     * Returns a single space whatever was scanned; token text is carried in load.yylval.Name.
     */
    public String get_yytext() {
        return " ";
    }

    /**
     * Clears the lexer's references to buffers, containers and the variable table.
     */
    public void Empty() {
        lineContainer = null;
        currentContainer = null;
        currentSrc = null;
        fileName = null;
        varNames = null;
    }


    boolean IsWithPoint() {
        // A charindex of 1 means the '.' is the first character of the buffer; otherwise the
        // character before the '.' is checked.
        if (charindex == 1) {
            return true;
        }
        char tmpchar = currentSrc.charAt(charindex - 2);
        if (tmpchar == ' ' || tmpchar == ':' || tmpchar == '\n' || tmpchar == '\t' || tmpchar == '\r')
             return true;
       else
            return false;
    }

    /**
     * Called with Char on the opening quote. A doubled quote is stored as a backslash and a quote,
     * and each backslash is doubled. Because every buffer ends with a newline, an unclosed string
     * always reaches the newline check, which reports error 27 and returns an empty buffer.
     */
    StringBuffer special_char() {
        StringBuffer sb = (new StringBuffer("\""));
        boolean moreQuotes = true;
        while (moreQuotes) {
            getc();
            if (Char == '"') {
                getc();
                if (Char == '"') {
                    sb.append("\\").append("\"");
                    continue;
                } else {
                	sb.append("\"");
                    charindex--;
                    moreQuotes = false;
                    continue;
                }
            } else if (Char == '\\') {
                sb.append('\\').append('\\');
            } else if (Char == '\n') {
                engine.stop(VbsScriptExcep.getMessage(27, LineNumber, fileName));
                return new StringBuffer();
            } else {
                sb.append(Char);
            }
        }
        return sb;
    }
    
    
    /**
     * Builds the text of a decimal literal from the integer digits (or a seeded '0' when havePoint
     * is set), an optional fraction and an optional signed exponent. To check range, it scales the
     * mantissa into [0.01, 100) while counting powers of ten, and adds that count to the written
     * exponent.
     */
    int dealNumber(boolean havePoint){
        boolean applyPoint = false;//for finding float number
        boolean minusExponent = false; //for identify exponent with minus sign
        StringBuffer sb = new StringBuffer("");
        StringBuffer numberValue = new StringBuffer("");
        StringBuffer exponentValue = new StringBuffer("");
        int retToken = 309; //constant number with value;
        if(havePoint==false){
            while (IsNumber(Char)) { //find integer value
                sb.append(Char);
                getc();
            }
        }else{
            sb = new StringBuffer("0"); //Suprot .25 or -.25,so add 0 before . Convenient for compute.
            getc();
        }
        if (Char == '.') { // float number
            applyPoint = true;
            sb.append(Char);
            getc();
            if (IsNumber(Char)) { //find fraction value
                while (IsNumber(Char)) {
                    sb.append(Char);
                    getc();
                }
            }
        }

        if (Char == 'e' || Char == 'E') { //exponent
            getc();
            if (Char == '-') {
                minusExponent = true;
                getc();
            } else if (Char == '+') {
                getc();
            }

            if (IsNumber(Char)) {
                while (IsNumber(Char)) { //find exponent value
                    exponentValue.append(Char);
                    getc();
                }
            }
        }
        
        double exponentVal;
        double reDouble = Double.valueOf(sb.toString());
        // With a zero mantissa, any exponent digits are replaced by 0 and the range check is
        // skipped.
        if (reDouble == 0) {
            if (exponentValue.toString().trim().length() != 0) {
                exponentValue = new StringBuffer("0");
            }
        } else {
            int exponent = 0;
            if (reDouble >= 10) {
                while (reDouble / 10 >= 10) {
                    reDouble = reDouble / 10;
                    exponent++;
                }
            } else if (reDouble < 0.1) {
                while (reDouble * 10 < 0.1) {
                    reDouble = reDouble * 10;
                    exponent--;
                }
            }

            if (exponentValue.toString().length() == 0) {
                exponentVal = 0;
            } else {
                try {                // 1.357513926313677e-308a  Validation
                    exponentVal = Double.valueOf(exponentValue.toString());
                } catch (Exception ap) {
                    engine.stop(VbsScriptExcep.getMessage(44, LineNumber, fileName));
                    exponentVal = 0;
                }
            }
            // Only positive totals are checked: 123456e304 scales four times for a total of 308
            // and passes, while 123456e305 reaches 309 and reports error 25.
            if (minusExponent == false && (double)(exponentVal + exponent) > 308) {
                engine.stop(VbsScriptExcep.getMessage(25, LineNumber, fileName));
            }
        }
        
        long length;
        if(applyPoint==true){
        	// A trailing point gets a 0, so 5. becomes 5.0.
        	if(sb.toString().endsWith("."))
        		sb.append("0");
        	
            if (exponentValue.length() != 0) {
                if(minusExponent==true)
                    numberValue = sb.append("e-").append(exponentValue);
                else
                    numberValue = sb.append("e").append(exponentValue);
            } else {
                numberValue = sb;
            }
        }else{
            if(exponentValue.length()!=0){ // for 123e2
                if(minusExponent==true)
                    numberValue = sb.append("e-").append(exponentValue);
                else
                    numberValue = sb.append("e").append(exponentValue);
            }else{
                numberValue = sb;
                length = 0;
                // Plain integers above Integer.MAX_VALUE get 'L', so 2147483648 becomes
                // 2147483648L; text too large for a long gets 'D'.
                try {       //2147483648 Validation
                    length = Long.parseLong(sb.toString());
                    if (length > Integer.MAX_VALUE) {
                        sb = sb.append("L");
                    }
                    numberValue = sb;
                } catch (NumberFormatException exception) {
                    sb = sb.append("D");
                    numberValue = sb;
                }
            }
        }

        // Every path above reads one character past the literal, so that character is pushed back.
        charindex--;
        
        //去除开头无效的0
        String value = numberValue.toString();
        // So 007 becomes 7 and 00.5 becomes 0.5, while 0 and 0.5 are left unchanged.
        while(value.startsWith("0") && !value.startsWith("0.") && value.length()!=1)
        	value = value.substring(1);
        
        load.yylval.Name = value;
        lineContainer.addElement(new Token(retToken, value));
        return retToken; // constant number with value;
    
    }
    
    /**
     * Returns the text between two '#' characters. The loop stops at '#' or at '\0', so a missing
     * closing '#' ends at the end of the source.
     */
    StringBuffer dealDateTime(){
    	StringBuffer dateTime = new StringBuffer();
	    getc();
	    while(Char!='#' && Char!='\0'){
	        dateTime.append(Char);
	        getc();
	    }
	    return dateTime;
    }
}
