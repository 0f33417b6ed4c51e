/*
 * Callbacks for application and session start and end; each may throw any Exception.
 */
package runtime.halccom;

public interface AppEventListener {
    public void Application_OnEnd() throws Exception;
    public void Application_OnStart() throws Exception;
    public void Session_OnStart()throws Exception;
    public void Session_OnEnd()throws Exception;
}
