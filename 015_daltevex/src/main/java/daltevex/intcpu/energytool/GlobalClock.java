/*
 * Declares a single source of the current time as a long.
 */
package daltevex.intcpu.energytool;

public interface GlobalClock{
	long getTime();
}
