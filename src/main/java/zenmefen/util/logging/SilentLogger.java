/*
 * Logger whose every method discards its argument. The inherited showDebug still calls showOutput,
 * which here does nothing.
 */
package zenmefen.util.logging;

/**
 * A silent logger shows nothing at all.
 */
public class SilentLogger extends Logger {
    public void showError(String error) {
    }

    public void showOutput(String output) {
    }

    public void showWarning(String warning) {
    }

    public void showFullError(Throwable ex) {
    }

    public void showFullError(String error) {
    }

    public void showError(Throwable ex) {
    }

    public void showOutputNoNewLine(String output) {
    }
}
