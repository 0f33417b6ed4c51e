package runtime.Vb5objs;

import java.util.Vector;

import runtime.exception.HalcExcep;

/**
 * Parser of a regular expression over the tokens of lex. LoadScript builds the tree of synob
 * nodes that getTree hands to match.
 *
 * Tokens (see lex): 257 an ordinary character in yylval.ch ('.' stands for any character);
 * 258 implicit concatenation; 259 text in yylval.strarr (after '\\' the escaped text, after '['
 * the set up to ']', after '{' the bounds up to '}'); and the metacharacters ( ) * + ? { } [ ] |
 * \ ^ $ as themselves. A '{' or '}' that is not part of a quantifier comes as 257. lex never
 * returns an end token: at the end of the text it returns 257 with '\0'.
 *
 * Grammar, recursive descent:
 *   regex := alt
 *   alt   := seq ( '|' seq )*
 *   seq   := item*                      (258 between items is skipped)
 *   item  := atom [ quant [ '?' ] ]
 *   quant := '*' | '+' | '?' | '{' 259 '}'
 *   atom  := 257 | '\\' 259 | '[' 259 ']' | '(' [ '?' (':'|'='|'!') ] alt ')' | '^' | '$'
 */
public class pattern
{
    /** semantic value of the last token, filled by lex */
    public static class PattUnion
    {
        public String[] strarr;
        public char ch;
    }

    public PattUnion yylval = new PattUnion();

    private static final int END = 0;
    private static final int CHR = 257;
    private static final int CONCAT = 258;
    private static final int TEXT = 259;

    private lex lexer = null;
    private int tok;
    private char tokch;
    private String[] tokarr;
    private int nulLeft;		// NUL characters of the pattern not yet read
    private int groups;		// capture groups seen so far
    private Vector backrefs;	// BACKREF nodes to settle once the number of groups is known
    private synob tree = null;

    public pattern()
    {
    }

    /**
     * Parses the pattern text. A malformed pattern throws the JScript regular expression errors
     * that JRegular.patterncheck throws: 14 unexpected quantifier, 15 expected ')', 12 any
     * other syntax error.
     */
    public void LoadScript( String src ) throws HalcExcep
    {
        tree = null;
        groups = 0;
        backrefs = new Vector();
        nulLeft = 0;
        for( int i = 0; i < src.length(); i++ )
            if( src.charAt(i) == '\0' )
                nulLeft++;
        lexer = new lex(this, src);
        synob t;
        try
        {
            next();
            t = alt();
            if( tok != END )	// only a ')' without its '(' stops alt before the end
                throw syntaxError();
        }
        catch( StringIndexOutOfBoundsException e )
        {
            // lex reads past the text on a trailing '\\' or a '[' without its ']'.
            throw syntaxError();
        }
        for( int i = 0; i < backrefs.size(); i++ )
            settleBackref((synob)backrefs.elementAt(i));
        tree = t;
    }

    public synob getTree()
    {
        return tree;
    }

    private void next()
    {
        tok = lexer.yylex();
        tokch = yylval.ch;
        tokarr = yylval.strarr;
        if( tok == CHR && tokch == '\0' )
        {
            if( nulLeft == 0 )
                tok = END;
            else
                nulLeft--;
        }
    }

    private static HalcExcep syntaxError()
    {
        return new HalcExcep(12, "Halcyon JScript runtime error '800a1399'", "runtime.resource.JSRuntmErrRes");
    }
    private static HalcExcep quantifierError()
    {
        return new HalcExcep(14, "Halcyon JScript runtime error '800a139a'", "runtime.resource.JSRuntmErrRes");
    }
    private static HalcExcep parenError()
    {
        return new HalcExcep(15, "Halcyon JScript runtime error '800a139c'", "runtime.resource.JSRuntmErrRes");
    }

    private static boolean isQuantifier( int t )
    {
        return t == '*' || t == '+' || t == '?' || t == '{';
    }

    private synob alt() throws HalcExcep
    {
        synob left = seq();
        if( tok != '|' )
            return left;
        next();
        return new synob(synob.ALT, left, alt());
    }

    private synob seq() throws HalcExcep
    {
        synob result = null;
        while( true )
        {
            while( tok == CONCAT )
                next();
            if( tok == END || tok == '|' || tok == ')' )
                break;
            synob one = item();
            result = result == null ? one : new synob(synob.CAT, result, one);
        }
        return result == null ? new synob(synob.EMPTY) : result;
    }

