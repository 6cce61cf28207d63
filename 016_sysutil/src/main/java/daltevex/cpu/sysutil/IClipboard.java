/*
 * Contract for getting and setting a clipboard image and reporting transparency support.
 */
package daltevex.cpu.sysutil;

import java.awt.Image;

public interface IClipboard {
  public boolean isTransparencySupported();

  public Image getContent();

  public void setContent(Image image);
}
