/*
 * Turns javac-style stderr lines into CompileError objects. parseErrors walks the line list and
 * asks isErrorStart whether each line begins with a "source:line:" header; isErrorStart records
 * the two colon positions in the shared fields cfirst and clast, which parseErrors reads straight
 * after a true result. Lines after a header, up to the next header, are appended to that header's
 * message. Lines that start no error become GLOBAL_ERROR entries. Every call reuses one vector.
 */
package zenmefen.util.javacompiler;

import zenmefen.options.Options;

import java.util.Vector;

public class DefaultCompileErrorParser implements ICompileErrorParser {

    /**
     * Returned directly by parseErrors and getErrors, and cleared at the start of the next
     * parseErrors call.
     */
    private Vector errors = new Vector();

    /**
     * Colon positions written by isErrorStart; they hold meaning only right after it returns true.
     */
    private int cfirst, clast;

    DefaultCompileErrorParser() {
    }

    public Vector parseErrors(Vector input) {
        errors.clear();
        int i = 0;
        // The loop stops before the last line, so a last line that follows no header never becomes
        // an entry of its own.
        while (i < input.size() - 1) {
            String line = (String) input.elementAt(i);
            String sourcefile = null, linenumber = null, error = null;
            if (line.startsWith("Note:")) {
                i++;
                continue;
            }
            if (isErrorStart(line)) {
                sourcefile = line.substring(0, cfirst);
                linenumber = line.substring(cfirst + 1, clast);
                error = line.substring(clast + 1) + Options.NEWLINE;
                // On leaving this loop, i points at the next header or at input.size(), and the
                // outer loop resumes there. Lines ending in "error" or "errors" are left out of
                // the message.
                for (i++; i < input.size(); i++) {
                    String nextLine = (String) input.elementAt(i);
                    if (isErrorStart(nextLine))
                        break;
                    if ((!nextLine.endsWith("error")) && (!nextLine.endsWith("errors")))
                        error = error + nextLine + Options.NEWLINE;
                }
                CompileError cerror = new CompileError(sourcefile, getNumber(linenumber), error);
                errors.add(cerror);
            } else {
                // Lines that are not headers become GLOBAL_ERROR entries, so toString shows only
                // their text.
                errors.add(new CompileError("", CompileError.GLOBAL_ERROR, line));
                i++;
            }
        }
        return getErrors();
    }

    public Vector parseWarnings(Vector errors) {
        return new Vector();
    }

    public Vector getErrors() {
        return errors;
    }

    private boolean isNumber(String aString) {
        boolean isnumber = true;
        try {
            Integer.valueOf(aString);
        } catch (NumberFormatException e) {
            isnumber = false;
        }
        return isnumber;
    }

    /**
     * For non-numeric text, the exception is printed and 0 is returned.
     */
    private int getNumber(String aString) {
        int number = 0;
        try {
            number = Integer.valueOf(aString).intValue();
        } catch (NumberFormatException e) {
            System.out.println(e);
        }
        return number;
    }

    // Looks for a "source:line:" prefix and stores the positions of its two
    // colons in cfirst and clast.
    private boolean isErrorStart(String aInput) {
        boolean returnvalue = false;
        int last = aInput.lastIndexOf(':');
        if (last != -1) {
            // If the text between the last two colons is not an integer, the recursion drops the
            // last colon and tries again. For "A.java:12: error: x", " error" fails, then
            // "A.java:12: error" gives "12", with cfirst 6 and clast 9.
            int first = aInput.lastIndexOf(':', last - 1);
            if (first != -1) {
                String sub = aInput.substring(first + 1, last);
                if (isNumber(sub)) {
                    if ((sub.indexOf('"') == -1) || (sub.indexOf('"') > first)) {
                        returnvalue = true;
                        cfirst = first;
                        clast = last;
                    }
                } else {
                    returnvalue = isErrorStart(aInput.substring(0, last));
                }
            }
        }
        return returnvalue;
    }
}
