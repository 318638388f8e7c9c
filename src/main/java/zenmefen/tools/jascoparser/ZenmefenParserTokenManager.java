/*
 * Reads the whole input into a string once, then each getNextToken call skips white space and
 * comments and cuts one token at pos. The first character picks the branch: identifier or keyword,
 * number, quoted literal, or operator. line counts the line breaks passed while skipping, and each
 * token takes the line where it starts. No token other than a comment can cross a line break,
 * because quoted literals stop at one.
 */
package zenmefen.tools.jascoparser;

import java.io.IOException;
import java.io.Reader;

/**
 * The lexer: all of Java's tokens and the keywords traversalconnector and visiting. White space
 * and comments are skipped; at the end of the input every call gives an EOF token.
 */
public class ZenmefenParserTokenManager implements ZenmefenParserConstants {

    /** Kinds ABSTRACT onwards, in order. */
    private static final String[] KEYWORDS = { "abstract", "boolean", "break", "byte", "case", "catch", "char",
            "class", "const", "continue", "default", "do", "double", "else", "extends", "false", "final", "finally",
            "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long", "native",
            "new", "null", "package", "private", "protected", "public", "return", "short", "static", "super",
            "switch", "synchronized", "this", "throw", "throws", "transient", "true", "try", "void", "volatile",
            "while", "assert", "enum", "strictfp" };

    /** Kinds LPAREN onwards, in order; the longest one that matches is taken. */
    private static final String[] OPERATORS = { "(", ")", "{", "}", "[", "]", ";", ",", ".", "=", ">", "<", "!",
            "~", "?", ":", "==", "<=", ">=", "!=", "||", "&&", "++", "--", "+", "-", "*", "/", "&", "|", "^", "%",
            "<<", ">>", ">>>", "+=", "-=", "*=", "/=", "&=", "|=", "^=", "%=", "<<=", ">>=", ">>>=", "...", "@",
            "->", "::" };

    /**
     * The reader's whole text; the constructor reads the reader to its end and keeps no reference
     * to it.
     */
    private String input;

    /**
     * Index of the next unread character; it only moves forward.
     */
    private int pos = 0;

    /**
     * Line of the character at pos, counted from 1.
     */
    private int line = 1;

    public ZenmefenParserTokenManager(Reader reader) throws IOException {
        StringBuffer buffer = new StringBuffer();
        char[] chunk = new char[4096];
        int read;
        // Reads 4096-character chunks until read returns -1; an IOException passes to the caller.
        while ((read = reader.read(chunk)) != -1)
            buffer.append(chunk, 0, read);
        input = buffer.toString();
    }

    public Token getNextToken() {
        skipWhiteSpaceAndComments();
        // Every call past the end gives a new EOF token on the last line.
        if (pos >= input.length())
            return new Token(EOF, "", line);
        int start = pos;
        char c = input.charAt(pos);
        int kind;
        // Java identifier rules apply, so '$' and '_' can start a name and "$$" is one IDENTIFIER.
        if (Character.isJavaIdentifierStart(c)) {
            while (pos < input.length() && Character.isJavaIdentifierPart(input.charAt(pos)))
                pos++;
            kind = keywordKind(input.substring(start, pos));
        } else if (Character.isDigit(c) || (c == '.' && pos + 1 < input.length() && Character.isDigit(input.charAt(pos + 1)))) {
            kind = readNumber();
        } else if (c == '"' || c == '\'') {
            readQuoted(c);
            kind = (c == '"') ? STRING_LITERAL : CHARACTER_LITERAL;
        } else {
            kind = readOperator();
        }
        // The image is the exact source text, quotes and escapes included.
        return new Token(kind, input.substring(start, pos), line);
    }

    private int keywordKind(String image) {
        for (int i = 0; i < KEYWORDS.length; i++) {
            if (KEYWORDS[i].equals(image))
                return ABSTRACT + i;
        }
        if (image.equals("traversalconnector"))
            return TRAVERSALCONNECTOR;
        if (image.equals("visiting"))
            return VISITING;
        return IDENTIFIER;
    }

