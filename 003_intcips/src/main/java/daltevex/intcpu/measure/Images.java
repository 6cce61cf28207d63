/*
 * Resource path constants: a base folder plus the image file names for the measurement tool icons.
 */
package daltevex.intcpu.measure;

public class Images
{
  public static final String imagesBaseFolder = "com/OT/measure/images/";
  public static final String toolTapeMeasure = "tapemeasure.gif";
  public static final String toolTapeMeasureAlt = "tapemesalt.gif";
  public static final String toolProtractor = "protractortool.gif";
  public static final String toolClock = "clocktool.gif";
}
