/*
 * Represents a script runtime error whose Number, Description, Source, HelpFile and HelpContext
 * are read and set by name through getProp, setProp and invokeM. The valid flag gates the getters,
 * so after Clear they report 0 or empty text until a property is set again. An empty description
 * is filled lazily from a HalcErrResource class loaded by name and cached in a static table shared
 * by all instances. The Raise overloads throw a fresh HalcExcep rather than changing this one, and
 * getErrorObj turns the error into a script value.
 */
package runtime.exception;

import java.util.Hashtable;

import runtime.datatype.HalcType;
import runtime.js.object.JNewErr;
import runtime.resource.HalcErrResource;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * <p>Title: VBS runtime object</p>
 *
 * <p>Description: bean classes of VBScript</p>
 */

public class HalcExcep extends java.lang.Exception
{
    private int Number = 0;
    private String Description = "";
    private int HelpContext = 0;
    private String HelpFile = "";
    private String Source = "";
    private String resourceName = "";
    /**
     * Cache of resource instances keyed by class name, so each resource class is instantiated only
     * once for all errors.
     */
    private static Hashtable resHash = new Hashtable();
    private HalcErrResource errres = null;
    private String dynamicMsg = "";
    private static final int IErr = 800200004; //global static const err value
    private boolean valid;
    /**
     * Holds type, l and d of the value given to the HalcType constructor, reused by getErrorObj.
     */
    private HalcType throwparam = new HalcType();
    public static String runtimeError = "Sampleware Vbscript Runtime Error<br>";

    /**
     * A cleared or never-set error reports 0.
     */
    public int getNumber()
    {
        if (!valid)
            return 0;
        return Number;
    }

    public HalcType getProp(String key) throws HalcExcep
    {
        HalcType ret = new HalcType();
        if (key.equalsIgnoreCase("Description"))
        {
            ret.obj = getDescription();
            ret.type = 9;
        }
        else if (key.equalsIgnoreCase("HelpContext"))
        {
            ret.l = getHelpContext();
            ret.type = 4;
        }
        else if (key.equalsIgnoreCase("HelpFile"))
        {
            ret.obj = getHelpFile();
            ret.type = 9;
        }
        else if (key.equalsIgnoreCase("Number"))
        {
            ret.l = getNumber();
            ret.type = 4;
        }
        else if (key.equalsIgnoreCase("Source"))
        {
            ret.obj = getSource();
            ret.type = 9;
        }
        else if (key.equalsIgnoreCase("Raise"))
        {
            // Reading Raise or Clear as a property runs that action; Raise always throws, while
            // Clear returns an empty value.
            Raise();
        }
        else if (key.equalsIgnoreCase("Clear"))
        {
            Clear();
        }
        else
        {
            throw new HalcExcep(438, null, null);
        }
        return ret;
    }

    public void setNumber(int num)
    {
        Number = num;
    }

    /**
     * Numeric inputs go through double and are truncated by the int cast, so 3.9 stores 3.
     */
    public void setProp(String key, HalcType p) throws HalcExcep
    {
        if (key.equalsIgnoreCase("Description"))
            Description = PublicOpt.toString(p);
        else if (key.equalsIgnoreCase("HelpContext"))
            HelpContext = (int) PublicOpt.toDouble(p);
        else if (key.equalsIgnoreCase("HelpFile"))
            HelpFile = PublicOpt.toString(p);
        else if (key.equalsIgnoreCase("Number"))
            setNumber( (int) PublicOpt.toDouble(p));
        else if (key.equalsIgnoreCase("Source"))
            Source = PublicOpt.toString(p);
        else
            throw new HalcExcep(438, null, null);
        // Setting any known property marks the error valid again; an unknown key throws before
        // this point.
        valid = true;
    }

    public void setProp(String key, HalcType[] HalIndex) throws HalcExcep
    {

    }

    public void addRef(int i)
    {}

