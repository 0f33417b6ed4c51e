package convert.iasp.vbs;

/**
 * One declared name of a script, a procedure or a class. Type is 0 for Dim, Public and Private,
 * 1 for Const and 2 for ReDim; a ReDim inside a procedure does not make a local variable when the
 * page already has one of that name (SymTable.setSymTable).
 */
public class VarConst {
	public String varName;
	public int Type;
	public boolean isConst;
	/** The literal a constant stands for, as Java text. */
	public String constValue;

	public VarConst(String varName, int type) {
		this.varName = varName;
		this.Type = type;
		// Only Const marks a name constant; VarConstList.addElement refuses a ReDim of such a
		// name.
		this.isConst = (type == 1);
	}
}
