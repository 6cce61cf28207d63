package daltevex.cpu.sysutil;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

/**
 * Copies images to and from the system clipboard as arrays of packed ARGB pixels, through the
 * clipboard of the AWT toolkit.
 */
public class SysClipboard
{
  /**
   * Reads the image held by the system clipboard.
   * @return the image, or an ImageDef whose error code tells why there is none
   */
  public static ImageDef pasteImage()
  {
    Clipboard clipboard = getClipboard();
    if (clipboard == null)
      return new ImageDef();
    Image image;
    try
    {
      if (!clipboard.isDataFlavorAvailable(DataFlavor.imageFlavor))
        return new ImageDef();
      // imageFlavor data is a java.awt.Image, so the cast holds for data the clipboard reports in
      // that flavor.
      image = (Image) clipboard.getData(DataFlavor.imageFlavor);
    }
    catch (Exception e)
    {
      // the clipboard is busy (IllegalStateException) or the data can't be read (IOException,
      // UnsupportedFlavorException)
      return new ImageDef();
    }
    // Size -1 grabs the whole image; forceRGB gives packed ARGB ints whatever its color model.
    PixelGrabber pg = new PixelGrabber(image, 0, 0, -1, -1, true);
    try
    {
      // grabPixels returns false when grabbing was aborted or failed.
      if (!pg.grabPixels())
        return new ImageDef();
    }
    catch (InterruptedException e)
    {
      return new ImageDef();
    }
    // With forceRGB the pixels are an int[], so the cast holds.
    return new ImageDef((int[]) pg.getPixels(), pg.getWidth(), pg.getHeight());
  }

  /**
   * Puts an image into the system clipboard.
   * @param rgb packed ARGB pixels, row by row, at least width*height of them
   * @return 0 on success, otherwise ImageDef.FAILED
   */
  public static int copyImage(int[] rgb, int width, int height)
  {
    Clipboard clipboard = getClipboard();
    if (clipboard == null)
      return ImageDef.FAILED;
    // BufferedImage rejects a width or height of 0 or less with IllegalArgumentException, and that
    // is not caught here.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    // A scan size of width reads the rows back to back. An array shorter than width*height throws
    // here.
    image.setRGB(0, 0, width, height, rgb, 0, width);
    try
    {
      // A null owner means this code gets no lostOwnership notice when another copy replaces this
      // one.
      clipboard.setContents(new ImageSelection(image), null);
    }
    catch (IllegalStateException e)
    {
      // another application holds the clipboard
      return ImageDef.FAILED;
    }
    return 0;
  }

  /**
   * The system clipboard, or null where there is none (headless, or forbidden).
   */
  private static Clipboard getClipboard()
  {
    try
    {
      // getSystemClipboard throws HeadlessException without a display and SecurityException when
      // access is denied. Both end in null.
      return Toolkit.getDefaultToolkit().getSystemClipboard();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Clipboard contents that offer one image.
   */
  private static class ImageSelection implements Transferable
  {
    private final Image image;

    ImageSelection(Image image)
    {
      this.image = image;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
      return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      // imageFlavor.equals(null) is false, so a null flavor counts as unsupported.
      return DataFlavor.imageFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
      if (!isDataFlavorSupported(flavor))
        throw new UnsupportedFlavorException(flavor);
      return image;
    }
  }
}
