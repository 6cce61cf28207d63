package daltevex.intcpu.cs;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

/**
 * Rotates square pixel blocks about their center; blocks that are not square pass through
 * unchanged.
 */
public class RotatePictureFilter extends ImageFilter {

  private double angle; // angle of rotation
  private double oldAngle; // old angle of rotation

	/**
	 * Starting oldAngle one apart from angle makes the first setPixels call pass its pixels on.
	 */
	public RotatePictureFilter(double ang) {

    angle = -ang;
    oldAngle = angle + 1;
	}

  /**
   * Defines angle
   * @param ang double - angle by which painting now
   */
  public void setAngle(double ang) {

    // The angle is stored with its sign flipped, in radians as Math.cos and Math.sin use it.
    angle=-ang;
  }

  /**
   * Once an image has completed, a later call with the same angle passes nothing to the consumer,
   * so repeated deliveries are dropped.
   */
  public void setPixels(int x, int y, int w, int h, ColorModel model, byte pixels[], int off, int scansize) {

    // angle unchanged: nothing is passed on
    if (oldAngle == angle) return;

    int m;
    int n;
    // Pixels the rotation does not cover keep their source values.
    byte temp[] = new byte[pixels.length];
    // for first time fill
    for (int i = 0; i < pixels.length; i++) temp[i] = pixels[i];

    // Only square blocks are rotated.
    if (w == h) {
      // The center is shifted by half a pixel. For x=0 and w=10 it lies at 5.5.
      double _x = x + w / 2.0 + 0.5;
      double _y = y + h / 2.0 + 0.5;
      double xx = 0;
      double yy = 0;

      // rotate not allways work correct
      for (int i = x; i < x + w; i++)
        for (int j = y; j < y + h; j++) {
          xx = (i - _x);
          yy = (j - _y);

          // source position rotated around the center
          m = (int)(xx * Math.cos(angle) - yy * Math.sin(angle) + _x);
          // The cast to int truncates toward zero, so sample positions are rounded down, not to
          // the nearest pixel.
          n = (int)(xx * Math.sin(angle) + yy * Math.cos(angle) + _y);

          // invoke rotation
          if ( (m < x + w) && (m >= x) && (n < y + h) && (n >= y) &&
              ((n - y) * scansize + (m - x) + off < pixels.length))
            temp[(j - y) * scansize + (i - x) + off] = pixels[(n - y) * scansize + (m - x) + off];
        }
    }

    // Arguments other than the pixel data are passed on unchanged.
    consumer.setPixels(x, y, w, h, model, temp, off, scansize);

  }

  /**
   * The int-pixel version follows the same steps as the byte version.
   */
  public void setPixels(int x, int y, int w, int h, ColorModel model, int pixels[], int off, int scansize) {

    // angle unchanged: nothing is passed on
    if (oldAngle == angle) return;
    int m;
    int n;
    int temp[] = new int[pixels.length];
    // for first time fill
    for (int i = 0; i < pixels.length; i++) temp[i] = pixels[i];

    if (w == h) { // image should be square
      // As in the byte version, w / 2.0 + 0.5 places the center of a 10-pixel block at 5.5 past x.
      double _x = x + w / 2.0 + 0.5; // the center of image
      double _y = y + h / 2.0 + 0.5; // the center of image
      double xx = 0;
      double yy = 0;

      // rotate not allways work correct (and may be incorrect at all)
      for (int i = x; i < x + w; i++)
        for (int j = y; j < y + h; j++) {
          xx = (i - _x);
          yy = (j - _y);
          // source position rotated around the center
          m = (int)(xx * Math.cos(angle) - yy * Math.sin(angle) + _x);
          // The inverse rotation maps each target pixel back to its source pixel.
          n = (int)(xx * Math.sin(angle) + yy * Math.cos(angle) + _y);
          // invoke rotation
          if ( (m < x + w) && (m >= x) && (n < y + h) && (n >= y) &&
              ((n - y) * scansize + (m - x) + off < pixels.length))
            temp[(j - y) * scansize + (i - x) + off] = pixels[(n - y) * scansize + (m - x) + off];
        }
    }

    // The rotated copy goes to the consumer with the original geometry.
    consumer.setPixels(x, y, w, h, model, temp, off, scansize);
  }

  /**
   * Records the angle once the image is complete, so a later delivery at this angle is dropped.
   */
  public void imageComplete(int status) {
    oldAngle = angle;
    super.imageComplete(status);
  }

}
