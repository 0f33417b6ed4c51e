package runtime.Vb5objs;

import java.util.Vector;

/**
 * Backtracking matcher over the tree that pattern builds. setargStr gives the text to search,
 * matchStr finds the first match (or, when global, every match left to right, each search
 * starting where the previous match ended, one further on after an empty match) and returns them
 * as vElements; rep then holds, for each match in the same order, a Vector of the strings its
 * capture groups took ("" for a group that took part in no match).
 *
 * The tree is first turned into a small program (see compile) that run executes with its own
 * stack of choice points, so long texts do not use up the Java stack. Alternatives are tried left
 * to right, greedy quantifiers try the most rounds first and lazy ones the fewest; a round of a
 * quantifier that matches nothing beyond its minimum ends it. A group keeps what it took in its
 * last round.
 */
public class match
{
    /** capture groups of each match: a Vector of Vectors of String */
    public Vector rep = new Vector();

    private String arg = "";
    private int len = 0;
    private boolean icase = false;

    // instructions, each an opcode followed by its operands
    private static final int OP_CHAR = 0;	// c
    private static final int OP_SET = 1;	// node: ANY or CLASS
    private static final int OP_BOL = 2;
    private static final int OP_EOL = 3;
    private static final int OP_WORDB = 4;
    private static final int OP_NWORDB = 5;
    private static final int OP_BACKREF = 6;	// group
    private static final int OP_SPLIT = 7;	// first, second: try first, keep second as the alternative
    private static final int OP_JMP = 8;	// to
    private static final int OP_OPEN = 9;	// group
    private static final int OP_CLOSE = 10;	// group
    private static final int OP_RSTART = 11;	// loop: no round done yet
    private static final int OP_RLOOP = 12;	// loop, min, max, greedy, exit: start another round or leave; RENTER follows
    private static final int OP_RENTER = 13;	// loop: a round starts here
    private static final int OP_RSINGLE = 14;	// node, min, max, greedy: a repeated single character
    private static final int OP_LOOK = 15;	// negate, end: lookahead, its program follows up to LOOKEND
    private static final int OP_LOOKEND = 16;
    private static final int OP_MATCH = 17;

    private int[] code;
    private int ncode;
    private Vector nodes;		// the synob of each OP_SET and OP_RSINGLE
    private synob[] nodeArr;
    private int loops;

    // registers: start and end of each group (2g, 2g+1), where each group opened, the rounds
    // done by each loop and where its last round started; -1 when unset
    private int[] regs;
    private int openBase, cntBase, markBase;

    // choice points, four ints each: kind and three values
    private static final int K_BRANCH = 0;	// pc, pos
    private static final int K_RESTORE = 1;	// register, old value
    private static final int K_SGREEDY = 2;	// pc, pos, lowest pos: then one shorter
    private static final int K_SLAZY = 3;	// pc, pos, highest pos: then one longer, while the characters fit
    private int[] stk = new int[256];
    private int sp;

    private int matchEnd;

    public match()
    {
    }

    public void setargStr( String str )
    {
        // Null text is treated as empty, so a pattern can still match the empty string at 0.
        arg = str == null ? "" : str;
        len = arg.length();
    }

    public Vector matchStr( synob tree, boolean ignoreCase, boolean global )
    {
        Vector found = new Vector();
        // rep is replaced on each call, so it describes only the latest matchStr.
        rep = new Vector();
        icase = ignoreCase;
        // This is the highest group number, not the number of groups; groups 1 and 3 give
        // registers for 3.
        int groups = countGroups(tree);
        code = new int[64];
        ncode = 0;
        nodes = new Vector();
        loops = 0;
        compile(tree);
        emit(OP_MATCH);
        nodeArr = new synob[nodes.size()];
        nodes.copyInto(nodeArr);
        // For example, 2 groups and 1 loop give starts and ends 0-5 (the pair for group 0 is
        // unused), opens 6-8, count 9, mark 10, so 11 registers.
        openBase = 2 * (groups + 1);
        cntBase = openBase + groups + 1;
        markBase = cntBase + loops;
        regs = new int[markBase + loops];

        int from = 0;
        // The <= allows an empty match at the very end of the text.
        while( from <= len )
        {
            int first = -1;
            // Each start position begins with every register unset and an empty stack.
            for( int s = from; s <= len && first < 0; s++ )
            {
                for( int r = 0; r < regs.length; r++ )
                    regs[r] = -1;
                sp = 0;
                if( run(0, s) )
                    first = s;
            }
            if( first < 0 )
                break;
            found.addElement(new vElement(first, matchEnd, arg.substring(first, matchEnd)));
            Vector caps = new Vector();
            // A negative start means the group took part in no match.
            for( int g = 1; g <= groups; g++ )
                caps.addElement(regs[2*g] < 0 ? "" : arg.substring(regs[2*g], regs[2*g+1]));
            rep.addElement(caps);
            if( !global )
                break;
            // An empty match moves on by one; for example, "x*" on "ab" gives empty matches at 0,
            // 1 and 2.
            from = matchEnd > first ? matchEnd : matchEnd + 1;
        }
        return found;
    }

