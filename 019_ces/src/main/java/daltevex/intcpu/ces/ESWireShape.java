/*
 * Draws a fixed 10 by 10 light-gray square with a black outline at the position last given to
 * updateRect. It reports that same square as its rough rectangle. It never claims a point, since
 * Contains always returns false.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class ESWireShape extends GEGraphObjectBase {
	private int width  = 10;
	private int height = 10;
	private int x, y; 

	public ESWireShape(SimInfoCLASS SimInfo) {
		super();
	  this.SimInfo = SimInfo;
	}

	public boolean Contains(Point _point) {
		return false;
  }

	public double getGlobalLevel() {
		return 15000;
  }

	public Rectangle getRoughRect() {
		return new Rectangle(x, y, width, height);
  }

	public void Show(Graphics gc) {
		gc.setColor(Color.lightGray);
		gc.fillRect(x, y, width, height);
		gc.setColor(Color.black);
		gc.drawRect(x, y, width, height);
	}

	public synchronized void updateRect(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
