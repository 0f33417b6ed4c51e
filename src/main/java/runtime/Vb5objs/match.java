package runtime.Vb5objs;

import java.util.Vector;

/**
 * Backtracking matcher over the tree that pattern builds. setargStr gives the text to search,
 * matchStr finds the first match (or, when global, every match left to right, each search
 * starting where the previous match ended) and returns them as vElements; rep then holds, for
 * each match in the same order, a Vector of the strings its capture groups took ("" for a group
 * that took part in no match).
 */
public class match
{
    /** capture groups of each match: a Vector of Vectors of String */
    public Vector rep = new Vector();

    private String arg = "";
    private int len = 0;
    private boolean icase = false;
    private int[] capStart;
    private int[] capEnd;
    private int matchEnd;

    // What is left to match after the current node: a chain of Links.
    private static final int K_NODE = 0;	// match node
    private static final int K_REPEAT = 1;	// node (a REPEAT) has done count rounds, the last from start
    private static final int K_CLOSE = 2;	// group node closes; it opened at start
    private static final int K_END = 3;		// the whole pattern has matched
    private static final int K_LOOKEND = 4;	// a lookahead has matched

    private static final class Link
    {
        final int kind;
        final synob node;
        final int count;
        final int start;
        final Link next;
        Link( int kind, synob node, int count, int start, Link next )
        {
            this.kind = kind;
            this.node = node;
            this.count = count;
            this.start = start;
            this.next = next;
        }
    }

    private static final Link END = new Link(K_END, null, 0, 0, null);
    private static final Link LOOKEND = new Link(K_LOOKEND, null, 0, 0, null);

    public match()
    {
    }

    public void setargStr( String str )
    {
        arg = str == null ? "" : str;
        len = arg.length();
    }

    public Vector matchStr( synob tree, boolean ignoreCase, boolean global )
    {
        Vector found = new Vector();
        rep = new Vector();
        icase = ignoreCase;
        int groups = countGroups(tree);
        capStart = new int[groups+1];
        capEnd = new int[groups+1];
        int from = 0;
        while( from <= len )
        {
            int first = -1;
            for( int s = from; s <= len && first < 0; s++ )
            {
                for( int g = 0; g <= groups; g++ )
                    capStart[g] = capEnd[g] = -1;
                if( m(tree, s, END) )
                    first = s;
            }
            if( first < 0 )
                break;
            found.addElement(new vElement(first, matchEnd, arg.substring(first, matchEnd)));
            Vector caps = new Vector();
            for( int g = 1; g <= groups; g++ )
                caps.addElement(capStart[g] < 0 ? "" : arg.substring(capStart[g], capEnd[g]));
            rep.addElement(caps);
            if( !global )
                break;
            // an empty match moves the next search on by one character
            from = matchEnd > first ? matchEnd : matchEnd + 1;
        }
        return found;
    }

    private static int countGroups( synob n )
    {
        if( n == null )
            return 0;
        int c = Math.max(countGroups(n.left), countGroups(n.right));
        return n.type == synob.GROUP ? Math.max(c, n.num) : c;
    }

    /** Matches node n at position i, then the rest k. */
    private boolean m( synob n, int i, Link k )
    {
        switch( n.type )
        {
            case synob.EMPTY:
                return go(i, k);
            case synob.CHAR:
            case synob.ANY:
            case synob.CLASS:
                return i < len && single(n, arg.charAt(i)) && go(i+1, k);
            case synob.BOL:
                return i == 0 && go(i, k);
            case synob.EOL:
                return i == len && go(i, k);
            case synob.WORDB:
                return isWord(i-1) != isWord(i) && go(i, k);
            case synob.NWORDB:
                return isWord(i-1) == isWord(i) && go(i, k);
            case synob.BACKREF:
            {
                int g = n.num;
                if( g >= capStart.length || capStart[g] < 0 )
                    return go(i, k);
                int l = capEnd[g] - capStart[g];
                return i + l <= len && arg.regionMatches(icase, i, arg, capStart[g], l) && go(i+l, k);
            }
            case synob.CAT:
                return m(n.left, i, new Link(K_NODE, n.right, 0, 0, k));
            case synob.ALT:
                return m(n.left, i, k) || m(n.right, i, k);
            case synob.GROUP:
                return m(n.left, i, new Link(K_CLOSE, n, 0, i, k));
            case synob.LOOK:
            {
                int[] s = (int[])capStart.clone();
                int[] e = (int[])capEnd.clone();
                boolean ok = m(n.left, i, LOOKEND);
                if( ok != n.negate && go(i, k) )
                    return true;
                capStart = s;
                capEnd = e;
                return false;
            }
            case synob.REPEAT:
                if( isSingle(n.left) )
                    return repeatSingle(n, i, k);
                return repeat(n, 0, i, -1, k);
        }
        return false;
    }

    /** Goes on with what is left to match. */
    private boolean go( int i, Link k )
    {
        switch( k.kind )
        {
            case K_NODE:
                return m(k.node, i, k.next);
            case K_REPEAT:
                return repeat(k.node, k.count, i, k.start, k.next);
            case K_CLOSE:
            {
                int g = k.node.num;
                int os = capStart[g], oe = capEnd[g];
                capStart[g] = k.start;
                capEnd[g] = i;
                if( go(i, k.next) )
                    return true;
                capStart[g] = os;
                capEnd[g] = oe;
                return false;
            }
            case K_END:
                matchEnd = i;
                return true;
            default:
                return true;
        }
    }

    /**
     * Node n (a REPEAT) has matched count rounds, the last one starting at start. A round that
     * matched nothing beyond the minimum ends the repetition.
     */
    private boolean repeat( synob n, int count, int i, int start, Link k )
    {
        if( start == i && count > n.min )
            return false;
        if( count < n.min )
            return m(n.left, i, new Link(K_REPEAT, n, count+1, i, k));
        boolean more = n.max < 0 || count < n.max;
        if( n.greedy )
        {
            if( more && m(n.left, i, new Link(K_REPEAT, n, count+1, i, k)) )
                return true;
            return go(i, k);
        }
        if( go(i, k) )
            return true;
        return more && m(n.left, i, new Link(K_REPEAT, n, count+1, i, k));
    }

    /** A repeated single character: counts the run, then tries the lengths longest (or shortest) first. */
    private boolean repeatSingle( synob n, int i, Link k )
    {
        int most = n.max < 0 ? len - i : Math.min(n.max, len - i);
        int c = 0;
        while( c < most && single(n.left, arg.charAt(i+c)) )
            c++;
        if( c < n.min )
            return false;
        if( n.greedy )
        {
            for( int j = c; j >= n.min; j-- )
                if( go(i+j, k) )
                    return true;
        }
        else
        {
            for( int j = n.min; j <= c; j++ )
                if( go(i+j, k) )
                    return true;
        }
        return false;
    }

    private static boolean isSingle( synob n )
    {
        return n.type == synob.CHAR || n.type == synob.ANY || n.type == synob.CLASS;
    }

    private boolean single( synob n, char c )
    {
        switch( n.type )
        {
            case synob.CHAR:
                return c == n.ch || icase && (Character.toUpperCase(c) == Character.toUpperCase(n.ch)
                    || Character.toLowerCase(c) == Character.toLowerCase(n.ch));
            case synob.ANY:
                return c != '\n';
            default:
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
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_';
    }
}
