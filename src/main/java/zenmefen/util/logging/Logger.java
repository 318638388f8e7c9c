package zenmefen.util.logging;

import zenmefen.options.Options;
import zenmefen.util.javacompiler.CompileError;

/**
 * The Logger class is responsible for showing all kinds of messages coming from
 * the ZENMEFEN system. Debug messages are only displayed when the debug option is
 * true. For ZENMEFEN, the default position is to show output on the standard
 * console. Programmers can extend this class when they want to show messages
 * differently, like in a GUI or not show anything at all from ZENMEFEN
 */
public abstract class Logger {
    /**
     * Process-wide default; setInstance replaces it for every caller.
     */
    private static Logger logger = new OutputLogger();

    protected Logger() {
    }

    public static Logger getInstance() {
        return logger;
    }

    public static void setInstance(Logger l) {
        logger = l;
    }

    /**
     * Prints only with debug output on; "ZENMEFEN DEBUG:" is prefixed unless the text starts with
     * "ZENMEFEN", and null prints "Null".
     */
    public void showDebug(String s) {
        if (s == null)
            s = "Null";
        if (Options.showDebugOutput()) {
            if (!(s.startsWith("ZENMEFEN"))) {
                s = "ZENMEFEN DEBUG:" + s;
            }
            showOutput(s);
        }
    }

    public void showDebug(Throwable ex) {
        showDebug(ex.getMessage());
        if (Options.showDebugOutput())
            ex.printStackTrace();
    }

    public abstract void showOutput(String output);

    public abstract void showOutputNoNewLine(String output);

    public abstract void showError(String error);

    public abstract void showError(Throwable ex);

    public abstract void showFullError(Throwable ex);

    public abstract void showFullError(String error);

    public void showError(CompileError error) {
        showError(error.toString());
    }

    /**
     * Goes through showOutput, so a subclass that silences output also silences warnings unless it
     * overrides this.
     */
    public void showWarning(String warning) {
        showOutput("ZENMEFEN WARNING:" + warning);
    }
}
