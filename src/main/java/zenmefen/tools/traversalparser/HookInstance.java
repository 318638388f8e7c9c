/*
 * Records one declared hook variable: its resolved hook class, its initializers, execution
 * statements and method implementations, plus three priorities for before, after and around. The
 * priorities start at Integer.MAX_VALUE as "unset"; the first specific setter turns every
 * still-unset priority into NO_EXECUTIONS, while setDefaultPriority overwrites all three at once.
 */
package zenmefen.tools.traversalparser;

import java.util.Iterator;
import java.util.Vector;

public class HookInstance {

    public static final int NO_EXECUTIONS = -1;
    private String hookClass = "";
    private java.util.Vector inits = new java.util.Vector();
    private String varname = "";
    private java.util.Vector exec = new java.util.Vector();
    private int beforePri = Integer.MAX_VALUE;
    private int afterPri = Integer.MAX_VALUE;
    private int replacePri = Integer.MAX_VALUE;
    private Vector abstractMethods = new Vector(); 

    public HookInstance(String hookClass, String varname) {
        this.hookClass = hookClass;
        this.varname = varname;
    }

    public void addAbstractMethod(AbstractMethodImplementation method){
		abstractMethods.add(method);
	}

	public Iterator getAbstractMethods(){
		return abstractMethods.iterator();	
	}

    public String getVarName() {
        return varname;
    }


    public java.util.Iterator getHookInits() {
        return inits.iterator();
    }

    public void addHookInit(HookInit init) {
        this.inits.add(init);
    }

    public String getDeclaredHookClass() {
        return hookClass;
    }

    /**
     * Cuts the declared class name at its last underscore, so "pkg.Log_Hook" gives "pkg.Log"; a
     * name without "_" makes lastIndexOf return -1 and substring throw
     * StringIndexOutOfBoundsException.
     */
    public String getAspectBean() {
        String hookclass = getDeclaredHookClass();
        int index = hookclass.lastIndexOf("_");
        return hookclass.substring(0, index);
    }

    /**
     * Example: setBeforePriority(7) on a fresh instance leaves before at 7 and turns after and
     * around into -1; a later setAfterPriority(9) keeps before at 7, since only MAX_VALUE slots
     * are replaced.
     */
    protected void setNoexecs() {

        if (beforePri == Integer.MAX_VALUE) {
            beforePri = NO_EXECUTIONS;
        }
        if (afterPri == Integer.MAX_VALUE) {
            afterPri = NO_EXECUTIONS;
        }
        if (replacePri == Integer.MAX_VALUE) {
            replacePri = NO_EXECUTIONS;
        }
    }

    public void addHookExecution(String execution) {
        exec.add(execution);
    }

    public Iterator getHookExecutions() {
        return exec.iterator();
    }

    public void setBeforePriority(int priority) {
        setNoexecs();
        beforePri = priority;
    }

    public void setAfterPriority(int priority) {
        setNoexecs();
        afterPri = priority;
    }

    public void setReplacePriority(int priority) {
        setNoexecs();
        replacePri = priority;
    }

    public int getBeforePriority() {
        return beforePri;
    }

    public int getAfterPriority() {
        return afterPri;
    }

    public int getReplacePriority() {
        return replacePri;
    }

    /**
     * Does not call setNoexecs, so it also replaces values set earlier by the specific setters.
     */
    public void setDefaultPriority(int priority) {
        beforePri = priority;
        afterPri = priority;
        replacePri = priority;
    }
}
