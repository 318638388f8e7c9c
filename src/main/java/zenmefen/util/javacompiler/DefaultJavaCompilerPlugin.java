package zenmefen.util.javacompiler;

import zenmefen.options.Options;
import zenmefen.util.CommandRunner;
import zenmefen.util.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class DefaultJavaCompilerPlugin implements IJavaCompilerPlugin {
    public ICompileErrorParser getCompileErrorParser() {
        return new DefaultCompileErrorParser();
    }

    /**
     * Runs the configured compiler with command and copies only its stderr to errorStream;
     * outputStream is never written, and IO failures go to the Logger.
     */
    public void compile(String command, PrintWriter errorStream, PrintWriter outputStream) {
        try {
            Runtime.getRuntime();
            String javaCompiler = Options.getJavaCompiler();
            Process process = CommandRunner.getProcess(javaCompiler + " " + command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String buffer = null;
            while ((buffer = reader.readLine()) != null) {
                errorStream.write(buffer + Options.NEWLINE);
            }
            reader.close();
        } catch (IOException ex) {
            Logger.getInstance().showError(ex);
        }
    }
}
