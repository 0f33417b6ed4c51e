/*
 * Turns script source text into tokens for a yacc-style parser. Source arrives as a sequence of
 * blocks in ijsParser.ijsEngine.srcBufCmds; nextInput hands them out in order, and each block is
 * trimmed and scanned by getNextWord through the cursor order using getc and ungetc. yylex wraps
 * getNextWord: it folds line-break tokens, copies the token text, type and value into
 * ijsParser.yylval, and records the code in preTkn. preTkn then decides whether a '/' starts a
 * regular expression, whether a word after '.' skips keyword lookup, and whether an unknown '@'
 * name is allowed. setFuncBody and getFuncBody share bodyStk so that source text spanning several
 * blocks can be recovered, and preCompHash holds the '@' conditional-compilation variables.
 */
package convert.iasp.ijs;

import java.util.Stack;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.PublicOpt;

import util.HalcHashtable;


class IjsLexer{
 	/**
 	 * Internal code for a line break; yylex consumes it and turns it into ';' or into the next
 	 * token, so the parser never receives it.
 	 */
 	private static final int	CRLF	= 348;

	private IjsParser			ijsParser	= null;
	/**
	 * Code of the last token yylex handed out, 0 before the first one.
	 */
	private int					preTkn		= 0;
	/**
	 * typeTkn, strTkn and halcVal are filled in by getNextWord and reset by yylex after each token
	 * is copied out.
	 */
	private int					typeTkn		= 0;
	private String				strTkn		= "";
	private HalcType			halcVal		= null;

	private regStream			yymVal		= null;

	private IjsSource			srcBlock	= null;
	private int					startLine	= 0;
	private String				fileName	= null;
	/**
	 * Index of the next block nextInput will fetch, so arrNum - 1 is the block being scanned.
	 */
	private int					arrNum		= 0;
	private StringBuffer		src			= null;
	private int					srcLength	= 0;
	/**
	 * Cursor into src; getc and ungetc move it, and it can run past srcLength.
	 */
	private int					order		= 0;
	/**
	 * Counted from 1 within the current block and added to startLine for reporting.
	 */
	private int					line		= 1;
	/**
	 * Holds pairs pushed by setFuncBody: the start offset first, then the block index.
	 */
	private Stack				bodyStk		= new Stack();
	private HalcHashtable		preCompHash	= new HalcHashtable();
	/**
	 * When false, saveYymVal records nothing and yylex copies a value only in preComp mode.
	 */
	public boolean				flag		= true;

	public IjsLexer(){ InitPreCompVar(); }
	/**
	 * Needs a non-null block at srcBufCmds[0], because srcBlock is used without a null check.
	 */
	public IjsLexer( IjsParser ijsParser ){
		this();
		this.ijsParser	= ijsParser;
		this.yymVal		= ijsParser.ijsEngine.yymVal;
		srcBlock		= nextInput();
		startLine		= srcBlock.startLine;
		fileName		= srcBlock.fileName;
		// trim adds one to line for each leading '\n' it removes.
		src				= trim( srcBlock.src );
		srcLength		= src.length();
	}

	/**
	 * Drops the precompile table, so this belongs after the last token has been read.
	 */
	public void Empty(){

		bodyStk.removeAllElements();
		preCompHash = null;
	}

	/**
	 * All eight names share one HalcType with type 1 and l 0; lookups copy its fields and
	 * setPreCompVal replaces entries, so the shared object is not changed by lexing.
	 */
	private void InitPreCompVar(){

		HalcType type;

		type = new HalcType();
		type.type= 1;
		type.l	 = 0;

		preCompHash.put( "@_win32",		type );
		preCompHash.put( "@_win16",		type );
		preCompHash.put( "@_mac",		type );
		preCompHash.put( "@_alpha",		type );
		preCompHash.put( "@_x86",		type );
		preCompHash.put( "@_mc680x0",	type );
		preCompHash.put( "@_PowerPC",	type );
		preCompHash.put( "@_jscript",	type );
	}

	public String getFileLine(){
		return new StringBuffer( (fileName + ", line " + ( line + startLine )) ).toString();
	}

	public String getFileName(){
		return fileName;
	}

