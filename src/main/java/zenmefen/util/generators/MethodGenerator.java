package zenmefen.util.generators;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is used to generate java code for methods.
 * 
 * This class is not Thread safe.
 */
public class MethodGenerator extends JavaGenerator {

  /** Return type of the method. */
  private String returnType;

  /** List of variable names. */
  private final Vector variableNames = new Vector();

  /** List of variable types. */
  private final Vector variableTypes = new Vector();

  /** Implementation of the method. */
  private String implementation = "";

  /** Vector of expceptions as java source code. */
  private final Vector exceptions = new Vector();

  /** A constant to be used in the implementation for the arugment list */
  public final String ARGS = "$$";

  /** List of wether a variable is final */
  private Vector<Boolean> finalVars = new Vector<Boolean>();

  /**
   * Create a new generator for a method.
   * 
   * @param name
   *          Name of the method.
   * @param returnType
   *          Return type of the method.
   */
  public MethodGenerator(String name, String returnType) {
    super(name);
    this.returnType = returnType;
  }

  /**
   * Create a new generator for a method based on this method generator.
   * 
   * @param newname
   *          Name of the new method.
   */
  public MethodGenerator copy(String newname) {
    // Carries over return type, parameters with final flags, implementation, exceptions and
    // modifiers; documentation, annotations, generics and line number start at their defaults in
    // the copy.
    MethodGenerator copy = new MethodGenerator(newname, this.returnType);
    copy.variableNames.addAll(this.variableNames);
    copy.variableTypes.addAll(this.variableTypes);
    copy.finalVars.addAll(this.finalVars);
    copy.implementation = this.implementation;
    copy.exceptions.addAll(this.exceptions);
    copy.setModifiers(getModifiers());
    return copy;
  }

  /**
   * Is this method a constructor?
   * 
   * @return True if constructor.
   */
  public boolean isConstructor() {
    // An empty return type marks a constructor, so toString then writes no type before the name.
    return this.getReturnType().equals("");
  }

  /**
   * Get number of variables.
   * 
   * @return Number of variables.
   */
  public int getVariableCount() {
    return this.variableNames.size();
  }

  /**
   * Generate invocation of this method, passing all it's parameters.
   * 
   * @return String to invoke this method.
   */
  public String generateInvocation() {
    String res = "";
    res = res + this.getName() + "(";
    Iterator i = this.variableNames.iterator();
    while (i.hasNext()) {
      String name = i.next().toString();
      res = res + name;
      if (i.hasNext())
        res = res + ", ";
    }
    res = res + ")";
    return res;
  }

  /** Return the return type of the method. */
  public String getReturnType() {
    return this.returnType;
  }

  /** Set the return type of the method. */
  public void setReturnType(String type) {
    this.returnType = type;
  }

  /**
   * Add a variable to the method.
   * 
   * @param type
   *          Type of the variable.
   * @param name
   *          Name of the variable.
   */
  public void addVariable(String type, String name) {
    this.addVariable(type, name, false);
  }

  /**
   * The three vectors are parallel by index and must always change together; toString walks the
   * types and takes one name and one final flag per step.
   */
  public void addVariable(String type, String name, boolean isFinal) {
    this.variableTypes.add(type);
    this.variableNames.add(name);
    this.finalVars.add(isFinal);
  }

  /**
   * Add a variable to the method.
   * 
   * @param type
   *          Type of the variable.
   * @param name
   *          Name of the variable.
   */
  public void insertVariable(String type, String name) {
    this.insertVariable(type, name, false);
  }

  public void insertVariable(String type, String name, boolean isFinal) {
    // Inserts at position 0 so the new parameter comes first; all three vectors use the same index
    // to stay aligned.
    this.variableTypes.insertElementAt(type, 0);
    this.variableNames.insertElementAt(name, 0);
    this.finalVars.insertElementAt(isFinal, 0);
  }

  /**
   * Return iterator over all variable names (return value is type String).
   * 
   * @return Iterator over variable names.
   */
  public Iterator getVariableNames() {
    return this.variableNames.iterator();
  }

  /**
   * Return iterator over all variables types (return value is type String).
   * 
   * @return Iterator over variable types.
   */
  public Iterator getVariableTypes() {
    return this.variableTypes.iterator();
  }

  /**
   * Set the implementation of the method.
   * 
   * @param implementation
   *          Contents of the method (not including the '{' and '}').
   */
  public void setImplementation(String implementation) {
    this.implementation = implementation;
  }

  /**
   * Return the implementation of the method.
   * 
   * @return String containing the implementation.
   */
  public String getImplementation() {
    return this.implementation;
  }

  /**
   * Does this method have an implementation?
   * 
   * @return True if non-empty implementation.
   */
  public boolean hasImplementation() {
    return !this.implementation.equals("");
  }

