/*
 * Token kinds shared by the lexer, the parser base and the tests, which implement the interface so
 * they can use the names unqualified. The lexer computes a keyword's kind as ABSTRACT plus its
 * index in the KEYWORDS table and an operator's kind as LPAREN plus its index in OPERATORS, so
 * each run here must match the order of its table.
 */
package zenmefen.tools.jascoparser;

/**
 * Token kinds of the ZENMEFEN lexer. Java's keywords (with const, goto and the literals false,
 * null and true) count up alphabetically from 13, the separators from 108 and the operators
 * after them; the lexer relies on those runs being unbroken.
 */
public interface ZenmefenParserConstants {
    /**
     * The kind given at, and after, the end of input.
     */
    int EOF = 0;

    /**
     * The base of the keyword run: "import" at index 23 of the table gives 13 + 23 = 36.
     */
    int ABSTRACT = 13;
    int BOOLEAN = 14;
    int BREAK = 15;
    int BYTE = 16;
    int CASE = 17;
    int CATCH = 18;
    int CHAR = 19;
    int CLASS = 20;
    int CONST = 21;
    int CONTINUE = 22;
    /**
     * Named with an underscore because default is reserved in Java; it still matches "default" in
     * the table.
     */
    int _DEFAULT = 23;
    int DO = 24;
    int DOUBLE = 25;
    int ELSE = 26;
    int EXTENDS = 27;
    int FALSE = 28;
    int FINAL = 29;
    int FINALLY = 30;
    int FLOAT = 31;
    int FOR = 32;
    int GOTO = 33;
    int IF = 34;
    int IMPLEMENTS = 35;
    int IMPORT = 36;
    int INSTANCEOF = 37;
    int INT = 38;
    int INTERFACE = 39;
    int LONG = 40;
    int NATIVE = 41;
    int NEW = 42;
    int NULL = 43;
    int PACKAGE = 44;
    int PRIVATE = 45;
    int PROTECTED = 46;
    int PUBLIC = 47;
    int RETURN = 48;
    int SHORT = 49;
    int STATIC = 50;
    int SUPER = 51;
    int SWITCH = 52;
    int SYNCHRONIZED = 53;
    int THIS = 54;
    int THROW = 55;
    int THROWS = 56;
    int TRANSIENT = 57;
    int TRUE = 58;
    int TRY = 59;
    int VOID = 60;
    int VOLATILE = 61;
    int WHILE = 62;
    /**
     * assert, enum and strictfp come after while rather than in alphabetical order, the same order
     * as in the lexer's table.
     */
    int ASSERT = 63;
    int ENUM = 64;
    int STRICTFP = 65;

    /**
     * The lexer checks these two words only after the Java keywords; they are not part of the
     * table.
     */
    int TRAVERSALCONNECTOR = 83;
    int VISITING = 84;

    /**
     * One kind per kind of literal; the value stays in the token's text.
     */
    int INTEGER_LITERAL = 100;
    int FLOATING_POINT_LITERAL = 101;
    int CHARACTER_LITERAL = 102;
    int STRING_LITERAL = 103;
    int IDENTIFIER = 104;

    /**
     * The base of the operator run: ">>>=" at index 45 gives 108 + 45 = 153.
     */
    int LPAREN = 108;
    int RPAREN = 109;
    int LBRACE = 110;
    int RBRACE = 111;
    int LBRACKET = 112;
    int RBRACKET = 113;
    int SEMICOLON = 114;
    int COMMA = 115;
    int DOT = 116;

    int ASSIGN = 117;
    int GT = 118;
    int LT = 119;
    int BANG = 120;
    int TILDE = 121;
    int HOOK = 122;
    int COLON = 123;
    int EQ = 124;
    int LE = 125;
    int GE = 126;
    int NE = 127;
    int SC_OR = 128;
    int SC_AND = 129;
    int INCR = 130;
    int DECR = 131;
    int PLUS = 132;
    int MINUS = 133;
    /**
     * Also stands for the '*' of an on-demand import.
     */
    int STAR = 134;
    int SLASH = 135;
    int BIT_AND = 136;
    int BIT_OR = 137;
    int XOR = 138;
    int REM = 139;
    int LSHIFT = 140;
    int RSIGNEDSHIFT = 141;
    int RUNSIGNEDSHIFT = 142;
    int PLUSASSIGN = 143;
    int MINUSASSIGN = 144;
    int STARASSIGN = 145;
    int SLASHASSIGN = 146;
    int ANDASSIGN = 147;
    int ORASSIGN = 148;
    int XORASSIGN = 149;
    int REMASSIGN = 150;
    int LSHIFTASSIGN = 151;
    int RSIGNEDSHIFTASSIGN = 152;
    int RUNSIGNEDSHIFTASSIGN = 153;
    int ELLIPSIS = 154;
    int AT = 155;
    int ARROW = 156;
    int DOUBLECOLON = 157;

    /** A character that starts no Java token, such as '#'; no parser rule accepts it. */
    int UNKNOWN = 158;
}
