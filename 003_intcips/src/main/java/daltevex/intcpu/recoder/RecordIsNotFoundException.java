/*
 * Checked exception thrown when a value is requested from an empty recorder.
 */
package daltevex.intcpu.recoder;

public class RecordIsNotFoundException extends Exception {
public RecordIsNotFoundException() { super(""); }
}
