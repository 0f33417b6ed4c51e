/*
 * Declares one named, typed entry whose value is text: name, type and attributes can be set, but
 * the value can only be read.
 */
package ADOInterface;

/**
 * One entry of a Properties collection.
 */
public interface ADOProperty {

	public void destroy();

	public long getAttributes() throws ADOException;

	public String getName() throws ADOException;

	public int getType() throws ADOException;

	public String getValue() throws ADOException;

	public void setAttributes(long attributes) throws ADOException;

	public void setName(String name) throws ADOException;

	public void setType(int type) throws ADOException;
}
