/*
 * Models a vertical screen in the optical scene: a one-segment obstacle centred on (x, y) that
 * owns an engine-side Screen holding an OpticalImage of micro elements. Each setter updates the
 * library-side segment geometry and then forwards the matching change to the engine screen held in
 * physicalObject, so the two stay aligned. Resolution has two modes, preview and render. Each
 * mode's value is remembered in a field and reapplied by the no-argument setters. getImage turns
 * the engine screen's view into an AWT image using the applet given to setApplet.
 */
package daltevex.intcpu.lnc.library;

import java.applet.Applet;
import java.awt.Image;

import daltevex.intcpu.engine.lnc.OpticalImage;

public class Screen extends SimpleObstacle implements ImageCreator {
  private int height; //height of screen
  /**
   * Preview value as handed to the engine; the int setter stores resolution*2+3, so an argument of
   * 1 becomes 5 micro elements.
   */
  private int previewResolution=10;
  /**
   * Render value is stored exactly as given, unlike the preview value.
   */
  private int renderResolution=1;
  /**
   * Mode pushed to the engine screen by setNormalizationMode(); 0 until a mode is set.
   */
  private int normalizationMode=0;
  /**
   * Remembered so setHeight can reapply the transparent or opaque segment types after rebuilding
   * the geometry.
   */
  private boolean transparency=false;
  private Applet applet;               // needed for image creating


  public Screen (int x, int y, int height, double refIndex1, double refIndex2) {
    // The segment runs height/2 above and below y, so (x, y) is its midpoint: y=200 and height 100
    // span 150 to 250, and integer division makes height 7 span 197 to 203. The engine screen is
    // then placed at the resulting refPoint.
    super(x, y-height/2, x, y+height/2, 0, 0, refIndex1, refIndex2);
    this.height=height;
    OpticalImage opt_img=new daltevex.intcpu.engine.lnc.OpticalImage(height, height, 10, true);
    physicalObject=new daltevex.intcpu.engine.lnc.Screen(refPoint.x, refPoint.y, height, opt_img);
    ((daltevex.intcpu.engine.lnc.Screen)physicalObject).setModeForIgnoreSourcesWithOpticalComponent(true);
    setReflecttion(false);
  }


  //********** Methods from interface ImageCreator **********
  public Image getImage() {return ((daltevex.intcpu.engine.lnc.Screen)physicalObject).getView().
    dumpToImage(applet);}
  public void setApplet(Applet applet) {this.applet=applet;}
  //********** End "methods from interface ImageCreator" *******

  public void setHeight(int height) {
    // The current reference point stays fixed as the centre, so a new height grows or shrinks the
    // segment evenly about it.
    int x=refPoint.x, y=refPoint.y;

    this.height=height;
    super.set(x, y-height/2, x, y+height/2, 0, 0, refIndex1, refIndex2);

    // set above resets the types to 0,0; this call sets them back to 1,1 when transparent and
    // calls set again with indices 1,1.
    setTransparency(transparency);
    // The engine image is square, height by height, so it is rebuilt for the new size.
    OpticalImage opt_img=new daltevex.intcpu.engine.lnc.OpticalImage(height, height, 5, true);
    ((daltevex.intcpu.engine.lnc.Screen)physicalObject).setOpticalImage(opt_img);
    ((daltevex.intcpu.engine.lnc.Screen)physicalObject).setHeight(height);
  }

  public void setModeForIgnoreSourcesWithOpticalComponent(boolean b) {
    ((daltevex.intcpu.engine.lnc.Screen)physicalObject).
      setModeForIgnoreSourcesWithOpticalComponent(b);
  }

  public void setNormalizationMode(){
    ((daltevex.intcpu.engine.lnc.Screen)physicalObject).setNormalizationMode
      (normalizationMode);
  }
  public void setNormalizationMode(int mode){
    normalizationMode=mode;
    setNormalizationMode();
  }

  /**
   * Reapplies the stored preview value without changing it.
   */
  public void setPreviewResolution(){
    setResolution(previewResolution);
  }
  public void setPreviewResolution(int resolution){
    previewResolution=resolution*2+3;
    setPreviewResolution();
  }

  public void setRenderResolution(){
    setResolution(renderResolution);
  }
  public void setRenderResolution(int resolution) {
    renderResolution=resolution;
    setRenderResolution();
  }
  /**
   * Replaces the engine's image with a new height-by-height one at this many micro elements.
   */
  public void setResolution(int resolution){ //number of micro elements
    OpticalImage img=
          new daltevex.intcpu.engine.lnc.OpticalImage(height, height, resolution, true);
    ((daltevex.intcpu.engine.lnc.Screen)physicalObject).setOpticalImage(img);
  }

  public void setState(boolean state){}

  public void setTransparency(boolean b) {
    int x=refPoint.x, y=refPoint.y;

    transparency=b;
    // Transparent screens get segment types 1,1 and opaque ones 0,0; both branches use refractive
    // indices 1,1.
    if (b) {
      set(x, y-height/2, x, y+height/2, 1, 1, 1, 1);
    } else {
      set(x, y-height/2, x, y+height/2, 0, 0, 1, 1);
    }
    ((daltevex.intcpu.engine.lnc.Screen)physicalObject).setTransparent(b);
  }
}
