/*
 * Holds the three settings of a script-visible regular expression and answers the runtime's
 * by-name property and method calls on them. Property reads and writes go through getProp and
 * setProp, which dispatch on the index of the name in the sorted name arrays. Method calls go
 * through invokeMeth into invokeM, which picks Execute, Test or Replace by name and argument
 * count. All three searches go through run, which parses Pattern into a cached tree on first use
 * and hands that tree, with IgnoreCase and a global flag, to a fresh match object. Setting Pattern
 * drops the cached tree, so the next search parses the new text.
 */
package runtime.Vb5objs;

import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

/**
 * VBScript's RegExp object (New RegExp, created by the converted page through
 * Server.CreateObject("runtime.Vb5objs.regexp")): the properties Pattern, IgnoreCase and Global,
 * the methods Execute (a MatchesCollection of MatchItem), Test and Replace.
 */
public class regexp implements HalcWrap
{
    private String Pattern = "";
    private boolean IgnoreCase = false;
    private boolean Global = false;

    private pattern patt = null;	// the parsed Pattern, null until used or after Pattern changes

    // sorted for HcString.findstring
    public static String propertyarr[] = {"Global","IgnoreCase","Pattern"};
    /**
     * The switch cases in both invokeM overloads depend on these indexes (0 Execute, 1 Replace, 2
     * Test), so a new name must keep the array sorted and those cases renumbered.
     */
    public static String methodarr[] = {"Execute","Replace","Test"};

    public regexp()
    {
    }

    public void addRef(int i)
    {
    }
    public void destroy()
    {
    }
    public HalcType getDeftProp() throws HalcExcep
    {
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }
    public Object getObject()
    {
        return this;
    }
    public String[] getPropNames()
    {
        return propertyarr;
    }
    public String[] getMethodNames()
    {
        return methodarr;
    }
    public String getTypeName()
    {
        return "IRegExp2";
    }
    public boolean hasDefProp()
    {
        return false;
    }
    public boolean hasRef()
    {
        return false;
    }

