/*
 * Holds one property as four fields set by the constructor. There is no value setter, so after
 * construction the value changes only when destroy sets it to null.
 */
package HADO;

import ADOInterface.ADOProperty;

/**
 * One dynamic property: name, ADO data type, attributes (PropertyAttributesEnum) and value text.
 */
public class HProperty implements ADOProperty {

	private String name;
	private int type;
	private long attributes;
	private String value;

	public HProperty(String name, int type, long attributes, String value) {
		this.name = name;
		this.type = type;
		this.attributes = attributes;
		this.value = value;
	}

	/**
	 * Afterwards getValue returns null, while the name, type and attributes are kept.
	 */
	public void destroy() {
		value = null;
	}

	public long getAttributes() {
		return attributes;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Stored as given: adding the write flag does not make the value writable.
	 */
	public void setAttributes(long attributes) {
		this.attributes = attributes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}
}
