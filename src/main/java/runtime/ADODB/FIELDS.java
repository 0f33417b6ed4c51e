/*
 * Script code reaches the engine's fields through the HalcWrap and HalcCollection entry points,
 * which turn an index into an ordinal and end in Item(int). Item(int) checks the range and builds
 * one FIELD wrapper per ordinal on first use, cached until destroy. Writes pass the owning
 * recordset's closed test first. Every ADOException is rethrown as a HalcExcep keeping its code,
 * source and message.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOField;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * The Fields collection of a recordset: Count and Item by ordinal or name, For Each over the
 * fields, and rs.Fields(x) = value through setItem.
 */
public class FIELDS implements HalcWrap, HalcCollection {

	/**
	 * Never null: the constructor turns a null array into an empty one, so Count is 0 and every
	 * Item call fails.
	 */
	private ADOField[] fields;

	/** One FIELD per engine field, made on first use, so a field keeps its wrapper. */
	private FIELD[] wrappers;

	/**
	 * May be null, in which case setItem skips the closed test.
	 */
	private RECORDSET owner;

	/**
	 * addRef adds a signed delta; hasRef reports any nonzero total.
	 */
	int refCount = 0;

	String[] smethod = { "Item" };

	/**
	 * Always throws, so only the two-argument constructor yields a usable collection.
	 */
	public FIELDS() throws HalcExcep {
		throwExcep(new ADOException(177, "object.buildin.server"));
	}

	public FIELDS(ADOField[] adoFields, RECORDSET owner) {
		this.fields = (adoFields == null) ? new ADOField[0] : adoFields;
		this.owner = owner;
	}

	public FIELD Item(int index) throws ADOException {
		// Valid ordinals run from 0 to length - 1; with three fields, Item(3) and Item(-1) both
		// throw 3265.
		if (index < 0 || index >= fields.length)
			throw new ADOException(3265, "ADODB.Fields.Item");
		// The cache is sized on first lookup and dropped by destroy, after which the next lookup
		// builds fresh wrappers.
		if (wrappers == null)
			wrappers = new FIELD[fields.length];
		if (wrappers[index] == null)
			wrappers[index] = new FIELD(fields[index]);
		return wrappers[index];
	}

	/** The name is matched ignoring case, as ADO does. */
	public FIELD Item(String name) throws ADOException {
		// Scans in ordinal order, so if two names differ only in case the first one wins; no match
		// throws 3265.
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equalsIgnoreCase(name))
				return Item(i);
		}
		throw new ADOException(3265, "ADODB.Fields.Item");
	}

	public void addRef(int i) {
		refCount += i;
	}

	/** The engine fields stay with the recordset; only the wrappers made here are dropped. */
	public void destroy() {
		wrappers = null;
	}

	public int getCount() {
		return fields.length;
	}

	public HalcType getDeftProp() throws HalcExcep {
		return null;
	}

	public HalcType getItem(HalcType index) throws HalcExcep {
		try {
			// A value whose true type is 9 is looked up by name; any other value is converted to
			// an ordinal.
			if (PublicOpt.getTrueType(index) == 9)
				return DataOpt.newHalcType(Item(PublicOpt.toString(index)));
			return DataOpt.newHalcType(Item(PublicOpt.toInt(index)));
		} catch (ADOException e) {
			throwExcep(e);
			// Not reached, since throwExcep always throws; the return satisfies the compiler.
			return null;
		}
	}

	public HalcType getItem(HalcType[] index) throws HalcExcep {
		// Exactly one index is accepted; a null array, an empty one or several indexes give error
		// 450.
		if (index != null && index.length == 1)
			return getItem(index[0]);
		throwExcep(new ADOException(450, null));
		return null;
	}

	public String[] getMethodNames() {
		return new String[] { "Item" };
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String name) throws HalcExcep {
		if (name.equalsIgnoreCase("Count"))
			return DataOpt.newHalcType(getCount());
		throwExcep(new ADOException(-2146827850, "ADODB.Fields." + name));
		return null;
	}

	public String[] getPropNames() {
		return new String[] { "Count" };
	}

	public String getTypeName() {
		return "Fields";
	}

	public boolean hasDefProp() {
		return false;
	}

	public boolean hasRef() {
		return refCount != 0;
	}

	public HalcType invokeM(String name, HalcType arg) throws HalcExcep {
		if (name.equalsIgnoreCase("Item"))
			return getItem(arg);
		throwExcep(new ADOException(-2146827850, "ADODB.Fields." + name));
		return null;
	}

	public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
		if (name.equalsIgnoreCase("Item"))
			return getItem(args);
		throwExcep(new ADOException(-2146827850, "ADODB.Fields." + name));
		return null;
	}

	/**
	 * Returns null for any name without raising an error.
	 */
	public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
		return null;
	}

	/** An empty collection enumerates as null, as the other ADO collections do. */
	public HalcArray newEnum() throws HalcExcep {
		try {
			int count = getCount();
			if (count < 1)
				return null;
			HalcType[] items = new HalcType[count];
			for (int i = 0; i < count; i++)
				items[i] = DataOpt.newHalcType(Item(i));
			// The third argument holds the last index, count - 1, so three fields give 2.
			return new HalcArray(1, items, new int[] { count - 1 });
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}
	}

	/**
	 * Fields(x) = value writes the field's value, as RECORDSET.setItem does, and like it refuses
	 * a closed recordset.
	 */
	public void setItem(HalcType index, HalcType value) throws HalcExcep {
		FIELD f = null;
		try {
			// The closed test comes before the lookup, so a closed recordset reports 3704 even for
			// a bad index.
			if (owner != null && owner.getClose())
				throw new ADOException(3704, "ADODB.Fields.Item");
			if (PublicOpt.getTrueType(index) == 9)
				f = Item(PublicOpt.toString(index));
			else
				f = Item(PublicOpt.toInt(index));
		} catch (ADOException e) {
			throwExcep(e);
		}
		// f is set here, since each failure above left through throwExcep.
		f.setDeftProp(value);
	}

	public void setItem(HalcType[] index, HalcType value) throws HalcExcep {
		if (index != null && index.length == 1)
			setItem(index[0], value);
		else
			throwExcep(new ADOException(450, null));
	}

	public void setDeftProp(HalcType value) throws HalcExcep {
		throwExcep(new ADOException(438, null));
	}

	/** Count is read-only. */
	public void setProp(String name, HalcType value) throws HalcExcep {
		// Count gives 3219; the next line runs only for other names, because throwExcep always
		// throws.
		if (name.equalsIgnoreCase("Count"))
			throwExcep(new ADOException(3219, "ADODB.Fields"));
		throwExcep(new ADOException(-2146827850, "ADODB.Fields." + name));
	}

	/** Supports Item(key) = value. */
	public void setProp(String name, HalcType[] args) throws HalcExcep {
		if (name.equalsIgnoreCase("Item") && args.length == 2)
			setItem(args[0], args[1]);
		else
			throwExcep(new ADOException(-2146827850, "ADODB.Fields." + name));
	}

	/**
	 * Every caller depends on this always throwing.
	 */
	private void throwExcep(ADOException e) throws HalcExcep {
		HalcExcep ex = new HalcExcep(e.getErrorCode(), e.getSource(), null);
		ex.setMessage(e.getMessage());
		throw ex;
	}
}
