/*
 * Holds one constant string recording when the build was made.
 */
package daltevex.intcpu;

public interface BuildNumber {
  String buildDate = "build date: Thu 06/15/2006 6:46PM";
}
