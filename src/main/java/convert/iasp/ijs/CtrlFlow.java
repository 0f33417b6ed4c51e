/*
 * Tracks parser-side state for a script compiler: it declares variables into the current symbol
 * table, opens and closes function definitions, and drives conditional-compilation clauses by
 * setting the lexer flag. func_stmt and func_end must be called in pairs, because func_stmt pushes
 * the enclosing table and then the new function node onto funcStk, and func_end pops both in
 * reverse. Formal parameters reach func_stmt through valPush and numPush beforehand. preCompiler
 * keeps flag, OnceCC, level and curFlag between calls and saves the outer values on stkCon and
 * StkOnceCC when clauses nest. setIjsParser must be called before any method that reaches the
 * parser.
 */
package convert.iasp.ijs;

import java.util.Stack;
import java.util.Vector;

import runtime.exception.HalcExcep;

public class CtrlFlow {
    /**
     * Each kind is a separate bit, but this class stores only VAR_DEFN or FUNC_DEFN in a node's
     * key and compares key with ==.
     */
    public static final int VAR_DEFN = 0x00000001; // variable
    public static final int FUNC_DEFN = 0x00000002; // function
    public static final int OBJ_DEFN = 0x00000004;
    public static final int SYSFUNC_DEFN = 0x00000008;
    public static final int GLB_DEFN = 0x00000010;
    public static final int BINOBJ_DEFN = 0x00000020;

    private IjsParser ijsParser;

    private Stack paraVal;
    /**
     * Fixed at 256 entries, so at most 256 counts can be held at once; paraTop is not
     * bounds-checked.
     */
    private int paraNum[];      // parameter counts
    private int paraTop;        // points to the next entry

    private Stack funcStk;      // holds the function nodes being defined
    // and the local tables that are their parents
    private Vector funcVect;    // contains a list of IjsSymNode's

    private String fileName;  // used to avoid function names clashing
    // with the file name

    private Stack stkCon;      // push current flag onto it
    private Stack StkOnceCC;  // push current OnceCC onto it
    private boolean flag;         // current conditional-compilation state
    private boolean OnceCC;       // controls whether to turn flag on only once
    private boolean curFlag = true; // lexer flag of the current clause, which the parser clears
                                    // when a nested block starts
    private int level;          // nesting depth of CC clauses

    public CtrlFlow() {
        stkCon = new Stack();
        StkOnceCC = new Stack();
        flag = true;
        OnceCC = false;
        level = 0;
        ijsParser = null;
        paraVal = new Stack();
        paraNum = new int[256];
        paraTop = 0;
        funcStk = new Stack();
        funcVect = new Vector();
    }

    /**
     * A name already found at the current local level or among the ASP objects is left unchanged,
     * so a repeated declaration adds nothing; only an unknown name gets a new VAR_DEFN node.
     */
    void DeclareVariable(Value val) throws HalcExcep {
        if (ijsParser.ijsEngine.ijsSymTable.isBuildinObj(val.str))
            ijsParser.ijsEngine.reportError(2021);

        IjsSymNode local = ijsParser.ijsEngine.ijsSymTable.search_level_symTable(val.str,
                ijsParser.ijsEngine.ijsSymTable.localTable);
        if (local == null) {
            local = ijsParser.ijsEngine.ijsSymTable.search_exist(val.str,
                    ijsParser.ijsEngine.ijsSymTable.asptable.aspObjects);
        }
        if (local == null) {
            local = ijsParser.ijsEngine.ijsSymTable.enter_symTable(val.str);
            local.key = VAR_DEFN;
        }
    }

    /**
     * Only the parameter values and function bookkeeping are cleared; paraTop and the
     * conditional-compilation state are kept.
     */
    public void Empty() {
        paraVal.removeAllElements();
        funcStk.removeAllElements();
        funcVect.removeAllElements();
    }

