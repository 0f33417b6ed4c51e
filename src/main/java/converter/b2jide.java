/*
 * Program entry point whose main only constructs a convlist.
 */
package converter;

public class b2jide{
    public b2jide(){
	super();
    }

    public static void main(String args[]){
		new convlist();
    }
}
