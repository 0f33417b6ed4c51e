package convert.jsp;

/**
 *  Records the sequence of control-flow codes used to generate the jsp body.
 *
 */
public class statusStream {
    public final static char LOOP='L',EXIT='X',CONTINUE='C',BREAK='B',WRITEBLOCK='K',WRITE='W',
                             END='D',IF='I',ELSEIF='E',ELSE='S',SWITCH='T',DEFAULT='A';
    private char[] status = null;
    private int id=0,maxlen=0;

    public statusStream() {
        status = new char[48];
        maxlen=48;
        id=0;
    }

    public char[] getStatus() {
      return status;
    }

    private void increase() {
        char[] sts = this.status;
        int max=this.maxlen;
        status = new char[maxlen+24];
        maxlen = status.length;
        System.arraycopy(sts,0,status,0,max);
        sts=null;
        return ;
    }

  public void setStatus(char status) {
        // Grows by 24 before the write that would overflow, e.g. at the 49th code the array goes
        // from 48 to 72.
        if ((id+1) >maxlen) 
            increase();
        this.status[this.id++] =status;
    }

    /** The HTML block that each WRITEBLOCK writes, in order; -1 where its index is not a number. */
    private java.util.Vector blocks = new java.util.Vector();

    /** Records WRITEBLOCK for Response.WriteBlock(index). */
    public void setBlock(String index) {
        setStatus(WRITEBLOCK);
        blocks.addElement(new Integer(index.matches("\\d+") ? Integer.parseInt(index) : -1));
    }

    public int getBlock(int i) {
        return ((Integer) blocks.elementAt(i)).intValue();
    }



}
