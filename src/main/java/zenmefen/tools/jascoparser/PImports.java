package zenmefen.tools.jascoparser;

import java.util.Iterator;
import java.util.Vector;

/**
 * The import declarations of one file, such as "a.b.C" and "a.b.*", in declaration order.
 */
public class PImports {
    /**
     * Kept in declaration order; getFullClassName takes the first import that matches.
     */
    private Vector imports = new Vector();

    public void addImport(String name) {
        imports.add(name);
    }

    public Iterator getImports() {
        return imports.iterator();
    }
}
