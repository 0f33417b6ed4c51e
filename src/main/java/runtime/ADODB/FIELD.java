/*
 * Exposes one ADO field of a record to the script runtime, forwarding metadata and value accessors
 * to a wrapped ADOField. The field's ADO type code is mapped by the static gettype into a runtime
 * type code cached in trueType. That code decides how raw values become HalcType on read in
 * gethalValue and how they are validated on write in setValue; construction, setType and
 * setDeftProp refresh the cache. Script access by name goes through getProp, setProp and invokeM,
 * matching names case-insensitively by position in sprop or smethod. ADOException failures become
 * HalcExcep with the same code, source and message.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOField;

import java.util.Calendar;
import java.util.Date;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class FIELD implements HalcWrap {

	private ADOField field;

	/**
	 * Runtime type code derived from the field's ADO type; it must be refreshed whenever the
	 * field's type changes, since reads and writes branch on it.
	 */
	private byte trueType = 0;

	/**
	 * Shared by every FIELD and used only for date conversion; gethalValue locks it because
	 * Calendar is not thread-safe and setTime and get would otherwise interleave.
	 */
	public static Calendar calendar = Calendar.getInstance();

	/**
	 * Order matches the switch cases in getProp and setProp, from index 0 ActualSize through 10
	 * Properties.
	 */
	private String[] sprop = { "ActualSize", "Attributes", "DefinedSize",
			"Name", "NumericScale", "OriginalValue", "Precision", "Type",
			"UnderlyingValue", "Value", "Properties" };

	private String[] smethod = { "AppendChunk", "GetChunk", "Properties" };

	public FIELD() throws HalcExcep {
		throwExcep(new ADOException(177, "object.buildin.server"));
	}

	public FIELD(ADOField field) {
		this.field = field;
		// Caches trueType right away so later value conversions see the field's current type.
		gettype();
	}

	public void AppendChunk(Object val) throws ADOException {
		field.AppendChunk(val);
	}

	public Object GetChunk(int length) throws ADOException {
		return field.GetChunk(length);
	}

	public PROPERTY Properties(int index) throws ADOException {
		// A new PROPERTIES object is built on every call, from the names gathered by
		// getProperties.
		PROPERTIES properties = getProperties(this);
		return properties.Item(index);
	}

	public PROPERTY Properties(String name) throws ADOException {
		PROPERTIES properties = getProperties(this);
		return properties.Item(name);
	}

	public void addRef(int i) {

	}

	public void destroy() {

	}

	public int getActualSize() throws ADOException {
		return field.getActualSize();
	}

	public int getAttributes() throws ADOException {
		return field.getAttributes();
	}

	public int getDefinedSize() throws ADOException {
		return field.getDefinedSize();
	}

	public HalcType getDeftProp() throws HalcExcep {
		try {
			return gethalValue(getValue());
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}
	}

	public String[] getMethodNames() {
		String[] methods = { "AppendChunk", "GetChunk" };
		return methods;
	}

	public String getName() throws ADOException {
		return field.getName();
	}

	public int getNumericScale() throws ADOException {
		return field.getNumericScale();
	}

	public Object getObject() {
		return this;
	}

	public Object getOriginalValue() throws ADOException {
		return field.getOriginalValue();
	}

	public int getPrecision() throws ADOException {
		return field.getPrecision();
	}

	public HalcType getProp(String prop) throws HalcExcep {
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
				return DataOpt.newHalcType(getActualSize());
			case 1:
				return DataOpt.newHalcType(getAttributes());
			case 2:
				return DataOpt.newHalcType(getDefinedSize());
			case 3:
				return DataOpt.newHalcType(getName());
			case 4:
				return DataOpt.newHalcType(getNumericScale());
			case 5:
				return gethalValue(getOriginalValue());
			case 6:
				return DataOpt.newHalcType(getPrecision());
			case 7:
				return DataOpt.newHalcType(getType());
			case 8:
				return gethalValue(getUnderlyingValue());
			case 9:
				return gethalValue(getValue());
			case 10:
				return DataOpt.newHalcType(getProperties(this));

			default:
				// Unknown property names fail with this code rather than returning null as ERROR
				// does.
				throw new ADOException(0x800a01b6, "ADODB.Field." + prop);
			}
		} catch (ADOException e) {
			throwExcep(e);
			return null;
		}

	}

	public String[] getPropNames() {
		String[] sprop = { "ActualSize", "Attributes", "DefinedSize", "Name",
				"NumericScale", "OriginalValue", "Precision", "Type",
				"UnderlyingValue", "Value" };
		return sprop;
	}

	public PROPERTIES getProperties(FIELD obj) throws ADOException {
		// Only the first four slots are filled, in this order: database name, field name, schema
		// name, table name; the other sixteen stay null.
		String[] names = new String[20];
		names[0] = this.getdbName();
		names[1] = this.getName();
		names[2] = this.getSchemaName();
		names[3] = this.getTableName();

		return new PROPERTIES(this, true, names);
	}

	public String getSchemaName() throws ADOException {
		return field.getSchemaName();

	}

	public String getTableName() throws ADOException {
		return field.getTableName();
	}

	public int getType() {
		try {
			// Any failure reading the type yields 1, which gettype maps through its default case
			// to 7.
			return field.getType();
		} catch (Exception e) {
			return 1;
		}
	}

	public String getTypeName() {
		return "Field";
	}

	public Object getUnderlyingValue() throws ADOException {
		return field.getUnderlyingValue();
	}

	public Object getValue() throws ADOException {
		return field.getValue();
	}

	public String getdbName() throws ADOException {
		return field.getdbName();

	}

	private HalcType gethalValue(Object val) throws ADOException {
		HalcType arg = new HalcType();

		arg.type = 0;

		// A null value reads as an empty string with type 0 when isNullable returns 0, and
		// otherwise as type code 11.
		if (val == null && field.isNullable() == 0) {
			arg.obj = "";
			return arg;
		} else if (val == null) {
			arg.type = 11;
			return arg;
		}

		// Numeric types are converted through toString, so a value whose text does not parse reads
		// as type 11 instead of throwing. For example "12.5" in a field with trueType 6 gives d =
		// 12.5.
		if (trueType == 9) {
			arg.obj = val.toString();
		} else if (trueType == 6 || trueType == 5 || trueType == 7) {
			try {
				arg.d = Double.valueOf(val.toString()).doubleValue();
			} catch (Exception e) {
				arg.type = 11;
				return arg;
			}
		} else if (trueType == 3 || trueType == 4 || trueType == 1) {
			try {
				arg.l = Long.valueOf(val.toString()).longValue();
			} catch (Exception e) {
				arg.type = 11;
				return arg;
			}
		} else if (trueType == 8) {
			// shift the timestamp by the local zone and daylight offsets
			synchronized (calendar) {
				// The cast requires a Date value. Example: in a zone one hour ahead with daylight
				// time in effect, offset is 3,600,000 + 3,600,000 = 7,200,000 ms, added to the
				// epoch milliseconds.
				calendar.setTime((Date) val);
				int offset = calendar.get(Calendar.ZONE_OFFSET)
						+ calendar.get(Calendar.DST_OFFSET);
				arg.l = ((Date) val).getTime() + offset;
			}
		} else {
			// Codes not listed above, such as 14 or 0, keep the raw object unchanged.
			arg.obj = val;
		}

		// On success the result carries the cached trueType as its type.
		arg.type = trueType;
		return arg;
	}

	private void gettype() {
		trueType = gettype(this.getType());
	}

	// Maps an ADO field type code to the runtime value type code.
	public static byte gettype(int type) {
		// Worked cases: ADO type 3 maps to 4, 200 to 9, 7 to 8, and any unlisted code, such as 1,
		// falls to 7.
		switch (type) {
		case -10:
		case -9:
		case -8:
		case 8:
		case 72:
		case 129:
		case 130:
		case 200:
		case 201:
		case 202:
		case 203:
			return 9;
		case 0:
			return 0;
		case 2:
		case 16:
		case 17:
		case 18:
		case 19:
		case 21:
			return 3;
		case 3:
			return 4;
		case 4:
			return 5;
		case 5:
		case 20:
			return 7;
		case 6:
			return 6;
		case 7:
		case 133:
		case 134:
		case 135:
			return 8;
		case 11:
			return 1;
		case 128:
		case 204:
		case 205:
			return 14;
		default:
			return 7;
		}
	}

	public boolean hasDefProp() {
		return true;
	}

	public boolean hasRef() {
		return true;
	}

	public HalcType invokeM(String m, HalcType arg) throws HalcExcep {
		try {
			int index = -1;
			byte type = 0;
			// A null argument leaves type at 0 and skips getTrueType.
			if (arg != null) {
				type = PublicOpt.getTrueType(arg);
			}
			for (int i = 0; i < smethod.length; i++) {
				if (m.equalsIgnoreCase(smethod[i])) {
					index = i;
					break;
				}
			}
			switch (index) {
			case 0:
				// AppendChunk takes type 13 as a byte array, rejects type 9 strings with error
				// 3001, and sends anything else as its text.
				if (type == 13) {
					this.AppendChunk(PublicOpt.toByteArray(arg));
				} else if (type == 9) {
					throw new ADOException(3001, "ADODB.Field." + m);
				} else {
					this.AppendChunk(PublicOpt.toString(arg));
				}
				break;
			case 1:
				// The chunk is converted using the field's own trueType, the same way Value is.
				return gethalValue(GetChunk(PublicOpt.toInt(arg)));

			case 2:
				if (type == 9)
					return DataOpt.newHalcType(Properties(PublicOpt
							.toString(arg)));
				else
					return DataOpt.newHalcType(Properties(PublicOpt.toInt(arg)));

			default:
				throw new ADOException(0x800a01b6, "ADODB.Field." + m);
			}
		} catch (ADOException e) {
			throwExcep(e);
		}
		return null;
	}

	public HalcType invokeM(String m, HalcType[] args) {
		return null;
	}

	public HalcType invokeMeth(String m, HalcType arg) throws HalcExcep {
		return null;

	}

	public HalcType invokeMeth(String m, HalcType[] args) throws HalcExcep {
		return null;
	}

	private void print(String s) {
	}

	public void setActualSize(int size) throws ADOException {
		throw new ADOException(3219, "ADODB.FIELD");
	}

	public void setAttributes(int arg) throws ADOException {
		field.setAttributes(arg);

	}

	public void setDefinedSize(int size) throws ADOException {
		field.setDefinedSize(size);
	}

	public void setDeftProp(HalcType val) throws HalcExcep {
		try {
			// Recomputes trueType first so the branches below reflect the field's current type.
			gettype();
			boolean isDate = (this.trueType == 8);
			byte type = PublicOpt.getTrueType(val);

			// Type 11 or 0 stores null.
			if ((type == 11 || type == 0)) {
				this.setValue(null);
				return;
			} else if (isDate && (type == 1 || type == 2 || type == 3 || type == 4
					|| type == 5 || type == 6 || type == 7)) {
				// Numbers written to a date field, trueType 8, are passed on as a Double.
				setValue(new Double(PublicOpt.toDouble(val)));
			} else if (type == 8
					&& (this.trueType == 1
							|| this.trueType == 2
							|| this.trueType == 3
							|| this.trueType == 4
							|| this.trueType == 5
							|| this.trueType == 6 || this.trueType == 7)) {
				// A type-8 value written to a field whose trueType is 1 through 7 is likewise
				// passed on as a Double.
				setValue(new Double(PublicOpt.toDouble(val)));
			} else {
				String temp = PublicOpt.toString(val);
				// For non-string input the text true and false become -1 and 0, so a boolean
				// written to a numeric field still parses; the string "true" itself is kept as
				// typed.
				if (type != 9) {
					if (temp.equalsIgnoreCase("false")) {
						temp = "0";
					} else if (temp.equalsIgnoreCase("true")) {
						temp = "-1";
					}
				}
				setValue(temp);
			}
		} catch (ADOException e) {
			throwExcep(e);
		}
	}

	public void setName(String name) throws ADOException {
		field.setName(name);
	}

	public void setNumericScale(int arg) throws ADOException {
		field.setNumericScale(arg);
	}

	public void setOriginalValue(String arg) throws ADOException {
		throw new ADOException(3218, "ADODB.FIELD");
	}

	public void setPrecision(int arg) throws ADOException {
		field.setPrecision(arg);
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
				setActualSize(PublicOpt.toInt(val));
				break;
			case 1:
				setAttributes(PublicOpt.toInt(val));
				break;
			case 2:
				setDefinedSize(PublicOpt.toInt(val));
				break;
			case 3:
				setName(PublicOpt.toString(val));
				break;
			case 4:
				setNumericScale(PublicOpt.toInt(val));
				break;
			case 5:
				setOriginalValue(PublicOpt.toString(val));
				break;
			case 6:
				setPrecision(PublicOpt.toInt(val));
				break;
			case 7:
				setType(PublicOpt.toInt(val));
				break;
			case 8:
				setUnderlyingValue(PublicOpt.toString(val));
				break;
			case 9:
				setDeftProp(val);
				break;
			case 10:
				// The value's obj must be a PROPERTIES object; setProperties then always rejects
				// it.
				setProperties((PROPERTIES) val.obj);
				break;
			default:
				throw new ADOException(0x800a01b6, "ADODB.Field." + prop);
			}
		} catch (ADOException e) {
			throwExcep(e);
		}

	}

	public void setProp(String prop, HalcType[] args) {

	}

	public void setProperties(PROPERTIES arg) throws ADOException {
		throw new ADOException(3219, "ADODB.FIELD");
	}

	public void setType(int type) throws ADOException {
		// The ADO type is changed first so that gettype reads the new code back.
		field.setType(type);
		gettype();
	}

	public void setUnderlyingValue(String arg) throws ADOException {
		throw new ADOException(3251, "ADODB.FIELD");
	}

	public void setValue(Object val) throws ADOException {
		if (val != null) {
			try {
				switch (trueType) {
				case 3:
					// Rounds before checking: "2.6" becomes "3", then Integer.parseInt rejects
					// values outside the int range, which raises error 13.
					val = new Long(Math.round(Double.valueOf(val.toString())
							.doubleValue())).toString();
					Integer.parseInt(val.toString());
					break;
				case 4:
					val = new Long(Math.round(Double.valueOf(val.toString())
							.doubleValue())).toString();
					Long.parseLong(val.toString());
					break;
				case 5:
					// The float and double parses only validate; the value passed on stays as
					// given.
					Float.valueOf(val.toString()).floatValue();
					break;
				case 6:
				case 7:
					Double.valueOf(val.toString()).doubleValue();
					break;
				default:
					break;
				}
			} catch (NumberFormatException e) {
				throw new ADOException(13, null);
			}
		}
		// Null skips validation and is stored directly.
		field.setValue(val);

	}

	private void throwExcep(ADOException e) throws HalcExcep {
		HalcExcep ex = new HalcExcep(e.getErrorCode(), e.getSource(), null);
		ex.setMessage(e.getMessage());
		throw ex;
	}

}