	public String getFuncBody(){
		String	st = "";
		int		startBlock,
				lastBlock,
				startOffset,
				endOffset,
				j;

		// Pops in reverse of the push order in setFuncBody: the block index first, then the
		// offset.
		startBlock		= ((Integer)bodyStk.pop()).intValue();
		startOffset		= ((Integer)bodyStk.pop()).intValue();
		lastBlock		= arrNum - 1;
		endOffset		= order;
		
		// Joins text from the start offset in the start block up to the cursor in the current
		// block; with start block 2 and current block 4, it takes block 2 from the offset, all of
		// block 3 and block 4 up to order. Each block is trimmed again, which also adds its
		// leading newlines to line.
		for( j = startBlock; j <= lastBlock; j ++ ){
			if( j < ijsParser.ijsEngine.srcBufCmds.length ){
				if( ijsParser.ijsEngine.srcBufCmds[j] != null ){
					if( startBlock == lastBlock ){
						st = trim( ijsParser.ijsEngine.srcBufCmds[j].src ).toString().substring( startOffset, endOffset );
					} else if( j == startBlock ){
						st = st + trim( ijsParser.ijsEngine.srcBufCmds[j].src ).toString().substring( startOffset );
					} else if( j == lastBlock ){
						st = st + trim( ijsParser.ijsEngine.srcBufCmds[j].src ).toString().substring( 0, endOffset );
					} else {
						st = st + trim( ijsParser.ijsEngine.srcBufCmds[j].src ).toString();
					}
				}
			}
		}
		
		// Drops the last character when the trimmed text ends with '}', which removes the closing
		// brace when nothing follows it.
		if( st.trim().endsWith( "}" ) )
			st = st.substring( 0, st.length() - 1 );

		// collapse each line break and the whitespace following it into one space
		char[] old = st.toCharArray();
		int oldLength=old.length;
		char[] _new = new char[oldLength];
		int newIndex=0;

		// For example, "a\r\n   b" becomes "a b"; the inner loop skips the whole whitespace run,
		// and j -= 1 offsets the outer j++.
		for(j=0;j<oldLength;j++){
			if(!(old[j]=='\r' || old[j]=='\n')){
				_new[newIndex++] = old[j];
			}else{
				while(j<oldLength && (old[j]==' ' || old[j]=='\t' || old[j]=='\r' || old[j]=='\n') ) j++;
				j-=1;
				_new[newIndex++] = ' ';
			}
		}

		// _new keeps its unused tail of '\0' characters, and trim removes them along with any edge
		// spaces.
		return new String(_new).trim();
	}

	public int getLineNo(){
		return line + startLine;
	}

