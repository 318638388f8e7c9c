/*
 * Tests TraversalParser end to end: each source is written to a file in a temporary folder, lexed
 * and parsed, and the resulting TraversalSpec or reported error is checked. One connector covers
 * package, name, strategy, a hook instance with its context methods and priorities, executions,
 * combination strategies and an abstract method implementation. A table of broken sources checks
 * each error's path, line and message. parseError installs an ExceptionLogger and expects a
 * ZenmeFenException, and restoreLogger puts an OutputLogger back after every test.
 */
package zenmefen.tools.traversalparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;
import zenmefen.util.logging.ExceptionLogger;
import zenmefen.util.logging.Logger;
import zenmefen.util.logging.OutputLogger;
import zenmefen.util.logging.ZenmeFenException;

public class TraversalParserTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreLogger() {
        // The Logger instance is shared, so an ExceptionLogger left behind by one test would
        // change how errors are reported in the others.
        Logger.setInstance(new OutputLogger());
    }

    /**
     * The file name is what the parser compares with the connector's name, so the source must be
     * saved under the matching name unless that check is being tested.
     */
    private TraversalSpec parse(String fileName, String source) throws Exception {
        File file = folder.newFile(fileName);
        FileWriter writer = new FileWriter(file);
        writer.write(source);
        writer.close();
        FileReader reader = new FileReader(file);
        // The full path is passed, so error messages begin with it; reportsErrorsWithFileAndLine
        // builds the same path to compare.
        TraversalParser parser = new TraversalParser(new ZenmefenParserTokenManager(reader), file.getPath());
        parser.start();
        reader.close();
        return parser.getTraversalSpec();
    }

    @Test
    public void parsesConnector() throws Exception {
        TraversalSpec spec = parse("Totals.trav", "package shop;\n"
                + "import billing.Billing;\n"
                + "traversalconnector Totals(\"from shop.Order to shop.Item\") {\n"
                + "    Billing.Total total = new Billing.Total(visiting shop.Item, void shop.Item.print(String, int)) {\n"
                + "        public int rate(final int price) throws Exception { if (price > 0) { return price * 2; } return 0; }\n"
                + "    };\n"
                + "    total.before();\n"
                + "    total.around();\n"
                + "    total.setLimit(10);\n"
                + "    addCombinationStrategy(new Once(total));\n"
                + "}\n");
        assertEquals("shop", spec.getPackageName());
        assertEquals("Totals", spec.getName());
        // The strategy keeps its quotes.
        assertEquals("\"from shop.Order to shop.Item\"", spec.getStrategy());

        Iterator instances = spec.getHookInstances();
        HookInstance hi = (HookInstance) instances.next();
        assertFalse(instances.hasNext());
        assertEquals("total", hi.getVarName());
        assertEquals("billing.Billing_Total", hi.getDeclaredHookClass());
        assertEquals("billing.Billing", hi.getAspectBean());
        assertEquals(7, hi.getBeforePriority());
        assertEquals(8, hi.getReplacePriority());
        assertEquals(HookInstance.NO_EXECUTIONS, hi.getAfterPriority());

        Iterator inits = hi.getHookInits();
        HookInit init = (HookInit) inits.next();
        assertFalse(inits.hasNext());
        assertEquals("shop.Item", init.getContextClass());
        Iterator methods = init.getMethods();
        HookMethod visiting = (HookMethod) methods.next();
        // A visiting entry becomes a method named "*" with no parameter types.
        assertEquals("*", visiting.getName());
        assertFalse(visiting.getTypes().hasNext());
        HookMethod print = (HookMethod) methods.next();
        assertEquals("print", print.getName());
        Iterator types = print.getTypes();
        // String is resolved to java.lang.String, while int stays as written.
        assertEquals("java.lang.String", types.next());
        assertEquals("int", types.next());
        assertFalse(types.hasNext() || methods.hasNext());

        Iterator executions = hi.getHookExecutions();
        assertEquals("total.setLimit ( 10 ) ;//9", executions.next());
        assertFalse(executions.hasNext());
        Iterator strategies = spec.getCombinationStrats();
        assertEquals("addCombinationStrategy ( new Once ( total ) ) ;//10", strategies.next());
        assertFalse(strategies.hasNext());

        Iterator implementations = hi.getAbstractMethods();
        AbstractMethodImplementation rate = (AbstractMethodImplementation) implementations.next();
        assertFalse(implementations.hasNext());
        String nl = System.lineSeparator();
        assertEquals("public  int rate(final int price) throws java.lang.Exception //5" + nl + " {" + nl + nl
                + "\tif ( price > 0 ) { return price * 2 ; } return 0 ;" + nl + nl + "} //5", rate.getMethodInfo().toString());
    }

    private String parseError(String fileName, String source) throws Exception {
        // Installed so that an error reaches this method as a ZenmeFenException.
        Logger.setInstance(new ExceptionLogger());
        try {
            parse(fileName, source);
        } catch (ZenmeFenException e) {
            return e.getMessage();
        }
        // Reached only when parsing succeeds, which fails the test.
        fail("no error reported for " + source);
        return null;
    }

    @Test
    public void reportsErrorsWithFileAndLine() throws Exception {
        String head = "import billing.Billing;\ntraversalconnector Totals(\"from shop.Order to shop.Item\") {\n";
        String[][] cases = {
            { "Totals.trav", head + "x.before();\n}", ":3:variable x not defined!" },
            { "Totals.trav", head + "Billing.Nope n = new Billing.Nope(visiting shop.Item);\n}", ":3:Aspect not found error : Billing.Nope" },
            { "Totals.trav", head + "Billing.Total t = new Billing.Other(visiting shop.Item);\n}",
                ":3:incompatible types: Billing.Other assigned to Billing.Total" },
            { "Totals.trav", head + "Billing.Total t = new Billing.Total(visiting shop.Item,\n visiting shop.Order);\n}",
                ":4:context classes for traversal input methods should be the same!shop.Order != shop.Item" },
            { "Totals.trav", "import billing.Billing;\nconnector Totals(\"s\") {\n}", ":1:keyword traversalconnector expected" },
            { "Other.trav", head + "}", ":2:Totals should be declared in a file named Totals.trav" },
            { "Totals.trav", head + "Billing.Total t = new Billing.Total(visiting shop.Item);\n", ":3:unexpected end of file" },
        };
        for (int i = 0; i < cases.length; i++) {
            // Recreating the folder lets each case reuse its file name, since newFile refuses a
            // name that already exists.
            folder.delete();
            folder.create();
            String path = new File(folder.getRoot(), cases[i][0]).getPath();
            // The whole message must match: the path, then ":line:message".
            assertEquals(path + cases[i][2], parseError(cases[i][0], cases[i][1]));
        }
    }
}
