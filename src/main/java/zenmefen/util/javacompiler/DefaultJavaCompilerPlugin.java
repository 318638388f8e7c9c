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
     * Runs the configured compiler with command and copies its stderr to errorStream and its stdout
     * to outputStream; IO failures go to the Logger.
     */
    public void compile(String command, PrintWriter errorStream, final PrintWriter outputStream) {
        try {
            String javaCompiler = Options.getJavaCompiler();
            final Process process = CommandRunner.getProcess(javaCompiler + " " + command);
            // stdout is read beside stderr, so a full pipe cannot block the compiler.
            Thread output = new Thread() {
                public void run() {
                    try {
                        InputStreamReader reader = new InputStreamReader(process.getInputStream());
                        reader.transferTo(outputStream);
                        reader.close();
                    } catch (IOException ex) {
                        Logger.getInstance().showError(ex);
                    }
                }
            };
            output.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String buffer = null;
            while ((buffer = reader.readLine()) != null) {
                errorStream.write(buffer + Options.NEWLINE);
            }
            reader.close();
            output.join();
        } catch (IOException ex) {
            Logger.getInstance().showError(ex);
        } catch (InterruptedException ex) {
            Logger.getInstance().showError(ex);
        }
    }
}
