package runtime.objects.installable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

/**
 * Text file stream over a RandomAccessFile that tracks Line and Column, both starting at 1; writes
 * go through a PrintWriter into a byte buffer, then to the file.
 */
public class JTextStream implements HalcWrap {
	/**
	 *The property and method's definition 
	 */
	static String Props[] = {"AtEndOfLine", "AtEndOfStream", "Close",
											"Column", "Line",
											"ReadAll", "ReadLine",
											"SkipLine", "WriteLine"};
	/**
	 * Order of Props and Methods must match the case numbers in getProp and invokeM.
	 */
	static String Methods[] = {"Close", "Read", "ReadAll", "ReadLine", "Skip",
											"SkipLine", "Write", "WriteBlankLines",
											"WriteLine"};

	/**
	 *property READ_ONLY 
	 */
	private boolean  AtEndOfLine;
	private boolean  AtEndOfStream;
	private int  Column;
	private int  Line;


	/**
	 *Private member
	 */
	private RandomAccessFile m_raFile;
	private boolean  m_IsUnicode;
	private int   m_IOMode;

	/**
	 *Variabels for writing
	 */
	private ByteArrayOutputStream bArrayOut = new ByteArrayOutputStream( );
	private PrintWriter pw;
	private long filelen = 0L;
	/**
	 *this variable is the flag of the object reference times
	 */
	int refCount = 0;
	/**
	 * An error Init raises, such as 424 for a file it cannot open, reaches the caller.
	 */
	public JTextStream(String filePath) throws HalcExcep {
		Init(filePath, 1, false);	// for reading
	}
	public JTextStream(String filePath, int ioMode) throws HalcExcep {
		Init(filePath, ioMode, false);

	}
	public JTextStream(String filePath, int ioMode, boolean Uni) throws HalcExcep {
		Init(filePath, ioMode, Uni);

	}

	/**
	 * Counts the newlines in val. With none, Column grows by the length: "abc" from column 1 gives
	 * 4. Otherwise Line grows by the count and Column restarts after the last newline: "ab\ncd"
	 * gives Line + 1 and Column 3.
	 */
	public void CalcLineAndCol(String val) throws IOException {
		int lstPos = 0;
		int nCou = 0;
		do {
			int curPos = val.indexOf('\n', lstPos);
			if (curPos == -1) break;
			lstPos = curPos + 1;
			nCou++;
		} while (true);
		if (nCou == 0) { Column += val.length() - lstPos; }
		else  {
			Column = (val.length() - lstPos) + 1;
			Line += nCou; }
		if (getAtEndOfStream()) { AtEndOfLine = true; } //atend of line
		else {
			// Peeks at the next character, and on Windows the one after if there is one, to see
			// whether LF or CR LF follows. It then seeks back so the read position is unchanged.
			long   curPos = m_raFile.getFilePointer();
			int   b0 = 0;
			int   b1 = 0;
			AtEndOfLine = false;
			if ((b0 = readChar()) == 10)		
				AtEndOfLine = true;
			if (JFileSystemObject.IsWinSys) {	 //For the Windows SYS
				if (!getAtEndOfStream() && (b1 = readChar()) == 10 && b0 == 13)
					AtEndOfLine = true; }
			m_raFile.seek(curPos); }
	}

	public void Close() {
		try {
			m_raFile.close();
			m_raFile = null; }
		catch (IOException e) { }

		// After Close, pw and bArrayOut are null, so any later write fails. An error closing the
		// file is ignored.
		pw.close();
		pw = null;
		bArrayOut = null;
	}

