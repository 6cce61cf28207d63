package daltevex.cpu.sysutil;

/**
 * An image taken from the system clipboard: its size and its pixels as packed ARGB values, row by
 * row (scanline length = width), or an error code when there was no image to take.
 */
public class ImageDef
{
  /** The clipboard could not be used, or held no image that could be read. */
  public static final int FAILED = 1;

  public int width;
  public int height;
  public int[] rgbDef;
  /**
   * Starts as FAILED, so only the three-argument constructor marks a read as successful.
   */
  private int errorCode = FAILED;

  /**
   * A failed read: no pixels, error code FAILED.
   */
  public ImageDef()
  {
  }

  public ImageDef(int[] rgbDef, int width, int height)
  {
    // The array is stored as given, not copied, so later changes to it show through.
    this.rgbDef = rgbDef;
    this.width = width;
    this.height = height;
    this.errorCode = 0;
  }

  /**
   * 0 when the image was read, otherwise FAILED.
   */
  public int getErrorCode()
  {
    return errorCode;
  }
}
