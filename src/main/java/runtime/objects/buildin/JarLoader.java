package runtime.objects.buildin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;

/**
 * Loads a Java component jar named in Server.CreateObject("x.jar", ...). Each jar gets one class
 * loader, kept for later calls with the same path, whose parent is the runtime's own loader so the
 * component sees the runtime classes.
 */
public class JarLoader
{
    private static Hashtable jars = new Hashtable();

    /**
     * Synchronized so that two requests for the same jar never create two loaders.
     */
    public static synchronized JarInfo loadJar(String jarPath) throws Exception
    {
        // The canonical path is the key, so different spellings of one file share a loader.
        File file = new File(jarPath).getCanonicalFile();
        if (!file.isFile())
            throw new java.io.FileNotFoundException(jarPath);
        String key = file.getPath();
        JarInfo info = (JarInfo)jars.get(key);
        if (info == null) {
            URLClassLoader loader = new URLClassLoader(new URL[]{ file.toURI().toURL() },
                                                       JarLoader.class.getClassLoader());
            info = new JarInfo(key, loader);
            // Loaders are kept for the life of the JVM; none is ever removed.
            jars.put(key, info);
        }
        return info;
    }
}
