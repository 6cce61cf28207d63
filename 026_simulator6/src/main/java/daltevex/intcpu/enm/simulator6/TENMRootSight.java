/*
 * Draws the simulation's background: a black frame sized from the applet, a green strip starting
 * 360 px below its top, and then one of two scenes chosen by whether the simulator's coulomb room
 * is active. The coulomb scene shows the two charge images, a centred meter and a yellow scale bar
 * with ticks. The other scene shows the meter further left with the reading angle2 in tenths. Hit
 * testing uses the same frame rectangle, and a hidden sprite never contains a point.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class TENMRootSight extends TSightBase {

	private Image charge_p;
	private Image charge_n;
	private Image ameter;
	private Image vmeter;

	public int angle1 = 0;
	public int angle2 = 0;

	public double force = 0;

	public TENMRootSight(TElementBase _parent) {
		super(_parent);

		charge_n = ((TGraphObjectBase)this).SimInfo.getImage("charge_n.gif");
		charge_p = ((TGraphObjectBase)this).SimInfo.getImage("charge_p.gif");
		ameter = ((TGraphObjectBase)this).SimInfo.getImage("ameter.gif");
		vmeter = ((TGraphObjectBase)this).SimInfo.getImage("vdinam.gif");
	}

	public boolean Contains(Point point) {
		if (isHidden()) return false;
		return getRoughRect().contains(point);
	}

	protected Rectangle getRoughRect() {
		// The frame leaves 120 px to the right and 50 px at the bottom of the applet; for example,
		// an 800x600 applet gives a 680x550 frame.
		int simWidth = ((Component)(((TGraphObjectBase)this).SimInfo.applet)).getSize().width  - 120;
		int simHeight = ((Component)(((TGraphObjectBase)this).SimInfo.applet)).getSize().height - 50;

		// OS type 3 gets a one-pixel inset
		if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X) {
			return new Rectangle(1, 1, simWidth-1, simHeight-1);
		}
		else {
			return new Rectangle(0, 0, simWidth, simHeight);
		}
    }

	public void Initialize() {
        super.Initialize();

        if (!super.parent.isDefault()) {
        	((GEGraphObjectBase)this).putOnScreen();
        }
	}

	protected void Show(Graphics gc) {
    	Rectangle r = getRoughRect();

    	gc.setColor(Color.green);
	    	gc.fillRect(r.x, r.y + 360, r.width, r.height);

	    	gc.setColor(Color.black);
	    	gc.drawRect(r.x, r.y + 360, r.width, r.height - 1);

	    	gc.setColor(Color.black);
	    	gc.drawRect(r.x, r.y, r.width, r.height);

	    	if ((((ENMSimulator)(((TGraphObjectBase)this).SimInfo.simulator)).coulombRoomActivated())) {
		    	gc.drawImage(charge_p, 0, 270, null);
		    	gc.drawImage(charge_n, 0, 250, null);
		    	gc.drawImage(ameter, 300 - ameter.getWidth(null)/2, 50, null);

		    	gc.setColor(new Color(200, 200, 0));
		    	gc.fillRect(120, 200, 400, 20);

	    		gc.setColor(Color.black);
	    		gc.drawRect(120, 200, 400, 20);

		    	gc.setColor(Color.black);

				// Ticks are 27 px apart from the bar's midpoint at x=300: i = 0, 27, …, 189 gives
				// 8 ticks from 300 to 489, all inside the bar's 120–520 span.
				for (int i = 0; i < 200; i = i + 27) {
        			gc.drawLine(300 + i, 200, 300+i, 212);
				}

				// Starts at -27 so the tick at 300 is not drawn twice; i = -27 … -162 adds 6 ticks
				// from 273 down to 138, and -189 fails the bound.
				for (int i = -27; i > -180; i = i - 27) {
        			gc.drawLine(300 + i, 200, 300+i, 212);
				}

	    	}

	    	else {
	    		gc.drawImage(ameter, 150 - ameter.getWidth(null)/2, 50, null);

	    		gc.setFont(new Font("Arial", Font.PLAIN, 11));

	    		// angle2 holds tenths, so 157 is shown as "15.7".
	    		gc.drawString(""+((angle2)/10.0), 140, 69);
	    	}
	}
}
