/*
 * Builds a compiler argument string from the configured options, runs it through a replaceable
 * static plugin, and stores each stderr line in this instance's vector. getErrors and getWarnings
 * pass those raw lines to the parser of whichever plugin is installed when they are called. Lines
 * accumulate across compile calls on the same instance, so results cover all of them.
 */
package zenmefen.util.javacompiler;

import zenmefen.options.Options;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class JavaCompiler {
    private Vector errors = new java.util.Vector();

    /**
     * Shared by all instances. installNewPlugin replaces it for later calls, and a null plugin
     * makes compile throw IllegalArgumentException.
     */
    private static IJavaCompilerPlugin plugin = new DefaultJavaCompilerPlugin();

    public static void installNewPlugin(IJavaCompilerPlugin newPlugin) {
        plugin = newPlugin;
    }

    public static IJavaCompilerPlugin getPlugin() {
        return plugin;
    }

    public void compile(String aSourceFile, String aClassPath) {
        compile(aSourceFile, aClassPath, false);
    }

    public void compile(String aSourceFile, String aClassPath, boolean bootStrap) {
        if (getPlugin() == null) {
            throw new IllegalArgumentException("java compiler plugin not installed");
        }
        String command = "";
        java.util.Vector options = Options.getCompileOptions();
        Iterator optionsI = options.iterator();
        while (optionsI.hasNext()) {
            command = command + optionsI.next() + " ";
        }

        if (!bootStrap) {
            // For example, options [-g], class path lib and source A.java give: -g  -classpath
            // "lib" "A.java".
            command += " -classpath \"" + aClassPath + "\" \"" + aSourceFile + "\"";
        } else {
            // In bootStrap mode the class path is prepended to the boot class path instead of
            // being passed as -classpath.
            command += " -Xbootclasspath/p:\"" + aClassPath + "\" \"" + aSourceFile + "\"";
        }

        if (Options.showDebugOutput()) {
            System.out.println("ZENMEFEN DEBUG: " + command);
        }

        StringWriter stringEW = new StringWriter();
        StringWriter stringOW = new StringWriter();
        PrintWriter epW = new PrintWriter(stringEW);
        PrintWriter opW = new PrintWriter(stringOW);

        getPlugin().compile(command, epW, opW);
        String s = stringEW.toString();

        // Every NEWLINE character counts as a delimiter, so empty lines are dropped.
        StringTokenizer tokenizer = new StringTokenizer(s, Options.NEWLINE);
        while (tokenizer.hasMoreElements()) {
            String error = tokenizer.nextToken();
            if (Options.showDebugOutput()) {
                System.out.println(error);
            }
            errors.add(error);
        }
    }

    public java.util.Vector getErrors() {
        return plugin.getCompileErrorParser().parseErrors(errors);
    }

    public java.util.Vector getWarnings() {
        return plugin.getCompileErrorParser().parseWarnings(errors);
    }
}
