package zenmefen.util.generators;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

/**
 * Subclasses of this class are used to generate java code.<br> Wraps a modifier, a name and the documentation to a java entity.<br>
 */
public class JavaGenerator implements Cloneable {

  /** For non line specific elements */
  public final static int NOLINE = -1;

  /** String representing a new line. */
  public final static String NEWLINE = System.getProperty("line.separator");

  /** String for tab indentation */
  public final static String TAB = "\t";

  /** Name of the entity. */
  private String name;

  /** Modifiers of the entity. */
  private int modifiers = 0;

  /** Documentation for the entity. */
  private String documentation = "";
  
  /** Annotations */
  private Vector annotations = new Vector();
  
  /** Line in the original source this joinpoint is contained in */
	private int lineno = NOLINE;
	
	/** generics, type parameters + optional bounds */
  private String generics = "";

  /**
   * Create a new object.
   * 
   * @param name
   *          Name of the entity.
   */
  public JavaGenerator(String name) {
    this.name = name;
  }

  /** Set the line where this joinpoint is defined */
  public void setLineNo(int lineno) {
    this.lineno = lineno;
  }

  /** Return the line of this joinpoint in the original source or NOLINE */
  public int getLineNo() {
    return this.lineno;
  }

  /** Determines if a line number was set. */
  public boolean hasLineNo() {
    // Any value other than NOLINE counts, so setLineNo(-1) is the same as never setting it.
    if (getLineNo() != NOLINE)
      return true;
    else
      return false;
  }
  
  /** Iterates over the annotations */  
  public Iterator getAnnotations() {
  	return annotations.iterator();
  }
  
  public void addAnnotation(String annotation) {
  	this.annotations.add(annotation);
  }
  
  /** Returns the complete annotations string (all separated by blank) */
  public String getAnnotationsString() {
  	String tmp = "";
  	Iterator it = this.getAnnotations();
  	while(it.hasNext()) {
  		String next = (String)it.next();
      // Every annotation, the last included, is followed by one blank so modifiers can be appended
      // directly; no annotations gives "".
      tmp = tmp + next + " ";
  	}
  	return tmp;
  }

  /** Checks whether this entity is annotated with the specified annotation */
  public boolean definesAnnotation(String type) {
  	// Accepts the name with or without '@'. An entry counts with or without arguments, so
  	// "@Test(timeout=5)" counts for "Test", but "@Testing" does not.
  	if (!type.startsWith("@"))
  		type = "@" + type;  		
  	Iterator it = this.getAnnotations();
  	while(it.hasNext()) {
  		String next = (String)it.next();
  		if (next.equals(type) || next.startsWith(type + "("))
  			return true;
  	}
  	return false;
  }
  
  /**
   * Add another modifier.
   * 
   * @param mod
   *          Modifier to add to the current set of modifiers.
   */
  public void addModifier(int mod) {
    // Bitwise OR of java.lang.reflect.Modifier flags; adding a flag twice changes nothing.
    this.modifiers |= mod;
  }

  /**
   * Return the modifiers of the joinpoint.
   */
  public int getModifiers() {
    return this.modifiers;
  }

  /**
   * Set the modifiers of the joinpoint.
   */
  public void setModifiers(int i) {
    this.modifiers = i;
  }

  /**
   * Return the name of the entity.
   * 
   * @return Name of the entity.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Set the name of the java element.
   * 
   * @param name
   *          Name of the entity.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Determine whether this entity has documentation.
   * 
   * @return True if document string is non-empty.
   */
  public boolean hasDocumentation() {
    // documentation must stay non-null; setDocumentation(null) makes this throw
    // NullPointerException.
    return !(this.documentation.equals(""));
  }

  /**
   * Set documentation for the entity.
   * 
   * @param doc
   *          Documentation for the entity.
   */
  public void setDocumentation(String doc) {
    this.documentation = doc;
  }

  /**
   * Return the documentation of the entity.
   * 
   * @return String containing the documentation.
   */
  public String getDocumentation() {
    return this.documentation;
  }

  /**
   * Add some characters to the beginning of each line of a string.
   * 
   * @param string
   *          String for which to add characters.
   * @param prefix
   *          Characters to add in front of each line.
   * @return String.
   **/
  protected static String addStringBeforeLines(final String string, final String prefix) {
    try {
      StringBuffer buffer = new StringBuffer("");

      BufferedReader reader = new BufferedReader(new StringReader(string));
      String line;
      // readLine drops line terminators, so each line gets exactly one NEWLINE: "a" and "a\n" both
      // give prefix + "a" + NEWLINE, and an empty string gives an empty result.
      while ((line = reader.readLine()) != null) {
        buffer.append(prefix);
        buffer.append(line);
        buffer.append(JavaGenerator.NEWLINE);
      }
      reader.close();
      return buffer.toString();
    } catch (IOException e) {
      System.out.println(e);
      // On failure the input comes back unchanged, without any prefix.
      return string;
    }
  }

  /**
   * Change the case of the first character of a word to lower case.
   * 
   * @param name
   *          String to convert.
   * @return Converted string.
   */
  public static String lowerCaseFirst(String name) {
    // The argument must be non-empty: an empty string fails on temp[0] with
    // ArrayIndexOutOfBoundsException. Only the first char changes, e.g. "Foo" becomes "foo".
    char[] temp = name.toCharArray();
    temp[0] = Character.toLowerCase(temp[0]);
    return new String(temp);
  }

  /**
   * Change the case of the first character of a word to upper case.
   * 
   * @param string
   *          String to convert.
   * @return Converted string.
   */
  public static String upperCaseFirst(String string) {
    // Same precondition as lowerCaseFirst: empty input throws. "foo" becomes "Foo".
    char[] temp = string.toCharArray();
    temp[0] = Character.toUpperCase(temp[0]);
    return new String(temp);
  }

  /**
   * Add tabs before each line of a string.
   * 
   * @see JavaGenerator.addStringBeforeLines
   * 
   * @param string
   *          String for which to add tabs.
   * @return String.
   */
  public static String addTabsBeforeLines(final String string) {
    return addStringBeforeLines(string, JavaGenerator.TAB);
  }

  /**
   * Return a String with the properly formated javadoc comment for this entity.
   * 
   * @return String with documentation of the entity, empty if there is none.
   */
  protected String createJavadocDocumentation() {
    if (!hasDocumentation())
      return "";
    String doc = "";
    doc = doc + "/**" + JavaGenerator.NEWLINE;
    doc = doc + JavaGenerator.addStringBeforeLines(this.getDocumentation(), " * ");
    doc = doc + " */" + JavaGenerator.NEWLINE;
    return doc;
  }

  /**
   * Return the entity as a string.
   */
  @Override
  public String toString() {
    // The base rendering is only the javadoc block; subclasses call this first and append the
    // declaration.
    return createJavadocDocumentation();
  }
  
  /** The clone gets its own annotations Vector, holding the same annotations. */
  @Override
  protected Object clone() throws CloneNotSupportedException {
    JavaGenerator copy = (JavaGenerator) super.clone();
    copy.annotations = new Vector(this.annotations);
    return copy;
  }

  /** getter for generics if necessary, normally there is none */
  public String getGenerics() {
  	return this.generics;
  }
  
  /** setter in case there is one */
  public void setGenerics(String generics) {
  	this.generics = generics;
  }
}
