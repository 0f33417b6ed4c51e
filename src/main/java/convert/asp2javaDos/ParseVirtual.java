/*
 * Parses semicolon-separated name=value pairs into the shared static virtual table, and also holds
 * a source directory.
 */
package convert.asp2javaDos;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class ParseVirtual
{
  public static Hashtable virtual = new Hashtable<>();
  public static String srcDir =null;

  public ParseVirtual()
  {
  }


  public static void parse(String source)
  {
    StringTokenizer st1 = new StringTokenizer(source,";");
    while (st1.hasMoreTokens())
    {
      String name = st1.nextToken();
      StringTokenizer st2 = new StringTokenizer(name,"=");
      String varName = st2.nextToken();
      try
      {
        // Only the first token after '=' is kept, so "a=b=c" stores "b" under "a"; a pair without
        // a value prints an error and exits the VM.
        String varValue = st2.nextToken();
        virtual.put(varName,varValue);
      }
      catch(Exception exp)
      {
        System.out.println("parameter '-p' error,(variable '"+varName+"' no have value),");
        System.exit(0);
      }
    }
  }

  public static void setSourceDirectory(String text)
  {
    srcDir = text;
  }

  public static void setVirtualName(Hashtable text)
  {
    virtual = text;
  }

}
