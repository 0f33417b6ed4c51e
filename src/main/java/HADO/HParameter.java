/*
 * Holds the settings of one command parameter as plain fields, with no checks on ranges or
 * direction codes. Value and Type are public, so direct field access and the getters and setters
 * read and write the same state.
 */
package HADO;

/**
 * One parameter of a command: name, ADO data type, direction (ParameterDirectionEnum), size,
 * precision, scale and value. Value and Type are read directly by runtime.ADODB.COMMAND.
 */
public class HParameter {

	/** ParameterDirectionEnum */
	public static final int adParamInput = 1;
	public static final int adParamOutput = 2;
	public static final int adParamInputOutput = 3;
	public static final int adParamReturnValue = 4;

	public Object Value = null;

	public int Type = 0;

	private String name = "";
	/**
	 * Starts as input, and the no-argument constructor leaves it that way.
	 */
	private int direction = adParamInput;
	private int size = 0;
	private int precision = 0;
	private int numericScale = 0;
	private long attributes = 0;

	public HParameter() {
	}

	/**
	 * Precision, scale and attributes stay zero and Value stays null here; a null name is stored
	 * as empty text.
	 */
	public HParameter(String name, int type, int direction, int size) {
		this.name = name == null ? "" : name;
		this.Type = type;
		this.direction = direction;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null name becomes empty text, so HParameters.Item(String) can call equalsIgnoreCase on any
	 * stored name without a null check.
	 */
	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		this.Type = type;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public Object getValue() {
		return Value;
	}

	public void setValue(Object value) {
		this.Value = value;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public int getNumericScale() {
		return numericScale;
	}

	public void setNumericScale(int scale) {
		this.numericScale = scale;
	}

	public long getAttributes() {
		return attributes;
	}

	public void setAttributes(long attributes) {
		this.attributes = attributes;
	}
}
