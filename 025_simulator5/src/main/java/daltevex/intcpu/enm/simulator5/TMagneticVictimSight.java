/*
 * Draws the dipole as a 70×24 body with a centre dot and a marker 30 units out along its angle,
 * plus two 3-wide end bars. rotate() keeps the body at the element's angle, draws a random angle
 * while that angle is NaN and writes it back to the element. setRefPoint snaps the position to one
 * of four places. Contains tests a point against the rotated body.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.calculators.RotatablePolygon;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.calculators.VictimRect;

public class TMagneticVictimSight extends TResizableSight {
	/**
	 * True only until the first setRefPoint, which also pushes the position to the element.
	 */
	private boolean isUnderConstruction = true;
	/**
	 * Zero means no random angle is in use; the element's getMicroViewer tests this value.
	 */
	private double randAngle = 0;
	public double angle = 0;
	/**
	 * The body is centred on the reference point; rect1 and rect2 are its right and left end bars.
	 */
	VictimRect rect = new VictimRect(-35,-12,70,24);
	VictimRect rect1 = new VictimRect(32,-12,3,24);
	VictimRect rect2 = new VictimRect(-35,-12,3,24);
/**
 * @param p daltevex.intcpu.cs.TElementBase
 */
public TMagneticVictimSight(TElementBase p) {
	super(p);
}
/**
 * Overrides function from TGraphObjectBase
 * @return boolean
 */
public boolean Contains(Point point) {
	return rect.contains(point);
}
protected Rectangle getMaxSightRect() {
	return getRoughRect();
}
protected Rectangle getMinSightRect() {
	return getRoughRect();
}
public double getRandAngle() {
	return randAngle;
}
protected Rectangle getRoughRect() {
	// Min and max sight rects both return this 100×100 square, so the sight keeps a fixed size.
	return new Rectangle(-50, -50, 100, 100);
}
public void Initialize() {
	super.Initialize();
	// The default template is never placed on screen.
	if (!parent.isDefault())
		putOnScreen();
}
/**
 * Rotates the dipole picture; an undefined angle is replaced by a random one
 */
public void rotate(double _angle) {
	TMagneticVictimElement el = (TMagneticVictimElement)parent;
	if (Double.isNaN(_angle)) {
		// Drawn once in [0, 6.28) and reused on later NaN calls until a real angle resets it to
		// zero.
		if (randAngle == 0) {
			randAngle = ((ENMSimulator)SimInfo.simulator).thinker.random.nextDouble()*3.14*2;
		}
		rect.rotate(randAngle);
		// End bars follow the magnetic field angle when it is defined, otherwise the random angle.
		if (!Double.isNaN(el.mFieldAngle)) {
			rect1.rotate(el.mFieldAngle);
			rect2.rotate(el.mFieldAngle);
		}
		else {
			rect1.rotate(randAngle);
			rect2.rotate(randAngle);
		}
		angle = randAngle;
		el.setAngle(randAngle);
	}
	else {
		randAngle = 0;
		// The body turns only when the angle changes, but the end bars are always set to
		// mFieldAngle.
		if (_angle != angle)
			rect.rotate(_angle);
		rect1.rotate(el.mFieldAngle);
		rect2.rotate(el.mFieldAngle);
		angle = _angle;
	}
}
/**
 * Snaps the position to one of four fixed places
 */
public void setRefPoint(int x, int y) {
	// Example: (250, 120) snaps to (300, 100); any coordinate up to 200 becomes 100.
	if (x > 200)
		x = 300;
	else
		x = 100;
	if (y > 200)
		y = 300;
	else
		y = 100;
	super.setRefPoint(x, y);
	if (isUnderConstruction) {
		isUnderConstruction = false;
		((TMagneticVictimElement)parent).setRefPoint(x,y);
		((TMagneticVictimElement)parent).recalc();
	}
}
/**
 * Overrides function from TGraphObjectBase
 * @param gc java.awt.Graphics
 */
protected void Show(Graphics gc) {
	Color color = new Color(100,100,100);
	// Types 0 and 2 draw grey, 1 and 3 light blue, and -1 dark grey; permanent types (2, 3) also
	// get a black outline.
	int type = ((TMagneticVictimElement)parent).getType();
	switch (type) {
    	case 0:
    	case 2:
    		color = new Color(192,192,192);
    		break;
    	case 1:
    	case 3:
    		color = new Color(204,204,255);
    		break;
    	default:
    		color = new Color(100,100,100);
	}
	rect.fill(gc, color);
	if (type == 2 || type == 3)
		rect.draw(gc, Color.black);
	if (((TMagneticVictimElement)parent).isModelView() && SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
		if (type == 1 || type == 3)
		{
			rect1.fill(gc, Color.blue);
			rect2.fill(gc, Color.red);
		}
	}
	gc.setColor(Color.black);
    gc.fillOval(-5, -5, 11, 11);
	// Marker dot 30 units from the centre along the current angle shows the direction.
	gc.fillOval(Rotator.getX(30, angle)-3, Rotator.getY(30, angle)-3, 7, 7);
}
}
