/*
 * Indexed access over script values: items are read and written by a single HalcType key or by a
 * key array, and newEnum returns a HalcArray for enumeration.
 */
package runtime.halccom;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public interface HalcCollection {
	public HalcType getItem(HalcType obj) throws HalcExcep;
	public HalcType getItem(HalcType[] obj) throws HalcExcep;
	public void setItem(HalcType obj1,HalcType obj2) throws HalcExcep;
	public void setItem(HalcType[] opt,HalcType obj) throws HalcExcep;
	public HalcArray newEnum() throws HalcExcep;
}