    public HalcType getProp( String name ) throws HalcExcep
    {
        HalcType ret = new HalcType();
        // Indexes follow propertyarr: 0 Global, 1 IgnoreCase, 2 Pattern. The booleans are returned
        // as type 1 holding -1 for true and 0 for false.
        switch( HcString.findstring(propertyarr, name) )
        {
            case 0:
                ret.type = 1;
                ret.l = Global ? -1 : 0;
                break;
            case 1:
                ret.type = 1;
                ret.l = IgnoreCase ? -1 : 0;
                break;
            case 2:
                ret.type = 9;
                ret.obj = Pattern;
                break;
            default:
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        return ret;
    }

    public void setProp( String name, HalcType value ) throws HalcExcep
    {
        switch( HcString.findstring(propertyarr, name) )
        {
            case 0:
                Global = PublicOpt.toBoolean(value);
                break;
            case 1:
                IgnoreCase = PublicOpt.toBoolean(value);
                break;
            case 2:
                Pattern = PublicOpt.toString(value);
                // Without this reset, run would keep searching with the tree parsed from the
                // previous pattern.
                patt = null;
                break;
            default:
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
    }

    public void setProp( String name, HalcType[] args ) throws HalcExcep
    {
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }

    public void setDeftProp( HalcType def ) throws HalcExcep
    {
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType invokeM( String name, HalcType arg ) throws HalcExcep
    {
        HalcType ret = new HalcType();
        // Execute and Test need exactly one argument, so a null arg breaks out to error 450.
        // Replace needs two arguments, so reaching case 1 with one argument also raises 450.
        switch( HcString.findstring(methodarr, name) )
        {
            case 0:
                if( arg == null )
                    break;
                ret.type = 32;
                ret.obj = Execute(PublicOpt.toString(arg));
                return ret;
            case 2:
                if( arg == null )
                    break;
                ret.type = 1;
                ret.l = Test(PublicOpt.toString(arg)) ? -1 : 0;
                return ret;
            case 1:
                break;
            // A name that is not a method is read as a property when no argument is given, so a
            // property written as a call still returns its value. With an argument it raises 438.
            default:
                if( arg == null )
                    return getProp(name);
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        // a method called with the wrong number of arguments
        throw new HalcExcep(450, "Runtime error", "runtime.resource.VbsErrRes");
    }

    public HalcType invokeM( String name, HalcType[] args ) throws HalcExcep
    {
        // A single-element list reuses the one-argument path. An empty or null list never falls
        // back to a property read: an unknown name gives 438 and a known method gives 450.
        if( args != null && args.length == 1 )
            return invokeM(name, args[0]);
        if( HcString.findstring(methodarr, name) == 1 && args != null && args.length == 2 )
        {
            HalcType ret = new HalcType();
            ret.type = 9;
            ret.obj = Replace(PublicOpt.toString(args[0]), PublicOpt.toString(args[1]));
            return ret;
        }
        if( HcString.findstring(methodarr, name) == -1 )
            throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        throw new HalcExcep(450, "Runtime error", "runtime.resource.VbsErrRes");
    }

    public HalcType invokeMeth( String name, HalcType arg ) throws HalcExcep
    {
        return invokeM(name, arg);
    }

    public HalcType invokeMeth( String name, HalcType[] args ) throws HalcExcep
    {
        return invokeM(name, args);
    }

    /** Runs the pattern over str: every match when global is set, otherwise the first. */
    private Vector run( match mat, String str, boolean global ) throws HalcExcep
    {
        // patt is assigned only after LoadScript returns, so a pattern whose parse throws leaves
        // patt null and is parsed again on the next call.
        if( patt == null )
        {
            pattern p = new pattern();
            p.LoadScript(Pattern);
            patt = p;
        }
        mat.setargStr(str);
        return mat.matchStr(patt.getTree(), IgnoreCase, global);
    }

    public MatchesCollection Execute( String str ) throws HalcExcep
    {
        Vector found = run(new match(), str, Global);
        MatchesCollection mc = new MatchesCollection();
        for( int i = 0; i < found.size(); i++ )
        {
            vElement e = (vElement)found.elementAt(i);
            mc.Item.addElement(new MatchItem(e.firstid, e.val));
        }
        mc.Count = mc.Item.size();
        return mc;
    }

    public boolean Test( String str ) throws HalcExcep
    {
        // Global is ignored here because one match is enough to answer true.
        return !run(new match(), str, false).isEmpty();
    }

    /**
     * Replaces the matches in str by replaceWith, in which $& stands for the match, $` and $' for
     * the text before and after it, $1 .. $99 for a capture group and $$ for a dollar sign.
     */
    public String Replace( String str, String replaceWith ) throws HalcExcep
    {
        // The match object is kept because mat.rep holds the capture groups of each match, element
        // i of rep belonging to element i of found.
        match mat = new match();
        Vector found = run(mat, str, Global);
        StringBuffer out = new StringBuffer();
        int last = 0;
        for( int i = 0; i < found.size(); i++ )
        {
            vElement e = (vElement)found.elementAt(i);
            // This copies the text between the previous match and this one. For example, with str
            // "a1b2", Pattern "\d", Global set and replaceWith "[$&]", the result is "a[1]b[2]".
            out.append(str.substring(last, e.firstid));
            expand(out, replaceWith, str, e, (Vector)mat.rep.elementAt(i));
            last = e.lastid;
        }
        // When nothing matched, last is still 0 and the whole of str is copied unchanged.
        out.append(str.substring(last));
        return out.toString();
    }

    private static void expand( StringBuffer out, String with, String str, vElement e, Vector groups )
    {
        int len = with.length();
        for( int i = 0; i < len; i++ )
        {
            char c = with.charAt(i);
            // A '$' that is the last character of the template is copied literally.
            if( c != '$' || i + 1 >= len )
            {
                out.append(c);
                continue;
            }
            char d = with.charAt(i+1);
            if( d == '$' )
                out.append('$');
            else if( d == '&' )
                out.append(e.val);
            else if( d == '`' )
                out.append(str.substring(0, e.firstid));
            else if( d == '\'' )
                out.append(str.substring(e.lastid));
            else if( d >= '0' && d <= '9' )
            {
                int n = d - '0';
                int used = 1;
                // A second digit is taken only when the two-digit number names an existing group.
                // With 12 groups, "$12" gives group 12; with 3 groups, it gives group 1 followed
                // by a literal "2".
                if( i + 2 < len && Character.isDigit(with.charAt(i+2)) && n*10 + with.charAt(i+2) - '0' <= groups.size() )
                {
                    n = n*10 + with.charAt(i+2) - '0';
                    used = 2;
                }
                // An out-of-range number (for example "$7" with 2 groups) emits only the '$'. The
                // digit is then copied by the next loop iteration.
                if( n < 1 || n > groups.size() )
                {
                    out.append(c);
                    continue;
                }
                out.append((String)groups.elementAt(n-1));
                i += used;
                continue;
            }
            else
            {
                out.append(c);
                continue;
            }
            // This skips the second character of "$$", "$&", "$`" or "$'", which has already been
            // handled.
            i++;
        }
    }
}
