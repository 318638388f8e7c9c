/*
 * Walks the tokens of one file with a one-token lookahead: current is the token under the cursor,
 * and previous is the last token consumed, whose line goes into every error. Parsing proceeds by
 * testing the current token with a check method, which never moves, and then advancing with
 * getNextToken. parseImportDeclaration builds the PImports that getFullClassName, accumulateType,
 * isHook and parseJavaCode use to turn short names into full class names by loading classes
 * through the context class loader. Any error ends the parse as a ZenmefenParseException carrying
 * file, line and message.
 */
package zenmefen.tools.jascoparser;

import zenmefen.options.Options;
import zenmefen.util.generators.MethodGenerator;
import zenmefen.util.javacompiler.CompileError;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * Base of the hand-written parsers: a cursor on the tokens of one file, checks that report
 * "file:line:message" errors, and the parts shared by the languages (imports, types, methods).
 */
public class ZenmefenParser implements ZenmefenParserConstants {

    /**
     * Source of tokens; only the constructor and getNextToken read from it.
     */
    private ZenmefenParserTokenManager tokenizer;

    private String filename;

    /**
     * Never null, since the constructor reads the first token; once the input ends it stays an EOF
     * token, because getNextToken throws instead of moving past it.
     */
    private Token current;

    /** null while the cursor is on the first token */
    private Token previous;

    /**
     * Reads the first token at once, so getCurrentId is valid before any getNextToken call.
     */
    public ZenmefenParser(ZenmefenParserTokenManager tokenizer, String filename) {
        this.tokenizer = tokenizer;
        this.filename = filename;
        current = tokenizer.getNextToken();
    }

    public void getNextToken() throws ZenmefenParseException {
        if (current.kind == EOF)
            throw new ZenmefenParseException(new CompileError(getFileName(), getPreviousLine(), "unexpected end of file"));
        previous = current;
        current = tokenizer.getNextToken();
    }

    public int getCurrentId() {
        return current.kind;
    }

    public String getCurrentImage() {
        return current.image;
    }

    /**
     * An error about a missing token then names the line where the preceding text ended, not the
     * line of whatever follows; before the first token is consumed there is no previous one, so
     * the current token's line is used.
     */
    public int getPreviousLine() {
        return (previous == null) ? current.beginLine : previous.beginLine;
    }

    public String getFileName() {
        return filename;
    }

    /** The checks below do not move the cursor. */
    private void check(int kind, String token, String parsedSoFar) throws ZenmefenParseException {
        // The message names the expected token and the text read so far, e.g. "identifier
        // expected: import a.".
        CompileError error = new CompileError(getFileName(), getPreviousLine(), token + " expected: " + parsedSoFar);
        assertToken(kind, getCurrentId(), error);
    }

    public void checkDOT(String parsedSoFar) throws ZenmefenParseException {
        check(DOT, ".", parsedSoFar);
    }

    public void checkIDENTIFIER(String parsedSoFar) throws ZenmefenParseException {
        check(IDENTIFIER, "identifier", parsedSoFar);
    }

    public void checkLPAREN(String parsedSoFar) throws ZenmefenParseException {
        check(LPAREN, "(", parsedSoFar);
    }

    public void checkRPAREN(String parsedSoFar) throws ZenmefenParseException {
        check(RPAREN, ")", parsedSoFar);
    }

    public void checkLBRACE(String parsedSoFar) throws ZenmefenParseException {
        check(LBRACE, "{", parsedSoFar);
    }

    public void checkASSIGN(String parsedSoFar) throws ZenmefenParseException {
        check(ASSIGN, "=", parsedSoFar);
    }

    public void checkNEW(String parsedSoFar) throws ZenmefenParseException {
        check(NEW, "new", parsedSoFar);
    }

    public void checkSEMICOLON(String parsedSoFar) throws ZenmefenParseException {
        check(SEMICOLON, ";", parsedSoFar);
    }

    public void assertToken(int expected, int actual, CompileError error) throws ZenmefenParseException {
        if (expected != actual)
            throw new ZenmefenParseException(error);
    }

    /**
     * Passes when actual equals either a or b.
     */
    public void assertOrToken(int actual, int a, int b, CompileError error) throws ZenmefenParseException {
        if (actual != a && actual != b)
            throw new ZenmefenParseException(error);
    }

