/*
 * A width-resizable brown block for the resonance box. Its height is fixed at 20, its width runs
 * from 40 to 100 and starts at 70, and its reference point is pinned at (0,40). A drag on a hot
 * spot is pushed back into the owning ResonaceBox as its new length.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.util.RealResizableSight;

public class ResonaceBoxSight extends RealResizableSight {

  public final static int height = 20;
  public final static int minWidth = 40;
  public final static int maxWidth = 100;

  public static final Point refPoint = new Point(0,40);
  
  public ResonaceBoxSight(TElementBase parent) {
    super(parent, new Dimension(70, height));
		// This calls the base setter directly, because this class's own setRefPoint ignores every
		// call.
		super.setRefPoint(refPoint.x, refPoint.y);
  }

  public Dimension getMaxSize() { return new Dimension(maxWidth, height); }
  public Dimension getMinSize() { return new Dimension(minWidth, height); }

  public void Initialize() {
    super.Initialize();
    // Elements marked default are not placed on screen.
    if (!parent.isDefault()) putOnScreen();
  }

  public boolean moveHotSpot(int hotNumber, Point pt){
  	super.moveHotSpot(hotNumber, pt);
  	((ResonaceBox)parent).upadtePropertiesBySight();
  	return true;
  }
  
	/**
	 * An empty override, so outside code cannot move the pinned reference point.
	 */
	public void setRefPoint(int x, int y){}
	
  protected void Show(Graphics g) {
    g.setColor(new Color(128, 64, 0));
    g.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
  }
}