  /**
   * Add exception to the method.
   * 
   * @param e
   *          Exception represented as a string.
   */
  public void addException(String e) {
    this.exceptions.add(e);
  }

  /**
   * Return exception iterator. It has type String.
   */
  public Iterator getExceptions() {
    return this.exceptions.iterator();
  }

  /**
   * Does this method declare any exception?
   */
  public boolean hasExceptions() {
    if (this.exceptions.size() > 0)
      return true;
    return false;
  }

  @Override
  public String toString() {
    String code = super.toString();
    code = code + getAnnotationsString();
    // At most one access modifier is written; public wins over private, which wins over protected.
    if (Modifier.isPublic(getModifiers()))
      code = code + "public ";
    else if (Modifier.isPrivate(getModifiers()))
      code = code + "private ";
    else if (Modifier.isProtected(getModifiers()))
      code = code + "protected ";
    if (Modifier.isAbstract(getModifiers()))
      code = code + "abstract ";
    if (Modifier.isStatic(getModifiers()))
      code = code + "static ";
    if (Modifier.isFinal(getModifiers()))
      code = code + "final ";
    if (Modifier.isSynchronized(getModifiers()))
      code = code + "synchronized ";

    // Always followed by a blank, even when generics is empty; the extra blanks are harmless in
    // Java source.
    code = code + getGenerics() + " ";
    code = code + this.getReturnType() + " ";
    code = code + this.getName() + "(";

    Iterator v = this.getVariableNames();
    Iterator t = this.getVariableTypes();
    Iterator f = finalVars.iterator();
    while (t.hasNext()) {
      String name = (String) v.next();
      String type = (String) t.next();
      boolean isFinal = ((Boolean) f.next()).booleanValue();
      if (isFinal)
        code = code + "final ";
      code = code + type + " " + name;
      if (t.hasNext())
        code = code + " , ";
    }

    code = code + ") ";

    Iterator ii = this.getExceptions();
    // The throws clause is written only when at least one exception was added.
    if (ii.hasNext()) {
      code += "throws ";
      String exception = (String) ii.next();
      code += exception;
      while (ii.hasNext()) {
        exception = (String) ii.next();
        code += ", " + exception;
      }
    }
    if (this.hasImplementation()) {
      // The newline after this line-number comment is required: without it the opening brace would
      // fall inside the // comment. With a line number set, the number then appears both here and
      // after the closing brace.
      if (this.hasLineNo())
        code = code + " //" + getLineNo() + JavaGenerator.NEWLINE;
      code = code + " {" + JavaGenerator.NEWLINE + JavaGenerator.NEWLINE
          + addTabsBeforeLines(generateImplementation()) + JavaGenerator.NEWLINE + "}";
    } else {
      // An empty implementation yields a declaration ending in ';' instead of an empty body.
      code += ";";
    }
    if (this.hasLineNo())
      code = code + " //" + getLineNo();
    return code;
  }

  /**
   * This method generates the implementation of this method. It basically inserts the variable names in the right places of
   * the implementation.
   */
  protected String generateImplementation() {
    // Every "$$" is replaced by the comma-separated parameter names, e.g. parameters a and b turn
    // "f($$); g($$);" into "f(a, b); g(a, b);". With no parameters "$$" becomes empty.
    String result = this.getImplementation();
    int index = result.indexOf(ARGS);
    String args = "";
    if (index >= 0) {
      Iterator it = getVariableNames();
      while (it.hasNext()) {
        args = args + it.next().toString();
        if (it.hasNext())
          args = args + ", ";
      }
    }

    while (index >= 0) {
      result = result.substring(0, index) + args + result.substring(index + ARGS.length());
      index = result.indexOf(ARGS, index + 1);
    }
    return result;
  }

  /**
   * Checks whether this method has the same signature as the argument. The name, the parameter types and the return type
   * are compared.
   * 
   * @param method
   *          Method to which this MethodGenerator must be compared
   * @return True if both methods have the same signature
   */
  public boolean hasSameSignatureAs(java.lang.reflect.Method method) {
    // same name?
    if (!this.getName().equals(method.getName()))
      return false;
    // Class.getName gives binary names such as "java.lang.String", "int" or "[I" for int[], so
    // parameter and return types must be stored in that exact form to match; "String" does not
    // match java.lang.String.
    Class[] params = method.getParameterTypes();
    // same number of parameters?
    if (params.length != this.getVariableCount())
      return false;
    // same types of parameters?
    int index = 0;
    Iterator vars = this.getVariableTypes();
    while (index < params.length) {
      // Cannot run out: the count check above guarantees one stored type per parameter.
      String type = vars.next().toString();
      String expectedType = params[index].getName();
      if (!type.equals(expectedType))
        return false;
      index++;
    }
    // same return value?
    String expectedReturnType = method.getReturnType().getName();
    if (!expectedReturnType.equals(this.getReturnType()))
      return false;
    // ok all tests run successful
    return true;
  }
}
