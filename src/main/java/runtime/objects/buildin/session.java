/*
 * Provides the script-side session object for an HttpSession. It keeps a contents collection of
 * per-session values and a staticobjects collection, whose String entries become created objects
 * through the server's CreateObject on first access. It also keeps LCID, code page and timeout
 * settings, which getProp, setProp and invokeM reach by case-insensitive name. Abandon only marks
 * the session; teardown runs later, at setEndPage(true), or through timeOut and valueUnbound, and
 * in each case it calls destroy, which fires Session_OnEnd, releases object entries by reference
 * count, empties the collections and disconnects _halc_rjax attributes. The shared sessions table
 * given by setSessions loses this session's id on abandon or unbinding, and istimeout keeps
 * invalidate from re-entering teardown. lock and unlock form a wait/notify mutex on the instance.
 */
package runtime.objects.buildin;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.AppEventListener;
import runtime.halccom.AspPageServlet;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Serves the scripting runtime through HalcWrap and HalcCollection, with the collection face
 * (getItem, setItem, newEnum, getItemCount) backed mainly by contents, and receives valueUnbound
 * when the container unbinds it from an HttpSession.
 */
public
class session implements HalcWrap,HalcCollection,HttpSessionBindingListener {
    /**
     * Per-session values written by setItem, setContents and setProp; keys written through setItem
     * are stored upper-cased, and positions are 1-based, as the loops in destroy show.
     */
    private collection contents = new collection();
    /**
     * Static objects as configured by setStaticObjects: each entry starts as a String and is
     * replaced in place by a type-32 HalcType once the server creates it, so both kinds can sit
     * side by side until every entry is created.
     */
    private collection staticobjects = new collection();
    /**
     * Server used to create static objects; while it is null no String entry is converted and the
     * keyed static lookups return null.
     */
    private server sv = null;
    /**
     * Set by setEndPage and reset by Abandon; teardown needs it true together with becall.
     */
    private boolean endpage = false;
    private String sessionid;
    private int lcid = 2048;
    /**
     * Timeout in milliseconds; the default 1200000 reads as 20 through getTimeOut.
     */
    private long timeout = 1200000L;
    private long creationTime = 0L;
    /**
     * Kept in step with iaspcodepage: 1252 sits at index 24 of wincodepage, whose javaencode
     * partner is Cp1252.
     */
    private int codepage = 1252;
    private HttpSession Sess;
    private HttpServletRequest req;
    /**
     * True only once a constructor or setSessionValue has attached an HttpSession; the no-argument
     * constructor leaves it false.
     */
    boolean Support = false;
    /**
     * Names reported by getPropNames and getMethodNames; the dispatch in getProp, setProp and
     * invokeM compares names case-insensitively and also handles names not listed here, such as
     * value.
     */
    private static String propname[] = {
        "CodePage",
        "Contents",
        "LCID",
        "SessionID",
        "StaticObjects",
        "TimeOut"
    };
    private static String methname[] = {
        "Abandon"
    };
    /**
     * Set by Abandon; the teardown itself waits for setEndPage(true), which clears it again.
     */
    boolean becall = false;
    /**
     * Receives Session_OnEnd; it must also be an AspPageServlet, because Session_OnEnd casts it
     * before calling the handler.
     */
    private AppEventListener event;
    /**
     * Shared table keyed by session id, supplied by setSessions; abandon and unbinding remove this
     * session's id from it.
     */
    private Hashtable sessions;
    /**
     * Set just before invalidate, so the valueUnbound callback that invalidation can trigger
     * returns at once instead of running teardown a second time.
     */
    private boolean istimeout = false;
    private Vector staticObjs;
    /**
     * True once the scans find no String entry left in staticobjects, letting later lookups skip
     * creation.
     */
    private boolean already = false;
    /**
     * LCID values accepted by setLCID; its binary search needs this array to stay in ascending
     * order.
     */
    private static int unicode[] = {
        1026,
        1027,
        1028,
        1029,
        1030,
        1031,
        1032,
        1033,
        1034,
        1035,
        1036,
        1037,
        1038,
        1039,
        1040,
        1041,
        1042,
        1043,
        1044,
        1045,
        1046,
        1048,
        1049,
        1050,
        1051,
        1052,
        1053,
        1054,
        1055,
        1058,
        1060,
        1061,
        1062,
        1063,
        1071,
        2048,
        2052,
        2055,
        2057,
        2058,
        2060,
        2064,
        2066,
        2067,
        2068,
        2070,
        3073,
        3079,
        3081,
        3082,
        3084,
        3098,
        4105,
        4106,
        4108,
        5129,
        5130,
        6153,
        6154,
        7177,
        7178,
        8202,
        9226,
        10250,
        11274,
        12298,
        13322,
        14346,
        15370,
        16394,
        17418,
        18442,
        19466,
        20490
    };
    /**
     * Code pages accepted by setCodePage, kept ascending for findcodepage; each position pairs
     * with the same position in javaencode, so both arrays must change together.
     */
    private static int wincodepage[] = {
        37,
        437,
        500,
        737,
        775,
        850,
        852,
        860,
        861,
        862,
        863,
        864,
        865,
        866,
        869,
        870,
        874,
        875,
        932,
        936,
        949,
        950,
        1250,
        1251,
        1252,
        1253,
        1254,
        1255,
        1256,
        1257,
        1258,
        10000,
        10004,
        10005,
        10006,
        10007,
        10010,
        10017,
        10021,
        10079,
        10081,
        10082,
        20127,
        20273,
        20277,
        20278,
        20280,
        20284,
        20285,
        20297,
        20420,
        20424,
        20838,
        20871,
        20932,
        20936,
        21025,
        28591,
        28592,
        28593,
        28594,
        28595,
        28596,
        28597,
        28598,
        28599,
        65001
    };
    /**
     * Java charset names index-aligned with wincodepage; both hold 67 entries.
     */
    private static String javaencode[] = {
        "Cp037",
        "Cp437",
        "Cp500",
        "Cp737",
        "Cp775",
        "Cp850",
        "Cp852",
        "Cp860",
        "Cp861",
        "Cp862",
        "Cp863",
        "Cp864",
        "Cp865",
        "Cp866",
        "Cp869",
        "Cp870",
        "Cp874",
        "Cp875",
        "SJIS",
        "GBK",
        "Cp949",
        "Cp950",
        "Cp1250",
        "Cp1251",
        "Cp1252",
        "Cp1253",
        "Cp1254",
        "Cp1255",
        "Cp1256",
        "Cp1257",
        "Cp1258",
        "MacRoman",
        "MacArabic",
        "MacHebrew",
        "MacGreek",
        "MacCyrillic",
        "MacRomania",
        "MacUkraine",
        "MacThai",
        "MacIceland",
        "MacTurkish",
        "MacCroatian",
        "ASCII",
        "Cp273",
        "Cp277",
        "Cp278",
        "Cp280",
        "Cp284",
        "Cp285",
        "Cp297",
        "Cp420",
        "Cp424",
        "Cp838",
        "Cp871",
        "ISO2022JP",
        "ISO2022CN_GB",
        "Cp1025",
        "ISO8859_1",
        "ISO8859_2",
        "ISO8859_3",
        "ISO8859_4",
        "ISO8859_5",
        "ISO8859_6",
        "ISO8859_7",
        "ISO8859_8",
        "ISO8859_9",
        "UTF8"
    };
    /**
     * Java charset for the current code page; setCodePage replaces it with the javaencode partner
     * of the accepted number.
     */
    String iaspcodepage = "Cp1252";
    /**
     * When false, destroy neither releases nor empties staticobjects; setEndPage turns it off
     * around destroy so an abandon empties contents but keeps static objects.
     */
    boolean candestroy = true;
    String def = "";

