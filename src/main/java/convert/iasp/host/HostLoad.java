/*
 * Scans an ASP page or global.asa one character at a time, splits it into literal HTML runs and
 * server script, and feeds both to script engines obtained from the ScriptHost. parse reads the
 * file into a char buffer plus a string copy, keeps the last nine characters in a sliding window,
 * and matches tag start and end keys there to drive a state value held in publisher. HTML runs are
 * registered with the host and stand in the script stream as Response.WriteBlock(n) calls, while
 * directives and server object tags change host settings. Include comments call parse recursively
 * through includeOrMetadata, which saves and restores the shared fields such as URL, fileString
 * and Line. setScriptHost must be called before parse, and every error goes through setException,
 * which throws.
 */
package convert.iasp.host;

import convert.asp2javaDos.ParseVirtual;
import convert.iasp.typelib.TypeLib;
import convert.jsp.statusStream;
import convert.pub.ScriptEngine;
import convert.resource.MiscResource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HostLoad {
	/**
	 * Keys are lowercase; MatchKey also accepts a source character 32 below the key character, so
	 * an uppercase tag such as <SCRIPT still matches.
	 */
	private static char[] PERCENTSTARTKEY = { '<', '%' };

	private static char[] SCRIPTTAGSTARTKEY = { '<', 's', 'c', 'r', 'i', 'p',
			't' };

	private static char[] HTMLCOMMENTSTARTKEY = { '<', '!', '-', '-' };

	private static char[] OBJECTTAGSTARTKEY = { '<', 'o', 'b', 'j', 'e', 'c',
			't' };

	private static char[] PERCENTENDKEY = { '%', '>' };

	private static char[] SCRIPTENDKEY = { '>' };

	private static char[] SCRIPTTAGENDKEY = { '<', '/', 's', 'c', 'r', 'i',
			'p', 't', '>' };

	private static char[] HTMLCOMMENTENDKEY = { '-', '-', '>' };

	private static char[] OBJECTTAGENDKEY = { '<', '/', 'o', 'b', 'j', 'e',
			'c', 't', '>' };

	/**
	 * Distance between an ASCII uppercase letter and its lowercase form, used by MatchKey.
	 */
	private static byte CASECONST = 32;

	/**
	 * Incremented by getc(buff, pc) for each newline read, reset to 1 at the start of each parse
	 * and put back after an include.
	 */
	private int Line = 1; // Line number for asp file

	/**
	 * Next number for Response.WriteBlock(n); it grows by one each time a block is handed to
	 * scripthost.addHtmlBlock, so n follows the order the blocks were added.
	 */
	private int block = 0;

	/**
	 * Created lazily through getConverter(mainLanguage, true) the first time HTML or script has to
	 * be emitted.
	 */
	private ScriptEngine mainEngine = null;

	/**
	 * Receives server <script> blocks whose language differs from mainLanguage; created with the
	 * false flag.
	 */
	private ScriptEngine secondEngine = null;

	/**
	 * Name put into error messages and passed to the engines; during an include it holds the
	 * included file's name.
	 */
	private String URL = null;

	// File name to be loaded.
	private String loadFileName = null;

	// URL to be loaded
	private String loadURL = null;

	/**
	 * Stack of the files now being parsed: parse pushes, includeOrMetadata pops, and parseInclude
	 * rejects a target already on it as recursive.
	 */
	private Vector includeVec = null;

	// A Vector that stores the file that has been included
	public Vector includeFileVec = null;

	// Whether is -- Global --asa file
	private boolean isGlobalAsa = false;

	// For storing asp file
	private String fileString = null;

	// indicates end </script> tags or the first line
	private boolean isFlag = false;

	// indicates whether <% %> has been parsed
	private boolean isPress = false;

	/**
	 * Must be set through setScriptHost before parse; nearly every step writes into it.
	 */
	private ScriptHost scripthost = null;

	// main script language -- default vbscript
	private String mainLanguage = "vbscript";

	private HttpServletResponse response = null;

	private HttpServletRequest request = null;

	// Store all script elements inside "<%script"
	private String fileblock = null;

	/**
	 * Cursor into fileblock for getc; each attribute parser sets fileblock and order before
	 * reading.
	 */
	private int order = 0;

	/**
	 * Current character shared by getc, skip_whitespace and getAttribValue.
	 */
	private char c = ' ';

	private String errMessage = null;

	/**
	 * Semicolon-separated directory list searched by getIncludeFile.
	 */
	private String includepath = null;

	private void setException(String URL, int i, int iD, String arg, int argId,
			int ErrNum) throws LoadScriptExcep {
		// Builds the message from the MiscResource text for iD and, when argId is not -1, appends
		// the quoted arg and the text for argId; for example iD 1009, arg "perl", argId 1010 gives
		// the 1009 text, then 'perl', then the 1010 text. The location is "URL,line". If a
		// response is set, the message is printed to it and any failure to write is ignored, then
		// the exception is thrown on every path.
		String Description = null;
		LoadScriptExcep parseE = null;
		String message = "";

		message = MiscResource.getDescription(iD);

		if (argId != -1) {
			message += " '" + arg + "' ";
			message += (MiscResource.getDescription(argId));
		}
		Description = URL + "," + i;
		parseE = new LoadScriptExcep(ErrNum);
		parseE.setDynamicMessage1(Description);
		parseE.setDynamicMessage2(message);

		String output = parseE.getMessage();
		try {
			if (response != null) {
				response.getOutputStream().println(output);
			}
		} catch (Exception e) {
			// Do nothing
		}
		throw parseE;
	}

	public StringBuffer[] getHtmlBlocks() {
		// The host's HTML block array, filled through addHtmlBlock while parsing.
		return scripthost.htmlBlocks;
	}

	/**
	 * The statusStream of the page for jspGenerator, which the page's main engine fills while it
	 * converts the page. Null when setJsp was not called.
	 */
	public statusStream getJsp() {
		return scripthost.jsp;
	}

	/*
	 * Reads a file, then parses it
	 */
	public void parse(String fileName) throws LoadScriptExcep {
		// pc indexes buff; pressIndex is the slot in source for the current character; startindex
		// is where the open tag began; endindex is where the pending HTML run began; scriptPoint
		// is where a server script body began.
		int pc = 0; // program counter
		int pressIndex = 0;
		int startindex = 0;
		int endindex = 0;
		int scriptPoint = 0;
		// parse state: 0 html, 1 <%, 2 <script, 3 <object, 4 <!--,
		// 12 script body, 13 object body
		int publisher = 0;
		int identifier = 0;
		String lang = null;

		// The path as given, before %20 and slash changes; relative file= includes resolve against
		// its directory.
		String originalName = fileName;
		// Nine slots, the length of the longest keys </script> and </object>.
		char[] source = new char[9];

		Line = 1;

		/*
		 * change %20's to spaces
		 */
		fileName = changeNameSpace(fileName);

		/*
		 * Convert all \ to /
		 */
		fileName = fileName.replace('\\', '/');
		// Pushed before reading so that a nested include of this same file is caught by
		// parseInclude.
		includeVec.addElement(fileName);

		// readFile also sets fileString, whose characters line up with buff, so the substring
		// calls below use the same indexes.
		char[] buff = readFile(new File(fileName));
		// A missing, unreadable, empty or whitespace-only file raises LoadScriptExcep(0).
		if (buff == null || buff.length == 0)
			throw new LoadScriptExcep(0);
		while (pc < buff.length) {
			// First move content of the 'source' left by one character
			if (pressIndex > 8) {
				remove_firstkey(source);
				pressIndex = pressIndex - 1;
			}

			source[pressIndex] = getc(buff, pc);

			char letter = source[pressIndex];

			// isLetter is false only for % t T - >, the final characters of all start and end
			// keys, so any other character skips the switch.
			if (isLetter(letter)) {
				pressIndex++;
				pc++;
				continue;
			}
			switch (letter) {
			case '%':
				// First step of filtering 1: % (This is also the startingtag
				// sign)
				if (MatchKey(source, PERCENTSTARTKEY, pressIndex)
						&& publisher == 0) {
					publisher = 1;
					// The window ends on '%', so the '<' is one position back; for "<%" at
					// positions 10 and 11, startindex is 10.
					startindex = pc - 1;
					identifier = Line;
				}
				break;
			case 'T': // Tt ;
			case 't':
				// First step of filtering 2: t (cope with <script> and <object>)
				if (MatchKey(source, SCRIPTTAGSTARTKEY, pressIndex)
						&& publisher == 0) {
					publisher = 2;
					// "<script" and "<object" are seven characters, so the '<' lies six positions
					// before the final 't'.
					startindex = pc - 6;
					identifier = Line;
				} else if (MatchKey(source, OBJECTTAGSTARTKEY, pressIndex)
						&& publisher == 0) {
					publisher = 3;
					startindex = pc - 6;
					identifier = Line;
				}
				break;
			case '-':
				// First step of filtering 3: -
				if (MatchKey(source, HTMLCOMMENTSTARTKEY, pressIndex)
						&& publisher == 0) {
					publisher = 4;
					// "<!--" is four characters, so its '<' lies three positions back.
					startindex = pc - 3;
					identifier = Line;
				}
				break;
			case '>':
				// First step of filtering 1: > (This is also the end of sign)
				if (MatchKey(source, PERCENTENDKEY, pressIndex)
						&& publisher == 1) {
					// <% %> is not allowed in global.asa
					if (isGlobalAsa) {
						setException(URL, identifier, 1018, null, -1, 137);
						return;
					}
					boolean isScript = true;
					// The first non-space character after "<%" decides: '@' marks a directive,
					// anything else, including a tab or newline, marks script. A body of spaces
					// only counts as script.
					for (int m = startindex + 2; m < pc - 1; m++) {
						if (buff[m] == ' ')
							continue;
						if (buff[m] == '@') {
							isScript = false;
						} else {
							isScript = true;
						}
						break;
					}
					// Text between "<%" and "%>": pc is on '>', so pc - 1 is the '%'.
					String scriptTag = fileString.substring(startindex + 2,
							pc - 1);
					if (isScript) {
						// add Html Block
						addHtmlBlock(endindex, startindex);
						// Trailing CRLF, LF and spaces are stripped; leading and inner text is
						// kept.
						while (scriptTag.endsWith("\r\n")
								|| scriptTag.endsWith("\n")
								|| scriptTag.endsWith(" ")) {
							if (scriptTag.endsWith("\r\n")) {
								scriptTag = scriptTag.substring(0, scriptTag
										.length() - 2);
							} else {
								scriptTag = scriptTag.substring(0, scriptTag
										.length() - 1);
							}
						}
						if (scriptTag.trim().length() != 0) {
							// "<%= x %>" keeps the text after the first '=' and becomes
							// Response.Write( x); an empty expression becomes Response.Write("").
							if (scriptTag.trim().charAt(0) == '=') {
								scriptTag = scriptTag.substring(scriptTag
										.indexOf('=') + 1);
								if (scriptTag.trim().length() == 0) {
									scriptTag = "\"\"";
								}
								scriptTag = "Response.Write(" + scriptTag + ")";
							}
							if (mainEngine == null) {
								try {
									mainEngine = scripthost.getConverter(
											mainLanguage, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// identifier is the line where "<%" began, so engine errors point at
							// the tag.
							mainEngine.addScriptCommand(new StringBuffer(
									scriptTag), identifier, URL);
						} // end if
						// Once script has been seen, a later directive fails with 1001.
						isFlag = true;
					} else {
						// A directive is accepted once per parse and only before any script.
						if (isPress == true) {
							setException(URL, identifier, 1000, null, -1, 141);
							return;
						}
						if (isFlag == true) {
							setException(URL, identifier, 1001, null, -1, 140);
							return;
						}
						scriptTag = scriptTag.substring(scriptTag
								.indexOf("@") + 1);
						// Keys and values come back lowercased, so the exact comparisons below
						// still match any case written in the page.
						Hashtable parseComamnd = PareseComamnd(scriptTag);
						if (parseComamnd == null)
							return;
						String str = (String) parseComamnd.get("language");
						if (str != null) {
							if (str.equals("vbs"))
								str = "vbscript";
							if (str.equals("javascript"))
								str = "jscript";
							if (str.equalsIgnoreCase("vbscript")
									|| str.equalsIgnoreCase("jscript")) {
								mainLanguage = str;
							} else {
								setException(URL, identifier, 1009, str, 1010,
										129);

							}
						}
						// A number outside the parseLcid table is ignored without error; text that
						// is not a number raises 1031.
						str = (String) parseComamnd.get("lcid");
						if (str != null) {
							try {
								int value = Integer.parseInt(str);
								if (parseLcid(value))
									scripthost.setLcid(value);
							} catch (Exception e) {
								setException(URL, identifier, 1031, null, -1,
										219);
							}
						}

						str = (String) parseComamnd.get("codepage");

						str = (String) parseComamnd.get("enablesessionstate");
						if (str != null) {
							if (str.equals("false")) {
								scripthost.setSessionState(false);
							} else if (str.equals("true")) {
								scripthost.setSessionState(true);
							} else {
								setException(URL, identifier, 1032, null, -1,
										215);
							}
						}
						// Required, Requires_New, Supported and Not_Supported map to transaction
						// types 0 to 3.
						str = (String) parseComamnd.get("transaction");
						if (str != null) {
							if (str.equalsIgnoreCase("Required")) {
								scripthost.setTransType(0);
							} else if (str.equalsIgnoreCase("Requires_New")) {
								scripthost.setTransType(1);
							} else if (str.equalsIgnoreCase("Supported")) {
								scripthost.setTransType(2);
							} else if (str.equalsIgnoreCase("Not_Supported")) {
								scripthost.setTransType(3);
							} else {
								setException(URL, identifier, 1035, null, -1,
										238);
							}
						}
						addHtmlBlock(endindex, startindex);
						isPress = true;
					} // end else
					// The next HTML run starts just after the closing '>'.
					endindex = pc + 1;
					publisher = 0;
				} else if (MatchKey(source, SCRIPTTAGENDKEY, pressIndex)
						&& publisher == 12) { // <script></script>
					addHtmlBlock(endindex, startindex);
					// "</script>" is nine characters, so its '<' is at pc - 8; the body runs from
					// just after the opening tag's '>' to there. startindex still marks the
					// opening tag, so the HTML emitted just before is the text ahead of it.
					String code = fileString.substring(scriptPoint, pc - 8);
					while (code.endsWith("\r\n") || code.endsWith("\n")
							|| code.endsWith(" ")) {
						if (code.endsWith("\r\n")) {
							code = code.substring(0, code.length() - 2);
						} else {
							code = code.substring(0, code.length() - 1);
						}
					}
					if (code.length() != 0) {
						// Comments and includes inside the body are handled there, and the rest
						// goes to the engine for lang.
						parseScriptInclude(code, lang, identifier, pressIndex,
								startindex, endindex, publisher, pc, source,
								buff, originalName);
					}

					isFlag = true;
					endindex = pc + 1;
					publisher = 0;
				} else if (MatchKey(source, SCRIPTENDKEY, pressIndex)
						&& publisher == 2) { // <script ...>
					// State 2 ends at the first '>' after "<script"; the attributes are the text
					// between the seven-character name and that '>'.
					identifier = Line;
					String sourceBlock = fileString.substring(startindex + 7,
							pc);

					// A server script gives its language and starts a body in state 12; plain
					// client script gives "html" and stays part of the HTML run; any other result
					// stops parsing this file.
					lang = parseScriptTag(sourceBlock, originalName, identifier,
							pressIndex, startindex, endindex, publisher, pc,
							source, buff);
					if (lang.equals("vbscript") || lang.equals("jscript")) {
						publisher = 12;
						scriptPoint = pc + 1;
					} else if (lang.equals("html")) {
						publisher = 0;
					} else {
						return;
					}
				} else if (MatchKey(source, OBJECTTAGENDKEY, pressIndex)
						&& publisher == 13) { // </object>
					// Because endindex moves past "</object>", the server object tag never appears
					// in the HTML output.
					addHtmlBlock(endindex, startindex);
					endindex = pc + 1;
					publisher = 0;
				} else if (MatchKey(source, SCRIPTENDKEY, pressIndex)
						&& publisher == 3) { // <object...runat=server></object>
					// A server object is declared with the host and waits in state 13 for
					// </object>; a tag without runat gives "html" and stays in the page text.
					publisher = 13;
					identifier = Line;
					String sourceBlock = fileString.substring(startindex + 7,
							pc);
					sourceBlock = parseObjectTag(sourceBlock, identifier);
					if (sourceBlock.equals("html")) {
						publisher = 0;
					} else if (!sourceBlock.equals("object")) {
						return;
					}

				} else if (MatchKey(source, HTMLCOMMENTENDKEY, pressIndex)
						&& publisher == 4) { // <!-- -->
					// Comment body between "<!--" and "-->"; pc - 2 is the first '-' of the end
					// key.
					String sourceBlock = fileString.substring(startindex + 4,
							pc - 2);

					String htmlCommentType = parseHtmlComment(sourceBlock,
							originalName, identifier);

					if (htmlCommentType.equals("include")
							|| htmlCommentType.equals("metadata")) {
						addHtmlBlock(endindex, startindex);
						includeOrMetadata(htmlCommentType, pressIndex,
								startindex, endindex, publisher, pc, source,
								buff, originalName, identifier);
						endindex = pc + 1;
					} else if (htmlCommentType.equals("html")) {
						// For a plain comment, pc moves back so that the increment below resumes
						// just after "<!--", and Line returns to the comment's first line, so tags
						// inside the comment are scanned again as page text.
						pc = startindex + 3;
						Line = identifier;
					} else {
						return;
					}
					publisher = 0;

				} else {
					pressIndex++;
					pc++;
					continue;
				}
				break;
			default:
				pressIndex++;
				pc++;
				continue;
			} // end of switch
			pressIndex++;
			pc++;
		}// End of While(pc)
		// At end of file an open "<%", server script body, server object or comment is reported at
		// the line where it began.
		if (publisher == 1) {
			setException(URL, identifier, 1002, null, -1, 116);
			return;
		} else if (publisher == 12) {
			setException(URL, identifier, 1003, null, -1, 117);
			return;
		} else if (publisher == 13) {
			setException(URL, identifier, 1019, null, -1, 118);
			return;
		} else if (publisher == 4) {
			setException(URL, identifier, 1004, null, -1, 127);
			return;
		}

		// Emits the HTML left after the last tag.
		addHtmlBlock(endindex, buff.length);
		buff = null;
	}

	public void setJsp() {
		// Gives the host a fresh statusStream, which getJsp then returns.
		scripthost.jsp = new statusStream();
	}

	// we must parse <!--#file ...-->

	private String parseHtmlComment(String tag, String tempURLName,
			int identifier) throws LoadScriptExcep {
		// Searches the lowercased copy but cuts the original text; "#include" and "metadata" are
		// both eight characters. When a comment holds both words, the include wins.
		String lText = tag.toLowerCase();
		int index = 0;

		if ((index = lText.indexOf("#include")) != -1) {
			tag = tag.substring(index + 8);
			return parseInclude(tag, tempURLName, identifier);

		} else if ((index = lText.indexOf("metadata")) != -1) {
			tag = tag.substring(index + 8);
			return parseMetaData(tag, tempURLName, identifier);
		}
		return "html";
	}

	private void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	private void addHtmlBlock(int endpoint, int tempindex) {
		// global.asa produces no page output, so its HTML is dropped.
		if (isGlobalAsa)
			return;

		String s = fileString.substring(endpoint, tempindex);
		// Whitespace-only runs, such as the newline between two script blocks, create no block.
		// Each kept run is sent to the main engine as Response.WriteBlock(n) with line -1.
		if (s.trim().length() != 0) {
			StringBuffer html = new StringBuffer(s);
			if (mainEngine == null) {
				try {
					mainEngine = scripthost.getConverter(mainLanguage, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			scripthost.addHtmlBlock(html);
			mainEngine.addScriptCommand(getHtmlBlock(block++), -1, URL);
		}
	}

	// <%@language="vbscript" <%=... <%=....
	private String getAttribValue(int OriginLine, String varName)
			throws LoadScriptExcep {
		// Callers leave c on '=' and order just past it, so this getc reads the first character of
		// the value. For ="x" y it returns x; for =x y it returns x.
		c = getc();
		skip_whitespace();
		StringBuffer s = new StringBuffer("");
		if (c == '\"') {
			c = getc();
			while (c != '\"' && c != '\0') {
				s.append(c);
				c = getc();
				if (c == '\0') {
					// Reaching the end of the text inside quotes raises 1005 naming the attribute.
					setException(URL, OriginLine, 1005, varName, 1006, 125);
					return errMessage;
				}
			}
		} else if (c == '\'') {
			c = getc();
			while (c != '\'' && c != '\0') {
				s.append(c);
				c = getc();
				if (c == '\0') {
					setException(URL, OriginLine, 1005, varName, 1006, 125);
					return errMessage;
				}
			}
		} else {
			while (Character.isWhitespace(c) == false && c != '\0') {
				s.append(c);
				c = getc();
			}
		}
		// After the loop, order is one past the closing quote or the terminating whitespace;
		// stepping back leaves order on that character.
		order--;
		return s.toString();

	}

	private Hashtable PareseComamnd(String command) throws LoadScriptExcep {
		String lText = null;
		String key = null;
		String value = null;
		Hashtable hashTable = new Hashtable();

		// Splits on '='. Each later token holds a value, then, after its first space, the next
		// key: language="vbscript" lcid=1033 gives language to vbscript and lcid to 1033. Text
		// with no '=' gives an empty table, so nothing changes.
		StringTokenizer stk = new StringTokenizer(command, "=");

		if (stk.hasMoreTokens()) {
			key = stk.nextToken().trim().toLowerCase();
		}

		value = null;
		lText = null;
		while (stk.hasMoreTokens()) {
			lText = stk.nextToken();
			// An unknown key raises 1008 before its value is stored.
			checkKey(key);
			lText = lText.trim().toLowerCase();
			int index = lText.indexOf(" ");
			// the text after the value is the next key
			String nextKey;
			if (index != -1) {
				nextKey = lText.substring(index + 1).trim();
				lText = lText.substring(0, index);
			} else {
				nextKey = null;
			}
			int i = lText.indexOf("\"");
			int j = lText.lastIndexOf("\"");
			// Matching quotes are removed; a value with one quote or none is kept as written.
			if (i != -1 && j != -1 && i != j) {
				value = lText.substring(i + 1, j);
			} else {
				value = lText;
			}
			hashTable.put(key, value);
			key = nextKey;
			if (key == null)
				break;
		}
		return hashTable;
	}

	private String parseObjectTag(String tag, int currentLine)
			throws LoadScriptExcep {
		String lText = null;
		String identifier = null;
		String progID = null;
		String scope = null;

		int index = 0;
		// tag is the text after "<object". getIndex returns the position of the whitespace in
		// front of an attribute name, so index + 1 + name length is just past the name.
		fileblock = tag;
		lText = tag.toLowerCase();

		index = getIndex(lText, "runat");
		// An object tag without runat is client HTML.
		if (index == -1)
			return "html";

		order = index + 6;
		c = getc();
		skip_whitespace();
		if (c != '=') {
			setException(URL, currentLine, 1012, null, -1, 120);
			return errMessage;
		}

		String value = getAttribValue(currentLine, fileblock.substring(
				index + 1, index + 6));

		// runat must be server; id must be present and non-empty; progid or classid is required.
		if (!value.equalsIgnoreCase("server")) {
			setException(URL, currentLine, 1012, null, -1, 120);
			return errMessage;
		}

		index = getIndex(lText, "id");

		if (index == -1) {
			setException(URL, currentLine, 1020, null, -1, 123);
			return errMessage;
		}

		order = index + 3;
		c = getc();
		skip_whitespace();
		if (c != '=') {
			setException(URL, currentLine, 1020, null, -1, 123);
			return errMessage;
		}

		identifier = getAttribValue(currentLine, fileblock.substring(
				index + 1, index + 3));

		if (identifier.trim().length() == 0) {
			setException(URL, currentLine, 1020, null, -1, 123);
			return errMessage;
		}

		int index1 = getIndex(lText, "progid");
		int index2 = getIndex(lText, "classid");

		if (index1 == -1 && index2 == -1) {
			setException(URL, currentLine, 1021, identifier, 1022, 119);
			return errMessage;
		}

		// progid takes precedence; classid is read only when no progid value was found.
		if (index1 != -1 && progID == null) {
			order = index1 + 7;
			c = getc();
			skip_whitespace();
			if (c == '=') {
				progID = getAttribValue(currentLine, fileblock.substring(
						index1 + 1, index1 + 7));
			}
		}
		if (index2 != -1 && progID == null) {
			order = index2 + 8;
			c = getc();
			skip_whitespace();
			if (c != '=') {
				setException(URL, currentLine, 1021, identifier, 1022, 119);
				return errMessage;
			}
			progID = getAttribValue(currentLine, fileblock.substring(
					index2 + 1, index2 + 8));
		} else if (progID == null) {
			setException(URL, currentLine, 1021, identifier, 1022, 119);
			return errMessage;
		}

		// scope is optional, must be session or application, and is accepted only in global.asa.
		index = getIndex(lText, "scope");
		if (index != -1) {
			order = index + 6;
			c = getc();
			skip_whitespace();
			scope = getAttribValue(currentLine, fileblock.substring(
					index + 1, index + 6));

			if (!scope.equalsIgnoreCase("session")
					&& !scope.equalsIgnoreCase("application")) {
				setException(URL, currentLine, 1023, null, -1, 217);
				return errMessage;
			}
			if (!isGlobalAsa) {
				setException(URL, currentLine, 1024, identifier, 1025, 121);
				return errMessage;
			}

		}
		// scope is passed as null when the tag has no scope attribute.
		scripthost.declareStaticObjects(identifier, progID, scope);
		return "object";

	}

	/*
	 * Hands the body of a server <script> block to the script engine,
	 * handling the <!-- --> comments and includes inside it.
	 */

	private void parseScriptInclude(String lText, String lang,
			int identifier, int pressIndex, int startindex, int endindex,
			int publisher, int pc, char[] source, char[] buff, String fileName)
			throws LoadScriptExcep {
		// Each <!-- --> in the body is cut out of the script text. Include and metadata comments
		// are handled at once, and a plain comment becomes an HTML block sent to the engine for
		// lang, except in global.asa. The remaining text goes to that engine as one block after
		// all the comments. A comment without "-->" raises 1004.
		int indexStart = 0;
		int indexEnd = 0;
		String script = "";

		while ((indexStart = lText.indexOf("<!--")) != -1) {

			indexEnd = lText.indexOf("-->", indexStart + 4);
			if (indexEnd == -1) {
				setException(URL, identifier, 1004, null, -1, 127);
				return;
			}
			script = script + (lText.substring(0, indexStart));
			String scriptComment = lText.substring(indexStart + 4, indexEnd);
			String htmlCommentType = parseHtmlComment(scriptComment, fileName,
					identifier);
			if (htmlCommentType.equalsIgnoreCase("include")
					|| htmlCommentType.equalsIgnoreCase("metadata")) {
				// The included file is parsed as a whole page, so its output comes before this
				// script block.
				includeOrMetadata(htmlCommentType, pressIndex, startindex,
						endindex, publisher, pc, source, buff, fileName,
						identifier);
			} else if (htmlCommentType.equals("html")) {
				String htmlBlock = lText.substring(indexStart, indexEnd + 3);

				if (isGlobalAsa == false) {
					scripthost.addHtmlBlock(new StringBuffer(htmlBlock));
					try {
						if (mainLanguage.equals(lang)) {
							if (mainEngine == null) {
								mainEngine = scripthost.getConverter(lang, true);
							}
							mainEngine.addScriptCommand(getHtmlBlock(block++),
									-1, URL);
						} else {
							if (secondEngine == null) {
								secondEngine = scripthost.getConverter(lang,
										false);
							}
							secondEngine.addScriptCommand(
									getHtmlBlock(block++), -1, URL);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				return;
			}

			lText = lText.substring(indexEnd + 3, lText.length());
		}
		// the remaining text completes the script
		script = script + lText;
		try {
			// Script in the page's main language goes to mainEngine, any other language to
			// secondEngine.
			if (mainLanguage.equals(lang)) {
				if (mainEngine == null) {
					mainEngine = scripthost.getConverter(lang, true);
				}
				mainEngine.addScriptBlock(new StringBuffer(script), identifier,
						URL);
			} else {
				if (secondEngine == null) {
					secondEngine = scripthost.getConverter(lang, false);
				}
				secondEngine.addScriptBlock(new StringBuffer(script),
						identifier, URL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * From <script></scipt> <script runat=? <script language=?
	 * src=?></script> either <script></script> or <script runat=?> is language
	 * independent.
	 */

	private String parseScriptTag(String script, String tempURLName,
			int identifier, int pressIndex, int startindex, int endindex,
			int publisher, int pc, char[] source, char[] buff)
			throws LoadScriptExcep {

		String lText = null;
		String lang = null;
		int index = 0;

		// An empty attribute text is "<script>", and one that does not start with whitespace is
		// some other tag such as "<scripts"; both are HTML.
		if (script.length() == 0)
			return "html";

		char tmp = script.charAt(0);
		if (!Character.isWhitespace(tmp))
			return "html";

		fileblock = script;
		lText = script.toLowerCase();
		index = -1;

		index = getIndex(lText, "runat");

		if (index != -1) {
			// index is on the whitespace before "runat", so order lands just past the name and
			// tmpStr is the name as written, used in error text.
			order = index + 6;

			String tmpStr = "";
			tmpStr = script.substring(index + 1, order);
			c = getc();
			skip_whitespace();
			if (c != '=') {
				setException(URL, identifier, 1012, null, -1, 120);
				return errMessage;
			}

			String value = getAttribValue(identifier, tmpStr);
			if (value.equalsIgnoreCase("server") == true) {
				index = getIndex(lText, "language");

				if (index != -1) {
					order = index + 9;

					String tmpStr1 = "";
					tmpStr1 = script.substring(index + 1, order);

					c = getc();
					skip_whitespace();
					if (c != '=') {
						setException(URL, identifier, 1011, null, -1, 124);
						return errMessage;
					}

					String value2 = getAttribValue(identifier, tmpStr1);

					// vbs and javascript are aliases; any other language raises 1009.
					if (value2.equalsIgnoreCase("vbscript")
							|| value2.equalsIgnoreCase("vbs")) {
						lang = "vbscript";
					} else if (value2.equalsIgnoreCase("jscript")
							|| value2.equalsIgnoreCase("javascript")) {
						lang = "jscript";
					} else {
						setException(URL, identifier, 1009, value2, 1010, 129);
						return errMessage;
					}
				} else {
					setException(URL, identifier, 1011, null, -1, 124);
					return errMessage;
				}
				index = getIndex(lText, "src");

				if (index != -1) {
					order = index + 4;
					String tmpStr1 = script.substring(index + 1, order);
					c = getc();
					skip_whitespace();
					if (c == '=') {
						String value2 = getAttribValue(identifier, tmpStr1);

						// src becomes an include: a leading / or \ makes it virtual=..., anything
						// else file=...; for example /lib/a.vbs becomes " virtual=/lib/a.vbs". The
						// included file is parsed at once through includeOrMetadata.
						if (value2.startsWith("\\") || value2.startsWith("/")) {
							value2 = " virtual=" + value2;
						} else {
							value2 = " file=" + value2;
						}

						String psEnableMessage = parseInclude(value2,
								tempURLName, identifier);

						if (psEnableMessage.equals("include")) {
							includeOrMetadata(psEnableMessage, pressIndex,
									startindex, endindex, publisher, pc,
									source, buff, tempURLName, identifier);
						} else {// failed
							return errMessage;
						}
					}
				}
				return lang;
			} else // is not server script
			{
				setException(URL, identifier, 1012, null, -1, 120);
				return errMessage;
			}
		} // end runat
		return "html";
	}

	public void clearAll() {
		// Drops the file text and servlet references; engines, include lists and the block counter
		// are left as they are.
		loadFileName = null;
		loadURL = null;
		fileString = null;
		response = null;
		request = null;
	}

	/*
	 * Determine whether the source area and key matching
	 */
	private boolean MatchKey(char[] source, char[] key, int pressIndex) {
		// Compares the key so that it ends at pressIndex: s starts at pressIndex - k + 1, so for
		// "<%" with pressIndex 5 it checks slots 4 and 5. With fewer characters than the key, it
		// returns false.
		int m = 0;
		int k = key.length;
		int s = pressIndex - k;
		if (++s < 0)
			return false;
		for (; m < k; m++) {
			if ((source[s] == key[m])
					|| ((char) (source[s] + CASECONST) == (key[m]))) {
				s++;
			} else {
				return false;
			}

		}
		return true;

	}

	private char getc() {
		// '\0' is the end-of-text sentinel; order does not move past the end.
		if (order == fileblock.length()) {
			return '\0';
		}
		char lText = fileblock.charAt(order++);
		return lText;
	}

	private StringBuffer getHtmlBlock(int block) {
		return new StringBuffer("Response.WriteBlock(" + block + ")");
	}

	private boolean checkIndex(String lText, int index) {
		// True only if the first character from index that is not a space, CR, LF or tab is '=';
		// so in " idx=1" the name "id" is not matched.
		while (index < lText.length()) {
			char tmp = lText.charAt(index++);

			if (tmp == '=') {
				return true;
			} else if (tmp != ' ' && tmp != '\r' && tmp != '\n' && tmp != '\t') {
				return false;
			}
		}
		return false;
	}

	private char getc(char[] buff, int pc) {
		// Counts newlines into Line as the buffer is read.
		char c = buff[pc];
		if (c == '\n')
			Line++;
		return c;
	}

	private void remove_firstkey(char[] source) {
		// Shifts every slot left by one; the last slot is overwritten by the next character.
		for (int i = 1; i < source.length; i++) {
			source[i - 1] = source[i];
		}
	}

	public void setScriptHost(ScriptHost scriptHost) {
		this.scripthost = scriptHost;

	}

	private void skip_whitespace() {
		// Leaves c on the first non-whitespace character, or '\0' at the end of fileblock.
		while (Character.isWhitespace(c)) {
			if (order == fileblock.length()) {
				c = '\0';
			} else {
				c = getc();
			}
		}

	}

	public void setHttpServlet(HttpServletRequest request,
			HttpServletResponse response) {
		// request resolves virtual includes to real paths; response receives error messages.
		this.request = request;
		this.response = response;
	}

	public void setIncludePath(String includeDir) {
		this.includepath = includeDir;
	}

	public HostLoad(String URL) {
		// URL names the page in error messages and engine calls.
		this.URL = URL;
		includeVec = new Vector();
		includeFileVec = new Vector();

	}

	// Parse the "include" keyword in an ASP file.

	/* <!--#include virtual="/ooo/a.asp"--> */
	private String parseInclude(String includeTag, String tempURLName,
			int identifier) throws LoadScriptExcep {
		String errMessage = null;
		// Reads file= or virtual= through the shared cursor; file= is tried first and, when it has
		// a value, virtual= is ignored.
		fileblock = includeTag;
		String lText = includeTag.toLowerCase();
		int indexFile = getIndex(lText, "file");
		int indexVirtual = getIndex(lText, "virtual");
		String value2 = null;

		if (indexFile != -1 || indexVirtual != -1) {
			if (indexFile != -1) {
				order = indexFile + 5;
				c = getc();
				skip_whitespace();
				if (c == '=') {
					value2 = getAttribValue(identifier, fileblock.substring(
							indexFile + 1, indexFile + 5));
					if (value2.trim().length() == 0) {
						setException(URL, identifier, 1013, null, -1, 128);
						return errMessage;
					}

					/*
					 * Change all \ to /
					 */
					value2 = value2.replace('\\', '/');

					String orignValue = value2;
					// file= must be a relative path
					if (value2.startsWith("/")) {
						setException(URL, identifier, 1028, value2, 1029, 130);
						return errMessage;
					}

					value2 = getCurrentPath(tempURLName) + value2;

					File tmpfile = new File(value2);
					try {
						value2 = tmpfile.getCanonicalPath();
					} catch (IOException e) {
						e.printStackTrace();
					}

					/*
					 * Change all \ to /
					 */
					value2 = value2.replace('\\', '/');

					// A target already on the include stack is a recursive include and raises
					// 1014; the case is ignored.
					for (int k = 0; k < includeVec.size(); k++) {
						String tmp = (String) includeVec.elementAt(k);
						if (tmp.equalsIgnoreCase(value2)) {
							setException(URL, identifier, 1014, orignValue,
									1015, 135);
							return errMessage;
						}
					}
					if (tmpfile.exists()) {
						// includeFileVec keeps each included file once across the whole load.
						if (includeFileVec.contains(tmpfile) == false) {
							includeFileVec.addElement(tmpfile);
						}
						// loadFileName is what includeOrMetadata parses next; loadURL keeps the
						// current URL so that it can be restored afterwards, and URL takes the
						// resolved path.
						loadFileName = value2;
						loadURL = URL;
						URL = value2;
						return "include";
					} else {
						setException(URL, identifier, 1016, orignValue, 1017,
								126);
						return errMessage;
					}

				} // end if
			}
			if (indexVirtual != -1) {
				order = indexVirtual + 8;
				c = getc();
				skip_whitespace();
				if (c == '=') {
					value2 = getAttribValue(identifier, fileblock.substring(
							indexVirtual + 1, indexVirtual + 8));
					if (value2.trim().length() == 0) {
						setException(URL, identifier, 1013, null, -1, 128);
						return errMessage;
					}

					/*
					 * Change all \ to /
					 */
					value2 = value2.replace('\\', '/');
					String orignValue = value2;
					// A missing leading / is added, so a.asp becomes /a.asp.
					if (!value2.startsWith("/"))
						value2 = "/" + value2;

					if (request != null) {
						// Under a servlet the container maps the path; otherwise ParseVirtual is
						// tried first, then the include path.
						value2 = request.getRealPath(value2);
					} else {
						// What ParseVirtual does not map is looked up in the include path.
						String realPath = getRealPath(value2);
						value2 = realPath == null && includepath != null ? getIncludeFile(value2) : realPath;
					}

					if (value2 == null) {
						setException(URL, identifier, 1016, orignValue, 1017,
								126);
						return errMessage;
					}

					/*
					 * Change all \ to /
					 */
					value2 = value2.replace('\\', '/');

					for (int k = 0; k < includeVec.size(); k++) {
						String tmp = (String) includeVec.elementAt(k);
						if (tmp.equalsIgnoreCase(value2)) {
							setException(URL, identifier, 1014, orignValue,
									1015, 135);
							return errMessage;
						}
					}

					File tmpfile = new File(value2);
					if (tmpfile.exists()) {
						if (includeFileVec.contains(tmpfile) == false) {
							includeFileVec.addElement(tmpfile);
						}
						loadFileName = value2;
						loadURL = URL;
						// For virtual includes, errors inside the included file name it as written
						// in the tag.
						URL = orignValue;
						return "include";
					} else {
						setException(URL, identifier, 1016, orignValue, 1017,
								126);
						return errMessage;
					}
				} else {
					setException(URL, identifier, 1013, null, -1, 128);
					return errMessage;
				}

			}
		} else {
			// A bare include with nothing after it succeeds with no file, and includeOrMetadata
			// then does nothing.
			if (includeTag.trim().length() != 0) {
				setException(URL, identifier, 1013, null, -1, 128);
				return errMessage;
			}
			loadFileName = null;
			return "include";
		}
		// Reached when the file attribute has no '=' after it and there is no virtual attribute.
		setException(URL, identifier, 1013, null, -1, 128);
		return errMessage;
	}

	private boolean parseLcid(int curLcid) {
		int binaryLcid[] = { 1026, 1027, 1028, 1029, 1030, 1031, 1032, 1033,
				1034, 1035, 1036, 1037, 1038, 1039, 1040, 1041, 1042, 1043,
				1044, 1045, 1046, 1048, 1049, 1050, 1051, 1052, 1053, 1054,
				1055, 1058, 1060, 1061, 1062, 1063, 1071, 2052, 2055, 2057,
				2058, 2060, 2064, 2066, 2067, 2068, 2070, 3073, 3079, 3081,
				3082, 3084, 3098, 4105, 4106, 4108, 5129, 5130, 6153, 6154,
				7177, 7178, 8202, 9226, 10250, 11274, 12298, 13322, 14346,
				15370, 16394, 17418, 18442, 19466, 20490 };

		// Binary search over the ascending table; 1033, for example, is found after probing 2055,
		// 1043, 1034, 1029, 1031 and 1032. New values must keep the table sorted.
		int high = binaryLcid.length - 1;
		int low = 0;
		int middle = 0;
		boolean isfind = false;
		while (high >= low) {
			middle = (high + low) / 2;
			if (curLcid == binaryLcid[middle]) {
				isfind = true;
				return isfind;
			}

			else if (curLcid < binaryLcid[middle]) {
				high = middle - 1;
			}

			else {
				low = middle + 1;
			}

		}

		return isfind;
	}

	/*
	 * parse the '<%@ ... %>'
	 */
	private String parsePercent(String lText, int identifier)
			throws LoadScriptExcep {
		int index = 0;
		String value = null;
		fileblock = lText;
		String tmp = lText.toLowerCase();

		// Looks for language, then lcid, then the session-state key, then transaction, and handles
		// only the first one found. lcid, session state and transaction must be followed by a
		// space or '='.
		index = tmp.indexOf("language");
		if (index != -1) {
			order = index + 8;
			String value1 = lText.substring(index, order);
			c = getc();
			skip_whitespace();
			if (c != '=') {
				setException(URL, identifier, 1011, null, -1, 124);
				return errMessage;
			}

			String tempURLName = getAttribValue(identifier, value1);
			if (tempURLName.equalsIgnoreCase("vbscript")
					|| tempURLName.equalsIgnoreCase("vbs")) {
				// check @ for...
				value = lText.substring(order, lText.length());
				if (value.trim().length() != 0) {
					int s1 = 0;
					int s2 = 0;
					while (s1 != -1) {
						s1 = value.indexOf(' ', s2);
						if (s1 != -1) {
							s2 = s1 + 1;
							if (s2 == value.length()) {
								return "vbscript";
							}
							char c1 = value.charAt(s2);
							if (c1 != '<' && c1 != '%' && c1 != ' ') {
								value = value.substring(s2, value.length());
								setException(URL, identifier, 1007, value, 1008,
										221);
								return errMessage;
							}
						}
					} // end while

					return "vbscript";
				} // end value
				else
					return "vbscript";
			} else if ((tempURLName.equalsIgnoreCase("jscript") || tempURLName
					.equalsIgnoreCase("javascript"))) {
				// check @ for...
				value = lText.substring(order, lText.length());
				if (value.trim().length() != 0) {
					int s1 = 0;
					int s2 = 0;
					while (s1 != -1) {
						s1 = value.indexOf(' ', s2);
						if (s1 != -1) {
							s2 = s1 + 1;
							if (s2 == value.length()) {
								return "jscript";
							}
							char c1 = value.charAt(s2);
							if (c1 != '<' && c1 != '%' && c1 != ' ') {
								value = value.substring(s2, value.length());
								setException(URL, identifier, 1007, value, 1008,
										221);
								return errMessage;
							}
						}
					} // end while
					return "jscript";
				} // end value
				else
					return "jscript";
			} // end of for language
			else if (tempURLName.length() == 0) {
				setException(URL, identifier, 1011, null, -1, 124);
				return errMessage;
			} else {
				setException(URL, identifier, 1009, tempURLName, 1010, 129);
				return errMessage;
			}

		}
		// check lcid
		index = tmp.indexOf("lcid ");
		if (index == -1) {
			index = tmp.indexOf("lcid=");
		}
		if (index != -1) {
			order = index + 4;
			String value1 = lText.substring(index, order);
			c = getc();
			skip_whitespace();
			if (c != '=') {
				setException(URL, identifier, 1030, null, -1, 218);
				return errMessage;
			}
			value = getAttribValue(identifier, value1);

			// The value must be a number in the parseLcid table, or 1031 is raised.
			if (value.length() == 0) {
				setException(URL, identifier, 1030, null, -1, 218);
				return errMessage;
			}
			try {
				int str = Integer.parseInt(value);
				if (parseLcid(str)) {
					scripthost.setLcid(str);
					return "lcid";
				}

			} catch (Exception e) {
			}
			setException(URL, identifier, 1031, null, -1, 219);
			return errMessage;

		}
		// check sessionstate
		index = tmp.indexOf("enablesessionsstate ");
		if (index == -1)
			index = tmp.indexOf("enablesessionsstate=");
		if (index != -1) {
			order = index + 19;
			String value1 = lText.substring(index, order);
			c = getc();
			skip_whitespace();
			if (c != '=') {
				setException(URL, identifier, 1032, null, -1, 215);
				return errMessage;
			}
			value = getAttribValue(identifier, value1);

			if (value.length() == 0) {
				setException(URL, identifier, 1032, null, -1, 215);
				return errMessage;
			}
			if (value.equals("false")) {
				scripthost.setSessionState(false);
			} else if (value.equals("true")) {
				scripthost.setSessionState(true);
			} else {
				setException(URL, identifier, 1032, null, -1, 215);
				return errMessage;
			}
			return "enablesessionsstate";
		}

		// check transaction
		index = tmp.indexOf("transaction ");

		if (index == -1)
			index = tmp.indexOf("transaction=");
		if (index != -1) {
			order = index + 11;
			String value1 = lText.substring(index, order);
			c = getc();
			skip_whitespace();
			if (c != '=') {
				setException(URL, identifier, 1033, value1, 1034, 238);
				return errMessage;
			}
			value = getAttribValue(identifier, value1);

			if (value.length() == 0) {
				setException(URL, identifier, 1033, value1, 1034, 238);
				return errMessage;
			}
			if (value.equalsIgnoreCase("Required")) {
				scripthost.setTransType(0);
			} else if (value.equalsIgnoreCase("Requires_New")) {
				scripthost.setTransType(1);
			} else if (value.equalsIgnoreCase("Supported")) {
				scripthost.setTransType(2);
			} else if (value.equalsIgnoreCase("Not_Supported")) {
				scripthost.setTransType(3);
			} else {
				setException(URL, identifier, 1035, null, -1, 238);
				return errMessage;
			}
			return "transaction";
		}
		// No known key: the text after '@' is reported as unknown with 1007.
		int s1 = lText.indexOf('@');
		lText = lText.substring(s1 + 1, lText.length());
		setException(URL, identifier, 1007, lText, 1008, 221);
		return errMessage;

	}

	public ScriptEngine getConvert() {
		// Null until some HTML or script has been emitted.
		return mainEngine;
	}

	/*
	 * Looks up a file in the include path directories by name, ignoring case
	 */
	public String getIncludeFile(String script) {
		String seperator = ";";
		String paths = includepath;

		/*
		 * Change all \ to /
		 */
		paths = paths.replace('\\', '/');

		String full = null;

		script = script.substring(1);
		int scnt = script.indexOf("/");
		if (scnt == -1)
			return null;
		script = script.substring(scnt + 1);

		if (!paths.endsWith(";")) {
			paths += ";";
		}
		while (true) {
			scnt = paths.indexOf(seperator);
			full = paths.substring(0, scnt);
			File path = new File(full);
			String[] paths1 = path.list();
			for (int i = 0; i < paths1.length; i++) {
				if (paths1[i].equalsIgnoreCase(script)) {
					script = full + File.separator + paths1[i];
					return script;
				}
			}
			scnt++;
			if (scnt >= paths.length()) {
				return null;
			} else {
				paths = paths.substring(scnt);
			}
		}
	}

	private boolean isLetter(char c) {
		// True for every character except % t T - >.
		if (c != '%' && c != 't' && c != 'T' && c != '-' && c != '>') {
			return true;
		} else {
			return false;
		}
	}

	public char[] readFile(File file) {

		try {
			// Reads the whole file, decodes it with the platform default charset, and replaces
			// fileString, which is why includeOrMetadata restores it afterwards. Whitespace-only
			// content or any exception gives null.
			RandomAccessFile osfile = new RandomAccessFile(file, "r");
			int size = (int) file.length();
			byte[] buff = new byte[size];
			try {
				osfile.readFully(buff, 0, size);
			} catch (IOException ex) {
			}

			fileString = new String(buff);
			size = fileString.length();
			char[] lText = new char[size];
			for (int i = 0; i < size; i++) {
				lText[i] = fileString.charAt(i);
			}
			osfile.close();
			if (fileString.trim().length() == 0)
				return null;
			else
				return lText;
		} catch (Exception e) {
			return null;
		}

	}

	public void setGlobalAsa(boolean bln) {
		// In global.asa mode no HTML is emitted, "<% %>" is refused, object scope is allowed, and
		// type libraries go to the asa table. Exceptions from the host are ignored.
		isGlobalAsa = bln;
		try {
			scripthost.setIsGlobal(bln);
		} catch (Exception e) {

		}
	}

	/*
	 * Relative include paths are resolved against the directory of the
	 * current (possibly included) file.
	 */
	private String getCurrentPath(String fileName) {
		// For C:\site\a.asp this returns C:/site/; a name without a slash gives "".
		fileName = fileName.replace('\\', '/');
		int position = fileName.lastIndexOf('/');
		if (position != -1) {
			String tmp = fileName.substring(0, position + 1);
			return tmp;
		}
		return "";
	}

	// It's to find whether the tag is the substring of other words
	private int getIndex(String tag, String element) {
		// Tries a space, newline and tab before the name, in that order, and returns the position
		// of that prefix character, so the name starts at index + 1. Only the first occurrence for
		// each prefix is checked.
		String value = " " + element;
		int index = tag.indexOf(value);
		if (index != -1 && checkIndex(tag, index + value.length())) {
			return index;
		}
		value = "\n" + element;
		index = tag.indexOf(value);

		if (index != -1 && checkIndex(tag, index + value.length())) {
			return index;
		}
		value = "\t" + element;

		index = tag.indexOf(value);

		if (index != -1 && checkIndex(tag, index + value.length())) {
			return index;
		}
		return -1;
	}

	// The begin of the line should have "\n", may have " ", "\t", etc.,
	// no other character are permitted.

	private int getTypeLibIndex(String tag, String element) {
		// Like getIndex but without the '=' check; a newline prefix is preferred.
		int index = tag.indexOf("\n" + element);
		if (index == -1)
			index = tag.indexOf(" " + element);
		if (index == -1)
			index = tag.indexOf("\t" + element);
		return index;
	}

	// Processes a metadata comment.
	private String parseMetaData(String tag, String tempURLName, int identifier)
			throws LoadScriptExcep {

		String typename = null;
		String filepath = null;
		String uuid = null;
		String value = null;
		short major = 0;
		short minor = 0;
		short lcid = 0;
		int metaTypeLibIdx = 0;

		fileblock = tag;
		String lText = tag.toLowerCase();

		// Reads type, file, uuid, version and lcid, each only when '=' follows.
		metaTypeLibIdx = getIndex(lText, "type");
		if (metaTypeLibIdx != -1) {
			order = metaTypeLibIdx + 5;
			c = getc();
			skip_whitespace();
			if (c == '=') {
				typename = getAttribValue(identifier, fileblock.substring(
						metaTypeLibIdx, metaTypeLibIdx + 4));
			}
		}

		metaTypeLibIdx = getTypeLibIndex(lText, "file");
		if (metaTypeLibIdx != -1) {
			order = metaTypeLibIdx + 5;
			c = getc();
			skip_whitespace();
			if (c == '=') {
				filepath = getAttribValue(identifier, fileblock.substring(
						metaTypeLibIdx, metaTypeLibIdx + 4));
			}
		}

		metaTypeLibIdx = getIndex(lText, "uuid");
		if (metaTypeLibIdx != -1) {
			order = metaTypeLibIdx + 5;
			c = getc();
			skip_whitespace();
			if (c == '=') {
				uuid = getAttribValue(identifier, fileblock.substring(
						metaTypeLibIdx, metaTypeLibIdx + 4));
			}
		}

		metaTypeLibIdx = getIndex(lText, "version");
		if (metaTypeLibIdx != -1) {
			order = metaTypeLibIdx + 8;
			c = getc();
			skip_whitespace();
			if (c == '=') {
				value = getAttribValue(identifier, fileblock.substring(
						metaTypeLibIdx, metaTypeLibIdx + 7));

				// version 1.2 gives major 1 and minor 2; version 3 gives major 3 and minor 0.
				int pos = value.indexOf('.');
				if (pos != -1) {
					// major
					String major1 = value.substring(0, pos);
					major = (short) Short.valueOf(major1).shortValue();

					// minor
					String minor1 = value.substring(pos + 1);
					minor = (short) Short.valueOf(minor1).shortValue();
				} else {
					major = (short) Short.valueOf(value).shortValue();
					minor = 0;
				}
			}
		}

		metaTypeLibIdx = getIndex(lText, "lcid");
		if (metaTypeLibIdx != -1) {
			order = metaTypeLibIdx + 5;
			c = getc();
			skip_whitespace();
			if (c == '=') {
				value = getAttribValue(identifier, fileblock.substring(
						metaTypeLibIdx, metaTypeLibIdx + 4));
				lcid = (short) Short.valueOf(value).shortValue();
			}
		}
		try {
			// Only type=typelib loads constants; a missing type or a failure while loading leaves
			// the tables unchanged and is printed.
			if (typename.equalsIgnoreCase("typelib")) {
				// Only handle type library for now.....

				// Stores constants in typelib
				Hashtable constTbl = TypeLib.getConsts(filepath, uuid, lcid,
						minor, major);
				if (isGlobalAsa) // global.asa
				{
					scripthost.setasaTypeLib(constTbl);
				} else { // asp
					scripthost.setaspTypeLib(constTbl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "metadata";

	}

	// check Key in set key's values
	private void checkKey(String key) throws LoadScriptExcep {
		// Accepts the five directive keys in any case; any other key raises 1008 at the current
		// line.
		if (key.equalsIgnoreCase("Language") || key.equalsIgnoreCase("lcid")
				|| key.equalsIgnoreCase("codepage")
				|| key.equalsIgnoreCase("enablesessionstate")
				|| key.equalsIgnoreCase("transaction"))
			// ok
			return;

		else
			setException(URL, Line, 1008, null, -1, 221);
		return;
	}

	private String changeNameSpace(String fileName) {
		// Replaces each %20 with a space: my%20page.asp becomes my page.asp.
		String newString = "";
		int lastIndex = -1;
		lastIndex = fileName.indexOf("%20", 0);
		while (lastIndex != -1) {
			newString += (fileName.substring(0, lastIndex).concat(" "));
			fileName = fileName.substring(lastIndex + 3);
			lastIndex = fileName.indexOf("%20", 0);
		}
		newString += fileName;
		return newString;

	}

	/*
	 * Parses an included file, saving and restoring the current parse state
	 * around it.
	 */
	private void includeOrMetadata(String htmlCommentType, int pressIndex,
			int startindex, int endindex, int publisher, int pc, char[] source,
			char[] buff, String fileName, int identifier)
			throws LoadScriptExcep {
		SaveElements tmp = null;
		// Only include with a file does anything. The recursive parse overwrites Line, fileString,
		// URL and isGlobalAsa and appends the included file's HTML and script to the same engines,
		// so these are saved first. virURL is the URL parseInclude kept before switching to the
		// included name.
		if (htmlCommentType.equalsIgnoreCase("include")
				&& loadFileName != null) {
			tmp = new SaveElements();
			tmp.virpc = pressIndex;
			tmp.virstartindex = startindex;
			tmp.virendindex = endindex;
			tmp.virpress = publisher;
			tmp.vircount = pc;
			tmp.virLine = Line;
			tmp.source = source;
			tmp.buff = buff;
			tmp.virString = fileString;
			tmp.isAsa = isGlobalAsa;
			tmp.virfileName = fileName;
			tmp.virURL = loadURL;

			parse(loadFileName);
			pressIndex = tmp.virpc;
			startindex = tmp.virstartindex;
			endindex = tmp.virendindex;
			publisher = tmp.virpress;
			pc = tmp.vircount;
			Line = tmp.virLine;
			source = tmp.source;
			buff = tmp.buff;
			fileString = tmp.virString;
			isGlobalAsa = tmp.isAsa;
			fileName = tmp.virfileName;

			URL = tmp.virURL;
			// Pops the included file from the stack that parse pushed it onto.
			if (!includeVec.isEmpty())
				includeVec.removeElementAt(includeVec.size() - 1);
		} else if (htmlCommentType.equalsIgnoreCase("metadata")) {
			// metadata needs no further handling
		}

	}

	private String getRealPath(String value2) {
		// First tries ParseVirtual.srcDir plus the path. Otherwise the first segment is looked up
		// in ParseVirtual.virtual: /img/x.asp with img mapped gives that directory plus x.asp. The
		// result is null when nothing maps or there is no second /, and the caller checks whether
		// the mapped file exists.
		String srcdir = ParseVirtual.srcDir;
		String prefixdir = srcdir + value2;

		File file = new File(prefixdir);
		if (file.exists())
			return prefixdir;
		Hashtable virtual = ParseVirtual.virtual;
		if (virtual.isEmpty())
			return null;
		value2 = value2.substring(1);
		int i = value2.indexOf('/');
		if (i != -1) {
			String tmp = null;
			String key = value2.substring(0, i);
			String value = (String) virtual.get(key);
			if (value != null) {
				tmp = value;
			} else {
				return value;
			}

			if (tmp.replace('\\', '/').endsWith("/"))
				tmp += value2.substring(i + 1);
			else
				tmp += value2.substring(i);
			return tmp;

		}

		return null;
	}
}
