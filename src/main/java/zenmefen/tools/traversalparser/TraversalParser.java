/*
 * Parses a traversal connector source: an optional package clause, imports, then the
 * traversalconnector keyword, a name, a parenthesized strategy string and a brace-enclosed body,
 * storing everything in a TraversalSpec. Body statements are hook declarations, hook executions,
 * behaviour priorities and addCombinationStrategy calls, dispatched by parseHookInstances, which
 * recurses once per statement. Each statement parser must leave the cursor on the statement's last
 * token, because the dispatcher begins by advancing. Hook variables are looked up in the spec
 * during parsing, so a declaration must precede any statement that names it.
 */
package zenmefen.tools.traversalparser;

import zenmefen.tools.jascoparser.ZenmefenParseException;
import zenmefen.tools.jascoparser.ZenmefenParser;
import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;
import zenmefen.tools.jascoparser.PImports;
import zenmefen.tools.jascoparser.PJavaClass;
import zenmefen.tools.jascoparser.PMethod;
import zenmefen.util.javacompiler.CompileError;
import zenmefen.util.logging.Logger;

import java.util.Iterator;

public class TraversalParser extends ZenmefenParser {

	private TraversalSpec traversal = new TraversalSpec();
	
	public TraversalParser(ZenmefenParserTokenManager tokenizer, String filename) {
		super(tokenizer,filename);
		traversal = new TraversalSpec();
	}

	public TraversalSpec getTraversalSpec() {
		return traversal;
	}

	/**
	 * Imports are stored on the spec before the body is parsed, because later type and hook
	 * lookups read them back through getTraversalSpec().getImports().
	 */
	public void start() {
		try {
			parsePackageDeclaration();
			PImports imports = parseImportDeclaration();
			getTraversalSpec().setImports(imports);
			parseTraversalDeclaration();
		} catch (ZenmefenParseException exception) {
			Logger.getInstance().showError(exception.getError()); 
			Logger.getInstance().showOutput("1 error");
			zenmefen.options.Options.exit(1);
		}
	}
	private String transformToAspectClasses(String name) {
		int dot = name.lastIndexOf(".");
		if (dot == -1) {
			return name;
		} else {
			return name.substring(0,dot) + "_" + name.substring(dot+1);
		}
	}	

	public void parsePackageDeclaration() throws ZenmefenParseException {
		// The package clause is optional. Without the package keyword, nothing is consumed.
		if (getCurrentId() != PACKAGE) {
			return;
		} else {
	    	String packageName = "";
			getNextToken();
			packageName += getCurrentImage();  // accumulate name

			getNextToken();
			// Appends each dotted segment up to the semicolon and then steps past it, so "a.b.c" is
			// built from three identifiers.
			while (getCurrentId() != SEMICOLON) {
				checkDOT("package "+packageName);
				getNextToken();
				checkIDENTIFIER("package "+packageName);
				packageName += "." + getCurrentImage(); // accumulate name
				getNextToken();
			}
			// The cursor is on the semicolon here; the final getNextToken leaves it on the first
			// token after the package clause.
			getTraversalSpec().setPackageName(packageName);
			getNextToken();
		}
	}

