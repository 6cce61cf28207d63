/*
 * A rotatable sight that draws an image centred on its origin. It starts at 1x1 and takes its size
 * from the image once the image reports a width and height. Both constructors refuse a missing
 * image.
 */
package daltevex.intcpu.sound;

import java.awt.Graphics;
import java.awt.Image;

import daltevex.intcpu.cs.TElementBase;

public class RotatablePictureSight extends RotatableSight {

  protected Image picture;

	/**
	 * The size is read again on the first paint. An image still loading at Initialize may report
	 * no size yet.
	 */
	private boolean needUpdate = true;
	
  public RotatablePictureSight(TElementBase parent, Image picture_) {
    super(parent, 1, 1);
		if (picture_ == null) throw new IllegalArgumentException("Picture is null");
		picture = picture_;
  }

  public RotatablePictureSight(TElementBase parent, String fileName) {

    super(parent, 1, 1);
		if (fileName == null) throw new IllegalArgumentException("fileName is null");
    picture = SimInfo.getImage(fileName);
    if (picture == null) throw new IllegalArgumentException("Error reading image");
  }


  public void Initialize() {
    super.Initialize();
    if (!parent.isDefault()) putOnScreen();
    updateDimention();
  }

  protected void Show(Graphics g) {
    if (picture == null) return;
		if (needUpdate) {
			updateDimention();
			needUpdate = false;
		}
    // Drawing from minus half the size centres the picture on the sight's origin.
    g.drawImage(picture, - width/2, - height/2,  SimInfo.applet);
  }

	protected void updateDimention(){
		int w = picture.getWidth(SimInfo.applet);
		int h = picture.getHeight(SimInfo.applet);
		// A zero size leaves the current dimensions unchanged.
		if (w == 0 || h == 0) return;
    setDimention(w, h);	
	}
	
}
