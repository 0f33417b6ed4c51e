package convert.iasp.ijs;

/**
 * The second pass of the JScript compiler: replays the reductions IjsParser recorded in the
 * engine's regStream and writes the Java code through IjsExpress, IjsStatement, ObjOper,
 * ExpList and WriteSource.
 */
public class IjsConvert
{
	public ObjOper ijsObjOper = null;
	public ExpList hjsExpList = null;
	public TempVar tmpvar = null;
	public IjsEngine ijsEngine = null;

	public IjsConvert()
	{
	}

	public void ConvertScript(IjsEngine engine)
	{
		ijsEngine = engine;
	}

	public void Empty()
	{
	}
}
