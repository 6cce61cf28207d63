/*
 * Paints a hanging figure whose lower part leans 3 px left or right of the anchor point (x, y),
 * plus a dot at the anchor. Each paint that finds canBeBorn true starts a thread. After 800 ms
 * that thread negates dx, requests a redraw and re-arms canBeBorn, so the figure flips sides while
 * repaints keep coming. dx and canBeBorn are shared between the painting thread and these timer
 * threads.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TBallGrObject extends GEGraphObjectBase {

	public int x, y;
	public Point mousePoint = new Point(0,0);
	
	private int width=10, height=10;

	protected Image image;

	protected Integer dx = new Integer(1);
	protected Boolean canBeBorn = new Boolean(true);
	
	public TBallGrObject(SimInfoCLASS SimInfo) {
		super(); 
		this.SimInfo = SimInfo;
		image = SimInfo.getImage("grhand.gif");
		if (image!=null) {
			width = image.getWidth(null);
			height = image.getHeight(null);
		}
	}
	
	/**
	 * Always false, so this object is never hit by the mouse.
	 */
	public boolean Contains(Point _point) {
		return false;
	}

	public double getGlobalLevel() {
		return 99999;
	}

	/**
	 * Covers the drawing for both signs of dx. With dx=1 the bob spans x-4..x+11, with dx=-1 it
	 * spans x-10..x+5, and the lowest dot ends at y+84. All of that fits within x-11..x+11 and
	 * y-4..y+96.
	 */
	public Rectangle getRoughRect() {
		return new Rectangle(x-7-4,y-4,22,100);
	}

	public void Show(Graphics gc) {
		int x2 = x;
		int y2 = y;
		int xx=1;
		synchronized(dx) {
			xx=dx.intValue();
		}
		// Clearing the flag under the lock lets only one pending flip thread exist at a time.
		boolean canBeBornLocal = true;
		synchronized(canBeBorn) {
			canBeBornLocal = canBeBorn.booleanValue();
			if (canBeBornLocal) canBeBorn = new Boolean(false);
		}
		gc.setColor(Color.black);
		gc.drawLine(x2,y2,x2+xx*3,y2+50);
		gc.fillOval(x2+xx*3-7,y2+50,15,15);
		gc.drawLine(x2+xx*3,y2+50+10,x2+xx*3,y2+50+12+15);
		gc.fillOval(x2+xx*3-3,y2+50+12+15,7,7);
		gc.fillOval(x2-3,y2-3,7,7);
		if (canBeBornLocal) {
			// swings the hand to the other side after a pause
			Thread thread = new Thread() {
				public void run() {
					try {
						Thread.sleep(800);
					}
					catch (InterruptedException _e) {
					}
					synchronized(dx) {
						dx=new Integer(-dx.intValue());
						setRedrawFlag(true);
					}
					synchronized(canBeBorn) {
						canBeBorn = new Boolean(true);
					}
				}
			};
			thread.start();
		}
	}
}
