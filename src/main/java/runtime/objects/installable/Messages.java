/*
 * Exposes the messages of a mail folder as a 1-based scripted collection, stored through the
 * inherited setItem/getItem with the position as key and each wrapped Message as value. The
 * constructor fills the collection from the parent Folder's JavaMail folder. Add appends new
 * messages after the last position, and Delete flags messages deleted and expunges that folder.
 * GetFirst, GetLast, GetNext and GetPrevious share the cursor currpos, so GetNext and GetPrevious
 * move relative to whichever of them ran last. getProp and the two invokeM overloads let the
 * runtime reach these operations by name.
 */
package runtime.objects.installable;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

public class Messages extends collection implements HalcWrap
{
    /**
     * Names matched by getProp; its switch cases are numbered by position in this array, so
     * reordering entries changes which branch each name reaches.
     */
    static String Props[] = { "Add", "Application", "Class", "Count",
                              "Delete", "GetFirst", "GetLast", "GetNext",
                              "GetPrevious", "Parent", "Session" };

    /**
     * Property list reported by getPropNames; getProp itself resolves names against Props, not
     * this array.
     */
    static String Ps[] = { "Application", "Class", "Count", "Item", "Parent", "Session" };

    /**
     * Names matched by the single-argument invokeM, whose case numbers follow this order.
     */
    static String Methods[] = { "Add", "Delete",
                                "GetFirst", "GetLast", "GetNext", "GetPrevious", "Item" };
    /**
     * Method list reported by getMethodNames.
     */
    static String Ms[] = { "Add", "Delete", "GetFirst", "GetLast", "GetNext", "GetPrevious" };

    private String  _Application;
    private Session _Session;
    private Folder _Parent;
    private int    _Class;
    private int _Count;
    private Message _Item;

    /**
     * 1-based cursor shared by GetFirst, GetLast, GetNext and GetPrevious; it is 0 until one of
     * them runs.
     */
    private int currpos = 0;


    public Messages(Session Session, Folder Parent) throws MessagingException, IOException, Exception
    {
        try
        {
            _Application = "Collaboration Data Objects for NTS";
            _Session = Session;
            _Parent = Parent;
            _Class = 16;

            int total = 0;
            javax.mail.Message msgs[] = null;
            try
            {
                javax.mail.Folder folder = _Parent.getFolder();
                // The folder is opened read-write because Delete later sets deleted flags and
                // calls expunge on this same folder.
                if (!folder.isOpen())
                    folder.open(javax.mail.Folder.READ_WRITE);
                total = folder.getMessageCount();
                msgs = folder.getMessages();
            }
            catch (Exception e)
            {
            }
            Message _doc = null;


            // If opening or reading the folder failed, total stays 0 and the loop adds nothing,
            // leaving an empty collection. With a null session, no messages are loaded either.
            if (_Session != null)
            {
                for (int i = 0; i < total; i++)
                {
                    // Each folder message is cast to MimeMessage and wrapped. Keys run from 1 to
                    // total, so the folder's first message sits at key 1.
                    Message m = new Message(_Session, this, (MimeMessage) msgs[i]);
                    HalcType key = new HalcType();
                    key.type = 3;
                    key.l = i + 1;
                    HalcType val = new HalcType();
                    val.type = 32;
                    val.obj = m;
                    setItem(key, val);
                }
            }
        }
        catch (Exception e)
        {
        }
    }


    /**
     * The shorter overloads fill in an empty subject, then empty text, then importance 1, and all
     * end in the four-argument Add.
     */
    public Message Add() throws MessagingException, Exception
    {
        return Add("");
    }

    public Message Add(String Subject) throws MessagingException, Exception
    {
        return Add(Subject, "");
    }

    public Message Add(String Subject, String Text) throws MessagingException, Exception
    {
        return Add(Subject, Text, 1);
    }

    /**
     * Builds a new Message and stores it one past the current count. For example, with 4 items it
     * goes under key 5, so GetLast then returns it.
     */
    public Message Add(String Subject, String Text, int Importance) throws MessagingException, Exception
    {
        Message m = new Message(_Session, this);
        m.setsubject(Subject);
        m.settext(Text);
        m.setimportance(Importance);

        HalcType key = new HalcType();
        key.type = 3;
        key.l = getCount0() + 1;
        HalcType val = new HalcType();
        val.type = 32;
        val.obj = m;
        setItem(key, val);

        return m;
    }


