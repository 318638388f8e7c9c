/*
 * Writes errors to standard error and output to standard output. A tag given at construction is
 * appended to every printed line except in showOutputNoNewLine.
 */
package zenmefen.util.logging;

/**
 * This logger sends all output to the console.
 */
public class OutputLogger extends Logger {
    /**
     * Empty by default. It is appended with no separator, so tag " [x]" turns "msg" into "msg
     * [x]".
     */
    String tag = "";

    public OutputLogger() {
    }

    public OutputLogger(String s) {
        tag = s;
    }

    private String getTag() {
        return tag;
    }

    public void showError(String error) {
        System.err.println(error + getTag());
    }

    public void showOutput(String output) {
        System.out.println(output + getTag());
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
     * A null message prints as "Null" plus the tag, then the stack trace follows.
     */
    public void showError(Throwable ex) {
        String s = ex.getMessage();
        if (s == null)
            s = "Null";
        System.err.println(s + getTag());
        ex.printStackTrace();
    }

    public void showOutputNoNewLine(String output) {
        System.out.print(output);
    }
}