	/**
	 * Returns a token code, or 0 at the end of all blocks or after an error is reported, and
	 * leaves the token's text, type and value in the fields.
	 */
	private int getNextWord() throws HalcExcep {

		char	ch, ch2, rc;
		String	o=null,regex = null,flag=null;
		int i, j;

		// Skips to the next non-empty block and resets order and line for it.
		while(	order >= srcLength 
			||	( src.toString().compareTo("") == 0 ) ) {

				if(( srcBlock = nextInput() ) == null ) {
					strTkn = null;
					return 0;
				}
				startLine	= srcBlock.startLine;
				fileName	= srcBlock.fileName;
				order		= 0;
				line		= 1;
				src			= trim( srcBlock.src );
				srcLength	= src.length();
		}

		ch = skipspace( getc() );
		switch( ch ){

		// Loops over consecutive comments; after each one, if the next non-blank character is not
		// '/', it is pushed back and lexing restarts by recursion.
		case '/':
			while( ch == '/' ) {

				ch = getc();
				if( ch == '/' ) {

					while( ( ch = getc() ) != '\r' 
						&& ( ch != '\n' ) && ( ch != 0 ) );
						 
					// getc returns 0 past the end of the block, so a line comment that ends the
					// block moves scanning to the next block.
					if( ( ch == 0 ) && ( order >= srcLength ))  {

						if (( srcBlock = nextInput() ) == null ) {
							strTkn = null;
							return 0;
						}
						startLine	= srcBlock.startLine;
						fileName	= srcBlock.fileName;
						order		= 0;
						line		= 1;
						src			= trim( srcBlock.src );
						srcLength	= src.length();
					}

					// Counts "\r\n" as one line.
					if( ch == '\r' ){
						if( getc() != '\n' ) ungetc();
						line ++;
					}else if( ch == '\n' ){
						line ++;
					}
						
					ch = skipspace( getc() );

					if( ch != '/' ) {
						ungetc();
						return getNextWord();
					}
					continue;
				}

				if( ch != '*' ) break;

				char prev, cur;

				prev = getc();	
				cur = getc();
				if( ( prev == '\r' ) || ( prev == '\n' ) ) {
					line ++;
				}
				if( cur == '\r' ){
					if( getc() != '\n' ) ungetc();
					line ++;
				}else if( ( cur == '\n' ) && ( prev != '\r' ) ){
					line ++;
				}

				while( ( prev != '*' ) || ( cur != '/' ) ) {
					prev = cur;
					cur = getc();

					// stop at the end of the source when the comment is not closed
					if( cur == 0 && order > srcLength ) break;
						
					if( cur == '\r' ){
						if( getc() != '\n' ) ungetc();
						line ++;
					}else if( cur == '\n' ){
						line ++;
					}
				}
						
				ch = skipspace( getc() );
				if( ch != '/' ) {
					ungetc();
					return getNextWord();
				}
			}

			// Here ch is the character after '/'.
			if( ch == '=' && preTkn != '(' && preTkn != '=' ) {
				strTkn = "/=";
				return 330;
			}

			// Taken as a regular expression after a single-character token other than ')' or ']',
			// including at the start, when preTkn is 0.
			if( preTkn < 256 && preTkn != ')' && preTkn != ']' ) {
				char last = ch;

				// Collects the body text starting at the character after '/', doubling each
				// backslash.
				o=(new StringBuffer(""+((char)last))).toString();
				if (last == '\\')	o+="\\";

				rc = getc();

				// The loop body runs once; the breaks leave it with regex and flag set.
				l1:
				for(int l=1;l<2;l++){

					if (last == '\\' && rc == '/') {
						rc = getc();	o += rc;
					}
					while (rc != '/' && rc != '\n' && rc != '\r' && rc != 0) {
						last = rc;
						o += (new StringBuffer(""+((char)rc))).toString();
						if (rc == '\\')	o += "\\";
						rc = getc();
						if (last == '\\' && rc == '/') {
							rc = getc();
						}
					}				

					if (rc == '/') {
						regex = o;
						rc = getc();

						if (rc=='i') {	
							rc = getc();
							if(rc=='g') {
								rc = getc();
								while(isRegLetter(rc)) rc = getc();
								rc = skipRegSpace(rc);
								flag = "ig";	
								// Steps back over the character that ended the flags; for
								// "/ab/g;", the ';' is left for the next token.
								order--;
								l++;
								break;
							} else if ( rc != '\n' &&  rc != ';') {
								while(isRegLetter(rc)) rc = getc();
								rc = skipRegSpace(rc);
								flag = "i";		
								order--;
								l++;
								break;
							} else {
								flag = "i";		order--;
								l++;
								break;
							}
						}else if(rc=='g') {
							rc = getc();
							if ( rc == 'i' ) {
								rc = getc();
								while(isRegLetter(rc)) rc = getc();
								rc = skipRegSpace(rc);
								flag = "gi";
								order--;
								l++;
								break;
							} else if ( rc != '\n' &&  rc != ';') {
								while(isRegLetter(rc)) rc = getc();
								rc = skipRegSpace(rc);
								flag = "g";		
								order--;
								l++;
								break;
							} else {
								flag =	"g";	order--;
								l++;
								break;
							}
						} else {
							order--;
							l++;
							break;
						}
					}else if (rc == 0) {
						ijsParser.ijsEngine.reportError( 2009 );
					}
					// Reached when the body stops at a line break or at the end of the block; the
					// end-of-block case also reports error 2009.
					flag = null;	order--;
					l++;
					break l1;
				}
				// Token text is "/body/" plus any flags, with typeTkn 3.
				typeTkn	= 3;
				strTkn	= (new StringBuffer("/")).toString();
				strTkn	+= regex;
				strTkn	+= (new StringBuffer("/")).toString();
				if( flag != null ) strTkn += (new StringBuffer(flag)).toString();

				return 316;
			}

			// Plain division; the character after '/' is pushed back.
			ungetc();
			strTkn = "/";
			return '/';

		// ch2 is the previous character, so a backslash marks the next character as an escape; the
		// backslash itself is already in the buffer.
		case '"':
		case '\'':

			StringBuffer strBuf2 = new StringBuffer("");
			char quote			= ch;
			ch2					= '\0';		

			while( true ) {

				ch = getc();

				if( ( ch2 == '\\' ) ) {

					switch( ch ) {

					case 't':	strBuf2.append( 't' );	break;
					case 'b':	strBuf2.append( 'b' );	break;
					case 'n':	strBuf2.append( 'n' );	break;
					case 'f':	strBuf2.append( 'f' );	break;
					case 'r':	strBuf2.append( 'r' );	break;
					case 'u':
					case 'x':
						int mult	= 1;
						if( ch == 'u'){
							mult	= 3;
						}
						for(int m=0;m<=mult;m++){
							ch	= getc();
							if( !isHexNum(ch) )	{
								ijsParser.ijsEngine.reportError( 2002 );
								return 0;
							}
						}
						strBuf2.append(
							(char)(int)Long.parseLong(
								src.toString().substring(
									order - mult-1, order), 16 ) );
						break;

					// Clearing ch2 keeps the second backslash of "\\" from starting another
					// escape.
					case '\\':	strBuf2.append( '\\' );
						ch2 = '\0';
						continue;

					case '\'':	strBuf2.append( '\'' );	break;
					case '"':	strBuf2.append( '"' );	break;

					default:
						// Copies up to three octal digits as text, then pushes back the character
						// that ended them.
						if( isOctNum( ch ) ) {
							for( j = 0; j < 3; j ++) {
								if(  isOctNum( ch ) ) {
									ch = getc();
								}else{
									break;
								}
							}
							strBuf2.append( src.toString().substring(
										order - j - 1, order - 1) );
							ungetc();
							ch2 = '\0';
							continue;
						}
						// Any other escape drops the backslash, so "\q" gives "q".
						strBuf2.setLength(strBuf2.length() - 1);
						strBuf2.append(ch);
					}
				}else{
					if( ch == quote )
						break;

					// A line break or the end of the block before the closing quote reports error
					// 5005.
					if( ( ch == '\n' ) || ( ch == 0 ) ) {

						ijsParser.ijsEngine.reportError( 5005 );
						return 0;
					}
					// Quote characters inside the string get a backslash in the output.
					if( ( ch == '"' ) || ( ch == '\'' ) ) {
						strBuf2.append( '\\' );
					}
					strBuf2.append( ch );
				}
				ch2 = ch;
			}

			// Output is always wrapped in double quotes, whatever quote opened it.
			typeTkn	= 2;
			String v = strBuf2.toString();

			strTkn = (new StringBuffer("\"")).toString();
			strTkn += (new StringBuffer(v)).toString();
			strTkn += (new StringBuffer("\"")).toString();

			return 316;
			
		// Operators take the longest match; when the next character does not extend the operator,
		// it is pushed back.
		case '*':
			if( ( getc() ) == '=' ) {
				strTkn = "*=";
				return 329;
			}
			ungetc();
			strTkn = "*";
			return '*';

		case '%':
			if( ( getc() ) == '=' ) {
				strTkn = "%=";
				return 334;
			}
			ungetc();
			strTkn = "%";
			return '%';

		case '^':
			if( ( getc() ) == '=' ) {
				strTkn = "^=";
				return 333;
			}
			ungetc();
			strTkn = "^";
			return '^';

		case '+':
			ch2 = getc();
			if( ch2 == '=' ) {
				strTkn = "+=";
				return 327;
			}else if( ( ch2 == '+' ) ) {
				strTkn = "++";
				return 318;
			}
			ungetc();
			strTkn = "+";
			return '+';

		case '-':
			ch2 = getc();
			if( ch2 == '=' ) {
				strTkn = "-=";
				return 328;
			}else if( ( ch2 == '-' ) ) {
				strTkn = "--";
				return 319;
			}
			ungetc();
			strTkn = "-";
			return '-';

		case '&':
			ch2 = getc();
			if( ch2 == '=' ) {
				strTkn = "&=";
				return 331;
			}else if( ch2 == '&' ) {
				strTkn = "&&";
				return 339;
			}
			ungetc();
			strTkn = "&";
			return '&';

		case '|':
			ch2 = getc();
			if( ch2 == '=' ) {
				strTkn = "|=";
				return 332;
			}else if( ch2 == '|' ) {
				strTkn = "||";
				return 338;
			}
			ungetc();
			strTkn = "|";
			return '|';

		case '!':
			if( getc() == '=' ) {
				if( getc() == '=' ) {
					strTkn = "!==";
					return 341;
				}
				ungetc();
				strTkn = "!=";
				return 323;
			}
			ungetc();
			strTkn = "!";
			return '!';

		case '=':
			if( getc() == '=' ) {
				if( getc() == '=' ) {
					strTkn = "===";
					return 340;
				}
				ungetc();
				strTkn = "==";
				return 320;
			}
			ungetc();
			strTkn = "=";
			return '=';

		case '>':
			if( ( ch2 = getc() ) == '=' ) {
				strTkn = ">=";
				return 322;
			}else if( ( ch2 == '>' ) ) {
				if( ( ch2 = getc() ) == '=' ) {
					strTkn = ">>=";
					return 336;
				}else if( ( ch2 == '>') ) {
					if( ( getc() ) == '='	) {
						strTkn = ">>>=";
						return 337;
					}
					ungetc();
					strTkn = ">>>";
					return 326;
				}
				ungetc();
				strTkn = ">>";
				return 325;
			}
			ungetc();
			strTkn = ">";
			return '>';

		case '<':
			if( ( ch2 = getc() ) == '=' ) {
				strTkn = "<=";
				return 321;
			}else if( ch2 == '<') {
				if( ( ch2 = getc() ) == '=' ) {
					strTkn = "<<=";
					return 335;
				}	
				ungetc();
				strTkn = "<<";
				return 324;
			}
			ungetc();
			strTkn = "<";
			return '<';


		// A '.' followed by a digit starts a number such as ".5", which becomes ".5D" with type 7.
		case '.':
			i = order - 1;
			ch = getc();
			if( isNumber( ch ) ) {

				while( isNumber( ch ) || ch == 'e' || ch == 'E' ) {

					if( ch == 'E' || ch == 'e' ) {
							ch = getc();
							if( ch!='+' &&  ch!='-' )	ungetc();
					}
					ch = getc();
				}

				typeTkn	= 1;
				// Pre-decrementing order gives back the character that ended the number.
				strTkn	= src.toString().substring( i, --order).trim();

				halcVal	= new HalcType();
				halcVal.type = 7;
				try{
					halcVal.d  = new Double( strTkn ).doubleValue();
				}catch( Exception e ){ ijsParser.ijsEngine.reportError( 2002 ); return 0; }

				strTkn += "D";
				return 315;

			}else{
				ungetc();
				strTkn = ".";
				return '.';
			}
		// "\r\n" is consumed as one line break.
		case '\r':
		case '\n':
			if( ch == '\r' ) {
				if( ( getc() ) != '\n' ) {
					ungetc();
				}
			}
			return CRLF;

		// Reads '@' followed by a name or by digits; the directive names return their own codes.
		case '@':
			i		= order;
			ch		= getc();

			if( isLetter( ch) ) {
				while( isLetter( ch ) || isNumber( ch ) ) {
					ch = getc();
				}
			}else if( isNumber( ch ) ) {
				while( isNumber( ch ) ) {
					ch = getc();
				}
			}else {
				strTkn = "@";
				return '@';
			}

			o = src.toString().substring( i, --order);

			if( o.compareTo("if") == 0 ) {
				strTkn = "@if";
				return 343;

			}else if( o.compareTo("else") == 0 ) {
				strTkn = "@else";
				return 345;

			}else if( o.compareTo("elif") == 0 ) {
				strTkn = "@elif";
				return 344;

			}else if( o.compareTo("set") == 0 ) {
				strTkn = "@set";
				return 347;

			}else if( o.compareTo("end") == 0 ) {
				strTkn = "@end";
				return 346;

			}

			typeTkn = 1;
			strTkn = (new StringBuffer("@")).toString();
			strTkn += (new StringBuffer(o.trim())).toString();

			HalcType o1;
			// Copies the stored value into a fresh object, and lowercases "True" and "False" in
			// the text.
			if( ( o1 = ( HalcType )preCompHash.get( strTkn ) ) != null ) {
				halcVal = new HalcType();
				halcVal.type = o1.type;
				halcVal.l = o1.l;
				halcVal.d = o1.d;
				halcVal.obj = o1.obj;
				strTkn  = PublicOpt.toString( o1 );

				if( strTkn.equals("True") )		strTkn = "true";
				if( strTkn.equals("False") )	strTkn = "false";

				return 315;
			}

			// An unknown '@' name is accepted only right after code 347; "@cc_on" is skipped, and
			// any other name reports error 2016.
			if( preTkn != 347 ) {

				if( strTkn.compareTo("@cc_on") == 0 ){
					return getNextWord();
				}

				ijsParser.ijsEngine.reportError( 2016 );
				return 0;
			}
			halcVal	= new HalcType();
			return 317;

		case '{':
		case '}':
		case ',':
		case ';':
		case '(':
		case ')':

		case '[':
		case ']':

		case ':':
		case '?':

		case '~':

			strTkn = (new Character((char)ch)).toString();
			return ch;
		}

		// getc has already moved past ch, so c1 is where the word starts.
		int c1 = order - 1;

		if( isLetter( ch ) ) {
			while( isLetter( ch ) || isNumber( ch ) ) {
				ch = getc();
			}
		}else if( isNumber( ch ) ) {
			// For example, "0x1F" parses "1F" in base 16 to 31 and gives the text "0x1FL".
			if( ch == '0' ) {
				ch = getc();
				if( ( ch == 'X' ) || ( ch == 'x' ) ) {
					ch2 = getc();

					if( !isHexNum( ch2 ) ) {
						ijsParser.ijsEngine.reportError( 2002 );
						return 0;
					}
					while( isHexNum( ch2 ) ) {
						ch2 = getc();
					}
					if( isLetter( ch2) || ( ch2 == '.' ) ) {
						ijsParser.ijsEngine.reportError( 2002 );
						return 0;
					}

					typeTkn	= (int)1;
					strTkn	= src.toString().substring( c1,	--order).trim();
					halcVal	= new HalcType();
					halcVal.type = 4;
					halcVal.d  = Long.parseLong( strTkn.substring(2), 16 );

					strTkn += "L";
					return 315;
				}

				// Leading zeros are skipped by moving c1; for "017;", the text becomes "17",
				// parsed in base 8 to 15, as "17L".
				if( ch != '.' ) {
										
					while( ch=='0' ){
						ch = getc();	c1++;
					}

					if( isOctNum(ch) ) {
						while( isOctNum( ch ) ) {
							ch = getc();
						}
						if( isNumber( ch)) {
							c1 ++;
						}else {
							if( !isLetter( ch ) && (ch != '.') ) {
								typeTkn	= 1;
								strTkn	= src.toString().substring( c1,	--order).trim();
 								halcVal	= new HalcType();
								halcVal.type = 4;
								halcVal.d  = Long.parseLong( strTkn, 8 );

								strTkn += "L";
								return 315;
							}
							ijsParser.ijsEngine.reportError( 2002 );
							return 0;
						}
					}else{
						// A letter after the zeros reports error 2005.
						if( isLetter( ch) ){
							ijsParser.ijsEngine.reportError( 2005 );
							return 0;
						}
						if( isNumber( ch ) ){
							c1++;
							ch = getc();
						}
					}
				}
			}
			// Digits, '.', and an exponent with an optional sign; ".." stops the number before the
			// first dot, and a "0x" inside it reports error 2002.
			while( isNumber( ch ) || ch == '.' || ch == 'E' ||	ch == 'e' ) {
					if( ch == 'E' || ch == 'e' ) {
							ch = getc();
							if( ch!='+' &&  ch!='-' )	ungetc();
					}
					if (ch == '.' ) {
							ch = getc();
							if( ch == '.' ) {
								ungetc();
								break;
							}
							ungetc();
					}
					if( ch == '0' ){
						ch = getc();
						if( ch == 'x' || ch == 'X' ){ 
							ijsParser.ijsEngine.reportError( 2002 );
							return 0;
						}
						ungetc();
					}
					ch = getc();
			}

			// After trailing spaces, the next character must be neither a letter nor a digit, and
			// '(' reports error 5002.
			while( ch == ' ' || ch == '\t' ){ ch = getc(); }

			if( !isLetter( ch ) && !isNumber( ch )) {
				if( ch != '(' ) {
					typeTkn	= 1;
					strTkn	= src.toString().substring( c1, --order).trim();

					halcVal	= new HalcType();
					try {
						int iPeriod=strTkn.indexOf('.');
						int iE=strTkn.indexOf("e");
						int iE2=strTkn.indexOf("E");

						// "5." becomes "5.0" before parsing, and the exponent positions shift by
						// one.
						if(iPeriod ==-1 || isNumber(strTkn.charAt(iPeriod+1))){
						}else{
							StringBuffer sb = new StringBuffer(strTkn);
							sb.insert(iPeriod+1,'0');
							strTkn = sb.toString();
							iE=iE+1;iE2=iE2+1;
						}

						double num = new Double( strTkn ).doubleValue();
						// Whole numbers up to Integer.MAX_VALUE become type 4 with "L", so "42"
						// gives "42L"; a larger one, such as "3000000000", gives type 7 with "D".
						if( iPeriod == -1 && iE == -1 && iE2==-1 ) {

							if( num > ( double )Integer.MAX_VALUE ) {

								halcVal.type = 7;
								halcVal.d  = num;
								strTkn += "D";
							}else {
								halcVal.type = 4;
								halcVal.l  = ( long )num;
								strTkn += "L";
							}
						}else {
							// Non-zero decimals become type 7 with "D", so "1.5" gives "1.5D", and
							// a zero value gives "0L" with type 4.
							if( num != 0 && ( (iPeriod == -1) || iPeriod != 1 || strTkn.charAt(0)!='0' || strTkn.charAt(iPeriod+1)!='0' || isNumber(strTkn.charAt(iPeriod+2)) ) ){
								halcVal.type = 7;
								halcVal.d  = num;
								strTkn += "D";
							}else {
								halcVal.type = 4;
								halcVal.l  = 0;
								strTkn = "0L";
							}
						}
					} catch ( Exception e ) {
						ijsParser.ijsEngine.reportError( 2002 );
						return 0;
					}

					return 315;

				}else{
					ijsParser.ijsEngine.reportError( 5002 );
					return 0;
				}
			}
			ijsParser.ijsEngine.reportError( 2002 );
			return 0;
		}else if( ch == '`' || ch == '#' ) {
			ijsParser.ijsEngine.reportError( 1014 );
			return 0;
		}

		strTkn	= src.toString().substring( c1, --order).trim();

		// After '.', every word returns 342 without keyword lookup.
		if( preTkn == '.' )	{
			return 342;
		}else{

			// Codes 307 and 275 also carry a type 1 value, 1 and 0, and codes 317 and 292 set
			// typeTkn.
			i = IjsToken.findToken( strTkn );

			switch( i ) {

			case 317:
				typeTkn = 4;
				break;

			case 307:
				typeTkn = 1;
				halcVal = new HalcType();
				halcVal.type = 1;
				halcVal.l  = 1;
				break;

			case 275:
				typeTkn = 1;
				halcVal = new HalcType();
				halcVal.type = 1;
				halcVal.l  = 0;
				break;

			case 292:
				typeTkn = 2;
				break;

			default:
				break;

			}
			return i;
		}
	}