    public void Delete() throws MessagingException, HalcExcep
    {
        int size = 0;
        HalcType val = null;

        // size is read once before the loop, and RemoveAll runs only afterwards, so every entry is
        // still reachable through getItem while its message is flagged.
        size = collect.size();
        for (int i = 1; i <= size; i++)
        {
            val = (HalcType) getItem(i);
            ((Message) val.obj).SetDeletedFlag(true);
        }
        RemoveAll();
        // expunge removes the flagged messages from the folder itself, not only from this
        // collection.
        javax.mail.Folder folder = _Parent.getFolder();
        folder.expunge();
        // The inherited count is reset by hand after RemoveAll.
        count = 0;
    }


    public void Delete(Message Item) throws MessagingException
    {
        // Removes the entry from the collection, then flags and expunges the message in the folder
        // and decrements the inherited count by one.
        delete(Item);
        Item.SetDeletedFlag(true);
        javax.mail.Folder folder = _Parent.getFolder();
        folder.expunge();
        count--;
    }


    public Message GetFirst() throws HalcExcep
    {
        currpos = 1;
        return (Message) ((HalcType) getItem(1)).obj;
    }

    public Message GetLast() throws HalcExcep
    {
        // Moves the cursor to the last position, so a following GetPrevious steps back from the
        // end.
        currpos = getCount0();
        return (Message) ((HalcType) getItem(getCount0())).obj;
    }

    public Message GetNext() throws HalcExcep
    {
        // Clamped at the end: at position 3 of 3, GetNext stays on 3 and returns the last message
        // again.
        currpos++;
        if (currpos > getCount0())
            currpos = getCount0();
        return (Message) ((HalcType) getItem(currpos)).obj;
    }

    public Message GetPrevious() throws HalcExcep
    {
        // Clamped at the start: at position 1, GetPrevious stays on 1 and returns the first
        // message again.
        currpos--;
        if (currpos < 1)
            currpos = 1;
        return (Message) ((HalcType) getItem(currpos)).obj;
    }

    /**
     * Reference count changed by addRef; hasRef reports whether it is above zero.
     */
    int iRef = 0;

    public void addRef(int cnt)
    {
        iRef += cnt;
    }

    /**
     * Clears the collection entries only; the messages in the mail folder are left untouched.
     */
    public void destroy()
    {
        RemoveAll();
    }

    /**
     * Returns the entry at key 1, or null when getItem fails, because the exception is absorbed
     * here.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
        HalcType ret = null;
        try
        {
            ret = (HalcType) getItem(1);
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    public String[] getMethodNames()
    {
        return Ms;
    }

    public Object getObject()
    {
        return (Object) this;
    }

    /**
     * Looks Name up in Props and runs the matching member. Reading Add, Delete or a Get name
     * performs that action, not just a lookup. An unknown name throws 438, but the catch blocks
     * below absorb it and any other failure, so the caller then receives the fresh, unfilled
     * HalcType.
     */
    public HalcType getProp(String Name) throws HalcExcep
    {
        HalcType ret = new HalcType();
        int i = HcString.findstring(Props, Name);
        Message m = null;
        Folder f = null;
        Session s = null;
        try
        {
            switch (i)
            {
            case 0:		/* Add */
                m = Add();
                ret.type = 32;
                ret.obj = m;
                break;
            case 1:		/* Application */
                String str = getapplication();
                ret.type = 9;
                ret.obj = str;
                break;
            case 2:		/* Class */
                int _class = getclass();
                ret.type = 3;
                ret.l = _class;
                break;
            case 3:		/* Count */
                int cnt = getcount();
                ret.type = 3;
                ret.l = cnt;
                break;
            case 4:		/* Delete */
                Delete();
                ret.type = 0;
                break;
            case 5:		/* GetFirst */
                m = GetFirst();
                ret.type = 32;
                ret.obj = m;
                break;
            case 6:		/* GetLast */
                m = GetLast();
                ret.type = 32;
                ret.obj = m;
                break;
            case 7:		/* GetNext */
                m = GetNext();
                ret.type = 32;
                ret.obj = m;
                break;
            case 8:		/* GetPrevious */
                m = GetPrevious();
                ret.type = 32;
                ret.obj = m;
                break;
            case 9:		/* Parent */
                f = getparent();
                ret.type = 32;
                ret.obj = f;
                break;
            case 10:		/* Session */
                s = getsession();
                ret.type = 32;
                ret.obj = s;
                break;
            default:
                throw new HalcExcep(438, "Messages Object",
                                    "runtime.resource.ObjRuntmErrRes");
            }
        }
        catch (MessagingException me)
        {
        }
        catch (Exception halce)
        {
        }
        return ret;
    }

