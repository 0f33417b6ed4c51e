/*
 * Holds one application's settings as mutable fields: a name, a real directory path and two
 * timeouts, each with a getter and setter. Both timeouts read as -1 until their setter runs.
 */
package convert.iasp.pub;

/**
 * <p>Title: convert.iasp.pub</p>
 *
 * <p>Description:应用程序上下文 </p>
 *
 */
public class AppContext{
	/**
	 * Public, so callers may also read or assign it directly instead of using the accessors; both
	 * strings start null.
	 */
	public String appname = null; // 虚目录名
	public String realPath = null; // 实际目录路径
	private int sessionTimeout = -1; // session缺省超时时间
	private int scriptTimeout = -1; // Script缺省超时时间


	public String getAppName() {
		return appname;
	}

	public String getRealPath() {
		return realPath;
	}

	public int getScriptTimeout() {
		return scriptTimeout;
	}

	public int getSessionTimeout() {
		return sessionTimeout;
	}

	public void setAppName(String appName) {
		appname=appName;
	}

	public void setRealPath(String path) {
		realPath=path;
	}

	public void setScriptTimeout(int timeout) {
		scriptTimeout=timeout;
	}

	public void setSessionTimeout(int timeout) {
		sessionTimeout=timeout;
	}

}
