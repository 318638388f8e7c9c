/*
 * Logger variant for error-only console reporting. The full-error forms print a banner line before
 * the message or stack trace.
 */
package zenmefen.util.logging;

/**
 * Errors go to stderr; plain output, debug and warnings are dropped.
 */
public class ErrorOutputLogger extends Logger {
    public void showError(String error) {
        System.err.println(error);
    }

    public void showOutput(String output) {
    }

    public void showWarning(String warning) {
    }

    public void showFullError(Throwable ex) {
        showError("!!!!! ZENMEFEN SYSTEM ERROR !!!!!!! ");
        showError(ex);
    }

    public void showFullError(String error) {
        showError("!!!!! ZENMEFEN SYSTEM ERROR !!!!!!! ");
        showError(error);
    }

    /**
     * A null message is printed as "Null", followed by the stack trace.
     */
    public void showError(Throwable ex) {
        String s = ex.getMessage();
        if (s == null)
            s = "Null";
        System.err.println(s);
        ex.printStackTrace();
    }

    public void showOutputNoNewLine(String output) {
    }
}
