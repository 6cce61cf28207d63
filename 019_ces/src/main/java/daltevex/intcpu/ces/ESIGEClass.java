/*
 * Image layer that follows a parent sight. It sits 1e-11 above or below the parent's level
 * depending on isUpper, and it uses the parent's redraw flag. Its reference point is the parent's
 * point moved up and left by half of the parent's current image.
 */
package daltevex.intcpu.ces;

import java.awt.Image;
import java.awt.Point;

import daltevex.ge.TIGEInterface;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ESIGEClass extends TIGEInterface {
	boolean isUpper = false;

	TSightBase sParent;

	public ESIGEClass(int x, int y, double l, Image im, TSightBase sParent) {
		super(x, y, l, im);
		this.sParent = sParent;
	}

	public synchronized double getGlobalLevel() {
		if (isUpper)
			return ((GEGraphObjectBase) sParent).getGlobalLevel() + 0.00000000001;
		else
			return ((GEGraphObjectBase) sParent).getGlobalLevel() - 0.00000000001;
	}

	/**
	 * Any parent that is not an ESRotatableSight is cast to ESUnrotatableSight, and with no
	 * current image the point is left unshifted.
	 */
	public synchronized Point getGlobalRefPoint() {
		Point p = ((GEGraphObjectBase) sParent).getGlobalRefPoint();
		Image im = null;
		if (sParent instanceof ESRotatableSight)
			im = ((ESRotatableSight) sParent).cImage;
		else
			im = ((ESUnrotatableSight) sParent).cImage;
		if (im != null) {
			p.x -= im.getWidth(null) / 2;
			p.y -= im.getHeight(null) / 2;
		}
		return p;
	}

	public boolean getRedrawFlag() {
		return ((GEGraphObjectBase) sParent).getRedrawFlag();
	}

	public void setIsUpper(boolean isUpper) {
		this.isUpper = isUpper;
	}

}
