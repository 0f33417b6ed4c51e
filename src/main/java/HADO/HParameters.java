/*
 * Keeps a command's parameters in a Vector, in the order Append added them. Item finds a parameter
 * by zero-based position or by name, ignoring case. Each Delete removes whatever Item finds, so an
 * unknown index or name raises 3265 and nothing is removed.
 */
package HADO;

import ADOInterface.ADOException;

import java.util.Vector;

/**
 * The Parameters collection of a command, in the order of the command text's ? markers.
 */
public class HParameters {

	private Vector items = new Vector();

	public void Append(HParameter parameter) throws ADOException {
		if (parameter == null)
			throw new ADOException(3001, "ADODB.Parameters.Append");
		// HParameter does not override equals, so this only refuses the same object appended
		// twice. Two separate parameters with one name are both accepted, and a lookup by that
		// name returns the earlier one.
		if (items.contains(parameter))
			throw new ADOException(3367, "ADODB.Parameters.Append");
		items.addElement(parameter);
	}

	public void Delete(int index) throws ADOException {
		items.removeElement(Item(index));
	}

	public void Delete(String name) throws ADOException {
		items.removeElement(Item(name));
	}

	public HParameter Item(int index) throws ADOException {
		if (index < 0 || index >= items.size())
			throw new ADOException(3265, "ADODB.Parameters.Item");
		return (HParameter) items.elementAt(index);
	}

	public HParameter Item(String name) throws ADOException {
		for (int i = 0; i < items.size(); i++) {
			HParameter p = (HParameter) items.elementAt(i);
			if (p.getName().equalsIgnoreCase(name))
				return p;
		}
		throw new ADOException(3265, "ADODB.Parameters.Item");
	}

	public int getCount() {
		return items.size();
	}
}