    public HalcType getErrorObj()
    {
        HalcType ret = new HalcType();

        // This checks the raw field, not getMessage, so a resource-derived description counts only
        // once getMessage has cached it.
        if (!Description.equals(""))
        {
            ret.l = throwparam.l;
            ret.d = throwparam.d;
            ret.obj = this.Description;
            ret.type = throwparam.type;
            return ret;
        }
        //build a script error object from number and description
        HalcType object = new HalcType();
        HalcType[] jsArg = null;
        try
        {
            // Otherwise a script error object is built from the number and the description, which
            // may trigger the resource lookup.
            object.type = 32;
            jsArg = new HalcType[2];
            jsArg[0] = DataOpt.newJsHalcType(getNumber());
            jsArg[1] = DataOpt.newJsHalcType(getDescription());
            object.obj = new JNewErr(object, jsArg);
            return object;
        }
        catch (Exception e)
        {
            object = new HalcType();
        }

        return object;

    }


    public String getMessage()
    {
        if (!valid)
            return "";
        // The looked-up text is stored in Description, so the lookup runs at most once per error
        // until Clear.
        if (Description.equals(""))
        {
            if (errres == null)
                fillInfo();
            Description = errres.getDescription(this.Number);
        }
        // A dynamic message is appended in quotes, e.g. Description "X" with dynamicMsg "y" gives
        // "X: 'y'".
        if (dynamicMsg.equals(""))
        {
            return Description;
        }
        return Description + ": '" + dynamicMsg + "'";
    }

    public void setMessage(String desc)
    {
        this.Description = desc;
    }

    public String getHelpFile()
    {
        if (!valid) {
            return "";
        }
        return HelpFile;
    }

    public void setHelpFile(String file)
    {
        HelpFile = file;
    }

    /**
     * Resets every field and marks the error invalid, so getNumber, getMessage, getSource and
     * getHelpFile then report 0 or empty text.
     */
    public void Clear()
    {
        Number = 0;
        Description = "";
        HelpContext = 0;
        HelpFile = "";
        Source = "";
        resourceName = "";
        dynamicMsg = "";
        valid = false;
    }

