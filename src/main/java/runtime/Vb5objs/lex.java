/*
 * Splits a regular-expression string into tokens for a pattern parser, one token per yylex call.
 * Operator characters come back as their own char code. Single literals come back as 257 with the
 * character in patt.yylval.ch, and multi-character pieces as 259 with the text in
 * patt.yylval.strarr. The cursor order, the pending-concatenation flag operflag and the previous
 * token pretoken carry state between calls: after '{', '[' or a backslash, the next call reads the
 * range text, class body or escaped text as one 259 token. While scanning, \d, \D, \w and \W are
 * rewritten in src into bracket classes. Whenever two units sit side by side, a 258 token is
 * inserted between them.
 */
package runtime.Vb5objs;

// Token codes: 257 = literal character, 258 = implicit concatenation,
// 259 = token whose text is passed in yylval.strarr
public class lex
{
    /**
     * Used only for its yylval, which receives each token's value.
     */
    private pattern patt = null;
    private String src = null;
    private int	srclen = 0;
    /**
     * Index of the next unread character of src.
     */
    private int	order = 0;
    /**
     * When true, the next yylex1 call returns 258 without consuming a character and clears the
     * flag.
     */
    private boolean operflag = false;
    /**
     * Set only by yylex, so that the following call can branch on what was just returned.
     */
    int pretoken = 0;
    /**
     * Current and lookahead characters, refreshed at the start of every yylex1 call.
     */
    char cha, chb;
    //下面的变量是判别一般字符{..}的标志。true则为一般字符，否则为边界字符或操作符
    private boolean general = true;
   
    public lex()
    {
        patt = null;
        src = null;
        srclen = 0;
        order = 0;
        operflag = false;
    }
    public lex( pattern inPatt, String inSrc )
    {
        this();
        patt = inPatt;
        src = inSrc;
        // Cached length; the \d/\w rewrites and backnum depend on it being updated whenever src
        // changes.
        srclen = src.length();
        order = 0;
        operflag = false;
    }
    /**
     * Called after the backslash token, once order has already stepped past the escaped character,
     * so order-1 points at that character: for "\." it yields ".".
     */
    private int back()
    {
        String number = null;
        number = src.substring(order-1, order).trim();
        patt.yylval.strarr = new String[1];
        patt.yylval.strarr[0] = number;
        return 259;
    }
    /**
     * Reads an escape beginning with a digit or 'x' at order-1. It takes at most three digits
     * ("\1234" gives "123" and leaves '4') or 'x' plus at most two hex digits ("\x41" gives
     * "x41"), then moves order past them. The text is in strarr[0]. At end of input it clears cha
     * and operflag so no concatenation follows.
     */
    private int backnum()
    {
        String str = null;
        int a=order-1;
        int start = a;
        int count = 0;
        char ch = src.charAt(a);
        if(a==srclen-1)
            a++;
        else if(Character.isDigit(ch))
        {
            a++; count++;
            ch = src.charAt(a);
            while(count<3&&Character.isDigit(ch))
            {
                a++; count++;
                if(a>=srclen)
                    break;
                ch = src.charAt(a);
            }
        }
        else if(ch=='x')
        {
            a++; count++;
            ch = src.charAt(a);
            while(count<3&&(Character.isDigit(ch)||isHexLetter(ch)))
            {
                a++; count++;
                if(a>=srclen)
                    break;
                ch = src.charAt(a);
            }
        }
        order=a;
        if(order>=srclen)
        {
            cha='\0';
            operflag=false;
        }
        str = src.substring(start, a).trim();
        int num = str.length();
        patt.yylval.strarr = new String[num];
        patt.yylval.strarr[0] = str;
        return 259;
    }
    
