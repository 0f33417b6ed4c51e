/*
 * Loads settings into the shared static props from properties/cdonts.properties under the system
 * home path. Each loadProps call replaces props with a new Properties, so a missing file leaves it
 * empty, while before the first call it is null.
 */
package runtime.objects.installable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import servlet.http.util.SysInfo;

public class CDOInterface
{

    public static Properties props = null;
    public CDOInterface()
    {
    }
    public static void loadProps() throws IOException
    {
        props = new Properties();
        String filename = (new StringBuffer(String.valueOf(SysInfo.getHomePath())))
        .append(File.separator).append("properties").append(File.separator).append("cdonts.properties").toString();
        File f = new File(filename);
        if(f.exists())
        {
            InputStream in = new BufferedInputStream(new FileInputStream(f));
            props.load(in);
            in.close();
        }
    }
}
