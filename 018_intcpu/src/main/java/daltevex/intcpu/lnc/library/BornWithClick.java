package daltevex.intcpu.lnc.library;

/**
 * Determines that LNController must behave as if it was mouse-pressed during creation of the object.
 *
 */

public interface BornWithClick {

  /**
   * Defines initial height of the image to be created.
   *
   * @param height The height of image.
   */
  public void setInitialHeight( int height );

}
