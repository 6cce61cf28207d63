/*
 * Display for an ammeter: it caches the parent's current and asks for a redraw only when that
 * value changes. When painting, it draws the cached value as green text over the image, scaled to
 * the selected range, and shows zero while the meter is burned out.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ESAmmeterSight extends ESSeveralModeSight {
	double oldCurrent = 0.0;

	public ESAmmeterSight(
		ESElementBase _parent,
		String _images[],
		Rectangle[][][] terminals) {

		super(_parent, _images, terminals);

	}

	public void rfClock() throws Exception {
		super.rfClock();
		double c = parent.getCurrent(0);
		if (c != oldCurrent) {
			oldCurrent = c;
			setRedrawFlag(true);
		}
	}

	public synchronized void rfStartSimulation() {
		super.rfStartSimulation();
		// A starting value that a real reading is unlikely to match, so the first tick of a run
		// finds a change and triggers a redraw.
		oldCurrent = 100000000000.0;
	}

	public synchronized void rfStopSimulation() {
		super.rfStopSimulation();
		oldCurrent = 0.0;
		setRedrawFlag(true);
	}

	protected void Show(Graphics gc) {
		super.Show(gc);
		int mode = getCurrentMode();
		gc.setFont(new Font("Arial", Font.PLAIN, (mode == 0 ? 10 : 14)));
		double val = oldCurrent;
		if (((ESAmmeter) parent).isBurnedOut()) {
			val = 0.0;
		}
		String rang = ((ESAmmeter) parent).scale.getValue();
		// The mA range multiplies the value by 1000, the x10A range divides it by 10, and any
		// other range shows it unchanged.
		if (rang.equals(((Resources) SimInfo).getResource("mA_2"))) {
			val = val * 1000;
		} else {
			if (rang.equals(
				((Resources) SimInfo).getResource("x10A_3"))) {
				val = val / 10;
			}
		}
		// Rounds to one decimal and flips the sign, keeping zero as 0.0 rather than -0.0; for
		// example, 0.0123 on the mA range becomes 12.3 and is drawn as -12.3.
		val = Math.round(val * 10) / 10.0;
		val = (val == 0) ? 0.0 : -val;
		gc.setColor(Color.green);
		gc.drawString(
			"" + val + " " + rang,
			(mode == 0 ? -20 : -25),
			(mode == 0 ? -6 : 1));
	}
}