    private synob item() throws HalcExcep
    {
        if( isQuantifier(tok) )
            throw quantifierError();
        synob a = atom();
        // lex may put a concatenation between an escape such as \x41 and its quantifier.
        while( tok == CONCAT )
            next();
        if( !isQuantifier(tok) )
            return a;
        if( a.type == synob.BOL || a.type == synob.EOL || a.type == synob.WORDB || a.type == synob.NWORDB )
            throw quantifierError();	// an anchor cannot be repeated
        synob r = new synob(synob.REPEAT, a, null);
        if( tok == '{' )
        {
            next();
            if( tok != TEXT )
                throw syntaxError();
            bounds(r, tokarr);
            next();
            if( tok != '}' )
                throw syntaxError();
        }
        else
        {
            r.min = tok == '+' ? 1 : 0;
            r.max = tok == '?' ? 1 : -1;
        }
        next();
        while( tok == CONCAT )
            next();
        if( tok == '?' )
        {
            r.greedy = false;
            next();
            while( tok == CONCAT )
                next();
        }
        if( isQuantifier(tok) )
            throw quantifierError();
        return r;
    }

    /** lex gives {n} as "n", {n,} as "n," and {n,m} as "n," and "m". */
    private static void bounds( synob r, String[] arr ) throws HalcExcep
    {
        try
        {
            String first = arr[0].trim();
            if( first.endsWith(",") )
            {
                r.min = Integer.parseInt(first.substring(0, first.length()-1).trim());
                r.max = arr.length > 1 && arr[1] != null ? Integer.parseInt(arr[1].trim()) : -1;
            }
            else
                r.min = r.max = Integer.parseInt(first);
        }
        catch( NumberFormatException e )
        {
            throw syntaxError();
        }
        if( r.max != -1 && r.max < r.min )
            throw syntaxError();
    }

    private synob atom() throws HalcExcep
    {
        synob a;
        switch( tok )
        {
            case CHR:
                if( tokch == '.' )
                    a = new synob(synob.ANY);
                else
                {
                    a = new synob(synob.CHAR);
                    a.ch = tokch;
                }
                next();
                return a;
            case '^':
                next();
                return new synob(synob.BOL);
            case '$':
                next();
                return new synob(synob.EOL);
            case ']':
            case '}':
                // a closer without its opener stands for itself
                a = new synob(synob.CHAR);
                a.ch = (char)tok;
                next();
                return a;
            case '\\':
                next();
                if( tok != TEXT )
                    throw syntaxError();
                a = escape(tokarr[0]);
                next();
                return a;
            case '[':
                next();
                if( tok != TEXT )
                    throw syntaxError();
                a = charClass(tokarr[0]);
                next();
                // lex puts a concatenation after the set when it begins with '('
                while( tok == CONCAT )
                    next();
                if( tok != ']' )
                    throw syntaxError();
                next();
                return a;
            case '(':
                return group();
            default:
                throw syntaxError();
        }
    }

    private synob group() throws HalcExcep
    {
        synob g;
        next();
        if( tok == '?' )
        {
            next();
            while( tok == CONCAT )
                next();
            if( tok != CHR )
                throw syntaxError();
            if( tokch == ':' )
                g = null;
            else if( tokch == '=' || tokch == '!' )
            {
                g = new synob(synob.LOOK);
                g.negate = tokch == '!';
            }
            else
                throw syntaxError();
            next();
        }
        else
        {
            g = new synob(synob.GROUP);
            g.num = ++groups;
        }
        synob inner = alt();
        if( tok != ')' )
            throw parenError();
        next();
        if( g == null )
            return inner;
        g.left = inner;
        return g;
    }

    /** The escape text after '\\' as lex reads it: one character, or digits, or x and hex digits. */
    private synob escape( String s ) throws HalcExcep
    {
        synob a;
        // lex trims the text, so an escaped blank arrives empty
        if( s.length() == 0 )
            return charNode(' ');
        char c = s.charAt(0);
        if( Character.isDigit(c) )
        {
            a = new synob(synob.BACKREF);
            a.text = s;
            backrefs.addElement(a);
            return a;
        }
        if( c == 'x' )
        {
            if( s.length() == 3 )
                return charNode((char)Integer.parseInt(s.substring(1), 16));
            return literal(s);
        }
        switch( c )
        {
            case 'b':
                return new synob(synob.WORDB);
            case 'B':
                return new synob(synob.NWORDB);
            case 'd': case 'D': case 'w': case 'W': case 's': case 'S':
                a = new synob(synob.CLASS);
                a.ranges = classEscape(c);
                return a;
            default:
                return charNode(control(c));
        }
    }

    /** The character an escape stands for, outside or inside a set. */
    private static char control( char c )
    {
        switch( c )
        {
            case 'n': return '\n';
            case 'r': return '\r';
            case 't': return '\t';
            case 'f': return '\f';
            case 'v': return '\u000b';
            default: return c;
        }
    }

    private static synob charNode( char c )
    {
        synob a = new synob(synob.CHAR);
        a.ch = c;
        return a;
    }

