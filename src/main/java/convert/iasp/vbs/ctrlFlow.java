/*
 * Tracks which VBScript blocks are open and which names have been declared, and stops the engine
 * with a numbered script error when a statement does not fit. Block kinds (Do, ForNext, Function,
 * Sub) sit on one stack through push and pop, and lower-cased names sit on a second stack through
 * pushName and popName. The Match methods search the whole stack, not only its top.
 * ReportExpectErr chooses a message from the set of expected tokens together with the first two
 * tokens actually found, which it reads from vbsload.tokenKeyVec. Each error carries the lexer's
 * current line and file name.
 */
package convert.iasp.vbs;

import java.util.Stack;
import java.util.Vector;

public class ctrlFlow  {

    /**
     * Block kinds stored as Integer on stmtList; contains finds them by Integer equality, so the
     * values only need to be distinct.
     */
    public static  final int Do  = 1;
    public static  final int ForNext = 2;
    public static  final int Function = 3;    
    public static  final int Sub = 4;

    /**
     * Open block kinds, innermost on top.
     */
    private Stack stmtList=null;
    /**
     * Names pushed by pushName, always lower-cased, never duplicated.
     */
    private Stack VarList=null;
    private VbsEngine engine=null;
    private VbsLexer lexObj=null;
    private VbsLoader vbsload=null;


    public ctrlFlow(VbsEngine engine , VbsLexer lexObj,VbsLoader vbsloader)
    {
        stmtList =  new Stack();
        VarList =  new Stack();
        this.engine =  engine;
        this.lexObj = lexObj;
        this.vbsload =  vbsloader;
    }


    /**
     * Drops both stacks; any later call that touches them throws NullPointerException, so this
     * must be the last call on the object.
     */
    public void Empty() {

        stmtList=null;
        VarList  =null;
    }

    /**
     * Searches every level, so an Exit Do inside a For that is nested in a Do still passes; only
     * an Exit Do with no Do at any depth reports error 31.
     */
    public void MatchExitDo() {

        if (!stmtList.contains(new Integer(Do)))
        {
            engine.stop(VbsScriptExcep.getMessage(31,lexObj.getLinenumber(),lexObj.getFilename()));
        }
    }

    public void MatchExitFor()
    {
        if (!stmtList.contains(new Integer(ForNext)))
        {
            engine.stop(VbsScriptExcep.getMessage(31,lexObj.getLinenumber(),lexObj.getFilename()));
        }

    }

    /**
     * Same whole-stack test as MatchExitDo, for Function.
     */
    public void MatchExitFunction()
    {
        if (!stmtList.contains(new Integer(Function)))
        {
            engine.stop(VbsScriptExcep.getMessage(31,lexObj.getLinenumber(),lexObj.getFilename()));
        }

    }
    /**
     * Same whole-stack test as MatchExitDo, for Sub.
     */
    public void MatchExitSub()
    {
        if (!stmtList.contains(new Integer(Sub)))
        {
            engine.stop(VbsScriptExcep.getMessage(31,lexObj.getLinenumber(),lexObj.getFilename()));
        }
    }
    /**
     * The compare ignores case, so "Error" and "ERROR" pass; any other word reports error 0, and a
     * null err throws NullPointerException.
     */
    public void MatchOnErr(String err)
    {
        if (!err.equalsIgnoreCase("error"))
		{
        engine.stop(VbsScriptExcep.getMessage(0,lexObj.getLinenumber(),lexObj.getFilename()));
		}
    }
	

    /**
     * Returns true after reporting one of the listed token codes; false means the token is
     * accepted.
     */
    public boolean MatchSyntax(int f1token)
    {
        int  curLine = lexObj.getLinenumber();
        String filename = lexObj.getFilename();

        if (f1token == 10 || f1token == 0)
        {
            curLine = curLine-1;
        }

        if (f1token == 280)
        {
            engine.stop(VbsScriptExcep.getMessage(30,curLine,filename));
            return true;

        }

        if (f1token == 283)
        {
            engine.stop(VbsScriptExcep.getMessage(39,curLine,filename));
            return true;
        }

        // Both token codes lead to the same message, 19.
        if (f1token == 304 || f1token == 333)
        {
            engine.stop(VbsScriptExcep.getMessage(19,curLine,filename));
            return true;

        }
        return false;
    }


    /**
     * Reports error 0 while any of the four block kinds is still on the stack, meaning a block was
     * never popped.
     */
    public void MatchSyntaxErr()
    {
        if ((!stmtList.isEmpty()) && (stmtList.contains(new Integer(Do)) || stmtList.contains(new Integer(ForNext)) || stmtList.contains (new Integer(Sub)) || stmtList.contains(new Integer(Function))))
        {
            engine.stop(VbsScriptExcep.getMessage(0,lexObj.getLinenumber(),lexObj.getFilename()));

        }
    }

