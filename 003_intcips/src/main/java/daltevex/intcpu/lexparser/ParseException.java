package daltevex.intcpu.lexparser;

/**
 * Used for all exceptions occurred then parsing strings.
 */
public class ParseException extends java.lang.Exception {
}
