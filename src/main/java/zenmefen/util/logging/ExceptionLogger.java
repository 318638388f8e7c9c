/*
 * Logger that turns every error report into a thrown ZenmeFenException, while output still prints
 * to the console. The full-error forms put a banner line before the text, and the Throwable forms
 * keep the original exception as the cause.
 */
package zenmefen.util.logging;

import zenmefen.options.Options;

/**
 * Every error report throws a ZenmeFenException, so showError never returns normally; output still
 * goes to stdout.
 */
public class ExceptionLogger extends Logger {
    public void showError(String error) throws ZenmeFenException {
        throw new ZenmeFenException(error);
    }

    public void showError(String error, Throwable ex) throws ZenmeFenException {
        throw new ZenmeFenException(error, ex);
    }

    public void showOutput(String output) throws ZenmeFenException {
        System.out.println(output);
    }

    public void showFullError(Throwable ex) throws ZenmeFenException {
        showError("!!!!! ZENMEFEN SYSTEM ERROR !!!!!!! " + Options.NEWLINE + ex.getMessage(), ex);
    }

    public void showFullError(String error) throws ZenmeFenException {
        showError("!!!!! ZENMEFEN SYSTEM ERROR !!!!!!! " + Options.NEWLINE + error);
    }

    public void showError(Throwable ex) throws ZenmeFenException {
        // If ex has no message, the thrown exception has a null message but still carries ex as
        // its cause.
        showError(ex.getMessage(), ex);
    }

    public void showOutputNoNewLine(String output) {
        System.out.print(output);
    }
}