	/**
	 * Past the end it returns 0 but still moves order, so a following ungetc stays balanced.
	 */
	private char getc() {
		char c = 0;
		if(order<srcLength) c=src.charAt( order );
		order++;
		return c;
	}

	private boolean isHexNum( char c ) {
		return (c>='0' && c<='9')||(c>='a'&&c<='f')||(c>='A'&&c<='F');
	}

	private boolean isLetter( char c ) {
		return (c>='a' && c<='z') || (c>='A' && c<='Z') || c=='_' || c=='$';
	}

	private boolean isNumber( char c ) {
		return c>='0'&&c<='9';
	}

	private boolean isOctNum( char c ) {
		return c>='0'&&c<='7';
	}

	private boolean isRegLetter( char c ) {
		return (c == 'g')||(c == 'i')?(true):(false);
	}

	/**
	 * Returns null at the end of the array or at the first null entry; arrNum moves only when a
	 * block is returned.
	 */
	private IjsSource nextInput() {
		IjsSource src = null;
		if( arrNum < ijsParser.ijsEngine.srcBufCmds.length ) {
			if( ijsParser.ijsEngine.srcBufCmds[arrNum] != null ) {
				src = ijsParser.ijsEngine.srcBufCmds[arrNum++];
			}
		}
		return src;
	}

