/*
 * Holds a build stamp string constant inherited by implementing classes.
 */
package daltevex.intcpu;

public interface BuildNumber {

  public static final String buildDate = "build date: Thu 05/15/2003 12:42:49.01"; 
  
}
