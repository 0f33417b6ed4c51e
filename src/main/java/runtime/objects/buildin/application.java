/*
 * Keeps application-wide values for a script runtime in two collections: contents, which holds
 * named values, and staticobjects, whose entries start as strings and are swapped for objects made
 * by server.CreateObject when they are first read. Script access arrives by name through getProp,
 * setProp, invokeM and setItem, which dispatch case-insensitively to contents, staticobjects, Lock
 * or Unlock. setServer must run before static entries can be created, and the already flag records
 * that the String-to-object conversion is complete so later lookups skip it. setConn replaces
 * contents with an appCollection and sets DataConnect, which ContentSetitem writes through.
 * destroy, reached from close or finalize, fires the end event, drops one reference from each held
 * object and empties both collections.
 */
package runtime.objects.buildin;

import admin.App;

import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.AppEventListener;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * application内建对象
 */
public class application
    implements HalcWrap, HalcCollection
{
    /**
     * Set by setServer; while it is null, the lazy creation paths return the stored entry or null
     * instead of creating anything.
     */
    private server server = null;
    private collection contents = new collection();
    /**
     * Entries are either Strings registered by setStaticObjs or setStaticObjects, or HalcType
     * wrappers once created, so both kinds can be mixed until already becomes true.
     */
    private collection staticobjects = new collection();
    private int count = 0;
    private boolean lock = false;
    private String[] propname;
    private String[] methname;
    private AppEventListener event;
    private Vector staticObjs;
    /**
     * Becomes true after a full conversion pass with a server, or after a lazy lookup finds that
     * every entry is a HalcType; once true, lookups cast the stored entry directly.
     */
    private boolean already = false;
    private App DataConnect = null;

    /**
     * Changed only through addRef; hasRef treats zero as "no references".
     */
    int refCount = 0;

    public application()
    {
        // getPropNames and getMethodNames return these same arrays rather than copies.
        propname = new String[2];
        propname[0] = "Contents";
        propname[1] = "StaticObjects";
        methname = new String[2];
        methname[0] = "Lock";
        methname[1] = "Unlock";
    }

    /**
     * The value is stored through DataConnect, not contents. A value whose true type is 32 gets
     * one reference first. A type-32 key is replaced by its default property, used only if that
     * has type 9; a type-9 key is used directly. Keys of any other type store nothing, but the
     * reference increment has already happened.
     */
    public void ContentSetitem(HalcType key, HalcType value) throws HalcExcep
    {
      if(PublicOpt.getTrueType(value)==32){
        ((HalcWrap)value.obj).addRef(1);
      }
      if(PublicOpt.getTrueType(key)==32){
        HalcType proptype= ((HalcWrap)key.obj).getDeftProp();
          if (proptype!=null){
            if(PublicOpt.getTrueType(proptype)==9){
              DataConnect.addVal(PublicOpt.toString(proptype),value);
        }
        }
      }else {
        if(PublicOpt.getTrueType(key)==9){
          DataConnect.addVal(PublicOpt.toString(key),value);
        }
      }
    }

    public void Lock()
    {
        lock = true;
    }

    /**
     * Script-facing form: the argument is ignored and an empty result with type 0 is returned.
     */
    public HalcType Lock(HalcType obj) throws HalcExcep
    {
        HalcType halctype = new HalcType();
        halctype.type = 0;
        Lock();
        return halctype;
    }

    public void Unlock()
    {
        lock = false;
    }

    public HalcType Unlock(HalcType obj) throws HalcExcep
    {
        HalcType halctype = new HalcType();
        halctype.type = 0;
        Unlock();
        return halctype;
    }

    public HalcType Value(HalcType obj) throws HalcExcep
    {
        return contents.getItem(obj);
    }

    public void addRef(int i){
      refCount+=i;
    }

    /**
     * Creates the object at once rather than lazily, using progid when it is set and clsid
     * otherwise. It adds one reference and stores the object under the static object's id, so
     * server must already be set.
     */
    public void addstaticobject(StaticObject staticobject) throws Exception
    {
        HalcType halctype= null;
        HalcType halctype1 = new HalcType();
        if(staticobject.progid != null) {
            halctype1.type = 32;
            halctype1.obj = server.CreateObject(staticobject.progid, null);
            ((HalcWrap)halctype1.obj).addRef(1);
        } else {
            halctype1.type = 32;
            halctype1.obj = server.CreateObject(staticobject.clsid, null);
            ((HalcWrap)halctype1.obj).addRef(1);
        }
        staticobjects.setItem(staticobject.getId(), halctype1);
    }

    public void close()
    {
        destroy();
    }

    public void destroy(){
      HalcType halctype = null;
      // The end event fires before anything is released or removed, so the handler still sees both
      // collections. Its exceptions are swallowed so that cleanup always continues.
      if(event != null)
        try
        {
            event.Application_OnEnd();
        }
        catch(Exception ea) { }
      if(staticobjects!=null){
        // Collections are indexed from 1 to getCount0. Each type-32 entry loses one reference and
        // is destroyed when hasRef reports none left. Entries still holding a String fail the
        // HalcType cast, and the catch skips them.
        for(int i=1; i<=staticobjects.getCount0(); i++){
          try{
            Object obj = (Object)staticobjects.getItem(i);
            if(PublicOpt.getTrueType((HalcType)obj)==32){
              ((HalcWrap)((HalcType)obj).obj).addRef(-1);
              if (!((HalcWrap)((HalcType)obj).obj).hasRef())
                  ((HalcWrap)((HalcType)obj).obj).destroy();
            }
          }catch(Exception e){
          }
        }
      }
      if(contents!=null){
        for(int i=1; i<=contents.getCount0(); i++){
          try{
            Object obj = (Object)contents.getItem(i);
            if(PublicOpt.getTrueType((HalcType)obj)==32){
              ((HalcWrap)((HalcType)obj).obj).addRef(-1);
              if (!((HalcWrap)((HalcType)obj).obj).hasRef())
                  ((HalcWrap)((HalcType)obj).obj).destroy();
            }
          }catch(Exception e){
          }
        }
      }
      // Both collections are emptied only after the release loops have run over them.
      contents.RemoveAll();
      staticobjects.RemoveAll();
    }

    /**
     * If close has already run, the collections are empty, so this second destroy has nothing left
     * to release.
     */
    protected void finalize() throws Throwable{
      destroy();
      super.finalize();
    }

    /**
     * Wraps the live contents collection with type 32, so writes made through the result change
     * this object's contents.
     */
    public HalcType getContents()
    {
        HalcType halctype = new HalcType();
        halctype.type = 32;
        halctype.obj = contents;
        return halctype;
    }

    public HalcType getContents(HalcType halctype) throws HalcExcep
    {
        return contents.getItem(halctype);
    }

    public HalcType getDeftProp()
        throws HalcExcep
    {
        // There is no default property; hasDefProp agrees by returning false.
        throw new HalcExcep(65535,
                            "Runtime error",
                            "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType getItem(HalcType halctype)
        throws HalcExcep
    {
        HalcType halctype1;
        try
        {
            // The key is converted to a string. contents is searched first, so a contents entry
            // hides a static object with the same name.
            String s = PublicOpt.toString(halctype);
            Object obj = null;
            if((halctype1 = (HalcType)contents.getItem(s)) !=
               null )
                return halctype1;
            if((halctype1 = (HalcType)staticobjects.getItem(s)) !=
               null )
                return halctype1;
        }
        catch(Exception exception)
        {
            // A static entry that is still a String fails the cast and lands here, so the caller
            // gets an empty type-0 result as if nothing matched.
            exception.printStackTrace();
        }
        halctype1 = new HalcType();
        halctype1.type = 0;
        return halctype1;
    }

    public HalcType getItem(HalcType ahalctype[])
        throws HalcExcep
    {
        // The array form returns a fresh HalcType without setting its type.
        return new HalcType();
    }

    public HalcType getItemCount()
        throws HalcExcep
    {
        return contents.getItemCount();
    }

    public String[] getMethodNames()
    {
        return methname;
    }

    public Object getObject()
    {
        return this;
    }

    public HalcType getProp(String s)
        throws HalcExcep
    {
        HalcType halctype = new HalcType();
        // Reading "lock" or "unlock" as a property changes the flag just as the methods do, and
        // returns type 0.
        if(s.equalsIgnoreCase("lock"))
        {
            Lock();
            halctype.type = 0;
        } else
        if(s.equalsIgnoreCase("unlock"))
        {
            Unlock();
            halctype.type = 0;
        } else
        if(s.equalsIgnoreCase("staticobjects"))
        {
            halctype.type = 32;
            Object obj = null;
            // On the first read with a server, every String entry is replaced at its own index by
            // a created object and already is set. Without a server, the collection comes back
            // unconverted.
            if( server != null && !already){
              Object obj1 = null;
              for(int i=1; i <= staticobjects.getCount0(); i++){
                obj1 = (Object)staticobjects.getItem(i);
                if(obj1 instanceof String) {
                HalcType halctype1 = new HalcType();
                halctype1.obj = server.CreateObject((String)obj1, null);
                halctype1.type = 32;
                staticobjects.setItem(i, halctype1);
                }
              }
              already = true;
              halctype.obj = staticobjects;
              return halctype;
            }else{
              halctype.obj = staticobjects;
            }
        } else
        if(s.equalsIgnoreCase("contents"))
        {
            halctype.type = 32;
            halctype.obj = contents;
        } else
        {
            // Any other property name raises error 450.
            throw new HalcExcep(450,
                                "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
        return halctype;
    }

    public String[] getPropNames()
    {
        return propname;
    }

    public HalcType getStaticObject(String s)
    {
        try{
        // After full conversion, the entry is returned by name with no checks.
        if(already) {
            HalcType halctype1 = (HalcType)staticobjects.getItem(s);
            return halctype1;
        }else{
          if( server != null ){
            Object obj = null;
            Object obj1 =staticobjects.getItem(s);
            if(obj1 == null) {
                return null;
            }
            if(obj1 instanceof String) {
                HalcType halctype2 = new HalcType();
                halctype2.obj = server.CreateObject((String)obj1, null);
                halctype2.type = 32;
                staticobjects.setItem(s, halctype2);
                // Rescans entries 1..n to recompute already. For example, with three entries where
                // the third is still a String, the flag goes true, true, then false and the loop
                // breaks. With every entry converted it ends true.
                for(int j=0; j<staticobjects.getCount0(); j++) {
                    if (!(staticobjects.getItem(j+1) instanceof HalcType)){
                        already = false;
                        break;
                    }else already = true;
                }
               return halctype2;
            }else {
                return (HalcType)obj1;
            }
          }
        }
        }catch(Exception e){
        }
        // Also reached when server is null, or when any exception was swallowed above.
        return null;
    }

    /**
     * Same conversion pass as the "staticobjects" branch of getProp.
     */
    public HalcType getStaticObjects()
        throws HalcExcep
    {
        HalcType halctype = new HalcType();
        halctype.type = 32;
        Object obj = null;
        if( server != null && !already){
          Object obj1 = null;
          for(int i=1; i <= staticobjects.getCount0(); i++){
            obj1 = (Object)staticobjects.getItem(i);
            if(obj1 instanceof String) {
            HalcType halctype1 = new HalcType();
            halctype1.obj = server.CreateObject((String)obj1, null);
            halctype1.type = 32;
            staticobjects.setItem(i, halctype1);
            }
          }
          already = true;
          halctype.obj = staticobjects;
          return halctype;
        }else{
            halctype.obj = staticobjects;
        }

        return halctype;
    }

    public HalcType getStaticObjects(HalcType halctype)
        throws HalcExcep
    {
        if( already ) {
            // A type-9 key looks the entry up by name. Any other key is converted to an int and
            // used as a 1-based index, so a key of 2 reads the second entry.
            if(PublicOpt.getTrueType(halctype)==9){
              HalcType halctype2 = (HalcType)staticobjects.getItem(halctype.obj);
              return halctype2;
            }
            else{
              HalcType halctype2 = (HalcType)staticobjects.getItem(PublicOpt.toInt(halctype));
              return halctype2;
            }
        }else{
          if( server != null ){
            Object obj = null;
            Object obj1 = null;
            if(PublicOpt.getTrueType(halctype)==9){
              obj1 =staticobjects.getItem(halctype.obj);
            }else obj1 =staticobjects.getItem(PublicOpt.toInt(halctype));
            if(obj1 == null) {
                return null;
            }
            if(obj1 instanceof String) {
                HalcType halctype2 = new HalcType();
                halctype2.obj = server.CreateObject((String)obj1, null);
                halctype2.type = 32;
                // The created object is written back under the same name or index it was read
                // from, replacing the String.
                if(PublicOpt.getTrueType(halctype)==9){
                  staticobjects.setItem(halctype.obj, halctype2);
                }else staticobjects.setItem(PublicOpt.toInt(halctype), halctype2);
                // all static objects must be created before the collection counts as ready
                for(int j=0; j<staticobjects.getCount0(); j++) {
                    if (staticobjects.getItem(j+1) instanceof HalcType){
                        already = true;
                    }else {
                        already = false;
                        break;
                    }
                }
               return halctype2;
            }else {
                return (HalcType)obj1;
            }
          }
        }
        return null;
    }

    public String getTypeName()
    {
        return "IApplicationObject";
    }

    public boolean hasDefProp()
    {
        return false;
    }

    public boolean hasRef(){
      if( refCount==0 )
        return false;
      else return true;
    }

    public HalcType invokeM(String s, HalcType halctype)
        throws HalcExcep
    {
        HalcType halctype1;
        // Same lookup and lazy creation as getStaticObjects(HalcType).
        if(s.equalsIgnoreCase("staticobjects")) {
            if(already) {
                if(PublicOpt.getTrueType(halctype)==9){
                  HalcType halctype2 = (HalcType)staticobjects.getItem(halctype.obj);
                  return halctype2;
                }
                else{
                  HalcType halctype2 = (HalcType)staticobjects.getItem(PublicOpt.toInt(halctype));
                  return halctype2;
                }
            }else{
              if( server != null ){
                Object obj = null;
                Object obj1 = null;
                if(PublicOpt.getTrueType(halctype)==9){
                  obj1 =staticobjects.getItem(halctype.obj);
                }else obj1 =staticobjects.getItem(PublicOpt.toInt(halctype));
                if(obj1 == null) {
                    return null;
                }
                if(obj1 instanceof String) {
                    HalcType halctype2 = new HalcType();
                    halctype2.obj = server.CreateObject((String)obj1, null);
                    halctype2.type = 32;
                    if(PublicOpt.getTrueType(halctype)==9){
                      staticobjects.setItem(halctype.obj, halctype2);
                    }else staticobjects.setItem(PublicOpt.toInt(halctype), halctype2);
                    // all static objects must be created before the collection counts as ready
                    for(int j=0; j<staticobjects.getCount0(); j++) {
                        if (staticobjects.getItem(j+1) instanceof HalcType){
                            already = true;
                        }else {
                            already = false;
                            break;
                        }
                    }
                   return halctype2;
                }else {
                    return (HalcType)obj1;
                }
              }
            }
            return null;
        } else if(s.equalsIgnoreCase("contents")){
          // With a null argument the whole contents collection is returned; otherwise the argument
          // is used as a key into it.
          if(halctype != null)
              return contents.getItem(halctype);
          else{
              halctype1 = new HalcType();
              halctype1.type = 32;
              halctype1.obj = contents;
              return halctype1;
          }
        }else if(s.equalsIgnoreCase("Lock")) {
            Lock();
            halctype1 = new HalcType();
            halctype1.type = 0;
            return halctype1;
        } else if(s.equalsIgnoreCase("Unlock")) {
            Unlock();
            halctype1 = new HalcType();
            halctype1.type = 0;
            return halctype1;
        } else if(s.equalsIgnoreCase("value")) {
            // "value" is a plain contents lookup, the same as Value.
            return contents.getItem(halctype);
        } else {
            throw new HalcExcep(450,
                                "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
    }

    public HalcType invokeM(String s, HalcType ahalctype[])
        throws HalcExcep
    {
        // Multi-argument calls are not supported and always raise error 450.
        throw new HalcExcep(450,
                            "Runtime error",
                            "runtime.resource.ObjRuntmErrRes");
    }

    /**
     * Both invokeMeth overloads return null for any name.
     */
    public HalcType invokeMeth(String s, HalcType halctype)
        throws HalcExcep
    {
        return null;
    }

    public HalcType invokeMeth(String s, HalcType ahalctype[])
        throws HalcExcep
    {
        return null;
    }

    public HalcArray newEnum()
        throws HalcExcep
    {
        // Enumerates contents only; static objects are not included.
        return contents.newEnum();
    }

    /**
     * A new appCollection replaces contents, so entries stored before this call stay in the
     * discarded collection.
     */
    public void setConn(App TheConn){
      DataConnect = TheConn;
      contents = new appCollection(TheConn);
    }

    public void setContents(HalcType ahalctype[])
        throws HalcExcep
    {
        // Element 0 is the key and element 1 is the value. Intrinsic objects (application,
        // session, request, response, server) are refused with error 65527 before anything is
        // stored.
        Object obj = ahalctype[1].obj;
        if((obj instanceof application) ||
           (obj instanceof session) ||
           (obj instanceof request) ||
           (obj instanceof response) ||
           (obj instanceof server))
        {
            throw new HalcExcep(65527,
                                "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
        // Writes go under the object's monitor whether or not Lock is in effect, so concurrent
        // writers never modify the collection at once.
        synchronized(this)
        {
            contents.setItem(ahalctype[0], ahalctype[1]);
        }
    }

    public void setDeftProp(HalcType halctype)
        throws HalcExcep
    {
        throw new HalcExcep(65535,
                            "Runtime error",
                            "runtime.resource.ObjRuntmErrRes");
    }

    public void setItem(HalcType halctype, HalcType halctype1)
        throws HalcExcep
    {
        byte byte0 = PublicOpt.getTrueType(halctype);
        Object obj = halctype1.obj;
        if((obj instanceof application) ||
           (obj instanceof session) ||
           (obj instanceof request) ||
           (obj instanceof response) ||
           (obj instanceof server))
        {
            throw new HalcExcep(65527,
                                "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
        if(byte0 == 32)
        {
            // An object key is resolved through its default property, recursively, until a
            // non-object key is reached. An object without one raises error 438.
            HalcType halctype2 = ((HalcWrap)halctype.obj).getDeftProp();
            if(halctype2 == null)
                throw new HalcExcep(438,
                                    null,
                                    null);
            setItem(halctype2, halctype1);
        } else
        {
            try
            {
                // The key is upper-cased and written back into the caller's HalcType as type 9, so
                // "Foo" and "FOO" land on the same entry. If conversion fails, the key is stored
                // unchanged.
                String s = PublicOpt.toString(halctype).
                    toUpperCase();
                halctype.obj = s;
                halctype.type = 9;
            }
            catch(Exception exception) { }
            synchronized(this)
            {
                contents.setItem(halctype, halctype1);
            }
        }
    }

    /**
     * The array key form and setProp(String, HalcType) do nothing.
     */
    public void setItem(HalcType ahalctype[], HalcType halctype)
        throws HalcExcep
    {
    }

    public void setProp(String s, HalcType halctype)
        throws HalcExcep
    {
    }

    public void setProp(String s, HalcType ahalctype[])
        throws HalcExcep
    {
        // "contents" and "value" behave like setContents.
        if(s.equalsIgnoreCase("contents"))
        {
            Object obj = ahalctype[1].obj;
            if((obj instanceof application) ||
               (obj instanceof session) ||
               (obj instanceof request) ||
               (obj instanceof response) ||
               (obj instanceof server))
            {
                throw new HalcExcep(65527,
                                    "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes");
            }
            synchronized(this)
            {
                contents.setItem(ahalctype[0], ahalctype[1]);
            }
        } else if(s.equalsIgnoreCase("staticobjects")){
          // Static entries are stored with no intrinsic-object check and outside the monitor.
          staticobjects.setItem(ahalctype[0], ahalctype[1]);
        } else if(s.equalsIgnoreCase("value")){
          Object obj = ahalctype[1].obj;
            if((obj instanceof application) ||
               (obj instanceof session) ||
               (obj instanceof request) ||
               (obj instanceof response) ||
               (obj instanceof server))
            {
                throw new HalcExcep(65527,
                                    "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes");
            }
            synchronized(this)
            {
                contents.setItem(ahalctype[0], ahalctype[1]);
            }
        } else{
            // Any other property name raises error 450.
            throw new HalcExcep(450,
                                "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
            }
    }

    public void setServer(server server1)
    {
        server = server1;
    }

    public void setStaticObjects(HalcType ahalctype[])
        throws HalcExcep
    {
        // The value is stored as given, with no object creation.
        staticobjects.setItem(ahalctype[0], ahalctype[1]);
    }

    public void setStaticObjects(String as[][])
    {
        try
        {
            // A null table is ignored. Each row stores column 1 under column 0, and an exception
            // on any row is printed and stops the remaining rows.
            if(as == null)
                return;
            for(int i = 0; i < as.length; i++)
                staticobjects.setItem(as[i][0], as[i][1]);

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void setStaticObjs(Vector vector)
        throws Exception
    {
        // The vector is kept. Each StaticObject's getprog value is stored under its getId, and
        // lookups later create an object from it only when that value is a String.
        staticObjs = vector;
        HalcType halctype = new HalcType();
        for(int i = 0; i < staticObjs.size(); i++)
        {
            staticobjects.setItem(((StaticObject)staticObjs.elementAt(
                i)).getId(), ((StaticObject)staticObjs.elementAt(i)).getprog());
        }

    }

}