    /*
     * this is used for garbage
     */
    int refCount = 0;
    /**
     * Flag guarded by this object's monitor; lock and unlock read and write it only inside
     * synchronized blocks.
     */
    private transient boolean lock = false;
    /**
     * Locale chosen by setLCID from lcid; it starts as the JVM default.
     */
    private java.util.Locale javalocale = Locale.getDefault();

public session() {

}

/**
 * Takes the id from the HttpSession at construction; setSessionID can replace it later.
 */
public session(HttpSession sess,HttpServletRequest req) {

    Sess = sess;
    sessionid = Sess.getId();
    this.req = req;
    Support = true;
}

/**
 * Only marks the session: the next setEndPage(true) performs destroy, removal from sessions and
 * invalidate. Resetting endpage means a page end flagged before this call does not trigger
 * teardown.
 */
public void Abandon() throws runtime.exception.HalcExcep {

    becall = true;
    endpage = false;
}

/**
 * Script-facing form that ignores its argument and returns the empty (type 0) value.
 */
public HalcType Abandon(HalcType para) throws runtime.exception.HalcExcep {

    HalcType rt = new HalcType();

    Abandon();
    rt.type = 0;
    return rt;
}

public boolean IsSupport() {

    return Support;
}

/**
 * The listener is cast to AspPageServlet outside the try, so it must be one; the session is handed
 * over first so the handler can reach it, and only exceptions thrown by the handler are swallowed.
 */
public void Session_OnEnd() {

    if(event!=null) {
        ((AspPageServlet) event).setSession(this);

        try{
            event.Session_OnEnd();
        }
        catch(Exception e) {
            // errors raised by the handler are ignored
        }
    }
}

/**
 * Reads contents only, unlike getItem, which falls back to static objects.
 */
public HalcType Value(HalcType para) throws runtime.exception.HalcExcep {

    return contents.getItem(para);
}

public void addEventListener(AppEventListener listener) {

    event = listener;
}

/**
 * Shares the counting contract destroy applies to its own entries: a holder passes -1 on release,
 * and hasRef then tells whether any count is left.
 */
public void addRef(int num) {

    refCount += num;
}

/**
 * Drops both collections; destroy checks each for null and can still run afterwards, but accessors
 * that use them directly cannot.
 */
public void close() {

    contents = null;
    staticobjects = null;
}

/**
 * Runs Session_OnEnd before anything is released, so the handler still sees every value.
 */
public void destroy() {

    Object t = null;

    Session_OnEnd();

    // before remove all .we get the value and then call is "destroy" method.
    if((staticobjects!=null)&&candestroy) {
        // Each object-typed entry (true type 32) loses one reference and is destroyed only when
        // none remain, so an object still held elsewhere survives; a HalcExcep on one entry is
        // dropped and the loop moves on.
        for(int i = 1;i<=staticobjects.getCount0();i++) {
            try{
                t = staticobjects.getItem(i);

                if((t instanceof HalcType)&&((PublicOpt.getTrueType((HalcType) t))==32)) {

                    ( (HalcWrap) ((HalcType) t).obj).addRef( -1);

                    if( (( (HalcWrap) ((HalcType) t).obj).hasRef())==false) {
                        ( (HalcWrap) ((HalcType) t).obj).destroy();
                    }
                }
            }
            catch(HalcExcep e) {
            }
        }
    }

    if( (contents!=null)) {
        // Same release rule applied to contents, regardless of candestroy.
        for(int i = 1;i<=contents.getCount0();i++) {
            try{
                t = contents.getItem(i);

                if((t instanceof HalcType)&&(PublicOpt.getTrueType((HalcType) t)==32)){ // if t is obj then call destroy method.

                    ( (HalcWrap) ((HalcType) t).obj).addRef( -1);

                    if( (( (HalcWrap) ((HalcType) t).obj).hasRef())==false) {
                        ( (HalcWrap) ((HalcType) t).obj).destroy();
                    }
                }
            }
            catch(HalcExcep e) {
            }
        }
    }

    //then remove these all contents and static object
    if(contents!=null) {
        // Emptied only after the release loops, so items are still reachable while they are being
        // destroyed.
        contents.RemoveAll();
    }

    if((staticobjects!=null)&&candestroy) {
        staticobjects.RemoveAll();
    }

    // Attributes whose names start with _halc_rjax get their no-argument disconnect method called
    // by reflection; getDeclaredMethod finds only a method declared by the attribute's own class,
    // and any lookup or call failure is swallowed.
    if( (Sess!=null)) {
        String[] s = Sess.getValueNames();

        if(s!=null) {
            for(int i = 0;i<s.length;i++) {

                if(s[i].startsWith("_halc_rjax")) {
                    Object obj = Sess.getValue(s[i]);

                    // then call the disconnect
                    try{
                        Method m = obj.getClass().getDeclaredMethod("disconnect",new Class[0]);

                        if(m!=null) {
                            m.invoke(obj,new Object[0]);
                        }
                    }
                    catch(Exception e) {
                    }
                }
            }
        }
    }
}

protected void finalize() throws Throwable {

    contents.RemoveAll();
    staticobjects.RemoveAll();
}

/**
 * Binary search over wincodepage returning the index shared with javaencode, or -1. For 1252: low
 * 0, high 66, mid 33 holds 10005, so high 32; mid 16 holds 874, so low 17; mid 24 holds 1252, and
 * the result is 24.
 */
private int findcodepage(int codepage) {

    int length = wincodepage.length;
    int low = 0, high = length - 1;
    int mid = 0;
    boolean found = false;

    while(high>=low) {
        mid = (low+high)/2;

        if(wincodepage[mid]==codepage) {
            found = true;
            break;
        }
        else if(codepage<wincodepage[mid]) {
            high = mid - 1;
        }
        else {
            low = mid + 1;
        }
    }

    if(found==true) {
        return mid;
    }

    return -1;
}

/**
 * Returns the number; getIaspCodePage gives the matching Java charset name.
 */
public HalcType getCodePage() {

    HalcType t = new HalcType();

    t.type = 4;
    t.l = codepage;
    return t;
}

/**
 * Wraps the live collection as an object (type 32), so changes made through the result land in
 * this session.
 */
public HalcType getContents() {

    HalcType t = new HalcType();

    t.type = 32;
    t.obj = contents;
    return t;
}

public HalcType getContents(HalcType key) throws runtime.exception.HalcExcep {

    return this.contents.getItem(key);
}

/**
 * Stays 0 until setCreationTime is called.
 */
public long getCreationTime() {

    return creationTime;
}

/**
 * The session has no default property; setItem, when given an object as key, asks that object for
 * its default property, and here that request always throws 65535.
 */
public HalcType getDeftProp() throws runtime.exception.HalcExcep {

    throw new runtime.exception.HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

public HttpSession getHttpSession() {

    return Sess;
}

public String getID() {

    return sessionid;
}

public String getIaspCodePage() {

    return iaspcodepage;
}

/*
 * Looks the key up in the contents first, then in the static objects;
 * an empty value is returned when neither holds it.
 */
public HalcType getItem(HalcType t) throws runtime.exception.HalcExcep {

    try{
        String key = PublicOpt.toString(t);

        HalcType temp = null;

        if((temp = (HalcType) contents.getItem(key))!=null) {
            return temp;
        }

        // An entry still held as a String fails this cast, and the catch turns that into the empty
        // value, so static objects not yet created read as empty through getItem.
        if((temp = (HalcType) staticobjects.getItem(key))!=null) {
            return temp;
        }
    }
    catch(Exception e) {
    }

    HalcType rt = new HalcType();

    rt.type = 0;
    return rt;
}

/**
 * Ignores its parameters and returns a HalcType with its fields at their defaults.
 */
public HalcType getItem(HalcType[] parameters) throws runtime.exception.HalcExcep {

    return new HalcType();
}

/**
 * Counts contents only; static objects are not included.
 */
public HalcType getItemCount() throws runtime.exception.HalcExcep {

    return contents.getItemCount();
}

public HalcType getLCID() {

    HalcType t = new HalcType();

    t.type = 4;
    t.l = lcid;
    return t;
}

public java.util.Locale getLocale() {

    return javalocale;
}

public String[] getMethodNames() {

    return methname;
}

public Object getObject() {

    return this;
}

/**
 * Names match case-insensitively; an unmatched name returns the empty value, and any exception
 * raised inside is rethrown as error 450.
 */
public HalcType getProp(String prop) throws runtime.exception.HalcExcep {

    HalcType rt = new HalcType();

    try{
        if(prop.equalsIgnoreCase("LCID")) {
            rt.type = 4;
            rt.l = lcid;
            return rt;
        }

        if(prop.equalsIgnoreCase("Timeout")) {
            rt.type = 4;
            // Returns the raw millisecond value, whereas getTimeOut divides by 60000 to give
            // minutes.
            rt.l = timeout;
            return rt;
        }

        if(prop.equalsIgnoreCase("SessionID")) {
            rt.type = 9;

            // Reports the hash code of the stored id as a decimal string, not the id itself; a
            // null id (no-argument constructor without setSessionID) throws here and so ends as
            // error 450.
            rt.obj = String.valueOf(sessionid.hashCode());
            return rt;
        }

        if(prop.equalsIgnoreCase("CodePage")) {
            rt.type = 4;
            rt.l = codepage;
            return rt;
        }

        // Reading Abandon as a property sets the abandon mark.
        if(prop.equalsIgnoreCase("Abandon")) {
            Abandon();
            rt.type = 0;
            return rt;
        }

        if(prop.equalsIgnoreCase("contents")) {
            rt.type = 32;
            rt.obj = contents;
            return rt;
        }

        if(prop.equalsIgnoreCase("staticobjects")) {
            rt.type = 32;
            Object t = null;

            // The first access with a server set converts every String entry in place into a
            // created object and then sets already, so later reads return the collection
            // untouched; without a server the collection comes back with its Strings.
            if(((sv!=null)&&!already)) {
                for(int i = 1;i<=staticobjects.getCount0();i++) {
                    t = staticobjects.getItem(i); // if it is a string then call the createobject method

                    if(t instanceof String) {
                        HalcType created = new HalcType();
                        created.obj = sv.CreateObject( (String) t,null);
                        created.type = 32;
                        staticobjects.setItem(i,created);
                    }
                }

                already = true;
                rt.obj = staticobjects;
                return rt;
            }
            else {
                rt.obj = staticobjects;
                return rt;
            }
        }
    }
    catch(Exception e1) {
        throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    rt.type = 0;
    return rt;
}

public String[] getPropNames() {

    return propname;
}

/**
 * Same hashed form as getProp; here nothing catches the exception a null sessionid raises.
 */
public HalcType getSessionID() {

    HalcType t = new HalcType();

    t.type = 9;
    t.obj = String.valueOf(sessionid.hashCode());
    return t;
}

/**
 * Creates only the requested entry, not the whole collection. Returns null when no server is set
 * and creation is still pending, when the key is absent, or when anything throws.
 */
public HalcType getStaticObject(String val) {

    try{
        if(already) {
            return (HalcType) staticobjects.getItem(val);
        }
        else if((sv!=null)) {
            HalcType t = null;
            Object obj = staticobjects.getItem(val);

            if(obj==null) {
                return null;
            }

            if(obj instanceof String) {
                t = new HalcType();
                t.obj = sv.CreateObject( (String) obj,null);
                t.type = 32;
                staticobjects.setItem(val,t);

                // Rescans every entry: already stays true only if all are HalcType now, so with
                // two String entries, creating one leaves already false until the other is
                // created.
                for(int k = 0;k<staticobjects.getCount0();k++) {
                    Object temp = staticobjects.getItem(k+1);

                    if(!(temp instanceof HalcType)) {
                        already = false;
                        break;
                    }
                    else {
                        already = true;
                    }
                }
            }
            else {
                return (HalcType) obj;
            }

            return t;
        }
        else {

            return null;
        }
    }
    catch(Exception e) {
        return null;
    }
}

/**
 * Same whole-collection conversion as getProp("staticobjects"), with failures reported as error
 * 450.
 */
public HalcType getStaticObjects() throws runtime.exception.HalcExcep {

    HalcType rt = new HalcType();

    rt.type = 32;
    Object t = null;

    try{
        if(((sv!=null)&&!already)) {
            for(int i = 1;i<=staticobjects.getCount0();i++) {
                t = staticobjects.getItem(i);

                // if it is a string then call the createobject method
                if(t instanceof String) {
                    HalcType created = new HalcType();
                    created.obj = sv.CreateObject( (String) t,null);
                    created.type = 32;
                    staticobjects.setItem(i,created);
                }
            }

            already = true;
            rt.obj = staticobjects;
            return rt;
        }
        else {
            rt.obj = staticobjects;
            return rt;
        }
    }
    catch(Exception e1) {
        throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }
}

/**
 * A string key (true type 9) addresses an entry by name, and any other key is converted to an int
 * position; the same choice is made when writing the created object back, so it replaces the entry
 * it came from.
 */
public HalcType getStaticObjects(HalcType ht) throws runtime.exception.HalcExcep {

    HalcType rt = new HalcType();
    byte type = PublicOpt.getTrueType(ht);

    if(already) {
        if(type==9) {
            return (HalcType) staticobjects.getItem(ht.obj);
        }
        else {
            return (HalcType) staticobjects.getItem(PublicOpt.toInt(ht));
        }
    }
    else if((sv!=null)) {
        HalcType t = null;
        Object obj = null;

        if(type==9) {
            obj = staticobjects.getItem(ht.obj);
        }
        else {
            obj = staticobjects.getItem(PublicOpt.toInt(ht));
        }

        if(obj==null) {
            return null;
        }

        if(obj instanceof String) {
            t = new HalcType();
            t.obj = sv.CreateObject( (String) obj,null);
            t.type = 32;

            if(type==9) {
                staticobjects.setItem(ht.obj,t);
            }
            else {
                staticobjects.setItem(PublicOpt.toInt(ht),t);
            }

            for(int k = 0;k<staticobjects.getCount0();k++) {
                if(staticobjects.getItem(k+1) instanceof HalcType) {
                    already = true;
                }
                else {
                    already = false;
                    break;
                }
            }
        }
        else {
            return (HalcType) obj;
        }

        return t;
    }
    else {

        return null;
    }
}

/**
 * Integer division to minutes: 1200000 ms gives 20, and 90000 ms gives 1.
 */
public HalcType getTimeOut() {

    HalcType t = new HalcType();

    t.type = 4;
    t.l = timeout/(60*1000);
    return t;
}

/**
 * Returns milliseconds, unlike getTimeOut.
 */
public long getTimeout() {

    return timeout;
}

public String getTypeName() {

    return "ISessionObject";
}

public int getlcid_() {

    return lcid;
}

/**
 * Encodes with the platform default charset and decodes those bytes as iaspcodepage; an empty
 * result falls back to the input, and an unsupported charset name raises 65525.
 */
private String getstringbycode(String s) throws runtime.exception.HalcExcep {

    String news = null;

    try{
        news = new String(s.getBytes(),iaspcodepage);
    }
    catch(UnsupportedEncodingException e) {
        throw new runtime.exception.HalcExcep(65525,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    if((news==null)||(news.length()==0)) {
        return s;
    }

    return news;
}

public boolean hasDefProp() {

    return false;
}

/**
 * Only a count of exactly 0 reports no reference; a negative count still counts as referenced.
 */
public boolean hasRef() {

    if(refCount==0) {
        return false;
    }
    else {
        return true;
    }
}

/**
 * Dispatches by case-insensitive name to staticobjects, contents, Abandon or value; any other name
 * returns the empty value, and any exception inside is rethrown as error 450.
 */
public HalcType invokeM(String mname,HalcType parameter) throws runtime.exception.HalcExcep {

    HalcType rt = new HalcType();

    try{
        if(mname.equalsIgnoreCase("staticobjects")) {
            HalcType t = null;
            Object obj = null;

            if(already) {
                // A string argument selects the static entry by name, and any other argument
                // selects it by int position, both for the lookup and for writing back a created
                // object.
                if(PublicOpt.getTrueType(parameter)==9) {
                    return (HalcType) staticobjects.getItem(parameter.obj);
                }
                else {
                    return (HalcType) staticobjects.getItem(PublicOpt.toInt(parameter));
                }
            }
            else if((sv!=null)) {
                if(PublicOpt.getTrueType(parameter)==9) {
                    obj = staticobjects.getItem(parameter.obj);
                }
                else {
                    obj = staticobjects.getItem(PublicOpt.toInt(parameter));
                }

                if(obj==null) {
                    return null;
                }

                if(obj instanceof String) {
                    t = new HalcType();
                    t.obj = sv.CreateObject( (String) obj,null);
                    t.type = 32;

                    if(PublicOpt.getTrueType(parameter)==9) {
                        staticobjects.setItem(parameter.obj,t);
                    }
                    else {
                        staticobjects.setItem(PublicOpt.toInt(parameter),t);
                    }

                    // The scan stops at the first entry not yet created, as in
                    // getStaticObjects(HalcType).
                    for(int k = 0;k<staticobjects.getCount0();k++) {
                        if(staticobjects.getItem(k+1) instanceof HalcType) {
                            already = true;
                        }
                        else {
                            already = false;
                            break;
                        }
                    }
                }
                else {
                    return (HalcType) obj;
                }

                return t;
            }
            else {
                return null;
            }
        }
        else if(mname.equalsIgnoreCase("contents")) {
            // Without a parameter the whole contents collection is returned; with one, only the
            // item under that key.
            if(parameter!=null) {
                return this.contents.getItem(parameter);
            }

            rt.type = 32;
            rt.obj = contents;
            return rt;
        }
        else if(mname.equalsIgnoreCase("Abandon")) {
            Abandon();
            rt.type = 0;
            return rt;
        }
        else if(mname.equalsIgnoreCase("value")) {
            // Reads contents only, like Value.
            return this.contents.getItem(parameter);
        }
    }
    catch(Exception e) {
        throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    rt.type = 0;
    return rt;
}

/**
 * Returns null for every name and argument, as do both invokeMeth forms.
 */
public HalcType invokeM(String mname,HalcType[] parameter) throws runtime.exception.HalcExcep {

    return null;
}

public HalcType invokeMeth(String mname,HalcType parameter) throws runtime.exception.HalcExcep {

    return null;
}

public HalcType invokeMeth(String mname,HalcType[] parameter) throws runtime.exception.HalcExcep {

    return null;
}

/**
 * Blocks until the flag is clear, then sets it; an interruption is swallowed and the thread goes
 * back to waiting. Each lock must be matched by unlock, which does not check which thread set the
 * flag.
 */
public
void lock() {

    synchronized (this) {
        while(lock) {
            try{
                this.wait();
            }
            catch(InterruptedException e) {
            }
        }

        lock = true;
    }
}

/**
 * Enumerates contents only.
 */
public HalcArray newEnum() throws runtime.exception.HalcExcep {

    return contents.newEnum();
}

/**
 * Accepts only values found in wincodepage and updates the number and charset together: 65001 is
 * at index 66, which sets iaspcodepage to UTF8, while 1200 is absent and throws 65525 with nothing
 * changed.
 */
public void setCodePage(int CodePage) throws Exception {

    int i = findcodepage(CodePage);

    if(i!=-1) {
        codepage = CodePage;
        iaspcodepage = javaencode[i];
        return;
    }

    throw new runtime.exception.HalcExcep(65525,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

/**
 * Same rule as the int form, with the script value converted through PublicOpt.toInt.
 */
public void setCodePage(HalcType param) throws runtime.exception.HalcExcep {

    int i = findcodepage(PublicOpt.toInt(param));

    if(i!=-1) {
        codepage = PublicOpt.toInt(param);
        iaspcodepage = javaencode[i];
        return;
    }

    throw new runtime.exception.HalcExcep(65525,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

/**
 * param[0] is the key and param[1] the value; unlike setItem, the key is not upper-cased and
 * intrinsic objects are not rejected.
 */
public void setContents(HalcType[] param) throws runtime.exception.HalcExcep {

    contents.setItem(param[0],param[1]);
}

public void setCreationTime(long time) {

    creationTime = time;
}

public void setDeftProp(HalcType param) throws runtime.exception.HalcExcep {

    throw new runtime.exception.HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");
}

/**
 * Records whether the page has ended; teardown runs only when it is true and Abandon has been
 * called, and both flags are cleared first so it runs once per abandon.
 */
public
void setEndPage(boolean i) throws Exception {

    endpage = i;

    if(endpage&&becall) {
        try{
            if(endpage) {
                //delete resource
                becall = false;
                endpage = false;
                // With candestroy false, destroy releases and empties contents but leaves static
                // objects in place; it is switched back on right after.
                candestroy = false;
                destroy();
                candestroy = true;

                try{
                    if(Sess!=null) {
                        // Needs the table from setSessions; without it the removal throws, the
                        // message is printed and the HttpSession stays valid.
                        sessions.remove(Sess.getId());
                        // Must be set before invalidate, which is what can bring the valueUnbound
                        // callback.
                        istimeout = true;
                        Sess.invalidate();
                        Sess = null;
                    }
                }
                catch(Exception e) {
                    System.out.println("Error on abandon method");
                }
            }
        }
        catch(Throwable e) {
            // Anything thrown by destroy or the steps around it is reported as error 450.
            throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
        }
    }
}

/**
 * Sets lcid without the table check or locale update that setLCID performs.
 */
public void setHostLcid(int l) {
    lcid = l;
}

public void setHttpSession(HttpSession sess) {

    Sess = sess;
    return;
}

public void setItem(HalcType toset,HalcType val) throws runtime.exception.HalcExcep {

    byte type = PublicOpt.getTrueType(toset);
    Object propval = val.obj;

    // The intrinsic objects themselves may not be stored in the session (error 65527).
    if((propval instanceof application)||(propval instanceof session)||(propval instanceof request)||(propval instanceof response)||(propval instanceof server)) {
        throw new runtime.exception.HalcExcep(65527,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    // An object used as a key is replaced by its default property, and the call repeats with that
    // value; a null default property is error 438.
    if(type==32) {
        HalcType t = ( (HalcWrap) toset.obj).getDeftProp();

        if(t==null) {
            throw new runtime.exception.HalcExcep(438,null,null);
        }

        setItem(t,val);
    }
    else {
        try{
            // Keys are stored as upper-cased strings, and the caller's HalcType is rewritten in
            // place to that form; if conversion fails, the key is stored as it came.
            toset.obj = PublicOpt.toString(toset).toUpperCase();
            toset.type = 9;
        }
        catch(Exception e) {
        }

        contents.setItem(toset,val);
    }

    return;
}

/**
 * Ignores both arguments and stores nothing.
 */
public
void setItem(HalcType[] param,HalcType val) throws runtime.exception.HalcExcep {

}

public
void setLCID(int l) throws runtime.exception.HalcExcep {

    // Binary search over unicode; for example 1033 is found and matches case 0x0409, giving en_US,
    // while 1047 is absent and throws 65526, leaving lcid and the locale as they were.
    int i = unicode.length;
    int low = 0,high = i - 1;
    int mid = 0;
    boolean found = false;

    while(high>=low) {
        mid = (low+high)/2;

        if(l==unicode[mid]) {
            found = true;
            break;
        }
        else if(l<unicode[mid]) {
            high = mid - 1;
        }
        else {
            low = mid + 1;
        }
    }

    if(found) {
        lcid = l;
    }
    else {
        throw new runtime.exception.HalcExcep(65526,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    // Values accepted by the table but not listed below fall back to the JVM default locale.
    switch(lcid) {
        case 0x0419 :
            javalocale = new Locale("ru","RU");
            break;
        case 0x0409 :
            javalocale = new Locale("en","US");
            break;
        case 0x0415 :
            javalocale = new Locale("pl","PL");
            break;
        case 0x0408 :
            javalocale = new Locale("el","GR");
            break;
        case 0x0411 :
            javalocale = new Locale("ja","JP");
            break;
        case 0x0804 :
            javalocale = new Locale("zh","CN");
            break;
        case 0x0404 :
            javalocale = new Locale("zh","TW");
            break;
        case 0x040d :
            javalocale = new Locale("iw","IL");
            break;
        case 0x040e :
            javalocale = new Locale("hu","HU");
            break;
        case 0x0407 :
            javalocale = new Locale("de","DE");
            break;
        case 0x0807 :
            javalocale = new Locale("de","CH");
            break;
        case 0x0c07 :
            javalocale = new Locale("de","AT");
            break;
        case 0x040f :
            javalocale = new Locale("is","IS");
            break;
        case 0x0414 :
            javalocale = new Locale("no","NO","B");
            break;
        case 0x0814 :
            javalocale = new Locale("no","NO","NY");
            break;
        case 0x0809 :
            javalocale = new Locale("en","GB");
            break;
        case 0x0c09 :
            javalocale = new Locale("en","AU");
            break;
        case 0x1009 :
            javalocale = new Locale("en","CA");
            break;
        case 0x1409 :
            javalocale = new Locale("en","NZ");
            break;
        case 0x1809 :
            javalocale = new Locale("en","IE");
            break;
        case 0x1c09 :
            javalocale = new Locale("en","ZA");
            break;
        case 0x0410 :
            javalocale = new Locale("it","IT");
            break;
        case 0x0810 :
            javalocale = new Locale("it","CH");
            break;
        case 0x040A :
            javalocale = new Locale("es","ES");
            break;
        case 0x080A :
            javalocale = new Locale("es","MX");
            break;
        case 0x0C0A :
            javalocale = new Locale("es","ES");
            break;
        case 0x100A :
            javalocale = new Locale("es","GT");
            break;
        case 0x140A :
            javalocale = new Locale("es","CR");
            break;
        case 0x180A :
            javalocale = new Locale("es","PA");
            break;
        case 0x1c0A :
            javalocale = new Locale("es","DO");
            break;
        case 0x200A :
            javalocale = new Locale("es","VE");
            break;
        case 0x240A :
            javalocale = new Locale("es","CO");
            break;
        case 0x280A :
            javalocale = new Locale("es","PE");
            break;
        case 0x2c0A :
            javalocale = new Locale("es","AR");
            break;
        case 0x300A :
            javalocale = new Locale("es","EC");
            break;
        case 0x340A :
            javalocale = new Locale("es","CL");
            break;
        case 0x380A :
            javalocale = new Locale("es","UY");
            break;
        case 0x3c0A :
            javalocale = new Locale("es","PY");
            break;
        case 0x400A :
            javalocale = new Locale("es","BO");
            break;
        case 0x440A :
            javalocale = new Locale("es","SV");
            break;
        case 0x480A :
            javalocale = new Locale("es","HN");
            break;
        case 0x4c0A :
            javalocale = new Locale("es","NI");
            break;
        case 0x500A :
            javalocale = new Locale("es","PR");
            break;
        case 0x0406 :
            javalocale = new Locale("da","DK");
            break;
        case 0x0405 :
            javalocale = new Locale("cs","CZ");
            break;
        case 0x0402 :
            javalocale = new Locale("bg","BG");
            break;
        case 0x0403 :
            javalocale = new Locale("ca","ES");
            break;
        case 0x0413 :
            javalocale = new Locale("nl","NL");
            break;
        case 0x0813 :
            javalocale = new Locale("nl","BE");
            break;
        case 0x040b :
            javalocale = new Locale("fi","FI");
            break;
        case 0x040C :
            javalocale = new Locale("fr","FR");
            break;
        case 0x080C :
            javalocale = new Locale("fr","BE");
            break;
        case 0x0C0C :
            javalocale = new Locale("fr","CA");
            break;
        case 0x100C :
            javalocale = new Locale("fr","CH");
            break;
        case 0x0416 :
            javalocale = new Locale("pt","BR");
            break;
        case 0x0816 :
            javalocale = new Locale("pt","PT");
            break;
        case 0x0412 :
            javalocale = new Locale("ko","KR");
            break;
        case 0x0812 :
            javalocale = new Locale("ko","KR");
            break;
        case 0x0418 :
            javalocale = new Locale("ro","RO");
            break;
        case 0x041A :
            javalocale = new Locale("hr","HR");
            break;
        case 0x0C1A :
            javalocale = new Locale("sr","YU");
            break;
        case 0x041B :
            javalocale = new Locale("sk","SK");
            break;
        case 0x0424 :
            javalocale = new Locale("sl","SI");
            break;
        case 0x0425 :
            javalocale = new Locale("et","EE");
            break;
        case 0x0426 :
            javalocale = new Locale("lv","LV");
            break;
        case 0x0427 :
            javalocale = new Locale("lt","LT");
            break;
        case 0x0C01 :
            javalocale = new Locale("ar","EG");
            break;
        case 0x041C :
            javalocale = new Locale("sq","AL");
            break;
        case 0x041d :
            javalocale = new Locale("sv","SE");
            break;
        case 0x041e :
            javalocale = new Locale("th","TH");
            break;
        case 0x041f :
            javalocale = new Locale("tr","TR");
            break;
        case 0x0422 :
            javalocale = new Locale("uk","UA");
            break;
        case 0x042F :
            javalocale = new Locale("mk","MK");
            break;
        default :
            javalocale = Locale.getDefault();
    }
}

public
void setLCID(HalcType t) throws runtime.exception.HalcExcep {

    setLCID(PublicOpt.toInt(t));
}

/**
 * Unknown names are ignored without error; Timeout is taken in minutes through setTimeOut, and any
 * exception raised by a setter is rethrown as error 450.
 */
public void setProp(String name,HalcType value) throws runtime.exception.HalcExcep {

    try{
        if(name.equalsIgnoreCase("LCID")) {
            setLCID(PublicOpt.toInt(value));
        }
        else if(name.equalsIgnoreCase("Timeout")) {
            setTimeOut(value);
        }
        else if(name.equalsIgnoreCase("SessionID")) {
            setSessionID(PublicOpt.toString(value));
        }
        else if(name.equalsIgnoreCase("CodePage")) {
            setCodePage(PublicOpt.toInt(value));
        }
    }
    catch(Exception e) {
        throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    return;
}

/**
 * All three names store the pair value[0] to value[1] into contents, so the array needs at least
 * two elements.
 */
public void setProp(String name,HalcType[] value) throws runtime.exception.HalcExcep {

    try{
        if(name.equalsIgnoreCase("contents")) {
            contents.setItem(value[0],value[1]);
        }
        else if(name.equalsIgnoreCase("staticobjects")) {
            contents.setItem(value[0],value[1]);
        }
        else if(name.equalsIgnoreCase("value")) {
            contents.setItem(value[0],value[1]);
        }
    }
    catch(Exception e) {
        throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    return;
}

/**
 * Must be set before static objects can be created.
 */
public void setServer(server server) {

    sv = server;
}

public void setSessionID(String ID) {

    sessionid = ID;
    return;
}

public
void setSessionID(HalcType t) throws runtime.exception.HalcExcep {

    sessionid = PublicOpt.toString(t);
    return;
}

/**
 * Attaches an HttpSession after construction, taking its id and setting Support.
 */
public void setSessionValue(HttpSession sess) {

    Sess = sess;
    sessionid = sess.getId();
    Support = true;
    return;
}

public void setSessions(Hashtable s) {
    sessions = s;
}

/**
 * Adds an entry directly; a HalcType value stored here already counts as created.
 */
public
void setStaticObjects(HalcType[] param) throws runtime.exception.HalcExcep {

    staticobjects.setItem(param[0],param[1]);
}

/**
 * Each row pairs a key (index 0) with the String later handed to the server's CreateObject (index
 * 1); a null array does nothing, and a failure part way keeps the earlier rows and prints the
 * trace.
 */
public void setStaticObjects(String[][] myobjects) {

    try{
        if(myobjects==null) {
            return;
        }

        for(int i = 0;i<myobjects.length;i++) {
            staticobjects.setItem(myobjects[i][0],myobjects[i][1]);
        }
    }
    catch(Exception e) {
        e.printStackTrace();
    }

    return;
}

/**
 * Behaves exactly like setStaticObjects(String[][]).
 */
public void setStaticObjs(String[][] myobjects) {

    try{
        if(myobjects==null) {
            return;
        }

        for(int i = 0;i<myobjects.length;i++) {
            staticobjects.setItem(myobjects[i][0],myobjects[i][1]);
        }
    }
    catch(Exception e) {
        e.printStackTrace();
    }

    return;
}

/**
 * this value is the value of minutes.
 */
public
void setTimeOut(HalcType t) throws runtime.exception.HalcExcep {

    // Minutes to milliseconds in int arithmetic before widening to long: 20 gives 1200000, and any
    // value above 35791 exceeds the int range and wraps.
    timeout = 60*1000* (PublicOpt.toInt(t));

}

/**
 * Takes milliseconds directly, unlike setTimeOut.
 */
public void setTimeout(long t) {

    timeout = t;
    return;
}

/**
 * Reverse of getstringbycode: encodes with iaspcodepage and decodes with the platform default,
 * returning the input when the result is empty.
 */
private String storestringbycode(String s) throws runtime.exception.HalcExcep {

    String news = null;

    try{
        news = new String(s.getBytes(iaspcodepage));
    }
    catch(UnsupportedEncodingException e) {
        throw new runtime.exception.HalcExcep(65525,"Runtime error","runtime.resource.ObjRuntmErrRes");
    }

    if((news==null)||(news.length()==0)) {
        return s;
    }

    return news;
}

/**
 * Full teardown including static objects, since candestroy stays true here; istimeout is set
 * before invalidate for the same reason as in setEndPage, but the sessions table is not touched.
 */
public void timeOut() {

    //delete resource
    destroy();

    try{
        if(Sess!=null) {
            istimeout = true;
            Sess.invalidate();
            Sess = null;
        }
    }
    catch(Exception ex) {
    }
}

/**
 * Clears the flag and wakes one waiting thread, which rechecks the flag before taking it.
 */
public
void unlock() {

    synchronized (this) {
        lock = false;
        this.notify();
    }
}

/**
 * Binding needs no action.
 */
public void valueBound(HttpSessionBindingEvent event) {

    return;
}

public void valueUnbound(HttpSessionBindingEvent event) {

    // Returns at once when this session invalidated itself through setEndPage or timeOut.
    if(istimeout) {
        return;
    }

    HttpSession sess = event.getSession();

    sessions.remove(sess.getId());

    // Sess is cleared before timeOut, so timeOut skips both the _halc_rjax disconnect scan and a
    // second invalidate of a session the container is already ending.
    Sess = null;
    timeOut();
    return;
}
}
