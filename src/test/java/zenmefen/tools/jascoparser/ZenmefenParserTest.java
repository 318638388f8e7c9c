/*
 * Unit tests of the lexer and of the shared parsing in ZenmefenParser, run on sources held in
 * strings. They check token kinds, texts and lines; name resolution through imports and java.lang;
 * hook names; and method declarations read with and without bodies.
 */
package zenmefen.tools.jascoparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.Iterator;

import org.junit.Test;

import zenmefen.util.generators.MethodGenerator;

public class ZenmefenParserTest implements ZenmefenParserConstants {

    /**
     * Every parser gets the name T.java, which matters only to file-name checks and error text.
     */
    private ZenmefenParser parser(String source) throws Exception {
        return new ZenmefenParser(new ZenmefenParserTokenManager(new StringReader(source)), "T.java");
    }

    @Test
    public void lexerTakesLongestMatchAndSkipsComments() throws Exception {
        ZenmefenParserTokenManager lexer = new ZenmefenParserTokenManager(new StringReader(
                "package a; // note\n/* x\n y */ x >>>= 0x1F; s += \"a\\\"b\" + 'c' + 1.5e-3f... ->::@ visiting traversalconnector"));
        // The two trailing EOF entries check that the lexer keeps giving EOF after the end.
        int[] kinds = { PACKAGE, IDENTIFIER, SEMICOLON, IDENTIFIER, RUNSIGNEDSHIFTASSIGN, INTEGER_LITERAL, SEMICOLON,
                IDENTIFIER, PLUSASSIGN, STRING_LITERAL, PLUS, CHARACTER_LITERAL, PLUS, FLOATING_POINT_LITERAL, ELLIPSIS,
                ARROW, DOUBLECOLON, AT, VISITING, TRAVERSALCONNECTOR, EOF, EOF };
        String[] images = { "package", "a", ";", "x", ">>>=", "0x1F", ";", "s", "+=", "\"a\\\"b\"", "+", "'c'", "+",
                "1.5e-3f", "...", "->", "::", "@", "visiting", "traversalconnector", "", "" };
        for (int i = 0; i < kinds.length; i++) {
            Token token = lexer.getNextToken();
            assertEquals(images[i], token.image);
            assertEquals(images[i], kinds[i], token.kind);
            assertEquals(images[i], i < 3 ? 1 : 3, token.beginLine);
        }
    }

    @Test
    public void resolvesClassNamesThroughImports() throws Exception {
        // java.io.File comes from the single-type import and Vector from java.util.*; File.x
        // resolves to no class and comes back as written.
        ZenmefenParser parser = parser("import java.util.*; import java.io.File; int[] Vector File.x");
        PImports imports = parser.parseImportDeclaration();
        // Import parsing stops on the first token that is not import.
        assertEquals(INT, parser.getCurrentId());
        assertEquals("int[]", parser.accumulateType(imports));
        assertEquals("java.util.Vector", parser.accumulateType(imports));
        assertEquals("File.x", parser.accumulateType(imports));
        assertEquals("java.io.File", parser.getFullClassName("File", imports));
        assertEquals("java.lang.String", parser.getFullClassName("String", imports));
        assertNull(parser.getFullClassName("Nothing", imports));
        // Resolves because the test sources hold billing.Billing_Total; Nope has no class, and
        // Total alone has no dot.
        assertEquals("billing.Billing_Total", parser.isHook("billing.Billing.Total", imports));
        assertNull(parser.isHook("billing.Billing.Nope", imports));
        assertNull(parser.isHook("Total", imports));
    }

    @Test
    public void parsesMethodsWithMultiLineAndEmptyBodies() throws Exception {
        // The final '}' lies outside both methods, so after two calls the cursor must rest on it.
        ZenmefenParser parser = parser("protected static synchronized String[] m(Object o, int i)\n{ f($$);\n  g(); } abstract void n(); }");
        PJavaClass clz = new PJavaClass("C");
        parser.parseJavaCode(clz, new PImports());
        parser.parseJavaCode(clz, new PImports());
        assertEquals(RBRACE, parser.getCurrentId());
        Iterator methods = clz.getMethods();
        MethodGenerator m = ((PMethod) methods.next()).getMethodInfo();
        assertEquals("String[]", m.getReturnType());
        assertEquals(Modifier.PROTECTED | Modifier.STATIC | Modifier.SYNCHRONIZED, m.getModifiers());
        assertEquals("m(o, i)", m.generateInvocation());
        // The line break before g in the source becomes the platform line separator, and f gets no
        // leading blank because it is the first token of the body.
        assertEquals("f ( $$ ) ;" + System.lineSeparator() + "g ( ) ;", m.getImplementation());
        MethodGenerator n = ((PMethod) methods.next()).getMethodInfo();
        assertEquals(Modifier.ABSTRACT, n.getModifiers());
        // n ends with ';', so it has no implementation.
        assertFalse(n.hasImplementation());
        assertFalse(methods.hasNext());
    }
}
