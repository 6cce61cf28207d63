/*
 * Draws a small black cross that sits focus units to the left of (x, y), and never reports a point
 * as inside it.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class FocusGEObject extends GEGraphObjectBase {
public int x;
public int y;

public int focus;

public FocusGEObject (SimInfoCLASS simInfo) {
	SimInfo = simInfo;
}
public boolean Contains(Point _point) {
	return false;
}

public double getGlobalLevel() {
	return 100;
}

public Rectangle getRoughRect() {
	return new Rectangle(-1000, -1000, 3000, 3000);
}

public void Show(Graphics gc) {
	
	gc.setColor(Color.black);
	// Both diagonals span x-focus±3 and y±3. For example, focus 10 at (100, 50) centers the cross
	// at (90, 50).
	gc.drawLine(x-focus-3, y-3, x-focus+3, y+3);
	gc.drawLine(x-focus-3, y+3, x-focus+3, y-3);
}

}
