package zenmefen.options;

import java.util.Vector;

/**
 * Process-wide options of the ZENMEFEN system.
 */
public class Options {
    /**
     * parseJavaCode joins body lines with this, so generated text differs between platforms.
     */
    public static final String NEWLINE = System.getProperty("line.separator");

    private static String javaCompiler = "javac";

    /**
     * Static and returned directly by getCompileOptions, so an option added by one caller is seen
     * by every later compilation.
     */
    private static Vector compileOptions = new Vector();

    private static boolean debugOutput = false;

    public static String getJavaCompiler() {
        return javaCompiler;
    }

    public static void setJavaCompiler(String command) {
        javaCompiler = command;
    }

    /**
     * Written before the class path of every compilation; callers add to this Vector.
     */
    public static Vector getCompileOptions() {
        return compileOptions;
    }

    public static boolean showDebugOutput() {
        return debugOutput;
    }

    public static void setDebugOutput(boolean debug) {
        debugOutput = debug;
    }

    public static void exit(int status) {
        System.exit(status);
    }
}
