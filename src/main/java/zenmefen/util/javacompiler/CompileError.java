/*
 * Holds one compiler diagnostic as a source name, a line number and message text, and formats it
 * for display.
 */
package zenmefen.util.javacompiler;

public class CompileError {
    /**
     * Sentinel line number for a diagnostic with no source position; toString then prints only the
     * message text.
     */
    public static final int GLOBAL_ERROR = -10;

    private String sourcename = null;

    private int linenumber;

    private String errorstring = null;

    public CompileError(String aSourceName, int aLineNumber, String aErrorString) {
        sourcename = aSourceName;
        linenumber = aLineNumber;
        errorstring = aErrorString;
    }

    /**
     * Used for diagnostics without a location. The source becomes "noname" and the line becomes 0,
     * which is not GLOBAL_ERROR, so toString still prints a "noname:0:" prefix.
     */
    public CompileError(String aErrorString) {
        sourcename = "noname";
        linenumber = 0;
        errorstring = aErrorString;
    }

    public String getSourceName() {
        return sourcename;
    }

    public int getLineNumber() {
        return linenumber;
    }

    public String getErrorString() {
        return errorstring;
    }

    public void setSourceName(String aSourceName) {
        sourcename = aSourceName;
    }

    public void setLineNumber(int aLineNumber) {
        linenumber = aLineNumber;
    }

    public void setErrorString(String aErrorString) {
        errorstring = aErrorString;
    }

    /**
     * For example, ("A.java", 12, "missing ;") gives "A.java:12:missing ;".
     */
    public String toString() {
        if (getLineNumber() == GLOBAL_ERROR) {
            return getErrorString();
        } else {
            return getSourceName() + ":" + getLineNumber() + ":" + getErrorString();
        }
    }
}
