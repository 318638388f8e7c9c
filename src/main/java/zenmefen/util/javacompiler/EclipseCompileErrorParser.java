/*
 * Extracts errors or warnings from Eclipse-compiler output, in which entries are separated by
 * "----------" lines. parse takes one header line per entry and collects the body up to the next
 * separator with parseUntillNextError. It keeps the entry only if the header contains the
 * requested severity word. parseErrors and parseWarnings share this loop, and each call returns a
 * fresh vector.
 */
package zenmefen.util.javacompiler;

import zenmefen.options.Options;

import java.util.Iterator;
import java.util.Vector;

public class EclipseCompileErrorParser implements ICompileErrorParser {
    public Vector parseWarnings(Vector errors) {
        return parse(errors, "WARNING");
    }

    public Vector parseErrors(Vector errors) {
        return parse(errors, "ERROR");
    }

    public Vector parse(Vector errors, String severity) {
        Vector newErrors = new Vector();
        try {
            Iterator i = errors.iterator();
            String desc;
            // Text before the first separator is read and discarded.
            String res = parseUntillNextError(i);
            while (i.hasNext()) {
                String error = "";
                desc = (String) i.next();
                if (desc.equals("----------"))
                    continue;

                res = parseUntillNextError(i);
                // If nothing follows the body, the loop ends without adding this entry.
                if (!i.hasNext()) {
                    break;
                }

                if (desc.indexOf(severity) == -1)
                    continue;

                int index = res.lastIndexOf(Options.NEWLINE);

                // The last body line moves to the front: "x\ny\nmsg" becomes "msg\nx\ny\n", and "msg"
                // becomes "msg\n".
                error = res.substring(index + 1) + Options.NEWLINE
                        + (index == -1 ? "" : res.substring(0, index) + Options.NEWLINE);

                newErrors.add(new CompileError(error));
            }
        } catch (Exception t) {
            t.printStackTrace();
            System.err.println(t.getMessage());
        }
        return newErrors;
    }

    /**
     * Joins lines with NEWLINE until a separator, which is consumed. Returns whatever was
     * collected when the input ends.
     */
    public String parseUntillNextError(Iterator i) {
        String res = "";
        while (i.hasNext()) {
            String s = i.next().toString();
            if (s.equals("----------"))
                return res;
            if (!res.equals("")) {
                res += Options.NEWLINE;
                res += s;
            } else {
                res += s;
            }
        }
        return res;
    }
}