	/**
	 *ioMode: 1 = for reading, 2 = for writing, 8 = for appending
	 */
	private void Init(String filePath, int ioMode, boolean m_isUni) throws HalcExcep{
		try  {
			m_IOMode  =  ioMode;
			m_IsUnicode = m_isUni;
			pw = new PrintWriter(new OutputStreamWriter(bArrayOut, charset()));
			Column  =  1;
			Line  =  1;
			File  f = new File(filePath);
			if (f.exists()) {
				// Write mode discards an existing file so output starts empty. Modes other than 1
				// open with "rw", which creates a missing file.
				if (m_IOMode == 2)
					f.delete(); }

			if (ioMode == 1) {
				m_raFile = new RandomAccessFile(filePath, "r"); }
			else {
				m_raFile = new RandomAccessFile(filePath, "rw"); }

			// In Unicode mode a leading byte-order mark FF FE is skipped when reading, and written
			// first when writing or appending to an empty file.
			if (m_IsUnicode && m_IOMode == 1 && m_raFile.length() >= 2
					&& m_raFile.readUnsignedShort() != 0xFFFE)
				m_raFile.seek(0);
			else if (m_IsUnicode && (m_IOMode == 2 || m_IOMode == 8) && m_raFile.length() == 0)
				m_raFile.writeShort(0xFFFE);

			switch (m_IOMode) {
			case 1:
				AtEndOfLine  =  false;
				AtEndOfStream  =  false;
				break;

			case 8:
				AtEndOfLine  =  true;
				AtEndOfStream  =  true;
				// Append mode starts writing at the current end of the file.
				m_raFile.seek(m_raFile.length() );
				break;

			case 2:
				AtEndOfLine  =  true;
				AtEndOfStream  =  true;
				break;

			default:
				m_raFile.close();
				break; }

		}
		catch (Exception ex) {
				// The failure is absorbed if the close succeeds. Error 424 arises only when the
				// close itself fails, as when m_raFile was never opened.
				try {
			m_raFile.close(); }
				catch (Exception e) {
			throw new HalcExcep(424, null, null); }
		}

	}

	/**
	 * UTF-16LE in Unicode mode, else the platform default charset.
	 */
	private Charset charset() {
		return m_IsUnicode ? StandardCharsets.UTF_16LE : Charset.defaultCharset();
	}

	/**
	 * Reads one character: a byte, or in Unicode mode two bytes, low byte first. Like readByte it
	 * throws EOFException at the end of the file.
	 */
	private int readChar() throws IOException {
		int c = m_raFile.readUnsignedByte();
		return m_IsUnicode ? c | m_raFile.readUnsignedByte() << 8 : c;
	}

