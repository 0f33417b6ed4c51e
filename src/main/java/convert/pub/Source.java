package convert.pub;

import java.io.PrintWriter;

/**
 * Each method writes one section of the generated source to oSrc.
 */
public interface Source
{
   /**
    * Append the function named emptyVar to set all variables to be Nothing after Execute or ExecuteGlobal function
    */
   public abstract void appendEmptyVar (PrintWriter oSrc);

   public abstract void appendBody (PrintWriter oSrc);

   public abstract void appendInitFunc (PrintWriter oSrc);

   public abstract void appendImports (PrintWriter oSrc);

   public abstract void appendFields (PrintWriter oSrc);

   public abstract void appendMethods (PrintWriter oSrc);
   public abstract void WriteInnerClass(PrintWriter oSrc);
}
