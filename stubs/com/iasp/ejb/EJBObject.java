// Stand-in for the EJB/CORBA gateway (com.iasp.ejb), loaded by name behind runtime.halccom.EJBinterface.
package com.iasp.ejb;

import runtime.halccom.EJBinterface;

/**
 * There is no EJB/CORBA server to reach, so no object can be created through it.
 */
public class EJBObject implements EJBinterface {
	public Object CreateCorbaObject(String classString) {
		throw new IllegalStateException("The EJB/CORBA gateway is not available: " + classString);
	}
}