	/**
	 *public methods
	 */
	public String Read(int len ) throws IOException, HalcExcep  {
		// A zero length returns "" without touching the file. Bytes decode with charset(), two a
		// character in Unicode mode. Reading at the end raises error 62, as ReadLine does.
		if (len == 0)
			return "";

		byte buff[] = new byte[m_IsUnicode ? len * 2 : len];
		int count = m_raFile.read(buff);
		if (count == -1)
			throw new HalcExcep(62, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		String strRet = new String(buff, 0, count, charset());
		CalcLineAndCol(strRet);
		return strRet;
	}

	public String ReadAll() throws HalcExcep   {
		String strRet = new String();
		String strTmp = null;
		// Reads in 64 KiB chunks; a short chunk ends the loop.
		byte buff[] = new byte[65536];
		boolean flagRead = true;
		try {
			while (flagRead) {
				int count = m_raFile.read(buff);
				if (count == -1) {
					// only an empty read at the very start is past the end
					if (strRet.length() == 0)
						throw new HalcExcep(62, "Runtime error", "runtime.resource.ObjRuntmErrRes");
					break; }

				if (count < 65536)
					flagRead = false;

				strTmp = new String(buff, 0, count, charset());
				strRet = strRet + strTmp; }

			CalcLineAndCol(strRet);
		}
		catch (IOException ex) {
			// An I/O error is printed and the text read so far is returned.
			ex.printStackTrace(); }

		return strRet;
	}

	public String ReadLine() throws HalcExcep  {
		String strRet = "";
		long pos0 = 0L;
		long pos1 = 0L;
		try {
			pos0 = m_raFile.getFilePointer();
			pos1 = m_raFile.length(); }
		catch (IOException e) { }

		// Reading a line at or past the end raises error 62.
		if (pos0 >= pos1) {
			throw new HalcExcep(62, "Runtime error", "runtime.resource.ObjRuntmErrRes"); }

		try {
			byte buff[] = new byte[256];
			int b = 0;
			int lPos = 0;
			long  size = m_raFile.length();
			while (m_raFile.getFilePointer() < size ) {
				// Grows the line buffer by doubling: 256, 512, 1024.
				if (lPos >= buff.length) {
					byte  buffCopy[] = buff;
					buff  = new byte[lPos * 2];
					System.arraycopy(buffCopy, 0, buff, 0, buffCopy.length); }

				b = readChar();
				buff[lPos] = (byte)b;
				if (m_IsUnicode)
					buff[lPos + 1] = (byte)(b >> 8);
				// A line ends at LF or CR LF, and the terminator is left out of the result. A lone
				// CR stays in the text and the pointer steps back so the next character is read
				// normally.
				if (b == 0xa) {
					break;
				}
				else {
					if (b == 0xd) {
						long curPos = m_raFile.getFilePointer();
						b = readChar();
						if (b == 0xa)
							break;
						else
							m_raFile.seek(curPos); }
				}
				lPos += m_IsUnicode ? 2 : 1; }

			strRet = new String(buff, 0 , lPos, charset());
		} catch (IOException e) { }

		// Line advances even when the last line has no terminator.
		Line++;
		Column  =  1;
		AtEndOfLine = false;
		return strRet;
	}

	public void Skip(int len)  throws IOException, HalcExcep   {
		Read(len);
	}

	public void SkipLine()  throws HalcExcep    {
		ReadLine();
	}

	public void Write(String str)  throws IOException   {
		pw.print(str);
		pw.flush();
		m_raFile.write(bArrayOut.toByteArray());
		// The reset keeps bytes already written from being written again on the next call.
		bArrayOut.reset();
		CalcLineAndCol(str);
	}

	public void WriteBlankLines(int lines)  throws IOException   {
		for (int count = 0; count < lines; count++) {
			WriteLine(); }
	}

	public void WriteLine()  throws IOException   {
		// println ends the line with the platform line separator.
		pw.println();
		pw.flush();
		m_raFile.write(bArrayOut.toByteArray());
		bArrayOut.reset();
		Line++;
		Column = 1;
	}

	public void WriteLine(String val) throws IOException   {
		pw.println(val);
		pw.flush();
		m_raFile.write(bArrayOut.toByteArray());
		bArrayOut.reset();
		Line++;
		Column  =  1;
	}

	public void addRef(int n) {
		refCount  += n;
	}

	public void destroy() {
		try {
			m_raFile.close(); }
		catch (Exception e) {
		}
	}

	/**
	 *property get methods
	 */
	public boolean getAtEndOfLine() {
		return AtEndOfLine;
	}

	public boolean getAtEndOfStream()  throws IOException {
		// Recomputed from pointer and length on each call, so the value set in Init is replaced.
		if (m_raFile.getFilePointer() >= m_raFile.length() ) {
			AtEndOfStream = true; }
		else
			AtEndOfStream = false;

		return AtEndOfStream;
	}

	public int  getColumn() {
		return Column;
	}

	public HalcType getDeftProp() throws HalcExcep {
		HalcType res = new HalcType();
		res.type = 9;	// string
		res.obj = "[Object]";
		return res;
	}

	public int  getLine() {
		return Line;
	}

	public String[] getMethodNames() {
		return Methods;
	}

	public Object getObject() {
		return null;
	}

	public HalcType getProp(String name)  throws HalcExcep  {
		HalcType res = new HalcType();
		int loc = HcString.findstring(Props, name);
		try {
			switch (loc) {
			case 0: {
				boolean isEOF = getAtEndOfLine();
				// Booleans go out as type 1, -1 for true and 0 for false.
				res.type = 1;	// boolean
				if (isEOF) {
					res.l = -1L; }
				else {
					res.l = 0L; }
				break; }
			case 1: {
				boolean isEOF = getAtEndOfStream();
				res.type = 1;	// boolean
				if (isEOF) {
					res.l = -1L; }
				else {
					res.l = 0L; }
				break; }
			// Close, ReadAll, ReadLine, SkipLine and WriteLine run as actions when read as
			// properties.
			case 2:     //Close
				Close();
				res.type = 0;
				break;

			case 3: {  //Column
				int t = getColumn();
				res.type = 3;
				res.l = t;
				break; }
			case 4: {  //Line
				int t = getLine();
				res.type = 3;
				res.l = t;
				break; }
			case 5: {
				String Val = ReadAll();
				res.type = 9;
				res.obj = Val;
				break; }
			case 6: {
				String val = ReadLine();
				res.type = 9;
				res.obj = val;
				break; }
			case 7:     //SkipLine
				SkipLine();
				res.type = 0;
				break;

			case 8:     //WriteLine()
				WriteLine();
				res.type = 0;
				break;

			default:
				throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");

							}
		}
		catch (IOException e) {
			// I/O errors surface as error 450.
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		catch (HalcExcep ex) {
			throw ex;
		}
		return res;
	}

	public String[] getPropNames() {
		return Props;
	}

	public String getTypeName() {
		return "TextStream";
	}

	public boolean hasDefProp() {
		return true;
	}

	public boolean hasRef() {
		if (refCount == 0)
			return false;
		else
			return true;
	}

	public HalcType invokeM(String methodName, HalcType p)  throws HalcExcep  {
		HalcType retP = new HalcType();
		String StrPara0 = null;
		int intPara0 = 0;
		// First pass converts the argument for the method; second pass runs it. ReadAll returns
		// from the first pass and ignores its argument.
		int loc = HcString.findstring(Methods, methodName);
		/**
		 *parameter preprocess---string , integer
		 */
		try {
			switch (loc) {
			case 6:             //Write
				StrPara0 = PublicOpt.toString(p);
				break;
			case 3: //ReadLine
			case 5: //skipLine
			// Close, ReadLine and SkipLine ignore the argument.
			case 0:
				break;

			case 2: {
				String val = ReadAll();
				retP.type = 9;
				retP.obj = val;
				return retP; }
			case 1:                 //Read
			case 4:                 //Skip
			case 7:             //WriteBlankLines
				// Read, Skip and WriteBlankLines take the argument as an integer count.
				intPara0 = PublicOpt.toInt(p);
				break;

			case 8:
				StrPara0 = PublicOpt.toString(p);
				break;

			default:
				throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");

							}
		}
		catch (HalcExcep e) { throw e; }


		try {
			switch (loc) {
			case 0: //Close
				Close();
				retP.type = 0;
				return retP;

			case 1:     //Read
				StrPara0 = Read(intPara0);
				retP.type = 9;
				retP.obj = StrPara0;
				return retP;

			case 2:     //ReadAll
				StrPara0 = ReadAll();
				retP.type = 9;
				retP.obj = StrPara0;
				break;

			case 3:     //ReadLine
				StrPara0 = ReadLine();
				retP.type = 9;
				retP.obj = StrPara0;
				return retP;

			case 4:
				Skip(intPara0); //Skip
				retP.type = 0;
				return retP;

			case 5:     //SkipLine
				SkipLine();
				retP.type = 0;
				break;

			case 6:                 //Write
				Write(StrPara0);
				retP.type = 0;
				return retP;

			case 7:             //WriteBlankLines
				WriteBlankLines(intPara0);
				retP.type = 0;
				return retP;

			case 8:     //WriteLine()
				WriteLine(StrPara0);
				retP.type = 0;
				return retP;

			default:
				throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");

							}
		}
		catch (IOException e) {
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		catch (HalcExcep ex) {
			throw ex;
		}
		return retP;
	}

	public HalcType invokeM(String methodName, HalcType p[]) throws HalcExcep {
		// No method accepts more than one argument.
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeMeth(String st1, HalcType res0) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String st1, HalcType res0[]) throws HalcExcep {
		return null;
	}

	public void setDeftProp(HalcType p1) throws HalcExcep {
		throw new HalcExcep(65535, "TextStream Object", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name0, HalcType p1) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType p1[]) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
}
