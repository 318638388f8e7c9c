/*
 * Unit tests for the source-text generators: they build method and variable descriptions and check
 * the exact Java text these render, the call expression, and matching against reflected methods.
 * Each test builds its generator from scratch; the variable tests share one fixture from
 * variable().
 */
package zenmefen.util.generators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Modifier;

import org.junit.Test;

public class GeneratorsTest {
    private static final String NL = System.lineSeparator();

    @Test
    public void generatesMethodSourceAndComparesSignatures() throws Exception {
        MethodGenerator m = new MethodGenerator("parseInt", "int");
        m.addModifier(Modifier.PUBLIC);
        m.addModifier(Modifier.STATIC);
        m.addVariable("java.lang.String", "s", true);
        m.addVariable("int", "radix");
        m.addException("java.io.IOException");
        m.addException("java.lang.Exception");
        // The test expects each "$$" to be replaced by the parameter names joined with ", ", so
        // both statements come out as calls with (s, radix).
        m.setImplementation("check($$);" + NL + "return parse($$);");
        m.setLineNo(12);
        // The expected text shows the double blank after the modifiers, the "final" prefix from
        // the third addVariable argument, the //12 line marker after both header and closing
        // brace, and a tab before each body line.
        assertEquals("public static  int parseInt(final java.lang.String s , int radix) throws java.io.IOException, java.lang.Exception //12"
                + NL + " {" + NL + NL + "\tcheck(s, radix);" + NL + "\treturn parse(s, radix);" + NL + NL + "} //12", m.toString());
        assertEquals("parseInt(s, radix)", m.generateInvocation());
        assertTrue(m.hasSameSignatureAs(Integer.class.getMethod("parseInt", String.class, int.class)));
        assertFalse(m.hasSameSignatureAs(Integer.class.getMethod("parseInt", String.class)));
        // Writing the type as "String" instead of "java.lang.String" must not match the reflected
        // signature, so the comparison is on the full type name.
        MethodGenerator shortName = new MethodGenerator("parseInt", "int");
        shortName.addVariable("String", "s");
        shortName.addVariable("int", "radix");
        assertFalse(shortName.hasSameSignatureAs(Integer.class.getMethod("parseInt", String.class, int.class)));
    }

    /**
     * The fixture combines three modifier flags in one addModifier call and sets an annotation and
     * line number, so rendering tests see every part of the variable.
     */
    private VariableGenerator variable() {
        VariableGenerator v = new VariableGenerator("java.util.List", "items");
        v.addModifier(Modifier.PRIVATE | Modifier.STATIC | Modifier.FINAL);
        v.setInitialiser("new java.util.Vector()");
        v.addAnnotation("@Deprecated");
        v.setLineNo(3);
        return v;
    }

    @Test
    public void generatesVariableSource() {
        VariableGenerator v = variable();
        assertEquals("@Deprecated private static final java.util.List items = new java.util.Vector(); //3", v.toString());
        // The test form drops the annotation and the line marker and shortens the declared type to
        // its simple name, while the initialiser stays fully qualified.
        assertEquals("private static final List items = new java.util.Vector();", v.toTestString());
    }

    @Test
    public void copyOwnsItsAnnotations() {
        VariableGenerator v = variable();
        // Adding an annotation to the copy must leave the original's annotation string unchanged;
        // the copy keeps everything else but takes the new name.
        VariableGenerator copy = v.copy("other");
        copy.addAnnotation("@Test");
        assertEquals("@Deprecated ", v.getAnnotationsString());
        assertEquals("@Deprecated @Test private static final java.util.List other = new java.util.Vector(); //3", copy.toString());
    }

    @Test
    public void definesAnnotationMatchesTheWholeName() {
        VariableGenerator v = variable();
        v.addAnnotation("@Testing");
        // The lookup accepts the name without its leading "@", does not treat "@Testing" as
        // "Test", and ignores an argument list such as "(timeout=5)".
        assertTrue(v.definesAnnotation("Deprecated"));
        assertFalse(v.definesAnnotation("Test"));
        v.addAnnotation("@Test(timeout=5)");
        assertTrue(v.definesAnnotation("@Test"));
    }
}
