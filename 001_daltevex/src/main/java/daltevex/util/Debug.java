/*
 * Prints diagnostics to standard output and raises argument errors, all sharing the "ERROR:"
 * prefix built by errorMessage. The printMethodLabel overloads all narrow to the six-argument
 * form, which checks its inputs, prints one tab-separated trace line and may dump a Properties set
 * through printParameters.
 */
package daltevex.util;

import java.util.Properties;

public class Debug {

	/**
	 * Throws IllegalArgumentException carrying the prefixed message when the condition is false; a
	 * null message yields just "ERROR:".
	 */
	public static void assert_(boolean _condition, String _exception_message) throws IllegalArgumentException {
		if (!_condition)
			throw new IllegalArgumentException(errorMessage(_exception_message));
	}

	public static void error(String message) {
		System.out.println(errorMessage(message));
	}

	public static String errorMessage(String message) {
		if (message == null)
			message = "";
		return "ERROR:" + message;
	}

	/**
	 * Prints a banner, the hash of the exception class's loader, the message and the stack trace,
	 * all to stdout; a null exception prints only the banner.
	 */
	public static void handleException(Throwable exception) {
		System.out.println("--------------------- EXCEPTION ------------------------");
		if (exception != null) {
			try {
				// getClassLoader returns null for classes from the bootstrap loader; the resulting
				// exception is caught, so only this line is skipped.
				System.out.println("-------------------- (" + exception.getClass().getClassLoader().hashCode() + ") -----------------");
			} catch (Throwable e) {}
			System.out.println("exception.message=" + exception.getMessage());
			exception.printStackTrace(System.out);
		}
	}

	/******************** debug **********************/

	public static void printMethodLabel(Object _object, String _methodName, int _rightOrderNumber,
			String _preString, String _postString, Properties _parameters) {
		if (_object == null) {
			Debug.error("object is null");
			return;
		}
		if (_methodName == null) {
			Debug.error("method name is null");
			return;
		}
		if (_preString == null)
			_preString = "";
		if (_postString == null)
			_postString = "";
		String rightOrder = String.valueOf(_rightOrderNumber);
		// -1 means no order number, so the label starts right after the prefix.
		if (_rightOrderNumber == -1)
			rightOrder = "";
		Object obj = null;
		try {
			obj = _object.getClass().getClassLoader();
		} catch (Throwable e) {}
		// If the class has no loader, or getting it failed, the object itself is hashed, so the
		// trailing number identifies either the loader or the instance.
		if (obj == null) {
			Debug.error("This class was not created by a class loader. " + _object);
			obj = _object;
		}
		System.out.println(_preString + rightOrder + "\t" + _object.getClass().getName() + "." + _methodName + "()"
				+ "\t\t" + String.valueOf(obj.hashCode()) + _postString);
		if (_parameters != null)
			printParameters(_parameters);
	}

	public static void printMethodLabel(Object _object, String _methodName, int _rightOrderNumber, String _preString,
			String _postString) {
		printMethodLabel(_object, _methodName, _rightOrderNumber, _preString, _postString, null);
	}

	public static void printMethodLabel(Object _object, String _methodName, String _preString, String _postString) {
		printMethodLabel(_object, _methodName, -1, _preString, _postString);
	}

	public static void printMethodLabel(Object _object, String _methodName, int _rightOrderNumber) {
		printMethodLabel(_object, _methodName, _rightOrderNumber, "", "");
	}

	/**
	 * A bare null selects the Properties overload, since null cannot bind to int, which gives
	 * order -1 and empty affixes.
	 */
	public static void printMethodLabel(Object _object, String _methodName) {
		printMethodLabel(_object, _methodName, null);
	}

	public static void printMethodLabel(Object _object, String _methodName, Properties _parameters) {
		printMethodLabel(_object, _methodName, -1, "", "", _parameters);
	}

	public static void printParameters(Properties _parameters) {
		if (_parameters == null) {
			Debug.error("parameters == null");
			return;
		}
		// Writes the "\t[" header as a # comment line followed by the key=value entries; the next
		// println closes the bracket.
		_parameters.save(System.out, "\t[");
		System.out.println("\n\t]");
	}
}
