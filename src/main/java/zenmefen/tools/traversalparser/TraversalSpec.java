/*
 * Collects everything TraversalParser reads from one traversal connector: name, strategy string,
 * package, imports, hook instances in declaration order and combination strategy statements.
 * Fields start empty and are filled by setters during parsing.
 */
package zenmefen.tools.traversalparser;

import zenmefen.tools.jascoparser.PImports;

import java.util.Iterator;

public class TraversalSpec {

    private java.util.Vector hookInstances = new java.util.Vector();
    private String strategy = "";
    private String packageStr = "";
    /**
     * Replaced wholesale by setImports after the import section is parsed; the parser's type
     * lookups read it from here.
     */
    private PImports importPackages = new PImports();
    private java.util.Vector combinations = new java.util.Vector();
    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addCombinationStrat(String code) {
        combinations.add(code);
    }

    public java.util.Iterator getCombinationStrats() {
        return combinations.iterator();
    }

    public String getPackageName() {
        return packageStr;
    }

    public void setPackageName(String packageName) {
        packageStr = packageName;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public java.util.Iterator getHookInstances() {
        return hookInstances.iterator();
    }

    public void addHookInstance(HookInstance instance) {
        hookInstances.add(instance);
    }

    public void setImports(PImports p) {
        importPackages = p;
    }

    public PImports getImports() {
        return importPackages;
    }

    /**
     * Linear search over the instances added so far, so a variable is found only if its
     * declaration came earlier; with duplicate names the first declared wins, and no match returns
     * null.
     */
    public HookInstance findInstanceForName(String name) {
        Iterator instances = getHookInstances();
        HookInstance hi;
        while (instances.hasNext()) {
            hi = (HookInstance) instances.next();
            if (hi.getVarName().equals(name))
                return hi;
        }
        return null;
    }
}
