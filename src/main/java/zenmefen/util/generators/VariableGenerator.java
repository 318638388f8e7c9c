package zenmefen.util.generators;

import zenmefen.util.logging.Logger;

import java.lang.reflect.Modifier;

/**
 * This class is used to generate java code for variables.
 * 
 * This class is not Thread safe.
 */
public class VariableGenerator extends JavaGenerator {

  /** Type of the variable. */
  private String type;

  /** Initial value for the variable. Empty string if no initial value. */
  private String initialiser = "";

  /** Whether an '=' is written between the name and the initialiser. */
  private boolean equalsRequired = true;

  /**
   * Create a new generator for a variable.
   * 
   * @param type
   *          Type of the variable.
   * @param name
   *          Name of the variable.
   */
  public VariableGenerator(String type, String name) {
    this(type, name, true);
  }

  /**
   * Create a new generator for a variable.
   * 
   * @param type
   *          Type of the variable.
   * @param name
   *          Name of the variable.
   * @param equalsRequired
   *          Whether an '=' precedes the initialiser.
   */
  protected VariableGenerator(String type, String name, boolean equalsRequired) {
    super(name);
    this.type = type;
    this.equalsRequired = equalsRequired;
  }

  /**
   * Get type of this variable.
   * 
   * @return Type of the this variable.
   */
  public String getType() {
    return type;
  }

  /**
   * Set type of this variable.
   * 
   * @param type
   *          Type to set for this variable.
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Return initial value of this variable.
   * 
   * @return Initial value.
   */
  public String getInitialiser() {
    return this.initialiser;
  }

  /**
   * Set initial value of this variable.
   * 
   * @param initialiser
   *          Initial value.
   */
  public void setInitialiser(String initialiser) {
    this.initialiser = initialiser;
  }

  /**
   * Checks whether this variable has an initializer.
   */
  public boolean hasInitialiser() {
    // An empty initialiser means none, so the declaration ends right after the name.
    return !(this.initialiser.equals(""));
  }

  /**
   * Create a new generator for a variable based on this variable generator.
   * 
   * @param newname
   *          Name of the new variable.
   */
  public VariableGenerator copy(String newname) {
    VariableGenerator copy;
    try {
      // JavaGenerator implements Cloneable, so clone() does not throw here. The copy keeps type,
      // initialiser, modifiers, documentation and line number, and gets its own annotations.
      copy = (VariableGenerator) this.clone();
    } catch (CloneNotSupportedException e) {
      Logger.getInstance().showError(e);
      return null;
    }
    copy.setName(newname);
    return copy;
  }

  @Override
  public String toString() {
    String code = super.toString();
    code = code + getAnnotationsString();
    // Only one access modifier is written; private is checked first, then protected, then public.
    if (Modifier.isPrivate(getModifiers()))
      code = code + "private ";
    else if (Modifier.isProtected(getModifiers()))
      code = code + "protected ";
    else if (Modifier.isPublic(getModifiers()))
      code = code + "public ";
    if (Modifier.isStatic(getModifiers()))
      code = code + "static ";
    if (Modifier.isFinal(getModifiers()))
      code = code + "final ";
    code = code + this.getType() + " ";
    code = code + this.getName();
    if (this.hasInitialiser()) {
      // equalsRequired is fixed at construction; without it the initialiser follows after a blank
      // only, e.g. type "int", name "x", initialiser "5" gives "int x 5;" instead of "int x = 5;".
      if (this.isEqualsRequired()) {
        code = code + " =";
      }
      code = code + " " + this.getInitialiser();
    }
    code = code + ";";
    if (this.hasLineNo())
      code = code + " //" + this.getLineNo();
    return code;
  }

  /**
   * Rendering without annotations or line number, with the type cut to the part after its last dot
   * ("java.util.List" becomes "List") and always " = " before an initialiser.
   */
  public String toTestString() {
    String code = super.toString();
    if (Modifier.isPrivate(getModifiers()))
      code = code + "private ";
    else if (Modifier.isProtected(getModifiers()))
      code = code + "protected ";
    else if (Modifier.isPublic(getModifiers()))
      code = code + "public ";
    if (Modifier.isStatic(getModifiers()))
      code = code + "static ";
    if (Modifier.isFinal(getModifiers()))
      code = code + "final ";
    String type = getType();
    int index = getType().lastIndexOf(".");
    if (index != -1) {
      type = type.substring(index + 1);
    }
    code = code + type + " ";
    code = code + this.getName();
    if (this.hasInitialiser())
      code = code + " = " + this.getInitialiser();
    code = code + ";";
    return code;
  }

  public boolean isEqualsRequired() {
    return this.equalsRequired;
  }

}