    /**
     * Digits, letters, '_', one '.' and a sign right after an exponent letter (e or E, p or P in hex).
     */
    private int readNumber() {
        int start = pos;
        // A 0x prefix switches the exponent letters to p and P, since e and E are hex digits.
        // Example: "0x1F" stops at ';' and has no p, so it is an integer; "1.5e-3f" takes the '-'
        // after e, stops at the second '.', and is floating.
        String exponents = (input.startsWith("0x", pos) || input.startsWith("0X", pos)) ? "pP" : "eE";
        boolean dot = false;
        while (pos < input.length()) {
            char c = input.charAt(pos);
            if (c == '.' && !dot)
                dot = true;
            else if (c == '+' || c == '-') {
                if (exponents.indexOf(input.charAt(pos - 1)) == -1)
                    break;
            } else if (!Character.isLetterOrDigit(c) && c != '_')
                break;
            pos++;
        }
        String image = input.substring(start, pos).toLowerCase();
        boolean floating;
        // In hex only p marks a floating value; in decimal a dot, an e, or a trailing f or d does,
        // so "2d" is floating while "2L" is an integer.
        if (exponents.equals("pP"))
            floating = image.indexOf('p') != -1;
        else
            floating = dot || image.indexOf('e') != -1 || image.endsWith("f") || image.endsWith("d");
        return floating ? FLOATING_POINT_LITERAL : INTEGER_LITERAL;
    }

    /** Up to the closing quote, skipping escaped characters; an unclosed literal ends with its line. */
    private void readQuoted(char quote) {
        // A backslash skips the next character, so the escaped quote in "a\"b" does not end the
        // literal; a backslash before a line break is not skipped, so the literal still stops
        // there.
        pos++;
        while (pos < input.length() && input.charAt(pos) != quote && !isNewLine(input.charAt(pos))) {
            if (input.charAt(pos) == '\\' && pos + 1 < input.length() && !isNewLine(input.charAt(pos + 1)))
                pos++;
            pos++;
        }
        // The closing quote is consumed only when present; the line break that ends an unclosed
        // literal is left for the skipper to count.
        if (pos < input.length() && input.charAt(pos) == quote)
            pos++;
    }

    private int readOperator() {
        // Scans every entry and keeps the longest match, so ">>>=" wins over '>', ">>" and ">>>".
        // With no match the kind stays UNKNOWN with length 1, so a stray '#' uses up exactly one
        // character.
        int kind = UNKNOWN;
        int length = 1;
        for (int i = 0; i < OPERATORS.length; i++) {
            if (input.startsWith(OPERATORS[i], pos) && (kind == UNKNOWN || OPERATORS[i].length() > length)) {
                kind = LPAREN + i;
                length = OPERATORS[i].length();
            }
        }
        pos += length;
        return kind;
    }

    private void skipWhiteSpaceAndComments() {
        while (pos < input.length()) {
            // A line comment stops before its line break, which is then skipped and counted as
            // white space.
            if (input.startsWith("//", pos)) {
                while (pos < input.length() && !isNewLine(input.charAt(pos)))
                    pos++;
            } else if (input.startsWith("/*", pos)) {
                // An unclosed block comment runs to the end of input; skipCharacter walks through
                // it so its line breaks are counted.
                int end = input.indexOf("*/", pos + 2);
                end = (end == -1) ? input.length() : end + 2;
                while (pos < end)
                    skipCharacter();
            } else if (Character.isWhitespace(input.charAt(pos))) {
                skipCharacter();
            } else {
                return;
            }
        }
    }

    /** Counts "\n", "\r\n" and a lone "\r" as one line each. */
    private void skipCharacter() {
        char c = input.charAt(pos++);
        // A '\r' followed by '\n' is counted on the '\n', so a Windows line break adds one line,
        // not two.
        if (c == '\n' || (c == '\r' && (pos == input.length() || input.charAt(pos) != '\n')))
            line++;
    }

    private boolean isNewLine(char c) {
        return c == '\n' || c == '\r';
    }
}
