package daltevex.intcpu.lnc.library;

/**
 * Defines constants.
 *
 */

public class ConstStorage {

  /**
   * Defines infinity.
   */

  public final static int cInfinity = 100000;
}
