/*
 * Tests for the loggers, with System.out and System.err both sent to one buffer so every printed
 * byte can be compared. Debug output depends on the global Options flag, so the flag is turned on
 * inside a test and reset afterwards along with the original streams.
 */
package zenmefen.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zenmefen.options.Options;

public class LoggerTest {
    private PrintStream out = System.out;
    private PrintStream err = System.err;
    /**
     * Both captured streams write here, so the assertions see output regardless of which stream a
     * logger used.
     */
    private ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void capture() {
        // Auto-flush makes each println reach the buffer before the assertion reads it.
        PrintStream stream = new PrintStream(printed, true);
        System.setOut(stream);
        System.setErr(stream);
    }

    @After
    public void restore() {
        System.setOut(out);
        System.setErr(err);
        // Options is global, so resetting the flag keeps a debug-enabled state from carrying into
        // later tests.
        Options.setDebugOutput(false);
    }

    @Test
    public void showsDebugOnlyWithDebugOutput() {
        Logger logger = new OutputLogger();
        logger.showDebug("hidden");
        logger.showDebug(new RuntimeException("hidden too"));
        // While debug output is off, neither the string nor the exception form of showDebug prints
        // anything.
        assertEquals("", printed.toString());
        Options.setDebugOutput(true);
        logger.showDebug("shown");
        assertEquals("ZENMEFEN DEBUG:shown" + Options.NEWLINE, printed.toString());
    }

    @Test
    public void errorOutputLoggerDropsPlainOutput() {
        Logger logger = new ErrorOutputLogger();
        logger.showOutput("a");
        logger.showOutputNoNewLine("b");
        logger.showError("c");
        // Only showError reaches the output; both plain output methods print nothing.
        assertEquals("c" + Options.NEWLINE, printed.toString());
    }

    @Test
    public void exceptionLoggerThrowsTheError() {
        try {
            new ExceptionLogger().showError("boom");
            fail();
        } catch (ZenmeFenException e) {
            assertEquals("boom", e.getMessage());
        }
    }
}
