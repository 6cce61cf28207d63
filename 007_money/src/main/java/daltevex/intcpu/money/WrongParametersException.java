package daltevex.intcpu.money;

/**
	exception raised if wrong parameters used
*/
public class WrongParametersException extends RuntimeException {
	
/**
	constructor
*/
public WrongParametersException(String objectName, String paramInfo) {
	// For example, the message reads "Wrong value: " followed by the name, a space and the info.
	super("Wrong value: " + objectName + " " + paramInfo);
}

}