    /** A sequence of ordinary characters. */
    private static synob literal( String s )
    {
        synob r = charNode(s.charAt(0));
        for( int i = 1; i < s.length(); i++ )
            r = new synob(synob.CAT, r, charNode(s.charAt(i)));
        return r;
    }

    /**
     * \n is a back reference when at least n groups exist, \nm is \n followed by m when only n
     * groups exist; otherwise the digits are an octal escape (at most \377), and digits left over
     * are ordinary characters.
     */
    private void settleBackref( synob a )
    {
        String s = a.text;
        synob r = null;
        int rest;
        int n = Integer.parseInt(s);
        if( s.charAt(0) != '0' && n <= groups )
        {
            a.num = n;
            return;
        }
        if( s.charAt(0) != '0' && s.length() > 1 && s.charAt(0)-'0' <= groups )
        {
            r = new synob(synob.BACKREF);
            r.num = s.charAt(0)-'0';
            rest = 1;
        }
        else
        {
            int v = 0;
            rest = 0;
            while( rest < s.length() && s.charAt(rest) <= '7' && v*8 + (s.charAt(rest)-'0') <= 0377 )
                v = v*8 + (s.charAt(rest++)-'0');
            if( rest > 0 )
                r = charNode((char)v);
        }
        if( rest < s.length() )
        {
            synob tail = literal(s.substring(rest));
            r = r == null ? tail : new synob(synob.CAT, r, tail);
        }
        a.type = r.type;
        a.num = r.num;
        a.ch = r.ch;
        a.left = r.left;
        a.right = r.right;
    }

    /** Ranges of \d \D \w \W \s \S. */
    private static char[] classEscape( char c )
    {
        char[] r;
        switch( Character.toLowerCase(c) )
        {
            case 'd':
                r = new char[]{'0','9'};
                break;
            case 'w':
                r = new char[]{'0','9', 'A','Z', '_','_', 'a','z'};
                break;
            default:
                r = new char[]{'\t','\r', ' ',' '};	// \t \n \v \f \r and blank
        }
        return Character.isUpperCase(c) ? complement(r) : r;
    }

    private static char[] complement( char[] r )
    {
        StringBuffer v = new StringBuffer();
        int from = 0;
        for( int i = 0; i < r.length; i += 2 )
        {
            if( r[i] > from )
                v.append((char)from).append((char)(r[i]-1));
            from = r[i+1]+1;
        }
        if( from <= 0xFFFF )
            v.append((char)from).append('\uFFFF');
        char[] res = new char[v.length()];
        v.getChars(0, v.length(), res, 0);
        return res;
    }

    /** The text between '[' and ']': an optional '^', then characters, ranges and escapes. */
    private static synob charClass( String s ) throws HalcExcep
    {
        synob a = new synob(synob.CLASS);
        StringBuffer pairs = new StringBuffer();
        int i = 0;
        if( s.startsWith("^") )
        {
            a.negate = true;
            i = 1;
        }
        int len = s.length();
        while( i < len )
        {
            char lo = s.charAt(i++);
            if( lo == '\\' && i < len )
            {
                char e = s.charAt(i++);
                if( "dDwWsS".indexOf(e) != -1 )
                {
                    pairs.append(classEscape(e));
                    continue;
                }
                if( e == 'x' && i+1 < len && Character.digit(s.charAt(i), 16) != -1 && Character.digit(s.charAt(i+1), 16) != -1 )
                {
                    lo = (char)Integer.parseInt(s.substring(i, i+2), 16);
                    i += 2;
                }
                else
                    lo = e == 'b' ? '\b' : control(e);
            }
            char hi = lo;
            if( i+1 < len && s.charAt(i) == '-' )
            {
                hi = s.charAt(i+1);
                if( hi == '\\' && i+2 < len )
                {
                    if( "dDwWsS".indexOf(s.charAt(i+2)) != -1 )
                    {
                        // a set escape cannot end a range: the '-' is an ordinary character
                        pairs.append(lo).append(lo);
                        continue;
                    }
                    if( s.charAt(i+2) == 'x' && i+4 < len && Character.digit(s.charAt(i+3), 16) != -1 && Character.digit(s.charAt(i+4), 16) != -1 )
                    {
                        hi = (char)Integer.parseInt(s.substring(i+3, i+5), 16);
                        i += 2;
                    }
                    else
                        hi = s.charAt(i+2) == 'b' ? '\b' : control(s.charAt(i+2));
                    i++;
                }
                i += 2;
                if( hi < lo )
                    throw syntaxError();
            }
            pairs.append(lo).append(hi);
        }
        a.ranges = new char[pairs.length()];
        pairs.getChars(0, pairs.length(), a.ranges, 0);
        return a;
    }
}
