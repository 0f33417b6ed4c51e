package convert.iasp.host;

/**
 * The scan state of HostLoad, saved while an include file is parsed
 */
public class SaveElements
{
	/**
	 * The including file's scan position, buffers and names, kept while the include is parsed.
	 */
	public int virpc, virstartindex, virendindex, virpress, vircount, virLine;
	public char[] source, buff;
	public String virString, virfileName, virURL;
	public boolean isAsa;
}
