package convert.pub;

import java.util.Vector;

/**
 * Implementations convert the script code collected for a page and report the variables it
 * exports.
 */
public interface ScriptEngine
{
   /*convert the source in the Script Tag */
   public abstract Source convertScripts();

   /**
     * Returns the variables exported by the converted scripts.
    */
   public abstract Vector getExportVariables();

   public abstract void addScriptCommand(StringBuffer SbCurrentScript, int line_number, String sCode);
   public abstract void addScriptBlock(StringBuffer SbCurrentScript, int line_number, String sCode);
   public abstract boolean LoadScripts();
   public abstract void EmptyVar();
   /**
    * objHash carries either a name list or a type library, depending on which constructor built
    * it.
    */
   public abstract void addExtendVariables(objHash objH);
}
