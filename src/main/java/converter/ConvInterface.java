/*
 * Declares a conversion contract: string-keyed get, set and invoke calls taking objects or
 * booleans, plus runConvert.
 */
package converter;

public interface ConvInterface {

	public void InvokeMethod(String fun, Object par);

	public void InvokeMethod(String fun, boolean par);

	public Object get(String fun);

	public void runConvert();

	public void set(String fun, Object par);

	public void set(String fun, boolean par);
}
