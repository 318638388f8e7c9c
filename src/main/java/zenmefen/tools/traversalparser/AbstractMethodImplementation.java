/*
 * Wraps the MethodGenerator of one method written in a hook declaration's brace block.
 */
package zenmefen.tools.traversalparser;

import zenmefen.util.generators.MethodGenerator;

public class AbstractMethodImplementation {
	private MethodGenerator method;
	public AbstractMethodImplementation(MethodGenerator method){
		this.method = method;
	}
	public MethodGenerator getMethodInfo(){
		return method;
	}
}
