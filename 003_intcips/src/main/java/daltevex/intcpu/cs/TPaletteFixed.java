/*
 * Tool palette whose width and height are saved and restored together with the base palette state.
 */
package daltevex.intcpu.cs;

public abstract class TPaletteFixed extends TToolPaletteBase {
  protected int width;
  protected int height;

  public TPaletteFixed(TSimulatorBase _parent, boolean _isInFrame, boolean _icc, String name) {
    super(_parent, _isInFrame, _icc, name);
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("width", width);
    srm.saveField("height", height);
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Reads its own fields before the base state, the reverse of Externalize, passing the current
   * values as the second argument of getInteger.
   */
  public void Internalize(SaveRestoreManager srm) {
    width = srm.getInteger("width", width);
    height = srm.getInteger("height", height);
    super.Internalize(srm);
  }
}
