/*
 * Tests for compiling Java files and turning compiler output into error records. Two tests write
 * sources into a temporary folder and run JavaCompiler; two others give fixed javac-style and
 * Eclipse-style output to the parsers as lists of lines. The parser tests fix how problems are
 * split apart, which lines each record keeps, and that summary lines are dropped.
 */
package zenmefen.util.javacompiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenmefen.options.Options;

public class JavaCompilerTest {
    private static final String NL = System.lineSeparator();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The file is written with the platform default charset; the returned path is what error
     * records are expected to report as their source name.
     */
    private String write(File dir, String name, String source) throws Exception {
        File file = new File(dir, name);
        FileWriter writer = new FileWriter(file);
        writer.write(source);
        writer.close();
        return file.getPath();
    }

    @Test
    public void compilesWithJavacInFolderWithBlank() throws Exception {
        // A folder name with a space checks that the source path and output directory still reach
        // the compiler as single arguments.
        File dir = folder.newFolder("a b");
        String wrong = write(dir, "A.java", "public class A {\n    int x = \"s\";\n}\n");
        JavaCompiler compiler = new JavaCompiler();
        compiler.compile(wrong, dir.getPath());
        Vector errors = compiler.getErrors();
        assertEquals(1, errors.size());
        CompileError error = (CompileError) errors.get(0);
        assertEquals(wrong, error.getSourceName());
        assertEquals(2, error.getLineNumber());
        assertTrue(error.getErrorString(), error.getErrorString().contains("incompatible types"));

        // A fresh compiler on a valid file must report no errors.
        JavaCompiler other = new JavaCompiler();
        other.compile(write(dir, "B.java", "public class B {\n}\n"), dir.getPath());
        assertEquals(0, other.getErrors().size());
    }

    @Test(timeout = 30000)
    public void compileReadsMuchStandardOutput() throws Exception {
        // With 8000 fields and -Xprint, javac prints a textual form of the class, giving a large
        // volume of output while compiling.
        StringBuffer source = new StringBuffer("public class Big {\n");
        for (int i = 0; i < 8000; i++)
            source.append("    int f" + i + ";\n");
        File dir = folder.newFolder("big");
        String big = write(dir, "Big.java", source + "}\n");
        // Compile options are shared global state, so the finally block removes the flag again
        // even if the compile or the assertion fails.
        Options.getCompileOptions().add("-Xprint");
        try {
            JavaCompiler compiler = new JavaCompiler();
            compiler.compile(big, dir.getPath());
            assertEquals(0, compiler.getErrors().size());
        } finally {
            Options.getCompileOptions().remove("-Xprint");
        }
    }

    /**
     * Splits only on "\n"; String.split discards trailing empty strings, so the input's final
     * newline adds no empty entry.
     */
    private Vector lines(String text) {
        Vector lines = new Vector();
        String[] split = text.split("\n");
        for (int i = 0; i < split.length; i++)
            lines.add(split[i]);
        return lines;
    }

    @Test
    public void parsesJavacOutput() {
        Vector errors = new DefaultCompileErrorParser().parseErrors(lines("/x/A.java:3: error: cannot find symbol\n"
                + "        foo();\n        ^\n"
                + "/x/A.java:5: error: incompatible types: String cannot be converted to int\n"
                + "        int x = \"s\";\n                ^\n2 errors"));
        assertEquals(2, errors.size());
        CompileError second = (CompileError) errors.get(1);
        // The second record keeps its header and the source and caret lines, each ending with the
        // platform line separator; the trailing "2 errors" summary belongs to no record.
        assertEquals("/x/A.java:5: error: incompatible types: String cannot be converted to int" + NL + "        int x = \"s\";"
                + NL + "                ^" + NL, second.toString());
        assertEquals(3, ((CompileError) errors.get(0)).getLineNumber());
    }

    @Test
    public void parsesEclipseOutput() {
        // Blocks are separated by dashed lines. Block 3 has no "(at line N)" part, and the last
        // line is a summary, so the parser has to handle both.
        Vector output = lines("----------\n1. ERROR in /x/B.java (at line 2)\n\tint x = \"s\";\n\t        ^^^\n"
                + "Type mismatch: cannot convert from String to int\n----------\n2. WARNING in /x/B.java (at line 3)\n"
                + "\tint y = 0;\n\t    ^\nThe value of the local variable y is not used\n----------\n3. ERROR in /x/B.java\n"
                + "The public type C must be defined in its own file\n----------\n4. ERROR in /x/B.java (at line 5)\n\tfoo();\n\t^^^\n"
                + "The method foo() is undefined\n----------\n4 problems (3 errors, 1 warning)");
        EclipseCompileErrorParser parser = new EclipseCompileErrorParser();
        Vector errors = parser.parseErrors(output);
        // Only the three ERROR blocks become errors; the WARNING block is returned separately by
        // parseWarnings.
        assertEquals(3, errors.size());
        assertEquals("The public type C must be defined in its own file" + NL, ((CompileError) errors.get(1)).getErrorString());
        // For this format the message line comes first, followed by the source and caret lines in
        // their original order.
        assertEquals("Type mismatch: cannot convert from String to int" + NL + "\tint x = \"s\";" + NL + "\t        ^^^" + NL,
                ((CompileError) errors.get(0)).getErrorString());
        assertTrue(((CompileError) errors.get(2)).getErrorString().startsWith("The method foo() is undefined"));
        Vector warnings = parser.parseWarnings(output);
        assertEquals(1, warnings.size());
        assertTrue(((CompileError) warnings.get(0)).getErrorString().startsWith("The value of the local variable y is not used"));
    }
}
