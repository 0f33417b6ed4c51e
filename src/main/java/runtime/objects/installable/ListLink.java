/*
 * Exposes a scripting-runtime object that reads a link list file and moves through it relative to
 * the page being served. Each navigation method reads the current script name from the server
 * request and loads the list through CompareFile, which reuses the parsed ListFile while the
 * mapped path stays the same. It then looks up the script name in a copy of the URL list in which
 * entries without a slash get the script's directory prefixed. Scripts reach these methods by name
 * through the two invokeM overloads, which wrap results in HalcType values, and named properties
 * are rejected.
 */
package runtime.objects.installable;

import java.io.Serializable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;
import util.HcString;
import convert.util.Misc;

public class ListLink
implements Serializable, HalcWrap
{
    /**
     * Supplies the request used for script names and the MapPath call that turns a virtual list
     * path into a file name.
     */
    server sv = null;
    private ListFile listfile;
    /**
     * Scratch copy of URLlist with relative entries expanded; it is rebuilt on every lookup, so it
     * never carries state between calls.
     */
    private HalcVector tempV;
    /**
     * URLlist and Deslist come from the same ListFile and are read with the same index, so entry i
     * of one pairs with entry i of the other.
     */
    private HalcVector URLlist;
    private HalcVector Deslist;
    /**
     * Script name of the current request, re-read at the start of each lookup so the position
     * tracks the page being served.
     */
    private String curStr;
    /**
     * Mapped path of the loaded list; it stays null until the first load, so the first CompareFile
     * call always parses the file.
     */
    private String tempname;
    /**
     * Entry count cached at load time and used as the bound of the expansion loops.
     */
    private int size;

    /**
     * The position of each name is the case number in the single-argument invokeM, so reordering
     * this array changes which method a name runs.
     */
    private String methodnames[] = {
        "getListcount", "getListIndex", "getNextDescription", "getNextURL", "getPreviousDescription", "getPreviousURL"
    };


    String def = "";
    /**
     * Counts references added through addRef; hasRef reports whether it is nonzero.
     */
    int refCount = 0;

    public ListLink(server sv){
        this.sv=sv;
        curStr = Misc.getScriptName(this.sv.getRequest());
        URLlist = null;
        Deslist = null;
        tempV = null;
    }

    /**
     * Loads the list only when the mapped path differs, ignoring case, from the one already
     * loaded; otherwise the cached lists and size are kept.
     */
    private void CompareFile(String path)
    throws HalcExcep{
        String theName = map(path);

        if(!theName.equalsIgnoreCase(tempname))
        {
            tempname = theName;
            listfile = new ListFile(tempname);
            URLlist = listfile.getURLlist();
            Deslist = listfile.getDeslist();
            size = URLlist.size();
        }
    }

    public void addRef(int i)
    { refCount += i; }

    public void destroy()
    {}

    public HalcType getDeftProp()
    throws HalcExcep
    {
        HalcType localt = new HalcType();
        localt.obj = def;
        localt.type = 9;
        return localt;
    }

    public int getListCount(String path)
    throws HalcExcep{
        CompareFile(path);
        return size;
    }

    public int getListIndex(String path)
    throws HalcExcep{
        curStr = Misc.getScriptName(sv.getRequest());
        CompareFile(path);
        // The clone is changed in place of URLlist, so the stored list keeps its raw entries.
        tempV = (HalcVector)URLlist.clone();
        String tempS;
        int position, position1;
        // Example: script "/docs/b.asp" with entries "a.asp", "b.asp" and "/x/c.asp" expands to
        // "/docs/a.asp", "/docs/b.asp" and "/x/c.asp", so the script is found at index 1 and the
        // method returns 2.
        for(int i = 0; i < size; i++)
        {
            tempS = (String)URLlist.elementAt(i);
            position = tempS.indexOf("/");
            if((position == -1)&&(curStr.indexOf("/")!=-1))
            {
                position1 = curStr.lastIndexOf("/");
                tempS = curStr.substring(0,position1+1)+tempS;
                tempV.setElementAt(tempS,i);
            }
        }
        int j = tempV.indexOf(curStr);
        // The result is 1-based, and 0 means the current page is not in the list.
        return(j != -1 ? j + 1 : 0);
    }

    public String[] getMethodNames()
    { return methodnames; }

    public String getNextDescription(String path)
    throws HalcExcep{
        curStr = Misc.getScriptName(sv.getRequest());
        CompareFile(path);
        tempV = (HalcVector)URLlist.clone();
        String tempS;
        int position1, position;
        for(int i = 0; i < size; i++)
        {
            tempS = (String)URLlist.elementAt(i);
            position = tempS.indexOf("/");
            if(position == -1)
            {
                // When the script name has no slash, lastIndexOf gives -1, so the prefix is empty
                // and the entry stays as it is.
                position1 = curStr.lastIndexOf("/");
                tempS = curStr.substring(0,position1+1)+tempS;
                tempV.setElementAt(tempS,i);
            }
        }
        int j = tempV.indexOf(curStr);
        String d;
        // The next entry wraps round: it is the first description when the page is last in the
        // list or not in it at all.
        if((j == -1)||(j == URLlist.size() -1)) d = (String)Deslist.firstElement();
        else d = (String)Deslist.elementAt(j+1);
        return d;
    }

    public String getNextURL(String path)
    throws HalcExcep{
        curStr = Misc.getScriptName(sv.getRequest());
        CompareFile(path);
        tempV = (HalcVector)URLlist.clone();
        String tempS;
        int position1, position;
        for(int i = 0; i < size; i++)
        {
            tempS = (String)URLlist.elementAt(i);
            position = tempS.indexOf("/");
            if(position == -1)
            {
                position1 = curStr.lastIndexOf("/");
                tempS = curStr.substring(0,position1+1)+tempS;
                tempV.setElementAt(tempS,i);
            }
        }
        int j = tempV.indexOf(curStr);
        String pu;
        // Returns the raw entry from URLlist rather than the expanded one, so a relative entry
        // comes back relative; with the example above, next of "/docs/b.asp" is "/x/c.asp".
        if((j == -1)||(j == URLlist.size() -1)) pu = (String)URLlist.firstElement();
        else pu = (String)URLlist.elementAt(j+1);
        return pu;
    }

    public String getNthDescription(String path, int n)
    throws HalcExcep{
        CompareFile(path);
        String r = null;
        // An n outside 1 to the list size falls back to the first entry, so callers pass a 1-based
        // position.
        if((n < 1)||(n > URLlist.size()))
            n = 1;
        try{
            if((n>=1)||(n<=URLlist.size()))
                r=(String)Deslist.elementAt(n-1);
        }
        catch(ArrayIndexOutOfBoundsException aioobe){}
        return r;
    }

    public String getNthURL(String path, int n)
    throws HalcExcep{
        CompareFile(path);
        String r = null;
        // Same clamping as getNthDescription: an out-of-range n yields the first URL.
        if((n < 1)||(n > URLlist.size()))
            n = 1;
        try{
            if((n>=1)||(n<=URLlist.size()))
                r = (String)URLlist.elementAt(n-1);
        }
        catch(ArrayIndexOutOfBoundsException aioobe){}
        return r;
    }

    public Object getObject()
    { return this; }

    public String getPreviousDescription(String path)
    throws HalcExcep{
        curStr = Misc.getScriptName(sv.getRequest());
        CompareFile(path);
        tempV = (HalcVector)URLlist.clone();

        String tempS;
        int position,position1;
        for(int i = 0; i < size; i++)
        {
            tempS = (String)URLlist.elementAt(i);
            position = tempS.indexOf("/");
            if(position == -1)
            {
                position1 = curStr.lastIndexOf("/");
                tempS = curStr.substring(0,position1+1)+tempS;
                tempV.setElementAt(tempS,i);
            }
        }
        String pd;
        int j = tempV.indexOf(curStr);
        // The previous entry wraps the other way: the first page gets the last description, and a
        // page not in the list gets the first.
        if(j == -1) pd = (String)Deslist.firstElement();
        else if(j == 0) pd = (String)Deslist.lastElement();
        else pd = (String)Deslist.elementAt(j-1);
        return pd;
    }

    public String getPreviousURL(String path)
    throws HalcExcep{
        curStr = Misc.getScriptName(sv.getRequest());
        CompareFile(path);
        tempV = (HalcVector)URLlist.clone();


        String tempS;
        int position, position1;
        for(int i = 0; i < size; i++)
        {
            tempS = (String)URLlist.elementAt(i);
            position = tempS.indexOf("/");
            if(position == -1)
            {
                position1 = curStr.lastIndexOf("/");
                tempS = curStr.substring(0,position1+1)+tempS;
                tempV.setElementAt(tempS,i);
            }
        }

        String pu = null;
        int j = tempV.indexOf(curStr);
        // With the example list, the previous URL of "/docs/b.asp" is the raw "a.asp", and
        // "/docs/a.asp" wraps to "/x/c.asp".
        if(j == -1) pu = (String)URLlist.firstElement();
        else if(j == 0) pu = (String)URLlist.lastElement();
        else pu = (String)URLlist.elementAt(j-1);
        return pu;
    }

    public HalcType getProp(String prop)
    throws HalcExcep
    {
        // The object has no named properties, so every read fails with error 438; only the default
        // property can be read.
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }

    public String[] getPropNames()
    { return null; }

    public String getTypeName()
    { return "INextLink"; }

    public boolean hasDefProp()
    { return true; }

    public boolean hasRef()
    {
        if(refCount == 0) return false;
        else return true;
    }

    public HalcType invokeM(String method, HalcType args)
    throws HalcExcep
    {
        HalcType halctype;
        try
        {
            halctype = new HalcType();
            // The index of the name in methodnames selects the case below; a name not in the array
            // leads to the 438 throw.
            int k = HcString.findstring(methodnames, method);
            if(k != -1)
            {
                switch(k)
                {
                case 0:
                    halctype.type = 4;
                    // The single script argument is converted to a string and used as the list
                    // path for every method in this overload.
                    halctype.l = getListCount(PublicOpt.toString(args));
                    return halctype;

                case 1:
                    halctype.type = 4;
                    halctype.l = getListIndex(PublicOpt.toString(args));
                    return halctype;

                case 2:
                    halctype.type = 9;
                    halctype.obj = getNextDescription(PublicOpt.toString(args));
                    return halctype;

                case 3:
                    halctype.type = 9;
                    halctype.obj = getNextURL(PublicOpt.toString(args));
                    return halctype;

                case 4:
                    halctype.type = 9;
                    halctype.obj = getPreviousDescription(PublicOpt.toString(args));
                    return halctype;

                case 5:
                    halctype.type = 9;
                    halctype.obj = getPreviousURL(PublicOpt.toString(args));
                    return halctype;

                default:
                    return halctype;
                }
            }
            throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
        catch(Exception ex)
        {}
        throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }

    /**
     * Handles the two-argument methods: element 0 is the list path and element 1 the 1-based
     * position passed to getNth.
     */
    public HalcType invokeM(String s, HalcType ahaltype[])
    throws HalcExcep
    {
        HalcType halctype;
        try
        {
            halctype = new HalcType();
            if(s.equalsIgnoreCase("getNthURL")) {
                halctype.type = 9;
                // Both arguments are read by index, so the array must hold at least two elements.
                halctype.obj = getNthURL(PublicOpt.toString(ahaltype[0]), PublicOpt.toInt(ahaltype[1]));
                return halctype;
            }
            if(s.equalsIgnoreCase("getNthDescription")) {
                halctype.type = 9;
                halctype.obj = getNthDescription(PublicOpt.toString(ahaltype[0]), PublicOpt.toInt(ahaltype[1]));
                return halctype;
            }
            else
            {
                throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
            }
        }
        catch(Exception ex) { }
        throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType invokeMeth(String methodname, HalcType halctype)
    throws HalcExcep
    { return null; }

    public HalcType invokeMeth(String methodname, HalcType ahaltype[])
    throws HalcExcep
    { return null; }


    /**
     * A line containing a colon is used as given, and any other line is resolved through the
     * server's MapPath; surrounding spaces are trimmed before and after.
     */
    private String map(String line)
    {
        line = line.trim();
        String tLine = null;
        try
        {
            if(line.indexOf(":") != -1)
            {
                tLine = line;
            } else
            {
                tLine = sv.MapPath(line);
            }
        }
        catch(Exception e) { }
        return tLine.trim();
    }

    /**
     * The default property is stored as a string and returned as such by getDeftProp.
     */
    public void setDeftProp(HalcType halctype)
    throws HalcExcep
    { def = PublicOpt.toString(halctype); }

    public void setProp(String s, HalcType halctype)
    throws HalcExcep
    {
        // Writes to named properties are refused in the same way as reads, in both setProp
        // overloads.
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }

    public void setProp(String s, HalcType ahaltype[])
    throws HalcExcep
    {
        throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
    }
}
