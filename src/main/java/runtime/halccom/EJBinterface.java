package runtime.halccom;

/**
 * Gateway to CORBA/EJB objects; Server.CreateObject loads an implementation by name and asks it
 * for the object of a class string.
 */
public interface EJBinterface {
	/**
	 * Returns the object that the implementation resolves for classString.
	 */
	public Object CreateCorbaObject(String classString);
}
