/*
 * Draws the two edges of an Eye's field of view as black lines from the point (x, y), which
 * TEyeElement keeps in step with its sight. Each edge is 200 units long and sits at the Eye's
 * angle plus or minus half its volume angle.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.lnc.library.Eye;
import daltevex.intcpu.lnc.library.Rotator;

public class EyeVolumeAngleGEObject extends GEGraphObjectBase {
public int x;
public int y;
public Eye eye;

public EyeVolumeAngleGEObject (SimInfoCLASS simInfo, Eye eye) {
	SimInfo = simInfo;
	this.eye = eye;
}
/**
 * Never reports a point as inside it, so the lines cannot be picked.
 */
public boolean Contains(Point _point) {
	return false;
}

public double getGlobalLevel() {
	return 1;
}

public Rectangle getRoughRect() {
	return new Rectangle(-1000, -1000, 3000, 3000);
}

public void Show(Graphics gc) {
	double angle = eye.getAngle();
	double volumeAngle = eye.getVolumeAngle();
	
	// For example, angle 0 and volume angle 1 give edges at 0.5 and -0.5.
	double angle1 = angle+volumeAngle/2;
	double angle2 = angle-volumeAngle/2;
	
	gc.setColor(Color.black);
	
	gc.drawLine(x, y, x+Rotator.getX(200, angle1), y+Rotator.getY(200, angle1) );
	gc.drawLine(x, y, x+Rotator.getX(200, angle2), y+Rotator.getY(200, angle2) );
}

}