    public String[] getPropNames()
    {
        return Ps;
    }

    public String getTypeName()
    {
        return "Messages";
    }

    public String getapplication()
    {
        return _Application;
    }

    public int getclass()
    {
        return _Class;
    }

    public int getcount()
    {
        // Refreshes the cached _Count from the collection on each call, so it follows Add and
        // Delete.
        _Count = getCount0();
        return _Count;
    }

    public Folder getparent()
    {
        return _Parent;
    }

    public Session getsession()
    {
        return _Session;
    }

    /**
     * Reports false even though getDeftProp returns the entry at key 1.
     */
    public boolean hasDefProp()
    {
        return false;
    }

    public boolean hasRef()
    {
        return (iRef > 0 ? true : false);
    }

    /**
     * For single-argument calls, p1 is the subject for Add and the 1-based position for Item; the
     * other names ignore it. Failures, including the 438 for unknown names, are absorbed and yield
     * an unfilled HalcType.
     */
    public HalcType invokeM(String MethodName, HalcType p1) throws HalcExcep
    {
        HalcType ret = new HalcType();
        int m = HcString.findstring(Methods, MethodName);
        Message msg = null;
        try
        {
            switch (m)
            {
            case 0:		// Add
                msg = Add(PublicOpt.toString(p1));
                ret.type = 32;
                ret.obj = msg;
                break;
            case 1:		// Delete
                Delete();
                ret.type = 0;
                break;
            case 2:		// GetFirst
                msg = GetFirst();
                ret.type = 32;
                ret.obj = msg;
                break;
            case 3:		// GetLast
                msg = GetLast();
                ret.type = 32;
                ret.obj = msg;
                break;
            case 4:		// GetNext
                msg = GetNext();
                ret.type = 32;
                ret.obj = msg;
                break;
            case 5:		// GetPrevious
                msg = GetPrevious();
                ret.type = 32;
                ret.obj = msg;
                break;
            case 6:		// Item
                int index = PublicOpt.toInt(p1);
                // Item returns the stored HalcType itself rather than building a new result.
                ret = (HalcType) getItem(index);
                break;
            default:
                throw new HalcExcep(438, "Messages Object",
                                    "runtime.resource.ObjRuntmErrRes");
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * Multi-argument calls reach only Add: 2 arguments give subject and text with importance 1,
     * and 3 add the importance. Any other count or name raises 450 or 438, which the catch
     * absorbs, so an unfilled HalcType is returned.
     */
    public HalcType invokeM(String MethodName, HalcType[] p) throws HalcExcep
    {
        HalcType ret = new HalcType();
        Message msg = null;
        try
        {
            if (MethodName.equalsIgnoreCase("Add"))
            {
                switch (p.length)
                {
                case 2:
                    msg = Add(PublicOpt.toString(p[0]), PublicOpt.toString(p[1]));
                    ret.type = 32;
                    ret.obj = msg;
                    break;
                case 3:
                    msg = Add(PublicOpt.toString(p[0]), PublicOpt.toString(p[1]),
                              PublicOpt.toInt(p[2]));
                    ret.type = 32;
                    ret.obj = msg;
                    break;
                default:
                    throw new HalcExcep(450, "Messages Object",
                                        "runtime.resource.ObjRuntmErrRes");
                }
            }
            else
            {
                throw new HalcExcep(438, "Messages Object",
                                    "runtime.resource.ObjRuntmErrRes");
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * The default property cannot be assigned; every call throws 65535.
     */
    public void setDeftProp(HalcType Item) throws HalcExcep
    {
        throw new HalcExcep(65535, "Messages Object",
                            "runtime.resource.ObjRuntmErrRes");
    }

    /**
     * Every property is read-only: both setProp overloads throw 438 whatever the name.
     */
    public void setProp(String Name, HalcType Item) throws HalcExcep
    {
        throw new HalcExcep(438, "Messages Object",
                            "runtime.resource.ObjRuntmErrRes");
    }

    public void setProp(String Name, HalcType[] Item) throws HalcExcep
    {
        throw new HalcExcep(438, "Messages Object",
                            "runtime.resource.ObjRuntmErrRes");
    }

    /**
     * These setters discard their argument, so the values stay as the constructor set them.
     */
    public void setapplication(String application)
    {
    }

    public void setclass(int _class)
    {
    }

    public void setcount(int count)
    {
    }

    public void setparent(Folder parent)
    {
    }

    public void setsession(Session session)
    {
    }
}
