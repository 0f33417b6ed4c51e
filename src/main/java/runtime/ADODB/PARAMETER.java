package runtime.ADODB;

import ADOInterface.ADOException;

import HADO.HParameter;
import HADO.HTypes;

import java.math.BigDecimal;
import java.util.Date;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * Script-facing wrapper of one command parameter (ADODB.Parameter): Name, Type, Direction, Size,
 * Precision, NumericScale, Attributes, and Value as the default property.
 */
public class PARAMETER implements HalcWrap {

	public HParameter parameter;

	/**
	 * Script references; hasRef is true while this is not zero.
	 */
	int refCount = 0;

	/**
	 * The case numbers of getProp and setProp are the positions in this array.
	 */
	private String[] sprop = { "Attributes", "Direction", "Name", "NumericScale", "Precision",
			"Size", "Type", "Value" };

	/** Server.CreateObject("ADODB.Parameter") makes an empty input parameter. */
	public PARAMETER() {
		parameter = new HParameter();
	}

	public PARAMETER(HParameter parameter) {
		this.parameter = parameter;
	}

	public void addRef(int i) {
		refCount += i;
	}

	/** Nothing to free: the parameter belongs to its command's Parameters collection. */
	public void destroy() {
	}

	public HalcType getDeftProp() throws HalcExcep {
		return toHalc(parameter.Value);
	}

	public String[] getMethodNames() {
		return new String[0];
	}

	public Object getObject() {
		return this;
	}

	public HalcType getProp(String name) throws HalcExcep {
		// Names match ignoring case; an unknown name gives -1 and falls to default.
		switch (indexOf(name)) {
		case 0:
			return DataOpt.newHalcType(parameter.getAttributes());
		case 1:
			return DataOpt.newHalcType(parameter.getDirection());
		case 2:
			return DataOpt.newHalcType(parameter.getName());
		case 3:
			return DataOpt.newHalcType(parameter.getNumericScale());
		case 4:
			return DataOpt.newHalcType(parameter.getPrecision());
		case 5:
			return DataOpt.newHalcType(parameter.getSize());
		case 6:
			return DataOpt.newHalcType(parameter.getType());
		case 7:
			return getDeftProp();
		default:
			throwExcep(new ADOException(-2146827850, "ADODB.Parameter." + name));
			return null;
		}
	}

	public String[] getPropNames() {
		return sprop;
	}

	public String getTypeName() {
		return "Parameter";
	}

	public boolean hasDefProp() {
		return true;
	}

	public boolean hasRef() {
		return refCount != 0;
	}

	public HalcType invokeM(String name, HalcType arg) throws HalcExcep {
		throwExcep(new ADOException(-2146827850, "ADODB.Parameter." + name));
		return null;
	}

	public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
		throwExcep(new ADOException(-2146827850, "ADODB.Parameter." + name));
		return null;
	}

	public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
		return null;
	}

	/** Value = x keeps the script value as the matching Java value. */
	public void setDeftProp(HalcType value) throws HalcExcep {
		parameter.setValue(toJava(value));
	}

	public void setProp(String name, HalcType value) throws HalcExcep {
		switch (indexOf(name)) {
		case 0:
			// Attributes is stored as a long; every other number is stored as an int.
			parameter.setAttributes(PublicOpt.toLong(value));
			break;
		case 1:
			int direction = PublicOpt.toInt(value);
			// Direction must be 1 to 4; outside that range throwExcep throws before setDirection
			// runs.
			if (direction < 1 || direction > 4)
				throwExcep(new ADOException(3001, "ADODB.Parameter.Direction"));
			parameter.setDirection(direction);
			break;
		case 2:
			parameter.setName(PublicOpt.toString(value));
			break;
		case 3:
			parameter.setNumericScale(PublicOpt.toInt(value));
			break;
		case 4:
			parameter.setPrecision(PublicOpt.toInt(value));
			break;
		case 5:
			parameter.setSize(PublicOpt.toInt(value));
			break;
		case 6:
			parameter.setType(PublicOpt.toInt(value));
			break;
		case 7:
			// Value goes through toJava, unlike setValue, which stores text as it is.
			setDeftProp(value);
			break;
		default:
			throwExcep(new ADOException(-2146827850, "ADODB.Parameter." + name));
		}
	}

	public void setProp(String name, HalcType[] args) throws HalcExcep {
		throwExcep(new ADOException(-2146827850, "ADODB.Parameter." + name));
	}

	/** The value as text, as COMMAND sets it from Parameters(x) = value. */
	public void setValue(String value) {
		// The text is stored unconverted, whatever the parameter's Type.
		parameter.setValue(value);
	}

	private int indexOf(String name) {
		for (int i = 0; i < sprop.length; i++) {
			if (sprop[i].equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}

	/**
	 * A script value as a Java value: Empty and Null give null, numbers their Java number,
	 * booleans a Boolean, dates a Date, binary data its bytes, anything else its text.
	 */
	static Object toJava(HalcType value) throws HalcExcep {
		if (value == null)
			return null;
		// Integer types all widen to Long, so reading the value back through toHalc gives a long
		// and not an int.
		switch (PublicOpt.getTrueType(value)) {
		case 0:
		case 11:
			return null;
		case 1:
			return Boolean.valueOf(PublicOpt.toBoolean(value));
		case 2:
		case 3:
		case 4:
			return Long.valueOf(PublicOpt.toLong(value));
		case 5:
		case 7:
			return Double.valueOf(PublicOpt.toDouble(value));
		case 6:
			// This goes through a double, so precision is limited to that of a double;
			// BigDecimal.valueOf(0.1) gives 0.1.
			return BigDecimal.valueOf(PublicOpt.toDouble(value));
		case 8:
			// A date is held in l; toHalc converts it back with HTypes.toWall.
			return HTypes.fromWall(value.l);
		case 14:
			return PublicOpt.toByteArray(value);
		default:
			return PublicOpt.toString(value);
		}
	}

	/** A Java value as a script value; null is Null. */
	static HalcType toHalc(Object value) {
		if (value == null) {
			HalcType ht = new HalcType();
			// Type 11 is the value that toJava maps back to null.
			ht.type = 11;
			return ht;
		}
		if (value instanceof Boolean)
			return DataOpt.newHalcType(((Boolean) value).booleanValue());
		// Small integer types become an int and Long stays a long.
		if (value instanceof Integer || value instanceof Short || value instanceof Byte)
			return DataOpt.newHalcType(((Number) value).intValue());
		if (value instanceof Long)
			return DataOpt.newHalcType(((Long) value).longValue());
		// Any other Number, including BigDecimal and Float, becomes a double and can lose digits.
		if (value instanceof Number)
			return DataOpt.newHalcType(((Number) value).doubleValue());
		if (value instanceof Date) {
			HalcType ht = new HalcType();
			ht.type = 8;
			ht.l = HTypes.toWall((Date) value);
			return ht;
		}
		if (value instanceof byte[]) {
			HalcType ht = new HalcType();
			ht.type = 14;
			// The same array is kept, not a copy.
			ht.obj = value;
			return ht;
		}
		return DataOpt.newHalcType(value.toString());
	}

	private void throwExcep(ADOException e) throws HalcExcep {
		HalcExcep ex = new HalcExcep(e.getErrorCode(), e.getSource(), null);
		ex.setMessage(e.getMessage());
		throw ex;
	}
}
