package runtime.objects.buildin;

import java.lang.reflect.Constructor;

import runtime.datatype.HalcType;
import runtime.objects.util.MatchMethod;

/**
 * A loaded component jar: creates instances of the classes inside it. Constructor arguments come
 * from the script and are matched to a public constructor as Server.CreateObject matches them.
 */
public class JarInfo
{
    private String path;
    private ClassLoader loader;

    public JarInfo(String path, ClassLoader loader)
    {
        this.path = path;
        this.loader = loader;
    }

    public String getPath()
    {
        return path;
    }

    public Object getInstance(String className) throws Exception
    {
        // Needs a public no-argument constructor. The class is initialised through the jar's own
        // loader.
        return Class.forName(className, true, loader).newInstance();
    }

    public Object getInstance(String className, HalcType[] args) throws Exception
    {
        Class clz = Class.forName(className, true, loader);
        // findConstructor fills this array with the converted arguments, one for each script
        // argument.
        Object objects[] = new Object[args.length];
        MatchMethod mm = new MatchMethod();
        mm.setConstructors(clz.getConstructors());
        Constructor constructor = mm.findConstructor(args, objects);
        return constructor.newInstance(objects);
    }
}
