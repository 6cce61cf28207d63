package daltevex.intcpu.lnc.library;

import java.applet.Applet;
import java.awt.Image;

import daltevex.intcpu.engine.lnc.OpticalImage;

/**
 * Represents a ray sensitive element.
 *
 */

public class Eye
  extends Obstacle implements ImageCreator {

  private Applet applet;
  private double angle;
  private int height = 150;
  private int previewResolution = 10;
  private int renderResolution = 1;
  private int normalizationMode = 0;

  /**
   * The bound is a circle of radius 20. The starting image is height by height with factor 10.
   */
  public Eye( int x, int y, double angle ) {
    super( x, y );
    this.angle = angle;
    bound.addElement( new CircleBoundSegment( x, y, 20 ) );
    OpticalImage opt_img = new OpticalImage( height, height, 10, true );
    physicalObject = new daltevex.intcpu.engine.lnc.Eye( refPoint.x, refPoint.y, angle, opt_img );
  }


  public double getAngle() {
    return ( (daltevex.intcpu.engine.lnc.Eye)physicalObject ).angle;
  }


  /**
   * Returns Java image object corresponding to the Eye element.
   *
   * @return Java image object.
   */

  public Image getImage() {
    // setApplet must be called before this, since the applet is needed to make the image.
    return ( (daltevex.intcpu.engine.lnc.Eye)physicalObject ).getView().dumpToImage( applet );
  }


  /**
   * The engine gives a half angle, which is doubled here into the full viewing angle.
   */
  public double getVolumeAngle() {
    return ( (daltevex.intcpu.engine.lnc.Eye)physicalObject ).getVolumeAngle() * 2;
  }


  /**
   * Sets the viewing angle of the element.
   *
   * @param angle The new angle.
   */

  public void setAngle( double angle ) {
    this.angle = angle;
    ( (daltevex.intcpu.engine.lnc.Eye)physicalObject ).angle = angle;
  }


  /**
   * Defines which applet to use for creating suitable Java image object.
   *
   * @param applet The applet.
   */
  public void setApplet( Applet applet ) {
    this.applet = applet;
  }


  /**
   * Defines whether the element ignores sources with an optical component.
   *
   * @param b The mode.
   */

  public void setModeForIgnoreSourcesWithOpticalComponent( boolean b ) {
    ( (daltevex.intcpu.engine.lnc.Eye)physicalObject ).setModeForIgnoreSourcesWithOpticalComponent( b );
  }


  /**
   * Defines actual normalization mode for the receiver.
   *
   */

  public void setNormalizationMode() {
    ( (daltevex.intcpu.engine.lnc.Eye)physicalObject ).setNormalizationMode( normalizationMode );
  }


  /**
   * Defines normalization mode for the receiver; it is applied by the next
   * setNormalizationMode() invocation.
   *
   * @param mode The mode.
   */

  public void setNormalizationMode( int mode ) {
    normalizationMode = mode;
  }


  /**
   * Defines actual image resolution for the receiver in the preview mode.
   *
   */

  public void setPreviewResolution() {
    setResolution( previewResolution );
  }


  /**
   * Defines image resolution for the receiver in the preview mode and applies it.
   *
   * @param resolution The resolution value.
   */

  public void setPreviewResolution( int resolution ) {
    // The preview input is mapped onto a factor, for example 1 becomes 5 and 0 becomes 3.
    previewResolution = 2 * resolution + 3;
    setPreviewResolution();
  }


  /**
   * Changes the radius of the element.
   *
   * @param radius The new value of the radius.
   */

  public void setRadius( int radius ) {
    ( (CircleBoundSegment)bound.elementAt( 0 ) ).setRadius( radius );
  }


  /**
   * Defines actual image resolution for the receiver in the render mode.
   *
   */

  public void setRenderResolution() {
    setResolution( renderResolution );
  }


  /**
   * Defines image resolution for the receiver in the render mode and applies it.
   *
   * @param resolution The resolution value.
   */

  public void setRenderResolution( int resolution ) {
    renderResolution = resolution;
    setRenderResolution();
  }


  /**
   * Makes a fresh square image of side height at the given factor and hands it to the engine,
   * replacing the old one.
   */
  public void setResolution( int factor ) {
    OpticalImage img = new OpticalImage( height, height, factor, true );
    ( (daltevex.intcpu.engine.lnc.Eye)physicalObject ).setOpticalImage( img );
  }


  public void setState( boolean b ) {}

}