    private boolean isHexLetter(char ch)
    {
        ch = Character.toUpperCase(ch);
        if (ch=='A'||ch=='B'||ch=='C'||ch=='D'||ch=='E'||ch=='F')
            return true;
        else
            return false;
    }
    /**
     * Runs on the call after '{' and takes the trimmed text up to the next '}', which the
     * following call returns. The comma stays with the lower bound: "2,5" gives {"2,","5"}, "2,"
     * gives {"2,"} and "3" gives {"3"}. A '}' must exist after order, otherwise substring receives
     * -1 and throws.
     */
    private int brace()
    {
        String limit = null;
        limit = src.substring(order, (src.indexOf('}',order))).trim();
        int i;
        order += limit.length();
        i = limit.indexOf(',');
        if(i==-1)
        {
            patt.yylval.strarr = new String[1];
            patt.yylval.strarr[0] = limit;
        }
        else if(i==limit.length()-1)
        {
            patt.yylval.strarr = new String[1];
            patt.yylval.strarr[0] = limit;
        }
        else
        {
            patt.yylval.strarr = new String[2];
            patt.yylval.strarr[0] = limit.substring(0, i+1);
            patt.yylval.strarr[1] = limit.substring(i+1);
        }
        return 259;
    }
    /**
     * Returns the untrimmed class body up to the next ']': for "[a-z]" it yields "a-z", leaving
     * ']' for the next call.
     */
    private int bracket()
    {
        String Crange=null;
        Crange = src.substring(order, src.indexOf(']',order));
        order += Crange.length();
        patt.yylval.strarr = new String[1];
        patt.yylval.strarr[0] = Crange;
        return 259;
    }
    
    /**
     * Characters after a backslash that skip the generic-escape branch in yylex1 and let the later
     * branches decide the concatenation.
     */
    private boolean escape(char c)
    {
        if(c =='b'||c =='B'||c =='d'||c =='f'||c =='n'||c =='r'||c =='s'||
        c =='t'||c =='v'||c =='W'||c =='*'||c =='?'||c =='+'||c =='.'||
        c =='$'||c =='^'||c =='-'||c =='@'||c =='('||c ==')'||c =='['||
        c ==']'||c =='{'||c =='}'||c =='\''||c =='`'||c =='~'||
        c =='!'||c =='#'||c =='%'||c =='&'||c =='|'||c =='='||c ==':'||
        c ==';'||c =='<'||c =='>'||c =='/'||c ==',')
            return true;
        else return false;
    }
    /**
     * Characters that end a unit; a literal or backslash after one starts a new unit, so "a*b"
     * gives a, '*', 258, b.
     */
    private boolean exam(char c)
    {
        if(c =='*'||c =='?'||c =='+'||c ==')'||c =='}'||c ==']')
            return true;
        else return false;
    }
    
    /**
     * Anything outside this switch, '.' included, is returned as a literal 257.
     */
    private int examcha(char src)
    {
        int token;
        switch(src)
        {
            case '('	: token = '(';
                break;
            case ')'	: token = ')';
                break;
            case '*'	: token = '*';
                break;
            case '+'	: token = '+';
                break;
            case '?'	: token = '?';
                break;
            case '{'	: token = '{';
                break;
            case '[' 	: token = '[';
                break;
            case ']'	: token = ']';
                break;
            case '}'	: token = '}';
                break;
            case '|'	: token = '|';
                break;
            case '\\'	: token = '\\';
                break;
            case '^'	: token = '^';
                break;
            case '$'	: token = '$';
                break;
            default	: token = 257;
        }
        return token;
    }
    
    private char getchar(int i)
    {
        //如果越界返回为0 则不可能由输入流的字符
        char a='\0';
        if(i<srclen)
            a = src.charAt(i);
        return a;
    }
    
    /**
     * Matches the letters of the \b and \B escapes.
     */
    private boolean isBorb(char ch)
    {
        if (ch == 'b'|| ch == 'B')
            return true;
        else
            return false;
    }
	
