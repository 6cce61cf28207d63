/*
 * Turns a mouse position on a switch's picture into an open or close request on the ESSwitch it
 * draws, and tests points against the switch's active area. Subclasses must set activeRectange
 * before keyContains or the rotated branch of changeState runs.
 */
package daltevex.intcpu.emdevices;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class ESSwitchSight extends ESRotatableSight implements ESControlSight {
	ESSwitch parent;
	protected Rectangle activeRectange;

	public ESSwitchSight(ESElementBase obj) {
		super(obj);
		this.parent = (ESSwitch) obj;
	}

	public void changeState(int x, int y) {
		if (this instanceof ESSwitchSSSight) {
			if (getAngleInGradus() == 0 || getAngleInGradus() == 180) {
				// angle of the click point relative to the pivot, in degrees
				int at = 90 + (int) Math.round(Math.atan2(y, x) * 180 / Math.PI);
				// Example: a click at (10, 0) gives atan2 0, so at is 90 and the switch closes; a
				// click at (0, -10) gives -90, so at is 0 and it opens.
				if (at >= 60 && !parent.state.equals("close")) {
					parent.setStateByAction("close");
				} else if (at < 60 && !parent.state.equals("open")) {
					parent.setStateByAction("open");
				}

			} else {
				int midle = 10;

				if (y >= midle && activeRectange.y < midle) {
					parent.setStateByAction("close");
				} else if (y < midle && activeRectange.y >= midle) {
					parent.setStateByAction("open");
				}
			}
		}
	}

	public boolean keyContains(Point pt) {
		return activeRectange.contains(pt);
	}

	public void setOpened(String st) {
	}
}
