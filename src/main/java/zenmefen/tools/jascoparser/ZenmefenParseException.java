/*
 * Carries a CompileError as a checked exception whose message is that error's text, so callers
 * keep its location.
 */
package zenmefen.tools.jascoparser;

import zenmefen.util.javacompiler.CompileError;

/**
 * A parse error, located by its CompileError.
 */
public class ZenmefenParseException extends Exception {
    private CompileError error;

    public ZenmefenParseException(CompileError error) {
        super(error.toString());
        this.error = error;
    }

    public CompileError getError() {
        return error;
    }
}
