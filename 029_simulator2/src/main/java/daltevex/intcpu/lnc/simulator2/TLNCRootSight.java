/*
 * Draws the workspace area behind the elements: a rectangle sized from the applet minus 120 pixels
 * in width and 50 in height. It is filled grey while any beam exists, outlined in blue, and
 * crossed by a dashed black midline.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class TLNCRootSight extends TSightBase {
	public TLNCRootSight(TElementBase _parent) {
		super(_parent);
	}

	public boolean Contains(Point point) {
		if (isHidden()) return false;
		// Hidden sights never report a hit.
		Rectangle rect = getRoughRect();
		if (rect.contains(point)) {
			return true;
		}
		return false;
	}

	protected Rectangle getRoughRect() {
		int w= ((Component)(SimInfo.applet)).getSize().width;
		int h= ((Component)(SimInfo.applet)).getSize().height;
		// An 800×600 applet gives a 680×550 area. On macOS X it is shifted one pixel in and shrunk
		// to 679×549.
		w-=120;
		h-=50;
		if (SimInfoCLASS.getOSType()==SimInfoCLASS.MACOS_X) {
			return new Rectangle (1,1,w-1,h-1);
		}
		return new Rectangle(0, 0, w,h);
	}

	public void Initialize() {
		super.Initialize();
		if (!parent.isDefault()) {
			putOnScreen();
		}
	}

	protected void Show(Graphics gc) {
		Rectangle r = getRoughRect();
		boolean isBeamOnScreen = ((TLNCSimulator)(SimInfo.simulator)).getBeamsAmount()>0;
		if( isBeamOnScreen ) {
			gc.setColor(new Color(180,180,180));
			gc.fillRect(r.x,r.y,r.width,r.height);
		}
		gc.setColor(Color.blue);
		gc.drawRect(r.x,r.y,r.width,r.height-1);
		gc.setColor(Color.black);
		int y = (getRoughRect().height /2);
		int w = getRoughRect().width;
		// Dashes are 6 pixels long every 10 pixels at half the height, starting w/2 left of the
		// origin and running to w.
		for(int x = -(w) /2 ; x < (w) ; x +=10) {
			gc.drawLine(x,y,x+6,y);
		}

	}

}
