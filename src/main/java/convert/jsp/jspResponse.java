/*
 * Stands in for the ASP response object when output is replayed through a generated JSP. Text
 * written outside a method call goes into a JspOutputStream, while If conditions and loop counts
 * are recorded in a control object. The generated JSP reads these back in recording order through
 * get, getCondition and getLoopCount. Writes made between setMethodBegin and setMethodEnd are
 * gathered into one buffer and stored as a single string when the outermost method ends.
 */
package convert.jsp;

import java.util.Stack;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.objects.buildin.response;

/**
 * provides runtime response object emulation for jsp
 */
public class jspResponse extends response  {
    control controller=new control();
    /**
     * Depth of nested method calls; nonzero means writes go into methodcallbuffer.
     */
    int methodnest=0;
    StringBuffer methodcallbuffer=null;

    public jspResponse(HttpServletRequest request,HttpServletResponse response) {
        super(request,response,new JspOutputStream());
    }

    public void End() {
    }


    public void Write(String data) {
        if (methodnest!=0) {
            methodcallbuffer.append(data);
        }else
            ((JspOutputStream)super.toClient).write(data);
    }


    /**
     * Writes only inside a method call; outside one, nothing is recorded here.
     */
    public void WriteBlock(int String_index) throws Exception {
        if (methodnest!=0) Write(super.Htmls[String_index]);
    }

    /**
     * The index is parsed only when inside a method; there, a non-numeric string throws
     * NumberFormatException.
     */
    public void WriteBlock(String String_index) {
        if (methodnest!=0) Write(new String(super.Htmls[new Integer(String_index).intValue()]));
    }



    public String get(int id) {
        return ((JspOutputStream)super.toClient).get(id);
    }

    public boolean getCondition() {
        return controller.getIfCondition();
    }

    public long getLoopCount() {
        return controller.getLoopCount();
    }
    
    public ServletOutputStream getOutputStream() {
        return super.toClient;
    }
    
    public boolean setCondition(boolean con) {
        controller.setIfCondition(con);
        return con;
    }
    
    public void setLoopCount(long count) {
        controller.setLoopCount(count);
    }

    public void setLoopStart() {
        controller.setLoopStart();
    }

    /**
     * For the sequence begin, begin, end, end, the buffer is created once and flushed once, at the
     * second end.
     */
    public void setMethodBegin() {
        if (methodnest==0) methodcallbuffer = new StringBuffer();
        methodnest++;
    }

    public void setMethodEnd() {
        methodnest--;
        if (methodnest==0) {
            Write(methodcallbuffer.toString());
        }
    }


    public class control  {
        private long[] loop = null;
        private boolean[]iif = null;
        private int loopid=0,ifid=0,loopmax=0,ifmax=0;
        private boolean loopreset = false,ifreset=false;
        private Stack posstack = null;
        
        public control() {
            loop = new long[128];
            iif = new boolean[128];
            this.loopmax=128;
            this.ifmax =128;
            posstack = new Stack();
        }

        /**
         * The first read rewinds the position to zero, so reads replay the conditions in the order
         * setIfCondition stored them.
         */
        public boolean getIfCondition()  {
            if (!ifreset) {
                ifid=0;ifreset=true;
            }
            return iif[ifid++];
        }

        public long getLoopCount() {
            if (!loopreset) {
                loopid=0;loopreset=true;
            }
            return loop[loopid++];
        }

        public void setIfCondition(boolean condition) {
            // Grows by 56 when full: with ifid at 128 and ifmax at 128, the array becomes 184 long
            // with the old values copied.
            if (!((ifid+1) <= ifmax)) {
                boolean[] arr=iif;
                int max = this.ifmax;
                iif = new boolean[max+56];
                System.arraycopy(arr,0,this.iif,0,max);
                this.ifmax=max+56;
                arr=null;
            }
            iif[ifid++]=condition;
            return ;
        }

        /**
         * Pops the slot reserved by the matching setLoopStart. Nested counts therefore land in
         * start order even though inner loops finish first: outer gets slot 0 and inner slot 1,
         * and the inner count fills slot 1 before the outer fills slot 0.
         */
        public void setLoopCount(long count) {
            int lid=((Integer)posstack.pop()).intValue();
            loop[lid]=count;
        }

        /**
         * Each start takes the next slot and grows the array by 56 once loopid passes loopmax, so
         * slot 128 exists before its count is set.
         */
        public void setLoopStart() {
            posstack.push(new Integer(loopid++));
           if (!(loopid<=this.loopmax)) {
               long[] arr=loop;
               int max = this.loopmax;
               loop = new long[max+56];
               System.arraycopy(arr,0,this.loop,0,max);
               this.loopmax=max+56;
               arr=null;
           }
           return ;
       }

    }
        


}
