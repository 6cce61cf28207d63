/*
 * Ammeter element: in the circuit it is a near-zero resistor whose two ends are its pins, and it
 * offers a range property and a normal/max display-mode property that is shown through an
 * ESAmmeterSight. On each clock tick it reads the current through that resistor. If the magnitude
 * stays at or above the limit for several ticks in a row, it marks itself burned out, shows an
 * error box and throws to end the run. Stopping the simulation clears the burned-out flag again.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;

import java.awt.Rectangle;
import java.util.Vector;

public class ESAmmeter extends ESMeasurementElement {

	public TBoolswitchProperty scale;
	private int counterForBurningOut = 0;
	private static final double MAX_CURRENT = 20.0;
	/**
	 * The count of over-limit ticks that must pass before the next one burns the meter out:
	 * starting from 0, the counter reaches 2 after two ticks, so the third consecutive over-limit
	 * tick burns it out.
	 */
	private static final int BURNING_OUT_DELAY = 2;

	public ESAmmeter(
		SimInfoCLASS SimInfo,
		TElementBase _parent,
		String esUniqueName) {

		super(SimInfo, _parent, esUniqueName);
		// These two labels must be set before the mode property is built, because they are its
		// choices and its default; rfPropertiesChanged also compares against them.
		normalMode = ((Resources) SimInfo).getResource("normal_mode");
		maxMode = ((Resources) SimInfo).getResource("max_mode");

		// One Vector is filled with the three range labels for the scale property, then cleared
		// and refilled with the two mode labels for the mode property.
		Vector vars = new Vector();
		vars.addElement(((Resources) SimInfo).getResource("mA_3"));
		vars.addElement(((Resources) SimInfo).getResource("A_4"));
		vars.addElement(((Resources) SimInfo).getResource("x10A_5"));
		scale =
			new TBoolswitchProperty(
				this,
				((Resources) SimInfo).getResource("Scale_6"),
				"scaleRate",
				((Resources) SimInfo).getResource("mA_8"),
				vars,
				3);

		vars.removeAllElements();
		vars.addElement(normalMode);
		vars.addElement(maxMode);
		mode =
			new TBoolswitchProperty(
				this,
				((Resources) SimInfo).getResource("Scale_mode_9"),
				"scaleMode",
				normalMode,
				vars);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new ESAmmeter(SimInfo, _elParent, esUniqueName);
	}

	protected boolean isBurnedOut = false;

	public void createBoxWithMessage() {
		new TMessageBox(
			SimInfo,
			SimInfo.applet.getFrame(),
			((Resources) SimInfo).getResource("Connection_error_11"),
			((Resources) SimInfo).getResource("Ammeter_blew_its_fuse!_12"));
	}

	public boolean isBurnedOut() {
		return isBurnedOut;
	}

	public String normalMode = null;
	public String maxMode = null;
	private TBoolswitchProperty mode;

	protected void CreateScheme(TEcCircuit circuit) {
		// A 1e-12 resistor barely disturbs the circuit; its in pin and out pin become element pins
		// 0 and 1, in that order, and getCurrent(0) reads through it.
		ecElements.addElement(new TEcResistor(circuit, 1e-12));

		pins.addElement(getEcElement(0).GetInPin());
		pins.addElement(getEcElement(0).GetOutPin());
	}

	protected void fillSightVector() {
		// Indexed [mode][terminal][0]; in mode 1 (the large image) each terminal area sits 10
		// pixels further out than in mode 0.
		Rectangle r[][][] = new Rectangle[2][2][1];
		r[0][0][0] = new Rectangle(-52, -3, 18, 6);
		r[0][1][0] = new Rectangle(32, -3, 18, 6);

		r[1][0][0] = new Rectangle(-62, -3, 18, 6);
		r[1][1][0] = new Rectangle(42, -3, 18, 6);

		addSight(
			new ESAmmeterSight(
				this,
				new String[] { "ammeterReal.gif", "ammeterRealBig.gif" },
				r));
	}

	void fillTerminalsRects() {
		terminalsRects = new Rectangle[2][1];
		terminalsRects[0][0] = new Rectangle(-52, -3, 18, 6);
		terminalsRects[1][0] = new Rectangle(32, -3, 18, 6);
	}

	void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1", 3);
		new ESTerminal(this, "Terminal_2", 1);
	}

	ESImageInfo[] getAlterImagesNames() {
		ESImageInfo info[] =
			{
				new ESImageInfo("sorry.gif", true),
				new ESImageInfo("sorry.gif", true)};

		return info;
	}

	public synchronized void rfClock() throws Exception {
		super.rfClock();

		double c = getCurrent(0);
		// Once the meter is burned out, the over-limit branch is skipped and the counter is reset
		// on every tick until rfStopSimulation clears the flag.
		if (Math.abs(c) >= MAX_CURRENT && !isBurnedOut()) {
			if (counterForBurningOut == BURNING_OUT_DELAY) {
				isBurnedOut = true;
				createBoxWithMessage();
				throw new Exception("Ammeter was connected incorrect!");
			} else {
				counterForBurningOut++;
			}
		} else {
			counterForBurningOut = 0;
		}
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Sets the current sight's image mode to 0 or 1 to match the chosen display mode; any
		// other value leaves the sight unchanged, and the sight must be an ESAmmeterSight.
		if (mode.getValue().equals(normalMode)) {
			((ESAmmeterSight) getCurrentSight()).changeMode(0);
		} else if (mode.getValue().equals(maxMode)) {
			((ESAmmeterSight) getCurrentSight()).changeMode(1);
		}
	}

	void rfStopSimulation() {
		super.rfStopSimulation();
		isBurnedOut = false;
	}
}
