package admin;

/**
 * What the settings say about the application a script belongs to. RealPath is null when the
 * script lies in no registered application; the other fields then hold the defaults.
 */
public class ApplicationContent
{
    /** The application's name; generated classes of its pages and global.asa go in its package. */
    public String ApplicationName = null;
    /** The application's root folder, where its Global.asa is; null for no application. */
    public String RealPath = null;
    /** The folder the generated Java sources and classes are written to. */
    public String CompilerPath = null;
    /** 1: Global.asa is converted afresh when its application is first served. */
    public int CompilerDirection = 0;
    /** 1: pages are updated statically (StaticUpdate). */
    public int CompilerUpdateMode = 0;
}
