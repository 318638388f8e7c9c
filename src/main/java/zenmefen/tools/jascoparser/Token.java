package zenmefen.tools.jascoparser;

/**
 * One token of the lexer: its kind from ZenmefenParserConstants, its text as written and the line
 * where it starts.
 */
public class Token {
    public int kind;
    public String image;
    /**
     * Counted from 1; an EOF token carries the line where the input ended.
     */
    public int beginLine;

    public Token(int kind, String image, int beginLine) {
        this.kind = kind;
        this.image = image;
        this.beginLine = beginLine;
    }
}
