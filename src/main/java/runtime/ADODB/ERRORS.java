/*
 * Presents an ADO errors collection to the script runtime, wrapping an ADOErrors and handing out a
 * new ERROR wrapper for each item lookup. Items are addressed either by a string key or by a
 * numeric index, chosen from the argument's runtime type code, both in getItem and in the Item
 * branch of invokeM. newEnum copies every item into a one-dimensional HalcArray for enumeration.
 * Count and item slots cannot be assigned, and ADOException failures are rethrown as HalcExcep
 * with the same code, source and message.
 */
package runtime.ADODB;

import ADOInterface.ADOErrors;
import ADOInterface.ADOException;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class ERRORS implements HalcWrap, HalcCollection {

	ADOErrors errors;

	int refCount = 0;

	/**
	 * Index order drives the switch in invokeM: 0 Append, 1 Clear, 2 Item, 3 Refresh.
	 */
	String[] smethod = { "Append", "Clear", "Item", "Refresh" };

	public ERRORS() throws HalcExcep {
		// The collection can only be built around an existing ADOErrors, so plain construction
		// always throws.
		throwExcep(new ADOException(177, "object.buildin.server"));
	}

	public ERRORS(ADOErrors _errors) {
		this.errors = _errors;
	}

	public void Clear() {
		errors.Clear();
	}

	public ERROR Item(int index) throws ADOException {
		// Each call wraps the result in a fresh ERROR, so two lookups of the same item give
		// distinct wrapper objects.
		return new ERROR(errors.Item(index));
	}

	public ERROR Item(String name) {
		return new ERROR(errors.Item(name));
	}

	public void Refresh() throws ADOException {
		errors.Refresh();
	}

	public void addRef(int i) {
		refCount += i;
	}

	public void append(ERROR _obj) throws ADOException {
		// Only the ADOError inside the wrapper is passed on; the ERROR wrapper itself is not
		// stored here.
		errors.append(_obj.error);
	}

	public void destroy() {
		errors.destroy();
	}

	public int getCount() throws ADOException {
		return errors.getCount();
	}

	public HalcType getDeftProp() {
		return null;
	}

	public HalcType getItem(HalcType arg) throws HalcExcep {
		try {
			byte type = PublicOpt.getTrueType(arg);
			// type 9 is a string key
			if (type == 9)
				return DataOpt.newHalcType(Item(PublicOpt.toString(arg)));
			else
				return DataOpt.newHalcType(Item(PublicOpt.toInt(arg)));
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}

	}

	public HalcType getItem(HalcType[] arg) throws HalcExcep {
		return null;
	}

	public String[] getMethodNames() {
		String[] methods = { "Append", "Clear", "Item", "Refresh" };
		return methods;
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String prop) throws HalcExcep {
		try {
			// Reading Refresh or Clear as a property runs that action and returns null; any other
			// name apart from Count also returns null.
			if (prop.equalsIgnoreCase("Count")) {
				return DataOpt.newHalcType(getCount());
			} else if (prop.equalsIgnoreCase("Refresh")) {
				Refresh();
			} else if (prop.equalsIgnoreCase("Clear")) {
				Clear();
			}
		} catch (ADOException e) {
			throwExcep(e);
		}
		return null;
	}

	public String[] getPropNames() {
		String[] sprop = { "Count" };
		return sprop;
	}

	public String getTypeName() {
		return "Errors";
	}

	public boolean hasDefProp() {
		return false;
	}

	public boolean hasRef() {
		return (refCount == 0) ? false : true;
	}

	public HalcType invokeM(String m, HalcType arg) throws HalcExcep {
		try {
			int index = -1;
			// The type is read before the name lookup and is only used by the Item branch.
			byte type = PublicOpt.getTrueType(arg);

			for (int i = 0; i < smethod.length; i++) {
				if (m.equalsIgnoreCase(smethod[i])) {
					index = i;
					break;
				}
			}

			switch (index) {
			case 0:
				// For Append the argument must hold an ERROR object, since its obj field is cast
				// directly.
				append((ERROR) arg.obj);
				break;
			case 1:
				Clear();
				break;
			case 2:
				if (type == 9)
					return DataOpt.newHalcType(Item(PublicOpt.toString(arg)));
				else
					return DataOpt.newHalcType(Item(PublicOpt.toInt(arg)));
			case 3:
				Refresh();
				break;
			default:
				break;
			}

		} catch (ADOException e) {
			throwExcep(e);
		}
		return null;
	}

	public HalcType invokeM(String m, HalcType[] args) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String m, HalcType arg) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String m, HalcType[] args) throws HalcExcep {
		return null;
	}

	public HalcArray newEnum() throws HalcExcep {
		try {
			int count = this.getCount();
			// An empty collection enumerates as null rather than as an empty array.
			if (count < 1)
				return null;
			HalcType[] args = new HalcType[count];
			for (int i = 0; i < count; i++) {
				args[i] = DataOpt.newHalcType(Item(i));
			}
			int[] sizes = new int[1];
			// sizes holds the upper bound, not the length: with 3 errors, items 0 to 2 are fetched
			// and sizes[0] is 2.
			sizes[0] = count - 1;
			return new HalcArray(1, args, sizes);
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}

	}

	public void setCount(int count) throws ADOException {
		throw new ADOException(3219, "ADODB.ERRORS");
	}

	public void setDeftProp(HalcType val) {

	}

	public void setItem(HalcType ind, HalcType val) throws HalcExcep {
		// Items cannot be replaced through the collection, so this always fails.
		throwExcep(new ADOException(3219, "ADODB.ERRORS"));
	}

	public void setItem(HalcType[] ind, HalcType val) throws HalcExcep {

	}

	public void setProp(String prop, HalcType val) throws HalcExcep {
		if (prop.equalsIgnoreCase("Count")) {
			try {
				setCount(PublicOpt.toInt(val));
			} catch (ADOException e) {
				throwExcep(e);
			}
		}
	}

	public void setProp(String prop, HalcType[] val) throws HalcExcep {
		if (prop.equalsIgnoreCase("Item")) {
			try {
				// Expects exactly a key and a new description; any other argument count is ignored
				// without error. For example ["x", "msg"] finds the item by string key "x" and
				// sets its description to "msg".
				if (val.length == 2) {
					byte type = PublicOpt.getTrueType(val[0]);
					if (type == 9)
						Item(PublicOpt.toString(val[0])).setDescription(
								PublicOpt.toString(val[1]));
					else
						Item(PublicOpt.toInt(val[0])).setDescription(
								PublicOpt.toString(val[1]));
				}
			} catch (ADOException e) {
				throwExcep(e);
			}
		}
	}

	private void throwExcep(ADOException e) throws HalcExcep {
		HalcExcep ex = new HalcExcep(e.getErrorCode(), e.getSource(), null);
		ex.setMessage(e.getMessage());
		throw ex;
	}

}