	public void parseTraversalDeclaration() throws ZenmefenParseException {
		// Text read so far, used only to build the messages of the check calls.
		String currentParsed = "";
		CompileError error = new CompileError(getFileName(), getPreviousLine(), "keyword traversalconnector expected");		
		assertToken(TRAVERSALCONNECTOR, getCurrentId(),error);
		currentParsed += getCurrentImage(); // check against traversalconnector keyword
		getNextToken();
		checkIDENTIFIER(currentParsed); 
		currentParsed += getCurrentImage(); // accumulate name
		getTraversalSpec().setName(getCurrentImage());
 		checkFileName(getTraversalSpec().getName());
		getNextToken();
		checkLPAREN(currentParsed);
		currentParsed += getCurrentImage(); // accumulate (
		getNextToken();
		error = new CompileError(getFileName(), getPreviousLine(), "String containing traversal strategy expected");		
		assertToken(STRING_LITERAL, getCurrentId(),error);
		currentParsed += getCurrentImage(); // accumulate strategy
		getTraversalSpec().setStrategy(getCurrentImage());
		getNextToken();
		checkRPAREN(currentParsed);
		currentParsed += getCurrentImage(); // accumulate )
		getNextToken();
		checkLBRACE(currentParsed);
		// The cursor is left on the opening brace; parseHookInstances advances past it before
		// reading the first statement.
		currentParsed += getCurrentImage(); // accumulate {
		// Check rest
		parseHookInstances();
	}
	/**
	 * Sets one priority of the named instance from getPreviousLine(), so a statement further down
	 * the file gets a larger value, and "default" sets all three. The argument tokens are then
	 * skipped unread, stopping on the semicolon.
	 */
	protected void parseHookBehaviorExec(HookInstance hi, String methodname ) throws ZenmefenParseException{
		
		if(methodname.equals("before"))
			hi.setBeforePriority(getPreviousLine());
		else if(methodname.equals("after"))
			hi.setAfterPriority(getPreviousLine());
		else if(methodname.equals("around"))
			hi.setReplacePriority(getPreviousLine());
		else if(methodname.equals("default"))
			hi.setDefaultPriority(getPreviousLine());

		getNextToken();
		while(getCurrentId() != SEMICOLON) getNextToken();
	}


	protected void parseHookExecution(String parseString) throws ZenmefenParseException {
		String hookType = parseString;
		parseString += " "+getCurrentImage(); // accumulate (
		// The dot is searched in hookType plus " (", and the appended text has no dot, so "h"
		// alone fails here while "h.before" splits into "h" and "before"; with "h.a.b" the method
		// part is "a.b".
		int index = parseString.indexOf(".");
		if (index == -1) {
			CompileError error = new CompileError(getFileName(), getPreviousLine(), "illegal syntax: "+parseString);
			throw new ZenmefenParseException(error);
		}
	
		String hookName = hookType.substring(0,index);
		// Only instances already added to the spec are found, so the declaration must come earlier
		// in the body.
		HookInstance hi = getTraversalSpec().findInstanceForName(hookName);
		if (hi == null) {
			CompileError error = new CompileError(getFileName(), getPreviousLine(), "variable "+hookName+" not defined!");
			throw new ZenmefenParseException(error);
		}
		String methodname = hookType.substring(index+1);
		if(methodname.equals("before") || methodname.equals("after") || methodname.equals("default") || methodname.equals("around")){
			parseHookBehaviorExec(hi,methodname);
		} else{

			// Other method names are recorded as tokens joined by spaces through the semicolon and
			// tagged with "//" and the previous line, e.g. "h.visit ( a , b ) ;//N".
			getNextToken();
			while (getCurrentId() != SEMICOLON) {
				parseString += " " + getCurrentImage();
				getNextToken();
			}
			parseString += " " + getCurrentImage();
			
			hi.addHookExecution(parseString+"//"+getPreviousLine());

            
            return;
		}

	}

	/**
	 * Collects tokens up to the semicolon and tags them with the line. The cursor is left on that last
	 * token.
	 */
	protected void parseCombStrat() throws ZenmefenParseException{
			// Entered with the cursor on the token after the name, so addCombinationStrategy(x);
			// produces "addCombinationStrategy ( x ) ;//N", where N is getPreviousLine().
			String code = "addCombinationStrategy";
        	while (getCurrentId()!= SEMICOLON) {
					code+=" "+getCurrentImage(); 
	            getNextToken();
            }
            code+=" "+ getCurrentImage() + "//" + getPreviousLine();//accumulate token
		getTraversalSpec().addCombinationStrat(code);
	}