    /**
     * The file's name without folder and extension must be name.
     */
    public void checkFileName(String name) throws ZenmefenParseException {
        // Only the last dot splits off the extension: for dir/Totals.trav the stem is Totals and
        // the extension .trav; a name without a dot is compared whole with an empty extension.
        String file = new File(getFileName()).getName();
        int dot = file.lastIndexOf('.');
        String extension = (dot == -1) ? "" : file.substring(dot);
        if (!file.substring(0, file.length() - extension.length()).equals(name)) {
            CompileError error = new CompileError(getFileName(), getPreviousLine(), name + " should be declared in a file named " + name + extension);
            throw new ZenmefenParseException(error);
        }
    }

    /**
     * Loops while the current token is import, so a file without imports gives an empty PImports
     * and leaves the cursor unmoved.
     */
    public PImports parseImportDeclaration() throws ZenmefenParseException {
        PImports imports = new PImports();
        while (getCurrentId() == IMPORT) {
            getNextToken();
            checkIDENTIFIER("import ");
            String name = getCurrentImage(); // accumulate name
            getNextToken();
            while (getCurrentId() == DOT) {
                getNextToken();
                // A star is allowed in place of any identifier after a dot; java.util.* is stored
                // exactly as written.
                if (getCurrentId() != STAR)
                    checkIDENTIFIER("import " + name + ".");
                name += "." + getCurrentImage();
                getNextToken();
            }
            // The semicolon is checked before the name is stored, so a malformed import adds
            // nothing.
            checkSEMICOLON("import " + name);
            imports.addImport(name);
            getNextToken();
        }
        return imports;
    }

    /**
     * Tries the name as written, the single-type imports ending in it, the packages imported on
     * demand and java.lang, in that order; null when no class is found.
     */
    public String getFullClassName(String name, PImports imports) {
        // A name that already loads, such as java.util.Vector, wins over every import.
        if (classExists(name))
            return name;
        Iterator i = imports.getImports();
        while (i.hasNext()) {
            String imported = (String) i.next();
            // The leading dot keeps File from matching an import such as a.ProfileFile; the import
            // must also load, so one naming a missing class is passed over.
            if (imported.endsWith("." + name) && classExists(imported))
                return imported;
        }
        i = imports.getImports();
        while (i.hasNext()) {
            String imported = (String) i.next();
            // Drops the trailing '*' and appends the name: java.util.* with Vector gives
            // java.util.Vector. The candidate is built for every import, but it is used only when
            // the import ends in ".*".
            String candidate = imported.substring(0, imported.length() - 1) + name;
            if (imported.endsWith(".*") && classExists(candidate))
                return candidate;
        }
        if (classExists("java.lang." + name))
            return "java.lang." + name;
        return null;
    }

