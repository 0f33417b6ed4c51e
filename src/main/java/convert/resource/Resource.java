/*
 * Declares the lookup from an error number to its description text.
 */
package convert.resource;

public interface Resource
{
     public String getDescription(int errNo);
}
