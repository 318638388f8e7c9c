package zenmefen.tools.jascoparser;

import java.util.Iterator;
import java.util.Vector;

/**
 * A parsed class, holding its methods in declaration order.
 */
public class PJavaClass {
    private String name;
    private Vector methods = new Vector();

    public PJavaClass(String name) {
        this.name = name;
    }

    /**
     * Kept in the order added, which is the order parseJavaCode meets them in the source.
     */
    public void addMethod(PMethod method) {
        methods.add(method);
    }

    public Iterator getMethods() {
        return methods.iterator();
    }
}