	public void saveYymVal( int parser ) {
		if( flag ) yymVal.addYym( parser );
	}

	public void saveYymVal( int parser, Value val ) {
		if( flag ) {
			yymVal.addYym( parser );
			yymVal.addVal( val );
		}
	}

	/**
	 * Records where the last token's text began, as order minus the length of its yylval text,
	 * then the current block.
	 */
	public void setFuncBody() {
		bodyStk.push( new Integer( order - ijsParser.yylval.str.length()));
		bodyStk.push( new Integer( arrNum - 1 ));
	}

	public void setPreCompVal( String o, HalcType val ) {
		preCompHash.put( o, val );
	}

	/**
	 * Skips spaces, tabs and '\r' but not '\n'.
	 */
	private char skipRegSpace( char ch ) {
		while( ch == '\040' || ch == '\r'|| ch == '\t' ) {
			ch = getc();
		}
		return ch;
	}

	private char skipspace( char ch ) {
		while( ch == ' ' || ch == '\t' ){
			ch = getc();
		}
		return ch;
	}

	/**
	 * Returns the same buffer when there is nothing to trim, and counts each leading '\n' into
	 * line.
	 */
	private StringBuffer trim( StringBuffer sb ) {

		String s = sb.toString();

		int end = s.length();
		int st = 0;
		int len = end;

		char[] val = new char[end];
		s.getChars( 0, end, val, 0 );

		while (st < end ) {
			if( (int)val[st] > (int)' ' ) break;
			if( val[st] == '\n' )
				line ++;

			st ++;
		}

		while( st < end && (int)val[end - 1] <= (int)' '){
			end--;
		}

 		return ( (st > 0) || (end < len) ) 
				? (new StringBuffer( s.substring(st, end)))
				: sb;
	}

