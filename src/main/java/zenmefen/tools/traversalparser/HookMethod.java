/*
 * One hook input method: its name ("*" for a visiting entry) and its parameter type names in
 * declaration order.
 */
package zenmefen.tools.traversalparser;

public class HookMethod  {

    private java.util.Vector types = new java.util.Vector();
    private String name = "UNDEFINED";

    public HookMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public java.util.Iterator getTypes() {
        return types.iterator();
    }

    public void addType(String type) {
        types.add(type);
    }
}