    private static int countGroups( synob n )
    {
        if( n == null )
            return 0;
        // The maximum is taken over both subtrees, so nested groups count.
        int c = Math.max(countGroups(n.left), countGroups(n.right));
        return n.type == synob.GROUP ? Math.max(c, n.num) : c;
    }

    //////////////////////////////////////////////////////////////////////
    // compiling the tree

    private int emit( int v )
    {
        if( ncode == code.length )
        {
            int[] c = new int[ncode * 2];
            System.arraycopy(code, 0, c, 0, ncode);
            code = c;
        }
        code[ncode] = v;
        return ncode++;
    }

    private int nodeIndex( synob n )
    {
        // The operand is the index in nodeArr, in the order nodes were added.
        nodes.addElement(n);
        return nodes.size() - 1;
    }

    private static boolean isSingle( synob n )
    {
        // A repeat of a single character uses OP_RSINGLE, which needs no choice point per round.
        return n.type == synob.CHAR || n.type == synob.ANY || n.type == synob.CLASS;
    }

    private void compile( synob n )
    {
        int at;
        switch( n.type )
        {
            case synob.CHAR:
                emit(OP_CHAR);
                emit(n.ch);
                break;
            case synob.ANY:
            case synob.CLASS:
                emit(OP_SET);
                emit(nodeIndex(n));
                break;
            case synob.BOL:
                emit(OP_BOL);
                break;
            case synob.EOL:
                emit(OP_EOL);
                break;
            case synob.WORDB:
                emit(OP_WORDB);
                break;
            case synob.NWORDB:
                emit(OP_NWORDB);
                break;
            case synob.BACKREF:
                emit(OP_BACKREF);
                emit(n.num);
                break;
            case synob.CAT:
                compile(n.left);
                compile(n.right);
                break;
            case synob.ALT:
            {
                // Layout: SPLIT L1 L2; L1: left; JMP end; L2: right; end. The operands are filled
                // in once the targets are known.
                at = emit(OP_SPLIT);
                emit(0);
                emit(0);
                code[at+1] = ncode;
                compile(n.left);
                int jmp = emit(OP_JMP);
                emit(0);
                code[at+2] = ncode;
                compile(n.right);
                code[jmp+1] = ncode;
                break;
            }
            case synob.GROUP:
                emit(OP_OPEN);
                emit(n.num);
                compile(n.left);
                emit(OP_CLOSE);
                emit(n.num);
                break;
            case synob.LOOK:
                // Layout: LOOK negate end; body; LOOKEND; end is the instruction after LOOKEND.
                at = emit(OP_LOOK);
                emit(n.negate ? 1 : 0);
                emit(0);
                compile(n.left);
                emit(OP_LOOKEND);
                code[at+2] = ncode;
                break;
            case synob.REPEAT:
                if( isSingle(n.left) )
                {
                    // This instruction takes 5 ints, so the next one is at pc + 5; the K_SLAZY
                    // step relies on that.
                    emit(OP_RSINGLE);
                    emit(nodeIndex(n.left));
                    emit(n.min);
                    emit(n.max);
                    emit(n.greedy ? 1 : 0);
                }
                else
                {
                    // Layout: RSTART r; at: RLOOP r min max greedy exit; RENTER r; body; JMP at;
                    // exit. RENTER is at at + 6.
                    int r = loops++;
                    emit(OP_RSTART);
                    emit(r);
                    at = emit(OP_RLOOP);
                    emit(r);
                    emit(n.min);
                    emit(n.max);
                    emit(n.greedy ? 1 : 0);
                    emit(0);
                    emit(OP_RENTER);
                    emit(r);
                    compile(n.left);
                    emit(OP_JMP);
                    emit(at);
                    code[at+5] = ncode;
                }
                break;
            default:	// EMPTY
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////
    // running the program

    private void push( int kind, int a, int b, int c )
    {
        // The stack doubles as needed; sp is always a multiple of 4.
        if( sp + 4 > stk.length )
        {
            int[] s = new int[stk.length * 2];
            System.arraycopy(stk, 0, s, 0, sp);
            stk = s;
        }
        stk[sp] = kind;
        stk[sp+1] = a;
        stk[sp+2] = b;
        stk[sp+3] = c;
        sp += 4;
    }

    /** Sets a register, keeping its old value to put back on backtracking. */
    private void set( int r, int v )
    {
        // Every register change goes through here so that backtracking can undo it.
        push(K_RESTORE, r, regs[r], 0);
        regs[r] = v;
    }

    /** Drops the choice points above base, putting back the registers they saved. */
    private void unwind( int base )
    {
        while( sp > base )
        {
            sp -= 4;
            if( stk[sp] == K_RESTORE )
                regs[stk[sp+1]] = stk[sp+2];
        }
    }

    /**
     * Runs the program from pc at pos. True when MATCH (or the LOOKEND of the lookahead being
     * run) is reached; the choice points above the entry are then dropped, but not the saved
     * register values, so that a later backtrack still puts them back. False after every choice
     * has failed, with the registers as they were.
     */
    private boolean run( int pc, int pos )
    {
        // Choice points below base belong to the caller; a lookahead runs nested on the same
        // stack.
        int base = sp;
        while( true )
        {
            boolean ok = true;
            switch( code[pc] )
            {
                case OP_CHAR:
                    if( pos < len && sameChar(arg.charAt(pos), (char)code[pc+1]) )
                    {
                        pos++;
                        pc += 2;
                    }
                    else
                        ok = false;
                    break;
                case OP_SET:
                    if( pos < len && single(nodeArr[code[pc+1]], arg.charAt(pos)) )
                    {
                        pos++;
                        pc += 2;
                    }
                    else
                        ok = false;
                    break;
                case OP_BOL:
                    ok = pos == 0;
                    pc++;
                    break;
                case OP_EOL:
                    ok = pos == len;
                    pc++;
                    break;
                case OP_WORDB:
                    // isWord is false outside the text, so there is a boundary before a word
                    // character at position 0.
                    ok = isWord(pos-1) != isWord(pos);
                    pc++;
                    break;
                case OP_NWORDB:
                    ok = isWord(pos-1) == isWord(pos);
                    pc++;
                    break;
                case OP_BACKREF:
                {
                    int g = code[pc+1];
                    pc += 2;
                    // A group number above the tree's highest has no registers and is treated like
                    // an unset group.
                    if( 2*g+1 >= openBase || regs[2*g] < 0 )
                        break;		// a group that took nothing matches the empty string
                    int l = regs[2*g+1] - regs[2*g];
                    if( pos + l <= len && arg.regionMatches(icase, pos, arg, regs[2*g], l) )
                        pos += l;
                    else
                        ok = false;
                    break;
                }
                case OP_SPLIT:
                    // The first alternative runs now; the second is kept for backtracking.
                    push(K_BRANCH, code[pc+2], pos, 0);
                    pc = code[pc+1];
                    break;
                case OP_JMP:
                    pc = code[pc+1];
                    break;
                // Only the open position is recorded here; the group's start and end change at
                // CLOSE, so an unfinished round keeps the previous capture.
                case OP_OPEN:
                    set(openBase + code[pc+1], pos);
                    pc += 2;
                    break;
                case OP_CLOSE:
                {
                    // Start and end are set through set, so backtracking restores the earlier
                    // capture.
                    int g = code[pc+1];
                    set(2*g, regs[openBase + g]);
                    set(2*g+1, pos);
                    pc += 2;
                    break;
                }
                // The count is reset each time the loop is entered, so an inner loop starts fresh
                // in every outer round; a mark of -1 never equals a position.
                case OP_RSTART:
                    set(cntBase + code[pc+1], 0);
                    set(markBase + code[pc+1], -1);
                    pc += 2;
                    break;
                case OP_RLOOP:
                {
                    int r = code[pc+1], min = code[pc+2], max = code[pc+3], exit = code[pc+5];
                    int count = regs[cntBase + r];
                    // A round beyond the minimum that consumed nothing fails, which stops endless
                    // empty rounds. Rounds needed for the minimum may be empty, so (a?){2} matches
                    // "".
                    if( regs[markBase + r] == pos && count > min )
                    {
                        ok = false;	// the last round matched nothing
                        break;
                    }
                    // Below the minimum, another round is required and no choice is kept.
                    if( count < min )
                    {
                        pc += 6;
                        break;
                    }
                    boolean more = max < 0 || count < max;
                    // Greedy tries another round and keeps leaving as the alternative; lazy leaves
                    // first and keeps another round.
                    if( code[pc+4] == 1 )
                    {
                        if( more )
                        {
                            push(K_BRANCH, exit, pos, 0);
                            pc += 6;
                        }
                        else
                            pc = exit;
                    }
                    else
                    {
                        if( more )
                            push(K_BRANCH, pc + 6, pos, 0);
                        pc = exit;
                    }
                    break;
                }
                case OP_RENTER:
                {
                    int r = code[pc+1];
                    set(markBase + r, pos);
                    set(cntBase + r, regs[cntBase + r] + 1);
                    pc += 2;
                    break;
                }
                case OP_RSINGLE:
                {
                    synob n = nodeArr[code[pc+1]];
                    int min = code[pc+2], max = code[pc+3];
                    // A negative max means no upper bound; most is also capped by the text left.
                    int most = max < 0 ? len - pos : Math.min(max, len - pos);
                    // a lazy one reads only its minimum now, the rest one by one on backtracking
                    int want = code[pc+4] == 1 ? most : Math.min(min, most);
                    // want never exceeds len - pos, so charAt stays inside the text.
                    int c = 0;
                    while( c < want && single(n, arg.charAt(pos + c)) )
                        c++;
                    if( c < min )
                    {
                        ok = false;
                        break;
                    }
                    int next = pc + 5;
                    if( code[pc+4] == 1 )
                    {
                        // For example, a+ on "aaa" at 0 gives c 3; backtracking retries at 2, then
                        // at 1.
                        if( c > min )
                            push(K_SGREEDY, next, pos + c - 1, pos + min);
                        pos += c;
                    }
                    else
                    {
                        // The choice point retries at min + 1, then grows one character at a time
                        // up to most.
                        if( most > min )
                            push(K_SLAZY, next, pos + min + 1, pos + most);
                        pos += min;
                    }
                    pc = next;
                    break;
                }
                case OP_LOOK:
                {
                    // Saved registers above mark are undone for a lookahead that succeeds under
                    // negation, so captures made inside it do not remain.
                    int mark = sp;
                    boolean negate = code[pc+1] == 1;
                    boolean found = run(pc + 3, pos);
                    if( found && negate )
                        unwind(mark);
                    // This succeeds when found and negate differ.
                    ok = found != negate;
                    pc = code[pc+2];
                    break;
                }
                case OP_MATCH:
                    // matchEnd is set only for the whole match; LOOKEND reaches the same code
                    // without setting it.
                    matchEnd = pos;
                    // fall through
                default:	// OP_LOOKEND
                {
                    // keep only the saved register values
                    int to = base;
                    // Dropping the branch points means a lookahead or a match, once it succeeds,
                    // is never backtracked into. The restore records stay so that outer
                    // backtracking still undoes their registers.
                    for( int i = base; i < sp; i += 4 )
                        if( stk[i] == K_RESTORE )
                        {
                            System.arraycopy(stk, i, stk, to, 4);
                            to += 4;
                        }
                    sp = to;
                    return true;
                }
            }
            if( ok )
                continue;
            // back to the latest choice
            while( true )
            {
                // A choice point below base belongs to the caller.
                if( sp == base )
                    return false;
                sp -= 4;
                int kind = stk[sp], a = stk[sp+1], b = stk[sp+2], c = stk[sp+3];
                if( kind == K_RESTORE )
                {
                    regs[a] = b;
                    continue;
                }
                // a lazy repeat takes one more character, if it can (a - 4: the OP_RSINGLE's node)
                if( kind == K_SLAZY && !single(nodeArr[code[a-4]], arg.charAt(b - 1)) )
                    continue;
                // A lazy choice whose next character does not fit has already been dropped for
                // good, because every longer try would need that character too.
                pc = a;
                pos = b;
                // The next shorter or longer step is pushed again before resuming, so it stays
                // available.
                if( kind == K_SGREEDY && b - 1 >= c )
                    push(K_SGREEDY, a, b - 1, c);
                else if( kind == K_SLAZY && b + 1 <= c )
                    push(K_SLAZY, a, b + 1, c);
                break;
            }
        }
    }

    private boolean sameChar( char c, char p )
    {
        // In ignore-case mode both the upper-case and the lower-case forms are compared, because
        // some characters match in only one of them.
        return c == p || icase && (Character.toUpperCase(c) == Character.toUpperCase(p)
            || Character.toLowerCase(c) == Character.toLowerCase(p));
    }

    private boolean single( synob n, char c )
    {
        switch( n.type )
        {
            case synob.CHAR:
                return sameChar(c, n.ch);
            case synob.ANY:
                // ANY matches every character except '\n'.
                return c != '\n';
            default:
                // ranges holds inclusive low and high pairs; negate is applied after the case
                // checks.
                boolean in = inRanges(n.ranges, c) || icase && (inRanges(n.ranges, Character.toUpperCase(c))
                    || inRanges(n.ranges, Character.toLowerCase(c)));
                return in != n.negate;
        }
    }

    private static boolean inRanges( char[] r, char c )
    {
        for( int i = 0; i < r.length; i += 2 )
            if( c >= r[i] && c <= r[i+1] )
                return true;
        return false;
    }

    private boolean isWord( int i )
    {
        if( i < 0 || i >= len )
            return false;
        char c = arg.charAt(i);
        // Only ASCII letters, digits and '_' count as word characters.
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_';
    }
}
