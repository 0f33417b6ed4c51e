package HADO;

import ADOInterface.ADOError;
import ADOInterface.ADOErrors;
import ADOInterface.ADOException;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The Errors collection of one connection. Each failed operation replaces its content with the
 * errors of that failure: every SQLException of the driver's chain, in order.
 */
public class HErrors implements ADOErrors {

	/**
	 * Holds ADOError entries in the order fill or append added them; every access is synchronized
	 * on this object.
	 */
	private Vector errors = new Vector();

	public synchronized void Clear() {
		errors.removeAllElements();
	}

	public synchronized ADOError Item(int index) throws ADOException {
		if (index < 0 || index >= errors.size())
			throw new ADOException(3265, "ADODB.Errors.Item");
		return (ADOError) errors.elementAt(index);
	}

	/** Looks an error up by its number written as text. */
	public synchronized ADOError Item(String name) {
		for (int i = 0; i < errors.size(); i++) {
			ADOError err = (ADOError) errors.elementAt(i);
			try {
				// The name is trimmed but the number is compared as plain decimal text, so " 7"
				// matches error 7 and "07" does not. A null name throws NullPointerException once
				// there is any entry.
				if (String.valueOf(err.getNumber()).equals(name.trim()))
					return err;
			} catch (ADOException e) {
				// an error that cannot tell its number does not match
			}
		}
		// Unlike Item(int), an unknown number gives null rather than an exception.
		return null;
	}

	/** The collection always holds the errors of the last failure, so there is nothing to fetch. */
	public void Refresh() {
	}

	public synchronized void append(ADOError error) {
		errors.addElement(error);
	}

	public synchronized void destroy() {
		errors.removeAllElements();
	}

	public synchronized int getCount() {
		return errors.size();
	}

	/** Replaces the content with the chain of e, each entry numbered number. */
	synchronized void fill(SQLException e, long number, String source) {
		// Cleared first, so a failure never keeps the errors of an earlier one.
		errors.removeAllElements();
		// Walks the driver's chain; every entry gets the same number and source, and only the
		// SQLException differs.
		while (e != null) {
			errors.addElement(new HError(e, number, source));
			e = e.getNextException();
		}
	}

	/** Replaces the content with one error of the engine itself. */
	synchronized void fill(long number, String description, String sqlState, String source) {
		errors.removeAllElements();
		errors.addElement(new HError(number, description, sqlState, source));
	}
}
