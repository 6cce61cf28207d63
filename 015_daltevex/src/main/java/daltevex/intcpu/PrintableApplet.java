package daltevex.intcpu;

import java.awt.Image;

/*
 * This interface provides
 * handshake between applet and PrintJob
 */
public interface PrintableApplet {
  /*
   * Applet that should be printed implements this interface
   * This method returns image that should be printed
   */
  public Image getImage();
}
