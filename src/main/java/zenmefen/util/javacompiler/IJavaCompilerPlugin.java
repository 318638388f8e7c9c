/*
 * Contract for running a compiler on an argument string and supplying a parser suited to its
 * output.
 */
package zenmefen.util.javacompiler;

import java.io.PrintWriter;

public interface IJavaCompilerPlugin {
    public void compile(String command, PrintWriter errorStream, PrintWriter outputStream);

    public ICompileErrorParser getCompileErrorParser();
}