    /**
     * tokenVec holds the expected token codes. Returns true once an error has been reported. It
     * needs tokenVec to be non-empty and vbsload.tokenKeyVec to hold at least two elements;
     * otherwise elementAt throws ArrayIndexOutOfBoundsException.
     */
    public boolean ReportExpectErr(Vector tokenVec,int f1token)
    {
        int curLine = lexObj.getLinenumber();

        String filename =lexObj.getFilename();

        //
        // At the end of a statement or file the error belongs to the previous line.
        //

        if ((f1token == 10 || f1token == 0)  )
        {
             curLine = curLine-1;
        }

        //
        // The errors are chosen by the number of expected tokens.
        //

        int length = tokenVec.size();

        // Only this first expected token is used when exactly one is expected.
        int token = ((Integer) tokenVec.elementAt(0)).intValue();

        //
        // First and second token actually found.
        //

        int mismatchToken  = ((Integer) vbsload.tokenKeyVec.elementAt(0)).intValue();

        // nextmislength holds the second found token code and is compared with token codes below.
        int nextmislength = ((Integer) vbsload.tokenKeyVec.elementAt(1)).intValue();
        
        // Sizes 1, 2, 21, 22 and the default always return inside the switch. Only size 4 with no
        // matching set, and size 17, go on to the check after the switch.
        switch (length)  {

        case 1:  //if the expected token is unique and the token is not matching
                     //then report errors
           switch(token)  {

            // Each single expected token maps to its own message code; a token not listed returns
            // false without reporting anything.
            case 61:
                   engine.stop(VbsScriptExcep.getMessage(6,curLine,filename));
                   return true;
            case 263:
                   engine.stop(VbsScriptExcep.getMessage(16,curLine,filename));
                   return true;
            case 273:
                   engine.stop(VbsScriptExcep.getMessage(10,curLine,filename));
                   return true;
            case 275:
                   engine.stop(VbsScriptExcep.getMessage(7,curLine,filename));
                   return true;
            case 277:
                   engine.stop(VbsScriptExcep.getMessage(38,curLine,filename));
                   return true;
            case 280:
                   engine.stop(VbsScriptExcep.getMessage(14,curLine,filename));
                   return true;
            case 283:
                   engine.stop(VbsScriptExcep.getMessage(15,curLine,filename));
                   return true;
            case 297:
                   engine.stop(VbsScriptExcep.getMessage(17,curLine,filename));
                   return true;
            case 300:
                   engine.stop(VbsScriptExcep.getMessage(11,curLine,filename));
                   return true;
            case 301:
                   engine.stop(VbsScriptExcep.getMessage(12,curLine,filename));
                   return true;
            case 302:
                   engine.stop(VbsScriptExcep.getMessage(8,curLine,filename));
                   return true;
            case 304:
                   engine.stop(VbsScriptExcep.getMessage(13,curLine,filename));
                   return true;
            case 308:
                   engine.stop(VbsScriptExcep.getMessage(5,curLine,filename));
                   return true;
            case 333:
                   engine.stop(VbsScriptExcep.getMessage(9,curLine,filename));
                   return true;
            default:
                   return false;
            }  // end of switch length 1

        // The pairs are tested in order and the first pair found in tokenVec decides the message.
        case 2:
            if (tokenVec.contains(new Integer(267))
                 && tokenVec.contains(new Integer(308)))
            {
                    engine.stop(VbsScriptExcep.getMessage(5,curLine,filename));
                    return true;
            }

            if (tokenVec.contains(new Integer(303))
                 && tokenVec.contains(new Integer(305)))
            {
                    engine.stop(VbsScriptExcep.getMessage(22,curLine,filename));
                    return true;
            }

            if (tokenVec.contains(new Integer(41))
                 && tokenVec.contains(new Integer(44)))
            {
                    engine.stop(VbsScriptExcep.getMessage(3,curLine,filename));
                    return true;
            }

            // Example: expected {10, 58} with second found token 91 gives error 4; 268 gives 34;
            // 300 or 273 gives 2; any other value gives 20.
            if (tokenVec.contains(new Integer(10))
                && tokenVec.contains(new Integer(58)))
            {
                    if (nextmislength != 300 && nextmislength != 273)
                    {
                            if (nextmislength == 91)
                            {
                                    engine.stop(VbsScriptExcep.getMessage(4,curLine,filename));
                                    return true;
                            }
                            if (nextmislength == 268)
                            {
                                    engine.stop(VbsScriptExcep.getMessage(34,curLine,filename));
                                    return true;
                            }
                            engine.stop(VbsScriptExcep.getMessage(20,curLine,filename));
                            return true;
                    }
                    engine.stop(VbsScriptExcep.getMessage(2,curLine,filename));
                    return true;
            }
            return false;

        case 4:
              if (tokenVec.contains(new Integer(305))
                  && tokenVec.contains(new Integer(303)))
              {
                          engine.stop(VbsScriptExcep.getMessage(23,curLine,filename));
                          return true;
              }

              if (tokenVec.contains(new Integer(266))
                  && tokenVec.contains(new Integer(272))
                  && tokenVec.contains(new Integer(300))
                  && tokenVec.contains(new Integer(273)))
              {
                          // Sub is tested before Function, so when both are open at any depth,
                          // message 11 wins.
                          if (stmtList.contains(new Integer(Sub)))
                          {
                                  engine.stop(VbsScriptExcep.getMessage(11,curLine,filename));
                                  return true;
                          }

                          if (stmtList.contains (new Integer(Function)))
                          {
                                  engine.stop(VbsScriptExcep.getMessage(10,curLine,filename));
                                  return true;
                          }

                          engine.stop(VbsScriptExcep.getMessage(31,curLine,filename));
                          return true;
              }
              break;

        // Size 17 goes straight to the check after the switch.
        case 17:
              break;

        case 21:
              // Error 12 is reported only when 301 is expected and the first found token is 269;
              // otherwise control falls into size 22 and reports error 19.
              if (tokenVec.contains(new Integer(301)) && mismatchToken == 269)
              {
                          engine.stop(VbsScriptExcep.getMessage(12,curLine,filename));
                          return true;
              }
              // falls through

        case 22:
              engine.stop(VbsScriptExcep.getMessage(19,curLine,filename));
              return true;

        // Covers sizes 3, 5 to 16, 18 to 20, and 23 or more.
        default:
            {
               if (tokenVec.contains(new Integer(268))
                   && tokenVec.contains(new Integer(269)))
               {
                    engine.stop(VbsScriptExcep.getMessage(9,curLine,filename));
                    return true;
               }

              // Same pair as in size 2, but without the 91 and 268 refinements.
              if (tokenVec.contains(new Integer(10))
                 && tokenVec.contains(new Integer(58)))
             {
               if (nextmislength != 300 && nextmislength != 273)
               {
                    engine.stop(VbsScriptExcep.getMessage(20,curLine,filename));
                    return true;
               }
               engine.stop(VbsScriptExcep.getMessage(2,curLine,filename));
               return true;
			 }

             return false;
           }


            }    // end of switch.

        // Reached only for size 4 with no matching set, or for size 17. A first found token of 300
        // or 273 gives error 5, 265 gives error 21, and anything else returns false.
        if (nextmislength == 40)
        {
            if (mismatchToken == 300 || mismatchToken == 273)
            {
                engine.stop(VbsScriptExcep.getMessage(5,curLine,filename));
                return true;
            }
            if (mismatchToken == 265)
            {
                engine.stop(VbsScriptExcep.getMessage(21,curLine,filename));
                return true;
            }
        }

	    return false;
	}


