package runtime.objects.buildin;

/**
 * One &lt;OBJECT RUNAT=Server&gt; tag of Global.asa: the id the script names it by, and the ProgID
 * or ClassID it is created from. The Application creates it through Server.CreateObject, from the
 * ProgID when there is one and from the ClassID otherwise.
 */
public class StaticObject
{
    /**
     * Public fields, so getprog reads whatever they hold at the time of the call.
     */
    public String progid = null;
    public String clsid = null;
    private String id;

    public StaticObject(String id, String progid, String clsid)
    {
        this.id = id;
        this.progid = progid;
        this.clsid = clsid;
    }

    public String getId()
    {
        return id;
    }

    /**
     * The name the object is created from: the ProgID, or the ClassID when no ProgID was given.
     */
    public String getprog()
    {
        // null when neither a ProgID nor a ClassID was given.
        return progid != null ? progid : clsid;
    }
}
