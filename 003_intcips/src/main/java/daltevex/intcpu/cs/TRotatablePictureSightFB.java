/*
 * Variant whose rough rect is always the padded base square centered on the origin, whatever the
 * angle. It also marks all parts for redraw after each rotation.
 */
package daltevex.intcpu.cs;

import java.awt.Rectangle;

/**
 * Класс вращения битмапа
 */
public class TRotatablePictureSightFB extends TRotatablePictureSight {

	public TRotatablePictureSightFB(TElementBase _parent, String imageName) {
		super(_parent,imageName);
	}
	
	/**
	 * Because the base square covers the image diagonal, this box holds the picture at any angle.
	 */
	protected Rectangle getRoughRect() {
		int w=baseImage.getWidth(null);
		int h=baseImage.getHeight(null);
		return new Rectangle(-w/2,-h/2,w,h);
	}

	public void rotate(double angle) {
		super.rotate(angle);
		setRedrawFlagForAll();
	}
}