    /**
     * Returns false only when the '{' at o is the last '{' before the next '}' and encloses "n",
     * "n," or "n,m" with integer bounds, which makes it a quantifier. "{3}" and "{3,}" give false,
     * while "{}", "{a}", "{,5}" and "{1,2,3}" give true and are read as literal braces.
     */
    private boolean isGeneralChar(int o)
    {
        int p, q;
        p=src.indexOf('}', o);
        if(p==-1)
            return true;
        q=src.lastIndexOf('{', p);
        if(o==q&&(p-q)>1)
        {
            String str = src.substring(o+1, p);
            int n = str.indexOf(',');
            if(n==-1)
            {
                try{Integer.parseInt(str);}
                catch(NumberFormatException ex)
                {return true;}
                return false;
            }
            else if(str.indexOf(',', n+1)!=-1)
                return true;
            else
            {
                try{Integer.parseInt(str.substring(0, n));
                if (!str.substring(n+1).trim().equals(""))
                    Integer.parseInt(str.substring(n+1));
                }
                catch(NumberFormatException ex)
                {return true;}
                return false;
            }
        }
        else return true;
    }
    /**
     * Returns true for every character outside the metacharacter set and the '\0' end sentinel,
     * that is, for characters that form a literal unit.
     */
    private boolean isOperator(char c)
    {
        if(c =='|'||c =='*'||c =='+'||c =='?'||c =='$'||c =='('||c ==')'||
        c =='{'||c =='}'||c =='['||c ==']'||c =='^'||c =='\\'||c =='\0')
            return false;
        else
            return true;
    } 
    /**
     * A following quantifier applies to the escaped unit, so no concatenation is inserted before
     * it.
     */
    private boolean unit(char c)
    {
        if(c =='*'||c =='?'||c =='+'||c =='{')
            return true;
        else return false;
    }
    /**
     * Callers must go through here; calling yylex1 directly leaves pretoken stale and breaks
     * brace, bracket and escape reading.
     */
    public int yylex()
    {
        pretoken = yylex1();
        return pretoken;
    }
    public int yylex1()
    {
        cha = getchar(order);
        chb = getchar(order+1);
        // A run of leading "\B" pairs collapses: order advances two characters at a time while the
        // next pair is also "\B", so "\B\B\Bx" is read as a single "\Bx".
        if(order==0&&cha=='\\'&&chb=='B')
        {
            char Chara = getchar(order+2);
            char Charb = getchar(order+3);
            while((cha==Chara)&&(chb==Charb))
            {
                order+=2;
                Chara = getchar(order+2);
                Charb = getchar(order+3);
            }
        }
        if(pretoken=='{')
            return brace();
        if(pretoken=='[')
            return bracket();
        
        // cha is now the escaped character and order++ consumes it. A concatenation follows unless
        // the input ends, ')' follows, or a quantifier or '|' follows; "\.a" gives '\\', 259("."),
        // 258, 'a'.
        if (pretoken == '\\')
        {
            order++;
            if (chb != '\0'&&chb !=')')
            {
                operflag = true;
                if (unit(chb)||chb=='|')
                    operflag = false;
            }
            else
                operflag = false;
            if (cha =='x'||Character.isDigit(cha))
                return backnum();
            else
                return back();
        }
        // order is not advanced, so the next call reads the same cha again.
        if(operflag)
        {
            operflag = false;
            return 258;
        }
        
        // 检查该字符是否为一般字符标志，并将标志存放在该变量
        
        if(cha=='{')
        {
            // The result is kept in general so that the matching '}' gets the same
            // literal-or-quantifier treatment; a quantifier '{' falls through and is returned as
            // '{'.
            general = isGeneralChar(order);
            if(general)
            {
                if(chb=='}'||isOperator(chb))
                    operflag=true;
                else if(chb=='{'&&isGeneralChar(order+1))
                    operflag=true;
                if(order<srclen)
                    order++;
                patt.yylval.ch = cha;
                return 257;
            }
        }
        else if(cha=='}')
        {
            // A literal '}' is returned as 257. A quantifier '}' restores general and falls
            // through to be returned as '}'.
            if(general)
            {
                if(chb=='}'||isOperator(chb))
                    operflag=true;
                else if(chb=='{'&&isGeneralChar(order+1))
                    operflag=true;
                if(order<srclen)
                    order++;
                patt.yylval.ch = cha;
                return 257;
            }
            else
                general = true; // 将标志放回到true
        }
        
        // Replaces the two-character escape in src with a bracket class and updates srclen. "a\dz"
        // becomes "a[0-9]z", so this call returns '[' and bracket() then reads "0-9"; the other
        // three escapes below are rewritten the same way.
        if(cha == '\\'&&chb == 'd')
        {
            String re = null;
            re = new String("[0-9]");
            String temp;
            if(order==0)
                temp = re;
            else
                temp=src.substring(0, order).concat(re);
            src=temp.concat(src.substring(order+2));
            cha=src.charAt(order);
            srclen=src.length();
        }
        else if(cha == '\\'&&chb == 'D')
        {
            String re=null;
            re = new String("[^0-9]");
            String temp;
            if(order==0)
                temp = re;
            else
                temp=src.substring(0, order).concat(re);
            src=temp.concat(src.substring(order+2));
            cha=src.charAt(order);
            srclen=src.length();
        }
        else if(cha == '\\'&&chb == 'w')
        {
            String re=null;
            re = new String("[A-Za-z0-9_]");
            String temp;
            if(order==0)
                temp = re;
            else
                temp=src.substring(0, order).concat(re);
            src=temp.concat(src.substring(order+2));
            cha=src.charAt(order);
            srclen=src.length();
        }
        else if(cha == '\\'&& chb == 'W')
        {
            String re=null;
            re = new String("[^A-Za-z0-9_]");
            String temp;
            if(order==0)
                temp = re;
            else
                temp=src.substring(0, order).concat(re);
            src=temp.concat(src.substring(order+2));
            cha=src.charAt(order);
            srclen=src.length();
        }
        
        // Decides whether a 258 must follow this token, from cha and the lookahead chb; the first
        // matching branch wins. For "ab", 'a' and 'b' are both literals, so the tokens are 'a',
        // 258, 'b'.
        if(isOperator(cha)&&(isOperator(chb)
        || chb == '}'))
        {
            operflag = true;
        }
        else if(isOperator(cha)&&chb == '{' && isGeneralChar(order+1))
        {
            operflag = true;
        }
        else if(exam(cha)&&(isOperator(chb)|| chb =='\\'
        ||chb == '}' ))
        {
            operflag = true;
        }
        else if(exam(cha)&&chb == '{' && isGeneralChar(order+1))
        {
            operflag = true;
        }
        else if(cha == '\\'&& !escape(chb))
        {
            operflag = true;
            if(getchar(order+2)=='\0')//当抵达最后一个字符时不需要连接符
                operflag = false;
        }
        else if(isOperator(cha)&&chb == '\\'
        || cha == '\\'&&isOperator(chb)&&
        !isBorb(chb)&&chb!='s')
        {
            operflag = true;
            if(chb == 'n'|| chb == 'r')
                operflag = false;
        }
        else if(cha == '\\'&& isBorb(chb))
        {
            operflag = true;
            if(getchar(order+2)=='\0')
                operflag = false;
        }
        else if(cha ==']'&& chb == '\\')
        {
            operflag = true;
        }
        else if(cha != '('&&cha != '\\' &&chb == '(')
        {
            if(cha != '^'&&cha !='|')
                operflag = true;
        }
        else if(cha != '['&&cha != '\\' &&chb == '[')
        {
            if(cha != '^'&&cha !='|')
                operflag = true;
        }
        else if(cha == '.'&& !unit(chb))
        {
            operflag = true;
            if(chb =='\0'||chb == ')')
                operflag = false;
        }
        else if((isOperator(cha)||cha == ')'||cha ==']'||cha=='}')
        && chb == '.')
        {
            operflag = true;
        }
        else if(isOperator(cha)&&chb == '^')
        {
            operflag = true;
        }
        else if(cha=='$'&&isOperator(chb))
        {
            operflag = true;
        }
        else
        {
            operflag = false;
        }
        // yylval.ch is set for operator tokens too; order advances by one except at the end of
        // src.
        int token = examcha(cha);
        if(order<srclen)
            order++;
        patt.yylval.ch = cha;
        return token;
    }
}