    void func_end() {
        // The function node is on top because func_stmt pushed the parent first.
        IjsSymNode localTable = (IjsSymNode) funcStk.pop();
        localTable.body = ijsParser.lexobject.getFuncBody();
        localTable.endYym = ijsParser.ijsEngine.yymVal.yIndex + 1;
        localTable.endVal = ijsParser.ijsEngine.yymVal.vIndex - 1;

        // Kept so that a later redefinition of another function can shift this one's recorded
        // ranges.
        funcVect.addElement(localTable);

        // The second pop is the table that was current before func_stmt, so declarations after the
        // function go back to the enclosing scope.
        ijsParser.ijsEngine.ijsSymTable.localTable =
                (IjsSymNode) funcStk.pop();
    }

    void func_stmt(Value val, boolean hasParam) {

        IjsSymNode parent = ijsParser.ijsEngine.ijsSymTable.localTable;
        IjsSymNode local = ijsParser.ijsEngine.ijsSymTable.search_level_symTable(val.str,
                parent);

        // A redefinition at the same level deletes the earlier function's tokens and values;
        // yymNum and valNum are the counts removed.
        if (local != null && local.key == FUNC_DEFN) {    // remove the existing function
            int yymNum = ijsParser.ijsEngine.yymVal.removeYym(local.startYym, local.endYym);
            int valNum = ijsParser.ijsEngine.yymVal.removeVal(local.startVal, local.endVal);

            // Shift the positions of the recorded functions
            int end = funcVect.size();
            for (int i = 0; i < end; i++) {
                IjsSymNode localTable = ((IjsSymNode) funcVect.elementAt(i));
                // Only functions that start at or after the removed block's end move. Example: the
                // old block ends at 40 and 10 tokens are removed, so a function starting at 50 now
                // starts at 40, while one starting at 20 stays put.
                if (localTable.startYym < local.endYym)
                    continue;
                localTable.startYym = localTable.startYym - yymNum;
                localTable.endYym = localTable.endYym - yymNum;
                localTable.startVal = localTable.startVal - valNum;
                localTable.endVal = localTable.endVal - valNum;
            }
            ijsParser.ijsEngine.ijsSymTable.
                    delete_local_symtable(local.local);
        }

        // enter function into symbol table - pay attention to realName handling
        ijsParser.lexobject.setFuncBody();

        // Get the list of vars defined at the same level
        Vector vars = ijsParser.ijsEngine.ijsSymTable.getLocalName();

        local = ijsParser.ijsEngine.ijsSymTable.enter_symTable(val.str);

        // A function named like its enclosing function, ignoring case, gets an underscore prefix:
        // "foo" inside "Foo" becomes "_foo", or "_" plus the parent's realName when that is set.
        if (local.name.equalsIgnoreCase(local.parent.name)) {
            if (local.parent.realName != null)
                local.realName = new StringBuffer().append("_").append
                        (local.parent.realName).toString();
            else
                local.realName = new StringBuffer().append("_").append
                        (local.name).toString();
        }
        // check for filename equiv
        if (fileName == null)
            fileName = ijsParser.ijsEngine.ijsSymTable.getFileName();

        // A further underscore is added when the name matches the script's file name ignoring
        // case.
        if (local.realName != null) {
            if (local.realName.equalsIgnoreCase(fileName))
                local.realName = new StringBuffer().append("_").append
                        (local.realName).toString();
        } else if (local.name.equalsIgnoreCase(fileName))
            local.realName = new StringBuffer().append("_").append
                    (local.name).toString();

        // Check for func name equiv to vars - ambiguity
        if (vars != null) {
            int end = vars.size();
            for (int i = 0; i < end; i++) {
                // One underscore is added for each variable whose name differs only in case.
                // Example: "Count" with variables "count" and "COUNT" becomes "__Count".
                if (!local.name.equals((String) vars.elementAt(i)) &&
                        local.name.equalsIgnoreCase((String) vars.elementAt(i))) {
                    if (local.realName != null)
                        local.realName = new StringBuffer().append("_").append
                                (local.realName).toString();
                    else
                        local.realName = new StringBuffer().append("_").append
                                (local.name).toString();
                }
            }
        }
        local.key = FUNC_DEFN;
        // Made current here so that the parameters entered below go into the function's own table.
        ijsParser.ijsEngine.ijsSymTable.localTable = local;

        // Identify formal parameters
        if (hasParam) {
            // numPush stores its argument plus one, so numPush(1) makes this read two values.
            int numParms = numPop();
            IjsSymNode[] formParms = new IjsSymNode[numParms];

            // Values come off the stack last-first, so filling from the end keeps declaration
            // order.
            for (int i = numParms - 1; i >= 0; i--) {
                formParms[i] = ijsParser.ijsEngine.ijsSymTable.
                        enter_symTable(valPop().str);
                formParms[i].key = VAR_DEFN;
            }
            local.parmsIdp = formParms;
        }

        local.parent = parent;
        // Recorded after any earlier copy has been removed, so the start points into the shifted
        // stream.
        local.startYym = ijsParser.ijsEngine.yymVal.yIndex;
        local.startVal = ijsParser.ijsEngine.yymVal.vIndex;

        // Push local table varible on stack
        funcStk.push(parent);
        funcStk.push(local);
    }

