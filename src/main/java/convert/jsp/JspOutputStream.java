/*
 * Keeps every string written to it, in order, in a Vector instead of emitting bytes, and later
 * hands them back one at a time through get.
 */
package convert.jsp;

import java.util.Vector;

import javax.servlet.ServletOutputStream;

/**
 *
 * buffer to store the output of ASP
 *
 */

public class JspOutputStream extends ServletOutputStream {
    innerBuffer inb=null;
    private int idx=0;
    
    public JspOutputStream() {
		super();
        inb = new innerBuffer();
	}

    
	/**
	 * Ignores id. The first call rewinds to the start; each call then returns the next stored
	 * string, and reading past the end throws ArrayIndexOutOfBoundsException.
	 */
	public String get(int id)  {
        return inb.getValue();
    }
    
    public void print(String data) {
        write(data);
    }
    
    /**
     * Stores the decimal text, so write(65) keeps "65" rather than a character.
     */
    public void write(int data)   {
        write(new Integer(data).toString());
    }

    public void write(String data) {
        inb.setValue(data);
    }

    /**
     * The bytes are decoded with the platform default charset.
     */
    public void write(byte b[])  {
        write(new String(b));
    }
    
    class innerBuffer {
	Object[] buffer=null;
        int bufferid=0,buffermaxlen=0,subid=0,sbfmaxlen=0;	
        boolean reset=false;
        int count=0;
        
        Vector vector=null;
         
        public innerBuffer()  {
              buffer = new Object[128];
              bufferid=0;
              vector = new Vector(128);
        }
        
        public String getValue() {
            if (!reset) {
                count=0;
                reset=true;
            }
            return (String)vector.elementAt(count++);
        }

         public void setValue(String data) {
            vector.addElement(data);
            count++;
        }
         
    }

	



    /**
     * Always true, since writes only append to memory.
     */
    public boolean isReady() {
        return true;
    }

    public void setWriteListener(javax.servlet.WriteListener listener) {
    }
}
