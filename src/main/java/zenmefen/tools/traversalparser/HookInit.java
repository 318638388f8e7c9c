/*
 * Holds one parenthesized initializer of a hook declaration: its HookMethod entries in source
 * order and the single context class they all share, which TraversalParser checks as each entry is
 * added.
 */
package zenmefen.tools.traversalparser;

import java.util.Iterator;
import java.util.Vector;

public class HookInit {
    private Vector methods = new Vector();
    /**
     * Stays null until the first entry is parsed; the parser treats null as "no context class
     * yet".
     */
    private String contextClass;
    private Vector abstractMethods;
	
	public HookInit() {
		abstractMethods = new Vector();
	}

    public java.util.Iterator getMethods() {
        return methods.iterator();
    }

    public void addMethod(HookMethod method) {
        methods.add(method);
    }

    public String getContextClass() {
        return contextClass;
    }

    public void setContextClass(String context) {
	    contextClass = context;
    }

	public void addAbstractMethod(String method) {
		abstractMethods.add(method);
	}
	public Iterator getAbstractMethods() {
		return abstractMethods.iterator();
	}   
}