	/**
	 * One recursive call per statement until the closing brace, so each statement parser must leave
	 * the cursor on its last token.
	 */
	public void parseHookInstances() throws ZenmefenParseException {
	
		// Steps off the last token of the previous statement, or off the opening brace on the
		// first call; a closing brace ends the body and the recursion.
		getNextToken();
        if (getCurrentId() == RBRACE)
        	return;
        else{      
            String hookType = getCurrentImage() ;
            getNextToken();
            // Dots join the segments, giving names like "h.before".
            while(getCurrentId() == DOT ){
				hookType += getCurrentImage(); //accumulate .
				getNextToken();
				hookType += getCurrentImage();
				getNextToken();
			}

			String parseString = hookType;
			// This test runs before the parenthesis test, so this name never reaches
			// parseHookExecution.
			if(hookType.equals("addCombinationStrategy")){
				parseCombStrat();
				parseHookInstances();
				return;
			}

          	// A name followed by an opening parenthesis is an execution statement. Anything else is
          	// a declaration.
          	if( getCurrentId() == LPAREN ){
				parseHookExecution(parseString);
				parseHookInstances();
				return;
			}
				// Declaration form: Type var = new Type2( entries ), optionally followed by a
				// brace block, then a semicolon. isHook returns the resolved hook class name or
				// null.
				String newHookType = isHook(hookType, getTraversalSpec().getImports() );
				if (newHookType == null) { 
	   			 		CompileError error = new CompileError(getFileName(), getPreviousLine(), "Aspect not found error : "+hookType);
						throw new ZenmefenParseException(error);			
				}
	    	// check it is an identifier
	    	checkIDENTIFIER(parseString);
	    	parseString += " "+getCurrentImage(); // accumulate identifier
			String hookVar = getCurrentImage();
	    	getNextToken();
	    	// assign
	    	checkASSIGN(parseString);
			parseString+= getCurrentImage(); // assign
	    	getNextToken();
			// new
	    	checkNEW(parseString);
			parseString+= getCurrentImage(); // accumulate new
	    	getNextToken();         
	
	    	String type2 = accumulateType(getTraversalSpec().getImports());
			parseString+= " "+type2+getCurrentImage();

	   		// Both types must resolve to the same hook class; the instance is created with that
	   		// resolved name, not the text as written.
	   		String newType2 = isHook(type2, getTraversalSpec().getImports() );

					if (newType2 == null) { 
	   			 		CompileError error = new CompileError(getFileName(), getPreviousLine(), "Aspect not found error : "+type2);
						throw new ZenmefenParseException(error);			
					}else if (!newType2.equals(newHookType) ) {
                        CompileError error = new CompileError(getFileName(), getPreviousLine(), "incompatible types: "+type2 +" assigned to "+hookType);
                        throw new ZenmefenParseException(error);   
                    }

	     		checkLPAREN(parseString);
				HookInstance hi = new HookInstance(newType2, hookVar);
				// Moves past "(" so parseHookInit starts on the first entry; it returns with the
				// cursor on ")", and the next getNextToken steps past it.
				getNextToken();

				HookInit init = parseHookInit(parseString);
          		hi.addHookInit(init);

				getNextToken();
				// A brace opens an optional block of method implementations before the
				// semicolon.
				if(getCurrentId() == LBRACE){
					// Returns on the closing brace, so the following getNextToken is needed to
					// reach the semicolon.
					parseAbstractMethodImpl(parseString, hi);
					getNextToken();

				}

	    	checkSEMICOLON("");
			getTraversalSpec().addHookInstance(hi);
			parseHookInstances();
		}
    }

  	/**
  	 * Parses members into a placeholder class only to collect their generated methods. It stops on
  	 * the closing brace without consuming it.
  	 */
  	protected void parseAbstractMethodImpl(String parseString, HookInstance hi) throws ZenmefenParseException{
		
		checkLBRACE(parseString);
	    getNextToken();
		PJavaClass clz = new PJavaClass("TraversalClassRefinableMethods");

		// Each parseJavaCode call must consume tokens for this loop to reach the closing brace.
		while (getCurrentId() != RBRACE) {
	    	   parseJavaCode(clz, getTraversalSpec().getImports());
		}
		Iterator methods = clz.getMethods();

		while(methods.hasNext()){
			PMethod method = (PMethod)methods.next();
			hi.addAbstractMethod(new AbstractMethodImplementation(method.getMethodInfo()));
		}
	
	}
 
