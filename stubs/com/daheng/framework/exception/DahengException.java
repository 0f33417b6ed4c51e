// Stand-in for com.daheng.framework.exception.DahengException (the maker's framework exception): a HalcExcep with the constructor ClassWrap uses.
package com.daheng.framework.exception;

import runtime.exception.HalcExcep;

public class DahengException extends HalcExcep
{
	/**
	 * number and resource name are those of HalcExcep(int, String, String); the member named in
	 * detail becomes the dynamic message, and cause is kept as the exception's cause.
	 */
	public DahengException(int number, String detail, String resourceName, Exception cause)
	{
		super(number, null, resourceName);
		if (detail != null)
			setDynamicMessage(detail);
		if (cause != null)
			initCause(cause);
	}
}
