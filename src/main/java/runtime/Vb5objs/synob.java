package runtime.Vb5objs;

/**
 * A node of the parse tree that pattern builds and match walks. What left and right hold depends
 * on type: both operands for CAT and ALT, the repeated or enclosed expression in left for REPEAT,
 * GROUP and LOOK.
 */
public class synob
{
    /**
     * Leaf types from EMPTY to BACKREF have no operands in left or right; CAT through LOOK use
     * left, and CAT and ALT also use right.
     */
    public static final int EMPTY = 0;	// matches the empty string
    public static final int CHAR = 1;	// the character ch
    public static final int ANY = 2;	// '.', any character except '\n'
    public static final int CLASS = 3;	// a character set: ranges, negate
    public static final int BOL = 4;	// '^'
    public static final int EOL = 5;	// '$'
    public static final int WORDB = 6;	// \b
    public static final int NWORDB = 7;	// \B
    public static final int BACKREF = 8;	// \n, group number in num
    public static final int CAT = 9;	// left then right
    public static final int ALT = 10;	// left or right
    public static final int REPEAT = 11;	// left repeated min..max times (max -1: no limit)
    public static final int GROUP = 12;	// capture group number num around left
    public static final int LOOK = 13;	// lookahead (?=left), or (?!left) when negate

    public synob left, right;
    public int type;
    public char ch;
    /** CLASS: pairs of inclusive bounds */
    public char[] ranges;
    /** CLASS: the set is complemented; LOOK: negative lookahead */
    public boolean negate;
    /** REPEAT: bounds */
    public int min, max;
    /** REPEAT: false for a lazy quantifier (followed by '?') */
    public boolean greedy = true;
    /** GROUP and BACKREF: group number, from 1 */
    public int num;
    /** BACKREF: the escape text as read, kept until the number of groups is known */
    String text;

    /**
     * Builds a node with no operands. The caller sets the type's extra data (ch, ranges, min, max,
     * num) afterwards. greedy starts true, so a REPEAT is greedy unless marked lazy.
     */
    public synob( int type )
    {
        this.type = type;
    }
    /**
     * For CAT and ALT both operands are given. For REPEAT, GROUP and LOOK the inner expression
     * goes in left.
     */
    public synob( int type, synob left, synob right )
    {
        this.type = type;
        this.left = left;
        this.right = right;
    }
}
