package convert.iasp.ijs;

import java.util.Stack;

public class ExpList {
    private static final int INC_NUM = 8;
    private int paraNum[] = new int[INC_NUM];
    private int paraTop = 0;
    private int paraLen = INC_NUM;
    private Stack valStk = new Stack();

    /**
     * Pop the last argument count and the matching argument values into a new
     * array of Value objects. Returns null if no count is stored.
     */
    public Value[] getValueList() {
        Value[] val;

        int num = numpop();
        // -1 means no count was stored; 0 still gives an empty array.
        if (num == -1)
            return null;
        val = new Value[num];

        if (num == 0)
            return val;

        // Arguments are popped last first and stored from the end back, so the array keeps call
        // order.
        for (; num > 0; num--)
            val[num - 1] = popArg();

        return val;
    }

    private void inc() {
        int old[];

        old = paraNum;
        paraLen += INC_NUM;
        paraNum = new int[paraLen];

        // Copy old over

        System.arraycopy(old, 0, paraNum, 0, old.length);
        old = null;
    }

    /**
     * Return the number of values in the argument list, or -1 if none is stored
     */
    public int numpop() {
        if (paraTop <= 0)
            return -1;
        return paraNum[--paraTop];
    }

    /**
     * Record the argument count for the current function call.
     */
    public void numpush(int num) {
        // Start over once 256 entries are reached
        if (paraTop + 1 >= 256) {
            paraNum = null;
            paraNum = new int[INC_NUM];
            paraTop = 0;
            paraLen = INC_NUM;
        }

        // The array grows by 8 before it is full, so 7 counts fit in the first 8 slots.
        if (paraTop + 1 >= paraLen)
            inc();

        // The stored count is one more than the num given, so a later pop returns num + 1.
        paraNum[paraTop++] = num + 1;
    }

    /**
     * Return the argument value.
     */
    public Value popArg() {
        return (Value) valStk.pop();
    }

    /**
     * Push the next argument value for the current function.
     */
    public void pushArg(Value val) {
        valStk.push(val);
    }
}