    /**
     * Sets errres from the cache, or loads the resource class by reflection and caches it; with no
     * resource named, the default class is used.
     */
    private void fillInfo()
    {
        //If no resource is specified, use the default
        if (resourceName.equals(""))
            resourceName = "runtime.resource.VbsErrRes";
        //Search the resHash to see if it have been allocated
        Object obj = resHash.get(resourceName);
        if (obj == null)
        {
            try
            {
                errres = (HalcErrResource) Class.forName(resourceName).
                        newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            resHash.put(resourceName, errres);

        }
        else
        {
            errres = (HalcErrResource) obj;
        }

    }

    public boolean hasDefProp()
    {
        return false;
    }

    /**
     * Every Raise overload throws a new exception; this one is never modified.
     */
    public void Raise() throws HalcExcep
    {
        throw new HalcExcep(450,
                            null, null);
    }

    public void Raise(int number) throws HalcExcep
    {
        throw new HalcExcep(number,null,null);
    }

    public void Raise(int number,
                   String source) throws HalcExcep
    {
        HalcExcep excep = new HalcExcep(number, null, null);
        excep.setSource(source);
        throw excep;
    }

    public void Raise(int number,
                   String source,
                   String description) throws HalcExcep
    {
        // The source first lands in the description slot of the constructor and is then replaced
        // by description, with source set separately.
        HalcExcep excep = new HalcExcep(number, source, null);
        excep.setDescription(description);
        excep.setSource(source);
        throw excep;
    }

    public void Raise(int number,
                   String source,
                   String description,
                   String helpFile) throws HalcExcep
    {
        HalcExcep excep = new HalcExcep(number, source, null);
        excep.setDescription(description);
        excep.setSource(source);
        excep.setHelpFile(helpFile);
        throw excep;
    }

    public void Raise(int number,
                   String source,
                   String description,
                   String helpFile,
                   int helpContext) throws HalcExcep
    {
        HalcExcep excep = new HalcExcep(number, source, null);
        excep.setDescription(description);
        excep.setSource(source);
        excep.setHelpFile(helpFile);
        excep.setHelpContext(helpContext);

        throw excep;
    }


    public String[] getMethodNames()
    {
        return null;
    }
    public boolean hasRef()
    {
        return false;
    }
    public String getSource()
    {
        if(valid)
            return this.Source;
        else
            return "";
    }
    public void setSource(String source)
    {
        this.Source = source;
    }

    public String getDescription()
    {
        return getMessage();
    }
    public void setDescription(String description)
    {
        this.Description = description;
    }

    /**
     * Starts invalid, so the getters return defaults until a property is set.
     */
    public HalcExcep()
    {
        Description = "";
        HelpFile = "";
        Source = "Examplesoft runtime error";
        resourceName = "";
        dynamicMsg = "";
        valid = false;
    }

    /**
     * Marked valid at once with the given description; the resource is looked up only later if
     * needed.
     */
    public HalcExcep(int errNumber, String errDescription)
    {
        Description = errDescription;
        HelpFile = "";
        Source = "Instant ASP Security error";
        resourceName = "";
        dynamicMsg = "";
        Number = errNumber;
        valid = true;
    }


    /**
     * Unlike the other constructors, this one loads the error resource immediately, using thrower
     * as the resource class name.
     */
    public HalcExcep(int errNumber, String errDescription, String thrower)
    {
        this.Number = errNumber;
        Description = errDescription != null ? errDescription : "";
        HelpFile = "";
        Source = "Microsoft VBScript runtime error";
        resourceName = thrower != null ? thrower : "";
        dynamicMsg = "";
        valid = true;
        fillInfo();
    }

    /**
     * If desc is null or cannot be converted, the exception is ignored and Description stays
     * empty.
     */
    public HalcExcep(int errNumber, HalcType desc)
    {
        try
        {
            Description = PublicOpt.toString(desc);
            this.throwparam.type = desc.type;
            this.throwparam.l = desc.l;
            this.throwparam.d = desc.d;
        }
        catch (Exception e)
        {
            //ignored
        }
        HelpFile = "";
        Source = "Instant ASP Security error";
        resourceName = "";
        dynamicMsg = "";
        this.Number = errNumber;
        valid = true;
    }

    /**
     * The default property is the error number as a type 4 value, 0 when the error is invalid.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
        HalcType ret = new HalcType();
        ret.type = 4;
        ret.l = valid ? this.Number : 0;
        return ret;
    }
    /**
     * Only Raise is accepted as a method name, compared case-insensitively; Raise(number) always
     * throws, so this never returns normally.
     */
    public HalcType invokeM(String key, HalcType param) throws HalcExcep
    {
        if(!key.equalsIgnoreCase("Raise"))
        {
            throw new HalcExcep(438, null, null);
        }
        int number = (int) PublicOpt.toDouble(param);

        Raise(number);
        return null;

    }



    public void destroy()
    {

    }

    public void setDeftProp(HalcType deftprop) throws HalcExcep
    {
    }
    public HalcType invokeM(String key, HalcType[] args) throws HalcExcep
    {

        if(!key.equalsIgnoreCase("Raise"))
        {
            throw new HalcExcep(438, null, null);
        }
        int number, helpContext;
        String source, description, helpFile;
        // The argument count picks the Raise overload, from 2 up to 5 arguments.
        switch (args.length)
        {
            case 5:
                number = (int) PublicOpt.toDouble(args[0]);
                source = PublicOpt.toString(args[1]);
                description = PublicOpt.toString(args[2]);
                helpFile = PublicOpt.toString(args[3]);
                helpContext = (int)PublicOpt.toDouble(args[4]);
                Raise(number, source, description, helpFile, helpContext);
                break;
            case 4:
                number = (int) PublicOpt.toDouble(args[0]);
                source = PublicOpt.toString(args[1]);
                description = PublicOpt.toString(args[2]);
                helpFile = PublicOpt.toString(args[3]);
                Raise(number, source, description, helpFile);
                break;
            case 3:
                number = (int) PublicOpt.toDouble(args[0]);
                source = PublicOpt.toString(args[1]);
                description = PublicOpt.toString(args[2]);
                Raise(number, source, description);
                break;
            case 2:
                number = (int) PublicOpt.toDouble(args[0]);
                source = PublicOpt.toString(args[1]);
                Raise(number, source);
                break;
            // Any other count, including 0 or 1, raises nothing and returns null.
            default:
        }

        return null;
    }

    /**
     * Text appended by getMessage after the description.
     */
    public void setDynamicMessage(String msg)
    {
        this.dynamicMsg = msg;
    }

    /**
     * Unlike the other getters, this value is returned whether or not the error is valid.
     */
    public int getHelpContext()
{
    return HelpContext;
}

public void setHelpContext(int helpContext)
{
    HelpContext = helpContext;
}

public String[] getPropNames()
{
    return null;
}

public Object getObject()
{
    return this;
}
}
