package daltevex.intcpu.fm;

/**
 * Classes implementing this interface provide the method postInternalize,
 * meant to run after Internalize().
 */

public interface PostInternalizable {

  /**
   * Called after Internalize(), once the loaded state can be used.
   */
  public void postInternalize();

}
