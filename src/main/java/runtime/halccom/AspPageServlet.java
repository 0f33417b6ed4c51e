/*
 * Contract for a page object that handles HTTP requests: five setters hand it the runtime's
 * application, request, response, server and session objects, and service receives the raw servlet
 * request and response.
 */
package runtime.halccom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.objects.buildin.application;
import runtime.objects.buildin.request;
import runtime.objects.buildin.response;
import runtime.objects.buildin.server;
import runtime.objects.buildin.session;

public interface AspPageServlet {    
    /**
     * Read together with setIsUsing; the interface sets no rule for who sets or clears this flag.
     */
    public boolean isUsing();
    
    public void service(HttpServletRequest requests, HttpServletResponse responses);
    public void setApplication(application application);
    public void setIsUsing(boolean isUsing);
    public void setRequest(request request);
    public void setResponse(response response);
    public void setServer(server server);
    public void setSession(session session);
}
