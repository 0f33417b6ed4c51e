package ADOInterface;

/**
 * An ADO error: its number (ErrorValueEnum, or the HRESULT of a provider error), the object and
 * method that raised it, and its description. Codes ADO describes itself get their ADO text;
 * for others the message stays empty, so the script error falls back to the runtime's text for
 * the number.
 */
public class ADOException extends Exception {

	private int errorCode;

	private String source;

	private String message;

	/**
	 * codes[i] is described by texts[i], so both arrays must stay the same length and in the same
	 * order.
	 */
	private static final int[] codes = {
		-2147467259, -2147217900, -2147217887, -2147217873, -2147217865, -2147217864,
		-2147217906, 3001, 3021, 3219, 3251, 3265, 3367, 3420, 3704, 3705, 3706, 3707, 3708, 3709 };

	private static final String[] texts = {
		"Unspecified error",
		"Syntax error or access violation",
		"Errors occurred",
		"The statement has been terminated",
		"The object does not exist",
		"Row cannot be located for updating. Some values may have been changed since it was last read.",
		"Bookmark is invalid.",
		"Arguments are of the wrong type, are out of acceptable range, or are in conflict with one another.",
		"Either BOF or EOF is True, or the current record has been deleted. Requested operation requires a current record.",
		"Operation is not allowed in this context.",
		"Object or provider is not capable of performing requested operation.",
		"Item cannot be found in the collection corresponding to the requested name or ordinal.",
		"Object is already in collection. Cannot append.",
		"Object is no longer valid.",
		"Operation is not allowed when the object is closed.",
		"Operation is not allowed when the object is open.",
		"Provider cannot be found. It may not be properly installed.",
		"Cannot change the ActiveConnection property of a Recordset object which has a Command object as its source.",
		"Parameter object is improperly defined. Inconsistent or incomplete information was provided.",
		"The connection cannot be used to perform this operation. It is either closed or invalid in this context." };

	public ADOException(int code) {
		// The message comes from describe, so codes outside the table get "".
		this(code, null);
	}

	public ADOException(int code, String source) {
		this.errorCode = code;
		this.source = source;
		this.message = describe(code);
	}

	/** A provider error: the number, its source and the driver's own text. */
	public ADOException(int code, String source, String message) {
		this.errorCode = code;
		this.source = source;
		// A null driver text becomes "", keeping getMessage never null.
		setMessage(message);
	}

	/** ADO's description of code, or "" when ADO has none of its own. */
	public static String describe(int code) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == code)
				return texts[i];
		}
		// An empty message makes the script error take the runtime's text for the number.
		return "";
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getSource() {
		return source;
	}

	/** Never null: the runtime copies it into the script error's Description. */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = (message == null) ? "" : message;
	}
}