    /**
     * Handle conditional-compilation clauses.
     * 343 opens a conditional block, 344 and 345 continue it, 346 closes it.
     */
    void preCompiler(boolean boolExp, int endif) {
        switch (endif) {
            case 343:
            case 344:
            case 345:
                // Only 343 raises the level; 344 and 345 reuse the current one.
                if (endif == 343)
                    ++level;
                // Save the enclosing state when nesting
                if (level > 1 && endif == 343) {
                    // A nested opening saves the outer flag and OnceCC, then starts its own block
                    // active only if the clause it sits in was active.
                    stkCon.push(new Boolean(flag));
                    StkOnceCC.push(new Boolean(OnceCC));

                    if (curFlag)
                        flag = true;
                    else
                        flag = false;

                    OnceCC = false;
                }

                // Adjust state of compiler flag based on boolExp
                if (boolExp)
                {
                    // OnceCC lets only the first true clause of a block pass. Example: a true 343
                    // sets the lexer flag and OnceCC, so a later true 344 in the same block gets
                    // flag false.
                    if (!OnceCC && flag) {
                        ijsParser.lexobject.flag = true;
                        OnceCC = true;
                    } else
                        ijsParser.lexobject.flag = false;
                } else
                    ijsParser.lexobject.flag = false;
                break;
            case 346:
                // Leave one nesting level
                --level;
                // Records whether the closing block itself was enabled, which becomes the lexer
                // state after the pop.
                curFlag = flag;

                // Restore the enclosing state
                if (!stkCon.empty())
                    flag = ((Boolean) stkCon.pop()).booleanValue();

                if (!StkOnceCC.empty())
                    OnceCC = ((Boolean) StkOnceCC.pop()).booleanValue();

                if (curFlag)
                    ijsParser.lexobject.flag = true;
                else
                    ijsParser.lexobject.flag = false;

                // Closing the outermost block drops any leftover saved entries and returns to
                // fully enabled compilation.
                if (level == 0)    // outermost block closed
                {
                    if (!stkCon.empty())
                        stkCon.pop();
                    if (!StkOnceCC.empty())
                        StkOnceCC.pop();

                    ijsParser.lexobject.flag = true;
                    flag = true;
                    OnceCC = false;
                }
                break;
            default:
                break;
        }
        // Stored for the next call, where a nested 343 uses it as the new block's starting flag.
        curFlag = ijsParser.lexobject.flag;
    }

    public int numPop() {
        return paraNum[--paraTop];
    }

    public void numPush(int num) {
        // The count is stored plus one.
        paraNum[paraTop] = num + 1;
        paraTop++;
    }

    public void setIjsParser(IjsParser ijsParser) {
        this.ijsParser = ijsParser;
    }

    public Value valPop() {
        return (Value) paraVal.pop();
    }

    public void valPush(Value val) {
        // The parameter value is stored as val.Clone(), and func_stmt pops it with valPop.
        paraVal.push(val.Clone());
    }
}
