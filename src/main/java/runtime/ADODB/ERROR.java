/*
 * Exposes an ADO error record to the script runtime by forwarding each property getter and setter
 * to a wrapped ADOError. Script access arrives by name through getProp and setProp. Each looks the
 * name up case-insensitively in sprop and uses its position to pick the matching accessor. The
 * default property is Description. Each ADOException raised by the wrapped object is rethrown as a
 * HalcExcep carrying the same code, source and message, and the reference count is kept locally.
 */
package runtime.ADODB;

import ADOInterface.ADOError;
import ADOInterface.ADOException;

import HADO.HError;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class ERROR implements HalcWrap {

	/**
	 * The wrapped error; the getters and most setters forward to it, and ERRORS.append reads it
	 * directly.
	 */
	ADOError error;

	/**
	 * Changed only by addRef, which may add any amount including negatives; hasRef reports whether
	 * it is nonzero.
	 */
	int refCount = 0;

	/**
	 * Position matters: getProp and setProp map index 0 to Description through 6 to SQLState, so
	 * reordering this array changes which accessor each name reaches.
	 */
	String[] sprop = { "Description", "HelpContext", "HelpFile", "NativeError",
			"Number", "Source", "SQLState" };

	public ERROR() throws HalcExcep {
		// No-argument construction creates its own HError to wrap, so the object is usable without
		// an existing error.
		error = new HError();
	}

	public ERROR(ADOError error) {
		this.error = error;
	}

	public void addRef(int i) {
		refCount += i;
	}

	public void destroy() {
		error.destroy();
	}

	public HalcType getDeftProp() throws HalcExcep {
		try {
			return DataOpt.newHalcType(getDescription());
		} catch (ADOException e) {
			// throwExcep always throws, so the return below only satisfies the compiler.
			throwExcep(e);
			return null;
		}
	}

	public String getDescription() throws ADOException {
		return error.getDescription();
	}

	public String getHelpContext() throws ADOException {
		return error.getHelpContext();
	}

	public String getHelpFile() throws ADOException {
		return error.getHelpFile();
	}

	public String[] getMethodNames() {
		return null;
	}

	public long getNativeError() throws ADOException {
		return error.getNativeError();
	}

	public long getNumber() throws ADOException {
		return error.getNumber();
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String prop) throws HalcExcep {
		try {
			// Stays -1 when no name matches, which falls to the default case and yields null
			// without raising an error.
			int index = -1;
			for (int i = 0; i < sprop.length; i++) {
				if (prop.equalsIgnoreCase(sprop[i])) {
					index = i;
					break;
				}
			}
			switch (index) {
			case 0:
				return DataOpt.newHalcType(getDescription());
			case 1:
				return DataOpt.newHalcType(getHelpContext());
			case 2:
				return DataOpt.newHalcType(getHelpFile());
			case 3:
				return DataOpt.newHalcType(getNativeError());
			case 4:
				return DataOpt.newHalcType(getNumber());
			case 5:
				return DataOpt.newHalcType(getSource());
			case 6:
				return DataOpt.newHalcType(getSQLState());
			default:
				break;
			}
		} catch (ADOException e) {
			throwExcep(e);
		}
		return null;
	}

	public String[] getPropNames() {
		return sprop;
	}

	public String getSQLState() throws ADOException {
		return error.getSQLState();
	}

	public String getSource() throws ADOException {
		return error.getSource();
	}

	public String getTypeName() {
		return "Error";
	}

	public boolean hasDefProp() {
		return true;
	}

	public boolean hasRef() {
		return (refCount == 0) ? false : true;
	}

	public HalcType invokeM(String s, HalcType arg) {
		return null;
	}

	public HalcType invokeM(String s, HalcType[] arg) {
		return null;
	}

	public HalcType invokeMeth(String m, HalcType arg) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String m, HalcType[] args) throws HalcExcep {
		return null;
	}

	public void setDeftProp(HalcType arg) throws HalcExcep {
		try {
			// The value is converted to text first, so a number written as the default property is
			// stored as its string form.
			setDescription(PublicOpt.toString(arg));
		} catch (ADOException e) {
			throwExcep(e);
		}
	}

	public void setDescription(String msg) throws ADOException {
		error.setDescription(msg);
	}

	public void setHelpContext(String context) throws ADOException {
		// HelpContext cannot be assigned here: the call always fails with this code, whatever the
		// argument, and setHelpFile behaves the same.
		throw new ADOException(3219, "ADODB.ERROR");
	}

	public void setHelpFile(String file) throws ADOException {
		throw new ADOException(3219, "ADODB.ERROR");
	}

	public void setNativeError(long err) throws ADOException {
		error.setNativeError(err);
	}

	public void setNumber(long number) throws ADOException {
		error.setNumber(number);
	}

	public void setProp(String prop, HalcType val) throws HalcExcep {
		try {
			int index = -1;
			for (int i = 0; i < sprop.length; i++) {
				if (prop.equalsIgnoreCase(sprop[i])) {
					index = i;
					break;
				}
			}
			switch (index) {
			case 0:
				setDescription(PublicOpt.toString(val));
				break;
			case 1:
				setHelpContext(PublicOpt.toString(val));
				break;
			case 2:
				setHelpFile(PublicOpt.toString(val));
				break;
			case 3:
				setNativeError(PublicOpt.toLong(val));
				break;
			case 4:
				setNumber(PublicOpt.toLong(val));
				break;
			case 5:
				setSource(PublicOpt.toString(val));
				break;
			case 6:
				setSQLState(PublicOpt.toString(val));
				break;
			default:
				break;
			}
		} catch (ADOException e) {
			throwExcep(e);
		}
	}

	/**
	 * Array-valued property writes are accepted and ignored.
	 */
	public void setProp(String prop, HalcType[] args) {

	}

	public void setSQLState(String state) throws ADOException {
		error.setSQLState(state);
	}

	public void setSource(String source) throws ADOException {
		error.setSource(source);
	}

	private void throwExcep(ADOException e) throws HalcExcep {
		// The original exception's code and source go into the constructor, and the message is
		// copied separately through setMessage.
		HalcExcep ex = new HalcExcep(e.getErrorCode(), e.getSource(), null);
		ex.setMessage(e.getMessage());
		throw ex;
	}
}
