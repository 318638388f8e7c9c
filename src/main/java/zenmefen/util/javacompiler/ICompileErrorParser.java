/*
 * Contract for turning captured compiler output lines into vectors of diagnostics.
 */
package zenmefen.util.javacompiler;

import java.util.Vector;

public interface ICompileErrorParser {
    public Vector parseErrors(Vector errors);

    public Vector parseWarnings(Vector errors);
}
