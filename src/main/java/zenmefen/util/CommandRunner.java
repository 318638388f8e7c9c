package zenmefen.util;

import java.io.IOException;
import java.util.Vector;

public class CommandRunner {
    /**
     * Starts the command without a shell. It is split at blanks outside double quotes and the
     * quotes are dropped, so "javac -classpath \"a b\" \"x y/A.java\"" gives three arguments.
     */
    public static Process getProcess(String command) throws IOException {
        Vector arguments = new Vector();
        String argument = null;
        boolean quoted = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == '"') {
                quoted = !quoted;
                // Quotes start an argument even when nothing follows, so "" gives an empty
                // argument.
                if (argument == null)
                    argument = "";
            } else if (c == ' ' && !quoted) {
                if (argument != null)
                    arguments.add(argument);
                argument = null;
            } else {
                argument = (argument == null ? "" : argument) + c;
            }
        }
        if (argument != null)
            arguments.add(argument);
        // The arguments go to the program directly, with no shell expansion.
        return Runtime.getRuntime().exec((String[]) arguments.toArray(new String[0]));
    }
}
