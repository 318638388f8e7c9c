package zenmefen.tools.jascoparser;

import zenmefen.util.generators.MethodGenerator;

/**
 * A parsed method; its MethodGenerator holds the declaration and the body.
 */
public class PMethod {
    private MethodGenerator method;

    public PMethod(MethodGenerator method) {
        this.method = method;
    }

    /**
     * Gives the generator itself, so changes made through it show in this method.
     */
    public MethodGenerator getMethodInfo() {
        return method;
    }
}
