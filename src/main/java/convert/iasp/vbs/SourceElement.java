package convert.iasp.vbs;

/**
 * One piece of VBScript handed to the engine: its text, the line it starts on and the file it
 * comes from. A startline of -1 continues the line count of the piece before it.
 */
public class SourceElement {
	public StringBuffer src;
	public int startline;
	public String fileName;

	public SourceElement(StringBuffer src, int startLine, String fileName) {
		// src is kept by reference, so later appends to the buffer show in this element.
		this.src = src;
		this.startline = startLine;
		this.fileName = fileName;
	}
}
