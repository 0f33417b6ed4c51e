/*
 * Exposes the engine's HParameters to script: the HalcWrap and HalcCollection entry points turn an
 * index into a name or an ordinal and call the typed methods, which delegate to the engine
 * collection. Each Item call wraps the engine parameter in a new PARAMETER, so nothing is cached
 * here. Engine failures and bad calls end in throwExcep, which rethrows them as HalcExcep with the
 * same code, source and message.
 */
package runtime.ADODB;

import ADOInterface.ADOException;

import HADO.HParameters;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * The Parameters collection of a command: Count, Item by ordinal or name, Append, Delete, and
 * For Each.
 */
public class PARAMETERS implements HalcWrap, HalcCollection {

	/**
	 * Every count, lookup, append and delete goes to this engine collection.
	 */
	public HParameters parameters;

	int refCount = 0;

	/**
	 * Always throws, so only the one-argument constructor yields a usable collection.
	 */
	public PARAMETERS() throws HalcExcep {
		throwExcep(new ADOException(177, "object.buildin.server"));
	}

	public PARAMETERS(HParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * The engine receives the HParameter held by the wrapper, not the wrapper itself.
	 */
	public void Append(PARAMETER parameter) throws ADOException {
		parameters.Append(parameter.parameter);
	}

	public void Delete(int index) throws ADOException {
		parameters.Delete(index);
	}

	public void Delete(String name) throws ADOException {
		parameters.Delete(name);
	}

	/**
	 * Each call returns a new wrapper, so two lookups of one parameter give two different
	 * PARAMETER objects.
	 */
	public PARAMETER Item(int index) throws ADOException {
		return new PARAMETER(parameters.Item(index));
	}

	public PARAMETER Item(String name) throws ADOException {
		return new PARAMETER(parameters.Item(name));
	}

	public void addRef(int i) {
		refCount += i;
	}

	/** Nothing to free: the collection belongs to its command. */
	public void destroy() {
	}

	public int getCount() {
		return parameters.getCount();
	}

	public HalcType getDeftProp() throws HalcExcep {
		return null;
	}

	public HalcType getItem(HalcType index) throws HalcExcep {
		try {
			// True type 9 selects lookup by name; any other value is converted to an ordinal.
			if (PublicOpt.getTrueType(index) == 9)
				return DataOpt.newHalcType(Item(PublicOpt.toString(index)));
			return DataOpt.newHalcType(Item(PublicOpt.toInt(index)));
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}
	}

	public HalcType getItem(HalcType[] index) throws HalcExcep {
		if (index != null && index.length == 1)
			return getItem(index[0]);
		throwExcep(new ADOException(450, null));
		return null;
	}

	public String[] getMethodNames() {
		return new String[] { "Append", "Delete", "Item" };
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String name) throws HalcExcep {
		if (name.equalsIgnoreCase("Count"))
			return DataOpt.newHalcType(getCount());
		throwExcep(new ADOException(-2146827850, "ADODB.Parameters." + name));
		return null;
	}

	public String[] getPropNames() {
		return new String[] { "Count" };
	}

	public String getTypeName() {
		return "Parameters";
	}

	public boolean hasDefProp() {
		return false;
	}

	public boolean hasRef() {
		return refCount != 0;
	}

	public HalcType invokeM(String name, HalcType arg) throws HalcExcep {
		try {
			if (name.equalsIgnoreCase("Item"))
				return getItem(arg);
			if (name.equalsIgnoreCase("Append")) {
				// Append needs an argument whose object is a PARAMETER; a null argument or any
				// other object gives 3001.
				if (arg == null || !(arg.obj instanceof PARAMETER))
					throw new ADOException(3001, "ADODB.Parameters.Append");
				Append((PARAMETER) arg.obj);
				return null;
			}
			if (name.equalsIgnoreCase("Delete")) {
				// Delete chooses name or ordinal by the same type 9 test as Item.
				if (PublicOpt.getTrueType(arg) == 9)
					Delete(PublicOpt.toString(arg));
				else
					Delete(PublicOpt.toInt(arg));
				return null;
			}
			// Unknown names are thrown inside the try so the same catch converts them to
			// HalcExcep.
			throw new ADOException(-2146827850, "ADODB.Parameters." + name);
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}
	}

	public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
		// Exactly one argument is taken and passed to the single-argument form; for example Append
		// with two arguments, or with none, gives 450.
		if (args != null && args.length == 1)
			return invokeM(name, args[0]);
		throwExcep(new ADOException(450, null));
		return null;
	}

	/**
	 * Returns null for any name without an error.
	 */
	public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
		return null;
	}

	public HalcArray newEnum() throws HalcExcep {
		try {
			int count = getCount();
			// No parameters yields null instead of an empty array.
			if (count < 1)
				return null;
			HalcType[] items = new HalcType[count];
			for (int i = 0; i < count; i++)
				items[i] = DataOpt.newHalcType(Item(i));
			// The last argument holds the last index, for example 2 for three parameters.
			return new HalcArray(1, items, new int[] { count - 1 });
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}
	}

	/** Parameters(x) = value sets that parameter's Value. */
	public void setItem(HalcType index, HalcType value) throws HalcExcep {
		try {
			PARAMETER p;
			if (PublicOpt.getTrueType(index) == 9)
				p = Item(PublicOpt.toString(index));
			else
				p = Item(PublicOpt.toInt(index));
			// The value reaches the engine parameter as converted by PARAMETER.toJava.
			p.setDeftProp(value);
		} catch (ADOException e) {
			throwExcep(e);
		}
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

	public void setProp(String name, HalcType value) throws HalcExcep {
		// Count is read-only and gives 3219; other names fall through to the unknown-name error.
		if (name.equalsIgnoreCase("Count"))
			throwExcep(new ADOException(3219, "ADODB.Parameters"));
		throwExcep(new ADOException(-2146827850, "ADODB.Parameters." + name));
	}

	public void setProp(String name, HalcType[] args) throws HalcExcep {
		// Item with a key and a value is the form Parameters(x) = value takes; any other name or
		// argument count gives -2146827850.
		if (name.equalsIgnoreCase("Item") && args.length == 2)
			setItem(args[0], args[1]);
		else
			throwExcep(new ADOException(-2146827850, "ADODB.Parameters." + name));
	}

	/**
	 * Every caller relies on this always throwing, which is why the returns after it are never
	 * reached.
	 */
	private void throwExcep(ADOException e) throws HalcExcep {
		HalcExcep ex = new HalcExcep(e.getErrorCode(), e.getSource(), null);
		ex.setMessage(e.getMessage());
		throw ex;
	}
}
