/*
 * Draws the solar battery as an unrotatable image centred on the origin, showing the sun picture
 * or the lamp picture to match the parent's mode. It handles clicks on two 9×9 buttons that switch
 * the parent into sun or lamp mode through setMode. After every click it asks the simulator to run
 * "updateProperties" for the parent's unique name. Images are loaded once, in the constructor.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.emdevices.control.ClickerElement;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class SolarBatterySight
		extends ESUnrotatableSight
		implements ClickerElement {

	protected Image imageOff = null;

	protected Image imageOn = null;

	protected Image imageSun = null;

	public SolarBatterySight(ESElementBase _parent) {
		super(_parent);
		imageOff = SimInfo.getImage("solarOff.gif");
		imageOn = SimInfo.getImage("solarcell_lamp.gif");
		imageSun = SimInfo.getImage("solarcell_sun.gif");
	}

	public void click(TToolSelect tool, int x, int y) {
		Point p = new Point(x, y);
		// Buttons are placed from the lamp image's top-left corner, since the image is drawn
		// centred; for a 100×120 image the sun button covers x −32 to −23 and y 23 to 32.
		if (new Rectangle(-imageOn.getWidth(null) / 2 + 18, -imageOn.getHeight(null) / 2 + 83, 9, 9).contains(p)) {
			((SolarBattery) super.parent).setMode(SolarBattery.SUN_MODE);
			prepareImages();
			setRedrawFlag(true);
		} else if (new Rectangle(-imageOn.getWidth(null) / 2 + 52, -imageOn.getHeight(null) / 2 + 83, 9, 9).contains(p)) {
			((SolarBattery) super.parent).setMode(SolarBattery.LAMP_MODE);
			prepareImages();
			setRedrawFlag(true);
		}

		// This runs whether or not a button was hit.
		String[] coms = { ((TElementBase) super.parent).getUniqueName() };
		SimInfo.simulator.executeAction("updateProperties", coms);
	}

	ESImageInfo getImageName() {
		// Every state that is not sun mode maps to the lamp picture here.
		if (((SolarBattery) super.parent).isInSunMode()) {
			return new ESImageInfo("solarcell_sun.gif", true);
		} else {
			return new ESImageInfo("solarcell_lamp.gif", true);
		}
	}

	public void Initialize() {
		super.Initialize();

		// Only non-default elements are put on screen when initialised.
		if (!super.parent.isDefault())
			putOnScreen();
	}

	public void rfClock() throws Exception {
		super.rfClock();
	}

	public synchronized void rfStartSimulation() {

		super.rfStartSimulation();
	}

	public synchronized void rfStopSimulation() {
		super.rfStopSimulation();
	}

	public void Show(Graphics g) {
		super.Show(g);

		// When the property matches neither option, neither picture is drawn over the base sight.
		if (((SolarBattery) super.parent).isInSunMode()) {
			g.drawImage(imageSun, -imageSun.getWidth(null) / 2, -imageSun.getHeight(null) / 2, null);
		} else if (((SolarBattery) super.parent).isInLampMode()) {
			g.drawImage(imageOn, -imageOn.getWidth(null) / 2, -imageOn.getHeight(null) / 2, null);
		}
	}
}
