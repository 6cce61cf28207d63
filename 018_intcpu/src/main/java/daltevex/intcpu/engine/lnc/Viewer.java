/*
 * Common contract for objects that render a scheme into an OpticalImage. The three constants
 * select how Screen.getView normalizes the result: by threshold, relatively, or not at all.
 */
package daltevex.intcpu.engine.lnc;

public interface Viewer {
  public static final int THRESHOLD_MODE      = 0;
  public static final int RELATIVE_MODE       = 1;
  public static final int DONT_NORMALIZE_MODE = -1;

  public boolean getModeForIgnoreSourcesWithOpticalComponent();
  public int getNormalizationMode();
  public OpticalImage getOpticalImage();
  public OpticalImage getView();
  public void setModeForIgnoreSourcesWithOpticalComponent( boolean ignore );
  public void setNormalizationMode( int mode );
  public void setOpticalImage( OpticalImage image );
}
