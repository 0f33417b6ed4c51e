/*
 * Keeps session objects keyed by HTTP session id and expires them from a background thread. The
 * static block loads the timeout and the cap before any instance exists. The constructor copies
 * them and starts the sweep thread, which calls invalidateSessions every interval until isValid
 * turns false. getSession reuses an entry or creates one, evicting the least recently touched
 * entry at the cap; the stored creation time is refreshed on each hit, so expiry counts from last
 * access.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import runtime.objects.buildin.session;

import servlet.http.util.SysInfo;

public class IspSessionContext implements Runnable {
    Thread sessioncontext;
    Hashtable sessions;
    private int interval = 60000;
    private long timeout = 1200000;
    private boolean isValid = true;
    private int maxsessions = 50;
    private static long TIMEOUT = 1200000;
    private static int MAXSESSIONS = 50;

    static {
	String properties_file = "";
	try{
	    properties_file = SysInfo.getHomePath() + File.separator
		+ "properties" + File.separator + "server.properties";
	    FileInputStream fin = new FileInputStream(properties_file);
	    Properties prop = new Properties();
	    prop.load(fin);
	    String str;
	    // A missing or non-numeric value leaves the default; a missing file only prints a stack
	    // trace.
	    String seconds = prop.getProperty("session.timeout");
	    if(seconds != null && seconds.trim().length() != 0){
		try {
		    TIMEOUT = Integer.parseInt(seconds);
		} catch (NumberFormatException ex){}
	    }
	    str = prop.getProperty("session.maxnumber");
	    if(str != null && str.trim().length() != 0){
		try {
		    MAXSESSIONS = Integer.parseInt(str);
		} catch (NumberFormatException ex){}
	    }
	    fin.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

  public IspSessionContext() {
      timeout = TIMEOUT;
      maxsessions = MAXSESSIONS;

      sessions = new Hashtable(50);
      sessioncontext = new Thread(this);
      sessioncontext.start();
  }

  public synchronized session createSession(HttpSession httpSess,
					HttpServletRequest request) {
    session sess = new session(httpSess,request);
    // The session is handed the same table that this context sweeps.
    sess.setSessions(sessions);
    try{
      // The timeout is copied into each session here, so setSessionTimeout affects only sessions
      // created later; an exception from setTimeout is ignored.
      sess.setTimeout(timeout);
    }
    catch(Exception e){

    }
    // Eviction runs before put, so at the cap one entry is removed to make room.
    if(sessions.size()>=maxsessions){
      trimOldestSession();
    }
    sessions.put(httpSess.getId(), sess);
    sess.setCreationTime(httpSess.getCreationTime());
    return sess;
  }

  public void destroy() {
      isValid = false;
      session sess=null;
      // Not synchronized; clearing isValid lets run exit after its current sleep.
      Enumeration e = sessions.keys();
      String s;
      while (e.hasMoreElements()) {
	  s = (String) e.nextElement();
	  sess = (session) sessions.remove(s);
	  sess.timeOut();
      }
  }

  public synchronized session getSession( HttpSession httpSess,
				     HttpServletRequest request )
  {
      session sess = null;
      sess = (session)sessions.get(httpSess.getId());
      if(sess == null){
	  sess = createSession(httpSess,request);
      }
      else{
	  // Overwrites the creation time with the last access time; invalidateSessions and
	  // trimOldestSession both read this value as the age.
	  sess.setCreationTime(httpSess.getLastAccessedTime());
      }
      return sess;
  }

  private synchronized void invalidateSessions()
  {
      session sess = null;
      long created;
      Enumeration e = sessions.elements();
      while (e.hasMoreElements()) {
	  sess =  (session)e.nextElement();
	  created = sess.getCreationTime();
	  // Example: an entry whose time differs from now by 1300000 exceeds a timeout of 1200000, so
	  // it is removed and timed out.
	  if ((System.currentTimeMillis() - created)> sess.getTimeout()) {
	      sessions.remove(sess.getID());
	      sess.timeOut();
	  }
      }
  }

  public void run() {
      try {
	  while (isValid) {
	      Thread.sleep(interval);
	      invalidateSessions();
	  }
      } catch (Exception e) {
	  e.printStackTrace();
      }
  }

  public synchronized void setMaxSessions(int max){
      this.maxsessions = max;
  }

  public synchronized void setSessionTimeout(long sec) {
      timeout = sec;
  }

  public synchronized void setisValid(boolean yn) {
      isValid = yn;
  }

  private synchronized void trimOldestSession()
  {
      session oldest = null;
      Enumeration e = sessions.elements();

      // Picks the session with the earliest recorded creation time, the least recently accessed
      // one.
      while (e.hasMoreElements()) {
	  session candidate = (session) e.nextElement();
	  if(oldest == null || candidate.getCreationTime() < oldest.getCreationTime()){
	      oldest = candidate;
	  }
      }
      if (oldest != null) {
	  sessions.remove(oldest.getID());
	  oldest.timeOut();
      }
  }
}
