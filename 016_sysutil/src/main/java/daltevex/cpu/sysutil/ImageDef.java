package daltevex.cpu.sysutil;

/**
 * An image taken from the system clipboard: its size and its pixels as packed ARGB values, row by
 * row (scanline length = width), or an error code when there was no image to take.
 */
public class ImageDef
{
  /** The image was read. */
  public static final int OK = 0;
  /** The clipboard holds no image. */
  public static final int NO_IMAGE = 1;
  /** The system clipboard can't be reached. */
  public static final int NO_CLIPBOARD = 2;
  /** The clipboard image could not be read or converted. */
  public static final int READ_FAILED = 3;

  public int width;
  public int height;
  public int[] rgbDef;
  private int errorCode;

  /**
   * A failed read: no pixels, only the reason.
   */
  public ImageDef(int errorCode)
  {
    this.errorCode = errorCode;
  }

  public ImageDef(int[] rgbDef, int width, int height)
  {
    this.rgbDef = rgbDef;
    this.width = width;
    this.height = height;
    this.errorCode = OK;
  }

  /**
   * 0 when the image was read, otherwise one of NO_IMAGE, NO_CLIPBOARD, READ_FAILED.
   */
  public int getErrorCode()
  {
    return errorCode;
  }
}
