package convert.iasp.ijs;

/**
 * One piece of JScript source handed to the engine: the text, the line of the ASP file where it
 * starts, and the file it came from.
 */
public class IjsSource
{
	public StringBuffer src;
	/**
	 * A line of the ASP file where src begins, not a position within src.
	 */
	public int startLine;
	public String fileName;

	public IjsSource(StringBuffer src, int startLine, String fileName)
	{
		this.src = src;
		this.startLine = startLine;
		this.fileName = fileName;
	}
}