    /**
     * Accepts whatever Integer.parseInt accepts: an optional sign and decimal digits within int
     * range. For example "10" passes, while "a", null, or "99999999999" (which overflows) reports
     * error 21.
     */
    public void dimErr(String x)
    {
        try {

            Integer.parseInt(x);
         }
        catch (Exception e)
        {
           engine.stop(VbsScriptExcep.getMessage(21,lexObj.getLinenumber(),lexObj.getFilename()));
        }
    }


    /**
     * Throws EmptyStackException on an empty stack, unlike popName, which ignores that case.
     */
    public void pop()
    {
        stmtList.pop();
    }

    public void popName()
    {
        if (!VarList.isEmpty())
            VarList.pop();
    }

    /**
     * Any int is accepted, but only the four kind constants are recognised by the checks.
     */
    public void push(int stmt)
    {
        Integer nStmt = new Integer(stmt);
        stmtList.push(nStmt);
    }

     /**
      * Lower-casing makes "Foo" and "FOO" collide. A name already present at any depth reports
      * error 32 and is not pushed again.
      */
     public void pushName(String funcName)
     {
         funcName=funcName.toLowerCase();

         if (VarList.contains(funcName))
         {
            engine.stop(VbsScriptExcep.getMessage(32,lexObj.getLinenumber(),lexObj.getFilename()));
            return ;
         }

         VarList.push(funcName);

     }

	}
