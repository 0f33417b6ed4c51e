/*
 * Extends File so that getAbsolutePath resolves against a base path and an optional drive given at
 * construction, not against the process working directory. The result is directory-style and ends
 * in a "." entry. Other File behavior is inherited unchanged.
 */
package converter;

import java.io.File;

public class FileforDir extends File {

    /**
     * When true, a bare name like "c:" is taken as a drive, and absolute names starting with a
     * separator get drive prefixed.
     */
    private boolean havedrive;
    private String drive;
    /**
     * Base directory for relative names; getAbsolutePath changes it while building the result.
     */
    private String currentpath;
    private static char sepchar = java.io.File.separatorChar;

    public FileforDir(String path, String splitchar,
                       boolean weHaveDrive,
                       String matrixdrive,
                       String pathofmatrixdrive)
    {
        super(path, splitchar);
        this.havedrive = weHaveDrive;
        this.drive = matrixdrive;
        this.currentpath = pathofmatrixdrive;
    }

    public FileforDir(String path,
                       boolean weHaveDrive,
                       String matrixdrive,
                       String pathofmatrixdrive)
    {
        super(path);
        this.havedrive = weHaveDrive;
        this.drive = matrixdrive;
        this.currentpath = pathofmatrixdrive;
    }

    public String getAbsolutePath()
    {
        // Each call rebuilds currentpath, then restores the base path given to the constructor.
        String basepath = currentpath;
        char tempchar;
        String filename = new String(super.getPath());

        // A relative name is either a bare drive, used as it is, or joined onto the base path.
        if (!super.isAbsolute()) {
            boolean filenameisdrive = false;
            // test if filename is drive like 'c:'
            if (havedrive) {
                if (filename.length() == 2 &&
                    filename.charAt(1)==':')  // it is 'c:' like
                {
                    // Only an ASCII letter before the colon counts as a drive; a name such as "1:"
                    // falls through to the relative join.
                    if(!((((tempchar = filename.charAt(0)) >= 'a')&&(tempchar <= 'z'))
                        ||(tempchar >= 'A') &&(tempchar <= 'Z'))){
                        filenameisdrive = false;
                    } else filenameisdrive = true;
                }
            }

            if (filenameisdrive) {
                currentpath = new String(filename);
            } else {
                int len = currentpath.length();
                currentpath = currentpath.replace('/',sepchar).replace('\\',sepchar);
                // A separator is added only when the base does not already end with one; replace
                // keeps the length, so len still matches. Example with '\\' as separator: base
                // "C:/work" and name "data" give "C:\work\data".
                if (len != (currentpath.lastIndexOf(sepchar)+1))
                    currentpath += sepchar;
                currentpath += filename;
            }
        } else {
            filename = filename.replace('/', sepchar).replace('\\', sepchar);
            int rs = filename.indexOf(sepchar);
            // An absolute name that starts with a separator, like "\data", becomes drive + "\data"
            // when a drive is set.
            if ( havedrive && (rs == 0)) {
                currentpath = drive + filename;
            } else {
                currentpath = new String(filename);
            }
        }
        currentpath = currentpath.replace('/', sepchar).replace('\\', sepchar);
        // Appends "." so that the result names the directory itself: "C:\work\data" becomes
        // "C:\work\data\." and "C:\" becomes "C:\.". The next line turns the backslash of "\\."
        // into the platform separator.
        if (currentpath.lastIndexOf(sepchar) + 1 == currentpath.length())
            currentpath += '.';
        else
            currentpath += "\\.";
        currentpath = currentpath.replace('/', sepchar).replace('\\', sepchar);
        String result = currentpath;
        currentpath = basepath;
        return result;
    }
}