    private boolean classExists(String name) {
        try {
            // False means the class is loaded without being initialised, so no static initialiser
            // runs just to test a name; the context class loader decides which class path is
            // searched.
            Class.forName(name, false, Thread.currentThread().getContextClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void checkClass(String name, PImports imports) throws ZenmefenParseException {
        if (getFullClassName(name, imports) == null) {
            CompileError error = new CompileError(getFileName(), getPreviousLine(), "class " + name + " not found");
            throw new ZenmefenParseException(error);
        }
    }

    /**
     * Reads a type and leaves the cursor after it. A class is given by its full name, anything else
     * as written.
     */
    public String accumulateType(PImports imports) throws ZenmefenParseException {
        // Only an identifier or a primitive or void keyword can start a type.
        int kind = getCurrentId();
        if (kind != IDENTIFIER && kind != BOOLEAN && kind != BYTE && kind != CHAR && kind != DOUBLE && kind != FLOAT
                && kind != INT && kind != LONG && kind != SHORT && kind != VOID) {
            CompileError error = new CompileError(getFileName(), getPreviousLine(), "type expected: " + getCurrentImage());
            throw new ZenmefenParseException(error);
        }
        String type = getCurrentImage();
        getNextToken();
        // Dotted parts are joined as written; resolution happens only once the whole name is read.
        while (getCurrentId() == DOT) {
            getNextToken();
            checkIDENTIFIER(type + ".");
            type += "." + getCurrentImage();
            getNextToken();
        }
        // Each [] pair is appended, so int[][] reads as two pairs.
        while (getCurrentId() == LBRACKET) {
            getNextToken();
            check(RBRACKET, "]", type + "[");
            type += "[]";
            getNextToken();
        }
        // The name is looked up with its brackets, so array types never resolve and stay as
        // written: String[] stays String[] while Vector becomes java.util.Vector.
        String fullName = getFullClassName(type, imports);
        return (fullName == null) ? type : fullName;
    }

    /**
     * Bean.Hook names the class Bean_Hook in the bean's package; gives that class's name, or null
     * when there is no such class.
     */
    public String isHook(String name, PImports imports) {
        // Splits at the last dot: billing.Billing.Total gives bean billing.Billing and hook Total,
        // which becomes billing.Billing_Total if that class loads; a name with no dot, such as
        // Total, is never a hook.
        int dot = name.lastIndexOf(".");
        if (dot == -1)
            return null;
        String bean = getFullClassName(name.substring(0, dot), imports);
        if (bean == null)
            return null;
        String hook = bean + "_" + name.substring(dot + 1);
        return classExists(hook) ? hook : null;
    }

    /**
     * Reads one method declaration into clz and leaves the cursor after it. The body is rebuilt
     * from its tokens, joined by blanks or by a new line where the source starts one.
     */
    public void parseJavaCode(PJavaClass clz, PImports imports) throws ZenmefenParseException {
        // The line of the first modifier, or of the return type when there is none, becomes the
        // method's line number.
        int line = current.beginLine;
        int modifiers = 0;
        // Modifiers are OR-ed together in any order: protected static synchronized gives PROTECTED
        // | STATIC | SYNCHRONIZED, and a repeated one changes nothing.
        while (modifierFlag(getCurrentId()) != 0) {
            modifiers |= modifierFlag(getCurrentId());
            getNextToken();
        }
        String returnType = accumulateType(imports);
        // The method name must follow the return type directly; the error text shows the type read
        // so far.
        checkIDENTIFIER(returnType);
        MethodGenerator method = new MethodGenerator(getCurrentImage(), returnType);
        method.setModifiers(modifiers);
        method.setLineNo(line);
        String parsed = returnType + " " + getCurrentImage();
        getNextToken();
        checkLPAREN(parsed);
        getNextToken();
        // Each parameter is an optional final, a type and a name; after the name comes either a
        // comma or the closing parenthesis, and anything else is an error.
        while (getCurrentId() != RPAREN) {
            boolean isFinal = (getCurrentId() == FINAL);
            if (isFinal)
                getNextToken();
            String type = accumulateType(imports);
            checkIDENTIFIER(parsed + "(" + type);
            method.addVariable(type, getCurrentImage(), isFinal);
            getNextToken();
            if (getCurrentId() == COMMA)
                getNextToken();
            else
                checkRPAREN(parsed + "(");
        }
        // Steps over the closing parenthesis that ended the loop.
        getNextToken();
        if (getCurrentId() == THROWS) {
            do {
                getNextToken();
                // Exceptions are resolved like any type, so Exception becomes java.lang.Exception.
                method.addException(accumulateType(imports));
            } while (getCurrentId() == COMMA);
        }
        // A semicolon means there is no body, as for abstract methods, and no implementation is
        // set.
        if (getCurrentId() != SEMICOLON) {
            checkLBRACE(parsed + "(...)");
            String body = "";
            // Counts the braces opened inside the body, so only the '}' that matches the opening
            // '{' ends the loop; nested braces are copied into the body.
            int depth = 0;
            int lastLine = current.beginLine;
            getNextToken();
            while (getCurrentId() != RBRACE || depth > 0) {
                if (getCurrentId() == LBRACE)
                    depth++;
                if (getCurrentId() == RBRACE)
                    depth--;
                // Tokens are joined by one blank, or by Options.NEWLINE when a token starts on a
                // later line than the previous one, so comments and spacing are lost: "{ f($$);\n
                // g(); }" becomes "f ( $$ ) ;", a line separator, then "g ( ) ;".
                if (!body.equals(""))
                    body += (current.beginLine > lastLine) ? Options.NEWLINE : " ";
                body += getCurrentImage();
                lastLine = current.beginLine;
                getNextToken();
            }
            method.setImplementation(body);
        }
        // Steps past the ';' or the closing '}', so the next call starts on whatever follows the
        // method.
        getNextToken();
        clz.addMethod(new PMethod(method));
    }

    /**
     * Maps a modifier token to its java.lang.reflect.Modifier bit; strictfp maps to
     * Modifier.STRICT, and 0 for any other token ends the modifier loop.
     */
    private int modifierFlag(int kind) {
        switch (kind) {
        case PUBLIC:
            return Modifier.PUBLIC;
        case PROTECTED:
            return Modifier.PROTECTED;
        case PRIVATE:
            return Modifier.PRIVATE;
        case STATIC:
            return Modifier.STATIC;
        case ABSTRACT:
            return Modifier.ABSTRACT;
        case FINAL:
            return Modifier.FINAL;
        case NATIVE:
            return Modifier.NATIVE;
        case SYNCHRONIZED:
            return Modifier.SYNCHRONIZED;
        case STRICTFP:
            return Modifier.STRICT;
        default:
            return 0;
        }
    }
}
