/*
 * Finds a browser executable by searching drive roots and launches it on a fixed sample page.
 * getBrowser and search_file search only for system types 0 and 1, trying c:/ and then d:/. For
 * any other type they return null. find_file walks directories depth first, normalizing separators
 * to '/'. run starts the process and does not wait for it.
 */
package converter;

import java.io.File;

public class runasp implements Runnable {
  public static String browser = null;

  /**
   * Depth-first search under dir for a file name, ignoring case; returns the path of the file
   * found.
   */
  public static String find_file(File dir,String filename) {
    int i;
    while (dir.isDirectory()) {
      String[] s = dir.list();
      // A directory that cannot be read lists as null and is passed over.
      if (s==null) return null;
      String path = dir.getPath().replace('\\','/');

      // Adds a trailing slash so names can be appended; "c:/Windows" becomes "c:/Windows/".
      if (path.charAt(path.length()-1)!='/') path = path + "/";
      for (i=0;i<s.length;i++) {
        s[i] = s[i].replace('\\','/');

        try {
          dir = new File(path+s[i]);
          if (dir.isDirectory()) {
            String p = find_file(dir,filename);
            if (p!=null) return p;
          } else {
            if (s[i].equalsIgnoreCase(filename)) {
              // A matching name that contains "Plus!" is passed over and the search continues.
              if (dir.getName().indexOf("Plus!")<0) return dir.getPath();
            }
          }
        } catch(Throwable t) {
          t.printStackTrace();
          break;
        }

      }

      // An empty listing returns null; otherwise the while test runs again on dir, which now holds
      // the last entry tried.
      if (i==0) return null;
    }
    return null;
  }
  public static String getBrowser() {
    int os = SysInfo.getSysType();
    String result = null;
    switch(os) {
      case 0:
      case 1:
        result = search_file("IEXPLORE.EXE");
        break;
      default:
    }
    return result;
  }

  public void run() {
    try {
      String browser = getBrowser();
      String[] html = new String[]{browser,"d:/iasp/samples/default.html"};
      // The command array is the browser path followed by the page path.
      Runtime.getRuntime().exec(html);
    } catch(Throwable t) {
    t.printStackTrace();
    }
  }

  public static String search_file(String filename) {
    int os = SysInfo.getSysType();
    String result;
    switch(os) {
      case 0:
      case 1:
        try {
          result = find_file(new File("c:/"),filename);
          if (result!=null) return result;
        } catch(Exception e) {
          e.printStackTrace();
        }
        // Reached when c:/ found nothing or threw; the d:/ result is returned even when it is
        // null.
        try {
          result = find_file(new File("d:/"),filename);
          return result;
        } catch(Exception e) {
          e.printStackTrace();
        }
      default:
    }
    return null;
  }
}
