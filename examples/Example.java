import java.io.FileReader;
import java.util.Iterator;

import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;
import zenmefen.tools.traversalparser.AbstractMethodImplementation;
import zenmefen.tools.traversalparser.HookInit;
import zenmefen.tools.traversalparser.HookInstance;
import zenmefen.tools.traversalparser.HookMethod;
import zenmefen.tools.traversalparser.TraversalParser;
import zenmefen.tools.traversalparser.TraversalSpec;

/**
 * Parses each traversal connector named on the command line and prints its TraversalSpec. A parse
 * error is reported by the parser, which ends the run with status 1.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		for (int i = 0; i < args.length; i++) {
			// The lexer reads the whole file in its constructor, so the reader is no longer needed
			// once the parser is built.
			FileReader reader = new FileReader(args[i]);
			// The path given here is where error messages start, as in "path:3:message", and the
			// file name is checked against the connector's name.
			TraversalParser parser = new TraversalParser(new ZenmefenParserTokenManager(reader), args[i]);
			parser.start();
			reader.close();
			print(parser.getTraversalSpec());
		}
	}

	static void print(TraversalSpec spec) {
		System.out.println("package " + spec.getPackageName() + ", traversal connector " + spec.getName() + " " + spec.getStrategy());
		Iterator instances = spec.getHookInstances();
		while (instances.hasNext()) {
			HookInstance hi = (HookInstance) instances.next();
			System.out.println("hook " + hi.getVarName() + ": " + hi.getDeclaredHookClass() + " of bean " + hi.getAspectBean());
			// A kind of advice that the connector never calls prints HookInstance.NO_EXECUTIONS.
			System.out.println("  priorities: before " + hi.getBeforePriority() + ", after " + hi.getAfterPriority() + ", around " + hi.getReplacePriority());
			Iterator inits = hi.getHookInits();
			while (inits.hasNext()) {
				HookInit init = (HookInit) inits.next();
				System.out.println("  context " + init.getContextClass());
				Iterator methods = init.getMethods();
				while (methods.hasNext()) {
					HookMethod method = (HookMethod) methods.next();
					String types = "";
					Iterator t = method.getTypes();
					while (t.hasNext())
						types += t.next() + (t.hasNext() ? ", " : "");
					System.out.println("    " + method.getName() + "(" + types + ")");
				}
			}
			Iterator executions = hi.getHookExecutions();
			while (executions.hasNext())
				System.out.println("  execution " + executions.next());
			Iterator implementations = hi.getAbstractMethods();
			while (implementations.hasNext())
				System.out.println(((AbstractMethodImplementation) implementations.next()).getMethodInfo());
		}
		Iterator strategies = spec.getCombinationStrats();
		while (strategies.hasNext())
			System.out.println("combination " + strategies.next());
	}
}

/** The context class that the connector visits. */
class Item {
	void print(String text, int times) {
	}
}

/*
 * Billing and its hook Total stand in for the bean and hook classes that the aspect compiler would
 * leave on the class path; the parser only looks them up.
 */
class Billing {
}

/**
 * Named Bean_Hook, the class that isHook looks up for the written name Billing.Total.
 */
class Billing_Total {
}
