/*
 * Tree node holding a name, a text value and children in a MyInfoTable; the constructor strips
 * every '<' from the name.
 */
package runtime.objects.installable;

class Node {
	protected String name="";
	protected String value="";
	protected MyInfoTable subnode= new MyInfoTable();


	protected Node(String n,String v) {
		int i;
		
		// strip every '<' from the name
		for(;true;) {
		i=n.indexOf('<');
		if (i != -1) 
				n=n.substring(0,i) + n.substring(i+1);
		else 
				break;
		}

		name=n;
		value=v;
	}

	protected void addNode(Node n) {
		subnode.add(n);
	}

	protected boolean hasSubNode() {
		return((subnode.size() > 0));
	}
}