	/**
	 * Only moves order back one.
	 */
	private void ungetc() {
		char c = 0;
		if(order<srcLength) c=src.charAt( order );
		order--;
	}

	/**
	 * Each call gives the parser a fresh Value.
	 */
	public int yylex() throws HalcExcep{			

		int tkn = 0;


		ijsParser.yylval= new Value();
		tkn = getNextWord();

		// A line break right after token 265 becomes ';'; preTkn stays 265, so further line breaks
		// also become ';' until another token is read.
		if( ( preTkn == 265 ) && ( tkn == CRLF )) {
			line ++;
			return ';';
		}
		// Other line breaks are counted and skipped without changing preTkn, so they do not affect
		// how a following '/' is read.
		if(tkn == CRLF){
			line++;
			return yylex();
		}

		preTkn			= tkn;
		ijsParser.yylval.type	= typeTkn;
		ijsParser.yylval.str	= strTkn;

		// In preComp mode, a token with no value still gets an empty HalcType.
		if( flag && ( halcVal != null )) {
			ijsParser.yylval.val	= halcVal;
		}else if( ijsParser.preComp ) {
			if( halcVal != null ) {
				ijsParser.yylval.val	= halcVal;
			}else{
				ijsParser.yylval.val= new HalcType();
			}
		}

		typeTkn		= 0;
		strTkn		= "";
		halcVal		= null;
		return tkn;
	}
}
