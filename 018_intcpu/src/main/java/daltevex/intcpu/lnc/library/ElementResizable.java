package daltevex.intcpu.lnc.library;

/**
 * Determines that LNController can change height of an object.
 *
 */

public interface ElementResizable {

  /**
   * Defines height of the object.
   *
   * @param height The height of the object.
   */

  public void setHeight( int height );

}