	/**
	 * Reads entries up to the closing parenthesis. The visiting keyword plus a type gives a visiting
	 * "*" method, and anything else is read as Class.method(types). At least one entry is required,
	 * and all entries need the same context class.
	 */
	protected HookInit parseHookInit(String prev) throws ZenmefenParseException{		
		
		String parsedString = prev;
		HookInit hookinit = new HookInit();
		// The loop ends on ")" without consuming it; the caller advances past it.
		while (getCurrentId() != RPAREN) { 
			parsedString += getCurrentImage();
			String type = "";
			HookMethod method = null;
			boolean visiting = true;
			// A visiting entry reads a bare type and uses "*" as the method name; it has no
			// parameter list.
			if( getCurrentId() == VISITING){
				getNextToken();
				String temptype = accumulateType(getTraversalSpec().getImports());
				parsedString += " " + temptype;
				method = new HookMethod("*");
				type = temptype;

			} else{

			// The current token is only appended to the message text and skipped. The qualified
			// name read next splits at its last dot, so "a.B.m" gives class "a.B" and method "m";
			// a name without a dot is rejected.
			getNextToken();
          	String temptype = accumulateType(getTraversalSpec().getImports());
			parsedString+= " " + temptype;
			int index = temptype.lastIndexOf(".");
			if (index == -1) {
						CompileError error = new CompileError(getFileName(), getPreviousLine(), "non valid method: "+parsedString);
						throw new ZenmefenParseException(error);		
			}
			
			type = temptype.substring(0,index);
			method = new HookMethod(temptype.substring(index+1));
			visiting = false;
			}
			checkClass(type, getTraversalSpec().getImports());
			// getFullClassName may return null, in which case the type keeps its written form.
			String result = getFullClassName(type, getTraversalSpec().getImports());
			if(result != null) type = result;

			// The first entry sets the context class; every later entry must resolve to exactly
			// the same name.
			if ((hookinit.getContextClass() != null) && (!hookinit.getContextClass().equals(type))) { 
				CompileError error = new CompileError(getFileName(), getPreviousLine(), "context classes for traversal input methods should be the same!"+type+" != "+hookinit.getContextClass());
				throw new ZenmefenParseException(error);		
			}else{
				hookinit.setContextClass(type);
			}
	
			hookinit.addMethod(method);
			// Parameter types are read one by one, each followed by "," or ")"; the closing ")" of
			// the parameter list is consumed here.
			if(!visiting){
				checkLPAREN(parsedString);
           		parsedString += getCurrentImage(); 
		         getNextToken();
		         while (getCurrentId() != RPAREN) {
						String addtype = accumulateType(getTraversalSpec().getImports());           		 
						method.addType(addtype);
						parsedString += addtype;
						CompileError error = new CompileError(getFileName(), getPreviousLine(), " ) or , expected: "+parsedString);
						assertOrToken(getCurrentId(),COMMA,RPAREN,error);
						if (getCurrentId() == COMMA) {
                		parsedString += getCurrentImage();
		                getNextToken();
						}
		         }
		         getNextToken();
			}
			// Entries are separated by commas; after a comma the loop reads the next entry, and
			// ")" ends the list.
			CompileError error = new CompileError(getFileName(), getPreviousLine(), " ) or , expected: "+parsedString);
			assertOrToken(getCurrentId(),COMMA,RPAREN,error);
            if (getCurrentId() == COMMA) {
                parsedString += getCurrentImage();
                getNextToken();
            }
		}

		// An empty list such as new H() is rejected.
		if (!hookinit.getMethods().hasNext()) {
			CompileError error = new CompileError(getFileName(), getPreviousLine(), "at least one hook  input method needed!");
			throw new ZenmefenParseException(error);		
		}
		
		return hookinit;
	}
}
