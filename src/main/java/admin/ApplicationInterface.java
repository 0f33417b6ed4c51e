package admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import servlet.http.util.SysInfo;

/**
 * The application registry of the server, read from properties/applications.properties in the
 * product home (SysInfo.getHomePath()):
 * <pre>
 *   application.N.name, .realpath, .compilerpath, .compilerdirection, .compilerupdatemode
 *                          one entry per application, N = 1, 2, ... without gaps
 *   default.compilerpath, default.compilerdirection, default.compilerupdatemode
 *                          for scripts in no application
 *   loadbalance            true: Application contents are kept in a database table
 *   loadbalance.driver, .url, .user, .password, .table   that database
 * </pre>
 * Relative folders are taken from the product home. Without the file there is no application
 * and no load balancing, and the compiler path is the home's work folder. The settings are read
 * once and kept; they are read again when asked to or when the product home changes.
 */
public class ApplicationInterface
{
    /**
     * The file is looked up as <home>/properties/applications.properties. A missing file is not an
     * error: it behaves like an empty file.
     */
    public static final String SETTINGS_FILE = "applications.properties";

    private static Properties settings = null;
    private static String settingsHome = null;

    /**
     * Callers hold this class's lock, so the cached settings and their home are read and replaced
     * together. A read happens on the first call, on reload, or when SysInfo reports another home.
     */
    private static synchronized Properties getSettings(boolean reload)
    {
        String home = SysInfo.getHomePath();
        if (settings == null || reload || !home.equals(settingsHome)) {
            Properties props = new Properties();
            File file = new File(home + File.separator + "properties" + File.separator + SETTINGS_FILE);
            if (file.exists()) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    try {
                        props.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // The checked IOException becomes an unchecked exception for the callers.
                    // Because this throws before the assignment below, the previously read
                    // settings stay in place.
                    throw new SecurityException("Cannot read the application settings " + file.getPath() + ": " + e.getMessage());
                }
            }
            settings = props;
            settingsHome = home;
        }
        return settings;
    }

    /** A folder of the settings as an absolute path; relative ones are taken from the home. */
    private static String toFolder(String path)
    {
        if (path == null || path.trim().length() == 0)
            return null;
        File file = new File(path.trim());
        if (!file.isAbsolute())
            file = new File(settingsHome, path.trim());
        return file.getAbsolutePath();
    }

    private static int toInt(String value)
    {
        if (value == null)
            return 0;
        try {
            // A missing, empty or non-numeric value counts as 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when path is folder itself or lies under it. */
    private static boolean isUnder(String path, String folder)
    {
        // On Windows, paths are compared without regard to case.
        if (File.separatorChar == '\\') {
            path = path.toLowerCase();
            folder = folder.toLowerCase();
        }
        if (folder.endsWith(File.separator))
            folder = folder.substring(0, folder.length() - 1);
        // The separator is appended so that the folder /app does not match /application/a.asp.
        return path.equals(folder) || path.startsWith(folder + File.separator);
    }

    /**
     * The application whose root folder holds the script realScriptPath; of nested ones, the
     * innermost. A script in no application gives RealPath null and the default compiler
     * settings. reload reads the settings file again first.
     *
     * @throws SecurityException when the settings file exists but cannot be read
     */
    public static synchronized ApplicationContent getApplicationContent(String realScriptPath, boolean reload)
    {
        Properties props = getSettings(reload);
        ApplicationContent content = new ApplicationContent();
        content.CompilerPath = toFolder(props.getProperty("default.compilerpath", "work"));
        content.CompilerDirection = toInt(props.getProperty("default.compilerdirection"));
        content.CompilerUpdateMode = toInt(props.getProperty("default.compilerupdatemode"));
        if (realScriptPath == null)
            return content;
        String script = new File(realScriptPath).getAbsolutePath();
        String found = null;
        // The first missing application.N.name ends the list. Entries after a gap are never read.
        for (int n = 1; props.getProperty("application." + n + ".name") != null; n++) {
            String realPath = toFolder(props.getProperty("application." + n + ".realpath"));
            if (realPath == null || !isUnder(script, realPath))
                continue;
            // The longer root is the more deeply nested one and wins. With equal lengths, the
            // earlier entry stays. Example: /w and /w/shop both hold /w/shop/a.asp, and /w/shop is
            // chosen.
            if (found != null && realPath.length() <= content.RealPath.length())
                continue;
            found = "application." + n + ".";
            content.RealPath = realPath;
        }
        if (found != null) {
            content.ApplicationName = props.getProperty(found + "name").trim();
            String compilerPath = toFolder(props.getProperty(found + "compilerpath"));
            if (compilerPath != null)
                content.CompilerPath = compilerPath;
            // A key that is present overrides the default even when it is empty, which gives 0. An
            // empty compilerpath instead keeps the default.
            if (props.getProperty(found + "compilerdirection") != null)
                content.CompilerDirection = toInt(props.getProperty(found + "compilerdirection"));
            if (props.getProperty(found + "compilerupdatemode") != null)
                content.CompilerUpdateMode = toInt(props.getProperty(found + "compilerupdatemode"));
        }
        return content;
    }

    /** Whether Application contents are kept in the shared database table. */
    public static boolean IsLoadBalace()
    {
        return "true".equalsIgnoreCase(getSettings(false).getProperty("loadbalance", "false").trim());
    }

    /**
     * The database of the shared Application table, as App.open_Table takes it: the properties
     * driver, url, user, password and table.
     */
    public static Properties GetLoadBalaceDatabaseInformation()
    {
        Properties props = getSettings(false);
        Properties info = new Properties();
        // Keys absent from the settings are left out of info rather than set empty.
        String keys[] = { "driver", "url", "user", "password", "table" };
        for (int i = 0; i < keys.length; i++) {
            String value = props.getProperty("loadbalance." + keys[i]);
            if (value != null)
                info.setProperty(keys[i], value.trim());
        }
        return info;
    }
}
